/*
 * Starts the property results screen with the filter JSON and SearchData the search form would
 * pass. The ids it shows are compared with the ids that listingIds selects from the server's
 * listings under the same conditions. results waits until the screen holds its list or its
 * empty-state fragment and retryCount is not 1, so a test sees the first answer together with any
 * nearby retry. shown reads the ids of the newer list, and legacyShown those of the older list
 * with a "more" marker before the nearby ones. The other tests cover paging on scroll, rotation, a
 * deep link, switching between buy and rent, and the round trips through the filter and the search
 * form.
 */
package com.lannevel.search;

import static com.lannevel.search.SearchTestSupport.listingIds;
import static com.lannevel.search.SearchTestSupport.nextStarted;
import static com.lannevel.search.SearchTestSupport.num;
import static com.lannevel.search.SearchTestSupport.serverArray;
import static com.lannevel.search.SearchTestSupport.start;
import static com.lannevel.search.SearchTestSupport.str;
import static com.lannevel.search.SearchTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.SearchItem;
import com.lannevel.deeplinking.HandleDeeplinks;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.parser.SrPNewListingSearchResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

/**
 * Property results: the search request with the form's filter, its rules, sort, paging, the
 * nearby retry when few results come, and the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyResultsTest {

    @Before
    public void setUp() {
        // The shared preparation from SearchTestSupport, run before each test.
        SearchTestSupport.setUp();
    }

    /** The filter the search form sends for a Bangalore purchase, with the given fields on top. */
    private static JSONObject filter(String... keysAndValues) throws Exception {
        // org.json accepts single quotes and unquoted keys here. The base asks for the first 30
        // BASE cards, the page size that the paging test counts on.
        JSONObject f = new JSONObject("{cityName: 'Bangalore', adType: 'buy', minPrice: '', maxPrice: '', areaMin: '', areaMax: '',"
                + " bhk: [], property_type: [], userType: [], amenities: [], cfFurnished: [], dataSource: 'CF',"
                + " cfAdStyleCount: [{adStyle: 'BASE', size: 30, from: 0}]}");
        // Arguments are key and value pairs. A value starting with [ or { is parsed into an array
        // or object, and any other value stays a string. For example, "bhk", "[\"2\"]" puts a
        // JSONArray, while "minPrice", "7000000" puts the string.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String v = keysAndValues[i + 1];
            f.put(keysAndValues[i], v.startsWith("[") ? new JSONArray(v) : v.startsWith("{") ? new JSONObject(v) : v);
        }
        return f;
    }

    private static Intent intent(JSONObject filter, SearchData searchData) {
        Intent intent = new Intent(LanneVel.getContext(), SrpPropertyListActivity.class);
        // as the search form opens it
        intent.putExtra("newListingsFilterData", filter.toString());
        intent.putExtra("search data object", searchData);
        // buy_rent follows the filter's adType, which is "buy" unless a test overrides it.
        intent.putExtra("buy_rent", filter.optString("adType"));
        return intent;
    }

    /** The results screen as the search form opens it for a purchase in one locality. */
    private static SrpPropertyListActivity localityResults(String areaId, String name) throws Exception {
        SearchData searchData = new SearchData.Builder().isProperty(true).build();
        // The chosen locality is "area_" plus the id, for example area_101, while the filter's
        // cfAreaIds holds the bare "101".
        searchData.selectedLocationList.add(new SearchItem("area_" + areaId, name, ""));
        return start(SrpPropertyListActivity.class, intent(filter("cfAreaIds", "[\"" + areaId + "\"]"), searchData));
    }

    /** The results of the filter: the first answer, and the nearby retry's when few came. */
    private static SrpPropertyListActivity results(JSONObject filter) {
        SrpPropertyListActivity srp = start(SrpPropertyListActivity.class, intent(filter, new SearchData.Builder().isProperty(true).build()));
        // Waits for a settled fragment and for retryCount to be anything but 1, so that the nearby
        // retry, when one was made, has been applied too.
        waitUntil(() -> (srp.fragment instanceof SrpActivityFragment || srp.fragment instanceof NoResultFragment)
                && srp.retryCount != 1);
        return srp;
    }

    private static List<String> shown(SrpPropertyListActivity srp) {
        List<String> ids = new ArrayList<>();
        // Reads the ids from the newer list's response in display order, so the comparisons also
        // check the order.
        for (SrPNewListingSearchResponse.ListingData l : srp.listingsResponse) {
            ids.add(l.getCfListingId());
        }
        return ids;
    }

    @Test
    public void budgetAreaBedroomsAndTypeNarrowTheResults() throws Exception {
        // budget 70 L to 1.5 Cr, 1000 to 2000 sq.ft, 2 or 3 bedrooms, apartments only
        SrpPropertyListActivity srp = results(filter("minPrice", "7000000", "maxPrice", "15000000", "areaMin", "1000",
                "areaMax", "2000", "bhk", "[\"2\",\"3\"]", "property_type", "[\"Apartment\"]"));
        List<String> expected = listingIds(l -> str(l, "city").equals("Bangalore") && str(l, "intent").equals("sale")
                && num(l, "price") >= 7000000 && num(l, "price") <= 15000000 && num(l, "area") >= 1000 && num(l, "area") <= 2000
                && (str(l, "bedrooms").equals("2") || str(l, "bedrooms").equals("3")) && str(l, "type").equals("Apartment"));
        // More than one expected id keeps the check meaningful: an empty result would otherwise
        // equal an empty expectation.
        assertTrue(expected.size() > 1);
        assertEquals(expected, shown(srp));

        // "4+" takes four bedrooms and more; "All Property" leaves the types open
        srp = results(filter("bhk", "[\"4+\"]", "property_type", "[\"All Property\"]"));
        assertEquals(listingIds(l -> str(l, "city").equals("Bangalore") && str(l, "intent").equals("sale")
                && num(l, "bedrooms") >= 4), shown(srp));
    }

    @Test
    public void sortsByPriceBothWays() throws Exception {
        List<String> up = shown(results(filter("sort", "{\"sortable_price\":\"ASC\"}")));
        List<String> down = shown(results(filter("sort", "{\"sortable_price\":\"DESC\"}")));
        assertTrue(up.size() > 2);
        // Starting at -1 lets the first price pass, since no price is below it; each later price
        // must not be lower than the one before.
        double last = -1;
        for (String id : up) {
            double price = num(listing(id), "price");
            assertTrue(price >= last);
            last = price;
        }
        List<String> reversed = new ArrayList<>(up);
        java.util.Collections.reverse(reversed);
        // The descending search must return exactly the ascending ids reversed.
        assertEquals(reversed, down);
    }

    @Test
    public void fewResultsAreRetriedWithTheNearbySearchAndShown() throws Exception {
        // Koramangala has one flat for sale; the 3 km search around it also finds HSR Layout's nearest
        SrpPropertyListActivity srp = results(filter("cfAreaIds", "[\"102\"]"));
        List<String> shown = shown(srp);
        assertTrue(shown.containsAll(listingIds(l -> str(l, "localityId").equals("102") && str(l, "intent").equals("sale"))));
        assertTrue(shown.contains("91000000010"));
        // The nearby banner is shown once the retry's listings have been added.
        assertEquals(View.VISIBLE, srp.findViewById(R.id.tvNearByResults).getVisibility());
    }

    @Test
    @Config(qualifiers = "h1200dp") // cards in full view in the list
    public void secondPageComesWhenTheListIsScrolledToItsEnd() throws Exception {
        // 35 more flats in Whitefield: the first page holds 30
        for (int i = 0; i < 35; i++) {
            JsonObject l = JsonParser.parseString("{intent: 'sale', cityId: '70', city: 'Bangalore', localityId: '101',"
                    + " locality: 'Whitefield', type: 'Apartment', bedrooms: '2', price: " + (5000000 + i) + ", area: 1000,"
                    + " lat: 12.97, lng: 77.75, postedBy: 'Individual'}").getAsJsonObject();
            l.addProperty("id", "98" + i);
            l.addProperty("title", "Flat " + i);
            serverArray("listings").add(l);
        }
        // Counted after the additions, so the total covers the 35 added flats plus Whitefield's
        // existing sale listings, which is more than one page of 30.
        int total = listingIds(l -> str(l, "localityId").equals("101") && str(l, "intent").equals("sale")).size();
        SrpPropertyListActivity srp = localityResults("101", "Whitefield");
        waitUntil(() -> srp.fragment instanceof SrpActivityFragment && srp.listingsResponse.size() == 30);
        assertEquals(total, srp.totalResultCount);

        // the user scrolls to the end of the list until the next page is there
        waitUntil(() -> {
            RecyclerView list = srp.findViewById(R.id.srp_new_listings_rv);
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return srp.listingsResponse.size() == total;
        });
        assertEquals(total, srp.listingsResponse.size());
    }

    @Test
    public void resultsScrollAfterTheScreenIsRecreatedOnRotation() throws Exception {
        SearchData searchData = new SearchData.Builder().isProperty(true).build();
        searchData.selectedLocationList.add(new SearchItem("area_101", "Whitefield", ""));
        Intent intent = intent(filter("cfAreaIds", "[\"101\"]"), searchData);
        // setup drives the screen through create, start, resume and visible before it is asked to
        // save its state.
        ActivityController<SrpPropertyListActivity> before = Robolectric.buildActivity(SrpPropertyListActivity.class, intent).setup();
        waitUntil(() -> before.get().fragment instanceof SrpActivityFragment && !before.get().listingsResponse.isEmpty());
        // rotation: the screen is built again from its saved state, its list fragment put back by the system
        Bundle saved = new Bundle();
        // The state is saved before the old instance is torn down, as the system does on rotation.
        before.saveInstanceState(saved).pause().stop().destroy();
        // Only create and start run with the saved state, so the list is scrolled before the new
        // instance is resumed.
        ActivityController<SrpPropertyListActivity> after = Robolectric.buildActivity(SrpPropertyListActivity.class, intent).create(saved).start();
        RecyclerView list = after.get().findViewById(R.id.srp_new_listings_rv);
        list.smoothScrollBy(0, 200);
        after.resume().visible();
        SrpPropertyListActivity srp = after.get();
        waitUntil(() -> srp.fragment instanceof SrpActivityFragment && !srp.listingsResponse.isEmpty());
        assertTrue(srp.listingsResponse.size() > 0);
    }

    @Test
    public void noResultShowsTheEmptyState() throws Exception {
        // No listing is in Pune, so the search returns nothing.
        SrpPropertyListActivity srp = results(filter("cityName", "Pune"));
        waitUntil(() -> srp.fragment instanceof NoResultFragment && srp.findViewById(R.id.post_your_requirement) != null);
        assertTrue(srp.fragment instanceof NoResultFragment);
        // The search bar stays visible above the empty state.
        assertEquals(View.VISIBLE, srp.findViewById(R.id.search_view_parent_rl_id).getVisibility());
    }

    /** The listing ids in the screen's legacy result list, with "more" before the nearby ones. */
    private static List<String> legacyShown(SrpPropertyListActivity srp) {
        List<String> ids = new ArrayList<>();
        for (ListingSearchResponse.SearchResultItemNitro item : srp.resultList) {
            // A RELEVANTLISTING card is recorded as "more" so the expected lists can mark where
            // the nearby results begin.
            if (item.getCardType() == ListingSearchResponse.CardType.RELEVANTLISTING) {
                ids.add("more");
            } else if (item.getListingId() != null) {
                ids.add(item.getListingId());
            }
        }
        return ids;
    }

    @Test
    public void crosslinkOpensTheLocalitysListingsThenTheCitysOthers() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Constructing HandleDeeplinks with the link starts the results screen from home, and
        // nextStarted then returns that intent.
        new HandleDeeplinks(home, Uri.parse("https://www.lannevel.com/bangalore/for-rent/whitefield"), false);
        SrpPropertyListActivity srp = start(SrpPropertyListActivity.class, nextStarted(home));
        List<String> rentals = listingIds(l -> str(l, "localityId").equals("101") && str(l, "intent").equals("rent"));
        // The wait needs the marker, more than five cards and the new list equal to Whitefield's
        // rentals, so the crosslink's results and the nearby round have both arrived.
        waitUntil(() -> legacyShown(srp).contains("more") && legacyShown(srp).size() > 5 && shown(srp).equals(rentals));
        // Fewer than ten rentals is the case in which the nearby search follows.
        assertTrue(rentals.size() > 0 && rentals.size() < 10);
        // few in Whitefield: the nearby search follows with the city's (first 20)
        List<String> expected = new ArrayList<>(rentals);
        expected.add("more");
        List<String> city = listingIds(l -> str(l, "city").equals("Bangalore") && str(l, "intent").equals("rent"));
        // subList up to Math.min(20, size) covers a city with fewer than 20 rentals without
        // throwing.
        expected.addAll(city.subList(0, Math.min(20, city.size())));
        assertEquals(expected, legacyShown(srp));
        assertEquals("Whitefield", srp.searchData.selectedLocationList.get(0).getName());
        // the results ask for the link's search: Whitefield's rentals, under "Rent"
        assertEquals(rentals, shown(srp));
        // The buy and rent label shows the link's intent, not the form's default.
        assertEquals("Rent", srp.tvSelectedBuyRent.getText().toString());
    }

    @Test
    public void changingBuyRentReloadsTheResultsForIt() throws Exception {
        SrpPropertyListActivity srp = localityResults("101", "Whitefield");
        List<String> sale = listingIds(l -> str(l, "localityId").equals("101") && str(l, "intent").equals("sale"));
        // retryCount 2 is awaited as well, so that the first search's rounds are over before Rent
        // is picked.
        waitUntil(() -> shown(srp).equals(sale) && srp.retryCount == 2);
        assertEquals(sale, shown(srp));

        // the user picks Rent on the results screen
        srp.spBuyRent.setSelection(1);
        List<String> rentals = listingIds(l -> str(l, "localityId").equals("101") && str(l, "intent").equals("rent"));
        waitUntil(() -> shown(srp).equals(rentals));
        assertEquals(rentals, shown(srp));
    }

    @Test
    public void theFilterOverResultsKeepsTheirLocality() throws Exception {
        SrpPropertyListActivity srp = localityResults("101", "Whitefield");
        srp.findViewById(R.id.listViewTV).performClick();
        // The filter form is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        SearchFilterActivity form = start(SearchFilterActivity.class, shadowOf(srp).getNextStartedActivityForResult().intent);
        TextView chip = form.findViewById(R.id.localityText);
        assertTrue(chip.isShown() && chip.getText().toString().equals("Whitefield"));
        form.findViewById(R.id.search_button).performClick();
        Intent again = nextStarted(form);
        // The form's new search still carries Whitefield's bare id in cfAreaIds.
        assertEquals("[\"101\"]", new JSONObject(again.getStringExtra("newListingsFilterData")).getJSONArray("cfAreaIds").toString());
        SrpPropertyListActivity results = start(SrpPropertyListActivity.class, again);
        // Waits for retryCount 2 before comparing, as the first buy and rent test does.
        waitUntil(() -> results.retryCount == 2);
        assertEquals(listingIds(l -> str(l, "localityId").equals("101") && str(l, "intent").equals("sale")), shown(results));
    }

    @Test
    public void buyRentStillSearchesAfterTheFilterOfResultsOpenedWithoutTheFormsSearch() throws Exception {
        // results opened with a filter alone, as a requirement's matches open them
        Intent intent = new Intent(LanneVel.getContext(), SrpPropertyListActivity.class)
                .putExtra("newListingsFilterData", filter().toString()).putExtra("buy_rent", "buy");
        SrpPropertyListActivity srp = start(SrpPropertyListActivity.class, intent);
        // the user looks at the filter, comes back and picks Rent
        srp.findViewById(R.id.listViewTV).performClick();
        // The filter returns RESULT_CANCELED with no data, as when the user backs out without
        // searching.
        shadowOf(srp).receiveResult(shadowOf(srp).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        srp.spBuyRent.setSelection(1);
        List<String> rentals = listingIds(l -> str(l, "city").equals("Bangalore") && str(l, "intent").equals("rent"));
        waitUntil(() -> shown(srp).equals(rentals));
        assertEquals(rentals, shown(srp));
    }

    @Test
    public void searchFormsReturnReloadsTheListThenTheNearbyOnes() throws Exception {
        SrpPropertyListActivity srp = localityResults("102", "Koramangala");
        // the user opens the search form from the list and searches
        srp.findViewById(R.id.listViewTV).performClick();
        // RESULT_OK with no data reloads the list from the screen's own filter, and then the
        // nearby ones follow.
        shadowOf(srp).receiveResult(shadowOf(srp).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitUntil(() -> legacyShown(srp).contains("more") && legacyShown(srp).size() > 3);
        List<String> expected = listingIds(l -> str(l, "localityId").equals("102") && str(l, "intent").equals("sale"));
        expected.add("more");
        List<String> city = listingIds(l -> str(l, "city").equals("Bangalore") && str(l, "intent").equals("sale"));
        // The city's first 20 sale listings follow the marker, or all of them if there are fewer.
        expected.addAll(city.subList(0, Math.min(20, city.size())));
        assertEquals(expected, legacyShown(srp));
    }

    private static JsonObject listing(String id) {
        for (com.google.gson.JsonElement e : serverArray("listings")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        // An unknown id fails the test with that id as the message.
        throw new AssertionError(id);
    }
}
