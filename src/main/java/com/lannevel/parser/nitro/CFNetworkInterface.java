/*
 * Every public call builds a query or form with params and hands it on. It goes to get (a signed
 * GET reported as DID_SUCCEED), to post (an unsigned form POST reported as DID_SUCCEED) or
 * straight to send with one of the map codes. send is the one place a request is made: it stamps
 * the time, adds the headers and auth token, runs the request and lets a Payload turn the answer
 * into the message. The map calls also fill MapCacheData inside their payloads, and getPolygon
 * reads that cache before asking again.
 */
package com.lannevel.parser.nitro;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.lannevel.EnquireNowAndSiteVisitResponse;
import com.lannevel.GsonRequest;
import com.lannevel.LanneVel;
import com.lannevel.components.CfConstants;
import com.lannevel.components.SearchItem;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.SearchParams;
import com.lannevel.logging.Logger;
import com.lannevel.network.HttpConnection;
import com.lannevel.parser.googlegeo.Viewport;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.android.gms.maps.model.LatLng;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.api.QdpTokenManager;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;

/**
 * The legacy network interface: each call sends one request to the backend's "api/" paths (or its
 * geodata paths) off the UI thread and reports to the given Handler. A handler gets DID_START (0)
 * first, then DID_ERROR (1) with {timestamp, message} (or {timestamp, message, user object}), or
 * the call's success code with the payload its callers read: the response text, {timestamp,
 * response text}, {timestamp, response text, user object}, the Response itself, or the parsed
 * answer. A null handler sends the request and reports nothing.
 */
public class CFNetworkInterface {

    private static final String TAG = CFNetworkInterface.class.getSimpleName();

    // MapFragmentActivity2's message codes.
    private static final int POLYGON_UPDATED = 257;
    private static final int FIRST_PAGE_INSIDE_POLYGON_FETCHED = 258;
    private static final int LOCATION_GEOCODE_FETCHED = 259;
    private static final int FETCHED_LISTING_DATA = 260;
    private static final int FETCHED_PROJECT_DATA = 261;
    /** Map points asked for in one page. */
    private static final int MAP_POINTS_PAGE_SIZE = 500;

    /**
     * A URL on the backend's base, from a pattern filled with String.format.
     */
    public static class RequestUrl {
        private final String pattern;

        RequestUrl(String pattern) {
            this.pattern = pattern;
        }

        /**
         * Locale.US keeps numbers in ASCII digits with a dot on every device. Example:
         * GOOGLE_STATIC_IMAGE_URL.getRequestUrl(12.97, 77.59, 600, 300, 15) gives the base
         * followed by "maps/api/staticmap?center=12.97,77.59&size=600x300&zoom=15"; a double in a
         * %d slot throws IllegalFormatConversionException.
         */
        public String getRequestUrl(Object... args) {
            // A query passed as an argument is copied in as it is, so percent escapes in it are
            // not read as format codes.
            return LanneVel.LANNOVEL_REALESTATE_BASE_URL + String.format(Locale.US, pattern, args);
        }
    }

    /** Listing (or, with search_entity=project, project) search; the argument is a query starting with "&". */
    public static final RequestUrl MAP_LISTINGS_URL = new RequestUrl("api/listings?%s");
    /** Static map image: latitude, longitude, width, height, zoom. */
    public static final RequestUrl GOOGLE_STATIC_IMAGE_URL = new RequestUrl("maps/api/staticmap?center=%s,%s&size=%dx%d&zoom=%d");

    /** What a handler gets from a successful answer. */
    private interface Payload {
        Object from(String timeStamp, Response<String> response);
    }

    /**
     * These cover the plain cases; calls that parse the body or add a user object pass their own
     * lambda.
     */
    private static final Payload TEXT = (timeStamp, response) -> response.getBody();
    private static final Payload TIMESTAMPED = (timeStamp, response) -> new String[]{timeStamp, response.getBody()};
    private static final Payload RESPONSE = (timeStamp, response) -> response;

    // ---------------------------------------------------------------- transport

