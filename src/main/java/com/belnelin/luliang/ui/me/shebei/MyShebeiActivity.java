/*
 * Shows the user's bound device and its settings. onResume requests the device detail and the
 * device parameters each time the screen returns, so the display refreshes after a bind or unbind.
 * The detail response chooses between the "no device" and "has device" layouts, fills the labels,
 * and stores dno, lat and lng. The accept switch and unbind then send dno, and the location row
 * uses lat and lng. The location row tries three map apps in a fixed order and shows a toast when
 * none is found.
 */
package com.belnelin.luliang.ui.me.shebei;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.ShebeiBaseMsg;
import com.belnelin.luliang.bean.ShebeiMsg;
import com.belnelin.luliang.dialog.JiebangDialog;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.NullUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.MyApplication;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.belnelin.luliang.views.SlipButton;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class MyShebeiActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.li_noadvertis)
    LinearLayout mLiNoadvertis;
    @BindView(R.id.li_hasadvertis)
    LinearLayout mLiHasadvertis;
    @BindView(R.id.rl_bind)
    RelativeLayout mRlBind;
    @BindView(R.id.tv_advertisNum)
    TextView mTvAdvertisNum;
    @BindView(R.id.tv_carNum)
    TextView mTvCarNum;
    @BindView(R.id.tv_carName)
    TextView mTvCarName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_sudu)
    TextView mTvSudu;
    @BindView(R.id.tv_liangdu)
    TextView mTvLiangdu;
    @BindView(R.id.tv_bof_type)
    TextView mTvBofType;
    @BindView(R.id.tv_lq_type)
    TextView mTvLqType;
    @BindView(R.id.slipbutton)
    SlipButton mSlipbutton;

    /**
     * The last parsed device detail; it stays null until a long enough detail response arrives.
     */
    private ShebeiMsg shebeiMsg;
    /**
     * Set to true when a detail response of more than five characters is parsed, and to false on a
     * short response or an error.
     */
    private boolean isSuccess = false;
    /**
     * The device number from the detail response, sent by setJieshouGg and jiebang; it is null
     * until the first detail response is parsed.
     */
    private String dno;


    private Gson gson;
    private boolean isHas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myadvertis);
        ac = this;
        gson = new Gson();
        ButterKnife.bind(this);
        ActivityStack.create().addActivity(this);
        mTvTitle.setText("我的设备");
        // Each switch change posts the new state immediately through setJieshouGg.
        mSlipbutton.SetOnChangedListener(new SlipButton.OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {
                setJieshouGg(CheckState);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are started together and their callbacks may finish in either order; each
        // one fills separate views.
        obtainShebeiMsg();
        obtainShebeiBaseMsg();

    }

    private void obtainShebeiMsg() {
        dialog.show();
        AsyncHttpUtls.getHttp(ac, dialog, UrlTools.obtainHasUrl("api/mine/getDeviceDetail", ac), new InterfaceBack() {
            @Override
            public void onResponse(Object object) {
                // A response of five or fewer characters is treated as "no device bound" and shows
                // the empty layout.
                if (object.toString().length()>5){
                    isSuccess=true;
                    mLiNoadvertis.setVisibility(View.GONE);
                    mLiHasadvertis.setVisibility(View.VISIBLE);
            shebeiMsg=gson.fromJson(object.toString(), ShebeiMsg.class);
            // onoff 1 checks the switch; any other value leaves it unchecked.
            mSlipbutton.setCheck(shebeiMsg.onoff==1?true:false);
            dno=NullUtils.noNullHandle(shebeiMsg.dno).toString();
                    LogUtils.e("DNO++++++++:"+dno);
                    // Picks the part of dno to hide. If dno is longer than 12 characters,
                    // characters 6 to 8 are taken, otherwise characters 3 to 5. For "1234567890",
                    // substring(3,6) is "456", so the label becomes "123****7890". replace hides
                    // every occurrence of that piece.
                    String zx=NullUtils.noNullHandle(shebeiMsg.dno).toString().length()>12?NullUtils.noNullHandle(shebeiMsg.dno).toString().substring(6,9):NullUtils.noNullHandle(shebeiMsg.dno).toString().substring(3,6);
            mTvAdvertisNum.setText(NullUtils.noNullHandle(shebeiMsg.dno).toString().replace(zx,"****"));
            mTvCarNum.setText(NullUtils.noNullHandle(shebeiMsg.cardno).toString());
            mTvCarName.setText(NullUtils.noNullHandle(shebeiMsg.userName).toString());
            mTvPhone.setText(NullUtils.noNullHandle(shebeiMsg.phone).toString());
            // type 0 shows one label and every other value shows the second.
            mTvLqType.setText(shebeiMsg.type==0?"免费":"销售");
                     // These coordinates are what the location row navigates to; they stay 0 until
                     // a detail response sets them.
                     lat=(double)NullUtils.noNullHandle(shebeiMsg.lat);
                     lng=(double)NullUtils.noNullHandle(shebeiMsg.lng);
                }else {
                    mLiNoadvertis.setVisibility(View.VISIBLE);
                  mLiHasadvertis.setVisibility(View.GONE);
                    isSuccess=false;
                }

            }

            // A failed request shows the "no device" layout, the same as a short response.
            @Override
            public void onErrorResponse(Object object) {
                mLiNoadvertis.setVisibility(View.VISIBLE);
                mLiHasadvertis.setVisibility(View.GONE);
                isSuccess=false;
            }
        });
    }

    /**
     * 设置接受广告开关
     */
    private void setJieshouGg(boolean chekend) {

        dialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.put("dno", dno);
        // A checked switch sends type 1 and an unchecked switch sends type 0.
        requestParams.put("type", !chekend?0:1);
        LogUtils.e("按钮"+(!chekend?0:1));
        AsyncHttpUtls.postNoDataHttp(ac, dialog, UrlTools.obtainHasUrl("api/mine/setDeviceAccept", ac), requestParams, new InterfaceBack() {
            @Override
            public void onResponse(Object object) {
                ToastUtils.showToast(ac, "设置成功");
            }

            // On error the switch stays in the position the user chose.
            @Override
            public void onErrorResponse(Object object) {

            }
        });
    }

    private void obtainShebeiBaseMsg() {
        // Builds its own client and sends uid and token as headers, unlike bind(), which puts them
        // in the query string.
        AsyncHttpClient httpClient = new AsyncHttpClient();
        String url = UrlTools.obtainHasUrl("api/system/getDeviceParams", ac);
        LogUtils.d("xxurl", url);
        httpClient.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        httpClient.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        httpClient.get(ac, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    LogUtils.d("xxmsg", new String(bytes, "UTF-8"));
                    JSONObject jsonObject = new JSONObject(new String(bytes, "UTF-8"));
                    // Status 0 means success, and the "data" string is then parsed with Gson into
                    // the parameter bean.
                    if (jsonObject.getInt("status") == 0) {
                        ShebeiBaseMsg shebeiBaseMsg=gson.fromJson(jsonObject.getString("data"), ShebeiBaseMsg.class);
                        // Example: space 5 is shown as "5m/s".
                        mTvSudu.setText(NullUtils.noNullHandle(shebeiBaseMsg.space).toString()+"m/s");
                        mTvLiangdu.setText(NullUtils.noNullHandle(shebeiBaseMsg.light).toString());
                        mTvBofType.setText(shebeiBaseMsg.way==0?"左移":"右移");
                    } else {
                        // Status 106 clears the stored token, closes every registered activity and
                        // opens login. The server's resmsg toast is still shown afterwards, the
                        // same as for any other non-zero status.
                        if (jsonObject.getInt("status")==106){
                            PreferenceHelper.write(ac, "carapp", "token", "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(ac, LoginActivity.class);
                            ac.startActivity(intent);
                        }
                        ToastUtils.showToast(ac,jsonObject.getString("resmsg"));
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        });
    }


    @OnClick({R.id.rl_left, R.id.rl_bind, R.id.rl_jiebang,R.id.rl_owner_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(this);
                break;
            case R.id.rl_bind:
                Intent intent = new Intent(ac, BindShebeiActivity.class);
                intent.putExtra("from", "shebei");
                startActivity(intent);
                break;
            case R.id.rl_jiebang:
                jiebang();
                break;
            case R.id.rl_owner_location:
                // Navigation starts only when both coordinates are non-zero, so an unset location
                // does nothing.
                if (lat!=0&&lng!=0){
                    openGaoDeMap(lat,lng,"目的地");
                }

                break;
        }
    }
    private double lat,lng;

    /**
     * 使用高德地图的APP
     */
    private void openGaoDeMap(double lat, double lon, String position) {
        // Apps are tried in order: this package, then the one in openBaiduMap, then the one in
        // openTencent.
        if (isAppInstalled("com.autonavi.minimap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            //将功能Scheme以URI的方式传入data
            Uri uri = Uri.parse("androidamap://route?sourceApplication=2131558439&sname=我的位置&dlat=" + lat + "&dlon=" + lon + "&dname=" + position + "&dev=0&m=0&t=0");
            intent.setData(uri);
            startActivity(intent);
        } else {
            openBaiduMap(lat, lon, position);
        }
    }

    /**
     * 打开百度地图
     *
     * @param lat      纬度
     * @param lon      经度
     * @param position 目的地
     */
    private void openBaiduMap(double lat, double lon, String position) {
        if (isAppInstalled("com.baidu.BaiduMap")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The destination is given as a name followed by "latlng:lat,lon".
            String daohang = "baidumap://map/direction?origin=我的位置&destination=name:" + position + "|latlng:" + lat + "," + lon + "&mode=driving&sy=3&index=0&target=1";
            intent.setData(Uri.parse(daohang));
            startActivity(intent);
        } else {
            // Longitude is passed first to match openTencent's (fromLng, fromLat) parameters, so
            // tocoord there becomes "lon,lat".
            openTencent(lon, lat, position);
        }
    }

    /**
     * 打开腾讯地图
     *
     * @param fromLng  终点经度
     * @param fromLat  终点纬度
     * @param position 目的地名称
     */
    private void openTencent(double fromLng, double fromLat, String position) {
        if (isAppInstalled("com.tencent.map")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The start coordinates are fixed at 0,0, and only the destination coordinates come
            // from the device.
            String url = "qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=0,0&to=" + position + "&tocoord=" + fromLng + "," + fromLat + "&policy=1&referer=myapp";
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } else {
            ToastUtils.showToast(this, "您未安装地图，请下载安装地图重试!");
        }
    }

    /**
     * 判断手机是否安装app
     */
    public static boolean isAppInstalled(@NonNull final String packagename) {
        // A package counts as installed only when its name is not blank and the package manager
        // returns a launch intent for it.
        return !isSpace(packagename) && MyApplication.context.getPackageManager().getLaunchIntentForPackage(packagename) != null;
    }

    /**
     * 判断字符串是否为空格
     */
    private static boolean isSpace(String s) {
        // null, "" and all-whitespace strings count as space; for example "  " gives true and " a"
        // gives false.
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Sends the current dno. After success it clears the saved dno preference and shows the "no
     * device" layout, but the dno, lat and lng fields keep their old values until the next detail
     * response arrives.
     */
    private void jiebang() {
        dialog.show();
        RequestParams requestParams = new RequestParams();
        requestParams.put("dno", dno);
        AsyncHttpUtls.postNoDataHttp(ac, dialog, UrlTools.obtainHasUrl("api/home/unbindDevice", ac), requestParams, new InterfaceBack() {
            @Override
            public void onResponse(Object object) {
                ToastUtils.showToast(ac, "解绑成功");
                JiebangDialog.jiebangDialog(MyShebeiActivity.this, 1);
                PreferenceHelper.write(ac, "carapp", "dno", "");
                mLiNoadvertis.setVisibility(View.VISIBLE);
                mLiHasadvertis.setVisibility(View.GONE);
            }
            // On failure the device layout stays visible and nothing is cleared.
            @Override
            public void onErrorResponse(Object object) {

            }
        });
    }


}
