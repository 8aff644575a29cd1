/*
 * JUnit tests under Robolectric that drive the start and account screens (splash, guide, login,
 * register, password reset and change, third-party login with phone binding, host notices) against
 * the ApiServer from TestSupport. Each test builds real activities, types into their EditTexts and
 * clicks their views. It follows the app's navigation by taking the next started Intent from the
 * application shadow and building that activity from it. Server state is prepared and checked
 * through ApiServer, and device state through the "carapp" preferences. Waits go through
 * TestSupport.idleUntil because replies arrive asynchronously on the main looper.
 */
package com.belnelin.luliang.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.TestSupport;
import com.belnelin.luliang.bean.GonggaoMsg;
import com.belnelin.luliang.bean.ThreeLogin;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.model.ImpThreeLogin;
import com.belnelin.luliang.tools.MD5Utils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.ui.HostActivity;
import com.belnelin.luliang.ui.StartupActivity;
import com.belnelin.luliang.ui.WelcomeGuide1Activity;
import com.belnelin.luliang.ui.account.BindPhoneActivity;
import com.belnelin.luliang.ui.account.ChangePwdActivity;
import com.belnelin.luliang.ui.account.ForgetPwdActivity;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.belnelin.luliang.ui.account.RegisterActivity;
import com.belnelin.luliang.ui.center.CenterActivity;
import com.belnelin.luliang.ui.home.GongGaoDetailsActivity;
import com.belnelin.luliang.ui.home.allshoper.AllShoperActivity;
import com.belnelin.luliang.ui.me.MeActivity;
import com.belnelin.luliang.ui.me.guide;
import com.belnelin.luliang.wxapi.WXEntryActivity;
import com.belnelin.luliang.wxapi.WeChatManager;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.ApiServer;

