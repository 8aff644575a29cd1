/*
 * Lets the user supply two photos, a front side and a back side, either from the gallery or from
 * the camera. It shows each photo as it arrives, uploads it right away, and finally posts both
 * returned URLs in one request. A click opens PersonDialog, whose "album" or "camera" answer sets
 * isUp and starts a permission chain. Once the needed permissions are held, the chain launches the
 * picker or camera, and onActivityResult routes the image to the side that isUp names. Upload
 * callbacks set isUpImg/isDownImg and upUrl/downUrl, and submit is refused until both flags are
 * true.
 */
package com.belnelin.luliang.ui.me.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belnelin.luliang.R;
import com.belnelin.luliang.dialog.LoadingDialog;
import com.belnelin.luliang.dialog.PersonDialog;
import com.belnelin.luliang.http.AsyncHttpUtls;
import com.belnelin.luliang.http.InterfaceBack;
import com.belnelin.luliang.http.UrlTools;
import com.belnelin.luliang.model.ImpUpFile;
import com.belnelin.luliang.tools.ActivityStack;
import com.belnelin.luliang.tools.DateUtils;
import com.belnelin.luliang.tools.FileUtils;
import com.belnelin.luliang.tools.LogUtils;
import com.belnelin.luliang.tools.MyLog;
import com.belnelin.luliang.tools.PhotoUtils;
import com.belnelin.luliang.tools.PreferenceHelper;
import com.belnelin.luliang.tools.ToastUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;

public class RenzhengActivity extends Activity {


