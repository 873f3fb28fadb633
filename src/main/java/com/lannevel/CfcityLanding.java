/*
 * Runs the first-launch city landing screen, which picks a city from a saved GPS city, a location
 * fix or a manual search, and shows animated platform totals. onCreate uses the saved GPS city if
 * one exists; otherwise getGeoLocation gets a last known or fresh location and setCityFromLocation
 * turns it into a city name. onPostCreate requests the daily stats, and DailyStatsHandler routes
 * the reply to handleDailyStatistics, which parses the counts and starts the count-up animation. A
 * manual pick comes back through onActivityResult, and the Get Started button, hidden until a city
 * is known, opens MainActivity.
 */
package com.lannevel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfConstants;
import com.lannevel.components.SingleItemSearchOutput;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.logging.Logger;
import com.lannevel.parser.DailyStats;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.parser.nitro.CfJsonParser;
import com.lannevel.search.BaseHandler;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.io.IOException;
import java.util.List;

public class CfcityLanding extends CommonBaseActivity {
    /**
     * Set to this activity in onCreate; every settings, location and geocoder call below uses it,
     * so none of them may run before onCreate.
     */
    public Context mContext = null;
    ProgressDialog mProgressDialog = null;
    Toast toast = null;
    Button cityListButton = null;
    Button getStarted = null;
    Intent searchIntent = null;
    String selectedCity = null;
    /**
     * Owns the location listeners; setCityFromLocation closes them once a fix has been turned into
     * a city.
     */
    private MyLocation locationTracker = new MyLocation();
    LocationManager locmanager;

    Animation midToTop;
    Animation animateToMid;
    DailyStats dailyStats;
    Animation fadeIn;
    Animation fadeOut;

    LinearLayout cityListLayout;
    TextView cityTextView;
    LinearLayout dailyStatLayout;
    TextView myCityTv;
    TextView connectionCountTextView;
    TextView propertiesListedCountTextVIew;
    TextView propertiesCountTextView;

    /**
     * Totals parsed from the daily stats reply; setUpCountView counts up to these, and each one
     * stays 0 if its field is missing.
     */
    long propertiesPosted;
    long connectionMade;
    long projectsListed;

