/*
 * Callback that fills each new row's SwipeMenu with items.
 */
package com.brivofen.hs.carlot.view.swipemenulistview;

/**
 * 为 SwipeMenuListView 的每一行建侧滑菜单
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
