/*
 * Sets or hides the status bar colour on Lollipop and later through Window.setStatusBarColor.
 * setStatusBarColor gives a solid bar with the content laid out below it. translucentStatusBar
 * lets the layout extend under the bar, and the collapsing-toolbar variant combines that with a
 * scrim colour.
 */
package com.belnelin.luliang.tools;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar on Android 5.0+ (see StatusBarCompat). */
class StatusBarCompatLollipop {

    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared; otherwise the system draws its own tint and
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }

    static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lays the content out under the status bar and keeps the insets stable when the system
        // bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (hideStatusBarBackground) {
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Without the transparent colour, the system keeps a semi-transparent tint over the
            // content drawn beneath the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
                                                      Toolbar toolbar, int statusColor) {
        // Passing true makes the bar fully transparent, so the status bar scrim set next supplies
        // the colour.
        translucentStatusBar(activity, true);
        collapsingToolbarLayout.setStatusBarScrimColor(statusColor);
    }
}