/** Start and account jobs (issue 6), through the real screens against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set in setUp. The same server object is shared by every test in the JVM, so tests use
     * distinct phone numbers.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        // Called before every test even though the server starts only once, because this call also
        // resets the library statics that would otherwise carry over between tests.
        server = TestSupport.server();
        WeChatManager.weChatManager = null; // its IWXAPI keeps the context of an earlier test
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * An absent key reads as "", so assertions of "" cover both "never written" and "cleared".
     */
    private static String pref(String key) {
        return PreferenceHelper.readString(app(), "carapp", key, "");
    }

    /** The next screen the app starts (waiting for the server's reply that starts it). */
    private static Intent next() {
        // Peeking waits without consuming. The get then removes the intent, so the following call
        // sees only a later start.
        TestSupport.idleUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A wrong route fails here by name instead of building and testing the wrong screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        return open(cls, next());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idling first runs pending posts before the click, such as the one that re-enables
     * ButterKnife clicks. The assertion fails if no click listener handled the view.
     */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.findViewById(id).performClick());
    }

    /**
     * Only the latest toast is compared, so a later toast with other text keeps this waiting until
     * idleUntil times out.
     */
    private static void awaitToast(String text) {
        TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The type numbers used below are 1 for register, 3 for reset and change password, and 4 for
     * phone binding. The code is null until the app's request reaches the server.
     */
    private String awaitSms(String phone, int type) {
        TestSupport.idleUntil(() -> server.lastSmsCode(phone, type) != null);
        return server.lastSmsCode(phone, type);
    }

    /**
     * Opens a fresh login screen and returns the intent its reply starts, so callers assert where
     * a login leads.
     */
    private static Intent login(String phone, String pwd) {
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, pwd);
        click(login, R.id.rl_login);
        return next();
    }

    /**
     * Three runs of the splash. The first uses empty prefs, the second has isfirst false and no
     * session, the third has a logged-in user who taps skip.
     */
    @Test
    public void splashRoutesFirstRunThenLoginThenHostOnce() {
        Robolectric.buildActivity(StartupActivity.class).setup();
        // With no isfirst pref yet, the splash routes to the guide.
        assertEquals(guide.class.getName(), next().getComponent().getClassName());

        PreferenceHelper.write(app(), "carapp", "isfirst", false);
        StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
        TestSupport.idleUntil(() -> splash.findViewById(R.id.rl_tiyan).getVisibility() == View.VISIBLE);
        // Once rl_tiyan shows, nothing has been started yet, so the move to login below comes only
        // from the four-second wait.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        TestSupport.loginAs("13800000001");
        StartupActivity skip = Robolectric.buildActivity(StartupActivity.class).setup().get();
        TestSupport.idleUntil(() -> skip.findViewById(R.id.rl_tiyan).getVisibility() == View.VISIBLE);
        // With a session stored by loginAs, the skip button goes straight to HostActivity.
        click(skip, R.id.rl_pass);
        assertEquals(HostActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull("the countdown opens no second screen", shadowOf(app()).peekNextStartedActivity());
    }

    @Test
    public void newerVersionShowsTheUpdatePanel() {
        // Raises the server's published version so the splash shows ly_update. The finally block
        // sets it back to 38, because later tests share this server.
        server.publishVersion(39);
        try {
            StartupActivity splash = Robolectric.buildActivity(StartupActivity.class).setup().get();
            View panel = splash.findViewById(R.id.ly_update);
            TestSupport.idleUntil(() -> panel.getVisibility() == View.VISIBLE);
            splash.ok(panel); // no market app here: the download address
            // getNextStartedActivity consumes this intent, so the null check after cancle shows
            // that cancelling started nothing.
            assertEquals(server.base() + "files/app.apk", shadowOf(app()).getNextStartedActivity().getDataString());
            splash.cancle(panel);
            assertEquals(View.GONE, panel.getVisibility());
            assertNull(shadowOf(app()).peekNextStartedActivity());
        } finally {
            server.publishVersion(38);
        }
    }

    @Test
    public void guidePagesFromServerLastPageGoesToLogin() {
        // A snapshot of live threads, so guideThreads later counts only threads started during
        // this test.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        guide g = Robolectric.buildActivity(guide.class).setup().get();
        ViewPager pager = g.findViewById(R.id.vp_guide);
        TestSupport.idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // The server supplies three guide pages.
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick(); // first page, no link: stays (used to throw)
        assertNull(shadowOf(app()).peekNextStartedActivity());
        TestSupport.idleUntil(() -> pager.getCurrentItem() == 1); // the pages move on by themselves, a second apart
        pager.setCurrentItem(2); // tapped before the auto-advance moves on
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Leaving the guide writes isfirst false, which makes later splash runs skip the guide.
        assertFalse(PreferenceHelper.readBoolean(app(), "carapp", "isfirst", true));
        TestSupport.idleUntil(() -> guideThreads(before) == 0); // its page loop ends with the screen
    }

    /** Live threads started since {@code before} that run the guide's code. */
    private static long guideThreads(Set<Thread> before) {
        // A thread counts if it is new and any frame's class name starts with
        // WelcomeGuide1Activity's name. The prefix also matches its nested classes such as
        // WelcomeGuide1Activity$1.
        return Thread.getAllStackTraces().entrySet().stream().filter(t -> !before.contains(t.getKey())
                && Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith(WelcomeGuide1Activity.class.getName())))
                .count();
    }

    @Test
    public void failedRequestsReachTheirCallers() {
        // The login screen is needed as the Context and for its dialog, which postHttp takes.
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        List<String> replies = new ArrayList<>();
        InterfaceBack back = new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                replies.add("ok");
            }

            @Override
            public void onErrorResponse(Object response) {
                replies.add("error");
            }
        };
        System.setProperty("api.base", server.base() + "files/"); // no such file: the server answers 404
        try {
            // Two independent requests, one through AsyncHttpUtls directly and one through
            // ImpThreeLogin, both to the 404 base set above.
            AsyncHttpUtls.postHttp(login, login.dialog, UrlTools.obtainUrl("api/user/login"), new RequestParams(), back);
            new ImpThreeLogin().threeLogin(login, new ThreeLogin(), back);
            // Waits for both callbacks. Both entries are "error", so their order does not matter.
            TestSupport.idleUntil(() -> replies.size() == 2);
        } finally {
            System.setProperty("api.base", server.base());
        }
        assertEquals(Arrays.asList("error", "error"), replies);
    }

    @Test
    public void hostListsNoticesAndOpensTheScreensNothingElseStarts() {
        TestSupport.loginAs("13800000009");
        // toFirst is set before the host opens; the assertion below checks that opening the host
        // reset it to false.
        PreferenceHelper.write(app(), "carapp", "toFirst", true);
        HostActivity host = open(HostActivity.class, new Intent(app(), HostActivity.class));
        assertFalse(PreferenceHelper.readBoolean(app(), "carapp", "toFirst", true));
        ListView list = host.findViewById(R.id.lv_notice);
        // The server holds two notices; the list adapter fills once the reply arrives.
        TestSupport.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("春节投放优惠", list.getAdapter().getItem(0));
        // Item 0 opens GongGaoDetailsActivity with its GonggaoMsg serialized under "gonggao".
        list.performItemClick(null, 0, 0);
        Intent detail = next();
        assertEquals(GongGaoDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("春节投放优惠", ((GonggaoMsg) detail.getSerializableExtra("gonggao")).title);
        // Each bottom tab starts its own screen. next() consumes each start, so every assertion
        // checks only the latest one.
        click(host, R.id.tv_shoper);
        assertEquals(AllShoperActivity.class.getName(), next().getComponent().getClassName());
        click(host, R.id.tv_center);
        assertEquals(CenterActivity.class.getName(), next().getComponent().getClassName());
        click(host, R.id.tv_me);
        assertEquals(MeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void loginWithPasswordEmptyPhoneAndWrongPassword() {
        LoginActivity empty = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        // An empty phone number is refused before any request, with the toast 请输入手机号.
        click(empty, R.id.rl_login);
        awaitToast("请输入手机号");

        // createUser takes the password already passed through MD5Utils.md5 and returns the user
        // id as the first element.
        String uid = server.createUser("13800000002", MD5Utils.md5("123456"))[0];
        LoginActivity wrong = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        type(wrong, R.id.et_phone, "13800000002");
        type(wrong, R.id.et_password, "654321");
        click(wrong, R.id.rl_login);
        awaitToast("密码错误");
        // A failed login stores no token.
        assertEquals("", pref("token"));

        assertEquals(HostActivity.class.getName(), login("13800000002", "123456").getComponent().getClassName());
        assertEquals(uid, pref("uid"));
        assertEquals(server.user(uid).get("token").getAsString(), pref("token"));
        // After a good login the stored uid and token match the server's user, and isBindAlipay is
        // "0".
        assertEquals("0", pref("isBindAlipay"));
    }

    @Test
    public void registerWithSmsCodeAndInviteCode() {
        String father = server.createUser("13800000003", MD5Utils.md5("123456"))[0];
        // The inviter's points before registering; the invite should add exactly one.
        int points = server.user(father).get("point").getAsInt();
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        click(login, R.id.rl_register);
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.et_phone, "13800000004");
        click(reg, R.id.rl_code);
        type(reg, R.id.et_code, awaitSms("13800000004", 1));
        type(reg, R.id.et_newpwd, "abc123");
        type(reg, R.id.et_aginpwd, "abc123");
        // The invite code is the inviter's phone number.
        type(reg, R.id.et_yaoqing, "13800000003");
        click(reg, R.id.img_chose_shouquan);
        click(reg, R.id.rl_register);
        awaitToast("注册成功");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // Registration finishes on the login screen and credits the inviter 13800000003 with one
        // point.
        assertEquals(points + 1, server.user(father).get("point").getAsInt());
        assertEquals(HostActivity.class.getName(), login("13800000004", "abc123").getComponent().getClassName());
    }

    @Test
    public void resetForgottenPasswordThenLogIn() {
        server.createUser("13800000005", MD5Utils.md5("123456"));
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        click(login, R.id.tv_forget);
        ForgetPwdActivity f = open(ForgetPwdActivity.class);
        type(f, R.id.et_phone, "13800000005");
        click(f, R.id.rl_code);
        // Reset uses SMS type 3.
        type(f, R.id.et_code, awaitSms("13800000005", 3));
        type(f, R.id.et_newpwd, "newpwd1");
        type(f, R.id.et_aginpwd, "newpwd1");
        click(f, R.id.rl_register);
        awaitToast("修改密码成功");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // The new password works right away.
        assertEquals(HostActivity.class.getName(), login("13800000005", "newpwd1").getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksOldOneAndLogsOut() {
        TestSupport.loginAs("13800000006"); // password 123456
        ChangePwdActivity wrong = open(ChangePwdActivity.class, new Intent(app(), ChangePwdActivity.class));
        type(wrong, R.id.et_phone, "13800000006");
        click(wrong, R.id.rl_code);
        awaitSms("13800000006", 3); // the send-code button reaches the SMS endpoint
        type(wrong, R.id.et_oldpwd, "000000");
        type(wrong, R.id.et_newpwd, "pwd2");
        type(wrong, R.id.et_aginpwd, "pwd2");
        // A wrong old password is rejected with 原密码错误 and no navigation.
        click(wrong, R.id.rl_confirm);
        awaitToast("原密码错误");

        // A fresh screen that is given no phone or SMS code; the change goes through with the old
        // password alone.
        ChangePwdActivity ok = open(ChangePwdActivity.class, new Intent(app(), ChangePwdActivity.class));
        type(ok, R.id.et_oldpwd, "123456");
        type(ok, R.id.et_newpwd, "pwd2");
        type(ok, R.id.et_aginpwd, "pwd2");
        click(ok, R.id.rl_confirm);
        awaitToast("修改成功");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        // A successful change logs out: login is started and the change screen is finishing.
        assertTrue(ok.isFinishing());
        assertEquals(HostActivity.class.getName(), login("13800000006", "pwd2").getComponent().getClassName());
    }

    @Test
    public void weChatLoginThenBindNewPhone() {
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        click(login, R.id.img_wx);
        // Without package com.tencent.mm known to the package manager, the app only shows this
        // toast.
        awaitToast("您还未安装微信客户端");

        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Registering a PackageInfo under that name is enough for the second click to go on.
        shadowOf(app().getPackageManager()).installPackage(wx);
        click(login, R.id.img_wx);
        Intent req = next();
        assertEquals("com.tencent.mm", req.getComponent().getPackageName());
        // The auth request is an intent to that package, and its extras parse back into a
        // SendAuth.Req with the userinfo scope.
        assertEquals("snsapi_userinfo", new SendAuth.Req(req.getExtras()).scope);

        // WeChat's part: the SendAuth reply to the app's WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode7";
        resp.errCode = 0;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        // MMessageActV2.send starts an activity in targetPkgName, and next() below picks up that
        // start.
        MMessageActV2.send(app(), args);
        // Adds the token extra that is also put on the payment reply in
        // CenterJobsTest.wechatReply.
        Intent reply = next().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXEntryActivity entry = open(WXEntryActivity.class, reply);
        assertTrue(entry.isFinishing());

        Intent bindIntent = next();
        assertEquals("wx", bindIntent.getStringExtra("type"));
        // The server maps auth code wxcode7 to openid wx_wxcode7. No token is stored yet because
        // the account has no phone.
        assertEquals("wx_wxcode7", bindIntent.getStringExtra("openid"));
        assertEquals("", pref("token"));
        BindPhoneActivity bind = open(BindPhoneActivity.class, bindIntent);
        type(bind, R.id.et_phone, "13800000007");
        click(bind, R.id.rl_code);
        // Binding uses SMS type 4.
        type(bind, R.id.et_code, awaitSms("13800000007", 4));
        click(bind, R.id.rl_confirm);
        awaitToast("绑定成功");
        assertEquals(HostActivity.class.getName(), next().getComponent().getClassName());
        // A successful bind also finishes the login screen, which is left underneath.
        assertTrue(login.isFinishing());
        assertEquals(bindIntent.getStringExtra("uid"), pref("uid"));
        assertEquals("13800000007", server.user(pref("uid")).get("phone").getAsString());
        // The new account now has both the phone and the WeChat openid on the server.
        assertEquals("wx_wxcode7", server.user(pref("uid")).get("openid_wx").getAsString());
    }

    @Test
    public void qqLoginThenBindPhoneOfExistingAccount() {
        // The phone already belongs to an account, so binding it logs in as that owner instead of
        // creating a user.
        String owner = server.createUser("13800000008", MD5Utils.md5("123456"))[0];
        LoginActivity login = open(LoginActivity.class, new Intent(app(), LoginActivity.class));
        // The QQ button leads straight to BindPhoneActivity with type qq and an openid extra.
        click(login, R.id.img_qq);
        BindPhoneActivity bind = open(BindPhoneActivity.class);
        assertEquals("qq", bind.getIntent().getStringExtra("type"));
        type(bind, R.id.et_phone, "13800000008");
        click(bind, R.id.rl_code);
        type(bind, R.id.et_code, awaitSms("13800000008", 4));
        click(bind, R.id.rl_confirm);
        assertEquals(HostActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(owner, pref("uid"));
        assertEquals(server.user(owner).get("token").getAsString(), pref("token"));
        // The owner's token is stored on the device, and the QQ openid is recorded on the owner.
        assertEquals(bind.getIntent().getStringExtra("openid"), server.user(owner).get("openid_qq").getAsString());
    }

    @Test
    public void status106ClearsTokenAndReturnsToLogin() {
        TestSupport.loginAs("13800000010");
        // A stale token makes the next authenticated request fail with status 106, as the test
        // name says.
        PreferenceHelper.write(app(), "carapp", "token", "stale");
        HostActivity host = open(HostActivity.class, new Intent(app(), HostActivity.class));
        ChangePwdActivity c = open(ChangePwdActivity.class, new Intent(app(), ChangePwdActivity.class));
        type(c, R.id.et_oldpwd, "123456");
        type(c, R.id.et_newpwd, "pwd3");
        type(c, R.id.et_aginpwd, "pwd3");
        click(c, R.id.rl_confirm);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("", pref("token"));
        // The 106 handling clears the token, starts login and finishes every open screen, the host
        // included.
        assertTrue(host.isFinishing() && c.isFinishing());
    }
}
