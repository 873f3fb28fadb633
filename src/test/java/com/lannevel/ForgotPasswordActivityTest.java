/*
 * Opens the forgot-password screen in setUp, types an email and taps send. The success path checks
 * the toast, that the screen finishes, and that it returns RESULT_OK with the email under
 * "emailId". The refusal test checks the toast for a malformed address and then for an unknown
 * one.
 */
package com.lannevel;

import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.tap;
import static com.lannevel.UserSteps.type;
import static com.lannevel.UserSteps.waitForToast;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Asking for a password reset link. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private ForgotPasswordActivity forgot;

    @Before
    public void setUp() {
        forgot = open(ForgotPasswordActivity.class);
    }

    @Test
    public void sendsResetLinkAndReturnsTheEmail() {
        type(forgot, R.id.username_edit_tv, "asha@example.com");
        tap(forgot, R.id.send_button);

        waitForToast("Successfully sent reset link");
        waitUntil(forgot::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());
        // The caller gets the typed email back under the key "emailId".
        assertEquals("asha@example.com", shadowOf(forgot).getResultIntent().getStringExtra("emailId"));
    }

    @Test
    public void unknownOrMalformedEmailIsRefused() {
        // The malformed address is refused before any lookup; the unknown one is refused after the
        // lookup, and in both cases the screen stays open.
        type(forgot, R.id.username_edit_tv, "asha@");
        tap(forgot, R.id.send_button);
        waitForToast("Enter valid Email Id");

        type(forgot, R.id.username_edit_tv, "nobody@example.com");
        tap(forgot, R.id.send_button);
        waitForToast("Email not found. Please register.");
        assertFalse(forgot.isFinishing());
    }
}
