/*
 * Holds the text and number names that the app's analytics calls use. These are event-name pieces
 * joined from prefixes and suffixes, attribute keys and values, value arrays picked by index, and
 * numeric ids for events, screens and tabs. A static initializer builds seven read-only tables
 * that map those ids and class names to display names; getScreenNameForLocalytics and
 * getTabNameForLocalytics read two of them and return a fixed text when an id has no entry. Five
 * helpers read the saved rent flag from CfSnapSettings, four of them also the project flag, and
 * pick the rent, project or buy variant of a name, with rent checked first.
 */
package com.lannevel.analytics;

import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static, so callers reach it through the class name. The String and int fields
 * are constant expressions, which the Java compiler copies into each class that reads them, so a
 * changed value reaches a caller only when that caller is recompiled. The arrays and the seven
 * maps are not constants; they are created once, when the class is first initialized.
 */
public class AnalyticsConstants {
    //start of FCM firebase values
    public static final String CF_ANDROID = "cf_android";
    /**
     * Bare prefix that most event names in this block begin with. Names ending in an underscore
     * hold text ending in "_", so appended text stays separated. Names starting with an
     * underscore, such as CF_SIMILAR, hold suffixes that are appended to other names.
     */
    public static final String CF_ = "cf_";
    public static final String CF_HOME = "cf_home";
    public static final String CF_DASHBOARD = "cf_dashboard";
    /**
     * Built as CF_DASHBOARD plus "_", so the text is "cf_dashboard_". Appending a tab name such as
     * "location" gives "cf_dashboard_location".
     */
    public static final String CF_DASHBOARD_SELECTED_TAB = CF_DASHBOARD + "_";
    public static final String CF_LEFT_MENU = "cf_left_menu";

    /**
     * Despite the trailing underscore in its name, this holds exactly CF_LEFT_MENU's text,
     * "cf_left_menu", so anything appended follows "menu" with no separator.
     * CF_LIST_YOUR_PROPERTY_LEFT_MENU holds the same text as well.
     */
    public static final String CF_LEFT_MENU_ = CF_LEFT_MENU;
    /**
     * Prefix for the search-form events; each of the next five is this text plus a fixed suffix.
     * For example, CF_SEARCH_MADE is "cf_search_made" and CF_SEARCH_FORM_RESET is
     * "cf_search_form_reset".
     */
    public static final String CF_SEARCH_ = "cf_search_";
    public static final String CF_SEARCH_ADVANCED_FILTERS_CLOSE = CF_SEARCH_ + "advanced_filters_close";
    public static final String CF_SEARCH_ADVANCED_FILTERS_OPEN = CF_SEARCH_ + "advanced_filters_open";
    public static final String CF_SEARCH_MADE = CF_SEARCH_ + "made";
    public static final String CF_SEARCH_FORM_OPEN = CF_SEARCH_ + "form_open";
    public static final String CF_SEARCH_FORM_RESET = CF_SEARCH_ + "form_reset";

    /**
     * Unlike the search family above, the SRP view events are whole literals and are not built
     * from a shared prefix.
     */
    public static final String CF_SRP_FILTER_OPEN = "cf_srp_filter_open";
    public static final String CF_SRP_VIEW_MORE_MATCHING_PROP = "cf_srp_view_more_matching_prop";
    public static final String CF_SRP_LIST_VIEW_TOGGLE = "cf_srp_list_view_toggle";
    public static final String CF_SRP_MAP_VIEW_TOGGLE = "cf_srp_map_view_toggle";

    /**
     * getSRPAction returns one of these three names, picked from the saved rent and project flags.
     */
    public static final String CF_BUY_SRP = "cf_buy_srp";
    public static final String CF_RENT_SRP = "cf_rent_srp";
    public static final String CF_PROJECT_SRP = "cf_project_srp";

    /**
     * getSimilarSRPAction returns one of these three. Their text starts "cf_similar_", which is
     * not what the CF_SIMILAR suffix gives: CF_BUY_SRP + CF_SIMILAR is "cf_buy_srp_similar", not
     * "cf_similar_buy_srp".
     */
    public static final String CF_SIMILAR_BUY_SRP = "cf_similar_buy_srp";
    public static final String CF_SIMILAR_RENT_SRP = "cf_similar_rent_srp";
    public static final String CF_SIMILAR_PROJECT_SRP = "cf_similar_project_srp";

    public static final String CF_LISTING_VIEW = "cf_listing_view";
    public static final String CF_CONTINUE = "cf_continue";

    /**
     * Holds "cf_policy_dialog" with no trailing underscore, so unlike most names ending in "_" its
     * text is just the stem.
     */
    public static final String CF_POLICY_DIALOG_ = "cf_policy_dialog";
    public static final String CF_LOCATION_VIEW = "cf_location_view";
    public static final String CF_PHOTOS_VIEW = "cf_photos_view";

    /**
     * The gallery names are all whole literals. The subtype-select pair differs from the view
     * names only in their last words.
     */
    public static final String CF_GALLERY_PHOTOS_SUBTYPE_SELECT = "cf_gallery_photos_subtype_select";

    public static final String CF_SKYVIEW_VIEW = "cf_skyview_view";
    public static final String CF_LVT_VIEW = "cf_lvt_view";
    public static final String CF_MASTERPLAN_VIEW = "cf_masterplan_view";
    public static final String CF_FLOORPLAN_VIEW = "cf_floorplan_view";
    public static final String CF_GALLERY_FLOORPLAN_SUBTYPE_SELECT = "cf_gallery_floorplan_subtype_select";
    public static final String CF_GALLERY_FLOORPLAN_VIEW = "cf_gallery_floorplan_view";
    public static final String CF_GALLERY_MASTERPLAN_VIEW = "cf_gallery_masterplan_view";
    public static final String CF_GALLERY_SKY_VIEW = "cf_gallery_sky_view";

    public static final String CF_LISTING_CALL = "cf_listing_call";
    /**
     * CF_LISTING_CALL plus "_", giving "cf_listing_call_". CF_LISTING_CALL_BUILDER, declared
     * further down as a literal, has the same text as CF_LISTING_CALL_ + "builder".
     */
    public static final String CF_LISTING_CALL_ = CF_LISTING_CALL + "_";

    public static final String CF_EMAIL_EDIT = "cf_email_edit";
    public static final String CF_MESSAGE_EDIT = "cf_message_edit";
    /**
     * The two literals are folded by the compiler into the single constant "cf_send_message_".
     * CF_CONTACT_ on the next line becomes "cf_contact_" the same way.
     */
    public static final String CF_SEND_MESSAGE_ = "cf_send_message" + "_";
    public static final String CF_CONTACT_ = "cf_contact" + "_";

    /**
     * The project detail names follow the pattern "cf_project_detail_<tab>" for the buy, rent,
     * overview, gallery and location tabs.
     */
    public static final String CF_PROJECT_DETAIL_BUY = "cf_project_detail_buy";
    public static final String CF_PROJECT_DETAIL_RENT = "cf_project_detail_rent";

    public static final String CF_PROJECT_DETAIL_OVERVIEW = "cf_project_detail_overview";
    public static final String CF_PROJECT_DETAIL_GALLERY = "cf_project_detail_gallery";
    public static final String CF_PROJECT_DETAIL_LOCATION = "cf_project_detail_location";

    /**
     * The verification events share no prefix. Auto and manual verify, failure and OTP resend are
     * separate whole names.
     */
    public static final String CF_AUTO_VERIFY = "cf_auto_verify";
    public static final String CF_I_AGREE_CHECK = "cf_i_agree_check";
    public static final String CF_I_AGREE_UNCHECK = "cf_i_agree_uncheck";
    public static final String CF_VIEW_LOCATION = "cf_view_location";
    public static final String CF_EXPLORE_NEIGHBOURHOOD = "cf_explore_neighbourhood";
    public static final String CF_GET_DIRECTIONS_NEIGHBOURHOOD = "cf_get_directions_neighbourhood";
    public static final String CF_GET_DIRECTIONS_LOCALITY = "cf_get_directions_locality";

    public static final String CF_MANUAL_VERIFY = "cf_manual_verify";
    public static final String CF_VERIFICATION_FAIL = "cf_verification_fail";
    public static final String CF_RESEND_OTP = "cf_resend_otp";
    public static final String CF_NAME_EDIT = "cf_name_edit";
    public static final String CF_MOBILE_EDIT = "cf_mobile_edit";

    /**
     * Only CF_LIST_YOUR_PROPERTY_INITIATE contains "list_your_property". Each of the others holds
     * the name of the place the flow starts from: the dashboard one is
     * "cf_dashboard_manage_account", and the header one is "cf_home_header", which begins with
     * CF_HOME's text.
     */
    public static final String CF_LIST_YOUR_PROPERTY_INITIATE = "cf_list_your_property_initiate";
    public static final String CF_LIST_YOUR_PROPERTY_DASHBOARD_INITIATE = "cf_dashboard_manage_account";
    public static final String CF_LIST_YOUR_PROPERTY_HOME_ALERT_INITIATE = "cf_home_dynamic_alert";
    public static final String CF_LIST_YOUR_PROPERTY_HOME_HEADER_INITIATE = "cf_home_header";
    public static final String CF_LIST_YOUR_PROPERTY_HOME_MIDSECTION_INITIATE = "cf_home_midsection";
    /**
     * Same text as CF_LEFT_MENU, so an event sent with either name arrives as the identical string
     * and cannot be told apart by its name.
     */
    public static final String CF_LIST_YOUR_PROPERTY_LEFT_MENU = "cf_left_menu";

    /**
     * The post-requirement prefixes all end in "cf_post_req_". That prefix does not begin
     * CF_POST_REQUIREMENT ("cf_post_requirement"), because the character after "req" is "u" there,
     * so a startsWith check on "cf_post_req_" misses that event.
     */
    public static final String CF_POST_REQ_LOCALITY_ = "cf_post_req_locality_";
    public static final String CF_POST_REQ_PROPERTY_TYPE_ = "cf_post_req_property_type_";
    public static final String CF_POST_REQ_BUDGET_MIN_ = "cf_post_req_budget_min_";
    public static final String CF_POST_REQ_BUDGET_MAX_ = "cf_post_req_budget_max_";
    public static final String CF_POST_REQ_BEDROOMS_ = "cf_post_req_bedrooms_";

    public static final String CF_POST_REQUIREMENT = "cf_post_requirement";
    public static final String CF_MANAGE_ACCOUNT_POST_REQ = "cf_manage_account_post_requirement";
    public static final String CF_POST_REQ_PROJECT_ = "cf_post_req_project_";
    public static final String CF_POST_REQ_INTENT_SET_BUY = "cf_post_req_intent_set_buy";
    public static final String CF_POST_REQ_INTENT_SET_RENT = "cf_post_req_intent_set_rent";

    public static final String CF_POST_REQ_CONTINUE_ACTION = "cf_post_req_continue_action";
    public static final String CF_PROJ_REQ_SUBMIT = "cf_proj_req_submit";

    /**
     * Holds the prefix "cf_new_" even though the name ends in FLOW, so text appended to it starts
     * right after the underscore.
     */
    public static final String CF_NEW_FLOW = "cf_new_";

    /**
     * Ends in an underscore although the name does not, so CF_MANAGE_LISTING + "edit" gives
     * "cf_manage_listing_edit".
     */
    public static final String CF_MANAGE_LISTING = "cf_manage_listing_";

    /**
     * The three suffixes start with "_" and are appended to another name. For example,
     * CF_POST_AD_INITIATE + CF_SUCCESS gives "cf_post_ad_initiate_success".
     */
    public static final String CF_SIMILAR = "_similar";
    public static final String CF_SUCCESS = "_success";
    public static final String CF_UNSET = "_unset";

    /**
     * getSRPMoreAction returns one of these two. No project variant exists, so the project flag
     * plays no part in that choice.
     */
    public static final String CF_BUY_SRP_MORE_PROP = "cf_buy_srp_more_prop";
    public static final String CF_RENT_SRP_MORE_PROP = "cf_rent_srp_more_prop";

    /**
     * Prefixes for the post-ad and edit-ad step names below. Each step name is one of these plus a
     * fixed suffix.
     */
    public static final String CF_POST_AD = "cf_post_ad_";

    public static final String CF_EDIT_AD = "cf_edit_ad_";

    /**
     * Built from CF_LEFT_MENU, so the text is "cf_left_menu_open". It shares the "cf_left_menu"
     * start with CF_LEFT_MENU_ and CF_LIST_YOUR_PROPERTY_LEFT_MENU.
     */
    public static final String CF_LEFT_MENU_OPEN = CF_LEFT_MENU + "_open";

    public static final String CF_HEADER = "cf_header";

    /**
     * The six post-ad steps use the same six suffixes as the edit-ad set below, so swapping the
     * prefix maps one set onto the other. For example, CF_POST_AD_PHOTOS_SUCCESS is
     * "cf_post_ad_photos_success" and CF_EDIT_AD_PHOTOS_SUCCESS is "cf_edit_ad_photos_success".
     */
    public static final String CF_POST_AD_INITIATE = CF_POST_AD + "initiate";
    public static final String CF_POST_AD_BASIC_INFO_SUCCESS = CF_POST_AD + "basic_info_success";
    public static final String CF_POST_AD_LOCALITY_SUCCESS = CF_POST_AD + "locality_success";
    public static final String CF_POST_AD_PROPERTY_DETAIL_SUCCESS = CF_POST_AD + "property_detail_success";
    public static final String CF_POST_AD_PHOTOS_SUCCESS = CF_POST_AD + "photos_success";
    public static final String CF_POST_AD_VERIFICATION_SUCCESS = CF_POST_AD + "verification_success";

