/*
 * Drives the settings screen, the account screen and the rating prompt after a real login against
 * the test server reached through server(). Each test logs in or seeds settings, opens a screen,
 * acts by tapping, typing or pressing dialog buttons, and then checks the shared CfSnapSettings
 * instance, the server's recorded state or the next started intent. A result from one screen to
 * another is passed by hand with shadowOf(...).receiveResult, because Robolectric does not deliver
 * activity results between built activities on its own.
 */
package com.lannevel;

import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.server;
import static com.lannevel.UserSteps.settle;
import static com.lannevel.UserSteps.tap;
import static com.lannevel.UserSteps.type;
import static com.lannevel.UserSteps.waitForStart;
import static com.lannevel.UserSteps.waitForToast;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannevel.account.AccountSettingActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Settings and account details, the licence text, the rating prompt, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The same CfSnapSettings instance the app reads, so values set here are what the screens see,
     * and what they save is checked here.
     */
    private CfSnapSettings settings;

    @Before
    public void setUp() {
        settings = CfSnapSettings.getInstance(LanneVel.getContext());
        // Seeded before any screen is built, since activities read settings when they are created.
        settings.set(CfSettingItemNames.settings_city_name, "Bangalore");
        settings.set(CfSettingItemNames.in_app_disclaimer, true);
        // the device registered on an earlier start
        settings.set(CfSettingItemNames.settings_device_id, "device-1");
        // storeDemailInSharedPref is called after default_email is set, so it runs with that
        // address already in the settings.
        settings.set(CfSettingItemNames.default_email, "asha@example.com");
        CfUtility.storeDemailInSharedPref();
    }

    /**
     * Logs in through the real login form; the test takes LoginActivity finishing itself as the
     * sign that the server's answer arrived, and waitUntil fails after 10 s if it never does.
     */
    private void logInAsAsha() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username_edit_tv, "asha@example.com");
        type(login, R.id.password_edit_tv, "secret12");
        tap(login, R.id.login_button);
        waitUntil(login::isFinishing);
    }

    @Test
    public void signingOutFromSettingsEndsTheSessionAndRestartsHome() {
        logInAsAsha();
        // The token is read before signing out so the test can later check that the server dropped
        // this session.
        String session = CfUtility.retrieveAuthTokenFromSharedPref();
        MainActivity home = open(MainActivity.class);

        // While signed in, the login control on home starts the settings screen; its intent is
        // kept so the result can be handed back against it.
        tap(home, R.id.login);
        Intent toSettings = waitForStart();
        NewSetting screen = open(NewSetting.class, toSettings);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_out).getVisibility());
        tap(screen, R.id.sign_out);
        // Sign-out finishes the settings screen at once; its result code and intent are copied to
        // home, which is what makes home log out and start a fresh MainActivity.
        assertTrue(screen.isFinishing());
        shadowOf(home).receiveResult(toSettings, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        assertFalse(CfUtility.getLoginStatus(home));
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        // The server drops the session only after its own request completes, so the check polls
        // until the token leaves the sessions object.
        waitUntil(() -> !server().object("sessions").has(session));
    }

    @Test
    public void accountDetailsAreShownAndEdited() {
        logInAsAsha();
        AccountSettingActivity account = open(AccountSettingActivity.class);
        // The email and phone come from the account stored on the server; the phone is shown with
        // its ISD prefix.
        assertEquals("asha@example.com", ((TextView) account.findViewById(R.id.account_setting_email_tv)).getText().toString());
        assertEquals("+91-9876543210", ((TextView) account.findViewById(R.id.account_setting_phonenumber_tv)).getText().toString());

        tap(account, R.id.account_setting_name_tv);
        // The latest AlertDialog is the name editor, because nothing else has opened one since the
        // tap.
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) edit.findViewById(R.id.edit_box_view_layout)).setText("Asha R. Rao");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new name reaches settings only after the server answers, hence the polling.
        waitUntil(() -> "Asha R. Rao".equals(settings.getString(CfSettingItemNames.settings_user_name)));

        tap(account, R.id.account_setting_phonenumber_tv);
        edit = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) edit.findViewById(R.id.phoneNumber_editTv)).setText("12");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Please enter valid\nPhone Number");
        assertEquals("9876543210", settings.getString(CfSettingItemNames.settings_user_phone));

        ((CheckBox) account.findViewById(R.id.account_setting_agent_controll_switch)).setChecked(true);
        // Checked right after the click with no wait, so the box writes the setting synchronously.
        assertTrue(settings.getBoolean(CfSettingItemNames.settings_allow_broker_call));
    }

    @Test
    public void savingThePhoneUnchangedKeepsItVerified() {
        logInAsAsha();
        // The ISD code stored at login, kept to compare once the unchanged number is saved.
        String isd = settings.getString(CfSettingItemNames.settings_isdcode);
        settings.set(CfSettingItemNames.settings_is_mobile_verified, true);
        AccountSettingActivity account = open(AccountSettingActivity.class);
        tap(account, R.id.account_setting_phonenumber_tv);
        // The dialog is confirmed without touching its field.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets any server answer land before the checks; both the ISD code and the verified
        // flag must survive the save.
        settle();
        assertEquals(isd, settings.getString(CfSettingItemNames.settings_isdcode));
        assertTrue(settings.getBoolean(CfSettingItemNames.settings_is_mobile_verified));
    }

    @Test
    public void settingsShowTheLicenceTextAndOpenTheAccount() {
        logInAsAsha();
        NewSetting screen = open(NewSetting.class);

        tap(screen, R.id.terms_and_conditions);
        // The licence dialog can appear after a delay, so the wait needs both a dialog and that it
        // is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView licence = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text);
        assertTrue(licence.getText().toString().startsWith("End User Licence Agreement"));

        tap(screen, R.id.account_settings);
        assertEquals(AccountSettingActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void ratingPromptOpensTheStoreOrWaits() {
        // These static flags make the settings screen show the rating prompt when it opens; the
        // click count is set back to 0 at the end.
        LanneVel.getRatingsDialogAllowed = true;
        LanneVel.shortlistClickCount = 2;
        NewSetting screen = open(NewSetting.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.remind_later_tv).performClick();
        // Remind later stores the time of the tap, so any positive value proves it was saved.
        assertTrue(settings.getLong(CfSettingItemNames.settings_remind_later_timestamp) > 0);

        // Clearing the reminder lets the prompt show again on the next open.
        RatingUtils.resetRemindExpire(LanneVel.getContext());
        screen = open(NewSetting.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_us_button).performClick();
        Intent store = waitForStart();
        // Rate us starts a market intent for the app's own package, marks the app rated and
        // switches the prompt flag off.
        assertEquals("market://details?id=com.lannevel", store.getDataString());
        assertTrue(settings.getBoolean(CfSettingItemNames.settings_app_rated));
        assertFalse(LanneVel.getRatingsDialogAllowed);
        LanneVel.shortlistClickCount = 0;
    }
}
