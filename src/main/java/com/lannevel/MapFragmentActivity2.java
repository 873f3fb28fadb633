/*
 * Shows search results as markers on a Google map, with a swipeable card pager kept in step with
 * the highlighted marker. onCreate sets up the pager and asks for the map asynchronously.
 * onMapReady then runs getData, which picks the search params and locality. fetchLocationData
 * requests a polygon or a geocode, and every network reply comes back as a Message on the shared
 * handler, which moves the camera. Camera changes are debounced on the executor before
 * fetchMapDataAccordingViewPort requests map points, whose first page fills the markers and pager
 * and triggers detail fetches. The state shared by these steps is mapDataPages, markerDataCache
 * and the current/last highlight fields, which the page listener, marker clicks and clearCache all
 * update.
 */
package com.lannevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.lannevel.adapter.GoogleMapInfoWindowAdapter;
import com.lannevel.adapter.SlideViewAdapter;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.analytics.ScrollData;
import com.lannevel.components.CfConstants;
import com.lannevel.components.MultipleItemSearchOutput;
import com.lannevel.components.SearchItem;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.helper.SearchParams;
import com.lannevel.logging.Logger;
import com.lannevel.parser.googlegeo.LocationGeoDataResponse;
import com.lannevel.parser.googlegeo.LocationGeoDataResult;
import com.lannevel.parser.googlegeo.Northeast_;
import com.lannevel.parser.googlegeo.Southwest_;
import com.lannevel.parser.googlegeo.Viewport;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.parser.nitro.IAdapterToCacheDataMapper;
import com.lannevel.parser.nitro.MapCacheData;
import com.lannevel.parser.nitro.MapDataPointsPage;
import com.lannevel.parser.nitro.MapElement;
import com.lannevel.parser.nitro.MapPolygon;
import com.lannevel.search.SearchData;
import com.lannevel.search.SrpBaseActivity;
import com.lannevel.search.SrpBaseClickListener;
import com.lannevel.search.SrpProjectListActivity;
import com.lannevel.search.SrpPropertyListActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.PagerContainer;
import com.lannevel.utils.MapUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Also acts as the pager adapter's data source through IAdapterToCacheDataMapper, so the card
 * count and positions always come from the flattened mapDataPages.
 */