    public static final String CF_EDIT_AD_INITIATE = CF_EDIT_AD + "initiate";
    public static final String CF_EDIT_AD_BASIC_INFO_SUCCESS = CF_EDIT_AD + "basic_info_success";
    public static final String CF_EDIT_AD_LOCALITY_SUCCESS = CF_EDIT_AD + "locality_success";
    public static final String CF_EDIT_AD_PROPERTY_DETAIL_SUCCESS = CF_EDIT_AD + "property_detail_success";
    public static final String CF_EDIT_AD_PHOTOS_SUCCESS = CF_EDIT_AD + "photos_success";
    public static final String CF_EDIT_AD_VERIFICATION_SUCCESS = CF_EDIT_AD + "verification_success";

    /**
     * A literal whose text equals CF_LISTING_CALL_ + "builder", so it begins with
     * CF_LISTING_CALL's text and matches a startsWith check on either.
     */
    public static final String CF_LISTING_CALL_BUILDER = "cf_listing_call_builder";

    /**
     * The listing detail names follow "cf_listing_<kind>_detail_<tab>", where kind is buy or rent.
     * Across the next ten constants each kind has all five tabs: buy, rent, overview, gallery and
     * location.
     */
    public static final String CF_LISTING_BUY_DETAIL_BUY = "cf_listing_buy_detail_buy";
    public static final String CF_LISTING_RENT_DETAIL_RENT = "cf_listing_rent_detail_rent";

    public static final String CF_LISTING_RENT_DETAIL_OVERVIEW = "cf_listing_rent_detail_overview";
    public static final String CF_LISTING_RENT_DETAIL_GALLERY = "cf_listing_rent_detail_gallery";
    public static final String CF_LISTING_RENT_DETAIL_LOCATION = "cf_listing_rent_detail_location";

    public static final String CF_LISTING_BUY_DETAIL_RENT = "cf_listing_buy_detail_rent";
    public static final String CF_LISTING_RENT_DETAIL_BUY = "cf_listing_rent_detail_buy";

    public static final String CF_LISTING_BUY_DETAIL_OVERVIEW  = "cf_listing_buy_detail_overview";
    public static final String CF_LISTING_BUY_DETAIL_GALLERY = "cf_listing_buy_detail_gallery";
    public static final String CF_LISTING_BUY_DETAIL_LOCATION  = "cf_listing_buy_detail_location";


    /**
     * The click names follow "cf_listing_<kind>_<tab>_click", with buy, rent, overview and
     * location tabs for each kind. CF_LISTING_BUY_RENT_CLICK is the buy listing's rent tab, not a
     * rent listing.
     */
    public static final String CF_LISTING_BUY_BUY_CLICK  = "cf_listing_buy_buy_click";
    public static final String CF_LISTING_BUY_RENT_CLICK = "cf_listing_buy_rent_click";

    public static final String CF_LISTING_RENT_BUY_CLICK  = "cf_listing_rent_buy_click";
    public static final String CF_LISTING_RENT_RENT_CLICK = "cf_listing_rent_rent_click";

    public static final String CF_LISTING_BUY_OVERVIEW_CLICK  = "cf_listing_buy_overview_click";
    public static final String CF_LISTING_RENT_OVERVIEW_CLICK  = "cf_listing_rent_overview_click";

    public static final String CF_LISTING_BUY_LOCATION_CLICK  = "cf_listing_buy_location_click";
    public static final String CF_LISTING_RENT_LOCATION_CLICK  = "cf_listing_rent_location_click";

    /**
     * The project click names leave out "listing" and the kind, so they read
     * "cf_project_<tab>_click".
     */
    public static final String CF_PROJECT_BUY_CLICK  = "cf_project_buy_click";
    public static final String CF_PROJECT_RENT_CLICK  = "cf_project_rent_click";
    public static final String CF_PROJECT_OVERVIEW_CLICK = "cf_project_overview_click";
    public static final String CF_PROJECT_LOCATION_CLICK  = "cf_project_location_click";

    public static final String CF_VIEW_MORE_LISTINGS  = "cf_view_more_listings";

    /**
     * The intent toggles are whole names. CF_SEARCH_PROJECT_STATUS_SET_ is a prefix with a
     * trailing underscore, while its clear partner is a whole name.
     */
    public static final String CF_SEARCH_TOGGLE_INTENT_BUY = "cf_search_toggle_intent_buy";
    public static final String CF_SEARCH_TOGGLE_INTENT_RENT = "cf_search_toggle_intent_rent";
    public static final String CF_SEARCH_PROJECT_STATUS_SET_ = "cf_search_project_status_set_";
    public static final String CF_SEARCH_PROJECT_STATUS_CLEAR = "cf_search_project_status_clear";
    public static final String CF_SEARCH_PROJECTS_ONLY_SELECT = "cf_search_projects_only_select";
    public static final String CF_SEARCH_PROJECTS_ONLY_DESELECT = "cf_search_projects_only_deselect";

    /**
     * getSearchAction returns one of these three. They are literals, not built from CF_SEARCH_,
     * but their text still starts with "cf_search_".
     */
    public static final String CF_SEARCH_BUY = "cf_search_buy";
    public static final String CF_SEARCH_RENT = "cf_search_rent";
    public static final String CF_SEARCH_PROJECT = "cf_search_project";

    public static final String CF_SEARCH_LOCALITY_SELECT = "cf_search_locality_select";
    public static final String CF_SEARCH_LOCALITY_DESELECT = "cf_search_locality_deselect";

    /**
     * These four lack both "search" and a trailing underscore, so they are whole names, unlike the
     * CF_SEARCH_*_SET_ prefixes below that expect a value appended.
     */
    public static final String CF_PROPERTY_TYPE_SET = "cf_property_type_set";
    public static final String CF_BUDGET_MIN_SET  = "cf_budget_min_set";
    public static final String CF_BUDGET_MAX_SET  = "cf_budget_max_set";
    public static final String CF_BEDROOMS_SET  = "cf_bedrooms_set";

    /**
     * Set and clear prefixes for property age. Both end in "_", so the chosen age text is appended
     * after the underscore.
     */
    public static final String CF_SEARCH_PROPERTY_AGE_SET_ = "cf_search_property_age_set_";
    public static final String CF_SEARCH_PROPERTY_AGE_CLEAR_ = "cf_search_property_age_clear_";

    public static final String CF_SEARCH_AMENITIES_SELECT_ = "cf_search_amenities_select_";

    /**
     * Budget and area prefixes for values chosen directly. The autosuggest set below has the same
     * four bounds with "autosuggest" in place of "set".
     */
    public static final String CF_SEARCH_BUDGET_MAX_SET_ = "cf_search_budget_max_set_";
    public static final String CF_SEARCH_BUDGET_MIN_SET_  = "cf_search_budget_min_set_";
    public static final String CF_SEARCH_AREA_MAX_SET_ = "cf_search_area_max_set_";
    public static final String CF_SEARCH_AREA_MIN_SET_ = "cf_search_area_min_set_";

    public static final String CF_SEARCH_BUDGET_MAX_AUTOSUGGEST_ = "cf_search_budget_max_autosuggest_";
    public static final String CF_SEARCH_BUDGET_MIN_AUTOSUGGEST_ = "cf_search_budget_min_autosuggest_";
    public static final String CF_SEARCH_AREA_MAX_AUTOSUGGEST_ = "cf_search_area_max_autosuggest_";
    public static final String CF_SEARCH_AREA_MIN_AUTOSUGGEST_ = "cf_search_area_min_autosuggest_";

    /**
     * Prefixes for the bedroom and property-type search values. Appending a value such as "2bhk"
     * to the first gives "cf_search_bedrooms_2bhk".
     */
    public static final String CF_SEARCH_BEDROOMS_ = "cf_search_bedrooms_";
    public static final String CF_SEARCH_PROPERTY_TYPE_ ="cf_search_property_type_";

    public static final String CF_CITY_CHANGE = "cf_city_change";

    /**
     * The ad banner and SRP tap names are whole literals with no appended part.
     */
    public static final String CF_AD_BANNER_TAP = "cf_ad_banner_tap";
    public static final String CF_SRP_PROJECT_NAME_TAP = "cf_srp_project_name_tap";
    public static final String CF_SRP_VIEW_LISTING = "cf_srp_view_listing";

    /**
     * Contact-flow names for rent and buy listings. The project variant below leaves out
     * "listing".
     */
    public static final String CF_LISTING_RENT_CONTACT_FLOW = "cf_listing_rent_contact_flow";
    public static final String CF_LISTING_BUY_CONTACT_FLOW = "cf_listing_buy_contact_flow";

    public static final String CF_PROJECT_CONTACT_FLOW = "cf_project_contact_flow";

    //shortlist screen
    public static final String CF_SHORTLIST_PROPERTY_DESELECT = "cf_shortlist_property_deselect";
    /**
     * CF_SHORTLIST_PROPERTY_DESELECT's text begins with this text, so a startsWith check on
     * "cf_shortlist_property" matches both the select and the deselect event.
     */
    public static final String CF_SHORTLIST_PROPERTY ="cf_shortlist_property";

    public static final String CF_SHORTLIST_OPEN = "cf_shortlist_open";

    //start of cf banner
    public static final String CF_TOPLOCALITY_CLICK = "cf_banner_toplocality_";
    /**
     * The banner prefixes all start "cf_banner_" and end in "_". CF_STUDIO_PROJECT_EXPLORE begins
     * with CF_STUDIO_PROJECT_CLICK's text, so a prefix match on "cf_banner_cfstudio_" also catches
     * explore events.
     */
    public static final String CF_HANDPICKED_PROJECT_CLICK = "cf_banner_handpicked_";
    public static final String CF_WALL_OF_FAME_PROJECT_CLICK = "cf_banner_wof_";
    public static final String CF_STUDIO_PROJECT_CLICK = "cf_banner_cfstudio_";
    public static final String CF_STUDIO_PROJECT_EXPLORE = "cf_banner_cfstudio_explore_";

    //start of attributes for different events
    public static final String CF_PROJECT_SHARE = "cf_project_share";
    /**
     * The project share, enquire and join-group names are whole literals.
     */
    public static final String CF_PROJECT_ENQUIRE = "cf_project_enquire";
    public static final String CF_PROJECT_JOIN_GROUP = "cf_project_join_group";

    /**
     * The two literals fold into "cf_collection_select_". CF_CITY_SELECT_ below holds
     * "cf_city_select" with no trailing underscore despite its name.
     */
    public static final String CF_COLLECTION_SELECT_ = "cf_collection_select" + "_";

    public static final String CF_CITY_SELECT_ = "cf_city_select";

    //end of FCM firebase values

    public static final String GLOBAL_ATTRIBUTE_LOCALITY = "list of locations";
    /**
     * The attribute keys are lowercase and many contain spaces, so they are passed as whole
     * strings. GLOBAL_ATTRIBUTE_LOCALITY above holds "list of locations", while this key holds
     * "city" and GLOBAL_ATTRIBUTE_LOCALITIES_NAME holds "locality".
     */
    public static final String GLOBAL_ATTRIBUTE_CITY = "city";
    public static final String GLOBAL_ATTRIBUTE_LOCALITIES_NAME = "locality";

    /**
     * "mobile web" is a plain value, distinct from GLOBAL_IDENTIFIER_MOBILE_WEB ("f=mw") further
     * down.
     */
    public static final String GLOBAL_VALUE_MOBILE_WEB ="mobile web";

    /**
     * A String "0", not an int, so it can go wherever a text value is expected.
     */
    public static final String GLOBAL_VALUE_ZERO = "0";

