/*
 * Lists expired coupons in the same activity_coupon layout as CouponActivity, but hides the right
 * header text and uses Coupon2Adapter rows, which register no click handlers. onCreate binds the
 * views, then getHttpDate(1) posts to the same endpoint with type 1 and the stored uid and token.
 * Status 0 feeds the Gson-parsed list to the adapter. Other statuses show resmsg as a toast, and
 * network failures show a fixed message.
 */
package com.belnelin.luliang.ui.me.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belnelin.luliang.R;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Registered")
public class CouponFailureAcyivicy extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right_text)
    TextView rlRightText;
    @BindView(R.id.Coupon_Recycler)
    RecyclerView CouponRecycler;
    private Coupon2Adapter coupon2Adapter;
    /**
     * Opened from CouponActivity's right header button; the title extra becomes the header text in
     * setView.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, CouponFailureAcyivicy.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Must follow setContentView, so the bound fields are set before setView uses them.
        ButterKnife.bind(this);
        setView();
        getHttpDate(1);
    }

    public void  setView(){
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The right header text is hidden, and this class binds no handler to rl_right.
        rlRightText.setVisibility(View.GONE);
        CouponRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        coupon2Adapter = new Coupon2Adapter(R.layout.layout_coupon2_item, null);
        CouponRecycler.setAdapter(coupon2Adapter);
    }

    public void getHttpDate(int failure) {
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("type", failure);

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        client.post(this, UrlTools.obtainUrl("api/mine/couponlityAlliance"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The loading dialog is dismissed before parsing, so it closes on every outcome,
                // including a JSONException.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody, "UTF-8"));
                    if (jsonObject.getInt("status")==0){
                        CouponDate couponDate =new Gson().fromJson(new String(responseBody, "UTF-8"), CouponDate.class);
                        // The adapter is replaced only for a non-empty list. An empty list leaves
                        // the rows already shown, which on first load means none.
                        if (couponDate.getData()!=null&&couponDate.getData().size()!=0)
                        coupon2Adapter.setNewData(couponDate.getData());
                    }else {
                        ToastUtils.showToast(CouponFailureAcyivicy.this, jsonObject.getString("resmsg"));
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                ToastUtils.showToast(CouponFailureAcyivicy.this, "服务器错误");
            }
        });
    }

    /**
     * Only rl_left is bound here; it behaves like the system back action.
     */
    @OnClick(R.id.rl_left)
    public void OnClick() {
        onBackPressed();
    }
}
