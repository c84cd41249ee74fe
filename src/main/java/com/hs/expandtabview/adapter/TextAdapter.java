/*
 * Feeds a list of strings into a ListView as fixed-height TextViews and tracks one selected row.
 * Every row shares one click listener created in the constructor. That listener reads the row's
 * position from the view tag that getView sets, stores it as the selection, refreshes the list so
 * the backgrounds follow, then tells the OnItemClickListener.
 */
package com.hs.expandtabview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.expandtabview.R;

import java.util.List;

/**
 * 文字列表适配器：选中的一行用 selectedDrawable 作背景，其余行用 normalDrawable（带按下效果）
 */
public class TextAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    private List<String> mListData;
    private int selectedDrawable;
    private int normalDrawable;
    /**
     * -1 means no row is selected; any value outside the list likewise highlights nothing.
     */
    private int selectedPos = -1;
    /**
     * Size in sp, reapplied to every row in getView.
     */
    private float textSize = 15;
    private OnItemClickListener mOnItemClickListener;
    private View.OnClickListener onClickListener;

    public TextAdapter(Context context, List<String> listData, int selectedDrawable, int normalDrawable) {
        mContext = context;
        mListData = listData;
        this.selectedDrawable = selectedDrawable;
        this.normalDrawable = normalDrawable;
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the row's current position, set on each bind, so a recycled view
                // reports the row it shows now, not the one it was created for.
                selectedPos = (Integer) view.getTag();
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, selectedPos);
                }
            }
        };
    }

    /**
     * 设置选中行，不刷新列表
     */
    public void setSelectedPositionNoNotify(int pos) {
        // Rows only change background on the next getView, so the caller must refresh the list for
        // this to show.
        selectedPos = pos;
    }

    /**
     * 文字大小（sp）
     */
    public void setTextSize(float tSize) {
        textSize = tSize;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public String getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        // Only newly created views get layout, padding, colour and the shared listener; recycled
        // ones keep them, so per-row state must be set below on every call.
        if (view == null) {
            view = new TextView(mContext);
            int padding = mContext.getResources().getDimensionPixelSize(R.dimen.choose_item_padding);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.choose_item_height)));
            view.setPadding(padding, 0, padding, 0);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextColor(mContext.getResources().getColor(R.color.expand_tab_text));
            view.setOnClickListener(onClickListener);
        }
        view.setTag(position);
        view.setText(mListData.get(position));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setBackgroundResource(position == selectedPos ? selectedDrawable : normalDrawable);
        return view;
    }
}
