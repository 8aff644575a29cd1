package com.belnelin.luliang.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up a page WebView: JavaScript on, http(s) links stay in the view, other schemes (a pay
 * app's weixin:// or alipays:// link) go to the app that handles them.
 */
public class PayUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static void webPayUtils(final Activity ac, WebView web, String url) {
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    try {
                        ac.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        web.loadUrl(url);
    }
}
