/*
 * Connects PayResultActivity's six view fields to views in its window and routes clicks on rl_left
 * and rl_backhome to its onViewClicked. unbind reverses both steps and may run only once for each
 * binding.
 */
package com.belnelin.luliang.ui.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class PayResultActivity_ViewBinding implements Unbinder {
    private PayResultActivity target;

    /**
     * These references are kept here so that unbind can still remove the click listeners after the
     * target's fields have been cleared.
     */
    private View rlLeftView;
    private View rlBackhomeView;

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target) {
        // The decor view is the search root, so every id below must exist in the layout given to
        // setContentView before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing, findRequiredView throws an exception that includes this
        // description, so the field is never left null.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
        target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // The debouncing listener ignores clicks that arrive before its re-enable step has run on
        // the main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgPay = Utils.findRequiredViewAsType(source, R.id.img_pay, "field 'mImgPay'", ImageView.class);
        target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        target.mTvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'mTvTishi'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_backhome, "field 'mRlBackhome' and method 'onViewClicked'");
        target.mRlBackhome = Utils.castView(view, R.id.rl_backhome, "field 'mRlBackhome'", RelativeLayout.class);
        rlBackhomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayResultActivity target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlLeft = null;
        target.mTvTitle = null;
        target.mImgPay = null;
        target.mTvPay = null;
        target.mTvTishi = null;
        target.mRlBackhome = null;

        // Removing the listeners drops the views' references to the listeners, which in turn hold
        // the activity.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlBackhomeView.setOnClickListener(null);
        rlBackhomeView = null;
    }
}
