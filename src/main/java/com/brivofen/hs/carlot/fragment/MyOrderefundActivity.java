/*
 * Refund request screen: the user picks one of five preset reasons or an "other" option with free
 * text, and submitting sends the reason to the server through http.setOrderReturn. The reason is
 * kept in mStrReFundReason, which has three states. It is null before any choice, holds the chosen
 * button's label for a preset, and is an empty string for "other" until onTextChanged fills it
 * with the typed text. On success the screen closes and opens ReFundSuccessActivity, passing on
 * the list position and isOrderList flag it received as extras.
 */
package com.brivofen.hs.carlot.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hs.http.HttpCallbackListener;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;
import com.brivofen.hs.carlot.utils.ToastUtil;

/**
 * 申请退款
 */

public class MyOrderefundActivity extends SimpleTitleActivity implements HttpCallbackListener, RadioGroup.OnCheckedChangeListener,TextWatcher {

    TextView mTvRefundApply;

    RadioGroup mRgReFundReason;
    /**退款原因*/
    private String mStrReFundReason=null;

    /**订单Id*/
    private int mOrderId=0;
    /**
     * The order's position in the calling list; it is only forwarded to ReFundSuccessActivity.
     */
    private int position=0;
    RadioButton mRBtnReFundReason1,mRBtnReFundReason2,mRBtnReFundReason3,mRBtnReFundReason4,mRBtnReFundReason5;
    RadioButton mRBtnReFundReasonOther;
    EditText mEtReFundReasonOther;
    /**
     * Extra keys for the order id and position; the "isOrderList" key is a literal written out in
     * both the launcher and initView.
     */
    public static String OrderId = "orderid";
    public static String Position = "position";
    /**
     * Forwarded unchanged so ReFundSuccessActivity can decide whether to post its list event.
     */
    private boolean isOrderList=true;

    @Override
    public int setContentView() {
        return R.layout.activity_myrefund;
    }


    @Override
    protected void initView() {

        super.initView();
        setTitle(getResources().getString(R.string.str_refund_apply));
        mOrderId = getIntent().getExtras().getInt(OrderId);
        position = getIntent().getExtras().getInt(Position);
        isOrderList=getIntent().getExtras().getBoolean("isOrderList");
        mTvRefundApply = (TextView) findViewById(R.id.tv_refund_apply);

        mRgReFundReason = (RadioGroup) findViewById(R.id.rg_refund_reason);
        mRBtnReFundReason1 = (RadioButton) findViewById(R.id.rb_refund_reason_1);
        mRBtnReFundReason2 = (RadioButton) findViewById(R.id.rb_refund_reason_2);
        mRBtnReFundReason3 = (RadioButton) findViewById(R.id.rb_refund_reason_3);
        mRBtnReFundReason4 = (RadioButton) findViewById(R.id.rb_refund_reason_4);
        mRBtnReFundReason5 = (RadioButton) findViewById(R.id.rb_refund_reason_5);
        mRBtnReFundReasonOther = (RadioButton) findViewById(R.id.rb_refund_reason_other);
        mEtReFundReasonOther= (EditText) findViewById(R.id.et_refund_reason_other);
        // The free-text box starts unfocusable, so it cannot be typed into until "other" is
        // checked in onCheckedChanged.
        mEtReFundReasonOther.setFocusable(false);
        mEtReFundReasonOther.setFocusableInTouchMode(false);
        // Typing copies the text into mStrReFundReason, but only while "other" is checked.
        mEtReFundReasonOther.addTextChangedListener(this);

        mTvRefundApply.setOnClickListener(this);

        mRgReFundReason.setOnCheckedChangeListener(this);

    }



    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_black: // 返回
                finish();
                break;
            case R.id.tv_refund_apply: // 提交申请
                // null means nothing was chosen. An empty string means "other" is checked with no
                // reason captured yet. Switching to a preset and back to "other" resets the reason
                // to "" while the box keeps its earlier text, so the box is read again here. For
                // example, box "late" plus reason "" results in "late" being sent.
                if(mStrReFundReason!=null){
                    if(TextUtils.isEmpty(mStrReFundReason)){
                        if(TextUtils.isEmpty(mEtReFundReasonOther.getText().toString().trim())){
                            ToastUtil.show(this, "请填写您的退款原因");
                            return;
                        }else {
                            mStrReFundReason=mEtReFundReasonOther.getText().toString().trim();
                        }
                    }
                }else {
                    ToastUtil.show(this, "请选择或者填写您的退款原因");
                    return;
                }

                // Shown before the request; each callback dismisses it.
                dialog.show();
                http.setOrderReturn(this,mApp.UserId,String.valueOf(mOrderId),mStrReFundReason,this);

                break;
            default:
                break;
        }
    }

    /**
     * The position and flag are not used by this screen itself; they travel on to the success
     * screen.
     */
    public static void startMyOrderRefundActivity(Context context, int orderId,int position,boolean isOrderList) {
        Intent intent = new Intent();
        intent.setClass(context, MyOrderefundActivity.class);
        intent.putExtra(OrderId, orderId);
        intent.putExtra(Position, position);
        intent.putExtra("isOrderList",isOrderList);
        context.startActivity(intent);
    }

    /**
     * Failures only close the dialog, so the chosen reason and typed text remain for another
     * attempt.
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
        ToastUtil.show(MyOrderefundActivity.this,"申请退款成功");
        // This screen is finishing while the success screen starts, so back from the success
        // screen does not return to the form.
        finish();
        ReFundSuccessActivity.startRefundSuccessActivity(MyOrderefundActivity.this,position,isOrderList);
    }

    /**
     * Each preset stores its button's trimmed label as the reason and locks the text box, so the
     * layout's label text is exactly what gets sent.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i){
            case R.id.rb_refund_reason_1:
                mStrReFundReason=mRBtnReFundReason1.getText().toString().trim();
                mEtReFundReasonOther.setFocusable(false);
                mEtReFundReasonOther.setFocusableInTouchMode(false);
                break;
            case R.id.rb_refund_reason_2:
                mEtReFundReasonOther.setFocusable(false);
                mEtReFundReasonOther.setFocusableInTouchMode(false);
                mStrReFundReason=mRBtnReFundReason2.getText().toString().trim();
                break;
            case R.id.rb_refund_reason_3:
                mStrReFundReason=mRBtnReFundReason3.getText().toString().trim();
                mEtReFundReasonOther.setFocusable(false);
                mEtReFundReasonOther.setFocusableInTouchMode(false);
                break;
            case R.id.rb_refund_reason_4:
                mEtReFundReasonOther.setFocusable(false);
                mEtReFundReasonOther.setFocusableInTouchMode(false);
                mStrReFundReason=mRBtnReFundReason4.getText().toString().trim();
                break;
            case R.id.rb_refund_reason_5:
                mEtReFundReasonOther.setFocusable(false);
                mEtReFundReasonOther.setFocusableInTouchMode(false);
                mStrReFundReason=mRBtnReFundReason5.getText().toString().trim();
                break;
            // Sets the empty "other" state that onClick checks, then unlocks and focuses the box;
            // text already in the box is not copied until it changes.
            case R.id.rb_refund_reason_other:
                mStrReFundReason="";
                mEtReFundReasonOther.setFocusableInTouchMode(true);
                mEtReFundReasonOther.setFocusable(true);
                mEtReFundReasonOther.requestFocus();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(mRBtnReFundReasonOther.isChecked()){
            mStrReFundReason=mEtReFundReasonOther.getText().toString().trim();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
