/*
 * Collects a buyer's or renter's interest in a project (intent, minimum and maximum budget,
 * property types and bedroom counts) and passes it to a ContactInfoRequest. onCreate reads the
 * project's property types and bedroom options from the intent, builds the grid and checkboxes,
 * and wires listeners. Those listeners write into shared state: isBuy, the two budget limits, and
 * the selectedPropertyType and bedrooms flag arrays. Pressing done validates that state through
 * buildEnquireNowParams and then sends the JSON built by buildContactInfoParams. The result comes
 * back through updateContactInfoOnActivity, or through handleSiteVisit via the handler, which
 * reports analytics and closes the screen on success.
 */
package com.lannevel.search.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.CfGridViewItem;
import com.lannevel.components.ExpandableHeightGridView;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.logging.Logger;
import com.lannevel.requests.ContactInfoRequest;
import com.lannevel.search.BaseHandler;
import com.lannevel.search.SearchUtils;
import com.lannevel.search.searchform.AmenitiesGridViewAdapter;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.ads.conversiontracking.AdWordsConversionReporter;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class PovpExpressYourInterest extends CfActivity implements ContactInfoRequest.CallBack{
	public static final String INTENT_EXTRA_PROJECT_DETAIL = "projectDetail";
	public static final String INTENT_EXTRA_REQUEST_ID = "requestId";
	public static final String PROJECT_CITY = "project_city";
	public static final String PROJECT_LOCALITY = "project_locality";
	public static final String SOURCE = "source";
	/**
	 * Upper bound on grid columns; onCreate lowers the count when fewer property types are
	 * available, so 2 types give 2 columns.
	 */
	static int DEFAULT_NUM_COL = 3;
	/**
	 * One flag per BedRooms constant, indexed by ordinal, so its length of 5 matches the enum's
	 * five values.
	 */
	boolean bedrooms[] = new boolean[5];
	/**
	 * onCreate replaces this with an array sized to the intent's property-type list. Index i is
	 * the selection of availablePropertyType.get(i) and of grid position i. The same array is
	 * handed to the grid adapter so it can draw checked states.
	 */
	boolean selectedPropertyType[] = new boolean[SearchUtils.getListforAmenitiesAdapter(false).size()];
	AmenitiesGridViewAdapter propertyTypegridViewAdapter;
	ExpandableHeightGridView propertyTypeGridView;
	@BindView(R.id.express_interest_done_Tv)
	TextView DoneButton;
	@BindView(R.id.buy_rent_switch)
	SwitchCompat buyRentSwitchButton;

	@BindView(R.id.buytv)
	TextView buyTv;
	@BindView(R.id.renttv) TextView rentTv;

	@BindView(R.id.scroollView)
	ScrollView scrollView;
	/**
	 * 0 means not chosen. Both parameter builders treat 0 as missing, and deleting text resets the
	 * matching limit to 0.
	 */
	double budgetLowerLimit;
	double budgetUpperLimit;
	LinearLayout bedRoomsLL;
	@BindView(R.id.budget_min_auto_complete) AutoCompleteTextView budgetMinTv;
	@BindView(R.id.budget_max_auto_complete) AutoCompleteTextView budgetMaxTv;

	ArrayList<BedRooms> availableBedRooms = new ArrayList<BedRooms>();
	ArrayList<ProjectPropertyType> availablePropertyType = new ArrayList<ProjectPropertyType>();
	private Unbinder unbinder;
	/**
	 * Mirrors the switch: unchecked means buy, checked means rent.
	 */
	boolean isBuy = true;
	AnalyticsConstants.FlowForListingContact flowForListingContact;
	boolean isBookSiteVisit = false;

	/**
	 * Called whenever buy/rent flips, because the suggested units differ (L/Cr for buy, K/L for
	 * rent). A budget picked under one intent is cleared rather than carried over.
	 */
	private void buyRentReset(){
		budgetLowerLimit = 0;
		budgetUpperLimit = 0;
		budgetMinTv.setText("");
		budgetMaxTv.setText("");
	}

	/**
	 * Builds the JSON body that is actually sent. It returns null with a toast at the first failed
	 * check: both budgets missing, one missing, max not above min, no property type, or no bedroom
	 * when bedrooms apply. Exceptions are printed, and the object built up to that point is
	 * returned.
	 */
	private JSONObject buildContactInfoParams(){
		JSONObject jsonData = new JSONObject();
		try {
			final String tid = getIntent().getStringExtra("project_id_key");
			final String locationparam = getIntent().getStringExtra("location");
			final String id = getIntent().getStringExtra(INTENT_EXTRA_REQUEST_ID);
			// A missing or non-numeric request id throws here, which sends control straight to the
			// catch below.
			jsonData.put("id", Integer.parseInt(id));
			jsonData.put("intent_type", isBuy?"sale":"rent");
			final String cityName = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name);
			jsonData.put("city", cityName);
			jsonData.put("is_deleted", "0");

			if(budgetLowerLimit == 0 && budgetUpperLimit == 0){
				CfUtility.showToast(LanneVel.getContext(),"Please select min and max budget");
				return null;
			}
			if(budgetLowerLimit == 0){
				CfUtility.showToast(LanneVel.getContext(),"Please select min budget");
				return null;
			}
			if(budgetUpperLimit == 0){
				CfUtility.showToast(LanneVel.getContext(),"Please select max budget");
				return null;
			}
			if(budgetUpperLimit <= budgetLowerLimit) {
				CfUtility.showToast(LanneVel.getContext(), getResources().getString(R.string.max_budget_error));
				return null;
			}

			jsonData.put("min_inr",budgetLowerLimit);
			jsonData.put("max_inr",budgetUpperLimit);
			JSONArray propertyTypes = new JSONArray();
			for(int i = 0 ; i < selectedPropertyType.length ; i++){
				if(selectedPropertyType[i]){
					propertyTypes.put(availablePropertyType.get(i).getName());
				}
			}
			if(propertyTypes.length() == 0){
				CfUtility.showToast(LanneVel.getContext(),"Please select a property type");
				return null;
			}
				jsonData.put("property_type",propertyTypes);

			// Bedrooms are required unless Plot is the only type. A list of [Plot] skips this
			// block, while [Plot, Villa] or [Apartment] needs at least one checked box.
			if(availablePropertyType.size() > 1 || (availablePropertyType.size() == 1 && availablePropertyType.get(0) != ProjectPropertyType.Plot)) {
				JSONArray bhkTypes = new JSONArray();
				for (BedRooms bhk : availableBedRooms) {
					// Only the options in availableBedRooms are read, so flags of constants the
					// project does not offer never reach the request.
					if (bedrooms[bhk.ordinal()]) {
						bhkTypes.put(bhk.getName());
					}
				}
				if(bhkTypes.length() == 0) {
					CfUtility.showToast(LanneVel.getContext(), "Please select number of bedrooms");
					return null;
				}
				jsonData.put("bedroom",bhkTypes);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonData;
	}
	/**
	 * Builds a query string under the same rules as buildContactInfoParams. The done handler only
	 * checks it for null or empty, so it acts as the validation gate before the JSON request goes
	 * out.
	 */
	private String buildEnquireNowParams() {
		String params = "";
		final String tid = getIntent().getStringExtra("project_id_key");
		final String locationparam = getIntent().getStringExtra("location");
		final String id = getIntent().getStringExtra(INTENT_EXTRA_REQUEST_ID);
		final String cityName = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_city_name);
		params += "&city=" + cityName;
		params += "&seeker_city=" + locationparam;




		// An ISD code such as "+91" is sent as "91".
		params += "&seeker_country_code=" + LanneVel.userDetailsGlobal.getIsdCode().replace("+", "").trim();
		params += "&seeker_intent=" + (isBuy?"sale":"rent");
		params += "&rcb=1";
		params += "&id="+id;
		if(isBuy)
		params += "&seeker_preference=both";

		if(budgetLowerLimit == 0 && budgetUpperLimit == 0){
			CfUtility.showToast(LanneVel.getContext(),"Please select min and max budget");
			return null;
		}
		if(budgetLowerLimit == 0){
			CfUtility.showToast(LanneVel.getContext(),"Please select min budget");
			return null;
		}
		if(budgetUpperLimit == 0){
			CfUtility.showToast(LanneVel.getContext(),"Please select max budget");
			return null;
		}
		if(budgetUpperLimit <= budgetLowerLimit){
			CfUtility.showToast(LanneVel.getContext(),getResources().getString(R.string.max_budget_error));
			return null;
		}
		// Budget keys depend on intent: buy sends the two limits under the sale keys, rent under
		// the rent keys.
		if(isBuy) {
			params += "&seeker_sale_budget_min=" + budgetLowerLimit;
			params += "&seeker_sale_budget_max=" + budgetUpperLimit;
		}else{
			params += "&seeker_rent_budget_min=" + budgetLowerLimit;
			params += "&seeker_rent_budget_max=" + budgetUpperLimit;
		}

		String propertyType = "";
		for(int i = 0 ; i < selectedPropertyType.length ; i++){
			if(selectedPropertyType[i]){
				propertyType += "&seeker_property_type[]=" + availablePropertyType.get(i).getName();
			}
		}
		if(propertyType == null || propertyType.equals(""))
		{
			CfUtility.showToast(LanneVel.getContext(),"Please select a property type");
			return null;
		}
		params += propertyType;
		if(availablePropertyType.size() > 1 || (availablePropertyType.size() == 1 && availablePropertyType.get(0) != ProjectPropertyType.Plot)) {
			String noOfBed = "";
			// Each checked bedroom is appended to params directly and mirrored in noOfBed, which
			// only serves the emptiness check below.
			for (BedRooms bhk : availableBedRooms) {
				if (bedrooms[bhk.ordinal()]) {
					params += "&seeker_bedrooms[]=" + bhk.getName();
					noOfBed += "&seeker_bedrooms[]=" + bhk.getName();
				}
			}
			if (noOfBed == null || noOfBed.equals("")) {
				CfUtility.showToast(LanneVel.getContext(), "Please select number of bedrooms");
				return null;
			}
		}
		if(isBookSiteVisit) {
			params += "&sitevisit_consent=true";
		}else{
			params += "&sitevisit_consent=false";
		}

		params += getIntent().getStringExtra("free paid lead data");

		return params;
	}

	/**
	 * Installs the interactive listeners. onCreate calls it after ButterKnife binding and after
	 * the grid and bedroom views exist, since each listener targets those views.
	 */
	private void clicklistner()
	{
		// Set after onCreate's listener, so this is the one in effect. Each tap flips the flag at
		// that grid position, redraws the grid and reports an analytics event.
		propertyTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPropertyType[position] = !selectedPropertyType[position];
				propertyTypegridViewAdapter.notifyDataSetChanged();
				reportGAEvent("cf_property_type_set");
			}
		});

		for(final BedRooms bedRooms : BedRooms.values())
			bedRooms.getcheckBox(getWindow().getDecorView().findViewById(android.R.id.content)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					bedrooms[bedRooms.ordinal()] = !bedrooms[bedRooms.ordinal()];
					if(b) {
						reportGAEvent("cf_bedrooms_set");
					}
				}
			});

		DoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both builders apply the same checks to the same state, so once this string
				// passes, buildContactInfoParams passes too. The progress indicator is therefore
				// shown only for a real submission.
				final String params = buildEnquireNowParams();
				if(params == null || params.isEmpty()) return;
				new ContactInfoRequest(PovpExpressYourInterest.this,null,null,false).execute(buildContactInfoParams());
				showDownloadProgressing();
				reportGAEvent("cf_proj_req_submit");
			}
		});
		buyTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text labels drive the switch, and the switch listener below then updates
				// isBuy and clears the budgets.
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
				// Checked means rent: tapping the rent label sets isBuy to false and empties both
				// budget fields.
				if(isChecked){
					isBuy = false;
				} else {
					isBuy = true;
				}
				buyRentReset();
			}
		});

	}

	/**
	 * Keeps list order, so grid position i maps to index i of availablePropertyType.
	 */
	private ArrayList<CfGridViewItem> getProjectPropertytypeList(ArrayList<ProjectPropertyType> list){
		ArrayList<CfGridViewItem> propertyTypeList = new ArrayList<CfGridViewItem>();
		for(ProjectPropertyType prop : list)
		{
			propertyTypeList.add(new CfGridViewItem(prop.getName(),prop.getUncheckedImage(),prop.getCheckedImage()));
		}
		return propertyTypeList;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.userinterstedmoreinfo_layout);
		unbinder = ButterKnife.bind(this);

		TextView topHeaderText = (TextView) findViewById(R.id.top_header_text);
		topHeaderText.setText("Contact Builder");
		city = getIntent().getStringExtra("city");
		location = getIntent().getStringExtra("location");
		// SOURCE carries an ordinal of FlowForListingContact; when it is absent, the first
		// constant is used.
		flowForListingContact = AnalyticsConstants.FlowForListingContact.values()[getIntent().getIntExtra(SOURCE, 0)];

		/**
		 * Initialising Project property type date
		 */
		availablePropertyType = (ArrayList<ProjectPropertyType>)getIntent().getSerializableExtra("project property type list");
		propertyTypeGridView = (ExpandableHeightGridView) findViewById(R.id.propertyTypeGridView);
		// Resizing here ties selection indices to the intent's list, and the adapter receives this
		// exact array.
		selectedPropertyType = new boolean[availablePropertyType.size()];
		propertyTypegridViewAdapter = new AmenitiesGridViewAdapter(getProjectPropertytypeList(availablePropertyType), selectedPropertyType);
		if(availablePropertyType.size() < DEFAULT_NUM_COL){
			propertyTypeGridView.setNumColumns(availablePropertyType.size());
		}
		propertyTypeGridView.setAdapter(propertyTypegridViewAdapter);
		propertyTypeGridView.setExpanded(true);

		/*
			add listener for gridview
		 */
		propertyTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPropertyType[position] = !selectedPropertyType[position];
				propertyTypegridViewAdapter.notifyDataSetChanged();
			}
		});

		/*
			initialising BHK types
		 */
		availableBedRooms = (ArrayList<BedRooms>)getIntent().getSerializableExtra("bhk type list");
		// Only the offered bedroom checkboxes become visible; each is looked up in the content
		// view by its enum id.
		for(BedRooms bhk : availableBedRooms)
			bhk.getcheckBox(getWindow().getDecorView().findViewById(android.R.id.content)).setVisibility(View.VISIBLE);


		/*
		 Initialising budget min and max with list of values to be shown
		 */
		budgetMaxTv = (AutoCompleteTextView)findViewById(R.id.budget_max_auto_complete);

		/*
			for min budget edit text
		 */
		initializeBudgetAutoComplete(new ArrayList<String>(),budgetMinTv);

		/*
			for max budget edit text
		 */
		initializeBudgetAutoComplete(new ArrayList<String>(),budgetMaxTv);

		/*
			add click listener
		 */
		clicklistner();
		// Runs after clicklistner, so checking the switch fires its listener, which sets rent
		// intent and clears budgets just as a user tap would.
		if(CfSnapSettings.getInstance().getInt(CfSettingItemNames.search_rent_selected) == 1){
			buyRentSwitchButton.setChecked(true);
		}
		/*
			If the project is only a "Plot", the entry field of bedrooms is hidden
		 */
		if(availablePropertyType.size() < 0 || (availablePropertyType.size() == 1 && availablePropertyType.get(0) == ProjectPropertyType.Plot)){
			bedRoomsLL = (LinearLayout)findViewById(R.id.bedroomsRL);
			bedRoomsLL.setVisibility(View.GONE);
		}

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}



	/**
	 * Hides the keyboard before leaving so it does not stay open over the previous screen.
	 */
	public void onLogoClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && findViewById(android.R.id.content) != null) {
			imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
		}
		onBackPressed();
	}

	/**
	 * Gives a budget field a dropdown of unit-suffixed suggestions, a validator, and a selection
	 * handler that stores the parsed limit. The first adapter and the watcher share the same
	 * suggestion list object, and the watcher clears and refills it on each edit.
	 */
	public void initializeBudgetAutoComplete(final ArrayList<String> suggestionlist,final AutoCompleteTextView et){
		final AutoCompleteTextView textView = et;
		final ArrayList<String> suggestionList = suggestionlist;

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.cutom_autocomplete_dropdown, suggestionList);
		textView.setAdapter(adapter);
		textView.setValidator(new AutoCompleteTextView.Validator() {

			@Override
			public boolean isValid(CharSequence text) {
				// Valid text ends in L, K or Cr, such as "15L" or "2Cr". Plain "15" is invalid, so
				// fixText shows a toast and replaces it with "".
				if (text.charAt(text.length()-1) != 'L' && text.charAt(text.length()-1) != 'K' && (text.charAt(text.length()-1)!='r' || text.charAt(text.length()-2)!='C')) {
					return false;

				}

				return true;
			}

			@Override
			public CharSequence fixText(CharSequence invalidText) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.select_value), Toast.LENGTH_SHORT).show();
				return "";
			}
		});

		textView.addTextChangedListener(new TextWatcher(){
			int l = 0;
			@Override public void afterTextChanged(final Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Records the length before each edit so onTextChanged can detect a
				// single-character deletion.
				l = s.length();
			}

			@Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
				int maxChar = 2;
				 String value = textView.getText().toString();
						// A lone "0" is cleared at once, so a budget cannot start with zero.
						if(value.length()==1 && value.equalsIgnoreCase("0")){
							textView.setText("");
							return;
						}
						// a deleted character clears the whole field and its limit
						if(s.length()==l-1)
						{
							textView.setText("");
							l=0;
							if(textView.getId()==R.id.budget_min_auto_complete){
								budgetLowerLimit =0;
							}else{
								budgetUpperLimit=0;
							}
						}
						// Decimals allow up to 5 characters and whole numbers up to 2. For
						// example, "12" and "12.75" get suggestions, while "120" gets none.
						if(value.contains(".")){
							maxChar = 5;
						}
						if (value.length()<1 ||value.length()>maxChar) {
							return;
						}
						suggestionList.clear();
						String data = value;
						// A lone "." yields bare unit suggestions: "L" and "Cr", or "K" and "L"
						// for rent.
						if(data.length()==1 && data.charAt(0)=='.'){
							data="";
						}
						 // For buy, typing "15" offers "15L" and "15Cr"; for rent, it offers "15K"
						 // and "15L".
						 if(isBuy){
						suggestionList.add(data+"L");
						suggestionList.add(data+"Cr");}
						else {
							 suggestionList.add(data+"K");
							 suggestionList.add(data+"L");
						 }

				// Any character other than a digit or '.' returns before a new adapter is set, so
				// the dropdown is not refreshed for such input even though the list was already
				// refilled.
				for(int i =0;i<value.length();i++){
							if(value.charAt(i)<'0'||value.charAt(i)>'9'){
								if(value.charAt(i)!='.')
								return;
							}
						}

						// suggestionlist is the same list object as suggestionList, so the fresh
						// adapter shows the values just added.
						final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(),R.layout.cutom_autocomplete_dropdown, suggestionlist);
						textView.setAdapter(adapter);

			}
		});

		textView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Object item = parent.getItemAtPosition(position);
				Objects.toString(item);

				// The chosen suggestion becomes the field text; the limit is stored only if it
				// keeps min below max.
				textView.setText(""+parent.getItemAtPosition(position));

				switch (textView.getId()){
					case R.id.budget_min_auto_complete:
						// A min is accepted when no max is set yet or when the max is greater;
						// with max at 0, any min passes. Otherwise a toast appears, the text is
						// cleared and the stored min stays unchanged.
						if(budgetUpperLimit > CfUtility.getDoubleFromPriceString(""+parent.getItemAtPosition(position)) || budgetUpperLimit == 0) {
							budgetLowerLimit = CfUtility.getDoubleFromPriceString("" + parent.getItemAtPosition(position));
							reportGAEvent("cf_budget_min_set");
						}else {
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.min_budget_error),Toast.LENGTH_SHORT).show();
							textView.setText("");
						}
						break;
					case R.id.budget_max_auto_complete:
						// Max must exceed the current min; while min is still 0, any positive
						// parsed value is accepted.
						if(budgetLowerLimit < CfUtility.getDoubleFromPriceString(""+parent.getItemAtPosition(position) )) {
							budgetUpperLimit = CfUtility.getDoubleFromPriceString("" + parent.getItemAtPosition(position));
							reportGAEvent("cf_budget_max_set");
						} else {
							Toast.makeText(getApplicationContext(),getResources().getString(R.string.max_budget_error),Toast.LENGTH_SHORT).show();
							textView.setText("");
						}
						break;
				}
			}
		});
	}

	/**
	 * Routes messages posted to this handler to handleSiteVisit on the activity, which must be a
	 * PovpExpressYourInterest for the cast to succeed.
	 */
	public static class EnquireNowMiniHandler extends BaseHandler {

		public EnquireNowMiniHandler(final FragmentActivity activity) {
			super(activity);

		}

		@Override
		public void dispatchHandleMessage(final Message message, final FragmentActivity activity) {
			((PovpExpressYourInterest)activity).handleSiteVisit(message);
		}
	}
	String city = null;
	String location = null;
	/**
	 * Status codes: 0 means started and is only logged; 2 means success (analytics, contact count,
	 * toast, finish); 1 means failure (retry toast and network check); others are ignored.
	 * Progress is stopped for every code.
	 */
	public void handleSiteVisit(final Message message) {
		stopDownloadProgressing();
		switch (message.what) {
			case 0:
				Logger.d("CfSearch", "DID_START ExpressYourInterestHandler");
				break;
			case 2:
				reportContactStatusToTracker();
				RatingUtils.incrementContactCount(this);
				CfUtility.showToast(LanneVel.getContext(), "Your additional details has been recorded");
				finish();
				break;
			case 1:
				CfUtility.showToast(LanneVel.getContext(),"Please try again later.");
				CfUtility.checkSaneNetwork(PovpExpressYourInterest.this);
				break;
			default:
				break;
		}

	}



	/**
	 * Reports the contact with the city and location read in onCreate. When the intent has the "is
	 * source sem" extra, it also reports a conversion.
	 */
	private void reportContactStatusToTracker(){
		AnalyticsUtils.reportPropertyContact(city, "express interest",
		"project", location, flowForListingContact, true, null);
		if(getIntent().hasExtra("is source sem")){
			AdWordsConversionReporter.reportWithConversionId(
					this.getApplicationContext(),
					"1030005339",
					"KsKxCL3x-gkQ28SS6wM",
					"0.00",
					true);
		}
	}

	@Override
	public void updateContactInfoOnActivity(int resultCode, Object[] results) {
		stopDownloadProgressing();
		switch (resultCode) {
			case 1:
				reportContactStatusToTracker();
				RatingUtils.incrementContactCount(this);
				CfUtility.showToast(LanneVel.getContext(), "Your additional details has been recorded");
				finish();
				break;
			case 0:
				if(results != null && results.length==1){
					String status = (String)results[0];
					CfUtility.showToast(LanneVel.getContext(),status);
					finish();
				}else{
					CfUtility.showToast(LanneVel.getContext(),"Please try again later.");
					CfUtility.checkSaneNetwork(PovpExpressYourInterest.this);
				}

				break;
			default:
				break;
		}
	}

	/**
	 * The display name is both the grid label and the value sent as property_type. The two
	 * drawables are the grid's unchecked and checked icons.
	 */
	public enum ProjectPropertyType{
		Apartment("Apartment",R.drawable.ic_apartment_unchecked,R.drawable.ic_apartment_checked),
		Plot("Plot",R.drawable.ic_openplot_unchecked,R.drawable.ic_openplot_checked),
		Villa("Villa",R.drawable.ic_villa_unchecked,R.drawable.ic_villa_checked),
		RowHouse("Row House",R.drawable.ic_row_house_unchecked,R.drawable.ic_row_house_checked),
		Builder_Floor("Builder Floor",R.drawable.ic_builderfloor_unchecked,R.drawable.ic_builderfloor_checked),
		Independent_House("Independent House",R.drawable.ic_independenthouse_unchecked,R.drawable.ic_independenthouse_checked),
		Service_Apartment("Service Apartment",R.drawable.ic_service_apartment_unchecked,R.drawable.ic_service_apartment_checked),
		Studio_Apartment("Studio Apartment",R.drawable.ic_studio_apartment_unchecked,R.drawable.ic_studio_apartment_checked),
		Farm_House("Farmhouse",R.drawable.ic_farm_house_unchecked,R.drawable.ic_farm_house_checked),
		Independent_Floor("Independent Floor",R.drawable.ic_independent_floor_unchecked,R.drawable.ic_independent_floor_checked),
		Town_House("Town House",R.drawable.ic_townhouse_unchecked,R.drawable.ic_townhouse_checked),
		PentHouse("Pent House",R.drawable.ic_penthouse_unchecked,R.drawable.ic_penthouse_checked);

		String name;
		int unCheckedImage;
		int checkedImage;
		ProjectPropertyType(String name, int unCheckedImage, int checkedImage){
			this.name = name;
			this.unCheckedImage = unCheckedImage;
			this.checkedImage = checkedImage;
		}

		public int getCheckedImage() {
			return checkedImage;
		}

		public String getName() {
			return name;
		}

		public int getUncheckedImage() {
			return unCheckedImage;
		}
	}

	/**
	 * This represents the possible available bedrooms in the project form
	 */
	public enum BedRooms{
		/**
		 * Ordinal order indexes the bedrooms flag array, so adding a constant needs that array to
		 * grow too. Names such as "4+" are sent as they stand.
		 */
		OneBedRoom(R.id.oneBed,"1"),
		TwoBedRoom(R.id.twoBed,"2"),
		ThreeBedroom(R.id.threeBed,"3"),
		FourBedRoom(R.id.fourBed,"4"),
		FourPlusBedRoom(R.id.fourplusBed,"4+");

		int checkBoxId;
		String name;

		BedRooms( final int checkBoxId, final String name){
			this.checkBoxId = checkBoxId;
			this.name = name;
		}

		public String getName(){
			return name;
		}

		/**
		 * Looks up the checkbox under the given root; onCreate and clicklistner both pass the
		 * content view.
		 */
		public CheckBox getcheckBox(View v){
			return (CheckBox)v.findViewById(checkBoxId);
		}
	}

}
