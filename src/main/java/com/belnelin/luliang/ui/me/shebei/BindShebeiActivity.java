/*
 * The screen binds a device number to a car plate. The device number is typed in, or filled from a
 * scan result that comes back under request code 222. The confirm button checks that both fields
 * are non-empty and then calls bind(), which sends the stored uid and token with both values. On
 * success the device number is saved to preferences, and the screen either opens PointNewActivity
 * (when launched with from "center") or just closes.
 */
package com.belnelin.luliang.ui.me.shebei;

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
import com.belnelin.luliang.code.MipcaActivityCapture;
import com.belnelin.luliang.dialog.QuanxianDialog;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.NoDoubleClickListener;
import com.belnelin.luliang.tools.PermissionTool;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.center.point.PointNewActivity;

public class BindShebeiActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_code)
    ImageView mImgCode;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_carNum)
    EditText mEtCarNum;
    @BindView(R.id.rl_confirm)
    RelativeLayout mRlConfirm;
    /**
     * Launch origin read from the "from" extra. Only the value "center" chooses the
     * forward-to-PointNewActivity path after binding; MyShebeiActivity passes "shebei", which only
     * closes the screen.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device);
        // ac is set before ButterKnife binding and before any listener runs, because the toasts,
        // preference reads and the request helper all use it as their context.
        ac = this;
        ButterKnife.bind(this);
        // Registering with ActivityStack is what lets the later finishActivity calls, or a
        // finishAllActivity elsewhere, close this screen.
        ActivityStack.create().addActivity(this);
        mTvTitle.setText("绑定设备");
        from = getIntent().getStringExtra("from");
        // The checks run in order: an empty device number is reported first, then an empty plate,
        // and bind() runs only when both fields have text.
        mRlConfirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mEtCode.getText().toString()==null||mEtCode.getText().toString().equals("")){
                    ToastUtils.showToast(ac,"请输入设备上编号号");
                }else if (mEtCarNum.getText().toString()==null||mEtCarNum.getText().toString().equals("")){
                    ToastUtils.showToast(ac,"请输入车牌号");
                }else {
                   bind();
                }
            }
        });
    }

    private void bind() {
        // The same dialog is passed to the request helper below together with the URL.
        dialog.show();
        // Parameters are appended to the query string as typed. For example uid "7", token "t",
        // plate "A1" and device "123" give ...bindDevice?uid=7&token=t&carNum=A1&dno=123.
        String url = UrlTools.obtainUrl("api/home/bindDevice") + "?uid=" + PreferenceHelper.readString(ac, "carapp", "uid", "")
                + "&token=" + PreferenceHelper.readString(ac, "carapp", "token", "") + "&carNum=" + mEtCarNum.getText().toString()
                + "&dno=" + mEtCode.getText().toString();
        AsyncHttpUtls.getNodateHttp(ac, dialog, url, new InterfaceBack() {
            @Override
            public void onResponse(Object object) {
                ToastUtils.showToast(ac, "绑定成功");
                // Stored under "dno" in the "carapp" preferences; MyShebeiActivity.jiebang writes
                // "" to the same key after an unbind.
                PreferenceHelper.write(ac, "carapp", "dno", mEtCode.getText().toString());
                // The launch origin decides whether the next screen gets the new device number or
                // the user simply returns to the previous screen.
                if (from.equals("center")) {
                    Intent intent = new Intent(ac, PointNewActivity.class);
                    intent.putExtra("dno", mEtCode.getText().toString());
                    startActivity(intent);
                    ActivityStack.create().finishActivity(BindShebeiActivity.this);
                } else {
                    ActivityStack.create().finishActivity(BindShebeiActivity.this);
                }
            }

            // Failure leaves the form as it is, so the user can correct it and press confirm
            // again.
            @Override
            public void onErrorResponse(Object object) {

            }
        });
    }

    @OnClick({R.id.rl_left, R.id.img_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(this);
                break;
            case R.id.img_code:
                // The scanner opens only when the camera check passes; otherwise a dialog asks the
                // user to grant camera permission.
                if (PermissionTool.isCameraCanUse()){
                    Intent intent = new Intent();
                    intent.putExtra("from", "bind");
                    intent.setClass(ac, MipcaActivityCapture.class);
                    //清除之前的activity
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 222 must match the check in onActivityResult, or the scanned
                    // value is ignored.
                    startActivityForResult(intent, 222);
                }else {
                    QuanxianDialog.buildTDialog(ac,"该功能需要调用摄像头，请打开摄像头权限",1,null);
                }

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for code 222 copies the "codedata" extra into the device field;
        // a cancelled scan leaves the field unchanged.
        if (requestCode == 222 && resultCode == RESULT_OK) {
                mEtCode.setText(data.getExtras().getString("codedata"));
        }
    }
}
