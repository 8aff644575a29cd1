/*
 * Counts down for a verification-code button. Each tick disables the clickable layout and shows
 * the remaining whole seconds, and finishing restores the label and clickability.
 */
package com.belnelin.luliang.tools;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyTimer extends CountDownTimer {
    private TextView btn;
    private RelativeLayout rl_click;
    private Activity mActivity;

    public MyTimer(Activity mActivity,long millisInFuture, long countDownInterval,TextView btn,RelativeLayout rl_click) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.rl_click = rl_click;
        this.mActivity = mActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The screen is gone: stop, so the timer no longer holds it and its views.
        if (mActivity.isDestroyed()) {
            cancel();
            return;
        }
        rl_click.setClickable(false);
        //设置当前的显示时间
        btn.setText(millisUntilFinished / 1000 + "");
        // The text is rewrapped as a SpannableString with the same content.
        SpannableString spannableString = new SpannableString(btn
                .getText().toString());
        btn.setText(spannableString);
    }

    @Override
    public void onFinish() {
        btn.setText("发送验证码");
        rl_click.setClickable(true);
    }
}
