/*
 * Shows the user's own submitted ads in a list, lets them submit new text, and deletes a row when
 * the adapter reports a click on it. On create, the screen fetches the list from getMyAdvert. The
 * activity owns the list and hands it to ZizhuToufangAdapter, so every change edits that same list
 * in place and then calls notifyDataSetChanged. Each request shows the inherited dialog first. A
 * successful submit reloads the list, and a delete removes the row at the tapped position.
 */
package com.belnelin.luliang.ui.center.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.ZizhuToufangMsg;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 自主投放页面
 */
public class ZizhuToufangActivity extends BaseActivity {


    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_fankuai)
    EditText mEtFankuai;
    @BindView(R.id.rl_submit)
    RelativeLayout mRlSubmit;
    @BindView(R.id.listview)
    ListView mListview;

    private ZizhuToufangAdapter adapter;//适配器
    private Gson gson;//对象
    /**
     * This is the same instance the adapter reads. It is refilled with clear and addAll and never
     * reassigned, because the adapter would keep showing the old object if it were replaced.
     */
    private List<ZizhuToufangMsg> list;//填充数据的集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zizhutoufang);
        // ac is set before it is used by ActivityStack, the adapter and every request below.
        ac = this;
        ActivityStack.create().addActivity(ac);
        // Binding must happen before mTvTitle and mListview are used on the next lines.
        ButterKnife.bind(this);
        mTvTitle.setText("自主投放");
        gson = new Gson();
        list = new ArrayList<>();
        // The adapter fires this callback only for rows whose status is "1", so only those rows
        // can be deleted.
        adapter = new ZizhuToufangAdapter(ac, list, new ZizhuToufangAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                deleteAdvertisement(position);
            }
        });
        mListview.setAdapter(adapter);

        // The first load runs after the adapter is attached, so notifyDataSetChanged in the
        // callback refreshes the visible list.
        obtainZizhutoufangMsg();
    }

    /**
     * 删除广告
     */
    private void deleteAdvertisement(final int position) {
        dialog.show();
        String url = UrlTools.obtainUrl("api/home/delMyAdvert");
        RequestParams params = new RequestParams();
        // The position is read when the row is tapped. The list row's id is sent as the aid text
        // parameter.
        params.put("aid", "" + list.get(position).id);
        AsyncHttpUtls.postNoDataHttp(ac, dialog, url, params, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                ToastUtils.showToast(ac, "删除成功!");
                // Removing by the captured position keeps the list in step with the adapter. For
                // example, tapping row 2 of 3 removes index 2 and leaves 2 rows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onErrorResponse(Object response) {

            }
        });
    }

    /**
     * 请求自主投放数据
     */
    private void obtainZizhutoufangMsg() {
        dialog.show();
        String url = UrlTools.obtainUrl("api/home/getMyAdvert");
        AsyncHttpUtls.getHttp(ac, dialog, url, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ZizhuToufangMsg objects and not plain maps.
                Type type = new TypeToken<List<ZizhuToufangMsg>>() {
                }.getType();
                List<ZizhuToufangMsg> msgList = gson.fromJson(response.toString(), type);
                // The list's contents are replaced instead of the list itself, so the adapter's
                // reference stays valid.
                list.clear();
                list.addAll(msgList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(Object response) {

            }
        });
    }

    /**
     * 提交投放
     */
    private void submit() {
        dialog.show();
        // A separate client is used here so the handler can read the status field itself,
        // including status 106.
        AsyncHttpClient client = new AsyncHttpClient();
        // The uid and token come from the "carapp" preferences, and each defaults to an empty
        // string.
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        RequestParams params = new RequestParams();
        params.put("title", mEtFankuai.getText().toString());
        client.post(UrlTools.obtainUrl("api/home/newMyAdvert"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    dialog.dismiss();
                    LogUtils.d("xxmsg", new String(responseBody, "UTF-8"));
                    JSONObject object = new JSONObject(new String(responseBody, "UTF-8"));
                    // Status 0 means the submit was accepted. The list is then fetched again so
                    // the new entry appears.
                    if (object.getInt("status") == 0) {
                        ToastUtils.showToast(ac, "投放成功");
                        obtainZizhutoufangMsg();
                    } else {
                        // Status 106 clears the stored token, closes every stacked activity and
                        // opens login. The resmsg toast below is still shown after this.
                        if (object.getInt("status") == 106) {
                            PreferenceHelper.write(ac, "carapp", "token", "");
                            ActivityStack.create().finishAllActivity();
                            Intent intent = new Intent(ac, LoginActivity.class);
                            ac.startActivity(intent);
                        }
                        ToastUtils.showToast(ac, object.getString("resmsg"));
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
            }
        });
    }

    @OnClick({R.id.rl_left, R.id.rl_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(ac);
                break;
            case R.id.rl_submit:
                // Only completely empty input is rejected; text made of spaces is still submitted.
                if(mEtFankuai.getText().toString()==null||mEtFankuai.getText().toString().equals("")){
                    ToastUtils.showToast(ac, "请输入内容");
                }else{
                    submit();
                }
                break;
        }
    }
}
