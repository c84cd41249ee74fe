/*
 * Grid picker for the first two plate characters. With code 0 it lists provinces, read from the
 * local database if any rows are stored, or else fetched from the server, cached on a background
 * thread and shown at once. With code 1 it lists letters from a string-array resource. A tap
 * returns the chosen text under "name" with the code as the result code, then closes the screen.
 */
package com.brivofen.hs.carlot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.hs.data.ProvinceBean;
import com.hs.http.HttpCallbackListener;
import com.lidroid.xutils.exception.DbException;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.fragment.adapter.MyCarsLicenseAdapter;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车牌头，车牌尾
 */
public class MyCarsLicenseActivity extends SimpleTitleActivity implements HttpCallbackListener, AdapterView.OnItemClickListener {
    /**
     * Extra key for the picker mode.
     */
    public static final String CODE = "code";
    private GridView mLicenseGrid;
    private MyCarsLicenseAdapter mAdapter;
    /**
     * 0 means provinces and 1 means letters, and the value is also used as the result code.
     */
    public int code = 0;

    @Override
    public int setContentView() {
        return R.layout.activity_mycarslicense;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择车牌");
        // startMyCarsLicenseActivity always puts CODE, so the extras bundle exists.
        code = getIntent().getExtras().getInt(CODE);
        mLicenseGrid = (GridView) findViewById(R.id.license_grid);
        mAdapter = new MyCarsLicenseAdapter(this);
        mLicenseGrid.setAdapter(mAdapter);
        mLicenseGrid.setOnItemClickListener(this);
        if (code == 0) {
            try {
                // If the table already has rows they are used, and no network request is made.
                if (mApp.dbUtils.count(ProvinceBean.class) > 0) {
                    List<ProvinceBean> mList = mApp.dbUtils.findAll(ProvinceBean.class);
                    setPrivenceData(mList);
                } else {
                    dialog.setContent(getResources().getString(R.string.str_loading_data));
                    http.getProvince(this, this);
                }
            } catch (DbException e) {
                // If reading the cache throws, the grid stays empty and no request is sent.
                e.printStackTrace();
            }
        } else if (code == 1) {
            String[] letter = getResources().getStringArray(R.array.str_array_car_letter);
            List<String> mCarLetter = new ArrayList<>();
            for (String str : letter) {
                mCarLetter.add(str);
            }
            mAdapter.setListData(mCarLetter);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_black:
                finish();
                break;
        }
    }

    public static void startMyCarsLicenseActivity(Activity context, int code) {
        Intent intent = new Intent();
        intent.setClass(context, MyCarsLicenseActivity.class);
        intent.putExtra(CODE, code);
        // The code is also the request code, but MyCarsActivity switches on the result code
        // instead.
        context.startActivityForResult(intent, code);
    }

    @Override
    public void noNetwork(int code) {
        dialog.dismiss();
        ToastUtil.show(this, getResources().getString(R.string.str_nonetwork));
    }

    @Override
    public void unknownError(int code, String msg) {
        dialog.dismiss();
        ToastUtil.show(this, getResources().getString(R.string.str_unknownerror));
    }

    @Override
    public void failure(int code, String msg) {
        dialog.dismiss();
        ToastUtil.show(this, msg);
    }

    @Override
    public void success(int id, Object result) {
        dialog.dismiss();
        // The server reply is cast unchecked to a list of ProvinceBean.
        final List<ProvinceBean> mList = (List<ProvinceBean>) result;
        // Database writes run off the main thread. The grid is filled from the same list right
        // away, without waiting for the save to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mApp.dbUtils.deleteAll(mList);
                    // The table is created if needed before saveAll writes the new rows.
                    mApp.dbUtils.createTableIfNotExist(ProvinceBean.class);
                    mApp.dbUtils.saveAll(mList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        setPrivenceData(mList);
    }

    public void setPrivenceData(List<ProvinceBean> mList) {
        List<String> mProvinceName = new ArrayList<>();

        for (ProvinceBean bean : mList) {
            // Entries missing either the abbreviation or the name are left out of the grid.
            if (!TextUtils.isEmpty(bean.getPAbb()) && !TextUtils.isEmpty(bean.getPName())) {
                // For example, an abbreviation "X" with the name "Yyy" shows as "X(Yyy)".
                mProvinceName.add(bean.getPAbb() + "(" + bean.getPName() + ")");
            }
        }
        mAdapter.setListData(mProvinceName);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        if (code == 0) {
            String name = mAdapter.getItem(position);
            // Keeps the text before the first "(", so "X(Yyy)" returns "X". This relies on the
            // format built in setPrivenceData.
            name = name.substring(0, name.indexOf("("));
            intent.putExtra("name", name);
        } else if (code == 1) {
            intent.putExtra("name", mAdapter.getItem(position));
        }
        // Result code equals code so that MyCarsActivity knows whether to fill the first or the
        // second plate character.
        setResult(code, intent);
        finish();
    }

}
