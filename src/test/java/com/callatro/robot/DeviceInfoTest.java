/*
 * Drives the device detail screen, sharing and the remote control through the app. Each test then
 * checks the result on the server-side Device that StandIns.device returns and on the app's stored
 * DeviceBean that device(uid) finds. Most tests start from openDetail, which logs in, binds device
 * 1, lets a heartbeat fill its battery and name, and launches DeviceinfoActivity with the intent
 * that the device row started. drag plays a seek bar release and pickTime plays a time picker
 * confirm. The servers start once for the class, so tests that change a Device put its fields back
 * in finally for the tests after them.
 */
package com.callatro.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.UI.activity.DeviceListActivity;
import com.callatro.robot.UI.activity.DeviceinfoActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.activity.RemoteActivity;

import cn.nineox.xframework.core.common.utils.DateUtil;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;
import standin.Device;
import standin.StandIns;

/** The device detail, sharing a device, and the remote control. */
public class DeviceInfoTest extends DeviceTestBase {

    /** Logs in, binds device 1, lets a heartbeat round fill its state and opens it from the device tab. */
    DeviceinfoActivity openDetail() throws Exception {
        MainActivity main = login();
        bind(CODE1, UID1);
        RecyclerView rv = deviceTab(main);
        // Moves the looper clock a minute on, so the app's timed heartbeat round runs without real
        // waiting.
        advance(60_000);
        // A battery level above 0 shows that the heartbeat reply has arrived, so the detail screen
        // opens with values to show.
        assertTrue(waitFor(() -> device(UID1).getBatteryLevel() > 0, 5000));
        row(rv, "Frame 1").performClick();
        // Under Robolectric the row click only records the intent, so it is launched here by hand
        // once its device extra is checked to be UID1.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UID1, intent.getStringExtra("deivceid"));
        return launch(DeviceinfoActivity.class, intent);
    }

