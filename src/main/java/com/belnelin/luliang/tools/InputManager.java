/*
 * Launches the system gallery, camera and video recorder for results on one stored Activity, and
 * turns a picked or captured image into a compressed JPEG copy on external storage. init must run
 * first, because every launch and query goes through the static Activity it sets. The static
 * fileUri is shared state: getPicture and getCameta both overwrite it, and onGetPicture falls back
 * to it when the result carries no Uri, so it holds whichever of the two ran last. onGetPicture
 * ends in saveBitmap, which returns the new file's path.
 */
package com.belnelin.luliang.tools;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class InputManager {

    private static Activity mactivity;
    private static InputManager manager;

    /**
     * Each call replaces the stored Activity even when the singleton already exists, so later
     * launches and queries use the latest caller's Activity.
     */
    public static InputManager init(Activity mact) {
        mactivity=mact;
        if (manager == null) {
            manager=new InputManager();
        }
        return manager;
    }

    /**
     * Set by getPicture to a file Uri or by getCameta to a MediaStore content Uri, and read by
     * onGetPicture as its fallback source.
     */
    public static Uri fileUri;
    public static final int REQUEST_CODE_CAMERA = 100;
    public static final int REQUEST_CODE_VIDEO = 300;
    public static final int REQUEST_CODE_TAKE_VIDEO = 400;
    public static final int REQUEST_CODE_PICTRUE = 500;

    //图库 返回  Uri
    //获取图库选择图片   Intent
    public void getPicture() {
        //Uri
        fileUri =Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/temp.jpg"));

        Intent intent;
        // Before KitKat the intent is switched to ACTION_GET_CONTENT with an image type; from
        // KitKat on it picks straight from the MediaStore images collection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(
                    Intent.ACTION_PICK, fileUri);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/jpg,image/png");
        } else {
            intent = new Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpg,image/png");
        }
        mactivity.startActivityForResult(
                intent,
                REQUEST_CODE_PICTRUE);
    }

    //照相机
    public void getCameta() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String newPicFile = Environment.getExternalStorageDirectory().getAbsolutePath()+"/path/test.jpg";
        MyLog.log("1错误" + newPicFile);
        //存储URI 的ContentProvider
        String filePath = "takePhoto" + System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, filePath);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filePath + ".jpeg");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");

        // Inserting a MediaStore row first gives a content Uri for the camera app to write into
        // through EXTRA_OUTPUT; the title carries the current millis, so each capture gets its own
        // name.
        fileUri = mactivity.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        //得到 Uri

        MyLog.log("2错误" + fileUri.getPath());

        //得到Uri  不是真实 文件路径 content://
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

        MyLog.log("3错误" + newPicFile);

        mactivity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public void getTakeVideo() {
        Intent takeVideoIntent  = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 0 asks for low quality, and the duration limit is 30 seconds.
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        //设置视频录制时间
        takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
        mactivity.startActivityForResult(takeVideoIntent,REQUEST_CODE_TAKE_VIDEO);
    }



    //Camera相机的Uri    图片路径
    public String onGetPicture(Uri data) {
        String path;

        // A camera capture that used EXTRA_OUTPUT usually returns no Uri, so the stored fileUri is
        // queried instead.
        if (data == null)
            data = fileUri;
        if (data != null) {


            String[] proj = {MediaStore.Images.Media.DATA,
                    MediaStore.Images.ImageColumns.SIZE,};

            Cursor cursor = mactivity.getContentResolver().query(data, proj,
                    null, null, null);

            // Rows are scanned in order, and the first with a jpeg, png or jpg path ends the
            // method. A row with any other extension only shows a toast and the scan goes on, so
            // when no row matches the result is null.
            while (cursor.moveToNext()) {
                path = cursor.getString(0);

                if (path.endsWith("jpeg") ||
                        path.endsWith("png") || path.endsWith("jpg")) {

                    MyLog.log("信息条数" + cursor.getColumnNames().length);

                    MyLog.log("1信息" + path);
                    MyLog.log("2信息" + cursor
                            .getLong(1));

                    long filesize = cursor
                            .getLong(1);
                    String filepath = cursor.getString(0);

                    // SIZE is in bytes, so a 3,000,000-byte photo is decoded and copied, while a
                    // 30,000,000-byte one gets a toast and null.
                    if (filesize < 25000000) {

                        //将整个图片加载进来，大图可能 OOM
                        Bitmap bitmap = BitmapFactory.decodeFile(filepath);

                        // The cursor is closed here because the return skips the close after the
                        // loop.
                        cursor.close();
                        return saveBitmap(bitmap);
                    } else {
                        SystemUtil.toast(mactivity,"图片太大");
                        cursor.close();
                        return null;
                    }

                } else {
                    SystemUtil.toast(mactivity,"选择的图片格式错误");
                }

            }
            cursor.close();


        }
        return null;
    }

    /**
     * Only logs the path, title, width, height, duration and id of each row behind the returned
     * video Uri; nothing is returned or stored.
     */
    public  void onGetVideo(Intent data) {
        if(data!=null){
            String[] proj = { MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.VideoColumns.TITLE,
                    MediaStore.Video.VideoColumns.WIDTH,
                    MediaStore.Video.VideoColumns.HEIGHT,
                    MediaStore.Video.VideoColumns.DURATION,
                    MediaStore.Video.VideoColumns._ID};

            //Cursor 电影
            Cursor cursor = mactivity.getContentResolver().query(data.getData(), proj,
                    null, null, null);

            while (cursor.moveToNext()) {
                MyLog.log("信息条数" + cursor.getColumnNames().length);

                MyLog.log("信息" + cursor
                        .getString(0));

                MyLog.log("信息" + cursor
                        .getString(1));

                MyLog.log("信息" + cursor
                        .getString(2));

                MyLog.log("信息" + cursor
                        .getString(3));

                MyLog.log("信息" + cursor
                        .getString(4));

                MyLog.log("信息" + cursor
                        .getString(5));


            }
            cursor.close();
        }
    }
    //保存图片方法
    public static String saveBitmap(Bitmap mBitmap) {
        String savePath = Environment.getExternalStorageDirectory().getPath() + "/fenjun/";
        File filePic;
        try {
            // Each call writes a new file named by the current millis under the fenjun folder,
            // creating missing parent folders first.
            filePic = new File(savePath + System.currentTimeMillis()
                    + ".jpg");
            if (!filePic.exists()) {
                filePic.getParentFile().mkdirs();
                filePic.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(filePic);
            try {
                // JPEG at quality 50; the finally closes the stream even if compress or flush
                // throws.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return filePic.getAbsolutePath();
    }
}
