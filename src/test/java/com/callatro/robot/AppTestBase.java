package com.callatro.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.UI.activity.FirstGuideActivity;
import com.callatro.robot.UI.activity.LoginActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.dialog.DialogTitleTipsDIY;
import com.callatro.robot.common.Status;
import com.callatro.robot.model.prepreview.SelectionManager;
import com.callatro.robot.netty.NettyManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.MessageServer;
import standin.StandIns;

/** Runs the app in Robolectric against the stand-in servers of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServers() throws Exception {
        StandIns.startAll();
    }

    @Before
    public void freshUser() {
        // The app keeps its user, devices, chosen media and last send in statics; each test starts
        // from the stored (empty) preferences.
        AppData.mInstance = new AppData();
        DeviceData.mInstance = new DeviceData();
        SelectionManager.getInstance().removeAll();
        SelectionManager.getInstance().setMultiSelect(false);
        Status.lastsendtime = 0;
        // A test's end drops the bus's pending main-looper message, which leaves its poster stuck and
        // silently stops later posts from other threads: each test gets a fresh default bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // FileProvider keeps the roots of the first test's data folder; each test has its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // the socket manager outlives the test's application: it gets this one, as in a single app process
        ReflectionHelpers.setField(NettyManager.getmInstance(), "mContext", RuntimeEnvironment.getApplication());
    }

    /** Logs in a new temporary account through LoginActivity's quick start: nickname, "next", confirm. */
    static LoginInfoBean quickStart(LoginActivity login, String nickname) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        login.<EditText>findViewById(R.id.editview).setText(nickname);
        login.findViewById(R.id.next).performClick();
        ((DialogTitleTipsDIY) ShadowDialog.getLatestDialog()).findViewById(R.id.yes).performClick();
        assertTrue(waitFor(login::isFinishing, 10000));
        assertEquals(FirstGuideActivity.class.getName(), next(login));
        return AppData.getInstance().getLoginInfoBean();
    }

    static LoginInfoBean quickStart(String nickname) throws Exception {
        return quickStart(launch(LoginActivity.class), nickname);
    }

    /** A quick start, then the main screen with its socket session online; the screens started so far are dropped. */
    static MainActivity loggedIn(String nickname) throws Exception {
        String user = quickStart(nickname).getUserId();
        MainActivity main = launch(MainActivity.class);
        assertTrue(waitFor(() -> MessageServer.online(user), 10000));
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens the login opened
        }
        return main;
    }

    /** Runs the main looper until the condition holds, giving the stand-ins' replies time to arrive. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Moves the main looper's clock on, for the app's own delays. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    protected static <A extends Activity> A launch(Class<A> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <A extends Activity> A launch(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A pull to refresh: its spinner ends in a draw, which Robolectric does not run, so its end is played here. */
    static void pull(SwipeRefreshLayout layout) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    /** The text of the view with this id inside parent (id 0: parent itself). */
    static String text(View parent, int id) {
        return ((TextView) (id == 0 ? parent : parent.findViewById(id))).getText().toString();
    }

    /** The class name of the next activity the given one started, or null. */
    protected static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
