/*
 * Binds the four views of PersonalLmActivity's layout and gives only the left title-bar area a
 * click listener. That listener calls the activity's no-argument onViewClicked. The one-argument
 * constructor searches the activity's whole window. unbind nulls the fields, removes the one
 * listener, and throws if it is called a second time.
 */
package com.belnelin.luliang.ui.me.personallm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class PersonalLmActivity_ViewBinding implements Unbinder {
  private PersonalLmActivity target;

  /**
   * Kept only so that unbind can clear the listener on the left area.
   */
  private View rlLeftView;

  @UiThread
  public PersonalLmActivity_ViewBinding(PersonalLmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalLmActivity_ViewBinding(final PersonalLmActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no parameter, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // rl_right is bound for the activity's use but gets no click listener.
    target.mRlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'mRlRight'", RelativeLayout.class);
    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalLmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind fail the null check above.
    this.target = null;

    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mRlRight = null;
    target.mListview = null;

    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
  }
}
