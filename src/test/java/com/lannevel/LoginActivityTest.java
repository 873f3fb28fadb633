/*
 * Drives the login screen through logIn, which types a user and password and taps the login
 * button, against the users in the server state. On success the screen finishes with RESULT_OK,
 * the login status is set and the stored auth token is a key of the server's sessions. Wrong
 * passwords clear the field and, by the third, offer a reset dialog; an unknown user is offered
 * sign-up. A mobile not yet verified switches the screen to an OTP step, and resends are counted
 * through the server's otps keys.
 */
package com.lannevel;

import static com.lannevel.UserSteps.codeSentTo;
import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.server;
import static com.lannevel.UserSteps.tap;
import static com.lannevel.UserSteps.type;
import static com.lannevel.UserSteps.waitForStart;
import static com.lannevel.UserSteps.waitForToast;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lannevel.helper.CfUtility;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

/** Logging in with email or mobile and password, against the stand-in's users. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        login = open(LoginActivity.class);
    }

    private void logIn(String user, String password) {
        type(login, R.id.username_edit_tv, user);
        type(login, R.id.password_edit_tv, password);
        tap(login, R.id.login_button);
    }

    /**
     * Resolves string resources, so the assertions follow the app's resource text instead of
     * copying it.
     */
    private String text(int id) {
        return login.getString(id);
    }

    @Test
    public void logsInWithEmailAndPassword() {
        logIn("asha@example.com", "secret12");

        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(CfUtility.getLoginStatus(login));
        assertEquals("asha@example.com", CfSnapSettings.getInstance(login).getString(CfSettingItemNames.settings_user_email));
        // The token saved on the device must be a key of the server's sessions object.
        assertTrue(server().object("sessions").has(CfUtility.retrieveAuthTokenFromSharedPref()));
    }

    @Test
    public void wrongPasswordTwiceThenOffersReset() {
        logIn("asha@example.com", "wrong-1");
        waitForToast(text(R.string.password_email_mismatch));
        // A failed attempt empties the password field.
        assertEquals("", ((TextView) login.findViewById(R.id.password_edit_tv)).getText().toString());
        logIn("asha@example.com", "wrong-2");
        // The emptied field is the sign that the second attempt was handled before the third is
        // typed.
        waitUntil(() -> ((TextView) login.findViewById(R.id.password_edit_tv)).getText().length() == 0);
        logIn("asha@example.com", "wrong-3");

        // The offer appears only after the third failure, once the server has answered, so the
        // test polls for a showing dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.forgot_psw), shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), waitForStart().getComponent().getClassName());
        // Choosing reset leaves the user logged out.
        assertFalse(CfUtility.getLoginStatus(login));
    }

    @Test
    public void unknownUserIsOfferedSignUp() {
        logIn("nobody@example.com", "secret12");

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.not_registered_msg), shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(SignUpActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void emptyOrMalformedFieldsAreRefused() {
        // Each bad input gets its own toast, checked in order: empty user, empty password, a
        // malformed email, and a digits-only value refused as a mobile number.
        logIn("", "secret12");
        waitForToast(text(R.string.enter_username));
        logIn("asha@example.com", "");
        waitForToast(text(R.string.enter_password));
        logIn("asha at example", "secret12");
        waitForToast(text(R.string.enter_email));
        logIn("12345", "secret12");
        waitForToast(text(R.string.enter_valid_mobile));
        // No refused attempt creates a session on the server.
        assertTrue(server().object("sessions").entrySet().isEmpty());
    }

    @Test
    public void unverifiedMobileIsVerifiedByOtpThenLoggedIn() {
        logIn("9123456780", "secret34");

        // For this account the screen shows the OTP layout, and the login button becomes a verify
        // button.
        waitUntil(() -> login.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
        Button button = login.findViewById(R.id.login_button);
        assertEquals(text(R.string.verify_otp), button.getText().toString());
        // Reads the code the server issued for this number.
        String code = codeSentTo("9123456780");

        // Picks a code that surely differs from the real one: 1111 if the real code is 0000,
        // otherwise 0000.
        type(login, R.id.otp_edit_tv, code.equals("0000") ? "1111" : "0000");
        tap(login, R.id.login_button);
        waitForToast(text(R.string.OTP_not_verified));

        type(login, R.id.otp_edit_tv, code);
        tap(login, R.id.login_button);
        waitUntil(login::isFinishing);
        assertTrue(CfUtility.getLoginStatus(login));
        // The second user entry, the mobile account, is now marked as verified.
        assertTrue(server().array("users").get(1).getAsJsonObject().get("mobileVerified").getAsBoolean());
    }

    @Test
    public void resendingTheCodeStopsAfterThreeTimes() {
        logIn("9123456780", "secret34");
        codeSentTo("9123456780");

        for (int i = 0; i < 3; i++) {
            // The keys are copied before each tap, so the wait detects a new code being issued
            // rather than comparing against a live view.
            Set<String> sent = new HashSet<>(server().object("otps").keySet());
            tap(login, R.id.resend_otp_tv);
            waitUntil(() -> !server().object("otps").keySet().equals(sent));
            // Lets the screen finish handling one resend before the next tap.
            UserSteps.settle();
        }
        Set<String> sent = new HashSet<>(server().object("otps").keySet());
        tap(login, R.id.resend_otp_tv);
        // The fourth resend is refused with the network error toast, and the set of issued codes
        // is unchanged.
        waitForToast(text(R.string.network_error_msg));
        assertEquals(sent, server().object("otps").keySet());
    }
}
