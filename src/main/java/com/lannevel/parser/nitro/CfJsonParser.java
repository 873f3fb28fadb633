/*
 * Turns JSON strings into model objects, including Google directions and places responses, using a
 * shared Gson instance. Every method follows one pattern: start with null, attempt the conversion,
 * and on a JsonSyntaxException print the stack trace, sometimes log an error, and return null, so
 * callers must treat null as no usable data. Some methods also return null up front for null or
 * empty input via TextUtils.isEmpty. The two top-list methods go through GsonUtil instead of the
 * shared instance, and parseMapPolygon also decodes an encoded polyline.
 */
package com.lannevel.parser.nitro;

import android.text.TextUtils;

import com.lannevel.logging.Logger;
import com.lannevel.parser.DailyStats;
import com.lannevel.parser.HomePageAds;
import com.lannevel.parser.TopLocalitySuggestions;
import com.lannevel.parser.googlegeo.GoogleDirections;
import com.lannevel.parser.googlegeo.GooglePlaces;
import com.lannevel.parser.googlegeo.LocationGeoDataResponse;
import com.lannevel.parser.home.TopBuildersResponse;
import com.lannevel.parser.home.TopLocalitiesResponse;
import com.lannevel.search.detail.SiteVisitStatus;
import com.lannevel.utils.GsonUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.PolyUtil;

import java.lang.reflect.Type;
import java.util.List;

public class CfJsonParser {

  public static final Gson gson = new Gson();

