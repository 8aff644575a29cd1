/*
 * Fetches the guide pages from the server and shows them in a ViewPager that advances by itself,
 * with one page per returned entry or a single fallback page when the status is not 0.
 * obtainBanner's success callback fills lunboList, inflates the page views, gives them to
 * MyPagerAdapter, installs the page-change and touch listeners, and then starts a loop thread that
 * posts page indices to viewHandler. The loop thread, whatOption and onPageSelected all share
 * `what`, the next index to show, while `index` tracks the selected page for the click handlers.
 * The onPause, network-failure and screen-leaving click paths each write isfirst=false under
 * "carapp" before finishing.
 */
package com.belnelin.luliang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.GuidMsg;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.http.VolleyResponse;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.NullUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class WelcomeGuide1Activity extends Activity {
    @BindView(R.id.vp_guide)
    ViewPager mViewPager;
    private Activity ac;
    /**
     * Next page index the loop posts. whatOption wraps it back into 0..size-1, and onPageSelected
     * overwrites it with the page actually shown, so manual page changes move the auto-advance
     * position too.
     */
    private AtomicInteger what = new AtomicInteger(0);
    /**
     * Auto-advance posts only while this is true. Server pages set it true; every touch action on
     * the pager sets it false. Volatile because the background thread reads it.
     */
    private volatile boolean isContinue = false;
    /**
     * Milliseconds whatOption sleeps after each post, so 1000 gives one page step per second.
     */
    private int Time = 1000;
    /**
     * Server entries, which stay null unless a status 0 response arrives. isContinue is set true
     * only after this list is assigned, so whatOption, which reads its size, never sees null.
     */
    private List<GuidMsg> lunboList;

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity and
     * setCurrentItem runs there even though the messages come from the loop thread. msg.what
     * carries the page index.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mViewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };
    /**
     * Position of the selected page, written by onPageSelected and read by the click listeners to
     * detect the last page.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ac = this;
        ButterKnife.bind(this);
        // The request is asynchronous, so the pager has no adapter until the response callback
        // runs.
        obtainBanner();

    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceHelper.write(getApplicationContext(), "carapp", "isfirst", false);
        finish();
    }

    private void obtainBanner() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", "");
        client.addHeader("token", "");
        String url = UrlTools.obtainUrl("api/system/getGuide");
        LogUtils.d("xxurl", url);
        client.get(ac, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // A body that is not valid JSON, or that lacks "status" or "data", throws into
                    // the catch below, which shows a toast and leaves the pager without an
                    // adapter.
                    JSONObject json = new JSONObject(new String(responseBody, "UTF-8"));
                    //轮播图-----------------------------------------------------广告集合
                    List<View> viewLsit = new ArrayList<>();
                    Gson gson = new Gson();
                    //解析JSON
                    if (json.getInt("status") == 0) {
                        Type type = new TypeToken<List<GuidMsg>>() {
                        }.getType();
                        // TypeToken supplies the generic List<GuidMsg> type that erasure would
                        // otherwise lose, so Gson can build typed elements from the "data" array.
                        List<GuidMsg> lunbo = gson.fromJson(json.getString("data"), type);
                        lunboList = new ArrayList<>();
                        lunboList.addAll(lunbo);
                        isContinue = true;
                        for (int i = 0; i < lunbo.size(); i++) {
                            View view1 = LayoutInflater.from(ac).inflate(R.layout.activity_guid_viewpager, null);
                            final SimpleDraweeView Guid_iv = view1.findViewById(R.id.viewpager_img);
                            // Each page gets its own GuidMsg, captured by that page's click
                            // listener, so each listener reads only its own url.
                            GuidMsg msg = new GuidMsg();
                            msg.image = NullUtils.noNullHandle(lunboList.get(i).image).toString();
                            msg.url = NullUtils.noNullHandle(lunboList.get(i).url).toString();
                            // Loads the entry's image into this page's view, passing
                            // R.mipmap.welcom as the default resource.
                            VolleyResponse.instance().getInternetImg(ac, msg.image, Guid_iv, R.mipmap.welcom);
                            viewLsit.add(view1);
                            //设置点击
                            view1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    LogUtils.d("xxclick", index + "");
                                    // The check uses index, the selected page, not the loop
                                    // variable i. The url check below is separate, so both
                                    // branches can run for the last page.
                                    if (index == lunboList.size() - 1) {
                                        PreferenceHelper.write(getApplicationContext(), "carapp", "isfirst", false);
                                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                    // Only urls longer than five characters open HostActivity: ""
                                    // or "abcde" keeps the user on the guide, while "abcdef"
                                    // leaves it.
                                    if (!msg.url.equals("") && msg.url.length() > 5) {//如果链接为空就不进行跳转
                                        PreferenceHelper.write(getApplicationContext(), "carapp", "isfirst", false);
                                        Intent intent = new Intent(ac, HostActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                        }
                    } else {
                        // Non-zero status builds a single page with an empty image, so only the
                        // default resource can appear; tapping it goes to login.
                        View view1 = LayoutInflater.from(ac).inflate(R.layout.activity_guid_viewpager, null);
                        final SimpleDraweeView Guid_iv = view1.findViewById(R.id.viewpager_img);
                        final GuidMsg msg = new GuidMsg();
                        msg.image = "";
                        VolleyResponse.instance().getInternetImg(ac, msg.image, Guid_iv, R.mipmap.welcom);
                        viewLsit.add(view1);
                        //设置点击
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PreferenceHelper.write(getApplicationContext(), "carapp", "isfirst", false);
                                Intent intent = new Intent(ac, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                    MyPagerAdapter adapter = new MyPagerAdapter(viewLsit);
                    mViewPager.setAdapter(adapter);
                    //绑定回调
                    mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
                    mViewPager.setCurrentItem(0);
                    // Every touch action sets isContinue false, and nothing sets it true again, so
                    // one touch stops auto-advance for the rest of this screen. Returning false
                    // lets the pager still handle the swipe.
                    mViewPager.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    //停止轮播
                                    isContinue = false;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    isContinue = false;
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    isContinue = false;
                                    break;
                                default:
                                    isContinue = false;
                                    break;
                            }
                            return false;
                        }
                    });
                    // Background loop until this screen finishes. While isContinue is true it posts
                    // the current index to viewHandler, which changes the page on the handler's
                    // thread, then advances the index through whatOption.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (!isFinishing()) {
                                if (isContinue) {
                                    // Posts the current value before advancing, so the first
                                    // message shows page 0.
                                    viewHandler.sendEmptyMessage(what.get());
                                    whatOption();
                                }
                            }
                        }
                    }).start();

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("xxe", e.toString());
                    ToastUtils.showToast(ac, "服务异常，请稍后再试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure skips the guide and opens LoginActivity.
                ToastUtils.showToast(ac, "服务异常，请稍后再试");
                PreferenceHelper.write(getApplicationContext(), "carapp", "isfirst", false);
                Intent intent = new Intent(ac, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Advances what by one and wraps it, then sleeps Time ms on the loop thread to pace the posts.
     * With 3 pages it goes 0, 1, 2, then 3 becomes 0. An interrupted sleep is ignored.
     */
    private void whatOption() {
        what.incrementAndGet();
        if (what.get() > lunboList.size() - 1) {
            // Subtracts the size instead of resetting to 0, so with 3 pages a value of 3 becomes
            // 0.
            what.getAndAdd(-lunboList.size());
        }
        try {
            Thread.sleep(Time);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Only onPageSelected acts; the other two callbacks are empty.
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {
            LogUtils.d("xxchose", position + "");
            index = position;
            what.getAndSet(position);
        }

    }

    /**
     * Serves a fixed list of prebuilt views, using each view itself as the page key, which
     * isViewFromObject compares by identity.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private List<View> viewLsit;

        public MyPagerAdapter(List<View> viewLsit) {
            this.viewLsit = viewLsit;
        }

        @Override
        public int getCount() {
            return viewLsit.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The same View object is reused each time its position is instantiated, so
            // destroyItem must remove it first; Android throws if a view that already has a parent
            // is added again.
            container.addView(viewLsit.get(position));
            return viewLsit.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewLsit.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
