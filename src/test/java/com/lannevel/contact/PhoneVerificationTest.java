/*
 * Tests the one-time-code screens against StubServer's records of codes, users and sessions. Each
 * test seeds settings, opens a verify screen with a flow extra and waits for the static otp id it
 * publishes. It then reads the matching code from server state and either types it or delivers it
 * in an SMS Retriever broadcast. setUp resets the server, the persisted verification and token
 * settings, and the statics, since all of them survive between tests. waitUntil and
 * startWithNoCodeSent are also used by the contact tests. The last two tests cover the older
 * VerifyNumberActivity and ChangeNumberActivity, whose codes sit in a separate legacyOtps map
 * keyed by mobile.
 */
package com.lannevel.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.lyp.fragments.BasicInfoFragment;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.State;
import com.lannevel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Phone verification by one-time code: the REST screen, its SMS receiver, and the older screens. */
@RunWith(RobolectricTestRunner.class)
public class PhoneVerificationTest {

    /**
     * Live server records; the tests read generated codes and check users, sessions and verified
     * mobiles in it.
     */
    private State state;
    /**
     * Persisted app settings singleton; values written here outlive the test, so setUp sets every
     * flag the tests check.
     */
    private CfSnapSettings settings;

    @Before
    public void setUp() {
        state = StubServer.ensureStarted().state();
        state.reset();
        settings = CfSnapSettings.getInstance(LanneVel.getContext());
        // settings outlive a test here: each starts unverified and signed out
        settings.set(CfSettingItemNames.settings_is_mobile_verified, false);
        settings.set(CfSettingItemNames.settings_is_lead_mobile_verified, false);
        // An empty token means signed out; the post-ad test waits for it to become non-empty as
        // proof of login.
        settings.set(CfSettingItemNames.settings_authorization_token, "");
        startWithNoCodeSent();
    }

    /** The posting wizard's and the verify screen's statics outlive a test: none is set at a start. */
    static void startWithNoCodeSent() {
        // The tests set processFlow or newProcessFlow to pick which code the screen asks for:
        // newProcessFlow 1 leads to otpId, processFlow 5 to addMobileOtpId.
        BasicInfoFragment.isVerified = false;
        BasicInfoFragment.processFlow = 0;
        BasicInfoFragment.newProcessFlow = 0;
        BasicInfoFragment.babelUserId = "";
        // Empty ids mean no code requested; every "wait until not empty" in the tests depends on
        // this starting point.
        LannovelVerifyNumberActivity.otpId = "";
        LannovelVerifyNumberActivity.addMobileOtpId = "";
        LannovelVerifyNumberActivity.addMobileOtpClientId = "";
    }

