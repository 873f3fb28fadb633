/*
 * Walks the first start as a user would: the splash hands off to CfNewMobileVerificationActivity,
 * the number is changed through ChangeNumberActivity and confirmed with the code kept in the
 * server's legacyOtps, and home then sends the user to CfcitySelection and, once a city is picked
 * from SingleItemSearch, on to CfNewPropertyTypeActivity. Every hop takes the intent the app
 * started with waitForStart and builds that activity from it; results go back to the calling
 * screen by hand with receiveResult. pickCity is package-visible so other tests that reach the
 * city list can reuse it.
 */
package com.lannevel;

import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.server;
import static com.lannevel.UserSteps.tap;
import static com.lannevel.UserSteps.type;
import static com.lannevel.UserSteps.waitForStart;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevel.components.SingleItemSearch;
import com.lannevel.contact.ChangeNumberActivity;
import com.lannevel.contact.PhoneVerificationTest;
import com.lannevel.contact.SMSBroadcastReceiver;
import com.lannevel.helper.CfUtility;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The first start: splash, phone verification, city choice, then the property-type step. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private CfSnapSettings settings;

    @Before
    public void setUp() {
        settings = CfSnapSettings.getInstance(LanneVel.getContext());
    }

    /**
     * Only an explicit intent has a component, so this is for screens the app starts by class.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Picks a city on the city list that a screen opened with goToCitySearch. */
    static void pickCity(Activity screen, String city) {
        // The next started screen must be the city list; its intent is kept to send RESULT_OK back
        // against it.
        Intent pick = waitForStart();
        assertEquals(SingleItemSearch.class.getName(), started(pick));
        SingleItemSearch list = open(SingleItemSearch.class, pick);
        ListView rows = list.findViewById(R.id.ListView01);
        // Rows are built through the adapter and matched on their toptext; every matching row is
        // clicked, the loop does not stop at the first.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (city.equals(((TextView) row.findViewById(R.id.toptext)).getText().toString())) {
                rows.performItemClick(row, i, i);
            }
        }
        assertTrue(list.isFinishing());
        // The result carries null data, so the checks after pickCity read the chosen city from
        // settings instead.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, null);
    }

    /** The number is typed on the change-number screen, which has the code sent to it. */
    private static void changeNumber(CfNewMobileVerificationActivity verify, String mobile) {
        // The change screen finishes once the server has sent a code to the new number; its result
        // is passed back so the verification screen shows that number.
        tap(verify, R.id.change_number_image);
        Intent change = waitForStart();
        ChangeNumberActivity number = open(ChangeNumberActivity.class, change);
        type(number, R.id.verify_number_isd_code_editTv, "+91");
        type(number, R.id.verify_number_phoneNumber_editTv, mobile);
        tap(number, R.id.verify_number_proceed_Tv);
        waitUntil(number::isFinishing);
        shadowOf(verify).receiveResult(change, shadowOf(number).getResultCode(), shadowOf(number).getResultIntent());
        assertEquals(mobile, ((TextView) verify.findViewById(R.id.contact_number)).getText().toString());
    }

    @Test
    public void firstStartVerifiesThePhoneThenAsksForTheCity() {
        open(SplashScreenActivity.class);
        Intent next = waitForStart();
        assertEquals(CfNewMobileVerificationActivity.class.getName(), started(next));
        CfNewMobileVerificationActivity verify = open(CfNewMobileVerificationActivity.class, next);
        changeNumber(verify, "9988776655");

        // The code is looked up in legacyOtps by the bare mobile and typed into the field the
        // screen reads it from.
        type(verify, R.id.verify_number_name_editTv, server().object("legacyOtps").get("9988776655").getAsString());
        // Called directly with a null View, as the button's click handler would be, so it does not
        // depend on that view.
        verify.confirmNumber(null);
        waitUntil(verify::isFinishing);
        // The flag the splash relies on later; the last test sets it by hand to skip this step.
        assertTrue(settings.getBoolean(CfSettingItemNames.mobile_number_verified));

        // home has no city yet: it asks for one
        assertEquals(MainActivity.class.getName(), started(next = waitForStart()));
        open(MainActivity.class, next);
        assertEquals(CfcitySelection.class.getName(), started(next = waitForStart()));
        CfcitySelection cities = open(CfcitySelection.class, next);
        // Waits for the city list to be loaded before opening the dropdown.
        waitUntil(() -> CfUtility.getCFCityNameIdList() != null);
        tap(cities, R.id.dropdown);
        pickCity(cities, "Mumbai");
        assertEquals("Mumbai", settings.getString(CfSettingItemNames.settings_city_name));
        // The id is saved together with the name, from the list entry for that city.
        assertEquals("71", settings.getString(CfSettingItemNames.settings_city_id));
        assertTrue(settings.getBoolean(CfSettingItemNames.city_selected));

        // the chosen city goes home, which asks for the property type first
        tap(cities, R.id.initiateSearch);
        open(MainActivity.class, next = waitForStart());
        assertTrue(next.getBooleanExtra("FROM_CITY_SELECTION", false));
        waitForStart(CfNewPropertyTypeActivity.class);
    }

    @Test
    public void numberVerifiedBySmsGoesHomeWhenTheUserReturnsAndStaysVerified() {
        open(SplashScreenActivity.class);
        ActivityController<CfNewMobileVerificationActivity> screen =
                Robolectric.buildActivity(CfNewMobileVerificationActivity.class, waitForStart()).setup();
        changeNumber(screen.get(), "9845512367");
        String code = server().object("legacyOtps").get("9845512367").getAsString();
        // The receiver is fed an SMS holding the code, as the system would deliver it, so
        // verification completes without typing.
        new SMSBroadcastReceiver().onReceive(screen.get(), PhoneVerificationTest.sms("Your LanneVel code is: " + code));
        waitUntil(() -> settings.getBoolean(CfSettingItemNames.settings_is_mobile_verified));

        // the user leaves the screen and returns: the verified number closes it and goes home
        screen.pause().stop().restart().resume();
        assertEquals(MainActivity.class.getName(), started(waitForStart()));
        assertTrue(settings.getBoolean(CfSettingItemNames.mobile_number_verified));

        // the next start stays verified: with no city yet it asks for one
        open(SplashScreenActivity.class);
        assertEquals(CfcitySelection.class.getName(), started(waitForStart()));
    }

    @Test
    public void verifiedPhoneWithoutCityGoesToTheCityChoice() {
        // As on a second start, both flags are set so the splash skips the phone step.
        settings.set(CfSettingItemNames.post_migration_identifier, true);
        settings.set(CfSettingItemNames.mobile_number_verified, true);

        open(SplashScreenActivity.class);
        assertEquals(CfcitySelection.class.getName(), started(waitForStart()));
    }
}
