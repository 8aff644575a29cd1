/*
 * Shows the members of one alliance in a list. onCreate binds the views, registers the screen with
 * ActivityStack and reads circle_id from the intent. It then posts that id to
 * "api/mine/personalityAlliance", parses the reply as a JSON list of PersonalLmMsg and sets a new
 * PersonalLmAdapter on the list view. The left title-bar area finishes the screen through
 * ActivityStack.
 */
package com.belnelin.luliang.ui.me.personallm;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.PersonalLmMsg;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.ui.BaseActivity;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

public class PersonalLmActivity extends BaseActivity {

    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.listview)
    ListView mListview;


    /**
     * A successful response replaces the adapter and the list each time, and nothing else writes
     * them.
     */
    private PersonalLmAdapter adapter;
    private String circle_id;// 联盟id
    private List<PersonalLmMsg> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_lm);
        // ac is inherited, and it must be set before the ActivityStack call and the request below,
        // which both use it.
        ac = this;
        ButterKnife.bind(this);
        ActivityStack.create().addActivity(ac);
        mTvTitle.setText("个性联盟");

        // Must be read before obtainPersonalLm(), which sends it as the "circle_id" parameter.
        circle_id = getIntent().getStringExtra("circle_id");
        obtainPersonalLm();


    }

    //获取联盟的个人信息
    private void obtainPersonalLm() {
        // The dialog from BaseActivity is shown here and handed to postHttp together with the
        // request.
        dialog.show();
        RequestParams map = new RequestParams();
        map.put("circle_id", circle_id);
        String url = UrlTools.obtainHasUrl("api/mine/personalityAlliance", ac);

        AsyncHttpUtls.postHttp(ac, dialog, url, map, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<PersonalLmMsg> type,
                // which Gson needs in order to build the elements.
                Type type = new TypeToken<List<PersonalLmMsg>>() {
                }.getType();
                list = gson.fromJson(response.toString(), type);
                adapter = new PersonalLmAdapter(PersonalLmActivity.this, list);
                mListview.setAdapter(adapter);
            }

            @Override
            public void onErrorResponse(Object response) {

            }
        });
    }


    @OnClick({R.id.rl_left})
    public void onViewClicked() {
        ActivityStack.create().finishActivity(ac);

    }
}
