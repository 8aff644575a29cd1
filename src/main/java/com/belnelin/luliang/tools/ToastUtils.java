package com.belnelin.luliang.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast mToast;

    /**
     * 弹出土丝
     *
     * @param context
     * @param msg
     */
    public static void showToast(Context context, String msg) {

        if (mToast == null) {
            // The application context, so the shared toast keeps no screen alive.
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        }else {
            mToast.setText(msg);
        }
            mToast.show();

    }

}
