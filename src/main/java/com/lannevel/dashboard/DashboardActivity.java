/*
 * Shows the signed-in user's posted requirements and posted properties in two tabs, and lets the
 * user open, post, edit and delete them. onCreate wires the radio tabs, the header delete button
 * and the bottom submit button. onResume rebuilds both lists, either from the lists cached on
 * LanneVel or by network calls whose replies arrive through Handler objects. Shared state
 * (enabledTab, the two editMode flags and the pending-delete collections) decides what each button
 * and row tap does: outside edit mode a tap opens a screen, inside it the tap marks the item for
 * deletion. Confirming sends one delete request per marked item, and the delete handlers refresh
 * the caches once replies come back.
 */
package com.lannevel.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.MyLocation;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsEventReporter;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfPropertyListItem;
import com.lannevel.components.ComponentFactory;
import com.lannevel.components.SearchItem;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.logging.Logger;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.PropertyListItem;
import com.lannevel.parser.RequirementDetailData;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.search.BaseHandler;
import com.lannevel.search.SrpPropertyListActivity;
import com.lannevel.search.detail.FlpActivity;
import com.lannevel.search.searchform.PropertyTypes;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.views.post.PostRequirementActivity;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields such as cityTextView, screenId, previousScreenId, activeId and dialog, and helpers such
 * as showToast, reportAnalytics and show/stopDownloadProgressing, are not declared here, so they
 * come from CommonBaseActivity.
 */
public class DashboardActivity extends CommonBaseActivity {

	private Resources res = null;
	private Intent intent = null;

	/**
	 * Both values are read from LanneVel.userDetailsGlobal in onCreate. onResume copies them into
	 * phone and isd when the mobile number is not verified.
	 */
	public String prev_phone = null;
	public String prev_isd = null;

	private LinearLayout propertyLL = null;
	private LinearLayout requirementLL = null;
	RelativeLayout requirementLayoutListView;
	private Button submitButton = null;
	private Button deleteButton;
	private ImageView seperatorImageView;
	/**
	 * Uses 0 for the properties tab and 1 for the requirements tab. showPropertyList and
	 * showRequirementList set it, and both button listeners branch on it to decide which list they
	 * act on.
	 */
	private int enabledTab = 0;
	private String name = null;
	private String email = null;
	private String phone = null;
	private String isd = null;
	private RadioGroup radioGropReqProer;
	/**
	 * whichTab uses a different coding from enabledTab: 1 means requirements and 2 means
	 * properties. It is written by the radio listener, saved in onSaveInstanceState and read back
	 * in onRestoreInstanceState.
	 */
	int previousTab;
	int whichTab;

	int listIndex;
	TextView userPropRequirTv;
	/**
	 * Static, so the value outlives a single instance. onCreate reseeds it from the cached
	 * requirement list size, and it is sent to the requirement screens as
	 * requirement_detail_count_key.
	 */
	public static int requirementCount = 0;
	int propertyCount = 0;
	public static boolean isNew = true;
	/**
	 * While true, tapping a property toggles its dimmed state instead of opening it. onResume also
	 * skips reloading the property list, so the dimmed selection survives a trip to another
	 * screen.
	 */
	boolean editModeProperty = false;
	boolean editModeRequirements = false;
	ArrayList<RequirementDetailData> requirementDetailList = new ArrayList<RequirementDetailData>();
	ArrayList<PropertyListItem> propertyList = new ArrayList<PropertyListItem>();
	ArrayList<CfPropertyListItem> propertyItemViewList;
	/**
	 * The two lists are kept in parallel: onClickForRequirementEdit adds to and removes from both
	 * together, so entry i of the pool-id list belongs to the row position at entry i of the other
	 * list.
	 */
	List<String> requirementpoolidDeleteable = new ArrayList<String>();
	List<Integer> requirementViewIdDeletable = new ArrayList<Integer>();
	/**
	 * Maps a requirement row's position to its selected-for-delete flag. initRequirementData
	 * stores false for every row it builds. This matters because onClickForRequirementEdit unboxes
	 * get(itemNo) directly, so a row without an entry cannot be toggled.
	 */
	HashMap<Integer, Boolean> selectedRequirementForDelectState;
	/**
	 * Counts property delete requests still waiting for a reply. updatePostedProperties adds one
	 * per request and the delete handler subtracts one per reply. The list is reloaded only when a
	 * successful reply brings the count to 0.
	 */
	int noOfPropertyToDelete;
	boolean isProDeletable;

	boolean isReqDeleteable;

	View.OnClickListener reqlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			RequirementDetailData requirementData = null;
			ArrayList<String> houseTypes = null;
			ArrayList<Integer> bedrooms = new ArrayList<Integer>();

			int minBudgetInt = 0;
			int maxBudgetInt = 0;
			int wantWithinInt = 0;
			Intent reqDetailIntent;
			int count = 0;
			int bedroomCount = 0;

			minBudgetInt = Integer.parseInt(requirementData.mMinInr);
			maxBudgetInt = Integer.parseInt(requirementData.mMaxInr);
			wantWithinInt = Integer.parseInt(requirementData.mWantWithin);

