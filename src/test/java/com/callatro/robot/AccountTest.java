/*
 * Robolectric tests that drive the account screens by clicking their views and feeding back
 * activity and permission results, then check the dialogs, the started intents and the login state
 * in AppData. The shared helpers find the newest dialog of a type, read its tip text, write
 * solid-colour JPEGs, register a camera app and check that an agreement link starts the service
 * screen. relogin swaps AppData for a new instance and waits until the socket session has logged
 * in again with a fresh token.
 */
package com.callatro.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.UI.activity.AboutUsActivity;
import com.callatro.robot.UI.activity.EmailLoginActivity;
import com.callatro.robot.UI.activity.FirstGuideActivity;
import com.callatro.robot.UI.activity.ForgetpasswordActivity;
import com.callatro.robot.UI.activity.LoginActivity;
import com.callatro.robot.UI.activity.PersionActivity;
import com.callatro.robot.UI.activity.RegisterActivity;
import com.callatro.robot.UI.activity.ServieceActivity;
import com.callatro.robot.UI.dialog.CameraDialog;
import com.callatro.robot.UI.dialog.DialogTips;
import com.callatro.robot.UI.dialog.DialogTitleTipsDIY;
import com.callatro.robot.netty.NettyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import standin.ApiServer;

/** The quick start with a temporary account, the head picture, the agreements. */
public class AccountTest extends AppTestBase {

    /**
     * The grant arrays passed to onRequestPermissionsResult line up with this order by index, so
     * {DENIED, GRANTED, GRANTED} denies only the camera.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The newest shown dialog of the given type. */
    static <D extends Dialog> D dialog(Class<D> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks backwards so the latest matching dialog wins when several of one type were shown.
        // Null means none was shown, which tests assert to prove a step opened no dialog.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** As after a restart: only the stored user is left, and the socket session logs it in again. */
    static boolean relogin() throws Exception {
        // Captured before the reset, so the wait below can tell a new login from the token left
        // over from the last one.
        String old = AppData.getInstance().getLoginInfoBean().getToken();
        AppData.mInstance = new AppData();
        NettyManager.getmInstance().login();
        // Needs both a token different from the old one and a userId that ApiServer maps to that
        // token. A new token alone could come from another account. Gives up after 10000 ms and
        // returns false.
        return waitFor(() -> {
            String t = AppData.getInstance().getLoginInfoBean().getToken();
            return t != null && !t.equals(old) && AppData.getInstance().getLoginInfoBean().getUserId()
                    .equals(ApiServer.userIdForToken(t));
        }, 10000);
    }

    @Test
    public void quickStartRegistersTemporaryAccountThatLogsInAgainAfterRestart() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        login.<EditText>findViewById(R.id.editview).setText("Ann");
        login.findViewById(R.id.next).performClick();
        // Accepting the temporary-account confirmation is what starts the registration. Only after
        // it does the screen finish.
        dialog(DialogTitleTipsDIY.class).findViewById(R.id.yes).performClick();
        assertTrue(waitFor(login::isFinishing, 10000));
        // The quick start leads to the first-use guide.
        assertEquals(FirstGuideActivity.class.getName(), next(login));
        LoginInfoBean user = AppData.getInstance().getLoginInfoBean();
        assertEquals("Ann", user.getNickname());
        // The stored id must be the one ApiServer issued with this token.
        assertEquals(user.getUserId(), ApiServer.userIdForToken(user.getToken()));
        assertTrue(NettyManager.getmInstance().islogin);
        assertTrue(relogin());
    }

