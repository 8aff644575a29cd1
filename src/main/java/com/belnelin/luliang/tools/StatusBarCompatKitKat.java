/*
 * Colours the status bar on KitKat, which has no status bar colour call. The window is made
 * translucent so content draws under the bar, and the colour comes from the content view's
 * background or from the collapsing toolbar's scrim.
 */
package com.belnelin.luliang.tools;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.view.WindowManager;

/** Status bar on Android 4.4 (see StatusBarCompat): a translucent bar over a coloured content. */
class StatusBarCompatKitKat {

    static void setStatusBarColor(Activity activity, int statusColor) {
        translucentStatusBar(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content root's background shows through the translucent bar, so the whole content
        // area takes this colour wherever its children leave it uncovered.
        content.setBackgroundColor(statusColor);
    }

    static void translucentStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    static void setStatusBarColorForCollapsingToolbar(Activity activity, AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
                                                      Toolbar toolbar, int statusColor) {
        translucentStatusBar(activity);
        // The CollapsingToolbarLayout draws this scrim colour behind the translucent bar.
        collapsingToolbarLayout.setStatusBarScrimColor(statusColor);
    }
}
