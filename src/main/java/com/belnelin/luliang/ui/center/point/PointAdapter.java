/*
 * Supplies the rows of a ListView from a caller-owned list of PointMsg entries, reusing inflated
 * row views through a ViewHolder kept in each view's tag. Every row shows type and time, the
 * message text and an avatar. Taps and long presses are passed back through the OnclickTextMsg
 * callback, so the activity that owns the list handles copying and deletion.
 */
package com.belnelin.luliang.ui.center.point;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.PointMsg;
import com.belnelin.luliang.http.VolleyResponse;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.views.RoundImageView;

import java.util.List;

public class PointAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PointMsg> list;
    private OnclickTextMsg onclickTextMsg;


    public PointAdapter(Context context, List<PointMsg> list, OnclickTextMsg onclickTextMsg) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.onclickTextMsg = onclickTextMsg;
    }

    @Override
    public int getCount() {
        // Reads the live list on every call, so the caller's adds and removes show up after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable once an entry is removed and later rows
        // shift down.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates and binds a new row only when no recycled view is offered; otherwise the holder
        // stored in the tag avoids repeated lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_point_hair, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PointMsg pointMsg = list.get(position);
        // For example, type "单次" and time "MM-dd  HH:mm" show as "单次 MM-dd  HH:mm".
        holder.mTvTime.setText(pointMsg.type + " " + pointMsg.time);
        holder.mTvMsg.setText(pointMsg.content);

        // Listeners are set again on every call because a recycled view may have been showing
        // another position; the new ones capture this row's holder and position.
        holder.mTvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickTextMsg.onMsg(view, holder.mTvMsg.getText().toString());
            }
        });
        // Returning false leaves the long press unconsumed; the callback receives the position
        // captured when this row was last bound.
        holder.mLin.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onclickTextMsg.onItemLongClick(position);
                return false;
            }
        });
        //图标
        PreferenceHelper.readString(context, "carapp", "head", "");
        // Every row loads the same image URL from the "head" preference into the avatar view, and
        // R.mipmap.head is passed along with it.
        VolleyResponse.instance().getInternetImg(context, PreferenceHelper.readString(context, "carapp", "head", ""), holder.mImgIcon, R.mipmap.head);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_icon)
        RoundImageView mImgIcon;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_msg)
        TextView mTvMsg;
        @BindView(R.id.on_LinearLayout)
        LinearLayout mLin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
