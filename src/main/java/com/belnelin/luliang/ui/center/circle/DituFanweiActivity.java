/*
 * Collects a circle's centre, radius and city from four text fields and returns them as an
 * activity result. The confirm button checks that no field is blank, builds a LatLng from the two
 * coordinates, and puts the radius text, the LatLng and the city into the result intent. The back
 * button closes the screen without a result.
 */
package com.belnelin.luliang.ui.center.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.belnelin.luliang.R;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.BaseActivity;

/**
 * 圈发范围：中心点、半径（公里）和城市。This screen shows no map, so the centre is typed in.
 * Returns to CircleActivity (request 111) "codedata" (km), "latlng" and "city".
 */
public class DituFanweiActivity extends BaseActivity {

    private EditText mEtLat;
    private EditText mEtLng;
    private EditText mEtRadius;
    private EditText mEtCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ditu_fanwei);
        ac = this;
        // Registered so that ActivityStack can close this screen together with the others.
        ActivityStack.create().addActivity(this);
        ((TextView) findViewById(R.id.tv_title)).setText("选择范围");
        mEtLat = findViewById(R.id.et_lat);
        mEtLng = findViewById(R.id.et_lng);
        mEtRadius = findViewById(R.id.et_radius);
        mEtCity = findViewById(R.id.et_city);
        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.create().finishActivity(DituFanweiActivity.this);
            }
        });
        findViewById(R.id.rl_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lat = mEtLat.getText().toString().trim();
                String lng = mEtLng.getText().toString().trim();
                String radius = mEtRadius.getText().toString().trim();
                String city = mEtCity.getText().toString().trim();
                // Only emptiness is checked, after trimming; the radius is returned as typed and
                // is never parsed here.
                if (lat.equals("") || lng.equals("") || radius.equals("") || city.equals("")) {
                    ToastUtils.showToast(ac, "请填写完整");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("codedata", radius);
                // parseDouble turns text such as "31.2" into the coordinate, and the LatLng object
                // travels in the intent as a single extra.
                intent.putExtra("latlng", new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
                intent.putExtra("city", city);
                // RESULT_OK is set only on this path; the back button finishes without a result,
                // which the caller receives as RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                ActivityStack.create().finishActivity(DituFanweiActivity.this);
            }
        });
    }
}