    private static String encode(Object value) {
        try {
            // A null value becomes an empty string, so params writes "name=" rather than
            // "name=null".
            return value == null ? "" : URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw text is not
            // reached.
            return String.valueOf(value);
        }
    }

    /**
     * Joins name/value pairs into "a=1&b=2", encoding each value.
     */
    private static String params(Object... namesAndValues) {
        StringBuilder query = new StringBuilder();
        // Stepping by two pairs each even slot with the next one, and an odd trailing name with no
        // value is dropped. Example: params("term", "green park", "city_id", 7) gives
        // "term=green+park&city_id=7".
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            // Only values are encoded; names such as "area_ids[]" go out as written, brackets
            // included.
            query.append(query.length() > 0 ? "&" : "").append(namesAndValues[i]).append('=').append(encode(namesAndValues[i + 1]));
        }
        return query.toString();
    }

    /**
     * The backend URL of path with query, signed as the app signs its queries (timestamp and sign).
     */
    private static String signedUrl(String path, String query) {
        // Spaces are escaped before signing, so the sign covers the text the server receives;
        // encoded values already carry "+" for spaces, so this only affects raw text from callers.
        query = query.replace(" ", "%20");
        String url = LanneVel.LANNOVEL_REALESTATE_BASE_URL + path + "?";
        // The sign covers the URL and query only; timestamp and sign are appended after it is
        // computed.
        String sign = HttpConnection.getSign(url, query);
        return url + query + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + sign;
    }

    private static void send(Method method, String url, String form, final Handler handler, final int what,
                             final Object userData, final Payload payload) {
        // Taken once, before the request, so the success and error messages of one call carry the
        // same timestamp.
        final String timeStamp = String.valueOf(CfUtility.getTimeStamp());
        if (handler != null) {
            // Queued before the request is even built, so on the handler it always comes before
            // the outcome message.
            handler.sendMessage(Message.obtain(handler, HttpConnection.DID_START));
        }
        // The auth token is read again on every call, so a sign-in or sign-out applies to the next
        // request.
        LannovelRequest.Builder builder = new LannovelRequest.Builder()
                .setMethod(method)
                .setUrl(url.replace(" ", "%20"))
                .addHeaders(getHeader(getAuthToken(LanneVel.getContext())))
                .setQDP(false);
        if (form != null) {
            // Only posts carry a body, sent as URL-encoded form content, which matches what params
            // produces.
            builder.setBody(form.getBytes()).setContentType(CfConstants.FORM_URLENCODED_CONTENT_TYPE);
        }
        builder.build().execute(new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                // The payload runs only when there is a handler, so the caching done inside the
                // map payloads below is skipped for a null handler.
                if (handler != null) {
                    handler.sendMessage(Message.obtain(handler, what, payload.from(timeStamp, response)));
                }
            }

            @Override
            public void onError(NetworkException e) {
                // The server's error body is preferred over the exception message; when neither
                // exists, String.valueOf yields the text "null".
                String message = e.getResponse() != null && e.getResponse().getBody() != null
                        ? String.valueOf(e.getResponse().getBody()) : String.valueOf(e.getMessage());
                Logger.e(TAG, "request failed: " + message);
                if (handler != null) {
                    // With userData the message is an Object[] of three, otherwise a String[] of
                    // two, so a handler must check which it got before casting.
                    handler.sendMessage(Message.obtain(handler, HttpConnection.DID_ERROR, userData != null
                            ? new Object[]{timeStamp, message, userData} : new String[]{timeStamp, message}));
                }
            }
        }, new ToStringResponseBodyConverter());
    }

    private static void get(String path, String query, Handler handler, Payload payload) {
        // GETs are always signed and always reported as DID_SUCCEED.
        send(Method.GET, signedUrl(path, query), null, handler, HttpConnection.DID_SUCCEED, null, payload);
    }

    private static void post(String path, String form, Handler handler, Object userData, Payload payload) {
        // Posts go to the plain URL with no timestamp or sign, and the form travels in the body.
        send(Method.POST, LanneVel.LANNOVEL_REALESTATE_BASE_URL + path, form, handler, HttpConnection.DID_SUCCEED, userData, payload);
    }

    /** The signed-in user, whose email and mobile scope the user's own data. */
    private static String user() {
        // Reads the global user on every call, so userDetailsGlobal must be set before any
        // user-scoped call; a missing email or mobile goes out empty.
        return params("email", LanneVel.userDetailsGlobal.getUserEmail(), "mobile", LanneVel.userDetailsGlobal.getUserMobile());
    }

    private static String join(String[] values) {
        StringBuilder joined = new StringBuilder();
        // A null array joins to an empty string. Example: {"12", "40"} gives "12,40".
        for (int i = 0; values != null && i < values.length; i++) {
            joined.append(i > 0 ? "," : "").append(values[i]);
        }
        return joined.toString();
    }

    // ---------------------------------------------------------------- headers and credentials

    /**
     * The legacy headers (user agent, device id, uuid) plus the user's auth token when there is one.
     */
    public static Map<String, String> getHeader(String authToken) {
        Map<String, String> headers = VolleyNetworkUtils.getHeaderInfo();
        // The token is added only when it has text, so a signed-out user's requests go without
        // auth_token.
        if (authToken != null && authToken.length() > 0) {
            headers.put("auth_token", authToken);
        }
        return headers;
    }

    public static String getAuthToken(Context context) {
        return new HeaderInfo().getAuthToken();
    }

    /**
     * Fetches new QDP credentials (after a 401).
     */
    public static void getQDPCredentials() {
        QdpTokenManager.getInstance().generateToken();
    }

    /**
     * A blocking GET whose JSON answer is parsed into clazz; call get() off the main thread.
     */
    public static <T> Future<T> getFuture(String url, Class<T> clazz) {
        // The future is both the success and the error listener, so get() returns the parsed
        // object or throws an ExecutionException wrapping the Volley error.
        RequestFuture<T> future = RequestFuture.newFuture();
        // Added to the app-wide queue with spaces escaped and no signing.
        LanneVel.getRequestQueue().add(new GsonRequest<T>(Request.Method.GET, CfJsonParser.gson, url.replace(" ", "%20"), clazz,
                getHeader(getAuthToken(LanneVel.getContext())), future, future));
        return future;
    }

    // ---------------------------------------------------------------- suggestions

    /** Localities, projects and builders of a city whose names match text. */
    public static void getAutoSuggestion(Handler handler, String text, String cityId) {
        get("api/autoSuggest", params("term", text, "city_id", cityId), handler, RESPONSE);
    }

    /** Localities of a city (by name) whose names match text. */
    public static void getLocationSuggestion(Context context, Handler handler, Object userData, String text, String cityName) {
        get("api/autoSuggest", params("term", text, "city", cityName, "entity", "locality"), handler, RESPONSE);
    }

    /** Projects (apartments) of a city whose names match text, as "name~@#locality id@#locality@#city|id" strings. */
    public static void getApartmentSuggestion(Context context, Handler handler, Object userData, String text, String cityName) {
        get("api/apartmentSuggest", params("term", text, "city", cityName), handler, TEXT);
    }

    /** The top localities of the cities in query ("&city[]=..."). */
    public static void fetchTopSuggestionsForLocality(String query, Handler handler) {
        get("api/topLocalities", query.substring(1), handler,
                (timeStamp, response) -> CfJsonParser.parseTopLocalitySuggestions(response.getBody()));
    }

    // ---------------------------------------------------------------- account

    public static void logoutUser(Context context, Handler handler, String authToken) {
        // The token ended is the one passed in, not the one getHeader takes from HeaderInfo.
        post("api/logout", params("auth_token", authToken), handler, null, TEXT);
    }

    public static void getUserDetails(Context context, Handler handler, Object userData) {
        get("api/userDetails", user(), handler, TEXT);
    }

    /**
     * Sends the user's details; the answer says whether the mobile is verified, else a code is sent to it.
     */
    public static void VerifyUserDetails(Context context, String name, String email, String mobile, String isdCode,
                                         boolean sendMessage, boolean isChangeNumber, Handler handler) {
        // Booleans go out as the text "true" or "false" through String.valueOf.
        post("api/verifyUser", params("name", name, "email", email, "mobile", mobile, "isd_code", isdCode,
                "send_message", sendMessage, "change_number", isChangeNumber), handler, null, TEXT);
    }

    /**
     * Checks a verification code; false when there is no code or mobile to send.
     */
    public static boolean VerifyMobileCode(Context context, String email, String mobile, String code, String isdCode, Handler handler) {
        // Returns before anything is sent, so on false the handler gets no message at all, not
        // even DID_START.
        if (code == null || code.isEmpty() || mobile == null || mobile.isEmpty()) {
            return false;
        }
        post("api/verifyMobile", params("email", email, "mobile", mobile, "code", code, "isd_code", isdCode), handler, null, TIMESTAMPED);
        return true;
    }

    // ---------------------------------------------------------------- shortlist

    /**
     * Adds (or removes) listings and projects to the user's shortlist.
     */
    public static void makeBookmarkSetting(Context context, Handler handler, String[] listingIds, String[] projectIds, boolean add) {
        // Both id lists go as comma-joined strings, and a null list sends an empty value. Example:
        // listing ids {"7", "9"} with no projects and add give the user fields plus
        // "&listing_ids=7%2C9&project_ids=&action=add".
        post("api/bookmark", user() + "&" + params("listing_ids", join(listingIds), "project_ids", join(projectIds),
                "action", add ? "add" : "remove"), handler, null, TIMESTAMPED);
    }

    public static void getShortList(Context context, Handler handler) {
        get("api/bookmark", user(), handler, TIMESTAMPED);
    }

    // ---------------------------------------------------------------- search and details

    public static void getNitroPropertyList(String query, Handler handler, Context context) {
        // Sent through send directly, so unlike get() no timestamp or sign is added.
        send(Method.GET, MAP_LISTINGS_URL.getRequestUrl(query), null, handler, HttpConnection.DID_SUCCEED, null, TEXT);
    }

    /** The same search widened to nearby areas, for similar properties. */
    public static void getRelevantPropertyList(String query, Handler handler) {
        // Appends the flag to the caller's query; the request is otherwise the same as
        // getNitroPropertyList.
        send(Method.GET, MAP_LISTINGS_URL.getRequestUrl(query + "&relevant=true"), null, handler, HttpConnection.DID_SUCCEED, null, TEXT);
    }

    /**
     * Project results: url is either a search query (starting with "&") or a whole URL (a collection's projects).
     */
    public static void getProjectList(Context context, String url, Handler handler, Object listener) {
        // Example: "&city=Pune&page=2" becomes the base plus "api/projects?city=Pune&page=2" with
        // the leading "&" dropped, while a value starting with "http" is used unchanged. An empty
        // url throws StringIndexOutOfBoundsException, and neither form is signed.
        send(Method.GET, url.startsWith("http") ? url : LanneVel.LANNOVEL_REALESTATE_BASE_URL + "api/projects?" + url.substring(1),
                null, handler, HttpConnection.DID_SUCCEED, null, TEXT);
    }

    /**
     * The entity value picks the property page, and the body is parsed with the shared
     * CfJsonParser.gson before it reaches the handler.
     */
    public static void getCrosslinkPageResultsForProperties(String query, Handler handler) {
        get("api/crosslink", query + "&entity=property", handler,
                (timeStamp, response) -> CfJsonParser.gson.fromJson(response.getBody(), CrosslinkPropertyPageResponse.class));
    }

    public static void getCrosslinkPageResultsForProjects(String query, Handler handler) {
        get("api/crosslink", query + "&entity=project", handler,
                (timeStamp, response) -> CfJsonParser.gson.fromJson(response.getBody(), CrosslinkProjectPageResponse.class));
    }

    /**
     * A signed GET by listing id; the handler gets the raw text to parse itself.
     */
    public static void getPropertyDetails(Handler handler, String listingId, Context context, boolean isFromSearch) {
        get("api/listing", params("listing_id", listingId), handler, TEXT);
    }

    public static void getProjectDetails(Handler handler, String projectId, Context context) {
        get("api/project", params("project_id", projectId), handler, TEXT);
    }

    public static void getCollectionsForCity(String city, Handler handler) {
        get("api/collections", params("city", city), handler, TEXT);
    }

    // ---------------------------------------------------------------- contact

    /**
     * Asks for a listing owner's number; the handler gets {timestamp, answer, callType}.
     */
    public static void SendVCIrequest(String listingId, String name, String email, String mobile, String isdCode,
                                      boolean allowBrokerCall, Handler handler, boolean callType) {
        // callType also serves as userData, so success and error messages both carry it as their
        // third element; being a boolean, it is never null.
        post("api/contactInfo", params("listing_id", listingId, "name", name, "email", email, "mobile", mobile,
                "isd_code", isdCode, "allow_broker_call", allowBrokerCall), handler, callType,
                (timeStamp, response) -> new Object[]{timeStamp, response.getBody(), callType});
    }

    public static void reportListing(String listingId, String name, String email, String mobile, String comment,
                                     String source, String reasonId, Handler handler) {
        post("api/reportListing", params("listing_id", listingId, "name", name, "email", email, "mobile", mobile,
                "comment", comment, "source", source, "reason_id", reasonId), handler, null, TEXT);
    }

    /**
     * A site visit (or, with enquire, an enquiry) for a project; params is the seeker's query starting with "&".
     * The handler gets {answer, userData}.
     */
    public static void siteVisit(Context context, Handler handler, String params, Object userData, String message, boolean enquire) {
        // params(...) here still calls the helper, because the String parameter of the same name
        // does not hide a method. The seeker's query loses its first character and the two extra
        // fields follow it. userData appears only in the success payload; post gets null, so an
        // error reaches the handler as {timestamp, message}.
        post("api/siteVisit", params.substring(1) + "&" + params("message", message, "enquire", enquire), handler, null,
                (timeStamp, response) -> new Object[]{CfJsonParser.gson.fromJson(response.getBody(), EnquireNowAndSiteVisitResponse.class), userData});
    }

    // ---------------------------------------------------------------- requirements and posted properties

    public static void PostRequirement(Context context, Handler handler, String name, String email, String mobile,
                                       String intent, String city, List<SearchItem> locations, List<String> propertyTypes,
                                       List<Integer> bedrooms, int minBudget, int maxBudget, int agentConnect,
                                       String requirementId, String source, boolean isMobileVerified, String isdCode) {
        // Scalar fields come first; integers and booleans go out through String.valueOf.
        StringBuilder form = new StringBuilder(params("name", name, "email", email, "mobile", mobile, "isd_code", isdCode,
                "type", intent, "city", city, "min_inr", minBudget, "max_inr", maxBudget, "agent_connect", agentConnect,
                "pool_id", requirementId, "source", source, "is_mobile_verified", isMobileVerified));
        // Each list entry repeats its name, so the server reads arrays, and null lists are skipped
        // by the loop tests. Example: bedrooms [2, 3] add "&num_bedrooms%5B%5D"-free text
        // "&num_bedrooms[]=2&num_bedrooms[]=3".
        for (int i = 0; locations != null && i < locations.size(); i++) {
            form.append('&').append(params("area_ids[]", locations.get(i).getId(), "areas[]", locations.get(i).getName()));
        }
        for (int i = 0; propertyTypes != null && i < propertyTypes.size(); i++) {
            form.append('&').append(params("house_type[]", propertyTypes.get(i)));
        }
        for (int i = 0; bedrooms != null && i < bedrooms.size(); i++) {
            form.append('&').append(params("num_bedrooms[]", bedrooms.get(i)));
        }
        // Answered as {timestamp, text}.
        post("api/postRequirement", form.toString(), handler, null, TIMESTAMPED);
    }

    public static void EditMobileInPostedRequirement(Context context, Handler handler, String mobile, String poolId,
                                                     String source, boolean isMobileVerified, String isdCode) {
        post("api/editRequirementMobile", params("mobile", mobile, "pool_id", poolId, "source", source,
                "is_mobile_verified", isMobileVerified, "isd_code", isdCode), handler, null, TEXT);
    }

    public static void GetRequirementDetail(Context context, Handler handler, Object userData, boolean all) {
        get("api/requirements", user(), handler, TIMESTAMPED);
    }

    public static void DeletePostedRequirementListing(Context context, Handler handler, String poolId, Object view) {
        // view goes along as userData, so success gives {timestamp, text, view} and an error
        // {timestamp, message, view}.
        post("api/deleteRequirement", user() + "&" + params("pool_id", poolId), handler, view,
                (timeStamp, response) -> new Object[]{timeStamp, response.getBody(), view});
    }

    public static void GetPostedProperties(Context context, Handler handler) {
        get("api/postedProperties", user(), handler, TIMESTAMPED);
    }

    public static void DeletePostedPropertyListing(Context context, Handler handler, String listingId, Object view) {
        post("api/deleteProperty", user() + "&" + params("listing_id", listingId), handler, view,
                (timeStamp, response) -> new Object[]{timeStamp, response.getBody(), view});
    }

    // ---------------------------------------------------------------- maps

    /**
     * The first page of points of the search inside viewport; the page map is emptied first.
     */
    public static void fetchMapPoints(SearchParams searchParams, Viewport viewport, Map<Integer, MapDataPointsPage> mapDataPages, Handler handler) {
        // Clearing first drops the pages of an earlier viewport before the new first page arrives.
        MapCacheData.clearMapDataPoints(mapDataPages);
        // Asks for page 1 of MAP_POINTS_PAGE_SIZE points; the built query loses its first
        // character after "?", is not signed and is reported with
        // FIRST_PAGE_INSIDE_POLYGON_FETCHED.
        send(Method.GET, LanneVel.LANNOVEL_REALESTATE_BASE_URL + "api/mapPoints?"
                        + searchParams.prepareUriForMapSearch(MAP_POINTS_PAGE_SIZE, 1, 0, viewport).substring(1),
                null, handler, FIRST_PAGE_INSIDE_POLYGON_FETCHED, null,
                (timeStamp, response) -> CfJsonParser.gson.fromJson(response.getBody(), MapDataPointsPage.class));
    }

    /** Details of the listings shown on the map, kept in MapCacheData. */
    public static void fetchDataForListingMapElements(String query, Handler handler) {
        send(Method.GET, MAP_LISTINGS_URL.getRequestUrl(query), null, handler, FETCHED_LISTING_DATA, null,
                (timeStamp, response) -> {
                    // A failed parse leaves the cache untouched, but the null is still delivered
                    // to the handler.
                    ListingSearchResponse listings = CfJsonParser.parseListingSearchResponse(response.getBody());
                    if (listings != null) {
                        MapCacheData.addPropertySRPItems(listings.getResults());
                    }
                    return listings;
                });
    }

    /** Details of the projects shown on the map, kept in MapCacheData. */
    public static void fetchDataForProjectMapElements(String query, Handler handler) {
        send(Method.GET, MAP_LISTINGS_URL.getRequestUrl(query), null, handler, FETCHED_PROJECT_DATA, null,
                (timeStamp, response) -> {
                    // Works like the listing call above, caching projects instead.
                    ProjectListResponse projects = CfJsonParser.parseProjectListResponse(response.getBody());
                    if (projects != null) {
                        MapCacheData.addProjectSRPItems(projects.getResults());
                    }
                    return projects;
                });
    }

    /** A locality's boundary, kept in MapCacheData once fetched. */
    public static void getPolygon(final String localityId, Handler handler) {
        // Keyed by locality id; a hit is answered at once without DID_START, but only when there
        // is a handler to receive it.
        MapPolygon cached = MapCacheData.getMapsPolygonData().get(localityId);
        if (cached != null && handler != null) {
            handler.sendMessage(Message.obtain(handler, POLYGON_UPDATED, cached));
            return;
        }
        // Signed like get(), but reported with POLYGON_UPDATED.
        send(Method.GET, signedUrl("api/polygon", params("area_id", localityId)), null, handler, POLYGON_UPDATED, null,
                (timeStamp, response) -> {
                    MapPolygon polygon = CfJsonParser.parseMapPolygon(response.getBody());
                    if (polygon != null) {
                        // A boundary that fails to parse is not cached, so the next call asks the
                        // server again.
                        MapCacheData.getMapsPolygonData().put(localityId, polygon);
                    }
                    return polygon;
                });
    }

    public static void getGeoCodeForLocality(String address, Handler handler) {
        // Signed like get(), but reported with LOCATION_GEOCODE_FETCHED and parsed before
        // delivery; getLatLongFromGoogle asks the same path and passes on the raw text with
        // DID_SUCCEED.
        send(Method.GET, signedUrl("maps/api/geocode/json", params("address", address)), null, handler, LOCATION_GEOCODE_FETCHED, null,
                (timeStamp, response) -> CfJsonParser.parseLocationGeoData(response.getBody()));
    }

    /** The geocode answer for an address. */
    public static void getLatLongFromGoogle(Handler handler, Context context, String address) {
        get("maps/api/geocode/json", params("address", address), handler, TEXT);
    }

    /** The reverse geocode answer (the address) for a point. */
    public static void getAddressFromGoogle(Handler handler, Context context, LatLng latLng) {
        get("maps/api/geocode/json", params("latlng", latLng.latitude + "," + latLng.longitude), handler, TEXT);
    }

    /** A listed property's location, as "[lat, lng]". */
    public static void getGeoCodebyPropertyID(Context context, Handler handler, String propertyId) {
        get("api/geocode", params("property_id", propertyId), handler, TIMESTAMPED);
    }

    /** Places of a type (e.g. "atm") within 6 km of a point. */
    public static void fetchGooglePlaces(Handler handler, String placeType, double latitude, double longitude) {
        get("maps/api/place/nearbysearch/json", params("location", latitude + "," + longitude, "radius", 6000, "type", placeType),
                handler, (timeStamp, response) -> CfJsonParser.parseGooglePlaces(response.getBody()));
    }

    /** The route between two "lat,lng" points. */
    public static void fetchGoogleDirection(Handler handler, String origin, String destination) {
        get("maps/api/directions/json", params("origin", origin, "destination", destination), handler,
                (timeStamp, response) -> CfJsonParser.parseDirectionResponse(response.getBody()));
    }

    // ---------------------------------------------------------------- home

    public static void getDailyStatsOnSplashScreen(Handler handler) {
        get("api/dailyStats", "", handler, TEXT);
    }

    /**
     * Reads the saved city name at call time, so a city change applies to the next call.
     */
    public static void getAdsOnHomePage(Handler handler) {
        get("api/homeAds", params("city", CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_city_name)),
                handler, TEXT);
    }

    // ---------------------------------------------------------------- device tokens

    private static String device() {
        // The device id comes from saved settings on every call and scopes all the token requests
        // below.
        return params("device_id", CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_device_id));
    }

    /** Whether the backend holds a valid Google Now token for this device (status 1) or not (0). */
    public static void checkGoogleNowToken(Context context, Handler handler) {
        get("api/googleNowToken", device(), handler, TIMESTAMPED);
    }

    public static void updateGoogleNowToken(Context context, Handler handler, String token) {
        // Device id first, then the token, posted unsigned like every post here.
        post("api/googleNowToken", device() + "&" + params("token", token), handler, null, TIMESTAMPED);
    }

    public static void revokeGoogleToken(Context context, String token, Handler handler) {
        post("api/revokeGoogleNowToken", device() + "&" + params("token", token), handler, null, TIMESTAMPED);
    }

    /**
     * Posts body (JSON) to a push subscription URL, on the calling thread; a failure is only logged.
     */
    public static void doGCMAction(String url, JSONObject body) {
        // Runs on the calling thread, and Android rejects network use on the main thread, so
        // callers must be on a background thread.
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // setDoOutput(true) makes HttpURLConnection send the request as a POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
                // getResponseCode completes the exchange and reads the status, which is only
                // logged.
                Logger.d(TAG, "doGCMAction answered " + connection.getResponseCode());
            } finally {
                // Runs in finally, so the connection is released even when writing or reading
                // throws.
                connection.disconnect();
            }
        } catch (IOException e) {
            // MalformedURLException is an IOException and is logged here too, while a null body
            // throws NullPointerException to the caller.
            Logger.e(TAG, "doGCMAction failed " + e.getMessage());
        }
    }
}
