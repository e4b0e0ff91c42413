package com.callatro.robot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.Bean.TaskBean;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.activity.VideoDeivceSelectActivity;
import com.callatro.robot.UI.activity.VideoEditActivity;
import com.callatro.robot.UI.activity.VideoSetTitleActivity;
import com.callatro.robot.UI.dialog.DialogTips;
import com.callatro.robot.model.prepreview.SelectionManager;

import org.junit.Test;
import org.litepal.LitePal;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.container.mp4.MovieCreator;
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

/** One video over 3 s is trimmed, uploaded and announced to each device; a bad one is refused. */
public class SendVideoTest extends SendBase {

    @Test
    public void videoIsTrimmedUploadedAndAcked() throws Exception {
        video("clip", 4000, 1000);
        MainActivity main = loginWithDevices(C1);
        assertTrue(waitFor(() -> SelectionManager.getInstance().getSelects().size() == 1, 5000));
        click(main, R.id.send);
        Intent toDevices = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDeivceSelectActivity.class.getName(), toDevices.getComponent().getClassName());
        VideoDeivceSelectActivity devices = launch(VideoDeivceSelectActivity.class, toDevices);
        click(devices, R.id.next);
        VideoSetTitleActivity title = launch(VideoSetTitleActivity.class, shadowOf(devices).getNextStartedActivity());
        ((EditText) title.findViewById(R.id.mediatitle)).setText("Birthday");
        click(title, R.id.next);
        VideoEditActivity edit = launch(VideoEditActivity.class, shadowOf(title).getNextStartedActivity());
        click(edit, R.id.next);
        assertTrue(waitFor(edit::isFinishing, 10000));

        String user = userId();
        assertTrue(waitFor(() -> {
            List<TaskBean> t = LitePal.where("UserId=?", user).find(TaskBean.class, true);
            return t.size() == 1 && Boolean.TRUE.equals(t.get(0).getIsfinish());
        }, 20000));
        SendFile f = LitePal.where("UserId=?", user).find(TaskBean.class, true).get(0).getSendFiles().get(0);
        assertEquals("Birthday", f.getTitle());
        assertEquals(1, f.getMediaType());
        assertEquals(4, f.getDuration());
        Movie cut = MovieCreator.build(f.getLocalpath());
        assertEquals(1, cut.getTracks().size());
        String key = user + "-" + D1 + "/" + f.getFilename();
        assertTrue(key.endsWith(".mp4"));
        assertArrayEquals(Files.readAllBytes(new File(f.getLocalpath()).toPath()), ObjectStore.get("robot-media", key));
        assertTrue(StandIns.device(D1).media.containsKey(key));
        assertTrue(waitFor(() -> photoLogged(user, f.getFilename(), 2, D1), 5000));
    }

    @Test
    public void videoToTwoDevicesGivesEachTaskItsOwnFile() throws Exception {
        video("clip", 3500, 1000);
        loginWithDevices(C1, C2);
        assertTrue(waitFor(() -> SelectionManager.getInstance().getSelects().size() == 1, 5000));
        VideoDeivceSelectActivity devices = launch(VideoDeivceSelectActivity.class);
        RecyclerView rv = devices.findViewById(R.id.rv);
        clickRow(rv, 0);
        clickRow(rv, 1);
        click(devices, R.id.next);
        VideoSetTitleActivity title = launch(VideoSetTitleActivity.class, shadowOf(devices).getNextStartedActivity());
        click(title, R.id.next);
        VideoEditActivity edit = launch(VideoEditActivity.class, shadowOf(title).getNextStartedActivity());
        click(edit, R.id.next);

        String user = userId();
        assertTrue(waitFor(() -> {
            List<TaskBean> t = LitePal.where("UserId=?", user).find(TaskBean.class, true);
            return t.size() == 2 && Boolean.TRUE.equals(t.get(0).getIsfinish()) && Boolean.TRUE.equals(t.get(1).getIsfinish());
        }, 20000));
        List<TaskBean> tasks = LitePal.where("UserId=?", user).find(TaskBean.class, true);
        assertEquals(D1, tasks.get(0).getDeviceSn());
        assertEquals(D2, tasks.get(1).getDeviceSn());
        String f1 = tasks.get(0).getSendFiles().get(0).getFilename(), f2 = tasks.get(1).getSendFiles().get(0).getFilename();
        assertNotEquals(f1, f2);
        assertTrue(StandIns.device(D1).media.containsKey(user + "-" + D1 + "/" + f1));
        assertTrue(StandIns.device(D2).media.containsKey(user + "-" + D2 + "/" + f2));
    }

    @Test
    public void unreadableVideoShowsAnErrorAndSavesNothing() throws Exception {
        signIn();
        online(D1, 1280, true);
        File bad = new File(dir(), "bad.mp4");
        Files.write(bad.toPath(), "not a movie".getBytes());
        TaskBean task = new TaskBean();
        task.setTaskId("v-bad");
        task.setDeviceSn(D1);
        SendFile file = new SendFile();
        file.setPath(bad.getPath());
        file.setMediaType(1);
        task.getSendFiles().add(file);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                .putExtra("taskBean", new ArrayList<>(Collections.singletonList(task)));
        VideoEditActivity edit = launch(VideoEditActivity.class, intent);
        click(edit, R.id.next);
        // mp4parser takes the text's first four bytes for a box of 1.8 GB: its failure takes seconds
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogTips, 20000));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(edit.getString(R.string.videoerror), ((TextView) error.findViewById(R.id.tips)).getText().toString());
        yes();
        assertTrue(edit.isFinishing());
        assertNull(LitePal.where("taskId=?", "v-bad").findFirst(TaskBean.class, false));
        advance(20000); // the P2P session the send opened ends unanswered
    }

    @Test
    public void cutThatCannotBeCopiedShowsTheErrorNotTheSendingToast() throws Exception {
        video("clip", 4000, 1000);
        loginWithDevices(C1);
        assertTrue(waitFor(() -> SelectionManager.getInstance().getSelects().size() == 1, 5000));
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "taskfile").createNewFile()); // the cache takes no folder
        VideoDeivceSelectActivity devices = launch(VideoDeivceSelectActivity.class);
        click(devices, R.id.next);
        VideoSetTitleActivity title = launch(VideoSetTitleActivity.class, shadowOf(devices).getNextStartedActivity());
        click(title, R.id.next);
        VideoEditActivity edit = launch(VideoEditActivity.class, shadowOf(title).getNextStartedActivity());
        click(edit, R.id.next);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogTips, 5000));
        assertFalse(ShadowToast.showedToast(edit.getString(R.string.toastsengding)));
    }
}
