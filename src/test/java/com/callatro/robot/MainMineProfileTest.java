/*
 * Drives the main screen's mine tab and the profile, settings and long-picture screens under
 * Robolectric, checking what each screen shows and which screen each row starts. Each test begins
 * from a logged-in user made by quickStart, launches activities, clicks their views and reads the
 * started intents back through the activity shadow. Server work finishes asynchronously, so
 * results are polled with waitFor under time limits. bindEmail runs the whole e-mail binding flow
 * against ApiServer, and opened turns a click into the class name of the activity it started. Some
 * tests put a fresh AppData into AppData.mInstance to check what a new instance reads back.
 */
package com.callatro.robot;

import static com.callatro.robot.MainMineMainTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.DeviceData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.UI.activity.AboutUsActivity;
import com.callatro.robot.UI.activity.BindEmailActivity;
import com.callatro.robot.UI.activity.GuideActivity;
import com.callatro.robot.UI.activity.LoginActivity;
import com.callatro.robot.UI.activity.LongPicActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.activity.PersionActivity;
import com.callatro.robot.UI.activity.ServieceActivity;
import com.callatro.robot.UI.activity.SettingActivity;
import com.meiqia.meiqiasdk.util.ChatStandInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import standin.ApiServer;
import standin.MessageServer;

/** The mine tab, the profile (nickname, logout), settings and the voice-assistant long picture. */
public class MainMineProfileTest extends AppTestBase {

    /** Binds an e-mail through BindEmailActivity with the code the stand-in mailed. */
    static void bindEmail(String email) throws Exception {
        // The e-mail goes into the emailcode field, and getcode asks ApiServer to mail a code; the
        // helper then polls for up to 5 s until ApiServer.emailCode holds that code before it
        // types it in.
        BindEmailActivity bind = launch(BindEmailActivity.class);
        bind.<EditText>findViewById(R.id.emailcode).setText(email);
        bind.findViewById(R.id.getcode).performClick();
        assertTrue(waitFor(() -> ApiServer.emailCode(email) != null, 5000));
        bind.<EditText>findViewById(R.id.verify_code_et).setText(ApiServer.emailCode(email));
        bind.<EditText>findViewById(R.id.password).setText("secret12");
        bind.findViewById(R.id.confirm).performClick();
        // Binding counts as done only when the activity finishes within 5 s, so a refused bind
        // fails the calling test here.
        assertTrue(waitFor(bind::isFinishing, 5000));
    }

