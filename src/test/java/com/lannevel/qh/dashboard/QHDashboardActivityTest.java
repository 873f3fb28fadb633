/*
 * Drives the owner dashboard against the stub server. Each test seeds ads in the server state with
 * addAd, logs in through the app's own login request, builds the dashboard and waits on the main
 * looper until the screens show the server's answers. Row actions are clicked on view holders
 * found by row(), and each outcome is checked both on screen and in the server's ads and listings
 * arrays. waitUntil is the common wait: it advances the looper in small steps and treats a failing
 * condition as not yet met, so a condition may touch rows that are not bound yet.
 */
package com.lannevel.qh.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannevel.R;
import com.lannevel.WebViewActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.qh.dashboard.manageleads.QHManageLeadsFragment;
import com.lannevel.qh.dashboard.managelisting.QHUserListingFragment;
import com.lannevel.qh.filter.QHDashboardFilterActivity;
import com.lannevel.requests.LoginRequest;
import com.lannevel.responses.LoginResponse;
import com.lannevel.stubserver.State;
import com.lannevel.stubserver.StubServer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The dashboard against the stand-in server: the account card, my listings with their actions and
 * paging, the leads tab, the refine screen and make premium.
 */
@RunWith(RobolectricTestRunner.class)
public class QHDashboardActivityTest {

    /**
     * The first login's account owns the ads seeded under this id, which is why its dashboard
     * lists them.
     */
    static final String OWNER = "5001";

    State state;

