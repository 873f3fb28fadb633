/*
 * Holds one property listing's details as public, mostly String fields, many tagged with ApiField
 * to pair them with a key name and, for five of them, with a getter defined in this class. It can
 * be built either empty, to be filled field by field, or through one long positional constructor
 * that copies its arguments into the matching fields. Several getters hand back a value converted
 * through CfUtility rather than the raw field. The inner ApmtAmenities class keeps 23 amenity
 * flags addressed by integer ids 0 to 22, and three parallel switches map each id to its flag, its
 * label and its setter.
 */
package com.lannevel.parser;

import com.lannevel.annotations.ApiField;
import com.lannevel.components.CfImage;
import com.lannevel.components.types.CfBrokerageType;
import com.lannevel.helper.CfUtility;

public class PropertyDetail {
    public String listing_id;
    public String name;
    public String title;
    public String house_type;
    /**
     * An annotated field's keyName can differ from its Java name, as here where num_bedrooms pairs
     * with no_of_bed_rooms. Unannotated fields get no key from this class.
     */
    @ApiField(keyName = "no_of_bed_rooms")
    public String num_bedrooms;
    @ApiField(keyName = "no_of_bath_rooms")
    public String num_bathrooms;
    @ApiField(keyName = "no_of_balconies")
    public String num_balconies;
    @ApiField(keyName = "direction_facing")
    public String direction_facing;
    @ApiField(keyName = "carpet_area")
    public String area_carpet_sqft;
    @ApiField(keyName = "builtup_area")
    public String area_builtup_sqft;
    public String flooring_type;
    public String listing_type;
    public String sale_type;
    public String listing_category;
    public String ownership;
    /**
     * functionName points to getServantAccommodation below, which returns the CfUtility-converted
     * form of this string rather than the stored text.
     */
    @ApiField(functionName = "getServantAccommodation", keyName = "servant_accommodation")
    public String servant_accommodation;
    /**
     * expected_amount_inr and rent_maintenance both carry keyName expected_amount, so both are
     * tied to the same key.
     */
    @ApiField(keyName = "expected_amount")
    public String expected_amount_inr;
    @ApiField(keyName = "deposit_amount")
    public String deposit_amount_inr;
    public String is_deposit_negotiable;
    @ApiField(keyName = "expected_amount")
    public String rent_maintenance;
    @ApiField(keyName = "maintenance_charge")
    public String maintenance_charges;
    /**
     * The "" initializer lasts only with the no-arg constructor. The long constructor overwrites
     * it with its argument, null included.
     */
    @ApiField(keyName = "includes_registration_charge")
    public String includes_registration_charge = "";
    public String registration_charges;
    /**
     * isNegotiable() converts the stored string through CfUtility. As with
     * includes_registration_charge, the "" default is replaced by whatever the long constructor
     * receives.
     */
    @ApiField(functionName = "isNegotiable", keyName = "is_negotiable")
    public String is_negotiable = "";
    @ApiField(keyName = "possession_from")
    public String possession_from;
    @ApiField(keyName = "bachelors_allowed")
    public String bachelors_allowed;
    public String is_dining_space_available;
    /**
     * The long constructor stores an already converted value here, not the raw argument, and
     * getPetAllowed converts the stored value again.
     */
    @ApiField(functionName = "getPetAllowed", keyName = "pet_allowed")
    public String pet_allowed;
    /**
     * tenant_veg is stored as given and converted only when getTenantVeg is called.
     */
    @ApiField(functionName = "getTenantVeg", keyName = "tenant_veg")
    public String tenant_veg;
    public String furnish_state;
    public String parking;
    public String two_wheeler_parking;
    public String four_wheeler_parking;
    public String is_visitor_parking_available;
    public String area;
    public String area_id;
    public String nearby_areas;
    public String cityName;
    public String cityId;
    public String property_id;
    public String property_address;
    @ApiField(keyName = "total_floors")
    public String total_floors;
    @ApiField(keyName = "on_floor")
    public String on_floor;
    @ApiField(keyName = "block")
    public String block;
    @ApiField(keyName = "house_id")
    public String house_id;
    @ApiField(keyName = "open_area")
    public String openArea;
    @ApiField(keyName = "plot_area")
    public String plot_area;
    /**
     * getPlotSite builds its result from plot_length and plot_breadth, not from this field, which
     * the long constructor sets directly from its argument.
     */
    @ApiField(functionName = "getPlotSite", keyName = "plot_site")
    public String plot_site;
    /**
     * Neither constructor sets plot_length or plot_breadth. They must be assigned directly before
     * getPlotSite can build a size from them.
     */
    public String plot_length;
    public String plot_breadth;
    public String contact_name;
    public String contact_phone;
    public String contact_person_type;
    public String extended_on;
    /**
     * The flags below are boxed Booleans, so they can hold null as well as true or false.
     */
    public Boolean is_premium;
    public String is_basic;
    public String is_free;
    /**
     * trim is set only on this field. Its key is features, while the separate features field
     * declared further down has no annotation.
     */
    @ApiField(keyName = "features", trim = true)
    public String description_by_user;
    public String additional_info;
    /**
     * The constructor assigns these arrays by reference, so later changes to the caller's array
     * show up here.
     */
    public CfImage[] thumbImages;
    public CfImage[] mediumImages;
    public CfImage[] fullImages;
    public CfImage[] floorPlans;
    /**
     * The long constructor leaves projectImages and projectImageCaption unset, along with the
     * brokerage fields, nearby_schools/offices/landmarks, num_views, propertyAge and features.
     */
    public String projectImages;
    public String projectImageCaption;
    public CfImage[] thumbRouteMaps;
    public CfImage[] mediumRouteMaps;
    public CfImage[] fullRouteMaps;
    public String lat;
    public String lon;
    public NearByDetails[] nearByDetails;
    public String[] landApprovals;
    public String[] loanApprovals;
    public String show_send_message;
    public Boolean is_sponsored;
    public Boolean is_physically_verified;
    public Boolean is_under_review;
    public Boolean hasEmodel;
    public String emodelUrl;
    /**
     * Defaults to false, but the long constructor replaces it with its argument, which may be
     * null.
     */
    public Boolean show_vci = false;
    public String isBrokerageNegotiable;
    /**
     * Neither constructor sets the brokerage fields; they stay null until assigned directly.
     */
    public CfBrokerageType brokerageType;
    public String brokerageList;
    public String brokerageTerms;
    public Boolean is_bookmarked;
    public String public_url;

