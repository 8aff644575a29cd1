/*
 * Handles sign-in by three routes: phone and password, WeChat, and QQ. The password route hashes
 * the password with MD5 and posts it to api/user/login. The WeChat route sends an auth request and
 * waits for a local broadcast carrying a code. That code is exchanged for an access token and open
 * id, the profile is fetched, and the result is posted to api/user/autoLogin. The QQ route gets
 * its token through Tencent SDK listeners that fill userId, name, gender and imgUrl before posting
 * the same way. Every successful post saves the returned account fields under the "carapp"
 * preferences, sets the push alias to the user id and opens HostActivity, except a third-party
 * account with no phone, which goes to BindPhoneActivity.
 */
package com.belnelin.luliang.ui.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.LoginMsg;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.MD5Utils;
import com.belnelin.luliang.tools.NoDoubleClickListener;
import com.belnelin.luliang.tools.NullUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.HostActivity;
import com.belnelin.luliang.views.ClearEditText;
import com.belnelin.luliang.wxapi.WeChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.et_password)
    ClearEditText mEtPassword;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.rl_login)
    RelativeLayout mRlLogin;
    @BindView(R.id.rl_register)
    RelativeLayout mRlRegister;
    @BindView(R.id.img_wx)
    ImageView mImgWx;
    @BindView(R.id.img_qq)
    ImageView mImgQq;


    /**
     * Created once in onCreate, registered for the action "com.belnelin.luliang.login" and
     * unregistered in onDestroy.
     */
    private MsgReceiver msgReceiver;
    /**
     * Filled on each wxLogin call from WeChatManager; stays null until the WeChat icon is first
     * tapped.
     */
    private IWXAPI wxapi;
    private Tencent mTencent;
    /**
     * QQ open id, set by MyQQAuthListener and read later by MyQQUserInfoListener when it calls
     * thrlogin; empty until QQ auth succeeds.
     */
    private String userId = "";
    private static final String QQ_APPID = "YOUR_QQ_APP_ID";
    private static String[] PERMISSIONS_CALL_PHONE = {"android.permission.CALL_PHONE"};

    /**
     * These fields are filled from the QQ profile response just before thrlogin is called.
     */
    private String name = "";
    private String gender;
    private String imgUrl = "";


    /**
     * Built while the activity is constructed on the main thread, so messages from MsgReceiver are
     * handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A broadcast QQ result carries only the open id, so name, head and sex are
                    // sent as empty strings.
                    thrlogin(msg.obj.toString(), "qq", "", "", "");
                    break;
                case 2:
                    // For any type other than "qq", msg.obj is treated as a WeChat authorization
                    // code and exchanged for a token.
                    obtainWxOpenId(msg.obj.toString());
                    break;
            }
        }
    };

    //获取微信的openid
    private void obtainWxOpenId(String code) {
        // The dialog stays open across this request and the profile request; each failure path
        // dismisses it, and on success obtainWxUserInfo dismisses it.
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        // The base URL can be overridden with the system property "wx.base"; the app id, secret
        // and one-time code go in the query with grant_type authorization_code.
        String url = System.getProperty("wx.base", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?appid=" + WeChatManager.APPID + "&secret=" + WeChatManager.SECRET + "&code=" + code + "&grant_type=authorization_code";

        client.get(ac, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody, "UTF-8"));
                    // A reply without "openid" counts as a failed authorization, whatever its HTTP
                    // status.
                    if (jsonObject.has("openid")) {
                        String accessToken = jsonObject.getString("access_token");
                        String openId = jsonObject.getString("openid");

                        // The dialog is deliberately left open here; the next request closes it.
                        obtainWxUserInfo(accessToken, openId);
                    } else {
                        dialog.dismiss();
                        ToastUtils.showToast(ac, "微信授权异常，请稍后再试");
                    }

                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();

                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        });
    }

    //获取微信登录用户信息
    private void obtainWxUserInfo(String accessToken, String openId) {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = System.getProperty("wx.base", "https://api.weixin.qq.com/") + "sns/userinfo?access_token=" + accessToken + "&openid=" + openId;

        client.get(ac, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Dismissed first because thrlogin shows the dialog again for its own request.
                    dialog.dismiss();

                    LogUtils.d("xxwxloginUserinfo", new String(responseBody, "UTF-8"));

                    JSONObject jsonObject = new JSONObject(new String(responseBody, "UTF-8"));
                    // getString throws if nickname, headimgurl or sex is absent, which lands in
                    // the catch. Sex "1" maps to "0", and any other value, such as "2" or "0",
                    // maps to "1".
                    if (jsonObject.has("openid")) {
                  /*
                    微信返回值：
                    1：男 2：女
                    我们这边：
                    0：男 1：女
                    需要一下转换：
                   */
                        thrlogin(jsonObject.getString("openid"), "wx", NullUtils.noNullHandle(jsonObject.getString("nickname")).toString(), NullUtils.noNullHandle(jsonObject.getString("headimgurl")).toString(), NullUtils.noNullHandle(jsonObject.getString("sex")).toString().equals("1") ? "0" : "1");
                    } else {
                        // No dismiss is needed here; it already happened at the top of onSuccess.
                        ToastUtils.showToast(ac, "微信授权异常，请稍后再试");
                    }

                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // ac is set before anything else uses it, including the click handlers and HTTP callbacks
        // below.
        ac = this;

        // Registered so that a successful login can close this screen through
        // ActivityStack.finishActivity.
        ActivityStack.create().addActivity(ac);

        // One Tencent instance per activity; the QQ click uses it, and MyQQAuthListener stores the
        // token on it.
        mTencent = Tencent.createInstance(QQ_APPID, getApplicationContext());

        // This replaces the rl_login click listener installed by ButterKnife.bind above, so
        // password login runs from here, not from onViewClicked.
        mRlLogin.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // The phone is checked before the password. Only an empty string stops here;
                // whitespace-only input passes through.
                if (mEtPhone.getText().toString() == null || mEtPhone.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请输入手机号");
                } else {
                    if (mEtPassword.getText().toString() == null || mEtPassword.getText().toString().equals("")) {
                        ToastUtils.showToast(ac, "请输入密码");
                    } else {
                        // 获取错误日志信息
                        if (file.exists() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            try {

                                //从文件中获取数据
                                FileInputStream in = new FileInputStream(file);
                                //返回的流中获取对应的Byte数组存储数据
                                byte[] buff = new byte[in.available()];
                                in.read(buff);
                                in.close();

                                //根据Byte数组转换成String字符串
                                String mensajeError = new String(buff);

                                LogUtils.d("xxcrash", mensajeError);
                            } catch (Exception e) {

                            }
                        }

                        // Password login always uses login_type "1" with an empty open_type, and
                        // sends the MD5 hash of the password rather than the text.
                        login("1", "", mEtPhone.getText().toString(), MD5Utils.md5(mEtPassword.getText().toString()));
                    }
                }
            }
        });
        // 获取已存错误信息路径
        file = new File(Environment.getExternalStorageDirectory(), "error.log");

        if (msgReceiver == null) {
            msgReceiver = new MsgReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();

        //注册广播接收信息
        intentFilter.addAction("com.belnelin.luliang.login");


        // Sent by the app's own WXEntryActivity alone, so it is taken only as an in-app broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the local broadcast manager would
        // keep a reference to the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
    }

    /**
     * rl_login is listed, but the switch has no case for it, and onCreate replaces its listener
     * anyway.
     */
    @OnClick({R.id.tv_forget, R.id.rl_register, R.id.img_wx, R.id.img_qq, R.id.rl_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_wx:
//              第三方登录
                wxLogin();
                break;

            case R.id.img_qq:
                // The result is delivered to a MyQQAuthListener, either directly or through
                // onActivityResult and handleResultData.
                mTencent.login(this, "all", new MyQQAuthListener());
                break;

            case R.id.tv_forget:
                //  跳转至找回密码页面
                startActivity(new Intent(ac, ForgetPwdActivity.class));
                break;

            case R.id.rl_register:
                //  跳转至注册页面
                startActivity(new Intent(ac, RegisterActivity.class));
                break;
        }
    }

    public void wxLogin() {
// 获取IWXAPI的实例
        wxapi = WeChatManager.getInstance(this).getWxapi();

// 检查是否安装了微信客户端
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.showToast(ac, "您还未安装微信客户端");

            // The auth request is not sent at all when WeChat is not installed.
            return;
        }
