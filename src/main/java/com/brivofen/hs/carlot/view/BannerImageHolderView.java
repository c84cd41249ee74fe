/*
 * Shows one banner page as a network image. createView makes a single stretched ImageView per
 * page, and UpdateUI loads the given path string into it through ImageUtils, so UpdateUI relies on
 * createView having run first on the same holder.
 */
package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.brivofen.hs.carlot.utils.ImageUtils;

/**
 * 泊点详情轮播图的一页：网络图片（Http.URL_WEBSITE 下的相对路径）
 */
public class BannerImageHolderView implements CBPageAdapter.Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageUtils.setPicassoDrawableBanner(context, data, imageView);
    }
}
