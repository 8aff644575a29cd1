/*
 * Plays a looping welcome video while it checks for a newer app version, then routes the user
 * onward. onCreate wires the video, the two skip areas and a network warning, then calls
 * doCheckUpdate, whose successful response either shows the update panel or calls doMain. doMain
 * sends first-run devices to the guide and otherwise starts a countdown tied to passHandler, which
 * calls goWhere on message 111. goWhere picks the login or home screen from whether a token is
 * stored, and the carapp preferences hold the isfirst, gowhere and token values these steps read
 * and write.
 */
package com.belnelin.luliang.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allenliu.versionchecklib.callback.OnCancelListener;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.belnelin.luliang.R;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.MyTimerPass;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.Util;
import com.belnelin.luliang.ui.account.LoginActivity;
import com.belnelin.luliang.ui.me.guide;
import com.belnelin.luliang.views.CustomVideoView;
import com.belnelin.luliang.zxing.MarketUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class StartupActivity extends Activity {
	/** 轮播控件的集合 */
	private final List<View> viewList = new ArrayList<>();

	private ViewPager viewPager;
	/** 底部小点图片 */
	private ImageView point1 = null;
	private ImageView point2 = null;
	private ImageView point3 = null;
	/** 记录当前选中位置 */
	private ImageView pointTemp = null;

	private String versionName;//版本號

	private RelativeLayout ly_update;

	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private RelativeLayout rl_pass,rl_tiyan;
	private TextView tv_num,tv_version,tv_txt;
	private Button skip;
	private CustomVideoView videoView;
	private int time=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);

		videoView =   findViewById(R.id.videoView);
		String uri = "android.resource://" + getPackageName() + "/" + R.raw.welcome;
		videoView.setVideoURI(Uri.parse(uri));
		videoView.start();
		// Once prepared, the player is started and set to loop; the completion listener below
		// reloads the same raw resource as a further restart path.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				mp.setLooping(true);
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
// 当MP4循环到结束时调用.
				videoView.setVideoURI(Uri.parse(uri));
				videoView.start();
			}
		});

		rl_pass= findViewById(R.id.rl_pass);
		tv_num=findViewById(R.id.tv_num);
		tv_version=findViewById(R.id.tv_version);
		tv_txt=findViewById(R.id.tv_txt);
        ly_update=findViewById(R.id.ly_update);
		imageLoader = Util.getDefaultImageLoader(this);


		rl_pass.setVisibility(View.VISIBLE);
		// Both the skip area and rl_tiyan store gowhere=true and route by login state at once,
		// without waiting for the update check.
		rl_pass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceHelper.write(getApplicationContext(), "carapp", "gowhere", true);
				goWhere();
			}
		});
		rl_tiyan=findViewById(R.id.rl_tiyan);
		rl_tiyan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceHelper.write(getApplicationContext(), "carapp", "gowhere", true);
				goWhere();
			}
		});

		// checkNetwork only warns; the update check runs whether or not a network is up.
		checkNetwork();
		Log.e("检查更新","---");
		doCheckUpdate ();
	}


	private void doMain(){
		// isfirst defaults to true, so on a device where it was never written the guide screen
		// opens and this activity closes.
		if(PreferenceHelper.readBoolean(getApplicationContext(), "carapp", "isfirst", true)){
    		startActivity(new Intent(getApplicationContext(), guide.class));
			finish();
    	}else{
			PreferenceHelper.write(getApplicationContext(), "carapp", "gowhere", false);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rl_pass.setVisibility(View.VISIBLE);
					rl_tiyan.setVisibility(View.VISIBLE);
					// Countdown of 3000 ms in 1000 ms steps, given tv_num, rl_pass and passHandler
					// along with the code 111 that passHandler acts on.
					new MyTimerPass(StartupActivity.this, 3*1000, 1000,tv_num,rl_pass,passHandler,111).start();
				}
			});
    	}
	}
	/** 检查网络是否连接 */
	@SuppressLint("ObsoleteSdkInt")
	public void checkNetwork(){
			ConnectivityManager manger=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network=manger.getActiveNetworkInfo();
			
			// A missing active network, or one that is not connected, only shows a toast.
			if(network==null || !network.isConnected()){
				Toast.makeText(StartupActivity.this, "你的网络连接未打开",
		                Toast.LENGTH_SHORT).show();
			}
		}

	private void doCheckUpdate(){
		String urls = UrlTools.obtainUrl("api/mine/versionupdate?type=0");
		Log.e("请求地址",""+urls);

		AsyncHttpClient client=new AsyncHttpClient();
		// Posted with no parameters and without the uid and token headers.
		client.post(urls, null, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(new String(responseBody, "UTF-8"));
					if(jsonObject.getInt("status")==0){    //接口成功
						// Only the first element of data is read; an empty array throws
						// JSONException, which is logged, and doMain is then not called.
						JSONObject jsonObjectData = jsonObject.getJSONArray("data").getJSONObject(0);	//data
						int version=38;
						Log.e("2接口数据",""+version);
						// The fixed 38 is compared with the server's version_code. A version_code
						// of 40 shows the update panel and stops here, while 38 or less goes on to
						// doMain. The panel's tag keeps the url.
						if(version < jsonObjectData.getInt("version_code")){    //接口数据大于当前版本
							ly_update.setVisibility(View.VISIBLE);

							ly_update.setTag(jsonObjectData.getString("url"));//版本地址
							tv_txt.setText(jsonObjectData.getString("update_content"));//内容

						}else{
							doMain();
						}
					}else{
						// A non-zero status skips the update check and routes as usual.
						doMain();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e("json 错误",e.getMessage()+"");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}
	/**
	 * Shows the skip views with a countdown given code 100, then opens a download-only dialog
	 * built from the given content, url and title. Cancelling that dialog routes through goWhere.
	 */
	public void update(String str, String apkUrl, String vName){
		PreferenceHelper.readBoolean(getApplicationContext(), "carapp", "isfirst", true);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				rl_pass.setVisibility(View.VISIBLE);
				rl_tiyan.setVisibility(View.VISIBLE);
				new MyTimerPass(StartupActivity.this, 3*1000, 1000,tv_num, rl_pass, passHandler,100).start();
			}
		});
		Log.e("更新链接",""+apkUrl);
		AllenVersionChecker
				.getInstance()
				.downloadOnly(
						UIData.create()
								.setDownloadUrl(apkUrl)
								.setContent(str)
								.setTitle(vName)
						)
				.setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel() {
						goWhere();
					}
				}
				)
				.executeMission(this);

	}
	/**
	 * Messages with any what other than 111 are ignored.
	 */
	private Handler passHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==111){
				goWhere();
			}
		}
	};
	/** 开始页跳转 */
	private void goWhere() {
		// 判断有无登录,已登录直接进入首页
		if (Objects.equals(PreferenceHelper.readString(getApplication(), "carapp", "token", ""), "")) {
			goMain();
		} else {
			goHome();
		}
		LogUtils.e("授权"+PreferenceHelper.readString(getApplication(), "carapp", "uid", ""));
	}

	/** 去登录页 */
	private void goMain() {
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}

	/** 去首页 */
	private void goHome() {

		startActivity(new Intent(this, HostActivity.class));
		finish();
	}

	/**
	 * Only hides the panel; nothing in this file routes onward afterwards.
	 */
	public void cancle(View v){
		ly_update.setVisibility(View.GONE);
	}
	/**
	 * Hands the package name and the panel, whose tag holds the update url, to MarketUtil.
	 */
	public void ok(View v){
		MarketUtil.launchAppDetail(this,getPackageName(),"",ly_update);
	}
	public void nothing(View v){

	}
}
