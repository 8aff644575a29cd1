/*
 * Starts navigation to a latitude and longitude in the Baidu or Gaode app. haveBaidu and haveGaode
 * let a screen check beforehand. gaode and baidu check again, show a toast when the app is absent,
 * and otherwise send an ACTION_VIEW intent with that app's own uri scheme, bound to its package.
 */
package com.belnelin.luliang.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * Navigation through an installed map app (Baidu or Gaode).
 */
public class ChooseMapUtils {

    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String GAODE = "com.autonavi.minimap";

    public static boolean haveBaidu(Context context) {
        return isInstalled(context, BAIDU);
    }

    public static boolean haveGaode(Context context) {
        return isInstalled(context, GAODE);
    }

    /**
     * A package lookup with no flags is enough for this check: NameNotFoundException means the
     * package is not installed.
     */
    private static boolean isInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns true when the app is absent, after showing the toast, so the caller can simply
     * return.
     */
    private static boolean missing(Context context, String pkg) {
        if (isInstalled(context, pkg)) {
            return false;
        }
        Toast.makeText(context, "您尚未安装地图软件", Toast.LENGTH_LONG).show();
        return true;
    }

    /** 高德导航 */
    public static void gaode(Context context, String lat, String lng) {
        if (missing(context, GAODE)) {
            return;
        }
        // The coordinate strings are put into the uri exactly as the caller passed them.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                + context.getPackageName() + "&lat=" + lat + "&lon=" + lng + "&dev=0"));
        // setPackage keeps the intent from resolving to any other app that handles the same
        // scheme.
        intent.setPackage(GAODE);
        context.startActivity(intent);
    }

    /** 百度导航 */
    public static void baidu(Context context, String lat, String lng) {
        if (missing(context, BAIDU)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination="
                + lat + "," + lng + "&coord_type=gcj02&mode=driving"));
        intent.setPackage(BAIDU);
        context.startActivity(intent);
    }
}
