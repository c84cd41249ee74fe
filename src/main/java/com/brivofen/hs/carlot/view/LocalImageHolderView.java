/*
 * Shows one banner page as a local drawable. createView makes one stretched ImageView per page and
 * UpdateUI sets the Integer resource id into it, so UpdateUI must follow createView on the same
 * holder.
 */
package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;

/**
 * 轮播图的一页：本地图片资源
 */
public class LocalImageHolderView implements CBPageAdapter.Holder<Integer> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        imageView.setImageResource(data);
    }
}
