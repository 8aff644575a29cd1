/*
 * Shows a confirm dialog narrower than the screen, with a text view that setTxt can fill after it
 * opens. Confirm sends an empty string to onResponse. Cancel closes the dialog and then calls
 * onErrorResponse with null. The text view is kept in a static field, so setTxt always writes to
 * the dialog from the most recent confirmDialog call.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.InterfaceBack;

public class ConfrimDialog {

    public static ConfrimDialog instance;
    /**
     * Set on each confirmDialog call and read by setTxt.
     */
    private static TextView tvContent;

    public static ConfrimDialog  confirmDialog(final Context context, int which, final InterfaceBack handler){
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.dialog_confrim,null);

        final RelativeLayout rl_cancel = view.findViewById(R.id.rl_cancel);
        final RelativeLayout rl_confirm = view.findViewById(R.id.rl_renzheng);
        tvContent = view.findViewById(R.id.content);


        final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width is the display width minus 200 pixels; for a display 1080 wide the content is 880
        // wide.
        int width = wm.getDefaultDisplay().getWidth() - 200;
        dialog.setContentView(view,new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.show();

        //关闭
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here dismiss comes before the callback, unlike confirm, which calls back first.
                dialog.dismiss();
                handler.onErrorResponse(null);
            }
        });

        rl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm carries no value, only the empty string.
                handler.onResponse("");
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        // 0 top, 1 center, 2 bottom, 3 offset attributes with x 10 and y 100, and anything else
        // center.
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
        return instance;
    }

    /**
     * Writes into the view from the latest confirmDialog call. Before any call tvContent is
     * still null.
     */
    public static void setTxt(String content) {
        // Example: content X shows the fixed prefix followed by X.
        tvContent.setText("请确认支付宝账户为:" + content);
    }
}
