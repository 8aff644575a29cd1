/*
 * Posts a phone number and a code type to the sms endpoint and reports the outcome to an
 * InterfaceBack. The JSON status decides the path: status 0 calls onResponse with resmsg, and any
 * other status shows resmsg as a toast and passes it to onErrorResponse. A body that cannot be
 * read and a failed request both show a generic toast and call onErrorResponse with an empty
 * string.
 */
package com.belnelin.luliang.model;

import android.app.Activity;

import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 发送短信验证码
 */
public class ImpSendSms {

    /**
     * type: 1 注册, 3 找回密码, 4 绑定手机. back is called on every path, so the caller can close its
     * dialog.
     */
    public void sendSms(final Activity ac, String phone, int type, final InterfaceBack back) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        rp.put("phone", phone);
        rp.put("type", type);
        client.post(ac, UrlTools.obtainUrl("api/user/sendSms"), rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    LogUtils.d("xxsms", new String(bytes, "UTF-8"));
                    JSONObject json = new JSONObject(new String(bytes, "UTF-8"));
                    // A missing status or resmsg key throws JSONException and ends in the catch
                    // below, the same as a body that is not JSON.
                    if (json.getInt("status") == 0) {
                        back.onResponse(json.getString("resmsg"));
                    } else {
                        ToastUtils.showToast(ac, json.getString("resmsg"));
                        back.onErrorResponse(json.getString("resmsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                    // The error text is empty here because no server message could be read.
                    back.onErrorResponse("");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Both network errors and non-2xx replies arrive here; any body in bytes is not
                // read.
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
                back.onErrorResponse("");
            }
        });
    }
}
