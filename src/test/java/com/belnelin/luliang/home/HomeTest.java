/*
 * Drives the home-area screens under Robolectric against the ApiServer from TestSupport. Each test
 * logs in with its own phone number and reaches a merchant through HostActivity and
 * AllShoperActivity by way of openShop. It then works coupon rows, the pay dialog, navigation or
 * notices, and checks both the views and the server's records. Screens are chained by reading the
 * Intent a click started from the shadow activity and building the next activity from it, because
 * Robolectric does not launch it. Clicks run the main looper afterwards, and asynchronous loads
 * are awaited with TestSupport.idleUntil.
 */
package com.belnelin.luliang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.TestSupport;
import com.belnelin.luliang.bean.GonggaoMsg;
import com.belnelin.luliang.ui.HostActivity;
import com.belnelin.luliang.ui.QuanListActivity;
import com.belnelin.luliang.ui.home.CooperationActivity;
import com.belnelin.luliang.ui.home.GongGaoDetailsActivity;
import com.belnelin.luliang.ui.home.allshoper.AllShoperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.ApiServer;

/** Home jobs: merchants, a merchant's coupons and their purchase, the coupon picker, notices. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Handle used to top up wallets and to read balances and pending payments directly, apart from
     * the UI.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    @Test
    public void merchantsListOpensTheMerchant() {
        TestSupport.loginAs("13700070001");
        CooperationActivity ca = openShop(1);
        Intent started = ca.getIntent();
        // The list put the merchant's id into the started Intent. The strings below are that
        // merchant's server data as CooperationActivity renders it.
        assertEquals("2", started.getStringExtra("id"));
        assertEquals("快洗车坊", text(ca, R.id.tv_title));
        assertEquals("洗车 保养", text(ca, R.id.Service_delivery));
        assertEquals("08:00-20:00", text(ca, R.id.business_hours));
        assertEquals("南京市玄武区中山路8号", text(ca, R.id.ad0));
        assertEquals("￥20.00", text(ca, R.id.Price_paid));
        View row = coupons(ca).getChildAt(0);
        assertEquals("精洗券", ((TextView) row.findViewById(R.id.Discount)).getText().toString());
        // Only a lower bound is checked for the taken count, so the test holds however many
        // coupons have already been taken.
        int taken = Integer.parseInt(((TextView) row.findViewById(R.id.tv_num)).getText().toString().trim());
        int left = Integer.parseInt(((TextView) row.findViewById(R.id.tv_stock)).getText().toString().trim());
        assertTrue(taken >= 4);
        assertEquals(50, taken + left); // 已抢 + 剩余 = stock
    }

    @Test
    public void pickingCouponRowsSumsThePrice() {
        TestSupport.loginAs("13700070002");
        CooperationActivity ca = openShop(0);
        // The asserted amounts trace the label through the taps: ￥10.00 on opening, ￥15.00 after
        // row 1, then ￥5.00 after row 0.
        assertEquals("￥10.00", text(ca, R.id.Price_paid));
        clickCoupon(ca, 1);
        assertEquals("￥15.00", text(ca, R.id.Price_paid));
        clickCoupon(ca, 0);
        assertEquals("￥5.00", text(ca, R.id.Price_paid));
        clickCoupon(ca, 1); // the last picked row stays picked
        assertEquals("￥5.00", text(ca, R.id.Price_paid));
    }

    @Test
    public void buyByBalanceLowersTheWalletAndIssuesTheCoupon() {
        String uid = TestSupport.loginAs("13700070003");
        // 5000 goes in and 3000 remains, so 2000 left the wallet. That matches the ￥20.00 that
        // merchantsListOpensTheMerchant sees for the same row.
        server.addMoney(uid, 5000);
        CooperationActivity ca = openShop(1);
        Dialog pay = openPayDialog(ca);
        click(pay.findViewById(R.id.rl_balabce));
        assertEquals("确认支付0元", ((TextView) pay.findViewById(R.id.tv_confirmmoney)).getText().toString());
        click(pay.findViewById(R.id.rl_pay));
        // The payment answers asynchronously, so success is awaited through the toast.
        TestSupport.idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3000, server.balance(uid));

        // Me > 我的优惠券 (MeActivity.myquan opens the list with no extras)
        QuanListActivity quan = Robolectric.buildActivity(QuanListActivity.class).setup().get();
        // Row 0 must be the coupon just bought, carrying 快洗车坊 and its 10.0元 value.
        RecyclerView rv = quan.findViewById(R.id.rv);
        TestSupport.idleUntil(() -> rv.getChildCount() == 2); // with the sign-up gift of 鲜果时光
        assertEquals("快洗车坊", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("10.0元", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void weChatAndAlipayEndUnpaid() {
        String uid = TestSupport.loginAs("13700070004");
        CooperationActivity ca = openShop(1);
        Dialog pay = openPayDialog(ca);
        click(pay.findViewById(R.id.rl_wx));
        click(pay.findViewById(R.id.rl_pay));
        // The server's last pending payment for the user is the sign that each request was sent.
        // The Alipay wait needs a value different from the WeChat one, so the earlier record
        // cannot satisfy it.
        TestSupport.idleUntil(() -> server.lastPendingPayment(uid) != null);
        String wx = server.lastPendingPayment(uid);

        pay = openPayDialog(ca);
        click(pay.findViewById(R.id.rl_ali));
        click(pay.findViewById(R.id.rl_pay));
        TestSupport.idleUntil(() -> !wx.equals(server.lastPendingPayment(uid)));
        // Runs main-thread work posted after the server reply before the test looks for a started
        // activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent next = shadowOf(ca).getNextStartedActivity();
        // Passes if nothing was started, or if what was started carries no OK result.
        assertTrue(next == null || !"OK".equals(next.getStringExtra("result")));
    }

    @Test
    public void navigateWithoutMapAppsShowsTheMessage() {
        TestSupport.loginAs("13700070005");
        CooperationActivity ca = openShop(0);
        click(ca.findViewById(R.id.navigation));
        // The navigation button reveals the ly_ad panel, and ad1 inside it starts the map check.
        assertEquals(View.VISIBLE, ca.findViewById(R.id.ly_ad).getVisibility());
        click(ca.findViewById(R.id.ad1));
        assertEquals("您尚未安装地图软件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ca).getNextStartedActivity());

        // only Gaode installed: the chooser opens; Baidu tells the user, Gaode navigates
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        // Registers the package with the shadow PackageManager, so the app's installed-package
        // check finds that one map app.
        shadowOf(ca.getPackageManager()).installPackage(gaode);
        click(ca.findViewById(R.id.ad1));
        // Baidu is still absent, so choosing it gives the same toast and starts nothing. Choosing
        // Gaode starts an Intent with the amap navigation URI.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.Map_baidu));
        assertEquals("您尚未安装地图软件", ShadowToast.getTextOfLatestToast());
        assertFalse(ca.isFinishing());
        assertNull(shadowOf(ca).getNextStartedActivity());
        click(ca.findViewById(R.id.ad1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.Map_gaode));
        Intent nav = shadowOf(ca).getNextStartedActivity();
        assertTrue(nav.getDataString().startsWith("androidamap://navi"));
    }

    @Test
    public void navigateWithoutShopDetailsSaysSo() {
        TestSupport.loginAs("13700070008");
        // The Intent is built by hand because openShop waits for coupon rows, which an id the
        // server answers with 店铺不存在 never gets.
        CooperationActivity ca = Robolectric.buildActivity(CooperationActivity.class,
                new Intent().putExtra("id", "999").putExtra("titleText", "已下架")).setup().get();
        TestSupport.idleUntil(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(ca.findViewById(R.id.navigation));
        assertEquals("坐标值为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void couponPickerReturnsACouponAndTheDialogLowersTheAmount() {
        String uid = TestSupport.loginAs("13700070006"); // with the sign-up gift: 鲜果时光 3元, from 10元
        server.addMoney(uid, 5000);
        CooperationActivity ca = openShop(0);
        Dialog pay = openPayDialog(ca);
        // ry_quan becomes visible asynchronously, so the test waits for it before tapping.
        TestSupport.idleUntil(() -> pay.findViewById(R.id.ry_quan).getVisibility() == View.VISIBLE);

        click(pay.findViewById(R.id.ry_quan));
        Intent pick = shadowOf(ca).getNextStartedActivity();
        // The picker Intent carries the merchant id and the amount in hundredths: 1000 is the
        // ￥10.00 shown for this merchant.
        assertEquals("1", pick.getStringExtra(QuanListActivity.PID_TAG));
        assertEquals("1000", pick.getStringExtra(QuanListActivity.QUAN_TOTAL));
        QuanListActivity quan = Robolectric.buildActivity(QuanListActivity.class, pick).setup().get();
        RecyclerView rv = quan.findViewById(R.id.rv);
        TestSupport.idleUntil(() -> rv.getChildCount() == 1);
        click(rv.getChildAt(0).findViewById(R.id.ly_root));
        assertTrue(quan.isFinishing());
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code and Intent are handed to CooperationActivity by hand.
        shadowOf(ca).receiveResult(pick, shadowOf(quan).getResultCode(), shadowOf(quan).getResultIntent());
        assertEquals("7.0元", ((TextView) pay.findViewById(R.id.tv_confirmmoney)).getText().toString());

        click(pay.findViewById(R.id.rl_balabce));
        click(pay.findViewById(R.id.rl_pay));
        TestSupport.idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // 5000 − 4300 = 700, so the discounted 7 元 left the wallet.
        assertEquals(4300, server.balance(uid));
    }

    @Test
    public void noticeDetailShowsTimeAndContent() {
        TestSupport.loginAs("13700070007");
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ListView lv = host.findViewById(R.id.lv_notice);
        TestSupport.idleUntil(() -> lv.getChildCount() > 0);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        GonggaoMsg msg = (GonggaoMsg) intent.getSerializableExtra("gonggao");
        GongGaoDetailsActivity detail = Robolectric.buildActivity(GongGaoDetailsActivity.class, intent).setup().get();
        assertEquals("公告详情", text(detail, R.id.tv_title));
        // The expected text is formatted from the same epoch milliseconds in the default time
        // zone, so the check holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1706745600000L)), text(detail, R.id.tv_time));
        assertEquals("春节期间投放享九折优惠。", text(detail, R.id.tv_content).trim());
        assertEquals("春节投放优惠", msg.title);
    }

    // ------------------------------------------------------------------ helpers

    /** Host -> 全部商家 -> the merchant in list row `row`, loaded. */
    private CooperationActivity openShop(int row) {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        click(host.findViewById(R.id.tv_shoper));
        AllShoperActivity all = Robolectric.buildActivity(AllShoperActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ListView lv = all.findViewById(R.id.listview);
        // Waits until more than row children are laid out, so getChildAt(row) exists.
        TestSupport.idleUntil(() -> lv.getChildCount() > row);
        click(lv.getChildAt(row));
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals(CooperationActivity.class.getName(), intent.getComponent().getClassName());
        CooperationActivity ca = Robolectric.buildActivity(CooperationActivity.class, intent).setup().get();
        // Returns only once coupon rows have appeared. Callers rely on this for row clicks and
        // prices.
        TestSupport.idleUntil(() -> coupons(ca).getChildCount() > 0);
        return ca;
    }

    private static RecyclerView coupons(Activity ca) {
        return ca.findViewById(R.id.Recycler_coupon);
    }

    private static void clickCoupon(Activity ca, int position) {
        // findViewHolderForAdapterPosition returns null for a position not bound to a view, and
        // the dereference here would then throw.
        click(coupons(ca).findViewHolderForAdapterPosition(position).itemView);
    }

    /** Buy_Now -> wallet -> the pay dialog (PayChoseDialog3). */
    private Dialog openPayDialog(CooperationActivity ca) {
        // Remembers the latest dialog, so the wait cannot match one shown earlier, as when
        // weChatAndAlipayEndUnpaid opens the dialog a second time.
        Dialog before = ShadowDialog.getLatestDialog();
        click(ca.findViewById(R.id.Buy_Now));
        // Also requiring rl_pay tells the pay dialog apart from any other dialog raised along the
        // way.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_pay) != null);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertNotNull(pay);
        return pay;
    }

    private static void click(View v) {
        // performClick returns true only when a click listener ran, so a view with no handler
        // fails the test.
        assertTrue(v.performClick());
        // Runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
