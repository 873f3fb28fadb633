/*
 * Robolectric tests that open MainActivity against the stub server's data, then poll until its
 * lists, pager, dialogs and settings reach the expected state. setUp stores a chosen city, an
 * accepted disclaimer, a device id and a lead email, so each test starts as a returning user;
 * single tests undo one of these to reach another path. The items and banners helpers read adapter
 * counts and give 0 while no adapter is attached, so waitUntil can poll them before loading ends.
 * Tests that edit the server's JSON do so before open, so that the screen loads the edited data.
 */
package com.lannevel;

import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.server;
import static com.lannevel.UserSteps.tap;
import static com.lannevel.UserSteps.type;
import static com.lannevel.UserSteps.waitForStart;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lannevel.helper.CfUtility;
import com.lannevel.search.SrpPropertyListActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.PagerContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home screen of the chosen city, its search bar, the city change and the account pick. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The settings singleton, fetched again in each setUp; tests write to it to pick a start state
     * and read it back to see what the screen stored.
     */
    private CfSnapSettings settings;

    @Before
    public void setUp() {
        settings = CfSnapSettings.getInstance(LanneVel.getContext());
        // The city name decides which city's data the home loads. The disclaimer flag set to true
        // keeps its dialog away, which disclaimerShowsOnFirstUseUntilAccepted undoes.
        settings.set(CfSettingItemNames.settings_city_name, "Bangalore");
        settings.set(CfSettingItemNames.in_app_disclaimer, true);
        // the device registered on an earlier start
        settings.set(CfSettingItemNames.settings_device_id, "device-1");
        // the lead email was picked on an earlier start
        settings.set(CfSettingItemNames.default_email, "asha@example.com");
        CfUtility.storeDemailInSharedPref();
    }

    /**
     * Row count of the RecyclerView with that id, or 0 while it has no adapter yet, so a poll can
     * run before the lists are filled.
     */
    private static int items(Activity home, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Page count of the wall of fame pager held inside the PagerContainer, or 0 before its adapter
     * is set.
     */
    private static int banners(Activity home) {
        ViewPager pager = ((PagerContainer) home.findViewById(R.id.walloffame_pager_container)).getViewPager();
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void homeShowsTheCitysBannersProjectsLocalitiesAndStudio() {
        // Index 3 of the server's locality list is given zero sale and rent counts before the
        // screen opens, so the home receives it with no listings.
        JsonObject hebbal = server().array("localities").get(3).getAsJsonObject();
        hebbal.addProperty("saleCount", "0");
        hebbal.addProperty("rentCount", "0");
        MainActivity home = open(MainActivity.class);

        // Waits for all four sections together: 3 sponsored projects, 4 localities, 1 studio row
        // and 2 banners.
        waitUntil(() -> items(home, R.id.sponsored_projects_recycler_view) == 3 && items(home, R.id.top_localities_recycler_view) == 4
                && items(home, R.id.cf_studio_recycler_view) == 1 && banners(home) == 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.sponsored_layout).getVisibility());
        // The sponsored section shows while the top builders section stays gone.
        assertEquals(View.GONE, home.findViewById(R.id.top_builders_layout).getVisibility());
        // the localities come most listings first
        RecyclerView localities = home.findViewById(R.id.top_localities_recycler_view);
        // The list has no parent to lay it out in the test, so it is measured and laid out by hand
        // at 2000 by 400; without this, findViewHolderForAdapterPosition returns null.
        localities.measure(0, 0);
        localities.layout(0, 0, 2000, 400);
        TextView first = localities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.locality_text_view);
        assertTrue(first.getText().toString(), first.getText().toString().contains("HSR Layout"));
        // HSR Layout's row, recycled for Hebbal (no listings, so last), shows none of HSR Layout's counts
        RecyclerView.ViewHolder row = localities.findViewHolderForAdapterPosition(0);
        // Binding position 3 onto the holder already bound to position 0 checks that a bind resets
        // the sale and rent texts instead of keeping the earlier row's values.
        localities.getAdapter().bindViewHolder(row, 3);
        assertEquals("Hebbal", ((TextView) row.itemView.findViewById(R.id.locality_text_view)).getText().toString());
        // A zero count shows as an empty text, not as "0".
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.sale_text_view)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.rent_text_view)).getText().toString());
    }

    @Test
    public void homeIsBuiltAgainWhenTheScreenIsRecreated() {
        // setup runs create, start and resume on a screen built with an explicit intent.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent(LanneVel.getContext(), MainActivity.class)).setup();
        // recreate destroys the activity and builds a new one, so home must be fetched from the
        // controller after this line.
        screen.recreate();
        MainActivity home = screen.get();
        // The rebuilt screen must load its projects and banners again.
        waitUntil(() -> items(home, R.id.sponsored_projects_recycler_view) == 3 && banners(home) == 2);
    }

    @Test
    public void studioPageOfA360TourOpens() {
        // Lake View Residency's one studio page
        JsonObject page = server().array("cities").get(0).getAsJsonObject().getAsJsonArray("projects").get(1)
                .getAsJsonObject().getAsJsonArray("studio").get(0).getAsJsonObject();
        // The page is found at cities[0].projects[1].studio[0] in the server data and given a
        // description before the screen opens.
        page.addProperty("description", "A 360 tour of the living room");
        MainActivity home = open(MainActivity.class);
        waitUntil(() -> items(home, R.id.cf_studio_recycler_view) == 1);

        // the home opens the first row; its pager makes the page as it is laid out
        RecyclerView studio = home.findViewById(R.id.cf_studio_recycler_view);
        // Layout is repeated inside the poll because the row's pager adds its page only as it is
        // laid out; each pass lays out again until row 0 exists and its ViewPager holds one child.
        waitUntil(() -> {
            studio.measure(0, 0);
            studio.layout(0, 0, 1080, 1000);
            RecyclerView.ViewHolder row = studio.findViewHolderForAdapterPosition(0);
            return row != null && ((ViewPager) row.itemView.findViewById(R.id.cfstudio_child_view_pager)).getChildCount() == 1;
        });
    }

    @Test
    public void disclaimerShowsOnFirstUseUntilAccepted() {
        // Undoes setUp's accepted flag so the disclaimer shows on open.
        settings.set(CfSettingItemNames.in_app_disclaimer, false);
        open(MainActivity.class);

        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        // Agreeing must both store the flag as true and close the dialog.
        disclaimer.findViewById(R.id.btnAgreeContinue).performClick();
        assertTrue(settings.getBoolean(CfSettingItemNames.in_app_disclaimer));
        assertTrue(!disclaimer.isShowing());
    }

    @Test
    public void loggedInUsersDetailsAreRefreshedOnResume() {
        // A stored token and user email make the user count as logged in, so the screen fetches
        // their details on resume.
        CfUtility.storeAuthTokenInSharedPref("token-of-asha");
        settings.set(CfSettingItemNames.settings_user_email, "asha@example.com");

        open(MainActivity.class);

        // The wait ends once the expected name reaches settings; the phone and user type are then
        // checked as already stored.
        waitUntil(() -> "Asha Rao".equals(settings.getString(CfSettingItemNames.settings_user_name)));
        assertEquals("9876543210", settings.getString(CfSettingItemNames.settings_user_phone));
        assertEquals("Individual", settings.getString(CfSettingItemNames.settings_user_type));
    }

    @Test
    public void searchBarSuggestsLocalitiesThenOpensResults() {
        MainActivity home = open(MainActivity.class);
        AutoCompleteTextView search = home.findViewById(R.id.localityNameText);

        // The test waits for the field to get an adapter after two letters, then types a third and
        // waits for at least one suggestion.
        search.setText("Wh");
        waitUntil(() -> search.getAdapter() != null);
        search.setText("Whi");
        waitUntil(() -> search.getAdapter().getCount() > 0);
        // Calls the listener directly for position 0 with null parent and view, standing for a tap
        // on the first suggestion.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);

        // The results screen must be started for buying, with filter data naming the city.
        Intent results = waitForStart();
        assertEquals(SrpPropertyListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("buy", results.getStringExtra("buy_rent"));
        assertTrue(results.getStringExtra("newListingsFilterData").contains("Bangalore"));
        // The picked locality is also saved in the stored location list.
        assertTrue(settings.getString(CfSettingItemNames.settings_location_list).contains("Whitefield"));
    }

    @Test
    public void changingTheCityReloadsHome() {
        MainActivity home = open(MainActivity.class);
        // Also waits for the city list, which the city picker needs.
        waitUntil(() -> items(home, R.id.sponsored_projects_recycler_view) == 3 && CfUtility.getCFCityNameIdList() != null);

        tap(home, R.id.citySelectedTextView);
        // Picks Mumbai in the picker that the tap on the city name opened.
        StartPathTest.pickCity(home, "Mumbai");

        // The new city id is stored at once; the sections then reload with that city's counts, 1
        // project and 2 localities.
        assertEquals("71", settings.getString(CfSettingItemNames.settings_city_id));
        waitUntil(() -> items(home, R.id.sponsored_projects_recycler_view) == 1 && items(home, R.id.top_localities_recycler_view) == 2);
    }

    @Test
    public void leadEmailIsTheAccountPickedOrNone() {
        // An empty lead email makes the home ask for an account.
        settings.set(CfSettingItemNames.default_email, "");
        MainActivity home = open(MainActivity.class);

        // the wall of fame answer asks for the account
        Intent picker = waitForStart();
        // Hands the picker's result back as OK with an account name, which becomes the stored lead
        // email.
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ravi@example.com"));
        assertEquals("ravi@example.com", CfUtility.retrieveDemailFromSharedPref());

        // with no account on the device the picker is left and no email is kept
        settings.set(CfSettingItemNames.default_email, "");
        MainActivity again = open(MainActivity.class);
        picker = waitForStart();
        shadowOf(again).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("", CfUtility.retrieveDemailFromSharedPref());
    }
}
