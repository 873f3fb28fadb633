/*
 * Builds and runs an Android search form for property listings, with a buy/rent toggle, a
 * property-type grid, bedroom buttons, budget spinners, built-up area fields, a locality
 * autocomplete and a panel of advanced filters. Each control writes its choice into the shared
 * searchData object and, when hasSearchDataObject is false, usually also saves it through
 * CfSnapSettings so prefillUI can restore it. onCreateView binds the layout, and
 * renderFragmentView then loads saved or received values and calls initializeUI, clickListners and
 * prefillUI in that order, because prefill works by replaying clicks on listeners that must
 * already exist. Network replies arrive through the two static Handler subclasses, which find this
 * fragment by its container ID. onSubmitButtonClicked turns the final searchData into the JSON
 * request body.
 */
package com.lannevel.search;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfGridViewItem;
import com.lannevel.components.ExpandableHeightGridView;
import com.lannevel.components.PossessionGridViewAdapter;
import com.lannevel.components.SearchItem;
import com.lannevel.components.nitro.SortPropertyOption;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.TopLocalitySuggestions;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.responses.CFCityResponse;
import com.lannevel.search.searchform.AmenitiesGridViewAdapter;
import com.lannevel.search.searchform.CustomAutoCompleteTextView;
import com.lannevel.search.searchform.LocalityListAdapter;
import com.lannevel.search.searchform.PropertyTypes;
import com.lannevel.search.searchform.SearchConstants;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.CustomTextView;
import com.lannevel.views.post.FetchAutoSuggest;
import com.lannovel.android.network.Response;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the property-type toggle, projects-only row, advanced-filter
 * opener and bedroom buttons, and TextWatcher for the locality field, whose typing triggers
 * auto-suggest requests.
 */
public class SearchFormFragment extends BaseSearchFormFragment implements View.OnClickListener, TextWatcher {

	@BindView(R.id.scrollView) ScrollView scrollView;

	@BindView(R.id.search_form_layout) LinearLayout searchFormLayout;

	@BindView(R.id.up_down_arrow) ImageView upDownArrow;
	@BindView(R.id.showandhidemoreamenities) LinearLayout showMoreAmenitiesLL;
	@BindView(R.id.viewmoreamenities) TextView viewMoreAmenitiesTv;
	@BindView(R.id.upanddownarrow) ImageView moreandlessArrow;
	@BindView(R.id.bhk_layout) LinearLayout bedroomLayout;
	@BindView(R.id.show_adv_filter_layout) LinearLayout showAdvcFilterLL;
	@BindView(R.id.advance_filter_layout) LinearLayout advanceFilterLL;
	@BindView(R.id.hideadvancefilterLL) LinearLayout hideAdvancedFilterLL;
	@BindView(R.id.rg_buy_rent) RadioGroup radioGroup;
	/**
	 * Five buttons built in initializePropertyLayouts; each carries its own index as a tag, and
	 * that index is also the position in searchData.bSelectedBhkType.
	 */
	Button[] bedroomButtons;
	@BindView(R.id.projects_only_layout) RelativeLayout showProjectsOnlyLayout;
	@BindView(R.id.projects_only_checkBox) CheckBox showProjectsOnlyCheckbox;
	@BindView(R.id.projects_only_text) TextView showProjectsOnlyText;
	@BindView(R.id.localityTextView) CustomAutoCompleteTextView localityNameText;
	@BindView(R.id.budget_min_spinner) Spinner budgetMinSpinner;
	@BindView(R.id.budget_max_spinner) Spinner budgetMaxSpinner;
	@BindView(R.id.builtup_min_auto_complete) AutoCompleteTextView builtUpMinText;
	@BindView(R.id.builtup_max_auto_complete) AutoCompleteTextView builtUpMaxText;
	@BindView(R.id.selectedmonthAndYearTv) CustomTextView selectedmonthAndYearTv;
	@BindView(R.id.localityListView) LinearLayout localityListView;
	CustomTextView sortSelectedTv;
	@BindView(R.id.projectstatusll) LinearLayout projectStatusLL;
	@BindView(R.id.postedbyll) LinearLayout postedByLL;
	@BindView(R.id.showonlyll) LinearLayout showOnlyLL;
	@BindView(R.id.possessionFromLL) LinearLayout possessionFromLL;
	@BindView(R.id.propertyageLL) LinearLayout propertyAgeLL;

	@BindView(R.id.furnishingstatell) LinearLayout furnishingStateLL;
	@BindView(R.id.bachelorLL) LinearLayout bachelorAllowedLL;
	@BindView(R.id.builtupareall) LinearLayout builtUpAreaLL;
	@BindView(R.id.bathroomsRL) LinearLayout bathroomsLL;
	@BindView(R.id.parkingLL) LinearLayout parkingLL;
	@BindView(R.id.amenitiesll) LinearLayout amenitiesLL;

	@BindView(R.id.left_move) ImageView moveLeft;
	@BindView(R.id.right_move) ImageView moveRight;
	@BindView(R.id.monthTV) TextView monthTv;
	@BindView(R.id.yearTv) TextView yearTv;

	@BindView(R.id.bedroomText) TextView bedroomText;

	@BindView(R.id.bathroomsRadioGroup) RadioGroup bathroomsRadioGroup;
	@BindView(R.id.sortbyRL) RelativeLayout sortByRL;
	@BindView(R.id.show_more_property) LinearLayout showMorePropertiesLL;
	@BindView(R.id.show_more_property_text) TextView showMorePropertyText;

	@BindView(R.id.propertyTypeGridView) ExpandableHeightGridView propertyTypeGridView;
	@BindView(R.id.morePropertyTypeGridView) ExpandableHeightGridView morePropertyTypeGridView;
	@BindView(R.id.fourwheelerrl) RelativeLayout parkingRL;
	View view;
	RelativeLayout rlRentBuyView;
	AmenitiesGridViewAdapter morePropertyTypeGridViewAdapter;
	ArrayList<CfGridViewItem> propertyTypeList;
	@BindView(R.id.filterappliedcount) TextView filterAppliedCountTv;
	@BindView(R.id.showfilterappliedcount) TextView showAdvanceFilterAppliedCountTv;
	@BindView(R.id.sortBYLL) LinearLayout sortByLL;
	AmenitiesGridViewAdapter propertyTypeGridViewAdapter;
	/**
	 * Position of the "all types" entry in the property and project flag arrays; toggling it
	 * toggles every type within the active range.
	 */
	final int ALL_PROPERTY = 0;
	/**
	 * Number of type flags counted for buy-mode properties; projects and every rent search use
	 * PROJECTS_LENGTH instead, as getNumPropertySelected shows.
	 */
	final int PROPERTIES_LENGTH = 11;
	final int PROJECTS_LENGTH = 10;
	/**
	 * Upper bound on how many recent-search entries fillRecentSearch keeps for the suggestion
	 * list.
	 */
	final int MAX_RECENT_SEARCH = 2;
	/**
	 * PLOT and STUDIO_APARTMENT are positions in the buy-property flags that
	 * checkAndHideInvalidLayout uses to decide whether bedroom controls apply.
	 */
	final int PLOT = 4;
	final int STUDIO_APARTMENT = 9;

	/**
	 * Raised or lowered by setSeletedFilterCount only when a filter's entry in isSelectedFilters
	 * actually changes, so repeated saves of the same state do not drift it.
	 */
	int totalFilterSelectedCount = 0;
	/**
	 * One-hot selection flags for the possession picker; month is indexed 0 to 11 like
	 * Calendar.MONTH, and year position i stands for currentYear + i.
	 */
	boolean month[] = new boolean[12];
	boolean year[] = new boolean[12];
	/**
	 * Points at month or year, not a copy, so the picker adapter and the grid click handler both
	 * see whichever array is on screen.
	 */
	boolean possessionisSelected[] = new boolean[12];
	String possessionAdapterStringArray[] = new String[12];
	int currentYear;
	int currentMonth;
	/**
	 * Picker positions that form possessionDate as "month/year"; monthSelectedPosition is
	 * zero-based.
	 */
	int monthSelectedPosition = 0;
	int yearSelectedPosition = 0;
	/**
	 * True while the possession grid shows years; the grid click handler reads it to know which
	 * array a tap changes.
	 */
	boolean isYear = false;
	boolean isShowmoreamenities = false;

	AmenitiesGridViewAdapter amenitiesgridViewAdapter;
	ExpandableHeightGridView amenitiesgridView;
	ExpandableHeightGridView moreamenitiesgridView;
	AmenitiesGridViewAdapter moreamenitiesgridViewAdapter;
	PossessionGridViewAdapter possessionGridViewAdapter;
	ExpandableHeightGridView possessionGridView;

	/**
	 * One flag per SelectedFilters value, indexed by ordinal; the enum has nine values, matching
	 * this length.
	 */
	boolean isSelectedFilters [] = new boolean[9];


	/**
	 * Flags behind the two amenity grids: the first six amenities and the rest shown behind "View
	 * more", which land at searchData.amenities positions 6 onward.
	 */
	boolean amenities [] = new boolean[6];
	boolean moreamenities [] = new boolean[18];

	/**
	 * Separate flag sets for property and project types; selectedPropertyList is the array the
	 * type grid adapter reads, and it is always overwritten in place with System.arraycopy so the
	 * adapter keeps seeing the same array.
	 */
	boolean properties [] = new boolean[11];
	boolean projects [] = new boolean[11];
	boolean selectedPropertyList [] = new boolean[11];

	/**
	 * Comma-joined saved localities per mode, each entry in the form id##name##null##type, as
	 * fillLocationList parses them.
	 */
	String locationStringBuy = new String();
	String locationStringRent = new String();

	String localityID;
	SearchItem.SearchType localityType;
	String selectedLocalityName ;

	List<SearchItem> topSuggestionItems = new ArrayList<SearchItem>();
	List<SearchItem> localitySuggestionItems = new ArrayList<SearchItem>();
	LocalityListAdapter localityListAdapter;
	List<SearchItem> recentSearchItems = new ArrayList<SearchItem>();
	boolean hideBuyRent;
	/**
	 * Last locality text seen by onTextChanged; it filters out programmatic text restores and
	 * decides when a new suggestion request is due.
	 */
	String prevText = "";
	String projectFinalEnteredText;
	String cityName;
	/**
	 * Display text of the chosen budget spinner items, or null when the "Min" or "Max" placeholder
	 * is chosen; both spinners re-select by this text after every rebuild.
	 */
	String mSelectedMinBudgetValue = null;
	String mSelectedMaxBudgetValue = null;
	String cityID;
	private ArrayList<String> Localities = new ArrayList<>();
	private ArrayList<String> builtUp = new ArrayList<>();
	private Unbinder unbinder;
	boolean isRent = false;

