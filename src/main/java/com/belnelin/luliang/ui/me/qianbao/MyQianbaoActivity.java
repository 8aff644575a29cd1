/*
 * Wallet screen: on each resume it fetches the wallet from the server, keeps the raw amount in
 * money and shows it divided by 100. The four bound rows are routed through onViewClicked; the
 * withdraw row passes money on to TiXianActivity only when it is positive, and both record rows
 * open LiushuiRecordActivity, one of them with isLiushui set to false.
 */
package com.belnelin.luliang.ui.me.qianbao;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.WalletMsg;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.CommonUtils;
import com.belnelin.luliang.tools.StringUtil;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;

public class MyQianbaoActivity extends BaseActivity {
    /**
     * Log tag for failed wallet requests.
     */
    public static String TAG = "Wallet";

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.rl_liushui_record)
    RelativeLayout mRlLiushuiRecord;
    @BindView(R.id.rl_tixian_record)
    RelativeLayout rl_tixian_record;
    @BindView(R.id.rl_tixian)
    RelativeLayout mRlTixian;

    private Gson gson = new Gson();
    /**
     * Raw amount string as returned by the server, before division by 100; read by the withdraw
     * click.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqianbao);
        // ac is a field inherited from BaseActivity and serves as the context for requests, toasts
        // and intents.
        ac = this;
        ButterKnife.bind(this);
        ActivityStack.create().addActivity(this);

        mTvTitle.setText("我的钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the balance when the user returns
        // from a withdrawal.
        getMyWallet();
    }

    private void getMyWallet() {
        String url = UrlTools.obtainUrl("api/personController/getWallet");
        AsyncHttpUtls.getHttp(ac, dialog, url, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                WalletMsg msg = gson.fromJson(
                        response.toString(), WalletMsg.class);
                money = msg.money + "";
                // Example: a server amount of 12345 gives the quotient 123.45, which is passed
                // through StringUtil.twoNum before display.
                mTvMoney.setText(StringUtil.twoNum(
                        "" + CommonUtils.div(Double.parseDouble(money), 100, 2)));
            }

            @Override
            public void onErrorResponse(Object error) {
                // Errors are only logged; the displayed balance keeps its previous text.
                Log.e(TAG, error.toString());
            }
        });
    }

    @OnClick({R.id.rl_left, R.id.rl_tixian, R.id.rl_liushui_record, R.id.rl_tixian_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(this);
                break;
            case R.id.rl_tixian:
                // money stays null until the wallet request has answered
                if (money != null && Double.parseDouble(money) > 0){
                    Intent intent = new Intent(ac, TiXianActivity.class);
                    // The undivided string is passed on; TiXianActivity divides it by 100 again
                    // for its own display.
                    intent.putExtra("money", money);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(ac, "余额不足");
                }
                break;
            case R.id.rl_liushui_record:
                // Opened without extras, unlike the record row below.
                startActivity(new Intent(ac, LiushuiRecordActivity.class));
                break;
            case R.id.rl_tixian_record:
                Intent intent = new Intent(ac, LiushuiRecordActivity.class);
                intent.putExtra("isLiushui", false);
                startActivity(intent);
                break;
        }
    }
}
