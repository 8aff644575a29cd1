/*
 * Downloads the list of dirty words with a parameterless GET and reports it through an
 * InterfaceBack callback. The caller's dialog is dismissed on every outcome. Status 0 passes the
 * data field as a string; any other status, a malformed body or a network failure calls
 * onErrorResponse with an empty string, so the caller cannot tell these failures apart.
 */
package com.belnelin.luliang.model;

import android.app.Dialog;

import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.LogUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 获取脏话列表
 */
public class ImpObtainZangci {

    public void obtainZangciMsg(Dialog dialog, InterfaceBack back) {
        AsyncHttpClient client = new AsyncHttpClient();
        // No query string or headers are added, so the request carries no user identity.
        String url = UrlTools.obtainUrl("api/system/getDirtyWords");
        LogUtils.d("xxurl", url);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    dialog.dismiss();
                    LogUtils.d("xxzangciS",new String(bytes,"UTF-8"));
                    JSONObject json = new JSONObject(new String(bytes,"UTF-8"));
                    // The data field is read as a string; the caller has to parse the list out of
                    // it.
                    if(json.getInt("status")==0)
                    {
                        back.onResponse(json.getString("data"));
                    }else
                    {
                        back.onErrorResponse("");
                    }
                }catch (Exception e)
                {
                    // Parse failures also close the dialog, so the dialog never stays open.
                    dialog.dismiss();
                    e.printStackTrace();
                    back.onErrorResponse("");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // HTTP error codes and connection failures both end here.
                dialog.dismiss();
                back.onErrorResponse("");
            }
        });
    }
}
