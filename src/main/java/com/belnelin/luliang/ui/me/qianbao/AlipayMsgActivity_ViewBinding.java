/*
 * Wires AlipayMsgActivity's fields to the views of its layout and sends clicks on rl_left and
 * rl_confirm to onViewClicked(View), whose switch on the view id tells them apart. The other seven
 * bound fields get only a lookup. unbind() nulls all nine fields, removes both click listeners,
 * and throws if called a second time.
 */
package com.belnelin.luliang.ui.me.qianbao;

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

public class AlipayMsgActivity_ViewBinding implements Unbinder {
  private AlipayMsgActivity target;

  private View rlLeftView;

  private View rlConfirmView;

  @UiThread
  public AlipayMsgActivity_ViewBinding(AlipayMsgActivity target) {
    // Binding from the decor view requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayMsgActivity_ViewBinding(final AlipayMsgActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing view's exception
    // message says what needed it.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // ClearEditText is the class checked here, so a layout declaring a plain EditText with this id
    // would fail the cast.
    target.mEtAliaccont = Utils.findRequiredViewAsType(source, R.id.et_aliaccont, "field 'mEtAliaccont'", ClearEditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", ClearEditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", ClearEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mRlCode = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'mRlCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_confirm, "field 'mRlConfirm' and method 'onViewClicked'");
    target.mRlConfirm = Utils.castView(view, R.id.rl_confirm, "field 'mRlConfirm'", RelativeLayout.class);
    rlConfirmView = view;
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
    AlipayMsgActivity target = this.target;
    // Guard against double unbinding: target is cleared on the first call, so a second call throws
    // instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mEtAliaccont = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mRlCode = null;
    target.mRlConfirm = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlConfirmView.setOnClickListener(null);
    rlConfirmView = null;
  }
}
