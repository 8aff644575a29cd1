/*
 * Shows an alliance details page in a WebView and offers a button that dials a contact number.
 * onCreate creates a loading dialog, starts an async fetch of the contact number, reads key and
 * title from the intent and finds the views. It then passes the WebView to PayUtils.webPayUtils
 * with a web URL built from key. The fetch writes phone and isSuccess, which the rl_login click
 * reads to either dial or show a toast. The title-bar back button and the Back key both step back
 * through the web history before finishing the screen.
 */
package com.belnelin.luliang.ui.me.personallm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.TextMsg;
import com.belnelin.luliang.dialog.LoadingDialog;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.model.ImpObtainText;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.NullUtils;
import com.belnelin.luliang.tools.TelUtils;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.web.PayUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalLmDetailsActivity extends BaseActivity {


    private Activity ac;
    private WebView web;
    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    private Dialog pd;
    private RelativeLayout getBack;
    private TextView title_tv;
    /**
     * Pending file-chooser callbacks are answered and then cleared in onActivityResult, matched by
     * request code 333 for this one and 211 for the array form.
     */
    private ValueCallback<Uri> mUploadMessage;
    private final static int FILECHOOSER_RESULTCODE = 333;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    final static protected int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 211;

    /**
     * key picks the web page, phone is filled by obtainPhone, and name becomes the title.
     */
    private String key, phone, name;
    /**
     * Written by the HTTP callbacks and read on the rl_login click. Until the reply arrives it
     * stays false, so early clicks show the failure toast.
     */
    private boolean isSuccess = false;

    @BindView(R.id.img_lm)
    ImageView mImgLm;
    @BindView(R.id.rl_login)
    RelativeLayout mRlLogin;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_lm_content)
    TextView mTvLmContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personallm_details);
        ac = this;
        ButterKnife.bind(this);
        ActivityStack.create().addActivity(ac);
        mTvTitle.setText("个性联盟");
        pd = LoadingDialog.loadingDialog(ac, 1);

        obtainPhone();
        Intent intent = this.getIntent();
        // key is appended unencoded after "code="; if the extra is missing, Java string
        // concatenation writes "code=null".
        key = this.getIntent().getStringExtra("key");
        name = intent.getStringExtra("title");
        // Must run before the next line and the listener below, because it assigns web and
        // getBack.
        initView();
        PayUtils.webPayUtils(ac, web, UrlTools.obtainWebUrl("about/getinfo.html?code=" + key));


        // ButterKnife.bind has already attached its listener to rl_left. This call replaces it on
        // the same view, so left-area clicks use web history here rather than the rl_left case in
        // onViewClicked.
        getBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (web.canGoBack()) {
                    web.goBack(); // goBack()表示返回WebView的上一页面
                } else {
                    ActivityStack.create().finishActivity(ac);
                }
            }
        });

        init();
    }

    // 获取客户电话
    private void obtainPhone() {
        AsyncHttpClient client = new AsyncHttpClient();
        String url = UrlTools.obtainUrl("api/system/getConfig") + "?key=contact";
        LogUtils.d("xxurl", url);

        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    LogUtils.d("xxphoneS", new String(responseBody, "UTF-8"));
                    JSONObject object = new JSONObject(new String(responseBody, "UTF-8"));
                    // The expected reply is {"status":0,"data":[{"value":...}]}, and the phone is
                    // the first entry's value.
                    if (object.getInt("status") == 0) {
                        // isSuccess is set before the phone is read. If reading data throws, the
                        // catch below resets it to false.
                        isSuccess = true;
                        JSONArray array = object.getJSONArray("data");
                        phone = array.getJSONObject(0).getString("value");
                    }
                } catch (Exception e) {
                    isSuccess = false;
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                isSuccess = false;
            }
        });
    }

    private void obtainTextMsg() {
        // Shows the inherited dialog, which is then handed to ImpObtainText along with the
        // "circleRule" key.
        dialog.show();
        new ImpObtainText().obtainTextMsg(dialog, "circleRule", new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<TextMsg>>() {
                }.getType();
                List<TextMsg> textMsgs = gson.fromJson(response.toString(), type);
                // Only the first returned TextMsg is shown, with its content passed through
                // NullUtils before display.
                mTvLmContent.setText(NullUtils.noNullHandle(textMsgs.get(0).content).toString());
            }

            @Override
            public void onErrorResponse(Object response) {

            }
        });
    }

    private void initView() {
        web = findViewById(R.id.markrtweb);
        title_tv = findViewById(R.id.tv_title);
        title_tv.setVisibility(View.VISIBLE);
        getBack = findViewById(R.id.rl_left);
        // title_tv is the same tv_title view as mTvTitle, so this intent title replaces the text
        // set earlier in onCreate.
        title_tv.setText(name);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acting only on the first event ignores auto-repeats, so holding Back does not pop
        // several pages.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (web.canGoBack()) {
                web.goBack(); // goBack()表示返回WebView的上一页面
            } else {
                ActivityStack.create().finishActivity(ac);
            }
            return true;
        }
        // Other keys return false without calling super.onKeyDown.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception thrown while cancelling the dialog is caught and only printed.
        try {
            pd.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // Delivers null when the chooser was cancelled or returned no data.
            Uri result = data == null || resultCode != RESULT_OK ? null : data
                    .getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback always gets an array, which is empty when the chooser was
            // cancelled or returned nothing.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }


    @OnClick({R.id.rl_left, R.id.rl_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(ac);
                break;
            case R.id.rl_login:
                // Dials only after the config fetch stored a phone, and shows a toast otherwise.
                if (isSuccess) {
                    TelUtils.toBohao(ac, phone);
                } else {
                    ToastUtils.showToast(ac, "获取客户电话失败，请稍后再试。");
                }

                break;
        }
    }
}
