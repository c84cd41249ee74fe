// Stand-in for the icon tab indicator library (com.githang.viewpagerindicator): a row of tabs, one
// per pager page, each showing the page's icon above its title. The current page's tab is
// selected; tapping a tab switches the pager. Tabs use this package's R (style TabView, colour
// tab_text_selector, styleable TabView for the icon size).
package com.githang.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconTabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;

    public IconTabPageIndicator(Context context) {
        this(context, null);
    }

    public IconTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The pager's adapter must already be set and implement IconPagerAdapter. */
    public void setViewPager(ViewPager view) {
        // With no adapter on the pager, this stub fails with a NullPointerException in
        // notifyDataSetChanged, while the library's indicator throws IllegalStateException.
        mViewPager = view;
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Page changes seen by the indicator are passed on to listener. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        IconPagerAdapter iconAdapter = (IconPagerAdapter) adapter;
        TypedArray a = getContext().obtainStyledAttributes(null, R.styleable.TabView, R.attr.tabView, R.style.TabView);
        int iconWidth = a.getDimensionPixelSize(R.styleable.TabView_iconWidth, 0);
        int iconHeight = a.getDimensionPixelSize(R.styleable.TabView_iconHeight, 0);
        a.recycle();
        for (int i = 0; i < iconAdapter.getCount(); i++) {
            TextView tab = new TextView(getContext(), null, R.attr.tabView, R.style.TabView);
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text_selector));
            Drawable icon = getResources().getDrawable(iconAdapter.getIconResId(i));
            icon.setBounds(0, 0, iconWidth > 0 ? iconWidth : icon.getIntrinsicWidth(),
                    iconHeight > 0 ? iconHeight : icon.getIntrinsicHeight());
            tab.setCompoundDrawables(null, icon, null, null);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelectedTab(mViewPager.getCurrentItem());
    }

    private void setSelectedTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setSelectedTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
