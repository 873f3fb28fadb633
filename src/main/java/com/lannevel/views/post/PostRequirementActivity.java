/*
 * Collects a property requirement (buy or rent, localities, property types, bedrooms and a budget
 * range) and posts it to the server, then moves through the contact-details and
 * number-verification screens as the response requires. onCreate binds the views, initializeUI
 * fills the state either from a parcelable extra or from stored settings, clicklistners wires
 * every input to the shared postRequirementData and to the boolean arrays properties and
 * moreproperties, and a request for top locality suggestions is sent. Typed locality text starts
 * auto-suggest requests, and their handlers pass results to prepareLocalityList. The Done button
 * checks the form with verifyDetails and then either posts at once or opens ContactInfoActivity;
 * postRequirementPostHandler reads the post response, and onActivityResult resumes posting or
 * editing when a child screen returns. Pool ids from a response are kept as one comma-joined
 * setting between these steps.
 */
package com.lannevel.views.post;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannevel.CfActivity;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.components.CfGridViewItem;
import com.lannevel.components.ExpandableHeightGridView;
import com.lannevel.components.SearchItem;
import com.lannevel.components.SearchItem.SearchType;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.contact.VerifyNumberActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.StringUtils;
import com.lannevel.logging.Logger;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.TopLocalitySuggestions;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.responses.CFCityResponse;
import com.lannevel.search.BaseHandler;
import com.lannevel.search.SearchUtils;
import com.lannevel.search.detail.PovpExpressYourInterest;
import com.lannevel.search.searchform.AmenitiesGridViewAdapter;
import com.lannevel.search.searchform.CustomAutoCompleteTextView;
import com.lannevel.search.searchform.LocalityListAdapter;
import com.lannevel.search.searchform.PropertyTypes;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannovel.android.network.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection state lives in postRequirementData plus two flag arrays that run parallel to
 * lesspropertiesList and morepropertiesList. Those arrays are replaced whenever the buy/rent mode
 * changes, and each grid adapter is built over one specific array, so any code that allocates a
 * new array must also build a new adapter for it.
 */
public class PostRequirementActivity extends CfActivity {

    /**
     * The same request code is used to launch both ContactInfoActivity and VerifyNumberActivity,
     * so onActivityResult can tell their results apart only by result code.
     */
    private static final int POST_REQUIREMENT_REQUEST_CODE = 16;

    @BindView(R.id.localityTextView)
    CustomAutoCompleteTextView localityNameText;

    @BindView(R.id.localityListView)
    LinearLayout localityListView;

    @BindView(R.id.buy_rent_switch)
    SwitchCompat buyRentSwitchButton;

    @BindView(R.id.buytv)
    TextView buyTv;

    @BindView(R.id.renttv)
    TextView rentTv;

    @BindView(R.id.bedroomsRL)
    LinearLayout bedroomLL;

