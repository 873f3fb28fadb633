package com.lannevel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.R;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Before
    public void setUp() {
        // Robolectric creates a manifest provider only when it is first asked for; the app's
        // onTerminate needs Picasso's
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lannevel.com.squareup.picasso");
    }

    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFormOpensPropertyResults() {
        CfSnapSettings.getInstance().set(CfSettingItemNames.settings_city_name, "Bangalore");
        CfSnapSettings.getInstance().set(CfSettingItemNames.settings_city_id, "70");
        SearchFilterActivity form = Robolectric.buildActivity(SearchFilterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.search_button).performClick();
        Intent results = shadowOf(form).getNextStartedActivity();
        assertNotNull(results);
        assertEquals(SrpPropertyListActivity.class.getName(), results.getComponent().getClassName());
        SrpPropertyListActivity srp = Robolectric.buildActivity(SrpPropertyListActivity.class, results).setup().get();
        waitUntil(() -> srp.findViewById(R.id.srp_new_listings_rv) != null
                && ((RecyclerView) srp.findViewById(R.id.srp_new_listings_rv)).getAdapter().getItemCount() > 0);
        RecyclerView list = srp.findViewById(R.id.srp_new_listings_rv);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
