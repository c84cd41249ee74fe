/*
 * Shows a user's cars as list rows of brand logo, brand name and car number, each taken from the
 * MyCarBean at the row's position. It uses the same inflate-once ViewHolder pattern, with lookups
 * kept in the row's tag.
 */
package com.brivofen.hs.carlot.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.data.MyCarBean;
import com.hs.http.Http;
import com.squareup.picasso.Picasso;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.BAdapter;

public class MyCarListsAdapter extends BAdapter<MyCarBean> {
	public MyCarListsAdapter(Activity act) {
		super(act);
	}

	/**
	 * Views found once when a row is inflated, then reused through the tag.
	 */
	class ViewHolder {
		ImageView mIvMyCarImage;
		TextView mIvMyCarName;
		TextView mIvMyCarNumber;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_mycar, null);
			holder.mIvMyCarImage = (ImageView) convertView.findViewById(R.id.item_mycar_image);
			holder.mIvMyCarName = (TextView) convertView.findViewById(R.id.item_mycar_name);
			holder.mIvMyCarNumber = (TextView) convertView.findViewById(R.id.item_mycar_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The logo path is appended to Http.URL_WEBSITE; def shows while loading and is kept if
		// loading fails.
		Picasso.with(mAct).load(Http.URL_WEBSITE+mListData.get(position).getBrandLogo()).placeholder(R.mipmap.def)
				.error(R.mipmap.def).into(holder.mIvMyCarImage);
		holder.mIvMyCarName.setText(mListData.get(position).getBrandName());
		holder.mIvMyCarNumber.setText(mListData.get(position).getCarNumber());
		return convertView;
	}
}
