/*
 * Shows a payment-choice dialog and reports which payment methods the user picked. paychoseDialog
 * stores the amount and balance in static fields, wires the rows, shows the dialog and then starts
 * getQuanDetails, which fetches coupons and may overwrite the confirm text when the response
 * arrives. Selection state lives in each row's tag, "1" meaning selected, and initResultPay and
 * initResultPayMoney read those tags to build the method string and the amount due. The static
 * fields are overwritten on every call, so the calculators always see the values of the most
 * recently opened dialog.
 */
package com.belnelin.luliang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnelin.luliang.R;
import com.belnelin.luliang.bean.QuanBean;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.tools.CommonUtils;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.StringUtil;
import com.belnelin.luliang.ui.QuanListActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayChoseDialog2 {
    public static String payWay = "@ali";
    /**
     * The order amount in cents, with the "￥" sign removed; read later by the click handlers and
     * the coupon callback.
     */
    public static String mmoney;
    /**
     * The balance in cents; subtracted from mmoney when the balance row is selected.
     */
    public static String mmoney2;

    /**
     * The money and balance arguments must parse as doubles after the "￥" is stripped, or
     * parseDouble throws before the dialog is shown. The gravity argument picks the window
     * position, parid selects the coupons, and handler receives the chosen method string.
     */
    public static void paychoseDialog(final Context context, String money, int gravity, String balance,String parid, final InterfaceBack handler) {
        View conentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_chose2, null);
        mmoney = money.replace("￥", "");
        mmoney2 = balance;
        RelativeLayout rl_balance = conentView.findViewById(R.id.rl_balabce);
        final RelativeLayout rl_pay = conentView.findViewById(R.id.rl_pay);
        final RelativeLayout rl_wx = conentView.findViewById(R.id.rl_wx);
        final RelativeLayout rl_ali = conentView.findViewById(R.id.rl_ali);
        final RelativeLayout ry_quan = conentView.findViewById(R.id.ry_quan);
        // The coupon row carries parid in its tag, and the click below passes parid on to
        // QuanListActivity.
        ry_quan.setTag(parid);
        ry_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,QuanListActivity.class);
                intent.putExtra(QuanListActivity.PID_TAG,parid);
                context.startActivity(intent);
            }
        });


        final TextView tv_confirmmoney = conentView.findViewById(R.id.tv_confirmmoney);
        TextView tv_balance = conentView.findViewById(R.id.tv_balance);
        TextView tv_money = conentView.findViewById(R.id.tv_money);
        ImageView img_wx = conentView.findViewById(R.id.img_wxchose);
        ImageView img_ali = conentView.findViewById(R.id.img_alichose);
        ImageView img_balance = conentView.findViewById(R.id.img_balancechose);
        // Amounts are kept in cents and shown in yuan, so 5000 cents is shown as 50 after division
        // by 100.
        tv_money.setText("￥" + StringUtil.twoNum((CommonUtils.div(Double.parseDouble(mmoney), 100, 2) + "")));
        tv_balance.setText(StringUtil.twoNum((CommonUtils.div(Double.parseDouble(balance), 100, 2) + "")));
        payWay = "@ali";
            // The first confirm text is the full amount, before any balance or coupon is applied.
            tv_confirmmoney.setText("确认支付"+StringUtil.twoNum((CommonUtils.div(Double.parseDouble(mmoney),100,2)+""))+"元");

        final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The dialog spans the full display width and sizes its height to its content.
        int width = wm.getDefaultDisplay().getWidth();
        dialog.setContentView(conentView, new LinearLayout.LayoutParams(
                width, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The dialog is shown before the listeners and gravity are set, but each of these only
        // takes effect later, on a click or a layout pass.
        dialog.show();

        rl_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Balance toggles on its own, independent of the Alipay/WeChat pair, so it can be
                // combined with either one.
                if (v.getTag().toString().equals("1")) {
                    img_balance.setBackgroundResource(R.mipmap.chose_false);
                    v.setTag("0");
                } else {
                    img_balance.setBackgroundResource(R.mipmap.chose_true);
                    v.setTag("1");
                }
                tv_confirmmoney.setText("确认支付"+initResultPayMoney(rl_balance,rl_wx,rl_ali)+"元");
                Log.e("支付选择结果-------", initResultPay(rl_balance,rl_wx,rl_ali));
            }
        });

        rl_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay and WeChat exclude each other: choosing one clears the other's tag and
                // icon, but the balance row is left as it is.
                v.setTag("1");
                rl_wx.setTag("0");
                img_ali.setBackgroundResource(R.mipmap.chose_true);
                img_wx.setBackgroundResource(R.mipmap.chose_false);
                Log.e("支付选择结果-------", initResultPay(rl_balance,rl_wx,rl_ali));
                tv_confirmmoney.setText("确认支付"+initResultPayMoney(rl_balance,rl_wx,rl_ali)+"元");
            }
        });
        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag("1");
                rl_ali.setTag("0");
                img_ali.setBackgroundResource(R.mipmap.chose_false);
                img_wx.setBackgroundResource(R.mipmap.chose_true);
                Log.e("支付选择结果-------", initResultPay(rl_balance,rl_wx,rl_ali));
                tv_confirmmoney.setText("确认支付"+initResultPayMoney(rl_balance,rl_wx,rl_ali)+"元");
            }
        });


        rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("支付选择结果-------", initResultPay(rl_balance,rl_wx,rl_ali));
                // The handler gets the concatenated method string, for example "@balance@wx", and
                // the dialog closes right after, so the caller must act on that string.
                handler.onResponse(initResultPay(rl_balance, rl_wx, rl_ali));
                dialog.dismiss();
            }
        });

        //设置居中或者dialog的显示位置高度
        Window window = dialog.getWindow();
        // 0 places the dialog at the top, 1 in the centre and 2 at the bottom; 3 sets x=10 and
        // y=100 offsets on the window attributes; any other value centres it.
        switch (gravity) {
            case 0:
                window.setGravity(Gravity.TOP);
                break;
            case 1:
                window.setGravity(Gravity.CENTER);
                break;
            case 2:
                window.setGravity(Gravity.BOTTOM);
                break;
            case 3:
                WindowManager.LayoutParams lp = window.getAttributes();
                dialog.onWindowAttributesChanged(lp);
                lp.x = 10; // 新位置X坐标
                lp.gravity = Gravity.TOP;
                lp.y = 100; // 新位置Y坐标
                Log.d("xx", "" + lp.y);
                window.setGravity(Gravity.BOTTOM);
                window.setAttributes(lp);
                break;
            default:
                window.setGravity(Gravity.CENTER);
                break;
        }
        // The coupon request runs last and asynchronously, so the confirm text can change after
        // the dialog is already visible.
        getQuanDetails(context,ry_quan,parid,tv_confirmmoney);
    }

    /**
     * Posts parid with the saved uid and token headers. On status 0, only the first coupon in the
     * data array is shown; its price, in cents, is converted to yuan and stored in the price
     * view's tag.
     */
    private static void getQuanDetails(final Context context, final RelativeLayout ry_quan,String parid,final TextView tv_confirmmoney) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(context, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(context, "carapp", "token", ""));
        String url = UrlTools.obtainUrl("api/mine/couponlityAllianceTwo?type=0");
        LogUtils.e("接口 " + url);
        LogUtils.e("uid "+ PreferenceHelper.readString(context, "carapp", "uid", ""));

        RequestParams params = new RequestParams();
        params.add("parid",parid);
        // The callbacks touch ry_quan and tv_confirmmoney directly, relying on them still
        // belonging to this dialog when the response arrives.
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                LogUtils.d("收到的消息ok ", "---");
                try {
                    LogUtils.d("收到的消息 ", new String(response, "UTF-8"));
                    JSONObject json = new JSONObject(new String(response, "UTF-8"));
                    // A missing status or any nonzero status skips all coupon handling, and the
                    // response is only logged.
                    if (json.has("status") && (0 == json.getInt("status"))) {
                        if (json.has("data")) {
                            JSONArray jarr = json.getJSONArray("data");
                            List<QuanBean> list = new LinkedList<>();
                            for (int i = 0; i < jarr.length(); i++) {
                                LogUtils.d("JSONArray ", "--" + i);
                                list.add(new Gson().fromJson(jarr.getString(i), QuanBean.class));
                            }
                            // With an empty list the coupon row's visibility is left as the layout
                            // set it.
                            if (list.size()>0) {
                                ry_quan.setVisibility(View.VISIBLE);
                                TextView tv_price = ry_quan.findViewById(R.id.tv_price);
                                Double price = CommonUtils.div(list.get(0).price,100,2);
                                tv_price.setText(price+"元");
                                tv_price.setTag(price+"");
                                // The order amount less the coupon, e.g. 50.0 - 5.0 gives 45.0, and
                                // never below 0.
                                Double due = Math.max(0, CommonUtils.del(CommonUtils.div(Double.parseDouble(mmoney),100,2),price));
                                tv_confirmmoney.setText("确认支付"+due+"元");
                            }
                        }
                    } else {
                        LogUtils.d("收到错误的消息 ", new String(response, "UTF-8"));
                    }

                } catch (Exception ee) {
                    ee.printStackTrace();
                    LogUtils.d("json错误-- ", ee.getMessage() + "---");
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.d("收到的消息onFailure ", "---");
                // A failure with no body only logs; nothing in the UI changes.
                if (bytes == null) {
                    return;
                }
                try {
                    LogUtils.d("响应失败 ", new String(bytes, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 支付选择结果
     */
    private static String initResultPay(View rlbalabce, View rlWx, View rlAli) {
        String result = "";
        if (rlbalabce.getTag().toString().equals("1")) {
            result = result + "@balance";
        }
        if (rlWx.getTag().toString().equals("1")) {
            result = result + "@wx";
        }
        if (rlAli.getTag().toString().equals("1")) {
            result = result + "@ali";
        }
        return result;
    }

    /**
     * 按支付选择结果计算的支付金额
     */
    private static String initResultPayMoney(View rlbalabce, View rlWx, View rlAli) {
        String result = "";
        if (rlbalabce.getTag().toString().equals("1")) {
            result = result + "@balance";
        }
        if (rlWx.getTag().toString().equals("1")) {
            result = result + "@wx";
        }
        if (rlAli.getTag().toString().equals("1")) {
            result = result + "@ali";
        }
        String resultmoney = mmoney;
        if (result.contains("@balance")) {
            Double resultMoney = Double.parseDouble(mmoney)-Double.parseDouble(mmoney2);
            // A balance that covers the whole order is clamped to "0", so the confirm text never
            // shows a negative amount.
            if (resultMoney<0){
                resultmoney = "0";
            } else {
                resultmoney = Double.toString(CommonUtils.div(resultMoney,100,2));
            }
        }else{
            resultmoney = Double.toString(CommonUtils.div(Double.parseDouble(mmoney),100,2));
        }
        return resultmoney;
    }
}
