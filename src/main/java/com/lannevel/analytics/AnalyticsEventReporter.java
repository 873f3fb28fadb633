/*
 * Routes numbered analytics events through a lazily created shared instance. reportEvent looks the
 * id up in the named-event map, then in the screen-name map. For named events it logs context
 * (city, current and previous screen, tab), rewrites blank data values to "not available", logs a
 * separate inconsistency message naming a blanked key, and logs the data. An instance built from
 * an Activity also holds the application's Tracker, which the GA methods use to send event,
 * screen-view and timing hits; only that constructor sets the tracker.
 */
package com.lannevel.analytics;

import android.app.Activity;
import android.location.LocationManager;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.LanneVel;
import com.lannevel.helper.StringUtils;
import com.lannevel.logging.Logger;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsEventReporter {
    /**
     * Created on the first call to getAnalyticsEventReporter and returned by every later call.
     */
    private static AnalyticsEventReporter eventReporter = null;
    private static LocationManager locManager;
    static long startTime;

    Tracker tracker;

    /**
     * Rewrites each value that StringUtils.isEmptyString flags to "not available" in place, and
     * returns the lowercased key of the last such entry in HashMap iteration order, or null if
     * there is none or data is null. For example, {"City": ""} becomes {"City": "not available"}
     * and returns "city".
     */
    private String checkDataSanity(HashMap<String, String> data) {
        String potentialProblem = null;
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (StringUtils.isEmptyString(entry.getValue())) {
                    potentialProblem = entry.getKey().toLowerCase();
                    // Entry.setValue writes through to the map, so the caller's map is changed
                    // too.
                    entry.setValue("not available");
                }
            }
        }
        return potentialProblem;
    }


    /**
     * Always throws, so clone() never yields a second instance.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }


    public AnalyticsEventReporter() {

    }

    public AnalyticsEventReporter(Activity activity) {

        tracker = ((LanneVel) activity.getApplication()).getTracker(
                LanneVel.TrackerName.APP_TRACKER);

    }

    public static void localyticsOnPauseAction(Activity activity) {

        if (activity instanceof FragmentActivity) {

        }

    }


    public static void localyticsOnResumeAction(Activity activity) {


        if (activity instanceof FragmentActivity) {


        }
    }

    /**
     * Only logs the event name and the key whose value was blank; the local map built here goes
     * nowhere outside this method.
     */
    private void reportInconsistencyEvent(String source, String dataCorruptAttributeName) {
        Logger.d("REVLOG_LOCALYTICS", "reporting data inconsistency for:"
                + source + ",attirbute:" + dataCorruptAttributeName);
        HashMap<String, String> dataForLocalytics = new HashMap<String, String>();
        dataForLocalytics.put("source", source);
        dataForLocalytics.put("entity", dataCorruptAttributeName);


    }

    /**
     * An id found in the event-name map is an ordinary event. Otherwise the screen-name map is
     * tried and the id is treated as a screen event. Ids found in neither map are dropped without
     * logging. Screen events named "not available" are also skipped.
     */
    private void reportToLocalytics(int eventId, HashMap<String, String> data, int tick, int lon) {

        String eventStringId = AnalyticsConstants.LocalyticsEventIdToNameMap.get(eventId);
        boolean isScreenEvent = false;
        if (eventStringId == null) {
            eventStringId = AnalyticsConstants.LocalyticsEventIdToScreenNameMap.get(eventId);
            isScreenEvent = true;
        }
        if (eventStringId != null) {
            if (!isScreenEvent) {

                setCustomDimensions(tick, lon);
                // Runs before the data is logged, so the log shows "not available" rather than
                // blank values.
                String dataProblem = checkDataSanity(data);
                if (dataProblem != null) {
                    reportInconsistencyEvent(eventStringId, dataProblem);
                }
                Logger.d("REVLOG_LOCALYTICS", "reporting:" + eventStringId + ":with data=" + data);

            } else if (!eventStringId.equals("not available")) {

                Logger.d("REVLOG_LOCALYTICS", "reporting screen event:" + eventStringId);
            }
        }
    }

    /**
     * The stored city falls back to "not available" when blank. LanneVel's current screen,
     * previous screen and tab are mapped to names through AnalyticsConstants before logging.
     */
    private void setCustomDimensions(int tick, int lon) {
        String city = CfSnapSettings.getInstance(LanneVel.getContext())
                .getString(CfSettingItemNames.settings_city_name);
        city = StringUtils.isEmptyString(city) ? "not available" : city;

        String currentScreen = AnalyticsConstants.getScreenNameForLocalytics(LanneVel.currentScreen);
        String prevScreen = AnalyticsConstants.getScreenNameForLocalytics(LanneVel.prevScreen);


        AnalyticsUtils.getGPSCityForLocalytics();
        Logger.d("REVLOG_LOCALYTICS", "setting custom dimensions: city="
                + city + ", mapList=List"
                + ",currScreen=" + currentScreen + ",prevScreen=" + prevScreen + ","
                + "currentTab=" + AnalyticsConstants.getTabNameForLocalytics(LanneVel.currentTab));

    }


    /**
     * Synchronized so that concurrent first calls create only one instance. The instance comes
     * from the no-argument constructor, so its tracker field is never assigned.
     */
    public static synchronized AnalyticsEventReporter getAnalyticsEventReporter() {
        if (eventReporter == null) {

            eventReporter = new AnalyticsEventReporter();
        }

        return eventReporter;
    }

    public void reportEvent(int eventId, HashMap<String, String> data, int tick, int lon) {

        reportToLocalytics(eventId, data, tick, lon);

    }

    /**
     * Relies on the tracker set by the Activity constructor.
     */
    public void reportUserActionToGA(String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());


    }

    public void screenView(String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Sends a timing hit whose value is the given difference under the given category.
     */
    public void reportUserSessionToGoogleAnalytics(String category, long difference) {

        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setValue(difference)
                .build());

    }

    public static enum ActionsSource {
        Menu,
        GetRatings;

    }





}
