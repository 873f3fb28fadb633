package com.lannevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannevel.launch.Launch;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Provider;
import java.security.Security;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Settings go to the encrypted store (over the keystore stand-in) and a new store on the same file reads them back. */
    @Test
    public void settingsAreKeptEncrypted() throws Exception {
        CfSnapSettings.getInstance(app).set(CfSettingItemNames.settings_city_name, "Pune");
        assertFalse(app.getSharedPreferences(CfSnapSettings.SHAREDPREF_NAME, 0).getAll().toString().contains("Pune"));
        String stored = EncryptedSharedPreferences.create(CfSnapSettings.SHAREDPREF_NAME, MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), app,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
                .getString(CfSettingItemNames.settings_city_name.toString(), null);
        assertEquals("Pune", stored);
    }

    /** A store that could not be opened (the keystore was missing then) is opened by the next call, and settings are kept. */
    @Test
    public void settingsAreKeptOnceTheStoreCanBeOpened() {
        Provider keystore = Security.getProvider("AndroidKeyStore");
        Security.removeProvider("AndroidKeyStore");
        ReflectionHelpers.setStaticField(CfSnapSettings.class, "instance", null);
        CfSnapSettings.CFPreference = null;
        try {
            CfSnapSettings.getInstance(app);
        } finally {
            Security.addProvider(keystore);
        }
        CfSnapSettings.getInstance(app).set(CfSettingItemNames.settings_city_name, "Pune");
        assertEquals("Pune", CfSnapSettings.getInstance(app).getString(CfSettingItemNames.settings_city_name));
    }

    /** A second start (number verified, city chosen) goes from the splash straight to the home page of that city. */
    @Test
    public void secondStartOpensTheHomePage() throws Exception {
        MainActivity home = openHome(secondStart());
        assertTrue(Launch.isHome(home));
        assertEquals("Pune", ((TextView) home.findViewById(R.id.citySelectedTextView)).getText().toString());
        assertEquals("72", CfSnapSettings.getInstance(app).getString(CfSettingItemNames.settings_city_id));
    }

    /** A configuration answer that marks this version critical makes the home page show the forced upgrade dialog. */
    @Test
    public void forcedUpgradeShowsTheUpgradeDialog() throws Exception {
        JsonObject config = StubServer.ensureStarted().state().object("configuration").getAsJsonObject("android");
        config.addProperty("force_update", 1);
        JsonArray critical = new JsonArray();
        critical.add(1);
        config.add("upgrade_critical_versions", critical);
        config.addProperty("use_mobile_data", "1");
        config.addProperty("msg", "Version 1 is no longer supported.");
        SplashScreenActivity splash = secondStart();
        CfSnapSettings settings = CfSnapSettings.getInstance(app);
        for (int i = 0; i < 100 && !settings.getBoolean(CfSettingItemNames.settings_force_upgrade_app); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        openHome(splash);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 1 is no longer supported.", ((TextView) dialog.findViewById(R.id.forceUpdateTextView)).getText().toString());
    }

    /** The splash, with what a first start stores (number verified, the city list, the city chosen). */
    private SplashScreenActivity secondStart() {
        CfSnapSettings settings = CfSnapSettings.getInstance(app);
        settings.set(CfSettingItemNames.post_migration_identifier, true);
        settings.set(CfSettingItemNames.mobile_number_verified, true);
        settings.set(CfSettingItemNames.city_selected, true);
        settings.set(CfSettingItemNames.settings_city_name, "Pune");
        settings.set(CfSettingItemNames.cf_city_list,
                "{\"CitySuggestApplicationResponse\":{\"data\":{\"cities\":[{\"cityName\":\"Pune\",\"cityId\":\"72\"}]}}}");
        return Robolectric.setupActivity(SplashScreenActivity.class);
    }

    /** Follows the splash to the screen it opens, which must be MainActivity, and lets it settle. */
    private MainActivity openHome(SplashScreenActivity splash) throws Exception {
        Intent next = Launch.waitForNextScreen(app, splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNull(Launch.waitForNextScreen(app, home));
        return home;
    }
}
