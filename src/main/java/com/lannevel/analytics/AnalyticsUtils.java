/*
 * Static helpers that turn search, contact and navigation data into maps of attribute name to
 * string label and pass them to the analytics event reporter. Most report methods fill a HashMap
 * and end in reportToAnalytics. trackSearchEvent reads the SearchData filter arrays, maps each set
 * flag to a label from an AnalyticsConstants table by the same index, joins the labels with
 * getStringFromStatus, and buckets prices, areas, possession dates and counts. The class holds no
 * state of its own; it reads LanneVel globals and CfSnapSettings.
 */
package com.lannevel.analytics;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.SearchItem;
import com.lannevel.helper.CfUtility;
import com.lannevel.search.SearchData;
import com.lannevel.search.searchform.SearchConstants;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AnalyticsUtils {

    public static String getPossessionBucket(int maxPossessionDays) {
        // Integer division gives whole months, so 100 days gives 3 and the label "3 months";
        // anything under 60 days, including negatives, lands in "1 month".
        int month = maxPossessionDays/30;
        String bucket;
        if ((maxPossessionDays==0) || (month<=1))
            bucket="1 month";
        else if((month>1) && (month<=3))
            bucket="3 months";
        else if((month>3) && (month<=6))
            bucket="6 months";
        else if((month>6) && (month<=12))
            bucket="1 year";
        else if((month>12) && (month<=24))
            bucket="1-2 years";
        else
            bucket="2+ years";
        return bucket;
    }

    /**
     * Expects "month/year" text and approximates the gap from today as 365 days per year plus 30
     * per month. A date one year and six months ahead gives 365 + 180 = 545. Text without a slash
     * or with non-numeric parts throws.
     */
    public static int getPossessionDays(String possessionDate) {
        int diff = 0;
        if ( possessionDate !=null && possessionDate.length() > 0 ) {
            String[] parts = possessionDate.split("/");
            int month = Integer.parseInt(parts[0]); // month   0 - 11.
            int year = Integer.parseInt(parts[1]);

            int dmonth, dyear;
            Calendar cal = Calendar.getInstance();
            dyear = cal.get(Calendar.YEAR);
            dmonth = cal.get(Calendar.MONTH);
            diff = (year - dyear) * 365 + (month - dmonth) * 30;
        }
        // Past dates and null or empty input all come out as 0.
        if ( diff > 0 )
            return diff;
        else
            return 0;
    }

    /**
     * Single sink for every report here; when the reporter singleton is null the event is dropped,
     * and the two numbers are passed through unchanged.
     */
    public static void reportToAnalytics(int eventId, HashMap<String,String> atd, int nrv1, int nrv2)  {
        AnalyticsEventReporter eventReporter = AnalyticsEventReporter.getAnalyticsEventReporter();
        if ( eventReporter != null )
            eventReporter.reportEvent(eventId, atd, nrv1, nrv2);
    }


    /**
     * The primary contact reports event 4611 and any other contact reports 4651. flowForUser and
     * LanneVel.userDetailsGlobal must be non-null because both are dereferenced.
     */
    public static void reportPropertyContact(String city, String contactIntent, String intent, String locality, AnalyticsConstants.FlowForListingContact flowForUser, boolean isPrimaryEvent, String attribute_owner_type)
    {        
        // Starts as the primary event and is switched only for non-primary contacts.
        int eventId = AnalyticsConstants.GLOBAL_PROPERTY_CONTACT_SUCCESS_EVENT;
        HashMap<String,String> attributeList = new HashMap<>();
        if(!isPrimaryEvent) {
            eventId = AnalyticsConstants.GLOBAL_PROPERTY_CONTACT_INITIATED_EVENT;
        }
        // TextUtils.isEmpty covers null, so a missing city or locality is sent as an empty string
        // instead of throwing on toLowerCase.
        attributeList.put("city", (!TextUtils.isEmpty(city))?city.toLowerCase():"");
        attributeList.put("contact intent", contactIntent);
        attributeList.put("intent",intent);
        attributeList.put("location", (!TextUtils.isEmpty(locality))?locality.toLowerCase():"");
        attributeList.put("flow", flowForUser.toString());
        if(LanneVel.userDetailsGlobal.isMobileVerified()) {
            attributeList.put("verification status", "verified");
        } else {
            attributeList.put("verification status","not verified");
        }
        // A null or empty owner type is reported as "not applicable".
        if( attribute_owner_type != null && !attribute_owner_type.isEmpty() ) {
            attributeList.put("lisitng owner", attribute_owner_type.toLowerCase());
        } else {
            attributeList.put("lisitng owner", "not applicable");
        }
        reportToAnalytics(eventId, attributeList, 0, 0);
    }


    /**
     * Reports whether a resource such as location, nearby or plan info was available, under an
     * attribute name picked by the event id.
     */
    public static void reportResourceUseAndAvailabilityToTracker(int eventId,
                                                                 boolean isResourceUsed,
                                                                 int nonRrequiredValue1, int nonRrequiredValue2 )
    {
        HashMap<String,String> atd;
        String atributeName = null;
        String attributevAlue;

        atd = new HashMap<String, String>();

        if ( !isResourceUsed )
            attributevAlue = "not available";
        else
            attributevAlue = "available";

        switch( eventId )
        {
            // Location clicks and get-directions clicks share the same geo attribute.
            case AnalyticsConstants.GLOBAL_LOCATION_CLICKED_EVENT:
            case AnalyticsConstants.GLOBAL_GET_DIRECTIONS_CLICKED_EVENT:
                atributeName = "geo location availability";
                break;

            case AnalyticsConstants.GLOBAL_NEARBY_CLICKED_EVENT:
                atributeName = "nearby info availability";
                break;

            case AnalyticsConstants.GLOBAL_PLAN_CLICKED_EVENT:
                atributeName = "plan info availability";
                break;
        }

        // Only events with a known resource attribute are reported
        if ( atributeName != null ) {
            atd.put(atributeName, attributevAlue);
            reportToAnalytics(eventId, atd, nonRrequiredValue1, nonRrequiredValue2);
        }
    }

    public static void reportGetDirectionClickedToTrackerData(String currentScreen, String intent)
    {
        HashMap<String,String> atd = new HashMap<>();

        atd.put("current screen", currentScreen);
        atd.put("intent", intent);

        reportToAnalytics(AnalyticsConstants.GLOBAL_GET_DIRECTIONS_CLICKED_EVENT, atd, 0, 0);
    }
    /**
     * The menu action is always reported; a second dashboard event follows only when the item name
     * is exactly "dashboard", case-sensitive.
     */
    public static void reportMenuActionToTracker(String menuItemName, String current_screen, int nonRrequiredValue1, int nonRrequiredValue2) {
        HashMap<String,String> atd = new HashMap<>();

        atd.put("action", menuItemName);

        reportToAnalytics(AnalyticsConstants.GLOBAL_MENU_ACTION_EVENT, atd, nonRrequiredValue1, nonRrequiredValue2);

        // A fresh map, so the dashboard event carries only the source screen and not the action.
        atd = new HashMap<>();
        atd.put("source", current_screen);
        if (menuItemName.equals("dashboard")) {
            reportToAnalytics(AnalyticsConstants.GLOBAL_VIEW_DASHBOARD_EVENT, atd, nonRrequiredValue1, nonRrequiredValue2);
        }
    }

    /**
     * Needs a non-null searchData with all its filter arrays and lists set, and an intent with a
     * component, since both are dereferenced.
     */
    public static void trackSearchEvent(Intent intent, int eventId, SearchData searchData, int nonRrequiredValue1, int nonRrequiredValue2 )
    {
        HashMap<String,String> atd = new HashMap<String, String>();
        String selectedCityName;
        String landingString;

        atd.put("entity", "listing");
        if ( searchData.isProperty )
        {
            if ( searchData.isBuy )
            {
                landingString = "buy" ;
            }
            else
            {
                landingString = "rent" ;
            }
        }
        else
        {
            if ( searchData.selectedBuilderList.size()>0 )
                searchData.selectedBuilderList.get( 0 ).getName();
            // Every non-property search is reported with the intent "project".
            landingString = "project";
        }
        atd.put("intent", landingString);

        ArrayList<String> stringArray = new ArrayList<String>();
        // Only the first three posted-by flags are read; index i maps to the label at the same
        // index.
        for ( int i = 0; i < 3; i++ )
        {
            if ( searchData.bSelectedPostedByType[i] )
            {
                stringArray.add(AnalyticsConstants.GLOBAL_ATTRIBUTE_POSTED_BY_TYPE[i]);
            }
        }
        // Joins the labels in sorted order, or gives "none" when none is set.
        String temp = getStringFromStatus( stringArray );
        atd.put("posted by", temp);

        String parkingString = "not selected";
        if ( searchData.parking )
            parkingString = "selected";
        atd.put("parking", parkingString);

        stringArray = new ArrayList<String>();
        for ( int i = 0; i < 3; i++ )
        {
            if ( searchData.bSelectedPropertyStatus[i] )
            {
                stringArray.add(AnalyticsConstants.GLOBAL_ATTRIBUTE_PROJECT_STATE[i]);
            }
        }
        temp = getStringFromStatus( stringArray );
        atd.put("project type", temp);

        stringArray = new ArrayList<String>();
        // The loop length comes from searchData, so the age label table must be at least as long.
        for ( int i = 0; i < searchData.propertyAge.length; i++ )
        {
            if ( searchData.propertyAge[i] )
            {
                stringArray.add(AnalyticsConstants.GLOBAL_ATTRIBUTE_PROPERTY_AGE_TYPE[i]);
            }
        }
        temp = getStringFromStatus( stringArray );
        atd.put("property age", temp);

        if ( (searchData.mSelectedCity != null) && (!searchData.mSelectedCity.equals("") ) )
            selectedCityName = searchData.mSelectedCity;
        else
            selectedCityName = "not selected";
        atd.put("city", "" + selectedCityName.toLowerCase() );

        String localityString = "";
        String categoryString = "";
        String typeString = "";
        // One slot per SearchType ordinal, which assumes every ordinal is below 8.
        boolean[] localityChecker = new boolean[8];
        int counter = 0;

        for ( int i = 0; i<searchData.selectedLocationList.size(); i++ )
        {
            if ( i != 0 )
                localityString = localityString + ", ";
            localityString += searchData.selectedLocationList.get(i).getName();
            // Each location marks both its own type and the type derived from its id, so one
            // location can set two slots.
            localityChecker[searchData.selectedLocationList.get(i).getType().ordinal()] = true;
            localityChecker[CfUtility.getSearchTypeFromId(searchData.selectedLocationList.get(i).getId()).ordinal()] = true;
        }

        // The first four search types are categories, the rest are locality types
        for ( int i = 0; i<8; i++ )
        {
            if ( i<4 )
            {
                if ( localityChecker[i] )
                {
                    counter++;
                    if ( counter != 1 )
                        categoryString = categoryString + ", ";
                    categoryString += SearchItem.SearchType.values()[i].getString() ;
                }
            }
            else
            {
                // The counter restarts at the first locality type so the separator logic begins
                // anew for the type string.
                if ( i==4 )
                    counter = 0;
                if ( localityChecker[i] )
                {
                    counter++;
                    if ( counter != 1 )
                        typeString = typeString + ", ";
                    typeString += SearchItem.SearchType.values()[i].getString() ;
                }
            }
        }

        // Only the type string gets a fallback; an empty category string is sent as "".
        typeString=(typeString.length()==0)?"not applicable":typeString;
        atd.put("locality category", categoryString);
        atd.put("locality type", typeString);
        int locality_count=searchData.selectedLocationList.size();
        // The first selected location is reported alone; with none selected it becomes "not
        // selected".
        String  locality= (locality_count>0?searchData.selectedLocationList.get(0).getName():"");
        locality=(locality==null || locality.equals(""))?"not selected":locality;
        localityString=(localityString==null || localityString.equals("")?"not selected":localityString);
        atd.put("locality count",getLocalityBucket(locality_count));
        atd.put("locality",locality.toLowerCase());
        atd.put("list of locations",localityString.toLowerCase());

        ArrayList<String> amenitiesStringArray = new ArrayList<String>();
        // Amenity labels come from a resource array indexed in step with searchData.amenities.
        String amenitiesArray[] = LanneVel.getContext().getResources().getStringArray(R.array.amenities_new);
        for ( int i = 0; i < searchData.amenities.length; i++ )
        {
            if ( searchData.amenities[i] )
                amenitiesStringArray.add( amenitiesArray[i] );
        }
        temp = getStringFromStatus( amenitiesStringArray );
        atd.put("amenities", temp);
        atd.put("amenities count", ""+amenitiesStringArray.size());

        stringArray = new ArrayList<String>();
        for ( int i = 0; i < searchData.furnishingState.length; i++ )
        {
            if ( searchData.furnishingState[i] )
            {
                stringArray.add(AnalyticsConstants.GLOBAL_ATTRIBUTE_FURNISHING_STATE[i]);
            }
        }
        temp = getStringFromStatus( stringArray );
        atd.put("furnishing type", temp);

        stringArray = new ArrayList<String>();
        for ( int i = 0; i < searchData.showOnly.length; i++ )
        {
            if ( searchData.showOnly[i] )
            {
                stringArray.add(AnalyticsConstants.GLOBAL_ATTRIBUTE_SHOW_ONLY_TYPE[i]);
            }
        }
        temp = getStringFromStatus( stringArray );
        atd.put("show only", temp);

        String temp1;
        stringArray = new ArrayList<>();
        for ( int i = 0; i < searchData.possessionFrom.length; i++ )
        {
            if ( searchData.possessionFrom[i] )
            {
                stringArray.add(AnalyticsConstants.GLOBAL_ATTRIBUTE_POSSESSION_FROM_TYPE[i]);
            }
        }
        temp1 = getStringFromStatus( stringArray );
        // Index 2 of possessionFrom means a specific date, in which case the joined labels are
        // replaced by a bucket of days ahead, e.g. 100 days gives "3 months".
        boolean isSpecificDaySelected=searchData.possessionFrom[2];
        if(isSpecificDaySelected){
            int possessionDays=getPossessionDays(searchData.possessionDate);
            temp1=getPossessionBucket(possessionDays);
        }
        // Non-property searches overwrite the earlier parking value with "not applicable".
        if ( searchData.isProperty )
        {
            atd.put("possession from", temp1);
            atd.put("parking", parkingString);
        }
        else {
            atd.put("parking", "not applicable");
            atd.put("possession from", temp1);
        }

        // The cast binds before the division, so the limit becomes thousands: 2,500,000 gives 2500
        // and, for a purchase, "20L-30L". Rent pricing is chosen whenever isBuy is false.
        String budgetLow = getPriceRange((int) searchData.budgetLowerLimit/1000, !searchData.isBuy);
        String budgetHigh = getPriceRange((int) searchData.budgetUpperLimit/1000, !searchData.isBuy);
        atd.put("budget_low", budgetLow);
        atd.put("budget_high", budgetHigh);

        String areaLow = getAreaRange((int) searchData.areaLowerLimit);
        String areaHigh = getAreaRange((int) searchData.areaUpperLimit);
        atd.put("area_low", areaLow);
        atd.put("area_high", areaHigh);

        // The stored filter count is read from a settings key chosen by buy or rent.
        String advancedFilterCount= CfSnapSettings.getInstance(LanneVel.getContext()).getInt(searchData.isBuy?CfSettingItemNames.search_selected_advance_filter_count:CfSettingItemNames.search_selected_advance_filter_count_rent)+"";
        atd.put("advanced filters",advancedFilterCount);

        ArrayList<String> arrayList = new ArrayList<String>();
        int limit;
        // Buy-property searches have one more property type. The loop starts at 1, so index 0 is
        // never reported.
        if ( searchData.isProperty && searchData.isBuy)
            limit = 11;
        else
            limit = 10;
        temp1="";
        counter = 0;
        for ( int i = 1; i < limit; i++ )
        {
            if ( searchData.bSelectedPropertyType[i] )
            {
                if ( counter != 0 )
                    temp1 = temp1 + ", ";
                counter++;
                String text;
                // Rent searches always use the rent enum, whatever isProperty is; otherwise
                // property and project pick their own enum.
                if ( !searchData.isBuy )
                    text = SearchConstants.PropertyTypeForRent.values()[i].toString();
                else if ( searchData.isProperty )
                    text = SearchConstants.PropertyTypeForBuy.values()[i].toString();
                else
                    text = SearchConstants.PropertyTypeForProject.values()[i].toString();
                temp1+=(text);
                arrayList.add( text );
            }
        }
        temp = getStringFromStatus( arrayList );
        atd.put("property type", temp);
        // When every index from 1 to limit-1 is set, the joined list is replaced by "all".
        if ( counter == limit-1 )
            atd.put("property type", "all");

        atd.put("bedrooms", getBedroomBathroomString( searchData.bSelectedBhkType) );

        atd.put("bathrooms", getBedroomBathroomString( searchData.bathrooms ) );

        // The landing label depends on the class that the intent targets; a null component would
        // throw here.
        if ( intent.getComponent().getClassName().equals("com.lannevel.MapFragmentActivity2") )
            landingString = AnalyticsConstants.GLOBAL_ATTRIBUTE_LANDING_PAGE_TYPE[1];
        else
            landingString = AnalyticsConstants.GLOBAL_ATTRIBUTE_LANDING_PAGE_TYPE[0];
        atd.put("landing",landingString);

        reportToAnalytics(eventId, atd, nonRrequiredValue1, nonRrequiredValue2);
    }

    /**
     * Buckets areas in steps of 200: 0 gives "default", 1 to 199 give "0-200", and 750 gives temp
     * 3 and "600-800".
     */
    public static String getAreaRange(int value)
    {
        if ( value == 0 )
            return "default";
        else if ( value / 200 == 0 )
            return "0-200";

        int temp = value / 200;
        return "" + temp * 2 + "00-" + (temp + 1) * 2 + "00";
    }

    @NonNull
    private static String getStringForBuy(int value) {
        String priceRange;
        value = value / 100;
        int temp = value/10;
        if ( temp == 0 )
            priceRange = "0L-10L";
        else if ( temp == 9 )
            priceRange = "90L-1Cr";
        else if ( value < 100 )
            priceRange = "" + (temp++) +"0L-" +(temp)+"0L" ;
        else
        {
            temp = value/100;
            priceRange = "" + temp +"Cr-" +(temp+1)+"Cr" ;
        }
        return priceRange;
    }


    /**
     * Zero means no limit was set and gives "default". Rent values are in thousands and bucketed
     * in tens: 35 gives "30K-40K", 95 gives "90K-1L", and 100 and up go through the purchase
     * labels, so 150 gives "0L-10L".
     */
    public static String getPriceRange(int value, boolean isRent)
    {
        String priceRange;
        if ( value == 0 )
            return "default";

        if ( isRent )
        {
            int temp = value/10;

            if ( temp == 0 )
                priceRange = "0K-10K";
            else if ( temp == 9 )
                priceRange = "90K-1L";
            else if ( value < 100 )
                priceRange = "" + (temp++) +"0K-" +(temp)+"0K" ;
            else
                priceRange = getStringForBuy(value);
        }
        else
        {
            priceRange = getStringForBuy(value);
        }
        return priceRange;

    }

    @NonNull
    private static String getStringFromStatus( ArrayList<String> statusList )
    {
        // Sorts the caller's list in place before joining with commas; an empty list gives "none".
        String status = "";
        Collections.sort( statusList );
        int i;
        for ( i = 0; i < statusList.size(); i++)
        {
            if ( i != 0 )
                status += ", ";
            status += statusList.get(i);
        }
        if ( i == 0 )
            status = "none";

        return status;
    }

    /**
     * Index i stands for i+1 rooms except index 4, which is "4+", so flags true, false, true,
     * false, true give "1, 3, 4+"; no flag set gives "none".
     */
    private static String getBedroomBathroomString( boolean[] value )
    {
        String bedroom = "", temp;
        for ( int i = 0; i < value.length; i++)
        {
            if ( value[i] )
            {
                if ( bedroom.length() != 0 )
                    bedroom += ", ";
                if ( i == 4 )
                    temp = "4+";
                else
                    temp = ""+(i+1);
                bedroom +=(temp);
            }
        }
        if ( bedroom.length() == 0 )
            bedroom = "none";
        return bedroom;
    }


    /**
     * Sets one bit per tracker id, so ids 0 and 2 give 5. Java masks the shift to five bits, so id
     * 32 would set the same bit as id 0.
     */
    public static int getTrackerGroup(List<Integer> trackers) {
        int result =0 ;
        for (int t: trackers) {
           result |= (1<<t);
        }
        return result;
    }

    /**
     * Returns the masked bit itself, not 1: group 5 with id 2 gives 4, and 0 means disabled.
     */
    public static int isTrackerEnabled(int trackerGroup,int trackerId){
        return trackerGroup & (1<<trackerId);
    }

    /**
     * Class names missing from the map give screen id 0.
     */
    public static int getScreenIdFromClassName(String className){
        Integer id= AnalyticsConstants.ClassNametoScreenIdMap.get(className);
        if(id==null){
            return 0;
        }
        return id;
    }

    /**
     * A null or empty stored GPS city is reported as "not available".
     */
    public static String getGPSCityForLocalytics(){
        String cityName= CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_gpsCity_name_for_reporting);
        if(cityName==null || cityName.isEmpty()){
            cityName="not available";
        }
        return cityName;
    }

    /**
     * Values up to 10, negatives included, are sent as the number itself; larger ones as "10+". A
     * null argument throws on unboxing.
     */
    public static String getScrollBucket(Integer a){
        String ret="10+";
        if(a<=10){
            ret=a.toString();
        }
        return ret;
    }

    /**
     * Up to 5 is exact, 6 to 10 is "6-10", and above that "10+".
     */
    public static String getLocationBucket(Integer a){
        String ret="10+";
        if(a<=5){
            ret=a.toString();
        }else if(a<=10){
            ret="6-10";
        }
        return ret;
    }

    /**
     * Below 6 is exact, then "6-10", "11-20" and "20+".
     */
    public static String getFetchCountBucket(Integer a){
        String ret="20+";
        if(a<6){
            return a.toString();
        }
        if(a<11){
            return "6-10";
        }
        if(a<21){
            return "11-20";
        }
        return ret;
    }

    /**
     * Boundaries follow the comparisons rather than the labels: 5 gives "1-5", 10 gives "5-10", 19
     * gives "11-20" and 20 gives "20-30".
     */
    public static String getResultViewedBucket(Integer a){
        String ret="50+";
        if(a<1){
            return "0";
        }
        if(a<6){
            return "1-5";
        }
        if(a<11){
            return "5-10";
        }
        if(a<20){
            return "11-20";
        }
        if(a<30){
            return "20-30";
        }
        if(a<40){
            return "30-40";
        }
        if(a<50){
            return "40-50";
        }
        return ret;
    }

    public static String getResultViewedBucketForCollection(Integer a, Integer total){
        String ret="all";
        // Checked first, so viewing every item, including 0 of 0, gives "all".
        if(a>=total){
            return ret;
        }
        if(a<1){
            return "0";
        }
        if(a<6){
            return "1-5";
        }
        if(a<11){
            return "5-10";
        }
        if(a<16){
            return "11-15";
        }
        if(a<21){
            return "16-20";
        }
        if(a<26){
            return "21-25";
        }
        return "25+";
    }

    /**
     * Up to 4 is exact, 5 to 10 is "5-10", and above that "10+".
     */
    public static String getLocalityBucket(Integer a) {
        String ret = "10+";
        if (a <= 4) {
            return a.toString();
        }
        if (a <= 10) {
            return "5-10";
        }
        return ret;
    }

        public static String getListingOwnerType(String listingOwner, boolean isSuperAgent)
    {
        String ownerType = null;
        // The super-agent flag wins over whatever owner text is given.
        if (isSuperAgent) {
            return "super agent";
        }
        // Matching ignores case; "Broker" and "agent" both map to "agent", and null or unknown
        // text returns null.
        if( "Owner".equalsIgnoreCase(listingOwner) ) {
            ownerType = "owner";
        } else if( "Builder".equalsIgnoreCase(listingOwner) ) {
            ownerType = "builder";
        } else if ( "Broker".equalsIgnoreCase(listingOwner) ) {
            ownerType = "agent";
        }  else if ( "agent".equalsIgnoreCase(listingOwner) ) {
            ownerType = "agent";
        } else if ( "super agent".equalsIgnoreCase(listingOwner) ) {
            ownerType = "super agent";
        }
        return ownerType;
    }

    public static String getResultRange(int resultCount)
    {
        String result;
        // Dividing by 101 and checking for at least 1 means 101 or more; the same pattern gives
        // 21-100, 11-20 and 6-10, and zero or negative counts give "0".
        if ( resultCount/101 >= 1 )
            result = "100+";
        else if ( resultCount/21 >= 1 )
            result = "21-100";
        else if ( resultCount/11 >= 1 )
            result = "11-20";
        else if ( resultCount/6 >= 1 )
            result = "6-10";
        else if ( resultCount >0 )
            result = "1-5";
        else
            result = "0";
        return result;
    }

}
