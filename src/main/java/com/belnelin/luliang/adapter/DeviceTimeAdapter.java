/*
 * Binds each DeviceTime to one adapter_device_time row, showing sno, the formatted time and the
 * minute count. Taps on ly_root are registered as child clicks, so they reach the adapter's
 * child-click listener rather than the row's item-click listener.
 */
package com.belnelin.luliang.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.DeviceTime;

import java.util.List;

public class DeviceTimeAdapter extends BaseQuickAdapter<DeviceTime, BaseViewHolder> {
    public DeviceTimeAdapter(@Nullable List<DeviceTime> data) {
        super(R.layout.adapter_device_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeviceTime item) {
        helper.setText(R.id.tv_num, item.sno);
        // getTimeStr parses time as epoch milliseconds, so text that is not a number throws while
        // the row is being bound.
        helper.setText(R.id.tv_date, item.getTimeStr());
        // timenum is a String appended as-is, so a null value shows as null followed by 分钟.
        helper.setText(R.id.tv_time, item.timenum + "分钟");
        helper.addOnClickListener(R.id.ly_root);
    }
}