    public static final String GLOBAL_ATTRIBUTE_SELECTED_BHK = "bedrooms";
    public static final String GLOBAL_ATTRIBUTE_SELECTED_BATHROOM = "bathrooms";
    /**
     * Budget low/high, max/min budget and budget range are five separate keys with different text,
     * so a value sent under one cannot be read under another.
     */
    public static final String GLOBAL_ATTRIBUTE_BUDGET_LOW = "budget_low";
    public static final String GLOBAL_ATTRIBUTE_BUDGET_HIGH = "budget_high";
    public static final String GLOBAL_ATTRIBUTE_AREA_LOW = "area_low";
    public static final String GLOBAL_ATTRIBUTE_AREA_HIGH = "area_high";
    public static final String GLOBAL_ATTRIBUTE_PROPERTY_AGE = "property age";
    /**
     * "number of search results" and GLOBAL_ATTRIBUTE_RESULT_COUNT ("result count") are different
     * keys, even though both hold a count.
     */
    public static final String GLOBAL_ATTRIBUTE_QUERY_RESULTS = "number of search results";
    public static final String GLOBAL_ATTRIBUTE_MENU_ITEMS = "items";
    public static final String GLOBAL_ATTRIBUTE_RENDER_STATUS = "render status";
    public static final String GLOBAL_ATTRIBUTE_CONVERSION_TYPE = "conversion type";
    public static final String GLOBAL_ATTRIBUTE_PIN_SELECT = "pin select";
    public static final String GLOBAL_ATTRIBUTE_INTENT = "intent";
    public static final String GLOBAL_ATTRIBUTE_BUDGET = "budget range";
    public static final String GLOBAL_ATTRIBUTE_NUMBER_STATE = "number state";
    public static final String GLOBAL_ATTRIBUTE_ACTION = "action";
    public static final String GLOBAL_ATTRIBUTE_SOURCE = "source";
    public static final String GLOBAL_ATTRIBUTE_DATA_STATE = "data state";
    public static final String GLOBAL_ATTRIBUTE_VERIFICATION_STATE = "verification state";
    public static final String GLOBAL_ATTRIBUTE_LOGIN_STATE = "login state";
    public static final String GLOBAL_ATTRIBUTE_MODE = "mode";
    public static final String GLOBAL_ATTRIBUTE_CODE_STATE = "code state";
    public static final String GLOBAL_ATTRIBUTE_STEP = "step";
    public static final String GLOBAL_ATTRIBUTE_VERIFY_STATUS = "verification status";
    public static final String GLOBAL_ATTRIBUTE_AUTO_VERIFY_STATUS = "auto verification status";
    public static final String GLOBAL_ATTRIBUTE_MAX_BUDGET = "max budget";
    public static final String GLOBAL_ATTRIBUTE_MIN_BUDGET = "min budget";
    public static final String GLOBAL_ATTRIBUTE_LANDING_PAGE = "landing";
    public static final String GLOBAL_ATTRIBUTE_ADVANCE_FILTERS = "advanced filters";
    public static final String GLOBAL_ATTRIBUTE_AMENITIES_COUNT = "amenities count";
    public static final String GLOBAL_ATTRIBUTE_AMENITIES = "amenities";
    /**
     * The two scroll-direction keys carry " - up" and " - down" in their text, while
     * GLOBAL_ATTRIBUTE_SCROLL is the bare "scroll".
     */
    public static final String GLOBAL_ATTRIBUTE_SCROLL_ACTION_UP = "scroll action - up";
    public static final String GLOBAL_ATTRIBUTE_SCROLL_ACTION_DOWN = "scroll action - down";
    public static final String GLOBAL_ATTRIBUTE_SCROLL = "scroll";
    public static final String GLOBAL_ATTRIBUTE_ID = "id";
    public static final String GLOBAL_ATTRIBUTE_NAME = "name";
    public static final String GLOBAL_ATTRIBUTE_REASON = "reason";
    public static final String GLOBAL_ATTRIBUTE_RESEND_ATTEMPT = "resend attempt";
    public static final String GLOBAL_ATTRIBUTE_LOCATION = "location";
    public static final String GLOBAL_ATTRIBUTE_MASTER_PLAN_AVAILABLE = "master plan available";
    public static final String GLOBAL_ATTRIBUTE_NUMBER_CHANGE_ATTEMPT = "change number attempt";
    public static final String GLOBAL_ATTRIBUTE_MANUAL_VERIFY_ATTEMPT = "manual verification attempt status";
    public static final String GLOBAL_ATTRIBUTE_SEEKER_INTENT = "seeker intent";
    public static final String GLOBAL_ATTRIBUTE_TARGET = "target";
    public static final String GLOBAL_ATTRIBUTE_ENTITY = "entity";
    public static final String GLOBAL_ATTRIBUTE_FLOW = "flow";
    public static final String GLOBAL_ATTRIBUTE_REPORT_TYPE = "report type";
    public static final String GLOBAL_ATTRIBUTE_LISTING_OWNER = "lisitng owner";
    public static final String GLOBAL_ATTRIBUTE_PAGE_VIEW_DURATION = "page view duration";
    public static final String GLOBAL_ATTRIBUTE_RESULT_COUNT = "result count";
    public static final String GLOBAL_ATTRIBUTE_MATCHING_PROPERTY_COUNT = "number of matching properties";
    public static final String GLOBAL_ATTRIBUTE_FETCH_COUNT = "fetch count";
    public static final String GLOBAL_ATTRIBUTE_NO_OF_IMAGES = "number of images available";
    public static final String GLOBAL_ATTRIBUTE_NUMBER_OF_GALLERY_IMAGES_VIEWED = "number of images viewed";
    public static final String GLOBAL_ATTRIBUTE_RESULTS_IMPRESION = "result impressions";
    public static final String GLOBAL_ATTRIBUTE_BUILDER = "builder";
    public static final String GLOBAL_ATTRIBUTE_NO_OF_REMOVED_ITEMS = "number of removed items";
    public static final String GLOBAL_ATTRIBUTE_REMOVED_SHORTLIST_ID = "removed shortlisted property id";
    public static final String GLOBAL_ATTRIBUTE_PROJECT_TYPE = "project type";
    public static final String GLOBAL_ATTRIBUTE_POSSESSION_FROM = "possession from";
    public static final String GLOBAL_ATTRIBUTE_FURNISHING_TYPE = "furnishing type";
    public static final String GLOBAL_ATTRIBUTE_SORTED_BY = "sorted by";
    public static final String GLOBAL_ATTRIBUTE_PROPERTY_TYPE = "property type";
    public static final String GLOBAL_ATTRIBUTE_PARKING = "parking";
    public static final String GLOBAL_ATTRIBUTE_PROPERTIES_VIEWED = "properties viewed";
    public static final String GLOBAL_ATTRIBUTE_LOCATION_COUNT = "location count";
    public static final String GLOBAL_ATTRIBUTE_POSTED_BY = "posted by";
    public static final String GLOBAL_ATTRIBUTE_SCREEN_CURRENT = "current screen";
    public static final String GLOBAL_ATTRIBUTE_SCREEN_PARENT = "parent screen";
    public static final String GLOBAL_ATTRIBUTE_NEARBY_AVAILABILITY = "nearby info availability";
    public static final String GLOBAL_ATTRIBUTE_PLAN_AVAILABILITY = "plan info availability";
    public static final String GLOBAL_ATTRIBUTE_PROJECT_LINK_AVAILABILITY = "project link availability";
    public static final String GLOBAL_ATTRIBUTE_REPORTING_ACCOUNT_TYPE = "reporting account type";
    public static final String GLOBAL_ATTRIBUTE_SHOW_ONLY = "show only";
    public static final String GLOBAL_ATTRIBUTE_CONTACT_INTENT = "contact intent";
    public static final String GLOBAL_ATTRIBUTE_GEO_LOCATION_MATCH = "geo-location match";
    public static final String GLOBAL_ATTRIBUTE_UNITSFORSALE_LINK_AVAILABILITY = "units for sale link availability";
    public static final String GLOBAL_ATTRIBUTE_EMODEL_AVAILABILITY = "emodel availability";
    public static final String GLOBAL_ATTRIBUTE_EMODEL_VIEW_STATUS = "3d model view status";
    public static final String GLOBAL_ATTRIBUTE_GEO_LOCATION_AVAILABILITY = "geo location availability";
    public static final String GLOBAL_ATTRIBUTE_LOCALITY_TYPE = "locality type";

    /**
     * The codes getPropertyType returns: rent is 0, project is 1 and buy is 2. Buy is returned
     * when neither saved flag equals 1.
     */
    final public static int PROPERTY_RENT = 0;
    final public static int PROPERTY_PROJECT = 1;
    final public static int PROPERTY_BUY = 2;

    /**
     * Locality category and count keys. They sit apart from the other attribute keys but follow
     * the same lowercase, space-separated form.
     */
    public static final String GLOBAL_ATTRIBUTE_LOCALITY_CATEGORY = "locality category";
    public static final String GLOBAL_ATTRIBUTE_LOCALITY_COUNT = "locality count";

