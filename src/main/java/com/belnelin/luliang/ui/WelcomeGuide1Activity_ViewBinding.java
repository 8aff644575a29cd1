/*
 * Finds the pager with id vp_guide under the source view and stores it in the activity's field.
 * unbind clears it, and a second unbind throws IllegalStateException.
 */
package com.belnelin.luliang.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class WelcomeGuide1Activity_ViewBinding implements Unbinder {
  private WelcomeGuide1Activity target;

  @UiThread
  public WelcomeGuide1Activity_ViewBinding(WelcomeGuide1Activity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeGuide1Activity_ViewBinding(WelcomeGuide1Activity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeGuide1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
