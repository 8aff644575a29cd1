/*
 * Adapter for one category's phrases. Each row shows one DuanyuMsg's name, and the list is held by
 * reference, so counts follow its current contents.
 */
package com.belnelin.luliang.ui.me.myduanyu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.DuanyuMsg;

import java.util.List;

/**
 * Phrases of one category, one name a row.
 */
public class DuanyuAdapter extends BaseAdapter {

    private List<DuanyuMsg> list;
    private LayoutInflater inflater;

    public DuanyuAdapter(Context context, List<DuanyuMsg> list) {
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
        // A recycled row is reused and only its text is reset. Inflating with parent and false
        // gives the row the parent's layout params without attaching it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_duanyu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_duanyu)).setText(list.get(position).name);
        return convertView;
    }
}
