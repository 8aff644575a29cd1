/*
 * Shows one announcement passed in the Intent under "gonggao", with its creation time formatted
 * and its content rendered as rich text. The activity is registered with ActivityStack on creation
 * and closed through it when the back view is tapped.
 */
package com.belnelin.luliang.ui.home;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.GonggaoMsg;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.DateUtils;
import com.belnelin.luliang.tools.NullUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.zzhoujay.richtext.RichText;

public class GongGaoDetailsActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gonggaodetail);
        // ac is set before it is registered and before any click can reach onViewClicked, which
        // uses it.
        ac = this;
        // Must follow setContentView, or the bound views would not yet exist.
        ButterKnife.bind(this);
        ActivityStack.create().addActivity(ac);
        mTvTitle.setText("\u516c\u544a\u8be6\u60c5");

        // The extra is expected to be present; a null bean fails on the next line.
        GonggaoMsg bean = (GonggaoMsg) getIntent().getSerializableExtra("gonggao");
        // create_time must parse as a long after noNullHandle and toString, otherwise
        // Long.parseLong throws NumberFormatException.
        mTvTime.setText(DateUtils.formatData("yyyy-MM-dd HH:mm", Long.parseLong(NullUtils.noNullHandle(bean.create_time).toString())));
        RichText.from(NullUtils.noNullHandle(bean.content).toString()).into(mTvContent);
    }

    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        // Closes this activity through the same ActivityStack that registered it in onCreate.
        ActivityStack.create().finishActivity(ac);
    }
}
