/*
 * Central store of shared values for the Android app: keys for intent extras and bundles, request
 * and result codes, HTTP header names, API paths and endpoints, push-payload field names,
 * selectable option lists, and a group of per-property-type tables of decimal numbers. Most
 * members are compile-time constants, which the compiler copies into every class that reads them,
 * so changing one means rebuilding its readers. A few values are built when CfConstants or a
 * nested interface initialises: the option list and array, the fixed Location filled in by the
 * closing static block, and Params.VERSION_METHOD, which calls into LanneVel. The handful of
 * non-final static fields are process-wide mutable state that any code can overwrite.
 */
package com.lannevel.components;

import android.location.Location;

import com.lannevel.LanneVel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every member is static or a nested type, so an instance of this class would carry no state of
 * its own.
 */
public class CfConstants {
    /**
     * Starts with a space, as does CF_WV_INTERFACE below, so either can be appended straight onto
     * existing text without adding a separator.
     */
    public static final String CF_USERAGENT = " CF-Android";
    public static final String CF_WV_INTERFACE = " Android";
    /**
     * NO_INTERNET is user-facing text, while the error values that follow are tokens whose text
     * equals their own name, so code that matches on them does an exact, case-sensitive string
     * comparison.
     */
    public static final String NO_INTERNET = "Please check your Internet connection";
    public static final String NETWORK_ERROR = "NETWORK_ERROR";
    public static final String PARSE_ERROR = "PARSE_ERROR";
    public static final String SERVER_ERROR_MSG = "SERVER_ERROR_MSG";
    public static final String AUTH_FAIL_ERROR_MSG = "AUTH_FAIL_ERROR_MSG";
    /**
     * The three content types hold the bare MIME type with no parameters such as a charset.
     */
    public static final String MULTIPART_CONTENT_TYPE= "multipart/form-data";
    public static final String JSON_CONTENT_TYPE= "application/json";
    public static final String FORM_URLENCODED_CONTENT_TYPE= "application/x-www-form-urlencoded";
    public static final String X_LANNOVEL_CLIENT_TYPE ="CFAndroidApp";

    /**
     * Includes the leading plus sign, so prepending it to a local number needs no extra character.
     */
    public static final String IND_CODE = "+91";
    /**
     * Extra keys work only if the sending and receiving screens use the same string; Android
     * returns null or the supplied default for a key that is absent, so a hand-typed literal that
     * differs by one character fails silently rather than with an error.
     */
    public static final String INTENT_POVP_LIST_ITEM_EXTRA = "povpListItemExtra";
    public static final String INTENT_LISTING_LIST_ITEM_EXTRA = "listingListItemExtra";
    public static final String INTENT_PROJECT_LIST_ITEM_EXTRA = "projectListItemExtra";
    public static final String INTENT_EXTRA_CITY = "city";
    public static final String INTENT_EXTRA_LOCATION = "location";
    public static final String INTENT_EXTRA_SEARCH_INTENT = "search_intent";
    public static final String INTENT_EXTRA_CONTACT_NUMBER = "contactNumber";
    public static final String INTENT_PROPERTY_LIST_ITEM_EXTRA = "propertyListItemExtra";
    /**
     * The value differs from the field name, so readers must go through the constant rather than
     * guessing the key from its name.
     */
    public static final String FILTER_DATA="newListingsFilterData";
    public static final String SEARCH_CRITERIA_DATA = "searchCriteriaData";
    public static final String HIDE_BUY_RENT_RADIO="hideBuyRentProject";
    /**
     * These five fields are not final: they are not inlined, and any assignment anywhere changes
     * the value for every later reader in the process. property_listing_id holds the same text as
     * property_listing_key further down, so the two are interchangeable as keys.
     */
    public static String property_listing_id = "property_listing";
    /**
     * The API paths carry no leading slash, so whatever joins them to a host must supply the
     * separator.
     */
    public static String DEVICE_EMAIL_MAPPING_URL = "mqdp/v1/deviceEmailMapping";
    public static String REGISTER_DEVICE_API_PATH = "mqdp/v1/device/register";
    public static String UPDATE_REG_ID_API_PATH = "mqdp/v1/updateRegId";
    public static String NOTIFICATION_RECEIVED_API_CALL = "appNotificationCallback";


    /**
     * Position in the array is significant to anything that maps a selected index back to a label,
     * for example index 2 is "Price: Low to High". The final modifier fixes only the reference;
     * individual elements can still be reassigned.
     */
    public static final String PROJECT_ORDER_BY[] = new String[]{"Relevance", "Completion Date", "Price: Low to High","Price: High to Low"};
    /**
     * Ninety-nine labels in steps of 100, where index i holds (i + 1) * 100, so index 0 is "100 sq
     * ft", index 14 is "1500 sq ft" and index 98 is "9900 sq ft". The ArrayList constructor copies
     * the fixed-size Arrays.asList view, so this shared list accepts add and remove, and any
     * change is seen by every user for the rest of the process.
     */
    public static final ArrayList<String> BUILT_UP_AREA = new ArrayList<String>(Arrays.asList(
            "100 sq ft", "200 sq ft", "300 sq ft", "400 sq ft", "500 sq ft","600 sq ft","700 sq ft","800 sq ft","900 sq ft",
            "1000 sq ft","1100 sq ft","1200 sq ft","1300 sq ft","1400 sq ft", "1500 sq ft", "1600 sq ft", "1700 sq ft", "1800 sq ft",
            "1900 sq ft", "2000 sq ft","2100 sq ft","2200 sq ft","2300 sq ft","2400 sq ft", "2500 sq ft", "2600 sq ft", "2700 sq ft",
            "2800 sq ft", "2900 sq ft","3000 sq ft","3100 sq ft","3200 sq ft","3300 sq ft", "3400 sq ft", "3500 sq ft", "3600 sq ft",
            "3700 sq ft", "3800 sq ft","3900 sq ft","4000 sq ft","4100 sq ft","4200 sq ft", "4300 sq ft", "4400 sq ft", "4500 sq ft",
            "4600 sq ft", "4700 sq ft", "4800 sq ft", "4900 sq ft", "5000 sq ft","5100 sq ft","5200 sq ft","5300 sq ft", "5400 sq ft",
            "5500 sq ft", "5600 sq ft", "5700 sq ft", "5800 sq ft", "5900 sq ft","6000 sq ft","6100 sq ft","6200 sq ft","6300 sq ft",
            "6400 sq ft", "6500 sq ft", "6600 sq ft", "6700 sq ft", "6800 sq ft", "6900 sq ft","7000 sq ft","7100 sq ft","7200 sq ft",
            "7300 sq ft", "7400 sq ft", "7500 sq ft", "7600 sq ft", "7700 sq ft", "7800 sq ft", "7900 sq ft", "8000 sq ft","8100 sq ft",
            "8200 sq ft","8300 sq ft","8400 sq ft", "8500 sq ft", "8600 sq ft", "8700 sq ft", "8800 sq ft", "8900 sq ft","9000 sq ft",
            "9100 sq ft","9200 sq ft","9300 sq ft","9400 sq ft", "9500 sq ft", "9600 sq ft", "9700 sq ft", "9800 sq ft", "9900 sq ft"));

    public static final int TOTAL_AMENITIES_SEARCH=22;
    /**
     * These selector ids and the property-type ids share one number space:
     * ResidingNonresidingSelector and PROPERTY_TYPE_PLOT are both 4, so they cannot appear as
     * separate case labels in the same switch, which Java rejects as a duplicate label.
     */
    public static final int  ProjectPropertySelector = 1;
    public static final int  OwnerTenantSelector = 3;
    public static final int  ResidingNonresidingSelector = 4;
    public static final int  PROPERTY_TYPE_HOUSE = 2;
    public static final int  PROPERTY_TYPE_PLOT = 4;
    public static final int  YesNoSelector = 5;

    /**
     * The first two entries are map keys, the middle four are display labels and the last two are
     * stored values; they are separate vocabularies, so a label such as "2 Wheeler" never matches
     * a key.
     */
    public interface ParkingValues{
        String KEYTWOWHEELER = "twoWheelerParking";
        String KEYFOURWHEELER = "fourWheelerParking";
        String BOTH="Both";
        String NONE="None";
        String TWOWHEELER="2 Wheeler";
        String FOURWHEELER="4 Wheeler";
        String VALUENO="no";
        String VALUECOVERED="covered";
    }

