/*
 * Holds one swipe row's menu: the context a creator can use to build SwipeMenuItems, and the items
 * in the order added. That order is their left-to-right layout and the index reported on click.
 */
package com.brivofen.hs.carlot.view.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：菜单项自左向右排列
 */
public class SwipeMenu {
    private Context mContext;
    private List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        // The live list is returned, so changes made through it change the menu.
        return mItems;
    }
}