// 发送授权请求
        final SendAuth.Req req = new SendAuth.Req();
// 授权读取用户信息
        req.scope = "snsapi_userinfo";
// 自定义信息
        req.state = "luliang_wx_login";
// 向微信发送请求
        wxapi.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // QQ登录的请求码
        if (requestCode == 11101) {
            // Cancelled or failed results are dropped without any message.
            if (resultCode == RESULT_OK) {
                Tencent.handleResultData(data, new MyQQAuthListener());
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Posts open_id, type ("qq" or "wx"), name, head URL and sex ("0" male, "1" female) to
     * api/user/autoLogin.
     */
    private void thrlogin(String open_id, String type, String name, String head, String sex) {
        // 第三方登陆
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("open_id", open_id);
        params.put("type", type);
        params.put("name", name);
        params.put("head", head);
        params.put("sex", sex);
        // Sends this device's JPush registration id along with the account.
        params.put("r_id", JPushInterface.getRegistrationID(this));


        AsyncHttpUtls.postHttp(ac, dialog, UrlTools.obtainUrl("api/user/autoLogin"), params, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                // 登陆成功
                Gson gson = new Gson();
                LoginMsg loginMsg = gson.fromJson(response.toString(), LoginMsg.class);


                // Profile and Alipay fields are saved in both branches below, before the phone
                // check.
                PreferenceHelper.write(ac, "carapp", "dno", NullUtils.noNullHandle(loginMsg.getDno()).toString());
                PreferenceHelper.write(ac, "carapp", "head", NullUtils.noNullHandle(loginMsg.getHead()).toString());
                PreferenceHelper.write(ac, "carapp", "openid_wx", NullUtils.noNullHandle(loginMsg.getOpenid_wx()).toString());
                PreferenceHelper.write(ac, "carapp", "isBindAlipay", NullUtils.noNullHandle(loginMsg.getIsBindAlipay()).toString());
                PreferenceHelper.write(ac, "carapp", "alipayName", NullUtils.noNullHandle(loginMsg.alipay_name).toString());
                PreferenceHelper.write(ac, "carapp", "alipayAccount", NullUtils.noNullHandle(loginMsg.alipay_account).toString());


                JPushInterface.setAlias(LoginActivity.this, 0, loginMsg.getUid());

                // With no phone, token and uid are passed to BindPhoneActivity instead of being
                // saved, and this screen is not finished.
                if (NullUtils.noNullHandle(loginMsg.getPhone()).toString().equals("")) {
                    // 无手机号，跳转到绑定手机页面
                    Intent intent = new Intent(ac, BindPhoneActivity.class);
                    intent.putExtra("token", loginMsg.getToken());
                    intent.putExtra("uid", loginMsg.getUid());
                    intent.putExtra("type", type);
                    intent.putExtra("openid", open_id);

                    startActivity(intent);
                } else {
                    // Token and uid are persisted only when the account already has a phone.
                    PreferenceHelper.write(ac, "carapp", "token", loginMsg.getToken());
                    PreferenceHelper.write(ac, "carapp", "uid", loginMsg.getUid());

                    Intent intent = new Intent(ac, HostActivity.class);
                    startActivity(intent);
                    // Closed through ActivityStack because it was added there in onCreate.
                    ActivityStack.create().finishActivity(LoginActivity.this);
                }
            }

            @Override
            public void onErrorResponse(Object response) {
            }
        });
    }

    /**
     * Its only caller is the password click handler, so type is "1", openType is "", and password
     * is already MD5-hashed.
     */
    private void login(String type, String openType, String account, String password) {
        // 登陆请求
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("login_type", type);
        // plat is sent as the integer 1 with every request.
        params.put("plat", 1);
        LogUtils.d("xxopind", openType);
        params.put("open_type", openType);
        params.put("account", account);
        params.put("password", password);
        String rid = JPushInterface.getRegistrationID(this);
        LogUtils.e("r_id      " + rid);

        params.put("r_id", rid);

        AsyncHttpUtls.postHttp(ac, dialog, UrlTools.obtainUrl("api/user/login"), params, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                // 登陆成功
                Gson gson = new Gson();
                LoginMsg loginMsg = gson.fromJson(response.toString(), LoginMsg.class);

                JPushInterface.setAlias(LoginActivity.this, 0, loginMsg.getUid());

                // Unlike thrlogin, the token and uid are saved unconditionally here because
                // password accounts already have a phone.
                PreferenceHelper.write(ac, "carapp", "token", loginMsg.getToken());
                PreferenceHelper.write(ac, "carapp", "uid", loginMsg.getUid());

                PreferenceHelper.write(ac, "carapp", "dno", NullUtils.noNullHandle(loginMsg.getDno()).toString());
                PreferenceHelper.write(ac, "carapp", "head", NullUtils.noNullHandle(loginMsg.getHead()).toString());
                PreferenceHelper.write(ac, "carapp", "openid_wx", NullUtils.noNullHandle(loginMsg.getOpenid_wx()).toString());
                PreferenceHelper.write(ac, "carapp", "isBindAlipay", NullUtils.noNullHandle(loginMsg.getIsBindAlipay()).toString());
                PreferenceHelper.write(ac, "carapp", "alipayName", NullUtils.noNullHandle(loginMsg.alipay_name).toString());
                PreferenceHelper.write(ac, "carapp", "alipayAccount", NullUtils.noNullHandle(loginMsg.alipay_account).toString());

                Intent intent = new Intent(ac, HostActivity.class);
                startActivity(intent);
                // ac is this activity, so this closes the login screen after HostActivity starts.
                ActivityStack.create().finishActivity(ac);

            }

            @Override
            public void onErrorResponse(Object response) {
            }
        });
    }

    /**
     * Assigned in onCreate and read by the password click handler to log a stored error file.
     */
    File file;

    //处理登录请求结果回调的接口
    class MyQQAuthListener implements IUiListener {

        @Override
        public void onComplete(Object values) {
            // A null result is ignored silently and the dialog is never shown.
            if (values == null) {
                return;
            }
            try {
                JSONObject jo = (JSONObject) values;
                // Only ret 0 proceeds; any other code is dropped without a message.
                int ret = jo.getInt("ret");
                if (ret == 0) {
                    //授权成功
                    userId = jo.getString("openid");
                    String accessToken = jo.getString("access_token");
                    //过期时间
                    String expires = jo.getString("expires_in");
                    // The open id and token must be set before getQQToken is read on the next
                    // line, or UserInfo has no credentials.
                    mTencent.setOpenId(userId);
                    mTencent.setAccessToken(accessToken, expires);
                    //获取用户信息
                    UserInfo info = new UserInfo(getApplicationContext(), mTencent.getQQToken());
                    // Login continues in MyQQUserInfoListener, which reads userId set just above.
                    info.getUserInfo(new MyQQUserInfoListener());
                }
            } catch (Exception e) {
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        }

        @Override
        public void onError(com.tencent.tauth.UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

    //QQ用户信息的回调接口
    class MyQQUserInfoListener implements IUiListener {

        @Override
        public void onComplete(Object values) {
            if (values == null) {
                return;
            }
            try {
                JSONObject jo = (JSONObject) values;

                LogUtils.d("xxjson", jo.toString());

                // A missing nickname, gender or figureurl_qq_1 throws JSONException and shows the
                // service-error toast.
                name = jo.getString("nickname");
                // 男 gender ：男
                gender = jo.getString("gender");
                // 用户头像
                imgUrl = jo.getString("figureurl_qq_1");
                // Gender "男" is sent as "0"; any other string, including "女", is sent as "1".
                LogUtils.d("xximg", imgUrl);

        /*
            QQ返回值：
            男 gender ：男
            女  gender ：女
            我们这边：
            0：男 1：女
            需要一下转换：
           */
                thrlogin(userId, "qq", name, imgUrl, gender.equals("男") ? "0" : "1");

            } catch (Exception e) {
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        }

        @Override
        public void onError(com.tencent.tauth.UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * 广播接收第三方登录授权信息
     */
    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Expects the extras "success", "type" and "openId" from the broadcast.
            String success = intent.getStringExtra("success");
            LogUtils.d("xxr", success);
            // Only the exact string "success" continues; anything else shows an
            // authorization-failed toast.
            if (success.equals("success")) {
                String type = intent.getStringExtra("type");
                String openId = intent.getStringExtra("openId");

                Message msg = mHandler.obtainMessage();
                // "qq" maps to 1 and any other type, such as "wx", maps to 2, where openId is used
                // as a WeChat code.
                msg.what = type.equals("qq") ? 1 : 2;
                msg.obj = openId;
                // Handing off through mHandler runs thrlogin or obtainWxOpenId in handleMessage
                // rather than inside onReceive.
                mHandler.sendMessage(msg);
            } else {
                ToastUtils.showToast(ac, "授权失败");
            }

        }
    }
}
