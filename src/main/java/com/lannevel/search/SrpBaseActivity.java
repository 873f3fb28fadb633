/*
 * Base activity for search-result screens. It holds the current search in searchData and
 * searchParams, resolves the city, and sends actions from result cards to the filter, map, detail,
 * gallery, location and post-requirement screens. fillSearchParamsData turns crosslink parameters
 * into a SearchData and stores it on the intent, so the filter and map screens receive the same
 * criteria. Contact and enquiry clicks form a loop: a ContactInfoRequest posts the lead,
 * updateContactInfoOnActivity handles the reply, and onActivityResult picks up again when the
 * contact or verify-number screen returns. Typing in the locality box fetches suggestions through
 * AreaSuggestionHandler, and onSubmitButtonClicked builds a JSON body from the chosen item and the
 * spinner and sends it to SnBFilterTracker.
 */
package com.lannevel.search;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.LocationMapActivity;
import com.lannevel.MainActivity;
import com.lannevel.MapFragmentActivity2;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsConstants.FlowForListingContact;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.analytics.ScrollData;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfDBSourceConstants;
import com.lannevel.components.SearchItem;
import com.lannevel.components.nitro.ViewConstants;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.contact.LannovelVerifyNumberActivity;
import com.lannevel.helper.AccountUtils;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.helper.SearchParams;
import com.lannevel.logging.Logger;
import com.lannevel.network.HttpConnection;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.SrPNewListingSearchResponse;
import com.lannevel.parser.SrpProjectListingSearchResponse.ResultData;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.parser.nitro.CrosslinkProjectPageResponse;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.parser.nitro.ListingSearchResponse.CardType;
import com.lannevel.parser.nitro.ListingSearchResponse.Listing;
import com.lannevel.parser.nitro.ListingSearchResponse.SearchResultItemNitro;
import com.lannevel.parser.nitro.MapCacheData;
import com.lannevel.parser.nitro.ProjectListResponse.ProjectListItem;
import com.lannevel.requests.ContactInfoRequest;
import com.lannevel.requests.PropertyDetailRequest;
import com.lannevel.responses.CFCityResponse;
import com.lannevel.responses.ContactInfoResponse;
import com.lannevel.responses.PropertyDetailResponse;
import com.lannevel.search.detail.FlpActivity;
import com.lannevel.search.detail.PovpActivity;
import com.lannevel.search.detail.PovpExpressYourInterest;
import com.lannevel.search.searchform.CustomAutoCompleteTextView;
import com.lannevel.search.searchform.LocalityListAdapter;
import com.lannevel.search.searchform.PropertyTypes;
import com.lannevel.search.searchform.SearchConstants;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.utils.SnBFilterTracker;
import com.lannevel.views.post.FetchAutoSuggest;
import com.lannevel.views.post.PostRequirementActivity;
import com.lannovel.android.network.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class SrpBaseActivity extends CommonBaseActivity implements ContactInfoRequest.CallBack, PropertyDetailRequest.CallBack, TextWatcher {
    public static final String TAG = SrpBaseActivity.class.getName();
    public static final String LIST_TYPE = "listType";
    public static final String INTENT_EXTRA_MATCHING_PROPERTIES_CLICKED_FOR_PROJECT = "matchingPropertiesClickedForProject";
    public static final String INTENT_EXTRA_MATCHING_PROPERTIES_CLICKED_FROM_MAP = "matchingPropertiesClickedFromMap";
    public static final String INTENT_EXTRA_MATCHING_PROPERTIES_CLICKED_SEARCH_PARAMS = "matchingPropertiesClickedSearchParams";

    /**
     * Sent to the filter screen as "srp result count" by filterClick.
     */
    protected int totalResultCount = 0;
    protected TextView resultTV;
    protected boolean isActivityAlive;

    /**
     * notifyDataChanged casts this by its runtime type, so it must hold an SrpActivityFragment or
     * an SrpSingleListingFragment before that method runs.
     */
    protected Fragment fragment;

    protected int nearByTotalResultCount = 0;
    /**
     * Kept so onResume does not ask for a second dialog while one is showing, and so onPause can
     * dismiss it.
     */
    protected Dialog ratingsDialog = null;

    public enum ListType {
        PROJECT, PROPERTY, SIMILARPROJECT, SHORTLIST;
    }

    /**
     * Starts as SEARCH and is replaced in onCreate when the launching intent has a "flow" extra.
     * It is forwarded to detail and express-interest screens and passed to contact analytics.
     */
    protected FlowForListingContact flowForListingContact = FlowForListingContact.SEARCH;

    public final int SHORTLIST = 9;
    protected ArrayList<SearchItem> locationList;
    /**
     * Sent as the "source" property in reportSearchResultsToTracker.
     */
    protected String source = "icon";
    /**
     * Null until fillSearchParamsData runs, or until filterClick builds a default from activeId.
     * Several methods check for null first, but getDataForMatchingProperties and the
     * non-zero-result branch of postRequirementClick read it directly, so it must be set before
     * they run.
     */
    public SearchParams searchParams = null;
    /**
     * When true, click handlers report through reportSimilarGAEvent instead of the plain SRP
     * action, unless moreMatchingPropertiesViewClicked is also true.
     */
    protected boolean callForSimilar = false;
    protected List<SearchResultItemNitro> resultList = new ArrayList<>();
    /**
     * Holds Listing objects from each page, each page followed by one POST card, so it mixes types
     * and is typed as Object.
     */
    protected List<Object> matchingPropertiesList = new ArrayList<>();
    /**
     * Counts pages already loaded. A request asks for page value plus 1, and a value of 0 when a
     * reply arrives means it is the first page.
     */
    protected int matchingPropertiesPage = 0;
    /**
     * When true, analytics use the two-argument reportGAEvent with the SRP "more" action. This
     * check comes before callForSimilar in every three-way branch.
     */
    protected boolean moreMatchingPropertiesViewClicked = false;

    protected FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Set by goToNextFragment and read by getDataForMatchingProperties to build the location
     * filter for that project.
     */
    private SearchResultItemNitro projectDetailForMatchingProperties;
    /**
     * onCreate resolves both values. cityID is passed to the auto-suggestion request in
     * onTextChanged.
     */
    String cityName;
    String cityID;
    /**
     * Set by launchDialer, including when no phone was dialled.
     */
    protected boolean backFromDialer = false;
    public TextView tvSelectedBuyRent;
    /**
     * Incremented once per successful matching-properties reply, whether or not listings came
     * back.
     */
    protected int postCount = 0;
    public Spinner spBuyRent;
    protected int shortListNum = 0;
    protected ScrollData scrollData, scrollDataForMatchingProperties;
    /**
     * Remembers the last project opened through goToProjectDetail(ResultData, String).
     */
    protected ResultData detailProject = null;
    /**
     * Saved by handleProjectMessageClick so updateContactInfoOnActivity can pass the same ad id
     * when it reopens the contact screen.
     */
    protected String advId;
    protected String selectedCity;
    SearchItem selectedItem;

    protected TextView localityTextView;
    CustomAutoCompleteTextView localityNameText;

    String[] buyRent = {"Buy", "Rent"};

    /**
     * The last text onTextChanged accepted. It is used to skip repeat events and is written back
     * into the field by prepareLocalityList.
     */
    String prevText = "";
    LocalityListAdapter localityListAdapter;
    ImageView searchImage;
    /**
     * Built with builder defaults at construction. fillSearchParamsData replaces it, and so does
     * filterClick when the intent carries a stored SearchData.
     */
    protected SearchData searchData = new SearchData.Builder().build();
    /**
     * This same list object is handed to LocalityListAdapter when the adapter is created, so later
     * refills are done in place rather than by assigning a new list.
     */
    List<SearchItem> localitySuggestionItems = new ArrayList<SearchItem>();
    /**
     * Points at the suggestion list at first, then at whatever list the adapter's filter callback
     * reports.
     */
    List<SearchItem> filteredItems =new ArrayList<SearchItem>();
    /**
     * Because this is a field, it keeps keys written by earlier submits. Each call to
     * onSubmitButtonClicked overwrites only the keys it puts.
     */
    JSONObject apiRequestBody = new JSONObject();

    /**
     * Linear scan that matches on id with equals. The item's id must be non-null, and an item
     * counts as selected if any entry has the same id, whatever its name.
     */
    private boolean ExistInSelected(List<SearchItem> selectedLocationList, SearchItem item) {
        for(int i = 0 ; i< selectedLocationList.size(); i++){
            if(item.getId().equals(selectedLocationList.get(i).getId())){
                return true;
            }

        }
        return false;
    }

    /**
     * Suggestion replies arrive here on the handler. BaseHandler passes in the activity, and
     * messages are dropped once that activity is finishing, so a late reply does not touch a
     * closing screen.
     */
    public class AreaSuggestionHandler extends BaseHandler {

        public AreaSuggestionHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            if (!activity.isFinishing()) {
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_for_filter);
                handleAreaSuggestions(msg);
            }
        }
    }

    /**
     * City resolution happens before super.onCreate. Example: if the saved city name is "pune" and
     * the list has a city named "Pune", the case-insensitive match copies that city's id into
     * cityID and settings.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extra must be a FlowForListingContact, or the cast fails.
        if (getIntent().hasExtra("flow")) {
            flowForListingContact = (FlowForListingContact) getIntent().getSerializableExtra("flow");
        }
        // searchData here is still the instance built by the field initializer, so the saved city
        // setting is used unless the builder default supplies a city.
        String selectedCityName = searchData.mSelectedCity;
        if (selectedCityName != null) {
            cityName = selectedCityName;
        } else {
            cityName = CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_name);
        }
        // The branch needs a non-empty city name and a non-empty city list. Otherwise both name
        // and id are replaced by the hard-coded default pair.
        CFCityResponse cityNameIdList = CfUtility.getCFCityNameIdList();
        if (!TextUtils.isEmpty(cityName) && cityNameIdList != null
                && cityNameIdList.getCitySuggestApplicationResponse().getData().getCities() != null
                && cityNameIdList.getCitySuggestApplicationResponse().getData().getCities().size() > 0) {
            for (CFCityResponse.CitySuggestApplicationResponse.Cities city : cityNameIdList.getCitySuggestApplicationResponse().getData().getCities()) {
                // The first case-insensitive name match wins. If no city matches, cityID keeps its
                // earlier value, which is null on first creation.
                if (city.getCityName().equalsIgnoreCase(cityName)) {
                    cityID = city.getCityId();
                    break;
                }
            }
            // Written even when no city matched, so the stored id can be null.
            CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_city_id, cityID);
        } else {
            // fall back to the default city when no city list is available
            cityName = "Bangalore";
            cityID = "70";
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Every SRP event is sent under the "cf_android" category, with the action taken from
     * AnalyticsConstants.getSRPAction.
     */
    @Override
    public void reportGAEvent(String action) {
        new AnalyticsHelper(this);
        String actionForAnalytics = AnalyticsConstants.getSRPAction();
        AnalyticsHelper.reportUserActionToAnalytics(this, "cf_android", actionForAnalytics, action);
    }

    /**
     * Lets the caller choose the sub-category. Click handlers use it with getSRPMoreAction when
     * the more-matching-properties view is active.
     */
    public void reportGAEvent(String subCat, String event) {
        new AnalyticsHelper(this);
        AnalyticsHelper.reportUserActionToAnalytics(this, "cf_android", subCat, event);
    }

    /**
     * Same as reportGAEvent but with the similar-SRP action, used when callForSimilar is set.
     */
    public void reportSimilarGAEvent(String action) {
        new AnalyticsHelper(this);
        String actionForAnalytics = AnalyticsConstants.getSimilarSRPAction();
        AnalyticsHelper.reportUserActionToAnalytics(this, "cf_android", actionForAnalytics, action);
    }

    public void reportSrpToggle(int isProject, int isRent, String action) {
        // Project takes priority over rent. For example, isProject 0 and isRent 1 gives "rent",
        // and isProject 1 gives "project" whatever isRent is.
        String intent = isProject == 1 ? "project" : isRent == 1 ? "rent" : "buy";
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("intent", intent);
        properties.put("action", action);
        AnalyticsUtils.reportToAnalytics(AnalyticsConstants.GLOBAL_SRP_VIEW_TOGGLE_EVENT, properties, 0, 0);
    }

    public void gotoPostRequirement() {
        android.widget.Toast.makeText(this, "clicked", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the detail deep-link extra and returns the part after the site host only if it matches
     * the crosslink_path string resource as a regex. It returns null when the extra is missing or
     * does not match.
     */
    public String getCrosslinkPath() {
        String path = getIntent().getStringExtra("deep_linking_url_for_detail");
        if (path != null) {
            // Everything up to and including "lannevel.com/" is removed. For example, a path
            // ending in "lannevel.com/abc/def" splits into an empty first part and "abc/def", and
            // the last part is kept.
            if (path.contains("lannevel.com/")) {
                String parts[] = path.split(".*lannevel.com/");
                path = parts[parts.length - 1];
            }
            // matches needs the whole remaining path to fit the pattern, not just a prefix.
            if (path.matches(getString(R.string.crosslink_path))) {
                return path;
            }
        }
        return null;
    }

    /**
     * Rebuilds searchData and searchParams from crosslink search parameters and returns true. It
     * returns false and changes nothing when params is null or the SEO redirect is "404".
     */
    public boolean fillSearchParamsData(CrosslinkProjectPageResponse.SearchParams params) {
        if (params != null
                && (params.getSeoParam() == null || !"404".equalsIgnoreCase(params.getSeoParam().getRedirectUrl()))) {
            // A new SearchData is built, so criteria from any earlier search are dropped, not
            // merged.
            searchData = new SearchData.Builder().build();
            // Only a search entity of "project", compared case-insensitively, selects project
            // mode. A missing entity means property mode.
            if (params.getSearchEntity() != null && "project".equalsIgnoreCase(params.getSearchEntity())) {
                searchData.isProperty = false;
            } else {
                searchData.isProperty = true;
            }
            searchData.mSelectedCity = params.getCity();
            selectedCity = params.getCity();
            // Only "sale" counts as buy. Any other intent, including null, leaves the search in
            // rent mode.
            searchData.isBuy = "sale".equalsIgnoreCase(params.getSearchIntent());
            // Budgets are parsed with Double.parseDouble, which throws NumberFormatException on
            // non-numeric text. That exception is not caught here.
            if (params.getMaxInr() != null && !params.getMaxInr().isEmpty()) {
                searchData.budgetUpperLimit = Double.parseDouble(params.getMaxInr());
            }
            if (params.getMinInr() != null && !params.getMinInr().isEmpty()) {
                searchData.budgetLowerLimit = Double.parseDouble(params.getMinInr());
            }
            if (params.getHouseType() != null && !params.getHouseType().isEmpty()) {
                for (String houseType : params.getHouseType()) {
                    // The enum used depends on the mode: project, then buy, then rent. Its ordinal
                    // is the index into bSelectedPropertyType.
                    int ordinal;
                    if (!searchData.isProperty) {
                        ordinal = SearchConstants.PropertyTypeForProject.getEnumByString(houseType).ordinal();
                    } else if (searchData.isBuy) {
                        ordinal = SearchConstants.PropertyTypeForBuy.getEnumByString(houseType).ordinal();
                    } else {
                        ordinal = SearchConstants.PropertyTypeForRent.getEnumByString(houseType).ordinal();
                    }
                    // Ordinal 0 is never marked, so the first constant of each property-type enum
                    // cannot be selected from params.
                    if (ordinal > 0) {
                        searchData.bSelectedPropertyType[ordinal] = true;
                    }
                }
            }
            if (params.getBedRooms() != null && !params.getBedRooms().isEmpty()) {
                for (String bedRoom : params.getBedRooms()) {
                    if (bedRoom != null && bedRoom.length() > 0) {
                        // Uses the first character as a digit. "2" gives 2, which goes to slot 1.
                        // "0" and "1" both go to slot 0. "4" goes to slot 3, and "4+", "4plus" or
                        // "7" all go to slot 4.
                        int bhk = bedRoom.charAt(0) - '0';
                        // Forced to 5 so these strings land in the top slot, not in slot 3 with a
                        // plain "4".
                        if ("4+".equalsIgnoreCase(bedRoom) || "4plus".equalsIgnoreCase(bedRoom)) {
                            bhk = 5;
                        }
                        Logger.d("bhk", String.valueOf(bhk));
                        if (bhk == 0) {
                            searchData.bSelectedBhkType[bhk] = true;
                        } else if (bhk < 5) {
                            searchData.bSelectedBhkType[bhk - 1] = true;
                        } else {
                            searchData.bSelectedBhkType[4] = true;
                        }
                    }
                }
            }
            // Each location id becomes a SearchItem. Its display name is looked up in the property
            // filter names by case-insensitive id, and the last matching entry wins.
            if (params.getPropertyLocationFilter() != null && !params.getPropertyLocationFilter().isEmpty()) {
                for (String propId : params.getPropertyLocationFilter()) {
                    if (propId == null) {
                        continue;
                    }
                    String name = "";
                    if (params.getPropertyFilterNames() != null) {
                        for (CrosslinkProjectPageResponse.PropName propName : params.getPropertyFilterNames()) {
                            // Entries with a null name are skipped, so a location with no usable
                            // name keeps an empty display name.
                            if (propId.equalsIgnoreCase(propName.getPropId()) && propName.getName() != null) {
                                name = propName.getName();
                            }
                        }
                    }
                    searchData.selectedLocationList.add(new SearchItem(propId, name, ""));
                }
            }
            if (params.getPostedBy() != null && !params.getPostedBy().isEmpty()) {
                for (String postedBy : params.getPostedBy()) {
                    SearchConstants.PostedBy postedByType = SearchConstants.PostedBy.getEnumByString(postedBy);
                    if (postedByType != null) {
                        searchData.bSelectedPostedByType[postedByType.ordinal()] = true;
                    }
                }
            }
            // Each recognised amenity is appended with a leading comma, so two matches give
            // ",A,B", with a comma at the start.
            if (params.getAmenities() != null && !params.getAmenities().isEmpty()) {
                searchData.amenitiesName = "";
                for (String amenity : params.getAmenities()) {
                    SearchConstants.Amenities amenityType = SearchConstants.Amenities.getEnumByString(amenity);
                    if (amenityType != null) {
                        searchData.amenities[amenityType.getIndex()] = true;
                        searchData.amenitiesName = searchData.amenitiesName + "," + amenityType.getDisplayName();
                    }
                }
            }
            if (params.getCompletion() != null && !params.getCompletion().isEmpty()) {
                for (String completion : params.getCompletion()) {
                    SearchFormFragment.ProjectStatus status = SearchFormFragment.ProjectStatus.getEnumByString(completion);
                    if (status != null) {
                        searchData.bSelectedPropertyStatus[status.ordinal()] = true;
                    }
                }
            }
            // Bounds are copied only when exactly four values are present. Any other size leaves
            // the builder's defaults in place.
            if (params.getMapBounds() != null && params.getMapBounds().size() == 4) {
                searchData.mapBounds[0] = params.getMapBounds().get(0);
                searchData.mapBounds[1] = params.getMapBounds().get(1);
                searchData.mapBounds[2] = params.getMapBounds().get(2);
                searchData.mapBounds[3] = params.getMapBounds().get(3);
            }
            // Parking is turned on if any entry equals the parking string resource, ignoring case.
            if (params.getParking() != null && !params.getParking().isEmpty()) {
                for (String parking : params.getParking()) {
                    if (getString(R.string.parking).equalsIgnoreCase(parking)) {
                        searchData.parking = true;
                        break;
                    }
                }
            }
            if (params.getFurnishState() != null && !params.getFurnishState().isEmpty()) {
                for (String furnishState : params.getFurnishState()) {
                    SearchFormFragment.FurnishingState state = SearchFormFragment.FurnishingState.getEnumByString(furnishState);
                    if (state != null) {
                        searchData.furnishingState[state.ordinal()] = true;
                    }
                }
            }
            // Storing the object on the intent lets filterClick and mapSearchClick read these
            // criteria back later.
            getIntent().putExtra("search data object", searchData);
            searchParams = new SearchParams(searchData);
            return true;
        }
        return false;
    }

    /**
     * Handles the auto-suggestion reply. Start events are only logged, and errors trigger the
     * network check.
     */
    private void handleAreaSuggestions(Message msg) {

        switch (msg.what) {
            case HttpConnection.DID_START:
                Logger.d("CfComponents", "DID_START areaSuggestionHandler Handler ");
                break;
            case HttpConnection.DID_SUCCEED:
                Logger.d("CfComponents", "DID_SUCCEED areaSuggestionHandler Handler of msg=" + msg.obj);
                // The reply is parsed with the ALL suggestion type, and the items go to
                // prepareLocalityList, which fills the dropdown.
                List<SearchItem> retList = CfJsonParser.getLocationAutoSuggestList((Response) msg.obj, FetchAutoSuggest.ALL);
                prepareLocalityList(retList);
                break;
            case HttpConnection.DID_ERROR:
                CfUtility.checkSaneNetwork(this);
                break;
            default:
                break;
        }

    }

    /**
     * Any fragment that is not an SrpActivityFragment is cast to SrpSingleListingFragment. A null
     * or other fragment throws at this cast or at the call.
     */
    public void notifyDataChanged() {
        if (fragment instanceof SrpActivityFragment) {
            ((SrpActivityFragment) fragment).dataSetChanged();
        } else {
            ((SrpSingleListingFragment) fragment).dataSetChanged();
        }

    }

    /**
     * Map button, locality box and list-view label are handled here. Every other id goes to the
     * superclass handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Acts only when the view's BUTTON_TYPE tag is the MapViewButton constant. Its OBJECT
            // tag must be a Boolean, which is passed as the same-surface flag.
            case R.id.searchOnActionBar:
                if (v.getTag(R.id.BUTTON_TYPE) == ViewConstants.MapViewButton)
                    mapSearchClick((Boolean) v.getTag(R.id.OBJECT));
                break;

            case R.id.localityeditTextLinearLayout:
                filterClick();
                break;

            case R.id.listViewTV:
                filterClick();
                break;
            default:
                super.onClick(v);
        }
    }

    /**
     * Opens SearchFilterActivity for a result. The result code FILTER_INTENT is not matched in
     * this class's onActivityResult, so the superclass handles the reply.
     */
    public void filterClick() {
        Intent intent = new Intent(this, SearchFilterActivity.class);

        intent.putExtra("srp filter", true);
        intent.putExtra("srp result count", totalResultCount);

        // A SearchData stored on the intent replaces the field, so criteria saved by
        // fillSearchParamsData win over the default instance.
        SearchData passedSearchData = getIntent().getParcelableExtra("search data object");
        if (passedSearchData != null) {
            searchData = passedSearchData;
        }
        intent.putExtra("search data object", passedSearchData);
        // Without a search, a default SearchParams is built: true when activeId is 5, false
        // otherwise.
        if (searchParams == null) {
            if (activeId == 5)
                searchParams = new SearchParams(true);
            else
                searchParams = new SearchParams(false);
        }
        intent.putExtra("is property", searchParams.isProperty);
        intent.putExtra("is buy", searchParams.isBuy);
        intent.putExtra("is map", getIntent().getBooleanExtra("is map", false));
        // The deep-link city is forwarded only when the intent came from a deep link and its city
        // is non-empty and differs, ignoring case, from the saved city setting.
        if(getIntent().hasExtra("deep linking"))
        {
            if(searchParams.cityName!=null && !searchParams.cityName.equalsIgnoreCase("") && !searchParams.cityName.equalsIgnoreCase(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name)))
            {
                intent.putExtra("deep linking", true);
                intent.putExtra("deeplink city", searchParams.cityName);
            }
        }

        if (callForSimilar) {
            reportSimilarGAEvent("cf_srp_filter_open");
        } else {
            reportGAEvent("cf_srp_filter_open");
        }
        // Reports the filter-open event, choosing the similar action when callForSimilar is set,
        // and then starts the screen.
        startActivityForResult(intent, CfConstants.FILTER_INTENT);
    }

    /**
     * Opens the map screen. The search criteria go along only if this activity's intent already
     * carries a non-null stored SearchData.
     */
    public void mapSearchClick(boolean isActivitySwitchToSameSurface) {
        Logger.i("Test", "list or map clicked");
        Intent intent = new Intent(this, MapFragmentActivity2.class);
        // When both exist, the field is preferred to the copy on the intent, because the field may
        // have been replaced in filterClick.
        if (getIntent().hasExtra("search data object") && getIntent().getParcelableExtra("search data object") != null) {
            if (searchData != null) {
                intent.putExtra("search data object", searchData);
            } else {
                intent.putExtra("search data object", (SearchData) getIntent().getParcelableExtra("search data object"));
            }
        }

        // With CLEAR_TOP, an existing map activity in the task is brought forward and the
        // activities above it are closed, rather than a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("isFromProject",isActivitySwitchToSameSurface);
        startActivity(intent);
    }

    // for project more properties view click.
    public void goToNextFragment(SearchResultItemNitro projectData) {
        // The project must be stored before the fetch, because getDataForMatchingProperties builds
        // its location filter from this field.
        this.projectDetailForMatchingProperties = projectData;
        getDataForMatchingProperties();
        reportGAEvent("cf_srp_view_more_matching_prop");
    }

    public SearchResultItemNitro getProjectDetailForMatchingProperties() {
        return projectDetailForMatchingProperties;
    }

    public List<SearchResultItemNitro> getListingResponseList() {
        return resultList;
    }

    public List<Object> getMatchingPropertiesList() {
        return matchingPropertiesList;
    }

    /**
     * Does nothing here. The matching-properties handler calls it when the first page arrives, so
     * a subclass can show the list then, while later pages only call notifyDataChanged.
     */
    public void loadMatchingPropertiesFragment() {
    }

    /**
     * Requests one page of 20 listings limited to the chosen project, using a SearchParams built
     * from the current one. The reply goes to matchingPropertiesHandler.
     */
    public void getDataForMatchingProperties() {
        SearchParams searchParams = new SearchParams(this.searchParams);
        ArrayList<SearchItem> locationList = new ArrayList<>();

        // The only location entry is "apartment_" plus the project id, so the listing search is
        // limited to that project. The third field is left null.
        locationList.add(new SearchItem(
                "apartment_" + projectDetailForMatchingProperties.getProjectId()
                , projectDetailForMatchingProperties.getProjectData().getProjectName(), null));
        searchParams.updateLocationList(locationList, false, false);
        // Page numbers in the request start at 1. With two pages already loaded,
        // matchingPropertiesPage is 2 and page 3 is requested.
        String listingRequestUri = searchParams.prepareListUrI(20, matchingPropertiesPage + 1);
        CFNetworkInterface.getNitroPropertyList(listingRequestUri, new matchingPropertiesHandler(), this);
        showDownloadProgressing(false, this);
        // Marks the project as seen once the fetch has been started.
        CfUtility.saveSeenListing(projectDetailForMatchingProperties.getProjectId(), false);

    }

    /**
     * Handles replies to getDataForMatchingProperties. Progress is stopped on both success and
     * error.
     */
    public class matchingPropertiesHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // If checkSaneNetwork fails, a generic error toast is shown. If it passes but
                // there is no internet, the network dialog is shown instead.
                case HttpConnection.DID_ERROR:
                    stopDownloadProgressing();
                    if (!CfUtility.checkSaneNetwork(SrpBaseActivity.this)) {
                        showToast(LanneVel.getContext(),
                                SrpBaseActivity.this.getResources().getString(R.string.error_message));
                    } else if (!CfUtility.isInternetAvailable()) {
                        CfUtility.showNetworkDialog(SrpBaseActivity.this);
                    }
                    break;
                // Listings are added only when the reply has groups and its first result is
                // non-empty. A POST card is added after each page.
                case HttpConnection.DID_SUCCEED:
                    Logger.d("CfSearch", "DID_SUCCEED matchingPropertiesHandler of msg:" + (String) msg.obj);
                    ListingSearchResponse SRPNewListingSearchResponse = com.lannevel.parser.nitro.CfJsonParser.parseListingSearchResponse((String) msg.obj);
                    final SearchResultItemNitro searchResultItemNitro = new SearchResultItemNitro();
                    searchResultItemNitro.setCardType(CardType.POST);
                    postCount++;
                    // Example: a first page of 20 listings leaves 21 items and calls
                    // loadMatchingPropertiesFragment. A second page of 20 brings the list to 42
                    // and calls notifyDataChanged.
                    if(SRPNewListingSearchResponse.getGroupsCount()!=0 && SRPNewListingSearchResponse.getResults().get(0).getResultCount()!=0) {
                        matchingPropertiesList.addAll(SRPNewListingSearchResponse.getResults().get(0).getListings());
                        matchingPropertiesList.add(searchResultItemNitro);
                        if (matchingPropertiesPage == 0) {
                            loadMatchingPropertiesFragment();
                        } else {
                            notifyDataChanged();
                        }
                    }
                    // The page counter goes up even when the reply had no results, so the next
                    // request moves on to the following page number.
                    matchingPropertiesPage++;
                    stopDownloadProgressing();
                    HttpConnection.clearImageHTTPRequest();
                    break;
            }
        }
    }

    public void On3dclick(Object item) {
        // The 3D-view count goes up before the item type is checked, so even an unrecognised item
        // adds to it and is still reported.
        RatingUtils.incrementThreeDView(this);
        Intent intent;
        if (item instanceof Listing) {
            intent = new Intent(this, ShowGalleryActivity2.class);
            intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.LIVE_IN_TOUR);
            intent.putExtra("project", false);
            intent.putExtra("property_id", ((Listing) item).getListingId());
        } else if (item instanceof ProjectListItem) {
            intent = new Intent(LanneVel.getContext(), ShowGalleryActivity2.class);
            intent.putExtra("tab_to_open", ShowGalleryActivity2.GalleryTabs.LIVE_IN_TOUR);
            intent.putExtra("project", true);
            intent.putExtra("project_id", ((ProjectListItem) item).getPropertyId());
        } else {
            // Any other item type opens nothing, but the analytics event below is still sent.
            intent = null;
        }
        if (moreMatchingPropertiesViewClicked) {
            reportGAEvent(AnalyticsConstants.getSRPMoreAction(), "cf_lvt_view");
        } else if (callForSimilar) {
            reportSimilarGAEvent("cf_lvt_view");
        } else {
            reportGAEvent("cf_lvt_view");
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Opens the project detail screen for a result. Its result code is handled by the superclass
     * through onActivityResult.
     */
    public void goToProjectDetail(ResultData project, String adId) {
        Intent intent = new Intent(this, PovpActivity.class);
        intent.putExtra("project_listing", project.getCfId());
        // Concatenating with an empty string turns a null ad id into the text "null".
        intent.putExtra("ad_id", ""+adId);
        intent.putExtra("builder_name", project.getBuilderName());
        intent.putExtra("project_name", project.getName());
        intent.putExtra("flow", flowForListingContact);
        this.detailProject = project;
        // The activity is started before analytics and the transition. overridePendingTransition
        // has to follow startActivity to apply to it.
        startActivityForResult(intent, CfConstants.CF_PROJECT_DETAIL);
        if (moreMatchingPropertiesViewClicked) {
            reportGAEvent(AnalyticsConstants.getSRPMoreAction(), "cf_srp_view_listing");
        } else if (callForSimilar) {
            reportSimilarGAEvent("cf_srp_view_listing");
        } else {
            reportGAEvent("cf_listing_view");
        }
        overridePendingTransition(R.anim.zoom_in, R.anim.no_anim);
    }

    /**
     * The same as the project version, but keyed by the listing id and opening FlpActivity.
     */
    public void goToPropertyDetail(ResultData property) {
        Intent intent = new Intent(this, FlpActivity.class);
        intent.putExtra(CfConstants.property_listing_id, property.getCfId());

        intent.putExtra("flow", flowForListingContact);
        startActivityForResult(intent, CfConstants.CF_PROPERTY_DETAIL);
        if (moreMatchingPropertiesViewClicked) {
            reportGAEvent(AnalyticsConstants.getSRPMoreAction(), "cf_srp_view_listing");
        } else if (callForSimilar) {
            reportSimilarGAEvent("cf_srp_view_listing");
        } else {
            reportGAEvent("cf_listing_view");
        }
        overridePendingTransition(R.anim.zoom_in, R.anim.no_anim);
    }

    /**
     * Finishes this screen and starts the home screen with CLEAR_TASK, so the back stack is
     * emptied.
     */
    public void gotoHomePage() {
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK only works together with NEW_TASK, which is why both flags are set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Handles the call button on a listing. A known phone number goes straight to the dialer.
     * Otherwise the user is sent to the contact screen if their number is unverified, or a lead
     * request is posted.
     */
    public void handleCallClick(Listing listingListItem, String callSource) {
        // The intent is "buy" only when searchParams exists and is in buy mode, so a missing
        // search is reported as "rent".
        String bhkType = searchParams != null && searchParams.isBuy ? "buy" : "rent";
        // Contact analytics are sent here only when the number is not yet known. When it is known,
        // launchDialer does the reporting itself.
        if (listingListItem.getContactPhone() == null) {
            AnalyticsUtils.reportPropertyContact(listingListItem.getCity(), "call", bhkType, listingListItem.getListingArea(), flowForListingContact, false, AnalyticsUtils.getListingOwnerType(listingListItem.getPostedByType(), false));
        }
        if (moreMatchingPropertiesViewClicked) {
            reportGAEvent(AnalyticsConstants.getSRPMoreAction(), "cf_listing_call");
        } else if (callForSimilar) {
            reportSimilarGAEvent("cf_listing_call");
        } else {
            reportGAEvent("cf_listing_call");
        }
        // A phone number saved on the listing by an earlier launchDialer lets a second click skip
        // the lead request.
        if (listingListItem.getContactPhone() != null) {
            launchDialer(listingListItem, listingListItem.getContactPhone(), false);
        } else if (!LanneVel.userDetailsGlobal.isLeadMobileVerified()) {
            startContactInfoActivity(listingListItem, false);
        } else {
            // The reply arrives in updateContactInfoOnActivity with LISTING_CALL as its reason.
            // That method dials the number or fetches it.
            ContactInfoRequest contactInfoRequest = new ContactInfoRequest(this, listingListItem, ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL, Boolean.FALSE);
            contactInfoRequest.execute(buildContactInfoLisitingParams(listingListItem));
            showDownloadProgressing("", this);
        }
    }

    /**
     * Handles the project enquiry button. A verified lead mobile number posts the enquiry at once.
     * Otherwise the contact screen opens first.
     */
    public void handleProjectMessageClick(ResultData projectListItem, String advId) {
        // Saved so that, if the reply shows the number is unverified, updateContactInfoOnActivity
        // can reopen the contact screen with the same ad id.
        this.advId = advId;
        AnalyticsUtils.reportPropertyContact(projectListItem.getCfCityName(), "express interest", "project", projectListItem.getArea(), flowForListingContact, false, "builder");
        // A null reason on this request is what updateContactInfoOnActivity treats as a project
        // enquiry. The lead mobile number must not be null, or equals throws.
        if (!LanneVel.userDetailsGlobal.getLeadUserMobile().equals("")
                && LanneVel.userDetailsGlobal.isLeadMobileVerified()) {
            ContactInfoRequest contactInfoRequest = new ContactInfoRequest(this, projectListItem, null, Boolean.FALSE);
            contactInfoRequest.execute(buildContactInfoProjectParams(projectListItem, advId));
            showDownloadProgressing("", this);
        } else {
            startContactInfoActivity(projectListItem, false, null, projectListItem.getCfId(), null);
        }
        if (callForSimilar) {
            reportSimilarGAEvent("cf_project_enquire");
        } else {
            reportGAEvent("cf_project_enquire");
        }
    }

    /**
     * With zero results, only a key is sent and this screen closes. Otherwise the current search
     * criteria are copied across so the requirement form starts filled in.
     */
    public void postRequirementClick(boolean isZeroResults) {
        Intent intent = new Intent(LanneVel.getContext(), PostRequirementActivity.class);
        // In the zero-results path searchParams is not read, so it may be null. The other path
        // needs it set.
        if (isZeroResults) {
            intent.putExtra("PostRequirementKey", "ZeroListingSearchResults");
        } else {
            intent.putExtra("isPropertyKey", searchParams.isProperty);
            intent.putExtra("isBuyKey", searchParams.isBuy);
            intent.putExtra("city_key", searchParams.cityName);
            intent.putExtra("city_id_key", searchParams.cityId);
            intent.putExtra("location_list", searchParams.getLocationList());
            intent.putExtra("property_type_key", searchParams.propertyType);
            intent.putExtra("rooms_type_key", searchParams.bhkType);
            intent.putExtra("property_status_key", searchParams.propertyStatusType);
            intent.putExtra("builder_id_key", searchParams.builderId);
            intent.putExtra("builder_name_key", searchParams.builderName);
            intent.putExtra("budget_upper_limit_key", searchParams.price_upper_limit);
            intent.putExtra("budget_lower_limit_key", searchParams.price_lower_limit);
            // The map activity takes precedence over the mode checks. Rent searches get no
            // PostRequirementKey.
            if (this instanceof MapFragmentActivity2) {
                intent.putExtra("PostRequirementKey", "MapSearchResults");
            } else if (searchParams.isBuy && !searchParams.isProperty) {
                intent.putExtra("PostRequirementKey", "ProjectSearchResults");
            } else if (searchParams.isBuy && searchParams.isProperty) {
                intent.putExtra("PostRequirementKey", "PropertySearchResults");
            }
        }
        if (callForSimilar) {
            reportSimilarGAEvent("cf_post_requirement");
        } else {
            reportGAEvent("cf_post_requirement");
        }
        startActivity(intent);
        // Finishing happens after startActivity, so the requirement screen replaces the empty
        // result screen in the back stack.
        if (isZeroResults) {
            finish();
        }
    }

    /**
     * Continues the contact flow after the contact screen or the verify-number screen returns.
     * Each branch reads the reason and the item back from the extras that screen returned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 15 returns from ContactInfoActivity and request 16 from
        // LannovelVerifyNumberActivity. All other request codes, including 12, 8590 and 8591, go to
        // the superclass.
        AccountUtils.checkAccountCreated();
        // The contact screen reports either a verified number or that a code was sent. Other
        // result codes from it are ignored.
        if (requestCode == ContactInfoActivity.VERIFICATION_REQUEST_USER) {
            if (resultCode == ContactInfoActivity.VERIFICATION_RESPONSE_SUCCESS) {
                // When the user cancels, data can be null and reading the extra would throw. The
                // branches here only run on the two known result codes.
                ContactInfoActivity.ContactInfoActivityReason reason = (ContactInfoActivity.ContactInfoActivityReason) data.getSerializableExtra("contact_intent");
                if (reason == ContactInfoActivity.ContactInfoActivityReason.PROJECT_ENQUIRE_NOW) {
                    boolean leadGeneratedPreviously = data.getBooleanExtra("leadGeneratedPreviously", false);
                    String requestId = data.getStringExtra("requestId");
                    ResultData projectListItem = data.getParcelableExtra("projectListItemExtra");
                    String adId = data.getStringExtra("ad_id");
                    String sv = data.getStringExtra("sv");
                    // A lead that already exists with a request id goes straight to the
                    // express-interest screen. Otherwise the enquiry is posted, and its reply is
                    // handled in updateContactInfoOnActivity.
                    if (leadGeneratedPreviously && requestId != null) {
                        startExpressInterestActivity(projectListItem, data, requestId);
                    } else {
                        JSONObject expressInterestParams = buildContactInfoProjectParams(projectListItem, adId);
                        ContactInfoRequest contactInfoRequest = new ContactInfoRequest(this, projectListItem, null,Boolean.FALSE);
                        contactInfoRequest.execute(expressInterestParams);
                        showDownloadProgressing("", this);
                    }
                } else if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL) {
                    // A listing call with a verified number posts the lead again, so the reply can
                    // supply the phone number. A missing listing extra is ignored.
                    Listing listingListItem = data.getParcelableExtra("listingListItemExtra");
                    if (listingListItem != null) {
                        ContactInfoRequest contactInfoRequest = new ContactInfoRequest(this, listingListItem, reason,Boolean.FALSE);
                        contactInfoRequest.execute(buildContactInfoLisitingParams(listingListItem));
                        showDownloadProgressing("", this);
                    }
                }
            } else if (resultCode == ContactInfoActivity.VERIFICATION_RESPONSE_OTP_SENT)
            {
                // Code sent: the lead is posted only if none was made before. Then the
                // verify-number screen opens with the contact screen's extras copied, and its
                // result returns to the next branch below.
                boolean leadGeneratedPreviously = data.getBooleanExtra("leadGeneratedPreviously", false);
                ContactInfoActivity.ContactInfoActivityReason reason = (ContactInfoActivity.ContactInfoActivityReason) data.getSerializableExtra("contact_intent");
                if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL) {
                    // Unlike the success branch, this path reads the listing without a null check
                    // before building the request.
                    if (!leadGeneratedPreviously) {
                        Listing listingListItem = data.getParcelableExtra("listingListItemExtra");
                        ContactInfoRequest contactInfoRequest = new ContactInfoRequest(this, listingListItem, reason,Boolean.FALSE);
                        contactInfoRequest.execute(buildContactInfoLisitingParams(listingListItem));
                    }
                    // The verify-number screen opens whether or not a lead was posted, because the
                    // code still has to be confirmed.
                    Intent intent = new Intent(LanneVel.getContext(), LannovelVerifyNumberActivity.class);
                    LannovelVerifyNumberActivity.loadExtrasFromContactInfoIntent(data, intent);
                    startActivityForResult(intent, LannovelVerifyNumberActivity.VERIFICATION_REQUEST_USER);

                }
                else if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL_NEW) {
                    ContactInfoRequest contactInfoRequest = null;
                    if (!leadGeneratedPreviously) {
                        // LISTING_CALL_NEW carries the newer listing type, so it uses its own
                        // params builder, which always sets the intent to sale.
                        SrPNewListingSearchResponse.ListingData listingListItem = data.getParcelableExtra("listingListItemExtra");
                        contactInfoRequest = new ContactInfoRequest(this, listingListItem, reason,Boolean.FALSE);
                        contactInfoRequest.execute(buildContactInfoForNewLisitingParams(listingListItem));
                    }
                    Intent intent = new Intent(LanneVel.getContext(), LannovelVerifyNumberActivity.class);
                    LannovelVerifyNumberActivity.loadExtrasFromContactInfoIntent(data, intent);
                    startActivityForResult(intent, LannovelVerifyNumberActivity.VERIFICATION_REQUEST_USER);

                }
                else if (reason == ContactInfoActivity.ContactInfoActivityReason.PROJECT_ENQUIRE_NOW) {

                    ResultData projectListItem = data.getParcelableExtra("projectListItemExtra");
                    String adId = data.getStringExtra("ad_id");
                    String sv = data.getStringExtra("sv");
                    ContactInfoRequest contactInfoRequest = null;

                    // Progress is shown only when a request is actually posted. The verify-number
                    // screen opens in both cases.
                    if (!leadGeneratedPreviously) {
                        contactInfoRequest = new ContactInfoRequest(this, projectListItem, null,Boolean.TRUE);
                        contactInfoRequest.execute(buildContactInfoProjectParams(projectListItem, adId));
                        showDownloadProgressing("", this);
                        Intent intent = new Intent(LanneVel.getContext(), LannovelVerifyNumberActivity.class);
                        LannovelVerifyNumberActivity.loadExtrasFromContactInfoIntent(data, intent);
                        startActivityForResult(intent, LannovelVerifyNumberActivity.VERIFICATION_REQUEST_USER);
                    } else {
                        Intent intent = new Intent(LanneVel.getContext(), LannovelVerifyNumberActivity.class);
                        LannovelVerifyNumberActivity.loadExtrasFromContactInfoIntent(data, intent);
                        startActivityForResult(intent, LannovelVerifyNumberActivity.VERIFICATION_REQUEST_USER);
                    }

                }
            }
        }
        else if (requestCode == LannovelVerifyNumberActivity.VERIFICATION_REQUEST_USER) {
            // Verified through the verify-number screen: the same three reasons are handled. Each
            // item extra is checked for null before it is used.
            if (resultCode == LannovelVerifyNumberActivity.VERIFICATION_RESPONSE_SUCCESS) {
                ContactInfoActivity.ContactInfoActivityReason reason = (ContactInfoActivity.ContactInfoActivityReason) data.getSerializableExtra("contact_intent");
                if (reason == ContactInfoActivity.ContactInfoActivityReason.PROJECT_ENQUIRE_NOW) {
                    ResultData projectListItem = data.getParcelableExtra("projectListItemExtra");
                    if(projectListItem != null){
                        String requestId = data.getStringExtra("requestId");
                        String adId = data.getStringExtra("ad_id");
                        String sv = data.getStringExtra("sv");
                        // With a request id, the enquiry already exists, so the express-interest
                        // screen opens directly instead of posting again.
                        if (requestId != null) {
                            startExpressInterestActivity(projectListItem, data, requestId);
                        } else {
                            JSONObject expressInterestParams = buildContactInfoProjectParams(projectListItem, adId);
                            ContactInfoRequest contactInfoRequest = new ContactInfoRequest(this, projectListItem, null,Boolean.FALSE);
                            contactInfoRequest.execute(expressInterestParams);
                            showDownloadProgressing("", this);
                        }
                    }
                }
                else if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL) {
                    Listing listingListItem = data.getParcelableExtra("listingListItemExtra");
                     if(listingListItem != null)
                     {
                         ContactInfoRequest contactInfoRequest = new ContactInfoRequest(this, listingListItem, reason,Boolean.FALSE);
                         contactInfoRequest.execute(buildContactInfoLisitingParams(listingListItem));
                         showDownloadProgressing("", this);
                     }
                }
                else if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL_NEW) {
                    SrPNewListingSearchResponse.ListingData listingListItem = data.getParcelableExtra("listingListItemExtra");
                     if (listingListItem != null) {
                         ContactInfoRequest contactInfoRequest = new ContactInfoRequest(this, listingListItem, reason,Boolean.FALSE);
                         contactInfoRequest.execute(buildContactInfoForNewLisitingParams(listingListItem));
                         showDownloadProgressing("", this);
                     }
                }

            }
            else if (resultCode == LannovelVerifyNumberActivity.VERIFICATION_RESPONSE_FAILURE) {
                // A failed verification is only logged. Any other result code from this screen
                // does nothing.
                Logger.d(TAG, "on ActivityResult MobileVerificationFailed from VerifyNumberActivity");
            }
        }
        else {
            // Every other request code, including the filter and detail screens started here, goes
            // to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Counts a contact for the ratings prompt, then offers a dial intent through a chooser. The
     * number is dialled, not called, so the user still has to confirm.
     */
    private void launchDialer(Listing listingListItem, String phone, boolean fromAnalytics) {
        RatingUtils.incrementContactCount(this);

        if (phone != null) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // Saving the number on the listing lets a later handleCallClick go straight to the
            // dialer.
            listingListItem.setContactPhone(phone);
            // The number is normalised by checkIfIndianNumber and then trimmed before being used
            // as a tel: URI.
            callIntent.setData(Uri.parse("tel:" + CfUtility.checkIfIndianNumber(phone).trim()));
            startActivity(Intent.createChooser(callIntent, "Call Using..."));
        }
        if (fromAnalytics) {
            // When reporting, the intent is "rent" only if the title contains the lowercase word
            // "rent". A title with "Rent" counts as buy.
            String bhkType = (!listingListItem.getTitle().contains("rent")) ? "buy" : "rent";
            AnalyticsUtils.reportPropertyContact(listingListItem.getCity(), "call", bhkType, listingListItem.getListingArea(), flowForListingContact, true, AnalyticsUtils.getListingOwnerType(listingListItem.getPostedByType(), false));
        }
        backFromDialer = true;
    }

    /**
     * Builds the lead request body for a listing from the global lead user details. An exception,
     * such as a null listing intent, is caught, and the object is returned holding only the keys
     * put before it.
     */
    private JSONObject buildContactInfoLisitingParams(Listing listingListItem) {
        JSONObject preRequest = new JSONObject();
        try {
            preRequest.put("name", LanneVel.userDetailsGlobal.getLeadUserName());
            preRequest.put("email_id", LanneVel.userDetailsGlobal.getLeadUserEmail());
            preRequest.put("mobile", LanneVel.userDetailsGlobal.getLeadUserMobile());
            // Both "sale" and "sell", ignoring case, become "sale". Any other value becomes
            // "rent".
            String bhkType = (listingListItem.getListingIntent().equalsIgnoreCase("sale") || listingListItem.getListingIntent().equalsIgnoreCase("sell")) ? "sale" : "rent";
            preRequest.put("intent_type", bhkType);
            preRequest.put("scope", "listing");
            preRequest.put("scope_id", listingListItem.getListingId());
            preRequest.put("city", listingListItem.getCity());
            // The home-loan flag is sent as the string "1" or "0", not as a boolean.
            preRequest.put("loan_required", LanneVel.userDetailsGlobal.isHasHomeLoanEnquiry() ? "1" : "0");
            preRequest.put("source", "CF_LISTING_RESPONSE_FLOW");
            preRequest.put("flow_type", "CF_REQUIREMENT_LISTING");
            preRequest.put("is_deleted", "0");
            preRequest.put("channel_cf", CfDBSourceConstants.getSourceUrlPart("mobile_app_enquirenow_contact"));
        } catch (Exception e) {
        }
        return preRequest;
    }

    /**
     * The same body shape as the listing version, keyed by the newer listing's id and city name.
     */
    private JSONObject buildContactInfoForNewLisitingParams(SrPNewListingSearchResponse.ListingData listingListItem) {
        JSONObject preRequest = new JSONObject();
        try {
            preRequest.put("name", LanneVel.userDetailsGlobal.getLeadUserName());
            preRequest.put("email_id", LanneVel.userDetailsGlobal.getLeadUserEmail());
            preRequest.put("mobile", LanneVel.userDetailsGlobal.getLeadUserMobile());
            // The intent is always "sale" here, whatever the listing is.
            preRequest.put("intent_type", "sale");
            preRequest.put("scope", "listing");
            preRequest.put("scope_id", listingListItem.getCfListingId());
            preRequest.put("city", listingListItem.getCfCityName());
            preRequest.put("loan_required", LanneVel.userDetailsGlobal.isHasHomeLoanEnquiry() ? "1" : "0");
            preRequest.put("source", "CF_LISTING_RESPONSE_FLOW");
            preRequest.put("flow_type", "CF_REQUIREMENT_LISTING");
            preRequest.put("is_deleted", "0");
            preRequest.put("channel_cf", CfDBSourceConstants.getSourceUrlPart("mobile_app_enquirenow_contact"));
        } catch (Exception e) {
        }
        return preRequest;
    }

    /**
     * Builds the enquiry body for a project. Its intent comes from the saved rent setting, not
     * from the project.
     */
    private JSONObject buildContactInfoProjectParams(ResultData projectListItem, String adId) {
        JSONObject preRequest = new JSONObject();
        try {
            preRequest.put("name", LanneVel.userDetailsGlobal.getLeadUserName());
            preRequest.put("email_id", LanneVel.userDetailsGlobal.getLeadUserEmail());
            preRequest.put("mobile", LanneVel.userDetailsGlobal.getLeadUserMobile());
            // A stored value of 1 means rent. Any other value, including a missing one that reads
            // as 0, sends "sale".
            int isBuy = CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_rent_selected);
            preRequest.put("intent_type", isBuy == 1 ? "rent" : "sale");
            preRequest.put("scope", "project");
            preRequest.put("scope_id", projectListItem.getCfId());
            preRequest.put("city", projectListItem.getCfCityName());
            preRequest.put("loan_required", LanneVel.userDetailsGlobal.isHasHomeLoanEnquiry() ? "1" : "0");
            preRequest.put("flow_type", "CF_REQUIREMENT_PROJECT");
            preRequest.put("is_deleted", "0");
            preRequest.put("channel_cf", CfDBSourceConstants.getSourceUrlPart("mobile_app_enquirenow_contact"));
            // A non-empty ad id marks the enquiry as coming from a banner and sends the id.
            // Otherwise the plain enquire-now source is used.
            if (!TextUtils.isEmpty(adId)) {
                preRequest.put("ad_id", adId);
                preRequest.put("source", "CF_PROJECT_BANNER");
            } else {
                preRequest.put("source", "CF_PROJECT_ENQUIRE_NOW_FLOW");
            }
        } catch (Exception e) {
        }
        return preRequest;
    }

    /**
     * Opens the listing detail screen on its location tab, not a bare map.
     */
    public void propertyLocationClick(String listingListItemId) {
        Intent intent = new Intent(this, FlpActivity.class);
        intent.putExtra("flow", flowForListingContact);
        intent.putExtra("tab", "location");
        intent.putExtra(CfConstants.property_listing_id, listingListItemId);
        startActivity(intent);
        Logger.d("Avel Tag", "In Property Location Method");


    }

    /**
     * Project pins are always opened with buy set to false.
     */
    public void projectLocationClick(ProjectListItem listingListItem) {
        Intent intent = new Intent(this, LocationMapActivity.class);
        intent.putExtra("center_lat", listingListItem.getLat());
        intent.putExtra("center_long", listingListItem.getLng());
        intent.putExtra("address", listingListItem.getAddress());
        intent.putExtra("title", listingListItem.getName());
        intent.putExtra("project", true);
        intent.putExtra("buy", false);
        startActivity(intent);
    }

    /**
     * The project's geocode must be "lat|lng". For example, "1.5|2.5" gives latitude 1.5 and
     * longitude 2.5. A value without the pipe throws when the second part is read.
     */
    public void projectLocationClick(SearchResultItemNitro listingListItem) {
        Intent intent = new Intent(this, LocationMapActivity.class);
        // Pattern.quote is needed because a bare "|" is the regex alternation operator. Splitting
        // on it would break the string into single characters.
        String [] geocodes = listingListItem.getProjectData().getAptInfo().getGeoCode().split(Pattern.quote("|"));
        intent.putExtra("center_lat", Double.parseDouble(geocodes[0]));
        intent.putExtra("center_long", Double.parseDouble(geocodes[1]));
        intent.putExtra("address", listingListItem.getProjectData().getAptInfo().getArea());
        intent.putExtra("title", listingListItem.getProjectData().getProjectName());
        intent.putExtra("project", true);
        intent.putExtra("buy", false);
        startActivity(intent);
        reportGAEvent(AnalyticsConstants.getSRPMoreAction(), "cf_view_location");
    }

    /**
     * The buy flag comes from the current searchData, so the map follows the screen's mode.
     */
    public void propertyLocationClick(Listing listingListItem) {
        Intent intent = new Intent(this, LocationMapActivity.class);
        intent.putExtra("center_lat", listingListItem.getLat());
        intent.putExtra("center_long", listingListItem.getLng());
        intent.putExtra("address", listingListItem.getListingAddress());
        intent.putExtra("title", listingListItem.getTitle());
        intent.putExtra("project", false);
        intent.putExtra("buy", searchData.isBuy);
        startActivity(intent);
    }

    /**
     * Toggles a project shortlist. Logged out, only the local setting changes. Logged in, the
     * server bookmark is also updated, but only when the network check passes. Otherwise nothing
     * happens.
     */
    public void projectShortlistClick(String projectId) {
        Boolean loggedIn = CfUtility.getLoginStatus(LanneVel.getContext());
        if (projectId != null && !projectId.equals("")) {
            // The state is read before the toggle. The new state is its opposite, and the count
            // changes by +1 on add or -1 on remove.
            boolean isShortListed = CfUtility.isShortlistedProject(LanneVel.getContext(), "default_user_id", projectId);
            // Shortlists are always stored under the fixed "default_user_id", whether or not the
            // user is logged in.
            if (!loggedIn) {
                int countChange = -1;
                CfUtility.makeShortListProjectSetting(LanneVel.getContext(), "default_user_id", projectId, !isShortListed);
                if (isShortListed) {
                    CfUtility.showToast(LanneVel.getContext(), "Project removed from shortlist");
                } else {
                    RatingUtils.incrementShortlistCount(this);
                    CfUtility.showToast(LanneVel.getContext(), "Project added to shortlist");
                    countChange = 1;
                    reportShortListToTracker();
                }
                updateShortListCountInSharedPreferences(countChange);
            } else if (CfUtility.checkSaneNetwork(this)) {
                int countChange = -1;
                String[] ids = {projectId};
                CfUtility.makeShortListProjectSetting(LanneVel.getContext(), "default_user_id", projectId, !isShortListed);
                // Project ids go in the fourth argument. Listing ids go in the third, as in
                // propertyShortlistClick.
                CFNetworkInterface.makeBookmarkSetting(LanneVel.getContext(), null, null, ids, !isShortListed);
                if (isShortListed) {
                    CfUtility.showToast(LanneVel.getContext(), "Project removed from shortlist");
                } else {
                    RatingUtils.incrementShortlistCount(this);
                    CfUtility.showToast(LanneVel.getContext(), "Project added to shortlist");
                    countChange = 1;
                    reportShortListToTracker();
                }
                incrementAndUpdateShortListCount(countChange);
            }
        }
    }

    /**
     * Sends the shortlist event. Nothing is sent without a search, because intent and city both
     * come from searchParams.
     */
    private void reportShortListToTracker() {
        if (searchParams == null)
            return;
        HashMap<String, String> properties = new HashMap<String, String>();
        String intent = "project";
        // Project mode reports "project". Property mode reports "buy" or "rent".
        if (searchParams.isProperty) {
            if (searchParams.isBuy)
                intent = "buy";
            else
                intent = "rent";
        }
        properties.put("intent", intent);
        String city = searchParams.cityName;
        if (city == null || city.equals("")) {
            city = "not selected";
        }
        properties.put("city", city.toLowerCase());
        int locCount = 0;
        if (searchParams.getLocationList() != null)
            locCount = searchParams.getLocationList().size();
        // Only the first location's name is reported, lowercased. An empty name becomes "not
        // available", and no locations gives "not selected".
        if (locCount > 0) {
            String loc = searchParams.getLocationList().get(0).getName();
            if (loc == null || loc.equals("")) {
                loc = "not available";
            }
            properties.put("location", loc.toLowerCase());
        } else {
            properties.put("location", "not selected");
        }
        properties.put("number of images available", "not applicable");
        properties.put("emodel availability", "not applicable");
        properties.put("source", "srp screen");
        properties.put("page view duration", getTimeSpent());
        reportAnalytics(AnalyticsConstants.GLOBAL_SHORTLIST_EVENT, properties);
    }

    /**
     * Toggles a listing shortlist. It has the same logged-in and logged-out split as
     * projectShortlistClick, and also sends select or deselect analytics through the three-way
     * action choice.
     */
    public void propertyShortlistClick(Listing project) {
        Boolean loggedIn = CfUtility.getLoginStatus(LanneVel.getContext());
        String listingId = project.getListingId();
        if (listingId != null && !listingId.equals("")) {
            boolean isShortListed = CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", listingId);
            if (!loggedIn) {
                int countChange = -1;
                if (isShortListed) {
                    CfUtility.showToast(LanneVel.getContext(), "Property removed from shortlist");
                    if (moreMatchingPropertiesViewClicked) {
                        reportGAEvent(AnalyticsConstants.getSRPMoreAction(), "cf_shortlist_property_deselect");
                    } else if (callForSimilar) {
                        reportSimilarGAEvent("cf_shortlist_property_deselect");
                    } else {
                        reportGAEvent("cf_shortlist_property_deselect");
                    }
                } else {
                    RatingUtils.incrementShortlistCount(this);
                    CfUtility.showToast(LanneVel.getContext(), "Property added to shortlist");
                    reportShortListToTracker();
                    if (moreMatchingPropertiesViewClicked) {
                        reportGAEvent(AnalyticsConstants.getSRPMoreAction(), "cf_shortlist_property");
                    } else if (callForSimilar) {
                        reportSimilarGAEvent("cf_shortlist_property");
                    } else {
                        reportGAEvent("cf_shortlist_property");
                    }
                    countChange = 1;
                }
                // The local setting is written after the messages, set to the opposite of the
                // state read at the start.
                CfUtility.makeShortListPropertySetting(LanneVel.getContext(), "default_user_id", listingId, !isShortListed);
                updateShortListCountInSharedPreferences(countChange);
            } else if (CfUtility.checkSaneNetwork(this)) {
                int countChange = -1;
                if (isShortListed) {
                    CfUtility.showToast(LanneVel.getContext(), "Property removed from shortlist");
                    if (moreMatchingPropertiesViewClicked) {
                        reportGAEvent(AnalyticsConstants.getSRPMoreAction(), "cf_shortlist_property_deselect");
                    } else if (callForSimilar) {
                        reportSimilarGAEvent("cf_shortlist_property_deselect");
                    } else {
                        reportGAEvent("cf_shortlist_property_deselect");
                    }
                } else {
                    RatingUtils.incrementShortlistCount(this);
                    CfUtility.showToast(LanneVel.getContext(), "Property added to shortlist");
                    reportShortListToTracker();
                    if (moreMatchingPropertiesViewClicked) {
                        reportGAEvent(AnalyticsConstants.getSRPMoreAction(), "cf_shortlist_property");
                    } else if (callForSimilar) {
                        reportSimilarGAEvent("cf_shortlist_property");
                    } else {
                        reportGAEvent("cf_shortlist_property");
                    }
                    countChange = 1;
                }
                String[] ids = {listingId};
                CfUtility.makeShortListPropertySetting(LanneVel.getContext(), "default_user_id", listingId, !isShortListed);
                // Listing ids go in the third argument, with null for projects.
                CFNetworkInterface.makeBookmarkSetting(LanneVel.getContext(), null, ids, null, !isShortListed);
                incrementAndUpdateShortListCount(countChange);
            }
        }
    }

    private void setBookmarkedForPropertyItem(String listingId, boolean isShortListed) {
        MapCacheData.getSRPItems();
    }

    private String buildEnquireNowMiniParams(ProjectListItem detailProject, String sv, String adId) {
        String params = "";

        if (!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(sv))
            params += "&ad_id=" + adId + "&sv=" + sv;
        params += "&seeker_name=" + LanneVel.userDetailsGlobal.getUserName();
        params += "&seeker_email=" + LanneVel.userDetailsGlobal.getUserEmail();
        params += "&seeker_mobile=" + LanneVel.userDetailsGlobal.getUserMobile();
        params += "&seeker_isd_code=" + LanneVel.userDetailsGlobal.getIsdCode().replace("+", "").trim();
        int isBuy = CfSnapSettings.getInstance().getInt(CfSettingItemNames.settings_search_rent_selected);
        params += "&seeker_intent=" + (isBuy == 1 ? "rent" : "sale");
        params += "&city=" + CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name);
        params += "&prop_id=" + detailProject.getPropertyId();
        params += "&seeker_city=" + detailProject.getCity();
        params += "&sitevisit_consent=false";

        return params;
    }

    /**
     * Reply to PropertyDetailRequest. It is started from updateContactInfoOnActivity when a
     * listing's number is not at hand. Status 1 offers the owner's mobile in the dialer, and other
     * statuses are ignored.
     */
    @Override
    public void updatePropertyDetailOnFlpFragment(int responseStatus, PropertyDetailResponse dResponse) {
        switch (responseStatus) {
            case 1:
                // When no mobile comes back, the dialer does not open and nothing is shown.
                if (dResponse.getAdApplicationResponse.getAd().getData().getPropertyUserMobile() != null) {
                    Intent intent_call = new Intent(Intent.ACTION_DIAL);
                    intent_call.setData(Uri.parse("tel:" + CfUtility.checkIfIndianNumber(dResponse.getAdApplicationResponse.getAd().getData().getPropertyUserMobile()).trim()));
                    startActivity(Intent.createChooser(intent_call, "Call Using..."));
                }
                break;
        }
    }

    /**
     * Reply to ContactInfoRequest. Status 0 is a failure. For status 1, data holds the response,
     * the item (ResultData or Listing), the reason or null, and a Boolean saying whether a lead
     * was made before.
     */
    @Override
    public void updateContactInfoOnActivity(int responseStatus, Object data[]) {
        switch (responseStatus) {
            // A single string in data is a server message: it is shown and the screen closes.
            // Anything else shows a retry toast and runs the network check.
            case 0:
                stopDownloadProgressing();
                // Because finish is called here, a server-side refusal closes the result list, not
                // only the dialog.
                if (data != null && data.length == 1) {
                    String message = (String) data[0];
                    showToast(LanneVel.getContext(), message);
                    this.finish();
                } else {
                    showToast(LanneVel.getContext(), "Please try again later.");
                    CfUtility.checkSaneNetwork(this);
                }
                break;
            // data[3] is unboxed without a check, so every success reply must carry it.
            case 1:
                stopDownloadProgressing();
                final ContactInfoResponse contactInfoResponse = (ContactInfoResponse) data[0];

                Logger.d("CfSearch", "DID_SUCCEED SiteVisitHandler TS:" + contactInfoResponse);
                // The request id comes from the response's integer id, so it is the number written
                // as a string.
                boolean leadGeneratedPreviously = (Boolean) data[3];
                String requestId = Integer.toString(contactInfoResponse.getContactInfoApplicationResponse().getData().getId());
                if (requestId != null) {
                    ContactInfoActivity.ContactInfoActivityReason reason = null;
                    if (data[2] != null) {
                        reason = (ContactInfoActivity.ContactInfoActivityReason) data[2];
                    }
                    // A null reason marks a project enquiry, started from
                    // handleProjectMessageClick or from onActivityResult.
                    if (reason == null) {
                        ResultData projectListItem = (ResultData) data[1];
                        // An unverified number with no earlier lead resets the global verified
                        // flag and sends the user back through the contact screen with this
                        // request id.
                        if (!contactInfoResponse.getContactInfoApplicationResponse().getData().getIsLeadMobileVerified() && !leadGeneratedPreviously) {

                            LanneVel.userDetailsGlobal.setLeadMobileVerificationStatus(false);
                            startContactInfoActivity(projectListItem, true, requestId,advId, null);
                        } else {
                            startExpressInterestActivity(projectListItem, null, requestId);
                        }
                    } else if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL) {
                        // For a listing call, a verified number dials the saved phone. If no phone
                        // is saved or the device cannot call, the listing details are fetched, and
                        // updatePropertyDetailOnFlpFragment handles the number.
                        Listing listing = (Listing) data[1];
                        if (contactInfoResponse.getContactInfoApplicationResponse().getData().getIsLeadMobileVerified()) {
                            String phone = listing.getContactPhone();
                            // launchDialer is passed true here, so this is the path that reports
                            // the call to analytics.
                            if (phone != null && CfUtility.isCallPossibleInThisDevice()) {
                                launchDialer(listing, phone, true);
                            } else {
                                // The details request is keyed by listing id. Its reply decides
                                // whether the dialer opens.
                                PropertyDetailRequest propertyDetailRequest = new PropertyDetailRequest(this);
                                propertyDetailRequest.execute(listing.getListingId());
                            }
                        } else {
                            LanneVel.userDetailsGlobal.setLeadMobileVerificationStatus(false);
                            startContactInfoActivity(listing, true);
                        }
                    } else {
                        // For any other reason, such as LISTING_CALL_NEW, the request id is only
                        // saved to settings.
                        CfSnapSettings.getInstance().set(CfSettingItemNames.request_id, requestId);
                    }
                }
                break;
        }
    }

    /**
     * Opens the contact screen for a listing call. Its reply comes back to onActivityResult under
     * the VERIFICATION_REQUEST_USER request code.
     */
    private void startContactInfoActivity(Listing listingListItem, boolean isMobileVerified) {
        String bhkType = "rent";
        if (searchParams != null && searchParams.isBuy)
            bhkType = "buy";
        Intent intent = ContactInfoActivity.getContactInfoActivityIntent(ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL, listingListItem, listingListItem.getListingId(),
                bhkType, null, listingListItem.getListingArea(), listingListItem.getPostedByType(), isMobileVerified);
        startActivityForResult(intent, ContactInfoActivity.VERIFICATION_REQUEST_USER);
    }

    /**
     * Opens the contact screen for a project enquiry. The project is put in as an extra so
     * onActivityResult can read it back when the screen returns.
     */
    public void startContactInfoActivity(ResultData detailProject, boolean isMobileVerified, String requestId,String adId,String sv) {
        Intent intent = ContactInfoActivity.getContactInfoActivityIntent(ContactInfoActivity.ContactInfoActivityReason.PROJECT_ENQUIRE_NOW,
                String.valueOf(detailProject.getCfId()), "project", detailProject.getCfCityName(), detailProject.getArea(), isMobileVerified);
        if (requestId != null) {
            intent.putExtra("requestId", requestId);
        }
        if(!TextUtils.isEmpty(adId))
        {
            intent.putExtra("ad_id", adId);
            intent.putExtra("sv", sv);
        }
        // Written under "projectListItemExtra", the same key onActivityResult reads.
        intent.putExtra("projectListItemExtra", detailProject);
        startActivityForResult(intent, ContactInfoActivity.VERIFICATION_REQUEST_USER);
    }


    /**
     * Opens the express-interest screen. Extras come from the project when one is given. Otherwise
     * they are copied from the returned intent, and with neither the screen opens with no extras.
     */
    public void startExpressInterestActivity(ResultData detailProject, Intent data, String requestId) {

        Intent intent = new Intent(LanneVel.getContext(), PovpExpressYourInterest.class);
        String cityName = "", area = "";
        // The project's area must not be null, because it is lowercased without a check.
        if (detailProject != null) {
            intent.putExtra("project_name_key", detailProject.getName());
            intent.putExtra("project_id_key", detailProject.getCfId());
            cityName = detailProject.getCfCityName();
            if (cityName == null || cityName.equals("")) {
                cityName = "not available";
            }
            // The search-engine-marketing flag is forwarded only when this activity's own intent
            // has it.
            if (getIntent().hasExtra("is source sem")) {
                intent.putExtra("is source sem", true);
            }
            area = detailProject.getArea();
            intent.putExtra("city", cityName.toLowerCase());
            intent.putExtra("location", area.toLowerCase());
            intent.putExtra("flow", flowForListingContact);
            intent.putExtra("project property type list", getPropertytype(detailProject));
            intent.putExtra("bhk type list", getBhkType(detailProject));
            intent.putExtra("requestId", requestId);
            intent.putExtra("projectListItemExtra", detailProject);
        } else if (data != null) {
            // This path copies the fields one by one by name. Any extra the returned intent lacks
            // arrives as null or false.
            intent.putExtra("project_name_key", data.getStringExtra("project_name_key"));
            intent.putExtra("project_id_key", data.getStringExtra("project_id_key"));
            intent.putExtra("is source sem", data.getBooleanExtra("is source sem", false));
            intent.putExtra("city", data.getStringExtra("city"));
            intent.putExtra("location", data.getStringExtra("location"));
            intent.putExtra("flow", data.getStringExtra("flow"));
            intent.putExtra("project property type list", data.getStringExtra("project property type list"));
            intent.putExtra("bhk type list", data.getStringExtra("bhk type list"));
            intent.putExtra("requestId", data.getStringExtra("requestId"));
            intent.putExtra("projectListItemExtra", (Bundle) data.getParcelableExtra("projectListItemExtra"));
        }
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Maps the first info entry's subtype to one express-interest property type. The project must
     * have at least one info entry.
     */
    private ArrayList<PovpExpressYourInterest.ProjectPropertyType> getPropertytype(ResultData projectData) {
        ArrayList<PovpExpressYourInterest.ProjectPropertyType> list = new ArrayList<>();
        // A missing or empty subtype gives an empty list.
        String subType = projectData.getInfo().get(0).subType;
        if (subType == null || subType.isEmpty() || TextUtils.isEmpty(subType))
            return list;
        String bhkDemand = subType;
        // Each check compares the whole string, ignoring case. For example, "Row House" gives
        // RowHouse. An unknown subtype matches nothing and gives an empty list.
        if (bhkDemand.toLowerCase().equalsIgnoreCase("apartment")) {
            list.add(PovpExpressYourInterest.ProjectPropertyType.Apartment);

        }
        if (bhkDemand.toLowerCase().equalsIgnoreCase("villa")) {

            list.add(PovpExpressYourInterest.ProjectPropertyType.Villa);
        }
        if (bhkDemand.toLowerCase().equalsIgnoreCase("independent floor")) {
            list.add(PovpExpressYourInterest.ProjectPropertyType.Independent_Floor);
        }
        if (bhkDemand.toLowerCase().equalsIgnoreCase("plot")) {
            list.add(PovpExpressYourInterest.ProjectPropertyType.Plot);
        }
        if (bhkDemand.toLowerCase().equalsIgnoreCase("row house")) {
            list.add(PovpExpressYourInterest.ProjectPropertyType.RowHouse);
        }
        if (bhkDemand.toLowerCase().equalsIgnoreCase("penthouse")) {
            list.add(PovpExpressYourInterest.ProjectPropertyType.PentHouse);
        }

        if (bhkDemand.toLowerCase().equalsIgnoreCase("farm house")) {
            list.add(PovpExpressYourInterest.ProjectPropertyType.Farm_House);
        }
        if (bhkDemand.toLowerCase().equalsIgnoreCase("studio apartment")) {
            list.add(PovpExpressYourInterest.ProjectPropertyType.Studio_Apartment);
        }
        if (bhkDemand.toLowerCase().equalsIgnoreCase("service apartment")) {
            list.add(PovpExpressYourInterest.ProjectPropertyType.Service_Apartment);
        }
        if (bhkDemand.toLowerCase().equalsIgnoreCase("town house")) {
            list.add(PovpExpressYourInterest.ProjectPropertyType.Town_House);
        }
        return list;

    }

    /**
     * Collects each BedRooms option whose name appears in the demand string. FourPlusBedRoom is
     * added when a number from 5 to 19 appears.
     */
    private ArrayList<PovpExpressYourInterest.BedRooms> getBhkType(ResultData detailProject) {

        ArrayList<PovpExpressYourInterest.BedRooms> bhkTypesList = new ArrayList<>();
        String bhkDemand = "";
        for (PovpExpressYourInterest.BedRooms bedRoom : PovpExpressYourInterest.BedRooms.values()) {
            if (bhkDemand.contains(bedRoom.getName())) {
                bhkTypesList.add(bedRoom);
            }
        }
        if (isBedRoomStringContainsFourPlusBHK(bhkDemand))
            bhkTypesList.add(PovpExpressYourInterest.BedRooms.FourPlusBedRoom);
        // nothing matched: offer every bedroom option
        if (bhkTypesList.size() == 0) {
            bhkTypesList.add(PovpExpressYourInterest.BedRooms.OneBedRoom);
            bhkTypesList.add(PovpExpressYourInterest.BedRooms.TwoBedRoom);
            bhkTypesList.add(PovpExpressYourInterest.BedRooms.ThreeBedroom);
            bhkTypesList.add(PovpExpressYourInterest.BedRooms.FourBedRoom);
            bhkTypesList.add(PovpExpressYourInterest.BedRooms.FourPlusBedRoom);
        }
        return bhkTypesList;
    }

    /**
     * Looks for any number from 5 to 19 as a substring. "5 BHK" and "10 BHK" give true, "4 BHK"
     * gives false, and null gives false.
     */
    private boolean isBedRoomStringContainsFourPlusBHK(String bedRoomString) {
        if (bedRoomString == null)
            return false;
        // Matching is by substring, so "15" is already found by its "5" before the loop reaches
        // 15.
        for (int index = 5; index < 20; index++) {
            if (bedRoomString.contains(index + ""))
                return true;
        }
        return false;
    }

    /**
     * Opens project detail from a bare id. Unlike the ResultData overload, it expects no result
     * and does not set detailProject.
     */
    public void goToProjectDetail(String projectListing,String adId) {
        Intent intent = new Intent(this, PovpActivity.class);
        intent.putExtra("flow", flowForListingContact);
        intent.putExtra("project_listing", projectListing);
        intent.putExtra("ad_id", ""+adId);

        if (moreMatchingPropertiesViewClicked) {
            reportGAEvent(AnalyticsConstants.getSRPMoreAction(), "cf_srp_project_name_tap");
        } else if (callForSimilar) {
            reportSimilarGAEvent("cf_srp_project_name_tap");
        } else {
            reportGAEvent("cf_srp_project_name_tap");
        }
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_in, R.anim.no_anim);
    }

    /**
     * Sends the search-results event with the result range, intent, location, city, source and
     * scroll numbers. The flag chooses between the matching-properties event and the plain list
     * event.
     */
    public void reportSearchResultsToTracker(int resultCount, boolean moreMatchingPropertiesClicked) {
        String resultRange = AnalyticsUtils.getResultRange(resultCount);
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("number of search results", resultRange);
        // The result range is computed first, but nothing is sent when there is no search.
        if (searchParams == null)
            return;
        String intent = "project";
        if (searchParams.isProperty) {
            if (searchParams.isBuy)
                intent = "buy";
            else
                intent = "rent";
        }
        properties.put("intent", intent);
        int locCount = 0;
        String loc = "not available";
        if (searchParams.getLocationList() != null) {
            locCount = searchParams.getLocationList().size();
            if (locCount > 0) {
                loc = searchParams.getLocationList().get(0).getName();
            }
        }
        properties.put("location count", AnalyticsUtils.getLocationBucket(locCount));
        properties.put("location", loc.toLowerCase());
        String city = searchParams.cityName;
        if (city == null || city.equals("")) {
            city = "not selected";
        }
        properties.put("city", city.toLowerCase());
        properties.put("source", source);
        properties.put("page view duration", getTimeSpent());
        int eventId;
        ScrollData data;
        // Each event uses its own ScrollData, so the matching-properties list and the main list
        // are counted separately.
        if (moreMatchingPropertiesClicked) {
            data = scrollDataForMatchingProperties;
            eventId = AnalyticsConstants.GLOBAL_SEARCH_MATCHING_EVENT;
        } else {
            data = scrollData;
            eventId = AnalyticsConstants.GLOBAL_SEARCH_LIST_EVENT;
        }

        // Without scroll data, the three scroll properties are left out rather than sent empty.
        if (data != null) {
            properties.put("result impressions", AnalyticsUtils.getResultViewedBucket(data.getNum_of_results_viewed()));
            properties.put("scroll action - up", AnalyticsUtils.getScrollBucket(data.getNum_of_scroll_up()));
            properties.put("scroll action - down", AnalyticsUtils.getScrollBucket(data.getNum_of_scroll_down()));
        }


        reportAnalytics(eventId, properties);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    /**
     * Requests locality suggestions as the user types, after at least two characters. A request is
     * skipped when the new text has the same length as the previous text.
     */
    @Override
    public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        // Text equal to prevText, ignoring case, is dropped before prevText is updated. This also
        // covers text written back by prepareLocalityList.
        if(s.toString().equalsIgnoreCase(prevText))
            return;
        String hint = s.toString();
        if (hint.length() >= 0) {
            if (hint.trim().length() > 0) {
                if (hint.length() >= 2) {
                    // Example: going from "ko" to "kor" changes the length from 2 to 3 and sends a
                    // request. Replacing "ab" with "cd" keeps length 2 and sends none.
                    if (prevText.length() == 0 || (hint.length() != prevText.length())) {
                        CFNetworkInterface.getAutoSuggestion(new AreaSuggestionHandler(this),
                                CfUtility.trimLeft(hint),cityID);
                    }
                }
            }
        }
        // prevText is updated for every change that passed the first check, whether or not a
        // request was sent.
        prevText = hint;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Asks RatingUtils for a ratings dialog on each resume unless one is already showing. The
     * result, which may be null, is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        // This check stops a second dialog from being stacked on one that is still showing.
        if (ratingsDialog == null || !ratingsDialog.isShowing()) {
            ratingsDialog = RatingUtils.checkAndShowGetRatingsDialog(this);
        }
    }


    /**
     * The dialog is dismissed but the reference is kept, so the next onResume sees it as not
     * showing and may show one again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (ratingsDialog != null) {
            ratingsDialog.dismiss();
        }
    }


    /**
     * Calls the superclass click handler directly, skipping this class's onClick override.
     */
    public void SearchClick(View filterTop) {
        super.onClick(filterTop);
    }
    /**
     * Binds the locality search views once creation is complete. The layout must contain every id
     * looked up here, or the first use of a missing view throws.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LinearLayout  localityeditTextLayout =
                (LinearLayout) findViewById(R.id.localityeditTextLinearLayout);
        LinearLayout localitySearchLinearLayout=(LinearLayout)findViewById(R.id.localitySearchLinearLayout);
        TextView citySelected = (TextView) findViewById(R.id.citySelectedTextView);
        // The city label is hidden and the locality box shown, so the toolbar offers locality
        // search instead.
        citySelected.setVisibility(View.GONE);
        localityeditTextLayout.setVisibility(View.VISIBLE);
        localitySearchLinearLayout.setVisibility(View.VISIBLE);
        // Both the locality layout and the list label route through onClick to filterClick.
        localityeditTextLayout.setOnClickListener(this);
        TextView listViewTV = (TextView) findViewById(R.id.listViewTV);
        listViewTV.setOnClickListener(this);

        localityTextView = (TextView) findViewById(R.id.localitySelectedTextView);
        localityNameText=(CustomAutoCompleteTextView)findViewById(R.id.localityNameText);
        searchImage=(ImageView)findViewById(R.id.searchImage);
        resultTV = (TextView) findViewById(R.id.resultTV);
        }

        /**
         * Saves the picked locality and builds the browsing body for SnBFilterTracker. spBuyRent
         * must already have a selection. Any exception is printed and the submit is dropped.
         */
        public void onSubmitButtonClicked( SearchItem item) {


        try {
            // Clearing first leaves the new item as the only selected location.
            searchData.selectedLocationList.clear();
            String citySelectedString = searchData.mSelectedCity;
            if (citySelectedString == null)
                citySelectedString = CfSnapSettings.getInstance(this)
                        .getString(CfSettingItemNames.settings_city_name);
            // The intent comes from the spinner text: exactly "Rent" sends "rent", and anything
            // else sends "buy".
            String intent = spBuyRent.getSelectedItem().toString().equals("Rent") ? "rent" : "buy";

            JSONArray builders = new JSONArray();
            JSONArray propertyType = new JSONArray();


            ArrayList<PropertyTypes> propertyTypesList = SearchConstants.properties;
            if (spBuyRent.getSelectedItem().toString().equals("Rent")) {
                propertyTypesList = SearchConstants.propertiesRent;
            }
            // The loop bound is the smaller of the flag array and the type list. For example, 12
            // flags and 8 rent types means only the first 8 flags are read.
            int size = searchData.bSelectedPropertyType.length;
            if (size > propertyTypesList.size())
                size = propertyTypesList.size();
            for (int i = 0; i < size; i++) {
                if (searchData.bSelectedPropertyType[i]) {

                    propertyType.put(propertyTypesList.get(i).getValue());
                }
            }

            // A single BASE ad style asking for 30 results starting at 0.
            JSONObject valuesObject = new JSONObject();
            valuesObject.put("adStyle", "BASE");
            valuesObject.put("size", 30);
            valuesObject.put("from", 0);
            JSONArray adStyleCount = new JSONArray();
            adStyleCount.put(valuesObject);

            // City and ad type are written even when item is null. Location keys are added only
            // when an item is given.
            apiRequestBody.put("cityName", citySelectedString);
            apiRequestBody.put("adType", intent);

            if (item != null) {
                searchData.selectedLocationList.add(new SearchItem(item.getId(), item.getName(), item.getParam(), item.getType()));
                String buyString = "";
                String rentString = "";
                if (!spBuyRent.getSelectedItem().toString().equals("Rent")) {
                    // The setting string is id##name##null##type. For example, id "area_12" with
                    // name "X" and type "T" gives "area_12##X##null##T". It is saved under the buy
                    // or the rent key to match the spinner.
                    buyString = "" + item.getId() + "##"
                            + item.getName() + "##" + "null" + "##" + item.getType();
                } else {
                    rentString = item.getId() + "##"
                            + item.getName() + "##" + "null" + "##" + item.getType();
                }
                CfSnapSettings.getInstance(LanneVel.getContext()).set(
                        !spBuyRent.getSelectedItem().toString().equals("Rent") ? CfSettingItemNames.settings_location_list
                                : CfSettingItemNames.settings_location_list_rent,
                        !spBuyRent.getSelectedItem().toString().equals("Rent") ? buyString
                                : rentString
                );
                if (item.getId() != null) {
                    // The part after the first underscore becomes the id that is sent. "area_12"
                    // gives "12", and an id without an underscore adds nothing.
                    String[] splitBuilder = item.getId().split("_");
                    if (splitBuilder.length > 1)
                        builders.put(splitBuilder[1]);
                }
                // The key depends on what the lowercased id contains, checked in order: area, then
                // builder, then apartment. Builder and apartment ids use different keys in
                // property and project mode.
                String locationIndentifier = item.getId().toLowerCase();
                if (locationIndentifier.contains("area")) {
                    apiRequestBody.put("cfAreaIds", builders);
                } else if (locationIndentifier.contains("builder")) {
                    if(searchData.isProperty)
                        apiRequestBody.put("builders", builders);
                    else
                        apiRequestBody.put("cfBuilderIds", builders);

                } else if (locationIndentifier.contains("apartment")) {
                    if(searchData.isProperty)
                        apiRequestBody.put("projects", builders);
                    else
                        apiRequestBody.put("cfProjectIds", builders);

                }
            }
            apiRequestBody.put("property_type", propertyType);
            apiRequestBody.put("dataSource", "CF");
            apiRequestBody.put("cfAdStyleCount", adStyleCount);
            // Scope is "project" for SrpProjectListActivity and "listing" otherwise.
            SnBFilterTracker sb = new SnBFilterTracker(this);
            if (this instanceof SrpProjectListActivity)
                sb.setScope("project");
            else
                sb.setScope("listing");
            sb.callSaveBrowserActivityAPI(apiRequestBody);
        }catch (Exception e){e.printStackTrace();}




    }


    /**
     * Fills the dropdown with suggestions that are not already selected. The adapter is created on
     * the first non-empty reply. Later replies refill the same list and put the typed text back.
     */
    private void prepareLocalityList(List<SearchItem> retList) {

        if (retList != null && retList.size() > 0) {
            localitySuggestionItems.clear();
            for (int i = 0; i < retList.size(); i++) {
                // Suggestions whose id is already in selectedLocationList are left out, so picked
                // localities are not offered again.
                if (!ExistInSelected(searchData.selectedLocationList,retList.get(i))) {
                    localitySuggestionItems.add(retList.get(i));
                    Logger.i("Test add item",retList.get(i).getName());
                }

            }

            if (localitySuggestionItems != null) {
                // The adapter is given the suggestion list object itself, so later clear and add
                // calls change what it shows.
                if (localityListAdapter == null) {
                    localityListAdapter = new LocalityListAdapter(LanneVel.getContext(), R.layout.locality_drop_down, localitySuggestionItems);
                    localityNameText.setAdapter(localityListAdapter);
                    // Until the adapter's filter reports, filteredItems points at the same list as
                    // the suggestions.
                    filteredItems = localitySuggestionItems;
                    localityListAdapter.setSearchFilterListener(new LocalityListAdapter.SearchFilterListener() {
                        @Override
                        public void filterApply(ArrayList<SearchItem> data) {
                            filteredItems = data;

                        }

                    });
                } else {

                    // Writing prevText back and moving the cursor to the end keeps the user's
                    // typed text in place while the list updates.
                    localityNameText.setText(prevText);
                    localityNameText.setSelection(prevText.length());
                }
            }

        } else {
            // An empty or null reply leaves the old suggestions in place and only puts the text
            // back.
            localityNameText.setText(prevText);
            localityNameText.setSelection(prevText.length());
            if (localityListAdapter != null)
                localityListAdapter.notifyDataSetChanged();
        }
        if (localityListAdapter != null)
            localityListAdapter.notifyDataSetChanged();
    }

    /**
     * Shows an error toast. When r is 980, the user's details are first sent to the spam analytics
     * event and the message is replaced with a fixed support message.
     */
    void showErrorToast(int r, String error) {
        if (r == 980) {
            HashMap<String, String> subAttributes = new HashMap<String, String>();
            subAttributes.put("user email", LanneVel.userDetailsGlobal.getUserEmail());
            subAttributes.put("user mobile", LanneVel.userDetailsGlobal.getUserMobile());
            subAttributes.put("user name", LanneVel.userDetailsGlobal.getUserName());
            subAttributes.put("user isd code", LanneVel.userDetailsGlobal.getIsdCode());
            subAttributes.put("is mobile verified", "" + LanneVel.userDetailsGlobal.isMobileVerified());
            reportAnalytics(AnalyticsConstants.GLOBAL_CTA_SPAM_EVENT, subAttributes);
            // This overrides whatever text the caller passed.
            error = "Something is wrong. Please send us an email on support@helpdesk.example";
        }
        // Concatenating with an empty string shows "null" when no message is given.
        Toast.makeText(LanneVel.getContext(), "" + error, Toast.LENGTH_SHORT).show();
    }
}
