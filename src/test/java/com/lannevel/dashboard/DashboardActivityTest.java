/*
 * Seeds StubServer with one ad and requirements, logs in, and checks that DashboardActivity builds
 * one row per posted item with formatted title, date and area. It also checks that a requirement
 * row passes its fields to RequirementDetailActivity as extras, and that delete mode removes an
 * item from both server and list on each tab. Lists fill after server replies, so every check
 * polls through QHDashboardActivityTest.waitUntil.
 */
package com.lannevel.dashboard;

import static com.lannevel.qh.dashboard.QHDashboardActivityTest.logIn;
import static com.lannevel.qh.dashboard.QHDashboardActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannevel.R;
import com.lannevel.stubserver.State;
import com.lannevel.stubserver.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older dashboard: the user's posted requirements and properties, a requirement's details,
 * and deleting one of each.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * Shared server state; setUp does not reset it, while the second test resets it itself.
     */
    State state;

    @Before
    public void setUp() {
        // Only obtains the server here; records seeded by each test are added on top of whatever
        // state is present.
        state = StubServer.ensureStarted().state();
        // a device creates the manifest's providers at start (LanneVel.onTerminate reaches Picasso's)
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void listsOpensAndDeletesPostedRequirementsAndProperties() {
        // An ad with the fields the property row reads: title, city, locality, price, area and
        // posting date.
        JsonObject ad = new JsonObject();
        ad.addProperty("adId", "9001");
        ad.addProperty("cfId", "9002");
        ad.addProperty("userId", "5001");
        ad.addProperty("intent", "sell");
        ad.addProperty("title", "2 BHK in Whitefield");
        ad.addProperty("city", "Bangalore");
        ad.addProperty("locality", "Whitefield");
        ad.addProperty("price", "7500000");
        ad.addProperty("area", "980");
        ad.addProperty("postedOn", "2025-06-01");
        state.array("ads").add(ad);
        state.array("requirements").add(requirement("P-1"));
        logIn("asha@example.com", "secret12");

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        LinearLayout requirements = dashboard.findViewById(R.id.dashboard_requirement_ll);
        LinearLayout properties = dashboard.findViewById(R.id.dashboard_properties_ll);
        // Both lists fill from separate requests, so the wait needs both counts before any row is
        // read.
        waitUntil(() -> requirements.getChildCount() == 1 && properties.getChildCount() == 1);
        // Counts come from the seeded items, and the expected text keeps its trailing space.
        assertEquals("1 requirements and 1 properties posted ",
                ((TextView) dashboard.findViewById(R.id.userPropReqinDashboardId)).getText().toString());
        // A sale requirement with one bedroom value and its city renders as this title, double
        // space included.
        assertEquals("Looking to Buy  2 BHK in Bangalore",
                ((TextView) requirements.getChildAt(0).findViewById(R.id.postedReqTitleTextView)).getText().toString());
        // the property row says when it was posted, and its area with the unit
        assertTrue(((TextView) properties.getChildAt(0)
                .findViewById(R.id.postedByTextView)).getText().toString().endsWith(" on 01 Jun 2025"));
        // The area is shown with its unit appended after a space.
        assertEquals("980 sqft", ((TextView) properties.getChildAt(0).findViewById(R.id.areaTextView)).getText().toString());

        // a requirement opens its details
        requirements.getChildAt(0).performClick();
        Intent details = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(RequirementDetailActivity.class.getName(), details.getComponent().getClassName());
        // The requirement's poolId is what the detail screen receives as its id.
        assertEquals("P-1", details.getStringExtra("requirement_detail_id_key"));
        // its localities as localities, and no projects
        assertEquals("[Whitefield] [101] [] []", details.getStringArrayListExtra("requirement_detail_locality_key") + " "
                + details.getStringArrayListExtra("locality_ids") + " " + details.getStringArrayListExtra("requirement_detail_project_key")
                + " " + details.getStringArrayListExtra("property_locations"));

        // delete, pick the requirement, confirm
        dashboard.findViewById(R.id.top_header_right_button_id).performClick();
        // In delete mode a row click selects the row instead of opening its details.
        requirements.getChildAt(0).performClick();
        // Submit sends the deletion for the selected rows.
        dashboard.findViewById(R.id.dashboard_submit_button).performClick();
        // Waits for both the server record and the row to disappear, so removal alone on either
        // side does not pass.
        waitUntil(() -> state.array("requirements").size() == 0 && requirements.getChildCount() == 0);

        // the same on the property tab
        dashboard.findViewById(R.id.PropertyTab).performClick();
        // The header button turns on delete mode again, now for the property tab.
        dashboard.findViewById(R.id.top_header_right_button_id).performClick();
        properties.getChildAt(0).performClick();
        dashboard.findViewById(R.id.dashboard_submit_button).performClick();
        waitUntil(() -> state.array("ads").size() == 0 && properties.getChildCount() == 0);
    }

    @Test
    public void aRequirementWithoutABudgetOpensItsDetails() {
        // Resets so this requirement is the only one and its row is child 0.
        state.reset();
        JsonObject noBudget = requirement("P-2");
        // Without both budget fields, the row must still appear and open its details.
        noBudget.remove("minBudget");
        noBudget.remove("maxBudget");
        state.array("requirements").add(noBudget);
        logIn("asha@example.com", "secret12");

        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        LinearLayout requirements = dashboard.findViewById(R.id.dashboard_requirement_ll);
        waitUntil(() -> requirements.getChildCount() == 1);
        requirements.getChildAt(0).performClick();
        Intent details = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("P-2", details.getStringExtra("requirement_detail_id_key"));
        // Removes the seeded record again, because server state persists into later tests.
        state.array("requirements").remove(noBudget);
    }

    /** A requirement as the post area keeps it. */
    private static JsonObject requirement(String poolId) {
        // Fields as the server keeps a requirement; poolId becomes the id passed to the details
        // screen.
        JsonObject r = new JsonObject();
        r.addProperty("poolId", poolId);
        r.addProperty("name", "Asha Rao");
        r.addProperty("email", "asha@example.com");
        r.addProperty("mobile", "9876543210");
        r.addProperty("type", "sale");
        r.addProperty("city", "Bangalore");
        r.addProperty("postedOn", "2025-06-01");
        JsonArray areas = new JsonArray();
        areas.add("Whitefield");
        r.add("areas", areas);
        JsonArray areaIds = new JsonArray();
        areaIds.add("101");
        r.add("areaIds", areaIds);
        JsonArray types = new JsonArray();
        types.add("Apartment");
        r.add("houseTypes", types);
        JsonArray bedrooms = new JsonArray();
        bedrooms.add("2");
        r.add("bedrooms", bedrooms);
        r.addProperty("minBudget", "5000000");
        r.addProperty("maxBudget", "9000000");
        return r;
    }
}