			if (!editModeRequirements) {
				houseTypes = new ArrayList<String>();

				if ((requirementData.mNumOfBedrooms != null)
						&& (!requirementData.mNumOfBedrooms.equals("null"))) {
					bedroomCount = 0;
					try {
						for (bedroomCount = 0; bedroomCount < requirementData.mNumOfBedrooms
								.size(); bedroomCount++) {
							int bedroomNumber = Integer
									.parseInt(requirementData.mNumOfBedrooms
											.get(bedroomCount));
							bedrooms.add(bedroomNumber);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {

					bedrooms.add(0);
				}

				if (requirementData.mHouseType != null) {
					for (count = 0; count < requirementData.mHouseType.size(); count++) {
						String houseType = (String) requirementData.mHouseType
								.get(count);
						houseTypes.add(houseType);
					}
				}
				reqDetailIntent = new Intent(DashboardActivity.this,
						RequirementDetailActivity.class);

				reqDetailIntent.putExtra(
						"requirement_detail_required_for_key",
						!requirementData.mType.equalsIgnoreCase("sale"));

				reqDetailIntent.putExtra(
						"requirement_detail_city_key", requirementData.mCity);

				reqDetailIntent
						.putStringArrayListExtra(
								"requirement_detail_locality_key",
								requirementData.localityNames);

				reqDetailIntent
						.putStringArrayListExtra(
								"locality_ids",
								requirementData.localityIds);
				reqDetailIntent
						.putStringArrayListExtra(
								"requirement_detail_project_key",
								requirementData.propertyNames);
				reqDetailIntent
						.putStringArrayListExtra(
								"property_ids",
								requirementData.propertyIds);
				reqDetailIntent
						.putStringArrayListExtra(
								"property_locations",
								requirementData.propertyLocs);
				reqDetailIntent
						.putIntegerArrayListExtra(
								"requirement_detail_bedroom_key", bedrooms);
				reqDetailIntent
						.putStringArrayListExtra(
								"requirement_detail_property_type_key", houseTypes);
				reqDetailIntent
						.putExtra(
								"requirement_detail_budget_min_key", minBudgetInt);
				reqDetailIntent
						.putExtra(
								"requirement_detail_budget_max_key", maxBudgetInt);
				reqDetailIntent
						.putExtra(
								"requirement_detail_time_period_key", wantWithinInt);
				reqDetailIntent
						.putExtra(
								"requirement_detail_count_key", requirementCount);
				reqDetailIntent
						.putExtra(
								"requirement_detail_id_key",
								requirementData.mPoolId);
				DashboardActivity.this.startActivityForResult(reqDetailIntent,
						8573);
				DashboardActivity.this.overridePendingTransition(
						R.anim.left_in, R.anim.left_out);
			}
		}
	};

	boolean isProperty = true;
	boolean isBuy = true;
	/**
	 * These filter arrays hold 11, 5, 3 and 3 flags. getSearchCriteriaData only ever sets entries
	 * to true and never clears them. The clearing happens in onResume, so without a resume in
	 * between, two requirement taps would combine their selections.
	 */
	boolean[] bSelectedPropertyType = new boolean[] { false, false, false,
			false, false, false, false, false, false, false, false };
	boolean[] bSelectedBhkType = new boolean[] { false, false, false, false,
			false };
	boolean[] bSelectedPropertyStatus = new boolean[] { false, false, false };
	boolean[] bSelectedPostedByType = new boolean[] { false, false, false };
	ArrayList<SearchItem> selectedLocationList = null;
	ArrayList<SearchItem> selectedBuilderList = null;
	int selectedLocationSize;
	int selectedBuildingSize;
	/**
	 * This class never assigns these four limits, so each stays 0. getSearchCriteriaData compares
	 * them against the parsed budgets to decide which keys to write.
	 */
	double budgetLowerLimit = 0;
	double budgetUpperLimit = 0;
	double areaLowerLimit = 0;
	double areaUpperLimit = 0;
	String mSelectedCityId = null;
	String mSelectedCity = null;
	String mCurrentCityFromGps = null;

	/**
	 * The position is the view id minus CfConstants.startIndexPropertyListItem. This relies on
	 * each item view's id being that start index plus its list index, which is the index given to
	 * ComponentFactory in initPropertyList. That position then indexes both propertyItemViewList
	 * and propertyList.
	 */
	View.OnClickListener mPropertyClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int position = (v.getId() - CfConstants.startIndexPropertyListItem);
			if (editModeProperty) {
				Logger.d("CfDashboard",
						"mPropertyClickListener EDIT MODE clicked " + "pos:"
								+ position);
				CfPropertyListItem view = propertyItemViewList.get(position);
				boolean value = view.getDimPropertyListItem();

				view.dimPropertyListItem(!value);
			} else {
				Logger.d("CfDashboard",
						"mPropertyClickListener NON EDIT MODE clicked "
								+ "pos:" + position);

				CfPropertyListItem view = (CfPropertyListItem) v;

				if (view != null) {
					Intent intent = new Intent(LanneVel.getContext(),
							FlpActivity.class);
					intent.putExtra("property_listing", view.getListingId());

					PropertyListItem propItem = propertyList.get(v.getId()
							- CfConstants.startIndexPropertyListItem);

					// The second put of property_is_rent a few lines below replaces this false
					// with the item's own isOnRent value.
					intent.putExtra("property_is_rent", false);
					intent.putExtra("flow", AnalyticsConstants.FlowForListingContact.SEARCH);
					intent.putExtra("property_item", propItem);
					intent.putExtra("property_is_rent", propItem.isOnRent);
					intent.putExtra("isMyPost", true);
					startActivity(intent);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);

				} else {
					showToast(LanneVel.getContext(),
							"Property details not available");
				}
			}
		}
	};
	/**
	 * Set to 1 only in onDestroy, just before stopDownloadProgressing; everywhere else it is only
	 * logged.
	 */
	private int mDownloadInstances = 0;

	private RelativeLayout parentLL = null;

	/**
	 * Holds the screen density. It converts a pixel dimension into sp for the submit button's text
	 * size.
	 */
	private float SCALE = 0;

	public void onLogoClick(View v) {
		onBackPressed();
	}
	
	/**
	 * The override is empty, so the base class's city search does nothing on this screen. The
	 * header shows "My Dashboard" instead of a city.
	 */
	@Override
	public void goToCitySearch(Activity a) {
	}

	@Override
	@SuppressLint("UseSparseArrays")
	public void onResume() {
        // Assigned before super.onResume() runs, so any read of activeId during the base resume
        // already sees this screen's value.
        activeId = 8;
		super.onResume();
		
		new AnalyticsEventReporter(this).screenView(
				this.getClass().getName());
		
		// Logs 'install' and 'app activate' App Events.
		AppEventsLogger.activateApp(this,
				getResources().getString(R.string.facebook_appid));
		
		cityTextView.setText("My Dashboard");
		cityTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		// reset the search filter selections
		if (bSelectedBhkType != null) {
			for (int i = 0; i < bSelectedBhkType.length; i++) {
				bSelectedBhkType[i] = false;
			}
		}
		if (bSelectedPropertyType != null) {
			for (int i = 0; i < bSelectedPropertyType.length; i++) {
				bSelectedPropertyType[i] = false;
			}
		}
		{
			if( bSelectedPostedByType != null )
			for(int i=0; i< bSelectedPostedByType.length; i++)
			{
				bSelectedPostedByType[i] = false;
			}

			if(bSelectedPropertyStatus != null )
			for(int i=0; i< bSelectedPropertyStatus.length; i++)
			{
				bSelectedPropertyStatus[i] = false;
			}
		}
		// The list is rebuilt only outside edit mode. After a load, propertyList can be the same
		// object as LanneVel.propertyListGlobal, so clear() empties the cache too. In that case
		// preparePropertyLayout finds the cache empty and downloads the list again.
		if (propertyList != null && !editModeProperty) {
			propertyList.clear();
			propertyLL.removeAllViews();
			preparePropertyLayout();
		}

		// This works the same way as the property reload: after a network load,
		// requirementDetailList is the same object as LanneVel.requirementDetailListGlobal, so
		// clearing it sends prepareRequirementLayout to the network.
		if (requirementDetailList != null && !editModeRequirements) {
			requirementLL.removeAllViews();
			requirementDetailList.clear();
			prepareRequirementLayout();
		}

		/**
		 * Stores the verified phone and ISD code, or falls back to the
		 * previously verified ones.
		 */
		if (LanneVel.userDetailsGlobal.isMobileVerified()) {
			// The current phone and ISD code become the saved "previously verified" values. They
			// are what prev_phone and prev_isd load on the next onCreate.
			CfSnapSettings.getInstance(LanneVel.getContext()).set(
					CfSettingItemNames.settings_user_prev_verified_phone, phone);
			CfSnapSettings.getInstance(LanneVel.getContext()).set(
					CfSettingItemNames.settings_user_prev_isd, isd);
			LanneVel.userDetailsGlobal.set(LanneVel.getContext());
		} else {
			phone = prev_phone;
			isd = prev_isd;
		}

		// isFromBackPress is set when a requirement screen returns RESULT_CODE_BACK and is never
		// reset here. After one such return, this instance ignores its launch extras on every
		// later resume.
		if (!isFromBackPress) {
			Intent resumeIntent = getIntent();
			String propertyListing = resumeIntent
					.getStringExtra("property_listing");
			String id = resumeIntent.getStringExtra("requirement_detail_id_key");

			if (propertyListing != null) {
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else if (id != null && !id.equals("12321")) {
				Intent requirementDetailIntent = new Intent(
						DashboardActivity.this,
						RequirementDetailActivity.class);
				requirementDetailIntent.putExtras(resumeIntent.getExtras());
				startActivityForResult(requirementDetailIntent,
						8573);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				finish();
			}
		}
	}

	private boolean isFromBackPress = false;

	/**
	 * Each requirement row gets this value as its view id, and the value then goes up by one. For
	 * example, the first row built gets 1000 and the second 1001. It is never reset, so rows from
	 * later rebuilds get new, higher ids.
	 */
	private int requirementTag = 1000;

	private Dialog ratingsDialog = null;

	/**
	 * A saved whichTab of 1 shows the requirements panel and 2 shows the properties panel. A 0,
	 * the default when nothing was saved, leaves the panels as onCreate set them. Only the panels
	 * and analytics are switched here; the radio group is not checked.
	 */
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		screenId = savedInstanceState.getInt("screenId");
		previousScreenId = savedInstanceState.getInt("previousScreenId");
		int tab = savedInstanceState.getInt("whichTab");
		switch (tab) {
		case 1:
			showRequirementList();
			break;
		case 2:
			showPropertyList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle state) {
		super.onSaveInstanceState(state);
		state.putInt("whichTab", whichTab);
		state.putInt("previousScreenId", previousScreenId);
		state.putInt("screenId", screenId);
	}

	/**
	 * The cached property list is dropped before anything else, so the first resume always fetches
	 * properties from the network. requirementCount starts from the cached requirement list, or 0
	 * when there is none.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		Logger.e("CfDashboard", "DashboardActivity onCreate Called");
		LanneVel.propertyListGlobal = null;
		requirementCount = 0;
		if (LanneVel.requirementDetailListGlobal != null
				&& LanneVel.requirementDetailListGlobal.size() > 0) {
			requirementCount = LanneVel.requirementDetailListGlobal.size();
		}

		super.onCreate(savedInstanceState);
		// The map must exist before onResume, because initRequirementData writes into it for every
		// row.
		selectedRequirementForDelectState = new HashMap<Integer, Boolean>();
		setContentView(R.layout.dashboard_layout);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		parentLL = (RelativeLayout) findViewById(R.id.dashboard_main_ll);

		SCALE = LanneVel.getContext().getResources().getDisplayMetrics().density;
		res = getResources();
		intent = getIntent();
		propertyLL = (LinearLayout) findViewById(R.id.dashboard_properties_ll);
		requirementLL = (LinearLayout) findViewById(R.id.dashboard_requirement_ll);

		// The screen id from the launching screen, or GLOBAL_MAIN_SCREEN when the extra is absent,
		// becomes previousScreenId when a tab is chosen below.
		screenId = getIntent().getIntExtra("parent screen", AnalyticsConstants.GLOBAL_MAIN_SCREEN);

		name = LanneVel.userDetailsGlobal.getUserName();
		email = LanneVel.userDetailsGlobal.getUserEmail();
		phone = LanneVel.userDetailsGlobal.getUserMobile();
		isd = LanneVel.userDetailsGlobal.getIsdCode();
		prev_phone = LanneVel.userDetailsGlobal.getUserPrevVerifiedPhone();
		prev_isd = LanneVel.userDetailsGlobal.getUserPrevISD();
		userPropRequirTv = (TextView) findViewById(R.id.userPropReqinDashboardId);
		seperatorImageView = (ImageView) findViewById(R.id.top_header_sep_id);
		radioGropReqProer = (RadioGroup) findViewById(R.id.radioGroupReqPro);
		// Each tab switch records the previous and new analytics screen ids, swaps the panels and
		// sets the delete button text to match that tab's edit mode. It then refreshes the counts
		// so the delete button is hidden when the newly checked tab has no items.
		radioGropReqProer
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup rg, int checkedId) {
						switch (checkedId) {
						case R.id.PropertyTab:
							whichTab = 2;
							previousScreenId = screenId;
							screenId = AnalyticsConstants.GLOBAL_LISTED_PROPERTIES_SCREEN;
							showPropertyList();
							if (!editModeProperty) {
								deleteButton.setText("Delete");
							} else {
								deleteButton.setText("Cancel");
							}

							break;
						case R.id.RequirementTab:
							whichTab = 1;
							previousScreenId = screenId;
							screenId = AnalyticsConstants.GLOBAL_PROPERTY_REQUIREMENTS_SCREEN;
							showRequirementList();
							if (!editModeRequirements) {
								deleteButton.setText("Delete");
							} else {
								deleteButton.setText("Cancel");
							}
							break;
						default:
							break;
						}
						updateCountsInUserDesc(propertyCount, requirementCount);
					}
				});

		Logger.e("CfDashboard", "DashboardActivity name:" + name
				+ " phone:" + phone + " email:" + email);
		// deleteButton has to be looked up before updateCountsInUserDesc and before the radio
		// group's check() calls below, because both touch it.
		deleteButton = (Button) findViewById(R.id.top_header_right_button_id);
		updateCountsInUserDesc(propertyCount, requirementCount);
		findViewById(R.id.textView1).setVisibility(View.GONE);
		submitButton = (Button) findViewById(R.id.dashboard_submit_button);
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The property branch needs propertyItemViewList, which initPropertyList creates.
				// The requirement branch needs at least one row. With neither, the press does
				// nothing.
				if (enabledTab == 0 && propertyItemViewList != null) {
					if (!editModeProperty) {
						Logger.d("CfDashboard", "EDIT MODE property");

						editModeProperty = true;
						isProDeletable = true;
						submitButton.setText("Confirm");
						Toast.makeText(LanneVel.getContext(),
								"Choose properties to be deleted",
								Toast.LENGTH_LONG).show();
						deleteButton.setText("Cancel");
					} else {
						// Both branches leave property edit mode in the same way: they reset the
						// button texts and undim every item, so nothing stays marked.
						if (isProDeletable) {
							editModeProperty = false;
							isProDeletable = false;
							submitButton.setText("Post Property");
							deleteButton.setText("Delete");
							for (int i = 0; i < propertyItemViewList.size(); i++) {
								propertyItemViewList.get(i)
										.dimPropertyListItem(false);
							}
						} else {
							Logger.d("CfDashboard",
									"EDIT MODE BACK property");
							editModeProperty = false;
							isProDeletable = false;
							submitButton.setText("Post Property");
							deleteButton.setText("Delete");

							for (int i = 0; i < propertyItemViewList.size(); i++) {
								propertyItemViewList.get(i)
										.dimPropertyListItem(false);
							}
						}

					}
				} else if (enabledTab == 1 && requirementLL.getChildCount() > 0) {
					if (!editModeRequirements) {
						Logger.d("CfDashboard", "EDIT MODE requirements");
						editModeRequirements = true;
						submitButton.setText("Confirm");
						isReqDeleteable = true;
						Toast.makeText(LanneVel.getContext(),
								"Choose Requirement to be deleted",
								Toast.LENGTH_LONG).show();
						deleteButton.setText("Cancel");
					} else {
						Logger.d("CfDashboard",
								"EDIT MODE BACK requirements");
						// Cancelling clears both pending-delete lists and then unmarks each row.
						// Row j is the j-th child because rows are appended in list order, which
						// matches the itemNo keys in selectedRequirementForDelectState.
						editModeRequirements = false;
						isReqDeleteable = false;
						submitButton.setText("Post Requirement");
						deleteButton.setText("Delete");
						requirementpoolidDeleteable.clear();
						requirementViewIdDeletable.clear();
						for (int j = 0; j < requirementLL.getChildCount(); j++) {
							RelativeLayout relativeLayout = (RelativeLayout) requirementLL
									.getChildAt(j).findViewById(
											R.id.requirementBackground);
							LinearLayout notificationIndicatorLayout = (LinearLayout) requirementLL
									.getChildAt(j).findViewById(
											R.id.notificationIndicatorLayout);
							unselectitem(relativeLayout, notificationIndicatorLayout, j);
						}

					}
				}
			}
		});
		submitButton.setTypeface(CfUtility.getTypefaceBold());

		// The pixel size is divided by the density to get sp. For example, 45 px at a density of
		// 1.5 gives 30 sp.
		int fontSize = res
				.getDimensionPixelSize(R.dimen.iphone_dimenstion_30);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize / SCALE);

		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// In edit mode, submit acts as Confirm and sends the delete requests. Otherwise it
				// opens the posting form, but only for a logged-in user. The analytics call after
				// the inner branch runs on every press.
				if (enabledTab == 0) {
					if (editModeProperty) {
						editModeProperty = false;
						updatePostedProperties();
						submitButton.setText("Post Property");
						reportDeletePropertyToTracker();
					} else {
						if (CfUtility.getLoginStatus(LanneVel.getContext())) {
							Intent mainIntent = new Intent(
									DashboardActivity.this,
									ListYourPropertyActivity.class);
							mainIntent.putExtra(
									"PostPropertySubmit", "DashBoard");
							startActivity(mainIntent);
							overridePendingTransition(R.anim.left_in,
									R.anim.left_out);
							reportAnalytics(
									AnalyticsConstants.GLOBAL_LISTYOURPROPERTY_EVENT, null);
						} else {
							Toast.makeText(
									LanneVel.getContext(),
									"You need to login to use this feature",
									Toast.LENGTH_SHORT).show();
						}
					}
					reportAnalytics(
							AnalyticsConstants.GLOBAL_LISTED_PROPERTIES_SCREEN, null);

				} else {
					if (editModeRequirements) {
						editModeRequirements = false;
						updatePostedRequirements();
						submitButton.setText("Post Requirement");

					} else {
						if (CfUtility.getLoginStatus(LanneVel.getContext())) {
							Intent mainIntent = new Intent(
									DashboardActivity.this,
									PostRequirementActivity.class);
							mainIntent
									.putExtra(
											"PostRequirementKey", "MyDashboard");
							mainIntent
									.putExtra(
											"previous_page", "dashboard");
							startActivity(mainIntent);
							overridePendingTransition(R.anim.left_in,
									R.anim.left_out);
						} else {
							Toast.makeText(
									LanneVel.getContext(),
									"You need to login to use this feature",
									Toast.LENGTH_SHORT).show();
						}
					}

					reportAnalytics(
							AnalyticsConstants.GLOBAL_PROPERTY_REQUIREMENTS_SCREEN, null);

				}

			}
		});
		// This special requirement id selects the requirements tab for the setEnabledTab call
		// below. The "dashboard" extra check that follows runs afterwards and sets enabledTab
		// again.
		if (getIntent().getStringExtra("requirement_detail_id_key") != null

				&& getIntent().getStringExtra("requirement_detail_id_key")
						.equals("12321"))

		{
			enabledTab = 1;
		}

		setEnabledTab(enabledTab);

		// Opens the requirement tab when "dashboard" is 0, otherwise the
		// property tab.
		if (getIntent().getIntExtra("dashboard", 0) == 0) {
			radioGropReqProer.check(R.id.RequirementTab);
			previousScreenId = screenId;
			screenId = AnalyticsConstants.GLOBAL_PROPERTY_REQUIREMENTS_SCREEN;
			showRequirementList();
		} else {
			radioGropReqProer.check(R.id.PropertyTab);
			previousScreenId = screenId;
			screenId = AnalyticsConstants.GLOBAL_LISTED_PROPERTIES_SCREEN;
			showPropertyList();
		}
		// A new ratings dialog is created only when none is showing; onPause dismisses it.
		if (ratingsDialog == null || !ratingsDialog.isShowing()) {
			ratingsDialog = RatingUtils.checkAndShowGetRatingsDialog(this);
		}

	}

	/**
	 * Restores an unmarked row's look and records it as not selected under position itemNo.
	 */
	public void unselectitem(RelativeLayout relativeLayout,
			LinearLayout notificationIndicatorLayout, int itemNo) {
		relativeLayout.setBackgroundColor(getResources().getColor(R.color.cf_white));
		selectedRequirementForDelectState.put(itemNo, false);
		notificationIndicatorLayout
				.setBackgroundResource(R.drawable.notif_viewed_normal_background);

	}

	private void reportDeletePropertyToTracker() {
		reportAnalytics(
				AnalyticsConstants.GLOBAL_DELETE_LISTED_PROPERTY, null);
	}

	/**
	 * Along with the panel swap, opening a tab hides textView1 and reports a "seen" event for that
	 * tab.
	 */
	private void showPropertyList() {

		enabledTab = 0;
		setEnabledTab(enabledTab);
		findViewById(R.id.textView1).setVisibility(View.GONE);
		reportDashBoardStatusToTracker(false);
	}

	private void showRequirementList() {
		enabledTab = 1;
		setEnabledTab(enabledTab);
		findViewById(R.id.textView1).setVisibility(View.GONE);
		reportDashBoardStatusToTracker(true);
	}

	private void reportDashBoardStatusToTracker(boolean isTabRequirement) {
		if (isTabRequirement)
			reportAnalytics(
					AnalyticsConstants.GLOBAL_POSTED_REQUIREMENTS_SEEN_EVENT, null);
		else
			reportAnalytics(
					AnalyticsConstants.GLOBAL_POSTED_PROPERTIES_SEEN_EVENT,
					null);
	}

	/**
	 * Keys are only logged here. Every key, back included, still gets the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			Logger.d("CfDirections", "KEYCODE_MENU");
			break;

		case KeyEvent.KEYCODE_HOME:
			Logger.d("CfDirections", "KEYCODE_HOME");
			break;

		case KeyEvent.KEYCODE_BACK:
			Logger.d("CfDirections", "KEYCODE_BACK");
			break;

		default:
			Logger.d("CfDirections", "keyCode=" + keyCode);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Pending callbacks and messages are removed from the requirement-list handler and the two
	 * delete handlers, so queued network replies are not handled after the screen is gone.
	 */
	@Override
	public void onDestroy() {
		Logger.e("CfComponents", "DashboardActivity OnDestroy Called");
		super.onDestroy();

		CfUtility.removeAllCallbacksAndMessages(new PropertyListHandler(this),
				mRequirementsListHandler, mPostedPropertyDeleteHandler,
				mPostedRequirementDeleteHandler);

		mDownloadInstances = 1;
		stopDownloadProgressing();
	}

	/**
	 * The visibility switch is applied to each list's grandparent container. INVISIBLE keeps the
	 * hidden panel's space in the layout. The submit text follows the chosen tab's edit mode:
	 * "Confirm" while selecting, otherwise the matching post label.
	 */
	void setEnabledTab(final int tab) {
		Logger.d("CfComponents", "enabledTab:" + tab);

		if (tab == 0) {

			((View) propertyLL.getParent().getParent())
					.setVisibility(View.VISIBLE);
			((View) requirementLL.getParent().getParent())
					.setVisibility(View.INVISIBLE);

			if (editModeProperty) {
				submitButton.setVisibility(View.VISIBLE);
				submitButton.setText("Confirm");
			} else {
				submitButton.setText("Post Property");
			}
			submitButton.setVisibility(View.VISIBLE);

		} else {

			((View) propertyLL.getParent().getParent())
					.setVisibility(View.INVISIBLE);
			((View) requirementLL.getParent().getParent())
					.setVisibility(View.VISIBLE);
			if (editModeRequirements) {
				submitButton.setText("Confirm");
			} else {
				submitButton.setText("Post Requirement");
			}
			submitButton.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 
	 * @param requirementDetailList
	 *            -> List of items containing requirement details returned from
	 *            API call
	 */
	private void initRequirementData(
			final ArrayList<RequirementDetailData> requirementDetailList,
			String response) {
		// Builds one row per requirement. A row's location line lists project locations first and
		// then locality names. Budgets that fail to parse fall back to 0. When the list is empty
		// or null, the method instead tries to show the error text from the response's "error"
		// object as a toast.
		if (requirementDetailList != null && requirementDetailList.size() > 0) {
			for (int i = 0; i < requirementDetailList.size(); i++) {
				RequirementDetailData requirementData = requirementDetailList
						.get(i);
				ArrayList<String> houseTypes = new ArrayList<String>();
				ArrayList<String> bedrooms = new ArrayList<String>();
				String wantWithin = requirementData.mWantWithin;
				String type = requirementData.mType;
				String city = requirementData.mCity;

				if (requirementData.mNumOfBedrooms != null) {
					for (int j = 0; j < requirementData.mNumOfBedrooms.size(); j++) {
						String bhk = (String) requirementData.mNumOfBedrooms
								.get(j);
						bedrooms.add(bhk);
					}
				}

				if (requirementData.mHouseType != null) {
					for (int k = 0; k < requirementData.mHouseType.size(); k++) {
						String houseType = (String) requirementData.mHouseType
								.get(k);
						houseTypes.add(houseType);
					}
				}

				ArrayList<String> locations = new ArrayList<String>();
				if (requirementData.propertyLocs != null) {
					for (int j = 0; j < requirementData.propertyLocs.size(); j++) {

						String location = requirementData.propertyLocs.get(j);
						locations.add(location);
					}
				}

				if (requirementData.localityNames != null) {
					for (int k = 0; k < requirementData.localityNames.size(); k++) {
						String localityName = requirementData.localityNames
								.get(k);
						locations.add(localityName);
					}
				}

				int minBudgetInt = 0;
				try {
					minBudgetInt = Integer.parseInt(requirementData.mMinInr);
				} catch (NumberFormatException ex) {
				}
				int maxBudgetInt = 0;
				try {
					maxBudgetInt = Integer.parseInt(requirementData.mMaxInr);
				} catch (NumberFormatException ex) {
				}

				// Each row's delete flag starts as false, keyed by its position, before the row is
				// built.
				selectedRequirementForDelectState.put(i, false);

				setRequirementLayout(requirementData, houseTypes, bedrooms,
						null, maxBudgetInt, minBudgetInt, null, locations,
						type, city, wantWithin, reqlistener, 0,
						requirementData.mPoolId, i);

			}
			requirementCount = requirementDetailList.size();
			updateCountsInUserDesc(propertyCount, requirementCount);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(response)
						.getJSONObject("error");
				String message = "";
				String details = "";
				try {
					message = jsonObject.getString("message");
					details = jsonObject.getString("details");
				} catch (Exception e) {
					e.printStackTrace();
				}
				showToast(LanneVel.getContext(), message + "\n" + details);
				

			} catch (JSONException e) {
				try {
					JSONObject jsonObject = new JSONObject(response)
							.getJSONObject("error");
					String message = "";
					JSONArray array = jsonObject.getJSONArray("message");
					for (int i = 0; i < array.length(); i++) {
						message += array.getString(i) + "\n";
					}
					showToast(LanneVel.getContext(), message);
					

				} catch (JSONException e1) {

					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * The row is added first and then found with the activity's findViewById using the layout's
	 * own id. That lookup reaches the new row only because every earlier row had its id replaced
	 * by a requirementTag value. The setId below is therefore what keeps the next row's lookup
	 * from landing on this one.
	 */
	private void setRequirementLayout(final RequirementDetailData requirementDetail,
			ArrayList<String> houseTypes, ArrayList<String> bedrooms,
			final String minBudget, final int maxBudgetInt,
			final int minBudgetInt, ArrayList<String> requirementFor,
			ArrayList<String> cityLocations, String type, String city,
			String wantWithin, View.OnClickListener listener, int initPos,
			String poolId, final int itemNo) {

		final LinearLayout llList = (LinearLayout) findViewById(R.id.dashboard_requirement_ll);
		View view = getLayoutInflater().inflate(
				R.layout.posted_req_dashboard_listitem, llList, false);
		llList.addView(view);

		RelativeLayout postedReqRelativeLayout = (RelativeLayout) findViewById(R.id.postedRequirementListItemRelativeLayout);

		postedReqRelativeLayout.setId(requirementTag);
		RelativeLayout relLayoutTest = (RelativeLayout) findViewById(requirementTag);

		final RelativeLayout postedReqLayoutBackground = (RelativeLayout) relLayoutTest
				.findViewById(R.id.requirementBackground);
		TextView postedReqTitleTextView = (TextView) relLayoutTest
				.findViewById(R.id.postedReqTitleTextView);
		TextView postedReqPriceTextView = (TextView) relLayoutTest
				.findViewById(R.id.postedReqPriceTextView);
		TextView postedReqLocationTextView = (TextView) relLayoutTest
				.findViewById(R.id.postedReqLocationTextView);
		TextView postedReqNotiStatementTextView = (TextView) relLayoutTest
				.findViewById(R.id.postedReqNotiStatementTextView);
		final LinearLayout notificationIndicatorLayout = (LinearLayout) relLayoutTest
				.findViewById(R.id.notificationIndicatorLayout);
		StringBuffer location = new StringBuffer();

		// The entries are joined with ", " and no trailing separator. For example, ["A", "B", "C"]
		// becomes "A, B, C".
		for (int i = 0; i < cityLocations.size(); i++) {
			location.append(cityLocations.get(i)
					+ (i == cityLocations.size() - 1 ? "" : ", "));
		}
		postedReqLocationTextView.setText(location.toString());

		postedReqNotiStatementTextView.setText("Search Matching \n Properties");

        notificationIndicatorLayout
				.setBackgroundResource(R.drawable.notif_viewed_drawable);

		// The first letter is capitalised and "sale" is shown as "Buy". For example, "rent"
		// becomes "Rent". type must have at least one character for substring(0, 1).
		String typeCap = type.substring(0, 1).toUpperCase()
				+ type.substring(1);
		if (typeCap.equalsIgnoreCase("sale")) {
			typeCap = "Buy";
		}
		// Bedroom values are joined with the leading space kept, and "-1" is shown as "more than
		// 4". For example, ["2", "-1"] gives " 2, more than 4", so the title reads "Looking to Buy
		// 2, more than 4 BHK in " followed by the city, with two spaces after Buy.
		String bhksData = " ";
		if (bedrooms != null && bedrooms.size() > 0) {
			if (bedrooms.get(0).equalsIgnoreCase("-1")) {
				bhksData = bhksData + "more than 4";
			} else {
				bhksData = bhksData + bedrooms.get(0);
			}

			if (bedrooms != null) {
				for (int i = 1; i < bedrooms.size(); i++) {
					bhksData = bhksData + ", ";
					if (!bedrooms.get(i).equals("-1")) {
						bhksData = bhksData + bedrooms.get(i);
					} else {
						bhksData = bhksData + "more than 4";
					}
				}
			}
		}
		// Only the first house type decides the title. A plot gets the plot wording. Any other
		// type needs bedrooms, or the title stays as the layout set it.
		if (houseTypes != null && houseTypes.size() > 0) {
			String houseType = houseTypes.get(0);

			if (houseType != null) {
				if (houseType.equalsIgnoreCase("plot")) {
					postedReqTitleTextView.setText("Looking to " + typeCap
							+ " plot in " + city);
				} else {
					if (bedrooms != null && bedrooms.size() > 0) {
						postedReqTitleTextView.setText("Looking to " + typeCap
								+ " " + bhksData + " BHK in " + city);
					}
				}

			}

		}
		requirementLayoutListView = postedReqRelativeLayout;

		// The indicator opens the matching-properties search and the row opens the requirement
		// detail. In edit mode, both only toggle the row's selection. requirementTag is read as a
		// field at click time, so it is the current counter, not the id this row got.
		notificationIndicatorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickForRequirementEdit(requirementDetail,SrpPropertyListActivity.class, postedReqLayoutBackground,
						requirementTag, notificationIndicatorLayout, itemNo);
			}
		});
		relLayoutTest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickForRequirementEdit(requirementDetail,RequirementDetailActivity.class,
						postedReqLayoutBackground, requirementTag,
						notificationIndicatorLayout, itemNo);
			}
		});

		requirementTag++;

	}

	/**
	 * This does more than return the Bundle: it also overwrites isBuy, mSelectedCity,
	 * mCurrentCityFromGps, the selection lists and the filter arrays. mSelectedCityId changes only
	 * when the requirement has locality ids; otherwise it keeps its earlier value.
	 */
	private Bundle getSearchCriteriaData(final RequirementDetailData requirementData) {
		Bundle criterias = new Bundle();

		isBuy = requirementData.mType.equalsIgnoreCase("Sale") ? true : false;
		mSelectedCity = requirementData.mCity;
		// Because the GPS city is copied from the requirement's city, the fallback below chooses
		// between the default city and that same value. When the city is null or empty, both
		// checks see an empty value and the default is used and saved.
		mCurrentCityFromGps = mSelectedCity;
		if (requirementData.localityIds != null
				&& requirementData.localityIds.size() > 0) {
			mSelectedCityId = requirementData.localityIds.get(0);
		}

		selectedLocationSize = 0;
		if (requirementData.localityNames != null) {
			selectedLocationSize = requirementData.localityNames.size();
		}

		selectedLocationList = new ArrayList<SearchItem>();
		selectedBuilderList = new ArrayList<SearchItem>();

		// localityIds must hold at least as many entries as localityNames, since both are read at
		// each index.
		for (int i = 0; i < selectedLocationSize; i++) {
			selectedLocationList.add(new SearchItem(requirementData.localityIds
					.get(i), requirementData.localityNames.get(i), null));
		}
		// property search
		criterias.putBoolean(
				"isPropertyKey", true);
		criterias.putBoolean(
				"isBuyKey",
				isBuy);
		// CITY Selector
		if (mSelectedCity == null || mSelectedCity.equalsIgnoreCase("")) {
			if (mCurrentCityFromGps == null
					|| mCurrentCityFromGps.equalsIgnoreCase("")) {
				Logger.v("CfSearch",
						"onClick Search Btn: no user selected cityName: Even GPS cityName is NULL : assign B'lore");
				mSelectedCity = "Bangalore";
				// saving city name
				CfSnapSettings.getInstance(LanneVel.getContext()).set(
						CfSettingItemNames.settings_city_name, mSelectedCity);
			} else {
				Logger.v("CfSearch",
						"onClick Search Btn: no user selected cityName: assigning GPS cityName: "
								+ mCurrentCityFromGps);
				// saving city name
				CfSnapSettings.getInstance(LanneVel.getContext()).set(
						CfSettingItemNames.settings_city_name,
						mCurrentCityFromGps);
				mSelectedCity = mCurrentCityFromGps;
			}
		}
		criterias
				.putString(
						"city_key", mSelectedCity);

		criterias.putString(
				"city_id_key",
				mSelectedCityId);

		String[] locationNameList = new String[selectedLocationSize];
		for (int i = 0; i < selectedLocationSize; i++) {
			locationNameList[i] = selectedLocationList.get(i).getName();
		}

		String[] locationIdList = new String[selectedLocationSize];
		for (int i = 0; i < selectedLocationSize; i++) {
			locationIdList[i] = selectedLocationList.get(i).getId();
		}

		// Place names are all null, so every SearchItem built from these arrays carries only an id
		// and a name.
		String[] placeNameList = new String[selectedLocationSize];
		for (int i = 0; i < selectedLocationSize; i++) {
			placeNameList[i] = null;
		}

		// Bedroom strings map to BHK flags by value minus one, with "-1" mapped to the last slot.
		// For example, ["2", "-1"] gives index 1 from 2 - 1, and -1 - 1 = -2 selects slot 4. Lists
		// with more than five entries are skipped completely.
		if (requirementData.mNumOfBedrooms != null
				&& requirementData.mNumOfBedrooms.size() <= 5) {
			for (int j = 0; j < requirementData.mNumOfBedrooms.size(); j++) {
				int index = Integer.parseInt(requirementData.mNumOfBedrooms
						.get(j));
				index = index - 1;

				// "-1" bedrooms stands for more than 4
				if (index != -2) {
					bSelectedBhkType[index] = true;
				} else {
					bSelectedBhkType[4] = true;
				}
			}
		}

		// Each recognised house type sets one fixed slot, matched without regard to case. Slots 0
		// and 10 are never set here, and unknown types are ignored.
		if (requirementData.mHouseType != null) {
			for (int k = 0; k < requirementData.mHouseType.size(); k++) {
				String houseType = (String) requirementData.mHouseType.get(k);

				if (houseType != null) {

					if (houseType.equalsIgnoreCase("Apartment")) {
						bSelectedPropertyType[1] = true;
					}
					if (houseType.equalsIgnoreCase("Independent House")
							|| houseType.equalsIgnoreCase("House")) {
						bSelectedPropertyType[2] = true;
					}
					if (houseType.equalsIgnoreCase("Row House")) {
						bSelectedPropertyType[3] = true;
					}
					if (houseType.equalsIgnoreCase("Plot")) {
						bSelectedPropertyType[4] = true;
					}
					if (houseType.equalsIgnoreCase("villa")) {
						bSelectedPropertyType[5] = true;
					}
					if (houseType.equalsIgnoreCase("Builder Floor")) {
						bSelectedPropertyType[6] = true;
					}
					if (houseType.equalsIgnoreCase("Farmhouse")) {
						bSelectedPropertyType[7] = true;
					}
					if (houseType.equalsIgnoreCase("Penthouse")) {
						bSelectedPropertyType[8] = true;
					}
					if (houseType
							.equalsIgnoreCase(PropertyTypes.Service_Apartment.getValue())) {
						bSelectedPropertyType[9] = true;
					}
				}
			}
		}

		ArrayList<SearchItem> locationList = new ArrayList<SearchItem>();
		for (int k = 0; k < locationIdList.length; k++) {
			locationList.add(new SearchItem(locationIdList[k],
					locationNameList[k], placeNameList[k]));
		}
		criterias
				.putSerializable(
						"location_list", locationList);

		criterias.putBooleanArray(
				"property_type_key", bSelectedPropertyType);
		criterias.putBooleanArray(
				"rooms_type_key", bSelectedBhkType);
		criterias
				.putBooleanArray(
						"property_status_key", bSelectedPropertyStatus);
		criterias.putBooleanArray(
				"user_status_key", bSelectedPostedByType);

		// selectedBuilderList has just been replaced with an empty list, so both builder arrays
		// come out empty.
		String[] builderNameList = new String[selectedBuilderList.size()];
		for (int i = 0; i < selectedBuilderList.size(); i++) {
			builderNameList[i] = selectedBuilderList.get(i).getName();
		}

		String[] builderIdList = new String[selectedBuilderList.size()];
		for (int i = 0; i < selectedBuilderList.size(); i++) {
			builderIdList[i] = selectedBuilderList.get(i).getId();
		}

		criterias.putStringArray(
				"builder_name_key", builderNameList);
		criterias.putStringArray(
				"builder_id_key", builderIdList);

		// The area limits are 0 in this class, so an area key gets 0 in either branch. The budget
		// keys differ: one is written with the parsed budget only when that budget differs from 0.
		// For example, mMinInr "500000" writes budget_lower_limit_key = 500000, while "0" writes
		// no key.
		if (areaLowerLimit != CfUtility.parseIntOrZero(requirementData.mMinInr)) {
			criterias.putInt(
					"area_lower_limit_key", (int) areaLowerLimit);
		} else {
			criterias
					.putInt(
							"area_lower_limit_key", 0);
		}

		if (areaUpperLimit != CfUtility.parseIntOrZero(requirementData.mMaxInr)) {
			criterias.putInt(
					"area_upper_limit_key", (int) areaUpperLimit);
		} else {
			criterias
					.putInt(
							"area_upper_limit_key", 0);
		}

		if (budgetLowerLimit != CfUtility.parseIntOrZero(requirementData.mMinInr)) {
			criterias.putInt(
					"budget_lower_limit_key", CfUtility.parseIntOrZero(requirementData.mMinInr));
		}

		if (budgetUpperLimit != CfUtility.parseIntOrZero(requirementData.mMaxInr)) {
			criterias.putInt(
					"budget_upper_limit_key", CfUtility.parseIntOrZero(requirementData.mMaxInr));
		}
		return criterias;

	}

	/**
	 * Each view is inserted at index 0, so the last item appears at the top. propertyItemViewList
	 * still follows list order, which keeps click positions lined up with propertyList. The field
	 * listIndex serves as the loop counter.
	 */
	private void initPropertyList(ArrayList<PropertyListItem> propertyList,
			String response) {
		propertyItemViewList = new ArrayList<CfPropertyListItem>();

		if (propertyList != null && propertyList.size() > 0) {

			CfPropertyListItem view;
			for (listIndex = 0; listIndex < propertyList.size(); listIndex++) {
				view = ComponentFactory.GetPropertyListItemFromPropertyItem(
						DashboardActivity.this, propertyList.get(listIndex),
						mPropertyClickListener, listIndex, false);
				view.setThreeDImageView(R.drawable.ic_customerresponse);
				view.setShortlistImageView(R.drawable.ic_edit_white);
				// The listing id is stored as the tag; onShortListClick reads the clicked view's
				// tag as the property id to edit.
				view.setShortListImageViewTag(propertyList.get(listIndex).listing_id);

				propertyLL.addView(view, 0);
				propertyItemViewList.add(view);
			}
			propertyCount = propertyList.size();
			updateCountsInUserDesc(propertyCount, requirementCount);
		} else {

			try {
				JSONObject jsonObject = new JSONObject(response)
						.getJSONObject("error");
				String message = "";
				String details = "";
				try {
					message = jsonObject.getString("message");
					details = jsonObject.getString("details");
				} catch (Exception e) {
					e.printStackTrace();
				}
				showToast(LanneVel.getContext(), message + "\n" + details);

				// For properties, the error text is shown both as a toast and in a custom dialog.
				CfUtility.showCustomDialog(DashboardActivity.this, true,
						message + "\n" + details, null);
			} catch (JSONException e) {
				try {
					
					JSONObject jsonObject = new JSONObject(response)
							.getJSONObject("error");
					String message = "";
					JSONArray array = jsonObject.getJSONArray("message");
					for (int i = 0; i < array.length(); i++) {
						message += array.getString(i) + "\n";
					}
					showToast(LanneVel.getContext(), message);

					
				} catch (JSONException e1) {

					e1.printStackTrace();
				}
			}

		}
	}

	/**
	 * Builds the same requirement extras as the detail flow, with budgets and time period parsed
	 * through parseIntOrZero. The class argument decides the launch: RequirementDetailActivity is
	 * started for a result under request code 8573, which onActivityResult handles, and any other
	 * class is started plainly. Both carry the search Bundle.
	 */
	private void launchMatchingPropertiesSRP(final RequirementDetailData requirementData,Class className, RelativeLayout postedReqLayoutBackground,
			int ID, LinearLayout notificationIndicatorLayout, int itemNo) {

		ArrayList<String> houseTypes = null;
		ArrayList<Integer> bedrooms = new ArrayList<Integer>();

		int minBudgetInt = 0;
		int maxBudgetInt = 0;
		int wantWithinInt = 0;
		int count = 0;
		int bedroomCount = 0;

		minBudgetInt = CfUtility.parseIntOrZero(requirementData.mMinInr);
		maxBudgetInt = CfUtility.parseIntOrZero(requirementData.mMaxInr);
		wantWithinInt = CfUtility.parseIntOrZero(requirementData.mWantWithin);

			houseTypes = new ArrayList<String>();

			if ((requirementData.mNumOfBedrooms != null)
					&& (!requirementData.mNumOfBedrooms.equals("null"))) {
				bedroomCount = 0;
				// Bedrooms parse until the first bad entry, and the ones before it are kept. For
				// example, ["2", "x", "3"] gives [2]. A null list sends [0].
				try {
					for (bedroomCount = 0; bedroomCount < requirementData.mNumOfBedrooms
							.size(); bedroomCount++) {
						int bedroomNumber = Integer
								.parseInt(requirementData.mNumOfBedrooms
										.get(bedroomCount));
						bedrooms.add(bedroomNumber);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				bedrooms.add(0);
			}

			if (requirementData.mHouseType != null) {
				for (count = 0; count < requirementData.mHouseType.size(); count++) {
					String houseType = (String) requirementData.mHouseType
							.get(count);
					houseTypes.add(houseType);
				}
			}
			Intent requirementDetailIntent = new Intent(
					DashboardActivity.this, className);

			requirementDetailIntent.putExtra(
					"requirement_detail_required_for_key",
					!requirementData.mType.equalsIgnoreCase("sale"));

			requirementDetailIntent.putExtra(
					"requirement_detail_city_key", requirementData.mCity);

			requirementDetailIntent
					.putStringArrayListExtra(
							"requirement_detail_locality_key",
							requirementData.localityNames);

			requirementDetailIntent
					.putStringArrayListExtra(
							"locality_ids",
							requirementData.localityIds);
			requirementDetailIntent
					.putStringArrayListExtra(
							"requirement_detail_project_key",
							requirementData.propertyNames);
			requirementDetailIntent
					.putStringArrayListExtra(
							"property_ids",
							requirementData.propertyIds);
			requirementDetailIntent
					.putStringArrayListExtra(
							"property_locations",
							requirementData.propertyLocs);
			requirementDetailIntent
					.putIntegerArrayListExtra(
							"requirement_detail_bedroom_key", bedrooms);
			requirementDetailIntent
					.putStringArrayListExtra(
							"requirement_detail_property_type_key", houseTypes);
			requirementDetailIntent
					.putExtra(
							"requirement_detail_budget_min_key", minBudgetInt);
			requirementDetailIntent
					.putExtra(
							"requirement_detail_budget_max_key", maxBudgetInt);
			requirementDetailIntent
					.putExtra(
							"requirement_detail_time_period_key", wantWithinInt);
			requirementDetailIntent
					.putExtra(
							"requirement_detail_count_key", requirementCount);
			requirementDetailIntent
					.putExtra(
							"requirement_detail_id_key", requirementData.mPoolId);
			
			requirementDetailIntent.putExtra("from_requirementDetail", true);
			if (className.equals(RequirementDetailActivity.class)) {
				requirementDetailIntent.putExtra("searchCriteriaData", getSearchCriteriaData(requirementData));
				startActivityForResult(requirementDetailIntent, 8573);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else {
				requirementDetailIntent.putExtra("searchCriteriaData", getSearchCriteriaData(requirementData));
				startActivity(requirementDetailIntent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		}

	private void onClickForRequirementEdit(final RequirementDetailData requirementData, Class className,
			RelativeLayout postedReqLayoutBackground, int ID,
			LinearLayout notificationIndicatorLayout, int itemNo) {

		// In edit mode, a tap toggles the row between marked, shown with a grey background and its
		// pool id queued, and unmarked, shown white and removed from the queues. Outside edit mode
		// it opens the screen named by className.
		if (editModeRequirements) {
			if (selectedRequirementForDelectState.get(itemNo)) {
				postedReqLayoutBackground
						.setBackgroundColor(getResources().getColor(R.color.cf_white));
				selectedRequirementForDelectState.put(itemNo, false);
				requirementpoolidDeleteable.remove(requirementData.mPoolId);
				// Wrapping in Integer makes List.remove match the value itemNo instead of treating
				// it as a position. With a bare int, item 3 would remove the fourth entry.
				requirementViewIdDeletable.remove(Integer.valueOf(itemNo));
				notificationIndicatorLayout
						.setBackgroundResource(R.drawable.notif_viewed_normal_background);

			} else {
				selectedRequirementForDelectState.put(itemNo, true);
				postedReqLayoutBackground
						.setBackgroundColor(getResources().getColor(R.color.col_cccccc));
				notificationIndicatorLayout.setBackgroundColor(getResources()
						.getColor(R.color.col_cccccc));
				requirementpoolidDeleteable.add(requirementData.mPoolId);
				requirementViewIdDeletable.add(itemNo);
			}
		} else {

			launchMatchingPropertiesSRP(requirementData,className, postedReqLayoutBackground, ID,
					notificationIndicatorLayout, itemNo);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// An OK result from a requirement screen reloads both lists. As in onResume, clearing a
		// list that is shared with the cache forces a network fetch.
		if (requestCode == 8573) {
			if (resultCode == Activity.RESULT_OK) {
				if (propertyList != null) {
					propertyList.clear();
					propertyLL.removeAllViews();
					preparePropertyLayout();
				}
				if (requirementDetailList != null) {
					requirementLL.removeAllViews();
					requirementDetailList.clear();
					prepareRequirementLayout();

				}

			} else if (resultCode == CfConstants.RESULT_CODE_BACK) {
				// This flag is never cleared, so later resumes skip the launch-extras handling.
				isFromBackPress = true;
			}
		} else if (requestCode == CfConstants.CF_NETWORK_REQUEST_CODE) {
			CfUtility.checkSaneNetwork(this);
		}
	}

	/**
	 * msg.obj holds the timestamp at [0] and the response body at [1]. A non-empty body is parsed,
	 * cached on LanneVel and shown. An empty body rebuilds the rows from the existing cache.
	 */
	private Handler mRequirementsListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseHandler.DID_START:
				Logger.d("CfDashboard",
						"DID_START mRequirementsDetailHandler");
				break;

			case BaseHandler.DID_ERROR:
				Logger.d("CfDashboard",
						"DID_ERROR mRequirementsDetailHandler "
						+ " of msg=" + ((String[]) msg.obj)[1]);
				stopDownloadProgressing();
				showToast(LanneVel.getContext(),
						"Network Problem , Refresing");
				CfUtility.checkSaneNetwork(DashboardActivity.this);
				break;

			case BaseHandler.DID_SUCCEED: {
				String[] respMsg = ((String[]) msg.obj);
				Logger.d("CfDashboard",
						"DID_SUCCEED mRequirementsDetailHandler" + " TS:"
								+ respMsg[0] + " Response:" + respMsg[1]);
				if (!respMsg[1].equalsIgnoreCase("")
						&& requirementDetailList != null) {
					requirementDetailList.clear();
					requirementLL.removeAllViews();
					// After this assignment, requirementDetailList and the global cache are the
					// same list object.
					requirementDetailList = CfJsonParser
							.ParseRequirementDetailResponse(respMsg[1]);
					if (requirementDetailList != null) {
						LanneVel.requirementDetailListGlobal = requirementDetailList;
						initRequirementData(requirementDetailList, respMsg[1]);
					} else {
						Toast.makeText(LanneVel.getContext(),
								"No Requirement found", Toast.LENGTH_SHORT)
								.show();
					}
					stopDownloadProgressing();

				} else {
					initRequirementData(LanneVel.requirementDetailListGlobal,respMsg[1]);
					stopDownloadProgressing();
				}
				Logger.d("CfDashboard", "mDownloadInstances"
						+ mDownloadInstances);

			}
				break;
			}
		}
	};
	private MyLocation locationTracker = new MyLocation();
	private boolean fetchBuilders = false;
	private boolean checkGpsCity = false;

	/**
	 * Only PropertyListHandler calls this, and only while the activity is not finishing. A
	 * non-empty body is parsed and cached; an empty body falls back to the cached list. Either way
	 * initPropertyList receives the body, so its error branch can read the server's message.
	 */
	public void handlePropertyList(Message msg) {
		switch (msg.what) {
		case BaseHandler.DID_START:
			Logger.d("CfDashboard", "DID_START mPropertyListHandler");
			break;

		case BaseHandler.DID_ERROR:
			Logger.d("CfDashboard", "DID_ERROR mPropertyListHandler "
					+ " of msg=" + ((String[]) msg.obj)[1]);

			showToast(LanneVel.getContext(), "Failed");

			stopDownloadProgressing();
			CfUtility.checkSaneNetwork(DashboardActivity.this);

			break;

		case BaseHandler.DID_SUCCEED: {
			String[] respMsg = ((String[]) msg.obj);
			Logger.d("CfDashboard", "DID_SUCCEED mPropertyListHandler"
					+ " TS:" + respMsg[0] + " Response:" + respMsg[1]);
			String result = respMsg[1];
			if (!respMsg[1].equalsIgnoreCase("")) {
				stopDownloadProgressing();
				propertyList = CfJsonParser
						.CfJsonParsePostedPropertyList(result);
				LanneVel.propertyListGlobal = propertyList;
			} else {
				stopDownloadProgressing();
				propertyList = LanneVel.propertyListGlobal;
			}
			initPropertyList(propertyList, respMsg[1]);

			Logger.d("CfDashboard", "mDownloadInstances"
					+ mDownloadInstances);
		}
			break;
		}
	}

	/**
	 * A non-empty cache is shown at once and shared as propertyList. Otherwise a progress dialog
	 * is shown and the list is requested, with the reply going to a PropertyListHandler for this
	 * activity.
	 */
	private void preparePropertyLayout() {
		if (LanneVel.propertyListGlobal != null
				&& LanneVel.propertyListGlobal.size() > 0) {
			propertyList = LanneVel.propertyListGlobal;
			initPropertyList(LanneVel.propertyListGlobal, null);
		} else {
			showDownloadProgressing(1, "Getting posted properties and requirements", this);
			CFNetworkInterface.GetPostedProperties(LanneVel.getContext(),
					new PropertyListHandler(this));
		}
	}

	/**
	 * This takes the same cache-or-network path as properties, but the reply goes to
	 * mRequirementsListHandler.
	 */
	private void prepareRequirementLayout() {
		if (LanneVel.requirementDetailListGlobal != null
				&& LanneVel.requirementDetailListGlobal.size() > 0) {
			initRequirementData(LanneVel.requirementDetailListGlobal,null);
		} else {
			showDownloadProgressing(1, "Getting posted properties and requirements", this);
			CFNetworkInterface.GetRequirementDetail(LanneVel.getContext(),
					mRequirementsListHandler, null, true);

		}
	}

	/**
	 * The summary reads, for example, "2 requirements and 3 properties posted ". The separator and
	 * delete button are hidden when the checked tab has no items. With no tab checked, their
	 * visibility is left unchanged.
	 */
	private void updateCountsInUserDesc(int propCount, int reqCount) {
		userPropRequirTv.setText(reqCount + " requirements and " + propCount
				+ " properties posted ");

		if (radioGropReqProer.getCheckedRadioButtonId() == R.id.PropertyTab) {
			if (propCount == 0) {
				seperatorImageView.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.GONE);
			} else {
				seperatorImageView.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
			}
		}
		if (radioGropReqProer.getCheckedRadioButtonId() == R.id.RequirementTab) {
			if (reqCount == 0) {
				seperatorImageView.setVisibility(View.INVISIBLE);
				deleteButton.setVisibility(View.GONE);
			} else {
				seperatorImageView.setVisibility(View.VISIBLE);
				deleteButton.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The animations are the reverse of the left_in/left_out pair used when opening screens
		// from here.
		overridePendingTransition(R.anim.right_out, R.anim.right_in);
	}

	/**
	 * msg.obj is an Object[] with the timestamp, the response body and the CfPropertyListItem that
	 * was deleted. A reply counts as success only when it has both "status" and "results", with
	 * status 1 and results true.
	 */
	private Handler mPostedPropertyDeleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseHandler.DID_START:
				Logger.d("CfDashboard",
						"DID_START mPostedPropertyDeleteHandler ");
				break;

			case BaseHandler.DID_ERROR: {
				Object[] respMsg = ((Object[]) msg.obj);
				String timeStamp = (String) respMsg[0];
				Logger.d("CfDashboard",
						"DID_ERROR mPostedPropertyDeleteHandler " + " of msg:"
								+ (String) respMsg[1]);
				noOfPropertyToDelete--;
				stopDownloadProgressing();
				showToast(LanneVel.getContext(),
						"Removing property posting failed");
				CfUtility.checkSaneNetwork(DashboardActivity.this);
			}
				break;

			case BaseHandler.DID_SUCCEED: {
				Object[] respMsg = ((Object[]) msg.obj);
				String timeStamp = (String) respMsg[0];
				String response = (String) respMsg[1];

				CfPropertyListItem view = (CfPropertyListItem) (respMsg[2]);

				Logger.d("CfDashboard",
						"DID_SUCCEED mPostedPropertyDeleteHandler" + " of msg:"
								+ response);

				boolean success = false;
				try {

					JSONObject jsonObj = new JSONObject(response);
					if (jsonObj.has("status")
							&& jsonObj.has("results")) {
						int status = jsonObj.getInt("status");
						boolean resultString = jsonObj
								.getBoolean("results");
						if (status == 1 && resultString == true) {
							success = true;
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (success == true) {
					noOfPropertyToDelete--;
					stopDownloadProgressing();
					// The reload waits for the last reply. For example, after three deletes, the
					// list is cleared and fetched again only when the third successful reply
					// brings the counter to 0.
					if (noOfPropertyToDelete == 0) {
						propertyLL.removeAllViews();
						propertyList.clear();
						LanneVel.propertyListGlobal.clear();
						preparePropertyLayout();
						updateCountsInUserDesc(propertyList.size(),
								requirementCount);
						propertyCount = propertyList.size();
						deleteButton.setText("Delete");
						showToast(LanneVel.getContext(),
								"Successfully removed property posting");
					}
					Logger.i("Property to D fr End", "Number: "
							+ noOfPropertyToDelete);
								} else {
					noOfPropertyToDelete--;
					showToast(LanneVel.getContext(),
							"Removing property posting failed");
					stopDownloadProgressing();
				}
				Logger.d("CfDashboard", "mDownloadInstances:"
						+ mDownloadInstances);
			}
				break;
			}

		}
	};

	/**
	 * Sends one delete request per dimmed item, counting each one, and shows progress for every
	 * request. noOfPropertyToDelete tracks how many replies are still due.
	 */
	private void updatePostedProperties() {
		Logger.d("CfDashboard", "updatePostedProperties" + " noOfDownloadInstance:"
				+ mDownloadInstances);

		for (int i = 0; i < propertyItemViewList.size(); i++) {
			CfPropertyListItem view = propertyItemViewList.get(i);
			if (view.getDimPropertyListItem()) {
				CFNetworkInterface.DeletePostedPropertyListing(
						LanneVel.getContext(), mPostedPropertyDeleteHandler,
						view.getListingId(), propertyItemViewList.get(i));
				noOfPropertyToDelete++;
				Logger.i("Property D from St ", "Number: "
						+ noOfPropertyToDelete);
				showDownloadProgressing(true, this);
			}
		}
		deleteButton.setText("Delete");
	}

	/**
	 * A reply counts as success when its "error" value reads as the string "null" and every value
	 * inside the "status" object is "1". For example, {"error":"null","status":{"a":"1","b":"1"}}
	 * succeeds; any other status value, or a value that cannot be read, fails.
	 */
	private Handler mPostedRequirementDeleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseHandler.DID_START:
				Logger.d("CfDashboard",
						"DID_START mPostedRequirementDeleteHandler ");
				break;

			case BaseHandler.DID_ERROR: {
				Object[] respMsg = ((Object[]) msg.obj);
				String timeStamp = (String) respMsg[0];
				Logger.d("CfDashboard",
						"DID_ERROR mPostedRequirementDeleteHandler of msg:" + (String) respMsg[1]);
				stopDownloadProgressing();
				showToast(LanneVel.getContext(),
						"Removing requirement posting failed");
				CfUtility.checkSaneNetwork(DashboardActivity.this);
			}
				break;

			case BaseHandler.DID_SUCCEED: {
				Object[] respMsg = ((Object[]) msg.obj);
				String timeStamp = (String) respMsg[0];
				String response = (String) respMsg[1];
				Logger.d("CfDashboard",
						"DID_SUCCEED mPostedRequirementDeleteHandler" + " of msg:"
								+ response);
				boolean success = false;
				try {

					JSONObject jsonObj = new JSONObject(response);

					String error = jsonObj.getString("error");
					if (error.equals("null")) {
						JSONObject statusString = jsonObj
								.getJSONObject("status");
						Iterator<String> it = statusString.keys();
						success = true;
						while (it.hasNext()) {
							try {
								if (!statusString.getString(String
										.valueOf(it.next())).equals("1")) {
									success = false;
								}
							} catch (Exception e) {
								success = false;
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (success) {
					// Emptying the cache makes prepareRequirementLayout fetch the requirements
					// again from the network.
					LanneVel.requirementDetailListGlobal.clear();
					prepareRequirementLayout();
					updateCountsInUserDesc(propertyCount,
							requirementDetailList.size());
					requirementCount = requirementDetailList.size();
					deleteButton.setText("Delete");
					showToast(LanneVel.getContext(),
							("Successfully removed requirement posting"));
					stopDownloadProgressing();
					Logger.d("CfDashboard", "mDownloadInstances:"
							+ mDownloadInstances);

					reportRequirementDeletedToTracker();
				} else {
					showToast(LanneVel.getContext(),
							"Removing requirement posting failed");
					stopDownloadProgressing();
				}
			}
				break;
			}
		}
	};

	/**
	 * Pairs each queued pool id with the row at the stored position at the same index, and sends
	 * one delete request for each pair. Both queues are cleared afterwards, so a repeated confirm
	 * sends nothing.
	 */
	private void updatePostedRequirements() {
		Logger.d("CfDashboard",
				"updatePostedRequirements" + " noOfDownloadInstance:"
						+ mDownloadInstances);

		for (int i = 0; i < requirementViewIdDeletable.size(); i++) {
			if (requirementLL.getChildAt(i) instanceof RelativeLayout) {
				CFNetworkInterface.DeletePostedRequirementListing(LanneVel
						.getContext(), mPostedRequirementDeleteHandler,
						requirementpoolidDeleteable.get(i), requirementLL
								.getChildAt(requirementViewIdDeletable.get(i)));
				DashboardActivity.this.showDownloadProgressing(true, DashboardActivity.this);

			}

		}
		deleteButton.setText("Delete");
		requirementpoolidDeleteable.clear();
		requirementViewIdDeletable.clear();
	}

	private void reportRequirementDeletedToTracker() {
		
		reportAnalytics(
				AnalyticsConstants.GLOBAL_REQUIREMENT_DELETED_EVENT, null);
	}



	/**
	 * Static so that it holds no implicit reference to the activity; the activity is passed to
	 * BaseHandler instead. Messages are dropped once the activity is finishing. The cast means it
	 * must be built with a DashboardActivity.
	 */
	static class PropertyListHandler extends BaseHandler {

		public PropertyListHandler(FragmentActivity a) {
			super(a);
		}

		@Override
		public void dispatchHandleMessage(Message msg, FragmentActivity a) {
			if (!a.isFinishing())
				((DashboardActivity) a).handlePropertyList(msg);
		}
	}

	/**
	 * Builder and broker logins are told to edit on their console. Other users get the listing
	 * form, with the clicked view's tag as the property id. The stored login type must not be
	 * null.
	 */
	public void onShortListClick(View v) {
		String loginType = CfSnapSettings.getInstance().getString(
				CfSettingItemNames.settings_user_type_login);
		if (loginType.equalsIgnoreCase("Builder")
				|| loginType.equalsIgnoreCase("Broker")) {
			showDialogToAgentOrBuilder(loginType);
		} else {
			Intent i = new Intent(this, ListYourPropertyActivity.class);
			i.putExtra("property_id_key",
					(String) v.getTag());
			i.putExtra(
					"PostPropertySubmit", "DashBoard");
			startActivity(i);
			reportEditClickToTracker();
		}
	}

	private void showDialogToAgentOrBuilder(String loginType) {
		// For example, a Broker login reads "You are registered as Broker. Please edit your
		// listing on the Broker console ".
		String message = "You are registered as " + loginType
				+ ". Please edit your listing on the " + loginType + " console ";
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.AlertDialogCustom));
		LayoutInflater layoutInflaterAndroid = LayoutInflater.from(LanneVel
				.getContext());
		View rootView = layoutInflaterAndroid.inflate(
				R.layout.view_alert_dialog_for_agent_lyp, null);
		TextView textMessage = (TextView) rootView
				.findViewById(R.id.textMessage);
		textMessage.setText(message);
		alertDialogBuilder.setView(rootView);
		rootView.findViewById(R.id.doneButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}

				});
		dialog = alertDialogBuilder.create();
		dialog.show();
	}

	private void reportEditClickToTracker() {
		reportAnalytics(
				AnalyticsConstants.GLOBAL_EDIT_LISTED_PROPERTY, null);
		
	}

	public void on3DClick(View v) {

	}
	/**
	 * The dialog is dismissed here so it does not outlive the visible screen. onCreate shows one
	 * only when none is already showing.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if(ratingsDialog != null){
			ratingsDialog.dismiss();
		}
	}
}
