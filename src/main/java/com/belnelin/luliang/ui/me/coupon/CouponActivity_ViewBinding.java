/*
 * Connects CouponActivity's annotated fields and its OnClick handler to views. The one-argument
 * constructor searches the window's decor view, while the two-argument one searches any given
 * root. rl_left and rl_right both get debouncing listeners that call target.OnClick, which
 * switches on the clicked view's id. unbind reverses every step and may run only once.
 */
package com.belnelin.luliang.ui.me.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class CouponActivity_ViewBinding implements Unbinder {
    private CouponActivity target;

    private View rlLeftView;
    private View rlRightView;

    @UiThread
    public CouponActivity_ViewBinding(CouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponActivity_ViewBinding(CouponActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right_text, "field 'rlRight'", TextView.class);
        target.CouponRecycler = Utils.findRequiredViewAsType(source, R.id.Coupon_Recycler, "field 'CouponRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_left, "method 'OnClick'");
        rlLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_right, "method 'OnClick'");
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponActivity target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rlRight = null;
        target.CouponRecycler = null;

        // Listeners are cleared so these views stop holding references back to the activity.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
    }
}
