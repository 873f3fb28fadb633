/*
 * Opens MainActivity with view intents for site URLs and checks which screen each URL pattern
 * starts and what it carries. follow builds the intent and opens home; started also waits for the
 * next started intent; target reduces that to a class name; search checks the list class and
 * returns its SearchData extra. setUp stores a city, the accepted disclaimer and a lead email, so
 * home opens without first-start prompts. The unsubscribe test answers a confirm dialog instead
 * and checks the server's deletedAlerts array.
 */
package com.lannevel;

import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.server;
import static com.lannevel.UserSteps.waitForStart;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lannevel.helper.CfUtility;
import com.lannevel.search.SearchData;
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

    /**
     * The path of each link is appended to this prefix.
     */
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
        // setClass sends the view intent explicitly to MainActivity, so routing by URL happens
        // there rather than through intent filters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + path)).setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return open(MainActivity.class, link);
    }

    private static Intent started(String path) {
        follow(path);
        return waitForStart();
    }

    private static String target(String path) {
        return started(path).getComponent().getClassName();
    }

    /** The list a search link opens, and what it searches for. */
    private static SearchData search(String path, Class<?> list) {
        Intent started = started(path);
        assertEquals(list.getName(), started.getComponent().getClassName());
        // The search parameters travel as a parcelable under this exact key, space included.
        return started.getParcelableExtra("search data object");
    }

    @Test
    public void eachKnownLinkOpensItsScreen() {
        assertEquals(FlpActivity.class.getName(), target("/bangalore/property-detail/123456"));
        assertEquals(PovpActivity.class.getName(), target("/green-meadows-whitefield-povp-482913"));
        assertEquals(PostRequirementActivity.class.getName(), target("/post-public-property-requirement"));
        assertEquals(LoginActivity.class.getName(), target("/list-your-property"));
        assertEquals(SrpPropertyListActivity.class.getName(), target("/bangalore/for-sale/whitefield"));
        assertEquals(SrpProjectListActivity.class.getName(), target("/bangalore/projects/whitefield"));
        // Query-string links are routed by their path name, property-search to the property list
        // and project-search to the project list.
        assertEquals(SrpPropertyListActivity.class.getName(), target("/property-search?city=Bangalore&intent=rent"));
        assertEquals(SrpProjectListActivity.class.getName(), target("/project-search?city=Bangalore&intent=buy"));
    }

    @Test
    public void searchLinksCarryTheirCityAndIntent() {
        SearchData villas = search("/cfct-pune-villa-for-rent", SrpPropertyListActivity.class);
        assertEquals("Pune", villas.mSelectedCity);
        assertFalse(villas.isBuy);
        // The villa link sets entry 1 of the property type flags.
        assertTrue(villas.bSelectedPropertyType[1]);
        assertEquals("Mumbai", search("/mumbai-apartments", SrpProjectListActivity.class).mSelectedCity);
        SearchData rentals = search("/apartments-for-rent?city=Bangalore", SrpPropertyListActivity.class);
        assertEquals("Bangalore", rentals.mSelectedCity);
        assertFalse(rentals.isBuy);
        // No city is in this path, and the expected city is the one setUp stored.
        assertEquals("Bangalore", search("/apartments", SrpProjectListActivity.class).mSelectedCity);
        // a listing by its id
        assertEquals("98765", started("/realestate/rent/98765").getStringExtra("deeplinking_id"));
    }

    @Test
    public void searchLinkWithAnEmptyValueOpensTheList() {
        // An empty parameter value at the end of the query does not stop the link from opening the
        // list with its city.
        assertEquals("Pune", search("/apartments-for-sale?city=Pune&virtual_tour=", SrpPropertyListActivity.class).mSelectedCity);
    }

    @Test
    public void unsubscribeLinkRemovesTheAlertOnceConfirmed() {
        // Uses follow without waiting for a start, because this link shows a confirm dialog
        // instead of opening a screen.
        follow("/unsubscribe-alert?alertid=42");

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to unsubscribe alerts?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete is sent after the click, so the test polls until exactly one id has been
        // recorded.
        waitUntil(() -> server().array("deletedAlerts").size() == 1);
        assertEquals("42", server().array("deletedAlerts").get(0).getAsString());
    }
}
