package com.lannevel.parser.nitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lannevel.LanneVel;
import com.lannevel.components.SearchItem;
import com.lannevel.helper.SearchParams;
import com.lannevel.network.HttpConnection;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.RequirementDetailData;
import com.lannevel.parser.googlegeo.GoogleDirections;
import com.lannevel.parser.googlegeo.GooglePlaces;
import com.lannevel.parser.googlegeo.LocationGeoDataResponse;
import com.lannevel.parser.googlegeo.Northeast_;
import com.lannevel.parser.googlegeo.Southwest_;
import com.lannevel.parser.googlegeo.Viewport;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.State;
import com.lannevel.stubserver.StubServer;
import com.lannevel.views.post.FetchAutoSuggest;
import com.google.android.gms.maps.model.LatLng;
import com.lannovel.android.network.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy network interface against the stand-in server, one family of calls a test, as the
 * callers' handlers receive the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CFNetworkInterfaceTest {

    private Context context;
    private State state;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        state = StubServer.ensureStarted().state();
        state.reset();
    }

    @Test
    public void autoSuggestFindsTheCitysLocalitiesAndProjects() {
        Recorder all = new Recorder();
        CFNetworkInterface.getAutoSuggestion(all, "white", "70");
        List<SearchItem> items = CfJsonParser.getLocationAutoSuggestList((Response) all.await(HttpConnection.DID_SUCCEED), FetchAutoSuggest.ALL);
        assertEquals(1, items.size());
        assertEquals("area_101", items.get(0).getId());
        assertEquals(SearchItem.SearchType.localities, items.get(0).getType());

        Recorder apartments = new Recorder();
        CFNetworkInterface.getApartmentSuggestion(context, apartments, null, "lake", "Bangalore");
        List<SearchItem> projects = CfJsonParser.getApartmentSuggestList((String) apartments.await(HttpConnection.DID_SUCCEED));
        assertEquals("apartment_482914", projects.get(0).getId());
        assertEquals("Hebbal", projects.get(0).getSecondaryName());
    }

    @Test
    public void shortlistKeepsTheUsersBookmarks() throws Exception {
        logIn("5001");
        Recorder add = new Recorder();
        CFNetworkInterface.makeBookmarkSetting(context, add, new String[]{"L-1", "L-2"}, new String[]{"482913"}, true);
        assertEquals(1, new JSONObject(((String[]) add.await(HttpConnection.DID_SUCCEED))[1]).getJSONObject("add").getInt("status"));
        Recorder remove = new Recorder();
        CFNetworkInterface.makeBookmarkSetting(context, remove, new String[]{"L-1"}, null, false);
        remove.await(HttpConnection.DID_SUCCEED);

        Recorder shortlist = new Recorder();
        CFNetworkInterface.getShortList(context, shortlist);
        assertEquals(Arrays.asList("482913", "L-2"),
                CfJsonParser.ParseGetShortListResponse(((String[]) shortlist.await(HttpConnection.DID_SUCCEED))[1]));
    }

    @Test
    public void postedRequirementIsListedThenDeleted() throws Exception {
        logIn("5001");
        Recorder post = new Recorder();
        CFNetworkInterface.PostRequirement(context, post, "Asha Rao", "asha@example.com", "9876543210", "sale", "Bangalore",
                new ArrayList<>(Collections.singletonList(new SearchItem("area_101", "Whitefield", null))),
                new ArrayList<>(Collections.singletonList("Apartment")), new ArrayList<>(Collections.singletonList(2)),
                5000000, 9000000, 0, null, "test", true, "91");
        JSONObject posted = new JSONObject(((String[]) post.await(HttpConnection.DID_SUCCEED))[1]);
        String poolId = posted.getJSONArray("pool_id").getString(0);

        List<RequirementDetailData> listed = requirements();
        assertEquals(1, listed.size());
        assertEquals(poolId, listed.get(0).mPoolId);

        Recorder delete = new Recorder();
        CFNetworkInterface.DeletePostedRequirementListing(context, delete, poolId, "row");
        Object[] deleted = (Object[]) delete.await(HttpConnection.DID_SUCCEED);
        assertEquals("row", deleted[2]);
        assertEquals(1, new JSONObject((String) deleted[1]).getJSONObject("status").getInt(poolId));
        assertTrue(requirements().isEmpty());
    }

    @Test
    public void mapShowsThePointsInsideTheViewAndTheLocalityBoundary() {
        SearchParams projects = new SearchParams(true);
        projects.cityName = "Bangalore";
        Map<Integer, MapDataPointsPage> pages = new HashMap<>();
        pages.put(9, new MapDataPointsPage());
        Recorder points = new Recorder();
        CFNetworkInterface.fetchMapPoints(projects, new Viewport(new Southwest_(12.95, 77.73), new Northeast_(12.99, 77.77)), pages, points);
        assertTrue(pages.isEmpty());
        MapDataPointsPage page = (MapDataPointsPage) points.await(258);
        assertEquals(1, page.getResultCount());
        assertEquals("482913", page.getResults().get(0).getProjectId());

        Recorder polygon = new Recorder();
        CFNetworkInterface.getPolygon("area_101", polygon);
        assertEquals(4, ((MapPolygon) polygon.await(257)).getPoints().size());
        Recorder cached = new Recorder();
        CFNetworkInterface.getPolygon("area_101", cached);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(257), cached.codes());
    }

    @Test
    public void placesDirectionsAndGeocodeComeFromTheStandIn() {
        Recorder places = new Recorder();
        CFNetworkInterface.fetchGooglePlaces(places, "atm", 12.9698, 77.7500);
        GooglePlaces atms = (GooglePlaces) places.await(HttpConnection.DID_SUCCEED);
        assertEquals(1, atms.getResults().size());
        assertEquals("SBI ATM Whitefield", atms.getResults().get(0).getName());

        Recorder route = new Recorder();
        CFNetworkInterface.fetchGoogleDirection(route, "12.9698,77.75", "12.968,77.7485");
        GoogleDirections directions = (GoogleDirections) route.await(HttpConnection.DID_SUCCEED);
        GoogleDirections.Route first = directions.getRoutes().get(0);
        assertEquals(258, first.getLegs().get(0).getDistance().getValue(), 1);
        List<LatLng> line = directions.decodePoly(first.getOverviewPolyline().getPoints());
        assertEquals(12.968, line.get(1).latitude, 1e-5);

        Recorder geocode = new Recorder();
        CFNetworkInterface.getGeoCodeForLocality("whitefield, bangalore", geocode);
        LocationGeoDataResponse located = (LocationGeoDataResponse) geocode.await(259);
        assertTrue(located.getResults().get(0).IsSublocaityType());
        assertEquals(12.9578, located.getResults().get(0).getGeometry().getViewport().getSouthwest().getLat(), 1e-6);
    }

    @Test
    public void refusedAndUnreachableRequestsReachTheErrorPath() throws Exception {
        Recorder refused = new Recorder();
        CFNetworkInterface.VerifyUserDetails(context, "Asha", "asha@example.com", "12345", "91", false, false, refused);
        JSONObject answer = new JSONObject((String) refused.await(HttpConnection.DID_SUCCEED));
        assertEquals("Mobile Number is invalid", answer.getJSONObject("error").getJSONArray("message").getString(0));

        String base = LanneVel.LANNOVEL_REALESTATE_BASE_URL;
        LanneVel.LANNOVEL_REALESTATE_BASE_URL = "http://127.0.0.1:1/";
        try {
            Recorder unreachable = new Recorder();
            CFNetworkInterface.DeletePostedPropertyListing(context, unreachable, "L-1", "row");
            Object[] error = (Object[]) unreachable.await(HttpConnection.DID_ERROR);
            assertNotNull(error[1]);
            assertEquals("row", error[2]);
        } finally {
            LanneVel.LANNOVEL_REALESTATE_BASE_URL = base;
        }
    }

    private List<RequirementDetailData> requirements() {
        Recorder list = new Recorder();
        CFNetworkInterface.GetRequirementDetail(context, list, null, true);
        return CfJsonParser.ParseRequirementDetailResponse(((String[]) list.await(HttpConnection.DID_SUCCEED))[1]);
    }

    /** A session of the stand-in's user, as logging in leaves it in the settings. */
    private void logIn(String userId) {
        state.object("sessions").addProperty("token-" + userId, userId);
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_authorization_token, "token-" + userId);
    }

    /** A handler that keeps what it receives. */
    static class Recorder extends Handler {
        private final List<Message> messages = new ArrayList<>();

        Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            messages.add(Message.obtain(msg));
        }

        List<Integer> codes() {
            List<Integer> codes = new ArrayList<>();
            for (Message m : messages) {
                codes.add(m.what);
            }
            return codes;
        }

        /** The payload of the answer, after DID_START; fails on another answer or after 10 s. */
        Object await(int what) {
            long end = System.currentTimeMillis() + 10_000;
            while (messages.size() < 2) {
                assertTrue("no answer", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertEquals(Arrays.asList(HttpConnection.DID_START, what), codes());
            return messages.get(1).obj;
        }
    }
}
