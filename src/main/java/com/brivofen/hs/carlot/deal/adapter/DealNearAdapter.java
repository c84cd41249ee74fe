/*
 * Builds each row of a nearby-merchant list from PoiMessageBean items. getView reuses a recycled
 * row through a ViewHolder kept in the view tag, then fills it with the facade image, a shortened
 * name, the star rating, the review count, area and category text, and the distance. The items and
 * the inflater come from BAdapter, so the rows show whatever list was last handed to it.
 */
package com.brivofen.hs.carlot.deal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.hs.data.PoiMessageBean;
import com.hs.http.Http;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.BAdapter;

import java.text.DecimalFormat;

public class DealNearAdapter extends BAdapter<PoiMessageBean> {

    public DealNearAdapter(Activity act) {
        super(act);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its child views looked up; the holder stored with
        // setTag lets a recycled row skip findViewById.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_poi, null);
            holder = new ViewHolder();
            holder.poi_list_header = (RoundedImageView) view.findViewById(R.id.poi_list_header);
            holder.item_name = (TextView) view.findViewById(R.id.item_name);
            holder.item_ratingbar = (XLHRatingBar) view.findViewById(R.id.item_ratingbar);
            holder.item_tv_rating = (TextView) view.findViewById(R.id.item_tv_rating);
            holder.item_tv_evaluate_num = (TextView) view.findViewById(R.id.item_tv_evaluate_num);
            holder.item_money = (TextView) view.findViewById(R.id.item_money);
            holder.item_distance = (TextView) view.findViewById(R.id.item_distance);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The bean's image path is appended to Http.URL_WEBSITE, and the default image is used
        // both while loading and on error, so a recycled row shows it rather than the previous
        // merchant's picture.
        Picasso.with(mAct)
                .load(Http.URL_WEBSITE + mListData.get(position).getMerFacadeImg())
                .placeholder(R.mipmap.def)
                .error(R.mipmap.def)
                .into(holder.poi_list_header);

        String name = mListData.get(position).getMerName();
        // The name is cut before the first full-width bracket, or failing that the first ASCII
        // one, so "Shop（East）" becomes "Shop"; the full-width form is checked first, so it wins
        // even when an ASCII bracket appears earlier.
        if (name.indexOf("（") != -1) {
            name = name.substring(0, name.indexOf("（"));
        } else if (name.indexOf("(") != -1) {
            name = name.substring(0, name.indexOf("("));
        }


        holder.item_name.setText(name);
        holder.item_ratingbar.setCountSelected(mListData.get(position).getMerCompStar());
        holder.item_tv_rating.setText(mListData.get(position).getMerCompStar() + "分");
        holder.item_tv_evaluate_num.setText(mListData.get(position).getMerEvaCount() + "人评价");
        // item_money shows the area in brackets, then the category names with commas turned into
        // spaces: area "North" and categories "wash,wax" give "[North] wash wax". An empty area,
        // or the literal text "null", drops the bracket part.
        if (!TextUtils.isEmpty(mListData.get(position).getAreaName()) &&
                mListData.get(position).getAreaName() != null &&
                !"null".equals(mListData.get(position).getAreaName())) {
            if (TextUtils.isEmpty(mListData.get(position).getClassifyNames())) {
                holder.item_money.setText("[" + mListData.get(position).getAreaName() + "]");
            } else {
                holder.item_money.setText("[" + mListData.get(position).getAreaName() + "] " + mListData.get(position).getClassifyNames().replaceAll(",", " "));
            }
        } else {
            if (TextUtils.isEmpty(mListData.get(position).getClassifyNames())) {
                holder.item_money.setText("");
            } else {
                holder.item_money.setText(mListData.get(position).getClassifyNames().replaceAll(",", " "));
            }
        }


        // The pattern keeps one decimal and at least one integer digit, so 3.46 shows as "3.5km"
        // and 0.04 as "0.0km".
        DecimalFormat df = new DecimalFormat("######0.0");
        holder.item_distance.setText(df.format(mListData.get(position).getDistance()) + "km");
        return view;
    }

    /**
     * Caches the row's child views so a recycled row can be refilled without searching the layout
     * again.
     */
    class ViewHolder {
        RoundedImageView poi_list_header;
        TextView item_name;
        XLHRatingBar item_ratingbar;
        TextView item_tv_rating;
        TextView item_tv_evaluate_num;
        TextView item_money;
        TextView item_distance;
    }
}
