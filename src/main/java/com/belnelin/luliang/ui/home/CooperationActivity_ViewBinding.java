/*
 * Connects a CooperationActivity's layout views to its fields, sends clicks from three views to
 * its OnClick method, and later undoes both. The constructor looks up each view by id under a root
 * view (the window's decor view by default), and wires debouncing listeners that pass the clicked
 * view on, so OnClick must tell the three apart by id. unbind works only once per binding; it
 * nulls the target's fields and removes the listeners.
 */
package com.belnelin.luliang.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnelin.luliang.R;

public class CooperationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  private CooperationActivity target;

  /**
   * Kept only so unbind can remove this view's listener, since the activity has no field for it.
   */
  private View rlLeftView;

  private View navigationView;

  private View buyNowView;

  @UiThread
  public CooperationActivity_ViewBinding(CooperationActivity target) {
    // The decor view is used as the root so that any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CooperationActivity_ViewBinding(final CooperationActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing or the view has another type, Butter Knife throws IllegalStateException,
    // naming the quoted field, so the layout must contain every view bound here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.ly_ad = Utils.findRequiredViewAsType(source, R.id.ly_ad, "field 'ly_ad'", LinearLayout.class);
    // view_bg is bound as a plain View, so no cast is checked.
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", SimpleDraweeView.class);
    target.mTextdelivery = Utils.findRequiredViewAsType(source, R.id.Service_delivery, "field 'mTextdelivery'", TextView.class);
    target.mTexthours = Utils.findRequiredViewAsType(source, R.id.business_hours, "field 'mTexthours'", TextView.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.site_name, "field 'site'", TextView.class);
    target.ad0 = Utils.findRequiredViewAsType(source, R.id.ad0, "field 'ad0'", TextView.class);
    target.ad1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'ad1'", TextView.class);
    target.ad2 = Utils.findRequiredViewAsType(source, R.id.ad2, "field 'ad2'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_brief, "field 'mWebView'", WebView.class);
    target.mCouponsLinearLayout = Utils.findRequiredViewAsType(source, R.id.Coupons_LinearLayout, "field 'mCouponsLinearLayout'", LinearLayout.class);
    target.mRecyclercouponView = Utils.findRequiredViewAsType(source, R.id.Recycler_coupon, "field 'mRecyclercouponView'", RecyclerView.class);
    target.mTextViewPrice = Utils.findRequiredViewAsType(source, R.id.Price_paid, "field 'mTextViewPrice'", TextView.class);
    // These three views are looked up only for their clicks; the text names the method so a
    // missing id reports which handler needed it.
    view = Utils.findRequiredView(source, R.id.rl_left, "method 'OnClick'");
    rlLeftView = view;
    // The debouncing listener drops further clicks until the main thread has run again, so a quick
    // double tap calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navigation, "method 'OnClick'");
    navigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Buy_Now, "method 'OnClick'");
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CooperationActivity target = this.target;
    // A second unbind fails here instead of silently clearing fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlRight = null;
    target.ly_ad = null;
    target.view_bg = null;
    target.tv_phone = null;
    target.imgTitle = null;
    target.mTextdelivery = null;
    target.mTexthours = null;
    target.site = null;
    target.ad0 = null;
    target.ad1 = null;
    target.ad2 = null;
    target.mWebView = null;
    target.mCouponsLinearLayout = null;
    target.mRecyclercouponView = null;
    target.mTextViewPrice = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the activity reachable.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    navigationView.setOnClickListener(null);
    navigationView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
  }
}
