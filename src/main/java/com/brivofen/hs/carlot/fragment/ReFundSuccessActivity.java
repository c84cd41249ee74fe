/*
 * Confirmation screen shown after a refund request succeeds, launched by MyOrderefundActivity with
 * the order's list position and an isOrderList flag. Its single button closes this screen and the
 * order details screen. When the flow began from the order list, it also posts an
 * EventBusReFundSuccess carrying the position.
 */
package com.brivofen.hs.carlot.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.bean.EventBusReFundSuccess;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;

import org.greenrobot.eventbus.EventBus;

public class ReFundSuccessActivity extends SimpleTitleActivity {

    TextView mTvReFundApply;

    private int position = 0;
    private boolean isOrderList = true;


    @Override
    public int setContentView() {
        return R.layout.activity_refundsuccess;
    }


    @Override
    protected void initView() {

        super.initView();
        setTitle(getResources().getString(R.string.str_refund_apply));
        // Both values come from startRefundSuccessActivity's extras; missing keys read as 0 and
        // false.
        position = getIntent().getExtras().getInt("position");
        isOrderList=getIntent().getExtras().getBoolean("isOrderList");

        mTvReFundApply = (TextView) findViewById(R.id.tv_refund_apply);

        mTvReFundApply.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_refund_apply:
                finish();
                // Also finishes the details screen through its static instance field.
                MyOrderDetailsActivity.intance.finish();
                // When isOrderList is false no event is posted, so only the order list is told
                // which row changed.
                if(isOrderList){
                    EventBus.getDefault().post(new EventBusReFundSuccess(position));
                }
                break;
            default:
                break;
        }
    }

    public static void startRefundSuccessActivity(Context context,int position,boolean isOrderList){
        Intent intent=new Intent();
        intent.setClass(context,ReFundSuccessActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("isOrderList",isOrderList);
        context.startActivity(intent);
    }
}
