/*
 * Shows the "phone" extra as text and as a 500 by 500 QR code of a registration URL whose code
 * parameter is that same value. The left header area closes the screen with finish().
 */
package com.belnelin.luliang.ui.me.about;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelin.luliang.R;
import com.belnelin.luliang.tools.QRCodeUtils;
import com.belnelin.luliang.ui.BaseActivity;

@SuppressLint("Registered")
public class MyInvitationCode extends BaseActivity {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invitation_code);

        TextView title =  findViewById(R.id.tv_title);
        title.setText("我的邀请码");

        imageView =  findViewById(R.id.my_Image_code);
        TextView textView =  findViewById(R.id.my_Invitation_phone);
        textView.setText(getIntent().getStringExtra("phone"));

        findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The extra is read again here, so the label and the QR code show the same value. The
        // bitmap is built synchronously in onCreate, before the screen is first drawn.
        imageView.setImageBitmap(QRCodeUtils.createQRCodeBitmap
                ("https://www.invite.example/register/index.html?code="+getIntent().getStringExtra("phone")
                        , 500, 500));
    }
}
