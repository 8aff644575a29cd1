/*
 * Runs the account registration screen, which collects a phone number, an SMS code, a password
 * typed twice, an invitation code and an agreement checkbox. Tapping the code area requests an
 * SMS, and tapping register validates the fields in a fixed order before posting them. On success
 * the screen opens LoginActivity and removes itself through ActivityStack. Views are injected by
 * ButterKnife in onCreate, and the inherited dialog is shown around both network calls.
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
import com.belnelin.luliang.ui.me.about.AboutWebActivity;
import com.belnelin.luliang.views.ClearEditText;
import com.loopj.android.http.RequestParams;

public class RegisterActivity extends BaseActivity {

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
    @BindView(R.id.et_yaoqing)
    ClearEditText mEtYaoqing;
    @BindView(R.id.rl_register)
    RelativeLayout mRlRegister;
    @BindView(R.id.tv_forget)
    TextView mTvForget;
    @BindView(R.id.img_chose_shouquan)
    ImageView mImgChoseShouquan;

    /**
     * Agreement checkbox state, toggled only in onViewClicked; it starts false, so the user must
     * tap the checkbox image once before register() can be reached.
     */
    private boolean isRead=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Assigned before the listeners are created, because the toasts, intents and ActivityStack
        // calls all use ac as their context.
        ac=this;
        ActivityStack.create().addActivity(ac);
        // Binding must happen before any m* field is used; the setText and setOnClickListener
        // calls below would fail on null fields otherwise.
        ButterKnife.bind(this);
        mTvTitle.setText("");
        mRlCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only emptiness is checked here; any non-empty text, even a malformed number, is
                // passed on to sendSms().
                if (mEtPhone.getText().toString()==null||mEtPhone.getText().toString().equals("")){
                    ToastUtils.showToast(ac,"请输入手机号");
                    return;
                }
                sendSms();
            }
        });

        mRlRegister.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Checks run top to bottom and the first failure shows its toast and returns, so
                // with every field filled but passwords "a1" and "a2" the mismatch toast appears
                // and the agreement flag is never looked at.
                if (mEtPhone.getText().toString()==null||mEtPhone.getText().toString().equals("")){
                    ToastUtils.showToast(ac,"请输入手机号");
                    return;
                }else if (mEtCode.getText().toString()==null||mEtCode.getText().toString().equals("")){
                    ToastUtils.showToast(ac,"请输入验证码");
                    return;
                }else if (mEtNewpwd.getText().toString()==null||mEtNewpwd.getText().toString().equals("")){
                    ToastUtils.showToast(ac,"请输入密码");
                    return;
                }else if (mEtAginpwd.getText().toString()==null||mEtAginpwd.getText().toString().equals("")){
                    ToastUtils.showToast(ac,"请确认您的密码");
                    return;
                }else if (!mEtNewpwd.getText().toString().equals(mEtAginpwd.getText().toString())){
                    ToastUtils.showToast(ac,"两次输入的密码不一样");
                    return;
                }else if (!isRead){
                    ToastUtils.showToast(ac,"请阅读注册协议");
                    return;
                }
                register();
            }
        });


        // Leaves this screen for the login screen and finishes this activity, so Back does not
        // return here.
        mTvForget.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent=new Intent(ac,LoginActivity.class);
                startActivity(intent);
                ActivityStack.create().finishActivity(ac);
            }
        });
    }

    /**
     * Shows the loading dialog and asks ImpSendSms to send a code to the entered phone with type
     * 1; the dialog is dismissed on both success and error, while the countdown runs only on
     * success.
     */
    private void sendSms(){
        dialog.show();
        new ImpSendSms().sendSms(this, mEtPhone.getText().toString(), 1, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                // Countdown of 90000 ms in 1000 ms steps, about 90 ticks, driving mTvCode and
                // mRlCode from MyTimer.
                new MyTimer(RegisterActivity.this,90000L,1000L,mTvCode,mRlCode).start();
                dialog.dismiss();
            }
            @Override
            public void onErrorResponse(Object response) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds the form parameters and posts them to the register endpoint; the confirmation field
     * is not sent, and the dialog is handed to AsyncHttpUtls as well as shown here.
     */
    private void register(){
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("phone",mEtPhone.getText().toString());
        params.put("code",mEtCode.getText().toString());
        // The password goes out as an MD5 hash of the typed text, never as plain text.
        params.put("pwd", MD5Utils.md5(mEtNewpwd.getText().toString()));
        // The invitation code is not validated, so an empty field is sent as an empty fatherId.
        params.put("fatherId",mEtYaoqing.getText().toString());
        AsyncHttpUtls.postNoDataHttp(ac,dialog, UrlTools.obtainUrl("api/user/register"), params, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                // Success opens LoginActivity so the user can sign in with the new account, then
                // finishes this screen.
                ToastUtils.showToast(ac,"注册成功");
                Intent intent=new Intent(ac,LoginActivity.class);
                startActivity(intent);
                ActivityStack.create().finishActivity(ac);
            }
            @Override
            public void onErrorResponse(Object response) {

            }
        });
    }


    /**
     * Click handler wired by the generated binding for the back area, the agreement link and the
     * checkbox image.
     */
    @OnClick({R.id.rl_left, R.id.tv_ggguize, R.id.img_chose_shouquan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(ac);
                break;
            case R.id.tv_ggguize:
                // The title and key extras tell AboutWebActivity which page to show and what
                // heading to use.
                Intent intent=new Intent(ac, AboutWebActivity.class);
                intent.putExtra("title","用户注册协议");
                intent.putExtra("key","agreement");
                startActivity(intent);
                break;
            case R.id.img_chose_shouquan:
                // Flips isRead and swaps the checkbox background so the image always matches the
                // flag.
                if (isRead){
                    isRead=false;
                    mImgChoseShouquan.setBackgroundResource(R.mipmap.chosey_false);
                }else {
                    isRead=true;
                    mImgChoseShouquan.setBackgroundResource(R.mipmap.chosey_true);
                }
                break;
        }
    }
}
