/*
 * Binds CancelFragment's PullToRefreshListView, id listview, to mListView from the fragment's
 * view, and unbind clears it. There is no one-argument constructor, so the caller must supply the
 * root view.
 */
package com.belnelin.luliang.ui.me.myguanggao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class CancelFragment_ViewBinding implements Unbinder {
  private CancelFragment target;

  @UiThread
  public CancelFragment_ViewBinding(CancelFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
