package com.lannevel;

import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.server;
import static com.lannevel.UserSteps.waitForStart;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lannevel.helper.CfUtility;
import com.lannevel.search.SrpProjectListActivity;
import com.lannevel.search.SrpPropertyListActivity;
import com.lannevel.search.detail.FlpActivity;
import com.lannevel.search.detail.PovpActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.views.post.PostRequirementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Links that open the app (a push, the web) reach the screen each URL pattern names. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    private static final String SITE = "https://www.lannevel.com";

    @Before
    public void setUp() {
        CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.settings_city_name, "Bangalore");
        settings.set(CfSettingItemNames.in_app_disclaimer, true);
        settings.set(CfSettingItemNames.default_email, "asha@example.com");
        CfUtility.storeDemailInSharedPref();
    }

    private static MainActivity follow(String path) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + path)).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return open(MainActivity.class, link);
    }

    private static String target(String path) {
        follow(path);
        return waitForStart().getComponent().getClassName();
    }

    @Test
    public void eachKnownLinkOpensItsScreen() {
        assertEquals(FlpActivity.class.getName(), target("/bangalore/property-detail/123456"));
        assertEquals(PovpActivity.class.getName(), target("/green-meadows-whitefield-povp-482913"));
        assertEquals(PostRequirementActivity.class.getName(), target("/post-public-property-requirement"));
        assertEquals(LoginActivity.class.getName(), target("/list-your-property"));
        assertEquals(SrpPropertyListActivity.class.getName(), target("/bangalore/for-sale/whitefield"));
        assertEquals(SrpProjectListActivity.class.getName(), target("/bangalore/projects/whitefield"));
        assertEquals(SrpPropertyListActivity.class.getName(), target("/property-search?city=Bangalore&intent=rent"));
        assertEquals(SrpProjectListActivity.class.getName(), target("/project-search?city=Bangalore&intent=buy"));
    }

    @Test
    public void unsubscribeLinkRemovesTheAlertOnceConfirmed() {
        follow("/unsubscribe-alert?alertid=42");

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to unsubscribe alerts?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> server().array("deletedAlerts").size() == 1);
        assertEquals("42", server().array("deletedAlerts").get(0).getAsString());
    }
}
