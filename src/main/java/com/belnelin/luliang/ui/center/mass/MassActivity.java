/*
 * Lets the user configure an advert for a chosen province, city or district and submit it to
 * api/home/newAdvert, which returns an order number for OrderActivity. onCreate silently
 * prefetches three server lists into fields: price-per-hour rows (tplist), daily-limit options
 * (daymaxlist) and selectable regions (list). The click handlers reuse those cached lists, or
 * fetch them again with a non-"no" flag, and open pickers whose callbacks write cityCode,
 * zoneCode, price, start and end. Each change to the time window or the count recomputes the money
 * shown in mTvMoney. fasong reads those fields and the on-screen texts, so the pickers must run
 * before submitting.
 */
package com.belnelin.luliang.ui.center.mass;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.CitysMsg;
import com.belnelin.luliang.bean.DayMax;
import com.belnelin.luliang.bean.OrderMsg;
import com.belnelin.luliang.bean.TimePriceMsg;
import com.belnelin.luliang.dialog.CityChoseDialog;
import com.belnelin.luliang.dialog.DateNewChoseDialog;
import com.belnelin.luliang.dialog.TfTimeDialog;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.CommonUtils;
import com.belnelin.luliang.tools.DateUtils;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.NullUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.StringUtil;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.belnelin.luliang.ui.center.OrderActivity;
import com.belnelin.luliang.ui.me.about.AboutWebActivity;
import com.belnelin.luliang.ui.me.myduanyu.NewMyDuanyuActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.belnelin.luliang.views.wheelview.OnWheelChangedListener;
import com.belnelin.luliang.views.wheelview.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen that gathers every advert parameter, keeps the running price and posts the order;
 * it registers itself in ActivityStack so a login-expiry response can close it along with the
 * rest.
 */
