/*
 * Lists plain strings, one per row, putting the string at each position into the item_mycar_name
 * TextView of item_mycarslicense. The ViewHolder stored in the row's tag spares repeat lookups on
 * recycled rows.
 */
package com.brivofen.hs.carlot.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.BAdapter;

public class MyCarsLicenseAdapter extends BAdapter<String> {
	public MyCarsLicenseAdapter(Activity act) {
		super(act);
	}

	class ViewHolder {
		TextView mItemMyCarName;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_mycarslicense, null);
			holder = new ViewHolder();
			holder.mItemMyCarName = (TextView) view.findViewById(R.id.item_mycar_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.mItemMyCarName.setText(mListData.get(position));
		return view;
	}
}
