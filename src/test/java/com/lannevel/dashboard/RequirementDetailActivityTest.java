/*
 * Seeds one rent requirement in StubServer and the user in settings, then opens
 * RequirementDetailActivity with the extras the dashboard would pass. It checks the shown text,
 * then edits the maximum budget through PostRequirementActivity, answers its contact step with
 * success and asserts the server record changed in place. texts flattens the view tree so content
 * checks need no knowledge of the layout.
 */
package com.lannevel.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.StubServer;
import com.lannevel.views.post.PostRequirementActivity;
import com.lannevel.views.post.PostRequirementActivityTest;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** A posted requirement shown, then edited through the post-requirement screen. */
@RunWith(RobolectricTestRunner.class)
public class RequirementDetailActivityTest {

    @Test
    public void showsARequirementAndEditsItsBudget() {
        // LanneVel.onTerminate clears Picasso's cache, which takes its context from this provider
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Reset leaves this one record in the array, which the size check at the end depends on.
        StubServer.ensureStarted().state().reset();
        // This is the live server array, so reads after the edit see the server's update.
        JsonArray requirements = StubServer.ensureStarted().state().array("requirements");
        requirements.add(JsonParser.parseString("{\"poolId\":\"9001\",\"name\":\"Asha Rao\",\"email\":\"asha@example.com\","
                + "\"mobile\":\"9876543210\",\"type\":\"rent\",\"city\":\"Bangalore\",\"areas\":[\"Koramangala\"],"
                + "\"areaIds\":[\"area_102\"],\"houseTypes\":[\"Apartment\"],\"bedrooms\":[\"2\"],\"minBudget\":20000,\"maxBudget\":30000}"));
        CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.settings_user_name, "Asha Rao");
        settings.set(CfSettingItemNames.settings_user_email, "asha@example.com");
        settings.set(CfSettingItemNames.settings_user_phone, "9876543210");
        // Reloads the global user details after the settings writes, so the screens see this user.
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());

        // as the dashboard opens it
        Intent open = new Intent(LanneVel.getContext(), RequirementDetailActivity.class)
                .putExtra("requirement_detail_required_for_key", true)
                .putExtra("requirement_detail_city_key", "Bangalore")
                .putStringArrayListExtra("requirement_detail_locality_key", new ArrayList<>(Arrays.asList("Koramangala")))
                .putStringArrayListExtra("locality_ids", new ArrayList<>(Arrays.asList("area_102")))
                .putIntegerArrayListExtra("requirement_detail_bedroom_key", new ArrayList<>(Arrays.asList(2)))
                .putStringArrayListExtra("requirement_detail_property_type_key", new ArrayList<>(Arrays.asList("Apartment")))
                .putExtra("requirement_detail_budget_min_key", 20000)
                .putExtra("requirement_detail_budget_max_key", 30000)
                .putExtra("requirement_detail_count_key", 1)
                .putExtra("requirement_detail_id_key", "9001");
        RequirementDetailActivity detail = Robolectric.buildActivity(RequirementDetailActivity.class, open).setup().get();
        // The detail screen's texts are joined, so the check looks for words anywhere in the
        // layout.
        String shown = texts(detail.findViewById(R.id.requirement_detail_ll));
        // The full shown text is the failure message, which helps when one of the three words is
        // missing.
        assertTrue(shown, shown.contains("Rent") && shown.contains("Koramangala") && shown.contains("2"));

        // Called with a null View, it starts the edit screen for result.
        detail.onSortClick(null);
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(PostRequirementActivity.class.getName(), edit.getComponent().getClassName());
        PostRequirementActivity form = PostRequirementActivityTest.start(edit);
        // Choosing the first suggestion after typing "40" sets the maximum budget; the assertion
        // below expects it stored as 40000.
        PostRequirementActivityTest.choose(form.findViewById(R.id.budget_max_auto_complete), "40", 0);
        form.findViewById(R.id.done_button).performClick();
        // a requirement with an id first goes past the contact screen
        Intent contact = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(ContactInfoActivity.class.getName(), contact.getComponent().getClassName());
        // The contact result is injected directly; the success code lets the form go on to save
        // without building the contact screen.
        shadowOf(form).receiveResult(contact, ContactInfoActivity.VERIFICATION_RESPONSE_SUCCESS, new Intent());

        // The form finishes only after saving, so the record is already updated once this wait
        // ends.
        PostRequirementActivityTest.waitUntil(form::isFinishing);
        // Still one record, so the edit replaced the requirement instead of adding a new one.
        assertEquals(1, requirements.size());
        JsonObject edited = requirements.get(0).getAsJsonObject();
        assertEquals("9001", edited.get("poolId").getAsString());
        assertEquals(40000, edited.get("maxBudget").getAsLong());
        // Areas stay as seeded, so the edit only changed the budget.
        assertEquals("[\"Koramangala\"]", edited.get("areas").toString());
    }

    /**
     * Depth-first in child order, each TextView's text followed by a newline; subclasses such as
     * buttons count, other leaves add nothing, and an empty group gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
