/*
 * Tests contacting a listing's owner from the listing page and from a result card, the redirect of
 * a broker to the agent app, and sharing a listing by email. Each test writes lead details into
 * the CfSnapSettings singleton, then calls userDetailsGlobal.set so the app reads them again
 * before any screen opens. Activities come from SearchTestSupport.start or
 * ShortlistTest.openListing. Robolectric shadows capture the intents that get started and feed
 * back results. After each test, ShortlistTest.endAppSession closes the session so the next test
 * starts fresh.
 */
package com.lannevel.search;

import static com.lannevel.search.GalleryTest.first;
import static com.lannevel.search.SearchTestSupport.start;
import static com.lannevel.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.CfCheckBox;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.contact.ContactOwnerTest;
import com.lannevel.search.detail.FlpActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Contacting a listing's owner from its page or its result card, the broker redirection and sharing a listing by email. */
@RunWith(RobolectricTestRunner.class)
public class ContactFromDetailTest {

    /**
     * The singleton settings, which tests change before reloading the user details.
     */
    private CfSnapSettings settings;

    @Before
    public void setUp() {
        SearchTestSupport.setUp();
        settings = CfSnapSettings.getInstance(LanneVel.getContext());
    }

    @After
    public void endSession() {
        // Runs after each test so session state does not carry into the next one.
        ShortlistTest.endAppSession();
    }

