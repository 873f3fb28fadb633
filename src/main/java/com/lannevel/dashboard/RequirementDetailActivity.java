/*
 * Shows one posted property requirement, read from the launching intent's extras, together with
 * the logged-in user's details, and lets the user edit the requirement or search for matching
 * properties. onCreate copies the extras into fields and reads the user's name, email and phone
 * from CfSnapSettings. It then builds the user panel, fills in the requirement count and adds one
 * row per requirement detail. The edit path runs onSortClick, then editAction, then
 * fillIntentData, which packs the same fields into a PostRequirementData for
 * PostRequirementActivity. An OK result from that screen closes this one with OK as well.
 */
package com.lannevel.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.ComponentFactory;
import com.lannevel.components.SearchItem;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.search.SrpPropertyListActivity;
import com.lannevel.search.searchform.SearchConstants;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.views.post.PostRequirementActivity;
import com.lannevel.views.post.PostRequirementData;
import com.facebook.appevents.AppEventsLogger;

import java.util.ArrayList;

/**
 * Every view is built in onCreate from the fields below, which stay fixed after it reads the
 * extras; nothing is rebuilt later.
 */
public class RequirementDetailActivity extends Activity {
    
    Context mContext = null;
    RelativeLayout parentLL = null;
    Resources res = null;
    Intent intent = null;
    LinearLayout requirementLL = null;
    LinearLayout userDescLL = null;
    TextView propertyCountTextView = null;
    /**
     * Display density, used to divide pixel dimensions before they are passed to ComponentFactory
     * separators.
     */
    float SCALE = 0.0f;
    String name = null;
    String email = null;
    String phone = null;
    Typeface tf = null;
    Typeface tfb = null;
    
    boolean isRent;
    String cityName;
    /**
     * Index-aligned with location_ids: the name at position i goes with the id at position i.
     */
    ArrayList<String> locality;
    ArrayList<String> project;
    ArrayList<Integer> bedroom;
    ArrayList<String> propertyType;
    
    /**
     * Index-aligned with project and property_locs; fillIntentData reads all three lists at the
     * same index.
     */
    ArrayList<String> property_ids;
    ArrayList<String> property_locs;
    ArrayList<String> location_ids;
    
    int budget_min;
    int budget_max;
    /**
     * Read from the extras but only logged.
     */
    int noOfDays;
    int requirementCount = 0;
    String requirementId;
    
