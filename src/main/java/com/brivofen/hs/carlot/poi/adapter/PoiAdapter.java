/*
 * Shows merchant entries in item_poi rows, with views cached in a ViewHolder through the view tag.
 * Each bind loads the facade image from the site base URL and trims the name at its first bracket.
 * It shows the star rating both as stars and as text, and combines the area and category names
 * into one line. The distance appears with one decimal only while the classify id is 1, and the
 * list owner changes that id through setClassIfyId.
 */
package com.brivofen.hs.carlot.poi.adapter;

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

public class PoiAdapter extends BAdapter<PoiMessageBean>{
    /**
     * Defaults to 1, so distances show until another id is set. It is read during each bind, so
     * rows already on screen keep their old distance state until they are bound again.
     */
    int mClassIfyId = 1;
    public PoiAdapter(Activity act) {
        super(act);
    }

    public void setClassIfyId(int classifyid){
        mClassIfyId = classifyid;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view==null){
            view = mInflater.inflate(R.layout.item_poi,null);
            holder =new ViewHolder();
            holder.poi_list_header = (RoundedImageView)view.findViewById(R.id.poi_list_header);
            holder.item_name = (TextView)view.findViewById(R.id.item_name);
            holder.item_ratingbar = (XLHRatingBar)view.findViewById(R.id.item_ratingbar);
            holder.item_tv_rating = (TextView)view.findViewById(R.id.item_tv_rating);
            holder.item_tv_evaluate_num = (TextView)view.findViewById(R.id.item_tv_evaluate_num);
            holder.item_money = (TextView)view.findViewById(R.id.item_money);
            holder.item_distance = (TextView)view.findViewById(R.id.item_distance);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        Picasso.with(mAct).load(Http.URL_WEBSITE + mListData.get(position).getMerFacadeImg()).placeholder(R.mipmap.def).error(R.mipmap.def).into(holder.poi_list_header);
        String Name = mListData.get(position).getMerName();
        // The name is cut at the full-width "（" if one is present, otherwise at the ASCII "(", so
        // "Shop（East）" becomes "Shop". The full-width check runs first and wins even when an ASCII
        // bracket comes earlier, and a name that starts with a bracket becomes empty.
        if(Name.indexOf("（")!=-1){
            Name = Name.substring(0, Name.indexOf("（"));

        }else if(Name.indexOf("(")!=-1){
            Name = Name.substring(0, Name.indexOf("("));

        }
        holder.item_name.setText(Name);
        holder.item_ratingbar.setCountSelected(mListData.get(position).getMerCompStar());
        holder.item_tv_rating.setText(mListData.get(position).getMerCompStar()+"分");
        holder.item_tv_evaluate_num.setText(mListData.get(position).getMerEvaCount()+"人评价");
        // An area that is empty, null or the literal text "null" counts as missing. Commas in the
        // category names become spaces, so area "East" with "a,b" gives "[East] a b", no area
        // gives "a b", and both missing give empty text.
        if(TextUtils.isEmpty(mListData.get(position).getAreaName())||mListData.get(position).getAreaName()==null||"null".equals(mListData.get(position).getAreaName())){
            if(TextUtils.isEmpty(mListData.get(position).getClassifyNames())){
                holder.item_money.setText("");
            }else{
                holder.item_money.setText(mListData.get(position).getClassifyNames().replaceAll(",", " "));
            }
        }else{
            if(TextUtils.isEmpty(mListData.get(position).getClassifyNames())){
                holder.item_money.setText("["+mListData.get(position).getAreaName()+"]");
            }else{
                holder.item_money.setText("["+ mListData.get(position).getAreaName()+"]"+" "+mListData.get(position).getClassifyNames().replaceAll(",", " "));
            }
        }
        // The pattern gives one decimal place and at least one integer digit: 0.04 shows "0.0km"
        // and 12.36 shows "12.4km".
        DecimalFormat df = new DecimalFormat("######0.0");
        if(mClassIfyId==1){
            holder.item_distance.setVisibility(View.VISIBLE);
            holder.item_distance.setText(df.format(mListData.get(position).getDistance())+"km");
        }else{
            // INVISIBLE rather than GONE keeps the distance's space in the row layout.
            holder.item_distance.setVisibility(View.INVISIBLE);
        }
        return view;
    }
    class ViewHolder{
        RoundedImageView poi_list_header;
        TextView item_name;
        XLHRatingBar item_ratingbar;
        TextView item_tv_rating;
        TextView item_tv_evaluate_num;
        TextView item_money;
        TextView item_distance;
    }
}
