/*
 * Binds the five views of ZizhuToufangActivity's layout into the activity's fields and sends
 * clicks on rl_left and rl_submit to onViewClicked. unbind clears those fields and detaches both
 * listeners. A second unbind throws.
 */
package com.belnelin.luliang.ui.center.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class ZizhuToufangActivity_ViewBinding implements Unbinder {
  private ZizhuToufangActivity target;

  /**
   * These keep the two clickable views so unbind can still remove their listeners after it has
   * nulled the target's fields.
   */
  private View rlLeftView;
  private View rlSubmitView;

  @UiThread
  public ZizhuToufangActivity_ViewBinding(ZizhuToufangActivity target) {
    // The decor view is the search root, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZizhuToufangActivity_ViewBinding(final ZizhuToufangActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The listener captures target and holds the activity until unbind sets it back to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtFankuai = Utils.findRequiredViewAsType(source, R.id.et_fankuai, "field 'mEtFankuai'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_submit, "field 'mRlSubmit' and method 'onViewClicked'");
    target.mRlSubmit = Utils.castView(view, R.id.rl_submit, "field 'mRlSubmit'", RelativeLayout.class);
    rlSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZizhuToufangActivity target = this.target;
    // A second call fails here, before it would touch the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mEtFankuai = null;
    target.mRlSubmit = null;
    target.mListview = null;

    // Detaching the listeners drops their references to the activity.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlSubmitView.setOnClickListener(null);
    rlSubmitView = null;
  }
}