    /**
     * setProgress alone reports the change as not from the user and ends no touch, so the
     * listener's onStopTrackingTouch is called by hand, as if a finger had lifted.
     */
    static void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /**
     * The dialog is found as the latest one shown, so the layout click must open it before its
     * hour and minute pickers are set and yes confirms them.
     */
    static void pickTime(View layout, int hour, int minute) {
        layout.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.pickerhour)).setValue(hour);
        ((NumberPicker) d.findViewById(R.id.pickermin)).setValue(minute);
        d.findViewById(R.id.yes).performClick();
    }

    @Test
    public void detailSetsVolumeLightAndSleepTimesOnTheDevice() throws Exception {
        Device d = StandIns.device(UID1);
        // The server-side Device outlives the test, so its sleep times are saved here and put back
        // in finally, together with volume 8 and light 60.
        String start = d.sleepStart, end = d.sleepEnd;
        try {
            DeviceinfoActivity info = openDetail();
            View screen = info.getWindow().getDecorView();
            assertEquals("Frame 1", text(screen, R.id.devicename));
            assertEquals("Living room", text(screen, R.id.position));
            // The battery shows as the device's level with a percent sign, e.g. 80 gives "80%".
            assertEquals(d.battery + "%", text(screen, R.id.battery));
            assertEquals(start, text(screen, R.id.starttime));
            SeekBar volume = info.findViewById(R.id.seekbar);
            // The bar's maximum comes from the volume range that the device reports.
            assertEquals(d.volumeMax, volume.getMax());
            drag(volume, 3);
            drag(info.findViewById(R.id.lightseekbar), 42);
            // Both drags reach the device over the socket, so the wait polls its fields until
            // volume 3 and light 42 arrive.
            assertTrue(waitFor(() -> d.volume == 3 && d.light == 42, 5000));
            pickTime(info.findViewById(R.id.startlayout), 7, 5);
            // Hour 7 and minute 5 show padded to two digits each, as "07:05".
            assertEquals("07:05", text(screen, R.id.starttime));
            pickTime(info.findViewById(R.id.endlayout), 23, 30);
            assertTrue(waitFor(() -> "07:05".equals(d.sleepStart) && "23:30".equals(d.sleepEnd), 5000));
            // the device's 160014 status reply is taken into the stored device
            assertTrue(waitFor(() -> device(UID1).getLight() == 42 && "23:30".equals(device(UID1).getDormancyClosingTime()), 5000));
        } finally {
            d.sleepStart = start;
            d.sleepEnd = end;
            d.volume = 8;
            d.light = 60;
        }
    }

    @Test
    public void sleepPickerOfDeviceWithoutTimesYetStartsAtDefaults() throws Exception {
        MainActivity main = login();
        bind(CODE1, UID1);
        row(deviceTab(main), "Frame 1").performClick();
        DeviceinfoActivity info = launch(DeviceinfoActivity.class, shadowOf(main).getNextStartedActivity());
        assertNull(device(UID1).getDormancyStartTime());
        info.findViewById(R.id.startlayout).performClick();
        // With no stored start time, the hour picker opens at 1.
        assertEquals(1, ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.pickerhour)).getValue());
    }

    @Test
    public void renameIsStoredOnServerAndShownEverywhere() throws Exception {
        View screen = openDetail().getWindow().getDecorView();
        screen.findViewById(R.id.devicenamelayout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // The title shows that the dialog is the name editor.
        assertEquals(string(R.string.devicename), ((TextView) edit.findViewById(R.id.texttile)).getText().toString());
        ((TextView) edit.findViewById(R.id.editview)).setText("Lab frame");
        edit.findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> "Lab frame".equals(text(screen, R.id.devicename)), 5000));
        // The new name is kept in the stored device's user-defined name, apart from its device
        // name.
        assertEquals("Lab frame", device(UID1).getDefinedDevicename());
        // a heartbeat renames the device's own name only; the user's name stays in front
        advance(60_000);
        assertTrue(waitFor(() -> "Frame 1".equals(device(UID1).getDeviceName()), 5000));
        assertEquals("Lab frame", text(screen, R.id.devicename));
    }

    @Test
    public void detailRemovesDeviceAndCloses() throws Exception {
        DeviceinfoActivity info = openDetail();
        info.findViewById(R.id.next).performClick();
        // The confirm text is the deletetip format filled with the device's name, e.g. "Frame 1".
        assertEquals(String.format(string(R.string.deletetip), "Frame 1"), dialogText(R.id.content));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(info::isFinishing, 5000));
        assertNull(device(UID1));
        // Removal clears both the app's stored device and the user's bindings on the server.
        assertEquals(Collections.emptyList(), ApiServer.bindings(userId));
    }

    @Test
    public void shareShowsDeviceCodeAndExpiry() throws Exception {
        DeviceinfoActivity info = openDetail();
        Device d = StandIns.device(UID1);
        // Clearing what the device has received lets the next check prove that the share click
        // itself sent 160006.
        d.received.clear();
        info.findViewById(R.id.share).performClick();
        // The code field is filled only when the share reply comes, so its text is polled until it
        // is not null.
        assertTrue(waitFor(() -> dialogText(R.id.tempsn) != null, 5000));
        assertTrue(d.received.contains(160006));
        assertEquals(string(R.string.sharedialogname) + " \"Frame 1\"", dialogText(R.id.devicename));
        // The code shows in pairs of characters split by two spaces, e.g. "ABCD12" shows as "AB
        // CD  12".
        assertEquals(d.shareCode.replaceAll("(.{2})", "$1  ").trim(), dialogText(R.id.tempsn));
        long expires = DateUtil.Y_M_D_H_M_2.parse(dialogText(R.id.time)).getTime() - System.currentTimeMillis();
        // The shown expiry must be about 24 hours (86,400,000 ms) ahead, within 86,180,000 to
        // 86,460,000 ms, which leaves slack on both sides.
        assertTrue(expires > 86_300_000L - 120_000L && expires < 86_400_000L + 60_000L);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Confirming copies the bare code, without its spacing, to the clipboard.
        assertEquals(d.shareCode, cm.getText().toString());
    }

    @Test
    public void shareTurnedOffOrOfflineDeviceShowsTips() throws Exception {
        login();
        bind(CODE1, UID1);
        bind(CODE2, UID2);
        DeviceListActivity list = launch(DeviceListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        // Each refusal comes in a dialog after the app asks the device, so its text is polled;
        // d1's share switch and d2's online state are restored in finally.
        Device d1 = StandIns.device(UID1), d2 = StandIns.device(UID2);
        try {
            d1.shareEnabled = false;
            row(rv, "Frame 1").findViewById(R.id.sharelayout).performClick();
            assertTrue(waitFor(() -> string(R.string.sharenotenable).equals(dialogText(R.id.content)), 5000));
            d2.setOnline(false);
            row(rv, "Frame 2").findViewById(R.id.sharelayout).performClick();
            assertTrue(waitFor(() -> string(R.string.sharenotonline).equals(dialogText(R.id.content)), 5000));
        } finally {
            d1.shareEnabled = true;
            d2.setOnline(true);
        }
    }

    @Test
    public void remoteKeysReachDeviceAndPowerIconFollowsIt() throws Exception {
        Device d = StandIns.device(UID1);
        // Power 1 is set before login so that the heartbeat after advance reports it and getSwitch
        // turns to 1.
        d.power = 1;
        try {
            MainActivity main = login();
            bind(CODE1, UID1);
            RecyclerView rv = deviceTab(main);
            advance(60_000);
            assertTrue(waitFor(() -> device(UID1).getSwitch() == 1, 5000));
            row(rv, "Frame 1").findViewById(R.id.icon_remote).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            launch(RemoteActivity.class, open);
            // The first remote launch shows a tips dialog. Ticking its checkbox before yes keeps
            // it from showing on the next launch, so the latest dialog stays this one.
            Dialog tips = ShadowDialog.getLatestDialog();
            assertTrue(tips.isShowing());
            ((CheckBox) tips.findViewById(R.id.checkbox)).setChecked(true); // not again
            tips.findViewById(R.id.yes).performClick();
            RemoteActivity remote = launch(RemoteActivity.class, open);
            assertEquals(tips, ShadowDialog.getLatestDialog());
            ImageView power = remote.findViewById(R.id.guanji), up = remote.findViewById(R.id.up);
            assertEquals(R.mipmap.icon_guanji_n, shadowOf(power.getDrawable()).getCreatedFromResId());
            // A touch down swaps the up key's image for its pressed one, and the touch up swaps it
            // back.
            up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertEquals(R.mipmap.remote_shang_s, shadowOf(up.getDrawable()).getCreatedFromResId());
            up.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1, 1, 0));
            assertEquals(R.mipmap.remote_shang, shadowOf(up.getDrawable()).getCreatedFromResId());
            assertTrue(waitFor(() -> d.lastKey == 3, 5000)); // the touch was a click too
            // ids and keys are parallel: the button at each index must make the device report the
            // key at the same index, e.g. R.id.left gives 4.
            int[] ids = {R.id.shanchu, R.id.up, R.id.left, R.id.down, R.id.right, R.id.ok, R.id.fanhui, R.id.favour,
                    R.id.zhuye, R.id.yinliangjia, R.id.yinlinagjian, R.id.liangdujia, R.id.liangdujian};
            int[] keys = {2, 3, 4, 5, 6, 7, 8, 10, 13, 14, 15, 16, 17};
            for (int i = 0; i < ids.length; i++) {
                // lastKey is reset so that each wait can only succeed on this click's key.
                d.lastKey = 0;
                remote.findViewById(ids[i]).performClick();
                int key = keys[i];
                assertTrue("key " + key, waitFor(() -> d.lastKey == key, 5000));
            }
            // Pressing power sets the device to 0, and the icon then follows that state to
            // icon_guanji.
            power.performClick();
            assertTrue(waitFor(() -> d.power == 0, 5000));
            assertTrue(waitFor(() -> shadowOf(power.getDrawable()).getCreatedFromResId() == R.mipmap.icon_guanji, 5000));
            assertFalse(remote.isFinishing());

            // a remote opened for a device that is unbound meanwhile (e.g. from another phone)
            row(rv, "Frame 1").findViewById(R.id.icon_remote).performClick();
            open = shadowOf(main).getNextStartedActivity();
            // The server drops the binding while the intent waits to be launched; the app's stored
            // device goes once the app learns of it.
            ApiServer.unbind(userId, UID1);
            assertTrue(waitFor(() -> device(UID1) == null, 5000));
            ImageView gone = launch(RemoteActivity.class, open).findViewById(R.id.guanji);
            // A remote opened for a device that is no longer stored shows the icon_guanji image.
            assertEquals(R.mipmap.icon_guanji, shadowOf(gone.getDrawable()).getCreatedFromResId());
        } finally {
            // The shared device goes back to power 1, volume 8 and light 60 for the tests after
            // this one.
            d.power = 1;
            d.volume = 8;
            d.light = 60;
        }
    }
}
