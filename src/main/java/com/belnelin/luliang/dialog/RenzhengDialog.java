/*
 * Shows a non-cancelable two-row prompt narrower than the screen, which back presses and outside
 * taps cannot close. The cancel row only closes it; the other row calls the handler with an empty
 * string and then closes it.
 */
package com.belnelin.luliang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.InterfaceBack;

public class RenzhengDialog {

    public static void renzhengDialog(Context context, int gravity, final InterfaceBack handler) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rztishi, null);
        RelativeLayout rl_cancel = view.findViewById(R.id.rl_cancel);
        RelativeLayout rl_renzheng = view.findViewById(R.id.rl_renzheng);

        final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Screen width less 200 pixels, a wider margin than the 100 used by the prompt in
        // QuanxianDialog.
        dialog.setContentView(view, new LinearLayout.LayoutParams(width - 200, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        rl_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rl_renzheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The empty string carries no data; the call itself is the signal that this row
                // was tapped.
                handler.onResponse("");
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        // 0 is top, 1 center and 2 bottom; 3 applies offsets x 10 and y 100 through setAttributes;
        // any other value centers like 1.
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
    }
}
