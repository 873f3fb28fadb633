/*
 * Collects a buyer's or renter's requirement and turns it into a lead and a search. The
 * requirement is made of property types, a minimum and maximum budget, and one suggested location.
 * Typing in the location box sends auto-suggest requests through AreaSuggestionHandler, whose
 * results fill the dropdown and the filteredItems list that item clicks read from. The two budget
 * spinners rebuild each other's lists so each offers only values on the proper side of the other's
 * choice. Skip posts the contact-info request and closes, while Submit validates the inputs, posts
 * the same request, then opens the results screen with a JSON filter built from the choices.
 */
package com.lannevel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfDBSourceConstants;
import com.lannevel.components.SearchItem;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.requests.ContactInfoRequest;
import com.lannevel.search.BaseHandler;
import com.lannevel.search.SearchData;
import com.lannevel.search.SearchUtils;
import com.lannevel.search.SrpPropertyListActivity;
import com.lannevel.search.searchform.CustomAutoCompleteTextView;
import com.lannevel.search.searchform.LocalityListAdapter;
import com.lannevel.search.searchform.PropertyTypes;
import com.lannevel.search.searchform.SearchConstants;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.views.post.FetchAutoSuggest;
import com.lannovel.android.network.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CfNewPropertyTypeActivity extends CommonBaseActivity
        implements TextWatcher {

    CheckBox p_type_h_v,p_type_appartment,p_type_plot,p_type_others;
    Spinner budgetMinSpinner,budgetMaxSpinner;
    Button submit;
    TextView tvSkip;
    /**
     * Both stay null until a real entry, not the placeholder at position 0, is picked. Submit
     * refuses while either is null, and the contact request sends a limit only when its value is
     * set.
     */
    String mSelectedMinBudgetValue=null,mSelectedMaxBudgetValue=null;
    /**
     * Numeric limits parsed from the chosen price strings. A value of 0 means no limit, and
     * onSubmitButtonClicked sends an empty minPrice or maxPrice for it.
     */
    double budgetUpperLimit=0,budgetLowerLimit=0;
    /**
     * Read from the IS_BUY extra and defaults to rent. It picks the budget lists, intent_type,
     * adType and which saved location key gets written.
     */
    boolean isBuy;

    /**
     * Last text accepted by onTextChanged. It is used to drop repeated or large-jump changes, and
     * it is put back into the box when suggestions arrive.
     */
    String prevText = "";
    /**
     * Handed to the adapter when the adapter is first created, then cleared and refilled in place
     * on each response so the adapter keeps working on the same list object.
     */
    List<SearchItem> localitySuggestionItems = new ArrayList<>();
    LocalityListAdapter localityListAdapter;
    CustomAutoCompleteTextView search_locality;
    SearchItem selectedSearchItem;
    /**
     * Items in the dropdown in display order. onItemClick indexes into this list by position, so
     * it must follow the adapter's filter results.
     */
    List<SearchItem> filteredItems = new ArrayList<>();
    /**
     * Its selectedLocationList keeps already chosen items out of the suggestions. It is refilled
     * on submit and then passed to the results screen.
     */
    SearchData searchData = new SearchData.Builder().build();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate; both kinds of action bar are also hidden explicitly further
        // down.
        hideActionBar = true;
        setContentView(R.layout.cf_new_property_selection);
        p_type_h_v = (CheckBox) findViewById(R.id.p_type_h_v);
        p_type_appartment = (CheckBox) findViewById(R.id.p_type_apartment);
        p_type_plot = (CheckBox) findViewById(R.id.p_type_plot);
        p_type_others = (CheckBox) findViewById(R.id.p_type_others);
        tvSkip = (TextView) findViewById(R.id.skip);
        tvSkip.setPaintFlags(tvSkip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip still records a lead with whatever has been chosen so far, then closes
                // without starting a search.
                AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(),"cf_new_","property_screen_skip_", "clicked");
                callContactInfoAPIForPostProperty();
                CfNewPropertyTypeActivity.this.finish();
            }
        });
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: property type, then both budget ends, then location. Each
                // failure shows its own message and keeps the screen open.
                if(!p_type_appartment.isChecked()&&!p_type_plot.isChecked()&&!p_type_others.isChecked()&&!p_type_h_v.isChecked()){
                    Toast.makeText(CfNewPropertyTypeActivity.this, "Please select at least one property type.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mSelectedMaxBudgetValue==null||mSelectedMinBudgetValue==null){
                    Toast.makeText(CfNewPropertyTypeActivity.this, "Please select budget.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only picking a dropdown entry sets selectedSearchItem; typed text alone does not
                // pass this check.
                if(selectedSearchItem==null){
                    Toast.makeText(CfNewPropertyTypeActivity.this, "Please let us know preferred location.", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    AnalyticsHelper.reportGa4EventToFirebase(LanneVel.getContext(),"cf_new_","property_screen_submit_", "clicked");
                    // The lead request goes out first because onSubmitButtonClicked calls finish
                    // itself before starting the results screen.
                    callContactInfoAPIForPostProperty();
                  CfNewPropertyTypeActivity.this.onSubmitButtonClicked(selectedSearchItem);
                  CfNewPropertyTypeActivity.this.finish();
                  return;
                }
            }
        });
        // cityId is read from stored settings and sent with every auto-suggest request.
        cityId = CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_id);
        String location = CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_name);
        TextView selectedCity = (TextView) findViewById(R.id.selectedCity);
        selectedCity.setText("City :"+location);
        budgetMinSpinner = (Spinner) findViewById(R.id.budget_min_spinner);
        budgetMaxSpinner = (Spinner) findViewById(R.id.budget_max_spinner);
        isBuy = getIntent().getBooleanExtra("IS_BUY", false);
        // Passing 0 gives each spinner the full price list, since neither side has a limit yet.
        setUpMinBudgetSpinner(0,isBuy);
        setUpMaxBudgetSpinner(0,isBuy);

        if (getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }

        if (getActionBar()!=null){
            getActionBar().hide();
        }


        search_locality = (CustomAutoCompleteTextView) findViewById(R.id.search_locality);
        search_locality.addTextChangedListener(this);
        search_locality.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // The position refers to the currently filtered items, not the full response,
                 // which is why the adapter's filter listener updates filteredItems.
                 selectedSearchItem = filteredItems.get(position);
                Log.d("TAG", "onItemClick: "+filteredItems.get(position).getType().getString());
                Log.d("TAG", "onItemClick: "+filteredItems.get(position).getId());
                Log.d("TAG", "onItemClick: "+filteredItems.get(position).getName());
            }
        });
    }

    public void setBooleanToSnapSettings(CfSettingItemNames setting_name, boolean value) {
        CfSnapSettings csettings = CfSnapSettings.getInstance(LanneVel.getContext());
        csettings.set(setting_name, value);
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the flag is already in place while the base class resumes.
        cityLanding = true;
        super.onResume();
        if(actionBar!=null) {
            actionBar.hide();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Case-only edits stop here, and so does the setText(prevText) call in
        // prepareLocalityList, so restoring the text never sends a new request.
        if (s.toString().equalsIgnoreCase(prevText)) {
            return;
        }
        // A growth of three or more characters, such as a paste, is ignored and prevText is left
        // as it was. For example, prevText "ab" followed by "abcde" returns here.
        if (s.toString().length()-prevText.length()>2){
            return;
        }
        Log.d("TAG", "onTextChanged: "+s.toString());
        Log.d("TAG", "onTextChanged: "+prevText);
        String key = s.toString();
        // Requires at least two characters that are not all spaces. Leading spaces are trimmed
        // before the request is sent.
        if (key.length() >= 0 && key.trim().length() > 0 && key.length()>=2) {
            // Sends when starting from empty or when the length changed. Replacing "ab" with "ac"
            // keeps the same length, so no new request is sent.
            if(prevText.length() == 0 || key.length() != prevText.length()){
                CFNetworkInterface.getAutoSuggestion(new AreaSuggestionHandler(this), CfUtility.trimLeft(key), cityId);
            }
        }
        prevText = key;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Matches by id only, so an item with the same id but a different name still counts as already
     * selected. Both ids must be non-null.
     */
    private boolean ExistInSelected(List<SearchItem> selectedItems, SearchItem item) {
        for (int index = 0; index < selectedItems.size(); index++) {
            if (item.getId().equals(selectedItems.get(index).getId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Receives status messages for the auto-suggest request and hands them to
     * handleAreaSuggestions. It drops them once the activity is finishing, so a late response
     * doesn't touch closed views.
     */
    public class AreaSuggestionHandler extends BaseHandler {


        public AreaSuggestionHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            if (!activity.isFinishing()) {
                CfNewPropertyTypeActivity.this.handleAreaSuggestions(msg);
            }
        }
    }


    /**
     * Only a success message changes the dropdown. An error only runs the network check, so the
     * old suggestions stay in place.
     */
    private void handleAreaSuggestions(Message msg) {
        switch (msg.what) {
            case BaseHandler.DID_START: // request started
                Logger.d("CfComponents", "DID_START areaSuggestionHandler Handler ");
                break;
            case BaseHandler.DID_ERROR: // request failed
                CfUtility.checkSaneNetwork(this);
                break;
            case BaseHandler.DID_SUCCEED: // request succeeded
                Logger.d("CfComponents", "DID_SUCCEED areaSuggestionHandler Handler of msg=" + msg.obj);
                List<SearchItem> list = CfJsonParser.getLocationAutoSuggestList((Response) msg.obj, FetchAutoSuggest.ALL);
                prepareLocalityList(list);
                break;
        }
    }


    /**
     * Reuses a single Toast so that a new message replaces the one on screen instead of queueing
     * behind it.
     */
    @Override
    public void showToast(Context context, String text) {
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }

        toast.show();
    }

    private void prepareLocalityList(List<SearchItem> responseData) {
        if (responseData != null && responseData.size() > 0) {
            localitySuggestionItems.clear();
            for (int index = 0; index < responseData.size(); index++) {
                // Leaves out suggestions whose id is already in searchData.selectedLocationList.
                if (!ExistInSelected(searchData.selectedLocationList, responseData.get(index))) {
                    localitySuggestionItems.add(responseData.get(index));
                    Logger.i("Test add item", responseData.get(index).getName());
                }
            }
            // At this point filteredItems and localitySuggestionItems are the same list until the
            // adapter's filter listener swaps in its own result.
            filteredItems = localitySuggestionItems;
            if (filteredItems != null) {
                // The first response creates the adapter over the shared list. Later responses
                // reuse it and only refresh, since the list was refilled in place.
                if (localityListAdapter == null) {
                    localityListAdapter = new LocalityListAdapter(LanneVel.getContext(), R.layout.locality_drop_down, localitySuggestionItems);
                    search_locality.setAdapter(localityListAdapter);
                    localityListAdapter.setSearchFilterListener(new LocalityListAdapter.SearchFilterListener() {
                        @Override
                        public void filterApply(ArrayList<SearchItem> items) {
                            filteredItems = items;
                        }
                    });
                } else {
                    // Sets the last accepted text back into the box; onTextChanged sees the same
                    // text and returns early.
                    search_locality.setText(prevText);
                    search_locality.setSelection(prevText.length());
                }
            }
        } else {
            // An empty or null response clears nothing, so the previous suggestions remain in the
            // list.
            search_locality.setText(prevText);
            search_locality.setSelection(prevText.length());
            if (localityListAdapter != null)
                localityListAdapter.notifyDataSetChanged();
        }

        if (localityListAdapter != null)
            localityListAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the maximum list from the buy or rent prices, starting at selDropPosMin, with "Max"
     * in front. For example, if the minimum picked is the item at index 3, the list holds items 3
     * onward behind "Max", so position 1 is index 3.
     */
    private void setUpMaxBudgetSpinner(final int selDropPosMin, final boolean isBuy) {
        List<String> budgetDropDownItems;
        if(isBuy){
            budgetDropDownItems = SearchUtils.budgetDropDownItemsBuy();
        }else{
            budgetDropDownItems = SearchUtils.budgetDropDownItemsRent();
        }
        {
            List<String> budgetListMax = budgetDropDownItems.subList(selDropPosMin , budgetDropDownItems.size());
            budgetListMax.add(0, "Max");
            ArrayAdapter<String> budgetAdapterMax = new ArrayAdapter<String>(this, R.layout.cutom_autocomplete_dropdown, budgetListMax);
            budgetMaxSpinner.setAdapter(budgetAdapterMax);
            // Restores an earlier maximum after a rebuild and records in settings that a budget
            // was set. The flag is chosen by searchData.isBuy rather than the isBuy field.
            if(mSelectedMaxBudgetValue!=null) {
                if(searchData.isBuy) {
                    setBooleanToSnapSettings(CfSettingItemNames.settings_search_budget_buy_set, true);
                }else{
                    setBooleanToSnapSettings(CfSettingItemNames.settings_search_budget_rent_set, true);
                }
                budgetMaxSpinner.setSelection(budgetListMax.indexOf(mSelectedMaxBudgetValue));
            }

            budgetMaxSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String item = (String) parent.getItemAtPosition(position);
                    // Position 0 is the "Max" placeholder and is ignored. This includes the
                    // selection an adapter change can report.
                    if (position > 0) {
                        // Re-selecting the stored value after a rebuild fails this check, which
                        // stops the two spinners from rebuilding each other endlessly.
                        if (!item.equalsIgnoreCase(mSelectedMaxBudgetValue)) {
                            budgetUpperLimit = CfUtility.getDoubleFromPriceString("" + parent.getItemAtPosition(position));
                            mSelectedMaxBudgetValue = (String) parent.getItemAtPosition(position);
                            // Passes the chosen value's index in the full list, so the minimum
                            // list is cut below it.
                            setUpMinBudgetSpinner(budgetDropDownItems.indexOf(mSelectedMaxBudgetValue),isBuy);

                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    budgetUpperLimit = 0;
                }

            });
        }
    }

    /**
     * Builds the minimum list with "Min" in front. When selDropPosMin is 0 it holds the full list;
     * otherwise it holds items 0 up to selDropPosMin minus 2. For example, a maximum at index 5
     * leaves items 0 to 3.
     */
    private void setUpMinBudgetSpinner(final int selDropPosMin, final boolean isBuy) {
        List<String> budgetDropDownItems;
        if(isBuy){
            budgetDropDownItems = SearchUtils.budgetDropDownItemsBuy();
        }else{
            budgetDropDownItems = SearchUtils.budgetDropDownItemsRent();
        }
        {
            List<String> budgetListMin= budgetDropDownItems.subList(0, selDropPosMin == 0 ? budgetDropDownItems.size() : selDropPosMin - 1);

            budgetListMin.add(0, "Min");
            ArrayAdapter<String> budgetAdapterMin = new ArrayAdapter<String>(this, R.layout.cutom_autocomplete_dropdown, budgetListMin);
            budgetMinSpinner.setAdapter(budgetAdapterMin);
            // Restores the stored minimum by its place in the rebuilt list.
            if(mSelectedMinBudgetValue!=null) {
                budgetMinSpinner.setSelection(budgetListMin.indexOf(mSelectedMinBudgetValue));
            }

            budgetMinSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                    String item=(String)parent.getItemAtPosition(position);
                    if(position > 0) {
                        if (!item.equalsIgnoreCase(mSelectedMinBudgetValue)) {
                            budgetLowerLimit = CfUtility.getDoubleFromPriceString(""+ parent.getItemAtPosition(position));
                            mSelectedMinBudgetValue = item;
                            // Passes the chosen minimum's index in the full list, so the maximum
                            // list starts at it.
                            setUpMaxBudgetSpinner(budgetDropDownItems.indexOf(mSelectedMinBudgetValue),isBuy);

                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    budgetLowerLimit = 0;
                }

            });
        }
    }

    /**
     * Left empty, so the back key does nothing; the screen is left only through Skip or Submit.
     */
    @Override
    public void onBackPressed() {

    }


    /**
     * Builds the lead from stored name, email, phone and city plus the current choices, then posts
     * it through ContactInfoRequest. Skip calls it with possibly nothing chosen, in which case the
     * optional fields are left out or stay empty.
     */
    private void callContactInfoAPIForPostProperty() {
        JSONObject params = new JSONObject();
        try {
            String user_user_name = (String) CfSnapSettings
                    .getInstance(LanneVel.getContext())
                    .getString(CfSettingItemNames.settings_lead_user_name);
            String user_email_id = (String) CfSnapSettings
                    .getInstance(LanneVel.getContext())
                    .getString(CfSettingItemNames.settings_lead_user_email);
            String user_mobile = (String) CfSnapSettings
                    .getInstance(LanneVel.getContext())
                    .getString(CfSettingItemNames.settings_lead_user_phone);
            String cityName =(String) CfSnapSettings.getInstance(LanneVel.getContext())
                    .getString(CfSettingItemNames.settings_city_name);

            params.put("name", user_user_name);
            params.put("email_id", user_email_id);
            params.put("mobile", user_mobile);
            // A buy requirement becomes "sale"; anything else becomes "rent".
            params.put("intent_type", isBuy ? "sale" : "rent");
            params.put("scope", "");
            params.put("scope_id", "");
            params.put("city", cityName);
            // Sent as "1" or "0" from the global user details' home-loan flag.
            params.put("loan_required", LanneVel.userDetailsGlobal.isHasHomeLoanEnquiry() ? "1" : "0");
            params.put("source", "REQUIREMENT_FROM_CF");
            params.put("flow_type", "REQUIREMENT_FROM_CF");
            params.put("is_deleted", "0");
            params.put("channel_cf", CfDBSourceConstants.getSourceUrlPart("mobile_app_enquirenow_contact"));

            JSONArray propertyTypes = new JSONArray();
            // "Others" overrides the single boxes and sends all four types, including
            // BuilderFloor, which has no box of its own.
            if(p_type_others.isChecked()){
                propertyTypes.put("Apartment");
                propertyTypes.put("Villa");
                propertyTypes.put("Plot");
                propertyTypes.put("BuilderFloor");
            }else{
                if(p_type_appartment.isChecked()){
                    propertyTypes.put("Apartment");
                }
                if(p_type_h_v.isChecked()){
                    propertyTypes.put("Villa");
                }
                if(p_type_plot.isChecked()){
                    propertyTypes.put("Plot");
                }
            }
            // property_type is left out entirely when no box is ticked.
            if(propertyTypes.length()>0){
                params.put("property_type", propertyTypes) ;
            }
            // Sent as whole numbers without grouping, for example 2500000.0 becomes "2500000".
            if (mSelectedMaxBudgetValue != null) {
                params.put("max_inr", "" + String.format(Locale.US, "%.0f", budgetUpperLimit));
            }
            if (mSelectedMinBudgetValue != null) {
                params.put("min_inr", "" + String.format(Locale.US, "%.0f", budgetLowerLimit, Locale.US));
            }
            // Scope starts empty and becomes "locality" or "project" only for those two suggestion
            // types. Any other type keeps an empty scope but still sends its id.
            if (selectedSearchItem != null) {
                if (selectedSearchItem.getType().getString()
                        .equalsIgnoreCase("LOCALITIES")) {
                    params.put("scope", "locality");

                }
                if (selectedSearchItem.getType().getString()
                        .equalsIgnoreCase("PROJECTS")) {
                    params.put("scope", "project");
                }
                params.put("scope_id", selectedSearchItem.getId());
            }

        } catch (Exception e) {
            // An exception here is only printed; the request below is still sent with whatever
            // fields were added before it.
            e.printStackTrace();
        }

        // The callback only logs the result, so a failed lead is not shown to the user.
        ContactInfoRequest contactInfoRequest = new ContactInfoRequest(
                new ContactInfoRequest.CallBack() {
                    @Override
                    public void updateContactInfoOnActivity(int taskSuccess,
                                                            Object[] objects) {
                        Log.d("TAG", "updateContactInfoOnActivity: "+taskSuccess);
                    }
                }, null, null, true);

        contactInfoRequest.execute(params);
    }


    /**
     * Builds searchData and a JSON filter from the chosen location and budget, then opens
     * SrpPropertyListActivity. Any exception is printed and the results screen is not opened.
     */
    public void onSubmitButtonClicked(SearchItem selectedSearchItem) {

        try {
            String cityName;
            String adType;
            JSONObject requestParmas = new JSONObject();

            // Clears earlier locations so the search holds at most the one item chosen here.
            searchData.selectedLocationList.clear();

            // Uses the city already in searchData if there is one, otherwise the stored city name.
            if (searchData.mSelectedCity == null) {
                cityName = CfSnapSettings.getInstance(this).getString(CfSettingItemNames.settings_city_name);
            } else {
                cityName = searchData.mSelectedCity;
            }

            if (isBuy) {
                adType = "buy";
            } else {
                adType = "rent";
            }

            if (selectedSearchItem != null) {
                searchData.selectedLocationList.add(new SearchItem(selectedSearchItem.getId(),
                        selectedSearchItem.getName(),
                        selectedSearchItem.getParam(),
                        selectedSearchItem.getType()));

                String saveLocString = "";
                String saveLocBuyString = "";
                // Saves the choice as id##name##null##type under the buy or rent location key. The
                // other string stays empty and is never written.
                if (isBuy) {
                    saveLocBuyString = selectedSearchItem.getId() + "##" + selectedSearchItem.getName() + "##null##" + selectedSearchItem.getType();
                } else {
                    saveLocString = selectedSearchItem.getId() + "##" + selectedSearchItem.getName() + "##null##" + selectedSearchItem.getType();
                }
                CfSnapSettings settings = CfSnapSettings.getInstance(LanneVel.getContext());
                settings.set(isBuy ? CfSettingItemNames.settings_location_list : CfSettingItemNames.settings_location_list_rent, isBuy ? saveLocBuyString : saveLocString);


                JSONArray articlesArray = new JSONArray();
                if (selectedSearchItem.getId() != null) {
                    // Takes the part after the first underscore as the numeric id; for example,
                    // "area_123" gives "123". An id without an underscore leaves the array empty.
                    String[] nid = selectedSearchItem.getId().split("_");
                    if (nid.length > 1) {
                        articlesArray.put(nid[1]);
                    }

                }

                // The filter key comes from words contained in the id. "area" gives cfAreaIds.
                // "builder" and "apartment" give builders or projects when searchData.isProperty
                // is set, and cfBuilderIds or cfProjectIds otherwise. Any other id adds no
                // location key.
                if (selectedSearchItem.getId().toLowerCase().contains("area")) {
                    requestParmas.put("cfAreaIds", articlesArray);
                } else if (selectedSearchItem.getId().toLowerCase().contains("builder")) {
                    if (searchData.isProperty) {
                        requestParmas.put("builders", articlesArray);
                    } else {
                        requestParmas.put("cfBuilderIds", articlesArray);
                    }
                } else if (selectedSearchItem.getId().toLowerCase().contains("apartment")) {
                    if (searchData.isProperty) {
                        requestParmas.put("projects", articlesArray);
                    } else {
                        requestParmas.put("cfProjectIds", articlesArray);
                    }
                }
            }


            searchData.budgetUpperLimit = budgetUpperLimit;
            searchData.budgetLowerLimit = budgetLowerLimit;


            // A limit of 0 is sent as an empty string, and other values as whole numbers.
            requestParmas.put("minPrice", budgetLowerLimit > 0 ?
                    String.format("%.0f", budgetLowerLimit) : "");
            requestParmas.put("maxPrice", budgetUpperLimit > 0 ?
                    String.format("%.0f", budgetUpperLimit) : "");


            // Property types come from searchData's flags, not from the checkboxes. They are read
            // only up to the shorter of the flag array and the buy or rent type list, so neither
            // index goes out of range.
            ArrayList<PropertyTypes> properties=SearchConstants.properties;
            if(!isBuy) {
                properties=SearchConstants.propertiesRent;
            }
            JSONArray propertyTypeArr = new JSONArray();
            int propSize = (searchData.bSelectedPropertyType.length>properties.size()) ? properties.size() : searchData.bSelectedPropertyType.length;
            for(int i=0;i<propSize;i++){
                if(searchData.bSelectedPropertyType[i]){
                    propertyTypeArr.put(properties.get(i).getValue());
                }
            }

            // Asks for the first 30 BASE-style ads, starting at offset 0.
            JSONObject caAdStyleCount = new JSONObject();
            caAdStyleCount.put("adStyle", "BASE");
            caAdStyleCount.put("size", 30);
            caAdStyleCount.put("from",0);

            JSONArray caAdStyleCountArr = new JSONArray();
            caAdStyleCountArr.put(caAdStyleCount);

            requestParmas.put("cityName", cityName);
            requestParmas.put("adType", adType);
            requestParmas.put("property_type", propertyTypeArr);
            requestParmas.put("dataSource","CF");
            requestParmas.put("cfAdStyleCount", caAdStyleCountArr);

            // Turns on a distance search with a radius of 3.
            requestParmas.put("geoDistanceEnabled",1);
            requestParmas.put("distance",3);

            Intent intent = new Intent(this, SrpPropertyListActivity.class);
            intent.putExtra("search data object", searchData);
            intent.putExtra("buy_rent", isBuy ? "buy" : "rent");

            // The results screen can also reach the location list through this static field on
            // CommonBaseActivity.
            CommonBaseActivity.commonSelectedList = searchData.selectedLocationList;
            intent.putExtra("newListingsFilterData", requestParmas.toString());
            // NEW_TASK with CLEAR_TOP starts the results screen on its own task stack and clears
            // screens above an existing copy of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
