package com.callatro.robot.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares pictures for upload. Both methods turn the picture upright by its EXIF orientation,
 * write the result to outPath (creating its folder) and return outPath; when the source cannot be
 * read or the file cannot be written they return the source path unchanged.
 */
public class ImageFactory {

    /**
     * Writes the picture as a JPEG of the given quality (0-100), decoded at no less than 1080
     * pixels on its shorter side.
     */
    public static String compressImage(String srcPath, String outPath, int quality) {
        Bitmap bitmap = decodeUpright(srcPath, 1080, 1080);
        if (bitmap == null) {
            return srcPath;
        }
        boolean written = write(bitmap, outPath, Bitmap.CompressFormat.JPEG, quality);
        bitmap.recycle();
        return written ? outPath : srcPath;
    }

    /**
     * Writes the picture as WebP of the given quality, scaled with its aspect kept so that it just
     * covers a device screen of width x height pixels (unchanged when either is 0). The caller maps
     * the chosen window into this image by its shorter side.
     */
    @SuppressWarnings("deprecation")
    public static String savetaskphoto(String srcPath, String outPath, int quality, int width, int height) {
        Bitmap bitmap = decodeUpright(srcPath, width, height);
        if (bitmap == null) {
            return srcPath;
        }
        if (width > 0 && height > 0) {
            float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            if (w != bitmap.getWidth() || h != bitmap.getHeight()) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
        }
        Bitmap.CompressFormat format = Build.VERSION.SDK_INT >= 30
                ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
        boolean written = write(bitmap, outPath, format, quality);
        bitmap.recycle();
        return written ? outPath : srcPath;
    }

    /**
     * Decodes the file upright, sampled down by a power of two while it stays at least
     * reqWidth x reqHeight (in upright orientation).
     */
    private static Bitmap decodeUpright(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int degree = readDegree(path);
        int uprightWidth = degree % 180 == 0 ? options.outWidth : options.outHeight;
        int uprightHeight = degree % 180 == 0 ? options.outHeight : options.outWidth;
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (uprightWidth / (sample * 2) >= reqWidth && uprightHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            return exif.getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }

    private static boolean write(Bitmap bitmap, String outPath, Bitmap.CompressFormat format, int quality) {
        File out = new File(outPath);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            return bitmap.compress(format, quality, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
