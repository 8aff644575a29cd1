/*
 * Sends short text to a device, taken either from hold-to-talk speech recognition or from typed
 * input, and shows each sent message in a list. A sensitive-word list is fetched from the server
 * in onCreate, and both voice and typed text are checked against it before sending. The recogniser
 * streams partial results into mIatResults; on the last one, hairVoice filters and trims the text
 * and pointVoice posts it with the device number and type. A successful post appends a PointMsg to
 * the list shared with PointAdapter. onResume also posts any phrase saved in the "duanyu"
 * preference.
 */
package com.belnelin.luliang.ui.center.point;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belnelin.luliang.ui.center.point.ZizhuToufangActivity;
import com.belnelin.luliang.ui.me.myduanyu.NewMyDuanyuActivity;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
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

public class PointNewActivity extends BaseActivity implements OnclickTextMsg {
    /**
     * Device number read from the launching intent's "dno" extra, and sent with every request.
     */
    private String dno;
    //点发
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.img_point_left)
    ImageView mImgPointLeft;
    @BindView(R.id.img_point_right)
    ImageView mImgPointRight;
    @BindView(R.id.li_right)
    LinearLayout mLiRight;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.rl_input)
    RelativeLayout mRlInput;
    @BindView(R.id.tv_fasong)
    TextView mTvFasong;
    @BindView(R.id.rl_speak)
    RelativeLayout mRlSpeak;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tianxu)
    TextView mTvTianxu;
    @BindView(R.id.rl_lianxu)
    RelativeLayout mRlLianxu;
    @BindView(R.id.tv_danci)
    TextView mTvDanci;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.rl_danci)
    RelativeLayout mRlDanci;
    @BindView(R.id.listview)
    ListView mListview;
    //对话框
    private RecognizerDialog mRecognizerDialog;
    private Dialog dialog;
    /**
     * Sent as the "type" request parameter; typeMsg is the matching label stored on each list
     * entry.
     */
    private int type = 0;
    private String typeMsg = "单次";
    private PointAdapter adapter;
    /**
     * The joined recognition text of the current recording; startVoice resets it and each result
     * callback rebuilds it.
     */
    private String yuyin = "";
    private static String[] PERMISSIONS_RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};//授权
    private ClipboardManager mclipboardManager = null;
    /**
     * Recognition pieces keyed by their "sn" field; insertion order is kept so joining the values
     * gives the text in arrival order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();//听写结果缓存
    /**
     * The same list object is given to the adapter, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<PointMsg> list;
    /**
     * True while the hold-to-talk button is shown, false while the text input and send button are
     * shown.
     */
    private boolean isspeak = true;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_hairnew);
        ac = this;
        ActivityStack.create().addActivity(ac);
        // Binding has to come after setContentView, because the annotated views are looked up in
        // the layout it inflates.
        ButterKnife.bind(this);
        mTvTitle.setText("点发");
        mRlRight.setVisibility(View.GONE);

        //讯飞语音
        SpeechUtility.createUtility(PointNewActivity.this, "appid=" + "YOUR_IFLYTEK_APPID");
        list = new ArrayList<>();
        adapter = new PointAdapter(ac, list, this);
        mListview.setAdapter(adapter);
        //对话框
        dialog = LoadingDialog.loadingDialog(this, 1);
        // May be null when the intent lacks the extra; it is passed unchanged into each request.
        dno = getIntent().getStringExtra("dno");
        //敏感词
        ImpObtainZangci obtainZangci = new ImpObtainZangci();

        //语音识别
        mRecognizerDialog = new RecognizerDialog(ac, new MyInitListener());

        mclipboardManager = (ClipboardManager) ac.getSystemService(Context.CLIPBOARD_SERVICE);

        //敏感词
        obtainZangci.obtainZangciMsg(dialog, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Zangci>>() {
                }.getType();
                zclist = gson.fromJson(response.toString(), type);

            }

            @Override
            public void onErrorResponse(Object msg) {

            }
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().equals("")) {
                    // A longer paste or input is cut to its first 40 characters; setting the text
                    // runs this watcher again, but 40 characters passes, so it does not loop.
                    if (editable.toString().length() > 40) {
                        ToastUtils.showToast(ac, "不能超过40个字");
                        mEtInput.setText(editable.toString().subSequence(0, 40));
                        // Puts the cursor at the end, after setText has reset it.
                        mEtInput.setSelection(mEtInput.getText().toString().length());
                    }
                }

            }
        });
        //按住说话
        mRlSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the press starts recognition; the recogniser dialog decides when speech
                // ends and delivers the result.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    //按住语音识别
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On Android 6.0 and later the microphone permission is asked for at run
                        // time, and recording starts only in granted.
                        requestRuntimePermissions(PERMISSIONS_RECORD_AUDIO, new PermissionListener() {
                            @Override
                            public void granted() {
                                try {
                                    startVoice();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void denied(List<String> deniedList) {
                                for (String permission : deniedList) {
                                    if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                                        ToastUtils.showToast(ac, "获取手机录音权限失败，请检查是否打开录音权限！");
                                    }
                                }
                            }
                        });
                    } else {
                        startVoice();
                    }
                }
                // Returning false does not consume the touch, so the view's normal touch handling
                // still runs.
                return false;
            }
        });

    }

    //敏感词
    List<Zangci> zclist = new ArrayList<>();

    //单次投放
    private void hairVoice() {
        mRecognizerDialog.dismiss();//关闭录音
        String yuyinOriginal = yuyin;
        String yuyinNew;
        //含有敏感词
        if (zclist.size() != 0) {
            for (Zangci zangci : zclist) {
                if (yuyin.contains(zangci.rude_words)) {
                    ToastUtils.showToast(ac, "含有敏感词汇，请重新录音");
                    return;
                }
            }
        }
        //判断字数是否超过40个
        if (yuyinOriginal.length() > 40) {
            yuyinNew = yuyinOriginal.substring(0, 40);
        } else {
            yuyinNew = yuyinOriginal;
        }
        pointVoice(yuyinNew);
    }

    /*
     * 语音出现toast
     * */
    private void showTip(final String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Also called from onResume with a saved phrase. On its success that "duanyu" preference is
     * cleared so the phrase is not sent again. On failure, or when another text is sent, it stays
     * and is retried on the next resume.
     */
    private void pointVoice(final String yuyin) {
        // The loading dialog is also passed to the HTTP helper along with the request.
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("dno", dno);
        params.put("title", yuyin);
        params.put("type", type);
        String url = UrlTools.obtainHasUrl("api/home/testDevice", ac);
        AsyncHttpUtls.postHttp(ac, dialog, url, params, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                ToastUtils.showToast(ac, "发送成功");
                if (yuyin.equals(PreferenceHelper.readString(ac, "carapp", "duanyu", ""))) {
                    PreferenceHelper.write(ac, "carapp", "duanyu", "");
                }

                // Clears the input only when it holds text, so the text watcher is not run for an
                // input that is already empty.
                if (!mEtInput.getText().toString().equals("")) {
                    mEtInput.setText("");
                }
                PointMsg pointMsg = new PointMsg();
                pointMsg.type = typeMsg;
                pointMsg.content = yuyin;
                String time = DateUtils.getCurrentTime("yyyy-MM-dd  HH:mm");
                // Dropping the first five characters removes "yyyy-", so "yyyy-MM-dd  HH:mm"
                // becomes "MM-dd  HH:mm" for display.
                pointMsg.time = time.substring(5, time.length());
                //刷新
                list.add(pointMsg);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(Object msg) {
                ToastUtils.showToast(ac, "发送失败");
            }
        });
    }

    /**
     * 弹出听写对话框
     */
    class MyRecognizerDialogListener implements RecognizerDialogListener {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Called once for each partial result; isLast marks the final call of a recording.
            String text = results.getResultString();
            LogUtils.d(this.getClass().getName(), text + "----" + isLast);
            String result = JsonParser.parseIatResult(text);

            // If the result is not valid JSON, sn stays null and the piece is stored under a null
            // key.
            String sn = null;
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A piece whose sn was already seen replaces the earlier one instead of being added to
            // it.
            mIatResults.put(sn, result);
            StringBuffer resultBuffer = new StringBuffer();
            // The whole text is rebuilt from every stored piece on each call, so yuyin always
            // holds the text recognised so far.
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            yuyin = resultBuffer.toString();///听写结果
            LogUtils.d("xxyuyin", yuyin);
            // The text is checked and sent only on the final result, never on the partial ones.
            if (isLast) {
                if (yuyin != null) {
                    hairVoice();
                }

            }

        }

        @Override
        public void onError(SpeechError error) {

        }
    }

    class MyInitListener implements InitListener {
        @Override
        public void onInit(int code) {
            LogUtils.e("讯飞听写：" + code);
            // A failed start of the speech engine is shown to the user as a toast.
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败 ");
            }

        }
    }

    /**
     * 对话框样式
     */
    private void setRecognizerView() {

        mRecognizerDialog.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
        mRecognizerDialog.setParameter(SpeechConstant.SUBJECT, null);
        mRecognizerDialog.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mRecognizerDialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mRecognizerDialog.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 开始数
        mRecognizerDialog.setParameter("vad_bos", "4000");
        // 结束数
        mRecognizerDialog.setParameter("vad_eos", "1000");
        mRecognizerDialog.setParameter("asr_ptt", "0");
        // The listener is set again before every show, so results always reach a fresh listener
        // with this activity's state.
        mRecognizerDialog.setListener(new MyRecognizerDialogListener());
        mRecognizerDialog.setTitle("我们");
    }

    /**
     * 按住说话
     */
    private void startVoice() {
        // Clears the last recognised text and its pieces so a new recording starts empty.
        yuyin = "";
        mIatResults.clear();
        // Rebuilds the dialog if it is missing, then applies the same settings before showing it.
        if (mRecognizerDialog != null) {
            setRecognizerView();
            mRecognizerDialog.show();
        } else {
            mRecognizerDialog = new RecognizerDialog(ac, new MyInitListener());
            setRecognizerView();
            mRecognizerDialog.show();
        }
    }

    @Override
    public void onMsg(View view, String msg) {
        //复制
        mclipboardManager.setText(msg);
        Toast.makeText(ac, "复制成功", Toast.LENGTH_LONG).show();

    }

    @Override
    public void onItemLongClick(int position) {
        LogUtils.e("测试-" + position);
        // Removes by the position the adapter captured when it bound the row; notifyDataSetChanged
        // then redraws the shifted rows.
        list.remove(position);
        adapter.notifyDataSetChanged();
        Toast.makeText(ac, "删除成功", Toast.LENGTH_LONG).show();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and after every return to this screen, so a saved phrase is sent
        // as soon as the activity is visible.
        String duanyu = PreferenceHelper.readString(ac, "carapp", "duanyu", "");
        if (!duanyu.equals("")) {
            pointVoice(duanyu);

        }
    }

    @OnClick({R.id.rl_left, R.id.img_point_right, R.id.img_point_left, R.id.rl_lianxu, R.id.rl_danci, R.id.tv_fasong, R.id.rl_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left://左
                finish();
                break;
            case R.id.img_point_right:
                startActivity(new Intent(ac, NewMyDuanyuActivity.class));
                break;
            case R.id.img_point_left:
                // Switches between voice and text input by swapping which controls are visible and
                // the toggle's icon.
                if (isspeak) {
                    //输入文字
                    isspeak = false;
                    mImgPointLeft.setBackgroundResource(R.mipmap.yuyinqiehuan);
                    mRlInput.setVisibility(View.VISIBLE);
                    mTvFasong.setVisibility(View.VISIBLE);
                    mRlSpeak.setVisibility(View.GONE);
                } else {
                    //录音
                    isspeak = true;
                    mImgPointLeft.setBackgroundResource(R.mipmap.jianpan);
                    mRlInput.setVisibility(View.GONE);
                    // Leaving text mode clears any unsent typed text.
                    mEtInput.setText("");
                    mTvFasong.setVisibility(View.GONE);
                    mRlSpeak.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_lianxu:
                //自助投放
                startActivity(new Intent(ac, ZizhuToufangActivity.class));
            case R.id.rl_danci:
                //单次锁屏
                type = 0;
                typeMsg = "单次";
                mRlDanci.setBackgroundResource(R.drawable.kuang_yellow_white4);
                mTvDanci.setTextColor(getResources().getColor(R.color.text_yellow));
                mRlLianxu.setBackgroundResource(R.drawable.kuang_gray_white4);
                mTvTianxu.setTextColor(getResources().getColor(R.color.text89));
                break;
            case R.id.tv_fasong:
                // Empty input is refused with a prompt before any word check or request.
                if (mEtInput.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请输入文字");
                } else {
                    //判断是否含有敏感词汇
                    for (int i = 0; i < zclist.size(); i++) {
                        if (mEtInput.getText().toString().contains(zclist.get(i).rude_words)) {
                            ToastUtils.showToast(ac, "含有敏感词汇，请重新输入");
                            return;
                        }

                    }
                    //发送文字
                    pointVoice(mEtInput.getText().toString());
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