    @Test
    public void contactWithAnUnverifiedNumberAsksForTheLeadsDetailsFirstThenDialsTheOwner() {
        // Declares telephony on the shadow package manager; both tests that expect a dial intent
        // set it.
        shadowOf(LanneVel.getContext().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        settings.set(CfSettingItemNames.settings_is_lead_mobile_verified, false);
        // Reloads the global user details, so the unverified flag set just above takes effect.
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        FlpActivity flp = ShortlistTest.openListing("91000000001");
        flp.findViewById(R.id.contactTv).performClick();

        // The contact tap starts the lead form for a result instead of dialling.
        ShadowActivity.IntentForResult next = shadowOf(flp).getNextStartedActivityForResult();
        assertEquals(15, next.requestCode);
        assertEquals(ContactInfoActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("91000000001", next.intent.getStringExtra("property_id_key"));
        assertEquals("whitefield", next.intent.getStringExtra("location"));

        // one lead form and code (a mobile of no account), then the call goes through
        ContactInfoActivity form = ContactOwnerTest.leadFormWithCode(next.intent, "9000000006");
        // The form's result code and data are sent back to the listing page as its activity
        // result, which leads on to the call.
        shadowOf(flp).receiveResult(next.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // A one-slot array lets the lambda store the intent it finds, since lambdas can capture
        // only effectively final locals.
        Intent[] chooser = new Intent[1];
        // Waits for a chooser that wraps another intent, skipping any started activity without
        // one.
        waitUntil(() -> (chooser[0] = shadowOf(flp).getNextStartedActivity()) != null && chooser[0].hasExtra(Intent.EXTRA_INTENT));
        // The wrapped intent's data must end with the expected digits.
        assertTrue(((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString().endsWith("8040001000"));
    }

    @Test
    public void contactFromAResultCardAsksForTheLeadsDetailsFirst() {
        settings.set(CfSettingItemNames.settings_is_lead_mobile_verified, false);
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        // Opens the result list for a buy search in one area, with one 30-card page starting at 0.
        Intent intent = new Intent(LanneVel.getContext(), SrpPropertyListActivity.class)
                .putExtra("newListingsFilterData", "{\"cityName\":\"Bangalore\",\"adType\":\"buy\",\"cfAreaIds\":[\"101\"],\"dataSource\":\"CF\","
                        + "\"cfAdStyleCount\":[{\"adStyle\":\"BASE\",\"size\":30,\"from\":0}]}")
                .putExtra("search data object", new SearchData.Builder().isProperty(true).build())
                .putExtra("buy_rent", "buy");
        SrpPropertyListActivity srp = start(SrpPropertyListActivity.class, intent);
        // Waits until the list fragment is attached and at least one listing has loaded, so card 0
        // can be bound.
        waitUntil(() -> srp.fragment instanceof SrpActivityFragment && !srp.listingsResponse.isEmpty());

        // the first card's call icon
        RecyclerView cards = (RecyclerView) first(srp.fragment.getView(), RecyclerView.class::isInstance);
        // Builds and binds the holder for position 0 by hand, with view type 0, so the call icon
        // can be clicked without a layout pass.
        RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, 0);
        cards.getAdapter().bindViewHolder(card, 0);
        card.itemView.findViewById(R.id.callImageView).performClick();

        ShadowActivity.IntentForResult next = shadowOf(srp).getNextStartedActivityForResult();
        assertEquals(ContactInfoActivity.class.getName(), next.intent.getComponent().getClassName());
        // The form receives the id of the first loaded listing, the card that was clicked.
        assertEquals(srp.listingsResponse.get(0).getCfListingId(), next.intent.getStringExtra("property_id_key"));
    }

    @Test
    public void contactWithAVerifiedNumberDialsTheOwner() {
        shadowOf(LanneVel.getContext().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        settings.set(CfSettingItemNames.settings_lead_user_name, "Asha Rao");
        settings.set(CfSettingItemNames.settings_lead_user_email, "asha@example.com");
        settings.set(CfSettingItemNames.settings_lead_user_phone, "9876543210");
        settings.set(CfSettingItemNames.settings_is_lead_mobile_verified, true);
        // Reloads user details so the saved name, email, phone and verified flag are used, which
        // skips the lead form.
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        FlpActivity flp = ShortlistTest.openListing("91000000001");
        flp.findViewById(R.id.contactTv).performClick();

        Intent[] chooser = new Intent[1];
        // Accepts the first activity started, because with a verified number no form comes first.
        waitUntil(() -> (chooser[0] = shadowOf(flp).getNextStartedActivity()) != null);
        // The started intent is a chooser, and the dial intent sits inside it under EXTRA_INTENT.
        Intent dial = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().endsWith("8040001000"));
        // the listing is for sale, and so is the lead the stand-in keeps
        JsonArray filters = SearchTestSupport.serverArray("userFilters");
        // The last userFilters entry is taken as the lead this contact recorded.
        JsonObject lead = filters.get(filters.size() - 1).getAsJsonObject();
        assertEquals("91000000001", lead.get("scope_id").getAsString());
        assertEquals("sale", lead.get("intent_type").getAsString());
    }

    @Test
    public void brokerIsSentToTheAgentApp() {
        AgentRedirectionDialogActivity dialog = start(AgentRedirectionDialogActivity.class,
                AgentRedirectionDialogActivity.getAgentRedirectIntent("Ravi Kumar", "ravi@example.com"));
        // The click is expected to open the agent app's store page and close the dialog.
        dialog.findViewById(R.id.goToAgentApp).performClick();

        // The store intent is read from the application's shadow rather than the dialog's.
        Intent store = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(store);
        // The intent's data must point at the agent app's store page.
        assertEquals("market://details?id=com.lannevel.agent", store.getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void listingIsSharedByEmailOnlyWithTheTermsAccepted() {
        Intent intent = new Intent(LanneVel.getContext(), ShareByEmail.class).putExtra("property_id_key", "91000000001")
                .putExtra("property_name_key", "Green Meadows").putExtra("area", "Whitefield").putExtra("city_name", "Bangalore")
                .putExtra("promotional_url", "https://www.listings.example/91000000001");
        ShareByEmail share = start(ShareByEmail.class, intent);
        ViewGroup form = share.findViewById(R.id.share_by_email_group_ll);
        ((EditText) first(form, EditText.class::isInstance)).setText("friend@example.com");
        share.findViewById(R.id.share_by_email_submit_button).performClick();
        // With the terms box unticked, submitting starts nothing.
        assertEquals(null, shadowOf(share).getNextStartedActivity());

        ((ImageView) first(first(form, CfCheckBox.class::isInstance), ImageView.class::isInstance)).performClick();
        share.findViewById(R.id.share_by_email_submit_button).performClick();
        // The send intent is wrapped in a chooser, like the dial intent above.
        Intent mail = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("friend@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body must carry the property name line and the URL line in this exact form.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Property Name - Green Meadows"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("URL -https://www.listings.example/91000000001"));
        // A successful share also closes the screen.
        assertTrue(share.isFinishing());
    }
}
