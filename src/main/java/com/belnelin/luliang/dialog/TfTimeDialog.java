/*
 * Shows a full-width time picker dialog that cannot be cancelled by back press or outside tap, and
 * reports the choice through InterfaceBack when confirm is tapped. In single mode one picker shows
 * the caller's data and the chosen string is returned. Otherwise a start picker lists 0时 to 23时,
 * an end picker shows data, and an int array {start, end} is returned. The two static fields carry
 * the current selections from the pickers' change listeners to the confirm handler, and each call
 * resets them to a first entry before the dialog opens.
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

public class TfTimeDialog {

    /**
     * Current start selection, or the single selection. It is static, so every open instance of
     * this dialog shares it, and each call overwrites it.
     */
    public static String chose = "";
    /**
     * Current end selection, read only in range mode but reset on every call.
     */
    public static String chose_end = "";

    /**
     * 时间选择弹窗：单选时回调所选字符串，否则回调开始/结束小时数组
     */
    public static void tfTimeDialog(final Context context , String[] data, final boolean isSingle , int window_type, final InterfaceBack handler) {

        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.dialog_tf_time, null);

        RelativeLayout rl_cancel = v.findViewById(R.id.rl_cancel);
        RelativeLayout rl_confirm = v.findViewById(R.id.rl_confirm);

        NumberPickerView picker = v.findViewById(R.id.picker);
        if (!isSingle) {
            picker.setHintText("开始时间");
        }
        NumberPickerView picker_end = v.findViewById(R.id.picker_end);
        if (!isSingle) {
            picker_end.setHintText("结束时间");
        }
        picker_end.setVisibility(isSingle?View.GONE:View.VISIBLE);

        // Seeded with the first entry so that confirming without scrolling still yields a value.
        // An empty data array throws ArrayIndexOutOfBoundsException here, so callers must pass at
        // least one item.
        chose_end = data[0];
        picker_end.refreshByNewDisplayedValues(data);
        picker_end.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                // Picker values count up from getMinValue(), so subtracting the minimum turns a
                // value into an array index: with minimum 0 and newVal 3, the fourth displayed
                // string is taken.
                chose_end = picker.getDisplayedValues() [newVal - picker.getMinValue()];
            }
        });

        // Each label is the hour digits plus one trailing character, such as "9时", which the
        // confirm handler strips off before parsing.
        String[] hours = new String[24];
        if (!isSingle) {
            for (int i = 0; i < 24; i++) {
                hours[i] = i + "时";
             }

            chose = hours[0];
        } else {
            chose = data[0];
        }
        picker.refreshByNewDisplayedValues(isSingle?data:hours);
        picker.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                chose = picker.getDisplayedValues() [newVal - picker.getMinValue()];
            }
        });

        final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
        // Back presses and outside taps do not close the dialog, so only the cancel and confirm
        // buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width of the default display in pixels, used so the content spans the whole screen.
        int width = windowManager.getDefaultDisplay().getWidth();
        dialog.setContentView(v, new LinearLayout.LayoutParams(width , LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.show();
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses without calling the handler, so the caller gets no callback at
                // all in this case.
                dialog.dismiss();
            }
        });

        rl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSingle) {
                    handler.onResponse(chose);
                } else {
                    // Drops the last character before parsing, so "9时" gives 9. The end value
                    // comes from data, so in range mode every data entry must be an integer
                    // followed by exactly one character, or parseInt throws NumberFormatException.
                    String startHour = chose.substring(0 , chose.length() - 1);
                    String endHour = chose_end.substring(0 , chose_end.length() - 1);
                    int[] chosearry = new int[] {
                            Integer.parseInt(startHour) ,
                            Integer.parseInt(endHour),
                    };
                    handler.onResponse(chosearry);
                }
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
            case 3 :
                // Case 3 edits the window's attribute object in place, setting an x offset of 10
                // and a y offset of 100 alongside the gravity calls, then writes it back with
                // setAttributes.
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
            // Any window_type other than 0 to 3 centers the dialog, the same as 1.
            default:
                mWindow.setGravity(Gravity.CENTER);
                break;
        }

    }
}
