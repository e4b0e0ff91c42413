/*
 * Tests the image send path from MainActivity's send button through ImageDeivceSelectActivity,
 * ImageSetTitleActivity and ImageEditActivity. One test makes a full two-image send to a device
 * bound at login and checks the saved task, the robot-media objects, the device's media and the
 * photo log. The rest drive single screens for user 20001, with devices added through online and
 * selections set straight on SelectionManager. They cover which screen send opens for a selection,
 * which devices can be picked and the tasks made for them, per-file titles, and the crop offsets
 * the edit screen saves in device pixels. They also cover device screens that gain a device after
 * opening.
 */
package com.callatro.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.Event.DeviceOnlineEvent;
import com.callatro.robot.UI.activity.ImageDeivceSelectActivity;
import com.callatro.robot.UI.activity.ImageEditActivity;
import com.callatro.robot.UI.activity.ImageSetTitleActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.activity.VideoDeivceSelectActivity;
import com.callatro.robot.UI.dialog.Dialogbind;
import com.callatro.robot.model.prepreview.MediaFile;
import com.callatro.robot.model.prepreview.SelectionManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ObjectStore;
import standin.StandIns;

/** Images chosen on the home tab go through the three send screens to a device, and the rules of those screens. */
public class SendImageTest extends SendBase {

    @Test
    public void twoImagesReachTheDeviceAndAreMarkedDownloaded() throws Exception {
        // The portrait has the later taken time; the home tab picks one picture on its own.
        image("portrait", 600, 800, 2000);
        image("landscape", 800, 600, 1000);
        MainActivity main = loginWithDevices(C1);
        assertTrue(waitFor(() -> SelectionManager.getInstance().getSelects().size() == 1, 5000));
        // moreselect allows more than one pick, and gallery row 2 adds the second picture.
        click(main, R.id.moreselect);
        clickRow(main.findViewById(R.id.rv_gallery_image), 2);
        assertEquals(2, SelectionManager.getInstance().getSelects().size());

        // Two pictures and an online device, so send opens the image device screen.
        click(main, R.id.send);
        Intent toDevices = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageDeivceSelectActivity.class.getName(), toDevices.getComponent().getClassName());
        ImageDeivceSelectActivity devices = launch(ImageDeivceSelectActivity.class, toDevices);
        click(devices, R.id.next); // the only online device is chosen already
        ImageSetTitleActivity titles = launch(ImageSetTitleActivity.class, shadowOf(devices).getNextStartedActivity());
        ((EditText) titles.findViewById(R.id.allmediatitle)).setText("Holiday");
        // The title typed into allmediatitle applies to every file.
        click(titles, R.id.next);
        ImageEditActivity edit = launch(ImageEditActivity.class, shadowOf(titles).getNextStartedActivity());
        click(edit, R.id.next);
        // Next on the edit screen finishes all three send screens together.
        assertTrue(edit.isFinishing() && titles.isFinishing() && devices.isFinishing());

