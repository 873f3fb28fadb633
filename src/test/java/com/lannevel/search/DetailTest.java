package com.lannevel.search;

import static com.lannevel.search.SearchTestSupport.nextStarted;
import static com.lannevel.search.SearchTestSupport.start;
import static com.lannevel.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.search.detail.FlpActivity;
import com.lannevel.search.detail.PovpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A listing's and a project's detail pages, each with its tabs, as the server answers them. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() {
        SearchTestSupport.setUp();
    }

    private static String text(android.app.Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    @Test
    public void listingPageShowsDetailsSimilarListingsAndLocality() {
        Intent intent = new Intent(LanneVel.getContext(), FlpActivity.class);
        intent.putExtra("property_listing", "9100001");
        FlpActivity flp = start(FlpActivity.class, intent);
        waitUntil(() -> "\u20B9 75 L".equals(text(flp, R.id.property_price_textview)));
        assertEquals("\u20B9 75 L", text(flp, R.id.property_price_textview));
        assertEquals("Whitefield", text(flp, R.id.locality_textView));
        // the other sale listings of Whitefield come first among the similar ones (two are shown)
        ListView similar = flp.findViewById(R.id.similar_property_list);
        waitUntil(() -> similar.getAdapter() != null);
        assertEquals(2, similar.getAdapter().getCount());
        // location tab: the locality's rating
        waitUntil(() -> "4.1".equals(text(flp, R.id.ratingTextView)));
        assertEquals("4.1", text(flp, R.id.ratingTextView));
    }

    @Test
    public void projectPageShowsOverviewListingsAndShares() {
        Intent intent = new Intent(LanneVel.getContext(), PovpActivity.class);
        intent.putExtra("project_listing", "482913");
        intent.putExtra("project_name", "Green Meadows");
        PovpActivity povp = start(PovpActivity.class, intent);
        waitUntil(() -> "Sobha Homes".equals(text(povp, R.id.builder_textView)));
        assertEquals("Sobha Homes", text(povp, R.id.builder_textView));
        assertEquals("Whitefield", text(povp, R.id.project_location));
        // buy tab: the project's two flats for sale
        RecyclerView buy = povp.findViewById(R.id.propertiesListView);
        waitUntil(() -> buy.getAdapter() != null);
        assertTrue(buy.getAdapter().getItemCount() >= 2);

        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(povp);
        povp.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_share));
        Intent share = nextStarted(povp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Green Meadows"));

        povp.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_join_group));
        Intent join = nextStarted(povp);
        assertNotNull(join);
        assertEquals(OwnersAssociation.class.getName(), join.getComponent().getClassName());
        assertEquals("482913", join.getStringExtra("project_id_key"));
    }
}
