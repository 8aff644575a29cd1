package com.belnelin.luliang.tools;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /** Writes the bitmap as a JPEG under external storage and returns the file. */
    public static File saveFile(Bitmap bm, String fileName) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        FileOutputStream out = new FileOutputStream(file);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.flush();
        out.close();
        return file;
    }
}
