/*
 * Fetches a piece of text for a given key from the server with an HTTP GET and hands the outcome
 * to an InterfaceBack callback. The dialog passed in is dismissed on success, error and network
 * failure alike, so the caller should show it before calling. A status of 0 delivers the data
 * string; any other status, a parse error or a network failure ends in onErrorResponse with an
 * empty string.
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
 * 按key获取文字信息
 */
public class ImpObtainText {

    /**
     * The dialog and back are used inside the handler after this method has returned, so both must
     * be non-null when the response arrives.
     */
    public void obtainTextMsg(Dialog dialog, String key, InterfaceBack back) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = UrlTools.obtainUrl("api/system/getContent");
        // The key is the only query parameter and is appended as given.
        url += "?key=" + key;
        LogUtils.d("xxurl", url);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    // The dialog is dismissed before parsing so it closes even if the JSON below
                    // throws; the catch dismisses it again for that case.
                    dialog.dismiss();
                    LogUtils.d("xxtextS",new String(bytes,"UTF-8"));
                    JSONObject json = new JSONObject(new String(bytes,"UTF-8"));
                    // Only status 0 counts as success, and the error path sends an empty string,
                    // so callers never see the server's reason.
                    if(json.getInt("status")==0)
                    {
                        back.onResponse(json.getString("data"));
                    }else
                    {
                        back.onErrorResponse("");
                    }
                }catch (Exception e)
                {
                    // A body that is not JSON, or lacks status or data, lands here.
                    dialog.dismiss();
                    e.printStackTrace();
                    back.onErrorResponse("");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                dialog.dismiss();
                back.onErrorResponse("");
            }
        });
    }
}
