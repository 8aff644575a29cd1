/*
 * Lets a user build and submit a radius-based ad order from these inputs: a range and centre
 * picked on a map screen, a time window priced from server hourly rates, a play count, a start
 * time, a daily cap and up to 40 characters of text. On creation it fetches the hourly prices and
 * the daily-cap options silently into tplist and daymaxlist. Later taps open pickers from that
 * cache, or fetch again with "yes" so the picker opens when the data arrives. Pickers and
 * callbacks write the shared fields price, start, end, bofangType, code, latlng and city, and
 * fasong reads them to post the order, opening OrderActivity on success. Every request sends uid
 * and token headers read from the "carapp" preferences.
 */
package com.belnelin.luliang.ui.center.circle;

import android.annotation.SuppressLint;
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

import com.amap.api.maps2d.model.LatLng;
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

public class CircleActivity extends BaseActivity implements OnWheelChangedListener {
    private static final String TAG = "CircleActivity";
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_choserange)
    TextView mTvChoserange;
    @BindView(R.id.rl_fanweichose)
    RelativeLayout mRlFanweichose;
    @BindView(R.id.tv_tf_time)
    TextView mTvTfTime;
    @BindView(R.id.rl_del)
    RelativeLayout mRlDel;
    @BindView(R.id.tv_zi_num)
    TextView mTvZiNum;
    @BindView(R.id.tv_t)
    TextView mTvT;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.rl_add)
    RelativeLayout mRlAdd;
    @BindView(R.id.radiogroup)
    RadioGroup mRadiogroup;
    @BindView(R.id.rl_start_time)
    RelativeLayout mRlStartTime;
    @BindView(R.id.rl_day_maxnum)
    RelativeLayout mRlDayMaxnum;
    @BindView(R.id.rl_fasong)
    RelativeLayout mRlFasong;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_day_maxnum)
    TextView mTvDayMaxnum;
    @BindView(R.id.img_chose_shouquan)
    ImageView mImgChoseShouquan;
    @BindView(R.id.tv_myduanyu)
    TextView mTvMyduanyu;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_num)
    TextView mEtNum;
    @BindView(R.id.rb_danbo)
    RadioButton mRbDanbo;
    @BindView(R.id.rb_lianxu)
    RadioButton mRbLianxu;

    private String[] mProvinceDatas;// 所有省

    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();
    private Map<String, String> mProvinceName_Id = new HashMap<>();
    private Map<String, String> mCityName_Id = new HashMap<>();
    private Map<String, String> mAreaName_Id = new HashMap<>();
    private String mCurrentCityName, mCurrentProviceName, mCurrentAreaName = "";

    /**
     * Step used by rl_add and rl_del to change mEtNum. Both handlers rewrite it on every tap, to
     * 5000 or 1000 depending on the current count, so the initial 1000 is only a default.
     */
    private int ggNum = 1000;
    /**
     * Whether the rules box is ticked. It starts true and is flipped by img_chose_shouquan, and
     * rl_fasong only calls fasong while it is true.
     */
    private boolean isRead = true;
    private String mJson;
    /**
     * Hourly price entries from getPriceConfig, each with begin and end hours and an integer
     * price. It stays null until a fetch succeeds, and the rl_tf_time handler reuses it instead of
     * fetching again.
     */
    private List<TimePriceMsg> tplist;
    private List<CitysMsg> list;
    /**
     * Daily-cap options from getDayMaxPutVolume. Each entry's num string is both a picker item
     * and, once picked, the dayLimit text that fasong sends.
     */
    private List<DayMax> daymaxlist;
    /**
     * Shared Gson instance, created in onCreate before the first request whose callback uses it.
     */
    private Gson gson;
    private String cityCode = "";
    /**
     * Current per-thousand rate, in hundredths of the amount the picker labels show, since the
     * labels divide it by 100. Totals computed from the count are count / 1000 × price / 100. It
     * is set from the whole-day average at start-up and from the chosen window's average in the
     * hour picker.
     */
    private double price = 0;
    /**
     * start and end are hours matching the default "0:00-24:00" text. bofangType is 0 for rb_danbo
     * and 1 for rb_lianxu, and is sent as "way".
     */
    private int start = 0, end = 24, bofangType = 0;
    /**
     * Region code that obtainCityCode returns for the city picked on the map screen. It is empty
     * when no lookup has succeeded, and fasong sends it as it is.
     */
    private String city = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_fasong);
        // Assigned before the requests below, which use it as their context and read preferences
        // through it.
        ac = this;
        ActivityStack.create().addActivity(this);
        // Clears any saved duanyu text, so onResume, which runs right after onCreate, only fills
        // the content box with text written under that key while this screen exists.
        PreferenceHelper.write(ac, "carapp", "duanyu", "");
        // Fills the @BindView fields; every view access below depends on this running first.
        ButterKnife.bind(this);
        gson = new Gson();
        mTvTitle.setText("圈发");
        // Both lookups run silently with "no", so failures leave the caches null and show nothing;
        // the tap handlers retry later with "yes". obtainTime also sets the starting price and
        // total here.
        obtainTime("no");
        obtainDayMax("no");
        // Matches the defaults start = 0 and end = 24, so the submit check for this row passes
        // without the user ever opening the time picker.
        mTvTfTime.setText("0:00-24:00");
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
                    int length = s.toString().length();
                    // Setting the truncated text re-enters this watcher with exactly 40
                    // characters, which takes the else branch and shows 40/40 again. The cursor is
                    // then moved to the end because setText resets it. For a 45-character paste
                    // only the first 40 characters are kept.
                    if (length > 40) {
                        ToastUtils.showToast(ac, "不能超过40个字");
                        mTvZiNum.setText("40/40字");
                        mEtContent.setText(s.toString().subSequence(0, 40));
                        mEtContent.setSelection(mEtContent.getText().toString().length());
                    } else {
                        mTvZiNum.setText(length + "/40字");
                    }
                }
            }
        });
        // bofangType starts at 0 and changes only when the checked button changes; ids other than
        // the two buttons leave it as it was.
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
                }
            }
        });
    }


    private void obtainCitys(final String type) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        String url = UrlTools.obtainUrl("api/system/getSystemCity");
        LogUtils.d("xxurl", url);
        client.get(ac, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    LogUtils.d("xxcitymsg", new String(responseBody, "UTF-8"));
                    JSONObject obj = new JSONObject(new String(responseBody, "UTF-8"));
                    if (obj.getInt("status") == 0) {
                        Type t = new TypeToken<List<CitysMsg>>() {
                        }.getType();
                        list = gson.fromJson(obj.getString("data"), t);
                        if (!type.equals("no")) {
                            String[] items = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                StringBuffer sb = new StringBuffer();
                                if (!NullUtils.noNullHandle(list.get(i).prov).toString().equals("")) {
                                    sb.append(list.get(i).prov + " ");
                                }
                                if (!NullUtils.noNullHandle(list.get(i).city).toString().equals("")) {
                                    sb.append(list.get(i).city);
                                }
                                if (!NullUtils.noNullHandle(list.get(i).zone).toString().equals("")) {
                                    sb.append(" " + list.get(i).zone);
                                }
                                items[i] = sb.toString();
                            }
                            CityChoseDialog.cityDialog(CircleActivity.this, items, true, 2, new InterfaceBack() {
                                @Override
                                public void onResponse(Object response) {
                                    mTvChoserange.setText(response.toString());
                                    String[] split = response.toString().split(" ");
                                    for (int i = 0; i < list.size(); i++) {
                                        if (split[0].equals(list.get(i).prov) && split[1].equals(list.get(i).city)) {
                                            if (split.length == 2) {
                                                cityCode = list.get(i).code;
                                            } else if (split[2].equals(list.get(i).zone)) {
                                                cityCode = list.get(i).code;
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onErrorResponse(Object response) {

                                }
                            });
                        }
                    } else {
                        ToastUtils.showToast(ac, obj.getString("resmsg"));
                        if (!type.equals("no") && obj.getInt("status") == 106) {
                            ToastUtils.showToast(ac, obj.getString("resmsg"));
                            PreferenceHelper.write(ac, "carapp", "token", "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(ac, LoginActivity.class);
                            ac.startActivity(intent);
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
     * Looks up the region code for the city name returned by the map screen and stores it in city.
     * The name is appended to the query string as given. A failure, a non-zero status or a parse
     * error leaves city empty, and the loading dialog is dismissed on every path.
     */
    private void obtainCityCode(String cityName) {
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        String url = UrlTools.obtainUrl("api/system/getSystemCity?city=" + cityName);
        LogUtils.d("xxurl", url);
        client.get(ac, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dialog.dismiss();
                    LogUtils.d("xxcitymsg", new String(responseBody, "UTF-8"));
                    JSONObject obj = new JSONObject(new String(responseBody, "UTF-8"));
                    if (obj.getInt("status") == 0) {
                        // Only the first entry's code is used. An empty data array throws, which
                        // is caught: city is cleared and the user told, as when the lookup fails.
                        city = obj.getJSONArray("data").getJSONObject(0).getString("code");
                    } else {
                        city = "";
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    city = "";
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                LogUtils.d("xxe", error.toString());
                dialog.dismiss();
                city = "";
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        });
    }

    /**
     * Posts an empty form to getPriceConfig and caches the result in tplist. With type "no" it
     * only derives the starting price and total. With any other type it also opens a picker of
     * hourly rates and reports failures by toast. The loading dialog is dismissed on every path,
     * including parse errors.
     */
    private void obtainTime(final String type) {
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        String url = UrlTools.obtainUrl("api/system/getPriceConfig");
        LogUtils.d("xxurl", url);
        RequestParams rp = new RequestParams();
        client.post(ac, url, rp, new AsyncHttpResponseHandler() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dialog.dismiss();
                    LogUtils.d("xxtimemsg", new String(responseBody, "UTF-8"));
                    JSONObject obj = new JSONObject(new String(responseBody, "UTF-8"));
                    if (obj.getInt("status") == 0) {
                        Type t = new TypeToken<List<TimePriceMsg>>() {
                        }.getType();
                        tplist = gson.fromJson(obj.getString("data"), t);
                        // Silent start-up path. s1 totals the integer prices of all entries and is
                        // divided by 24 whatever the list length. mTvMoney then shows price / 100,
                        // which equals what the count formula gives for 1000 plays. With entries
                        // summing to 2400, price is 100.0 and 1.0 is shown.
                        if (type.equals("no")) {
                            int s1 = 0;
                            String[] items = new String[tplist.size()];
                            for (int i = 0; i < tplist.size(); i++) {
                                String begin = tplist.get(i).begin < 10 ? "0" + tplist.get(i).begin : tplist.get(i).begin + "";
                                String end = tplist.get(i).end < 10 ? "0" + tplist.get(i).end : tplist.get(i).end + "";
                                s1 += tplist.get(i).price;
                                LogUtils.e("S:" + s1);
                            }
                            LogUtils.e("------" + s1);
                            // average price per hour over the whole day
                            double v = CommonUtils.div(Double.parseDouble(s1 + ""), 1, 2);
                            double avg = CommonUtils.div(v, 24, 2);
                            String s = avg + "";
                            LogUtils.e("String------------" + s);
                            price = Double.parseDouble(s);
                            LogUtils.e("price------" + price);

                            // Building the BigDecimal from the double's String form rounds the
                            // decimal digits as printed, so "1.005" rounds half-up to 1.01.
                            String moneyText = (price / 100) + "";
                            BigDecimal bd = new BigDecimal(moneyText);
                            double money = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            mTvMoney.setText(money + "");
                        } else {
                            // Picker path. Each label is begin:00-end:00, then the rate divided by
                            // 100 and formatted by StringUtil.twoNum, then the per-thousand unit.
                            // Hours under 10 gain a leading zero, so begin 8 and end 12 give a
                            // label starting "08:00-12:00".
                            String[] items = new String[tplist.size()];
                            for (int i = 0; i < tplist.size(); i++) {
                                String begin = tplist.get(i).begin < 10 ? "0" + tplist.get(i).begin : tplist.get(i).begin + "";
                                String end = tplist.get(i).end < 10 ? "0" + tplist.get(i).end : tplist.get(i).end + "";
                                double v = CommonUtils.div(Double.parseDouble(tplist.get(i).price + ""), 100, 2);
                                items[i] = begin + ":00-" + end + ":00 " + StringUtil.twoNum(v + "") + "元千次";
                            }
                            CityChoseDialog.cityDialog(CircleActivity.this, items, true, 2, new InterfaceBack() {
                                @Override
                                public void onResponse(Object response) {
                                    // Only the text before the first space is the range. start and
                                    // end are the hour parts on either side of the dash, so
                                    // "08:00-12:00" gives 8 and 12 through parseInt. price is not
                                    // touched here, so the total is recomputed at the current
                                    // rate.
                                    String[] split = response.toString().split(" ");
                                    mTvTfTime.setText(split[0]);
                                    start = Integer.parseInt(split[0].split("-")[0].split(":")[0]);
                                    end = Integer.parseInt(split[0].split("-")[1].split(":")[0]);
                                    // count / 1000 × price / 100: with 5000 plays and a price of
                                    // 130 this is 5 × 130 / 100 = 6.5.
                                    String product = CommonUtils.multiply(CommonUtils.div(Double.parseDouble(mEtNum.getText().toString()), 1000, 2) + "", price + "");
                                    double div = CommonUtils.div(Double.parseDouble(product), 100, 2);
                                    String money = div + "";
                                    LogUtils.e("默认：" + money);
                                    mTvMoney.setText(money);
                                }

                                @Override
                                public void onErrorResponse(Object response) {

                                }
                            });
                        }
                    } else {
                        // Errors from silent fetches are dropped. On a shown fetch, status 106
                        // clears the saved token, finishes every activity in ActivityStack and
                        // opens LoginActivity.
                        if (!type.equals("no")) {
                            ToastUtils.showToast(ac, obj.getString("resmsg"));
                            if (obj.getInt("status") == 106) {
                                ToastUtils.showToast(ac, obj.getString("resmsg"));
                                PreferenceHelper.write(ac, "carapp", "token", "");
                                ActivityStack.create().finishAllActivity();
                                Intent intent = new Intent(ac, LoginActivity.class);
                                ac.startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    if (!type.equals("no")) {
                        ToastUtils.showToast(ac, "服务异常，请稍后再试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                if (!type.equals("no")) {
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }
        });
    }

    /**
     * Fetches the daily-cap options into daymaxlist. With type "no" it only caches them; otherwise
     * it also opens a picker and writes the chosen item to mTvDayMaxnum. Unlike obtainTime it
     * shows no loading dialog, and it reports errors only when type isn't "no".
     */
    private void obtainDayMax(final String type) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        String url = UrlTools.obtainUrl("api/system/getDayMaxPutVolume");
        LogUtils.d("xxurl", url);
        client.get(ac, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    LogUtils.d("xxdaymsg", new String(responseBody, "UTF-8"));
                    JSONObject obj = new JSONObject(new String(responseBody, "UTF-8"));
                    if (obj.getInt("status") == 0) {
                        Type t = new TypeToken<List<DayMax>>() {
                        }.getType();
                        daymaxlist = gson.fromJson(obj.getString("data"), t);
                        if (!type.equals("no")) {
                            String[] items = new String[daymaxlist.size()];
                            for (int i = 0; i < daymaxlist.size(); i++) {
                                items[i] = daymaxlist.get(i).num;
                            }
                            // The picker's response is used through toString here, while the
                            // rl_tf_time handler passes false to the same dialog and casts its
                            // response to an int array.
                            TfTimeDialog.tfTimeDialog(CircleActivity.this, items, true, 2, new InterfaceBack() {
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
                            ToastUtils.showToast(ac, obj.getString("resmsg"));
                            if (obj.getInt("status") == 106) {
                                ToastUtils.showToast(ac, obj.getString("resmsg"));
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
     * Builds the order from the current view text and shared fields, posts it to newAdvert and, on
     * success, moves to OrderActivity. It is called only from rl_fasong after its checks pass.
     * Those checks require mTvChoserange to have left its placeholder, which onActivityResult sets
     * at the same time as code and latlng.
     */
    private void fasong() {
        dialog.show();
        RequestParams rp = new RequestParams();
        rp.put("type", 1);
        rp.put("code", "");
        // Empty if obtainCityCode failed or has not returned yet.
        rp.put("city", city);
        // The picked range, shown to the user in kilometres, multiplied by 1000, so a range of 3
        // gives a product of 3000.
        rp.put("radius", CommonUtils.multiply(code, "1000"));
        rp.put("lng", latlng.longitude);
        rp.put("lat", latlng.latitude);
        rp.put("count", mEtNum.getText().toString());
        rp.put("way", bofangType);
        // begin and end are the hours from the time picker. start is the start-time text exactly
        // as the date picker returned it.
        rp.put("begin", start);
        rp.put("end", end);
        rp.put("start", mTvStartTime.getText().toString());
        rp.put("dayLimit", mTvDayMaxnum.getText().toString());
        rp.put("title", mEtContent.getText().toString());
        // The shown total is converted back to hundredths and cast to int, which drops any
        // fraction: "6.5" gives 650.
        double jg = Double.parseDouble(CommonUtils.multiply(mTvMoney.getText().toString(), "100"));
        rp.put("price", (int) jg);
        // Snapshot of the form, taken before the request so that the success callback passes on
        // the values as submitted.
        final OrderMsg orderMsg = new OrderMsg();
        orderMsg.content = mEtContent.getText().toString();
        orderMsg.time = mTvTfTime.getText().toString();
        orderMsg.StfTime = mTvStartTime.getText().toString();
        orderMsg.fanwei = mTvChoserange.getText().toString();
        orderMsg.num = mEtNum.getText().toString();
        orderMsg.price = mTvMoney.getText().toString();
        // Holds the same hundredths value that is sent as price.
        double jg2 = Double.parseDouble(CommonUtils.multiply(mTvMoney.getText().toString(), "100"));
        orderMsg.money = (int) jg2;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        String url = UrlTools.obtainUrl("api/home/newAdvert");
        LogUtils.d("xxurl", url);
        LogUtils.d("xxmap", rp.toString());
        client.post(ac, url, rp, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dialog.dismiss();
                    LogUtils.d("xxfasongmsg", new String(responseBody, "UTF-8"));
                    JSONObject obj = new JSONObject(new String(responseBody, "UTF-8"));
                    if (obj.getInt("status") == 0) {
                        // Clearing duanyu stops a later screen of this kind from refilling the
                        // text. This activity is then finished through ActivityStack, so going
                        // back does not return to the submitted form.
                        PreferenceHelper.write(ac, "carapp", "duanyu", "");
                        Intent it = new Intent(ac, OrderActivity.class);
                        it.putExtra("order", obj.getJSONObject("data").getString("orderNo"));
                        it.putExtra("orderMsg", orderMsg);
                        startActivity(it);
                        ActivityStack.create().finishActivity(ac);
                    } else {
                        ToastUtils.showToast(ac, obj.getString("resmsg"));
                        // Status 106 clears the token, finishes the whole stack and shows login;
                        // any other non-zero status only shows resmsg.
                        if (obj.getInt("status") == 106) {
                            ToastUtils.showToast(ac, obj.getString("resmsg"));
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
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        });
    }

    /**
     * One handler for all clickable rows, chosen by view id. The pickers write both the row text
     * that the submit checks read and the shared fields that fasong sends.
     */
    @OnClick({R.id.rl_start_time, R.id.rl_fasong, R.id.rl_left, R.id.tv_ggguize, R.id.rl_fanweichose, R.id.rl_tf_time, R.id.rl_del, R.id.rl_add, R.id.rl_day_maxnum, R.id.tv_myduanyu, R.id.img_chose_shouquan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(this);
                break;
            case R.id.tv_ggguize:
                Intent intent = new Intent(ac, AboutWebActivity.class);
                intent.putExtra("title", "广告发布规则");
                intent.putExtra("key", "publishRule");
                startActivity(intent);
                break;
            case R.id.rl_fanweichose:
                Intent it = new Intent(ac, DituFanweiActivity.class);
                // Request code 111 is matched in onActivityResult, which reads the range,
                // coordinates and city name.
                startActivityForResult(it, 111);
                break;
            case R.id.rl_tf_time:
                // With an empty cache it fetches with "yes", which opens the label picker in
                // obtainTime rather than the hour picker below.
                if (tplist == null || tplist.size() == 0) {
                    obtainTime("yes");
                } else {
                    String[] timeArray = new String[tplist.size()];
                    int s1 = 0;
                    for (int i = 0; i < tplist.size(); i++) {
                        String begin = tplist.get(i).begin < 10 ? "0" + tplist.get(i).begin : tplist.get(i).begin + "";
                        String end = tplist.get(i).end < 10 ? "0" + tplist.get(i).end : tplist.get(i).end + "";
                        s1 += tplist.get(i).price;
                        LogUtils.e("s1 : " + s1);
                        timeArray[i] = begin + ":00-" + end + ":00 " + StringUtil.twoNum(CommonUtils.div(Double.parseDouble(tplist.get(i).price + ""), 100, 2) + "") + "元千次";
                    }
                    //连选
                    String[] dialogArray = new String[24];
                    // Fills indexes 0 to 23 with labels for hours 1 through 24.
                    for (int i = 1; i < 25; i++) {
                        dialogArray[i - 1] = i + "时";
                    }
                    TfTimeDialog.tfTimeDialog(CircleActivity.this, dialogArray, false, 2, new InterfaceBack() {
                        @Override
                        public void onResponse(Object response) {
                            int[] res = (int[]) response;
                            // An end that is not after the start is rejected, and no field
                            // changes.
                            if (res[1] - res[0] <= 0) {
                                ToastUtils.showToast(CircleActivity.this, "选择时间不正确!");
                            } else {
                                // sum the hourly prices from the chosen start hour up to the chosen end hour
                                int sum = 0;
                                // Entries that begin before the chosen start are skipped, and
                                // adding stops after the entry whose end equals the chosen end. If
                                // no entry ends exactly there, every later entry is added. With
                                // hourly entries priced 100, 120, 140 and 160 from 8 to 12 and a
                                // pick of 8 to 12, sum is 520.
                                for (TimePriceMsg o : tplist) {
                                    if (res[0] > o.begin) continue;
                                    sum += o.price;
                                    if (res[1] == o.end) break;
                                }
                                // Average per hour of the window, then truncated to a whole
                                // number: 520 over 4 hours gives 130, and 130.75 would give 130.0.
                                double priceOne = CommonUtils.div(sum, res[1] - res[0], 2);
                                priceOne = (int) priceOne;
                                LogUtils.e("priceOne:" + priceOne);
                                price = priceOne;
                                start = res[0];
                                end = res[1];
                                mTvTfTime.setText(res[0] + ":00-" + res[1] + ":00");
                                LogUtils.e("测试2:" + price);
                                // Total for the current count at the new rate: 5000 plays at 130
                                // gives 6.5.
                                String product = CommonUtils.multiply(CommonUtils.div(Double.parseDouble(mEtNum.getText().toString()), 1000, 2) + "", price + "");
                                double div = CommonUtils.div(Double.parseDouble(product), 100, 2);
                                mTvMoney.setText(div + "");
                            }
                        }

                        @Override
                        public void onErrorResponse(Object response) {

                        }
                    });
                }
                break;
            case R.id.rl_del:
                // parseInt throws if mEtNum is empty or not a whole number.
                int dnum = Integer.parseInt(mEtNum.getText().toString());
                // The step is 5000 only strictly above 10000, while rl_add uses 5000 from 10000
                // up. So 10000 goes down to 9000 but up to 15000, and 15000 comes back down to
                // 10000.
                if (dnum > 10000) {
                    ggNum = 5000;
                } else {
                    ggNum = 1000;
                }
                // The count never goes below 1000. From 1500 the result would be 500, so the tap
                // is refused with a toast and the count and total stay unchanged.
                if ((dnum - ggNum) >= 1000) {
                    mEtNum.setText((dnum - ggNum) + "");
                    // Same total as elsewhere, but computed as count / 100 × price / 1000 and then
                    // rounded half-up to two places: 7000 plays at 130 gives 70 × 130 / 1000 =
                    // 9.1.
                    String product = CommonUtils.multiply(CommonUtils.div(Double.parseDouble(mEtNum.getText().toString()), 100, 2) + "", price + "");
                    double div = CommonUtils.div(Double.parseDouble(product), 1000, 2);
                    String moneyText = div + "";
                    double money = new BigDecimal(moneyText).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mTvMoney.setText(money + "");
                } else {
                    ToastUtils.showToast(ac, "数量不能小于1000");
                }
                break;
            case R.id.rl_add:
                int anum = Integer.parseInt(mEtNum.getText().toString());
                if (anum >= 10000) {
                    ggNum = 5000;
                } else {
                    ggNum = 1000;
                }
                // A result at or above 100000 is clamped to 100000 with a toast, so 96000 + 5000
                // yields 100000. A sum of exactly 100000 also takes this branch.
                if ((anum + ggNum) >= 100000) {
                    mEtNum.setText("100000");
                    ToastUtils.showToast(ac, "最多投放100000");
                    String product = CommonUtils.multiply(CommonUtils.div(Double.parseDouble(mEtNum.getText().toString()), 100, 2) + "", price + "");
                    double div = CommonUtils.div(Double.parseDouble(product), 1000, 2);
                    String moneyText = div + "";
                    double money = new BigDecimal(moneyText).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mTvMoney.setText(money + "");
                } else {
                    LogUtils.e("======" + price);
                    mEtNum.setText((anum + ggNum) + "");
                    LogUtils.e("metnum：" + mEtNum);
                    String product = CommonUtils.multiply(CommonUtils.div(Double.parseDouble(mEtNum.getText().toString()), 100, 2) + "", price + "");
                    LogUtils.e("小数+++++++++++++++++" + product);
                    String moneyText = CommonUtils.div(Double.parseDouble(product), 1000, 2) + "";
                    LogUtils.e("jg_pr:" + moneyText);
                    LogUtils.e("money:" + moneyText);
                    double money = new BigDecimal(moneyText).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    LogUtils.e("DDDDD:" + money);
                    mTvMoney.setText(money + "");
                }
                break;
            case R.id.rl_start_time:
                // The chosen value is kept only when it is strictly later than now. Both sides are
                // converted by DateUtils.timeTodata and compared as numbers.
                DateNewChoseDialog.dateChoseDialog(this, 2, new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        String chooseTime = (String) response;
                        String chooseDate = DateUtils.timeTodata(chooseTime);
                        String currentDate = DateUtils.timeTodata(DateUtils.getCurrentTime_Today());
                        Log.d("xxTime", chooseDate + ";" + currentDate + ";" + DateUtils.getCurrentTime_Today() + ";" + chooseTime);
                        if (Double.parseDouble(chooseDate) <= Double.parseDouble(currentDate)) {
                            Toast.makeText(ac, "开始时间应大于当前时间", Toast.LENGTH_SHORT).show();
                        } else {
                            mTvStartTime.setText(response.toString());
                            choseStartTime = response.toString();
                        }

                    }

                    @Override
                    public void onErrorResponse(Object response) {

                    }
                });
                break;
            case R.id.rl_day_maxnum:
                // Same cache-or-fetch rule as rl_tf_time: an empty cache fetches with "yes", which
                // opens the picker once the data arrives.
                if (daymaxlist == null || daymaxlist.size() == 0) {
                    obtainDayMax("yes");
                } else {
                    String[] daymaxtime = new String[daymaxlist.size()];
                    for (int i = 0; i < daymaxlist.size(); i++) {
                        daymaxtime[i] = daymaxlist.get(i).num;
                    }
                    TfTimeDialog.tfTimeDialog(CircleActivity.this, daymaxtime, true, 2, new InterfaceBack() {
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
            case R.id.rl_fasong:
                // The checks run in this order and stop at the first failure, with one toast each.
                // The row checks compare the text against the placeholder 请选择, while the count and
                // the content are checked for empty text.
                if (mTvChoserange.getText().toString().equals("请选择")) {
                    ToastUtils.showToast(ac, "请选择范围");
                } else if (mTvTfTime.getText().toString().equals("请选择")) {
                    ToastUtils.showToast(ac, "请选择投放时间段");
                } else if (mEtNum.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请选择投放次数");
                } else if (mTvStartTime.getText().toString().equals("请选择")) {
                    ToastUtils.showToast(ac, "请选择开始时间");
                } else if (mTvDayMaxnum.getText().toString().equals("请选择")) {
                    ToastUtils.showToast(ac, "请选择日最大投放量");
                } else if (mEtContent.getText().toString() == null || mEtContent.getText().toString().equals("")) {
                    ToastUtils.showToast(ac, "请输入投放内容");
                } else {
                    // Submitting also needs the rules box ticked.
                    if (isRead) {
                        fasong();
                    } else {
                        ToastUtils.showToast(ac, "请选择已阅读《广告发布规则》");
                    }
                }
                break;
            case R.id.img_chose_shouquan:
                // Toggles isRead and swaps the checkbox image to match.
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
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reassigned to this activity each time it comes back to the front.
        ac = this;
        // Saved duanyu text replaces the content. setText runs the watcher, which updates the
        // counter again and trims anything over 40 characters.
        String duanyu = PreferenceHelper.readString(ac, "carapp", "duanyu", "");
        if (!duanyu.equals("")) {
            mTvZiNum.setText(duanyu.length() + "/40字");
            mEtContent.setText(duanyu);
        }
    }

    private String initJsonData() {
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

    private void parseJson(String result) {
        try {
            // 省
            JSONArray jsonArray = new JSONArray(result);
            mProvinceDatas = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
                String nameP = jsonP.getString("region_name");// 省名字
                String idP = jsonP.getString("region_id");// 省id
                mProvinceName_Id.put(nameP, idP);
                mProvinceDatas[i] = nameP;
                JSONArray jsonCs = jsonP.getJSONArray("sub");
                String[] mCitiesDatas = new String[jsonCs.length()];
                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonC = jsonCs.getJSONObject(j);// 每个市的json对象
                    String nameC = jsonC.getString("region_name");// 市名字
                    String idC = jsonC.getString("region_id");// 市id
                    mCityName_Id.put(nameC, idC);
                    mCitiesDatas[j] = nameC;// 市的存储名字
                    JSONArray jsonAs = jsonC.getJSONArray("sub");
                    String[] mArea = new String[jsonAs.length()];
                    for (int k = 0; k < jsonAs.length(); k++) {
                        String nameA = jsonAs.getJSONObject(k).getString("region_name");// 区县名字
                        String idA = jsonAs.getJSONObject(k).getString("region_id");// 区县id
                        mAreaName_Id.put(nameA, idA);
                        mArea[k] = nameA;
                    }
                    mAreaDatasMap.put(nameC, mArea);// 市对于区县的数据
                }
                mCitisDatasMap.put(nameP, mCitiesDatas);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String choseStartTime;

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    /**
     * Range value from the map screen, kept as the string it returned; fasong multiplies it by
     * 1000 for the radius.
     */
    private String code;
    /**
     * Centre coordinates from the map screen; fasong reads them for lng and lat.
     */
    private LatLng latlng;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of the range screen, request 111. The extras give the range for code,
        // a LatLng for latlng, and a city name whose region code is then fetched. Any result other
        // than RESULT_OK leaves every field unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            code = bundle.getString("codedata");
            latlng = bundle.getParcelable("latlng");
            // Shown as the range followed by the kilometre unit, which also gets the submit check
            // past the range placeholder.
            mTvChoserange.setText(code + "公里");
            String cityName = bundle.getString("city");
            obtainCityCode(cityName);
        }
    }
}
