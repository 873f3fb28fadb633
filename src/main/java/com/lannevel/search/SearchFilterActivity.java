/*
 * Hosts the search form fragment on a full-screen page with its own header, a back control, a
 * search button and a reset button. onCreate builds one argument bundle from the launching
 * intent's extras (deep link, results-page filter, search data object), hands it to a new
 * SearchFormFragment and wires the clicks. Search asks that fragment for the form as JSON and
 * passes the JSON to whatever fragment now fills the container. Reset either clears the stored buy
 * or rent filter settings or trims a passed-in search data object to its buy and property flags,
 * then re-renders the same fragment from the shared bundle. Screen ids and events go to analytics
 * on create, resume and reset.
 */
package com.lannevel.search;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.logging.Logger;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * An activity hosting the SearchForm fragment, with search and reset controls.
 */
public class SearchFilterActivity extends AppCompatActivity {
    /**
     * Analytics custom dimensions; onCreate refills it with exactly one entry, which is the stored
     * city name or "not available" when that setting is null or empty.
     */
    public List<String> custom_dimensions = new ArrayList<>();
    /**
     * Set in onResume: the fixed search filter screen id, and the caller's "parent screen" extra,
     * which is 0 when absent.
     */
    private int screenId, prevScreenId;
    /**
     * Argument bundle shared by onCreate, onResetClick and buyRentSateChanged; the fragment is
     * re-armed with this same object, so edits made here reach the next render.
     */
    private Bundle bundle;
    private TextView headerText;
    private SearchFormFragment filterViewFragment;
    private ImageView resetButton;
    private ActionBar actionBar;
    /**
     * True when launched with "srp filter"; the header then shows a result count, and hideBuyRent
     * is set on the fragment.
     */
    private boolean isSRPFilter = false;
    /**
     * Full-turn spin for the reset icon. It is built at the end of onCreate, before any click can
     * use it.
     */
    private RotateAnimation rotateAnimation;
    /**
     * True when the intent has the "search data object" key, even if its value is null;
     * onResetClick checks the value separately.
     */
    boolean hasSearchDataObject;
    /**
     * Must run after setContentView and after resetButton is found, since both listeners attach to
     * views in the inflated layout.
     */
    private void clicklistners() {
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form is read from filterViewFragment, but the result goes to the fragment
                // currently in the container, cast to BaseSearchFormFragment, so whatever occupies
                // that container must extend it.
                JSONObject jsonObject = filterViewFragment.onSubmitButtonClicked();
                BaseSearchFormFragment fragment = (BaseSearchFormFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_for_filter);
                fragment.searchButtonClicked(jsonObject);
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin is only visual; the reset runs at once without waiting for the
                // animation.
                resetButton.startAnimation(rotateAnimation);
                onResetClick();
            }
        });

    }
    /**
     * When the search data flag is set and the extra is non-null, the bundle's object is replaced
     * by a trimmed copy and stored settings are left alone. When neither is present, the stored
     * buy or rent filters and sort options are cleared. In every case the fragment is re-rendered
     * and a reset event is reported.
     */
    private void onResetClick() {
        SearchData searchData = new SearchData.Builder().build();
        Boolean hasSearchDataObject2 = getIntent().getParcelableExtra("search data object") != null;
        if (hasSearchDataObject && hasSearchDataObject2) {
            searchData = getIntent().getParcelableExtra("search data object");
            // Only isBuy and isProperty survive the reset; every other field takes the Builder's
            // defaults.
            SearchData searchDataCopy = new SearchData.Builder().isBuy(searchData.isBuy).isProperty(searchData.isProperty).build();
            bundle.putParcelable("search data object", searchDataCopy);
        }

        // Type 1 picks the branch reported as "rent". Without both search data checks passing,
        // type comes from the stored rent_selected setting, where buyRentSateChanged writes 1 for
        // rent. With both passing, type is 1 exactly when searchData.isBuy is true, else 0.
        int type = 0;
        if (!(hasSearchDataObject && hasSearchDataObject2)) {
            type = CfSnapSettings.getInstance(LanneVel.getContext()).getInt(CfSettingItemNames.settings_search_rent_selected);//rent_selected
        } else if (searchData.isBuy) {
            type = 1;
        }
        CfSnapSettings setting = CfSnapSettings.getInstance(LanneVel.getContext());
        // Settings are written only when neither the flag nor the extra exists, so a search
        // started from a passed-in object keeps the saved filters.
        if (!this.hasSearchDataObject && !hasSearchDataObject2) {
            setting.set(CfSettingItemNames.settings_sort_options, "");
        }
        String intent;
        if (1 == type) {
            if (!this.hasSearchDataObject && !hasSearchDataObject2) {
                //Rent
                setting.set(CfSettingItemNames.search_rent_parking, false);
                setting.set(CfSettingItemNames.search_rent_amenities, "");
                setting.set(CfSettingItemNames.search_rent_showonly, "");
                setting.set(CfSettingItemNames.settings_search_postedby_type_rent, "");
                setting.set(CfSettingItemNames.search_rent_bachelorsallowed, false);
                setting.set(CfSettingItemNames.search_rent_bathrooms, "");
                setting.set(CfSettingItemNames.search_selected_advance_filter_count_rent, 0);
                setting.set(CfSettingItemNames.settings_search_area_rentMin, 0);
                setting.set(CfSettingItemNames.settings_search_area_rentMax, 0);
                setting.set(CfSettingItemNames.settings_search_minRent, "");
                setting.set(CfSettingItemNames.settings_search_maxRent, "");
                // Stored as comma-separated booleans, all false: eleven entries here and five for
                // bhk below.
                setting.set(CfSettingItemNames.settings_search_property_type_rent_full, "false, false, false, false, false, false, false, false, false, false, false");//propertyrent
                setting.set(CfSettingItemNames.settings_search_bhk_type_rent, "false, false, false, false, false");//bhkrent
                setting.set(CfSettingItemNames.settings_location_list_rent, "");//localityrent
                setting.set(CfSettingItemNames.search_rent_furnishing_state, "");//furnishingrent
            }
            intent = "rent";
        } else {
            // The label reads the project flag before it is reset to 0 further down, so a project
            // search still reports "project".
            intent = CfSnapSettings.getInstance(LanneVel.getContext()).getInt(CfSettingItemNames.settings_search_project_selected) == 1 ? "project" : "buy";//Project
            if (!this.hasSearchDataObject && !hasSearchDataObject2) {
                setting.set(CfSettingItemNames.search_buy_parking, false);
                setting.set(CfSettingItemNames.search_buy_amenities, "");
                setting.set(CfSettingItemNames.search_buy_showonly, "");
                setting.set(CfSettingItemNames.settings_search_postedby_type, "");
                setting.set(CfSettingItemNames.search_buy_bathrooms, "");
                setting.set(CfSettingItemNames.search_buy_possessiondate, "");
                setting.set(CfSettingItemNames.search_buy_possessionfrom, "");
                setting.set(CfSettingItemNames.search_buy_propertyage, "");
                setting.set(CfSettingItemNames.search_selected_advance_filter_count, 0);
                setting.set(CfSettingItemNames.settings_search_areaMin, 0);
                setting.set(CfSettingItemNames.settings_search_areaMax, 0);
                setting.set(CfSettingItemNames.settings_search_minBuy, "");
                setting.set(CfSettingItemNames.settings_search_maxBuy, "");
                // Property types get eleven false entries, project types ten and bhk five.
                setting.set(CfSettingItemNames.settings_search_property_type_full, "false, false, false, false, false, false, false, false, false, false, false");//property
                setting.set(CfSettingItemNames.settings_search_project_type_full, "false, false, false, false, false, false, false, false, false, false");//project
                setting.set(CfSettingItemNames.settings_search_bhk_type, "false, false, false, false, false");//bhk
                setting.set(CfSettingItemNames.settings_location_list, "");//locality
                setting.set(CfSettingItemNames.settings_search_property_status, "");//projectstatus
            }
        }
        if (!this.hasSearchDataObject && !hasSearchDataObject2) {
            // Cleared only after the intent label above has read it.
            setting.set(CfSettingItemNames.settings_search_project_selected, 0);//Project selection
        }
        // Passes the fragment's current buy/rent choice, or false when there is no fragment, so
        // rent_selected keeps matching the screen. buyRentSateChanged then re-renders from the
        // bundle.
        buyRentSateChanged(filterViewFragment != null ? filterViewFragment.isRent() : false);// restore Buy/Rent State
        HashMap<String, String> eventAttributes = new HashMap<>();
        eventAttributes.put("intent", intent);
        AnalyticsUtils.reportToAnalytics(AnalyticsConstants.GLOBAL_SEARCH_FORM_RESET_EVENT, eventAttributes, 0, 0);

        reportGAEvent(AnalyticsConstants.getSearchAction(), "cf_search_form_reset");
    }
    /**
     * Stores 1 for rent and 0 for buy unless a search data object came in, then re-applies the
     * shared bundle and redraws the form. For example, isRent true with no object stores 1.
     */
    public void buyRentSateChanged(boolean isRent) {
        if (!hasSearchDataObject) {
            CfSnapSettings setting = CfSnapSettings.getInstance(LanneVel.getContext());
            int i = isRent ? 1 : 0;
            setting.set(CfSettingItemNames.settings_search_rent_selected, i);
        }
        if (filterViewFragment != null) {
            filterViewFragment.setArguments(bundle);
            filterViewFragment.renderFragmentView();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the closing transition replaces the default one.
        this.overridePendingTransition(R.anim.no_anim, R.anim.right_in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shifts the global screen pair before this activity claims currentScreen; onResume
        // repeats the shift only if the id differs.
        LanneVel.prevScreen= LanneVel.currentScreen;
        LanneVel.currentScreen=AnalyticsUtils.getScreenIdFromClassName(getClass().getCanonicalName());
        String cityname = CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_name);
        custom_dimensions.clear();
        if(cityname != null && !cityname.equals("")){
         custom_dimensions.add(cityname);
     } else {
     custom_dimensions.add("not available");
     }
        setContentView(R.layout.activity_search_filter);
         actionBar = getSupportActionBar();
        // The layout supplies its own header, so the system action bar is hidden.
        actionBar.hide();
        findViewById(R.id.navigationMenuBurgerImageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        resetButton = findViewById(R.id.resetButton);

        bundle = new Bundle();
        // Base arguments always sent: "kill activity" true, "source" "header", and "is map" copied
        // from the intent, false by default.
        bundle.putBoolean("kill activity", true);
        bundle.putString("source", "header");
        bundle.putBoolean("is map", getIntent().getBooleanExtra("is map", false));

        //Check for Deep linking
        if (getIntent().getBooleanExtra("deep linking", false)) {
            Logger.i("Test City"," "+getIntent().getStringExtra("deeplink city"));
            bundle.putBoolean("deep linking", true);
            bundle.putString("deeplink city", getIntent().getStringExtra("deeplink city"));
        }

        if (getIntent().getBooleanExtra("srp filter", false)) {
            isSRPFilter = true;
            bundle.putBoolean("srp filter", true);
            // Both flags default to true when the launching intent omits them.
            bundle.putBoolean("is property", getIntent().getBooleanExtra("is property", true));
            bundle.putBoolean("is buy", getIntent().getBooleanExtra("is buy", true));
        }

        if (getIntent().hasExtra("search data object")) {
            hasSearchDataObject = true;
            // The extra is forwarded as given; onResetClick may later swap it for a trimmed copy.
            bundle.putParcelable("search data object", getIntent().getParcelableExtra("search data object"));
        }


        filterViewFragment = new SearchFormFragment();
        filterViewFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace puts this fragment into the container that the search button later reads through
        // findFragmentById.
        fragmentTransaction.replace(R.id.fragment_container_for_filter, filterViewFragment);
        fragmentTransaction.commit();
        clicklistners();
        headerText = findViewById(R.id.top_header_text);
        if (isSRPFilter) {
            if (filterViewFragment != null) {
                filterViewFragment.hideBuyRent = true;
            }
            // The count comes from the intent and is 0 if absent. A count of 1 or less reads "N
            // result", so 0 gives "0 result"; more reads, for example, "12 results".
            int resultCount = getIntent().getIntExtra("srp result count", 0);
            if (resultCount > 1) {
                headerText.setText(resultCount + " results");
            } else {
                headerText.setText(resultCount + " result");
            }
        } else {
            headerText.setText("Search");
        }

        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // When the current screen id differs from this screen's id, this screen becomes current
        // and the old one moves to prevScreen.
        int screenId = AnalyticsUtils.getScreenIdFromClassName(getClass().getCanonicalName());
        if (LanneVel.currentScreen != screenId) {
            LanneVel.prevScreen = LanneVel.currentScreen;
            LanneVel.currentScreen = screenId;
        }
        this.screenId = AnalyticsConstants.GLOBAL_SEARCH_FILTER_SCREEN;
        prevScreenId = getIntent().getIntExtra("parent screen", 0);
        // Reported on every resume, so each return to this screen counts as a new view.
        AnalyticsUtils.reportToAnalytics(this.screenId, null, this.screenId, prevScreenId);

        new AnalyticsHelper(this).screenView(this, this.getClass().getName());
    }

    /**
     * Swaps the header between property and project wording; headerText exists only after
     * onCreate.
     */
    public void setHeaderText(boolean isProperty) {
        if (isProperty) {
            headerText.setText("Search For Property");
        } else {
            headerText.setText("Search For Project");
        }
    }

    /**
     * A new helper is made per call; every event is sent under the "cf_android" label with the
     * given category and action.
     */
    private void reportGAEvent(String category, String action) {
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        analyticsHelper.reportUserActionToAnalytics(this, "cf_android", category, action);
    }
    @Override
    public void onPause() {
        super.onPause();
    }

}
