/*
 * Shows a list of all partners fetched from the server, under a fixed title. onCreate binds the
 * views and attaches an adapter to an empty list, then starts a GET request; the success callback
 * parses the JSON array with Gson and appends the results to that same list before refreshing the
 * adapter. The dialog and ac fields used here come from BaseActivity. The activity registers
 * itself with ActivityStack on creation and finishes through it when the left header area is
 * tapped.
 */
package com.belnelin.luliang.ui.home.allshoper;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.AllShoperMsg;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.views.MyListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AllShoperActivity extends BaseActivity  {

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.listview)
    MyListView mListview;

    private AllShoperAdapter mAdapter;
    /**
     * This is the same list instance the adapter was built with, so changes made to it become
     * visible after notifyDataSetChanged.
     */
    private List<AllShoperMsg> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allshoper);
        ac = this;
        ActivityStack.create().addActivity(ac);
        // Binding must come before any use of mTvTitle or mListview, since those fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        mTvTitle.setText("全部商家");
        list = new ArrayList<>();
        mAdapter = new AllShoperAdapter(ac, list);
        mListview.setAdapter(mAdapter);

        obtainAllShoper();
    }

    private void obtainAllShoper() {
        // The dialog is shown before the request starts and is passed to getHttp along with the
        // URL.
        dialog.show();
        String url = UrlTools.obtainUrl("api/home/getAllPartnerList");
        AsyncHttpUtls.getHttp(ac, dialog, url, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                Gson tempGson = new Gson();
                // An anonymous TypeToken subclass keeps the generic List<AllShoperMsg> type, so
                // Gson builds AllShoperMsg objects rather than maps.
                Type type = new TypeToken<List<AllShoperMsg>>() {
                }.getType();
                List<AllShoperMsg> myList = tempGson.fromJson(response.toString(), type);
                // Results are appended and the list is not cleared first, so a second fetch would
                // place its entries after the earlier ones.
                list.addAll(myList);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(Object response) {

            }
        });
    }

    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        // The activity finishes through the same ActivityStack it registered with in onCreate.
        ActivityStack.create().finishActivity(ac);
    }
}