    /**
     * Groups the strings used when exchanging a registration id update; matching against them is
     * exact and case-sensitive.
     */
    public interface UpdatingRegidPayloads {
        String UPDATE_REGID_APPLICATION = "UpdateRegIdApplication";
        String UPDATE_REGID_APPLICATION_RESPONSE = "UpdateRegIdApplicationResponse";
        String VERIFIED = "verified";
    }

    /**
     * Holds digits as strings, so comparisons need equals on the text, not a numeric comparison or
     * ==.
     */
    public interface ActionModelResourceKeys {
        String ONE = "1";
        String TWO = "2";
        String THREE = "3";
        String FOUR = "4";
        String FIVE = "5";
        String SIX = "6";
        String SEVEN = "7";
        String EIGHT = "8";
    }

    /**
     * Identifiers for extra post-ad payload sections. AMENITIES here is capitalised, unlike the
     * top-level AMENITIES constant, and the two keys do not match each other.
     */
    public interface PostAdAdditionalPayloadIdentiferList {
        String LANDAPPROVAL = "land_approvals";
        String LOANAPPROVAL = "loan_approvals";
        String APPROVAL = "approval";
        String OTHERS = "other";
        String SPORTS = "sports";
        String HOUSE = "house";
        String FURNISHED = "furnished";
        String BLOCK = "block";
        String DIRECTION_FACING = "directionFacing";
        String PARKING = "parking";
        String WATER_SERVICE = "waterService";
        String FLOOR = "floor";
        String TOTAL_FLOOR = "totalFloors";
        String FLOORING = "flooring";
        String SERVANT_ACCOMODATION = "servantAccomodation";
        String CONSTRUCTION = "construction";
        String GENERAL = "general";
        String AMENITIES = "Amenities";

    }
    /**
     * Field names read from or written to a notification payload. Several members have names that
     * differ from their text, for example TITLE is "notif_title" while NOTIFICATION_TITLE is
     * "notificationTitle", so the two address different payload fields.
     */
    public interface NotificationPayload {
        String MESSAGE_TYPE = "messageType";
        String KEY = "key";
        String MILLIS = "millis";
        String CREATED_TIME = "created_time";
        String ALERT_ID = "alertid";
        String STACK = "stack";
        String SHOW_NOTIFICATION = "showNotification";
        String FROM_JID = "fromJID";
        String FROM = "from";
        String PACKET_ID = "packetId";
        String ALLOW_ID = "allowId";
        String TS = "ts";
        String UPID = "upid";
        String NOTIFICATION_TEXT = "notificationText";
        String NOTIF_TEXT_1 = "notif_text1";
        String NOTIF_TEXT_2 = "notif_text2";
        String TLT = "tlt";
        String POPUP_TEXT = "popupTxt";
        String T = "t";
        String TYPE = "t";
        String NORMAL = "normal";
        String NOTIFICATION_TYPE = "notif_type";
        String LABEL = "label";
        String STATUS = "status";
        String EMAIL = "email";
        String NA = "na";
        String QCASH_BALANCE = "qcash_balance";
        String VALUE = "value";
        String ACTION_TYPE = "actionType";
        String ACTION = "action";
        String ACTIONS = "actions";
        String DEEPLINK = "deeplink";
        /**
         * The member name and the key differ, so the key must be taken from the constant rather
         * than from the name.
         */
        String PAYLOAD_ATTR_SCENARIO = "notif_scenario";
        String TITLE = "notif_title";
        String NOTIF_TEXT_EXTRA = "content_extra";
        String IMG_URL = "imgurl";
        String PID = "pid";
        String DURATION = "duration";
        String NE_REFID = "neRefId";
        String OFFER_ID = "offerId";
        String FROM_FLAG = "fromFlag";
        String SHOW_POSITION = "showPosition";
        String NOTIFICATION_TITLE = "notificationTitle";
        String NOTIFBAR_LINE1 = "notifBarLine1";
        String NOTIFBAR_LINE2 = "notifBarLine2";
        String FILE_SIZE = "fileSize";
        String MD = "md";
        String ADID = "adId";
        String NID = "nid";
        String FROM_EMAIL = "fromEmail";
        String ALLOW_EMAIL = "allowEmail";
        String IS_FREE_AD = "isFreeAd";
        String Z = "z";
        String CONTENT = "content";
        String CONTEXT = "context";
        /**
         * These keys use snake_case while most others in the interface use camelCase, so each key
         * has to be copied exactly as written.
         */
        String IN_APP_NOTIFICATION_IMAGE_URL = "in_app_notification_image_url";
        String BODY_DEEPLINK_URL = "body_deeplink_url";
        String SHOW_INAPP_NOTIFICATION = "show_in_app_notification";
        String VERSION = "version";

    }

    /**
     * Separate from MAX_PROPERTY_TYPES further down (11 here, 5 there), so the two limits can be
     * changed independently.
     */
    public static final int MAX_PROPERTY_TYPES_NEW = 11;
    public static final int MAX_BHK_TYPES_EXPRESS_INTERST = 6;


    /**
     * Each value equals its own name, so it can be matched directly against an error code string.
     */
    public interface SIGN_UP_ERROR_TYPE{
        String EMAIL_ALREADY_EXISTS = "EMAIL_ALREADY_EXISTS";
        String MOBILE_ALREADY_EXISTS = "MOBILE_ALREADY_EXISTS";
    }

    /**
     * Each string is spelled exactly as the Android platform permission name, so it can be passed
     * wherever a permission name is expected, for example in a runtime permission request.
     */
    public interface RunTimePermissions {
        String READ_CONTACTS = "android.permission.READ_CONTACTS";
        String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
        String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
        String CALL_PHONE = "android.permission.CALL_PHONE";
        String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
        String CAMERA = "android.permission.CAMERA";
        String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
        String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
        String READ_MEDIA_IMAGE = "android.permission.READ_MEDIA_IMAGES";
    }

    /**
     * Header names. HTTP treats header names case-insensitively, so the mixed casing of some
     * entries does not change which header a server receives.
     */
    public static class Header{
        public static final String USER_AGENT = "User-Agent";
        public static final String X_LANNOVEL_CLIENT_SIGNATURE_VALUE = "YOUR_CLIENT_SIGNATURE_VALUE";

        public static final String X_LANNOVEL_CLIENT = "X-LANNOVEL-CLIENT";
        public static final String X_LANNOVEL_CLIENT_VERSION = "X-LANNOVEL-CLIENT-VERSION";
        public static final String X_LANNOVEL_CLIENT_USER_SESSION = "X-LANNOVEL-CLIENT-USER-SESSION";
        public static final String X_LANNOVEL_CLIENT_DEMAIL = "X-LANNOVEL-CLIENT-DEMAIL";
        public static final String X_LANNOVEL_CLIENT_SIGNATURE = "X-LANNOVEL-CLIENT-SIGNATURE";
        public static final String X_LANNOVEL_CLIENT_LANGUAGE = "X-LANNOVEL-CLIENT-LANG-CODE";
        public static final String X_LANNOVEL_CLIENT_DEVICE_ID = "X-LANNOVEL-CLIENT-DEVICE-ID";
        public static final String X_LANNOVEL_TOKEN_ID = "X-Lannovel-Token-Id";
        public static final String X_LANNOVEL_SIGNATURE_ID = "X-Lannovel-Signature-v2";
        public static final String X_LANNOVEL_EVENT_NAME = "X-LANNOVEL-EVENT-NAME";
        /**
         * USER_SESSION and X_LANNOVEL_CLIENT_USER_SESSION are two distinct header names, not
         * aliases of one another.
         */
        public static final String USER_SESSION = "UserSession";
        public static final String CONNECTION = "Connection";
        public static final String X_LANNOVEL_APP_ID = "X-Lannovel-App-Id";
        public static final String CONTENT_TYPE = "Content-Type";
    }
    /**
     * Holds header values, as opposed to the header names in the Header class above.
     */
    public interface HeaderValues{
        String REALESTATE_MOBILE = "REALESTATE.MOBILE";

    }

