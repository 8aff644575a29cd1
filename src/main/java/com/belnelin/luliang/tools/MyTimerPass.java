package com.belnelin.luliang.tools;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Splash countdown: shows the seconds left in tv_num, then sends what to the handler. rl_pass
 * stays clickable. Nothing is sent once the activity is finishing (the user already skipped), so
 * the next screen opens only once.
 */
public class MyTimerPass extends CountDownTimer {
    private TextView tv_num;
    private RelativeLayout rl_pass;
    private Activity mActivity;
    private Handler handler;
    private int what;

    public MyTimerPass(Activity mActivity, long millisInFuture, long countDownInterval, TextView tv_num,
                       RelativeLayout rl_pass, Handler handler, int what) {
        super(millisInFuture, countDownInterval);
        this.mActivity = mActivity;
        this.tv_num = tv_num;
        this.rl_pass = rl_pass;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv_num.setText(millisUntilFinished / 1000 + "");
    }

    @Override
    public void onFinish() {
        if (!mActivity.isFinishing()) {
            handler.sendEmptyMessage(what);
        }
    }
}
