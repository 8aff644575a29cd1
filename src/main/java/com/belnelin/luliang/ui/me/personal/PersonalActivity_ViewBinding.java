/*
 * Binds a PersonalActivity's layout views to its fields and sends clicks on seven RelativeLayout
 * rows to the activity's single onViewClicked method, then undoes all of it in unbind. The
 * constructor finds each view by id under a source view, casts it to the field's type and assigns
 * it to the activity. For each clickable row it also keeps the view in a private field, so that
 * unbind can later detach that row's listener. unbind may be called once after construction, and a
 * second call throws.
 */
package com.belnelin.luliang.ui.me.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;
import com.belnelin.luliang.views.RoundImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null in unbind, and that null is how a
   * repeated unbind is detected.
   */
  private PersonalActivity target;

  /**
   * The clickable row views are held here, apart from the activity's fields, so unbind can still
   * reach them to remove their listeners after those fields are cleared.
   */
  private View rlLeftView;

  private View rlTxView;

  private View rlNameView;

  private View rlPhoneView;

  private View rlWxNumView;

  private View rlRenzhengView;

  private View rlChangepwdView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // The window's decor view is used as the search root, so any id in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
    target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
    rlLeftView = view;
    // Butterknife's debouncing listener drops a click that follows another too quickly, so a fast
    // double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All seven rows call the same handler, which has to tell them apart from the clicked view
        // it receives.
        target.onViewClicked(clickedView);
      }
    });
    // Views with no click handling are found and cast in a single call, so a view of the wrong
    // type fails here at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgTx = Utils.findRequiredViewAsType(source, R.id.img_tx, "field 'mImgTx'", RoundImageView.class);
    target.mTvChoserange = Utils.findRequiredViewAsType(source, R.id.tv_choserange, "field 'mTvChoserange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_tx, "field 'mRlTx' and method 'onViewClicked'");
    target.mRlTx = Utils.castView(view, R.id.rl_tx, "field 'mRlTx'", RelativeLayout.class);
    rlTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'mRlName' and method 'onViewClicked'");
    target.mRlName = Utils.castView(view, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
    rlNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone' and method 'onViewClicked'");
    target.mRlPhone = Utils.castView(view, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvWxNum = Utils.findRequiredViewAsType(source, R.id.tv_wxNum, "field 'mTvWxNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wxNum, "field 'mRlWxNum' and method 'onViewClicked'");
    target.mRlWxNum = Utils.castView(view, R.id.rl_wxNum, "field 'mRlWxNum'", RelativeLayout.class);
    rlWxNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_renzheng, "field 'mRlRenzheng' and method 'onViewClicked'");
    target.mRlRenzheng = Utils.castView(view, R.id.rl_renzheng, "field 'mRlRenzheng'", RelativeLayout.class);
    rlRenzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_changepwd, "field 'mRlChangepwd' and method 'onViewClicked'");
    target.mRlChangepwd = Utils.castView(view, R.id.rl_changepwd, "field 'mRlChangepwd'", RelativeLayout.class);
    rlChangepwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRenzhengState = Utils.findRequiredViewAsType(source, R.id.tv_renzheng_state, "field 'tvRenzhengState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalActivity target = this.target;
    // Clearing this.target just after the check makes a second unbind throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field on the activity is null, so activity code that uses them
    // must not run after unbind.
    target.mRlLeft = null;
    target.mTvTitle = null;
    target.mImgTx = null;
    target.mTvChoserange = null;
    target.mRlTx = null;
    target.mTvName = null;
    target.mRlName = null;
    target.mTvPhone = null;
    target.mRlPhone = null;
    target.mTvWxNum = null;
    target.mRlWxNum = null;
    target.mRlRenzheng = null;
    target.mRlChangepwd = null;
    target.tvRenzhengState = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity, so these views can no longer call into it.
    rlLeftView.setOnClickListener(null);
    rlLeftView = null;
    rlTxView.setOnClickListener(null);
    rlTxView = null;
    rlNameView.setOnClickListener(null);
    rlNameView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlWxNumView.setOnClickListener(null);
    rlWxNumView = null;
    rlRenzhengView.setOnClickListener(null);
    rlRenzhengView = null;
    rlChangepwdView.setOnClickListener(null);
    rlChangepwdView = null;
  }
}
