/*
 * Submits a withdrawal request with amount, type, openId and alipay name and account through
 * AsyncHttpUtls.postNoDataHttp, using the static BaseActivity.ac as context. On success it sets
 * resetPerson to true in the carapp preferences, closes the dialog and reports success with an
 * empty string. On error it closes the dialog and reports an empty error.
 */
package com.belnelin.luliang.model;

import android.app.Dialog;

import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.ui.BaseActivity;
import com.loopj.android.http.RequestParams;

/**
 * 提现消息
 */
public class ImpTixian {

    public void tixian(Dialog dialog, int money, int type, String openId, String alipayName, String alipayAccount, InterfaceBack back) {
        RequestParams rp = new RequestParams();
        rp.put("money", money);
        rp.put("type", type);
        rp.put("openId", openId);
        rp.put("alipayName", alipayName);
        rp.put("alipayAccount", alipayAccount);
        AsyncHttpUtls.postNoDataHttp(BaseActivity.ac, dialog, UrlTools.obtainUrl("api/mine/withdrawal"), rp, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                // The flag is written outside the try, so it is set even if closing the dialog or
                // the callback throws.
                PreferenceHelper.write(BaseActivity.ac, "carapp", "resetPerson", true);
                try {
                    dialog.dismiss();
                    // No response data is passed on; callers only learn that the request
                    // succeeded.
                    back.onResponse("");
                } catch (Exception e) {
                    // An exception thrown by back.onResponse is caught here, and the caller gets
                    // no error callback for it.
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(Object response) {
                dialog.dismiss();
                back.onErrorResponse("");
            }
        });
    }
}