    //GLOBAL ATTRIBUTE VALUES
    public static final String GLOBAL_VALUE_RESET_DONE = "reset done";
    /**
     * Several values share text with other constants. GLOBAL_VALUE_NOTIFICATION and
     * GLOBAL_IDENTIFIER_NOTIFICATION are both "notification", so a receiver sees the same value
     * whichever constant is sent.
     */
    public static final String GLOBAL_VALUE_NOT_VIEWED = "not viewed";
    public static final String GLOBAL_VALUE_VIEWED = "viewed";
    public static final String GLOBAL_VALUE_NOTIFICATION = "notification";
    public static final String GLOBAL_VALUE_EMAIL = "email";
    public static final String GLOBAL_VALUE_YES = "yes";
    public static final String GLOBAL_VALUE_NO = "no";
    public static final String GLOBAL_VALUE_DEFAULT = "default";
    /**
     * The report reasons use mixed case and punctuation, unlike the lowercase values around them,
     * so they reach the receiver exactly as written.
     */
    public static final String GLOBAL_VALUE_FAKE_OWNER = "Fake Owner - Report as Broker";
    public static final String GLOBAL_VALUE_MISLEADING_IMAGES = "Misleading Images";
    public static final String GLOBAL_VALUE_PROPERTY_SOLD = "Property sold/rented out";
    public static final String GLOBAL_VALUE_REPORT_BROKER = "Report this Broker";
    public static final String GLOBAL_VALUE_WRONG_PRICING = "Wrong Pricing";
    public static final String GLOBAL_VALUE_WRONG_LOCATION_INFO = "Wrong Location Info";
    public static final String GLOBAL_VALUE_WRONG_CONTACT_INFORMATION = "Wrong Contact Information";
    public static final String GLOBAL_VALUE_OTHER_INCORRECT_INFO = "Other Incorrect Info";
    /**
     * "Collections result" and "Collections home" differ in case and wording from
     * GLOBAL_VALUE_COLLECTION_SRP and GLOBAL_VALUE_COLLECTION_HOME below, so the two sets never
     * compare equal.
     */
    public static final String GLOBAL_VALUE_COLLECTIONS_RESULT = "Collections result";
    public static final String GLOBAL_VALUE_COLLECTIONS_HOME = "Collections home";
    public static final String GLOBAL_VALUE_COLLECTIONS_MENU = "collections";
    public static final String GLOBAL_VALUE_BASIC_AMENITIES = "basic amenities";
    public static final String GLOBAL_VALUE_POINT_OF_INTEREST = "points of interest";
    public static final String GLOBAL_VALUE_VCI = "vci";
    public static final String GLOBAL_VALUE_ONBOARD = "on board";
    public static final String GLOBAL_VALUE_POST_PROPERTY = "post property";
    public static final String GLOBAL_VALUE_LISTING = "listing";
    public static final String GLOBAL_VALUE_POST_REQUIREMENT = "post requirement";
    public static final String GLOBAL_VALUE_POST_DASHBOARD = "dashboard";
    public static final String GLOBAL_VALUE_DETAIL_SCREEN = "detail screen";
    public static final String GLOBAL_VALUE_SEARCH_RESULTS_SCREEN = "search results screen";
    /**
     * "SRP" is uppercase, while GLOBAL_VALUE_SRP_SCREEN is "srp screen"; the three SRP-related
     * values are all distinct strings.
     */
    public static final String GLOBAL_VALUE_SEARCH_RESULT_PAGE = "SRP";
    public static final String GLOBAL_VALUE_COLLECTION_HOME = "collection home";
    public static final String GLOBAL_VALUE_COLLECTION_SRP = "collection srp";
    public static final String GLOBAL_VALUE_SRP_SCREEN = "srp screen";
    public static final String GLOBAL_VALUE_MAP_SCREEN = "map screen";
    public static final String GLOBAL_VALUE_SHORTLIST_SCREEN = "shortlist screen";
    public static final String GLOBAL_VALUE_PROPERTY_SRP = "property srp";
    public static final String GLOBAL_VALUE_PROJECT_SRP = "project srp";
    public static final String GLOBAL_VALUE_MAP_SRP = "map srp";
    public static final String GLOBAL_VALUE_SHORTLIST = "shortlist";
    public static final String GLOBAL_VALUE_GALLERY = "gallery";
    public static final String GLOBAL_VALUE_EXPRESS_INTEREST = "express interest";
    public static final String GLOBAL_VALUE_SITE_VISIT = "site visit";
    public static final String GLOBAL_VALUE_CALL = "call";
    /**
     * "virtual_number" uses an underscore where its neighbours use spaces.
     */
    public static final String GLOBAL_VALUE_VIRTUAL_NUMBER = "virtual_number";
    public static final String GLOBAL_VALUE_ATTEMPT_MADE = "attempt made";
    public static final String GLOBAL_VALUE_ATTEMPT_NOT_MADE = "attempt not made";
    public static final String GLOBAL_VALUE_DEEP_LINK = "deep link";
    public static final String GLOBAL_VALUE_GROUP = "group";
    public static final String GLOBAL_VALUE_PROJECT = "project";
    public static final String GLOBAL_VALUE_LIST = "list";
    public static final String GLOBAL_VALUE_MAP = "map";
    /**
     * The view-switch values name the direction ("list to map", "map to list"); GLOBAL_VALUE_LIST
     * and GLOBAL_VALUE_MAP name a single view.
     */
    public static final String GLOBAL_VALUE_LIST_TO_MAP = "list to map";
    public static final String GLOBAL_VALUE_MAP_TO_LIST = "map to list";
    public static final String GLOBAL_VALUE_DONE = "done";
    public static final String GLOBAL_VALUE_VERIFIED = "verified";
    public static final String GLOBAL_VALUE_COMPLETE = "complete";
    public static final String GLOBAL_VALUE_SUCCESS = "success";
    public static final String GLOBAL_VALUE_RESEND = "resend";
    public static final String GLOBAL_VALUE_UPDATED = "updated";
    public static final String GLOBAL_VALUE_LOGGED_IN = "logged in";
    public static final String GLOBAL_VALUE_LOGGED_OUT = "logged out";
    public static final String GLOBAL_VALUE_RENDER_SUCCESS = "render success";
    public static final String GLOBAL_VALUE_RENDER_FAILURE = "render failure";
    /**
     * The account-type values; "super agent" is a separate value from "agent", not a variant of
     * it.
     */
    public static final String GLOBAL_VALUE_AGENT = "agent";
    public static final String GLOBAL_VALUE_SUPER_AGENT = "super agent";
    public static final String GLOBAL_VALUE_BROKER = "broker";
    public static final String GLOBAL_VALUE_SEEKER = "seeker";
    public static final String GLOBAL_VALUE_BUY = "buy";
    public static final String GLOBAL_VALUE_RENT = "rent";
    public static final String GLOBAL_VALUE_SALE = "sale";
    /**
     * The basic-amenity category values, all plain lowercase words or phrases.
     */
    public static final String GLOBAL_VALUE_BASIC_COMMUTE = "commute";
    public static final String GLOBAL_VALUE_BASIC_HEALTHCARE = "healthcare";
    public static final String GLOBAL_VALUE_BASIC_SHOPPING = "shopping";
    public static final String GLOBAL_VALUE_FOOD = "food";
    public static final String GLOBAL_VALUE_CHILD_FRIENDLINESS = "child friendliness";
    public static final String GLOBAL_VALUE_AVAILABLE = "available";
    public static final String GLOBAL_VALUE_NOT_AVAILABLE = "not available";
    public static final String GLOBAL_VALUE_NOT_APPLICABLE = "not applicable";
    public static final String GLOBAL_VALUE_SELECTED = "selected";
    public static final String GLOBAL_VALUE_NOT_SELECTED = "not selected";
    public static final String GLOBAL_VALUE_WRONG_OTP = "wrong otp";
    public static final String GLOBAL_VALUE_BY_MATCHING_PROPERTIES = "matching properties";
    public static final String GLOBAL_VALUE_PROJECT_STATUS = "project status";
    public static final String GLOBAL_VALUE_NOT_VERIFIED = "not verified";
    /**
     * "n_pyr_matchingProp" is mixed case with underscores, unlike the other values, so it must be
     * compared with its exact casing.
     */
    public static final String GLOBAL_VALUE_NOTIFICATION_MATCHING_PROPERTY = "n_pyr_matchingProp";
    public static final String GLOBAL_VALUE_FILTER_SOURCE_MENU = "menu";
    public static final String GLOBAL_VALUE_ICON = "icon";
    public static final String GLOBAL_VALUE_RATE = "rate app";
    public static final String GLOBAL_VALUE_SHARE = "share app";
    public static final String GLOBAL_VALUE_FEEDBACK = "feedback";
    public static final String GLOBAL_VALUE_REMIND_LATER = "remind later";
    public static final String GLOBAL_VALUE_SKIP = "skip";
    public static final String GLOBAL_VALUE_NOTIFICATION_LABEL_IDENTIFIER = "notification_identifier";
    /**
     * The GLOBAL_IDENTIFIER_* texts contain "=" or "?" or begin with a hyphen, so they have the
     * shape of fragments of a longer string rather than whole values. Both "f=sem" and "sem?"
     * contain "sem".
     */
    public static final String GLOBAL_IDENTIFIER_F_SEM = "f=sem";
    public static final String GLOBAL_IDENTIFIER_SEM = "sem?";
    public static final String GLOBAL_IDENTIFIER_MOBILE_WEB = "f=mw";
    public static final String GLOBAL_IDENTIFIER_LISTING_RECO = "l=n_reco_listing";
    public static final String GLOBAL_IDENTIFIER_PROJECT_RECO = "l=n_reco_project";
    public static final String GLOBAL_IDENTIFIER_LOCALYTICS = "f=localytics";
    public static final String GLOBAL_IDENTIFIER_NOTIFICATION = "notification";
    public static final String GLOBAL_IDENTIFIER_VIZURY = "vizury";
    public static final String GLOBAL_IDENTIFIER_GOOGLE_NOW = "google_now";
    /**
     * The rent and sale identifiers start with a hyphen: "-for-rent" and "-for-sale".
     */
    public static final String GLOBAL_IDENTIFIER_RENT = "-for-rent";
    public static final String GLOBAL_IDENTIFIER_SALE = "-for-sale";
    public static final String GLOBAL_VALUE_SIDE_MENU = "side menu";
    public static final String GLOBAL_VALUE_LOCALYTICS = "localytics";
    public static final String GLOBAL_VALUE_USER_NUMBER_VERIFIED = "is mobile verified";
    public static final String GLOBAL_VALUE_USER_MOBILE = "user mobile";
    public static final String GLOBAL_VALUE_USER_ISDCODE = "user isd code";
    public static final String GLOBAL_VALUE_USER_EMAIL = "user email";
    public static final String GLOBAL_VALUE_USER_TOKEN = "user token";
    public static final String GLOBAL_VALUE_USER_NAME = "user name";
    public static final String GLOBAL_VALUE_SEM = "sem";
    public static final String GLOBAL_VALUE_VIZURY = "vizury";
    public static final String GLOBAL_VALUE_GOOGLE_NOW = "google now";
    /**
     * The three geo-location values go with GLOBAL_ATTRIBUTE_GEO_LOCATION_MATCH. "not accessible"
     * is a third state besides matching and not matching.
     */
    public static final String GLOBAL_VALUE_GEO_LOCATION_MATCHING = "matching";
    public static final String GLOBAL_VALUE_GEO_LOCATION_NOT_MATCHING = "not matching";
    public static final String GLOBAL_VALUE_GEO_LOCATION_NOT_ACCESSIBLE = "not accessible";
    public static final String GLOBAL_VALUE_FAILURE = "failure";

    public static final String GLOBAL_VALUE_INCOMPLETE = "incomplete";

    /**
     * The source values use underscores instead of spaces, and GLOBAL_VALUE_SOURCE_REMIND_TWO_DAYS
     * is "remind_2days" with a digit.
     */
    public static final String GLOBAL_VALUE_SOURCE_CONTACTS_SESSION = "contacts_session";
    public static final String GLOBAL_VALUE_SOURCE_CONTACTS_WEEK = "contacts_week";
    public static final String GLOBAL_VALUE_SOURCE_SHORTLIST_SESSION = "shortlist_session";
    public static final String GLOBAL_VALUE_SOURCE_THREED_SESSION = "lvt_session";
    public static final String GLOBAL_VALUE_SOURCE_GALLERY_WEEK = "gallery_week";

    public static final String GLOBAL_VALUE_SOURCE_REMIND_TWO_DAYS = "remind_2days";

    /**
     * GLOBAL_VALUE_SOURCE_HOME and GLOBAL_VALUE_HOME_MENU are both "home", so that value does not
     * show which constant was used.
     */
    public static final String GLOBAL_VALUE_SOURCE_HOME = "home";
    public static final String GLOBAL_VALUE_SOURCE_HEADER = "header";

    /**
     * GLOBAL_VALUE_ACTION_FEEDBACK has the same text as GLOBAL_VALUE_FEEDBACK.
     * GLOBAL_VALUE_ACTION_RATE ("rate") differs from GLOBAL_VALUE_RATE ("rate app").
     */
    public static final String GLOBAL_VALUE_ACTION_RATE = "rate";
    public static final String GLOBAL_VALUE_ACTION_REMIND = "remind";
    public static final String GLOBAL_VALUE_ACTION_FEEDBACK = "feedback";

    /**
     * The menu values. The shortlist one repeats GLOBAL_VALUE_SHORTLIST's text, and the home one
     * repeats GLOBAL_VALUE_SOURCE_HOME's text.
     */
    public static final String GLOBAL_VALUE_CALLUS_MENU = "call us";
    public static final String GLOBAL_VALUE_LOGOUT_MENU = "logout";
    public static final String GLOBAL_VALUE_SETTING_MENU = "setting";
    public static final String GLOBAL_VALUE_LOGIN_MENU = "login";
    public static final String GLOBAL_VALUE_SHORTLIST_MENU = "shortlist";
    public static final String GLOBAL_VALUE_SEARCH_MENU = "search";
    public static final String GLOBAL_VALUE_HOME_MENU = "home";

    /**
     * Written with the modifiers in a different order, which changes nothing. GLOBAL_VALUE_BUILDER
     * holds the same "builder" text as GLOBAL_ATTRIBUTE_BUILDER.
     */
    final public static String GLOBAL_VALUE_OWNER = "owner";
    final public static String GLOBAL_VALUE_BUILDER = "builder";

    //List of attribute's value constants
    public static final String[] GLOBAL_ATTRIBUTE_LANDING_PAGE_TYPE = new String[]{"list view", "map view"};
    /**
     * Where a caller picks an entry by index, the order here decides the text.
     * GLOBAL_ATTRIBUTE_PROJECT_STATUS[0] is "status ongoing", but
     * GLOBAL_ATTRIBUTE_PROJECT_STATE[0] on the next line is "completed", so the same index names
     * different states in the two arrays.
     */
    public static final String[] GLOBAL_ATTRIBUTE_PROJECT_STATUS = new String[]{"status ongoing", "status upcoming", "status completed"};
    public static final String[] GLOBAL_ATTRIBUTE_PROJECT_STATE = new String[]{"completed", "ongoing", "upcoming"};
    /**
     * "posted by owner" and its neighbours are full phrases. GLOBAL_ATTRIBUTE_POSTED_BY_TYPE two
     * lines down holds plural single words ("owners") in the same order.
     */
    public static final String[] GLOBAL_ATTRIBUTE_PROPERTY_POSTED_BY = new String[]{"posted by owner", "posted by agent", "posted by builder"};
    /**
     * Four entries, valid indexes 0 to 3. Index 3 is "5 years+", and index 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] GLOBAL_ATTRIBUTE_PROPERTY_AGE_TYPE = new String[]{"under construction", "2 years", "5 years", "5 years+"};
    public static final String[] GLOBAL_ATTRIBUTE_POSTED_BY_TYPE = new String[]{"owners", "agents", "builders"};
    public static final String[] GLOBAL_ATTRIBUTE_FURNISHING_STATE = new String[]{"furnished", "semi furnished", "unfurnished"};
    public static final String[] GLOBAL_ATTRIBUTE_SHOW_ONLY_TYPE = new String[]{"live in tours", "verified"};
    public static final String[] GLOBAL_ATTRIBUTE_POSSESSION_FROM_TYPE = new String[]{"anytime", "immediate", "select date"};
    /**
     * Ten entries, indexes 0 to 9. Index 0 is "apartment" and index 9 is "service apartment".
     */
    public static final String[] GLOBAL_ATTRIBUTE_PROPERTY_TYPES = new String[]{"apartment", "house", "row house", "plot", "villa", "builder floor", "farmhouse", "penthouse", "studio apartment", "service apartment"};
    /**
     * The two BHK arrays are offset by one. Index i of GLOBAL_ATTRIBUTE_BHK_TYPES gives "(i+1)bhk"
     * for i from 0 to 3, while GLOBAL_ATTRIBUTE_BHK_TYPES_FILTER starts with "anybhk", so its
     * index 2 is "2+bhk" where the other gives "3bhk".
     */
    public static final String[] GLOBAL_ATTRIBUTE_BHK_TYPES = new String[]{"1bhk", "2bhk", "3bhk", "4bhk", "4+bhk"};
    public static final String[] GLOBAL_ATTRIBUTE_BHK_TYPES_FILTER = new String[]{"anybhk", "1+bhk", "2+bhk", "3+bhk", "4+bhk"};
    /**
     * The listing order has five entries and the next array has four, so index 4 ("relevance"
     * here) throws ArrayIndexOutOfBoundsException on GLOBAL_VALUE_PROJECTS_SORTED_BY.
     * GLOBAL_VALUE_SORTED_BY_PROJECTS has five again but starts with "completion date".
     */
    public static final String[] GLOBAL_VALUE_LISTINGS_SORTED_BY = new String[]{"recency", "completion date", "pricel2h", "priceh2l", "relevance"};
    public static final String[] GLOBAL_VALUE_PROJECTS_SORTED_BY = new String[]{"relevance", "completion date", "pricel2h", "priceh2l"};
    public static final String[] GLOBAL_VALUE_SORTED_BY_PROJECTS = new String[]{"completion date", "recency", "pricel2h", "priceh2l", "relevance"};
    /**
     * Index 1 here is "pre launch", while GLOBAL_ATTRIBUTE_PROJECT_STATE[1] is "ongoing", so the
     * two status arrays do not line up by index.
     */
    public static final String[] GLOVAL_VALUE_POVP_STATUS = new String[]{"ongoing", "pre launch", "completed"};

