/*
 * Exercises the email account screens under Robolectric: each test launches an activity, types
 * into its fields, clicks, then either checks a toast at once or polls with waitFor for a server
 * reply, a toast or the activity finishing. The helpers chain together: register launches
 * RegisterActivity, requestCode taps getcode and reads the code ApiServer recorded for that
 * address, and submit refills the same form and taps confirm. Accounts stay on ApiServer from test
 * to test, so newEmail gives each test fresh addresses. Tests that need a logged-out start call
 * AppData.logout, because register leaves the new user logged in.
 */
package com.callatro.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callatro.robot.Bean.AppData;
import com.callatro.robot.Bean.LoginInfoBean;
import com.callatro.robot.UI.activity.BindEmailActivity;
import com.callatro.robot.UI.activity.EmailLoginActivity;
import com.callatro.robot.UI.activity.FirstGuideActivity;
import com.callatro.robot.UI.activity.ForgetpasswordActivity;
import com.callatro.robot.UI.activity.LongPicActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.UI.activity.PasswordActivity;
import com.callatro.robot.UI.activity.PersionActivity;
import com.callatro.robot.UI.activity.RegisterActivity;
import com.callatro.robot.UI.dialog.DialogTips;

import cn.finalteam.toolsfinal.coder.MD5Coder;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import standin.ApiServer;

/** Email login, the email code, register, forgotten password, binding an email and changing the password. */
public class EmailAccountTest extends AppTestBase {

    static final AtomicInteger SEQ = new AtomicInteger();

    static String newEmail() {
        return "user" + SEQ.incrementAndGet() + "." + System.nanoTime() + "@mail.test";
    }

    /**
     * Sets the text directly rather than typing key by key; setText still fires any TextWatcher on
     * the field.
     */
    static void type(Activity a, int field, String text) {
        a.<EditText>findViewById(field).setText(text);
    }

    static String text(Activity a, int view) {
        return a.<TextView>findViewById(view).getText().toString();
    }

    /**
     * Only the latest toast is readable, so checks either follow the click at once (local
     * validation) or poll until the expected text arrives.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps "getcode" for the typed address and returns the code the server mailed. */
    static String requestCode(Activity a, String email) throws Exception {
        // Uses the same emailcode field that submit retypes, so a later submit with the same
        // address keeps this request's context.
        type(a, R.id.emailcode, email);
        a.findViewById(R.id.getcode).performClick();
        // Fails the test if ApiServer has not recorded a code for this exact address within 10 s.
        assertTrue(waitFor(() -> ApiServer.emailCode(email) != null, 10000));
        return ApiServer.emailCode(email);
    }

    /** Fills email, code and password and taps "confirm". */
    static void submit(Activity a, String email, String code, String password) {
        type(a, R.id.emailcode, email);
        type(a, R.id.verify_code_et, code);
        type(a, R.id.password, password);
        a.findViewById(R.id.confirm).performClick();
    }

    static RegisterActivity register(String email, String password) throws Exception {
        RegisterActivity r = launch(RegisterActivity.class);
        // The code is requested first, then the whole form is filled; finishing is the only sign
        // that the server accepted the registration.
        submit(r, email, requestCode(r, email), password);
        assertTrue(waitFor(r::isFinishing, 10000));
        return r;
    }

    /**
     * Does not wait, so each caller chooses to expect either finishing or a toast.
     */
    static EmailLoginActivity emailLogin(String email, String password) {
        EmailLoginActivity a = launch(EmailLoginActivity.class);
        type(a, R.id.emailcode, email);
        type(a, R.id.password, password);
        a.findViewById(R.id.confirm).performClick();
        return a;
    }

