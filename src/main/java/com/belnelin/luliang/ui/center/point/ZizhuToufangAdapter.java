/*
 * Shows each ZizhuToufangMsg as a row with a formatted creation time, the content, and a status
 * label. Rows are reused through a ViewHolder kept in the view's tag. A click on a row is passed
 * to OnItemClick only when that row's status is "1". The adapter reads the caller's list directly,
 * so the caller changes the list and then calls notifyDataSetChanged.
 */
package com.belnelin.luliang.ui.center.point;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.ZizhuToufangMsg;
import com.belnelin.luliang.tools.DateUtils;
import com.belnelin.luliang.tools.NullUtils;

import java.util.List;

/**
 * 自主投放页面适配器
 */

public class ZizhuToufangAdapter extends BaseAdapter {
    /**
     * This is the caller's list, stored as given, so the caller's edits show up after
     * notifyDataSetChanged.
     */
    private List<ZizhuToufangMsg> list;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClick mOnItemClick;


    public ZizhuToufangAdapter(Context context, List<ZizhuToufangMsg> list, OnItemClick mOnItemClick) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mOnItemClick = mOnItemClick;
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
        // The position is used as the id, so a row's id changes when an item above it is removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means nothing can be reused, so a new row is inflated and its holder is
        // stored in the tag for later reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.item_zizhutoufang, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ZizhuToufangMsg msg = list.get(position);

        // Long.parseLong throws when createTime's text is not a whole number, and that exception
        // would stop the row from being built.
        holder.mTvTime.setText(DateUtils.formatData("yyyy/MM/dd HH:mm", Long.parseLong(NullUtils.noNullHandle(msg
                .createTime).toString())));
        holder.mTvContent.setText(NullUtils.noNullHandle(msg.content).toString());
        String status = NullUtils.noNullHandle(msg.status).toString();
        // Statuses other than 0, 1 and 2 show no label, so a recycled row drops the previous row's.
        switch (status) {
            case "0":
                holder.mTvState.setText("待审核");
                break;
            case "1":
                holder.mTvState.setText("删除");
                break;
            case "2":
                holder.mTvState.setText("审核不通过");
                break;
            default:
                holder.mTvState.setText("");
                break;
        }
        // A fresh listener is set on every bind, so a reused row never keeps an earlier row's
        // position or message.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClick != null) {
                    // The status is checked again at click time, so rows in other states do
                    // nothing when tapped.
                    if (NullUtils.noNullHandle(msg.status).toString().equals("1")) {
                        mOnItemClick.onItemClick(position);
                    }
                }
            }
        });
        return view;
    }


    static class ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_state)
        TextView mTvState;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * The activity implements this to learn which position was tapped. The adapter calls it only
     * for status "1" rows.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }
}
