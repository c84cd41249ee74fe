package com.brivofen.hs.carlot.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
 * 循环轮播图：ViewPager 翻到最后一张后接着显示第一张，底部一排指示点标出当前页。
 */
public class MyConvenientBanner extends RelativeLayout {
    private ViewPager viewPager;
    private LinearLayout loPageTurningPoint;
    private CBPageAdapter pageAdapter;
    private List<?> mDatas;
    private int[] page_indicatorId;
    private ArrayList<ImageView> mPointViews = new ArrayList<>();
    /** 翻页效果：support-v4 r7 的 ViewPager 不能设置 PageTransformer，这里只保存所选的值 */
    private Transformer transformer = Transformer.DefaultTransformer;
    private long autoTurningTime;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            int next = viewPager.getCurrentItem() + 1;
            if (next >= pageAdapter.getCount()) {
                next = getStartItem();
            }
            viewPager.setCurrentItem(next);
            handler.postDelayed(adSwitchTask, autoTurningTime);
        }
    };

    public enum Transformer {
        DefaultTransformer, ZoomOutSlideTransformer
    }

    public MyConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public MyConvenientBanner(Context context, AttributeSet attrs) {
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
     * 设置页面：每页由 holderCreator 建的 Holder 显示 datas 中的一项，从第一项开始。
     */
    public <T> MyConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mDatas = datas;
        pageAdapter = new CBPageAdapter<T>(holderCreator, datas);
        pageAdapter.setCanLoop(true);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(getStartItem(), false);
        setPointViews();
        return this;
    }

    /**
     * 设置指示点：{未选中, 选中} 两个图片资源。可在 setPages 之前调用。
     */
    public MyConvenientBanner setPageIndicator(int[] page_indicatorId) {
        this.page_indicatorId = page_indicatorId;
        setPointViews();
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
        return middle - middle % mDatas.size();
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
