package com.brivofen.hs.carlot.cityselecter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.data.CityBean;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.BAdapter;

import java.util.List;

/**
 * A–Z city list. Each row shows the city name; a row whose first letter of cPy differs from the
 * row above also shows that letter as a section header. The rows are expected sorted by cPy.
 */
public class SortAdapter extends BAdapter<CityBean> {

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
        if (view == null) {
            view = mInflater.inflate(R.layout.item_sort_city, null);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) view.findViewById(R.id.tv_sort_city_letter);
            holder.tvName = (TextView) view.findViewById(R.id.tv_sort_city_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String letter = getLetter(position);
        // The header shows only on the first row of each letter.
        if (position == 0 || !letter.equals(getLetter(position - 1))) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(letter);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvName.setText(mListData.get(position).getcName());
        return view;
    }

    /**
     * Upper-cased first letter of the row's cPy, e.g. "bj" gives "B".
     */
    private String getLetter(int position) {
        return mListData.get(position).getcPy().substring(0, 1).toUpperCase();
    }

    /**
     * First row whose letter is sectionChar, or -1 when no city has that letter.
     */
    public int getPositionForSection(int sectionChar) {
        for (int i = 0; i < getCount(); i++) {
            if (getLetter(i).charAt(0) == sectionChar) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the filtered cities in place of the current rows; null shows none.
     */
    public void updateListView(List<CityBean> list) {
        setListData(list);
    }
}
