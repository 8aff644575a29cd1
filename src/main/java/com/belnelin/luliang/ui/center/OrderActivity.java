/*
 * Order-confirmation screen that shows an order passed in by intent and runs payment for it.
 * Tapping pay fetches the wallet balance, shows a payment-method dialog, and maps the choice to a
 * payWay code (Alipay 1, WeChat 0, balance 2). That code and the order number are posted to the
 * pay-off endpoint. On success the returned data goes to pay, which starts Alipay on a worker
 * thread, sends a WeChat request, or opens the result screen directly for balance. Alipay results
 * return to the main thread through mHandler as message 1 and lead to the result screen with "OK"
 * or "FALSE".
 */
package com.belnelin.luliang.ui.center;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.OrderMsg;
import com.belnelin.luliang.bean.WalletMsg;
import com.belnelin.luliang.dialog.PayChoseDialog;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.PermissionListener;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.belnelin.luliang.wxapi.WeChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import cz.msebera.android.httpclient.Header;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends BaseActivity {

    private static final String TAG = "OrderActivity";
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_choserange)
    TextView mTvChoserange;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_tf_time)
    TextView mTvTfTime;
    @BindView(R.id.rl_tf_time)
    RelativeLayout mRlTfTime;
    @BindView(R.id.tv_STF_time)
    TextView mTvStfTime;
    @BindView(R.id.rl_STF_time)
    RelativeLayout mRlStfTime;
    @BindView(R.id.tv_tf_content)
    TextView mTvTfContent;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.rl_pay)
    RelativeLayout mRlPay;
    /**
     * Shared parser for the wallet response.
     */
    private Gson gson = new Gson();
    private OrderMsg orderMsg;
    /**
     * Order number from the "order" extra, sent as orderNo when requesting payment data.
     */
    private String order;
    /**
     * Runtime permission requested on Android 6.0 and later before any payment call is made.
     */
    private static String[] PERMISSIONS_PHONE_STATE = {
            Manifest.permission.READ_PHONE_STATE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);
        ac = this;
        ButterKnife.bind(this);
        ActivityStack.create().addActivity(this);
        mTvTitle.setText("提交订单");
        order = getIntent().getStringExtra("order");
        // Both extras are required: orderMsg is dereferenced immediately below, so a missing extra
        // fails here in onCreate.
        orderMsg = (OrderMsg) getIntent().getSerializableExtra("orderMsg");
        mTvChoserange.setText(orderMsg.fanwei);
        mTvTfTime.setText(orderMsg.time);
        mTvStfTime.setText(orderMsg.StfTime);
        LogUtils.e("投放日期：" + orderMsg.StfTime);
        // The count is shown with a unit suffix, e.g. num 3 displays as "3次".
        mTvNum.setText(orderMsg.num + "次");
        mTvTfContent.setText(orderMsg.content);
        // This text is later passed to the payment dialog as the amount to show, while the request
        // itself sends orderMsg.money as the price.
        mTvMoney.setText(orderMsg.price);
    }

    @OnClick({R.id.rl_left, R.id.rl_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                // Finishing through ActivityStack keeps the stack that was added to in onCreate in
                // step.
                ActivityStack.create().finishActivity(this);
                break;
            case R.id.rl_pay:
                getMyWallet();
                break;
        }
    }

    /**
     * Fetches the balance first so the payment dialog can show it next to the order amount;
     * payment only proceeds from inside the dialog callback.
     */
    private void getMyWallet() {
        String url = UrlTools.obtainUrl("api/personController/getWallet");
        AsyncHttpUtls.getHttp(ac, dialog, url, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                WalletMsg walletMsg = gson.fromJson(response.toString(), WalletMsg.class);
                // Passes the displayed amount, a mode value of 2, and the balance as a string to
                // the dialog; the chosen method comes back as "ali", "wx" or "balance".
                PayChoseDialog.paychoseDialog(OrderActivity.this, mTvMoney.getText().toString(), 2, walletMsg.money + "", new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        LogUtils.e("选择支付方式" + response.toString());
                        // Any other string, such as a cancel, matches no case, so no request is
                        // sent.
                        switch (response.toString()) {
                            case "ali":
                                obtainPayInfo(1);
                                break;
                            case "wx":
                                obtainPayInfo(0);
                                break;
                            case "balance":
                                obtainPayInfo(2);
                                break;
                        }

                    }

                    @Override
                    public void onErrorResponse(Object response) {

                    }
                });

            }

            @Override
            public void onErrorResponse(Object response) {
                Toast.makeText(ac, "钱包余额获取失败", Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Requests payment data for the chosen payWay code; the response's "data" field feeds pay with
     * the same code.
     */
    private void obtainPayInfo(final int type) {
        // Each path of the response, including the exception and failure paths, dismisses this
        // progress dialog.
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("payWay", type);
        params.put("orderNo", order);
        params.put("price", orderMsg.money);
        // A fresh client is built per call and authenticated with the stored uid and token
        // headers, which are empty strings if nothing was saved.
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        String url = UrlTools.obtainUrl("api/home/orderPayOff");
        LogUtils.d("xxurl", url);
        LogUtils.d("xxmap", params.toString());
        client.post(ac, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

                try {
                    dialog.dismiss();
                    LogUtils.d("xxpaymsg", new String(bytes, "UTF-8"));
                    final JSONObject jso = new JSONObject(new String(bytes, "UTF-8"));
                    // Only status 0 counts as success; any other status shows the server's resmsg.
                    if (jso.getInt("status") != 0) {
                        ToastUtils.showToast(ac, jso.getString("resmsg"));
                        // Status 106 clears the saved token, closes every tracked activity and
                        // opens login, so the user must sign in again.
                        if (jso.getInt("status") == 106) {
                            ToastUtils.showToast(ac, jso.getString("resmsg"));
                            PreferenceHelper.write(ac, "carapp", "token", "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(ac, LoginActivity.class);
                            ac.startActivity(intent);
                        }
                    } else {
                        // Below Android 6.0 permissions are granted at install time, so payment
                        // starts right away.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            BaseActivity.requestRuntimePermissions(PERMISSIONS_PHONE_STATE, new PermissionListener() {
                                @Override
                                public void granted() {
                                    try {
                                        LogUtils.e("获取订单" + type);
                                        // Parsing "data" here is wrapped separately because this
                                        // callback runs outside the outer try block.
                                        pay(type, jso.getString("data"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void denied(List<String> deniedPermission) {
                                    for (String permission : deniedPermission) {
                                        if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                                            ToastUtils.showToast(ac, "获取手机状态失败，请检查是否打开检查手机状态权限！");
                                        }
                                    }

                                }
                            });
                        } else {
                            pay(type, jso.getString("data"));
                        }

                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                dialog.dismiss();
                LogUtils.d("xxE", throwable.toString());
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        });
    }

    private IWXAPI api;
    /**
     * Holds the Alipay order string for payRunnable, which takes no arguments; it is set before
     * the thread starts so the runnable reads the current value.
     */
    private String orderInfo;

    /**
     * 支付
     *
     * @param type 1支付宝，0微信
     */
    private void pay(int type, String result) {
        // type 2 is the balance path and needs no external SDK; it goes straight to the result
        // screen with "OK".
        if (type == 1) {
            orderInfo = result;
            // payV2 blocks until the Alipay flow finishes, so it runs on a separate thread and
            // hands its result back through mHandler.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else if (type == 0) {
            api = WeChatManager.getInstance(this).getWxapi();
            try {
                // For WeChat, the result is a JSON object whose appid, mch_id, prepay_id,
                // nonce_str, timestamp and sign fields are copied into the request; a missing key
                // throws and no request is sent.
                JSONObject object = new JSONObject(result);
                LogUtils.d("xxWx", object.getString("appid"));
                PayReq req = new PayReq();
                req.appId = object.getString("appid");
                req.partnerId = object.getString("mch_id");
                req.prepayId = object.getString("prepay_id");
                req.nonceStr = object.getString("nonce_str");
                req.timeStamp = object.getString("timestamp");
                req.packageValue = "Sign=WXPay";
                req.sign = object.getString("sign");
                req.extData = "app data";

                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            Intent intent = new Intent(ac, PayResultActivity.class);
            intent.putExtra("type", "pay");
            intent.putExtra("result", "OK");
            startActivity(intent);
            ActivityStack.create().finishActivity(ac);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Wraps the map returned by payV2 to read its status and result text.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(OrderActivity.this, PayResultActivity.class);
                        intent.putExtra("type", "pay");
                        intent.putExtra("result", "OK");
                        startActivity(intent);
                        ActivityStack.create().finishActivity(OrderActivity.this);
                    } else {
                        // Any status other than "9000", including a cancel, opens the result
                        // screen with "FALSE".
                        Intent intent = new Intent(OrderActivity.this, PayResultActivity.class);
                        intent.putExtra("type", "pay");
                        intent.putExtra("result", "FALSE");
                        startActivity(intent);
                        ActivityStack.create().finishActivity(OrderActivity.this);
                    }
                    break;
            }
        }
    };

    Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(OrderActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            // what must be 1 to match the only case mHandler handles; other values would be
            // ignored.
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);

        }
    };

}
