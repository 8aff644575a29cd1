/*
 * Binds the listview in DaiFuKuanFragment's root view to mListView as a PullToRefreshListView,
 * which unbind later nulls. The caller must pass the root view, since no one-argument constructor
 * exists.
 */
package com.belnelin.luliang.ui.me.myguanggao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class DaiFuKuanFragment_ViewBinding implements Unbinder {
  private DaiFuKuanFragment target;

  @UiThread
  public DaiFuKuanFragment_ViewBinding(DaiFuKuanFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaiFuKuanFragment target = this.target;
    // Throws if unbind already ran, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
