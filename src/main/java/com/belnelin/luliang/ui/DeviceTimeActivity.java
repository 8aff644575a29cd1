/*
 * Lists the play sessions of one device. onCreate builds a one-column grid with an empty adapter,
 * then obtainDeviceTime fetches the sessions for the dno extra and passes them to the adapter. The
 * loading dialog is shown before the request starts and is handed to AsyncHttpUtls along with the
 * callbacks.
 */
package com.belnelin.luliang.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.adapter.DeviceTimeAdapter;
import com.belnelin.luliang.bean.DeviceTime;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;

import java.util.List;

/**
 * 播放时长: the play sessions of the bound device passed as "dno".
 */
public class DeviceTimeActivity extends BaseActivity {

    private DeviceTimeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_time);
        ac = this;
        // Registered so that the back button and finishAllActivity can close it through
        // ActivityStack.
        ActivityStack.create().addActivity(ac);
        ((TextView) findViewById(R.id.tv_title)).setText("播放时长");
        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.create().finishActivity(ac);
            }
        });
        RecyclerView rv = findViewById(R.id.rv);
        // With a span count of 1, the grid lays items out as a single column.
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapter starts with no data; rows appear only after the request returns.
        adapter = new DeviceTimeAdapter(null);
        rv.setAdapter(adapter);
        obtainDeviceTime();
    }

    private void obtainDeviceTime() {
        dialog.show();
        // dno is appended to the query as given; when the extra is missing, the url ends in
        // dno=null.
        String url = UrlTools.obtainUrl("api/mine/getDeviceTime") + "?dno=" + getIntent().getStringExtra("dno");
        AsyncHttpUtls.getHttp(ac, dialog, url, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                // response.toString() must be a JSON array. The TypeToken supplies the
                // List<DeviceTime> element type, which a plain class literal cannot carry.
                List<DeviceTime> list = new Gson().fromJson(response.toString(), new TypeToken<List<DeviceTime>>() {
                }.getType());
                adapter.setNewData(list);
            }

            @Override
            public void onErrorResponse(Object error) {
            }
        });
    }
}
