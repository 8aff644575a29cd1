/*
 * Fills one list row's holder with its avatar view and three text views, looked up under the row
 * view passed in. There is only a two-argument constructor, because the holder is not an activity
 * and its source is the inflated row. unbind nulls the four fields, and a second call throws.
 */
package com.belnelin.luliang.ui.me.personallm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;
import com.belnelin.luliang.views.RoundImageView;

public class PersonalLmAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonalLmAdapter.ViewHolder target;

  @UiThread
  public PersonalLmAdapter$ViewHolder_ViewBinding(PersonalLmAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImgTx = Utils.findRequiredViewAsType(source, R.id.img_tx, "field 'mImgTx'", RoundImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvWxNum = Utils.findRequiredViewAsType(source, R.id.tv_wxNum, "field 'mTvWxNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalLmAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later call fail the null check above.
    this.target = null;

    target.mImgTx = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvWxNum = null;
  }
}
