/*
 * Fills a PointAdapter.ViewHolder's four view fields from one inflated row view, and clears them
 * again on unbind, which may run only once.
 */
package com.belnelin.luliang.ui.center.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;
import com.belnelin.luliang.views.RoundImageView;

public class PointAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PointAdapter.ViewHolder target;

  @UiThread
  public PointAdapter$ViewHolder_ViewBinding(PointAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", RoundImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mLin = Utils.findRequiredViewAsType(source, R.id.on_LinearLayout, "field 'mLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTvTime = null;
    target.mTvMsg = null;
    target.mLin = null;
  }
}
