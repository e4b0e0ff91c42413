/*
 * Sets up every send test. Before each one it installs FakeMediaStore and grants both
 * external-storage permissions. Its helpers write real JPEG and MP4 files into the files dir's
 * DCIM folder and register each as a media row. loginWithDevices logs in through AppTestBase and
 * binds devices over the socket session, while signIn only stores user 20001 and online puts
 * DeviceBeans straight into DeviceData. task saves a TaskBean with SendFile rows and local copies,
 * and needs a stored login for userId; the click helpers idle the main looper so work a click
 * posts has run before the next assertion.
 */
package com.callatro.robot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.netty.NettyManager;

import org.junit.Before;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.tracks.TextTrackImpl;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.ApiServer;

/** The send group's setup: media the host's MediaStore gives, and a user with bound devices. */
public abstract class SendBase extends AppTestBase {

    /**
     * The device name is built from the character at index 11, so D2 becomes "Frame 2" in both
     * task and online.
     */
    static final String D1 = "RB0000000001", D2 = "RB0000000002", D3 = "RB0000000003";
    /**
     * Codes that loginWithDevices hands to NettyManager.getDeviceSn; each one must add a device or
     * that helper's assertion fails.
     */
    static final String C1 = "ABCD1234EFGH", C2 = "JKLM5678NPQR";

    @Before
    public void freshSend() {
        FakeMediaStore.install();
        // The grants go to the shadow application, so storage permission checks made during the
        // test pass.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    static File dir() {
        // Every helper file lands in this one folder; mkdirs returns false once the folder exists,
        // and that result is ignored.
        File d = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        d.mkdirs();
        return d;
    }

