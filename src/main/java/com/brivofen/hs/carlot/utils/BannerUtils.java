/*
 * Fills three banner views with their pages. Each method gives the view a creator that makes a new
 * holder per page, the data those holders display, a pair of indicator dot images and a page
 * transition. The methods differ only in banner type, holder type, data source and transition.
 */
package com.brivofen.hs.carlot.utils;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.hs.data.SystemHomeBean;
import com.brivofen.hs.carlot.R;
import com.brivofen.hs.carlot.poi.bean.DataUtils;
import com.brivofen.hs.carlot.view.BannerImageHolderView;
import com.brivofen.hs.carlot.view.LocalImageHolderView;
import com.brivofen.hs.carlot.view.MyConvenientBanner;
import com.brivofen.hs.carlot.view.MyConvenientBannerNoCirCle;
import com.brivofen.hs.carlot.view.NetWorkImageHolderView;

import java.util.List;

public class BannerUtils {

    //设置轮播图--有循环
    public static void setBannerCirCle(MyConvenientBanner mRollViewPager, List<SystemHomeBean.ImageCarouselsBean> mList) {
        // Network holders display the carousel beans passed in by the caller.
        mRollViewPager.setPages(new CBViewHolderCreator<NetWorkImageHolderView>() {
            @Override
            public NetWorkImageHolderView createHolder() {
                return new NetWorkImageHolderView();
            }
        }, mList)
                .setPageIndicator(new int[]{R.mipmap.dot_gray, R.mipmap.dot_green})
                //设置翻页的效果，不需要翻页效果可用不设
                .setPageTransformer(MyConvenientBanner.Transformer.ZoomOutSlideTransformer);
    }

    //设置轮播图--无循环
    public static void setBannerNoCirCle(MyConvenientBannerNoCirCle mRollViewPager) {
        // Local holders show the fixed set from DataUtils.getImages, so this method takes no list.
        mRollViewPager.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, DataUtils.getImages())
                .setPageIndicator(new int[]{R.mipmap.dot_gray, R.mipmap.dot_green})
                //设置翻页的效果，不需要翻页效果可用不设
                .setPageTransformer(MyConvenientBannerNoCirCle.Transformer.AccordionTransformer);
    }

    //设置泊点详情轮播图
    public static void setBannerPoiDetails(MyConvenientBannerNoCirCle mRollViewPager, List<String> mList) {
        // Detail banners feed plain strings to their holders and use a zoom-out slide transition.
        mRollViewPager.setPages(new CBViewHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, mList)
                .setPageIndicator(new int[]{R.mipmap.dot_gray, R.mipmap.dot_green})
                //设置翻页的效果，不需要翻页效果可用不设
                .setPageTransformer(MyConvenientBannerNoCirCle.Transformer.ZoomOutSlideTransformer);
    }

}
