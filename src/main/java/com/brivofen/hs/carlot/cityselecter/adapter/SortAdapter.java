/*
 * Binds CityBean rows to item_sort_city views and keeps each row's holder in the view tag.
 * LetterAdapter.showLetter decides whether a header shows by calling getLetter for the row and for
 * the row before it, and getPositionForSection scans the same letters. getLetter therefore defines
 * both the headers and the section lookups.
 */
package com.brivofen.hs.carlot.cityselecter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.data.CityBean;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.LetterAdapter;

import java.util.List;

/**
 * A–Z city list. Each row shows the city name; a row whose first letter of cPy differs from the
 * row above also shows that letter as a section header. The rows are expected sorted by cPy.
 */
public class SortAdapter extends LetterAdapter<CityBean> {

    public SortAdapter(Context context) {
        super(context);
    }

    class ViewHolder {
        TextView tvLetter;
        TextView tvName;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when the list has none to recycle; a recycled view keeps its
        // holder, so findViewById runs once per view.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_sort_city, null);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) view.findViewById(R.id.tv_sort_city_letter);
            holder.tvName = (TextView) view.findViewById(R.id.tv_sort_city_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        showLetter(holder.tvLetter, position);
        holder.tvName.setText(mListData.get(position).getcName());
        return view;
    }

    /**
     * Upper-cased first letter of the row's cPy, e.g. "bj" gives "B".
     */
    @Override
    protected String getLetter(int position) {
        // Needs a non-empty cPy, and the headers compare on this letter.
        return mListData.get(position).getcPy().substring(0, 1).toUpperCase();
    }

    /**
     * Shows the filtered cities in place of the current rows; null shows none.
     */
    public void updateListView(List<CityBean> list) {
        setListData(list);
    }
}
