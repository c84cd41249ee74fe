/*
 * Wired the same way as ImageCustomView but inflates layout_image_custom_small. It has no getter
 * for the image, so its ImageView changes only through these setters. The views are found once in
 * the constructor by ids the layout must provide.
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

/**
 * @description: 自定义view 图标 + textView
 */
public class ImageCustomViewSmall extends RelativeLayout {
    private ImageView mCustomImg;
    private TextView mCustomTv;
    private LinearLayout mCostomLiner;

    public ImageCustomViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_image_custom_small, this, true);
        mCustomImg = (ImageView) findViewById(R.id.image_custom);
        mCustomTv = (TextView) findViewById(R.id.name_custom);
        mCostomLiner = (LinearLayout) findViewById(R.id.liner_custom);
    }

    /**
     * Colors the inner LinearLayout instead of this view's own background.
     */
    @Override
    public void setBackgroundColor(int color) {
        mCostomLiner.setBackgroundColor(color);
    }

    public void setDrawable(int drawableID) {
        mCustomImg.setImageDrawable(getResources().getDrawable(drawableID));
    }

    /**
     * Sets the image and the name in one call from resource ids.
     */
    public void setData(int drawableID, int strID) {
        mCustomImg.setImageDrawable(getResources().getDrawable(drawableID));
        mCustomTv.setText(getResources().getText(strID));
    }

    /**
     * Takes the name from a string resource id; the String overload below sets literal text.
     */
    public void setName(int strID) {
        mCustomTv.setText(getResources().getText(strID));
    }

    public void setName(String name) {
        mCustomTv.setText(name);
    }
}
