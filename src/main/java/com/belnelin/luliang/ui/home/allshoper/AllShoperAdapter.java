/*
 * Feeds the all-shops list. Each row shows one AllShoperMsg's logo, name and type name, and a tap
 * on the row opens CooperationActivity for that shop. The list is held by reference, so the count
 * and the rows follow its current contents.
 */
package com.belnelin.luliang.ui.home.allshoper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.AllShoperMsg;
import com.belnelin.luliang.ui.home.CooperationActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 全部商家列表，点击一行进入该合作门店详情
 */
public class AllShoperAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<AllShoperMsg> list;

    public AllShoperAdapter(Context context, List<AllShoperMsg> list) {
        this.context = context;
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
        // A new row is inflated on every call and replaces convertView, so each row gets its own
        // listener bound to this position's shop.
        convertView = inflater.inflate(R.layout.item_allshoper, null);
        final AllShoperMsg msg = list.get(position);
        ((SimpleDraweeView) convertView.findViewById(R.id.img_logo)).setImageURI(msg.logo);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(msg.name);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(msg.type_name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The numeric id becomes a string by concatenation, e.g. id 12 is passed as "12".
                CooperationActivity.start(context, msg.id + "", msg.name);
            }
        });
        return convertView;
    }
}
