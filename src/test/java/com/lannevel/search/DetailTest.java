/*
 * Drives the listing and project detail screens, and the screens they open, through Robolectric,
 * and checks what each shows once its loading has settled. Each test builds an Intent with the
 * extras a caller would put and starts the activity with start. It polls with waitUntil until the
 * expected state appears, then follows a tap through the Intent that nextStarted returns. Some
 * tests change the server arrays or the stored lead settings first, so those changes are made
 * before the screen starts. SearchTestSupport.setUp runs before each test and
 * ShortlistTest.endAppSession runs after it.
 */
package com.lannevel.search;

import static com.lannevel.search.SearchTestSupport.nextStarted;
import static com.lannevel.search.SearchTestSupport.start;
import static com.lannevel.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.adapter.OverviewDeveloprAdapter;
import com.lannevel.parser.nitro.SuperAgentResponse;
import com.lannevel.search.detail.FlpActivity;
import com.lannevel.search.detail.PovpActivity;
import com.lannevel.search.detail.PovpExpressYourInterest;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A listing's and a project's detail pages, each with its tabs, as the server answers them. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() {
        // The shared preparation from SearchTestSupport, run before each test as the other search
        // test classes here also do.
        SearchTestSupport.setUp();
    }

    @After
    public void endSession() {
        // JUnit runs @After methods even when a test fails, so the app session is ended after
        // every test whatever its outcome.
        ShortlistTest.endAppSession();
    }

    /**
     * Returns null instead of throwing when the view is not in the layout yet, so waitUntil
     * conditions written as "value".equals(text(...)) can poll safely before the page is built.
     */
    private static String text(android.app.Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    @Test
    public void listingPageShowsDetailsSimilarListingsAndLocality() {
        // The listing id goes in the "property_listing" extra, the key the listing page reads its
        // listing from.
        Intent intent = new Intent(LanneVel.getContext(), FlpActivity.class);
        intent.putExtra("property_listing", "91000000001");
        FlpActivity flp = start(FlpActivity.class, intent);
        // The page fills its fields only after the listing's answer arrives, so the price is
        // polled first; reading it earlier would see the layout's initial text.
        waitUntil(() -> "\u20B9 75 L".equals(text(flp, R.id.property_price_textview)));
        assertEquals("\u20B9 75 L", text(flp, R.id.property_price_textview));
        assertEquals("Whitefield", text(flp, R.id.locality_textView));
        // the ad slot asked for an ad, got none and stays hidden and empty
        ViewGroup ad = flp.findViewById(R.id.vap_native_ad_root_layout);
        // GONE rather than INVISIBLE: the slot takes no space, and it has no child views because
        // no ad view was added.
        assertEquals(View.GONE, ad.getVisibility());
        assertEquals(0, ad.getChildCount());
        // the other sale listings of Whitefield come first among the similar ones (two are shown)
        ListView similar = flp.findViewById(R.id.similar_property_list);
        // Similar listings are bound later than the main details, so the adapter is null until
        // they arrive and the count is checked only once it is set.
        waitUntil(() -> similar.getAdapter() != null);
        assertEquals(2, similar.getAdapter().getCount());
        // location tab: the locality's rating and its average prices
        waitUntil(() -> "4.1".equals(text(flp, R.id.ratingTextView)) && !"".equals(text(flp, R.id.avg_rent_text)));
        assertEquals("4.1", text(flp, R.id.ratingTextView));
        assertFalse(text(flp, R.id.avg_rent_text).isEmpty());
        assertFalse(text(flp, R.id.avg_sell_price_text).isEmpty());
    }

    @Test
    public void moreSimilarListingsAreSearchedInTheListingsLocality() {
        Intent intent = new Intent(LanneVel.getContext(), FlpActivity.class).putExtra("property_listing", "91000000001");
        FlpActivity flp = start(FlpActivity.class, intent);
        // Waits for both the view and its click listener, because a click performed before the
        // listener is attached would start nothing and nextStarted would have nothing to return.
        waitUntil(() -> flp.findViewById(R.id.view_more_similar_property) != null
                && flp.findViewById(R.id.view_more_similar_property).hasOnClickListeners());
        flp.findViewById(R.id.view_more_similar_property).performClick();
        // "search data object" is the same key the results tests put their SearchData under, so
        // this is exactly what the results screen will read.
        SearchData search = nextStarted(flp).getParcelableExtra("search data object");
        // the listing's locality, Whitefield, as the results screen reads a locality id
        assertEquals("area_101", search.selectedLocationList.get(0).getId());
    }

    @Test
    public void projectPageShowsOverviewListingsAndShares() {
        Intent intent = new Intent(LanneVel.getContext(), PovpActivity.class);
        // A project page takes its id in "project_listing"; the name extra is the one the share
        // text is expected to contain below.
        intent.putExtra("project_listing", "482913");
        intent.putExtra("project_name", "Green Meadows");
        PovpActivity povp = start(PovpActivity.class, intent);
        waitUntil(() -> "Sobha Homes".equals(text(povp, R.id.builder_textView)));
        assertEquals("Sobha Homes", text(povp, R.id.builder_textView));
        assertEquals("Whitefield", text(povp, R.id.project_location));
        // the other projects of the city
        ListView similarProjects = povp.findViewById(R.id.similar_project_list);
        waitUntil(() -> similarProjects.getAdapter() != null);
        assertEquals(2, similarProjects.getAdapter().getCount());
        // buy tab: the project's two flats for sale
        RecyclerView buy = povp.findViewById(R.id.propertiesListView);
        waitUntil(() -> buy.getAdapter() != null);
        // Only a lower bound of two is required, so extra cards in the buy list do not break the
        // check.
        assertTrue(buy.getAdapter().getItemCount() >= 2);

        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(povp);
        // Calls the menu handler directly with a RoboMenuItem that carries only the item id,
        // instead of inflating and tapping the options menu.
        povp.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_share));
        Intent share = nextStarted(povp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Green Meadows"));

        povp.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_join_group));
        Intent join = nextStarted(povp);
        assertNotNull(join);
        // The join action opens OwnersAssociation with the project's id under "project_id_key",
        // the same key the enquiry screen receives later.
        assertEquals(OwnersAssociation.class.getName(), join.getComponent().getClassName());
        assertEquals("482913", join.getStringExtra("project_id_key"));
        // the group's form is drawn, its choices included
        OwnersAssociation group = start(OwnersAssociation.class, join);
        // A width above zero shows that the selector was measured and laid out, not merely
        // inflated.
        waitUntil(() -> group.yesNoSelector.getWidth() > 0);
        assertTrue(group.yesNoSelector.getWidth() > 0);
    }

    @Test
    public void projectPageIsFilledWhenItsMastheadPhotoCannotBeLoaded() {
        // Lake View Residency's masthead photo is on a host that does not answer
        for (com.google.gson.JsonElement p : SearchTestSupport.serverArray("projects")) {
            // Only project 482914's gallery is changed, so other tests' projects keep their
            // photos; the change is made before start so the page reads the altered entry.
            if ("482914".equals(p.getAsJsonObject().get("id").getAsString())) {
                // Gson's parseString is lenient, so the unquoted keys and single-quoted string in
                // this array are accepted.
                p.getAsJsonObject().getAsJsonObject("gallery").add("masthead_image", com.google.gson.JsonParser.parseString(
                        "[{full_path: {path: 'http://127.0.0.1:9/masthead.jpg'}}]"));
            }
        }
        Intent intent = new Intent(LanneVel.getContext(), PovpActivity.class).putExtra("project_listing", "482914");
        PovpActivity povp = start(PovpActivity.class, intent);
        // the page's header names the builder
        waitUntil(() -> "Prestige Estates".equals(text(povp, R.id.locationTextView)));
        assertEquals("Prestige Estates", text(povp, R.id.locationTextView));
    }

    @Test
    public void projectBuilderIsCalledAndTheEnquiryGoesOnToExpressInterest() {
        // Robolectric's package manager is told that the device has telephony before the page
        // starts, for the call button's flow.
        org.robolectric.Shadows.shadowOf(LanneVel.getContext().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_TELEPHONY, true);
        // Set before the page opens, so the stored lead details are already in place when the page
        // and its enquiry read them.
        aVerifiedLeadUser();
        Intent intent = new Intent(LanneVel.getContext(), PovpActivity.class).putExtra("project_listing", "482913");
        PovpActivity povp = start(PovpActivity.class, intent);
        waitUntil(() -> povp.findViewById(R.id.virtualNumberCallView).getVisibility() == View.VISIBLE);

        // the builder's virtual number
        povp.findViewById(R.id.virtualNumberCallView).performClick();
        // The started intent wraps the dial intent in EXTRA_INTENT, as a chooser intent does, so
        // the number is read from the inner intent.
        Intent dial = nextStarted(povp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:08040001111", dial.getDataString());

        // enquire: the lead's number is verified, so the details screen follows the enquiry
        povp.findViewById(R.id.contactTv).performClick();
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals; the stored intent is then reused instead of calling
        // nextStarted a second time.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(povp)) != null);
        assertEquals(PovpExpressYourInterest.class.getName(), next[0].getComponent().getClassName());
        assertEquals("482913", next[0].getStringExtra("project_id_key"));

        PovpExpressYourInterest details = start(PovpExpressYourInterest.class, next[0]);
        GridView types = details.findViewById(R.id.propertyTypeGridView);
        // Selects the first property type; with a null view, position 0 and id 0 are passed to the
        // grid's item click listener.
        types.performItemClick(null, 0, 0);
        details.findViewById(R.id.twoBed).performClick();
        // "50" and "90" are picked as 50L and 90L; 50 lakh is 50 × 100000 = 5000000, the min_inr
        // value checked below.
        pickBudget(details, R.id.budget_min_auto_complete, "50");
        pickBudget(details, R.id.budget_max_auto_complete, "90");
        details.findViewById(R.id.express_interest_done_Tv).performClick();
        // The screen finishes after the details are recorded, so the toast is read only once
        // finishing is true.
        waitUntil(details::isFinishing);
        assertEquals("Your additional details has been recorded", ShadowToast.getTextOfLatestToast());
        // the stand-in keeps the enquiry and then its details, under the enquiry's id
        JsonArray filters = SearchTestSupport.serverArray("userFilters");
        // The entry at index 0 is the enquiry and the one at index 1 is its details; the details
        // carry the enquiry's filterId as their id.
        assertEquals(filters.get(0).getAsJsonObject().get("filterId"), filters.get(1).getAsJsonObject().get("id"));
        assertEquals(5000000, filters.get(1).getAsJsonObject().get("min_inr").getAsLong());
    }

    @Test
    public void sponsoredProjectsEnquiryCarriesItsAdWithoutAnUnknownSv() {
        aVerifiedLeadUser();
        // as the home page's sponsored slot opens it
        Intent intent = new Intent(LanneVel.getContext(), PovpActivity.class).putExtra("project_listing", "482913")
                .putExtra("ad_id", "77").putExtra("from_sponsored", true);
        PovpActivity povp = start(PovpActivity.class, intent);
        waitUntil(() -> povp.findViewById(R.id.virtualNumberCallView).getVisibility() == View.VISIBLE);
        povp.findViewById(R.id.contactTv).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(povp)) != null);
        assertEquals(PovpExpressYourInterest.class.getName(), next[0].getComponent().getClassName());
        // The lead data string is exactly the ad id and the contact source, so no sv parameter may
        // appear in it.
        assertEquals("&ad_id=77&contactsource=sponsered_projects", next[0].getStringExtra("free paid lead data"));
    }

    @Test
    public void aReusedAgentCardCallsItsOwnAgent() {
        // A bare Activity only provides the context and the starter for the adapter's call intent.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<SuperAgentResponse.Datum> agents = new Gson().fromJson("{data: ["
                + "{name: 'Ravi', virtual_number: '08040002221', profile_image_name: 'ravi.jpg'},"
                + "{name: 'Meera', virtual_number: '08040002222', profile_image_name: 'meera.jpg'}]}", SuperAgentResponse.class).getData();
        // Two agents are loaded, in order, so that position 1 is Meera with her own number.
        OverviewDeveloprAdapter adapter = new OverviewDeveloprAdapter(agents, screen);
        // A plain FrameLayout stands as the container the adapter adds its card views to.
        FrameLayout pager = new FrameLayout(screen);
        // the first card leaves the pager and its view comes back as the second card
        View card = (View) adapter.instantiateItem(pager, 0);
        adapter.destroyItem(pager, 0, card);
        // The same view object comes back for position 1 after position 0 was destroyed, so the
        // name check and the call below prove that the reused card was rebound to the second
        // agent.
        assertSame(card, adapter.instantiateItem(pager, 1));
        assertEquals("Meera", ((TextView) card.findViewById(R.id.developer_name)).getText().toString());

        card.findViewById(R.id.callImageView).performClick();
        Intent dial = nextStarted(screen).getParcelableExtra(Intent.EXTRA_INTENT);
        // 08040002222 is Meera's number, not Ravi's, which the reused view showed first; this
        // proves the call listener was rebound too.
        assertEquals("tel:08040002222", dial.getDataString());
    }

    /** A user whose lead details (name, email, mobile verified) are stored, as after a first enquiry. */
    private static void aVerifiedLeadUser() {
        CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.settings_lead_user_name, "Asha Rao");
        settings.set(CfSettingItemNames.settings_lead_user_email, "asha@example.com");
        settings.set(CfSettingItemNames.settings_lead_user_phone, "9876543210");
        settings.set(CfSettingItemNames.settings_is_lead_mobile_verified, true);
        // Runs after the four settings are written, so the global user details are filled from the
        // values just stored.
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
    }

    /** Types the amount and picks its first suggestion (lakhs) from the drop-down. */
    private static void pickBudget(PovpExpressYourInterest screen, int field, String amount) {
        AutoCompleteTextView budget = screen.findViewById(field);
        budget.setText(amount);
        // A fresh ListView holding the field's adapter is the parent handed to the listener, so
        // the listener can read the suggestion at position 0.
        ListView dropDown = new ListView(screen);
        dropDown.setAdapter(budget.getAdapter());
        // The listener is invoked directly, without showing the drop-down popup.
        budget.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
        // Picking the first suggestion turns the typed amount into lakhs, for example "50" into
        // "50L".
        assertEquals(amount + "L", budget.getText().toString());
    }
}
