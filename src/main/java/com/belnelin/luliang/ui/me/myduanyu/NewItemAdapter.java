/*
 * Feeds a horizontal row of category names to a RecyclerView and reports taps by position. The
 * chosen name is colored with text_yellow and the rest with the other color resource. Each item
 * view gets this adapter as its click listener when created. Each bind stores the current position
 * in the view's tag, and onClick reads it back to call the registered OnItemClickListener.
 */
package com.belnelin.luliang.ui.me.myduanyu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.NewItem;

import java.util.List;

public class NewItemAdapter extends RecyclerView.Adapter<NewItemAdapter.ViewHolder> implements View.OnClickListener{

    private OnItemClickListener onItemClickListener;
    private Context context;
    /*
    * 数据源
    */
    private List<NewItem> datas;

    /*
    * 通过构造方法传入数据源
    */
    public NewItemAdapter(Context context, List<NewItem> datas ){
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.title_newitem, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewItem newItem = datas.get(position);
        holder.tv_name.setText(newItem.name);
        // The tag is reset on every bind because views are recycled; otherwise a reused view would
        // report the position it had before.
        holder.itemView.setTag(position);
        if (newItem.isChose){
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.text_yellow));
        }else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.text89));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }



    @Override
    public void onClick(View v) {
        // Taps are ignored until setOnItemClickListener has been called.
        if (onItemClickListener != null) {
            /*
            * 这里注意使用getTag方法获取数据
            */
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_item);
        }
    }

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
