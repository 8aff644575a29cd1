/*
 * Home screen. It loads the notices once in onCreate, shows their titles, opens a notice's details
 * when a row is tapped, and starts the merchant, centre and me screens from buttons. Two parallel
 * lists back the list view: list holds the GonggaoMsg objects passed to the details screen, and
 * titles holds the strings the ArrayAdapter shows. Both grow in the same order, so one row
 * position indexes both.
 */
package com.belnelin.luliang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.GonggaoMsg;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.ui.center.CenterActivity;
import com.belnelin.luliang.ui.home.GongGaoDetailsActivity;
import com.belnelin.luliang.ui.home.allshoper.AllShoperActivity;
import com.belnelin.luliang.ui.me.MeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the notices, and the way to the merchants, the release menu and Me.
 */
public class HostActivity extends BaseActivity {

    /**
     * onItemClick reads the tapped notice from this list by row position.
     */
    private final List<GonggaoMsg> list = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        ac = this;
        ActivityStack.create().addActivity(ac);
        ListView mListview = findViewById(R.id.lv_notice);
        // The adapter wraps titles directly, so adding to titles and then calling
        // notifyDataSetChanged updates the view.
        mAdapter = new ArrayAdapter<>(ac, android.R.layout.simple_list_item_1, titles);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ac, GongGaoDetailsActivity.class);
                // The notice goes in as an intent extra, so GonggaoMsg has to be Serializable or
                // Parcelable for this putExtra call to compile.
                intent.putExtra("gonggao", list.get(position));
                startActivity(intent);
            }
        });
        obtainNotice();
    }

    /**
     * Runs every time this screen comes back to the front, not only on first start, so the flag is
     * reset on each return to the home page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // PayResultActivity "返回首页" closes the screens above; this is the first page.
        PreferenceHelper.write(ac, "carapp", "toFirst", false);
    }

    private void obtainNotice() {
        dialog.show();
        AsyncHttpUtls.getHttp(ac, dialog, UrlTools.obtainUrl("api/home/getNotice"), new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                List<GonggaoMsg> myList = new Gson().fromJson(response.toString(), new TypeToken<List<GonggaoMsg>>() {
                }.getType());
                // Notices are appended to the lists; since obtainNotice runs only from onCreate, a
                // recreated activity starts again from empty lists.
                list.addAll(myList);
                // Titles are added in the same order as the notices, which keeps list and titles
                // aligned by position.
                for (GonggaoMsg msg : myList) {
                    titles.add(msg.title);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(Object response) {
            }
        });
    }

    /**
     * Public with a single View parameter, the form an android:onClick attribute can call; center
     * and me follow the same form.
     */
    public void shoper(View v) {
        startActivity(new Intent(ac, AllShoperActivity.class));
    }

    public void center(View v) {
        startActivity(new Intent(ac, CenterActivity.class));
    }

    public void me(View v) {
        startActivity(new Intent(ac, MeActivity.class));
    }
}