    /**
     * Callback for the async location requests: a non-null fix is turned into a city, while a null
     * fix only records that the user has no location and leaves the city unset.
     */
    public MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
        @Override
        public void gotLocation(Location location, boolean fromCache) {
            Logger.d("CfMap", "gotLocation location: " + location);
            if (location != null) {
                setCityFromLocation(location);
            } else {
                LanneVel.userDetailsGlobal.setHasLocation(false);
            }
        }
    };

    /**
     * Reads the comma-separated list of enabled providers from secure settings, so a provider must
     * both exist on the device and be switched on. Network is tried before GPS, and its coarse fix
     * arrives later through locationResult. With no providers enabled the city falls back to
     * Bangalore at once.
     */
    private void getCityFromCurrentLocation() {
        String allowedLocationProviders =
                Settings.Secure.getString(mContext.getContentResolver(), Settings
                        .Secure.LOCATION_PROVIDERS_ALLOWED);
        if (allowedLocationProviders == null || allowedLocationProviders.equalsIgnoreCase("")) {
            selectedCity = "Bangalore";
        } else {
            if (MyLocation.hasNetworkProvider(mContext) && allowedLocationProviders.contains
                    (LocationManager.NETWORK_PROVIDER)) {
                locationTracker.getCoarseLocation(mContext, locationResult);
            } else if (MyLocation.hasGPSProvider(mContext) && allowedLocationProviders.contains
                    (LocationManager.GPS_PROVIDER)) {
                locationTracker.getFineLocation(mContext, locationResult);
            } else {
                selectedCity = "Bangalore";
            }
        }
    }

    /**
     * Does nothing without location permission. A cached last-known fix is resolved at once; only
     * when none exists is a new provider request started.
     */
    private void getGeoLocation() {
        if (isMarshMallowLocationPermissionAllowed()) {
            Location prevLoc = locationTracker.getLastKnowLocation(mContext, locationResult);
            if (prevLoc == null) {
                getCityFromCurrentLocation();
            } else {
                setCityFromLocation(prevLoc);
            }
        }
    }

    /**
     * Static nested handler that reaches the activity only through the FragmentActivity passed to
     * dispatchHandleMessage. It drops messages once the activity is finishing, and it casts that
     * activity to CfcityLanding, so it may only be built with this screen.
     */
    public static class DailyStatsHandler extends BaseHandler {
        public DailyStatsHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            if (!activity.isFinishing()) {
                ((CfcityLanding) activity).handleDailyStatistics(msg);
            }
        }
    }

    /**
     * Only DID_SUCCEED changes state. Each count is parsed only when its field is present, so a
     * missing field keeps the earlier value. The animation runs whenever the response parses, even
     * with a null data block, and then counts up to the current totals. An error or start message
     * is only logged.
     */
    private void handleDailyStatistics(Message msg) {
        switch (msg.what) {
            case BaseHandler.DID_SUCCEED :
                Logger.d("CfSearch", "<>DID_SUCCEED mCollectionsCityHndlr :" + msg.obj);
                dailyStats = CfJsonParser.parseDailyStats((String) msg.obj);
                if (dailyStats != null) {
                    DailyStats.Data data = dailyStats.getData();
                    if (data != null) {
                        if (data.getTotal_properties() != null) {
                            propertiesPosted = Long.parseLong(data.getTotal_properties());
                        }
                        if (data.getConnections_made() != null) {
                            connectionMade = Long.parseLong(data.getConnections_made());
                        }
                        if (data.getProp_for_sale_count() != null) {
                            projectsListed = Long.parseLong(data.getProp_for_sale_count());
                        }
                    }
                    setUpCountView();
                }
                break;
            case BaseHandler.DID_ERROR :
                Logger.d("CfSearch", "DID_ERROR mCollectionsCityHndlr of msg=" + msg.obj);
                // Do nothing
                break;
            case BaseHandler.DID_START:
                Logger.d("CfSearch", "DID_START mCollectionsCityHndlr");
                break;
        }
    }

    private void setCityFromLocation(Location location) {
        // Closed first so that no later location callback starts a second geocoding pass.
        locationTracker.closeListeners();
        Geocoder geocoder = new Geocoder(mContext);
        List<Address> addresses = null;
        try {
            // Reverse-geocodes with at most one result. The user location is stored only if this
            // call does not throw; on IOException the addresses stay null and the default city is
            // used.
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            LanneVel.userDetailsGlobal.setHasLocation(true);
            LanneVel.userDetailsGlobal.setLocation(location.getLatitude(), location.getLongitude());
        } catch (IOException ioException) {
            Logger.e("", "myloaction" + ioException);
            ioException.printStackTrace();
        }
        String cityName = null;
        if (addresses != null && addresses.size() > 0) {
            cityName = addresses.get(0).getLocality();
        }
        if (cityName != null && !cityName.equalsIgnoreCase("")) {
            // The raw locality is kept for reporting before it is replaced by its match in the
            // server's city list.
            CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_gpsCity_name_for_reporting, cityName);
            cityName = CfUtility.checkGpsCityAgainstServerCityList(cityName);
        }
        if (cityName != null && !cityName.equalsIgnoreCase("")) {
            CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_gpsCity_name, cityName);
        }
        // The Bangalore default applies only when no name came back at all, such as after a
        // geocoder failure or an empty result list.
        if (cityName == null) {
            cityName = "Bangalore";
        }
        if(checkGpsStatus()) {
            cityTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_small_white, 0, 0, 0);
        }
        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_city_name, cityName);
        final String finalCityName = cityName;

        // View updates are posted to the main looper, so this method can be called from the
        // location callback on any thread. selectedCity, set below, changes before the label does.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(checkGpsStatus()) {
                    cityTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_small_white, 0, 0, 0);
                }
                cityTextView.setText(finalCityName);
                getStarted.setVisibility(View.VISIBLE);
                defaultCitySelected = cityTextView.getText().toString();
            }
        });
        selectedCity = cityName;
    }

    /**
     * Animates the three counters from 0 to their totals over 2000 ms, ticking every 50 ms.
     * Elapsed time is 2000 - millisUntilFinished, and each shown value is total * elapsed / 2000,
     * multiplied first so integer division keeps precision. For example, 5000 properties at 1500
     * ms left gives 500 ms elapsed and shows 1250+. onFinish writes the exact totals, because the
     * last tick may stop short of 2000 ms.
     */
    private void setUpCountView() {
        CountDownTimer countDownTimer = new CountDownTimer(2000, 50) {
            @Override
            public void onTick(long minLeft) {
                long startTime = 2000-minLeft;
                long propertiesShown = (propertiesPosted * startTime) / 2000;
                propertiesListedCountTextVIew.setText(propertiesShown + "+");
                long projectsShown = (projectsListed * startTime) / 2000;
                propertiesCountTextView.setText("" + projectsShown);
                long connectionsShown = (connectionMade * startTime) / 2000;
                connectionCountTextView.setText("" + connectionsShown);
            }

            @Override
            public void onFinish() {
                propertiesListedCountTextVIew.setText(propertiesPosted + "+");
                propertiesCountTextView.setText("" + projectsListed);
                connectionCountTextView.setText("" + connectionMade);
            }
        };
        countDownTimer.start();
    }

    //		check location provider status; the network provider's result is the one returned
    public boolean checkGpsStatus() {
        boolean gpsStatus = false;
        locmanager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        // A provider check that throws is ignored and leaves the earlier result in place; if the
        // network check throws, the GPS result is returned.
        try{
            gpsStatus = locmanager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        }catch (Exception e){

        }
        try{
            gpsStatus = locmanager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }catch (Exception e){

        }
        return gpsStatus;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen city comes from the shared PassParamsBwActivites holder rather than from the
        // result Intent, so resultCode and data are not read.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CfConstants.singleSearchCityItem) {
            Object objectId = PassParamsBwActivites.getInstance().getParam(mContext);
            if(objectId != null && objectId instanceof SingleItemSearchOutput) {
                SingleItemSearchOutput item = (SingleItemSearchOutput)objectId;
                String cityName = item.mOutputSearchItem.getName();
                // The cached location lists for buy and rent are reset only when the city really
                // changes, so suggestions from the previous city are not carried over; picking the
                // same city keeps them.
                if (!cityName.equalsIgnoreCase(CfSnapSettings.getInstance(mContext).getString
                        (CfSettingItemNames.settings_city_name))) {
                    CfSnapSettings.getInstance(mContext)
                            .set(CfSettingItemNames.settings_city_name, cityName);
                    CfSnapSettings.getInstance(mContext).set(CfSettingItemNames
                            .settings_location_list, "");
                    CfSnapSettings.getInstance(mContext).set(CfSettingItemNames
                            .settings_location_list_rent, "");
                }

                if(checkGpsStatus()) {
                    cityTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_small_white, 0, 0, 0);
                }
                cityTextView.setText(cityName);
                getStarted.setVisibility(View.VISIBLE);
                selectedCity = cityName;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.city_landing_layout);

        midToTop = AnimationUtils.loadAnimation(mContext,R.anim.mid_to_up);
        animateToMid = AnimationUtils.loadAnimation(mContext,R.anim.to_mid);
        fadeIn= AnimationUtils.loadAnimation(mContext,R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(mContext,R.anim.abc_fade_out);

        cityListLayout = (LinearLayout)findViewById(R.id.citySelectionLayout);
        cityTextView = (TextView)findViewById(R.id.cityTextName);
        propertiesListedCountTextVIew = (TextView)findViewById(R.id.propertiesCount);
        propertiesCountTextView = (TextView)findViewById(R.id.propertiesListedCount);
        connectionCountTextView = (TextView)findViewById(R.id.connectionMadeCount);
        dailyStatLayout = (LinearLayout)findViewById(R.id.dailyCountStatLayout);

        cityListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(), "cf_city_select", "clicked_1st_time", "");
                goToCitySearch(CfcityLanding.this);
            }
        });
        // The logo and stats panel are shown and animated 100 ms after onCreate by posting to a
        // view.
        cityListLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.cfLogo).setVisibility(View.VISIBLE);
                findViewById(R.id.dailyCountStatLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.cfLogo).startAnimation(midToTop);
                findViewById(R.id.dailyCountStatLayout).startAnimation(fadeIn);
            }
        }, 100);
        getStarted = (Button) findViewById(R.id.skipCity);
        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the main screen and finishes this one, so back does not return here; the
                // city change is reported after that.
                searchIntent = new Intent(CfcityLanding.this, MainActivity.class);
                startActivity(searchIntent);
                finish();
                reportCityChangeToTracker();
            }
        });
        // Stays hidden until a city is known, whether from the saved GPS city, geolocation or a
        // manual pick.
        getStarted.setVisibility(View.GONE);
        String cityName = CfSnapSettings.getInstance(mContext)
                .getString(CfSettingItemNames.settings_gpsCity_name);
        // A previously saved GPS city skips location lookup entirely and becomes the current city.
        if (cityName != null && cityName.length() > 0) {
            if (checkGpsStatus()) {
                cityTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_small_white, 0, 0, 0);
            }
            CfSnapSettings.getInstance(mContext)
                    .set(CfSettingItemNames.settings_city_name, cityName);
            cityTextView.setText(cityName);
            getStarted.setVisibility(View.VISIBLE);
            defaultCitySelected = cityTextView.getText().toString();
        } else {
            getGeoLocation();
        }
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        analyticsHelper.screenView(this, getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Starts the daily stats request; the reply reaches handleDailyStatistics through a new
        // DailyStatsHandler bound to this activity.
        CFNetworkInterface.getDailyStatsOnSplashScreen(new DailyStatsHandler(this));
    }

    @Override
    public void onResume() {
        // The flag is set before super.onResume() runs.
        cityLanding = true;
        super.onResume();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void showToast(Context context, String message) {
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