    @Test
    public void emailLoginOpensMainAndTheStoredUserLogsInAgain() throws Exception {
        String email = newEmail();
        register(email, "abc12345");
        // register leaves this user logged in, so logging out makes the email screen perform a
        // fresh login.
        AppData.getInstance().logout();
        EmailLoginActivity a = emailLogin(email, "abc12345");
        assertTrue(waitFor(a::isFinishing, 10000));
        assertEquals(MainActivity.class.getName(), next(a));
        LoginInfoBean user = AppData.getInstance().getLoginInfoBean();
        assertEquals(email, user.getEmail());
        // The stored token must map on the server to the same user id the app stored.
        assertEquals(user.getUserId(), ApiServer.userIdForToken(user.getToken()));
        assertTrue(AccountTest.relogin());
    }

    @Test
    public void emailLoginChecksFieldsShowsServerMessageAndIgnoresQuickRetries() throws Exception {
        String email = newEmail();
        register(email, "abc12345");
        AppData.getInstance().logout();
        // An empty email fails before any request is sent, so the toast is already there without
        // waiting.
        EmailLoginActivity a = emailLogin("", "abc12345");
        assertEquals(a.getString(R.string.inputemail), toast());
        type(a, R.id.emailcode, email);
        // "abc12" is rejected as too short, while the 8-character "abc12345" passes.
        type(a, R.id.password, "abc12");
        a.findViewById(R.id.confirm).performClick();
        assertEquals(a.getString(R.string.passwordshort), toast());

        // A well-formed but wrong password reaches the server, and the server's own message is
        // shown unchanged.
        type(a, R.id.password, "abc123456");
        a.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> "wrong password".equals(toast()), 10000));
        type(a, R.id.password, "abc12345");
        // The correct password sent within a few seconds of the previous click is dropped, so the
        // activity must still be open after 1.5 s.
        a.findViewById(R.id.confirm).performClick();
        assertFalse(waitFor(a::isFinishing, 1500));
        waitFor(() -> false, 4000); // the app counts the 5 s on the wall clock
        // 1.5 s plus 4 s puts this click more than 5 s after the ignored one, so the login goes
        // through.
        a.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(a::isFinishing, 10000));
    }

    @Test
    public void emailLoginOffersSettingsWhenALaterPermissionIsDenied() {
        EmailLoginActivity a = launch(EmailLoginActivity.class);
        // Only the second of the three results is denied, yet the settings prompt still appears,
        // so a denial that is not first is enough.
        a.onRequestPermissionsResult(114, AccountTest.PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(a.getString(R.string.openpermission), AccountTest.tips(AccountTest.dialog(DialogTips.class)));
    }

    @Test
    public void emailCodeStartsSixtySecondCountdownOnTheButton() throws Exception {
        RegisterActivity r = launch(RegisterActivity.class);
        TextView button = r.findViewById(R.id.getcode);
        // A malformed address still disables the button on click; it is enabled again with the
        // original label, so no countdown starts.
        type(r, R.id.emailcode, "not-an-address");
        button.performClick();
        assertFalse(button.isEnabled());
        assertTrue(waitFor(button::isEnabled, 10000));
        assertEquals(r.getString(R.string.getvarialcode), button.getText().toString());

        requestCode(r, newEmail());
        // The countdown begins at "60s" only after the server has answered.
        assertTrue(waitFor(() -> "60s".equals(button.getText().toString()), 10000));
        assertFalse(button.isEnabled());
        // Each advance(1000) runs one scheduler tick: 59 ticks bring "60s" down through "59s" to
        // "2s".
        for (int left = 59; left > 1; left--) {
            advance(1000);
            assertEquals(left + "s", button.getText().toString());
        }
        assertFalse(button.isEnabled());
        // The tick after "2s" restores the label and enables the button, so "1s" is never shown.
        advance(1000);
        assertEquals(r.getString(R.string.getvarialcode), button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void registerWithEmailCodeLogsInNamesUserAndOpensGuide() throws Exception {
        String email = newEmail();
        RegisterActivity r = register(email, "abc12345");
        // Registering leads to FirstGuideActivity, whereas a plain login leads to MainActivity.
        assertEquals(FirstGuideActivity.class.getName(), next(r));
        assertEquals(r.getString(R.string.registerscussess), toast());
        LoginInfoBean user = AppData.getInstance().getLoginInfoBean();
        assertEquals(email, user.getEmail());
        assertEquals(user.getUserId(), ApiServer.userIdForToken(user.getToken()));
        // The nickname is set to the user id some time after registration, hence the poll.
        assertTrue(waitFor(() -> user.getUserId().equals(AppData.getInstance().getLoginInfoBean().getNickname()), 10000));
    }

    @Test
    public void registerRejectsMissingFieldsWrongCodeAndTakenEmail() throws Exception {
        String taken = newEmail();
        register(taken, "abc12345");
        AppData.getInstance().logout();
        RegisterActivity r = launch(RegisterActivity.class);
        // Each of these three submits breaks exactly one field, and each gets its own local toast
        // without a server round trip.
        submit(r, "", "123456", "abc12345");
        assertEquals(r.getString(R.string.inputemail), toast());
        submit(r, newEmail(), "123456", "abc");
        assertEquals(r.getString(R.string.passwordshort), toast());
        submit(r, newEmail(), "", "abc12345");
        assertEquals(r.getString(R.string.inputvarialcode), toast());

        String email = newEmail();
        String code = requestCode(r, email);
        // Picks a code that surely differs from the mailed one: if "000000" was mailed, "111111"
        // is sent.
        submit(r, email, code.equals("000000") ? "111111" : "000000", "abc12345");
        assertTrue(waitFor(() -> "wrong verification code".equals(toast()), 10000));
        // The taken address is reported rather than a code error, even though no code was
        // requested for it on this screen.
        submit(r, taken, "000000", "abc12345");
        assertTrue(waitFor(() -> r.getString(R.string.emailhasbinded).equals(toast()), 10000));
        assertFalse(r.isFinishing());
        // None of the failed attempts logged anyone in, so the token stays null after the earlier
        // logout.
        assertNull(AppData.getInstance().getLoginInfoBean().getToken());
    }

    @Test
    public void forgottenPasswordIsResetWithEmailCode() throws Exception {
        String email = newEmail();
        register(email, "abc12345");
        AppData.getInstance().logout();
        ForgetpasswordActivity f = launch(ForgetpasswordActivity.class);
        // The reset screen uses the register form's field ids, with its own title and the
        // agreement row hidden.
        assertEquals(f.getString(R.string.forgetpassword), text(f, R.id.title));
        assertEquals(View.GONE, f.findViewById(R.id.agreementlayout).getVisibility());
        String code = requestCode(f, email);
        submit(f, email, code.equals("000000") ? "111111" : "000000", "xyz98765");
        assertTrue(waitFor(() -> "wrong verification code".equals(toast()), 10000));
        // The mailed code still works after a wrong attempt, so a wrong guess does not use it up.
        submit(f, email, code, "xyz98765");
        assertTrue(waitFor(f::isFinishing, 10000));
        assertEquals(f.getString(R.string.fixsuccess), toast());

        // Logging in with the new password proves the reset was stored on the server.
        EmailLoginActivity a = emailLogin(email, "xyz98765");
        assertTrue(waitFor(a::isFinishing, 10000));
        assertEquals(MainActivity.class.getName(), next(a));
    }

    @Test
    public void bindEmailFromProfileShowsItAndKeepsReloginWorking() throws Exception {
        String taken = newEmail();
        // This address becomes taken, so binding it later must fail.
        register(taken, "abc12345");
        quickStart("Cy");
        LongPicActivity pic = launch(LongPicActivity.class);
        // The user quickStart returns has no email yet, which is why the bind entry shows.
        assertEquals(View.VISIBLE, pic.findViewById(R.id.bind).getVisibility());
        pic.findViewById(R.id.bind).performClick();
        assertEquals(BindEmailActivity.class.getName(), next(pic));

        PersionActivity profile = launch(PersionActivity.class);
        assertEquals(profile.getString(R.string.bindemail), text(profile, R.id.emailtx));
        profile.findViewById(R.id.email).performClick();
        // The profile opens the bind screen for a result with request code 1002, so the new email
        // comes back through onActivityResult.
        ShadowActivity.IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(1002, asked.requestCode);
        // Launching with the profile's own intent gives the bind screen the same extras.
        BindEmailActivity b = launch(BindEmailActivity.class, asked.intent);
        assertEquals(b.getString(R.string.bindemailtitle), text(b, R.id.title));
        submit(b, taken, "000000", "abc12345");
        assertTrue(waitFor(() -> b.getString(R.string.emailhasbinded).equals(toast()), 10000));

        String email = newEmail();
        submit(b, email, requestCode(b, email), "pqr45678");
        assertTrue(waitFor(b::isFinishing, 10000));
        assertEquals(b.getString(R.string.fixsuccess), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        // The result is handed over by hand, and the profile's result handling is what updates
        // emailtx.
        shadowOf(profile).receiveResult(asked.intent, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertEquals(email, text(profile, R.id.emailtx));
        // Once an email is bound, the bind entry is hidden on LongPicActivity.
        assertEquals(View.GONE, launch(LongPicActivity.class).findViewById(R.id.bind).getVisibility());
        // Binding also set a password, and the stored login must still work afterwards.
        assertTrue(AccountTest.relogin());
    }

    /** PasswordActivity is opened by no screen of the app, so it starts from its own launch. */
    @Test
    public void changePasswordChecksTheRuleThenResetsItWithTheToken() throws Exception {
        quickStart("Di");
        PasswordActivity p = launch(PasswordActivity.class);
        View next = p.findViewById(R.id.next);
        // next stays disabled until both password fields hold text.
        assertFalse(next.isEnabled());
        type(p, R.id.password1, "abc12345");
        assertFalse(next.isEnabled());
        type(p, R.id.password2, "abc12346");
        // Mismatched entries still enable next; the rules are only checked on click.
        assertTrue(next.isEnabled());
        next.performClick();
        // Entries that differ only in their last character get passworderrortips.
        assertEquals(p.getString(R.string.passworderrortips), text(p, R.id.texttips));
        type(p, R.id.password1, "abcdefgh");
        type(p, R.id.password2, "abcdefgh");
        next.performClick();
        // A matching pair of letters only gets a different message, passwordtips.
        assertEquals(p.getString(R.string.passwordtips), text(p, R.id.texttips));

        String token = AppData.getInstance().getLoginInfoBean().getToken();
        // An invalid token makes the server refuse the change after the local checks pass.
        AppData.getInstance().getLoginInfoBean().setToken("expired");
        type(p, R.id.password1, "abc12345");
        type(p, R.id.password2, "abc12345");
        next.performClick();
        // Empty tips show that the pair passed the local rule, so the failure that follows comes
        // from the server.
        assertEquals("", text(p, R.id.texttips));
        assertTrue(waitFor(() -> "1005".equals(toast()), 10000));
        // The server's error code is shown as a toast, and the screen stays open for another try.
        assertFalse(p.isFinishing());

        AppData.getInstance().getLoginInfoBean().setToken(token);
        // The fields still hold "abc12345", so restoring the token and clicking again resends the
        // same pair.
        next.performClick();
        assertTrue(waitFor(p::isFinishing, 10000));
        assertEquals(p.getString(R.string.fixsuccess), toast());
        // The app stores the MD5 of the new password with a fixed suffix appended, not the
        // password itself.
        assertEquals(MD5Coder.getMD5Code("abc12345yihengke"), AppData.getInstance().getLoginInfoBean().getPassword());
        assertTrue(AccountTest.relogin());
    }
}