    /**
     * Bundle and extra keys may contain spaces; they only have to match exactly between writer and
     * reader.
     */
    public static final String BHK_TYPE_LIST = "bhk type list";
    public static final String FREE_PAID_LEAD_DATA = "free paid lead data";
    public static final String SIMILAR_PROJECT_DATA = "similar project data";
    public static final String POST_YOUR_REQUIREMENT_DATA = "post your requirement data";
    public static final String IS_MAP = "is map";
    public static final String ADD_LIST = "addList";
    public static final String DELETE_LIST = "deleteList";
    public static final String SRP_FILTER = "srp filter";
    public static final String IS_SOURCE_SEM = "is source sem";
    public static final String IS_PROPERTY = "is property";
    public static final String IS_BUY = "is buy";
    public static final String IS_LOGIN_KEY = "isLoginKey";
    public static final String DEEP_LINK_CITY = "deeplink city";
    public static final String SRP_RESULT_COUNT = "srp result count";
    public static final String DEEPLINKING_ID = "deeplinking_id";
    public static final String DEEPLINKING_KEY = "deeplinking_key";
    public static final String FLP_SIMILAR_PROPERTY = "flp similar properties";
    public static final String EMODEL_URL = "emodelURL";
    public static final String HAS_EMODEL = "hasEmodel";
    public static final String SOURCE = "source";
    public static final String SOURCE_IS_DETAIL = "coming from detail page";
    public static final String POVP_SIMILAR_PROJECTS = "povp similar projects";
    public static final String HTC_DESIRE_820 = "HTC Desire 820 dual sim";
    /**
     * Log tags used to group and filter log output; they affect nothing but logging.
     */
    public static final String LOG_TAG_DIRECTIONS = "CfDirections";
    public static final String LOG_TAG_STORAGE = "CfStorage";
    public static final String LOG_TAG_WALL_OF_FAME = "CfWallOfFame";
    public static final String LOG_TAG_UUID = "CfUUID";
    public static final String LOG_TAG_TOP_LOCALITIES = "CfTopLocalities";
    public static final String LOG_TAG_TOP_BUILDERS = "CfTopBuilders";
    public static final String LOG_TAG_SEARCH = "CfSearch";
    public static final String LOG_TAG_SHORTLIST = "CfShortList";
    public static final String LOG_TAG_SPLASH = "CfSplash";
    public static final String LOG_TAG_SPONSORED_PROJECTS = "CfSponsoredProjects";
    public static final String LOG_TAG_SHOW_GALLERY = "CfShowGallery";
    public static final String LOG_TAG_SESSION_VARIABLE = "CfSessionVariable";
    public static final String LOG_TAG_POST_PROPERTY = "CfPostProperty";
    public static final String LOG_TAG_POST_REQUIREMENT = "CfPostRequirement";
    public static final String LOG_TAG_PROPERTY_DETAIL = "CfPropDetail";
    public static final String LOG_TAG_PROJECT_DETAIL = "CfProjDetail";
    public static final String LOG_TAG_PARSER = "CfParser";
    public static final String LOG_TAG_FORGOT_PASSWORD = "ForgotPassword";
    public static final String LOG_TAG_LOGIN_SOCIAL = "Social Login";
    /**
     * Result values in the 95xx range, together with CALL_SUCCESS and
     * VERIFICATION_RESPONSE_SKIPPED further down, are 9569, 9570 and 9571, so each can be told
     * apart from the others.
     */
    public static final int  MESSAGE_SENT_SUCCESS = 9570;

    /**
     * All eight values are distinct compile-time constants, so they can serve as case labels in a
     * single switch.
     */
    public interface NEW_PAP_FLOW{
        public static final int E1_M1V = 4;
        public static final int E1_M1UV = 41;
        public static final int E1_M2 = 5;
        public static final int E2_M1 = 6;
        public static final int NA_NA = 1;
        public static final int E1_NA = 3;
        public static final int NA_M1V = 2;
        public static final int NA_M1UV = 21;

    }
    /**
     * Request-body field names for a lead. LEAD_SOURCE shares its text with the top-level SOURCE
     * key, and LEAD_AD_ID with the top-level ad_id.
     */
    public interface LEAD_GENERATION_REQUEST_KEYS{
        public static final String LEAD_IS_DELETED = "is_deleted";
        public static final String LEAD_CHANNEL = "channel_cf";
        public static final String LEAD_USERNAME = "name";
        public static final String LEAD_USEREMAIL = "email_id";
        public static final String LEAD_USERMOBILE = "mobile";
        public static final String LEAD_CITY = "city";
        public static final String LEAD_COMMENTS = "comments";
        public static final String LEAD_SOURCE = "source";
        public static final String LEAD_SCOPE = "scope";
        public static final String LEAD_ID = "id";
        public static final String LEAD_LOAN_REQUIRED = "loan_required";
        public static final String LEAD_FLOW_TYPE = "flow_type";
        public static final String LEAD_SCOPE_ID = "scope_id";
        public static final String LEAD_INTENT_TYPE = "intent_type";
        public static final String LEAD_AD_ID = "ad_id";

    }

    /**
     * LEAD_VALUE_IS_DELETED and LEAD_VALUE_LOAN_ZERO both hold "0", so a bare "0" does not reveal
     * which field it belongs to. LEAD_VALUE_SALE is "sale", which differs from INTENT.sell
     * ("sell"), so the two vocabularies are not interchangeable.
     */
    public interface LEAD_GENERATION_REQUEST_VALUES{
        public static final String LEAD_VALUE_IS_DELETED = "0";
        public static final String LEAD_VALUE_LISTING = "listing";
        public static final String LEAD_VALUE_PROJECT = "project";
        public static final String LEAD_VALUE_RENT = "rent";
        public static final String LEAD_VALUE_SALE = "sale";
        public static final String LEAD_VALUE_LOAN_ONE = "1";
        public static final String LEAD_VALUE_LOAN_ZERO = "0";


    }
    /**
     * Flow-type values sent with a lead; project and listing use distinct strings.
     */
    public interface LEAD_GENERATION_FLOW_TYPE{
        public static final String CF_REQUIREMENT_PROJECT_FLOW = "CF_REQUIREMENT_PROJECT";
        public static final String CF_REQUIREMENT_LISTING_FLOW = "CF_REQUIREMENT_LISTING";

    }

    /**
     * Source values that identify where a lead came from; each is a distinct string.
     */
    public interface LEAD_GENERATION_SOURCE{
        public static final String CF_PROJECT_ENQUIRE_NOW = "CF_PROJECT_ENQUIRE_NOW_FLOW";
        public static final String CF_PROJECT_BANNER = "CF_PROJECT_BANNER";
        public static final String CF_LISTING_RESPONSE = "CF_LISTING_RESPONSE_FLOW";
    }

    /**
     * Flow markers; INITIATE_OTP_VERIFY_FROM below is a key for passing one of them, going by its
     * name.
     */
    public static final String POST_AD_FLOW = "POST-AD-FLOW";
    public static final String LEAD_GENERATION_FLOW = "LEAD-GENERATION-FLOW";

    public static final String INITIATE_OTP_VERIFY_FROM="INITIATE-OTP-VERIFY-FROM";

    /**
     * Event names in lower case; matching is exact, so "homepage" and "home page" are different
     * events.
     */
    public interface BigBrotherEvents {
        public static final String RCB_PROJECT = "rcb_project";
        public static final String RCB_PROJECT_LOCATION = "rcb_project_location";
        public static final String RCB_PROJECT_BUY = "rcb_project_buy";
        public static final String RCB_PROJECT_RENT = "rcb_project_rent";
        public static final String RCB_SNB_PROJECT = "rcb_snb_project";
        public static final String HOME_PAGE = "homepage";
        public static final String VAP = "vap";
        public static final String POST_AD_PAGE = "postadpage";
    }
    /**
     * Fields of the nested interfaces here and below are implicitly public, static and final, so
     * the explicit modifiers change nothing.
     */
    public interface AD_SOURCE{
        public static final String origin_android = "android";
        public static final String app = "app";
        public static final String type_organic = "organic";
    }

