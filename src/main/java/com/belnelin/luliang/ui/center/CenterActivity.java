/*
 * A bottom-menu screen using the dialog_release layout, where each option opens another screen and
 * then finishes this one so the menu closes behind it. The point option is handled by its own
 * double-click-guarded listener: it reads the stored "dno" value from the "carapp" preferences and
 * opens either the device screen or the point screen. The mass, circle and cancel options go
 * through onViewClicked. A granted camera permission with request code 3 opens the capture screen
 * tagged as coming from "center".
 */
package com.belnelin.luliang.ui.center;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelin.luliang.R;
import com.belnelin.luliang.code.MipcaActivityCapture;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.NoDoubleClickListener;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.ui.center.circle.CircleActivity;
import com.belnelin.luliang.ui.center.mass.MassActivity;
import com.belnelin.luliang.ui.center.point.PointNewActivity;
import com.belnelin.luliang.ui.me.shebei.MyShebeiActivity;

public class CenterActivity extends Activity {
    @BindView(R.id.img_point)
    ImageView imgPoint;
    @BindView(R.id.li_point)
    LinearLayout liPoint;
    @BindView(R.id.li_mass)
    LinearLayout liMass;
    @BindView(R.id.li_circle)
    LinearLayout liCircle;
    @BindView(R.id.li_cancel)
    LinearLayout liCancel;
    /**
     * Request code matched in onRequestPermissionsResult; the camera-capture path only runs for
     * results carrying this value.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    /**
     * Context used for intents and preference reads inside the anonymous listener.
     */
    private Activity ac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_release);
        // Must run before the fields are used, since the binding fills liPoint and the others.
        ButterKnife.bind(this);
        ac = this;
        // Setting this after ButterKnife.bind replaces the click listener the binding attached to
        // li_point, so point clicks reach only this handler and not onViewClicked.
        liPoint.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                String dno = PreferenceHelper.readString(ac, "carapp", "dno", "");
                LogUtils.e("dno-------------" + dno);
                // An empty value, including the "" default when nothing was ever stored, sends the
                // user to the device screen instead of the point screen.
                if (dno.equals("")) {
                    Intent intent = new Intent(ac, MyShebeiActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ac, PointNewActivity.class);
                    intent.putExtra("dno", dno);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // An empty grantResults array means the request was interrupted; it is treated the
                // same as a denial and shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(ac, MipcaActivityCapture.class);
                    intent.putExtra("from", "center");
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(this, "请允许打开相机！！");
                }
                break;
        }
    }


    @OnClick({R.id.li_point, R.id.li_mass, R.id.li_circle, R.id.li_cancel})
    public void onViewClicked(View view) {
        // li_point has no case here, since its clicks are handled by the listener set in onCreate.
        switch (view.getId()) {
            case R.id.li_cancel:
                finish();
                break;
            case R.id.li_circle:
                Intent intent = new Intent(ac, CircleActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.li_mass:
                Intent intent2 = new Intent(ac, MassActivity.class);
                startActivity(intent2);
                finish();
                break;

        }
    }
}
