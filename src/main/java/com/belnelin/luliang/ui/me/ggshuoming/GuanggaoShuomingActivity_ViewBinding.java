/*
 * Fills GuanggaoShuomingActivity's annotated view fields from a root view and routes taps on the
 * left header area to onViewClicked; unbind undoes both. If an id is missing or its view has
 * another type, the lookup fails at once, and the quoted field name appears in the message.
 */
package com.belnelin.luliang.ui.me.ggshuoming;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class GuanggaoShuomingActivity_ViewBinding implements Unbinder {
  private GuanggaoShuomingActivity target;

  /**
   * Kept so that unbind can remove the click listener attached below.
   */
  private View rlLeftView;

  @UiThread
  public GuanggaoShuomingActivity_ViewBinding(GuanggaoShuomingActivity target) {
    // Searches the activity window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuanggaoShuomingActivity_ViewBinding(final GuanggaoShuomingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Each tap is forwarded to onViewClicked through the library's debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMemsg = Utils.findRequiredViewAsType(source, R.id.tv_memsg, "field 'mTvMemsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuanggaoShuomingActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mTvMemsg = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