    public String nearby_schools;
    public String nearby_offices;
    public String nearby_landmarks;
    public String num_views;
    @ApiField(keyName = "property_age")
    public String propertyAge;

    /**
     * Private with no accessor in this class. Neither constructor touches it, so it keeps "Square
     * Feet" unless something sets it through the field directly.
     */
    @ApiField(keyName = "area_unit_type")
    private String area_unit_type = "Square Feet";

    public String features;

    /**
     * Created eagerly, so every new PropertyDetail starts with an amenity set whose flags are all
     * false. As a non-static inner class it is tied to this instance.
     */
    public ApmtAmenities apmtAmenities = new ApmtAmenities();

    /**
     * Each flag has a fixed integer id from 0 (m_badminton_court) to 22 (m_wifi), in declaration
     * order. getAmenityStatus, getAmenityText and setAmenityStatus must all use the same
     * numbering, so adding an amenity means extending all three switches.
     */
    public class ApmtAmenities {
        /**
         * The flags are package-private boxed Booleans that start false and become true only
         * through setAmenityStatus or a direct assignment.
         */
        Boolean m_badminton_court = false;
        Boolean m_bank_atm = false;
        Boolean m_basket_ball_court = false;
        Boolean m_broadband_internet = false;
        Boolean m_cafeteria = false;
        Boolean m_club_house = false;
        Boolean m_community_hall = false;
        Boolean m_electricity_backup = false;
        Boolean m_garden = false;
        Boolean m_gymnasium = false;
        Boolean m_health_facilities = false;
        Boolean m_indoor_games = false;
        Boolean m_intercom = false;
        Boolean m_library = false;
        Boolean m_maintainance_staff = false;
        Boolean m_other = false;
        Boolean m_play_area = false;
        Boolean m_rain_water_harvesting = false;
        Boolean m_recretion_facilities = false;
        Boolean m_security = false;
        Boolean m_swimming_pool = false;
        Boolean m_tennis_court = false;
        Boolean m_wifi = false;

