package com.belnelin.luliang.tools;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;

/**
 * 设置状态栏属性适配器 Actvitiy中使用setContentView后调用本类的方法即可
 */
public class StatusBarCompat {
    /**
     * 计算状态栏颜色
     *
     * @param color color值
     * @param alpha alpha值
     * @return 最终的状态栏颜色
     */
    static int calculateStatusBarColor(int color, int alpha) {
        // Darkens the color in proportion to alpha. Each channel is scaled by 1 - alpha/255 and
        // rounded, so alpha 51 turns a red of 200 into 160. Alpha 0 keeps the channels, and 255
        // gives black.
        float a = 1 - alpha / 255f;
        // The shift binds tighter than &, so this reads (color >> 16) & 0xff.
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        // The input's own alpha is dropped, and the result is always fully opaque.
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }

    /**
     * 按给定透明度计算颜色后设置状态栏背景色
     *
     * @param activity Activity
     * @param color    状态栏背景色
     * @param alpha    透明度
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color, int alpha) {
        setStatusBarColor(activity, calculateStatusBarColor(color, alpha));
    }

    /**
     * 设置状态栏背景色, Android 4.4以上支持, 如果在Android 4.4以下将不操作
     *
     * @param activity Activity
     * @param color    状态栏背景色和透明度
     */
    public static void setStatusBarColor(@NonNull Activity activity, @ColorInt int color) {
        // The Lollipop check must come first because those versions also pass the KitKat test.
        // Below KitKat nothing happens.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            StatusBarCompatLollipop.setStatusBarColor(activity, color);
        else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            StatusBarCompatKitKat.setStatusBarColor(activity, color);
    }

    /**
     * 透明状态栏, Android 4.4以上支持, 如果在4.4以下 被忽略
     *
     * @param activity Activity
     */
    public static void translucentStatusBar(@NonNull Activity activity) {
        translucentStatusBar(activity, false);
    }

    /**
     * 透明状态栏, Android 4.4以上支持, 如果在4.4以下 被忽略
     *
     * @param activity              Activity
     * @param hideStatusBarBackground 是否隐藏状态栏背景, 隐藏状态栏背景后你会看到content内容直接穿透到StatusBar下, 不需要的话请传 false
     */
    public static void translucentStatusBar(@NonNull Activity activity, boolean hideStatusBarBackground) {
        // Same ordering as setStatusBarColor. The hide flag only reaches the Lollipop path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.translucentStatusBar(activity, hideStatusBarBackground);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            StatusBarCompatKitKat.translucentStatusBar(activity);
        }
    }

    /**
     * 为collapsingtoolbarlayout设置状态栏背景
     *
     * @param activity                  Activity
     * @param appbarLayout              AppBarLayout
     * @param collapsingToolbarLayout   CollapsingToolbarLayout
     * @param toolbar                   Toolbar
     * @param statusColor               状态栏颜色
     */
    public static void setStatusBarColorForCollapsingToolbar(@NonNull Activity activity, AppBarLayout appbarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar, @ColorInt int statusColor) {
        // Same ordering. Below KitKat the toolbar layout is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarCompatLollipop.setStatusBarColorForCollapsingToolbar(activity, appbarLayout, collapsingToolbarLayout, toolbar, statusColor);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            StatusBarCompatKitKat.setStatusBarColorForCollapsingToolbar(activity, appbarLayout, collapsingToolbarLayout, toolbar, statusColor);
        }
    }
}
