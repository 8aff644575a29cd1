/*
 * Connects the order-details screen's views to the fields of an OrderDetailsActivity, and routes
 * three clickable rows to its onViewClicked handler. The constructor looks up every view by id in
 * the given root and assigns it to the activity, failing if any id is absent. Views that get a
 * listener are also kept here, because unbind clears the activity's fields first and still has to
 * detach those listeners afterwards. The two methods must run in order, bind once and unbind once;
 * a second unbind throws.
 */
package com.belnelin.luliang.ui.me.myguanggao;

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

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from binding until unbind; null marks the bindings as already cleared.
   */
  private OrderDetailsActivity target;

  /**
   * These three refer to the same views as the activity's fields, kept so unbind can remove their
   * listeners after those fields are nulled.
   */
  private View mRlLeftView;
  private View mRlCancelView;
  private View mRlFukuanView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // An activity is bound against its window's decor view, so lookups cover the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description string only names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    mRlLeftView = view;
    // The debouncing listener drops rapid repeated taps, so one burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable rows call the same handler; the activity tells them apart by the
        // view's id.
        target.onViewClicked(p0);
      }
    });
    // These views only need a field, so lookup and cast happen in one call and no extra reference
    // is kept.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'mTvOrderNum'", TextView.class);
    target.mTvFabuName = Utils.findRequiredViewAsType(source, R.id.tv_fabu_name, "field 'mTvFabuName'", TextView.class);
    target.mTvGuanggaoType = Utils.findRequiredViewAsType(source, R.id.tv_guanggao_type, "field 'mTvGuanggaoType'", TextView.class);
    target.mTvFanwei = Utils.findRequiredViewAsType(source, R.id.tv_fanwei, "field 'mTvFanwei'", TextView.class);
    target.mTvTfNum = Utils.findRequiredViewAsType(source, R.id.tv_tf_num, "field 'mTvTfNum'", TextView.class);
    target.mTvTfTime = Utils.findRequiredViewAsType(source, R.id.tv_tf_time, "field 'mTvTfTime'", TextView.class);
    target.mTvStfTime = Utils.findRequiredViewAsType(source, R.id.tv_STF_time, "field 'mTvStfTime'", TextView.class);
    target.mTvTfContent = Utils.findRequiredViewAsType(source, R.id.tv_tf_content, "field 'mTvTfContent'", TextView.class);
    target.mTvAllmoney = Utils.findRequiredViewAsType(source, R.id.tv_allmoney, "field 'mTvAllmoney'", TextView.class);
    target.mTvHastfNum = Utils.findRequiredViewAsType(source, R.id.tv_hastf_num, "field 'mTvHastfNum'", TextView.class);
    target.mTvHasxfMoney = Utils.findRequiredViewAsType(source, R.id.tv_hasxf_money, "field 'mTvHasxfMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_cancel, "field 'mRlCancel' and method 'onViewClicked'");
    target.mRlCancel = Utils.castView(view, R.id.rl_cancel, "field 'mRlCancel'", RelativeLayout.class);
    mRlCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fukuan, "field 'mRlFukuan' and method 'onViewClicked'");
    target.mRlFukuan = Utils.castView(view, R.id.rl_fukuan, "field 'mRlFukuan'", RelativeLayout.class);
    mRlFukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLiButton = Utils.findRequiredViewAsType(source, R.id.li_button, "field 'mLiButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // Stops a second unbind from running on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mTvOrderNum = null;
    target.mTvFabuName = null;
    target.mTvGuanggaoType = null;
    target.mTvFanwei = null;
    target.mTvTfNum = null;
    target.mTvTfTime = null;
    target.mTvStfTime = null;
    target.mTvTfContent = null;
    target.mTvAllmoney = null;
    target.mTvHastfNum = null;
    target.mTvHasxfMoney = null;
    target.mRlCancel = null;
    target.mRlFukuan = null;
    target.mLiButton = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    mRlLeftView.setOnClickListener(null);
    mRlLeftView = null;
    mRlCancelView.setOnClickListener(null);
    mRlCancelView = null;
    mRlFukuanView.setOnClickListener(null);
    mRlFukuanView = null;
  }
}
