/*
 * Shows the user's coupons under three tabs that share a single ListView and adapter. initView
 * fills three lists with fixed entries of type 0, 1 and 2, writes each list's size into its tab
 * label and shows the first list. A tab tap in onClick points the shared adapter at that tab's
 * list, highlights that label and switches between the list and the empty image. initView must run
 * before onClick, because it creates the lists and the adapter that onClick reads.
 */
package com.brivofen.hs.carlot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.fragment.adapter.MyCouPonListAdapter;
import com.brivofen.hs.carlot.fragment.bean.MyCouPonBean;
import com.brivofen.hs.carlot.main.SimpleTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券Activity
 */
public class CouPonActivity extends SimpleTitleActivity {

    /**
     * Layout resource id passed to the SimpleTitleActivity base through this override.
     */
    @Override
    public int setContentView() {
        return R.layout.activity_coupon;
    }

    ImageButton mIbCouponBack;
    TextView mTvUserBefore, mTvUserAfter, mTvDataAfter;
    ListView mLvCouponList;

    ImageView mIvCouPonNoting;// 暂无优惠券

    /**
     * One list per tab, all shown through the single mAdapter; only the label counts depend on
     * their sizes.
     */
    List<MyCouPonBean> mListUserBefore;
    List<MyCouPonBean> mListUserAfter;
    List<MyCouPonBean> mListDataAfter;
    MyCouPonListAdapter mAdapter;

