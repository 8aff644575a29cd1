package com.belnelin.luliang.ui;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric uses this in place of MyApplication (its "Test" + name rule). The host has no
 * native library dir, so SoLoader is put in test mode before Fresco.initialize runs.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
