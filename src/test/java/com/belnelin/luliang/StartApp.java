/*
 * Runs the app from StartupActivity until a LoginActivity is built or four rounds pass, and prints
 * each screen's visible text. Each round advances the main looper's clock, taps the last guide
 * page if the screen has a vp_guide pager with an adapter, and waits for the next activity start
 * the application records. It then builds that activity from the recorded intent.
 * TestSupport.server() runs first, so that ApiServer is up and the base properties point at it.
 */
package com.belnelin.luliang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnelin.luliang.ui.StartupActivity;
import com.belnelin.luliang.ui.account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command (mvn test -Dtest=StartApp): the app from its launcher activity against the
 * replacement backend, printing each screen as it goes from the splash to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + TestSupport.server().base());
        Activity screen = Robolectric.buildActivity(StartupActivity.class).setup().get();
        // At most four rounds, so a run that never reaches login still ends; the last print shows
        // whichever screen was reached.
        for (int i = 0; i < 4 && !(screen instanceof LoginActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            print(screen);
            ViewPager pager = screen.findViewById(R.id.vp_guide);
            if (pager != null && pager.getAdapter() != null) {
                // first run: the guide; a tap on its last page goes on (before its auto-advance moves on)
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                pager.getChildAt(pager.getChildCount() - 1).performClick();
            }
            // These four seconds fire navigation that waits on the clock; idleUntil then also
            // waits in real time for HTTP replies until some start is recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            TestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Building the class named in the intent with that same intent keeps the extras the
            // previous screen passed on.
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        print(screen);
    }

    private static void print(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        System.out.println("== " + screen.getClass().getSimpleName() + " ==" + text);
    }

    /**
     * Depth first. A view that isn't VISIBLE is skipped together with its children, and a TextView
     * with empty text prints its hint instead, so an empty input field still shows a line.
     */
    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence s = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (s != null && s.length() > 0) {
                text.append("\n  ").append(s);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
