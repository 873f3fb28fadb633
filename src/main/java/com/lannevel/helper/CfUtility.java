/*
 * Static helpers used across the screens, with no state of their own except a font cache. Most
 * read or write CfSnapSettings through the application context, where a missing string reads as ""
 * via getSetting. Login state is the stored authorization token: storeLoginInfo, updateCFUsersData
 * and clearStoredPreferenceData write the user fields and then refresh LanneVel.userDetailsGlobal,
 * so the in-memory user matches storage. City and locality lists are kept as the JSON of whole
 * server responses and parsed again on every read, with getCityList falling back to a fixed city
 * list. Prices move between rupee numbers and lakh and crore texts.
 */
package com.lannevel.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfImage;
import com.lannevel.components.SearchItem;
import com.lannevel.components.types.CfPostingByType;
import com.lannevel.components.types.CfPropertyAvailablilityType;
import com.lannevel.components.types.CfPropertyType;
import com.lannevel.logging.Logger;
import com.lannevel.lyp.model.BasicInfo;
import com.lannevel.lyp.model.LypDetail;
import com.lannevel.parser.City;
import com.lannevel.parser.PropertyDetail;
import com.lannevel.requests.PostAdRequestPayload;
import com.lannevel.responses.CFCityResponse;
import com.lannevel.responses.CFLocalityResponse;
import com.lannevel.responses.LoginResponse;
import com.lannevel.responses.QHCitiesResponse;
import com.lannevel.responses.UserDetailsResponse;
import com.lannevel.storage.CfContentResolver;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: the login state and user data kept in CfSnapSettings, the
 * city and locality lists the city requests store, the local shortlist (CfContentResolver),
 * formatting of prices, dates and numbers, validation, network checks, dialogs, toasts, fonts and
 * screen sizes.
 */
public class CfUtility {

    private static final String TAG = "CfUtility";
    /**
     * Indian units in rupees: a lakh is 100,000 and a crore is 10,000,000 (100 lakh); the price
     * helpers multiply and divide by these.
     */
    private static final double THOUSAND = 1000d;
    private static final double LAKH = 100000d;
    private static final double CRORE = 10000000d;
    /**
     * Asset paths read by loadTypeface; when a file can't be loaded, the getters fall back to the
     * default face.
     */
    private static final String FONT_REGULAR = "fonts/Roboto-Regular.ttf";
    private static final String FONT_BOLD = "fonts/Roboto-Bold.ttf";
    private static final String FONT_MEDIUM = "fonts/Roboto-Medium.ttf";
    private static final String FONT_THIN = "fonts/Roboto-Thin.ttf";
    // Cities whose names the search accepts before the server list has been fetched.
    private static final String[] DEFAULT_CITIES = {"Ahmedabad", "Bangalore", "Chennai", "Delhi", "Gurgaon",
            "Hyderabad", "Kolkata", "Mumbai", "Noida", "Pune"};
    /**
     * Filled lazily by the typeface getters and kept for the process; a missing asset caches
     * Typeface.DEFAULT, so it is not retried.
     */
    private static Typeface typefaceNormal, typefaceBold, typefaceMedium, typefaceThin;

    /**
     * Uses the application context from LanneVel, so these helpers work without an activity at
     * hand.
     */
    private static CfSnapSettings settings() {
        return CfSnapSettings.getInstance(LanneVel.getContext());
    }

    private static String getSetting(CfSettingItemNames key) {
        String value = settings().getString(key);
        // Missing values become "", so callers can call isEmpty or split on the result without a
        // null check.
        return value == null ? "" : value;
    }

    // ---------------------------------------------------------------- login and user data

    /** Logged in means an authorization token is stored (storeLoginInfo writes it, logout clears it). */
    public static boolean getLoginStatus(Context context) {
        // An empty token, which clearStoredPreferenceData writes, also counts as logged out.
        return !TextUtils.isEmpty(CfSnapSettings.getInstance(context).getString(CfSettingItemNames.settings_authorization_token));
    }

    public static void storeLoginInfo(LoginResponse.LoginApplicationResponse response) {
        // A null response changes nothing, not even the token.
        if (response == null) {
            return;
        }
        CfSnapSettings s = settings();
        // Missing parts become "", and trim drops the joining space when one part is empty, so a
        // first name alone is stored without a trailing space.
        String name = ((response.getFirstName() == null ? "" : response.getFirstName()) + " "
                + (response.getLastName() == null ? "" : response.getLastName())).trim();
        // Token first, so storeAuthTokenInSharedPref can move the token of the earlier session
        // into the previous-token key.
        storeAuthTokenInSharedPref(response.getUserSession());
        // The display fields and their _login copies get the same values here; updateCFUsersData
        // later overwrites only the display ones.
        s.set(CfSettingItemNames.settings_user_id, nonNull(response.getId()));
        s.set(CfSettingItemNames.settings_cf_user_id, nonNull(response.getCfUserId()));
        s.set(CfSettingItemNames.settings_user_name, name);
        s.set(CfSettingItemNames.settings_user_name_login, name);
        s.set(CfSettingItemNames.settings_user_email, nonNull(response.getPrimaryEmail()));
        s.set(CfSettingItemNames.settings_user_email_login, nonNull(response.getPrimaryEmail()));
        s.set(CfSettingItemNames.settings_user_phone, nonNull(response.getPrimaryMobile()));
        s.set(CfSettingItemNames.settings_user_phone_login, nonNull(response.getPrimaryMobile()));
        s.set(CfSettingItemNames.settings_user_type_login, nonNull(response.getUserType()));
        // Credits are stored as their text form.
        s.set(CfSettingItemNames.settings_user_credits, "" + response.getCredits());
        // Last, so userDetailsGlobal reloads after every field is written.
        reloadUserDetails();
    }

    public static void storeAuthTokenInSharedPref(String token) {
        // An empty old token is not copied, so the previous-token key keeps the last real token
        // across a logout and the next login.
        String old = getSetting(CfSettingItemNames.settings_authorization_token);
        if (!TextUtils.isEmpty(old)) {
            settings().set(CfSettingItemNames.settings_previous_authorization_token, old);
        }
        // A null token is stored as "", which getLoginStatus reads as logged out; only a fixed
        // message is logged, not the token.
        settings().set(CfSettingItemNames.settings_authorization_token, nonNull(token));
        Logger.d(CfConstants.LOG_TAG_AuthToken, "auth token stored");
    }

    public static String retrieveAuthTokenFromSharedPref() {
        return getSetting(CfSettingItemNames.settings_authorization_token);
    }

    /** The device email sent with requests is the account the user picked (default_email). */
    public static void storeDemailInSharedPref() {
        // Copies the current default_email value once, so it must run after that key has been set;
        // later changes to default_email are not followed.
        settings().set(CfSettingItemNames.demail, retrieveDefaultEmailFromSharedPref());
    }

