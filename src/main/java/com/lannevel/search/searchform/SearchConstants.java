/*
 * Holds shared lookup data for the search form: drawable ids for checked and unchecked
 * property-type and amenity icons, ordered lists of the property types offered for buying,
 * projects and renting, and enums that turn display strings into constants. The static block fills
 * the two icon maps and builds the three lists once, when the class is first loaded, so every
 * caller reads the same mutable static objects. Each getEnumByString compares its input
 * case-insensitively against a constant's display string or name, and they differ in what they
 * return when nothing matches.
 */
package com.lannevel.search.searchform;

import com.lannevel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class SearchConstants {

    /**
     * Maps a property type to the drawable shown when it is selected. It is built in its own
     * declaration, which runs before the static block because static initializers run in textual
     * order, so the block's put calls find a live map. HashMap.get returns null for any type that
     * was not put.
     */
    public static HashMap<PropertyTypes, Integer> checkedIcons = new HashMap<PropertyTypes, Integer>();
    /**
     * Gets the same 13 keys as checkedIcons, so a type that toggles between states finds an icon
     * in both maps.
     */
    public static HashMap<PropertyTypes, Integer> unCheckedIcons = new HashMap<PropertyTypes, Integer>();
    /**
     * Holds 22 drawable ids. By name, slot i is the icon for the Amenities constant whose index is
     * i, from power backup at 0 to wi-fi at 21. Keeping both amenity arrays in this one order
     * keeps slot i paired across them.
     */
    public static Integer amenitiesUncheckedIcons[] = {R.drawable.ic_powerbackup, R.drawable.ic_badminton_court, R.drawable.ic_bank_atm, R.drawable.ic_basketball_court, R.drawable.ic_broadband_internet, R.drawable.ic_community_hall, R.drawable.ic_cafeteria, R.drawable.ic_clubhouse, R.drawable.ic_garden, R.drawable.ic_gymnasium, R.drawable.ic_health, R.drawable.ic_indoor_games, R.drawable.ic_intercom, R.drawable.ic_library, R.drawable.ic_maintenance, R.drawable.ic_playarea, R.drawable.ic_rainwater_harvesting, R.drawable.ic_recreation, R.drawable.ic_security, R.drawable.ic_swimmingpool, R.drawable.ic_tennis_court, R.drawable.ic_wifi};
    /**
     * Has the same length and slot order as amenitiesUncheckedIcons, so for example slot 14 pairs
     * the two maintenance icons.
     */
    public static Integer amenitiesCheckedIcons[] = {R.drawable.ic_powerbackup_checked, R.drawable.ic_badminton_court_checked, R.drawable.ic_bank_atm_checked, R.drawable.ic_basketball_court_checked, R.drawable.ic_broadband_internet_checked, R.drawable.ic_community_hall_checked, R.drawable.ic_cafeteria_checked, R.drawable.ic_clubhouse_checked, R.drawable.ic_garden_checked, R.drawable.ic_gymnasium_checked, R.drawable.ic_health_checked, R.drawable.ic_indoor_games_checked, R.drawable.ic_intercom_checked, R.drawable.ic_library_checked, R.drawable.ic_maintenence_checked, R.drawable.ic_playarea_checked, R.drawable.ic_rainwater_harvesting_checked, R.drawable.ic_recreation_checked, R.drawable.ic_security_checked, R.drawable.ic_swimmingpool_checked, R.drawable.ic_tennis_court_checked, R.drawable.ic_wifi_checked};

    /**
     * Lists the types offered in buy search. By name, position i matches PropertyTypeForBuy
     * ordinal i, for example slot 2 Independent_House against House, so both should be edited
     * together.
     */
    public static ArrayList<PropertyTypes> properties;
    /**
     * By name, position i matches PropertyTypeForProject ordinal i; it holds 10 entries, from
     * All_Property to Town_House.
     */
    public static ArrayList<PropertyTypes> projects;
    /**
     * By name, position i matches PropertyTypeForRent ordinal i. It is the buy list without Plot.
     */
    public static ArrayList<PropertyTypes> propertiesRent;

    /**
     * Holds 11 ids that pair by position with propertyUncheckedIcons, from the all-property icon
     * at 0 to the open-plot icon at 10.
     */
    public static Integer propertyCheckedIcons[] = {R.drawable.ic_allproperty_checked, R.drawable.ic_apartment_checked, R.drawable.ic_builderfloor_checked, R.drawable.ic_independenthouse_checked, R.drawable.ic_villa_checked, R.drawable.ic_row_house_checked, R.drawable.ic_independent_floor_checked, R.drawable.ic_service_apartment_checked, R.drawable.ic_studio_apartment_checked, R.drawable.ic_townhouse_checked, R.drawable.ic_openplot_checked};
    public static Integer propertyUncheckedIcons[] = {R.drawable.ic_allproperty_unchecked, R.drawable.ic_apartment_unchecked, R.drawable.ic_builderfloor_unchecked, R.drawable.ic_independenthouse_unchecked, R.drawable.ic_villa_unchecked, R.drawable.ic_row_house_unchecked, R.drawable.ic_independent_floor_unchecked, R.drawable.ic_service_apartment_unchecked, R.drawable.ic_studio_apartment_unchecked, R.drawable.ic_townhouse_unchecked, R.drawable.ic_openplot_unchecked};

    static {
        //Initialize icon maps
        checkedIcons.put(PropertyTypes.All_Property, R.drawable.ic_allproperty_checked);
        checkedIcons.put(PropertyTypes.Apartment, R.drawable.ic_apartment_checked);
        checkedIcons.put(PropertyTypes.Builder_Floor, R.drawable.ic_builderfloor_checked);
        checkedIcons.put(PropertyTypes.Independent_House, R.drawable.ic_independenthouse_checked);
        checkedIcons.put(PropertyTypes.Villa, R.drawable.ic_villa_checked);
        checkedIcons.put(PropertyTypes.Row_House, R.drawable.ic_row_house_checked);
        checkedIcons.put(PropertyTypes.Penthouse, R.drawable.ic_penthouse_checked);
        checkedIcons.put(PropertyTypes.Service_Apartment, R.drawable.ic_service_apartment_checked);
        checkedIcons.put(PropertyTypes.Studio_Apartment, R.drawable.ic_studio_apartment_checked);
        checkedIcons.put(PropertyTypes.Farm_House, R.drawable.ic_farm_house_checked);
        checkedIcons.put(PropertyTypes.Plot, R.drawable.ic_openplot_checked);
        checkedIcons.put(PropertyTypes.Independent_Floor, R.drawable.ic_independent_floor_checked);
        checkedIcons.put(PropertyTypes.Town_House, R.drawable.ic_townhouse_checked);




        unCheckedIcons.put(PropertyTypes.All_Property, R.drawable.ic_allproperty_unchecked);
        unCheckedIcons.put(PropertyTypes.Apartment, R.drawable.ic_apartment_unchecked);
        unCheckedIcons.put(PropertyTypes.Builder_Floor, R.drawable.ic_builderfloor_unchecked);
        unCheckedIcons.put(PropertyTypes.Independent_House, R.drawable.ic_independenthouse_unchecked);
        unCheckedIcons.put(PropertyTypes.Villa, R.drawable.ic_villa_unchecked);
        unCheckedIcons.put(PropertyTypes.Row_House, R.drawable.ic_row_house_unchecked);
        unCheckedIcons.put(PropertyTypes.Penthouse, R.drawable.ic_penthouse_unchecked);
        unCheckedIcons.put(PropertyTypes.Service_Apartment, R.drawable.ic_service_apartment_unchecked);
        unCheckedIcons.put(PropertyTypes.Studio_Apartment, R.drawable.ic_studio_apartment_unchecked);
        unCheckedIcons.put(PropertyTypes.Farm_House, R.drawable.ic_farm_house_unchecked);
        unCheckedIcons.put(PropertyTypes.Plot, R.drawable.ic_openplot_unchecked);
        unCheckedIcons.put(PropertyTypes.Independent_Floor, R.drawable.ic_independent_floor_unchecked);
        unCheckedIcons.put(PropertyTypes.Town_House, R.drawable.ic_townhouse_unchecked);






        // new ArrayList copies the fixed-size Arrays.asList view, so callers may add or remove
        // entries, and every caller sees the change in this one shared list.
        properties = new ArrayList<>(Arrays.asList(
                PropertyTypes.All_Property,
                PropertyTypes.Apartment,
                PropertyTypes.Independent_House,
                PropertyTypes.Row_House,
                PropertyTypes.Plot,
                PropertyTypes.Villa,
                PropertyTypes.Builder_Floor,
                PropertyTypes.Farm_House,
                PropertyTypes.Penthouse,
                PropertyTypes.Studio_Apartment,
                PropertyTypes.Service_Apartment));


        projects = new ArrayList<>(Arrays.asList(
                PropertyTypes.All_Property,
                PropertyTypes.Apartment,
                PropertyTypes.Villa,
                PropertyTypes.Independent_Floor,
                PropertyTypes.Plot,
                PropertyTypes.Row_House,
                PropertyTypes.Farm_House,
                PropertyTypes.Studio_Apartment,
                PropertyTypes.Service_Apartment,
                PropertyTypes.Town_House));


        propertiesRent = new ArrayList<>(Arrays.asList(
                PropertyTypes.All_Property,
                PropertyTypes.Apartment,
                PropertyTypes.Independent_House,
                PropertyTypes.Row_House,
                PropertyTypes.Villa,
                PropertyTypes.Builder_Floor,
                PropertyTypes.Farm_House,
                PropertyTypes.Penthouse,
                PropertyTypes.Studio_Apartment,
                PropertyTypes.Service_Apartment));
    }

    public enum PropertyTypeForBuy {

        /**
         * Its empty display name means getEnumByString("") returns this constant. It is also the
         * result when no constant matches.
         */
        AllProperty(""),
        Apartment("Apartment"),
        House("House"),
        RowHouse("Row House"),
        Plot("Plot"),
        Villa("Villa"),
        BuilderFloor("Builder Floor"),
        Farmhouse("Farmhouse"),
        Penthouse("Penthouse"),
        StudioApartment("Studio Apartment"),
        ServiceApartment("Service Apartment");

        String displayName;

        PropertyTypeForBuy(String string) {
            displayName = string;
        }

        /**
         * Scans constants in declaration order, comparing display names while ignoring case. "row
         * house" gives RowHouse, but "RowHouse" matches nothing because of the missing space and
         * falls back to AllProperty. A null code also ends at AllProperty, since
         * equalsIgnoreCase(null) is false.
         */
        public static PropertyTypeForBuy getEnumByString(String code) {
            for (PropertyTypeForBuy e : PropertyTypeForBuy.values()) {
                if (e.displayName.equalsIgnoreCase(code))
                    return e;
            }
            return AllProperty;
        }

        public String getDisplayName() {
            return displayName;
        }

        /**
         * Returns the display name instead of the constant name, so string concatenation yields
         * "Builder Floor" rather than BuilderFloor.
         */
        @Override
        public String toString() {
            return getDisplayName();
        }
    }

    /**
     * Follows the same lookup rules as PropertyTypeForBuy over the project set: "town house"
     * resolves to TownHouse, and unknown input resolves to AllProperty.
     */
    public enum PropertyTypeForProject {

        AllProperty(""),
        Apartment("Apartment"),
        Villa("Villa"),
        IndependentFloor("Independent Floor"),
        Plot("Plot"),
        RowHouse("Row House"),
        Farmhouse("Farmhouse"),
        StudioApartment("Studio Apartment"),
        ServiceApartment("Service Apartment"),
        TownHouse("Town House");

        String displayName;

        PropertyTypeForProject(String string) {
            displayName = string;
        }

        public static PropertyTypeForProject getEnumByString(String code) {
            for (PropertyTypeForProject e : PropertyTypeForProject.values()) {
                if (e.displayName.equalsIgnoreCase(code))
                    return e;
            }
            return AllProperty;
        }

        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String toString() {
            return getDisplayName();
        }
    }

    /**
     * The rent set has no Plot, so "plot" falls back to AllProperty here, though it matches a
     * constant in the buy enum.
     */
    public enum PropertyTypeForRent {

        AllProperty(""),
        Apartment("Apartment"),
        House("House"),
        RowHouse("Row House"),
        Villa("Villa"),
        BuilderFloor("Builder Floor"),
        Farmhouse("Farmhouse"),
        Penthouse("Penthouse"),
        StudioApartment("Studio Apartment"),
        ServiceApartment("Service Apartment");

        String displayName;

        PropertyTypeForRent(String string) {
            displayName = string;
        }

        public static PropertyTypeForRent getEnumByString(String code) {
            for (PropertyTypeForRent e : PropertyTypeForRent.values()) {
                if (e.displayName.equalsIgnoreCase(code))
                    return e;
            }
            return AllProperty;
        }

        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String toString() {
            return getDisplayName();
        }
    }

    /**
     * Has no Studio Apartment constant, so "studio apartment" resolves to AllProperty through
     * getEnumByString.
     */
    public enum PropertyTypeForRequirement {

        AllProperty(""),
        Apartment("Apartment"),
        House("House"),
        RowHouse("Row House"),
        Plot("Plot"),
        Villa("Villa"),
        BuilderFloor("Builder Floor"),
        Farmhouse("Farmhouse"),
        Penthouse("Penthouse"),
        ServiceApartment("Service Apartment");

        String displayName;

        PropertyTypeForRequirement(String string) {
            displayName = string;
        }

        public static PropertyTypeForRequirement getEnumByString(String code) {
            for (PropertyTypeForRequirement e : PropertyTypeForRequirement.values()) {
                if (e.displayName.equalsIgnoreCase(code))
                    return e;
            }
            return AllProperty;
        }

        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String toString() {
            return getDisplayName();
        }
    }

    public enum PostedBy {

        Owner,
        Broker,
        Builder;

        /**
         * Compares against the constant name, because toString is not overridden: "broker" gives
         * Broker. Unlike the property-type enums, it returns null for no match and for null input,
         * so callers must check the result.
         */
        public static PostedBy getEnumByString(String code) {
            for (PostedBy e : PostedBy.values()) {
                if (e.toString().equalsIgnoreCase(code))
                    return e;
            }
            return null;
        }
    }

    public enum UserType {
        Individual,
        Broker, Builder
    }

    public enum PropertyAge_API_BODY {
        /**
         * getDisplayName returns the first constructor argument, so ZERO_TO_5 gives "0TO5".
         * toString is not overridden, so it still returns the constant name, such as ZERO_TO_5.
         */
        UNDER_CONSTRUCTION("PROPERTY_AGE_UNDER_CONSTRUCTION", 0), ZERO_TO_2("0TO2", 1), ZERO_TO_5("0TO5", 2), FIFTEEN_PLUS("PROPERTY_AGE_FIFTEEN_PLUS", 3);

        String displayName;
        int index;

        PropertyAge_API_BODY(String displayName, int index) {
            this.index = index;
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }


    public enum Amenities {
        hrBackup("24hr Backup", 0), BadmintonCourt("Badminton Court", 1), BanksATMs("Banks & ATMs", 2), BasketballCourt("Basketball Court", 3), BroadbandInternet("Broadband Internet", 4),
        CommunityHall("Community Hall", 5), Cafeteria("Cafeteria", 6), Clubhouse("Clubhouse", 7), Garden("Garden", 8), Gymnasium("Gymnasium", 9), HealthFacilities("Health Facilities", 10),
        IndoorGames("Indoor Games", 11), Intercom("Intercom", 12), Library("Library", 13), MaintenanceStaff("Maintenance Staff", 14), PlayArea("Play Area", 15),
        RainWaterHarvesting("Rain Water Harvesting", 16), RecreationFacilities("Recreation Facilities", 17), Security("Security", 18), SwimmingPool("Swimming Pool", 19),
        /**
         * BankAtms reuses index 2, the same value as BanksATMs, so getIndex alone cannot tell
         * these two constants apart.
         */
        TennisCourt("Tennis Court", 20), WiFi("Wi-Fi", 21),BankAtms("Bank/Atm", 2);

        int index;
        String displayName;

        Amenities(String displayName, int index) {
            this.index = index;
            this.displayName = displayName;
        }

        /**
         * Matches against toString, which returns the display name, so "wi-fi" gives WiFi while
         * "WiFi" returns null. "banks & atms" and "bank/atm" reach different constants. Null input
         * or no match returns null.
         */
        public static Amenities getEnumByString(String code) {
            for (Amenities e : Amenities.values()) {
                if (e.toString().equalsIgnoreCase(code))
                    return e;
            }
            return null;
        }


        public String getDisplayName() {
            return displayName;
        }

        /**
         * Returns a value from 0 to 21. By name, it is the slot holding this amenity's icon in
         * both amenity icon arrays.
         */
        public int getIndex() {
            return index;
        }

        @Override
        public String toString() {
            return getDisplayName();
        }
    }
}
