/*
 * Shows a horizontal row of equal-width text tabs, each paired with a panel view. Tapping a tab
 * opens its panel in a full-width PopupWindow just below the row, over a mask that fills the space
 * down to the bottom of the window. selectPosition records the open tab (-1 when none). It is
 * cleared, together with the tab's selected state, only in the popup's dismiss listener, which
 * onPressBack triggers.
 */
package com.hs.expandtabview.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hs.expandtabview.R;

import java.util.ArrayList;

/**
 * 一排筛选标签，点击标签在其下方弹出对应的面板，再点遮罩或返回键收起
 */
public class ExpandTabView extends LinearLayout {

    private ArrayList<TextView> mTabs = new ArrayList<TextView>();
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private PopupWindow popupWindow;
    private int selectPosition = -1;

    public ExpandTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 标签文字与面板一一对应，按顺序排列
     */
    public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
        // The open popup must be dismissed before mTabs is cleared, because its dismiss listener
        // indexes mTabs and mViewArray with the old selectPosition.
        onPressBack();
        removeAllViews();
        mTabs.clear();
        mViewArray = new ArrayList<View>(viewArray);
        // The selected state set comes first because the first matching entry wins and the empty
        // set matches every state.
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.expand_tab_text_selected), getResources().getColor(R.color.expand_tab_text)});
        // textArray must have at least as many entries as viewArray, since one tab is built per
        // panel and its text is read by the same index.
        for (int i = 0; i < viewArray.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(textArray.get(i));
            tab.setTextColor(colors);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before onPressBack, which resets selectPosition to -1 through the
                    // dismiss listener. Tapping the open tab therefore only closes it, while
                    // tapping another closes the current one and opens the new one.
                    boolean open = selectPosition == position;
                    onPressBack();
                    if (!open) {
                        showPanel(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.expand_tab_height), 1));
            mTabs.add(tab);
        }
    }

    private void showPanel(int position) {
        View panel = mViewArray.get(position);
        // A view can have only one parent, and the previous popup's container still holds the
        // panel, so it is detached before being added again.
        if (panel.getParent() != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        FrameLayout content = new FrameLayout(getContext());
        content.setBackgroundColor(getResources().getColor(R.color.expand_tab_mask));
        content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressBack();
            }
        });
        int[] location = new int[2];
        getLocationInWindow(location);
        // Space from the bottom of this row to the bottom of the root view. With a root 1920 px
        // tall and the row at y 300 and 120 px high, the popup is 1500 px; a result of 0 or less
        // falls back to WRAP_CONTENT.
        int height = getRootView().getHeight() - location[1] - getHeight();
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background, together with the focusable flag, lets outside touches and
        // the back key dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selectPosition >= 0) {
                    mTabs.get(selectPosition).setSelected(false);
                    if (mViewArray.get(selectPosition) instanceof ViewBaseAction) {
                        ((ViewBaseAction) mViewArray.get(selectPosition)).hide();
                    }
                }
                selectPosition = -1;
            }
        });
        selectPosition = position;
        mTabs.get(position).setSelected(true);
        if (panel instanceof ViewBaseAction) {
            ((ViewBaseAction) panel).show();
        }
        popupWindow.showAsDropDown(this);
    }

    /**
     * 收起打开的面板；有面板被收起时返回 true
     */
    public boolean onPressBack() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 设置第 position 个标签显示的文字
     */
    public void setTitle(String valueText, int position) {
        // Only the upper bound is checked, so position must not be negative.
        if (position < mTabs.size()) {
            mTabs.get(position).setText(valueText);
        }
    }

    public String getTitle(int position) {
        if (position < mTabs.size()) {
            return mTabs.get(position).getText().toString();
        }
        return "";
    }
}
