/*
 * Binds service entries to item_wash rows: name, description, the current price struck through,
 * the real price and a type icon chosen by the value passed to setType. Each row's pay button
 * sends a message carrying the row's position to the inherited handler, which is left to act on
 * it. Views are cached in a ViewHolder through the view tag.
 */
package com.brivofen.hs.carlot.poi.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.data.ServerDeatils;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.BAdapter;

public class WashAdapter extends BAdapter<ServerDeatils>{
    /**
     * Defaults to 0, which selects ic_poi_type_green; 1 selects ic_poi_type_blue and 2 selects
     * ic_poi_type_red.
     */
    int type;

    public WashAdapter(Context context) {
        super(context);
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view==null){
            view = mInflater.inflate(R.layout.item_wash,null);
            holder = new ViewHolder();
            holder.item_wash_name = (TextView)view.findViewById(R.id.item_wash_name);
            holder.item_to_pay = (TextView)view.findViewById(R.id.to_pay);
            holder.item_wash_money_before = (TextView)view.findViewById(R.id.item_wash_money_before);
            holder.item_wash_content = (TextView)view.findViewById(R.id.item_wash_content);
            holder.item_wash_money_now = (TextView)view.findViewById(R.id.item_wash_money_now);
            holder.item_wash_type = (ImageView)view.findViewById(R.id.item_wash_type);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, and it runs on
        // every bind.
        holder.item_wash_money_before.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.item_wash_money_before.setText("¥ "+ String.valueOf(mListData.get(position).getSrvCurPrice()));
        holder.item_wash_money_now.setText("¥ "+mListData.get(position).getSrvRelPrice());
        holder.item_wash_name.setText(mListData.get(position).getSrvName());
        holder.item_wash_content.setText(mListData.get(position).getSrvDesc());
        // A value other than 0, 1 or 2 leaves the image view with whatever image it already holds.
        switch (type) {
            case 0:
                holder.item_wash_type.setImageResource(R.mipmap.ic_poi_type_green);
                break;
            case 1:
                holder.item_wash_type.setImageResource(R.mipmap.ic_poi_type_blue);
                break;
            case 2:
                holder.item_wash_type.setImageResource(R.mipmap.ic_poi_type_red);
                break;

            default:
                break;
        }
        // The listener is replaced on each bind so that the captured position matches the row now
        // shown, not the one the recycled view first held. A tap sends what 0 with the position in
        // arg1.
        holder.item_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 0;
                message.arg1 = position;
                handler.sendMessage(message);
            }
        });
        return view;
    }
    class ViewHolder{
        TextView item_wash_name;
        TextView item_to_pay;
        TextView item_wash_money_before;
        TextView item_wash_content;
        TextView item_wash_money_now;
        ImageView item_wash_type;
    }
}
