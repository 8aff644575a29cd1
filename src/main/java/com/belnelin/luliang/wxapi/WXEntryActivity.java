/*
 * Receives WeChat's reply through the shared IWXAPI from WeChatManager. A fresh launch (onCreate)
 * and a relaunch of an existing instance (onNewIntent) both pass their intent to handleIntent,
 * which calls onResp back. onResp turns the reply into a local broadcast and then closes the
 * screen.
 */
package com.belnelin.luliang.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.belnelin.luliang.tools.LogUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat calls this screen with the SendAuth reply. The result goes out as the in-app (local)
 * broadcast "com.belnelin.luliang.login" (LoginActivity, TiXianActivity); openId carries the auth code.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WeChatManager.getInstance(this).getWxapi();
        try {
            // Any exception from a malformed intent is swallowed, so the screen still opens.
            boolean handled = api.handleIntent(getIntent(), this);
            LogUtils.d("xxwx", handled + "");
        } catch (Exception e) {

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the latest call.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent("com.belnelin.luliang.login");
        // Only a successful authorization reply counts as success. Any other type or error code, a
        // user cancel included, sends "fail" with no code.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            intent.putExtra("success", "success");
            intent.putExtra("type", "wx");
            intent.putExtra("openId", ((SendAuth.Resp) resp).code);
        } else {
            intent.putExtra("success", "fail");
        }
        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The screen finishes as soon as it has broadcast the result, so it does not stay open.
        finish();
    }
}