    @Test
    public void quickStartNeedsNicknameOffersEmailLoginAndSettingsOnDenial() throws Exception {
        // Robolectric grants the app its own permissions, so only the answer to a request is fed.
        LoginActivity login = launch(LoginActivity.class);
        // Request code 114 with the camera denied. The answer must show the open-permission tip.
        login.onRequestPermissionsResult(114, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        DialogTips denied = dialog(DialogTips.class);
        assertEquals(login.getString(R.string.openpermission), tips(denied));
        denied.findViewById(R.id.yes).performClick();
        // Confirming the tip opens the system settings screen for this app.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(login).getNextStartedActivity().getAction());
        login.onRequestPermissionsResult(114, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // A denial of a different permission, here audio, must bring up a new tip dialog.
        assertNotSame(denied, dialog(DialogTips.class)); // a later denial is offered the settings too

        login.<EditText>findViewById(R.id.editview).setText("");
        login.findViewById(R.id.next).performClick();
        assertEquals(login.getString(R.string.inputnick), tips(dialog(DialogTips.class)));
        // With no nickname the flow stops at the tip, before any temporary-account confirmation.
        assertNull(dialog(DialogTitleTipsDIY.class));

        login.<EditText>findViewById(R.id.editview).setText("Ann");
        login.findViewById(R.id.next).performClick();
        DialogTitleTipsDIY confirm = dialog(DialogTitleTipsDIY.class);
        assertEquals(login.getString(R.string.tempaccount), tips(confirm));
        // Declining the temporary account sends the user to email login instead.
        confirm.findViewById(R.id.no).performClick();
        assertEquals(EmailLoginActivity.class.getName(), next(login));
        // A false result after 1000 ms means the login screen stayed open, and no token was
        // stored.
        assertFalse(waitFor(login::isFinishing, 1000));
        assertNull(AppData.getInstance().getLoginInfoBean().getToken());
    }

    static String tips(Dialog d) {
        return d.<TextView>findViewById(R.id.tips).getText().toString();
    }

    static void writePhoto(OutputStream out, int color) throws Exception {
        // 64 by 48 pixels. The width of 64 is what a later test reads back to tell this photo from
        // the camera's file. The stream is closed here, so each call needs a fresh one.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        assertTrue(photo.compress(Bitmap.CompressFormat.JPEG, 90, out));
        out.close();
    }

    static void assertServedPicture(String url) throws Exception {
        assertTrue(url, url.startsWith("http://"));
        try (InputStream in = new URL(url).openStream()) {
            byte[] jpeg = in.readAllBytes();
            // A served JPEG must start with the bytes FF D8, the JPEG start-of-image marker.
            assertTrue(jpeg.length > 2 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8);
        }
    }

    /** A camera app that answers ACTION_IMAGE_CAPTURE. */
    static void addCamera() {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Shoot");
        // Registers the component and its IMAGE_CAPTURE filter with the default category, so the
        // package manager can resolve the capture intent the camera choice starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /** "headpic", then album or camera in CameraDialog; the picker's or camera's answer. */
    static void headPic(LoginActivity login, int source, int result, Uri picked) {
        login.findViewById(R.id.headpic).performClick();
        dialog(CameraDialog.class).findViewById(source).performClick();
        // The result is delivered against the intent the activity really started. A null URI gives
        // null data, as a cancelled camera does.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, result,
                picked == null ? null : new Intent().setData(picked));
    }

    @Test
    public void headPictureFromCameraAtLoginAndFromAlbumInProfileIsUploaded() throws Exception {
        addCamera();
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.headpic).performClick();
        dialog(CameraDialog.class).findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(login).getNextStartedActivityForResult();
        // 1001 is the camera request code. The album uses 1000.
        assertEquals(1001, shot.requestCode);
        // The camera app writes the photo into the file behind the FileProvider URI it was handed.
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.callatro.robot.photoFileProvider", out.getAuthority());
        File shotFile = new File(login.getCacheDir(), out.getLastPathSegment());
        // The app creates the empty target file in its cache folder before the camera runs. The
        // camera app only fills it.
        assertTrue(shotFile.isFile());
        writePhoto(new FileOutputStream(shotFile), Color.RED);
        // No data comes back, so the app must read the picture from the file it handed out.
        shadowOf(login).receiveResult(shot.intent, Activity.RESULT_OK, null);
        quickStart(login, "Bea");
        // The upload runs after the quick start. The URL stays empty until the server answers.
        assertTrue(waitFor(() -> !AppData.getInstance().getLoginInfoBean().getHeadPicUrl().isEmpty(), 10000));
        String first = AppData.getInstance().getLoginInfoBean().getHeadPicUrl();
        assertServedPicture(first);

        PersionActivity persion = launch(PersionActivity.class);
        persion.findViewById(R.id.headpic).performClick();
        dialog(CameraDialog.class).findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(persion).getNextStartedActivityForResult();
        assertEquals(1000, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(persion.getFilesDir(), "album.jpg");
        writePhoto(new FileOutputStream(photo), Color.BLUE);
        FakeMediaStore.install();
        // The picked URI is a FakeMediaStore row whose path points at the blue photo.
        Uri picked = FakeMediaStore.row(photo.getPath(), "image/jpeg", 3, "Pictures", System.currentTimeMillis(), 0);
        shadowOf(persion).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Waits until the URL differs from the camera upload's URL, which shows the album picture
        // replaced it.
        assertTrue(waitFor(() -> !first.equals(AppData.getInstance().getLoginInfoBean().getHeadPicUrl()), 10000));
        assertServedPicture(AppData.getInstance().getLoginInfoBean().getHeadPicUrl());
    }

    @Test
    public void albumPickWithoutFileAndCancelledCameraKeepLoginAndPickedPicture() throws Exception {
        FakeMediaStore.install();
        LoginActivity login = launch(LoginActivity.class);
        // A row id that no row was added for. The quick start must still succeed and leave the
        // head picture URL empty.
        headPic(login, R.id.album, Activity.RESULT_OK, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 99));
        assertEquals("", quickStart(login, "Eve").getHeadPicUrl());

        addCamera();
        login = launch(LoginActivity.class);
        File photo = new File(login.getFilesDir(), "album.jpg");
        writePhoto(new FileOutputStream(photo), Color.BLUE);
        headPic(login, R.id.album, Activity.RESULT_OK, FakeMediaStore.row(photo.getPath(), "image/jpeg", 3, "Pictures", 0, 0));
        // A cancelled camera after a good album pick must not replace the album's picture.
        headPic(login, R.id.camera, Activity.RESULT_CANCELED, null);
        quickStart(login, "Fay");
        assertTrue(waitFor(() -> !AppData.getInstance().getLoginInfoBean().getHeadPicUrl().isEmpty(), 10000));
        try (InputStream in = new URL(AppData.getInstance().getLoginInfoBean().getHeadPicUrl()).openStream()) {
            assertEquals(64, BitmapFactory.decodeStream(in).getWidth()); // the album's photo, not the camera's empty file
        }
    }

    @Test
    public void agreementLinksOpenServiceScreenThatLoadsTheServersPage() throws Exception {
        Activity login = launch(LoginActivity.class);
        assertAgreement(login, R.id.privacy, "privacy-agreement");
        Intent user = assertAgreement(login, R.id.useragreement, "user-agreement");
        // The same links on the register and forget-password screens and in about-us must all open
        // the service screen.
        assertAgreement(launch(RegisterActivity.class), R.id.privacy, "privacy-agreement");
        assertAgreement(launch(ForgetpasswordActivity.class), R.id.useragreement, "user-agreement");
        Activity about = launch(AboutUsActivity.class);
        assertAgreement(about, R.id.user, "user-agreement");
        assertAgreement(about, R.id.privacy, "privacy-agreement");

        // Starts the service screen with the exact intent the user-agreement link produced.
        ServieceActivity page = launch(ServieceActivity.class, user);
        assertEquals(page.getString(R.string.useragreement),
                page.<TextView>findViewById(R.id.bbtv_title).getText().toString());
        WebView web = page.findViewById(R.id.web_view);
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null, 10000));
        // The type extra selects the page. "user-agreement" loads agreement/user-agreement.html
        // from the server.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/agreement/user-agreement.html"));
    }

    /**
     * Returns the checked intent so a test can launch the service screen with it.
     */
    static Intent assertAgreement(Activity from, int link, String type) {
        from.findViewById(link).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ServieceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        return intent;
    }
}
