/*
 * Shows a full-width picker with album, camera and cancel rows; back presses and outside taps
 * cannot close it, so one of those rows is the only way out. The album and camera rows report
 * "album" or "camera" to the handler before dismissing, and cancel reports nothing. gravity
 * chooses the window position.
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

public class PersonDialog {

    public static void personDialog(Context context, int gravity, final InterfaceBack handler) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add, null);
        RelativeLayout rl_xiangce = view.findViewById(R.id.xiangce);
        RelativeLayout rl_paizhao = view.findViewById(R.id.paizhao);
        RelativeLayout rl_cancel = view.findViewById(R.id.cancel);

        final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The content spans the whole screen width in pixels, and its height wraps the layout.
        int width = wm.getDefaultDisplay().getWidth();
        dialog.setContentView(view, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rl_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler is called before dismiss, so it runs while the dialog is still
                // showing.
                handler.onResponse("album");
                dialog.dismiss();
            }
        });
        rl_paizhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onResponse("camera");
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
