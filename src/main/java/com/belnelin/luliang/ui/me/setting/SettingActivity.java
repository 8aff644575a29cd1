/*
 * Runs the settings screen through one click handler wired in onCreate. Back finishes this screen,
 * about opens AboutActivity, and log-out clears the stored token, finishes every activity on the
 * stack and opens LoginActivity. The screen registers itself with ActivityStack so that
 * finishAllActivity can reach it.
 */
package com.belnelin.luliang.ui.me.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.belnelin.luliang.ui.me.about.AboutActivity;

/**
 * 设置: the about menu and log-out.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // ac must be set before the stack registration and the intents below, because they all use
        // it.
        ac = this;
        ActivityStack.create().addActivity(ac);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.rl_left).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(ac);
                break;
            case R.id.rl_about:
                startActivity(new Intent(ac, AboutActivity.class));
                break;
            case R.id.rl_logout:
                // An empty token is what the start screen reads as logged out.
                PreferenceHelper.write(ac, "carapp", "token", "");
                // Finishing the registered screens before LoginActivity starts means no logged-in
                // screen is left behind the login screen.
                ActivityStack.create().finishAllActivity();
                startActivity(new Intent(ac, LoginActivity.class));
                // Also finishes this screen directly, after it has launched LoginActivity with
                // itself as the context.
                finish();
                break;
        }
    }
}
