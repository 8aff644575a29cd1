/*
 * Shows the signed-in user's profile page. obtainPersonalMsg sends an HTTP GET with the stored uid
 * and token, parses the JSON into PersonalMsg, fills the header views and saves the auth status in
 * preferences. The fetch runs on create, on pull-to-refresh, and on resume when the "resetPerson"
 * preference flag is true; a successful response clears that flag. onViewClicked routes each row
 * to its screen. Rows that need profile data read the shared fields mPersonalMsg, authed or
 * circle_id, and show a toast while these are still null. The agreement row opens a WebView
 * overlay, and agreement() hides it.
 */
package com.belnelin.luliang.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.PersonalMsg;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.http.VolleyResponse;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.NullUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.DeviceTimeActivity;
import com.belnelin.luliang.ui.QuanListActivity;
import com.belnelin.luliang.ui.me.about.AboutWebActivity;
import com.belnelin.luliang.ui.me.about.MyInvitationCode;
import com.belnelin.luliang.ui.me.coupon.CouponActivity;
import com.belnelin.luliang.ui.me.ggplan.GuanggaoPlanActivity;
import com.belnelin.luliang.ui.me.ggshouyi.GuanggaoShouyiActivity;
import com.belnelin.luliang.ui.me.myduanyu.NewMyDuanyuActivity;
import com.belnelin.luliang.ui.me.myguanggao.MyGuanggaoActivity;
import com.belnelin.luliang.ui.me.personal.PersonalActivity;
import com.belnelin.luliang.ui.me.personal.RenzhengActivity;
import com.belnelin.luliang.ui.me.personallm.PersonalLmActivity;
import com.belnelin.luliang.ui.me.personallm.PersonalLmDetailsActivity;
import com.belnelin.luliang.ui.me.qianbao.MyQianbaoActivity;
import com.belnelin.luliang.ui.me.setting.SettingActivity;
import com.belnelin.luliang.ui.me.shebei.MyShebeiActivity;
import com.belnelin.luliang.views.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 个人中心
 */
