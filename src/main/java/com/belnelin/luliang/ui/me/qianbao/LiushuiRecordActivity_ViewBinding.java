/*
 * Attaches LiushuiRecordActivity's header, title, both list views and the three column labels to
 * its fields, and routes clicks on rl_left to the no-argument onViewClicked(). The ListView and
 * the RecyclerView are both looked up whichever mode the activity later chooses, so the layout
 * must contain both. unbind() nulls every field and detaches the one click listener.
 */
package com.belnelin.luliang.ui.me.qianbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class LiushuiRecordActivity_ViewBinding implements Unbinder {
  private LiushuiRecordActivity target;

  /**
   * Only rl_left receives a listener, so it is the one view kept for unbind().
   */
  private View rlLeftView;

  @UiThread
  public LiushuiRecordActivity_ViewBinding(LiushuiRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiushuiRecordActivity_ViewBinding(final LiushuiRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no parameters.
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    // These lookups are required, so a layout lacking any of these ids throws in this constructor.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_txt_0 = Utils.findRequiredViewAsType(source, R.id.tv_txt_0, "field 'tv_txt_0'", TextView.class);
    target.tv_txt_1 = Utils.findRequiredViewAsType(source, R.id.tv_txt_1, "field 'tv_txt_1'", TextView.class);
    target.tv_txt_2 = Utils.findRequiredViewAsType(source, R.id.tv_txt_2, "field 'tv_txt_2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiushuiRecordActivity target = this.target;
    // A second unbind() throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mListview = null;
    target.rv = null;
    target.tv_txt_0 = null;
    target.tv_txt_1 = null;
    target.tv_txt_2 = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
