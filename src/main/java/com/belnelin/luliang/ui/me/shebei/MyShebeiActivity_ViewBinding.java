/*
 * Connects the device screen's layout to MyShebeiActivity. The constructor finds each required
 * view by id and assigns most of them to the activity's fields, including the SlipButton switch.
 * It also gives four views debounced click listeners that all call onViewClicked(View). unbind()
 * clears those fields and listeners once, and a second call throws. The one-argument constructor
 * searches the window's decor view, so the layout must be set first.
 */
package com.belnelin.luliang.ui.me.shebei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;
import com.belnelin.luliang.views.SlipButton;

/**
 * Binds the device screen's views. rl_left, rl_bind, rl_jiebang and rl_owner_location go to
 * onViewClicked(View); the last two have no field.
 */
public class MyShebeiActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() finds null and throws.
   */
  private MyShebeiActivity target;

  private View rlLeftView;

  private View rlBindView;

  /**
   * rl_jiebang and rl_owner_location are held only in these two fields, which is how unbind() can
   * still reach them to remove their listeners.
   */
  private View rlJiebangView;

  private View rlOwnerLocationView;

  @UiThread
  public MyShebeiActivity_ViewBinding(MyShebeiActivity target) {
    // The search covers the whole decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyShebeiActivity_ViewBinding(final MyShebeiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if rl_left is not in the layout; castView then
    // checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs, so a
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLiNoadvertis = Utils.findRequiredViewAsType(source, R.id.li_noadvertis, "field 'mLiNoadvertis'", LinearLayout.class);
    target.mLiHasadvertis = Utils.findRequiredViewAsType(source, R.id.li_hasadvertis, "field 'mLiHasadvertis'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_bind, "field 'mRlBind' and method 'onViewClicked'");
    target.mRlBind = Utils.castView(view, R.id.rl_bind, "field 'mRlBind'", RelativeLayout.class);
    rlBindView = view;
    // This listener, like the other three, sends its view to the same onViewClicked, which tells
    // the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvAdvertisNum = Utils.findRequiredViewAsType(source, R.id.tv_advertisNum, "field 'mTvAdvertisNum'", TextView.class);
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_carNum, "field 'mTvCarNum'", TextView.class);
    target.mTvCarName = Utils.findRequiredViewAsType(source, R.id.tv_carName, "field 'mTvCarName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvSudu = Utils.findRequiredViewAsType(source, R.id.tv_sudu, "field 'mTvSudu'", TextView.class);
    target.mTvLiangdu = Utils.findRequiredViewAsType(source, R.id.tv_liangdu, "field 'mTvLiangdu'", TextView.class);
    target.mTvBofType = Utils.findRequiredViewAsType(source, R.id.tv_bof_type, "field 'mTvBofType'", TextView.class);
    target.mTvLqType = Utils.findRequiredViewAsType(source, R.id.tv_lq_type, "field 'mTvLqType'", TextView.class);
    // The cast succeeds only if the layout declares this app's SlipButton class for slipbutton.
    target.mSlipbutton = Utils.findRequiredViewAsType(source, R.id.slipbutton, "field 'mSlipbutton'", SlipButton.class);
    // Only the click is bound here, so the found view is used without a cast.
    view = Utils.findRequiredView(source, R.id.rl_jiebang, "method 'onViewClicked'");
    rlJiebangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_owner_location, "method 'onViewClicked'");
    rlOwnerLocationView = view;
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
    MyShebeiActivity target = this.target;
    // Clearing target first makes a repeated call throw before it touches views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mLiNoadvertis = null;
    target.mLiHasadvertis = null;
    target.mRlBind = null;
    target.mTvAdvertisNum = null;
    target.mTvCarNum = null;
    target.mTvCarName = null;
    target.mTvPhone = null;
    target.mTvSudu = null;
    target.mTvLiangdu = null;
    target.mTvBofType = null;
    target.mTvLqType = null;
    target.mSlipbutton = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlBindView.setOnClickListener(null);
    rlBindView = null;
    rlJiebangView.setOnClickListener(null);
    rlJiebangView = null;
    rlOwnerLocationView.setOnClickListener(null);
    rlOwnerLocationView = null;
  }
}
