/*
 * Handles WeChat payment callbacks by passing each launch or new intent to the shared IWXAPI from
 * WeChatManager, which calls back onResp. A pay response either opens PayResultActivity with
 * "type" set to "pay" and a "result" flag, or, on user cancel, just closes with a toast.
 */
package com.belnelin.luliang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.center.PayResultActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	api = WeChatManager.getInstance(this).getWxapi();
    	try {
    		boolean handled = api.handleIntent(getIntent(), this);
    		LogUtils.d("xxwx",handled+"");
    	} catch (Exception e) {
    		
    	}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return this one instead of the
		// original launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses are handled; other response types leave the activity open.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			int errcode=resp.errCode;
			if(errcode==BaseResp.ErrCode.ERR_OK){
				Intent intent = new Intent(getApplicationContext(),PayResultActivity.class);
				intent.putExtra("type","pay" );
				intent.putExtra("result","OK" );
				startActivity(intent);
				finish();
				
			}else if(errcode==BaseResp.ErrCode.ERR_USER_CANCEL){//取消
				// The toast uses the application context, so it still shows after this activity
				// finishes.
				finish();
				ToastUtils.showToast(getApplicationContext(), "支付已取消");
			}else{
				Intent intent = new Intent(getApplicationContext(),PayResultActivity.class);
				intent.putExtra("type","pay" );
				// Any other error code is reported with this result string as it stands.
				intent.putExtra("result","Flase" );
				startActivity(intent);
				finish();
			}
		}
	}
}
