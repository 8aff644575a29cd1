/*
 * Shows a network image in an ImageView through one of two loaders. A SimpleDraweeView goes
 * through its own Fresco pipeline; any other ImageView goes through the shared Universal Image
 * Loader from Util. instance() lazily creates one object, which holds no state.
 */
package com.belnelin.luliang.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.belnelin.luliang.tools.Util;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Loads network images into views; an empty url shows the placeholder.
 */
public class VolleyResponse {

    private static VolleyResponse instance;

    public static VolleyResponse instance() {
        if (instance == null) {
            instance = new VolleyResponse();
        }
        return instance;
    }

    public void getInternetImg(Context context, String url, ImageView view, int defaultImg) {
        // A drawee given a null uri shows the placeholder set just before, so an empty url needs
        // no separate branch here.
        if (view instanceof SimpleDraweeView) {
            SimpleDraweeView drawee = (SimpleDraweeView) view;
            drawee.getHierarchy().setPlaceholderImage(defaultImg);
            drawee.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
            return;
        }
        // For an empty url the default image is set at once and no request is started.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(defaultImg);
            return;
        }
        // The same default image covers the loading, empty and failed states, and loaded images
        // are cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImg)
                .showImageForEmptyUri(defaultImg)
                .showImageOnFail(defaultImg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        Util.getDefaultImageLoader(context).displayImage(url, view, options);
    }
}
