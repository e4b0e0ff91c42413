/*
 * Checks the device tab of MainActivity, the code entry of PutCodeActivity and DeviceListActivity
 * against the servers. Each test logs in a fresh account through login() and binds devices with
 * bind(). It then looks in three places: the visible rows found by row(), the app's stored list
 * searched by device(), and the server's records through ApiServer.bindings,
 * MessageServer.subscriptions and a Device's users. Codes are entered through the tab's inline
 * field, the add dialog and PutCodeActivity, and each entry is checked for both accepted and
 * refused codes.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Event.DeviceOnlineEvent;
import com.callatro.robot.UI.activity.DeviceListActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.activity.PutCodeActivity;

import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.Device;
import standin.MessageServer;
import standin.StandIns;

/** The device tab, adding a device by its code, removing it, and the device list screen. */
public class DeviceTabTest extends DeviceTestBase {

    @Test
    public void deviceTabShowsHeartbeatStateAndPullRefreshes() throws Exception {
        MainActivity main = login();
        bind(CODE1, UID1);
        RecyclerView rv = deviceTab(main);
        advance(60_000); // the next heartbeat round
        // row() returns null until the list holds the device, so it is checked before its battery
        // text is read.
        assertTrue(waitFor(() -> row(rv, "Frame 1") != null && "80%".equals(text(row(rv, "Frame 1"), R.id.battery)), 5000));
        assertEquals(string(R.string.deviceonline), text(row(rv, "Frame 1"), R.id.online));
        Device d = StandIns.device(UID1);
        try {
            // Changing the server-side device and then pulling shows the refreshed name and level;
            // the old values 80 and "Frame 1" are put back in finally.
            d.battery = 35;
            d.name = "Kitchen";
            pull(tab.findViewById(R.id.refreshLayout));
            assertTrue(waitFor(() -> row(rv, "Kitchen") != null && "35%".equals(text(row(rv, "Kitchen"), R.id.battery)), 5000));
        } finally {
            d.battery = 80;
            d.name = "Frame 1";
        }
    }

    @Test
    public void refreshAddsDevicesOnlyTheServerListsAndDropsOthers() throws Exception {
        MainActivity main = login();
        bind(CODE1, UID1);
        bind(CODE2, UID2);
        RecyclerView rv = deviceTab(main);
        // The stored list is emptied and given a device the server never bound, so the refresh
        // must add UID1 and UID2 back and drop RB0000000009.
        DeviceData.getInstance().clear();
        DeviceBean gone = new DeviceBean();
        gone.setDeviceUid("RB0000000009");
        gone.setDeviceName("Old frame");
        DeviceData.getInstance().addDevicebean(gone);
        pull(tab.findViewById(R.id.refreshLayout));
        assertTrue(waitFor(() -> device(UID1) != null && device(UID2) != null && device("RB0000000009") == null, 5000));
        assertTrue(waitFor(() -> row(rv, "Frame 1") != null && row(rv, "Frame 2") != null && row(rv, "Old frame") == null, 5000));
    }

