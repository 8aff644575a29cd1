/*
 * Shows a single-column list of coupons fetched from the server and returns the one the user
 * picks. onCreate reads the pid and money extras and calls getdata, which posts them with the
 * stored uid and token headers. The response callback parses the data array into QuanBean objects
 * and attaches a QuanAdapter. A child click on a row serializes that bean to JSON, sets it as the
 * result and finishes, while the back view handler finishes without setting a result.
 */
package com.belnelin.luliang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.belnelin.luliang.R;
import com.belnelin.luliang.adapter.QuanAdapter;
import com.belnelin.luliang.bean.QuanBean;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuanListActivity extends Activity {

	public static int GET_QUAN_CODE=0x16;
	/**
	 * Extra keys: PID_TAG and QUAN_TOTAL are read from the launching intent, and QUAN_TAG names
	 * the extra that carries the chosen coupon back.
	 */
	public static String PID_TAG="pid";
	public static String QUAN_TAG="quanBean";
	public static String QUAN_TOTAL="money";//金额
    private RecyclerView rv;
    private String pid;
    /**
     * The "0" default is replaced in onCreate by the extra, which is null when absent, and getdata
     * then omits the money field.
     */
    private String money="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quan_list);
        rv=findViewById(R.id.rv);
        GridLayoutManager glm=new GridLayoutManager(this,1);
        rv.setLayoutManager(glm);
        pid=getIntent().getStringExtra(PID_TAG);
		money=getIntent().getStringExtra(QUAN_TOTAL);
        getdata();
	}

    private void getdata() {
        AsyncHttpClient client=new AsyncHttpClient();
        // Identity headers come from the carapp preferences; empty strings are sent when nothing
        // has been stored there.
        client.addHeader("uid", PreferenceHelper.readString(this, "carapp", "uid", ""));
		client.addHeader("token", PreferenceHelper.readString(this, "carapp", "token", ""));

		// Built lazily, so it stays null when both pid and money are empty.
		RequestParams rp=null;
		String uri = UrlTools.obtainUrl("api/mine/couponlityAllianceTwo?type=0");
		LogUtils.e("接口 "+uri);
		LogUtils.e("uid "+PreferenceHelper.readString(this, "carapp", "uid", ""));
		if(!TextUtils.isEmpty(pid)){
			LogUtils.e("par_id "+pid);
			rp=new RequestParams();
			// The same pid is sent under two field names, par_id and parid.
			rp.add("par_id",pid);
			rp.add("parid",pid);
		}
		if(!TextUtils.isEmpty(money)){
			LogUtils.e("money "+money);
			if(rp==null){
				rp=new RequestParams();
			}
			rp.add("money",money);
		}

        client.post(uri,rp, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				LogUtils.d("收到的消息ok ", "---");
				try {
					LogUtils.d("收到的消息 ", new String(responseBody,"UTF-8"));
					JSONObject jsonObject = new JSONObject(new String(responseBody,"UTF-8"));
					// Anything other than a status of 0, including a missing status, goes to the
					// error log; status 0 without a data key does nothing.
					if(jsonObject.has("status") && jsonObject.getInt("status")==0){
						if(jsonObject.has("data")){

							JSONArray jsonArray = jsonObject.getJSONArray("data");
							List<QuanBean> infos = new LinkedList<QuanBean>();
							for(int i=0;i<jsonArray.length();i++){

								LogUtils.d("JSONArray ", "--"+i);
								// Each element's JSON text is parsed by Gson into a QuanBean; a
								// malformed element throws into the catch below, so no adapter is
								// set.
								infos.add(new Gson().fromJson(jsonArray.getString(i), QuanBean.class));
							}

							// With no coupons no adapter is attached, so the list stays blank.
							if(infos.size()>0){
								QuanAdapter adapter = new QuanAdapter(infos);
								rv.setAdapter(adapter);
								adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
									@Override
									public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
										Intent intent=new Intent();
										// The clicked bean goes back as JSON; result code 0 equals
										// Activity.RESULT_CANCELED, so the pick shows only through
										// this extra.
										intent.putExtra(QUAN_TAG, new Gson().toJson(adapter.getData().get(position)));
										setResult(0,intent);
										finish();
									}
								});
							}
						}
					}else{
						LogUtils.d("收到错误的消息 ", new String(responseBody,"UTF-8"));
					}

				} catch (Exception e) {
					e.printStackTrace();
					LogUtils.d("json错误-- ", e.getMessage()+"---");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.d("收到的消息onFailure ", "---");
				// A failure with no body returns early, since building a String from a null array
				// would throw.
				if(responseBody==null){
					return;
				}
				try {
					LogUtils.d("响应失败 ", new String(responseBody,"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void back(View v){
		finish();
	}

}