    /**
     * Consent is sent as the strings "1" and "0", not as a boolean.
     */
    public interface ADD_MOBILE{
        public static final String user_concent_yes = "1";
        public static final String user_concent_no = "0";
    }

    /**
     * The category id is held as a string, so it can be placed into text requests without
     * conversion.
     */
    public interface PARENT_GLOBAL{
        public static final String category_id = "20";
    }

    /**
     * One of the per-property-type tables. Each table declares the same set of field names with a
     * double per name, so a field read from one table has a counterpart in every other; entries
     * set to 0 keep the full set of names present.
     */
    public interface HOUSE_VILLA_FOR_RENT {
        double house_id = 2.5;
        double address = 2.5;
        double location = 2.5;
        double Price = 2.5;
        double property_type = 2.5;
        double Available_From = 2.5;
        double saleType = 2.5;
        double cityName = 2.5;
        double project_name = 2.5;
        double You_are = 2.5;
        double intent = 2.5;
        double No_of_Rooms = 2.5;
        double Bathrooms = 2.5;
        double bachelorsAllowed = 2.5;
        double areaCarpetSqFt = 1.82;
        double flooringType = 1.82;
        double propertyAge = 2.5;
        double petAllowed = 1.82;
        double maintenanceCharges = 1.82;
        double waterService = 1.82;
        double servantAccomodation = 1.82;
        double tenantVeg = 1.82;
        double onFloor = 0;
        double block = 2.5;
        double directionFacing = 1.82;
        double No_of_Floors = 0;
        double No_of_Balcony = 1.82;
        double Furnished = 1.82;
        double Area_Sq_Feet = 2.5;
        double Image = 20;
        double Map_Latitude = 2.5;
        double Map_Longitude = 2.5;
        /**
         * userMobile is 5, twice the 2.5 most core fields carry in this table; the same doubling
         * appears in the other rent and sale tables for houses, builder floors and apartments.
         */
        double userMobile = 5;
        double userEmail = 2.5;
        double userName = 2.5;
        double Deposit = 2.5;
        double Amenities = 0;
        double parking = 1.82;
        double ownership = 0;
        double loanApprovals = 0;
        double landApprovals = 0;
        double gardenArea = 0;
        double plotArea = 0;
        double plot_site_breadth = 0;
        double plot_site_length = 0;
        double isNeogtiable = 0;
        double brokerageList = 0;
        double brokerageTerms = 0;
        double isBrokerageNegotiable = 0;
        double includesRegistrationCharges = 0;

    }

    /**
     * Every entry here equals the matching entry in PLOT_FOR_SELL, so editing one plot table
     * without the other makes them diverge.
     */
    public interface PLOT_FOR_RENT {
        double house_id = 0;
        double address = 4.2;
        double location = 4.2;
        double Price = 4.2;
        double property_type = 4.2;
        double Available_From = 2.6;
        double saleType = 4.2;
        double cityName = 4.2;
        double project_name = 4.2;
        double You_are = 4.2;
        double intent = 4.2;
        double propertyAge = 0;
        double No_of_Rooms = 0;
        double Bathrooms = 0;
        double bachelorsAllowed = 0;
        double block = 0;
        double flooringType = 0;
        double areaCarpetSqFt = 0;
        double plotArea = 4.2;
        double plot_site_length = 2;
        double parking = 0;
        double petAllowed = 0;
        double maintenanceCharges = 0;
        double waterService = 2.6;
        double servantAccomodation = 0;
        double tenantVeg = 0;
        double onFloor = 0;
        double directionFacing = 2.6;
        double No_of_Floors = 0;
        double No_of_Balcony = 0;
        double Furnished = 0;
        double Area_Sq_Feet = 0;
        double Image = 10;
        double Map_Latitude = 3.5;
        double Map_Longitude = 3.5;
        double userMobile = 4.2;
        double userEmail = 4.2;
        double userName = 4.2;
        double Deposit = 0;
        double Amenities = 0;
        double ownership = 2.6;
        double loanApprovals = 2;
        double landApprovals = 0;
        double gardenArea = 0;
        double plot_site_breadth = 2;
        double isNeogtiable = 0;
        double brokerageList = 0;
        double brokerageTerms = 0;
        double isBrokerageNegotiable = 0;
        double includesRegistrationCharges = 2;


    }
    /**
     * Differs from APARTMENT_FOR_RENT only in Amenities (0.56 here, 1.52 there) and isNeogtiable
     * (0 here, 1.54 there); every other entry is the same.
     */
    public interface BUILDER_FLOOR_FOR_RENT {
        double house_id = 2;
        double address = 2.5;
        double location = 2.5;
        double Price = 2.5;
        double property_type = 2.5;
        double Available_From = 2.5;
        double saleType = 2.5;
        double cityName = 2.5;
        double project_name = 2.5;
        double You_are = 2.5;
        double intent = 2.5;
        double propertyAge = 2;
        double No_of_Rooms = 2.5;
        double Bathrooms = 2.5;
        double bachelorsAllowed = 2.5;
        double block = 2;
        double flooringType = 1.54;
        double areaCarpetSqFt = 1.54;
        double plotArea = 0;
        double plot_site_length = 0;
        double parking = 1.54;
        double petAllowed = 1.54;
        double maintenanceCharges = 1.54;
        double waterService = 1.54;
        double servantAccomodation = 2;
        double tenantVeg = 1.54;
        double onFloor = 1.54;
        double directionFacing = 1.54;
        double No_of_Floors = 2;
        double No_of_Balcony = 1.54;
        double Furnished = 1.54;
        double Area_Sq_Feet = 2.5;
        double Image = 20;
        double Map_Latitude = 2.5;
        double Map_Longitude = 2.5;
        double userMobile = 5;
        double userEmail = 2.5;
        double userName = 2.5;
        double Deposit = 2.5;
        double Amenities = 0.56;
        double ownership = 0;
        double loanApprovals = 0;
        double landApprovals = 0;
        double gardenArea = 0;
        double plot_site_breadth = 0;
        double isNeogtiable = 0;
        double brokerageList = 0;
        double brokerageTerms = 0;
        double isBrokerageNegotiable = 0;
        double includesRegistrationCharges = 0;

    }

    /**
     * Apartment rent table; unlike the house and builder-floor rent tables, isNeogtiable is
     * non-zero here.
     */
    public interface APARTMENT_FOR_RENT {
        double house_id = 2;
        double address = 2.5;
        double location = 2.5;
        double Price = 2.5;
        double property_type = 2.5;
        double Available_From = 2.5;
        double saleType = 2.5;
        double cityName = 2.5;
        double project_name = 2.5;
        double You_are = 2.5;
        double intent = 2.5;
        double propertyAge = 2;
        double No_of_Rooms = 2.5;
        double Bathrooms = 2.5;
        double bachelorsAllowed = 2.5;
        double block = 2;
        double flooringType = 1.54;
        double areaCarpetSqFt = 1.54;
        double plotArea = 0;
        double plot_site_length = 0;
        double parking = 1.54;
        double petAllowed = 1.54;
        double maintenanceCharges = 1.54;
        double waterService = 1.54;
        double servantAccomodation = 2;
        double tenantVeg = 1.54;
        double onFloor = 1.54;
        double directionFacing = 1.54;
        double No_of_Floors = 2;
        double No_of_Balcony = 1.54;
        double Furnished = 1.54;
        double Area_Sq_Feet = 2.5;
        double Image = 20;
        double Map_Latitude = 2.5;
        double Map_Longitude = 2.5;
        double userMobile = 5;
        double userEmail = 2.5;
        double userName = 2.5;
        double Deposit = 2.5;
        double Amenities = 1.52;
        double ownership = 0;
        double loanApprovals = 0;
        double landApprovals = 0;
        double gardenArea = 0;
        double plot_site_breadth = 0;
        double isNeogtiable = 1.54;
        double brokerageList = 0;
        double brokerageTerms = 0;
        double isBrokerageNegotiable = 0;
        double includesRegistrationCharges = 0;

    }

