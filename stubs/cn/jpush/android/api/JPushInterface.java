// Stand-in for JPush (cn.jpush.android.api.JPushInterface), which no registry serves. No push
// service here: the registration id is made once per install and kept, and setAlias stores the
// alias; both live in the shared preferences file "jpush".
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class JPushInterface {

    private static final String PREFS = "jpush";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            id = sb.substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /** sequence only matches the reply in the real service; there is no reply here. */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }
}
