/*
 * Robolectric tests that check analytics from what the tracker writes to the log under the
 * GoogleAnalytics tag, read back through ShadowLog, and that an error report carries the user's
 * name but not the auth token. The helpers turn the logged hits into strings and search them for
 * field fragments.
 */
package com.lannevel.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lannevel.CfActivity;
import com.lannevel.LanneVel;

import com.lannevel.R;
import com.lannevel.search.SearchFilterActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** What reaches the Google Analytics tracker while a user works the search form. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsReportingTest {

    /** The hits the tracker was sent, as it logs them. */
    private static List<String> hits() {
        // Messages are kept in the order they were logged.
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            hits.add(item.msg);
        }
        return hits;
    }

    /**
     * True when one single hit contains every fragment given; fragments spread over different hits
     * do not count. With no hits the result is false.
     */
    private static boolean sent(String... fields) {
        for (String hit : hits()) {
            boolean all = true;
            for (String field : fields) {
                all &= hit.contains(field);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theSearchFormReportsItsScreenViewAndTheBedroomsPicked() {
        // A city is stored before the form opens.
        CfSnapSettings.getInstance().set(CfSettingItemNames.settings_city_name, "Bangalore");
        SearchFilterActivity form = Robolectric.buildActivity(SearchFilterActivity.class).setup().get();
        // The failure message prints every hit, to show what was sent instead.
        assertTrue(hits().toString(), sent("screenName=" + SearchFilterActivity.class.getName(), "type=screenview"));

        // Tapping two bedrooms must send an event whose label joins the search action and the
        // bedroom choice.
        form.findViewById(R.id.two_bedroom).performClick();
        assertTrue(hits().toString(), sent("type=event", "category=cf_android", "action=cf_search_buy",
                "label=cf_search_buycf_search_bedrooms_2"));
    }

    /** The events an activity reports, kept instead of being sent. */
    public static class ReportingActivity extends CfActivity {
        /**
         * Parameters of each report, in the order reportAnalytics was called.
         */
        final List<HashMap<String, String>> reported = new ArrayList<>();

        @Override
        public void reportAnalytics(int evtId, HashMap<String, String> params) {
            reported.add(params);
        }
    }

    @Test
    public void theSpamErrorReportsTheUserWithoutTheirToken() {
        // The user name and token are stored, then loaded into the global user details before the
        // screen is built.
        CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_name, "Ravi");
        CfSnapSettings.getInstance().set(CfSettingItemNames.settings_authorization_token, "token-of-ravi");
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        ReportingActivity screen = new ReportingActivity();
        // Error code 980 must produce a report with the name under "user name" and no trace of the
        // token.
        screen.showErrorToast(980, "Try later");
        assertEquals("Ravi", screen.reported.get(0).get("user name"));
        assertFalse(screen.reported.toString(), screen.reported.toString().contains("token-of-ravi"));
    }
}