    public static String retrieveDemailFromSharedPref() {
        return getSetting(CfSettingItemNames.demail);
    }

    public static String retrieveDefaultEmailFromSharedPref() {
        return getSetting(CfSettingItemNames.default_email);
    }

    /** Forgets the signed-in user: token and user fields (logout, a new login or sign-up). */
    public static void clearStoredPreferenceData() {
        CfSnapSettings s = settings();
        // Only the keys listed here are emptied; others, such as the previous token, the lead user
        // fields, the chosen city and the search settings, are kept.
        for (CfSettingItemNames key : new CfSettingItemNames[]{CfSettingItemNames.settings_authorization_token,
                CfSettingItemNames.settings_user_id, CfSettingItemNames.settings_cf_user_id,
                CfSettingItemNames.settings_user_name, CfSettingItemNames.settings_user_email,
                CfSettingItemNames.settings_user_phone, CfSettingItemNames.settings_user_type,
                CfSettingItemNames.settings_user_name_login, CfSettingItemNames.settings_user_email_login,
                CfSettingItemNames.settings_user_phone_login, CfSettingItemNames.settings_user_type_login,
                CfSettingItemNames.settings_user_credits, CfSettingItemNames.settings_active_listing_count}) {
            s.set(key, "");
        }
        // Reloaded so the in-memory user drops the cleared fields too.
        reloadUserDetails();
    }

    public static void updateCFUsersData(Context context, UserDetailsResponse response) {
        // A missing response or payload leaves every stored value as it was.
        if (response == null || response.getGetUserDetailsApplicationResponse() == null) {
            return;
        }
        UserDetailsResponse.GetUserDetailsApplicationResponse data = response.getGetUserDetailsApplicationResponse();
        CfSnapSettings s = CfSnapSettings.getInstance(context);
        if (data.getUserProfile() != null) {
            UserDetailsResponse.GetUserDetailsApplicationResponse.UserProfile profile = data.getUserProfile();
            String name = (nonNull(profile.getFirstName()) + " " + nonNull(profile.getLastName())).trim();
            // Profile values overwrite stored ones only when non-empty, so a partial profile keeps
            // what the login stored.
            if (!name.isEmpty()) {
                s.set(CfSettingItemNames.settings_user_name, name);
            }
            if (!TextUtils.isEmpty(profile.getPrimaryEmail())) {
                s.set(CfSettingItemNames.settings_user_email, profile.getPrimaryEmail());
            }
            if (!TextUtils.isEmpty(profile.getPrimaryMobile())) {
                s.set(CfSettingItemNames.settings_user_phone, profile.getPrimaryMobile());
            }
            if (!TextUtils.isEmpty(profile.getId())) {
                s.set(CfSettingItemNames.settings_user_id, profile.getId());
            }
        }
        if (data.getCustomerDetails() != null) {
            // Unlike the profile fields, the cf user id is overwritten whenever customer details
            // come, with "" when the id is missing.
            s.set(CfSettingItemNames.settings_cf_user_id, nonNull(data.getCustomerDetails().getCfId()));
            if (!TextUtils.isEmpty(data.getCustomerDetails().getCustomerType())) {
                s.set(CfSettingItemNames.settings_user_type, data.getCustomerDetails().getCustomerType());
            }
        }
        if (data.getUserListingCount() != null) {
            // Active listings are rent plus sale: 2 active rentals and 3 active sales store "5"; a
            // missing count adds nothing, and without the count block the old value stays.
            long active = 0;
            if (data.getUserListingCount().getRentCount() != null) {
                active += data.getUserListingCount().getRentCount().getActive();
            }
            if (data.getUserListingCount().getSaleCount() != null) {
                active += data.getUserListingCount().getSaleCount().getActive();
            }
            s.set(CfSettingItemNames.settings_active_listing_count, "" + active);
        }
        reloadUserDetails();
    }

    public static void updateLeadUserData(Context context, String name, String email, String phone) {
        CfSnapSettings s = CfSnapSettings.getInstance(context);
        // These lead keys are separate from the login fields and are not in
        // clearStoredPreferenceData's list, so they survive a logout.
        s.set(CfSettingItemNames.settings_lead_user_name, nonNull(name));
        s.set(CfSettingItemNames.settings_lead_user_email, nonNull(email));
        s.set(CfSettingItemNames.settings_lead_user_phone, nonNull(phone));
        reloadUserDetails();
    }