    //GLOBAL CLASS NAME FOR LOCALYTICS
    public static final String GLOBAL_CLASS_NAME_PROPERTY_LIST = "search.SearchPropertyListActivity";
    /**
     * Class names are given relative to com.lannevel. This project-list text plus that prefix is a
     * key of ClassNametoScreenIdMap, which gives GLOBAL_COLLECTION_SRP_SCREEN (4702), whose name
     * is "Collection SRP Screen". GLOBAL_CLASS_NAME_PROPERTY_LIST is not a key of
     * LocalyticsClassNameToSource, whose property entry is "search.SrpPropertyListActivity", so a
     * get with it returns null.
     */
    public static final String GLOBAL_CLASS_NAME_PROJECT_LIST = "search.SearchProjectList";
    /**
     * "MainActivity" is a key of LocalyticsClassNameToSource ("collection home"). With the package
     * prefix added it maps through ClassNametoScreenIdMap to 4670 and then "Main Screen".
     */
    public static final String GLOBAL_CLASS_NAME_COLLECTION_HOME = "MainActivity";

    //GLOBAL EVENT (EVENT ID)NAMES FOR LOCALYTICS
    public static final int GLOBAL_SEARCH_MATCHING_EVENT = 4575;
    public static final int GLOBAL_SEARCH_EVENT = 4576;
    public static final int GLOBAL_SEARCH_LIST_EVENT = 4577;
    public static final int GLOBAL_MAP_SEARCH_EVENT = 4578;
    public static final int GLOBAL_LOGIN_EVENT = 4579;
    public static final int GLOBAL_LOGOUT_EVENT = 4580;
    public static final int GLOBAL_SIGNUP_EVENT = 4581;
    public static final int GLOBAL_SHORTLIST_EVENT = 4582;
    public static final int GLOBAL_SEARCHDETAILS_EVENT = 4583;
    public static final int GLOBAL_LISTYOURPROPERTY_EVENT = 4584;
    public static final int GLOBAL_LISTINGPOSTED_EVENT = 4585;
    public static final int GLOBAL_CONTACT_EVENT = 4586;
    public static final int GLOBAL_APPSTART_EVENT = 4592;
    public static final int GLOBAL_SEND_MESSAGE_EVENT = 4593;
    public static final int GLOBAL_SM_MOBILE_VERIFICATION_EVENT = 4594;
    /**
     * One id can carry different names in different tables. 4587 is "Contact Response" in
     * HOEventIdToNameMap, "Property Contact Success" in LocalyticsEventIdToNameMap and "Listing
     * Message Sent" in ContactTypeToNameMap.
     */
    public static final int GLOBAL_SM_SUCCESS_EVENT = 4587;
    public static final int GLOBAL_CONTACT_FORM_VIEWED_EVENT = 4606;
    public static final int GLOBAL_PROJECTCALL_EVENT = 4590;
    public static final int GLOBAL_SITEVISIT_EVENT = 4591;
    public static final int GLOBAL_CALL_EVENT = 4596;
    public static final int GLOBAL_CALL_MOBILE_VERIFICATION_EVENT = 4597;
    public static final int GLOBAL_CALL_SUCCESS_EVENT = 4598;
    public static final int GLOBAL_SEARCH_SORT_EVENT = 4599;
    public static final int GLOBAL_LOCATION_CLICKED_EVENT = 4600;
    public static final int GLOBAL_PLAN_CLICKED_EVENT = 4602;
    public static final int GLOBAL_EXPRESSINTEREST_EVENT = 4589;
    public static final int GLOBAL_NEARBY_CLICKED_EVENT = 4603;
    public static final int GLOBAL_GET_DIRECTIONS_CLICKED_EVENT = 4601;
    public static final int GLOBAL_PROJECT_DETAILS_LINK_CLICKED_EVENT = 4604;
    public static final int GLOBAL_PROPERTY_LIST_LINK_CLICKED_EVENT = 4605;
    public static final int GLOBAL_VERIFICATION_SKIPPED_EVENT = 4608;
    public static final int GLOBAL_VERIFICATION_COMPLETE_EVENT = 4609;
    public static final int GLOBAL_VERIFICATION_STARTED_EVENT = 4607;
    public static final int GLOBAL_EXPRESS_INTEREST_VIEWED_EVENT = 4610;
    /**
     * Declared beside the success event, but its number, 4651, falls next to
     * GLOBAL_DEEP_LINK_EVENT rather than next to 4611.
     */
    public static final int GLOBAL_PROPERTY_CONTACT_INITIATED_EVENT = 4651;
    public static final int GLOBAL_PROPERTY_CONTACT_SUCCESS_EVENT = 4611;
    public static final int GLOBAL_REMOVE_ITEMS_FROM_SHORTLIST_EVENT = 4612;
    /**
     * A String whose text equals the name LocalyticsEventIdToNameMap gives 4612. The static block
     * uses its own literal, so changing this constant does not change the table.
     */
    public static final String GLOBAL_REMOVE_ITEMS_FROM_SHORTLIST = "Remove Items From Shortlist";
    public static final int GLOBAL_POST_REQUIREMENTS_SCREEN_VIEWED_EVENT = 4613;
    public static final int GLOBAL_REQUIREMENT_POSTED_EVENT = 4614;
    public static final int GLOBAL_REQUIREMENT_DELETED_EVENT = 4615;
    public static final int GLOBAL_GALLERY_VIEWED_EVENT = 4616;
    public static final int GLOBAL_POST_PROPERTY_SCREEN_VIEWED_EVENT = 4617;
    public static final int GLOBAL_PROPERTY_POSTED_EVENT = 4618;
    public static final int GLOBAL_POSTED_REQUIREMENTS_SEEN_EVENT = 4619;
    public static final int GLOBAL_POSTED_PROPERTIES_SEEN_EVENT = 4620;
    public static final int GLOBAL_SEARCH_MATCHING_PROPERTIES_EVENT = 4621;
    public static final int GLOBAL_SEARCH_MAP_EVENT = 4622;
    public static final int GLOBAL_LOGIN_SCREEN_VIEWED_EVENT = 4623;
    public static final int GLOBAL_SIGNUP_SCREEN_VIEWED_EVENT = 4624;
    public static final int GLOBAL_UPDATE_APP_ACTION_FROM_PROMPT = 4625;
    public static final int GLOBAL_RATE_APP_ACTION_FROM_PROMPT = 4626;
    public static final int GLOBAL_REPORT_LISTING_ACTION_INITIATED = 4627;
    public static final int GLOBAL_REPORT_LISTING_ACTION_SUCCESS = 4628;
    public static final int GLOBAL_SHORTLIST_SCREEN_VIEWED_EVENT = 4629;
    /**
     * 4689 and GLOBAL_FILTER_ACTION (4635) are both named "Filter Action" in the event table, and
     * GLOBAL_SEARCH_SORT_EVENT and GLOBAL_SORT_ACTION share "Sort Action" in the same way.
     */
    public static final int GLOBAL_FILTER_ACTION_EVENT = 4689;
    public static final int GLOBAL_GET_RATINGS_EVENT = 4649;
    public static final int GLOBAL_CITY_SELECTED_EVENT = 4630;
    public static final int GLOBAL_CITY_CHANGE_EVENT = 4639;
    public static final int GLOBAL_COLLECTIONS_LIST_VIEWED = 4631;
    public static final int GLOBAL_CITY_CHANGED = 4632;
    public static final int GLOBAL_COLLECTION_SRP_VIEWED = 4633;
    public static final int GLOBAL_SORT_ACTION = 4634;
    public static final int GLOBAL_FILTER_ACTION = 4635;
    public static final int GLOBAL_TIME_SPENT_ON_COLLECTION_SRP = 4636;
    public static final int GLOBAL_MENU_ITEMS = 4637;
    public static final int GLOBAL_MENU_ACTION_EVENT = 4638;
    /**
     * These three ids have no entry in LocalyticsEventIdToNameMap, so a get for any of them
     * returns null.
     */
    public static final int GLOBAL_EXPRESS_INTEREST_CLICKED = 4640;
    public static final int GLOBAL_CALL_CLICKED = 4641;
    public static final int GLOBAL_FIRST_SEARCH_INTENT = 4642;
    public static final int GLOBAL_VIEW_POSTED_PROPERTY = 4643;
    public static final int GLOBAL_LYP_INITIATED = 4644;
    public static final int GLOBAL_ABANDONED_LISTING = 4645;
    public static final int GLOBAL_EDIT_LISTED_PROPERTY = 4646;
    public static final int GLOBAL_DELETE_LISTED_PROPERTY = 4647;
    public static final int GLOBAL_VIEW_DASHBOARD_EVENT = 4648;
    public static final int GLOBAL_CTA_SPAM_EVENT = 4574;
    public static final int GLOBAL_DEEP_LINK_EVENT = 4650;
    public static final int GLOBAL_SEARCH_FORM_RESET_EVENT = 4652;
    public static final int GLOBAL_SRP_VIEW_TOGGLE_EVENT = 4653;
    public static final int GLOBAL_POVP_BUY_LIST_VIEWD = 4654;
    public static final int GLOBAL_POVP_RENT_LIST_VIEWD = 4655;
    public static final int GLOBAL_LVT_VIEWED = 4656;
    public static final int GLOBAL_SIMILAR_PROJECTS_VIEWED = 4657;
    public static final int GLOBAL_VERIFICATION_FAILED = 4658;
    public static final int GLOBAL_NOTIFICATION_RECEIVED_EVENT = 4659;
    public static final int GLOBAL_SIMILAR_PROPERTY_VIEWED = 4660;
    /**
     * A String rather than an int, so it has no place in any of the id-keyed tables.
     */
    public static final String GLOBAL_DATA_INCONSISTENCY_EVENT = "Data Inconsistency";

    //screen ids
    public static final int GLOBAL_REQUIREMENT_DETAIL_SCREEN = 4669;
    /**
     * The screen ids run from 4669 to 4709. Each one declared here has an entry in
     * LocalyticsEventIdToScreenNameMap, so getScreenNameForLocalytics returns a real name for all
     * of them, never the fallback.
     */
    public static final int GLOBAL_MAIN_SCREEN = 4670;
    public static final int GLOBAL_SEARCH_RESULTS_LIST_VIEW_SCREEN = 4671;
    public static final int GLOBAL_SEARCH_RESULTS_MAP_VIEW_SCREEN = 4672;
    public static final int GLOBAL_PROPERTY_DETAILS_SCREEN = 4673;
    public static final int GLOBAL_PROJECT_DETAILS_SCREEN = 4674;
    public static final int GLOBAL_EXPRESS_INTEREST_FORM_SCREEN = 4675;
    public static final int GLOBAL_PROPERTY_LIST_SCREEN = 4676;
    public static final int GLOBAL_SHORTLIST_SCREEN = 4678;
    public static final int GLOBAL_PROPERTY_REQUIREMENTS_SCREEN = 4679;
    public static final int GLOBAL_LISTED_PROPERTIES_SCREEN = 4680;
    public static final int GLOBAL_SET_PROPERTY_ALERT_SCREEN = 4681;
    public static final int GLOBAL_LIST_YOUR_PROPERTY_SCREEN = 4682;
    public static final int GLOBAL_HELP_AND_FEEDBACK_SCREEN = 4683;
    public static final int GLOBAL_FAQ_SCREEN = 4684;
    public static final int GLOBAL_LOGIN_SCREEN = 4685;
    public static final int GLOBAL_SIGNUP_SCREEN = 4686;
    public static final int GLOBAL_PROJECT_LIST_SCREEN = 4687;
    public static final int GLOBAL_ACCOUNT_SETTINGS_SCREEN = 4688;
    public static final int GLOBAL_LYP_SCREEN = 4690;
    public static final int GLOBAL_SEARCH_MATCHING_SCREEN = 4691;
    public static final int GLOBAL_SEARCH_FILTER_SCREEN = 4692;
    public static final int GLOBAL_ALL_COLLECTIONS_SCREEN = 4693;
    public static final int GLOBAL_GALLERY_SCREEN = 4694;
    public static final int GLOBAL_CITY_LANDING_SCREEN = 4695;
    public static final int GLOBAL_FORGOT_PASSWORD_SCREEN = 4696;
    public static final int GLOBAL_SPLASH_SCREEN = 4697;
    public static final int GLOBAL_SEND_MESSAGE_SCREEN = 4698;
    public static final int GLOBAL_CONTACT_FORM_SCREEN = 4699;
    public static final int GLOBAL_MOBILE_VERIFICATION_SCREEN = 4700;
    public static final int GLOBAL_CONTACT_DETAILS_SCREEN = 4701;
    public static final int GLOBAL_COLLECTION_SRP_SCREEN = 4702;
    public static final int GLOBAL_CALL_CF_SCREEN = 4703;
    public static final int GLOBAL_RATE_SCREEN = 4704;
    public static final int GLOBAL_FEEDBACK_SCREEN = 4705;
    public static final int GLOBAL_SHARE_SCREEN = 4706;
    public static final int GLOBAL_POVP_SCREEN = 4707;
    public static final int GLOBAL_POINT_OF_INTEREST_SCREEN = 4708;
    public static final int GLOBAL_FLP_SCREEN = 4709;

    //tab ids
    public static final int GLOBAL_POVP_OVERVIEW_TAB = 5000;
    /**
     * Tab ids start at 5000, away from the screen band. Only 5000 to 5007 are in
     * LocalyticsTabIdToTabNameMap, so the two FLP tabs (5008, 5009) get "not applicable" from
     * getTabNameForLocalytics.
     */
    public static final int GLOBAL_POVP_LOCATION_TAB = 5001;
    public static final int GLOBAL_POVP_BUY_TAB = 5002;
    public static final int GLOBAL_POVP_RENT_TAB = 5003;
    public static final int GLOBAL_GALLERY_EMODEL_TAB = 5004;
    public static final int GLOBAL_GALLERY_IMAGES_TAB = 5005;
    public static final int GLOBAL_GALLERY_MASTER_PLAN_TAB = 5006;
    public static final int GLOBAL_GALLERY_FLOOR_PLAN_TAB = 5007;
    public static final int GLOBAL_FLP_DETAIL_TAB = 5008;
    public static final int GLOBAL_FLP_LOCATION_TAB = 5009;

