/*
 * Shows a partner store's detail page and lets the user buy its coupons. The page loads the store
 * by id, then fills the logo, service text, hours, an HTML brief, up to three addresses with
 * coordinates, and a coupon list; the selected coupon prices add up to the displayed total. Buy
 * Now loads the wallet balance, opens PayChoseDialog3, then posts an order; for a non-zero amount
 * it starts WeChat or Alipay payment, and the Alipay result comes back from a worker thread
 * through mHandler. The coordinate strings, ids, itemNum and totalPrice written by setView and
 * onItemClick are read later by navigation and ordering.
 */
package com.belnelin.luliang.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.QuanBean;
import com.belnelin.luliang.bean.WalletMsg;
import com.belnelin.luliang.dialog.PayChoseDialog3;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.PermissionListener;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.AmountUtils;
import com.belnelin.luliang.tools.ChooseMapUtils;
import com.belnelin.luliang.tools.CommonUtils;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.QuanListActivity;
import com.belnelin.luliang.ui.center.PayResult;
import com.belnelin.luliang.ui.center.PayResultActivity;
import com.belnelin.luliang.ui.home.allshoper.CooperationAdapter;
import com.belnelin.luliang.wxapi.WeChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import per.goweii.anydialog.AnyDialog;

/**
 * 合作门店详情
 */


