package com.lannevel.search;

import static com.lannevel.search.SearchTestSupport.nextStarted;
import static com.lannevel.search.SearchTestSupport.serverArray;
import static com.lannevel.search.SearchTestSupport.start;
import static com.lannevel.search.SearchTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search jobs from the user's side: the form, project results, the map and the pickers. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() {
        SearchTestSupport.setUp();
    }

    @Test
    public void searchFormSavesTheSearchAndOpensPropertyResults() throws Exception {
        int saved = serverArray("browseActivity").size();
        SearchFilterActivity form = Robolectric.buildActivity(SearchFilterActivity.class).setup().get();
        form.findViewById(R.id.search_button).performClick();
        Intent results = nextStarted(form);
        assertEquals(SrpPropertyListActivity.class.getName(), results.getComponent().getClassName());
        JSONObject filter = new JSONObject(results.getStringExtra("newListingsFilterData"));
        assertEquals("Bangalore", filter.getString("cityName"));
        waitUntil(() -> serverArray("browseActivity").size() > saved);
        assertEquals("Bangalore", serverArray("browseActivity").get(saved).getAsJsonObject().get("city_name").getAsString());

        SrpPropertyListActivity srp = start(SrpPropertyListActivity.class, results);
        RecyclerView list = srp.findViewById(R.id.srp_new_listings_rv);
        waitUntil(() -> srp.listingsResponse.size() > 0 && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
