/*
 * Sends a spoken or stored phrase to the device named by the "dno" intent extra and lists each
 * successful send. onCreate binds the views and requests the word list from ImpObtainZangci. It
 * also sets up iFlytek recognition, which starts when the microphone image is pressed, after the
 * audio permission check on Android 6 and later. Recognized pieces are joined into yuyin. On the
 * last piece hairVoice rejects text that contains any listed word and otherwise hands it to
 * pointVoice. onResume also sends any phrase stored under the "duanyu" preference, and pointVoice
 * clears that phrase after a matching success.
 */
package com.belnelin.luliang.ui.center.point;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.JsonParser;
import com.belnelin.luliang.bean.PointMsg;
import com.belnelin.luliang.bean.Zangci;
import com.belnelin.luliang.dialog.LoadingDialog;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.PermissionListener;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.model.ImpObtainZangci;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.DateUtils;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.me.myduanyu.NewMyDuanyuActivity;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点发
 */
public class PointActivity extends BaseActivity implements OnclickTextMsg {

    /**
     * These fields stay null until ButterKnife.bind runs in onCreate, so no code may touch them
     * before that.
     */
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.rl_danci)
    RelativeLayout mRlDanci;
    @BindView(R.id.tv_danci)
    TextView mTvDanci;
    @BindView(R.id.rl_lianxu)
    RelativeLayout mRlLianxu;
    @BindView(R.id.tv_tianxu)
    TextView mTvTianxu;
    @BindView(R.id.et_content)
    EditText et_input;
    @BindView(R.id.img_speak)
    ImageView mImgSpeak;
    @BindView(R.id.tv_myduanyu)
    TextView mTvMyduanyu;
    @BindView(R.id.listview)
    ListView mListview;
    /**
     * One loading dialog, shared by the word-list request and every send.
     */
    private Dialog dialog;
    /**
     * Sent as the "type" request parameter; this class only ever sets it to 0.
     */
    private int type = 0;//0单次
    private String dno;
    /**
     * Label copied into each list row that is added after a successful send.
     */
    private String typeMsg = "单次";
    private List<PointMsg> list;
    List<Zangci> zclist = new ArrayList<>();
    private PointAdapter adapter;
    /**
     * Replaced by a fresh instance on every startVoice call, so settings made on the onCreate
     * instance do not carry over.
     */
    RecognizerDialog mDialog;
    /**
     * Holds the joined text of the current recognition session only; startVoice empties it.
     */
    private String yuyin = "";
    private static String[] PERMISSIONS_RECORD_AUDIO = {
            Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_hair);
        ac = this;
        ActivityStack.create().addActivity(ac);
        // Must run before the title and visibility calls below, which use bound fields.
        ButterKnife.bind(this);
        mTvTitle.setText("点发");
        mRlRight.setVisibility(View.GONE);
        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        list = new ArrayList<>();
        // The adapter is given this same list, so pointVoice's list.add followed by
        // notifyDataSetChanged is enough to show a new row.
        adapter = new PointAdapter(ac, list, this);
        mListview.setAdapter(adapter);
        dialog = LoadingDialog.loadingDialog(this, 1);
        dno = getIntent().getStringExtra("dno");
        // zclist stays empty until this request responds. The error callback leaves it unchanged.
        new ImpObtainZangci().obtainZangciMsg(dialog, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                Gson gson = new Gson();
                Type arrayBeans = new TypeToken<List<Zangci>>() {
                }.getType(); // List<bean>
                // The whole list is replaced, not merged, so hairVoice checks against the most
                // recent response.
                zclist = gson.fromJson(response.toString(), arrayBeans);
            }

            @Override
            public void onErrorResponse(Object msg) {

            }
        });
        mDialog = new RecognizerDialog(this, new MyInitListener());
        // Only ACTION_DOWN acts, so each press starts one session; returning false leaves the
        // event unconsumed for any other handling of the image.
        mImgSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Runtime permission requests exist only from API 23; on older devices the
                        // audio permission is granted at install, so recognition starts directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestRuntimePermissions(PERMISSIONS_RECORD_AUDIO, new PermissionListener() {
                                @Override
                                public void granted() {
                                    // An exception from startVoice on this path is printed and
                                    // swallowed, while the pre-23 path below has no such catch.
                                    try {
                                        startVoice();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void denied(List<String> deniedList) {
                                    for (String deny : deniedList) {
                                        if (deny.equals(Manifest.permission.RECORD_AUDIO)) {
                                            ToastUtils.showToast(ac, "获取手机录音权限失败，请检查是否打开录音权限！");
                                        }
                                    }
                                }
                            });
                        } else {
                            startVoice();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Runs only after the final recognition piece. It closes the dialog first, so the user sees
     * the rejection toast or the send with the dialog already gone.
     */
    private void hairVoice() {
        LogUtils.d("xxstop", yuyin);
        mDialog.dismiss();
        mDialog.cancel();
        String title = yuyin;
        // The check is a plain substring match: if a listed word is "ab", the text "xaby" is
        // rejected. The first match stops the method without sending.
        for (int i = 0; i < zclist.size(); i++) {
            String msg = zclist.get(i).rude_words;
            if (yuyin.contains(msg)) {
                ToastUtils.showToast(ac, "含有敏感词汇，请重新录音");
                return;
            }
        }
        pointVoice(title);

    }

    /**
     * A LinkedHashMap keeps the order in which each sn first arrived, so joined pieces stay in
     * spoken order. A later result with an existing sn replaces that piece in place.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    class MyRecognizerDialogListener implements RecognizerDialogListener {

        public void onResult(RecognizerResult results, boolean isLast) {
            String resu = results.getResultString();
            LogUtils.d("xx", resu + "----" + isLast);
            String text = JsonParser.parseIatResult(resu);
            String sn = null;
            // 读取json结果中的sn字段
            try {
                // optString returns an empty string when sn is absent, and sn stays null when
                // parsing fails; either way all such results share one key and overwrite each
                // other.
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);
            // Rebuilt from every stored piece on each result; for example, pieces "hello" under sn
            // 1 and " world" under sn 2 give "hello world".
            StringBuffer resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            // The edit box and yuyin get the same text, but only yuyin is checked and sent.
            et_input.setText(resultBuffer.toString());
            yuyin = resultBuffer.toString();
            LogUtils.d("xxyuyin", yuyin);
            // The cursor move below still runs after hairVoice, which does not change the edit
            // box.
            if (isLast) {
                hairVoice();
            }
            // Moves the cursor to the end of the replaced text so further typing appends.
            et_input.setSelection(et_input.length());

        }

        public void onError(SpeechError speechError) {
            ToastUtils.showToast(ac, "转换失败");
        }
    }

    /**
     * 初始化监听器。
     */
    class MyInitListener implements InitListener {

        @Override
        public void onInit(int code) {
            // 0 means the speech engine initialised successfully
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败 ");
            }
        }
    }

    /**
     * Used for the init failure message from MyInitListener.
     */
    private void showTip(final String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts dno, title and the current type. On success it clears the pending phrase if that was
     * the text sent, and adds a row to the list. On failure it only shows a message.
     */
    private void pointVoice(final String title) {
        LogUtils.e(title);
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("dno", dno);
        params.put("title", title);
        // Always 0 here, since only the danci branch assigns type.
        params.put("type", type);
        String url = UrlTools.obtainHasUrl("api/home/testDevice", ac);
        AsyncHttpUtls.postHttp(ac, dialog, url, params, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                ToastUtils.showToast(ac, "发送成功");
                // Clearing the stored phrase once it is sent stops onResume from sending it again.
                // After a failure, or another text's send, it stays stored for the next onResume.
                if (title.equals(PreferenceHelper.readString(ac, "carapp", "duanyu", ""))) {
                    PreferenceHelper.write(ac, "carapp", "duanyu", "");
                }
                PointMsg pm = new PointMsg();
                pm.type = typeMsg;
                pm.content = title;
                // The pattern puts two spaces between date and time; substring(5) drops the year
                // and its dash, leaving month-day, two spaces and hour:minute.
                String time = DateUtils.getCurrentTime("yyyy-MM-dd  HH:mm");
                pm.time = time.substring(5, time.length());
                list.add(pm);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(Object msg) {
                ToastUtils.showToast(ac, "发送失败");
            }
        });
    }

    /**
     * A click on rl_right, or on any listed id without a case, falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.rl_danci, R.id.rl_lianxu, R.id.rl_left, R.id.li_duanyu,R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            // Opens another screen but leaves type and typeMsg as they were.
            case R.id.rl_lianxu:
                startActivity(new Intent(ac, ZizhuToufangActivity.class));
                break;
            // Sets the single-send state and styles the single option as selected and the
            // continuous option as unselected.
            case R.id.rl_danci:
                type = 0;
                typeMsg = "单次";
                mRlDanci.setBackgroundResource(R.drawable.kuang_yellow_white4);
                mTvDanci.setTextColor(getResources().getColor(R.color.text_yellow));
                mRlLianxu.setBackgroundResource(R.drawable.kuang_gray_white4);
                mTvTianxu.setTextColor(getResources().getColor(R.color.text89));
                break;
            // When the user comes back from this screen, onResume sends whatever phrase is stored
            // under "duanyu" at that point.
            case R.id.li_duanyu:
                startActivity(new Intent(ac, NewMyDuanyuActivity.class));
                break;
        }
    }

    /**
     * Both OnclickTextMsg callbacks are empty, so the adapter's calls to them have no effect in
     * this screen.
     */
    @Override
    public void onMsg(View view, String msg) {

    }

    @Override
    public void onItemLongClick(int index) {

    }

    /**
     * mDialog is already set in onCreate, so this branch always runs: a new dialog gets the
     * language settings and the result listener. Only this path attaches
     * MyRecognizerDialogListener.
     */
    private void startVoice() {
        // Resets the text and its pieces, so checks and sends use only this session's results.
        yuyin = "";
        mIatResults.clear();
        if (mDialog != null) {
            mDialog = new RecognizerDialog(this, new MyInitListener());
            mDialog.setParameter("language", "zh_cn");
            mDialog.setParameter("accent", "mandarin");
            mDialog.setListener(new MyRecognizerDialogListener());
        }
        mDialog.show();
    }

    /**
     * onResume also runs right after onCreate, so a phrase stored before this screen opened is
     * sent as soon as it appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String msg = PreferenceHelper.readString(ac, "carapp", "duanyu", "");
        if (!msg.equals("")) {
            pointVoice(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the recognizer dialog so it does not outlive the activity when recognition is
        // still open.
        super.onDestroy();
        if (mDialog != null) {
            mDialog.cancel();
        }
    }
}
