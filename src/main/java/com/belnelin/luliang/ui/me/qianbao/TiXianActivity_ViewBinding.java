/*
 * Connects the withdrawal screen's layout to TiXianActivity. The constructor looks up each
 * required view by id, stores it in the activity's fields, and gives four views debounced click
 * listeners that call the activity's onViewClicked(View). unbind() undoes this in a single pass,
 * clearing those fields and removing the listeners, and can run only once. The one-argument
 * constructor searches the window's decor view, so the activity's content must already be set.
 */
package com.belnelin.luliang.ui.me.qianbao;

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

/**
 * Binds the withdrawal screen's views. rl_left, rl_wx, rl_ali and withdraw go to
 * onViewClicked(View); rl_next gets its own listener in onCreate.
 */
public class TiXianActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a second unbind() finds null and throws.
   */
  private TiXianActivity target;

  private View rlLeftView;

  private View rlWxView;

  private View rlAliView;

  /**
   * withdraw has no field on the activity, so this is the only reference unbind() has to remove
   * its listener.
   */
  private View withdrawView;

  @UiThread
  public TiXianActivity_ViewBinding(TiXianActivity target) {
    // The search covers the whole decor view, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianActivity_ViewBinding(final TiXianActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if rl_left is not in the layout; castView then
    // checks that the view is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable
    // runs, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wx, "field 'mRlWx' and method 'onViewClicked'");
    target.mRlWx = Utils.castView(view, R.id.rl_wx, "field 'mRlWx'", RelativeLayout.class);
    rlWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgWxchose = Utils.findRequiredViewAsType(source, R.id.img_wxchose, "field 'mImgWxchose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_ali, "field 'mRlAli' and method 'onViewClicked'");
    target.mRlAli = Utils.castView(view, R.id.rl_ali, "field 'mRlAli'", RelativeLayout.class);
    rlAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgAlichose = Utils.findRequiredViewAsType(source, R.id.img_alichose, "field 'mImgAlichose'", ImageView.class);
    target.mRlNext = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'mRlNext'", RelativeLayout.class);
    // Bound as an EditText, so the user types into it; the cast fails if the layout uses any other
    // type for tv_tixian_money.
    target.mTvTixianMoney = Utils.findRequiredViewAsType(source, R.id.tv_tixian_money, "field 'mTvTixianMoney'", EditText.class);
    // Only the click is bound here, so the view is not cast.
    view = Utils.findRequiredView(source, R.id.withdraw, "method 'onViewClicked'");
    withdrawView = view;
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
    // Clearing target first makes a repeated call throw before it touches views that are already
    // nulled.
    TiXianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mTvMoney = null;
    target.mRlWx = null;
    target.mImgWxchose = null;
    target.mRlAli = null;
    target.mImgAlichose = null;
    target.mRlNext = null;
    target.mTvTixianMoney = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlWxView.setOnClickListener(null);
    rlWxView = null;
    rlAliView.setOnClickListener(null);
    rlAliView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
  }
}
