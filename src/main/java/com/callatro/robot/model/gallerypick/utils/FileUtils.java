package com.callatro.robot.model.gallerypick.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Folders and empty files that the system camera writes into. A path that is not an existing
 * folder (such as "/DCIM/AEEZO") is taken under the shared storage root, or under the cache
 * folder when shared storage is not mounted; an existing folder (such as getCacheDir()) is
 * used as it is.
 */
public class FileUtils {

    public static File createFile(String filePath) {
        File dir = new File(Environment.getExternalStorageDirectory(), filePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File createTmpFile(Context context, String filePath) {
        return createTmpFile(context, filePath, "IMG_", ".jpg");
    }

    public static File createVIDEOTmpFile(Context context, String filePath) {
        return createTmpFile(context, filePath, "VID_", ".mp4");
    }

    private static File createTmpFile(Context context, String filePath, String prefix, String suffix) {
        File dir = new File(filePath);
        if (!dir.isDirectory()) {
            File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? Environment.getExternalStorageDirectory() : context.getCacheDir();
            dir = new File(root, filePath);
            dir.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, prefix + timeStamp + suffix);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
