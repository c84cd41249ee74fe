/*
 * Inflates layout_image_custom into itself and drives its image, its name text and an inner
 * LinearLayout. The views are found once in the constructor and reused by the setters.
 * getImageView hands out the ImageView so callers can change it directly.
 */
package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.hs.carlot.R;

public class ImageCustomView extends RelativeLayout {
    private ImageView mCustomImg;
    private TextView mCustomTv;
    private LinearLayout mCostomLiner;

    public ImageCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_image_custom, this, true);
        mCustomImg = (ImageView) findViewById(R.id.image_custom);
        mCustomTv = (TextView) findViewById(R.id.name_custom);
        mCostomLiner = (LinearLayout) findViewById(R.id.liner_custom);
    }

    /**
     * Overridden to color the inner LinearLayout instead of this view, so this view's own
     * background is left as it was.
     */
    @Override
    public void setBackgroundColor(int color) {
        mCostomLiner.setBackgroundColor(color);
    }

    public void setDrawable(int drawableID) {
        mCustomImg.setImageDrawable(getResources().getDrawable(drawableID));
    }

    public ImageView getImageView() {
        return mCustomImg;
    }

    /**
     * Sets the image and the name in one call, from a drawable id and a string id.
     */
    public void setData(int drawableID, int strID) {
        mCustomImg.setImageDrawable(getResources().getDrawable(drawableID));
        mCustomTv.setText(getResources().getText(strID));
    }

    public void setName(int strID) {
        mCustomTv.setText(getResources().getText(strID));
    }

    public void setName(String name) {
        mCustomTv.setText(name);
    }

}