@SuppressLint("Registered")
public class CooperationActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Entry point: the "id" extra is the shop id that onCreate sends to getHttpList, and
     * "titleText" becomes the header text.
     */
    public static void start(Context mContext, String id, String title) {
        Intent intent = new Intent(mContext, CooperationActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("titleText", title);
        mContext.startActivity(intent);

    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.img_title)
    SimpleDraweeView imgTitle;
    @BindView(R.id.Price_paid)
    TextView mTextViewPrice;
    @BindView(R.id.Service_delivery)
    TextView mTextdelivery;
    @BindView(R.id.business_hours)
    TextView mTexthours;
    @BindView(R.id.Coupons_LinearLayout)
    LinearLayout mCouponsLinearLayout;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.site_name)
    TextView site;

    @BindView(R.id.Recycler_coupon)
    RecyclerView mRecyclercouponView;
    private CooperationAdapter cooperationAdapter;
    /**
     * Sum of the selected coupons' raw integer prices as the server sends them; it is only
     * converted (AmountUtils.changeF2Y) when written to mTextViewPrice.
     */
    private int totalPrice = 0;
    /**
     * Coordinates are kept as text. The second and third pairs are set only when the server value
     * is non-zero, so otherwise they stay null, which checkAddress rejects. ad1Str and ad2Str
     * decide whether navigation opens the address chooser.
     */
    private String shopId, lat, lng, lattwo, latthree, lngtwo, lngthree, ad0Str, ad1Str, ad2Str;
    @BindView(R.id.ad0)
    TextView ad0;
    @BindView(R.id.ad1)
    TextView ad1;
    @BindView(R.id.ad2)
    TextView ad2;
    @BindView(R.id.ly_ad)
    LinearLayout ly_ad;
    @BindView(R.id.view_bg)
    View view_bg;
    /**
     * 所选中的优惠券id
     **/
    private List<String> ids = new LinkedList<>();
    /**
     * Requested in OrderInformation before any payment SDK is started; payment only proceeds once
     * it is granted.
     */
    private static String[] PERMISSIONS_PHONE_STATE = {
            Manifest.permission.READ_PHONE_STATE};

    /**
     * 微信支付
     **/
    private IWXAPI api;
    @BindView(R.id.web_brief)
    WebView mWebView;
    /**
     * 选择一个
     **/
    private int itemNum = 1;

    /**
     * Runs on the main thread, so the Alipay result posted from the payment thread in pay() can
     * start activities and show toasts here. Only what == 1 is handled, matching the message pay()
     * sends.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the Map returned by PayTask.payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent(CooperationActivity.this, PayResultActivity.class);
                        intent.putExtra("type", "pay");
                        intent.putExtra("result", "OK");
                        startActivity(intent);
                        ActivityStack.create().finishActivity(CooperationActivity.this);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showToast(CooperationActivity.this, "支付已取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.showToast(CooperationActivity.this, "网络连接错误");
                    } else if (TextUtils.equals(resultStatus, "6004")) {
                        ToastUtils.showToast(CooperationActivity.this, "支付结果未知请查询订单");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        ToastUtils.showToast(CooperationActivity.this, "你已经操作过此订单");
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        Intent intent = new Intent(ac, PayResultActivity.class);
                        intent.putExtra("type", "pay");
                        intent.putExtra("result", "FALSE");
                        startActivity(intent);
                        ActivityStack.create().finishActivity(ac);
                    }
                    break;
            }
        }
    };

    /**
     * Appended after the closing html tag in setView; it walks every img element and forces full
     * width, auto height and no padding or margin, so pictures in the brief fit the WebView.
     */
    String js = "<script type=\"text/javascript\">" +
            "var imgs = document.getElementsByTagName('img');" +
            "for(var i = 0; i<imgs.length; i++){" +
            "imgs[i].style.width = '100%';" +
            "imgs[i].style.height = 'auto';" +
            "imgs[i].style.padding = '0';" +
            "imgs[i].style.margin = '0';" +
            "} " +
            "</script>";

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation);
        // Views must be bound before rlRight and tvTitle are touched below.
        ButterKnife.bind(this);
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(getIntent().getStringExtra("titleText"));
        shopId = getIntent().getStringExtra("id");
        // The page stays empty until this request succeeds and calls setView.
        getHttpList(shopId);
    }

    @OnClick({R.id.Buy_Now, R.id.navigation, R.id.rl_left})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                onBackPressed();
                break;
            case R.id.Buy_Now:
                getMyWallet();
                break;
            case R.id.navigation:
                // Before setView has run, lat and lng are both null, so tapping navigation early
                // only shows the "empty coordinates" toast.
                if (TextUtils.isEmpty(lat) && TextUtils.isEmpty(lng)) {
                    ToastUtils.showToast(CooperationActivity.this, "坐标值为空");
                } else {
                    // With only the primary address, the map chooser opens directly on the primary
                    // coordinates; otherwise an overlay listing the addresses is shown, and its
                    // entries lead to toMap and cancle.
                    if (TextUtils.isEmpty(ad1Str) && TextUtils.isEmpty(ad2Str)) {
                        if (ChooseMapUtils.haveBaidu(ac) || ChooseMapUtils.haveGaode(ac)) {
                            ShowDialog(lat, lng);
                        } else {
                            Toast.makeText(ac, "您尚未安装地图软件", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        ly_ad.setVisibility(View.VISIBLE);
                        view_bg.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    //    启动地图选择对话框
    public void ShowDialog(String lat, String lng) {
        // Each button dismisses the dialog first, then passes the same lat/lng strings to the
        // matching ChooseMapUtils launcher.
        AnyDialog.with(this)
                .contentView(R.layout.layout_dialog_map)
                .onClick(R.id.Map_gaode, (dialog, view) -> {
                    dialog.dismiss();
                    ChooseMapUtils.gaode(CooperationActivity.this, lat, lng);
                })
                .onClick(R.id.Map_baidu, (dialog, view) -> {
                    dialog.dismiss();
                    ChooseMapUtils.baidu(CooperationActivity.this, lat, lng);
                })
                .show();
    }


    public void getHttpList(String id) {
        // The shared progress dialog is dismissed in both onSuccess and onFailure, so it never
        // stays up after the request ends.
        dialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        Log.e("uid------>", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        Log.e("id------>", id);
        // The uid and token saved under the "carapp" preferences are sent as headers; empty
        // strings are sent if none are stored.
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));

        RequestParams params = new RequestParams();
        params.put("id", id);
        client.get(CooperationActivity.this, UrlTools.obtainUrl("api/shop/getShopDetail"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dialog.dismiss();
                String rsp = null;
                JSONObject jso = null;
                try {
                    rsp = new String(responseBody, "UTF-8");
                    jso = new JSONObject(rsp);
                    // A status of 0 means the data field holds the store, which Gson maps to
                    // CooperationDate. Any other status shows the server's resmsg. Bad JSON or a
                    // missing key shows the generic server-error toast.
                    if (jso.getInt("status") == 0) {
                        LogUtils.e("data------>" + jso.getString("data"));
                        CooperationDate cooperationDate = new Gson().fromJson(jso.getString("data"), CooperationDate.class);
                        if (cooperationDate != null) {
                            setView(cooperationDate);

                        } else {
                            ToastUtils.showToast(CooperationActivity.this, "空数据");
                        }

                    } else {
                        ToastUtils.showToast(CooperationActivity.this, jso.getString("resmsg"));
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(CooperationActivity.this, "服务器异常");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.showToast(CooperationActivity.this, "服务器异常");
                dialog.dismiss();
            }
        });
    }

    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    public void setView(CooperationDate d) {
        imgTitle.setImageURI(d.getLogos());
        mTextdelivery.setText(d.getService());
        mTexthours.setText(d.getBusiness_time());

        site.setText("合作门店");
        // The brief is wrapped in a minimal page that removes paragraph margins, and the
        // image-sizing script is appended. A null base URL is used because the content is inline.
        mWebView.loadDataWithBaseURL(null,
                "<html><head><style>p{margin: 0;}</style></head><body>" + "<div>" + d.getBrief() + "</div>" + "</body></html>" + js, "text/html", "utf-8", null);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // Each address line is shown only when its text is non-null, and its string is kept for
        // the navigation check in OnClick.
        if (d.getAddress() != null) {
            ad0Str = d.getAddress();
            ad0.setVisibility(View.VISIBLE);
            ad0.setText(ad0Str);
        }
        if (d.addresstwo != null) {
            ad1Str = d.addresstwo;
            ad1.setVisibility(View.VISIBLE);
            ad1.setText(ad1Str);
        }
        if (d.addressthree != null) {
            ad2Str = d.addressthree;
            ad2.setVisibility(View.VISIBLE);
            ad2.setText(ad2Str);
        }
        // The number is turned into text by concatenation. If it is a double, 0 becomes "0.0",
        // which checkAddress treats as missing.
        lat = d.getLat() + "";
        if (d.lattwo != 0) {
            lattwo = d.lattwo + "";
        }
        if (d.latthree != 0) {
            latthree = d.latthree + "";
        }
        lng = d.getLng() + "";
        if (d.lngtwo != 0) {
            lngtwo = d.lngtwo + "";
        }
        if (d.lngthree != 0) {
            lngthree = d.lngthree + "";
        }
        // The first coupon starts selected: totalPrice is its price, ids holds its id, and itemNum
        // starts at 1 to match. If there are no coupons, the whole coupon section is hidden and
        // totalPrice stays 0.
        if (d.getCoupons().size() != 0) {
            mRecyclercouponView.setLayoutManager(new GridLayoutManager(this, 1));
            d.getCoupons().get(0).isChoose = true;
            cooperationAdapter = new CooperationAdapter(R.layout.cooperation_item, d.getCoupons());
            cooperationAdapter.setOnItemClickListener(this);
            mRecyclercouponView.setAdapter(cooperationAdapter);
            // The coupon price must be an integer string, because parseInt throws on a decimal
            // value.
            totalPrice = Integer.parseInt(cooperationAdapter.getData().get(0).getPrice());
            String realPrice = AmountUtils.changeF2Y(cooperationAdapter.getData().get(0).getPrice());
            mTextViewPrice.setText("\uffe5" + realPrice);
            ids.add(cooperationAdapter.getData().get(0).getId() + "");

        } else {
            mCouponsLinearLayout.setVisibility(View.GONE);
        }

    }


    /**
     * recycleView Item监听
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Tapping a coupon toggles it and keeps the total, the id list and itemNum in step.
        // Example: coupons priced 1000 and 500 with the first preselected. Tapping the second
        // gives itemNum 2, total 1500 and both ids. Tapping the first then gives itemNum 1 and
        // total 500. Tapping the second again returns at once, so at least one coupon always stays
        // selected.
        if (cooperationAdapter.getData().get(position).isChoose) {
            if (itemNum == 1) {
                return;
            }
            itemNum--;
            totalPrice = totalPrice - Integer.parseInt(cooperationAdapter.getData().get(position).getPrice());
            cooperationAdapter.getData().get(position).isChoose = false;
            // List.remove(Object) removes the first string equal to this id.
            ids.remove(cooperationAdapter.getData().get(position).getId() + "");

        } else {
            itemNum++;
            totalPrice = totalPrice + Integer.parseInt(cooperationAdapter.getData().get(position).getPrice());
            cooperationAdapter.getData().get(position).isChoose = true;
            ids.add(cooperationAdapter.getData().get(position).getId() + "");

        }
        Log.e("原件", cooperationAdapter.getData().get(position).getPrice());
        mTextViewPrice.setText("\uffe5" + AmountUtils.changeF2Y(Integer.toString(totalPrice)));
        Log.e("原件2", mTextViewPrice.getText().toString());

        // A full refresh redraws the changed isChoose state.
        cooperationAdapter.notifyDataSetChanged();
    }


    private void getMyWallet() {
        String url = UrlTools.obtainUrl("api/personController/getWallet");
        // The payment dialog opens only after the balance arrives; if the wallet request fails,
        // the user gets a toast and nothing else happens.
        AsyncHttpUtls.getHttp(ac, dialog, url, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                WalletMsg walletMsg = new Gson().fromJson(response.toString(), WalletMsg.class);
                Log.e("余额", "" + walletMsg.money);
                // The dialog receives the raw totalPrice and the balance as text. Its callback
                // string tells which payment method was picked, and it leaves the final amount,
                // coupon id and store id in its static fields payResult, ponid and myparid.
                PayChoseDialog3.paychoseDialog(CooperationActivity.this, Integer.toString(totalPrice), 2, walletMsg.money + "", shopId, new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        LogUtils.e("3选择支付方式" + response.toString());
                        Log.e("原件4", mTextViewPrice.getText().toString());
                        // The shown price with its currency sign removed; it is sent as the
                        // original price, before any discount or balance.
                        String price = mTextViewPrice.getText().toString().replace("\uffe5", "");
                        Double priceCz = Double.parseDouble(price) * 100;
                        Log.e("原件", "" + priceCz);
                        Log.e("余额", "" + walletMsg.money);
                        if (response.toString().contains("@balance")) {
                            priceCz = priceCz - Double.parseDouble(walletMsg.money + "");
                            Log.e("2余额", "" + priceCz);
                            if (priceCz < 0) {
                                priceCz = 0.00;
                            }
                        }
                        // amountDue is PayChoseDialog3.payResult passed through CommonUtils.div
                        // with 100 and 2 decimal places, matching the unit of the price text
                        // above.
                        String realPrice = PayChoseDialog3.payResult + "";
                        String amountDue = String.valueOf(CommonUtils.div(Double.parseDouble(realPrice), 100, 2));
                        Log.e("计算后的价", "" + priceCz);
                        // A callback string containing "@wx" selects payWay 0 (WeChat); any other
                        // string selects 1 (Alipay).
                        if (response.toString().contains("@wx")) {
                            OrderInformation(0, amountDue, price, PayChoseDialog3.ponid, PayChoseDialog3.myparid);
                        } else {
                            OrderInformation(1, amountDue, price, PayChoseDialog3.ponid, PayChoseDialog3.myparid);
                        }
                    }

                    @Override
                    public void onErrorResponse(Object msg) {

                    }
                });
            }

            @Override
            public void onErrorResponse(Object msg) {
                Toast.makeText(ac, "钱包余额获取失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 提交订单，跳转到支付页面
     */
    public void OrderInformation(final int payWay, final String Price, String originalPrice, String ponid, String parid) {
        // Posts the order to api/mine/Recharge with the payment method, the selected coupon ids,
        // the store id, an optional coupon id, and both prices converted back by
        // AmountUtils.changeY2F.
        dialog.show();
        Log.e("传递计算后的价", Price + "");
        RequestParams params = new RequestParams();
        params.put("payWay", payWay);

        String couponIds = "";
        // Joins the selected ids with commas. Example: ids ["12", "15"] gives "12,15"; an empty
        // list sends an empty string.
        for (int i = 0; i < ids.size(); i++) {
            if (i == 0) {
                couponIds = ids.get(0);
            } else {
                couponIds = couponIds + "," + ids.get(i);
            }
        }
        params.put("couid", couponIds);
        params.put("parid", parid);
        // The coupon id is added only when the dialog chose one, so an empty or null ponid leaves
        // the parameter out.
        if (!TextUtils.isEmpty(ponid)) {
            params.put("ponid", ponid);
            LogUtils.e("券id" + ponid);
        }
        LogUtils.e("店铺id" + parid);
        LogUtils.e("传递的原价" + originalPrice);
        LogUtils.e("店铺支付价" + Price);
        Log.e("未减去时的金额", AmountUtils.changeY2F(originalPrice + ""));
        Log.e("减去后的金额", AmountUtils.changeY2F(Price + ""));
        params.put("prices", AmountUtils.changeY2F(originalPrice + ""));
        params.put("price", AmountUtils.changeY2F(Price + ""));


        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        LogUtils.e("--" + PreferenceHelper.readString(ac, "carapp", "uid", ""));
        String url = UrlTools.obtainUrl("api/mine/Recharge");

        LogUtils.e("所有参数---->" + params.toString());

        client.post(CooperationActivity.this, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dialog.dismiss();
                String rsp = null;
                JSONObject jso = null;
                try {
                    rsp = new String(responseBody, "UTF-8");
                    jso = new JSONObject(rsp);
                    if (jso.getInt("status") == 0) {
                        JSONObject finalJso = jso;
                        // When the amount due is zero, the created order settles the purchase: a
                        // success toast is shown and no payment SDK is started. Only the exact
                        // strings "0", "0.0" and "0.00" count as zero.
                        if (Price.equals("0") || Price.equals("0.0") || Price.equals("0.00")) {
                            Toast.makeText(CooperationActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Payment starts only in granted(). If READ_PHONE_STATE is denied, the
                        // user just gets a toast and the order is left unpaid here.
                        BaseActivity.requestRuntimePermissions(
                                PERMISSIONS_PHONE_STATE,
                                new PermissionListener() {
                                    @Override
                                    public void granted() {

                                        try {
                                            // The response's data field carries the payment
                                            // parameters: a JSON object for WeChat, or the order
                                            // string for Alipay.
                                            pay(payWay, finalJso.getString("data"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    //有权限没有通过，需要询问是否开启
                                    @Override
                                    public void denied(List<String> deniedList) {
                                        for (String denied : deniedList) {
                                            if (denied.equals(Manifest.permission.READ_PHONE_STATE)) {
                                                ToastUtils.showToast(ac, "获取手机状态失败，请检查是否打开检查手机状态权限！");
                                            }
                                        }
                                    }
                                });
                    } else {
                        ToastUtils.showToast(CooperationActivity.this, jso.get("resmsg").toString());
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                LogUtils.e(error.getMessage());
                LogUtils.e(error.getLocalizedMessage());
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        });
    }


    /**
     * 唤起第三方支付
     *
     * @param payWay
     * @param data
     */
    private void pay(int payWay, String data) {
        LogUtils.e(data + "------" + payWay);
        // payWay follows getMyWallet: 0 builds a WeChat PayReq, 1 runs Alipay, and any other value
        // does nothing.
        switch (payWay) {
            case 0:
                //微信  支付
                api = WeChatManager.getInstance(CooperationActivity.this).getWxapi();
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    LogUtils.d("xxWx", json.getString("appid"));
                    PayReq req = new PayReq();
                    // Every PayReq field except packageValue and extData comes from the server
                    // JSON. A missing key throws, is caught below, and shows the service-error
                    // toast without sending the request.
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("mch_id");
                    req.prepayId = json.getString("prepay_id");
                    req.nonceStr = json.getString("nonce_str");
                    req.timeStamp = json.getString("timestamp");
                    // "Sign=WXPay" is the fixed package value that the WeChat SDK expects for app
                    // payments.
                    req.packageValue = "Sign=WXPay";
                    req.sign = json.getString("sign");
                    req.extData = "app data"; // optional
                    api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
                break;
            case 1:
                //阿里支付
                final String orderInfo = data;   // 订单信息

                // PayTask.payV2 blocks until the payment finishes, so it runs on its own thread;
                // its result map is posted to mHandler as what = 1.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(CooperationActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
                break;
            default:
                break;
        }
    }

    //    跳转导航
    public void toMap(View view) {
        // The view's tag selects the coordinate pair: 0 is the primary address, 1 the second and 2
        // the third. A view without a tag, or with any other number, does nothing.
        if (view.getTag() != null) {
            int tag = Integer.parseInt(view.getTag().toString());
            switch (tag) {
                case 0:
                    if (haveMap()) {
                        checkAddress(lat, lng);
                    }
                    break;
                case 1:
                    if (haveMap()) {
                        checkAddress(lattwo, lngtwo);
                    }
                    break;
                case 2:
                    if (haveMap()) {
                        checkAddress(latthree, lngthree);
                    }
                    break;

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The coupon chooser returns a QuanBean as JSON under QUAN_TAG when resultCode is 0. It is
        // handed to PayChoseDialog3.upLoad so the open payment dialog uses the new coupon.
        if (requestCode == QuanListActivity.GET_QUAN_CODE) {
            if (resultCode == 0) {//更新优惠券
                if (data != null && data.getStringExtra(QuanListActivity.QUAN_TAG) != null) {
                    String quanStr = data.getStringExtra(QuanListActivity.QUAN_TAG);
                    QuanBean quanBean = new Gson().fromJson(quanStr, QuanBean.class);
                    if (quanBean != null) {
                        LogUtils.e("更换优惠券" + quanBean.id);
                        PayChoseDialog3.upLoad(quanBean);
                    }

                }
            }
        }
    }


    //    判断有没有地图软件
    private boolean haveMap() {
        // Shows a toast when neither supported map app is installed, so callers can simply return
        // on false.
        if (ChooseMapUtils.haveBaidu(ac) || ChooseMapUtils.haveGaode(ac)) {
            return true;
        } else {
            Toast.makeText(ac, "您尚未安装地图软件", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * 坐标检测
     *
     * @param lat 纬度
     * @param lng 经度
     */
    private void checkAddress(String lat, String lng) {
        Log.d("经度", "" + lat);
        Log.d("纬度", "" + lng);
        // Null, empty or "0.0" coordinates are all treated as missing. Unset second and third
        // pairs stay null because setView skips zero values.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) || lat.equals("0.0") || lng.equals("0.0")) {
            ToastUtils.showToast(CooperationActivity.this, "坐标值为空");
            return;
        }
        ShowDialog(lat, lng);
    }

    public void cancle(View view) {
        // Hides the address overlay and its dimmed background that the navigation button showed.
        view_bg.setVisibility(View.GONE);
        ly_ad.setVisibility(View.GONE);

    }
}
