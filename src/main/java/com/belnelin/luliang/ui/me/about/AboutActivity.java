/*
 * Shows an about menu whose three rows each open AboutWebActivity with a header title and a "key"
 * extra, while the left header area closes the screen. onCreate sets the layout, stores the
 * activity in the inherited ac field, wires the views, then registers with ActivityStack. ac must
 * be set before initView, because the click handlers build their Intents from it.
 */
package com.belnelin.luliang.ui.me.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.ui.BaseActivity;

public class AboutActivity extends BaseActivity {

    RelativeLayout mRlLeft;
    TextView mTvTitle;
    RelativeLayout mRlGuanggaoSm;
    RelativeLayout mRlCarzhaomu;
    RelativeLayout mRlAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);

        // ac is inherited from BaseActivity; every listener below uses it as the Intent context.
        ac = this;

        initView();
        ActivityStack.create().addActivity(ac);
    }

    private void initView() {
        mRlLeft = findViewById(R.id.rl_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("关于我们");
        mRlGuanggaoSm = findViewById(R.id.rl_guanggao_sm);
        mRlCarzhaomu = findViewById(R.id.rl_carzhaomu);
        mRlAbout = findViewById(R.id.rl_about);

        // Each row passes a key that AboutWebActivity appends as the code query parameter, e.g.
        // "about" loads about/getinfo.html?code=about.
        mRlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ac, AboutWebActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("key", "about");
                startActivity(intent);
            }
        });

        mRlCarzhaomu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ac, AboutWebActivity.class);
                intent.putExtra("title", "车主招募");
                intent.putExtra("key", "carOwer");
                startActivity(intent);
            }
        });

        mRlGuanggaoSm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ac, AboutWebActivity.class);
                intent.putExtra("title", "广告投放说明");
                intent.putExtra("key", "putExplain");
                startActivity(intent);
            }
        });

        // Closes through ActivityStack by class rather than finish(), matching the addActivity
        // registration made in onCreate.
        mRlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.create().finishActivity(AboutActivity.class);
            }
        });
    }
}
