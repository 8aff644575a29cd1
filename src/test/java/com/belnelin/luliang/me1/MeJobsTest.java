/*
 * Exercises the Me tab's screens under Robolectric against ApiServer. Each test logs in a fresh
 * phone number and seeds orders, devices, coupons and money directly over HTTP through newAdvert,
 * pay, bindFreeDevice and api. It then opens the screen from MeActivity and checks what it shows
 * and what it writes back. startedBy clicks a view and reads the Intent from the shadow, and open
 * builds the expected activity from that Intent. find and shows search view trees by contained
 * text, and tab reaches a fragment's view inside MyGuanggaoActivity. The static users counter
 * keeps accounts apart, and device tests unbind at the end so later tests can bind the same seeded
 * devices.
 */
package com.belnelin.luliang.me1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.TestSupport;
import com.belnelin.luliang.bean.GuanggaoMsg;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.ui.DeviceTimeActivity;
import com.belnelin.luliang.ui.HostActivity;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.belnelin.luliang.ui.center.PayResultActivity;
import com.belnelin.luliang.ui.me.MeActivity;
import com.belnelin.luliang.ui.me.about.AboutActivity;
import com.belnelin.luliang.ui.me.about.AboutWebActivity;
import com.belnelin.luliang.ui.me.about.MyInvitationCode;
import com.belnelin.luliang.ui.me.coupon.CouponActivity;
import com.belnelin.luliang.ui.me.coupon.CouponFailureAcyivicy;
import com.belnelin.luliang.ui.me.ggplan.GuanggaoPlanActivity;
import com.belnelin.luliang.ui.me.ggshouyi.GuanggaoShouyiActivity;
import com.belnelin.luliang.ui.me.myduanyu.NewMyDuanyuActivity;
import com.belnelin.luliang.ui.me.myguanggao.CancelFragment;
import com.belnelin.luliang.ui.me.myguanggao.CompleteFragment;
import com.belnelin.luliang.ui.me.myguanggao.DaiFuKuanFragment;
import com.belnelin.luliang.ui.me.myguanggao.IngFragment;
import com.belnelin.luliang.ui.me.myguanggao.MyGuanggaoActivity;
import com.belnelin.luliang.ui.me.myguanggao.OrderDetailsActivity;
import com.belnelin.luliang.ui.me.setting.SettingActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import butterknife.internal.DebouncingOnClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import backend.ApiServer;

