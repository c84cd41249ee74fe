/*
 * Brand picker that lists car brands with an alphabetical side index. If the local database holds
 * any brand rows they are shown directly; otherwise the list is fetched with http.carbrand and
 * then saved to the database on a background thread. Tapping a row ends the screen with result
 * code 2 and the brand as the Parcelable "bean" extra, for a caller that opened it through
 * startMyCarBrandActivity.
 */
package com.brivofen.hs.carlot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.data.CarBrandBean;
import com.hs.http.HttpCallbackListener;
import com.lidroid.xutils.exception.DbException;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.fragment.adapter.CarBrandAdapter;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyCarBrandActivity extends SimpleTitleActivity implements HttpCallbackListener {


    private ListView mLvCarBrand;
    private SideBar mSidrbarCarBrand;
    private TextView mDialogCarBrand;


    private CarBrandAdapter mAdapter;

    @Override
    public int setContentView() {
        return R.layout.activity_mycar_brand;
    }

    /**
     * A DbException is only printed, which leaves the list empty and makes no network request.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitle("品牌车系");
        mLvCarBrand = (ListView) findViewById(R.id.lv_brand);
        mDialogCarBrand = (TextView) findViewById(R.id.dialog_brand);
        mSidrbarCarBrand = (SideBar) findViewById(R.id.sidrbar_brand);
        mAdapter = new CarBrandAdapter(this);
        mLvCarBrand.setAdapter(mAdapter);
        mSidrbarCarBrand.setTextView(mDialogCarBrand);
        InitOnClick();
        try {
            if (mApp.dbUtils.count(CarBrandBean.class) > 0) {
                List<CarBrandBean> mList = mApp.dbUtils.findAll(CarBrandBean.class);
                filledData(mList);
                mAdapter.setListData(mList);
            } else {
                dialog.show();
                http.carbrand(this, this);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opened for a result; code is the request code the caller gets back in onActivityResult.
     */
    public static void startMyCarBrandActivity(Activity context, int code) {
        Intent intent = new Intent();
        intent.setClass(context, MyCarBrandActivity.class);
        context.startActivityForResult(intent, code);
    }


    @Override
    public void noNetwork(int id) {
        dialog.dismiss();
    }

    @Override
    public void unknownError(int id, String errorMsg) {
        dialog.dismiss();
    }

    @Override
    public void failure(int id, String errorMsg) {
        dialog.dismiss();
    }

    /**
     * The list is shown and the dialog closed right away, while a separate thread deletes the
     * entries in mList, makes sure the table exists and saves the list. This keeps database work
     * off the UI thread.
     */
    @Override
    public void success(int id, Object bean) {
        final List<CarBrandBean> mList = (List<CarBrandBean>) bean;
        filledData(mList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mApp.dbUtils.deleteAll(mList);
                    mApp.dbUtils.createTableIfNotExist(CarBrandBean.class);
                    mApp.dbUtils.saveAll(mList);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        mAdapter.setListData(mList);
        dialog.dismiss();
    }

    /**
     * Collects distinct upper-cased brand initials and sorts them for the side bar; initials "b",
     * "A", "B" give ["A", "B"].
     */
    private void filledData(List<CarBrandBean> bean) {
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < bean.size(); i++) {
            if (!indexString.contains(bean.get(i).getBrandInitial().toUpperCase())) {
                indexString.add(bean.get(i).getBrandInitial().toUpperCase());
            }
        }
        Collections.sort(indexString);
        mSidrbarCarBrand.setIndexText(indexString);
    }

    private void InitOnClick() {
        mSidrbarCarBrand.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with that letter, so the list is left where it is.
                if (position != -1) {
                    mLvCarBrand.setSelection(position);
                }
            }
        });

        mLvCarBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", mAdapter.getItem(position));
                intent.putExtras(bundle);
                setResult(2, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back icon closes the screen without setting a result.
            case R.id.iv_black:
                finish();
                break;
        }
    }
}
