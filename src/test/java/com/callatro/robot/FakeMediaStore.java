/*
 * Serves MediaStore queries under the media authority from the static ROWS table, which install
 * empties and registers before each test that uses it. row appends a record and returns its URI
 * under the Video or the Images table, chosen by MIME type. query filters ROWS by that same split
 * plus an optional trailing id and maps the requested columns onto COLUMNS by position. call adds
 * scanned files through row, and getType reads a single item's MIME type back through query.
 */
package com.callatro.robot;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's MediaStore (authority "media") over real files the tests write: its images and videos
 * by the columns asked for (all when none), one row and its type by its item URI, and "scan_file"
 * adds a file as the media scanner does.
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * The order of these names is the layout of every ROWS entry; query finds each requested
     * column by its index here.
     */
    static final List<String> COLUMNS = Arrays.asList(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DURATION);
    /**
     * Static, so rows outlive the provider instances and are shared across tests; install clears
     * them.
     */
    static final List<Object[]> ROWS = new ArrayList<>();
    static final List<String> SCANNED = new ArrayList<>();

    /** An empty library, registered for this test. */
    static void install() {
        ROWS.clear();
        SCANNED.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Adds a file (a video by its mime type); its item URI. */
    static Uri row(String path, String mime, int bucket, String bucketName, long taken, long duration) {
        // Ids are 1-based and follow insertion order; rows are never removed, so an id always
        // names the same row.
        long id = ROWS.size() + 1;
        // DATE_ADDED is in seconds, taken from the millisecond date: taken = 5000 stores 5. A null
        // mime becomes "null" and is filed as an image.
        ROWS.add(new Object[]{id, path, mime, bucket, bucketName, taken, taken / 1000, duration});
        return ContentUris.withAppendedId(String.valueOf(mime).startsWith("video")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Video rows are served only for URIs whose path has a video segment, and image rows for
        // every other URI.
        boolean video = uri.getPath().contains("/video/");
        long id = id(uri);
        // A null projection returns every column in COLUMNS order.
        String[] columns = projection == null ? COLUMNS.toArray(new String[0]) : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : ROWS) {
            if (String.valueOf(row[2]).startsWith("video") == video && (id < 0 || id == (long) row[0])) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    int at = COLUMNS.indexOf(columns[i]);
                    // A column not in COLUMNS reads as 0 rather than failing the query.
                    values[i] = at < 0 ? 0 : row[at];
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // File.length is 0 for a missing or empty file, so neither one is added and the bundle
        // comes back empty.
        if ("scan_file".equals(method) && new File(arg).length() > 0) {
            SCANNED.add(arg);
            // Only names ending in ".mp4" count as video, with a 4000 ms duration; every other
            // file is filed as an image/jpeg.
            boolean video = arg.endsWith(".mp4");
            out.putParcelable(Intent.EXTRA_STREAM, row(arg, video ? "video/mp4" : "image/jpeg", 7, "AEEZO",
                    System.currentTimeMillis(), video ? 4000 : 0));
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        Cursor one = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null);
        // A table URI yields null even when rows exist; only an item URI that matches a row has a
        // type.
        return id(uri) >= 0 && one.moveToFirst() ? one.getString(0) : null;
    }

    /** The row id an item URI names, or -1 for the whole table. */
    static long id(Uri uri) {
        String last = uri.getLastPathSegment();
        // ".../media/12" gives 12; ".../media" or a non-numeric last segment gives -1.
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
