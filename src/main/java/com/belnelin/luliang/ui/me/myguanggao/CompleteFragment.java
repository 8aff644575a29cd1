/*
 * Shows the completed advert orders, status 4 in the class's status table, as a pull-to-refresh
 * list. Setting up the view clears this tab's reload flag in preferences, wraps one list in an
 * adapter and fetches once. After that, a pull-down fetches again, and onResume fetches while the
 * flag reads true. Every fetch replaces the whole list with the server's reply, since no page
 * values are sent. Tapping a row opens the order details screen for that item.
 */
package com.belnelin.luliang.ui.me.myguanggao;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.GuanggaoMsg;
import com.belnelin.luliang.dialog.LoadingDialog;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 状态说明：
 * <p>
 * 0：待付款
 * 2：发布中
 * 4：已完成
 * 6：已取消
 */
public class CompleteFragment extends Fragment {
    /**
     * Bound in onCreateView. ButterKnife sets it back to null when unbind runs in onDestroyView,
     * so the error callback checks it before use.
     */
    @BindView(R.id.listview)
    PullToRefreshListView mListView;
    private Gson gson;
    /**
     * Created once per view and given to the adapter's constructor. Successful fetches clear and
     * refill this same object instead of assigning a new one.
     */
    private List<GuanggaoMsg> list;
    private GuangGaoAdapter mGuangGaoAdapter;
    private View view;
    /**
     * Loading dialog shown when a fetch starts and passed along with the request to the HTTP
     * helper.
     */
    private Dialog dialog;
    private int num = 10;
    private int mindex = 1;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_guanggao_complete, container, false);
        unbinder = ButterKnife.bind(this, view);
        dialog = LoadingDialog.loadingDialog(getActivity(), 1);
        gson = new Gson();
        // Clears this tab's reload flag, key isresetcom, so the onResume that follows view
        // creation does not repeat the fetch made just below.
        PreferenceHelper.write(getActivity(), "carapp", "isresetcom", false);
        list = new ArrayList<>();
        mGuangGaoAdapter = new GuangGaoAdapter(getActivity(), list);
        mListView.setAdapter(mGuangGaoAdapter);
        //数据请求
        obtainGuanggaoList();

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullDownToRefresh");
                // Pull-down repeats the full fetch, and both callbacks of obtainGuanggaoList end
                // the spinner.
                obtainGuanggaoList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("TAG", "onPullUpToRefresh");
                // Pull-up fetches nothing. It ends the spinner immediately, as the query has no
                // page number to move forward.
                mListView.onRefreshComplete();
            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reads the tapped row back from the adapter view. Sending it as the gg extra
                // compiles only because GuanggaoMsg is Serializable or Parcelable.
                GuanggaoMsg gg = (GuanggaoMsg) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                // Sends 6 as the type extra, while this tab's query uses type 4.
                intent.putExtra("type", 6);
                intent.putExtra("gg",gg);
                startActivity(intent);

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while the carapp preference flag reads true. It is not reset here, so as
        // long as it stays true, each resume triggers another fetch.
        if (PreferenceHelper.readBoolean(getActivity(), "carapp", "isresetcom", false)) {
            obtainGuanggaoList();
        }
    }

    /**
     * 请求广告列表
     */

    private void obtainGuanggaoList() {
        dialog.show();
        String url =
                UrlTools.obtainUrl("api/mine/getAdvertDetail");
        // Status filter for this tab. With 4, the request ends in getAdvertDetail?type=4.
        url += "?type=4";
        AsyncHttpUtls.getHttp(getActivity(), dialog, url,
                new InterfaceBack() {

                    @Override
                    public void onResponse(Object obj) {
                        Type type = new TypeToken<List<GuanggaoMsg>>() {
                        }.getType();
                        // Parses the reply text as a JSON array of GuanggaoMsg. An empty array
                        // yields an empty list, leaving the screen blank.
                        List<GuanggaoMsg> mlists = gson.fromJson(obj.toString(), type);
                        // Clearing first makes the reply replace the old rows rather than add to
                        // them, so repeated pulls do not duplicate entries.
                        list.clear();
                        list.addAll(mlists);
                        mGuangGaoAdapter.notifyDataSetChanged();
                        // Ends the pull-down spinner once the new rows are in place.
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onErrorResponse(Object obj) {
                        // The view may be gone (tab switched away) when a late reply fails.
                        if (mListView != null) {
                            mListView.onRefreshComplete();
                        }
                    }

                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which sets mListView to null. The other fields stay
        // until the next onCreateView assigns them again.
        unbinder.unbind();

    }
}
