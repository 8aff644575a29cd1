/*
 * List adapter that turns each LiushuiMsg into a row with a type label, a signed amount and a
 * formatted time. getView inflates item_liushui_record only when there is no view to recycle,
 * keeps the bound ViewHolder in the view's tag, and rewrites all three texts on every call. The
 * list is held by reference, not copied, so count and rows always reflect its current contents.
 */
package com.belnelin.luliang.ui.me.qianbao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.LiushuiMsg;
import com.belnelin.luliang.tools.CommonUtils;
import com.belnelin.luliang.tools.DateUtils;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.NullUtils;

import java.util.List;

public class LiushuiRecordAdapter extends BaseAdapter{

    private Context context;
    private List<LiushuiMsg> list;
    private LayoutInflater inflater;

    public LiushuiRecordAdapter(Context context, List<LiushuiMsg> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; an empty list yields no rows.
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one, bind a ViewHolder and
        // store it in the tag, so later calls for this view skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_liushui_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LiushuiMsg msg = list.get(position);

        LogUtils.d("xxtype", NullUtils.noNullHandle(msg.orderType).toString());
        // The type is matched by its string form; values outside 0 to 6 match no case and leave
        // the label text untouched.
        switch (NullUtils.noNullHandle(msg.orderType).toString()) {
            case "0":
                holder.mTvName.setText("充值");
                break;
            case "1":
                holder.mTvName.setText("提现");
                break;
            case "2":
                holder.mTvName.setText("消费");
                break;
            case "3":
                holder.mTvName.setText("收益");
                break;
            case "4":
                holder.mTvName.setText("后台充值");
                break;
            case "5":
                holder.mTvName.setText("后台减扣");
                break;
            case "6":
                holder.mTvName.setText("优惠券消费");
                break;
        }
        // Types 1, 2, 5 and 6 get a minus sign, all others a plus. The stored money is divided by
        // 100 through CommonUtils.div with scale argument 2, so money 1500 with type 2 shows as a
        // minus followed by the quotient 15.
        if(msg.orderType == 1 || msg.orderType == 2 || msg.orderType == 5 || msg.orderType == 6) {
            holder.mTvShouyi.setText("-" + CommonUtils.div(Double.parseDouble(NullUtils.noNullHandle(msg.money).toString()), 100, 2));
        } else {
            holder.mTvShouyi.setText("+" + CommonUtils.div(Double.parseDouble(NullUtils.noNullHandle(msg.money).toString()), 100, 2));
        }
        // createTime is parsed as a long and formatted as year/month/day hour:minute.
        holder.mTvTime.setText(DateUtils.formatData("yyyy/MM/dd HH:mm", Long.parseLong(NullUtils.noNullHandle(msg.createTime).toString())));

        return convertView;
    }

    /**
     * Holds the three row views, filled by the generated binding in the constructor.
     */
    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_shouyi)
        TextView mTvShouyi;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
