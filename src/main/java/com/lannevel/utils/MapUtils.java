/*
 * Static helpers for a Google Map screen that shape lat/lng viewport boxes, pick which map
 * elements belong to a result page, and draw them. Page contents come from
 * MapCacheData.getAllMapElements as one flat list, which getMapPointsForPage2 splits into up to 20
 * icon markers and up to 80 dots. plotMapData and plotMapDataOnPageChange both clear the map,
 * redraw the optional polygon outline, empty the caller's Marker-to-element map and refill it with
 * the markers they draw, so that map stays in step with what is on screen. Distances are returned
 * in kilometres.
 */
package com.lannevel.utils;

import android.location.Location;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.adapter.SlideViewAdapter;
import com.lannevel.components.SearchItem;
import com.lannevel.parser.googlegeo.LocationGeoDataResult;
import com.lannevel.parser.googlegeo.Northeast_;
import com.lannevel.parser.googlegeo.Southwest_;
import com.lannevel.parser.googlegeo.Viewport;
import com.lannevel.parser.nitro.MapCacheData;
import com.lannevel.parser.nitro.MapDataPointsPage;
import com.lannevel.parser.nitro.MapElement;
import com.lannevel.parser.nitro.MapPolygon;
import com.lannevel.search.CityGeoLocations;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {

    /**
     * getExtensionRatio picks this for sublocality results, so getBoundingViewPort pushes each
     * edge out by the box's full span and the box becomes three times as tall and wide; other
     * results use POLYGON_EXPAND_RATIO and keep the bare box.
     */
    public static final double SUB_LOCALITY_EXTEND_RATIO = 1.0;

    public static final double POLYGON_EXPAND_RATIO = 0.0;
    public static final double EXTEND_VIEW_PORT_RATIO = 0.8;

    public static final int DEFAULT_BLOCK = 1;
    /**
     * A page shows up to DEFAULT_MARKER_COUNT icon markers, then up to DEFAULT_DOT_COUNT dots
     * taken from the elements that follow them.
     */
    public static final int DEFAULT_DOT_COUNT = 80;
    public static final int DEFAULT_MARKER_COUNT = 20;

    // Distance in kilometers
    public static double distance(LatLng x, LatLng y) {
        float distance = 0;
        float[] distanceResult = new float[2];
        // Reference comparison: passing the same LatLng object for both points skips the
        // computation and yields 0.
        if (x != y) {
            try {
                // distanceBetween writes metres into index 0 and the bearing into index 1; if it
                // throws, the distance stays 0.
                Location.distanceBetween(x.latitude, x.longitude, y.latitude, y.longitude, distanceResult);
                distance = distanceResult[0];

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Metres to kilometres, so 1500 m gives 1.5.
        return distance / 1000f;
    }

    public static Viewport getBoundingViewPort(List<LatLng> polygon, double expandRatio) {

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The polygon must hold at least one point. Min and max both start at that first point, so
        // a value below the minimum can never also be above the maximum, and the else-if chains
        // miss no extreme.
        Double minLat = polygon.get(0).latitude, minLong = polygon.get(0).longitude;
        Double maxLat = minLat, maxLong = minLong;

        for (int i = 0; i < polygon.size(); i++) {
            builder.include(polygon.get(i));

            if (polygon.get(i).latitude < minLat) {
                minLat = polygon.get(i).latitude;
            } else if (polygon.get(i).latitude > maxLat) {
                maxLat = polygon.get(i).latitude;
            }

            if (polygon.get(i).longitude < minLong) {
                minLong = polygon.get(i).longitude;
            } else if (polygon.get(i).longitude > maxLong) {
                maxLong = polygon.get(i).longitude;
            }

        }

        // Each edge moves out by span times ratio: latitudes 12.9 to 13.1 with ratio 0.5 give 0.1,
        // so the box runs from 12.8 to 13.2.
        double diffExpandLat = (maxLat - minLat) * expandRatio;
        double diffExpandLong = (maxLong - minLong) * expandRatio;

        double southwestLat = minLat - diffExpandLat;
        double southwestLong = minLong - diffExpandLong;
        double northeastLat = maxLat + diffExpandLat;
        double northeastLong = maxLong + diffExpandLong;

        // If any of the four corner values is exactly zero, null is returned instead of a
        // Viewport.
        if ((southwestLat != 0) && (northeastLat != 0) && (southwestLong != 0) && (northeastLong != 0)) {
            return new Viewport(new Southwest_(southwestLat, southwestLong), new Northeast_(northeastLat, northeastLong));
        }
        return null;
    }

    public static Viewport getExtendedViewPort(double viewPortDy, double viewPortDx, Viewport mViewportNew) {

        Southwest_ sw = mViewportNew.getSouthwest();
        Northeast_ ne = mViewportNew.getNortheast();
        Viewport mViewport = new Viewport(sw, ne);

        // dx is the longitude span and dy the latitude span of the input box.
        double dx = mViewportNew.getNortheast().getLng() - mViewportNew.getSouthwest().getLng();
        double dy = mViewportNew.getNortheast().getLat() - mViewportNew.getSouthwest().getLat();
        double swLatExtended = mViewport.getLatLngBounds().southwest.latitude;
        double swLongExtended = mViewport.getLatLngBounds().southwest.longitude;
        double neLatExtended = mViewport.getLatLngBounds().northeast.latitude;
        double neLongExtended = mViewport.getLatLngBounds().northeast.longitude;

        // Both axes grow by viewPortDx times their own span on each side, and the south edge also
        // drops by dy times viewPortDy. For sw (12.9, 77.5), ne (13.1, 77.7), viewPortDx 0.1 and
        // viewPortDy 0.5 the result is sw (12.78, 77.48), ne (13.12, 77.72).
        double extendedFactorY = dy * viewPortDx;
        double extendedFactorX = dx * viewPortDx;

        int chkSign = (dy > 0 ? 1 : (dy == 0 ? 0 : -1));
        Double swLat = swLatExtended - extendedFactorY - (dy * viewPortDy);
        Double swLng = swLongExtended - extendedFactorX;
        mViewport.setSouthwest(new Southwest_(swLat, swLng));

        Double neLat = neLatExtended + extendedFactorY;
        Double neLng = neLongExtended + extendedFactorX;
        mViewport.setNortheast(new Northeast_(neLat, neLng));

        return mViewport;
    }

    public static String getFormattedAdress(String area) {
        String tempF = area.replace("Electronic City", "Electronics City");
        // "Phase II" must be replaced before "Phase I", or it would turn into "Phase 1I".
        tempF = tempF.replace("Phase II", "Phase 2");
        tempF = tempF.replace("Phase I", "Phase 1");
        // Lowercasing comes last, so the replacements match only the exact capitalisation shown.
        // "Electronic City Phase II" becomes "electronics city phase 2".
        tempF = tempF.toLowerCase();
        return tempF;

    }

    public static List<MapElement> getMapPointsForLoading(int pageSelected, List<MapElement> markerList) {

        List<MapElement> displayList = new ArrayList<>();
        if (markerList == null || markerList.isEmpty()) {
            return displayList;
        }

        // Checks the 11 elements centred on pageSelected, clamped to the list bounds.
        int startIndex = Math.max(0, pageSelected - 5);
        int endIndex = Math.min(markerList.size() - 1, pageSelected + 5);

        boolean requestMarkerData = false;

        for (int i = startIndex; i <= endIndex; i++) {
            if (MapCacheData.getSearchResultItemNitroData(markerList.get(i)) == null) {
                requestMarkerData = true;
                break;
            }
        }

        // If any element in the narrow window has no cached data, the wider 21-element window is
        // returned; otherwise the list stays empty. With 30 elements and pageSelected 3, indexes 0
        // to 13 are returned, since subList's end is exclusive.
        if (requestMarkerData) {
            int startIndex2 = Math.max(0, pageSelected - 10);
            int endIndex2 = Math.min(markerList.size() - 1, pageSelected + 10);
            displayList.addAll(markerList.subList(startIndex2, endIndex2 + 1));
        }

        return displayList;
    }

    public static PlottingDataForPage getMapPointsForPage2(int page, Map<Integer, MapDataPointsPage> mapDataPoints) {
        PlottingDataForPage displayList = new PlottingDataForPage();
        List<MapElement> dotlist = MapCacheData.getAllMapElements(mapDataPoints);
        if (dotlist.isEmpty()) {
            return displayList;
        }
        int totalElements = dotlist.size();

        // page is 1-based: page 3 starts at element 40. Page 0 would give a negative index.
        int startElement = (page - 1) * DEFAULT_MARKER_COUNT;
        int endElement = totalElements - startElement;

        if (endElement <= 0) {
            return displayList;
        }

        int i = 0;
        // The first up to 20 elements of the page become icon markers.
        for (i = 0; i < endElement && i < DEFAULT_MARKER_COUNT; i++) {
            displayList.markerList.add(dotlist.get(startElement + i));
        }


        // i carries on from the marker loop, so the next up to 80 elements become dots.
        for (; i < endElement && i < (DEFAULT_MARKER_COUNT + DEFAULT_DOT_COUNT); i++) {
            displayList.pointsList.add(dotlist.get(startElement + i));
        }

        // With 250 elements and page 12, markers are 220 to 239 and dots are 240 to 249; the 70
        // missing dots are filled backwards from 219 down to 150.
        int endDotsNeeded = DEFAULT_DOT_COUNT - displayList.pointsList.size();

        // Fill the remaining dots with elements before the current page (index 0 is not used)
        startElement--;
        while (startElement > 0 && endDotsNeeded > 0) {
            displayList.pointsList.add(dotlist.get(startElement));
            startElement--;
            endDotsNeeded--;
        }


        return displayList;
    }

    public static Viewport getReducedViewPort(double viewPortDx, Viewport mViewportNew) {

        Southwest_ sw = mViewportNew.getSouthwest();
        Northeast_ ne = mViewportNew.getNortheast();
        Viewport mViewport = new Viewport(sw, ne);

        double dx = mViewportNew.getNortheast().getLng() - mViewportNew.getSouthwest().getLng();
        double dy = mViewportNew.getNortheast().getLat() - mViewportNew.getSouthwest().getLat();
        double swLatExtended = mViewport.getLatLngBounds().southwest.latitude;
        double swLongExtended = mViewport.getLatLngBounds().southwest.longitude;
        double neLatExtended = mViewport.getLatLngBounds().northeast.latitude;
        double neLongExtended = mViewport.getLatLngBounds().northeast.longitude;

        // The box shrinks inwards. West, east and north edges move 5% of their span. The south
        // edge rises by dy times viewPortDx. For sw (12.9, 77.5), ne (13.1, 77.7) and viewPortDx
        // 0.25 the result is sw (12.95, 77.51), ne (13.09, 77.69).
        double extendedFactorY = dy * 0.05;
        double extendedFactorX = dx * 0.05;

        Double swLat = swLatExtended + (dy * viewPortDx);
        Double swLng = swLongExtended + extendedFactorX;
        mViewport.setSouthwest(new Southwest_(swLat, swLng));

        Double neLat = neLatExtended - extendedFactorY;
        Double neLng = neLongExtended - extendedFactorX;
        mViewport.setNortheast(new Northeast_(neLat, neLng));

        return mViewport;
    }

    public static CameraPosition goToCamera(LatLng geo) {

        // Only builds the position, with zoom fixed at 10; the caller must apply it to the map.
        CameraPosition newCamPos = new CameraPosition.Builder()
                .target(geo)
                .zoom(10)
                .build();
        return newCamPos;
    }

    public static boolean isLocalityApplicableForAddressSearch(SearchItem searchItem) {
        String id = searchItem.getId().toString();
        // The item qualifies only if its id contains "area_" or "region_" and its name is
        // non-empty and has no "road" in any case. "region_5" named "MG Road" returns false.
        if (id != null && (id.contains("area_") || id.contains("region_"))) {
            String searchName = searchItem.getName();
            if (searchName == null || searchName.isEmpty() || searchName.toLowerCase().contains("road")) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static List<MapElement> plotMapData(GoogleMap map, int pageNo, MapPolygon polygon, boolean isPortal, Map<Integer, MapDataPointsPage>
            mapDataPoints, HashMap<Marker, MapElement> mapCache) {
        PlottingDataForPage plottingData = getMapPointsForPage2(pageNo, mapDataPoints);
        List<MapElement> markerList = new ArrayList<>();
        // An empty page returns early, before map.clear, so the previous drawing stays on screen.
        if (plottingData.markerList.isEmpty() && plottingData.pointsList.isEmpty()) {
            return markerList;
        }
        map.clear();
        if (polygon != null && polygon.getPoints().size() > 0) {
            plotPolygonData(map, polygon.getPoints());
        }
        MapCacheData.clearMarkerCache(mapCache);
        for (int i = 0; i < plottingData.markerList.size(); i++) {

            // Placeholders go into the returned list even though they are not drawn, so its
            // indexes match the page's marker order.
            markerList.add(plottingData.markerList.get(i));
            // Identity check: the PRY_ELEMENT and NO_RESULTS__ELEMENT placeholders are never drawn or cached.
            if (markerList.get(i) == SlideViewAdapter.PRY_ELEMENT || markerList.get(i) == SlideViewAdapter.NO_RESULTS__ELEMENT) {
                continue;
            }
            Marker marker = map.addMarker(new MarkerOptions().position(plottingData.markerList.get(i).getLatLng())
                    .icon(BitmapDescriptorFactory.fromResource(markerList.get(i).getMarker(isPortal))));
            // Only drawn markers are cached, mapping each Marker back to its element.
            mapCache.put(marker, plottingData.markerList.get(i));
        }

        // Dots use a fixed icon and are not added to mapCache.
        for (int i = 0; i < plottingData.pointsList.size(); i++) {
            map.addMarker(new MarkerOptions().position(plottingData.pointsList.get(i).getLatLng())
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dot)));
        }

        return markerList;
    }

    public static void plotMapDataOnPageChange(GoogleMap map, int newPageMarkerIndex, MapPolygon polygon, Map<Integer,
            MapDataPointsPage> mapDataPoints, boolean isPortal, HashMap<Marker, MapElement> mapCache) {
        if (!mapDataPoints.isEmpty()) {
            // Converts a marker index to a 1-based page: index 45 gives 45 / 20 + 1 = page 3.
            PlottingDataForPage plottingData = getMapPointsForPage2(newPageMarkerIndex / DEFAULT_MARKER_COUNT + 1, mapDataPoints);
            // Unlike plotMapData, the map is cleared here even when the page turns out empty.
            map.clear();
            if (polygon != null && !polygon.getPoints().isEmpty()) {
                plotPolygonData(map, polygon.getPoints());
            }
            MapCacheData.clearMarkerCache(mapCache);
            Marker tempMarker;
            for (int i = 0; i < plottingData.markerList.size(); i++) {
                {
                    // Only PRY_ELEMENT is skipped here; NO_RESULTS__ELEMENT is drawn and cached.
                    if (plottingData.markerList.get(i) != SlideViewAdapter.PRY_ELEMENT) {

                        LatLng emptyLatLng = new LatLng(plottingData.markerList.get(i).getLat(), plottingData.markerList.get(i).getLng());
                        tempMarker = map.addMarker(new MarkerOptions().position(emptyLatLng)
                                .icon(BitmapDescriptorFactory.fromResource(plottingData.markerList.get(i).getMarker(isPortal))));
                        mapCache.put(tempMarker, plottingData.markerList.get(i));
                    }
                }
            }

            for (int i = 0; i < plottingData.pointsList.size(); i++) {
                tempMarker = map.addMarker(new MarkerOptions().position(new LatLng(plottingData.pointsList.get(i).getLat(), plottingData.pointsList.get(i).getLng()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dot)));
            }
        }

    }

    public static Marker plotMarker(GoogleMap map, int resourceID, LatLng latLng) {
        return map.addMarker(new MarkerOptions().position
                (latLng).icon(BitmapDescriptorFactory.fromResource
                (resourceID)));
    }

    public static void plotPolygonData(GoogleMap map, List<LatLng> polygon) {
        // The outline is 3 pixels wide, in a colour read through the application context.
        map.addPolygon(new PolygonOptions()
                .addAll(polygon)
                .strokeColor(LanneVel.getContext().getResources().getColor(R.color.cf_666666))
                .strokeWidth(3));
    }

    public static Viewport getAvailableBounds(String selectedLocality, SearchItem address) {
        // The lowercased locality name is the key for the city bounds lookup; a null locality
        // gives null.
        if (selectedLocality != null) {
            String cityName = selectedLocality.toLowerCase();
            return CityGeoLocations.getGeoLocationBounds(cityName);
        }
        return null;
    }

    public static double getExtensionRatio(LocationGeoDataResult addressGeoResponse) {
        if (addressGeoResponse != null && addressGeoResponse.IsSublocaityType()) {
            return SUB_LOCALITY_EXTEND_RATIO;
        }
        return POLYGON_EXPAND_RATIO;
    }

    public static void updateCameraPositionToViewPort(GoogleMap map, Viewport mViewport, GoogleMap.CancelableCallback callback) {
        // Does nothing if either argument is null. Otherwise it animates to the bounds with 20
        // pixels of padding and hands the callback to animateCamera.
        if (mViewport != null && map != null) {
            LatLngBounds bounds = mViewport.getLatLngBounds();
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20), callback);
        }
    }

    /**
     * One page's split from getMapPointsForPage2: icon markers first, then dots.
     */
    public static class PlottingDataForPage {
        List<MapElement> markerList = new ArrayList<>();
        List<MapElement> pointsList = new ArrayList<>();
    }
}
