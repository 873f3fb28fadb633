/*
 * Walks the property type screen that follows the city choice. It submits with each field missing
 * in turn, then picks a suggested locality and checks the results intent and the stored location
 * list. Other tests cover the skip button from the buy variant, which posts a sale lead to the
 * server's userFilters array, and the back press, which does not leave the screen. setUp stores a
 * city name and id first, so the screen starts with a chosen city.
 */
package com.lannevel;

import static com.lannevel.UserSteps.open;
import static com.lannevel.UserSteps.server;
import static com.lannevel.UserSteps.tap;
import static com.lannevel.UserSteps.waitForStart;
import static com.lannevel.UserSteps.waitForToast;
import static com.lannevel.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.lannevel.search.SrpPropertyListActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the city choice: property type, budget and locality, then the results. */
@RunWith(RobolectricTestRunner.class)
public class CfNewPropertyTypeActivityTest {

    private CfSnapSettings settings;

    @Before
    public void setUp() {
        settings = CfSnapSettings.getInstance(LanneVel.getContext());
        settings.set(CfSettingItemNames.settings_city_name, "Bangalore");
        settings.set(CfSettingItemNames.settings_city_id, "70");
    }

    @Test
    public void typeBudgetAndLocalityOpenTheResults() {
        CfNewPropertyTypeActivity screen = open(CfNewPropertyTypeActivity.class);

        // Each submit reports only the first missing field, in the order property type, budget,
        // location, so the toasts here follow that order.
        tap(screen, R.id.submit);
        waitForToast("Please select at least one property type.");
        ((CheckBox) screen.findViewById(R.id.p_type_apartment)).setChecked(true);
        tap(screen, R.id.submit);
        waitForToast("Please select budget.");
        ((Spinner) screen.findViewById(R.id.budget_min_spinner)).setSelection(1);
        // Lets the spinner's selection listener run before the next spinner changes.
        UserSteps.settle();
        ((Spinner) screen.findViewById(R.id.budget_max_spinner)).setSelection(2);
        UserSteps.settle();
        tap(screen, R.id.submit);
        waitForToast("Please let us know preferred location.");

        AutoCompleteTextView locality = screen.findViewById(R.id.search_locality);
        // Typing two letters first and waiting for the adapter to be attached, then a third letter
        // and waiting for a non-empty count, leaves a list of suggestions to pick from.
        locality.setText("Wh");
        waitUntil(() -> locality.getAdapter() != null);
        locality.setText("Whi");
        waitUntil(() -> locality.getAdapter().getCount() > 0);
        // Calls the item listener directly with null views and position 0, which picks the first
        // suggestion without laying out the dropdown.
        locality.getOnItemClickListener().onItemClick(null, null, 0, 0);
        tap(screen, R.id.submit);

        Intent results = waitForStart();
        assertEquals(SrpPropertyListActivity.class.getName(), results.getComponent().getClassName());
        // Without the IS_BUY extra the screen searches rentals.
        assertEquals("rent", results.getStringExtra("buy_rent"));
        assertTrue(results.getStringExtra("newListingsFilterData").contains("\"maxPrice\""));
        // The picked locality is kept in the rent location list.
        assertTrue(settings.getString(CfSettingItemNames.settings_location_list_rent).contains("Whitefield"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void skipFromTheBuyScreenSendsASaleLead() {
        // The array keeps growing across taps, so the size is counted first and the wait looks for
        // a new entry rather than any entry.
        int before = server().array("userFilters").size();
        CfNewPropertyTypeActivity screen = open(CfNewPropertyTypeActivity.class,
                new Intent(LanneVel.getContext(), CfNewPropertyTypeActivity.class).putExtra("IS_BUY", true));
        tap(screen, R.id.skip);
        waitUntil(() -> server().array("userFilters").size() > before);
        JsonArray filters = server().array("userFilters");
        // The last element is the lead the skip just posted.
        assertEquals("sale", filters.get(filters.size() - 1).getAsJsonObject().get("intent_type").getAsString());
    }

    @Test
    public void skipLeavesWithoutResults() {
        CfNewPropertyTypeActivity screen = open(CfNewPropertyTypeActivity.class);
        screen.onBackPressed();
        // The back press leaves the screen open; only the skip finishes it, as the next lines
        // check.
        assertTrue(!screen.isFinishing());
        tap(screen, R.id.skip);
        assertTrue(screen.isFinishing());
    }
}
