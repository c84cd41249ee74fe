/*
 * Fills each row of an order list from a MyOrderListBean. The row shows the merchant name,
 * storefront image, order time, count and total, then a status label and an optional action button
 * styled by the order status string. Child views are looked up once per inflated row and kept in a
 * ViewHolder in the row's tag, so recycled rows are rewritten in place. Taps are not handled here:
 * setOnClick binds the action button and the whole row to OnStatusClick, which packs the tap kind,
 * position and status into a Message for the inherited handler.
 */
package com.brivofen.hs.carlot.fragment.adapter;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.data.MyOrderListBean;
import com.hs.http.Http;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.BAdapter;

public class AllOrderAdapter extends BAdapter<MyOrderListBean> {
	public AllOrderAdapter(Activity act) {
		super(act);
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated; one
	 * instance is stored as the row's tag and read back by the cast in getView.
	 */
	class ViewHolder {
		TextView mTvOrderAction;
		TextView mTvOrderStatus;
		RelativeLayout mRelaAllOrder;
		TextView mOrderShopName;
		RoundedImageView mOrderImageView;
		TextView mOrderCreatTime;
		TextView mOrderCount;
		TextView mOrderMoney;
	}

	/**
	 * Called by the list for each visible position with a row to reuse, or null. A returned row
	 * can come back for another position, so every view that one status changes must be set again
	 * for the next item.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_allorder, null);
			holder.mTvOrderAction = (TextView) convertView.findViewById(R.id.tv_order_action);
			holder.mTvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.mRelaAllOrder = (RelativeLayout) convertView.findViewById(R.id.rela_allorder);
			holder.mOrderShopName = (TextView) convertView.findViewById(R.id.order_shopname);
			holder.mOrderImageView = (RoundedImageView) convertView.findViewById(R.id.order_riv_header);
			holder.mOrderCreatTime = (TextView) convertView.findViewById(R.id.order_creat_time);
			holder.mOrderCount = (TextView) convertView.findViewById(R.id.order_count);
			holder.mOrderMoney = (TextView) convertView.findViewById(R.id.order_money);
			// The else branch casts this tag back, so any convertView handed in must have been
			// built by this branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mOrderShopName.setText(mListData.get(position).getMerName());
		// The bean holds a relative image path, which is appended to Http.URL_WEBSITE. The def
		// image shows while loading and stays if loading fails, and into() on a reused ImageView
		// replaces any request still pending for its previous item.
		Picasso.with(mAct).load(Http.URL_WEBSITE + mListData.get(position).getSrvFacadeImg()).placeholder(R.mipmap.def)
				.error(R.mipmap.def).into(holder.mOrderImageView);
		// Each label is fixed text with the bean value concatenated as given; nothing is formatted
		// here.
		holder.mOrderCreatTime.setText("下单时间：" + mListData.get(position).getOrderTime());
		holder.mOrderCount.setText("数量：" + mListData.get(position).getOrderCount());
		holder.mOrderMoney.setText("总价：" + mListData.get(position).getOrderAmount());
		// Switching on a null String throws NullPointerException, so this isEmpty check (null or
		// "") must stay before the switch. Items with an empty status show no status or action and
		// take no taps, whatever the recycled row showed before.
		if (!TextUtils.isEmpty(mListData.get(position).getOrderStatus())) {
			// Each known status sets the status label's text, color and background, and either
			// shows the action button with its own text and style or hides it. For example,
			// PAYMENT_SUCCESS gives the orange label with string_order_payed and a button reading
			// string_order_start_service.
			switch (mListData.get(position).getOrderStatus()) {
			case "NOT_PAY":
				holder.mTvOrderAction.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_order_bg_green));
				holder.mTvOrderStatus.setText(mAct.getResources().getString(R.string.string_order_pending));
				holder.mTvOrderStatus.setTextColor(mAct.getResources().getColor(R.color.color_login_pressed));
				holder.mTvOrderAction.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_login_btn_perssed));
				holder.mTvOrderAction.setText(mAct.getResources().getString(R.string.string_order_pend));
				holder.mTvOrderAction.setTextColor(mAct.getResources().getColor(R.color.color_white));
				break;
			case "PAYMENT_SUCCESS":
				holder.mTvOrderAction.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_order_bg_orange));
				holder.mTvOrderStatus.setText(mAct.getResources().getString(R.string.string_order_payed));
				holder.mTvOrderStatus.setTextColor(mAct.getResources().getColor(R.color.color_font_order_orange));
				holder.mTvOrderAction.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_login_btn_selecter));
				holder.mTvOrderAction.setText(mAct.getResources().getString(R.string.string_order_start_service));
				holder.mTvOrderAction.setTextColor(mAct.getResources().getColor(R.color.color_white));
				break;

			// ARRIVE, CANCEL and REFUNDING end with the action button GONE, so only the row tap
			// stays reachable, though both listeners are still bound below.
			case "ARRIVE":
				holder.mTvOrderStatus.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_order_bg_orange));
				holder.mTvOrderStatus.setText(mAct.getResources().getString(R.string.string_order_serviceing));
				holder.mTvOrderStatus.setTextColor(mAct.getResources().getColor(R.color.color_font_order_orange));
				holder.mTvOrderAction.setVisibility(View.GONE);
				break;

			case "CANCEL":
				holder.mTvOrderStatus.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_order_bg_orange));
				holder.mTvOrderStatus.setText(mAct.getResources().getString(R.string.string_order_cancel_success));
				holder.mTvOrderStatus.setTextColor(mAct.getResources().getColor(R.color.color_font_order_orange));
				holder.mTvOrderAction.setVisibility(View.GONE);
				break;

			case "FINISH":
				holder.mTvOrderAction.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_order_bg_orange));
				holder.mTvOrderStatus.setText(mAct.getResources().getString(R.string.string_order_overed));
				holder.mTvOrderStatus.setTextColor(mAct.getResources().getColor(R.color.color_font_order_orange));
				holder.mTvOrderAction.setVisibility(View.VISIBLE);
				holder.mTvOrderAction.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_login_btn_selecter));
				holder.mTvOrderAction.setText(mAct.getResources().getString(R.string.string_order_evaluat));
				holder.mTvOrderAction.setTextColor(mAct.getResources().getColor(R.color.color_white));
				break;
				
			case "REFUNDING":
				holder.mTvOrderAction.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_order_bg_orange));
				holder.mTvOrderStatus.setText(mAct.getResources().getString(R.string.string_order_refundint));
				holder.mTvOrderStatus.setTextColor(mAct.getResources().getColor(R.color.color_font_order_orange));
				holder.mTvOrderAction.setVisibility(View.GONE);
				break;
				
			case "COMMENT":
				holder.mTvOrderAction.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_order_bg_orange));
				holder.mTvOrderStatus.setText(mAct.getResources().getString(R.string.string_evaluate_detail_success));
				holder.mTvOrderStatus.setTextColor(mAct.getResources().getColor(R.color.color_font_order_orange));
				holder.mTvOrderAction.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_login_btn_selecter));
				holder.mTvOrderAction.setText(mAct.getResources().getString(R.string.string_order_buy_again));
				holder.mTvOrderAction.setTextColor(mAct.getResources().getColor(R.color.color_white));
				break;
				
			case "REFUND_SUCCESS":
				holder.mTvOrderAction.setVisibility(View.VISIBLE);
				holder.mTvOrderStatus.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_order_bg_orange));
				holder.mTvOrderStatus.setText(mAct.getResources().getString(R.string.string_order_refunded));
				holder.mTvOrderStatus.setTextColor(mAct.getResources().getColor(R.color.color_font_order_orange));
				holder.mTvOrderAction.setBackgroundDrawable(
						mAct.getResources().getDrawable(R.drawable.shape_login_btn_selecter));
				holder.mTvOrderAction.setText(mAct.getResources().getString(R.string.string_order_money_go));
				holder.mTvOrderAction.setTextColor(mAct.getResources().getColor(R.color.color_white));
				break;
			default:
				break;
			}
			// Listeners are rebound on every call because a recycled row's old listeners captured
			// the previous item's position and status.
			setOnClick(holder.mTvOrderAction, holder.mRelaAllOrder, getItem(position).getOrderStatus(), position);
		} else {
			holder.mTvOrderStatus.setText("");
			holder.mTvOrderAction.setVisibility(View.GONE);
			holder.mRelaAllOrder.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * 设置控件的监听事件
	 * 
	 * @param mTv
	 * @param mRela
	 * @param status
	 * @param position
	 */
	public void setOnClick(final TextView mTv, RelativeLayout mRela, final String status, final int position) {
		// 状态点击事件
		mTv.setOnClickListener(new View.OnClickListener() {

			// what 0 marks a tap on the action button.
			@Override
			public void onClick(View v) {
				OnStatusClick(0, position, status);
			}
		});
		// 是否到详情
		mRela.setOnClickListener(new View.OnClickListener() {
			// what 1 marks a tap anywhere on the row layout.
			@Override
			public void onClick(View v) {
				OnStatusClick(1, position, status);
			}
		});
	}

	/**
	 * Builds a Message with the tap kind in what, the list position in arg1 and the status string
	 * in obj, then sends it through the inherited handler, whose receiver decides what happens.
	 * For example, a row tap at position 3 on a FINISH order arrives as what 1, arg1 3, obj
	 * "FINISH".
	 */
	public void OnStatusClick(int what, int position, String order_Status) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = position;
		msg.obj = order_Status;
		handler.sendMessage(msg);
	}
}