    @BindView(R.id.showandhidemoreamenities)
    LinearLayout showMorePropertiesLL;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.budget_min_auto_complete)
    AutoCompleteTextView budgetMinTv;

    @BindView(R.id.budget_max_auto_complete)
    AutoCompleteTextView budgetMaxTv;

    /**
     * Size of the main property grid. fillPropertyList puts the first this many entries into
     * lesspropertiesList, and properties is sized to match, with index 0 acting as the "all
     * properties" toggle.
     */
    final private int PROPERTIES_LENGTH = 6;

    /**
     * Flags parallel to lesspropertiesList: index 0 is the all toggle and PLOT_INDEX is the plot
     * entry.
     */
    boolean properties[] = new boolean[PROPERTIES_LENGTH];
    /**
     * Flags parallel to morepropertiesList. This initial size is replaced by
     * morepropertiesList.size() once fillPropertyList has run.
     */
    boolean moreproperties[] = new boolean[PROPERTIES_LENGTH];

    /**
     * Only read in postRequirementPostHandler, where a non-null value counts as success and serves
     * as the single pool id when the response has no pool_id array.
     */
    String requirement_id = null;
    /**
     * Verification state this screen last posted with. onActivityResult compares it with the
     * global user details to decide whether already posted requirements need their mobile number
     * edited.
     */
    boolean isMobileVerified = false;
    boolean isNumberChanged = false;
    /**
     * When set, finishing through onActivityResult shows the success toast.
     */
    boolean isRequirementPosted = false;
    @BindView(R.id.upanddownarrow)
    ImageView moreandlessArrow;
    @BindView(R.id.viewmoreamenities)
    TextView viewMorePropertiesTv;
    List<SearchItem> topSuggestionItems = new ArrayList<SearchItem>();//this is the list of all suggestion in a particular city.
    /**
     * Backing list of the locality drop-down. prepareLocalityList clears and refills this same
     * object, so the adapter created once over it picks up the changes on notifyDataSetChanged.
     */
    List<SearchItem> localitySuggestionItems = new ArrayList<SearchItem>();
    /**
     * Last locality text the watcher accepted. It is used to tell real typing from pastes and
     * programmatic resets, and it is restored after suggestion updates.
     */
    String prevText = "";
    boolean isShowmoreProperties = false;
    @BindView(R.id.done_button)
    Button DoneButton;
    /**
     * Position of the "plot" entry in the main grid, set by fillPropertyList. If the grid has no
     * plot entry it keeps its old value, which starts at 0, the all-property index.
     */
    int PLOT_INDEX = 0;
    PostRequirementData postRequirementData = new PostRequirementData();
    LocalityListAdapter localityListAdapter;
    String selectedLocalityName;
    SearchType localityType;
    String localityID;
    String projectFinalEnteredText;
    AmenitiesGridViewAdapter propertiesgridViewAdapter;
    AmenitiesGridViewAdapter morepropertiesgridViewAdapter;
    ExpandableHeightGridView propertiesgridView;
    ExpandableHeightGridView morepropertiesgridView;
    /**
     * Source key taken from the "PostRequirementKey" extra. It is sent with every post and mobile
     * edit and mapped to a screen label for analytics; it stays "" when the extra is absent.
     */
    private String postRequirementSubmitIdentifier = "";
    ArrayList<CfGridViewItem> propertiesList = new ArrayList<CfGridViewItem>();
    ArrayList<CfGridViewItem> lesspropertiesList = new ArrayList<CfGridViewItem>();
    ArrayList<CfGridViewItem> morepropertiesList = new ArrayList<CfGridViewItem>();
    private Unbinder unbinder;

    public PostRequirementActivity() {

    }

    /**
     * Returns true when any item in the list has the same id as searchItem, compared with equals.
     * It is called once per suggestion, so filtering n suggestions against m chosen localities
     * costs n times m comparisons.
     */
    private boolean ExistInSelected(List<SearchItem> selectedLocationList, SearchItem searchItem) {
        boolean exist = false;
        for (int i = 0; i < selectedLocationList.size(); i++) {
            if (searchItem.getId().equals(selectedLocationList.get(i).getId())) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * Routes auto-suggest network messages to the activity given at construction. Delivery is
     * skipped once the activity is finishing, so no views are updated after finish.
     */
    public static class AreaSuggestionHandler extends BaseHandler {

        public AreaSuggestionHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            // The cast expects a PostRequirementActivity; the only construction shown passes this
            // activity.
            if (!activity.isFinishing())
                ((PostRequirementActivity) activity).handleAreaSuggestions(msg);
        }

    }

    /**
     * Runs on every change of the buy/rent switch. Both budgets are cleared because the unit
     * suffixes differ by mode (L/Cr for buy, K/L for rent). The property lists are rebuilt for the
     * new mode, and both grids get fresh all-false arrays with new adapters, since the old
     * adapters still hold the old arrays.
     */
    private void buyRentReset() {
        postRequirementData.budgetMin = 0;
        postRequirementData.budgetMax = 0.0;
        budgetMinTv.setText("");
        budgetMaxTv.setText("");
        {
            // Has to run before moreproperties is sized, because the length of morepropertiesList
            // depends on the mode.
            fillPropertyList();
            moreproperties = new boolean[morepropertiesList.size()];
            properties = new boolean[PROPERTIES_LENGTH];
            propertiesgridViewAdapter = new AmenitiesGridViewAdapter(lesspropertiesList, properties);
            propertiesgridView.setAdapter(propertiesgridViewAdapter);
            morepropertiesgridViewAdapter = new AmenitiesGridViewAdapter(morepropertiesList, moreproperties);
            morepropertiesgridView.setAdapter(morepropertiesgridViewAdapter);
        }
        // Nothing is selected after the reset, so the plot-only state cannot hold and the bedroom
        // section is shown again.
        bedroomLL.setVisibility(View.VISIBLE);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Asks SearchUtils for the property list of the current mode; the second argument is true for
     * rent. The first PROPERTIES_LENGTH entries go to the main grid and the rest to the extra
     * grid. For example, 9 entries with "plot" at position 3 give a main grid of positions 0 to 5
     * with PLOT_INDEX 3, and an extra grid of positions 6 to 8.
     */
    private void fillPropertyList() {
        propertiesList = SearchUtils.getListforPropertyTypeAdapter(true, !postRequirementData.isBuy, false);
        lesspropertiesList = new ArrayList<CfGridViewItem>();
        morepropertiesList = new ArrayList<CfGridViewItem>();
        for (int i = 0; i < propertiesList.size(); i++) {
            // Plot is only looked for among the main-grid entries, with a case-insensitive match.
            if (i < PROPERTIES_LENGTH) {// the first entries, including "all property", go to the main grid
                lesspropertiesList.add(propertiesList.get(i));
                if (propertiesList.get(i).text.equalsIgnoreCase("plot"))
                    PLOT_INDEX = i;
            } else {

                // Studio apartment entries are left out of the extra grid, so morepropertiesList
                // can be shorter than the remaining entries, and indexes into it do not match
                // positions in propertiesList.
                if ( !propertiesList.get(i).text.equals(PropertyTypes.Studio_Apartment.getValue()))
                    morepropertiesList.add(propertiesList.get(i));
            }
        }
    }

    /**
     * Turns the selectedBedRoom flags into 1-based counts; for example flags [true, false, true]
     * give [1, 3]. When only plot is selected it returns null instead of a list. An empty list is
     * possible in principle, but verifyDetails rejects that case before any post.
     */
    private ArrayList<Integer> getSelectedBhkType() {
        if (isOnlyPlotSelected())
            return null;
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < postRequirementData.selectedBedRoom.length; i++)
            if (postRequirementData.selectedBedRoom[i]) {
                list.add((i + 1));
            }
        return list;
    }

    /**
     * Starts at 1 so the all toggle adds nothing by itself; selecting all has already set every
     * other flag. Main-grid names are sent as shown except "Independent House", which becomes
     * "House", and extra-grid names are sent unchanged. For example, flags for Apartment and
     * Independent House give ["Apartment", "House"].
     */
    private ArrayList<String> getSelectedPropertyType() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i < properties.length; i++)
            if (properties[i]) {
                String type = lesspropertiesList.get(i).text;
                if (type.equalsIgnoreCase("Independent House"))
                    type = "House";
                list.add(type);
            }
        for (int j = 0; j < moreproperties.length; j++)
            if (moreproperties[j])
                list.add(morepropertiesList.get(j).text);
        return list;
    }

    /**
     * DID_SUCCEED parses the Response as a location/project suggestion list and passes it to
     * prepareLocalityList. DID_ERROR leaves the network check to CfUtility, and DID_START only
     * logs.
     */
    private void handleAreaSuggestions(Message msg) {

        switch (msg.what) {
            case BaseHandler.DID_ERROR:
                CfUtility.checkSaneNetwork(this);
                break;

            case BaseHandler.DID_SUCCEED:
                Logger.d("CfComponents", "DID_SUCCEED areaSuggestionHandler Handler of msg=" + msg.obj);
                prepareLocalityList(CfJsonParser.getLocationAutoSuggestList((Response) msg.obj, FetchAutoSuggest.LOCATION_PROJECT));
                break;

            case BaseHandler.DID_START:
                Logger.d("CfComponents", "DID_START areaSuggestionHandler Handler ");

                break;
        }
    }

    /**
     * Same pattern as AreaSuggestionHandler for the top-suggestion request, with an added
     * instanceof check before the cast.
     */
    public static class LocalityTopSuggestionHandler extends BaseHandler
    {
        public LocalityTopSuggestionHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            if (!activity.isFinishing() && activity instanceof PostRequirementActivity) {
                ((PostRequirementActivity) activity).handleLocalitySuggestions(msg);
            }
        }

    }

    /**
     * getCurrentFocus returns null when no view has focus, and in that case there is no window
     * token to hide the keyboard from.
     */
    private void hideKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The extra branch restores a form filled earlier, and the other branch starts a fresh one
     * from settings. This runs before clicklistners, so setting the switch and checking bedroom
     * boxes here does not fire the listeners that would reset or toggle the restored data.
     */
    private void initializeUI() {
        if (getIntent().hasExtra("post your requirement data")) {
            postRequirementData = getIntent().getParcelableExtra("post your requirement data");
            // The switch listener is not attached yet, so checking it does not call buyRentReset,
            // and the restored budgets and selections survive. isBuy keeps the value from the
            // parcel.
            if (!postRequirementData.isBuy)
                buyRentSwitchButton.setChecked(true);
            final ArrayList<String> minBudget = new ArrayList<String>();
            // The text is set before initializeBudgetAutoComplete adds its watcher, so restoring
            // the value does not reset the stored budget.
            String budgetmin = CfUtility.getStringFromDoublePrice(postRequirementData.budgetMin);
            budgetMinTv.setText(budgetmin);
            initializeBudgetAutoComplete(minBudget, budgetMinTv);
            final ArrayList<String> maxBudget = new ArrayList<String>();
            String budgetmax = CfUtility.getStringFromDoublePrice(postRequirementData.budgetMax);

            budgetMaxTv.setText(budgetmax);
            initializeBudgetAutoComplete(maxBudget, budgetMaxTv);
            fillPropertyList();
            moreproperties = new boolean[morepropertiesList.size()];
            // Maps the flattened selectedPropertyType array onto both grids. Indexes below
            // PROPERTIES_LENGTH go to properties, and the rest are shifted into moreproperties, so
            // index 7 becomes moreproperties[1]. This expects the parcel's array to follow the
            // same layout that fillPropertyList produces for this mode.
            for (int i = 0; i < postRequirementData.selectedPropertyType.length; i++) {
                if (i < PROPERTIES_LENGTH) {
                    if (postRequirementData.selectedPropertyType[i]) {
                        properties[i] = true;
                    }
                } else {
                    if (postRequirementData.selectedPropertyType[i]) {
                        moreproperties[i - PROPERTIES_LENGTH] = true;
                    }
                }
            }
            // Each BedRooms ordinal indexes selectedBedRoom. The bedroom listeners added later
            // flip the stored flag rather than copying isChecked, so these boxes have to be
            // checked before those listeners exist, or every restored flag would be flipped back
            // to false.
            for (PovpExpressYourInterest.BedRooms bedrooms : PovpExpressYourInterest.BedRooms.values()) {
                if (postRequirementData.selectedBedRoom[bedrooms.ordinal()])
                    bedrooms.getcheckBox(
                            this.findViewById(android.R.id.content).getRootView()).setChecked(true);
            }

            propertiesgridView = findViewById(R.id.propertyTypeGridView);
            propertiesgridViewAdapter = new AmenitiesGridViewAdapter(lesspropertiesList, properties);
            propertiesgridView.setAdapter(propertiesgridViewAdapter);
            propertiesgridView.setExpanded(true);
            morepropertiesgridView = findViewById(R.id.morePropertyTypeGridView);
            morepropertiesgridViewAdapter = new AmenitiesGridViewAdapter(morepropertiesList, moreproperties);
            morepropertiesgridView.setAdapter(morepropertiesgridViewAdapter);
            morepropertiesgridView.setExpanded(true);
            morepropertiesgridView.setVisibility(View.GONE);
            LocalityRemoveListener localityRemoveListener = new LocalityRemoveListener();

            // Each restored locality becomes a removable chip tagged with its id, and
            // LocalityRemoveListener uses that tag to find the item to drop.
            if (postRequirementData.selectedLocationList != null) {
                for (int i = 0; i < postRequirementData.selectedLocationList.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.search_form_selected_locality, null);
                    TextView localityText = (TextView) view.findViewById(R.id.localityText);
                    localityText.setText(postRequirementData.selectedLocationList.get(i).getName());
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view
                            .getLayoutParams();
                    // Margins are in raw pixels: 16 at the top and 16 on the right.
                    p.setMargins(0, 16, 16, 0);

                    view.setTag(postRequirementData.selectedLocationList.get(i).getId());
                    localityListView.addView(view);
                    view.setOnClickListener(localityRemoveListener);
                }
            }
        } else {
            // Fresh form: the city comes from settings, and rent is preselected when the
            // search_rent_selected setting equals 1. In the rent case isBuy is not assigned here,
            // because the switch listener is not attached yet; it keeps the value
            // PostRequirementData starts with.
            postRequirementData.cityName = CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_name);
            if (CfSnapSettings.getInstance().getInt(CfSettingItemNames.search_rent_selected) == 1) {
                buyRentSwitchButton.setChecked(true);
            } else {
                postRequirementData.isBuy = true;
            }

            final ArrayList<String> minBudget = new ArrayList<String>();
            initializeBudgetAutoComplete(minBudget, budgetMinTv);
            final ArrayList<String> maxBudget = new ArrayList<String>();
            initializeBudgetAutoComplete(maxBudget, budgetMaxTv);
            fillPropertyList();
            moreproperties = new boolean[morepropertiesList.size()];
            propertiesgridView = findViewById(R.id.propertyTypeGridView);
            propertiesgridViewAdapter = new AmenitiesGridViewAdapter(lesspropertiesList, properties);
            propertiesgridView.setAdapter(propertiesgridViewAdapter);
            propertiesgridView.setExpanded(true);
            morepropertiesgridView = findViewById(R.id.morePropertyTypeGridView);
            morepropertiesgridViewAdapter = new AmenitiesGridViewAdapter(morepropertiesList, moreproperties);
            morepropertiesgridView.setAdapter(morepropertiesgridViewAdapter);
            morepropertiesgridView.setExpanded(true);
            morepropertiesgridView.setVisibility(View.GONE);
        }
        // The identifier is only replaced when the extra is present; otherwise it stays "".
        if (getIntent().getStringExtra("PostRequirementKey") != null) {
            postRequirementSubmitIdentifier = getIntent().getStringExtra("PostRequirementKey");
        }
        // In the fresh branch nothing is selected, so this always shows the bedroom section; in
        // the restored branch it follows the restored plot selection.
        if (isOnlyPlotSelected())
            bedroomLL.setVisibility(View.GONE);
        else
            bedroomLL.setVisibility(View.VISIBLE);
    }

    /**
     * Decides whether the all toggle should show as selected; index 0 itself is skipped. In rent
     * mode every main and extra flag must be set. In buy mode plot is ignored. For example, in buy
     * mode with PLOT_INDEX 3, flags 1, 2, 4 and 5 plus every extra flag give true even though plot
     * is off.
     */
    private boolean isAllProperty() {
        for (int i = 1; i < properties.length; i++) {

            if (!postRequirementData.isBuy) {
                // in case of rent... all option includes plot selection .
                if (!properties[i])
                    return false;
            } else {

                // in case of buy ... all option wont  includes plot selection if selected.
                if (i != PLOT_INDEX) {
                    if (!properties[i])
                        return false;
                }
            }

        }
        for (boolean p : moreproperties) {
            if (!p) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requires a non-empty name, mobile number and email in the global user details; the ISD code
     * is not checked.
     */
    private boolean isHaveAllContactInfo() {
        String username = LanneVel.userDetailsGlobal.getUserName();
        String userphone = LanneVel.userDetailsGlobal.getUserMobile();
        String userEmail = LanneVel.userDetailsGlobal.getUserEmail();
        if (CfUtility.isStringEmpty(username) ||
                CfUtility.isStringEmpty(userphone) ||
                CfUtility.isStringEmpty(userEmail)) {
            return false;
        }
        return true;
    }

    /**
     * Refills localitySuggestionItems with the entries of locationList that are not already
     * selected. The adapter is created once, on the first non-empty list, over that same list
     * object; later calls only change the list and notify. Putting prevText back triggers the text
     * watcher, which returns early because the text equals prevText, so no new request is sent.
     * The cursor is moved to the end of the text.
     */
    private void prepareLocalityList(final List<SearchItem> locationList) {
        if (locationList != null && locationList.size() > 0) {
            localitySuggestionItems.clear();
            for (int i = 0; i < locationList.size(); i++) {
                if (!ExistInSelected(postRequirementData.selectedLocationList, locationList.get(i))) {
                    localitySuggestionItems.add(locationList.get(i));
                    Logger.i("Test add item", locationList.get(i).getName());
                }
            }
            if (localitySuggestionItems != null) {
                if (localityListAdapter == null) {
                    localityListAdapter = new LocalityListAdapter(LanneVel.getContext(), R.layout.locality_drop_down, localitySuggestionItems);
                    localityNameText.setAdapter(localityListAdapter);
                } else
                {
                    localityNameText.setText(prevText);
                    localityNameText.setSelection(prevText.length());
                }
            }
        } else//here when any element do not satisfy our purpose, and we got the locationList as null we want to preserve our old record i.e. prevText
        {
            // On a null or empty result the previous suggestions stay in the list and the typed
            // text is put back.
            localityNameText.setText(prevText);
            localityNameText.setSelection(prevText.length());
            if (localityListAdapter != null)
                localityListAdapter.notifyDataSetChanged();
        }
        if (localityListAdapter != null)
            localityListAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the source key to a screen label; for example "SetAlert" becomes "side menu". For the
     * requirement-posted event the label is ignored, and city, first location (or "not selected")
     * and buy/rent intent are sent instead. Any other event sends the mapped label, or "not
     * available" when the source is null or unknown.
     */
    private void reportPostRequirementStatusToTracker(int eventID, String source) {
        String status = null;
        HashMap<String, String> dataMap = new HashMap<String, String>();
        if (source != null) {
            if (source.equals("MapSearchResults")) {
                status = "map screen";
            } else if (source.equals("ProjectSearchResults") || source.equals("ZeroProjectSearchResults") || source.equals("ListingSerchResults") ||
                    source.equals("PropertySearchResults") || source.equals("ZeroListingSearchResults")) {
                status = "search results screen";
            } else if (source.equals("SetAlert")) {
                status = "side menu";
            } else if (source.equals("MyDashboard")) {
                status = "dashboard";
            } else if (source.equals("MatchingProperties") || source.equals("ZeroMatchingProperties")) {
                status = "matching properties";
            }
        }

        if (eventID == AnalyticsConstants.GLOBAL_REQUIREMENT_POSTED_EVENT) {
            // cityName must be non-null when this event is reported, because it is lower-cased
            // here.
            dataMap.put("city", postRequirementData.cityName.toLowerCase());
            dataMap.put("location", (postRequirementData.selectedLocationList.size() > 0) ? postRequirementData.selectedLocationList.get(0).getName().toLowerCase() : "not selected");
            if (postRequirementData.isBuy)
                dataMap.put("intent", "buy");
            else
                dataMap.put("intent", "rent");
        } else if (status != null) {
            dataMap.put("source", status);
        } else {
            dataMap.put("source", "not available");
        }
        reportAnalytics(eventID, dataMap);
    }

    /**
     * Returns true when no element is set, which includes an empty array.
     */
    private boolean isBooleanArrayFalse(boolean[] array) {
        for (boolean value : array)
            if (value)
                return false;
        return true;
    }

    /**
     * Checks run in a fixed order and only the first failing message is shown: locality, property
     * type, bedrooms (skipped when only plot is selected), both budgets, min budget, max budget,
     * then max above min. A budget of 0 means unset, because the budget watcher and buyRentReset
     * write 0 when clearing. For example, min 20L and max 20L fail the last check.
     */
    private boolean verifyDetails() {
        if (postRequirementData.selectedLocationList.size() == 0) {
            CfUtility.showToast(this, getResources().getString(R.string.select_locality));
            return false;
        } else if (isBooleanArrayFalse(properties) && isBooleanArrayFalse(moreproperties)) {
            CfUtility.showToast(this, getResources().getString(R.string.select_property));
            return false;
        } else if (!isOnlyPlotSelected() && isBooleanArrayFalse(postRequirementData.selectedBedRoom)) {
            CfUtility.showToast(this, getResources().getString(R.string.select_bedroom));
            return false;
        } else if (postRequirementData.budgetMin == 0 && postRequirementData.budgetMax == 0) {
            CfUtility.showToast(LanneVel.getContext(), getResources().getString(R.string.select_min_max_budget));
            return false;
        } else if (postRequirementData.budgetMin == 0) {
            CfUtility.showToast(LanneVel.getContext(), getResources().getString(R.string.select_min_budget));
            return false;
        } else if (postRequirementData.budgetMax == 0) {
            CfUtility.showToast(LanneVel.getContext(), getResources().getString(R.string.select_max_budget));
            return false;
        } else if (postRequirementData.budgetMax <= postRequirementData.budgetMin) {
            CfUtility.showToast(LanneVel.getContext(), getResources().getString(R.string.max_budget_error));
            return false;
        }
        return true;
    }

    /**
     * Has to run after initializeUI, which assigns propertiesgridView and morepropertiesgridView
     * through findViewById and restores state before any of these listeners exist.
     */
    public void clicklistners() {
        // Tapping a label moves the switch; the change listener fires only when the checked state
        // actually changes.
        buyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyRentSwitchButton.setChecked(false);
            }
        });
        rentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyRentSwitchButton.setChecked(true);
            }
        });

        buyRentSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means rent.
                if (isChecked) {
                    postRequirementData.isBuy = false;
                } else {
                    postRequirementData.isBuy = true;
                }
                // Runs after isBuy is updated, so fillPropertyList builds the lists for the new
                // mode.
                buyRentReset();
                reportGAEvent(postRequirementData.isBuy ? "cf_post_req_intent_set_buy" : "cf_post_req_intent_set_rent");
            }
        });

        DoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyDetails()) {
                    // Posts at once only when name, mobile and email are all known and no
                    // requirementID exists; it passes false for verification. Otherwise
                    // ContactInfoActivity is opened, and the post continues in onActivityResult.
                    if (isHaveAllContactInfo() && (postRequirementData.requirementID == null)) {
                        String name = LanneVel.userDetailsGlobal.getUserName();
                        String email = LanneVel.userDetailsGlobal.getUserEmail();
                        String phone = LanneVel.userDetailsGlobal.getUserMobile();
                        String isdcode = LanneVel.userDetailsGlobal.getIsdCode();
                        CFNetworkInterface.PostRequirement(PostRequirementActivity.this, postRequirementPostHandler, name, email, phone, postRequirementData.isBuy ? "sale" : "rent", postRequirementData.cityName, postRequirementData.selectedLocationList,
                                getSelectedPropertyType(), getSelectedBhkType(), (int) postRequirementData.budgetMin, (int) postRequirementData.budgetMax, 0,
                                postRequirementData.requirementID, postRequirementSubmitIdentifier, false, isdcode);
                        showDownloadProgressing("Posting Your Requirement");

                    } else {
                        Intent intent = new Intent(PostRequirementActivity.this, ContactInfoActivity.class);
                        intent.putExtra("contact_intent", ContactInfoActivity.ContactInfoActivityReason.POST_REQUIREMENT);
                        startActivityForResult(intent, POST_REQUIREMENT_REQUEST_CODE);
                    }
                }
                // Reported on every tap, whether or not the form passed validation.
                reportGAEvent("cf_post_requirement", "cf_post_req_continue_action");
            }
        });

        // Shows or hides the extra property grid and updates its label and arrow to match.
        showMorePropertiesLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyBoard();
                if (isShowmoreProperties) {
                    isShowmoreProperties = false;
                    viewMorePropertiesTv.setText("View more properties");
                    moreandlessArrow.setImageResource(R.drawable.ic_down_arrow);
                    morepropertiesgridView.setVisibility(View.GONE);
                } else {
                    isShowmoreProperties = true;
                    viewMorePropertiesTv.setText("Show less");
                    moreandlessArrow.setImageResource(R.drawable.ic_up_arrow);
                    morepropertiesgridView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Position 0 sets or clears every flag in both grids, and in buy mode plot is then forced
        // off, so "all" never includes plot when buying. In buy mode plot is exclusive: turning it
        // on clears everything else, and turning it off clears only plot. Any other position
        // toggles its flag, recomputes the all flag, and in buy mode clears plot. For example, in
        // buy mode with plot on, tapping position 2 sets properties[2] and turns plot off.
        propertiesgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyBoard();
                if (position == 0) {
                    if (properties[0]) {
                        Arrays.fill(properties, false);
                        Arrays.fill(moreproperties, false);
                    } else {
                        Arrays.fill(properties, true);
                        Arrays.fill(moreproperties, true);
                    }
                    if (postRequirementData.isBuy) {
                        // removing plot selection in case its buy(if rent all property includes plot)
                        properties[PLOT_INDEX] = false;
                    }
                } else if (postRequirementData.isBuy && position == PLOT_INDEX) {
                    
                    if (!properties[PLOT_INDEX]) {
                        Arrays.fill(properties, false);
                        Arrays.fill(moreproperties, false);
                        properties[PLOT_INDEX] = true;
                    } else {
                        properties[PLOT_INDEX] = false;
                    }
                } else {
                    properties[position] = !properties[position];

                    properties[0] = isAllProperty();  // checking if all selected
                    if (postRequirementData.isBuy)  // removing plot selection in case its buy
                        properties[PLOT_INDEX] = false;

                }
                propertiesgridViewAdapter.notifyDataSetChanged();
                morepropertiesgridViewAdapter.notifyDataSetChanged();
                // The bedroom section is hidden only when plot alone remains selected.
                if (isOnlyPlotSelected()) {
                    bedroomLL.setVisibility(View.GONE);
                } else {
                    bedroomLL.setVisibility(View.VISIBLE);
                }
                // Called after the toggle, so the event reports the new set or unset state.
                reportGAEvent(position, false);
            }
        });

        // Toggles one extra type, recomputes the all flag, and in buy mode clears plot, so
        // choosing any extra type ends a plot-only selection.
        morepropertiesgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyBoard();
                moreproperties[position] = !moreproperties[position];
                properties[0] = isAllProperty();
                if (postRequirementData.isBuy)
                    properties[PLOT_INDEX] = false;

                morepropertiesgridViewAdapter.notifyDataSetChanged();

                propertiesgridViewAdapter.notifyDataSetChanged();
                if (isOnlyPlotSelected()) {
                    bedroomLL.setVisibility(View.GONE);
                } else {
                    bedroomLL.setVisibility(View.VISIBLE);
                }

                reportGAEvent(position, true);
            }
        });


        // Each bedroom checkbox flips its selectedBedRoom flag instead of copying isChecked. The
        // flag therefore stays in step with the box only if every change of the box passes through
        // this listener exactly once.
        for (final PovpExpressYourInterest.BedRooms bedRooms : PovpExpressYourInterest.BedRooms.values()) {
            bedRooms.getcheckBox(getWindow().getDecorView().findViewById(android.R.id.content)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    postRequirementData.selectedBedRoom[bedRooms.ordinal()] = !postRequirementData.selectedBedRoom[bedRooms.ordinal()];

                    if (postRequirementData.selectedBedRoom[bedRooms.ordinal()])
                        reportGAEvent("cf_post_req_bedrooms_" + buttonView.getText());
                    else
                        reportGAEvent("cf_post_req_bedrooms_" + buttonView.getText() + "_unset");

                    hideKeyBoard();
                }
            });
        }


        // Tapping the field offers the top suggestions for the city, passed as a copy and filtered
        // against the localities already chosen.
        localityNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SearchItem> list = new ArrayList<>();
                list.addAll(topSuggestionItems);
                prepareLocalityList(list);
            }
        });

        // Changes of more than one character at once, such as pastes or programmatic text, are
        // ignored and leave prevText unchanged. Text equal to prevText, ignoring case, is ignored
        // too. A request is sent only for non-blank text of at least two characters whose length
        // differs from prevText, or when prevText is empty. For example, prevText "ko" and typed
        // "kor" sends a request for "kor", and deleting back to "ko" sends one as well.
        localityNameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() - prevText.length() > 1)
                    return;
                if (s.toString().equalsIgnoreCase(prevText))// skip when the text did not actually change
                    return;
                String enteredText = s.toString();
                if ((enteredText.length() >= 0) && (enteredText.trim().length() > 0)) {
                    if (enteredText.length() >= 2) {
                        if ((prevText.length() == 0) || (enteredText.length() != prevText.length())) {
                            // getCityID also writes the city id to settings on each request.
                            String cityid = getCityID(postRequirementData.cityName);
                            projectFinalEnteredText = enteredText;
                            CFNetworkInterface.getAutoSuggestion(new AreaSuggestionHandler(PostRequirementActivity.this), CfUtility.trimLeft(enteredText), cityid);

                        }
                    }
                }
                prevText = enteredText;

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final LocalityRemoveListener localityRemoveListener = new LocalityRemoveListener();

        // Positions past the current list are ignored, in case the list shrank after the drop-down
        // was shown. The chosen SearchItem is read from the row view's R.id.OBJECT tag rather than
        // from the list by position. A new SearchItem with the same id, name and type is appended,
        // and a chip tagged with its id is added so it can be removed later.
        localityNameText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                if ((localitySuggestionItems == null) || (localitySuggestionItems.size() <= position)) {
                    return;
                }
                localityID = ((SearchItem) view.getTag(R.id.OBJECT)).getId();
                selectedLocalityName = ((SearchItem) view.getTag(R.id.OBJECT)).getName();
                localityType = ((SearchItem) view.getTag(R.id.OBJECT)).getType();
                postRequirementData.selectedLocationList.add(new SearchItem(localityID, selectedLocalityName, null, localityType));
                View childAt = layoutInflater.inflate(R.layout.search_form_selected_locality, null);
                TextView localityText = (TextView) childAt.findViewById(R.id.localityText);
                localityText.setText(selectedLocalityName);
                childAt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) childAt
                        .getLayoutParams();
                p.setMargins(0, 16, 16, 0);
                childAt.setTag(localityID);
                localityListView.addView(childAt);
                localityNameText.setText("");
                localityNameText.clearFocus();
                prevText = "";//on selection of an area we will be need to again clear prevText so that next hit to server again occurs
                // Localities and projects are reported under different event prefixes.
                reportGAEvent(localityType, selectedLocalityName);
                childAt.setOnClickListener(localityRemoveListener);
                hideKeyBoard();
            }
        });


        // setOnClickListener keeps a single listener per view, so this registration is the one
        // that runs when the field is tapped.
        localityNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SearchItem> list = new ArrayList<>();
                list.addAll(topSuggestionItems);
                prepareLocalityList(list);
            }
        });


        // The navigation icon acts as back and finishes the activity.
        View backButtonClickListener = findViewById(R.id.navigationMenuBurgerImageView);
        backButtonClickListener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // stores the matching city id in the settings and returns it
    public String getCityID(String selectedCity) {
        // Matches city names ignoring case. When the city list is available but has no match, the
        // result is "" and "" is stored. When the city is empty or the list is missing, a fixed
        // fallback id is returned and nothing is stored.
        String cityID = null;
        CFCityResponse cfCity = CfUtility.getCFCityNameIdList();
        if (!TextUtils.isEmpty(selectedCity) && cfCity != null && cfCity.getCitySuggestApplicationResponse().getData().getCities() != null && cfCity.getCitySuggestApplicationResponse().getData().getCities().size() > 0) {
            cityID = "";
            for (CFCityResponse.CitySuggestApplicationResponse.Cities city : cfCity.getCitySuggestApplicationResponse().getData().getCities()) {
                if (city.getCityName().equalsIgnoreCase(selectedCity)) {
                    cityID = city.getCityId();
                    break;
                }
            }

            CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_city_id, cityID);
        } else {//this solves the problem that even if the city is not selected than atleast there is some default City to be used.
            cityID = "70";
            selectedCity = "Bangalore";
        }
        Logger.e("City ID..", "ID--> " + cityID);
        return cityID;
    }

    /**
     * Three paths handle POST_REQUIREMENT_REQUEST_CODE. OTP_SENT posts again with verification
     * false, and SUCCESS posts again marked as verified. Any other non-cancelled result checks
     * whether the verification state or the number changed, edits the mobile number on each stored
     * pool id if so, and then finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen changes nothing here.
        if (resultCode != RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
            // Posting here passes false for verification. postRequirementPostHandler opens
            // VerifyNumberActivity once the response has stored the new pool ids.
            if(requestCode == POST_REQUIREMENT_REQUEST_CODE && resultCode == ContactInfoActivity.VERIFICATION_RESPONSE_OTP_SENT)
            {
                String name = LanneVel.userDetailsGlobal.getUserName();
                String email = LanneVel.userDetailsGlobal.getUserEmail();
                String phone = LanneVel.userDetailsGlobal.getUserMobile();
                String isdCode = LanneVel.userDetailsGlobal.getIsdCode();
                CFNetworkInterface.PostRequirement(PostRequirementActivity.this, postRequirementPostHandler, name, email, phone,
                        postRequirementData.isBuy ? "sale" : "rent", postRequirementData.cityName, postRequirementData.selectedLocationList,
                        getSelectedPropertyType(), getSelectedBhkType(), (int) postRequirementData.budgetMin, (int) postRequirementData.budgetMax, 0,
                        postRequirementData.requirementID, postRequirementSubmitIdentifier, false, isdCode);
                showDownloadProgressing("Posting Your Requirement");
            }
            else if (requestCode == POST_REQUIREMENT_REQUEST_CODE && resultCode == ContactInfoActivity.VERIFICATION_RESPONSE_SUCCESS) {//this is the case where user have successfully completed the otp verification flow
                String name = LanneVel.userDetailsGlobal.getUserName();
                String email = LanneVel.userDetailsGlobal.getUserEmail();
                String phone = LanneVel.userDetailsGlobal.getUserMobile();
                String isdCode = LanneVel.userDetailsGlobal.getIsdCode();
                isMobileVerified = true;
                CFNetworkInterface.PostRequirement(PostRequirementActivity.this, postRequirementPostHandler, name, email, phone,
                        postRequirementData.isBuy ? "sale" : "rent", postRequirementData.cityName, postRequirementData.selectedLocationList,
                        getSelectedPropertyType(), getSelectedBhkType(), (int) postRequirementData.budgetMin, (int) postRequirementData.budgetMax, 0,
                        postRequirementData.requirementID, postRequirementSubmitIdentifier, isMobileVerified, isdCode);
                showDownloadProgressing("Posting Your Requirement");
            } else if (requestCode == POST_REQUIREMENT_REQUEST_CODE) {
                // This path reads an extra from data, so the returning screen must supply a result
                // Intent.
                isNumberChanged = data.getBooleanExtra("isNumberChanged", false);
                // Edits are needed when the local and global verification states differ in either
                // direction, or when the number changed. For example, local false and global true
                // means the edits run with verified true.
                if (((isMobileVerified == false) && (LanneVel.userDetailsGlobal.isMobileVerified())) || ((isMobileVerified == true) && (LanneVel.userDetailsGlobal.isMobileVerified() == false)) || isNumberChanged) {
                    isMobileVerified = LanneVel.userDetailsGlobal.isMobileVerified();
                    String phone = new String();
                    String isdCode = CfUtility.getISDWithoutSign(CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_isdcode));
                    String[] pool_ids = getPoolIdsFromSharedPreference();
                    // Each stored pool id gets its own edit call with a null handler, so the edit
                    // responses are not observed here; the progress indicator is shown and then
                    // stopped right away.
                    if (pool_ids != null) {
                        for (int i = 0; i < pool_ids.length; i++) {
                            CFNetworkInterface.EditMobileInPostedRequirement(LanneVel.getContext(), null, LanneVel.userDetailsGlobal.getUserMobile().toString(), pool_ids[i], postRequirementSubmitIdentifier, isMobileVerified, isdCode);
                        }
                        showDownloadProgressing("Posting Your Requirement");
                        // Stored pool ids are cleared after the edits so a later result cannot
                        // edit them again.
                        setPoolIdsInSharedPreference(null);
                    }
                    stopDownloadProgressing();
                    isRequirementPosted = true;
                }
                // The activity finishes on this path whether or not the success toast is shown.
                if (isRequirementPosted)
                    Toast.makeText(LanneVel.getContext(), "Requirement Successfully Posted", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    /**
     * Joins the ids with commas; for example ["12", "34"] is stored as "12,34". A null or empty
     * array stores "".
     */
    public void setPoolIdsInSharedPreference(String[] pool_ids) {
        String pool_id = "";
        if (pool_ids != null && pool_ids.length > 0) {
            for (int i = 0; i < pool_ids.length; i++) {
                if (i != 0)
                    pool_id += ",";
                pool_id += pool_ids[i];
            }
        }
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.requirement_pool_id, pool_id);
    }

    /**
     * Splits the stored string at commas and returns null when nothing is stored. It returns the
     * same ids the setter was given as long as no id contains a comma.
     */
    public String[] getPoolIdsFromSharedPreference() {
        String pool_ids = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.requirement_pool_id);
        if (!StringUtils.isEmptyString(pool_ids)) {
            String pool_id[] = pool_ids.split(",");
            return pool_id;
        }
        return null;
    }

    /**
     * msg.obj is a String array whose element 1 is the response body; element 0 is only logged. On
     * success, pool ids are taken from the response. The requirement either finishes at once or
     * goes on to VerifyNumberActivity, and the method returns before the error parsing below. Any
     * other outcome falls through to parsing "error", either as an array whose first string is
     * split at commas or as a plain string. A "Mobile Number is invalid" message sends the user
     * back to the contact screen.
     */
    public Handler postRequirementPostHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BaseHandler.DID_START:
                    Logger.d("CfSearch", "DID_START postRequirementPostHandler");
                    showDownloadProgressing("Posting Your Requirement");
                    break;

                case BaseHandler.DID_ERROR:
                    Logger.d("CfSearch", "DID_SUCCEED postRequirementPostHandler of ts:" + ((String[]) msg.obj)[0] + " response:" + ((String[]) msg.obj)[1]);
                    stopDownloadProgressing();
                    if (CfUtility.checkSaneNetwork(PostRequirementActivity.this)) {
                        Toast.makeText(LanneVel.getContext(), "Requirement posting failed", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case BaseHandler.DID_SUCCEED:
                    Logger.d("CfSearch", "DID_SUCCEED postRequirementPostHandler of ts:" + ((String[]) msg.obj)[0] + " response:" + ((String[]) msg.obj)[1]);
                    stopDownloadProgressing();
                    try {
                        JSONObject response = new JSONObject(((String[]) msg.obj)[1]);
                        // && binds tighter than ||, so this reads as (has status and status equals
                        // 1) or requirement_id is non-null; a set requirement_id counts as success
                        // whatever the status.
                        if (response.has("status") && 1 == response.getInt("status") || requirement_id != null) {
                            String[] pool_ids = null;
                            if (response.has("pool_id")) {
                                JSONArray json_pool_ids = response.getJSONArray("pool_id");
                                pool_ids = new String[json_pool_ids.length()];
                                for (int i = 0; i < json_pool_ids.length(); i++) {
                                    // The cast needs each pool_id element to be a JSON string. Any
                                    // other type throws, which the catch below turns into a
                                    // failure toast.
                                    pool_ids[i] = (String) json_pool_ids.get(i);
                                }
                            } else {
                                pool_ids = new String[1];
                                pool_ids[0] = requirement_id;
                            }

                            // The caller receives RESULT_OK in both branches below, before any
                            // verification happens.
                            setResult(RESULT_OK);
                            reportPostRequirementStatusToTracker(AnalyticsConstants.GLOBAL_REQUIREMENT_POSTED_EVENT, null);

                            // verification is treated as due unless the response says otherwise
                            boolean is_verification_due = true;
                            if (response.has("is_verification_due"))
                                is_verification_due = response.getBoolean("is_verification_due");
                            if (!is_verification_due) {
                                Toast.makeText(LanneVel.getContext(), "Requirement Successfully Posted", Toast.LENGTH_SHORT).show();
                                LanneVel.requirementDetailListGlobal.clear();
                                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, Boolean.TRUE);
                                finish();
                            } else {
                                // Pool ids are saved before VerifyNumberActivity starts, so
                                // onActivityResult can edit them later.
                                setPoolIdsInSharedPreference(pool_ids);
                                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, Boolean.FALSE);
                                LanneVel.userDetailsGlobal.set(LanneVel.getContext());
                                Intent intent = new Intent(LanneVel.getContext(), VerifyNumberActivity.class);
                                String city = postRequirementData.cityName;
                                // Relies on at least one selected location, which verifyDetails
                                // requires before the first post.
                                String location = postRequirementData.selectedLocationList.get(0).getName();
                                String searchIntent;
                                if (postRequirementData.isBuy) {
                                    searchIntent = "Buy";
                                } else {
                                    searchIntent = "Rent";
                                }
                                intent.putExtra("city", city);
                                intent.putExtra("location", location);
                                intent.putExtra("search_intent", searchIntent);
                                // The pool ids are read back from settings, so the verification
                                // screen receives exactly what was stored.
                                intent.putExtra("pool_id", getPoolIdsFromSharedPreference());
                                intent.putExtra("isFromPostRequirement", true);
                                startActivityForResult(intent, POST_REQUIREMENT_REQUEST_CODE);
                            }
                            return;
                        }
                    } catch (Exception ex) {
                        Toast.makeText(LanneVel.getContext(), "Requirement posting failed", Toast.LENGTH_SHORT).show();
                        ex.printStackTrace();
                    }

                    // For example, {"error":["Mobile Number is invalid,other"]} shows "Mobile
                    // Number is invalid" and opens ContactInfoActivity. If "error" is not an
                    // array, the nested block reads it as a string; if that also fails, a generic
                    // failure toast is shown.
                    try {
                        JSONObject oldJson = new JSONObject(((String[]) msg.obj)[1]);
                        JSONArray error = oldJson.getJSONArray("error");
                        String errorToShow = error.getString(0);
                        String[] subErrors = errorToShow.split(",");
                        Toast.makeText(LanneVel.getContext(), subErrors[0], Toast.LENGTH_LONG).show();

                        if (subErrors[0] != null && subErrors[0].contains("Mobile Number is invalid")) {
                            Intent intent = new Intent(PostRequirementActivity.this, ContactInfoActivity.class);
                            intent.putExtra("contact_intent", ContactInfoActivity.ContactInfoActivityReason.POST_REQUIREMENT);
                            startActivityForResult(intent, POST_REQUIREMENT_REQUEST_CODE);
                        }
                    } catch (JSONException e) {
                        try {
                            JSONObject oldJson = new JSONObject(((String[]) msg.obj)[1]);
                            String error = oldJson.getString("error");
                            Toast.makeText(LanneVel.getContext(), error, Toast.LENGTH_LONG).show();
                            e.printStackTrace();

                            if (error != null && error.contains("Mobile Number is invalid")) {
                                Intent intent = new Intent(PostRequirementActivity.this, ContactInfoActivity.class);
                                intent.putExtra("contact_intent", ContactInfoActivity.ContactInfoActivityReason.POST_REQUIREMENT);
                                startActivityForResult(intent, POST_REQUIREMENT_REQUEST_CODE);
                            }
                        } catch (JSONException e2) {
                            Toast.makeText(LanneVel.getContext(), "Requirement posting failed", Toast.LENGTH_SHORT).show();
                            e2.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Here msg.obj is the response as a String. With status 1 the requirement counts as posted,
     * and the parsed verify details decide the next step. A first value of 1 finishes, and first
     * edits the stored pool ids as verified if this screen had not been verified. Any other value
     * can announce account creation, marks the user unverified and opens VerifyNumberActivity. An
     * "error" object is then parsed whatever the outcome.
     */
    private Handler mChangeNumberHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BaseHandler.DID_START:
                    Logger.d("CfSearch", "DID_START mChangeNumberHandler");
                    break;

                case BaseHandler.DID_ERROR:
                    Logger.d("CfSearch", "DID_ERROR mChangeNumberHandler  of msg=");
                    stopDownloadProgressing();
                    if (CfUtility.isNetworkAvailable(LanneVel.getContext())) {
                        Toast.makeText(LanneVel.getContext(), "Failed.Try Again", Toast.LENGTH_SHORT).show();
                    } else {
                        CfUtility.checkSaneNetwork(PostRequirementActivity.this);
                    }
                    break;

                case BaseHandler.DID_SUCCEED:
                    stopDownloadProgressing();
                    Logger.d("CfSearch", "DID_SUCCEED mChangeNumberHandler :" + msg.obj);
                    stopDownloadProgressing();
                    try {
                        JSONObject response = new JSONObject((String) msg.obj);
                        if (response.has("status") && 1 == response.getInt("status")) {
                            isRequirementPosted = true;
                            String[] reqint_id_account_creation = CfJsonParser.CfJsonParseVerifyUserDetails((String) msg.obj);
                            // Element 0 is read as the verified flag and element 1 as the
                            // account-creation flag; text that is not a number throws and is
                            // caught below.
                            if (Integer.parseInt(reqint_id_account_creation[0]) == 1) {
                                if (isMobileVerified) {
                                    Toast.makeText(LanneVel.getContext(), "Requirement Successfully Posted", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    isMobileVerified = true;
                                    String isdCode = CfUtility.getISDWithoutSign(CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_isdcode));
                                    String phone = null;
                                    String[] pool_ids = getPoolIdsFromSharedPreference();
                                    for (int i = 0; i < pool_ids.length; i++) {
                                        CFNetworkInterface.EditMobileInPostedRequirement(LanneVel.getContext(), null, LanneVel.userDetailsGlobal.getUserMobile().toString(), pool_ids[i], postRequirementSubmitIdentifier, isMobileVerified, isdCode);
                                    }
                                    showDownloadProgressing("Posting Your Requirement");
                                    phone = LanneVel.userDetailsGlobal.getUserMobile();
                                    // The verified flag and phone number are saved before the
                                    // global user details are cleared and reloaded, so the reload
                                    // reads the new values.
                                    CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, Boolean.TRUE);
                                    CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_user_phone, phone);
                                    LanneVel.userDetailsGlobal.clear();
                                    LanneVel.userDetailsGlobal.set(LanneVel.getContext());
                                    stopDownloadProgressing();
                                    Toast.makeText(LanneVel.getContext(), "Requirement Successfully Posted", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                if (Integer.parseInt(reqint_id_account_creation[1]) == 1) {
                                    CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_report_account_creation, Boolean.TRUE);
                                    Toast.makeText(LanneVel.getContext(), "Account Creation Successful", Toast.LENGTH_SHORT).show();
                                }
                                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, Boolean.FALSE);
                                LanneVel.userDetailsGlobal.clear();
                                LanneVel.userDetailsGlobal.set(LanneVel.getContext());
                                Intent intent = new Intent(LanneVel.getContext(), VerifyNumberActivity.class);
                                String city = postRequirementData.cityName;

                                String location = postRequirementData.selectedLocationList.get(0).getName();
                                String searchIntent;
                                if (postRequirementData.isBuy) {
                                    searchIntent = "Buy";
                                } else {
                                    searchIntent = "Rent";
                                }
                                intent.putExtra("city", city);
                                intent.putExtra("location", location);
                                intent.putExtra("search_intent", searchIntent);
                                intent.putExtra("pool_id", getPoolIdsFromSharedPreference());
                                intent.putExtra("isFromPostRequirement", true);
                                startActivityForResult(intent, POST_REQUIREMENT_REQUEST_CODE);

                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        stopDownloadProgressing();
                    }
                    // This runs after the success handling too. A response without an "error"
                    // object throws JSONException here, and that is only printed.
                    try {
                        JSONObject oldJson = new JSONObject((String) msg.obj);
                        JSONObject error = oldJson.getJSONObject("error");
                        String[] subErrors = null;
                        try {
                            String errorToShow = error.getString("message");
                            System.out.println("Message:" + errorToShow);
                            subErrors = errorToShow.split(",");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        int length = 0;
                        if (subErrors != null) {
                            length = subErrors.length;
                        }

                        String errorMessageToShow = "";
                        // Each comma-separated part goes on its own line, and brackets and quotes
                        // are removed afterwards; for example ["a,b"] becomes "a" and "b" on
                        // separate lines.
                        for (int i = 0; i < length; i++) {
                            errorMessageToShow += subErrors[i] + '\n';
                        }
                        errorMessageToShow = errorMessageToShow.replace("[", "");
                        errorMessageToShow = errorMessageToShow.replace("\"", "");
                        errorMessageToShow = errorMessageToShow.replace("]", "");
                        CfUtility.showCustomDialog(PostRequirementActivity.this, true, errorMessageToShow, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * The order matters: views are bound before initializeUI reads them, initializeUI restores
     * state before clicklistners attaches listeners, and the top-suggestion request and analytics
     * use the city and identifier set by initializeUI.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_requirement);
        unbinder = ButterKnife.bind(this);

        localityNameText.setHint(getResources().getString(R.string.locality_or_project));

        initializeUI();
        clicklistners();
        // The city name is added to the query fragment as it is, without encoding.
        String location_text = "&city[]=" + postRequirementData.cityName;
        CFNetworkInterface.fetchTopSuggestionsForLocality(location_text, new LocalityTopSuggestionHandler(this));

        reportPostRequirementStatusToTracker(AnalyticsConstants.GLOBAL_POST_REQUIREMENTS_SCREEN_VIEWED_EVENT, postRequirementSubmitIdentifier);
    }

    /**
     * Only DID_SUCCEED is handled. Items are taken from the first result whose city matches
     * cityName, ignoring case, and popular-builder entries are removed through the iterator so the
     * list can change during the loop. The drop-down is dismissed afterwards so the suggestions
     * appear only once the user taps the field.
     */
    public void handleLocalitySuggestions(Message msg) {
        switch (msg.what) {
            case BaseHandler.DID_SUCCEED:

                TopLocalitySuggestions localitySuggestions = (TopLocalitySuggestions) msg.obj;
                // A new list object is assigned each time, and the field-click listener copies
                // from this field, so it always sees the latest suggestions.
                topSuggestionItems = new ArrayList<SearchItem>();
                for (int i = 0; i < localitySuggestions.getResults().size(); i++) {
                    if (postRequirementData.cityName.equalsIgnoreCase(((TopLocalitySuggestions.Result) localitySuggestions.getResults().get(i)).getCity())) {
                        topSuggestionItems.addAll(((TopLocalitySuggestions.Result) localitySuggestions.getResults().get(i)).getItems());
                        break;
                    }
                }

                Iterator<SearchItem> iterator = topSuggestionItems.iterator();
                while (iterator.hasNext()) {
                    SearchItem item = iterator.next();
                    if (item.getType() == SearchItem.SearchType.popularBuilder)
                        iterator.remove();
                }
                prepareLocalityList(topSuggestionItems);
                localityNameText.dismissDropDown();

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife bindings are released only after the base class has finished its own
        // teardown.
        unbinder.unbind();
    }

    /**
     * budgetList is the drop-down's backing list, and the watcher rebuilds it from the typed
     * number plus the unit suffixes for the current mode. AutoCompleteTextView runs the validator
     * when the field loses focus and skips empty text; text that is not valid is replaced by the
     * "" from fixText, with a toast.
     */
    public void initializeBudgetAutoComplete(final ArrayList<String> minBudget, final AutoCompleteTextView budgetTv) {
        ArrayAdapter prevMinAdapter = new ArrayAdapter(this, R.layout.cutom_autocomplete_dropdown, minBudget);
        budgetTv.setAdapter(prevMinAdapter);
        budgetTv.setValidator(new AutoCompleteTextView.Validator() {

            @Override
            public CharSequence fixText(CharSequence c) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_value), Toast.LENGTH_SHORT).show();
                return "";
            }

            @Override
            public boolean isValid(CharSequence c) {
                // Valid text ends in 'L', 'K' or "Cr": "5L" and "1.5Cr" pass, while "5" shows a
                // toast and is cleared.
                if (c.charAt(c.length() - 1) == 'L' || c.charAt(c.length() - 1) == 'K' || (c.charAt(c.length() - 1) == 'r' && c.charAt(c.length() - 2) == 'C'))
                    return true;
                return false;
            }
        });

        budgetTv.addTextChangedListener(new TextWatcher() {
            // Length of the text before the current change, recorded in beforeTextChanged.
            int length = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editText = budgetTv.getText().toString();
                // Deleting a single character clears the whole field and sets the matching budget
                // to 0, so a value with a unit is removed as a whole: "20L" followed by backspace
                // leaves "". editText was read before the clear, so suggestions are still built
                // for the remaining "20".
                if (s.length() == (length - 1)) {
                    budgetTv.setText("");
                    length = 0;
                    if (budgetTv.getId() == R.id.budget_min_auto_complete)
                        postRequirementData.budgetMin = 0;
                    else
                        postRequirementData.budgetMax = 0.0;
                }
                // At most 2 characters without a dot and 5 with one: "12" and "1.25" get
                // suggestions, while "123" gets none.
                int MAXLENGTH = 2;
                if (editText.contains(".")) {
                    MAXLENGTH = 5;
                } else {
                    MAXLENGTH = 2;
                }
                if (editText.length() < 1 || editText.length() > MAXLENGTH)
                    return;

                //prepare auto complete
                minBudget.clear();
                if (editText.length() == 1 && editText.charAt(0) == '.') {
                    editText = "";
                }
                // Buy suggests lakh and crore suffixes, and rent thousand and lakh; for example
                // "5" in buy mode gives "5L" and "5Cr".
                if (postRequirementData.isBuy) {
                    minBudget.add(editText + "L");
                    minBudget.add(editText + "Cr");
                } else {
                    minBudget.add(editText + "K");
                    minBudget.add(editText + "L");
                }


                // Any character other than a digit or '.' stops the method before a new adapter is
                // set, so no new suggestions are shown for that text.
                for (int i = 0; i < editText.length(); i++) {
                    if ((editText.charAt(i) < '0' || editText.charAt(i) > '9') && (editText.charAt(i) != '.')) {
                        return;//we dont handle this case
                    }
                }

                // A new adapter is built over the same backing list each time, which makes the
                // drop-down show the new entries.
                ArrayAdapter adapter = new ArrayAdapter(getBaseContext(), R.layout.cutom_autocomplete_dropdown, minBudget);
                //setting the adapter
                budgetTv.setAdapter(adapter);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                length = s.length();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The chosen text is shown first and then checked against the other budget. A min is
        // accepted only below a set max, or when max is still 0; a max is accepted only above min.
        // For example, min 50L while max is 40L is rejected and the field is cleared, and the
        // stored min keeps its earlier value.
        budgetTv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                budgetTv.setText("" + parent.getItemAtPosition(position));
                switch (budgetTv.getId()) {
                    case R.id.budget_min_auto_complete:
                        if (postRequirementData.budgetMax > CfUtility.getDoubleFromPriceString("" + parent.getItemAtPosition(position)) || postRequirementData.budgetMax == 0.0) {
                            postRequirementData.budgetMin = CfUtility.getDoubleFromPriceString("" + parent.getItemAtPosition(position));
                            reportGAEvent("cf_post_requirement", "cf_post_req_budget_min_" + postRequirementData.budgetMin);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.min_budget_error), Toast.LENGTH_SHORT).show();
                            budgetTv.setText("");
                        }
                        break;

                    case R.id.budget_max_auto_complete:
                        if (postRequirementData.budgetMin < CfUtility.getDoubleFromPriceString("" + parent.getItemAtPosition(position))) {
                            postRequirementData.budgetMax = CfUtility.getDoubleFromPriceString("" + parent.getItemAtPosition(position));
                            reportGAEvent("cf_post_requirement", "cf_post_req_budget_max_" + postRequirementData.budgetMax);
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.max_budget_error), Toast.LENGTH_SHORT).show();
                            budgetTv.setText("");
                        }
                        break;
                }
                hideKeyBoard();
            }
        });
    }

    /**
     * Always false in rent mode. In buy mode it is true only when plot is set and no other flag in
     * either array is set, including index 0.
     */
    public boolean isOnlyPlotSelected() {
        if (postRequirementData.isBuy) {

            if (properties[PLOT_INDEX]) {

                for (int i = 0; i < properties.length; i++) {

                    if (i != PLOT_INDEX) {
                        if (properties[i]) {
                            return false;
                        }
                    }
                }
                for (boolean p : moreproperties) {
                    if (p) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }


    /**
     * Fixes the category to "cf_post_requirement" for every single-argument event raised on this
     * screen.
     */
    @Override
    public void reportGAEvent(String event_track_type) {
        reportGAEvent("cf_post_requirement", event_track_type);
    }

    /**
     * Localities and popular localities share one prefix, and projects and popular projects share
     * another; any other type is not reported.
     */
    private void reportGAEvent(SearchType localityType, String localityName) {
        if (localityType == SearchType.localities) {
            reportGAEvent("cf_post_req_locality_" + localityName);
        } else if (localityType == SearchType.popularLocality) {
            reportGAEvent("cf_post_req_locality_" + localityName);
        } else if (localityType == SearchType.projects) {
            reportGAEvent("cf_post_req_project_" + localityName);
        } else if (localityType == SearchType.popularProject) {
            reportGAEvent("cf_post_req_project_" + localityName);
        }
    }

    /**
     * Reads the flag after the click has toggled it, and position 0 of the main grid is reported
     * as "ALL_PROPERTY". "Independent House" is renamed to "House", the same as in
     * getSelectedPropertyType.
     */
    private void reportGAEvent(int position, boolean moreproperties) {
        String propertyName;
        boolean isSet = false;
        if (!moreproperties) {
            propertyName = (position == 0) ? "ALL_PROPERTY" : lesspropertiesList.get(position).text;
            if (propertyName.equalsIgnoreCase("Independent House"))
                propertyName = "House";
            isSet = PostRequirementActivity.this.properties[position];
        } else {
            propertyName = morepropertiesList.get(position).text;
            isSet = PostRequirementActivity.this.moreproperties[position];
        }
        if (isSet)
            reportGAEvent("cf_post_req_property_type_" + propertyName);
        else
            reportGAEvent("cf_post_req_property_type_" + propertyName + "_unset");
    }

    /**
     * Removes the tapped chip, then drops the first selected item whose id matches the chip's tag,
     * ignoring case. Breaking right after the removal ends the for-each before the changed list
     * would throw ConcurrentModificationException. The loop afterwards leaves localityID,
     * selectedLocalityName and localityType set from the last remaining item; when none remain,
     * they keep their old values.
     */
    public class LocalityRemoveListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // remove from selectedArea
            ((LinearLayout) v.getParent()).removeView(v);
            String location_id = (String) v.getTag();
            for (SearchItem mapItem : postRequirementData.selectedLocationList) {
                if (mapItem.getId().equalsIgnoreCase(location_id)) {
                    postRequirementData.selectedLocationList.remove(mapItem);
                    break;
                }
            }

            for (int i = 0; i < postRequirementData.selectedLocationList.size(); i++) {
                localityID = postRequirementData.selectedLocationList.get(i).getId();
                selectedLocalityName = postRequirementData.selectedLocationList.get(i).getName();
                localityType = postRequirementData.selectedLocationList.get(i).getType();
            }
        }
    }
}