public class MeActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these view fields, so they stay null until after
     * setContentView and bind have run.
     */
    @BindView(R.id.img_tx)
    RoundImageView mImgTx;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_id)
    TextView mTvId;
    @BindView(R.id.tv_jifen)
    TextView mTvJifen;
    @BindView(R.id.tv_renzheng_type)
    TextView mTvRenzhengType;
    @BindView(R.id.rl_myshebei)
    RelativeLayout mRlMyshebei;
    @BindView(R.id.rl_guanggao_plan)
    RelativeLayout mRlGuanggaoPlan;
    @BindView(R.id.rl_guanggao_shouyi)
    RelativeLayout mRlGuanggaoShouyi;
    @BindView(R.id.rl_myguanggao)
    RelativeLayout mRlMyguanggao;
    @BindView(R.id.rl_guanggao_sm)
    RelativeLayout mRlGuanggaoSm;
    @BindView(R.id.rl_myduanyu)
    RelativeLayout mRlMyduanyu;
    @BindView(R.id.rl_myqianbao)
    RelativeLayout mRlMyqianbao;
    @BindView(R.id.rl_setting)
    RelativeLayout mRlSetting;
    @BindView(R.id.rl_personal_lm)
    RelativeLayout mRlPersonalLm;
    @BindView(R.id.rl_about)
    RelativeLayout mRlAbout;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.rl_dev_time)
    RelativeLayout rl_dev_time;
    @BindView(R.id.my_Invitation_code)
    RelativeLayout mInvitation_code;
    @BindView(R.id.ry_agreement)
    RelativeLayout ry_agreement;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Created in onCreate and used by the fetch callback to turn the response body into
     * PersonalMsg.
     */
    private Gson gson;
    /**
     * Null until the first successful profile response, so every click case that reads profile
     * data checks it first and shows a toast instead.
     */
    private PersonalMsg mPersonalMsg;
    /**
     * Auth status string from the profile ("0", "1" or "2" in the label mapping), or null before
     * the first load; the rl_renzheng case branches on it.
     */
    private String authed;
    /**
     * Alliance id from the profile; an empty string selects the alliance details page instead of
     * the alliance list, and null means not loaded yet.
     */
    private String circle_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        // ac must be set before obtainPersonalMsg runs, because the preference reads, the request
        // and the callbacks all use it as the context.
        ac = this;
        ButterKnife.bind(this);
        // Registered so log-out (settings, status 106) closes it with the host.
        ActivityStack.create().addActivity(ac);
        gson = new Gson();
        // Initial fetch; the refresh listener set below calls the same method, and load-more is
        // disabled because nothing here is paged.
        obtainPersonalMsg();
        mSmartRefresh.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefresh.setEnableLoadMore(false);
        mSmartRefresh.setOnRefreshListener(refreshlayout -> obtainPersonalMsg());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a true flag triggers a reload, and the success handler writes it back to false, so
        // each true value causes one reload. If the flag is already true at launch, onCreate and
        // onResume each send a request, making two.
        boolean resetPerson = PreferenceHelper.readBoolean(ac, "carapp", "resetPerson", false);
        if (resetPerson) {
            obtainPersonalMsg();
        }
    }

    private void obtainQuan() {
        dialog.show();
        String url = UrlTools.obtainUrl("/mine/couponlityAllianceTwo") + "?uid=" + PreferenceHelper.readString(ac, "carapp", "uid", "") + "&token=" + PreferenceHelper.readString(ac, "carapp", "token", "") + "&type=0";
        Log.e("请求地址", "" + UrlTools.obtainUrl("/mine/couponlityAllianceTwo"));
        Log.e("uid", "" + PreferenceHelper.readString(ac, "carapp", "uid", ""));
        AsyncHttpUtls.getHttp(ac, dialog, url, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                Log.e("个人中西数据", "---" + response.toString());
                mSmartRefresh.finishRefresh();
                PreferenceHelper.write(ac, "carapp", "resetPerson", false);
                mPersonalMsg = gson.fromJson(response.toString(), PersonalMsg.class);
                authed = NullUtils.noNullHandle(mPersonalMsg.authed).toString();
                PreferenceHelper.write(ac, "carapp", "authed", NullUtils.noNullHandle(mPersonalMsg.authed).toString());
                circle_id = NullUtils.noNullHandle(mPersonalMsg.circle_id).toString();
                VolleyResponse.instance().getInternetImg(ac, NullUtils.noNullHandle(mPersonalMsg.head).toString(), mImgTx, R.mipmap.head);
                mTvName.setText(NullUtils.noNullHandle(mPersonalMsg.name).toString());
                mTvId.setText("ID：" + NullUtils.noNullHandle(mPersonalMsg.id).toString());
                mTvJifen.setText("积分 " + NullUtils.noNullHandle(mPersonalMsg.point).toString());
                int renzhengType = -1;
                switch (authed) {
                    case "0"://未认证
                        renzhengType = 0;
                        break;
                    case "1"://进行中
                        renzhengType = 1;
                        break;
                    case "2"://已完成
                        renzhengType = 2;
                        break;
                }
                switch (renzhengType) {
                    case 0:
                        mTvRenzhengType.setText("未认证");
                        break;
                    case 1:
                        mTvRenzhengType.setText("认证中");
                        break;
                    case 2:
                        mTvRenzhengType.setText("已认证");
                        break;
                }
            }

            @Override
            public void onErrorResponse(Object error) {
                mSmartRefresh.finishRefresh();
            }
        });
    }


    /**
     * Builds the query from the "carapp" preferences, using "" when a key is missing. For example,
     * uid "42" and token "abc" give the prefix from UrlTools plus
     * "api/mine/getProfile?uid=42&token=abc". The dialog is shown here and passed to getHttp
     * together with the callbacks.
     */
    private void obtainPersonalMsg() {
        dialog.show();
        String url = UrlTools.obtainUrl("api/mine/getProfile") + "?" +
                "uid=" + PreferenceHelper.readString(ac, "carapp", "uid", "") +
                "&token=" + PreferenceHelper.readString(ac, "carapp", "token", "");
        Log.e("请求地址", "" + UrlTools.obtainUrl("api/mine/getProfile"));
        Log.e("uid", "" + PreferenceHelper.readString(ac, "carapp", "uid", ""));
        AsyncHttpUtls.getHttp(ac, dialog, url, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                Log.e("个人中西数据", "---" + response.toString());
                // Runs before parsing, so the refresh header stops even if the JSON parse or a
                // later view update throws.
                mSmartRefresh.finishRefresh();
                // Clears the reload flag that onResume reads, so returning to this screen does not
                // fetch again until the flag is set true.
                PreferenceHelper.write(ac, "carapp", "resetPerson", false);
                mPersonalMsg = gson.fromJson(response.toString(), PersonalMsg.class);
                // Kept both in the field for the certification click and in preferences under
                // "authed", with noNullHandle applied before toString in each case.
                authed = NullUtils.noNullHandle(mPersonalMsg.authed).toString();
                PreferenceHelper.write(ac, "carapp", "authed", NullUtils.noNullHandle(mPersonalMsg.authed).toString());
                // The rl_personal_lm click reads this to choose between the alliance list and the
                // details page.
                circle_id = NullUtils.noNullHandle(mPersonalMsg.circle_id).toString();
                // Loads the avatar URL into mImgTx, with R.mipmap.head passed as the default
                // image.
                VolleyResponse.instance().getInternetImg(ac, NullUtils.noNullHandle(mPersonalMsg.head).toString(), mImgTx, R.mipmap.head);
                mTvName.setText(NullUtils.noNullHandle(mPersonalMsg.name).toString());
                mTvId.setText("ID：" + NullUtils.noNullHandle(mPersonalMsg.id).toString());
                mTvJifen.setText("积分 " + NullUtils.noNullHandle(mPersonalMsg.point).toString());
                // Two-step mapping: first the status string becomes 0–2, then that number picks
                // the label. Any other value, such as "3", leaves -1, no case in the second switch
                // matches, and the label keeps its previous text.
                int renzhengType = -1;
                switch (authed) {
                    case "0"://未认证
                        renzhengType = 0;
                        break;
                    case "1"://进行中
                        renzhengType = 1;
                        break;
                    case "2"://已完成
                        renzhengType = 2;
                        break;
                }
                switch (renzhengType) {
                    case 0:
                        mTvRenzhengType.setText("未认证");
                        break;
                    case 1:
                        mTvRenzhengType.setText("认证中");
                        break;
                    case 2:
                        mTvRenzhengType.setText("已认证");
                        break;
                }
            }

            // Only stops the refresh header; the views keep their old data, and if no load has
            // succeeded yet, mPersonalMsg stays null.
            @Override
            public void onErrorResponse(Object error) {
                mSmartRefresh.finishRefresh();
            }
        });
    }

    /**
     * One handler for all listed ids. Cases that need loaded data break early with a toast, so
     * nothing starts until a fetch has succeeded.
     */
    @OnClick({R.id.img_tx, R.id.rl_myshebei, R.id.rl_guanggao_plan, R.id.rl_guanggao_shouyi, R.id.rl_myguanggao, R.id.rl_guanggao_sm, R.id.rl_myduanyu, R.id.rl_myqianbao, R.id.rl_setting, R.id.rl_personal_lm, R.id.rl_about, R.id.rl_dev_time, R.id.my_Invitation_code, R.id.rl_coupon, R.id.rl_renzheng, R.id.rl_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_tx:
                if (mPersonalMsg == null) {
                    ToastUtils.showToast(ac, "信息有误，请刷新后重试");
                    break;
                }
                // Each extra goes through noNullHandle before toString, so PersonalActivity
                // receives the values from that call.
                Intent mIntent = new Intent(ac, PersonalActivity.class);
                mIntent.putExtra("head", NullUtils.noNullHandle(mPersonalMsg.head).toString());
                mIntent.putExtra("name", NullUtils.noNullHandle(mPersonalMsg.name).toString());
                mIntent.putExtra("wxcode", NullUtils.noNullHandle(mPersonalMsg.wechat).toString());
                mIntent.putExtra("phone", NullUtils.noNullHandle(mPersonalMsg.phone).toString());
                startActivity(mIntent);
                break;
            case R.id.my_Invitation_code:
                if (mPersonalMsg == null) {
                    ToastUtils.showToast(ac, "信息有误，请刷新后重试");
                    break;
                }
                Intent invitationIntent = new Intent(ac, MyInvitationCode.class);
                // Unlike the other cases, phone is passed raw without noNullHandle, so the extra
                // carries whatever the parsed field holds, null included.
                invitationIntent.putExtra("phone", mPersonalMsg.phone);
                startActivity(invitationIntent);
                break;
            case R.id.rl_myshebei:
                startActivity(new Intent(ac, MyShebeiActivity.class));
                break;
            case R.id.rl_guanggao_plan:
                startActivity(new Intent(ac, GuanggaoPlanActivity.class));
                break;
            case R.id.rl_guanggao_shouyi:
                if (mPersonalMsg == null) {
                    ToastUtils.showToast(ac, "信息有误，请刷新后重试");
                    break;
                }
                Intent mShouyiIntent = new Intent(ac, GuanggaoShouyiActivity.class);
                // The balance is passed as a string extra taken from the last loaded profile, so
                // it reflects the most recent fetch, not a live value.
                mShouyiIntent.putExtra("money", NullUtils.noNullHandle(mPersonalMsg.money).toString());
                startActivity(mShouyiIntent);
                break;
            case R.id.rl_myguanggao:
                startActivity(new Intent(ac, MyGuanggaoActivity.class));
                break;
            case R.id.rl_guanggao_sm:
                Intent explainIntent = new Intent(ac, AboutWebActivity.class);
                explainIntent.putExtra("title", "广告投放说明");
                explainIntent.putExtra("key", "putExplain");
                startActivity(explainIntent);
                break;
            case R.id.rl_myduanyu:
                startActivity(new Intent(ac, NewMyDuanyuActivity.class));
                break;
            case R.id.rl_myqianbao:
                if (mPersonalMsg == null) {
                    ToastUtils.showToast(ac, "信息有误，请刷新后重试");
                    break;
                }
                Intent mWalletIntent = new Intent(ac, MyQianbaoActivity.class);
                mWalletIntent.putExtra("money", NullUtils.noNullHandle(mPersonalMsg.money).toString());
                // status is passed as the parsed field itself, without noNullHandle.
                mWalletIntent.putExtra("status", mPersonalMsg.status);
                startActivity(mWalletIntent);
                break;
            case R.id.rl_setting:
                startActivity(new Intent(ac, SettingActivity.class));
                break;
            case R.id.rl_personal_lm:
                // The null check catches the not-yet-loaded state. After that, a non-empty id such
                // as "7" opens PersonalLmActivity with circle_id "7", and "" opens the details
                // page keyed "union".
                if (circle_id == null) {
                    ToastUtils.showToast(ac, "信息有误，请刷新后重试");
                    break;
                }
                if (!circle_id.equals("")) {
                    Intent intent = new Intent(ac, PersonalLmActivity.class);
                    intent.putExtra("circle_id", circle_id);
                    startActivity(intent);
                } else {
                    Intent detailsIntent = new Intent(ac, PersonalLmDetailsActivity.class);
                    detailsIntent.putExtra("title", "个性联盟");
                    detailsIntent.putExtra("key", "union");
                    startActivity(detailsIntent);
                }
                break;
            case R.id.rl_about:
                Intent aboutIntent = new Intent(ac, AboutWebActivity.class);
                aboutIntent.putExtra("title", "关于我们");
                aboutIntent.putExtra("key", "about");
                startActivity(aboutIntent);
                break;
            case R.id.rl_dev_time:
                if (mPersonalMsg == null) {
                    ToastUtils.showToast(ac, "信息有误，请刷新后重试");
                    break;
                }
                // A null or empty dno shows a toast and returns. Returning here has the same
                // effect as break because nothing follows the switch.
                if (TextUtils.isEmpty(mPersonalMsg.dno)) {
                    Toast.makeText(this, "您当前没有绑定设备", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent device_time = new Intent(ac, DeviceTimeActivity.class);
                device_time.putExtra("dno", mPersonalMsg.dno);
                startActivity(device_time);
                break;
            case R.id.rl_renzheng:
                // Only statuses other than "1" (in progress) and "2" (done), for example "0",
                // reach the certification screen.
                if (authed == null) {
                    ToastUtils.showToast(ac, "信息有误，请刷新后重试");
                    break;
                }
                if (authed.equals("1")) {
                    ToastUtils.showToast(ac, "认证中，请稍后");
                    break;
                }
                if (authed.equals("2")) {
                    ToastUtils.showToast(ac, "已认证");
                    break;
                }
                startActivity(new Intent(ac, RenzhengActivity.class));
                break;

            case R.id.rl_coupon:
                // Opens the coupon screen through its static start helper, passing the title text.
                CouponActivity.start(ac, "我的订单");
                break;

            case R.id.rl_xieyi:
                // Shows the overlay and sets up the WebView again on each tap, with JavaScript on,
                // then loads the agreement page. agreement() is the only place here that hides the
                // overlay.
                ry_agreement.setVisibility(View.VISIBLE);
                webview.setWebChromeClient(new WebChromeClient());
                webview.setWebViewClient(new WebViewClient());
                webview.getSettings().setJavaScriptEnabled(true);
                webview.loadUrl("https://www.agreement-site.example/about/getinfo.html?code=agreement");
                break;
        }

    }

    /**
     * Has no caller in this class; its public (View) signature is the form that an android:onClick
     * layout attribute requires.
     */
    public void myquan(View view) {
        startActivity(new Intent(this, QuanListActivity.class));
    }

    /**
     * Hides the agreement overlay only. The WebView keeps its loaded page, and the next tap on
     * rl_xieyi loads it again.
     */
    public void agreement(View view) {
        ry_agreement.setVisibility(View.GONE);
    }
}
