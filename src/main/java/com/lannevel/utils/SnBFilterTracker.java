/*
 * Records search filter JSON in a private SharedPreferences file and reports it to a server
 * endpoint. callSaveBrowserActivityAPI passes a filter object through
 * createBrowserActivityRequest, which adds user identity values from CfSnapSettings, then sends
 * the result. On success it stores the raw filter text so an identical later filter is not resent.
 * Separately, filter snapshots are kept as timestamped TrackItem entries in one JSON array under a
 * single preference key; each append rereads the stored array, adds to it and rewrites the whole
 * array. A scope set through setScope before a send becomes the default "scope" of the request.
 */
package com.lannevel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.LanneVel;
import com.lannevel.helper.CfUtility;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnBFilterTracker {


    /**
     * All persisted state lives in this one private file: pref_browse_json holds the last
     * successfully sent filter text and pref_key holds the tracked-item array, so clearing the
     * file drops both.
     */
    private static final String pref_name = "SNB_TRACKER";
    private static final String pref_browse_json = "browseJson";
    private final String pref_key = "jsonArray";
    /**
     * Default for the request's "scope" field; while it is null, JSONObject.put removes the key
     * instead of writing a null value.
     */
    private String scope;


    private  Context mContext;
    /**
     * Created empty here and returned by getTrackItemList; the storage methods read and write the
     * preferences file, not this list.
     */
    private List<TrackItem> trackItemList;
    private SharedPreferences mSharedpreferences = null;


    /**
     * The preferences file is opened once and reused by every instance method, and the context is
     * kept for the tracker's lifetime.
     */
    public SnBFilterTracker(Context context) {
        mContext = context;
        trackItemList = new ArrayList<>();
        mSharedpreferences = mContext.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
    }

    /**
     * optString returns "" for a missing key, so the emptiness checks skip absent values, while
     * city_name and intent are always written, possibly as "". Any exception is printed and the
     * partly filled object is still returned.
     */
    private JSONObject createBrowserActivityRequest(JSONObject obj) {
        JSONObject saveBrowseJobj = new JSONObject();
        try {
            String userId = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_id);
            if (!TextUtils.isEmpty(userId)) {
                saveBrowseJobj.put("user_id", userId);
            }
            String userName = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_name);
            String leadUserName = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_lead_user_name);
            // Account values win over lead values, and with neither the key is left out; email and
            // mobile below follow the same rule.
            if (!TextUtils.isEmpty(userName)) {
                saveBrowseJobj.put("name", userName);
            } else if (!TextUtils.isEmpty(leadUserName)) {
                saveBrowseJobj.put("name", leadUserName);
            }
            String userEmail = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_email);
            String leadUserEmail = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_lead_user_email);
            if (!TextUtils.isEmpty(userEmail)) {
                saveBrowseJobj.put("email", userEmail);
            } else if (!TextUtils.isEmpty(leadUserEmail)) {
                saveBrowseJobj.put("email", leadUserEmail);
            }
            String userPhone = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_phone);
            String leadUserPhone = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_lead_user_phone);
            if (!TextUtils.isEmpty(userPhone)) {
                saveBrowseJobj.put("mobile", userPhone);
            } else if (!TextUtils.isEmpty(leadUserPhone)) {
                saveBrowseJobj.put("mobile", leadUserPhone);
            }
            saveBrowseJobj.put("demail", CfUtility.retrieveDemailFromSharedPref());
            saveBrowseJobj.put("source", "CF_APP");
            saveBrowseJobj.put("city_name", obj.optString("cityName"));
            saveBrowseJobj.put("intent", obj.optString("adType"));
            if (obj.optJSONArray("property_type") != null) {
                saveBrowseJobj.put("property_types", obj.optJSONArray("property_type"));
            }
            if (obj.optJSONArray("bhk") != null) {
                saveBrowseJobj.put("bedrooms", obj.optJSONArray("bhk"));
            }
            if (!TextUtils.isEmpty(obj.optString("minPrice"))) {
                saveBrowseJobj.put("min_inr", obj.optString("minPrice"));
            }
            if (!TextUtils.isEmpty(obj.optString("maxPrice"))) {
                saveBrowseJobj.put("max_inr", obj.optString("maxPrice"));
            }
            if (!TextUtils.isEmpty(obj.optString("areaMax"))) {
                saveBrowseJobj.put("max_area", obj.optString("areaMax"));
            }
            if (!TextUtils.isEmpty(obj.optString("areaMin"))) {
                saveBrowseJobj.put("min_area", obj.optString("areaMin"));
            }
            if (!TextUtils.isEmpty(obj.optString("areaMin"))) {
                saveBrowseJobj.put("min_area", obj.optString("areaMin"));
            }
            if (!TextUtils.isEmpty(obj.optString("areaMin"))) {
                saveBrowseJobj.put("min_area", obj.optString("areaMin"));
            }
            // Each id array that is present overrides the default scope in this order, so the last
            // one present wins. For example, with both projects and cfBuilderIds, scope ends as
            // "project", project_ids comes from projects and builder_ids from cfBuilderIds.
            saveBrowseJobj.put("scope", getScope());
            if (obj.optJSONArray("projects") != null) {
                saveBrowseJobj.put("scope", "listing");
                saveBrowseJobj.put("project_ids", obj.optJSONArray("projects"));
            }
            if (obj.optJSONArray("cfProjectIds") != null) {
                saveBrowseJobj.put("scope", "project");
                saveBrowseJobj.put("project_ids", obj.optJSONArray("cfProjectIds"));
            }
            if (obj.optJSONArray("builders") != null) {
                saveBrowseJobj.put("scope", "listing");
                saveBrowseJobj.put("builder_ids", obj.optJSONArray("builders"));
            }
            if (obj.optJSONArray("cfBuilderIds") != null) {
                saveBrowseJobj.put("scope", "project");
                saveBrowseJobj.put("builder_ids", obj.optJSONArray("cfBuilderIds"));
            }
            // When both area and cfAreaIds are present, cfAreaIds replaces locality_ids.
            if (obj.optJSONArray("area") != null) {
                saveBrowseJobj.put("locality_ids", obj.optJSONArray("area"));
            }
            if (obj.optJSONArray("cfAreaIds") != null) {
                saveBrowseJobj.put("locality_ids", obj.optJSONArray("cfAreaIds"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveBrowseJobj;
    }


    /**
     * Rereads the stored list, calls List.remove with the given item and writes the result back;
     * any exception is printed.
     */
    private void removeFromLocalStorage(TrackItem trackItem) {

        try {
            List<TrackItem> trackItems = retrieveListFromLocalStorage();
            trackItems.remove(trackItem);
            saveListToLocalStorage(trackItems);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A missing key and text that fails to parse both give an empty list, because the parse error
     * is caught and the empty array is kept. optJSONObject returns null for a non-object entry,
     * and fromJson then yields an item with default fields.
     */
    private List<TrackItem> retrieveListFromLocalStorage() {
        String json = mSharedpreferences.getString(pref_key, null);
        JSONArray jsonArray = new JSONArray();
        if (json != null) {
            try {
                jsonArray = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        List<TrackItem> arrayList = new ArrayList<>();
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add(TrackItem.fromJson(jsonArray.optJSONObject(i)));
            }
        }
        return arrayList;
    }

    /**
     * Unlike the list reader, text that fails to parse surfaces to the caller as a JSONException.
     */
    private JSONArray retrieveListFromLocalStorageAsJSONArray() throws JSONException {
        String json = mSharedpreferences.getString(pref_key, null);
        JSONArray jsonArray = new JSONArray();
        if (json != null) {
            jsonArray = new JSONArray(json);
        }
        return jsonArray;
    }

    /**
     * The check compares the caller's raw filter text case-insensitively, not the built body.
     * Because the text is stored only on success, a failed send is tried again on the next call
     * with the same filters. Errors go to Crashlytics and leave the stored text unchanged.
     */
    public void callSaveBrowserActivityAPI(final JSONObject apiRequestBody) {
        // Skip the call when the same filters were already sent successfully
        String prevJson = mSharedpreferences.getString(pref_browse_json, null);
        if(prevJson != null && prevJson.equalsIgnoreCase(apiRequestBody.toString())){
            return;
        }
        Log.d("SaveBrowserActivity","apiRequestBody: "+apiRequestBody);
        JSONObject requestBodyJson = createBrowserActivityRequest(apiRequestBody);
        Log.d("SaveBrowserActivity","BrowserActivity Json: "+requestBodyJson);
        // The endpoint path is appended to the base URL, and the response body is read as a plain
        // string through ToStringResponseBodyConverter.
        LannovelAPIManager.createSaveBrowserActivityRequest(LanneVel.LANNOVEL_REALESTATE_BASE_URL + "realestate/v1/saveBrowseActivity", requestBodyJson).execute(new Callback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.d ("TAG", "onSuccess: " + response.getBody());
                // Writing only here means the deduplication memory reflects the last send the
                // server accepted.
                mSharedpreferences.edit().putString(pref_browse_json, apiRequestBody.toString()).apply();
            }

            @Override
            public void onError(NetworkException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }, new ToStringResponseBodyConverter());
    }

    /**
     * Wraps the filters in a TrackItem stamped with the current time, then rewrites the whole
     * stored array with it appended. apply writes asynchronously, and any instance opened on the
     * same context shares the same file.
     */
    public void saveListToLocalStorage(JSONObject obj) {

        try {
            List<TrackItem> trackItems = retrieveListFromLocalStorage();
            trackItems.add(new TrackItem(obj));
            saveListToLocalStorage(trackItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same read-append-write cycle for an existing item, which keeps the item's own timestamp.
     */
    private void saveListToLocalStorage(TrackItem trackItem){

        try {
            List<TrackItem> trackItems = retrieveListFromLocalStorage();
            trackItems.add(trackItem);
            saveListToLocalStorage(trackItems);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the string stored under the key named like the file itself, not under pref_key. When
     * that value is missing or is not a JSON object, the exception is caught and an empty
     * JSONObject is returned.
     */
    private static JSONObject retrieveListFromLocalStorage(Context context){
        SharedPreferences preferences = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        String json = preferences.getString(pref_name, null);
        JSONObject requestBodyJson = new JSONObject();
        try {
            requestBodyJson = new JSONObject(json);

        }catch (Exception e){
            e.printStackTrace();
        }
        return requestBodyJson;
    }

    /**
     * Replaces the stored array entirely, serializing each item through toJson. An item with null
     * filterValues makes toJson throw, which escapes here to the calling append's catch.
     */
    private void saveListToLocalStorage(List<TrackItem> trackItems) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < trackItems.size(); i++) {
            jsonArray.put(TrackItem.toJson(trackItems.get(i)));
        }
        mSharedpreferences.edit().putString(pref_key, jsonArray.toString()).apply();
    }

    /**
     * Clearing removes both the tracked array and the last sent filter text, so the next
     * callSaveBrowserActivityAPI sends even unchanged filters.
     */
    private void clearLocalList(){
        mSharedpreferences.edit().clear().apply();
    }

    public static class TrackItem {
        /**
         * Milliseconds taken at construction or parsed back from the stored key; 0 for an item
         * made with the no-argument constructor.
         */
        long mDateTime;
        JSONObject filterValues;

        public TrackItem(JSONObject jsonObject) {
            mDateTime = System.currentTimeMillis();
            // Stores the reference, so later changes to the caller's object show up in this item.
            filterValues = jsonObject;
        }

        /**
         * Used by fromJson; the fields start as 0 and null until parsing fills them.
         */
        public TrackItem() {
        }

        /**
         * Reads the entry written by toJson: the key is the timestamp and its string value holds
         * the filters. Any exception leaves the fields as they were.
         */
        public static TrackItem fromJson(JSONObject object) {
            TrackItem trackItem = new TrackItem();

            try {
                // Each key overwrites both fields, so with several keys the last one iterated
                // wins, and a non-numeric key stops the loop at parseLong. For example,
                // {"42":"{\"bhk\":[2]}"} gives mDateTime 42 and filterValues {"bhk":[2]}.
                Iterator<String> iterator = object.keys();
                int i = 0;
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    trackItem.mDateTime = Long.parseLong(key);
                    trackItem.filterValues = new JSONObject(object.getString(key));
                    i++;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return trackItem;
        }

        public static JSONObject toJson(TrackItem trackItem) {
            try {
                // The filters are stored as a JSON string rather than a nested object, which is
                // why fromJson parses the value again; the checked JSONException is rethrown
                // unchecked.
                return new JSONObject().put(String.valueOf(trackItem.mDateTime), trackItem.filterValues.toString());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * Read by createBrowserActivityRequest as the starting scope before id arrays override it.
     */
    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Returns the list created in the constructor.
     */
    public List<TrackItem> getTrackItemList() {
        return trackItemList;
    }

}
