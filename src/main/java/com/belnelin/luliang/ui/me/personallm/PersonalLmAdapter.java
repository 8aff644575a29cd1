/*
 * Turns a list of PersonalLmMsg into list rows that show a name, a phone number, a WeChat number
 * and an avatar. Each getView inflates item_personal_lm and binds a ViewHolder through
 * ButterKnife. It then copies the record's text into the holder and asks VolleyResponse to load
 * the avatar from the record's url. The list is held by reference and read on every call.
 */
package com.belnelin.luliang.ui.me.personallm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.PersonalLmMsg;
import com.belnelin.luliang.http.VolleyResponse;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.NullUtils;
import com.belnelin.luliang.views.RoundImageView;

import java.util.List;

public class PersonalLmAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<PersonalLmMsg> list;


    /**
     * The list must not be null, because getCount calls size on it.
     */
    public PersonalLmAdapter(Context context, List<PersonalLmMsg> list) {
        this.list = list;
        this.context = context;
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
        // The position doubles as the id, so ids are only stable while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call instead of reusing convertView, so each row gets
        // its own new ViewHolder.
        convertView = inflater.inflate(R.layout.item_personal_lm, null);
        ViewHolder vh = new ViewHolder(convertView);
        convertView.setTag(vh);
        PersonalLmMsg msg = list.get(position);
        vh.mTvName.setText(msg.userName);
        vh.mTvPhone.setText(msg.phone);
        vh.mTvWxNum.setText(msg.wechat);
        // If the image call throws, the error is only logged and the row with its text is still
        // returned.
        try {
            // R.mipmap.head is passed as the last argument, together with the url after
            // NullUtils.noNullHandle and toString.
            VolleyResponse.instance().getInternetImg(context,
                    NullUtils.noNullHandle(msg.url).toString(),
                    vh.mImgTx, R.mipmap.head);
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.d("xximg",e.toString());
        }
        return convertView;
    }

    /**
     * The fields are filled by the generated binding when the constructor calls ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.img_tx)
        RoundImageView mImgTx;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;
        @BindView(R.id.tv_wxNum)
        TextView mTvWxNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
