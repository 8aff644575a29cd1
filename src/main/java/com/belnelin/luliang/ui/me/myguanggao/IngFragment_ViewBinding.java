/*
 * Binds the listview in IngFragment's root view to mListView as a PullToRefreshListView, which
 * unbind later nulls. The caller passes the root, as only the two-argument constructor exists.
 */
package com.belnelin.luliang.ui.me.myguanggao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class IngFragment_ViewBinding implements Unbinder {
  private IngFragment target;

  @UiThread
  public IngFragment_ViewBinding(IngFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IngFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
