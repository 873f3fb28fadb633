/*
 * Builds LannovelRequest objects for the app's listing, project, user, image and OTP endpoints,
 * and sends none of them itself. A builder passes a MINOR_URL path to getUrl, which picks a base
 * from the LanneVel constants and the isProd flag. The builder then either appends a query string
 * or serializes a JSON body for POST. In many GET builders that query is signed through
 * HttpConnection.getSign and followed by a timestamp. Header maps come from
 * addHeadersForRealEstate, addHeadersWithEventName or getMediaHeaders, each rebuilt on every call.
 * getUrl and addHeadersWithEventName switch on the MINOR_URL constants, so a new path needs a
 * getUrl case before any builder can route it.
 */
package com.lannevel.network;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lannevel.LanneVel;
import com.lannevel.helper.CfUtility;
import com.lannevel.qh.dashboard.model.dto.GetLeadsByBrokerIdRequest;
import com.lannevel.qh.dashboard.model.dto.QHDashboardUserListingRequest;
import com.lannevel.requests.CreateCustomerRequestPayload;
import com.lannevel.requests.PostAdRequestPayload;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.converter.GsonRequestBodyConverter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static builders for LannovelRequest objects. The class holds no state besides TAG; each method
 * assembles a new request from its arguments, the stored settings and getUrl.
 */
public class LannovelAPIManager {

    public static final String TAG = "LannovelAPIManager";


