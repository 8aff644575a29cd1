package com.belnelin.luliang.tools;

import android.graphics.Bitmap;

public class ViewUtil {

    /**
     * Scales to width × height; with adjust the aspect ratio is kept inside that box.
     */
    public static Bitmap reduce(Bitmap bitmap, int width, int height, boolean adjust) {
        if (adjust) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            width = (int) (bitmap.getWidth() * scale);
            height = (int) (bitmap.getHeight() * scale);
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
