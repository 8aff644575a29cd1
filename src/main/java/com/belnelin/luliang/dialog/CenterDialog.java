/*
 * Shows a full-width release menu with three choices and a cancel row. Each choice sends its fixed
 * tag, "point", "mass" or "circle", to the callback and closes the dialog. Cancel closes it
 * without any callback. Back and outside touches are ignored, so these rows are the only way out,
 * and which sets where the window sits.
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
import android.widget.LinearLayout;

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.InterfaceBack;

public class CenterDialog {

    public static void centerDialog(final Context context, int which, final InterfaceBack handler){
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.dialog_release,null);

        final LinearLayout li_cancel = view.findViewById(R.id.li_cancel);
        final LinearLayout li_point = view.findViewById(R.id.li_point);
        final LinearLayout li_mass = view.findViewById(R.id.li_mass);
        final LinearLayout li_circle = view.findViewById(R.id.li_circle);

        final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
        // Back and outside touches are ignored; the dialog ends only through the four rows below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Full display width, with the height wrapping the layout.
        dialog.setContentView(view,new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.show();

        li_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports nothing to the handler.
                dialog.dismiss();
            }
        });

        li_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it sees the dialog still showing.
                handler.onResponse("point");
                dialog.dismiss();
            }
        });

        li_mass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onResponse("mass");
                dialog.dismiss();
            }
        });

        li_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.onResponse("circle");
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        // 0 top, 1 center, 2 bottom, 3 attributes with x 10 and y 100, and any other value center.
        switch (which){
            case 0:
                window.setGravity(Gravity.TOP);       //此处可以设置dialog显示的位置

                break;

            case 1:
                window.setGravity(Gravity.CENTER);

                break;

            case 2:
                window.setGravity(Gravity.BOTTOM);

                break;

            case 3:
                // Changes to wl reach the window through setAttributes at the end of the case.
                WindowManager.LayoutParams wl = window.getAttributes();
                //根据x，y坐标设置窗口需要显示的位置
                dialog.onWindowAttributesChanged(wl);
                wl.x = 10;//x小于0左移，大于0右移
                wl.gravity=Gravity.TOP;
                wl.y = 100;//y小于0上移，大于0下移
                Log.d("xx",""+wl.y);

                window.setGravity(Gravity.BOTTOM);
                window.setAttributes(wl);

                break;

            default:

                window.setGravity(Gravity.CENTER);

                break;
        }
    }
}
