/*
 * Review screen for a finished order: the user writes a text review and sets three star ratings.
 * http.addOrderComment then sends them along with the order, merchant and service ids received as
 * extras. On success the screen closes and posts an EventBusOrderEvaluatBean carrying the list
 * position, so a subscriber can update that row. In initView the activity also adds itself to the
 * shared PublicWay.activityList.
 */
package com.brivofen.hs.carlot.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.PhotoSelecter.util.PublicWay;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.bean.EventBusOrderEvaluatBean;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;
import com.brivofen.hs.carlot.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单评价
 */

public class OrderEvaluatActivity extends SimpleTitleActivity implements HttpCallbackListener {

    EditText mEtOrderEvaluatDesc;

    XLHRatingBar mXrbOrderEvaluatCapstar, mXrbOrderEvaluatServstar, mXrbOrderEvaluatCompvstar;

    TextView mTvOrderEvaluatTo;

    /**
     * The order, merchant and service ids all come from extras and stay 0 if a key is absent.
     */
    private int mOrderId = 0;
    private int mServiceId = 0;
    private int mMerId = 0;

    /**
     * 位置
     */
    public int mPosition = 0;

    CustomDialog.Builder builder;

    private GoogleApiClient client;

    @Override
    public int setContentView() {
        return R.layout.layout_orderevaluat;
    }


    @Override
    protected void initView() {
        super.initView();
        setTitle(R.string.string_publish_evaluat);

        builder = new CustomDialog.Builder(this);

        mEtOrderEvaluatDesc = (EditText) findViewById(R.id.et_order_evaluat_desc);

        mXrbOrderEvaluatCapstar = (XLHRatingBar) findViewById(R.id.xrb_order_evaluat_capstar);
        mXrbOrderEvaluatServstar = (XLHRatingBar) findViewById(R.id.xrb_order_evaluat_servstar);
        mXrbOrderEvaluatCompvstar = (XLHRatingBar) findViewById(R.id.xrb_order_evaluat_compvstar);

        mTvOrderEvaluatTo = (TextView) findViewById(R.id.tv_order_evaluat_to);

        mTvOrderEvaluatTo.setOnClickListener(this);

        // Extra keys are case-sensitive and must match those written in startOrderEvaluatActivity:
        // "orderId", "MerId", "ServiceId" and "position".
        mOrderId = getIntent().getExtras().getInt("orderId");
        mMerId = getIntent().getExtras().getInt("MerId");
        mServiceId = getIntent().getExtras().getInt("ServiceId");
        mPosition = getIntent().getExtras().getInt("position");

        // Added to the shared static list each time this screen is set up.
        PublicWay.activityList.add(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_black:
                finish();
                break;
            case R.id.tv_order_evaluat_to:
                /**点击立即评价**/

                String desc = mEtOrderEvaluatDesc.getText().toString().trim().replaceAll(" ", "");


                // replaceAll takes a regex, and a single-space pattern removes every space, so
                // "good  car" is sent as "goodcar" and input made only of spaces is rejected.
                if (TextUtils.isEmpty(desc)) {
                    ToastUtil.show(OrderEvaluatActivity.this, "请输入您的评价内容");
                    return;
                }

                dialog.show();

                // Each rating is read as its selected-star count at submit time; the counts follow
                // the description in the same order the three bars are declared.
                http.addOrderComment(OrderEvaluatActivity.this, mApp.UserId, mOrderId, mMerId, mServiceId, desc, mXrbOrderEvaluatCapstar.getCountSelected(), mXrbOrderEvaluatServstar.getCountSelected(),
                        mXrbOrderEvaluatCompvstar.getCountSelected(), this);
                break;
            default:
                break;
        }
    }


    /**
     * The parameter order differs from the putExtra order, which is harmless because extras are
     * looked up by key.
     */
    public static void startOrderEvaluatActivity(Context context, int orderid, int mMerId, int mServieId, int position) {
        Intent intent = new Intent();
        intent.setClass(context, OrderEvaluatActivity.class);
        intent.putExtra("orderId", orderid);
        intent.putExtra("MerId", mMerId);
        intent.putExtra("position", position);
        intent.putExtra("ServiceId", mServieId);
        context.startActivity(intent);
    }


    /**
     * Back closes the screen; every other key gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Failures only close the dialog; the review text and ratings stay for another attempt.
     */
    @Override
    public void noNetwork(int id) {

        dialog.dismiss();
    }

    @Override
    public void unknownError(int id, String msg) {

        dialog.dismiss();
    }

    @Override
    public void failure(int id, String msg) {
        dialog.dismiss();
    }

    @Override
    public void success(int id, Object o) {
        dialog.dismiss();

        finish();

        // Posted after finish, with mPosition, so a subscriber can tell which list row was
        // reviewed.
        EventBus.getDefault().post(new EventBusOrderEvaluatBean(mPosition));
    }
}