    @Before
    public void setUp() {
        state = StubServer.ensureStarted().state();
        // a device creates the manifest's providers at start (LanneVel.onTerminate reaches Picasso's)
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void accountCardShowsTheUserAndTheirListingsByStatus() {
        // Two sale ads, one active and one paused, plus one active rental give the card's counts
        // 1, 1, 1 and 0.
        addAd(OWNER, "2 BHK in Whitefield", "Active", "BASE", "sell");
        addAd(OWNER, "3 BHK in Hebbal", "Paused", "BASE", "sell");
        addAd(OWNER, "1 BHK in HSR", "Active", "BASE", "rent");
        logIn("asha@example.com", "secret12");

        QHDashboardActivity dashboard = Robolectric.buildActivity(QHDashboardActivity.class).setup().get();
        // The card fills in only after the account answer arrives, so the test waits for the name
        // before reading the other fields.
        waitUntil(() -> "Asha Rao".contentEquals(text(dashboard, R.id.tvName)));

        assertEquals("Individual", text(dashboard, R.id.tvType));
        assertEquals("1", text(dashboard, R.id.tvSalesActive));
        assertEquals("1", text(dashboard, R.id.tvSalesPaused));
        assertEquals("1", text(dashboard, R.id.tvRentalActive));
        assertEquals("0", text(dashboard, R.id.tvRentalPaused));
        // an owner gets no leads tab
        assertEquals(2, ((TabLayout) dashboard.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void listingsPageToTheEnd() {
        // Twelve ads with a page size of ten make the list load in two pages.
        for (int i = 1; i <= 12; i++) {
            addAd(OWNER, "Flat " + i, "Active", "BASE", "sell");
        }
        logIn("asha@example.com", "secret12");
        QHDashboardActivity dashboard = Robolectric.buildActivity(QHDashboardActivity.class).setup().get();
        RecyclerView list = listings(dashboard);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        // ten listings and the progress row of the next page
        assertEquals("10 Listings", text(dashboard, R.id.tvListCount));

        // Scrolling to the progress row makes the list fetch the next page; that page holds the
        // last two ads and adds no progress row, which gives 12 items.
        list.smoothScrollToPosition(10);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);

        assertEquals("12 Listings", text(dashboard, R.id.tvListCount));
        assertEquals("Flat 12", title(list, 11));
    }

    @Test
    public void pauseActivateAndDeleteShowTheNewState() {
        JsonObject flat = addAd(OWNER, "2 BHK in Whitefield", "Active", "BASE", "sell");
        addAd(OWNER, "3 BHK in Hebbal", "Active", "BASE", "sell");
        // posted and active, so searches find it
        JsonObject listed = new JsonObject();
        listed.add("id", flat.get("cfId"));
        state.array("listings").add(listed);
        logIn("asha@example.com", "secret12");
        QHDashboardActivity dashboard = Robolectric.buildActivity(QHDashboardActivity.class).setup().get();
        RecyclerView list = listings(dashboard);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals("Active", label(list, 0));

        // One button toggles between pause and activate, and each click changes both the server's
        // status and the ad's search entry.
        row(list, 0).findViewById(R.id.btnActiveContainer).performClick();
        waitUntil(() -> "Paused".equals(label(list, 0)));
        assertEquals("Paused", ad(flat).get("status").getAsString());
        assertEquals("Activate", ((TextView) row(list, 0).findViewById(R.id.textActivePause)).getText().toString());
        // searches no longer find a paused ad
        assertFalse(searchable(flat));

        row(list, 0).findViewById(R.id.btnActiveContainer).performClick();
        waitUntil(() -> "Active".equals(label(list, 0)));
        assertTrue(searchable(flat));

        // Delete removes the ad from the server's ads and from the search area, leaving only the
        // second ad in the list.
        row(list, 0).findViewById(R.id.btnDeleteContainer).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && "3 BHK in Hebbal".equals(title(list, 0)));
        assertEquals(1, state.array("ads").size());
        assertFalse(searchable(flat));
    }

    @Test
    public void anActionTheServerRefusesLeavesTheListingAsItWas() {
        // an owner keeps at most three free ads active
        for (int i = 1; i <= 3; i++) {
            addAd(OWNER, "Active " + i, "Active", "BASE", "sell");
        }
        JsonObject paused = addAd(OWNER, "Paused one", "Paused", "BASE", "sell");
        logIn("asha@example.com", "secret12");
        QHDashboardActivity dashboard = Robolectric.buildActivity(QHDashboardActivity.class).setup().get();
        RecyclerView list = listings(dashboard);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        assertEquals("Paused", label(list, 3));

        // The fourth ad would exceed the limit of three active ads; since nothing on screen
        // changes, the looper is simply advanced 500 ms before checking that the record, the label
        // and the toasts stay unchanged.
        row(list, 3).findViewById(R.id.btnActiveContainer).performClick();
        idleFor(500);

        assertEquals("Paused", ad(paused).get("status").getAsString());
        assertEquals("Paused", label(list, 3));
        assertNull(ShadowToast.getLatestToast());

        // once one of the three is paused, the same action goes through
        row(list, 0).findViewById(R.id.btnActiveContainer).performClick();
        waitUntil(() -> "Paused".equals(label(list, 0)));
        row(list, 3).findViewById(R.id.btnActiveContainer).performClick();
        waitUntil(() -> "Active".equals(label(list, 3)));
        assertEquals("Active", ad(paused).get("status").getAsString());
    }

    @Test
    public void editOpensTheWizardWithTheAdAndReloadsOnReturn() {
        JsonObject flat = addAd(OWNER, "2 BHK in Whitefield", "Active", "BASE", "sell");
        logIn("asha@example.com", "secret12");
        QHDashboardActivity dashboard = Robolectric.buildActivity(QHDashboardActivity.class).setup().get();
        RecyclerView list = listings(dashboard);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);

        row(list, 0).findViewById(R.id.btnEditContainer).performClick();
        Intent edit = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ListYourPropertyActivity.class.getName(), edit.getComponent().getClassName());
        // The wizard gets the ad's cfId, not its adId, under property_id_key.
        assertEquals(flat.get("cfId").getAsString(), edit.getStringExtra("property_id_key"));

        // the wizard saved a new title
        ad(flat).addProperty("title", "2 BHK near the lake");
        // The saved title exists only on the server; a RESULT_OK return makes the dashboard reload
        // it.
        shadowOf(dashboard).receiveResult(edit, Activity.RESULT_OK, null);
        waitUntil(() -> "2 BHK near the lake".equals(title(list, 0)));
    }

