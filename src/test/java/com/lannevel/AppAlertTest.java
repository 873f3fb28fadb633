/*
 * Checks what the home screen does with the alert and upgrade fields put into the android
 * configuration object of the server state before the app starts. setUp marks the first-start
 * steps as done (migration, verified mobile, city, disclaimer, lead email), so the splash leads
 * straight to home. Each test adds its fields, and startHome opens the splash, waits until the
 * setting written from the configuration answer appears, then opens home. The test then reads the
 * latest dialog through Robolectric's shadows and clicks its button to check which screen starts.
 */
package com.lannevel;

import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.server;
import static com.lannevel.UserSteps.waitForStart;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lannevel.helper.CfUtility;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** What the configuration answer asks for: a server alert with its action, a soft upgrade, a forced upgrade. */
@RunWith(RobolectricTestRunner.class)
public class AppAlertTest {

    /**
     * The shared settings instance: setUp writes the preconditions through it, and the tests poll
     * it to see when the configuration answer has been stored.
     */
    private CfSnapSettings settings;
    private JsonObject configuration;

    @Before
    public void setUp() {
        // This is a live reference into the server's JSON, so fields added by a test before
        // startHome are part of the answer the app receives; fields added after the splash has
        // fetched it would go unseen.
        configuration = server().object("configuration").getAsJsonObject("android");
        settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.post_migration_identifier, true);
        settings.set(CfSettingItemNames.mobile_number_verified, true);
        settings.set(CfSettingItemNames.city_selected, true);
        settings.set(CfSettingItemNames.settings_city_name, "Bangalore");
        settings.set(CfSettingItemNames.in_app_disclaimer, true);
        settings.set(CfSettingItemNames.default_email, "asha@example.com");
        // Runs after default_email is set, so the stored copy holds that email rather than an
        // empty one.
        CfUtility.storeDemailInSharedPref();
    }

    /** The start from the splash to home, once the configuration answer is kept. */
    private MainActivity startHome(BooleanSupplier configured) {
        open(SplashScreenActivity.class);
        // Opening home before this wait could let it read the settings before the configuration
        // answer is kept, and it would show no alert or upgrade.
        waitUntil(configured);
        System.gc(); // the host's record of the screen on top outlives it
        return open(MainActivity.class, waitForStart());
    }

    /**
     * Takes the most recent alert dialog, asserts that it is showing with exactly this message,
     * and returns it so the caller can press a button; if no alert dialog was shown, the call on
     * null fails the test.
     */
    private static AlertDialog shown(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void serverAlertOffersItsActionOnce() {
        configuration.addProperty("alert", "Log in to see your saved searches");
        configuration.addProperty("alert_action", "login");

        // The alert text is stored under settings_app_alert once the answer is kept; it stays
        // empty until then.
        startHome(() -> !settings.getString(CfSettingItemNames.settings_app_alert).isEmpty());
        shown("Log in to see your saved searches").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent login = waitForStart();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Acting on the alert marks it as seen, which is what limits the offer to once.
        assertTrue(settings.getBoolean(CfSettingItemNames.settings_app_alert_seen));
    }

    @Test
    public void softUpgradeIsOfferedAfterTwelveMinutes() {
        configuration.addProperty("ver", "2");
        configuration.addProperty("msg", "Version 2 is here");
        // The version timestamp is 13 × 60 × 1000 = 780,000 ms in the past, one minute beyond the
        // twelve minutes in the test's name.
        settings.set(CfSettingItemNames.settings_appversion_timestamp, System.currentTimeMillis() - 13 * 60 * 1000L);

        MainActivity home = startHome(() -> settings.getBoolean(CfSettingItemNames.settings_soft_upgrade_app));
        shown("Version 2 is here").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The positive button starts a view intent whose data is the market URL from resources.
        assertEquals(home.getString(R.string.app_market_url), waitForStart().getDataString());
    }

    @Test
    public void forcedUpgradeLeavesOnlyTheStore() {
        configuration.addProperty("force_update", 1);
        // The version list is built with Gson as a JSON array holding 1.
        configuration.add("upgrade_critical_versions", new Gson().toJsonTree(new int[]{1}));
        configuration.addProperty("use_mobile_data", "1");
        configuration.addProperty("msg", "Version 1 is no longer supported");

        MainActivity home = startHome(() -> settings.getBoolean(CfSettingItemNames.settings_force_upgrade_app));
        // The forced upgrade is a plain Dialog with its own layout, not an AlertDialog, so it is
        // read through ShadowDialog and its views are found by id.
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertEquals("Version 1 is no longer supported", ((TextView) upgrade.findViewById(R.id.forceUpdateTextView)).getText().toString());
        upgrade.findViewById(R.id.updateButton).performClick();
        assertEquals(home.getString(R.string.app_market_url), waitForStart().getDataString());

        // Dismissing the dialog must finish home; the wait fails if the screen stays open.
        upgrade.dismiss();
        waitUntil(home::isFinishing);
    }
}
