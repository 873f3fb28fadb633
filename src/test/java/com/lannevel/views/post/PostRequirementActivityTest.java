/*
 * Drives PostRequirementActivity through Robolectric against StubServer and checks both the form's
 * refusals and what the server stores in its requirements array. signIn writes the user's name,
 * email and mobile into CfSnapSettings and then refreshes LanneVel.userDetailsGlobal. fillForm
 * opens the form and fills every field through the same widgets a user would touch. The
 * verification tests then feed results back to the activity as if VerifyNumberActivity or
 * ContactInfoActivity had returned. Because posting and suggestions are asynchronous, each step
 * polls the main looper through waitUntil until the expected state appears or ten seconds pass.
 */
package com.lannevel.views.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.contact.VerifyNumberActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Posting a requirement: the form's own checks, the post, and the mobile verification that follows
 * for an unverified number.
 */
@RunWith(RobolectricTestRunner.class)
public class PostRequirementActivityTest {

    /**
     * A live view of the server's stored requirements: its size grows as the activity posts, which
     * the tests poll.
     */
    private JsonArray requirements;

    @Before
    public void setUp() {
        // LanneVel.onTerminate clears Picasso's cache, which takes its context from this provider
        Robolectric.setupContentProvider(PicassoProvider.class);
        StubServer.ensureStarted().state().reset();
        // Fetched after the reset, so it holds only what the current test posts.
        requirements = StubServer.ensureStarted().state().array("requirements");
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_city_name, "Bangalore");
    }

    @Test
    public void postsARequirementOfAVerifiedUser() {
        signIn("Asha Rao", "asha@example.com", "9876543210");
        PostRequirementActivity activity = fillForm();

        activity.findViewById(R.id.done_button).performClick();
        // Finishing the activity is the sign that the post was answered. The toast and the stored
        // fields are read only after that.
        waitUntil(activity::isFinishing);

        assertEquals("Requirement Successfully Posted", ShadowToast.getTextOfLatestToast());
        JsonObject posted = requirements.get(0).getAsJsonObject();
        assertEquals("sale", posted.get("type").getAsString());
        // The stored lists are compared as their JSON text, so both order and quoting matter.
        assertEquals("[\"Whitefield\"]", posted.get("areas").toString());
        assertEquals("[\"Apartment\"]", posted.get("houseTypes").toString());
        assertEquals("[\"2\"]", posted.get("bedrooms").toString());
        // The chosen "50" and "80" suggestions are in lakh, so 50 × 100000 gives 5000000 and 80 ×
        // 100000 gives 8000000.
        assertEquals(5000000, posted.get("minBudget").getAsLong());
        assertEquals(8000000, posted.get("maxBudget").getAsLong());
    }

    @Test
    public void refusesAMissingLocalityTypeBedroomOrBudget() {
        signIn("Asha Rao", "asha@example.com", "9876543210");
        PostRequirementActivity activity = start(new Intent(LanneVel.getContext(), PostRequirementActivity.class));

        // Each press of done fills one more field, so the sequence of refusals shows the order of
        // the checks: locality, property type, bedroom, then budget.
        assertRefused(activity, R.string.select_locality);
        choose(activity.findViewById(R.id.localityTextView), "Wh", 0);
        assertRefused(activity, R.string.select_property);
        GridView types = activity.findViewById(R.id.propertyTypeGridView);
        // Position 1 of the type grid is the one that the first test sees posted as "Apartment".
        types.performItemClick(types, 1, 1);
        assertRefused(activity, R.string.select_bedroom);
        ((CheckBox) activity.findViewById(R.id.twoBed)).setChecked(true);
        // With neither budget chosen, the combined message is shown. With only the maximum chosen,
        // the message asks for the minimum.
        assertRefused(activity, R.string.select_min_max_budget);
        choose(activity.findViewById(R.id.budget_max_auto_complete), "80", 0);
        assertRefused(activity, R.string.select_min_budget);
        // No refusal may reach the server.
        assertEquals(0, requirements.size());
    }

    @Test
    public void anUnverifiedMobileIsVerifiedThenItsChangeReachesTheRequirement() {
        signIn("Ravi Kumar", "ravi@example.com", "9123456780");
        PostRequirementActivity activity = fillForm();

        activity.findViewById(R.id.done_button).performClick();
        // Both conditions are needed: the post must be stored, and the verification screen must
        // have been started for a result.
        waitUntil(() -> requirements.size() == 1 && shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent verification = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VerifyNumberActivity.class.getName(), verification.getComponent().getClassName());
        // The requirement is first stored with the mobile unverified, and it is updated later.
        assertFalse(requirements.get(0).getAsJsonObject().get("mobileVerified").getAsBoolean());

        // the verification screen changed the number and verified it
        CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.settings_user_phone, "9123400000");
        settings.set(CfSettingItemNames.settings_is_mobile_verified, true);
        // As in signIn, the global user details are refreshed only after the settings are written.
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        // isNumberChanged makes the activity send the new number to the server, which the next
        // wait observes in the stored requirement.
        shadowOf(activity).receiveResult(verification, VerifyNumberActivity.VERIFICATION_RESPONSE_SUCCESS, new Intent().putExtra("isNumberChanged", true));

        waitUntil(() -> "9123400000".equals(requirements.get(0).getAsJsonObject().get("mobile").getAsString()));
        assertTrue(requirements.get(0).getAsJsonObject().get("mobileVerified").getAsBoolean());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailsGivenOnTheContactScreenAreVerifiedForTheRequirementJustPosted() {
        // An empty email makes the done button open the contact screen rather than the
        // verification screen.
        signIn("Ravi Kumar", "", "9123456780");
        PostRequirementActivity activity = fillForm();

        activity.findViewById(R.id.done_button).performClick();
        // No wait is needed here, because the contact screen is started during the click itself.
        Intent contact = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ContactInfoActivity.class.getName(), contact.getComponent().getClassName());

        // the contact screen took the email and sent a code to the mobile
        signIn("Ravi Kumar", "ravi@example.com", "9123456780");
        shadowOf(activity).receiveResult(contact, ContactInfoActivity.VERIFICATION_RESPONSE_OTP_SENT, new Intent());

        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent verification = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VerifyNumberActivity.class.getName(), verification.getComponent().getClassName());
        assertEquals(1, requirements.size());
        // The verification screen receives the pool id of the requirement the server just stored,
        // as the first element of its "pool_id" array.
        assertEquals(requirements.get(0).getAsJsonObject().get("poolId").getAsString(),
                verification.getStringArrayExtra("pool_id")[0]);
    }

    /**
     * Overwrites all three fields, so a later call replaces an earlier one; an empty email stands
     * for a user without one.
     */
    private static void signIn(String name, String email, String mobile) {
        CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.settings_user_name, name);
        settings.set(CfSettingItemNames.settings_user_email, email);
        settings.set(CfSettingItemNames.settings_user_phone, mobile);
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
    }

    /** Buy, Whitefield, apartment, 2 bedrooms, 50 L to 80 L. */
    private static PostRequirementActivity fillForm() {
        PostRequirementActivity activity = start(new Intent(LanneVel.getContext(), PostRequirementActivity.class));
        choose(activity.findViewById(R.id.localityTextView), "Wh", 0);
        GridView types = activity.findViewById(R.id.propertyTypeGridView);
        types.performItemClick(types, 1, 1);
        ((CheckBox) activity.findViewById(R.id.twoBed)).setChecked(true);
        choose(activity.findViewById(R.id.budget_min_auto_complete), "50", 0);
        choose(activity.findViewById(R.id.budget_max_auto_complete), "80", 0);
        return activity;
    }

    public static PostRequirementActivity start(Intent intent) {
        // setup runs the create, start and resume steps. The idle that follows lets delayed
        // main-looper work, such as loading the form's lists, run before the test touches views.
        PostRequirementActivity activity = Robolectric.buildActivity(PostRequirementActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static void assertRefused(PostRequirementActivity activity, int message) {
        activity.findViewById(R.id.done_button).performClick();
        // Running the looper lets the toast appear. Because getTextOfLatestToast returns the last
        // toast shown, a click that shows none would leave the earlier message in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /** Types into a suggesting field and picks the suggestion at position, as a tap in its list does. */
    public static void choose(AutoCompleteTextView field, String typed, int position) {
        // Setting the text starts the field's filtering, which fills its adapter asynchronously.
        field.setText(typed);
        // The wait lasts until the item at position exists, which needs a count of at least
        // position + 1.
        waitUntil(() -> field.getAdapter() != null && field.getAdapter().getCount() > position);
        // A fresh ListView serves as the parent because the field's own dropdown list is never
        // shown in the test. Its adapter is the field's, so the listener reads the same items.
        ListView list = new ListView(field.getContext());
        list.setAdapter(field.getAdapter());
        // The listener is invoked directly with position as both the position and the id, which is
        // what a tap in the dropdown would deliver.
        field.getOnItemClickListener().onItemClick(list, field.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * The deadline is measured in real time, while each pass advances Robolectric's main-looper
     * clock by 50 ms. Timed work is therefore fired in simulated time, and the test fails with
     * "timed out" after ten real seconds.
     */
    public static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
