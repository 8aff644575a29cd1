package com.belnelin.luliang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.belnelin.luliang.tools.PreferenceHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.ApiServer;
import butterknife.internal.DebouncingOnClickListener;

/** Shared by the job tests: the replacement backend on a loopback port, and waiting for loopj replies. */
public final class TestSupport {

    private static ApiServer server;

    private TestSupport() {
    }

    /**
     * Starts the replacement backend once and points the app's addresses at it. Also resets three
     * library statics that outlive a test: ButterKnife's click debounce (re-enabled only by a post
     * that dies with the test), FileProvider's roots (each test has new storage directories) and
     * LocalBroadcastManager (it would keep the receivers of earlier tests' screens).
     */
    public static synchronized ApiServer server() {
        try {
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
            local.setAccessible(true);
            local.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("api.base", server.base());
        System.setProperty("web.base", server.base());
        System.setProperty("wx.base", server.base());
        return server;
    }

    /** Runs the main looper until the condition holds (loopj posts its replies there). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting on the main looper", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A user registered on the server and logged in on the device (prefs "carapp" uid and token). */
    public static String loginAs(String phone) {
        String[] session = server().createUser(phone, "e10adc3949ba59abbe56e057f20f883e");
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "carapp", "uid", session[0]);
        PreferenceHelper.write(RuntimeEnvironment.getApplication(), "carapp", "token", session[1]);
        return session[0];
    }
}
