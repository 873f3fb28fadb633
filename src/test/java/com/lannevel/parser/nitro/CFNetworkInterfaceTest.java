/*
 * Exercises the network-interface calls against the stub server, one family of calls per test.
 * Each call is given a Recorder as its handler, Recorder.await drives the main looper until the
 * answer arrives, and the payload goes through the app's own parsers before it is checked. A few
 * families are driven through the screens that make the calls, and their outcome is read from
 * toasts, adapters or started intents. setUp resets the server state before every test. logIn
 * writes a session into that state and the matching token into the app settings, so any call that
 * needs a user must come after it.
 */
package com.lannevel.parser.nitro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.AutoCompleteTextView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.CollectionActivity;
import com.lannevel.EnquireNowAndSiteVisitResponse;
import com.lannevel.LanneVel;
import com.lannevel.MapFragmentActivity2;
import com.lannevel.R;
import com.lannevel.components.SearchItem;
import com.lannevel.contact.CtaInfo;
import com.lannevel.gcm.GCMRegistration;
import com.lannevel.helper.SearchParams;
import com.lannevel.network.HttpConnection;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.HomePageAds;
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
import com.lannevel.search.SearchProjectList;
import com.lannevel.views.post.FetchAutoSuggest;
import com.lannevel.views.post.PostRequirementActivity;
import com.lannovel.android.network.Response;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy network interface against the stand-in server, one family of calls a test: through
 * the screens where they make the calls (post requirement, collections), else as the callers' handlers receive the
 * answers.
 */
@RunWith(RobolectricTestRunner.class)
public class CFNetworkInterfaceTest {

