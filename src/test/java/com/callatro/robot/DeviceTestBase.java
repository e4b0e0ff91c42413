package com.callatro.robot;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceBean;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.fragment.DeviceFragment;
import com.callatro.robot.databinding.ActivityMainBinding;
import com.callatro.robot.netty.NettyManager;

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

    /** A new temporary account through LoginActivity's quick start; MainActivity starts its socket session. */
    MainActivity login() throws Exception {
        MainActivity main = loggedIn("Ann");
        userId = AppData.getInstance().getLoginInfoBean().getUserId();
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

    static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
