package com.belnelin.luliang.ui;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // SimpleDraweeView needs Fresco before any layout holding one is inflated.
        Fresco.initialize(this);
    }
}
