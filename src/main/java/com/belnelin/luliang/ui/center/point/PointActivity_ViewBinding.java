/*
 * Connects the views of a PointActivity layout to that activity's fields and sends their clicks to
 * its onViewClicked method. The constructor looks up each required view by id, casts it to the
 * field's type, and attaches click listeners. unbind reverses this once: it clears the fields,
 * removes the listeners and drops its own references. It runs on the UI thread, and unbind must
 * follow construction exactly once.
 */
package com.belnelin.luliang.ui.center.point;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class PointActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private PointActivity target;

  /**
   * These keep the clickable views, including li_duanyu, which has no field on the activity, so
   * unbind can remove their listeners.
   */
  private View rlLeftView;
  private View rlRightView;
  private View rlLianxuView;
  private View rlDanciView;
  private View liDuanyuView;

  @UiThread
  public PointActivity_ViewBinding(PointActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole content
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointActivity_ViewBinding(final PointActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // A debouncing listener drops rapid repeat clicks; each click goes to the same onViewClicked,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onViewClicked'");
    target.mRlRight = Utils.castView(view, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    rlRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTianxu = Utils.findRequiredViewAsType(source, R.id.tv_tianxu, "field 'mTvTianxu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_lianxu, "field 'mRlLianxu' and method 'onViewClicked'");
    target.mRlLianxu = Utils.castView(view, R.id.rl_lianxu, "field 'mRlLianxu'", RelativeLayout.class);
    rlLianxuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDanci = Utils.findRequiredViewAsType(source, R.id.tv_danci, "field 'mTvDanci'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_danci, "field 'mRlDanci' and method 'onViewClicked'");
    target.mRlDanci = Utils.castView(view, R.id.rl_danci, "field 'mRlDanci'", RelativeLayout.class);
    rlDanciView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    target.mImgSpeak = Utils.findRequiredViewAsType(source, R.id.img_speak, "field 'mImgSpeak'", ImageView.class);
    target.mTvMyduanyu = Utils.findRequiredViewAsType(source, R.id.tv_myduanyu, "field 'mTvMyduanyu'", TextView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_input'", EditText.class);
    // This view is only used as a click target, so it gets a listener but is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.li_duanyu, "method 'onViewClicked'");
    liDuanyuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointActivity target = this.target;
    // Calling unbind a second time fails here rather than clearing fields on a target that has
    // already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding, and any later use
    // of them shows up as a null access.
    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mRlRight = null;
    target.mTvTianxu = null;
    target.mRlLianxu = null;
    target.mTvDanci = null;
    target.mRlDanci = null;
    target.mListview = null;
    target.mImgSpeak = null;
    target.mTvMyduanyu = null;
    target.et_input = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener's captured target.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
    rlLianxuView.setOnClickListener(null);
    rlLianxuView = null;
    rlDanciView.setOnClickListener(null);
    rlDanciView = null;
    liDuanyuView.setOnClickListener(null);
    liDuanyuView = null;
  }
}
