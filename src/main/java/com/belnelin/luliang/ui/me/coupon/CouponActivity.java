/*
 * Lists the user's active coupons and lets each one be redeemed. onCreate binds the views and sets
 * up the adapter; getHttpDate(0) then posts type 0 with uid and token headers. On status 0 it
 * parses the body with Gson into CouponDate and hands the data to couponAdapter. Tapping a row's
 * employ view goes through onItemChildClick to a confirmation dialog. Its confirm button calls
 * getHttpUse, which posts the coupon id and drops that row on success. The right header button
 * opens CouponFailureAcyivicy for expired coupons.
 */
package com.belnelin.luliang.ui.me.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

import per.goweii.anydialog.AnyDialog;

@SuppressLint("Registered")
public class CouponActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_right_text)
    TextView rlRight;

    /**
     * Holds the parsed body of the last list response; it is read only inside that response's
     * onSuccess.
     */
    private JSONObject jso;
    private CouponAdapter couponAdapter;
    @BindView(R.id.Coupon_Recycler)
    RecyclerView CouponRecycler;

    /**
     * Entry point for this screen; the title extra becomes the header text in onCreate.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Must run after setContentView, so the @BindView fields exist before tvTitle and
        // CouponRecycler are used.
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        rlRight.setText("已失效");
        setView();
        getHttpDate(0);
    }

    public void setView() {
        // A grid with one span lays the rows out as a single column.
        CouponRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        // Starts with no data; rows appear only after getHttpDate succeeds.
        couponAdapter = new CouponAdapter(R.layout.layout_coupon_item, null);
        CouponRecycler.setAdapter(couponAdapter);
        // Only views registered with addOnClickListener in CouponAdapter.convert reach
        // onItemChildClick; here that is the employ view.
        couponAdapter.setOnItemChildClickListener(this);
    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                onBackPressed();
                break;
            case R.id.rl_right:
                CouponFailureAcyivicy.start(this, "已失效");
                break;
        }
    }


    /**
     * failure is sent as the type parameter: 0 here for active coupons, 1 from
     * CouponFailureAcyivicy for expired ones. dialog is the inherited loading dialog. Both
     * callbacks dismiss it before doing anything else, so it closes whatever the outcome.
     */
    public void getHttpDate(int failure) {
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("type", failure);

        AsyncHttpClient client = new AsyncHttpClient();
        // Credentials come from the carapp preferences; an empty string is sent when none is
        // stored.
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(ac, "carapp", "token", ""));
        client.post(this, UrlTools.obtainUrl("api/mine/couponlityAlliance"), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dialog.dismiss();
                try {
                    // The body is decoded twice: once into a JSONObject to check status and read
                    // resmsg, then by Gson into CouponDate. A body with no numeric status throws
                    // JSONException, which is only printed, so the list stays as it was.
                    jso = new JSONObject(new String(responseBody, "UTF-8"));
                    if (jso.getInt("status") == 0) {
                        CouponDate couponDate = new Gson().fromJson(new String(responseBody, "UTF-8"), CouponDate.class);
                        if (couponDate != null)
                            couponAdapter.setNewData(couponDate.getData());
                    } else {
                        ToastUtils.showToast(CouponActivity.this, jso.getString("resmsg"));
                    }

                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                ToastUtils.showToast(CouponActivity.this, "服务器错误");
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.employ:
                // The coupon id and the row position are read at tap time and carried through the
                // dialog into getHttpUse.
                showUseDialog(couponAdapter.getData().get(position).getId(),position);
                break;
            default:
                break;
        }
    }

    public void showUseDialog(int couponId,int position) {
        AnyDialog.with(this)
                .contentView(R.layout.layout_dialog_use)
                .onClick(R.id.Exercises_cancel, (dialog, view) -> {
                    dialog.dismiss();
                })
                .onClick(R.id.Exercises_ensure, (dialog, view) -> {
                    getHttpUse(couponId,position);
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * On status 0 the row at the position captured at tap time is removed locally, without
     * fetching the list again; any other status shows resmsg in a toast.
     */
    public void getHttpUse(int couponId,int position) {
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(ac, "carapp", "uid", ""));
        client.addHeader("token",PreferenceHelper.readString(ac, "carapp", "token", ""));
        RequestParams requestParams = new RequestParams();
        requestParams.put("id",couponId);
        client.post(this, UrlTools.obtainUrl("/api/mine/couponlityAlliances"), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody, "UTF-8"));
                    if (jsonObject.getInt("status")==0){
                        couponAdapter.remove(position);
                        couponAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showToast(CouponActivity.this, jsonObject.getString("resmsg"));
                    }
                } catch (JSONException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dialog.dismiss();
                ToastUtils.showToast(CouponActivity.this, "服务器错误");
            }
        });
    }
}
