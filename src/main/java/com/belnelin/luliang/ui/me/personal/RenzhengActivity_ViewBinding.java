/*
 * Binds the views of a RenzhengActivity layout to the activity's fields and routes clicks on six
 * of them to the activity's one onViewClicked(View) handler. The two-argument constructor looks up
 * each view by id under the source view and casts it to the field's type. The six clickable views
 * are also kept in this object's own fields, so that unbind can take their listeners off again.
 * unbind clears the activity's fields and those listeners, and it may run only once, because a
 * second call throws.
 */
package com.belnelin.luliang.ui.me.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnelin.luliang.R;

public class RenzhengActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, so null here means the bindings are
   * already gone.
   */
  private RenzhengActivity target;

  /**
   * Each of these view fields exists only so that unbind can remove the click listener it set on
   * that view.
   */
  private View rlLeftView;

  private View rlSfzUpView;

  private View rlSfzDownView;

  private View rlSubmitShenheView;

  private View imgUpView;

  private View imgDownView;

  @UiThread
  public RenzhengActivity_ViewBinding(RenzhengActivity target) {
    // Searches the whole window, so the activity's content view must already be set, or the
    // required lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenzhengActivity_ViewBinding(final RenzhengActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error quoting this description string when the id is missing
    // or has another type.
    target.mProgressDown = Utils.findRequiredViewAsType(source, R.id.progress_down, "field 'mProgressDown'", ProgressBar.class);
    target.mProgressUp = Utils.findRequiredViewAsType(source, R.id.progress_up, "field 'mProgressUp'", ProgressBar.class);
    // Found as a plain View first and then cast, because the same view is also stored in
    // rlLeftView and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners pass the clicked view, so onViewClicked must tell them apart by that
        // view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_sfz_up, "field 'mRlSfzUp' and method 'onViewClicked'");
    target.mRlSfzUp = Utils.castView(view, R.id.rl_sfz_up, "field 'mRlSfzUp'", RelativeLayout.class);
    rlSfzUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sfz_down, "field 'mRlSfzDown' and method 'onViewClicked'");
    target.mRlSfzDown = Utils.castView(view, R.id.rl_sfz_down, "field 'mRlSfzDown'", RelativeLayout.class);
    rlSfzDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit_shenhe, "field 'mRlSubmitShenhe' and method 'onViewClicked'");
    target.mRlSubmitShenhe = Utils.castView(view, R.id.rl_submit_shenhe, "field 'mRlSubmitShenhe'", RelativeLayout.class);
    rlSubmitShenheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two camera-icon ImageViews get no listener; only their SimpleDraweeView neighbours take
    // clicks.
    target.mImgUpxiangji = Utils.findRequiredViewAsType(source, R.id.img_upxiangji, "field 'mImgUpxiangji'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_up, "field 'mImgUp' and method 'onViewClicked'");
    target.mImgUp = Utils.castView(view, R.id.img_up, "field 'mImgUp'", SimpleDraweeView.class);
    imgUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgDownxj = Utils.findRequiredViewAsType(source, R.id.img_downxj, "field 'mImgDownxj'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_down, "field 'mImgDown' and method 'onViewClicked'");
    target.mImgDown = Utils.castView(view, R.id.img_down, "field 'mImgDown'", SimpleDraweeView.class);
    imgDownView = view;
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
    RenzhengActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes any later call fail the null check above.
    this.target = null;

    // Nulling the fields stops the activity from keeping references to views that are being torn
    // down.
    target.mProgressDown = null;
    target.mProgressUp = null;
    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mRlSfzUp = null;
    target.mRlSfzDown = null;
    target.mRlSubmitShenhe = null;
    target.mImgUpxiangji = null;
    target.mImgUp = null;
    target.mImgDownxj = null;
    target.mImgDown = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity through the
    // captured target.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlSfzUpView.setOnClickListener(null);
    rlSfzUpView = null;
    rlSfzDownView.setOnClickListener(null);
    rlSfzDownView = null;
    rlSubmitShenheView.setOnClickListener(null);
    rlSubmitShenheView = null;
    imgUpView.setOnClickListener(null);
    imgUpView = null;
    imgDownView.setOnClickListener(null);
    imgDownView = null;
  }
}