    @Test
    public void makePremiumOpensThePaymentPageAndTheListingStaysUnpaid() {
        JsonObject flat = addAd(OWNER, "2 BHK in Whitefield", "Active", "BASE", "sell");
        logIn("asha@example.com", "secret12");
        QHDashboardActivity dashboard = Robolectric.buildActivity(QHDashboardActivity.class).setup().get();
        RecyclerView list = listings(dashboard);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);

        row(list, 0).findViewById(R.id.btnMakePremiumContainer).performClick();
        Intent premium = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), premium.getComponent().getClassName());
        String page = premium.getStringExtra("url");
        // The payment URL names the ad by its adId.
        assertTrue(page, page.contains("makePremium?adId=" + flat.get("adId").getAsString()));

        WebViewActivity payment = Robolectric.buildActivity(WebViewActivity.class, premium).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) payment.findViewById(R.id.cf_webview));
        // The WebView loads the page URL with the stored auth token appended.
        assertEquals(page + CfUtility.retrieveAuthTokenFromSharedPref(), web.getLastLoadedUrl());
        assertEquals("BASE", ad(flat).get("adStyle").getAsString());

        // the page reports a finished payment (a test's own call): the app thanks and reloads,
        // and the listing is still as the server keeps it
        payment.new WebAppInterface(payment).successFlow("");
        // successFlow finishes the page with result 10004, which is then handed back to the
        // dashboard as that page's result so it shows the thank-you dialog.
        assertEquals(10004, shadowOf(payment).getResultCode());
        shadowOf(dashboard).receiveResult(premium, 10004, null);
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Transaction Successfull", shadowOf(thanks).getMessage().toString());
        // Confirming the dialog reloads the list; the premium tag stays hidden and adStyle stays
        // BASE, because the server never marked the ad as paid.
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "2 BHK in Whitefield".equals(title(list, 0)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.image_premium_silver_tag).getVisibility());
        assertEquals("BASE", ad(flat).get("adStyle").getAsString());
    }

    @Test
    public void theSeededAgentSeesTheirLeads() {
        logIn("ravi@example.com", "secret34");
        QHDashboardActivity dashboard = Robolectric.buildActivity(QHDashboardActivity.class).setup().get();
        TabLayout tabs = dashboard.findViewById(R.id.tabs);
        // This account gets three tabs, the third one holding its leads.
        assertEquals(3, tabs.getTabCount());
        // the account card names the same type as the login
        waitUntil(() -> "Broker".contentEquals(text(dashboard, R.id.tvType)));

        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The pager creates the leads fragment's view only after the looper runs.
        idleFor(100);
        RecyclerView leads = fragment(dashboard, QHManageLeadsFragment.class).getView().findViewById(R.id.adList);
        // the two leads of the last year, newest first, and the call-assistance row
        waitUntil(() -> leads.getAdapter() != null && leads.getAdapter().getItemCount() == 3);
        assertEquals("Anita Shah", ((TextView) row(leads, 0).findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("Kiran Das", ((TextView) row(leads, 1).findViewById(R.id.tvUserName)).getText().toString());
        assertNotNull(row(leads, 2).findViewById(R.id.btnCall));
    }

    @Test
    public void refineShowsOnlyTheChosenListings() {
        addAd(OWNER, "Active flat", "Active", "BASE", "sell");
        addAd(OWNER, "Paused flat", "Paused", "BASE", "sell");
        logIn("asha@example.com", "secret12");
        QHDashboardActivity dashboard = Robolectric.buildActivity(QHDashboardActivity.class).setup().get();
        RecyclerView list = listings(dashboard);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        // The refine button lives on the listings fragment and starts the filter screen.
        fragment(dashboard, QHUserListingFragment.class).getView().findViewById(R.id.btnRefineContainer).performClick();
        Intent refine = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(QHDashboardFilterActivity.class.getName(), refine.getComponent().getClassName());
        QHDashboardFilterActivity filter = Robolectric.buildActivity(QHDashboardFilterActivity.class, refine).setup().get();
        QHDashboardFilterActivityTest.waitForFilters(filter);
        QHDashboardFilterActivityTest.choose(filter, "Paused");
        filter.findViewById(R.id.apply_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        // The filter's result intent goes back to the dashboard as if the filter screen had
        // returned, which triggers a filtered reload.
        shadowOf(dashboard).receiveResult(refine, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        waitUntil(() -> "Paused flat".equals(title(list, 0)));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1 Listings", text(dashboard, R.id.tvListCount));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in as the login screen does on success: the app's login call, then its login storage. */
    public static void logIn(String email, String password) {
        // A one-element array holds the answer, because the callback lambda cannot assign a local
        // variable.
        LoginResponse[] answer = new LoginResponse[1];
        new LoginRequest((code, response) -> answer[0] = response).execute(email, password);
        waitUntil(() -> answer[0] != null);
        // Stores the login the same way the login screen does, so later requests carry this
        // account's token.
        CfUtility.storeLoginInfo(answer[0].getLoginApplicationResponse());
    }

    /** An ad as the post area keeps it. */
    JsonObject addAd(String userId, String title, String status, String style, String intent) {
        JsonObject ad = new JsonObject();
        // Two separate ids: adId identifies the ad for ad() and the payment URL, while cfId links
        // it to the search area and the edit wizard.
        ad.addProperty("adId", String.valueOf(state.nextId()));
        ad.addProperty("cfId", String.valueOf(state.nextId()));
        ad.addProperty("userId", userId);
        ad.addProperty("status", status);
        ad.addProperty("adStyle", style);
        ad.addProperty("intent", intent);
        ad.addProperty("title", title);
        ad.addProperty("locality", "Whitefield");
        ad.addProperty("city", "Bangalore");
        ad.addProperty("price", "75 L");
        state.array("ads").add(ad);
        return ad;
    }

    /** The server's record of an ad now (null once deleted). */
    JsonObject ad(JsonObject ad) {
        for (JsonElement e : state.array("ads")) {
            // JsonElement.equals compares values, so the string ids match even though they are
            // different objects.
            if (e.getAsJsonObject().get("adId").equals(ad.get("adId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the search area lists the ad. */
    boolean searchable(JsonObject ad) {
        for (JsonElement e : state.array("listings")) {
            if (e.getAsJsonObject().get("id").equals(ad.get("cfId"))) {
                return true;
            }
        }
        return false;
    }

    static <T extends Fragment> T fragment(QHDashboardActivity dashboard, Class<T> type) {
        // Returns the first attached fragment of the type and fails the test if there is none.
        for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static RecyclerView listings(QHDashboardActivity dashboard) {
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(1);
        idleFor(100);
        return fragment(dashboard, QHUserListingFragment.class).getView().findViewById(R.id.adList);
    }

    static View row(RecyclerView list, int position) {
        // The idle lets pending layout passes bind rows; a row outside the viewport has no holder
        // until the list scrolls to it.
        idleFor(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
            idleFor(50);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String title(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvTitle)).getText().toString();
    }

    static String label(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tvActivePause)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void idleFor(long millis) {
        // Advances the paused main looper's clock by the given time and runs every task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Answers arrive on the main looper: runs it until done, for at most 10 s. A condition that
     * fails (a row not there yet) counts as not done.
     */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!holds(done)) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            // idleFor delivers answers that are already posted, and the sleep gives network
            // threads time to post more.
            idleFor(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            // A condition that throws, such as row() failing its assertion on an unbound row,
            // counts as false instead of ending the wait.
            return condition.getAsBoolean();
        } catch (AssertionError | RuntimeException e) {
            return false;
        }
    }
}
