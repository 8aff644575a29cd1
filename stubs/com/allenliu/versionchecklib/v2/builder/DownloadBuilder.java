// Stand-in for allenliu versionchecklib (com.allenliu.versionchecklib.v2.builder.DownloadBuilder),
// which no registry serves. This build downloads nothing: executeMission logs the offer and ends
// the mission at once as cancelled, so the caller's OnCancelListener carries on.
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.util.Log;

import com.allenliu.versionchecklib.callback.OnCancelListener;

public class DownloadBuilder {

    private final UIData uiData;
    private OnCancelListener onCancelListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public void executeMission(Context context) {
        Log.i("versionchecklib", "no download here: " + uiData.getTitle() + " " + uiData.getContent() + " " + uiData.getDownloadUrl());
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }
}