    //various screens
    public static final String MAIN_SCREEN = "Main Screen";
    /**
     * Display names that the screen-name table returns. LIST_YOUR_PROPERTY_SCREEN1 and
     * LIST_YOUR_PROPERTY_SCREEN hold the same text, so screen ids 4682 and 4690 both resolve to
     * "List Your Property Screen".
     */
    public static final String PROPERTY_REQUIREMENTS_SCREEN = "Property Requirements Screen";
    public static final String PROPERTIES_LISTED_SCREEN = "Properties Listed Screen";
    public static final String SET_PROPERTY_ALERT_SCREEN = "Set Property Alert Screen";
    public static final String LIST_YOUR_PROPERTY_SCREEN1 = "List Your Property Screen";
    public static final String HELP_AND_FEEDBACK_SCREEN = "Help and Feedback Screen";
    public static final String FAQ_SCREEN = "FAQ Screen";
    public static final String LOGIN_SCREEN = "Login Screen";
    public static final String SIGN_UP_SCREEN = "Sign Up Screen";
    public static final String POST_REQUIREMENT_SCREEN = "Post Requirement Screen";
    public static final String LIST_YOUR_PROPERTY_SCREEN = "List Your Property Screen";
    public static final String GALLERY_SCREEN = "Gallery Screen";
    public static final String SHARE_SCREEN = "Share Screen";
    public static final String RATE_APP_SCREEN = "Rate App Screen";
    public static final String REQUIREMENT_DETAIL_SCREEN = "Requirement Detail Screen";
    public static final String SHORTLIST_SCREEN = "Shortlist Screen";
    public static final String PROPERTY_LIST_SCREEN = "Property List Screen";
    public static final String PROPERTY_DETAILS_SCREEN = "Property Details Screen";
    /**
     * These four are lowercase phrases, not screen names, and none of them is a value in the
     * tables below.
     */
    public static final String LOCATION_AVAILABLE = "location available";
    public static final String LOCALITY_AVAILABLE = "locality available";
    public static final String TRENDS_AVAILABLE = "trends available";
    public static final String SITE_VISIT_AVAILABLE = "site visit available";
    public static final String PROJECT_DETAILS_SCREEN = "Project Details Screen";
    public static final String SEARCH_RESULTS_MAP_VIEW_SCREEN = "Search Results Map View Screen";
    public static final String SEARCH_RESULTS_LIST_VIEW_SCREEN = "Search Results List View Screen";
    /**
     * No screen id maps to these two names, so the name table never returns them. Both SRP
     * activities resolve through 4671 to SEARCH_RESULTS_LIST_VIEW_SCREEN instead.
     */
    public static final String PROPERTY_SEARCH_RESULTS_LIST_VIEW_SCREEN = "Property SRP List View Screen";
    public static final String PROJECT_SEARCH_RESULTS_LIST_VIEW_SCREEN = "Project SRP List View Screen";
    public static final String EXPRESS_INTEREST_FORM_SCREEN = "Express Interest Form Screen";
    public static final String PROJECT_LIST_SCREEN = "Project List Screen";
    /**
     * Both settings names are put under 4688, and the later put wins.
     * getScreenNameForLocalytics(4688) therefore returns "Account Settings Screen", never the
     * ACCOUNTS_ text.
     */
    public static final String ACCOUNTS_SETTINGS_SCREEN = "Accounts Settings Screen";
    public static final String ACCOUNT_SETTINGS_SCREEN = "Account Settings Screen";
    public static final String COLLECTION_SRP_SCREEN = "Collection SRP Screen";
    public static final String ALL_COLLECTIONS_SCREEN = "All Collections Screen";
    public static final String CITY_LANDING_SCREEN = "City Landing Screen";
    public static final String FORGOT_PASSWORD_SCREEN = "Forgot Password Screen";
    public static final String SPLASH_SCREEN = "Splash Screen";
    public static final String SEND_MESSAGE_SCREEN = "Send Message Screen";
    public static final String CONTACT_FORM_SCREEN = "Contact Form Screen";
    public static final String MOBILE_VERIFICATION_SCREEN = "Mobile Verification Screen";
    public static final String CONTACT_DETAILS_SCREEN = "Contact Details Screen";
    public static final String CALL_CF_SCREEN = "Call Lannevel Screen";

    public static final String FEEDBACK_SCREEN = "Feedback Screen";
    public static final String POVP_SCREEN = "Povp Screen";
    /**
     * Tab display names; the static block pairs each with its numeric tab id in
     * LocalyticsTabIdToTabNameMap.
     */
    public static final String GALLERY_IMAGES_TAB = "Gallery Images Tab";
    public static final String GALLERY_FLOOR_PLAN_TAB = "Gallery Floor Plan Tab";
    public static final String GALLERY_MASTER_PLAN_TAB = "Gallery Master Plan Tab";
    public static final String GALLERY_EMODEL_TAB = "Gallery Emodel Tab";
    public static final String POVP_OVERVIEW_TAB = "Povp Overview Tab";
    public static final String POVP_LOCATION_TAB = "Povp Location Tab";
    public static final String POVP_BUY_TAB = "Povp Buy Tab";
    public static final String POVP_RENT_TAB = "Povp Rent Tab";
    public static final String FLP_SCREEN = "Flp Screen";
    public static final String POINT_OF_INTEREST_SCREEN = "Point Of Interest Screen";
    /**
     * The name LocalyticsEventIdToScreenNameMap gives GLOBAL_SEARCH_MATCHING_SCREEN (4691).
     */
    public static final String MATCHING_RESULTS_SCREEN = "Matching Results Screen";

    /**
     * A String key. keyConstant declares an int of the same name (16), so inside that interface
     * the simple name means the int; elsewhere AnalyticsConstants.PAGE_FROM_HISTORY is this text.
     */
    public static final String PAGE_FROM_HISTORY = "page_from_history";

    /**
     * Each table is set once by the static block below and is read-only afterwards. A get for a
     * key without an entry returns null, and the Integer-keyed tables box an int argument
     * automatically.
     */
    public static final Map<Integer, String> HOEventIdToNameMap;
    public static final Map<String, String> LocalyticsClassNameToSource;
    public static final Map<Integer, String> LocalyticsEventIdToNameMap;
    /**
     * Values are Integer. Assigning a get result straight to an int throws NullPointerException
     * when the class name has no entry, because null cannot be unboxed.
     */
    public static final Map<String, Integer> ClassNametoScreenIdMap;
    public static final Map<Integer, String> LocalyticsTabIdToTabNameMap;
    /**
     * Despite "EventId" in its name, this table is keyed by the screen ids, not by event ids.
     */
    public static final Map<Integer, String> LocalyticsEventIdToScreenNameMap;
    public static final Map<Integer, String> ContactTypeToNameMap;

