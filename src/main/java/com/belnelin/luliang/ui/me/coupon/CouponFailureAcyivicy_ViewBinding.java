/*
 * Binds CouponFailureAcyivicy's title, right-side text and coupon RecyclerView, and routes clicks
 * on rl_left to target.OnClick(), which takes no view argument. unbind clears those fields and
 * removes the listener; a second call throws.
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

public class CouponFailureAcyivicy_ViewBinding implements Unbinder {
  private CouponFailureAcyivicy target;

  private View rlLeftView;

  @UiThread
  public CouponFailureAcyivicy_ViewBinding(CouponFailureAcyivicy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponFailureAcyivicy_ViewBinding(final CouponFailureAcyivicy target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlRightText = Utils.findRequiredViewAsType(source, R.id.rl_right_text, "field 'rlRightText'", TextView.class);
    target.CouponRecycler = Utils.findRequiredViewAsType(source, R.id.Coupon_Recycler, "field 'CouponRecycler'", RecyclerView.class);
    // rl_left has no activity field; only rlLeftView keeps it, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'OnClick'");
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFailureAcyivicy target = this.target;
    // A null target here means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlRightText = null;
    target.CouponRecycler = null;

    // Removing the listener drops the reference the anonymous listener holds to the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
