/*
 * Lets the user file a complaint about one order. The order id arrives as an int extra, the typed
 * text is stripped of spaces and sent through the shared http helper, and the outcome comes back
 * through the HttpCallbackListener methods. startComplaintActivity builds the launching intent, so
 * the extra key it writes must match the one initView reads. A progress dialog is shown before the
 * request, and each of the four callbacks dismisses it.
 */
package com.brivofen.hs.carlot.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;

public class MyOrderComplaintActivity extends SimpleTitleActivity implements HttpCallbackListener{

    private EditText mEtComplaintDetail;
    private TextView mTvComplaintTo;

    private int mOrderId=0;


    @Override
    public int setContentView() {
        return R.layout.activity_complaint;
    }


    @Override
    protected void initView() {

        super.initView();
        setTitle(getResources().getString(R.string.string_order_complaint));
        // getExtras() is null when the intent carries no extras at all, so this screen must be
        // started with an extras bundle; a bundle without "orderid" reads as 0.
        mOrderId = getIntent().getExtras().getInt("orderid");

        mEtComplaintDetail = (EditText) findViewById(R.id.et_complaint_detail);
        mTvComplaintTo = (TextView) findViewById(R.id.tv_complaint_to);

        // Clicks on the submit label go to onClick below, which first lets SimpleTitleActivity
        // handle the click.
        mTvComplaintTo.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_black: // 返回
                finish();
                break;
            case R.id.tv_complaint_to: // 立即投诉

                // replace removes every space, not just the outer ones, so "a b" is sent as "ab";
                // input made only of spaces becomes empty and is rejected just below.
                String desc=mEtComplaintDetail.getText().toString().trim().replace(" ","");

                if(TextUtils.isEmpty(desc)){
                    ToastUtil.show(MyOrderComplaintActivity.this, "请输入您的投诉内容");
                    return;
                }

                // The dialog stays up until one of the four callbacks fires, which is why every
                // callback dismisses it.
                dialog.setMessage("正在提交您的投訴");
                dialog.show();

                // The order id is sent as text, for example 42 becomes "42", together with the
                // cleaned description; the empty string fills the fifth argument.
                http.setUserComplain(MyOrderComplaintActivity.this,mApp.UserId,String.valueOf(mOrderId),desc,"", this);

                break;
            default:
                break;
        }
    }


    /**
     * Writes the "orderid" extra read back in initView; the two keys must stay identical.
     */
    public static void startComplaintActivity(Context context,int orderid){
        Intent intent=new Intent();
        intent.setClass(context,MyOrderComplaintActivity.class);
        intent.putExtra("orderid",orderid);
        context.startActivity(intent);
    }

    /**
     * Failure callbacks close the dialog and say why. The screen and the typed text stay as they
     * were.
     */
    @Override
    public void noNetwork(int id) {
        dialog.dismiss();
        ToastUtil.show(this, R.string.str_nonetwork);
    }

    @Override
    public void unknownError(int id, String msg) {
        dialog.dismiss();
        ToastUtil.show(this, R.string.str_unknownerror);
    }

    @Override
    public void failure(int id, String msg) {
        dialog.dismiss();
        ToastUtil.show(this, msg);
    }

    @Override
    public void success(int id, Object o) {
        dialog.dismiss();
        // On success the dialog closes and the result is only logged; the screen stays open with
        // the text still in place.
        Log.e("=======","=====o======"+o.toString());
    }

}