    @BindView(R.id.rl_left)
    RelativeLayout mRlLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_sfz_up)
    RelativeLayout mRlSfzUp;
    @BindView(R.id.img_up)
    SimpleDraweeView mImgUp;
    @BindView(R.id.rl_sfz_down)
    RelativeLayout mRlSfzDown;
    @BindView(R.id.img_down)
    SimpleDraweeView mImgDown;
    @BindView(R.id.rl_submit_shenhe)
    RelativeLayout mRlSubmitShenhe;
    /**
     * Holds this activity so the anonymous InterfaceBack callbacks can pass a Context without
     * writing RenzhengActivity.this.
     */
    private Activity ac;
    /**
     * Target the camera app writes into. It is set in autoObtainCameraPermission and read back in
     * the CODE_CAMERA_REQUEST branch of onActivityResult, so it must survive recreation;
     * onSaveInstanceState keeps it.
     */
    private Uri imageUri;
    private Uri cropImageUri;
    /**
     * Fixed camera output files in the external storage root, one per side, so a new shot for one
     * side overwrites only that side's file.
     */
    private File upUri = new File(Environment.getExternalStorageDirectory().getPath() + "/up.jpg");
    private File downUri = new File(Environment.getExternalStorageDirectory().getPath() + "/down.jpg");
    private File fileCropUri = new File(Environment.getExternalStorageDirectory() + File.separator + "/crop_photo.jpg");

    /**
     * The two permission codes (3 and 4) tell onRequestPermissionsResult which chain to resume,
     * and the activity codes (0xa0, 0xa1) pick the branch in onActivityResult.
     */
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    /**
     * Set to true only by a successful upload callback and never set back to false here. After one
     * success, a later failed upload for the same side leaves the flag true and the previous URL
     * in place.
     */
    private boolean isUpImg = false;
    private boolean isDownImg = false;
    private String upUrl;
    private String downUrl;
    private Bitmap upbitmap;
    private Bitmap downbitmap;
    @BindView(R.id.img_downxj)
    ImageView mImgDownxj;
    @BindView(R.id.img_upxiangji)
    ImageView mImgUpxiangji;
    /**
     * Which side the next picked or shot image belongs to: true means front, false means back. The
     * dialog callbacks set it before any permission prompt or camera launch, and onActivityResult
     * reads it when the image comes back.
     */
    private boolean isUp = false;
    /**
     * Loading dialog shown by submitShenhe and handed to AsyncHttpUtls together with the request.
     */
    private Dialog dialog;
    @BindView(R.id.progress_down)
    ProgressBar mProgressDown;
    @BindView(R.id.progress_up)
    ProgressBar mProgressUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renzheng);
        ac = this;
        dialog = LoadingDialog.loadingDialog(this,1);
        // Binding must come after setContentView and before any bound field such as mTvTitle is
        // touched, or those fields are still null.
        ButterKnife.bind(this);
        // Registering in ActivityStack lets both the back button and the submit success path close
        // this screen through finishActivity.
        ActivityStack.create().addActivity(this);
        mTvTitle.setText("认证");
        // The camera app may outlive this screen; its target and side come back with the state.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("imageUri");
            isUp = savedInstanceState.getBoolean("isUp");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, an activity recreated while the camera was open would come back with a
        // null imageUri and a default isUp, and the camera result would be read from nowhere and
        // shown on the wrong side.
        outState.putParcelable("imageUri", imageUri);
        outState.putBoolean("isUp", isUp);
    }

    /**
     * Four of the six ids open the same picker dialog: rl_sfz_up and img_up mark the front side,
     * while rl_sfz_down and img_down mark the back.
     */
    @OnClick({R.id.rl_sfz_up, R.id.rl_sfz_down, R.id.rl_submit_shenhe,R.id.img_down,R.id.img_up,R.id.rl_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                ActivityStack.create().finishActivity(this);
                break;
            case R.id.rl_sfz_up:
                PersonDialog.personDialog(ac, 2, new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        // isUp is set before the permission chain starts, because the chain may
                        // pause for a system prompt and the image handler reads isUp only later.
                        isUp = true;
                        switch (response.toString()) {
                            case "album":
                                autoObtainStoragePermission();
                                break;
                            case "camera":
                                autoObtainCameraPermission();
                                break;
                        }
                    }

                    @Override
                    public void onErrorResponse(Object response) {

                    }
                });
                break;
            case R.id.rl_sfz_down:
                PersonDialog.personDialog(ac, 2, new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        isUp = false;
                        switch (response.toString()) {
                            case "album":
                                autoObtainStoragePermission();
                                break;
                            case "camera":
                                autoObtainCameraPermission();
                                break;
                        }
                    }

                    @Override
                    public void onErrorResponse(Object response) {

                    }
                });
                break;
            case R.id.rl_submit_shenhe:
                // The front side is checked first, so when both are missing only the front message
                // appears. A visible progress bar means an upload is in flight: it is made visible
                // just before upFile and hidden in every callback and catch. Otherwise the side is
                // reported as failed, which also covers a side never picked.
                if (!isUpImg) {
                    if (mProgressUp.getVisibility()== View.VISIBLE){
                        ToastUtils.showToast(ac,"身份证正面照上传中，请稍等");
                    }else {
                        ToastUtils.showToast(ac,"身份证正面照上传失败，请重新上传");
                    }

                } else if (!isDownImg) {
                    if (mProgressDown.getVisibility()== View.VISIBLE){
                        ToastUtils.showToast(ac,"身份证反面照上传中，请稍等");
                    }else {
                        ToastUtils.showToast(ac,"身份证反面照上传失败，请重新上传");
                    }
                } else {
                    submitShenhe();
                }
                break;
            case R.id.img_up:
                PersonDialog.personDialog(ac, 2, new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        isUp = true;
                        switch (response.toString()) {
                            case "album":
                                autoObtainStoragePermission();
                                break;
                            case "camera":
                                autoObtainCameraPermission();
                                break;
                        }
                    }

                    @Override
                    public void onErrorResponse(Object response) {

                    }
                });
                break;
            case R.id.img_down:
                PersonDialog.personDialog(ac, 2, new InterfaceBack() {
                    @Override
                    public void onResponse(Object response) {
                        isUp = false;
                        switch (response.toString()) {
                            case "album":
                                autoObtainStoragePermission();
                                break;
                            case "camera":
                                autoObtainCameraPermission();
                                break;
                        }
                    }

                    @Override
                    public void onErrorResponse(Object response) {

                    }
                });
                break;
        }
    }

    /**
     * Only reached once both flags are true, so both URLs hold values returned by successful
     * uploads. The front URL goes out as "positive" and the back URL as "negative".
     */
    private void submitShenhe() {
        dialog.show();
        RequestParams params = new RequestParams();
        params.put("positive", upUrl);
        params.put("negative", downUrl);
        AsyncHttpUtls.postNoDataHttp(ac,dialog, UrlTools.obtainHasUrl("api/mine/applyAuth",ac), params, new InterfaceBack() {
            @Override
            public void onResponse(Object response) {
                // On success the "carapp" preferences get authed = "1" and resetPerson = true
                // before the screen closes. An error response does nothing here, so the screen
                // stays open for a retry.
                PreferenceHelper.write(ac, "carapp", "authed", "1");
                PreferenceHelper.write(ac, "carapp", "resetPerson",true);
                ActivityStack.create().finishActivity(RenzhengActivity.this);
                ToastUtils.showToast(ac,"上传成功，等待审核");
            }

            @Override
            public void onErrorResponse(Object response) {

            }
        });
    }

    /**
     * 请求Camera权限
     */
    private void autoObtainCameraPermission() {
        // 判断读写存储卡权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Each missing permission is asked for on its own, in the order read storage, camera,
            // write storage, all under code 3. Every grant comes back through
            // onRequestPermissionsResult, which calls this method again, so the chain moves one
            // step per grant until all three are held.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CAMERA_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                ) {
            // Reached once read storage, camera and write storage are all granted. The side chosen
            // by isUp decides which fixed file the camera writes to.
            if (RenzhengActivity.hasSdcard()) {
                if (isUp){
                    imageUri = Uri.fromFile(upUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        LogUtils.d("xx",ac.toString());
                        LogUtils.d("xx",upUri.getAbsolutePath());
                        imageUri = FileProvider.getUriForFile(ac, this.getPackageName() + ".provider", upUri);
                    }
                }else {
                    imageUri = Uri.fromFile(downUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(ac, this.getPackageName() + ".provider", downUri);
                    }
                }
                // Launches the camera with CODE_CAMERA_REQUEST. The photo lands in imageUri, and
                // no image data is expected in the result Intent.
                PhotoUtils.takePicture(this,imageUri,CODE_CAMERA_REQUEST);

            } else {
                ToastUtils.showToast(this,"设备没有SD卡！");
            }

        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale
                    (this, Manifest.permission.CAMERA)) {
                ToastUtils.showToast(this,"您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * A granted request goes on with the path that asked for it: the camera path asks with
     * CAMERA_PERMISSIONS_REQUEST_CODE, the gallery path with STORAGE_PERMISSIONS_REQUEST_CODE.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since each request in the chains asks for a single
        // permission. A denial returns silently, which stops the chain until the user taps again.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                autoObtainCameraPermission();
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                autoObtainStoragePermission();
                break;
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED, so read-only or removed storage counts as no card.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        MyLog.log("回调成功  resultCode" + resultCode);
        MyLog.log("回调成功  requestCode   " + requestCode);
        // Cancelled or failed picks skip all handling. The block at the end of the method only
        // logs.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (RenzhengActivity.hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The gallery returns a content URI. PhotoUtils.getPath turns it into a
                        // file path, which is parsed back into a Uri and, on API 24 and above,
                        // wrapped with FileProvider before the bitmap is read.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && newUri != null) {
                            newUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", new File(newUri.getPath()));
                        }
                        if (newUri == null) {
                            return;
                        }
                        bitmap = PhotoUtils.getBitmapFromUri(newUri, this);
                        if (bitmap != null) {
                            // Front and back handling follow the same steps: show the preview,
                            // then save the bitmap to a file and upload it.
                            if (isUp) {
                                upbitmap = bitmap;
                                mImgUpxiangji.setVisibility(View.GONE);
                                mImgUp.setVisibility(View.VISIBLE);
                                Uri uri = null;
                                if (upbitmap != null) {
                                    // insertImage adds the bitmap to MediaStore and returns the
                                    // new entry's content URI as a string; that entry feeds the
                                    // preview view.
                                    uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), upbitmap, null, null));
                                }
                                mImgUp.setImageURI(uri);
                                ImpUpFile upFile = new ImpUpFile();
                                // The upload name is the current date plus "up" or "down", so both
                                // sides get distinct names on the same day.
                                String suname = DateUtils.getCurrentDate() + "up";
                                try {
                                    // Made visible before the upload starts so a submit tap during
                                    // the upload shows the "please wait" message rather than the
                                    // failure one.
                                    mProgressUp.setVisibility(View.VISIBLE);
                                    // saveFile writes the bitmap to a named file before upload.
                                    // Each source and side uses its own name: upphoto, downphoto,
                                    // upcamera, downcamera.
                                    upFile.upFile(ac, FileUtils.saveFile(upbitmap, "upphoto.jpg"), suname, new InterfaceBack() {
                                        @Override
                                        public void onResponse(Object response) {
                                            // The server answer becomes the front URL sent later
                                            // as "positive".
                                            upUrl = response.toString();
                                            isUpImg = true;
                                            mProgressUp.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onErrorResponse(Object response) {
                                            // The failure text comes straight from the response
                                            // and the flag is left untouched, so submit reports
                                            // failure unless an earlier upload of this side
                                            // succeeded.
                                            ToastUtils.showToast(ac,response.toString());
                                            mProgressUp.setVisibility(View.GONE);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MyLog.log("2上传异常" + e.getMessage());
                                    mProgressUp.setVisibility(View.GONE);
                                    ToastUtils.showToast(ac,"身份证正面照上传失败，请重新上传");
                                }
                            } else {
                                // Back branch, the same steps as the front one but with the back
                                // views, progress bar and file name.
                                upbitmap = bitmap;
                                mImgDownxj.setVisibility(View.GONE);
                                mImgDown.setVisibility(View.VISIBLE);
                                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), upbitmap, null, null));
                                mImgDown.setImageURI(uri);
                                ImpUpFile upFile = new ImpUpFile();
                                String suname = DateUtils.getCurrentDate() + "down";
                                mProgressDown.setVisibility(View.VISIBLE);
                                try {
                                    upFile.upFile(ac, FileUtils.saveFile(upbitmap, "downphoto.jpg"), suname, new InterfaceBack() {
                                        @Override
                                        public void onResponse(Object response) {
                                            // The server answer becomes the back URL sent later as
                                            // "negative".
                                            downUrl = response.toString();
                                            isDownImg = true;
                                            mProgressDown.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onErrorResponse(Object response) {
                                            ToastUtils.showToast(ac,response.toString());
                                            mProgressDown.setVisibility(View.GONE);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mProgressDown.setVisibility(View.GONE);
                                    ToastUtils.showToast(ac,"身份证反面照上传失败，请重新上传");
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToast(this,"设备没有SD卡！");
                    }
                    break;
                // The camera wrote straight into imageUri, so the bitmap is read from there. This
                // depends on imageUri having been restored if the activity was recreated.
                case CODE_CAMERA_REQUEST:
                    MyLog.log("拍照回调" + resultCode);
                    cropImageUri = Uri.fromFile(fileCropUri);
                    bitmap = PhotoUtils.getBitmapFromUri(imageUri, this);
                    if (bitmap != null) {
                        if (isUp) {
                            upbitmap = bitmap;
                            mImgUpxiangji.setVisibility(View.GONE);
                            mImgUp.setVisibility(View.VISIBLE);
                            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), upbitmap, null, null));
                            mImgUp.setImageURI(uri);
                            MyLog.log("获取成功" + uri.toString());
                            ImpUpFile upFile = new ImpUpFile();
                            String suname = DateUtils.getCurrentDate() + "up";
                            mProgressUp.setVisibility(View.VISIBLE);
                            try {
                                MyLog.log("上传");
                                // The camera copy is saved under its own name, separate from the
                                // gallery copy of the same side.
                                upFile.upFile(ac, FileUtils.saveFile(upbitmap, "upcamera.jpg"), suname, new InterfaceBack() {
                                    @Override
                                    public void onResponse(Object response) {
                                        upUrl = response.toString();
                                        mProgressUp.setVisibility(View.GONE);
                                        isUpImg = true;
                                    }
                                    @Override
                                    public void onErrorResponse(Object response) {
                                        // Here an empty failure message shows no toast; the other
                                        // upload paths show whatever text they get.
                                        if (!TextUtils.isEmpty(response.toString())) {
                                            ToastUtils.showToast(ac,response.toString());
                                        }
                                        mProgressUp.setVisibility(View.GONE);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                MyLog.log("上传异常" + e.getMessage());
                                mProgressUp.setVisibility(View.GONE);
                                ToastUtils.showToast(ac,"身份证正面照上传失败，请重新上传");
                            }
                        } else {
                            upbitmap = bitmap;
                            mImgDownxj.setVisibility(View.GONE);
                            mImgDown.setVisibility(View.VISIBLE);
                            // The back preview also comes from a MediaStore entry created from the
                            // bitmap.
                            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), upbitmap, null, null));
                            mImgDown.setImageURI(uri);
                            ImpUpFile upFile = new ImpUpFile();
                            String suname = DateUtils.getCurrentDate() + "down";
                            mProgressDown.setVisibility(View.VISIBLE);
                            try {
                                // Saved as downcamera.jpg, separate from the gallery copy of the
                                // back side.
                                upFile.upFile(ac, FileUtils.saveFile(upbitmap, "downcamera.jpg"), suname, new InterfaceBack() {
                                    @Override
                                    public void onResponse(Object response) {
                                        downUrl = response.toString();
                                        isDownImg = true;
                                        mProgressDown.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onErrorResponse(Object response) {
                                        ToastUtils.showToast(ac,response.toString());
                                        mProgressDown.setVisibility(View.GONE);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                mProgressDown.setVisibility(View.GONE);
                                ToastUtils.showToast(ac,"身份证反面照上传失败，请重新上传");
                            }
                        }
                    }
                    break;
            }
        }
        // Only logging happens here: the result code on failure, the request code otherwise.
        if (resultCode != RESULT_OK) {
            MyLog.log("返回失败" + resultCode);
            return;
        } else {
            MyLog.log("返回失败" + requestCode);
        }
    }

    /**
     * 请求Storage权限
     */
    private void autoObtainStoragePermission() {
        // Same one-at-a-time pattern as the camera chain, asking for read storage and then write
        // storage under code 4. onRequestPermissionsResult calls back here after each grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            // With both storage permissions held, the gallery opens with CODE_GALLERY_REQUEST, and
            // the chosen image comes back as data.getData() in onActivityResult.
            PhotoUtils.openPic(this,CODE_GALLERY_REQUEST);
        }
    }
}
