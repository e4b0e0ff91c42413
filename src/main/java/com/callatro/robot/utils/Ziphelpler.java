package com.callatro.robot.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The P2P log folder: zipping its files for upload and keeping it small.
 */
public class Ziphelpler {

    /**
     * Writes the given files (folders and the zip itself are skipped) into a new zip at zipPath,
     * each under its own name. Returns false when the zip could not be written.
     */
    public static boolean zipFiles(File[] files, String zipPath) {
        File zipFile = new File(zipPath);
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            if (files != null) {
                for (File file : files) {
                    if (!file.isFile() || file.getAbsolutePath().equals(zipFile.getAbsolutePath())) {
                        continue;
                    }
                    zos.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            zos.write(buffer, 0, read);
                        }
                    }
                    zos.closeEntry();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps the newest count files of the folder (by last change) and deletes the older ones.
     */
    public static void limitAppLogCount(String dirPath, int count) {
        File[] files = new File(dirPath).listFiles();
        if (files == null || files.length <= count) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = count; i < files.length; i++) {
            if (files[i].isFile()) {
                files[i].delete();
            }
        }
    }
}
