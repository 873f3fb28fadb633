/*
 * Declares how form fields are built into a LinearLayout from a string-keyed field model, how they
 * are removed, how rules from a JSON config are attached to a view, and boolean results for back
 * press and pause. Most of the interface is string constants: widget type names such as InputText
 * or Seekbar, lower-camelCase JSON keys such as identifier or mandatory, and capitalised values
 * such as City or Price. Several constants share a value, so code that matches on strings cannot
 * tell those pairs apart.
 */
package com.lannevel.qh.postadv2.additionaldetail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import java.util.HashMap;

public interface ViewFactory {

    /**
     * Values from here to DISCIPLINE_COURSE are capitalised widget type names. They stay distinct
     * from the lowercase keys that follow because string matching is case-sensitive.
     */
    String INPUT_PHONE = "InputPhone";
    String CATEGORY = "CategorySelector";
    String SUBCATEGORY = "SubcategorySelector";
    String CITY_DROP_DOWN = "CityDropdown";
    String EDUCATION_CITY_DROP_DOWN = "CitySelector";
    String UNIT_DROP_DOWN = "UnitDropdown";
    String LOCALITY_DROP_DOWN = "LocalityDropdown";
    String DISCIPLINE_COURSE = "CourseDisciplineSelector";
    String VIEWS = "views";
    String INPUT_TYPE = "inputType";
    String INPUT_TEXT = "InputText";
    String INPUT_PASSWORD = "InputPassword";
    String INPUT_EMAIL = "InputEmail";
    String IDENTIFIER = "identifier";
    String TYPE = "type";
    String BOTTOM_HINT = "bottomHint";
    String TOP_HINT = "topHint";
    String RIGHT_HINT = "rightHint";
    String LEFT_HINT = "leftHint";
    String PLACEHOLDER = "placeHolder";
    String SYMBOL = "symbol";
    String NON_EDITABLE = "nonEditable";
    String GLOBAL = "global";
    String MANDATORY = "mandatory";
    String MAX = "max";
    String MIN = "min";
    String REGEX = "regex";
    String TITLE = "title";
    String TITLE_TOP = "title_top";
    String TEXT = "text";
    String MESSAGE = "message";
    String VALUES = "values";
    String HIDDEN = "hidden";
    /**
     * Same value as MANDATORY, so a switch over strings cannot list both as case labels, and a
     * lookup by either finds the same entry.
     */
    String REQUIRED = "mandatory";
    String DEPENDS = "depends";
    String DEVICE_INFO = "deviceInfo";
    /**
     * Same value as RESUBCATEGORY further down; likewise CATEGORY_IDENTIFIER is Category, while
     * CATEGORY is CategorySelector, so the two category constants are not interchangeable.
     */
    String SUBCATEGORY_IDENTIFIER = "SubCategory";
    String LAYOUTPOSITION = "layoutPosition";
    String QUANTITY = "quantity";
    String MIN_PRICE_IDENTIFIER = "Reserved_Price";
    String QUIKRX_BUY_BACK_IDENTIFIER = "LannovelX_BuyBack";
    String AUCTION_ENABLE_IDENTIFIER = "auction_enabled";
    String AUCTION_AD_STYLE_IDENTIFIER = "auctionAdStyle";
    String CATEGORY_IDENTIFIER = "Category";
    String CITY_IDENTIFIER = "City";
    String CITY_ID = "cityId";
    String LOCALITY = "Locality";
    String SUB_ATTRIBUTES = "subattributes";
    String ATTRIBUTES = "attributes";
    String AD_INTENT="Ad_Intent";

