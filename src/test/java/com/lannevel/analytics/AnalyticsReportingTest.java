/*
 * Checks what SearchFilterActivity sends to the Google Analytics tracker by reading its log lines
 * from ShadowLog under the GoogleAnalytics tag. sent looks for one hit containing every given
 * field, so the fields must appear together in a single hit, not spread over several.
 */
package com.lannevel.analytics;

import static org.junit.Assert.assertTrue;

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
import java.util.List;

/** What reaches the Google Analytics tracker while a user works the search form. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsReportingTest {

    /** The hits the tracker was sent, as it logs them. */
    private static List<String> hits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) {
            hits.add(item.msg);
        }
        return hits;
    }

    private static boolean sent(String... fields) {
        for (String hit : hits()) {
            boolean all = true;
            for (String field : fields) {
                // Plain substring checks, so a field also matches inside a longer value.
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
        CfSnapSettings.getInstance().set(CfSettingItemNames.settings_city_name, "Bangalore");
        SearchFilterActivity form = Robolectric.buildActivity(SearchFilterActivity.class).setup().get();
        // The logged hits serve as the failure message, showing what was sent when a check fails.
        assertTrue(hits().toString(), sent("screenName=" + SearchFilterActivity.class.getName(), "type=screenview"));

        // Tapping the two-bedroom choice must log one event hit carrying the category, action and
        // label together.
        form.findViewById(R.id.two_bedroom).performClick();
        assertTrue(hits().toString(), sent("type=event", "category=cf_android", "action=cf_search_buy",
                "label=cf_search_buycf_search_bedrooms_2"));
    }
}
