/*
 * Base class for search-form fragments. It turns fragment arguments and saved CfSnapSettings
 * values into a SearchData, and on search it opens the matching results screen and reports the
 * search. intilizeArguments must run before searchButtonClicked, because it sets the buy/rent,
 * property/project and city values plus the map, kill-activity and deep-link flags that the search
 * path reads. Subclasses fill in the rest of searchData and provide saveRecentSearch, which
 * receives the selected locations on each search. The remaining helpers are thin wrappers over
 * CfSnapSettings through the application context.
 */
package com.lannevel.search;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lannevel.LanneVel;
import com.lannevel.MapFragmentActivity2;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.SearchItem;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.utils.SnBFilterTracker;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseSearchFormFragment extends Fragment {
    protected String deepLinkCity;
    protected Boolean hideBuyRent = false;
    protected Boolean killActivity = false;
    protected boolean isDeepLinkSource = false;
    protected boolean isMap = false;
    protected boolean isResetPressed = false;
    protected boolean isSrpFilter = false;
    protected String source = "not available";
    /**
     * True only when the arguments carried a SearchData under "search data object". In that case
     * the passed values override saved settings, and searchButtonClicked leaves the saved buy/rent
     * choice alone.
     */
    boolean hasSearchDataObject = false;
    /**
     * This is the object that is edited and sent on; only isBuy, mSelectedCity and isProperty are
     * copied into it from searchData_Recived.
     */
    SearchData searchData = new SearchData.Builder().build();
    SearchData searchData_Recived;

    abstract void saveRecentSearch(List<SearchItem> list);

    public void intilizeArguments() {
        this.searchData_Recived = (SearchData) getArguments().getParcelable("search data object");
        if (this.searchData_Recived != null) {
            this.hasSearchDataObject = true;
        }
        // Buy/rent comes from the passed object if there is one, otherwise from the saved rent
        // flag: a stored 1 means rent (isBuy false), and any other value means buy.
        if (this.hasSearchDataObject) {
            this.searchData.isBuy = this.searchData_Recived.isBuy;
            this.searchData.mSelectedCity = this.searchData_Recived.mSelectedCity;
        } else if (CfSnapSettings.getInstance(LanneVel.getContext()).getInt(CfSettingItemNames.settings_search_rent_selected) == 1) {
            this.searchData.isBuy = false;
        } else {
            this.searchData.isBuy = true;
        }
        if (getArguments() != null) {
            this.isMap = getArguments().getBoolean("is map");
            this.hideBuyRent = Boolean.valueOf(getArguments().getBoolean("hideBuyRentProject"));
            this.killActivity = Boolean.valueOf(getArguments().getBoolean("kill activity"));
            // Keeps the default "not available" when the source argument is missing or empty.
            if (!(getArguments().getString("source") == null || getArguments().getString("source").length() <= 0)) {
                this.source = getArguments().getString("source");
            }
            this.isSrpFilter = getArguments().getBoolean("srp filter", false);
            if (this.hasSearchDataObject) {
                this.searchData.isProperty = this.searchData_Recived.isProperty;
            } else {
                // Without a passed SearchData, a missing "is property" argument defaults to a
                // property search.
                this.searchData.isProperty = getArguments().getBoolean("is property", true);
            }
            this.isDeepLinkSource = getArguments().getBoolean("deep linking");
            Logger.i("Test City", " " + this.isDeepLinkSource);
            if (this.isDeepLinkSource) {
                this.deepLinkCity = getArguments().getString("deeplink city");
                Logger.i("Test City", " " + this.deepLinkCity);
            }
        }
        // When nothing was passed, a deep link supplies the city and clears both saved location
        // lists, for rent and buy; otherwise the last saved city name is used.
        if (!this.hasSearchDataObject) {
            if (this.isDeepLinkSource) {
                this.searchData.mSelectedCity = this.deepLinkCity;
                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_location_list_rent, "");
                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_location_list, "");
                return;
            }
            this.searchData.mSelectedCity = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name);
        }
    }

    /**
     * Joins the flags with commas, so {true, false, true} becomes "true,false,true". values[0] is
     * read before the loop, so the array needs at least one element; an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    public void saveBooleanArrayValues(CfSettingItemNames cfSettingItemNames, boolean[] values) {
        String str = "" + values[0];
        for (int i = 1; i < values.length; i++) {
            str = str + "," + values[i];
        }
        setStringToSnapSettings(cfSettingItemNames, str);
    }

    public void searchButtonClicked(JSONObject filterData) {
        String buyRent;
        String eventAction = "cf_search_buy";
        String eventLabel = "cf_search_made";
        // With no usable network the method returns at once: no result is set and no screen opens.
        if (!CfUtility.checkSaneNetwork(getActivity())) {
            return;
        }
        getActivity().setResult(Activity.RESULT_OK);
        // Only searches built here store the tab choice. A buy property search stores project 0
        // and rent 0, a rent property search stores project 0 and rent 1, and a project search
        // leaves both settings as they were.
        if (!this.hasSearchDataObject) {
            if (searchData.isBuy && searchData.isProperty) {
                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_search_project_selected, 0);
                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_search_rent_selected, 0);
            } else if (searchData.isProperty) {
                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_search_project_selected, 0);
                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_search_rent_selected, 1);
            }
        }
        Intent intent;
        // A map search always goes to the map activity, which is flagged isProjectListing for
        // projects; otherwise the search goes to the property or project list activity.
        if (this.isMap) {
            intent = new Intent(getActivity(), MapFragmentActivity2.class);
            if (!this.searchData.isProperty) {
                intent.putExtra("isProjectListing", true);
            }
        } else if (this.searchData.isProperty) {
            intent = new Intent(getActivity(), SrpPropertyListActivity.class);
        } else {
            intent = new Intent(getActivity(), SrpProjectListActivity.class);
        }
        intent.putExtra("search data object", this.searchData);
        if (this.searchData.isBuy) {
            buyRent = "buy";
        } else {
            buyRent = "rent";
        }
        intent.putExtra("buy_rent", buyRent);
        if (filterData != null) {
            intent.putExtra("newListingsFilterData", filterData.toString());
        }
        saveRecentSearch(this.searchData.selectedLocationList);
        // CLEAR_TOP makes an instance of the target already in the task come forward with the
        // activities above it cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (this.isDeepLinkSource) {
            intent.putExtra("deep linking", true);
        }
        intent.putExtra("parent screen", AnalyticsConstants.GLOBAL_MAIN_SCREEN);
        startActivity(intent);
        if (this.hideBuyRent.booleanValue() || this.isSrpFilter) {
            HashMap hashMap = new HashMap();
            if (this.searchData.isProperty) {
                // The sort label is picked by sortSelected's ordinal, so each label array needs an
                // entry for every sort value of its kind.
                hashMap.put("sorted by", AnalyticsConstants.GLOBAL_VALUE_LISTINGS_SORTED_BY[this.searchData.sortSelected.ordinal()]);
            } else {
                hashMap.put("sorted by", AnalyticsConstants.GLOBAL_VALUE_SORTED_BY_PROJECTS[this.searchData.sortSelected.ordinal()]);
            }
            // The settings are read back after the writes above, so project takes precedence over
            // rent and buy is the fallback. For example, a rent property search from this form has
            // just stored rent 1 and project 0, which gives "cf_search_rent" and intent "rent".
            int projectSelected = CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_project_selected);
            int rentSelected = CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_rent_selected);
            String searchIntent = "buy";
            if (projectSelected == 1) {
                eventAction = "cf_search_project";
                searchIntent = "project";
            } else if (rentSelected == 1) {
                eventAction = "cf_search_rent";
                searchIntent = "rent";
            }
            reportGAEvent(eventAction, eventLabel);
            hashMap.put("intent", searchIntent);
            AnalyticsUtils.reportToAnalytics(AnalyticsConstants.GLOBAL_SEARCH_SORT_EVENT, hashMap, 0, 0);
            AnalyticsUtils.trackSearchEvent(intent, AnalyticsConstants.GLOBAL_FILTER_ACTION_EVENT, this.searchData, 0, 0);
        } else {
            AnalyticsUtils.trackSearchEvent(intent, AnalyticsConstants.GLOBAL_SEARCH_EVENT, this.searchData, 0, 0);
        }
        SnBFilterTracker snBFilterTracker = new SnBFilterTracker(LanneVel.getContext());
        if (this.searchData.isProperty) {
            snBFilterTracker.setScope("listing");
        } else {
            snBFilterTracker.setScope("project");
        }
        // filterData is passed on as given and may be null, as the check above allows.
        snBFilterTracker.callSaveBrowserActivityAPI(filterData);
        // Finishing comes last, after the new screen has started and the search has been reported.
        if (this.killActivity.booleanValue()) {
            getActivity().finish();
        }
    }

    public double getDoubleFromSnapSettings(CfSettingItemNames cfSettingItemNames) {
        return CfSnapSettings.getInstance(LanneVel.getContext()).getDouble(cfSettingItemNames);
    }

    public String getStringFromSnapSettings(CfSettingItemNames cfSettingItemNames) {
        return CfSnapSettings.getInstance(LanneVel.getContext()).getString(cfSettingItemNames);
    }

    /**
     * Reports the action and label under the fixed category "cf_android".
     */
    public void reportGAEvent(String action, String label) {
        new AnalyticsHelper(getActivity());
        AnalyticsHelper.reportUserActionToAnalytics(getActivity(), "cf_android", action, label);
    }

    public void setBooleanToSnapSettings(CfSettingItemNames cfSettingItemNames, boolean value) {
        CfSnapSettings.getInstance(LanneVel.getContext()).set(cfSettingItemNames, value);
    }

    public void setDoubleToSnapSettings(CfSettingItemNames cfSettingItemNames, double value) {
        // The value is narrowed to float before storing, so digits beyond float precision are
        // lost.
        CfSnapSettings.getInstance(LanneVel.getContext()).set(cfSettingItemNames, (float) value);
    }

    public void setIntToSnapSettings(CfSettingItemNames cfSettingItemNames, int value) {
        CfSnapSettings.getInstance(LanneVel.getContext()).set(cfSettingItemNames, value);
    }

    public void setStringToSnapSettings(CfSettingItemNames cfSettingItemNames, String value) {
        CfSnapSettings.getInstance(LanneVel.getContext()).set(cfSettingItemNames, value);
    }
}
