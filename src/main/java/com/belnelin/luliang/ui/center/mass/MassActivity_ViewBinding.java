/*
 * Binds MassActivity's layout views to its fields and sends clicks on eleven views to its single
 * onViewClicked method, under ButterKnife's Unbinder contract. The one-argument constructor takes
 * the window's decor view as the search root and passes it to the two-argument one. That
 * constructor looks up each required view by id and casts it into the activity field. For each
 * clickable view it also keeps the view in a private field and attaches a debouncing listener.
 * unbind undoes this: it nulls the activity fields and detaches the listeners kept here, and it
 * can succeed only once per instance.
 */
package com.belnelin.luliang.ui.center.mass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

/**
 * Holds the activity from construction until unbind; a null target means the bindings are already
 * cleared.
 */
public class MassActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, so a second unbind call hits the exception instead of clearing
   * twice.
   */
  private MassActivity target;

  /**
   * Each of these keeps a clickable view so unbind can remove its listener after the activity's
   * own field is nulled; tvGgguizeView has no matching activity field and exists only for that
   * purpose.
   */
  private View rlLeftView;
  private View rlFanweichoseView;
  private View rlAddView;
  private View rlDelView;
  private View rlTfTimeView;
  private View rlStartTimeView;
  private View rlDayMaxnumView;
  private View tvMyduanyuView;
  private View imgChoseShouquanView;
  private View rlFasongView;
  private View tvGgguizeView;

  /**
   * Searches from the decor view, so this works only once setContentView has put the layout into
   * the window; called earlier, the required lookups find nothing and fail.
   */
  @UiThread
  public MassActivity_ViewBinding(MassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MassActivity_ViewBinding(final MassActivity target, View source) {
    this.target = target;

    // Reused for every clickable lookup; its value is copied into the matching private field
    // before the next lookup overwrites it.
    View view;
    // Finding and casting are split here, unlike for plain fields, because the uncast View is also
    // needed for the listener. The description string names the field and method and appears in
    // the error when the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eleven listeners call the same method with the clicked view, so the activity must
        // tell the sources apart by that view.
        target.onViewClicked(p0);
      }
    });
    // Views with no click binding are found and cast in one call and are not kept here, because
    // unbind only has to null the activity's field for them.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvChoserange = Utils.findRequiredViewAsType(source, R.id.tv_choserange, "field 'mTvChoserange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fanweichose, "field 'mRlFanweichose' and method 'onViewClicked'");
    target.mRlFanweichose = Utils.castView(view, R.id.rl_fanweichose, "field 'mRlFanweichose'", RelativeLayout.class);
    rlFanweichoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'mRlAdd' and method 'onViewClicked'");
    target.mRlAdd = Utils.castView(view, R.id.rl_add, "field 'mRlAdd'", RelativeLayout.class);
    rlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_del, "field 'mRlDel' and method 'onViewClicked'");
    target.mRlDel = Utils.castView(view, R.id.rl_del, "field 'mRlDel'", RelativeLayout.class);
    rlDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", TextView.class);
    target.mTvT = Utils.findRequiredViewAsType(source, R.id.tv_t, "field 'mTvT'", TextView.class);
    // The radio buttons and their group get fields only; no click or check listener is attached to
    // them here.
    target.mRbDanbo = Utils.findRequiredViewAsType(source, R.id.rb_danbo, "field 'mRbDanbo'", RadioButton.class);
    target.mRbLianxu = Utils.findRequiredViewAsType(source, R.id.rb_lianxu, "field 'mRbLianxu'", RadioButton.class);
    target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
    target.mTvTfTime = Utils.findRequiredViewAsType(source, R.id.tv_tf_time, "field 'mTvTfTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tf_time, "field 'mRlTfTime' and method 'onViewClicked'");
    target.mRlTfTime = Utils.castView(view, R.id.rl_tf_time, "field 'mRlTfTime'", RelativeLayout.class);
    rlTfTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_start_time, "field 'mRlStartTime' and method 'onViewClicked'");
    target.mRlStartTime = Utils.castView(view, R.id.rl_start_time, "field 'mRlStartTime'", RelativeLayout.class);
    rlStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDayMaxnum = Utils.findRequiredViewAsType(source, R.id.tv_day_maxnum, "field 'mTvDayMaxnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_day_maxnum, "field 'mRlDayMaxnum' and method 'onViewClicked'");
    target.mRlDayMaxnum = Utils.castView(view, R.id.rl_day_maxnum, "field 'mRlDayMaxnum'", RelativeLayout.class);
    rlDayMaxnumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myduanyu, "field 'mTvMyduanyu' and method 'onViewClicked'");
    target.mTvMyduanyu = Utils.castView(view, R.id.tv_myduanyu, "field 'mTvMyduanyu'", TextView.class);
    tvMyduanyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvZiNum = Utils.findRequiredViewAsType(source, R.id.tv_zi_num, "field 'mTvZiNum'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_chose_shouquan, "field 'mImgChoseShouquan' and method 'onViewClicked'");
    target.mImgChoseShouquan = Utils.castView(view, R.id.img_chose_shouquan, "field 'mImgChoseShouquan'", ImageView.class);
    imgChoseShouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fasong, "field 'mRlFasong' and method 'onViewClicked'");
    target.mRlFasong = Utils.castView(view, R.id.rl_fasong, "field 'mRlFasong'", RelativeLayout.class);
    rlFasongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has a click binding but no activity field, so only the method is named in the
    // description and nothing on the target is assigned.
    view = Utils.findRequiredView(source, R.id.tv_ggguize, "method 'onViewClicked'");
    tvGgguizeView = view;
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
    // The target is copied to a local and the field nulled before any clearing, so an exception
    // partway through still leaves the binding marked as cleared.
    MassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these stops the activity from holding views after unbind, whatever its own lifecycle
    // does.
    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mTvChoserange = null;
    target.mRlFanweichose = null;
    target.mRlAdd = null;
    target.mRlDel = null;
    target.mEtNum = null;
    target.mTvT = null;
    target.mRbDanbo = null;
    target.mRbLianxu = null;
    target.mRadiogroup = null;
    target.mTvTfTime = null;
    target.mRlTfTime = null;
    target.mTvStartTime = null;
    target.mRlStartTime = null;
    target.mTvDayMaxnum = null;
    target.mRlDayMaxnum = null;
    target.mTvMyduanyu = null;
    target.mTvZiNum = null;
    target.mEtContent = null;
    target.mTvMoney = null;
    target.mImgChoseShouquan = null;
    target.mRlFasong = null;

    // Each listener's inner class captures the activity, so clearing it drops the view's reference
    // back to the activity; the listener is removed before the field is nulled because the field
    // is the only handle on that view.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlFanweichoseView.setOnClickListener(null);
    rlFanweichoseView = null;
    rlAddView.setOnClickListener(null);
    rlAddView = null;
    rlDelView.setOnClickListener(null);
    rlDelView = null;
    rlTfTimeView.setOnClickListener(null);
    rlTfTimeView = null;
    rlStartTimeView.setOnClickListener(null);
    rlStartTimeView = null;
    rlDayMaxnumView.setOnClickListener(null);
    rlDayMaxnumView = null;
    tvMyduanyuView.setOnClickListener(null);
    tvMyduanyuView = null;
    imgChoseShouquanView.setOnClickListener(null);
    imgChoseShouquanView = null;
    rlFasongView.setOnClickListener(null);
    rlFasongView = null;
    tvGgguizeView.setOnClickListener(null);
    tvGgguizeView = null;
  }
}
