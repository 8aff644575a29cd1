/*
 * Robolectric tests for the release (发布) screens reached from the center menu. They cover point
 * sending by text and voice, own ad texts, area and circle ads with their pricing and orders,
 * balance and external payment outcomes, the pay result screen, and device QR scanning. setUp logs
 * in a fresh phone for each test. The private http helper calls the server directly with that
 * user's uid and token headers, to bind devices and place orders and to check what the screens
 * stored. Screens are driven by clicks and synthetic MotionEvents: pickers and wheels are dragged,
 * and the speech recognizer dialog is fed JSON results. Waits go through TestSupport.idleUntil
 * because replies arrive on the main looper.
 */
package com.belnelin.luliang.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.TestSupport;
import com.belnelin.luliang.bean.OrderMsg;
import com.belnelin.luliang.bean.ZizhuToufangMsg;
import com.belnelin.luliang.code.MipcaActivityCapture;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.ui.HostActivity;
import com.belnelin.luliang.ui.center.CenterActivity;
import com.belnelin.luliang.ui.center.OrderActivity;
import com.belnelin.luliang.ui.center.PayResultActivity;
import com.belnelin.luliang.ui.center.circle.CircleActivity;
import com.belnelin.luliang.ui.center.circle.DituFanweiActivity;
import com.belnelin.luliang.ui.center.mass.MassActivity;
import com.belnelin.luliang.ui.center.point.PointActivity;
import com.belnelin.luliang.ui.center.point.PointNewActivity;
import com.belnelin.luliang.ui.center.point.ZizhuToufangActivity;
import com.belnelin.luliang.ui.center.point.ZizhuToufangAdapter;
import com.belnelin.luliang.ui.me.shebei.BindShebeiActivity;
import com.belnelin.luliang.ui.me.shebei.MyShebeiActivity;
import com.belnelin.luliang.wxapi.WXPayEntryActivity;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialog;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/** The release jobs (发布: 点发, 自主投放, 区域发, 圈发, pay, result, scan) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {

    /**
     * The logged-in user's id, sent as the uid header by http.
     */
    private String uid;

    @Before
    public void setUp() {
        TestSupport.server();
        // "135" plus nanoTime folded into 0..99999999. Adding 1e8 before the second modulo keeps a
        // negative remainder in range. The number is not zero-padded, so a remainder of 1234 gives
        // "1351234".
        uid = TestSupport.loginAs("135" + (System.nanoTime() % 100000000L + 100000000L) % 100000000L);
    }

    @Test
    public void releaseMenuRoutesFromHost() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The host's tv_center tab starts CenterActivity.
        click(host.findViewById(R.id.tv_center));
        assertEquals(CenterActivity.class.getName(), next(host).getComponent().getClassName());

        CenterActivity menu = menu();
        // With no dno pref (no bound device), li_point goes to MyShebeiActivity and the menu
        // finishes.
        click(menu.findViewById(R.id.li_point));
        assertEquals(MyShebeiActivity.class.getName(), next(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());

        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "carapp", "dno", "LL20240001");
        menu = menu();
        // With dno set, li_point opens PointNewActivity and passes the device number as the "dno"
        // extra.
        click(menu.findViewById(R.id.li_point));
        Intent point = next(menu);
        assertEquals(PointNewActivity.class.getName(), point.getComponent().getClassName());
        assertEquals("LL20240001", point.getStringExtra("dno"));

        menu = menu();
        click(menu.findViewById(R.id.li_mass));
        assertEquals(MassActivity.class.getName(), next(menu).getComponent().getClassName());
        menu = menu();
        click(menu.findViewById(R.id.li_circle));
        assertEquals(CircleActivity.class.getName(), next(menu).getComponent().getClassName());
        menu = menu();
        // li_cancel only finishes the menu and starts nothing.
        click(menu.findViewById(R.id.li_cancel));
        assertTrue(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void pointSendRefusesDirtyWordsAndListsSentTexts() throws Exception {
        // Binds LL20240004 to this user on the server first, because point sending needs a device
        // bound to the account.
        assertTrue(http("api/home/bindDevice?carNum=A12345&dno=LL20240004", null).contains("\"status\":0"));
        ActivityController<PointNewActivity> screen = Robolectric.buildActivity(PointNewActivity.class,
                new Intent().putExtra("dno", "LL20240004")).setup();
        PointNewActivity point = screen.get();
        // zclist is read by reflection; it is non-null once the screen's opening fetch has
        // replied, and only then are words checked.
        TestSupport.idleUntil(() -> ReflectionHelpers.getField(point, "zclist") != null);
        ListAdapter rows = ((ListView) point.findViewById(R.id.listview)).getAdapter();

        // img_point_left switches from the talk button to the rl_input text box.
        click(point.findViewById(R.id.img_point_left));
        assertEquals(View.VISIBLE, point.findViewById(R.id.rl_input).getVisibility());
        EditText input = point.findViewById(R.id.et_input);
        // This text is on the word list and is refused with a toast, and no row is added.
        input.setText("低价代开发票");
        click(point.findViewById(R.id.tv_fasong));
        assertEquals("含有敏感词汇，请重新输入", ShadowToast.getTextOfLatestToast());
        input.setText("今晚八点老地方见");
        click(point.findViewById(R.id.tv_fasong));
        // The second text is sent: one row appears and the input is cleared.
        TestSupport.idleUntil(() -> rows.getCount() == 1);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", input.getText().toString());
        View row = rows.getView(0, null, null);
        assertTrue(text(row, R.id.tv_time).startsWith("单次 "));
        // Tapping a row's message copies its text to the clipboard.
        click(row.findViewById(R.id.tv_msg));
        ClipboardManager clip = (ClipboardManager) point.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今晚八点老地方见", clip.getText().toString());

        // Voice: back to 按住说话, the recognizer's pieces go through JsonParser and the whole
        // utterance is sent once it ends; the next recording starts afresh.
        click(point.findViewById(R.id.img_point_left));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        speakTwice(point.findViewById(R.id.rl_speak), rows);

        ListView list = point.findViewById(R.id.listview);
        // populateItems lays out the ListView's child views so the first row can be long-clicked.
        shadowOf(list).populateItems();
        list.getChildAt(0).performLongClick();
        // After one typed send and two voice sends there were three rows. The long click removed
        // the first, the typed text, leaving 一路平安 on top.
        assertEquals(2, rows.getCount());
        assertEquals("一路平安", text(rows.getView(0, null, null), R.id.tv_msg));

        // A phrase picked in 我的短语 (pref "duanyu") is sent when the screen comes back.
        PreferenceHelper.write(point, "carapp", "duanyu", "新年快乐，万事如意");
        // onResume reads the duanyu pref and sends it.
        screen.pause().resume();
        TestSupport.idleUntil(() -> rows.getCount() == 3);
        assertEquals("新年快乐，万事如意", text(rows.getView(2, null, null), R.id.tv_msg));
        // The pref is emptied after sending, so the next resume does not send it again.
        assertEquals("", PreferenceHelper.readString(point, "carapp", "duanyu", "x"));
        // Unbinds so the device number is free for other tests on the shared server.
        http("api/home/unbindDevice", "dno=LL20240004");
    }

    @Test
    public void pointSendsGoOutWithoutTheDirtyWordList() throws Exception {
        assertTrue(http("api/home/bindDevice?carNum=A12345&dno=LL20240002", null).contains("\"status\":0"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent().putExtra("dno", "LL20240002");
        // Built while the server is unreachable, so the opening fetches fail. A voice send then
        // still goes out.
        PointNewActivity point = openOffline(PointNewActivity.class, intent);
        ListAdapter rows = ((ListView) point.findViewById(R.id.listview)).getAdapter();
        speak(point.findViewById(R.id.rl_speak), "一路平安");
        TestSupport.idleUntil(() -> rows.getCount() == 1);

        // The older 点发 screen: one send when the utterance ends, and a second recording alone.
        PointActivity old = openOffline(PointActivity.class, intent);
        ListAdapter oldRows = ((ListView) old.findViewById(R.id.listview)).getAdapter();
        speakTwice(old.findViewById(R.id.img_speak), oldRows);
        // Frees LL20240002 on the server again.
        http("api/home/unbindDevice", "dno=LL20240002");
    }

    @Test
    public void microphoneDenialShowsItsToast() {
        PointNewActivity point = Robolectric.buildActivity(PointNewActivity.class,
                new Intent().putExtra("dno", "LL20240004")).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // Pressing the talk button asks for RECORD_AUDIO, which is denied here; the request code
        // is taken from that request.
        touch(point.findViewById(R.id.rl_speak), MotionEvent.ACTION_DOWN, 0);
        int code = shadowOf(point).getLastRequestedPermission().requestCode;
        // The denial result is delivered by hand, as the runtime would, with the code the screen
        // asked with.
        point.onRequestPermissionsResult(code, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("获取手机录音权限失败，请检查是否打开录音权限！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ownAdTextsAddAndDelete() throws Exception {
        ZizhuToufangActivity own = Robolectric.buildActivity(ZizhuToufangActivity.class).setup().get();
        // The screen's dialog closes when its opening list fetch is done; clicks before that could
        // race with it.
        TestSupport.idleUntil(() -> !own.dialog.isShowing());
        click(own.findViewById(R.id.rl_submit));
        // Submitting with an empty et_fankuai is refused with 请输入内容.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) own.findViewById(R.id.et_fankuai)).setText("周末洗车八折");
        click(own.findViewById(R.id.rl_submit));
        ListAdapter rows = ((ListView) own.findViewById(R.id.listview)).getAdapter();
        TestSupport.idleUntil(() -> rows.getCount() == 1);
        View row = rows.getView(0, null, null);
        assertEquals("周末洗车八折", text(row, R.id.tv_content));
        // A new ad shows 删除 as its state, and tapping the row deletes it.
        assertEquals("删除", text(row, R.id.tv_state));

        row.performClick();
        TestSupport.idleUntil(() -> rows.getCount() == 0);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // The server's own-ad list is empty after the delete.
        assertTrue(http("api/home/getMyAdvert", null).contains("\"data\":[]"));

        // A reused row bound to a status with no label shows none.
        ZizhuToufangMsg deletable = new ZizhuToufangMsg(), other = new ZizhuToufangMsg();
        deletable.status = 1;
        other.status = 3;
        deletable.createTime = other.createTime = "0";
        // Position 1 is bound into the view made for position 0, as a ListView reuses views;
        // status 3 must clear the 删除 label left from status 1.
        ZizhuToufangAdapter adapter = new ZizhuToufangAdapter(own, Arrays.asList(deletable, other), null);
        assertEquals("", text(adapter.getView(1, adapter.getView(0, null, null), null), R.id.tv_state));
    }

    @Test
    public void areaAdPricesTheHourRangeAndPlacesTheOrder() throws Exception {
        MassActivity mass = Robolectric.buildActivity(MassActivity.class).setup().get();
        // Opening price: the 24 seed slots sum to 19500 fen per 1000 plays, / 24 = 812.5 -> 8.13 元.
        TestSupport.idleUntil(() -> text(mass, R.id.tv_money).equals("8.13"));
        // Sending before choosing a region is refused with 请选择范围.
        click(mass.findViewById(R.id.rl_fasong));
        assertEquals("请选择范围", ShadowToast.getTextOfLatestToast());

        // Hours 6-9: slots 800 + 1200 + 1200 = 3200 / 3 hours = 1066 (whole fen); 1000 plays -> 10.66.
        Dialog d = open(mass, R.id.rl_tf_time);
        pick(d.findViewById(R.id.picker), 6);
        pick(d.findViewById(R.id.picker_end), 8);
        click(d.findViewById(R.id.rl_confirm));
        // The range 6:00-9:00 covers hours 6, 7 and 8, the three slots priced above.
        assertEquals("6:00-9:00", text(mass, R.id.tv_tf_time));
        assertEquals("10.66", text(mass, R.id.tv_money));
        // Each rl_add adds 1000 plays, so four taps take the default 1000 to 5000.
        for (int i = 0; i < 4; i++) {
            click(mass.findViewById(R.id.rl_add));
        }
        assertEquals("5000", text(mass, R.id.et_num));
        // 10.66 per 1000 plays times 5 is 53.30, shown as 53.3.
        assertEquals("53.3", text(mass, R.id.tv_money));

        d = open(mass, R.id.rl_fanweichose);
        // Dragging the region picker two items lands on 西湖区.
        pick(d.findViewById(R.id.picker), 2);
        click(d.findViewById(R.id.rl_confirm));
        assertEquals("浙江省 杭州市 西湖区", text(mass, R.id.tv_choserange));
        String start = chooseStartNextYear(mass);
        d = open(mass, R.id.rl_day_maxnum);
        // Confirms the daily limit dialog with its default.
        click(d.findViewById(R.id.rl_confirm));
        ((EditText) mass.findViewById(R.id.et_content)).setText("新店开业，欢迎光临");
        click(mass.findViewById(R.id.rl_fasong));

        Intent order = started(mass);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order carries money in fen: 1066 times 5 is 5330.
        assertEquals(5330, ((OrderMsg) order.getSerializableExtra("orderMsg")).money);
        String placed = http("api/mine/getAdvertDetail?type=0", null);
        assertTrue(placed.contains(order.getStringExtra("order")));
        // The unpaid list (type=0) holds the new order with zone, price in fen and total plays as
        // the screen computed them.
        assertTrue(placed.contains("\"zone\":\"西湖区\"") && placed.contains("\"price\":5330") && placed.contains("\"total\":5000"));
        OrderActivity confirm = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        assertEquals("53.3", text(confirm, R.id.tv_money));
        // The order screen shows the chosen start date.
        assertEquals(start, text(confirm, R.id.tv_STF_time));
    }

    @Test
    public void circleAdTakesTheMapPickersCentreAndRadius() throws Exception {
        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class).setup().get();
        // The same opening price as the area ad, 8.13.
        TestSupport.idleUntil(() -> text(circle, R.id.tv_money).equals("8.13"));
        click(circle.findViewById(R.id.rl_fanweichose));
        ShadowActivity.IntentForResult forMap = shadowOf(circle).getNextStartedActivityForResult();
        // The map picker is started for a result with request code 111.
        assertEquals(111, forMap.requestCode);
        shadowOf(circle).getNextStartedActivity(); // the same start, also on the plain list
        DituFanweiActivity map = Robolectric.buildActivity(DituFanweiActivity.class, forMap.intent).setup().get();
        ((EditText) map.findViewById(R.id.et_lat)).setText("30.277");
        ((EditText) map.findViewById(R.id.et_lng)).setText("120.13");
        ((EditText) map.findViewById(R.id.et_radius)).setText("3");
        ((EditText) map.findViewById(R.id.et_city)).setText("杭州市");
        click(map.findViewById(R.id.rl_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertTrue(map.isFinishing());
        // Hands the map's result back to the circle screen as the framework would.
        shadowOf(circle).receiveResult(forMap.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        // A radius of 3 is shown as 3公里.
        assertEquals("3公里", text(circle, R.id.tv_choserange));
        // After the result, the screen's city field becomes 330100 through a fetch, so it is
        // awaited.
        TestSupport.idleUntil(() -> "330100".equals(ReflectionHelpers.getField(circle, "city")));

        chooseStartNextYear(circle);
        click(open(circle, R.id.rl_day_maxnum).findViewById(R.id.rl_confirm));
        ((EditText) circle.findViewById(R.id.et_content)).setText("社区团购，今日特价");
        click(circle.findViewById(R.id.rl_fasong));
        Intent order = started(circle);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        String placed = http("api/mine/getAdvertDetail?type=0", null);
        // The radius is stored in metres, 3 becoming 3000. With no hour range chosen, price 813 is
        // the opening 8.13 for the default 1000 plays.
        assertTrue(placed.contains("\"radius\":3000") && placed.contains("\"lat\":30.277")
                && placed.contains("\"lng\":120.13") && placed.contains("\"city\":\"杭州市\"") && placed.contains("\"price\":813"));
    }

    @Test
    public void balancePaymentLowersTheWalletAndRunsTheOrder() throws Exception {
        // Adds 5000 fen (50.00) to the user's wallet.
        TestSupport.server().addMoney(uid, 5000);
        String orderNo = placeOrder();
        OrderActivity order = orderScreen(orderNo);
        Dialog choose = open(order, R.id.rl_pay);
        assertEquals("50.00", text(choose.findViewById(R.id.tv_balance)));
        // The order from placeOrder costs 1250 fen, shown as 12.5元.
        assertEquals("确认支付12.5元", text(choose.findViewById(R.id.tv_confirmmoney)));
        // rl_balabce selects payment from the wallet.
        click(choose.findViewById(R.id.rl_balabce));
        click(choose.findViewById(R.id.rl_pay));

        Intent result = started(order);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("OK", result.getStringExtra("result"));
        // 5000 minus 1250 leaves 3750 fen.
        assertEquals(3750, TestSupport.server().balance(uid));
        // A paid order is listed under type=2 instead of the unpaid type=0.
        assertTrue(http("api/mine/getAdvertDetail?type=2", null).contains(orderNo));
    }

    @Test
    public void alipayAndWechatEndUnpaid() throws Exception {
        String orderNo = placeOrder();
        OrderActivity order = orderScreen(orderNo);
        Dialog choose = open(order, R.id.rl_pay);
        click(choose.findViewById(R.id.rl_wx));
        click(choose.findViewById(R.id.rl_pay));
        // The WeChat path closes the order screen's dialog and starts nothing; the order screen
        // stays open.
        TestSupport.idleUntil(() -> !order.dialog.isShowing());
        assertNull(shadowOf(order).getNextStartedActivity());
        assertFalse(order.isFinishing());

        choose = open(order, R.id.rl_pay);
        click(choose.findViewById(R.id.rl_pay)); // 支付宝 is the default
        Intent result = started(order);
        // The default option reports FALSE, so the result screen says 支付失败 and hides tv_tishi.
        assertEquals("FALSE", result.getStringExtra("result"));
        PayResultActivity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("支付失败", text(shown, R.id.tv_pay));
        assertEquals(View.GONE, shown.findViewById(R.id.tv_tishi).getVisibility());
        // The order is still unpaid on the server.
        assertTrue(http("api/mine/getAdvertDetail?type=0", null).contains(orderNo));
    }

    @Test
    public void wechatReplyCancelledOrFailedEndsUnpaid() {
        // errCode -2 shows the cancel toast and finishes without starting a result screen.
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, wechatReply(-2)).setup().get();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class, wechatReply(-1)).setup().get();
        // errCode -1 starts PayResultActivity, which shows a failure.
        Intent result = next(failed);
        PayResultActivity shown = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals("支付失败", text(shown, R.id.tv_pay));
    }

    @Test
    public void payResultBackHomeClosesThePaymentScreens() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // An order screen opened over the host. The order number is not on the server, and only
        // its closing is tested.
        OrderActivity order = orderScreen("none");
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class,
                new Intent().putExtra("type", "pay").putExtra("result", "OK")).setup().get();
        assertEquals("支付成功", text(result, R.id.tv_pay));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_tishi).getVisibility());
        // Back home finishes the result and order screens but not the host.
        click(result.findViewById(R.id.rl_backhome));
        assertTrue(result.isFinishing());
        assertTrue(order.isFinishing());
        assertFalse(host.isFinishing());
    }

    @Test
    public void scanFillsTheDeviceNumberToBind() {
        BindShebeiActivity bind = Robolectric.buildActivity(BindShebeiActivity.class,
                new Intent().putExtra("from", "shebei")).setup().get();
        click(bind.findViewById(R.id.img_code));
        ShadowActivity.IntentForResult scan = shadowOf(bind).getNextStartedActivityForResult();
        // The scanner is started for a result with request code 222.
        assertEquals(222, scan.requestCode);
        MipcaActivityCapture camera = Robolectric.buildActivity(MipcaActivityCapture.class, scan.intent).setup().get();
        ((EditText) camera.findViewById(R.id.et_codedata)).setText("LL20240003");
        click(camera.findViewById(R.id.rl_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        shadowOf(bind).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        // The scanned value fills the device number field of the bind screen.
        assertEquals("LL20240003", text(bind, R.id.et_code));
    }

    // ---------------------------------------------------------------- helpers

    private static CenterActivity menu() {
        return Robolectric.buildActivity(CenterActivity.class).setup().get();
    }

    /**
     * Fails the test right away if the activity started nothing.
     */
    private static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue(i != null);
        return i;
    }

    /** ButterKnife's click debounce is re-armed by a post on the main looper. */
    private static void click(View v) {
        // The click comes first and the idle after it; this order lets ButterKnife re-enable
        // clicks before the next click.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls because the start follows a server reply. The array lets the lambda keep the intent it
     * consumed, since getNextStartedActivity removes it.
     */
    private static Intent started(Activity a) {
        Intent[] got = new Intent[1];
        TestSupport.idleUntil(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Clicks view id and waits for the dialog it opens (some open after a fetch). */
    private static Dialog open(Activity a, int id) {
        // Remembering the dialog that was latest before the click makes sure a newly shown dialog
        // is returned, not one already open.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a.findViewById(id));
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // A single-pointer event at x 10 and the given y, with no meta state; it is recycled after
        // dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, 10, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Presses the talk button; the recognizer hands over one utterance, piece by piece. */
    private static void speak(View talk, String... pieces) {
        touch(talk, MotionEvent.ACTION_DOWN, 0);
        RecognizerDialog speech = (RecognizerDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < pieces.length; i++) {
            // One recognizer JSON per piece, with sn counting from 1. Only the last piece is
            // flagged final, so for "一路", "平安" the first is sent with sn 1 and false, the second
            // with sn 2 and true.
            speech.deliverResult(new RecognizerResult("{\"sn\":" + (i + 1) + ",\"ws\":[{\"cw\":[{\"w\":\""
                    + pieces[i] + "\"}]}]}"), i == pieces.length - 1);
        }
    }

    /** Two recordings: the first in two pieces, the second shorter; each is sent whole and alone. */
    private static void speakTwice(View talk, ListAdapter rows) {
        // The count before recording, so both expected rows are found at n and n+1 whatever the
        // list held.
        int n = rows.getCount();
        speak(talk, "一路", "平安");
        TestSupport.idleUntil(() -> rows.getCount() == n + 1);
        speak(talk, "晚安");
        TestSupport.idleUntil(() -> rows.getCount() == n + 2);
        assertEquals("一路平安", text(rows.getView(n, null, null), R.id.tv_msg));
        assertEquals("晚安", text(rows.getView(n + 1, null, null), R.id.tv_msg));
    }

    /** Builds the screen while the server is unreachable (its opening fetches fail), then points back. */
    private static <T extends Activity> T openOffline(Class<T> type, Intent intent) throws Exception {
        String base = System.getProperty("api.base");
        // Binding port 0 gets a free port. Once the socket closes, nothing listens there, so the
        // app's requests are refused.
        try (ServerSocket dead = new ServerSocket(0)) {
            System.setProperty("api.base", "http://127.0.0.1:" + dead.getLocalPort() + "/");
        }
        try {
            return Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            // Restored even if setup throws, because later requests read this property.
            System.setProperty("api.base", base);
        }
    }

    /** Drags a NumberPickerView up by the given number of items, as a finger would. */
    private static void pick(View picker, int items) {
        // A row is a third of the picker's height, or 40dp when the picker has no height yet.
        float item = picker.getHeight() > 0 ? picker.getHeight() / 3f
                : 40 * picker.getResources().getDisplayMetrics().density;
        // Starting items rows lower and moving to y 10 drags the content up by that many rows. At
        // density 1 with no layout, pick(…, 6) presses at 250 and releases at 10, a 240px drag of
        // six 40px rows.
        float y0 = items * item + 10;
        touch(picker, MotionEvent.ACTION_DOWN, y0);
        touch(picker, MotionEvent.ACTION_MOVE, 10);
        touch(picker, MotionEvent.ACTION_UP, 10);
    }

    /** Rolls the year wheel of the start date picker on by one and confirms: the same day next year. */
    private static String chooseStartNextYear(Activity a) {
        Dialog d = open(a, R.id.rl_start_time);
        View year = d.findViewById(R.id.wl_year);
        // One year row is taken as 40dp. The drag goes up in two half steps to move exactly one
        // row.
        float step = 40 * year.getResources().getDisplayMetrics().density;
        touch(year, MotionEvent.ACTION_DOWN, step + 10);
        touch(year, MotionEvent.ACTION_MOVE, step / 2 + 10);
        touch(year, MotionEvent.ACTION_MOVE, 10);
        touch(year, MotionEvent.ACTION_UP, 10);
        click(d.findViewById(R.id.rl_confirm));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        // Today plus one year in yyyy-MM-dd is what the screen should show after the wheel moved
        // one year on.
        String start = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        assertEquals(start, text(a, R.id.tv_start_time));
        return start;
    }

    /** An area order of 2500 plays at 500 fen per 1000 (12.5 元) placed on the server: its number. */
    private String placeOrder() throws Exception {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 2);
        // A start date two days ahead. The fields give 2500 plays from hour 0 to 6 at a total of
        // 1250 fen.
        String body = http("api/home/newAdvert", "type=0&code=330106&city=330100&radius=&lng=&lat=&count=2500&way=0"
                + "&begin=0&end=6&dayLimit=1000&price=1250&start=" + new SimpleDateFormat("yyyy-MM-dd").format(c.getTime())
                + "&title=" + URLEncoder.encode("开业大吉", "UTF-8"));
        // (?s) lets .* cross newlines, and the group is the orderNo value. If the reply has no
        // orderNo, replaceAll returns the whole body unchanged.
        return body.replaceAll("(?s).*\"orderNo\":\"([^\"]+)\".*", "$1");
    }

    private static OrderActivity orderScreen(String orderNo) {
        // The order details match placeOrder: 2500 plays, hours 0:00-6:00, 1250 fen.
        OrderMsg msg = new OrderMsg();
        msg.fanwei = "浙江省 杭州市 西湖区";
        msg.time = "0:00-6:00";
        msg.StfTime = "";
        msg.num = "2500";
        msg.content = "开业大吉";
        msg.price = "12.5";
        msg.money = 1250;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("order", orderNo).putExtra("orderMsg", msg)).setup().get();
    }

    /** What the WeChat app sends back after a payment: a PayResp with errCode, signed as the SDK checks. */
    private static Intent wechatReply(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        // The checksum comes from the SDK's own routine over the same content, version 1 and
        // package put into the extras, so the reply passes its check.
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        return new Intent().putExtras(b).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 1, pkg));
    }

    /** A call to the server as this user (uid/token headers); form != null posts it. */
    private String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().base() + path).openConnection();
        c.setRequestProperty("uid", uid);
        c.setRequestProperty("token", PreferenceHelper.readString(RuntimeEnvironment.getApplication(), "carapp", "token", ""));
        // Writing a body makes HttpURLConnection send a POST; a null form leaves it a GET with any
        // parameters in the path.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reads the whole reply as UTF-8. A 4xx or 5xx status makes getInputStream throw, which
        // fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
