/*
 * Binds a phone number to an account using an SMS code. The "code" button sends an SMS through
 * ImpSendSms and starts a MyTimer; "confirm" posts phone, code and type to api/user/bindPhone with
 * the uid and token headers taken from the launching Intent. A status 0 reply with no "data"
 * object stores that token and uid and opens HostActivity. A reply with one calls thrlogin, which
 * logs in by openid and stores the returned session fields. Status 106 clears the stored token and
 * restarts at LoginActivity. ac and dialog are inherited, and dialog is shown before each request.
 */
package com.belnelin.luliang.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.belnelin.luliang.model.ImpSendSms;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.MyTimer;
import com.belnelin.luliang.tools.NoDoubleClickListener;
import com.belnelin.luliang.tools.NullUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.HostActivity;
import com.belnelin.luliang.views.ClearEditText;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_phone)
    ClearEditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.rl_code)
    RelativeLayout mRlCode;
    @BindView(R.id.rl_confirm)
    RelativeLayout mRlConfirm;
    /**
     * Set from Intent extras in onCreate; getStringExtra returns null for an absent extra, which
     * replaces these "" defaults.
     */
    private String type = "";
    private String openid = "";
    private String token = "";
    private String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        ac = this;
        // Registers this screen so that ActivityStack's finishActivity and finishAllActivity calls
        // elsewhere can close it.
        ActivityStack.create().addActivity(ac);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        openid = getIntent().getStringExtra("openid");
        token = getIntent().getStringExtra("token");
        uid = getIntent().getStringExtra("uid");
        mTvTitle.setText("");
        // Sends only when the phone text is non-empty; the number's format is not checked here.
        mRlCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mEtPhone.getText().toString() != null && !mEtPhone.getText().toString().equals("")) {
                    sendSms();
                } else {
                    ToastUtils.showToast(ac, "请输入手机号");
                }
            }
        });
        // The phone field is checked first, so when both fields are empty only the phone prompt
        // appears.
        mRlConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mEtPhone.getText().toString() != null && !mEtPhone.getText().toString().equals("")) {
                    if (mEtCode.getText().toString() != null && !mEtCode.getText().toString().equals("")) {
                        bind();
                    } else {
                        ToastUtils.showToast(ac, "请输入验证码");

                    }
                } else {
                    ToastUtils.showToast(ac, "请输入手机号");

                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    private void bind() {
        dialog.show();
        RequestParams map = new RequestParams();
        map.put("phone", mEtPhone.getText().toString());
        map.put("code", mEtCode.getText().toString());
        map.put("type", type);
        AsyncHttpClient client = new AsyncHttpClient();
        // The headers come from the Intent extras, not from stored preferences.
        client.addHeader("uid", uid);
        client.addHeader("token", token);
        LogUtils.d("xxmap", map.toString() + "");
        client.post(UrlTools.obtainUrl("api/user/bindPhone"), map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dialog.dismiss();
                    LogUtils.d("xxmsg", new String(responseBody, "UTF-8"));
                    JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));
                    if (json.getInt("status") == 0) {
                        // optJSONObject gives null when "data" is absent or not an object. Null
                        // takes the direct path using the Intent's token and uid, while an object
                        // triggers thrlogin.
                        if (json.optJSONObject("data") == null) {
                            ToastUtils.showToast(ac, "绑定成功");
                            PreferenceHelper.write(ac, "carapp", "token", token);
                            PreferenceHelper.write(ac, "carapp", "uid", uid);
                            Intent intent = new Intent(ac, HostActivity.class);
                            startActivity(intent);
                            // Closes both this screen and LoginActivity through ActivityStack,
                            // leaving HostActivity on top.
                            ActivityStack.create().finishActivity(ac);
                            ActivityStack.create().finishActivity(LoginActivity.class);
                        } else {
                            // The dialog was dismissed above; thrlogin shows it again for its own
                            // request.
                            thrlogin();
                        }
                    } else {
                        // Status 106 clears the stored token, closes every tracked activity and
                        // opens LoginActivity; the server's resmsg toast is still shown
                        // afterwards.
                        if (json.getInt("status") == 106) {
                            PreferenceHelper.write(ac, "carapp", "token", "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(ac, LoginActivity.class);
                            ac.startActivity(intent);
                        }
                        ToastUtils.showToast(ac, json.getString("resmsg"));
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure also clears the stored token.
                PreferenceHelper.write(getApplicationContext(), "carapp", "token", "");
                dialog.dismiss();
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        });
    }

    /**
     * Posts open_id, type and the JPush registration ID to api/user/autoLogin. On success it
     * parses a LoginMsg, stores token and uid, sets the JPush alias to the uid, and passes the
     * remaining fields through NullUtils.noNullHandle before storing them.
     */
    private void thrlogin() {
        dialog.show();
        RequestParams map = new RequestParams();
        map.put("open_id", openid);
        map.put("type", type);
        map.put("r_id", JPushInterface.getRegistrationID(this));
        AsyncHttpUtls.postHttp(ac, dialog, UrlTools.obtainUrl("api/user/autoLogin"), map, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                Gson gs = new Gson();
                LoginMsg loginMsg = gs.fromJson(response.toString(), LoginMsg.class);
                LogUtils.d("xxlogin", "uid=" + loginMsg.getUid());
                PreferenceHelper.write(ac, "carapp", "token", loginMsg.getToken());
                PreferenceHelper.write(ac, "carapp", "uid", loginMsg.getUid());
                // The JPush alias call takes a sequence number, here 0, and uses the returned uid
                // as the alias.
                JPushInterface.setAlias(BindPhoneActivity.this, 0, loginMsg.getUid());
                PreferenceHelper.write(ac, "carapp", "dno", NullUtils.noNullHandle(loginMsg.getDno()).toString());
                PreferenceHelper.write(ac, "carapp", "head", NullUtils.noNullHandle(loginMsg.getHead()).toString());
                PreferenceHelper.write(ac, "carapp", "openid_wx", NullUtils.noNullHandle(loginMsg.getOpenid_wx()).toString());
                PreferenceHelper.write(ac, "carapp", "isBindAlipay",
                NullUtils.noNullHandle(loginMsg.getIsBindAlipay()).toString());
                PreferenceHelper.write(ac, "carapp", "alipayName",
                NullUtils.noNullHandle(loginMsg.alipay_name).toString());
                PreferenceHelper.write(ac, "carapp", "alipayAccount",
                NullUtils.noNullHandle(loginMsg.alipay_account).toString());

                Intent intent = new Intent(ac, HostActivity.class);
                startActivity(intent);
                // On this path only LoginActivity is finished through ActivityStack.
                ActivityStack.create().finishActivity(LoginActivity.class);
            }

            @Override
            public void onErrorResponse(Object response) {
            }
        });
    }

    /**
     * The timer starts only after ImpSendSms reports success; both callbacks dismiss the dialog.
     */
    private void sendSms() {
        dialog.show();
        new ImpSendSms().sendSms(this, mEtPhone.getText().toString(), 4, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                // MyTimer gets 90000 and 1000 with the code text and button views.
                new MyTimer(BindPhoneActivity.this, 90000, 1000, mTvCode, mRlCode).start();
                dialog.dismiss();
            }

            @Override
            public void onErrorResponse(Object response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Back closes this screen through ActivityStack, which it joined in onCreate.
     */
    @OnClick(R.id.rl_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(ac);
                break;
        }
    }
}
