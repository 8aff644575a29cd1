/*
 * Connects AllShoperActivity's three view fields and its click handler to views found by id under
 * a root view. The one-argument constructor uses the window's decor view as that root. unbind
 * releases all of these references and may run only once.
 */
package com.belnelin.luliang.ui.home.allshoper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;
import com.belnelin.luliang.views.MyListView;

public class AllShoperActivity_ViewBinding implements Unbinder {
  private AllShoperActivity target;

  /**
   * The rl_left view is kept so unbind can remove its click listener.
   */
  private View viewRlLeft;

  @UiThread
  public AllShoperActivity_ViewBinding(AllShoperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllShoperActivity_ViewBinding(final AllShoperActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    viewRlLeft = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not call onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllShoperActivity target = this.target;
    // target is nulled on the first call, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mListview = null;

    // Removing the listener drops the anonymous class's reference back to the activity.
    viewRlLeft.setOnClickListener(null);
    viewRlLeft = null;
  }
}
