/*
 * Binds each CouponDate.DataBean to a row in the expired-coupon list shown by
 * CouponFailureAcyivicy. Unlike CouponAdapter, it registers no child click, and the employ view
 * shows the item's status text instead of acting as a button.
 */
package com.belnelin.luliang.ui.me.coupon;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnelin.luliang.R;

import java.util.List;

public class Coupon2Adapter extends BaseQuickAdapter<CouponDate.DataBean, BaseViewHolder>{

    public Coupon2Adapter(int layoutResId, @Nullable List<CouponDate.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponDate.DataBean item) {
        helper.setText(R.id.Discount, item.getNames()+item.getCouname());
        helper.setText(R.id.Discount2, item.getName()+"折");
        helper.setText(R.id.validity, "有效期至："+item.getTime());
        helper.setText(R.id.Discount_code, "优惠码："+item.getCode());
        helper.setText(R.id.Full_reduction, item.getRule());

        helper.setText(R.id.employ,item.getStatus());
    }
}
