package com.callatro.robot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.UI.activity.LoginActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.fragment.DeviceFragment;
import com.callatro.robot.databinding.ActivityMainBinding;
import com.callatro.robot.netty.NettyManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.MessageServer;

/** Devices group: a user logged in the app's way, with its socket session, and the device rows. */
abstract class DeviceTestBase extends AppTestBase {
    static final String UID1 = "RB0000000001", CODE1 = "ABCD1234EFGH";
    static final String UID2 = "RB0000000002", CODE2 = "JKLM5678NPQR";
    static final String UID3 = "RB0000000003", CODE3 = "STUV2345WXYZ";
    String userId;
    View tab;

    @Before
    public void freshDevices() throws Exception {
        DeviceData.mInstance = new DeviceData();
        // the socket manager outlives the test's application: it gets this one, as in a single app process
        Field context = NettyManager.class.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(NettyManager.getmInstance(), RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A new temporary account through LoginActivity's quick start; MainActivity starts its socket session. */
    MainActivity login() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        ((TextView) login.findViewById(R.id.editview)).setText("Ann");
        login.findViewById(R.id.next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(waitFor(() -> AppData.getInstance().getLoginInfoBean().getToken() != null, 5000));
        userId = AppData.getInstance().getLoginInfoBean().getUserId();
        MainActivity main = launch(MainActivity.class);
        assertTrue(waitFor(() -> MessageServer.online(userId), 5000));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the login opened
        }
        return main;
    }

    /** Switches MainActivity to its device tab (kept in tab); its list. */
    RecyclerView deviceTab(MainActivity main) {
        ActivityMainBinding b = DataBindingUtil.getBinding(((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0));
        b.device.performClick();
        advance(100);
        tab = main.getSupportFragmentManager().findFragmentByTag(DeviceFragment.class.getName()).getView();
        return tab.findViewById(R.id.rv);
    }

    /** A pull to refresh: its spinner ends in a draw, which Robolectric does not run, so its end is played here. */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** Binds a device by its code through the app's own code (GETDEVICESN, 160002/160003, BINDDEVICE). */
    void bind(String code, String uid) throws Exception {
        NettyManager.getmInstance().getDeviceSn(code);
        assertTrue(waitFor(() -> device(uid) != null && MessageServer.subscriptions(userId).contains(uid), 5000));
    }

    static DeviceBean device(String uid) {
        for (DeviceBean d : DeviceData.getInstance().getmDeviceList()) {
            if (uid.equals(d.getDeviceUid())) {
                return d;
            }
        }
        return null;
    }

    /** The row of the list whose name shows the given text, after a layout pass; null if none. */
    static View row(RecyclerView rv, String name) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View r = rv.getChildAt(i);
            if (name.equals(text(r, R.id.devicename))) {
                return r;
            }
        }
        return null;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
