/*
 * Loads a server page chosen by the "key" extra into a WebView titled with the "title" extra. Both
 * the header back area and the hardware back key walk the WebView history before closing. onCreate
 * reads the extras before initView, because initView writes name into the title view. It then
 * hands the WebView and a URL built from key to PayUtils.webPayUtils. onActivityResult answers a
 * pending WebView file-chooser callback, with one callback field per request code.
 */
package com.belnelin.luliang.ui.me.about;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.dialog.LoadingDialog;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.web.PayUtils;

@SuppressLint("SetJavaScriptEnabled")
public class AboutWebActivity extends BaseActivity {


    private WebView web;
    private TextView title_tv;
    private RelativeLayout getBack;
    /**
     * Declared here, so it hides the ac field inherited from BaseActivity; every use in this class
     * refers to this one.
     */
    private Activity ac;
    private String key;
    private String name;
    private Dialog pd;

    /**
     * Single-Uri callback for the FILECHOOSER_RESULTCODE path; the array form below serves the
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5 path. Each is set to null after it is answered, so no
     * callback receives two answers.
     */
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    protected final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 211;
    private final static int FILECHOOSER_RESULTCODE = 333;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market);
        ac = this;
        // pd is created here and only cancelled in onDestroy, inside a try so that an exception
        // from cancel is printed rather than thrown out of onDestroy.
        pd = LoadingDialog.loadingDialog(ac, 1);
        ActivityStack.create().addActivity(ac);
        Intent intent = getIntent();
        key = getIntent().getStringExtra("key");
        name = intent.getStringExtra("title");

        initView();
        PayUtils.webPayUtils(ac, web, UrlTools.obtainWebUrl("about/getinfo.html?code=" + key));

        getBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Steps back through loaded pages first; the activity closes only when the WebView
                // has no history left.
                if (web.canGoBack()) {
                    web.goBack();
                } else {
                    ActivityStack.create().finishActivity(ac);
                }
            }
        });
        init();
    }

    private void initView() {
        web = findViewById(R.id.markrtweb);
        title_tv = findViewById(R.id.tv_title);
        title_tv.setVisibility(View.VISIBLE);
        getBack = findViewById(R.id.rl_left);
        title_tv.setText(name);
    }

    /**
     * 监听手机返回键
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a press is handled; repeat events from a held key return false.
        // Returning true for the first event stops the default back handling, so the activity is
        // not closed while page history remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (web.canGoBack()) {
                web.goBack();
            } else {
                //结束当前活动
                ActivityStack.create().finishActivity(ac);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            pd.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A null Intent or any result other than RESULT_OK yields null, e.g. RESULT_CANCELED
            // passes null to the single-Uri callback.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // On cancel the array callback receives an empty array instead of null, telling the
            // page that no file was chosen.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }
}
