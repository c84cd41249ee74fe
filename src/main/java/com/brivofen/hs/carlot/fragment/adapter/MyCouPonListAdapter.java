/*
 * Renders coupon rows from MyCouPonBean: the title text and a background image picked from the
 * coupon's type and money. The type (0, 1 or 2) selects one of three image sets, and money (10, 50
 * or 100) selects the image within that set, so nine combinations have an image.
 */
package com.brivofen.hs.carlot.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.fragment.bean.MyCouPonBean;
import com.brivofen.hs.carlot.main.BAdapter;

public class MyCouPonListAdapter extends BAdapter<MyCouPonBean> {
	
	public MyCouPonListAdapter(Activity act) {
		super(act);
	}
	
	/**
	 * Holds the coupon background layout and text views, found once when the row is inflated and
	 * reused through the tag.
	 */
	class ViewHolder {
		LinearLayout mRelaCouponBg;
		TextView mTvCouponTitle;
		TextView mTvCouponTime;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_coupon_list, null);
			holder = new ViewHolder();
			holder.mRelaCouponBg = (LinearLayout) view.findViewById(R.id.tv_coupon_item_real_bg);
			holder.mTvCouponTitle = (TextView) view.findViewById(R.id.tv_coupon_item_title);
			holder.mTvCouponTime = (TextView) view.findViewById(R.id.tv_coupon_item_time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Both values are ints compared exactly, so only the listed amounts match.
		int Type = mListData.get(position).getType();
		int money = mListData.get(position).getMoney();
		
		// background chosen by coupon type and amount; any other type or amount has none, not the
		// background a recycled row had before
		holder.mRelaCouponBg.setBackgroundResource(0);
		// The outer switch is on type and the inner one on money. For example, type 1 with money
		// 50 gives bg_voucher50_green, while type 1 with money 20 matches no inner case and keeps
		// the cleared background.
		switch (Type) {
		case 0:
			switch (money) {
			case 10:
				holder.mRelaCouponBg.setBackgroundResource(R.mipmap.bg_voucher10);
				break;
			case 50:
				holder.mRelaCouponBg.setBackgroundResource(R.mipmap.bg_voucher50);
				break;
			case 100:
				holder.mRelaCouponBg.setBackgroundResource(R.mipmap.bg_voucher100);
				break;
			}
			break;

		case 1:
			switch (money) {
			case 10:
				holder.mRelaCouponBg.setBackgroundResource(R.mipmap.bg_voucher10_green);
				break;
			case 50:
				holder.mRelaCouponBg.setBackgroundResource(R.mipmap.bg_voucher50_green);
				break;
			case 100:
				holder.mRelaCouponBg.setBackgroundResource(R.mipmap.bg_voucher100_green);
				break;
			}
			break;
			
		case 2:
			switch (money) {
			case 10:
				holder.mRelaCouponBg.setBackgroundResource(R.mipmap.bg_voucher10_gray);
				break;
			case 50:
				holder.mRelaCouponBg.setBackgroundResource(R.mipmap.bg_voucher50_gray);
				break;
			case 100:
				holder.mRelaCouponBg.setBackgroundResource(R.mipmap.bg_voucher100_gray);
				break;
			}
			break;
		}

		holder.mTvCouponTitle.setText(mListData.get(position).getTitle());
		return view;
	}
}
