/*
 * Binds the views of PersonalLmDetailsActivity's layout to its fields and routes clicks on the
 * rl_left and rl_login containers to its onViewClicked(View). The constructor does every lookup at
 * once, so a missing or mistyped view fails there rather than later. unbind() reverses each step
 * and may run only once per binding.
 */
package com.belnelin.luliang.ui.me.personallm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class PersonalLmDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private PersonalLmDetailsActivity target;

  /**
   * Kept so unbind() can detach the listener from the clicked view itself, because the activity's
   * own field for it is nulled before the listeners are removed.
   */
  private View rlLeftView;

  private View rlLoginView;

  @UiThread
  public PersonalLmDetailsActivity_ViewBinding(PersonalLmDetailsActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the activity's
    // content must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalLmDetailsActivity_ViewBinding(final PersonalLmDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread runs the
    // re-enable it posts, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgLm = Utils.findRequiredViewAsType(source, R.id.img_lm, "field 'mImgLm'", ImageView.class);
    target.mTvLmContent = Utils.findRequiredViewAsType(source, R.id.tv_lm_content, "field 'mTvLmContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'mRlLogin' and method 'onViewClicked'");
    target.mRlLogin = Utils.castView(view, R.id.rl_login, "field 'mRlLogin'", RelativeLayout.class);
    rlLoginView = view;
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
    PersonalLmDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mImgLm = null;
    target.mTvLmContent = null;
    target.mRlLogin = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlLoginView.setOnClickListener(null);
    rlLoginView = null;
  }
}
