/*
 * Shows and edits the user's profile: name, phone and WeChat id arrive as intent extras, and the
 * avatar image is loaded from a URL. Name and WeChat id are changed through dialogs whose result
 * is posted to the profile endpoint, and the label is updated only on a success response. The
 * avatar is picked from the gallery or the camera through a popup; each path asks for its missing
 * permissions one at a time, re-entering itself from onRequestPermissionsResult until the picker
 * or camera can start. onActivityResult shrinks the image, saves it, uploads it and keeps the
 * returned URL in txUrl with isImg set. Leaving the screen by the back row or key then posts that
 * URL as the new avatar before finishing; without a new image it just finishes.
 */
package com.belnelin.luliang.ui.me.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnelin.luliang.R;
import com.belnelin.luliang.dialog.LoadingDialog;
import com.belnelin.luliang.dialog.NichenChangeDialog;
import com.belnelin.luliang.dialog.WxcodeChangeDialog;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.http.VolleyResponse;
import com.belnelin.luliang.model.ImpUpFile;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.DateUtils;
import com.belnelin.luliang.tools.FileUtils;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.PhotoUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.belnelin.luliang.tools.ViewUtil;
import com.belnelin.luliang.ui.account.ChangePwdActivity;
import com.belnelin.luliang.views.RoundImageView;
import com.loopj.android.http.RequestParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PersonalActivity extends Activity {

    /**
     * Context used by callbacks and registered with ActivityStack, which finishes it on the way
     * out.
     */
    private Activity ac;


    @BindView(R.id.rl_tx)
    RelativeLayout mRlTx;
    @BindView(R.id.rl_name)
    RelativeLayout mRlName;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.rl_changepwd)
    RelativeLayout mRlChangepwd;
    @BindView(R.id.rl_renzheng)
    RelativeLayout mRlRenzheng;
    @BindView(R.id.img_tx)
    RoundImageView mImgTx;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_choserange)
    TextView mTvChoserange;
    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_renzheng_state)
    TextView tvRenzhengState;
    @BindView(R.id.rl_wxNum)
    RelativeLayout mRlWxNum;
    @BindView(R.id.tv_wxNum)
    TextView mTvWxNum;
    /**
     * Avatar URL passed in by the caller; only used to load the initial picture.
     */
    private String head;

    private String name;
    private String phone;

    private String wxcode;
    /**
     * One loading dialog, built in onCreate and reused; it is shown before each post and handed to
     * AsyncHttpUtls with the request.
     */
    private Dialog dialog;
    /**
     * Created in showpopupwindow; both permission methods call pw.dismiss(), so they rely on the
     * popup having been shown first.
     */
    private PopupWindow pw;

    /**
     * Request codes for startActivityForResult; onActivityResult switches on the gallery and
     * camera codes.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * These codes route a permission answer back to the path that asked: camera or gallery.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0x04;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0x03;
    /**
     * Fixed camera output file at the external storage root; each capture overwrites it.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * The shrunk avatar; it is shown in the view only after its upload succeeds.
     */
    private Bitmap upbitmap;
    /**
     * Where the camera writes its picture; saved and restored across recreation because the result
     * can arrive in a new instance.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * URL returned by the image upload; it is sent as "head" when the screen is left.
     */
    private String txUrl;
    /**
     * Becomes true after an upload succeeds and makes leaving the screen save the new avatar
     * first.
     */
    private boolean isImg = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_msg);
        ButterKnife.bind(this);
        ac = this;
        ActivityStack.create().addActivity(ac);
        // The second argument is passed through to LoadingDialog unchanged.
        dialog = LoadingDialog.loadingDialog(this, 1);
        mTvTitle.setText("个人资料");
        Intent intent = getIntent();
        head = intent.getStringExtra("head");
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        wxcode = intent.getStringExtra("wxcode");
        // R.mipmap.head is the fallback image for the avatar view.
        VolleyResponse.instance().getInternetImg(ac, head, mImgTx, R.mipmap.head);
        mTvName.setText(name);
        mTvPhone.setText(phone);
        mTvWxNum.setText(wxcode);
        // The camera app may outlive this screen; its target comes back with the state.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        // Defaults to "0" when unset; "1" and "2" pick the two status texts, and any other value
        // keeps the layout's text.
        String authed = PreferenceHelper.readString(ac, "carapp", "authed", "0");
        if (authed.equals("1")) {
            tvRenzhengState.setText("认证中");

        } else if (authed.equals("2")) {
            tvRenzhengState.setText("已认证");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        ac = this;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate so a recreated activity still knows the camera's
        // target.
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * rl_phone is listed but has no case below, so its clicks fall through the switch without
     * effect.
     */
    @OnClick({R.id.rl_left, R.id.rl_tx, R.id.rl_name, R.id.rl_phone, R.id.rl_wxNum, R.id.rl_renzheng, R.id.rl_changepwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_tx:
                showpopupwindow();
                break;
            case R.id.rl_left:
                // With a new avatar uploaded, the URL is saved first and the success callback
                // finishes the activity; on a failed post the screen stays open.
                if (isImg) {
                    upLoadImg(upbitmap);
                } else {
                    ActivityStack.create().finishActivity(ac);

                }
                break;
            case R.id.rl_name:
                // The dialog gets the current label text and returns the edited name through
                // onResponse; onErrorResponse is ignored.
                NichenChangeDialog.nichengChangeDialog(ac, mTvName.getText().toString(), 1, new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        changeNicheng(response.toString());
                    }

                    @Override
                    public void onErrorResponse(Object response) {

                    }
                });
                break;
            case R.id.rl_wxNum:
                WxcodeChangeDialog.wxcodeChangeDialog(ac, mTvWxNum.getText().toString(), 1, new InterfaceBack() {

                    @Override
                    public void onResponse(Object response) {
                        changeWxcode(response.toString());
                    }

                    @Override
                    public void onErrorResponse(Object response) {

                    }
                });
                break;
            case R.id.rl_renzheng:
                // Read at click time, so a status written since onCreate is used here even if the
                // label is stale.
                String authed = PreferenceHelper.readString(ac, "carapp", "authed", "0");
                if (authed.equals("1")) {
                    ToastUtils.showToast(ac, "认证中，请稍后");
                } else if (authed.equals("2")) {
                    ToastUtils.showToast(ac, "已认证");
                } else {
                    // Only users with no verification status in progress or done can start it.
                    startActivity(new Intent(ac, RenzhengActivity.class));
                }
                break;


            case R.id.rl_changepwd:
                startActivity(new Intent(ac, ChangePwdActivity.class));


                break;
        }
    }

    /**
     * Posts only the "name" field; on success it sets the "resetPerson" preference and then
     * updates the label, so a failed post leaves the old name shown.
     */
    private void changeNicheng(final String nichen) {

        dialog.show();
        RequestParams params = new RequestParams();
        params.put("name", nichen);

        AsyncHttpUtls.postNoDataHttp(ac, dialog, UrlTools.obtainHasUrl("api/mine/uptProfile", ac), params, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                PreferenceHelper.write(ac, "carapp", "resetPerson", true);
                ToastUtils.showToast(ac, "昵称修改成功");
                mTvName.setText(nichen);
            }

            @Override
            public void onErrorResponse(Object response) {

            }
        });
    }


    /**
     * Same flow as changeNicheng, with the value sent as the "wechat" field.
     */
    private void changeWxcode(final String wxc) {


        dialog.show();
        RequestParams params = new RequestParams();
        params.put("wechat", wxc);

        AsyncHttpUtls.postNoDataHttp(ac, dialog, UrlTools.obtainHasUrl("api/mine/uptProfile", ac), params, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                PreferenceHelper.write(ac, "carapp", "resetPerson", true);
                mTvWxNum.setText(wxc);
                ToastUtils.showToast(ac, "微信号修改成功");
            }

            @Override
            public void onErrorResponse(Object response) {

            }
        });

    }

    /**
     * Sends txUrl, the URL from the earlier upload, as "head"; the activity finishes only on a
     * success response.
     */
    private void upLoadImg(Bitmap b) {

        dialog.show();

        RequestParams params = new RequestParams();
        params.put("head", txUrl);
        AsyncHttpUtls.postNoDataHttp(ac, dialog, UrlTools.obtainHasUrl("api/mine/uptProfile", ac), params, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                PreferenceHelper.write(ac, "carapp", "resetPerson", true);
                ActivityStack.create().finishActivity(ac);

            }

            @Override
            public void onErrorResponse(Object response) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first back press is handled; other keys and auto-repeated back events return
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isImg) {
                upLoadImg(upbitmap);
            } else {
                // Removes the activity from ActivityStack and then finishes it directly.
                ActivityStack.create().finishActivity(ac);
                finish();
            }
            //返回true屏蔽了按键事件的传递，不会往下继续传递了。
            return true;
        }


        return false;
    }

    //弹窗图库
    public void showpopupwindow() {

        // Inflated with no parent, so its size is measured by hand below before the popup is
        // built.
        View view = LayoutInflater.from(this).inflate(R.layout.item_add, null);


        RelativeLayout picture = view.findViewById(R.id.xiangce);
        RelativeLayout camera = view.findViewById(R.id.paizhao);
        RelativeLayout cancel = view.findViewById(R.id.cancel);

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //打开图片
                autoObtainStoragePermission();


            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {
                autoObtainCameraPermission();//判断系统和权限
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });


        // Measuring with UNSPECIFIED and size 0 lets the layout report its natural size. The popup
        // takes that height at full width (MATCH_PARENT).
        int w = View.MeasureSpec.makeMeasureSpec(0,

                View.MeasureSpec.UNSPECIFIED);

        int h = View.MeasureSpec.makeMeasureSpec(0,

                View.MeasureSpec.UNSPECIFIED);

        //测量布局

        view.measure(w, h);

        //得到高度值

        int height = view.getMeasuredHeight();

        //得到宽度值

        int width = view.getMeasuredWidth();


        // The popup is full screen width with exactly the layout's measured height.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height);

        // Focusable so the popup takes touches and the back key while it is open.
        pw.setFocusable(true);


        // Placed at the bottom of the screen with no offset.
        pw.showAtLocation(view, Gravity.BOTTOM, 0, 0);


    }

    private void autoObtainCameraPermission() {

        // Asks for one missing permission at a time: read storage, then camera, then write storage.
        // Each grant comes back through onRequestPermissionsResult, which asks for the next one;
        // capture starts once all three are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSIONS_REQUEST_CODE);

        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);

        } else {
            // Reached only with all three permissions granted; the popup is closed before the
            // camera starts.
            pw.dismiss();
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)


                    != PackageManager.PERMISSION_GRANTED) ||

                    (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)) {


                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ToastUtils.showToast(this, "您已经拒绝过一次");
                }


                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);


            } else {


                if (hasSdcard()) {//设备有SD卡
                    // The camera writes to fileUri; the result is read back from imageUri in
                    // onActivityResult.
                    imageUri = Uri.fromFile(fileUri);
                    //通过FileProvider创建一个content类型的Uri

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //兼容7.0
                        imageUri = FileProvider.getUriForFile(ac, this.getPackageName() + ".provider", fileUri);
                    }
                    // The picture comes back in onActivityResult under CODE_CAMERA_REQUEST.
                    PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);

                } else {
                    ToastUtils.showToast(this, "设备没有SD卡！");
                }


            }

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked; the chained requests above each ask for one
        // permission. A denial does nothing until the user taps again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted request goes on with the path that asked for it.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (granted && requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {
            autoObtainCameraPermission();
        } else if (granted && requestCode == STORAGE_PERMISSIONS_REQUEST_CODE) {
            autoObtainStoragePermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the current avatar and isImg stay as they
        // were.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap;
            switch (requestCode) {

                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);

                        // The picked item's content Uri is turned into a file path, then into a
                        // Uri again; from API 24 it is wrapped as a FileProvider Uri.
                        String path = PhotoUtils.getPath(this, data.getData());
                        Uri uri = Uri.parse(path);
                        Uri file = uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            file = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(uri.getPath()));

                        }
                        bitmap = PhotoUtils.getBitmapFromUri(file, this);
                        if (bitmap != null) {

                            upbitmap = bitmap;
                            // Shrinks to 60dp on both sides; at density 3.0 that is dip2px(60) =
                            // (int)(180 + 0.5) = 180 pixels.
                            upbitmap = ViewUtil.reduce(upbitmap, dip2px(ac, 60), dip2px(ac, 60), false);

                            ImpUpFile impUpFile = new ImpUpFile();

                            String currentDate = DateUtils.getCurrentDate();

                            File logo = null;
                            // The upload name is the current date string followed by "tx".
                            String name = currentDate + "tx";
                            try {

                                Toast.makeText(PersonalActivity.this, "上传中", Toast.LENGTH_SHORT).show();

                                // FileUtils.saveFile is called here, not this class's saveFile
                                // method.
                                logo = FileUtils.saveFile(upbitmap, "txphoto.jpg");

                                impUpFile.upFile(ac, logo, name, new InterfaceBack() {
                                    @Override
                                    public void onResponse(Object response) {


                                        // The response is taken as the uploaded image URL; the
                                        // preview and isImg change only on this path.
                                        txUrl = response.toString();
                                        isImg = true;
                                        mImgTx.setImageBitmap(upbitmap);
                                        Toast.makeText(PersonalActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onErrorResponse(Object response) {
                                        ToastUtils.showToast(ac, response.toString());

                                    }
                                });


                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("相册   异常", "" + e.getMessage());
                                Toast.makeText(PersonalActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        ToastUtils.showToast(this, "设备没有SD卡！");
                    }
                    break;
                case CODE_CAMERA_REQUEST:

                    //相机
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // imageUri was set when the camera started, or restored in onCreate if the
                    // activity was recreated.
                    bitmap = PhotoUtils.getBitmapFromUri(imageUri, this);
                    LogUtils.d("xx", String.valueOf(bitmap));
                    if (bitmap != null) {
                        upbitmap = bitmap;
                        upbitmap = ViewUtil.reduce(upbitmap, dip2px(ac, 60), dip2px(ac, 60), false);


                        ImpUpFile impUpFile = new ImpUpFile();
                        String currentDate = DateUtils.getCurrentDate();
                        File logo = null;
                        String name = currentDate + "tx";


                        Toast.makeText(PersonalActivity.this, "上传中", Toast.LENGTH_SHORT).show();
                        try {
                            // Same upload flow as the gallery case, saved under a different file
                            // name.
                            logo = FileUtils.saveFile(upbitmap, "txcamera.jpg");
                            impUpFile.upFile(ac, logo, name, new InterfaceBack() {
                                @Override
                                public void onResponse(Object response) {
                                    txUrl = response.toString();
                                    isImg = true;
                                    mImgTx.setImageBitmap(upbitmap);
                                    Toast.makeText(PersonalActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onErrorResponse(Object response) {
                                    ToastUtils.showToast(ac, response.toString());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PersonalActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }


                    break;
            }
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest integer by adding 0.5 before truncation: 60dp
     * at density 2.625 gives 157.5 + 0.5 = 158.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Writes the bitmap as JPEG at quality 80 into a "carapp" folder on external storage,
     * replacing any file with the same name. mkdir creates only that one folder level.
     */
    public File saveFile(Bitmap bm, String fileName) throws IOException {
        String path = Environment.getExternalStorageDirectory() + "/carapp";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(dirFile, fileName);

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }


    /**
     * The gallery path asks for the two storage permissions, one at a time, before opening the
     * picker; it needs no camera.
     */
    private void autoObtainStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSIONS_REQUEST_CODE);

        } else {
            // Both storage permissions are granted here; the picked image returns under
            // CODE_GALLERY_REQUEST.
            pw.dismiss();
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);

        }
    }


    /**
     * True only when the state is exactly MEDIA_MOUNTED, so read-only or absent storage gives
     * false.
     */
    public static boolean hasSdcard() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


}
