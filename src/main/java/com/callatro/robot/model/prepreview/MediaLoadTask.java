/*
 * run() queries MediaStore's images and then its videos, merges them and sorts them by date,
 * newest first. It then walks that sorted list once, adding each file to the all-media folder and
 * to its bucket's folder, so every folder stays newest first. The result goes to the callback on
 * whatever thread ran run().
 */
package com.callatro.robot.model.prepreview;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.callatro.robot.model.prepreview.loader.MediaLoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the images and videos of MediaStore and sorts them, newest first, into folders (one per
 * MediaStore bucket). The first folder holds all of them; it is there even when nothing is found.
 */
public class MediaLoadTask implements Runnable {

    private final Context mContext;
    private final MediaLoadCallback mMediaLoadCallback;

    public MediaLoadTask(Context context, MediaLoadCallback mediaLoadCallback) {
        this.mContext = context.getApplicationContext();
        this.mMediaLoadCallback = mediaLoadCallback;
    }

    @Override
    public void run() {
        List<MediaFile> mediaFiles = new ArrayList<>();
        mediaFiles.addAll(query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaFile.TYPE_IMAGE));
        mediaFiles.addAll(query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaFile.TYPE_VIDEO));
        // Long.compare(b, a) gives descending order, so a file at 2000 ms comes before one at 1000
        // ms; the sort is stable, so files with equal dates keep images before videos.
        Collections.sort(mediaFiles, (a, b) -> Long.compare(b.getDateToken(), a.getDateToken()));

        MediaFolder allFolder = new MediaFolder("All");
        // LinkedHashMap keeps buckets in first-seen order, so after the sort each bucket's place
        // is set by its newest file.
        Map<Integer, MediaFolder> folders = new LinkedHashMap<>();
        for (MediaFile mediaFile : mediaFiles) {
            allFolder.getMediaFileList().add(mediaFile);
            MediaFolder folder = folders.get(mediaFile.getFolderId());
            if (folder == null) {
                // The folder is named after its first file; later files with the same bucket id do
                // not change the name.
                folder = new MediaFolder(mediaFile.getFolderName());
                folders.put(mediaFile.getFolderId(), folder);
            }
            folder.getMediaFileList().add(mediaFile);
        }
        List<MediaFolder> mediaFolders = new ArrayList<>();
        mediaFolders.add(allFolder);
        mediaFolders.addAll(folders.values());
        mMediaLoadCallback.loadMediaSuccess(mediaFolders);
    }

    private List<MediaFile> query(Uri uri, int mediaType) {
        List<MediaFile> list = new ArrayList<>();
        boolean video = mediaType == MediaFile.TYPE_VIDEO;
        // Reads go by column index, so this order matters: 0 path, 1 mime, 2 bucket id, 3 bucket
        // name, 4 date taken, 5 date added, and 6 duration for videos only.
        String[] projection = video ? new String[]{
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.Video.Media.DURATION}
                : new String[]{
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED};
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                long dateToken = cursor.getLong(4);
                // A date taken of 0 falls back to the date added, so a value of 1600000000 s
                // becomes 1600000000000 ms.
                if (dateToken == 0) {
                    // DATE_ADDED is in seconds
                    dateToken = cursor.getLong(5) * 1000;
                }
                long duration = video ? cursor.getLong(6) : 0;
                list.add(new MediaFile(path, cursor.getString(1), cursor.getInt(2), cursor.getString(3),
                        duration, dateToken, mediaType));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws; that
            // exception then leaves run() without the callback being called.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