    @Test
    public void addByCodeInDeviceTabFieldBindsDevice() throws Exception {
        MainActivity main = login();
        RecyclerView rv = deviceTab(main);
        TextView edit = tab.findViewById(R.id.edit);
        edit.setText("abcd1234EFGH");
        // The field spaces the code in pairs as it is typed and keeps its case, so twelve
        // characters become six pairs.
        assertEquals("ab  cd  12  34  EF  GH", edit.getText().toString());
        View next = tab.findViewById(R.id.next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertTrue(waitFor(() -> row(rv, "Frame 1") != null, 5000));
        // A bind shows on the server in three places: the user's bindings, the device's users and
        // the user's socket subscriptions.
        assertEquals(string(R.string.bindsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(UID1), ApiServer.bindings(userId));
        assertTrue(StandIns.device(UID1).users.contains(userId));
        assertTrue(MessageServer.subscriptions(userId).contains(UID1));
        // After a successful bind the field is cleared and the next button is hidden again.
        assertEquals("", edit.getText().toString());
        assertEquals(View.INVISIBLE, next.getVisibility());
    }

    @Test
    public void wrongLengthOrUnknownCodeIsRefusedInEveryEntry() throws Exception {
        MainActivity main = login();
        deviceTab(main);
        ShadowToast.reset();
        tab.findViewById(R.id.next).performClick(); // empty inline field
        assertEquals(string(R.string.input12), ShadowToast.getTextOfLatestToast());

        // The add dialog refuses 11 characters with the same toast and stays open.
        tab.findViewById(R.id.add).performClick();
        android.app.Dialog bind = ShadowDialog.getLatestDialog();
        ((TextView) bind.findViewById(R.id.editview)).setText("ABCD1234EFG");
        ShadowToast.reset();
        bind.findViewById(R.id.yes).performClick();
        assertEquals(string(R.string.input12), ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isShowing());
        ((TextView) bind.findViewById(R.id.editview)).setText("ZZZZ9999ZZZZ");
        bind.findViewById(R.id.yes).performClick();
        assertFalse(bind.isShowing());
        assertTrue(waitFor(() -> string(R.string.sharenotcorrect).equals(ShadowToast.getTextOfLatestToast()), 5000));

        // PutCodeActivity refuses 13 characters and stays open.
        PutCodeActivity put = launch(PutCodeActivity.class);
        ((TextView) put.findViewById(R.id.edit)).setText("ABCD1234EFGH1");
        ShadowToast.reset();
        put.findViewById(R.id.next).performClick();
        assertEquals(string(R.string.input12), ShadowToast.getTextOfLatestToast());
        assertFalse(put.isFinishing());
        // None of the three entries bound anything, either on the server or in the app.
        assertEquals(Collections.emptyList(), ApiServer.bindings(userId));
        assertTrue(DeviceData.getInstance().getmDeviceList().isEmpty());
    }

    @Test
    public void putCodeFromEmptyTabBindsAndOfflineDeviceFailsToBind() throws Exception {
        MainActivity main = login();
        RecyclerView rv = deviceTab(main);
        // With no device the tab shows nodevice, and its click starts PutCodeActivity.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.nodevice).getVisibility());
        tab.findViewById(R.id.nodevice).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PutCodeActivity.class.getName(), intent.getComponent().getClassName());
        PutCodeActivity put = launch(PutCodeActivity.class, intent);
        ((TextView) put.findViewById(R.id.edit)).setText(CODE2);
        put.findViewById(R.id.next).performClick();
        // PutCodeActivity finishes at once on a well-formed code, before the bind completes, so
        // the row is waited for.
        assertTrue(put.isFinishing());
        assertTrue(waitFor(() -> row(rv, "Frame 2") != null, 5000));
        // A first device hides the empty view.
        assertEquals(View.GONE, tab.findViewById(R.id.nodevice).getVisibility());

        tab.findViewById(R.id.add).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.editview)).setText(CODE3);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick(); // the offline device gets no 160002
        // The failed bind is reported in a dialog, and neither the server nor the stored list
        // gains device 3.
        assertTrue(waitFor(() -> string(R.string.bindfail).equals(dialogText(R.id.content)), 5000));
        assertEquals(Collections.singletonList(UID2), ApiServer.bindings(userId));
        assertNull(device(UID3));
    }

    @Test
    public void longPressOnDeviceTabRemovesDevice() throws Exception {
        MainActivity main = login();
        bind(CODE1, UID1);
        bind(CODE2, UID2);
        RecyclerView rv = deviceTab(main);
        // performLongClick returns true only when the row handles the long press.
        assertTrue(row(rv, "Frame 2").performLongClick());
        assertEquals(String.format(string(R.string.deletetip), "Frame 2"), dialogText(R.id.content));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> row(rv, "Frame 2") == null && device(UID2) == null, 5000));
        assertNotNull(row(rv, "Frame 1"));
        assertEquals(Collections.singletonList(UID1), ApiServer.bindings(userId));
        // The unsubscribe reaches the socket server after the removal, so it is waited for on its
        // own; the server-side device also drops the user.
        assertTrue(waitFor(() -> !MessageServer.subscriptions(userId).contains(UID2), 5000));
        assertFalse(StandIns.device(UID2).users.contains(userId));
    }

    /** Nothing in the app opens DeviceListActivity: it is launched on its own. */
    @Test
    public void deviceListScreenListsDeletesAndAdds() throws Exception {
        login();
        bind(CODE1, UID1);
        bind(CODE2, UID2);
        DeviceListActivity list = launch(DeviceListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(View.GONE, list.findViewById(R.id.nodevice).getVisibility());
        assertEquals(string(R.string.deviceonline), text(row(rv, "Frame 2"), R.id.online));
        row(rv, "Frame 1").findViewById(R.id.btnDelete).performClick();
        assertEquals(String.format(string(R.string.deletetip), "Frame 1"), dialogText(R.id.content));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> row(rv, "Frame 1") == null && device(UID1) == null, 5000));
        assertEquals(Arrays.asList(UID2), ApiServer.bindings(userId));
        list.findViewById(R.id.add).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.editview)).setText(CODE1);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> row(rv, "Frame 1") != null, 5000));
        // The rebound device is added after the remaining one, so the server's bindings keep the
        // order UID2, UID1.
        assertEquals(Arrays.asList(UID2, UID1), ApiServer.bindings(userId));
    }

    @Test
    public void refreshThatDropsTheOnlyDeviceShowsTheEmptyTab() throws Exception {
        MainActivity main = login();
        RecyclerView rv = deviceTab(main);
        DeviceBean gone = new DeviceBean();
        gone.setDeviceUid("RB0000000009");
        gone.setDeviceName("Old frame");
        DeviceData.getInstance().addDevicebean(gone);
        // After the event the tab redraws from the stored list, so the unknown device shows as a
        // row without any server call.
        EventBus.getDefault().post(new DeviceOnlineEvent());
        assertNotNull(row(rv, "Old frame"));
        pull(tab.findViewById(R.id.refreshLayout)); // the server has no device for this user
        assertTrue(waitFor(() -> device("RB0000000009") == null, 5000));
        // Dropping the only device brings back the empty view.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.nodevice).getVisibility());
    }

    @Test
    public void deviceListScreenRemovesTheDeletedDeviceThoughTheListChangedMeanwhile() throws Exception {
        login();
        bind(CODE1, UID1);
        bind(CODE2, UID2);
        DeviceListActivity list = launch(DeviceListActivity.class);
        // Device 2's delete is confirmed and device 1 is then taken out of the stored list, so the
        // reply must still remove device 2 from a list whose size has changed.
        row(list.findViewById(R.id.rv), "Frame 2").findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        DeviceData.getInstance().getmDeviceList().remove(device(UID1)); // dropped by a refresh before the server's reply
        assertTrue(waitFor(() -> device(UID2) == null, 5000));
    }
}