    /**
     * Polls done for up to 10 seconds, idling the main looper and sleeping 20 ms each round so
     * posted callbacks and background replies can land. A condition already true returns at once
     * without checking the deadline.
     */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // Fails with "timed out" once the deadline passes, checked before each idle, so a
            // stuck condition cannot hang the run.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a silent early return with the
                // condition unmet.
                throw new AssertionError(e);
            }
        }
    }

    /** The code the server sent for an otp id. */
    private String code(String otpId) {
        // Throws if the id has no record, which is why the expiry test reads the code before
        // removing it.
        return state.object("otps").getAsJsonObject(otpId).get("otp").getAsString();
    }

    /**
     * Linear search of the seeded users; a missing id fails with an AssertionError carrying that
     * id instead of a null dereference later.
     */
    private JsonObject user(String userId) {
        for (JsonElement u : state.array("users")) {
            if (userId.equals(u.getAsJsonObject().get("userId").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError(userId);
    }

    /**
     * Requires the user to exist in server state, and copies its email and password into settings
     * so the app's requests carry the server's own credentials.
     */
    private void signedUpUser(String userId, String mobile) {
        JsonObject user = user(userId);
        settings.set(CfSettingItemNames.settings_user_id, userId);
        settings.set(CfSettingItemNames.settings_user_email, user.get("email").getAsString());
        settings.set(CfSettingItemNames.settings_password, user.get("password").getAsString());
        settings.set(CfSettingItemNames.settings_user_phone, mobile);
        settings.set(CfSettingItemNames.settings_isdcode, "+91");
        // Reloads the global user details from the settings just written; without it the screen
        // would see the previous user.
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
    }

    /**
     * The from extra chooses the flow: POST-AD-FLOW for a signed-up user, LEAD-GENERATION-FLOW for
     * a lead.
     */
    private LannovelVerifyNumberActivity open(String from) {
        Intent intent = new Intent(LanneVel.getContext(), LannovelVerifyNumberActivity.class);
        intent.putExtra("INITIATE-OTP-VERIFY-FROM", from);
        return Robolectric.buildActivity(LannovelVerifyNumberActivity.class, intent).setup().get();
    }

    private void type(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.verify_number_name_editTv)).setText(code);
    }

    @Test
    public void postAdCodeIsVerifiedAndTheSessionLogsTheUserIn() {
        signedUpUser("5001", "9876543210");
        // newProcessFlow 1 puts the post-ad path on the plain code request, which publishes otpId
        // below.
        BasicInfoFragment.newProcessFlow = 1;
        LannovelVerifyNumberActivity screen = open("POST-AD-FLOW");
        waitUntil(() -> !LannovelVerifyNumberActivity.otpId.isEmpty());

        type(screen, code(LannovelVerifyNumberActivity.otpId));
        screen.confirmNumber(null);
        // Waiting on the stored token, not on finishing, ensures the login after verification has
        // completed before sessions are checked.
        waitUntil(() -> !CfUtility.retrieveAuthTokenFromSharedPref().isEmpty());

        assertTrue(screen.isFinishing());
        assertEquals(LannovelVerifyNumberActivity.VERIFICATION_RESPONSE_SUCCESS, shadowOf(screen).getResultCode());
        assertTrue(settings.getBoolean(CfSettingItemNames.settings_is_mobile_verified));
        // Sessions map each token to a user id, so this proves the new token belongs to the
        // verified user.
        assertEquals("5001", state.object("sessions").get(CfUtility.retrieveAuthTokenFromSharedPref()).getAsString());
        // On success the screen also starts MainActivity after setting its result.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addedMobileIsVerifiedAsClaimedAfterResends() {
        signedUpUser("5002", "9000000001");
        // processFlow 5 with babelUserId selects the add-mobile request, which publishes
        // addMobileOtpId instead of otpId.
        BasicInfoFragment.processFlow = 5;
        BasicInfoFragment.babelUserId = "5002";
        LannovelVerifyNumberActivity screen = open("POST-AD-FLOW");
        waitUntil(() -> !LannovelVerifyNumberActivity.addMobileOtpId.isEmpty());

        // three resends give three new codes; the fourth is refused by the app itself
        for (int i = 0; i < 4; i++) {
            // Captured each round, so the wait compares against the id from before this resend.
            String before = LannovelVerifyNumberActivity.addMobileOtpId;
            screen.resendCodeCall.onClick(null);
            // Rounds 0, 1 and 2 must each bring a new id; round 3 is the fourth press, which must
            // leave the id unchanged and show the network toast.
            if (i < 3) {
                waitUntil(() -> !before.equals(LannovelVerifyNumberActivity.addMobileOtpId));
            } else {
                assertEquals(before, LannovelVerifyNumberActivity.addMobileOtpId);
                assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oops! It seems like some mobile network issue"));
            }
        }
        // Only the code for the latest id is typed, so the success below proves the newest
        // resend's code is accepted.
        type(screen, code(LannovelVerifyNumberActivity.addMobileOtpId));
        screen.confirmNumber(null);
        waitUntil(screen::isFinishing);

        assertEquals(LannovelVerifyNumberActivity.VERIFICATION_RESPONSE_SUCCESS, shadowOf(screen).getResultCode());
        JsonObject user = user("5002");
        assertEquals("9000000001", user.get("mobile").getAsString());
        // The server stores the claimed mobile on the user and marks it verified.
        assertTrue(user.get("mobileVerified").getAsBoolean());
    }

    @Test
    public void wrongExpiredAndShortCodesGetTheirMessages() {
        settings.set(CfSettingItemNames.settings_lead_user_phone, "9000000003");
        LannovelVerifyNumberActivity screen = open("LEAD-GENERATION-FLOW");
        waitUntil(() -> !LannovelVerifyNumberActivity.otpId.isEmpty());
        String otpId = LannovelVerifyNumberActivity.otpId;
        // Always differs from the real code: if the real one is "0000" use "1111", otherwise
        // "0000".
        String wrong = code(otpId).equals("0000") ? "1111" : "0000";

        // A two-digit code is rejected on the device, so its toast is checked at once without
        // waiting for the server.
        type(screen, "12");
        screen.confirmNumber(null);
        assertEquals("Please enter valid verification code", ShadowToast.getTextOfLatestToast());

        type(screen, wrong);
        screen.confirmNumber(null);
        // The wrong code goes to the server, so the failure toast is awaited rather than asserted
        // immediately.
        waitUntil(() -> "Verification Failed. Please enter the correct code.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        // Deleting the record makes the server treat this id as expired, giving the expired-OTP
        // toast for the next attempt.
        state.object("otps").remove(otpId);
        type(screen, wrong);
        screen.confirmNumber(null);
        waitUntil(() -> "Oops ! OTP has already been expired. Please request a new OTP.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // None of the three failures may set the lead verified flag.
        assertFalse(settings.getBoolean(CfSettingItemNames.settings_is_lead_mobile_verified));
    }

    @Test
    public void smsCodeIsReadIntoTheOpenScreen() {
        settings.set(CfSettingItemNames.settings_lead_user_phone, "9000000004");
        LannovelVerifyNumberActivity screen = open("LEAD-GENERATION-FLOW");
        waitUntil(() -> !LannovelVerifyNumberActivity.otpId.isEmpty());
        // The two SMS tests differ only in which activity the activity manager reports on top:
        // here the verify screen itself.
        onTop(screen, LannovelVerifyNumberActivity.class);

        // The receiver is invoked directly with the verify screen as context; the code follows a
        // text prefix in the message.
        new LannovelSMSBroadcastReceiver().onReceive(screen, sms("Your LanneVel code is: " + code(LannovelVerifyNumberActivity.otpId)));
        waitUntil(screen::isFinishing);

        assertEquals(LannovelVerifyNumberActivity.VERIFICATION_RESPONSE_SUCCESS, shadowOf(screen).getResultCode());
        assertTrue(settings.getBoolean(CfSettingItemNames.settings_is_lead_mobile_verified));
    }

    @Test
    public void smsCodeIsCheckedByTheReceiverWhenTheScreenIsNotOnTop() {
        signedUpUser("5002", "9000000007");
        BasicInfoFragment.processFlow = 5;
        BasicInfoFragment.babelUserId = "5002";
        LannovelVerifyNumberActivity screen = open("POST-AD-FLOW");
        waitUntil(() -> !LannovelVerifyNumberActivity.addMobileOtpId.isEmpty());
        // Reporting MainActivity on top covers the path where the receiver checks the code on its
        // own.
        onTop(screen, MainActivity.class);

        new LannovelSMSBroadcastReceiver().onReceive(screen, sms("Your LanneVel code is: " + code(LannovelVerifyNumberActivity.addMobileOtpId)));
        // The screen is not expected to finish here, so the wait is on the persisted flag instead.
        waitUntil(() -> settings.getBoolean(CfSettingItemNames.settings_is_mobile_verified));
        assertTrue(user("5002").get("mobileVerified").getAsBoolean());
    }

    /**
     * Replaces Robolectric's task list with a single task whose top activity is the given class.
     */
    private static void onTop(Context context, Class<?> activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, activity);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Builds an SMS Retriever broadcast with SUCCESS status and the message text; public so other
     * tests can deliver codes the same way.
     */
    public static Intent sms(String message) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        return intent;
    }

    @Test
    public void olderScreenReportsAnAlreadyVerifiedMobileAsVerified() {
        signedUpUser("5002", "9123456780");
        settings.set(CfSettingItemNames.settings_is_mobile_verified, true);
        // The refresh after the flag write lets the global details see the mobile as verified, so
        // the older screen finishes at once with success.
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        VerifyNumberActivity verify = Robolectric.buildActivity(VerifyNumberActivity.class, new Intent()).setup().get();
        assertTrue(verify.isFinishing());
        assertEquals(VerifyNumberActivity.VERIFICATION_RESPONSE_SUCCESS, shadowOf(verify).getResultCode());
    }

    @Test
    public void olderScreensChangeTheNumberAndTheSmsVerifiesIt() {
        signedUpUser("5002", "9123456780");
        // The verify screen stays open while the change screen runs; the change result is checked
        // directly, not routed to it.
        VerifyNumberActivity verify = Robolectric.buildActivity(VerifyNumberActivity.class, new Intent()).setup().get();
        ChangeNumberActivity change = Robolectric.buildActivity(ChangeNumberActivity.class, new Intent()).setup().get();
        ((EditText) change.findViewById(R.id.verify_number_phoneNumber_editTv)).setText("9000000005");
        change.confirmNumber(null);
        waitUntil(change::isFinishing);
        assertEquals(ChangeNumberActivity.NUMBER_CHANGED_SUCCESSFULLY, shadowOf(change).getResultCode());
        assertEquals("9000000005", shadowOf(change).getResultIntent().getStringExtra(ChangeNumberActivity.INTENT_EXTRA_CHANGED_NUMBER));

        // Legacy codes are keyed by mobile, so finding one under the new number shows the change
        // screen requested a code for it.
        String sent = state.object("legacyOtps").get("9000000005").getAsString();
        type(verify, sent.equals("0000") ? "1111" : "0000");
        verify.confirmNumber(null);
        // The older screen's failure text has no final period, unlike the newer screen's.
        waitUntil(() -> "Verification Failed. Please enter the correct code".equals(ShadowToast.getTextOfLatestToast()));

        // Delivering the right code by SMS after a failed typed attempt must still verify the
        // number.
        new SMSBroadcastReceiver().onReceive(verify, sms("Your LanneVel code is: " + sent));
        waitUntil(() -> settings.getBoolean(CfSettingItemNames.settings_is_mobile_verified));
        // The older flow records success in verifiedMobiles rather than on a user.
        assertTrue(state.array("verifiedMobiles").contains(new JsonPrimitive("9000000005")));
    }
}