    /** A real JPEG of w x h in the media library, taken at the given time. */
    static File image(String name, int w, int h, long taken) throws Exception {
        File f = new File(dir(), name + ".jpg");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // Red grows with x, green with y and blue stays 0x40, so the picture isn't
                // uniform; for w = 600 and x = 300, red is 300 * 255 / 600 = 127, and it stays
                // below 255 because x < w.
                img.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | 0x40);
            }
        }
        // ImageIO encodes real JPEG bytes, so any decoder sees a true w by h picture.
        ImageIO.write(img, "jpg", f);
        FakeMediaStore.row(f.getPath(), "image/jpeg", 7, "DCIM", taken, 0);
        return f;
    }

    /** A real MP4 of the given length (one timed-text track) in the media library. */
    static File video(String name, long ms, long taken) throws Exception {
        File f = new File(dir(), name + ".mp4");
        TextTrackImpl track = new TextTrackImpl();
        // Cues of 500 ms cover 0 to ms, and the last one is clipped to ms: for ms = 1200 they run
        // 0–500, 500–1000 and 1000–1200; ms of 0 or less gives an empty track.
        for (long t = 0; t < ms; t += 500) {
            track.getSubs().add(new TextTrackImpl.Line(t, Math.min(ms, t + 500), "frame " + t));
        }
        Movie movie = new Movie();
        movie.addTrack(track);
        try (FileOutputStream out = new FileOutputStream(f)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        FakeMediaStore.row(f.getPath(), "video/mp4", 8, "Movies", taken, ms);
        // Robolectric's retriever does not read the file; it answers from metadata registered for
        // a matching data source, so the duration is keyed by this same path as a Uri.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(f.getPath())), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
        return f;
    }

    /**
     * A temporary user (AppTestBase.loggedIn), the main screen with its socket session, and the devices
     * of the given codes bound through the app (GETDEVICESN, 160002/160003, BINDDEVICE).
     */
    static MainActivity loginWithDevices(String... codes) throws Exception {
        MainActivity main = loggedIn("Sender");
        for (String code : codes) {
            // The size is read before each request, so it is growth, not an absolute count, that
            // shows the bind worked.
            int n = DeviceData.getInstance().getmDeviceList().size();
            NettyManager.getmInstance().getDeviceSn(code);
            // Codes are bound one after another; a code that adds no device within 10000 fails the
            // test.
            assertTrue(waitFor(() -> DeviceData.getInstance().getmDeviceList().size() > n, 10000));
        }
        return main;
    }

    /** A saved send of the current user to a device: one file per flag, true when downloaded. */
    static TaskBean task(String taskId, String uid, int mediaType, boolean... downloaded) throws Exception {
        TaskBean t = new TaskBean();
        t.setTaskId(taskId);
        t.setDeviceSn(uid);
        t.setDeviceName("Frame " + uid.charAt(11));
        t.setDevicePos("Hall");
        t.setWith(1280);
        t.setHeigh(800);
        // Reads the stored login, so signIn or a login must come first.
        t.setUserId(userId());
        t.setPublishDate(new Date());
        // One SendFile per flag; with no flags the task is saved with no files.
        for (int i = 0; i < downloaded.length; i++) {
            File src = image(taskId + "-" + i, 64, 48, 0);
            // The JPEG bytes are copied unchanged and only the name ends in .webp; for example,
            // the second file of "t-half" becomes taskfile/t-half/t-half1.webp.
            File local = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "taskfile/" + taskId + "/" + taskId + i + ".webp");
            // Files.copy does not create missing folders.
            local.getParentFile().mkdirs();
            Files.copy(src.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
            SendFile f = new SendFile();
            f.setPath(src.getPath());
            f.setLocalpath(local.getPath());
            f.setFilename(local.getName());
            f.setTitle("T" + i);
            f.setMediaType(mediaType);
            // One flag sets both, so a false file is neither uploaded nor downloaded.
            f.setUploadComplete(downloaded[i]);
            f.setDownloadComplete(downloaded[i]);
            // Each file is saved before the task because LitePal records a one-to-many link only
            // to rows that are already saved.
            f.save();
            t.getSendFiles().add(f);
        }
        t.save();
        return t;
    }

    /** A stored user with no session (no socket login, no devices). */
    static void signIn() {
        LoginInfoBean user = new LoginInfoBean();
        user.setUserId("20001");
        user.setToken("expired");
        AppData.getInstance().setLoginInfoBean(user);
    }

    static DeviceBean online(String uid, int width, boolean on) {
        DeviceBean d = new DeviceBean();
        d.setDeviceUid(uid);
        d.setDeviceName("Frame " + uid.charAt(11));
        d.setWith(width);
        // Height keeps a 16:10 shape using integer division: a width of 1280 gives 800 and 1920
        // gives 1200.
        d.setHeigh(width * 5 / 8);
        d.setDeviceOnline(on);
        DeviceData.getInstance().addDevicebean(d);
        return d;
    }

    static void yes() {
        // Needs a dialog on screen with a click listener on its yes view; performClick returns
        // false without a listener.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick());
    }

    /** Whether UPLOADPHOTOINFO reported this file of the user, of this photo type, sent to this device. */
    static boolean photoLogged(String user, String filename, int type, String uid) {
        // The scan holds the log's lock; an empty log gives false.
        synchronized (ApiServer.PHOTO_LOG) {
            return ApiServer.PHOTO_LOG.stream().anyMatch(p -> user.equals(p.getString("userId"))
                    && filename.equals(p.getJSONObject("photo").getString("name"))
                    && p.getJSONObject("photo").getIntValue("type") == type
                    && uid.equals(p.getJSONObject("receiver").getString("deviceUid")));
        }
    }

    static String userId() {
        return AppData.getInstance().getLoginInfoBean().getUserId();
    }

    /** Lets frames and background loads run until the condition holds (at most 5 s). */
    static boolean settle(BooleanSupplier until) throws InterruptedException {
        // Each round checks, advances by 20, then sleeps 20 ms of real time so other threads can
        // run; 250 rounds bound it near 5 s. The final check is returned, so a condition met
        // during the last round still counts.
        for (int i = 0; i < 250 && !until.getAsBoolean(); i++) {
            advance(20);
            Thread.sleep(20);
        }
        return until.getAsBoolean();
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick is true only when a click listener is set, so the assertion also proves the
        // view is wired.
        assertTrue(v.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The row at an adapter position of a list, laid out first. */
    static View row(RecyclerView rv, int position) {
        // Width is fixed at 1080 and height may reach 4000, so a short list lays out all its rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // findViewHolderForAdapterPosition gives null for a position that was not laid out, which
        // throws here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(RecyclerView rv, int position) {
        assertTrue(row(rv, position).performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
