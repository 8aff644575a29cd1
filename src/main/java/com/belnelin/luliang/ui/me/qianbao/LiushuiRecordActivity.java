/*
 * Shows one of two money histories for the signed-in user, chosen by the boolean "isLiushui" extra
 * (true when absent). In the default mode it loads records through AsyncHttpUtls into the
 * ListView. Otherwise it relabels the column headers, shows the RecyclerView and posts directly to
 * the withdrawal endpoint with uid and token headers read from the "carapp" preferences. Both
 * paths parse a JSON array with the shared Gson, build a new adapter from the whole list, and make
 * only one of the two list views visible. The activity registers with ActivityStack on creation
 * and leaves through it on the back button.
 */
package com.belnelin.luliang.ui.me.qianbao;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.adapter.TixianRecordAdapter;
import com.belnelin.luliang.bean.LiushuiMsg;
import com.belnelin.luliang.bean.TixianRecord;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.MyLog;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiushuiRecordActivity extends BaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.listview)
    ListView mListview;
   /**
    * Adapters and lists for the two modes; only the pair for the chosen mode is ever filled.
    */
   private  LiushuiRecordAdapter adapterLiushui;
   private TixianRecordAdapter adapterTian;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_txt_0)
    TextView tv_txt_0;
    @BindView(R.id.tv_txt_1)
    TextView tv_txt_1;
    @BindView(R.id.tv_txt_2)
    TextView tv_txt_2;
    private List<LiushuiMsg> listLiushui;
    private List<TixianRecord> listTixian;
    private Gson gson;
    /**
     * Defaults to the ledger mode; onCreate overwrites it from the intent before anything reads
     * it.
     */
    private boolean isLiushui=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liushui_record);
        ac=this;
        ButterKnife.bind(this);
        // Registered here so the back button can close it through the same ActivityStack.
        ActivityStack.create().addActivity(ac);

       isLiushui=getIntent().getBooleanExtra("isLiushui",true);
       gson=new Gson();
        if(isLiushui){
            mTvTitle.setText("流水记录");
            mListview.setVisibility(View.VISIBLE);
            obtainLiushuiMsg();
        }else{
            rv.setVisibility(View.VISIBLE);
            // A single span makes the grid a one-column list.
            rv.setLayoutManager(new GridLayoutManager(this,1));
            // Starts empty so the field is non-null before the request; the success callback
            // replaces it with the parsed list.
            listTixian=new ArrayList<>();

            mTvTitle.setText("提现记录");
            tv_txt_0.setText("提现状态");
            tv_txt_1.setText("提现时间");
            tv_txt_2.setText("提现金额");
            getTixianRecordData();
        }

    }

    private void getTixianRecordData() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Missing preferences send empty strings, not null, for uid and token, and the uid is sent
        // again as the userId form parameter.
        client.addHeader("uid", PreferenceHelper.readString(this,"carapp","uid", ""));
        client.addHeader("token", PreferenceHelper.readString(this,"carapp","token", ""));
               // The type=0 filter is part of the URL, while userId travels in the POST body.
               String url= UrlTools.obtainUrl("api/mine/getWithdrawal?type=0");
        LogUtils.e("接口 "+url);
        LogUtils.e("uid "+ PreferenceHelper.readString(this,"carapp","uid", ""));

        RequestParams params=new RequestParams();
         params.add("userId", PreferenceHelper.readString(this,"carapp","uid", ""));
        client.post(
                url,params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        MyLog.log("请求数据   " + new String(responseBody));
                        try {
                            // The records are expected as a JSON array string under "data". A body
                            // without "data", or data Gson cannot read, ends in the catch branch.
                            JSONObject object = new JSONObject(new String(responseBody));

                            Type type = new TypeToken<List<TixianRecord>>() {
                            }.getType();

                            listTixian = gson.fromJson(object.getString("data"), type);

                            // A new adapter is built per response rather than updating an existing
                            // one, so each load replaces the whole list.
                            adapterTian = new TixianRecordAdapter(listTixian);
                            rv.setAdapter(adapterTian);

                        } catch (Exception e) {
                            // On bad JSON the RecyclerView keeps no adapter, so the list stays
                            // empty; the user is told the request failed.
                            e.printStackTrace();
                            MyLog.log("请求数据 JSON错误   " + e.getMessage());
                            ToastUtils.showToast(ac, "服务异常，请稍后再试");
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        LogUtils.d("收到的消息onFailure ","---");

                        // no body is delivered when the request fails without a response
                        if (responseBody != null) {
                            try {
                                LogUtils.d("响应失败 ",new String(responseBody, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    private void obtainLiushuiMsg() {
        // The same loading dialog is handed to AsyncHttpUtls.getHttp along with the request.
        dialog.show();

        String url= UrlTools.obtainUrl("api/mine/getMoneyRecord");
        AsyncHttpUtls.getHttp(ac,dialog, url, new InterfaceBack() {
            @Override
            public void onResponse(Object rspn) {
                // Unlike the withdrawal path, the response object's string form is itself parsed
                // as the array, with no "data" unwrapping here.
                Type type=new TypeToken<List<LiushuiMsg>>(){}.getType();
                MyLog.log("请求数据   " + rspn.toString());
                listLiushui=gson.fromJson(rspn.toString(),type);
                   adapterLiushui=new LiushuiRecordAdapter(ac,listLiushui);
                    mListview.setAdapter(adapterLiushui);

            }

            @Override
            public void onErrorResponse(Object rspn) {

            }
        });
    }

    @OnClick(R.id.rl_left)
    public void onViewClicked() {
        // Finishing through ActivityStack keeps its list in step with the addActivity call in
        // onCreate.
        ActivityStack.create().finishActivity(ac);

    }
}