    private Context context;
    /**
     * The stub server's mutable data: tests seed it before a call and read it afterwards to see
     * what the call stored.
     */
    private State state;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // LanneVel.onTerminate clears Picasso's cache, which takes its context from this provider
        Robolectric.setupContentProvider(PicassoProvider.class);
        // reset() drops whatever earlier tests stored, so every test starts from the same server
        // data; counts such as a single posted requirement or a single contact request depend on
        // that.
        state = StubServer.ensureStarted().state();
        state.reset();
    }

    @Test
    public void requirementFormSuggestsTheCitysLocalities() {
        PostRequirementActivity form = requirementForm();
        AutoCompleteTextView locality = form.findViewById(R.id.localityTextView);
        // Setting the text one letter at a time mimics typing; idle() then runs the looper so the
        // suggestion answers reach the field's adapter, which holds one locality for the
        // three-letter prefix.
        locality.setText("w");
        locality.setText("wh");
        locality.setText("whi");
        idle();
        assertEquals(1, locality.getAdapter().getCount());
        assertEquals("area_101", ((SearchItem) locality.getAdapter().getItem(0)).getId());

        Recorder apartments = new Recorder();
        CFNetworkInterface.getApartmentSuggestion(context, apartments, null, "lake", "Bangalore");
        // getApartmentSuggestion delivers its payload as a String, while getLocationSuggestion
        // below delivers a Response, so each payload takes a different cast and its own parser.
        List<SearchItem> projects = CfJsonParser.getApartmentSuggestList((String) apartments.await(HttpConnection.DID_SUCCEED));
        assertEquals("apartment_482914", projects.get(0).getId());
        assertEquals("Hebbal", projects.get(0).getSecondaryName());

        // the search form's locality field: localities only, no projects
        Recorder localities = new Recorder();
        CFNetworkInterface.getLocationSuggestion(context, localities, null, "e", "Bangalore");
        // For the prefix "e" the answer holds exactly the two localities area_101 and area_104,
        // which is why both the ids and the size are checked.
        List<SearchItem> areas = CfJsonParser.getLocationAutoSuggestList((Response) localities.await(HttpConnection.DID_SUCCEED), FetchAutoSuggest.ALL);
        assertEquals(Arrays.asList("area_101", "area_104"), Arrays.asList(areas.get(0).getId(), areas.get(1).getId()));
        assertEquals(2, areas.size());
    }

    @Test
    public void shortlistKeepsTheUsersBookmarks() throws Exception {
        logIn("5001");
        Recorder add = new Recorder();
        // Adds two listings and one project in a single call; the answer is a String array whose
        // second element is the JSON body, where the test expects add.status to be 1.
        CFNetworkInterface.makeBookmarkSetting(context, add, new String[]{"L-1", "L-2"}, new String[]{"482913"}, true);
        assertEquals(1, new JSONObject(((String[]) add.await(HttpConnection.DID_SUCCEED))[1]).getJSONObject("add").getInt("status"));
        Recorder remove = new Recorder();
        // Removing only L-1 leaves project 482913 and listing L-2, so the shortlist must come back
        // as exactly those two ids in that order.
        CFNetworkInterface.makeBookmarkSetting(context, remove, new String[]{"L-1"}, null, false);
        remove.await(HttpConnection.DID_SUCCEED);

        Recorder shortlist = new Recorder();
        CFNetworkInterface.getShortList(context, shortlist);
        assertEquals(Arrays.asList("482913", "L-2"),
                CfJsonParser.ParseGetShortListResponse(((String[]) shortlist.await(HttpConnection.DID_SUCCEED))[1]));
    }

    @Test
    public void postedRequirementIsListedThenDeleted() throws Exception {
        // The requirement is tied to user 5001's session, and requirements() later reads it back
        // through the same session.
        logIn("5001");
        PostRequirementActivity form = requirementForm();
        post(form, "9876543210");
        // Both the toast and isFinishing are checked, because post() only waits until some toast
        // appears.
        assertEquals("Requirement Successfully Posted", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        List<RequirementDetailData> listed = requirements();
        assertEquals(1, listed.size());
        assertNotNull(listed.get(0).mAddedOn);
        String poolId = listed.get(0).mPoolId;
        Recorder delete = new Recorder();
        // The last argument comes back unchanged as the third element of the answer array, so a
        // caller can tell which row the answer belongs to.
        CFNetworkInterface.DeletePostedRequirementListing(context, delete, poolId, "row");
        Object[] deleted = (Object[]) delete.await(HttpConnection.DID_SUCCEED);
        assertEquals("row", deleted[2]);
        // The status object maps the deleted pool id to 1.
        assertEquals(1, new JSONObject((String) deleted[1]).getJSONObject("status").getInt(poolId));
        // Listing again after the delete shows that the server really dropped the requirement.
        assertTrue(requirements().isEmpty());
    }

    @Test
    public void mapShowsThePointsInsideTheViewAndTheLocalityBoundary() {
        SearchParams projects = new SearchParams(true);
        projects.cityName = "Bangalore";
        Map<Integer, MapDataPointsPage> pages = new HashMap<>();
        // The page cached under key 9 is already gone when the call returns, because
        // fetchMapPoints empties the caller's page map before any answer arrives.
        pages.put(9, new MapDataPointsPage());
        Recorder points = new Recorder();
        // The box spans latitudes 12.95 to 12.99 and longitudes 77.73 to 77.77, and holds one
        // project, 482913.
        CFNetworkInterface.fetchMapPoints(projects, new Viewport(new Southwest_(12.95, 77.73), new Northeast_(12.99, 77.77)), pages, points);
        assertTrue(pages.isEmpty());
        // This call reports with FIRST_PAGE_INSIDE_POLYGON_FETCHED rather than DID_SUCCEED, but
        // still sends DID_START first, which is what await expects.
        MapDataPointsPage page = (MapDataPointsPage) points.await(MapFragmentActivity2.FIRST_PAGE_INSIDE_POLYGON_FETCHED);
        assertEquals(1, page.getResultCount());
        assertEquals("482913", page.getResults().get(0).getProjectId());

        Recorder polygon = new Recorder();
        CFNetworkInterface.getPolygon("area_101", polygon);
        assertEquals(4, ((MapPolygon) polygon.await(MapFragmentActivity2.POLYGON_UPDATED)).getPoints().size());
        // A second request for the same area yields POLYGON_UPDATED with no DID_START before it,
        // so nothing is fetched; await needs two messages, so the codes are read directly after
        // one idle.
        Recorder cached = new Recorder();
        CFNetworkInterface.getPolygon("area_101", cached);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(MapFragmentActivity2.POLYGON_UPDATED), cached.codes());
    }

    @Test
    public void placesDirectionsAndGeocodeComeFromTheStandIn() {
        Recorder places = new Recorder();
        CFNetworkInterface.fetchGooglePlaces(places, "atm", 12.9698, 77.7500);
        GooglePlaces atms = (GooglePlaces) places.await(HttpConnection.DID_SUCCEED);
        assertEquals(1, atms.getResults().size());
        assertEquals("SBI ATM Whitefield", atms.getResults().get(0).getName());

        Recorder route = new Recorder();
        // The route runs from 12.9698,77.75 to 12.968,77.7485; the first leg's distance must be
        // 258 within a tolerance of 1.
        CFNetworkInterface.fetchGoogleDirection(route, "12.9698,77.75", "12.968,77.7485");
        GoogleDirections directions = (GoogleDirections) route.await(HttpConnection.DID_SUCCEED);
        GoogleDirections.Route first = directions.getRoutes().get(0);
        assertEquals(258, first.getLegs().get(0).getDistance().getValue(), 1);
        // decodePoly turns the encoded overview polyline into points, and the second point has the
        // destination's latitude 12.968.
        List<LatLng> line = directions.decodePoly(first.getOverviewPolyline().getPoints());
        assertEquals(12.968, line.get(1).latitude, 1e-5);

        Recorder geocode = new Recorder();
        CFNetworkInterface.getGeoCodeForLocality("whitefield, bangalore", geocode);
        // The geocode answer comes with LOCATION_GEOCODE_FETCHED; its first result is of
        // sublocality type, and its viewport's southwest corner is at latitude 12.9578.
        LocationGeoDataResponse located = (LocationGeoDataResponse) geocode.await(MapFragmentActivity2.LOCATION_GEOCODE_FETCHED);
        assertTrue(located.getResults().get(0).IsSublocaityType());
        assertEquals(12.9578, located.getResults().get(0).getGeometry().getViewport().getSouthwest().getLat(), 1e-6);
    }

    @Test
    public void refusedAndUnreachableRequestsShowTheFormsMessages() {
        PostRequirementActivity form = requirementForm();
        // A five-digit mobile number ends in the form's invalid-number toast.
        post(form, "12345");
        assertEquals("Mobile Number is invalid", ShadowToast.getTextOfLatestToast());

        String base = LanneVel.LANNOVEL_REALESTATE_BASE_URL;
        // Nothing listens on port 1 of the loopback address, so the connection fails and the form
        // shows its failure toast; the base URL is a static field shared by all tests, so finally
        // restores it even when the assertion fails.
        LanneVel.LANNOVEL_REALESTATE_BASE_URL = "http://127.0.0.1:1/";
        try {
            post(form, "9876543210");
            assertEquals("Requirement posting failed", ShadowToast.getTextOfLatestToast());
        } finally {
            LanneVel.LANNOVEL_REALESTATE_BASE_URL = base;
        }
    }

    @Test
    public void userDetailsAreTheSessionUsersOnly() {
        Recorder nobody = new Recorder();
        // Without logIn no session token is stored, and the parser returns null for the answer.
        CFNetworkInterface.getUserDetails(context, nobody, null);
        assertNull(CfJsonParser.CfJsonParseUserDetails((String) nobody.await(HttpConnection.DID_SUCCEED)));

        logIn("5001");
        Recorder details = new Recorder();
        CFNetworkInterface.getUserDetails(context, details, null);
        String[] user = CfJsonParser.CfJsonParseUserDetails((String) details.await(HttpConnection.DID_SUCCEED));
        // The parsed array holds the email at index 0, the name at 1 and the mobile number at 2.
        assertEquals(Arrays.asList("asha@example.com", "Asha Rao", "9876543210"), Arrays.asList(user[0], user[1], user[2]));
    }

    @Test
    public void ownersNumberGoesToVerifiedSeekersAndReportsAndSiteVisitsAreKept() {
        Recorder call = new Recorder();
        // The answer array carries the JSON body at index 1 and a boolean at index 2, false for
        // this call; a status of 1 comes with the owner's contact number.
        CFNetworkInterface.SendVCIrequest("91000000001", "Asha Rao", "asha@example.com", "9876543210", "91", false, call, false);
        Object[] answer = (Object[]) call.await(HttpConnection.DID_SUCCEED);
        CtaInfo owner = CfJsonParser.CfJsonParseCtaInfo((String) answer[1]);
        assertEquals(1, owner.getStatus());
        assertEquals("8040001000", owner.getContactInfo().getContact_mobile());
        assertEquals(false, answer[2]);
        Recorder unverified = new Recorder();
        CFNetworkInterface.SendVCIrequest("91000000001", "Ravi Kumar", "ravi@example.com", "9123456780", "91", false, unverified, true);
        // The second seeker comes back with a false verification status, and after both calls the
        // server holds a single contact request.
        assertFalse(CfJsonParser.CfJsonParseCtaInfo((String) ((Object[]) unverified.await(HttpConnection.DID_SUCCEED))[1]).getVerificationStatus());
        assertEquals(1, state.array("contactRequests").size());

        Recorder report = new Recorder();
        // The server stores the report with the listing id and the reason id "3" as sent.
        CFNetworkInterface.reportListing("91000000001", "Asha Rao", "asha@example.com", "9876543210", "", "mobile_app", "3", report);
        report.await(HttpConnection.DID_SUCCEED);
        JsonObject reported = state.array("listingReports").get(0).getAsJsonObject();
        assertEquals("91000000001", reported.get("listing_id").getAsString());
        assertEquals("3", reported.get("reason_id").getAsString());

        Recorder visit = new Recorder();
        // siteVisit takes its fields as a query-string fragment that starts with '&'; the parsed
        // response comes back at index 0 and the tag "row" at index 1.
        CFNetworkInterface.siteVisit(context, visit, "&seeker_name=Asha Rao&seeker_email=asha@example.com&seeker_mobile=9876543210"
                + "&seeker_isd_code=91&seeker_intent=sale&city=Bangalore&prop_id=482913&seeker_city=Bangalore&sitevisit_consent=true", "row", null, false);
        Object[] visited = (Object[]) visit.await(HttpConnection.DID_SUCCEED);
        assertEquals("success", ((EnquireNowAndSiteVisitResponse) visited[0]).getStatus());
        assertFalse(((EnquireNowAndSiteVisitResponse) visited[0]).getData().getShowVerificationForm());
        assertEquals("row", visited[1]);
        assertEquals("482913", state.array("siteVisits").get(0).getAsJsonObject().get("prop_id").getAsString());
    }

    @Test
    public void collectionsScreenShowsTheCitysCollections() {
        // The collections screen loads the collections of the city stored in the settings.
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_city_name, "Bangalore");
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycle_view);
        // The collections load off the main thread, so the looper is driven until the grid gets an
        // adapter, failing after 10 s.
        long end = System.currentTimeMillis() + 10_000;
        while (grid.getAdapter() == null) {
            assertTrue("no collections", System.currentTimeMillis() < end);
            idle();
        }
        // two collections and the footer
        assertEquals(3, grid.getAdapter().getItemCount());

        // a collection opens its projects
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frameLayout).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        // Clicking the first collection starts the project list with that collection's id, 9001,
        // as an extra.
        assertEquals("9001", open.getStringExtra("collectionID"));
        SearchProjectList projects = Robolectric.buildActivity(SearchProjectList.class, open).setup().get();
        ListView list = projects.findViewById(R.id.project_item_list_view);
        end = System.currentTimeMillis() + 10_000;
        while (list.getAdapter() == null) {
            assertTrue("no projects", System.currentTimeMillis() < end);
            idle();
        }
        // the collection's two projects, above the list's footer
        assertEquals(2, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void homeBannersAreTheCitysAds() {
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_city_name, "Bangalore");
        Recorder ads = new Recorder();
        CFNetworkInterface.getAdsOnHomePage(ads);
        // The parser from this package is named in full because the imported
        // com.lannevel.parser.CfJsonParser shadows it.
        HomePageAds banners = com.lannevel.parser.nitro.CfJsonParser.parseHomePageAds((String) ads.await(HttpConnection.DID_SUCCEED));
        assertEquals(1, banners.getResult().length);
    }

    @Test
    public void mapElementsAreCachedAndPointsGeocoded() {
        SearchParams sale = new SearchParams(false);
        sale.cityName = "Bangalore";
        Recorder listings = new Recorder();
        // The listing answer is also stored in MapCacheData under the listing's id, so the lookup
        // right after it makes no further call.
        CFNetworkInterface.fetchDataForListingMapElements(sale.prepareUriForListindIds("91000000001"), listings);
        assertEquals(1, ((ListingSearchResponse) listings.await(MapFragmentActivity2.FETCHED_LISTING_DATA)).getResults().size());
        assertEquals("91000000001", MapCacheData.getSearchResultItemNitroData("91000000001").getListingId());

        SearchParams projects = new SearchParams(true);
        projects.cityName = "Bangalore";
        // Restricting the project search to the single item apartment_482914 makes the one-result
        // page contain that project, which is then cached under 482914.
        projects.updateLocationList(new ArrayList<>(Collections.singletonList(new SearchItem("apartment_482914", null, null))), false, false);
        Recorder project = new Recorder();
        CFNetworkInterface.fetchDataForProjectMapElements(projects.prepareListUrI(1, 1), project);
        assertEquals(1, ((ProjectListResponse) project.await(MapFragmentActivity2.FETCHED_PROJECT_DATA)).getResults().size());
        assertEquals("Lake View Residency", MapCacheData.getProjectData("482914").getName());

        // the listing form's map: a listed property's point, then the address of a point
        Recorder point = new Recorder();
        CFNetworkInterface.getGeoCodebyPropertyID(context, point, "91000000001");
        // The point of listing 91000000001 is parsed from the body at index 1 of the answer and
        // then reverse-geocoded into an address.
        LatLng at = CfJsonParser.parseGetGeoCodeResponseForProject(((String[]) point.await(HttpConnection.DID_SUCCEED))[1]);
        assertEquals(12.9712, at.latitude, 1e-6);
        Recorder address = new Recorder();
        CFNetworkInterface.getAddressFromGoogle(address, null, at);
        assertEquals("Whitefield, Bangalore", CfJsonParser.parseAddressFromGoogle((String) address.await(HttpConnection.DID_SUCCEED)));
    }

    @Test
    public void googleNowTokenIsCheckedThenRevoked() throws Exception {
        // checkGoogleNowToken finds the token through the stored device id; revoking now-1
        // afterwards removes that device's entry from the server state.
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_device_id, "device-9");
        state.object("googleNowTokens").addProperty("device-9", "now-1");
        Recorder check = new Recorder();
        CFNetworkInterface.checkGoogleNowToken(context, check);
        assertEquals(1, new JSONObject(((String[]) check.await(HttpConnection.DID_SUCCEED))[1]).getInt("status"));

        Recorder revoke = new Recorder();
        CFNetworkInterface.revokeGoogleToken(context, "now-1", revoke);
        assertEquals(1, new JSONObject(((String[]) revoke.await(HttpConnection.DID_SUCCEED))[1]).getInt("status"));
        assertFalse(state.object("googleNowTokens").has("device-9"));
    }

    @Test
    public void pushRegistrationIsSubscribedThenUnsubscribed() throws Exception {
        // The registration id and the installed version code are stored under the keys that
        // GCMRegistration reads, and commit() writes them synchronously before the call.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(GCMRegistration.PROPERTY_REG_ID, "reg-1")
                .putInt("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode).commit();
        // The server state is read right after this call with no looper run, so the subscription
        // is stored during the call itself.
        GCMRegistration.sendRegistrationIdToBackend("asha@example.com");
        JsonObject subscription = state.array("pushSubscriptions").get(0).getAsJsonObject();
        assertEquals("asha@example.com", subscription.get("user").getAsString());
        assertEquals("reg-1", subscription.get("token").getAsString());

        GCMRegistration.unsubscribeRegistrationIdFromBackend("asha@example.com");
        assertEquals(0, state.array("pushSubscriptions").size());
    }

    /** The post-requirement screen for Bangalore, its top localities loaded. */
    private PostRequirementActivity requirementForm() {
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_city_name, "Bangalore");
        PostRequirementActivity form = Robolectric.buildActivity(PostRequirementActivity.class).setup().get();
        // idle() lets the form's first requests, such as the city's top localities, answer before
        // the form is used.
        idle();
        return form;
    }

    /** Posts a sale requirement for a 2 BHK apartment in Whitefield as the form does, and waits for its answer. */
    private static void post(PostRequirementActivity form, String mobile) {
        // Clearing earlier toasts makes the loop below wait for this post's own answer and not for
        // a toast left over from an earlier post.
        ShadowToast.reset();
        // The form's own handler receives the answer, so the toasts and finishing seen afterwards
        // are the form's real reactions; the budget runs from 5,000,000 to 9,000,000.
        CFNetworkInterface.PostRequirement(form, form.postRequirementPostHandler, "Asha Rao", "asha@example.com", mobile, "sale", "Bangalore",
                new ArrayList<>(Collections.singletonList(new SearchItem("area_101", "Whitefield", null))),
                new ArrayList<>(Collections.singletonList("Apartment")), new ArrayList<>(Collections.singletonList(2)),
                5000000, 9000000, 0, null, "test", true, "91");
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getTextOfLatestToast() == null) {
            assertTrue("no answer", System.currentTimeMillis() < end);
            idle();
        }
    }

    private static void idle() {
        // Runs the tasks already posted, then sleeps 20 ms so background network threads get time
        // to post their answers.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private List<RequirementDetailData> requirements() {
        Recorder list = new Recorder();
        // The requirements of the logged-in user are read back; the JSON body is at index 1 of the
        // answer.
        CFNetworkInterface.GetRequirementDetail(context, list, null, true);
        return CfJsonParser.ParseRequirementDetailResponse(((String[]) list.await(HttpConnection.DID_SUCCEED))[1]);
    }

    /** A session of the stand-in's user, as logging in leaves it in the settings. */
    private void logIn(String userId) {
        // The server resolves the user from this token, so "token-5001" acts as user 5001.
        state.object("sessions").addProperty("token-" + userId, userId);
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_authorization_token, "token-" + userId);
    }

    /** A handler that keeps what it receives. */
    static class Recorder extends Handler {
        /**
         * Received messages in arrival order; await and codes both read this list.
         */
        private final List<Message> messages = new ArrayList<>();

        Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message once handleMessage returns, so a copy is kept instead
            // of msg itself.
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
            // A call sends DID_START and then its result, so two messages mean the answer has
            // arrived.
            while (messages.size() < 2) {
                assertTrue("no answer", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            // Any other sequence, such as a failure code in place of what or an extra message that
            // came early, fails here.
            assertEquals(Arrays.asList(HttpConnection.DID_START, what), codes());
            return messages.get(1).obj;
        }
    }
}
