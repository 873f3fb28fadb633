/*
 * Tests the map screens, where the map draws nothing and pins are read back from it. A map
 * fragment's GoogleMap is obtained through ShadowSupportMapFragment.mapOf, and StandInMap reports
 * its markers and lines and can tap a marker. Each test computes the expected pins from the
 * server's listing data, starts MapFragmentActivity2, LocationMapActivity or PropertyLocationMap
 * with a search or coordinates, waits for markers and then compares positions, the result count
 * and the slides in the pager beside the map. The location permission is granted before every test
 * and revoked in one of them.
 */
package com.lannevel.search;

import static com.lannevel.search.SearchTestSupport.listingIds;
import static com.lannevel.search.SearchTestSupport.nextStarted;
import static com.lannevel.search.SearchTestSupport.serverArray;
import static com.lannevel.search.SearchTestSupport.start;
import static com.lannevel.search.SearchTestSupport.str;
import static com.lannevel.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannevel.LanneVel;
import com.lannevel.LocationMapActivity;
import com.lannevel.MapFragmentActivity2;
import com.lannevel.PropertyLocationMap;
import com.lannevel.R;
import com.lannevel.components.SearchItem;
import com.lannevel.helper.CfUtility;
import com.lannevel.launch.ShadowSupportMapFragment;
import com.lannevel.launch.StandInMap;
import com.lannevel.ui.PagerContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The map screens (the map draws nothing here): their data calls, the pins and the list beside the map. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Before
    public void setUp() {
        SearchTestSupport.setUp();
        // Fine location is granted for every test so the screens do not stop at a permission
        // request; the last test denies it again to cover that path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static GoogleMap map(FragmentActivity screen, int fragment) {
        // The map fragment is looked up by its layout id in the screen's support fragment manager
        // and its GoogleMap is taken through the shadow, which may be null before the map is
        // ready.
        return ShadowSupportMapFragment.mapOf((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(fragment));
    }

    private static List<LatLng> markers(FragmentActivity screen, int fragment) {
        GoogleMap map = map(screen, fragment);
        // Returns an empty list while the map is still null, so waitUntil conditions can poll with
        // isEmpty without a null check of their own.
        return map == null ? Collections.emptyList() : StandInMap.markers(map);
    }

    /** The texts of the slides beside the map that show a listing. */
    private static Set<String> listingSlides(ViewPager pager) {
        // Reads only the slides the pager currently has as children, so the set can hold fewer
        // entries than there are results.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View slide = pager.getChildAt(i);
            TextView bhk = slide.findViewById(R.id.bhkInfoTextView);
            // A slide counts as a listing only when its listing layout is visible and its bedroom
            // text is filled in; other slides and unbound ones are skipped.
            if (slide.findViewById(R.id.nitroLayout).getVisibility() == View.VISIBLE && bhk.getText().length() > 0) {
                shown.add(bhk.getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void mapResultsPinTheCitysListingsWithTheirSlidesBesideTheMap() {
        // The expected set is the city's sale listings, which is what the screen searches when
        // started with no search extra.
        List<String> ids = listingIds(l -> str(l, "city").equals("Bangalore") && str(l, "intent").equals("sale"));
        List<LatLng> points = new ArrayList<>();
        Set<String> bedrooms = new HashSet<>();
        for (JsonElement e : serverArray("listings")) {
            JsonObject listing = e.getAsJsonObject();
            if (ids.contains(str(listing, "id"))) {
                points.add(new LatLng(listing.get("lat").getAsDouble(), listing.get("lng").getAsDouble()));
                // Built in the slide's own format, so a listing with bedrooms "3" gives "3 BHK".
                bedrooms.add(str(listing, "bedrooms") + " BHK");
            }
        }
        MapFragmentActivity2 screen = start(MapFragmentActivity2.class, new Intent());
        TextView count = screen.findViewById(R.id.resultTV);
        ViewPager pager = ((PagerContainer) screen.findViewById(R.id.pager_container)).getViewPager();
        waitUntil(() -> !listingSlides(pager).isEmpty());

        // The count label is the number of matching ids followed by " results", for example "12
        // results".
        assertEquals(ids.size() + " results", count.getText().toString());
        // containsAll, not equals, so the check only requires every matching listing to be pinned.
        assertTrue(markers(screen, R.id.map).containsAll(points));
        // The slides shown must be a subset of the expected bedroom texts, since the pager holds
        // only some of its pages at a time.
        assertTrue(bedrooms.containsAll(listingSlides(pager)));
    }

    @Test
    public void mapResultsPinTheSearchTheyAreGiven() {
        // as the search form opens the map: rent in Koramangala
        SearchData rent = new SearchData.Builder().isProperty(true).isBuy(false).build();
        rent.selectedLocationList.add(new SearchItem("area_102", "Koramangala", ""));
        List<LatLng> points = new ArrayList<>();
        for (JsonElement e : serverArray("listings")) {
            JsonObject l = e.getAsJsonObject();
            // The server keys localities without the prefix, so "area_102" on the search matches
            // localityId "102" in the data.
            if (str(l, "localityId").equals("102") && str(l, "intent").equals("rent")) {
                points.add(new LatLng(l.get("lat").getAsDouble(), l.get("lng").getAsDouble()));
            }
        }
        MapFragmentActivity2 screen = start(MapFragmentActivity2.class, new Intent().putExtra("search data object", rent));
        waitUntil(() -> !markers(screen, R.id.map).isEmpty());
        // equals on lists also checks order, so the pins must come in the same order as the
        // matching entries of the server data.
        assertEquals(points, markers(screen, R.id.map));
    }

    @Test
    public void theListBesideTheMapKeepsTheSearchItIsGiven() {
        SearchData rent = new SearchData.Builder().isProperty(true).isBuy(false).build();
        rent.selectedLocationList.add(new SearchItem("area_102", "Koramangala", ""));
        MapFragmentActivity2 screen = start(MapFragmentActivity2.class, new Intent().putExtra("search data object", rent));
        // On the map screen this button opens the list screen, passing on the search it was given.
        screen.findViewById(R.id.searchOnActionBar).performClick();
        Intent list = nextStarted(screen);
        assertEquals(SrpPropertyListActivity.class.getName(), list.getComponent().getClassName());
        SearchData kept = list.getParcelableExtra("search data object");
        assertEquals("area_102", kept.selectedLocationList.get(0).getId());
    }

    @Test
    public void projectResultsMapPinsTheirLocalitysProjects() {
        // isProperty(false) makes this a project search, so the project results screen opens the
        // map with project pins.
        SearchData hsr = new SearchData.Builder().isProperty(false).build();
        hsr.selectedLocationList.add(new SearchItem("area_103", "HSR Layout", ""));
        SrpProjectListActivity srp = start(SrpProjectListActivity.class, new Intent().putExtra("search data object", hsr));
        srp.findViewById(R.id.searchOnActionBar).performClick();
        MapFragmentActivity2 screen = start(MapFragmentActivity2.class, nextStarted(srp));
        waitUntil(() -> !markers(screen, R.id.map).isEmpty());
        // Urban Nest, the seed's one project in HSR Layout
        assertEquals(Collections.singletonList(new LatLng(12.915, 77.63)), markers(screen, R.id.map));

        // its slide beside the map opens the project
        ViewPager pager = ((PagerContainer) screen.findViewById(R.id.pager_container)).getViewPager();
        // The slide's tag under R.id.OBJECT is set once the slide is bound to its project;
        // clicking before then would open nothing.
        waitUntil(() -> pager.getChildCount() > 0 && pager.getChildAt(0).findViewById(R.id.project_snippet).getTag(R.id.OBJECT) != null);
        pager.getChildAt(0).findViewById(R.id.project_snippet).performClick();
        assertEquals("482915", nextStarted(screen).getStringExtra("project_listing"));
        // ... and its shortlist box shortlists it
        pager.getChildAt(0).findViewById(R.id.shortlistCheckBox).performClick();
        // With no signed-in user in the test, the shortlist is checked under the id
        // "default_user_id".
        assertTrue(CfUtility.isShortlistedProject(LanneVel.getContext(), "default_user_id", "482915"));
    }

    @Test
    public void nearbyPlacesArePinnedAndATappedOneGetsItsRoute() {
        LatLng whitefield = new LatLng(12.9698, 77.75);
        LatLng busStand = new LatLng(12.9716, 77.751);
        // LONGTITUDE is the screen's own constant name, used as it is spelled.
        Intent intent = new Intent().putExtra(LocationMapActivity.LATITUDE, whitefield.latitude)
                .putExtra(LocationMapActivity.LONGTITUDE, whitefield.longitude);
        LocationMapActivity screen = start(LocationMapActivity.class, intent);
        // the first category (bus stops) is asked for as the tabs come up
        waitUntil(() -> markers(screen, R.id.detail_mapfragment).contains(busStand));
        GoogleMap map = map(screen, R.id.detail_mapfragment);
        // Besides the nearby places, the map pins the centre point it was given.
        assertTrue(StandInMap.markers(map).contains(whitefield));

        StandInMap.tapMarker(map, busStand);
        waitUntil(() -> !StandInMap.lines(map).isEmpty());
        List<LatLng> route = StandInMap.lines(map).get(0);
        // the route's line comes encoded to five decimals
        assertEquals(whitefield.latitude, route.get(0).latitude, 1e-5);
        assertEquals(whitefield.longitude, route.get(0).longitude, 1e-5);
        assertEquals(busStand.latitude, route.get(route.size() - 1).latitude, 1e-5);
        assertEquals(busStand.longitude, route.get(route.size() - 1).longitude, 1e-5);
        // The direction button is expected to be shown once a route is drawn.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.directionButton).getVisibility());
    }

    @Test
    public void thePropertysPinIsWhereItsCoordinatesSay() {
        LatLng at = new LatLng(12.9712, 77.7499);
        Intent intent = new Intent().putExtra("center_lat", at.latitude).putExtra("center_long", at.longitude).putExtra("address", "Whitefield");
        PropertyLocationMap screen = start(PropertyLocationMap.class, intent);
        waitUntil(() -> !markers(screen, R.id.detail_mapfragment).isEmpty());
        assertEquals(Collections.singletonList(at), markers(screen, R.id.detail_mapfragment));
        // The camera is expected to be centred on the very coordinates given in "center_lat" and
        // "center_long".
        assertEquals(at, map(screen, R.id.detail_mapfragment).getCameraPosition().target);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void thePropertysPinShowsWithoutTheLocationPermission() {
        // Revokes the permission granted in setUp, so the pin is checked without location access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LatLng at = new LatLng(12.9712, 77.7499);
        Intent intent = new Intent().putExtra("center_lat", at.latitude).putExtra("center_long", at.longitude).putExtra("address", "Whitefield");
        PropertyLocationMap screen = start(PropertyLocationMap.class, intent);
        waitUntil(() -> !markers(screen, R.id.detail_mapfragment).isEmpty());
        assertEquals(Collections.singletonList(at), markers(screen, R.id.detail_mapfragment));
    }
}