    /**
     * Posts a JSON body with the listing id under adId, the caller's action and a fixed source of
     * CF. A null listingId or action drops that key, because JSONObject.put with a null value
     * removes the mapping rather than storing it. extraData is handed to setTag unchanged and
     * never enters the body.
     */
    public static LannovelRequest actionOnAd(String listingId, String action, Object extraData) {
        JSONObject body = new JSONObject();
        try {
            body.put("adId", listingId);
            body.put("action", action);
            body.put("source", "CF");
        } catch (JSONException e) {
            // A JSONException only prints its stack trace. The request is still built from
            // whatever keys were put before the failure, and the same pattern repeats in every
            // body-building method below.
            e.printStackTrace();
        }
        // actionOnAd falls in getUrl's realestate group and has no trailing '?', so nothing is
        // appended to the resolved URL.
        String url = getUrl(MINOR_URL.actionOnAd);
        // body.toString().getBytes() encodes with the platform default charset, which is UTF-8 on
        // Android. The same conversion is used by the other JSON-body builders.
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST).setUrl(url).
                        setBody(body.toString().getBytes()).appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json").
                        setQDP(true).setTag(extraData)
                .build();
        return request;
    }

    /**
     * Builds the header set that carries the signed-in identity: client name, the stored DEMAIL, a
     * user session and a device id. The session value is the stored auth token when that is
     * non-empty. Otherwise DEMAIL is used in its place. Whichever value wins goes under both
     * X-LANNOVEL-CLIENT-USER-SESSION and UserSession, so the two headers always match.
     */
    public static Map<String, String> addHeadersForMQDP() {
        Map<String, String> map = new HashMap<>();
        String DEMAIL = CfUtility.retrieveDemailFromSharedPref();
        map.put("X-LANNOVEL-CLIENT", "REALESTATE.MOBILE");
        // DEMAIL.isEmpty() is called directly on the stored value, so retrieveDemailFromSharedPref
        // must return a non-null string here. The DEMAIL header is added only when that string has
        // text.
        if (!DEMAIL.isEmpty()) {
            map.put("X-LANNOVEL-CLIENT-DEMAIL", DEMAIL + "");
        } else {
            map.remove("X-LANNOVEL-CLIENT-DEMAIL");
        }
        if (!TextUtils.isEmpty(CfUtility.retrieveAuthTokenFromSharedPref())) {
            map.put("X-LANNOVEL-CLIENT-USER-SESSION", CfUtility.retrieveAuthTokenFromSharedPref());
        } else {
            map.put("X-LANNOVEL-CLIENT-USER-SESSION", DEMAIL);
        }
        if (!TextUtils.isEmpty(CfUtility.retrieveAuthTokenFromSharedPref())) {
            map.put("UserSession", CfUtility.retrieveAuthTokenFromSharedPref());
        } else {
            map.put("UserSession", DEMAIL);
        }
        // A device id saved in CfSnapSettings takes priority. Only when it is null or empty does
        // the Firebase instance id from FirebaseInstanceId.getInstance().getId() fill the same
        // header.
        if (!android.text.TextUtils.isEmpty(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_device_id))) {
            map.put("X-LANNOVEL-CLIENT-DEVICE-ID", CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_device_id));
        } else {
            map.put("X-LANNOVEL-CLIENT-DEVICE-ID", FirebaseInstanceId.getInstance().getId());
        }
        return map;
    }

    /**
     * Returns a new mutable map on every call, so a caller that adds its own entries does not
     * change the headers of any other request.
     */
    public static Map<String, String> addHeadersForRealEstate() {
        Map<String, String> map = new HashMap<>();
        map.put("X-LANNOVEL-CLIENT", "REALESTATE.MOBILE");
        return map;
    }

    /**
     * Starts from the same client header as addHeadersForRealEstate. It adds X-LANNOVEL-EVENT-NAME
     * only when LanneVel.isProd is true and screenName equals the text of one of the listed
     * MINOR_URL constants. The switch compares string content, and a null screenName throws
     * NullPointerException, but only inside the isProd branch.
     */
    public static Map<String, String> addHeadersWithEventName(String screenName, String extraParam) {
        Map<String, String> map = new HashMap<>();
        map.put("X-LANNOVEL-CLIENT", "REALESTATE.MOBILE");
        if (LanneVel.isProd) {
            // Stays empty for any screenName that has no case, so the isEmpty check below leaves
            // the event header out entirely rather than sending a blank value.
            String eventNameHeaderText = "";
            switch (screenName) {
                case LannovelAPIManager.MINOR_URL.getSponsoredProjects:
                    eventNameHeaderText = "homepage";
                    break;

                case LannovelAPIManager.MINOR_URL.getAd:
                    eventNameHeaderText = "vap";
                    break;

                case LannovelAPIManager.MINOR_URL.projectDetails:
                    eventNameHeaderText = "rcb_project";
                    break;

                case LannovelAPIManager.MINOR_URL.buyRentListings:
                    // extraParam is read only in this case and must then be non-null. The match
                    // ignores case: 'rent' or 'RENT' give rcb_project_rent, while 'Buy' or any
                    // other text gives rcb_project_buy.
                    if (extraParam.equalsIgnoreCase("rent"))
                        eventNameHeaderText = "rcb_project_rent";
                    else
                        eventNameHeaderText = "rcb_project_buy";
                    break;

                case LannovelAPIManager.MINOR_URL.LocalityRating:
                    eventNameHeaderText = "rcb_project_location";
                    break;

                case LannovelAPIManager.MINOR_URL.getCreateUserFilter:
                    eventNameHeaderText = "rcb_snb_project";
                    break;

                // newAd and editAd share one label, so postNewOrEditAd sends postadpage both when
                // creating an ad and when editing one.
                case LannovelAPIManager.MINOR_URL.newAd:
                case LannovelAPIManager.MINOR_URL.editAd:
                    eventNameHeaderText = "postadpage";
                    break;

            }
            if (!TextUtils.isEmpty(eventNameHeaderText))
                map.put("X-LANNOVEL-EVENT-NAME", eventNameHeaderText);
        }
        return map;
    }

    /**
     * Auto registration request
     *
     * @param email            LANNOVEL Email
     * @param mobile           LANNOVEL User Mobile
     * @param sendMail         true or false
     * @param nonLannovelUser     true or false
     * @param nonLannovelUserSource source of the non Lannovel user
     * @return Request
     */
    public static LannovelRequest autoRegistration(String
                                                        email, String mobile, Boolean sendMail, Boolean nonLannovelUser, String
                                                        nonLannovelUserSource) {
        // autoRegistration resolves on the realestate base and has no '?', and no query is
        // appended, so all user data travels only in the JSON body.
        String getAutoRegistrationUrl = getUrl(MINOR_URL.autoRegistration);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("email", email);
            userdata.put("mobile", mobile);
            // sendMail and nonLannovelUser are boxed Booleans and are written as JSON true or
            // false. A null one removes its key, as with the null strings in actionOnAd.
            userdata.put("sendMail", sendMail);
            userdata.put("nonLannovelUser", nonLannovelUser);
            userdata.put("nonLannovelUserSource", nonLannovelUserSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(getAutoRegistrationUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();

        return request;
    }

    /**
     * @param url          request url
     * @param userViewInfo request body
     * @return Request
     */
    public static LannovelRequest createSaveBrowserActivityRequest(String url, JSONObject userViewInfo) {
        // The caller supplies the complete URL. HTTP header names are case-insensitive, so this
        // header has the same name as X-LANNOVEL-CLIENT but carries "realestate", not the
        // "REALESTATE.MOBILE" value from addHeadersForRealEstate.
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(url)
                .setBody(userViewInfo.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeader("x-lannovel-client", "realestate")
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * @param userDetailsNeeded
     * @param emailAndMobileCheck
     * @param loggedIn
     * @param loggedInUserId
     * @param emailId
     * @param mobileNumber
     * @return
     */
    public static LannovelRequest detectEmailMobileConflict(Boolean userDetailsNeeded, Boolean emailAndMobileCheck,
                                                         Boolean loggedIn, Integer loggedInUserId, String emailId, String mobileNumber) {
        // detectEmailMobileConflict resolves on the realestate base with no '?' and no query, so
        // the three flags and three identifiers reach the server only through the body.
        String getDetailsLiveEmailAndMobileConflict = getUrl(MINOR_URL.detectEmailMobileConflict);

        JSONObject userdata = new JSONObject();
        try {
            userdata.put("userDetailsNeeded", userDetailsNeeded);
            userdata.put("emailAndMobileCheck", emailAndMobileCheck);
            userdata.put("loggedIn", loggedIn);
            // loggedInUserId is an Integer, so it is written as a JSON number; a null id drops the
            // key instead of sending 0.
            userdata.put("loggedInUserId", loggedInUserId);
            userdata.put("emailId", emailId);
            userdata.put("mobileNumber", mobileNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(getDetailsLiveEmailAndMobileConflict)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();

        return request;
    }

    /**
     * Builds an unsigned GET: no timestamp or sign is appended, unlike the getAllApprovals group.
     * With isProd true, addHeadersWithEventName adds the event header vap.
     */
    public static LannovelRequest getAdDetails(String adId) {
        String getAdDetailsUrl = getUrl(MINOR_URL.getAd);
        // getAd ends in '?', so the parameter follows directly. Example with isProd false and adId
        // '42': the URL is LANNOVEL_PLATFORM_MQDP_URL + 'mqdp/cf/v1/ad?listingId=42'. The id is
        // not URL-encoded.
        getAdDetailsUrl = getAdDetailsUrl + "listingId=" + adId;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET).
                        setUrl(getAdDetailsUrl).appendBasicHeaders(true).addHeaders(addHeadersWithEventName(MINOR_URL.getAd, ""))
                .setContentType("application/json").
                        setQDP(true).build();
        return request;
    }

    public static LannovelRequest getAllApprovals() {
        String approvalsUrl = getUrl(MINOR_URL.allApprovals);
        String queryString = "isAsyncRequest=1";
        // The signature is taken over the bare query string before timestamp and sign are
        // appended. The URL handed to getSign is the base path without the query. The sent query
        // must therefore carry the same parameters, in the same order, as the signed text. The
        // path ends in "?", so the query follows with no separator, e.g. path + "isAsyncRequest=1"
        // + "&timestamp=..." + "&sign=...".
        String signture = HttpConnection.getSign(approvalsUrl, queryString);
        approvalsUrl = approvalsUrl + queryString;
        approvalsUrl = approvalsUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(approvalsUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }


    public static LannovelRequest getAllCity() {
        String getAllCityUrl = getUrl(MINOR_URL.getAllCity);
        String queryString = "";
        HttpConnection.getSign(getAllCityUrl, queryString);
        // No query is appended, so the URL is the getUrl result as is. It ends in '?' and carries
        // no timestamp or sign.
        String requestUrl = "" + getAllCityUrl;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(requestUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Reports the client platform and versions to the configuration endpoint through an unsigned
     * query. Example: if CfUtility.getVersion() returns '5.1' and Build.VERSION.RELEASE is '13',
     * the query is clientOS=android&clientVersion=5.1&clientOSVersion=13.
     */
    public static LannovelRequest getAppVersion() {
        String appVersionUrl = getUrl(MINOR_URL.appVersion);
        String queryString = "clientOS=android&clientVersion=" + CfUtility.getVersion() + "&clientOSVersion=" + Build.VERSION.RELEASE;
        appVersionUrl = appVersionUrl + queryString;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(appVersionUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Signed the same way as getAllApprovals. Example: areaId 'A1' signs 'area_public_id=A1', and
     * the URL ends 'getAvgSellAndRentPrice?area_public_id=A1&timestamp=<t>&sign=<s>'. It resolves
     * on the UAT base when isProd is true and on the default MQDP base otherwise.
     */
    public static LannovelRequest getAvgSellAndRentPrice(String areaId) {
        String avgSellAndRentPriceURL = getUrl(MINOR_URL.AvgSellAndRentPrice);
        String queryString = "area_public_id=" + areaId;
        String signture = HttpConnection.getSign(avgSellAndRentPriceURL, queryString);
        avgSellAndRentPriceURL = avgSellAndRentPriceURL + queryString;
        avgSellAndRentPriceURL = avgSellAndRentPriceURL + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(avgSellAndRentPriceURL)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Signed like getAllApprovals over the single pair projectId=<id>. The raw projectId is both
     * signed and sent, so the two texts stay identical.
     */
    public static LannovelRequest getBuilderInfo(String projectId) {
        String projectbuilderInfoUrl = getUrl(MINOR_URL.builderInfo);
        String queryString = "projectId=" + projectId;
        String signture = HttpConnection.getSign(projectbuilderInfoUrl, queryString);
        projectbuilderInfoUrl = projectbuilderInfoUrl + queryString;
        projectbuilderInfoUrl = projectbuilderInfoUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(projectbuilderInfoUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Shares the getWallOfFameDetails endpoint with getWallOfFame. The two bodies differ only in
     * bannerId, '2' here and '1' there. bannerStatus and isDeleted are one-element JSON arrays,
     * ['active'] and ['0']. bannerId and source are sent as strings, not numbers.
     */
    public static LannovelRequest getCfStudio(String cityId) {

        JSONObject userdata = new JSONObject();
        try {
            userdata.put("bannerId", "2");
            userdata.put("cityId", cityId);
            JSONArray status = new JSONArray();
            status.put("active");
            JSONArray deletes = new JSONArray();
            deletes.put("0");
            userdata.put("bannerStatus", status);
            userdata.put("isDeleted", deletes);
            userdata.put("source", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String getCfStudioUrl = getUrl(MINOR_URL.getWallOfFameDetails);


        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(getCfStudioUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json").
                        setQDP(true).
                        build();
        return request;
    }

    /**
     * Signed like getAllApprovals. The signed text is the fixed isAsyncRequest=1, so only the
     * timestamp and the output of getSign can vary between calls.
     */
    public static LannovelRequest getCities() {
        String getCitiesUrl = getUrl(MINOR_URL.cities);
        String queryString = "isAsyncRequest=1";
        String signture = HttpConnection.getSign(getCitiesUrl, queryString);
        getCitiesUrl = getCitiesUrl + queryString;
        getCitiesUrl = getCitiesUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET).
                        setUrl(getCitiesUrl).appendBasicHeaders(true).addHeaders(addHeadersForRealEstate())
                .setContentType("application/json").
                        setQDP(true).build();
        return request;
    }

    /**
     * Sends the caller's JSON unchanged to the getCreateUserFilter path and attaches tag through
     * setTag. With isProd true the event header is rcb_snb_project.
     */
    public static LannovelRequest getContactInfo(JSONObject userdata, Object tag) {
        String getContactInfoUrl = getUrl(MINOR_URL.getCreateUserFilter);
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST).
                        setUrl(getContactInfoUrl).setBody(userdata.toString().getBytes()).appendBasicHeaders(true).
                        addHeaders(addHeadersWithEventName(MINOR_URL.getCreateUserFilter, ""))
                .setContentType("application/json").
                        setQDP(true).setTag(tag).build();
        return request;
    }

    /**
     * dashboardFilter has no trailing '?' and nothing is appended, so this GET carries no
     * parameters at all.
     */
    public static LannovelRequest getDashboardFilter() {
        String dashboardFilterUrl = getUrl(MINOR_URL.dashboardFilter);

        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(dashboardFilterUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * source joins the query only when it is exactly 'CF' or 'QH'; the check is case-sensitive.
     * Any other text yields just id=<listingId>, and a null source throws NullPointerException in
     * the switch. Example: listingId '7' with 'QH' gives id=7&source=QH, while 'qh' gives id=7.
     */
    public static LannovelRequest getImagesForListingByListingId(String listingId, String source) {
        // getImagesForListing resolves to the realestate base in getUrl, not an MQDP base, even
        // though its path begins with mqdp.
        String getImagesForListingByListingId = getUrl(MINOR_URL.getImagesForListing);
        String queryString = "id=" + listingId;

        switch (source) {
            case "CF":
            case "QH":
                queryString += "&source=" + source;
                break;
        }

        getImagesForListingByListingId = getImagesForListingByListingId + queryString;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET).
                        setUrl(getImagesForListingByListingId).appendBasicHeaders(true).addHeaders(addHeadersForRealEstate())
                .setContentType("application/json").
                        setQDP(true).build();
        return request;
    }

    /**
     * brokerId goes in as its getter returns it. The dates and scope are turned into strings with
     * + "", so a null date is sent as the text 'null' instead of being dropped.
     */
    public static LannovelRequest getLeadsByBrokerId(GetLeadsByBrokerIdRequest request1) {
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("brokerId", request1.getBrokerId());
            JSONObject filters = new JSONObject();
            filters.put("toDate", request1.getToDate() + "");
            filters.put("fromDate", request1.getFromDate() + "");
            filters.put("scope", request1.getScope() + "");
            userdata.put("filters", filters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String leadsByBrokerIdUrl = getUrl(MINOR_URL.getLeadsByBrokerIdDetails);
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST).
                        setUrl(leadsByBrokerIdUrl).setBody(userdata.toString().getBytes()).appendBasicHeaders(true).addHeaders(addHeadersForRealEstate())
                .setContentType("application/json").
                        setQDP(true).build();
        return request;
    }

    /**
     * localities resolves on the realestate base and is signed like getAllApprovals. Example:
     * cityId '5' signs 'cityId=5' and sends 'getLocalitiesCf?cityId=5&timestamp=<t>&sign=<s>'.
     */
    public static LannovelRequest getLocalities(String cityId) {
        String localitiesUrl = getUrl(MINOR_URL.localities);
        String queryString = "cityId=" + cityId;
        String signture = HttpConnection.getSign(localitiesUrl, queryString);
        localitiesUrl = localitiesUrl + queryString;
        localitiesUrl = localitiesUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(localitiesUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Signed like getAllApprovals over area_public_id. With isProd true, addHeadersWithEventName
     * adds rcb_project_location.
     */
    public static LannovelRequest getLocalityRating(String publicId) {
        String localitiesRatingUrl = getUrl(MINOR_URL.LocalityRating);
        String queryString = "area_public_id=" + publicId;
        String signture = HttpConnection.getSign(localitiesRatingUrl, queryString);
        localitiesRatingUrl = localitiesRatingUrl + queryString;
        localitiesRatingUrl = localitiesRatingUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(localitiesRatingUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersWithEventName(MINOR_URL.LocalityRating, ""))
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Adds user-agent AndroidCF and connection Keep-Alive to the client header. It is used by the
     * createCustomer, fetchAd and image-upload builders and returns a fresh HashMap on each call.
     */
    private static HashMap<String, String> getMediaHeaders() {
        HashMap<String, String> mediaHeaders = new HashMap<>();
        mediaHeaders.put("X-LANNOVEL-CLIENT", "REALESTATE.MOBILE");
        mediaHeaders.put("user-agent", "AndroidCF");
        mediaHeaders.put("connection", "Keep-Alive");
        return mediaHeaders;
    }

    /**
     * The caller supplies the full URL and the JSON body, so nothing passes through getUrl or
     * signing. The client header carries REALESTATE.MOBILE, unlike getSimilarAdsListingsRequest.
     */
    public static LannovelRequest getNewAdsListingsRequest(String url, JSONObject payload) {
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(url)
                .setBody(payload.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Signed like getAllApprovals over cityId and globalIds. category is inserted raw, so it must
     * already be URL-safe, because an '&' in it would split the query. Example: cityId '5' and
     * category 'a,b' sign 'cityId=5&globalIds=a,b'.
     */
    public static LannovelRequest getNodes(String cityId, String category) {
        String getNodesUrl = getUrl(MINOR_URL.nodes);
        String queryString = "cityId=" + cityId + "&globalIds=" + category;
        String signture = HttpConnection.getSign(getNodesUrl, queryString);
        getNodesUrl = getNodesUrl + queryString;
        getNodesUrl = getNodesUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(getNodesUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Additional Attribute
     *
     * @param adType
     * @param propertyType
     * @param id
     * @return
     */

    public static LannovelRequest getPostAdAdditionalAttribute(String adType, String propertyType, String id) {
        // Unsigned GET on the viewlisting path. The query order is listingId, propertyType,
        // adType, the reverse of the argument order. Example: ('sell', 'flat', '9') gives
        // listingId=9&propertyType=flat&adType=sell.
        String url = getUrl(MINOR_URL.attributePostAdAdditional);
        String queryString = "listingId=" + id
                + "&propertyType=" + propertyType
                + "&adType=" + adType;
        url = url + queryString;
        LannovelRequest request =
                new LannovelRequest.Builder()
                        .setMethod(Method.GET)
                        .setUrl(url)
                        .appendBasicHeaders(true)
                        .addHeaders(addHeadersForRealEstate())
                        .setContentType("application/json")
                        .setQDP(true)
                        .build();
        return request;
    }

    /**
     * This API will be called for sending the POP up info to server
     *
     * @param data
     * @return
     */
    public static LannovelRequest getPostResponseRequest(Map<String, String> data) {
        // Serializes the map through GsonRequestBodyConverter, so the JSON keys are the map keys.
        // No addHeaders call is made, so this request gets no X-LANNOVEL-CLIENT map from this
        // class. postResponse has no '?' and no query.
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(getUrl(MINOR_URL.postResponse))
                .setQDP(true)
                .appendBasicHeaders(true)
                .setBody(data, new GsonRequestBodyConverter())
                .setContentType("application/json")
                .build();
        return request;
    }


    /**
     * Signed like getAllApprovals. source=QH is fixed and is part of the signed text, e.g. userId
     * '12' signs 'userId=12&source=QH'.
     */
    public static LannovelRequest getPremiumAdCount(String userId) {
        String premiumAdCountUrl = getUrl(MINOR_URL.premiumAdCount);
        String queryString = "userId=" + userId + "&source=QH";
        String signture = HttpConnection.getSign(premiumAdCountUrl, queryString);
        premiumAdCountUrl = premiumAdCountUrl + queryString;
        premiumAdCountUrl = premiumAdCountUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET).
                        setUrl(premiumAdCountUrl).appendBasicHeaders(true).addHeaders(addHeadersForRealEstate())
                .setContentType("application/json").
                        setQDP(true).build();
        return request;
    }

    /**
     * The argument named city goes into the type parameter, and postAdCity goes into city.
     * Example: ('T', 'C', 'I') signs 'type=T&city=C&intent=I', and the same text precedes the
     * timestamp and sign in the URL.
     */
    public static LannovelRequest getPriceOnCity(String city, String postAdCity, String intent) {
        String priceOnCityUrl = getUrl(MINOR_URL.priceOnCity);
        String queryString = "type=" + city + "&city=" + postAdCity + "&intent=" + intent;
        String signture = HttpConnection.getSign(priceOnCityUrl, queryString);
        priceOnCityUrl = priceOnCityUrl + queryString;
        priceOnCityUrl = priceOnCityUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(priceOnCityUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * sotyBy feeds both the search_intent parameter and, when isProd is true, the event header.
     * There only a case-insensitive 'rent' selects rcb_project_rent; every other value selects
     * rcb_project_buy.
     */
    public static LannovelRequest getProjectBuyRentListings(String projectId, String sotyBy /*"Rent" or "Buy"*/) {
        String projectBuyRentUrl = getUrl(MINOR_URL.buyRentListings);
        String queryString = "project_id=" + projectId + "&search_intent=" + sotyBy;
        String signture = HttpConnection.getSign(projectBuyRentUrl, queryString);
        projectBuyRentUrl = projectBuyRentUrl + queryString;
        projectBuyRentUrl = projectBuyRentUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(projectBuyRentUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersWithEventName(MINOR_URL.buyRentListings, sotyBy))
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Signed like getAllApprovals over projectId. With isProd true the event header is
     * rcb_project.
     */
    public static LannovelRequest getProjectDetails(String id) {
        String getProjectDetailsUrl = getUrl(MINOR_URL.projectDetails);
        String queryString = "projectId=" + id;
        String signture = HttpConnection.getSign(getProjectDetailsUrl, queryString);
        getProjectDetailsUrl = getProjectDetailsUrl + queryString;
        getProjectDetailsUrl = getProjectDetailsUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(getProjectDetailsUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersWithEventName(MINOR_URL.projectDetails, ""))
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Signed like getAllApprovals over projectId, with only the plain client header and no event
     * name.
     */
    public static LannovelRequest getProjectLocationInfo(String id) {
        String getProjectLocationInfoUrl = getUrl(MINOR_URL.projectLocationInfo);
        String queryString = "projectId=" + id;
        String signture = HttpConnection.getSign(getProjectLocationInfoUrl, queryString);
        getProjectLocationInfoUrl = getProjectLocationInfoUrl + queryString;
        getProjectLocationInfoUrl = getProjectLocationInfoUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(getProjectLocationInfoUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Only query is percent-encoded with Uri.encode; cityId is inserted raw and source=CF is
     * fixed. The encoded form is both signed and sent, so the two match. Example: query 'sea view'
     * becomes 'sea%20view' in both places.
     */
    public static LannovelRequest getProjectSuggest(String cityId, String query) {
        String projectSuggestUrl = getUrl(MINOR_URL.projectSuggest);
        String queryString = "cityId=" + cityId + "&query=" + Uri.encode(query) + "&source=CF";
        String signture = HttpConnection.getSign(projectSuggestUrl, queryString);
        projectSuggestUrl = projectSuggestUrl + queryString;
        projectSuggestUrl = projectSuggestUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(projectSuggestUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    public static LannovelRequest getPublicIP() {
        // publicIP is taken on the realestate base without getUrl. Basic headers and QDP are off, and no
        // extra header map is supplied.
        String publicIPUrl = LanneVel.LANNOVEL_REALESTATE_BASE_URL + MINOR_URL.publicIP;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(publicIPUrl)
                .appendBasicHeaders(false)
                .addHeaders(null)
                .setContentType("application/json")
                .setQDP(false)
                .build();
        return request;
    }

    /**
     * Unsigned lookup by userId on the userDetail path. getUserDetails uses the same path with a
     * signed email and mobile query instead.
     */
    public static LannovelRequest getQHUserDetail(String id) {
        String userDetailUrl = getUrl(MINOR_URL.userDetail);
        String queryString = "userId=" + id;
        userDetailUrl = userDetailUrl + queryString;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET).
                        setUrl(userDetailUrl).appendBasicHeaders(true).addHeaders(addHeadersForRealEstate())
                .setContentType("application/json").
                        setQDP(true).build();
        return request;
    }

    /**
     * The payload object is serialized by GsonRequestBodyConverter rather than built by hand as a
     * JSONObject, so its JSON shape follows the DTO's fields.
     */
    public static LannovelRequest getQHUserListing(QHDashboardUserListingRequest payload) {
        String userDetailUrl = getUrl(MINOR_URL.dashboardUserListing);
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST).
                        setUrl(userDetailUrl).setBody(payload, new GsonRequestBodyConverter()).appendBasicHeaders(true).addHeaders(addHeadersForRealEstate())
                .setContentType("application/json").
                        setQDP(true).build();
        return request;
    }

    /**
     * Requests similar listings with fixed settings: 10 results, sort true, adSource '1' and
     * levels 0 through 5. The Integer.parseInt calls on literals yield the JSON numbers 10, 0 and
     * 5. cfSeedId + "" turns a null seed into the text 'null'.
     */
    public static LannovelRequest getSimilarAdDetails(String cfSeedId) {
        JSONObject similarAdPayload = new JSONObject();
        try {
            similarAdPayload.put("seedType", "listing");
            similarAdPayload.put("entityType", "listing");
            similarAdPayload.put("numResults", Integer.parseInt("10"));
            similarAdPayload.put("sort", true);
            similarAdPayload.put("cfSeedId", cfSeedId + "");
            similarAdPayload.put("adSource", "1");
            similarAdPayload.put("startLevel", Integer.parseInt("0"));
            similarAdPayload.put("endLevel", Integer.parseInt("5"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String getSimilarAdDetailsUrl = getUrl(MINOR_URL.getSimilarAds);
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST).
                        setUrl(getSimilarAdDetailsUrl).setBody(similarAdPayload.toString().getBytes()).appendBasicHeaders(true).
                        addHeaders(addHeadersForRealEstate())
                .setContentType("application/json").
                        setQDP(true).build();
        return request;
    }

    /**
     * Same shape as getNewAdsListingsRequest, but it sends x-lannovel-client with 'realestate', as
     * createSaveBrowserActivityRequest does, instead of the REALESTATE.MOBILE map.
     */
    public static LannovelRequest getSimilarAdsListingsRequest(String url, JSONObject payload) {
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(url)
                .setBody(payload.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeader("x-lannovel-client", "realestate")
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Signed like getAllApprovals over projectId, on the UAT base when isProd is true.
     */
    public static LannovelRequest getSimilarProjects(String projectId) {
        String similarProjectsUrl = getUrl(MINOR_URL.similarProjects);
        String queryString = "projectId=" + projectId;
        String signture = HttpConnection.getSign(similarProjectsUrl, queryString);
        similarProjectsUrl = similarProjectsUrl + queryString;
        similarProjectsUrl = similarProjectsUrl + "&timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(similarProjectsUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Unsigned query with a fixed source=1. With isProd true the event header is homepage.
     * Example: id '3' gives cityId=3&source=1 after the getCityFeatured path.
     */
    public static LannovelRequest getSponsoredProjects(String id) {
        String getSponsoredProjectsUrl = getUrl(MINOR_URL.getSponsoredProjects);
        String queryString = "cityId=" + id + "&source=1";
        getSponsoredProjectsUrl = getSponsoredProjectsUrl + queryString;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET).
                        setUrl(getSponsoredProjectsUrl).appendBasicHeaders(true).
                        addHeaders(addHeadersWithEventName(MINOR_URL.getSponsoredProjects, ""))
                .setContentType("application/json").
                        setQDP(true).build();
        return request;
    }

    /**
     * Same query shape as getSponsoredProjects, cityId plus source=1, unsigned, but with no
     * event-name header.
     */
    public static LannovelRequest getTopLocalities(String cityId) {
        String topLocalitiesUrl = getUrl(MINOR_URL.getTopLocalities);
        String queryString = "cityId=" + cityId + "&source=1";
        topLocalitiesUrl = topLocalitiesUrl + queryString;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET).
                        setUrl(topLocalitiesUrl).appendBasicHeaders(true).addHeaders(addHeadersForRealEstate())
                .setContentType("application/json").
                        setQDP(true).build();
        return request;
    }

    /**
     * The body holds only alertId; a null alertId leaves an empty object. tag is attached through
     * setTag for the caller.
     */
    public static LannovelRequest getUnsubscribeAlert(String alertId, Object tag) {
        String urlUnsubscribeAlert = getUrl(MINOR_URL.getUnsubscribeAlert);
        JSONObject unsubscribeMap = new JSONObject();
        try {
            unsubscribeMap.put("alertId", alertId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(urlUnsubscribeAlert).
                        setBody(unsubscribeMap.toString().getBytes()).appendBasicHeaders(true).addHeaders(addHeadersForRealEstate())
                .setContentType("application/json").
                        setQDP(true).setTag(tag).build();
        return request;
    }

    /**
     * Maps a MINOR_URL path to a full URL. The switch on String works only because MINOR_URL
     * fields are compile-time constants. Two listed keys with the same text would not compile. A
     * null key throws NullPointerException. A key with no case returns LANNOVEL_PLATFORM_MQDP_URL
     * with no path appended, so any new MINOR_URL passed here needs a case below.
     */
    public static String getUrl(String minorURL) {
        // Cases that use += or baseURL + minorURL build on this default MQDP base; the realestate
        // cases replace it completely.
        String baseURL = LanneVel.LANNOVEL_PLATFORM_MQDP_URL;
        // Example: getUrl(MINOR_URL.cities) gives LANNOVEL_REALESTATE_BASE_URL +
        // 'realestate/v1/cities?'. getUrl(MINOR_URL.getAd) gives LANNOVEL_PLATFORM_MQDP_UAT_URL +
        // 'mqdp/cf/v1/ad?' when isProd is true, and LANNOVEL_PLATFORM_MQDP_URL + the same path
        // otherwise.
        switch (minorURL) {
            case MINOR_URL.allApprovals:
            case MINOR_URL.dashboardFilter:
            case MINOR_URL.signup:
            case MINOR_URL.editAd:
            case MINOR_URL.newAd:
            case MINOR_URL.projectDetailsSourceBased:
            case MINOR_URL.fetchAd:
            case MINOR_URL.nodes:
            case MINOR_URL.premiumAdCount:
            case MINOR_URL.isBroker:
            case MINOR_URL.priceOnCity:
            case MINOR_URL.pauseAd:
            case MINOR_URL.createCustomer:
            case MINOR_URL.forgotPassword:
            case MINOR_URL.projectSuggest:
            case MINOR_URL.activeListing:
            case MINOR_URL.actionOnAd:
            case MINOR_URL.detectEmailMobileConflict:
            case MINOR_URL.cities:
            case MINOR_URL.autoRegistration:
            case MINOR_URL.localities:
            case MINOR_URL.imageTagname: {
                // These paths always go on LANNOVEL_REALESTATE_BASE_URL, whatever isProd is.
                baseURL = LanneVel.LANNOVEL_REALESTATE_BASE_URL + minorURL;
                break;
            }
            case MINOR_URL.getLeadsByBrokerIdDetails: {
                // When isProd is true the path goes on LANNOVEL_PLATFORM_MQDP_UAT_URL; otherwise it
                // goes on the default MQDP base.
                baseURL = LanneVel.isProd ? LanneVel.LANNOVEL_PLATFORM_MQDP_UAT_URL + minorURL : baseURL + minorURL;
                break;
            }
            case MINOR_URL.addMobile:
            case MINOR_URL.verifyClaimedUserMobile:
            case MINOR_URL.verifyOTP:

                // addMobile, verifyClaimedUserMobile and verifyOTP stay on the default MQDP base
                // whatever isProd is, unlike the isProd-dependent groups on either side.
                baseURL += minorURL;
                break;
            case MINOR_URL.userDetail:
            case MINOR_URL.getAllCity:
            case MINOR_URL.LocalityRating:
            case MINOR_URL.appVersion:
            case MINOR_URL.dashboardUserListing:
            case MINOR_URL.getSimilarAds:
            case MINOR_URL.similarProjects:
            case MINOR_URL.getCreateUserFilter:
            case MINOR_URL.builderInfo:
            case MINOR_URL.projectDetails:
            case MINOR_URL.projectLocationInfo:
            case MINOR_URL.getVirtualNumber:
            case MINOR_URL.getUnsubscribeAlert:
            case MINOR_URL.AvgSellAndRentPrice:
            case MINOR_URL.buyRentListings:
            case MINOR_URL.getTopLocalities:
            case MINOR_URL.getAd:
            case MINOR_URL.getWallOfFameDetails:
            case MINOR_URL.getSponsoredProjects:
            case MINOR_URL.getVerifyMobile:
            case MINOR_URL.login:
            case MINOR_URL.postResponse:
            case MINOR_URL.attributePostAdAdditional: {
                // Same rule as getLeadsByBrokerIdDetails: LANNOVEL_PLATFORM_MQDP_UAT_URL when isProd
                // is true, the default MQDP base otherwise.
                baseURL = LanneVel.isProd ?
                        LanneVel.LANNOVEL_PLATFORM_MQDP_UAT_URL + minorURL : baseURL + minorURL;
                break;
            }
            case MINOR_URL.getUserSession:
                // getUserSession and getImagesForListing resolve on the realestate base, the same
                // as the first group, through their own cases.
                baseURL = LanneVel.LANNOVEL_REALESTATE_BASE_URL + minorURL + "";
                break;
            case MINOR_URL.getImagesForListing:
                baseURL = LanneVel.LANNOVEL_REALESTATE_BASE_URL + minorURL + "";
                break;

            case MINOR_URL.generateOTP:
            case MINOR_URL.resendOTP:
                // generateOTP and resendOTP also stay on the default MQDP base regardless of
                // isProd.
                baseURL += minorURL + "";
                break;
        }
        return baseURL;
    }

    /**
     * Signs email and mobileNumber as the other GET builders do, but the URL puts timestamp and
     * sign first and the signed query last, after '&'. Example: email 'e' and mobile 'm' give path
     * + 'timestamp=<t>&sign=<s>&email=e&mobileNumber=m'. Neither value is URL-encoded.
     */
    public static LannovelRequest getUserDetails(String email, String mobileNumber) {
        String userDetailsUrl = getUrl(MINOR_URL.userDetail);
        String queryString = "email=" + email + "&mobileNumber=" + mobileNumber;
        String signture = HttpConnection.getSign(userDetailsUrl, queryString);
        userDetailsUrl = userDetailsUrl + "timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture + "&" + queryString;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(userDetailsUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * getUserSession resolves on the realestate base with no '?' and no query, so userId,
     * primaryEmail, password and mobile travel only in the JSON body.
     */
    public static LannovelRequest getUserSession(String userId, String primaryEmail, String password, String mobile) {
        String userSessionUrl = getUrl(MINOR_URL.getUserSession);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("userId", userId);
            userdata.put("primaryEmail", primaryEmail);
            userdata.put("password", password);
            userdata.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(userSessionUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Unsigned GET. mobile is inserted raw, e.g. '12345' gives mobile=12345, and tag is attached
     * through setTag.
     */
    public static LannovelRequest getVerifyMobile(String mobile, Object tag) {
        String verifyMobileUrl = getUrl(MINOR_URL.getVerifyMobile);
        String queryString = "mobile=" + mobile;
        verifyMobileUrl = verifyMobileUrl + queryString;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(verifyMobileUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .setTag(tag)
                .build();
        return request;
    }

    /**
     * entity is fixed to project, so this builder looks up numbers for projects only. Example:
     * projectId 'P1' gives entity=project&entityId=P1, unsigned.
     */
    public static LannovelRequest getVirtualNumber(String projectId, Object tag) {
        String virtualNumberUrl = getUrl(MINOR_URL.getVirtualNumber);
        String queryString = "entity=project&entityId=" + projectId;
        virtualNumberUrl = virtualNumberUrl + queryString;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(virtualNumberUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .setTag(tag)
                .build();
        return request;
    }

    /**
     * Same endpoint and body shape as getCfStudio, with bannerId '1'.
     */
    public static LannovelRequest getWallOfFame(String cityId) {

        JSONObject userdata = new JSONObject();
        try {
            userdata.put("bannerId", "1");
            userdata.put("cityId", cityId);
            JSONArray status = new JSONArray();
            status.put("active");
            JSONArray deletes = new JSONArray();
            deletes.put("0");
            userdata.put("bannerStatus", status);
            userdata.put("isDeleted", deletes);
            userdata.put("source", "1");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String wallOfFameUrl = getUrl(MINOR_URL.getWallOfFameDetails);

        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(wallOfFameUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Unsigned userId query on the realestate base, with no timestamp or sign.
     */
    public static LannovelRequest isBroker(String userId) {
        String isBrokerUrl = getUrl(MINOR_URL.isBroker);
        String queryString = "userId=" + userId;
        isBrokerUrl = isBrokerUrl + queryString;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(isBrokerUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * pauseMask is an int written in decimal. Example: id '8' and mask 2 give id=8&pauseMask=2.
     * The query is unsigned.
     */
    public static LannovelRequest pauseAd(String id, int pauseMask) {
        String pauseAdUrl = getUrl(MINOR_URL.pauseAd);
        String queryString = "id=" + id + "&pauseMask=" + pauseMask;
        pauseAdUrl = pauseAdUrl + queryString;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(pauseAdUrl)
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * addMobile stays on the default MQDP base whatever isProd is. Each value is forced to a
     * string with + "", so null arguments are sent as 'null' rather than dropped. No signature is
     * added.
     */
    public static LannovelRequest postAddMobile(String clientId, String mobileNumber, String userId, String userConsent) {
        String addMobileUrl = getUrl(MINOR_URL.addMobile);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("clientId", clientId + "");
            userdata.put("userId", userId + "");
            userdata.put("mobileNumber", mobileNumber + "");
            userdata.put("userConcent", userConsent + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(addMobileUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    public static LannovelRequest postCreateCustomer(CreateCustomerRequestPayload payload) {
        String createCustomerUrl = getUrl(MINOR_URL.createCustomer);
        JSONObject userdata = new JSONObject();
        try {
            // The payload goes through Gson to JSON text and is then parsed back into a
            // JSONObject. If parsing throws, the empty object created above is sent, giving the
            // body '{}'.
            userdata = new JSONObject(new Gson().toJson(payload));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(createCustomerUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(getMediaHeaders())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * The body is listingId as a string plus a fixed source of CF. getMediaHeaders adds the
     * user-agent and keep-alive headers instead of the plain client map.
     */
    public static LannovelRequest postFetchAd(String listingId) {
        String fetchAdUrl = getUrl(MINOR_URL.fetchAd);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("listingId", listingId + "");
            userdata.put("source", "CF");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(fetchAdUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(getMediaHeaders())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    public static LannovelRequest postForgotPassword(String email, String fromPage) {
        String forgotPasswordUrl = getUrl(MINOR_URL.forgotPassword);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("email", email + "");
            userdata.put("fromPage", fromPage + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Signed POST builders put only timestamp and sign on the URL. The signed text is a
        // form-style rendering of the same fields as the JSON body, in the same order. Example:
        // email 'e' and fromPage 'p' sign 'email=e&fromPage=p', and the URL ends
        // 'forgotPasswordCF?timestamp=<t>&sign=<s>'. Both paths turn null into 'null', so signed
        // text and body agree.
        String signture = HttpConnection.getSign(forgotPasswordUrl, "email=" + email + "&fromPage=" + fromPage);
        forgotPasswordUrl = forgotPasswordUrl + "timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(forgotPasswordUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * generateOTP resolves on the default MQDP base. It is signed like postForgotPassword over
     * mobile and otpClientId, and those two values also form the body.
     */
    public static LannovelRequest postGenerateOTP(String mobile, String otpClientId) {
        String generateOTPUrl = getUrl(MINOR_URL.generateOTP);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("mobile", mobile + "");
            userdata.put("otpClientId", otpClientId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String signture = HttpConnection.getSign(generateOTPUrl, "mobile=" + mobile + "&otpClientId=" + otpClientId);
        generateOTPUrl = generateOTPUrl + "timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(generateOTPUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * The upload query marks the image as listingTemp for upload from mobileapp. postImageData
     * posts to the same imageURL path with listingGallery instead.
     */
    public static LannovelRequest postImage(Bitmap bitmap, String fileName) throws OutOfMemoryError {
        // imageURL goes on the realestate base, not routed through getUrl. It ends in "?", so
        // the query follows without a separator. OutOfMemoryError is unchecked, so the throws
        // clause does not force callers to catch it.
        String imageUploadUrl = new StringBuilder().append(LanneVel.LANNOVEL_REALESTATE_BASE_URL).append(MINOR_URL.imageURL)
                .append("type=listingTemp&for=upload&source=mobileapp").toString();
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(imageUploadUrl)
                .setBody(MultipartHelper.buildPart(bitmap, fileName))
                .appendBasicHeaders(true)
                .addHeaders(getMediaHeaders())
                .setContentType(MultipartHelper.mimeType)
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * imageData is sent as its bytes under the form-urlencoded content type, so the caller must
     * pass text that is already form-encoded. The query type=listingGallery&source=mobileapp
     * follows imageURL's trailing '?'.
     */
    public static LannovelRequest postImageData(String imageData) {
        String imageDataUrl = new StringBuilder().append(LanneVel.LANNOVEL_REALESTATE_BASE_URL).append(MINOR_URL.imageURL)
                .append("type=listingGallery&source=mobileapp").toString();
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(imageDataUrl)
                .setBody(imageData.getBytes())
                .appendBasicHeaders(true)
                .addHeaders(getMediaHeaders())
                .setContentType("application/x-www-form-urlencoded")
                .setQDP(true)
                .build();
        return request;
    }

    public static LannovelRequest postImageTagName(String propertyType) {
        // imageTagname already carries its own query, type=imageTagNameList, so nothing is
        // appended here.
        String imageTagNameUrl = getUrl(MINOR_URL.imageTagname);
        JSONObject userdata = new JSONObject();
        try {
            // only a plot uses the plot tag list, every other type uses the apartment one
            String propType = !propertyType.equalsIgnoreCase("Apartment") && !propertyType.equalsIgnoreCase("BuilderFloor")
                    && !propertyType.equalsIgnoreCase("House/Villa") && propertyType.equalsIgnoreCase("Plot") ? "plot" : "apt";
            // propertyType is compared case-insensitively, so 'PLOT' also yields plot. A null
            // propertyType throws NullPointerException out of the method before any body exists.
            // Body example: {"propType":["plot"]}.
            JSONArray propTypes = new JSONArray();
            propTypes.put(propType + "");
            userdata.put("propType", propTypes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(imageTagNameUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * login is in the isProd-dependent MQDP group. It is signed like postForgotPassword over
     * loginId and password, so both appear in the signed text as well as in the body.
     */
    public static LannovelRequest postLogin(String loginId, String password) {
        String loginUrl = getUrl(MINOR_URL.login);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("loginId", loginId + "");
            userdata.put("password", password + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String signture = HttpConnection.getSign(loginUrl, "loginId=" + loginId + "&password=" + password);
        loginUrl = loginUrl + "timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(loginUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    public static LannovelRequest postNewOrEditAd(PostAdRequestPayload payload, String adId) {
        // an empty ad id posts a new ad, otherwise the ad is edited
        String minorUrl = TextUtils.isEmpty(adId) ? MINOR_URL.newAd : MINOR_URL.editAd;
        String postAdUrl = getUrl(minorUrl);
        JSONObject userdata = new JSONObject();
        try {
            // payload.toString() must yield JSON text; if it does not parse, the empty object is
            // sent as '{}'. The minorUrl chosen above also selects the event header, postadpage in
            // prod for both new and edited ads.
            userdata = new JSONObject(payload.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(postAdUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersWithEventName(minorUrl, ""))
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * 'fields[0]' is a literal JSON key holding the string 'amenities', not an array element.
     * source QH is fixed, and the path resolves on the realestate base.
     */
    public static LannovelRequest postProjectDetailsSourceBased(String id) {
        String projectDetailsUrl = getUrl(MINOR_URL.projectDetailsSourceBased);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("source", "QH");
            userdata.put("id", id + "");
            userdata.put("fields[0]", "amenities");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(projectDetailsUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * resendOTP stays on the default MQDP base. It is signed like postForgotPassword over otpId
     * and clientId, in the same order as the body.
     */
    public static LannovelRequest postResendOTP(String otpId, String clientId) {
        String resendOTPUrl = getUrl(MINOR_URL.resendOTP);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("otpId", otpId + "");
            userdata.put("clientId", clientId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String signture = HttpConnection.getSign(resendOTPUrl, "otpId=" + otpId + "&clientId=" + clientId);
        resendOTPUrl = resendOTPUrl + "timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(resendOTPUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * source is sent twice, under source and fromPage, and ml is fixed to public. The signed text
     * lists the same eight pairs in the body's put order. Example: source 'app' ends the signed
     * text with '&ml=public&source=app&fromPage=app'.
     */
    public static LannovelRequest postSignUp(String nickName, String email, String password, String mobile,
                                          String registeredIp, String source) {
        String signUpUrl = getUrl(MINOR_URL.signup);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("email", email + "");
            userdata.put("nickName", nickName + "");
            userdata.put("mobile", mobile + "");
            userdata.put("password", password + "");
            userdata.put("registeredIp", registeredIp + "");
            userdata.put("ml", "public");
            userdata.put("source", source + "");
            userdata.put("fromPage", source + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String signture = HttpConnection.getSign(signUpUrl,
                "email=" + email + "&nickName=" + nickName + "&mobile=" + mobile + "&password=" + password + "&registeredIp=" + registeredIp
                        + "&ml=public&source=" + source + "&fromPage=" + source);
        signUpUrl = signUpUrl + "timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(signUpUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * The body key is user_id in snake case, and a null userId becomes 'null'. The request carries
     * no signature.
     */
    public static LannovelRequest postUserCFActiveListing(String userId) {
        String activeListingUrl = getUrl(MINOR_URL.activeListing);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("user_id", userId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(activeListingUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * verifyClaimedUserMobile stays on the default MQDP base regardless of isProd. Five fields are
     * signed in body order: mobile, otpClientId, userId, otpId, otp.
     */
    public static LannovelRequest postVerifyClaimedUserMobile(String mobile, String otpClientId, String userId, String otpId,
                                                           String otp) {
        String verifyClaimedUserMobileUrl = getUrl(MINOR_URL.verifyClaimedUserMobile);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("mobile", mobile + "");
            userdata.put("otpClientId", otpClientId + "");
            userdata.put("userId", userId + "");
            userdata.put("otpId", otpId + "");
            userdata.put("otp", otp + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String signture = HttpConnection.getSign(verifyClaimedUserMobileUrl,
                "mobile=" + mobile + "&otpClientId=" + otpClientId + "&userId=" + userId + "&otpId=" + otpId + "&otp=" + otp);
        verifyClaimedUserMobileUrl = verifyClaimedUserMobileUrl + "timestamp=" + CfUtility.getTimeStamp() + "&sign=" + signture;
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(verifyClaimedUserMobileUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * verifyOTP has no '?', and no timestamp or sign is added, so the three OTP values reach the
     * server only through the JSON body.
     */
    public static LannovelRequest postVerifyOTP(String otp, String otpId, String otpClientId) {
        String verifyOTPUrl = getUrl(MINOR_URL.verifyOTP);
        JSONObject userdata = new JSONObject();
        try {
            userdata.put("otp", otp + "");
            userdata.put("otpId", otpId + "");
            userdata.put("otpClientId", otpClientId + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LannovelRequest request = new LannovelRequest.Builder()
                .setMethod(Method.POST)
                .setUrl(verifyOTPUrl)
                .setBody(userdata.toString().getBytes())
                .appendBasicHeaders(true)
                .addHeaders(addHeadersForRealEstate())
                .setContentType("application/json")
                .setQDP(true)
                .build();
        return request;
    }

    /**
     * Interface fields are implicitly public static final, which lets getUrl and
     * addHeadersWithEventName use them as case labels. Paths ending in "?" take a query appended
     * directly. Paths without it are used here only with no query. imageURL (on the realestate
     * base) and publicIP (on the same base) bypass getUrl.
     */
    public interface MINOR_URL {
        /**
         * generateOTP and resendOTP end in '?' because their builders append timestamp and sign to
         * them; verifyOTP does not, and nothing is appended to it.
         */
        String generateOTP = "otp/generate?";
        String resendOTP = "otp/resend?";
        String verifyOTP = "otp/verify";
        String getCreateUserFilter = "mqdp/cf/v1/getCreateUserFilter?";
        String projectDetails = "mqdp/cf/v1/project?";
        /**
         * imageURL is joined to the realestate base in postImage and postImageData and has no
         * getUrl case.
         */
        String imageURL = "cf/ImageProcess.php?";
        String projectDetailsSourceBased = "realestate/v1/project/projectDetailsSourceBased?";
        String autoRegistration = "platform/v2/registerUser";
        String builderInfo = "mqdp/cf/v1/projectBuilderInfo?";
        String addMobile = "platform/v1/addMobile?";
        String dashboardUserListing = "mqdp/cf/v1/userListing?";
        /**
         * publicIP is read only by getPublicIP, which joins it directly to the realestate base.
         */
        String publicIP = "ip";
        String login = "mqdp/cf/v1/login?";
        String appVersion = "mqdp/cf/v1/configuration?";
        String getSimilarAds = "mqdp/cf/v1/similarAds?";
        String getLeadsByBrokerIdDetails = "mqdp/cf/v1/getLeadsByBrokerIdDetails?";

        String nodes = "realestate/v1/nodes?";
        String premiumAdCount = "realestate/v1/cf/getPremiumAdCount?";
        String isBroker = "realestate/v1/customer/isBroker?";
        String priceOnCity = "realestate/v1/cf/getPriceOnCity?";

        //SignUpActvity
        String signup = "realestate/v1/createUserCF?";

        /**
         * getUserSession has no '?', and its builder sends no query, only a JSON body.
         */
        String getUserSession = "mqdp/cf/v1/getUserSession";
        String localities = "realestate/v1/locality/getLocalitiesCf?";

        String imageTagname = "realestate/v1/cf/getImageTagname?type=imageTagNameList";
        String userDetail = "mqdp/cf/v1/userDetails?";

        //PostAd Native
        String newAd = "realestate/v1/postReAd?";
        String editAd = "realestate/v1/editReAd?";

        //Project Suggest Api
        String projectSuggest = "realestate/v1/search/projectSuggest?";

        //Project Location Info Api
        String projectLocationInfo = "mqdp/cf/v1/projectLocationInfo?";

        String getAllCity = "mqdp/cf/v1/getCitySuggest?";
        //Forgot Password Api
        String forgotPassword = "realestate/v1/forgotPasswordCF?";

        //DashboardFilter Api
        String dashboardFilter = "realestate/v1/getFiltersForApp";

        String pauseAd = "realestate/v1/pauseAd?";

        String activeListing = "realestate/v1/cf/getUserCFActiveListing?";


        String getImagesForListing = "mqdp/cf/v1/imagesForListing?";

        String allApprovals = "realestate/v1/cf/getAllApprovals?";

        String LocalityRating = "mqdp/cf/v1/localityRating?";

        //Buy/Rent Api
        String buyRentListings = "mqdp/cf/v1/listings?";

        //Contact Info Api
        String getVirtualNumber = "mqdp/cf/v1/getVirtualNumber?";
        String getUnsubscribeAlert = "mqdp/v1/deleteAlert?";

        //Similar Projects Api
        String similarProjects = "mqdp/cf/v1/similarProjects?";

        String getAd = "mqdp/cf/v1/ad?";
        String fetchAd = "realestate/v1/fetchAd?";

        String verifyClaimedUserMobile = "platform/v1/verifyClaimedUserMobile?";
        String getSponsoredProjects = "mqdp/cf/v1/getCityFeatured?";
        String getWallOfFameDetails = "mqdp/cf/v1/getWallOfFameDetails?";
        String getVerifyMobile = "mqdp/cf/v1/verifyMobile?";

        String cities = "realestate/v1/cities?";

        String attributePostAdAdditional = "mqdp/cf/v1/viewlisting?";
        String getTopLocalities = "mqdp/cf/v1/getTopLocalitiesCf?";
        String AvgSellAndRentPrice = "mqdp/cf/v1/getAvgSellAndRentPrice?";

        /**
         * postResponse has no '?'; getPostResponseRequest appends nothing to it and sends the map
         * as the body.
         */
        String postResponse = "mqdp/v1/setPopupResponse";
        String createCustomer = "realestate/v1/customer/createCustomer?";

        String detectEmailMobileConflict = "platform/v1/detectEmailMobileConflict";
        String actionOnAd = "realestate/v1/actionOnAd";
    }
}
