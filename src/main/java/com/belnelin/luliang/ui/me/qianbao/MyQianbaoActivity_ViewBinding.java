/*
 * Butter Knife binding for MyQianbaoActivity: it finds six views in the window's decor view,
 * stores them in the activity's fields, and attaches a debouncing click listener to each of the
 * four rows, all of which call onViewClicked. The row views are also kept here so unbind can
 * detach those listeners and null every field.
 */
package com.belnelin.luliang.ui.me.qianbao;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnelin.luliang.R;

public class MyQianbaoActivity_ViewBinding implements Unbinder {

	private MyQianbaoActivity target;

	/**
	 * Kept only so unbind can remove the listener; the same holds for the three fields below.
	 */
	private View rlLeftView;

	private View rlTixianRecordView;

	private View rlTixianView;

	private View rlLiushuiRecordView;

	@UiThread
	public MyQianbaoActivity_ViewBinding(MyQianbaoActivity target) {
		// An activity binds against its decor view, which holds the whole content layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyQianbaoActivity_ViewBinding(final MyQianbaoActivity target, View source) {
		this.target = target;

		View view;

		// Throws if the layout lacks the id; the description names the field and method for the
		// error message.
		view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");

		target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);

		rlLeftView = view;

		// DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
		// fast double tap reaches onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}

		});

		view = Utils.findRequiredView(source, R.id.rl_tixian_record, "field 'rl_tixian_record' and method 'onViewClicked'");

		target.rl_tixian_record = Utils.castView(view, R.id.rl_tixian_record, "field 'rl_tixian_record'", RelativeLayout.class);

		rlTixianRecordView = view;

		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}

		});

		// Title and amount views get no listener, so they are looked up and cast in one step.
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

		target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);

		view = Utils.findRequiredView(source, R.id.rl_tixian, "field 'mRlTixian' and method 'onViewClicked'");

		target.mRlTixian = Utils.castView(view, R.id.rl_tixian, "field 'mRlTixian'", RelativeLayout.class);

		rlTixianView = view;

		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}

		});

		view = Utils.findRequiredView(source, R.id.rl_liushui_record, "field 'mRlLiushuiRecord' and method 'onViewClicked'");

		target.mRlLiushuiRecord = Utils.castView(view, R.id.rl_liushui_record, "field 'mRlLiushuiRecord'", RelativeLayout.class);

		rlLiushuiRecordView = view;

		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}

		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MyQianbaoActivity target = this.target;
		// A second unbind fails here, because the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRlLeft = null;
		target.rl_tixian_record = null;
		target.mTvTitle = null;
		target.mTvMoney = null;
		target.mRlTixian = null;
		target.mRlLiushuiRecord = null;

		// Removing each listener stops the rows from calling into the activity after unbind.
		rlLeftView.setOnClickListener(null);

		rlLeftView = null;

		rlTixianRecordView.setOnClickListener(null);

		rlTixianRecordView = null;

		rlTixianView.setOnClickListener(null);

		rlTixianView = null;

		rlLiushuiRecordView.setOnClickListener(null);

		rlLiushuiRecordView = null;
	}
}
