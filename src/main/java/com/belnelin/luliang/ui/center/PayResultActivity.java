/*
 * Shows the outcome of a payment or a withdrawal request, chosen from the "result" and "type"
 * intent extras, and offers two ways out. onCreate sets the title, status text, icon and hint
 * once. onViewClicked either closes only this screen, or also writes a preference flag and closes
 * several wallet, order and advertising screens through ActivityStack. The view fields are filled
 * by PayResultActivity_ViewBinding when ButterKnife.bind runs.
 */
package com.belnelin.luliang.ui.center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelin.luliang.R;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.NullUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.me.myguanggao.MyGuanggaoActivity;
import com.belnelin.luliang.ui.me.myguanggao.OrderDetailsActivity;
import com.belnelin.luliang.ui.me.qianbao.MyQianbaoActivity;
import com.belnelin.luliang.ui.me.qianbao.TiXianActivity;

public class PayResultActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_pay)
    ImageView mImgPay;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_tishi)
    TextView mTvTishi;
    @BindView(R.id.rl_backhome)
    RelativeLayout mRlBackhome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        // ac must be set before it is registered with ActivityStack and before either click branch
        // uses it to finish this screen.
        ac = this;
        // Binding has to follow setContentView, because the binder searches the window's decor
        // view, and without the layout the required views would not be found.
        ButterKnife.bind(this);
        ActivityStack.create().addActivity(ac);
        mTvTitle.setText("支付结果");
        String result = getIntent().getStringExtra("result");
        String type = getIntent().getStringExtra("type");
        // The "result" extra is dereferenced directly, so the launching intent must supply it. Any
        // value other than exactly "OK", including "ok", takes the failure branch.
        if (result.equals("OK")) {
            // Only a type equal to "pay" is shown as a payment; any other type is worded as a
            // withdrawal.
            if (NullUtils.noNullHandle(type).toString().equals("pay")) {
                mTvPay.setText("支付成功");
            } else {
                mTvPay.setText("提现申请已提交");
                mTvTishi.setText("提现审核中，请耐心等待");
            }
            mImgPay.setBackgroundResource(R.mipmap.success_icon);
        } else {
            if (NullUtils.noNullHandle(type).toString().equals("pay")) {
                mTvPay.setText("支付失败");

            } else {
                mTvPay.setText("提现失败");
                mTvTishi.setText("提现失败");

            }
            mImgPay.setBackgroundResource(R.mipmap.pay_false);
            // Every failure hides the hint line, so the text set just above for a failed
            // withdrawal is never seen.
            mTvTishi.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.rl_left, R.id.rl_backhome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(ac);
                break;
            // This button finishes this screen, stores toFirst = true in the "carapp" preferences,
            // and then asks ActivityStack to finish MyQianbaoActivity, OrderDetailsActivity,
            // TiXianActivity, MyGuanggaoActivity and OrderActivity.
            case R.id.rl_backhome:
                ActivityStack.create().finishActivity(ac);
                PreferenceHelper.write(ac, "carapp", "toFirst", true);
                ActivityStack.create().finishActivity(MyQianbaoActivity.class);
                ActivityStack.create().finishActivity(OrderDetailsActivity.class);
                ActivityStack.create().finishActivity(TiXianActivity.class);
                ActivityStack.create().finishActivity(MyGuanggaoActivity.class);
                ActivityStack.create().finishActivity(OrderActivity.class);
                break;
        }
    }
}
