/*
 * Starts the camera or the image picker for a result, then turns the returned uri into something
 * the app can use. takePicture has the camera write to a uri the caller supplies. openPic returns
 * the picked image's uri in onActivityResult; getPath turns that uri into a file path, and
 * getBitmapFromUri turns it into a decoded bitmap.
 */
package com.belnelin.luliang.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoUtils {

    /** 拍照，照片写到 imageUri */
    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The write grant lets the camera app write to imageUri when it is a content uri belonging
        // to this app.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 从相册选图 */
    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * File path of the picked image. A content uri is copied into the cache dir (a FileProvider
     * root), so the callers always get a file path.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file uri already names a path, so it is returned unchanged.
            return uri.getPath();
        }
        // Every content uri is copied to the same cache file, so each call overwrites the previous
        // pick; a path must be used before the next call.
        File file = new File(context.getCacheDir(), "pick.jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            // Copies the stream in 8192-byte chunks until read reports no more data.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            // When the copy fails, the error is logged and the same path is still returned.
            e.printStackTrace();
        }
        return file.getPath();
    }

    /** null when the uri cannot be read as an image. */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // decodeStream returns null for data that is not an image, and that null is passed on
            // as the result.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
