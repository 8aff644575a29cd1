// Stand-in for the Tencent QQ open SDK (com.tencent.connect.UserInfo), which no registry serves.
// getUserInfo completes through its listener (posted to the main thread) with the signed-in
// user's profile: {ret:0, nickname, gender, figureurl_qq_1}. The nickname ends with the last four
// characters of the openid; there is no avatar, so figureurl_qq_1 is empty.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        String openId = token.getOpenId() == null ? "" : token.getOpenId();
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)));
            response.put("gender", "男");
            response.put("figureurl_qq_1", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
