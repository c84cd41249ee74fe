/*
 * Static helpers: an application reference stored once, and a density-based dp-to-pixel
 * conversion.
 */
package com.brivofen.hs.carlot.utils;

import android.content.Context;

import com.brivofen.hs.carlot.main.MyApplication;

/**
 * 图片与尺寸工具类。The application is handed over once at the splash, before any other use.
 */
public class BitmapUtils {

    private static MyApplication mApp;

    public static void setMyApplication(MyApplication app) {
        mApp = app;
    }

    /**
     * dp 转 px，按屏幕密度四舍五入，如密度 2.0 时 90dp 为 180px。
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: density
        // 1.5 and 3dp give 4.5 + 0.5, so 5px.
        return (int) (dp * density + 0.5f);
    }
}
