/*
 * Wires OrderActivity's annotated views and its onViewClicked handler to views under a root view,
 * and reverses this in unbind. The back and pay rows get debouncing listeners that forward the
 * clicked view to onViewClicked, which tells them apart by id. The remaining fields are plain
 * lookups that fail fast with an exception naming the field if the id is missing or the view type
 * is wrong. The two clickable views are kept here so unbind can detach their listeners after
 * clearing the activity's fields.
 */
package com.belnelin.luliang.ui.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is what makes a repeated unbind throw.
   */
  private OrderActivity target;

  private View rlLeftView;

  private View rlPayView;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Looks views up from the window's decor view, so setContentView must have run before binding,
    // as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Debouncing drops a second tap arriving right after the first, so a double tap on back
    // finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plain views are fetched and type-checked in one call because no listener needs the
    // untyped view.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvChoserange = Utils.findRequiredViewAsType(source, R.id.tv_choserange, "field 'mTvChoserange'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvTfTime = Utils.findRequiredViewAsType(source, R.id.tv_tf_time, "field 'mTvTfTime'", TextView.class);
    target.mRlTfTime = Utils.findRequiredViewAsType(source, R.id.rl_tf_time, "field 'mRlTfTime'", RelativeLayout.class);
    target.mTvStfTime = Utils.findRequiredViewAsType(source, R.id.tv_STF_time, "field 'mTvStfTime'", TextView.class);
    target.mRlStfTime = Utils.findRequiredViewAsType(source, R.id.rl_STF_time, "field 'mRlStfTime'", RelativeLayout.class);
    target.mTvTfContent = Utils.findRequiredViewAsType(source, R.id.tv_tf_content, "field 'mTvTfContent'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay, "field 'mRlPay' and method 'onViewClicked'");
    target.mRlPay = Utils.castView(view, R.id.rl_pay, "field 'mRlPay'", RelativeLayout.class);
    rlPayView = view;
    // Guarding the pay row against double taps keeps a quick double tap from starting two wallet
    // requests and two payment dialogs.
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
    OrderActivity target = this.target;
    // Calling unbind twice throws instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mTvChoserange = null;
    target.mTvNum = null;
    target.mTvTfTime = null;
    target.mRlTfTime = null;
    target.mTvStfTime = null;
    target.mRlStfTime = null;
    target.mTvTfContent = null;
    target.mTvMoney = null;
    target.mRlPay = null;

    // Listeners are removed so the views stop holding the anonymous classes that reference the
    // activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlPayView.setOnClickListener(null);
    rlPayView = null;
  }
}
