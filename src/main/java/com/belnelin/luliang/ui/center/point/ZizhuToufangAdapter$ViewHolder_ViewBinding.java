/*
 * Fills a ZizhuToufangAdapter.ViewHolder with the three text views of one list row, and clears
 * them again in unbind. These fields have no listeners, so unbind only needs to null them.
 */
package com.belnelin.luliang.ui.center.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class ZizhuToufangAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ZizhuToufangAdapter.ViewHolder target;

  @UiThread
  public ZizhuToufangAdapter$ViewHolder_ViewBinding(ZizhuToufangAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the row layout lacks the id or the view is
    // not a TextView.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZizhuToufangAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvState = null;
  }
}
