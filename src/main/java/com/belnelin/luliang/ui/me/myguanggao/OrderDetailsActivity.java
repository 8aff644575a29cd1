/*
 * Shows the details of one ad order passed in through the intent and lets the user cancel it or
 * pay for it. onCreate reads the order and a type flag and fills the fields through handleMsg. The
 * pay button first fetches the wallet balance, then opens a dialog to choose a payment method.
 * obtainPayInfo asks the server for payment data, and pay hands it to WeChat, to an Alipay worker
 * thread, or straight to the result screen for balance payments. The Alipay result returns to the
 * main thread through mHandler. After a successful payment or cancellation, four preference flags
 * are written and this screen is closed.
 */
package com.belnelin.luliang.ui.me.myguanggao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.GuanggaoMsg;
import com.belnelin.luliang.bean.WalletMsg;
import com.belnelin.luliang.dialog.PayChoseDialog;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.CommonUtils;
import com.belnelin.luliang.tools.DateUtils;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.NullUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.StringUtil;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.belnelin.luliang.ui.center.PayResult;
import com.belnelin.luliang.ui.center.PayResultActivity;
import com.belnelin.luliang.wxapi.WeChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity implements InterfaceBack {

    private static String[] PERMISSIONS_PHONE_STATE = {
            "android.permission.READ_PHONE_STATE"};
    private IWXAPI api;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_orderNum)
    TextView mTvOrderNum;
    @BindView(R.id.tv_fabu_name)
    TextView mTvFabuName;
    @BindView(R.id.tv_guanggao_type)
    TextView mTvGuanggaoType;
    @BindView(R.id.tv_fanwei)
    TextView mTvFanwei;
    @BindView(R.id.tv_tf_num)
    TextView mTvTfNum;
    @BindView(R.id.tv_tf_time)
    TextView mTvTfTime;
    @BindView(R.id.tv_STF_time)
    TextView mTvStfTime;
    @BindView(R.id.tv_tf_content)
    TextView mTvTfContent;
    @BindView(R.id.tv_allmoney)
    TextView mTvAllmoney;
    @BindView(R.id.tv_hastf_num)
    TextView mTvHastfNum;
    @BindView(R.id.tv_hasxf_money)
    TextView mTvHasxfMoney;
    @BindView(R.id.rl_cancel)
    RelativeLayout mRlCancel;
    @BindView(R.id.rl_fukuan)
    RelativeLayout mRlFukuan;
    @BindView(R.id.li_button)
    LinearLayout mLiButton;

    /**
     * Read from the "type" extra, with a default of 0. Only the value 1 shows the cancel and pay
     * buttons.
     */
    private int isDaifk;//类型
    private GuanggaoMsg gg;
    private Gson gson = new Gson();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The same four reset flags are written after a balance payment and after
                        // cancelOrder. The result screen is opened with type "pay" and result
                        // "OK", and this screen is closed.
                        PreferenceHelper.write(ac, "carapp", "isreset", true);
                        PreferenceHelper.write(ac, "carapp", "isresetIng", true);
                        PreferenceHelper.write(ac, "carapp", "isresetCel", true);
                        PreferenceHelper.write(ac, "carapp", "isresetcom", true);
                        Intent intent = new Intent(ac, PayResultActivity.class);
                        intent.putExtra("type", "pay");
                        intent.putExtra("result", "OK");
                        startActivity(intent);
                        ActivityStack.create().finishActivity(ac);
                    } else {
                        // Any status other than "9000", including the user backing out of Alipay,
                        // opens the result screen with result "FALSE".
                        Intent intent = new Intent(ac, PayResultActivity.class);
                        intent.putExtra("type", "pay");
                        intent.putExtra("result", "FALSE");
                        startActivity(intent);
                        ActivityStack.create().finishActivity(ac);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ac = this;
        ButterKnife.bind(this);
        ActivityStack.create().addActivity(ac);

        isDaifk = getIntent().getIntExtra("type", 0);
        // The order must be present, because handleMsg reads its fields without a null check.
        gg = (GuanggaoMsg) getIntent().getSerializableExtra("gg");
        mTvTitle.setText("广告详情");
        if (isDaifk == 1) {
            mLiButton.setVisibility(View.VISIBLE);
        } else {
            mLiButton.setVisibility(View.GONE);
        }
        handleMsg(gg);
    }


    private void handleMsg(GuanggaoMsg gg) {
        mTvOrderNum.setText(NullUtils.noNullHandle(gg.order_no).toString());
        mTvFabuName.setText(NullUtils.noNullHandle(gg.user_name).toString());
        // A type value of "1" is labeled 圈发 and any other value 群发.
        mTvGuanggaoType.setText(NullUtils.noNullHandle(gg.type).toString().equals("1") ? "圈发" : "群发");
        Log.i("OrderDetail",gg.toString());
        // Type 0 shows province, city and zone joined together. Any other type shows the radius in
        // meters, such as "500米".
        if (gg.type==0){
            mTvFanwei.setText(NullUtils.noNullHandle(gg.prov).toString() + NullUtils.noNullHandle(gg.city).toString() + NullUtils.noNullHandle(gg.zone).toString());
        }else {
            mTvFanwei.setText(NullUtils.noNullHandle(gg.radius).toString()+"米");
        }
        mTvTfNum.setText(NullUtils.noNullHandle(gg.total).toString() + "次");
        // begin and end are whole hours: 8 and 20 display as "8:00-20:00".
        mTvTfTime.setText(NullUtils.noNullHandle(gg.begin).toString() + ":00-" + NullUtils.noNullHandle(gg.end).toString() + ":00");
        // start must be a numeric string, or Long.parseLong throws and the screen fails while it
        // is being created. The number is passed to DateUtils.formatData as a timestamp and shown
        // as a date.
        mTvStfTime.setText(DateUtils.formatData("yyyy-MM-dd", Long.parseLong(NullUtils.noNullHandle(gg.start).toString())));
        mTvTfContent.setText(NullUtils.noNullHandle(gg.title).toString());
        // price is in fen and divided by 100 for display: 5000 becomes 50 before StringUtil.twoNum
        // formats it and "元" is appended.
        mTvAllmoney.setText(StringUtil.twoNum("" + (CommonUtils.div(Double.parseDouble(NullUtils.noNullHandle(gg.price).toString()), 100d, 2))) + "元");
        mTvHastfNum.setText(NullUtils.noNullHandle(gg.exposure).toString() + "次");
        // price 以分为单位，换算成元后再按次数均摊
        String shengyu = CommonUtils.div(Double.parseDouble(NullUtils.noNullHandle(gg.price).toString()), gg.total * 100d, 2) + "";
        // Multiplies the per-placement cost by the exposures already served. With price 5000 and
        // total 100, each placement costs 0.5, so 20 exposures show 10 yuan spent.
        String hasxfMoney = CommonUtils.multiply(shengyu, NullUtils.noNullHandle(gg.exposure).toString());
        mTvHasxfMoney.setText(hasxfMoney + "元");
    }

    @OnClick({R.id.rl_left, R.id.rl_cancel, R.id.rl_fukuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(ac);
                break;
            case R.id.rl_cancel:
                cancelOrder();
                break;
            case R.id.rl_fukuan:
                getMyWallet();
                break;
        }
    }

    private void getMyWallet() {
        String mygw = UrlTools.obtainUrl("api/personController/getWallet");
        AsyncHttpUtls.getHttp(ac, dialog, mygw, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                WalletMsg wallet = gson.fromJson(response.toString(), WalletMsg.class);
                // The amount given to the dialog is the total shown on screen with "元" removed, so
                // it depends on handleMsg having filled mTvAllmoney. The wallet money is passed
                // along as a string. The dialog reports the chosen method as "wx", "ali" or
                // "balance", which map to payWay 0, 1 and 2.
                PayChoseDialog.paychoseDialog(ac, (mTvAllmoney.getText().toString().contains("元") ? mTvAllmoney.getText().toString().replace("元", "") : mTvAllmoney.getText().toString()), 2, wallet.money + "",
                        new InterfaceBack() {
                            @Override
                            public void onResponse(Object response) {
                                switch (response.toString()) {
                                    case "wx":
                                        obtainPayInfo(0);
                                        break;
                                    case "ali":
                                        obtainPayInfo(1);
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
                // If the balance cannot be loaded, no payment dialog is shown and only a toast
                // appears.
                Toast.makeText(ac, "钱包余额获取失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * type 支付类型（0微信   1支付宝  2余额）
     */
    private void obtainPayInfo(final int type) {
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("payWay", type);// 支付类型 0微信   1支付宝  2余额
        params.put("orderNo", gg.order_no);// 订单号
        params.put("price", gg.price);// 订单金额
        AsyncHttpClient client = new AsyncHttpClient();
        // uid and token are read from preferences and sent as headers. They are empty strings if
        // never stored.
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        String url = UrlTools.obtainUrl("api/home/orderPayOff");
        LogUtils.d("xxurl", url);
        LogUtils.d("xxmap", params.toString());
        client.post(ac, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    dialog.dismiss();
                    LogUtils.d("xxpaymsg", new String(responseBody, "UTF-8"));
                    JSONObject jsonObject = new JSONObject(new String(responseBody, "UTF-8"));
                    // Status 0 means the "data" field holds the payment payload for pay. Any other
                    // status shows the server message. Status 106 also clears the token, closes
                    // every stacked activity and opens the login screen.
                    if (jsonObject.getInt("status") == 0) {
                        pay(type, jsonObject.getString("data"));
                    } else {
                        ToastUtils.showToast(ac, jsonObject.getString("resmsg"));
                        if (jsonObject.getInt("status") == 106) {
                            ToastUtils.showToast(ac, jsonObject.getString("resmsg"));
                            PreferenceHelper.write(ac, "carapp", "token", "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(ac, LoginActivity.class);
                            ac.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing status or data field, lands here: the
                    // dialog is dismissed and a generic service error is shown.
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dialog.dismiss();
                LogUtils.d("xxE", error.toString());
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        });
    }

    /**
     * 支付宝和微信支付
     */
    private String orderInfo;

    private void pay(int type, String orderinfo) {
        //0微信   1支付宝  2余额
        if (type == 1) {
            // Must be set before the thread starts, because payRunnable reads the payload from
            // this field rather than from a parameter.
            orderInfo = orderinfo;
            // 新线程
            new Thread(payRunnable).start();
        } else if (type == 0) {
            // The WeChat payload is a JSON object whose appid, mch_id, prepay_id, nonce_str,
            // timestamp and sign values are copied into PayReq, with packageValue fixed to
            // "Sign=WXPay". This path does not open the result screen, and a malformed payload is
            // only printed.
            api = WeChatManager.getInstance(this).getWxapi();
            try {
                JSONObject jsonObject = new JSONObject(orderinfo);
                LogUtils.d("xxWx", jsonObject.getString("appid"));
                PayReq req = new PayReq();
                req.appId = jsonObject.getString("appid");
                req.partnerId = jsonObject.getString("mch_id");
                req.prepayId = jsonObject.getString("prepay_id");
                req.nonceStr = jsonObject.getString("nonce_str");
                req.timeStamp = jsonObject.getString("timestamp");
                req.packageValue = "Sign=WXPay";
                req.sign = jsonObject.getString("sign");
                req.extData = "app data";
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            // 余额支付跳转结果页; the order has left 待付款, so the tab lists reload as after Alipay.
            PreferenceHelper.write(ac, "carapp", "isreset", true);
            PreferenceHelper.write(ac, "carapp", "isresetIng", true);
            PreferenceHelper.write(ac, "carapp", "isresetCel", true);
            PreferenceHelper.write(ac, "carapp", "isresetcom", true);
            Intent intent = new Intent(ac, PayResultActivity.class);
            intent.putExtra("type", "pay");
            intent.putExtra("result", "OK");
            startActivity(intent);
            ActivityStack.create().finishActivity(ac);
        }
    }

    /**
     * 支付宝支付调用的线程
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            // Alipay's payV2 blocks until the payment flow finishes, which is why it runs here off
            // the main thread. Its result map is posted to mHandler as message 1.
            PayTask alipay = new PayTask(OrderDetailsActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    private void cancelOrder() {
        dialog.show();
        RequestParams params = new RequestParams();
        // The order is cancelled by its order number alone. On success the four reset flags are
        // written, a toast is shown and the screen closes; the error callback does nothing.
        params.put("orderNo", gg.order_no);
        AsyncHttpUtls.postNoDataHttp(ac, dialog, UrlTools.obtainUrl("api/mine/cancelOrder")
                , params, new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        PreferenceHelper.write(ac, "carapp", "isreset", true);
                        PreferenceHelper.write(ac, "carapp", "isresetIng", true);
                        PreferenceHelper.write(ac, "carapp", "isresetCel", true);
                        PreferenceHelper.write(ac, "carapp", "isresetcom", true);
                        ToastUtils.showToast(ac, "取消订单成功");
                        ActivityStack.create().finishActivity(ac);
                    }

                    @Override
                    public void onErrorResponse(Object response) {

                    }
                });
    }

    /**
     * Every request in this class passes its own anonymous callback, so these interface methods
     * are left empty.
     */
    @Override
    public void onResponse(Object response) {

    }

    @Override
    public void onErrorResponse(Object response) {

    }
}
