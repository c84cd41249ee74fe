/*
 * Read-only screen that shows where a refunded order's money went: the refund time and the amount.
 * Both are passed in by startMyOrderMoneyActivity under the REFUNDTIME and MONEY keys. initView
 * reads them once and fills two labels, and the only interaction is the back button.
 */
package com.brivofen.hs.carlot.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;

public class MyOrderMoneyTo extends SimpleTitleActivity {


    /**
     * Extra keys shared by startMyOrderMoneyActivity and initView, so both sides always use the
     * same names.
     */
    public static String REFUNDTIME = "refundTime";

    public static String MONEY = "money";
    private TextView mTvOrderReFundTime;

    private TextView mTvOrderMoney;

    private String mRefundTime = "";

    private double mMoney = 0.0;


    @Override
    public int setContentView() {
        return R.layout.activity_myorder_money_to;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.string_order_money_go));
        mTvOrderReFundTime = (TextView) findViewById(R.id.tv_myorder_refundtime);
        mTvOrderMoney = (TextView) findViewById(R.id.tv_money);

        mRefundTime = getIntent().getExtras().getString(REFUNDTIME);
        // A missing amount reads as 0.0.
        mMoney = getIntent().getExtras().getDouble(MONEY);

        // Both a null extra and the literal text "null" become an empty time, so the label then
        // shows only its prefix.
        if (TextUtils.isEmpty(mRefundTime) || "null".equals(mRefundTime)) {
            mRefundTime = "";
        }
        mTvOrderReFundTime.setText("退回余额 " + mRefundTime);
        // The double uses Java's default formatting, so 12.5 shows as "12.5 元" and 10 shows as
        // "10.0 元".
        mTvOrderMoney.setText(mMoney + " 元");
    }

    public static void startMyOrderMoneyActivity(Context context, String refundtime, double money) {
        Intent intent = new Intent();
        intent.setClass(context, MyOrderMoneyTo.class);
        intent.putExtra(REFUNDTIME, refundtime);
        intent.putExtra(MONEY, money);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_black: // 返回
                finish();
                break;
            default:
                break;
        }
    }
}
