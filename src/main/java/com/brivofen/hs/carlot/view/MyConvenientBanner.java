/*
 * Looping banner built on BannerLayout. setPages installs a looping adapter, jumps without
 * animation to a middle page that shows the first item, and builds the dots. startTurning posts a
 * task on a main-thread handler that advances one page and reposts itself until stopTurning
 * removes it. When the task reaches the adapter's end, it wraps back to the middle start page.
 */
package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.CBViewHolderCreator;

import java.util.List;

/**
 * 循环轮播图：ViewPager 翻到最后一张后接着显示第一张，底部一排指示点标出当前页。
 */
public class MyConvenientBanner extends BannerLayout {
    /** 翻页效果：support-v4 r7 的 ViewPager 不能设置 PageTransformer，这里只保存所选的值 */
    private Transformer transformer = Transformer.DefaultTransformer;
    private long autoTurningTime;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            // Reaching the last page resets to the start page, which shows item 0 again, so the
            // visible order stays continuous.
            if (next >= pageAdapter.getCount()) {
                next = getStartItem();
            }
            viewPager.setCurrentItem(next);
            // Reposting from inside the task keeps the cycle going; only stopTurning or another
            // startTurning breaks it.
            handler.postDelayed(adSwitchTask, autoTurningTime);
        }
    };

    public enum Transformer {
        DefaultTransformer, ZoomOutSlideTransformer
    }

    public MyConvenientBanner(Context context) {
        this(context, null);
    }

    public MyConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置页面：每页由 holderCreator 建的 Holder 显示 datas 中的一项，从第一项开始。
     */
    public <T> MyConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        setPages(holderCreator, datas, true);
        // false skips the animation, so the long jump to the middle isn't shown scrolling.
        viewPager.setCurrentItem(getStartItem(), false);
        setPointViews();
        return this;
    }

    public MyConvenientBanner setPageIndicator(int[] page_indicatorId) {
        setIndicator(page_indicatorId);
        return this;
    }

    public MyConvenientBanner setPageTransformer(Transformer transformer) {
        this.transformer = transformer;
        return this;
    }

    /**
     * 每隔 autoTurningTime 毫秒自动翻到下一页
     */
    public void startTurning(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        // Removing any pending task first keeps repeated calls from running two cycles at once.
        handler.removeCallbacks(adSwitchTask);
        handler.postDelayed(adSwitchTask, autoTurningTime);
    }

    public void stopTurning() {
        handler.removeCallbacks(adSwitchTask);
    }

    /**
     * 循环时从中间开始（对应第一项），两边都能翻很多页
     */
    private int getStartItem() {
        int middle = pageAdapter.getCount() / 2;
        // Rounding the middle down to a multiple of the item count lands on item 0; if the adapter
        // reported 300 pages for 4 items, middle is 150 and the start page is 148.
        return middle - middle % mDatas.size();
    }
}