  public static ContactInfoVerifyResponse parseContactVerificationDetail(String  response) {
    ContactInfoVerifyResponse contactInfoVerifyResponse = null;
    // There is no empty check here, so null or empty text reaches Gson, which returns null for
    // such input rather than throwing.
    try {
      contactInfoVerifyResponse = gson.fromJson(response, ContactInfoVerifyResponse.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    return contactInfoVerifyResponse;
  }

  public static DailyStats parseDailyStats(String dailyStatJson) {
    DailyStats resonse = null;
    try {
      resonse = gson.fromJson(dailyStatJson, DailyStats.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    return resonse;
  }

  public static GoogleDirections parseDirectionResponse(final String jsonResponse) {
    // Returns null for null or empty text without calling the parser.
    if (TextUtils.isEmpty(jsonResponse)) return null;
    GoogleDirections directionResponse = null;
    try {
      directionResponse = gson.fromJson(jsonResponse, GoogleDirections.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse google direction api response. Check Server response");
    }
    return directionResponse;
  }

  public static GooglePlaces parseGooglePlaces(String jsonResponse) {
    if (TextUtils.isEmpty(jsonResponse)) return null;
    GooglePlaces resonse = null;
    try {
      resonse = gson.fromJson(jsonResponse, GooglePlaces.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse google places api response. Check Server response");
    }
    return resonse;
  }

  public static HomePageAds parseHomePageAds(String adsJson) {
    HomePageAds resonse = null;
    try {
      resonse = gson.fromJson(adsJson, HomePageAds.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    return resonse;
  }

  /**
   * Only JsonSyntaxException is caught, so other exceptions raised by Gson, such as
   * JsonIOException, reach the caller.
   */
  public static ListingSearchResponse parseListingSearchResponse(String jsonResponse) {
    ListingSearchResponse propListResponse = null;
    try {
      propListResponse = gson.fromJson(jsonResponse, ListingSearchResponse.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse listing search response, Check Server response");
    }
    return propListResponse;
  }

  public static LocationGeoDataResponse parseLocationGeoData(String jsonResponse) {
    LocationGeoDataResponse response = null;
    try {
      response = gson.fromJson(jsonResponse, LocationGeoDataResponse.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse listing search response, Check Server response");
    }
    return response;
  }

  /**
   * Builds a MapPolygon from the first area's encoded polyline, but only when no later area also
   * carries a decodable polygon. For example, areas [A with polygon, B with null polygon] give A's
   * points because B is skipped, and [A, B both with polygons] give null. [A with null polygon, B
   * with polygon] also gives null, because only the first area is used as the source.
   */
  public static MapPolygon parseMapPolygon(String jsonResponse) {
    if (TextUtils.isEmpty(jsonResponse)) return null;
    MapPolygon mapPolygon = null;
    try {
      MapPolygon.MapPolygonResponse mapPolygonResponse =
          gson.fromJson(jsonResponse, MapPolygon.MapPolygonResponse.class);
      // getAreas may return null; a null or empty list leaves mapPolygon null, so the method
      // returns null.
      List<MapPolygon.Area> areas = mapPolygonResponse.getAreas();
      if (areas != null && !areas.isEmpty()) {
        int size = areas.size();
        List<LatLng> decodedData;
        MapPolygon.Area area1 = areas.get(0);
        if (area1.getPolygon() == null) return null;
        // PolyUtil.decode turns the encoded polyline text into the list of LatLng points that is
        // handed to MapPolygon.
        decodedData = PolyUtil.decode(area1.getPolygon());
        if (decodedData == null) return null;
        // Only a single decodable polygon is accepted
        for (int i = 1; i < size; i++) {
          MapPolygon.Area thisArea = areas.get(i);
          if (thisArea.getPolygon() == null) continue;
          List<LatLng> decoded = PolyUtil.decode(thisArea.getPolygon());
          if (decoded != null) {
            return null;
          }
        }
        mapPolygon = new MapPolygon(decodedData);
      }
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse property Search Details. Check Server response");
    }
    return mapPolygon;
  }

  public static NotificationMessage parseNotificationMessage(String jsonResponse) {
    if (TextUtils.isEmpty(jsonResponse)) return null;
    NotificationMessage resonse = null;
    try {
     resonse = gson.fromJson(jsonResponse, NotificationMessage.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse google direction api response. Check Server response");
    }
    return resonse;
  }

  public static List<ListingSearchResponse.SearchResultItemNitro> parseProjectListItem(String jsonResponse) {
    List<ListingSearchResponse.SearchResultItemNitro> propertyList = null;
    try {
      // Because of type erasure, Gson cannot read a generic List from a Class object, so TypeToken
      // captures List<SearchResultItemNitro>. The input must therefore be a JSON array of items.
      Type listType = new TypeToken<List<ListingSearchResponse.SearchResultItemNitro>>() {}.getType();
      propertyList = gson.fromJson(jsonResponse, listType);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse propertyList " + "Check Server response");
    }
    return propertyList;
  }

  public static ProjectListResponse parseProjectListResponse(String jsonResponse) {
    ProjectListResponse projectListResponse = null;
    try {
      projectListResponse = gson.fromJson(jsonResponse, ProjectListResponse.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse Project search response, Check Server response");
    }
    return projectListResponse;
  }

  public static SendMessageSuccessResponse parseSendMessageResponse(String messageResponse) {
    SendMessageSuccessResponse resonse = null;
    try {
      resonse = gson.fromJson(messageResponse, SendMessageSuccessResponse.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }
    return resonse;
  }

  public static SiteVisitStatus parseSiteVisitAvailablity(String siteVisitJson) {
    if (TextUtils.isEmpty(siteVisitJson)) return null;
    SiteVisitStatus resonse = null;
    try {
      resonse = gson.fromJson(siteVisitJson, SiteVisitStatus.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse google direction api response. Check Server response");
    }
    return resonse;
  }

  public static TopBuildersResponse parseTopBuildersResponse(String jsonResponse) {
    TopBuildersResponse topBuildersResponse = null;
    try {
      // Parsing goes through GsonUtil rather than the shared gson field, and only
      // JsonSyntaxException from that call is caught here.
      topBuildersResponse = GsonUtil.mapFromJSONHanldeObject(jsonResponse, TopBuildersResponse.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse top localities response, Check Server response");
    }
    return topBuildersResponse;
  }

  public static TopLocalitiesResponse parseTopLocalitiesResponse(String jsonResponse) {
    TopLocalitiesResponse topLocalitiesResponse = null;
    try {
      // Follows the same GsonUtil route as parseTopBuildersResponse, so any other exception type
      // it throws propagates to the caller.
      topLocalitiesResponse = GsonUtil.mapFromJSONHanldeObject(jsonResponse, TopLocalitiesResponse.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse top localities response, Check Server response");
    }
    return topLocalitiesResponse;
  }

  public static TopLocalitySuggestions parseTopLocalitySuggestions(String suggestionJson) {
    // Empty input returns null early, unlike parseHomePageAds and parseDailyStats, which pass any
    // input to Gson.
    if (TextUtils.isEmpty(suggestionJson)) return null;
    TopLocalitySuggestions response = null;
    try {
      response = gson.fromJson(suggestionJson, TopLocalitySuggestions.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      Logger.e(CfJsonParser.class.getName(),
          "Could not parse property Search Details. Check Server response");
    }
    return response;
  }
}