    @Override
    protected void initView() {
        super.initView();
        setRelaGone();
        mListUserBefore = new ArrayList<>();
        mListUserAfter = new ArrayList<>();
        mListDataAfter = new ArrayList<>();

        mIbCouponBack = (ImageButton) findViewById(R.id.ib_coupon_back);
        mTvUserBefore = (TextView) findViewById(R.id.tv_coupon_user_before);
        mTvUserAfter = (TextView) findViewById(R.id.tv_coupon_user_after);
        mTvDataAfter = (TextView) findViewById(R.id.tv_coupon_data_after);
        mLvCouponList = (ListView) findViewById(R.id.lv_coupon_list);
        mIvCouPonNoting = (ImageView) findViewById(R.id.iv_coupon_noting);
        // Hidden at first; the emptiness check below decides which of the list and this image is
        // visible.
        mIvCouPonNoting.setVisibility(View.GONE);

        // A single adapter serves every tab, so switching tabs replaces its data with setListData
        // instead of building a new adapter.
        mAdapter = new MyCouPonListAdapter(this);
        mLvCouponList.setAdapter(mAdapter);

        // All four views report to this activity's onClick, which calls the base onClick before
        // its own switch.
        mTvUserBefore.setOnClickListener(this);
        mTvUserAfter.setOnClickListener(this);
        mTvDataAfter.setOnClickListener(this);
        mIbCouponBack.setOnClickListener(this);


        // First-tab entries, all of type 0; data1 and data4 carry the same values but are added as
        // two separate rows.
        MyCouPonBean data1 = new MyCouPonBean();
        data1.setMoney(100);
        data1.setType(0);
        data1.setTitle("汽车保养满200减100元");
        MyCouPonBean data2 = new MyCouPonBean();
        data2.setMoney(10);
        data2.setType(0);
        data2.setTitle("汽车清洗满20减10元");
        MyCouPonBean data3 = new MyCouPonBean();
        data3.setMoney(50);
        data3.setType(0);
        data3.setTitle("汽车美容满120减50元");
        MyCouPonBean data4 = new MyCouPonBean();
        data4.setMoney(100);
        data4.setType(0);
        data4.setTitle("汽车保养满200减100元");
        mListUserBefore.add(data1);
        mListUserBefore.add(data2);
        mListUserBefore.add(data3);
        mListUserBefore.add(data4);


        // The first tab is the one shown on open; with the four entries just added, the else
        // branch runs and the adapter gets mListUserBefore.
        if (mListUserBefore == null || mListUserBefore.size() == 0) {
            mLvCouponList.setVisibility(View.GONE);
            mIvCouPonNoting.setVisibility(View.VISIBLE);
        } else {
            mLvCouponList.setVisibility(View.VISIBLE);
            mIvCouPonNoting.setVisibility(View.GONE);
            mAdapter.setListData(mListUserBefore);
        }


        // Second- and third-tab entries (types 1 and 2) are built here but only reach the adapter
        // after a tab tap.
        MyCouPonBean data5 = new MyCouPonBean();
        data5.setMoney(100);
        data5.setType(1);
        data5.setTitle("汽车保养满200减100元");
        MyCouPonBean data6 = new MyCouPonBean();
        data6.setMoney(50);
        data6.setType(1);
        data6.setTitle("汽车美容满120减50元");
        mListUserAfter.add(data5);
        mListUserAfter.add(data6);

        MyCouPonBean data7 = new MyCouPonBean();
        data7.setMoney(100);
        data7.setType(2);
        data7.setTitle("汽车保养满200减100元");
        MyCouPonBean data8 = new MyCouPonBean();
        data8.setMoney(50);
        data8.setType(2);
        data8.setTitle("汽车美容满120减50元");
        mListDataAfter.add(data7);
        mListDataAfter.add(data8);
        // Each label is its string resource followed by the count in full-width parentheses, e.g.
        // the first tab ends in "（4）"; the counts are computed once here and are not refreshed
        // when a tab is tapped.
        mTvUserBefore.setText(getResources().getString(R.string.str_coupon_user_before) + "（" + mListUserBefore.size() + "）");
        mTvUserAfter.setText(getResources().getString(R.string.str_coupon_user_after) + "（" + mListUserAfter.size() + "）");
        mTvDataAfter.setText(getResources().getString(R.string.str_coupon_data_after) + "（" + mListDataAfter.size() + "）");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each tab case colours its own label, resets the other two to color_font_main, and then
        // runs the same empty-or-show check as initView on its own list.
        switch (v.getId()) {
            case R.id.tv_coupon_user_before:
                mTvUserBefore.setTextColor(getResources().getColor(R.color.color_coupon_user_before));
                mTvUserAfter.setTextColor(getResources().getColor(R.color.color_font_main));
                mTvDataAfter.setTextColor(getResources().getColor(R.color.color_font_main));
                if (mListUserBefore == null || mListUserBefore.size() == 0) {
                    mLvCouponList.setVisibility(View.GONE);
                    mIvCouPonNoting.setVisibility(View.VISIBLE);
                } else {
                    mLvCouponList.setVisibility(View.VISIBLE);
                    mIvCouPonNoting.setVisibility(View.GONE);
                    mAdapter.setListData(mListUserBefore);
                }
                break;
            case R.id.tv_coupon_user_after:
                mTvUserBefore.setTextColor(getResources().getColor(R.color.color_font_main));
                mTvUserAfter.setTextColor(getResources().getColor(R.color.color_coupon_user_after));
                mTvDataAfter.setTextColor(getResources().getColor(R.color.color_font_main));
                if (mListUserAfter == null || mListUserAfter.size() == 0) {
                    mLvCouponList.setVisibility(View.GONE);
                    mIvCouPonNoting.setVisibility(View.VISIBLE);
                } else {
                    mLvCouponList.setVisibility(View.VISIBLE);
                    mIvCouPonNoting.setVisibility(View.GONE);
                    mAdapter.setListData(mListUserAfter);
                }
                break;
            case R.id.tv_coupon_data_after:
                mTvUserBefore.setTextColor(getResources().getColor(R.color.color_font_main));
                mTvUserAfter.setTextColor(getResources().getColor(R.color.color_font_main));
                // The third tab uses color_coupon_user_before, the same highlight colour as the
                // first tab.
                mTvDataAfter.setTextColor(getResources().getColor(R.color.color_coupon_user_before));
                if (mListDataAfter == null || mListDataAfter.size() == 0) {
                    mLvCouponList.setVisibility(View.GONE);
                    mIvCouPonNoting.setVisibility(View.VISIBLE);
                } else {
                    mLvCouponList.setVisibility(View.VISIBLE);
                    mIvCouPonNoting.setVisibility(View.GONE);
                    mAdapter.setListData(mListDataAfter);
                }
                break;
            // The back button closes the screen and leaves the lists unchanged.
            case R.id.ib_coupon_back:
                finish();
                break;
        }

    }

    /**
     * 开启CouPonActivity
     */
    public static void startCouPonActivity(Activity context) {
        // An explicit intent with no extras, because the screen builds all of its data in
        // initView.
        Intent intent = new Intent();
        intent.setClass(context, CouPonActivity.class);
        context.startActivity(intent);
    }
}
