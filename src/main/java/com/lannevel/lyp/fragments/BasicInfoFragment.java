/*
 * Drives the basic-information step of a property listing form: contact name, email and mobile,
 * who is posting (owner, agent or builder), sale or rent, new or resale, property type and city.
 * Values are read from and written to the shared LypDetail and its BasicInfo, which the host
 * activity owns and the later steps read. Choices fire background requests whose callbacks fill
 * the PostAdRequestPayload singleton and the static fields of this class. On Done,
 * verifyUserDetail either completes the payload and asks the host to move on, or looks up the
 * user, which can lead to OTP verification, login or sign-up. The host activity must be a
 * ListYourPropertyActivity that also implements LypInterface and LypFragmentStackInterface.
 */
package com.lannevel.lyp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.LoginActivity;
import com.lannevel.R;
import com.lannevel.SignUpActivity;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfConstants;
import com.lannevel.components.SearchItem;
import com.lannevel.components.SingleItemSearch;
import com.lannevel.components.SingleItemSearchInput;
import com.lannevel.components.SingleItemSearchOutput;
import com.lannevel.components.types.CfPostingByType;
import com.lannevel.components.types.CfPropertyAvailablilityType;
import com.lannevel.components.types.CfPropertySaleType;
import com.lannevel.components.types.CfPropertyType;
import com.lannevel.components.types.LocationDetail;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.contact.LannovelVerifyNumberActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.PassParamsBwActivites;
import com.lannevel.logging.Logger;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.lyp.LypFragmentStackInterface;
import com.lannevel.lyp.LypInterface;
import com.lannevel.lyp.model.BasicInfo;
import com.lannevel.lyp.model.LypDetail;
import com.lannevel.lyp.model.MobileNumber;
import com.lannevel.network.HttpConnection;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.requests.AutoRegistrationRequest;
import com.lannevel.requests.CFLocalityRequest;
import com.lannevel.requests.CreateCustomerRequest;
import com.lannevel.requests.CreateCustomerRequestPayload;
import com.lannevel.requests.DetectEmailMobileConflictRequest;
import com.lannevel.requests.IsBrokerRequest;
import com.lannevel.requests.PostAdRequestPayload;
import com.lannevel.requests.PriceOnCityRequest;
import com.lannevel.requests.SubCategoryRequest;
import com.lannevel.requests.UserDetailRequest;
import com.lannevel.responses.AutoRegistrationResponse;
import com.lannevel.responses.CFLocalityResponse;
import com.lannevel.responses.Cities;
import com.lannevel.responses.CreateCustomerResponse;
import com.lannevel.responses.DetectEmailMobileConflictResponse;
import com.lannevel.responses.IsBrokerResponse;
import com.lannevel.responses.PriceOnCityResponse;
import com.lannevel.responses.SubCategoryResponse;
import com.lannevel.responses.UserDetailsResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.CustomTextView;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.lannovel.android.network.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request object is built with this fragment as its callback and reports back through one of
 * these interfaces with a status code. The handlers below act on the response data only for status
 * 1; the other codes mostly just stop the progress indicator.
 */
