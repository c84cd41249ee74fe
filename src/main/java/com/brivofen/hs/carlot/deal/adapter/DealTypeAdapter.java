/*
 * Fills rows of category entries from SystemHomeBean.ClassifysBean items, each showing the
 * category image and name; rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.brivofen.hs.carlot.deal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.data.SystemHomeBean;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.main.BAdapter;
import com.brivofen.hs.carlot.utils.ImageUtils;

public class DealTypeAdapter extends BAdapter<SystemHomeBean.ClassifysBean> {

    public DealTypeAdapter(Activity act) {
        super(act);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and view lookup happen only for a new row; a recycled row reuses the holder
        // stored by setTag.
        if (view == null) {
            view = mInflater.inflate(R.layout.include_deal_type, null);
            holder = new ViewHolder();
            holder.mImageCustom = (ImageView) view.findViewById(R.id.image_custom);
            holder.mNameCustom = (TextView) view.findViewById(R.id.name_custom);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // The bean's image value is passed to ImageUtils together with the activity and the target
        // view.
        ImageUtils.setGlideDrawable(mAct, mListData.get(position).getClassifyImage(), holder.mImageCustom);
        holder.mNameCustom.setText(mListData.get(position).getClassifyName());

        return view;
    }

    class ViewHolder {
        ImageView mImageCustom;
        TextView mNameCustom;
    }
}
