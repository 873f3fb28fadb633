/*
 * Shows a fixed location on a Google map and lets the user browse nearby places by category, draw
 * a driving route to any of them, and hand off to the Maps app for directions. onCreate reads the
 * centre point and labels from the Intent; onPostCreate checks Play Services and requests the map;
 * onMapReady then wires the listeners and builds the category tabs, which sets off the first
 * places fetch. Place and route replies arrive through two static handlers and are cached per
 * category and per marker, so revisiting a tab or marker redraws without another request. Tab
 * views and closing the screen feed analytics events.
 */
package com.lannevel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannevel.adapter.GoogleMapInfoWindowAdapter;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.types.CfMapFragment;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.googlegeo.GoogleDirections;
import com.lannevel.parser.googlegeo.GooglePlaces;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.search.BaseHandler;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Map screen for one centre point. The map object, the current tab indices and the two caches are
 * shared state read by the listeners, the handlers and the drawing methods.
 */
public class LocationMapActivity extends CfActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Intent extra keys read in onCreate. Latitude and longitude are required in practice, because
     * a zero in either closes the screen.
     */
    public static final String LATITUDE = "center_lat";
    public static final String LONGTITUDE = "center_long";
    public static final String ADDRESS = "address";
    public static final String IS_PROJECT = "project";
    public static final String IS_BUY = "buy";
    public static final String TITLE = "title";
    /**
     * Optional extra. When it is absent pagePosition stays -1 and the GA events that need a page
     * label are skipped.
     */
    public static final String PAGE_POSITION = "page_position";

    private Unbinder unbinder;

    private double latitude, longitude;
    private String address, title;
    /**
     * Positions of the selected category tab and sub-category tab. Together they pick the Menu and
     * subMenuItems constants used for fetching, caching, icons and colours.
     */
    private int currentMenuTab, currentSubMenuTab, pagePosition = -1;
    private boolean isProject, isBuy;

    /**
     * Place results cache with one slot per subMenuItems constant, indexed by ordinal. It starts
     * as all nulls, and a null slot means the places have not been fetched yet. Arrays.asList
     * gives a fixed-size list, so only set may be used on it, never add. Parks and AmusementParks
     * share the "park" place type but still get separate slots.
     */
    private List<GooglePlaces> googlePlaces = Arrays.asList(new GooglePlaces[subMenuItems.values().length]);
    /**
     * Every marker drawn for a place, mapped to its cached route. A null value means no route is
     * known yet, so a click on that marker triggers a directions request.
     */
    private HashMap<Marker, GoogleDirections> markersList = new HashMap<>();
    /**
     * Used as a set of the analytics names of the category tabs the user selected. It is reported
     * once, when the screen is destroyed.
     */
    private HashMap<String, Boolean> tabsViewd = new HashMap<>();

    /**
     * The marker that was clicked most recently. drawLine uses it as the key for the route cache
     * and as the marker whose info window is updated.
     */
    private Marker currentMarker;
    /**
     * The one route line shown at a time. It is removed before a new line is drawn and when the
     * map is clicked.
     */
    private Polyline lineOnMap;

    private googlePlacesHandler placesHandler;
    private DirectionHandler directionHandler;

    private GoogleMap mMap;
    private GoogleMapInfoWindowAdapter mapInfoWindowAdapter;

    @BindView(R.id.directionButton)
    ImageButton directionButton;

    @BindView(R.id.tab_menu_layout)
    TabLayout menuLayout;

    @BindView(R.id.tab_submenu_layout)
    TabLayout submenuLayout;

    @BindView(R.id.map_activity_back)
    ImageButton backPress;

    /**
     * Only request code 1001 is handled. A cancelled result for it shows a toast and closes the
     * screen. All other results go straight to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case (1001):
                if (resultCode == Activity.RESULT_CANCELED) {
                    Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only after Play Services passed the check. The map arrives later in onMapReady, so
     * nothing here may touch mMap.
     */
    private void init() {
        SupportMapFragment mapFragment = (CfMapFragment) getSupportFragmentManager().findFragmentById(R.id.detail_mapfragment);

        placesHandler = new googlePlacesHandler(this);
        directionHandler = new DirectionHandler(this);
        // The info window adapter receives the centre coordinates at creation, so these must
        // already be read from the Intent, which onCreate does first.
        mapInfoWindowAdapter = new GoogleMapInfoWindowAdapter(this, latitude, longitude);

        mapFragment.getMapAsync(this);

    }

    /**
     * Reads every extra with a fallback: the centre point defaults to 0, the address to the saved
     * city name, and the title to "Project".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_map);

        unbinder = ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            latitude = intent.getDoubleExtra(LATITUDE, 0);
            longitude = intent.getDoubleExtra(LONGTITUDE, 0);
            address = intent.getStringExtra(ADDRESS);
            if (address == null) {
                CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
                address = settings.getString(CfSettingItemNames.settings_city_name);
            }
            isProject = intent.getBooleanExtra(IS_PROJECT, false);
            isBuy = intent.getBooleanExtra(IS_BUY, false);
            title = intent.getStringExtra(TITLE);
            if (title == null) {
                title = "Project";
            }
            if (intent.hasExtra(PAGE_POSITION)) {
                pagePosition = intent.getIntExtra(PAGE_POSITION, -1);
            }

            // A centre with zero latitude or zero longitude is rejected, and the screen finishes.
            if (!isValidLocation(latitude, longitude)) {
                finish();
            }
        }
    }

    /**
     * Rejects a point when either coordinate is exactly 0.0. For example (0.0, 77.6) returns
     * false, and (12.9, 77.6) returns true.
     */
    private boolean isValidLocation(double lat, double lang) {
        if (lat == 0.0 || lang == 0.0) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // init runs only when CfUtility.checkPlayServices reports success. Otherwise no map is
        // requested, and no listeners or tabs are ever set up.
        if (CfUtility.checkPlayServices(this, this)) {
            init();
        }
    }

    /**
     * Handles the direction button and the back button. Info window clicks are routed here too, as
     * a click on the direction button.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.directionButton:
                // Builds a maps URL whose source is the centre point and whose destination is the
                // button's tag. The marker click listener sets that tag to the clicked marker's
                // "lat , lng".
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(
                        "http://maps.google.com/maps?saddr=" + latitude + "," + longitude + " + &daddr=" + directionButton.getTag()));
                // Pins the intent to the Maps app's activity, so it does not open in a browser.
                intent.setClassName("com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity");
                startActivity(intent);
                reportGetDirectionClickedToTracker();
                break;
            case R.id.map_activity_back:
                onBackPressed();
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Views are unbound before the analytics report runs. The report reads only fields, not
        // views.
        unbinder.unbind();
        reportNearBySeenToTracker();
        super.onDestroy();
    }


    /**
     * Must run after onMapReady has set mMap, because every map listener is registered on it.
     */
    private void setListeners() {


        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                onClick(directionButton);

            }
        });

        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                currentMarker = marker;

                // A marker whose latitude or longitude equals the centre's is treated as the
                // centre marker. Returning false lets the map apply its default click handling,
                // and no route is fetched.
                if (marker.getPosition().latitude == latitude || marker.getPosition().longitude == longitude) {
                    return false;
                }
                // Returning true below suppresses the default info window. drawLine shows it again
                // once the route text is ready.
                marker.hideInfoWindow();
                directionButton.setVisibility(View.VISIBLE);
                directionButton.setTag(marker.getPosition().latitude + " , " + marker.getPosition().longitude);
                // The first click on a place marker requests directions from the centre to the
                // marker. Later clicks redraw the route cached in markersList.
                if (markersList.get(marker) == null)
                    CFNetworkInterface.fetchGoogleDirection(directionHandler, latitude + "," + longitude, marker.getPosition().latitude + "," + marker.getPosition().longitude);
                else {
                    drawLine(markersList.get(marker));
                }
                return true;
            }
        });

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map hides the direction button and removes the current route
                // line.
                directionButton.setVisibility(View.GONE);
                if (lineOnMap != null)
                    lineOnMap.remove();
            }
        });

        backPress.setOnClickListener(this);
        directionButton.setOnClickListener(this);

        // The listener is attached before prepareMenuLayout adds tabs. TabLayout selects the first
        // tab added, so the first category's onTabSelected runs at startup.
        menuLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentMenuTab = tab.getPosition();
                changeTypefaceOfTabText(tab, Typeface.defaultFromStyle(Typeface.BOLD), true);
                // The indicator colour comes from the Menu constant at the same position, because
                // the tabs are added in Menu.values() order.
                menuLayout.setSelectedTabIndicatorColor(Menu.values()[tab.getPosition()].getTabColour());
                // Rebuilding the sub-tabs selects the first sub-category, which in turn runs the
                // sub-tab listener below.
                prepareSubMenuLayout(tab.getPosition());
                // Only records which categories were seen. Selecting the same one again leaves the
                // set unchanged.
                tabsViewd.put(Menu.values()[tab.getPosition()].analyticsString(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTypefaceOfTabText(tab, Typeface.defaultFromStyle(Typeface.NORMAL), true);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        submenuLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing the map removes every marker and line, so the centre marker is added
                // again right after.
                mMap.clear();
                mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(latitude, longitude))
                        .title(title)
                        .snippet(address)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_new)));
                currentSubMenuTab = tab.getPosition();
                changeTypefaceOfTabText(tab, Typeface.defaultFromStyle(Typeface.BOLD), false);
                // Maps the two tab positions to a subMenuItems constant. For example menu 2 and
                // sub-tab 1 give Healthcare's second item, Pharmacies.
                subMenuItems item = Menu.values()[currentMenuTab].getSubMenuItemsList()[currentSubMenuTab];
                // A null cache slot triggers a places request for the item's place type around the
                // centre. Otherwise the cached results are drawn at once.
                if (googlePlaces.get(item.ordinal()) == null)
                    CFNetworkInterface.fetchGooglePlaces(placesHandler, item.placeType, latitude, longitude);
                else
                    drawMapPoints(googlePlaces.get(item.ordinal()));
                if (pagePosition != -1)
                    reportGAEvent(getMenuComboEvent());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTypefaceOfTabText(tab, Typeface.defaultFromStyle(Typeface.NORMAL), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private String getMenuComboEvent() {

        // Builds "cf_" + the menu's analytics name + "_" + the sub-item's display text. For
        // example Connectivity with sub-tab 0 gives "cf_commute_" followed by the bus stops
        // string.
        return "cf_" + Menu.values()[currentMenuTab].analyticsString() + "_" + Menu.values()[currentMenuTab].getSubMenuItemsList()[currentSubMenuTab].getText();

    }

    /**
     * Finds the tab's text by walking TabLayout's child views: child 0 is the strip, then the tab
     * at its position, then that tab's child 1. Any cast or index failure is logged, the view
     * stays null, and the typeface is left unchanged.
     */
    private void changeTypefaceOfTabText(TabLayout.Tab tab, Typeface faceStyle, boolean isMenuLayout) {
        TextView view = null;
        try {
            view = (TextView) ((LinearLayout) ((LinearLayout) ((isMenuLayout) ? menuLayout.getChildAt(0) : submenuLayout.getChildAt(0)))
                    .getChildAt(tab.getPosition())).getChildAt(1);
        } catch (Exception e) {
            Logger.e(this.getClass().getCanonicalName(), e.getMessage());
        }
        if (view != null)
            view.setTypeface(faceStyle);
    }

    /**
     * Static so that it holds no reference to the outer activity. BaseHandler passes the activity
     * into dispatchHandleMessage, where it is cast back.
     */
    public static class DirectionHandler extends BaseHandler {
        public DirectionHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message message, FragmentActivity obj) {
            LocationMapActivity activity = (LocationMapActivity) obj;
            activity.handleDirectionResults(message);
        }
    }

    /**
     * Same pattern as DirectionHandler, but it forwards places replies.
     */
    public static class googlePlacesHandler extends BaseHandler {
        public googlePlacesHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message message, FragmentActivity obj) {
            LocationMapActivity activity = (LocationMapActivity) obj;
            activity.handleGooglePlacesResults(message);
        }
    }

    /**
     * Replies other than DID_SUCCEED are ignored. Any exception while casting or drawing is logged
     * and swallowed.
     */
    private void handleGooglePlacesResults(Message msg) {
        if (msg.what == BaseHandler.DID_SUCCEED) {
            try {
                GooglePlaces gPlace = (GooglePlaces) (msg.obj);
                // The cache slot is chosen from the tabs selected when the reply is handled, not
                // from the tabs selected when the request was sent.
                int index = Menu.values()[currentMenuTab].getSubMenuItemsList()[currentSubMenuTab].ordinal();
                googlePlaces.set(index, gPlace);
                drawMapPoints(gPlace);

            } catch (Exception e) {
                Logger.d("googlePlaces", e.getMessage() + "" + currentMenuTab);
                e.printStackTrace();
            }

        }

    }

    /**
     * On success the route is drawn for currentMarker. Failures and unexpected payloads are only
     * logged.
     */
    private void handleDirectionResults(Message msg) {
        if (msg.what == BaseHandler.DID_SUCCEED) {
            try {
                GoogleDirections googleDirections = (GoogleDirections) msg.obj;
                drawLine(googleDirections);
                Logger.d("GoogleDirections", "decoding complete");
            } catch (Exception e) {
                Logger.d("GoogleDirections", "error in googleDirections" + e.getMessage());
                e.printStackTrace();

            }
        }
    }

    /**
     * Caches the route for currentMarker, replaces the old line, and writes the totals into the
     * marker's info window. Only the first route of the reply is used.
     */
    private void drawLine(GoogleDirections googleDirections) {

        // Keeps the first route stored for a marker, so a redraw from the cache never overwrites
        // it.
        if (markersList.get(currentMarker) == null)
            markersList.put(currentMarker, googleDirections);
        if (lineOnMap != null)
            lineOnMap.remove();

        GoogleDirections.Route route = googleDirections.getRoutes().get(0);
        List<LatLng> decodedPath = new ArrayList<>();
        List<GoogleDirections.Leg> legs = route.getLegs();
        double totalDistance = 0, totalDuration = 0;
        // Adds up distance and duration over all legs. A leg missing either value simply adds
        // nothing for it.
        for (int count = 0; count < legs.size(); count++) {
            GoogleDirections.Leg leg = legs.get(count);
            if (leg.getDistance() != null)
                totalDistance += leg.getDistance().getValue();
            if (leg.getDuration() != null)
                totalDuration += leg.getDuration().getValue();
        }

        // The totals are divided by 1000 and 60 to match the KM and MINS labels. For example 12340
        // and 1830 become 12.34 and 30.5.
        totalDistance /= 1000;
        totalDuration /= 60;
        // The pattern keeps at most two decimals and drops trailing zeros, so 30.5 prints as
        // "30.5" and 12.0 prints as "12".
        NumberFormat formatter = new DecimalFormat("##.##");

        String snippet = "";
        // The route text is used only when both totals are non-zero, as in "12.34 KM  30.5 MINS".
        // Otherwise the marker keeps its existing snippet.
        snippet = (totalDistance != 0 && totalDuration != 0) ? formatter.format(totalDistance) + " KM  " + formatter.format(totalDuration) + " MINS" : snippet + currentMarker.getSnippet();

        // The colour stays 0 below API M, because getTabColour requires M.
        int color = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = Menu.values()[currentMenuTab].getTabColour();
        }

        // Appends "##" and the colour int to the title. On an M device in Healthcare, "Clinic"
        // becomes "Clinic##" followed by the resolved colour value.
        currentMarker.setTitle(currentMarker.getTitle() + "##" + color);
        currentMarker.setSnippet(snippet);
        currentMarker.showInfoWindow();

        // The route's overview polyline string is decoded into map points by
        // GoogleDirections.decodePoly.
        decodedPath.addAll(googleDirections.decodePoly(route.getOverviewPolyline().getPoints()));

        // A 3-pixel line. It takes the category colour only on API M and above, and the map's
        // default colour otherwise.
        PolylineOptions lineOptions = new PolylineOptions().width(3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            lineOptions.color(Menu.values()[currentMenuTab].getTabColour());
        }
        for (int counter = 0; counter < decodedPath.size(); counter++) {
            lineOptions.add(decodedPath.get(counter));
        }
        lineOnMap = mMap.addPolyline(lineOptions);

    }


    /**
     * Adds one marker per place result with the category's icon, then centres the camera and draws
     * the radius circle. Callers clear the map first, so markers from the previous category are
     * not drawn again.
     */
    private void drawMapPoints(GooglePlaces gPlace) {
        directionButton.setVisibility(View.GONE);
        // Despite its name, this holds the drawable resource id of the current sub-category's
        // icon.
        int index = Menu.values()[currentMenuTab].getSubMenuItemsList()[currentSubMenuTab].getMapIcon();
        for (int i = 0; i < gPlace.getResults().size(); i++) {
            // The per-place try block means a failure on one result skips only that marker.
            try {
                GooglePlaces.Result place = (GooglePlaces.Result) gPlace.getResults().get(i);
                Marker marker = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(place.getLat(), place.getLng()))
                        .title(place.getName())
                        .snippet(place.getVicinity())
                        .icon(BitmapDescriptorFactory.fromResource(index)));
                mapInfoWindowAdapter.notify();
                // Registers the marker with no route, so its first click fetches directions.
                markersList.put(marker, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Zoom 12 around the centre, the same view onMapReady sets at startup.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));

        // A 6000-metre circle around the centre, with a stroke width of 2 set afterwards.
        Circle circle = mMap.addCircle(new CircleOptions()
                .center(new LatLng(latitude, longitude))
                .radius(6000)); // In meters
        circle.setStrokeWidth(2);
    }

    /**
     * Replaces the sub-tabs with the chosen category's items, in enum array order. That order is
     * what makes a sub-tab position index into getSubMenuItemsList.
     */
    private void prepareSubMenuLayout(int position) {
        if (submenuLayout != null) {
            submenuLayout.removeAllTabs();
        }

        subMenuItems[] subMenuItems = Menu.values()[position].getSubMenuItemsList();
        for (subMenuItems subMenuItem : subMenuItems) {
            submenuLayout.addTab(submenuLayout.newTab().setText(subMenuItem.getText()));
        }
    }

    /**
     * Adds one tab per Menu constant, in declaration order, so tab position equals Menu ordinal.
     */
    public void prepareMenuLayout() {
        if (menuLayout != null) {
            menuLayout.removeAllTabs();
        }
        Menu[] menuItems = Menu.values();
        for (Menu menuItem : menuItems) {
            menuLayout.addTab(menuLayout.newTab().setText(menuItem.getText(LanneVel.getContext())));
        }
    }

    /**
     * Drops a marker in by moving its anchor. At elapsed 0 the interpolation is 0, so t is 1 and
     * the anchor y is 15, drawing the pin high above its point. By 1500 ms the interpolation
     * reaches 1, t becomes 0, and the anchor rests at y 1.
     */
    private void dropPinEffect(final Marker marker) {
        // Handler allows us to repeat a code block after a specified delay.
        final android.os.Handler handler = new android.os.Handler();
        final long start = SystemClock.uptimeMillis();
        final long duration = 1500;

        // Use the bounce interpolator
        final android.view.animation.Interpolator interpolator =
                new BounceInterpolator();

        // Animate marker with a bounce updating its position every 15ms
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Calculate t for bounce based on elapsed time
                long elapsed = SystemClock.uptimeMillis() - start;
                // Math.max clamps t at 0 once the interpolation reaches or passes 1, which is what
                // ends the reposting.
                float t = Math.max(
                        1 - interpolator.getInterpolation((float) elapsed
                                / duration), 0);
                // Set the anchor
                marker.setAnchor(0.5f, 1.0f + 14 * t);
                if (t > 0.0) {
                    // Post this event again 15ms from now.
                    handler.postDelayed(this, 15);
                }
            }
        });
    }

    /**
     * The category tabs. Each constant holds its indicator colour resource, its label string, its
     * sub-category items in tab order, and the name used in analytics.
     */
    public enum Menu {

        /**
         * The order of the constants is the order of the tabs. Reordering them changes which
         * category the startup selection and each tab position refer to.
         */
        Connectivity(R.color.skyBlue, R.string.connectivity,
                new subMenuItems[]{subMenuItems.BusStops, subMenuItems.Metro, subMenuItems.Rail}, "commute"),
        BasicAmenities(R.color.darkGreen, R.string.basic_amenities,
                new subMenuItems[]{subMenuItems.ConvenientStores, subMenuItems.Salon, subMenuItems.Spa,
                        subMenuItems.PetrolPumps, subMenuItems.Atms}, "basic amenities"),
        Healthcare(R.color.brightRed, R.string.healthcare,
                new subMenuItems[]{subMenuItems.Hospitals, subMenuItems.Pharmacies}, "healthcare"),
        ShoppingEntertainment(R.color.darkBlue, R.string.shopping_entertainment,
                new subMenuItems[]{subMenuItems.Malls, subMenuItems.MovieTheatres, subMenuItems.Parks}, "shopping"),
        FoodDrinks(R.color.lightGreen, R.string.food_drinks,
                new subMenuItems[]{subMenuItems.Cafes, subMenuItems.Restaurants, subMenuItems.Bars, subMenuItems.NightClubs}, "food"),
        ChildFriendliness(R.color.violet, R.string.child_friendliness,
                new subMenuItems[]{subMenuItems.DayCare, subMenuItems.AmusementParks}, "child friendliness");

        int indicatorColor;
        int textId;
        /**
         * Indexed by sub-tab position. Each item must also be a subMenuItems constant, because its
         * ordinal picks the cache slot.
         */
        subMenuItems[] subMenuItemsList;
        String analyticsString;

        Menu(int color, int textId, subMenuItems[] subMenuItems, String analyticsString) {
            indicatorColor = color;
            this.textId = textId;
            subMenuItemsList = subMenuItems;
            this.analyticsString = analyticsString;
        }

        public String analyticsString() {
            return analyticsString;
        }

        public subMenuItems[] getSubMenuItemsList() {
            return subMenuItemsList;
        }

        /**
         * Resolves the colour resource through the application context. Callers in drawLine check
         * the SDK level first.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        public int getTabColour() {
            return ContextCompat.getColor(LanneVel.getContext(), indicatorColor);
        }

        /**
         * Unlike subMenuItems.getText, this one needs the caller to pass a Context.
         */
        public String getText(Context context) {
            return context.getResources().getString(textId);
        }

    }


    /**
     * ENUM contains different sub-menu values.
     */

    public enum subMenuItems {

        /**
         * Each item holds its label string, its map icon, and the place type string sent with the
         * places request.
         */
        BusStops(R.string.busstops, R.drawable.ic_bus, "bus_station"),
        Metro(R.string.metro, R.drawable.ic_metro, "subway_station"),
        Rail(R.string.railway_station, R.drawable.ic_metro, "train_station"),
        ConvenientStores(R.string.convinient_stores, R.drawable.ic_convenient_stores, "grocery_or_supermarket"),
        Salon(R.string.salon, R.drawable.ic_salon, "beauty_salon"),
        Spa(R.string.spa, R.drawable.ic_salon, "spa"),
        PetrolPumps(R.string.petrol_pumps, R.drawable.ic_petrolpumps, "gas_station"),
        Atms(R.string.atms, R.drawable.ic_atm, "atm"),
        Hospitals(R.string.hospitals_clinics, R.drawable.ic_hospitals, "hospital"),
        Pharmacies(R.string.pharmacies, R.drawable.ic_pharmacy, "pharmacy"),
        Malls(R.string.malls, R.drawable.ic_malls, "shopping_mall"),
        MovieTheatres(R.string.movie_theatres, R.drawable.ic_movies, "movie_theater"),
        Parks(R.string.parks, R.drawable.ic_parks, "park"),
        Cafes(R.string.cafes, R.drawable.ic_restaurants, "cafe"),
        Restaurants(R.string.restaurants, R.drawable.ic_restaurants, "restaurant"),
        Bars(R.string.bars, R.drawable.ic_bars, "bar"),
        NightClubs(R.string.night_club, R.drawable.ic_bars, "night_club"),
        DayCare(R.string.day_cares, R.drawable.ic_schools, "school"),
        AmusementParks(R.string.parks, R.drawable.ic_amusement_parks, "park");

        int itemTextId;
        int iconId;
        /**
         * Passed unchanged to fetchGooglePlaces as the type to search for around the centre.
         */
        String placeType;

        subMenuItems(int id, int mapIcon, String placeType) {
            itemTextId = id;
            iconId = mapIcon;
            this.placeType = placeType;
        }

        public int getMapIcon() {
            return iconId;
        }

        /**
         * Resolves the label through the application context. The label also forms the last part
         * of getMenuComboEvent's event name.
         */
        public String getText() {
            return LanneVel.getContext().getResources().getString(itemTextId);
        }

    }

    /**
     * Picks a label from the property type and pagePosition. Types 2, 0 and 1 give the buy
     * listing, rent listing and project labels, and positions 0 to 3 pick overview, location, buy
     * or rent. Any other combination reports with an empty label.
     */
    @Override
    public void reportGAEvent(String action) {
        String label = "";
        if (AnalyticsConstants.getPropertyType() == 2) {
            switch (pagePosition) {
                case 0:
                    //Property Buy Details - Overview
                    label = "cf_listing_buy_detail_overview";
                    break;
                case 1:
                    // Property Buy Details - Location
                    label = "cf_listing_buy_detail_location";
                    break;
                case 2:
                    //Property Buy Details - Buy
                    label = "cf_listing_buy_detail_buy";
                    break;
                case 3:
                    //Property Buy Details - Rent
                    label = "cf_listing_buy_detail_rent";
                    break;

            }
        } else if (AnalyticsConstants.getPropertyType() == 0) {
            switch (pagePosition) {
                case 0:
                    //Property Rent Details - Overview
                    label = "cf_listing_rent_detail_overview";
                    break;
                case 1:
                    // Property Rent Details - Location
                    label = "cf_listing_rent_detail_location";
                    break;
                case 2:
                    //Property Rent Details - Buy
                    label = "cf_listing_rent_detail_buy";
                    break;
                case 3:
                    //Property Rent Details - Rent
                    label = "cf_listing_rent_detail_rent";
                    break;

            }
        } else if (AnalyticsConstants.getPropertyType() == 1) {
            switch (pagePosition) {
                case 0://Project Details - Overview
                    label = "cf_project_detail_overview";
                    break;
                case 1://Project Details - Location
                    label = "cf_project_detail_location";
                    break;
                case 2://Project Details - Buy
                    label = "cf_project_detail_buy";
                    break;
                case 3://Project Details - Rent
                    label = "cf_project_detail_rent";
                    break;
            }
        }
        // Hands the label and action to the two-argument reportGAEvent from the superclass.
        reportGAEvent(label, action);

    }

    /**
     * Always reports the direction click to the tracker. The GA event is sent only when a page
     * position was passed in.
     */
    private void reportGetDirectionClickedToTracker() {
        AnalyticsUtils.reportGetDirectionClickedToTrackerData("Povp Screen", "project");
        if (pagePosition != -1)
            reportGAEvent("cf_get_directions_locality");
    }

    /**
     * Sends one event holding the intent type and the viewed categories.
     */
    private void reportNearBySeenToTracker() {

        HashMap<String, String> params = new HashMap<>();
        // Project takes priority over buy. If neither flag is set, the intent is reported as
        // "rent".
        params.put("intent", isProject ? "project" : isBuy ? "buy" : "rent");
        // Joins the keys as ", a, b". HashMap iteration order is not selection order.
        Iterator<String> iterator = tabsViewd.keySet().iterator();
        String value = "";
        while (iterator.hasNext()) {
            value = value + ", " + iterator.next();
        }
        // Drops the leading ", ", so {"commute", "food"} becomes "commute, food" in some order. An
        // empty set is reported as "not available".
        params.put("points of interest", tabsViewd.isEmpty() ? "not available" : value.substring(2, value.length()));
        reportAnalytics(AnalyticsConstants.GLOBAL_NEARBY_CLICKED_EVENT, params);
    }


    /**
     * Called once the map is ready. It stores the map, then adds listeners and tabs, so any tab
     * event that follows finds mMap already set.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Pads the top and bottom by the action bar height, so the camera, markers and controls
        // stay clear of the overlaid bars.
        int offSet = (int) getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        mMap.setPadding(0, offSet, 0, offSet);
        mMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title(title)
                .snippet(address)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_new)));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 12));
        mMap.setInfoWindowAdapter(mapInfoWindowAdapter);
        // Listeners go on before the tabs are built, so the automatic first tab selection reaches
        // them and fetches the first category's places.
        setListeners();
        prepareMenuLayout();
    }
}