public class MassActivity extends BaseActivity implements OnWheelChangedListener {

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_myduanyu)
    TextView mTvMyduanyu;
    @BindView(R.id.rl_fanweichose)
    RelativeLayout mRlFanweichose;
    @BindView(R.id.tv_choserange)
    TextView mTvChoserange;
    @BindView(R.id.rl_tf_time)
    RelativeLayout mRlTfTime;
    @BindView(R.id.tv_t)
    TextView mTvT;
    @BindView(R.id.tv_tf_time)
    TextView mTvTfTime;
    @BindView(R.id.rl_del)
    RelativeLayout mRlDel;
    /**
     * Holds the release count as plain digits; the add, remove and price code parse it with
     * Integer.parseInt or Double.parseDouble, so it must never hold anything else.
     */
    @BindView(R.id.et_num)
    TextView mEtNum;
    @BindView(R.id.rl_add)
    RelativeLayout mRlAdd;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @BindView(R.id.tv_day_maxnum)
    TextView mTvDayMaxnum;
    @BindView(R.id.rl_day_maxnum)
    RelativeLayout mRlDayMaxnum;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_zi_num)
    TextView mTvZiNum;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.rl_fasong)
    RelativeLayout mRlFasong;
    @BindView(R.id.rb_danbo)
    RadioButton mRbDanbo;
    @BindView(R.id.rb_lianxu)
    RadioButton mRbLianxu;
    @BindView(R.id.radiogroup)
    RadioGroup mRadiogroup;
    @BindView(R.id.img_chose_shouquan)
    ImageView mImgChoseShouquan;

    /**
     * Shared deserializer for the three list responses; it is created in onCreate before any
     * request is sent.
     */
    private Gson gson;
    /**
     * 省的名字
     */
    private String mCurrentProviceName;
    /**
     * 市的名字
     */
    private String mCurrentCityName;
    /**
     * 区域的名字
     */
    private String mCurrentAreaName = "";

    /**
     * 所有省
     */
    private String[] mProvinceDatas;
    /**
     * key省 Value-市集合
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key市 Value-区域集合
     */
    private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
    /**
     * 省和id
     */
    private Map<String, String> mProvinceName_Id = new HashMap<>();
    /**
     * 市和id
     */
    private Map<String, String> mCityName_Id = new HashMap<>();
    /**
     * 区和id
     */
    private Map<String, String> mAreaName_Id = new HashMap<>();
    /**
     * Set only by initJsonData, from the areajson.json asset, and stays null if that read fails.
     */
    private String mJson;
    /**
     * Step used by the count buttons: 5000 once the count reaches the 10000 range, otherwise 1000;
     * it is recomputed on every click.
     */
    private int ggNum = 1000;
    /**
     * Whether the rules agreement tick is set; it starts true, and submitting is refused while it
     * is false.
     */
    private boolean isRead = true;
    /**
     * Region code of the first list row whose province and city match the picked text; fasong
     * falls back to it when no district code was found.
     */
    private String cityCode = "";
    /**
     * Region code of the row whose district matches the third word of the picked text; it stays
     * empty when only a province and city were picked.
     */
    private String zoneCode = "";
    /**
     * Per-thousand price in the raw integer units of TimePriceMsg.price (the picker shows it
     * divided by 100); every money calculation multiplies the count in thousands by it and then
     * divides by 100.
     */
    private double price = 0.0;
    /**
     * Start and end hour of the release window, sent as "begin" and "end"; the defaults 0 and 24
     * match the "0:00-24:00" text set in onCreate.
     */
    private int start = 0;
    private int end = 24;
    /**
     * Copy of the accepted start date; fasong reads the date from mTvStartTime instead.
     */
    private String choseStartTime;
    /**
     * Sent as "way": 0 while rb_danbo is checked, 1 while rb_lianxu is checked.
     */
    private int bofangType = 0;
    /**
     * Region rows cached from getSystemCity; null until that request succeeds.
     */
    private List<CitysMsg> list;
    /**
     * Time-price rows cached from getPriceConfig; each row carries begin hour, end hour and an
     * integer price.
     */
    private List<TimePriceMsg> tplist;
    /**
     * Daily-limit options cached from getDayMaxPutVolume; each num string is shown as one picker
     * item.
     */
    private List<DayMax> daymaxlist;

    /**
     * Binds views, then sends all three prefetches with "no" so they neither open dialogs nor
     * toast on failure; obtainTime also sets the initial money text.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass);
        ac = this;
        ActivityStack.create().addActivity(this);
        // Clears any phrase left under "duanyu" so that onResume, which runs right after onCreate,
        // does not refill the content box with an old phrase.
        PreferenceHelper.write(ac, "carapp", "duanyu", "");
        ButterKnife.bind(this);
        gson = new Gson();
        mTvTitle.setText("区域发");
        obtainTime("no");
        obtainDayMax("no");
        obtainCitys("no");
        mTvTfTime.setText("0:00-24:00");
        // Keeps the content at most 40 characters and the counter label in step with it.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    mTvZiNum.setText("0/40字");
                } else {
                    int number = s.toString().length();
                    // On a paste of 45 characters the text is cut to the first 40; that setText
                    // calls this watcher again with exactly 40, which takes the else branch and
                    // shows "40/40字".
                    if (number > 40) {
                        ToastUtils.showToast(ac, "不能超过40个字");
                        mTvZiNum.setText("40/40字");
                        mEtContent.setText(s.toString().subSequence(0, 40));
                        // Moves the cursor to the end, because replacing the text would otherwise
                        // leave it at the start.
                        mEtContent.setSelection(mEtContent.getText().toString().length());
                    } else {
                        mTvZiNum.setText(number + "/40字");
                    }
                }
            }
        });
        mRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_danbo:
                        bofangType = 0;
                        break;
                    case R.id.rb_lianxu:
                        bofangType = 1;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Fetches the daily-limit options into daymaxlist. With type "no" it only caches them. Any
     * other type also opens the picker and reports errors. A picked value is shown in
     * mTvDayMaxnum, and fasong later sends that text as dayLimit.
     */
    private void obtainDayMax(final String type) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Every request in this class sends the stored uid and token as headers; an empty string
        // is sent when none is stored.
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        final String url = UrlTools.obtainUrl("api/system/getDayMaxPutVolume");
        LogUtils.d("xxurl", url);
        client.get(ac, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    LogUtils.d("xxdaymsg", new String(responseBody, "UTF-8"));
                    final JSONObject object = new JSONObject(new String(responseBody, "UTF-8"));
                    // Status 0 is the only success code these handlers accept; 106 is treated as
                    // an expired login.
                    if (object.getInt("status") == 0) {
                        Type type1 = new TypeToken<List<DayMax>>() {
                        }.getType();  //获取实体类型
                        daymaxlist = gson.fromJson(object.getString("data"), type1);
                        if (!type.equals("no")) {
                            String[] items = new String[daymaxlist.size()];
                            for (int i = 0; i < daymaxlist.size(); i++) {
                                items[i] = daymaxlist.get(i).num;
                            }
                            TfTimeDialog.tfTimeDialog(MassActivity.this, items, true, 2, new InterfaceBack() {
                                @Override
                                public void onResponse(Object response) {
                                    mTvDayMaxnum.setText(response.toString());
                                }

                                @Override
                                public void onErrorResponse(Object response) {

                                }
                            });
                        }
                    } else {
                        if (!type.equals("no")) {
                            ToastUtils.showToast(ac, object.getString("resmsg"));
                            // Expired login: the stored token is cleared, every stacked activity
                            // is finished and LoginActivity is opened, so the user must sign in
                            // again.
                            if (object.getInt("status") == 106) {
                                ToastUtils.showToast(ac, object.getString("resmsg"));
                                PreferenceHelper.write(ac, "carapp", "token", "");
                                ActivityStack.create().finishAllActivity();
                                Intent intent = new Intent(ac, LoginActivity.class);
                                ac.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed body or a missing "data" or "status" key lands here; it is
                    // silent during the prefetch and toasts a generic service error otherwise.
                    e.printStackTrace();
                    if (!type.equals("no")) {
                        ToastUtils.showToast(ac, "服务异常，请稍后再试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (!type.equals("no")) {
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }
        });
    }

    /**
     * Fetches the selectable regions into list. With type "no" it stops after caching. Otherwise
     * it builds display texts, opens the region picker and turns the pick into cityCode and
     * zoneCode, the same way the rl_fanweichose branch does.
     */
    private void obtainCitys(final String type) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        final String url = UrlTools.obtainUrl("api/system/getSystemCity");
        LogUtils.d("xxurl", url);
        client.get(ac, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    LogUtils.d("xxcitymsg", new String(responseBody, "UTF-8"));
                    final JSONObject object = new JSONObject(new String(responseBody, "UTF-8"));
                    if (object.getInt("status") == 0) {
                        Type type1 = new TypeToken<List<CitysMsg>>() {
                        }.getType();  //获取实体类型
                        list = gson.fromJson(object.getString("data"), type1);
                        if (type.equals("no")) {
                            return;
                        }
                        // Each item is "prov city zone" joined by single spaces, with empty parts
                        // left out, so a row with province P, city C and district Z becomes "P C
                        // Z", and the callback later splits it back on spaces.
                        String[] items = new String[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            StringBuffer buffer = new StringBuffer();
                            if (!NullUtils.noNullHandle(list.get(i).prov).toString().equals("")) {
                                buffer.append(list.get(i).prov + " ");
                            }
                            if (!NullUtils.noNullHandle(list.get(i).city).toString().equals("")) {
                                buffer.append(list.get(i).city);
                            }
                            if (!NullUtils.noNullHandle(list.get(i).zone).toString().equals("")) {
                                buffer.append(" " + list.get(i).zone);
                            }
                            items[i] = buffer.toString();
                        }
                        CityChoseDialog.cityDialog(MassActivity.this, items, true, 2, new InterfaceBack() {
                            @Override
                            public void onResponse(Object response) {
                                mTvChoserange.setText(response.toString());
                                // One word means only a province was picked, which is refused; two
                                // words look up a city, three words a district.
                                String info[] = response.toString().split(" ");
                                if (info.length > 1) {
                                    cityCode = "";
                                    zoneCode = "";
                                    // For "P C Z" the first row with province P and city C sets
                                    // cityCode; the loop then goes on until a row with district Z
                                    // is found and sets zoneCode. For "P C" it stops at the first
                                    // matching row.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (info[0].equals(list.get(i).prov)
                                                && info[1].equals(list.get(i).city)) {
                                            if (cityCode == "") {
                                                cityCode = list.get(i).code;
                                            }
                                            if (info.length == 2) {
                                                break;
                                            } else {
                                                if (info[2].equals(list.get(i).zone)) {
                                                    zoneCode = list.get(i).code;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtils.showToast(ac, "必须精确到市或区！");
                                }
                            }

                            @Override
                            public void onErrorResponse(Object response) {

                            }
                        });
                    } else {
                        // Unlike the other fetches, this error toast also shows during the silent
                        // prefetch; only the login-expiry handling is limited to user-triggered
                        // calls.
                        ToastUtils.showToast(ac, object.getString("resmsg"));
                        if (!type.equals("no")) {
                            if (object.getInt("status") == 106) {
                                ToastUtils.showToast(ac, object.getString("resmsg"));
                                PreferenceHelper.write(ac, "carapp", "token", "");
                                ActivityStack.create().finishAllActivity();
                                Intent intent = new Intent(ac, LoginActivity.class);
                                ac.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!type.equals("no")) {
                        ToastUtils.showToast(ac, "服务异常，请稍后再试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (!type.equals("no")) {
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }
        });
    }

    /**
     * Fetches the time-price rows into tplist while the shared progress dialog is shown; every
     * response path dismisses it. With "no" it sets the default money text from the average hourly
     * price; otherwise it opens a picker of the returned time slots.
     */
    private void obtainTime(final String type) {
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        final String url = UrlTools.obtainUrl("api/system/getPriceConfig");
        LogUtils.d("xxurl", url);
        RequestParams params = new RequestParams();
        client.post(ac, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dialog.dismiss();
                    LogUtils.d("xxtimemsg", new String(responseBody, "UTF-8"));
                    final JSONObject object = new JSONObject(new String(responseBody, "UTF-8"));
                    if (object.getInt("status") == 0) {
                        Type type1 = new TypeToken<List<TimePriceMsg>>() {
                        }.getType();  //获取实体类型
                        tplist = gson.fromJson(object.getString("data"), type1);
                        // Prefetch path: the prices of all rows are summed, that sum is passed
                        // through CommonUtils.div with divisor 24 and scale 2, and the result
                        // becomes price, the default for the whole 0 to 24 window.
                        if (type.equals("no")) {
                            String[] time = new String[tplist.size()];
                            int s = 0;
                            for (int i = 0; i < tplist.size(); i++) {
                                s = s + tplist.get(i).price;
                                LogUtils.e("S:" + s);
                            }
                            LogUtils.e("------" + s);
                            String mon = CommonUtils.div(Double.parseDouble(String.valueOf(s)), 1, 2) + "";
                            mon = CommonUtils.div(Double.parseDouble(mon), 24, 2) + "";
                            LogUtils.e("String------------" + mon);
                            price = Double.parseDouble(mon);
                            LogUtils.e("price------" + price);
                            // The shown default is price/100, rounded half-up to two decimals by
                            // BigDecimal, so a price of 155 is shown as 1.55; the count is not
                            // included at this point.
                            mon = (price / 100) + "";
                            BigDecimal b = new BigDecimal(mon);
                            double d = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            mTvMoney.setText(String.valueOf(d));
                        } else {
                            String[] time = new String[tplist.size()];
                            int s = 0;
                            for (int i = 0; i < tplist.size(); i++) {
                                // Hours below 10 get a leading zero, so a row with begin 8, end 12
                                // and price 150 is listed as "08:00-12:00 " followed by the
                                // price/100 text and "元千次".
                                String begin = tplist.get(i).begin < 10 ? "0" + tplist.get(i).begin : tplist.get(i).begin + "";
                                String end = tplist.get(i).end < 10 ? "0" + tplist.get(i).end : tplist.get(i).end + "";
                                time[i] = begin + ":00-" + end + ":00 " + StringUtil.twoNum("" + CommonUtils.div(Double.parseDouble("" + tplist.get(i).price), 100, 2)) + "元千次";
                                s = s + tplist.get(i).price;
                                LogUtils.e("S:" + s);
                            }
                            CityChoseDialog.cityDialog(ac, time, true, 2, new InterfaceBack() {
                                @Override
                                public void onResponse(Object response) {
                                    // Splits the picked slot text on its single space into the
                                    // time range and the price text.
                                    String[] time = response.toString().split(" ");
                                    mTvTfTime.setText(time[0]);
                                    // Removes the unit suffix and multiplies by 100, undoing the
                                    // /100 of the display so price goes back to the raw units; the
                                    // int cast drops any fraction.
                                    String pri = time[1].replace("元千次", "");
                                    pri = CommonUtils.multiply(pri, "100");
                                    price = (int) Double.parseDouble(pri);
                                    // Splitting "08:00-12:00" on "-" and then on ":" gives start 8
                                    // and end 12.
                                    String times[] = time[0].split("-");
                                    String ts[] = times[0].split(":");
                                    String te[] = times[1].split(":");
                                    start = Integer.parseInt(ts[0]);
                                    end = Integer.parseInt(te[0]);
                                    // Money = (count passed through div by 1000) × price, then div
                                    // by 100, the same three steps used by the count buttons and
                                    // the hour picker.
                                    double d1 = CommonUtils.div(Double.parseDouble(mEtNum.getText().toString()), 1000, 2);
                                    double d2 = Double.parseDouble(CommonUtils.multiply(d1 + "", price + ""));
                                    String mon = CommonUtils.div(d2, 100, 2) + "";
                                    mTvMoney.setText(mon);
                                }

                                @Override
                                public void onErrorResponse(Object response) {

                                }
                            });
                        }
                    } else {
                        if (!type.equals("no")) {
                            ToastUtils.showToast(ac, object.getString("resmsg"));
                            if (object.getInt("status") == 106) {
                                ToastUtils.showToast(ac, object.getString("resmsg"));
                                PreferenceHelper.write(ac, "carapp", "token", "");
                                ActivityStack.create().finishAllActivity();
                                Intent intent = new Intent(ac, LoginActivity.class);
                                ac.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    // The dialog is dismissed here as well, because an exception thrown before the
                    // first dismiss would otherwise leave it on screen.
                    dialog.dismiss();
                    e.printStackTrace();
                    if (!type.equals("no")) {
                        ToastUtils.showToast(ac, "服务异常，请稍后再试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.d("xxe", error.toString());
                dialog.dismiss();
                if (!type.equals("no")) {
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }
        });
    }


    /**
     * One handler for every clickable row; the picker branches rely on the lists fetched in
     * onCreate and fetch again when a list is still null or empty.
     */
    @OnClick({R.id.rl_fasong, R.id.tv_myduanyu, R.id.rl_left, R.id.img_chose_shouquan, R.id.rl_start_time, R.id.rl_day_maxnum, R.id.rl_del, R.id.rl_add, R.id.rl_tf_time, R.id.rl_fanweichose, R.id.tv_ggguize})
    public void onViewClicked(View view) {
        String[] items;
        switch (view.getId()) {
            case R.id.tv_ggguize:
                Intent intent = new Intent(ac, AboutWebActivity.class);
                intent.putExtra("title", "广告发布规则");
                intent.putExtra("key", "publishRule");
                startActivity(intent);
                break;
            // Toggles the agreement tick and swaps its image; isRead is checked in the rl_fasong
            // branch.
            case R.id.img_chose_shouquan:
                if (isRead) {
                    isRead = false;
                    mImgChoseShouquan.setBackgroundResource(R.mipmap.chosey_false);
                } else {
                    isRead = true;
                    mImgChoseShouquan.setBackgroundResource(R.mipmap.chosey_true);
                }
                break;
            case R.id.tv_myduanyu:
                startActivity(new Intent(ac, NewMyDuanyuActivity.class));
                break;
            // When the regions are cached this builds the same item texts and applies the same
            // cityCode/zoneCode lookup as the picker inside obtainCitys; otherwise
            // obtainCitys("yes") fetches the list and opens that picker itself.
            case R.id.rl_fanweichose:
                if (list == null || list.size() == 0) {
                    obtainCitys("yes");
                } else {
                    items = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        StringBuffer buffer = new StringBuffer();
                        if (!NullUtils.noNullHandle(list.get(i).prov).toString().equals("")) {
                            buffer.append(list.get(i).prov + " ");
                        }
                        if (!NullUtils.noNullHandle(list.get(i).city).toString().equals("")) {
                            buffer.append(list.get(i).city);
                        }
                        if (!NullUtils.noNullHandle(list.get(i).zone).toString().equals("")) {
                            buffer.append(" " + list.get(i).zone);
                        }
                        items[i] = buffer.toString();
                    }
                    CityChoseDialog.cityDialog(this, items, true, 2, new InterfaceBack() {
                        @Override
                        public void onResponse(Object response) {
                            mTvChoserange.setText(response.toString());
                            String info[] = response.toString().split(" ");
                            if (info.length > 1) {
                                // Both codes are reset before the lookup, so a district code from
                                // an earlier pick cannot stay behind when only a city is picked
                                // now.
                                cityCode = "";
                                zoneCode = "";
                                for (int i = 0; i < list.size(); i++) {
                                    if (info[0].equals(list.get(i).prov)
                                            && info[1].equals(list.get(i).city)) {
                                        if (cityCode == "") {
                                            cityCode = list.get(i).code;
                                        }
                                        if (info.length == 2) {
                                            break;
                                        } else {
                                            if (info[2].equals(list.get(i).zone)) {
                                                zoneCode = list.get(i).code;
                                                break;
                                            }
                                        }
                                    }
                                }
                                Log.i("MassActivity", "cityCode:" + cityCode + ",zoneCode:" + zoneCode);
                            } else {
                                ToastUtils.showToast(ac, "必须精确到市或区！");
                            }
                        }

                        @Override
                        public void onErrorResponse(Object response) {

                        }
                    });
                }
                break;
            // Choosing the release window: the hour picker lists "1时" to "24时" and returns a
            // two-element int array, which the callback matches against the begin and end fields
            // of tplist.
            case R.id.rl_tf_time:
                if (tplist == null || tplist.size() == 0) {
                    obtainTime("yes");
                } else {
                    items = new String[tplist.size()];
                    for (int i = 0; i < tplist.size(); i++) {
                        String begin = tplist.get(i).begin < 10 ? "0" + tplist.get(i).begin : tplist.get(i).begin + "";
                        String end = tplist.get(i).end < 10 ? "0" + tplist.get(i).end : tplist.get(i).end + "";
                        items[i] = begin + ":00-" + end + ":00 " + StringUtil.twoNum("" + CommonUtils.div(Double.parseDouble("" + tplist.get(i).price), 100, 2)) + "元千次";
                    }

                    // Only these 24 hour items reach the dialog; the slot texts built just above
                    // are replaced.
                    items = new String[24];
                    for (int i = 1; i < 25; i++) {
                        items[i - 1] = i + "时";
                    }
                    TfTimeDialog.tfTimeDialog(this, items, false, 2, new InterfaceBack() {
                        @Override
                        public void onResponse(Object response) {
                            int[] selectedIndexes = (int[]) response;
                            // The end must be strictly greater than the start; equal or reversed
                            // values are refused and nothing changes.
                            if (selectedIndexes[1] - selectedIndexes[0] <= 0) {
                                ToastUtils.showToast(MassActivity.this, "选择时间不正确!");
                                return;
                            }

                            // 累加所选时段内各小时的单价
                            int sum = 0;
                            // Rows beginning before the chosen start are skipped; the rest are
                            // summed until the row whose end equals the chosen end. With one row
                            // per hour and a pick of 8 to 11, the rows beginning at 8, 9 and 10
                            // are added.
                            for (TimePriceMsg selTp : tplist) {
                                if (selectedIndexes[0] > selTp.begin) {
                                    continue;
                                }
                                sum += selTp.price;
                                if (selectedIndexes[1] == selTp.end) {
                                    break;
                                }
                            }

                            // The summed price is passed through div with the window length (11-8
                            // = 3 in that example) and cast to int, giving the per-thousand price
                            // for the window.
                            price = (int) CommonUtils.div(sum, (selectedIndexes[1] - selectedIndexes[0]), 2);
                            start = selectedIndexes[0];
                            end = selectedIndexes[1];
                            mTvTfTime.setText(selectedIndexes[0] + ":00-" + selectedIndexes[1] + ":00");
                            double d1 = CommonUtils.div(Double.parseDouble(mEtNum.getText().toString()), 1000, 2);
                            double d2 = Double.parseDouble(CommonUtils.multiply(d1 + "", price + ""));
                            String mon = CommonUtils.div(d2, 100, 2) + "";
                            mTvMoney.setText(mon);
                        }

                        @Override
                        public void onErrorResponse(Object response) {

                        }
                    });
                }
                break;
            // Lowers the count by 5000 above 10000, otherwise by 1000, and refuses any result
            // below 1000. So 12000 becomes 7000, 10000 becomes 9000, and 1000 stays with a toast.
            case R.id.rl_del:
                int num = Integer.parseInt(mEtNum.getText().toString());
                if (num > 10000) {
                    ggNum = 5000;
                } else {
                    ggNum = 1000;
                }
                // The money is recomputed only when the count actually changes.
                if (num - ggNum >= 1000) {
                    mEtNum.setText(String.valueOf(num - ggNum));
                    double d1 = CommonUtils.div(Double.parseDouble(mEtNum.getText().toString()), 1000, 2);
                    double d2 = Double.parseDouble(CommonUtils.multiply(d1 + "", price + ""));
                    String mon = CommonUtils.div(d2, 100, 2) + "";
                    mTvMoney.setText(mon);
                } else {
                    ToastUtils.showToast(ac, "数量不能小于1000");
                }
                break;
            // Raises the count by 5000 from 10000 upward, otherwise by 1000, so 9000 becomes 10000
            // and 10000 becomes 15000.
            case R.id.rl_add:
                int num1 = Integer.parseInt(mEtNum.getText().toString());
                if (num1 >= 10000) {
                    ggNum = 5000;
                } else {
                    ggNum = 1000;
                }
                // Any result of 100000 or more is set to exactly 100000 with a toast, so 95000 and
                // 100000 both end at 100000.
                if ((num1 + ggNum) >= 100000) {
                    mEtNum.setText("100000");
                    ToastUtils.showToast(ac, "最多投放100000");
                    double d1 = CommonUtils.div(Double.parseDouble(mEtNum.getText().toString()), 1000, 2);
                    double d2 = Double.parseDouble(CommonUtils.multiply(d1 + "", price + ""));
                    String mon = CommonUtils.div(d2, 100, 2) + "";
                    mTvMoney.setText(mon);
                } else {
                    mEtNum.setText(String.valueOf(num1 + ggNum));
                    double d1 = CommonUtils.div(Double.parseDouble(mEtNum.getText().toString()), 1000, 2);
                    double d2 = Double.parseDouble(CommonUtils.multiply(d1 + "", price + ""));
                    String mon = CommonUtils.div(d2, 100, 2) + "";
                    mTvMoney.setText(mon);
                }
                break;
            // Opens the daily-limit picker from the cache, or fetches the options and opens it
            // from obtainDayMax; the picked text goes straight into mTvDayMaxnum.
            case R.id.rl_day_maxnum:
                if (daymaxlist == null || daymaxlist.size() == 0) {
                    obtainDayMax("yes");
                } else {
                    items = new String[daymaxlist.size()];
                    for (int i = 0; i < daymaxlist.size(); i++) {
                        items[i] = daymaxlist.get(i).num;
                    }
                    TfTimeDialog.tfTimeDialog(this, items, true, 2, new InterfaceBack() {
                        @Override
                        public void onResponse(Object response) {
                            mTvDayMaxnum.setText(response.toString());
                        }

                        @Override
                        public void onErrorResponse(Object response) {

                        }
                    });
                }
                break;
            // The picked start time is kept only when its DateUtils.timeTodata value, parsed as a
            // double, is greater than the same value for the current time; otherwise a toast is
            // shown and the label is unchanged.
            case R.id.rl_start_time:
                DateNewChoseDialog.dateChoseDialog(MassActivity.this, 2, new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        String chose = (String) response;
                        String chooseDate = DateUtils.timeTodata(chose);
                        String currentDate = DateUtils.timeTodata(DateUtils.getCurrentTime_Today());
                        Log.d("xxTime", chooseDate + ";" + currentDate + ";" + DateUtils.getCurrentTime_Today() + ";" + chose);
                        if (Double.parseDouble(chooseDate) > Double.parseDouble(currentDate)) {
                            mTvStartTime.setText(response.toString());
                            choseStartTime = response.toString();
                        } else {
                            Toast.makeText(ac, "开始时间应大于当前时间", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onErrorResponse(Object response) {

                    }
                });

                break;
            case R.id.rl_left:
                ActivityStack.create().finishActivity(MassActivity.this);
                break;
            // Checks run in a fixed order and stop at the first failure, so only one toast
            // appears; fields are treated as unset while their label still reads "请选择".
            case R.id.rl_fasong:
                if (mTvChoserange.getText().toString().equals("请选择")) {
                    ToastUtils.showToast(ac, "请选择范围");
                    return;
                }
                // The time label is set to "0:00-24:00" in onCreate, so this check only fails if
                // that text is replaced with the placeholder.
                if (mTvTfTime.getText().toString().equals("请选择")) {
                    ToastUtils.showToast(ac, "请选择投放时间段");
                    return;
                }
                if (mEtNum.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请选择投放次数");
                    return;
                }
                if (mTvStartTime.getText().toString().equals("请选择")) {
                    ToastUtils.showToast(ac, "请选择开始时间");
                    return;
                }
                if (mTvDayMaxnum.getText().toString().equals("请选择")) {
                    ToastUtils.showToast(ac, "请选择日最大投放量");
                    return;
                }
                if (mEtContent.getText().toString() == null || mEtContent.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请输入投放内容");
                    return;
                }
                if (!isRead) {
                    ToastUtils.showToast(ac, "请选择已阅读《广告发布规则》");
                    return;
                }
                fasong();
                break;


            default:
        }
    }

    /**
     * ac is reassigned because the callbacks use it as their Context. A phrase stored under
     * "duanyu" replaces the content box text; the new text then passes through the 40-character
     * watcher.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ac = this;
        String duanyu = PreferenceHelper.readString(ac, "carapp", "duanyu", "");
        if (!duanyu.equals("")) {
            mTvZiNum.setText(duanyu.length() + "/32字");
            mEtContent.setText(duanyu);
        }
    }

    /**
     * 发送广告
     *
     */
    private void fasong() {
        // Builds the order parameters from the fields and labels, and builds an OrderMsg with the
        // same values for the next screen.
        RequestParams params = new RequestParams();
        Log.i("MassActivity", "zoneCode:" + zoneCode + ",cityCode:" + cityCode);
        params.put("type", 0);
        // A district code wins over the city code when both are set; when neither was resolved an
        // empty code is sent.
        params.put("code", zoneCode.equals("") ? cityCode : zoneCode);
        params.put("city", cityCode.equals("") ? "" : cityCode);
        params.put("radius", "");
        params.put("lng", "");
        params.put("lat", "");
        params.put("count", mEtNum.getText().toString());
        params.put("way", bofangType);
        params.put("begin", start);
        params.put("end", end);

        params.put("start", mTvStartTime.getText().toString());
        params.put("dayLimit", mTvDayMaxnum.getText().toString());
        params.put("title", mEtContent.getText().toString());
        // The shown money is multiplied by 100 and truncated to int, so "12.34" is sent as 1234;
        // the same value is stored in orderMsg.money.
        params.put("price", (int)Double.parseDouble(CommonUtils.multiply(mTvMoney.getText().toString(),"100")));
        OrderMsg orderMsg = new OrderMsg();
        orderMsg.content = mEtContent.getText().toString();
        orderMsg.time = mTvTfTime.getText().toString();
        orderMsg.fanwei = mTvChoserange.getText().toString();
        orderMsg.StfTime = mTvStartTime.getText().toString();
        orderMsg.num = mEtNum.getText().toString();
        orderMsg.price = mTvMoney.getText().toString();
        orderMsg.money = (int)Double.parseDouble(CommonUtils.multiply(mTvMoney.getText().toString(),"100"));

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        final String url = UrlTools.obtainUrl("api/home/newAdvert");
        LogUtils.d("xxurl", url);
        LogUtils.d("xxmap", params.toString());
        // On status 0 the content slot is cleared, OrderActivity is opened with the returned
        // orderNo and the OrderMsg, and this screen is closed.
        client.post(ac, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dialog.dismiss();
                    LogUtils.d("xxfasongmsg", new String(responseBody, "UTF-8"));
                    JSONObject object = new JSONObject(new String(responseBody, "UTF-8"));
                    if (object.getInt("status") == 0) {
                        PreferenceHelper.write(ac, "carapp", "duanyu", "");
                        Intent intent = new Intent(ac, OrderActivity.class);

                        intent.putExtra("order", object.getJSONObject("data").getString("orderNo"));
                        intent.putExtra("orderMsg", orderMsg);
                        startActivity(intent);
                        ActivityStack.create().finishActivity(ac);
                    } else {
                        ToastUtils.showToast(ac, object.getString("resmsg"));
                        // The server message is toasted first; for status 106 it is toasted again,
                        // the token is cleared and the user is sent to LoginActivity.
                        if (object.getInt("status") == 106) {
                            ToastUtils.showToast(ac, object.getString("resmsg"));
                            PreferenceHelper.write(ac, "carapp", "token", "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(ac, LoginActivity.class);
                            ac.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                LogUtils.d("xxfaE", error.toString());
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        });
    }

    /**
     * Reads the whole areajson.json asset into mJson and returns it. The buffer size comes from
     * available(), and a single read() fills it. On IOException the previous mJson is returned.
     */
    private String initJsonData() {//读取地区数据

        try {
            InputStream is = getResources().getAssets().open("areajson.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            mJson = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mJson;
    }

    /**
     * Fills the province list and the province→cities and city→areas maps from a three-level
     * region_name/region_id/sub array. Names are the map keys, so a later city or area with an
     * already used name overwrites the earlier entry and its id.
     */
    private void parseJson(String s) {//解析地区数据
        try {
            JSONArray areaArray = new JSONArray(s);
            mProvinceDatas = new String[areaArray.length()];
            for (int i = 0; i < areaArray.length(); i++) {
                JSONObject obj = areaArray.getJSONObject(i);
                String name = obj.getString("region_name");
                String id = obj.getString("region_id");
                mProvinceName_Id.put(name, id);
                mProvinceDatas[i] = name;
                JSONArray cityArray = obj.getJSONArray("sub");
                String[] cityNames = new String[cityArray.length()];
                for (int j = 0; j < cityArray.length(); j++) {
                    obj = cityArray.getJSONObject(j);
                    name = obj.getString("region_name");
                    id = obj.getString("region_id");
                    mCityName_Id.put(name, id);
                    cityNames[j] = name;
                    JSONArray areaArray1 = obj.getJSONArray("sub");
                    String[] area = new String[areaArray1.length()];
                    for (int k = 0; k < areaArray1.length(); k++) {
                        name = areaArray1.getJSONObject(k).getString("region_name");
                        id = areaArray1.getJSONObject(k).getString("region_id");
                        mAreaName_Id.put(name, id);
                        area[k] = name;
                    }
                    // A city's area list is stored under the city name, so two cities with the
                    // same name share one entry.
                    mAreaDatasMap.put(cityNames[j], area);
                }
                mCitisDatasMap.put(mProvinceDatas[i], cityNames);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by OnWheelChangedListener; wheel changes cause no action here.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

    }

}
