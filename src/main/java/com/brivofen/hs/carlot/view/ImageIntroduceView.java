/*
 * Only inflates layout_image_introduce into itself. It keeps no references and has no methods of
 * its own, so all of its content comes from that layout.
 */
package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brivofen.hs.carlot.R;

/**
 * @description: 简介
 */

public class ImageIntroduceView extends RelativeLayout {
    public ImageIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_image_introduce, this, true);
    }
}
