/*
 * Binds each CouponDate.DataBean to an active-coupon row, showing names plus couname, name with
 * the 折 suffix, the expiry time, the code and the rule. Registering employ as a child click target
 * is what lets CouponActivity.onItemChildClick receive taps on it.
 */
package com.belnelin.luliang.ui.me.coupon;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnelin.luliang.R;

import java.util.List;

/**
 * 有效优惠券adapter
 */
public class CouponAdapter extends BaseQuickAdapter<CouponDate.DataBean,BaseViewHolder> {

    public CouponAdapter(int layoutResId, @Nullable List<CouponDate.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CouponDate.DataBean item) {
        helper.setText(R.id.Discount, item.getNames()+item.getCouname());
        helper.setText(R.id.Discount2, item.getName()+"折");
        helper.setText(R.id.validity, "有效期至："+item.getTime());
        helper.setText(R.id.Discount_code, "优惠码："+item.getCode());
        helper.setText(R.id.Full_reduction, item.getRule());
        helper.addOnClickListener(R.id.employ);
    }

}
