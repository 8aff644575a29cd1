/*
 * Butter Knife binding for LiushuiRecordAdapter.ViewHolder: the constructor finds three TextViews
 * in one inflated row and stores them in the holder, and unbind clears them again.
 */
package com.belnelin.luliang.ui.me.qianbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class LiushuiRecordAdapter$ViewHolder_ViewBinding implements Unbinder {

	private LiushuiRecordAdapter.ViewHolder target;

	@UiThread
	public LiushuiRecordAdapter$ViewHolder_ViewBinding(LiushuiRecordAdapter.ViewHolder target, View source) {
		this.target = target;

		// Each lookup throws if the row lacks the id or the view is not a TextView, so the item
		// layout must contain all three.
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
		target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
		target.mTvShouyi = Utils.findRequiredViewAsType(source, R.id.tv_shouyi, "field 'mTvShouyi'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LiushuiRecordAdapter.ViewHolder target = this.target;
		// A second unbind fails here, because the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvName = null;
		target.mTvTime = null;
		target.mTvShouyi = null;
	}
}
