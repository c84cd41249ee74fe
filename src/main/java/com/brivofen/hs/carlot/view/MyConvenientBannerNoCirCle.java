/*
 * Non-looping banner built on BannerLayout. setPages installs a plain adapter with one page per
 * data item, starting at the first page, and builds the dots. setPointViewVisible hides or shows
 * the whole dot row without rebuilding it, so it works before or after setPages. Setters return
 * this so calls can be chained.
 */
package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.CBViewHolderCreator;

import java.util.List;

/**
 * 不循环的轮播图：页数即数据项数，底部一排指示点标出当前页。
 */
public class MyConvenientBannerNoCirCle extends BannerLayout {
    /** 翻页效果：support-v4 r7 的 ViewPager 不能设置 PageTransformer，这里只保存所选的值 */
    private Transformer transformer = Transformer.DefaultTransformer;

    public enum Transformer {
        DefaultTransformer, AccordionTransformer, ZoomOutSlideTransformer
    }

    public MyConvenientBannerNoCirCle(Context context) {
        this(context, null);
    }

    public MyConvenientBannerNoCirCle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置页面：每页由 holderCreator 建的 Holder 显示 datas 中的一项。
     */
    public <T> MyConvenientBannerNoCirCle setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        setPages(holderCreator, datas, false);
        // Rebuilding the dots here covers an indicator set earlier, when there was no data yet.
        setPointViews();
        return this;
    }

    public MyConvenientBannerNoCirCle setPageIndicator(int[] page_indicatorId) {
        setIndicator(page_indicatorId);
        return this;
    }

    public MyConvenientBannerNoCirCle setPageTransformer(Transformer transformer) {
        this.transformer = transformer;
        return this;
    }

    /**
     * 显示或隐藏指示点。可在 setPages 之前调用。
     */
    public void setPointViewVisible(boolean visible) {
        // GONE rather than INVISIBLE also takes the row out of layout.
        loPageTurningPoint.setVisibility(visible ? VISIBLE : GONE);
    }
}
