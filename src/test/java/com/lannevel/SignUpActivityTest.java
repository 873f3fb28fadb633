/*
 * Fills SignUpActivity's form and checks both the toasts it shows and the users array held by the
 * test server. fill types all four fields and taps sign-up every time, so one open screen can be
 * resubmitted with new values; user looks a server record up by email. When a mobile is given, the
 * same activity switches to a code step and the sign-up button then submits the code instead of
 * the form.
 */
package com.lannevel;

import static com.lannevel.UserSteps.codeSentTo;
import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.server;
import static com.lannevel.UserSteps.tap;
import static com.lannevel.UserSteps.type;
import static com.lannevel.UserSteps.waitForToast;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannevel.helper.CfUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing up, with the optional mobile and its code, and the form's own checks. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * A fresh screen per test from setUp; every fill within a test reuses it.
     */
    private SignUpActivity signUp;

    @Before
    public void setUp() {
        signUp = open(SignUpActivity.class);
    }

    /**
     * An empty mobile means none; the field is still typed so a value from an earlier fill does
     * not linger.
     */
    private void fill(String name, String email, String password, String mobile) {
        type(signUp, R.id.name_edit_tv, name);
        type(signUp, R.id.email_edit_tv, email);
        type(signUp, R.id.password_edit_tv, password);
        type(signUp, R.id.phone_edit_tv, mobile);
        tap(signUp, R.id.signup_button);
    }

    /**
     * Returns null when no user on the server has that email.
     */
    private JsonObject user(String email) {
        for (JsonElement e : server().array("users")) {
            if (email.equals(e.getAsJsonObject().get("email").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void signedUpUserCanLogIn() {
        fill("Meera Iyer", "meera@example.com", "garden99", "");

        // Without a mobile, sign-up ends with the verify-email toast and the screen finishing, and
        // the new account can log in straight away.
        waitForToast(signUp.getString(R.string.verify_user_email_msg));
        assertTrue(signUp.isFinishing());

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username_edit_tv, "meera@example.com");
        type(login, R.id.password_edit_tv, "garden99");
        tap(login, R.id.login_button);
        waitUntil(login::isFinishing);
        assertTrue(CfUtility.getLoginStatus(login));
    }

    @Test
    public void mobileGivenAtSignUpIsVerifiedByItsCode() {
        fill("Arjun Das", "arjun@example.com", "harbour7", "9000012345");

        // With a mobile the screen stays open, shows the code layout and disables the email field.
        waitUntil(() -> signUp.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
        assertFalse(signUp.findViewById(R.id.email_edit_tv).isEnabled());
        // The code is read from the server's record of what it sent to this mobile.
        String code = codeSentTo("9000012345");

        // A wrong code built from the real one: 1111 if the code is 0000, else 0000, so it can
        // never match.
        type(signUp, R.id.otp_edit_tv, code.equals("0000") ? "1111" : "0000");
        tap(signUp, R.id.signup_button);
        waitForToast(signUp.getString(R.string.OTP_not_verified));
        // A refused code leaves mobileVerified false on the server.
        assertFalse(user("arjun@example.com").get("mobileVerified").getAsBoolean());

        type(signUp, R.id.otp_edit_tv, code);
        tap(signUp, R.id.signup_button);
        waitForToast(signUp.getString(R.string.phone_verified_msg));
        assertTrue(user("arjun@example.com").get("mobileVerified").getAsBoolean());
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void aShortCodeIsRefusedAndTheLoaderCloses() {
        fill("Arjun Das", "arjun@example.com", "harbour7", "9000012345");
        waitUntil(() -> signUp.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
        codeSentTo("9000012345");

        // A two-character code is answered with the otp_sent_msg toast, and the loading dialog
        // must not be left showing.
        type(signUp, R.id.otp_edit_tv, "12");
        tap(signUp, R.id.signup_button);
        waitForToast(signUp.getString(R.string.otp_sent_msg));
        assertFalse(signUp.dialog != null && signUp.dialog.isShowing());
    }

    @Test
    public void formRefusesBadInputAndTakenEmail() {
        // The user count is taken first so every refused submission can be shown to create no
        // account.
        int users = server().array("users").size();
        fill("", "meera@example.com", "garden99", "");
        waitForToast(signUp.getString(R.string.enter_username));
        // A name containing digits gets its own message, distinct from the empty-name one.
        fill("R2D2", "meera@example.com", "garden99", "");
        waitForToast(signUp.getString(R.string.enter_valid_username));
        fill("Meera Iyer", "meera@example", "garden99", "");
        waitForToast(signUp.getString(R.string.enter_valid_email));
        // A five-digit mobile is refused.
        fill("Meera Iyer", "meera@example.com", "garden99", "12345");
        waitForToast(signUp.getString(R.string.enter_valid_mobile));
        // A five-character password brings back the password hint.
        fill("Meera Iyer", "meera@example.com", "short", "");
        waitForToast(signUp.getString(R.string.password_hint));
        assertEquals(users, server().array("users").size());

        // The server already holds an account with this email, so it refuses the sign-up and the
        // count stays the same.
        fill("Asha Rao", "asha@example.com", "garden99", "");
        waitForToast(signUp.getString(R.string.already_registered_email_msg));
        assertEquals(users, server().array("users").size());
    }
}
