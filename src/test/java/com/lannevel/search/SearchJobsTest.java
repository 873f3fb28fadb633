/*
 * Drives the search screens through their views, as a user would. Each test clicks through a
 * screen, takes the launched intent with nextStarted, reads the filter JSON from it, and then
 * starts the next screen by hand with start. Results arrive asynchronously, so waitUntil polls
 * until the activity's lists or fragments are filled. serverArray reads the server's data, and one
 * test adds a project to it. SearchTestSupport.setUp runs before every test, and projectResults is
 * a static helper that other code in the package can call.
 */
package com.lannevel.search;

import static com.lannevel.search.SearchTestSupport.nextStarted;
import static com.lannevel.search.SearchTestSupport.serverArray;
import static com.lannevel.search.SearchTestSupport.start;
import static com.lannevel.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannevel.CfcitySelection;
import com.lannevel.CollectionActivity;
import com.lannevel.LanneVel;
import com.lannevel.MapFragmentActivity2;
import com.lannevel.R;
import com.lannevel.components.SearchItem;
import com.lannevel.components.SingleItemSearch;
import com.lannevel.deeplinking.HandleDeeplinks;
import com.lannevel.parser.ProjectListItem;
import com.lannevel.parser.SrPNewListingSearchResponse;
import com.lannevel.parser.SrpProjectListingSearchResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The search jobs from the user's side: the form, project results, the map and the pickers. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * The support setup runs before each test, so every test begins from the state it prepares
     * rather than from what an earlier test left behind.
     */
    @Before
    public void setUp() {
        SearchTestSupport.setUp();
    }

    @Test
    public void searchFormSavesTheSearchAndOpensPropertyResults() throws Exception {
        // The search is recorded asynchronously. Counting the browse records first lets the new
        // record be found at index saved once the count grows.
        int saved = serverArray("browseActivity").size();
        // setup() takes the activity through create, start and resume, so its views exist and can
        // take clicks.
        SearchFilterActivity form = Robolectric.buildActivity(SearchFilterActivity.class).setup().get();
        form.findViewById(R.id.search_button).performClick();
        // nextStarted hands back the intent the form launched without running it, so the results
        // screen has to be started explicitly.
        Intent results = nextStarted(form);
        assertEquals(SrpPropertyListActivity.class.getName(), results.getComponent().getClassName());
        // The whole filter travels as one JSON string in the "newListingsFilterData" extra.
        JSONObject filter = new JSONObject(results.getStringExtra("newListingsFilterData"));
        // No city was picked, yet the filter and the saved record both carry Bangalore.
        assertEquals("Bangalore", filter.getString("cityName"));
        waitUntil(() -> serverArray("browseActivity").size() > saved);
        assertEquals("Bangalore", serverArray("browseActivity").get(saved).getAsJsonObject().get("city_name").getAsString());

        SrpPropertyListActivity srp = start(SrpPropertyListActivity.class, results);
        RecyclerView list = srp.findViewById(R.id.srp_new_listings_rv);
        // All three conditions are needed: the adapter can be null, or still empty, after the
        // response list fills.
        waitUntil(() -> srp.listingsResponse.size() > 0 && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theFormsBudgetBedroomsAndSortGoIntoTheSearch() throws Exception {
        SearchFilterActivity form = Robolectric.buildActivity(SearchFilterActivity.class).setup().get();
        // Budget labels become rupee amounts: "70 Lac" is 70 × 100000 = 7000000, and "1.5 Cr" is
        // 1.5 × 10000000 = 15000000, as the asserts below expect.
        choose(form.findViewById(R.id.budget_min_spinner), "70 Lac");
        choose(form.findViewById(R.id.budget_max_spinner), "1.5 Cr");
        form.findViewById(R.id.two_bedroom).performClick();
        // Clicking two_bedroom and five_bedroom yields the bhk array ["2","4+"], so five_bedroom
        // is sent as "4+".
        form.findViewById(R.id.five_bedroom).performClick();
        form.findViewById(R.id.sortbyRL).performClick();
        // The sort control opens a dialog rather than a view in the form, so the choice is clicked
        // in the latest dialog. High-to-low becomes sortable_price DESC.
        ShadowDialog.getLatestDialog().findViewById(R.id.sortByPriceHighToLow).performClick();
        form.findViewById(R.id.search_button).performClick();

        Intent results = nextStarted(form);
        JSONObject filter = new JSONObject(results.getStringExtra("newListingsFilterData"));
        assertEquals("7000000", filter.getString("minPrice"));
        assertEquals("15000000", filter.getString("maxPrice"));
        assertEquals("[\"2\",\"4+\"]", filter.getJSONArray("bhk").toString());
        assertEquals("DESC", filter.getJSONObject("sort").getString("sortable_price"));

        // the results screen shows what the server answers to that filter: in budget, dearest first
        SrpPropertyListActivity srp = start(SrpPropertyListActivity.class, results);
        // The loop below reads listingsResponse only after this wait, once the results fragment is
        // in place.
        waitUntil(() -> srp.fragment instanceof SrpActivityFragment && srp.retryCount != 1);
        // last starts at the budget maximum and then follows each price, so one check covers both
        // the budget and the descending order. For example, 12000000 followed by 9000000 passes,
        // while 9000000 followed by 12000000 fails.
        long last = 15000000;
        for (SrPNewListingSearchResponse.ListingData l : srp.listingsResponse) {
            assertTrue(l.getPrice() >= 7000000 && l.getPrice() <= last);
            last = l.getPrice();
        }
        // Without this check, the loop above would pass on an empty list.
        assertFalse(srp.listingsResponse.isEmpty());
    }

    @Test
    public void theChosenBudgetIsKeptAndItsPlaceholdersTakeTheLimitsOff() throws Exception {
        SearchFilterActivity form = Robolectric.buildActivity(SearchFilterActivity.class).setup().get();
        // Only the first form is changed. The second form is a new activity, so the "70 Lac" it
        // shows must come from state kept outside the first one.
        choose(form.findViewById(R.id.budget_min_spinner), "70 Lac");
        choose(form.findViewById(R.id.budget_max_spinner), "1.5 Cr");
        // the form opened again shows that budget; "Min" and "Max" then search without limits
        SearchFilterActivity again = Robolectric.buildActivity(SearchFilterActivity.class).setup().get();
        assertEquals("70 Lac", ((Spinner) again.findViewById(R.id.budget_min_spinner)).getSelectedItem());
        choose(again.findViewById(R.id.budget_min_spinner), "Min");
        choose(again.findViewById(R.id.budget_max_spinner), "Max");
        again.findViewById(R.id.search_button).performClick();
        JSONObject filter = new JSONObject(nextStarted(again).getStringExtra("newListingsFilterData"));
        // The placeholders give empty strings rather than zero or the old limits.
        assertEquals("", filter.getString("minPrice"));
        assertEquals("", filter.getString("maxPrice"));
    }

    /** Picks the entry as a user does: the spinner tells its listener once it is laid out again. */
    private static void choose(Spinner spinner, String entry) {
        // Selects every matching index, so with duplicates the last match wins. If nothing
        // matches, the selection is unchanged and the final assertion fails.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (entry.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
            }
        }
        // Robolectric's main looper is paused. Idling it lets the spinner's posted selection
        // callback run, which is what the form listens to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(entry, spinner.getSelectedItem());
    }

    /** The search form's "projects only": the project results once the nearby retry (few projects) has answered too. */
    static SrpProjectListActivity projectResults() {
        SearchFilterActivity form = Robolectric.buildActivity(SearchFilterActivity.class).setup().get();
        // Choosing projects only switches the form's target from the property results to
        // SrpProjectListActivity.
        form.findViewById(R.id.projects_only_layout).performClick();
        form.findViewById(R.id.search_button).performClick();
        Intent results = nextStarted(form);
        assertEquals(SrpProjectListActivity.class.getName(), results.getComponent().getClassName());
        SrpProjectListActivity srp = start(SrpProjectListActivity.class, results);
        waitUntil(() -> srp.retryCount == 2 && !srp.getProjectList().isEmpty());
        return srp;
    }

    @Test
    public void projectsOnlyOpensProjectResultsOfTheCity() throws Exception {
        SrpProjectListActivity srp = projectResults();
        Set<String> shown = new HashSet<>();
        // getProjectList holds plain Objects, so each entry is cast to the project result type to
        // get its name.
        for (Object project : srp.getProjectList()) {
            shown.add(((SrpProjectListingSearchResponse.ResultData) project).getName());
        }
        Set<String> bangalore = new HashSet<>();
        // The expected names come straight from the server's data, filtered by city. This ties the
        // test to whatever projects the server holds.
        for (JsonElement p : serverArray("projects")) {
            if (p.getAsJsonObject().get("city").getAsString().equals("Bangalore")) {
                bangalore.add(p.getAsJsonObject().get("name").getAsString());
            }
        }
        // Set equality ignores order and hides duplicates. The count in resultTV checks the number
        // separately.
        assertEquals(bangalore, shown);
        // each project once
        assertEquals(bangalore.size() + " results", srp.resultTV.getText().toString());
    }

    @Test
    public void fewProjectsOfALocalityAreWidenedToTheNearbyOnes() {
        // a project just outside Whitefield, within 3 km of it
        JsonObject near = serverArray("projects").get(0).getAsJsonObject().deepCopy();
        near.addProperty("id", "482999");
        near.addProperty("name", "Kadugodi Heights");
        near.addProperty("area", "Kadugodi");
        near.addProperty("area_id", "109");
        near.addProperty("lat", "12.98");
        near.addProperty("lng", "77.76");
        serverArray("projects").add(near);
        // isProperty(false) asks for projects, and area_101 is the single chosen locality.
        SearchData search = new SearchData.Builder().isProperty(false).build();
        search.selectedLocationList.add(new SearchItem("area_101", "Whitefield", ""));
        Intent intent = new Intent(LanneVel.getContext(), SrpProjectListActivity.class).putExtra("search data object", search);
        SrpProjectListActivity srp = start(SrpProjectListActivity.class, intent);
        waitUntil(() -> srp.retryCount == 2 && !srp.getProjectList().isEmpty());
        Set<String> shown = new HashSet<>();
        for (Object project : srp.getProjectList()) {
            shown.add(((SrpProjectListingSearchResponse.ResultData) project).getName());
        }
        // Only the Whitefield project and the added neighbour are expected, even though the server
        // holds other projects.
        assertEquals(new HashSet<>(Arrays.asList("Green Meadows", "Kadugodi Heights")), shown);
        // The size check catches duplicates that the set above would hide.
        assertEquals(2, srp.getProjectList().size());
    }

    @Test
    public void projectCrosslinkTakesItsSearchFromTheServer() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The handler launches the results screen from home, so the intent is taken from home's
        // started activities.
        new HandleDeeplinks(home, Uri.parse("https://www.lannevel.com/bangalore/projects/whitefield"), false);
        SrpProjectListActivity srp = start(SrpProjectListActivity.class, nextStarted(home));
        // A non-null fragment is the signal that the server's answer for the link has been
        // applied.
        waitUntil(() -> srp.fragment != null);
        // the server's search for the link: Bangalore's projects in Whitefield
        assertFalse(srp.searchData.isProperty);
        assertEquals("Bangalore", srp.searchData.mSelectedCity);
        // The locality comes back as an id, not only as the text shown in localityTextView.
        assertEquals("area_101", srp.searchData.selectedLocationList.get(0).getId());
        assertEquals("Whitefield", srp.localityTextView.getText().toString());
    }

    @Test
    public void projectCrosslinkShowsTheLinksProjects() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new HandleDeeplinks(home, Uri.parse("https://www.lannevel.com/bangalore/projects/whitefield"), false);
        SrpProjectListActivity srp = start(SrpProjectListActivity.class, nextStarted(home));
        waitUntil(() -> srp.fragment != null);
        // Whitefield's one project, in the list rather than the empty state
        assertTrue(srp.fragment instanceof SrpSingleListingFragment);
        assertEquals(1, srp.getProjectList().size());
        assertEquals("Green Meadows", ((SrpProjectListingSearchResponse.ResultData) srp.getProjectList().get(0)).getName());
    }

    @Test
    public void searchItemsSortByTheirIds() {
        List<SearchItem> picked = new ArrayList<>(Arrays.asList(new SearchItem("area_104", "Hebbal", ""),
                new SearchItem("area_101", "Whitefield", ""), new SearchItem("area_102", "Koramangala", "")));
        // Sorting uses SearchItem's own ordering. The expected result shows that ordering follows
        // the ids, not the names, whose order would put Hebbal first.
        Collections.sort(picked);
        List<String> ids = new ArrayList<>();
        for (SearchItem item : picked) {
            ids.add(item.getId());
        }
        assertEquals(Arrays.asList("area_101", "area_102", "area_104"), ids);
    }

    @Test
    public void theMapsFilterSearchesAgainOnTheMap() {
        // maps draw nothing here: the screen around the map, its filter and the form
        MapFragmentActivity2 map = Robolectric.buildActivity(MapFragmentActivity2.class).setup().get();
        // The map's list-view control opens the filter for a result, and marks the intent with "is
        // map".
        map.findViewById(R.id.listViewTV).performClick();
        Intent filter = shadowOf(map).getNextStartedActivityForResult().intent;
        assertTrue(filter.getBooleanExtra("is map", false));
        SearchFilterActivity form = start(SearchFilterActivity.class, filter);
        form.findViewById(R.id.search_button).performClick();
        Intent again = nextStarted(form);
        // Because of that flag, the form sends the search back to the map instead of to the
        // results list.
        assertEquals(MapFragmentActivity2.class.getName(), again.getComponent().getClassName());
        // A map screen started with the new search stays open rather than finishing at once.
        assertFalse(start(MapFragmentActivity2.class, again).isFinishing());
    }

    @Test
    public void aCollectionOpensItsProjects() {
        CollectionActivity collections = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView grid = collections.findViewById(R.id.recycle_view);
        // Waiting for more than one child ensures the grid's rows are laid out before the first
        // one is clicked.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 1);
        // the city's first collection: "Ready to move in", two projects
        grid.getChildAt(0).findViewById(R.id.frameLayout).performClick();
        Intent list = nextStarted(collections);
        assertEquals(SearchProjectList.class.getName(), list.getComponent().getClassName());
        // The collection's id travels as a String extra.
        assertEquals("9001", list.getStringExtra("collectionID"));

        SearchProjectList projects = start(SearchProjectList.class, list);
        ListView listView = projects.findViewById(R.id.project_item_list_view);
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() >= 2);
        List<Object> shown = new ArrayList<>();
        // the rows above the list's footer
        for (int i = 0; i < listView.getAdapter().getCount() - listView.getFooterViewsCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            shown.add(item instanceof ProjectListItem ? ((ProjectListItem) item).name : item);
        }
        assertEquals(Arrays.asList("Green Meadows", "Urban Nest"), shown);
    }

    @Test
    public void cityPickerFiltersAsTypedAndHandsBackTheChoice() {
        CfcitySelection selection = Robolectric.buildActivity(CfcitySelection.class).setup().get();
        selection.findViewById(R.id.cityTextName).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(selection).getNextStartedActivityForResult();
        SingleItemSearch search = start(SingleItemSearch.class, picker.intent);
        ((EditText) search.findViewById(R.id.name)).setText("Mum");
        ListView list = search.findViewById(R.id.ListView01);
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Choosing an entry finishes the picker.
        assertTrue(search.isFinishing());

        // Robolectric does not deliver the picker's result by itself. The result is passed back
        // with null data, so the city shown must come from CfSnapSettings, which the first assert
        // checks.
        shadowOf(selection).receiveResult(picker.intent, Activity.RESULT_OK, null);
        assertEquals("Mumbai", CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name));
        assertEquals("Mumbai", ((TextView) selection.findViewById(R.id.cityTextName)).getText().toString());
    }
}
