package com.lannevel.search;

import static com.lannevel.search.SearchTestSupport.listingIds;
import static com.lannevel.search.SearchTestSupport.num;
import static com.lannevel.search.SearchTestSupport.serverArray;
import static com.lannevel.search.SearchTestSupport.start;
import static com.lannevel.search.SearchTestSupport.str;
import static com.lannevel.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.parser.SrPNewListingSearchResponse;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        SearchTestSupport.setUp();
    }

    /** The filter the search form sends for a Bangalore purchase, with the given fields on top. */
    private static JSONObject filter(String... keysAndValues) throws Exception {
        JSONObject f = new JSONObject("{cityName: 'Bangalore', adType: 'buy', minPrice: '', maxPrice: '', areaMin: '', areaMax: '',"
                + " bhk: [], property_type: [], userType: [], amenities: [], cfFurnished: [], dataSource: 'CF',"
                + " cfAdStyleCount: [{adStyle: 'BASE', size: 30, from: 0}]}");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String v = keysAndValues[i + 1];
            f.put(keysAndValues[i], v.startsWith("[") ? new JSONArray(v) : v.startsWith("{") ? new JSONObject(v) : v);
        }
        return f;
    }

    private static SrpPropertyListActivity results(JSONObject filter) {
        Intent intent = new Intent(LanneVel.getContext(), SrpPropertyListActivity.class);
        intent.putExtra("newListingsFilterData", filter.toString());
        // as the search form opens it
        intent.putExtra("search data object", new SearchData.Builder().isProperty(true)
                .isBuy(!"rent".equals(filter.optString("adType"))).build());
        intent.putExtra("buy_rent", filter.optString("adType"));
        SrpPropertyListActivity srp = start(SrpPropertyListActivity.class, intent);
        waitUntil(() -> srp.fragment instanceof SrpActivityFragment || srp.fragment instanceof NoResultFragment);
        // the nearby retry may still be answering
        SearchTestSupport.settle();
        return srp;
    }

    private static List<String> shown(SrpPropertyListActivity srp) {
        List<String> ids = new ArrayList<>();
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
        double last = -1;
        for (String id : up) {
            double price = num(listing(id), "price");
            assertTrue(price >= last);
            last = price;
        }
        List<String> reversed = new ArrayList<>(up);
        java.util.Collections.reverse(reversed);
        assertEquals(reversed, down);
    }

    @Test
    public void fewResultsAreRetriedWithTheNearbySearchAndShown() throws Exception {
        // Koramangala has one flat for sale; the 3 km search around it also finds HSR Layout's nearest
        SrpPropertyListActivity srp = results(filter("cfAreaIds", "[\"102\"]"));
        List<String> shown = shown(srp);
        assertTrue(shown.containsAll(listingIds(l -> str(l, "localityId").equals("102") && str(l, "intent").equals("sale"))));
        assertTrue(shown.contains("9100010"));
        assertEquals(View.VISIBLE, srp.findViewById(R.id.tvNearByResults).getVisibility());
    }

    @Test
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
        SrpPropertyListActivity srp = results(filter("cfAreaIds", "[\"101\"]"));
        int total = listingIds(l -> str(l, "localityId").equals("101") && str(l, "intent").equals("sale")).size();
        assertEquals(30, srp.listingsResponse.size());
        assertEquals(total, srp.totalResultCount);

        RecyclerView list = srp.findViewById(R.id.srp_new_listings_rv);
        list.scrollToPosition(29);
        SearchTestSupport.settle();
        // a drag that ends with the last card in view
        java.lang.reflect.Method scrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        scrollState.setAccessible(true);
        System.out.println("DEBUGRV h=" + list.getHeight() + " children=" + list.getChildCount() + " last="
                + ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition()
                + " count=" + list.getAdapter().getItemCount() + " frag=" + srp.fragment);
        scrollState.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        scrollState.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> srp.listingsResponse.size() == total);
        assertEquals(total, srp.listingsResponse.size());
    }

    @Test
    public void noResultShowsTheEmptyState() throws Exception {
        SrpPropertyListActivity srp = results(filter("cityName", "Pune"));
        waitUntil(() -> srp.fragment instanceof NoResultFragment && srp.findViewById(R.id.post_your_requirement) != null);
        assertTrue(srp.fragment instanceof NoResultFragment);
        assertEquals(View.VISIBLE, srp.findViewById(R.id.search_view_parent_rl_id).getVisibility());
    }

    private static JsonObject listing(String id) {
        for (com.google.gson.JsonElement e : serverArray("listings")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }
}
