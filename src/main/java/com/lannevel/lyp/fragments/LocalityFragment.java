/*
 * Collects the location part of a property listing (project, locality and street address) over a
 * background map, and writes it into the shared listing model and the post-ad payload.
 * onCreateView reads the LypDetail from the host activity and prefills the fields. Project typing
 * fetches suggestions through ProjectSuggestRequest, and choosing one fills locality and address.
 * Tapping the locality opens SingleItemSearch, whose pick returns through onActivityResult.
 * Continue validates the fields, runs setLocationDetailObject and asks the activity for the next
 * step. isKillHandler is shared across lifecycle callbacks so late location and handler messages
 * are dropped while the view is not active.
 */
package com.lannevel.lyp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lannevel.LanneVel;
import com.lannevel.MyLocation;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfConstants;
import com.lannevel.components.SearchItem;
import com.lannevel.components.SingleItemSearch;
import com.lannevel.components.SingleItemSearchInput;
import com.lannevel.components.SingleItemSearchOutput;
import com.lannevel.components.types.LocationDetail;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.logging.Logger;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.lyp.LypFragmentStackInterface;
import com.lannevel.lyp.LypInterface;
import com.lannevel.lyp.model.BasicInfo;
import com.lannevel.lyp.model.LypDetail;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.requests.CFLocalityRequest;
import com.lannevel.requests.PostAdRequestPayload;
import com.lannevel.requests.ProjectSuggestRequest;
import com.lannevel.responses.CFLocalityResponse;
import com.lannevel.responses.ProjectSuggestResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.CustomTextView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Acts as its own map-ready callback, its own TextWatcher for both the project and locality
 * fields, and the receiver of both network request results, so all of these callbacks share the
 * fields below.
 */
public class LocalityFragment extends Fragment implements OnMapReadyCallback, TextWatcher, ProjectSuggestRequest.CallBack, CFLocalityRequest.CallBack {

