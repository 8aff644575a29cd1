/*
 * Lists the user's ad plans in a RecyclerView. onCreate sets the title, the back button and the
 * adapter, then obtainPlan fetches api/mine/getAdvertPlan and hands the parsed list to the
 * adapter.
 */
package com.belnelin.luliang.ui.me.ggplan;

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
import com.belnelin.luliang.bean.GgPlanMsg;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.DateUtils;
import com.belnelin.luliang.ui.BaseActivity;

import java.util.List;

/**
 * 广告计划: the user's ads being published, with their ranges.
 */
public class GuanggaoPlanActivity extends BaseActivity {

    /**
     * Created in onCreate before obtainPlan, because the response callback writes into it.
     */
    private BaseQuickAdapter<GgPlanMsg, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanggao_plan);
        // ac is inherited and must be set here, before the back listener and the request use it.
        ac = this;
        ActivityStack.create().addActivity(ac);
        ((TextView) findViewById(R.id.tv_title)).setText("广告计划");
        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.create().finishActivity(ac);
            }
        });
        RecyclerView rv = findViewById(R.id.rv);
        // A span count of 1 lays the items out as a single column.
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new BaseQuickAdapter<GgPlanMsg, BaseViewHolder>(R.layout.adapter_gg_plan, null) {
            @Override
            protected void convert(BaseViewHolder helper, GgPlanMsg item) {
                helper.setText(R.id.tv_plan_title, item.title);
                // Same range rule as the order details: type 0 a region, else a radius.
                helper.setText(R.id.tv_plan_range, item.type == 0
                        ? "群发 " + item.prov + item.city + item.zone
                        : "圈发 " + item.radius + "米");
                // create_time must be a decimal string; a null or non-numeric value makes
                // Long.parseLong throw while the row is bound.
                helper.setText(R.id.tv_plan_time, DateUtils.formatData("yyyy-MM-dd HH:mm", Long.parseLong(item.create_time)));
            }
        };
        rv.setAdapter(adapter);
        obtainPlan();
    }

    private void obtainPlan() {
        dialog.show();
        AsyncHttpUtls.getHttp(ac, dialog, UrlTools.obtainUrl("api/mine/getAdvertPlan"), new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                // The whole response text is parsed as a JSON array of plans.
                List<GgPlanMsg> list = new Gson().fromJson(response.toString(), new TypeToken<List<GgPlanMsg>>() {
                }.getType());
                adapter.setNewData(list);
            }

            @Override
            public void onErrorResponse(Object error) {
            }
        });
    }
}
