/*
 * Wraps android-async-http calls to the app server. Each call sends the stored uid and token as
 * headers and expects a JSON body with an integer "status" and a "resmsg" message. Status 0 hands
 * a string to callback.onResponse: "data" for postHttp, getHttp and getHttpNoDialog, and "resmsg"
 * for postNoDataHttp and getNodateHttp. Any other status goes to onErrorResponse with a toast of
 * resmsg, and 106 also clears the stored token, finishes the tracked activities and opens
 * LoginActivity. Every method except getHttpNoDialog dismisses the passed dialog on each outcome,
 * so that dialog must be non-null.
 */
package com.belnelin.luliang.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class AsyncHttpUtls {

    /**
     * 发起网络请求
     *
     * @param map
     * @param callback
     */
    public static void postHttp(final Activity activity , final Dialog dialog, String url, final RequestParams map, final InterfaceBack callback) {
        // A new client is made per call. The uid and token are read from the "carapp" preferences
        // at call time, and are an empty string when absent.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid" , PreferenceHelper.readString(activity , "carapp" , "uid" , ""));
        client.addHeader("token" , PreferenceHelper.readString(activity , "carapp" , "token" , ""));

        LogUtils.d("xxurl" , url);
        LogUtils.d("xxmap" , map.toString());

        client.post(url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Dismissed before parsing, so the dialog closes even when the body is not
                    // JSON.
                    dialog.dismiss();
                    LogUtils.d("xxmsg" , new String(responseBody, "UTF-8"));
                    // The body is decoded as UTF-8. A non-JSON body or a missing "status" throws
                    // JSONException, which lands in the catch below.
                    JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));

                    if (json.getInt("status") == 0) {
                        // An exception thrown by the caller's onResponse is caught by the same
                        // catch, which then calls onErrorResponse too, so one request can trigger
                        // both callbacks.
                        callback.onResponse(json.getString("data"));
                    } else {
                        // Status 106 clears the saved token, finishes every activity tracked by
                        // ActivityStack and starts LoginActivity from this activity. The error
                        // callback and toast below still run afterwards.
                        if (json.getInt("status") == 106) {
                            PreferenceHelper.write(activity , "carapp" , "token" , "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(activity , LoginActivity.class);
                            activity.startActivity(intent);
                        }
                        // The error callback gets an empty string here; the server message appears
                        // only as a toast.
                        callback.onErrorResponse("");
                        ToastUtils.showToast(activity , json.getString("resmsg"));
                    }
                } catch (Exception e) {
                    // Reached on parse errors and on exceptions from the callback, and shows a
                    // generic service error toast.
                    callback.onErrorResponse("");
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtils.showToast(activity , "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport or HTTP failure: the dialog is closed, the error callback gets "", and
                // the Throwable's text is logged.
                dialog.dismiss();
                callback.onErrorResponse("");
                LogUtils.d("xxE" , error.toString());
                ToastUtils.showToast(activity , "服务异常，请稍后再试");
            }
        });
    }

    /**
     * 发起网络请求
     *
     * @param map
     * @param callback
     */
    public static void postNoDataHttp(final Activity activity , final Dialog dialog, String url, RequestParams map, final InterfaceBack callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid" , PreferenceHelper.readString(activity , "carapp" , "uid" , ""));
        client.addHeader("token" , PreferenceHelper.readString(activity , "carapp" , "token" , ""));

        LogUtils.d("xxurl" , url);
        LogUtils.d("xxmap" , map.toString());

        client.post(url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dialog.dismiss();
                    LogUtils.d("xxmsg" , new String(responseBody, "UTF-8"));
                    JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));

                    if (json.getInt("status") == 0) {
                        // Unlike postHttp, success returns the "resmsg" message instead of "data",
                        // for replies that carry no payload.
                        callback.onResponse(json.getString("resmsg"));
                    } else {
                        if (json.getInt("status") == 106) {
                            PreferenceHelper.write(activity , "carapp" , "token" , "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(activity , LoginActivity.class);
                            activity.startActivity(intent);
                        }
                        // The server message goes to onErrorResponse as well as to the toast.
                        callback.onErrorResponse(json.getString("resmsg"));
                        ToastUtils.showToast(activity , json.getString("resmsg"));
                    }
                } catch (Exception e) {
                    // On the catch path the error callback gets the generic error text rather than
                    // "".
                    callback.onErrorResponse("服务异常，请稍后再试");
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtils.showToast(activity , "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unlike postHttp, the failure is not logged here.
                callback.onErrorResponse("");
                dialog.dismiss();
                ToastUtils.showToast(activity , "服务异常，请稍后再试");
            }
        });
    }

    /**
     * 发起网络请求
     *
     * @param url
     * @param callback
     */
    public static void getHttp(final Activity activity , final Dialog dialog, String url, final InterfaceBack callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid" , PreferenceHelper.readString(activity , "carapp" , "uid" , ""));
        client.addHeader("token" , PreferenceHelper.readString(activity , "carapp" , "token" , ""));
        LogUtils.d("xxurl" , url);

        // GET with the activity as the request context. Query parameters must already be part of
        // url, because none are passed separately.
        client.get(activity, url,  new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dialog.dismiss();
                    // This variant does not log the response body.
                    JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));

                    if (json.getInt("status") == 0) {
                        callback.onResponse(json.getString("data"));
                    } else {
                        if (json.getInt("status") == 106) {
                            PreferenceHelper.write(activity , "carapp" , "token" , "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(activity , LoginActivity.class);
                            activity.startActivity(intent);
                        }
                        ToastUtils.showToast(activity , json.getString("resmsg"));
                        callback.onErrorResponse("");
                    }

                } catch (Exception e) {
                    // Unlike the other methods, a parse or callback exception here shows no toast;
                    // the caller only gets onErrorResponse("").
                    dialog.dismiss();
                    callback.onErrorResponse("");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                callback.onErrorResponse("");
                ToastUtils.showToast(activity , "服务异常，请稍后再试");
            }
        });
    }

    /**
     * 发起网络请求
     *
     * @param url
     * @param callback
     */
    public static void getNodateHttp(final Activity activity , final Dialog dialog, String url, final InterfaceBack callback) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid" , PreferenceHelper.readString(activity , "carapp" , "uid" , ""));
        client.addHeader("token" , PreferenceHelper.readString(activity , "carapp" , "token" , ""));
        LogUtils.d("xxurl" , url);

        client.get(activity, url,  new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dialog.dismiss();
                    LogUtils.d("xxmsg" , new String(responseBody, "UTF-8"));
                    JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));

                    if (json.getInt("status") == 0) {
                        // Success yields "resmsg", as in postNoDataHttp, while every error path
                        // passes "".
                        callback.onResponse(json.getString("resmsg"));
                    } else {
                        if (json.getInt("status") == 106) {
                            PreferenceHelper.write(activity , "carapp" , "token" , "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(activity , LoginActivity.class);
                            activity.startActivity(intent);
                        }
                        ToastUtils.showToast(activity , json.getString("resmsg"));
                        callback.onErrorResponse("");
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    callback.onErrorResponse("");
                    e.printStackTrace();
                    ToastUtils.showToast(activity , "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                callback.onErrorResponse("");
                ToastUtils.showToast(activity , "服务异常，请稍后再试");
            }
        });
    }


    /**
     * 发起网络请求
     *
     * @param url
     * @param callback
     */
    public static void getHttpNoDialog(final Activity activity , String url, final InterfaceBack callback) {
        // Takes no dialog and dismisses none. Otherwise it matches getHttp, including the 106
        // logout path, and also logs the body and shows a toast when an exception is caught.
        AsyncHttpClient client = new AsyncHttpClient();
        LogUtils.d("xxurl" , url);
        client.addHeader("uid" , PreferenceHelper.readString(activity , "carapp" , "uid" , ""));
        client.addHeader("token" , PreferenceHelper.readString(activity , "carapp" , "token" , ""));

        client.get(activity, url,  new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    LogUtils.d("xxmsg" , new String(responseBody, "UTF-8"));
                    JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));

                    if (json.getInt("status") == 0) {
                        callback.onResponse(json.getString("data"));
                    } else {
                        if (json.getInt("status") == 106) {
                            PreferenceHelper.write(activity , "carapp" , "token" , "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(activity , LoginActivity.class);
                            activity.startActivity(intent);
                        }
                        ToastUtils.showToast(activity , json.getString("resmsg"));
                        callback.onErrorResponse("");
                    }
                } catch (Exception e) {
                    callback.onErrorResponse("");
                    e.printStackTrace();
                    ToastUtils.showToast(activity , "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.onErrorResponse("");
                ToastUtils.showToast(activity , "服务异常，请稍后再试");
            }
        });
    }
}
