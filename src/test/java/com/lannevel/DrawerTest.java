/*
 * Opens home and taps drawer entries, checking the intent each one starts; the share, rate and
 * call entries are checked by action or data instead of class. The call entry depends on telephony
 * being reported before home opens. The dashboard and post-property tests go through a real
 * LoginActivity: logInAsRavi opens it with the intent the caller started, logs in, then hands the
 * login's result code back to the caller so its result handling runs and starts the next screen.
 * setUp stores a city, the accepted disclaimer, a device id and a lead email.
 */
package com.lannevel;

import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.tap;
import static com.lannevel.UserSteps.type;
import static com.lannevel.UserSteps.waitForStart;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.lannevel.helper.CfUtility;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.qh.dashboard.QHDashboardActivity;
import com.lannevel.search.NewShortListActivity;
import com.lannevel.search.SearchFilterActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.views.post.PostRequirementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer's entries on the home screen, each opening its screen; the dashboard behind login; calls only on a phone. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Set by each test before choose or screen is used; both tap on it.
     */
    private MainActivity home;

    @Before
    public void setUp() {
        CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.settings_city_name, "Bangalore");
        settings.set(CfSettingItemNames.in_app_disclaimer, true);
        // the device registered on an earlier start
        settings.set(CfSettingItemNames.settings_device_id, "device-1");
        settings.set(CfSettingItemNames.default_email, "asha@example.com");
        CfUtility.storeDemailInSharedPref();
    }

    private Intent choose(int entry) {
        // Each call takes the next started intent, so entries must be chosen one at a time in the
        // order their starts are expected.
        tap(home, entry);
        return waitForStart();
    }

    /** Ravi logs in on the login screen opened by toLogin, and its result goes back to caller. */
    private void logInAsRavi(Activity caller, Intent toLogin) {
        // Robolectric does not start the login activity from the caller's intent, so the test
        // opens it by hand with that same intent.
        LoginActivity login = open(LoginActivity.class, toLogin);
        type(login, R.id.username_edit_tv, "ravi@example.com");
        type(login, R.id.password_edit_tv, "secret34");
        tap(login, R.id.login_button);
        waitUntil(login::isFinishing);
        // Passes the login's result code back to the caller against the intent that started the
        // login, which is what lets the caller continue.
        shadowOf(caller).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
    }

    private String screen(int entry) {
        return choose(entry).getComponent().getClassName();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // a phone: it can place calls
        Context app = RuntimeEnvironment.getApplication();
        // The feature and phone type are set before home opens; the dashboard test opens home
        // without them and finds the call entry disabled.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        home = open(MainActivity.class);

        assertEquals(PostRequirementActivity.class.getName(), screen(R.id.posting_my_requirement));
        assertEquals(ListYourPropertyActivity.class.getName(), screen(R.id.posting_a_property));
        assertEquals(NewShortListActivity.class.getName(), screen(R.id.shortlist));
        assertEquals(SearchFilterActivity.class.getName(), screen(R.id.search));
        assertEquals(NewSetting.class.getName(), screen(R.id.setting));
        assertEquals(Intent.ACTION_SEND, choose(R.id.share).getAction());
        assertEquals(home.getString(R.string.app_market_url), choose(R.id.rate).getDataString());
        // The call entry starts an intent that carries the dial intent as its EXTRA_INTENT
        // parcelable.
        Intent call = choose(R.id.callus).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:080 0000 0000", call.getDataString());
    }

    @Test
    public void dashboardAsksForLoginThenOpens() {
        home = open(MainActivity.class);
        // a tablet without telephony: no call entry
        assertFalse(home.findViewById(R.id.callus).isEnabled());
        tap(home, R.id.managing_my_post);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the prompt starts the login screen rather than the dashboard.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent toLogin = waitForStart();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        logInAsRavi(home, toLogin);
        // Only after the login result comes back does home start the dashboard.
        assertEquals(QHDashboardActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void loginFromPostPropertyReturnsToPostProperty() {
        ListYourPropertyActivity post = open(ListYourPropertyActivity.class);
        tap(post, R.id.login);
        Intent toLogin = waitForStart(LoginActivity.class);
        // The post-property screen stays open while the login runs, so it is there to receive the
        // result.
        assertFalse(post.isFinishing());

        logInAsRavi(post, toLogin);
        // After login, post property is started again.
        waitForStart(ListYourPropertyActivity.class);
    }
}