    /**
     * House sale table. userMobile 5.62 is twice 2.81, the value most core fields take here.
     */
    public interface HOUSE_VILLA_FOR_SELL {
        double house_id = 1.67;
        double address = 2.81;
        double location = 2.81;
        double Price = 2.81;
        double property_type = 2.81;
        double Available_From = 1.82;
        double saleType = 2.81;
        double cityName = 2.81;
        double project_name = 2.81;
        double You_are = 2.81;
        double intent = 2.81;
        double propertyAge = 1.67;
        double No_of_Rooms = 2.81;
        double Bathrooms = 2.81;
        double bachelorsAllowed = 0;
        double block = 1.67;
        double flooringType = 1.82;
        double areaCarpetSqFt = 1.82;
        double plotArea = 0;
        double plot_site_length = 0;
        double parking = 1.82;
        double petAllowed = 0;
        double maintenanceCharges = 0;
        double waterService = 1.82;
        double servantAccomodation = 1.67;
        double tenantVeg = 0;
        double onFloor = 0;
        double directionFacing = 1.82;
        double No_of_Floors = 0;
        double No_of_Balcony = 1.82;
        double Furnished = 1.82;
        double Area_Sq_Feet = 2.81;
        double Image = 20;
        double Map_Latitude = 2.5;
        double Map_Longitude = 2.5;
        double userMobile = 5.62;
        double userEmail = 2.81;
        double userName = 2.81;
        double Deposit = 0;
        double Amenities = 1.82;
        double ownership = 1.82;
        double loanApprovals = 1.67;
        double landApprovals = 1.67;
        double gardenArea = 0;
        double plot_site_breadth = 0;
        double isNeogtiable = 0;
        double brokerageList = 0;
        double brokerageTerms = 0;
        double isBrokerageNegotiable = 0;
        double includesRegistrationCharges = 1.82;

    }
    /**
     * Plot sale table; Image is 10 here against 20 in the house, builder-floor and apartment
     * tables.
     */
    public interface PLOT_FOR_SELL {
        double house_id = 0;
        double address = 4.2;
        double location = 4.2;
        double Price = 4.2;
        double property_type = 4.2;
        double Available_From = 2.6;
        double saleType = 4.2;
        double cityName = 4.2;
        double project_name = 4.2;
        double You_are = 4.2;
        double intent = 4.2;
        double propertyAge = 0;
        double No_of_Rooms = 0;
        double Bathrooms = 0;
        double bachelorsAllowed = 0;
        double block = 0;
        double flooringType = 0;
        double areaCarpetSqFt = 0;
        double plotArea = 4.2;
        double plot_site_length = 2;
        double parking = 0;
        double petAllowed = 0;
        double maintenanceCharges = 0;
        double waterService = 2.6;
        double servantAccomodation = 0;
        double tenantVeg = 0;
        double onFloor = 0;
        double directionFacing = 2.6;
        double No_of_Floors = 0;
        double No_of_Balcony = 0;
        double Furnished = 0;
        double Area_Sq_Feet = 0;
        double Image = 10;
        double Map_Latitude = 3.5;
        double Map_Longitude = 3.5;
        double userMobile = 4.2;
        double userEmail = 4.2;
        double userName = 4.2;
        double Deposit = 0;
        double Amenities = 0;
        double ownership = 2.6;
        double loanApprovals = 2;
        double landApprovals = 0;
        double gardenArea = 0;
        double plot_site_breadth = 2;
        double isNeogtiable = 0;
        double brokerageList = 0;
        double brokerageTerms = 0;
        double isBrokerageNegotiable = 0;
        double includesRegistrationCharges = 2;

    }

    /**
     * Builder-floor sale table; userMobile 5.3 is twice the 2.65 most core fields take here.
     */
    public interface BUILDER_FLOOR_FOR_SELL {
        double house_id = 1.67;
        double address = 2.65;
        double location = 2.65;
        double Price = 2.65;
        double property_type = 2.65;
        double Available_From = 2.65;
        double saleType = 2.65;
        double cityName = 2.65;
        double project_name = 2.65;
        double You_are = 2.65;
        double intent = 2.65;
        double propertyAge = 1.67;
        double No_of_Rooms = 2.65;
        double Bathrooms = 2.65;
        double bachelorsAllowed = 0;
        double block = 1.67;
        double flooringType = 1.54;
        double areaCarpetSqFt = 2.65;
        double plotArea = 0;
        double plot_site_length = 0;
        double parking = 1.54;
        double petAllowed = 0;
        double maintenanceCharges = 0;
        double waterService = 1.54;
        double servantAccomodation = 1.67;
        double tenantVeg = 0;
        double onFloor = 1.54;
        double directionFacing = 1.54;
        double No_of_Floors = 1.67;
        double No_of_Balcony = 1.54;
        double Furnished = 1.54;
        double Area_Sq_Feet = 2.65;
        double Image = 20;
        double Map_Latitude = 2.5;
        double Map_Longitude = 2.5;
        double userMobile = 5.3;
        double userEmail = 2.65;
        double userName = 2.65;
        double Deposit = 0;
        double Amenities = 2.3;
        double ownership = 1.54;
        double loanApprovals = 0;
        double landApprovals = 1.67;
        double gardenArea = 0;
        double plot_site_breadth = 0;
        double isNeogtiable = 0;
        double brokerageList = 0;
        double brokerageTerms = 0;
        double isBrokerageNegotiable = 0;
        double includesRegistrationCharges = 2.65;

    }

    /**
     * Apartment sale table; it shares 2.81 for core fields and 5.62 for userMobile with
     * HOUSE_VILLA_FOR_SELL but differs in several secondary entries, for example isNeogtiable.
     */
    public interface APARTMENT_FOR_SELL {
        double house_id = 1.43;
        double address = 2.81;
        double location = 2.81;
        double Price = 2.81;
        double property_type = 2.81;
        double Available_From = 1.54;
        double saleType = 2.81;
        double cityName = 2.81;
        double project_name = 2.81;
        double You_are = 2.81;
        double intent = 2.81;
        double propertyAge = 1.43;
        double No_of_Rooms = 2.81;
        double Bathrooms = 2.81;
        double bachelorsAllowed = 0;
        double block = 1.43;
        double flooringType = 1.54;
        double areaCarpetSqFt = 1.54;
        double plotArea = 0;
        double plot_site_length = 0;
        double parking = 1.54;
        double petAllowed = 0;
        double maintenanceCharges = 0;
        double waterService = 1.54;
        double servantAccomodation = 1.43;
        double tenantVeg = 0;
        double onFloor = 1.54;
        double directionFacing = 1.54;
        double No_of_Floors = 1.43;
        double No_of_Balcony = 1.54;
        double Furnished = 1.54;
        double Area_Sq_Feet = 2.81;
        double Image = 20;
        double Map_Latitude = 2.5;
        double Map_Longitude = 2.5;
        double userMobile = 5.62;
        double userEmail = 2.81;
        double userName = 2.81;
        double Deposit = 0;
        double Amenities = 1.82;
        double ownership = 1.54;
        double loanApprovals = 1.43;
        double landApprovals = 1.43;
        double gardenArea = 0;
        double plot_site_breadth = 0;
        double isNeogtiable = 2.81;
        double brokerageList = 0;
        double brokerageTerms = 0;
        double isBrokerageNegotiable = 0;
        double includesRegistrationCharges = 0;

    }

    /**
     * An int constant, so it can be compared directly with a count.
     */
    public interface AD_COUNT {
        public static final int max = 3;
    }

    /**
     * Consecutive use-case ids from 1 to 9.
     */
    public interface PAP_FLOW {
        public static final int USE_CASE_1 = 1;
        public static final int USE_CASE_2 = 2;
        public static final int USE_CASE_3 = 3;
        public static final int USE_CASE_4 = 4;
        public static final int USE_CASE_5 = 5;
        public static final int USE_CASE_6 = 6;
        public static final int USE_CASE_7 = 7;
        public static final int USE_CASE_8 = 8;
        public static final int USE_CASE_9 = 9;
    }

