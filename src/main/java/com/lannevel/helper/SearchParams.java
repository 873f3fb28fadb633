/*
 * SearchParams holds every filter of one property or project search and turns it into a
 * query-string fragment made of "&key=value" pairs. An instance can be filled from saved settings,
 * a Bundle, a Parcel, SearchData or another instance. prepareListUrI is the main builder; the map,
 * matching-property and other URI methods either start from it or build short fragments of their
 * own. A Parcel must be read back in exactly the field order writeToParcel uses. compareTo works
 * as an equality check: it returns 1 only when every compared filter matches.
 */
package com.lannevel.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.SearchItem;
import com.lannevel.components.nitro.SortPropertyOption;
import com.lannevel.logging.Logger;
import com.lannevel.parser.googlegeo.Viewport;
import com.lannevel.search.BudgetValues;
import com.lannevel.search.SearchData;
import com.lannevel.search.searchform.SearchConstants;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Most filter fields are public and are read and written directly by callers. Boolean-array
 * filters are indexed by position, and prepareListUrI decides what each index means. A null array
 * means the filter was never filled and is left out of the URL.
 */
public class SearchParams implements Parcelable, Comparable<SearchParams> {

    /**
     * Log tag used when the finished URL is logged at the end of prepareListUrI.
     */
    private static final String TAG = "CfSearch";


    /**
     * When false, the instance describes a project search, and prepareListUrI takes its project
     * branch.
     */
    public boolean isProperty;
    /**
     * Chooses between sale and rent. It also picks which saved settings the settings constructor
     * reads.
     */
    public boolean isBuy;
    /**
     * Sent as the city parameter when it is non-empty. compareTo calls equalsIgnoreCase on it, so
     * it must not be null there.
     */
    public String cityName;
    public String cityId;

    // type defines
    public boolean[] propertyType;
    /**
     * Holds six slots, filled by fillBhkType. Only indexes 0 to 4 reach the URL, as 1, 2, 3, 4 and
     * 4+ bedrooms (5plus for projects).
     */
    public boolean[] bhkType;
    /**
     * Holds three slots, filled by fillPropertyStatus. In project URLs index 0 is sent as
     * completed, 1 as ongoing and 2 as upcoming.
     */
    public boolean[] propertyStatusType;
    /**
     * Holds three slots. prepareListUrI sends index 0 as Owner, 1 as Broker and any later index as
     * Builder.
     */
    public boolean[] bSelectedPostedByType;

    // area and price
    public int area_upper_limit;
    /**
     * An area or price limit of 0 means no limit. Property URLs then leave that parameter out, and
     * project URLs send an empty min_inr or max_inr.
     */
    public int area_lower_limit;
    public int price_upper_limit;
    public int price_lower_limit;


	/**
	 * Each entry's id is sent as a property_location_filter[] value. The list is null until a
	 * non-empty location setting, a Bundle, a Parcel or SearchData supplies one.
	 */
	private ArrayList<SearchItem> locationList;
	/**
	 * A comma-separated list of amenity names. It is sent unless it is empty or contains "Any".
	 */
	public String amenitiesString;

	public boolean consider_nearby_areas=false;

    /**
     * Index 1 asks for immediate availability (+0 days). Index 2 asks for availability from
     * possessionMonth and possessionYear. Index 1 wins when both are set.
     */
    public boolean[] possessionFrom;
    public boolean[] propertyAge;
    /**
     * Five slots for 1, 2, 3, 4 and 5-or-more bathrooms. Index 4 expands to every count from 5
     * through 12.
     */
    public boolean[] bathrooms;
    public boolean parking;
    public boolean bachelorsAllowed;
    /**
     * Indexed to match the R.array.amenities_new_for_api resource, whose entries are the values
     * sent as amenities[].
     */
    public boolean[] amenities;
    public boolean[] furnishingState;
    public boolean[] isSkyviewPresent;

    /**
     * Index 0 adds virtual_tour=yes and index 1 adds physically_verified=1 to property URLs.
     */
    public boolean[] showOnly;

    /**
     * Parallel arrays: builderName[i] belongs to builderId[i] and may be null. Only the ids reach
     * the project URL.
     */
    public String[] builderId;
    public String[] builderName;

    /**
     * Defaults to RELEVANCE, so writeToParcel can always call name() even if no sort was ever
     * chosen.
     */
    public SortPropertyOption sortOptionValue= SortPropertyOption.RELEVANCE;
    public boolean[] sortByOptions;


    // Possession date (month, year)
    public int possessionMonth;
    /**
     * Parsed from a "month/year" string by fillpossessionDate. Both stay 0 when no date is stored.
     */
    public int possessionYear;

    /**
     * Four coordinates sent as mapBounds[] values. They are sent only when the array has exactly
     * four entries and none of them is 0.
     */
    public double mapBounds[] ;


