/*
 * Collects a user's name, email, phone and ISD code before a lead is sent, pre-filling them from
 * stored lead-user details and settings. Static factory methods build the launch Intent with
 * reason, city, location and search-intent extras. onCreate runs initializeViews, which reads
 * those extras to choose the header and visible sections, then prepareContactInfoLayout, which
 * fills the fields and snapshots the starting values. The proceed button runs verifyUserInfo,
 * which validates the fields, saves them to CfSnapSettings and starts LannovelVerifyNumberActivity
 * for a result; onActivityResult then returns the launch extras and a request id to the caller.
 * The static adId and sv values are shared by every instance and every factory call.
 */
package com.lannevel.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.lannevel.CfActivity;
import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.PropertyListItem;
import com.lannevel.parser.nitro.CfJsonParser;
import com.lannevel.parser.nitro.ContactInfoVerifyResponse;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.requests.VerifyNumberRequest;
import com.lannevel.search.BaseHandler;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the focus listener for the four edit fields and as the checked-change
 * listener for the terms checkbox.
 */
public class ContactInfoActivity extends CfActivity
        implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * collapse uses this as the maximum line count, and the terms click handler treats a line
     * count of exactly 1 as the collapsed state.
     */
    private final int MIN_LINES_TO_DISPLAY = 1;
    /**
     * Result codes passed to setResult, which callers compare against resultCode; the verified
     * path returns SUCCESS and the unverified path returns OTP_SENT.
     */
    public static final int VERIFICATION_RESPONSE_OTP_SENT = 95687;
    public static final int VERIFICATION_RESPONSE_SUCCESS = 95677;
    public static final int VERIFICATION_RESPONSE_FAILURE = 98746;
    public static final int VERIFICATION_CANCELLED = 95688;
    public static final int VERIFICATION_REQUEST_USER = 15;
    /**
     * Request code for the number-verification activity; onActivityResult only acts on results
     * that carry this code.
     */
    public static final int GET_CONTACT_INFO = 16;

    public static final String CONTACT_INTENT = "contact_intent";
    /**
     * Keys placed on the result intent so the caller learns whether the phone number was newly
     * added or changed.
     */
    public static final String MOBILE_NUMBER_ADDED = "mobileNumberAdded";
    public static final String MOBILE_NUMBER_EDITED = "mobileNumberEdited";
    public static final String LEAD_GENERATED_PREVIOUSLY = "leadGeneratedPreviously";
    /**
     * When this boolean extra is true, the rcb and home-loan layouts are hidden and the header
     * reads "Contact builder" unless a contact type is given.
     */
    public static final String INTENT_FROM_EXPRESS_INTEREST = "toExpressInterest";
    public static final String HAS_HOME_LOAN_ENQUIRY = "hasHomeLoanEnquiry";

    private String name = null;
    private String email = null;
    private String isd = null;
    private String phone = null;
    private String city = null;
    private String location = null;
    private String search_intent = null;
    private Toast toast = null;
    /**
     * Snapshot of the pre-filled values, taken at the end of prepareContactInfoLayout.
     * reportGAEvent() and onActivityResult compare the current details against it.
     */
    private String oldName = null, oldEmail = null, oldPhone = null;
    private AppCompatEditText nameET = null;
    private AppCompatEditText emailET = null;
    private AppCompatEditText phoneET = null;
    private AppCompatEditText isdET = null;
    private LinearLayout homeLoanLayout;
    private CheckBox homeLoanChkBox;

    private Intent intent = null;
    private InputMethodManager imm;
    /**
     * Created at field initialisation with the context from LanneVel.getContext(), not with the
     * activity.
     */
    private PrePopupateContactInfo PreContact = new PrePopupateContactInfo(LanneVel.getContext());
    /**
     * verifyUserInfo sets the two mobile flags, and both success paths copy them into the result
     * intent.
     */
    private boolean fromExpressInterest = false, mobileNumberAdded = false, mobileNumberEdited = false;
    /**
     * True when no stored mobile existed as the form opened.
     */
    private boolean isMobileNumberEmptyInitially = false;
    private TextView instructionTv;
    /**
     * Stays null when no stored mobile existed, and verifyUserInfo then treats any entered number
     * as added rather than edited.
     */
    private String initialMobileNumber = null;
    private boolean hasHomeLoanEnquiry = false;

    private VerifyContactHandler mVerifyContactHandler;
    private LinearLayout rcbLayout;

    /**
     * Null or blank city and location become "not available" and both are lowercased, so "Pune"
     * becomes "pune" and null becomes "not available". The property id and the previous-lead flag
     * are also put on the intent. Two other overloads start from this one.
     */
    public static Intent getContactInfoActivityIntent(ContactInfoActivityReason contactInfoActivityReason,
                                                      String propertyId, String search_intent, String city,
                                                      String location, boolean isLeadGeneratedPreviously) {
        Intent intent = new Intent(LanneVel.getContext(), ContactInfoActivity.class);
        intent.putExtra("property_id_key", propertyId);
        intent.putExtra(CONTACT_INTENT, contactInfoActivityReason);
        city = (city == null || city.equals("")) ? "not available" : city;
        location = (location == null || location.equals("")) ? "not available" : location;
        intent.putExtra("city", city.toLowerCase());
        intent.putExtra("location", location.toLowerCase());
        intent.putExtra("search_intent", search_intent);
        intent.putExtra(LEAD_GENERATED_PREVIOUSLY, isLeadGeneratedPreviously);
        return intent;
    }

    /**
     * Same as the overload above but without a property id. It also copies the current static adId
     * and sv, which hold whatever the last initializeViews read, or "" before any run.
     */
    public static Intent getContactInfoActivityIntent(ContactInfoActivityReason contactInfoActivityReason,
                                                      String search_intent, String city, String location, boolean isLeadGenratedPreviously) {
        Intent intent = new Intent(LanneVel.getContext(), ContactInfoActivity.class);
        intent.putExtra(CONTACT_INTENT, contactInfoActivityReason);
        city = (city == null || city.equals("")) ? "not available" : city;
        location = (location == null || location.equals("")) ? "not available" : location;
        intent.putExtra("city", city.toLowerCase());
        intent.putExtra("location", location.toLowerCase());
        intent.putExtra("search_intent", search_intent);
        intent.putExtra(LEAD_GENERATED_PREVIOUSLY, isLeadGenratedPreviously);
        intent.putExtra("ad_id", adId);
        intent.putExtra("sv", sv);
        return intent;
    }

    /**
     * These are static, so every instance shares them. initializeViews overwrites them from the
     * launching intent, using null when an extra is absent, and later factory calls forward those
     * values.
     */
    private static String adId = "";
    private static String sv = "";

    /**
     * Builds on the property-id overload and adds the listing and the contact type. search_intent
     * is put again with the same value.
     */
    public static Intent getContactInfoActivityIntent(ContactInfoActivityReason reason, ListingSearchResponse.Listing listing, String propertyId,
                                                      String search_intent, String city, String locality, String propertyContactType, boolean leadGeneratedPreviously) {
        Intent intent = getContactInfoActivityIntent(reason, propertyId, search_intent, city, locality, leadGeneratedPreviously);
        intent.putExtra("listingListItemExtra", listing);
        intent.putExtra("property_contact_type", propertyContactType);
        intent.putExtra("search_intent", search_intent);
        intent.putExtra("ad_id", adId);
        intent.putExtra("sv", sv);
        return intent;
    }

    /**
     * Same as the listing overload but without a listing object.
     */
    public static Intent getContactInfoActivityIntent(ContactInfoActivityReason contactInfoActivityReason,
                                                      String propertyId, String search_intent, String city,
                                                      String location, String propertyContactType, boolean leadGeneratedPreviously) {
        Intent intent = getContactInfoActivityIntent(contactInfoActivityReason, propertyId, search_intent, city, location, leadGeneratedPreviously);
        intent.putExtra("search_intent", search_intent);
        intent.putExtra("property_contact_type", propertyContactType);
        intent.putExtra("ad_id", adId);
        intent.putExtra("sv", sv);
        return intent;
    }

    /**
     * Takes the listing id, contact phone and city/area from the PropertyListItem, using the same
     * "not available" fallback and lowercasing. The contact type is added only when it is
     * non-null. No ad_id or sv is added here.
     */
    public static Intent getContactInfoActivityIntent(ContactInfoActivityReason contactInfoActivityReason,
                                                      PropertyListItem propertyListItem, String search_intent) {
        Intent intent = new Intent(LanneVel.getContext(), ContactInfoActivity.class);
        intent.putExtra("property_id_key", propertyListItem.listing_id);
        intent.putExtra(CONTACT_INTENT, contactInfoActivityReason);
        intent.putExtra("contactNumber", propertyListItem.contact_phone);
        if (propertyListItem.contact_person_type != null) {
            intent.putExtra("property_contact_type",
                    propertyListItem.contact_person_type);
        }
        intent.putExtra("search_intent", search_intent);

        String city = (propertyListItem.city == null || propertyListItem.city.equals("")) ? "not available" : propertyListItem.city;
        String locality = (propertyListItem.area == null || propertyListItem.area.equals("")) ? "not available" : propertyListItem.area;
        intent.putExtra("city", city.toLowerCase());
        intent.putExtra("location", locality.toLowerCase());
        intent.putExtra("search_intent", search_intent);
        intent.putExtra("propertyListItemExtra", propertyListItem);
        return intent;
    }

    /**
     * Binds the views, installs the listeners, copies launch extras into fields and statics, and
     * picks the header text and optional sections. It must run after setContentView and before
     * prepareContactInfoLayout, which uses the edit fields and similarProperties bound here.
     */
    private void initializeViews() {
        nameET = (AppCompatEditText) findViewById(R.id.contact_info_name_editTv);
        emailET = (AppCompatEditText) findViewById(R.id.contact_info_email_editTv);
        phoneET = (AppCompatEditText) findViewById(R.id.contact_info_phoneNumber_editTv);
        isdET = (AppCompatEditText) findViewById(R.id.contact_info_isd_code_editTv);
        instructionTv = (TextView) findViewById(R.id.contact_info_phone_instruction_tv);
        rcbLayout = (LinearLayout) findViewById(R.id.rcb_layout);
        homeLoanLayout = (LinearLayout) findViewById(R.id.home_loan_layout);
        homeLoanChkBox = (CheckBox) findViewById(R.id.home_loan_checkbox);
        // Kept for reportContactFormViewToTracker, which reads the city, location and search
        // intent from it.
        intent = getIntent();
        nameET.setOnFocusChangeListener(this);
        phoneET.setOnFocusChangeListener(this);
        emailET.setOnFocusChangeListener(this);
        isdET.setOnFocusChangeListener(this);
        phoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the field holds 7 or more characters, the instruction text switches to the
                // standard instruction string. Deleting characters afterwards does not switch it
                // back.
                if (s.length() >= 7) {
                    instructionTv.setText(getResources().getString(R.string.contact_info_phone_instuction_string));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Writes the class-wide statics, so an intent without these extras sets them to null for
        // later factory calls too.
        if (intent.hasExtra("ad_id")) {
            adId = intent.getStringExtra("ad_id");
        } else {
            adId = null;
        }
        if (intent.hasExtra("sv")) {
            sv = intent.getStringExtra("sv");
        } else {
            sv = null;
        }
        if (intent.hasExtra("city"))
            city = intent.getStringExtra("city");
        if (intent.hasExtra("location"))
            location = intent.getStringExtra("location");
        if (intent.hasExtra("search_intent"))
            search_intent = intent.getStringExtra("search_intent");
        if (intent.getStringExtra("search_intent") != null
                && "rent".equalsIgnoreCase(intent.getStringExtra("search_intent"))) {
            homeLoanLayout.setVisibility(View.GONE);
        } else {
            homeLoanLayout.setVisibility(View.GONE);
        }
        // The express-interest flag also changes the header chosen further down.
        if (intent.getBooleanExtra(INTENT_FROM_EXPRESS_INTEREST, false)) {
            fromExpressInterest = true;
            rcbLayout.setVisibility(View.GONE);
            homeLoanLayout.setVisibility(View.GONE);
        }
        // Uses reference comparison, which is valid because each enum constant is a single
        // instance. A missing extra is null and never matches.
        if (intent.getSerializableExtra(CONTACT_INTENT) == ContactInfoActivityReason.POST_REQUIREMENT) {
            rcbLayout.setVisibility(View.GONE);
        }
        // Calling equalsIgnoreCase on the literal means a missing contact type gives false instead
        // of throwing.
        if ("owner".equalsIgnoreCase(intent.getStringExtra("property_contact_type"))) {
            rcbLayout.setVisibility(View.GONE);
        }
        // Bound here because prepareContactInfoLayout checks this box when broker calls are
        // allowed.
        similarProperties = (CheckBox) findViewById(R.id.checkBox1);
        Typeface normalTypeface = CfUtility.getTypefaceNormal();
        nameET.setTypeface(normalTypeface);
        emailET.setTypeface(normalTypeface);

        phoneET.setTypeface(normalTypeface);
        isdET.setTypeface(normalTypeface);

        TextView topHeaderTextView = (TextView) findViewById(R.id.top_header_text);
        // Header precedence is contact type, then express interest, then the site_visit extra,
        // then the default. A contact type of "agent" gives "Contact agent". A "project" search
        // intent at the end of this method overrides all of these.
        if (intent.hasExtra("property_contact_type")) {
            topHeaderTextView.setText("Contact " + intent.getStringExtra("property_contact_type"));
        } else if (fromExpressInterest) {
            topHeaderTextView.setText("Contact builder");
        } else if (intent.getBooleanExtra("site_visit", false)) {
            topHeaderTextView.setText(R.string.request_site_visit);
        } else {
            topHeaderTextView.setText("Enter your details");
        }
        topHeaderTextView.setVisibility(View.VISIBLE);
        TextView saveInfoTv = (TextView) findViewById(R.id.contact_info_proceed_Tv);
        saveInfoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verification runs only with a network; otherwise checkSaneNetwork handles it.
                // The cf_continue event is reported either way.
                if (CfUtility.isNetworkAvailable(LanneVel.getContext())) {
                    verifyUserInfo();
                } else
                    CfUtility.checkSaneNetwork(ContactInfoActivity.this);
                reportGAEvent("cf_continue");
            }
        });

        // When logged in, removing the key listener stops typing in the email field while keeping
        // its pre-filled text.
        if (CommonBaseActivity.getLoginStatus(LanneVel.getContext())) {
            emailET.setKeyListener(null);
        }

        // Project searches hide the rcb layout and show either the site-visit header or "Contact
        // builder", depending on the reason extra.
        if ("project"
                .equalsIgnoreCase(getIntent().getStringExtra("search_intent"))) {
            findViewById(R.id.rcb_layout).setVisibility(View.GONE);
            if (intent.getSerializableExtra(CONTACT_INTENT) == ContactInfoActivityReason.PROJECT_SITE_VISIT) {
                topHeaderTextView.setText(R.string.book_site_visit);
            } else {
                topHeaderTextView.setText("Contact builder");
            }
        }
    }

    /**
     * Copies every extra of the launching intent into the result, so callers get their own extras
     * back alongside the result keys.
     */
    private void loadExtrasIntoResultIntentFromSourceIntent(Intent resultIntent) {
        resultIntent.putExtras(getIntent());
    }

    /**
     * Reloads the global user details from context, then fills the fields. The name falls back to
     * PreContact looked up by the default email. The email falls back to the default_email setting
     * unless that equals the cf_email_domain string. The name and email fields are made visible in
     * every branch.
     */
    private void prepareContactInfoLayout() {
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        String userName = LanneVel.userDetailsGlobal.getLeadUserName();
        String userEmail = LanneVel.userDetailsGlobal.getLeadUserEmail();
        String userMobile = LanneVel.userDetailsGlobal.getLeadUserMobile();
        String isdCode = LanneVel.userDetailsGlobal.getIsdCode();
        boolean allowBrokerCall = LanneVel.userDetailsGlobal.isAllowBrokerCall();

        if (TextUtils.isEmpty(userName)) {
            String email = CfSnapSettings.getInstance(LanneVel.getContext()).getString(
                    CfSettingItemNames.default_email);
            userName = PreContact.getName(LanneVel.getContext(), email);
            if (TextUtils.isEmpty(userName)) {
                nameET.setVisibility(View.VISIBLE);
            } else {
                nameET.setText(userName);
                nameET.setVisibility(View.VISIBLE);
            }
        } else {
            nameET.setText(userName);
            nameET.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(userEmail)) {
            emailET.setText(userEmail);
            emailET.setVisibility(View.VISIBLE);
        } else {
            userEmail = CfSnapSettings.getInstance(LanneVel.getContext()).getString(
                    CfSettingItemNames.default_email);
            // A default email equal to the cf_email_domain resource is not shown. userEmail still
            // keeps it, so oldEmail may hold a value the user never saw.
            if (!TextUtils.isEmpty(userEmail) && !userEmail.equals(getString(R.string.cf_email_domain))) {
                emailET.setText(userEmail);
                emailET.setVisibility(View.VISIBLE);
            } else {
                emailET.setVisibility(View.VISIBLE);
            }
        }
        // An empty stored mobile is normalised to "", so oldPhone is never null after this method.
        // initialMobileNumber stays null in that case.
        if (TextUtils.isEmpty(userMobile)) {
            isMobileNumberEmptyInitially = true;
            userMobile = "";
        } else {
            initialMobileNumber = userMobile;
        }
        if (!TextUtils.isEmpty(userMobile)) {
            phoneET.setText(userMobile);
            phoneET.setVisibility(View.VISIBLE);
        }
        // An empty ISD code leaves the field as the layout defines it.
        if (!isdCode.equals(""))
            isdET.setText(isdCode);
        // Only ever checks the box; a false value does not uncheck it.
        if (allowBrokerCall)
            similarProperties.setChecked(true);
        // The snapshot is taken after the fallbacks, so it records what the form started with
        // rather than only the stored lead values.
        oldName = userName;
        oldEmail = userEmail;
        oldPhone = userMobile;
    }

    /**
     * Sends one form-viewed event. Location falls back to "not available"; city and search intent
     * are used as given, lowercased.
     */
    private void reportContactFormViewToTracker() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city", intent.getStringExtra("city").toLowerCase());
        String loc = intent.getStringExtra("location");
        loc = loc != null ? loc.toLowerCase() : "not available";
        params.put("location", loc);
        params.put("intent",
                intent.getStringExtra("search_intent").toLowerCase());
        reportAnalytics(AnalyticsConstants.GLOBAL_CONTACT_FORM_VIEWED_EVENT, params);
    }

    /**
     * Compares the submitted values with the snapshot, ignoring case, and reports one edit event
     * per changed field. A null old name or email counts as edited. An old name "abc" and a new
     * name "ABC" report nothing.
     */
    private void reportGAEvent() {
        if (oldName == null || !oldName.equalsIgnoreCase(name)) {
            reportGAEvent("cf_name_edit");
        }
        if (oldEmail == null || !oldEmail.equalsIgnoreCase(email)) {
            reportGAEvent("cf_email_edit");
        }
        if (!oldPhone.equalsIgnoreCase(phone)) {
            reportGAEvent("cf_mobile_edit");
        }
    }

    /**
     * Hides the soft keyboard for the content view's window before going back, so the keyboard
     * does not stay open over the previous screen.
     */
    public void onLogoClick(View view) {
        if ((this.imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)) != null
                && findViewById(android.R.id.content) != null)
            this.imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
        onBackPressed();
    }

    /**
     * Checks each visible field, appending one label per failure to a single message and setting i
     * to 1. A bad name and a bad phone give "Please enter valid\nName\nPhone number". Each valid
     * field is saved to settings at once, even when another field fails.
     */
    private void verifyUserInfo() {
        int i = 0;
        String toToast = "";
        toToast += "Please enter valid";
        phone = phoneET.getText().toString().trim();
        if (nameET.getVisibility() != View.GONE) {
            name = nameET.getText().toString().trim();
            // Allows only letters, dots and spaces. An empty name fails because + needs at least
            // one character.
            if (!name.matches("[a-zA-Z. ]+")) {
                toToast += "\nName";
                i = 1;

            } else {
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_lead_user_name, name);
            }

        }
        if (emailET.getVisibility() != View.GONE) {
            email = emailET.getText().toString().trim();
            if (!CfUtility.validateEmailId(email)) {
                toToast += "\nEmail-id";
                i = 1;
            } else {
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_lead_user_email,
                        email);
            }
        }
        if (phoneET.getVisibility() != View.GONE) {
            // Requires 8 to 12 digits with no plus or separators, so "98765 43210" fails on its
            // inner space.
            if (phone != null && !phone.matches("[0-9]{8,12}")) {
                toToast += "\nPhone number";
                i = 1;
            } else {
                // Added means no stored mobile existed and one is now entered. Edited means the
                // number differs from the stored one. Otherwise both flags are reset to false.
                if (TextUtils.isEmpty(initialMobileNumber) && !TextUtils.isEmpty(phone)) {
                    mobileNumberAdded = true;
                } else if (phone != null && !phone.equalsIgnoreCase(initialMobileNumber)) {
                    mobileNumberEdited = true;
                } else {
                    mobileNumberAdded = false;
                    mobileNumberEdited = false;
                }
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_lead_user_phone,
                        phone);
            }
        }
        if (isdET.getVisibility() != View.GONE) {
            isd = isdET.getText().toString().trim();
            // Allows an optional leading plus and 1 to 5 digits. If the formatted result is longer
            // than 5 characters, the method stops with its own toast before the combined message,
            // and the field is not rewritten.
            if (isd != null && !isd.matches("[+]?[0-9]{1,5}")) {
                toToast += "\nISD Code";
                i = 1;
            } else {
                isd = CfUtility.formattingISDCode(isd);
                if (isd.length() > 5) {
                    showToast(LanneVel.getContext(), "Please enter valid ISD code");
                    return;
                }
                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_isdcode, isd);
            }
            // The field shows the formatted code when valid, or the raw input when it failed the
            // pattern.
            isdET.setText(isd);
        }
        // Any failure shows the combined message and stops before the terms check and the verify
        // screen.
        if (i == 1) {
            Toast.makeText(LanneVel.getContext(), toToast, Toast.LENGTH_SHORT).show();
            return;
        }

        isd = isd.trim();
        // Strips one leading plus so the isd field keeps digits only, turning "+1" into "1". This
        // happens after the formatted value was already saved and shown.
        char c = isd.charAt(0);

        if (c == '+') {
            isd = new StringBuffer(isd).deleteCharAt(0).toString();
        }

        // Unchecking the terms stops submission with a toast, but the field values saved above
        // stay stored. Otherwise the home-loan and broker-call choices are saved.
        boolean ischecked = similarProperties.isChecked();
        if (!termConditionCheckBox.isChecked()) {
            showToast(LanneVel.getContext(), getResources().getString(R.string.term_and_condition_toast));
            return;
        } else if (homeLoanChkBox.isChecked()) {
            hasHomeLoanEnquiry = true;
        } else {
            hasHomeLoanEnquiry = false;
        }
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_home_loan_enquiry,
                hasHomeLoanEnquiry);
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_allow_broker_call,
                ischecked);
        // Reloads the global details so they reflect the values just saved before the verify
        // screen opens.
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());

        reportGAEvent();

        // The verify screen's result comes back through onActivityResult under GET_CONTACT_INFO.
        Intent verifyIntent = new Intent(LanneVel.getContext(), LannovelVerifyNumberActivity.class);
        verifyIntent.putExtra("INITIATE-OTP-VERIFY-FROM", "LEAD-GENERATION-FLOW");
        startActivityForResult(verifyIntent, GET_CONTACT_INFO);
    }

    /**
     * similarProperties is bound in initializeViews and termConditionCheckBox in onCreate. Both
     * are set before any click can reach verifyUserInfo.
     */
    private CheckBox similarProperties;
    private CheckBox termConditionCheckBox;

    /**
     * Reuses one Toast so a new message replaces the visible text instead of queuing. The first
     * call fixes the long duration.
     */
    public void showToast(Context context, String message) {
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public void onSortClick(View v) {

    }

    /**
     * Reports a screen view named by the class each time the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        analyticsHelper.screenView(this, ContactInfoActivity.this.getClass().getName());
    }

    /**
     * Passed as the CONTACT_INTENT extra. POST_REQUIREMENT hides the rcb layout and skips
     * form-view tracking. PROJECT_SITE_VISIT changes the header for project searches.
     */
    public enum ContactInfoActivityReason {
        LISTING_CALL, LISTING_CALL_NEW, LISTING_MESSAGE, PROJECT_ENQUIRE_NOW, PROJECT_SITE_VISIT, LIST_YOUR_PROPERTY, POST_REQUIREMENT
    }

    /**
     * Casts the view without checking, so it must only be registered on AppCompatEditText fields.
     * Focused fields get black text and an orange tint; unfocused fields use grey08 for both.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final Resources resources = getResources();
        if (hasFocus) {
            ((AppCompatEditText) v).setTextColor(resources.getColor(R.color.cf_black));
            ((AppCompatEditText) v).setSupportBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.cf_orange)));
        } else {
            ((AppCompatEditText) v).setTextColor(resources.getColor(R.color.cf_grey08));
            ((AppCompatEditText) v).setSupportBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.cf_grey08)));
        }
    }

    /**
     * Restores the truncated terms text with the read-more label at one line.
     */
    public void collapse(final TextView textView) {
        textView.setMaxLines(MIN_LINES_TO_DISPLAY);
        final Resources resources = getResources();
        textView.setText(Html.fromHtml(resources.getString(R.string.contact_flow_term_condition_truncated)
                + " " + resources.getString(R.string.read_more)));
    }

    /**
     * The duration follows about 1dp per millisecond: a measured height of 300px at density 2
     * gives 150 ms. On every frame the animation removes the line limit and redraws, which reveals
     * the full text with the read-less label.
     */
    public void expand(final TextView textView) {
        textView.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int targetHeight = textView.getMeasuredHeight();

        final Resources resources = getResources();
        textView.setText(Html.fromHtml(resources.getString(R.string.contact_flow_term_condition)
                + " " + resources.getString(R.string.read_less)));

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                textView.setMaxLines(Integer.MAX_VALUE);
                textView.invalidate();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (targetHeight / textView.getContext().getResources().getDisplayMetrics().density));
        textView.startAnimation(a);
    }

    /**
     * Declared as a static nested class so it holds no implicit reference to an activity instance.
     * Each message is forwarded to handleVerifyContactMessage on the activity supplied by
     * BaseHandler's dispatch.
     */
    public static class VerifyContactHandler extends BaseHandler {

        public VerifyContactHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            ((ContactInfoActivity) activity).handleVerifyContactMessage(msg);
        }
    }

    /**
     * what 0 only logs a start and what 1 handles an error. what 2 parses the response and
     * finishes with a result, then shows any server error messages.
     */
    public void handleVerifyContactMessage(Message msg) {

        switch (msg.what) {
            case 0:
                Logger.d("CfSearch", "DID_START mVerifyContactHandler");
                break;

            case 1:
                Logger.d("CfSearch", "DID_ERROR mVerifyContactHandler " + " of msg=");
                stopDownloadProgressing();
                // With a network the error is shown as a retry toast; without one,
                // checkSaneNetwork handles it.
                if (CfUtility.isNetworkAvailable(LanneVel.getContext()))
                    showToast(LanneVel.getContext(), "Verification Failed.Try Again");
                else
                    CfUtility.checkSaneNetwork(ContactInfoActivity.this);
                break;

            case 2:
                String response = (String) msg.obj;
                Logger.d("CfSearch", "DID_SUCCEED mVerifyContactHandler " + ":" + response);
                stopDownloadProgressing();

                try {
                    ContactInfoVerifyResponse contactInfoResponse = CfJsonParser
                            .parseContactVerificationDetail(response);
                    // A status of 1 with a verified mobile stores the verified flag and returns
                    // SUCCESS. A status of 1 without one returns OTP_SENT. Any other status sets
                    // no result.
                    if (contactInfoResponse.getStatus() == 1) {
                        if (contactInfoResponse.getIsMobileVerified() == 1) {
                            CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified,
                                    Boolean.TRUE);
                            LanneVel.userDetailsGlobal.set(LanneVel.getContext());

                            Intent intent = new Intent();
                            loadExtrasIntoResultIntentFromSourceIntent(intent);
                            intent.putExtra(MOBILE_NUMBER_EDITED, mobileNumberEdited);
                            intent.putExtra(MOBILE_NUMBER_ADDED, mobileNumberAdded);
                            intent.putExtra("ad_id",
                                    getIntent().getStringExtra("ad_id"));
                            intent.putExtra("sv",
                                    getIntent().getStringExtra("sv"));
                            intent.putExtra(HAS_HOME_LOAN_ENQUIRY, hasHomeLoanEnquiry);
                            // When the activity is embedded in a parent, the result is set on the
                            // parent instead.
                            if (getParent() == null)
                                setResult(VERIFICATION_RESPONSE_SUCCESS, intent);
                            else
                                getParent().setResult(VERIFICATION_RESPONSE_SUCCESS, intent);
                            finish();
                        } else {
                            // An account status of 1 records a flag asking for account creation to
                            // be reported.
                            if (contactInfoResponse.getAccountStatus() == 1) {
                                CfSnapSettings.getInstance(LanneVel.getContext()).set(
                                        CfSettingItemNames.settings_report_account_creation, Boolean.TRUE);
                            }
                            // Unlike the verified branch, this result starts as a copy of the
                            // launching intent, including its target, before the extras are copied
                            // in.
                            Intent intent = new Intent(getIntent());
                            loadExtrasIntoResultIntentFromSourceIntent(intent);
                            intent.putExtra(MOBILE_NUMBER_EDITED, mobileNumberEdited);
                            intent.putExtra(MOBILE_NUMBER_ADDED, mobileNumberAdded);
                            intent.putExtra("ad_id",
                                    getIntent().getStringExtra("ad_id"));
                            intent.putExtra("sv",
                                    getIntent().getStringExtra("sv"));
                            intent.putExtra(HAS_HOME_LOAN_ENQUIRY, hasHomeLoanEnquiry);
                            if (getParent() == null)
                                setResult(VERIFICATION_RESPONSE_OTP_SENT, intent);
                            else
                                getParent().setResult(VERIFICATION_RESPONSE_OTP_SENT, intent);
                            finish();
                            // The slide animation is applied only on the OTP-sent exit.
                            overridePendingTransition(R.anim.left_in, R.anim.left_out);
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged, after stopping the progress indicator again.
                    stopDownloadProgressing();
                    e.printStackTrace();
                }
                // Show the server's error messages, one per line, if the response carries any
                JSONObject responseObj;
                // Runs after the branches above even when finish() was already called. A response
                // with no "error" object throws JSONException, which is only logged.
                String errorMessage = "";
                try {
                    responseObj = new JSONObject(response);
                    JSONObject error = responseObj.getJSONObject("error");
                    String[] parts = null;
                    // len stays 0 when the error has no message, so the loop adds nothing and the
                    // dialog is shown with empty text.
                    int len = 0;
                    try {
                        errorMessage = error.getString("message");
                        System.out.println("Message:" + errorMessage);
                        parts = errorMessage.split(",");
                        len = parts.length;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A message "[\"a\",\"b\"]" splits into two parts, joins to a bracketed,
                    // quoted "a" and "b" on two lines, and after stripping brackets and quotes
                    // leaves "a\nb\n".
                    errorMessage = "";
                    for (int i = 0; i < len; i++) {
                        errorMessage += parts[i] + "\n";
                    }

                    CfUtility.showCustomDialog(this, true,
                            errorMessage.replace("[", "").replace("\"", "").replace("]", ""), null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Acts only on a success result from the verify screen under GET_CONTACT_INFO, and reads data
     * for the request id. Any other result leaves the activity open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == GET_CONTACT_INFO) {
            if (resultCode == LannovelVerifyNumberActivity.VERIFICATION_RESPONSE_SUCCESS) {
                Intent intent = new Intent();
                loadExtrasIntoResultIntentFromSourceIntent(intent);
                String requestId = data.getStringExtra("requestId");
                if (!TextUtils.isEmpty(requestId)) {
                    // The request id is forwarded only when the snapshot matches the current
                    // global details, ignoring case. Otherwise null is sent and the lead data is
                    // updated with the snapshot values. The stored request id is cleared in every
                    // branch.
                    if (null != oldName && null != oldEmail && null != oldPhone) {
                        if (oldName.equalsIgnoreCase(LanneVel.userDetailsGlobal.getLeadUserName())
                                && oldEmail.equalsIgnoreCase(LanneVel.userDetailsGlobal.getLeadUserEmail())
                                && oldPhone.equalsIgnoreCase(LanneVel.userDetailsGlobal.getLeadUserMobile())) {
                            intent.putExtra("requestId", requestId);
                            CfSnapSettings.getInstance().set(CfSettingItemNames.request_id, "");
                        } else {
                            intent.putExtra("requestId", (String) null);
                            CfSnapSettings.getInstance().set(CfSettingItemNames.request_id, "");
                            CfUtility.updateLeadUserData(this, oldName, oldEmail, oldPhone);
                        }
                    } else {
                        intent.putExtra("requestId", requestId);
                        CfSnapSettings.getInstance().set(CfSettingItemNames.request_id, "");
                    }
                }
                // Runs with the current lead mobile whether or not a request id came back.
                VerifyNumberRequest seller = new VerifyNumberRequest();
                seller.execute(LanneVel.userDetailsGlobal.getLeadUserMobile());
                setResult(VERIFICATION_RESPONSE_SUCCESS, intent);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds the right-slide exit animation after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.right_out, R.anim.right_in);
    }

    /**
     * Only the terms checkbox is handled; it reports one event for a check and another for an
     * uncheck.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.term_condition_checkbox:
                if (isChecked) {
                    reportGAEvent("cf_i_agree_check");
                } else {
                    reportGAEvent("cf_i_agree_uncheck");
                }
                break;
        }
    }

    /**
     * The order matters: initializeViews binds the views that prepareContactInfoLayout fills, and
     * the handler exists before any message can arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_info_activity_layout);
        initializeViews();
        nameET.setOnFocusChangeListener(this);
        mVerifyContactHandler = new VerifyContactHandler(this);
        prepareContactInfoLayout();

        LanneVel.enableSMSBroadcastReciever();

        termConditionCheckBox = (CheckBox) findViewById(R.id.term_condition_checkbox);
        final TextView textview = (TextView) findViewById(R.id.term_condition_text_view);
        // Checked before the listener is attached, so opening the form does not report
        // cf_i_agree_check.
        termConditionCheckBox.setChecked(true);

        termConditionCheckBox.setOnCheckedChangeListener(this);

        final Resources resources = getResources();
        textview.setText(Html.fromHtml(resources.getString(R.string.contact_flow_term_condition_truncated)
                + " " + resources.getString(R.string.read_more)));

        textview.setLinkTextColor(resources.getColor(R.color.cf_orange));

        // This methods make links working inside textview
        textview.setMovementMethod(LinkMovementMethod.getInstance());

        // Post-requirement forms skip the form-viewed analytics event.
        if (getIntent().getSerializableExtra(CONTACT_INTENT) != ContactInfoActivityReason.POST_REQUIREMENT) {
            reportContactFormViewToTracker();
        }

        // Tapping the terms text toggles between the truncated and the full text
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One line means the text is collapsed, so a tap expands it; any other count
                // collapses it.
                if (1 == textview.getLineCount())
                    expand(textview);
                else
                    collapse(textview);
            }
        });

    }


}