    /**
     * Subcategory ids are held as strings, so they are compared with equals and do not need
     * parsing before being sent.
     */
    public interface PROPERTY_TYPE_SUBCATEGORY {
        public static final String apartment_for_rent = "32";
        public static final String builder_floor_for_rent = "288";
        public static final String house_villa_for_rent = "270";
        public static final String plot_for_sell = "217";
        public static final String apartment_for_sell = "31";
        public static final String builder_floor_for_sell = "287";
        public static final String house_villa_for_sell = "271";
    }

    /**
     * No, Amount and PercentageDeal have identical text in both the sale and rent unit lists, so
     * one of these values alone does not reveal which list it came from.
     */
    public interface BROKERAGE_UNIT_SALE_TYPE {
        public static final String No = "No Brokrage";
        public static final String Amount = "Amount";
        public static final String PercentageDeal = "% of deal value";
        public static final String Percentage = "% of property value";
    }

    /**
     * Rent units add day-based and month-based options that the sale list does not have.
     */
    public interface BROKERAGE_UNIT_RENT_TYPE {
        public static final String No = "No Brokrage";
        public static final String Amount = "Amount";
        public static final String PercentageDeal = "% of deal value";
        public static final String Days_Rent = "Days Rent";
        public static final String Month_Rent = "Months Rent";
    }

    /**
     * Prompt texts for the brokerage input, one per unit choice.
     */
    public interface BROKERAGE_LABEL {
        public static final String no_brokerage = "";
        /**
         * The doubled backslash is taken as an escaped backslash, so no Unicode escape is applied
         * at compile time and the string holds a backslash followed by the letters and digits
         * u20B9.
         */
        public static final String amount = "Enter Amount in \\u20B9";
        public static final String days_rent = "Enter No of the days";
        public static final String months_rent = "Enter No of the months";
        /**
         * percent_of_property_value and percent_of_deal_value hold the same prompt text.
         */
        public static final String percent_of_property_value = "Enter Brokerage in %";
        public static final String percent_of_deal_value = "Enter Brokerage in %";
    }

    /**
     * Values differ from member names, for example houseOrVilla is "Villa" and builder_floor is
     * "BuilderFloor", so anything matching on them must use these exact strings.
     */
    public interface PROPERTY_TYPE {
        public static final String houseOrVilla = "Villa";
        public static final String apartment = "Apartment";
        public static final String plot = "Plot";
        public static final String builder_floor = "BuilderFloor";
    }

    /**
     * Status values are digit strings, compared as text.
     */
    public interface PAUSE_MASK {
        public static final String pause = "4";
        public static final String active = "0";
    }

    /**
     * New and resale are distinguished by the strings "0" and "1".
     */
    public interface SELL_TYPE {
        public static final String newone = "0";
        public static final String resale = "1";
    }

    /**
     * Intent values; note the "sell" spelling, which differs from the lead value "sale".
     */
    public interface INTENT {
        public static final String rent = "rent";
        public static final String sell = "sell";
    }

    /**
     * Capitalised labels; exact, case-sensitive matching applies.
     */
    public interface USER_TYPES {
        public static final String individual = "Individual";
        public static final String builder = "Builder";

        public static final String broker = "Broker";
    }

    /**
     * DEFAULT_CITY and DEFAULT_CITY_ID are separate strings and describe the same default, so
     * changing one without the other leaves them mismatched.
     */
    public static final String DEFAULT_CITY = "Bangalore";
    public static final String DEFAULT_CITY_ID = "23";
    public static final String DEFAULT_USER_ID = "default_user_id";

    /**
     * Common response keys and values. TEXT is a MIME type kept here rather than beside the other
     * content types near the top.
     */
    public interface COMMON_VALUES {
        public static final String RESPONSE = "response";
        public static final String REALESTATE_CF_ANDROID = "REALESTATE-CF-ANDROID";
        public static final String ERROR = "error";
        public static final String MESSAGE = "message";
        public static final String REMOVE = "remove";
        public static final String ADD = "add";
        public static final String SUCCESS = "success";
        public static final String STATUS = "status";
        public static final String TEXT="text/plain";
        public static final String DEFAULT_TRG_LNG = "en";
        public static final String XML = "xml";
        public static final String JSON = "json";
    }

    /**
     * Request codes. Every code in this class is below 65536, which matters if any of them passes
     * through an androidx FragmentActivity, since that accepts only the lower 16 bits of a request
     * code.
     */
    public static final int DEEP_LINKING_INTENT = 8588;
    public static final int FILTER_INTENT = 12;
    public static final int COLLECTION_SRP = 8577;

    public static final int CF_FORGOT_PASSWORD_ACTION = 8576;
    public static final int CF_LOGIN_ACTION = 8578;
    public static final int CALL_SUCCESS = 9571;
    public static final int SNB_CONTACT_SELLER_REQUESTCODE = 15;

    public static final String LEAD_ID = "leadId";
    public static final String LOG_TAG = "Cf";
    public static final String LOG_TAG_LOGIN = "Login";
    public static final String LOG_TAG_SIGN_UP = "SignUp";
    public static final String LOG_TAG_AuthToken = "CfAuthToken";
    public static final String LOG_TAG_NOW_AUTH = "NowAuth";
    public static final String LOG_TAG_DEVICE_ID = "Device_Id";
    public static final String LOG_TAG_REQUIREMENT_DETAIL = "CfRequirementDetail";
    public static final String LOG_TAG_MAP = "CfMap";
    public static final String LOG_TAG_DASHBOARD = "CfDashboard";
    public static final String LOG_TAG_COMPONENT = "CfComponents";
    public static final String LOG_TAG_GOOGLE_NOW = "Google_now";
    public static final String LOG_TAG_CONNECTIVITY = "CfFileConnectivity";
    public static final String LOG_TAG_DOWNLOAD_MANAGER = "DownloadManager";
    public static final String LOG_TAG_RATING_DIALOG = "get rating dialog";
    /**
     * View or request ids in the low thousands, kept distinct from the 85xx request codes.
     */
    public static final int singleSearchCityItem = 1052;
    public static final int singleSearchCityItemLyp = 1051;
    public static final int singleSearchLocalityItemLyp = 1050;
    /**
     * Single-selector types 3 and 4 and multiple-selector types 0, 1, 2 and 5 form separate
     * numberings; location is 3 in one and 2 in the other, so values from one set must not be read
     * as the other.
     */
    public static final int single_selector_type_location = 3;
    public static final int single_selector_type_apartment = 4;
    public static final String city_name_key = "city_name";
    public static final String area_key = "area";

    public static final String GET_RATING_VALUE = "11111";
    public static final int multipleSearchLocationId = 1046;
    public static final int multipleSearchBuilderItem = 1047;
    /**
     * Extra key that carries one of the multiple_selector_type values that follow.
     */
    public static final String multiple_selector_type_key = "MultipleSelectorButtonKey";
    public static final int multiple_selector_type_invalid = 0;
    public static final int multiple_selector_type_builder = 1;
    public static final int multiple_selector_type_location = 2;
    public static final int multiple_selector_type_all = 5;

    public static final int APP_INFO_REFRESH_RATE = 21600000;

    public static final String CF_PROPERTY_DETAIL_MAP = "cf_property_map_fragment";

    /**
     * Detail screen codes next to the other 85xx codes; 8590 and 8591 do not collide with any code
     * declared here.
     */
    public static final int CF_PROPERTY_DETAIL = 8590;
    public static final int CF_PROJECT_DETAIL = 8591;
    public static final int locationButtonId = 1146;
    public static final int cityButtonId = 1145;
    public static final int projectDetailViewResponse = 1042;
    /**
     * Keys for returning a detail-view result; each key is distinct, so success, shortlist state
     * and listing id can travel together in one result.
     */
    public static final String propertyDetailViewResponseSuccess = "propertyDetailViewSuccess";
    public static final String propertyDetailViewResponseShortlist = "propertyDetailViewShortlist";
    public static final String propertyDetailViewResponseListingId = "propertyDetailViewListingId";
    public static final String requirement_detail_id_key = "requirement_detail_id_key";
    public static final String requirement_detail_city_key = "requirement_detail_city_key";
    public static final String requirement_detail_locality_key = "requirement_detail_locality_key";
    public static final String requirement_detail_project_key = "requirement_detail_project_key";
    public static final String requirement_detail_budget_min_key = "requirement_detail_budget_min_key";
    public static final String requirement_detail_budget_max_key = "requirement_detail_budget_max_key";
    public static final String requirement_detail_time_period_key = "requirement_detail_time_period_key";
    public static final String requirement_detail_bedroom_key = "requirement_detail_bedroom_key";
    public static final String requirement_detail_property_type_key = "requirement_detail_property_type_key";
    /**
     * The value does not contain "is_rent" although the member name does, so the constant, not the
     * name, defines the key.
     */
    public static final String requirement_detail_required_for_is_rent_key = "requirement_detail_required_for_key";
    public static final String requirement_detail_count_key = "requirement_detail_count_key";

