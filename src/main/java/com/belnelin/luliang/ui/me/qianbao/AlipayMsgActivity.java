/*
 * Collects an Alipay account and account holder name and submits a withdrawal of the amount passed
 * in by the launching screen. onCreate reads that amount and prepares a loading dialog. The
 * confirm click checks that both fields are non-empty, shows the loading dialog and a confirmation
 * dialog, and calls ImpTixian.tixian only after confirmation. On success it opens
 * PayResultActivity with a "tixian"/"OK" result and closes itself; on either error path it only
 * hides the loading dialog.
 */
package com.belnelin.luliang.ui.me.qianbao;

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
import com.belnelin.luliang.dialog.ConfrimDialog;
import com.belnelin.luliang.dialog.LoadingDialog;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.model.ImpTixian;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.center.PayResultActivity;
import com.belnelin.luliang.views.ClearEditText;

public class AlipayMsgActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_aliaccont)
    ClearEditText mEtAliaccont;
    @BindView(R.id.et_name)
    ClearEditText mEtName;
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
     * Withdrawal amount from the "money" extra, 0 when the extra is absent; it is sent unchanged
     * to tixian.
     */
    private int money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alitixian);
        // ac and dialog are not declared in this class; they are set here, before any click
        // handler can use them.
        ac= this;

        ButterKnife.bind(this);
        mTvTitle.setText("支付宝提现");
        money=getIntent().getIntExtra("money",0);

        dialog= LoadingDialog.loadingDialog(this,1);
    }


    @OnClick({R.id.rl_left, R.id.rl_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_confirm:
                // The account is checked before the name, so with both empty only the account
                // prompt appears.
                if(mEtAliaccont.getText().toString()==null||mEtAliaccont.getText().toString().equals("")){
                    ToastUtils.showToast(ac,"请输入支付宝账号");
                }else {
                    if(mEtName.getText().toString()==null||mEtName.getText().toString().equals("")){
                        ToastUtils.showToast(ac,"请输入支付宝账号姓名");
                    }else {
                        // Shown before the confirmation dialog opens; both onErrorResponse
                        // callbacks below dismiss it.
                        dialog.show();
                        ConfrimDialog.confirmDialog(this,1,new InterfaceBack() {
                            @Override
                            public void onResponse(Object rspn) {
                                // Name and account are read when the confirmation arrives, not
                                // when the button was clicked; the 1 and "" arguments are passed
                                // as fixed values.
                                new ImpTixian().tixian(dialog, money, 1 ,"",mEtName.getText().toString(), mEtAliaccont.getText().toString(), new InterfaceBack() {
                                    @Override
                                    public void onResponse(Object rspn) {

                                        // PayResultActivity receives type "tixian" and result
                                        // "OK", and finish() removes this form so Back from the
                                        // result screen does not return to it.
                                        Intent intent = new Intent(ac,
                                                PayResultActivity.class);
                                        intent.putExtra("type", "tixian");
                                        intent.putExtra("result", "OK");
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onErrorResponse(Object rspn) {
                                        dialog.dismiss();

                                    }
                                });

                            }

                            @Override
                            public void onErrorResponse(Object rspn) {
                                dialog.dismiss();
                            }

                        });
                        // Runs right after the confirmation dialog is created, passing it the
                        // account text as entered at click time.
                        ConfrimDialog.setTxt(mEtAliaccont.getText().toString());
                    }
                }
                break;
        }
    }
}