    /**
     * Request code 12321 is not checked in onActivityResult, so any OK result from the started
     * screen is handled the same way.
     */
    private void editAction() {
        Intent postReqActivityIntent = new Intent(mContext, PostRequirementActivity.class);
        postReqActivityIntent = fillIntentData(postReqActivityIntent);
        startActivityForResult(postReqActivityIntent, 12321);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
    
    /**
     * Turns the displayed requirement back into form state. It expects propertyType and bedroom to
     * be non-null and project and property_locs to be at least as long as property_ids. For
     * example, ids ["12","apartment_7"] become "apartment_12" and "apartment_7", paired with
     * project.get(0) and project.get(1).
     */
    private Intent fillIntentData(Intent intent) {
        PostRequirementData data = new PostRequirementData();
        data.budgetMin = budget_min;
        data.budgetMax = budget_max;
        // One flag per enum constant, indexed by ordinal; each property type string sets the flag
        // at its enum's ordinal.
        data.selectedPropertyType = new boolean[SearchConstants.PropertyTypeForRequirement.values().length];
        for (String propertyTypeStr : propertyType) {
            int index = SearchConstants.PropertyTypeForRequirement.getEnumByString(propertyTypeStr).ordinal();
            if (index >= 0) {
                data.selectedPropertyType[index] = true;
            }
        }
        // The loop walks upward from Plot, so each set flag above Plot moves down one slot. With 5
        // slots, Plot at 2 and [F,F,F,T,T], i=2 moves slot 3 to 2, then i=3 moves slot 4 to 3,
        // giving [F,F,T,T,F]. A flag already on Plot stays set.
        if (isRent) {
            // For rent, selections after Plot are shifted down by one index
            for (int i = SearchConstants.PropertyTypeForRequirement.Plot.ordinal(); i < data.selectedPropertyType.length - 1; i++) {
                if (data.selectedPropertyType[i + 1]) {
                    data.selectedPropertyType[i + 1] = false;
                    data.selectedPropertyType[i] = true;
                }
            }
        }

        ArrayList<String> valuesList = new ArrayList<String>();
        if (property_ids != null) {
            for (int i = 0 ; i < property_ids.size(); i ++) {    	
                String propertyId = property_ids.get(i);        		
                // Ids that do not already contain "apartment" get the "apartment_" prefix.
                if (!propertyId.contains("apartment")){    
                    propertyId = "apartment_" + propertyId;
                }    
                valuesList.add(propertyId);
            }
        }
        
        for (int i = 0 ; i < valuesList.size(); i ++) {
            String projectName = project.get(i);
            String projectID = valuesList.get(i);
            // A project entry is added only when both its name and its id pass
            // CfUtility.areValidStrings; other entries are skipped, but the index pairing
            // continues.
            if (CfUtility.areValidStrings(projectName, projectID))
                data.selectedLocationList.add(new SearchItem(projectID, projectName,property_locs.get(i)));
        }
        
        // Localities are added after projects and carry no location text, unlike project items,
        // which carry property_locs.get(i).
        if (locality != null)
            for (int i = 0; i < locality.size(); i++) {
                
                String localityName = locality.get(i);
                String localityId = location_ids.get(i);
                
                if (CfUtility.areValidStrings(localityName, localityId)) {
                    data.selectedLocationList.add(new SearchItem(localityId, localityName, null));
                }
            }
        
        data.cityName = cityName;
        data.isBuy = !isRent;
        data.requirementID = requirementId;
        
        // -1 and counts beyond the options select the last bedroom option
        for (int bedroomObj: bedroom) {
            // A count n from 1 to the number of options sets slot n-1. With 5 options, 3 sets slot
            // 2, while -1 or 7 set slot 4, the last one.
            if (bedroomObj!=-1 && bedroomObj<=data.selectedBedRoom.length) {
                data.selectedBedRoom[bedroomObj-1] = true;    
            }
            else {
                data.selectedBedRoom[data.selectedBedRoom.length - 1] = true;
            }

        }
        
        // PostRequirementActivity reads the data back under this extra key, so the key text must
        // match on both sides.
        intent.putExtra("post your requirement data", data);
        return intent;
    }
    
    /**
     * Adds rows in a fixed order: title, Rent/Sale, City, localities, projects, bedrooms, budget.
     * Each info row is followed by a one-pixel separator line.
     */
    private void prepareRequirementLayout(LinearLayout requirementLL) {
        
        // Spacer height is the dimension's pixel size divided by density and rounded, so 40 px at
        // density 2.0 gives 20.
        requirementLL.addView(ComponentFactory.GetListTransparentSeperator(
                this, R.color.cf_transparent, Math
                        .round((float) res
                                .getDimensionPixelSize(R.dimen.iphone_dimenstion_20)
                                / SCALE)));
        
        requirementLL
        .addView(ComponentFactory
                .GetTextBox(mContext, "Posted Requirement", tfb,
                        R.color.cf_a17a53, 3, R.dimen.iphone_dimenstion_36));
        
        requirementLL.addView(ComponentFactory.GetListTransparentSeperator(
                this, R.color.cf_transparent, Math
                        .round((float) res
                                .getDimensionPixelSize(R.dimen.iphone_dimenstion_20)
                                / SCALE)));
        
        requirementLL.addView(ComponentFactory.GetCfInfoView("Required for",
                isRent ? "Rent" : "Sale", false, R.color.cf_grey15,
                R.color.cf_black));
        
        requirementLL.addView(ComponentFactory.GetListTransparentSeperator(
                this, R.color.cf_seperator_line_bg, 1));
        
        // The literal string "null" is treated as no city, as well as a real null.
        if (cityName != null && !cityName.equals("null")) {
            requirementLL.addView(ComponentFactory.GetCfInfoView("City",
                    cityName, false, R.color.cf_grey15, R.color.cf_black));
        
        requirementLL.addView(ComponentFactory.GetListTransparentSeperator(
                this, R.color.cf_seperator_line_bg, 1));
        }
        
        // Property locations come first and localities after, so one "Locality" block lists both.
        ArrayList<String> localityProjects = new ArrayList<String>();
        
        if (property_locs != null) {
            for (int i = 0 ; i < property_locs.size(); i ++) {
                localityProjects.add(property_locs.get(i));
            }
        }
    
        if (locality != null) {
            for (int i = 0; i < locality.size(); i++) {
                localityProjects.add(locality.get(i));
            }
        }
        
        // Only the first row carries the "Locality" label; later rows use an empty label so they
        // read as a continued list.
        if (localityProjects.size() > 0) {
            requirementLL.addView(ComponentFactory.GetCfInfoView("Locality",
                    localityProjects.get(0), false, R.color.cf_grey15,
                    R.color.cf_black));
            requirementLL.addView(ComponentFactory.GetListTransparentSeperator(
                    this, R.color.cf_seperator_line_bg, 1));
            for (int i = 1; i < localityProjects.size(); i++) {
                requirementLL.addView(ComponentFactory.GetCfInfoView("",
                        localityProjects.get(i), false, R.color.cf_grey15,
                        R.color.cf_black));
                requirementLL
                        .addView(ComponentFactory
                                .GetListTransparentSeperator(this,
                                        R.color.cf_seperator_line_bg, 1));
            }
        }
        
        // Projects use the same labelled-first-row layout as localities.
        if (project!=null && project.size() > 0) {
            requirementLL.addView(ComponentFactory.GetCfInfoView("Project",
                    project.get(0), false, R.color.cf_grey15,
                    R.color.cf_black));
            requirementLL.addView(ComponentFactory.GetListTransparentSeperator(
                    this, R.color.cf_seperator_line_bg, 1));
            for (int i = 1; i < project.size(); i++) {
                requirementLL.addView(ComponentFactory.GetCfInfoView("",
                        project.get(i), false, R.color.cf_grey15,
                        R.color.cf_black));
                requirementLL
                        .addView(ComponentFactory
                                .GetListTransparentSeperator(this,
                                        R.color.cf_seperator_line_bg, 1));
            }
        }
        
        String bedroomStr = "";
        
        // For example, [2, -1, 3] gives "2, more than 4, 3".
        if (bedroom != null && bedroom.size()>0) {
            // -1 stands for more than 4 bedrooms
            bedroomStr += bedroom.get(0)!=-1 ? String.valueOf(bedroom.get(0)) : (""+"more than 4");
            
            for (int i = 1; i < bedroom.size(); i ++) {
                bedroomStr +=  ", "+(bedroom.get(i)!=-1 ? String.valueOf(bedroom.get(i)) : "more than 4");
            }
            
            
        }
        
        // Equal bounds show one price; otherwise both bounds are converted separately and joined
        // with " - ".
        String budgetStr = budget_min==budget_max ? CfUtility.getConvertedPriceString(""+budget_min,false) :  CfUtility.getConvertedPriceString(""+budget_min,false)+
                    " - "+CfUtility.getConvertedPriceString(""+budget_max,false);
        
        if (!bedroomStr.equals("")) {
            requirementLL.addView(ComponentFactory.GetCfInfoView("Bedroom",
                    bedroomStr, false, R.color.cf_grey15, R.color.cf_black));
            requirementLL.addView(ComponentFactory.GetListTransparentSeperator(
                    this, R.color.cf_seperator_line_bg, 1));
        }
        
        if (!budgetStr.equals("")) {
            requirementLL.addView(ComponentFactory.GetCfInfoView("Budget",
                    budgetStr, false, R.color.cf_grey15, R.color.cf_black));
            requirementLL.addView(ComponentFactory.GetListTransparentSeperator(
                    this, R.color.cf_seperator_line_bg, 1));
        }
        
    }
    
    /**
     * The first, bold line shows the email argument, and phone goes on the second line. The name
     * parameter is not displayed.
     */
    private void prepareUserDescriptionLayout(LinearLayout userDescLL,
            String name, String phone, String email){
        userDescLL.addView(ComponentFactory
                .GetListTransparentSeperator(
                                    this,
                                    R.color.cf_transparent,
                                    Math.round((float) res.getDimensionPixelSize(R.dimen.iphone_dimenstion_18)
                                            / SCALE)));
        
        TextView nameText = ComponentFactory.GetTextBox(mContext, email, null, R.color.cf_white, 3,
                        R.dimen.iphone_dimenstion_28);
        userDescLL.addView(nameText);
        
        nameText.setTypeface(CfUtility.getTypefaceBold());
        
        userDescLL.addView(ComponentFactory
                .GetListTransparentSeperator(
                                    this,
                                    R.color.cf_transparent,
                                    Math.round((float) res.getDimensionPixelSize(R.dimen.iphone_dimenstion_18)
                                            / SCALE)));
        userDescLL.addView(ComponentFactory
                .GetTextBox(mContext, phone, null, R.color.cf_white, 3,
                        R.dimen.iphone_dimenstion_24));
        
        userDescLL.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, Math
                .round((float) res.getDimensionPixelSize(R.dimen.iphone_dimenstion_18)
                        / SCALE)));
        // Keeps a reference to the last, empty text box so updateCountsInUserDesc can fill it.
        // That method must therefore run after this one.
        userDescLL.addView(propertyCountTextView = ComponentFactory
                .GetTextBox(mContext, "", null, R.color.cf_white, 3,
                        R.dimen.iphone_dimenstion_24));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the slide-in animation used when screens are opened from here.
        overridePendingTransition(R.anim.right_out, R.anim.right_in);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        Logger.e("CfDashboard", "RequirementDetailActivity onCreate Called");
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.requirement_detail);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        parentLL = (RelativeLayout) findViewById(R.id.requirement_detail_main_ll);
        
        SCALE = mContext.getResources().getDisplayMetrics().density;
        res = this.getResources();
        
        tfb = CfUtility.getTypefaceBold();
        tf = CfUtility.getTypefaceNormal();
        
        intent = getIntent();
        requirementLL = (LinearLayout) findViewById(R.id.requirement_detail_ll);
        // Depends on the layout's structure: the user panel must be the first child of the root's
        // second child.
        userDescLL = (LinearLayout) ((ViewGroup) this.parentLL.getChildAt(1)).getChildAt(0);
        
        // The extras keys are the contract with the launching screen; a missing key leaves the
        // default 0/false or a null list.
        isRent = intent.getBooleanExtra(
                "requirement_detail_required_for_key", false);
        cityName = intent.getStringExtra("requirement_detail_city_key");
        locality = intent.getStringArrayListExtra("requirement_detail_locality_key");
        project = intent.getStringArrayListExtra("requirement_detail_project_key");
        bedroom = intent.getIntegerArrayListExtra("requirement_detail_bedroom_key");
        propertyType = intent.getStringArrayListExtra("requirement_detail_property_type_key");
        budget_min = intent.getIntExtra(
                "requirement_detail_budget_min_key", 0);
        budget_max = intent.getIntExtra(
                "requirement_detail_budget_max_key", 0);
        
        noOfDays = intent
                .getIntExtra("requirement_detail_time_period_key",
                        0);
        requirementCount = intent
                .getIntExtra("requirement_detail_count_key", 0);
        requirementId = intent.getStringExtra("requirement_detail_id_key");
        
        property_ids = intent.getStringArrayListExtra("property_ids");
        property_locs = intent.getStringArrayListExtra("property_locations");
        location_ids = intent.getStringArrayListExtra("locality_ids");
        
        Logger.d("CfRequirementDetail", " isRent:" + isRent + " cityName:"
                + this.cityName + " budget_min:" + budget_min + " budget_max:"
                + budget_max + " noOfDays:" + this.noOfDays
                + " requirementCount:" + requirementCount + " requirementId:"
                + requirementId);
        
        // The grandparent of the requirement list gets a separator line inserted at index 1, just
        // after its first child.
        LinearLayout mainLayout = (LinearLayout) requirementLL
                .getParent().getParent();
        
        mainLayout.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_seperator_line_bg, 1), 1);
        
        // User details come from stored login settings, not from the intent.
        name = CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_user_name_login);
        email = CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_user_email_login);
        phone = CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_user_phone_login);
        Logger.e("CfDashboard", "RequirementDetailActivity name:"+name+" phone:"+phone+" email:"+email);
        
        prepareUserDescriptionLayout(userDescLL, name, phone, email);
        // Must follow prepareUserDescriptionLayout, which creates propertyCountTextView.
        this.updateCountsInUserDesc(this.requirementCount);
        this.prepareRequirementLayout(requirementLL);
        
        View submitButton = findViewById(R.id.dashboard_submit_button);
        
        // Opens the property results screen, forwarding the launcher's "searchCriteriaData" bundle
        // and a flag marking that it was opened from this screen.
        submitButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent srpIntent = new Intent(getApplicationContext(),
                        SrpPropertyListActivity.class);
                srpIntent.putExtra("searchCriteriaData", getIntent()
                        .getBundleExtra("searchCriteriaData"));
                srpIntent.putExtra("from_requirementDetail", true);
                intent.putExtra("parent screen",
                        AnalyticsConstants.GLOBAL_REQUIREMENT_DETAIL_SCREEN);
                startActivity(srpIntent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                
            }
        });
        
        
        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
            Logger.d("CfDirections", "KEYCODE_MENU");
            
            break;
        
        case KeyEvent.KEYCODE_BACK:
            Logger.d("CfDirections", "KEYCODE_BACK");
            break;
        
        case KeyEvent.KEYCODE_HOME:
            Logger.d("CfDirections", "KEYCODE_HOME");
            break;
        
        default:
            Logger.d("CfDirections", "keyCode=" + keyCode);
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        analyticsHelper.screenView(this, this.getClass().getName());
        AppEventsLogger.activateApp(this,getResources().getString(R.string.facebook_appid));
      }
    /**
     * Has the public View-argument signature used by layout click handlers; it opens the edit
     * form.
     */
    public void onSortClick(View view) {
        Logger.d("CfRequirementDetail", "Edit button clicked from top bar");
        editAction();
    }
    
    /**
     * For example, a count of 3 shows "3 requirements posted"; with no count extra it shows 0.
     */
    private void updateCountsInUserDesc(int requirementsCount){
        this.propertyCountTextView.setText(requirementsCount+" requirements posted");          
    }
    
    /**
     * Behaves like the back key, including the reverse slide animation.
     */
    public void onLogoClick(View v) {
        onBackPressed();
    }
    
}
