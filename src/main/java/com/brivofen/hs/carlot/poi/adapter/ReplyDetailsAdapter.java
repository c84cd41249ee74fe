package com.brivofen.hs.carlot.poi.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.BAdapter;

import demo.hs.util.DensityUtils;

/**
 * Works like the reply list adapter on the same reply_item layout. The image view is an 80 dp
 * square, stretched with FIT_XY and inset by a small padding. A ViewHolder in the tag keeps the
 * image view across recycled rows.
 */
public class ReplyDetailsAdapter extends BAdapter<String> {

    private LayoutInflater inflater;
    private Context context;
    private SpannableString ss;

    public ReplyDetailsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.reply_item, null);
            holder.replyContent = (ImageView) convertView.findViewById(R.id.replyContent);
            // These settings run once per inflated row, and recycled rows keep them. The 80 dp
            // edge is converted to pixels with dip2px for the current density.
            int imageh = DensityUtils.dip2px(context, 80);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageh, imageh);
            holder.replyContent.setLayoutParams(params);
            holder.replyContent.setScaleType(ImageView.ScaleType.FIT_XY);
            // setPadding takes raw pixels, so this 5 px inset does not scale with density the way
            // the 80 dp size does.
            holder.replyContent.setPadding(5, 5, 5, 5);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    private final class ViewHolder {

        public ImageView replyContent;//回复内容


    }
}
