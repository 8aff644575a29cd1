/*
 * Builds a loading dialog from dialog_loading and returns it without showing it. The caller
 * decides when to call show, and it must also dismiss the dialog, because back and outside taps
 * are disabled.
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
import android.widget.LinearLayout;

import com.belnelin.luliang.R;

public class LoadingDialog {

	/**
	 * 加载提示dialog
	 */
	public static Dialog loadingDialog(Context context,int type){
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading, null);
		final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		WindowManager m = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		int width = m.getDefaultDisplay().getWidth();
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				width - 100, LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// Placement by type: 0 top, 1 and unknown values centered, 2 bottom, and 3 near the top,
		// offset by the screen width less 100 dp on x and 45 dp on y.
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
			lp.x = width - dip2px(context, 100); // 新位置X坐标
			lp.gravity = Gravity.TOP;
			lp.y = dip2px(context, 45); // 新位置Y坐标
			Log.d("xx", lp.y + "");
			window.setGravity(Gravity.TOP);
			window.setAttributes(lp);
			break;
		default:
			window.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
			break;
		}
		return dialog;
	}
	
	// 根据手机的分辨率从 dp 的单位 转成为 px(像素)  
		public static int dip2px(Context context, float dpValue) {  
		    // Multiplies by the display density and adds 0.5 so truncation rounds, e.g. 100 dp at
		    // density 2.0 gives 200 px.
		    final float scale = context.getResources().getDisplayMetrics().density;  
		    return (int) (dpValue * scale + 0.5f);  
		} 
}