    public static void updateClientPublicIP(Context context, String ip) {
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.client_public_ip, nonNull(ip));
    }

    private static void reloadUserDetails() {
        // Skipped while the global user object has not been created; otherwise it reads back the
        // settings just written.
        if (LanneVel.userDetailsGlobal != null) {
            LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        }
    }

    // ---------------------------------------------------------------- city and locality lists

    /** Stores the city list of CFCityRequest (cf_city_list), read back by getCFCityNameIdList. */
    public static void updateCFCityList(CFCityResponse response) {
        // Stored only when the response carries data, so a failed or empty fetch does not erase a
        // good stored list.
        if (response != null && response.getCitySuggestApplicationResponse() != null
                && response.getCitySuggestApplicationResponse().getData() != null) {
            // The whole response is stored as JSON, in the shape getCFCityNameIdList parses back.
            settings().set(CfSettingItemNames.cf_city_list, new Gson().toJson(response));
        }
    }

    /** The stored city list as JSON, "" when none is stored. */
    public static String getCFCityList() {
        return getSetting(CfSettingItemNames.cf_city_list);
    }

    /** The stored city list, or null when none (or an empty one) is stored. */
    public static CFCityResponse getCFCityNameIdList() {
        String json = getCFCityList();
        // Parsed again on every call, so callers that loop over cities should keep the result.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed JSON or a null city array ends in the catch, so unreadable storage is
            // treated like no list.
            CFCityResponse response = new Gson().fromJson(json, CFCityResponse.class);
            if (response == null || response.getCitySuggestApplicationResponse() == null
                    || response.getCitySuggestApplicationResponse().getData() == null
                    || response.getCitySuggestApplicationResponse().getData().getCities().isEmpty()) {
                return null;
            }
            return response;
        } catch (Exception e) {
            Logger.e(TAG, "stored city list unreadable " + e.getMessage());
            return null;
        }
    }

    /** True when the city list must be fetched: none is stored, or it lacks the chosen city. */
    public static boolean checkCityList() {
        String chosen = getSetting(CfSettingItemNames.settings_city_name);
        // With a stored list and a chosen city absent from it, the list is fetched again; with no
        // chosen city only a missing list triggers a fetch.
        return getCFCityNameIdList() == null || (!chosen.isEmpty() && !isCityinDefaultCityList(chosen));
    }

    /** The cities to choose from: the stored server list, else the default cities. */
    public static City[] getCityList() {
        List<City> cities = new ArrayList<>();
        // Rebuilt from storage on each call; only the names reach City, the server ids are
        // dropped.
        CFCityResponse response = getCFCityNameIdList();
        if (response != null) {
            for (CFCityResponse.CitySuggestApplicationResponse.Cities city : response.getCitySuggestApplicationResponse().getData().getCities()) {
                cities.add(new City(city.getCityName()));
            }
        } else {
            // Without a readable stored list the fixed DEFAULT_CITIES are offered instead.
            for (String name : DEFAULT_CITIES) {
                cities.add(new City(name));
            }
        }
        return cities.toArray(new City[0]);
    }

    public static boolean isCityinDefaultCityList(String cityName) {
        // The comparison is against getCityList: the stored server list when there is one, the
        // default cities only otherwise; case is ignored.
        for (City city : getCityList()) {
            if (city.getName() != null && city.getName().equalsIgnoreCase(cityName)) {
                return true;
            }
        }
        return false;
    }

    /** The server's spelling of the city the location gave, or the name as given when no city matches. */
    public static String checkGpsCityAgainstServerCityList(String cityName) {
        if (cityName == null) {
            // A null name passes through as null.
            return null;
        }
        for (City city : getCityList()) {
            String name = city.getName();
            // The first match in list order wins: an exact match ignoring case, or the given name
            // containing a list name, so "New Delhi" gives "Delhi".
            if (name != null && (name.equalsIgnoreCase(cityName.trim())
                    || cityName.toLowerCase(Locale.ENGLISH).contains(name.toLowerCase(Locale.ENGLISH)))) {
                return name;
            }
        }
        // No match keeps the location's own spelling.
        return cityName;
    }

    /** Reports the chosen city as the GPS city until a location gives one. */
    public static void setGpsCityToSnapSettings() {
        String city = getSetting(CfSettingItemNames.settings_gpsCity_name);
        // No GPS city yet, so the chosen city is reported; when neither is set "" is stored.
        if (TextUtils.isEmpty(city)) {
            city = getSetting(CfSettingItemNames.settings_city_name);
        }
        settings().set(CfSettingItemNames.settings_gpsCity_name_for_reporting, city);
    }

    /** Stores the city list of QHCitiesRequest (settings_city_list) as JSON. */
    public static void updateQHCityList(QHCitiesResponse response) {
        // Any non-null response is stored, without the data check the CF lists use.
        if (response != null) {
            settings().set(CfSettingItemNames.settings_city_list, new Gson().toJson(response));
        }
    }

    /** Stores the locality list of CFLocalityRequest (cf_locality_list), read back by getCFLocalitySuggestList. */
    public static void updateCFLocalityList(CFLocalityResponse response) {
        // Same guard as updateCFCityList, so an empty reply keeps the stored localities.
        if (response != null && response.getData() != null) {
            settings().set(CfSettingItemNames.cf_locality_list, new Gson().toJson(response));
        }
    }

    /** The stored localities as search items; empty when none are stored. */
    public static ArrayList<SearchItem> getCFLocalitySuggestList() {
        ArrayList<SearchItem> items = new ArrayList<>();
        String json = getSetting(CfSettingItemNames.cf_locality_list);
        if (!TextUtils.isEmpty(json)) {
            try {
                // A parse failure is logged and leaves the list empty or holding the items read
                // before it.
                for (CFLocalityResponse.Locality locality : new Gson().fromJson(json, CFLocalityResponse.class).getData()) {
                    items.add(new SearchItem(locality.getId(), locality.getName(), null, SearchItem.SearchType.localities));
                }
            } catch (Exception e) {
                Logger.e(TAG, "stored locality list unreadable " + e.getMessage());
            }
        }
        return items;
    }

    public static String getCityName(String storedCity, String listingCity) {
        // The listing's own city wins over the stored one; the text "null" counts as empty.
        String city = !isEmptyText(listingCity) ? listingCity : storedCity;
        // Prefixed with ", " for appending after a locality: "Koramangala" plus ", Bangalore"; ""
        // when no city is known.
        return isEmptyText(city) ? "" : ", " + city;
    }

    public static LatLng getLatLngFromCityName(String cityName) {
        try {
            // Geocoder looks the name up synchronously, and at most one address is asked for.
            List<Address> addresses = new Geocoder(LanneVel.getContext()).getFromLocationName(cityName, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            }
        } catch (Exception e) {
            Logger.e(TAG, "no location for " + cityName);
        }
        // No result or a failed lookup gives (0, 0), the one pair isValidLocationString rejects.
        return new LatLng(0, 0);
    }

    // ---------------------------------------------------------------- search settings

    /** Search settings are per city: a city change drops the chosen localities, filters and budgets. */
    public static void resetSearchCriteria() {
        CfSnapSettings s = settings();
        // Only the listed keys are emptied; the chosen city itself is not touched here.
        for (CfSettingItemNames key : new CfSettingItemNames[]{CfSettingItemNames.settings_location_list,
                CfSettingItemNames.settings_location_list_rent, CfSettingItemNames.settings_search_selected_builder,
                CfSettingItemNames.settings_search_minBuy, CfSettingItemNames.settings_search_maxBuy,
                CfSettingItemNames.settings_search_minRent, CfSettingItemNames.settings_search_maxRent}) {
            s.set(key, "");
        }
        // The budget-set flags go back to false along with the emptied budget texts.
        s.set(CfSettingItemNames.settings_search_budget_buy_set, false);
        s.set(CfSettingItemNames.settings_search_budget_rent_set, false);
    }

    /** The flags stored as "true,false,..." under the key; null when none are stored. */
    public static boolean[] initializebooleanArrayValues(CfSettingItemNames key) {
        String value = settings().getString(key);
        // Nothing stored gives null, not an empty array, so callers must check for null.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] parts = value.split(",");
        boolean[] flags = new boolean[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Tokens are trimmed, so "true, false" works; any token other than "true" in any case
            // reads false: "true,x,TRUE" gives {true, false, true}.
            flags[i] = Boolean.parseBoolean(parts[i].trim());
        }
        return flags;
    }

    public static SearchItem.SearchType getSearchTypeFromId(String id) {
        // the same rule CfJsonParser applies to suggestion ids
        if (id == null) {
            return SearchItem.SearchType.unknown;
        } else if (id.contains("apartment")) {
            // Order matters: "apartment" is tested before "builder", so an id holding both is a
            // project; every other id, "" included, is a locality.
            return SearchItem.SearchType.projects;
        } else if (id.contains("builder")) {
            return SearchItem.SearchType.builders;
        }
        return SearchItem.SearchType.localities;
    }

    // ---------------------------------------------------------------- shortlist and seen listings

    public static boolean isShortlistedProperty(Context context, String userId, String listingId) {
        // Fetches the user's whole shortlist from CfContentResolver on every call and looks the id
        // up; a null id is never shortlisted.
        return listingId != null && CfContentResolver.getInstance().fetchShortlistedProperties(context, userId).contains(listingId);
    }

    public static boolean isShortlistedProject(Context context, String userId, String projectId) {
        return projectId != null && CfContentResolver.getInstance().fetchShortlistedProjects(context, userId).contains(projectId);
    }

    /** Adds (shortlist true) or removes the property in the local shortlist. */
    public static void makeShortListPropertySetting(Context context, String userId, String listingId, boolean shortlist) {
        // Deleting first means a repeated shortlist leaves one entry, and shortlist false only
        // deletes.
        CfContentResolver.getInstance().deleteShortListedProperty(context, userId, listingId);
        if (shortlist) {
            // The listing id is passed for both of the resolver's id arguments.
            CfContentResolver.getInstance().addShortlistedProperty(context, userId, listingId, listingId);
        }
    }

    public static void makeShortListProjectSetting(Context context, String userId, String projectId, boolean shortlist) {
        // Same delete-then-add order for projects.
        CfContentResolver.getInstance().deleteShortListedProject(context, userId, projectId);
        if (shortlist) {
            CfContentResolver.getInstance().addShortlistedProject(context, userId, projectId, projectId);
        }
    }

    /** Empties the local shortlist (logout). */
    public static void clearShortlistData() {
        Context context = LanneVel.getContext();
        // Only rows stored under DEFAULT_USER_ID are removed; rows of other user ids stay.
        String user = CfConstants.DEFAULT_USER_ID;
        for (String id : CfContentResolver.getInstance().fetchShortlistedProperties(context, user)) {
            CfContentResolver.getInstance().deleteShortListedProperty(context, user, id);
        }
        for (String id : CfContentResolver.getInstance().fetchShortlistedProjects(context, user)) {
            CfContentResolver.getInstance().deleteShortListedProject(context, user, id);
        }
        // The stored shortlist count is reset to match the emptied tables.
        settings().set(CfSettingItemNames.settings_shortlist_count, 0);
    }

    /** The ids of localIds that are not in shownIds. */
    public static ArrayList<String> getExtraListings(ArrayList<String> shownIds, ArrayList<String> localIds) {
        ArrayList<String> extra = new ArrayList<>();
        // Keeps localIds' order and duplicates; a null shownIds returns every local id, while
        // localIds must be non-null.
        for (String id : localIds) {
            if (shownIds == null || !shownIds.contains(id)) {
                extra.add(id);
            }
        }
        return extra;
    }

    public static void saveSeenListing(String id, boolean isProject) {
        // Empty ids and ids already recorded are skipped, so each id appears once in the
        // comma-joined list.
        if (TextUtils.isEmpty(id) || isSeenListing(id, isProject)) {
            return;
        }
        CfSettingItemNames key = isProject ? CfSettingItemNames.seen_project : CfSettingItemNames.seen_listing;
        String seen = getSetting(key);
        // Projects and listings use separate keys: saving "a" then "b" stores "a,b".
        settings().set(key, seen.isEmpty() ? id : seen + "," + id);
    }

    public static boolean isSeenListing(String id, boolean isProject) {
        String seen = getSetting(isProject ? CfSettingItemNames.seen_project : CfSettingItemNames.seen_listing);
        // An exact match on the comma-split parts, so "12" does not match a stored "123".
        return id != null && Arrays.asList(seen.split(",")).contains(id);
    }

    // ---------------------------------------------------------------- other settings

    public static boolean termsOfUsageAccepted(Context context) {
        // Kept as the text "true" or "false" and compared as text, unlike the app-rated flag,
        // which is read as a boolean.
        return "true".equals(CfSnapSettings.getInstance(context).getString(CfSettingItemNames.settings_terms_of_use_accepted));
    }

    public static void setTermsOfUsageAccepted(Context context, boolean accepted) {
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_terms_of_use_accepted, "" + accepted);
    }

    public static boolean alreadyRated(Context context) {
        return CfSnapSettings.getInstance(context).getBoolean(CfSettingItemNames.settings_app_rated);
    }

    public static void setScreenWidth(int width, Context context) {
        // Cached sizes that getScreenWidth and getScreenHeight prefer over the live metrics.
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_screen_width, width);
    }

    public static void setScreenHeight(int height, Context context) {
        CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_screen_height, height);
    }

    public static int getScreenWidth(Context context) {
        int width = CfSnapSettings.getInstance(context).getInt(CfSettingItemNames.settings_screen_width);
        // A stored value not above 0 falls back to the live display metrics.
        return width > 0 ? width : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        int height = CfSnapSettings.getInstance(context).getInt(CfSettingItemNames.settings_screen_height);
        return height > 0 ? height : context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The progress dialog is shown for every download. */
    public static boolean isDisableShowDownloadDialog() {
        return false;
    }

    // ---------------------------------------------------------------- prices and numbers

    /**
     * Rupees from a budget text: a number with an optional unit, as the budget lists and the
     * budget fields write it ("5 Lac", "1.5 Cr", "50L", "20K", "15000", ">5 Cr"). 0 for no number.
     */
    public static double getDoubleFromPriceString(String price) {
        if (price == null) {
            return 0;
        }
        String text = price.replace(",", "").trim();
        int start = 0;
        // Skips leading characters that are neither digit nor dot, such as the ">" of ">5 Cr".
        while (start < text.length() && !Character.isDigit(text.charAt(start)) && text.charAt(start) != '.') {
            start++;
        }
        int end = start;
        // The number runs over digits and dots only; commas were already removed, so "1,50,000"
        // reads 150000.
        while (end < text.length() && (Character.isDigit(text.charAt(end)) || text.charAt(end) == '.')) {
            end++;
        }
        double number;
        try {
            // No digits, or a run like "1.2.3" that is no number, gives 0.
            number = Double.parseDouble(text.substring(start, end));
        } catch (NumberFormatException e) {
            return 0;
        }
        String unit = text.substring(end).trim().toLowerCase(Locale.ENGLISH);
        // The unit comes from the first letters after the number, in any case: "cr" is crore, any
        // "l" word (L, Lac, Lakh) is lakh, "k" is thousand, anything else is plain rupees; "1.5
        // Cr" gives 15000000.
        if (unit.startsWith("cr")) {
            number *= CRORE;
        } else if (unit.startsWith("l")) {
            number *= LAKH;
        } else if (unit.startsWith("k")) {
            number *= THOUSAND;
        }
        return number;
    }

    /** The budget text for rupees, as the budget lists write it: "1.5 Cr", "50 Lac", "15000"; "" for 0. */
    public static String getStringFromDoublePrice(double price) {
        // Zero and negative amounts give "", the empty budget.
        if (price <= 0) {
            return "";
        } else if (price >= CRORE) {
            // Crore from 10000000 up: 15000000 gives "1.5 Cr", 7500000 gives "75 Lac", and 99999
            // stays "99999" without grouping; getDoubleFromPriceString reads these texts back.
            return plainNumber(price / CRORE) + " Cr";
        } else if (price >= LAKH) {
            return plainNumber(price / LAKH) + " Lac";
        }
        return plainNumber(price);
    }

    /**
     * A rupee amount for display: crores and lakhs ("1.5 Cr", "50 L"; "1.5 Crore", "50 Lakh" when
     * not short), smaller amounts with Indian digit grouping. Text that is no number is returned as is.
     */
    public static String getConvertedPriceString(String price, boolean isShort) {
        double amount;
        try {
            // A null price throws inside the try and ends as ""; text like "On request" comes back
            // unchanged.
            amount = Double.parseDouble(price.trim());
        } catch (Exception e) {
            return price == null ? "" : price;
        }
        if (amount >= CRORE) {
            // 25000000 gives "2.5 Cr" or "2.5 Crore"; the short lakh unit is " L", not the " Lac"
            // of getStringFromDoublePrice.
            return plainNumber(amount / CRORE) + (isShort ? " Cr" : " Crore");
        } else if (amount >= LAKH) {
            return plainNumber(amount / LAKH) + (isShort ? " L" : " Lakh");
        }
        // Below a lakh the digits are grouped: 75000 gives "75,000".
        return CommaFormateNumber(plainNumber(amount));
    }

    private static String plainNumber(double value) {
        // Rounds the exact binary value to two places half up and drops trailing zeros;
        // toPlainString keeps 50 as "50", where stripped 50.00 would print as 5E+1. 1.2345678
        // gives "1.23".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Indian digit grouping: "1500000" gives "15,00,000". Text that is no number is returned as is. */
    public static String CommaFormateNumber(String number) {
        // Only unsigned digits with an optional fraction are grouped; a sign, comma or inner space
        // returns the text unchanged.
        if (number == null || !number.trim().matches("\\d+(\\.\\d+)?")) {
            return number;
        }
        String[] parts = number.trim().split("\\.");
        String digits = parts[0];
        StringBuilder grouped = new StringBuilder();
        int length = digits.length();
        for (int i = 0; i < length; i++) {
            grouped.append(digits.charAt(i));
            // left counts the digits after this one: a comma follows at 3 left, then at every odd
            // count above that (5, 7, ...). For "1500000" commas land after "15" and "1500",
            // giving "15,00,000"; "12345" gives "12,345".
            int left = length - i - 1;
            if (left > 0 && (left == 3 || (left > 3 && (left - 3) % 2 == 0))) {
                grouped.append(',');
            }
        }
        // The fraction is kept untouched: "1234.5" gives "1,234.5".
        return parts.length > 1 ? grouped + "." + parts[1] : grouped.toString();
    }

    public static String customFormat(String pattern, double value) {
        // DecimalFormat built from a pattern takes its separators from the device's default
        // locale.
        return new DecimalFormat(pattern).format(value);
    }

    public static String getTwoDecimalPlacesFormattedString(double value) {
        // Locale.ENGLISH keeps a dot as the decimal separator on every device: 3.14159 gives
        // "3.14".
        return String.format(Locale.ENGLISH, "%.2f", value);
    }

    public static boolean isNumeric(String text) {
        // Digits only: no sign, dot or space, and "" fails.
        return text != null && text.matches("\\d+");
    }

    public static boolean isNumericString(String text) {
        if (text == null) {
            return false;
        }
        try {
            // Accepts whatever Double.parseDouble takes after trimming, signs, decimals and
            // exponents, and also "NaN" and "Infinity".
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** "Yes"/"No" for the API's boolean texts ("1", "true", "yes"); other text as is, "" for none. */
    public static String getStringToBoolean(String value) {
        // Blank text or "null" counts as empty; "1" and "0" must match exactly, while the words
        // match in any case.
        if (isEmptyText(value)) {
            return "";
        } else if (value.equals("1") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")) {
            return "Yes";
        } else if (value.equals("0") || value.equalsIgnoreCase("false") || value.equalsIgnoreCase("no")) {
            return "No";
        }
        return value;
    }

    /** "true"/"false" for the API's boolean texts ("1", "yes", ...); "" for none. */
    public static String getBooleanFromString(String value) {
        String yesNo = getStringToBoolean(value);
        // Built on getStringToBoolean, so unknown text such as "maybe" passes through unchanged.
        return "Yes".equals(yesNo) ? "true" : "No".equals(yesNo) ? "false" : yesNo;
    }

    // ---------------------------------------------------------------- texts

    public static boolean isStringEmpty(String text) {
        // Unlike isEmptyText, the text "null" counts as a value here.
        return text == null || text.trim().isEmpty();
    }

    public static boolean areValidStrings(String first, String second) {
        return !isEmptyText(first) && !isEmptyText(second);
    }

    public static boolean isValidLocationString(String lat, String lng) {
        // Parsing cannot fail once both texts passed isNumericString; only the pair (0, 0) is
        // refused, and a single zero coordinate is accepted.
        return isNumericString(lat) && isNumericString(lng)
                && !(Double.parseDouble(lat) == 0 && Double.parseDouble(lng) == 0);
    }

    public static <T> boolean isValidList(List<T> list) {
        return list != null && !list.isEmpty();
    }

    private static boolean isEmptyText(String text) {
        // The literal text "null", in any case and with spaces around it, counts as empty too.
        return text == null || text.trim().isEmpty() || text.trim().equalsIgnoreCase("null");
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    public static String capitalizeFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // Only the first character changes: "mUMBAI" gives "MUMBAI".
        return text.substring(0, 1).toUpperCase(Locale.ENGLISH) + text.substring(1);
    }

    public static String capitalizeFirstLetterOfString(String text) {
        // Lowercases everything first, so all-caps input reaches StringUtils.toTitleCase the same
        // as lowercase input.
        return text == null ? null : StringUtils.toTitleCase(text.toLowerCase(Locale.ENGLISH));
    }

    public static String trimLeft(String text) {
        // Removes leading whitespace only; inner and trailing spaces stay.
        return text == null ? null : text.replaceAll("^\\s+", "");
    }

    public static CharSequence trimTrailingWhitespace(Spanned text) {
        if (text == null) {
            return "";
        }
        int end = text.length();
        // Walks back from the end over whitespace; text that is all whitespace gives an empty
        // sequence.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    public static String removeHtmlComment(String html) {
        // (?s) lets a comment span lines, and the lazy .*? stops at the first "-->", so text
        // between two comments is kept.
        return html == null ? null : html.replaceAll("(?s)<!--.*?-->", "");
    }

    public static CharSequence getAmenityText(int id) {
        // A new PropertyDetail is built on each call just to reach its amenity table.
        return new PropertyDetail().apmtAmenities.getAmenityText(id);
    }

    // ---------------------------------------------------------------- validation

    public static boolean validateName(String name) {
        // Trimmed text of Latin letters, dots and spaces only: digits, hyphens, apostrophes and
        // letters of other scripts fail.
        return name != null && !name.trim().isEmpty() && name.trim().matches("[a-zA-Z. ]+");
    }

    public static boolean validateEmailId(String email) {
        // Trimmed before matching; the part after the final dot needs at least two letters.
        return email != null && email.trim().matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    /** An Indian mobile number: ten digits starting with 6 to 9. */
    public static boolean isValidMobileNumber(String mobile) {
        // Trimmed, then exactly ten digits with the first from 6 to 9; a +91 or 0 prefix or inner
        // spaces fail.
        return mobile != null && mobile.trim().matches("[6-9][0-9]{9}");
    }

    public static boolean validateMobileNumber(String mobile) {
        // Same rule as isValidMobileNumber.
        return isValidMobileNumber(mobile);
    }

    /** A number to dial: a ten-digit Indian mobile gets +91, "91..." of twelve digits gets "+". */
    public static String checkIfIndianNumber(String number) {
        if (number == null) {
            return "";
        }
        // Spaces and hyphens are dropped before the checks; when neither form matches, the input
        // is returned unchanged, spaces included.
        String digits = number.replaceAll("[\\s-]", "");
        if (isValidMobileNumber(digits)) {
            return CfConstants.IND_CODE + digits;
        } else if (digits.matches("91[6-9][0-9]{9}")) {
            // Twelve digits of 91 followed by a valid mobile already carry the country code and
            // only get the plus.
            return "+" + digits;
        }
        return number;
    }

    public static String formattingISDCode(String isd) {
        if (isEmptyText(isd)) {
            return CfConstants.IND_CODE;
        }
        // "91" gives "+91", " +44 " gives "+44", and blank or "null" gives the Indian code.
        return isd.trim().startsWith("+") ? isd.trim() : "+" + isd.trim();
    }

    public static String getISDWithoutSign(String isd) {
        // substring(1) drops the leading sign of CfConstants.IND_CODE; every plus sign in a given
        // code is removed.
        return isEmptyText(isd) ? CfConstants.IND_CODE.substring(1) : isd.trim().replace("+", "");
    }

    // ---------------------------------------------------------------- dates and times

    /** Seconds since the epoch, as the signed request URLs carry it. */
    public static long getTimeStamp() {
        // Integer division truncates the milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    public static String getCurrentYear() {
        // Year of the device clock in its time zone, as text.
        return "" + Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String getCurrentDateTime() {
        // Device time zone and a 24-hour clock, with English month and digit forms.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    public static String getLastYearDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Calendar moves back a year, clamping the day to the month's length when needed.
        calendar.add(Calendar.YEAR, -1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * Below 100000000000 the value is taken as seconds: 1700000000 becomes 1700000000000 ms, while
     * larger values are used as milliseconds.
     */
    public static String formatDateFromEPOCH(long epoch) {
        // the API gives seconds or milliseconds
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(epoch < 100000000000L ? epoch * 1000 : epoch));
    }

    /**
     * Tried in this order by parseDate and the first that parses wins, so the order decides text
     * that several formats could read.
     */
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "MMM yyyy", "MMMM yyyy", "dd MMM yyyy"};

    private static Date parseDate(String date) {
        if (isEmptyText(date)) {
            return null;
        }
        for (String format : DATE_FORMATS) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.ENGLISH);
                // Non-lenient, so an out-of-range day or month fails this format instead of
                // rolling into the next month.
                parser.setLenient(false);
                // DateFormat.parse may stop before the end of the text, so trailing text after a
                // full date is ignored.
                return parser.parse(date.trim());
            } catch (Exception e) {
                // next format
            }
        }
        // Blank, "null", or text that no format reads gives null.
        return null;
    }

    /** A date for display ("Mar 2025"); text that is no date is returned as is. */
    public static String formatDate(String date) {
        Date parsed = parseDate(date);
        // Output is always "MMM yyyy"; unreadable text, null included, is returned as given.
        return parsed == null ? date : new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(parsed);
    }

    /** A date as the post-ad API takes it ("2025-03-01"); "" for no date. */
    public static String formatDateAsYYYYMMDD(String date) {
        Date parsed = parseDate(date);
        // Unlike formatDate, unreadable text gives "", not the input.
        return parsed == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(parsed);
    }

    // ---------------------------------------------------------------- posting an ad

    public static CfPostingByType getPostingByType(String youAre) {
        String type = youAre == null ? "" : youAre.toLowerCase(Locale.ENGLISH);
        // Checked in order on the lowercase text: "builder" first, then agent, broker or dealer;
        // anything else, null included, is Owner.
        if (type.contains("builder")) {
            return CfPostingByType.PostingByType_Builder;
        } else if (type.contains("agent") || type.contains("broker") || type.contains("dealer")) {
            return CfPostingByType.PostingByType_Agent;
        }
        return CfPostingByType.PostingByType_Owner;
    }

    public static String getStringPostingByType(CfPostingByType type) {
        if (type == CfPostingByType.PostingByType_Builder) {
            return "Builder";
        } else if (type == CfPostingByType.PostingByType_Agent) {
            return "Agent";
        }
        // Every type other than Builder and Agent, null included, reads "Owner".
        return "Owner";
    }

    public static String getPropertyAvailablilityTypeString(CfPropertyAvailablilityType type) {
        if (type == CfPropertyAvailablilityType.PropertyAvailabilityType_onRent) {
            return CfConstants.INTENT.rent;
        } else if (type == CfPropertyAvailablilityType.PropertyAvailabilityType_onSale) {
            return CfConstants.INTENT.sell;
        }
        // A null or other availability gives "".
        return "";
    }

    public static String getPropertyTypeString(CfPropertyType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case PropertyType_BuilderFloor:
                return "Builder Floor";
            case PropertyType_Plot:
                return "Plot";
            case PropertyType_HouseOrVilla:
                return "House/Villa";
            default:
                // Apartment and every type not listed above.
                return "Apartment";
        }
    }

    /** The analytics label of a listing: "rent_apartment", "sell_plot", ... */
    public static String trackingEventLabels(LypDetail lypDetail) {
        BasicInfo info = lypDetail == null ? null : lypDetail.getBasicInfo();
        if (info == null) {
            return "";
        }
        // Lowercased with spaces and slashes turned into "_": a Builder Floor ends in
        // "_builder_floor", a house or villa in "_house_villa".
        return (getPropertyAvailablilityTypeString(info.getPropertyAvailablilityType()) + "_"
                + getPropertyTypeString(info.getPropertyType())).toLowerCase(Locale.ENGLISH).replaceAll("[ /]", "_");
    }

    /** "2 BHK Apartment for rent in Koramangala, Bangalore" from the ad being posted. */
    public static String getPostAdTitle(PostAdRequestPayload payload) {
        // payload and its attributes must be non-null; blank and "null" fields are left out of the
        // title.
        PostAdRequestPayload.Attributes a = payload.getAttributes();
        StringBuilder title = new StringBuilder();
        if (!isEmptyText(a.getNoOfRooms())) {
            title.append(a.getNoOfRooms()).append(' ');
        }
        title.append(isEmptyText(a.getPropertyType()) ? "Property" : a.getPropertyType());
        // Any intent other than the rent constant, blank included, reads "for sale".
        title.append(CfConstants.INTENT.rent.equalsIgnoreCase(a.getIntent()) ? " for rent" : " for sale");
        String place = isEmptyText(a.getCfAreaName()) ? "" : a.getCfAreaName();
        if (!isEmptyText(a.getCityName())) {
            // Area and city are joined by ", " when both are set; either alone is used as it is.
            place = place.isEmpty() ? a.getCityName() : place + ", " + a.getCityName();
        }
        if (!place.isEmpty()) {
            title.append(" in ").append(place);
        }
        return title.toString();
    }

    public static String getPostAdDescription(PostAdRequestPayload payload) {
        PostAdRequestPayload.Attributes a = payload.getAttributes();
        // Starts with the title and a period; the price uses the long units, as in "Price Rs. 1.5
        // Crore."
        StringBuilder description = new StringBuilder(getPostAdTitle(payload)).append('.');
        if (!isEmptyText(a.getAreaSqFeet())) {
            description.append(" Built-up area ").append(a.getAreaSqFeet()).append(" sq ft.");
        }
        if (!isEmptyText(a.getPrice())) {
            description.append(" Price Rs. ").append(getConvertedPriceString(a.getPrice(), false)).append('.');
        }
        return description.toString();
    }

    /** Percentage of the main ad fields that are filled in. */
    public static int getAdCompletionScore(PostAdRequestPayload payload) {
        PostAdRequestPayload.Attributes a = payload.getAttributes();
        // Thirteen fields, each counted when not blank or "null"; the image ids count as one text.
        String[] fields = {a.getUserName(), a.getMobile(), a.getUserEmail(), a.getIntent(), a.getPropertyType(),
                a.getCityName(), a.getCfAreaName(), a.getPrice(), a.getAreaSqFeet(), a.getNoOfRooms(),
                a.getBathrooms(), a.getDescription(), a.getImageIds()};
        int filled = 0;
        for (String field : fields) {
            if (!isEmptyText(field)) {
                filled++;
            }
        }
        // Integer division truncates: 7 of 13 filled gives 53.
        return filled * 100 / fields.length;
    }

    /** The picked image after its upload: the server path it got (its id, as a fetched ad's awsPath), and its file name. */
    public static CfImage getCfImageObject(String uploadedPath, CfImage image, PostAdRequestPayload payload) {
        // The uploaded path fills id, path and full path; a null path gives "" in all of them.
        image.imageId = nonNull(uploadedPath);
        image.imagePath = nonNull(uploadedPath);
        image.fullImagePath = nonNull(uploadedPath);
        // File.getName keeps the part after the last separator: "a/b/c.jpg" gives "c.jpg".
        image.imageName = uploadedPath == null ? "" : new File(uploadedPath).getName();
        return getCfImageObjectFromCfImage(image, payload);
    }

    /** The image with the fields the image data call sends filled in. */
    public static CfImage getCfImageObjectFromCfImage(CfImage image, PostAdRequestPayload payload) {
        // Changes the given image in place and returns that same object; a blank or "null" tag
        // becomes "others".
        image.tagName = isEmptyText(image.tagName) ? "others" : image.tagName;
        image.imageDescription = nonNull(image.imageDescription);
        if (isEmptyText(image.imageName) && !isEmptyText(image.imagePath)) {
            image.imageName = new File(image.imagePath).getName();
        }
        return image;
    }

    /** A JPEG of at most 1024 px on the long side next to the image; the image itself when it can't be read. */
    public static String compressImage(String path) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first pass reads only the width and height, without allocating pixels.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the sample size until the long side fits: 4000 by 3000 goes to 4, decoding
            // 1000 by 750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1024) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            // An unreadable file decodes to null, and the original path is returned.
            if (bitmap == null) {
                return path;
            }
            // Written beside the original with a "compressed_" prefix; a later call for the same
            // file replaces it.
            File out = new File(new File(path).getParentFile(), "compressed_" + new File(path).getName());
            OutputStream stream = new FileOutputStream(out);
            // JPEG at quality 80, whatever the source format.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.close();
            // The bitmap is recycled once written, since only the file path is returned.
            recycleBitmap(bitmap);
            return out.getAbsolutePath();
        } catch (Exception e) {
            Logger.e(TAG, "compress failed " + e.getMessage());
            return path;
        }
    }

    public static void copyFileUsingStream(File source, File dest) throws IOException {
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(dest);
        try {
            // Copies in 8 KB blocks until read reports the end; the destination is overwritten.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            // Both streams are closed even when a read or write throws.
            in.close();
            out.close();
        }
    }

    /**
     * Null and already recycled bitmaps are skipped, so a second call does nothing.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** The image URL with the mobile-size view parameter. */
    public static String addMobileViewParam(String url) {
        // Null, or a URL already holding the parameter, is returned unchanged, so repeated calls
        // add it once.
        if (url == null || url.contains("view=mobile")) {
            return url;
        }
        // Joined with "&" when a query exists, else with "?".
        return url + (url.contains("?") ? "&" : "?") + "view=mobile";
    }

    /** The whole number in value, or 0 where value is not one (e.g. an empty budget). */
    public static int parseIntOrZero(String value) {
        try {
            // null, blank, spaces, decimals and values beyond the int range all give 0.
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- network

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only the active network's connection is checked, not whether a server answers.
        return info != null && info.isConnected();
    }

    public static boolean isInternetAvailable() {
        // The same check with the application context, for callers without an activity.
        return isNetworkAvailable(LanneVel.getContext());
    }

    public static boolean isWiFiAvailable() {
        ConnectivityManager manager = (ConnectivityManager) LanneVel.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // True only when that active network is Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** True when the network can be used; otherwise says so to the user. */
    public static boolean checkSaneNetwork(Activity activity) {
        // Offline calls show the NO_INTERNET toast before returning false.
        if (isNetworkAvailable(activity)) {
            return true;
        }
        showToast(activity, CfConstants.NO_INTERNET);
        return false;
    }

    public static void showNetworkDialog(Activity activity) {
        // No dialog for a null or finishing activity, whose window can no longer show one.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(CfConstants.NO_INTERNET)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void removeAllCallbacksAndMessages(Handler... handlers) {
        for (Handler handler : handlers) {
            if (handler != null) {
                // A null token removes every pending callback and message; null handlers are
                // skipped.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    public static String getVersion() {
        try {
            Context context = LanneVel.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // A failed lookup gives "".
            return "";
        }
    }

    public static float getDeviceDensity() {
        return LanneVel.getContext().getResources().getDisplayMetrics().density;
    }

    public static boolean hasLollipop() {
        // Lollipop is API level 21.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean checkPlayServices(Context context, Activity activity) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Any result but SUCCESS is logged and gives false; no resolution dialog is shown here.
        if (result != ConnectionResult.SUCCESS) {
            Logger.e(TAG, "play services unavailable: " + result);
            return false;
        }
        return true;
    }

    public static boolean mapCompatibleWithApp(Context context, boolean showMessage) {
        // A null activity is passed, since the check only needs the context.
        boolean usable = checkPlayServices(context, null);
        if (!usable && showMessage) {
            showToast(context, "Maps are not available on this device");
        }
        return usable;
    }

    // ---------------------------------------------------------------- phone and other apps

    public static boolean isCallPossibleInThisDevice() {
        TelephonyManager manager = (TelephonyManager) LanneVel.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Needs both a phone type other than NONE and the telephony feature, so devices without a
        // radio fail.
        return manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE
                && LanneVel.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static boolean isCallPossible() {
        return isCallPossibleInThisDevice();
    }

    public static void callPhone(String number, Activity activity) {
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call, so no
        // call permission is needed; the number is first normalised by checkIfIndianNumber.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + checkIfIndianNumber(number).trim()));
        activity.startActivity(intent);
    }

    public static void callOnThisNumber(String number, Activity activity) {
        // An empty number also takes the toast branch.
        if (!TextUtils.isEmpty(number) && isCallPossibleInThisDevice()) {
            callPhone(number, activity);
        } else {
            showToast(activity, "Calls are not possible on this device");
        }
    }

    public static void startAnotherApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // Not installed: the store page of that package opens instead.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        // NEW_TASK because the context need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No app for the intent, such as no store app, ends in a toast instead of a crash.
            showToast(context, "No app can open " + packageName);
        }
    }

    public static void goToHomePage(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP removes the activities above an existing MainActivity instead of stacking a
        // new one; the calling activity then finishes.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void sendNotification(String message, Context context, int id, Intent intent, String title, Bitmap icon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without an intent, a tap opens the app's launch activity.
        Intent open = intent != null ? intent : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Posts on channel "default", which must already exist on Android 8 and later for the
        // notification to show.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title != null ? title : context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE));
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        // Reusing an id replaces that notification; the id is also the PendingIntent request code,
        // so different ids keep their own intents.
        manager.notify(id, builder.build());
    }

    // ---------------------------------------------------------------- dialogs and toasts

    public static void showToast(Context context, String message) {
        // A short toast; like any toast it needs a thread with a Looper.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A message with an OK button; the listener, when given, hears the OK. */
    public static void showCustomDialog(Activity activity, boolean cancelable, String message, final CustomDialogBtnListener listener) {
        // No dialog on a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Dismissed before the listener runs.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.CustomRightBtnClick();
                    }
                })
                .show();
    }

    // ---------------------------------------------------------------- views, fonts and sizes

    public static Animation setAnimation(int animationId) {
        // Loads with the application context; the caller starts the returned animation.
        return AnimationUtils.loadAnimation(LanneVel.getContext(), animationId);
    }

    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // densityDpi over 160: 12 dp at 480 dpi gives 36 px.
        return dp * metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static int dpToPx(int dp) {
        // The cast truncates: 1.5 px becomes 1.
        return (int) convertDpToPixel(dp, LanneVel.getContext());
    }

    /** Widens the touch area of a small view to its parent's padding. */
    public static void increaseTouchAreaForView(final View view, final View parent) {
        // Posted so it runs after layout, when the child's hit rect is known; view must be a
        // direct child of parent, since getHitRect reports in the parent's coordinates.
        parent.post(() -> {
            Rect area = new Rect();
            view.getHitRect(area);
            int extra = dpToPx(12);
            // Grows the area by 12 dp on every side; a parent holds one delegate, so a later call
            // on the same parent replaces this one.
            area.inset(-extra, -extra);
            parent.setTouchDelegate(new TouchDelegate(area, view));
        });
    }

    private static Typeface loadTypeface(String path) {
        try {
            return Typeface.createFromAsset(LanneVel.getContext().getAssets(), path);
        } catch (RuntimeException e) {
            // A missing or unreadable asset throws a RuntimeException, which is answered with the
            // default face.
            Logger.e(TAG, "font missing " + path);
            return Typeface.DEFAULT;
        }
    }

    public static Typeface getTypefaceNormal() {
        // Created on the first call, then the cached face is returned.
        if (typefaceNormal == null) {
            typefaceNormal = loadTypeface(FONT_REGULAR);
        }
        return typefaceNormal;
    }

    public static Typeface getTypefaceBold() {
        if (typefaceBold == null) {
            typefaceBold = loadTypeface(FONT_BOLD);
        }
        return typefaceBold;
    }

    public static Typeface getTypefaceMedium() {
        if (typefaceMedium == null) {
            typefaceMedium = loadTypeface(FONT_MEDIUM);
        }
        return typefaceMedium;
    }

    public static Typeface getTypefaceThin() {
        if (typefaceThin == null) {
            typefaceThin = loadTypeface(FONT_THIN);
        }
        return typefaceThin;
    }

    public static void applyRegularFont(TextView view) {
        view.setTypeface(getTypefaceNormal());
    }

    public static void applyMediumFont(TextView view) {
        view.setTypeface(getTypefaceMedium());
    }

    /**
     * The same regular face as applyRegularFont.
     */
    public static void applyRCRegular(TextView view) {
        view.setTypeface(getTypefaceNormal());
    }

    public static void applyRCBold(TextView view) {
        view.setTypeface(getTypefaceBold());
    }
}
