/*
 * Shows the user's ads in four tabs, each backed by its own fragment in a ViewPager, with a
 * sliding underline under the tab headers. Tapping a header moves the pager to that page. Each
 * page change then runs changeTabItem, which animates the underline and recolors the headers once
 * the slide ends. curTabIndex and tabWidth are shared between these steps. The pager adapter can
 * swap a page's fragment once when its entry in fragmentsUpdateFlag is true.
 */
package com.belnelin.luliang.ui.me.myguanggao;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.tools.ActivityStack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyGuanggaoActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private RelativeLayout rl_left;
    private TextView mTextView;
    private Activity ac;
    private TextView[] tabTextView = null;
    private ImageView tabBottomLine = null;
    private ViewPager viewPager = null;
    private List<Fragment> listFragments = null;
    private FragmentPagerAdapter fmPagerAdapter = null;
    /**
     * tabWidth is a quarter of the screen width in pixels and is set in initView. curTabIndex is
     * the page the underline currently sits on; it starts at 0 to match the first page.
     */
    private int tabWidth = 0;
    private int curTabIndex = 0;
    private LinearLayout li_cancel, li_complete, li_dfk, li_ing;
    /**
     * These indexes are both positions in tabTextView and ViewPager page numbers, so they must
     * follow the order in which initView adds the fragments.
     */
    private final static int VIEW_ID_DFK = 0;
    private final static int VIEW_ID_ING = 1;
    private final static int VIEW_ID_COMPLETE = 2;
    private final static int VIEW_ID_CANCEL = 3;
    //决定每个Fragment是否需要被更新，如果为true则表示该Fragment需要被更新
    boolean[] fragmentsUpdateFlag = { false, false, false};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myguanggao);
        setOverflowShowingAlways();
        ac = this;
        // Registers with the shared ActivityStack, so code that closes activities through that
        // stack can also close this one.
        ActivityStack.create().addActivity(this);
        initView();
    }

    private void initView() {
        mTextView = findViewById(R.id.tv_title);
        mTextView.setText("我的广告");
        rl_left = findViewById(R.id.rl_left);
        // 初始化头标
        tabTextView = new TextView[4];
        tabTextView[VIEW_ID_DFK] = findViewById(R.id.tv_dfukuan);
        tabTextView[VIEW_ID_ING] = findViewById(R.id.tv_ing);
        tabTextView[VIEW_ID_COMPLETE] = findViewById(R.id.tv_complete);
        tabTextView[VIEW_ID_CANCEL] = findViewById(R.id.tv_cancel);
        li_dfk = findViewById(R.id.li_dfukuan);
        li_ing = findViewById(R.id.li_ing);
        li_complete = findViewById(R.id.li_complete);
        li_cancel = findViewById(R.id.li_cancel);
        li_ing.setOnClickListener(this);
        li_dfk.setOnClickListener(this);
        li_cancel.setOnClickListener(this);
        li_complete.setOnClickListener(this);
        rl_left.setOnClickListener(this);
        tabBottomLine = findViewById(R.id.tabBottomLine);
        // Sizes the underline to one tab slot: on a 1080-pixel-wide screen, each tab and the line
        // are 270 pixels wide.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabBottomLine.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels / 4;
        tabBottomLine.setLayoutParams(lp);
        // offset is half the space left between the slot width and the image width. It is applied
        // as a translation of the image matrix to center the line in its slot.
        int offset = (dm.widthPixels / 4 - tabBottomLine.getWidth()) / 2;
        tabWidth = dm.widthPixels / 4;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        tabBottomLine.setImageMatrix(matrix);
        listFragments = new ArrayList<Fragment>();


        // The add order fixes page positions 0 to 3 and must match the VIEW_ID constants and the
        // tab headers.
        listFragments.add(new DaiFuKuanFragment());
        listFragments.add(new IngFragment());
        listFragments.add(new CompleteFragment());
        listFragments.add(new CancelFragment());
        viewPager = findViewById(R.id.id_viewpager);
        // Keeps one page on each side of the current one alive, so nearby fragments keep their
        // views while the user swipes.
        viewPager.setOffscreenPageLimit(1);
        fmPagerAdapter = new MyGuanggaoActivity.MyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(fmPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(this);
        // The page listener is attached after setCurrentItem(0), so the first header is
        // highlighted here directly rather than through changeTabItem.
        updateTabTextStatus(0);
    }

    /**
     * Resets all four headers to the normal color before highlighting tabIndex, so only one header
     * stays highlighted.
     */
    private void updateTabTextStatus(int tabIndex) {
        for (TextView v : tabTextView) {
            v.setTextColor(getResources().getColor(R.color.text89));
        }
        tabTextView[tabIndex].setTextColor(getResources().getColor(R.color.text_yellow));
    }

    private void changeTabItem(int currPageIndex) {
        // Slides the underline horizontally from the old tab to the new one. With tabWidth 270,
        // moving from tab 0 to tab 2 animates x from 0 to 540 pixels.
        Animation anim = new TranslateAnimation(curTabIndex * tabWidth, currPageIndex
                * tabWidth, 0, 0);
        // curTabIndex is updated before the animation ends. The end callback therefore recolors
        // the new tab, and the next slide starts from it.
        curTabIndex = currPageIndex;
        // fillAfter keeps the line at its end position; without it the line would snap back to the
        // first tab after each slide.
        anim.setFillAfter(true);
        anim.setDuration(300);
        tabBottomLine.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {

            }

            public void onAnimationRepeat(Animation animation) {

            }

            public void onAnimationEnd(Animation animation) {
                updateTabTextStatus(curTabIndex);
            }
        });
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        FragmentManager fm;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return listFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return listFragments.get(position % listFragments.size());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment the manager already holds for this page, so
            // the tag read next belongs to that existing fragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            String fragmentTag = fragment.getTag();
            //如果这个Fragment需要更新
            if (fragmentsUpdateFlag[position % fragmentsUpdateFlag.length]) {
                // Removes the old fragment and adds the listed one under the same tag and
                // container, so later lookups for this page find the new fragment.
                FragmentTransaction ft = fm.beginTransaction();
                //移除旧的fragment
                ft.remove(fragment);
                //换成新的fragment
                fragment = listFragments.get(position % listFragments.size());
                //添加新fragment时用前面获得的tag
                ft.add(container.getId(), fragment, fragmentTag);
                ft.attach(fragment);

                ft.commit();

                //复位更新标志
                fragmentsUpdateFlag[position % fragmentsUpdateFlag.length] = false;
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed. A notifyDataSetChanged call therefore
            // re-instantiates all pages and runs each through the flag check in instantiateItem.
            return POSITION_NONE;
        }


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        changeTabItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 强制显示按钮
     */
    private void setOverflowShowingAlways() {
        // Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey flag to false,
        // so the overflow button shows even on devices with a hardware menu key. If the field is
        // missing, the exception is only printed.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // A tapped header is colored at once and the pager moves. onPageSelected then runs
        // changeTabItem, which recolors every header when the slide ends.
        switch (v.getId()) {
            case R.id.li_cancel:
                tabTextView[VIEW_ID_CANCEL].setTextColor(getResources().getColor(R.color.text_yellow));
                viewPager.setCurrentItem(VIEW_ID_CANCEL);
                break;
            case R.id.li_complete:
                tabTextView[VIEW_ID_COMPLETE].setTextColor(getResources().getColor(R.color.text_yellow));
                viewPager.setCurrentItem(VIEW_ID_COMPLETE);
                break;
            case R.id.li_dfukuan:
                tabTextView[VIEW_ID_DFK].setTextColor(getResources().getColor(R.color.text_yellow));
                viewPager.setCurrentItem(VIEW_ID_DFK);
                break;
            case R.id.li_ing:
                tabTextView[VIEW_ID_ING].setTextColor(getResources().getColor(R.color.text_yellow));
                viewPager.setCurrentItem(VIEW_ID_ING);
                break;
            case R.id.rl_left:
                finish();
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
