/*
 * Checks shortlisting of listings and projects against the stub server's state. Logged out, marks
 * stay in the device's store and the server's bookmarks object stays empty. Logged in with a
 * session token, marks are read from and written to the account's bookmarks, which the test edits
 * and watches directly. Each test resets the server state first and clears LanneVel's static
 * session counters afterwards. openListing and openShortlist start the listing page and the
 * shortlist screen, and firstRow draws the first row through the adapter so its buttons can be
 * clicked.
 */
package com.lannevel.search;

import static com.lannevel.search.SearchTestSupport.start;
import static com.lannevel.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.search.detail.FlpActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.State;
import com.lannevel.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shortlisting from a listing's page, and the shortlist screen: the device's list when logged out, the account's when logged in. */
@RunWith(RobolectricTestRunner.class)
public class ShortlistTest {

    /**
     * Held so tests can add sessions and bookmarks directly and inspect what the app wrote there.
     */
    private State state;

    @Before
    public void setUp() {
        SearchTestSupport.setUp();
        // The state is reset after the city is set, so each test starts from the server's reset
        // data, not from what an earlier test left.
        state = StubServer.ensureStarted().state();
        state.reset();
    }

    /**
     * The app's session counters (shortlists and contacts, which bring up the rating dialog) are statics
     * that would outlive this test into the next classes of the run: the session ends with the test.
     */
    @After
    public void endSession() {
        endAppSession();
    }

    static void endAppSession() {
        // Plain static assignments, so a test of another class can end the session through this
        // method as well.
        LanneVel.shortlistClickCount = 0;
        LanneVel.contactCount = 0;
    }

    static FlpActivity openListing(String id) {
        // The listing id goes in the property_listing extra.
        FlpActivity flp = start(FlpActivity.class, new Intent(LanneVel.getContext(), FlpActivity.class).putExtra("property_listing", id));
        // A non-empty price text is taken as the listing having loaded; the null check lets the
        // wait go on while that view is absent.
        waitUntil(() -> ((TextView) flp.findViewById(R.id.property_price_textview)) != null
                && ((TextView) flp.findViewById(R.id.property_price_textview)).getText().length() > 0);
        return flp;
    }

    private static NewShortListActivity openShortlist() {
        return start(NewShortListActivity.class, new Intent(LanneVel.getContext(), NewShortListActivity.class).putExtra("user_id", "default_user_id"));
    }

    /** The first row as the list draws it. */
    private static View firstRow(NewShortListActivity screen) {
        ListView rows = screen.findViewById(R.id.listView);
        // getView with no view to reuse builds a fresh row without the list being laid out, so
        // each call returns a new row.
        return rows.getAdapter().getView(0, null, rows);
    }

    private static String text(NewShortListActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutTheShortlistStaysOnTheDevice() {
        FlpActivity flp = openListing("91000000001");
        // The shortlist action is driven through the options handler with a fake menu item.
        flp.onOptionsItemSelected(new RoboMenuItem(R.id.action_shortlist));
        assertTrue(CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", "91000000001"));

        NewShortListActivity list = openShortlist();
        // white_text_01 and white_text_03 hold the property and project counts, with the black
        // text between them; here one property and no projects.
        waitUntil(() -> "1".equals(text(list, R.id.header_left_white_text_01)));
        assertEquals("1", text(list, R.id.header_left_white_text_01));
        assertEquals(" Property & ", text(list, R.id.header_left_black_text_02));
        assertEquals("0", text(list, R.id.header_left_white_text_03));
        assertNotNull(firstRow(list));
        // Logged out, nothing reached the server: the bookmarks object has no entries.
        assertTrue(state.object("bookmarks").entrySet().isEmpty());

        // a second tap on the page takes it off again
        flp.onOptionsItemSelected(new RoboMenuItem(R.id.action_shortlist));
        assertFalse(CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", "91000000001"));
    }

    @Test
    public void loggedInTheShortlistIsTheAccounts() {
        // The stub server maps token-5001 to user 5001, and the same token is stored in the app's
        // settings, so the app counts as logged in.
        state.object("sessions").addProperty("token-5001", "5001");
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_authorization_token, "token-5001");
        // shortlisted earlier on the website (the screen takes ids of ten characters or fewer for projects)
        JsonObject marks = new JsonObject();
        marks.add("listing", new JsonArray());
        marks.add("project", new JsonArray());
        marks.getAsJsonArray("listing").add("91000000014");
        state.object("bookmarks").add("5001", marks);

        NewShortListActivity list = openShortlist();
        waitUntil(() -> "1".equals(text(list, R.id.header_left_white_text_01)));
        assertEquals(" Property & ", text(list, R.id.header_left_black_text_02));
        // Loading the account's shortlist also marks its listing on the device under
        // default_user_id.
        assertTrue(CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", "91000000014"));
        assertNotNull(firstRow(list));

        // a listing shortlisted on its page goes to the account, and off again
        FlpActivity flp = openListing("91000000001");
        flp.onOptionsItemSelected(new RoboMenuItem(R.id.action_shortlist));
        // marks is the object held inside state, so the app's writes show up in it without
        // re-reading the server.
        waitUntil(() -> marks.getAsJsonArray("listing").contains(new JsonPrimitive("91000000001")));
        assertTrue(marks.getAsJsonArray("listing").contains(new JsonPrimitive("91000000001")));

        // one removed on the shortlist screen is off the account: reopened, the shortlist holds the other alone
        firstRow(list).findViewById(R.id.shortlistDeleteProperty).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !marks.getAsJsonArray("listing").contains(new JsonPrimitive("91000000014")));
        NewShortListActivity reopened = openShortlist();
        waitUntil(() -> !text(reopened, R.id.header_left_white_text_01).isEmpty());
        // The count is still 1 after the removal because 91000000001 was added above; the reopened
        // screen holds only that listing.
        assertEquals("1", text(reopened, R.id.header_left_white_text_01));

        // A second tap on the page removes the listing from the account again.
        flp.onOptionsItemSelected(new RoboMenuItem(R.id.action_shortlist));
        waitUntil(() -> !marks.getAsJsonArray("listing").contains(new JsonPrimitive("91000000001")));
        // With both listings removed, the account's listing array is empty.
        assertTrue(marks.getAsJsonArray("listing").isEmpty());
    }

    @Test
    public void aProjectShortlistedFromItsResultCardIsOnTheShortlist() {
        SrpProjectListActivity srp = SearchJobsTest.projectResults();
        ListView cards = srp.findViewById(R.id.project_result_listView);
        View card = cards.getAdapter().getView(0, null, cards);
        // The checkbox is clicked on a freshly drawn card, and the project name is read from that
        // same card for the comparison.
        card.findViewById(R.id.shortlistCheckBox).performClick();
        String name = ((TextView) card.findViewById(R.id.projectNameText)).getText().toString();

        NewShortListActivity list = openShortlist();
        // This time the project count becomes 1, not the property count.
        waitUntil(() -> "1".equals(text(list, R.id.header_left_white_text_03)));
        assertEquals(name, ((TextView) firstRow(list).findViewById(R.id.projectNameText)).getText().toString());
    }
}
