/*
 * Builds server URLs by putting a base address before a path. The base comes from the "api.base"
 * or "web.base" system property, with a built-in default when the property is unset.
 */
package com.belnelin.luliang.http;

import android.content.Context;

import com.belnelin.luliang.tools.PreferenceHelper;

public class UrlTools {

    // 服务项目名
    public static String code = "app-service.example";

    // 主地址
    public static String obtainUrl(String url) {
        return System.getProperty("api.base", "https://api.app-service.example/") + url;
    }

    // 拼接web连接
    public static String obtainWebUrl(String url) {
        return System.getProperty("web.base", "https://www.app-service.example/") + url;
    }

    // 请求端口，含有token和uid验证
    public static String obtainHasUrl(String url , Context mContext) {
        // Appends uid and token from the "carapp" preferences as a new query string, so url should
        // carry no query of its own: "orders" becomes base + "orders?uid=…&token=…".
        return System.getProperty("api.base", "https://api.app-service.example/") + url +
                "?uid=" + PreferenceHelper.readString(mContext,"carapp","uid","") +
                "&token=" + PreferenceHelper.readString(mContext,"carapp","token","");
    }

}
