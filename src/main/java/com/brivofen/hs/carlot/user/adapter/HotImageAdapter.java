/*
 * Adapts a list of strings to square image cells, one per entry, each sized from the screen width
 * stored in MyApplication. Views are recycled through a ViewHolder kept as each view's tag.
 */
package com.brivofen.hs.carlot.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.MyApplication;

import java.util.List;

public class HotImageAdapter extends BaseAdapter {

    Context mContext;
    MyApplication mApp;
    List<String> mList;

    public HotImageAdapter(Activity mAct, Context mContext, List<String> mList) {
        this.mContext = mContext;
        // The activity is needed only to reach MyApplication and its width field.
        mApp = (MyApplication) mAct.getApplication();
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image, null);
            holder = new ViewHolder();
            holder.mItemIv = (ImageView) convertView.findViewById(R.id.item_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each side is (width - 30) / 3 with integer division, so a width of 1080 gives a
        // 350-by-350 image and 720 gives 230 by 230.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((mApp.width - 30) / 3, (mApp.width - 30) / 3);
        holder.mItemIv.setLayoutParams(params);
        return convertView;
    }

    class ViewHolder {
        ImageView mItemIv;
    }

}
