/*
 * Adds a new car or edits an existing one, with the plate split into three parts: the first
 * character comes from a province picker, the second from a letter picker, and the rest is typed.
 * Pickers are opened with codes 0, 1 and 2, and onActivityResult tells their replies apart by
 * result code. Save checks that every plate part and the brand are set, then sends an update if a
 * bean was passed in or an add otherwise. The list in the success reply goes back to the caller
 * with result code 0, and the screen closes.
 */
package com.brivofen.hs.carlot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.data.CarBrandBean;
import com.hs.data.MyCarBean;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆
 */
public class MyCarsActivity extends SimpleTitleActivity implements HttpCallbackListener {
    private TextView mTvMyCarsPrivence, mTvMyCarsNum, mTvCarBrand;
    private EditText et_mycars_number;
    private Button btn_mycar_save;
    /**
     * Replaced by the bean the brand picker returns under result code 2.
     */
    CarBrandBean brandBean;


    /**
     * Non-null means an existing car is being edited, and the save button then sends an update
     * instead of an add.
     */
    MyCarBean mycarBean;
    String mCarBrandLogo = "";
    /**
     * Together with mCarBrandLogo, a value of 0 means no brand is chosen yet, which blocks saving.
     */
    int mCarBrandId = 0;
    public static String MYCARBEAN = "mycarbean";

    @Override
    public int setContentView() {
        return R.layout.activity_mycars;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.str_mycar_list));
        brandBean = new CarBrandBean();
        mycarBean = null;

        mTvMyCarsPrivence = (TextView) findViewById(R.id.tv_mycars_privence);
        mTvMyCarsNum = (TextView) findViewById(R.id.tv_mycars_num);
        mTvCarBrand = (TextView) findViewById(R.id.tv_mycars_brand);
        btn_mycar_save = (Button) findViewById(R.id.btn_mycar_save);
        et_mycars_number = (EditText) findViewById(R.id.et_mycars_number);
        mTvMyCarsNum.setOnClickListener(this);
        mTvMyCarsPrivence.setOnClickListener(this);
        btn_mycar_save.setOnClickListener(this);
        mTvCarBrand.setOnClickListener(this);

        // startMyCarsActivity always puts this extra, even when it is null, so the extras bundle
        // exists and getExtras does not return null here.
        mycarBean = getIntent().getExtras().getParcelable(MYCARBEAN);

        if (mycarBean != null) {
            String CarNumber = mycarBean.getCarNumber();
            // The plate is split by position, for example "XY12345" gives "X", "Y" and "12345".
            // This needs at least two characters.
            mTvMyCarsPrivence.setText(CarNumber.substring(0, 1));
            mTvMyCarsNum.setText(CarNumber.substring(1, 2));
            et_mycars_number.setText(CarNumber.substring(2, CarNumber.length()));
            mTvCarBrand.setText(mycarBean.getBrandName());
            mCarBrandLogo = mycarBean.getBrandLogo();
            mCarBrandId = mycarBean.getBrandId();


        }
    }

    public static void startMyCarsActivity(Activity context, MyCarBean bean) {
        Intent intent = new Intent();
        intent.setClass(context, MyCarsActivity.class);
        intent.putExtra(MYCARBEAN, bean);
        // Request code 0 matches the only case MyCarListActivity handles.
        context.startActivityForResult(intent, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_mycars_privence:
                //车牌头
                MyCarsLicenseActivity.startMyCarsLicenseActivity(this, 0);
                break;
            case R.id.tv_mycars_num:
                //车牌尾
                MyCarsLicenseActivity.startMyCarsLicenseActivity(this, 1);
                break;
            case R.id.tv_mycars_brand:
                //汽车品牌
                MyCarBrandActivity.startMyCarBrandActivity(this, 2);
                break;
            case R.id.btn_mycar_save:
                // Each of the three plate parts must be non-empty before saving.
                if (TextUtils.isEmpty(mTvMyCarsPrivence.getText().toString()) || TextUtils.isEmpty(mTvMyCarsNum.getText().toString()) || TextUtils.isEmpty(et_mycars_number.getText().toString())) {
                    ToastUtil.show(this, "请完善车牌号码");
                } else if (TextUtils.isEmpty(mTvCarBrand.getText().toString()) || TextUtils.isEmpty(mCarBrandLogo) || mCarBrandId == 0) {
                    ToastUtil.show(this, "请选择品牌车系");
                } else {
                    dialog.show();
                    // The parts are joined in the same order initView split them.
                    String CarNumber = mTvMyCarsPrivence.getText().toString() + mTvMyCarsNum.getText().toString() + et_mycars_number.getText().toString();
                    if (mycarBean != null) {
                        // An update also sends the existing car id, and both requests pass the
                        // brand id as a string.
                        http.updataMyCar(this, String.valueOf(mycarBean.getCarId()), String.valueOf(mCarBrandId), mApp.UserId, CarNumber, this);
                    } else {
                        //请求添加车辆
                        http.addMyCar(this, String.valueOf(mCarBrandId), mApp.UserId, CarNumber, this);
                    }
                }
                break;
            case R.id.iv_black:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, because each picker sets its result code
        // to the code it was opened with. data is null when a picker is closed without a choice.
        if (data != null) {
            switch (resultCode) {
                case 0:
                    String Name = data.getExtras().getString("name");
                    mTvMyCarsPrivence.setText(Name);
                    break;
                case 1:
                    Name = data.getExtras().getString("name");
                    mTvMyCarsNum.setText(Name);
                    break;
                //车品牌
                case 2:
                    brandBean = data.getExtras().getParcelable("bean");
                    mTvCarBrand.setText(brandBean.getBrandName());
                    mCarBrandLogo = brandBean.getBrandLogo();
                    mCarBrandId = brandBean.getBrandId();
                    break;
            }
        }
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
        // The add or update reply is cast to the full list of cars, which MyCarListActivity uses
        // to replace its list.
        List<MyCarBean> mList = (List<MyCarBean>) result;
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("bean", (ArrayList<? extends Parcelable>) mList);
        // Result code 0 is set here, and MyCarListActivity checks only the request code and
        // whether data is null.
        setResult(0, intent);
        finish();
    }

}
