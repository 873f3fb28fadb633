/*
 * Static, process-wide caches that hold parsed search results so map and list screens can look
 * items up by id. addPropertySRPItems fills an id-keyed item map, a per-listing map and an
 * append-only list-view cache in one pass, and project items have their own map. getAllMapElements
 * flattens paged map points into one list, inserting PRY_ELEMENT separators every 20 entries.
 * Marker maps belong to callers and are passed in. Only the polygon map is synchronized.
 */
package com.lannevel.parser.nitro;

import com.lannevel.adapter.SlideViewAdapter;
import com.lannevel.logging.Logger;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapCacheData {



    /**
     * Locked per call only, so callers iterating it must hold its lock.
     */
    private static final Map<String, MapPolygon> mapsPolygonData         = Collections.synchronizedMap( new HashMap<String, MapPolygon>() );
    /**
     * Keyed by project id if present, else by listing id. A repeated key replaces the value but
     * keeps its first position.
     */
    private static LinkedHashMap<String, ListingSearchResponse.SearchResultItemNitro> sRPItems             = new LinkedHashMap<String, ListingSearchResponse.SearchResultItemNitro>();
    private static       LinkedHashMap<String, ListingSearchResponse.Listing>                        listingSRPItems        = new LinkedHashMap<>();
    private static       LinkedHashMap<String, ProjectListResponse.ProjectListItem>                  projectSRPItems        = new LinkedHashMap<>();
    /**
     * Emptied only by clearPropertySRPItems, not by clearMapDataPoints.
     */
    private static       List<ListingSearchResponse.SearchResultItemNitro> sRPListViewCache       = new ArrayList<>();


    public static void addProjectSRPItems(List<ProjectListResponse.ProjectListItem> projectListItems) {
        if (projectListItems != null) {
            for (ProjectListResponse.ProjectListItem projectListItem : projectListItems) {
                projectSRPItems.put(projectListItem.getPropertyId(), projectListItem);
            }
        }
    }


    public static void addPropertySRPItems(List<ListingSearchResponse.SearchResultItemNitro> list){
        if (list != null) {
            for (ListingSearchResponse.SearchResultItemNitro searchResultItemNitro : list) {
                // This is the same key rule that getSearchResultItemNitroData(MapElement) uses to
                // find the item again.
                if (searchResultItemNitro.getProjectId() == null) {
                    Logger.d(MapCacheData.class.getCanonicalName(), "Listing with listingId=" + searchResultItemNitro.getListingId() + " added to cache");
                    sRPItems.put(searchResultItemNitro.getListingId(), searchResultItemNitro);
                } else {
                    Logger.d(MapCacheData.class.getCanonicalName(), "Project with projectId=" + searchResultItemNitro.getProjectId() + " added to cache");
                    sRPItems.put(searchResultItemNitro.getProjectId(), searchResultItemNitro);
                }
                List<ListingSearchResponse.Listing> list1 = searchResultItemNitro.getListings();
                if (list1 != null) {
                    for (ListingSearchResponse.Listing listing : list1) {
                        listingSRPItems.put(listing.getListingId(), listing);
                    }
                }

            }

            // The whole batch is appended, so an id sent twice appears twice here though only once
            // in the maps.
            sRPListViewCache.addAll(list);
        }
    }

    /**
     * Leaves the listing, project and list-view caches as they are.
     */
    public static void clearMapDataPoints(Map<Integer, MapDataPointsPage> dataPoints) {
        dataPoints.clear();
        sRPItems.clear();
    }

    public static List<MapElement> getAllMapElements(Map<Integer, MapDataPointsPage> dataPoints){
        List<MapElement> dataPointsPage = new ArrayList<>();

        for(MapDataPointsPage dataPagePoint : dataPoints.values()) {
            List<MapElement> dataPageElements = dataPagePoint.getResults();

            if (dataPageElements != null) {
                for (MapElement mapElement : dataPageElements) {
                    // Needs strictly positive latitude and longitude and at least one id, so
                    // points at zero or negative coordinates are dropped.
                    if (mapElement.getLat() > 0 && mapElement.getLng() > 0
                            && (mapElement.getListingId()!=null
                            || mapElement.getProjectId()!=null)) {
                        dataPointsPage.add(mapElement);
                    }
                    // Runs after every element, kept or not, and adds a separator when the size
                    // has just hit a multiple of 20. The first comes after 20 elements (size 21)
                    // and the next after 19 more (size 41), since separators count toward the
                    // size.
                    if(dataPointsPage.size()==0 || (dataPointsPage.size()%20)!=0){
                        continue;
                    }
                    dataPointsPage.add(SlideViewAdapter.PRY_ELEMENT);
                }
            }
        }
        // Zero entries give only NO_RESULTS__ELEMENT, and 1 to 19 entries get one trailing
        // separator. Past that, one is added only when size % 20 exceeds 10. For 32 kept elements
        // the size is 21 after the first separator and 33 at the end; 33 % 20 = 13, so the result
        // has 34 entries.
        if(dataPointsPage.size() < 20){
            if(dataPointsPage.size()==0){
                dataPointsPage.add(SlideViewAdapter.NO_RESULTS__ELEMENT);
            }
            else{
                dataPointsPage.add(SlideViewAdapter.PRY_ELEMENT);
            }
        }
        else if((dataPointsPage.size()%20)>10){
            if(dataPointsPage.size()==0){
                dataPointsPage.add(SlideViewAdapter.NO_RESULTS__ELEMENT);
            }
            else{
                dataPointsPage.add(SlideViewAdapter.PRY_ELEMENT);
            }
        }
        return dataPointsPage;
    }


    public static Marker getMarkerForMapElement(MapElement INTEREST_ZONE, HashMap<Marker, MapElement> markerCache){
        Marker marker = null;

        // Matches by reference, not equals, and returns the first hit in hash order, or null.
        for(Marker m : markerCache.keySet()) {
            if (INTEREST_ZONE == markerCache.get(m)) {
                marker = m;
                break;
            }
        }

        return marker;
    }
    /**
     * Project id wins over listing id, as in addPropertySRPItems. A null element or an unknown key
     * gives null.
     */
    public static ListingSearchResponse.SearchResultItemNitro getSearchResultItemNitroData(MapElement mapElement) {
        if (mapElement != null){
            if(mapElement.getProjectId()!=null) {
                return sRPItems.get(mapElement.getProjectId());
            }
            else{
                return sRPItems.get(mapElement.getListingId());
            }
        }

        return null;
    }
    public static ListingSearchResponse.SearchResultItemNitro getSearchResultItemNitroData(String id) {
        if (id != null)
            return sRPItems.get(id);

        return null;
    }

    public static void clearMarkerCache(HashMap<Marker, MapElement> markerCache) {
        markerCache.clear();
    }

    public static void clearPropertySRPItems() {
        sRPListViewCache.clear();
    }

    public static ListingSearchResponse.Listing getListingData(String listingId) {
        return listingSRPItems.get(listingId);
    }

    public static Map<String, MapPolygon> getMapsPolygonData() {
        return mapsPolygonData;
    }

    public static ProjectListResponse.ProjectListItem getProjectData(String projectId) {
        return projectSRPItems.get(projectId);
    }

    /**
     * Returns the live list, so later adds and clears change what the caller holds.
     */
    public static List<ListingSearchResponse.SearchResultItemNitro> getSRPItems() {
        return sRPListViewCache;
    }

    public static MapElement removeMarker(Marker marker, HashMap<Marker, MapElement> markerCache) {
        return markerCache.remove(marker);
    }
}
