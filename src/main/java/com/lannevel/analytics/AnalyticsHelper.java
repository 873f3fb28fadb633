/*
 * Keeps analytics state in static fields shared by all instances: custom-dimension values keyed by
 * index, the current screen name (gaCode), and a page-history state. ScreenNameStackTracker, as an
 * activity lifecycle callback, writes the screen name and the "from" value into the activity's
 * intent on pause and into the saved bundle. It restores them on recreation and resume, so the
 * static values follow whichever activity is resumed. The static report methods send one event to
 * the GA tracker, carrying every non-blank dimension plus dimension 16 from getPageFromHistory.
 * They send the same event to Firebase twice. Only the constructor assigns the tracker, so an
 * instance must be built before any GA call.
 */
package com.lannevel.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannevel.LanneVel;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsHelper {

    /**
     * Static and overwritten by each constructor call, so the most recently constructed instance
     * decides which tracker every static method uses.
     */
    private static Tracker tracker;
    /**
     * Maps custom-dimension index to value. Key 5 holds the "from" screen, written by
     * onActivityResumed or updateMapValue and read by getPageFromHistory.
     */
    private static Map<Integer, String> params = new HashMap<>();
    /**
     * Current screen name, applied to the tracker before each GA event and saved into the
     * activity's intent on pause.
     */
    private static String gaCode;
    private static FirebaseAnalytics mFirebaseAnalytics;

    protected static final ScreenNameStackTracker screenNameStackTracker = new ScreenNameStackTracker();

    public AnalyticsHelper(Activity activity){
        tracker = ((LanneVel)activity.getApplication()).getTracker(
                LanneVel.TrackerName.APP_TRACKER);
    }

    /**
     * Joins the history page with params[5]. An empty history returns params[5] alone, which may
     * be null. Otherwise it returns "history_from"; for example, "Home" and "Search" give
     * "Home_Search", and a missing from value gives "Home_null".
     */
    public static String getPageFromHistory() {
        String currentScreen = screenNameStackTracker.pageFromHistoryState.getPageFromHistory();
        boolean noStack = TextUtils.isEmpty(currentScreen);
        if (noStack) {
            currentScreen = params.get(5);
        } else {
            String prevScreen = params.get(5);
            currentScreen = currentScreen + "_" + prevScreen;
        }
        return currentScreen;

    }

    public static class ScreenNameStackTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Prefixed with AnalyticsHelper's class name, which keeps these extras and bundle keys
         * apart from plain ones.
         */
        public static final String KEY_SCREEN_NAME = AnalyticsHelper.class.getName() + ".screenName";
        public static final String KEY_FROM = AnalyticsHelper.class.getName() + ".from";
        public static final String KEY_PAGE_FROM_HISTORY = AnalyticsHelper.class.getName() + ".pageFromHistory";

        /**
         * Starts Uninitialized. Each callback replaces it with whatever the matching transition's
         * changeState returns for the previous state.
         */
        PageFromHistoryState pageFromHistoryState = new PageFromHistoryState.Uninitialized();

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // On recreation, saved values are copied back into the intent so that
            // onActivityResumed finds them where it looks.
            if (savedInstanceState != null) {
                String screenName = savedInstanceState.getString(KEY_SCREEN_NAME);
                if (!TextUtils.isEmpty(screenName)) {
                    activity.getIntent().putExtra(KEY_SCREEN_NAME, screenName);
                }
                String from = savedInstanceState.getString(KEY_FROM);
                if (!TextUtils.isEmpty(from)) {
                    activity.getIntent().putExtra(KEY_FROM, from);
                }
                // The bundle passed here holds the KEY_PAGE_FROM_HISTORY value written by
                // onActivitySaveInstanceState.
                pageFromHistoryState = new PageFromHistoryState.Recreated().changeState(pageFromHistoryState,
                        activity,
                        savedInstanceState);
            } else {
                pageFromHistoryState = new PageFromHistoryState.CreatedFresh().changeState(pageFromHistoryState,
                        activity, savedInstanceState);

            }

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Values found in the resumed activity's intent overwrite the shared gaCode and
            // params[5]. Blank values leave the previous ones in place.
            String screenName = activity.getIntent().getStringExtra(KEY_SCREEN_NAME);
            if (!TextUtils.isEmpty(screenName)) {
                gaCode = screenName;
            }
            String from = activity.getIntent().getStringExtra(KEY_FROM);
            if (!TextUtils.isEmpty(from)) {
                params.put(5, from);
            }
            pageFromHistoryState = new PageFromHistoryState.Resumed().changeState(pageFromHistoryState,
                    activity, null);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // At pause the shared values still belong to this activity, set on its resume or
            // changed later by updateMapValue. Storing them in its intent lets a later resume
            // restore them after another activity has changed the shared values.
            if (!TextUtils.isEmpty(gaCode)) {
                activity.getIntent().putExtra(KEY_SCREEN_NAME, gaCode);
            }
            String from = params.get(5);
            if (!TextUtils.isEmpty(from)) {
                activity.getIntent().putExtra(KEY_FROM, from);
            }

            // A finishing activity takes a different history transition than one that is only
            // being paused.
            if (activity.isFinishing()) {
                pageFromHistoryState = new PageFromHistoryState.PausedAndFinished().changeState(pageFromHistoryState,
                        activity, null);
            } else {
                pageFromHistoryState = new PageFromHistoryState.PausedNotFinished().changeState(pageFromHistoryState,
                        activity, null);
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // Reads the intent rather than the shared fields, so the bundle receives what
            // onActivityPaused stored for this activity.
            String screenName = activity.getIntent().getStringExtra(KEY_SCREEN_NAME);
            if (!TextUtils.isEmpty(screenName)) {
                outState.putString(KEY_SCREEN_NAME, screenName);
            }
            String from = activity.getIntent().getStringExtra(KEY_FROM);
            if (!TextUtils.isEmpty(from)) {
                outState.putString(KEY_FROM, from);
            }
            String pageFromHistory = pageFromHistoryState.getPageFromHistory();
            // Written even when null, unlike the two values above.
            outState.putString(KEY_PAGE_FROM_HISTORY, pageFromHistory);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    public void reportUserSessionToGoogleAnalytics(String category,long difference) {

        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setValue(difference)
                .build());

    }

    /**
     * Reports the screen to Firebase, then sets it on the tracker and sends a screen view. The
     * tracker keeps this screen name until reportUserActionToGA replaces it with gaCode.
     */
    public void screenView(Activity activity, String currScreen){

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.setCurrentScreen(activity, currScreen, null);

        tracker.setScreenName(currScreen);
        tracker.send(new HitBuilders.AppViewBuilder().build());

    }

    public static void reportUserActionToAnalytics(Context context,String category,String action,String label){
        // GA goes first with value 0. Any exception is swallowed, and an exception from the GA
        // call also skips the Firebase report.
        try {
            reportUserActionToGA(category, action, label,0);
            reportUserActionToFirebase(context, category, action, label);
        } catch (Exception ex) {

        }

    }

    public static void reportUserActionToFirebase(Context context,String category, String action,String label){
        Bundle mBundle = new Bundle();
        mBundle.putString("category", category);
        mBundle.putString("action", action);
        mBundle.putString("label", label);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent("select_content", mBundle);
        // Each action therefore reaches Firebase twice: once as select_content and once under its
        // own concatenated name.
        reportGa4EventToFirebase(context, category, action, label);
    }

    public static void reportGa4EventToFirebase(Context context, String category, String action, String label) {
        Bundle mBundle = new Bundle();
        mBundle.putString("category", category);
        mBundle.putString("action", action);
        mBundle.putString("label", label);
        mBundle.putString("Ga4EventVersion", "1.0.0");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The event name is the plain concatenation; for example, category "Menu", action "Tap"
        // and label "Share" give "MenuTapShare".
        mFirebaseAnalytics.logEvent(category + action + label, mBundle);
    }

    public static void reportUserActionToGA(String category,String action,String label,long value) {
        // The GA label is action plus label; for example, action "Tap" and label "Share" send
        // label "TapShare".
        String event = action+label;
        tracker.setScreenName(gaCode);
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(event)
                .setValue(value);
        // Dimensions must be attached before build(), because the built map is what gets sent.
        setCustomDimension(builder);
        tracker.send(builder.build());
    }

    private static void setCustomDimension(HitBuilders.EventBuilder builder) {

        // Skips null, empty and "NA" (any case) values, so a key set to "NA" through
        // updateMapValue drops out of the hit.
        for (Integer key : params.keySet()) {
            String value = params.get(key);
            if (!"NA".equalsIgnoreCase(value) && !TextUtils.isEmpty(value)) {
                builder.setCustomDimension(key, params.get(key));
            }
        }
        String screenFrom = getPageFromHistory();
        // Set after the loop, so it replaces any value params held under key 16. It can be null
        // when there is neither history nor a params[5] value.
        builder.setCustomDimension(16, screenFrom);
    }

    /**
     * Stores any key and value unchecked. Blank or "NA" values are filtered only when an event is
     * sent.
     */
    public static void updateMapValue(int key, String value) {
        params.put(key,value);
    }

    public static String getMapValue(int key) {
        return params.get(key);
    }
}
