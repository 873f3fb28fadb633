/*
 * Covers the city landing screen. It shows the city from the stored location, waits for the
 * posted-properties count to arrive, changes the city by hand and goes home with the chosen city
 * saved. The second test clears the located city and checks that the skip control stays hidden
 * until a city has been picked.
 */
package com.lannevel;

import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.tap;
import static com.lannevel.UserSteps.waitForStart;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city landing: the city the location gave, the day's counts, another city, then home. */
@RunWith(RobolectricTestRunner.class)
public class CfcityLandingTest {

    @Before
    public void setUp() {
        // A located city is stored before each test, so the landing opens with it and with the
        // skip control visible.
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_gpsCity_name, "Pune");
    }

    @Test
    public void showsTheLocatedCityAndTheCountsThenGoesHome() {
        CfcityLanding landing = open(CfcityLanding.class);
        TextView city = landing.findViewById(R.id.cityTextName);
        assertEquals("Pune", city.getText().toString());
        assertEquals(View.VISIBLE, landing.findViewById(R.id.skipCity).getVisibility());
        TextView posted = landing.findViewById(R.id.propertiesCount);
        // The count is filled in after an answer arrives; its text ending in "+" shows that it has
        // been loaded.
        waitUntil(() -> posted.getText().toString().endsWith("+"));

        tap(landing, R.id.citySelectionLayout);
        StartPathTest.pickCity(landing, "Mumbai");
        assertEquals("Mumbai", city.getText().toString());

        tap(landing, R.id.skipCity);
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        // Going home saves the city picked by hand, not the located one.
        assertEquals("Mumbai", CfSnapSettings.getInstance(landing).getString(CfSettingItemNames.settings_city_name));
    }

    @Test
    public void aCityPickedByHandWithoutALocationGoesHome() {
        // An empty located city overrides the one from setUp, so the landing starts with no city.
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_gpsCity_name, "");
        CfcityLanding landing = open(CfcityLanding.class);
        assertEquals(View.GONE, landing.findViewById(R.id.skipCity).getVisibility());

        tap(landing, R.id.citySelectionLayout);
        StartPathTest.pickCity(landing, "Mumbai");
        assertEquals(View.VISIBLE, landing.findViewById(R.id.skipCity).getVisibility());
        tap(landing, R.id.skipCity);
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
    }
}
