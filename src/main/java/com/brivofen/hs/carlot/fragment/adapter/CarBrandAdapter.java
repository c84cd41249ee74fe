/*
 * Binds CarBrandBean rows to item_car_brand views and keeps each row's holder in the view tag.
 * Logos load asynchronously through Picasso from the site root plus the bean's relative path.
 * getLetter feeds LetterAdapter both for header visibility and for getPositionForSection.
 */
package com.brivofen.hs.carlot.fragment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.data.CarBrandBean;
import com.hs.http.Http;
import com.squareup.picasso.Picasso;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.LetterAdapter;

/**
 * A–Z car brand list: logo and name per row, with the upper-cased brandInitial as a section
 * header on the first row of each letter. The rows are expected sorted by brandInitial.
 */
public class CarBrandAdapter extends LetterAdapter<CarBrandBean> {

    public CarBrandAdapter(Activity act) {
        super(act);
    }

    class ViewHolder {
        TextView tvLetter;
        ImageView ivLogo;
        TextView tvName;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_car_brand, null);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) view.findViewById(R.id.tv_car_brand_letter);
            holder.ivLogo = (ImageView) view.findViewById(R.id.iv_car_brand_logo);
            holder.tvName = (TextView) view.findViewById(R.id.tv_car_brand_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        showLetter(holder.tvLetter, position);
        // Picasso cancels any earlier load into a recycled ImageView, so fast scrolling does not
        // leave another row's logo behind; def shows while the logo loads and when it fails.
        Picasso.with(mAct).load(Http.URL_WEBSITE + mListData.get(position).getBrandLogo()).placeholder(R.mipmap.def).error(R.mipmap.def).into(holder.ivLogo);
        holder.tvName.setText(mListData.get(position).getBrandName());
        return view;
    }

    @Override
    protected String getLetter(int position) {
        // The whole brandInitial is upper-cased, so a longer initial becomes a longer header,
        // while getPositionForSection still compares only its first character.
        return mListData.get(position).getBrandInitial().toUpperCase();
    }
}
