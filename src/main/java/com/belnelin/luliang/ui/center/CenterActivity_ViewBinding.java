/*
 * Wires CenterActivity's annotated fields and its onViewClicked handler to views found under a
 * root view, and undoes that wiring in unbind. Each clickable row gets a debouncing listener that
 * forwards the clicked view to onViewClicked. The row views are also kept in fields of this class
 * so unbind can detach their listeners after clearing the activity's references.
 */
package com.belnelin.luliang.ui.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class CenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private CenterActivity target;

  private View liCancelView;

  private View liPointView;

  private View liMassView;

  private View liCircleView;

  @UiThread
  public CenterActivity_ViewBinding(CenterActivity target) {
    // With only an activity given, lookups start from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterActivity_ViewBinding(final CenterActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming 'imgPoint' if the id is missing or the view is not an
    // ImageView.
    target.imgPoint = Utils.findRequiredViewAsType(source, R.id.img_point, "field 'imgPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.li_point, "field 'liPoint' and method 'onViewClicked'");
    target.liPoint = Utils.castView(view, R.id.li_point, "field 'liPoint'", LinearLayout.class);
    liPointView = view;
    // The debouncing listener drops clicks that arrive too close together, so a fast double tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_mass, "field 'liMass' and method 'onViewClicked'");
    target.liMass = Utils.castView(view, R.id.li_mass, "field 'liMass'", LinearLayout.class);
    liMassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_circle, "field 'liCircle' and method 'onViewClicked'");
    target.liCircle = Utils.castView(view, R.id.li_circle, "field 'liCircle'", LinearLayout.class);
    liCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.li_cancel, "field 'liCancel' and method 'onViewClicked'");
    target.liCancel = Utils.castView(view, R.id.li_cancel, "field 'liCancel'", LinearLayout.class);
    liCancelView = view;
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
    CenterActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPoint = null;
    target.liPoint = null;
    target.liMass = null;
    target.liCircle = null;
    target.liCancel = null;

    // Listeners are detached so the views no longer hold references back to the activity through
    // the anonymous classes.
    liPointView.setOnClickListener(null);
    liPointView = null;
    liMassView.setOnClickListener(null);
    liMassView = null;
    liCircleView.setOnClickListener(null);
    liCircleView = null;
    liCancelView.setOnClickListener(null);
    liCancelView = null;
  }
}
