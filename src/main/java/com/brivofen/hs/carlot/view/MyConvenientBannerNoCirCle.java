package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 不循环的轮播图：页数即数据项数，底部一排指示点标出当前页。
 */
public class MyConvenientBannerNoCirCle extends RelativeLayout {
    private ViewPager viewPager;
    private LinearLayout loPageTurningPoint;
    private CBPageAdapter pageAdapter;
    private List<?> mDatas;
    private int[] page_indicatorId;
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    /** 翻页效果：support-v4 r7 的 ViewPager 不能设置 PageTransformer，这里只保存所选的值 */
    private Transformer transformer = Transformer.DefaultTransformer;

    public enum Transformer {
        DefaultTransformer, AccordionTransformer, ZoomOutSlideTransformer
    }

    public MyConvenientBannerNoCirCle(Context context) {
        super(context);
        init(context);
    }

    public MyConvenientBannerNoCirCle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dp(10);
        addView(loPageTurningPoint, params);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePointViews();
            }
        });
    }

    /**
     * 设置页面：每页由 holderCreator 建的 Holder 显示 datas 中的一项。
     */
    public <T> MyConvenientBannerNoCirCle setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mDatas = datas;
        pageAdapter = new CBPageAdapter<T>(holderCreator, datas);
        viewPager.setAdapter(pageAdapter);
        setPointViews();
        return this;
    }

    /**
     * 设置指示点：{未选中, 选中} 两个图片资源。可在 setPages 之前调用。
     */
    public MyConvenientBannerNoCirCle setPageIndicator(int[] page_indicatorId) {
        this.page_indicatorId = page_indicatorId;
        setPointViews();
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
        loPageTurningPoint.setVisibility(visible ? VISIBLE : GONE);
    }

    private void setPointViews() {
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        if (mDatas == null || page_indicatorId == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(dp(4), 0, dp(4), 0);
            mPointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }
        updatePointViews();
    }

    private void updatePointViews() {
        int current = pageAdapter.getRealPosition(viewPager.getCurrentItem());
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(page_indicatorId[i == current ? 1 : 0]);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
