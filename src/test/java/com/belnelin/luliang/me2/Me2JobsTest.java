/*
 * Robolectric tests that drive the Me section end to end against a shared test backend. Each test
 * logs in a fresh phone number, opens MeActivity through HostActivity, and then walks to child
 * screens. A step clicks a view, reads the intent the shadow recorded, and builds that activity
 * from it. The tests check the UI (toasts, text views, adapters) and also the backend, through
 * ApiServer accessors or direct HTTP requests. A test may call back() only on an activity that
 * start() built, because the controllers live in the screens map.
 */
package com.belnelin.luliang.me2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.TestSupport;
import com.belnelin.luliang.code.MipcaActivityCapture;
import com.belnelin.luliang.tools.NoDoubleClickListener;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.ui.HostActivity;
import com.belnelin.luliang.ui.account.ChangePwdActivity;
import com.belnelin.luliang.ui.center.CenterActivity;
import com.belnelin.luliang.ui.center.PayResultActivity;
import com.belnelin.luliang.ui.center.point.PointNewActivity;
import com.belnelin.luliang.ui.me.MeActivity;
import com.belnelin.luliang.ui.me.personal.PersonalActivity;
import com.belnelin.luliang.ui.me.personal.RenzhengActivity;
import com.belnelin.luliang.ui.me.personallm.PersonalLmActivity;
import com.belnelin.luliang.ui.me.personallm.PersonalLmDetailsActivity;
import com.belnelin.luliang.ui.me.qianbao.AlipayMsgActivity;
import com.belnelin.luliang.ui.me.qianbao.LiushuiRecordActivity;
import com.belnelin.luliang.ui.me.qianbao.MyQianbaoActivity;
import com.belnelin.luliang.ui.me.qianbao.TiXianActivity;
import com.belnelin.luliang.ui.me.shebei.BindShebeiActivity;
import com.belnelin.luliang.ui.me.shebei.MyShebeiActivity;
import com.belnelin.luliang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import backend.ApiServer;

