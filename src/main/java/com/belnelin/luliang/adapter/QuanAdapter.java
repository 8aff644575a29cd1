/*
 * Binds each QuanBean to one adapter_viw_quan row, showing its price in yuan along with its names,
 * rule and time text. Taps on ly_root are registered as child clicks.
 */
package com.belnelin.luliang.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.QuanBean;
import com.belnelin.luliang.tools.CommonUtils;

import java.util.List;

public class QuanAdapter extends BaseQuickAdapter<QuanBean, BaseViewHolder> {
    public int seleteIndex = 0;

    public QuanAdapter(@Nullable List<QuanBean> data) {
        super(R.layout.adapter_viw_quan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuanBean item) {
        // price is stored as an integer and divided by 100.0, with 2 passed as the last argument
        // to CommonUtils.div, so a stored 1250 yields 12.5 before 元 is appended.
        helper.setText(R.id.tv_money, CommonUtils.div(item.price, 100.0, 2) + "元");
        helper.setText(R.id.tv_name, item.names);
        helper.setText(R.id.tv_rule, item.rule);
        helper.setText(R.id.tv_time, item.time);
        helper.addOnClickListener(R.id.ly_root);
    }
}