    /**
     * Clicks a row and returns the class name of the next activity that the given activity
     * started, or null if nothing started; getNextStartedActivity takes the intent off the queue,
     * so each call sees only what the latest click started.
     */
    static String opened(Activity from, View row) {
        row.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void mineTabShowsUserAndOpensItsScreens() throws Exception {
        LoginInfoBean user = quickStart("Fay");
        MainActivity main = launch(MainActivity.class);
        tab(main, R.id.mine).performClick();
        // The wait's result is not asserted; the name check below fails on its own if the tab
        // never becomes shown.
        waitFor(() -> main.findViewById(R.id.name_tx).isShown(), 2000);
        assertEquals("Fay", main.<TextView>findViewById(R.id.name_tx).getText().toString());
        // A fresh user has no bound e-mail, so the e-mail line stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.email_tx).getVisibility());
        assertEquals(PersionActivity.class.getName(), opened(main, main.findViewById(R.id.head)));
        assertEquals(SettingActivity.class.getName(), opened(main, main.findViewById(R.id.setting)));
        assertEquals(LongPicActivity.class.getName(), opened(main, main.findViewById(R.id.lishi)));
        assertEquals(GuideActivity.class.getName(), opened(main, main.findViewById(R.id.zhinan)));
        assertEquals(AboutUsActivity.class.getName(), opened(main, main.findViewById(R.id.about)));
        // The customer-service row (the tab bar has its own "device"): the chat gets the user,
        // with a fixed avatar while no head picture is set.
        ((View) main.findViewById(R.id.lishi).getParent()).findViewById(R.id.device).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatStandInActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the user id under customizedId.
        assertEquals(user.getUserId(), chat.getStringExtra("customizedId"));
        Map<?, ?> info = (Map<?, ?>) chat.getSerializableExtra("clientInfo");
        assertEquals("Fay", info.get("name"));
        assertTrue(String.valueOf(info.get("avatar")).startsWith("https://"));
    }

    @Test
    public void mineTabRereadsUserOnResume() throws Exception {
        quickStart("Gil");
        // Built through a controller so that the same activity can later be paused and resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tab(main, R.id.mine).performClick();
        advance(0);
        // The e-mail is bound and the head picture uploaded through other activities while main
        // stays on the mine tab, so main's views stay stale until it resumes.
        bindEmail("gil@example.com");
        File picture = new File(main.getCacheDir(), "gil.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64×64 bitmap written as a JPEG at quality 90 serves as the file to upload.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        launch(PersionActivity.class).uploadhead(picture.getPath());
        // An empty head URL in AppData means the upload has not finished yet.
        assertTrue(waitFor(() -> !"".equals(AppData.getInstance().getLoginInfoBean().getHeadPicUrl()), 5000));
        ImageView head = main.findViewById(R.id.usr_iv);
        // The layout's drawable is captured before resuming, so the later check can tell a newly
        // loaded picture apart from it.
        Drawable layoutImage = head.getDrawable();
        // Pausing and then resuming is what makes the tab read the user again.
        controller.pause().resume();
        advance(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.email_tx).getVisibility());
        assertEquals("gil@example.com", main.<TextView>findViewById(R.id.email_tx).getText().toString());
        // The head picture, fetched from the stand-in, replaces the layout's own image.
        assertTrue(waitFor(() -> head.getDrawable() instanceof BitmapDrawable && head.getDrawable() != layoutImage, 5000));
        // The chat gets the user's own head picture.
        ((View) main.findViewById(R.id.lishi).getParent()).findViewById(R.id.device).performClick();
        Map<?, ?> info = (Map<?, ?>) shadowOf(main).getNextStartedActivity().getSerializableExtra("clientInfo");
        // With a head picture set, the avatar is the uploaded URL instead of the fixed https
        // avatar.
        assertEquals(AppData.getInstance().getLoginInfoBean().getHeadPicUrl(), info.get("avatar"));
    }

    @Test
    public void profileChangesNicknameThroughTheServer() throws Exception {
        LoginInfoBean user = quickStart("Hal");
        PersionActivity persion = launch(PersionActivity.class);
        assertEquals("Hal", persion.<TextView>findViewById(R.id.nickname).getText().toString());
        assertEquals(user.getUserId(), persion.<TextView>findViewById(R.id.tx_id).getText().toString());
        // With no e-mail bound, the e-mail line shows the bindemail string.
        assertEquals(persion.getString(R.string.bindemail), persion.<TextView>findViewById(R.id.emailtx).getText().toString());
        // Clicking the name row opens an edit dialog, which ShadowDialog.getLatestDialog then
        // returns.
        persion.findViewById(R.id.name_tx).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.<EditText>findViewById(R.id.editview).setText("Ivy");
        dialog.findViewById(R.id.yes).performClick();
        TextView nickname = persion.findViewById(R.id.nickname);
        // The label changes only after the server replies, so it is polled.
        assertTrue(waitFor(() -> "Ivy".equals(nickname.getText().toString()), 5000));
        assertEquals(persion.getString(R.string.fixsuccess), ShadowToast.getTextOfLatestToast());
        // A new AppData has to read back the new nickname, so the change is kept beyond the old
        // instance's memory.
        AppData.mInstance = new AppData();
        assertEquals("Ivy", AppData.getInstance().getLoginInfoBean().getNickname());
    }

    @Test
    public void refusedNicknameLeavesTheOldOne() throws Exception {
        quickStart("Joe");
        PersionActivity persion = launch(PersionActivity.class);
        persion.findViewById(R.id.name_tx).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A single space is used as the blank nickname.
        dialog.<EditText>findViewById(R.id.editview).setText(" ");
        dialog.findViewById(R.id.yes).performClick();
        waitFor(() -> false, 1500); // the stand-in refuses a blank nickname (1020)
        assertEquals("Joe", persion.<TextView>findViewById(R.id.nickname).getText().toString());
        // The user held in AppData keeps the old name as well as the label.
        assertEquals("Joe", AppData.getInstance().getLoginInfoBean().getNickname());
    }

    @Test
    public void logoutClearsUserClosesSocketAndOpensLogin() throws Exception {
        LoginInfoBean user = quickStart("Kim");
        MainActivity main = launch(MainActivity.class);
        // Waits up to 10 s for the main screen to register the user as online with MessageServer.
        assertTrue(waitFor(() -> MessageServer.online(user.getUserId()), 10000));
        PersionActivity persion = launch(PersionActivity.class);
        persion.findViewById(R.id.outlogin).performClick();
        assertEquals(LoginActivity.class.getName(), next(persion));
        // Logging out from the profile also finishes the main screen beneath it.
        assertTrue(main.isFinishing());
        assertTrue(waitFor(() -> !MessageServer.online(user.getUserId()), 5000));
        // The device list is emptied as part of the logout.
        assertTrue(DeviceData.getInstance().getmDeviceList().isEmpty());
        AppData.mInstance = new AppData();
        // A new AppData reads back no user id.
        assertNull(AppData.getInstance().getLoginInfoBean().getUserId());
    }

    @Test
    public void settingsShowUserIdAndOpenPrivacy() throws Exception {
        LoginInfoBean user = quickStart("Lea");
        SettingActivity setting = launch(SettingActivity.class);
        assertEquals(user.getUserId(), setting.<TextView>findViewById(R.id.userid).getText().toString());
        setting.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(setting).getNextStartedActivity();
        assertEquals(ServieceActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy row opens ServieceActivity with the type extra set to privacy-agreement.
        assertEquals("privacy-agreement", privacy.getStringExtra("type"));
        setting.findViewById(R.id.back_iv).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void longPicOffersBindOnlyWhileNoEmail() throws Exception {
        quickStart("Max");
        ActivityController<LongPicActivity> controller = Robolectric.buildActivity(LongPicActivity.class).setup();
        LongPicActivity pic = controller.get();
        // The long picture is stretched to the screen's width, keeping its ratio.
        ImageView image = pic.findViewById(R.id.iv_picture);
        int screen = pic.getResources().getDisplayMetrics().widthPixels;
        // Height over width; a 1000×3000 picture, for example, gives a ratio of 3.0, so a
        // 1080-pixel screen expects a height of 3240.
        float ratio = (float) image.getDrawable().getIntrinsicHeight() / image.getDrawable().getIntrinsicWidth();
        assertEquals(screen, image.getLayoutParams().width);
        // The 2-pixel tolerance allows for float rounding in the height.
        assertEquals((int) (screen * ratio), image.getLayoutParams().height, 2);
        assertEquals(View.VISIBLE, pic.findViewById(R.id.bind).getVisibility());
        assertEquals(BindEmailActivity.class.getName(), opened(pic, pic.findViewById(R.id.bind)));
        bindEmail("max@example.com");
        // After the e-mail is bound, a resume re-checks it and hides the bind button.
        controller.pause().resume();
        assertEquals(View.GONE, pic.findViewById(R.id.bind).getVisibility());
    }
}
