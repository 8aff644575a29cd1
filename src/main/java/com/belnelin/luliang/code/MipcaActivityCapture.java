/*
 * Lets the user type the text a scan would give and hands it back to the caller as an activity
 * result. The confirm button returns the text with RESULT_OK; the back button closes the screen
 * without setting a result, so the caller gets RESULT_CANCELED and no extra.
 */
package com.belnelin.luliang.code;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.ui.BaseActivity;

/**
 * 扫一扫. This screen opens no camera, so the scanned text is typed in. It goes back to the caller
 * (BindShebeiActivity, request 222) as "codedata".
 */
public class MipcaActivityCapture extends BaseActivity {

    private EditText mEtCodedata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ac = this;
        // Registering lets finishAllActivity close this screen together with the others;
        // finishActivity below removes it from the list again.
        ActivityStack.create().addActivity(this);
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        mEtCodedata = findViewById(R.id.et_codedata);
        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.create().finishActivity(MipcaActivityCapture.this);
            }
        });
        findViewById(R.id.rl_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Trimmed, so spaces around the typed text never reach the caller; an empty field
                // still returns RESULT_OK with an empty string.
                intent.putExtra("codedata", mEtCodedata.getText().toString().trim());
                // setResult has to run before the activity finishes, because the result is
                // delivered from the finishing activity.
                setResult(RESULT_OK, intent);
                ActivityStack.create().finishActivity(MipcaActivityCapture.this);
            }
        });
    }
}
