/*
 * Logs in with a third-party account by posting open_id and type as form fields to the auto-login
 * endpoint. The client uses a PersistentCookieStore built from the activity, so cookies returned
 * by the server are persisted for other clients that use the same store. Status 0 passes the data
 * string to back.onResponse; any other status, a bad body or a network failure calls
 * onErrorResponse with an empty string. No dialog is involved, so any progress UI is the caller's
 * to close.
 */
package com.belnelin.luliang.model;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.belnelin.luliang.bean.ThreeLogin;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 第三方登录
 */
public class ImpThreeLogin {
    public void threeLogin(Activity ac, ThreeLogin msg, final InterfaceBack back)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        // The cookie store must be set before the request so that session cookies from the login
        // response are saved.
        client.setCookieStore(new PersistentCookieStore(ac));
        String url = UrlTools.obtainUrl("api/user/autoLogin");
        RequestParams rp = new RequestParams();
        rp.put("open_id",msg.open_id);
        rp.put("type",msg.type);
        Log.e("url",url);
        // The whole ThreeLogin object is serialized only for the log; only open_id and type are
        // sent.
        Log.e("js",new Gson().toJson(msg));
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // This decode uses the platform default charset and serves only the log; parsing
                // below uses UTF-8.
                Log.d("xxCarPayS",new String(bytes));
                try {
                    LogUtils.d("xxmsg",new String(bytes,"UTF-8"));
                    JSONObject json = new JSONObject(new String(bytes,"UTF-8"));
                    if(json.getInt("status")==0)
                    {
                        back.onResponse(json.getString("data"));
                    }else
                    {
                        back.onErrorResponse("");
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    back.onErrorResponse("");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network errors and non-2xx replies carry no detail to the caller.
                back.onErrorResponse("");
            }
        });
    }
}
