/*
 * Drives the refine screen in Robolectric and checks how choices in the right pane show up in the
 * left pane's counts and markers, the quick-filter tags, and the filter session's JSON. The test
 * builds the activity and waits through waitForFilters until the server's filters are bound. It
 * then taps values through choose and reads the chosen state back from getFilterJSON through
 * selected. Each step runs against the same live activity, so every assertion depends on the
 * choices made before it. Each tap is followed by a 50 ms idle so views rebind before they are
 * read.
 */
package com.lannevel.qh.dashboard;

import static com.lannevel.qh.dashboard.QHDashboardActivityTest.idleFor;
import static com.lannevel.qh.dashboard.QHDashboardActivityTest.row;
import static com.lannevel.qh.dashboard.QHDashboardActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lannevel.R;
import com.lannevel.qh.filter.QHDashboardFilterActivity;
import com.lannevel.qh.postadv2.additionaldetail.CustomSpinnerData;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The refine screen's selection rules: values chosen in the right pane, the counts of the left
 * pane, the quick-filter tags and reset.
 */
@RunWith(RobolectricTestRunner.class)
public class QHDashboardFilterActivityTest {

    /**
     * Runs before each test, so the provider exists before any activity is built.
     */
    @Before
    public void setUp() {
        // a device creates the manifest's providers at start (LanneVel.onTerminate reaches Picasso's)
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void selectionRules() {
        // An empty intent is enough; setup() takes the activity through create, start and resume
        // before the filters arrive.
        QHDashboardFilterActivity filter = Robolectric.buildActivity(QHDashboardFilterActivity.class, new Intent()).setup().get();
        // The panes fill only after the filter JSON arrives, so nothing may be read before this
        // returns.
        waitForFilters(filter);
        RecyclerView leftPane = filter.findViewById(R.id.recycler_view);
        // The served filters give three left-pane rows: row 0 is status and row 1 is "listed for".
        assertEquals(3, leftPane.getAdapter().getItemCount());

        // status takes several values, and the left pane marks it while any is chosen
        choose(filter, "Active");
        choose(filter, "Paused");
        // The count of a multi-valued attribute is its number of chosen values: Active plus Paused
        // gives 2.
        assertEquals(2, filter.getFilterHelper().getLeftPaneFilterItems().get(0).count);
        assertEquals(View.VISIBLE, row(leftPane, 0).findViewById(R.id.selected).getVisibility());
        // There is one tag per chosen value, so two values give two tags.
        assertEquals(2, tags(filter).getAdapter().getItemCount());
        // choosing a value again takes it back
        choose(filter, "Active");
        // Only Paused is left after Active is taken back.
        assertEquals(Arrays.asList("Paused"), selected(filter, "status"));

        // "listed for" takes one value: a second choice replaces the first, and it isn't counted
        row(leftPane, 1).findViewById(R.id.layout).performClick();
        // Switching to row 1 rebinds the right pane's list; without the idle, choose would search
        // the status values for "Sale".
        idleFor(50);
        choose(filter, "Sale");
        choose(filter, "Rent");
        // Sale was dropped when Rent was chosen, so one value remains.
        assertEquals(Arrays.asList("Rent"), selected(filter, "adType"));
        // The count stays 0 even with Rent chosen, so the row's marker stays hidden.
        assertEquals(0, filter.getFilterHelper().getLeftPaneFilterItems().get(1).count);
        assertEquals(View.GONE, row(leftPane, 1).findViewById(R.id.selected).getVisibility());

        // cancelling a quick-filter tag takes its value back
        RecyclerView tags = tags(filter);
        // The two tags are Paused from status and Rent from "listed for".
        assertEquals(2, tags.getAdapter().getItemCount());
        // Paused holds tag 0, so its cancel button is the one clicked below.
        assertEquals("Paused", ((TextView) row(tags, 0).findViewById(R.id.title)).getText().toString());
        row(tags, 0).findViewById(R.id.cancel_button).performClick();
        idleFor(50);
        // Status now has no chosen value, and its left-pane marker goes away with it.
        assertEquals(Collections.emptyList(), selected(filter, "status"));
        assertEquals(View.GONE, row(leftPane, 0).findViewById(R.id.selected).getVisibility());

        // reset takes back every choice
        filter.findViewById(R.id.reset_button).performClick();
        idleFor(50);
        // Reset is checked on "listed for", the one attribute still holding a choice.
        assertEquals(Collections.emptyList(), selected(filter, "adType"));
        assertEquals(0, tags(filter).getAdapter().getItemCount());
    }

    /** Waits for the filters of the server to reach the panes. */
    static void waitForFilters(QHDashboardFilterActivity filter) {
        // Polls until the session holds the filter JSON and the right pane's ListView exists,
        // since either may be missing early on.
        waitUntil(() -> filter.getFilterSession().getFilterJSON() != null
                && ((ListView) filter.findViewById(R.id.listView)) != null);
        // The extra idle lets the adapters bind after the data is present.
        idleFor(50);
    }

    /** Taps the value shown as text in the right pane's list. */
    static void choose(QHDashboardFilterActivity filter, String text) {
        // Scans the right pane's current adapter, so the value must belong to the attribute shown
        // at that moment.
        ListView list = filter.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches the first item whose display text equals the text exactly, so case and
            // spacing must agree.
            if (text.equals(((CustomSpinnerData) list.getAdapter().getItem(i)).getDisplayText())) {
                // getView builds a fresh row for the click, and the position is passed as the id
                // as well.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idleFor(50);
                return;
            }
        }
        // A value that is not in the list fails the test here rather than doing nothing.
        throw new AssertionError("no value " + text);
    }

    /** The values of an attribute the filter holds as chosen. */
    static List<String> selected(QHDashboardFilterActivity filter, String identifier) {
        // Values come back in the order of the JSON, not the order they were chosen.
        List<String> out = new ArrayList<>();
        // Walks every attribute; each entry must carry an identifier string and a values array, or
        // Gson fails on it.
        for (JsonElement a : filter.getFilterSession().getFilterJSON().getAsJsonArray("attributes")) {
            if (identifier.equals(a.getAsJsonObject().get("identifier").getAsString())) {
                for (JsonElement v : a.getAsJsonObject().getAsJsonArray("values")) {
                    JsonObject value = v.getAsJsonObject();
                    // Each value must carry a boolean "selected"; the display text of each chosen
                    // value is collected.
                    if (value.get("selected").getAsBoolean()) {
                        out.add(value.get("displayText").getAsString());
                    }
                }
            }
        }
        return out;
    }

    /**
     * The tag list is taken to be child 0 of the quick-filter widget; any other layout makes the
     * casts fail.
     */
    static RecyclerView tags(QHDashboardFilterActivity filter) {
        return (RecyclerView) ((android.view.ViewGroup) filter.findViewById(R.id.quick_filter_widget)).getChildAt(0);
    }
}
