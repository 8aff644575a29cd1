/*
 * Shows the user's ad income. The total comes from the "money" intent extra, which must be present
 * and numeric because Double.parseDouble throws on null or bad text during onCreate. obtainShouyi
 * then loads the entries from api/mine/getProfitList into a one-column list, each row showing a
 * user name, a time and an amount.
 */
package com.belnelin.luliang.ui.me.ggshouyi;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.GgShouyiMsg;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.CommonUtils;
import com.belnelin.luliang.tools.DateUtils;
import com.belnelin.luliang.tools.StringUtil;
import com.belnelin.luliang.ui.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 广告收益: the amount passed as "money" (fen) and the income of ads played on the user's device.
 */
public class GuanggaoShouyiActivity extends BaseActivity {

    /**
     * Built in onCreate before obtainShouyi, since the response callback fills it.
     */
    private BaseQuickAdapter<GgShouyiMsg, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanggao_shouyi);
        ac = this;
        ActivityStack.create().addActivity(ac);
        ((TextView) findViewById(R.id.tv_title)).setText("广告收益");
        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.create().finishActivity(ac);
            }
        });
        ((TextView) findViewById(R.id.tv_money)).setText(StringUtil.twoNum(
                "" + CommonUtils.div(Double.parseDouble(getIntent().getStringExtra("money")), 100, 2)));
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new BaseQuickAdapter<GgShouyiMsg, BaseViewHolder>(R.layout.adapter_gg_shouyi, null) {
            @Override
            protected void convert(BaseViewHolder helper, GgShouyiMsg item) {
                helper.setText(R.id.tv_shouyi_name, item.userName);
                // createTime must be a decimal string, or Long.parseLong throws while the row is
                // bound.
                helper.setText(R.id.tv_shouyi_time, DateUtils.formatData("yyyy/MM/dd HH:mm", Long.parseLong(item.createTime)));
                // A leading "+" marks each entry. Unlike the total above, the result is not passed
                // through StringUtil.twoNum.
                helper.setText(R.id.tv_shouyi_money, "+" + CommonUtils.div(item.money, 100, 2));
            }
        };
        rv.setAdapter(adapter);
        obtainShouyi();
    }

    private void obtainShouyi() {
        dialog.show();
        AsyncHttpUtls.getHttp(ac, dialog, UrlTools.obtainUrl("api/mine/getProfitList"), new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                try {
                    // The response is a JSON object; only its "list" value, a JSON array of
                    // entries, is passed to Gson.
                    List<GgShouyiMsg> list = new Gson().fromJson(new JSONObject(response.toString()).getString("list"),
                            new TypeToken<List<GgShouyiMsg>>() {
                            }.getType());
                    adapter.setNewData(list);
                } catch (JSONException e) {
                    // A body that is not an object, or one missing the "list" key, ends up here.
                    // The error is only printed, and the adapter keeps its current rows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Object error) {
            }
        });
    }
}
