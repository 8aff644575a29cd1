/*
 * Shows a payment chooser where a balance toggle can be combined with one of two mutually
 * exclusive rows tagged "@wx" and "@ali". After showing, it fetches a coupon list and keeps the
 * amount due in static fields. Amounts are raw strings and are divided by 100 through
 * CommonUtils.div only for display. paychoseDialog resets the statics, wires the rows and fires
 * getQuanDetails; each click and the coupon reply go through initResultPayMoney, which rewrites
 * payResult. upLoad lets a coupon picked elsewhere replace the default one, and the pay row hands
 * the method string to the caller, leaving the amount in payResult.
 */
package com.belnelin.luliang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PayChoseDialog3 {

    /**
     * Total with the fullwidth yen sign (U+FFE5) stripped, in the raw units that the display
     * divides by 100; it must parse as a double.
     */
    public static String mmoneyTotal = "0";
    /**
     * Balance as the caller passed it, in the same units; it is subtracted only while the balance
     * row is ticked.
     */
    public static String mymmoney = "0";
    /**
     * Read by the coupon row's click, so the list is opened with the current dialog's id.
     */
    public static String myparid;

    /**
     * Id of the coupon in use; it stays "" until the coupon reply or upLoad sets it.
     */
    public static String ponid;
    /**
     * Coupon amount taken off the total; "0" stands for no coupon.
     */
    public static String youhuiMoney = "0";

    /**
     * Set only once a coupon list arrives, and cleared when a dialog opens or closes; upLoad treats
     * null as having no coupon row to update.
     */
    public static TextView tv_youhui;

    /**
     * Amount still to pay in raw units, written by initResultPayMoney as due + "", e.g. "1000.0",
     * or "0" when coupon and balance cover the total.
     */
    public static String payResult = "0";
    public static String payWay = "@ali";

    /**
     * Opens the chooser. gravity 0, 1 and 2 pin the window to the top, center and bottom; 3 sets
     * offsets x 10 and y 100; any other value centers it. handler receives the chosen method
     * string when the pay row is tapped.
     */
    public static void paychoseDialog(final Activity context, String money, int gravity, String balance, String parid, final InterfaceBack handler) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_chose2, null);
        mmoneyTotal = money.replace("\uffe5", "");
        mymmoney = balance;
        // Cleared so a coupon id, amount and row from an earlier dialog are not reused. Only
        // getQuanDetails or upLoad fill them again.
        ponid = "";
        youhuiMoney = "0";
        tv_youhui = null;
        LogUtils.e("余额---" + PayChoseDialog3.mymmoney);
        LogUtils.e("总价---" + PayChoseDialog3.mmoneyTotal);
        final RelativeLayout rl_balance = view.findViewById(R.id.rl_balabce);
        final RelativeLayout rl_pay = view.findViewById(R.id.rl_pay);
        final RelativeLayout rl_wx = view.findViewById(R.id.rl_wx);
        final RelativeLayout rl_ali = view.findViewById(R.id.rl_ali);
        final RelativeLayout ry_quan = view.findViewById(R.id.ry_quan);
        myparid = parid;

        ry_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuanListActivity.class);
                intent.putExtra(QuanListActivity.PID_TAG, myparid);
                intent.putExtra(QuanListActivity.QUAN_TOTAL, mmoneyTotal);
                // The picked coupon comes back through this activity's onActivityResult with
                // request code GET_QUAN_CODE; the list is also sent the current total.
                context.startActivityForResult(intent, QuanListActivity.GET_QUAN_CODE);
            }
        });

        final TextView tv_confirmmoney = view.findViewById(R.id.tv_confirmmoney);
        final TextView tv_balance = view.findViewById(R.id.tv_balance);
        final TextView tv_money = view.findViewById(R.id.tv_money);
        final ImageView img_wxchose = view.findViewById(R.id.img_wxchose);
        final ImageView img_alichose = view.findViewById(R.id.img_alichose);
        final ImageView img_balancechose = view.findViewById(R.id.img_balancechose);

        // Both labels show the value divided by 100 to two places. A money or balance that is not
        // numeric throws NumberFormatException here, before the dialog exists.
        tv_money.setText(StringUtil.twoNum(CommonUtils.div(Double.parseDouble(mmoneyTotal), 100, 2) + ""));
        tv_result = tv_confirmmoney;

        tv_balance.setText(StringUtil.twoNum(CommonUtils.div(Double.parseDouble(mymmoney), 100, 2) + ""));

        payWay = "@ali";
        // Until a row is clicked or the coupon reply lands, the amount due is the full total,
        // since youhuiMoney was just reset to "0".
        payResult = mmoneyTotal;
        tv_confirmmoney.setText("确认支付" + StringUtil.twoNum(CommonUtils.div(Double.parseDouble(mmoneyTotal), 100, 2) + "") + "元");

        final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        dialog.setContentView(view, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        rl_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance row is a toggle whose tag flips between "1" and "0", and that tag
                // decides whether the balance is subtracted. The tag must be set in the layout,
                // because getTag().toString() is called on it. The wx and ali tags are not
                // touched.
                if (v.getTag().toString().equals("1")) {
                    img_balancechose.setBackgroundResource(R.mipmap.chose_false);
                    v.setTag("0");
                } else {
                    img_balancechose.setBackgroundResource(R.mipmap.chose_true);
                    v.setTag("1");
                }
                tv_confirmmoney.setText("确认支付" + initResultPayMoney(rl_balance, rl_wx, rl_ali) + "元");
                Log.e("支付选择结果-------", initResultPay(rl_balance, rl_wx, rl_ali));
            }
        });
        // Picking "@ali" clears the wx tag and leaves the balance toggle as it is, so the methods
        // combine as balance plus one of the two. The amount does not depend on which of the two
        // is chosen.
        View.OnClickListener aliClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag("1");
                rl_wx.setTag("0");
                img_alichose.setBackgroundResource(R.mipmap.chose_true);
                img_wxchose.setBackgroundResource(R.mipmap.chose_false);
                Log.e("支付选择结果-------", initResultPay(rl_balance, rl_wx, rl_ali));
                tv_confirmmoney.setText("确认支付" + initResultPayMoney(rl_balance, rl_wx, rl_ali) + "元");
            }
        };
        rl_ali.setOnClickListener(aliClick);

        // Mirror of aliClick with the roles of the two rows swapped.
        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag("1");
                rl_ali.setTag("0");
                img_alichose.setBackgroundResource(R.mipmap.chose_false);
                img_wxchose.setBackgroundResource(R.mipmap.chose_true);
                Log.e("支付选择结果-------", initResultPay(rl_balance, rl_wx, rl_ali));
                tv_confirmmoney.setText("确认支付" + initResultPayMoney(rl_balance, rl_wx, rl_ali) + "元");
            }
        });

        rl_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets only the method string, e.g. "@balance@wx" with balance and wx
                // ticked, or "" if nothing is. The amount stays in payResult, last written by a
                // click or by the coupon reply.
                Log.e("支付选择结果-------", initResultPay(rl_balance, rl_wx, rl_ali));
                handler.onResponse(initResultPay(rl_balance, rl_wx, rl_ali));
                dialog.dismiss();
            }
        });
        // The labels are static: let them go once the dialog closes (unless a newer dialog holds
        // them by then), so upLoad leaves them alone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (tv_result == tv_confirmmoney) {
                    tv_result = null;
                    tv_youhui = null;
                }
            }
        });

        Window dialogWindow = dialog.getWindow();
        switch (gravity) {
            case 0:
                dialogWindow.setGravity(Gravity.TOP);
                break;
            case 1:
                dialogWindow.setGravity(Gravity.CENTER);
                break;
            case 2:
                dialogWindow.setGravity(Gravity.BOTTOM);
                break;
            case 3:
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                dialog.onWindowAttributesChanged(lp);
                lp.x = 10;// 新位置X坐标
                lp.gravity = Gravity.TOP;
                lp.y = 100; // 新位置Y坐标
                Log.d("xx", lp.y + "");
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setAttributes(lp);
                break;
            default:
                dialogWindow.setGravity(Gravity.CENTER);
                break;
        }
        // Runs after show(). Its reply arrives later and recomputes payResult and the confirm
        // text with the coupon, and with the balance if it was ticked meanwhile.
        getQuanDetails(context, ry_quan, parid, tv_confirmmoney);
    }

    /**
     * Confirm label of the newest open dialog; upLoad writes the new amount into it, and the
     * dismiss listener nulls it.
     */
    public static TextView tv_result = null;

    /**
     * Posts par_id and parid (both the same id) and the total, with uid and token headers read
     * from the "carapp" preferences, or "" when absent. A status of 0 with a data array makes the
     * first coupon the default. An empty array leaves tv_youhui null, so upLoad then does nothing.
     */
    private static void getQuanDetails(final Context context, final RelativeLayout ry_quan, String parid, final TextView tv_confirmmoney) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("uid", PreferenceHelper.readString(context, "carapp", "uid", ""));
        client.addHeader("token", PreferenceHelper.readString(context, "carapp", "token", ""));
        String url = UrlTools.obtainUrl("api/mine/couponlityAllianceTwo?type=0");
        LogUtils.e("接口 " + url);
        LogUtils.e("uid " + PreferenceHelper.readString(context, "carapp", "uid", ""));
        LogUtils.e("par_id " + parid);
        LogUtils.e("money " + mmoneyTotal);

        RequestParams params = new RequestParams();
        params.add("par_id", parid);
        params.add("parid", parid);
        params.add("money", mmoneyTotal);

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                LogUtils.d("收到的消息ok ", "---");
                try {
                    LogUtils.d("收到的消息 ", new String(bytes, "UTF-8"));
                    JSONObject object = new JSONObject(new String(bytes, "UTF-8"));
                    // Any other status, or a missing one, only logs the body, and the confirm text
                    // keeps the full total.
                    if (object.has("status") && object.getInt("status") == 0) {
                        if (object.has("data")) {
                            JSONArray array = new JSONArray(object.getString("data"));
                            List<QuanBean> quans = new LinkedList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is parsed by Gson separately; a bad element throws,
                                // and the catch below drops the whole list.
                                quans.add(new Gson().fromJson(array.getString(i), QuanBean.class));
                            }
                            if (quans.size() > 0) {
                                // Only the first coupon is applied; the rest are parsed but not
                                // kept.
                                ponid = quans.get(0).id + "";
                                ry_quan.setVisibility(View.VISIBLE);
                                tv_youhui = ry_quan.findViewById(R.id.tv_price);
                                youhuiMoney = quans.get(0).price + "";
                                LogUtils.e("优惠券---" + youhuiMoney);
                                tv_youhui.setText(CommonUtils.div(Double.parseDouble(youhuiMoney), 100, 2) + "" + "元");

                                // The amount due as the pay choices compute it: the total less this
                                // coupon, and less the balance if ticked meanwhile, at least "0".
                                View root = ry_quan.getRootView();
                                tv_confirmmoney.setText("确认支付" + initResultPayMoney(root.findViewById(R.id.rl_balabce), root.findViewById(R.id.rl_wx), root.findViewById(R.id.rl_ali)) + "元");
                            }
                        }
                    } else {
                        LogUtils.d("收到错误的消息 ", new String(bytes, "UTF-8"));

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("json错误-- ", e.getMessage() + "---");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.d("收到的消息onFailure ", "---");
                // without a connection there is no response body
                if (bytes != null) {
                    try {
                        LogUtils.d("响应失败 ", new String(bytes, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    /**
     * Concatenates the ticked methods in the fixed order balance, wx, ali; a row counts only when
     * its tag is exactly "1".
     */
    private static String initResultPay(View rl_balance, View rl_wx, View rl_ali) {
        String result = "";
        if (rl_balance.getTag().toString().equals("1")) {
            result += "@balance";
        }
        if (rl_wx.getTag().toString().equals("1")) {
            result += "@wx";
        }
        if (rl_ali.getTag().toString().equals("1")) {
            result += "@ali";
        }
        return result;
    }

    /**
     * Recomputes the amount as total minus coupon, minus the balance when ticked. It stores the
     * raw value in payResult and returns it divided by 100 for display, or "0" when nothing is
     * left. Example: total 5000, coupon 1000 and balance 3000 ticked give a due of 1000.0 and
     * payResult "1000.0"; with a balance of 6000 the due is -2000.0, so both are "0".
     */
    private static String initResultPayMoney(View rl_balance, View rl_wx, View rl_ali) {
        String result = "";
        if (rl_balance.getTag().toString().equals("1")) {
            result += "@balance";
        }
        if (rl_wx.getTag().toString().equals("1")) {
            result += "@wx";
        }
        if (rl_ali.getTag().toString().equals("1")) {
            result += "@ali";
        }
        // The wx and ali tags are gathered above, but only the balance changes the sum.
        Double due = Double.parseDouble(mmoneyTotal) - Double.parseDouble(youhuiMoney);
        if (result.contains("@balance")) {
            due = due - Double.parseDouble(mymmoney);
        }
        LogUtils.e("3余额--" + mymmoney);
        LogUtils.e("3总额--" + mmoneyTotal);
        LogUtils.e("3优惠券--" + youhuiMoney);
        // Zero or a negative value means coupon and balance cover everything, so nothing is owed
        // instead of a negative amount.
        if (due <= 0) {
            payResult = "0";
            return "0";
        } else {
            payResult = due + "";
            return CommonUtils.div(due, 100, 2) + "";
        }
    }

    /**
     * Swaps the default coupon for the picked one and computes the amount due again as the pay
     * choices do. Example: total 5000, new coupon 1000, balance not ticked gives 4000.0. Does
     * nothing unless a dialog with a coupon row is open.
     */
    public static void upLoad(QuanBean quan) {
        if (tv_youhui == null || quan == null || tv_result == null) {
            return;
        }
        // 计算实际支付
        youhuiMoney = quan.price + "";
        // The rows are not kept in fields, so they are found again from the confirm label's root
        // view; youhuiMoney must already hold the new coupon when this runs.
        View root = tv_result.getRootView();
        // Called for its write to payResult; its return value is dropped, and the label below is
        // built from payResult instead.
        initResultPayMoney(root.findViewById(R.id.rl_balabce), root.findViewById(R.id.rl_wx), root.findViewById(R.id.rl_ali));
        ponid = quan.id + "";
        tv_youhui.setText(CommonUtils.div(Double.parseDouble(youhuiMoney), 100, 2) + "" + "元");
        tv_result.setText(CommonUtils.div(Double.parseDouble(payResult), 100, 2) + "" + "元");
    }
}