/** The Me tab's jobs, from MeActivity, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Incremented by phone() on every call across the whole run, so each call yields a new
     * 11-digit number, the first being 13551000001.
     */
    private static int users;
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void profileShownAndRefreshed() throws Exception {
        String phone = phone();
        String uid = TestSupport.loginAs(phone);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // HostActivity's 我的 entry is found by its text, and MeActivity is built from the Intent
        // that click started.
        click(find(host.getWindow().getDecorView(), "我的"));
        Intent i = shadowOf(host).getNextStartedActivity();
        ActivityController<MeActivity> c = Robolectric.buildActivity(MeActivity.class, i).setup();
        MeActivity me = c.get();
        TestSupport.idleUntil(() -> text(me, R.id.tv_name).length() > 0);
        // The name is 用户 plus the phone's last four digits (substring(7) of 11 digits), for
        // example 用户0001 for 13551000001.
        assertEquals("用户" + phone.substring(7), text(me, R.id.tv_name));
        assertEquals("ID：" + uid, text(me, R.id.tv_id));
        assertEquals("积分 0", text(me, R.id.tv_jifen));
        assertEquals("未认证", text(me, R.id.tv_renzheng_type));

        // Applies for authentication directly over HTTP. A pull-to-refresh must then reload the
        // status as 认证中.
        api(uid, "api/mine/applyAuth", "positive=a.jpg&negative=b.jpg");
        ((SmartRefreshLayout) me.findViewById(R.id.smartRefresh)).autoRefresh();
        TestSupport.idleUntil(() -> text(me, R.id.tv_renzheng_type).equals("认证中"));

        server.reviewAuth(uid, true);
        // resetPerson is set before pause and resume. After resuming, the screen must show 已认证,
        // store authed as 2 and have cleared the flag.
        PreferenceHelper.write(me, "carapp", "resetPerson", true);
        c.pause().resume();
        TestSupport.idleUntil(() -> text(me, R.id.tv_renzheng_type).equals("已认证"));
        assertEquals("2", PreferenceHelper.readString(me, "carapp", "authed", ""));
        assertFalse(PreferenceHelper.readBoolean(me, "carapp", "resetPerson", true));
    }

    @Test
    public void settingsOpenAboutAndLogOut() {
        TestSupport.loginAs(phone());
        MeActivity me = me();
        SettingActivity set = open(me, R.id.rl_setting, SettingActivity.class);
        click(set.findViewById(R.id.rl_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        click(set.findViewById(R.id.rl_logout));
        // Using x as the default makes a missing key fail too, so logout must leave the token as
        // an empty string.
        assertEquals("", PreferenceHelper.readString(me, "carapp", "token", "x"));
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        // Logout must finish both SettingsActivity and the MeActivity beneath it.
        assertTrue(set.isFinishing() && me.isFinishing());
    }

    @Test
    public void myAdsInFourTabsAndRowOpensDetails() throws Exception {
        String uid = TestSupport.loginAs(phone());
        String dno = bindFreeDevice(uid);
        // The device's detail supplies the lng and lat that circleOrder places the ad around.
        JsonObject dev = api(uid, "api/mine/getDeviceDetail", null).getAsJsonObject();
        String done = pay(uid, circleOrder(uid, "完成的广告", dev));
        // Loops until play reports zero. CompleteFragment then shows this order at 1000 of 1000
        // plays.
        while (server.play(dno, 100000) > 0) {
            // every running ad over this device plays out
        }
        // Unbinding frees the device for bindFreeDevice in later tests.
        api(uid, "api/home/unbindDevice", "dno=" + dno);
        // One order for each remaining tab: paid, cancelled and left unpaid.
        pay(uid, order(uid, "发布的广告"));
        api(uid, "api/mine/cancelOrder", "orderNo=" + order(uid, "取消的广告"));
        order(uid, "待付的广告");

        MyGuanggaoActivity ads = open(me(), R.id.rl_myguanggao, MyGuanggaoActivity.class);
        TestSupport.idleUntil(() -> shows(tab(ads, DaiFuKuanFragment.class), "待付的广告"));
        // The paid order must not be listed under 待付款.
        assertFalse(shows(tab(ads, DaiFuKuanFragment.class), "发布的广告"));
        click(ads.findViewById(R.id.li_ing));
        TestSupport.idleUntil(() -> shows(tab(ads, IngFragment.class), "发布的广告"));
        click(ads.findViewById(R.id.li_complete));
        TestSupport.idleUntil(() -> shows(tab(ads, CompleteFragment.class), "完成的广告"));
        assertTrue(shows(tab(ads, CompleteFragment.class), "已投放1000/1000次"));
        click(ads.findViewById(R.id.li_cancel));
        TestSupport.idleUntil(() -> shows(tab(ads, CancelFragment.class), "取消的广告"));

        clickRow(ads, "待付的广告");
        Intent i = shadowOf(ads).getNextStartedActivity();
        // The details Intent from a 待付款 row carries type 1.
        assertEquals(1, i.getIntExtra("type", 0));
        OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class, i).setup().get();
        assertEquals("待付的广告", text(d, R.id.tv_tf_content));
        assertEquals("群发", text(d, R.id.tv_guanggao_type));
        assertEquals("浙江省杭州市西湖区", text(d, R.id.tv_fanwei));
        // 50.00元 and 8:00-20:00 follow from newAdvert's price=5000 and begin=8&end=20.
        assertEquals("50.00元", text(d, R.id.tv_allmoney));
        assertEquals("8:00-20:00", text(d, R.id.tv_tf_time));
        assertEquals(View.VISIBLE, d.findViewById(R.id.li_button).getVisibility());
    }

    @Test
    public void unpaidOrderPaidByBalanceAndCancelled() throws Exception {
        String uid = TestSupport.loginAs(phone());
        order(uid, "余额付的广告");
        order(uid, "要取消的广告");
        // 8000 shows as 80.00 in the pay dialog. Paying the 5000 order leaves 3000.
        server.addMoney(uid, 8000);
        MeActivity me = me();
        ActivityController<MyGuanggaoActivity> c = Robolectric.buildActivity(MyGuanggaoActivity.class,
                startedBy(me, R.id.rl_myguanggao)).setup();
        MyGuanggaoActivity ads = c.get();
        TestSupport.idleUntil(() -> shows(tab(ads, DaiFuKuanFragment.class), "要取消的广告"));

        OrderDetailsActivity d = details(ads, "余额付的广告");
        click(d.findViewById(R.id.rl_fukuan));
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rl_pay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("80.00", ((TextView) pay.findViewById(R.id.tv_balance)).getText().toString());
        click(pay.findViewById(R.id.rl_balabce));
        click(pay.findViewById(R.id.rl_pay));
        // The details screen finishes after paying and starts PayResultActivity with result OK.
        TestSupport.idleUntil(d::isFinishing);
        Intent r = shadowOf(d).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), r.getComponent().getClassName());
        assertEquals("OK", r.getStringExtra("result"));
        assertEquals(3000, server.balance(uid));

        c.pause().resume();
        // Both conditions must hold: the order left 待付款 and appeared under 进行中.
        TestSupport.idleUntil(() -> !shows(tab(ads, DaiFuKuanFragment.class), "余额付的广告")
                && shows(tab(ads, IngFragment.class), "余额付的广告"));

        d = details(ads, "要取消的广告");
        click(d.findViewById(R.id.rl_cancel));
        TestSupport.idleUntil(d::isFinishing);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        c.pause().resume();
        TestSupport.idleUntil(() -> !shows(tab(ads, DaiFuKuanFragment.class), "要取消的广告"));
        click(ads.findViewById(R.id.li_cancel));
        TestSupport.idleUntil(() -> shows(tab(ads, CancelFragment.class), "要取消的广告"));
    }

    @Test
    public void adListRefreshStopsWhenTheRequestFails() {
        TestSupport.loginAs(phone());
        MyGuanggaoActivity ads = open(me(), R.id.rl_myguanggao, MyGuanggaoActivity.class);
        // Parallel arrays: clicking tabs[t] is expected to show fragment frags[t].
        int[] tabs = {R.id.li_dfukuan, R.id.li_ing, R.id.li_complete, R.id.li_cancel};
        Class<?>[] frags = {DaiFuKuanFragment.class, IngFragment.class, CompleteFragment.class, CancelFragment.class};
        // The original value is restored in finally, so a failed assertion cannot leave later
        // tests on the failing path.
        String base = System.getProperty("api.base");
        try {
            for (int t = 0; t < tabs.length; t++) {
                // Restored each round, so the tab's first load uses the real base and succeeds.
                System.setProperty("api.base", base);
                click(ads.findViewById(tabs[t]));
                Class<? extends Fragment> cls = frags[t].asSubclass(Fragment.class);
                // The tab's own first load (and its neighbour's) has answered.
                TestSupport.idleUntil(() -> tab(ads, cls) != null
                        && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
                PullToRefreshListView lv = tab(ads, cls).findViewById(R.id.listview);
                // Every request now answers 404, as when the server cannot be reached.
                System.setProperty("api.base", server.base() + "files/");
                // Clears the toast from an earlier round, so the wait below sees only this round's
                // error.
                ShadowToast.reset();
                pullDown(lv);
                // The pull must start a refresh, and the failed request must end it. The
                // fragment's class name labels any failure.
                assertTrue(cls.getSimpleName(), lv.isRefreshing());
                TestSupport.idleUntil(() -> "服务异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(cls.getSimpleName(), lv.isRefreshing());
            }
        } finally {
            System.setProperty("api.base", base);
        }
    }

    @Test
    public void couponsUsableUsedAndRedeemed() throws Exception {
        String uid = TestSupport.loginAs(phone());
        server.addMoney(uid, 2000);
        // Recharge with coupon ids gives the user coupons before the screen opens.
        api(uid, "api/mine/Recharge", "payWay=0&couid=101,101&parid=1&prices=2000&price=0");
        CouponActivity cp = open(me(), R.id.rl_coupon, CouponActivity.class);
        assertEquals("我的订单", text(cp, R.id.tv_title));
        RecyclerView rv = cp.findViewById(R.id.Coupon_Recycler);
        TestSupport.idleUntil(() -> shows(rv, "鲜果时光水果代金券"));
        // The row count is captured so that redeeming one coupon can be checked as exactly one row
        // fewer.
        int rows = rv.getAdapter().getItemCount();
        assertTrue(shows(rv, "8折") && shows(rv, "满50元可用"));

        // Taps employ on row 0 and confirms in the dialog, which removes that row from the usable
        // list.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.employ));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.Exercises_ensure));
        TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == rows - 1);

        click(cp.findViewById(R.id.rl_right));
        Intent i = shadowOf(cp).getNextStartedActivity();
        CouponFailureAcyivicy used = Robolectric.buildActivity(CouponFailureAcyivicy.class, i).setup().get();
        assertEquals("已失效", text(used, R.id.tv_title));
        assertEquals(View.GONE, used.findViewById(R.id.rl_right_text).getVisibility());
        RecyclerView rv2 = used.findViewById(R.id.Coupon_Recycler);
        TestSupport.idleUntil(() -> shows(rv2, "已使用"));
        // Only the redeemed coupon is listed on the 已失效 screen.
        assertEquals(1, rv2.getAdapter().getItemCount());
    }

    @Test
    public void phrasePickedIsSaved() {
        TestSupport.loginAs(phone());
        NewMyDuanyuActivity ph = open(me(), R.id.rl_myduanyu, NewMyDuanyuActivity.class);
        RecyclerView tabs = ph.findViewById(R.id.recyclerview);
        // The default 全部 list is ready once 祝您一路平安 shows. Picking 招聘 must replace it.
        TestSupport.idleUntil(() -> shows(ph.findViewById(R.id.fragment), "祝您一路平安"));
        assertTrue(shows(tabs, "全部") && shows(tabs, "招聘"));
        click(find(tabs, "招聘"));
        TestSupport.idleUntil(() -> shows(ph.findViewById(R.id.fragment), "诚聘司机，待遇从优")
                && !shows(ph.findViewById(R.id.fragment), "祝您一路平安"));
        ListView lv = ph.findViewById(R.id.fragment_listview);
        // The row containing 诚聘司机 stores the full phrase under duanyu and finishes the screen.
        lv.performItemClick(find(lv, "诚聘司机"), 0, 0);
        assertEquals("诚聘司机，待遇从优", PreferenceHelper.readString(ph, "carapp", "duanyu", ""));
        assertTrue(ph.isFinishing());
    }

    @Test
    public void phrasesShowAfterLoadingInTheBackground() {
        TestSupport.loginAs(phone());
        // The screen goes to the background before the categories arrive.
        ActivityController<NewMyDuanyuActivity> c = Robolectric.buildActivity(NewMyDuanyuActivity.class,
                startedBy(me(), R.id.rl_myduanyu)).create().start().postCreate(null).resume().pause().stop();
        NewMyDuanyuActivity ph = c.get();
        RecyclerView tabs = ph.findViewById(R.id.recyclerview);
        // Categories arrive while the screen is stopped. After restart, both the tabs and the
        // phrase list must still fill.
        TestSupport.idleUntil(() -> tabs.getAdapter().getItemCount() > 0);
        c.restart().resume().visible();
        TestSupport.idleUntil(() -> shows(ph.findViewById(R.id.fragment), "祝您一路平安") && shows(tabs, "招聘"));
    }

    @Test
    public void invitationQrCarriesThePhone() throws Exception {
        String phone = phone();
        TestSupport.loginAs(phone);
        MyInvitationCode inv = open(me(), R.id.my_Invitation_code, MyInvitationCode.class);
        assertEquals("我的邀请码", text(inv, R.id.tv_title));
        assertEquals(phone, text(inv, R.id.my_Invitation_phone));
        Bitmap b = ((BitmapDrawable) ((ImageView) inv.findViewById(R.id.my_Image_code)).getDrawable()).getBitmap();
        // getPixels fills width × height ARGB ints in the layout RGBLuminanceSource takes.
        // HybridBinarizer then feeds QRCodeReader.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // The decoded link ends with the logged-in phone as its code.
        assertEquals("https://www.invite.example/register/index.html?code=" + phone, link);
    }

    @Test
    public void aboutAndWebPages() throws Exception {
        TestSupport.loginAs(phone());
        MeActivity me = me();
        // page checks the title, the URL key and the served HTML of each entry. The car-owner page
        // is reached only through Settings and About.
        page(open(me, R.id.rl_about, AboutWebActivity.class), "关于我们", "about", "路亮车载广告屏");
        page(open(me, R.id.rl_guanggao_sm, AboutWebActivity.class), "广告投放说明", "putExplain", null);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                startedBy(open(me, R.id.rl_setting, SettingActivity.class), R.id.rl_about)).setup().get();
        page(open(about, R.id.rl_carzhaomu, AboutWebActivity.class), "车主招募", "carOwer", null);

        // The agreement opens as an overlay inside MeActivity, and 我知道了 hides it again.
        click(me.findViewById(R.id.rl_xieyi));
        assertEquals(View.VISIBLE, me.findViewById(R.id.ry_agreement).getVisibility());
        assertEquals("https://www.agreement-site.example/about/getinfo.html?code=agreement",
                shadowOf((WebView) me.findViewById(R.id.webview)).getLastLoadedUrl());
        click(find(me.findViewById(R.id.ry_agreement), "我知道了"));
        assertEquals(View.GONE, me.findViewById(R.id.ry_agreement).getVisibility());
    }

    @Test
    public void adPlansListPublishedAds() throws Exception {
        String uid = TestSupport.loginAs(phone());
        pay(uid, order(uid, "计划中的广告"));
        order(uid, "未付的广告");
        GuanggaoPlanActivity plan = open(me(), R.id.rl_guanggao_plan, GuanggaoPlanActivity.class);
        RecyclerView rv = plan.findViewById(R.id.rv);
        TestSupport.idleUntil(() -> shows(rv, "计划中的广告"));
        assertTrue(shows(rv, "群发 浙江省杭州市西湖区"));
        // Only the paid order counts as a plan, so exactly one row appears.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void adIncomeOfTheOwnersDevice() throws Exception {
        String advertiserPhone = phone();
        String adv = TestSupport.loginAs(advertiserPhone);
        String ownerPhone = phone();
        // The owner logs in second, and the income screen below is checked against the owner's
        // balance.
        String owner = TestSupport.loginAs(ownerPhone);
        String dno = bindFreeDevice(owner);
        JsonObject dev = api(owner, "api/mine/getDeviceDetail", null).getAsJsonObject();
        pay(adv, circleOrder(adv, "收益来源广告", dev));
        // 200 plays over the owner's device must earn the owner a positive balance.
        assertTrue(server.play(dno, 200) > 0);
        int money = server.balance(owner);
        assertTrue(money > 0);

        GuanggaoShouyiActivity inc = open(me(), R.id.rl_guanggao_shouyi, GuanggaoShouyiActivity.class);
        // The balance in hundredths is formatted as yuan: 1234 gives 12.34, and %02d turns 5 into
        // 0.05.
        assertEquals(String.format("%d.%02d", money / 100, money % 100), text(inc, R.id.tv_money));
        RecyclerView rv = inc.findViewById(R.id.rv);
        // Income rows name the advertiser as 用户 plus the advertiser's last four digits.
        TestSupport.idleUntil(() -> shows(rv, "用户" + advertiserPhone.substring(7)));
        api(owner, "api/home/unbindDevice", "dno=" + dno);
    }

    @Test
    public void devicePlayTimesAndNoDeviceToast() throws Exception {
        String uid = TestSupport.loginAs(phone());
        MeActivity me = me();
        click(me.findViewById(R.id.rl_dev_time));
        // With no device bound, the button shows a toast and starts nothing.
        assertEquals("您当前没有绑定设备", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(me).getNextStartedActivity());

        String dno = bindFreeDevice(uid);
        // One test play with a URL-encoded title gives the device a single play-time row, shown as
        // 1分钟.
        api(uid, "api/home/testDevice", "type=0&dno=" + dno + "&title=" + URLEncoder.encode("测试播放", "UTF-8"));
        Intent i = startedBy(me(), R.id.rl_dev_time);
        assertEquals(dno, i.getStringExtra("dno"));
        DeviceTimeActivity dt = Robolectric.buildActivity(DeviceTimeActivity.class, i).setup().get();
        RecyclerView rv = dt.findViewById(R.id.rv);
        TestSupport.idleUntil(() -> shows(rv, "1分钟"));
        assertEquals(1, rv.getAdapter().getItemCount());
        api(uid, "api/home/unbindDevice", "dno=" + dno);
    }

    // ------------------------------------------------------------------ screens

    private static String phone() {
        return String.format("135510%05d", ++users);
    }

    private static MeActivity me() {
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // Waits for the profile name, so MeActivity's user data has loaded before any click.
        TestSupport.idleUntil(() -> text(me, R.id.tv_name).length() > 0);
        return me;
    }

    private static Intent startedBy(Activity from, int id) {
        click(from.findViewById(id));
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails here with a message instead of on a null Intent later.
        assertTrue("nothing started", i != null);
        return i;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        Intent i = startedBy(from, id);
        // Checks the target class before building it, so a wrong destination fails at this point.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static OrderDetailsActivity details(MyGuanggaoActivity ads, String title) {
        clickRow(ads, title);
        // clickRow leaves the details Intent on the shadow of ads, and it is consumed here.
        return Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(ads).getNextStartedActivity()).setup().get();
    }

    private static void page(AboutWebActivity web, String title, String key, String content) throws Exception {
        assertEquals(title, text(web, R.id.tv_title));
        String url = shadowOf((WebView) web.findViewById(R.id.markrtweb)).getLastLoadedUrl();
        assertEquals(System.getProperty("web.base") + "about/getinfo.html?code=" + key, url);
        // Fetches the page over HTTP, where the \\A delimiter makes next() return the whole body.
        // With content null, only the absence of 页面不存在 is required.
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, content == null ? !html.contains("页面不存在") : html.contains(content));
    }

    private static View tab(FragmentActivity a, Class<? extends Fragment> cls) {
        // Gives the view of the first added fragment of that class, or null when none is added or
        // its view is not created yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** Back on the 待付款 tab (its view is made again), taps the row of that title once loaded. */
    private static void clickRow(MyGuanggaoActivity ads, String title) {
        click(ads.findViewById(R.id.li_dfukuan));
        // Polls until the 待付款 list holds a GuanggaoMsg with this title and clicking it succeeds.
        // The fragment and list are looked up again on each poll because switching tabs recreates
        // the view.
        TestSupport.idleUntil(() -> {
            View tab = tab(ads, DaiFuKuanFragment.class);
            ListView lv = tab == null ? null : ((PullToRefreshListView) tab.findViewById(R.id.listview)).getRefreshableView();
            for (int p = 0; lv != null && p < lv.getCount(); p++) {
                Object o = lv.getItemAtPosition(p);
                // The click gets a null view and the position as id. It counts only if an item
                // click listener handled it.
                if (o instanceof GuanggaoMsg && title.equals(((GuanggaoMsg) o).title) && lv.performItemClick(null, p, p)) return true;
            }
            return false;
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** ButterKnife's click debounce is one static flag, re-armed by a post a finished test may have lost. */
    private static void click(View v) {
        try {
            Field armed = DebouncingOnClickListener.class.getDeclaredField("enabled");
            armed.setAccessible(true);
            // Set before every click, so a flag left false, by this test or an earlier one, cannot
            // swallow the click. Any reflection failure fails the test.
            armed.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Unlike HomeTest's click, this does not run the looper afterwards, so callers wait with
        // idleUntil.
        assertTrue(v.performClick());
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(View v) {
        // Every event shares the same down time and event time t, and only the positions change.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // 33 moves from y=40 to y=1000 in steps of 30, all at x=50.
        for (int y = 40; y <= 1000; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 1000, 0));
    }

    /** The view showing s (its clickable ancestor if it has one), or null. */
    private static View find(View v, String s) {
        // Matches by substring and searches depth first, so the first match in child order wins.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), s);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean shows(View v, String s) {
        return v != null && find(v, s) != null;
    }

    // ------------------------------------------------------------------ server set-up (other areas' screens)

    /** A 待付款 region ad in 西湖区 of 50 元, 1000 plays. */
    private String order(String uid, String title) throws Exception {
        return newAdvert(uid, "type=0&code=330106&city=330100", title);
    }

    /** A 圈发 ad of 1 km around the device. */
    private String circleOrder(String uid, String title, JsonObject dev) throws Exception {
        return newAdvert(uid, "type=1&city=330100&radius=1000&lng=" + dev.get("lng") + "&lat=" + dev.get("lat"), title);
    }

    private String newAdvert(String uid, String where, String title) throws Exception {
        // The start date is today in the default zone. count, price and the time window are fixed,
        // giving the 1000 plays, 50.00元 and 8:00-20:00 that other tests assert.
        String start = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return api(uid, "api/home/newAdvert", where + "&count=1000&way=0&begin=8&end=20&dayLimit=1000&price=5000&start="
                + start + "&title=" + URLEncoder.encode(title, "UTF-8")).getAsJsonObject().get("orderNo").getAsString();
    }

    private String pay(String uid, String orderNo) throws Exception {
        // Tops up the 5000 the order costs before paying it.
        server.addMoney(uid, 5000);
        api(uid, "api/home/orderPayOff", "payWay=2&price=5000&orderNo=" + orderNo);
        return orderNo;
    }

    /** Binds the first seeded device nobody holds. */
    private String bindFreeDevice(String uid) throws Exception {
        // Tries the four seeded device numbers in order and keeps the first bind answered with
        // status 0. call is used instead of api because a taken device answers non-zero.
        for (int n = 1; n <= 4; n++) {
            String dno = "LL2024000" + n;
            if (call(uid, "api/home/bindDevice?carNum=A12345&dno=" + dno, null).get("status").getAsInt() == 0) return dno;
        }
        throw new AssertionError("no free device");
    }

    private JsonElement api(String uid, String path, String form) throws Exception {
        JsonObject o = call(uid, path, form);
        // The whole reply serves as the failure message, so a non-zero status shows what the
        // server said.
        assertEquals(o.toString(), 0, o.get("status").getAsInt());
        return o.get("data");
    }

    private JsonObject call(String uid, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + path).openConnection();
        c.setRequestProperty("uid", uid);
        // Authenticates with the uid and the token the server holds for that user.
        c.setRequestProperty("token", server.user(uid).get("token").getAsString());
        // With a form the request posts it URL-encoded, since setDoOutput switches
        // HttpURLConnection to POST. Without a form it is a GET.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // An HTTP error status makes getInputStream throw instead of returning a body to parse.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
