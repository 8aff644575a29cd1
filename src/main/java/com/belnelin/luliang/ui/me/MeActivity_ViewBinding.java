/*
 * Connects MeActivity to its layout. Each required view is looked up in a root view, cast and
 * stored on the activity, and sixteen views get a listener that passes the clicked view to
 * target.onViewClicked. Because all clicks share that one method, the activity has to tell them
 * apart by the view it receives. The constructor needs the layout to exist already. unbind
 * reverses the work once, and a second call throws.
 */
package com.belnelin.luliang.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;
import com.belnelin.luliang.views.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so it also serves as the bound or unbound flag.
   */
  private MeActivity target;
  /**
   * These sixteen fields keep every view that was given a listener, so unbind can remove exactly
   * those listeners.
   */
  private View mImgTxView;
  private View mRlMyshebeiView;
  private View mRlGuanggaoPlanView;
  private View mRlGuanggaoShouyiView;
  private View mRlMyguanggaoView;
  private View mRlGuanggaoSmView;
  private View mRlMyduanyuView;
  private View mRlMyqianbaoView;
  private View mRlSettingView;
  private View mRlPersonalLmView;
  private View mRlAboutView;
  private View mRlDevTimeView;
  private View mInvitationCodeView;
  private View mRlCouponView;
  private View mRlRenzhengView;
  private View mRlXieyiView;

  @UiThread
  public MeActivity_ViewBinding(MeActivity target) {
    // Searches the window's decor view, so this works only after MeActivity has set its content
    // view; before that the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeActivity_ViewBinding(final MeActivity target, View source) {
    // Stored before any lookup so unbind can later tell whether the binding is still live.
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException quoting this description when the id is
    // missing from the layout, so a renamed layout id fails here when the screen opens.
    view = Utils.findRequiredView(source, R.id.img_tx, "field 'mImgTx' and method 'onViewClicked'");
    // castView throws if the view found is not a RoundImageView, for example if the layout changes
    // it to a plain ImageView.
    target.mImgTx = Utils.castView(view, R.id.img_tx, "field 'mImgTx'", RoundImageView.class);
    mImgTxView = view;
    // The debouncing listener drops a click that follows another debounced click too closely, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, which onViewClicked can check by id.
        target.onViewClicked(p0);
      }
    });
    // Every clickable row repeats the same three steps: find it, store it cast on the activity and
    // in a local field, then route its clicks.
    view = Utils.findRequiredView(source, R.id.rl_myshebei, "field 'mRlMyshebei' and method 'onViewClicked'");
    target.mRlMyshebei = Utils.castView(view, R.id.rl_myshebei, "field 'mRlMyshebei'", RelativeLayout.class);
    mRlMyshebeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guanggao_plan, "field 'mRlGuanggaoPlan' and method 'onViewClicked'");
    target.mRlGuanggaoPlan = Utils.castView(view, R.id.rl_guanggao_plan, "field 'mRlGuanggaoPlan'", RelativeLayout.class);
    mRlGuanggaoPlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guanggao_shouyi, "field 'mRlGuanggaoShouyi' and method 'onViewClicked'");
    target.mRlGuanggaoShouyi = Utils.castView(view, R.id.rl_guanggao_shouyi, "field 'mRlGuanggaoShouyi'", RelativeLayout.class);
    mRlGuanggaoShouyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myguanggao, "field 'mRlMyguanggao' and method 'onViewClicked'");
    target.mRlMyguanggao = Utils.castView(view, R.id.rl_myguanggao, "field 'mRlMyguanggao'", RelativeLayout.class);
    mRlMyguanggaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guanggao_sm, "field 'mRlGuanggaoSm' and method 'onViewClicked'");
    target.mRlGuanggaoSm = Utils.castView(view, R.id.rl_guanggao_sm, "field 'mRlGuanggaoSm'", RelativeLayout.class);
    mRlGuanggaoSmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myduanyu, "field 'mRlMyduanyu' and method 'onViewClicked'");
    target.mRlMyduanyu = Utils.castView(view, R.id.rl_myduanyu, "field 'mRlMyduanyu'", RelativeLayout.class);
    mRlMyduanyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_myqianbao, "field 'mRlMyqianbao' and method 'onViewClicked'");
    target.mRlMyqianbao = Utils.castView(view, R.id.rl_myqianbao, "field 'mRlMyqianbao'", RelativeLayout.class);
    mRlMyqianbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'mRlSetting' and method 'onViewClicked'");
    target.mRlSetting = Utils.castView(view, R.id.rl_setting, "field 'mRlSetting'", RelativeLayout.class);
    mRlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_personal_lm, "field 'mRlPersonalLm' and method 'onViewClicked'");
    target.mRlPersonalLm = Utils.castView(view, R.id.rl_personal_lm, "field 'mRlPersonalLm'", RelativeLayout.class);
    mRlPersonalLmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onViewClicked'");
    target.mRlAbout = Utils.castView(view, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
    mRlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity field here is named rl_dev_time, unlike its neighbours, and unbind clears it
    // under that name.
    view = Utils.findRequiredView(source, R.id.rl_dev_time, "field 'rl_dev_time' and method 'onViewClicked'");
    target.rl_dev_time = Utils.castView(view, R.id.rl_dev_time, "field 'rl_dev_time'", RelativeLayout.class);
    mRlDevTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is my_Invitation_code while the activity field is mInvitation_code, so
    // renaming either one means editing this line and unbind.
    view = Utils.findRequiredView(source, R.id.my_Invitation_code, "field 'mInvitation_code' and method 'onViewClicked'");
    target.mInvitation_code = Utils.castView(view, R.id.my_Invitation_code, "field 'mInvitation_code'", RelativeLayout.class);
    mInvitationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These seven views are only looked up and cast. They get no listener, so unbind only nulls
    // their fields.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'mTvJifen'", TextView.class);
    target.mTvRenzhengType = Utils.findRequiredViewAsType(source, R.id.tv_renzheng_type, "field 'mTvRenzhengType'", TextView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.ry_agreement = Utils.findRequiredViewAsType(source, R.id.ry_agreement, "field 'ry_agreement'", RelativeLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    // rl_coupon, rl_renzheng and rl_xieyi only route clicks. The activity gets no field for them,
    // so these local View fields are the only references kept to them here.
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'onViewClicked'");
    mRlCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_renzheng, "method 'onViewClicked'");
    mRlRenzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xieyi, "method 'onViewClicked'");
    mRlXieyiView = view;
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
    // The field is read into a local and nulled first, so a second call hits the null check and
    // throws instead of clearing twice.
    MeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty activity fields set in the constructor are nulled here.
    target.mImgTx = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mTvJifen = null;
    target.mTvRenzhengType = null;
    target.mRlMyshebei = null;
    target.mRlGuanggaoPlan = null;
    target.mRlGuanggaoShouyi = null;
    target.mRlMyguanggao = null;
    target.mRlGuanggaoSm = null;
    target.mRlMyduanyu = null;
    target.mRlMyqianbao = null;
    target.mRlSetting = null;
    target.mRlPersonalLm = null;
    target.mRlAbout = null;
    target.mSmartRefresh = null;
    target.rl_dev_time = null;
    target.mInvitation_code = null;
    target.ry_agreement = null;
    target.webview = null;

    // Each anonymous listener holds the final target. Removing the listener drops that reference
    // from the view back to the activity.
    mImgTxView.setOnClickListener(null);
    mImgTxView = null;
    mRlMyshebeiView.setOnClickListener(null);
    mRlMyshebeiView = null;
    mRlGuanggaoPlanView.setOnClickListener(null);
    mRlGuanggaoPlanView = null;
    mRlGuanggaoShouyiView.setOnClickListener(null);
    mRlGuanggaoShouyiView = null;
    mRlMyguanggaoView.setOnClickListener(null);
    mRlMyguanggaoView = null;
    mRlGuanggaoSmView.setOnClickListener(null);
    mRlGuanggaoSmView = null;
    mRlMyduanyuView.setOnClickListener(null);
    mRlMyduanyuView = null;
    mRlMyqianbaoView.setOnClickListener(null);
    mRlMyqianbaoView = null;
    mRlSettingView.setOnClickListener(null);
    mRlSettingView = null;
    mRlPersonalLmView.setOnClickListener(null);
    mRlPersonalLmView = null;
    mRlAboutView.setOnClickListener(null);
    mRlAboutView = null;
    mRlDevTimeView.setOnClickListener(null);
    mRlDevTimeView = null;
    mInvitationCodeView.setOnClickListener(null);
    mInvitationCodeView = null;
    mRlCouponView.setOnClickListener(null);
    mRlCouponView = null;
    mRlRenzhengView.setOnClickListener(null);
    mRlRenzhengView = null;
    mRlXieyiView.setOnClickListener(null);
    mRlXieyiView = null;
  }
}
