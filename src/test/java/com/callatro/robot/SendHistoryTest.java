/*
 * Tests HistoryActivity and HistoryInfoActivity over TaskBean rows saved with SendBase.task and
 * read back through LitePal. While any task exists, the list holds two group heading rows plus one
 * row per task, with sending tasks above sent ones, and progress is the share of downloaded files.
 * The tests cover deleting one row or all of the user's rows along with their taskfile folders.
 * They also cover pull-to-refresh and per-row resend, which upload only undownloaded files and
 * hold off while Status.lastsendtime is recent, and the detail screen's delete and its resend into
 * the image or video screens. The last test checks a recycled row whose new task has no files.
 */
package com.callatro.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.UI.activity.HistoryActivity;
import com.callatro.robot.UI.activity.HistoryInfoActivity;
import com.callatro.robot.UI.activity.ImageDeivceSelectActivity;
import com.callatro.robot.UI.activity.ImageEditActivity;
import com.callatro.robot.UI.activity.ImageSetTitleActivity;
import com.callatro.robot.UI.activity.VideoDeivceSelectActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.dialog.DialogTipsDIY;
import com.callatro.robot.common.Status;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import standin.ObjectStore;
import standin.StandIns;

/** The history of sends, its progress, refresh, resend and deletes, and the detail of one. */
public class SendHistoryTest extends SendBase {

    /**
     * Eager loading (true) fills sendFiles; gives null once the task is deleted.
     */
    static TaskBean load(String taskId) {
        return LitePal.where("taskId=?", taskId).findFirst(TaskBean.class, true);
    }

