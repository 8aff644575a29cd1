/*
 * Screen where a logged-in user changes their password. onCreate inflates the layout, registers
 * the activity with ActivityStack, binds the views and attaches two click handlers: the code
 * button checks the phone field and calls sendSms, and the confirm button checks the password
 * fields and calls changePwd. Both requests show the inherited dialog and post through
 * AsyncHttpUtls. A successful change opens LoginActivity and asks ActivityStack to finish all
 * activities it holds.
 */
package com.belnelin.luliang.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.MD5Utils;
import com.belnelin.luliang.tools.MyTimer;
import com.belnelin.luliang.tools.NoDoubleClickListener;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.views.ClearEditText;
import com.loopj.android.http.RequestParams;

public class ChangePwdActivity extends BaseActivity {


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
    @BindView(R.id.rl_confirm)
    RelativeLayout mRlConfirm;
    @BindView(R.id.et_oldpwd)
    ClearEditText mEtOldpwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        // ac, from BaseActivity, is the context every handler below passes to toasts, HTTP calls
        // and ActivityStack, so it must be set before any listener can fire.
        ac = this;
        // Registering here is what lets onViewClicked and the success path of changePwd close this
        // screen through ActivityStack.
        ActivityStack.create().addActivity(ac);
        // Binding must follow setContentView because the views are looked up in the layout just
        // inflated.
        ButterKnife.bind(this);


        mTvTitle.setText("");


        // Only a non-empty phone number leads to sendSms; otherwise a toast asks for the phone
        // number.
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

        mRlConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Checks run in order and stop at the first failure with its own toast: old
                // password, new password, repeat, then whether the two new entries match. For
                // example, "abc" and "abd" pass the first three checks, fail the last one, and
                // send no request.
                if (mEtOldpwd.getText().toString() == null || mEtOldpwd.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请输入旧密码");
                } else if (mEtNewpwd.getText().toString() == null || mEtNewpwd.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请输入新密码");
                } else if (mEtAginpwd.getText().toString() == null || mEtAginpwd.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请确认您的密码");
                } else if (!mEtNewpwd.getText().toString().equals(mEtAginpwd.getText().toString())) {
                    ToastUtils.showToast(ac, "两次输入的密码不一样");
                } else {
                    changePwd();
                }
            }
        });
    }

    /**
     * Posts the phone number to the sendSms endpoint with type=3. Only on success does it start
     * MyTimer on the code label and button with 90000L and 1000L; the error callback does nothing
     * here.
     */
    private void sendSms() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("phone", mEtPhone.getText().toString());

        String url = UrlTools.obtainUrl("api/user/sendSms?type=3");
        AsyncHttpUtls.postHttp(ac, dialog, url, params, new InterfaceBack() {
            @Override
            public void onResponse(Object object) {
                new MyTimer(ChangePwdActivity.this, 90000L, 1000L, mTvCode, mRlCode).start();
            }

            @Override
            public void onErrorResponse(Object object) {
            }
        });
    }

    /**
     * Both the old and the new password go through MD5Utils.md5 before being put in the request,
     * so the raw text is not sent as typed.
     */
    private void changePwd() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("opwd", MD5Utils.md5(mEtOldpwd.getText().toString()));
        params.put("npwd", MD5Utils.md5(mEtNewpwd.getText().toString()));

        String url = UrlTools.obtainUrl("api/user/uptPwd");
        AsyncHttpUtls.postNoDataHttp(ac, dialog, url, params, new InterfaceBack() {
            @Override
            public void onResponse(Object object) {
                // LoginActivity is started before the stack is emptied, and this screen is in that
                // stack because onCreate added it, so the user lands on login.
                ToastUtils.showToast(ac, "修改成功");
                Intent intent = new Intent(ac, LoginActivity.class);
                startActivity(intent);
                ActivityStack.create().finishAllActivity();
            }


            @Override
            public void onErrorResponse(Object object) {
            }
        });

    }


    /**
     * Back area: finishes only this activity through the stack.
     */
    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        ActivityStack.create().finishActivity(ac);
    }
}
