/*
 * Robolectric test that presets the settings, makes intents with no matching activity fail, opens
 * MainActivity and checks the outcome. It waits until the wall-of-fame pager has an adapter before
 * checking that the stored email is empty and that no other activity was started.
 */
package com.lannevel;

import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.lannevel.helper.CfUtility;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.PagerContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lead email from the device's Google accounts, on a host with no account picker. */
@RunWith(RobolectricTestRunner.class)
public class AccountPickerTest {

    @Test
    public void withNoPickerNoLeadEmailIsKeptAndHomeGoesOn() {
        CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.settings_city_name, "Bangalore");
        settings.set(CfSettingItemNames.in_app_disclaimer, true);
        settings.set(CfSettingItemNames.default_email, "");
        // An old address is stored first, so the final check shows that it is not what remains.
        settings.set(CfSettingItemNames.demail, "old@example.com");
        // no Google Play services: nothing answers the picker's intent
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        MainActivity home = open(MainActivity.class);
        PagerContainer wallOfFame = home.findViewById(R.id.walloffame_pager_container);
        // Waits for the pager to get an adapter, which the test takes as the sign that the home
        // screen went on.
        waitUntil(() -> wallOfFame.getViewPager().getAdapter() != null);

        assertEquals("", CfUtility.retrieveDemailFromSharedPref());
        // Nothing was started after MainActivity opened, so no picker ran.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
