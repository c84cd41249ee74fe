/*
 * Builds rows from reply_item. Each row's single image view is given a 60 dp square size and
 * FIT_XY scaling, so an image placed in it is stretched to fill the square whatever its aspect
 * ratio. The view is cached in a ViewHolder through the tag.
 */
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

public class ReplyAdapter extends BAdapter<String> {

    private LayoutInflater inflater;
    private Context context;
    private SpannableString ss;

    public ReplyAdapter(Context context) {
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
            // Size and scale type are applied only on inflation, because recycled views keep them.
            // dip2px turns 60 dp into pixels for the screen density.
            int imageh = DensityUtils.dip2px(context, 60);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageh, imageh);
            holder.replyContent.setLayoutParams(params);
            holder.replyContent.setScaleType(ImageView.ScaleType.FIT_XY);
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
