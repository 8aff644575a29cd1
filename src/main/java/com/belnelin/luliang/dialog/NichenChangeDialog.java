/*
 * Opens a dialog for editing a name, with its text field prefilled from the current name. Confirm
 * passes the new text to the handler only when it is non-empty and differs from that name;
 * otherwise a toast is shown and the dialog stays open. Cancel closes it without calling the
 * handler, and back and outside taps are disabled.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.tools.ToastUtils;

public class NichenChangeDialog {
	
	public static void nichengChangeDialog(final Context context,final String name,int type, final InterfaceBack handler){
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_change_name, null);
		
		final EditText et_name = view.findViewById(R.id.et_name);
		// name must not be null, since equals is called on it; an empty name leaves the field
		// blank.
		if (!name.equals("")) {
			et_name.setText(name);
		}
		final RelativeLayout cancel = view.findViewById(R.id.rl_cancel);
		final RelativeLayout sure = view.findViewById(R.id.rl_confirm);
		final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		WindowManager m = (WindowManager) context
				.getSystemService(context.WINDOW_SERVICE);
		int width = m.getDefaultDisplay().getWidth();
		dialog.setContentView(view, new LinearLayout.LayoutParams(
				width - 200, LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (et_name.getText().toString() == null || et_name.getText().toString().equals("")) {
					ToastUtils.showToast(context, "请输入昵称");
				}else if(et_name.getText().toString().equals(name)){
					ToastUtils.showToast(context, "请修改昵称");
				}else {
					// The handler runs before dismiss and gets the text exactly as typed,
					// surrounding spaces included.
					handler.onResponse(et_name.getText().toString());
					dialog.dismiss();
				}
			}
		});
		Window window = dialog.getWindow();
		// 0 top, 1 and unknown values centered, 2 bottom; 3 uses fixed offsets of 10 px on x and
		// 100 px on y rather than dp.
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