    // lookup tables from event, class, screen and tab ids to their analytics names
    static {
        // Fifteen ids in all. Six of them share "Contact Response", so this table groups the
        // contact outcomes under one name.
        Map<Integer, String> hoEventNames = new HashMap<>();
        hoEventNames.put(GLOBAL_SEARCH_EVENT, "Search");
        hoEventNames.put(GLOBAL_MAP_SEARCH_EVENT, "Map Search");
        hoEventNames.put(GLOBAL_LOGIN_EVENT, "Sign In");
        hoEventNames.put(GLOBAL_LOGOUT_EVENT, "Sign Out");
        hoEventNames.put(GLOBAL_SIGNUP_EVENT, "Sign Up");
        hoEventNames.put(GLOBAL_SHORTLIST_EVENT, "ShortList");
        hoEventNames.put(GLOBAL_SEARCHDETAILS_EVENT, "Details");
        hoEventNames.put(GLOBAL_LISTYOURPROPERTY_EVENT, "List Your Property");
        hoEventNames.put(GLOBAL_LISTINGPOSTED_EVENT, "Listing Posted");
        hoEventNames.put(GLOBAL_CONTACT_EVENT, "Contact Response");
        // The five success ids besides GLOBAL_CONTACT_EVENT are exactly the keys of
        // ContactTypeToNameMap, which gives each of them its own label.
        hoEventNames.put(GLOBAL_SM_SUCCESS_EVENT, "Contact Response");
        hoEventNames.put(GLOBAL_CALL_SUCCESS_EVENT, "Contact Response");
        hoEventNames.put(GLOBAL_EXPRESSINTEREST_EVENT, "Contact Response");
        hoEventNames.put(GLOBAL_PROJECTCALL_EVENT, "Contact Response");
        hoEventNames.put(GLOBAL_SITEVISIT_EVENT, "Contact Response");
        // The only reference to the backing HashMap is this local, which goes out of scope at the
        // end of the block, so the table cannot change after class initialization. A put on the
        // wrapper throws UnsupportedOperationException. The other six tables are built the same
        // way.
        HOEventIdToNameMap = Collections.unmodifiableMap(hoEventNames);

        // Keys are class names without the "com.lannevel." prefix, the same form as the
        // GLOBAL_CLASS_NAME_* constants. Each value is a literal whose text equals
        // GLOBAL_VALUE_COLLECTION_HOME, GLOBAL_VALUE_PROPERTY_SRP, GLOBAL_VALUE_PROJECT_SRP,
        // GLOBAL_VALUE_MAP_SRP and GLOBAL_VALUE_SHORTLIST respectively. Editing those constants
        // does not change this table.
        Map<String, String> classNameToSource = new HashMap<>();
        // For example, get("search.SrpProjectListActivity") returns "project srp", while
        // get("com.lannevel.search.SrpProjectListActivity") returns null.
        classNameToSource.put("MainActivity", "collection home");
        classNameToSource.put("search.SrpPropertyListActivity", "property srp");
        classNameToSource.put("search.SrpProjectListActivity", "project srp");
        classNameToSource.put("MapFragmentActivity2", "map srp");
        classNameToSource.put("search.NewShortListActivity", "shortlist");
        LocalyticsClassNameToSource = Collections.unmodifiableMap(classNameToSource);

        // Names do not identify a single id. GLOBAL_SEARCH_EVENT and GLOBAL_SEARCH_MAP_EVENT both
        // map to "Search Made", while GLOBAL_MAP_SEARCH_EVENT maps to "MapView Search".
        Map<Integer, String> eventNames = new HashMap<>();
        eventNames.put(GLOBAL_MENU_ACTION_EVENT, "menu action");
        eventNames.put(GLOBAL_SEARCH_EVENT, "Search Made");
        eventNames.put(GLOBAL_SEARCH_MAP_EVENT, "Search Made");
        eventNames.put(GLOBAL_SEARCH_LIST_EVENT, "Search Results Viewed");
        eventNames.put(GLOBAL_SEARCH_MATCHING_EVENT, "Matching Properties Viewed");
        eventNames.put(GLOBAL_MAP_SEARCH_EVENT, "MapView Search");
        eventNames.put(GLOBAL_LOGIN_EVENT, "Sign In");
        eventNames.put(GLOBAL_LOGOUT_EVENT, "Sign Out");
        eventNames.put(GLOBAL_SIGNUP_EVENT, "Sign Up");
        eventNames.put(GLOBAL_SHORTLIST_EVENT, "Property ShortListed");
        eventNames.put(GLOBAL_SEARCHDETAILS_EVENT, "Detail Screen Viewed");
        eventNames.put(GLOBAL_POVP_BUY_LIST_VIEWD, "Buy List viewed");
        eventNames.put(GLOBAL_POVP_RENT_LIST_VIEWD, "Rent List viewed");
        eventNames.put(GLOBAL_APPSTART_EVENT, "App Open");
        eventNames.put(GLOBAL_SEND_MESSAGE_EVENT, "Send Message");
        eventNames.put(GLOBAL_SM_MOBILE_VERIFICATION_EVENT, "SM Mobile Verification");
        // "Property Contact Success" is shared by four ids: SM success, call success, express
        // interest and property contact success.
        eventNames.put(GLOBAL_SM_SUCCESS_EVENT, "Property Contact Success");
        eventNames.put(GLOBAL_CALL_EVENT, "Call");
        eventNames.put(GLOBAL_CALL_MOBILE_VERIFICATION_EVENT, "Call Mobile Verification");
        eventNames.put(GLOBAL_CALL_SUCCESS_EVENT, "Property Contact Success");
        eventNames.put(GLOBAL_LOCATION_CLICKED_EVENT, "Location Seen");
        eventNames.put(GLOBAL_PLAN_CLICKED_EVENT, "Plan Seen");
        eventNames.put(GLOBAL_NEARBY_CLICKED_EVENT, "Nearby Seen");
        eventNames.put(GLOBAL_GET_DIRECTIONS_CLICKED_EVENT, "Get Directions Clicked");
        eventNames.put(GLOBAL_PROJECT_DETAILS_LINK_CLICKED_EVENT, "Link To Project Details Clicked");
        eventNames.put(GLOBAL_PROPERTY_LIST_LINK_CLICKED_EVENT, "Link To Property List Clicked");
        eventNames.put(GLOBAL_CONTACT_FORM_VIEWED_EVENT, "Enter Your Details Form Viewed");
        eventNames.put(GLOBAL_VERIFICATION_SKIPPED_EVENT, "Verification Skipped");
        eventNames.put(GLOBAL_VERIFICATION_COMPLETE_EVENT, "Verification Completed");
        eventNames.put(GLOBAL_VERIFICATION_STARTED_EVENT, "Verification Started");
        eventNames.put(GLOBAL_EXPRESSINTEREST_EVENT, "Property Contact Success");
        eventNames.put(GLOBAL_PROPERTY_CONTACT_SUCCESS_EVENT, "Property Contact Success");
        eventNames.put(GLOBAL_PROPERTY_CONTACT_INITIATED_EVENT, "Property Contact Initiated");
        eventNames.put(GLOBAL_REMOVE_ITEMS_FROM_SHORTLIST_EVENT, "Remove Items From Shortlist");
        eventNames.put(GLOBAL_POST_REQUIREMENTS_SCREEN_VIEWED_EVENT, "Post Your Requirement Screen Viewed");
        eventNames.put(GLOBAL_REQUIREMENT_POSTED_EVENT, "Requirement Posted");
        eventNames.put(GLOBAL_REQUIREMENT_DELETED_EVENT, "Requirement Deleted");
        eventNames.put(GLOBAL_SEARCH_SORT_EVENT, "Sort Action");
        eventNames.put(GLOBAL_GALLERY_VIEWED_EVENT, "Gallery Viewed");
        eventNames.put(GLOBAL_POST_PROPERTY_SCREEN_VIEWED_EVENT, "List Your Property Screen Viewed");
        eventNames.put(GLOBAL_PROPERTY_POSTED_EVENT, "Property Posted");
        eventNames.put(GLOBAL_POSTED_REQUIREMENTS_SEEN_EVENT, "Posted Requirements Screen Viewed");
        eventNames.put(GLOBAL_POSTED_PROPERTIES_SEEN_EVENT, "Posted Properties Screen Viewed");
        eventNames.put(GLOBAL_SEARCH_MATCHING_PROPERTIES_EVENT, "Search Matching Properties Action");
        eventNames.put(GLOBAL_LOGIN_SCREEN_VIEWED_EVENT, "Login Screen Viewed");
        eventNames.put(GLOBAL_SIGNUP_SCREEN_VIEWED_EVENT, "Signup Screen Viewed");
        eventNames.put(GLOBAL_UPDATE_APP_ACTION_FROM_PROMPT, "Update App Action(Prompt)");
        eventNames.put(GLOBAL_RATE_APP_ACTION_FROM_PROMPT, "Rate App Action(Prompt)");
        // The stored name ends with a space, and that space is part of the text every reader of
        // this table gets.
        eventNames.put(GLOBAL_REPORT_LISTING_ACTION_INITIATED, "Report Initiated ");
        eventNames.put(GLOBAL_REPORT_LISTING_ACTION_SUCCESS, "Report Success");
        eventNames.put(GLOBAL_SHORTLIST_SCREEN_VIEWED_EVENT, "Shortlist Screen Viewed");
        eventNames.put(GLOBAL_FILTER_ACTION_EVENT, "Filter Action");
        eventNames.put(GLOBAL_CITY_SELECTED_EVENT, "City Selected");
        eventNames.put(GLOBAL_COLLECTIONS_LIST_VIEWED, "Collections List Viewed");
        eventNames.put(GLOBAL_CITY_CHANGED, "City Changed");
        eventNames.put(GLOBAL_COLLECTION_SRP_VIEWED, "Collection SRP Viewed");
        eventNames.put(GLOBAL_SORT_ACTION, "Sort Action");
        eventNames.put(GLOBAL_FILTER_ACTION, "Filter Action");
        eventNames.put(GLOBAL_TIME_SPENT_ON_COLLECTION_SRP, "Time Spent on CollectionSRP");
        eventNames.put(GLOBAL_MENU_ITEMS, "Menu Items");
        eventNames.put(GLOBAL_CITY_CHANGE_EVENT, "City Change");
        eventNames.put(GLOBAL_VIEW_POSTED_PROPERTY, "View Posted Property");
        eventNames.put(GLOBAL_LYP_INITIATED, "list Your Property Initiated");
        eventNames.put(GLOBAL_ABANDONED_LISTING, "Abandoned Listing");
        eventNames.put(GLOBAL_EDIT_LISTED_PROPERTY, "Edit Listed Property");
        eventNames.put(GLOBAL_DELETE_LISTED_PROPERTY, "Delete Listed Property");
        eventNames.put(GLOBAL_VIEW_DASHBOARD_EVENT, "Dashboard");
        eventNames.put(GLOBAL_GET_RATINGS_EVENT, "Get Ratings Dialog");
        eventNames.put(GLOBAL_CTA_SPAM_EVENT, "Cta Spam Detected");
        eventNames.put(GLOBAL_DEEP_LINK_EVENT, "Deep Link");
        eventNames.put(GLOBAL_SEARCH_FORM_RESET_EVENT, "Search Form Reset");
        eventNames.put(GLOBAL_SRP_VIEW_TOGGLE_EVENT, "SRP view toggle");
        eventNames.put(GLOBAL_LVT_VIEWED, "Lvt Viewed");
        eventNames.put(GLOBAL_SIMILAR_PROJECTS_VIEWED, "Similar Projects Viewed");
        eventNames.put(GLOBAL_SIMILAR_PROPERTY_VIEWED, "Similar Properties Viewed");
        eventNames.put(GLOBAL_VERIFICATION_FAILED, "Verification Failed");
        eventNames.put(GLOBAL_NOTIFICATION_RECEIVED_EVENT, "Notification Received");
        LocalyticsEventIdToNameMap = Collections.unmodifiableMap(eventNames);

        // Keys are fully qualified class names, unlike LocalyticsClassNameToSource, which drops
        // the "com.lannevel." part. Several classes share a screen id. Both SRP list activities
        // give the list-view screen, and both gallery activities give the gallery screen. A lookup
        // must use the exact full name, or it returns null.
        Map<String, Integer> classNameToScreenId = new HashMap<>();
        // Worked lookup: "com.lannevel.MainActivity" gives 4670, and
        // getScreenNameForLocalytics(4670) then gives "Main Screen".
        classNameToScreenId.put("com.lannevel.MainActivity", GLOBAL_MAIN_SCREEN);
        classNameToScreenId.put("com.lannevel.search.NewShortListActivity", GLOBAL_SHORTLIST_SCREEN);
        classNameToScreenId.put("com.lannevel.NewSetting", GLOBAL_ACCOUNT_SETTINGS_SCREEN);
        classNameToScreenId.put("com.lannevel.CollectionActivity", GLOBAL_ALL_COLLECTIONS_SCREEN);
        // This class maps to the collection SRP screen. No key in this table yields
        // GLOBAL_PROJECT_LIST_SCREEN or GLOBAL_PROPERTY_LIST_SCREEN.
        classNameToScreenId.put("com.lannevel.search.SearchProjectList", GLOBAL_COLLECTION_SRP_SCREEN);
        classNameToScreenId.put("com.lannevel.dashboard.RequirementDetailActivity", GLOBAL_REQUIREMENT_DETAIL_SCREEN);
        classNameToScreenId.put("com.lannevel.search.SrpPropertyListActivity", GLOBAL_SEARCH_RESULTS_LIST_VIEW_SCREEN);
        classNameToScreenId.put("com.lannevel.search.SrpProjectListActivity", GLOBAL_SEARCH_RESULTS_LIST_VIEW_SCREEN);
        classNameToScreenId.put("com.lannevel.MapFragmentActivity2", GLOBAL_SEARCH_RESULTS_MAP_VIEW_SCREEN);
        classNameToScreenId.put("com.lannevel.search.SearchPropertyDetailWithContactFlowActivity", GLOBAL_PROPERTY_DETAILS_SCREEN);
        // PovpActivity is put twice; the later put below replaces this one, so a lookup gives
        // GLOBAL_POVP_SCREEN (4707, "Povp Screen"), not GLOBAL_PROJECT_DETAILS_SCREEN.
        classNameToScreenId.put("com.lannevel.search.detail.PovpActivity", GLOBAL_PROJECT_DETAILS_SCREEN);
        classNameToScreenId.put("com.lannevel.contact.ComposeNewMessageActivity", GLOBAL_EXPRESS_INTEREST_FORM_SCREEN);
        classNameToScreenId.put("com.lannevel.search.detail.PovpExpressYourInterest", GLOBAL_EXPRESS_INTEREST_FORM_SCREEN);
        classNameToScreenId.put("com.lannevel.qh.dashboard.QHDashboardActivity", GLOBAL_LISTED_PROPERTIES_SCREEN);
        classNameToScreenId.put("com.lannevel.views.post.PostRequirementActivity", GLOBAL_SET_PROPERTY_ALERT_SCREEN);
        classNameToScreenId.put("com.lannevel.lyp.ListYourPropertyActivity", GLOBAL_LIST_YOUR_PROPERTY_SCREEN);
        classNameToScreenId.put("com.lannevel.LoginActivity", GLOBAL_LOGIN_SCREEN);
        classNameToScreenId.put("com.lannevel.SignUpActivity", GLOBAL_SIGNUP_SCREEN);
        classNameToScreenId.put("com.lannevel.search.SearchFilterActivity", GLOBAL_SEARCH_FILTER_SCREEN);
        classNameToScreenId.put("com.lannevel.search.ShowGalleryActivity", GLOBAL_GALLERY_SCREEN);
        classNameToScreenId.put("com.lannevel.CfcityLanding", GLOBAL_CITY_LANDING_SCREEN);
        classNameToScreenId.put("com.lannevel.ForgotPasswordActivity", GLOBAL_FORGOT_PASSWORD_SCREEN);
        classNameToScreenId.put("com.lannevel.SplashScreenActivity", GLOBAL_SPLASH_SCREEN);
        classNameToScreenId.put("com.lannevel.contact.ContactInfoActivity", GLOBAL_CONTACT_FORM_SCREEN);
        classNameToScreenId.put("com.lannevel.contact.VerifyNumberActivity", GLOBAL_MOBILE_VERIFICATION_SCREEN);
        classNameToScreenId.put("com.lannevel.contact.ContactInfoAfterVerification", GLOBAL_CONTACT_DETAILS_SCREEN);
        classNameToScreenId.put("com.lannevel.search.detail.PovpActivity", GLOBAL_POVP_SCREEN);
        classNameToScreenId.put("com.lannevel.search.detail.FlpActivity", GLOBAL_FLP_SCREEN);
        classNameToScreenId.put("com.lannevel.search.ShowGalleryActivity2", GLOBAL_GALLERY_SCREEN);
        classNameToScreenId.put("com.lannevel.LocationMapActivity", GLOBAL_POINT_OF_INTEREST_SCREEN);
        ClassNametoScreenIdMap = Collections.unmodifiableMap(classNameToScreenId);

        // Eight entries, 5000 to 5007, each mapped to its display constant.
        Map<Integer, String> tabNames = new HashMap<>();
        tabNames.put(GLOBAL_POVP_OVERVIEW_TAB, POVP_OVERVIEW_TAB);
        tabNames.put(GLOBAL_POVP_LOCATION_TAB, POVP_LOCATION_TAB);
        tabNames.put(GLOBAL_POVP_BUY_TAB, POVP_BUY_TAB);
        tabNames.put(GLOBAL_POVP_RENT_TAB, POVP_RENT_TAB);
        tabNames.put(GLOBAL_GALLERY_EMODEL_TAB, GALLERY_EMODEL_TAB);
        tabNames.put(GLOBAL_GALLERY_IMAGES_TAB, GALLERY_IMAGES_TAB);
        tabNames.put(GLOBAL_GALLERY_MASTER_PLAN_TAB, GALLERY_MASTER_PLAN_TAB);
        tabNames.put(GLOBAL_GALLERY_FLOOR_PLAN_TAB, GALLERY_FLOOR_PLAN_TAB);
        LocalyticsTabIdToTabNameMap = Collections.unmodifiableMap(tabNames);

        // Two keys are put twice. GLOBAL_ACCOUNT_SETTINGS_SCREEN ends with the later text, and the
        // repeated GLOBAL_CITY_LANDING_SCREEN put stores the same text again, so it changes
        // nothing.
        Map<Integer, String> screenNames = new HashMap<>();
        screenNames.put(GLOBAL_REQUIREMENT_DETAIL_SCREEN, REQUIREMENT_DETAIL_SCREEN);
        screenNames.put(GLOBAL_MAIN_SCREEN, MAIN_SCREEN);
        screenNames.put(GLOBAL_SEARCH_RESULTS_LIST_VIEW_SCREEN, SEARCH_RESULTS_LIST_VIEW_SCREEN);
        screenNames.put(GLOBAL_SEARCH_RESULTS_MAP_VIEW_SCREEN, SEARCH_RESULTS_MAP_VIEW_SCREEN);
        screenNames.put(GLOBAL_PROPERTY_DETAILS_SCREEN, PROPERTY_DETAILS_SCREEN);
        screenNames.put(GLOBAL_PROJECT_DETAILS_SCREEN, PROJECT_DETAILS_SCREEN);
        screenNames.put(GLOBAL_EXPRESS_INTEREST_FORM_SCREEN, EXPRESS_INTEREST_FORM_SCREEN);
        screenNames.put(GLOBAL_PROPERTY_LIST_SCREEN, PROPERTY_LIST_SCREEN);
        screenNames.put(GLOBAL_PROJECT_LIST_SCREEN, PROJECT_LIST_SCREEN);
        screenNames.put(GLOBAL_ACCOUNT_SETTINGS_SCREEN, ACCOUNTS_SETTINGS_SCREEN);
        screenNames.put(GLOBAL_SHORTLIST_SCREEN, SHORTLIST_SCREEN);
        screenNames.put(GLOBAL_PROPERTY_REQUIREMENTS_SCREEN, PROPERTY_REQUIREMENTS_SCREEN);
        screenNames.put(GLOBAL_LISTED_PROPERTIES_SCREEN, PROPERTIES_LISTED_SCREEN);
        screenNames.put(GLOBAL_SET_PROPERTY_ALERT_SCREEN, SET_PROPERTY_ALERT_SCREEN);
        screenNames.put(GLOBAL_LIST_YOUR_PROPERTY_SCREEN, LIST_YOUR_PROPERTY_SCREEN);
        screenNames.put(GLOBAL_HELP_AND_FEEDBACK_SCREEN, HELP_AND_FEEDBACK_SCREEN);
        screenNames.put(GLOBAL_FAQ_SCREEN, FAQ_SCREEN);
        screenNames.put(GLOBAL_LOGIN_SCREEN, LOGIN_SCREEN);
        screenNames.put(GLOBAL_SIGNUP_SCREEN, SIGN_UP_SCREEN);
        screenNames.put(GLOBAL_ACCOUNT_SETTINGS_SCREEN, ACCOUNT_SETTINGS_SCREEN);
        screenNames.put(GLOBAL_LYP_SCREEN, LIST_YOUR_PROPERTY_SCREEN1);
        screenNames.put(GLOBAL_SEARCH_MATCHING_SCREEN, MATCHING_RESULTS_SCREEN);
        // The literal has the same text as SEARCH_FILTER_SCREEN. That field is declared after this
        // block, so naming it here by its simple name would be an illegal forward reference, which
        // the Java compiler rejects.
        screenNames.put(GLOBAL_SEARCH_FILTER_SCREEN, "Search Filter Screen");
        screenNames.put(GLOBAL_ALL_COLLECTIONS_SCREEN, ALL_COLLECTIONS_SCREEN);
        screenNames.put(GLOBAL_COLLECTION_SRP_SCREEN, COLLECTION_SRP_SCREEN);
        screenNames.put(GLOBAL_CITY_LANDING_SCREEN, CITY_LANDING_SCREEN);
        screenNames.put(GLOBAL_FORGOT_PASSWORD_SCREEN, FORGOT_PASSWORD_SCREEN);
        screenNames.put(GLOBAL_SPLASH_SCREEN, SPLASH_SCREEN);
        screenNames.put(GLOBAL_SEND_MESSAGE_SCREEN, SEND_MESSAGE_SCREEN);
        screenNames.put(GLOBAL_CONTACT_FORM_SCREEN, CONTACT_FORM_SCREEN);
        screenNames.put(GLOBAL_MOBILE_VERIFICATION_SCREEN, MOBILE_VERIFICATION_SCREEN);
        screenNames.put(GLOBAL_GALLERY_SCREEN, GALLERY_SCREEN);
        screenNames.put(GLOBAL_CITY_LANDING_SCREEN, CITY_LANDING_SCREEN);
        screenNames.put(GLOBAL_CONTACT_DETAILS_SCREEN, CONTACT_DETAILS_SCREEN);
        screenNames.put(GLOBAL_CALL_CF_SCREEN, CALL_CF_SCREEN);
        screenNames.put(GLOBAL_FEEDBACK_SCREEN, FEEDBACK_SCREEN);
        screenNames.put(GLOBAL_RATE_SCREEN, RATE_APP_SCREEN);
        screenNames.put(GLOBAL_SHARE_SCREEN, SHARE_SCREEN);
        screenNames.put(GLOBAL_POVP_SCREEN, POVP_SCREEN);
        screenNames.put(GLOBAL_FLP_SCREEN, FLP_SCREEN);
        screenNames.put(GLOBAL_POINT_OF_INTEREST_SCREEN, POINT_OF_INTEREST_SCREEN);
        LocalyticsEventIdToScreenNameMap = Collections.unmodifiableMap(screenNames);

        // Keyed by the five contact-success event ids, with a separate label for each: listing
        // message, listing call, project express interest, project call and site visit.
        Map<Integer, String> contactTypeNames = new HashMap<>();
        contactTypeNames.put(GLOBAL_SM_SUCCESS_EVENT, "Listing Message Sent");
        contactTypeNames.put(GLOBAL_CALL_SUCCESS_EVENT, "Listing Call");
        contactTypeNames.put(GLOBAL_EXPRESSINTEREST_EVENT, "Project Express Interest");
        contactTypeNames.put(GLOBAL_PROJECTCALL_EVENT, "Project Call");
        contactTypeNames.put(GLOBAL_SITEVISIT_EVENT, "Site Visit");
        ContactTypeToNameMap = Collections.unmodifiableMap(contactTypeNames);
    }

