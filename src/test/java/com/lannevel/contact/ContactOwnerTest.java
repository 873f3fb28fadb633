/*
 * Drives the contact-an-advertiser flow under Robolectric against the shared StubServer. A
 * listing's message button starts the lead form, and leadFormWithCode fills it and passes through
 * the code screen using the code the server recorded. The result is then handed back by hand, and
 * the enquiry screen's send finishes with a result and starts the success screen. setUp resets
 * server records, the verify screen's statics and the persisted lead flag, because all of them
 * outlive a single test. Every wait polls through waitUntil, which idles the main looper, because
 * server replies arrive asynchronously.
 */
package com.lannevel.contact;

import static com.lannevel.contact.PhoneVerificationTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.CfConstants;
import com.lannevel.qh.dashboard.QHDashboardActivityTest;
import com.lannevel.search.SearchPropertyDetailWithContactFlowActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.State;
import com.lannevel.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Contacting an advertiser: the lead form with its code check, then the enquiry and its success screen. */
@RunWith(RobolectricTestRunner.class)
public class ContactOwnerTest {

    /**
     * Live StubServer state; tests read the app's requests from it after each action, for example
     * the newest entry of the messages array.
     */
    private State state;

    @Before
    public void setUp() {
        state = StubServer.ensureStarted().state();
        // Clears records left by earlier tests, so "last message" and otp lookups below refer only
        // to this test's requests.
        state.reset();
        // Clears the static otp ids; a stale non-empty otpId would make the wait in
        // leadFormWithCode pass before this test's code exists.
        PhoneVerificationTest.startWithNoCodeSent();
        // Starting from false is what makes the later assertion that the lead mobile became
        // verified meaningful.
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_lead_mobile_verified, false);
    }

    @Test
    public void messageOnAListingVerifiesTheMobileByCodeThenOpensTheEnquiry() {
        // a signed-in user whose mobile isn't verified yet
        QHDashboardActivityTest.logIn("ravi@example.com", "secret34");
        Intent page = new Intent(LanneVel.getContext(), SearchPropertyDetailWithContactFlowActivity.class)
                .putExtra(CfConstants.property_listing_id, "91000000003");
        SearchPropertyDetailWithContactFlowActivity detail = Robolectric.buildActivity(SearchPropertyDetailWithContactFlowActivity.class, page).setup().get();
        // the user taps "message" once the listing has loaded
        Intent[] started = new Intent[1];
        // The tap is repeated inside the poll until the loaded listing records a start-for-result.
        // The assignment inside the condition stores the intent in an array slot, because a lambda
        // cannot write a local variable.
        waitUntil(() -> {
            detail.findViewById(R.id.search_property_detail_message_TV).performClick();
            ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
            return next != null && (started[0] = next.intent) != null;
        });
        Intent start = started[0];
        assertEquals(ContactInfoActivity.class.getName(), start.getComponent().getClassName());
        // The mobile given here is the number the settings assertion below expects to find stored
        // as the lead phone.
        ContactInfoActivity form = leadFormWithCode(start, "9123456780");
        assertTrue(form.isFinishing());
        assertEquals(ContactInfoActivity.VERIFICATION_RESPONSE_SUCCESS, shadowOf(form).getResultCode());
        // The form hands back the same listing id the detail screen was opened with, under
        // property_id_key.
        assertEquals("91000000003", shadowOf(form).getResultIntent().getStringExtra("property_id_key"));
        CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
        assertEquals("9123456780", settings.getString(CfSettingItemNames.settings_lead_user_phone));
        assertTrue(settings.getBoolean(CfSettingItemNames.settings_is_lead_mobile_verified));

        // back on the listing: the owner's contact, then the enquiry screen
        shadowOf(detail).receiveResult(start, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Intent[] enquiry = new Intent[1];
        // getNextStartedActivity consumes each recorded start, so any starts before the enquiry
        // screen are dropped while polling for it.
        waitUntil(() -> (enquiry[0] = shadowOf(detail).getNextStartedActivity()) != null
                && ContactInfoAfterVerification.class.getName().equals(enquiry[0].getComponent().getClassName()));
        // The enquiry is started with the advertiser's name as an extra, the same key enquiry()
        // sets by hand.
        assertEquals("Asha Rao", enquiry[0].getStringExtra("property_contact_name"));
    }

    /** The lead form filled with the mobile, then the code the stand-in sent to it; returns the form once it has the code's answer. */
    public static ContactInfoActivity leadFormWithCode(Intent start, String mobile) {
        // Clears the statics again, because a caller may already have run a verification; the wait
        // on otpId below then sees only this form's request.
        PhoneVerificationTest.startWithNoCodeSent();
        ContactInfoActivity form = Robolectric.buildActivity(ContactInfoActivity.class, start).setup().get();
        ((EditText) form.findViewById(R.id.contact_info_name_editTv)).setText("Meera Iyer");
        ((EditText) form.findViewById(R.id.contact_info_email_editTv)).setText("meera@example.com");
        ((EditText) form.findViewById(R.id.contact_info_phoneNumber_editTv)).setText(mobile);
        ((EditText) form.findViewById(R.id.contact_info_isd_code_editTv)).setText("+91");
        // With name, email, mobile and ISD code all filled, proceed starts the verify screen for
        // result rather than failing validation.
        form.findViewById(R.id.contact_info_proceed_Tv).performClick();

        // Building the verify screen from the exact intent the form started gives it the same
        // extras the form chose.
        Intent verifyIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        LannovelVerifyNumberActivity verify = Robolectric.buildActivity(LannovelVerifyNumberActivity.class, verifyIntent).setup().get();
        // otpId is static and becomes non-empty only when the code request returns, so the server
        // record below exists once this wait ends.
        waitUntil(() -> !LannovelVerifyNumberActivity.otpId.isEmpty());
        // The record keyed by that id holds both the sent code and the mobile it went to; the
        // mobile check proves the form passed the typed number through.
        JsonObject otp = StubServer.ensureStarted().state().object("otps").getAsJsonObject(LannovelVerifyNumberActivity.otpId);
        assertEquals(mobile, otp.get("mobile").getAsString());
        ((EditText) verify.findViewById(R.id.verify_number_name_editTv)).setText(otp.get("otp").getAsString());
        // confirmNumber takes a View but is called with null, so this path must not use its
        // argument.
        verify.confirmNumber(null);
        waitUntil(verify::isFinishing);

        // Robolectric does not route results between separately built activities, so the verify
        // screen's result is delivered to the form by hand before returning it.
        shadowOf(form).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        return form;
    }

    /** The enquiry screen for lead 77 on Asha Rao's listing, as the listing opens it for a verified lead. */
    private static ContactInfoAfterVerification enquiry() {
        // Seeds the lead name, phone and ISD code; the send test later finds the ISD code and
        // phone in the message text.
        CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.settings_lead_user_name, "Meera Iyer");
        settings.set(CfSettingItemNames.settings_lead_user_phone, "9000000006");
        settings.set(CfSettingItemNames.settings_isdcode, "+91");
        // Re-reads the stored settings into the global user details, so it must come after the
        // writes above.
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        Intent start = new Intent(LanneVel.getContext(), ContactInfoAfterVerification.class)
                .putExtra("property_contact_name", "Asha Rao")
                .putExtra("property_contact_type", "owner")
                .putExtra("property_contact_number", "9876543210")
                .putExtra("property_id_key", "L-1")
                .putExtra("leadId", 77);
        // leadId 77 reappears as the id of the sent message asserted in
        // enquiryIsSentAndTheSuccessScreenOffersACall.
        return Robolectric.buildActivity(ContactInfoAfterVerification.class, start).setup().get();
    }

    @Test
    public void editedEnquiryIsSentAsTyped() {
        ContactInfoAfterVerification details = enquiry();
        details.findViewById(R.id.edit_message_button).performClick();
        ((EditText) details.findViewById(R.id.edit_message_body_text_view)).setText("Is the price negotiable?");
        details.findViewById(R.id.compose_new_message_send_message_Tv).performClick();
        // The screen finishes only after its send completes, so once this wait passes the message
        // is already in server state.
        waitUntil(details::isFinishing);
        JsonArray messages = state.array("messages");
        // The newest message is the last array element; checking its comments proves the edited
        // text was sent instead of a default.
        assertEquals("Is the price negotiable?", messages.get(messages.size() - 1).getAsJsonObject().get("comments").getAsString());
    }

    @Test
    public void enquiryIsSentAndTheSuccessScreenOffersACall() {
        ContactInfoAfterVerification details = enquiry();
        details.findViewById(R.id.send_message_button).performClick();
        waitUntil(details::isFinishing);

        assertEquals(ContactInfoAfterVerification.MESSAGE_SUCCESSFULLY_SENT, shadowOf(details).getResultCode());
        JsonObject message = state.array("messages").get(state.array("messages").size() - 1).getAsJsonObject();
        assertEquals(77, message.get("id").getAsInt());
        // The default message carries the lead's ISD code and phone joined by one space, from the
        // values seeded in enquiry().
        assertTrue(message.get("comments").getAsString().contains("+91 9000000006"));

        // The success screen is started for result; building it from that intent shows it as the
        // user would reach it.
        Intent thanksIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        ComposeNewMessageActivity thanks = Robolectric.buildActivity(ComposeNewMessageActivity.class, thanksIntent).setup().get();
        assertEquals(View.VISIBLE, thanks.findViewById(R.id.success_message_sent).getVisibility());
        // The result code is already set right after setup, before any button is pressed.
        assertEquals(CfConstants.MESSAGE_SENT_SUCCESS, shadowOf(thanks).getResultCode());
        thanks.findViewById(R.id.callButton).performClick();
        // The call button starts a wrapper intent whose EXTRA_INTENT holds the actual dial intent,
        // so it is unwrapped before checking.
        Intent dial = shadowOf(thanks).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // endsWith tolerates a scheme prefix such as tel: in front of the advertiser's number.
        assertTrue(dial.getData().toString().endsWith("9876543210"));
    }
}