	/**
	 * Delivers top-locality results on the activity's thread; messages are dropped when the
	 * activity is finishing or this fragment is not the visible fragment in the filter container.
	 */
	public static class LocalityTopSuggestionHandler extends BaseHandler {
		public LocalityTopSuggestionHandler(FragmentActivity activity) {
			super(activity);
		}
		@Override
		public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
			if (!activity.isFinishing()) {
				SearchFormFragment fragment = (SearchFormFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_for_filter);
				if (fragment != null && fragment.isVisible()) {
					fragment.handleLocalitySuggestions(msg);
				}
			}
		}
	}

	/**
	 * Delivers auto-suggest results for typed locality text, with the same finishing and
	 * visibility checks before handing the message to handleAreaSuggestions.
	 */
	public static class AreaSuggestionHandler extends BaseHandler {
		public AreaSuggestionHandler(FragmentActivity activity) {
			super(activity);
		}
		@Override
		public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
			if (!activity.isFinishing()) {
				SearchFormFragment fragment = (SearchFormFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_for_filter);
				if (fragment != null && fragment.isVisible()) {
					fragment.handleAreaSuggestions(msg);
				}
			}
		}
	}


	/**
	 * Parses the leading digits of a dropdown entry, so "1200 sq ft" gives 1200; the text must
	 * start with a digit, since an empty prefix makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	public	  double getDoubleFromBuiltupString(String builtup){
		double num = 70;
		int i = 0;

		for (i = 0 ; i < builtup.length() ; i++){
			if (builtup.charAt(i) >= '0' && builtup.charAt(i) <= '9'){

			}else{
				break;
			}
		}
		num = Double.parseDouble(builtup.substring(0, i));
		return num;
	}

	/**
	 * Converts budget text to a number by splitting the leading digits and dots from the unit
	 * suffix; "Cr" multiplies by 100 in both modes and "L" multiplies by 100 only for rent, so buy
	 * "1.5Cr" gives 150, buy "50L" gives 50 and rent "2L" gives 200.
	 */
	public	  double getDoubleFromBudgetString(String budget){
		double num = 70;
		String numStr = null, unit = null;
		int i = 0;

		for (i = 0 ; i < budget.length() ; i++){
			if (budget.charAt(i) >= '0' && budget.charAt(i) <= '9' || budget.charAt(i) == '.'){

			}else{
				break;
			}
		}
		numStr = budget.substring(0, i);
		unit = budget.substring(i, budget.length());


		// Text with no leading number, such as "Min", maps to 0, which the rest of the form treats
		// as no limit.
		if (numStr == null || numStr.equalsIgnoreCase("")) {
			num = 0;
		}else {
			num = Double.parseDouble(numStr);
			if (unit.equalsIgnoreCase("Cr")) {
				num = num * 100;
			} else if (unit.equalsIgnoreCase("L")) {
				if (!searchData.isBuy) {
					num = num * 100;
				}
			}
		}

		return num;
	}

	/**
	 * Reverse of getDoubleFromBudgetString: in buy mode any value of 100 or more becomes whole
	 * "Cr" after integer division, so 250 gives "2Cr"; values below that read as "L" for buy or
	 * "K" for rent, and 0 gives an empty string.
	 */
	public String getStringFromBudgetDouble(double budget){
		String budgetStr = "";
		int budgetNum = (int)budget;
		int temp = 0;
		if (searchData.isBuy) {
			temp = budgetNum / 100;
			if (temp > 0) {
				budgetStr = temp + "Cr";
				return budgetStr;
			}
		}

		// Reached for rent, or for buy below 100; in rent any non-zero remainder prints ".5L", so
		// 150 gives "1.5L" and 230 gives "2.5L", while 200 gives "2L".
		temp = budgetNum / 100;
		if (temp > 0){
			if (budgetNum % 100 == 0){
				budgetStr = temp + "L";
			}
			else {
				budgetStr = temp + ".5L";
			}
		} else if (searchData.isBuy) {
			if (budgetNum != 0){
				budgetStr = budgetNum + "L";
			}
		} else {
			if (budgetNum != 0) {
				budgetStr = budgetNum + "K";
			}
		}
		return budgetStr;
	}


	/**
	 * Truncates to whole square feet, so 1200.7 becomes "1200 sq ft"; 0 becomes an empty string so
	 * an unset limit leaves the field blank.
	 */
	public String getStringFromBuiltUpDouble(double budget){
		String budgetStr = "";
		int budgetNum = (int)budget;

		if (budgetNum == 0) {
			budgetStr = "";
		} else {
			budgetStr = String.valueOf(budgetNum) + " sq ft";
		}
		return budgetStr;
	}

	/*Method maps the result to the view after auto-suggest retuns result from the network.
	 */
	private void handleAreaSuggestions(Message msg) {
		// Handles auto-suggest replies; only a successful reply is parsed into SearchItems and
		// passed to prepareLocalityList, while an error only triggers the network check when the
		// fragment is still attached.
		switch (msg.what) {
			case BaseHandler.DID_START: // request started
				Logger.d("CfComponents", "DID_START areaSuggestionHandler Handler ");
				break;
			case BaseHandler.DID_ERROR: // request failed
				if (getActivity() != null) {
					CfUtility.checkSaneNetwork(getActivity());
				}
				break;
			case BaseHandler.DID_SUCCEED: // request succeeded
				Logger.d("CfComponents", "DID_SUCCEED areaSuggestionHandler Handler of msg=" + msg.obj);
				List<SearchItem> list = CfJsonParser.getLocationAutoSuggestList((Response) msg.obj, FetchAutoSuggest.ALL);
				prepareLocalityList(list);
				break;
		}
	}


	/**
	 * Counts set flags among the first 11 positions for buy-mode properties and the first 10
	 * otherwise, so a rent search never counts position 10; position 0 ("all") is counted like any
	 * other.
	 */
	private int getNumPropertySelected(boolean[] list) {
		int numSelected = 0;
		int maxIndex = 0;

		maxIndex = searchData.isProperty ? PROPERTIES_LENGTH : PROJECTS_LENGTH;
		if (!searchData.isBuy) {
			maxIndex = PROJECTS_LENGTH;
		}

		for (int i = 0 ; i < maxIndex ; i++) {
			if (list[i]) {
				numSelected++;
			}
		}
		return numSelected;
	}

	/**
	 * Copies only the true flags of list into the project or property array, so existing true
	 * flags are never cleared.
	 */
	public void initializeCheckedProperties(boolean[] list, boolean isProject) {
		for (int i = 0 ; i < list.length ; i++) {
			if (isProject) {
				if (list[i]) {
					projects[i] = true;
				}
			} else {
				if (list[i]) {
					properties[i] = true;
				}
			}
		}
	}

	/**
	 * Hides the bedroom and bathroom sections when the selected types are only ones without
	 * bedrooms: for buy properties only PLOT, only STUDIO_APARTMENT, or exactly those two; for
	 * rent properties only position 8; for projects PLOT, position 7, or those two. With only PLOT
	 * picked, the count is 1 and the sections are hidden.
	 */
	private void checkAndHideInvalidLayout() {
		boolean showBedLayout = true;
		if (searchData.isProperty) {
			if (searchData.isBuy) {
				showBedLayout = (properties[PLOT] && getNumPropertySelected(properties) == 1)
						|| (properties[STUDIO_APARTMENT] && getNumPropertySelected(properties) == 1) ||
						(properties[PLOT] && properties[STUDIO_APARTMENT] && getNumPropertySelected(properties) == 2) ? false:true;
			} else {
				showBedLayout = (properties[8] && getNumPropertySelected(properties) == 1) ? false:true;
			}
		} else {
			showBedLayout = (projects[PLOT] && getNumPropertySelected(projects) == 1)
					|| (projects[7] && getNumPropertySelected(projects) == 1) ||
					(projects[PLOT] && projects[7] && getNumPropertySelected(projects) == 2) ? false:true;
		}

		if (showBedLayout) {
			bedroomLayout.setVisibility(View.VISIBLE);
			bedroomText.setVisibility(View.VISIBLE);
			// Bathrooms reappear only for properties; adjustLayoutForProjectsOnly keeps them
			// hidden for projects.
			if (searchData.isProperty) {
				bathroomsLL.setVisibility(View.VISIBLE);
			}
		} else {
			bedroomLayout.setVisibility(View.GONE);
			bedroomText.setVisibility(View.GONE);
			bathroomsLL.setVisibility(View.GONE);
		}
	}

	/**
	 * Replays each saved bedroom choice through setBedroomCheckedUnchecked, which also saves and
	 * reports it, so bedroomButtons must already exist and list must be no longer than five.
	 */
	public void initializeCheckedBedrooms(final boolean list[]) {
		for (int i = 0 ; i < list.length ; i++) {
			if (list[i]) {
				setBedroomCheckedUnchecked(i, true);
			}
		}
	}

	/**
	 * Grids are looked up from the fragment's view field while bedroom buttons come from v;
	 * renderFragmentView passes that same view, so both refer to one layout.
	 */
	public void initializePropertyLayouts(View v){
		propertyTypeGridView = (ExpandableHeightGridView) view.findViewById(R.id.propertyTypeGridView);
		morePropertyTypeGridView = (ExpandableHeightGridView) view.findViewById(R.id.morePropertyTypeGridView);

		// Loads the active flags into the adapter's array in place before the grid is built, so
		// the first draw shows the restored selection.
		if (searchData.isProperty) {
			System.arraycopy(properties, 0, selectedPropertyList, 0, properties.length);
		} else {
			System.arraycopy(projects, 0, selectedPropertyList, 0, projects.length);
		}

		propertyTypeList = SearchUtils.getListforPropertyTypeAdapter(false, !searchData.isBuy, !searchData.isProperty);
		propertyTypeGridViewAdapter = new AmenitiesGridViewAdapter(propertyTypeList, selectedPropertyList);
		propertyTypeGridView.setAdapter(propertyTypeGridViewAdapter);
		propertyTypeGridView.setExpanded(true);
		morePropertyTypeGridView.setVisibility(View.GONE);
		checkAndHideInvalidLayout();

		propertyTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String label;
				String labelPostfix;
				// Works on a copy of the active flags so all of the "all"-entry rules below are
				// applied before anything is written back to properties, projects and the adapter
				// array.
				boolean newlySelected[] = new boolean[properties.length];
				int maxIndex = 0;

				labelPostfix = propertyTypeGridViewAdapter.getItem(i).text;
				// Spaces become underscores so the type name fits the analytics label format.
				labelPostfix = labelPostfix.replaceAll(" ", "_");

				if (searchData.isProperty) {
					System.arraycopy(properties, 0, newlySelected, 0, properties.length);
				} else {
					System.arraycopy(projects, 0, newlySelected, 0, projects.length);
				}

				// Tapping "all" sets every position in the active range to the opposite of its own
				// current state, mirroring each into searchData.bSelectedPropertyType.
				if (i == ALL_PROPERTY) {
					boolean all = !newlySelected[i];
					maxIndex = searchData.isProperty ? PROPERTIES_LENGTH : PROJECTS_LENGTH;
					if (!searchData.isBuy) {
						maxIndex = PROJECTS_LENGTH;
					}
					for (int j = 0 ; j < maxIndex ; j++) {
						newlySelected[j] = all;
						searchData.bSelectedPropertyType[j] = newlySelected[j];
					}
				} else {
					newlySelected[i] = !newlySelected[i];
					searchData.bSelectedPropertyType[i] = newlySelected[i];
				}

				// Deselecting any single type also clears "all", so "all" never stays checked
				// while one type is off.
				if (i != ALL_PROPERTY) {
					if (!newlySelected[i]) {
						newlySelected[0] = false;
						searchData.bSelectedPropertyType[ALL_PROPERTY] = newlySelected[0];
					}
				}

				// every type except "all" selected: mark "all" as selected too
				if (getNumPropertySelected(newlySelected) == (searchData.isProperty && searchData.isBuy ? PROPERTIES_LENGTH - 1 : PROJECTS_LENGTH  - 1)) {
					// Example for buy properties: with positions 1 to 10 checked and position 0
					// unchecked the count is 10, which equals PROPERTIES_LENGTH - 1, so "all" gets
					// checked too.
					newlySelected[0] = true;
					searchData.bSelectedPropertyType[ALL_PROPERTY] = newlySelected[0];
				}

				if (searchData.isProperty) {
					System.arraycopy(newlySelected, 0, properties, 0, properties.length);
				} else {
					System.arraycopy(newlySelected, 0, projects, 0, projects.length);
				}

				// In-place copy so the adapter, which holds selectedPropertyList, redraws with the
				// new flags after notifyDataSetChanged.
				System.arraycopy(newlySelected, 0, selectedPropertyList, 0, newlySelected.length);
				propertyTypeGridViewAdapter.notifyDataSetChanged();

				// Type changes can turn the bedroom and bathroom sections on or off, so visibility
				// is re-evaluated after every tap.
				checkAndHideInvalidLayout();
				if (!hasSearchDataObject) {
					if (searchData.isProperty) {
						saveBooleanArrayValues(searchData.isBuy ? CfSettingItemNames.settings_search_property_type_full: CfSettingItemNames.settings_search_property_type_rent_full, properties);
					} else {
						saveBooleanArrayValues(CfSettingItemNames.settings_search_project_type_full, projects);
					}
				}

				label = "cf_search_property_type_" + labelPostfix;
				reportGAEvent(AnalyticsConstants.getSearchAction(), label);
				hideKeyBoard();
			}
		});

		showMorePropertiesLL.setOnClickListener(this);
		showAdvcFilterLL.setOnClickListener(this);

		bedroomButtons = new Button [] {
				(Button)v.findViewById(R.id.one_bedroom),
				(Button)v.findViewById(R.id.two_bedroom),
				(Button)v.findViewById(R.id.three_bedroom),
				(Button)v.findViewById(R.id.four_bedroom),
				(Button)v.findViewById(R.id.five_bedroom)
		};

		for (int i = 0 ; i < bedroomButtons.length ; i++) {
			// The tag is read back in onClick as the index into searchData.bSelectedBhkType.
			bedroomButtons[i].setTag(i);  // i as tag for button
			bedroomButtons[i].setOnClickListener(this);
		}
	}

	/**
	 * Saves the sort choice by enum name and shows its label, taken from the property or project
	 * label array at the enum's ordinal, so both arrays must follow the enum's order.
	 */
	private void setValuesforSort(){
		if (!hasSearchDataObject) {
			CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_sort_options, searchData.sortSelected.toString());
		}
		String message;
		if(searchData.isProperty) {
			message= getResources().getStringArray(R.array.sortby)[searchData.sortSelected.ordinal()];
			sortSelectedTv.setText(message);
		}
		else {
			message= getResources().getStringArray(R.array.sortbyproject)[searchData.sortSelected.ordinal()];
			sortSelectedTv.setText(message);
		}
	}

	/**
	 * Serialises flags as "true,false,..." in order, so [false,true,false] becomes
	 * "false,true,false"; list must hold at least one element, and setStringToSnapSettings counts
	 * the filter as applied because the string contains "true".
	 */
	public void saveBooleanArrayValues(CfSettingItemNames iName, boolean[] list, SelectedFilters type) {
		String arrString;
		arrString = list[0] + "";

		for (int i = 1 ; i < list.length ; i++) {
			arrString = arrString + "," + list[i];
		}

		if (!hasSearchDataObject) {
			setStringToSnapSettings(iName, arrString, type);
		}
	}

	/**
	 * Linear search by exact ID match; the received item's ID must not be null, since equals is
	 * called on it.
	 */
	private boolean ExistInSelected(List<SearchItem> selectedListLoc, SearchItem localityItemRecieved) {
		for (int i = 0; i < selectedListLoc.size(); i++) {
			if (localityItemRecieved.getId().equals(selectedListLoc.get(i).getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Click listener set on each selected-locality chip; the chip's tag holds the locality ID.
	 */
	public class LocalityRemoveListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			final String selectedLocId;

			((LinearLayout) view.getParent()).removeView(view);
			// The tag was set to the SearchItem ID when the chip was created.
			selectedLocId = (String)view.getTag();

			for (SearchItem item : searchData.selectedLocationList) {
				if (item.getId().equalsIgnoreCase(selectedLocId)) {
					searchData.selectedLocationList.remove(item);
					// Stopping after the first removal keeps the for-each loop from continuing
					// over a list it just changed, which would throw
					// ConcurrentModificationException.
					break;
				}
			}

			searchData.selectedLocationList.clear();
			if (searchData.isBuy) {
				locationStringBuy = "";
			} else {
				locationStringRent = "";
			}
			// Rebuilds the saved string for the current mode from whatever the list holds, one
			// id##name##null##type entry per item, and saves it under the mode's key.
			for (int i = 0; i < searchData.selectedLocationList.size(); i++) {
				localityID = searchData.selectedLocationList.get(i).getId();
				selectedLocalityName = searchData.selectedLocationList.get(i).getName();
				localityType = searchData.selectedLocationList.get(i).getType();
				if (searchData.isBuy) {
					if (locationStringBuy.length() != 0) {
						locationStringBuy += ",";
					}
					locationStringBuy += localityID + "##" + selectedLocalityName + "##" + "null" + "##" + localityType;
				} else {
					if (locationStringRent.length() != 0) {
						locationStringRent += ",";
					}
					locationStringRent += localityID + "##" + selectedLocalityName + "##" + "null" + "##" + localityType;
				}
			}

			if (!hasSearchDataObject) {
				setStringToSnapSettings(
						searchData.isBuy ? CfSettingItemNames.settings_location_list : CfSettingItemNames.settings_location_list_rent,
						searchData.isBuy ? locationStringBuy : locationStringRent);
			}


			reportGAEvent(AnalyticsConstants.getSearchAction(), "cf_search_locality_deselect");
		}
	}

	/**
	 * Parses "id##name##builder##type" entries into SearchItems and appends them to itemlist
	 * without clearing it; missing fields become null and entries with no type field, such as
	 * those saveRecentSearch writes, get SearchType.unknown.
	 */
	private void fillLocationList(List<SearchItem> itemlist, String locationString) {
		String[] tempLocationIDArr = null;
		String[] tempLocationNameArr = null;
		String[] BuilderTypeArr = null;
		String[] locationTypeArr = null;

		String[] locationArray = null;
		SearchItem item;

		if (locationString != null && !locationString.equals("")) {
			locationArray = locationString.split(",");
			tempLocationIDArr = new String[locationArray.length];
			tempLocationNameArr = new String[locationArray.length];
			BuilderTypeArr = new String[locationArray.length];
			locationTypeArr = new String[locationArray.length];

			for (int i = 0; i < locationArray.length; i++) {
				String[] value = locationArray[i].split("##");
				tempLocationIDArr[i] = value[0];
				tempLocationNameArr[i] = value.length > 1 ? value[1] : null;
				// The third field is passed through as text, so the literal "null" written by the
				// savers arrives as that string, not as null.
				BuilderTypeArr[i] = value.length > 2 ? value[2] : null;
				locationTypeArr[i] = value.length > 3 ? value[3] : null;

				SearchItem.SearchType type = SearchItem.SearchType.unknown;
				if (locationTypeArr[i] != null) {
					// valueOf needs the exact enum constant name, as written by the locality
					// savers from SearchType values.
					type = SearchItem.SearchType.valueOf(locationTypeArr[i]);
				}
				item = new SearchItem(tempLocationIDArr[i], tempLocationNameArr[i], BuilderTypeArr[i], type);
				itemlist.add(item);
			}
		}
	}


	/**
	 * Refills recentSearchItems from the saved string, tagging each as recentSearch, skipping
	 * items already selected and stopping once MAX_RECENT_SEARCH entries are kept; with "a,b,c"
	 * saved and "a" selected, "b" and "c" remain.
	 */
	private void fillRecentSearch(String recentString) {
		String[] tempLocationIDArr = null;
		String[] tempLocationNameArr = null;
		String[] BuilderTypeArr = null;
		String[] locationArray = null;
		SearchItem item;

		recentSearchItems.clear();
		if (recentString != null && !recentString.equals("")) {
			locationArray = recentString.split(",");
			tempLocationIDArr = new String[locationArray.length];
			tempLocationNameArr = new String[locationArray.length];
			BuilderTypeArr = new String[locationArray.length];

			for (int i = 0; i < locationArray.length; i++) {
				String[] value = locationArray[i].split("##");
				tempLocationIDArr[i] = value[0];
				tempLocationNameArr[i] = value.length > 1 ? value[1] : null;
				BuilderTypeArr[i] = value.length > 2 ? value[2] : null;
				item = new SearchItem(tempLocationIDArr[i], tempLocationNameArr[i], BuilderTypeArr[i], SearchItem.SearchType.recentSearch);
				if (!ExistInSelected(searchData.selectedLocationList, item)) {
					recentSearchItems.add(item);
				}
				if (recentSearchItems.size() == MAX_RECENT_SEARCH) {
					break;
				}
			}
		}
	}

	/**
	 * Request IDs are the part after the first underscore, so "area_123" sends "123"; IDs without
	 * an underscore are left out of the request.
	 */
	private void getLocalityListForRequest(JSONArray localityListObj) {
		for (int i = 0; i < searchData.selectedLocationList.size(); i++) {
			if (searchData.selectedLocationList.get(i).getId() != null) {
				String[] str = searchData.selectedLocationList.get(i).getId().split("_");
				if (str.length > 1) {
					localityListObj.put(str[1]);
				}
			}
		}
	}

	/**
	 * Maps each set status flag to the API value at the same position in
	 * AnalyticsConstants.GLOBAL_ATTRIBUTE_PROJECT_STATE, so the two must keep matching order.
	 */
	private void getSelectedProjectStatus(JSONArray projectStatusList) {
		for (int i = 0 ; i < searchData.bSelectedPropertyStatus.length ; i++) {
			if (searchData.bSelectedPropertyStatus[i]) {
				projectStatusList.put(AnalyticsConstants.GLOBAL_ATTRIBUTE_PROJECT_STATE[i]);
			}
		}
	}

	/**
	 * A null type is ignored, which is how the possession date save stays out of the count; the
	 * count changes only when the filter's state actually flips, and the badge is then refreshed.
	 */
	private void setSeletedFilterCount(SelectedFilters type,  boolean isSelected) {
		if (type != null) {
			if (isSelectedFilters[type.ordinal()] != isSelected) {
				isSelectedFilters[type.ordinal()] = isSelected;

				if (isSelected) {
					totalFilterSelectedCount++;
				} else {
					totalFilterSelectedCount--;
				}

				updateFilterCountInUI();
			}
		}
	}

	/**
	 * Ordinal order is the index into isSelectedFilters, so reordering these values changes which
	 * flag each filter uses.
	 */
	public enum SelectedFilters {
		FilterPostedBy,
		FilterProjectStatus,
		FilterShowOnly,
		FilterPossession,
		FilterPropertyAge,
		FilterBathRooms,
		FilterBachelorsAllowed,
		FilterParking,
		FilterAmenities
	}


	/**
	 * Each option's ordinal indexes searchData.propertyAge and
	 * SearchConstants.PropertyAge_API_BODY; the constructor takes the radio button, text and row
	 * IDs in that order.
	 */
	public enum PropertyAge {

		UnderConstruction(R.id.underconstructionCB, R.id.underconstructionTv, R.id.underconstructionrl),
		UpToTwoYear(R.id.uptoTwoYearCB, R.id.uptoTwoYearTv, R.id.uptoTwoYearrl),
		UpToFiveYear(R.id.uptoFiveYearCB, R.id.uptoFiveYearTv, R.id.uptoFiveYearrl),
		AboveFiveYear(R.id.FivePlusYeaCB, R.id.FivePlusYeaTv, R.id.FivePlusYearrl);

		int relativeLayoutId;
		int radiobuttonId;
		int textViewId;

		PropertyAge(int radiobuttonId, int textViewId, int relativeLayoutId) {

			this.radiobuttonId = radiobuttonId;
			this.textViewId = textViewId;
			this.relativeLayoutId = relativeLayoutId;
		}

		public RadioButton getRadioButton(View v) {
			return (RadioButton) v.findViewById(radiobuttonId);
		}


		public RelativeLayout getRelativeLayout(View v) {
			return (RelativeLayout) v.findViewById(relativeLayoutId);
		}

		public TextView getTextView(View v) {
			return (TextView) v.findViewById(textViewId);

		}

	}

	/**
	 * Ordinal is the position in searchData.bathrooms that the radio group listener sets.
	 */
	public enum BathRooms {
		OneBathRoom(R.id.onebath),
		TwoBathRoom(R.id.twobath),
		ThreeBathroom(R.id.threebath),
		FourBathRoom(R.id.fourbath),
		FourPlusBathRoom(R.id.fourplusbath);
		int radioButtonID;

		BathRooms(int radioButtonID) {

			this.radioButtonID = radioButtonID;
		}

		public RadioButton getRadioButton(View v) {
			return (RadioButton) v.findViewById(radioButtonID);
		}

	}

	/**
	 * Ordinal indexes searchData.possessionFrom; SelectDate, ordinal 2, is the option that opens
	 * the month and year panel.
	 */
	public enum PossessionFrom {

		AnyTime(R.id.anytimeCB,R.id.anytimeTv, R.id.anytimerl),
		Immediate(R.id.immediateCB, R.id.immediateTv, R.id.immediaterl),
		SelectDate(R.id.selectDatCB,R.id.selectDatTv, R.id.selectDaterl);

		int radiobuttonId;
		int textViewId;
		int relativeLayoutId;

		PossessionFrom(int radiobuttonId, int textViewId,int relativeLayoutId){

			this.radiobuttonId = radiobuttonId;

			this.textViewId = textViewId;
			this.relativeLayoutId = relativeLayoutId;
		}

		public RelativeLayout getRelativeLayout(View v) {
			return (RelativeLayout) v.findViewById(relativeLayoutId);
		}

		public TextView getTextView(View v) {
			return (TextView) v.findViewById(textViewId);

		}

		public RadioButton getRadioButton(View v) {
			return (RadioButton) v.findViewById(radiobuttonId);

		}

		/**
		 * Returns the one shared month and year panel regardless of which option it is called on.
		 */
		public LinearLayout getTimeSelectLinerLayout(View v) {
			return (LinearLayout) v.findViewById(R.id.timeSelectLL);

		}

	}

	/**
	 * Ordinal indexes searchData.bSelectedPostedByType and SearchConstants.UserType.values() when
	 * the request is built.
	 */
	public enum PostedBy {

		Owners(R.id.ownersCB,R.id.ownersTv, R.id.owners_postedbyrl),
		Agents(R.id.agentCB,R.id.agentTv, R.id.agent_postedbyrl),
		Builders(R.id.buildersCB,R.id.buildersTv, R.id.builders_postedbyrl);

		int checkBoxId;
		int textViewId;
		int relativeLayoutId;

		PostedBy(int checkBoxId, int textViewId,int relativeLayoutId){
			this.checkBoxId = checkBoxId;
			this.textViewId = textViewId;
			this.relativeLayoutId = relativeLayoutId;
		}

		public RelativeLayout getRelativeLayout(View v){
			return (RelativeLayout) v.findViewById(relativeLayoutId);
		}

		public TextView getTextView(View v){
			return (TextView) v.findViewById(textViewId);

		}

		public CheckBox getcheckBox(View v){
			return (CheckBox) v.findViewById(checkBoxId);

		}

	}

	/**
	 * A single option whose state is the plain boolean searchData.parking rather than an array.
	 */
	public enum Parking {

		FourWheeler(R.id.fourwheelerCB,R.id.fourwheelerTv, R.id.fourwheelerrl);


		int checkBoxId;
		int textViewId;
		int relativeLayoutId;

		Parking(int checkBoxId, int textViewId,int relativeLayoutId){
			this.checkBoxId = checkBoxId;
			this.textViewId = textViewId;
			this.relativeLayoutId = relativeLayoutId;
		}

		public RelativeLayout getRelativeLayout(View v){
			return (RelativeLayout) v.findViewById(relativeLayoutId);
		}

		public TextView getTextView(View v){
			return (TextView) v.findViewById(textViewId);

		}

		public CheckBox getcheckBox(View v){
			return (CheckBox) v.findViewById(checkBoxId);

		}

	}

	/**
	 * A single option backed by the boolean searchData.bachelorsAllowed.
	 */
	public enum BachelorsAllowed {

		Allowed(R.id.allowedCB,R.id.allowedTv, R.id.allowedrl);

		int checkBoxId;
		int textViewId;
		int relativeLayoutId;

		BachelorsAllowed(int checkBoxId, int textViewId,int relativeLayoutId){
			this.checkBoxId = checkBoxId;
			this.textViewId = textViewId;
			this.relativeLayoutId = relativeLayoutId;
		}

		public RelativeLayout getRelativeLayout(View v){
			return (RelativeLayout) v.findViewById(relativeLayoutId);
		}

		public TextView getTextView(View v){
			return (TextView) v.findViewById(textViewId);

		}

		public CheckBox getcheckBox(View v){
			return (CheckBox) v.findViewById(checkBoxId);

		}

	}

	/**
	 * Ordinal indexes searchData.bSelectedPropertyStatus.
	 */
	public enum ProjectStatus {

		Completed(R.id.completedCB,R.id.completedTv, R.id.completedrl),
		Ongoing(R.id.ongoingCB, R.id.ongoingTv, R.id.ongoingrl),
		Upcoming(R.id.upcomingCB,R.id.upcomingTv, R.id.upcomingrl);

		int checkBoxId;
		int textViewId;
		int relativeLayoutId;

		ProjectStatus(int checkBoxId, int textViewId,int relativeLayoutId){
			this.checkBoxId = checkBoxId;
			this.textViewId = textViewId;
			this.relativeLayoutId = relativeLayoutId;
		}

		public RelativeLayout getRelativeLayout(View v){
			return (RelativeLayout) v.findViewById(relativeLayoutId);
		}

		public TextView getTextView(View v){
			return (TextView) v.findViewById(textViewId);

		}

		public CheckBox getcheckBox(View v){
			return (CheckBox) v.findViewById(checkBoxId);

		}

		/**
		 * Matches the constant name case-insensitively, so "ongoing" gives Ongoing; returns null
		 * when nothing matches.
		 */
		public static ProjectStatus getEnumByString(String projectStatus){
			for(ProjectStatus projectStatusEnum : ProjectStatus.values()){
				if(projectStatusEnum.toString().equalsIgnoreCase(projectStatus)){
					return projectStatusEnum;
				}
			}
			return null;
		}

	}

	/**
	 * paramValue is the text sent in the cfFurnished request array for each set flag.
	 */
	public enum FurnishingState {

		Furnished(R.id.furnishedCB,R.id.furnishedTv, R.id.furnishedrl, "fully"),
		SemiFurnished(R.id.semifurnishedCB, R.id.semifurnishedTv, R.id.semifurnishedrl, "semi"),
		UnFurnished(R.id.unfurnishedCB,R.id.unfurnishedTv, R.id.unfurnishedrl, "not");

		int checkBoxId;
		int textViewId;
		int relativeLayoutId;
		String paramValue;

		FurnishingState(int checkBoxId, int textViewId,int relativeLayoutId, String param){
			this.checkBoxId = checkBoxId;
			this.textViewId = textViewId;
			this.relativeLayoutId = relativeLayoutId;
			this.paramValue = param;
		}

		public RelativeLayout getRelativeLayout(View v) {
			return (RelativeLayout) v.findViewById(relativeLayoutId);
		}

		public TextView getTextView(View v){
			return (TextView) v.findViewById(textViewId);

		}

		public CheckBox getcheckBox(View v){
			return (CheckBox) v.findViewById(checkBoxId);

		}

		public String getParamValue(){
			return paramValue;
		}

		/**
		 * Matches against paramValue, not the constant name, so "semi" gives SemiFurnished;
		 * unknown or null input returns null.
		 */
		public static FurnishingState getEnumByString(String furnishingState){
			for(FurnishingState furnishingStateEnum : FurnishingState.values()){
				if(furnishingStateEnum.getParamValue().equalsIgnoreCase(furnishingState)){
					return furnishingStateEnum;
				}
			}
			return null;
		}
	}

	/**
	 * Position 1, Verified, is the flag that adds cfVerified to the request.
	 */
	public enum ShowOnly {

		LiveinTours(R.id.toursCB,R.id.toursTv, R.id.toursrl),
		Verified(R.id.verifiedCB, R.id.verifiedTv, R.id.verifiedrl),
		RatinaReady(R.id.ratinaCB,R.id.ratinaTv, R.id.ratinarl);

		int checkBoxId;
		int textViewId;
		int relativeLayoutId;

		ShowOnly(int checkBoxId, int textViewId,int relativeLayoutId){
			this.checkBoxId = checkBoxId;
			this.textViewId = textViewId;
			this.relativeLayoutId = relativeLayoutId;
		}

		public RelativeLayout getRelativeLayout(View v){
			return (RelativeLayout) v.findViewById(relativeLayoutId);
		}

		public TextView getTextView(View v){
			return (TextView) v.findViewById(textViewId);

		}

		public CheckBox getcheckBox(View v){
			return (CheckBox) v.findViewById(checkBoxId);

		}

	}

	/*Method maps the result to the view after getting the results from the network.
	 */
	public void handleLocalitySuggestions(Message msg) {

		// Handles the top-locality reply requested at the end of renderFragmentView; cityName must
		// already be set, which initializeUI does before that request is sent.
		switch (msg.what) {
			case BaseHandler.DID_SUCCEED: // request succeeded
				Logger.d(SearchFormFragment.class.getCanonicalName(), "LocalityTopSuggestionHandler success");
				TopLocalitySuggestions results = (TopLocalitySuggestions) msg.obj;
				topSuggestionItems = new ArrayList<SearchItem>();
				// Takes items only from the first result whose city matches cityName
				// case-insensitively; when none matches, the list stays empty and
				// prepareLocalityList restores the typed text instead.
				for (int i = 0; i < results.getResults().size(); i++) {
					if (cityName.equalsIgnoreCase(((TopLocalitySuggestions.Result) results.getResults().get(i)).getCity())) {
						topSuggestionItems.addAll(((TopLocalitySuggestions.Result) results.getResults().get(i)).getItems());
						break;
					}
				}
				prepareLocalityList(topSuggestionItems);
				// Loads suggestions without opening the dropdown; they are shown when the user
				// taps the field.
				localityNameText.dismissDropDown();
				break;
			case BaseHandler.DID_ERROR: // request failed
				Logger.d(SearchFormFragment.class.getCanonicalName(), "LocalityTopSuggestionHandler error");
				break;
		}
	}

	/**
	 * When the month and year panel is open, closes it and shows the chosen pair; month position 2
	 * and year position 1 show the third month name followed by currentYear + 1.
	 */
	private void hideCalendar(){
		if(PossessionFrom.SelectDate.getTimeSelectLinerLayout(view).getVisibility() == View.VISIBLE){
			selectedmonthAndYearTv.setVisibility(View.VISIBLE);
			selectedmonthAndYearTv.setText(getResources().getStringArray(R.array.month)[monthSelectedPosition]+" "+getYearStringArray()[yearSelectedPosition]);
			PossessionFrom.SelectDate.getTimeSelectLinerLayout(view).setVisibility(View.GONE);
		}
	}

	/**
	 * Needs an attached activity; it also closes the possession panel, so nearly every control tap
	 * collapses it.
	 */
	private void hideKeyBoard() {
		View view = getActivity().getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getActivity().
					getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		}
		hideCalendar();
	}

	/**
	 * Both area fields are set up with the same builtUp list object, so entries added while typing
	 * in one field also appear in the other.
	 */
	public void initializeBuiltUpAutoComplete(final ArrayList<String> areaList, final AutoCompleteTextView areaText){
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.cutom_autocomplete_dropdown, areaList);

		areaText.setAdapter(adapter);

		areaText.setValidator(new AutoCompleteTextView.Validator() {
			@Override
			public boolean isValid(CharSequence text) {
				// Accepts only text ending in " ft", so "1200 sq ft" passes and "1200" goes to
				// fixText, which shows a toast and clears the field.
				return text.charAt(text.length()-1) == 't' && text.charAt(text.length()-2) == 'f' && text.charAt(text.length()-3) == ' ';
			}

			@Override
			public CharSequence fixText(CharSequence invalidText) {
				Toast.makeText(getActivity(), getResources().getString(R.string.select_value), Toast.LENGTH_SHORT).show();
				return "";
			}
		});

		areaText.addTextChangedListener(new TextWatcher() {
			int len = 0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = areaText.getText().toString();

				// At exactly three typed characters, adds that value and its tenfold and
				// hundredfold forms once, so "120" adds "120 sq ft", "1200 sq ft" and "12000 sq
				// ft", then rebinds a new adapter so they can be offered.
				if (text.length() == 3) {
					if (!areaList.contains(text + " sq ft")) {
						areaList.add(text + " sq ft");
						areaList.add(text + "0 sq ft");
						areaList.add(text + "00 sq ft");
					}

					ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.cutom_autocomplete_dropdown, areaList);
					areaText.setAdapter(adapter);
				}
				// len holds the length before this change, so a single-character deletion clears
				// the whole field and resets the matching limit to 0; "1200 sq ft" with one
				// backspace becomes empty.
				if (s.length() == len - 1){
					areaText.setText("");
					len = 0;
					if (areaText.getId() == R.id.builtup_min_auto_complete) {
						searchData.areaLowerLimit = 0;
						if (!hasSearchDataObject) {
							setDoubleToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_areaMin: CfSettingItemNames.settings_search_area_rentMin, 0.0);
						}
					} else {
						searchData.areaUpperLimit = 0;
						if (!hasSearchDataObject) {
							setDoubleToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_areaMax: CfSettingItemNames.settings_search_area_rentMax, 0.0);
						}
					}
				}

				// Builds the analytics label from the text after any clearing above, and reports
				// only when text remains.
				String label = null;
				if (areaText.getId() == R.id.builtup_min_auto_complete) {
					label = "cf_search_area_min_set" + "_" + areaText.getText();
				} else {
					label = "cf_search_area_max_set" + "_" + areaText.getText();
				}

				if (!TextUtils.isEmpty(areaText.getText())) {
					reportGAEvent(AnalyticsConstants.getSearchAction(), label);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				len = s.length();
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		areaText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String label = null;

				areaText.setText("" + adapterView.getItemAtPosition(i));

				// Marks the mode's *_budget_*_set flag in saved settings whenever an area is
				// picked.
				if (!hasSearchDataObject) {
					setBooleanToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_budget_buy_set: CfSettingItemNames.settings_search_budget_rent_set, true);
				}

				switch (areaText.getId()) {
					case R.id.builtup_min_auto_complete:
						// A minimum is accepted when it is not above the current maximum or no
						// maximum is set; with a maximum of 1000, picking 1500 shows an error,
						// clears the field and leaves the previous limit in place.
						if (searchData.areaUpperLimit >= getDoubleFromBuiltupString(""+ adapterView.getItemAtPosition(i)) || searchData.areaUpperLimit == 0) {
							searchData.areaLowerLimit = getDoubleFromBuiltupString(""+ adapterView.getItemAtPosition(i));
							if (!hasSearchDataObject) {
								setDoubleToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_areaMin: CfSettingItemNames.settings_search_area_rentMin, searchData.areaLowerLimit);
							}
						} else {
							Toast.makeText(getActivity(), getResources().getString(R.string.min_builtup_error), Toast.LENGTH_SHORT).show();
							areaText.setText("");
						}
						label = "cf_search_area_min_autosuggest_" + areaText.getText();
						break;
					case R.id.builtup_max_auto_complete:
						// A maximum must not be below the minimum; an unset minimum of 0 lets any
						// maximum through.
						if (searchData.areaLowerLimit <= getDoubleFromBuiltupString("" + adapterView.getItemAtPosition(i))) {
							searchData.areaUpperLimit = getDoubleFromBuiltupString("" + adapterView.getItemAtPosition(i));
							if (!hasSearchDataObject) {
								setDoubleToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_areaMax: CfSettingItemNames.settings_search_area_rentMax, searchData.areaUpperLimit);
							}
						} else {
							Toast.makeText(getActivity(), getResources().getString(R.string.max_builtup_error), Toast.LENGTH_SHORT).show();
							areaText.setText("");
						}
						label = "cf_search_area_max_autosuggest_" + areaText.getText();
						break;
				}

				if (!TextUtils.isEmpty(areaText.getText())) {
					reportGAEvent(AnalyticsConstants.getSearchAction(), label);
				}

				hideKeyBoard();
			}
		});
	}

	/**
	 * maxStart is the full-list index of the chosen maximum, 0 meaning no cap; subList(0, maxStart
	 * - 1) keeps indices 0 to maxStart - 2, so a maximum at index 5 leaves minimum options at
	 * indices 0 to 3.
	 */
	private void setUpMinBudgetSpinner(int maxStart) {
		List<String> budgetlist = null;
		if (searchData.isBuy) {
			budgetlist = SearchUtils.budgetDropDownItemsBuy();
		} else {
			budgetlist = SearchUtils.budgetDropDownItemsRent();
		}

		final List<String> fbudgetlist = budgetlist;

		List<String> items =  budgetlist.subList(0, maxStart == 0 ? budgetlist.size(): maxStart - 1);
		// Position 0 is the "Min" placeholder, so real budgets sit one position later in the
		// spinner than in the full list.
		items.add(0, "Min");

		ArrayAdapter<String> budgetdataAdapter = new ArrayAdapter<String>(getActivity(),R.layout.cutom_autocomplete_dropdown, items);
		budgetMinSpinner.setAdapter(budgetdataAdapter);


		// Re-selects the stored minimum by its text after every rebuild.
		if (mSelectedMinBudgetValue != null) {
			budgetMinSpinner.setSelection(items.indexOf(mSelectedMinBudgetValue));
		}

		budgetMinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
				String item = (String) adapterView.getItemAtPosition(pos);

				// Skips the callback that re-selecting the stored value produces, so rebuilding
				// one spinner from the other does not start another rebuild.
				if (pos > 0 && !item.equalsIgnoreCase(mSelectedMinBudgetValue)) {
					searchData.budgetLowerLimit = CfUtility.getDoubleFromPriceString(adapterView.getItemAtPosition(pos)+"");
					mSelectedMinBudgetValue = item;
					// Narrows the maximum spinner to values from the chosen minimum upward.
					setUpMaxBudgetSpinner(fbudgetlist.indexOf(mSelectedMinBudgetValue));
					if (!hasSearchDataObject) {
						setBooleanToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_budget_buy_set: CfSettingItemNames.settings_search_budget_rent_set, true);
						setStringToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_minBuy: CfSettingItemNames.settings_search_minRent, adapterView.getItemAtPosition(pos)+"");
					}
				} else if (pos == 0) {
					searchData.budgetLowerLimit = 0;
					mSelectedMinBudgetValue = null;
					setBooleanToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_budget_buy_set: CfSettingItemNames.settings_search_budget_rent_set, false);
					setStringToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_minBuy: CfSettingItemNames.settings_search_minRent, "");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				searchData.budgetLowerLimit = 0;
			}
		});
	}

	/**
	 * minStart is the full-list index of the chosen minimum; subList(minStart, size) includes it,
	 * so a minimum at index 3 leaves that same value as the lowest maximum.
	 */
	private void setUpMaxBudgetSpinner(int minStart) {
		List<String> budgetlist = null;
		if (searchData.isBuy) {
			budgetlist = SearchUtils.budgetDropDownItemsBuy();
		} else {
			budgetlist = SearchUtils.budgetDropDownItemsRent();
		}

		final List<String> fbudgetlist = budgetlist;

		List<String> budgetlistForMaxSpinner = budgetlist.subList(minStart, budgetlist.size());

		budgetlistForMaxSpinner.add(0, "Max");

		ArrayAdapter<String> budgetdataAdapter = new ArrayAdapter<>(getActivity(), R.layout.cutom_autocomplete_dropdown, budgetlistForMaxSpinner);

		budgetMaxSpinner.setAdapter(budgetdataAdapter);

		if (mSelectedMaxBudgetValue != null) {
			// A restored maximum also marks the mode's budget as set.
			setBooleanToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_budget_buy_set: CfSettingItemNames.settings_search_budget_rent_set, true);
			budgetMaxSpinner.setSelection(budgetlistForMaxSpinner.indexOf(mSelectedMaxBudgetValue));
		}

		budgetMaxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
				String item = (String) adapterView.getItemAtPosition(pos);

				// As with the minimum spinner, the text comparison skips re-selection of the
				// stored value; a new maximum narrows the minimum spinner.
				if (pos > 0 && !item.equalsIgnoreCase(mSelectedMaxBudgetValue)) {
					searchData.budgetUpperLimit = CfUtility.getDoubleFromPriceString(adapterView.getItemAtPosition(pos)+"");
					mSelectedMaxBudgetValue = (String)adapterView.getItemAtPosition(pos);
					setUpMinBudgetSpinner(fbudgetlist.indexOf(mSelectedMaxBudgetValue));
					if (!hasSearchDataObject) {
						setBooleanToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_budget_buy_set: CfSettingItemNames.settings_search_budget_rent_set, true);
						setStringToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_maxBuy: CfSettingItemNames.settings_search_maxRent, adapterView.getItemAtPosition(pos)+"");
					}
				} else if (pos == 0) {
					searchData.budgetUpperLimit = 0;
					mSelectedMaxBudgetValue = null;
					setBooleanToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_budget_buy_set: CfSettingItemNames.settings_search_budget_rent_set, false);
					setStringToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_maxBuy: CfSettingItemNames.settings_search_maxRent, "");
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
				searchData.budgetUpperLimit = 0;
			}
		});

	}

	/**
	 * In the results-page filter mode the advanced section stays open and both its open and close
	 * rows are hidden.
	 */
	private void layoutAdjustment(){
		if(isSrpFilter){
			advanceFilterLL.setVisibility(View.VISIBLE);
			showAdvcFilterLL.setVisibility(View.GONE);
			hideAdvancedFilterLL.setVisibility(View.GONE);
		}
	}

	/**
	 * Needs the grids and possession adapter created in initializeUI, and must run before
	 * prefillUI, which restores state by triggering these listeners.
	 */
	private void clickListners(){

		hideAdvancedFilterLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				advanceFilterLL.setVisibility(View.GONE);
				showAdvcFilterLL.setVisibility(View.VISIBLE);
				hideKeyBoard();
				showAdavanceFilterAppliedCount();
				String label = "cf_search_advanced_filters_close";
				reportGAEvent(AnalyticsConstants.getSearchAction(), label);
			}
		});

		// The possession grid handler acts on whichever array is shown, so from the month view
		// this switches to years, steps back one position, and switches back; year position 3
		// becomes 2, and position 0 cannot go lower.
		moveLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(yearSelectedPosition>0){
					if(isYear)
						clickGridViewIteam(possessionGridView,yearSelectedPosition-1);
					else{
						callClick(yearTv);
						clickGridViewIteam(possessionGridView,yearSelectedPosition-1);
						callClick(monthTv);
					}
				}
			}
		});

		moveRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Position 11 is the last of the twelve years from getYearStringArray.
				if(yearSelectedPosition<11){
					if(isYear)
						clickGridViewIteam(possessionGridView,yearSelectedPosition+1);
					else{
						callClick(yearTv);
						clickGridViewIteam(possessionGridView,yearSelectedPosition+1);
						callClick(monthTv);
					}
				}
			}
		});

		// Shows month names backed by the month flags themselves, so the current month choice
		// stays highlighted.
		monthTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isYear = false;
				monthTv.setTypeface(Typeface.DEFAULT_BOLD);
				yearTv.setTypeface(Typeface.DEFAULT);
				possessionAdapterStringArray = getResources().getStringArray(R.array.month);
				possessionisSelected = month;
				possessionGridViewAdapter = new PossessionGridViewAdapter(possessionAdapterStringArray,possessionisSelected);
				possessionGridView.setAdapter(possessionGridViewAdapter);

			}
		});

		// Shows the twelve years starting at currentYear, backed by the year flags.
		yearTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isYear = true;
				yearTv.setTypeface(Typeface.DEFAULT_BOLD);
				monthTv.setTypeface(Typeface.DEFAULT);
				possessionAdapterStringArray = getYearStringArray();
				possessionisSelected = year;
				possessionGridViewAdapter = new PossessionGridViewAdapter(possessionAdapterStringArray,possessionisSelected);
				possessionGridView.setAdapter(possessionGridViewAdapter);

			}
		});

		amenitiesgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				hideKeyBoard();
				// Main amenity positions 0 to 5 map directly onto searchData.amenities, and the
				// whole array is saved so the applied-filter count follows any flag being set.
				amenities[position] = !amenities[position];
				searchData.amenities[position] = amenities[position];
				amenitiesgridViewAdapter.notifyDataSetChanged();

				if (!hasSearchDataObject) {
					saveBooleanArrayValues(searchData.isBuy ? CfSettingItemNames.search_buy_amenities : CfSettingItemNames.search_rent_amenities, searchData.amenities, SelectedFilters.FilterAmenities);
				}

				String tempName = amenitiesgridViewAdapter.getItem(position).text;
				reportGAEvent(AnalyticsConstants.getSearchAction(), "cf_search_amenities_select_" + tempName);
			}
		});

		moreamenitiesgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				hideKeyBoard();
				moreamenities[position] = !moreamenities[position];
				// More-amenity positions are offset by six because searchData.amenities holds the
				// six main amenities first.
				searchData.amenities[position + 6] = moreamenities[position];
				moreamenitiesgridViewAdapter.notifyDataSetChanged();

				if (!hasSearchDataObject) {
					saveBooleanArrayValues(searchData.isBuy ? CfSettingItemNames.search_buy_amenities : CfSettingItemNames.search_rent_amenities, searchData.amenities, SelectedFilters.FilterAmenities);
				}

				String tempName = moreamenitiesgridViewAdapter.getItem(position).text;
				reportGAEvent(AnalyticsConstants.getSearchAction(), "cf_search_amenities_select_" + tempName);
			}
		});

		possessionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Taps on the already chosen cell are ignored.
				if (!possessionisSelected[i]) {
					if (isYear) {
						Arrays.fill(year, false);
						year[i] = true;
						possessionisSelected = year;
						yearTv.setText(getYearStringArray()[i]);
						yearSelectedPosition = i;
						// Choosing the current year (position 0) while an earlier month is chosen
						// moves the month to the current month, so the pair never lies in the
						// past.
						if(year[0] && monthSelectedPosition<currentMonth){
							Arrays.fill(month, false);
							month[currentMonth] = true;
							monthTv.setText(getResources().getStringArray(R.array.month)[currentMonth]);
							monthSelectedPosition = currentMonth;
						}
					} else if (!(year[0] && i < currentMonth)) {
						Arrays.fill(month, false);
						month[i] = true;
						possessionisSelected = month;
						monthTv.setText(getResources().getStringArray(R.array.month)[i]);
						monthSelectedPosition = i;
					} else {
						CfUtility.showToast(LanneVel.getContext(), "Please select current or later month");
					}

					possessionGridViewAdapter.notifyDataSetChanged();
					// Saved as zero-based month, slash, year text; month 4 with year position 1
					// gives "4/" followed by currentYear + 1. The null filter type keeps this save
					// out of the applied-filter count.
					searchData.possessionDate = monthSelectedPosition + "/" + getYearStringArray()[yearSelectedPosition];
					if (!hasSearchDataObject) {
						setStringToSnapSettings(CfSettingItemNames.search_buy_possessiondate, searchData.possessionDate, null);
					}
				}

			}
		});

		showMoreAmenitiesLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideKeyBoard();
				// Toggles the extra amenity grid and its label and arrow.
				if(isShowmoreamenities){
					isShowmoreamenities = false;
					viewMoreAmenitiesTv.setText("View 14 more");
					moreandlessArrow.setImageResource(R.drawable.ic_down_arrow);
					moreamenitiesgridView.setVisibility(View.GONE);
				}
				else {
					isShowmoreamenities = true;
					viewMoreAmenitiesTv.setText("Show less");
					moreandlessArrow.setImageResource(R.drawable.ic_up_arrow);
					moreamenitiesgridView.setVisibility(View.VISIBLE);
				}
			}
		});

		for(final ShowOnly showOnly : ShowOnly.values()){
			// Inside each row listener, view is the tapped row, so the checkbox and text are found
			// within that row; the display is set from the old flag and then the flag is flipped.
			showOnly.getRelativeLayout(view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hideKeyBoard();
					if(searchData.showOnly[showOnly.ordinal()]){
						showOnly.getcheckBox(view).setChecked(false);
						showOnly.getTextView(view).setTextColor(getResources().getColor(R.color.cf_999999));
					}else{
						showOnly.getcheckBox(view).setChecked(true);
						showOnly.getTextView(view).setTextColor(getResources().getColor(R.color.cf_black));
					}

					searchData.showOnly[showOnly.ordinal()] = !searchData.showOnly[showOnly.ordinal()];

					// Saving the whole array with FilterShowOnly makes the filter count as applied
					// while any show-only flag is true.
					if (!hasSearchDataObject) {
						saveBooleanArrayValues(searchData.isBuy ? CfSettingItemNames.search_buy_showonly: CfSettingItemNames.search_rent_showonly, searchData.showOnly, SelectedFilters.FilterShowOnly);
					}
				}
			});
		}

		for(final FurnishingState furnishingState : FurnishingState.values()){
			furnishingState.getRelativeLayout(view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hideKeyBoard();
					if(searchData.furnishingState[furnishingState.ordinal()]){
						furnishingState.getcheckBox(view).setChecked(false);
						furnishingState.getTextView(view).setTextColor(getResources().getColor(R.color.cf_999999));
					}else{
						furnishingState.getcheckBox(view).setChecked(true);
						furnishingState.getTextView(view).setTextColor(getResources().getColor(R.color.cf_black));
					}

					searchData.furnishingState[furnishingState.ordinal()] = !searchData.furnishingState[furnishingState.ordinal()];

					if (!hasSearchDataObject) {
						// Furnishing is saved without a SelectedFilters value, so this call does
						// not change the applied-filter count.
						saveBooleanArrayValues(CfSettingItemNames.search_rent_furnishing_state, searchData.furnishingState);
					}
				}
			});
		}

		for(final ProjectStatus projectStatus : ProjectStatus.values()){

			projectStatus.getRelativeLayout(view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hideKeyBoard();
					String label;

					// Clearing uses a fixed analytics label, while setting appends the row's text.
					if (searchData.bSelectedPropertyStatus[projectStatus.ordinal()]) {
						projectStatus.getcheckBox(view).setChecked(false);
						projectStatus.getTextView(view).setTextColor(getResources().getColor(R.color.cf_999999));
						label = "cf_search_project_status_clear";
					} else {
						projectStatus.getcheckBox(view).setChecked(true);
						projectStatus.getTextView(view).setTextColor(getResources().getColor(R.color.cf_black));
						label = "cf_search_project_status_set_" + projectStatus.getTextView(view).getText();
					}

					searchData.bSelectedPropertyStatus[projectStatus.ordinal()] = !searchData.bSelectedPropertyStatus[projectStatus.ordinal()];
					if (!hasSearchDataObject) {
						saveBooleanArrayValues(CfSettingItemNames.settings_search_property_status, searchData.bSelectedPropertyStatus, SelectedFilters.FilterProjectStatus);
					}

					reportGAEvent(AnalyticsConstants.getSearchAction(), label);
				}
			});
		}

		for(final PostedBy postedBy : PostedBy.values()){
			postedBy.getRelativeLayout(view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hideKeyBoard();
					if(searchData.bSelectedPostedByType[postedBy.ordinal()]){
						postedBy.getcheckBox(view).setChecked(false);
						postedBy.getTextView(view).setTextColor(getResources().getColor(R.color.cf_999999));
					}else{
						postedBy.getcheckBox(view).setChecked(true);
						postedBy.getTextView(view).setTextColor(getResources().getColor(R.color.cf_black));
					}

					searchData.bSelectedPostedByType[postedBy.ordinal()] = !searchData.bSelectedPostedByType[postedBy.ordinal()];

					if (!hasSearchDataObject) {
						saveBooleanArrayValues(searchData.isBuy ? CfSettingItemNames.settings_search_postedby_type: CfSettingItemNames.settings_search_postedby_type_rent, searchData.bSelectedPostedByType, SelectedFilters.FilterPostedBy);
					}
				}
			});
		}

		for(final PossessionFrom possessionFrom : PossessionFrom.values()){
			possessionFrom.getRelativeLayout(view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hideKeyBoard();
					// Behaves like a radio group: picking an option first clears the others, and
					// tapping the chosen one clears it.
					if(searchData.possessionFrom[possessionFrom.ordinal()]){
						possessionFrom.getRadioButton(view).setChecked(false);
						possessionFrom.getTextView(view).setTextColor(getResources().getColor(R.color.cf_999999));
						// SelectDate (ordinal 2) opens or closes the shared month and year panel,
						// found in the fragment's root view because it lies outside the tapped
						// row.
						if(possessionFrom.ordinal() == 2){
							possessionFrom.getTimeSelectLinerLayout(SearchFormFragment.this.view).setVisibility(View.GONE);
							selectedmonthAndYearTv.setVisibility(View.VISIBLE);
							selectedmonthAndYearTv.setTextColor(getResources().getColor(R.color.cf_999999));
						}
					}else{
						unSelectOtherPossesions();
						possessionFrom.getRadioButton(view).setChecked(true);
						possessionFrom.getTextView(view).setTextColor(getResources().getColor(R.color.cf_black));
						if(possessionFrom.ordinal() == 2){
							possessionFrom.getTimeSelectLinerLayout(SearchFormFragment.this.view).setVisibility(View.VISIBLE);
							selectedmonthAndYearTv.setVisibility(View.GONE);
							selectedmonthAndYearTv.setTextColor(getResources().getColor(R.color.cf_black));

						}
					}

					// Flips after the display has been updated from the old value;
					// unSelectOtherPossesions has already cleared any other option.
					searchData.possessionFrom[possessionFrom.ordinal()] = !searchData.possessionFrom[possessionFrom.ordinal()];

					if (!hasSearchDataObject) {
						saveBooleanArrayValues(CfSettingItemNames.search_buy_possessionfrom, searchData.possessionFrom, SelectedFilters.FilterPossession);
					}
				}
			});
		}

		for(final PropertyAge propertyAge : PropertyAge.values()){
			propertyAge.getRelativeLayout(view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hideKeyBoard();
					String label;

					// Radio-like like possession: choosing one age clears the others, and tapping
					// the chosen one clears it.
					if (searchData.propertyAge[propertyAge.ordinal()]) {
						propertyAge.getRadioButton(view).setChecked(false);
						propertyAge.getTextView(view).setTextColor(getResources().getColor(R.color.cf_999999));

						label = "cf_search_property_age_clear_" + propertyAge.getTextView(view).getText().toString().replaceAll(" ", "_");
					} else {
						unSelectOtherPropertyAge();
						propertyAge.getRadioButton(view).setChecked(true);
						propertyAge.getTextView(view).setTextColor(getResources().getColor(R.color.cf_black));
						label = "cf_search_property_age_set_" + propertyAge.getTextView(view).getText().toString().replaceAll(" ", "_");
					}

					searchData.propertyAge[propertyAge.ordinal()] = !searchData.propertyAge[propertyAge.ordinal()];

					if (!hasSearchDataObject) {
						saveBooleanArrayValues(CfSettingItemNames.search_buy_propertyage, searchData.propertyAge, SelectedFilters.FilterPropertyAge);
					}
					reportGAEvent(AnalyticsConstants.getSearchAction(), label);
				}
			});
		}

		// Keeps searchData.bathrooms one-hot for the checked button; this handler only updates
		// that array.
		bathroomsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// checkedId is the RadioButton selected
				int id = radioGroup.findViewById(checkedId).getId();
				Arrays.fill(searchData.bathrooms, false);
				switch (id){
					case R.id.onebath:
						searchData.bathrooms[0] = true;
						break;
					case R.id.twobath:
						searchData.bathrooms[1] = true;
						break;
					case R.id.threebath:
						searchData.bathrooms[2] = true;
						break;
					case R.id.fourbath:
						searchData.bathrooms[3] = true;
						break;
					case R.id.fourplusbath:
						searchData.bathrooms[4] = true;
						break;
					default:
						break;
				}
			}
		});

		for(final Parking parking : Parking.values()){
			parking.getRelativeLayout(view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hideKeyBoard();
					// A single boolean flip, saved with FilterParking so the applied-filter count
					// follows it.
					if(searchData.parking){
						parking.getcheckBox(view).setChecked(false);
						parking.getTextView(view).setTextColor(getResources().getColor(R.color.cf_999999));
					}else{
						parking.getcheckBox(view).setChecked(true);
						parking.getTextView(view).setTextColor(getResources().getColor(R.color.cf_black));
					}
					searchData.parking = !searchData.parking;

					if (!hasSearchDataObject) {
						setBooleanToSnapSettings(
								searchData.isBuy ? CfSettingItemNames.search_buy_parking: CfSettingItemNames.search_rent_parking,
								searchData.parking,
								SelectedFilters.FilterParking);
					}
				}
			});
		}

		for(final BachelorsAllowed bachelorsAllowed : BachelorsAllowed.values()){
			bachelorsAllowed.getRelativeLayout(view).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					hideKeyBoard();
					if(searchData.bachelorsAllowed){
						bachelorsAllowed.getcheckBox(view).setChecked(false);
						bachelorsAllowed.getTextView(view).setTextColor(getResources().getColor(R.color.cf_999999));
					}else{
						bachelorsAllowed.getcheckBox(view).setChecked(true);
						bachelorsAllowed.getTextView(view).setTextColor(getResources().getColor(R.color.cf_black));
					}
					searchData.bachelorsAllowed = !searchData.bachelorsAllowed;

					if (!hasSearchDataObject) {
						setBooleanToSnapSettings(CfSettingItemNames.search_rent_bachelorsallowed, searchData.bachelorsAllowed, SelectedFilters.FilterBachelorsAllowed);
					}
				}
			});
		}

		sortByRL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A new dialog is built on each tap, with the current sort pre-checked.
				final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
				LayoutInflater myInflater = LayoutInflater.from(getActivity().getApplicationContext());
				final View myView = myInflater.inflate(R.layout.filter_sort_dialog, null);
				TextView heading = (TextView) myView.findViewById(R.id.titleTV);
				myView.setBackgroundResource(R.color.cf_white);
				heading.setText("Sort");
				builder.setView(myView);
				final AlertDialog dialog = builder.create();
				dialog.show();
				final RadioButton sortByRecency = (RadioButton) myView.findViewById(R.id.sortByRecency);
				final RadioButton sortByOld = (RadioButton) myView.findViewById(R.id.sortByOld);
				final RadioButton sortByPriceLowToHigh = (RadioButton) myView.findViewById(R.id.sortByPriceLowToHigh);
				final RadioButton sortByPriceHighToLow = (RadioButton) myView.findViewById(R.id.sortByPriceHighToLow);
				final RadioButton sortByRelevance = (RadioButton) myView.findViewById(R.id.sortByRelevence);
				// Projects show the project label for the first option and hide the oldest-first
				// option.
				if (!searchData.isProperty) {
					sortByRecency.setText(getResources().getStringArray(R.array.sortbyproject)[0]);
					sortByOld.setVisibility(View.GONE);
				}
				switch (searchData.sortSelected) {
					case RELEVANCE:
						sortByRelevance.setChecked(true);
						break;
					case RECENCT:
						sortByRecency.setChecked(true);
						break;
					case OLD:
						// In project mode, where oldest-first is hidden, OLD is shown on the first
						// option instead.
						if(searchData.isProperty)
							sortByOld.setChecked(true);
						else
							sortByRecency.setChecked(true);
						break;
					case PRICELOWTOHIGH:
						sortByPriceLowToHigh.setChecked(true);
						break;
					case PRICEHIGHTOLOW:
						sortByPriceHighToLow.setChecked(true);
						break;
					default:
						break;
				}

				// Tapping the dialog background outside the options closes it without a change.
				myView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.cancel();
					}
				});
				// Each option stores its sort value, refreshes the label and closes the dialog.
				sortByRecency.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						searchData.sortSelected = SortPropertyOption.RECENCT;
						setValuesforSort();
						dialog.cancel();
					}
				});

				sortByOld.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						searchData.sortSelected = SortPropertyOption.OLD;
						setValuesforSort();
						dialog.cancel();
					}
				});

				sortByPriceLowToHigh.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						searchData.sortSelected = SortPropertyOption.PRICELOWTOHIGH;
						setValuesforSort();
						dialog.cancel();
					}
				});

				sortByPriceHighToLow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						searchData.sortSelected = SortPropertyOption.PRICEHIGHTOLOW;
						setValuesforSort();
						dialog.cancel();
					}
				});

				sortByRelevance.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						searchData.sortSelected = SortPropertyOption.RELEVANCE;
						setValuesforSort();
						dialog.cancel();

					}
				});


			}
		});

	}

	private void initializeUI(){
		// Calendar.MONTH is zero-based, matching the month name array, so the picker starts at
		// this month and year position 0.
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		month[currentMonth] = true;
		year[0] = true;
		monthTv.setText(getResources().getStringArray(R.array.month)[currentMonth]);
		monthTv.setTypeface(Typeface.DEFAULT_BOLD);
		yearTv.setText(getYearStringArray()[0]);

		// Both amenity adapters hold the fragment's flag arrays, so toggling a flag and notifying
		// redraws the grid.
		amenitiesgridView = (ExpandableHeightGridView) view.findViewById(R.id.amenitiesGridView);
		amenitiesgridViewAdapter = new AmenitiesGridViewAdapter(SearchUtils.getListforAmenitiesAdapter(false), amenities);
		amenitiesgridView.setAdapter(amenitiesgridViewAdapter);
		amenitiesgridView.setExpanded(true);
		moreamenitiesgridView = (ExpandableHeightGridView) view.findViewById(R.id.moreamenitiesGridView);
		moreamenitiesgridViewAdapter = new AmenitiesGridViewAdapter(SearchUtils.getListforAmenitiesAdapter(true), moreamenities);
		moreamenitiesgridView.setAdapter(moreamenitiesgridViewAdapter);
		moreamenitiesgridView.setExpanded(true);
		moreamenitiesgridView.setVisibility(View.GONE);

		possessionGridView = (ExpandableHeightGridView) view.findViewById(R.id.time_selectGridView);
		possessionAdapterStringArray = getResources().getStringArray(R.array.month);
		possessionisSelected = month;
		possessionGridViewAdapter = new PossessionGridViewAdapter(possessionAdapterStringArray,possessionisSelected);
		possessionGridView.setAdapter(possessionGridViewAdapter);
		possessionGridView.setExpanded(true);
		// sortSelectedTv is looked up here, so prefillUI and setValuesforSort must run after this
		// method.
		sortSelectedTv = (CustomTextView) view.findViewById(R.id.sortSelectedOption);

		showAdavanceFilterAppliedCount();

		// The city comes from searchData.mSelectedCity when present, otherwise from saved
		// settings.
		String tempStr = searchData.mSelectedCity;

		if (tempStr != null) {
			cityName = tempStr;
		} else {
			cityName = CfSnapSettings.getInstance(getActivity()).getString(CfSettingItemNames.settings_city_name);
		}
		CFCityResponse cityResponse = CfUtility.getCFCityNameIdList();
		// Looks up the city's ID by case-insensitive name in CfUtility's city list and saves it; a
		// missing name or city list falls back to a fixed default city name and ID.
		if(!TextUtils.isEmpty(cityName) && cityResponse != null &&
				cityResponse.getCitySuggestApplicationResponse().getData().getCities() != null &&
				cityResponse.getCitySuggestApplicationResponse().getData().getCities().size() > 0) {
			for (CFCityResponse.CitySuggestApplicationResponse.Cities city : cityResponse.getCitySuggestApplicationResponse().getData().getCities()) {
				if (city.getCityName().equalsIgnoreCase(cityName)) {
					cityID = city.getCityId();
					break;
				}
			}
			CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_city_id, cityID);
		}
		else {
			cityName = "Bangalore";
			cityID = "70";
		}
		Logger.e("City ID..", "ID--> " + cityID);
	}

	/**
	 * A later year accepts any month; the current year accepts this month or later; earlier years
	 * are rejected.
	 */
	private boolean isValidPossessionDate(int selectedMonth, int selectedYear) {
		if (selectedYear > currentYear) {
			return true;
		} else if (selectedYear == currentYear) {
				return selectedMonth >= currentMonth;
		}

		return false;
	}

	/**
	 * Year labels from currentYear to currentYear + 11; position i is the yearSelectedPosition the
	 * picker uses.
	 */
	private String[] getYearStringArray() {
		String[] years = new String[12];
		for (int i = 0; i < 12; i++) {
			years[i] = "" + (currentYear + i);
		}
		return years;
	}

	/*
	 * Performs a click on the GridView item at index 'position', used for initializing the selection state of GridView items.
	 */
	public void clickGridViewIteam(GridView gridView, int position) {
		// Builds a new item view and fires the grid's item click, so its OnItemClickListener runs
		// as if tapped; that listener must already be set.
		gridView.performItemClick(gridView.getAdapter().getView(position, null, null), position, gridView.getAdapter().getItemId(position));
	}

	/**
	 * Clears every chosen possession option and closes the date panel if SelectDate was chosen,
	 * leaving the chosen month and year shown greyed.
	 */
	private void unSelectOtherPossesions() {
		for (PossessionFrom from : PossessionFrom.values()) {
			if (searchData.possessionFrom[from.ordinal()]) {
				from.getRadioButton(view).setChecked(false);
				from.getTextView(view).setTextColor(getResources().getColor(R.color.cf_999999));
				searchData.possessionFrom[from.ordinal()] = false;
				if (from == PossessionFrom.SelectDate) {
					from.getTimeSelectLinerLayout(view).setVisibility(View.GONE);
					selectedmonthAndYearTv.setVisibility(View.VISIBLE);
					selectedmonthAndYearTv.setTextColor(getResources().getColor(R.color.cf_999999));
				}
			}
		}
	}

	/**
	 * Clears every chosen age option, as used before another is chosen.
	 */
	private void unSelectOtherPropertyAge() {
		for(PropertyAge propertyAge1 : PropertyAge.values()){
			if(searchData.propertyAge[propertyAge1.ordinal()]){
				propertyAge1.getRadioButton(view).setChecked(false);
				propertyAge1.getTextView(view).setTextColor(getResources().getColor(R.color.cf_999999));
				searchData.propertyAge[propertyAge1.ordinal()]= false;
			}
		}
	}

	/**
	 * Restores advanced filters from searchData_Recived when a search object was passed in,
	 * otherwise from saved settings, by replaying clicks so the listeners update searchData, saves
	 * and counts. Each replayed click toggles, so it relies on the flag being false beforehand; a
	 * click on an option already set would clear it.
	 */
	public void prefillUI(){

		boolean[] postedByType = null;
		boolean[] showOnly = null;
		boolean[] bathroomFlags = null;
		boolean parkingFlag;
		boolean[] amenitiesFlags = null;
		boolean[] projectstatus = null;
		boolean[] possessionFlags = null;
		boolean[] propertyAgeFlags = null;
		boolean[] furnishedFlags = null;
		boolean bachelorAllowed;

		if (searchData.sortSelected != null) {
			if (hasSearchDataObject) {
				searchData.sortSelected = searchData_Recived.sortSelected;
			} else {
				String sortSelected = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_sort_options);
				if (sortSelected != null && !sortSelected.equals("")) {
					searchData.sortSelected = SortPropertyOption.valueOf(sortSelected);
				}
			}
		}
		// Shows the restored sort using the property or project label array, indexed by the enum's
		// ordinal.
		if(searchData.isProperty) {
			sortSelectedTv.setText(getResources().getStringArray(R.array.sortby)[searchData.sortSelected.ordinal()]);
		}
		else {
			sortSelectedTv.setText(getResources().getStringArray(R.array.sortbyproject)[searchData.sortSelected.ordinal()]);
		}

		// The sort row is shown only in results-page filter mode.
		if(isSrpFilter){
			sortByLL.setVisibility(View.VISIBLE);
		}

		if (hasSearchDataObject) {
			postedByType = searchData_Recived.bSelectedPostedByType;
		} else {
			postedByType = CfUtility.initializebooleanArrayValues(searchData.isBuy ? CfSettingItemNames.settings_search_postedby_type : CfSettingItemNames.settings_search_postedby_type_rent);
		}

		if (postedByType != null) {
			for (PostedBy postedBy : PostedBy.values()) {
				if (postedByType[postedBy.ordinal()]) {
					callClick(postedBy.getRelativeLayout(view));
				}
			}
		}

		if (hasSearchDataObject) {
			showOnly = searchData_Recived.showOnly;
		} else {
			showOnly = CfUtility.initializebooleanArrayValues(searchData.isBuy ? CfSettingItemNames.search_buy_showonly: CfSettingItemNames.search_rent_showonly);
		}

		if (showOnly != null) {
			for (ShowOnly showOnly1 : ShowOnly.values()) {
				if (showOnly[showOnly1.ordinal()]) {
					callClick(showOnly1.getRelativeLayout(view));
				}
			}
		}

		if (hasSearchDataObject) {
			bathroomFlags = searchData_Recived.bathrooms;
		} else {
			bathroomFlags = CfUtility.initializebooleanArrayValues(searchData.isBuy ? CfSettingItemNames.search_buy_bathrooms: CfSettingItemNames.search_rent_bathrooms);
		}

		// Checking a button inside the radio group fires the group's listener, which sets
		// searchData.bathrooms.
		if (bathroomFlags != null) {
			RadioButton rb = null;
			for (BathRooms bathRooms : BathRooms.values()) {
				if (bathroomFlags[bathRooms.ordinal()]) {
					rb = bathRooms.getRadioButton(view);
					rb.setChecked(true);
				}
			}
		}


		if (hasSearchDataObject) {
			parkingFlag = searchData_Recived.parking;
		} else {
			parkingFlag = CfSnapSettings.getInstance(LanneVel.getContext()).getBoolean(searchData.isBuy ? CfSettingItemNames.search_buy_parking : CfSettingItemNames.search_rent_parking);
		}

		// Parking has one option, so the flag alone decides whether its row is clicked.
		if (parkingFlag) {
			for (Parking parking : Parking.values()) {
				if (parkingFlag) {
					callClick(parking.getRelativeLayout(view));
				}
			}
		}

		if (hasSearchDataObject) {
			amenitiesFlags = searchData_Recived.amenities;
		} else {
			amenitiesFlags = CfUtility.initializebooleanArrayValues(searchData.isBuy ? CfSettingItemNames.search_buy_amenities : CfSettingItemNames.search_rent_amenities);
		}

		if (amenitiesFlags != null) {
			for (int i = 0; i < amenitiesFlags.length; i++) {
				// Positions below six go to the main amenity grid and the rest to the extra grid
				// at position minus six, matching the offset its listener adds back.
				if (i < 6) {
					if (amenitiesFlags[i]) {
						clickGridViewIteam(amenitiesgridView, i);
					}
				} else {
					if (amenitiesFlags[i]) {
						clickGridViewIteam(moreamenitiesgridView, i - 6);
					}
				}
			}
		}
		if (hasSearchDataObject) {
			projectstatus = searchData_Recived.bSelectedPropertyStatus;
		} else {
			projectstatus = CfUtility.initializebooleanArrayValues(CfSettingItemNames.settings_search_property_status);
		}

		if (projectstatus != null) {
			for (ProjectStatus projectStatus : ProjectStatus.values()) {
				if (projectstatus[projectStatus.ordinal()]) {
					callClick(projectStatus.getRelativeLayout(view));
				}
			}
		}

		// Possession and property age are restored only for buy; bachelors and furnishing only for
		// rent.
		if(searchData.isBuy) {

			if (hasSearchDataObject) {
				possessionFlags = searchData_Recived.possessionFrom;
			} else {
				possessionFlags = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_buy_possessionfrom);
			}

			if (possessionFlags != null) {
				for (PossessionFrom possessionFrom : PossessionFrom.values()) {
					if (possessionFlags[possessionFrom.ordinal()]) {
						callClick(possessionFrom.getRelativeLayout(view));
					}
				}
			}

			if (hasSearchDataObject) {
				propertyAgeFlags = searchData_Recived.propertyAge;
			} else {
				propertyAgeFlags = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_buy_propertyage);
			}

			if (propertyAgeFlags != null) {
				for (PropertyAge propertyAge : PropertyAge.values()) {
					if (propertyAgeFlags[propertyAge.ordinal()]) {
						callClick(propertyAge.getRelativeLayout(view));
					}
				}
			}
			String possessionDate;
			if (hasSearchDataObject) {
				possessionDate = searchData_Recived.possessionDate;
			} else {
				possessionDate = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.search_buy_possessiondate);
			}
			if (possessionDate != null && possessionDate.length() > 0) {
				// The saved date is zero-based month, slash, year text; the year position is its
				// index in the current twelve-year window.
				String[] possessionDateArray = possessionDate.split("/");
				monthSelectedPosition = Integer.parseInt(possessionDateArray[0]);
				yearSelectedPosition = Arrays.asList(getYearStringArray()).indexOf(possessionDateArray[1]);
				// A date now in the past resets to this month in the current year; with
				// currentMonth 5, a saved month 1 of currentYear becomes month 5 at year position
				// 0.
				if(!isValidPossessionDate(monthSelectedPosition, Integer.parseInt(possessionDateArray[1]))) {
					monthSelectedPosition = currentMonth;
					yearSelectedPosition = 0;
				}

				// The year is chosen first because a month tap is checked against whether the
				// current year is selected; the picker ends on the month view.
				callClick(yearTv);
				clickGridViewIteam(possessionGridView, yearSelectedPosition);
				callClick(monthTv);
				clickGridViewIteam(possessionGridView, monthSelectedPosition);
			}

		} else {

			bachelorAllowed = false;
			if (hasSearchDataObject) {
				bachelorAllowed = searchData_Recived.bachelorsAllowed;
			} else {
				bachelorAllowed = CfSnapSettings.getInstance(LanneVel.getContext()).getBoolean(CfSettingItemNames.search_rent_bachelorsallowed);
			}

			if (bachelorAllowed) {
				for (BachelorsAllowed bachelorsAllowed : BachelorsAllowed.values()) {
					if (bachelorAllowed) {
						callClick(bachelorsAllowed.getRelativeLayout(view));
					}
				}
			}
			if (hasSearchDataObject) {
				furnishedFlags = searchData_Recived.furnishingState;
			} else {
				furnishedFlags = CfUtility.initializebooleanArrayValues(CfSettingItemNames.search_rent_furnishing_state);
			}
			if (furnishedFlags != null) {
				for (FurnishingState furnishingState : FurnishingState.values()) {
					if (furnishedFlags[furnishingState.ordinal()]) {
						callClick(furnishingState.getRelativeLayout(view));
					}
				}
			}
		}
		adjusthideandshow();
	}

	private void adjusthideandshow(){

		// RatinaReady is hidden in both modes; buy shows age, possession and builder rows, while
		// rent shows bachelors and furnishing.
		if(searchData.isBuy){
			ShowOnly.RatinaReady.getRelativeLayout(view).setVisibility(View.GONE);
			bachelorAllowedLL.setVisibility(View.GONE);
			propertyAgeLL.setVisibility(View.VISIBLE);
			possessionFromLL.setVisibility(View.VISIBLE);
			PostedBy.Builders.getRelativeLayout(view).setVisibility(View.VISIBLE);
			furnishingStateLL.setVisibility(View.GONE);
		}
		else {
			ShowOnly.RatinaReady.getRelativeLayout(view).setVisibility(View.GONE);
			bachelorAllowedLL.setVisibility(View.VISIBLE);
			propertyAgeLL.setVisibility(View.GONE);
			possessionFromLL.setVisibility(View.GONE);
			PostedBy.Builders.getRelativeLayout(view).setVisibility(View.GONE);
			furnishingStateLL.setVisibility(View.VISIBLE);
		}

		adjustLayoutForProjectsOnly();

	}

	/**
	 * Counts only filters whose section is visible, so flags kept for a hidden section do not
	 * count; with posted-by and parking set but parking hidden, the badge reads "1 Applied".
	 */
	private void updateFilterCountInUI() {
		int updatedFilterCount = 0;

		if (postedByLL.getVisibility() == View.VISIBLE) {
			if (isSelectedFilters[SelectedFilters.FilterPostedBy.ordinal()]) {
				updatedFilterCount++;
			}
		}

		if (projectStatusLL.getVisibility() == View.VISIBLE) {
			if (isSelectedFilters[SelectedFilters.FilterProjectStatus.ordinal()]) {
				updatedFilterCount++;
			}
		}

		if (showOnlyLL.getVisibility() == View.VISIBLE) {
			if (isSelectedFilters[SelectedFilters.FilterShowOnly.ordinal()]) {
				updatedFilterCount++;
			}
		}

		if (possessionFromLL.getVisibility() == View.VISIBLE) {
			if (isSelectedFilters[SelectedFilters.FilterPossession.ordinal()]) {
				updatedFilterCount++;
			}
		}

		if (propertyAgeLL.getVisibility() == View.VISIBLE) {
			if (isSelectedFilters[SelectedFilters.FilterPropertyAge.ordinal()]) {
				updatedFilterCount++;
			}
		}

		if (bathroomsLL.getVisibility() == View.VISIBLE) {
			if (isSelectedFilters[SelectedFilters.FilterBathRooms.ordinal()]) {
				updatedFilterCount++;
			}
		}

		if (bachelorAllowedLL.getVisibility() == View.VISIBLE) {
			if (isSelectedFilters[SelectedFilters.FilterBachelorsAllowed.ordinal()]) {
				updatedFilterCount++;
			}
		}


		if (parkingLL.getVisibility() == View.VISIBLE) {
			if (isSelectedFilters[SelectedFilters.FilterParking.ordinal()]) {
				updatedFilterCount++;
			}
		}

		if (amenitiesLL.getVisibility() == View.VISIBLE) {
			if (isSelectedFilters[SelectedFilters.FilterAmenities.ordinal()]) {
				updatedFilterCount++;
			}
		}

		if (updatedFilterCount > 0) {
			filterAppliedCountTv.setVisibility(View.VISIBLE);
			filterAppliedCountTv.setText(updatedFilterCount + " Applied");
		} else {
			filterAppliedCountTv.setVisibility(View.GONE);
		}
		// The count is saved per mode for the collapsed-panel badge read by
		// showAdavanceFilterAppliedCount.
		if (!hasSearchDataObject) {
			if (searchData.isBuy) {
				CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.search_selected_advance_filter_count, updatedFilterCount);
			} else {
				CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.search_selected_advance_filter_count_rent, updatedFilterCount);
			}
		}
	}

	/**
	 * The count is updated even when the value is not saved, so the badge still works for a
	 * passed-in search object.
	 */
	public void setBooleanToSnapSettings(CfSettingItemNames iName, boolean value, SelectedFilters type) {
		if (!hasSearchDataObject) {
			CfSnapSettings.getInstance(LanneVel.getContext()).set(iName, value);
		}
		setSeletedFilterCount(type, value);
	}

	/**
	 * pos must be 0 to 4; both states save the whole bedroom array and report an analytics event
	 * with the button's label.
	 */
	public void setBedroomCheckedUnchecked(int pos, boolean flag) {
		if (flag) { // to check
			bedroomButtons[pos].setTextColor(getResources().getColor(R.color.colorPrimary));
			bedroomButtons[pos].setBackgroundResource(R.drawable.round_button);
			searchData.bSelectedBhkType[pos] = true;
		} else {
			bedroomButtons[pos].setTextColor(getResources().getColor(R.color.col333));
			bedroomButtons[pos].setBackgroundResource(R.drawable.round_button_empty);
			searchData.bSelectedBhkType[pos] = false;
		}

		if (!hasSearchDataObject) {
			saveBooleanArrayValues(searchData.isBuy ? CfSettingItemNames.settings_search_bhk_type: CfSettingItemNames.settings_search_bhk_type_rent, searchData.bSelectedBhkType);
		}

		reportGAEvent(AnalyticsConstants.getSearchAction(), "cf_search_bedrooms_" + bedroomButtons[pos].getText());
	}

	/**
	 * Runs the view's click listener directly; views without one do nothing.
	 */
	public void callClick(View v){
		v.callOnClick();
	}

	public boolean isRent() {
		return isRent;
	}

	private void showAdavanceFilterAppliedCount() {
		int count;

		// Recounts first so the saved count is fresh; with a passed-in search object nothing is
		// saved, so the value read back is whatever was stored before.
		updateFilterCountInUI();
		count = CfSnapSettings.getInstance(LanneVel.getContext()).getInt(
				searchData.isBuy ? CfSettingItemNames.search_selected_advance_filter_count: CfSettingItemNames.search_selected_advance_filter_count_rent);

		if (count == 0) {
			showAdvanceFilterAppliedCountTv.setVisibility(View.GONE);
		} else {
			showAdvanceFilterAppliedCountTv.setText(count + " Applied");
			showAdvanceFilterAppliedCountTv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Counts the filter as applied when the stored string contains "true", which fits the flag
	 * strings built by saveBooleanArrayValues; value must not be null.
	 */
	public void setStringToSnapSettings(CfSettingItemNames iName, String value, SelectedFilters type) {
		if (!hasSearchDataObject) {
			CfSnapSettings.getInstance(LanneVel.getContext()).set(iName, value);
		}

		setSeletedFilterCount(type, value.contains("true"));
	}

	private void  getSelectedAmenitiesListForRequest( JSONArray amenitiesList) {
		// API names come from R.array.amenities_new_for_api at the same position as each flag.
		String amenities[] = LanneVel.getContext().getResources().getStringArray(R.array.amenities_new_for_api);

		for (int i = 0 ; i < searchData.amenities.length ; i++) {
			if (searchData.amenities[i]) {
				amenitiesList.put(amenities[i]);
			}
		}
	}

	private void getPostedByAttrForRequest(JSONArray postedByType) {
		for (int i = 0; i < searchData.bSelectedPostedByType.length; i++) {
			if (searchData.bSelectedPostedByType[i]) {
				// Each set flag adds the SearchConstants.UserType value at the same ordinal.
				postedByType.put(SearchConstants.UserType.values()[i]);
			}
		}
	}

	/**
	 * The first set bathroom flag gives its count, positions 0 to 3 becoming "1" to "4" and
	 * position 4 becoming "5"; with none set the passed default is returned.
	 */
	private String getSelectedBathroom(String bathroom) {
		int selectedIndex = -1;
		String selectedValue = bathroom;

		for (int i = 0; i < searchData.bathrooms.length; i++) {
			if (searchData.bathrooms[i]) {
				selectedIndex = i;
				break;
			}
		}

		if (selectedIndex < 0) {
			return selectedValue;
		}

		if (selectedIndex <=3) {
			selectedValue = String.valueOf(selectedIndex + 1);
		} else {
			selectedValue = "5";
		}

		return selectedValue;
	}

	/**
	 * Positions 0 to 3 send "1" to "4" and any later position sends "4+".
	 */
	private void getBHKListForRequest(JSONArray bhkList) {
		for (int i = 0; i < searchData.bSelectedBhkType.length; i++) {
			if (searchData.bSelectedBhkType[i] == true) {
				if(i + 1 <= 4) {
					bhkList.put(String.valueOf(i + 1));
				}
				else{
					bhkList.put("4+");
				}
			}
		}
	}

	/**
	 * The first set age flag gives its API display name from SearchConstants.PropertyAge_API_BODY;
	 * none set returns the given default.
	 */
	private String getPropertyAgeString(String ageString){
		String str = ageString;
		int i;

		for (i = 0; i <  searchData.propertyAge.length; i++) {
			if (searchData.propertyAge[i] == true) {
				str = SearchConstants.PropertyAge_API_BODY.values()[i].getDisplayName();
				break;
			}
		}

		return str;
	}

	/**
	 * Each set furnishing flag sends that state's paramValue.
	 */
	private void getFurnishingStateForRequest(JSONArray furnishingList) {
		for(int i = 0; i < searchData.furnishingState.length; i++) {
			if(searchData.furnishingState[i]) {
				furnishingList.put(FurnishingState.values()[i].getParamValue());
			}
		}
	}

	private void getPropertyTypesForRequest(JSONArray propertyTypeListForRequest, ArrayList<PropertyTypes> propertyTypesList) {
		// Loops only over the shorter of the flags and the type list, so with 11 flags and 10
		// types the eleventh flag is ignored.
		int maxParamCount = searchData.bSelectedPropertyType.length > propertyTypesList.size() ? propertyTypesList.size():searchData.bSelectedPropertyType.length;
		for(int j = 0; j < (maxParamCount); j++) {
			if (searchData.bSelectedPropertyType[j]) {
				propertyTypeListForRequest.put(propertyTypesList.get(j).getValue());
			}
		}
	}

	/**
	 * Builds the search request from searchData and the current mode; a JSONException stops the
	 * build, and the body is returned with whatever was added before it.
	 */
	public JSONObject onSubmitButtonClicked() {

		JSONObject jsonBody = new JSONObject();

		try {
			String city_name = searchData.mSelectedCity;
			if (city_name != null) {
				cityName = city_name;
			} else {
				cityName = CfSnapSettings.getInstance(getActivity()).getString(CfSettingItemNames.settings_city_name);
			}
			// The mode comes from isRent, which the buy/rent radio listener keeps in sync with
			// searchData.isBuy.
			String adType = isRent ? "rent" :  "buy" ;

			JSONArray localityListObj = new JSONArray();
			getLocalityListForRequest(localityListObj);

			JSONArray propertyTypeListForRequest = new JSONArray();

			// Projects-only picks the project type list; rent uses SearchConstants.propertiesRent
			// regardless of that checkbox.
			ArrayList<PropertyTypes> propertyTypesList = showProjectsOnlyCheckbox.isChecked() ? SearchConstants.projects : SearchConstants.properties;
			getPropertyTypesForRequest(propertyTypeListForRequest,isRent ? SearchConstants.propertiesRent: propertyTypesList);

			JSONArray bhkList = new JSONArray();
			getBHKListForRequest(bhkList);

			double budgetLowerLimitRcvd = searchData.budgetLowerLimit;
			double budgetUpperLimitRcvd = searchData.budgetUpperLimit;
			double areaLowerLimitRcvd = searchData.areaLowerLimit;
			double areaUpperLimitRcvd = searchData.areaUpperLimit;

			JSONArray furnishingList = new JSONArray();
			getFurnishingStateForRequest(furnishingList);

			JSONArray postedByType = new JSONArray();
			getPostedByAttrForRequest(postedByType);

			String bathroom = "";
			bathroom = getSelectedBathroom(bathroom);

			boolean bachelorsAllowedVals = false;
			int bachelorsAllowed = 0;
			bachelorsAllowedVals = searchData.bachelorsAllowed;
			// bachelors_allowed is sent as 1 and only when the flag is set.
			if(bachelorsAllowedVals){
				bachelorsAllowed = bachelorsAllowedVals ? 1 : 0;
			}

			boolean parking = false;
			parking = searchData.parking;

			JSONArray amenitiesList = new JSONArray();
			getSelectedAmenitiesListForRequest(amenitiesList);

			// only a specific possession date is sent as a minimum availability
			if (!searchData.possessionFrom[0] && !searchData.possessionFrom[1] && searchData.possessionFrom[2]) {
				// The stored "month/year" is taken as the first day of that month and sent as a
				// time in milliseconds.
				if (searchData.possessionDate != null) {
					String[] possessionDateArray = searchData.possessionDate.split("/");
					Calendar possessionCalendar = Calendar.getInstance();
					// clear() zeroes every time field, so the result is midnight on day 1 of the
					// stored month, in the default time zone, in epoch milliseconds.
					possessionCalendar.clear();
					possessionCalendar.set(Integer.parseInt(possessionDateArray[1]), Integer.parseInt(possessionDateArray[0]), 1);
					Date date = possessionCalendar.getTime();
					jsonBody.put("minAvailableFrom", new Timestamp(date.getTime()).getTime());
				}
			}

			String propertyAge = getPropertyAgeString("");

			// saleType is sent as an explicit JSON null.
			Object units = JSONObject.NULL;

			String cfVerified = "";

			if (searchData.showOnly[1]) {
				cfVerified = "1";
			}

			JSONArray projectStatusList = new JSONArray();
			getSelectedProjectStatus(projectStatusList);

			// Asks for one page of 30 results of adStyle "BASE" starting at offset 0.
			JSONObject childObject = new JSONObject();
			childObject.put("adStyle", "BASE");
			childObject.put("size", 30);
			childObject.put("from", 0);

			JSONArray cfAdStyleCount = new JSONArray();
			cfAdStyleCount.put(childObject);

			jsonBody.put("cityName", cityName);
			jsonBody.put("adType", adType);
			if (searchData.selectedLocationList != null && searchData.selectedLocationList.size() > 0) {
				// The key is chosen from the first selected item's ID text: "area" IDs go to
				// cfAreaIds, "builder" IDs to builders or cfBuilderIds, "apartment" IDs to
				// projects or cfProjectIds; other IDs send no locality key, and every selected ID
				// goes into the one array.
				if (searchData.selectedLocationList.get(0).getId().toLowerCase().contains("area")) {
					jsonBody.put("cfAreaIds", localityListObj);
				} else if (searchData.selectedLocationList.get(0).getId().toLowerCase().contains("builder")) {
					if (searchData.isProperty) {
						jsonBody.put("builders", localityListObj);
					} else {
						jsonBody.put("cfBuilderIds", localityListObj);
					}
				} else if (searchData.selectedLocationList.get(0).getId().toLowerCase().contains("apartment")) {
					if (searchData.isProperty) {
						jsonBody.put("projects", localityListObj);
					} else {
						jsonBody.put("cfProjectIds", localityListObj);
					}
				}
			}

			JSONObject sortValue = new JSONObject();
			// Ordinal 0 sorts by modifiedTime descending, 1 ascending, 2 by sortable_price
			// ascending, 3 descending, and 4 sends no sort key.
			switch (searchData.sortSelected.ordinal()) {
				case 0:
					sortValue.put("modifiedTime", "DESC");
					break;
				case 1:
					sortValue.put("modifiedTime", "ASC");
					break;
				case 3:
					sortValue.put("sortable_price", "DESC");
					break;
				case 2:
					sortValue.put("sortable_price", "ASC");
					break;
				case 4:
					sortValue = null;
					break;
			}

			if (sortValue != null) {
				jsonBody.put("sort", sortValue);
			}

			// Budgets are rounded to whole numbers, so 150.0 sends "150"; a limit of 0 sends an
			// empty string.
			jsonBody.put("minPrice", budgetLowerLimitRcvd > 0 ? String.format("%.0f", budgetLowerLimitRcvd) : "");
			jsonBody.put("maxPrice", budgetUpperLimitRcvd > 0 ? String.format("%.0f", budgetUpperLimitRcvd) : "");
			jsonBody.put("bathroom", bathroom);
			jsonBody.put("propertyAge", propertyAge);
			if (!cfVerified.isEmpty()) {
				jsonBody.put("cfVerified", cfVerified);

			}
			jsonBody.put("saleType", units);
			// Areas are truncated to whole numbers; 0 sends an empty string.
			jsonBody.put("areaMin", areaLowerLimitRcvd > 0 ? String.format("%d", (long) areaLowerLimitRcvd) : "");
			jsonBody.put("areaMax", areaUpperLimitRcvd > 0 ? String.format("%d", (long) areaUpperLimitRcvd) : "");
			jsonBody.put("carpetAreaMin", "");
			jsonBody.put("carpetAreaMax", "");
			jsonBody.put("bhk", bhkList);
			jsonBody.put("property_type", propertyTypeListForRequest);
			jsonBody.put("projectStatus", projectStatusList);
			jsonBody.put("userType", postedByType);
			if (searchData.bachelorsAllowed) {
				jsonBody.put("bachelors_allowed", bachelorsAllowed);
			}
			jsonBody.put("amenities", amenitiesList);
			jsonBody.put("cfFurnished", furnishingList);
			jsonBody.put("dataSource", "CF");
			jsonBody.put("cfAdStyleCount", cfAdStyleCount);

		} catch (JSONException je) {
		}

		return jsonBody;
	}

	@Override

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views must be bound before renderFragmentView, which reads the bound fields.
		view = inflater.inflate(R.layout.search_form_basic, container, false);

		unbinder = ButterKnife.bind(this, view);
		renderFragmentView();

		// Switching mode clears selected localities because they are stored per mode; the host
		// must be a SearchFilterActivity, which is told about every change.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
			if (radioButton.getId() == R.id.rb_buy) {
				if (!searchData.isBuy) {
					searchData.selectedLocationList.clear();
				}
				searchData.isBuy = true;
				isRent = false;
				showProjectsOnlyLayout.setVisibility(View.VISIBLE);
				reportGAEvent("cf_search_buy", "cf_search_toggle_intent_buy");
				((SearchFilterActivity) requireActivity()).buyRentSateChanged(isRent);
			} else {
				if (searchData.isBuy) {
					searchData.selectedLocationList.clear();
				}
				searchData.isBuy = false;
				isRent = true;
				showProjectsOnlyLayout.setVisibility(View.GONE);
				reportGAEvent("cf_search_rent", "cf_search_toggle_intent_rent");
				((SearchFilterActivity) requireActivity()).buyRentSateChanged(isRent);
			}
		});

		// Saved value 1 restores rent; any other value selects buy. The listener is set first so
		// this check runs it; the localities stay when the mode is the one they were chosen for.
		int selectedSearchPosition = CfSnapSettings.getInstance(LanneVel.getContext()).getInt(CfSettingItemNames.settings_search_rent_selected);
		if (selectedSearchPosition == 1) {
			radioGroup.check(R.id.rb_rent);
		} else {
			radioGroup.check(R.id.rb_buy);
		}
		return view;
	}

	/**
	 * Projects hide the property-only sections and show project status; possession is shown for
	 * properties only in buy mode.
	 */
	private void adjustLayoutForProjectsOnly() {

		if (searchData.isProperty) {
			projectStatusLL.setVisibility(View.GONE);
			postedByLL.setVisibility(View.VISIBLE);
			showOnlyLL.setVisibility(View.VISIBLE);
			parkingLL.setVisibility(View.VISIBLE);
			bathroomsLL.setVisibility(View.VISIBLE);
			if (searchData.isBuy) {
				possessionFromLL.setVisibility(View.VISIBLE);
			}
		} else {
			projectStatusLL.setVisibility(View.VISIBLE);
			postedByLL.setVisibility(View.GONE);
			showOnlyLL.setVisibility(View.GONE);
			parkingLL.setVisibility(View.GONE);
			bathroomsLL.setVisibility(View.GONE);
			possessionFromLL.setVisibility(View.GONE);
		}

		// The recount must follow the visibility changes, because updateFilterCountInUI counts
		// only visible sections.
		checkAndHideInvalidLayout();
		showAdavanceFilterAppliedCount();
	}

	/**
	 * Locality watcher. Changes that add more than one character at once, such as a paste or
	 * programmatic text, are ignored, as is text equal to prevText, which covers
	 * prepareLocalityList restoring the typed text.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		AreaSuggestionHandler mHandler;
		String entereValue;

		if ((s.length() - prevText.length()) > 1) {
			return;
		}

		if (s.toString().equalsIgnoreCase(prevText)) {
			return;
		}

		entereValue = s.toString();

		if (entereValue.length() >= 0 && entereValue.trim().length() > 0) {

			// A request is sent once the text has at least two characters and its length changed,
			// so typing "k" sends nothing and "ko" sends a request with the left-trimmed text and
			// the city ID.
			if(entereValue.length() >= 2 && (prevText.length() == 0 || entereValue.length() != prevText.length())) {
				projectFinalEnteredText = entereValue;
				mHandler = new AreaSuggestionHandler(getActivity());

				CFNetworkInterface.getAutoSuggestion(mHandler, CfUtility.trimLeft(entereValue), cityID);
			}
		}
		// Updated whenever the early checks pass, even when no request was sent.
		prevText = entereValue;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Saves up to five recent localities: the current selection reversed, then earlier saved
	 * recents not already in it; skipped for a passed-in search object or a null list.
	 */
	@Override
	public void saveRecentSearch(List<SearchItem> selectedList) {
		if (hasSearchDataObject) {
			return;
		}

		if (selectedList == null) {
			return;
		}

		ArrayList<SearchItem> tempSelectedList = new ArrayList<>(selectedList);

		Collections.reverse(tempSelectedList);

		recentSearchItems.clear();
		fillLocationList(recentSearchItems, CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_recent_search));
		for (int i = 0; i < recentSearchItems.size(); i++) {
			if (!ExistInSelected(tempSelectedList, recentSearchItems.get(i))) {
				tempSelectedList.add(recentSearchItems.get(i));
			}
			if (tempSelectedList.size() == 5) {
				break;
			}
		}


		recentSearchItems = tempSelectedList;

		String recentString = "";
		for (int i = 0; i < recentSearchItems.size(); i++) {
			if (i != 0) {
				recentString += ",";
			}
			// Entries are written as id##name##null with no type, so reading them back gives
			// SearchType.unknown.
			recentString += recentSearchItems.get(i).getId() + "##" + recentSearchItems.get(i).getName() + "##" + "null";
		}

		setStringToSnapSettings(CfSettingItemNames.settings_recent_search, recentString);
	}

	private void prepareLocalityList(List<SearchItem> originalList) {

		// With no suggestions, the typed text is put back and the cursor moved to its end;
		// onTextChanged sees equal text and sends no request.
		if (originalList == null || originalList.size() <= 0) {
			localityNameText.setText(prevText);
			localityNameText.setSelection(prevText.length());
			if (localityListAdapter != null) {
				localityListAdapter.notifyDataSetChanged();
			}
		} else {
			// Refills the same list object the adapter holds, leaving out items already selected,
			// so notifyDataSetChanged is enough after the first build.
			localitySuggestionItems.clear();
			for (int i = 0; i < originalList.size(); i++) {
				if (!ExistInSelected(searchData.selectedLocationList, originalList.get(i))) {
					localitySuggestionItems.add(originalList.get(i));
					Logger.i("Test add item", originalList.get(i).getName());
				}
			}

			if (localitySuggestionItems != null) {
				// The adapter is created only once; later refreshes re-set the typed text so the
				// field filters again against the new items.
				if (localityListAdapter == null) {
					localityListAdapter = new LocalityListAdapter(LanneVel.getContext(), R.layout.locality_drop_down, localitySuggestionItems);
					localityNameText.setAdapter(localityListAdapter);
				} else {
					localityNameText.setText(prevText);
					localityNameText.setSelection(prevText.length());
				}
			}
		}
		if (localityListAdapter != null) {
			localityListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Keeps the suggestion dropdown closed when the screen returns.
		if (localityNameText != null) {
			localityNameText.dismissDropDown();
		}
	}

	private void scrollToView(final LinearLayout advanceFilterLL) {
		final Handler mHandler = new Handler();
		// The short delay lets the newly shown panel be laid out, so getTop returns its real
		// position.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, advanceFilterLL.getTop());
			}
		}, 20);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the ButterKnife bindings made in onCreateView.
		unbinder.unbind();
	}

	public void showBuyRentView(){
		if(view != null) {
			rlRentBuyView = (RelativeLayout) view.findViewById(R.id.rlRentBuyView);
			rlRentBuyView.setVisibility(View.VISIBLE);
		}
	}

	private void hideBuyRentView(){
		// Hides the buy/rent row only when hideBuyRent is set, then resets the flag so it applies
		// once.
		if(hideBuyRent && view != null) {
			rlRentBuyView = (RelativeLayout) view.findViewById(R.id.rlRentBuyView);
			rlRentBuyView.setVisibility(View.GONE);
			hideBuyRent = false;
		}
	}

	/**
	 * Runs intilizeArguments first; everything after reads searchData, searchData_Recived,
	 * hasSearchDataObject and isSrpFilter, and fills the form in an order where each step needs
	 * the views and state set before it.
	 */
	public void renderFragmentView() {

		intilizeArguments();
		builtUp = CfConstants.BUILT_UP_AREA;
		if(searchData.isBuy){
			showProjectsOnlyLayout.setOnClickListener(this);
			if (hasSearchDataObject) {
				searchData.isProperty = searchData_Recived.isProperty;
			} else {
				if (!isSrpFilter) {
					// A saved value of 0 means properties and any other value means projects; the
					// projects-only toggle saves 1 for projects.
					int property = CfSnapSettings.getInstance(LanneVel.getContext()).getInt(CfSettingItemNames.settings_search_project_selected);
					searchData.isProperty = property==0 ? true:false;
				}
			}
			// The projects-only checkbox is checked exactly when the form is in project mode.
			showProjectsOnlyCheckbox.setChecked(!searchData.isProperty);
		}
		else{
			showProjectsOnlyLayout.setVisibility(View.GONE);
		}

		searchFormLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				hideKeyBoard();
				return false;
			}
		});

		// Budget text comes from the passed-in limits or from saved settings, and the numeric
		// limits are derived from that text so both agree.
		if (hasSearchDataObject) {
			mSelectedMinBudgetValue = CfUtility.getStringFromDoublePrice(searchData_Recived.budgetLowerLimit);
			mSelectedMaxBudgetValue = CfUtility.getStringFromDoublePrice(searchData_Recived.budgetUpperLimit);
		} else {
			mSelectedMinBudgetValue = getStringFromSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_minBuy: CfSettingItemNames.settings_search_minRent);
			mSelectedMaxBudgetValue = getStringFromSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_maxBuy: CfSettingItemNames.settings_search_maxRent);
		}

		searchData.budgetLowerLimit = CfUtility.getDoubleFromPriceString(mSelectedMinBudgetValue);
		searchData.budgetUpperLimit = CfUtility.getDoubleFromPriceString(mSelectedMaxBudgetValue);

		// 0 means no cap and no starting offset, so both spinners first show the full list.
		setUpMinBudgetSpinner(0);
		setUpMaxBudgetSpinner(0);

		initializeBuiltUpAutoComplete(builtUp, builtUpMinText);

		if (hasSearchDataObject) {
			searchData.areaLowerLimit = searchData_Recived.areaLowerLimit;
		} else {
			searchData.areaLowerLimit = getDoubleFromSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_areaMin: CfSettingItemNames.settings_search_area_rentMin);
		}

		builtUpMinText.setText("" + getStringFromBuiltUpDouble(searchData.areaLowerLimit));

		initializeBuiltUpAutoComplete(builtUp, builtUpMaxText);

		if (hasSearchDataObject) {
			searchData.areaUpperLimit = searchData_Recived.areaUpperLimit;
		} else {
			searchData.areaUpperLimit = getDoubleFromSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_search_areaMax: CfSettingItemNames.settings_search_area_rentMax);
		}

		builtUpMaxText.setText("" + getStringFromBuiltUpDouble(searchData.areaUpperLimit));


		// A passed-in object replaces only the array matching its mode, and by reference, not by
		// copy.
		if (hasSearchDataObject) {
			if (searchData_Recived.isProperty) {
				properties = searchData_Recived.bSelectedPropertyType;
			} else {
				projects = searchData_Recived.bSelectedPropertyType;
			}
		} else {
			if (CfUtility.initializebooleanArrayValues(searchData.isBuy ? CfSettingItemNames.settings_search_property_type_full: CfSettingItemNames.settings_search_property_type_rent_full) != null) {
				properties = CfUtility.initializebooleanArrayValues(searchData.isBuy ? CfSettingItemNames.settings_search_property_type_full: CfSettingItemNames.settings_search_property_type_rent_full);
			}

			if (CfUtility.initializebooleanArrayValues(CfSettingItemNames.settings_search_project_type_full) != null) {
				projects = CfUtility.initializebooleanArrayValues(CfSettingItemNames.settings_search_project_type_full);
			}

		}

		// Aliases the active flag array, so tapping the type grid changes searchData directly as
		// well.
		searchData.bSelectedPropertyType = searchData.isProperty ? properties: projects;

		initializeCheckedProperties(properties, false);
		initializeCheckedProperties(projects, true);
		initializePropertyLayouts(view);

		if (hasSearchDataObject) {
			searchData.bSelectedBhkType = searchData_Recived.bSelectedBhkType;
		} else {
			if (CfUtility.initializebooleanArrayValues(searchData.isBuy ? CfSettingItemNames.settings_search_bhk_type: CfSettingItemNames.settings_search_bhk_type_rent) != null) {
				searchData.bSelectedBhkType = CfUtility.initializebooleanArrayValues(searchData.isBuy ? CfSettingItemNames.settings_search_bhk_type: CfSettingItemNames.settings_search_bhk_type_rent);
			}
		}

		initializeCheckedBedrooms(searchData.bSelectedBhkType);

		// Registered so typing in the locality field sends auto-suggest requests through
		// onTextChanged.
		localityNameText.addTextChangedListener(this);

		if (!hasSearchDataObject) {
			fillRecentSearch(CfSnapSettings.getInstance(getActivity()).getString(CfSettingItemNames.settings_recent_search));
		}


		final LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A passed-in object shares its locality list; results-page filter mode reloads the saved
		// list for the mode and then resets the accumulated strings; a fresh form wipes both saved
		// lists.
		if (hasSearchDataObject) {
			searchData.selectedLocationList = searchData_Recived.selectedLocationList;
		}
		else if (isSrpFilter) {
			locationStringBuy = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_location_list);
			locationStringRent = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_location_list_rent);

			fillLocationList(searchData.selectedLocationList, searchData.isBuy ? locationStringBuy: locationStringRent);

			locationStringBuy = "";
			locationStringRent = "";
		}
		else {
			CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_location_list, "");
			CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_location_list_rent, "");
		}

		final LocalityRemoveListener localityRemoveListener = new LocalityRemoveListener();

		if (searchData.selectedLocationList != null && searchData.selectedLocationList.size() > 0) {
			for (int i = 0; i < searchData.selectedLocationList.size(); i++) {
				View locationLayout = inflater.inflate(R.layout.search_form_selected_locality, null);
				((TextView) locationLayout.findViewById(R.id.localityText)).setText(searchData.selectedLocationList.get(i).getName());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 16, 16, 0);
				locationLayout.setLayoutParams(params);
				locationLayout.setTag(searchData.selectedLocationList.get(i).getId());


				localityListView.setVisibility(View.VISIBLE);
				// The container is cleared before each add, so exactly one chip is shown, matching
				// the single selection the item click below enforces.
				localityListView.removeAllViewsInLayout();
				localityListView.addView(locationLayout);
				localityNameText.setText("");
				localityNameText.clearFocus();
				locationLayout.setOnClickListener(localityRemoveListener);
			}
		} else {
			localityListView.setVisibility(View.GONE);
			localityListView.removeAllViewsInLayout();
			localityNameText.setText("");
		}

		localityNameText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (localitySuggestionItems != null && localitySuggestionItems.size() > position) {
					// The row's SearchItem is read from its R.id.OBJECT tag, and it replaces the
					// whole selection with this single locality.
					localityID = ((SearchItem) view.getTag(R.id.OBJECT)).getId();
					selectedLocalityName = ((SearchItem) view.getTag(R.id.OBJECT)).getName();
					localityType = ((SearchItem) view.getTag(R.id.OBJECT)).getType();
					searchData.selectedLocationList.clear();

					searchData.selectedLocationList.add(new SearchItem(localityID, selectedLocalityName, null, localityType));

					if (searchData.isBuy) {
						if (locationStringBuy.length() != 0) {
							locationStringBuy += ",";
						}
						locationStringBuy += localityID + "##" + selectedLocalityName + "##" + "null" + "##" + localityType;
					} else {
						if (locationStringRent.length() != 0) {
							locationStringRent += ",";
						}
						locationStringRent += localityID + "##" + selectedLocalityName + "##" + "null" + "##" + localityType;
					}

					if (!hasSearchDataObject) {
						setStringToSnapSettings(searchData.isBuy ? CfSettingItemNames.settings_location_list: CfSettingItemNames.settings_location_list_rent,
								searchData.isBuy ? locationStringBuy: locationStringRent);
					}

					View locationLayout = inflater.inflate(R.layout.search_form_selected_locality, null);
					((TextView) locationLayout.findViewById(R.id.localityText)).setText(selectedLocalityName);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 16, 16, 0);
					locationLayout.setLayoutParams(params);
					locationLayout.setTag(localityID);
					localityListView.setVisibility(View.VISIBLE);
					localityListView.removeAllViewsInLayout();
					localityListView.addView(locationLayout);
					localityNameText.setText("");
					localityNameText.clearFocus();
					// Resets prevText so the next typing starts a new request sequence.
					prevText = "";
					reportGAEvent(AnalyticsConstants.getSearchAction(), "cf_search_locality_select");

					locationLayout.setOnClickListener(localityRemoveListener);
					hideKeyBoard();
				}
			}
		});
		// A tap shows recent searches, unless a search object was passed in, followed by the top
		// suggestions for the city.
		localityNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<SearchItem> finalSuggestionList = new ArrayList<SearchItem>();

				if (!hasSearchDataObject) {
					SearchFormFragment.this.fillRecentSearch(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_recent_search));
					finalSuggestionList.addAll(SearchFormFragment.this.recentSearchItems);
				}
				finalSuggestionList.addAll(SearchFormFragment.this.topSuggestionItems);
				prepareLocalityList(finalSuggestionList);
				return;
			}
		});

		// initializeUI creates the grids and resolves the city, clickListners needs those grids,
		// prefillUI needs the listeners, and the top-suggestion request needs cityName.
		initializeUI();
		clickListners();
		prefillUI();
		layoutAdjustment();
		hideBuyRentView();
		CFNetworkInterface.fetchTopSuggestionsForLocality("&city[]=" + cityName, new LocalityTopSuggestionHandler(getActivity()));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.show_more_property) {
			// The type list is longer than six only when expanded, so this toggles between the
			// short and full lists in place, keeping the adapter's list object.
			if (propertyTypeList.size() > 6) {
				propertyTypeList.clear();
				propertyTypeList.addAll(SearchUtils.getListforPropertyTypeAdapter(false, !searchData.isBuy, !searchData.isProperty));
				showMorePropertyText.setText(getResources().getString(R.string.more_property_type));
				upDownArrow.setImageResource(R.drawable.ic_down_arrow);
			} else {
				propertyTypeList.clear();
				propertyTypeList.addAll(SearchUtils.getListforPropertyTypeAdapter(true, !searchData.isBuy, !searchData.isProperty));
				showMorePropertyText.setText(getResources().getString(R.string.less_property_type));
				upDownArrow.setImageResource(R.drawable.ic_up_arrow);

			}
			propertyTypeGridViewAdapter.notifyDataSetChanged();
		}else if(v.getId() == R.id.projects_only_layout){
			// The checkbox still shows the old state here: checked means projects, so tapping
			// switches to properties and sets isProperty to true.
			searchData.isProperty = showProjectsOnlyCheckbox.isChecked();
			if(showProjectsOnlyCheckbox.isChecked()) {
				showProjectsOnlyCheckbox.setChecked(false);
				showProjectsOnlyText.setTextColor(getResources().getColor(R.color.cf_grey08));
				boolean allPropertiesType[] = properties;
				// Copies the newly active flags into the adapter's array in place and aliases
				// searchData.bSelectedPropertyType to them.
				System.arraycopy(allPropertiesType, 0, selectedPropertyList, 0, allPropertiesType.length);
				propertyTypeList.clear();
				propertyTypeList.addAll(SearchUtils.getListforPropertyTypeAdapter(false, !searchData.isBuy, !searchData.isProperty));
				searchData.bSelectedPropertyType = properties;
			} else {
				showProjectsOnlyCheckbox.setChecked(true);
				showProjectsOnlyText.setTextColor(getResources().getColor(R.color.cf_black));
				boolean allProjectsType[] = projects;
				System.arraycopy(allProjectsType, 0, selectedPropertyList, 0, allProjectsType.length);
				propertyTypeList.clear();
				propertyTypeList.addAll(SearchUtils.getListforPropertyTypeAdapter(false, !searchData.isBuy, !searchData.isProperty));
				searchData.bSelectedPropertyType = projects;
			}
			if(showProjectsOnlyCheckbox.isChecked()){
				reportGAEvent("cf_search_buy", "cf_search_projects_only_select");
			}
			else{
				reportGAEvent("cf_search_buy", "cf_search_projects_only_deselect");
			}
			propertyTypeGridViewAdapter.notifyDataSetChanged();
			if (!hasSearchDataObject) {
				// Saves 1 for projects and 0 for properties, as renderFragmentView reads it.
				setIntToSnapSettings(CfSettingItemNames.settings_search_project_selected, !searchData.isProperty ? 1 : 0);
			}
			checkAndHideInvalidLayout();
			adjustLayoutForProjectsOnly();

		} else if (v.getId() == R.id.show_adv_filter_layout) {
			advanceFilterLL.setVisibility(View.VISIBLE);
			showAdvcFilterLL.setVisibility(View.GONE);
			updateFilterCountInUI();
			// Opens the advanced panel and scrolls it into view after layout.
			scrollToView(advanceFilterLL);
			String label = "cf_search_advanced_filters_open";
			reportGAEvent(AnalyticsConstants.getSearchAction(), label);
		} else if (searchData.bSelectedBhkType.length > (Integer) v.getTag()) {
			setBedroomCheckedUnchecked((Integer) v.getTag(), !searchData.bSelectedBhkType[(Integer) v.getTag()]);
		}


		hideKeyBoard();
	}

}
