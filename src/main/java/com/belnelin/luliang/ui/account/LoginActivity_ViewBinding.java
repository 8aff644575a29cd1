/*
 * Binds LoginActivity's annotated view fields to views found by id under a root view. Clicks on
 * the five clickable views go to onViewClicked through debouncing listeners. Each clickable view
 * is kept in a field so unbind can detach its listener, and then the activity's fields are nulled.
 */
package com.belnelin.luliang.ui.account;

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
import com.belnelin.luliang.views.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View viewTvForget;
    private View viewRlLogin;
    private View viewRlRegister;
    private View viewImgWx;
    private View viewImgQq;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as root, so the lookup covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife throws an exception naming the field if the id is missing or the view has a
        // different type.
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", ClearEditText.class);
        // The description string names both the field and the click method, so a missing view
        // reports both.
        view = Utils.findRequiredView(source, R.id.tv_forget, "field 'mTvForget' and method 'onViewClicked'");
        target.mTvForget = Utils.castView(view, R.id.tv_forget, "field 'mTvForget'", TextView.class);
        // Kept so unbind can remove the listener from this exact view.
        viewTvForget = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread resets
        // it, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // LoginActivity.onCreate later replaces this listener with its own password-login handler.
        view = Utils.findRequiredView(source, R.id.rl_login, "field 'mRlLogin' and method 'onViewClicked'");
        target.mRlLogin = Utils.castView(view, R.id.rl_login, "field 'mRlLogin'", RelativeLayout.class);
        viewRlLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_register, "field 'mRlRegister' and method 'onViewClicked'");
        target.mRlRegister = Utils.castView(view, R.id.rl_register, "field 'mRlRegister'", RelativeLayout.class);
        viewRlRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_wx, "field 'mImgWx' and method 'onViewClicked'");
        target.mImgWx = Utils.castView(view, R.id.img_wx, "field 'mImgWx'", ImageView.class);
        viewImgWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_qq, "field 'mImgQq' and method 'onViewClicked'");
        target.mImgQq = Utils.castView(view, R.id.img_qq, "field 'mImgQq'", ImageView.class);
        viewImgQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind call fails here because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so a repeated call cannot run the teardown twice.
        this.target = null;

        target.mEtPhone = null;
        target.mEtPassword = null;
        target.mTvForget = null;
        target.mRlLogin = null;
        target.mRlRegister = null;
        target.mImgWx = null;
        target.mImgQq = null;

        // Detaching listeners stops the views from keeping the activity alive through the
        // anonymous listeners that capture target.
        viewTvForget.setOnClickListener(null);
        viewTvForget = null;
        viewRlLogin.setOnClickListener(null);
        viewRlLogin = null;
        viewRlRegister.setOnClickListener(null);
        viewRlRegister = null;
        viewImgWx.setOnClickListener(null);
        viewImgWx = null;
        viewImgQq.setOnClickListener(null);
        viewImgQq = null;
    }
}
