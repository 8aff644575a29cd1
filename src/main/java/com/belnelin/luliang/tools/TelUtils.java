/*
 * Opens the dialer with the number filled in; ACTION_DIAL needs no call permission because the
 * user still places the call.
 */
package com.belnelin.luliang.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TelUtils {

    /** 打开拨号界面 */
    public static void toBohao(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
