/*
 * Shows a fixed screen with a static title. It registers itself with ActivityStack when created
 * and closes through that same stack when the left header area is tapped.
 */
package com.belnelin.luliang.ui.me.ggshuoming;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelin.luliang.R;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.ui.BaseActivity;

public class GuanggaoShuomingActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_memsg)
    TextView mTvMemsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanggao_shuoming);
        ac=this;
        // Binding runs after setContentView so the layout's views exist; mTvTitle is set from them
        // and used two lines below.
        ButterKnife.bind(this);
        ActivityStack.create().addActivity(ac);
        mTvTitle.setText("广告说明");
    }

    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        ActivityStack.create().finishActivity(ac);
    }
}