        /**
         * Returns the flag for id 0 to 22. Any other id matches no case and leaves b at false, so
         * an unknown amenity reads as absent rather than failing.
         */
        public Boolean getAmenityStatus(int id) {
            Boolean b = false;
            switch (id) {
                case 0:
                    b = m_badminton_court;
                    break;
                case 1:
                    b = m_bank_atm;
                    break;
                case 2:
                    b = m_basket_ball_court;
                    break;
                case 3:
                    b = m_broadband_internet;
                    break;
                case 4:
                    b = m_cafeteria;
                    break;
                case 5:
                    b = m_club_house;
                    break;
                case 6:
                    b = m_community_hall;
                    break;
                case 7:
                    b = m_electricity_backup;
                    break;
                case 8:
                    b = m_garden;
                    break;
                case 9:
                    b = m_gymnasium;
                    break;
                case 10:
                    b = m_health_facilities;
                    break;
                case 11:
                    b = m_indoor_games;
                    break;
                case 12:
                    b = m_intercom;
                    break;
                case 13:
                    b = m_library;
                    break;
                case 14:
                    b = m_maintainance_staff;
                    break;
                case 15:
                    b = m_other;
                    break;
                case 16:
                    b = m_play_area;
                    break;
                case 17:
                    b = m_rain_water_harvesting;
                    break;
                case 18:
                    b = m_recretion_facilities;
                    break;
                case 19:
                    b = m_security;
                    break;
                case 20:
                    b = m_swimming_pool;
                    break;
                case 21:
                    b = m_tennis_court;
                    break;
                case 22:
                    b = m_wifi;
                    break;
            }
            return b;
        }

        /**
         * Returns -1 for every index, whatever is passed.
         */
        public int getAmenityResId(int index) {
            return -1;
        }

        /**
         * Returns the display label for an id, for example 9 gives "Gym" and 18 gives
         * "Recreational Activities". Ids outside 0 to 22 return null, so callers looping past 22
         * must handle null.
         */
        public CharSequence getAmenityText(int id) {
            switch (id) {
                case 0:
                    return "Badminton Court";
                case 1:
                    return "Bank ATM";
                case 2:
                    return "Basketball Court";
                case 3:
                    return "Broadband Internet";
                case 4:
                    return "Cafeteria";
                case 5:
                    return "Club House";
                case 6:
                    return "Community Hall";
                case 7:
                    return "Electricity Backup";
                case 8:
                    return "Garden";
                case 9:
                    return "Gym";
                case 10:
                    return "Health Facilities";
                case 11:
                    return "Indoor Games";
                case 12:
                    return "Intercom";
                case 13:
                    return "Library";
                case 14:
                    return "Maintainence Staff";
                case 15:
                    return "Other";
                case 16:
                    return "Play Area";
                case 17:
                    return "Rain Water Harvesting";
                case 18:
                    return "Recreational Activities";
                case 19:
                    return "Security";
                case 20:
                    return "Swimming Pool";
                case 21:
                    return "Tennis Court";
                case 22:
                    return "Wifi";
            }
            return null;
        }

        /**
         * Only ever turns a flag on. There is no way to clear one here, so repeated calls with the
         * same id change nothing further, and ids outside 0 to 22 are ignored.
         */
        public void setAmenityStatus(int amenity_id) {
            switch (amenity_id) {
                case 0:
                    m_badminton_court = true;
                    break;
                case 1:
                    m_bank_atm = true;
                    break;
                case 2:
                    m_basket_ball_court = true;
                    break;
                case 3:
                    m_broadband_internet = true;
                    break;
                case 4:
                    m_cafeteria = true;
                    break;
                case 5:
                    m_club_house = true;
                    break;
                case 6:
                    m_community_hall = true;
                    break;
                case 7:
                    m_electricity_backup = true;
                    break;
                case 8:
                    m_garden = true;
                    break;
                case 9:
                    m_gymnasium = true;
                    break;
                case 10:
                    m_health_facilities = true;
                    break;
                case 11:
                    m_indoor_games = true;
                    break;
                case 12:
                    m_intercom = true;
                    break;
                case 13:
                    m_library = true;
                    break;
                case 14:
                    m_maintainance_staff = true;
                    break;
                case 15:
                    m_other = true;
                    break;
                case 16:
                    m_play_area = true;
                    break;
                case 17:
                    m_rain_water_harvesting = true;
                    break;
                case 18:
                    m_recretion_facilities = true;
                    break;
                case 19:
                    m_security = true;
                    break;
                case 20:
                    m_swimming_pool = true;
                    break;
                case 21:
                    m_tennis_court = true;
                    break;
                // Case 22 is the last case, so the missing break cannot fall through into
                // anything.
                case 22:
                    m_wifi = true;
            }
        }

