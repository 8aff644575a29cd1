package com.belnelin.luliang.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.TestSupport;
import com.belnelin.luliang.bean.QuanBean;
import com.belnelin.luliang.dialog.AreaDialog;
import com.belnelin.luliang.dialog.DateChoseDialog;
import com.belnelin.luliang.dialog.DateNewChoseDialog;
import com.belnelin.luliang.dialog.PayChoseDialog2;
import com.belnelin.luliang.dialog.PayChoseDialog3;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.AmountUtils;
import com.belnelin.luliang.tools.CommonUtils;
import com.belnelin.luliang.tools.DateUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.QRCodeUtils;
import com.belnelin.luliang.tools.StringUtil;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.StartupActivity;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.belnelin.luliang.views.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Shared core: amounts, dates, session expiry, the splash countdown and the shop pay chooser. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Fen/yuan conversions as the screens chain them: the server gets back exactly what it sent. */
    @Test
    public void moneyConversionsAsTheCallersUseThem() {
        // Shop price 1999 fen shown, read back from the label and sent as "prices" (CooperationActivity).
        String shown = AmountUtils.changeF2Y("1999");
        assertEquals("19.99", shown);
        assertEquals("1999", AmountUtils.changeY2F(shown));
        assertEquals("0", AmountUtils.changeY2F("0.0"));
        assertEquals("4200", AmountUtils.changeY2F(String.valueOf(CommonUtils.div(4200.0, 100, 2))));
        // Withdrawal: yuan typed → int fen (TiXianActivity); a binary double would give 1998.
        assertEquals(1999, (int) Double.parseDouble(CommonUtils.multiply("19.99", "100")));
        assertEquals("5000", CommonUtils.multiply("5", "1000"));
        // Rounding half up to 2 places; shown through twoNum as the dialogs do.
        assertEquals(0.67, CommonUtils.div(2, 3, 2), 0);
        assertEquals("9.99", StringUtil.twoNum(CommonUtils.div(999, 100, 2) + ""));
        assertEquals("12.50", StringUtil.twoNum(CommonUtils.div(1250, 100, 2) + ""));
        assertEquals("3.00", StringUtil.twoNum("3."));
        // MassActivity: 2000 plays at 550 fen per thousand → 11.0 yuan.
        double d1 = CommonUtils.div(2000, 1000, 2);
        assertEquals("11.0", CommonUtils.div(Double.parseDouble(CommonUtils.multiply(d1 + "", "550")), 100, 2) + "");
        assertTrue(CommonUtils.del(50.5, 50) > 0);
    }

    /** Server times are epoch ms; start dates are compared as timeTodata numbers (today rejected). */
    @Test
    public void datesFromEpochMillis() {
        TimeZone tz = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2024/01/01 08:00", DateUtils.formatData("yyyy/MM/dd HH:mm", Long.parseLong("1704067200000")));
            assertEquals("2024-02-01", DateUtils.formatData("yyyy-MM-dd", 1706745600000L));
            String today = DateUtils.getCurrentTime_Today();
            String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
            assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            assertTrue(Double.parseDouble(DateUtils.timeTodata(tomorrow)) > Double.parseDouble(DateUtils.timeTodata(today)));
            assertTrue(DateUtils.getCurrentDate().matches("\\d{14}"));
            assertEquals(today.substring(5), DateUtils.getCurrentTime("yyyy-MM-dd  HH:mm").substring(5, 10));
        } finally {
            TimeZone.setDefault(tz);
        }
    }

    /** Status 106: the token is cleared, registered screens close and the login screen opens. */
    @Test
    public void badTokenLogsOut() {
        String uid = TestSupport.loginAs("13700050001");
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "carapp", "token", "stale");
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity a = first.get();
        ActivityStack.create().addActivity(a);
        // ac follows the screen in front: after a second screen closes, the first is ac again.
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        assertSame(second.get(), BaseActivity.ac);
        first.pause();
        second.pause().stop().destroy();
        first.resume();
        assertSame(a, BaseActivity.ac);

        final boolean[] errored = {false};
        AsyncHttpUtls.getHttp(BaseActivity.ac, a.dialog, UrlTools.obtainUrl("api/personController/getWallet"), new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
            }

            @Override
            public void onErrorResponse(Object response) {
                errored[0] = true;
            }
        });
        TestSupport.idleUntil(() -> a.isFinishing());
        assertEquals("", PreferenceHelper.readString(a, "carapp", "token", "x"));
        assertEquals(uid, PreferenceHelper.readString(a, "carapp", "uid", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The splash countdown opens the next screen once, and not again after a skip. */
    @Test
    public void splashCountdownOpensNextScreenOnce() {
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "carapp", "isfirst", false);
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "carapp", "token", "");

        StartupActivity waited = startSplash();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(waited.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(waited).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(waited).getNextStartedActivity());

        StartupActivity skipped = startSplash();
        skipped.findViewById(R.id.rl_pass).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(skipped).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(skipped).getNextStartedActivity());
    }

    /**
     * Shop pay chooser: coupon and balance come off the total; a coupon of an earlier dialog does
     * not; a coupon picked later is counted from the total again.
     */
    @Test
    public void payChooserTakesOffCouponAndBalanceButNotAnEarlierCoupon() throws Exception {
        // Buy shop 1's 5-yuan voucher (coupon 102), so the user owns one beside the 3-yuan gift.
        Activity act = buyer("13700050002", 1000, "couid=102&parid=1&prices=500");

        PayChoseDialog3.paychoseDialog(act, "5000", 2, "1000", "1", noop());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("50.00", text(d, R.id.tv_money));
        assertEquals("10.00", text(d, R.id.tv_balance));
        TestSupport.idleUntil(() -> d.findViewById(R.id.ry_quan).getVisibility() == View.VISIBLE);
        assertEquals("5.0元", text(d, R.id.tv_price));
        assertEquals("确认支付45.0元", text(d, R.id.tv_confirmmoney));
        d.findViewById(R.id.rl_balabce).performClick();
        assertEquals("确认支付35.0元", text(d, R.id.tv_confirmmoney));
        d.findViewById(R.id.rl_pay).performClick();
        assertEquals("3500.0", PayChoseDialog3.payResult);

        // Shop 2: the user has no coupon there, so the full price is due.
        final String[] chosen = {null};
        PayChoseDialog3.paychoseDialog(act, "5000", 2, "1000", "2", new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                chosen[0] = response.toString();
            }

            @Override
            public void onErrorResponse(Object response) {
            }
        });
        Dialog d2 = ShadowDialog.getLatestDialog();
        // No coupon row here, so a coupon handed back now changes nothing.
        PayChoseDialog3.upLoad(quan(500));
        d2.findViewById(R.id.rl_wx).performClick();
        assertEquals("确认支付50.0元", text(d2, R.id.tv_confirmmoney));
        d2.findViewById(R.id.rl_pay).performClick();
        assertEquals("@wx", chosen[0]);
        assertEquals("5000.0", PayChoseDialog3.payResult);
        assertEquals("", PayChoseDialog3.ponid);

        // Shop 1 again, the total given with a yen sign: balance 46 yuan leaves 0 due, then the
        // 3-yuan gift picked instead of the 5-yuan voucher leaves 1 yuan due.
        PayChoseDialog3.paychoseDialog(act, "\uffe55000", 2, "4600", "1", noop());
        Dialog d3 = ShadowDialog.getLatestDialog();
        assertEquals("50.00", text(d3, R.id.tv_money));
        TestSupport.idleUntil(() -> d3.findViewById(R.id.ry_quan).getVisibility() == View.VISIBLE);
        d3.findViewById(R.id.rl_balabce).performClick();
        assertEquals("0", PayChoseDialog3.payResult);
        PayChoseDialog3.upLoad(quan(300));
        assertEquals("100.0", PayChoseDialog3.payResult);
    }

    /** The older pay chooser asks for the shop's own coupons and shows the first one off the amount. */
    @Test
    public void olderPayChooserShowsTheShopsCoupon() throws Exception {
        // A 10-yuan voucher of shop 2 (coupon 201); shop 1 has only the 3-yuan sign-up gift.
        Activity act = buyer("13700050003", 2000, "couid=201&parid=2&prices=2000");
        PayChoseDialog2.paychoseDialog(act, "5000", 2, "0", "1", noop());
        Dialog d = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> d.findViewById(R.id.ry_quan).getVisibility() == View.VISIBLE);
        assertEquals("3.0元", text(d, R.id.tv_price));
        assertEquals("确认支付47.0元", text(d, R.id.tv_confirmmoney));
        assertEquals("0.00", text(d, R.id.tv_balance));
    }

    /** The area picker takes a province with no city list: city and area stay empty. */
    @Test
    public void areaPickerTakesAProvinceWithNoCities() {
        Map<String, String[]> cities = new HashMap<>();
        cities.put("浙江", new String[]{"杭州"});
        Map<String, String[]> areas = new HashMap<>();
        areas.put("杭州", new String[]{"西湖区", "上城区"});
        final String[] chosen = {null};
        AreaDialog.areaDialog(Robolectric.buildActivity(Activity.class).setup().get(), new String[]{"浙江", "上海"},
                new HashMap<>(), cities, new HashMap<>(), areas, new HashMap<>(), 2, new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        chosen[0] = response.toString();
                    }

                    @Override
                    public void onErrorResponse(Object response) {
                    }
                });
        AreaDialog.mArea.setCurrentItem(1);
        AreaDialog.mProvince.setCurrentItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirm).performClick();
        assertEquals("上海----", chosen[0]);
        // A QR code asked for at no size (a view not laid out yet) is null, not a crash.
        assertNull(QRCodeUtils.createQRCodeBitmap("https://www.invite.example/register/index.html?code=1", 0, 0));
    }

    /** Both date pickers keep the chosen day when the month or year moves, at most the month's last day. */
    @Test
    public void datePickersKeepTheChosenDay() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        DateNewChoseDialog.dateChoseDialog(act, 2, noop());
        keepsDay(DateNewChoseDialog.wl_start_year, DateNewChoseDialog.wl_start_month, DateNewChoseDialog.wl_start_day);
        DateChoseDialog.dateChoseDialog(act, 2, noop());
        keepsDay(DateChoseDialog.wl_start_year, DateChoseDialog.wl_start_month, DateChoseDialog.wl_start_day);
    }

    private static void keepsDay(WheelView year, WheelView month, WheelView day) {
        month.setCurrentItem(0);
        day.setCurrentItem(30);
        month.setCurrentItem(3);
        assertEquals("31 January becomes 30 April", 29, day.getCurrentItem());
        int chosen = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28;
        day.setCurrentItem(chosen);
        month.setCurrentItem(4);
        year.setCurrentItem(year.getCurrentItem() + 1);
        assertEquals("a day other than today stays", chosen, day.getCurrentItem());
    }

    /** A new user, logged in, who buys vouchers (Recharge form) with balance; a screen to open dialogs on. */
    private static Activity buyer(String phone, int fen, String form) throws Exception {
        TestSupport.server().addMoney(TestSupport.loginAs(phone), fen);
        assertTrue(post("api/mine/Recharge", form + "&payWay=1&price=0").contains("\"status\":0"));
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static QuanBean quan(int price) {
        QuanBean q = new QuanBean();
        q.id = price;
        q.price = price;
        return q;
    }

    private StartupActivity startSplash() {
        StartupActivity s = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // The version reply (code 38) starts the 3 s countdown in tv_num.
        TestSupport.idleUntil(() -> ((TextView) s.findViewById(R.id.tv_num)).getText().toString().matches("[123]"));
        return s;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static InterfaceBack noop() {
        return new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
            }

            @Override
            public void onErrorResponse(Object response) {
            }
        };
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(UrlTools.obtainUrl(path)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("uid", PreferenceHelper.readString(RuntimeEnvironment.getApplication(), "carapp", "uid", ""));
        c.setRequestProperty("token", PreferenceHelper.readString(RuntimeEnvironment.getApplication(), "carapp", "token", ""));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