    AutoCompleteTextView projectNameText;
    CustomTextView localityNameText;
    EditText addressNameText;
    Context mContext;
    ArrayAdapter<String> adapterProject, adapterLocalities;
    /**
     * Id of the project last picked from the dropdown; setLocationDetailObject only stores it if
     * the project text still matches selectedProjectName.
     */
    String projectId;
    /**
     * Locality name set by the last dropdown or search pick; localityID is only saved on continue
     * when the field still shows this name, ignoring case.
     */
    String selectedLocalityName;
    String localityID;
    String selectedProjectAmenities;
    Button continueButton;
    View rootView;
    /**
     * Set to true by touching the project field and false by touching the locality field. Both
     * fields share one TextWatcher, so this flag is what limits suggestion requests to edits of
     * the project field.
     */
    boolean isProjectTextClicked = false;
    /**
     * Latest query of three or more characters seen by onTextChanged.
     */
    String projectFinalEnteredText, selectedProjectName;
    String cityName, cityId;
    LypDetail lypDetail;
    TextView projectTv;
    LocationDetail locationDetail;
    LinearLayout localityLayout;
    /**
     * Details of the chosen project, or a record built in onActivityResult for a searched
     * locality; null means nothing has been chosen yet.
     */
    ProjectSuggestResponse.Datum projectData = null;
    GoogleMap googleMap;
    /**
     * Last device position delivered to locationResult, read later on the UI thread to move the
     * camera.
     */
    double currentLatitude, currentLognitude;
    /**
     * The global layout listener fires on every layout pass; this flag makes sure the map fragment
     * is added only on the first one.
     */
    boolean isMapset = false;
    BasicInfo basicInfo;
    /**
     * Copied from BasicInfo.isProjectCompulsory; when true the continue check also requires a
     * project name.
     */
    boolean isProjectNeeded = false;
    /**
     * True whenever the view is not resumed: it is set by onPause, onStop, onSaveInstanceState and
     * onDestroyView, and cleared by onCreateView and onResume. locationResult and
     * apartmentSuggestionHandler return at once while it is true.
     */
    boolean isKillHandler = true;
    LypFragmentStackInterface stackInterface;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs for edits in both fields. Any non-blank text unlocks the locality field. A query of
     * three or more characters is remembered and, only when the project field was touched last,
     * sent with cityId and its left-trimmed text to ProjectSuggestRequest, whose result arrives in
     * updateProjectSuggestOnPostAdUI. For example, typing "Gre" after touching the project field
     * sends a request, while "Gr" does not.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();
        // The first test holds for any string, so only the trimmed length decides: "  " goes to
        // the else branch, while " a" stays here.
        if (query.length() >= 0 && query.trim().length() > 0) {
            if (!localityNameText.isEnabled())
                localityNameText.setEnabled(true);
            // The length is counted before trimming, so " ab" reaches the three-character
            // threshold.
            if (query.length() >= 3) {
                projectFinalEnteredText = query;
                if (isProjectTextClicked) {
                    Logger.i("Test", "Project");
                    new ProjectSuggestRequest(this).execute(cityId, CfUtility.trimLeft(query));
                }

            }
        }else {
            // Clearing either field lands here, but the project selection is dropped and the
            // locality unlocked only when the project field itself is blank.
            if(TextUtils.isEmpty(projectNameText.getText().toString().trim())){
                projectData=null;
                localityNameText.setEnabled(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger.i("After text changed", s.toString());
    }

    /**
     * The order matters. initializeUI must bind the views before prefillLayout and the
     * project-visibility code use them. The host must be a ListYourPropertyActivity that also
     * implements LypFragmentStackInterface and LypInterface, otherwise the casts throw
     * ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.post_property_locality, container, false);
        mContext = getActivity();
        // Accepts callbacks from creation onward, before onResume clears the flag again.
        isKillHandler = false;
        initializeUI();
        if(getActivity()!=null)
            ((ListYourPropertyActivity)getActivity()).stopDownloadProgressing();
        stackInterface = (LypFragmentStackInterface) getActivity();
        // Records this step on the host's fragment stack each time the view is created.
        stackInterface.pushToFragmentStack(FragmentNames.LocalityFragment);

        lypDetail = ((LypInterface) getActivity()).getLypObject();
        if (lypDetail != null) {
            locationDetail = lypDetail.getLocationDetail();
            basicInfo = lypDetail.getBasicInfo();
            // Runs before locationDetail is replaced below, so with no saved LocationDetail
            // nothing is prefilled.
            prefillLayout();
        }
        // Ensures later code can call locationDetail getters without null checks, even for a new
        // listing.
        if(locationDetail==null)
            locationDetail = new LocationDetail();
        // Falls back to a fixed city name and id when no BasicInfo or city name is available.
        if (basicInfo == null || basicInfo.getCityName() == null) {
            cityName="Bangalore";
            cityId = "23";//default city id

        } else {
            cityName = basicInfo.getCityName();
            cityId = basicInfo.getCityId();
            Logger.i("Test City name","City: "+cityName+", CityId: "+cityId);
            // When the project is hidden, any saved project id and name are cleared so they do not
            // reach the payload.
            if(!basicInfo.isProjectShow()){
                projectNameText.setVisibility(View.GONE);
                projectTv.setVisibility(View.GONE);
                locationDetail.setPropertyID(null);
                locationDetail.setPropertyName(null);
            }
            isProjectNeeded = basicInfo.isProjectCompulsory();
        }
        listenerOnTextView();
        Logger.i("Test", "Yes you are here 1");

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the layout listener again in case onDestroyView did not run for this view.
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(listner);
    }

    @Override
    public void onDestroyView() {
        // Stops late callbacks before the views they touch are released.
        isKillHandler = true;
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(listner);
        super.onDestroyView();
    }

    /**
     * Wires all view listeners; it needs initializeUI to have run and lypDetail to be set before
     * any click arrives.
     */
    public void listenerOnTextView() {

        projectNameText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isProjectTextClicked = true;
                // Returning false lets the field keep its normal touch handling (focus, cursor,
                // dropdown); only the flag is changed.
                return false;
            }
        });

