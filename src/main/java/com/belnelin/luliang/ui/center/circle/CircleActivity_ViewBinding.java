/*
 * Connects 22 view fields of CircleActivity to views in its window and sends clicks on eleven
 * views to a single onViewClicked method. unbind clears both. Nine of the clickable views also
 * fill a target field, while tv_ggguize and rl_tf_time are bound for clicks only. Every id is
 * required, so a layout that lacks any of them makes the constructor throw.
 */
package com.belnelin.luliang.ui.center.circle;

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

public class CircleActivity_ViewBinding implements Unbinder {
    /**
     * A null value means unbind has already run. unbind uses it as its guard before clearing
     * anything.
     */
    private CircleActivity target;

    /**
     * There is one reference for each clickable view, eleven in all. unbind needs them to detach
     * each listener, including the listeners on views that have no field on the target.
     */
    private View rlLeftView;
    private View rlFanweichoseView;
    private View rlAddView;
    private View rlDelView;
    private View rlStartTimeView;
    private View rlDayMaxnumView;
    private View tvMyduanyuView;
    private View imgChoseShouquanView;
    private View rlFasongView;
    private View tvGgguizeView;
    private View rlTfTimeView;

    @UiThread
    public CircleActivity_ViewBinding(CircleActivity target) {
        // This searches the activity's decor view, so the binding must be created after the
        // content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleActivity_ViewBinding(final CircleActivity target, View source) {
        this.target = target;

        View view;
        // If rl_left is missing or has the wrong type, the exception reports this description,
        // which names both the field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.rl_left, "field 'mRlLeft' and method 'onViewClicked'");
        target.mRlLeft = Utils.castView(view, R.id.rl_left, "field 'mRlLeft'", RelativeLayout.class);
        rlLeftView = view;
        // Every listener in this class forwards to the same target.onViewClicked, so that method
        // has to tell the eleven views apart by id. Debouncing drops repeat taps that come before
        // clicking is re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType looks up the view and casts it in one step, and it throws if the
        // view is absent or not of the given class. Views bound this way get no click listener
        // here.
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
        // et_num is cast to TextView, so the layout view only has to be a TextView or a subclass
        // of one.
        target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", TextView.class);
        target.mTvT = Utils.findRequiredViewAsType(source, R.id.tv_t, "field 'mTvT'", TextView.class);
        // No listener is attached to the radio buttons or their group here, so selection changes
        // are not routed through onViewClicked.
        target.mRbDanbo = Utils.findRequiredViewAsType(source, R.id.rb_danbo, "field 'mRbDanbo'", RadioButton.class);
        target.mRbLianxu = Utils.findRequiredViewAsType(source, R.id.rb_lianxu, "field 'mRbLianxu'", RadioButton.class);
        target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
        target.mTvTfTime = Utils.findRequiredViewAsType(source, R.id.tv_tf_time, "field 'mTvTfTime'", TextView.class);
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
        // tv_myduanyu is bound as a TextView and also as a click source, unlike the other text
        // views in this binding.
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
        // img_chose_shouquan is kept both as an ImageView field and as a click source, so unbind
        // clears it in both places.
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
        // tv_ggguize has no target field. The description names only the click method, and
        // tvGgguizeView is the only reference to it.
        view = Utils.findRequiredView(source, R.id.tv_ggguize, "method 'onViewClicked'");
        tvGgguizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rl_tf_time is likewise click-only. Its text is shown through mTvTfTime, which is bound
        // separately above.
        view = Utils.findRequiredView(source, R.id.rl_tf_time, "method 'onViewClicked'");
        rlTfTimeView = view;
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
        CircleActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null on the next
        // line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are null, so code that reads them after
        // unbind gets null instead of a view.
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

        // The listeners on all eleven click views are detached, including the two that have no
        // field, so none of them can call onViewClicked on the activity afterward.
        rlLeftView.setOnClickListener(null);
        rlLeftView = null;
        rlFanweichoseView.setOnClickListener(null);
        rlFanweichoseView = null;
        rlAddView.setOnClickListener(null);
        rlAddView = null;
        rlDelView.setOnClickListener(null);
        rlDelView = null;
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
        rlTfTimeView.setOnClickListener(null);
        rlTfTimeView = null;
    }
}
