/*
 * Uploads a file as multipart form data, together with a bath field, to the upload endpoint. It
 * authenticates with uid and token headers read from the carapp preferences. Status 0 passes the
 * data string to back.onResponse. Any other status forwards the server's resmsg, a malformed reply
 * forwards a fixed service-error message, and a network failure forwards an empty string.
 */
package com.belnelin.luliang.model;

import android.content.Context;

import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.MyLog;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

/**
 * 上传文件
 */
public class ImpUpFile {

    /**
     * 上传文件操作
     */
    public void upFile(Context ac, File f,String bath, final InterfaceBack back) throws FileNotFoundException {
        MyLog.log("上传2");
        AsyncHttpClient client = new AsyncHttpClient();
        // If uid or token is missing from preferences, the header is sent as an empty string
        // rather than left out.
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid",""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        String url = UrlTools.obtainUrl("api/mine/uploadFile");
        LogUtils.d("url", url);
        RequestParams rp = new RequestParams();
        // RequestParams throws FileNotFoundException here if the file does not exist, so that
        // failure reaches the caller synchronously before any request is made.
        rp.put("file",f);
        rp.put("bath",bath);
        LogUtils.d("xxmap",rp.toString());
        client.post(ac,url,rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                new String(bytes);
                try {
                    LogUtils.d("xxUpS",new String(bytes,"UTF-8"));
                    JSONObject json = new JSONObject(new String(bytes,"UTF-8"));
                    if(json.getInt("status")==0)
                    {
                        back.onResponse(json.getString("data"));
                    }else
                    {
                        // Unlike the other model classes, this path forwards the server's message.
                        // If resmsg is absent, getString throws and the catch sends the fixed
                        // message instead.
                        back.onErrorResponse(json.getString("resmsg"));
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                    MyLog.log("上传失败"+e.getMessage());
                    // This is the message callers receive when the reply is not the expected JSON.
                    back.onErrorResponse("服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.d("xxE",throwable.toString());
                // A transport failure gives the caller no text; the throwable is only logged.
                back.onErrorResponse("");
            }
        });
    }
}
