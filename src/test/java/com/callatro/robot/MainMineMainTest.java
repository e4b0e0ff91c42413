/*
 * Checks MainActivity once a user is logged in: the bottom tabs switch fragments, the socket
 * session comes online on MessageServer, and at start an update prompt may be shown. The release
 * check reads the robot.release.* system properties that prompt and the tests set and noRelease
 * clears after each test. Ignoring a version stores it under the "checkvision" preference, and
 * this silences the prompt for that version only. Several tests reset NettyManager.islogin or the
 * AppData singleton to imitate a later start, in which MainActivity must log in to the socket
 * itself.
 */
package com.callatro.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.UI.activity.AboutUsActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.activity.ServieceActivity;
import com.callatro.robot.UI.fragment.DeviceFragment;
import com.callatro.robot.UI.fragment.MineFragment;
import com.callatro.robot.UI.fragment.PickPicFragment;
import com.callatro.robot.netty.NettyManager;
import com.callatro.robot.netty.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MessageServer;

/** The main screen and socket session, the update prompt and AboutUs. */
public class MainMineMainTest extends AppTestBase {

    @Test
    public void mainShowsTabsAndConnectsSessionAfterLogin() throws Exception {
        LoginInfoBean user = quickStart("Ann");
        assertNotNull(user.getToken());
        MainActivity main = launch(MainActivity.class);
        // The socket connects asynchronously, so the test polls up to 10 s for MessageServer to
        // list the user.
        assertTrue(waitFor(() -> MessageServer.online(user.getUserId()), 10000));
        // The session of this login is used: no second NEW_LOGIN replaced its token.
        assertEquals(user.getToken(), AppData.getInstance().getLoginInfoBean().getToken());
        assertTrue(main.findViewById(R.id.home).isSelected());
        assertTrue(visible(main, PickPicFragment.class));
        tab(main, R.id.mine).performClick();
        // advance(0) runs the posted work so the fragment switch has completed before the checks.
        advance(0);
        assertTrue(tab(main, R.id.mine).isSelected());
        assertFalse(tab(main, R.id.home).isSelected());
        assertTrue(visible(main, MineFragment.class));
        assertFalse(visible(main, PickPicFragment.class));
        // The selected tab's label shows in the primary colour.
        assertEquals(main.getColor(R.color.colorPrimary), label(main, R.id.mine));
        assertEquals(main.getColor(R.color.text_grey), label(main, R.id.home));
        tab(main, R.id.device).performClick();
        advance(0);
        assertTrue(visible(main, DeviceFragment.class));
        assertFalse(visible(main, MineFragment.class));
        // Back sends the app to the home screen and keeps the main screen.
        shadowOf(main).getNextStartedActivity();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void mainLogsInItselfWhenNoLoginRanThisStart() throws Exception {
        LoginInfoBean stored = quickStart("Bob");
        // A later start: the user comes from the preferences and LoginActivity did not run.
        NettyManager.getmInstance().islogin = false;
        AppData.mInstance = new AppData();
        launch(MainActivity.class);
        // Main must log in on its own: the user comes online and receives a token different from
        // the stored one.
        assertTrue(waitFor(() -> MessageServer.online(stored.getUserId())
                && !stored.getToken().equals(AppData.getInstance().getLoginInfoBean().getToken()), 10000));
        // The new login keeps the same user id, only the token changes.
        assertEquals(stored.getUserId(), AppData.getInstance().getLoginInfoBean().getUserId());
    }

    @Test
    public void refusedSessionLoginShowsMessageAndRetries() throws Exception {
        LoginInfoBean stored = quickStart("Ola");
        NettyManager.getmInstance().islogin = false;
        // The saved password no longer matches the account, so the socket login is refused.
        stored.setPassword("changed elsewhere");
        AppData.getInstance().saveLoginInfoBean();
        launch(MainActivity.class);
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 1, 5000));
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        // The retry runs on the scheduler: three seconds of advance lead to a second attempt and a
        // second toast.
        advance(3000);
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() == 2, 5000));
        // Neither attempt gets the user online.
        assertFalse(MessageServer.online(stored.getUserId()));
    }

    @After
    public void noRelease() {
        // Cleared after each test so a release setting cannot leak into the next one.
        System.clearProperty("robot.release.versionCode");
        System.clearProperty("robot.release.force");
        System.clearProperty("robot.release.ignorable");
    }

    /** Starts MainActivity (which checks for an update) and returns the prompt shown, or null. */
    static AlertDialog prompt(int latest) throws Exception {
        System.setProperty("robot.release.versionCode", String.valueOf(latest));
        // Counting dialogs beforehand makes only one shown by this launch count as a prompt.
        int before = ShadowDialog.getShownDialogs().size();
        launch(MainActivity.class);
        // The waitFor result is ignored, since no prompt at all is a valid answer.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > before, 3000);
        return ShadowDialog.getShownDialogs().size() > before ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void updatePromptIgnoreKeepsThatVersionQuiet() throws Exception {
        quickStart("Cid");
        AlertDialog dialog = prompt(5);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Update now", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The neutral button ignores this version: the dialog closes and 5 is stored.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertTrue(waitFor(() -> !dialog.isShowing(), 1000));
        assertEquals(5, SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "checkvision", -1));
        // The ignored version stays quiet, but a newer one (6) prompts again.
        assertNull(prompt(5));
        assertNotNull(prompt(6));
    }

    @Test
    public void updatePromptLaterAndUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        // Makes the market intent resolvable so that the update button can start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store());
        quickStart("Dan");
        AlertDialog dialog = prompt(5);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(waitFor(() -> !dialog.isShowing(), 1000));
        // Later leaves the preference at its -1 default, so the same version prompts again.
        assertEquals(-1, SharedPreferencesUtils.getParam(app, "checkvision", -1));
        assertNull(shadowOf(app).getNextStartedActivity());
        prompt(5).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        advance(0);
        assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void forcedUpdateOffersOnlyConfirmAndNoNewerVersionNoPrompt() throws Exception {
        quickStart("Eve");
        System.setProperty("robot.release.force", "true");
        AlertDialog dialog = prompt(5);
        // A forced update shows only the confirm button, and the dialog cannot be cancelled.
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isShown());
        assertFalse(shadowOf(dialog).isCancelable());
        System.clearProperty("robot.release.force");
        // Not ignorable removes only the neutral button; Later remains.
        System.setProperty("robot.release.ignorable", "false");
        dialog = prompt(5);
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isShown());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        assertNull(prompt(1)); // the installed versionCode is 1
    }

    @Test
    public void aboutUsShowsVersionAndLinks() {
        Application app = RuntimeEnvironment.getApplication();
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // Only the web URL resolves here, while the market intent does not.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, store());
        AboutUsActivity about = launch(AboutUsActivity.class);
        // The version label is built from the installed versionName.
        assertEquals("V1.0", about.<TextView>findViewById(R.id.version).getText().toString());
        about.findViewById(R.id.user).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(ServieceActivity.class.getName(), agreement.getComponent().getClassName());
        // Both links open ServieceActivity and differ only in the "type" extra.
        assertEquals("user-agreement", agreement.getStringExtra("type"));
        about.findViewById(R.id.privacy).performClick();
        assertEquals("privacy-agreement", shadowOf(about).getNextStartedActivity().getStringExtra("type"));
        // No store app: the store's web page opens instead.
        about.findViewById(R.id.update).performClick();
        assertEquals(web.getData(), shadowOf(about).getNextStartedActivity().getData());
        about.findViewById(R.id.back_iv).performClick();
        assertTrue(about.isFinishing());
    }

    /**
     * Any activity entry that is registered for an intent makes the package manager report that
     * intent as resolvable.
     */
    static ResolveInfo store() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.standin";
        info.activityInfo.name = "store.standin.Store";
        return info;
    }

    /** A tab of the bottom bar (MineFragment has its own "device" row). */
    static View tab(MainActivity main, int id) {
        // Searching within the home tab's parent finds the bar's own tabs, not the device row that
        // MineFragment also contains.
        return ((View) main.findViewById(R.id.home).getParent()).findViewById(id);
    }

    static int label(MainActivity main, int id) {
        // The tab's first child is its label, whose colour marks the selection.
        return ((TextView) ((ViewGroup) tab(main, id)).getChildAt(0)).getCurrentTextColor();
    }

    static boolean visible(MainActivity main, Class<? extends Fragment> type) {
        // Fragments are looked up by their class name as tag; switching tabs hides a fragment
        // rather than removing it, so visible means added and not hidden.
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(type.getName());
        return f != null && f.isAdded() && !f.isHidden();
    }
}
