/*
 * Screen for resetting a forgotten password with a phone number, a texted code and a new password
 * entered twice. onCreate inflates the layout, registers the activity with ActivityStack, binds
 * the views and attaches two click handlers. The code button sends an SMS request through
 * ImpSendSms, and the submit button checks five fields in order before forgetPwd posts the reset.
 * On success the screen opens LoginActivity and finishes only itself, unlike the password-change
 * screen.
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

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.model.ImpSendSms;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.MD5Utils;
import com.belnelin.luliang.tools.MyTimer;
import com.belnelin.luliang.tools.NoDoubleClickListener;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.views.ClearEditText;
import com.loopj.android.http.RequestParams;

public class ForgetPwdActivity extends BaseActivity {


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
    @BindView(R.id.et_newpwd)
    ClearEditText mEtNewpwd;
    @BindView(R.id.et_aginpwd)
    ClearEditText mEtAginpwd;
    @BindView(R.id.rl_register)
    RelativeLayout mRlRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        // ac, from BaseActivity, is the context passed to toasts, requests and ActivityStack by
        // every handler below.
        ac = this;
        // Registration lets onViewClicked and the reset success path finish this screen through
        // ActivityStack.
        ActivityStack.create().addActivity(ac);
        // Must follow setContentView, since views are found in the layout it inflated.
        ButterKnife.bind(this);


        mTvTitle.setText("");


        // An empty phone field produces a toast instead of a request.
        mRlCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (mEtPhone.getText().toString() == null || mEtPhone.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请输入手机号");
                } else {
                    sendSms();
                }
            }
        });

        mRlRegister.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Checks stop at the first failure, in this order: phone, code, password, repeat,
                // then a match between the two passwords. For example, a filled form whose
                // passwords are "123" and "1234" fails only the final check and sends nothing.
                if (mEtPhone.getText().toString() == null || mEtPhone.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请输入手机号");
                } else if (mEtCode.getText().toString() == null || mEtCode.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请输入验证码");
                } else if (mEtNewpwd.getText().toString() == null || mEtNewpwd.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请输入密码");
                } else if (mEtAginpwd.getText().toString() == null || mEtAginpwd.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请确认您的密码");
                } else if (!mEtNewpwd.getText().toString().equals(mEtAginpwd.getText().toString())) {
                    ToastUtils.showToast(ac, "两次输入的密码不一样");
                } else {
                    forgetPwd();
                }
            }
        });
    }

    /**
     * Delegates to ImpSendSms with type 3 and closes the dialog itself in both callbacks. The
     * timer on the code label and button starts only after success, so a failed send leaves the
     * button as it was.
     */
    private void sendSms() {
        dialog.show();
        new ImpSendSms().sendSms(this, mEtPhone.getText().toString(), 3, new InterfaceBack() {
            @Override
            public void onResponse(Object object) {
                new MyTimer(ForgetPwdActivity.this, 90000L, 1000L, mTvCode, mRlCode).start();
                dialog.dismiss();
            }

            @Override
            public void onErrorResponse(Object object) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the phone, the code as typed, and the new password passed through MD5Utils.md5 to
     * resetPwd. The dialog is handed to postNoDataHttp together with the callback.
     */
    private void forgetPwd() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("phone", mEtPhone.getText().toString());
        params.put("code", mEtCode.getText().toString());
        params.put("npwd", MD5Utils.md5(mEtNewpwd.getText().toString()));

        String url = UrlTools.obtainUrl("api/user/resetPwd");
        AsyncHttpUtls.postNoDataHttp(ac, dialog, url, params, new InterfaceBack() {
            @Override
            public void onResponse(Object object) {
                // Only this activity is finished, so screens below it stay on the stack beneath
                // the newly started LoginActivity.
                ToastUtils.showToast(ac, "修改密码成功");
                Intent intent = new Intent(ac, LoginActivity.class);
                startActivity(intent);
                ActivityStack.create().finishActivity(ac);
            }


            @Override
            public void onErrorResponse(Object object) {
            }
        });

    }


    /**
     * Back area closes this screen alone through the stack.
     */
    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        ActivityStack.create().finishActivity(ac);
    }
}
