package com.belnelin.luliang.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belnelin.luliang.dialog.LoadingDialog;
import com.belnelin.luliang.http.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. ac is the screen in front (set again in onResume); dialog is this
 * screen's loading dialog. Subclasses bind ButterKnife and register in ActivityStack themselves.
 */
public class BaseActivity extends Activity {

    public static Activity ac;
    public Dialog dialog;

    private static PermissionListener mListener;
    private static final int PERMISSION_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ac = this;
        dialog = LoadingDialog.loadingDialog(this, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ac = this;
    }

    public void init() {
    }

    /**
     * Asks the screen in front for the permissions not yet granted; granted() at once if none.
     */
    public static void requestRuntimePermissions(String[] permissions, PermissionListener listener) {
        mListener = listener;
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ac.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        if (list.isEmpty()) {
            listener.granted();
        } else {
            ac.requestPermissions(list.toArray(new String[list.size()]), PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_CODE || mListener == null) {
            return;
        }
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (deniedPermissions.isEmpty()) {
            mListener.granted();
        } else {
            mListener.denied(deniedPermissions);
        }
    }
}