    /**
     * Declared after the static block. The screen-name table holds a literal with the same text,
     * so changing this constant alone leaves the table unchanged.
     */
    public static final String SEARCH_FILTER_SCREEN = "Search Filter Screen";

    /**
     * Reads both saved flags on every call, and rent takes priority. Rent flag 1 gives
     * PROPERTY_RENT (0) even when the project flag is also 1; rent 0 with project 1 gives
     * PROPERTY_PROJECT (1). Any other values, such as 0 and 0 or a rent flag of 2, fall through to
     * PROPERTY_BUY (2).
     */
    public static final int getPropertyType() {
        // The project flag is read before the rent check but used only after it, so the read
        // happens even when rent decides the result.
        int projectSelected = CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_project_selected);
        if (CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_rent_selected) == 1) {
            return PROPERTY_RENT;
        }
        if (projectSelected == 1) {
            return PROPERTY_PROJECT;
        }
        return PROPERTY_BUY;
    }

    /**
     * Same priority as getPropertyType, but it returns an event name. Rent 0 with project 1 gives
     * "cf_project_srp"; both flags 0 give "cf_buy_srp".
     */
    public static final String getSRPAction() {
        int projectSelected = CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_project_selected);
        if (CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_rent_selected) == 1) {
            return CF_RENT_SRP;
        }
        if (projectSelected == 1) {
            return CF_PROJECT_SRP;
        }
        return CF_BUY_SRP;
    }

    /**
     * Same flag order again, returning a search name. Rent 1 gives "cf_search_rent" whatever the
     * project flag holds.
     */
    public static final String getSearchAction() {
        int projectSelected = CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_project_selected);
        if (CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_rent_selected) == 1) {
            return CF_SEARCH_RENT;
        }
        if (projectSelected == 1) {
            return CF_SEARCH_PROJECT;
        }
        return CF_SEARCH_BUY;
    }

    /**
     * Same flag order, returning a similar-SRP name. Rent 0 with project 1 gives
     * "cf_similar_project_srp".
     */
    public static final String getSimilarSRPAction() {
        int projectSelected = CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_project_selected);
        if (CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_rent_selected) == 1) {
            return CF_SIMILAR_RENT_SRP;
        }
        if (projectSelected == 1) {
            return CF_SIMILAR_PROJECT_SRP;
        }
        return CF_SIMILAR_BUY_SRP;
    }

    /**
     * Checks only the rent flag. When the project flag is 1 and rent is not, the result is still
     * CF_BUY_SRP_MORE_PROP.
     */
    public static final String getSRPMoreAction() {
        if (CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_rent_selected) == 1) {
            return CF_RENT_SRP_MORE_PROP;
        }
        return CF_BUY_SRP_MORE_PROP;
    }

    /**
     * Looks the id up in the screen-name table and returns "not available" when there is no entry.
     * For example, 4688 gives "Account Settings Screen", while event id 4689 gives "not
     * available".
     */
    public static String getScreenNameForLocalytics(int screenId) {
        String screenName = LocalyticsEventIdToScreenNameMap.get(screenId);
        return screenName == null ? GLOBAL_VALUE_NOT_AVAILABLE : screenName;
    }

    /**
     * Returns "not applicable", not "not available", when the tab id has no entry. For example,
     * 5002 gives "Povp Buy Tab" and 5008 gives "not applicable".
     */
    public static String getTabNameForLocalytics(int tabId) {
        String tabName = LocalyticsTabIdToTabNameMap.get(tabId);
        return tabName == null ? GLOBAL_VALUE_NOT_APPLICABLE : tabName;
    }

    /**
     * Fields of an interface are implicitly public, static and final, so these are constants
     * reached as fcmParams.CITY and so on. CITY, INTENT and ACTION hold the same text as
     * GLOBAL_ATTRIBUTE_CITY, GLOBAL_ATTRIBUTE_INTENT and GLOBAL_ATTRIBUTE_ACTION.
     */
    public interface fcmParams {
        String ACTION = "action";
        String CATEGORY = "category";
        String CITY = "city";
        String FIREBASE_EVENT_ORIGIN = "firebase_event_origin";
        String FIREBASE_SCREEN_CLASS = "firebase_screen_class";
        String FIREBASE_SCREEN_ID = "firebase_screen_id";
        String INTENT = "intent";
        String LABEL = "label";
        String LISTING = "listing";
        String PROJECT = "project";
        String PROPERTY = "property";
    }

    /**
     * Implicitly public static final ints. The values are distinct and cover 1 to 36 except 20, so
     * each can act as its own key; a new entry must not reuse a value already assigned.
     */
    public interface keyConstant {
        int ADS_NEAR_BY = 18;
        int ADTYPE = 6;
        int ASSURED_NOT_ASSURED = 36;
        int CAT = 2;
        int CATEGORY_DETECTION_BUCKET = 23;
        int CATTILES_HP_TEST = 21;
        int CHAT_MOBILE_VERIFICATION_TEST = 26;
        int CITY = 1;
        int FB_ACCOUNT_KIT_TEST_VARIANT = 27;
        int FILTERTYPE = 13;
        int FROM = 5;
        int HP_PERSONALIZED = 34;
        int IMAGE_UPLOAD_TEST = 24;
        int INTERSTITIAL_TEST = 17;
        int Interactive_postad_flag = 31;
        int LANDINGPAGE_HP_CATHP_TEST = 22;
        int LANGUAGE = 8;
        int LOGIN = 4;
        int MAIN_HP_CLICKTEST = 19;
        int Mandatory_Login_Flag = 33;
        int NETWORK = 12;
        /**
         * Within this interface this int (16) hides the outer String PAGE_FROM_HISTORY; code here
         * that means the String must write AnalyticsConstants.PAGE_FROM_HISTORY.
         */
        int PAGE_FROM_HISTORY = 16;
        int POST_AD_MOBILE_VERIFICATION_TEST = 25;
        int ROLE = 14;
        int SEARCH_CAT_DETECT_MODEL_3 = 35;
        int SIMILARADS_ICON_VAP_TEST = 15;
        int SNB_DEEPLINK = 32;
        int SUBCAT = 3;
        int SVC_SERVICE_TYPE_ID = 30;
        int SVC_SERVICE_TYPE_NAME = 29;
        int SVC_SUB_CAT_ID = 28;
        int USERTYPE = 7;
        int UTMC = 9;
        int UTMM = 10;
        int UTMS = 11;
    }

    /**
     * toString returns the lowercase display text, while name() and valueOf use the constant
     * names. FlowForListingContact.valueOf("deeplink") throws IllegalArgumentException, while
     * valueOf("DEEP_LINK") works. UNAVAILABLE's text equals GLOBAL_VALUE_NOT_AVAILABLE.
     */
    public enum FlowForListingContact {
        SEARCH("search"),
        COLLECTIONS("collections"),
        DEEP_LINK("deeplink"),
        SHORTLIST("shortlist"),
        NOTIFICATION("notification"),
        UNAVAILABLE("not available");

        /**
         * Assigned only in the constructor, so each constant keeps the text given in its
         * declaration.
         */
        private String displayString;

        FlowForListingContact(String s) {
            displayString = s;
        }

        /**
         * Overrides Enum.toString, so string concatenation and String.valueOf on a constant yield
         * the display text, such as "deeplink" for DEEP_LINK.
         */
        public String toString() {
            return displayString;
        }
    }

    /**
     * Built the same way as FlowForListingContact, but the display texts are capitalized and
     * contain spaces. valueOf("Details Page") throws IllegalArgumentException; only the constant
     * name, DETAILS_PAGE, works there.
     */
    public enum SourceScreenForCallAction {
        SEARCH_RESULTS_PAGE("Search results Page"),
        DETAILS_PAGE("Details Page"),
        MAP_VIEW_PAGE("Map View Page"),
        SHORTLIST_PAGE("Shortlist Page");

        private String displayString;

        SourceScreenForCallAction(String s) {
            displayString = s;
        }

        /**
         * Returns the display text, such as "Map View Page" for MAP_VIEW_PAGE, wherever the
         * constant is turned into a string.
         */
        public String toString() {
            return displayString;
        }
    }
}
