/*
 * Assigns NewMyDuanyuActivity's four annotated view fields from a root view and routes taps on the
 * left header area to onViewClicked; unbind clears the fields and that listener. Each lookup fails
 * at once, naming the field, if the id is absent or the view has another type.
 */
package com.belnelin.luliang.ui.me.myduanyu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class NewMyDuanyuActivity_ViewBinding implements Unbinder {
  private NewMyDuanyuActivity target;

  private View rlLeftView;

  @UiThread
  public NewMyDuanyuActivity_ViewBinding(NewMyDuanyuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMyDuanyuActivity_ViewBinding(final NewMyDuanyuActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener forwards each accepted tap to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mFragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'mFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMyDuanyuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat call hits the check above and throws.
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mRecyclerview = null;
    target.mFragment = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