public class MapFragmentActivity2 extends SrpBaseActivity implements OnMapReadyCallback,
        GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener, IAdapterToCacheDataMapper {
    public static final String TAG = MapFragmentActivity2.class.getCanonicalName();
    /**
     * Zoom level at which the distance threshold equals CAMERA_POSITION_CHANGE_THRESHOLD; each
     * zoom step below it doubles the threshold and each step above halves it.
     */
    public static final double DEFAULT_ZOOM_LEVEL_CAMERA_POSITION_CHANGE_THRESHOLD = 13d;
    /**
     * Multiplier for the camera distance threshold, which is CAMERA_POSITION_CHANGE_THRESHOLD * 2^(13 - ZoomLevel)
     */
    public static final int CAMERA_POSITION_CHANGE_THRESHOLD = 1;
    /**
     * Milliseconds the background task sleeps before checking whether the camera is still where
     * the event reported it.
     */
    public static final int CAMERA_POSITION_CHANGE_TIME_THRESHOLD = 200;//Wait time before firing a request

    /**
     * Message.what codes that MapFragmentActivity2Handler forwards to handlePolygonUpdated; each
     * value must stay distinct for the switch to route correctly.
     */
    public static final int POLYGON_UPDATED = 257;
    public static final int NETWORK_ERROR = 1;
    public static final int FIRST_PAGE_INSIDE_POLYGON_FETCHED = 258;
    public static final int LOCATION_GEOCODE_FETCHED = 259;
    public static final int FETCHED_LISTING_DATA = 260;
    public static final int FETCHED_PROJECT_DATA = 261;

    /**
     * Intent extra read in onCreate to choose project or listing mode; clearAndReloadData sets it
     * to true when the search is not a property search.
     */
    public static final String INTENT_EXTRA_IS_FROM_PROJECT = "isProjectListing";
    /**
     * onActivityResult finishes the activity with a toast when this request comes back as
     * RESULT_CANCELED.
     */
    public static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;
    private ViewPager mViewPager;
    private SlideViewAdapter mPagerAdapter;

    /**
     * Selects project markers, project detail fetches and project cards instead of listing ones
     * throughout the class.
     */
    private boolean mIsProjectListing;
    private ProgressBar mProgressBar;

    /**
     * Map-point pages keyed by page number; MapCacheData flattens them into the single ordered
     * list that pager positions index into, and the map is passed to the fetch call. The
     * synchronizedMap wrapper locks each single operation.
     */
    private final Map<Integer, MapDataPointsPage> mapDataPages = Collections
            .synchronizedMap(new HashMap<Integer, MapDataPointsPage>());

    /**
     * Marker-to-element lookup; setMarkerImage replaces a marker object when its icon changes, so
     * an entry is re-keyed on every highlight or unhighlight.
     */
    private HashMap<Marker, MapElement> markerDataCache = new HashMap<>();

    /**
     * Created lazily by getHandler and reused, so onDestroy can purge every message queued on it.
     */
    MapFragmentActivity2Handler handler = null;

    /**
     * Camera position of the last triggered fetch; null until the first camera event, which forces
     * an immediate fetch.
     */
    private volatile CameraPosition mCurrentCameraPosition = null;
    /**
     * Polygon of the selected area or region; plotting uses it, and a null polygon reply falls
     * back to a geocode lookup.
     */
    private MapPolygon mCurrentPolygon = null;
    /**
     * Viewport for the next fetch after the camera is positioned from a polygon or geocode;
     * fetchMapDataAccordingViewPort consumes it once and then sets it to null.
     */
    private Viewport polygonViewPort = null;

    /**
     * Becomes true once a polygon or geocode viewport has been applied; until then, camera moves
     * do not fetch visible-region data.
     */
    private boolean isViewPortSet = false;

    /**
     * Runs the debounce sleeps for camera changes; onDestroy calls shutdownNow on it.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private GoogleMap googleMap = null;

    /**
     * The pager position and element currently shown as highlighted; the NO_RESULTS placeholder at
     * position 0 marks the empty state after clearCache.
     */
    private MapElement mCurrentHighlightedItem = SlideViewAdapter.NO_RESULTS__ELEMENT;
    private int mCurrentHighlightedPosition = 0;

    /**
     * The previous highlight, which is unhighlighted when the page changes.
     */
    private MapElement mLastHighlightedItem = null;
    private int mLastHighlightedPosition = -1;
    /**
     * Element that was highlighted when clearCache ran; the next first page re-selects it if it
     * appears within the first 20 elements.
     */
    private MapElement mLastSavedItem = null;

    /**
     * Holds the initial search params which are set on creation of the view
     */
    public SearchParams initialSearchParams = null;

    private ArrayList<SearchItem> locationList = new ArrayList<>();
    private String selectedCity;

    /**
     * Locality whose polygon or geocode drives the camera; null means the city alone is geocoded.
     */
    private SearchItem mSelectedLocality;

    /**
     * Set by a marker tap and reported as the "pin select" analytics value.
     */
    private Boolean pinSelect = false;

    /**
     * Set by any page selection and reported as the "scroll" analytics value.
     */
    private Boolean scroll = false;

    /**
     * Sum of result counts from first-page replies since onStart; reported in onStop.
     */
    private int resultsDownloaded = 0;

    /**
     * Number of map-point fetches since onStart, bucketed for analytics.
     */
    private int fetchCount = 0;

    /**
     * Elements whose marker has been highlighted and that have nonzero coordinates; its size feeds
     * the "result impressions" bucket.
     */
    private Set<MapElement> resultsViewed = new HashSet<>();

    /**
     * Set when the search form returned a result other than OK; the next onResume then skips the reload check
     */
    boolean isSearchFormResultCodeNotOkay = false;
    /**
     * Dismissed in onStop if it is still showing.
     */
    private Dialog mDialog = null;

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a destroyed
     * activity alive. Every message code goes to handlePolygonUpdated.
     */
    public static class MapFragmentActivity2Handler extends android.os.Handler {
        private final WeakReference<MapFragmentActivity2> activityRef;

        public MapFragmentActivity2Handler(MapFragmentActivity2 activity) {
            super();
            activityRef = new WeakReference<>(activity);
            Logger.d(TAG, "Reference created activityRef=" + activityRef.toString() +
                    "     mActivity" + activity.toString());
        }

        @Override
        public void handleMessage(Message msg) {
            MapFragmentActivity2 mActivity = activityRef.get();
            // Messages that arrive after the activity is collected or finishing are dropped, so no
            // view work runs on a dead activity.
            if (mActivity == null || mActivity.isFinishing()) {
                Logger.d(TAG, "Activity reference is null. So ignoring the events received for this handler. " +
                        "handler=" + this.toString() +
                        " activityRef=" + activityRef);
                return;
            }

            Logger.d(TAG, "Handling event for handler=" + this.toString() +
                    "     mActivity" + mActivity.toString() + "  activityRef=" + activityRef);
            mActivity.handlePolygonUpdated(msg);
        }
    }

    /**
     * Keeps the markers in step with the card the user swipes to, and prefetches details near the
     * new position.
     */
    final private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int position) {

            scroll = true;
            Logger.d(TAG, "onPageSelected begin " +
                    "mCurrentHighlightedPosition=" + mCurrentHighlightedPosition + ", " +
                    "mCurrentHighlightedItem=" + mCurrentHighlightedItem.toString()
            );
            // The current highlight moves into the "last" fields before being replaced, so
            // changeMarkers can restore the old marker's icon.
            mLastHighlightedPosition = mCurrentHighlightedPosition;
            mLastHighlightedItem = mCurrentHighlightedItem;

            mCurrentHighlightedPosition = position;

            // Positions index the flattened list of all pages, so the lookup needs that list's
            // order to match the adapter's.
            List<MapElement> mapElements = MapCacheData.getAllMapElements(mapDataPages);
            mCurrentHighlightedItem = mapElements.get(mCurrentHighlightedPosition);

            Logger.d(TAG, "onPageSelected " +
                    "mLastHighlightedPosition=" + mLastHighlightedPosition + ", " +
                    "mCurrentHighlightedPosition=" + mCurrentHighlightedPosition
            );

            // Positions are grouped in blocks of 20. Moving from 19 to 20 gives 0 versus 1, so
            // markers and dots are replotted for the new block; moving from 5 to 6 stays in block
            // 0 and only swaps the two highlighted markers.
            if (mLastHighlightedPosition / 20 != mCurrentHighlightedPosition / 20) {
                Logger.d(TAG, "Page Changed. Plotting next markers and dots.");
                MapUtils.plotMapDataOnPageChange(googleMap, mCurrentHighlightedPosition, mCurrentPolygon,
                        mapDataPages, mIsProjectListing, markerDataCache);
            }
            changeMarkers(mLastHighlightedItem, mCurrentHighlightedItem);

            Logger.d(TAG, "onPageSelected " +
                    "end mCurrentHighlightedPosition=" + mCurrentHighlightedPosition + ", " +
                    "mCurrentHighlightedItem=" + mCurrentHighlightedItem.toString() +
                    " mFocusedPage=" + mCurrentHighlightedPosition
            );
            // Asks MapUtils for the points near the focused index and fetches details for any that
            // are not cached yet.
            loadNextDataIfNecessary(mCurrentHighlightedPosition, mapElements);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Runs on the looper of the thread that first called getHandler; every network reply for this
     * screen ends up here.
     */
    public void handlePolygonUpdated(Message msg) {
        switch (msg.what) {
            case POLYGON_UPDATED: {
                Logger.d(TAG, "handleMessage() POLYGON_UPDATED");
                MapPolygon polygon = (MapPolygon) msg.obj;
                mCurrentPolygon = polygon;
                // A null polygon means no area shape is available, so the camera is positioned
                // from a geocode lookup instead.
                if (mCurrentPolygon != null) {
                    isViewPortSet = true;

                    // The plain bounding box is kept in polygonViewPort for the data fetch, while
                    // the camera gets a copy extended by 0.8; the camera move then fires
                    // onCameraChange, which triggers that fetch.
                    polygonViewPort = MapUtils.getBoundingViewPort(polygon.getPoints(), 0d);
                    Viewport extendedViewPort = MapUtils.getExtendedViewPort(0.8, 0, polygonViewPort);
                    moveMapCamera(extendedViewPort);
                } else {
                    fetchAndAdjustViewPort();
                }
                break;
            }
            case NETWORK_ERROR: {
                // A failed sanity check gives a toast; otherwise, when no internet is available,
                // the network dialog is shown.
                if (!CfUtility.checkSaneNetwork(this)) {
                    showToast(LanneVel.getContext(), "Error occurred. Please try again");
                } else if (!CfUtility.isInternetAvailable()) {
                    CfUtility.showNetworkDialog(MapFragmentActivity2.this);
                }
                break;
            }

            case FIRST_PAGE_INSIDE_POLYGON_FETCHED: {
                Logger.d(TAG, "handleMessage() FIRST_PAGE_INSIDE_POLYGON_FETCHED");
                MapDataPointsPage mapDataPointsPage = (MapDataPointsPage) msg.obj;

                // Only a page with a results list is stored, but its result count is still used
                // below even when the results are null.
                if (mapDataPointsPage != null && mapDataPointsPage.getResults() != null) {
                    Logger.d(MapCacheData.class.getCanonicalName(),
                            "Adding a page to MapDataPages. " +
                                    "page=" + mapDataPointsPage.getPageNumber() + ", " +
                                    "pageResults=" + ((mapDataPointsPage.getResults() != null)
                                    ? mapDataPointsPage.getResults().size() : 0));
                    mapDataPages.put(mapDataPointsPage.getPageNumber(), mapDataPointsPage);
                }

                int resultCount = 0;

                // A null page counts as zero results, which shows "0 result" and leaves the pager
                // on its current data.
                if (mapDataPointsPage != null)
                    resultCount = mapDataPointsPage.getResultCount();
                resultsDownloaded = resultsDownloaded + resultCount;
                // Unlike resultsDownloaded, which accumulates over fetches, totalResultCount holds
                // only the latest fetch's count.
                totalResultCount = resultCount;

                // Counts 0 and 1 use the singular string: 1 shows "1 result" and 5 shows "5
                // results".
                if (resultCount < 2) {
                    resultTV.setText(resultCount + " " + getResources().getString(R.string.result));
                } else {
                    resultTV.setText(resultCount + " " + getResources().getString(R.string.results));
                }

                // Plots the first page's markers against the current polygon; the returned
                // elements are the ones whose details are fetched further down.
                List<MapElement> mapElementList = MapUtils.plotMapData(googleMap,
                        1, mCurrentPolygon, mIsProjectListing,
                        mapDataPages, markerDataCache);
                List<MapElement> mapElements = MapCacheData.getAllMapElements(mapDataPages);

                if (mapElements != null) {
                    // -1 marks "not found". The saved item is matched only among the first 20
                    // elements and never when it is one of the placeholder elements; with no
                    // match, position 0 is highlighted.
                    mCurrentHighlightedPosition = -1;
                    if (mLastSavedItem != null) {
                        unHighLightMarker(mLastSavedItem);
                        for (int i = 0; i < mapElements.size() && i < 20; i++) {
                            if (mLastSavedItem.equals(mapElements.get(i)) &&
                                    mLastSavedItem != SlideViewAdapter.NO_RESULTS__ELEMENT &&
                                    mLastSavedItem != SlideViewAdapter.PRY_ELEMENT) {
                                mCurrentHighlightedPosition = i;
                                break;
                            }
                        }
                    }
                    if (mCurrentHighlightedPosition == -1)
                        mCurrentHighlightedPosition = 0;

                    mCurrentHighlightedItem = mapElements.get(mCurrentHighlightedPosition);
                    highLightMarker(mCurrentHighlightedItem);

                    // The adapter is refreshed before setCurrentItem so that the requested
                    // position exists; passing false jumps without animating.
                    mViewPager.getAdapter().notifyDataSetChanged();
                    mViewPager.setCurrentItem(mCurrentHighlightedPosition, false);
                    showViewPager();
                }

                if (mapElementList != null) {
                    getMarkerDetails(mapElementList);
                }

                // The spinner is hidden even when the page was null or empty.
                mProgressBar.setVisibility(View.GONE);
                break;
            }
            case LOCATION_GEOCODE_FETCHED: {
                Logger.d(TAG, "handleMessage() LOCATION_GEOCODE_FETCHED");
                LocationGeoDataResponse locationGeoDataResponse = (LocationGeoDataResponse) msg.obj;

                // Bounds known locally for the city and locality take precedence; the geocode
                // reply is used only when none are found.
                polygonViewPort = MapUtils.getAvailableBounds(selectedCity, mSelectedLocality);

                if (polygonViewPort == null && locationGeoDataResponse != null
                        && locationGeoDataResponse.getResults() != null
                        && locationGeoDataResponse.getResults().size() > 0) {

                    // Only the first geocode result is used; its viewport is widened by a ratio
                    // that MapUtils derives from that result.
                    LocationGeoDataResult locationGeoDataResult =
                            (LocationGeoDataResult) locationGeoDataResponse.getResults().get(0);
                    if (locationGeoDataResult.getGeometry() != null) {
                        polygonViewPort = locationGeoDataResult.getGeometry().getViewport();
                        Double extensionRatio = MapUtils.getExtensionRatio(locationGeoDataResult);
                        polygonViewPort = MapUtils.getExtendedViewPort(0.0, extensionRatio, polygonViewPort);
                    }
                }
                // Without any viewport the camera stays put and isViewPortSet keeps its old value,
                // so no visible-region fetch is enabled by this reply.
                if (polygonViewPort != null) {
                    isViewPortSet = true;
                    Viewport extendedViewPort = MapUtils.getExtendedViewPort(0.8, 0, polygonViewPort);
                    moveMapCamera(extendedViewPort);
                }
                break;
            }
            case FETCHED_LISTING_DATA: {
                Logger.d(TAG, "handleMessage() FETCHED_LISTING_DATA");
                // Refreshes the cards only when there is something to show. The placeholder at
                // position 0 means clearCache ran and no new first page has arrived, so late
                // detail replies are ignored then.
                if (mPagerAdapter != null &&
                        mPagerAdapter.getCount() > 0 &&
                        !(mCurrentHighlightedItem == SlideViewAdapter.NO_RESULTS__ELEMENT &&
                                mCurrentHighlightedPosition == 0)) {
                    Logger.d(TAG, "handleMessage() Listing data fetched Refreshing ViewPager");
                    mPagerAdapter.notifyDataSetChanged();
                    mProgressBar.setVisibility(View.GONE);
                }
                break;
            }
            case FETCHED_PROJECT_DATA: {
                Logger.d(TAG, "handleMessage() FETCHED_PROJECT_DATA");
                // Same guard as for listing details, applied to project detail replies.
                if (mPagerAdapter != null &&
                        mPagerAdapter.getCount() > 0 &&
                        !(mCurrentHighlightedItem == SlideViewAdapter.NO_RESULTS__ELEMENT &&
                                mCurrentHighlightedPosition == 0)) {
                    Logger.d(TAG, "handleMessage() Project data fetched Refreshing ViewPager");
                    mPagerAdapter.notifyDataSetChanged();
                    mProgressBar.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * To check if the camera position has changed to decide whether to fetch additional data
     * If the distance bw the new camera position & old camera position is > threshold OR the zoom level has changed, then
     * update the mCurrentCameraPosition & fetch the data
     *
     * @param cameraPosition
     */
    private void actionOnCameraChangeListner(final CameraPosition cameraPosition) {
        Logger.i("Map Fragment", "Bearing value" + cameraPosition.bearing +
                " zoom value" + cameraPosition.zoom +
                "camera position lati" + cameraPosition.target.latitude +
                " time=" + System.currentTimeMillis());

        boolean distanceChanged = false;
        boolean zoomLevelChanged = false;
        // Reference inequality, so any new position object is measured even if its values match.
        if (mCurrentCameraPosition != null && mCurrentCameraPosition != cameraPosition) {
            MapUtils.distance(mCurrentCameraPosition.target, cameraPosition.target);
            // Threshold = 1 × 2^(13 − zoom): at zoom 13 it is 1, at zoom 15 it is 0.25, at zoom 11
            // it is 4, in the unit MapUtils.distance returns. Zoomed-in views therefore refetch
            // after smaller moves.
            double threshold = DEFAULT_ZOOM_LEVEL_CAMERA_POSITION_CHANGE_THRESHOLD - cameraPosition.zoom;
            threshold = CAMERA_POSITION_CHANGE_THRESHOLD * ((Math.pow(2, threshold)));

            double cameraMovedBy = MapUtils.distance(mCurrentCameraPosition.target, cameraPosition.target);
            Logger.d(TAG, "OnCameraChangelistener cameraPosition" + cameraPosition.toString());
            Logger.d(TAG, "OnCameraChangelistener mCurrentCameraPosition" + mCurrentCameraPosition.toString());
            Logger.d(TAG, "OnCameraChangelistener cameraMovedBy" + cameraMovedBy + " threshold" + threshold);
            // A move of exactly the threshold counts as a change.
            if (Double.compare(cameraMovedBy, threshold) >= 0) {
                distanceChanged = true;
            }
            // Exact float comparison, so any zoom difference, however small, triggers a fetch.
            if (cameraPosition.zoom != mCurrentCameraPosition.zoom) {
                zoomLevelChanged = true;
            }
        }
        // The first camera event, with no previous position, always schedules a fetch.
        if (distanceChanged || zoomLevelChanged || mCurrentCameraPosition == null) {
            Logger.d(TAG, "OnCameraChangelistener" + distanceChanged + "," + zoomLevelChanged);
            //We have to send an update
            executor.execute(new Runnable() {
                // Captures the event's position for comparison after the delay.
                private CameraPosition t_cameraPosition = cameraPosition;

                @Override
                public void run() {
                    try {
                        Thread.sleep(CAMERA_POSITION_CHANGE_TIME_THRESHOLD);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Fetch only if the camera is still at the position that triggered this request.
                            if (t_cameraPosition.equals(googleMap.getCameraPosition())) {
                                // The reference is updated only when a fetch actually runs, so
                                // later thresholds are measured from the last fetched position.
                                mCurrentCameraPosition = googleMap.getCameraPosition();
                                fetchMapDataAccordingViewPort();
                            } else
                                Logger.d("TAG", "Missed a camera event because onCameraChanged is called in quick succession");
                        }
                    });
                }
            });
        }
    }

    private void changeMarkers(MapElement oldElement, MapElement newElement) {
        unHighLightMarker(oldElement);
        highLightMarker(newElement);
    }

    /**
     * Empties the pages and hides the cards. It keeps the highlighted element in mLastSavedItem so
     * the next first page can re-select it, then resets to the placeholder and notifies the
     * adapter so its count drops.
     */
    private void clearCache() {
        Logger.d(TAG, "Clearing the mapCache from Activity");
        MapCacheData.clearMapDataPoints(mapDataPages);
        hideViewPager();

        mLastHighlightedItem = mCurrentHighlightedItem;
        mLastHighlightedPosition = mCurrentHighlightedPosition;
        mLastSavedItem = mLastHighlightedItem;
        mCurrentHighlightedItem = SlideViewAdapter.NO_RESULTS__ELEMENT;
        mCurrentHighlightedPosition = 0;

        mPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds an address query such as "Locality, City" when the locality qualifies for address
     * search, otherwise just the city; the reply arrives as LOCATION_GEOCODE_FETCHED.
     */
    private void fetchAndAdjustViewPort() {
        String cityName = selectedCity;
        String adressQuery;
        if (mSelectedLocality != null && MapUtils.isLocalityApplicableForAddressSearch(mSelectedLocality)) {
            cityName = mSelectedLocality.getName() + ", " + cityName;
        }
        adressQuery = MapUtils.getFormattedAdress(cityName);
        CFNetworkInterface.getGeoCodeForLocality(adressQuery, getHandler());
    }

    private void fetchLocationData() {
        // Listeners are registered before any fetch, so the camera move caused by a reply reaches
        // onCameraChange.
        googleMap.setOnCameraChangeListener(this);
        googleMap.setOnMarkerClickListener(this);

        if (mSelectedLocality == null) {
            fetchAndAdjustViewPort();
        } else {
            Logger.i("LocalityId", mSelectedLocality + ", " + mSelectedLocality.getId());
            String localityId = mSelectedLocality.getId().toString();
            // Ids containing "area_" or "region_" are looked up as polygons, for example
            // "area_12"; any other locality is geocoded by address.
            if (localityId.contains("area_") || localityId.contains("region_")) {
                fetchAndPlotPolygon(localityId);
            } else {
                fetchAndAdjustViewPort();
            }
        }
    }

    /**
     * Fetches map points for one of two viewports. After the initial positioning it uses
     * polygonViewPort once and then clears it. After that, each qualifying camera move uses the
     * visible region shrunk by 0.4. Before any viewport is set, nothing is fetched.
     */
    private void fetchMapDataAccordingViewPort() {
        if (googleMap != null) {
            if (polygonViewPort == null && isViewPortSet) {
                Viewport regionViewPort;

                VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
                LatLngBounds latLngBounds = visibleRegion.latLngBounds;

                Southwest_ southwest = new Southwest_(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude);
                Northeast_ northeast = new Northeast_(latLngBounds.northeast.latitude, latLngBounds.northeast.longitude);
                regionViewPort = new Viewport(southwest, northeast);

                Double reductionRatio = 0.4;
                Viewport reducedMapExtentViewPort = MapUtils.getReducedViewPort(reductionRatio, regionViewPort);

                // The location list is replaced with null before fetching, so this search is
                // bounded by the viewport area.
                searchParams.updateLocationList(null, false, false);
                // The cache is cleared before each fetch, so pages never mix results from two
                // viewports.
                clearCache();
                fetchAndPlotMapPoints(searchParams, reducedMapExtentViewPort);
            } else if (polygonViewPort != null) {
                clearCache();
                fetchAndPlotMapPoints(searchParams, polygonViewPort);
                polygonViewPort = null;
            }
        }
    }

    private void getData() {
        CfSnapSettings settings = CfSnapSettings.getInstance();
        // The city name from settings is the fallback label and the base of geocode queries.
        selectedCity = settings.getString(CfSettingItemNames.settings_city_name);

        // The source of search params is chosen in order: the intent's searchData, then the
        // "searchCriteriaData" bundle, then defaults for the listing type.
        if (getIntent().hasExtra("search data object") == true) {
            searchData = (SearchData) getIntent().getParcelableExtra("search data object");
            searchParams = new SearchParams(searchData);
        } else {
            Bundle searchBundle = getIntent().getBundleExtra("searchCriteriaData");
            if (searchBundle != null) {
                searchParams = new SearchParams(searchBundle);
            } else {
                searchParams = new SearchParams(mIsProjectListing);
            }
        }

        locationList = searchParams.getLocationList();
        String name = "";

        // With several locations the label joins them, for example "A , B", and a dialog asks
        // which one to map; the location fetch waits for that choice.
        if (locationList != null && locationList.size() > 1) {
            name = name + locationList.get(0).getName();
            for (int i = 1; i < locationList.size(); i++) {
                name = name + " , " + locationList.get(i).getName();
            }
            mSelectedLocality = null;
            showDialogToChooseLocality(locationList);
        } else {
            mSelectedLocality = null;
            // With exactly one location it becomes the selected locality and the search is
            // narrowed to it. With none, the city alone is geocoded.
            if (locationList != null && locationList.size() == 1) {
                mSelectedLocality = locationList.get(0);
                name = name + mSelectedLocality.getName();
                ArrayList<SearchItem> tempLocationList = new ArrayList<>();
                tempLocationList.add(mSelectedLocality);
                searchParams.updateLocationList(tempLocationList, false, false);
            }
            fetchLocationData();
        }

        // An empty name, meaning no locations, shows the city instead.
        if (!name.equals("")) {
            localityTextView.setText(name);
        } else localityTextView.setText(selectedCity);

    }

    /**
     * Requests details only for elements that have none cached; replies arrive on the same
     * handler. Each group of ids is fetched in one request.
     */
    private void getMarkerDetails(List<MapElement> mapElements) {

        ArrayList<SearchItem> fetchProjectData = new ArrayList<>();
        if (!mIsProjectListing) {
            String listingIds = "";
            for (int i = 0; i < mapElements.size(); i++) {
                MapElement element = mapElements.get(i);

                // In listing mode, elements with a listing id go into one comma list, and elements
                // with only a project id become "apartment_<id>" search items.
                if (MapCacheData.getSearchResultItemNitroData(element) == null) {
                    if (element.getListingId() != null) {
                        listingIds = listingIds + element.getListingId() + ",";
                    } else if (element.getProjectId() != null) {

                        fetchProjectData.add(new SearchItem(
                                "apartment_" + element.getProjectId(),
                                null, null));
                    }
                }
            }
            if (!listingIds.equals("")) {
                // Drops the trailing comma: ids 7 and 9 produce "7,9,", which becomes "7,9".
                listingIds = listingIds.substring(0, listingIds.length() - 1);
                CFNetworkInterface.fetchDataForListingMapElements(
                        searchParams.prepareUriForListindIds(listingIds),
                        getHandler());
            }

            if (fetchProjectData.size() > 0) {
                // A copy is used so that narrowing the location list to these projects does not
                // change the activity's own searchParams.
                SearchParams searchParams = new SearchParams(this.searchParams);
                searchParams.updateLocationList(fetchProjectData, false, false);
                CFNetworkInterface.fetchDataForListingMapElements(
                        searchParams.prepareListUrI(fetchProjectData.size(), 1),
                        getHandler());
            }

        } else {
            // In project mode, only the project cache is checked, and every element with an
            // uncached project id is requested.
            for (int i = 0; i < mapElements.size(); i++) {
                MapElement element = mapElements.get(i);
                if (element.getProjectId() != null) {
                    if (MapCacheData.getProjectData(element.getProjectId()) == null) {
                        fetchProjectData.add(new SearchItem(
                                "apartment_" + element.getProjectId(),
                                null, null));
                    }
                }
            }
            if (fetchProjectData.size() > 0) {
                SearchParams searchParams = new SearchParams(this.searchParams);
                searchParams.updateLocationList(fetchProjectData, false, false);
                CFNetworkInterface.fetchDataForProjectMapElements(
                        searchParams.prepareListUrI(fetchProjectData.size(), 1),
                        getHandler());
            }
        }
    }

    private void hideViewPager() {
        PagerContainer viewContainer = (PagerContainer) findViewById(R.id.pager_container);
        viewContainer.setVisibility(View.GONE);
    }

    /**
     * Redraws the element's marker with the highlighted icon, then looks the marker up again,
     * because setMarkerImage replaced it, before showing its info window.
     */
    private void highLightMarker(MapElement element) {
        setMarkerImage(element, R.drawable.icn_location_marker);

//      Count the element as viewed only if LatLng is present
        if (element != null && element.getLat() != 0.0 && element.getLng() != 0.0) {
            resultsViewed.add(element);
        }
        Marker marker = MapCacheData.getMarkerForMapElement(element, markerDataCache);
        if (marker != null)
            marker.showInfoWindow();
    }

    /**
     * getMapAsync delivers the map later in onMapReady, which starts the data flow. A layout
     * without the map fragment is treated as a fatal error.
     */
    private void initMap() {
        if (googleMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);

            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            } else {
                throw new RuntimeException("Map Fragment should be present in the view Hierarchy");
            }

            if (isGoogleMapsInstalled()) {
                if (googleMap != null) {
                    googleMap.getUiSettings().setRotateGesturesEnabled( false );
                }
            } else {
                // The dialog cannot be dismissed; its only button opens the store page and
                // finishes the activity.
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setMessage("Please install Google Maps");
                adb.setCancelable(false);
                adb.setPositiveButton("Install", getGoogleMapsListener());
                adb.create().show();
            }
        }
    }

    private void loadNextDataIfNecessary(int focusedIndex, List<MapElement> maps) {
        List<MapElement> pointsForLoading = MapUtils.getMapPointsForLoading(focusedIndex, maps);
        getMarkerDetails(pointsForLoading);
    }

    /**
     * If the camera update throws IllegalStateException, for example when the map view has not
     * been laid out yet, the move is retried once on the next global layout.
     */
    private void moveMapCamera(final Viewport viewPort) {
        try {
            MapUtils.updateCameraPositionToViewPort(googleMap, viewPort, null);
        } catch (IllegalStateException e) {
            final View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
            if (mapView != null && mapView.getViewTreeObserver().isAlive()) {
                // Register a listener to know when the layout has been updated so that we can complete
                // the initialization.
                mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onGlobalLayout() {
                        // Remove the listener to prevent being called in future
                        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        MapUtils.updateCameraPositionToViewPort(googleMap, viewPort, null);
                    }

                });
            }
        }
    }

    /**
     * Markers cannot change icon in place here, so an existing marker is removed from the map and
     * the cache, and a new one is plotted at the same position and cached under the new key.
     * Elements without a marker are left as they are.
     */
    private void setMarkerImage(MapElement mapElement, int resId) {
        if (mapElement == null) return;
        Marker oldMarker = MapCacheData.getMarkerForMapElement(mapElement, markerDataCache);
        if (oldMarker != null) {
            oldMarker.remove();
            MapCacheData.removeMarker(oldMarker, markerDataCache);

            Marker newMarker = MapUtils.plotMarker(googleMap, resId, mapElement.getLatLng());
            markerDataCache.put(newMarker, mapElement);
        }
    }

    private void setUpSlidingView() {
        // Two pages kept offscreen on each side, a 33.33 dp margin and unclipped children let
        // neighbouring cards show beside the current one.
        PagerContainer viewContainer = (PagerContainer) findViewById(R.id.pager_container);

        mViewPager = viewContainer.getViewPager();
        mPagerAdapter = new SlideViewAdapter(this, new SrpBaseClickListener(this), mIsProjectListing);

        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin((int) CfUtility.convertDpToPixel(33.33f, this));
        mViewPager.setClipChildren(false);
        // The page listener drives marker highlighting and detail prefetching whenever the page
        // changes.
        mViewPager.setOnPageChangeListener(pageListener);
        mViewPager.setClickable(false);
    }

    private void showDialogToChooseLocality(final ArrayList<SearchItem> locationList) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Preselects the current locality's index, or the first entry when none is selected, and
        // also sets it as selected so pressing the button without choosing still has a value.
        int selectedLocality = 0;

        if (mSelectedLocality != null) {
            selectedLocality = locationList.indexOf(mSelectedLocality);
        } else {
            mSelectedLocality = locationList.get(0);
        }

        CharSequence[] localities = new CharSequence[locationList.size()];
        for (int i = 0; i < locationList.size(); i++) {
            localities[i] = locationList.get(i).getName();
        }
        dialog.setTitle(R.string.map_location_selector_dialog_title);
        dialog.setSingleChoiceItems(localities, selectedLocality, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Tapping an entry only records the choice; nothing is fetched until the button is
                // pressed.
                mSelectedLocality = locationList.get(which);
            }
        });

        dialog.setPositiveButton("See On Map", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Narrows the search to the chosen locality, relabels the screen, clears the old
                // results and restarts the location fetch.
                ArrayList<SearchItem> searchItems = new ArrayList<>();
                searchItems.add(mSelectedLocality);
                searchParams.updateLocationList(searchItems, false, false);
                localityTextView.setText(mSelectedLocality.getName());
                clearCache();

                fetchLocationData();
            }
        });

        final AlertDialog alertDialog = dialog.create();
        // The dialog cannot be dismissed without choosing, because the map flow cannot continue
        // without a locality.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void showViewPager() {
        PagerContainer viewContainer = (PagerContainer) findViewById(R.id.pager_container);
        viewContainer.setVisibility(View.VISIBLE);
    }

    private void unHighLightMarker(MapElement element) {
        //      Restore the marker only if LatLng is present
        if (element != null && element.getLat() != 0.0 && element.getLng() != 0.0) {

            // Restores the element's normal icon for the current listing type; elements without
            // coordinates are skipped.
            setMarkerImage(element, element.getMarker(mIsProjectListing));
        }
    }

    /**
     * Restarts this screen with the same search data, parent screen and project flag, then
     * finishes the current instance. It does nothing while searchParams is still null, before
     * getData has run.
     */
    public void clearAndReloadData() {

        if (searchParams == null) {
            return;
        }

        Intent intent = new Intent(this, MapFragmentActivity2.class);
        if (searchData != null) {
            intent.putExtra("search data object", searchData);
        } else if (getIntent().hasExtra("search data object") && getIntent().getBundleExtra("search data object") != null) {
            intent.putExtra("search data object", getIntent().getBundleExtra("search data object"));
        }
        intent.putExtra("parent screen", previousScreenId);
        if (searchParams != null && searchParams.isProperty != true) {
            intent.putExtra(INTENT_EXTRA_IS_FROM_PROJECT, true);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Update the mapDataPages and also add the markers
     *
     * @param searchParams : Search Params
     * @param viewPort     : Viewport
     */
    public void fetchAndPlotMapPoints(SearchParams searchParams, Viewport viewPort) {
        //fetchCount--> for GA event
        fetchCount = fetchCount + 1;
        // The first page comes back as FIRST_PAGE_INSIDE_POLYGON_FETCHED on the handler.
        CFNetworkInterface.fetchMapPoints(searchParams, viewPort, mapDataPages, getHandler());
    }

    public void fetchAndPlotPolygon(String localityId) {
        CFNetworkInterface.getPolygon(localityId, getHandler());
    }

    @Override
    public int getCount() {
        List<MapElement> elements = MapCacheData.getAllMapElements(mapDataPages);
        return elements.size();
    }

    /**
     * Returns a listener that opens Google Maps in the market and finishes the activity
     */
    public DialogInterface.OnClickListener getGoogleMapsListener() {

        return (new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the store page for the Maps app and finishes this screen, which cannot
                // work without it.
                Intent market = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.google.android.apps.maps"));
                startActivity(market);
                finish();
            }
        });
    }

    public MapElement fetchMapElementForPosition(int position) {
        // Same flattened order as getCount, so a pager position maps to one element.
        List<MapElement> mapElements = MapCacheData.getAllMapElements(mapDataPages);
        return mapElements.get(position);
    }

    /**
     * Synchronized so concurrent first calls share one handler; a single instance lets onDestroy
     * purge all queued replies.
     */
    synchronized public Handler getHandler() {
        if (handler == null) {
            handler = new MapFragmentActivity2Handler(MapFragmentActivity2.this);
        }
        return handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == CfConstants.multipleSearchLocationId) {
            super.onActivityResult(requestCode, resultCode, data);
            // The chosen locations are handed over through PassParamsBwActivites rather than the
            // result intent.
            Object gotVal = PassParamsBwActivites.getInstance().getParam(LanneVel.getContext());
            if (gotVal != null) {
                if (gotVal instanceof MultipleItemSearchOutput) {
                    MultipleItemSearchOutput output = (MultipleItemSearchOutput) gotVal;
                    String nameTemp = new String();
                    String searchQueryTemp = new String();

                    if (locationList != null) {
                        locationList.clear();
                    } else {
                        locationList = new ArrayList<SearchItem>();
                    }

                    // Only items with a valid id and name are kept. Two valid items produce a
                    // label "N1 , N2" and a query "id1##N1##p1,id2##N2##p2".
                    for (int i = 0; i < output.mSearchItemList.size(); i++) {
                        if (CfUtility.areValidStrings(output.mSearchItemList.get(i).getId(), output.mSearchItemList.get(i).getName())) {
                            nameTemp += output.mSearchItemList.get(i).getName();
                            searchQueryTemp += output.mSearchItemList.get(i).getId() + "##" + output.mSearchItemList.get(i).getName() + "##" + output.mSearchItemList.get(i).getParam();
                            if (i != output.mSearchItemList.size() - 1) {
                                nameTemp += " , ";
                                searchQueryTemp += ",";
                            }
                            locationList.add(output.mSearchItemList.get(i));
                        }
                    }
                    searchData.selectedLocationList = locationList;
                    // The query is stored under the buy key when there are no params or the search
                    // is a buy search, otherwise under the rent key.
                    if (searchParams == null || searchParams.isBuy) {
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_location_list, searchQueryTemp);
                    } else {
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_location_list_rent, searchQueryTemp);
                    }
                    CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_search_selected_builder, "");

                    if (output.mSearchItemList.size() != 0)
                        localityTextView.setText("" + nameTemp);
                    else
                        localityTextView.setText(selectedCity);

                    // With no city set, the collected locations are discarded before the reload.
                    if (selectedCity == null || selectedCity.equalsIgnoreCase("")) {
                        mDownloadInstances = mDownloadInstances + 1;
                        locationList.clear();
                    }
                    clearAndReloadData();
                }
            }
        } else if (requestCode == CfConstants.FILTER_INTENT) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only an OK result from the filter screen reloads; any other result sets a flag that
            // makes the next onResume skip its reload check.
            if (resultCode == Activity.RESULT_OK) {
                clearAndReloadData();
            } else {
                isSearchFormResultCodeNotOkay = true;
            }
        } else {
            if (requestCode == REQUEST_CODE_RECOVER_PLAY_SERVICES) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    final String msg = "Google Play Services must be installed.";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Logger.d(TAG, "OnCameraChange");
        actionOnCameraChangeListner(cameraPosition);
    }

    @Override
    public void onClick(View view) {
        // Switches to the list screen of the same search: property list for 0 and project list
        // otherwise, taken from the search data when present and from settings when not.
        if (view.getId() == R.id.searchOnActionBar) {
            int intentToOpen;
            int rentFlag;
            if (getIntent().hasExtra("search data object")) {
                intentToOpen = searchData.isProperty ? 0 : 1;
                rentFlag = (searchData.isBuy) ? 0 : 1;

            } else {
                intentToOpen = CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_project_selected);
                rentFlag = CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_rent_selected);
            }

            Intent i;
            if (intentToOpen == 0) {
                i = new Intent(this, SrpPropertyListActivity.class);
            } else {
                i = new Intent(this, SrpProjectListActivity.class);
            }

            if (getIntent().hasExtra("search data object") && getIntent().getParcelableExtra("search data object") != null) {
                i.putExtra("search data object", (SearchData) getIntent().getParcelableExtra("search data object"));
            }
            i.putExtra("flow", flowForListingContact);

            if (getIntent().getBundleExtra("searchCriteriaData") != null) {
                i.putExtra("searchCriteriaData", getIntent().getBundleExtra("searchCriteriaData"));
            }

            reportSrpToggle(intentToOpen, rentFlag, "map to list");
            // NEW_TASK with CLEAR_TOP brings an existing list screen to the top instead of
            // stacking another copy.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (callForSimilar) {
                reportSimilarGAEvent("cf_srp_list_view_toggle");
            } else {
                reportGAEvent("cf_srp_list_view_toggle");
            }
            startActivity(i);

        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Logger.e(TAG, "onCreate called for Activity=" + toString());
        setContentView(R.layout.activity_main2);

        // Starts with empty pages, so the adapter set up below begins with a count of zero.
        MapCacheData.clearMapDataPoints(mapDataPages);

        mIsProjectListing = getIntent().getBooleanExtra(INTENT_EXTRA_IS_FROM_PROJECT, false);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getIntent().putExtra("is map", true);
        ImageView listView = (ImageView) findViewById(R.id.searchOnActionBar);
        listView.setImageResource(R.drawable.ic_listview_on_action_bar);
        listView.setTag(R.id.BUTTON_TYPE, ViewConstants.ListViewButton);
        listView.setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The pager is set up before the map is requested, because handler replies triggered by
        // onMapReady use mViewPager.
        setUpSlidingView();
        initMap();
        // Snapshot of the settings-based params; onResume compares a fresh copy against it.
        initialSearchParams = new SearchParams(mIsProjectListing);
        screenId = AnalyticsConstants.GLOBAL_SEARCH_RESULTS_MAP_VIEW_SCREEN;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e(TAG, "ondestroy called for Activity=" + toString());
        // Queued network replies are removed first, so none of them touch views after teardown.
        getHandler().removeCallbacksAndMessages(null);
        clearCache();
        if (executor != null) {
            // shutdownNow interrupts any debounce task still sleeping.
            executor.shutdownNow();
        }

        if (markerDataCache != null)
            markerDataCache.clear();

        if (googleMap != null) {
            googleMap.clear();
            // Unregistering stops camera events from scheduling fetches after teardown.
            googleMap.setOnCameraChangeListener(null);
        }
        if (mPagerAdapter != null)
            mPagerAdapter.clearViews();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Setting the info window adapter and then calling getData starts the whole flow of
        // locality, camera, points and details.
        this.googleMap.setInfoWindowAdapter(new GoogleMapInfoWindowAdapter(this));
        getData();
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        pinSelect = true;
        LatLng position = marker.getPosition();

        MapElement clickedMapElement = null;
        List<MapElement> mapElements = MapCacheData.getAllMapElements(mapDataPages);
        // The tapped element is found by exact LatLng equality; the first match in page order
        // wins.
        for (MapElement mapElement : mapElements) {
            if (mapElement.getLatLng().equals(position)) {
                clickedMapElement = mapElement;
                break;
            }
        }

        if (clickedMapElement != null) {
            Marker existingMarker = MapCacheData.getMarkerForMapElement(clickedMapElement, markerDataCache);
            // Only an element that currently has a marker is selected. Setting the pager item
            // fires onPageSelected, which prefetches details around it.
            if (existingMarker != null) {
                int pos = mapElements.indexOf(clickedMapElement);
                changeMarkers(mCurrentHighlightedItem, clickedMapElement);
                mCurrentHighlightedItem = clickedMapElement;
                mCurrentHighlightedPosition = pos;
                Logger.d(TAG, " mCurrentHighlightedPosition" + mCurrentHighlightedPosition + " ; nextHightlightedPosition=" + pos);
                showViewPager();
                mViewPager.setCurrentItem(mCurrentHighlightedPosition);
                return true;
            }
        }
        // Returning true consumes the tap, so the map's default marker behaviour does not run.
        return true;
    }

    @Override
    public void onResume() {

        // activeId is chosen from the project and rent settings before super.onResume runs.
        if (CfSnapSettings.getInstance(LanneVel.getContext()).getInt(CfSettingItemNames.settings_search_project_selected) == 1)
            activeId = 5;
        else if (CfSnapSettings.getInstance(LanneVel.getContext()).getInt(CfSettingItemNames.settings_search_rent_selected) == 0)
            activeId = 3;
        else activeId = 4;
        super.onResume();
        if (CfUtility.checkPlayServices(this, this)) {


            // Without a criteria bundle, coming back from a cancelled filter only clears the flag.
            // Otherwise, params equal to the creation snapshot (compareTo gives 0) lead to a full
            // reload, and any difference only refreshes the cards. Nothing happens before
            // searchParams exists.
            if (getIntent().getBundleExtra("searchCriteriaData") == null) {
                if (isSearchFormResultCodeNotOkay) {
                    isSearchFormResultCodeNotOkay = false;
                } else if (searchParams != null) {
                    SearchParams cpSearchParams = new SearchParams(mIsProjectListing);
                    if (initialSearchParams.compareTo(cpSearchParams) != 0) {
                        if (mViewPager != null && mViewPager.getAdapter() != null)
                            mViewPager.getAdapter().notifyDataSetChanged();
                    } else clearAndReloadData();
                }
            } else {
                if (mViewPager != null && mViewPager.getAdapter() != null)
                    mViewPager.getAdapter().notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Analytics counters restart each time the screen becomes visible and are reported in
        // onStop.
        scrollData = new ScrollData();
        resultsDownloaded = 0;
        fetchCount = 0;
    }

    @Override
    public void onStop() {
        // Reports before super.onStop, while the counters still hold this visit's values.
        reportSearchResultsToTracker(resultsDownloaded, false);
        super.onStop();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isGoogleMapsInstalled() {
        // The package lookup throws NameNotFoundException when the Maps app is absent, which is
        // reported as false.
        try {
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public SearchParams getSearchParams() {
        return searchParams;
    }

    @Override
    public void reportSearchResultsToTracker(int count, boolean searchError) {

        String resultBucket = null;
        // Raw counts are reported as buckets from AnalyticsUtils.
        resultBucket = AnalyticsUtils.getResultRange(count);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("number of search results", resultBucket);
        // With no search params, nothing is reported.
        if (this.searchParams == null) return;

        // Report intent to tracker
        String intent = "not selected";
        if (this.searchParams.isProperty) {
            // Property searches are reported as "buy" or "rent", and everything else as "project".
            intent = this.searchParams.isBuy ? "buy" : "rent";
        } else {
            // project search
            intent = "project";
        }
        params.put("intent", intent);

        // Report location details to tracker
        Integer locationCount = 0;
        String locationName = "not available";
        // Reports how many locations there are and the first one's name, lowercased, or "not
        // available" when there are none.
        if (this.searchParams.getLocationList() != null) {
            locationCount = this.searchParams.getLocationList().size();
            if (locationCount > 0)
                locationName = this.searchParams.getLocationList().get(0).getName();
        }
        params.put("location count", AnalyticsUtils.getLocationBucket(locationCount));
        params.put("location", locationName.toLowerCase());

        // Report city details to tracker
        String cityName = (this.searchParams.cityName == null || this.searchParams.cityName.equals("")) ? "not selected" : this.searchParams.cityName;
        params.put("city", cityName.toLowerCase());
        params.put("source", source);

        params.put("fetch count", AnalyticsUtils.getFetchCountBucket(fetchCount));
        params.put("page view duration", getTimeSpent());
        params.put("pin select", pinSelect.toString());
        params.put("scroll", scroll.toString());

        // A single viewed result is reported as 0: one view gives 0 and three views give 3 before
        // bucketing.
        params.put("result impressions", AnalyticsUtils.getResultViewedBucket(resultsViewed.size() != 1 ? resultsViewed.size() : 0));

        reportAnalytics(AnalyticsConstants.GLOBAL_MAP_SEARCH_EVENT, params);

    }
}
