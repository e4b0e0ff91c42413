package com.callatro.robot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.model.prepreview.SelectionManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The home tab's media library in its host: MediaStore is a provider of real files the test writes. */
public abstract class MediaTestBase extends AppTestBase {

    static final List<String> COLUMNS = Arrays.asList(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
            "bucket_id", "bucket_display_name", "datetaken", MediaStore.MediaColumns.DATE_ADDED, "duration");
    static final List<Object[]> ROWS = new ArrayList<>();
    static final List<String> SCANNED = new ArrayList<>();

    /** The host's MediaStore (authority "media"): its rows, and "scan_file" adds a file as the media scanner does. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            boolean video = uri.getPath().contains("/video/");
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                if (String.valueOf(row[1]).startsWith("video") == video) {
                    Object[] values = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        values[i] = row[COLUMNS.indexOf(projection[i])];
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            if ("scan_file".equals(method) && new File(arg).length() > 0) {
                SCANNED.add(arg);
                boolean video = arg.endsWith(".mp4");
                row(arg, video ? "video/mp4" : "image/jpeg", 7, "AEEZO", System.currentTimeMillis(), video ? 4000 : 0);
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            }
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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

    static void row(String path, String mime, int bucket, String bucketName, long taken, long duration) {
        ROWS.add(new Object[]{path, mime, bucket, bucketName, taken, taken / 1000, duration});
    }

    /** A real image (PNG) or video placeholder file in the app's storage. */
    static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".png")) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[64]);
            }
        }
        return file.getPath();
    }

    String a;
    String b;
    String c;

    /** Library: a.png (Camera, newest), b.mp4 (Movies, 65 s), c.png (Camera, oldest); a logged-in user. */
    @Before
    public void library() throws Exception {
        // FileProvider keeps the roots of the first test's data folder; each test has its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        SelectionManager.getInstance().removeAll();
        SelectionManager.getInstance().setMultiSelect(false);
        ROWS.clear();
        SCANNED.clear();
        a = file("a.png");
        b = file("b.mp4");
        c = file("c.png");
        row(a, "image/png", 1, "Camera", 3_000_000L, 0);
        row(b, "video/mp4", 2, "Movies", 2_000_000L, 65_000);
        row(c, "image/png", 1, "Camera", 1_000_000L, 0);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        LoginInfoBean user = new LoginInfoBean();
        user.setUserId("10001");
        user.setNickname("Ann");
        user.setToken("media");
        AppData.getInstance().setLoginInfoBean(user);
    }

    /** Opens the main screen (home tab) and waits for the scan to fill the grid with the camera cell and n files. */
    static MainActivity home(int n) throws Exception {
        MainActivity main = launch(MainActivity.class);
        RecyclerView grid = main.findViewById(R.id.rv_gallery_image);
        if (!waitFor(() -> grid.getAdapter().getItemCount() == n + 1 && !SelectionManager.getInstance().getSelects().isEmpty(), 5000)) {
            throw new AssertionError("grid has " + grid.getAdapter().getItemCount() + " cells");
        }
        return main;
    }

    /** The grid cell at an adapter position (0 is the camera cell), laid out. */
    static View cell(MainActivity main, int position) throws Exception {
        RecyclerView grid = main.findViewById(R.id.rv_gallery_image);
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null, 1000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> selected() {
        List<String> paths = new ArrayList<>();
        SelectionManager.getInstance().getSelects().forEach(f -> paths.add(f.getPath()));
        return paths;
    }
}