        @Override
        public String toString() {
            // Builds a space-separated list of name:value pairs in id order, each with a leading
            // space, for example " m_badminton_court:false m_bank_atm:true …" through m_wifi.
            String str = "";
            str += " m_badminton_court:" + m_badminton_court;
            str += " m_bank_atm:" + m_bank_atm;
            str += " m_basket_ball_court:" + m_basket_ball_court;
            str += " m_broadband_internet:" + m_broadband_internet;
            str += " m_cafeteria:" + m_cafeteria;
            str += " m_club_house:" + m_club_house;
            str += " m_community_hall:" + m_community_hall;
            str += " m_electricity_backup:" + m_electricity_backup;
            str += " m_garden:" + m_garden;
            str += " m_gymnasium:" + m_gymnasium;
            str += " m_health_facilities:" + m_health_facilities;
            str += " m_indoor_games:" + m_indoor_games;
            str += " m_intercom:" + m_intercom;
            str += " m_library:" + m_library;
            str += " m_maintainance_staff:" + m_maintainance_staff;
            str += " m_other:" + m_other;
            str += " m_play_area:" + m_play_area;
            str += " m_rain_water_harvesting:" + m_rain_water_harvesting;
            str += " m_recretion_facilities:" + m_recretion_facilities;
            str += " m_security:" + m_security;
            str += " m_swimming_pool:" + m_swimming_pool;
            str += " m_tennis_court:" + m_tennis_court;
            str += " m_wifi:" + m_wifi;

            return str;
        }

    }

    /**
     * Joins length and breadth with "X", for example "30" and "40" give "30X40". If either one is
     * an empty string, the method returns null instead.
     */
    public String getPlotSite() {
        // "".equalsIgnoreCase(x) is true only when x is the empty string.
        if (!"".equalsIgnoreCase(plot_length) && !"".equalsIgnoreCase(plot_breadth)) {
            String site = plot_length + "X" + plot_breadth;
            return site;
        }
        return null;
    }

