/*
 * Two prompts. buildTDialog shows a text in a cancelable dialog that a background thread closes
 * after five seconds. showMissingPermissionDialog shows a fixed camera-permission message, and its
 * positive button calls startAppSettings, which opens this app's page in the system settings.
 */
package com.belnelin.luliang.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.http.InterfaceBack;

public class QuanxianDialog {

    public static void buildTDialog(Context context, String text, int gravity, final InterfaceBack onSureCallBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);
        TextView content = view.findViewById(R.id.content);
        content.setText(text);

        final Dialog dialog = new Dialog(context, R.style.DialogNotitle1);
        // Back presses and outside taps can close the dialog before the timer does; the later
        // dismiss on a closed dialog then does nothing.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The width is the screen width less 100 pixels, which leaves a margin around the text.
        dialog.setContentView(view, new LinearLayout.LayoutParams(width - 100, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        // 0 is top, 1 center and 2 bottom; 3 applies offsets x 10 and y 100; any other value
        // centers.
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
        // Sleeps 5000 ms off the main thread, then dismisses, unless the screen has closed
        // meanwhile and taken the dialog's window with it. An interrupt skips the dismiss, so
        // the dialog stays until the user closes it.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    if (!(context instanceof Activity) || !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        // Dialog.dismiss may be called from this thread: when it is not on the
                        // dialog's own looper, it posts the dismissal there.
                        dialog.dismiss();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public static void showMissingPermissionDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("温馨提示");

        builder.setMessage("当前应用缺少摄像头权限，请到设置界面打开摄像头权限");

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // AlertDialog closes itself on a button press, so the dialog goes away after the settings
        // screen is started.
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings(context);
                    }
                });
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    public static void startAppSettings(Context context) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // the details screen only resolves with a package: uri
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // With a non-Activity context Android requires FLAG_ACTIVITY_NEW_TASK, which this intent
        // does not set, so context must be an Activity here.
        context.startActivity(intent);
    }
}
