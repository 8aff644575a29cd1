/*
 * Binds GongGaoDetailsActivity's four views to its fields and sends clicks on the back view to
 * onViewClicked; unbind reverses both. The back view is looked up once and serves both as the
 * mRlLeft field and as the click source, so a layout without it fails for both at once.
 */
package com.belnelin.luliang.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class GongGaoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private GongGaoDetailsActivity target;

  /**
   * Kept so unbind can detach the listener without going back through the target.
   */
  private View rlLeftView;

  @UiThread
  public GongGaoDetailsActivity_ViewBinding(GongGaoDetailsActivity target) {
    // Binding from the decor view lets any view in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GongGaoDetailsActivity_ViewBinding(final GongGaoDetailsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view with this id is not a RelativeLayout.
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GongGaoDetailsActivity target = this.target;
    // Calling unbind twice throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvContent = null;

    // The listener captures the target, so removing it stops the view from keeping the activity
    // reachable.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
