/*
 * Shows a payment sheet with the total, the available balance and three method rows, and reports
 * the chosen method string ("ali", "wx" or "balance") to the handler when the pay row is tapped.
 * The choice is kept in the static payWay. Each opening resets it to "ali" and the row listeners
 * overwrite it, so a pick from an earlier dialog does not carry over. Back and outside taps close
 * the sheet without calling the handler.
 */
package com.belnelin.luliang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.tools.CommonUtils;
import com.belnelin.luliang.tools.StringUtil;

public class PayChoseDialog {

	/**
	 * The chosen method, as the string the handler receives; because it is static, the last value
	 * can still be read after the dialog closes.
	 */
	public static String payWay="ali";
	public static void paychoseDialog(final Context context,String allmoney,int type,String useMoney, final InterfaceBack handler){
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_pay_chose, null);
		
		RelativeLayout rl_balance = view.findViewById(R.id.rl_balabce);
		RelativeLayout rl_pay = view.findViewById(R.id.rl_pay);
		RelativeLayout rl_wx = view.findViewById(R.id.rl_wx);
		RelativeLayout rl_ali = view.findViewById(R.id.rl_ali);
		
		TextView surepay_tv = view.findViewById(R.id.tv_confirmmoney);
		
		TextView tvbalance = view.findViewById(R.id.tv_balance);
		
		TextView money = view.findViewById(R.id.tv_money);
		
		final ImageView img_wx = view.findViewById(R.id.img_wxchose);
		final ImageView img_ali = view.findViewById(R.id.img_alichose);
		final ImageView img_balance = view.findViewById(R.id.img_balancechose);
		
		money.setText(allmoney);
		
		// useMoney must be numeric text, or Double.parseDouble throws before the dialog is built;
		// the number goes through CommonUtils.div with 100.0 and 2, and the result is formatted by
		// StringUtil.twoNum.
		tvbalance.setText(StringUtil.twoNum("" + CommonUtils.div(Double.parseDouble(useMoney), 100.0, 2)));
		
		//默认支付方式是支付宝
		payWay = "ali";
		
		// allmoney is shown as given, both in the amount field and in the confirm label, with no
		// formatting.
		surepay_tv.setText("确认支付" + allmoney + "元");
		final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		WindowManager m = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		int width = m.getDefaultDisplay().getWidth();
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				width, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();
		
		// Each row sets payWay and marks only its own icon as chosen.
		rl_balance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payWay = "balance";
				img_balance.setBackgroundResource(R.mipmap.chose_true);
				img_wx.setBackgroundResource(R.mipmap.chose_false);
				img_ali.setBackgroundResource(R.mipmap.chose_false);
			}
		});
		
		rl_ali.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payWay="ali";
				img_balance.setBackgroundResource(R.mipmap.chose_false);
				img_ali.setBackgroundResource(R.mipmap.chose_true);
				img_wx.setBackgroundResource(R.mipmap.chose_false);
			}
		});
		
		rl_wx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payWay="wx";
				img_balance.setBackgroundResource(R.mipmap.chose_false);
				img_ali.setBackgroundResource(R.mipmap.chose_false);
				img_wx.setBackgroundResource(R.mipmap.chose_true);
			}
		});
		
		rl_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends payWay before dismissing; if no row was tapped, this is the "ali" default
				// set on opening.
				handler.onResponse(payWay);
				dialog.dismiss();
			}
		});
		
		Window window = dialog.getWindow();
		// Placement by type: 0 top, 1 and unknown values centered, 2 bottom; 3 uses fixed pixel
		// offsets of 10 on x and 100 on y.
		switch (type) {
		case 0:
			window.setGravity(Gravity.TOP);
			break;
		case 1:
			window.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
			break;
		case 2:
			window.setGravity(Gravity.BOTTOM);
			break;
		case 3:
			LayoutParams lp = window.getAttributes();
			dialog.onWindowAttributesChanged(lp);
			lp.x = 10; // 新位置X坐标
			lp.gravity = Gravity.TOP;
			lp.y = 100; // 新位置Y坐标
			Log.d("xx", lp.y + "");
			window.setGravity(Gravity.BOTTOM);
			window.setAttributes(lp);
			break;
		default:
			window.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
			break;
		}
	}
}