    /**
     * Keys for passing a property or project name and id; property_is_rent_key drops the "_key"
     * suffix in its value.
     */
    public static final String property_name_key = "property_name_key";
    public static final String project_name_key = "project_name_key";
    public static final String project_id_key = "project_id_key";
    public static final String property_id_key = "property_id_key";
    public static final String property_is_rent_key = "property_is_rent";

    /**
     * Same text as property_listing_id near the top.
     */
    public static final String property_listing_key = "property_listing";
    public static final String project_listing_id = "project_listing";

    public static final String property_contact_name = "property_contact_name";
    public static final String property_contact_type = "property_contact_type";
    /**
     * The value ends in "number" while the member name ends in "phone".
     */
    public static final String property_contact_phone = "property_contact_number";
    public static final String owner_contact_no = "owner_contact_number";
    public static final String property_company_name = "property_company_name";

    /**
     * Command keys; property and project use distinct strings.
     */
    public static final String post_property_command = "post_property_command";
    public static final String post_project_command = "post_project_command";

    /**
     * Lower-case, unlike PostAdAdditionalPayloadIdentiferList.AMENITIES.
     */
    public static final String AMENITIES = "amenities";

    /**
     * Request and result codes in the 857x range; each value is used only once within this class.
     */
    public static final int RESULT_CODE_BACK = 8574;
    public static final int CF_SIGNUP_ACTION = 8575;
    public static final int CF_EDIT_PROPERTY_CODE = 8573;
    public static final int CF_NETWORK_REQUEST_CODE = 8572;
    public static final String BUY_RENT= "buy_rent";
    public static final int SHOW_GALLERY_REQUEST = 8571;
    /**
     * Upper bounds for selectable option counts; MAX_BHK_TYPES is 5, while
     * MAX_BHK_TYPES_EXPRESS_INTERST is 6.
     */
    public static final int MAX_BHK_TYPES = 5;

    public static final int MAX_POSTED_BY_TYPES = 3;

    public static final int MAX_PROPERTY_TYPES = 5;

    public static final int MAX_PROJECT_STATUS_TYPES = 3;

    /**
     * Id bands. Consecutive start values are 100000 apart, and the BHK block (200000 to 200014)
     * and the days block (200100 to 200114) share one band without overlapping each other.
     */
    public static final int startIndexBHKType = 200000;
    public static final int endIndexBHKType = 200014;
    public static final int startIndexNoOfDaysType = 200100;
    public static final int endIndexNoOfDaysType = 200114;
    public static final int startIndexPropertyStatus = 300000;
    public static final int startIndexPropertyType = 400000;
    public static final int startIndexPropertyListItem = 500000;
    public static final int startIndexProjectListItem = 600000;
    public static final int startIndexBottomBar = 700000;
    public static final int startIndexRadioGroup = 800000;
    public static final int startIndexCheckBox = 900000;

    /**
     * Page sizes for property and project lists; both are 20.
     */
    public static final int PROPERTY_LIST_PAGE_SIZE = 20;
    public static final int PROJECT_LIST_PAGE_SIZE = 20;

    /**
     * Because this is a compile-time false, blocks guarded by it may be left out of the compiled
     * class, so switching it on needs a rebuild.
     */
    public static final boolean VOLLEY_DEBUG = false;
    /**
     * Retry count passed to Volley-based requests, going by its name.
     */
    public static final int VOLLEY_MAX_RETRY = 3;
    public static final String CF_CUSTOMER_CARE_NUMBER = "080 0000 0000";

    /**
     * The product is folded to 5000 at compile time.
     */
    public static final int ACTIVITY_FINISH_DELAY_VAL = 5 * 1000;


    /**
     * Both keys are snake_case; ad_id has the same text as the lead key LEAD_AD_ID.
     */
    public static final String ad_id = "ad_id";
    public static final String user_id = "user_id";
    public static final String sv = "sv";
    /**
     * An absolute base address with no trailing slash, while the API paths near the top have no
     * leading slash, so joining the two needs a slash in between.
     */
    public static final String teja12kuikrURL = "https://staging.classifieds-test.example";
    /**
     * A relative path that ends in a slash, so an image file name can be appended directly.
     */
    public static final String imageURLCreationParam = "is/p/c/300x300/public/property-listing-images/actual_size/";
    public static final int TAKE_PHOTO_REQUEST = 1148;

    public static final int appVersionTimeStampConstant = 720000;

    public static final String FILE_PATH_PREFIX = "file://";
    /**
     * Keys for passing a person's details between screens; person_is_mobile_verified carries a
     * verification flag.
     */
    public static final String person_name_id = "person_name_id";
    public static final String person_phone_id = "person_phone_id";
    public static final String person_email_id = "person_email_id";
    public static final String person_is_mobile_verified = "person_is_mobile_verified";


    /**
     * Login and logout request codes are distinct (1045 and 4045), so a result handler can tell
     * them apart.
     */
    public static final int loginActivityRequestCode = 1045;

    public static final int logoutActivityRequestCode = 4045;

    public static final int EDIT_MESSAGE_REQUEST_CODE = 1053;





    /**
     * Keys for passing arrays of addresses and image links.
     */
    public static final String URL_ARRAY = "urlarray";
    public static final String IMAGE_LINK_ARRAY = "imagelinkarray";

    /**
     * Prefixes join a name without a separator, for example AREA_PREFIX + "12" gives "area_12";
     * ROAD_SUFFIX has no leading separator either.
     */
    public static final String ROAD_SUFFIX = "road";
    public static final String AREA_PREFIX = "area_";
    public static final String APARTMENT_PREFIX = "apartment_";
    public static final String REGION_PREFIX = "region_";

    // intent keys
    public static final String CLASS_NAME = "className";

    /**
     * scheme + location reproduces location_url exactly, so changing the host means editing both
     * location constants.
     */
    public static final String scheme = "https://";
    public static final String location_url = "https://www.realty.example";
    public static final String location = "www.realty.example";

    public static final String from_sponsored ="from_sponsored";

    /**
     * Fully formed endpoints with no query string.
     */
    public static final String getProjectListingAPIurl = "https://api.classifieds.example/mqdp/cf/v1/getCFProjectSnBData";
    public static final String getNewAdsDetsilListingAPIurl = "https://api.classifieds.example/mqdp/cf/v1/getAdsdataNewDetails";
    public static final String getSimilarProjectListingUATAPIurl = "https://api.classifieds.example/realestate/v1/getSimilarProjectContact";

    /**
     * Ends with "?", so query parameters are appended directly without another separator.
     */
    public static final String get_projects_in_collection = "https://www.realty.example/api/collection-v2/get-projects-in-collection?";
    public static final String saveUserBrowseActivity = "https://api.classifieds.example/realestate/v1/saveBrowseActivity";


    /**
     * API_VERSION takes whatever LanneVel.API_VERSION holds when APIParams initialises; it is
     * inlined only if that source is itself a constant expression.
     */
    public interface APIParams {
        String API_VERSION = LanneVel.API_VERSION;
    }
    /**
     * The domain part already includes the at sign, so the pieces concatenate without an extra
     * separator.
     */
    public interface DEMAIL {
        String product_identifier = "cf";
        String client_identifier = "_";
        String demail_domain = "@cf.com";
    }