    /**
     * Arguments are positional and copied to the same-named fields. Only pet_allowed is
     * transformed on the way in. The parameter order differs from the field order; for example
     * contact_phone comes second to last rather than after contact_name. A caller that swaps two
     * String arguments gets no compile error.
     */
    public PropertyDetail(String listing_id, String name, String title,
                          String house_type, String num_bedrooms, String num_bathrooms, String num_balconies,
                          String direction_facing, String area_carpet_sqft, String area_builtup_sqft,
                          String flooring_type, String listing_type, String sale_type,
                          String listing_category, String ownership, String servant_accommodation,
                          String expected_amount_inr, String deposit_amount_inr, String is_deposit_negotiable,
                          String rent_maintenance, String maintenance_charges, String includes_registration_charge, String registration_charges,
                          String is_negotiable, String possession_from, String bachelors_allowed, String is_dining_space_available,
                          String pet_allowed, String tenant_veg, String furnish_state,
                          String parking, String two_wheeler_parking, String four_wheeler_parking, String is_visitor_parking_available,
                          String area, String area_id, String nearby_areas, String cityName, String cityId,
                          String property_id, String property_address, String total_floors, String on_floor, String block,
                          String house_id, String openArea, String plot_area, String plot_site,
                          String contact_name,
                          String contact_person_type, String extended_on,
                          Boolean is_premium, String is_basic, String is_free,
                          String description_by_user, String additional_info,
                          CfImage[] thumbImages, CfImage[] mediumImages, CfImage[] fullImages, CfImage[] floorPlans,
                          CfImage[] thumbRouteMaps, CfImage[] mediumRouteMaps, CfImage[] fullRouteMaps, String lat,
                          String lon, NearByDetails[] nearByDetails, String[] landApprovals, String[] loanApprovals,
                          String show_send_message,
                          Boolean is_sponsored,
                          Boolean is_physically_verified,
                          Boolean is_under_review, Boolean hasEmodel, String emodelUrl, Boolean show_vci,
                          Boolean is_bookmarked,
                          String contact_phone,
                          String public_url
    ) {
        this.listing_id = listing_id;
        this.name = name;
        this.title = title;
        this.house_type = house_type;
        this.num_bedrooms = num_bedrooms;
        this.num_bathrooms = num_bathrooms;
        this.num_balconies = num_balconies;
        this.direction_facing = direction_facing;
        this.area_carpet_sqft = area_carpet_sqft;
        this.area_builtup_sqft = area_builtup_sqft;
        this.flooring_type = flooring_type;
        this.listing_type = listing_type;
        this.sale_type = sale_type;
        this.listing_category = listing_category;
        this.ownership = ownership;
        this.servant_accommodation = servant_accommodation;
        this.expected_amount_inr = expected_amount_inr;
        this.deposit_amount_inr = deposit_amount_inr;
        this.is_deposit_negotiable = is_deposit_negotiable;
        this.rent_maintenance = rent_maintenance;
        this.maintenance_charges = maintenance_charges;
        this.includes_registration_charge = includes_registration_charge;
        this.registration_charges = registration_charges;
        this.is_negotiable = is_negotiable;
        this.possession_from = possession_from;
        this.bachelors_allowed = bachelors_allowed;
        this.is_dining_space_available = is_dining_space_available;
        // The value goes through CfUtility.getStringToBoolean before it is stored, so pet_allowed
        // holds the converted string rather than the caller's raw text.
        this.pet_allowed = CfUtility.getStringToBoolean(pet_allowed);
        this.tenant_veg = tenant_veg;
        this.furnish_state = furnish_state;
        this.parking = parking;
        this.two_wheeler_parking = two_wheeler_parking;
        this.four_wheeler_parking = four_wheeler_parking;
        this.is_visitor_parking_available = is_visitor_parking_available;
        this.area = area;
        this.area_id = area_id;
        this.nearby_areas = nearby_areas;
        this.cityName = cityName;
        this.cityId = cityId;
        this.property_id = property_id;
        this.property_address = property_address;
        this.total_floors = total_floors;
        this.on_floor = on_floor;
        this.block = block;
        this.house_id = house_id;
        this.openArea = openArea;
        this.plot_area = plot_area;
        this.plot_site = plot_site;
        this.contact_name = contact_name;
        // contact_phone comes from the second-to-last parameter, not from a position next to
        // contact_name.
        this.contact_phone = contact_phone;
        this.contact_person_type = contact_person_type;
        this.extended_on = extended_on;
        this.is_premium = is_premium;
        this.is_basic = is_basic;
        this.is_free = is_free;
        this.description_by_user = description_by_user;
        this.additional_info = additional_info;
        this.thumbImages = thumbImages;
        this.mediumImages = mediumImages;
        this.fullImages = fullImages;
        this.floorPlans = floorPlans;
        this.thumbRouteMaps = thumbRouteMaps;
        this.mediumRouteMaps = mediumRouteMaps;
        this.fullRouteMaps = fullRouteMaps;
        this.lat = lat;
        this.lon = lon;
        this.nearByDetails = nearByDetails;
        this.landApprovals = landApprovals;
        this.loanApprovals = loanApprovals;
        this.show_send_message = show_send_message;
        this.is_sponsored = is_sponsored;
        this.is_physically_verified = is_physically_verified;
        this.is_under_review = is_under_review;
        this.hasEmodel = hasEmodel;
        this.emodelUrl = emodelUrl;
        this.show_vci = show_vci;
        this.is_bookmarked = is_bookmarked;
        // Fields not named in the parameter list keep their declared initializers or null, for
        // example area_unit_type stays "Square Feet" and apmtAmenities stays all false.
        this.public_url = public_url;
    }

    /**
     * Leaves every field at its initializer or null. The public fields are then meant to be
     * assigned one by one afterwards.
     */
    public PropertyDetail() {
    }

    /**
     * Applies CfUtility.getBooleanFromString to the stored value. When the long constructor was
     * used, that value has already passed through getStringToBoolean.
     */
    public String getPetAllowed() {
        return CfUtility.getBooleanFromString(pet_allowed);
    }

    /**
     * Converts the stored string through CfUtility.getStringToBoolean each time it is called. The
     * field itself is left unchanged.
     */
    public String getServantAccommodation() {
        return CfUtility.getStringToBoolean(servant_accommodation);
    }

    /**
     * Like getServantAccommodation, this converts on read through getStringToBoolean and leaves
     * tenant_veg as stored.
     */
    public String getTenantVeg() {
        return CfUtility.getStringToBoolean(tenant_veg);
    }

    /**
     * Converts is_negotiable through getBooleanFromString on read, the same helper getPetAllowed
     * uses.
     */
    public String isNegotiable() {
        return CfUtility.getBooleanFromString(is_negotiable);
    }
}
