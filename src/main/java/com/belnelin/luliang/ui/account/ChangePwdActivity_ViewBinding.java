/*
 * Connects ChangePwdActivity's annotated fields to views in its layout and later disconnects them.
 * The one-argument constructor searches from the window's decor view and hands off to the
 * two-argument one. That constructor looks up each id, casts the view to the field's type and
 * assigns it. It also gives rl_left a listener that calls onViewClicked. unbind nulls every field
 * and removes that listener, and it can succeed only once per binding.
 */
package com.belnelin.luliang.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;
import com.belnelin.luliang.views.ClearEditText;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Kept only so unbind can remove the click listener from rl_left.
   */
  private View viewRlLeft;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws an exception whose message uses this text to
    // name the field and method, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mRlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'mRlCode'", RelativeLayout.class);
    target.mEtNewpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'mEtNewpwd'", ClearEditText.class);
    target.mEtAginpwd = Utils.findRequiredViewAsType(source, R.id.et_aginpwd, "field 'mEtAginpwd'", ClearEditText.class);
    target.mRlConfirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'mRlConfirm'", RelativeLayout.class);
    target.mEtOldpwd = Utils.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'mEtOldpwd'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second call finds target already null and throws, because target is cleared at the start
    // of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mRlCode = null;
    target.mEtNewpwd = null;
    target.mEtAginpwd = null;
    target.mRlConfirm = null;
    target.mEtOldpwd = null;

    // Detaching the listener drops its captured reference to the activity.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
  }
}
