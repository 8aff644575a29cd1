package com.belnelin.luliang.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatManager {
	
	private IWXAPI wxapi;
	public static WeChatManager weChatManager;
	private Context context ;
	
	public static String APPID = "YOUR_WECHAT_APP_ID";
    public static String SECRET = "YOUR_WECHAT_APP_SECRET";
	
    /**
     * Runs once per process, so the app ID is registered only once.
     */
    private WeChatManager(Context context) {
        // The application context, so no screen is kept alive by this static instance.
        context = context.getApplicationContext();
        wxapi = WXAPIFactory.createWXAPI(context, APPID, false);
        this.context = context;
        wxapi.registerApp(APPID);
    }
    
    /**
     * Only the first caller's application context is used; later calls return that same instance
     * and ignore their argument.
     */
    public static WeChatManager getInstance(Context context) {
        if (weChatManager == null)
            synchronized (WeChatManager.class) {
                if (weChatManager == null) {
                	weChatManager = new WeChatManager(context);
                }
            }
        return weChatManager;
    }


	public IWXAPI getWxapi() {
		return wxapi;
	}


}