    String AD_TYPE="Ad_Type";
    String ADDRESS = "Address";
    String DATA_POINT = "DataPoint";
    /**
     * The constant name and its value differ: SWITCH holds ToggleButton, so searching for a Switch
     * string finds nothing.
     */
    String SWITCH = "ToggleButton";
    String SHOW_ADS_FROM = "Show_Ads_From";
    String SELECTED = "selected";
    String CONTENT = "content";
    String SELECTION_TYPE="selectionType";
    String TYPE_MODIFIER="typeModifier";
    String ASSOCIATED="associated";
    /**
     * TYPE_MODIFIER_PARENT and PARENT both hold parent. ASSOCIATED (associated) differs from
     * ASSOCIATE (associate) by one letter, so those two never compare equal.
     */
    String TYPE_MODIFIER_PARENT="parent";
    String TYPE_MODIFIER_CHILD="child";
    String DATA_SOURCE="datasource";
    String CHECKBOX_CUSTOM ="checkboxCustom";
    String ACTION_SHEET ="ActionSheet";
    String CHECKBOX_DIALOG ="CheckboxDialog";
    String RADIO_DIALOG ="RadioDialog";
    String RADIO_SELECT_WITH_INPUT_AND_SELECTION ="RadioSelectWithInputNumberAndUnitSelection";
    String INPUT_NUMBER_WITH_ACCESSORY_VIEW="InputNumberWithAccessoryView";
    String ACCESSORY_VIEW="accessoryView";
    String INPUT_NUMBER_WITH_TYPE_DROPDOWN="InputNumberWithTypeDropdown";
    String SINGLE_SEEKBAR ="SingleSeekbar";
    String STEPS ="steps";
    String INFINITY ="infinity";
    String REDUCTIONFACTOR  ="reductionFactor";
    String FIXED_LABEL  ="FixedLabel";