/** Me jobs part 2 (issue 10), from HostActivity -> Me against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class Me2JobsTest {

    /**
     * Incremented by phone() and pick(), so the phone numbers and gallery file names made during a
     * run differ from each other.
     */
    private static int seq;
    private ApiServer server;
    private String myPhone;
    private String uid;
    /**
     * Maps each activity built by start() to its controller, so back() can pause and resume it
     * later; an activity built any other way is missing here and back() on it would fail.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // The server is shared with other tests, so the tests free devices again and pick phone
        // numbers that vary per run.
        server = TestSupport.server();
        myPhone = phone();
        // The returned uid is what me() waits to see on the profile and what the server accessors
        // and auth() key on.
        uid = TestSupport.loginAs(myPhone);
        // A mounted state lets pick() write its image under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Storage and camera permissions are granted up front; the two gallery tests deny CAMERA
        // again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Walks the nickname dialog through its unchanged, empty and valid cases, then sets the WeChat
     * id, and checks the values on screen and in the server store.
     */
    @Test
    public void nicknameAndWechatIdChange() throws Exception {
        MeActivity me = me();
        PersonalActivity p = open(me, R.id.img_tx, PersonalActivity.class);
        String old = text(p, R.id.tv_name);
        click(p.findViewById(R.id.rl_name));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(old, ((EditText) d.findViewById(R.id.et_name)).getText().toString());
        // Confirming the prefilled, unchanged name is rejected before the empty case is tried.
        click(d.findViewById(R.id.rl_confirm));
        assertEquals("请修改昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_name)).setText("");
        click(d.findViewById(R.id.rl_confirm));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_name)).setText("小明");
        click(d.findViewById(R.id.rl_confirm));
        // The update is asynchronous, so the test waits for the success toast before it reads
        // tv_name.
        TestSupport.idleUntil(() -> "昵称修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小明", text(p, R.id.tv_name));

        click(p.findViewById(R.id.rl_wxNum));
        d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_name)).setText("xm_wx");
        click(d.findViewById(R.id.rl_confirm));
        TestSupport.idleUntil(() -> "微信号修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("xm_wx", text(p, R.id.tv_wxNum));
        // Reads the stored user back from the server, which proves the values were sent and are
        // not only shown on screen.
        JSONObject user = user();
        assertEquals("小明", user.optString("name"));
        assertEquals("xm_wx", user.optString("wechat"));

        click(p.findViewById(R.id.rl_changepwd));
        // Only the started intent's class is checked; ChangePwdActivity is never built.
        assertEquals(ChangePwdActivity.class.getName(), next(p).getComponent().getClassName());
        // Resuming MeActivity makes it show the new name, which the wait below confirms.
        back(me);
        TestSupport.idleUntil(() -> "小明".equals(text(me, R.id.tv_name)));
    }

    /**
     * Picks a gallery image as the avatar, then checks the stored head URL and the size of the
     * image the server returns.
     */
    @Test
    public void avatarFromGalleryIsUploadedAndSaved() throws Exception {
        // The gallery needs no camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MeActivity me = me();
        PersonalActivity p = open(me, R.id.img_tx, PersonalActivity.class);
        click(p.findViewById(R.id.rl_tx));
        // The avatar choice opens a popup window, not a dialog, so its gallery entry is found
        // through the application shadow's latest popup.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.xiangce));
        // 0xa0 is the request code the screen must have used; pick() asserts it before it answers.
        pick(p, 0xa0);
        TestSupport.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        click(p.findViewById(R.id.rl_left));
        // rl_left closes the screen; the head field is read only after the activity is finishing.
        TestSupport.idleUntil(p::isFinishing);
        String head = user().optString("head");
        // The assertion message is the URL itself, so a failure shows what the server stored.
        assertTrue(head, head.startsWith(server.base() + "files/") && head.contains("tx"));
        // The server serves the picked image, reduced to the 60dp square (60px at mdpi).
        assertEquals(60, BitmapFactory.decodeStream(new URL(head).openStream()).getWidth());
        back(me);
        // The default passed is true, so the wait ends only once the key exists and holds false.
        TestSupport.idleUntil(() -> !PreferenceHelper.readBoolean(me, "carapp", "resetPerson", true));
    }

    /**
     * Submits ID verification, first with no photos, then after both sides are picked from the
     * gallery.
     */
    @Test
    public void idVerificationWithTwoPhotos() throws Exception {
        // The gallery needs no camera.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MeActivity me = me();
        assertEquals("未认证", text(me, R.id.tv_renzheng_type));
        RenzhengActivity r = open(me, R.id.rl_renzheng, RenzhengActivity.class);
        // Submitting before any upload gives the front-photo failure toast.
        click(r.findViewById(R.id.rl_submit_shenhe));
        assertEquals("身份证正面照上传失败，请重新上传", ShadowToast.getTextOfLatestToast());
        // Each pair is the tap target for one ID side and the progress bar that is shown while
        // that side uploads.
        for (int[] side : new int[][]{{R.id.rl_sfz_up, R.id.progress_up}, {R.id.rl_sfz_down, R.id.progress_down}}) {
            click(r.findViewById(side[0]));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.xiangce));
            pick(r, 0xa0);
            // The progress bar is checked right after the pick, before the looper runs, while the
            // upload is still pending.
            assertEquals(View.VISIBLE, r.findViewById(side[1]).getVisibility());
            TestSupport.idleUntil(() -> r.findViewById(side[1]).getVisibility() == View.GONE);
        }
        click(r.findViewById(R.id.rl_submit_shenhe));
        TestSupport.idleUntil(() -> "上传成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(r.isFinishing());
        // The server marks the user as authed 1, which MeActivity then shows as 认证中 after it
        // resumes.
        assertEquals(1, user().optInt("authed"));
        back(me);
        TestSupport.idleUntil(() -> "认证中".equals(text(me, R.id.tv_renzheng_type)));
    }

    /**
     * Registers a second user under this user's phone as fatherId and checks the alliance list;
     * then a user with no alliance gets the intro page and a dial intent.
     */
    @Test
    public void allianceMembersAndContactCall() throws Exception {
        String phoneB = phone();
        // Type 1 is sent both to sendSms and to lastSmsCode, so the code read back is the one sent
        // for this registration.
        call("api/user/sendSms?phone=" + phoneB + "&type=1");
        call("api/user/register?phone=" + phoneB + "&code=" + server.lastSmsCode(phoneB, 1)
                + "&pwd=e10adc3949ba59abbe56e057f20f883e&fatherId=" + myPhone);
        PersonalLmActivity lm = open(me(), R.id.rl_personal_lm, PersonalLmActivity.class);
        ListView list = lm.findViewById(R.id.listview);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        // The list has two rows, and the new member is at index 1.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(phoneB, ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        // With no nickname set, the row shows 用户 plus the last four digits: the phone is 11
        // characters ("139" + 4 + 4), so substring(7) keeps 4 of them.
        assertEquals("用户" + phoneB.substring(7), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // A user outside every alliance gets the intro page and the support number.
        uid = TestSupport.loginAs(phone());
        // uid now holds the new user, so me() waits for that user's ID before it opens the
        // alliance entry.
        PersonalLmDetailsActivity det = open(me(), R.id.rl_personal_lm, PersonalLmDetailsActivity.class);
        assertTrue(shadowOf((WebView) det.findViewById(R.id.markrtweb)).getLastLoadedUrl()
                .endsWith("about/getinfo.html?code=union"));
        // The tap is repeated inside the wait until a start is recorded, which tolerates taps that
        // start nothing.
        TestSupport.idleUntil(() -> {
            click(det.findViewById(R.id.rl_login));
            return shadowOf(det).peekNextStartedActivity() != null;
        });
        Intent dial = next(det);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    /**
     * Credits the account, then checks the balance text and both record lists opened from the
     * wallet.
     */
    @Test
    public void walletBalanceAndRecords() {
        // Amounts are in fen: 12345 is shown as 123.45, both as the balance and as the signed
        // record amount.
        server.addMoney(uid, 12345);
        MyQianbaoActivity q = open(me(), R.id.rl_myqianbao, MyQianbaoActivity.class);
        TestSupport.idleUntil(() -> "123.45".equals(text(q, R.id.tv_money)));
        LiushuiRecordActivity money = open(q, R.id.rl_liushui_record, LiushuiRecordActivity.class);
        ListView list = money.findViewById(R.id.listview);
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("后台充值", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+123.45", ((TextView) row.findViewById(R.id.tv_shouyi)).getText().toString());
        // The same activity class opened from the withdraw-record entry shows the withdraw header
        // and a RecyclerView instead of the ListView.
        LiushuiRecordActivity tx = open(q, R.id.rl_tixian_record, LiushuiRecordActivity.class);
        assertEquals("提现状态", text(tx, R.id.tv_txt_0));
        RecyclerView rv = tx.findViewById(R.id.rv);
        TestSupport.idleUntil(() -> rv.getAdapter() != null);
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /**
     * Withdraws 30.5 of 100.00 to an Alipay account, then checks the balance left and the pending
     * withdraw record.
     */
    @Test
    public void withdrawByAlipay() throws Exception {
        server.addMoney(uid, 10000);
        MyQianbaoActivity q = open(me(), R.id.rl_myqianbao, MyQianbaoActivity.class);
        TestSupport.idleUntil(() -> "100.00".equals(text(q, R.id.tv_money)));
        TiXianActivity t = open(q, R.id.rl_tixian, TiXianActivity.class);
        assertEquals("100.00", text(t, R.id.tv_money));
        // The empty-amount case and the over-balance case (100.01 > 100.00) each leave only a
        // toast.
        assertEquals("请输入提现金额", next(t, ""));
        assertEquals("提现金额大于账户余额", next(t, "100.01"));
        // This amount is valid; its returned toast is ignored and AlipayMsgActivity is expected to
        // start next.
        next(t, "30.5");
        AlipayMsgActivity a = start(t, AlipayMsgActivity.class);
        click(a.findViewById(R.id.rl_confirm));
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_aliaccont)).setText("ali@example.com");
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        click(a.findViewById(R.id.rl_confirm));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("请确认支付宝账户为:ali@example.com", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
        // rl_renzheng is the dialog's confirm button.
        click(confirm.findViewById(R.id.rl_renzheng));
        TestSupport.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = next(a);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("tixian", result.getStringExtra("type"));
        // 10000 − 3050 = 6950 fen, because 30.5 yuan is 3050 fen.
        assertEquals(6950, server.balance(uid));

        back(q);
        TestSupport.idleUntil(() -> "69.50".equals(text(q, R.id.tv_money)));
        LiushuiRecordActivity tx = open(q, R.id.rl_tixian_record, LiushuiRecordActivity.class);
        RecyclerView rv = tx.findViewById(R.id.rv);
        // Rows are laid out asynchronously, so the wait also needs one child before getChildAt(0)
        // is read.
        TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getChildCount() == 1);
        assertEquals("审核中", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("30.5元", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
    }

    /**
     * Withdraws 20 of 50 to WeChat; the sign-in result is delivered by calling
     * WXEntryActivity.onResp directly.
     */
    @Test
    public void withdrawByWechatThroughLoginBroadcast() throws Exception {
        server.addMoney(uid, 5000);
        MyQianbaoActivity q = open(me(), R.id.rl_myqianbao, MyQianbaoActivity.class);
        TestSupport.idleUntil(() -> "50.00".equals(text(q, R.id.tv_money)));
        TiXianActivity t = open(q, R.id.rl_tixian, TiXianActivity.class);
        click(t.findViewById(R.id.rl_wx));
        // With no WeChat client the tap shows this toast, and the flow goes on only through the
        // response below.
        assertEquals("您还未安装微信客户端", next(t, "20"));
        // WeChat hands the sign-in the user allowed to the app's entry screen.
        SendAuth.Resp resp = new SendAuth.Resp();
        // The code is tied to uid so that the openid the server derives from it ("wx_" + code, see
        // the last assertion) is unique to this user.
        resp.code = "code" + uid;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        TestSupport.idleUntil(() -> shadowOf(t).peekNextStartedActivity() != null);
        assertEquals(PayResultActivity.class.getName(), next(t).getComponent().getClassName());
        // 5000 − 2000 = 3000 fen left.
        assertEquals(3000, server.balance(uid));
        assertEquals("wx_code" + uid, server.user(uid).get("openid_wx").getAsString());
    }

    /**
     * Binds a free device, then checks its detail screen, the accept-ads switch, the map action
     * and unbinding.
     */
    @Test
    public void myDeviceSwitchNavigateAndUnbind() throws Exception {
        String dno = bindFreeDevice("浙A12345");
        MyShebeiActivity s = open(me(), R.id.rl_myshebei, MyShebeiActivity.class);
        TestSupport.idleUntil(() -> text(s, R.id.tv_sudu).endsWith("m/s")
                && s.findViewById(R.id.li_hasadvertis).getVisibility() == View.VISIBLE);
        // The number is masked: for LL20240004, substring(6) is "0004", so the screen must show
        // LL2****0004.
        assertEquals("LL2****" + dno.substring(6), text(s, R.id.tv_advertisNum));
        assertEquals("浙A12345", text(s, R.id.tv_carNum));
        assertEquals(user().getString("name"), text(s, R.id.tv_carName));
        // The speed shown must match the backend's space parameter with m/s appended.
        assertEquals(call("api/system/getDeviceParams?" + auth()).getJSONObject("data").getString("space") + "m/s",
                text(s, R.id.tv_sudu));
        click(s.findViewById(R.id.slipbutton));
        TestSupport.idleUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Binding set onoff to 1, so one tap on the switch turns it to 0.
        assertEquals(0, call("api/mine/getDeviceDetail?" + auth()).getJSONObject("data").getInt("onoff"));
        click(s.findViewById(R.id.rl_owner_location));
        assertEquals("您未安装地图，请下载安装地图重试!", ShadowToast.getTextOfLatestToast());
        click(s.findViewById(R.id.rl_jiebang));
        TestSupport.idleUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, s.findViewById(R.id.li_noadvertis).getVisibility());
        // The default "x" tells a missing key apart from the empty string that unbinding must
        // store.
        assertEquals("", PreferenceHelper.readString(s, "carapp", "dno", "x"));
        assertEquals("", server.user(uid).get("dno").getAsString());
    }

    /**
     * Tries binding with an unknown number, then with one filled in from the scanner, and checks
     * that the bound number reaches CenterActivity's point intent.
     */
    @Test
    public void bindDeviceByTypedNumberAndByScan() throws Exception {
        // Binding and then unbinding at once gives a device number that exists and is free for
        // this test.
        String dno = bindFreeDevice("-");
        call("api/home/unbindDevice?" + auth() + "&dno=" + dno);
        MyShebeiActivity s = open(me(), R.id.rl_myshebei, MyShebeiActivity.class);
        TestSupport.idleUntil(() -> s.findViewById(R.id.li_noadvertis).getVisibility() == View.VISIBLE);
        BindShebeiActivity b = open(s, R.id.rl_bind, BindShebeiActivity.class);
        ((EditText) b.findViewById(R.id.et_code)).setText("LL0000");
        ((EditText) b.findViewById(R.id.et_carNum)).setText("浙B54321");
        click(b.findViewById(R.id.rl_confirm));
        TestSupport.idleUntil(() -> "设备不存在".equals(ShadowToast.getTextOfLatestToast()));

        // The scanner is started for a result with request code 222; MipcaActivityCapture is built
        // from that intent, and its result is passed back to b by hand.
        click(b.findViewById(R.id.img_code));
        ShadowActivity.IntentForResult scan = shadowOf(b).getNextStartedActivityForResult();
        assertEquals(222, scan.requestCode);
        MipcaActivityCapture cap = Robolectric.buildActivity(MipcaActivityCapture.class, scan.intent).setup().get();
        ((EditText) cap.findViewById(R.id.et_codedata)).setText(dno);
        click(cap.findViewById(R.id.rl_confirm));
        shadowOf(b).receiveResult(scan.intent, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
        assertEquals(dno, text(b, R.id.et_code));
        // rl_confirm was tapped less than 1.5 s ago, so a plain click could be dropped.
        clickLater(b.findViewById(R.id.rl_confirm));
        TestSupport.idleUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()) && b.isFinishing());
        assertEquals(dno, PreferenceHelper.readString(b, "carapp", "dno", ""));

        back(s);
        TestSupport.idleUntil(() -> "浙B54321".equals(text(s, R.id.tv_carNum)));
        CenterActivity c = Robolectric.buildActivity(CenterActivity.class).setup().get();
        click(c.findViewById(R.id.li_point));
        Intent send = next(c);
        assertEquals(PointNewActivity.class.getName(), send.getComponent().getClassName());
        assertEquals(dno, send.getStringExtra("dno"));
        // The device is freed again so that other tests on the shared server can bind it.
        call("api/home/unbindDevice?" + auth() + "&dno=" + dno);
    }

    // ---------------------------------------------------------------- helpers

    private static String phone() {
        // Gives "139", then 4 digits from the microsecond clock modulo 10000, then seq padded to 4
        // digits; for example, clock …123456 and seq 7 give 13934560007.
        return "139" + String.format("%04d", (System.nanoTime() / 1000) % 10000) + String.format("%04d", ++seq);
    }

    /** HostActivity's Me entry, with the profile loaded. */
    private MeActivity me() {
        // HostActivity is not kept in screens, so back() cannot be called on it.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        click(host.findViewById(R.id.tv_me));
        MeActivity me = start(host, MeActivity.class);
        // The wait compares against the current uid, so after loginAs switches users it waits for
        // the new profile.
        TestSupport.idleUntil(() -> ("ID：" + uid).equals(text(me, R.id.tv_id)));
        return me;
    }

    /** Clicks id on from and sets up the screen it starts, which must be cls. */
    private <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        click(from.findViewById(id));
        return start(from, cls);
    }

    private <T extends Activity> T start(Activity from, Class<T> cls) {
        // This consumes the next started intent; start() must directly follow the click that
        // started cls.
        Intent i = next(from);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Building from the recorded intent passes its extras on, and setup() runs the activity to
        // resumed.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        screens.put(c.get(), c);
        return c.get();
    }

    /** The screen comes to the front again (the one above it has closed). */
    private void back(Activity a) {
        // Pausing and then resuming stands in for returning to this screen, which gives the
        // activity its onResume pass again.
        screens.get(a).pause().resume();
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so repeated calls
        // walk the started activities in order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no activity started", i);
        return i;
    }

    /** Types amount on the withdraw screen and taps next; the toast shown. */
    private static String next(TiXianActivity t, String amount) throws Exception {
        ((EditText) t.findViewById(R.id.tv_tixian_money)).setText(amount);
        // rl_next goes through NoDoubleClickListener, so each tap waits out its delay first.
        clickLater(t.findViewById(R.id.rl_next));
        // This is the latest toast shown so far; if the tap shows none, an older toast is
        // returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /** A tap on a NoDoubleClickListener view, which drops taps within 1.5 s (wall clock). */
    private static void clickLater(View v) throws Exception {
        // The listener measures real time, so the test sleeps for real, 50 ms past the minimum.
        Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 50);
        click(v);
    }

    /** A tap; ButterKnife drops taps until its re-enable post has run, so the looper runs first. */
    private static void click(View v) {
        // Running pending main-looper tasks first lets ButterKnife re-enable clicks before the
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static String text(Activity a, int id) {
        // EditText extends TextView, so this also reads input fields such as et_code.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Answers the gallery pick with a small image file the "gallery" holds. */
    private static void pick(Activity a, int requestCode) throws Exception {
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("no pick started", req);
        assertEquals(requestCode, req.requestCode);
        // seq keeps the file names distinct within one run.
        File f = new File(Environment.getExternalStorageDirectory(), "gallery" + ++seq + ".jpg");
        f.getParentFile().mkdirs();
        // A 40×30 solid-colour JPEG; the avatar test expects the server copy to be 60 px wide.
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The pick result is answered with RESULT_OK and a file Uri as its data.
        shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    private JSONObject user() throws Exception {
        // The server's user object is turned into text and parsed as org.json, so the tests can
        // use optString and optInt.
        return new JSONObject(server.user(uid).toString());
    }

    private String auth() {
        // Reads the current token from the server store on each call, so it follows the user that
        // uid holds now.
        return "uid=" + uid + "&token=" + server.user(uid).get("token").getAsString();
    }

    /** Binds the first seeded device nobody holds (other tests share the server). */
    private String bindFreeDevice(String carNum) throws Exception {
        // Tries LL20240004 down to LL20240001 and stops at the first bind whose status is 0.
        for (int n = 4; n >= 1; n--) {
            String dno = "LL2024000" + n;
            // get() is used, not call(), because an already-bound device gives a nonzero status
            // here that must not fail the test.
            if (get("api/home/bindDevice?" + auth() + "&carNum=" + URLEncoder.encode(carNum, "UTF-8") + "&dno=" + dno)
                    .getInt("status") == 0) {
                return dno;
            }
        }
        // All four devices held by other users fails the test here.
        throw new AssertionError("no free device");
    }

    /** A direct request to the backend that must succeed. */
    private JSONObject call(String pathAndQuery) throws Exception {
        JSONObject o = get(pathAndQuery);
        // The whole response is the assertion message, so a failure shows the server's reply.
        assertEquals(o.toString(), 0, o.getInt("status"));
        return o;
    }

    private JSONObject get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.base() + pathAndQuery).openConnection();
        try {
            // The whole body is read as UTF-8 and parsed as a JSON object; disconnect() runs even
            // when reading or parsing throws.
            return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            c.disconnect();
        }
    }
}
