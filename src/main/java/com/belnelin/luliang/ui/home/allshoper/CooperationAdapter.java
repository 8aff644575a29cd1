/*
 * Renders coupon rows for a BaseQuickAdapter. convert fills in each row's texts: name, expiry,
 * discount, rule, the claimed count and the remaining stock. onBindViewHolder then sets the row's
 * checkbox image from the item's isChoose flag. Toggling that flag and rebinding the row updates
 * the image.
 */
package com.belnelin.luliang.ui.home.allshoper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnelin.luliang.R;
import com.belnelin.luliang.ui.home.CooperationDate;

import java.util.List;

public class CooperationAdapter extends BaseQuickAdapter<CooperationDate.CouponsBean, BaseViewHolder> {
    public CooperationAdapter(int layoutResId, @Nullable List<CooperationDate.CouponsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CooperationDate.CouponsBean item) {
        helper.setText(R.id.Discount, item.getName());
        helper.setText(R.id.validity, "有效期至" + item.getEff_time());
        helper.setText(R.id.Discount2, item.getDiscount() + "折");
        helper.setText(R.id.Full_reduction, item.getRule());
        helper.setText(R.id.tv_stock, item.getRule());

        Log.e("销量mun", "" + item.mun);
        Log.e("销量used", "" + item.used);
        Log.e("销量stock", "" + item.stock);

        // The claimed count is mun plus used. For example, mun 3 and used 2 shows " 5".
        int yiqiang = item.mun + item.used;
        helper.setText(R.id.tv_num, " " + yiqiang);

        // Remaining stock is stock minus mun minus used, clamped at zero. With stock 10, mun 3 and
        // used 2 it shows " 5". With stock 4 the result is -1, which is shown as " 0".
        int num = item.stock - item.mun - item.used;
        helper.setText(R.id.tv_stock, " " + (num < 0 ? 0 : num));


    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The superclass binding runs first, and the checkbox background is applied after it.
        super.onBindViewHolder(holder, position, payloads);
        ImageView checkbox_ImageView = holder.getView(R.id.checkbox_ImageView);

        // Both branches set a background, so a recycled view never keeps the previous item's
        // checkbox image.
        if (getData().get(position).isChoose) {
            checkbox_ImageView.setBackground(getDrawablebyResource(checkbox_ImageView.getContext(), R.drawable.ic_checkbox_pressed));
        } else {
            checkbox_ImageView.setBackground(getDrawablebyResource(checkbox_ImageView.getContext(), R.drawable.ic_checkbox_normal));
        }
    }

    private int checkbox = 0;

    private int getCheckbox() {
        return checkbox;
    }

    public void setCheckbox(int checkbox) {
        this.checkbox = checkbox;
    }

    private Drawable getDrawablebyResource(Context context, int resid) {
        // The drawable is loaded through the context's Resources without a theme argument.
        return context.getResources().getDrawable(resid);
    }
}