    @Test
    public void historyListsSendingBeforeSentWithProgress() throws Exception {
        // A stored user with no socket session and no devices.
        signIn();
        task("t-sent", D2, 0, true);
        // One of its two files is downloaded, so it lands under sending.
        task("t-half", D1, 0, true, false);
        MainActivity main = launch(MainActivity.class);
        // kefu starts HistoryActivity; Robolectric only records the intent, so the test launches
        // it itself.
        click(main, R.id.kefu);
        HistoryActivity history = launch(HistoryActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rv = history.findViewById(R.id.rv);
        // Two heading rows plus the two tasks.
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals(history.getString(R.string.sending), text(row(rv, 0), R.id.titlename));
        View half = row(rv, 1);
        assertEquals("Frame 1", text(half, R.id.devicename));
        // One of two files downloaded gives 50%.
        assertEquals("50%", text(half, R.id.tv_pro));
        assertEquals(View.VISIBLE, half.findViewById(R.id.sendthis).getVisibility());
        assertEquals(history.getString(R.string.sended), text(row(rv, 2), R.id.titlename));
        View sent = row(rv, 3);
        assertEquals("Frame 2", text(sent, R.id.devicename));
        // A fully downloaded send keeps the bar's space but hides it, and offers no resend.
        assertEquals(View.INVISIBLE, sent.findViewById(R.id.progressbar).getVisibility());
        assertEquals(View.GONE, sent.findViewById(R.id.sendthis).getVisibility());
    }

    @Test
    public void rowsAreDeletedOneOrAllAndNotResentWithoutAnOnlineDevice() throws Exception {
        signIn();
        // D3 is known but offline, so a resend has no device to go to.
        online(D3, 1280, false);
        task("t-a", D3, 0, true, false);
        task("t-b", D3, 0, false);
        HistoryActivity history = launch(HistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.rv);

        // The later-saved t-b sits at row 1 and t-a at row 2.
        View half = row(rv, 2);
        assertEquals("50%", text(half, R.id.tv_pro));
        assertTrue(half.findViewById(R.id.sendthis).performClick());
        assertEquals(history.getString(R.string.sendnotonline), text(ShadowDialog.getLatestDialog().findViewById(R.id.content), 0));
        // The refusal leaves the stored flags untouched.
        assertTrue(load("t-a").getSendFiles().get(0).getDownloadComplete());

        // Deleting a row removes the task from the database and the row from the list at once, so
        // 4 becomes 3.
        assertTrue(row(rv, 1).findViewById(R.id.btnDelete).performClick());
        assertNull(load("t-b"));
        assertEquals(1, LitePal.findAll(TaskBean.class, true).size());
        assertEquals(3, rv.getAdapter().getItemCount());

        // Delete all, after confirmation, removes the tasks, their SendFile rows and the whole
        // taskfile folder.
        click(history, R.id.delete);
        yes();
        assertTrue(LitePal.findAll(TaskBean.class, true).isEmpty());
        assertTrue(LitePal.findAll(SendFile.class, false).isEmpty());
        assertFalse(new File(history.getExternalCacheDir(), "taskfile").exists());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void pullToRefreshAndResendUploadWhatIsUnfinished() throws Exception {
        loginWithDevices(C1);
        String user = userId();
        task("a" + user, D1, 0, true, false); // as a send leaves it: isfinish never set
        TaskBean done = task("b" + user, D1, 0, false);
        // Marked finished although its file is not downloaded, so the refresh passes over it.
        done.setIsfinish(true);
        done.save();
        HistoryActivity history = launch(HistoryActivity.class);
        // The push count is taken now, so exactly one new push can be checked.
        int pushes = StandIns.device(D1).received.size();
        // Keys have the form user-device/filename: a1 is the second, undownloaded file of a, and
        // b0 is b's only file.
        String a1 = user + "-" + D1 + "/a" + user + "1.webp", b0 = user + "-" + D1 + "/b" + user + "0.webp";

        // A recent lastsendtime makes the refresh skip uploading; the condition never holds, so
        // waitFor here is a plain 1.5 s wait.
        Status.lastsendtime = System.currentTimeMillis(); // a send started less than 60 s ago
        pull(history.findViewById(R.id.swp));
        waitFor(() -> false, 1500);
        assertNull(ObjectStore.get("robot-media", a1));

        // A lastsendtime of 0 lets the refresh resend.
        Status.lastsendtime = 0;
        pull(history.findViewById(R.id.swp));
        // Only unfinished a is resent: a1 arrives, b0 does not, and D1 gets one push.
        assertTrue(waitFor(() -> Boolean.TRUE.equals(load("a" + user).getIsfinish()), 15000));
        assertNotNull(ObjectStore.get("robot-media", a1));
        assertNull(ObjectStore.get("robot-media", b0));
        assertEquals(pushes + 1, StandIns.device(D1).received.size());

        RecyclerView rv = history.findViewById(R.id.rv);
        View b = row(rv, 1);
        // b is now at row 1 with nothing downloaded.
        assertEquals("0%", text(b, R.id.tv_pro));
        long room = StandIns.device(D1).storageLeft;
        // The finally block restores the room even when the assertion fails, so the retry below
        // can succeed.
        StandIns.device(D1).storageLeft = 0; // the device answers 142
        try {
            assertTrue(b.findViewById(R.id.sendthis).performClick());
            String full = history.getString(R.string.storagenotenough);
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogTipsDIY
                    && full.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.content), 0)), 15000));
        } finally {
            StandIns.device(D1).storageLeft = room;
        }
        // The storage refusal leaves b's file not downloaded.
        assertFalse(load("b" + user).getSendFiles().get(0).getDownloadComplete());
        // The row is fetched again because the list may have rebound after the dialog.
        assertTrue(row(rv, 1).findViewById(R.id.sendthis).performClick());
        assertTrue(waitFor(() -> load("b" + user).getSendFiles().get(0).getDownloadComplete(), 15000));
        assertNotNull(ObjectStore.get("robot-media", b0));
    }

    @Test
    public void detailResendsThroughTheImageScreens() throws Exception {
        loginWithDevices(C1);
        String user = userId();
        // Both files downloaded, so the task sits at row 2, after the two headings.
        task("h" + user, D1, 0, true, true);
        HistoryActivity history = launch(HistoryActivity.class);
        // Clicking the item opens the detail screen for that task.
        assertTrue(row(history.findViewById(R.id.rv), 2).findViewById(R.id.item).performClick());
        HistoryInfoActivity info = launch(HistoryInfoActivity.class, shadowOf(history).getNextStartedActivity());
        assertEquals("T0", text(info.findViewById(R.id.pictitle), 0));
        assertEquals("Frame 1", text(info.findViewById(R.id.devicename), 0));
        // D1 was bound at login, so the detail screen shows it online.
        assertEquals(info.getString(R.string.deviceonline), text(info.findViewById(R.id.online), 0));

        // Each screen is launched from the intent the previous one started, and next is pressed on
        // each without changes.
        click(info, R.id.send);
        ImageDeivceSelectActivity devices = launch(ImageDeivceSelectActivity.class, shadowOf(info).getNextStartedActivity());
        click(devices, R.id.next);
        ImageSetTitleActivity titles = launch(ImageSetTitleActivity.class, shadowOf(devices).getNextStartedActivity());
        click(titles, R.id.next);
        ImageEditActivity edit = launch(ImageEditActivity.class, shadowOf(titles).getNextStartedActivity());
        click(edit, R.id.next);
        // The detail screen finishes once the chain has sent.
        assertTrue(info.isFinishing());
        // The resend is saved as a second task of this user, and the wait lasts until it finishes.
        assertTrue(waitFor(() -> {
            List<TaskBean> t = LitePal.where("UserId=?", user).find(TaskBean.class, true);
            return t.size() == 2 && Boolean.TRUE.equals(t.get(1).getIsfinish());
        }, 20000));
        TaskBean old = load("h" + user), again = LitePal.where("UserId=?", user).find(TaskBean.class, true).get(1);
        // The old task keeps its two files; the new one copies their paths and titles, and every
        // new file is in robot-media.
        assertEquals(2, old.getSendFiles().size());
        for (int i = 0; i < 2; i++) {
            assertEquals(old.getSendFiles().get(i).getPath(), again.getSendFiles().get(i).getPath());
            assertEquals("T" + i, again.getSendFiles().get(i).getTitle());
            assertNotNull(ObjectStore.get("robot-media", user + "-" + D1 + "/" + again.getSendFiles().get(i).getFilename()));
        }
    }

    @Test
    public void detailDeletesItsSendAndResendsVideosThroughTheVideoScreens() throws Exception {
        signIn();
        task("d-img", D3, 0, true);
        // mediaType 1 is the video case, which the detail's send routes to the video screens.
        task("d-vid", D3, 1, true);
        HistoryActivity history = launch(HistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.rv);
        assertEquals(4, rv.getAdapter().getItemCount());
        // The same intent is reused for the video task by replacing its extra.
        Intent open = new Intent(history, HistoryInfoActivity.class).putExtra("taskBean", load("d-img"));
        HistoryInfoActivity info = launch(HistoryInfoActivity.class, open);
        // D3 is not in DeviceData, so it shows as offline.
        assertEquals(info.getString(R.string.devicenotonline), text(info.findViewById(R.id.online), 0));
        click(info, R.id.delete);
        yes();
        assertNull(load("d-img"));
        assertTrue(info.isFinishing());
        // The history list drops the row without being reopened, so 4 becomes 3.
        assertEquals(3, rv.getAdapter().getItemCount());

        info = launch(HistoryInfoActivity.class, open.putExtra("taskBean", load("d-vid")));
        click(info, R.id.send);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(VideoDeivceSelectActivity.class.getName(), next.getComponent().getClassName());
        // The video path is told it came from history and receives the task as "historyBean".
        assertEquals("history", next.getStringExtra("key"));
        TaskBean resend = (TaskBean) next.getSerializableExtra("historyBean");
        assertEquals(1, resend.getSendFiles().size());
        // The copy handed on has its download flag reset, although the saved file's flag is true.
        assertFalse(resend.getSendFiles().get(0).getDownloadComplete());
    }

    @Test
    public void deleteAllTakesOnlyTheUsersOwnSends() throws Exception {
        signIn();
        task("t-mine", D3, 0, true);
        TaskBean other = task("t-other", D3, 0, false);
        // A second account's send on the same phone, which delete-all must leave in place with its
        // local file.
        other.setUserId("20002"); // another account's send on this phone
        other.save();
        HistoryActivity history = launch(HistoryActivity.class);
        click(history, R.id.delete);
        yes();
        assertNull(load("t-mine"));
        assertFalse(new File(history.getExternalCacheDir(), "taskfile/t-mine").exists());
        assertEquals(1, load("t-other").getSendFiles().size());
        assertTrue(new File(load("t-other").getSendFiles().get(0).getLocalpath()).exists());
    }

    @Test
    public void rowBoundAgainToASendWithoutFilesShowsNothingOfTheOneBefore() throws Exception {
        signIn();
        // t-x, with its one downloaded file, fills row 2 as "Frame 2".
        TaskBean gone = task("t-x", D2, 0, true);
        HistoryActivity history = launch(HistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.rv);
        assertEquals("Frame 2", text(row(rv, 2), R.id.devicename));
        // No flags, so t-e has no files and is the task that row 2 rebinds to.
        task("t-e", D3, 0); // a send with no files
        HistoryInfoActivity info = launch(HistoryInfoActivity.class, new Intent(history, HistoryInfoActivity.class).putExtra("taskBean", gone));
        click(info, R.id.delete);
        yes();
        View e = row(rv, 2);
        // The row must not still show t-x's device name while it is visible.
        assertFalse(e.isShown() && "Frame 2".equals(text(e, R.id.devicename)));
    }
}
