/*
 * Binds the views of PointNewActivity's layout into the activity's fields, and sends clicks on
 * seven of them to the activity's single onViewClicked method. The constructor finds each view by
 * id and casts it. The views that get click listeners are also kept in this object's own fields.
 * unbind then clears the activity's fields and removes those listeners, so the activity no longer
 * holds views after teardown. A binding can be unbound once; a second call throws.
 */
package com.belnelin.luliang.ui.center.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class PointNewActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is how a repeated unbind is detected.
   */
  private PointNewActivity target;

  /**
   * The clickable views are stored here as well as on the target. unbind clears the target's
   * fields first, so it still needs these references to detach the listeners.
   */
  private View rlLeftView;
  private View rlRightView;
  private View rlLianxuView;
  private View rlDanciView;
  private View imgPointLeftView;
  private View imgPointRightView;
  private View tvFasongView;

  @UiThread
  public PointNewActivity_ViewBinding(PointNewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointNewActivity_ViewBinding(final PointNewActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it in one step. The quoted description goes into the error that
    // Butter Knife raises when the id is missing or the view has the wrong type.
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    // Finding the view and casting it are separate steps here because the raw view is also kept in
    // rlLeftView for later listener removal.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Each anonymous listener captures target, so it keeps the activity reachable until unbind
    // sets the listener back to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven clickable views call the same method, so onViewClicked must tell them apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'");
    target.mRlRight = Utils.castView(view, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTianxu = Utils.findRequiredViewAsType(source, R.id.tv_tianxu, "field 'mTvTianxu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lianxu, "field 'mRlLianxu' and method 'onViewClicked'");
    target.mRlLianxu = Utils.castView(view, R.id.rl_lianxu, "field 'mRlLianxu'", RelativeLayout.class);
    rlLianxuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDanci = Utils.findRequiredViewAsType(source, R.id.tv_danci, "field 'mTvDanci'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_danci, "field 'mRlDanci' and method 'onViewClicked'");
    target.mRlDanci = Utils.castView(view, R.id.rl_danci, "field 'mRlDanci'", RelativeLayout.class);
    rlDanciView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_point_left, "field 'mImgPointLeft' and method 'onViewClicked'");
    target.mImgPointLeft = Utils.castView(view, R.id.img_point_left, "field 'mImgPointLeft'", ImageView.class);
    imgPointLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_point_right, "field 'mImgPointRight' and method 'onViewClicked'");
    target.mImgPointRight = Utils.castView(view, R.id.img_point_right, "field 'mImgPointRight'", ImageView.class);
    imgPointRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fasong, "field 'mTvFasong' and method 'onViewClicked'");
    target.mTvFasong = Utils.castView(view, R.id.tv_fasong, "field 'mTvFasong'", TextView.class);
    tvFasongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are bound without click listeners, so unbind only needs to null their
    // fields.
    target.mLiRight = Utils.findRequiredViewAsType(source, R.id.li_right, "field 'mLiRight'", LinearLayout.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    target.mRlInput = Utils.findRequiredViewAsType(source, R.id.rl_input, "field 'mRlInput'", RelativeLayout.class);
    target.mRlSpeak = Utils.findRequiredViewAsType(source, R.id.rl_speak, "field 'mRlSpeak'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointNewActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on the fields it already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the other steps run, so even a partly completed unbind counts
    // as done.
    this.target = null;

    target.mImgLeft = null;
    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mRlRight = null;
    target.mTvTianxu = null;
    target.mRlLianxu = null;
    target.mTvDanci = null;
    target.mRlDanci = null;
    target.mListview = null;
    target.mImgPointLeft = null;
    target.mImgPointRight = null;
    target.mTvFasong = null;
    target.mLiRight = null;
    target.mEtInput = null;
    target.mRlInput = null;
    target.mRlSpeak = null;

    // Setting the listener to null drops the listener's captured reference to the activity. The
    // view reference is then cleared so this object holds no views.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    rlLianxuView.setOnClickListener(null);
    rlLianxuView = null;
    rlDanciView.setOnClickListener(null);
    rlDanciView = null;
    imgPointLeftView.setOnClickListener(null);
    imgPointLeftView = null;
    imgPointRightView.setOnClickListener(null);
    imgPointRightView = null;
    tvFasongView.setOnClickListener(null);
    tvFasongView = null;
  }
}
