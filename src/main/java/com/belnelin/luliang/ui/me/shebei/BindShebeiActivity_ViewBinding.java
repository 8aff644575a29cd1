/*
 * Connects BindShebeiActivity's annotated fields to the views found by id under a root view, and
 * sends clicks on the back area and the scan icon to the activity's onViewClicked. The
 * single-argument constructor searches the window's decor view. unbind reverses every assignment
 * once and detaches both click listeners. The confirm view is bound only as a field, because its
 * listener is set in the activity's onCreate.
 */
package com.belnelin.luliang.ui.me.shebei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class BindShebeiActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private BindShebeiActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View rlLeftView;

  private View imgCodeView;

  @UiThread
  public BindShebeiActivity_ViewBinding(BindShebeiActivity target) {
    // Uses the whole window content as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindShebeiActivity_ViewBinding(BindShebeiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // layout change shows up when the screen is first bound.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing ButterKnife listener passes the clicked view on, and onViewClicked then
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_code, "field 'mImgCode' and method 'onViewClicked'");
    target.mImgCode = Utils.castView(view, R.id.img_code, "field 'mImgCode'", ImageView.class);
    imgCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtCarNum = Utils.findRequiredViewAsType(source, R.id.et_carNum, "field 'mEtCarNum'", EditText.class);
    // Only the field is set here; the confirm click handling comes from the NoDoubleClickListener
    // in onCreate.
    target.mRlConfirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'mRlConfirm'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindShebeiActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mImgCode = null;
    target.mEtCode = null;
    target.mEtCarNum = null;
    target.mRlConfirm = null;

    // Clearing the listeners drops the anonymous listeners that reference the target, so the views
    // no longer keep the activity reachable.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    imgCodeView.setOnClickListener(null);
    imgCodeView = null;
  }
}