        String user = userId();
        // The send runs in the background; the wait lasts until the one task is marked finished.
        assertTrue(waitFor(() -> {
            List<TaskBean> t = LitePal.where("UserId=?", user).find(TaskBean.class, true);
            return t.size() == 1 && Boolean.TRUE.equals(t.get(0).getIsfinish());
        }, 20000));
        TaskBean task = LitePal.where("UserId=?", user).find(TaskBean.class, true).get(0);
        assertEquals(D1, task.getDeviceSn());
        assertEquals(2, task.getSendFiles().size());
        for (SendFile f : task.getSendFiles()) {
            // No per-file title was typed, so both files carry the shared one.
            assertEquals("Holiday", f.getTitle());
            assertTrue(f.getUploadComplete() && f.getDownloadComplete());
            assertTrue(f.getLocalpath().endsWith(".webp"));
            String key = user + "-" + D1 + "/" + f.getFilename();
            // The uploaded object must match the local .webp byte for byte, under the key
            // user-device/filename.
            assertArrayEquals(Files.readAllBytes(new File(f.getLocalpath()).toPath()), ObjectStore.get("robot-media", key));
            assertTrue(StandIns.device(D1).media.containsKey(key));
            // Each file must also show up in the photo log as type 1 for D1.
            assertTrue(waitFor(() -> photoLogged(user, f.getFilename(), 1, D1), 5000));
        }
    }

    @Test
    public void sendButtonRefusesOrPicksTheScreensBySelection() throws Exception {
        signIn();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.send);
        // An empty selection only shows the unselectfile toast.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.unselectfile)));

        SelectionManager chosen = SelectionManager.getInstance();
        chosen.addImageToSelectList(new MediaFile(image("a", 40, 30, 1).getPath(), "image/jpeg", 7, "DCIM", 0, 1, 0));
        click(main, R.id.send);
        // With a file chosen but no devices, a nodevicetips dialog appears, and yes on it opens
        // Dialogbind without starting any screen.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.nodevicetips), ((TextView) tips.findViewById(R.id.content)).getText().toString());
        yes();
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dialogbind);
        assertNull(shadowOf(main).getNextStartedActivity());

        // From here on a device is online, so the checks get past the device test.
        online(D1, 1280, true);
        chosen.removeAll();
        chosen.addImageToSelectList(new MediaFile("/short.mp4", "video/mp4", 8, "Movies", 2999, 1, 1));
        click(main, R.id.send);
        // A duration of 2999 is refused and 3000 is accepted below, so the bound lies between
        // them.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.videotooshort)));
        assertNull(shadowOf(main).getNextStartedActivity());
        chosen.removeAll();
        chosen.addImageToSelectList(new MediaFile("/long.mp4", "video/mp4", 8, "Movies", 3000, 1, 1));
        click(main, R.id.send);
        assertEquals(VideoDeivceSelectActivity.class.getName(), next(main));
        // With two videos selected, send opens the image device screen rather than the video one.
        chosen.addImageToSelectList(new MediaFile("/other.mp4", "video/mp4", 8, "Movies", 5000, 1, 1));
        click(main, R.id.send);
        assertEquals(ImageDeivceSelectActivity.class.getName(), next(main));
    }

    @Test
    public void deviceScreenOffersOnlineDevicesAndMakesATaskForEach() throws Exception {
        signIn();
        SelectionManager.getInstance().addImageToSelectList(new MediaFile(image("a", 40, 30, 1).getPath(), "image/jpeg", 7, "DCIM", 0, 1, 0));
        ImageDeivceSelectActivity empty = launch(ImageDeivceSelectActivity.class);
        // With no devices at all, next is disabled and the nodevice view is shown.
        assertFalse(empty.findViewById(R.id.next).isEnabled());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.nodevice).getVisibility());

        online(D1, 1280, true);
        online(D2, 1920, true);
        // The offline D3 is listed but can't be chosen.
        online(D3, 1024, false);
        ImageDeivceSelectActivity devices = launch(ImageDeivceSelectActivity.class);
        click(devices, R.id.next); // two online: none chosen yet
        assertTrue(ShadowToast.showedToast(devices.getString(R.string.nochoose)));
        assertNull(shadowOf(devices).getNextStartedActivity());
        RecyclerView rv = devices.findViewById(R.id.rv);
        // Row 2 is the offline D3; clicking it shows tipsnotonline and picks nothing.
        clickRow(rv, 2);
        assertTrue(ShadowToast.showedToast(devices.getString(R.string.tipsnotonline)));
        clickRow(rv, 0);
        clickRow(rv, 1);
        click(devices, R.id.next);
        // One task per chosen device, in row order; D2's height is 1920 * 5 / 8 = 1200, taken from
        // online.
        List<TaskBean> tasks = (List<TaskBean>) shadowOf(devices).getNextStartedActivity().getSerializableExtra("taskBean");
        assertEquals(2, tasks.size());
        assertEquals(D1, tasks.get(0).getDeviceSn());
        assertEquals(D2, tasks.get(1).getDeviceSn());
        assertEquals(1920, tasks.get(1).getWith());
        assertEquals(1200, tasks.get(1).getHeigh());
        // The task ids are consecutive numbers that begin with the user id 20001.
        assertEquals(Long.parseLong(tasks.get(0).getTaskId()) + 1, Long.parseLong(tasks.get(1).getTaskId()));
        assertTrue(tasks.get(0).getTaskId().startsWith("20001"));
    }

    @Test
    public void titleForAllThenForOneFile() throws Exception {
        signIn();
        SelectionManager.getInstance().addImageToSelectList(new MediaFile(image("a", 40, 30, 1).getPath(), "image/jpeg", 7, "DCIM", 0, 1, 0));
        SelectionManager.getInstance().addImageToSelectList(new MediaFile(image("b", 30, 40, 2).getPath(), "image/jpeg", 7, "DCIM", 0, 2, 0));
        // A single empty task comes in, and the screen fills its files from the two selected
        // pictures.
        ArrayList<TaskBean> tasks = new ArrayList<>(Collections.singletonList(new TaskBean()));
        ImageSetTitleActivity titles = launch(ImageSetTitleActivity.class,
                new Intent().putExtra("taskBean", tasks).setClassName(RuntimeEnvironment.getApplication(), ImageSetTitleActivity.class.getName()));
        ((EditText) titles.findViewById(R.id.allmediatitle)).setText("Trip");
        // Preview row 2 opens the second file's own title field, prefilled with the shared title.
        clickRow(titles.findViewById(R.id.re_preImage), 2);
        EditText one = titles.findViewById(R.id.mediatitle);
        assertEquals(View.VISIBLE, one.getVisibility());
        assertEquals("Trip", one.getText().toString());
        one.setText("Beach");
        click(titles, R.id.next);
        // The first file keeps "Trip" and only the second takes "Beach".
        List<SendFile> files = ((List<TaskBean>) shadowOf(titles).getNextStartedActivity().getSerializableExtra("taskBean")).get(0).getSendFiles();
        assertEquals(2, files.size());
        assertEquals("Trip", files.get(0).getTitle());
        assertEquals("Beach", files.get(1).getTitle());
    }

    @Test
    public void editScreenKeepsTheScrolledWindowInDevicePixels() throws Exception {
        signIn();
        online(D1, 1280, true);
        // A hand-built task: one 600 by 800 portrait picture for a 1280 by 800 device.
        TaskBean task = new TaskBean();
        task.setTaskId("w-1");
        task.setDeviceSn(D1);
        task.setUserId("20001");
        task.setWith(1280);
        task.setHeigh(800);
        SendFile file = new SendFile();
        file.setPath(image("tall", 600, 800, 1).getPath());
        task.getSendFiles().add(file);
        ImageEditActivity edit = launch(ImageEditActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("taskBean", new ArrayList<>(Collections.singletonList(task))));
        // A portrait picture on the landscape device is shown in the vertical scroll view.
        View scroll = edit.findViewById(R.id.verticalscroll);
        assertTrue(settle(() -> ((ViewGroup) scroll).getChildAt(0).getHeight() > 0)); // the picture is loaded
        assertEquals(View.VISIBLE, scroll.getVisibility());
        // A 60 px scroll on the phone, then the finger lifts.
        scroll.scrollTo(0, 60);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        advance(50); // the offset is read once the scrolling stops
        click(edit, R.id.next);
        SendFile saved = LitePal.where("taskId=?", "w-1").findFirst(TaskBean.class, true).getSendFiles().get(0);
        assertEquals(1280, saved.getWidth());
        // Y is scaled from phone pixels to the device's 1280: with a screen 1080 px wide it is 60
        // * 1280 / 1080 = 71 after integer division.
        assertEquals(60 * 1280 / edit.getResources().getDisplayMetrics().widthPixels, saved.getY());
        advance(20000); // the P2P session the send opened ends unanswered
    }

    @Test
    public void deviceScreensOpenedWithoutDevicesTakeOneThatComesOnline() throws Exception {
        signIn();
        SelectionManager.getInstance().addImageToSelectList(new MediaFile(image("a", 40, 30, 1).getPath(), "image/jpeg", 7, "DCIM", 0, 1, 0));
        ImageDeivceSelectActivity images = launch(ImageDeivceSelectActivity.class);
        VideoDeivceSelectActivity videos = launch(VideoDeivceSelectActivity.class);
        // Both screens opened with no devices; the list is emptied again before one comes online.
        DeviceData.getInstance().clear(); // as a device-list reload that found none leaves it
        online(D1, 1280, true);
        // The event alone makes both screens enable next.
        EventBus.getDefault().post(new DeviceOnlineEvent());
        assertTrue(images.findViewById(R.id.next).isEnabled());
        assertEquals(View.GONE, images.findViewById(R.id.nodevice).getVisibility());
        assertTrue(videos.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void editScreenTakesTheSidewaysWindowWhereTheFlingStops() throws Exception {
        signIn();
        online(D1, 1280, true);
        // task already saved one w-2 row, so the edit screen's own save is the second row.
        TaskBean task = task("w-2", D1, 0, false, false); // two landscape pictures
        ImageEditActivity edit = launch(ImageEditActivity.class, new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class)
                .putExtra("taskBean", new ArrayList<>(Collections.singletonList(task))));
        View scroll = edit.findViewById(R.id.horizontalscroll);
        ImageView picture = edit.findViewById(R.id.review1);
        assertTrue(settle(() -> picture.getWidth() > 0 && picture.getDrawable() != null));
        fling(scroll); // the first picture, shown on opening
        Drawable first = picture.getDrawable();
        // Preview row 2 switches to the second picture, which is then flung the same way.
        clickRow(edit.findViewById(R.id.re_preImage), 2);
        assertTrue(settle(() -> picture.getDrawable() != null && picture.getDrawable() != first)); // the second picture is in
        fling(scroll);
        click(edit, R.id.next);
        // The row at index 1 is the one the edit screen saved.
        for (SendFile saved : LitePal.where("taskId=?", "w-2").find(TaskBean.class, true).get(1).getSendFiles()) {
            // X uses the stop point 90, not 60: with a saved height of 800 and a screen 1080 px
            // wide it is 90 * 800 / 1080 = 66.
            assertEquals(90 * saved.getHeight() / edit.getResources().getDisplayMetrics().widthPixels, saved.getX());
        }
        advance(20000); // the P2P session the send opened ends unanswered
    }

    /** Scrolls sideways to 60 and lifts the finger; the fling goes on to 90 after the first check. */
    static void fling(View scroll) {
        advance(50); // the layout the loaded picture asked for comes first
        // The scroll stands at 60 when the finger lifts.
        scroll.scrollTo(60, 0);
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Only 5 passes before the move to 90, so a first read sees 60 and a later one sees 90;
        // the saved X shows the later read is the one kept.
        advance(5);
        scroll.scrollTo(90, 0);
        advance(50);
    }
}