    /**
     * The only int constant in this interface; the action string below sits in the
     * android.intent.action namespace, matched exactly by any intent filter using it.
     */
    int USER_ACTION_EVENT= 1 ;
    String DELEGATE_EVENT_INTENT_FILTER_STRING = "android.intent.action.DELEGATE_EVENT";
    String RADIO_CUSTOM ="RadioCustom";
    String HORIZONTAL_RADIO ="RadioHorizontal";
    String VERTICAL_RADIO ="RadioVertical";
    String HORIZONTAL_CHECKBOX ="CheckboxHorizontal";
    String VERTICAL_CHECKBOX ="CheckboxVertical";
    String SELECTEDENDPOINTS ="selectedEndPoints";
    String SEEKBAR ="Seekbar";
    String BOTTOMSTICKY ="bottomSticky";
    String DISPLAYRANGES ="displayRanges";
    String VALUE ="value";
    String DISPLAY_TEXT ="displayText";
    String HIGH ="high";
    String LOW ="low";
    String RADIUS ="radius";
    String ENDPOINTS ="endpoints";
    String POSITION ="position";
    String SINGLE_MODE ="singlemode";
    String TAB ="tab";
    String CARD ="card";
    String CALENDAR="Calendar";
    String RULE = "rule";
    String ISPRESELECTED ="ispreselected";
    String ATTRIBUTE ="attribute";
    String COLLAPSABLETYPE ="collapsable";
    String  ISEXPANDED ="isexpanded";
    String  CONTENT_ID ="contentId";
    String  LAST_ATTRIBUTE_CHANGED ="lastattributechanged";
    String  MAPPING ="mapping";
    String AUTO_SUGGEST_TEXTBOX="AutoSuggestTextbox";
    /**
     * Brand_name keeps a lowercase second word, unlike Reserved_Price or Min_Salary, so it must be
     * written exactly as declared.
     */
    String  BRAND_NAME_IDENTIFIER ="Brand_name";
    String  MODEL_IDENTIFIER ="Model";
    String  COMPENSATION ="Compensation";
    String  YOU_ARE = "You_are";
    String  WANT = "want";
    String  OFFER = "offer";
    String  PARENTSECTIONIDENTIFIER = "parent_identifier";
    String  PARENT = "parent";
    String  IMAGE_IDENTIFIER= "Image";
    String  IMAGE_LIST= "ImageList";
    String  IMAGE_UPLOAD_TIMESTAMP = "imageuploadtimestamp";
    String  LOCALANDREMOTEURL = "localandremoteurl";
    String  LOCATION = "Location";
    String  LOCALURL = "localUrl";
    String  WEBURL = "webUrl";
    String  URLS = "urls";
    String  EXTRAS = "extras";
    String  EXTRA_VALUE= "extravalue";
    String  FRAGMENT_CONTAINER_ID = "fragmentContainerId";
    String  POST_AD_IMAGE_MODELS = "post_ad_image_models";
    /**
     * These two hold camelCase syncAndScan keys, while SYNC_AND_SCAN and SYNC_N_SCAN_IDENTIFIER
     * hold the capitalised values SyncAndScanView and SyncAndScan.
     */
    String  REPORT_ID = "syncAndScanReportId";
    String  SCORE = "syncAndScanScore";
    String  SYNC_AND_SCAN = "SyncAndScanView";
    String  SYNC_N_SCAN_IDENTIFIER = "SyncAndScan";
    String  TOTAL_TEST = "totalTest";
    String  TEST_RESULT = "testResult";
    String  TEST_PERFORMED = "testPerformed";
    String  TEST_PASSED = "testPassed";
    String  PINCODE = "Pincode";
    String  DEFAULT_VIEW = "defaultView";
    String  RESUBCATEGORY= "SubCategory";
    String  MANUAL= "manual";
    String  CITY_CHANGED_BY_OTHER_ATTRIBUTE = "cityChangedByOtherAttribute";
    String  BY_CODE = "bycode";
    String  SERVER_VALUE= "serverValue";
    String  INPUT = "Input";
    String  ROLE = "Role";
    String  SPOT_LOCATION_ON_MAP = "SpotLocationOnMap";
    String  MAP_LATITUDE = "MapLatitude";
    String  MAP_LONGITUDE = "MapLongitude";
    String  ENABLE_FOR = "enableFor";
    /**
     * Capitalised Min_Salary and Max_Salary differ from RuleProvider's lowercase min_salary and
     * max_salary, so the two pairs never match.
     */
    String  MIN_SALARY_IDENTIFIER= "Min_Salary";
    String  MAX_SALARY_IDENTIFIER = "Max_Salary";
    String  ENABLE_FOR_ANY_VALUE = "enableForAnyValue";
    String  NO_NEGOTIATE_FILTER ="No_Negotiate_Filter";
    String  NO_NEGOTIATE_PRICE = "No_Negotiate_Price";
    String  NUMBER_OF_LINES = "numLines";
    String  INPUT_WORD = "InputWord";
    String  INPUT_SENTENCE="InputSentence";
    String  INPUT_NUMBER="InputNumber";
    String  LOCALITY_SINGLE= "LocalitySingle";
    String  LOCALITY_MULTI= "LocalityMulti";
    String  QUERY_PARAMS = "queryParams";
    String  TAGGING_ENABLED = "taggingEnabled";
    String  ESCROW_MIN_PRICE= "escrowMinPrice";
    String  BID_MIN_PRICE = "bidMinPrice";
    String  AUCTION_PAYLOAD = "auctionPayload";
    String  AUCTION_DURATION="auctionDuration";
    String  AUCTION_ID="auctionId";
    String  AUCTION_INFORMATION_SECTION = "auctionInformation";
    String  VISIBLE_IF_EMPTY="visibleIfEmpty";
    String  SORT_STRATEGY="sortStrategy";
    /**
     * COUNT shares its value with COUNT_SORT near the end, so either name yields the same string.
     */
    String  COUNT= "count";
    String  HIDE_ON_FORM= "hideOnForm";
    String  HIDE_ON_EDIT= "hideOnEdit";
    String  SELECTION_MODE= "selectionMode";
    String  GEO_LOCATION="GeoLocation";
    String  ESCROW_WAREHOUSE ="escrowWarehouse";
    String PRIVACY_SECTION = "privacy";
    String PUBLISHED = "published";
    String EDITABLE_AFTER_CREATION = "editableAfterCreation";
    String PRICE_IDENTIFIER = "Price";
    String SEARCH_ENABLED = "searchEnabled";
    String REPORT = "report";
    String TIME = "Time";
    String EXPERIENCE = "Experience";
    String ASSOCIATE = "associate";
    String INACTIVE = "inactive";
    String LANG = "lang";
    String MOBILE_VERIFICATION_COMPLETE = "mobile_verification_complete";
    String SECTIONINFO = "sectionInfo";
    String SECTIONS = "sections";
    String SECTION_IDENTIFIER = "section";
    String SUBMITBUTTONSECTION = "submitButtonSection";
    String VALIDATIONS = "validations";
    String OTHER="other";
    String ALPHABETICAL_SORT= "alphabetical";
    String COUNT_SORT= "count";


    /**
     * Both arguments are annotated non-null here, while removeAllViews below takes the same kind
     * of parent and map with no such annotation.
     */
    void createFields(@NonNull LinearLayout parent, @NonNull HashMap<String, Object> object);

    void removeAllViews(LinearLayout parent, HashMap<String, Object> fieldModel);

    /**
     * Takes the Gson JsonObject config together with the view it belongs to, so rules are set up
     * per view rather than per form.
     */
    void initRules(JsonObject config, View view);

    /**
     * Both back press and pause return a boolean, so callers receive a result from the factory
     * instead of a bare notification.
     */
    boolean onBackPressed();

    boolean onPause();
}