    /**
     * Request parameter names. LANG and LANGUAGE both hold "lang", while CITY_ID ("cityid") and
     * RE_CITY_ID ("city_id") are different parameters.
     */
    public interface Params {
        String METHOD_TYPE = "method";
        String VERSION = "version";
        String CITY_ID = "cityid";
        String CITY_NAME = "city";
        String SNB_LANGUAGE = "doc_language";
        String TRANSTATION_REQUIRED = "do_translate";
        String LANGUAGE = "lang";
        String RE_ATTRIBUTES = "re_attributes";
        String RE_CITY_ID = "city_id";
        String ADVERTISING_ID = "advertisingId";
        String LANG = "lang";
        String SIZE = "size";
        String FROM = "from";
        String SORT = "sort";
        String ROWS = "rows";
        String FILTERS = "filters";
        /**
         * Sort field names; combined with DESC further down they form a descending sort clause.
         */
        String SORT_MODIFIED_TIME = "modifiedTime";
        String SORT_PRICE = "sortable_price";
        String AD_ID = "adId";
        String AD_TYPE = "adtype";
        String REG_ID = "regId";
        String DENSITY = "density";
        String MODEL = "model";
        String DEVICE_UID = "deviceUId";
        String DEMAIL = "demail";
        String SEC_CODE = "secCode";
        String CONSUMER_VERSION = "consumerVersion";
        String OPERATOR = "operator";
        String USER_ID = "userId";
        String EMAIL = "email";
        String IMEI = "imei";
        String CALLER = "caller";
        String SUBCAT_ID="subcatid";
        String PROPERTY_TYPE = "propertyType";
        String PAGE_NUMBER = "page";
        /**
         * Not a constant: it calls LanneVel when Params initialises, which happens on the first
         * read of this field, not of the constant ones. With a version name of "2.1" it becomes
         * "/api?version=2.1&method=", ending with an empty method value for the caller to fill in.
         * If the call returned null, string concatenation would insert the text "null".
         */
        String VERSION_METHOD = "/api?version=" + LanneVel.getCurrentAppVersionName(LanneVel.getContext()) + "&method=";
        String OPF = "opf";
        String OS_VERSION = "osVersion";
        String EMAILS = "emails";



    }

    /**
     * Names of the form fields posted when requesting an access token.
     */
    public static class AccessTokenPostData {
        public static final String APPID = "appId";
        public static final String SIGNATURE = "signature";
    }


    /**
     * Constant order fixes ordinal() and compareTo, so inserting or reordering entries changes any
     * stored or compared ordinal.
     */
    public enum LocationProviderType {
        LOCATION_PROVIDER_NONE,
        LOCATION_PROVIDER_NETWORK,
        LOCATION_PROVIDER_GPS
    }

    /**
     * IMAGE_TYPE_ALL comes last, after the three specific kinds; reordering shifts ordinals just
     * as for LocationProviderType.
     */
    public enum ImageType {
        IMAGE_TYPE_PROPERTY,
        IMAGE_TYPE_FLOOR_PLAN,
        IMAGE_TYPE_ROUTE_MAP,
        IMAGE_TYPE_ALL
    }

    /**
     * String image-type keys, separate from the ImageType enum; the two are not converted into
     * each other here.
     */
    public static final String IMAGE_TYPE_FULL_IMAGE = "IMAGE_FULL_IMAGE";
    public static final String IMAGE_TYPE_THUMB_IMAGE = "IMAGE_THUMB_IMAGE";
    public static final String IMAGE_TYPE_MEDIUM_IMAGE = "IMAGE_MEDIUM_IMAGE";
    public static final String IMAGE_TYPE_FULL_ROUTE_MAP = "IMAGE_FULL_ROUTE_MAP";
    public static final String IMAGE_TYPE_MEDIUM_ROUTE_MAP = "IMAGE_MEDIUM_ROUTE_MAP";
    public static final String IMAGE_TYPE_THUMB_ROUTE_MAP = "IMAGE_THUMB_ROUTE_MAP";
    public static final String IMAGE_TYPE_FLOOR_PLAN = "IMAGE_FLOOR_PLAN";

    /**
     * Shares the 95xx result range with MESSAGE_SENT_SUCCESS and CALL_SUCCESS.
     */
    public static final int VERIFICATION_RESPONSE_SKIPPED = 9569;

    public static final String TAB = "tab";
    public static final String MENU = "menu";
    /**
     * toast_duration and DEFAULT_SEPERATOR_SIZE are plain mutable statics, so a change made
     * anywhere applies to every later reader.
     */
    public static int toast_duration = 6000;
    public static int DEFAULT_SEPERATOR_SIZE = 1;
    public static final String KILL_ACTIVITY = "kill activity";
    public static final String DASHBOARD = "dashboard";
    /**
     * Caps how many top cities are shown.
     */
    public static final int TOP_CITIES_TO_SHOW = 10;
    public static final String LOGIN = "login";
    /**
     * This is not a compile-time constant. It calls into LanneVel while CfConstants itself is
     * being initialised, which happens on the first read of a non-constant member of this class,
     * such as hardFixLocation, BUILT_UP_AREA or toast_duration. Whatever the app context holds at
     * that moment fixes the value for the life of the process.
     */
    public static final String APP_VERSION = LanneVel.getCurrentAppVersionCode(LanneVel.getContext());
    public static final String HOME = "home";
    public static final String TOKEN_ID = "tokenId";
    public static final String SEARCH_DATA_MODEL = "searchdatamodel";

    /**
     * Timer value for the slider, stored as an int.
     */
    public static final int slider_timer = 1000;
    public static final String NAME = "name";
    public static final String EMAIL_ID = "emailId";
    public static final String FURNISHING_STATE = "furnishing state";
    public static final String PROPERTY_AGE = "property age";
    public static final String PARKING = "parking";
    public static final String PROJECT_PROPERTY_TYPE_LIST = "project property type list";
    public static final String CURRENT_PAGE = "currentPage";
    public static final String WEB_VIEW_URL = "url";
    public static final String POSSESSION_DATE = "possession date";
    public static final String POSSESSION_FROM = "possession from";
    public static final String BATH_ROOMS = "bath rooms";
    public static final String TOKEN = "token";
    public static final String SELECTED = "selected";
    public static final String INDEX = "index";

    /**
     * Character limit for text input fields.
     */
    public static final int MAX_CHARACTER_COUNT_EDITTEXT = 300;
    public static final String BACHELORS_ALLOWED = "bachelors allowed";
    public static final String SEARCH_DATA_OBJECT = "search data object";
    public static final String SHOW_ONLY = "show only";
    public static final String POST_REQUIREMENT_KEY = "PostRequirementKey";
    public static final String POST_PROPERTY_SUBMIT = "PostPropertySubmit";
    public static final String SET_ALERT = "SetAlert";
    /**
     * The leading space makes concatenation form a valid clause, for example Params.SORT_PRICE +
     * DESC gives "sortable_price DESC".
     */
    public static final String DESC = " DESC";
    /**
     * The URL key and the source marker are separate values; the source string contains a space.
     */
    public static final String DEEP_LINKING_URL = "deep_linking_url_for_detail";
    public static final String DEEP_LINKING_SOURCE = "deep linking";

    /**
     * Both are doubles, so dividing by them does not truncate: 2500000 / lac is 25.0 and 2550000 /
     * lac is 25.5.
     */
    public static final double lac = 100*1000;
    public static final double thousand = 1000;
    /**
     * Zoom levels 13, 15 and 17, in increasing detail.
     */
    public static final int MAP_ZOOM_LEVEL_13 = 13;
    public static final int MAP_ZOOM_LEVEL_15 = 15;
    public static final int MAP_ZOOM_LEVEL_17 = 17;
    /**
     * One shared Location object: final fixes only the reference, so a setter called on it
     * anywhere changes the coordinates every other user sees.
     */
    public static final Location hardFixLocation = new Location("hardfix");
    /**
     * Static initialisers run in textual order, so this block runs after hardFixLocation has been
     * assigned; placed above the field declaration, it would not compile, because it would refer
     * to the field before its declaration.
     */
    static
    {
        hardFixLocation.setLatitude(12.971545);
        hardFixLocation.setLongitude(77.594606);
        // Calling setAltitude also makes hasAltitude() report true for this Location.
        hardFixLocation.setAltitude(1);
    }

}
