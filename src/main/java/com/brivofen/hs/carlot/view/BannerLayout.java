/*
 * Shared base for both banners. The constructor stacks a full-size ViewPager and a bottom-centred
 * row of indicator dots; setPages installs a CBPageAdapter, and setPointViews builds one dot per
 * data item. Every page selection repaints the dots, taking the selected or unselected image from
 * page_indicatorId. Dots appear only once both the data and the indicator images are set, in
 * either order, because each setter rebuilds the row and the row stays empty while either is
 * missing.
 */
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
 * 轮播图的共同部分：一个 ViewPager 显示各页，底部一排指示点标出当前页。
 */
abstract class BannerLayout extends RelativeLayout {
    protected ViewPager viewPager;
    protected LinearLayout loPageTurningPoint;
    protected CBPageAdapter pageAdapter;
    protected List<?> mDatas;
    /**
     * Two drawable ids: index 0 for unselected dots, index 1 for the selected one.
     */
    private int[] page_indicatorId;
    private ArrayList<ImageView> mPointViews = new ArrayList<>();

    BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dp(10);
        addView(loPageTurningPoint, params);
        // Dots are refreshed on selection, not while scrolling, so the highlight moves once the
        // pager settles on a page.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updatePointViews();
            }
        });
    }

    /**
     * 每页由 holderCreator 建的 Holder 显示 datas 中的一项；canLoop 时翻过最后一项接着显示第一项。
     */
    protected <T> void setPages(CBViewHolderCreator holderCreator, List<T> datas, boolean canLoop) {
        mDatas = datas;
        pageAdapter = new CBPageAdapter<T>(holderCreator, datas);
        pageAdapter.setCanLoop(canLoop);
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * 指示点：{未选中, 选中} 两个图片资源。可在设置页面之前调用。
     */
    protected void setIndicator(int[] page_indicatorId) {
        this.page_indicatorId = page_indicatorId;
        setPointViews();
    }

    protected void setPointViews() {
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        // Clearing first and returning here leaves an empty dot row, so calling this with only one
        // of the two inputs set is harmless.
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
        // With looping, the pager position can be far beyond the data size, so the adapter's real
        // position maps it back to the index into mDatas that the dots are numbered by.
        int current = pageAdapter.getRealPosition(viewPager.getCurrentItem());
        for (int i = 0; i < mPointViews.size(); i++) {
            mPointViews.get(i).setImageResource(page_indicatorId[i == current ? 1 : 0]);
        }
    }

    private int dp(int dp) {
        // Converts dp to pixels, truncating; 10 dp at density 1.5 gives 15 px, and 4 dp gives 6.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
