/*
 * Shows a dialog with one text field, prefilled with the current WeChat ID, and returns a new ID
 * through InterfaceBack. Back presses and outside taps do not close it. On confirm, an empty or
 * unchanged field shows a toast and keeps the dialog open. Only a different, non-empty value
 * reaches handler.onResponse, after which the dialog closes. Cancel closes it with no callback,
 * and window_type picks the placement.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.tools.ToastUtils;

public class WxcodeChangeDialog {

    /**
     * 修改微信号弹窗，确认后回调新的微信号
     */
    public static void wxcodeChangeDialog(final Context context , final String name , int window_type, final InterfaceBack handler) {

        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.dialog_change_wxcode, null);

        final EditText et_name = v.findViewById(R.id.et_name);

        // name must be non-null because equals is called on it. An empty name leaves the field
        // with its layout default.
        if (!name.equals("")) {
            et_name.setText(name);
        }

        RelativeLayout rl_cancel = v.findViewById(R.id.rl_cancel);
        RelativeLayout rl_confirm = v.findViewById(R.id.rl_confirm);

        final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // Content is 200 pixels narrower than the display, which leaves a margin: on a
        // 1080-pixel-wide screen it is 880 pixels wide.
        dialog.setContentView(v, new LinearLayout.LayoutParams(width - 200 , LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.show();
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        rl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_name.getText().toString() == null || et_name.getText().toString().equals("")) {
                    ToastUtils.showToast(context, "请输入微信号");
                    return;
                }

                // Compared exactly with the original, so adding only a trailing space counts as a
                // change.
                if (et_name.getText().toString().equals(name)) {
                    ToastUtils.showToast(context, "请修改微信号");
                    return;
                }

                // Hands back the raw text as a String, without trimming.
                handler.onResponse(et_name.getText().toString());
                dialog.dismiss();
            }
        });

        Window mWindow = dialog.getWindow();

        // 根据 window_type 设置弹窗位置
        switch (window_type) {
            case 0 :
                //设置dialog的位置为屏幕顶部
                mWindow.setGravity(Gravity.TOP);
                break;
            case 1 :
                mWindow.setGravity(Gravity.CENTER);
                break;
            case 2 :
                mWindow.setGravity(Gravity.BOTTOM);
                break;
            // Case 3 offsets the window to x 10 and y 100 by editing its attribute object and
            // writing it back.
            case 3 :
                WindowManager.LayoutParams params = mWindow.getAttributes();
                dialog.onWindowAttributesChanged(params);
                //设置dialog的坐标
                params.x = 10;
                params.gravity = Gravity.TOP;
                //设置自定义dialog的y轴坐标
                params.y = 100;
                Log.d("xx" , params.y + "");
                mWindow.setGravity(Gravity.BOTTOM);
                mWindow.setAttributes(params);
                break;
            // Any other window_type value centers the dialog.
            default:
                mWindow.setGravity(Gravity.CENTER);
                break;
        }

    }
}
