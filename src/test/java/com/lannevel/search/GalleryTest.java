/*
 * Opens the photo galleries reached from the listing page, the project page, the older listing
 * page, a collection's project list and the floor plan viewer, and checks the pages each gallery
 * holds. Each test taps a tile or image, reads the launched Intent, starts the gallery with it and
 * inspects the gallery's ViewPager adapters. Galleries nest a photos pager inside a tab whose
 * pager has the same id. first and find therefore walk a given subtree depth first instead of
 * searching the whole activity. texts gathers the text of every TextView under a view for contains
 * checks.
 */
package com.lannevel.search;

import static com.lannevel.search.SearchTestSupport.nextStarted;
import static com.lannevel.search.SearchTestSupport.start;
import static com.lannevel.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.search.detail.FlpActivity;
import com.lannevel.search.detail.PovpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Predicate;

/** The galleries a listing's pages open: the tabbed one from the listing page, the legacy one from the older page, the plan viewer. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() {
        // The shared preparation from SearchTestSupport, run before each test.
        SearchTestSupport.setUp();
    }

    /** The first view under root (itself included) that matches, depth first. */
    public static View first(View root, Predicate<View> match) {
        // Preorder: a view is tested before its children, so a match at a higher level wins over
        // any descendant.
        if (match.test(root)) {
            return root;
        }
        // The instanceof check is part of the loop condition, so a leaf view skips the loop and
        // yields null. Children are searched in index order, so a match deep under child 0 is
        // returned before child 1 is even tested.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = first(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View root, int id) {
        // Matches on the view's id, so a view without an id (View.NO_ID) never matches a resource
        // id.
        return first(root, v -> v.getId() == id);
    }

    @Test
    public void listingPagePhotoOpensTheGalleryOnItsPhotos() {
        FlpActivity flp = ShortlistTest.openListing("91000000001");
        // Waits for the click listener as well, since the photo tile is present before its tap is
        // wired.
        waitUntil(() -> flp.findViewById(R.id.gallery_first_image) != null && flp.findViewById(R.id.gallery_first_image).hasOnClickListeners());
        flp.findViewById(R.id.gallery_first_image).performClick();

        Intent open = nextStarted(flp);
        assertEquals(ShowGalleryActivity2.class.getName(), open.getComponent().getClassName());
        ShowGalleryActivity2 gallery = start(ShowGalleryActivity2.class, open);
        ViewPager tabs = gallery.findViewById(R.id.viewpager);
        // A single tab: this listing opens a gallery that holds only its photos.
        assertEquals(1, tabs.getAdapter().getCount());
        assertEquals("Gallery", tabs.getAdapter().getPageTitle(0).toString());
        // the gallery tab pages through the listing's two photos
        ViewPager photos = (ViewPager) find(tabs.getChildAt(0), R.id.viewpager);
        assertEquals(2, photos.getAdapter().getCount());
    }

    @Test
    public void projectPageTilesOpenTheirGalleryTabsAndItsPhotosShowOnce() {
        // Green Meadows has a sky view, a master plan and two photos; Lake View Residency none of the first two
        PovpActivity lakeView = start(PovpActivity.class, new Intent(LanneVel.getContext(), PovpActivity.class).putExtra("project_listing", "482914"));
        waitUntil(() -> lakeView.findViewById(R.id.gallery_first_image) != null && lakeView.findViewById(R.id.gallery_first_image).hasOnClickListeners());
        // For a project without a sky view or master plan, both tiles are GONE.
        assertEquals(View.GONE, lakeView.findViewById(R.id.live_in_tour_frame).getVisibility());
        assertEquals(View.GONE, lakeView.findViewById(R.id.master_plan).getVisibility());
        PovpActivity povp = start(PovpActivity.class, new Intent(LanneVel.getContext(), PovpActivity.class).putExtra("project_listing", "482913"));
        waitUntil(() -> povp.findViewById(R.id.gallery_first_image) != null && povp.findViewById(R.id.gallery_first_image).hasOnClickListeners());
        assertEquals("SKY VIEW", ((TextView) povp.findViewById(R.id.live_tour_text)).getText().toString());
        // isShown requires the view and all its ancestors to be visible, so it is a stronger check
        // than each tile's own visibility.
        assertTrue(povp.findViewById(R.id.live_in_tour_frame).isShown() && povp.findViewById(R.id.master_plan).isShown());
        ViewPager sky = galleryOpenedBy(povp, R.id.live_in_tour_image);
        // The title at getCurrentItem shows which tab the tapped tile opens the gallery on.
        assertEquals("Sky View", sky.getAdapter().getPageTitle(sky.getCurrentItem()).toString());
        ViewPager plan = galleryOpenedBy(povp, R.id.master_plan_image);
        assertEquals("Master Plans", plan.getAdapter().getPageTitle(plan.getCurrentItem()).toString());
        // the gallery tab pages through each photo once, and the page's badge counts those beyond the first
        ViewPager gallery = galleryOpenedBy(povp, R.id.gallery_first_image);
        // instantiateItem on the current position hands back the fragment the adapter has for that
        // position, which gives access to the fragment's view.
        Fragment photosTab = (Fragment) gallery.getAdapter().instantiateItem(gallery, gallery.getCurrentItem());
        assertEquals("Gallery", gallery.getAdapter().getPageTitle(gallery.getCurrentItem()).toString());
        assertEquals(2, ((ViewPager) find(photosTab.getView(), R.id.viewpager)).getAdapter().getCount());
        // Two photos, with one beyond the first, give a badge of "+1".
        assertEquals("+1", ((TextView) povp.findViewById(R.id.image_count)).getText().toString());
    }

    /** Taps a tile of a project's page and starts the gallery it opens: its tabs, at the one it opens on. */
    private static ViewPager galleryOpenedBy(PovpActivity povp, int tile) {
        povp.findViewById(tile).performClick();
        // Each call taps a tile and starts a new gallery from the next started intent, so the
        // galleries checked above are separate instances.
        return start(ShowGalleryActivity2.class, nextStarted(povp)).findViewById(R.id.viewpager);
    }

    @Test
    public void legacyListingPageOpensItsPhotosInTheLegacyGallery() {
        // The older page reads the same "property_listing" extra as the newer listing page.
        Intent intent = new Intent(LanneVel.getContext(), SearchPropertyDetailWithContactFlowActivity.class).putExtra("property_listing", "91000000008");
        SearchPropertyDetailWithContactFlowActivity page = start(SearchPropertyDetailWithContactFlowActivity.class, intent);
        View info = page.findViewById(R.id.search_detail_info_id);
        // The image is searched inside the info view only, and the wait ends once it has been
        // added there.
        waitUntil(() -> find(info, R.id.search2_image_id) != null);
        assertTrue(texts(info).contains("Koramangala"));
        // The handler is called directly with a null view; the share text it sends names the
        // bedrooms, the type, the sale intent and the locality.
        page.onShareClicked(null);
        assertTrue(nextStarted(page).getStringExtra(Intent.EXTRA_TEXT).contains("interested in 3 BHK Apartment for sale in Koramangala near Koramangala , Bangalore."));

        page.onClick(find(info, R.id.search2_image_id));
        // The legacy page starts its gallery for a result, so the intent is read from
        // getNextStartedActivityForResult rather than nextStarted.
        Intent open = org.robolectric.Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ShowGalleryActivity.class.getName(), open.getComponent().getClassName());
        ShowGalleryActivity gallery = start(ShowGalleryActivity.class, open);
        ViewPager pager = gallery.findViewById(R.id.pager);
        // The pager has one page for each link in "imagelinkarray", two in this case.
        assertEquals(open.getParcelableArrayListExtra("imagelinkarray").size(), pager.getAdapter().getCount());
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void collectionProjectsModelOpensTheGalleryOnTheProjectsPhotos() {
        // as a home screen collection opens its projects
        Intent intent = new Intent(LanneVel.getContext(), SearchProjectList.class).putExtra("collectionID", "9001")
                .putExtra("isFromCollectionHomeScreen", true);
        SearchProjectList projects = start(SearchProjectList.class, intent);
        ListView list = projects.findViewById(R.id.project_item_list_view);
        // The wait needs a first row and its 3D icon shown, because that icon is visible only for
        // projects with a model.
        waitUntil(() -> list.getChildCount() > 0 && find(list.getChildAt(0), R.id.threeDImageView).getVisibility() == View.VISIBLE);
        // Green Meadows has a 3D model
        find(list.getChildAt(0), R.id.threeDImageView).performClick();
        Intent open = org.robolectric.Shadows.shadowOf(projects).getNextStartedActivityForResult().intent;
        // The gallery receives the project's id under "listing_id".
        assertEquals("482913", open.getStringExtra("listing_id"));
        ShowGalleryActivity gallery = start(ShowGalleryActivity.class, open);
        ViewPager pager = gallery.findViewById(R.id.pager);
        waitUntil(() -> pager.getAdapter() != null);
        // Compares against the first entry of the server's projects, relying on it being the
        // project whose id the intent carried.
        JsonObject project = SearchTestSupport.serverArray("projects").get(0).getAsJsonObject();
        assertEquals(project.getAsJsonObject("gallery").getAsJsonArray("images").size(), pager.getAdapter().getCount());
    }

    @Test
    public void planViewerCountsThePlans() {
        Intent intent = new Intent(LanneVel.getContext(), ShowGalleryFloorPlanActivity.class).putExtra("index", 1)
                .putStringArrayListExtra("urlarray", new ArrayList<>(Arrays.asList("listings/91000000001/1.jpg", "listings/91000000001/2.jpg")));
        ShowGalleryFloorPlanActivity plans = start(ShowGalleryFloorPlanActivity.class, intent);
        ViewPager pager = plans.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The header shows position + 1 over the count: position 1 of 2 is "2/2", and after moving
        // to position 0 it reads "1/2".
        assertEquals("2/2", ((TextView) plans.findViewById(R.id.top_header_text)).getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/2", ((TextView) plans.findViewById(R.id.top_header_text)).getText().toString());
    }

    /**
     * Buttons and EditTexts are TextViews too, so their text is collected as well. Each text is
     * followed by a newline, in depth-first order, so a contains check cannot match a phrase split
     * across two views.
     */
    static String texts(View root) {
        StringBuilder all = new StringBuilder();
        if (root instanceof TextView) {
            all.append(((TextView) root).getText()).append('\n');
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return all.toString();
    }
}
