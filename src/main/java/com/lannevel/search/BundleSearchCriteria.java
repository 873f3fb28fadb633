/*
 * Builds an Android Bundle of search criteria from a SearchData object and returns it. It can also
 * change its input: when no city is selected but a GPS city is known, that city is saved to
 * CfSnapSettings and copied into searchData.mSelectedCity before it is written. Selected locations
 * are split into parallel name, id and param arrays and then rebuilt as a serializable list of
 * SearchItem. Builders go out as two parallel string arrays. Numeric limits are cast to int, and
 * budgets are scaled to whole rupees.
 */
package com.lannevel.search;

import android.os.Bundle;

import com.lannevel.components.SearchItem;
import com.lannevel.logging.Logger;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.util.ArrayList;

public class BundleSearchCriteria {


    public static Bundle getSearchCriteriaData(SearchData searchData) {

        Bundle searchBundle = new Bundle();
        searchBundle.putBoolean("isPropertyKey", searchData.isProperty);
        searchBundle.putBoolean("isBuyKey", searchData.isBuy);

        // A null or empty selected city is replaced by the GPS city in both the settings singleton
        // and searchData. If the GPS city is also missing, nothing is assigned, and the null or
        // empty city is written under city_key as it is.
        if (searchData.mSelectedCity == null || searchData.mSelectedCity.equalsIgnoreCase("")) {

            if (searchData.mCurrentCityFromGps != null && !searchData.mCurrentCityFromGps.equalsIgnoreCase("")) {
                Logger.v("CfSearch", "onClick Search Btn: no user selected city: assigning GPS city: " + searchData.mCurrentCityFromGps);

                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_city_name, searchData.mCurrentCityFromGps);

                searchData.mSelectedCity = searchData.mCurrentCityFromGps;
            } else {
                Logger.v("CfSearch", "onClick Search Btn: no user selected city: Even GPS city is NULL : assign B'lore");
            }
        }

        searchBundle.putString("city_key", searchData.mSelectedCity);
        searchBundle.putString("city_id_key", searchData.mSelectedCityId);

        String[] stateId;
        String[] locationName;

        // The three passes fill arrays that share one index per location, so that locationName[i],
        // stateId[i] and locationParam[i] describe the same entry.
        locationName = new String[searchData.selectedLocationList.size()];
        for (int i = 0; i < searchData.selectedLocationList.size(); i++) {
            locationName[i] = searchData.selectedLocationList.get(i).getName();
        }

        stateId = new String[searchData.selectedLocationList.size()];
        for (int i = 0; i < searchData.selectedLocationList.size(); i++) {
            stateId[i] = searchData.selectedLocationList.get(i).getId();
        }

        String[] locationParam = new String[searchData.selectedLocationList.size()];
        for (int i = 0; i < searchData.selectedLocationList.size(); i++) {
            locationParam[i] = searchData.selectedLocationList.get(i).getParam();
        }

        // Index i of each array is joined into one SearchItem, which keeps the order of
        // selectedLocationList. An empty selection stores an empty ArrayList, not null.
        ArrayList<SearchItem> selectedSearchItemList = new ArrayList<>();
        for (int i = 0; i < stateId.length; i++) {
            SearchItem selectedSearchItem = new SearchItem(stateId[i], locationName[i], locationParam[i]);
            selectedSearchItemList.add(selectedSearchItem);
        }

        searchBundle.putSerializable("location_list", selectedSearchItemList);
        searchBundle.putBooleanArray("property_type_key", searchData.bSelectedPropertyType);
        searchBundle.putBooleanArray("rooms_type_key", searchData.bSelectedBhkType);
        searchBundle.putBooleanArray("property_status_key", searchData.bSelectedPropertyStatus);
        searchBundle.putBooleanArray("user_status_key", searchData.bSelectedPostedByType);
        // Stored in its string form, so sortSelected must be non-null here.
        searchBundle.putString("sort_by_options", searchData.sortSelected.toString());


        // Names and ids are written as two arrays aligned by index. A reader must pair
        // builderName[i] with builderId[i].
        String[] builderName = new String[searchData.selectedBuilderList.size()];
        for (int i = 0; i < searchData.selectedBuilderList.size(); i++) {
            builderName[i] = searchData.selectedBuilderList.get(i).getName();
        }

        String[] builderId = new String[searchData.selectedBuilderList.size()];
        for (int i = 0; i < searchData.selectedBuilderList.size(); i++) {
            builderId[i] = searchData.selectedBuilderList.get(i).getId();
        }
        searchBundle.putStringArray("builder_name_key", builderName);
        searchBundle.putStringArray("builder_id_key", builderId);

        searchBundle.putString("amenities_selected_list", searchData.amenitiesName);

        // The cast drops any fractional part, so an area of 1250.7 is stored as 1250. A zero limit
        // is stored as 0 either way.
        if (searchData.areaLowerLimit != 0)
            searchBundle.putInt("area_lower_limit_key", (int) searchData.areaLowerLimit);
        else
            searchBundle.putInt("area_lower_limit_key", 0);

        if (searchData.areaUpperLimit != 0)
            searchBundle.putInt("area_upper_limit_key", (int) searchData.areaUpperLimit);
        else
            searchBundle.putInt("area_upper_limit_key", 0);

        int budgetFactor;

        // buy budgets are in lakhs, rent budgets in thousands
        if (searchData.isBuy)
            budgetFactor = 100000;
        else
            budgetFactor = 1000;

        // Worked example: a buy lower limit of 25 becomes 25 * 100000 = 2500000, and a rent lower
        // limit of 15 becomes 15 * 1000 = 15000.
        if (searchData.budgetLowerLimit != 0)
            searchBundle.putInt("budget_lower_limit_key", (int) (searchData.budgetLowerLimit * budgetFactor));
        else
            searchBundle.putInt("budget_lower_limit_key", 0);


        // The upper limit is scaled like the lower one, except when it equals the value held under
        // key 44 of the buy inverse map, or key 49 of the rent inverse map. In that case 0 is
        // written instead of a scaled amount.
        if (searchData.isBuy) {
            if (searchData.budgetUpperLimit != BudgetValues.buyBudgetInvMap.get(44)) {
                searchBundle.putInt("budget_upper_limit_key", (int) (searchData.budgetUpperLimit * budgetFactor));
            } else {
                searchBundle.putInt("budget_upper_limit_key", 0);
            }
        } else {
            if (searchData.budgetUpperLimit != BudgetValues.rentBudgetInvMap.get(49)) {
                searchBundle.putInt("budget_upper_limit_key", (int) (searchData.budgetUpperLimit * budgetFactor));
            } else {
                searchBundle.putInt("budget_upper_limit_key", 0);
            }
        }


        //filters
        searchBundle.putBooleanArray("show only", searchData.showOnly);
        searchBundle.putBooleanArray("possession from", searchData.possessionFrom);
        searchBundle.putBooleanArray("bath rooms", searchData.bathrooms);
        searchBundle.putBooleanArray("property age", searchData.propertyAge);
        searchBundle.putBoolean("bachelors allowed", searchData.bachelorsAllowed);
        searchBundle.putBoolean("parking", searchData.parking);
        searchBundle.putBooleanArray("amenities", searchData.amenities);
        searchBundle.putString("possession date", searchData.possessionDate);
        searchBundle.putBooleanArray("furnishing state", searchData.furnishingState);

        return searchBundle;
    }


}