        localityNameText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isProjectTextClicked = false;
                return false;
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps each required view id to false. validateEnteredData flips the entries to
                // true for filled fields, and isDataCorrect reports the first false one.
                // SparseArray keeps keys sorted, so the order of the checks follows the numeric
                // view ids.
                SparseArray<Boolean> viewDetails = new SparseArray<Boolean>();
                viewDetails.append(R.id.localitynameTv, false);
                viewDetails.append(R.id.addressnametv, false);
                if (isProjectNeeded)
                    viewDetails.append(R.id.projectnameTv, false);
                viewDetails = validateEnteredData(viewDetails);
                if (isDataCorrect(viewDetails)) {
                    // Disabled before navigating so a second tap cannot save and move forward
                    // twice.
                    continueButton.setEnabled(false);
                    // Must run before moveToNextFragment so that the model and payload already
                    // hold this step's data.
                    setLocationDetailObject();
                    ((ListYourPropertyActivity) getActivity()).moveToNextFragment(FragmentNames.LocalityFragment);
                }
            }
        });

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(listner);

        // The layout only shows a notice, and only for a listing that already has a public id.
        localityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lypDetail.getPublicCFListingId() != null)
                    Toast.makeText(getActivity(), "Once posted Locality can't be changed", Toast.LENGTH_SHORT).show();

            }
        });


        localityNameText.setOnClickListener(cfLocalityListLayoutListener);

        projectNameText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (lypDetail.getPublicCFListingId() != null)
                    Toast.makeText(getActivity(), "Once posted Project can't be changed", Toast.LENGTH_SHORT).show();
                else {
                    // Maps the clicked dropdown entry back to its index in Projects by name. With
                    // duplicate names, indexOf returns the first match, so the first duplicate's
                    // data is used.
                    position = Projects.indexOf(parent.getItemAtPosition(position));
                    if (position >= 0 && mSearchItemsProjectList != null && mSearchItemsProjectList.size() > position) {
                        // A project suggestion carries its locality in the secondary name and id,
                        // so picking a project also fills the locality.
                        selectedLocalityName = mSearchItemsProjectList.get(position).getSecondaryName();
                        localityNameText.setText(selectedLocalityName);
                        selectedProjectName = mSearchItemsProjectList.get(position).getName();
                        projectId = mSearchItemsProjectList.get(position).getId();
                        localityID = mSearchItemsProjectList.get(position).getSecondaryId();
                        // Address is rebuilt as "locality,city", replacing whatever the user
                        // typed.
                        addressNameText.setText(selectedLocalityName + "," + basicInfo.getCityName());
                        // Locks the locality to the project's own; onTextChanged unlocks it once
                        // the project text is cleared.
                        localityNameText.setEnabled(false);

                        if (projectSuggestResponse != null) {
                            // Indexes the raw response data with the same position used for the
                            // parsed list.
                            projectData = projectSuggestResponse.getData().get(position);
                            locationDetail.setData(projectData);
                            locationDetail.setLocality(selectedLocalityName);
                            locationDetail.setAreaID(localityID);
                            // Geo location is set only when both coordinates are present;
                            // Double.parseDouble throws on non-numeric text.
                            if(!TextUtils.isEmpty(projectData.getLatitude())
                                    && !TextUtils.isEmpty(projectData.getLongitude()))
                            locationDetail.setGeoLocation(new LatLng(Double.parseDouble(projectData.getLatitude()), Double.parseDouble(projectData.getLongitude())));
                        }
                    }
                }
            }
        });
    }


    /**
     * Opens SingleItemSearch over the cached locality list, with the current locality preselected.
     * If the cache is empty or null, for example before updateCFLocalityOnPostAdUI has filled it,
     * the tap does nothing. The input travels through the PassParamsBwActivites singleton rather
     * than Intent extras, and the pick returns to onActivityResult under
     * singleSearchLocalityItemLyp.
     */
    private View.OnClickListener cfLocalityListLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (lypDetail.getPublicCFListingId() != null)
                Toast.makeText(getActivity(), "Once posted locality can't be changed", Toast.LENGTH_SHORT).show();
            else {
                SingleItemSearchInput cfSearchInput = new SingleItemSearchInput();
                cfSearchInput.mInputSearchItemList = CfUtility.getCFLocalitySuggestList();
                if (cfSearchInput.mInputSearchItemList != null && cfSearchInput.mInputSearchItemList.size() > 0) {
                    cfSearchInput.mHintText = "Search";
                    String locality = "";
                    // This local shadows the localityID field; it only feeds the initial
                    // selection.
                    String localityID = "";
                    if (locationDetail.getLocality() != null) {
                        locality = locationDetail.getLocality();
                        localityID = locationDetail.getAreaID();
                    }
                    cfSearchInput.mInitialSelectedItem = new SearchItem(localityID, locality, null);
                    Intent cfsearchIntent = new Intent(getActivity(), SingleItemSearch.class);
                    PassParamsBwActivites.getInstance().setParam(LanneVel.getContext(), cfSearchInput);
                    startActivityForResult(cfsearchIntent, CfConstants.singleSearchLocalityItemLyp);
                }
            }
        }
    };

    /**
     * Adds the map on the first global layout, once the view tree exists and the map container can
     * take a child fragment.
     */
    ViewTreeObserver.OnGlobalLayoutListener listner = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            if (!isMapset) {
                setUpBackgroundMap();
                isMapset = true;
            }
            Logger.i("Test", "Layout Ready has been called");
        }
    };

    /**
     * Adds a new SupportMapFragment into mapfragmentsc1 through the child fragment manager.
     * getMapAsync then calls onMapReady later, which is when googleMap becomes usable.
     */
    public void setUpBackgroundMap() {
        mymapFragment = SupportMapFragment.newInstance();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.mapfragmentsc1, mymapFragment, "MAP_FRAGMENT");
        transaction.commit();
        mymapFragment.getMapAsync(this);

    }

    SupportMapFragment mymapFragment;

    /**
     * Centers at zoom 13 on the saved location when there is one; otherwise it asks for a device
     * fix. googleMap is assigned first, because locationResult moves this same map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (locationDetail.getGeoLocation() != null) {
            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationDetail.getGeoLocation(), 13));
        } else {
            getLocation();
        }
        Logger.i("Test", "On Map Ready has been called");
    }

    private MyLocation locationTracker = new MyLocation();

    /**
     * LOCATION_PROVIDERS_ALLOWED is a comma-separated list of enabled providers. The network
     * provider is preferred over GPS: with "gps,network", a coarse fix is requested. With an empty
     * or null list, or neither provider available, no fix is requested and the map keeps its
     * default view.
     */
    private void getLocation() {
        // request gps or network location
        String locationProviders = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (locationProviders != null && !locationProviders.equalsIgnoreCase("")) {
            if (MyLocation.hasNetworkProvider(mContext) && locationProviders.contains("network")) {
                locationTracker.getCoarseLocation(mContext, locationResult);
            } else if (MyLocation.hasGPSProvider(mContext) && locationProviders.contains("gps")) {
                locationTracker.getFineLocation(mContext, locationResult);
            }
        }
    }

    /**
     * Drops the result when the view is not active. Otherwise it stores the fix in CfSnapSettings
     * and the global user details, then moves the camera on the UI thread, since the callback's
     * thread is not guaranteed. A null location changes nothing.
     */
    public MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
        @Override
        public void gotLocation(final Location location, boolean locationFetched) {
            if (isKillHandler)
                return;
            if (location != null) {
                currentLatitude = location.getLatitude();
                currentLognitude = location.getLongitude();

                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_pp_current_latitude, currentLatitude);
                CfSnapSettings.getInstance().set(CfSettingItemNames.settings_pp_current_lognitude, currentLognitude);

                LanneVel.userDetailsGlobal.setLocation(location.getLatitude(), location.getLongitude());

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatitude, currentLognitude), 13));
                        }
                    });

                }

            }
        }
    };

    /**
     * Names shown in the project dropdown, kept in the same order as mSearchItemsProjectList so an
     * index found in one applies to the other; both are rebuilt on each suggestion response.
     */
    private ArrayList<String> Projects = new ArrayList<String>();
    private ArrayList<SearchItem> mSearchItemsProjectList = null;
    private ArrayList<SearchItem> mSearchItemsLocalityList = null;

    /**
     * Skips empty values and the literal text "null", which the model can hold in place of a
     * missing value.
     */
    private void prefillLayout() {
        if (locationDetail != null) {
            if (!TextUtils.isEmpty(locationDetail.getPropertyName()) && !locationDetail.getPropertyName().equalsIgnoreCase("null"))
                projectNameText.setText(locationDetail.getPropertyName());
            if (!TextUtils.isEmpty(locationDetail.getLocality()) && !locationDetail.getLocality().equalsIgnoreCase("null"))
                localityNameText.setText(locationDetail.getLocality());
            if (!TextUtils.isEmpty(locationDetail.getAddress()) && !locationDetail.getAddress().equalsIgnoreCase("null"))
                addressNameText.setText(locationDetail.getAddress());
        }
    }

    /**
     * Both project and locality fields register this fragment as TextWatcher. The project adapter
     * starts bound to the empty Projects list and is swapped out when suggestions arrive.
     */
    private void initializeUI() {
        projectNameText = (AutoCompleteTextView) rootView.findViewById(R.id.projectnameTv);
        projectTv = (TextView) rootView.findViewById(R.id.projectTv);
        projectNameText.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        projectNameText.addTextChangedListener(this);
        localityNameText = (CustomTextView) rootView.findViewById(R.id.localitynameTv);
        localityLayout = (LinearLayout) rootView.findViewById(R.id.post_locality_layout);
        localityNameText.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        localityNameText.addTextChangedListener(this);
        addressNameText = (EditText) rootView.findViewById(R.id.addressnametv);
        addressNameText.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        continueButton = (Button) rootView.findViewById(R.id.continueButton);
        adapterProject = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, Projects);
        projectNameText.setAdapter(adapterProject);


    }

    /**
     * Returns false at the first entry still false, showing that field's message. It returns true
     * when all entries are true, and also for an empty array.
     */
    private boolean isDataCorrect(SparseArray<Boolean> viewDetails) {
        for (int i = 0; i < viewDetails.size(); i++) {
            switch (viewDetails.keyAt(i)) {
                case R.id.projectnameTv:
                    if (!viewDetails.valueAt(i)) {
                        Toast.makeText(getActivity(), "Enter your property's project name", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    break;
                case R.id.localitynameTv:
                    if (!viewDetails.valueAt(i)) {
                        Toast.makeText(getActivity(), "Enter your property's locality", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    break;
                case R.id.addressnametv:
                    if (!viewDetails.valueAt(i)) {
                        Toast.makeText(getActivity(), "Enter your property address", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    break;
            }
        }

        return true;
    }

    /**
     * Marks a field as filled when its raw text is non-empty. Text is not trimmed, so an address
     * of " " counts as filled.
     */
    private SparseArray<Boolean> validateEnteredData(SparseArray<Boolean> viewDetails){
        for (int i = 0; i < viewDetails.size(); i++) {
            switch (viewDetails.keyAt(i)) {
                case R.id.projectnameTv:
                    String projectName = getValue(R.id.projectnameTv);
                    if(TextUtils.isEmpty(projectName)){
                        viewDetails.setValueAt(i,false);
                    }else {
                        if(projectName.length()>0)
                            viewDetails.setValueAt(i,true);
                        else viewDetails.setValueAt(i,false);
                    }
                    break;
                case R.id.localitynameTv:
                    String locality = getValue(R.id.localitynameTv);
                    if(TextUtils.isEmpty(locality)){
                        viewDetails.setValueAt(i,false);
                    }else {
                        if(locality.length()>0)
                            viewDetails.setValueAt(i,true);
                        else viewDetails.setValueAt(i,false);
                    }
                    break;
                case R.id.addressnametv:
                    String address = getValue(R.id.addressnametv);
                    if(TextUtils.isEmpty(address)){
                        viewDetails.setValueAt(i,false);
                    }else {
                        if(address.length()>0)
                            viewDetails.setValueAt(i,true);
                        else viewDetails.setValueAt(i,false);
                    }
                    break;
            }
        }

        return viewDetails;
    }

    /**
     * Unknown ids yield an empty string, which validateEnteredData treats as not filled.
     */
    private String getValue(int id) {
        switch (id) {
            case R.id.projectnameTv:
                return projectNameText.getText().toString();
            case R.id.localitynameTv:
                return localityNameText.getText().toString();
            case R.id.addressnametv:
                return addressNameText.getText().toString();
        }

        return "";
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment. Messages are ignored while isKillHandler is set.
     */
    Handler apartmentSuggestionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(isKillHandler)
                return;
            // 0: request started, 1: request failed, 2: request succeeded
            switch (msg.what) {
                case 0: {
                    Logger.d("CfComponents", "DID_START getApartmentSuggestion Handler ");
                }
                break;

                case 2: {
                    Logger.d("CfComponents", "DID_SUCCEED getApartmentSuggestion Handler of msg=" + msg.obj);
                    String responseStr = (String) msg.obj;
                    // Success messages carry the raw JSON response string in msg.obj, which is
                    // parsed here into the search items.
                    mSearchItemsProjectList = CfJsonParser.getApartmentSuggestList(responseStr);
                    Projects.clear();
                    if (mSearchItemsProjectList != null) {
                        for (int i = 0; i < mSearchItemsProjectList.size(); i++) {
                            Projects.add(mSearchItemsProjectList.get(i).getName());
                            Logger.i("Test add iteam", mSearchItemsProjectList.get(i).getName());
                        }
                        if (Projects != null && Projects.size() > 0) {

                            // A fresh adapter is set on each response, so the dropdown always
                            // shows exactly the latest Projects list.
                            adapterProject = new ArrayAdapter<String>(mContext,
                                    android.R.layout.simple_dropdown_item_1line, Projects);
                            projectNameText.setAdapter(adapterProject);
                            adapterProject.notifyDataSetChanged();
                        }
                    }
                }
                break;

                case 1: {
                    // On failure it only runs CfUtility's network check, and only while attached
                    // to an activity.
                    if (getActivity() != null)
                        CfUtility.checkSaneNetwork(getActivity());
                }
                break;
            }
        }
    };

    /**
     * Reads the pick from the PassParamsBwActivites singleton without checking resultCode;
     * anything other than a SingleItemSearchOutput is ignored. The secondary id and secondary name
     * of the picked item hold latitude and longitude as text. If either is empty or "null", both
     * stay 0 and the city's coordinates are used instead. For example, "12.9" and "77.6" give a
     * geo location of (12.9, 77.6).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CfConstants.singleSearchLocalityItemLyp) {
            Object obj = PassParamsBwActivites.getInstance().getParam(LanneVel.getContext());
            if (obj != null && obj instanceof SingleItemSearchOutput) {
                SingleItemSearchOutput cfOutput = (SingleItemSearchOutput) obj;
                String name = cfOutput.mOutputSearchItem.getName();
                String localityid = cfOutput.mOutputSearchItem.getId();
                double latitude = 0 ,longitude=0;
                if(!TextUtils.isEmpty(cfOutput.mOutputSearchItem.getSecondaryId()) &&
                        !cfOutput.mOutputSearchItem.getSecondaryId().equalsIgnoreCase("null")
                        &&!TextUtils.isEmpty(cfOutput.mOutputSearchItem.getSecondaryName()) &&
                        !cfOutput.mOutputSearchItem.getSecondaryName().equalsIgnoreCase("null")){
                    latitude = Double.parseDouble(cfOutput.mOutputSearchItem.getSecondaryId());
                    longitude = Double.parseDouble(cfOutput.mOutputSearchItem.getSecondaryName());
                }


                localityID = localityid;
                selectedLocalityName = name;
                localityNameText.setText(name);
                locationDetail.setLocality(name);
                locationDetail.setAreaID(localityid);
                // Choosing a locality directly clears the project id but keeps the typed project
                // name, so the listing is no longer tied to a suggested project.
                locationDetail.setPropertyID(null);
                locationDetail.setPropertyName(projectNameText.getText().toString().trim());

                // Reuses the record of a previously picked project when there is one, overwriting
                // its coordinates, area and id with the locality's.
                if(projectData==null){
                    projectData = new ProjectSuggestResponse.Datum();
                }
                // True only when both parsed values are exactly 0, which happens whenever the
                // coordinates were missing.
                if((latitude==0 && latitude==0)&&(longitude==0 && longitude==0)){
                    LatLng latLng = CfUtility.getLatLngFromCityName(""+basicInfo.getCityName().trim());
                    locationDetail.setGeoLocation(latLng);
                    projectData.setLatitude(""+latLng.latitude);
                    projectData.setLongitude(""+latLng.longitude);
                } else {
                    locationDetail.setGeoLocation(new LatLng(latitude, longitude));
                    projectData.setLatitude(""+latitude);
                    projectData.setLongitude(""+longitude);
                }
                projectData.setArea(name);
                projectData.setId(localityid);
                projectData.setArea(name);
                locationDetail.setData(projectData);

                // As with a project pick, the address is reset to "locality,city".
                addressNameText.setText(selectedLocalityName + "," + basicInfo.getCityName());


            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location and handler callbacks from touching the views while paused.
        isKillHandler = true;
    }

    /**
     * Logs a screen view and fetches localities for cityId when the shared cache is empty. Field
     * enabling follows these rules. A posted listing locks both fields. A project id in the
     * payload, a chosen project with a name, or a saved project id and name each lock only the
     * locality. Otherwise both fields are editable. Callbacks are re-enabled last.
     */
    @Override
    public void onResume() {
        super.onResume();
        new AnalyticsHelper(getActivity()).screenView(getActivity(),this.getClass().getName());
        if((CfUtility.getCFLocalitySuggestList() == null || CfUtility.getCFLocalitySuggestList().isEmpty()) && ! TextUtils.isEmpty(cityId)){
            getCFLocalitiesByCityId(cityId);
        }

        if (lypDetail.getPublicCFListingId() != null) {
            projectNameText.setEnabled(false);
            localityNameText.setEnabled(false);
        } else {
            if (!TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getProjectId())) {
                projectNameText.setEnabled(true);
                localityNameText.setEnabled(false);
            } else if (projectData != null && !TextUtils.isEmpty(projectData.getName())) {
                projectNameText.setEnabled(true);
                localityNameText.setEnabled(false);
            }else if(locationDetail != null && !TextUtils.isEmpty(locationDetail.getPropertyID()) && !TextUtils.isEmpty(locationDetail.getPropertyName())) {
                projectNameText.setEnabled(true);
                localityNameText.setEnabled(false);
            }
            else {
                projectNameText.setEnabled(true);
                localityNameText.setEnabled(true);
            }

        }

        isKillHandler = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving state also blocks callbacks, since view updates after this point could be lost.
        isKillHandler=true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isKillHandler=true;
    }

    /**
     * Reconciles the typed text with the stored selection, then copies the result into the shared
     * model and the post-ad payload. Text that differs from the stored locality or project clears
     * the matching id and the geo location. For example, a stored locality "Old Town" with "New
     * Town" typed drops the area id and the point. Ids are reapplied only when the text still
     * equals the last pick, ignoring case.
     */
    private void setLocationDetailObject() {

        String enteredLocality = localityNameText.getText().toString();
        String enteredProject = projectNameText.getText().toString();

        if(locationDetail.getLocality()!= null && !locationDetail.getLocality().equalsIgnoreCase(enteredLocality)){
            locationDetail.setAreaID(null);
            locationDetail.setGeoLocation(null);
        }
        if(locationDetail.getPropertyName()!= null && !locationDetail.getPropertyName().equalsIgnoreCase(enteredProject)){
            locationDetail.setPropertyID(null);
            locationDetail.setGeoLocation(null);
        }
        // Restores the picked locality id only when the field still shows the picked name, so
        // edited text is saved without an id.
        if (localityID != null && enteredLocality.length()>0) {
            if(enteredLocality.equalsIgnoreCase(selectedLocalityName)) {
                locationDetail.setAreaID(localityID);
            }
        }

        String address = addressNameText.getText().toString();
        if (address != null)
            locationDetail.setAddress(address);

        String proName = projectNameText.getText().toString();
        if (proName != null)
            locationDetail.setPropertyName(proName);

        // A different project id than the one stored invalidates the stored point before the new
        // id is saved.
        if (projectId != null && enteredProject.length()>0) {
            if(enteredProject.equalsIgnoreCase(selectedProjectName)) {
                if(locationDetail.getPropertyID()!= null && !locationDetail.getPropertyID().equalsIgnoreCase(projectId)) {
                    locationDetail.setGeoLocation(null);
                }
                locationDetail.setPropertyID(projectId);
            }
        }
        String localName = localityNameText.getText().toString();
        if (localName != null) {
            if(locationDetail.getLocality() != null && !locationDetail.getLocality().equalsIgnoreCase(localName)){
                locationDetail.setGeoLocation(null);
            }
            locationDetail.setLocality(localName);
        }


        // projectData, when set, becomes the source for coordinates, area id and area name in the
        // payload branch below.
        if (projectData != null) {
            locationDetail.setData(projectData);
        }
        lypDetail.setLocationDetail(locationDetail);
        if (locationDetail != null) {
            try {

                // The project id goes to both the request data and the attributes, as an empty
                // string when there is none.
                PostAdRequestPayload.getInstance().getReData().setProjectId(!TextUtils.isEmpty(locationDetail.getPropertyID()) ? "" + locationDetail.getPropertyID() : "");

                PostAdRequestPayload.getInstance().getAttributes().setProjectId(!TextUtils.isEmpty(locationDetail.getPropertyID()) ? "" + locationDetail.getPropertyID() : "");
                PostAdRequestPayload.getInstance().getAttributes().setProjectName(!TextUtils.isEmpty(locationDetail.getPropertyName()) ? "" + locationDetail.getPropertyName() : "");
                // With data present, its coordinates, id and area fill the payload; otherwise
                // locationDetail's own geo location, area id and locality are used.
                if (locationDetail.getData() != null) {
                    PostAdRequestPayload.getInstance().getAttributes().setAmenities(locationDetail.getData().getAmenities() != null && locationDetail.getData().getAmenities().size() > 0 ? locationDetail.getData().getAmenities() : null);
                    PostAdRequestPayload.getInstance().getAttributes().setMapLatitude(!TextUtils.isEmpty(locationDetail.getData().getLatitude()) ? "" + locationDetail.getData().getLatitude() : "");
                    PostAdRequestPayload.getInstance().getAttributes().setMapLongitude(!TextUtils.isEmpty(locationDetail.getData().getLongitude()) ? "" + locationDetail.getData().getLongitude() : "");
                    PostAdRequestPayload.getInstance().getAttributes().setCfAreaId(!TextUtils.isEmpty(locationDetail.getData().getId()) ? "" + locationDetail.getData().getId() : "");
                    PostAdRequestPayload.getInstance().getAttributes().setCfAreaName(!TextUtils.isEmpty(locationDetail.getData().getArea()) ? "" + locationDetail.getData().getArea() : "");
                    PostAdRequestPayload.getInstance().setLocation(!TextUtils.isEmpty(locationDetail.getData().getArea()) ? "" + locationDetail.getData().getArea() : "");
                    // The street address is written only when the payload has none yet. The user's
                    // address is preferred, then "area,city", then the city alone.
                    if(TextUtils.isEmpty(PostAdRequestPayload.getInstance().getStreetAddress())) {
                        if (TextUtils.isEmpty(locationDetail.getAddress()))
                            PostAdRequestPayload.getInstance().setStreetAddress(!TextUtils.isEmpty(locationDetail.getData().getArea()) ? "" + locationDetail.getData().getArea() + ","+PostAdRequestPayload.getInstance().getAttributes().getCityName() : PostAdRequestPayload.getInstance().getAttributes().getCityName());
                        else
                            PostAdRequestPayload.getInstance().setStreetAddress(locationDetail.getAddress());
                    }

                }
                else {
                    PostAdRequestPayload.getInstance().getAttributes().setAmenities(locationDetail.getAmenities() != null && locationDetail.getAmenities().size() > 0 ? locationDetail.getAmenities() : null);
                    PostAdRequestPayload.getInstance().getAttributes().setMapLatitude(locationDetail.getGeoLocation() != null ? "" + locationDetail.getGeoLocation().latitude : "");
                    PostAdRequestPayload.getInstance().getAttributes().setMapLongitude(locationDetail.getGeoLocation() != null ? "" + locationDetail.getGeoLocation().longitude : "");
                    PostAdRequestPayload.getInstance().getAttributes().setCfAreaId(!TextUtils.isEmpty(locationDetail.getAreaID()) ? "" + locationDetail.getAreaID() : "");
                    PostAdRequestPayload.getInstance().getAttributes().setCfAreaName(!TextUtils.isEmpty(locationDetail.getLocality()) ? "" + locationDetail.getLocality() : "");
                    PostAdRequestPayload.getInstance().setLocation(!TextUtils.isEmpty(locationDetail.getLocality()) ? "" + locationDetail.getLocality() : "");

                    // When the map was scrolled, this branch leaves the street address in the
                    // payload untouched.
                    if(!locationDetail.isMapScrolled()) {
                        if(TextUtils.isEmpty(PostAdRequestPayload.getInstance().getStreetAddress())) {
                            if (TextUtils.isEmpty(locationDetail.getAddress()))
                                PostAdRequestPayload.getInstance().setStreetAddress(!TextUtils.isEmpty(locationDetail.getLocality()) ? "" + locationDetail.getLocality() + ","+PostAdRequestPayload.getInstance().getAttributes().getCityName() : PostAdRequestPayload.getInstance().getAttributes().getCityName());
                            else
                                PostAdRequestPayload.getInstance().setStreetAddress(locationDetail.getAddress());
                        }
                    }
                }

                // Runs after the payload fields above are set, because the generated description
                // and title are built from the payload. An unposted listing gets a fresh
                // description; a posted one keeps the user's text.
                if (lypDetail.getPropertyDetail() != null) {
                    if (lypDetail.getPublicCFListingId() == null) {
                        String description = CfUtility.getPostAdDescription(PostAdRequestPayload.getInstance());
                        lypDetail.getPropertyDetail().description_by_user = description;
                        PostAdRequestPayload.getInstance().getAttributes().setDescription("" + description);
                        PostAdRequestPayload.getInstance().setDescription("" + description);
                    } else {
                        PostAdRequestPayload.getInstance().getAttributes().setDescription("" + lypDetail.getPropertyDetail().description_by_user);
                        PostAdRequestPayload.getInstance().setDescription("" + lypDetail.getPropertyDetail().description_by_user);
                    }
                    String title = CfUtility.getPostAdTitle(PostAdRequestPayload.getInstance());
                    lypDetail.getPropertyDetail().title = title;
                    PostAdRequestPayload.getInstance().setTitle(title);
                    PostAdRequestPayload.getInstance().getAttributes().setRichTitle(title);

                }
            } catch (Exception e) {
                // Any exception here ends the remaining payload updates and is only printed, so
                // the caller still moves to the next step.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Status 1 means success: the response is kept for onItemClick, and its names rebuild the
     * dropdown. Other statuses only stop the progress indicator.
     */
    @Override
    public void updateProjectSuggestOnPostAdUI(int status, ProjectSuggestResponse obj) {
        if(getActivity()!=null)
            ((ListYourPropertyActivity)getActivity()).stopDownloadProgressing();
        switch (status){
            case 1:
                projectSuggestResponse = obj;
                mSearchItemsProjectList = CfJsonParser.getProjectSuggestList(obj);
                Projects.clear();
                if (mSearchItemsProjectList != null) {
                    for (int i = 0; i < mSearchItemsProjectList.size(); i++) {
                        Projects.add(mSearchItemsProjectList.get(i).getName());
                        Logger.i("Test add iteam", mSearchItemsProjectList.get(i).getName());
                    }
                    if (Projects != null && Projects.size() > 0) {

                        adapterProject = new ArrayAdapter<String>(mContext,
                                android.R.layout.simple_dropdown_item_1line, Projects);
                        projectNameText.setAdapter(adapterProject);
                        adapterProject.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
    /**
     * Latest project suggestion response; onItemClick reads its data list by the same index as
     * mSearchItemsProjectList.
     */
    ProjectSuggestResponse projectSuggestResponse;
    /**
     * The result arrives in updateCFLocalityOnPostAdUI.
     */
    private void getCFLocalitiesByCityId(String cityId) {
        new CFLocalityRequest(this).execute(cityId);
    }

    /**
     * On status 1 the localities go into the CfUtility cache that cfLocalityListLayoutListener
     * reads; other statuses only stop the progress indicator.
     */
    @Override
    public void updateCFLocalityOnPostAdUI(int status, CFLocalityResponse obj) {
        if(getActivity()!=null)
            ((ListYourPropertyActivity)getActivity()).stopDownloadProgressing();
        switch (status){
            case 1:
                CfUtility.updateCFLocalityList(obj);
                break;
        }
    }
}
