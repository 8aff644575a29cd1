/*
 * Hosts the phrase picker: a horizontal category bar on top and a container below that holds one
 * NewDuanyuFragment for the selected category. onCreate sets up the bar over the shared list and
 * then requests the categories with the stored uid and token. The reply fills the list, with a
 * leading "全部" entry, and opens the fragment for it. Tapping a category marks only that entry as
 * chosen, refreshes the bar and replaces the fragment with one for that id.
 */
package com.belnelin.luliang.ui.me.myduanyu;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.NewItem;
import com.belnelin.luliang.dialog.LoadingDialog;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewMyDuanyuActivity extends FragmentActivity {

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.fragment)
    FrameLayout mFragment;
    private Gson gson;
    private Dialog dialog;
    private NewItemAdapter recyAdapter;
    /**
     * Shared with recyAdapter, so entries are changed in place and followed by
     * notifyDataSetChanged rather than the list being replaced.
     */
    private List<NewItem> list = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private NewDuanyuFragment newDuanyuFragment;
    private Activity ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newmyduanyun);
        ac = this;
        ButterKnife.bind(this);
        ActivityStack.create().addActivity(ac);
        dialog = LoadingDialog.loadingDialog(ac, 1);
        mTvTitle.setText("我的短语");
        gson = new Gson();

        recyAdapter = new NewItemAdapter(ac, list);
        layoutManager = new LinearLayoutManager(ac);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(recyAdapter);

        obtainDuanyuFenlei();

        recyAdapter.setOnItemClickListener(new NewItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing every flag first keeps at most one entry chosen; tapping position 2
                // after 0 leaves only entry 2 colored as chosen.
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).isChose = false;
                }

                list.get(position).isChose = true;
                recyAdapter.notifyDataSetChanged();
                // Each tap makes a new fragment and replace drops the old one, so each category
                // loads its phrases from the server again.
                newDuanyuFragment = new NewDuanyuFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment, newDuanyuFragment);
                Bundle bundle = new Bundle();
                bundle.putString(NewDuanyuFragment.TAG, list.get(position).id);
                // The arguments are set before commit, so they exist when onCreateView reads the
                // key.
                newDuanyuFragment.setArguments(bundle);
                ft.commit();
            }
        });

    }


    private void obtainDuanyuFenlei() {
        dialog.show();
        // uid and token come from the "carapp" preferences and fall back to empty strings when
        // absent.
        String url = UrlTools.obtainUrl("api/home/getPhraseType") + "?uid=" + PreferenceHelper.readString(ac , "carapp","uid","") + "&token=" + PreferenceHelper.readString(ac , "carapp","token","");
        AsyncHttpUtls.getHttp(ac, dialog, url, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                Type type = new TypeToken<List<NewItem>>() {
                }.getType();
                // The response is turned into text and parsed as a list of NewItem.
                List<NewItem> list_fenlei = gson.fromJson(response.toString(), type);
                NewItem newItem = new NewItem();
                newItem.name = "全部";
                newItem.id = "全部";
                // The added entry goes in before the server's categories, so it sits at index 0,
                // which the lines below mark as chosen and load first; its id makes
                // NewDuanyuFragment send an empty typeId.
                list.add(newItem);
                list.addAll(list_fenlei);

                LogUtils.d("xxlist",gson.toJson(list));
                list.get(0).isChose = true;
                newDuanyuFragment = new NewDuanyuFragment();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment, newDuanyuFragment);
                Bundle bundle = new Bundle();
                bundle.putString(NewDuanyuFragment.TAG, list.get(0).id);
                newDuanyuFragment.setArguments(bundle);
                // The reply may come after the screen went to the background (state saved).
                ft.commitAllowingStateLoss();
                recyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(Object response) {

            }
        });
    }



    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        ActivityStack.create().finishActivity(ac);
    }
}
