/*
 * Turns JSON text from the server, plus a few already-deserialized responses, into the app's model
 * objects. These cover city and nearby lists, property and project search pages, property and
 * project details, user and verification details, collections, autosuggest items, shortlist ids,
 * saved requirements and coordinates. Many entry points share one shape: parse the string, treat
 * the response as failed unless the integer "status" equals RESPONSE_SUCCESS, read "results", then
 * pull each field in its own try/catch so a missing or mistyped key only prints a stack trace and
 * leaves that field null, false, -1 or empty. Project detail parsing hands each top-level section
 * to a ProjectDetailGet helper, which builds inner-class objects on the shared ProjectDetail
 * instance. Two static fields keep state between calls: isLastPage, written by project list
 * parsing, and bSelectedBHK, scratch flags that getRequirementDetail clears and fills on every
 * run.
 */
package com.lannevel.parser;

import com.lannevel.components.CfImage;
import com.lannevel.components.SearchItem;
import com.lannevel.contact.CtaInfo;
import com.lannevel.dashboard.ContactDetailDataModelMap;
import com.lannevel.dashboard.ContactedDetailDataModel;
import com.lannevel.helper.ImageSequencing;
import com.lannevel.logging.Logger;
import com.lannevel.responses.ProjectSuggestResponse;
import com.lannevel.search.searchform.PropertyTypes;
import com.lannevel.views.post.FetchAutoSuggest;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lannovel.android.network.Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CfJsonParser {

    /**
     * Index of the last slot in bSelectedBHK. Bedroom counts 1 to 4 go to slots 0 to 3, and a
     * count of -1 or anything above 4 goes to this slot.
     */
    private static final int maxIndex = 4;
    /**
     * Number of BHK slots, used as the loop bound when getRequirementDetail clears and reads
     * bSelectedBHK. It has to stay equal to maxIndex + 1, or the last slot is never read or the
     * loops run past the array.
     */
    private static final int maxBhkType    = 5; //Last bhk type is  More than 4 (-1)
    /**
     * Scratch flags shared by every call of getRequirementDetail. That method clears them, sets
     * them from num_bedrooms_array and turns them into bhkList before it returns, so their values
     * between calls mean nothing to other code.
     */
    private static boolean bSelectedBHK[]  = {false, false, false, false, false};
    /**
     * Text put into bhkList for the last BHK slot. getRequirementDetail also routes a parsed
     * bedroom count of -1 to that same slot, so -1 goes out as it came in.
     */
    public static final String moreThanFour = "-1";

    /**
     * Key of the integer result code that the status-checking parsers compare with
     * RESPONSE_SUCCESS.
     */
    private static final String status = "status";
    /**
     * Key of the payload. Depending on the parser it is read as an array, an object, or not at
     * all.
     */
    private static final String results = "results";

    /**
     * Only this status value counts as success. The -1 default, used when status is missing or not
     * an integer, therefore always fails the check.
     */
    public static final int RESPONSE_SUCCESS = 1;
    /**
     * Written only by CfJsonParseProjectList, and only when the response carries last_page. A
     * response without that key leaves whatever value an earlier call stored.
     */
    public static boolean isLastPage = false;

    /**
     * Returns the city_name of each entry in results. The array has the same length as results,
     * and sortCityList has sorted every entry past the first ten. Null input, empty or unparseable
     * text, a status other than 1, or a results value that is not an array all return null. An
     * entry that is not an object or lacks city_name leaves its slot null. Example: twelve city
     * objects give twelve names, with positions 0 to 9 in server order and 10 to 11 in
     * alphabetical order.
     */
    public static String[] CfJsonParseCityList(String JsonString) {
        String[] CityList = null;

        // Empty text is rejected and logged here, before JSONObject would throw on it.
        if(JsonString == null || JsonString.length() <= 0) {
            Logger.e("CfParser", "NULL JSON String in CfJsonParseCityList");
            return null;
        }

        JSONObject jsonObject = null;

        try {
            // A parse failure is logged and leaves jsonObject null, which the next check turns
            // into a null result.
            jsonObject = new JSONObject(JsonString);
        }
        catch (Exception e) {
            Logger.e("CfParser", "Raising exception in CfJsonParseCityList");
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return null;
        }

        // With the -1 default, a missing or non-integer status skips the whole success branch, so
        // CityList stays null.
        int iStatus = -1;
        try {
            iStatus = jsonObject.getInt(status);
        }
        catch (Exception e) {
            Logger.e("CfParser", "Raising exception in CfJsonParseCityList");
            e.printStackTrace();
        }

        if(RESPONSE_SUCCESS == iStatus)
        {
            int i = 0;
            JSONArray JsonResult = null;

            try {
                // A missing or non-array results logs a trace and leaves JsonResult null, so the
                // method returns null.
                JsonResult = jsonObject.getJSONArray(results);
            }
            catch (Exception e) {
                Logger.e("CfParser", "Raising exception in CfJsonParseCityList");
                e.printStackTrace();
            }

            if(JsonResult != null) {
                // Sized to the full results length so output index i always matches input index i,
                // even when entry i cannot be read.
                CityList = new String[JsonResult.length()];
                for(i=0; i<JsonResult.length(); i++)
                {
                    JSONObject obj = null;

                    try {
                        // A non-object element is logged, and its slot is left null rather than
                        // removed.
                        obj = JsonResult.getJSONObject(i);
                    }
                    catch (Exception e) {
                        Logger.e("CfParser", "Raising exception in CfJsonParseCityList");
                        e.printStackTrace();
                    }

                    if (obj != null) {
                        try {
                            CityList[i] = obj.getString("city_name");
                        }
                        catch (Exception e) {
                            Logger.e("CfParser", "Raising exception in CfJsonParseCityList");
                            e.printStackTrace();
                        }
                    }
                }

                // The tail is sorted in place, inside the same array object that this method then
                // returns.
                sortCityList(CityList);
            }
        }
        return CityList;
    }

    /**
     * Returns the results array of a successful response as an array of strings. Null or empty
     * input, unparseable text, a status other than 1, or a results value that is not an array all
     * return null. So does any element that fails to read: getStringArrayFromJsonArray drops the
     * whole array when one element fails.
     */
    public static String[] CfJsonParseNearby(String JsonString) {

        String[] nearByList = null;
        if(JsonString == null || JsonString.length() <= 0) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonString);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return null;
        }

        int iStatus = -1;
        try {
            iStatus = jsonObject.getInt(status);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // This is the same status gate as the other list parsers, with -1 standing for a missing
        // or unreadable status.
        if(RESPONSE_SUCCESS == iStatus) {
            JSONArray jsonNearby = null;
            try {
                jsonNearby = jsonObject.getJSONArray(results);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if(jsonNearby != null) {
                // The conversion is done by the shared helper, so the all-or-nothing rule for
                // elements applies here too.
                nearByList = getStringArrayFromJsonArray(jsonNearby);
            }

        }
        return nearByList;
    }

    /**
     * Maps the whole response onto CtaInfo with Gson. Unlike the other parsers here, it checks no
     * status. Malformed JSON is logged and gives null.
     */
    public static CtaInfo CfJsonParseCtaInfo(String JsonString) {

        CtaInfo ctaInfo = null;
        Gson gson = new Gson();
        try {
            ctaInfo = gson.fromJson(JsonString,CtaInfo.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Logger.e(CfJsonParser.class.getName(), "Could not parse Cta check network");
        }
        return ctaInfo;
    }

    /**
     * Instance variant: parses the text and passes the object to the static overload. Unparseable
     * text reaches the overload as null and gives false. Null or empty text returns false at once.
     */
    public boolean hasValidResult(String JsonString) {
        boolean hasValidResult = false;
        if(JsonString == null || JsonString.length() <= 0) {
            return false;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonString);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        hasValidResult = hasValidResult(jsonObject);

        return hasValidResult;
    }

    /**
     * True only when the object holds an integer status equal to RESPONSE_SUCCESS. A null object,
     * a missing status or a non-integer status all give false.
     */
    public static boolean hasValidResult(JSONObject jsonObject) {
        boolean hasValidResult = false;

        if(jsonObject == null) {
            return false;
        }

        int iStatus = -1;
        try {
            iStatus = jsonObject.getInt(status);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if(RESPONSE_SUCCESS == iStatus) {
            hasValidResult = true;
        }
        return hasValidResult;
    }

    /**
     * Reads a page of project search results from a results object that holds total_page,
     * total_projects, an optional last_page flag and a projects array, and builds the page through
     * getProjectSearchList. Null or empty input, unparseable text, a failed status, a missing
     * results object and a missing projects array all return null. As a side effect it updates the
     * static isLastPage whenever last_page is present.
     */
    public static ProjectSearchList CfJsonParseProjectList(String JsonString) {

        if(JsonString == null || JsonString.length() <= 0) {
            return null;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonString);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return null;
        }

        int iStatus = -1;
        try {
            iStatus = jsonObject.getInt(status);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if(RESPONSE_SUCCESS == iStatus) {
            // On success the full response text is written to the verbose log.
            Logger.v("CfParser", "Response=" + JsonString);

            JSONObject jsonResult = null;
            try {
                jsonResult = jsonObject.getJSONObject(results);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if(jsonResult != null) {
                // The page count comes from the key total_page and is 0 when that key is absent or
                // not an integer.
                int total_pages = 0;
                try {
                    total_pages = jsonResult.getInt("total_page");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // Defaults to 0 when missing; this is passed on as the total project count.
                int total_projects = 0;
                try {
                    total_projects = jsonResult.getInt("total_projects");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // The has check stops an absent last_page from logging a trace, but it also
                    // means isLastPage keeps whatever an earlier response set.
                    if(jsonResult.has("last_page")) {
                        isLastPage = jsonResult.getBoolean("last_page");
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONArray arrayProjects = null;
                try {
                    arrayProjects = jsonResult.getJSONArray("projects");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(arrayProjects != null) {
                    // This is the only path that returns a list; every failure above falls through
                    // to the final null.
                    return getProjectSearchList(total_pages, total_projects, arrayProjects);
                }
            }
        }
        return null;
    }

    /**
     * Reads a page of property listings from results: slot_sort_params (holding ssto and
     * last_page), result_count, total_pages and the listings_detail array. Each readable listing
     * becomes one PropertyListItem from getParsedPropertyItem, with at most one image URL chosen
     * here, and smsEnabled is passed through to every item. Null or empty input, unparseable text
     * and a failed status return null. Otherwise the result is a PropertySearchList, which can
     * hold an empty list.
     */
    public static PropertySearchList CfJsonParsePropertyList(String JsonString, boolean smsEnabled, boolean areaapi) {

        PropertySearchList propList = null;
        // Typed as a list of Object to match what PropertySearchList takes. This parser only ever
        // adds PropertyListItem values to it.
        ArrayList<Object> propertyListArray = new ArrayList<Object>();
        if(JsonString == null || JsonString.length() <= 0) {
            Logger.e("CfParser", "NULL JSON String in CfJsonParsePropertyListing");
            return propList;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonString);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return null;
        }

        int iStatus = -1;
        try {
            iStatus = jsonObject.getInt(status);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if(RESPONSE_SUCCESS == iStatus) {
            int i = 0;

            JSONObject jsonResult = null;
            try {
                jsonResult = jsonObject.getJSONObject(results);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject jsonSlotParams = null ;
            // Both stay at these defaults unless slot_sort_params is present and carries the keys.
            // Both are handed to PropertySearchList unchanged.
            boolean last_page = false;
            String ssto = null;
            try {
                // slot_sort_params is optional, so its absence is checked rather than caught.
                if(jsonResult.has("slot_sort_params")) {
                    jsonSlotParams = jsonResult.getJSONObject("slot_sort_params");
                }
                // ssto and last_page are read only from inside slot_sort_params, never from the
                // top level of results.
                if(jsonSlotParams !=null) {
                    if (jsonSlotParams.has("ssto")) {
                        ssto = jsonSlotParams.getString("ssto");
                    }
                    if(jsonSlotParams.has("last_page")) {
                        last_page = jsonSlotParams.getBoolean("last_page");
                    }
                }

            }catch (JSONException e ) {
                e.printStackTrace();
            }
            // Defaults to 0 when missing or not an integer; total_pages below follows the same
            // rule.
            int result_count=0;
            try {
                result_count = jsonResult.getInt("result_count");
                // Printed to standard output in addition to the Logger line written later.
                System.out.println("resultcount==="+result_count);

            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            int total_pages=0;
            try {
                total_pages = jsonResult.getInt("total_pages");
                System.out.println("totalpages==="+total_pages);

            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            if(jsonResult != null) {
                JSONArray JsonListingDetail = null;
                try {
                    // A missing listings_detail still produces a PropertySearchList, just one with
                    // no items.
                    JsonListingDetail = jsonResult.getJSONArray("listings_detail");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(JsonListingDetail != null)
                {
                    for(i=0; i<JsonListingDetail.length(); i++)
                    {
                        JSONObject obj = null;
                        try {
                            // A non-object element is logged and skipped, so the result can hold
                            // fewer items than the array.
                            obj = JsonListingDetail.getJSONObject(i);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if(obj != null) {
                            Object objImages = null;
                            try {
                                // images may be absent or may hold another JSON type; only the
                                // object form yields a URL below.
                                objImages = obj.get("images");
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String strImageUrl = null;
                            // This check covers images arriving as an array or as JSON null
                            // instead of an object; both cases leave strImageUrl null.
                            if ((objImages != null) && (objImages instanceof JSONObject)) {
                                JSONArray arrayImageUrls = null;
                                JSONObject tmpImages = (JSONObject )objImages;

                                try {
                                    // Prefers the first "full" URL. "medium" is tried only when
                                    // "full" is missing or empty. Example:
                                    // {"full":[],"medium":["m1","m2"]} gives "m1".
                                    arrayImageUrls = tmpImages.getJSONArray("full");
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if(arrayImageUrls == null || arrayImageUrls.length() <= 0) {
                                    try {
                                        arrayImageUrls = tmpImages.getJSONArray("medium");
                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if(arrayImageUrls != null) {
                                    // Only the first URL is kept; each list item carries a single
                                    // image.
                                    if(arrayImageUrls.length() > 0) {
                                        try {
                                            strImageUrl = arrayImageUrls.getString(0);
                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // Every readable listing is added, with a null URL when no image was
                            // found.
                            propertyListArray.add(getParsedPropertyItem(obj, strImageUrl, smsEnabled, areaapi));
                        }
                    }
                }

                // The debug line puts the server totals next to the number of items actually
                // parsed in this call.
                Logger.d("CfParser", "result_count:"+result_count +
                        " total_pages:" + total_pages + " thisResultCount:"+propertyListArray.size()+
                "last_page:"+last_page+"ssto:"+ssto);
                System.out.println("==ssto=="+ssto);
                // Arguments go in this order: result count, page count, items, last_page, ssto.
                propList = new PropertySearchList(result_count, total_pages, propertyListArray,last_page,ssto);
            }
        }
        return propList;
    }

    /**
     * Builds a PropertyDetail from the results object of a single-listing response. Images come
     * from thumb, then medium, then full; each non-empty size overwrites the previous one, and the
     * survivor is ordered through ImageSequencing using image_details. Floor plans and route maps
     * become CfImage arrays without sequencing, nearby_services becomes one NearByDetails per
     * category, and approvals yields land and loan string arrays. The remaining fields are read
     * one key at a time through getJsonValue. Null or empty input, unparseable text and a failed
     * status return null.
     */
    public static PropertyDetail CfJsonParsePropertyDetails(String JsonString) {

        PropertyDetail propDetail = null;

        if (JsonString == null || JsonString.length() <= 0) {
            Logger.e("CfParser", "NULL JSON String in CfJsonParsePropertyListing");
            return propDetail;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return null;
        }

        int iStatus = -1;
        try {
            iStatus = jsonObject.getInt(status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (RESPONSE_SUCCESS == iStatus) {

            JSONObject jsonResult = null;
            try {
                jsonResult = jsonObject.getJSONObject(results);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Starts as an empty object rather than null. When image_details is missing,
            // ImageSequencing still receives an object, just one with no entries.
            JSONObject Json_image_details = new JSONObject();
            try {
                Json_image_details = jsonResult.getJSONObject("image_details");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonResult != null) {
                JSONObject imagesJson = null;
                try {
                    imagesJson = jsonResult.getJSONObject("images");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Each size below overwrites ImageArray when it has at least one URL, so the
                // result comes from the last non-empty of thumb, medium and full. Example: thumb
                // [a, b], medium [] and full [c] give the sequencing of [c].
                CfImage[] ImageArray = null;

                JSONArray arrayImageUrls = null;

                try {
                    arrayImageUrls = imagesJson.getJSONArray("thumb");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if (arrayImageUrls != null) {

                    // getStringArrayFromJsonArray returns null when any element cannot be read,
                    // and the check below treats that like an empty list.
                    String[] strImages = getStringArrayFromJsonArray(arrayImageUrls);
                    if (strImages != null && strImages.length > 0) {
                        ImageArray = ImageSequencing.onPropertyImageSequencingCalled(strImages, Json_image_details);
                    }

                }

                // Reset so that a missing medium array cannot reuse the thumb array read above.
                arrayImageUrls = null;
                try {
                    arrayImageUrls = imagesJson.getJSONArray("medium");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                if (arrayImageUrls != null) {
                    String[] strImages = getStringArrayFromJsonArray(arrayImageUrls);
                    if (strImages != null && strImages.length > 0) {
                        ImageArray = ImageSequencing.onPropertyImageSequencingCalled(strImages, Json_image_details);
                    }
                }

                // The same reset for full. Without it, a missing full array would run sequencing a
                // second time on the medium list.
                arrayImageUrls = null;
                try {
                    arrayImageUrls = imagesJson.getJSONArray("full");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                if (arrayImageUrls != null) {
                    String[] strImages = getStringArrayFromJsonArray(arrayImageUrls);
                    if (strImages != null && strImages.length > 0) {
                        ImageArray = ImageSequencing.onPropertyImageSequencingCalled(strImages, Json_image_details);
                    }
                }

                CfImage[] FloorPlanArray = null;
                arrayImageUrls = null;
                try {
                    // Floor plans are read straight from results, not from the images object.
                    arrayImageUrls = jsonResult.getJSONArray("floor_plans");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                if (arrayImageUrls != null) {
                    String[] strImages = getStringArrayFromJsonArray(arrayImageUrls);
                    int numImages = strImages.length;
                    FloorPlanArray = new CfImage[numImages];
                    for (int i = 0; i < numImages; i++) {
                        // Floor plans keep server order and get no sequencing; the second CfImage
                        // argument is always null here.
                        FloorPlanArray[i] = new CfImage(strImages[i], null);
                    }

                }


                CfImage[] RouteMapArrayThumb = null;
                CfImage[] RouteMapArrayMedium = null;
                CfImage[] RouteMapArrayFull = null;
                Object objRouteMaps = null;

                // Route maps are optional, and the has check avoids a logged trace when they are
                // absent.
                if (jsonResult.has("route_maps")) {
                    try {
                        objRouteMaps = jsonResult.get("route_maps");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A route_maps value that is not an object, such as an array or JSON null,
                    // leaves all three route map arrays null.
                    if ((objRouteMaps != null) && (objRouteMaps instanceof JSONObject)) {

                        JSONObject tmpRouteMaps = null;
                        try {
                            tmpRouteMaps = jsonResult.getJSONObject("route_maps");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (tmpRouteMaps != null) {
                            // Each size is kept in its own array, so an absent size leaves only
                            // that one array null.
                            if (tmpRouteMaps.has("full")) {
                                arrayImageUrls = null;
                                try {
                                    arrayImageUrls = tmpRouteMaps.getJSONArray("full");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (arrayImageUrls != null) {
                                    String[] strImages = getStringArrayFromJsonArray(arrayImageUrls);
                                    int numImages = strImages.length;
                                    RouteMapArrayFull = new CfImage[numImages];
                                    for (int i = 0; i < numImages; i++) {
                                        RouteMapArrayFull[i] = new CfImage(strImages[i], null);
                                    }
                                }
                            }
                            if (tmpRouteMaps.has("medium")) {
                                arrayImageUrls = null;
                                try {
                                    arrayImageUrls = tmpRouteMaps.getJSONArray("medium");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (arrayImageUrls != null) {
                                    String[] strImages = getStringArrayFromJsonArray(arrayImageUrls);
                                    int numImages = strImages.length;
                                    RouteMapArrayMedium = new CfImage[numImages];
                                    for (int i = 0; i < numImages; i++) {
                                        RouteMapArrayMedium[i] = new CfImage(strImages[i], null);
                                    }
                                }
                            }
                            if (tmpRouteMaps.has("thumb")) {
                                arrayImageUrls = null;
                                try {
                                    arrayImageUrls = tmpRouteMaps.getJSONArray("thumb");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (arrayImageUrls != null) {
                                    String[] strImages = getStringArrayFromJsonArray(arrayImageUrls);
                                    int numImages = strImages.length;
                                    RouteMapArrayThumb = new CfImage[numImages];
                                    for (int i = 0; i < numImages; i++) {
                                        RouteMapArrayThumb[i] = new CfImage(strImages[i], null);
                                    }
                                }
                            }
                        }
                    }
                }
                // nearby_services is expected to be an object whose keys are category names and
                // whose values are arrays of {name, dist} objects.
                NearByDetails[] NearByArray = null;
                Object objNearByServices = null;
                try {
                    objNearByServices = jsonResult.get("nearby_services");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if ((objNearByServices != null) && (objNearByServices instanceof JSONObject)) {
                    JSONObject tmpNearBy = null;

                    try {
                        tmpNearBy = jsonResult.getJSONObject("nearby_services");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (tmpNearBy != null) {
                        // names() lists the object's keys. strNearByCategory[i] and NearByArray[i]
                        // are paired by this index, so category order follows the key order
                        // org.json reports.
                        JSONArray NearByMemebers = tmpNearBy.names();
                        String[] strNearByCategory = getStringArrayFromJsonArray(NearByMemebers);
                        NearByArray = new NearByDetails[NearByMemebers.length()];
                        for (int i = 0; i < NearByMemebers.length(); i++) {

                            JSONArray thisNearByArray = null;
                            try {
                                // A category whose value is not an array logs a trace and leaves
                                // its NearByArray slot null.
                                thisNearByArray = tmpNearBy.getJSONArray(strNearByCategory[i]);
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (thisNearByArray != null) {
                                // Sized to the category array. A non-object element leaves its
                                // slot null instead of shrinking the array.
                                NearByItem[] ThisNearByDetails = new NearByItem[thisNearByArray.length()];
                                for (int j = 0; j < thisNearByArray.length(); j++) {
                                    JSONObject obj = null;
                                    try {
                                        obj = thisNearByArray.getJSONObject(j);
                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    if (obj != null) {
                                        String name = null;
                                        try {
                                            name = obj.getString("name");
                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        String dist = null;
                                        try {
                                            dist = obj.getString("dist");
                                        }
                                        catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Either value is null when its key is missing, but the
                                        // item is still created.
                                        ThisNearByDetails[j] = new NearByItem(name, dist);
                                    }

                                }
                                // Example: {"school":[{"name":"A","dist":"1 km"}]} gives one
                                // NearByDetails labelled school that holds one item.
                                NearByArray[i] = new NearByDetails(strNearByCategory[i], ThisNearByDetails);
                            }
                        }
                    }
                }
                String[] strLandApprovals = null,strLoanApprovals = null;
                JSONObject jsonApprovals = null;
                try {
                    // approvals is optional; when it is missing, both approval arrays stay null.
                    jsonApprovals = jsonResult.getJSONObject("approvals");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonApprovals != null) {
                    JSONArray tmLand = null;
                    try {
                        tmLand = jsonApprovals.getJSONArray("land");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONArray tmpLoan = null;
                    try {
                        tmpLoan = jsonApprovals.getJSONArray("loan");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each list is converted on its own, so a missing loan array gives null loans
                    // while the land approvals survive.
                    strLandApprovals = getStringArrayFromJsonArray(tmLand);
                    strLoanApprovals = getStringArrayFromJsonArray(tmpLoan);
                }

                // Only the final image set, the three route map sizes and the floor plans are
                // logged; the medium and thumb image labels are given null and log nothing.
                log_image_links("IMAGE_FULL_IMAGE", ImageArray);
                log_image_links("IMAGE_MEDIUM_IMAGE", null);
                log_image_links("IMAGE_THUMB_IMAGE", null);
                log_image_links("IMAGE_FULL_ROUTE_MAP", RouteMapArrayFull);
                log_image_links("IMAGE_MEDIUM_ROUTE_MAP", RouteMapArrayMedium);
                log_image_links("IMAGE_THUMB_ROUTE_MAP", RouteMapArrayThumb);
                log_image_links("IMAGE_FLOOR_PLAN", FloorPlanArray);

                // From here on each text field follows one rule. A missing key logs a trace and
                // stays null, and a value whose text is null in any case is turned into null by
                // getJsonValue.
                String listing_id = null;
                try {
                    listing_id = getJsonValue(jsonResult.getString("listing_id"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String name = null;
                try {
                    name = getJsonValue(jsonResult.getString("name"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String title = null;
                try {
                    title = getJsonValue(jsonResult.getString("title"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String house_type = null;
                try {
                    house_type = getJsonValue(jsonResult.getString("house_type"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String sale_type = null;
                try {
                    sale_type = getJsonValue(jsonResult.getString("sale_type"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String num_bedrooms = null;
                try {
                    num_bedrooms = getJsonValue(jsonResult.getString("num_bedrooms"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String num_bathrooms = null;
                try {
                    num_bathrooms = getJsonValue(jsonResult.getString("num_bathrooms"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String num_balconies = null;
                try {
                    num_balconies = getJsonValue(jsonResult.getString("num_balconies"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String direction_facing = null;
                try {
                    direction_facing = getJsonValue(jsonResult.getString("direction_facing"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String area_carpet_sqft = null;
                try {
                    area_carpet_sqft = getJsonValue(jsonResult.getString("area_carpet_sqft"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String areaBuiltupSqft = null;
                try {
                    // Stored under a camel-case name, but read from the snake-case key
                    // area_builtup_sqft.
                    areaBuiltupSqft = getJsonValue(jsonResult.getString("area_builtup_sqft"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String flooring_type = null;
                try {
                    flooring_type = getJsonValue(jsonResult.getString("flooring_type"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String listing_type = null;
                try {
                    listing_type = getJsonValue(jsonResult.getString("listing_type"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String listing_category = null;
                try {
                    listing_category = getJsonValue(jsonResult.getString("listing_category"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String ownership = null;
                try {
                    ownership = getJsonValue(jsonResult.getString("ownership"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String servant_accommodation = null;
                try {
                    servant_accommodation = getJsonValue(jsonResult.getString("servant_accommodation"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String expected_amount_inr = null;
                try {
                    expected_amount_inr = getJsonValue(jsonResult.getString("expected_amount_inr"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String deposit_amount_inr = null;
                try {
                    deposit_amount_inr = getJsonValue(jsonResult.getString("deposit_amount_inr"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String is_deposit_negotiable = null;
                try {
                    is_deposit_negotiable = getJsonValue(jsonResult.getString("is_deposit_negotiable"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String rent_maintenance = null;
                try {
                    rent_maintenance = getJsonValue(jsonResult.getString("rent_maintenance"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String maintenance_charges = null;
                try {
                    maintenance_charges = getJsonValue(jsonResult.getString("maintenance_charges"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String includes_registration_charge = null;
                try {
                    includes_registration_charge = getJsonValue(jsonResult.getString("includes_registration_charge"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String registration_charges = null;
                try {
                    registration_charges = getJsonValue(jsonResult.getString("registration_charges"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String is_negotiable = null;
                try {
                    is_negotiable = getJsonValue(jsonResult.getString("is_negotiable"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String possession_from = null;
                try {
                    possession_from = getJsonValue(jsonResult.getString("possession_from"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String bachelors_allowed = null;
                try {
                    bachelors_allowed = getJsonValue(jsonResult.getString("bachelors_allowed"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String is_dining_space_available = null;
                try {
                    is_dining_space_available = getJsonValue(jsonResult.getString("is_dining_space_available"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String pet_allowed = null;
                try {
                    pet_allowed = getJsonValue(jsonResult.getString("pet_allowed"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String tenant_veg = null;
                try {
                    tenant_veg = getJsonValue(jsonResult.getString("tenant_veg"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String furnish_state = null;
                try {
                    furnish_state = getJsonValue(jsonResult.getString("furnish_state"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String parking = null;
                try {
                    parking = getJsonValue(jsonResult.getString("parking"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String two_wheeler_parking = null;
                try {
                    two_wheeler_parking = getJsonValue(jsonResult.getString("two_wheeler_parking"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String four_wheeler_parking = null;
                try {
                    four_wheeler_parking = getJsonValue(jsonResult.getString("four_wheeler_parking"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String visitor_parking_available = null;
                try {
                    // The key is is_visitor_parking_available; the local drops the is_ prefix.
                    visitor_parking_available = getJsonValue(jsonResult.getString("is_visitor_parking_available"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String area = null;
                try {
                    area = getJsonValue(jsonResult.getString("area"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String area_id = null;
                try {
                    area_id = getJsonValue(jsonResult.getString("area_id"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String nearby_areas = null;
                try {
                    nearby_areas = getJsonValue(jsonResult.getString("nearby_areas"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String city = null;
                try {
                    city = getJsonValue(jsonResult.getString("city"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String property_id = null;
                try {
                    property_id = getJsonValue(jsonResult.getString("property_id"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String property_address = null;
                try {
                    property_address = getJsonValue(jsonResult.getString("property_address"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String total_floors = null;
                try {
                    total_floors = getJsonValue(jsonResult.getString("total_floors"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String on_floor = null;
                try {
                    on_floor = getJsonValue(jsonResult.getString("on_floor"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String block = null;
                try {
                    block = getJsonValue(jsonResult.getString("block"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String house_id = null;
                try {
                    house_id = getJsonValue(jsonResult.getString("house_id"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String open_area = null;
                try {
                    open_area = getJsonValue(jsonResult.getString("open_area"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String plot_area = null;
                try {
                    plot_area = getJsonValue(jsonResult.getString("plot_area"));

                    // For these two house types, open_area stands in for plot_area when plot_area
                    // is empty. Example: a Farmhouse with plot_area "null" and open_area "500"
                    // ends with plot_area "500" and open_area null. This relies on house_type and
                    // open_area having been read above. Because it sits inside the try, it does
                    // not run at all when the plot_area key is missing.
                    if(("Farmhouse".equalsIgnoreCase(house_type) || "Builder Floor".equalsIgnoreCase(house_type))) {
                        if(plot_area == null && open_area != null) {
                            plot_area = open_area;
                            open_area = null;
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String plot_site = null;
                try {
                    plot_site = getJsonValue(jsonResult.getString("plot_site"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String contact_name = null;
                try {
                    contact_name = getJsonValue(jsonResult.getString("contact_name"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String contact_mobile = null;
                try {
                    contact_mobile = getJsonValue(jsonResult.getString("contact_mobile"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }


                String public_url = null;
                try {
                    public_url = getJsonValue(jsonResult.getString("public_url"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                String contact_person_type = null;
                try {
                    contact_person_type = getJsonValue(jsonResult.getString("contact_person_type"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                String extended_on = null;
                try {
                    extended_on = getJsonValue(jsonResult.getString("extended_on"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // is_premium is optional. It later becomes a boolean that is true when its text
                // contains 1: "1" gives true, while "0" or a missing key gives false.
                String is_premium = null;
                try {
                    if(jsonResult.has("is_premium")) {
                        is_premium = getJsonValue(jsonResult.getString("is_premium"));
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String is_basic = null;
                try {
                    // Unlike is_premium, is_basic and is_free are read without a has check, so a
                    // missing key logs a trace.
                    is_basic = getJsonValue(jsonResult.getString("is_basic"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                String is_free = null;
                try {
                    is_free = getJsonValue(jsonResult.getString("is_free"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }


                String description = null;
                try {
                    // The user's text is read from description_by_user but stored as description.
                    description = getJsonValue(jsonResult.getString("description_by_user"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                String additional_info = null;
                try {
                    additional_info = getJsonValue(jsonResult.getString("additional_info"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // Coordinates stay as text in the detail model. The list parsers turn them into
                // doubles instead.
                String lat = null;
                try {
                    lat = getJsonValue(jsonResult.getString("lat"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                String lon = null;
                try {
                    lon = getJsonValue(jsonResult.getString("lon"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String show_send_message = null;
                try {
                    show_send_message = getJsonValue(jsonResult.getString("show_send_message"));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // Optional boolean flags default to false and are read only when present, so an
                // absent key logs nothing.
                boolean isUnderReview = false;
                try {
                    if (jsonResult.has("is_under_review")) {
                        isUnderReview = jsonResult.getBoolean("is_under_review");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                boolean hasEmodel = false;
                try {
                    if (jsonResult.has("has_emodel")) {
                        hasEmodel = jsonResult.getBoolean("has_emodel");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Defaults to an empty string, not null, when emodel_url is absent.
                String emodelUrl = "";
                try {
                    if (jsonResult.has("emodel_url")) {
                        emodelUrl = getJsonValue(jsonResult.getString("emodel_url"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                boolean showVci = false;
                try {
                    // show_vci is read without a has check, so a missing key logs a trace and
                    // leaves false.
                    showVci = jsonResult.getBoolean("show_vci");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                boolean isBookmarked = false;
                try {
                    if (jsonResult.has("is_bookmarked")) {
                        isBookmarked = jsonResult.getBoolean("is_bookmarked");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                boolean isPhysicallyVerified = false;
                try {
                    if (jsonResult.has("is_physically_verified")) {
                        // Read as text: any value other than 0 (ignoring case) counts as verified.
                        // "1" or "true" give true, and "0" gives false.
                        isPhysicallyVerified = !jsonResult.getString("is_physically_verified").equalsIgnoreCase("0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Positional constructor, so the argument order must match PropertyDetail exactly.
                // The literal nulls, and the false placed between show_send_message and
                // isPhysicallyVerified, fill slots this parser never reads. is_premium goes in as
                // the boolean derived from its text.
                propDetail = new PropertyDetail(listing_id, name, title, house_type,
                        num_bedrooms, num_bathrooms, num_balconies,
                        direction_facing, area_carpet_sqft, areaBuiltupSqft,
                        flooring_type, listing_type, sale_type,
                        listing_category, ownership, servant_accommodation,
                        expected_amount_inr, deposit_amount_inr, is_deposit_negotiable,
                        rent_maintenance, maintenance_charges, includes_registration_charge,
                        registration_charges, is_negotiable, possession_from,
                        bachelors_allowed, is_dining_space_available, pet_allowed,
                        tenant_veg, furnish_state, parking,
                        two_wheeler_parking, four_wheeler_parking, visitor_parking_available,
                        area, area_id, nearby_areas, city,
                        null, property_id, property_address,
                        total_floors, on_floor, block,
                        house_id, open_area, plot_area,
                        plot_site, contact_name, contact_person_type,
                        extended_on, (is_premium != null && is_premium.contains("1"))?true:false , is_basic, is_free,
                        description, additional_info, null, null,
                        ImageArray, FloorPlanArray, RouteMapArrayThumb,
                        RouteMapArrayMedium, RouteMapArrayFull, lat,
                        lon, NearByArray,strLandApprovals,strLoanApprovals, show_send_message,false,
                        isPhysicallyVerified,isUnderReview,hasEmodel,emodelUrl,
                        showVci, isBookmarked, contact_mobile, public_url);
            }
        }
        return propDetail;
    }

    /**
     * Returns ver, force_update and use_mobile_data, in that order, as a three-element array. Null
     * input, unparseable text or any of the three keys missing returns null. Empty text skips
     * parsing and returns three nulls, which callers see differently from the null for a bad
     * response.
     */
    public static String[] CfJsonParseAppVersion(String JsonString) {

        if(JsonString == null)
            return null;

        String[] appversion = new String[3];

        if(JsonString.length() > 0)
        {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(JsonString);
            }
            catch (JSONException e) {
                e.printStackTrace();
                // Unlike the status-checking parsers above, every failure here returns at once
                // instead of keeping a default.
                return null;
            }

            try {
                appversion[0] = jsonObject.getString("ver");
            }
            catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            try {
                appversion[1] = jsonObject.getString("force_update");
            }
            catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            try {
                appversion[2] = jsonObject.getString("use_mobile_data");
            }
            catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        return appversion;
    }

    /**
     * Returns the long stored under the key spelled in this method. It returns -1 when the input
     * is null, empty or unparseable, or when that key holds nothing readable as a long.
     */
    public static long CfJsonParseServerTimestamp(String JsonString) {
        // The raw text is logged at error level on every call, before the null check runs.
        Logger.e("CfParserCfJsonParseServerTimestamp" , JsonString);
        if(JsonString == null)
            return -1;

        // -1 is the failure value callers receive for every failing case.
        long timestamp = -1;

        if(JsonString.length() > 0)
        {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(JsonString);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if(jsonObject != null) {
                try {
                    timestamp = jsonObject.getLong("timestamp:");
                }
                catch (JSONException e ) {
                    e.printStackTrace();
                }
            }
        }

        return timestamp;
    }

    /**
     * Returns five strings read from results: email, name, mobile, is_mobile_verified and a role
     * of builder, agent or owner. Null input, empty text, unparseable text and a failed status
     * return null. A successful status without a results object returns the five-slot array with
     * every slot null, the role included.
     */
    public static String[] CfJsonParseUserDetails(String JsonString) {

        if(JsonString == null) {
            return null;
        }

        String[] userDetails = null;
        if(JsonString.length() > 0)
        {
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(JsonString);
            }
            catch (JSONException e) {
                e.printStackTrace();
                return userDetails;
            }

            if(jsonObject == null)
                return userDetails;

            int istatus = -1;
            try {
                istatus = jsonObject.getInt(status);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if(istatus == 1)
            {
                // Allocated only once status is 1, so every earlier exit returns null rather than
                // an array.
                userDetails = new String[5];
                JSONObject listingDetail = null;
                try {
                    listingDetail = jsonObject.getJSONObject(results);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(listingDetail == null)
                    return userDetails;

                // Each of the first four slots is filled only when its key exists. A present key
                // whose value cannot be read also leaves the slot null.
                if(listingDetail.has("email")) {
                    try {
                        userDetails[0] = listingDetail.getString("email");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Logger.d("CfParser", "email:"+userDetails[0]);
                }
                else
                {
                    userDetails[0] = null;
                    Logger.d("CfParser", "email:"+userDetails[0]);
                }

                if(listingDetail.has("name")) {
                    try {
                        userDetails[1] = listingDetail.getString("name");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Logger.d("CfParser", "name:"+userDetails[1]);
                }
                else
                {
                    userDetails[1] = null;
                    Logger.d("CfParser", "name:"+userDetails[1]);
                }

                if(listingDetail.has("mobile")) {
                    try {
                        userDetails[2] = listingDetail.getString("mobile");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Logger.d("CfParser", "mobile:"+userDetails[2]);
                }
                else
                {
                    userDetails[2] = null;
                    Logger.d("CfParser", "mobile:"+userDetails[2]);
                }

                if(listingDetail.has("is_mobile_verified")) {
                    try {
                        userDetails[3] = listingDetail.getString("is_mobile_verified");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Logger.d("CfParser", "is_mobile_verified:"+userDetails[3]);
                }
                else
                {
                    userDetails[3] = null;
                    Logger.d("CfParser", "is_mobile_verified:"+userDetails[3]);
                }

                // Role precedence: builder wins, agent is checked only when the user is not a
                // builder, and owner is the fallback. Example: is_builder false and is_agent true
                // give agent.
                boolean isUserBuilder = false;
                if(listingDetail.has("is_builder")) {
                    try {
                        // A non-boolean is_builder throws before the flag is set. isUserBuilder
                        // stays false, so the agent check still runs.
                        isUserBuilder = listingDetail.getBoolean("is_builder");
                        if(isUserBuilder) {
                            userDetails[4] = "builder";
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Logger.d("CfParser", "is_builder:"+isUserBuilder + " user = "+userDetails[4]);
                }

                boolean isUserAgent = false;
                // The agent flag is never read for a builder, so the builder role cannot be
                // overwritten.
                if(!isUserBuilder && listingDetail.has("is_agent")) {
                    try {
                        isUserAgent = listingDetail.getBoolean("is_agent");
                        if(isUserAgent) {
                            userDetails[4] = "agent";
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Logger.d("CfParser", "is_agent:"+isUserAgent + " user = "+userDetails[4]);
                }

                // Reached whenever neither flag came back true, including when both keys are
                // absent or unreadable.
                if(!isUserBuilder && !isUserAgent) {
                    userDetails[4] = "owner";
                    Logger.d("CfParser", "user = "+userDetails[4]);
                }

            }
        }

        return userDetails;
    }

    /**
     * Returns is_mobile_verified, account_status and message, taken from the top level of the
     * response rather than from results, as a three-element array. Null input, empty text,
     * unparseable text and a failed status return null. Numeric fields are turned back into text,
     * so is_mobile_verified 1 becomes "1".
     */
    public static String[] CfJsonParseVerifyUserDetails(String JsonString) {

        if(JsonString == null) {
            return null;
        }

        String[] userDetails =  null;
        if(JsonString.length() > 0)
        {
            JSONObject jsonObject = null;

            try {
                jsonObject = new JSONObject(JsonString);
            }
            catch (JSONException e) {
                e.printStackTrace();
                return userDetails;
            }

            if(jsonObject == null)
                return userDetails;

            int istatus = - 1;
            try {
                istatus = jsonObject.getInt(status);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if(istatus == 1)
            {
                userDetails = new String[3];
                if(jsonObject.has("is_mobile_verified")) {
                    int is_mobile_verified = 0;
                    try {
                        // A non-integer value leaves slot 0 null, although the log line below
                        // still prints 0.
                        is_mobile_verified = jsonObject.getInt("is_mobile_verified");
                        userDetails[0] = Integer.toString(is_mobile_verified);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Logger.d("CfParser", "is_mobile_verified"+is_mobile_verified);
                }
                else
                {
                    userDetails[0] = null;
                    Logger.d("CfParser", "is_mobile_verified"+ 0);
                }

                // account_status has no else branch; when it is absent, its slot keeps the array's
                // initial null.
                if(jsonObject.has("account_status")) {
                    try {
                        int accountStatus = jsonObject.getInt("account_status");
                        userDetails[1] = Integer.toString(accountStatus);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if(jsonObject.has("message")) {
                    try {
                        userDetails[2] = jsonObject.getString("message");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Logger.d("CfParser", "message"+userDetails[2]);
                }
                else
                {
                    userDetails[2] = null;
                    Logger.d("CfParser", "message"+userDetails[2]);
                }
            }
        }

        return userDetails;
    }


    /**
     * Reads a bare JSON array, with no status wrapper, into one ProjectBuilder per element built
     * from builder_id and name. Null or empty text returns null, and so does text that is not an
     * array. The output always has the same length as the input.
     */
    public static ProjectBuilder[] CfJsonParseBuilderList(String JsonString) {

        ProjectBuilder[] buildersList = null;

        if(JsonString == null || JsonString.length() <= 0) {
            Logger.e("CfParser", "NULL JSON String in CfJsonParseBuilderList");
            return null;
        }

        JSONArray JsonArrayObject = null;

        try {
            JsonArrayObject = new JSONArray(JsonString);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if (JsonArrayObject != null) {
            buildersList = new ProjectBuilder[JsonArrayObject.length()];

            // Kept across iterations: an element that is not an object reuses the previous one.
            JSONObject jsonObject = null;
            for(int i=0; i<JsonArrayObject.length(); i++) {

                try {
                    jsonObject = JsonArrayObject.getJSONObject(i);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonObject == null) {
                    continue;
                }

                String builder_id = null;
                try {
                    // A missing builder_id or name leaves that value null, but the ProjectBuilder
                    // is still created.
                    builder_id = jsonObject.getString("builder_id");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String name = null;
                try {
                    name = jsonObject.getString("name");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                buildersList[i] = new ProjectBuilder(builder_id, name);

            }
        }

        return (buildersList);
    }

    /**
     * One CollectionsDetail per entry of results. Absent keys stay null. Any failure, including a
     * bad status, returns null.
     */
    public static CollectionsDetail[] CfJsonParseCollectionsList(String JsonString) {

        if(JsonString == null || JsonString.length() <= 0) {
            return null;
        }

        // One try covers the whole parse. A missing status, a results value that is not an array,
        // or any element that is not an object discards the entire list.
        try {
            JSONObject jsonObject = new JSONObject(JsonString);
            // Here getInt throws when status is missing, which lands in the catch, rather than
            // using the -1 default the other parsers rely on.
            if(RESPONSE_SUCCESS == jsonObject.getInt(status)) {
                JSONArray JsonResult = jsonObject.getJSONArray(results);
                CollectionsDetail[] collections = new CollectionsDetail[JsonResult.length()];
                for (int i = 0; i < JsonResult.length(); i++) {
                    JSONObject obj = JsonResult.getJSONObject(i);
                    collections[i] = new CollectionsDetail();
                    // optString with a null fallback gives null for an absent key instead of
                    // logging a trace.
                    collections[i].setId(obj.optString("id", null));
                    collections[i].setCollectionName(obj.optString("collection_name", null));
                    collections[i].setCityName(obj.optString("city_name", null));
                    collections[i].setDescription(obj.optString("description", null));
                    collections[i].setImageUrl(obj.optString("image_url", null));
                    collections[i].setNumberOfProperties(obj.optString("number_of_properties", null));
                    collections[i].setFilterJson(obj.optString("filter_json", null));
                }
                return collections;
            }
        }
        catch (Exception e) {
            Logger.e("CfParser","Raising exception in CfJsonParseCollectionsList");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the non-empty strings from a successful response's results array. Null or empty
     * text, unparseable text, a failed or missing status, and a results value that is not an array
     * all return null through the single catch. Example: ["A","","B"] gives ["A","B"].
     */
    public static String[] CfJsonParserCityListWithCollections(String JsonString) {

        if(JsonString == null || JsonString.length() <= 0) {
            return null;
        }

        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(JsonString);

            int iStatus = jsonObject.getInt(status);
            if(RESPONSE_SUCCESS == iStatus) {
                JSONArray JsonResult = jsonObject.getJSONArray("results");

                List<String> dropDownCities = null;

                if (JsonResult != null) {

                    dropDownCities = new ArrayList<String>();
                    for (int i = 0; i < JsonResult.length(); i++) {

                        String str = JsonResult.getString(i);
                        // Empty names are dropped here, so the output can be shorter than results.
                        if (str == null || str.length() <= 0) {
                            continue;
                        }
                        dropDownCities.add(str);
                    }
                    String[] strARealist = new String[dropDownCities.size()];
                    // toArray fills the presized array, which holds exactly the names that were
                    // kept.
                    strARealist = dropDownCities.toArray(strARealist);
                    return strARealist;
                }
            }
        }
        catch (Exception e) {
            Logger.e("CfParser","Raising exception in CfJsonParseCollectionsList 1");
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses text of the form year-month-day hour:minute:second using the default locale and time
     * zone. Returns null when the text is null or does not match.
     */
    public static Date GetDateFromString(String dateString) {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between callers.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(dateString);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    private static void sortCityList(String[] CityList) {
        // The first ten entries keep their order; the rest are sorted.
        int numDefaultCities = 10;
        // Example: 13 names give listSize 3, so indices 10 to 12 are copied out, sorted and copied
        // back.
        int listSize = CityList.length - numDefaultCities;
        String[] customCityList = new String[listSize];
        System.arraycopy(CityList,numDefaultCities,customCityList,0,listSize);
        // String natural order is case-sensitive, so capitalised names sort before lower-case
        // ones.
        Arrays.sort(customCityList);
        System.arraycopy(customCityList,0,CityList,numDefaultCities,listSize);
    }


    /**
     * Turns each object in the projects array into a ProjectListItem and wraps the list together
     * with the page counts. Elements that are not objects are skipped. Prices become doubles that
     * stay -1 when their text is not a number, and lat and lng follow the same pattern. Example:
     * project_min_price "4500000" gives 4500000.0, and "On request" leaves -1.
     */
    private static ProjectSearchList getProjectSearchList(int total_pages,int total_projects, JSONArray arrayListings) {
        ArrayList<Object> projectList = new ArrayList<Object>();
        for(int i=0; i<arrayListings.length(); i++) {
            JSONObject projects = null;
            try {
                projects = arrayListings.getJSONObject(i);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if(null != projects) {
                String project_min_prince = null;
                try {
                    project_min_prince = projects.getString("project_min_price");
                }
                catch (JSONException e ) {
                    e.printStackTrace();
                }

                String project_max_prince = null;
                try {
                    project_max_prince = projects.getString("project_max_price");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                // -1 marks a price whose text could not be parsed as a number.
                double minPrice = -1, maxPrice = -1;
                try {
                    minPrice = Double.parseDouble(project_min_prince);
                }
                catch (NumberFormatException e) {
                }

                try {
                    maxPrice = Double.parseDouble(project_max_prince);
                }
                catch (NumberFormatException e) {
                }

                String name = null;
                try {
                    name = projects.getString("name");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String default_name = null;
                try {
                    default_name = projects.getString("default_name");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String has_image = null;
                try {
                    has_image = projects.getString("has_image");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String area = null;
                try {
                    area = projects.getString("area");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String city = null;
                try {
                    city = projects.getString("city");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String builder_name = null;
                try {
                     builder_name = projects.getString("builder_name");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String builder_id = null;
                try {
                    builder_id = projects.getString("builder_id");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String property_id = null;
                try {
                    property_id = projects.getString("property_id");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String project_type = null;
                try {
                    project_type = projects.getString("project_type");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String project_size = null;
                try {
                    project_size = projects.getString("project_size");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String project_bedrooms = null;
                try {
                    project_bedrooms = projects.getString("project_bedrooms");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }


                String apt_image = null;
                try {

                    // The sized image key is tried first. apt_image is read only when that key
                    // cannot be read at all.
                    apt_image = projects.getString("apt_image_655x525");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(apt_image == null)
                {
                    try {
                        apt_image = projects.getString("apt_image");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // These flags default to false and are read only when present, so their absence
                // logs nothing.
                boolean is_physically_verified = false;
                try {
                    if (projects.has("is_physically_verified")) {
                        is_physically_verified = projects.getBoolean("is_physically_verified");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                boolean isUnderReview = false;
                try {
                    if (projects.has("is_under_review")) {
                        isUnderReview = projects.getBoolean("is_under_review");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                boolean has3dmodel = false;
                try {
                    if (projects.has("has_3dmodel")) {
                        has3dmodel = projects.getBoolean("has_3dmodel");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                boolean isBookmarked = false;
                try {
                    if (projects.has("is_bookmarked")) {
                        isBookmarked = projects.getBoolean("is_bookmarked");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String emodelUrl = "";
                try {
                    if (projects.has("emodel_url")) {
                        emodelUrl = projects.getString("emodel_url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // address defaults to an empty string if it is missing.
                String address = "";
                try {
                    address = projects.getString("address");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Coordinates default to -1.0 when the key is missing or its text is not a number.
                double lat = -1.0;
                try {
                    lat = Double.parseDouble(projects.getString("lat"));
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }

                double lng = -1.0;
                try {
                    lng = Double.parseDouble(projects.getString("lng"));
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }

                try{
                    if(projects.has("contact_mobile")){
                        projects.getString("contact_mobile");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Positional constructor, so the order must match ProjectListItem. The image is
                // always wrapped in a CfImage, even when apt_image is null.
                projectList.add(new ProjectListItem(
                        name,           default_name,       has_image,
                        area,           city,               builder_name,
                        builder_id,     property_id,        project_type,
                        minPrice,       maxPrice,           project_size,
                        project_bedrooms, new CfImage(apt_image,null),false, false,
                        is_physically_verified,isUnderReview, has3dmodel, emodelUrl,
                        isBookmarked,address, lat, lng));
            }
        }
        Logger.d("CfParser", "total_pages="+total_pages);
        // Arguments go in as total_pages, list, total_projects, which is not the order of this
        // method's own parameters.
        return new ProjectSearchList(total_pages, projectList, total_projects);
    }

    /**
     * Builds one list item from a listings_detail object. Most text keys are guarded by has, so an
     * absent key gives null without a trace. contact_mobile, lat and lng are read unguarded and
     * log a trace when missing. Text values are kept as read and not passed through getJsonValue,
     * and coordinates default to -1.0.
     */
    private static PropertyListItem getParsedPropertyItem(JSONObject obj,String strImageUrl,
                                                          boolean smsEnabled, boolean areaapi) {
        // A null object yields a null item.
        if(obj == null) {
            return null;
        }

        String listing_id = null;
        try {
            listing_id = obj.has("listing_id") ? obj.getString("listing_id") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String default_title = null;
        try {
            default_title = obj.has("default_title")? obj.getString("default_title") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String extended_on = null;
        try {
            extended_on = obj.has("extended_on")? obj.getString("extended_on") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String ar = null;
        try {
            ar = obj.has("area") ? obj.getString("area") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String ct = null;
        try {
            ct = obj.has("city") ? obj.getString("city") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String contact_person_type = null;
        try {
            contact_person_type = obj.has("contact_person_type") ? obj.getString("contact_person_type") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String contact_name = null;
        try {
            contact_name = obj.has("contact_name") ? obj.getString("contact_name") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        String contact_mobile = null;
        try {
            contact_mobile = obj.getString("contact_mobile");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String expected_amount_inr = null;
        try {
            expected_amount_inr = obj.has("expected_amount_inr") ? obj.getString("expected_amount_inr") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String house_type = null;
        try {
            house_type = obj.has("house_type") ? obj.getString("house_type") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String image_count = null;
        try {
            image_count = obj.has("image_count") ? obj.getString("image_count") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String listing_type = null;
        try {
            listing_type = obj.has("listing_type") ? obj.getString("listing_type") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String name = null;
        try {
            name = obj.has("name") ? obj.getString("name") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String num_bathrooms = null;
        try {
            num_bathrooms = obj.has("num_bathrooms") ? obj.getString("num_bathrooms") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String num_bedrooms = null;
        try {
            num_bedrooms = obj.has("num_bedrooms") ? obj.getString("num_bedrooms") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String property_id = null;
        try {
            property_id = obj.has("property_id") ? obj.getString("property_id") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String property_address = null;
        try {
            property_address = obj.has("property_address") ? obj.getString("property_address") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        String public_url= null;
        try {
            public_url = obj.has("public_url") ? obj.getString("public_url") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        String area_builtup_sqft = null;
        try {
            area_builtup_sqft = obj.has("area_builtup_sqft") ? obj.getString("area_builtup_sqft")
                    : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String area_unit_type = null;
        try {
            area_unit_type = obj.has("area_unit_type") ? obj.getString("area_unit_type")
                    : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String plot_area = null;
        try {
            plot_area = obj.has("plot_area") ? obj.getString("plot_area") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String is_basic = null;
        try {
            is_basic = obj.has("is_basic") ? obj.getString("is_basic") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        String is_free = null;
        try {
            is_free = obj.has("is_free") ? obj.getString("is_free") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        String is_premium = null;
        try {
            is_premium = obj.has("is_premium") ? obj.getString("is_premium") : null;
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        boolean isUnderReview = false;
        try {
            // A present key that is neither a boolean nor the text true or false throws, leaving
            // the flag false.
            isUnderReview = obj.has("is_under_review") ? obj.getBoolean("is_under_review") : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean hasEmodel = false;
        try {
            hasEmodel = obj.has("has_emodel") ? obj.getBoolean("has_emodel") : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String emodelUrl = "";
        try {
            if (obj.has("emodel_url")) {
                emodelUrl = obj.getString("emodel_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isBookmarked = false;
        try {
            isBookmarked = obj.has("is_bookmarked") ? obj.getBoolean("is_bookmarked") : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isPhysicallyVerified = false;
        try {
            isPhysicallyVerified = obj.has("is_physically_verified") ? obj.getBoolean("is_physically_verified") : false;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // lat and lng are parsed from their text form as doubles; -1.0 remains when a key is
        // missing or its text is not numeric.
        double lat = -1.0;
        try {
            lat = Double.parseDouble(obj.getString("lat"));
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        } catch (JSONException e3) {
            e3.printStackTrace();
        }

        double lng = -1.0;
        try {
            lng = Double.parseDouble(obj.getString("lng"));
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        } catch (JSONException e3) {
            e3.printStackTrace();
        }

        // Positional constructor. The fixed false, the response count of 0 and the CfImage
        // wrapping a possibly null URL fill slots this list parser does not read from JSON.
        return new PropertyListItem(listing_id,default_title,extended_on, ar, ct,
                contact_person_type,contact_name, contact_mobile, expected_amount_inr,
                house_type,image_count, listing_type, name, num_bathrooms, num_bedrooms,
                property_id, property_address, public_url, area_builtup_sqft,
                area_unit_type, plot_area, is_basic, is_free, is_premium,
                false, isPhysicallyVerified, isUnderReview, hasEmodel, emodelUrl,
                isBookmarked, new CfImage(strImageUrl,null), smsEnabled, 0,lat,lng);
    }

    /**
     * Converts each element to a string through getString. A null array is logged and returns
     * null, and a failure on any element returns null for the whole array rather than a partial
     * one. An empty array gives a zero-length array.
     */
    public static String[] getStringArrayFromJsonArray(JSONArray jsonArray) {
        String[] strList = null;
        if(jsonArray != null) {
            strList = new String[jsonArray.length()];
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    strList[i] = jsonArray.getString(i);
                }
            }
            catch (Exception e) {
                Logger.e("CfParser", "Raising exception in getStringArrayFromJsonArray");
                e.printStackTrace();
                return null;
            }
        }
        else
            Logger.e("CfParser","getStringArrayFromJsonArray null input jsonArray");

        return strList;
    }

    /**
     * Writes one debug line per image, with its label and mUrlLink. A null array writes nothing.
     */
    public static void log_image_links(String log_name, CfImage[] ImageLinksArray) {

        if(ImageLinksArray != null) {
            for(int i=0; i<ImageLinksArray.length; i++) {
                Logger.d("CfParser","Type:" + log_name +
                                    " Image:" + ImageLinksArray[i].mUrlLink);
            }
        }

        return;
    }

    /**
     * Parses the user's own posted listings from a results array into PropertyListItem objects,
     * including per-listing contact details from parseResponseData. It never returns null: null or
     * empty text, unparseable text and a failed status all give an empty list. The boolean after
     * the image, which getParsedPropertyItem fills with smsEnabled, is true unless listing_type
     * contains sale, so "rent" gives true and "sale" gives false.
     */
    public static ArrayList<PropertyListItem> CfJsonParsePostedPropertyList(String JsonString) {
        ArrayList<PropertyListItem> propertyListItems = new ArrayList<PropertyListItem>();
        if(JsonString == null || JsonString.length() <= 0) {
            Logger.e("CfParser", "NULL JSON String in CfJsonParsePropertyListing");
            return propertyListItems;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonString);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if(jsonObject == null) {
            return propertyListItems;
        }

        int iStatus = -1;
        try {
            iStatus = jsonObject.getInt(status);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if(RESPONSE_SUCCESS == iStatus) {

            JSONArray arrayJson = null;
            try {
                arrayJson = jsonObject.getJSONArray(results);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if (arrayJson != null) {

                for(int i=0; i<arrayJson.length(); i++) {

                    JSONObject obj = null;
                    try {
                        obj = arrayJson.getJSONObject(i);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Non-object elements are skipped, so the list can be shorter than results.
                    if (obj == null) {
                        continue;
                    }

                    Object objImages = null;
                    try {
                        objImages = obj.get("images");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String strImageUrl = null;
                    if ((objImages != null) && (objImages instanceof JSONObject)) {
                        JSONObject tmpImages = (JSONObject) objImages;

                        JSONArray thumb = null;
                        try {
                            // Only the medium size is consulted here, and its first URL is taken
                            // when the array is not empty.
                            thumb = tmpImages.getJSONArray("medium");
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (thumb != null) {
                            if (thumb.length() > 0) {
                                try {
                                    // Reads the medium array again from tmpImages; it is the same
                                    // array already held in thumb.
                                    strImageUrl = tmpImages.getJSONArray("medium").getString(0);
                                }
                                catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // These keys are read without has checks, so each missing one logs a trace and
                    // stays null.
                    String listingId = null;
                    try{
                        listingId = obj.getString("listing_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String extendedOn = null;
                    try{
                        extendedOn = obj.getString("extended_on");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String area = null;
                    try{
                        area = obj.getString("area");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String city = null;
                    try{
                        city = obj.getString("city");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String contactType = null;
                    try{
                        contactType = obj.getString("contact_person_type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String contactName = null;
                    try{
                        contactName = obj.getString("contact_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String contactMobile = null;
                    try{
                        contactMobile = obj.getString("contact_mobile");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String expectedAmountInr = null;
                    try{
                        expectedAmountInr = obj.getString("expected_amount_inr");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String houseType = null;
                    try{
                        houseType = obj.getString("house_type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String listingType = null;
                    try{
                        listingType = obj.getString("listing_type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String name = null;
                    try{
                        name = obj.getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String bathroomCount
                            = null;
                    try{
                        bathroomCount = obj.getString("num_bathrooms");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String bedroomCount = null;
                    try{
                        bedroomCount = obj.getString("num_bedrooms");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String propertyId = null;
                    try{
                        propertyId = obj.getString("property_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String address = null;
                    try{
                        address = obj.getString("property_address");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String areaBuiltUpSqft = null;
                    try{
                        areaBuiltUpSqft = obj.getString("area_builtup_sqft");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String areaUnitType = null;
                    try{
                        areaUnitType = obj.getString("area_unit_type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String plotArea = null;
                    try{
                        plotArea = obj.getString("plot_area");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String isBasic = null;
                    try{
                        isBasic = obj.getString("is_basic");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String isFree = null;
                    try{
                        isFree = obj.getString("is_free");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String isPremium = null;
                    try{
                        // is_premium is the only text key in this loop guarded by has, so its
                        // absence logs nothing.
                        if (obj.has("is_premium")) {
                            isPremium = obj.getString("is_premium");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String strResponseCount = null;
                    try{
                        strResponseCount = obj.getString("response_count");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int response_count = 0;
                    try {
                        // parseInt also throws NumberFormatException for null, so a missing, empty
                        // or non-numeric response_count leaves 0. Example: "12" gives 12.
                        response_count = Integer.parseInt(strResponseCount);
                    } catch (NumberFormatException e) {

                    }

                    boolean is_physically_verified = false;
                    try {
                        if (obj.has("is_physically_verified")) {
                            String strPhysicallyVerified = obj.getString("is_physically_verified");
                            // The same text rule as the detail parser: anything other than 0,
                            // ignoring case, counts as verified.
                            is_physically_verified = strPhysicallyVerified.equalsIgnoreCase("0") ? false : true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The title defaults to an empty string when absent.
                    String propertyTitle = "";
                    try {
                        if (obj.has("title")) {
                            propertyTitle = obj.getString("title");
                        }
                    } catch (JSONException e ) {
                        e.printStackTrace();
                    }

                    double lat = -1.0;
                    try {
                        lat = Double.parseDouble(obj.getString("lat"));
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }

                    double lng = -1.0;
                    try {
                        lng = Double.parseDouble(obj.getString("lng"));
                    } catch (NumberFormatException e2) {
                        e2.printStackTrace();
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }

                    // Null when none of the count objects holds data for this listing.
                    ContactDetailDataModelMap contactDetailDataModelMaps = parseResponseData(obj, listingId);
                    // Positional constructor. The empty strings and fixed false values sit where
                    // getParsedPropertyItem passes image_count, public_url, isUnderReview,
                    // hasEmodel, emodelUrl and isBookmarked. The response count and contact map
                    // are extra trailing values.
                    propertyListItems.add(new PropertyListItem(listingId, propertyTitle, extendedOn, area, city, contactType, contactName,
                            contactMobile, expectedAmountInr, houseType, "", listingType, name, bathroomCount, bedroomCount,
                            propertyId, address, "", areaBuiltUpSqft, areaUnitType, plotArea, isBasic, isFree, isPremium, false, is_physically_verified, false, false, "", false, new CfImage(strImageUrl, null),listingType.contains("sale")?false:true, response_count,lat,lng, contactDetailDataModelMaps));
                }
            }

            Logger.d("CfParser", " Posted property Result Count:" + propertyListItems.size());
        }

        return propertyListItems;
    }

    /**
     * Gathers contact activity for one listing from five count objects on the listing, each keyed
     * by listing id. For each key with a non-empty entry for listingId, it adds that entry's count
     * to the running total and appends the users under user_details. The map is created only on
     * the first such entry, so the result is null when none applies. Example: vci_count
     * {"L1":{"count":2}} and contact_count {"L1":{"count":3}} give a total of 5.
     */
    private static ContactDetailDataModelMap parseResponseData(JSONObject obj, String listingId) {
        String[] countKeys = {"vci_count", "contact_count", "broker_contact_count", "CPBUser_contact_count",
                "suggested_response_count"};
        ContactDetailDataModelMap contactDetailDataModelMap = null;

        for (int i = 0; i < countKeys.length; i++) {
            Object objCount = null;
            try {
                objCount = obj.get(countKeys[i]);
                // The log runs only after get succeeds; a missing key goes straight to the catch.
                Logger.i("Contact count json", "Contact count" + objCount.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (objCount != null && objCount instanceof JSONObject) {
                JSONObject jsonCount = (JSONObject) objCount;
                JSONObject jsonListingCount = null;
                try {
                    // A count object without this listing id logs a trace and is skipped.
                    jsonListingCount = jsonCount.getJSONObject(listingId);
                    Logger.i("Contact json", "Contact count" + jsonListingCount.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty entry for the listing is treated like a missing one and creates no map.
                if (jsonListingCount != null && jsonListingCount.length() > 0) {
                    try {
                        if (contactDetailDataModelMap == null) {
                            contactDetailDataModelMap = new ContactDetailDataModelMap();
                        }
                        // count is added before user_details is read. A missing user_details
                        // therefore keeps the added count but appends no users.
                        contactDetailDataModelMap.count += jsonListingCount.getInt("count");
                        contactDetailDataModelMap.contactDetailDataModelMapArrayList = getContactedList(
                                jsonListingCount.getJSONObject("user_details"),
                                contactDetailDataModelMap.contactDetailDataModelMapArrayList);
                        Logger.i("Contact Count", "Contact count" + contactDetailDataModelMap.count);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return contactDetailDataModelMap;
    }

    /**
     * Builds one Area per element from area_id, name, area_public_id, lat and lon. An element that
     * is not an object leaves a null slot, so the array always matches the input length.
     */
    private static Area[] getAreas(JSONArray arrayJson) {
        JSONObject obj = null;
        Area[] areas = new Area[arrayJson.length()];
        for(int i=0; i<arrayJson.length(); i++) {

            obj = null;
            try {
                obj = arrayJson.getJSONObject(i);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if(obj != null){
                String id = null;
                try {
                    id = obj.getString("area_id");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String name = null;
                try {
                    name = obj.getString("name");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String area = null;
                try {
                    area = obj.getString("area_public_id");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String lat = null;
                try {
                    lat = obj.getString("lat");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                String lon = null;
                try {
                    lon = obj.getString("lon");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                areas[i] = new Area(id, name, area, lat, lon);
            }
        }
        return areas;
    }

    /**
     * Builds a ProjectDetail from the response's top-level keys, without a results wrapper. Each
     * section is passed to its own ProjectDetailGet helper: amenities, house details, landmarks,
     * location, main, nearby services, plans, property info, public images and specifications. A
     * missing or mistyped section sets that field to null. The approving authorities, approving
     * banks and recent queries sections are optional and leave their fields untouched when absent.
     * A status other than 1 logs and returns null, and null, empty or unparseable text also
     * returns null.
     */
    public static ProjectDetail CfJsonParseProjectDetail(String JsonString) {

        ProjectDetail projectDetail = null;

        if (JsonString == null || JsonString.length() <= 0) {
            return projectDetail;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonString);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            return projectDetail;
        }

        int iStatus = -1;
        try {
            iStatus = jsonObject.getInt(status);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if (RESPONSE_SUCCESS == iStatus) {
            // The detail object is created before any section is read, so every helper below can
            // build inner-class objects on it.
            projectDetail = new ProjectDetail();

               Object objApartmentAmenities = null;

                try {
                    // These three reads share one try. When apartmentAmenities is missing, get
                    // throws before has_emodel and emodel_url are read, so those keep their
                    // defaults.
                    objApartmentAmenities = jsonObject.get("apartmentAmenities");
                    if (jsonObject.has("has_emodel")) {
                        projectDetail.hasEmodel = jsonObject.getBoolean("has_emodel");
                    }
                    if (jsonObject.has("emodel_url")) {
                        projectDetail.emodelUrl = jsonObject.getString("emodel_url");
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject jsonApartmentAmenities = null;
                // A value that is not an object, such as JSON null or an array, leaves the
                // amenities null.
                if(objApartmentAmenities != null && objApartmentAmenities instanceof JSONObject) {
                    try {
                        jsonApartmentAmenities = jsonObject.getJSONObject("apartmentAmenities");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(jsonApartmentAmenities != null) {
                        projectDetail.apmtAmenities = ProjectDetailGetAmenities(projectDetail, jsonApartmentAmenities);
                    }
                    else {
                        projectDetail.apmtAmenities = null;
                    }
                }
                else {
                    projectDetail.apmtAmenities = null;
                }
            //    apartmentAmenities

                JSONArray arrayApartmentHouseDetails = null;
                try {
                    // The list sections are read with getJSONArray, so a missing key or a
                    // non-array value logs a trace and sets the field to null.
                    arrayApartmentHouseDetails = jsonObject.getJSONArray("apartmentHouseDetails");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(arrayApartmentHouseDetails != null) {
                    projectDetail.apmtHouseDetailsArray = ProjectDetailGetHouseDetails(projectDetail, arrayApartmentHouseDetails);
                }
                else {
                    projectDetail.apmtHouseDetailsArray = null;
                }
            //    apartmentHouseDetails

                JSONArray arrayApartmentLandmark = null;
                try {
                    arrayApartmentLandmark = jsonObject.getJSONArray("apartmentLandmark");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                if(arrayApartmentLandmark != null) {
                    projectDetail.apmtLandmarkArray = ProjectDetailGetLandmark(projectDetail, arrayApartmentLandmark);
                }
                else {
                    projectDetail.apmtLandmarkArray = null;
                }
            //    apartmentLandmark

                Object objApartmentLocation = null;
                try {
                    objApartmentLocation = jsonObject.get("apartmentLocation");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                JSONObject jsonApartmentLocation = null;
                if(objApartmentLocation != null && objApartmentLocation instanceof JSONObject) {
                    jsonApartmentLocation = null;
                    try {
                        jsonApartmentLocation = jsonObject.getJSONObject("apartmentLocation");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(jsonApartmentLocation != null) {
                        projectDetail.apmtLocation = ProjectDetailGetLocation(projectDetail, jsonApartmentLocation);
                    }
                    else {
                        projectDetail.apmtLocation = null;
                    }
                }
                else {
                    projectDetail.apmtLocation = null;
                }
            //    apartmentLocation

                JSONObject jsonApartmentMain =  null;
                try {
                    jsonApartmentMain = jsonObject.getJSONObject("apartmentMain");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonApartmentMain != null) {
                    projectDetail.apmtMain = ProjectDetailGetMain(projectDetail, jsonApartmentMain);
                }
                else {
                    projectDetail.apmtMain = null;
                }
            //    apartmentMain

                JSONArray arrayApartmentNearbyServices = null;
                try {
                    arrayApartmentNearbyServices = jsonObject.getJSONArray("apartmentNearbyServices");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                if(arrayApartmentNearbyServices != null) {
                    projectDetail.apmtNearbyServicesArray = ProjectDetailGetNearbyServices(projectDetail, arrayApartmentNearbyServices);
                }
                else {
                    projectDetail.apmtNearbyServicesArray = null;
                }
            //    apartmentNearbyServices

                JSONArray arrayApartmentPlan = null;
                try {
                    arrayApartmentPlan = jsonObject.getJSONArray("apartmentPlan");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                if(arrayApartmentPlan != null) {
                    projectDetail.apmtPlanArray = ProjectDetailGetPlan(projectDetail, arrayApartmentPlan);
                }
                else {
                    projectDetail.apmtPlanArray = null;
                }
            //    apartmentPlan

                Object objApartmentPropertyInfo = null;
                try {
                    objApartmentPropertyInfo = jsonObject.get("apartmentPropertyInfo");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject jsonApartmentPropertyInfo = null;
                if(objApartmentPropertyInfo != null && objApartmentPropertyInfo instanceof JSONObject) {
                    jsonApartmentPropertyInfo = null;
                    try {
                        jsonApartmentPropertyInfo = jsonObject.getJSONObject("apartmentPropertyInfo");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(jsonApartmentPropertyInfo != null) {
                        try {
                            // The top-level builder_name is copied into the property info object
                            // first, because ProjectDetailGetPropertyInfo prefers that key over
                            // its own builder field. If the top-level key is missing, the copy is
                            // skipped.
                            jsonApartmentPropertyInfo.put("builder_name", jsonObject.getString("builder_name"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        projectDetail.apmtPropertyInfo = ProjectDetailGetPropertyInfo(projectDetail, jsonApartmentPropertyInfo);
                    }
                    else {
                        projectDetail.apmtPropertyInfo = null;
                    }
                }
                else {
                    projectDetail.apmtPropertyInfo = null;
                }
            //    apartmentPropertyInfo

                JSONArray arrayApartmentPublicImages = null;
                try {
                    arrayApartmentPublicImages = jsonObject.getJSONArray("apartmentPublicImages");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(arrayApartmentPublicImages != null) {
                    projectDetail.apmtPublicImagesArray = ProjectDetailGetPublicImages(projectDetail, arrayApartmentPublicImages);
                }
                else {
                    projectDetail.apmtPublicImagesArray = null;
                }

                JSONArray imageTagNames = null;
                try {
                    imageTagNames = jsonObject.getJSONArray("imageTagNames");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Tag names are applied only when both the tag list and the image list exist.
                if (imageTagNames != null){
                    if(projectDetail.apmtPublicImagesArray != null) {
                        projectDetail.apmtPublicImagesArray = ProjectDetailAddImageTagName(projectDetail.apmtPublicImagesArray, imageTagNames);
                    }
                }

                // Sorting runs after tagging and uses the natural order that ApmtPublicImage
                // defines.
                if (projectDetail.apmtPublicImagesArray != null) {
                    Collections.sort(projectDetail.apmtPublicImagesArray);
                }


            //    apartmentPublicImages

                JSONArray arrayApartmentSpecifications = null;
                try {
                    arrayApartmentSpecifications = jsonObject.getJSONArray("apartmentSpecifications");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                if(arrayApartmentSpecifications != null) {
                    projectDetail.apmtSpecificationsArray = ProjectDetailGetSpecifications(projectDetail, arrayApartmentSpecifications);
                }
                else {
                    projectDetail.apmtSpecificationsArray = null;
                }
            //    apartmentSpecifications

                if(jsonObject.has("approving_authorities")) {
                    JSONArray array_approving_authorities = null;
                    try {
                        array_approving_authorities = jsonObject.getJSONArray("approving_authorities");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(array_approving_authorities != null) {
                        projectDetail.apmtApprovingAuthArray = ProjectDetailGetApprovingAuth(projectDetail, array_approving_authorities);
                    }
                    else {
                        projectDetail.apmtApprovingAuthArray = null;
                    }
                }

                if(jsonObject.has("approving_banks")) {
                    JSONArray array_approving_banks = null;
                    try {
                        array_approving_banks = jsonObject.getJSONArray("approving_banks");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(array_approving_banks != null) {
                        projectDetail.apmtApprovingBankArray = ProjectDetailGetApprovingBank(projectDetail, array_approving_banks);
                    }
                    else {
                        projectDetail.apmtApprovingBankArray = null;
                    }
                }

                if(jsonObject.has("recentPublicQueries")) {
                    JSONArray array_recentPublicQueries = null;
                    try {
                        array_recentPublicQueries = jsonObject.getJSONArray("recentPublicQueries");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(array_recentPublicQueries != null) {
                        projectDetail.apmtRecentPublicQueriesArray = ProjectDetailGetRecentPublicQueries(projectDetail, array_recentPublicQueries);
                    }
                    else {
                        projectDetail.apmtRecentPublicQueriesArray = null;
                    }
                }

                // These flags are copied onto the detail only when present, so an absent key keeps
                // the ProjectDetail default.
                try {
                    if (jsonObject.has("is_physically_verified")) {
                        projectDetail.is_physically_verified = jsonObject.getBoolean("is_physically_verified");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (jsonObject.has("is_under_review")) {
                        projectDetail.is_under_review = jsonObject.getBoolean("is_under_review");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    if (jsonObject.has("is_bookmarked")) {
                        projectDetail.isBookmarked = jsonObject.getBoolean("is_bookmarked");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        else {
            Logger.e("CfParser","status != 1 in CfJsonParseProjectDetail status:" + iStatus);
            return null;
        }

        return projectDetail;
    }

    /**
     * For each tag entry with a non-empty tag_id and tag_name, sets the name on the first image
     * whose tag id equals it and stops looking. Later images with the same tag id get no name from
     * that entry. The list is changed in place and the same list is returned. Example: images
     * tagged 7, 7, 9 and the tag {7, Lobby} name only the first image.
     */
    public static ArrayList<ProjectDetail.ApmtPublicImage>  ProjectDetailAddImageTagName(ArrayList<ProjectDetail.ApmtPublicImage> ApmtPublicImageList, JSONArray imageTagNames) {
        JSONObject jsonApmtTagNames = null;
        String tagId = null, tagName = null;

        if(imageTagNames != null) {
            for (int i = 0; i < imageTagNames.length(); i++) {
                jsonApmtTagNames = null;

                try {
                    jsonApmtTagNames = imageTagNames.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (jsonApmtTagNames != null) {
                    tagId = null;
                    tagName = null;

                    try {
                        tagId = jsonApmtTagNames.getString("tag_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        tagName = jsonApmtTagNames.getString("tag_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Entries with a missing or empty id or name are ignored.
                    if (tagId != null && !tagId.equals("") && tagName != null && !tagName.equals("")) {

                        for (ProjectDetail.ApmtPublicImage publicImage : ApmtPublicImageList) {
                            // Images without a tag id are passed over.
                            if(publicImage.getTagId() != null) {
                                if (publicImage.getTagId().equals(tagId)) {
                                    publicImage.setTagName(tagName);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        return ApmtPublicImageList;
    }

    /**
     * Builds one ApmtSpecifications per object element, reading each of its 29 fields as text; a
     * missing field stays null. projectDetail.new ties each instance to the given ProjectDetail,
     * as in the other helpers here.
     */
    public static ArrayList<ProjectDetail.ApmtSpecifications> ProjectDetailGetSpecifications(ProjectDetail projectDetail, JSONArray arrayApartmentSpecifications) {
        ArrayList<ProjectDetail.ApmtSpecifications> specifications = new ArrayList<ProjectDetail.ApmtSpecifications>();

        if(arrayApartmentSpecifications != null) {
            for (int i=0; i<arrayApartmentSpecifications.length(); i++) {
                JSONObject jsonApartmentSpecifications = null;
                try {
                    jsonApartmentSpecifications = arrayApartmentSpecifications.getJSONObject(i);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // Non-object elements are skipped, so the list can be shorter than the array.
                if(jsonApartmentSpecifications != null) {
                    String added_by = null;
                    try {
                        added_by = jsonApartmentSpecifications.getString("added_by");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String apt_id = null;
                    try {
                        apt_id = jsonApartmentSpecifications.getString("apt_id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String balconies = null;
                    try {
                        balconies = jsonApartmentSpecifications.getString("balconies");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String bedroom = null;
                    try {
                        bedroom = jsonApartmentSpecifications.getString("bedroom");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String ceilings = null;
                    try {
                        ceilings = jsonApartmentSpecifications.getString("ceilings");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String common_area = null;
                    try {
                        common_area = jsonApartmentSpecifications.getString("common_area");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String doors = null;
                    try {
                        doors = jsonApartmentSpecifications.getString("doors");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String electricals = null;
                    try {
                        electricals = jsonApartmentSpecifications.getString("electricals");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String flooring = null;
                    try {
                        flooring = jsonApartmentSpecifications.getString("flooring");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String id = null;
                    try {
                        id = jsonApartmentSpecifications.getString("id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String is_deleted = null;
                    try {
                        is_deleted = jsonApartmentSpecifications.getString("is_deleted");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String kitchen = null;
                    try {
                        kitchen = jsonApartmentSpecifications.getString("kitchen");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String landscape = null;
                    try {
                        landscape = jsonApartmentSpecifications.getString("landscape");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String last_updated_by = null;
                    try {
                        last_updated_by = jsonApartmentSpecifications.getString("last_updated_by");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String last_updated_on = null;
                    try {
                        last_updated_on = jsonApartmentSpecifications.getString("last_updated_on");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String lifts = null;
                    try {
                        lifts = jsonApartmentSpecifications.getString("lifts");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String living_room = null;
                    try {
                        living_room = jsonApartmentSpecifications.getString("living_room");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String overall = null;
                    try {
                        overall = jsonApartmentSpecifications.getString("overall");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String painting_and_polishing = null;
                    try {
                        painting_and_polishing = jsonApartmentSpecifications.getString("painting_and_polishing");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String plumbing = null;
                    try {
                        plumbing = jsonApartmentSpecifications.getString("plumbing");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String servant_room = null;
                    try {
                        servant_room = jsonApartmentSpecifications.getString("servant_room");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String staircase = null;
                    try {
                        staircase = jsonApartmentSpecifications.getString("staircase");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String structure = null;
                    try {
                        structure = jsonApartmentSpecifications.getString("structure");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String tag_name = null;
                    try {
                        tag_name = jsonApartmentSpecifications.getString("tag_name");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String tele_communication = null;
                    try {
                        tele_communication = jsonApartmentSpecifications.getString("tele_communication");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String toilets = null;
                    try {
                        toilets = jsonApartmentSpecifications.getString("toilets");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String utility = null;
                    try {
                        utility = jsonApartmentSpecifications.getString("utility");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String walls = null;
                    try {
                        walls = jsonApartmentSpecifications.getString("walls");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String windows = null;
                    try {
                        windows = jsonApartmentSpecifications.getString("windows");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Positional constructor, so the order must match ApmtSpecifications.
                    ProjectDetail.ApmtSpecifications apartmentSpecifications = projectDetail.new ApmtSpecifications(added_by, apt_id, balconies, bedroom,
                            ceilings, common_area, doors, electricals, flooring, id, is_deleted, kitchen, landscape, last_updated_by, last_updated_on, lifts, living_room,
                            overall, painting_and_polishing, plumbing, servant_room, staircase, structure, tag_name, tele_communication, toilets, utility, walls, windows);

                    specifications.add(apartmentSpecifications);
                }
            }
        }
        return specifications;
    }

    /**
     * One ApmtApprovingAuth per object element, carrying its authority text or null. Non-object
     * elements are skipped.
     */
    public static ArrayList<ProjectDetail.ApmtApprovingAuth> ProjectDetailGetApprovingAuth(ProjectDetail projectDetail, JSONArray arrayApprovingAuth) {
        ArrayList<ProjectDetail.ApmtApprovingAuth> apmtApprovingAuth = new ArrayList<ProjectDetail.ApmtApprovingAuth>();

        if(arrayApprovingAuth != null) {
            for (int i=0; i<arrayApprovingAuth.length(); i++) {
                JSONObject jsonApprovingAuth = null;
                try {
                    jsonApprovingAuth = arrayApprovingAuth.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonApprovingAuth != null) {
                    String authority = null;
                    try {
                        authority = jsonApprovingAuth.getString("authority");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ProjectDetail.ApmtApprovingAuth approvingAuth = projectDetail.new ApmtApprovingAuth(authority);
                    apmtApprovingAuth.add(approvingAuth);
                }
            }
        }

        return apmtApprovingAuth;
    }

    /**
     * One ApmtApprovingBank per object element, carrying its bank text or null. Non-object
     * elements are skipped.
     */
    public static ArrayList<ProjectDetail.ApmtApprovingBank> ProjectDetailGetApprovingBank(ProjectDetail projectDetail, JSONArray arrayApprovingBanks) {
        ArrayList<ProjectDetail.ApmtApprovingBank> apmtApprovingBanks = new ArrayList<ProjectDetail.ApmtApprovingBank>();

        if(arrayApprovingBanks != null) {
            for (int i=0; i<arrayApprovingBanks.length(); i++) {
                JSONObject jsonApprovingBanks = null;
                try {
                    jsonApprovingBanks = arrayApprovingBanks.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonApprovingBanks != null) {
                    String bank = null;
                    try {
                        bank = jsonApprovingBanks.getString("bank");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ProjectDetail.ApmtApprovingBank approvingBank = projectDetail.new ApmtApprovingBank(bank);
                    apmtApprovingBanks.add(approvingBank);
                }
            }
        }

        return apmtApprovingBanks;
    }

    /**
     * Expects a non-null array. CfJsonParseProjectDetail calls it only after reading one.
     */
    public static ArrayList<ProjectDetail.ApmtRecentPublicQueries> ProjectDetailGetRecentPublicQueries(ProjectDetail projectDetail, JSONArray arrayRecentPublicQueries) {
        ArrayList<ProjectDetail.ApmtRecentPublicQueries> apmtRecentPublicQueries = new ArrayList<ProjectDetail.ApmtRecentPublicQueries>();
        // One empty entry per element; the element contents are not read.

        for (int i=0; i<arrayRecentPublicQueries.length(); i++) {
            ProjectDetail.ApmtRecentPublicQueries recentPublicQuery = projectDetail.new ApmtRecentPublicQueries();

            apmtRecentPublicQueries.add(recentPublicQuery);
        }

        return apmtRecentPublicQueries;
    }

    /**
     * Builds one ApmtPublicImage per object element, holding id, name, caption, image, tag id and
     * sequence number. Non-object elements are skipped.
     */
    public static ArrayList<ProjectDetail.ApmtPublicImage> ProjectDetailGetPublicImages(ProjectDetail projectDetail, JSONArray arrayApartmentPublicImages) {
        ArrayList<ProjectDetail.ApmtPublicImage> apartmentPublicImages = new ArrayList<ProjectDetail.ApmtPublicImage>();

        if(arrayApartmentPublicImages != null) {
            for (int i=0; i<arrayApartmentPublicImages.length(); i++) {
                JSONObject jsonApartmentPublicImages = null;
                try {
                    jsonApartmentPublicImages = arrayApartmentPublicImages.getJSONObject(i);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonApartmentPublicImages != null) {
                    String photo_id = null;
                    try {
                        photo_id = jsonApartmentPublicImages.getString("photo_id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String name = null;
                    try {
                        name = jsonApartmentPublicImages.getString("name");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String caption = null;
                    try {
                        caption = jsonApartmentPublicImages.getString("caption");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    CfImage url = null;
                    try {
                        String strFullImageUrl = jsonApartmentPublicImages.getString("url_full_image");
                        // url_full_image is used when it is non-empty and not the text null.
                        if(strFullImageUrl != null && !strFullImageUrl.equals("")  && !strFullImageUrl.equals("null")) {
                            url = new CfImage(strFullImageUrl, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Fallback: the relative url value is joined to a fixed site origin by plain
                    // concatenation. If both keys are missing, the image stays null.
                    if(url == null) {
                        try {
                            String strImageUrl = jsonApartmentPublicImages.getString("url");
                            strImageUrl = "https://www.realty.example" + strImageUrl;
                            url = new CfImage(strImageUrl, null);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    String tagId = null;
                    try {
                        tagId = jsonApartmentPublicImages.getString("tag_id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Integer.MAX_VALUE stands for no sequence number and is kept when the value
                    // is missing, empty or not an integer. Example: "3" gives 3, while "" keeps
                    // MAX_VALUE.
                    int iImgSequence = Integer.MAX_VALUE;
                    try{
                        String strImgSequence = jsonApartmentPublicImages.getString("img_sequence_number");
                        if(strImgSequence != null  && !strImgSequence.equals(""))
                            iImgSequence = Integer.parseInt(strImgSequence);
                    }
                    catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ProjectDetail.ApmtPublicImage apartmentPublicImage = projectDetail.new ApmtPublicImage(photo_id, name, caption, url, tagId, iImgSequence);
                    apartmentPublicImages.add(apartmentPublicImage);
                }
            }
        }

        return apartmentPublicImages;
    }

    /**
     * Builds ApartmentMain from the apartmentMain object, reading 38 keys as text, each null when
     * missing. A null object gives null.
     */
    public static ProjectDetail.ApartmentMain ProjectDetailGetMain(ProjectDetail projectDetail, JSONObject jsonApartmentMain) {
        ProjectDetail.ApartmentMain apartmentMain = null;

        if(jsonApartmentMain != null) {
            String address = null;
            try {
                address = jsonApartmentMain.getString("address");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String alias = null;
            try {
                alias = jsonApartmentMain.getString("alias");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String apt_email_address = null;
            try {
                apt_email_address = jsonApartmentMain.getString("apt_email_address");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String apt_id = null;
            try {
                apt_id = jsonApartmentMain.getString("apt_id");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String apt_new_schema_flag = null;
            try {
                apt_new_schema_flag = jsonApartmentMain.getString("apt_new_schema_flag");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String areaName = null;
            try {
                // The area key is stored as areaName.
                areaName = jsonApartmentMain.getString("area");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String area_id = null;
            try {
                area_id = jsonApartmentMain.getString("area_id");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String blocks = null;
            try {
                blocks = jsonApartmentMain.getString("blocks");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String builder_id = null;
            try {
                builder_id = jsonApartmentMain.getString("builder_id");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String cf_user_id = null;
            try {
                cf_user_id = jsonApartmentMain.getString("cf_user_id");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String city = null;
            try {
                city = jsonApartmentMain.getString("city");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String config = null;
            try {
                config = jsonApartmentMain.getString("config");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String country = null;
            try {
                country = jsonApartmentMain.getString("country");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String created_on = null;
            try {
                created_on = jsonApartmentMain.getString("created_on");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String default_name = null;
            try {
                default_name = jsonApartmentMain.getString("default_name");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String format = null;
            try {
                format = jsonApartmentMain.getString("format");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String geo_code = null;
            try {
                geo_code = jsonApartmentMain.getString("geo_code");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String has_image = null;
            try {
                has_image = jsonApartmentMain.getString("has_image");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_dirty = null;
            try {
                is_dirty = jsonApartmentMain.getString("is_dirty");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_hot = null;
            try {
                is_hot = jsonApartmentMain.getString("is_hot");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String last_updated_by = null;
            try {
                last_updated_by = jsonApartmentMain.getString("last_updated_by");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String last_updated_on = null;
            try {
                last_updated_on = jsonApartmentMain.getString("last_updated_on");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String name = null;
            try {
                name = jsonApartmentMain.getString("name");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String num_of_houses = null;
            try {
                num_of_houses = jsonApartmentMain.getString("num_of_houses");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String old_property_id = null;
            try {
                old_property_id = jsonApartmentMain.getString("old_property_id");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String override_percentage_check = null;
            try {
                override_percentage_check = jsonApartmentMain.getString("override_percentage_check");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String promotional_url = null;
            try {
                promotional_url = jsonApartmentMain.getString("promotional_url");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String property_id = null;
            try {
                property_id = jsonApartmentMain.getString("property_id");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String property_status = null;
            try {
                property_status = jsonApartmentMain.getString("property_status");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String rhub_id = null;
            try {
                rhub_id = jsonApartmentMain.getString("rhub_id");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String sales_wtg = null;
            try {
                sales_wtg = jsonApartmentMain.getString("sales_wtg");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String serp = null;
            try {
                serp = jsonApartmentMain.getString("serp");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String similar_names = null;
            try {
                similar_names = jsonApartmentMain.getString("similar_names");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String space_in_email_flag = null;
            try {
                space_in_email_flag = jsonApartmentMain.getString("space_in_email_flag");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String state = null;
            try {
                state = jsonApartmentMain.getString("state");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String system_wtg = null;
            try {
                system_wtg = jsonApartmentMain.getString("system_wtg");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String total_wtg = null;
            try {
                total_wtg = jsonApartmentMain.getString("total_wtg");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String zone = null;
            try {
                zone = jsonApartmentMain.getString("zone");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            // Positional constructor, so the argument order must match ApartmentMain.
            apartmentMain = projectDetail.new ApartmentMain(address, alias, apt_email_address, apt_id, apt_new_schema_flag, areaName, area_id, blocks, builder_id,
                    cf_user_id, city, config, country, created_on, default_name, format, geo_code, has_image, is_dirty, is_hot, last_updated_by, last_updated_on,
                    name, num_of_houses, old_property_id, override_percentage_check, promotional_url, property_id, property_status, rhub_id, sales_wtg, serp, similar_names,
                    space_in_email_flag, state, system_wtg, total_wtg, zone);
        }

        return apartmentMain;
    }

    /**
     * One ApmtNearbyServices per object element, with each of its twelve text fields null when
     * missing. Non-object elements are skipped.
     */
    public static ArrayList<ProjectDetail.ApmtNearbyServices> ProjectDetailGetNearbyServices(ProjectDetail projectDetail, JSONArray arrayNearbyServices) {
        ArrayList<ProjectDetail.ApmtNearbyServices> apmtNearbyServicesArray = new ArrayList<ProjectDetail.ApmtNearbyServices>();

        if(arrayNearbyServices != null) {
            for (int i=0; i<arrayNearbyServices.length(); i++) {
                JSONObject jsonNearbyServices = null;
                try {
                    jsonNearbyServices = arrayNearbyServices.getJSONObject(i);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonNearbyServices != null) {
                    String added_by = null;
                    try {
                        added_by = jsonNearbyServices.getString("added_by");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String added_on = null;
                    try {
                        added_on = jsonNearbyServices.getString("added_on");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String apt_id = null;
                    try {
                        apt_id = jsonNearbyServices.getString("apt_id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String distance_in_km = null;
                    try {
                        distance_in_km = jsonNearbyServices.getString("distance_in_km");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String drive_in_minutes = null;
                    try {
                        drive_in_minutes = jsonNearbyServices.getString("drive_in_minutes");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String how_to_reach = null;
                    try {
                        how_to_reach = jsonNearbyServices.getString("how_to_reach");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String id = null;
                    try {
                        id = jsonNearbyServices.getString("id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String other_details = null;
                    try {
                        other_details = jsonNearbyServices.getString("other_details");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String service_id = null;
                    try {
                        service_id = jsonNearbyServices.getString("service_id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String service_name = null;
                    try {
                        service_name = jsonNearbyServices.getString("service_name");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String service_type = null;
                    try {
                        service_type = jsonNearbyServices.getString("service_type");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String version = null;
                    try {
                        version = jsonNearbyServices.getString("version");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Positional constructor, so the order must match ApmtNearbyServices.
                    ProjectDetail.ApmtNearbyServices apmtNearbyServices = projectDetail.new ApmtNearbyServices(added_by, added_on, apt_id, distance_in_km, drive_in_minutes, how_to_reach,
                            id, other_details, service_id, service_name, service_type, version);
                    apmtNearbyServicesArray.add(apmtNearbyServices);
                }
            }
        }

        return apmtNearbyServicesArray;
    }

    /**
     * One ApmtPlan per object element. The plan image is wrapped in a CfImage even when
     * plan_image_url is missing, so every plan gets a CfImage, possibly built from a null URL.
     */
    public static ArrayList<ProjectDetail.ApmtPlan> ProjectDetailGetPlan(ProjectDetail projectDetail, JSONArray arrayApartmentPlan) {
        ArrayList<ProjectDetail.ApmtPlan> apartmentPlan = new ArrayList<ProjectDetail.ApmtPlan>();

        if(arrayApartmentPlan != null) {
            for (int i=0; i<arrayApartmentPlan.length(); i++) {
                JSONObject jsonApartmentPlan = null;
                try {
                    jsonApartmentPlan = arrayApartmentPlan.getJSONObject(i);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonApartmentPlan != null) {
                    String plan_image_url = null;
                    try {
                        plan_image_url = jsonApartmentPlan.getString("plan_image_url");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    CfImage plan_image = new CfImage(plan_image_url, null);
                    String added_by = null;
                    try {
                        added_by = jsonApartmentPlan.getString("added_by");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String added_on = null;
                    try {
                        added_on = jsonApartmentPlan.getString("added_on");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String apt_id = null;
                    try {
                        apt_id = jsonApartmentPlan.getString("apt_id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String house_type = null;
                    try {
                        house_type = jsonApartmentPlan.getString("house_type");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String id = null;
                    try {
                        id = jsonApartmentPlan.getString("id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String image_id = null;
                    try {
                        image_id = jsonApartmentPlan.getString("image_id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String num_of_bedrooms = null;
                    try {
                        num_of_bedrooms = jsonApartmentPlan.getString("num_of_bedrooms");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String plan_info = null;
                    try {
                        plan_info = jsonApartmentPlan.getString("plan_info");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String plan_type = null;
                    try {
                        plan_type = jsonApartmentPlan.getString("plan_type");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String version = null;
                    try {
                        version = jsonApartmentPlan.getString("version");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Positional constructor: plan_image sits between num_of_bedrooms and
                    // plan_info.
                    ProjectDetail.ApmtPlan apmtPlan = projectDetail.new ApmtPlan(added_by, added_on, apt_id, house_type, id, image_id, num_of_bedrooms,
                            plan_image, plan_info, plan_type, version);

                    apartmentPlan.add(apmtPlan);
                }
            }
        }

        return apartmentPlan;
    }

    /**
     * Builds ApmtPropertyInfo, turning location_map_urls into CfImage objects and reading every
     * other field as text. A null object gives null.
     */
    public static ProjectDetail.ApmtPropertyInfo ProjectDetailGetPropertyInfo(ProjectDetail projectDetail, JSONObject jsonApartmentPropertyInfo) {
        ProjectDetail.ApmtPropertyInfo apartmentPropertyInfo = null;

        if(jsonApartmentPropertyInfo != null) {
            JSONArray arrayLocationMapUrls = null;
            try {
                arrayLocationMapUrls = jsonApartmentPropertyInfo.getJSONArray("location_map_urls");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CfImage[] imagesArray = null;
            // Location maps keep server order; a missing array leaves imagesArray null.
            if(arrayLocationMapUrls != null) {
                String[] strUrlArray = getStringArrayFromJsonArray(arrayLocationMapUrls);
                int length = strUrlArray.length;
                imagesArray = new CfImage[length];
                for(int i=0; i<length; i++) {
                    imagesArray[i] = new CfImage(strUrlArray[i] , null);
                }
            }

            String property_status = null;
            try {
                property_status = jsonApartmentPropertyInfo.getString("property_status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String added_by = null;
            try {
                added_by = jsonApartmentPropertyInfo.getString("added_by");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String added_on = null;
            try {
                added_on = jsonApartmentPropertyInfo.getString("added_on");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String approving_authority = null;
            try {
                approving_authority = jsonApartmentPropertyInfo.getString("approving_authority");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String apt_id = null;
            try {
                apt_id = jsonApartmentPropertyInfo.getString("apt_id");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String area = null;
            try {
                area = jsonApartmentPropertyInfo.getString("area");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String banks_approved = null;
            try {
                banks_approved = jsonApartmentPropertyInfo.getString("banks_approved");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String blocks = null;
            try {
                blocks = jsonApartmentPropertyInfo.getString("blocks");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String builder = null;
            try {
                // The builder_name copied in by CfJsonParseProjectDetail wins. builder is read
                // only when that key is absent.
                String strBuilder = jsonApartmentPropertyInfo.optString("builder_name",null);
                if(strBuilder == null)
                    builder = jsonApartmentPropertyInfo.getString("builder");
                else
                    builder = strBuilder;
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String expected_completion_date = null;
            try {
                expected_completion_date = jsonApartmentPropertyInfo.getString("expected_completion_date");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String green_cover = null;
            try {
                green_cover = jsonApartmentPropertyInfo.getString("green_cover");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String house_types = null;
            try {
                house_types = jsonApartmentPropertyInfo.getString("house_types");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String id = null;
            try {
                id = jsonApartmentPropertyInfo.getString("id");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String location_map_ids = null;
            try {
                location_map_ids = jsonApartmentPropertyInfo.getString("location_map_ids");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String num_houses = null;
            try {
                num_houses = jsonApartmentPropertyInfo.getString("num_houses");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String open_space = null;
            try {
                open_space = jsonApartmentPropertyInfo.getString("open_space");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String version = null;
            try {
                version = jsonApartmentPropertyInfo.getString("version");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }


            // Positional constructor: the location map images come last, after version.
            apartmentPropertyInfo = projectDetail.new ApmtPropertyInfo(added_by, added_on, approving_authority, apt_id, area, banks_approved, blocks,
                    builder, expected_completion_date, green_cover, house_types, id, location_map_ids, num_houses, open_space, property_status, version, imagesArray);
        }

        return apartmentPropertyInfo;
    }

    /**
     * Builds ApartmentLocation from the apartmentLocation object. Every field, glat and glon
     * included, stays as text and is null when missing.
     */
    public static ProjectDetail.ApartmentLocation ProjectDetailGetLocation(ProjectDetail projectDetail, JSONObject jsonApartmentLocation) {
        ProjectDetail.ApartmentLocation apartmentLocation = null;

        if(jsonApartmentLocation != null) {
            String added_by = null;
            try {
                added_by = jsonApartmentLocation.getString("added_by");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String added_on = null;
            try {
                added_on = jsonApartmentLocation.getString("added_on");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String address = null;
            try {
                address = jsonApartmentLocation.getString("address");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String apt_about_info = null;
            try {
                apt_about_info = jsonApartmentLocation.getString("apt_about_info");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String apt_id = null;
            try {
                apt_id = jsonApartmentLocation.getString("apt_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String area_name = null;
            try {
                // The area key is stored as area_name.
                area_name = jsonApartmentLocation.getString("area");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String area_id = null;
            try {
                area_id = jsonApartmentLocation.getString("area_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String glat = null;
            try {
                glat = jsonApartmentLocation.getString("glat");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String glon = null;
            try {
                glon = jsonApartmentLocation.getString("glon");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String id = null;
            try {
                id = jsonApartmentLocation.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String pincode = null;
            try {
                pincode = jsonApartmentLocation.getString("pincode");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String version = null;
            try {
                version = jsonApartmentLocation.getString("version");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Positional constructor, so the order must match ApartmentLocation.
            apartmentLocation = projectDetail.new ApartmentLocation(added_by, added_on, address, apt_about_info, apt_id, area_name, area_id,
                    glat, glon, id, pincode, version);
        }

        return apartmentLocation;
    }

    /**
     * One ApmtLandmark per object element; missing fields stay null and non-object elements are
     * skipped.
     */
    public static ArrayList<ProjectDetail.ApmtLandmark> ProjectDetailGetLandmark(ProjectDetail projectDetail, JSONArray arrayApartmentLandmark) {
        ArrayList<ProjectDetail.ApmtLandmark> apartmentLandmark = new ArrayList<ProjectDetail.ApmtLandmark>();

        if (arrayApartmentLandmark != null) {
            for (int i=0; i<arrayApartmentLandmark.length(); i++) {
                JSONObject jsonApartmentLandmark = null;
                try {
                    jsonApartmentLandmark = arrayApartmentLandmark.getJSONObject(i);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonApartmentLandmark != null) {
                    String added_by = null;
                    try {
                        added_by = jsonApartmentLandmark.getString("added_by");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String added_on = null;
                    try {
                        added_on = jsonApartmentLandmark.getString("added_on");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String apt_id = null;
                    try {
                        apt_id = jsonApartmentLandmark.getString("apt_id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String area_id = null;
                    try {
                        area_id = jsonApartmentLandmark.getString("area_id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String distance_in_km = null;
                    try {
                        distance_in_km = jsonApartmentLandmark.getString("distance_in_km");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String drive_in_minutes = null;
                    try {
                        drive_in_minutes = jsonApartmentLandmark.getString("drive_in_minutes");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String how_to_reach = null;
                    try {
                        how_to_reach = jsonApartmentLandmark.getString("how_to_reach");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String id = null;
                    try {
                        id = jsonApartmentLandmark.getString("id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String is_deleted = null;
                    try {
                        is_deleted = jsonApartmentLandmark.getString("is_deleted");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String landmark_id = null;
                    try {
                        landmark_id = jsonApartmentLandmark.getString("landmark_id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String landmark_name = null;
                    try {
                        landmark_name = jsonApartmentLandmark.getString("landmark_name");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String version = null;
                    try {
                        version = jsonApartmentLandmark.getString("version");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Positional constructor, so the order must match ApmtLandmark.
                    ProjectDetail.ApmtLandmark apmtLandmark = projectDetail.new ApmtLandmark(added_by, added_on, apt_id, area_id, distance_in_km, drive_in_minutes,
                            how_to_reach, id, is_deleted, landmark_id, landmark_name, version);
                    apartmentLandmark.add(apmtLandmark);
                }
            }
        }

        return apartmentLandmark;
    }

    /**
     * Builds ApmtAmenities from the amenities object. id, version and the added fields stay as
     * text, and each facility flag becomes true only when its text equals Y, ignoring case.
     * Example: "y" gives true; "N" or "0" gives false.
     */
    public static ProjectDetail.ApmtAmenities ProjectDetailGetAmenities(ProjectDetail projectDetail, JSONObject jsonApmtAmenities) {
        ProjectDetail.ApmtAmenities apartmentAmenities = null;

        if(jsonApmtAmenities != null) {
            String added_by = null;
            try {
                added_by = jsonApmtAmenities.getString("added_by");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String added_on = null;
            try {
                added_on = jsonApmtAmenities.getString("added_on");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String apt_id = null;
            try {
                apt_id = jsonApmtAmenities.getString("apt_id");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_badminton_court = null;
            try {
                // The JSON keys drop the is_ prefix the locals carry; badminton_court fills
                // is_badminton_court.
                is_badminton_court = jsonApmtAmenities.getString("badminton_court");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_bank_atm = null;
            try {
                is_bank_atm = jsonApmtAmenities.getString("bank_atm");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_basket_ball_court = null;
            try {
                is_basket_ball_court = jsonApmtAmenities.getString("basket_ball_court");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_broadband_internet = null;
            try {
                is_broadband_internet = jsonApmtAmenities.getString("broadband_internet");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_cafeteria = null;
            try {
                is_cafeteria = jsonApmtAmenities.getString("cafeteria");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_club_house = null;
            try {
                is_club_house = jsonApmtAmenities.getString("club_house");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_community_hall = null;
            try {
                is_community_hall = jsonApmtAmenities.getString("community_hall");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_electricity_backup = null;
            try {
                is_electricity_backup = jsonApmtAmenities.getString("electricity_backup");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_garden = null;
            try {
                is_garden = jsonApmtAmenities.getString("garden");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_gymnasium = null;
            try {
                is_gymnasium = jsonApmtAmenities.getString("gymnasium");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_health_facilities = null;
            try {
                is_health_facilities = jsonApmtAmenities.getString("health_facilities");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String id = null;
            try {
                id = jsonApmtAmenities.getString("id");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_indoor_games = null;
            try {
                is_indoor_games = jsonApmtAmenities.getString("indoor_games");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_intercom = null;
            try {
                is_intercom = jsonApmtAmenities.getString("intercom");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_library = null;
            try {
                is_library = jsonApmtAmenities.getString("library");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_maintenance_staff = null;
            try {
                is_maintenance_staff = jsonApmtAmenities.getString("maintenance_staff");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_other = null;
            try {
                is_other = jsonApmtAmenities.getString("other");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_play_area = null;
            try {
                is_play_area = jsonApmtAmenities.getString("play_area");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_rain_water_harvesting = null;
            try {
                is_rain_water_harvesting = jsonApmtAmenities.getString("rain_water_harvesting");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_recretion_facilities = null;
            try {
                is_recretion_facilities = jsonApmtAmenities.getString("recretion_facilities");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_security = null;
            try {
                is_security = jsonApmtAmenities.getString("security");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_swimming_pool = null;
            try {
                is_swimming_pool = jsonApmtAmenities.getString("swimming_pool");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_tennis_court = null;
            try {
                is_tennis_court = jsonApmtAmenities.getString("tennis_court");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String version = null;
            try {
                version = jsonApmtAmenities.getString("version");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            String is_wifi = null;
            try {
                is_wifi = jsonApmtAmenities.getString("wifi");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            // Positional constructor: id sits after the health facilities flag and version after
            // the tennis court flag, so the order must match ApmtAmenities.
            apartmentAmenities = projectDetail.new ApmtAmenities(added_by, added_on, apt_id,
                    is_badminton_court.equalsIgnoreCase("Y")?true:false, is_bank_atm.equalsIgnoreCase("Y")?true:false,
                    is_basket_ball_court.equalsIgnoreCase("Y")?true:false, is_broadband_internet.equalsIgnoreCase("Y")?true:false,
                    is_cafeteria.equalsIgnoreCase("Y")?true:false, is_club_house.equalsIgnoreCase("Y")?true:false, is_community_hall.equalsIgnoreCase("Y")?true:false,
                    is_electricity_backup.equalsIgnoreCase("Y")?true:false, is_garden.equalsIgnoreCase("Y")?true:false, is_gymnasium.equalsIgnoreCase("Y")?true:false,
                    is_health_facilities.equalsIgnoreCase("Y")?true:false, id, is_indoor_games.equalsIgnoreCase("Y")?true:false,
                    is_intercom.equalsIgnoreCase("Y")?true:false, is_library.equalsIgnoreCase("Y")?true:false, is_maintenance_staff.equalsIgnoreCase("Y")?true:false,
                    is_other.equalsIgnoreCase("Y")?true:false, is_play_area.equalsIgnoreCase("Y")?true:false, is_rain_water_harvesting.equalsIgnoreCase("Y")?true:false,
                    is_recretion_facilities.equalsIgnoreCase("Y")?true:false, is_security.equalsIgnoreCase("Y")?true:false, is_swimming_pool.equalsIgnoreCase("Y")?true:false,
                    is_tennis_court.equalsIgnoreCase("Y")?true:false, version, is_wifi.equalsIgnoreCase("Y")?true:false);
        }

        return apartmentAmenities;
    }

    /**
     * One ApmtHouseDetails per object element; all eighteen fields stay as text and are null when
     * missing. Non-object elements are skipped.
     */
    public static ArrayList<ProjectDetail.ApmtHouseDetails> ProjectDetailGetHouseDetails(ProjectDetail projectDetail, JSONArray arrayHouseDetails) {
        ArrayList<ProjectDetail.ApmtHouseDetails> houseDetails = new ArrayList<ProjectDetail.ApmtHouseDetails>();

        if(arrayHouseDetails != null) {
            for (int i=0; i<arrayHouseDetails.length(); i++) {
                JSONObject jsonHouseDetails = null;
                try {
                    jsonHouseDetails = arrayHouseDetails.getJSONObject(i);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if(jsonHouseDetails != null) {
                    String added_by = null;
                    try {
                        added_by = jsonHouseDetails.getString("added_by");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String added_on = null;
                    try {
                        added_on = jsonHouseDetails.getString("added_on");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String approx_area = null;
                    try {
                        approx_area = jsonHouseDetails.getString("approx_area");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String approx_price_rent = null;
                    try {
                        approx_price_rent = jsonHouseDetails.getString("approx_price_rent");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String approx_price_sale = null;
                    try {
                        approx_price_sale = jsonHouseDetails.getString("approx_price_sale");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String apt_id = null;
                    try {
                        apt_id = jsonHouseDetails.getString("apt_id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String has_servants_room = null;
                    try {
                        has_servants_room = jsonHouseDetails.getString("has_servants_room");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String house_type = null;
                    try {
                        house_type = jsonHouseDetails.getString("house_type");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String id = null;
                    try {
                        id = jsonHouseDetails.getString("id");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String last_updated_by = null;
                    try {
                        last_updated_by = jsonHouseDetails.getString("last_updated_by");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String last_updated_on = null;
                    try {
                        last_updated_on = jsonHouseDetails.getString("last_updated_on");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String no_of_balconies = null;
                    try {
                        no_of_balconies = jsonHouseDetails.getString("no_of_balconies");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String no_of_baths = null;
                    try {
                        no_of_baths = jsonHouseDetails.getString("no_of_baths");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String no_of_types = null;
                    try {
                        no_of_types = jsonHouseDetails.getString("no_of_types");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String num_of_bedrooms = null;
                    try {
                        num_of_bedrooms = jsonHouseDetails.getString("num_of_bedrooms");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String other_details = null;
                    try {
                        other_details = jsonHouseDetails.getString("other_details");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String rate_sq_ft = null;
                    try {
                        rate_sq_ft = jsonHouseDetails.getString("rate_sq_ft");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String version = null;
                    try {
                        version = jsonHouseDetails.getString("version");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Positional constructor, so the order must match ApmtHouseDetails.
                    ProjectDetail.ApmtHouseDetails apartmentHouseDetails = projectDetail.new ApmtHouseDetails(added_by, added_on, approx_area, approx_price_rent, approx_price_sale, apt_id, has_servants_room, house_type, id, last_updated_by, last_updated_on,
                            no_of_balconies, no_of_baths, no_of_types, num_of_bedrooms, other_details, rate_sq_ft, version);
                    houseDetails.add(apartmentHouseDetails);
                }
            }
        }

        return houseDetails;
    }

    /**
     * Turns a filter object into an ordered map from each key to a list of text values. An array
     * value contributes one entry per element; any other value contributes a single entry.
     * Example: {"city":"X","bhk":[1,2]} maps city to [X] and bhk to ["1","2"]. On a JSON error,
     * the map built so far is returned, possibly empty.
     */
    public static Map<String,List<String>> getSearchFiltersFromFilterJson(String filterJson)
    {
        // LinkedHashMap keeps the keys in the order the iterator returned them.
        Map<String,List<String>> uiFitlers = new LinkedHashMap<String,List<String>>();
        try
        {
            JSONObject jsonObject = new JSONObject(filterJson);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext())
            {
                String  key = keys.next();
                // The empty list is stored before the value is read. A failure part-way through an
                // array therefore leaves that key with a partial list and ends the loop.
                uiFitlers.put(key,new LinkedList<String>());
                if (jsonObject.get(key) instanceof JSONArray)
                {
                    JSONArray json = jsonObject.getJSONArray(key);
                    for(int i = 0;i < json.length();i++)
                        uiFitlers.get(key).add(json.getString(i));
                }
                else
                {
                    String value = jsonObject.getString(key);
                    uiFitlers.get(key).add(value);
                }
                Logger.i("CfParser", "key is : " + key);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return uiFitlers;
    }

    /**
     * Reads filter_json as text; returns null when the key cannot be read.
     */
    private static String getFilterJson(JSONObject jsonObject)
    {
        String filterJson = null;
        try {
            filterJson = jsonObject.getString("filter_json");
        }
        catch (Exception e) {
            Logger.e("CfParser","exception in CfJsonParseCollectionsList in parsing filter_json");
            e.printStackTrace();
        }

        return filterJson;
    }


    /**
     * Turns each non-null entry of the suggest response into a SearchItem of type projects. Name,
     * area and id are trimmed, and the whole entry is serialised again with Gson into the item's
     * third argument. An entry that throws, for example because one of those fields is null, is
     * skipped without affecting the others. A null response returns null.
     */
    public static ArrayList<SearchItem> getProjectSuggestList(ProjectSuggestResponse suggestResponse) {

        if(suggestResponse == null)
            return null;

        ArrayList<SearchItem> suggestList = new ArrayList<>();

        for (int i = 0; i < suggestResponse.getData().size(); i++) {

            if (suggestResponse.getData().get(i) == null)
                continue;

            String projName = null;
            try {
                projName = ((ProjectSuggestResponse.Datum) suggestResponse.getData().get(i)).getName().trim();

                String secondaryName = ((ProjectSuggestResponse.Datum) suggestResponse.getData().get(i)).getArea().trim();
                String property = new Gson().toJson(suggestResponse.getData().get(i));

                String projId = ((ProjectSuggestResponse.Datum) suggestResponse.getData().get(i)).getId().trim();

                Logger.d("CfParser", "Fetched Project Info: " + property + " ," + "projName: " + projName + " ," + "projId: " + projId);

                SearchItem object = new SearchItem(projId, projName,property, SearchItem.SearchType.projects);
                object.setSecondaryName(secondaryName);
                suggestList.add(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return suggestList;
    }

    /**
     * Parses a JSON array of encoded strings into project SearchItems. Each string is split on
     * "@#" into four parts: part 0 holds the project name before a separator character, part 1 a
     * secondary id, part 2 a secondary name, and part 3 a city before another separator with the
     * project id after it. A string that cannot be split this way is skipped. Null input returns
     * null, and unparseable text gives an empty list.
     */
    public static ArrayList<SearchItem> getApartmentSuggestList(String JsonString) {

        if(JsonString == null)
            return null;

        ArrayList<SearchItem> suggestList = new ArrayList<SearchItem>();

        JSONArray arrayJson = null;
        try {
            arrayJson = new JSONArray(JsonString);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if (arrayJson != null) {

            for (int i = 0; i < arrayJson.length(); i++) {
                // Logs the array length on every iteration.
                Logger.d("CfParser", "Logger 01 array.length()" + arrayJson.length());

                String value = null;
                try {
                    value = arrayJson.getString(i);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if (value == null)
                    continue;

                try {

                    String name = value;

                    String[] list = value.split("@#");

                    value = list[0];
                    // If part 0 has no separator, substring throws and the whole entry is skipped.
                    String projName = value.substring(0, value.indexOf((char) 126));
                    String secondaryId= list[1];
                    String secondaryName=list[2];
                    String city = null;

                    try{
                        // A missing separator in part 3 only loses the city: the substring error
                        // is caught here and city stays null.
                        city = list[3].substring(0,list[3].indexOf((char)124));

                    }catch(IndexOutOfBoundsException e) {}

                    value = list[3];
                    // With no separator, indexOf gives -1, so the id starts at index 0 and becomes
                    // the whole fourth part.
                    String projId = value.substring(value.indexOf((char) 124) + 1);

                    Logger.d("CfParser", "Fetched Project Info: " + name + " ," + "projName: " + projName + " ," + "projId: " + projId);

                    SearchItem object = new SearchItem(projId, projName, city, SearchItem.SearchType.projects);
                    object.setSecondaryName(secondaryName);
                    object.setSecondaryId(secondaryId);
                    suggestList.add(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return suggestList;
    }

    /**
     * Parses a JSON array of strings shaped as a name, then |, then an id, into locality
     * SearchItems whose id is prefixed with area_. The name is cut at the first ~. Example:
     * "Alpha~Beta|42" gives id area_42 and name Alpha. A string without | is skipped: its id
     * becomes the whole string, but cutting the name throws. Null input returns null, and
     * unparseable text gives an empty list.
     */
    public static ArrayList<SearchItem> getAreaAutoSuggestList(String JsonString) {

        if(JsonString == null)
            return null;

        ArrayList<SearchItem> suggestList = new ArrayList<SearchItem>();

        JSONArray arrayJson = null;
        try {
            arrayJson = new JSONArray(JsonString);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if (arrayJson != null) {

            for (int i = 0; i < arrayJson.length(); i++) {
                Logger.d("CfParser", "Logger 01 array.length()" + arrayJson.length());

                String value = null;
                try {
                    value = arrayJson.getString(i);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if (value == null)
                    continue;

                try {
                    // Adding 1 to the index skips the | itself.
                    String projId = value.substring(value.indexOf('|') + 1, value.length());
                    projId = "area_" + projId;

                    String projName = value.substring(0, value.indexOf('|'));
                    projName = projName.split("~")[0];

                    SearchItem.SearchType type = SearchItem.SearchType.localities;
                    Logger.d("CfParser", " value:" + value + " id:" + projId
                            + " name:" + projName + " type:" + type.getString());
                    SearchItem object = new SearchItem(projId, projName,null, type);
                    suggestList.add(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return suggestList;
    }


    /**
     * Reads suggestions nested in the response body. The body's
     * CompletionSuggestApplicationResponse value is parsed as an object, and that object's data
     * value as an array of strings shaped as name|id. The type comes from the id: containing
     * apartment gives projects, otherwise containing builder gives builders, otherwise localities.
     * When target is LOCATION_PROJECT, builder ids are left out. Example: "Alpha|builder_9"
     * becomes a builders item except under LOCATION_PROJECT. Null input returns null, and any
     * parse failure gives an empty list.
     */
    public static ArrayList<SearchItem> getLocationAutoSuggestList(Response JsonString, FetchAutoSuggest target) {

        if(JsonString == null)
            return null;

        ArrayList<SearchItem> suggestList = new ArrayList<SearchItem>();

        JSONArray arrayJson = null;
        try {
            String appTag = "CompletionSuggestApplicationResponse";
          // Each nesting level is read as text and then parsed again.
          String response = new JSONObject(JsonString.getBody().toString()).getString(appTag);

            response = new JSONObject(response).getString("data");
             arrayJson = new JSONArray(response);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }


        if (arrayJson != null) {

            for (int i = 0; i < arrayJson.length(); i++) {
                Logger.d("CfParser", "Logger 01 array.length()" + arrayJson.length());

                String value = null;
                try {
                    value = arrayJson.getString(i);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if (value == null)
                    continue;

                try {
                    String projId = value.substring(value.indexOf('|') + 1, value.length());

                    String projName = value.substring(0, value.indexOf('|'));
                    projName = projName.split("~")[0];

                    SearchItem.SearchType type;
                    // apartment is tested first, so an id containing both words counts as a
                    // project.
                    if(projId.contains("apartment"))
                        type = SearchItem.SearchType.projects;
                    else {
                        if(projId.contains("builder"))
                            type = SearchItem.SearchType.builders;
                        else type = SearchItem.SearchType.localities;
                    }

                    Logger.d("CfParser", " value:" + value + " id:" + projId
                            + " name:" + projName + " type:" + type.getString());
                    if (target != FetchAutoSuggest.LOCATION_PROJECT || !projId.contains("builder"))
                    {
                        SearchItem object = new SearchItem(projId, projName, null,type);
                        suggestList.add(object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return suggestList;
    }

    /**
     * Collects bookmarked ids from get.type, an array of objects each holding bookmark_type and a
     * comma-separated ids string. Project ids come first, with listing ids appended after them in
     * one list. It returns null only for null input; any other failure gives an empty list.
     * Example: project "1,2" and listing "5" give ["1","2","5"].
     */
    public static ArrayList<String> ParseGetShortListResponse(String JsonString) {

        if(JsonString == null)
            return null;

        ArrayList<String> projectIds = null;
        ArrayList<String> listingIds = null;

        JSONObject arrayJson = null;
        try {
            arrayJson = new JSONObject(JsonString);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        if (arrayJson != null) {
            JSONObject getList = null;
            try {
                getList = arrayJson.getJSONObject("get");
            }catch (JSONException e) {
                e.printStackTrace();
            }
            if(getList != null) {
                JSONArray getListResponse = null;
                // This local int hides the static status key inside the block, so the key is
                // written out literally on the next line.
                int status = -1;
                try {
                    status = getList.getInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only status 1 is handled. Any other value leaves both lists null, and the result
                // is empty.
                switch (status) {
                    case 1:
                        try {
                            getListResponse = getList.getJSONArray("type");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (getListResponse == null) break;

                        for (int i = 0; i < getListResponse.length(); i++) {
                            JSONObject typeObject = null;
                            try {
                                typeObject = getListResponse.getJSONObject(i);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                            if(typeObject == null)
                                continue;

                            String type_name = null;
                            try {
                                type_name = typeObject.getString("bookmark_type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                             }

                            String ids = null;
                            try {
                                ids = typeObject.getString("ids");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Matching uses contains, so a type name holding both words fills both
                            // lists from the same ids. A later entry of the same kind replaces an
                            // earlier one rather than adding to it.
                            if (type_name != null && type_name.contains("listing")) {
                                if (ids != null) {
                                    // split on commas keeps empty pieces between commas, and an
                                    // empty ids string gives a single empty id.
                                    listingIds = new ArrayList<>(Arrays.asList(ids.split(",")));
                                }
                            }
                            if (type_name != null && type_name.contains("project")) {
                                if (ids != null) {
                                    projectIds = new ArrayList<>(Arrays.asList(ids.split(",")));
                                }
                            }
                        }
                }
            }
        }

        // The project list doubles as the result, so listing ids always come after project ids.
        if(projectIds == null)
            projectIds = new ArrayList<String>();

        if(listingIds != null)
            projectIds.addAll(listingIds);

        return projectIds;
    }

    /**
     * Parses a list of saved requirements from results, keeping only the entries that
     * getRequirementDetail accepts. It never returns null: a missing status or results key, a
     * failed status or unparseable text gives an empty list.
     */
    public static ArrayList<RequirementDetailData> ParseRequirementDetailResponse(String JsonString) {
        ArrayList<RequirementDetailData> requirementList = new ArrayList<RequirementDetailData>();

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonString);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // The has checks avoid the trace a missing status would otherwise log.
        if (jsonObject != null && jsonObject.has(status)) {
            int iStatus = -1;
            try {
                iStatus = jsonObject.getInt(status);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if (RESPONSE_SUCCESS == iStatus && jsonObject.has(results)) {
                JSONArray arrayResults = null;
                try {
                    arrayResults = jsonObject.getJSONArray(results);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                if (arrayResults != null) {
                    for (int i = 0; i < arrayResults.length(); i++) {
                        JSONObject obj = null;
                        try {
                            obj = arrayResults.getJSONObject(i);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Entries rejected as invalid come back as null and are dropped here.
                        RequirementDetailData requirementDetail = getRequirementDetail(obj);
                        if (requirementDetail != null) {
                            requirementList.add(requirementDetail);
                        }
                    }
                }
            }
        }
        return requirementList;
    }

    /**
     * Builds a RequirementDetailData from one requirement object: its date, property names and
     * ids, property areas, scope names and ids, budget, city and other text fields, plus
     * normalised house types and BHK values. House types and bedroom counts decide validity. An
     * unknown house type, no recognised type in the nested form, or a fractional bedroom count
     * makes it return null. BHK values are worked out in the shared bSelectedBHK flags, which this
     * call clears before using them.
     */
    public static RequirementDetailData getRequirementDetail(JSONObject obj) {
        Date addedOn = null;
        try {
            // added_on has to match GetDateFromString's pattern; otherwise the date is null.
            addedOn = GetDateFromString(obj.getString("added_on"));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray arrayPropertiesAreas = null;
        try {
            arrayPropertiesAreas = obj.getJSONArray("properties_areas");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonPropertyNames = null;
        try {
            jsonPropertyNames = obj.getJSONObject("property_names");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> propertyNames = new ArrayList<String>();
        ArrayList<String> propertyIds = new ArrayList<String>();
        // property_names maps ids to names. Each name is kept once, and the first id seen for it
        // wins. Example: {"11":"A","12":"A","13":"B"} gives names [A, B] and ids [11, 13] when the
        // keys come back in that order.
        if (jsonPropertyNames != null) {
            Iterator<String> keys = jsonPropertyNames.keys();
            while (keys.hasNext()) {
                String propertyId = keys.next();
                String propertyName = null;
                try {
                    propertyName = jsonPropertyNames.getString(propertyId);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // propertyNames and propertyIds grow together, so index i in one matches index i
                // in the other.
                if (!propertyNames.contains(propertyName)) {
                    propertyNames.add(propertyName);
                    propertyIds.add(propertyId);
                }
            }
        }

        ArrayList<String> propertiesAreas = new ArrayList<String>();
        if (arrayPropertiesAreas != null) {
            int length = arrayPropertiesAreas.length();
            for (int i = 0; i < length; i++) {
                try {
                    propertiesAreas.add((String) arrayPropertiesAreas.get(i));
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        ArrayList<String> scopeNames = new ArrayList<String>();
        ArrayList<String> scopeIds = new ArrayList<String>();
        String strScopeNames = null;
        try {
            strScopeNames = obj.getString("scope_names");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // The text check skips a scope_names value written as null. Otherwise scope names are kept
        // once per name, with their ids in step, as property names are.
        if (strScopeNames != null && !strScopeNames.equals("null")) {
            JSONObject jsonScopeNames = null;
            try {
                jsonScopeNames = obj.getJSONObject("scope_names");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonScopeNames != null) {
                Iterator<String> keys = jsonScopeNames.keys();
                while (keys.hasNext()) {
                    String scopeId = keys.next();
                    String scopeName = null;
                    try {
                        scopeName = jsonScopeNames.getString(scopeId);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!scopeNames.contains(scopeName)) {
                        scopeNames.add(scopeName);
                        scopeIds.add(scopeId);
                    }
                }
            }
        }

        ArrayList<String> houseTypeList = new ArrayList<String>();
        ArrayList<String> bhkList = new ArrayList<String>();

        JSONArray arrayHouseTypes = null;
        try {
            arrayHouseTypes = obj.getJSONArray("house_type_array");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray arrayNumBedrooms = null;
        try {
            arrayNumBedrooms = obj.getJSONArray("num_bedrooms_array");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // These text fields are passed on unchanged and stay null when missing.
        String type = null;
        try {
            type = obj.getString("type");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String min_inr = null;
        try {
            min_inr = obj.getString("min_inr");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String max_inr = null;
        try {
            max_inr = obj.getString("max_inr");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String city = null;
        try {
            city = obj.getString("city");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String want_within = null;
        try {
            want_within = obj.getString("want_within");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String pool_id = null;
        try {
            pool_id = obj.getString("pool_id");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String agent_connect = null;
        try {
            agent_connect = obj.getString("agent_connect");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        String user_note = null;
        try {
            user_note = obj.getString("user_note");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            obj.getString("property_ids");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        boolean isValid = true;
        // Two shapes are handled: a flat array of type names, and nested arrays, which are
        // detected by [[ in the array text.
        if (arrayHouseTypes != null && !arrayHouseTypes.toString().contains("[[")) {
            for (int i = 0; i < arrayHouseTypes.length(); i++) {
                String houseType;
                try {
                    houseType = arrayHouseTypes.get(i).toString();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }

                // Each known name is stored in its canonical PropertyTypes spelling. Independent
                // House and House both become the House value.
                if (houseType.equalsIgnoreCase(PropertyTypes.Apartment.getValue())) {
                    houseTypeList.add(PropertyTypes.Apartment.getValue());
                } else if (houseType.equalsIgnoreCase(PropertyTypes.Villa.getValue())) {
                    houseTypeList.add(PropertyTypes.Villa.getValue());
                } else if (houseType.equalsIgnoreCase(PropertyTypes.Row_House.getValue())) {
                    houseTypeList.add(PropertyTypes.Row_House.getValue());
                } else if (houseType.equalsIgnoreCase(PropertyTypes.Plot.getValue())) {
                    houseTypeList.add(PropertyTypes.Plot.getValue());
                } else if (houseType.equalsIgnoreCase(PropertyTypes.Independent_House.getValue())
                        || houseType.equalsIgnoreCase(PropertyTypes.House.getValue())) {
                    houseTypeList.add(PropertyTypes.House.getValue());
                } else if (houseType.equalsIgnoreCase(PropertyTypes.Penthouse.getValue())) {
                    houseTypeList.add(PropertyTypes.Penthouse.getValue());
                } else if (houseType.equalsIgnoreCase(PropertyTypes.Service_Apartment.getValue())) {
                    houseTypeList.add(PropertyTypes.Service_Apartment.getValue());
                } else if (houseType.equalsIgnoreCase(PropertyTypes.Builder_Floor.getValue())) {
                    houseTypeList.add(PropertyTypes.Builder_Floor.getValue());
                } else if (houseType.equalsIgnoreCase(PropertyTypes.Studio_Apartment.getValue())) {
                    houseTypeList.add(PropertyTypes.Studio_Apartment.getValue());
                } else if (houseType.equalsIgnoreCase(PropertyTypes.Farm_House.getValue())) {
                    houseTypeList.add(PropertyTypes.Farm_House.getValue());
                } else {
                    // An unknown house type invalidates the whole requirement.
                    isValid = false;
                    break;
                }
            }
        } else if (arrayHouseTypes != null) {
            // Nested arrays: match the known types by name within the text.
            boolean found = false;
            // The checks are independent text searches, so overlapping names add several types;
            // for example a nested array holding Service Apartment also matches Apartment.
            // Example: [["Studio Apartment"]] gives [Apartment, Studio Apartment].
            if (arrayHouseTypes.toString().contains("Apartment")) {
                houseTypeList.add("Apartment");
                found = true;
            }
            if (arrayHouseTypes.toString().contains("Villa")) {
                houseTypeList.add("Villa");
                found = true;
            }
            if (arrayHouseTypes.toString().contains("Row House")) {
                houseTypeList.add("Row House");
                found = true;
            }
            if (arrayHouseTypes.toString().contains("Plot")) {
                houseTypeList.add("Plot");
                found = true;
            }
            if (arrayHouseTypes.toString().contains("Penthouse")) {
                houseTypeList.add("Penthouse");
                found = true;
            }
            if (arrayHouseTypes.toString().contains("Service Apartment")) {
                houseTypeList.add("Service Apartment");
                found = true;
            }
            // Both spellings become Independent House here, whereas the flat branch stores
            // PropertyTypes.House.
            if (arrayHouseTypes.toString().contains("Individual House")
                    || arrayHouseTypes.toString().contains("Independent House")) {
                houseTypeList.add("Independent House");
                found = true;
            }
            if (arrayHouseTypes.toString().contains("Builder Floor")) {
                houseTypeList.add("Builder Floor");
                found = true;
            }
            if (arrayHouseTypes.toString().contains("Studio Apartment")) {
                houseTypeList.add("Studio Apartment");
                found = true;
            }
            if (arrayHouseTypes.toString().contains("Farmhouse")) {
                houseTypeList.add("Farmhouse");
                found = true;
            }
            // With nested arrays, the requirement is valid only if at least one known type was
            // found.
            isValid = found;
        }

        // Clears the shared flags so values from a previous requirement cannot leak into this one.
        for (int i = 0; i < maxBhkType; i++) {
            bSelectedBHK[i] = false;
        }

        // Bedrooms are read only when the house types were valid. An empty or missing array leaves
        // every flag clear and bhkList empty.
        if (arrayNumBedrooms != null && arrayNumBedrooms.length() > 0 && isValid) {
            for (int i = 0; i < arrayNumBedrooms.length(); i++) {
                try {
                    // Parsed as a double so that a fractional value can be rejected. Example: [2,
                    // 6] sets slots 1 and 4, giving bhkList ["2", "-1"], while [1.5] invalidates
                    // the whole requirement.
                    double bedrooms = Double.parseDouble(arrayNumBedrooms.get(i).toString());
                    if (bedrooms % 1.0 != 0.0) {
                        isValid = false;
                        break;
                    }
                    int bhk = (int) bedrooms;
                    // A count of 0, or any negative value other than -1, matches neither branch
                    // and is ignored.
                    if (bhk >= 1 && bhk <= maxIndex) {
                        bSelectedBHK[bhk - 1] = true;
                    } else if (bhk == -1 || bhk > maxIndex) {
                        bSelectedBHK[maxIndex] = true;
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                catch (NumberFormatException e) {
                    // Fallback for non-numeric text: the whole array's text is searched for
                    // digits, so ["2BHK"] sets slot 1, and any .5 in the text invalidates the
                    // requirement. It can run once for each bad element, setting the same flags
                    // each time.
                    if (arrayNumBedrooms.toString().contains(".5")) {
                        isValid = false;
                        break;
                    }
                    if (arrayNumBedrooms.toString().contains("1")) {
                        bSelectedBHK[0] = true;
                    }
                    if (arrayNumBedrooms.toString().contains("2")) {
                        bSelectedBHK[1] = true;
                    }
                    if (arrayNumBedrooms.toString().contains("3")) {
                        bSelectedBHK[2] = true;
                    }
                    if (arrayNumBedrooms.toString().contains("4")) {
                        bSelectedBHK[3] = true;
                    }
                    if (arrayNumBedrooms.toString().contains("5") || arrayNumBedrooms.toString().contains("6")) {
                        bSelectedBHK[4] = true;
                    }
                }
            }
        }

        // Slots are written out in ascending order, and slot maxIndex becomes moreThanFour.
        if (isValid) {
            for (int i = 0; i < maxBhkType; i++) {
                if (bSelectedBHK[i]) {
                    if (i != maxIndex) {
                        bhkList.add(String.valueOf(i + 1));
                    } else {
                        bhkList.add(moreThanFour);
                    }
                }
            }
        }

        // A valid requirement can still have empty house-type and BHK lists when those arrays were
        // missing.
        if (isValid) {
            return new RequirementDetailData(type, min_inr, max_inr, city, houseTypeList, bhkList, want_within, pool_id,
                    agent_connect, user_note, addedOn, propertyNames, propertyIds, propertiesAreas, scopeNames, scopeIds);
        }
        return null;
    }

    /**
     * Takes the first entry of pools, reads its search_data object and parses it as a requirement.
     * Returns null when any of those steps fails or the requirement is invalid.
     */
    public static RequirementDetailData parseSearchParamsFromPostYourRequirementNotification(String JsonString) {
        RequirementDetailData requirementDetail = null;
        try {
            requirementDetail = getRequirementDetail(new JSONObject(JsonString).getJSONArray("pools").getJSONObject(0)
                    .getJSONObject("search_data"));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return requirementDetail;
    }


    /**
     * Turns each value of the user_details object into a ContactedDetailDataModel, appends it to
     * the given list and returns that list. Each field is set only when its text is not null, and
     * a missing key is skipped without a trace. A value that is not an object throws out of the
     * method, so parseResponseData keeps the users appended so far and loses the rest for that
     * count key.
     */
    private static ArrayList<ContactedDetailDataModel> getContactedList(JSONObject jsonArray,ArrayList<ContactedDetailDataModel> contactedDetailDataModels) throws JSONException
    {
        if (jsonArray != null) {
            Iterator<?> keys = jsonArray.keys();
            while( keys.hasNext() ) {
                JSONObject jsonObject = jsonArray.getJSONObject((String) keys.next());
                ContactedDetailDataModel contactedDetailDataModel=new ContactedDetailDataModel();
                try{
                    if(!jsonObject.getString("responded_on").equals("null"))
                        contactedDetailDataModel.setDate(jsonObject.getString("responded_on"));
                }
                catch (JSONException e) {}

                try{
                    if(!jsonObject.getString("name").equals("null"))
                        contactedDetailDataModel.setName(jsonObject.getString("name"));
                }
                catch (JSONException e) {}

                try{
                    if(!jsonObject.getString("mobile").equals("null"))
                        contactedDetailDataModel.setPhone(jsonObject.getString("mobile"));
                }
                catch (JSONException e) {}

                try{
                    if(!jsonObject.getString("response_text").equals("null"))
                        contactedDetailDataModel.setMessage(jsonObject.getString("response_text"));
                }
                catch (JSONException e) {}

                try{
                    if(!jsonObject.getString("email").equals("null"))
                        contactedDetailDataModel.setEmail(jsonObject.getString("email"));
                }
                catch (JSONException e) {
                }

                // A model is appended even when none of its fields could be read.
                contactedDetailDataModels.add(contactedDetailDataModel);
            }
        }
        return contactedDetailDataModels;
    }

    /**
     * Returns formatted_address of the first entry in results. Returns null when the text is null,
     * equals null ignoring case, is unparseable, or has no first result.
     */
    public static String parseAddressFromGoogle(String Response) {

        if(Response == null || Response.equalsIgnoreCase("null"))
            return null;

        JSONObject responseObject= null;
        String Address = null;
        try {
            responseObject = new JSONObject(Response);
            JSONArray results = (JSONArray)responseObject.get("results");
            JSONObject obj = results.getJSONObject(0);
            Address = obj.getString("formatted_address");
            Logger.i("Test"," address = "+Address);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return Address;
    }

    /**
     * Reads a two-element array, latitude then longitude, each read as text and parsed to a
     * double. Example: ["1.5","2.5"] gives LatLng(1.5, 2.5). Null input, the text null,
     * unparseable text, or a missing or non-numeric element gives null.
     */
    public static LatLng parseGetGeoCodeResponseForProject(String Response) {

        if(Response == null || Response.equalsIgnoreCase("null"))
            return null;

        JSONArray latLngArray = null;
        try {
            latLngArray = new JSONArray(Response);
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        try {
            double LatVal = Double.parseDouble(latLngArray.getString(0));
            double LonVal = Double.parseDouble(latLngArray.getString(1));
            return new LatLng(LatVal, LonVal);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads results[0].geometry.location lat and lng as doubles into a LatLng. Returns null for
     * null input or when any step of that path is missing.
     */
    public static LatLng geoCodeFromGoogle(String Response) {

        if(Response == null)
            return null;

        double LatVal = 0.0;
        double LonVal = 0.0;

        JSONObject responseObject;
        LatLng latLng = null;
        try {
            responseObject = new JSONObject(Response);
            // The zero starting values never reach a caller, because latLng is set only after both
            // reads succeed.
            LonVal  = ((JSONArray)responseObject.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
            LatVal  = ((JSONArray)responseObject.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
            Logger.d("latitude",LatVal+"");
            Logger.d("longitude",LonVal+"");
            latLng = new LatLng(LatVal, LonVal);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return latLng;
    }

    /**
     * Maps the text null, in any case, to null, and returns any other string unchanged, including
     * an empty one. The detail parser relies on this because org.json can return a JSON null as
     * that text.
     */
    private static String getJsonValue(String jsonValue)
    {
        if("null".equalsIgnoreCase(jsonValue))
            return null;
        return jsonValue;
    }

}
