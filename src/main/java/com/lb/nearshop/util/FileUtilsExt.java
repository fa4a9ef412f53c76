package com.lb.nearshop.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.lb.nearshop.NearshopApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtilsExt {

    /**
     * Writes the bitmap as a PNG into the app's cache directory (the external one when there is
     * one) and returns the file's absolute path.
     */
    public static String saveBitmap(Bitmap bitmap) throws IOException {
        Context context = NearshopApplication.getAppContext();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
