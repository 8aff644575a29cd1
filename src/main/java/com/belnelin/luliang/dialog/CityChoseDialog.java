/*
 * Shows a one-column picker over a string array and reports the selected string to a callback on
 * confirm. The picker's change listener keeps the static chose up to date, and the confirm row
 * hands that value over. Cancel closes the dialog without a callback.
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

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.InterfaceBack;

/**
 * Picker dialog over the values in tou. When isSingle is true the second picker is hidden, otherwise
 * shown. The second picker is never filled or read here.
 */
public class CityChoseDialog {

    /**
     * Shared across calls; each cityDialog call resets it to the first value.
     */
    public static String chose = "";

    public static void cityDialog(Context context, String[] tou, boolean isSingle, int which, final InterfaceBack handler){

        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.dialog_tf_time,null);

        final RelativeLayout rl_cancel = view.findViewById(R.id.rl_cancel);
        final RelativeLayout rl_confirm = view.findViewById(R.id.rl_confirm);

        final NumberPickerView picker_first = view.findViewById(R.id.picker);
        final NumberPickerView picker_end = view.findViewById(R.id.picker_end);
        if(isSingle) {
            // GONE also frees the space the second picker would take.
            picker_end.setVisibility(View.GONE);
        } else {
            picker_end.setVisibility(View.VISIBLE);
        }
        //设置初始值
        chose = tou[0];
        //配置显示数据
        picker_first.refreshByNewDisplayedValues(tou);
        //监听changing事件
        picker_first.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener(){
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // The new value is offset by the minimum to index the shown array. Example: min 0
                // and newVal 2 give the third string.
                chose = picker.getDisplayedValues()[newVal - picker.getMinValue()];
            }
        });

        final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
        // Back and outside touches are ignored, so only the two rows close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        dialog.setContentView(view,new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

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
                // Sends chose as the listener last left it, or tou[0] if the picker never moved.
                handler.onResponse(chose);
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        // 0 top, 1 center, 2 bottom, 3 window attributes with x 10 and y 100, and anything else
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
                // wl is changed in place and applied with setAttributes below.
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
