package com.callatro.robot;

import static com.callatro.robot.FakeMediaStore.row;

import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.model.prepreview.SelectionManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The home tab's media library in its host: MediaStore (FakeMediaStore) holds real files the test writes. */
public abstract class MediaTestBase extends AppTestBase {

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
        FakeMediaStore.install();
        a = file("a.png");
        b = file("b.mp4");
        c = file("c.png");
        row(a, "image/png", 1, "Camera", 3_000_000L, 0);
        row(b, "video/mp4", 2, "Movies", 2_000_000L, 65_000);
        row(c, "image/png", 1, "Camera", 1_000_000L, 0);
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