    /**
     * Rebuilds the last search from saved settings. A project search always reads the buy
     * settings, because isProject forces the buy branch. String settings are parsed by the fill*
     * helpers only after both branches set their raw strings, so the budget, location,
     * property-type, BHK and posted-by strings each come from whichever branch ran.
     */
    public SearchParams(boolean isProject) {
        this.isProperty = !isProject;

        Context context = LanneVel.getContext();
        CfSnapSettings cfSnapSetting = CfSnapSettings.getInstance(context);

        String mMaxBudget = "";
        String mMinBudget = "";
        String mLocationList = "";
        String mPropertyType = "";
        String mBhkTypeList = "";
        String mBuilderIds = "";
        String mPropertyStatus = "";
        String mPostedBy = "";

        // BUY
        if(cfSnapSetting.getInt(CfSettingItemNames.settings_search_rent_selected)==0 || isProject){
            this.isBuy = true;
            mMaxBudget = cfSnapSetting.getString(CfSettingItemNames.settings_search_maxBuy);
            mMinBudget = cfSnapSetting.getString(CfSettingItemNames.settings_search_minBuy);

            area_lower_limit = (int)cfSnapSetting.getDouble(CfSettingItemNames.settings_search_areaMin);
            area_upper_limit = (int)cfSnapSetting.getDouble(CfSettingItemNames.settings_search_areaMax);

            mLocationList = cfSnapSetting.getString(CfSettingItemNames.settings_location_list);

            // Projects and properties store their type selections under separate keys, and each
            // has its own slot meaning in prepareListUrI.
            mPropertyType = isProject ? cfSnapSetting.getString(CfSettingItemNames.settings_search_project_type_full) :
                                            cfSnapSetting.getString(CfSettingItemNames.settings_search_property_type_full);
            mBhkTypeList = cfSnapSetting.getString(CfSettingItemNames.settings_search_bhk_type);
            mPropertyStatus = cfSnapSetting.getString(CfSettingItemNames.settings_search_property_status);
            mPostedBy = cfSnapSetting.getString(CfSettingItemNames.settings_search_postedby_type);
            mBuilderIds = cfSnapSetting.getString(CfSettingItemNames.settings_search_selected_builder);

            // Property status, builders, possession and property age are read only in the buy
            // branch. In a rent search these fields stay null and their URL parameters are
            // skipped.
            fillPropertyStatus(mPropertyStatus);
            fillBuilderList(mBuilderIds);

            showOnly = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_buy_showonly);
            amenities = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_buy_amenities);
            bathrooms = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_buy_bathrooms);
            parking = cfSnapSetting.getBoolean(CfSettingItemNames.search_buy_parking);
            possessionFrom = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_buy_possessionfrom);

            CfSnapSettings snapSetting = CfSnapSettings.getInstance(LanneVel.getContext());
            String possessionDate = snapSetting.getString(CfSettingItemNames.search_buy_possessiondate);
            // Fills possessionMonth and possessionYear. These feed getPossessionDays when
            // possessionFrom[2] is set.
            fillpossessionDate(possessionDate);


            propertyAge = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_buy_propertyage);


        }
        else {// RENT
            // The rent branch fills furnishingState and bachelorsAllowed. These two are only sent
            // for rent searches.
            this.isBuy = false;

            mMaxBudget = cfSnapSetting.getString(CfSettingItemNames.settings_search_maxRent);
            mMinBudget = cfSnapSetting.getString(CfSettingItemNames.settings_search_minRent);

            area_lower_limit = (int)cfSnapSetting.getDouble(CfSettingItemNames.settings_search_area_rentMin);
            area_upper_limit = (int)cfSnapSetting.getDouble(CfSettingItemNames.settings_search_area_rentMax);

            mLocationList = cfSnapSetting.getString(CfSettingItemNames.settings_location_list_rent);

            mPropertyType = cfSnapSetting.getString(CfSettingItemNames.settings_search_property_type_rent_full);
            mBhkTypeList = cfSnapSetting.getString(CfSettingItemNames.settings_search_bhk_type_rent);
            mPostedBy = cfSnapSetting.getString(CfSettingItemNames.settings_search_postedby_type_rent);

            showOnly = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_rent_showonly);
            furnishingState = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_rent_furnishing_state);
            amenities = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_rent_amenities);
            bathrooms = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_rent_bathrooms);

            bachelorsAllowed = cfSnapSetting.getBoolean(CfSettingItemNames.search_rent_bachelorsallowed);
            parking = cfSnapSetting.getBoolean(CfSettingItemNames.search_rent_parking);

        }


        // Sorting options
        String mSortList = CfSnapSettings.getInstance(context).getString(CfSettingItemNames.settings_sort_options);
        // An empty or missing setting keeps the RELEVANCE default. A non-empty value must be the
        // exact name of a SortPropertyOption constant, or valueOf throws IllegalArgumentException.
        if (mSortList != null && !mSortList.equals("")) {
            sortOptionValue = SortPropertyOption.valueOf(mSortList);
        }

        this.cityName = cfSnapSetting.getString(CfSettingItemNames.settings_city_name);
        this.cityId = cfSnapSetting.getString(CfSettingItemNames.settings_city_id);

        // The (int) cast drops any fractional part of the parsed price, so 1500.9 becomes 1500.
        price_lower_limit = (int) CfUtility.getDoubleFromPriceString(mMinBudget);
        price_upper_limit = (int) CfUtility.getDoubleFromPriceString(mMaxBudget);

        // These helpers run after both branches so each can parse the string its branch chose.
        // Each helper leaves its field null when handed an empty string.
        fillLocationList(mLocationList);
        fillPropertyType(mPropertyType);
        fillBhkType(mBhkTypeList);
        fillPostedBy(mPostedBy);
    }

    private void fillAmenities(String amenityList, Context context)
    {
        int amenitiesCount = context.getResources().getStringArray(R.array.amenities).length;

        String[] amenities_array = context.getResources().getStringArray(R.array.amenities);

        int temp_final = amenityList.length()-1;

        boolean[] selectedAmenities = new boolean[amenitiesCount];

        // drop the last character
        if (amenityList.length() > 3) {
            amenityList=amenityList.substring(0,temp_final);
        }

        System.out.println("the amenities string are" + amenityList);
            amenitiesString = "";

        if(amenityList != null && amenityList.length() > 10)
        {
            String[] aminitylist = amenityList.split(",");

            for(int i=0; i<amenitiesCount; i++)
            {
                selectedAmenities[i] = Boolean.parseBoolean(aminitylist[i]);
                if(selectedAmenities[i]){
                    amenitiesString += "," + amenities_array[i];
                }

            }
        }

        if(amenitiesString.length() > 2){
            amenitiesString = amenitiesString.substring(1);
        }
    }

    private void fillAreaLimits(String areaList)
    {
        if(areaList == null || areaList.equals("")){
            return;
        }

        area_lower_limit = 200;

        String[] areaArray = areaList.split(",");

        int index = -1;
        for(int i=0; i< areaArray.length; i++)
        {
            if(areaArray[i].equals("true"))
            {
                index = i;
                break;
            }
        }
        if(index>=0) {
            if(index == 0) {
                area_lower_limit = 200;
            }
            else if(index == 1) {
                area_lower_limit = 500;
            }
            else if(index == 2) {
                area_lower_limit = 1000;
            }
            else if(index == 3) {
                area_lower_limit = 2000;
            }
            else if(index == 4) {
                area_lower_limit = 3000;
            }
            else if(index == 5) {
                area_lower_limit = 4000;
            }
        }
    }

    /**
     * Parses a comma-separated list such as "false,true,true" into a six-slot array. That example
     * gives true only at indexes 1 and 2. Any token other than exactly "true" leaves its slot
     * false. The list must have at most six tokens, since token i writes slot i.
     */
    private void fillBhkType(String bhkTypeList)
    {
        if(bhkTypeList == null || bhkTypeList.equals("")){
            return;
        }

        String[] bhkList = bhkTypeList.split(",");
        bhkType = new boolean[6];
        for(int i=0; i< bhkList.length; i++)
        {
            if(bhkList[i].equals("true")){
                bhkType[i] = true;
            }
        }
    }

    private void fillBudgetValues(Integer MAX_INR, Integer MIN_INR) {
        String strLowerLimit = null;
        String strUpperLimit = null;
        double value1 = 0;
        double value2 = 0;

        if(isBuy) {
            Integer selectedIdx = BudgetValues.buyBudgetMap.get(MIN_INR);
            if(selectedIdx != null) {
                strLowerLimit = BudgetValues.buyBudgetString[selectedIdx];
            }

            selectedIdx = BudgetValues.buyBudgetMap.get(MAX_INR);
            if(selectedIdx != null) {
                strUpperLimit = BudgetValues.buyBudgetString[selectedIdx];
            }

            if (strUpperLimit != null) {

                int idx = 0;
                while (idx < strUpperLimit.length() && ((strUpperLimit.charAt(idx) >= '0' && strUpperLimit.charAt(idx) <= '9') || strUpperLimit.charAt(idx)=='.')) {
                    idx++;
                }

                String str1 = strUpperLimit.substring(0, idx);
                String str2 = strUpperLimit.substring(idx, strUpperLimit.length());

                if(str1!=null && !str1.equalsIgnoreCase(""))
                {
                    value2 = Double.parseDouble(str1);
                    if (str2.equalsIgnoreCase("Cr")) {
                        value2 *= 100;
                    }
                }
            }

            if (strLowerLimit != null) {

                int idx = 0;
                while (idx < strLowerLimit.length() && ((strLowerLimit.charAt(idx) >= '0' && strLowerLimit.charAt(idx) <= '9') || strLowerLimit.charAt(idx)=='.')) {
                    idx++;
                }

                String str1 = strLowerLimit.substring(0, idx);
                String str2 = strLowerLimit.substring(idx, strLowerLimit.length());


                if(str1!=null && !str1.equalsIgnoreCase("")) {
                    value1 = Double.parseDouble(str1);

                    if (str2.equalsIgnoreCase("Cr")) {
                        value1 *= 100;
                    }
                }
            }
        }
        else {
            Integer selectedIdx = BudgetValues.rentBudgetMap.get(MIN_INR);
            if(selectedIdx != null) {
                strLowerLimit = BudgetValues.rentBudgetString[selectedIdx];
            }

            selectedIdx = BudgetValues.rentBudgetMap.get(MAX_INR);
            if(selectedIdx != null) {
                strUpperLimit = BudgetValues.rentBudgetString[selectedIdx];
            }

            Logger.i("Rent", strLowerLimit + " " + strUpperLimit);

            if (strUpperLimit != null) {

                int idx = 0;
                while (idx < strUpperLimit.length() && ((strUpperLimit.charAt(idx) >= '0' && strUpperLimit.charAt(idx) <= '9') || strUpperLimit.charAt(idx)=='.')) {
                    idx++;
                }

                String str1 = strUpperLimit.substring(0, idx);
                String str2 = strUpperLimit.substring(idx, strUpperLimit.length());


                if(str1!=null && !str1.equalsIgnoreCase(""))
                {
                    value2 = Double.parseDouble(str1);
                    if (str2.equalsIgnoreCase("L")) {
                        value2 *= 100;
                    }
                }
            }

            if (strLowerLimit != null) {

                int idx = 0;
                while (idx < strLowerLimit.length() && ((strLowerLimit.charAt(idx) >= '0' && strLowerLimit.charAt(idx) <= '9') || strLowerLimit.charAt(idx)=='.')) {
                    idx++;
                }

                String str1 = strLowerLimit.substring(0, idx);
                String str2 = strLowerLimit.substring(idx, strLowerLimit.length());

                if(str1!=null && !str1.equalsIgnoreCase("")) {
                    value1 = Double.parseDouble(str1);

                    if (str2.equalsIgnoreCase("L")) {
                        value1 *= 100;
                    }
                }
            }
        }

        int multiplier_factor = 1000;
        if(isBuy) {
            multiplier_factor = 100000;
        }

        if(value1 != 0) {
            price_lower_limit = (int)(value1 * multiplier_factor);
        } else {
            price_lower_limit = 0;
        }

        if(isBuy) {
            if (value2 != BudgetValues.buyBudgetInvMap.get(44)) {
                price_upper_limit = (int)(value2 * multiplier_factor);
            } else {
                price_upper_limit = 0;
            }
        } else {
            if (value2 != BudgetValues.rentBudgetInvMap.get(49)) {
                price_upper_limit = (int)(value2 * multiplier_factor);
            } else {
                price_upper_limit = 0;
            }
        }
    }

    /**
     * Expects a non-null string of entries separated by commas, each "id" or "id##name". For
     * example, "12##Alpha,34" gives ids 12 and 34 and names Alpha and null. An empty string leaves
     * both arrays null.
     */
    private void fillBuilderList(String selectedBuilder)
    {
        if(selectedBuilder.equals("")){
            return;
        }

        String[] builderList = selectedBuilder.split(",");

        builderId = new String[builderList.length];
        builderName = new String[builderList.length];

        for(int i=0; i<builderList.length; i++) {
            String[] idName = builderList[i].split("##");
            builderId[i] = idName[0];
            builderName[i] = idName.length>1? idName[1] : null;
        }
    }

    /**
     * Each comma-separated entry is "id##name##param". Missing trailing parts become null in the
     * SearchItem, so "7##Central" gives id 7, name Central and a null param.
     */
    private void fillLocationList(String mLocationList)
    {
        if(mLocationList!=null && !mLocationList.equals("")) {
            locationList = new ArrayList<SearchItem>();

            String[] locList = mLocationList.split(",");

            String[] locationId = new String[locList.length];
            String[] locationName = new String[locList.length];
            String[] param = new String[locList.length];

            for(int i = 0; i<locList.length; i++) {

                String[] temp = locList[i].split("##");
                locationId[i] = temp[0];
                locationName[i] = temp.length>1? temp[1] : null;
                param[i] = temp.length>2? temp[2] : null;

                locationList.add(new SearchItem(locationId[i], locationName[i], param[i]));
            }

        }
    }

    /**
     * A list of up to three "true"/"false" tokens. Token i sets slot i, so "true,false,true"
     * selects Owner and Builder in the URL.
     */
    private void fillPostedBy(String selectedBySelected)
    {
        if( selectedBySelected != null && !selectedBySelected.equals("")) {
            String[] selBySelList = selectedBySelected.split(",");
            bSelectedPostedByType = new boolean[3];

            for(int i=0; i< selBySelList.length; i++) {
                if(selBySelList[i].equals("true")) {
                    bSelectedPostedByType[i] = true;
                }
            }
        }
    }

    /**
     * Same token scheme with three slots. In project URLs these become completed, ongoing and
     * upcoming.
     */
    private void fillPropertyStatus(String selectedPropertyStatus)
    {
        if( selectedPropertyStatus != null && !selectedPropertyStatus.equals("")) {
            String[] proStatusSelList = selectedPropertyStatus.split(",");
            propertyStatusType = new boolean[3];

            for(int i=0; i< proStatusSelList.length; i++) {
                if(proStatusSelList[i].equals("true")) {
                    propertyStatusType[i] = true;
                }
            }
        }
    }

    /**
     * Holds eleven slots. prepareListUrI maps slot i to the PropertyTypeForBuy,
     * PropertyTypeForRent or PropertyTypeForProject constant whose ordinal is i, skipping
     * constants whose ordinal is beyond the array.
     */
    private void fillPropertyType(String selectedPropertyType)
    {
        if( selectedPropertyType != null && !selectedPropertyType.equals("")) {
            String[] prolist = selectedPropertyType.split(",");
            propertyType = new boolean[11];
            for(int i=0; i< prolist.length; i++) {
                if(prolist[i].equals("true")) {
                    propertyType[i] = true;
                }
            }
        }
    }

    /**
     * Expects "month/year" with both parts as integers. A non-numeric part makes Integer.parseInt
     * throw NumberFormatException, and a string without "/" has no second element. A null or empty
     * string leaves both fields unchanged.
     */
    private void fillpossessionDate(String posdate)
    {
        if(posdate != null && posdate.length() > 0)
        {
            String[] datearr = posdate.split("/");
            possessionMonth = Integer.parseInt(datearr[0]);
            possessionYear = Integer.parseInt(datearr[1]);

        }
    }

    /**
     * Estimates the days until possession with 365-day years and 30-day months. For example, a
     * year difference of 1 and a month difference of 2 give 365 + 60 = 425. Calendar.MONTH counts
     * from 0, and possessionMonth is compared against that value as stored. A result of zero or
     * less is returned as 0.
     */
    private int getPossessionDays()
    {
        Calendar cal = Calendar.getInstance();
        int currentyear = cal.get(Calendar.YEAR);

        int currentmonth =  cal.get(Calendar.MONTH);

        int yearsdiff = possessionYear - currentyear;
        int monthsdiff = possessionMonth - currentmonth;

        int posdays = 365 * yearsdiff + 30 * monthsdiff;
        if(posdays > 0) {
            return posdays;
        }
        return 0;
    }


    /**
     * Builds the filter query for a list request. Every fragment starts with "&", so the caller
     * must add the base URL and the leading separator. Properties and projects use different
     * parameter names and value formats for the same field; bedrooms and property age are
     * examples. Map bounds are added after either branch. The page number is added inside the
     * property sort switch, but unconditionally in the project branch.
     */
    public String prepareListUrI(int pageforServerReq, int page)
    {
        String url = "";

        if(isProperty) {
            if(cityName != null && !cityName.equals("")){
                url = url + "&maintain_budget=true&city=" + cityName;
            }else{
                url = url + "&maintain_budget=true";
            }

            // Property searches send search_intent, while project searches send
            // search_entity=project instead.
            url = url + (isBuy ? "&search_intent=sale" : "&search_intent=rent");

            if(locationList != null) {
                for(int i=0; i<locationList.size(); i++) {
                    url = url + "&property_location_filter[]=" + locationList.get(i).getId();
                }
            }
            // Always sent for properties, true or false, unlike most filters, which are omitted
            // when unset.
            url = url + (consider_nearby_areas == true ? "&consider_nearby_areas=true" : "&consider_nearby_areas=false");

            if(propertyType != null) {
                if(isBuy) {
                    for(SearchConstants.PropertyTypeForBuy pro : SearchConstants.PropertyTypeForBuy.values()) {
                        if(pro.ordinal() < propertyType.length) {
                            if(propertyType[pro.ordinal()]) {
                                url += "&house_type[]=" + pro.toString();
                            }
                        }
                    }
                }
                else { // rent
                    for(SearchConstants.PropertyTypeForRent pro : SearchConstants.PropertyTypeForRent.values()) {
                        if(pro.ordinal() < propertyType.length) {
                            if(propertyType[pro.ordinal()]) {
                                url += "&house_type[]=" + pro.toString();
                            }
                        }
                    }
                }
            }

            // The guard ensures at least one of slots 0 to 4 is true. That guarantees a trailing
            // comma for the substring below to remove. For example, slots 0 and 2 give
            // "&bed_rooms=1,1.5,3,3.5,", which is trimmed to "&bed_rooms=1,1.5,3,3.5".
            if(bhkType != null && bhkType.length <= 6
                    && (bhkType[0] || bhkType[1] || bhkType[2] || bhkType[3] || bhkType[4])){
                url = url + "&bed_rooms=";

                url = url + (bhkType[0] ? "1,1.5," : "");
                url = url + (bhkType[1] ? "2,2.5," : "");
                url = url + (bhkType[2] ? "3,3.5," : "");
                url = url + (bhkType[3] ? "4,4.5," : "");
                url = url + (bhkType[4] ? "4+," : "");

                url = url.substring(0, url.length() - 1);
            }

            if (price_lower_limit != 0) {
                url = url + "&min_inr=" + price_lower_limit;
            }

            if (price_upper_limit != 0) {
                url = url + "&max_inr=" + price_upper_limit;
            }

            if (area_lower_limit != 0) {
                url = url + "&builtup_area_min=" + area_lower_limit;
            }

            if (area_upper_limit != 0) {
                url = url + "&builtup_area_max=" + area_upper_limit;
            }

            url = url + "&page_size=" + pageforServerReq;

            // The page number is added only for the listed sort options. A constant reaching the
            // default case gets neither page nor srtby.
            switch (sortOptionValue) {
                case RECENCT:
                    url = url + "&page=" + page;
                    url = url + "&srtby=recency";
                    break;

                case OLD:
                    url = url + "&page=" + page;
                    url = url + "&srtby=old";
                    break;

                case PRICELOWTOHIGH:
                    url = url + "&page=" + page;
                    url = url + "&srtby=lowtohigh";
                    break;

                case PRICEHIGHTOLOW:
                    url = url + "&page=" + page;
                    url = url + "&srtby=hightolow";
                    break;

                case RELEVANCE:
                    url = url + "&page=" + page;
                    url = url + "&srtby=bestquality";
                    break;

                default:
                    break;
            }

            // Each selected slot adds its own posted_by[] entry, so several sources can be sent
            // together.
            if (bSelectedPostedByType != null) {
                for (int i=0; i<bSelectedPostedByType.length; i++) {
                    if (bSelectedPostedByType[i]) {
                        if (i == 0) {
                            url = url + "&posted_by[]=Owner";
                        } else if (i == 1) {
                            url = url + "&posted_by[]=Broker";
                        } else {
                            url = url + "&posted_by[]=Builder";
                        }
                    }
                }
            }


            // Slots 0, 1 and 2 map to fully, semi and not furnished. The array must hold at least
            // three entries when it is non-null.
            if (!isBuy && furnishingState != null) {
                url = url + (furnishingState[0] ? "&furnish_state[]=fully" : "");
                url = url + (furnishingState[1] ? "&furnish_state[]=semi" : "");
                url = url + (furnishingState[2] ? "&furnish_state[]=not" : "");
            }


            //amenity
           if(amenitiesString!=null && !amenitiesString.isEmpty() && !amenitiesString.contains("Any")){
               url+="&amenities="+amenitiesString;
               Logger.d("url message", url);
            }


                // Bachelor permission only matters for rentals, so it is sent for rent searches
                // alone.
                if (!isBuy && bachelorsAllowed ) {
                    url = url + "&bachelors_allowed=yes";
                }

                if(showOnly != null) {
                    if(showOnly[0]) {
                        // virtual_tour
                        url = url + "&virtual_tour=yes";
                    }

                    if(showOnly[1]) {
                        url = url + "&physically_verified=1";
                    }
                    if(isBuy) {
                        // photo filter is not sent
                        if(showOnly[2]) {
                        }
                    }
                }

            // Index 0 of possessionFrom sends nothing. Only indexes 1 and 2 add an available_from
            // offset in days.
            if(possessionFrom != null) {
                if(possessionFrom[1]) {
                    url = url + "&available_from=+0 days";
                } else if(possessionFrom[2]) {
                    url = url + "&available_from=+"+getPossessionDays()+" days";
                }
            }



            // Works like the bedroom list: at least one slot is true, so a trailing comma exists
            // to be trimmed. Slot 4 alone gives "&bath_rooms=5,6,7,8,9,10,11,12".
            if(bathrooms != null && (bathrooms[0] || bathrooms[1] || bathrooms[2] || bathrooms[3] || bathrooms[4])){
                url = url + "&bath_rooms=";

                url = url + (bathrooms[0] ? "1," : "");
                url = url + (bathrooms[1] ? "2," : "");
                url = url + (bathrooms[2] ? "3," : "");
                url = url + (bathrooms[3] ? "4," : "");
                url = url + (bathrooms[4] ? "5,6,7,8,9,10,11,12," : "");

                url = url.substring(0, url.length() - 1);
            }

            // For properties, slot 3 expands into three ranges covering every age from 5 years
            // upward, while slot 0 means under construction.
            if(propertyAge !=null && (propertyAge[0] || propertyAge[1] || propertyAge[2] || propertyAge[3])) {
                url = url + (propertyAge[0] ? "&property_age[]=u_c" : "");
                url = url + (propertyAge[1] ? "&property_age[]=0 TO 2" : "");
                url = url + (propertyAge[2] ? "&property_age[]=0 TO 5" : "");
                url = url + (propertyAge[3] ? "&property_age[]=5 TO 10&property_age[]=10 TO 15&property_age[]=15 TO *" : "");
            }

            if(parking) {
                url = url + "&parking[]=Parking";
            }


            // amenities list

            if(amenities!=null)
            {
                // The resource array supplies the API value for each amenities slot. It must be at
                // least as long as the amenities array.
                String[] amenities_array = LanneVel.getContext().getResources().getStringArray(R.array.amenities_new_for_api);

                for(int i=0; i<amenities.length; i++)
                {
                    if(amenities[i]){

                        url += "&amenities[]="+amenities_array[i];
                    }
                }
            }

        }
        else { // project
            // The project branch repeats the city handling of the property branch.
            if(cityName != null && !cityName.equals("")){
                url = url + "&maintain_budget=true&city=" + cityName;
            }else{
                url = url + "&maintain_budget=true";
            }

            url = url + "&search_entity=project";

            if(locationList != null) {
                for(int i=0; i<locationList.size(); i++) {
                    url = url + "&property_location_filter[]=" + locationList.get(i).getId();
                }
            }

            // Each builder id adds its own builder parameter. The names are not sent.
            if(builderId != null) {
                for(int i=0; i<builderId.length; i++) {
                    url = url + "&builder=" + builderId[i];
                }
            }

            // Projects have no recency order, so both RECENCT and OLD are sent as possession
            // order.
            switch (sortOptionValue){

                case RECENCT:
                    url = url +"&srtby=possession";
                    break;

                case OLD:
                    url = url + "&srtby=possession";
                    break;

                case PRICELOWTOHIGH:
                    url = url + "&srtby=lowtohigh";
                    break;

                case PRICEHIGHTOLOW:
                    url = url +"&srtby=hightolow";
                    break;

                case RELEVANCE :
                    url = url +"&srtby=bestquality";
                    break;

                default:
                    break;
            }


            // Project bedrooms use repeated bed_rooms[] entries rather than one comma list, so
            // nothing needs trimming here.
            if(bhkType != null && bhkType.length <= 6
                    && (bhkType[0] || bhkType[1] || bhkType[2] || bhkType[3] || bhkType[4])){
                url = url + (bhkType[0] ? "&bed_rooms[]=1&bed_rooms[]=1.5" : "");
                url = url + (bhkType[1] ? "&bed_rooms[]=2&bed_rooms[]=2.5" : "");
                url = url + (bhkType[2] ? "&bed_rooms[]=3&bed_rooms[]=3.5" : "");
                url = url + (bhkType[3] ? "&bed_rooms[]=4&bed_rooms[]=4.5" : "");
                url = url + (bhkType[4] ? "&bed_rooms[]=5plus" : "");
            }

            if(propertyType != null) {
                for(SearchConstants.PropertyTypeForProject pro : SearchConstants.PropertyTypeForProject.values()) {
                    if(pro.ordinal() < propertyType.length) {
                        if(propertyType[pro.ordinal()]) {
                            url += "&house_type[]=" + pro.toString();
                        }
                    }
                }
            }

            if (propertyStatusType != null) {
                url = url + (propertyStatusType[0] ? "&completion[]=completed" : "");
                url = url + (propertyStatusType[1] ? "&completion[]=ongoing" : "");
                url = url + (propertyStatusType[2] ? "&completion[]=upcoming" : "");
            }


            // Unlike property URLs, project URLs always carry min_inr and max_inr, with an empty
            // value standing for no limit.
            if (price_lower_limit != 0) {
                url = url + "&min_inr=" + price_lower_limit;
            }
            else {
                url = url + "&min_inr=";
            }
            if (price_upper_limit != 0) {
                url = url + "&max_inr=" + price_upper_limit;
            }
            else {
                url = url + "&max_inr=";
            }

            if (area_lower_limit != 0) {
                url = url + "&builtup_area_min=" + area_lower_limit;
            }

            if (area_upper_limit != 0) {
                url = url + "&builtup_area_max=" + area_upper_limit;
            }


            url = url + "&page=" + page;


           url = url + "&page_size=" + pageforServerReq;

            // amenities list


            if(amenitiesString!=null && !amenitiesString.isEmpty() && !amenitiesString.contains("Any")){

                // For projects the amenity names are split and sent one by one as amenities[],
                // while property URLs send them as a single comma list.
                String[] amenities_array = amenitiesString.split(",");

                for(int i=0; i<amenities_array.length; i++)
                {
                        url += "&amenities[]="+amenities_array[i];

                }
            }



            if (possessionFrom != null) {
                if (possessionFrom[1]) {
                    url = url + "&available_from=+0 days";
                } else if (possessionFrom[2]) {
                    url = url + "&available_from=+" + getPossessionDays() + " days";
                }
            }

            // Project age slots are cumulative ranges from 0, up to 1, 2, 5 and 10 years. Property
            // URLs use different values for the same slots.
            if (propertyAge != null) {
                if(propertyAge[0] || propertyAge[1] || propertyAge[2] || propertyAge[3])
                {
                    url = url + (propertyAge[0] ? "&property_age[]=0 TO 1" : "");
                    url = url + (propertyAge[1] ? "&property_age[]=0 TO 2" : "");
                    url = url + (propertyAge[2] ? "&property_age[]=0 TO 5" : "");
                    url = url + (propertyAge[3] ? "&property_age[]=0 TO 10" : "");
                }
            }

            // amenities list

            if(amenities!=null)
            {
                String[] amenities_array = LanneVel.getContext().getResources().getStringArray(R.array.amenities_new_for_api);

                for(int i=0; i<amenities.length; i++)
                {
                    if(amenities[i]){
                        url += "&amenities[]="+amenities_array[i];
                    }
                }
            }


            // skyviews
            if(isSkyviewPresent!=null){
                if(isSkyviewPresent[0])
                  url=url+"&isSkyviewPresent=true";
            }

        }
        // A zero in any position suppresses all four bounds. An unset map therefore sends no
        // mapBounds even when the array has four entries.
        if(mapBounds!=null && mapBounds.length==4 && mapBounds[0]!=0 && mapBounds[1]!=0 && mapBounds[2]!=0 && mapBounds[3]!=0) {
            url+= "&mapBounds[]="+mapBounds[0];
            url+= "&mapBounds[]="+mapBounds[1];
            url+= "&mapBounds[]="+mapBounds[2];
            url+= "&mapBounds[]="+mapBounds[3];
        }

        Logger.d(TAG, "url=" + url);
        return url;
    }

    /**
     * Builds a fragment for a keyword-id request. It carries only the keyword id and page, and
     * ignores every stored filter.
     */
    public String  prepareListUrlForDeeplinkingID(int page, String keywordID ) {
        String url = "";
        url = url+"&keyword_id=" + keywordID;

        url = url + "&page=" + page;
        return url;
    }


    /**
     * Sends the intent plus the given listing ids as one value. The caller supplies any separators
     * inside list_ids.
     */
    public String prepareUriForListindIds(String list_ids) {
        String url = "";

        url += (isBuy ? "&search_intent=sale" : "&search_intent=rent");
        url = url + "&listing_id=" + list_ids;

        return url;
    }

    /**
     * Appends the viewport corners after the full list query, in the order southwest latitude,
     * southwest longitude, northeast latitude, northeast longitude. A null viewport returns the
     * plain list query, and offset is not used.
     */
    public String prepareUriForMapSearch(int pageforServerReq, int page,int offset, Viewport viewport) {
        String url = "";

        url = prepareListUrI(pageforServerReq, page);

        if(viewport != null) {
            url+= "&mapBounds[]="+viewport.getSouthwest().getLat();
            url+= "&mapBounds[]="+viewport.getSouthwest().getLng();
            url+= "&mapBounds[]="+viewport.getNortheast().getLat();
            url+= "&mapBounds[]="+viewport.getNortheast().getLng();
        }

        return url;
    }

    /**
     * Sends the first num_project location ids as property_location_filter[] values. locationList
     * must be non-null and hold at least num_project entries, since index i runs up to num_project
     * - 1.
     */
    public String prepareUriForProjectIds(int num_project, int page) {
        String url = "";

        url = url + "&page=" + page;
        url = url + "&page_size=" + num_project;
        url = url + "&search_entity=project";

            for (int i=0; i<num_project; i++) {
                url = url + "&property_location_filter[]=" + locationList.get(i).getId();
            }

        return url;
    }

    /**
     * Adds one more location filter, with its id prefixed by "apartment_", after whatever
     * locations the list query already holds.
     */
    public String prepareUrlForMatchingProperties(int pageforServerReq, int page, String id)
    {
        String url = "";
        url = prepareListUrI(pageforServerReq, page);
        url = url + "&property_location_filter[]=apartment_" + id;
        return url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the Parcel format, and SearchParams(Parcel) must read the fields in
     * the same order and with the same types. A null boolean, string or double array is written by
     * Parcel with a length of -1 and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isProperty ? 1 : 0));
        dest.writeByte((byte) (isBuy ? 1 : 0));
        dest.writeString(cityName);
        dest.writeString(cityId);
        // location
        if (locationList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(locationList);
        }

        //parameters
        dest.writeBooleanArray(propertyType);
        dest.writeBooleanArray(bhkType);
        dest.writeBooleanArray(propertyStatusType);
        dest.writeBooleanArray(bSelectedPostedByType);
        dest.writeStringArray(builderId);
        dest.writeStringArray(builderName);
        dest.writeInt(area_upper_limit);
        dest.writeInt(area_lower_limit);
        dest.writeInt(price_upper_limit);
        dest.writeInt(price_lower_limit);
        dest.writeByte((byte) (consider_nearby_areas ? 1 : 0));

        dest.writeString(amenitiesString);
        // parameters from more filter
        dest.writeBooleanArray(sortByOptions);
        // The sort is stored by constant name, so the reader can restore it with valueOf.
        dest.writeString(sortOptionValue.name());

        dest.writeBooleanArray(showOnly);
        dest.writeBooleanArray(furnishingState);
        dest.writeBooleanArray(possessionFrom);
        dest.writeBooleanArray(propertyAge);
        dest.writeBooleanArray(bathrooms);
        dest.writeByte((byte) (parking ? 1 : 0));

        dest.writeByte((byte) (bachelorsAllowed ? 1 : 0));
        dest.writeBooleanArray(amenities);
        dest.writeInt(possessionMonth);
        dest.writeInt(possessionYear);

        dest.writeDoubleArray(mapBounds);
    }

    /**
     * Lets Android rebuild instances from a Parcel, for example when passed through an Intent or
     * saved state.
     */
    public static final Parcelable.Creator<SearchParams> CREATOR = new Parcelable.Creator<SearchParams>() {
        @Override
        public SearchParams createFromParcel(Parcel in) {
            return new SearchParams(in);
        }

        @Override
        public SearchParams[] newArray(int size) {
            return new SearchParams[size];
        }
    };


    /**
     * Mirrors writeToParcel field by field. Adding, removing or reordering a field on one side
     * without the other shifts every later read.
     */
    public SearchParams(Parcel in) {
        isProperty = in.readByte() != 0;
        isBuy = in.readByte() != 0;
        cityName = in.readString();
        cityId = in.readString();

        //location
        if (in.readByte() == 1) {
            locationList = new ArrayList<SearchItem>();
            // The SearchItem class loader is passed so readList can rebuild the SearchItem
            // entries.
            in.readList(locationList, SearchItem.class.getClassLoader());
        } else {
            locationList = null;
        }
        // parameters
        propertyType = in.createBooleanArray();
        bhkType = in.createBooleanArray();
        propertyStatusType = in.createBooleanArray();
        bSelectedPostedByType = in.createBooleanArray();


        builderId = in.createStringArray();
        builderName = in.createStringArray();

        area_upper_limit = in.readInt();
        area_lower_limit = in.readInt();
        price_upper_limit = in.readInt();
        price_lower_limit = in.readInt();

        consider_nearby_areas = in.readByte() != 0;

        amenitiesString = in.readString();

        // parameters from more filter
        sortByOptions = in.createBooleanArray();
        String strSort = in.readString();
        // A null name keeps the RELEVANCE default. writeToParcel always writes a name, so this
        // mainly protects against other writers.
        if (strSort != null) {
            sortOptionValue = SortPropertyOption.valueOf(strSort);
        }
        showOnly = in.createBooleanArray();
        furnishingState = in.createBooleanArray();
        possessionFrom = in.createBooleanArray();
        propertyAge = in.createBooleanArray();
        bathrooms = in.createBooleanArray();

        parking = in.readByte() != 0;
        bachelorsAllowed = in.readByte() != 0;
        amenities = in.createBooleanArray();
        possessionMonth = in.readInt();
        possessionYear = in.readInt();
        mapBounds= in.createDoubleArray();

    }


    /**
     * Builds an instance from Bundle extras. A missing boolean or int key reads as false or 0, and
     * a missing array or string reads as null. Keys must match the ones the code that fills the
     * Bundle uses, including those containing spaces such as "show only".
     */
    public SearchParams(Bundle bundle) {


        this.isProperty = bundle.getBoolean("isPropertyKey");
        this.isBuy = bundle.getBoolean("isBuyKey");

        this.cityName = bundle.getString("city_key");
        this.cityId = bundle.getString("city_id_key");

        bundle.getStringArray("location_id_key");
        bundle.getStringArray("location_name_key");
        bundle.getStringArray("location_param_key");

        propertyType = bundle.getBooleanArray("property_type_key");
        bhkType = bundle.getBooleanArray("rooms_type_key");
        propertyStatusType = bundle.getBooleanArray("property_status_key");
        bSelectedPostedByType = bundle.getBooleanArray("user_status_key");

        String strSort = bundle.getString("sort_by_options");
        if (strSort != null && !strSort.isEmpty()) {
            sortOptionValue = SortPropertyOption.valueOf(strSort);
        }

        builderId = bundle.getStringArray("builder_id_key");
        builderName = bundle.getStringArray("builder_name_key");
        area_upper_limit = bundle.getInt("area_upper_limit_key");
        area_lower_limit = bundle.getInt("area_lower_limit_key");
        price_upper_limit = bundle.getInt("budget_upper_limit_key");
        price_lower_limit = bundle.getInt("budget_lower_limit_key");

        amenitiesString=bundle.getString("amenities_selected_list");



        // The list is stored in the Bundle as a Serializable and is cast back unchecked to
        // ArrayList<SearchItem>.
        locationList = (ArrayList<SearchItem>) bundle.getSerializable("location_list");
        if (amenitiesString != null) {
            amenitiesString.trim();
            // Drops the first character of any string longer than two characters. For example,
            // ",Gym,Pool" becomes "Gym,Pool".
            if (amenitiesString.length() > 2) {
                amenitiesString = amenitiesString.substring(1);
            }

        }
        Logger.i("CfSearch", "isProperty:" + isProperty + " isBuy:" + isBuy + " cityName:" + cityName + " cityId:" + cityId + " area_upper_limit:" + area_upper_limit + " area_lower_limit:" + area_lower_limit + " price_upper_limit:" + price_upper_limit + " price_lower_limit:" + price_lower_limit + "amenities " +amenitiesString);
        if(propertyType != null) {
            Logger.i("CfSearch", "propertyType: " + propertyType[0] + " " + propertyType[1] + " " + propertyType[2] + " " + propertyType[3] + " " + propertyType[4] + " ");
        }

        if (bhkType != null) {
            Logger.i("CfSearch", "bhkType: " + bhkType[0] + " " + bhkType[1] + " " + bhkType[2] + " " + bhkType[3] + " " + bhkType[4]);
        }

        if (propertyStatusType != null) {
            Logger.i("CfSearch", "propertyStatusType: " + propertyStatusType[0] + " " + propertyStatusType[1] + " " + propertyStatusType[2] + " ");
        }

        if(builderId != null && builderName != null) {
            for (int i=0; i<builderId.length; i++) {
                Logger.i("CfSearch", "builder Id:" + builderId[i] + " Name:" + builderName[i]);
            }
        }
        showOnly = bundle.getBooleanArray("show only");
        possessionFrom = bundle.getBooleanArray("possession from");
        bathrooms = bundle.getBooleanArray("bath rooms");
        propertyAge = bundle.getBooleanArray("property age");
        bachelorsAllowed = bundle.getBoolean("bachelors allowed");
        parking = bundle.getBoolean("parking");
        amenities = bundle.getBooleanArray("amenities");
        furnishingState = bundle.getBooleanArray("furnishing state");


        // A missing key yields null, which fillpossessionDate ignores, so possessionMonth and
        // possessionYear stay 0.
        String selectedPossessionMonth = bundle.getString("possession date");
        //fill possessionMonth, possessionYear
        fillpossessionDate(selectedPossessionMonth);

    }

    /**
     * Makes a shallow copy. The arrays and locationList are shared by reference, so changing an
     * element through one instance changes it in the other, while reassigning a field does not.
     */
    public SearchParams(SearchParams searchParams) {
    	this.isProperty = searchParams.isProperty;
    	this.isBuy = searchParams.isBuy;
    	
    	this.cityName = searchParams.cityName;
    	this.cityId = searchParams.cityId;
    	
    	this.locationList = searchParams.locationList;
    	
    	this.propertyType = searchParams.propertyType;
    	this.bhkType = searchParams.bhkType;
    	
    	this.propertyStatusType = searchParams.propertyStatusType;
    	this.bSelectedPostedByType = searchParams.bSelectedPostedByType;
    	
    	this.sortOptionValue = searchParams.sortOptionValue;
    	
    	this.builderId = searchParams.builderId;
    	this.builderName = searchParams.builderName;
    	
    	this.area_upper_limit = searchParams.area_upper_limit;
    	this.area_lower_limit = searchParams.area_lower_limit;
    	this.price_upper_limit = searchParams.price_upper_limit;
    	this.price_lower_limit = searchParams.price_lower_limit;

    	this.amenitiesString=searchParams.amenitiesString;

        this.showOnly = searchParams.showOnly;
        this.possessionFrom = searchParams.possessionFrom;

        this.possessionMonth = searchParams.possessionMonth;
        this.possessionYear = searchParams.possessionYear;

        this.parking = searchParams.parking;
        this.bachelorsAllowed = searchParams.bachelorsAllowed;
        this.propertyAge = searchParams.propertyAge;
        this.bathrooms = searchParams.bathrooms;
        this.amenities = searchParams.amenities;
        this.furnishingState = searchParams.furnishingState;
        this.mapBounds= searchParams.mapBounds;
    }

    /**
     * Returns 1 only when every compared field matches, and 0 as soon as one differs. Callers
     * therefore use it as an equality test, not an ordering. Builders are compared by name only,
     * and cityName must be non-null on this instance.
     */
    @Override
    public int compareTo(SearchParams another) {
        // When this list is null, a non-null list on the other instance counts as a difference.
        // When both are null, the check passes.
        if(locationList == null) {
            if(another.locationList != null) {
                return 0;
            }
        } else {
            if(!CompareUtils.areEqualArrayLists(locationList, another.locationList)) {
                return 0;
            }
        }
        if(isProperty != another.isProperty) {
            return 0;
        }
        if(isBuy != another.isBuy) {
            return 0;
        }
        if(!cityName.equalsIgnoreCase(another.cityName)){
            return 0;
        }
        // Arrays.equals treats two null arrays as equal, and treats a null array and a non-null
        // one as different.
        if(!Arrays.equals(propertyType, another.propertyType)){
            return 0;
        }
        if(!Arrays.equals(bhkType, another.bhkType)){
            return 0;
        }
        if(!Arrays.equals(propertyStatusType, another.propertyStatusType)){
            return 0;
        }
        if(!Arrays.equals(bSelectedPostedByType, another.bSelectedPostedByType)){
            return 0;
        }


        if(!Arrays.equals(builderName, another.builderName)) {
            return 0;
        }
        if(area_upper_limit != another.area_upper_limit){
            return 0;
        }

        if(area_lower_limit != another.area_lower_limit){
            return 0;
        }
        if(price_upper_limit != another.price_upper_limit){
            return 0;
        }
        if(price_lower_limit != another.price_lower_limit){
            return 0;
        }

        if(!StringUtils.isEqual(amenitiesString,another.amenitiesString)){
            return 0;
        }

        if(sortOptionValue != another.sortOptionValue){
            return 0;
        }
        if(!Arrays.equals(showOnly, another.showOnly)){
            return 0;
        }
        if(!Arrays.equals(furnishingState, another.furnishingState)){
            return 0;
        }
        if(!Arrays.equals(possessionFrom, another.possessionFrom)){
            return 0;
        }
        if(!Arrays.equals(propertyAge, another.propertyAge)){
            return 0;
        }

        if(!Arrays.equals(bathrooms, another.bathrooms)){
            return 0;
        }
        if(parking != another.parking){
            return 0;
        }
        if(bachelorsAllowed != another.bachelorsAllowed){
            return 0;
        }
        if(possessionMonth != another.possessionMonth){
            return 0;
        }
        if(possessionYear!=another.possessionYear){
            return 0;
        }

        if(!Arrays.equals(amenities, another.amenities)){
        return 0;
    }

        return 1;
    }

    /**
     * Takes the filters chosen in SearchData. The arrays and location list are shared by
     * reference, not copied. The double limits are truncated by the (int) casts. When SearchData
     * has no city, the city falls back to the one saved in settings.
     */
    public  SearchParams (SearchData searchData){
        isProperty=searchData.isProperty;
        isBuy=searchData.isBuy;
        if (searchData.mSelectedCity != null && !searchData.mSelectedCity.isEmpty()) {
            cityName=searchData.mSelectedCity;
            cityId=searchData.mSelectedCityId;
        } else {
            CfSnapSettings snap_settings = CfSnapSettings.getInstance();
            cityName = snap_settings.getString(CfSettingItemNames.settings_city_name);
            cityId = snap_settings.getString(CfSettingItemNames.settings_city_id);
        }
        propertyType=searchData.bSelectedPropertyType;

        bhkType=searchData.bSelectedBhkType;

         sortOptionValue=searchData.sortSelected;
         locationList=searchData.selectedLocationList;

        area_upper_limit=(int)searchData.areaUpperLimit;
        area_lower_limit=(int)searchData.areaLowerLimit;
        price_upper_limit=(int)searchData.budgetUpperLimit;
        price_lower_limit=(int)searchData.budgetLowerLimit;
        amenities=searchData.amenities;
        showOnly=searchData.showOnly;

        possessionFrom=searchData.possessionFrom;

        bathrooms=searchData.bathrooms;
        propertyAge=searchData.propertyAge;
        bachelorsAllowed=searchData.bachelorsAllowed;
        parking=searchData.parking;
        furnishingState=searchData.furnishingState;
        propertyStatusType=searchData.bSelectedPropertyStatus;
        bSelectedPostedByType=searchData.bSelectedPostedByType;

        // SearchData keeps the possession date as a "month/year" string, which is parsed here like
        // the saved setting.
        fillpossessionDate(searchData.possessionDate);

        mapBounds=searchData.mapBounds;
        isSkyviewPresent=searchData.isSkyviewPresent;

    }

    /**
     * Returns the list itself, so changes a caller makes to it also change this instance's
     * filters.
     */
    public ArrayList<SearchItem> getLocationList() {
        return locationList;
    }

    /**
     * Replaces the list by reference, and the next prepareListUrI call uses the new locations.
     */
    public void updateLocationList(ArrayList<SearchItem> locationList, boolean skip_history_insert, boolean lo_changed) {
        this.locationList = locationList;

    }
}