public class BasicInfoFragment extends Fragment implements PriceOnCityRequest.CallBack,
        SubCategoryRequest.CallBack, UserDetailRequest.CallBack, IsBrokerRequest.CallBack,
        CreateCustomerRequest.CallBack, CFLocalityRequest.CallBack, DetectEmailMobileConflictRequest.CallBack, AutoRegistrationRequest.CallBack {

    View view;
    View rootView;
    RelativeLayout parentRL;
    Button onDone;
    EditText userNameText;
    EditText emailText;
    EditText phoneNoEditText;
    RadioGroup newResellSelector;
    RadioGroup buyRentSelector;
    RadioButton rentRadioButton, sellRadioButton;
    RadioButton postNewSelector, postResaleSlector;
    CustomTextView cityLayoutText;
    CustomTextView propertyTypeText;
    LinearLayout cityListLayout, propertyTypeLayout;
    RadioGroup userTypeSelector;
    RadioButton ownerCheckbox;
    RadioButton agentCheckbox;
    RadioButton builderCheckbox;
    LypInterface lypInterface;
    LypFragmentStackInterface stackInterface;
    ListView itemListView;
    String[] itemArray;
    EditText reraIdEditText, reraURLEditText;
    LinearLayout reraDetailsLayout;

    AlertDialog.Builder builder;

    /**
     * Static, so the verified state is shared with every instance and outlives the view. It is set
     * from settings in autoFillScreen, by the OTP result, by the phone watcher and by the
     * login-scenario check. verifyUserDetail moves on only when it is true.
     */
    public static boolean isVerified;
    /**
     * Static so the listeners and callbacks reach the same listing object; onCreateView replaces
     * it each time from the host's LypInterface.getLypObject().
     */
    public static LypDetail lypDetail;
    boolean isOwner = false, isBuilder = false, isAgent = false;
    boolean isSell;
    boolean isNewProperty;
    /**
     * Static reference to lypDetail's BasicInfo. Most listeners write into it directly, so it has
     * to be set before any listener fires.
     */
    public static BasicInfo basicInfo;
    MobileNumber mobileNoObj;
    String propertyName;
    /**
     * Country code kept without the plus sign; onActivityResult strips "+" before storing it, so
     * "+91" becomes "91".
     */
    String isdCountry = "91";
    String email_id, phone, userName;
    String changedNumber = null;
    ScrollView scrollLL;
    /**
     * A single Toast is reused so that a new message replaces the one on screen instead of
     * queueing behind it.
     */
    Toast toast = null;
    CfPropertyType propertyType = null;
    SimpleAdapter isdCodeAdapter = null;
    ArrayList<String> isdNameList;
    ArrayList<HashMap<String, String>> isdCodeList = new ArrayList<>();
    RelativeLayout isdCodeLayout;
    private UserDetailsResponse userDetailResponse;
    private String userType = "";
    /**
     * Filled by updatePriceTypeOnPostAdUI from the price response and stays empty until a response
     * arrives; updatePostAdPayload copies it only when the payload has no ad style cost yet.
     */
    private String priceOnCity = "";
    /**
     * Key picked by callSubCategoryAPI, or by updatePostAdPayload when empty, from the pair of
     * availability and property type. It selects the entry in the sub-category response and is
     * sent as the topic global id.
     */
    private String globalId = "";
    /**
     * Node id taken from the sub-category response for the current globalId. It stays empty until
     * that response arrives.
     */
    private String subCategoryId = "";
    /**
     * One flag guards both the user-detail lookup and the conflict check, so only one of the two
     * can be in flight. Each callback clears it first so that a follow-up request can start.
     */
    private boolean isRequestInProgress = false;
    /**
     * Set when the conflict check reports MOBILE_NUMBER_CONFLICT. updateUserDetails reads it to
     * choose login, and signInAction reads it to forward the mobile number.
     */
    private boolean isMobileNumberConflict = false;
    /**
     * Static user id: set from the user-detail response or the auto-registration response, and
     * read as a fallback when creating a customer. updateUserDetails resets it to empty first.
     */
    public static String babelUserId = "";
    /**
     * Scenario code left by the user-detail handling and checkAmongSixLoginScenarios. It is reset
     * to 0 at the start of each user-detail response.
     */
    public static int processFlow;
    /**
     * Secondary flow code: 1 or 2 after the conflict check, 4 or 6 on a conflicting registered
     * mobile. signInAction adds a deep-linking extra only when it is 4.
     */
    public static int newProcessFlow;

    /**
     * Opens the searchable city picker. The choice comes back in onActivityResult under
     * CfConstants.singleSearchCityItemLyp.
     */
    private View.OnClickListener cityListLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A listing that already has a public id keeps its city, so the picker is never opened
            // for it.
            if (lypDetail.getPublicCFListingId() != null) {
                Toast.makeText(getActivity(), "Once posted cityName can't be changed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Copies a typed number of ten or more characters into mobileNoObj before leaving, so
            // it is kept in the model while the picker activity is in front.
            String setValue = phoneNoEditText.getText().toString().trim();
            if (setValue != null && setValue.length() >= 10) {
                mobileNoObj.setNumber(setValue);
            }

            SingleItemSearchInput cfSingleItemSearchModel = new SingleItemSearchInput();
            ArrayList<SearchItem> locationList = new ArrayList<>();

            // Using CF Cities response
            String strCFCityResponse = CfUtility.getCFCityList();
            if (!TextUtils.isEmpty(strCFCityResponse)) {
                Gson gson = new Gson();
                Cities cfCities = gson.fromJson(strCFCityResponse, Cities.class);
                for (int i = 0; i < cfCities.getCities().size(); i++) {
                    SearchItem searchModel = new SearchItem(cfCities.getCities().get(i).getId(), cfCities.getCities().get(i).getName(), null);
                    locationList.add(searchModel);
                }
            } else {
                showToast(LanneVel.getContext(), "Unable to fetch city. Please try again later.");
                return;
            }

            cfSingleItemSearchModel.mInputSearchItemList = locationList;
            cfSingleItemSearchModel.mHintText = "Search";
            // The current city is passed as the initial selection; before any city is chosen, both
            // its id and name can be null.
            String defaultCityName = basicInfo.getCityName();
            String defaultCityId = basicInfo.getCityId();
            //It should be a SearchItem object
            cfSingleItemSearchModel.mInitialSelectedItem = new SearchItem(defaultCityId, defaultCityName, null);
            // Activity Starts
            Intent intent = new Intent(getActivity(), SingleItemSearch.class);
            // The search input goes through the PassParamsBwActivites holder, not intent extras.
            // onActivityResult reads the output back from the same holder.
            PassParamsBwActivites.getInstance().setParam(LanneVel.getContext(), cfSingleItemSearchModel);
            startActivityForResult(intent, CfConstants.singleSearchCityItemLyp);
        }
    };

    /**
     * Shows the property-type dialog. Picking an option only stages the choice; it takes effect
     * when Done is pressed.
     */
    private View.OnClickListener propertyTypeLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A published listing keeps its property type, so no dialog is shown.
            if (lypDetail.getPublicCFListingId() != null) {
                Toast.makeText(LanneVel.getContext(), "Once posted Property Type can't be changed", Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
            LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
            View view = inflater.inflate(R.layout.custmizedlypdialouge, null);
            view.setBackgroundResource(R.color.cf_white);
            builder.setView(view);

            RadioGroup radioGroupLayout = view.findViewById(R.id.propertyTypeLyp);
            RadioButton radioButton = view.findViewById(R.id.plotLyp);
            // The stored type is mapped to its radio id so the dialog opens with the current
            // choice checked; -1 means no type is stored yet.
            int propertyId = getPropertyTypeId();

            // Plot is offered when selling, or before sale or rent has been chosen. While renting
            // it is hidden, which matches Done disabling rent for plots.
            if (isSell || basicInfo.getPropertyAvailablilityType() == null) {
                radioButton.setVisibility(View.VISIBLE);
            } else {
                radioButton.setVisibility(View.GONE);
            }

            if (propertyId != -1) {
                radioButton = view.findViewById(propertyId);
                if (radioButton != null) {
                    radioButton.setChecked(true);
                }
            }

            // Writes only the fields propertyType and propertyName. These persist between dialog
            // openings, so Done without a new pick re-applies the previous pick.
            radioGroupLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.apartmentLyp:
                            propertyType = CfPropertyType.PropertyType_Apartment;
                            propertyName = "Apartment";
                            break;

                        case R.id.builderFloorLyp:
                            propertyType = CfPropertyType.PropertyType_BuilderFloor;
                            propertyName = "Builder Floor";
                            break;

                        case R.id.villaLyp:
                            propertyName = "House/Villa";
                            propertyType = CfPropertyType.PropertyType_HouseOrVilla;
                            break;

                        case R.id.plotLyp:
                            propertyType = CfPropertyType.PropertyType_Plot;
                            propertyName = "Plot";
                            break;

                        default:
                            break;
                    }
                }
            });

            builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Choosing Plot disables the rent option. For example, picking Plot while Sale
                    // is selected leaves Rent greyed out until another type is chosen.
                    if (propertyType != null) {
                        if (propertyType == CfPropertyType.PropertyType_Plot) {
                            rentRadioButton.setEnabled(false);
                        } else {
                            rentRadioButton.setEnabled(true);
                        }

                        propertyTypeText.setText(propertyName);
                        // A different type discards the later steps. Property detail is cleared,
                        // edit mode is turned off, the fragment stack is emptied, the step goes
                        // back to 0 and this fragment is pushed back as the only entry.
                        if (propertyType != basicInfo.getPropertyType()) {
                            lypDetail.setPropertyDetail(null);
                            lypInterface.setEditMode(false);
                            stackInterface.clearFragmentStack();
                            lypDetail.setCurrentStep(0);
                            stackInterface.pushToFragmentStack(FragmentNames.BasicInfoFragment);
                        }
                        // The type is stored before callSubCategoryAPI runs, because that request
                        // derives globalId from it.
                        basicInfo.setPropertyType(propertyType);
                        callSubCategoryAPI();
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });

            // The buttons are styled after show(), since AlertDialog.getButton returns null until
            // the dialog has been shown.
            AlertDialog dialog = builder.create();
            dialog.show();
            Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (button != null) {
                button.setTextColor(getResources().getColor(R.color.col_f93));
            }
            button.setTypeface(CfUtility.getTypefaceNormal());
            button.setTextSize(18f);

            button = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            button.setTextColor(getResources().getColor(R.color.col_f93));
            button.setTypeface(CfUtility.getTypefaceThin());
            button.setTextSize(18f);
        }
    };

    /**
     * Sets the posting type and the three mutually exclusive flags isOwner, isAgent and isBuilder
     * from the chosen radio button. The RERA fields are shown only for agent and builder.
     */
    private RadioGroup.OnCheckedChangeListener ownerBrokerChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Refuses the change only when all three sources lack contact details: the fields
            // (email empty, or mobile not ten digits starting 6 to 9, e.g. "5876543210" fails),
            // basicInfo, and the global user details. If any one source has both email and mobile,
            // the change goes through.
            if (TextUtils.isEmpty(emailText.getText().toString().trim()) || TextUtils.isEmpty(phoneNoEditText.getText().toString().trim()) || !phoneNoEditText.getText().toString().trim().matches("[6-9][0-9]{9}")) {
                if (basicInfo == null || (TextUtils.isEmpty((CharSequence) basicInfo.getEmail()) || TextUtils.isEmpty((CharSequence) basicInfo.getMobileNumber().getNumber()))) {
                    if (TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserEmail()) || TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserMobile())) {
                        showToast(LanneVel.getContext(), "Please enter your personal details first");
                        return;
                    }
                }
            }

            // All three cases give the sale button zero width with weight 1.0, so it shares the
            // row evenly with rent, and they keep rent visible.
            switch (checkedId) {
                case R.id.ownerCheck:
                    basicInfo.setPostingByType(CfPostingByType.PostingByType_Owner);
                    isOwner = true;
                    isBuilder = false;
                    isAgent = false;
                    sellRadioButton.setLayoutParams(new TableRow.LayoutParams( //
                            0, //
                            TableRow.LayoutParams.WRAP_CONTENT, //
                            1.0f));
                    rentRadioButton.setVisibility(View.VISIBLE);
                    reraDetailsLayout.setVisibility(View.GONE);
                    break;

                case R.id.agentCheck:
                    basicInfo.setPostingByType(CfPostingByType.PostingByType_Agent);
                    isAgent = true;
                    isBuilder = false;
                    isOwner = false;
                    sellRadioButton.setLayoutParams(new TableRow.LayoutParams( //
                            0, //
                            TableRow.LayoutParams.WRAP_CONTENT, //
                            1.0f));
                    rentRadioButton.setVisibility(View.VISIBLE);
                    reraDetailsLayout.setVisibility(View.VISIBLE);
                    break;

                case R.id.builderCheck:
                    basicInfo.setPostingByType(CfPostingByType.PostingByType_Builder);
                    isBuilder = true;
                    isAgent = false;
                    isOwner = false;
                    rentRadioButton.setVisibility(View.VISIBLE);
                    sellRadioButton.setLayoutParams(new TableRow.LayoutParams( //
                            0, //
                            TableRow.LayoutParams.WRAP_CONTENT, //
                            1.0f));
                    reraDetailsLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Forwards the new or resale choice to setNewResellObject, which writes the sell type into
     * basicInfo.
     */
    private RadioGroup.OnCheckedChangeListener newResaleChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            setNewResellObject(checkedId);
        }
    };

    /**
     * Switches between rent and sale. Moving from one existing choice to the other discards the
     * later steps, in the same way as changing the property type; the first choice, with
     * availability still null, discards nothing.
     */
    private RadioGroup.OnCheckedChangeListener buyRentChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.listRentRadioButtonId:
                    if (basicInfo != null && basicInfo.getPropertyAvailablilityType() == CfPropertyAvailablilityType.PropertyAvailabilityType_onSale) {
                        lypDetail.setPropertyDetail(null);
                        lypInterface.setEditMode(false);
                        stackInterface.clearFragmentStack();
                        lypDetail.setCurrentStep(0);
                        stackInterface.pushToFragmentStack(FragmentNames.BasicInfoFragment);
                    }
                    // Rent clears the sell type and hides the new or resale group, because a sale
                    // type only applies to sales.
                    basicInfo.setPropertyAvailablilityType(CfPropertyAvailablilityType.PropertyAvailabilityType_onRent);
                    isSell = false;
                    newResellSelector.setVisibility(View.GONE);
                    basicInfo.setSellType(null);
                    break;

                case R.id.listSaleRadioButtonId:
                    if (basicInfo != null && basicInfo.getPropertyAvailablilityType() == CfPropertyAvailablilityType.PropertyAvailabilityType_onRent) {
                        lypDetail.setPropertyDetail(null);
                        lypInterface.setEditMode(false);
                        stackInterface.clearFragmentStack();
                        lypDetail.setCurrentStep(0);
                        stackInterface.pushToFragmentStack(FragmentNames.BasicInfoFragment);
                    }
                    // Sale re-applies whichever new or resale button is checked, so the sell type
                    // comes back from the radio state. When none is checked the id is -1, no case
                    // matches, and the sell type stays null.
                    isSell = true;
                    basicInfo.setPropertyAvailablilityType(CfPropertyAvailablilityType.PropertyAvailabilityType_onSale);
                    newResellSelector.setVisibility(View.VISIBLE);
                    setNewResellObject(newResellSelector.getCheckedRadioButtonId());
                    break;
            }

            lypDetail.getPropertyDetail();
        }
    };

    /**
     * Builds nine labels, "ind +90" through "ind +98", since the loop stops before 99.
     * onCreateView stores them in isdNameList.
     */
    public ArrayList<String> getIsdCodeList() {
        ArrayList<String> listData = new ArrayList<>();
        for (int x = 90; x < 99; x++) {
            listData.add("ind +" + x);
        }
        return listData;
    }

    /**
     * Handles two results: the OTP verification started by startLannovelVerifyNumberActivity, and
     * the city picker started by cityListLayoutListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LannovelVerifyNumberActivity.VERIFICATION_REQUEST_USER:
                if (data != null) {
                    try {
                        boolean isNumberChanged = data.getBooleanExtra("isNumberChanged", false);
                        phone = LanneVel.userDetailsGlobal.getUserMobile();
                        // The ISD code comes from the global user details, with "+91" when absent;
                        // the plus is removed, so "+91" is stored as "91".
                        isdCountry = !TextUtils.isEmpty(LanneVel.userDetailsGlobal.getIsdCode()) ? LanneVel.userDetailsGlobal.getIsdCode() : "+91";
                        isdCountry = isdCountry.replace("+" , "");
                        // On success the number is written into basicInfo and the verified flag
                        // and phone are saved to settings. The global user details are then
                        // rebuilt, and updateUIBasedOnUserType re-applies the poster type with the
                        // refreshed data.
                        if (resultCode == LannovelVerifyNumberActivity.VERIFICATION_RESPONSE_SUCCESS) {
                            mobileNoObj.setIsdCode(isdCountry);
                            mobileNoObj.setNumber(phone);
                            basicInfo.setMobileNumber(mobileNoObj);

                            // ONCE VERIFIED SAVE VALUES
                            CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, true);
                            CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_phone, phone);
                            isVerified = true;
                            LanneVel.userDetailsGlobal.clear();
                            LanneVel.userDetailsGlobal.set(LanneVel.getContext());
                            updateUIBasedOnUserType(userType);
                            showToast(LanneVel.getContext(), "Mobile Number Verified Successfully");
                        } else {
                            // Any other result code clears the number in the model and in settings
                            // and marks it unverified, so verifyUserDetail will not proceed until
                            // verification succeeds.
                            mobileNoObj.setIsdCode(isdCountry);
                            mobileNoObj.setNumber("");
                            basicInfo.setMobileNumber(mobileNoObj);
                            // ONCE CANCELLED RESET VALUES
                            CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, false);
                            CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_phone, "");
                            isVerified = false;
                            LanneVel.userDetailsGlobal.clear();
                            LanneVel.userDetailsGlobal.set(LanneVel.getContext());
                        }

                        // A changed number returned by the verification screen overrides phone
                        // after both branches, so it wins even on a failed result. Exceptions in
                        // this block are printed and swallowed.
                        if (isNumberChanged) {
                            phone = data.getStringExtra("changedNumber");
                            mobileNoObj.setNumber(phone);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case CfConstants.singleSearchCityItemLyp:
                Object model = PassParamsBwActivites.getInstance().getParam(LanneVel.getContext());
                if (model != null) {
                    if (model instanceof SingleItemSearchOutput) {
                        SingleItemSearchOutput singleItemSearchOutputModel = (SingleItemSearchOutput) model;
                        String locationName = singleItemSearchOutputModel.mOutputSearchItem.getName();

                        // Name and id are compared separately, ignoring case, against the stored
                        // city. Only a different id triggers the location and request work below.
                        if (!locationName.equalsIgnoreCase(basicInfo.getCityName())) {
                            cityLayoutText.setText(locationName);
                            basicInfo.setCityName(locationName);
                        }

                        String locationId = singleItemSearchOutputModel.mOutputSearchItem.getId();
                        if (!locationId.equalsIgnoreCase(basicInfo.getCityId())) {
                            if (lypDetail != null) {
                                LocationDetail locationDetail = new LocationDetail();
                                LatLng latLng = CfUtility.getLatLngFromCityName(locationName);
                                // The cached coordinates are used unless they are missing, have
                                // latitude 0.0, or have the latitude of
                                // CfConstants.hardFixLocation. Otherwise the location detail is
                                // saved without coordinates, and getLatLngFromGoogleAPI later
                                // replaces it with a geocoded one.
                                if (latLng != null && (latLng.latitude != 0.0 && latLng.latitude != CfConstants.hardFixLocation.getLatitude())) {
                                    locationDetail.setGeoLocation(latLng);
                                } else {
                                    getLatLngFromGoogleAPI(locationName);
                                }

                                lypDetail.setLocationDetail(locationDetail);
                            }

                            // The new city id is stored before the three requests, because
                            // callSubCategoryAPI needs a non-empty city id and the locality
                            // request is keyed by it.
                            basicInfo.setCityId(locationId);
                            getCFLocalitiesByCityId(locationId);
                            callPriceOnCityAPI();
                            callSubCategoryAPI();
                        }
                    }
                }

                break;
        }
    }

    /**
     * The order matters. lypDetail and basicInfo are taken from the host first, because
     * setLayoutUi and autoFillScreen both read them, and setLayoutUi finds the views that
     * autoFillScreen fills.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.post_property_basic_info, container, false);
        stackInterface = (LypFragmentStackInterface) getActivity();
        stackInterface.pushToFragmentStack(FragmentNames.BasicInfoFragment);
        isdNameList = getIsdCodeList();
        lypInterface = (LypInterface) getActivity();
        lypDetail = lypInterface.getLypObject();
        basicInfo = lypDetail.getBasicInfo();
        mobileNoObj = basicInfo.getMobileNumber();


        setLayoutUi();
        initialiseUi();
        if (basicInfo != null) {
            autoFillScreen();
        }

        // Lead name and email saved in settings are applied after autoFillScreen, so they
        // overwrite whatever it put into these two fields.
        String username = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_lead_user_name);
        if (!TextUtils.isEmpty(username)) {
            userNameText.setText(username);
        }

        String userEmail = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_lead_user_email);
        if (!TextUtils.isEmpty(userEmail)) {
            emailText.setText(userEmail);
        }

        onDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyUserDetail();
            }
        });

        String publicCFListingId = lypDetail.getPublicCFListingId();
        // A listing without a public id is still a partial listing
        if (publicCFListingId == null || publicCFListingId.equals("")) {
            lypDetail.setPartialListing(true);
            // Price and sub-category are requested up front only for unpublished listings; for
            // published ones verifyUserDetail requests them if they are still missing.
            callPriceOnCityAPI();
            callSubCategoryAPI();
        } else {
            lypDetail.setPartialListing(false);
        }
        return rootView;
    }

    /**
     * Rebuilds the global user details from the application context whenever the screen goes to
     * the background, so the next screen reads fresh values.
     */
    @Override
    public void onPause() {
        super.onPause();
        LanneVel.userDetailsGlobal.clear();
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
    }

    /**
     * Records a screen view named after this class. The model is re-fetched if basicInfo is null,
     * then autoFillScreen runs again, so on first display it runs both here and in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper analytics = new AnalyticsHelper(getActivity());
        analytics.screenView(getActivity(), getClass().getName());
        if (basicInfo == null) {
            lypDetail = lypInterface.getLypObject();
            basicInfo = lypDetail.getBasicInfo();
            mobileNoObj = basicInfo.getMobileNumber();
        }

        if (basicInfo != null) {
            autoFillScreen();
        }
    }

    /**
     * Fills the form from the listing, the stored settings and the global user details. In most
     * places it fills only fields that are still empty, so text the user typed is kept. The
     * logged-in branch also decides the verified state and may lock the email and mobile fields.
     */
    public void autoFillScreen() {
        LanneVel.userDetailsGlobal.clear();
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        if (CfUtility.getLoginStatus(LanneVel.getContext())) {
            isVerified = CfSnapSettings.getInstance(LanneVel.getContext()).getBoolean(CfSettingItemNames.settings_is_mobile_verified);
            userType = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_user_type_login);
            // Pick the mobile number to show:
            // If POST AD is edit then get mobile number from basicInfo object
            // Otherwise use the user's stored mobile number when the field is empty
            String strPhone = null;

            // A published listing shows the number stored with it. Otherwise an empty field falls
            // back to the global mobile, then to the stored phone, then to "". strPhone stays null
            // when the field already has text.
            if (lypDetail.getPublicCFListingId() != null) {
                MobileNumber objMobileNumber = basicInfo.getMobileNumber();
                if (objMobileNumber != null) {
                    strPhone = objMobileNumber.getNumber();
                    isdCountry = objMobileNumber.getIsdCode();
                }
            } else {
                if (TextUtils.isEmpty(phoneNoEditText.getText().toString().trim()) && !TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserMobile())) {
                    strPhone = LanneVel.userDetailsGlobal.getUserMobile();
                } else {
                    if (TextUtils.isEmpty(phoneNoEditText.getText().toString().trim()) && !TextUtils.isEmpty(CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_user_phone))) {
                        strPhone = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_user_phone);
                    } else if (TextUtils.isEmpty(phoneNoEditText.getText().toString().trim())) {
                        strPhone = "";
                    }
                }
            }

            // Three outcomes. A verified number is shown and locked. If unverified, a typed number
            // is cleared: for example "9876543210" with isVerified false becomes "". If the field
            // is empty, the login phone is used and marked verified in memory and in settings.
            if (strPhone != null && strPhone.length() > 0 && isVerified) {
                phoneNoEditText.setText(strPhone);
                phoneNoEditText.setEnabled(false);
                phone = strPhone;
            } else if (!isVerified && !TextUtils.isEmpty(phoneNoEditText.getText().toString().trim())) {
                phone = "";
                phoneNoEditText.setText(phone);
            } else if (TextUtils.isEmpty(phoneNoEditText.getText().toString().trim())) {
                phone = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_user_phone_login);
                phoneNoEditText.setText(phone);
                isVerified = true;
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, true);
            }

            // Email is filled only into an empty field. A found value comes from the listing if
            // published, otherwise from the login email, and is saved into basicInfo and locked.
            // Otherwise the global or stored email is shown and left editable.
            if (TextUtils.isEmpty(emailText.getText().toString().trim())) {
                if (lypDetail.getPublicCFListingId() != null) {
                    email_id = basicInfo.getEmail();
                } else {
                    email_id = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_user_email_login);
                }

                if (!TextUtils.isEmpty(email_id)) {
                    basicInfo.setEmail(email_id);
                    emailText.setText(email_id);
                    emailText.setEnabled(false);
                } else {
                    if (!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserEmail())) {
                        emailText.setText(LanneVel.userDetailsGlobal.getUserEmail());
                    } else if (!TextUtils.isEmpty(CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_user_email))) {
                        emailText.setText(CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_user_email));
                    } else {
                        emailText.setText("");
                    }
                    emailText.setEnabled(true);
                }
            }

            // Name priority: basicInfo's name when it differs from the cached userName, then the
            // global name, then the login name. Each is applied only to an empty field and, for
            // the last two, copied into basicInfo.
            if (!TextUtils.isEmpty(basicInfo.getUserName()) && !basicInfo.getUserName().equalsIgnoreCase(userName) && //
                    TextUtils.isEmpty(userNameText.getText().toString().trim())) {
                userName = basicInfo.getUserName();
                userNameText.setText(userName);
            } else if (!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserName()) && //
                    TextUtils.isEmpty(userNameText.getText().toString().trim())) {
                userName = LanneVel.userDetailsGlobal.getUserName();
                userNameText.setText(userName);
                basicInfo.setUserName(userName);
            } else if (TextUtils.isEmpty(userNameText.getText().toString().trim())) {
                userName = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_user_name_login);
                userNameText.setText(userName);
                basicInfo.setUserName(userName);
            }
        } else {
            // For a user who is not logged in, only the global user details are used. Empty fields
            // are filled from them, and a typed mobile is cleared when no global mobile exists.
            String email = LanneVel.userDetailsGlobal.getUserEmail();
            if (!TextUtils.isEmpty(email) && TextUtils.isEmpty(emailText.getText().toString().trim())) {
                emailText.setText(email);
                email_id = email;
            }
            String mobile = LanneVel.userDetailsGlobal.getUserMobile();
            if (!TextUtils.isEmpty(mobile) && TextUtils.isEmpty(phoneNoEditText.getText().toString().trim())) {
                phoneNoEditText.setText(mobile);
                phone = mobile;
            } else if (TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(phoneNoEditText.getText().toString().trim())) {
                phoneNoEditText.setText("");
                phone = "";
            }
            String name = LanneVel.userDetailsGlobal.getUserName();
            if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(userNameText.getText().toString().trim())) {
                userNameText.setText(name);
                userName = name;
            }
            String cfUserType = LanneVel.userDetailsGlobal.getUserType();
            if (!TextUtils.isEmpty(cfUserType)) {
                userType = cfUserType;
            }
        }

        final String cityName = basicInfo.getCityName();
        if (cityName != null && cityName.length() > 0) {
            cityLayoutText.setText(cityName);
        }

        CfPropertyType propertyTypeTemp = basicInfo.getPropertyType();
        if (propertyTypeTemp != null) {
            if (propertyTypeTemp == CfPropertyType.PropertyType_Plot) {
                rentRadioButton.setEnabled(false);
            } else {
                rentRadioButton.setEnabled(true);
            }
            propertyTypeText.setText(CfUtility.getPropertyTypeString(propertyTypeTemp));
        }

        // The poster type is restored from the listing only for a published listing with an email
        // and a posting type. Agent and builder lock the group and refill empty RERA fields. Owner
        // locks the group only when a public id exists.
        if (!TextUtils.isEmpty(basicInfo.getEmail()) && //
                basicInfo.getPostingByType() != null && //
                lypDetail != null && !TextUtils.isEmpty(lypDetail.getPublicCFListingId())) {
            CfPostingByType type = basicInfo.getPostingByType();
            if (type != null) {
                switch (type) {
                    case PostingByType_Agent:
                        agentCheckbox.setChecked(true);
                        enableDisableRadioGroup(userTypeSelector, false);
                        if (TextUtils.isEmpty(reraIdEditText.getText().toString().trim()) && //
                                !TextUtils.isEmpty(basicInfo.getReraRegistrationNo())) {
                            reraIdEditText.setText(basicInfo.getReraRegistrationNo());
                        }

                        if (TextUtils.isEmpty(reraURLEditText.getText().toString().trim()) && //
                                !TextUtils.isEmpty(basicInfo.getReraLink())) {
                            reraURLEditText.setText(basicInfo.getReraLink());
                        }
                        break;

                    case PostingByType_Builder:
                        builderCheckbox.setChecked(true);
                        enableDisableRadioGroup(userTypeSelector, false);
                        if (TextUtils.isEmpty(reraIdEditText.getText().toString().trim()) && //
                                !TextUtils.isEmpty(basicInfo.getReraRegistrationNo())) {
                            reraIdEditText.setText(basicInfo.getReraRegistrationNo());
                        }

                        if (TextUtils.isEmpty(reraURLEditText.getText().toString().trim()) && //
                                !TextUtils.isEmpty(basicInfo.getReraLink())) {
                            reraURLEditText.setText(basicInfo.getReraLink());
                        }
                        break;

                    case PostingByType_Owner:
                        ownerCheckbox.setChecked(true);
                        if (lypDetail.getPublicCFListingId() != null) {
                            enableDisableRadioGroup(userTypeSelector, false);

                        } else {
                            enableDisableRadioGroup(userTypeSelector, true);
                        }
                        break;
                }
            }
        } else if (!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserType())) {
            if (isAgent) {
                userType = "Broker";
            } else if (isBuilder) {
                userType = "Builder";
            } else {
                userType = LanneVel.userDetailsGlobal.getUserType();
                updateUIBasedOnUserType(userType);
            }
        }

        // Checking a button here fires buyRentChangeListener. Because the stored availability
        // already matches the button, that listener's reset branch is not taken; it only
        // re-applies visibility and sell type.
        CfPropertyAvailablilityType availablityTypeTemp = basicInfo.getPropertyAvailablilityType();
        if (availablityTypeTemp != null) {
            switch (availablityTypeTemp) {
                case PropertyAvailabilityType_onSale:
                    isSell = true;
                    sellRadioButton.setChecked(true);
                    break;

                case PropertyAvailabilityType_onRent:
                    isSell = false;
                    rentRadioButton.setChecked(true);
                    break;
            }
        }

        // isSell may also be left over from an earlier call when no availability is stored, since
        // it is only changed inside the switch above.
        if (isSell) {
            newResellSelector.setVisibility(View.VISIBLE);
            CfPropertySaleType sellTypeTemp = basicInfo.getSellType();
            if (sellTypeTemp != null) {
                switch (sellTypeTemp) {
                    case TYPE_NEW:
                        postNewSelector.setChecked(true);
                        break;

                    case TYPE_RESALE:
                        postResaleSlector.setChecked(true);
                        break;
                }
            }
        } else {
            newResellSelector.setVisibility(View.GONE);
        }

        // Once published not allow to change any of the attributes
        if (lypDetail.getPublicCFListingId() != null) {
            // The fields stay locked even where the branches above enabled email for a published
            // listing, because this runs last.
            emailText.setEnabled(false);
            phoneNoEditText.setEnabled(false);
            rentRadioButton.setEnabled(false);
            sellRadioButton.setEnabled(false);
        }

        // Mobile ID Detected Verification
        if (!TextUtils.isEmpty(emailText.getText().toString().trim()) && //
                !TextUtils.isEmpty(phoneNoEditText.getText().toString().trim())) {
            // With both email and mobile present, a user-detail lookup starts.
            // getUserDetailFromMobileEmail skips it if a lookup or conflict check is already
            // running.
            getUserDetailFromMobileEmail(emailText.getText().toString().trim(), phoneNoEditText.getText().toString().trim());
        }
    }

    /**
     * Maps the stored property type to the matching radio id in the property-type dialog, or
     * returns -1 when no type is stored.
     */
    private int getPropertyTypeId() {
        if (basicInfo.getPropertyType() != null) {
            switch (basicInfo.getPropertyType()) {
                case PropertyType_Apartment:
                    return R.id.apartmentLyp;

                case PropertyType_BuilderFloor:
                    return R.id.builderFloorLyp;

                case PropertyType_Plot:
                    return R.id.plotLyp;

                case PropertyType_HouseOrVilla:
                    return R.id.villaLyp;
            }
        }

        return -1;
    }

    /**
     * Enables or disables each child button one by one; the group's own enabled state is left
     * unchanged.
     */
    private void enableDisableRadioGroup(RadioGroup radioGroup, boolean status) {
        for (int x = 0; x < radioGroup.getChildCount(); x++) {
            radioGroup.getChildAt(x).setEnabled(status);
        }
    }

    /**
     * Finds the views and attaches the listeners. It runs before autoFillScreen, so the
     * programmatic checks made there already fire these listeners. It reads lypDetail, which
     * therefore has to be set first.
     */
    public void setLayoutUi() {
        parentRL = rootView.findViewById(R.id.post_property_detail_info);
        userNameText = (EditText) rootView.findViewById(R.id.name_person);
        emailText = (EditText) rootView.findViewById(R.id.emailId);
        postNewSelector = (RadioButton) rootView.findViewById(R.id.postForNew);
        postResaleSlector = (RadioButton) rootView.findViewById(R.id.postForResale);
        rentRadioButton = (RadioButton) rootView.findViewById(R.id.listRentRadioButtonId);
        sellRadioButton = (RadioButton) rootView.findViewById(R.id.listSaleRadioButtonId);
        newResellSelector = rootView.findViewById(R.id.new_resale_radio_group);
        newResellSelector.setOnCheckedChangeListener(newResaleChangeListener);

        buyRentSelector = rootView.findViewById(R.id.sale_rent_radio_group);
        buyRentSelector.setOnCheckedChangeListener(buyRentChangeListener);

        userTypeSelector = (RadioGroup) rootView.findViewById(R.id.user_type_group);
        userTypeSelector.setOnCheckedChangeListener(ownerBrokerChangeListener);

        phoneNoEditText = (EditText) rootView.findViewById(R.id.contactNo);
        cityLayoutText = (CustomTextView) rootView.findViewById(R.id.post_city_text);
        propertyTypeText = (CustomTextView) rootView.findViewById(R.id.post_property_text);

        ownerCheckbox = (RadioButton) rootView.findViewById(R.id.ownerCheck);
        agentCheckbox = (RadioButton) rootView.findViewById(R.id.agentCheck);
        builderCheckbox = (RadioButton) rootView.findViewById(R.id.builderCheck);

        emailText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For a user who is not logged in, any edit to the email empties the mobile field,
                // so the mobile has to be re-entered and re-checked against the new email.
                if (!CfUtility.getLoginStatus(LanneVel.getContext())) {
                    phoneNoEditText.setText("");
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        phoneNoEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reaching nine characters, whether by typing the ninth digit or deleting the
                // tenth, clears the verified flag in memory and settings, so an edited number must
                // be verified again.
                if (s.length() == 9) {
                    isVerified = false;
                    CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, false);
                }

                // At exactly ten characters with an email present, a valid number starts the email
                // and mobile conflict check. phone and email_id are captured for the callback,
                // which saves them to settings.
                if (!TextUtils.isEmpty(emailText.getText().toString().trim()) && s.length() == 10) {
                    if (CfUtility.isValidMobileNumber(s.toString())) {
                        detectEmailMobileConflict(s.toString().trim(), emailText.getText().toString().trim());
                        phone = s.toString().trim();
                        email_id = emailText.getText().toString().trim();
                    } else {
                        showToast(LanneVel.getContext(), "Enter a valid mobile number.");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if (lypDetail.getPublicCFListingId() != null) {
            ownerCheckbox.setEnabled(false);
            agentCheckbox.setEnabled(false);
            builderCheckbox.setEnabled(false);
        }

        cityListLayout = (LinearLayout) rootView.findViewById(R.id.post_city_layout);
        if (lypDetail.getPublicCFListingId() != null) {
            cityLayoutText.setEnabled(false);
        }

        cityListLayout.setOnClickListener(cityListLayoutListener);
        propertyTypeLayout = (LinearLayout) rootView.findViewById(R.id.post_property_layout);
        if (lypDetail.getPublicCFListingId() != null) {
            propertyTypeText.setEnabled(false);
        }

        propertyTypeLayout.setOnClickListener(propertyTypeLayoutListener);
        reraDetailsLayout = (LinearLayout) rootView.findViewById(R.id.reraDetailsll);
        reraIdEditText = (EditText) rootView.findViewById(R.id.rera_id_edit);
        reraURLEditText = (EditText) rootView.findViewById(R.id.rera_url_edit);
        scrollLL = (ScrollView) rootView.findViewById(R.id.scrollLayout);
        onDone = rootView.findViewById(R.id.doneButton);
        isdCodeLayout = (RelativeLayout) rootView.findViewById(R.id.isdCodeLayout);

        // The poster-type buttons stay disabled until the global user details have email, mobile
        // and type. Once all three are present, the stored type is applied and the buttons are
        // checked and locked to match.
        if (TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserEmail()) || //
                TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserMobile()) || //
                TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserType())) {
            enableDisableRadioGroup(userTypeSelector, false);
        } else {
            updateUIBasedOnUserType(LanneVel.userDetailsGlobal.getUserType());
            if (userType.equalsIgnoreCase("Individual")) {
                reraDetailsLayout.setVisibility(View.GONE);
            }
        }

        // A published listing also locks the mobile field and the sale or rent buttons, in
        // addition to the poster-type buttons.
        if (lypDetail != null && !TextUtils.isEmpty(lypDetail.getPublicCFListingId())) {
            phoneNoEditText.setEnabled(false);
            enableDisableRadioGroup(userTypeSelector, false);
            enableDisableRadioGroup(buyRentSelector, false);
        }

        // Returns false so the touch still reaches the buttons; the listener only shows a hint
        // when the mobile or email field is empty.
        userTypeSelector.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (TextUtils.isEmpty(phoneNoEditText.getText().toString().trim()) || //
                        TextUtils.isEmpty(emailText.getText().toString().trim())) {
                    showToast(LanneVel.getContext(), "Please enter your personal details first");
                }

                return false;
            }
        });

        LanneVel.userDetailsGlobal.clear();
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
    }

    /**
     * Writes the new or resale choice into basicInfo and isNewProperty; any other id, including -1
     * for no selection, leaves both unchanged.
     */
    public void setNewResellObject(int id) {
        switch (id) {
            case R.id.postForNew:
                basicInfo.setSellType(CfPropertySaleType.TYPE_NEW);
                isNewProperty = true;
                break;

            case R.id.postForResale:
                basicInfo.setSellType(CfPropertySaleType.TYPE_RESALE);
                isNewProperty = false;
                break;
        }
    }

    public void initialiseUi() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Shows a non-cancelable alert. Its only button empties the mobile field, so the conflicting
     * number cannot be submitted as is. Failures are printed and recorded to Firebase Crashlytics.
     */
    public void showOnHoldAlert() {
        AlertDialog alert;
        try {
            builder = new AlertDialog.Builder(requireActivity());
            builder.setMessage("We are facing some issues in posting your listing right now.\nPlease contact 080 00000000 or at support@listings.example for assistance").setCancelable(false).setPositiveButton("Okay", (dialog, id) -> phoneNoEditText.setText(""));
            alert = builder.create();
            alert.setTitle("Alert");
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The context is used only when the Toast is first created; later calls just change its text
     * and show it again.
     */
    public void showToast(Context context, String message) {
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(context, //
                    message, //
                    Toast.LENGTH_LONG);
        }

        toast.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The progress indicator is stopped for every status; only status 1 caches the locality list
     * through CfUtility.
     */
    @Override
    public void updateCFLocalityOnPostAdUI(int nStatusCode, CFLocalityResponse objResponse) {
        if (getActivity() != null) {
            ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
        }
        switch (nStatusCode) {
            case 1:
                CfUtility.updateCFLocalityList(objResponse);
                break;

            default:
                break;
        }
    }

    /**
     * The response arrives in updateCFLocalityOnPostAdUI.
     */
    private void getCFLocalitiesByCityId(String cityId) {
        CFLocalityRequest cfLocalityRequest = new CFLocalityRequest(this);
        cfLocalityRequest.execute(cityId);
    }

    /**
     * On status 1 the agent or builder flag decides the user type and posting type. If neither
     * flag is set, the current userType is re-applied unchanged. Status 0 and 2 only stop the
     * progress indicator.
     */
    @Override
    public void updateCreateCustomerOnPostAdUI(int nStatusCode, CreateCustomerResponse objResponse) {
        switch (nStatusCode) {
            case 0:
                if (getActivity() != null) {
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                }
                break;

            case 2:
                if (getActivity() != null) {
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                }
                break;

            case 1:
                if (isAgent) {
                    userType = "Broker";
                    basicInfo.setPostingByType(CfPostingByType.PostingByType_Agent);
                } else if (isBuilder) {
                    userType = "Builder";
                    basicInfo.setPostingByType(CfPostingByType.PostingByType_Builder);
                }
                updateUIBasedOnUserType(userType);

                if (getActivity() != null) {
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                }
                break;

            default:
                break;
        }
    }

    /**
     * On status 1 the response data, as a string, becomes the user type. For example "Broker"
     * checks agent and locks the group, and any value other than Builder or Broker is treated as
     * owner.
     */
    @Override
    public void updateIsBrokerOnPostAdUI(int nStatusCode, IsBrokerResponse objResponse) {
        if (getActivity() != null) {
            ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
        }

        switch (nStatusCode) {
            case 0:
            case 2:
                if (getActivity() != null) {
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                }
                break;

            case 1:
                userType = objResponse.getData().toString();
                updateUIBasedOnUserType(userType);

                if (getActivity() != null) {
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                }
                break;

            default:
                break;
        }
    }

    /**
     * On status 1 the price value is turned into a string and written at once into the payload as
     * the ad style cost, and kept in priceOnCity.
     */
    @Override
    public void updatePriceTypeOnPostAdUI(int nStatusCode, PriceOnCityResponse objResponse) {
        if (getActivity() != null) {
            ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
        }

        switch (nStatusCode) {
            case 1:
                priceOnCity = "" + objResponse.getData();
                PostAdRequestPayload.getInstance().getAttributes().setAdStyleCost(priceOnCity);
                break;

            default:
                break;
        }
    }

    /**
     * The data is serialised back to JSON with Gson and read as an object keyed by global id. For
     * example, with globalId "31" and data {"31":{"nodeId":123}}, subCategoryId becomes "123" and
     * is written as both sub-category and category id. A missing key keeps the previous value.
     */
    @Override
    public void updateSubCategoryOnPostAdUI(int nStatusCode, SubCategoryResponse objResponse) {
        if (getActivity() != null) {
            ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
        }

        switch (nStatusCode) {
            case 0:
            case 2:
                if (getActivity() != null) {
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                }
                break;

            case 1:
                Gson gson = new Gson();
                String strResponseData = gson.toJson(objResponse.getData());
                try {
                    JSONObject jsonObject = new JSONObject(strResponseData);
                    if (jsonObject.has(globalId)) {
                        JSONObject tempGlobalIdObject = jsonObject.getJSONObject(globalId);
                        subCategoryId = "" + tempGlobalIdObject.getLong("nodeId");
                        PostAdRequestPayload.getInstance().setSubcatid(subCategoryId);
                        PostAdRequestPayload.getInstance().getAttributes().setCategoryId(subCategoryId);
                    }

                    if (getActivity() != null) {
                        ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    if (getActivity() != null) {
                        ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * The flow code, user id and request flag are reset before the status is examined, so a new
     * lookup can start from any of these paths.
     */
    @Override
    public void updateUserDetails(int nStatusCode, UserDetailsResponse objResponse) {
        processFlow = 0;
        babelUserId = "";
        isRequestInProgress = false;
        switch (nStatusCode) {
            case 0:
                // Status 0 leads to sign-up only when the first error message is "User Not Found",
                // ignoring case; any other error just stops the progress indicator.
                if ((objResponse != null) && (objResponse.getGetUserDetailsApplicationResponse() != null)
                        && objResponse.getGetUserDetailsApplicationResponse().getErrors() != null && (objResponse.getGetUserDetailsApplicationResponse().getErrors().size() > 0)
                        && (!TextUtils.isEmpty(objResponse.getGetUserDetailsApplicationResponse().getErrors().get(0).getMessage())
                        && (objResponse.getGetUserDetailsApplicationResponse().getErrors().get(0).getMessage().equalsIgnoreCase("User Not Found")))) {
                    showToast(LanneVel.getContext(), "Your are not registered with us. First SignUp and then continue posting Ad.");
                    processFlow = 1;
                    signUpAction();
                }

                if (getActivity() != null) {
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                }
                break;

            case 1:
                if (getActivity() != null) {
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                }

                // On success the user id is taken from the profile and the cached user data is
                // updated. If the number conflicted, the user is sent to login, with flow 4 when a
                // primary mobile exists and 6 otherwise. An unverified user also gets a broker
                // lookup.
                userDetailResponse = objResponse;
                babelUserId = "" + userDetailResponse.getGetUserDetailsApplicationResponse().getUserProfile().getId();

                CfUtility.updateCFUsersData(LanneVel.getContext(), userDetailResponse);

                if (isMobileNumberConflict) {
                    if (objResponse.getGetUserDetailsApplicationResponse().getUserProfile().getPrimaryMobile() != null) {
                        newProcessFlow = 4;
                        showToast(LanneVel.getContext(), "First login with your registered email and then continue posting Ad.");
                        signInAction();
                    } else {
                        newProcessFlow = 6;
                        signInAction();
                    }
                }

                if (!isVerified) {
                    IsBrokerRequest isBrokerRequest = new IsBrokerRequest(this);
                    isBrokerRequest.execute(babelUserId);
                }
                break;

            case 2:
                if (getActivity() != null) {
                    ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
                }
                // Status 2 is treated like an unknown user: flow 1, then sign-up.
                processFlow = 1;
                showToast(LanneVel.getContext(), "Your are not registered with us. First SignUp and then continue posting Ad.");
                signUpAction();
                break;

            default:
                break;
        }
    }

    /**
     * Runs only when availability, property type and city id are all set. globalId comes from a
     * fixed table per availability and type; types not listed fall back to the first row. For
     * example, Plot while renting gives "32".
     */
    private void callSubCategoryAPI() {
        if (basicInfo != null && basicInfo.getPropertyAvailablilityType() != null && basicInfo.getPropertyType() != null && !TextUtils.isEmpty(basicInfo.getCityId())) {
            SubCategoryRequest subCategoryRequest = new SubCategoryRequest(this);
            switch (basicInfo.getPropertyAvailablilityType()) {
                case PropertyAvailabilityType_onRent:
                    switch (basicInfo.getPropertyType()) {
                        case PropertyType_Apartment:
                            globalId = "32";
                            break;

                        case PropertyType_HouseOrVilla:
                            globalId = "270";
                            break;

                        case PropertyType_BuilderFloor:
                            globalId = "288";
                            break;

                        default:
                            globalId = "32";
                    }
                    break;

                case PropertyAvailabilityType_onSale:
                    switch (basicInfo.getPropertyType()) {
                        case PropertyType_Apartment:
                            globalId = "31";
                            break;

                        case PropertyType_HouseOrVilla:
                            globalId = "271";
                            break;

                        case PropertyType_Plot:
                            globalId = "217";
                            break;

                        case PropertyType_BuilderFloor:
                            globalId = "287";
                            break;

                        default:
                            globalId = "31";
                    }
                    break;
            }

            // The progress indicator is shown after the request is queued and stopped in
            // updateSubCategoryOnPostAdUI.
            subCategoryRequest.execute("" + basicInfo.getCityId(), globalId);
            ((ListYourPropertyActivity) getActivity()).showDownloadProgressing("Updating...", getActivity());
        }
    }

    /**
     * Needs availability and city name but not property type. The request is sent with
     * "premiumPrice", the city name, and "rent" or "sell".
     */
    private void callPriceOnCityAPI() {
        if (basicInfo != null && basicInfo.getPropertyAvailablilityType() != null && !TextUtils.isEmpty(basicInfo.getCityName())) {
            PriceOnCityRequest priceOnCityRequest = new PriceOnCityRequest(this);
            String strIntent = "";
            switch (basicInfo.getPropertyAvailablilityType()) {
                case PropertyAvailabilityType_onRent:
                    strIntent = "rent";
                    break;

                case PropertyAvailabilityType_onSale:
                    strIntent = "sell";
                    break;
            }

            priceOnCityRequest.execute("premiumPrice", basicInfo.getCityName(), strIntent);
        }
    }

    /**
     * Handles Done. Without network or without basicInfo it only shows the network dialog.
     * Otherwise it validates in order and stops at the first failure with a toast, saves the
     * values, then either moves on or starts a user lookup.
     */
    public void verifyUserDetail() {
        if (CfUtility.isNetworkAvailable(LanneVel.getContext()) && basicInfo != null) {
            if (lypDetail != null && !TextUtils.isEmpty(lypDetail.getPublicCFListingId())) {
                // For published listings, the price and sub-category are requested only if no
                // value has arrived yet; new listings requested them in onCreateView.
                if (TextUtils.isEmpty(subCategoryId) && !TextUtils.isEmpty(basicInfo.getCityId())) {
                    callSubCategoryAPI();
                }

                if (TextUtils.isEmpty(priceOnCity) && !TextUtils.isEmpty(basicInfo.getCityName())) {
                    callPriceOnCityAPI();
                }
            }

            if (!TextUtils.isEmpty(basicInfo.getCityId())) {
                getCFLocalitiesByCityId(basicInfo.getCityId());
            }

            final String cityName = basicInfo.getCityName();

            CfSnapSettings cfSnapSettings = CfSnapSettings.getInstance();
            // Check valid USER name
            String strUserName = userNameText.getText().toString().trim();
            userName = strUserName;
            strUserName = strUserName == null ? "" : strUserName;
            // The name must contain only ASCII letters and spaces; for example "abc def" passes
            // and "abc1" fails. A valid name is saved to settings.
            if (TextUtils.isEmpty(strUserName)) {
                showToast(LanneVel.getContext(), "Please enter your name");
                return;
            } else if (!strUserName.matches("[a-zA-Z ]+")) {
                showToast(LanneVel.getContext(), "Please enter valid name");
                return;
            } else {
                cfSnapSettings.set(CfSettingItemNames.settings_user_name, strUserName);
            }

            // Check Valid USER email
            String strUserEmail = emailText.getText().toString().trim();
            email_id = strUserEmail;
            // An email that is empty or fails CfUtility.validateEmailId stops here; a valid one is
            // saved to settings.
            if (TextUtils.isEmpty(strUserEmail) || (!TextUtils.isEmpty(strUserEmail) && !CfUtility.validateEmailId(strUserEmail))) {
                showToast(LanneVel.getContext(), "Please enter your valid email");
                return;
            } else {
                cfSnapSettings.set(CfSettingItemNames.settings_user_email, strUserEmail);
            }

            // Check Valid USER mobile
            String strUserMobile = phoneNoEditText.getText().toString().trim();
            phone = strUserMobile;
            // The mobile must be exactly ten digits starting with 6 to 9; "9876543210" passes and
            // "+919876543210" fails. A valid number is saved with the ISD code fixed at "+91".
            if (strUserMobile == null || !strUserMobile.matches("[6-9][0-9]{9}")) {
                showToast(LanneVel.getContext(), "Please enter your valid mobile number");
                return;
            } else {
                cfSnapSettings.set(CfSettingItemNames.settings_user_phone, strUserMobile);
                cfSnapSettings.set(CfSettingItemNames.settings_isdcode, "+91");
            }

            if (basicInfo.getPostingByType() == null) {
                showToast(LanneVel.getContext(), "Please enter valid Agent owner or builder");
                return;
            }

            if (basicInfo.getPropertyAvailablilityType() == null) {
                showToast(LanneVel.getContext(), "Please specify listing type - Sale or Rent");
                return;
            }

            // A sale type is required only while selling; rent listings pass with a null sell
            // type.
            if ((basicInfo.getSellType() == null) && isSell) {
                showToast(LanneVel.getContext(), "Please specify sale type");
                return;
            }

            if (basicInfo.getPropertyType() == null) {
                showToast(LanneVel.getContext(), "Please specify property type");
                return;
            }

            if (cityName == null || cityName.length() <= 0) {
                showToast(LanneVel.getContext(), "Please select cityName");
                return;
            }

            // RERA values are copied only when the field is non-empty, so clearing a field keeps
            // the earlier value in basicInfo.
            if (!TextUtils.isEmpty(reraIdEditText.getText().toString().trim())) {
                basicInfo.setReraRegistrationNo(reraIdEditText.getText().toString().trim());
            }

            if (!TextUtils.isEmpty(reraURLEditText.getText().toString().trim())) {
                basicInfo.setReraLink(reraURLEditText.getText().toString().trim());
            }

            // The number, ISD code, name and email captured during validation are copied into the
            // model only after every check has passed.
            mobileNoObj.setNumber(phone);
            mobileNoObj.setIsdCode(isdCountry);

            basicInfo.setMobileNumber(mobileNoObj);
            basicInfo.setUserName(userName);
            basicInfo.setEmail(email_id);

            // A user stored as an individual who now picks agent or builder is registered as a customer
            if ((TextUtils.isEmpty(lypDetail.getPublicCFListingId()) && !TextUtils.isEmpty(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_type))//
                    && CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_type).equalsIgnoreCase("Individual"))
                    || (!TextUtils.isEmpty(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_type_login))//
                    && CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_type_login).equalsIgnoreCase("Individual"))) {
                // Only an agent or builder choice triggers the request. The user id falls back to
                // the stored setting, and the customer type is "Broker" for an agent and "Builder"
                // otherwise.
                if (isAgent || isBuilder) {
                    if (TextUtils.isEmpty(babelUserId)) {
                        babelUserId = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_id);
                    }
                    CreateCustomerRequestPayload createCustomerRequest = new CreateCustomerRequestPayload();
                    createCustomerRequest.setBabelUserId(Long.parseLong(babelUserId));
                    createCustomerRequest.setCity(basicInfo.getCityId());
                    createCustomerRequest.setEmail(basicInfo.getEmail());
                    createCustomerRequest.setName(basicInfo.getUserName() + "");
                    createCustomerRequest.setMobile(basicInfo.getMobileNumber().getNumber());
                    String strAgentBuilder = isAgent ? "Broker" : "Builder";
                    createCustomerRequest.setCustomerType(strAgentBuilder);
                    createCustomerRequest.setSource("CF");

                    CreateCustomerRequest postCustomerRequest = new CreateCustomerRequest(this);
                    postCustomerRequest.execute(createCustomerRequest);

                    if (getActivity() != null) {
                        // Show Progress bar
                        ((ListYourPropertyActivity) getActivity()).showDownloadProgressing("Updating...", getActivity());
                    }

                    // The posting type and userType are applied at once, without waiting for
                    // updateCreateCustomerOnPostAdUI.
                    basicInfo.setPostingByType(createCustomerRequest.getCustomerType().equals("Broker") ? CfPostingByType.PostingByType_Agent : CfPostingByType.PostingByType_Builder);
                    userType = createCustomerRequest.getCustomerType();
                }
            }

            // The global user details are rebuilt before the check below, so it compares the
            // fields against freshly loaded values.
            lypDetail.setBasicInfo(basicInfo);
            LanneVel.userDetailsGlobal.clear();
            LanneVel.userDetailsGlobal.set(LanneVel.getContext());

            // Below condition is to check if user id and mobile id are verified or not
            if (isVerified && !TextUtils.isEmpty(emailText.getText().toString().trim()) && emailText.getText().toString().trim().equalsIgnoreCase(LanneVel.userDetailsGlobal.getUserEmail()) && !TextUtils.isEmpty(phoneNoEditText.getText().toString().trim()) && phoneNoEditText.getText().toString().trim().equalsIgnoreCase(LanneVel.userDetailsGlobal.getUserMobile()) && LanneVel.userDetailsGlobal.isMobileVerified()) {
                // All parts must hold: isVerified, field email and mobile equal ignoring case to
                // the global user's, and the global mobile marked verified. The host moves to the
                // next fragment only if updatePostAdPayload returns true; the free-ad limit can
                // make it return false.
                onDone.setEnabled(true);
                boolean enableSuccess = true;
                if (updatePostAdPayload()) {
                    enableSuccess = true;
                } else {
                    enableSuccess = false;
                }

                if (enableSuccess) {
                    ((LypInterface) getActivity()).moveToNextFragment(FragmentNames.BasicInfoFragment);
                }
            } else {
                // Not verified yet: fetch the user's details for the entered email and mobile
                isVerified = false;
                // Otherwise the lookup's response in updateUserDetails decides whether to verify,
                // log in or sign up.
                getUserDetailFromMobileEmail(emailText.getText().toString().trim(), phoneNoEditText.getText().toString().trim());
            }

            return;
        } else {
            CfUtility.showNetworkDialog(getActivity());
        }
    }

    /**
     * Sends the email and phone stored in settings, not the field contents.
     * detectEmailMobileConflict saves them just before calling this. The response arrives in the
     * autoRegistration callback.
     */
    private void autoRegistration(){
        AutoRegistrationRequest autoRegistrationRequest = new AutoRegistrationRequest(this);
        String emailId = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_email);
        String phone = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_phone);
        autoRegistrationRequest.execute(emailId, phone, true, true, "cf");
    }

    /**
     * Any failure to start the verification screen is printed and swallowed.
     */
    private void initiateVerifyOTPFlow() {
        try {
            startLannovelVerifyNumberActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Decides which of the login scenarios applies from the user's stored emails and mobiles
    private void checkAmongSixLoginScenarios(UserDetailsResponse response) {
        // All three fields must be non-empty. They are saved to settings and the global details
        // are rebuilt. Then hasEmail and hasMobile show whether the profile lists any email or
        // mobile, verified or not, and the two match flags show whether the entered values appear
        // in either list.
        email_id = emailText.getText().toString().trim();
        phone = phoneNoEditText.getText().toString().trim();
        userName = userNameText.getText().toString().trim();
        if (!TextUtils.isEmpty(email_id) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(userName)) {
            CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_email, email_id);
            CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_phone, phone);
            CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_name, userName);
            LanneVel.userDetailsGlobal.clear();
            LanneVel.userDetailsGlobal.set(LanneVel.getContext());

            UserDetailsResponse.GetUserDetailsApplicationResponse applicationResponse = response.getGetUserDetailsApplicationResponse();
            boolean hasEmail = applicationResponse != null && applicationResponse.getUserProfile() != null
                    && (applicationResponse.getUserProfile().getVerifiedEmail() != null && applicationResponse.getUserProfile().getVerifiedEmail().size() > 0
                    || applicationResponse.getUserProfile().getUnverifiedEmail() != null && applicationResponse.getUserProfile().getUnverifiedEmail().size() > 0);
            boolean hasMobile = applicationResponse != null && applicationResponse.getUserProfile() != null
                    && (applicationResponse.getUserProfile().getVerifiedMobile() != null && applicationResponse.getUserProfile().getVerifiedMobile().size() > 0
                    || applicationResponse.getUserProfile().getUnverifiedMobile() != null && applicationResponse.getUserProfile().getUnverifiedMobile().size() > 0);
            // Email matching ignores case and needs the first entry of the list being searched to
            // be non-empty. Mobile matching parses the entered number and needs the first entry to
            // be above zero.
            boolean emailMatches = hasEmail
                    && (applicationResponse.getUserProfile().getVerifiedEmail().size() > 0
                    && !TextUtils.isEmpty(applicationResponse.getUserProfile().getVerifiedEmail().get(0))
                    && ifValueExistsInStringList(applicationResponse.getUserProfile().getVerifiedEmail(), email_id)
                    || applicationResponse.getUserProfile().getUnverifiedEmail().size() > 0
                    && !TextUtils.isEmpty(applicationResponse.getUserProfile().getUnverifiedEmail().get(0))
                    && ifValueExistsInStringList(applicationResponse.getUserProfile().getUnverifiedEmail(), email_id));
            boolean mobileMatches = hasMobile
                    && (applicationResponse.getUserProfile().getVerifiedMobile().size() > 0
                    && applicationResponse.getUserProfile().getVerifiedMobile().get(0) > 0L
                    && ifValueExistsInLongList(applicationResponse.getUserProfile().getVerifiedMobile(), phone)
                    || applicationResponse.getUserProfile().getUnverifiedMobile().size() > 0
                    && applicationResponse.getUserProfile().getUnverifiedMobile().get(0) > 0L
                    && ifValueExistsInLongList(applicationResponse.getUserProfile().getUnverifiedMobile(), phone));

            // The scenarios exclude one another. 2 is mobile only; 3 is email only; 4 is both
            // matching; 5 is email matching but mobile not; 6 is mobile matching but email not. A
            // trailing 1, as in 21 or 41, marks a mobile found among the unverified ones. When
            // none applies, processFlow keeps its earlier value.
            if (!hasEmail && hasMobile && mobileMatches) {
                if (applicationResponse.getUserProfile().getUnverifiedMobile().size() > 0
                        && ifValueExistsInLongList(applicationResponse.getUserProfile().getUnverifiedMobile(), phone)) {
                    processFlow = 21;
                } else {
                    processFlow = 2;
                }
            }
            if (hasEmail && emailMatches && !hasMobile) {
                processFlow = 3;
            }
            // Example: a profile with the entered email verified and the entered number only among
            // the unverified mobiles gives hasEmail, hasMobile and both matches, and the
            // unverified lookup then selects 41.
            if (hasEmail && hasMobile && emailMatches && mobileMatches) {
                if (applicationResponse.getUserProfile().getUnverifiedMobile().size() > 0
                        && ifValueExistsInLongList(applicationResponse.getUserProfile().getUnverifiedMobile(), phone)) {
                    processFlow = 41;
                } else {
                    processFlow = 4;
                }
            }
            if (hasEmail && hasMobile && emailMatches && !mobileMatches) {
                processFlow = 5;
            }
            if (hasEmail && hasMobile && !emailMatches && mobileMatches) {
                processFlow = 6;
            }

            // Flows 2, 21, 4 and 41 mark a logged-in user verified directly; otherwise OTP is
            // required. Flows 3 and 5 need OTP when logged in and login otherwise. Flow 6 goes to
            // sign-up.
            if (processFlow == 2 || processFlow == 21 || processFlow == 4 || processFlow == 41) {
                if (CommonBaseActivity.getLoginStatus(LanneVel.getContext())) {
                    isVerified = true;
                    CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, true);
                } else {
                    initiateVerifyOTPFlow();
                }
            }
            if (processFlow == 5 || processFlow == 3) {
                if (CfUtility.getLoginStatus(LanneVel.getContext())) {
                    initiateVerifyOTPFlow();
                } else {
                    showToast(LanneVel.getContext(), "First login with your registered email and then continue posting Ad.");
                    signInAction();
                }
            }
            if (processFlow == 6) {
                showToast(LanneVel.getContext(), "Your email is not registered with us. First SignUp and then continue posting Ad.");
                signUpAction();
            }
            return;
        }

        // Reached only when a field is empty: the progress indicator stops and the user is asked
        // for details.
        if (getActivity() != null) {
            ((ListYourPropertyActivity) getActivity()).stopDownloadProgressing();
        }
        showToast(LanneVel.getContext(), "Please enter your personal details first");
    }

    /**
     * Fills the shared PostAdRequestPayload singleton from the global user details and basicInfo.
     * It returns false only when an owner has hit the free-ad limit. It assumes the posting type,
     * availability, property type and, when selling, the sell type are set, which verifyUserDetail
     * checks first.
     */
    private boolean updatePostAdPayload() {
        String strPublicIP = CfSnapSettings.getInstance(getContext()).getString(CfSettingItemNames.client_public_ip);

        PostAdRequestPayload.getInstance().setEmail(LanneVel.userDetailsGlobal.getUserEmail());
        PostAdRequestPayload.getInstance().setUserMobile(LanneVel.userDetailsGlobal.getUserMobile());
        PostAdRequestPayload.getInstance().setCityId(basicInfo.getCityId());
        PostAdRequestPayload.getInstance().setParentGlobalCategortyId("20");
        PostAdRequestPayload.getInstance().setSource("app");
        PostAdRequestPayload.getInstance().setGroupUser("false");
        PostAdRequestPayload.getInstance().setGroupName("");
        PostAdRequestPayload.getInstance().setHttpReferrer("organic_android");
        PostAdRequestPayload.getInstance().setNonLannovelAd("true");
        PostAdRequestPayload.getInstance().setNonLannovelAdSource("cf");
        // The remote address is the stored public IP, or LanneVel.WHITELISTED_IP when none is
        // stored.
        PostAdRequestPayload.getInstance().setRemoteAddr((TextUtils.isEmpty(strPublicIP) ? LanneVel.WHITELISTED_IP : strPublicIP));
        PostAdRequestPayload.getInstance().setReferrer("organic_android");
        PostAdRequestPayload.getInstance().setTitleAutoGenerate("false");
        PostAdRequestPayload.getInstance().setCfAdStyle1("");
        PostAdRequestPayload.getInstance().setLoggedInUserId(LanneVel.userDetailsGlobal.getUserId());
        // The logged-in flags are set only for a new listing; an edit keeps the values already in
        // the payload.
        if (TextUtils.isEmpty(lypDetail.getPublicCFListingId())) {
            PostAdRequestPayload.getInstance().setLoggedin("" + CommonBaseActivity.getLoginStatus(LanneVel.getContext()));
            PostAdRequestPayload.getInstance().getAttributes().setIsLoggedIn("" + CommonBaseActivity.getLoginStatus(LanneVel.getContext()));
        }
        PostAdRequestPayload.getInstance().getAttributes().setUserName(LanneVel.userDetailsGlobal.getUserName());
        PostAdRequestPayload.getInstance().getAttributes().setUserEmail(LanneVel.userDetailsGlobal.getUserEmail());
        PostAdRequestPayload.getInstance().getAttributes().setMobile(LanneVel.userDetailsGlobal.getUserMobile());
        PostAdRequestPayload.getInstance().getAttributes().setAddedBy(!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getCfUserId()) ? LanneVel.userDetailsGlobal.getCfUserId() : "0");

        String strIntent = "";
        // The pause mask starts at "4". Owners get "0". Agents and builders get "0" when their
        // credits parse above zero or fail to parse: for example "12.5" and "abc" give "0", while
        // "0" or empty keep "4".
        String pauseMask = "4";
        String strYouAre = "";
        switch (basicInfo.getPostingByType()) {
            case PostingByType_Owner:
                strYouAre = "Individual";
                pauseMask = "0";

                // For a new owner listing, an active count of three or more blocks posting. For
                // example "3" shows the limit toast, opens the dashboard and returns false, so the
                // host does not move on.
                if (lypDetail != null && TextUtils.isEmpty(lypDetail.getPublicCFListingId())) {
                    // Only three free ads are allowed at a time
                    if (!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserActiveListingCount()) && (Integer.parseInt(LanneVel.userDetailsGlobal.getUserActiveListingCount()) >= 3)) {
                        showToast(LanneVel.getContext(), "Free Ads are limited to three only. First pause any of your active Ads and then continue posting new Ad.");
                        // start Dashboard activity
                        ((ListYourPropertyActivity) getActivity()).startQHDashboardActivity();
                        return false;
                    }
                }

                break;

            case PostingByType_Agent:
                strYouAre = "Broker";
                PostAdRequestPayload.getInstance().getAttributes().setReraRegistrationNo(basicInfo.getReraRegistrationNo() + "");
                PostAdRequestPayload.getInstance().getAttributes().setReraLink(basicInfo.getReraLink() + "");

                try {
                    if (!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserCredits())
                            && Double.parseDouble(LanneVel.userDetailsGlobal.getUserCredits()) > 0) {
                        pauseMask = "0";
                    }
                } catch (NumberFormatException fe) {
                    fe.printStackTrace();
                    pauseMask = "0";
                }
                break;

            case PostingByType_Builder:
                strYouAre = "Builder";
                PostAdRequestPayload.getInstance().getAttributes().setReraRegistrationNo(basicInfo.getReraRegistrationNo() + "");
                PostAdRequestPayload.getInstance().getAttributes().setReraLink(basicInfo.getReraLink() + "");
                // If user credits is greater than zero than UnPaused.
                try {
                    if (!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getUserCredits())
                            && Double.parseDouble(LanneVel.userDetailsGlobal.getUserCredits()) > 0) {
                        pauseMask = "0";
                    }
                } catch (NumberFormatException fe) {
                    fe.printStackTrace();
                    pauseMask = "0";
                }
                break;

            default:
                pauseMask = "0";
                strYouAre = "";
                break;
        }
        basicInfo.setPauseMask(pauseMask);
        PostAdRequestPayload.getInstance().getAttributes().setYouAre(strYouAre);
        PostAdRequestPayload.getInstance().getAttributes().setPauseMask(pauseMask);

        switch (basicInfo.getPropertyAvailablilityType()) {
            case PropertyAvailabilityType_onRent:
                strIntent = "rent";
                break;

            case PropertyAvailabilityType_onSale:
                strIntent = "sell";
                break;

            default:
                break;
        }

        PostAdRequestPayload.getInstance().getAttributes().setIntent(strIntent);
        // Sale type is "0" for new and "1" for resale; rent sends an empty sale type.
        if (strIntent.equalsIgnoreCase("sell")) {
            String strSaleType = "0";
            switch (basicInfo.getSellType()) {
                case TYPE_RESALE:
                    strSaleType = "1";
                    break;
            }

            PostAdRequestPayload.getInstance().getAttributes().setSaleType(strSaleType);
        } else {
            PostAdRequestPayload.getInstance().getAttributes().setSaleType("");
        }

        String cityName = basicInfo.getCityName();
        PostAdRequestPayload.getInstance().getAttributes().setCityName(cityName);
        String propertyTypeTemp = "Apartment";

        // Any type not listed here keeps the default "Apartment".
        switch (basicInfo.getPropertyType()) {
            case PropertyType_Apartment:
                propertyTypeTemp = "Apartment";
                break;

            case PropertyType_BuilderFloor:
                propertyTypeTemp = "BuilderFloor";
                break;

            case PropertyType_HouseOrVilla:
                propertyTypeTemp = "Villa";
                break;

            case PropertyType_Plot:
                propertyTypeTemp = "Plot";
                break;
        }

        PostAdRequestPayload.getInstance().getAttributes().setPropertyType(propertyTypeTemp);
        // The sub-category id is copied only if the payload has none, because the sub-category
        // callback may already have written it.
        if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getSubcatid()) && !TextUtils.isEmpty(subCategoryId)) {
            PostAdRequestPayload.getInstance().setSubcatid(subCategoryId);
        }

        // Uses the same table as callSubCategoryAPI when no request has set globalId, for example
        // when the city id was missing. The payload then always gets a topic id.
        if (TextUtils.isEmpty(globalId)) {
            switch (basicInfo.getPropertyAvailablilityType()) {
                case PropertyAvailabilityType_onRent:
                    switch (basicInfo.getPropertyType()) {
                        case PropertyType_Apartment:
                            globalId = "32";
                            break;

                        case PropertyType_HouseOrVilla:
                            globalId = "270";
                            break;

                        case PropertyType_BuilderFloor:
                            globalId = "288";
                            break;

                        default:
                            globalId = "32";
                    }
                    break;

                case PropertyAvailabilityType_onSale:
                    switch (basicInfo.getPropertyType()) {
                        case PropertyType_Apartment:
                            globalId = "31";
                            break;

                        case PropertyType_HouseOrVilla:
                            globalId = "271";
                            break;

                        case PropertyType_Plot:
                            globalId = "217";
                            break;

                        case PropertyType_BuilderFloor:
                            globalId = "287";
                            break;

                        default:
                            globalId = "31";
                    }
                    break;
            }
        }
        PostAdRequestPayload.getInstance().setMTopicGlobalId(globalId);
        PostAdRequestPayload.getInstance().getAttributes().setMTopicGlobalId(globalId);
        if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getCategoryId()) && !TextUtils.isEmpty(subCategoryId)) {
            PostAdRequestPayload.getInstance().getAttributes().setCategoryId(subCategoryId);
        }
        if (TextUtils.isEmpty(PostAdRequestPayload.getInstance().getAttributes().getAdStyleCost()) && !TextUtils.isEmpty(priceOnCity)) {
            PostAdRequestPayload.getInstance().getAttributes().setAdStyleCost(priceOnCity);
        }

        PostAdRequestPayload.getInstance().getAttributes().setFirstSubmit("true");
        PostAdRequestPayload.getInstance().getAttributes().setIsDeleted("0");
        PostAdRequestPayload.getInstance().getAttributes().setTypeOfLand("Residential");
        PostAdRequestPayload.getInstance().getAttributes().setAdType("offer");
        PostAdRequestPayload.getInstance().getAttributes().setSourceType("organic");
        PostAdRequestPayload.getInstance().getAttributes().setSourceOrigin("android");

        // The analytics event name differs between editing and posting, and its label is built
        // from the current listing.
        if (((ListYourPropertyActivity) getActivity()).isEditMode()) {
            AnalyticsHelper.reportUserActionToAnalytics(getActivity(), "cf_android", "cf_edit_ad_basic_info_success", "cf_edit_ad_" + CfUtility.trackingEventLabels(lypDetail));
        } else {
            AnalyticsHelper.reportUserActionToAnalytics(getActivity(), "cf_android", "cf_post_ad_basic_info_success", "cf_post_ad_" + CfUtility.trackingEventLabels(lypDetail));
        }

        return true;
    }

    /**
     * The verified flag is cleared before launching, so leaving the screen without success keeps
     * the user unverified. The result comes back to onActivityResult under
     * VERIFICATION_REQUEST_USER.
     */
    private void startLannovelVerifyNumberActivity() {
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, false);

        LanneVel.userDetailsGlobal.clear();
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        Intent intent;
        intent = new Intent(getActivity(), LannovelVerifyNumberActivity.class);
        intent.putExtra("contact_intent", ContactInfoActivity.ContactInfoActivityReason.LIST_YOUR_PROPERTY);
        intent.putExtra("cityName", "");
        intent.putExtra("location", "");
        intent.putExtra("search_intent", "");
        intent.putExtra("INITIATE-OTP-VERIFY-FROM", "POST-AD-FLOW");
        startActivityForResult(intent, LannovelVerifyNumberActivity.VERIFICATION_REQUEST_USER);
    }

    /**
     * "Builder" and "Broker", ignoring case, select builder and agent; any other value, including
     * empty or null, selects owner. The choice is written to basicInfo, the flags, the radio
     * buttons and settings. The settings key depends on login status, and the owner choice is
     * saved only when logged out. Exceptions are printed and swallowed.
     */
    private void updateUIBasedOnUserType(String type) {
        try {
            if (basicInfo != null) {
                if ("Builder".equalsIgnoreCase(type)) {
                    {
                        if (!CfUtility.getLoginStatus(LanneVel.getContext())) {
                            CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_type, "Builder");
                        } else {
                            CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_type_login, "Builder");
                        }
                    }
                    basicInfo.setPostingByType(CfPostingByType.PostingByType_Builder);
                    isBuilder = true;
                    isAgent = false;
                    isOwner = false;

                    rentRadioButton.setVisibility(View.VISIBLE);
                    sellRadioButton.setLayoutParams(new TableRow.LayoutParams( //
                            0, //
                            TableRow.LayoutParams.WRAP_CONTENT, //
                            1.0f));
                    reraDetailsLayout.setVisibility(View.VISIBLE);
                    // Fill empty RERA fields from the saved basic info
                    if (TextUtils.isEmpty(reraIdEditText.getText().toString().trim()) && //
                            !TextUtils.isEmpty(basicInfo.getReraRegistrationNo())) {
                        reraIdEditText.setText(basicInfo.getReraRegistrationNo());
                    }

                    if (TextUtils.isEmpty(reraURLEditText.getText().toString().trim()) && //
                            !TextUtils.isEmpty(basicInfo.getReraLink())) {
                        reraURLEditText.setText(basicInfo.getReraLink());
                    }

                    ownerCheckbox.setChecked(false);
                    builderCheckbox.setChecked(true);
                    agentCheckbox.setChecked(false);
                    // Builder and agent lock the poster-type buttons; owner leaves them enabled
                    // unless the listing is published.
                    enableDisableRadioGroup(userTypeSelector, false);
                } else if ("Broker".equalsIgnoreCase(type)) {
                    basicInfo.setPostingByType(CfPostingByType.PostingByType_Agent);
                    {
                        if (!CfUtility.getLoginStatus(LanneVel.getContext())) {
                            CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_type, "Broker");
                        } else {
                            CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_type_login, "Broker");
                        }
                    }
                    isAgent = true;
                    isBuilder = false;
                    isOwner = false;
                    sellRadioButton.setLayoutParams(new TableRow.LayoutParams( //
                            0, //
                            TableRow.LayoutParams.WRAP_CONTENT, //
                            1.0f));
                    rentRadioButton.setVisibility(View.VISIBLE);
                    reraDetailsLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(reraIdEditText.getText().toString().trim()) && !TextUtils.isEmpty(basicInfo.getReraRegistrationNo())) {
                        reraIdEditText.setText(basicInfo.getReraRegistrationNo());
                    }
                    if (TextUtils.isEmpty(reraURLEditText.getText().toString().trim()) && !TextUtils.isEmpty(basicInfo.getReraLink())) {
                        reraURLEditText.setText(basicInfo.getReraLink());
                    }
                    ownerCheckbox.setChecked(false);
                    builderCheckbox.setChecked(false);
                    agentCheckbox.setChecked(true);
                    enableDisableRadioGroup(userTypeSelector, false);
                } else {
                    if (!CfUtility.getLoginStatus(LanneVel.getContext())) {
                        CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_type, "Individual");
                    }
                    basicInfo.setPostingByType(CfPostingByType.PostingByType_Owner);
                    isOwner = true;
                    sellRadioButton.setLayoutParams(new TableRow.LayoutParams( //
                            0, //
                            TableRow.LayoutParams.WRAP_CONTENT, //
                            1.0f));
                    rentRadioButton.setVisibility(View.VISIBLE);
                    reraDetailsLayout.setVisibility(View.GONE);
                    enableDisableRadioGroup(userTypeSelector, true);
                    ownerCheckbox.setChecked(true);
                    builderCheckbox.setChecked(false);
                    agentCheckbox.setChecked(false);
                    if (lypDetail.getPublicCFListingId() != null) {
                        enableDisableRadioGroup(userTypeSelector, false);
                    }
                }

                LanneVel.userDetailsGlobal.clear();
                LanneVel.userDetailsGlobal.set(LanneVel.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped while a lookup or conflict check is running, or when either value is empty. The flag
     * set here is cleared in updateUserDetails.
     */
    private void getUserDetailFromMobileEmail(String strEmail, String strMobile) {
        if (!isRequestInProgress) {
            if (!TextUtils.isEmpty(strEmail) && !TextUtils.isEmpty(strMobile)) {
                UserDetailRequest userDetailRequest = new UserDetailRequest(this);
                userDetailRequest.execute(strEmail, strMobile);
                isRequestInProgress = true;
                if (getActivity() != null) {
                    // Show Progress bar
                    ((ListYourPropertyActivity) getActivity()).showDownloadProgressing("Getting your detail...", getActivity());
                }
            }
        }
    }

    /**
     * The no-argument Handler is bound to the looper of the calling thread, so the result is
     * handled on that thread. On DID_SUCCEED the response is parsed into coordinates that replace
     * the location detail; other messages are only logged or ignored.
     */
    private void getLatLngFromGoogleAPI(String address) {
        try {
            CFNetworkInterface.getLatLongFromGoogle(new Handler() {
                @Override
                public void handleMessage(Message message) {
                    switch (message.what) {
                        case HttpConnection.DID_START:
                            Logger.d("CfComponents", "DID_START getLocationSuggestion Handler ");
                            break;

                        case HttpConnection.DID_SUCCEED:
                            String response = (String) message.obj;
                            Logger.d("CfComponents", "DID_SUCCEED getLocationSuggestion Handler of msg=" + response);
                            LatLng latLng = CfJsonParser.geoCodeFromGoogle(response);
                            if (lypDetail != null) {
                                LocationDetail locationDetail = new LocationDetail();
                                locationDetail.setGeoLocation(latLng);
                                lypDetail.setLocationDetail(locationDetail);
                            }
                            break;

                        default:
                            break;
                    }
                }
            }, null, address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches ignoring case; an empty value to find always gives false.
     */
    private boolean ifValueExistsInStringList(List<String> list, String mobileOrEmail) {
        if (!TextUtils.isEmpty(mobileOrEmail)) {
            for (String strInnerValue : list) {
                if (strInnerValue.equalsIgnoreCase(mobileOrEmail)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only an all-digit phone is parsed, so "+919876543210" never matches. Leading zeros are
     * dropped by the parse, so "09876543210" matches 9876543210. Any exception, such as a number
     * too long for a long, gives false.
     */
    private boolean ifValueExistsInLongList(List<Long> list, String phone) {
        try {
            if (!TextUtils.isEmpty(phone)) {
                if (phone.matches("[0-9]+")) {
                    long inputNumber = Long.parseLong(phone);
                    for (Long strInnerValue : list) {
                        if (strInnerValue == inputNumber) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Shares the request flag with the user-detail lookup, so it does nothing while either is
     * running. The flag is cleared in the detectEmailMobileConflict callback.
     */
    private void detectEmailMobileConflict(String strMobile, String strEmail) {
        if (!isRequestInProgress) {
            DetectEmailMobileConflictRequest detectEmailMobileConflictRequest = new DetectEmailMobileConflictRequest(this);
            detectEmailMobileConflictRequest.execute(true, true, false, null, strEmail, strMobile);
            isRequestInProgress = true;
        }
    }

    /**
     * The request flag and conflict flag are reset first. That lets the lookup below start, and a
     * MOBILE_NUMBER_CONFLICT sets the conflict flag again before its response can arrive.
     */
    @Override
    public void detectEmailMobileConflict(int nStatusCode, DetectEmailMobileConflictResponse objResponse) {
        isRequestInProgress = false;
        isMobileNumberConflict = false;
        switch (nStatusCode) {
            case 0:
                // Only the first error code is examined. A mobile conflict leads to a user lookup.
                // An email conflict, or a conflict on both, shows the on-hold alert.
                if (objResponse.getDetectEmailMobileConflictApplicationResponse().getErrors().get(0).getCode().equalsIgnoreCase("MOBILE_NUMBER_CONFLICT")) {
                    getUserDetailFromMobileEmail(email_id, phone);
                    isMobileNumberConflict = true;
                } else if (objResponse.getDetectEmailMobileConflictApplicationResponse().getErrors().get(0).getCode().equalsIgnoreCase("EMAIL_ID_CONFLICT")) {
                    showOnHoldAlert();
                } else if (objResponse.getDetectEmailMobileConflictApplicationResponse().getErrors().get(0).getCode().equalsIgnoreCase("CONFLICT_EMAIL_MOBILE")) {
                    showOnHoldAlert();
                }
                break;

            case 1:
                // On success, an existing user has its id and password saved and goes straight to
                // OTP (flow 1). When the response has neither user nor data, the details are saved
                // and auto-registration starts (flow 2).
                if (objResponse.getDetectEmailMobileConflictApplicationResponse().user != null) {
                    CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_email, email_id);
                    CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_phone, phone);
                    CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_name, userName);
                    CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_id, objResponse.detectEmailMobileConflictApplicationResponse.user.id);
                    CfSnapSettings.getInstance().set(CfSettingItemNames.settings_password, objResponse.detectEmailMobileConflictApplicationResponse.user.password);
                    // Start OTP verification
                    initiateVerifyOTPFlow();
                    newProcessFlow =1;

                } else if (objResponse.getDetectEmailMobileConflictApplicationResponse().user == null && objResponse.getDetectEmailMobileConflictApplicationResponse().data == null) {
                    CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_email, email_id);
                    CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_phone, phone);
                    CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_name, userName);
                    newProcessFlow =2;
                    autoRegistration();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only status 1 with a non-null id is handled. The id is saved to settings and to babelUserId,
     * then OTP verification starts; any other result is ignored.
     */
    @Override
    public void autoRegistration(int statusCode, Response<AutoRegistrationResponse> autoRegistrationResponse) {
        if(statusCode == 1) {
            AutoRegistrationResponse response = autoRegistrationResponse.getBody();
            if (response.registerUserApplicationV2Response.data.id != null) {
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_user_id, response.registerUserApplicationV2Response.data.id);
                babelUserId = response.registerUserApplicationV2Response.data.id;
                initiateVerifyOTPFlow();
            }
        }
    }

    /**
     * Clears the fields, the stored preferences and the listing's basic info, then opens login and
     * finishes the host. email_id and phone are read after the fields are cleared, which does not
     * change them, so they can still be passed as extras.
     */
    private void signInAction() {
        try {
            userNameText.setText(("") + "");
            emailText.setText(("") + "");
            phoneNoEditText.setText(("") + "");

            CfUtility.clearStoredPreferenceData();
            if (lypDetail != null) {
                lypDetail.setBasicInfo(null);
            }
            Intent intent = new Intent(LanneVel.getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("email", email_id);
            if (isMobileNumberConflict)
                intent.putExtra("mobile", phone);
            if(newProcessFlow ==4)
                intent.putExtra("deep linking",true);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reset as signInAction, but it opens sign-up without extras and then finishes the host
     * activity.
     */
    private void signUpAction() {
        try {
            userNameText.setText(("") + "");
            emailText.setText(("") + "");
            phoneNoEditText.setText(("") + "");

            CfUtility.clearStoredPreferenceData();
            if (lypDetail != null) {
                lypDetail.setBasicInfo(null);
            }
            Intent intent = new Intent(LanneVel.getContext(), SignUpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
