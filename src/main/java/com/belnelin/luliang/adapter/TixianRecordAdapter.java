/*
 * Binds each TixianRecord to one row, showing its status text, its amount converted to yuan and
 * its formatted time. It registers no click targets.
 */
package com.belnelin.luliang.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.TixianRecord;
import com.belnelin.luliang.tools.CommonUtils;

import java.util.List;

public class TixianRecordAdapter extends BaseQuickAdapter<TixianRecord, BaseViewHolder> {
    public int seleteIndex = 0;

    public TixianRecordAdapter(@Nullable List<TixianRecord> data) {
        super(R.layout.adatepre_tixian_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TixianRecord item) {
        helper.setText(R.id.tv_status, item.statusName);
        // amount is an integer divided by 100.0 through CommonUtils.div, so an amount of 500
        // yields 5 before 元 is appended.
        helper.setText(R.id.tv_count, CommonUtils.div(item.amount, 100.0, 2) + "元");
        helper.setText(R.id.tv_time, item.getTimeStr());
    }
}
