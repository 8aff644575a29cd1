/*
 * Fills each order row from a GuanggaoMsg with its title, order number, price followed by 元, and
 * exposure count out of total. The list is held by reference, so changes the fragment makes show
 * up only after notifyDataSetChanged is called on this adapter.
 */
package com.belnelin.luliang.ui.me.myguanggao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.GuanggaoMsg;
import com.belnelin.luliang.tools.CommonUtils;
import com.belnelin.luliang.tools.StringUtil;

import java.util.List;

/**
 * Rows of the four order tabs. The list is the fragment's own, changed in place by it.
 */
public class GuangGaoAdapter extends BaseAdapter {

    private List<GuanggaoMsg> list;
    private LayoutInflater inflater;

    public GuangGaoAdapter(Context context, List<GuanggaoMsg> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when convertView is given, and every text view is set again, so no old
        // order shows in a recycled row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guanggao, parent, false);
        }
        GuanggaoMsg gg = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_gg_title)).setText(gg.title);
        ((TextView) convertView.findViewById(R.id.tv_gg_order)).setText("订单号：" + gg.order_no);
        ((TextView) convertView.findViewById(R.id.tv_gg_money)).setText(StringUtil.twoNum("" + CommonUtils.div(gg.price, 100d, 2)) + "元");
        ((TextView) convertView.findViewById(R.id.tv_gg_num)).setText("已投放" + gg.exposure + "/" + gg.total + "次");
        return convertView;
    }
}
