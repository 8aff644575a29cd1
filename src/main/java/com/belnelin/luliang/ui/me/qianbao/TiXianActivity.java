/*
 * Withdrawal screen: it receives the raw balance string from the previous screen, shows it divided
 * by 100, and on the next button compares the entered amount with the shown balance before calling
 * tixian. tixian sends the amount in hundredths through ImpTixian, either to a stored WeChat
 * openid or to stored Alipay details; if neither is stored, it starts WeChat authorization or
 * opens AlipayMsgActivity. A successful authorization arrives as a local broadcast and passes
 * through mHandler to obtainWxOpenId, which exchanges the code for an openid and then submits the
 * same withdrawal. isWx, toggled by the two method rows, picks the route and starts as Alipay.
 */
package com.belnelin.luliang.ui.me.qianbao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelin.luliang.R;
import com.belnelin.luliang.dialog.LoadingDialog;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.model.ImpTixian;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.CommonUtils;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.NoDoubleClickListener;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.StringUtil;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.center.PayResultActivity;
import com.belnelin.luliang.ui.me.about.AboutWebActivity;
import com.belnelin.luliang.wxapi.WeChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class TiXianActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.rl_wx)
    RelativeLayout mRlWx;
    @BindView(R.id.img_wxchose)
    ImageView mImgWxchose;
    @BindView(R.id.rl_ali)
    RelativeLayout mRlAli;
    @BindView(R.id.img_alichose)
    ImageView mImgAlichose;
    @BindView(R.id.rl_next)
    RelativeLayout mRlNext;
    @BindView(R.id.tv_tixian_money)
    EditText mTvTixianMoney;

    /**
     * false selects the Alipay route until rl_wx is tapped.
     */
    private boolean isWx = false;
    /**
     * Raw balance string from the money extra, not divided by 100; MyQianbaoActivity sends this
     * screen only a positive balance.
     */
    private String money;
    private IWXAPI wxapi;
    private MsgReceiver msgReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        ac = this;
        ButterKnife.bind(this);
        ActivityStack.create().addActivity(this);
        mTvTitle.setText("提现");

        money = getIntent().getStringExtra("money");
        // dialog is an inherited field; it is created here, before any request can show it.
        dialog = LoadingDialog.loadingDialog(this, 1);

        // The displayed text, not money, is what the next button compares against: a money of
        // 12345 shows as 123.45.
        mTvMoney.setText(StringUtil.twoNum(
                "" + CommonUtils.div(Double.parseDouble(money), 100, 2)));

        // Submitting goes through NoDoubleClickListener rather than onViewClicked, and rl_next is
        // not in the @OnClick list.
        mRlNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Empty input only shows a prompt. tixian runs when CommonUtils.del of the entered
                // amount and the shown balance is not greater than zero; a positive result shows
                // the over-balance toast instead.
                if(mTvTixianMoney.getText().toString() == null || mTvTixianMoney.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请输入提现金额");
                } else if(!(CommonUtils.del(Double.parseDouble(mTvTixianMoney.getText().toString()),
                        Double.parseDouble(mTvMoney.getText().toString())) > 0)) {
                    tixian();
                } else {
                    ToastUtils.showToast(ac, "提现金额大于账户余额");
                }
            }
        });

        // The receiver is built once and registered on the local broadcast manager for the login
        // action only, so only in-app broadcasts with that action reach it.
        if (msgReceiver == null) msgReceiver = new MsgReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnelin.luliang.login");
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, filter);
    }

    /**
     * Created during activity construction, so it handles messages on the main thread, where views
     * and the dialog may be touched; only what 2 is acted on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                obtainWxOpenId(msg.obj.toString());
            }
        }
    };

    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the extras success, type and openId; any success value other than "success"
            // shows the authorization-failed toast.
            String success = intent.getStringExtra("success");
            LogUtils.d("xxr", success);
            if (success.equals("success")) {
                String type = intent.getStringExtra("type");
                String openId = intent.getStringExtra("openId");
                Message msg = mHandler.obtainMessage();
                // A type of qq maps to 1, which the handler ignores; every other type maps to 2,
                // and openId is handed to obtainWxOpenId as the authorization code.
                msg.what = type.equals("qq") ? 1 : 2;
                msg.obj = openId;
                mHandler.sendMessage(msg);
            } else {
                ToastUtils.showToast(ac, "授权失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the receiver does not
        // outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
    }

    private void tixian() {
        if (isWx) {
            // A non-empty stored openid_wx skips authorization and withdraws directly.
            if (!PreferenceHelper.readString(ac, "carapp", "openid_wx", "").equals("")) {
                // The entered amount is converted to hundredths: the product of the text and "100"
                // from CommonUtils.multiply is parsed and cast to int, which drops any fraction,
                // so 12.34 gives 1234 when the product is exact.
                int money = (int) Double.parseDouble(
                    CommonUtils.multiply(mTvTixianMoney.getText().toString(), "100"));

                dialog.show();
                // Argument 0 selects the WeChat route with the openid; the two empty strings fill
                // the Alipay name and account used by the other route.
                new ImpTixian().tixian(dialog, money, 0, PreferenceHelper.readString(ac,
                        "carapp", "openid_wx", ""), "", "", new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        // On success PayResultActivity shows a tixian result of OK and this screen
                        // closes; the error callback does nothing here.
                        Intent intent = new Intent(ac, PayResultActivity.class);
                        intent.putExtra("type", "tixian");
                        intent.putExtra("result", "OK");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onErrorResponse(Object error) {

                    }
                });
            } else {
                /**
                 * 以下为微信登录流程
                 */
                wxapi = WeChatManager.getInstance(this).getWxapi();
                // Authorization needs the WeChat client installed; without it, only a toast is
                // shown.
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtils.showToast(ac, "您还未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";  //用于请求获取用户的个人信息
                req.state = "luliang_wx_login";
                // No result is read here; the flow continues only when MsgReceiver gets a success
                // broadcast, and the input current at that time is then withdrawn.
                wxapi.sendReq(req);     //发起获取用户的个人信息请求
            }
        } else {
            int money = (int) Double.parseDouble(
                    CommonUtils.multiply(mTvTixianMoney.getText().toString(), "100"));
            // An isBindAlipay value of 0, which is also the default when unset, means no account
            // is stored.
            if (!PreferenceHelper.readString(ac, "carapp", "isBindAlipay", "0").equals("0")) {
                dialog.show();
                // Argument 1 selects Alipay; the openid is empty, and the stored name and account
                // are sent.
                new ImpTixian().tixian(dialog, money, 1, "", PreferenceHelper.readString(ac,
                        "carapp", "alipayName", ""), PreferenceHelper.readString(ac,
                        "carapp", "alipayAccount", ""), new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        Intent intent = new Intent(ac, PayResultActivity.class);
                        intent.putExtra("type", "tixian");
                        intent.putExtra("result", "OK");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onErrorResponse(Object error) {

                    }
                });
            } else {
                // Without a bound account, AlipayMsgActivity receives the amount as an int extra,
                // already in hundredths.
                Intent intent = new Intent(ac, AlipayMsgActivity.class);
                intent.putExtra("money", money);
                startActivity(intent);
            }
        }
    }

    /**
     * withdraw opens the agreement page; the two method rows set isWx and swap the chosen and
     * unchosen icons.
     */
    @OnClick({R.id.rl_left, R.id.rl_wx, R.id.rl_ali, R.id.withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(this);
                break;
            case R.id.withdraw:
                Intent intent = new Intent(ac, AboutWebActivity.class);
                intent.putExtra("title", "提现协议");
                intent.putExtra("key", "withdraw");
                startActivity(intent);
                break;
            case R.id.rl_wx:
                isWx = true;
                mImgWxchose.setBackgroundResource(R.mipmap.chosey_true);
                mImgAlichose.setBackgroundResource(R.mipmap.chosey_false);
                break;
            case R.id.rl_ali:
                isWx = false;
                mImgWxchose.setBackgroundResource(R.mipmap.chosey_false);
                mImgAlichose.setBackgroundResource(R.mipmap.chosey_true);
                break;
        }
    }

    private void obtainWxOpenId(String code) {
        dialog.show();
        // Builds the code-for-token request from the wx.base system property, or the built-in base
        // when it is unset, plus the app credentials from WeChatManager and the received code.
        String url = System.getProperty("wx.base", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?appid="
                + WeChatManager.APPID + "&secret=" + WeChatManager.SECRET + "&code="
                + code + "&grant_type=authorization_code";
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(ac, url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dialog.dismiss();
                    // The body is decoded as UTF-8 JSON; the dialog was dismissed first and is
                    // shown again for the withdrawal.
                    JSONObject object = new JSONObject(new String(responseBody, "UTF-8"));
                    // getString throws when openid is missing, so that case reaches the catch
                    // below rather than the else branch.
                    if (object.getString("openid") != null) {
                        // The amount is read from the input again, at response time.
                        int money = (int) Double.parseDouble(
                                CommonUtils.multiply(mTvTixianMoney.getText().toString(), "100"));

                        dialog.show();
                        new ImpTixian().tixian(dialog, money, 0, object.getString(
                                "openid"), "", "", new InterfaceBack() {
                            @Override
                            public void onResponse(Object response) {
                                Intent intent = new Intent(ac, PayResultActivity.class);
                                intent.putExtra("type", "tixian");
                                intent.putExtra("result", "OK");
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onErrorResponse(Object error) {

                            }
                        });
                    } else {
                        ToastUtils.showToast(ac, "微信授权异常，请稍后再试");
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtils.showToast(ac, "微信授权异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                ToastUtils.showToast(ac, "微信授权异常，请稍后再试");
            }
        });
    }
}
