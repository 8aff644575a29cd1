/*
 * Shows a short toast with the given text from any Context.
 */
package com.belnelin.luliang.tools;

import android.content.Context;
import android.widget.Toast;

public class SystemUtil {
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
