/*
 * Holds one menu button's background, icon and width; the setters resolve resource ids through the
 * stored context when they are called.
 */
package com.brivofen.hs.carlot.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单项：背景色、宽度（像素）、图标
 */
public class SwipeMenuItem {
    private Context mContext;
    /**
     * A background or icon that is never set stays null and draws nothing.
     */
    private Drawable background;
    private Drawable icon;
    /**
     * Pixels; left at 0 if never set, which gives the button no width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /**
     * @param colorRes 颜色资源 id（如 R.color.color_delete_cars）
     */
    public void setBackground(int colorRes) {
        background = new ColorDrawable(mContext.getResources().getColor(colorRes));
    }

    public Drawable getBackground() {
        return background;
    }

    public void setIcon(int drawableRes) {
        icon = mContext.getResources().getDrawable(drawableRes);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
