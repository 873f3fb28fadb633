/*
 * Shows one property listing's detail page with four switchable sections (info, location, nearby,
 * plans), plus call, message, shortlist, share, report and directions actions. onCreate works out
 * the listing id from a deep-link URL, a parcelled list item or the map cache, and may build the
 * location section early. It then requests the detail through PropertyDetailHandler. On success,
 * handlePropertyDetailMessage parses mPropertyDetail, fills every section through addDataOnView,
 * picks the image sets, attaches the pager adapters and replays any pending call, message or
 * shortlist. Contact actions go straight to a network contact request when the user's mobile is
 * verified; otherwise they go through ContactInfoActivity and VerifyNumberActivity, whose results
 * come back in onActivityResult. Pending flags, isFirstLoad and the timing fields tie these steps
 * to the analytics sent on stop.
 */
package com.lannevel.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.lannevel.CfActivity;
import com.lannevel.CommonBaseActivity;
import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsCommon;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.components.CfAmenitiesItemView;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfDescriptionView;
import com.lannevel.components.CfDetailScreenSelector;
import com.lannevel.components.CfImage;
import com.lannevel.components.CfMapDescriptionView;
import com.lannevel.components.ComponentFactory;
import com.lannevel.components.CustomScrollView;
import com.lannevel.components.ImagePagerAdapter;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.contact.ContactInfoAfterVerification;
import com.lannevel.contact.CtaInfo;
import com.lannevel.contact.VerifyNumberActivity;
import com.lannevel.helper.AccountUtils;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.logging.Logger;
import com.lannevel.network.HttpConnection;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.NearByDetails;
import com.lannevel.parser.NearByItem;
import com.lannevel.parser.PropertyDetail;
import com.lannevel.parser.PropertyListItem;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.parser.nitro.ListingSearchResponse;
import com.lannevel.parser.nitro.MapCacheData;
import com.lannevel.search.detail.PovpActivity;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.squareup.picasso.CfPicasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Acts as the click listener for the two image pagers, and holds three Handlers that receive
 * network results on the main thread. Almost every action depends on mPropertyDetail, which stays
 * null until the detail download succeeds.
 */
public class SearchPropertyDetailWithContactFlowActivity extends CfActivity implements OnClickListener {

	private RadioGroup		propertyDetailradioGroup;

	private LinearLayout	propertyDetailInfoLL		= null;
	private LinearLayout	propertyDetailLocationLL	= null;
	private LinearLayout	 propertyDetailNearbyLL		= null;
	private LinearLayout	propertyDetailPlansLL		= null;
	private LinearLayout	contactExpressLinearLayout=null;
	private CustomScrollView	scrollView = null;

	public static final String	TAG							= SearchPropertyDetailWithContactFlowActivity.class.getName();
	/**
	 * Set by prepareDetailLocationLayout, so addDataOnView does not add the address and map a
	 * second time when onCreate has already built them from intent or cache data.
	 */
	private boolean				isLocationDetailLLPrepared	= false;
	private View maskingView=null;
	private Toast				toast						= null;

	private ViewPager 				viewFlow;
	private ViewPager 				viewFlowFloorPlan;
	private ImagePagerAdapter	imageAdapter;
	private ImagePagerAdapter  imageAdapterFloorPlan;

	private CfMapDescriptionView	mapDescriptionView				= null;
	private MapView					mapView							= null;
	private PropertyDetail			mPropertyDetail					= null;
	private String					mPropertyListingId				= null;

	/**
	 * Set from a deep link containing "-for-rent" or from the saved search setting. It chooses
	 * between the "Rent" and "Expected Price" labels and between the "rent" and "buy" analytics
	 * intent.
	 */
	private Boolean					isRent							= false;
	/**
	 * The first non-empty array among the full, medium and thumb photo arrays. Its length is
	 * reported to analytics as the image count.
	 */
	private CfImage[]					usedImages						= null;
	/**
	 * Chosen with the same full, medium, thumb precedence as the photos. Only element 0 is ever
	 * shown, by addRouteMap.
	 */
	private CfImage[]					usedRouteImages					= null;

	private CfImage[]					usedFloorPlanImages					= null;


	private TextView premiumPropertyImage	 = null;
	private TextView			searchPropertyDetailmessageTextView;

	private TextView			contactButton;
	private TextView				verifiedPropertyImage	= null;
	private ImageView directionsRadioButton;
	private ImageView shortlistRadioButton;
	private String token;
	private int	screenwidth;
	
	private Dialog doLoginDialog = null;
	private boolean isMyPost=false;		
	/**
	 * Four selector slots. setImageShortListView pushes the shortlist state to each slot that is
	 * non-null and skips the nulls.
	 */
	private CfDetailScreenSelector[] 			viewType 	  = { null, null, null, null };

	/**
	 * One flag read and flipped by all three More/Less toggles (description, approvals, loans).
	 * true means the text is collapsed to four lines.
	 */
	private boolean				expandDes									= true;
	private LinearLayout myLayout=null;
	private String							property_address					= null;
	/**
	 * The values -1 and the pair (0,0) both mean no known location. prepareDetailLocationLayout
	 * and addLocationMap treat either case as missing.
	 */
	private double							latitude							= 0.0; 
	private double							longitude							= 0.0;
	
	/**
	 * Link placed in the share text. A deep link first sets it to "email"; the detail's public_url
	 * replaces it once the download succeeds.
	 */
	private String							promotional_url						= "";
	/**
	 * Analytics source: "icon" by default, "SRP" when opened from the property list, or the deep
	 * link's own "source" extra.
	 */
	private String							source								= "icon";
	private boolean							planAdded							= false;
	/**
	 * Set once the route map has been added to the location section, so later taps on the location
	 * tab do not add it again.
	 */
	private boolean							routeAdded							= false;
	/**
	 * Copied from the detail. It lets the photo pager and gallery open even when there are no
	 * photos.
	 */
	private boolean							hasEmodel							= false;
	private String							emodelURL							= "";
	
	private Handler                         mPropertyDetailHandler              = null;
    private Handler                         mPropertyImageHandler               = null;
    private String                          company_name                        = "";
	/**
	 * These three flags record an action that was asked for before the listing id was known (from
	 * a deep-link action or a verification result). handlePropertyDetailMessage replays and clears
	 * them after the views are built.
	 */
	private boolean							isCallPending=false;
	private boolean isMsgPending=false;
	private boolean isShortlistPending=false;
	/**
	 * Set when the launching intent's parent extra matches the notification marker. Back then
	 * relaunches MainActivity.
	 */
	private boolean							fromNotification							= false;
	
	private InputMethodManager imm = null;
	
	/**
	 * Maps each report-menu label to the code sent with CFNetworkInterface.reportListing. It is
	 * filled by initialiseReportingMap.
	 */
	private Map<String,String> reportItemsMap = null;

	/**
	 * Maintained by onPause and onResume. addLocationMap skips its fragment transaction while this
	 * is true.
	 */
	private boolean	isActivityPaused = false;
	/**
	 * URL lists handed to the gallery screens. Each is rebuilt on every successful detail
	 * response.
	 */
	private ArrayList<String> urlarray	= null;
	private ArrayList<String> urlarrayFloorPlan	= null;
	/**
	 * Created empty in onCreate and filled in the success handler. call and callFloorPlan build
	 * pager adapters only when these lists have entries.
	 */
	private ArrayList<CfImage> imgLinkArray = null;
	private ArrayList<CfImage> imgLinkArrayFloorPlan = null;
	
	/**
	 * Defaults to SEARCH and is overridden by the "flow" intent extra. It is forwarded to contact
	 * analytics and to the next screens.
	 */
	private AnalyticsConstants.FlowForListingContact flowForContact = AnalyticsConstants.FlowForListingContact.SEARCH;
	private Dialog  ratingsDialog = null;

	/**
	 * startTime is stamped in onResume and endTime in onStop. getTimeSpent buckets their
	 * difference.
	 */
	private long							startTime;
    private long							endTime;
	public SearchPropertyDetailWithContactFlowActivity() {
        super();

    }

	/**
	 * Measures the text's drawn width with the view's own paint and compares it with four screen
	 * widths. This serves as a single-line test for overflowing the four-line collapsed view. With
	 * screenwidth 1080, text measuring 4320 px or more counts as too large.
	 */
	private boolean isTooLarge(TextView paramTextView, String text){
		return  (paramTextView.getPaint().measureText(text) >= (screenwidth*4)?true:false);
	}

	/**
	 * Needs mPropertyDetail to be set already, and fills all four sections from it. The shortlist
	 * icon comes from the locally stored list under "default_user_id", not from the server's
	 * is_bookmarked flag.
	 */
	public void addDataOnView(Context context) {
		prepareDetailInfoLayout(context, propertyDetailInfoLL);
		if (!isLocationDetailLLPrepared) {
			prepareDetailLocationLayout(propertyDetailLocationLL);
		}
		prepareDetailNearbyLayout(context, propertyDetailNearbyLL);
		prepareDetailPlansLayout(context, propertyDetailPlansLL);

		boolean isShortlisted = CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", mPropertyDetail.listing_id);
		setImageShortListView(isShortlisted);
		if (isShortlisted) {
			shortlistRadioButton.setImageResource(R.drawable.ic_active_favorite);
		} else {
			shortlistRadioButton.setImageResource(R.drawable.ic_favorite);
		}
	}

	/**
	 * Matches by reference (==), not equals, so an equal but distinct object is not found. Returns
	 * -1 when nothing matches or the array is empty.
	 */
	public int findIndexInArray(Object[] array, Object item) {
		for (int i = 0; i < array.length; i++) {
			if (item == array[i]) {
				return i;
			}
		}
		return -1;
	}

	// prepare layout
	public void prepareDetailInfoLayout(Context context, LinearLayout ll) {
		// add property images in layout

		ll.addView(propertyImagesInSlideShowLayout());
		
		// add title
		String temp	= mPropertyDetail.title;
		// Rows are appended in a fixed order, each one only when its field holds a value. Most
		// fields are skipped when null, empty or containing "null", though some check only for the
		// exact text "null". The title row is always added, blanked when missing.
		if (temp == null || temp.contains("null")) temp	= "";
		ll.addView(ComponentFactory.getPropertyDescription(context, temp));
		ll.addView(ComponentFactory.GetListTransparentSeperator2(context, R.color.e6e6e6, 1));
		
		temp	= mPropertyDetail.name;
		// The project header is added only when both the name is non-empty and property_id is a
		// real value. Tapping it opens the project screen through onPropertyNameClick.
		if (temp != null && !temp.equals("")) {
			temp	= mPropertyDetail.property_id;
			if (temp != null && temp.length() > 0 && !temp.equals("") && !temp.equals("null")) {
				myLayout=ComponentFactory.getPropertyNameHeader(context, "Project : "+mPropertyDetail.name);
				ll.addView(myLayout);
				
				 myLayout.setOnClickListener(new OnClickListener() {  
				      
				        public void onClick(View v) {  
				        	onPropertyNameClick(myLayout);
				        	}
} );
				 
				ll.addView(ComponentFactory.GetListTransparentSeperator2(context, R.color.e6e6e6, 1));
			}
		}

		temp	= mPropertyDetail.contact_name;
		if (temp != null && temp.length() > 0 && !temp.contains("null")) {
			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Name", mPropertyDetail.contact_name, false, -1, -1));
		}
		
		temp	= mPropertyDetail.contact_person_type;
		
		if( temp != null && temp.length() > 0 && !temp.contains("null") )
		{
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Posted By", mPropertyDetail.contact_person_type, false, -1, -1));
		}


		// Locality checks only for null and the literal "null", so an empty area still produces a
		// row.
		temp	= mPropertyDetail.area;
		if (temp != null && !temp.equals("null")) {
			ll.addView(ComponentFactory.GetCfInfoView("Locality", mPropertyDetail.area, false, -1, -1));
			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
		}

		
		temp	= mPropertyDetail.expected_amount_inr;
		if (temp != null && !temp.equals("null")) {
			// The amount is formatted by CfUtility.getConvertedPriceString. The label depends on
			// isRent.
			ll.addView(ComponentFactory.GetCfInfoView( isRent ? "Rent" : "Expected Price", CfUtility.getConvertedPriceString(mPropertyDetail.expected_amount_inr, false), false, -1, -1));
		}
		
		temp	= mPropertyDetail.maintenance_charges;
		if (temp != null && !temp.equals("null")) {
			// Maintenance is shown only when listing_type does not contain "sale". listing_type
			// must be non-null whenever maintenance_charges is present.
			if (!mPropertyDetail.listing_type.contains("sale")) {
				ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
				ll.addView(ComponentFactory.GetCfInfoView("Maintainance", mPropertyDetail.maintenance_charges, false, -1, -1));
			}
		}
	
		temp	= mPropertyDetail.deposit_amount_inr;
		if (temp != null && temp.length() > 0 && !temp.contains("null")) {
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Deposit", CfUtility.getConvertedPriceString(mPropertyDetail.deposit_amount_inr, false), false, -1, -1));
		}
		
	
		temp	= mPropertyDetail.possession_from;
		if (temp != null && temp.length() > 0 && !temp.contains("null")) {
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Possession from", mPropertyDetail.possession_from, false, -1, -1));
		}
		
		
		
		temp	= mPropertyDetail.num_bedrooms;
		if (temp != null && temp.length() > 0  && !temp.contains("null")) {
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Bedroom", mPropertyDetail.num_bedrooms, false, -1, -1));
		}

		
		temp	= mPropertyDetail.num_bathrooms;
		if (temp != null && temp.length() > 0  && !temp.contains("null")) {
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Bathroom", mPropertyDetail.num_bathrooms, false, -1, -1));
		}
		// Parking text is built from both flags. Both present gives "2-Wheeler + 4-Wheeler", one
		// gives just that label, and neither leaves temp empty so the row is skipped.
		temp					= "";
		if( mPropertyDetail.two_wheeler_parking != null && mPropertyDetail.two_wheeler_parking.length() > 0 && !mPropertyDetail.two_wheeler_parking.contains("null"))
		{
		    temp	+= "2-Wheeler";
		}
		
		if( mPropertyDetail.four_wheeler_parking != null && mPropertyDetail.four_wheeler_parking.length() > 0 && !mPropertyDetail.four_wheeler_parking.contains("null"))
		{
		    if( temp.length() > 0 )
		    {
		        temp  += " + ";
		    }
		    temp	+= "4-Wheeler";
		}
		
		if(  temp != null && temp.length() > 0 )
		{
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
		    ll.addView(ComponentFactory.GetCfInfoView("Parking", temp, false, -1, -1));
		}
		
		// built-up
		temp	= mPropertyDetail.area_builtup_sqft;
		if (temp != null && temp.length() > 0 && !temp.contains("null")) {
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Built-up Area", mPropertyDetail.area_builtup_sqft + " sq ft", false, -1, -1));
		}
		
		// carpet
		temp	= mPropertyDetail.area_carpet_sqft;
		if (temp != null && temp.length() > 0  && !temp.contains("null")) {
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Carpet Area", mPropertyDetail.area_carpet_sqft + " sq ft", false, -1, -1));
		}
		
		
		
		// direction
		temp	= mPropertyDetail.direction_facing;
		if (temp != null && temp.length()  > 0 && !temp.contains("null")) {
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Facing Direction", mPropertyDetail.direction_facing, false, -1, -1));
		}
	
		temp	= mPropertyDetail.on_floor;
		if (temp != null && temp.length()>0 && !temp.contains("null")) {
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Property on Floor", mPropertyDetail.on_floor, false, -1, -1));
		}
		

	
		temp	= mPropertyDetail.flooring_type;
		if (temp != null && temp.length()>0 && !temp.contains("null")) {
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Flooring", mPropertyDetail.flooring_type, false, -1, -1));
		}
		
		temp	= mPropertyDetail.extended_on;
		if (temp != null && temp.length() > 0 && !temp.contains("null")) {
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Posted On", mPropertyDetail.extended_on, false, -1 , -1));
		}
		
		
		temp	= mPropertyDetail.ownership;
		if (temp != null && temp.length() > 0 && !temp.contains("null")) {
		    ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
			ll.addView(ComponentFactory.GetCfInfoView("Ownership", mPropertyDetail.ownership, false, -1 , -1));
		}
		
		
		// additional_info is a comma-separated list. Each token is compared case-insensitively
		// with every amenity label, and each match marks the amenity and adds an icon item. Tokens
		// are not trimmed, so "Gym, Lift" yields " Lift", which matches only a label with that
		// leading space.
		temp	= mPropertyDetail.additional_info;
		if (temp != null && temp.length()>0 && !temp.equals("null")) {
		    ArrayList<CfAmenitiesItemView> mAmientiesViewList = new ArrayList<CfAmenitiesItemView>();
		    
		    ll.addView( ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, 15));
		    ll.addView( ComponentFactory.GetListTransparentSeperator2(context, R.color.c8c8c8, 1));
			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.e6e6e6, 20));
			ll.addView( ComponentFactory.GetListTransparentSeperator2(context, R.color.c8c8c8, 1));
			ll.addView(ComponentFactory.GetCfDescriptionView(context, "Amenities", "", false));
			
			StringTokenizer stringTokenizer = new StringTokenizer(mPropertyDetail.additional_info, ",");
			// Tries indices 0 to 22 of CfUtility.getAmenityText for every token.
			int i, amenityCount = 23;
			while (stringTokenizer.hasMoreTokens()) {
				String tempToken = stringTokenizer.nextToken();
				for (i = 0; i < amenityCount; i++) {
					if (CfUtility.getAmenityText(i).toString().equalsIgnoreCase(tempToken)) {
						
						mPropertyDetail.apmtAmenities.setAmenityStatus(i);
						
						mAmientiesViewList.add(ComponentFactory.GetCfAmenitiesItemView(context, mPropertyDetail.apmtAmenities.getAmenityText(i), mPropertyDetail.apmtAmenities.getAmenityResId(i)));
					}

				}
			}

			ll.addView(ComponentFactory.GetCfAmenitiesView(context, mAmientiesViewList));
		}

		temp	= mPropertyDetail.description_by_user;
		if (temp != null && temp.length() > 0 && !temp.contains("null")) {
		    ll.addView( ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, 15));
		    ll.addView( ComponentFactory.GetListTransparentSeperator2(context, R.color.c8c8c8, 1));
			
			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.e6e6e6, 20));
			ll.addView( ComponentFactory.GetListTransparentSeperator2(context, R.color.c8c8c8, 1));
			
			final CfDescriptionView des =  ComponentFactory.GetCfDescriptionView(context, "Description", mPropertyDetail.description_by_user, true);
			ll.addView(des);
		    // Splits on any newline style. The description becomes collapsible when it has more
		    // than four lines or when its first line alone is too wide; otherwise the More control
		    // (child 2 of the description view) is hidden.
		    String[] lines = mPropertyDetail.description_by_user.split("\r\n|\r|\n");
		    if (lines.length > 0 && (lines.length > 4 || isTooLarge((TextView)((ViewGroup)des.getChildAt(1)).getChildAt(0),lines[0]))){
		    	final TextView moreTv = (TextView)des.getChildAt(2);
		    	moreTv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						TextView tv = (TextView) ((ViewGroup)des.getChildAt(1)).getChildAt(0);
						// Expanding lifts maxLines to the current line count, and collapsing
						// returns it to 4. The body TextView is child 0 of the view group at child
						// 1.
						if(expandDes){
							tv.setMaxLines(tv.getLineCount()); 
							expandDes = false;
							moreTv.setText("Less");
						}else{
							tv.setMaxLines(4);
							expandDes = true;
							moreTv.setText("More");
						}
					}
				});
		    }else{
		    	des.getChildAt(2).setVisibility(View.GONE);
		    }
		}

		if(mPropertyDetail != null && mPropertyDetail.landApprovals != null && mPropertyDetail.landApprovals.length > 0)
		{
			String approvals = "";
			// Html.fromHtml("&#8226") gives a bullet, so {"A", "B"} becomes "• A\n• B". The array
			// is non-empty here, so lines[0] below always exists.
			for(int i = 0 ; i < mPropertyDetail.landApprovals.length ; i++)
			{
				if(i != 0)
				{
					approvals = approvals + "\n";
				}
				approvals = approvals + Html.fromHtml("&#8226") + " " + mPropertyDetail.landApprovals[i];
			}

			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, 15));
			ll.addView(ComponentFactory.GetListTransparentSeperator2(context, R.color.c8c8c8, 1));
			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.e6e6e6, 20));
			ll.addView( ComponentFactory.GetListTransparentSeperator2(context, R.color.c8c8c8, 1));
			final CfDescriptionView des = ComponentFactory.GetCfDescriptionView(context, "Approvals",approvals, true);
			ll.addView(des);

			// Splitting on "\n" gives one line per approval, so five or more approvals make the
			// block collapsible.
			String[] lines = approvals.split("\r\n|\r|\n");
			if (lines.length > 4||isTooLarge((TextView)((ViewGroup)des.getChildAt(1)).getChildAt(0),lines[0])){
				final TextView moreTv = (TextView)des.getChildAt(2);
				moreTv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView tv = (TextView) ((ViewGroup)des.getChildAt(1)).getChildAt(0);
						if(expandDes){
							tv.setMaxLines(tv.getLineCount());
							expandDes = false;
							moreTv.setText("Less");
						}else{
							tv.setMaxLines(4);
							expandDes = true;
							moreTv.setText("More");
						}
					}
				});
			}else{
				des.getChildAt(2).setVisibility(View.GONE);
			}
		}

		// Loan banks are shown like the approvals: one bullet per bank, joined with "\n", and
		// collapsible past four lines or when the first line is too wide.
		if(mPropertyDetail != null && mPropertyDetail.loanApprovals != null && mPropertyDetail.loanApprovals.length > 0)
		{
			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, 15));
			ll.addView(ComponentFactory.GetListTransparentSeperator2(context, R.color.c8c8c8, 1));
			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.e6e6e6, 20));
			ll.addView( ComponentFactory.GetListTransparentSeperator2(context, R.color.c8c8c8, 1));
			String loanApprovals = "";
			for(int i = 0 ; i < mPropertyDetail.loanApprovals.length ; i++)
			{
				if(i != 0)
				{
					loanApprovals = loanApprovals + "\n";
				}
				loanApprovals = loanApprovals + Html.fromHtml("&#8226") + " " + mPropertyDetail.loanApprovals[i];
			}
			final CfDescriptionView des = ComponentFactory.GetCfDescriptionView(context, "Banks Issuing Loans", loanApprovals, true);
			ll.addView(des);
			String[] lines = loanApprovals.split("\r\n|\r|\n");
			if (lines.length > 4 || isTooLarge((TextView)((ViewGroup)des.getChildAt(1)).getChildAt(0),lines[0])){
				final TextView moreTv = (TextView)des.getChildAt(2);
				moreTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						TextView tv = (TextView) ((ViewGroup)des.getChildAt(1)).getChildAt(0);
						if(expandDes){
							tv.setMaxLines(tv.getLineCount());
							expandDes = false;
							moreTv.setText("Less");
						}else{
							tv.setMaxLines(4);
							expandDes = true;
							moreTv.setText("More");
						}
					}
				});
			}else{
				des.getChildAt(2).setVisibility(View.GONE);
			}
		}
		
	}

	// prepare layout
	public void prepareDetailLocationLayout(LinearLayout ll) {
		// The flag is set first, so the section is built at most once whichever of onCreate or
		// addDataOnView gets here first.
		isLocationDetailLLPrepared	= true;

		findViewById(R.id.image).setVisibility(View.GONE);

		// get and show property address
		if ((latitude == -1) || (longitude == -1) || ((latitude == 0) && (longitude == 0))) {
			// Coordinates are taken from the detail only when the current ones are missing. When
			// called from onCreate, mPropertyDetail is still null, so only intent or cache
			// coordinates apply. A parse failure leaves the earlier values in place.
			if (mPropertyDetail != null) {
				if ((mPropertyDetail.lat != null) && (mPropertyDetail.lon != null)) {
					try {
						latitude	= Double.parseDouble(mPropertyDetail.lat);
						longitude	= Double.parseDouble(mPropertyDetail.lon);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// An address from the intent or cache takes precedence over the detail's address. The
		// chosen text is stored back so the map fragment and later calls reuse it.
		String link = (property_address != null && !property_address.equals("")) ? property_address : ( (mPropertyDetail != null) ? mPropertyDetail.property_address : null);
		if(link != null){
			property_address = link;
			ll.addView(ComponentFactory.GetCfInfoView("Address", link, false, -1, -1));
		}
		// The map is attached only when CfUtility.mapCompatibleWithApp allows it. addLocationMap
		// may still return without adding anything.
		if (CfUtility.mapCompatibleWithApp(LanneVel.getContext(), false)) {
			addLocationMap(ll, latitude, longitude);
			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));
		}

	}
	
	/**
	 * Adds only an empty floor-plan pager. callFloorPlan attaches its adapter later, after the
	 * floor-plan images are collected.
	 */
	public void prepareDetailPlansLayout(Context context, LinearLayout ll)
	{
	    ll.addView( floorPlanImagesInSlideShowLayout() );
	}
	
	/**
	 * Each nearby category prints its label only on its first item and "" on the rest. For
	 * example, a category "School" with two entries gives "School" once, and each entry shows its
	 * distance followed by " Km". Categories with no items add nothing.
	 */
	public void prepareDetailNearbyLayout(Context context, LinearLayout ll) {
		findViewById(R.id.image).setVisibility(View.GONE);

		// add to layout for nearby items
		NearByItem mNearByItemArray[] = null;

		// A placeholder text is shown only when nearByDetails itself is null or empty, not when
		// every category in it is empty.
		if (mPropertyDetail.nearByDetails != null && mPropertyDetail.nearByDetails.length > 0) {
			NearByDetails mNearByDetails = null;
			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_search_bg, 11));
			for (int i = 0; i < mPropertyDetail.nearByDetails.length; i++) {
				mNearByDetails = mPropertyDetail.nearByDetails[i];

				if (mNearByDetails != null) {
					mNearByItemArray	= mNearByDetails.nearByItemList;
					if (mNearByItemArray != null && mNearByItemArray.length > 0) {
						String item = mNearByDetails.item;
						for (int k = 0; k < mNearByDetails.nearByItemList.length; k++) {
							ll.addView(ComponentFactory.GetCfNearbyDescriptionItem(context, (k == 0) ? (item) : (""), mNearByDetails.nearByItemList[k].name, mNearByDetails.nearByItemList[k].distance + " Km"));
						}
					}
				}
			}
		}
		else {
			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, 5));
			ll.addView(ComponentFactory.GetTextBox(context, "No Information Available", null, R.color.cf_heading_color, 3, R.dimen.nearby_description_text_size));
			ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, 5));
		}
	}

	/**
	 * Always shows usedRouteImages[0], so the caller must have checked that the array is
	 * non-empty; the img argument is not read.
	 */
	public void addRouteMap(LinearLayout ll, CfImage img){
		
	  // Commas are removed from the route URL before it is loaded. Tapping the image opens the
	  // floor-plan gallery with that single URL at index 0.
	  final String routeURL = usedRouteImages[0].getUrlLink().replace(",", "");

		OnClickListener routeMapClickListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Logger.d("CfPropDetail", "Route clicked clicked id:"+v.getId());
				
				{
					if (usedRouteImages != null && usedRouteImages.length > 0) {
						Intent intent = new Intent(LanneVel.getContext(), ShowGalleryFloorPlanActivity.class);
						intent.putExtra("index", 0);
						ArrayList<String> imageurl = new ArrayList<String>();
						imageurl.add(routeURL);
						intent.putStringArrayListExtra("urlarray",imageurl);
						startActivity(intent);						
					}			
				}
			}
		};
		TextView routeMapTextView = new TextView(this);
		int dp = (int) CfUtility.convertDpToPixel(16, LanneVel.getContext());
		routeMapTextView.setPadding(dp, dp, dp, dp);
		ll.addView(routeMapTextView);
		
		// This prefixed string is only logged. The image is loaded from routeURL through
		// CfPicasso, which also drives the progress bar.
		String routeUrl = "https://www.listings.example" + usedRouteImages[0].getUrlLink();

		Logger.i("Route Map URL", routeUrl);
		ImageView routeMapImageView = new ImageView(this);
		ProgressBar	loading						= new ProgressBar(this);
		
		routeMapImageView.setOnClickListener(routeMapClickListener);
		routeMapTextView.setText("Route Map");
		routeMapTextView.setTextColor((LanneVel.getContext().getResources().getColor(R.color.cf_666666)));
		CfPicasso.loadFromPicassoWithTransformation(LanneVel.getContext(), loading, routeURL, routeMapImageView);
		
		ll.addView(loading);
		ll.addView(routeMapImageView);
		ll.addView(ComponentFactory.GetListTransparentSeperator(this, R.color.cf_transparent, CfConstants.DEFAULT_SEPERATOR_SIZE));

	}
	
	/**
	 * A static nested class holding a WeakReference, so a pending download message does not keep a
	 * finished activity in memory. Messages that arrive after the activity is collected are
	 * dropped.
	 */
	public static class PropertyDetailHandler extends Handler 
	{
		private final WeakReference<SearchPropertyDetailWithContactFlowActivity> mActivity;

		public PropertyDetailHandler( SearchPropertyDetailWithContactFlowActivity activity )
		{
			mActivity = new WeakReference<SearchPropertyDetailWithContactFlowActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			SearchPropertyDetailWithContactFlowActivity activity = mActivity.get();
			if (activity != null)
			{
			    activity.handlePropertyDetailMessage( msg );
			}
		}
	}
	
	
	/**
	 * Inflates the photo pager and shows the premium and verified ribbons when flagged. It also
	 * calls call(false), which on first build attaches an adapter only if hasEmodel is set,
	 * because photos are collected after addDataOnView returns.
	 */
	public View propertyImagesInSlideShowLayout(){
		LayoutInflater inflater = (LayoutInflater) LanneVel.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View imageSliderView = inflater.inflate(R.layout.image_fragment, null);
		viewFlow = (ViewPager)imageSliderView.findViewById(R.id.viewflow);
		// The pager is as wide as the screen and three quarters as tall. For example, 1080 px wide
		// gives 810 px high.
		RelativeLayout.LayoutParams layoutParamsViewFlow = new RelativeLayout.LayoutParams(screenwidth, (int)(screenwidth*0.75));
		viewFlow.setLayoutParams(layoutParamsViewFlow);
		viewFlow.setFocusable(true);
		
		premiumPropertyImage	 = (TextView)imageSliderView.findViewById(R.id.search_summary_premium_ribbon_id);
		verifiedPropertyImage	 = (TextView)imageSliderView.findViewById(R.id.search_summary_verified_ribbon_id);

		if(true == mPropertyDetail.is_premium)
		{
			premiumPropertyImage.setVisibility(View.VISIBLE);
		}
		
		if(true == mPropertyDetail.is_physically_verified)
		{
			verifiedPropertyImage.setVisibility(View.VISIBLE);
		}
		call(false);
		return imageSliderView;

	}


	/**
	 * Floor-plan counterpart of the photo pager, without a size override or ribbons.
	 */
	public View floorPlanImagesInSlideShowLayout(){
		LayoutInflater inflater = (LayoutInflater) LanneVel.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View imageSliderView = inflater.inflate(R.layout.image_fragment_floorplan, null);
		viewFlowFloorPlan = (ViewPager)imageSliderView.findViewById(R.id.viewflow_floorplan);

		viewFlowFloorPlan.setFocusable(true);
		return imageSliderView;
	}

	/**
	 * Builds a list adapter when photos exist or an e-model is present. Without either, it builds
	 * a demo adapter only if useDemoImages is set; otherwise it re-sets whatever imageAdapter
	 * already holds, which may be null. onResume calls this as well, so a new adapter is made on
	 * every resume once photos exist.
	 */
	private void call(boolean useDemoImages){
		if(viewFlow != null){
			
			
			if((imgLinkArray != null && imgLinkArray.size() > 0)||hasEmodel){
				imageAdapter = new ImagePagerAdapter(screenwidth, imgLinkArray, hasEmodel, false, this);
			}else if(useDemoImages){// handling for demo case
				imageAdapter = new ImagePagerAdapter(screenwidth, false, this);
			}
		viewFlow.setAdapter(imageAdapter);		
		}
			
	}

	/**
	 * Attaches a floor-plan adapter only when floor-plan images were collected; otherwise it
	 * re-sets the previous adapter, possibly null.
	 */
	private void callFloorPlan(){
		if(viewFlowFloorPlan != null){

			if((imgLinkArrayFloorPlan != null && imgLinkArrayFloorPlan.size() > 0)){
				imageAdapterFloorPlan = new ImagePagerAdapter(screenwidth, imgLinkArrayFloorPlan, false, true, this);
			}
		viewFlowFloorPlan.setAdapter(imageAdapterFloorPlan);		
		}

	}

	
	/**
	 * Receives all messages for the detail download. Any message sets isFirstLoad, which lets
	 * onStop send the page-view report.
	 */
	public void handlePropertyDetailMessage(Message msg) {
		isFirstLoad = true;
		switch (msg.what)
		{
			case HttpConnection.DID_START:
			{
				Logger.d("CfSearch", "DID_START" + " mPropertyDetailHandler");
				break;
			}

			case HttpConnection.DID_ERROR:
			{
				// On error, msg.obj is a String array whose element 1 holds the failure text. The
				// screen sets its result through processExit and closes.
				String[] ts = (String[]) msg.obj;
				Logger.d("CfSearch", "DID_ERROR" + " mPropertyDetailHandler " + " of msg=" + ts[1]);

				stopDownloadProgressing();
				showToast(LanneVel.getContext(), "Property detail download error");
				
					processExit();
					Logger.d("Click", "finish from ERROR");
					finish();

				break;
			}

			case HttpConnection.DID_SUCCEED:
			{
				String response = ( String ) msg.obj;
				Logger.d("CfSearch", "DID_SUCCEED" + " mPropertyDetailHandler" + " of msg:" + response);
				// A null parse result also closes the screen. Every later step dereferences
				// mPropertyDetail.
				mPropertyDetail  = CfJsonParser.CfJsonParsePropertyDetails( response );


				stopDownloadProgressing();

				if(mPropertyDetail == null )
				{
					showToast(LanneVel.getContext(), "Property detail not available");
					
					
						processExit();
						finish();
						Logger.d("Click", "finish from SUCCEED");
						return;
					
				}
				
				// The e-model fields must be set before addDataOnView, so the photo pager it
				// builds already knows whether to open for an e-model.
				hasEmodel = mPropertyDetail.hasEmodel;
				emodelURL = mPropertyDetail.emodelUrl;

				promotional_url = mPropertyDetail.public_url;
				
				addDataOnView(this);
				
				// Pending actions are replayed only after the views exist and the listing id is
				// known. Clearing isFirstLoad on a replay stops onStop from sending the page-view
				// report for that visit.
				if( mPropertyDetail != null && mPropertyDetail.listing_id != null && !mPropertyDetail.listing_id.equals(""))
				{
					if( isCallPending )
				    {
					    isCallPending = false;
					    isFirstLoad = false;
					    onCallClicked(null);
				    }
					
					if(isMsgPending) {
						isMsgPending=false;
						isFirstLoad=false;
						startSendMessageActivity();
					}

					if (isShortlistPending) {
						isShortlistPending = false;
						isFirstLoad = false;
						shortlistRadioButton.performClick();
					}

				}

				// Precedence is full, then medium, then thumb. An empty full array with three
				// medium images selects the medium set.
				boolean isFullImages = ( mPropertyDetail.fullImages != null && mPropertyDetail.fullImages.length > 0 );
				boolean isMediumImages = ( mPropertyDetail.mediumImages != null && mPropertyDetail.mediumImages.length > 0 );
				boolean isThumbImages = ( mPropertyDetail.thumbImages != null && mPropertyDetail.thumbImages.length > 0 );					
				
				if( isFullImages )
				{
					usedImages = mPropertyDetail.fullImages;
				}
				else if( isMediumImages )
				{
					usedImages = mPropertyDetail.mediumImages;
				}
				else if( isThumbImages )
				{
					usedImages = mPropertyDetail.thumbImages;
					
				}	
				// Entries with a null URL are skipped. An empty description becomes "Listing
				// Photo".
				urlarray = new ArrayList<String>();
				if(usedImages != null){

					for(int i=0; i<usedImages.length; i++){
						if(usedImages[i].getUrlLink()!=null){
							urlarray.add(usedImages[i].getUrlLink());
							String description = usedImages[i].imageDescription;
							if(description.equals("")) description = "Listing Photo";
							CfImage temp = new CfImage(usedImages[i].getUrlLink(),usedImages[i].seqNo, description);
							imgLinkArray.add(temp);
						}
					}
				}


				call(false);

				// Demo images are used only when no photo array has items and thumbImages is null.
				// An empty but non-null thumb array does not trigger them.
				if (!(isFullImages || isMediumImages || isThumbImages) && mPropertyDetail != null && mPropertyDetail.thumbImages == null)
				{
					call( true);
				}	

				// The flags are reused to pick route maps with the same full, medium, thumb
				// precedence.
				isFullImages = ( mPropertyDetail.fullRouteMaps != null && mPropertyDetail.fullRouteMaps.length > 0 );
				isMediumImages = ( mPropertyDetail.mediumRouteMaps != null && mPropertyDetail.mediumRouteMaps.length > 0 );
				isThumbImages = ( mPropertyDetail.thumbRouteMaps != null && mPropertyDetail.thumbRouteMaps.length > 0 );					

				if( isFullImages )
				{
					usedRouteImages = mPropertyDetail.fullRouteMaps;
				}
				else if( isMediumImages )
				{
					usedRouteImages = mPropertyDetail.mediumRouteMaps;
				}
				else if( isThumbImages )
				{
					usedRouteImages = mPropertyDetail.thumbRouteMaps;
				}

				
				// Floor plans have a single size. Each becomes a CfImage without a description.
				usedFloorPlanImages = mPropertyDetail.floorPlans;
				
				urlarrayFloorPlan = new ArrayList<String>();
				if(usedFloorPlanImages != null){

					for(int i=0; i<usedFloorPlanImages.length; i++){
						if(usedFloorPlanImages[i].getUrlLink()!=null){
							urlarrayFloorPlan.add(usedFloorPlanImages[i].getUrlLink());
							CfImage temp = new CfImage(usedFloorPlanImages[i].getUrlLink(),null);
							imgLinkArrayFloorPlan.add(temp);
						}
					}
				}

				callFloorPlan();

		}
		break;

	default:
	{
		break;
		}
	}
	
	}

	/**
	 * A photo tap opens the gallery only when there are URLs or an e-model, starting at the
	 * pager's current page. Its result comes back as SHOW_GALLERY_REQUEST for analytics. A
	 * floor-plan tap opens the floor-plan gallery at its current page.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search2_image_id) {
			if ((urlarray != null && urlarray.size() > 0) || hasEmodel) {
				Intent intent = new Intent(LanneVel.getContext(), ShowGalleryActivity.class);
				intent.putExtra("index", viewFlow.getCurrentItem());
				intent.putExtra("hasEmodel", hasEmodel);
				intent.putExtra("emodelURL", emodelURL);
				intent.putExtra("coming from detail page", true);
				intent.putStringArrayListExtra("urlarray", urlarray);
				intent.putParcelableArrayListExtra("imagelinkarray", imgLinkArray);
				RatingUtils.incrementGalleryView(LanneVel.getContext());
				if (hasEmodel) {
					RatingUtils.incrementThreeDView(LanneVel.getContext());
				}
				startActivityForResult(intent, CfConstants.SHOW_GALLERY_REQUEST);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		} else if (v.getId() == R.id.search2_image_id_floorplan) {
			if (usedFloorPlanImages == null) {
				return;
			}
			if (urlarrayFloorPlan != null) {
				Intent intent = new Intent(LanneVel.getContext(), ShowGalleryFloorPlanActivity.class);
				intent.putStringArrayListExtra("urlarray", urlarrayFloorPlan);
				intent.putExtra("index", viewFlowFloorPlan.getCurrentItem());
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
		}
	}

	/**
	 * Fixes portrait orientation, resolves the listing id and any known location, builds the
	 * location section early when possible, then starts the detail download. The remaining view
	 * setup runs while the download is in flight.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_property_detail);
		contactButton =(TextView) findViewById(R.id.contactTv);
		contactButton.setVisibility(View.VISIBLE);
		searchPropertyDetailmessageTextView = (TextView)findViewById(R.id.search_property_detail_message_TV);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		imgLinkArray = new ArrayList<CfImage>();
		imgLinkArrayFloorPlan = new ArrayList<CfImage>();
		screenwidth = displaymetrics.widthPixels;

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		boolean hasLocationData	= true;

		// get intent for listing id
		Intent intent	= getIntent();
		// flowForContact is read from the "flow" extra. A "source" of "property list" sets the
		// analytics source to "SRP".
		if(intent.hasExtra("flow")){
			flowForContact = (AnalyticsConstants.FlowForListingContact) intent.getSerializableExtra("flow");
		}
		if (intent.hasExtra("source") && intent.getStringExtra("source").equalsIgnoreCase("property list")) {
			source = "SRP";
		}
		if(getString(R.string.EXTRA_NOTIFICATION).equalsIgnoreCase(getIntent().getStringExtra(getString(R.string.EXTRA_PARENT)))){
			fromNotification = true;
		}
		
		// A deep link carries no coordinates, so hasLocationData is cleared and the location
		// section waits for the detail response.
		if (intent.getStringExtra("deep_linking_url_for_detail") != null) {

			String url = intent.getStringExtra("deep_linking_url_for_detail");
			source = intent.getStringExtra("source");
			Logger.i("URL Link", url);
			int length = url.length();
			mPropertyListingId = "";
			int count=0;
			for(int i=0;i<length;i++){
				if(url.charAt(i)=='?' || url.charAt(i)=='#'){
					break;
				}
				if(url.charAt(i)=='/'){
					count++;
				}
				else if(count==5)
					mPropertyListingId += url.charAt(i);
			}
			Logger.i("Key of property",mPropertyListingId);

			boolean isRentalProperty= url.contains("-for-rent");
			if(isRentalProperty) isRent=true;
			promotional_url = "email";
			// The intent action marks one pending action. A shortlist action is recorded only when
			// the listing is not already in the local shortlist.
			if(getString(R.string.CALL_ACTION).equalsIgnoreCase(getIntent().getAction())){
				isCallPending = true;
			}else if(getString(R.string.SHORTLIST_ACTION).equalsIgnoreCase(getIntent().getAction()) && !CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", mPropertyListingId)){
				isShortlistPending = true;
			}else if(getString(R.string.MESSAGE_ACTION).equalsIgnoreCase(getIntent().getAction())){
				isMsgPending = true;
			}
			hasLocationData	= false;
		} else {
			// A saved setting value of 1 means rent. A parcelled list item supplies address,
			// coordinates, link and id; otherwise the map cache is looked up by id.
			int intentType	= CfSnapSettings.getInstance(LanneVel.getContext()).getInt(CfSettingItemNames.settings_search_rent_selected);
			if (intentType == 1) isRent = true;

			mPropertyListingId = intent.getStringExtra(CfConstants.property_listing_id);

			// get data location latitude, longitude and address
			PropertyListItem propertyItem	= (PropertyListItem)intent.getParcelableExtra("property_item");
			if (propertyItem != null) {
				property_address	= propertyItem.property_address;
				latitude			= propertyItem.latitude;
				longitude			= propertyItem.longitude;
				promotional_url                             = propertyItem.public_url;
				mPropertyListingId	= propertyItem.listing_id;
				Logger.e("CfPropDetail", "SearchPropertyDetailWithContactFlowActivity Created");
			}
			else if (mPropertyListingId != null) {
				ListingSearchResponse.Listing cachedListing	= MapCacheData.getListingData(mPropertyListingId);
				if (cachedListing != null) {
					property_address = cachedListing.getListingAddress();
					latitude		 = cachedListing.getLat();
					longitude		 = cachedListing.getLng();
					promotional_url  = cachedListing.getPostingUrl();
				}
				else {
					hasLocationData	= false;
				}
			}
			else {
				hasLocationData	= false;
			}
			// Only the non-deep-link path records the listing as seen.
			CfUtility.saveSeenListing(mPropertyListingId, false);
		}
		
		// previousScreenId and screenId are passed with every availability event this screen
		// reports.
		previousScreenId    = getIntent().getIntExtra("parent screen", AnalyticsConstants.GLOBAL_MAIN_SCREEN);
		screenId			= AnalyticsConstants.GLOBAL_PROPERTY_DETAILS_SCREEN;

		
		
		// For the user's own listing, the top options and the contact bar are hidden.
		isMyPost=intent.getBooleanExtra("isMyPost", false);
		if(isMyPost){
			findViewById(R.id.top_option_container).setVisibility(View.GONE);
		}
		
		scrollView = (CustomScrollView) findViewById(R.id.property_detail_scroll_id);
		scrollView.scrollTo(0, 0);
		propertyDetailInfoLL	= (LinearLayout) findViewById(R.id.search_detail_info_id);
		propertyDetailInfoLL.setVisibility(View.VISIBLE);
		propertyDetailLocationLL	= (LinearLayout) findViewById(R.id.search_detail_location_id);
		propertyDetailLocationLL.setVisibility(View.GONE);
		propertyDetailNearbyLL		= (LinearLayout) findViewById(R.id.search_detail_nearby_id);
		propertyDetailNearbyLL.setVisibility(View.GONE);
		propertyDetailPlansLL		= (LinearLayout) findViewById(R.id.search_detail_plans_id);
		propertyDetailPlansLL.setVisibility(View.GONE);
		maskingView=findViewById(R.id.property_detail_masking_bg_id);
		maskingView.setVisibility(View.GONE);
		directionsRadioButton = (ImageView) findViewById(R.id.directionsRadioButton);
		directionsRadioButton.setVisibility(View.GONE);

		if (hasLocationData) {
			prepareDetailLocationLayout(propertyDetailLocationLL);
		}

		// A new detail request starts only when mDownloadInstances is 0. onDestroy sets it to 1.
		if (mDownloadInstances == 0) {
			mPropertyDetailHandler = new PropertyDetailHandler( this );
			CFNetworkInterface.getPropertyDetails(mPropertyDetailHandler, mPropertyListingId, this, false);
			showDownloadProgressing("Loading data");
		}

		

		propertyDetailradioGroup		= (RadioGroup) findViewById(R.id.radioGroup1);
		shortlistRadioButton			= (ImageView) findViewById(R.id.shortListRadioButton);
		propertyDetailradioGroup.setOnCheckedChangeListener(propertyRadioGropOnCheckChangeListerner);

		 ((RadioButton)findViewById(R.id.infoRadio)).setTypeface(CfUtility.getTypefaceNormal());
		 ((RadioButton)findViewById(R.id.loactionRadio)).setTypeface(CfUtility.getTypefaceNormal());
		 ((RadioButton)findViewById(R.id.nearbyRadio)).setTypeface(CfUtility.getTypefaceNormal());
		 ((RadioButton)findViewById(R.id.planRadio)).setTypeface(CfUtility.getTypefaceNormal());
		 
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		initialiseReportingMap();
		
		contactExpressLinearLayout=(LinearLayout) findViewById(R.id.search_property_detail_call_message_linear_layout);
		setContactExpressVisibility();
        // When the device can place calls, the message text is given weight 0.99 beside a visible
        // call button and separator; otherwise both are hidden.
        if(CfUtility.isCallPossibleInThisDevice())
		{
			LinearLayout.LayoutParams layoutParam= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,  .99f);
			searchPropertyDetailmessageTextView.setLayoutParams(layoutParam);
			contactButton.setVisibility(View.VISIBLE);
			findViewById(R.id.separaterLine).setVisibility(View.VISIBLE);
		} else
		{
			contactButton.setVisibility(View.GONE);
			findViewById(R.id.separaterLine).setVisibility(View.GONE);
		}


	}

	/**
	 * hasListingId is computed once at the top. If the detail has not loaded, a verified call or
	 * message is turned into a pending flag, which the detail handler replays.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean hasListingId = mPropertyDetail != null && mPropertyDetail.listing_id != null && !mPropertyDetail.listing_id.equals("");
		AccountUtils.checkAccountCreated();
		if (requestCode == CfConstants.loginActivityRequestCode) {
			if (resultCode == RESULT_OK) {
				// A login counts as new only when the returned token differs from the previous
				// one. In that case the token is saved and the user details are fetched;
				// userDetailsHandler finishes the job.
				token = data.getStringExtra("authorisation_token");
				String previousToken = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.settings_previous_authorization_token);
				if (!token.equalsIgnoreCase(previousToken)) {
					CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_authorization_token, token);
					CFNetworkInterface.getUserDetails(LanneVel.getContext(), userDetailsHandler, null);
					showDownloadProgressing("Configuring your data");
				} else {
					Logger.d("Cf", "matches previous token so no login happened");
				}
			} else {
				Logger.d("Cf", " resultCode:" + resultCode + " resultCode:" + resultCode + " RESULT_OK:-1");
				Toast.makeText(this, "Login Failed", Toast.LENGTH_LONG).show();
				CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_authorization_token, "");
			}
		} else if (requestCode == CfConstants.CF_NETWORK_REQUEST_CODE) {
			CfUtility.checkSaneNetwork(this);
		} else if (requestCode == ContactInfoActivity.VERIFICATION_REQUEST_USER) {
			// After contact info is verified, a call dials at once if a number is known; otherwise
			// a contact request is sent with mContactInfoHandler, which dials or opens messaging
			// on reply.
			if (resultCode == ContactInfoActivity.VERIFICATION_RESPONSE_SUCCESS) {
				ContactInfoActivity.ContactInfoActivityReason reason = (ContactInfoActivity.ContactInfoActivityReason) data.getSerializableExtra("contact_intent");
				if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL) {
					if (hasListingId) {
						if (mPropertyDetail.contact_phone != null) {
							launchDialerWithNumber(mPropertyDetail, true);
						} else {
							CFNetworkInterface.SendVCIrequest(mPropertyDetail.listing_id,
									LanneVel.userDetailsGlobal.getUserName(),
									LanneVel.userDetailsGlobal.getUserEmail(),
									LanneVel.userDetailsGlobal.getUserMobile(),
									LanneVel.userDetailsGlobal.getIsdCode(),
									LanneVel.userDetailsGlobal.isAllowBrokerCall(),
									mContactInfoHandler,
									false);
							showDownloadProgressing("Getting Number");
						}
					} else {
						isCallPending = true;
					}
				} else if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_MESSAGE) {
					if (hasListingId) {
						CFNetworkInterface.SendVCIrequest(mPropertyDetail.listing_id,
								LanneVel.userDetailsGlobal.getUserName(),
								LanneVel.userDetailsGlobal.getUserEmail(),
								LanneVel.userDetailsGlobal.getUserMobile(),
								LanneVel.userDetailsGlobal.getIsdCode(),
								LanneVel.userDetailsGlobal.isAllowBrokerCall(),
								mContactInfoHandler,
								true);
						showDownloadProgressing("Getting Number");
					} else {
						isMsgPending = true;
					}
				}
			} else if (resultCode == ContactInfoActivity.VERIFICATION_RESPONSE_OTP_SENT) {
				boolean leadGeneratedPreviously = data.getBooleanExtra("leadGeneratedPreviously", false);
				ContactInfoActivity.ContactInfoActivityReason reason = (ContactInfoActivity.ContactInfoActivityReason) data.getSerializableExtra("contact_intent");
				if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL) {
					if (hasListingId) {
						if (mPropertyDetail.contact_phone != null) {
							launchDialerWithNumber(mPropertyDetail, true);
						} else if (!leadGeneratedPreviously) {
							CFNetworkInterface.SendVCIrequest(mPropertyDetail.listing_id,
									LanneVel.userDetailsGlobal.getUserName(),
									LanneVel.userDetailsGlobal.getUserEmail(),
									LanneVel.userDetailsGlobal.getUserMobile(),
									LanneVel.userDetailsGlobal.getIsdCode(),
									LanneVel.userDetailsGlobal.isAllowBrokerCall(),
									null,
									false);
						}
					} else {
						isCallPending = true;
					}
				} else if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_MESSAGE) {
					if (hasListingId) {
						if (!leadGeneratedPreviously) {
							CFNetworkInterface.SendVCIrequest(mPropertyDetail.listing_id,
									LanneVel.userDetailsGlobal.getUserName(),
									LanneVel.userDetailsGlobal.getUserEmail(),
									LanneVel.userDetailsGlobal.getUserMobile(),
									LanneVel.userDetailsGlobal.getIsdCode(),
									LanneVel.userDetailsGlobal.isAllowBrokerCall(),
									null,
									true);
						}
					} else {
						isMsgPending = true;
					}
				}
				Intent verifyIntent = new Intent(LanneVel.getContext(), VerifyNumberActivity.class);
				VerifyNumberActivity.loadExtrasFromContactInfoIntent(data, verifyIntent);
				startActivityForResult(verifyIntent, VerifyNumberActivity.VERIFICATION_REQUEST_USER);
			}
		} else if (requestCode == VerifyNumberActivity.VERIFICATION_REQUEST_USER) {
			// Verifying the number succeeds along the same paths as the verified branch above. A
			// failure is only logged.
			if (resultCode == VerifyNumberActivity.VERIFICATION_RESPONSE_SUCCESS) {
				ContactInfoActivity.ContactInfoActivityReason reason = (ContactInfoActivity.ContactInfoActivityReason) data.getSerializableExtra("contact_intent");
				if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL) {
					if (hasListingId) {
						if (mPropertyDetail.contact_phone != null) {
							launchDialerWithNumber(mPropertyDetail, true);
						} else {
							CFNetworkInterface.SendVCIrequest(mPropertyDetail.listing_id,
									LanneVel.userDetailsGlobal.getUserName(),
									LanneVel.userDetailsGlobal.getUserEmail(),
									LanneVel.userDetailsGlobal.getUserMobile(),
									LanneVel.userDetailsGlobal.getIsdCode(),
									LanneVel.userDetailsGlobal.isAllowBrokerCall(),
									mContactInfoHandler,
									false);
							showDownloadProgressing("Getting Number");
						}
					} else {
						isCallPending = true;
					}
				} else if (reason == ContactInfoActivity.ContactInfoActivityReason.LISTING_MESSAGE) {
					if (hasListingId) {
						CFNetworkInterface.SendVCIrequest(mPropertyDetail.listing_id,
								LanneVel.userDetailsGlobal.getUserName(),
								LanneVel.userDetailsGlobal.getUserEmail(),
								LanneVel.userDetailsGlobal.getUserMobile(),
								LanneVel.userDetailsGlobal.getIsdCode(),
								LanneVel.userDetailsGlobal.isAllowBrokerCall(),
								mContactInfoHandler,
								true);
						showDownloadProgressing("Getting Number");
					} else {
						isMsgPending = true;
					}
				}
			} else if (resultCode == VerifyNumberActivity.VERIFICATION_RESPONSE_FAILURE) {
				Logger.d(TAG, "on ActivityResult MobileVerificationFailed from VerifyNumberActivity");
			}
		} else if (requestCode == CfConstants.SHOW_GALLERY_REQUEST) {
			if (data != null) {
				AnalyticsCommon.reportGalleryViewedToTracker(data.getBooleanExtra("is_emodel_viewed", false),
						data.getIntExtra("no_of_images_viewed", 0), "detail screen", 0, 0);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Keys match the report-menu labels in reportListing. "Property Sold Out" and "Property Rented
	 * Out" share the code "1", because the menu offers only one of them.
	 */
	private void initialiseReportingMap() {
		reportItemsMap = new HashMap<String,String>();
		reportItemsMap.put("Property Sold Out","1");
		reportItemsMap.put("Property Rented Out","1");
		reportItemsMap.put("Fake Owner - Report As Broker","2");
		reportItemsMap.put("Wrong Contact Information","3");
		reportItemsMap.put("Wrong Pricing","4");
		reportItemsMap.put("Misleading Images","5");
		reportItemsMap.put("Wrong Location Info","6");
		reportItemsMap.put("Report This Broker","7");
		reportItemsMap.put("Other Incorrect Info","8");

	}

	/**
	 * Own listings hide the call and message bar, and every other listing shows it.
	 */
	private void setContactExpressVisibility() {

		if (!isMyPost)
		{
			contactExpressLinearLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			contactExpressLinearLayout.setVisibility(View.GONE);
		}
	}

	@Override
    public void onDestroy()
	{
	    Logger.e("CfPropDetail", "Search Property Detail onDestroy");
		super.onDestroy();
		
		// Pending messages are removed from these four handlers so results arriving after destroy
		// are not processed.
		CfUtility.removeAllCallbacksAndMessages(mPropertyDetailHandler, mPropertyImageHandler, shortlistHandler, userDetailsHandler);
		
		// Setting the counter to 1 means the check in onCreate no longer sees 0.
		mDownloadInstances	= 1;
		stopDownloadProgressing();
		if( toast != null )
		{
		    toast.cancel();
		    View view	= toast.getView();
	        if( view.isShown() )
	        {
	            Logger.d("CfPropDetail", "Search activity toast not shown");
	            view.setVisibility( View.INVISIBLE);
	        }
	        else
	        {
	            Logger.d("CfPropDetail", "Search activity toast is not shown");
	        }
		    toast	= null;
		}
		// Both pager adapters drop their cached views here.
		resetDownloadedImages( CfConstants.ImageType.IMAGE_TYPE_ALL );
		
		if( imageAdapter != null)
		{
			imageAdapter.clearViewCache();
		}

		if( imageAdapterFloorPlan != null)
		{
			imageAdapterFloorPlan.clearViewCache();
		}

    }

	/**
	 * Re-arms the paused flag, shows the ratings dialog unless one is already showing, recentres
	 * any map and rebuilds the photo adapter.
	 */
	@Override
	public void onResume() {
		isActivityPaused = false;
		super.onResume();
		if(ratingsDialog==null || !ratingsDialog.isShowing())
		ratingsDialog = RatingUtils.checkAndShowGetRatingsDialog(this);
		reportAnalytics(AnalyticsConstants.GLOBAL_PROPERTY_DETAILS_SCREEN, null);
		if( mapView != null && latitude != -1 && longitude != -1)
		{
		    try
		    {
	            // Degrees are converted to integer microdegrees. For example, 12.97 becomes
	            // 12970000.
	            GeoPoint point			= new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
	            mapView.getController().animateTo(point);
		    }
		    catch( NumberFormatException ex )
		    {
		        ex.printStackTrace();
		    }
		}
		call(false);
		
		// An intent "tab" extra of "location" selects the location tab on every resume.
		String tab=getIntent().getStringExtra("tab");
		if("location".equalsIgnoreCase(tab)){
			findViewById(R.id.loactionRadio).performClick();
		}
		
		try {
			AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_appid));
		}catch (Exception e){
			Logger.d("CfAppEvents","");
		}
		// Marks the start of the visit that getTimeSpent measures when onStop runs.
		startTime = System.currentTimeMillis();
		AnalyticsHelper analytics = new AnalyticsHelper(this);
		analytics.screenView(this, getClass().getName());
	}

	/**
	 * From a notification, back first brings MainActivity to the front with CLEAR_TOP.
	 */
	@Override
	public void onBackPressed(){

		if(fromNotification){
			Intent resultIntent=new Intent(this,MainActivity.class);
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(resultIntent);
		}
		
			// The listing id (or "" when the detail never loaded) is returned as
			// CF_PROPERTY_DETAIL only when the listing is not in the local shortlist. When
			// processExit also ran, the later setResult decides the result.
			if(mPropertyDetail!=null?!CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", mPropertyDetail.listing_id):true){
			Intent data = new Intent();
			if(mPropertyDetail!=null)
				data.putExtra("listingId", mPropertyDetail.listing_id);
			else
				data.putExtra("listingId","");
			setResult(CfConstants.CF_PROPERTY_DETAIL,data);
		}

		super.onBackPressed();
		overridePendingTransition(R.anim.no_anim, R.anim.zoom_out);
	}

	/**
	 * Adds the map fragment under a fixed tag, so at most one map exists. It returns early while
	 * paused, or when the coordinates are -1 or (0,0).
	 */
	private void addLocationMap(final LinearLayout linearLayout, double lat, double lng) {	
		if(isActivityPaused)
		{
			return;
		}
		if (lat == -1 || lng == -1 || (lat == 0 && lng == 0)) {
			return;
		}
		// The directions button becomes visible only when a usable location exists.
		directionsRadioButton.setVisibility(View.VISIBLE);
		LayoutInflater inflater = (LayoutInflater) LanneVel.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		linearLayout.addView( inflater.inflate( R.layout.frame, null) );
		
			View fragmentHolder	= findViewById(R.id.fragment_holder);
			Fragment fragment	= getSupportFragmentManager().findFragmentByTag("cf_property_map_fragment");
			if( fragmentHolder != null && fragment == null )
			{				
				FragmentTransaction ft	= getSupportFragmentManager().beginTransaction();
				fragment				= new LocationFragment(lat, lng ,property_address, false, getSupportFragmentManager(),0);
				ft.add( R.id.fragment_holder, fragment, "cf_property_map_fragment");				
				// The back stack is popped before the add is committed. The fragment is added
				// without addToBackStack.
				getSupportFragmentManager().popBackStack();
				ft.commit();
			}	
		
		
		}

	

	public void onLogoClick(View v)
	{
		onBackPressed();
	}

	/**
	 * Updates the four selector slots and the shortlist icon to the given state.
	 */
	public void setImageShortListView(boolean status)
    {
       for( int i=0; i<4; i++ )
       {
           if( viewType[i] != null )
           {
               viewType[i].setShortlisted( status );
           }
       }
       if (!status) {
		   shortlistRadioButton.setImageResource(R.drawable.ic_favorite);
	   } else {
		   shortlistRadioButton.setImageResource(R.drawable.ic_active_favorite);
	   }

    }
	
	/**
	 * Handles the server reply to a bookmark change. The raw reply is checked for the substrings
	 * "error", "add" and "remove" in that order, so a reply containing "error" anywhere takes the
	 * error branch.
	 */
	public Handler shortlistHandler	= new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case HttpConnection.DID_START:
				{
					Logger.d("CfSearch", "DID_START" + " shortlistHandler");
					break;
				}

				case HttpConnection.DID_ERROR:
				{
					String[] ts = (String[])msg.obj;
					Logger.d("CfSearch", "DID_SUCCEED" + " shortlistHandler of ts:" + ts[0] + "  response:" + ts[1]);
					stopDownloadProgressing();
					CfUtility.checkSaneNetwork(SearchPropertyDetailWithContactFlowActivity.this);
					break;
				}

				case HttpConnection.DID_SUCCEED:
				{
					String[] ts = (String[])msg.obj;
					// ts[1] is the JSON text. A parse or key failure is swallowed, and the
					// progress dialog is still stopped.
					if (ts != null && ts[1].length() > 0 ) {
						try {
							JSONObject js = new JSONObject(ts[1]);
							if (ts[1].contains("error")) {
								Toast.makeText(LanneVel.getContext(),js.getString("message"), Toast.LENGTH_LONG).show();
							} else if (ts[1].contains("add")) {
								js = js.getJSONObject("add");

								if (js.has("status")) {
									int status = js.getInt("status");
									if (status == 1) {
										// Status 1 flips the local bookmark flag and icon. Only an
										// add is reported to analytics.
										mPropertyDetail.is_bookmarked = !mPropertyDetail.is_bookmarked;
										setImageShortListView(mPropertyDetail.is_bookmarked);
										reportShortListToTracker();
									}

								}
							} else if (ts[1].contains("remove")) {

								js = js.getJSONObject("remove");
								if (js.has("status")) {
									int status = js.getInt("status");
									if (status == 1) {
										mPropertyDetail.is_bookmarked = !mPropertyDetail.is_bookmarked;
										setImageShortListView(mPropertyDetail.is_bookmarked);
									}
								}
							}
						} catch (Exception e) {

						}
					}
					stopDownloadProgressing();
					break;
				}

				default:
				{
					break;
				}
			}
		}
	};
	
	/**
	 * Builds one line per room count, each starting with a newline and two spaces. Exactly "1"
	 * takes the singular; for example, bedrooms "2" and bathrooms "1" give "\n  2 Bedrooms\n  1
	 * Bathroom". The text "null" is not filtered here.
	 */
	public String formRoomDetailsString()
	{
	    String temp;
	    String s	= "";
	    
	    temp	= mPropertyDetail.num_bedrooms;
        if( temp != null && temp.length() > 0 )
        {
        	if(mPropertyDetail.num_bedrooms.equals("1")){
        		s	+= "\n"+ "  " + mPropertyDetail.num_bedrooms +" Bedroom";
        	}else{
        		s	+= "\n"+ "  " + mPropertyDetail.num_bedrooms +" Bedrooms";
        	}
        	
        }
        
        temp	= mPropertyDetail.num_bathrooms;
        if( temp != null && temp.length() > 0 )
        {
        	if(mPropertyDetail.num_bathrooms.equals("1")){
        		s	+= "\n"+ "  " + mPropertyDetail.num_bathrooms + " Bathroom" ;
        	}else{
        		s	+= "\n"+ "  " + mPropertyDetail.num_bathrooms + " Bathrooms" ;
        	}
			
        }
        
        temp	= mPropertyDetail.num_balconies;
        if( temp != null && temp.length() > 0 )
        {
        	if(mPropertyDetail.num_balconies.equals("1")){
        		s	+= "\n"+ "  " + mPropertyDetail.num_balconies + " Balcony";
        	}else{
        		s	+= "\n"+ "  " + mPropertyDetail.num_balconies + " Balconies";
        	}
			
        }
	    
	    return s;
	}
	
	private void resetDownloadedImages(CfConstants.ImageType type)
	{
	    if( ( type == CfConstants.ImageType.IMAGE_TYPE_FLOOR_PLAN || type == CfConstants.ImageType.IMAGE_TYPE_ALL ) && usedFloorPlanImages != null && planAdded )
	    {
	        for( int i=0; i<usedFloorPlanImages.length; i++ )
	        {
	        }
	    }
	    
	    if( ( type == CfConstants.ImageType.IMAGE_TYPE_ROUTE_MAP || type == CfConstants.ImageType.IMAGE_TYPE_ALL ) && usedRouteImages != null && routeAdded )
        {
            for( int i=0; i<usedRouteImages.length; i++ )
            {
            }
        }
      
	}	
	
	
	/**
	 * Receives the user-details reply after a new login token. On error, the saved token is
	 * cleared and a network check runs.
	 */
	public Handler userDetailsHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case HttpConnection.DID_START:
			{
				Logger.d("CfSplash", "DID_START" + " userDetailsHandler");
				break;
			}

			case HttpConnection.DID_ERROR:
			{
				String[] ts	= (String[]) msg.obj;
				Logger.d("CfSplash", "DID_ERROR" + " userDetailsHandler " + " of msg=" + ts[1]);
				
				CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_authorization_token, "");
				
				stopDownloadProgressing();
				
				CfUtility.checkSaneNetwork(SearchPropertyDetailWithContactFlowActivity.this);

				break;
			}

			case HttpConnection.DID_SUCCEED:
			{
				String response = ( String ) msg.obj;
				Logger.d("CfSplash", "DID_SUCCEED" + " userDetailsHandler" + " of msg:" + response);
				// userInfo holds the email at index 0, the name at 1 and the phone at 2. Empty or
				// "null" values are saved as "".
				String[] userInfo  = CfJsonParser.CfJsonParseUserDetails( response );
				if(userInfo != null )
				{
					CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_user_name,  (userInfo[1] != null && userInfo[1].length() > 0 && !userInfo[1].contains("null"))? userInfo[1] : "");
					CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_user_email, (userInfo[0] != null && userInfo[0].length() > 0 && !userInfo[0].contains("null"))? userInfo[0] : "");
					CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_user_phone, (userInfo[2] != null && userInfo[2].length() > 0 && !userInfo[2].contains("null"))? userInfo[2] : "");

					Toast toast = Toast.makeText(LanneVel.getContext(), "Login Succeeded", Toast.LENGTH_LONG);
					toast.show();
					// Saving the token as the previous token as well makes a later login returning
					// the same token count as no change in onActivityResult.
					CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_authorization_token, token);
					CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_previous_authorization_token, token);
				}
				else
				{
					Toast toast = Toast.makeText(LanneVel.getContext(), "Login Failed", Toast.LENGTH_LONG);
					toast.show();
					CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_authorization_token, "");
				}

				stopDownloadProgressing();
				break;
			}

			default:
			{
				break;
			}
			}
		}
	};

	/**
	 * Each tab shows its own section and hides the other three. The masking view is shown on every
	 * tab except info.
	 */
	private RadioGroup.OnCheckedChangeListener propertyRadioGropOnCheckChangeListerner = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			boolean available = true;
			switch (checkedId) {
				case R.id.infoRadio:
				{
					maskingView.setVisibility(View.GONE);
					propertyDetailInfoLL.setVisibility(View.VISIBLE);
					propertyDetailLocationLL.setVisibility(View.GONE);
					propertyDetailNearbyLL.setVisibility(View.GONE);
					propertyDetailPlansLL.setVisibility(View.GONE);
					resetDownloadedImages(CfConstants.ImageType.IMAGE_TYPE_FLOOR_PLAN);
					resetDownloadedImages(CfConstants.ImageType.IMAGE_TYPE_ROUTE_MAP);
					break;
				}
				case R.id.loactionRadio:
				{
					// The route map is added lazily, on the first visit to the location tab that
					// has route images.
					if (usedRouteImages != null && usedRouteImages.length > 0 && !routeAdded) {
						addRouteMap(propertyDetailLocationLL, usedRouteImages[0]);
						routeAdded = true;
					}
					maskingView.setVisibility(View.VISIBLE);
					propertyDetailInfoLL.setVisibility(View.GONE);
					propertyDetailLocationLL.setVisibility(View.VISIBLE);
					propertyDetailNearbyLL.setVisibility(View.GONE);
					propertyDetailPlansLL.setVisibility(View.GONE);
					resetDownloadedImages(CfConstants.ImageType.IMAGE_TYPE_FLOOR_PLAN);
					AnalyticsUtils.reportResourceUseAndAvailabilityToTracker(AnalyticsConstants.GLOBAL_LOCATION_CLICKED_EVENT, mapDescriptionView != null, screenId, previousScreenId);
					break;
				}
				case R.id.nearbyRadio:
				{
					boolean hasNearby = mPropertyDetail != null && mPropertyDetail.nearByDetails != null && mPropertyDetail.nearByDetails.length > 0;
					AnalyticsUtils.reportResourceUseAndAvailabilityToTracker(AnalyticsConstants.GLOBAL_NEARBY_CLICKED_EVENT, hasNearby, screenId, previousScreenId);
					maskingView.setVisibility(View.VISIBLE);
					propertyDetailInfoLL.setVisibility(View.GONE);
					propertyDetailLocationLL.setVisibility(View.GONE);
					propertyDetailNearbyLL.setVisibility(View.VISIBLE);
					propertyDetailPlansLL.setVisibility(View.GONE);
					resetDownloadedImages(CfConstants.ImageType.IMAGE_TYPE_FLOOR_PLAN);
					resetDownloadedImages(CfConstants.ImageType.IMAGE_TYPE_ROUTE_MAP);
					break;
				}
				case R.id.planRadio:
				{
					// With no floor plans or no detail, the plans tab still opens but shows a
					// toast, and it is reported as unavailable.
					if (mPropertyDetail != null) {
						if (mPropertyDetail.floorPlans == null || mPropertyDetail.floorPlans.length == 0) {
							Toast.makeText(LanneVel.getContext(), "No floor plans available", Toast.LENGTH_SHORT).show();
							available = false;
						}
					} else {
						available = false;
					}
					AnalyticsUtils.reportResourceUseAndAvailabilityToTracker(AnalyticsConstants.GLOBAL_PLAN_CLICKED_EVENT, available, screenId, previousScreenId);
					maskingView.setVisibility(View.VISIBLE);
					propertyDetailInfoLL.setVisibility(View.GONE);
					propertyDetailLocationLL.setVisibility(View.GONE);
					propertyDetailNearbyLL.setVisibility(View.GONE);
					propertyDetailPlansLL.setVisibility(View.VISIBLE);
					resetDownloadedImages(CfConstants.ImageType.IMAGE_TYPE_ROUTE_MAP);
					break;
				}
				default:
					break;
			}
		}
	};
	
	
	/**
	 * Both builder_name and project_name are sent the same project name. The project screen opens
	 * only when property_id is a real value.
	 */
	public void onPropertyNameClick(View v)
	{
			   	    Intent detailIntent=new Intent(LanneVel.getContext(), PovpActivity.class);
			    	detailIntent.putExtra("flow", flowForContact);
			    	    String temp	= mPropertyDetail.property_id;
		        		
			    	    if( temp != null && temp.length() > 0 && !temp.equals("") && !temp.equals("null"))
		        		{
			    	    	detailIntent.putExtra("source", "property_detail");
			    	    	
				    	    detailIntent.putExtra("builder_name",mPropertyDetail.name);
				    	    	detailIntent.putExtra("project_name",mPropertyDetail.name);
				    	    detailIntent.putExtra("project_listing", mPropertyDetail.property_id);
				    	    startActivity(detailIntent);
		        		}
		    	    else
		        		{
		        		showToast(LanneVel.getContext(), "No Project Information Available");
		        		}
				
		
	}


	/**
	 * Needs a real listing id. The shared text is built from name, area, city and promotional_url;
	 * a missing link becomes "", and the text is sent through a plain-text ACTION_SEND.
	 */
	public void onShareClicked(View v)  {
	if (mPropertyDetail != null && mPropertyDetail.listing_id != null &&
				!mPropertyDetail.listing_id.equals("") && !mPropertyDetail.listing_id.equals("null")) {
			Intent detailIntent = new Intent(LanneVel.getContext(), ShareByEmail.class);
				
				detailIntent.putExtra("property_name_key", mPropertyDetail.name);
				detailIntent.putExtra("property_id_key", mPropertyDetail.listing_id);
			detailIntent.putExtra("area", mPropertyDetail.area);
			detailIntent.putExtra("city_name", mPropertyDetail.cityName);
				
			if (promotional_url != null && !promotional_url.equals("")) {
				detailIntent.putExtra("promotional_url", promotional_url.replace("\\", ""));
			} else {
				promotional_url = "";
			}

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");

			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Dear Friend, "
					+ "I think you might be interested in " + mPropertyDetail.name + " near "+mPropertyDetail.area+" , "+ mPropertyDetail.cityName + ""
					+ ". check this link for more information "+ promotional_url);
			startActivity(emailIntent);
		}
		else
		{
			showToast(LanneVel.getContext(), "Property info not available");
		}

	}
	
	/**
	 * The number is normalised by CfUtility.checkIfIndianNumber before dialling. The contact
	 * counter is raised, and analytics is sent only when reportContact is true.
	 */
	private void launchDialerWithNumber(PropertyDetail pd , boolean reportContact ) {
		// start device dialer
		
		String out		= CfUtility.checkIfIndianNumber(pd.contact_phone);
		CfUtility.callOnThisNumber(out, this);
		RatingUtils.incrementContactCount(this);
		String intent = isRent ? "rent":"buy";
		if(reportContact) {
			AnalyticsUtils.reportPropertyContact( mPropertyDetail.cityName, "call", intent, mPropertyDetail.area , flowForContact,true ,AnalyticsUtils.getListingOwnerType(mPropertyDetail.contact_person_type,false));
		}
		
	}

	/**
	 * A null View means the call was replayed from the pending flag rather than tapped.
	 */
	public void onCallClicked(View v) {
		if( mPropertyDetail == null || TextUtils.isEmpty(mPropertyDetail.listing_id))
	    {
	        Toast.makeText(LanneVel.getContext(),"No contact information available", Toast.LENGTH_LONG).show();
	        return;
	    }
		String intent = isRent ? "rent":"buy";

		// An unconfirmed contact event is reported for replays and for listings with no known
		// number.
		if( v == null || mPropertyDetail.contact_phone == null ) {
			AnalyticsUtils.reportPropertyContact( mPropertyDetail.cityName, "call", intent, mPropertyDetail.area , flowForContact,false ,AnalyticsUtils.getListingOwnerType(mPropertyDetail.contact_person_type,false));
		}

		if(!(LanneVel.userDetailsGlobal.getUserMobile().equals("")) && LanneVel.userDetailsGlobal.isMobileVerified()) {

			if (mPropertyDetail.contact_phone != null ) {
				
				// A tapped call with a known number dials without reporting. A replayed one dials
				// and reports, since v is null.
				launchDialerWithNumber(mPropertyDetail, v == null ? true : false);
			} else {
				CFNetworkInterface.SendVCIrequest(mPropertyDetail.listing_id,
						LanneVel.userDetailsGlobal.getUserName(),
						LanneVel.userDetailsGlobal.getUserEmail()
						,LanneVel.userDetailsGlobal.getUserMobile(),
						LanneVel.userDetailsGlobal.getIsdCode(),
						LanneVel.userDetailsGlobal.isAllowBrokerCall(),
						mContactInfoHandler,
						false);
				showDownloadProgressing("Getting Number");
			}
		}
		else {
			// Users without a verified mobile go through the contact screen, with the call reason.
			startContactFlowActivity(false, false);
		}
	}



	/**
	 * A message always reports "express interest" first. A verified user sends a message-type
	 * contact request at once; anyone else is sent to the contact screen with the message reason.
	 */
	public void onMessageClicked(View v) {
		if (mPropertyDetail==null) return;
		String intent = isRent ? "rent" : "buy";
		AnalyticsUtils.reportPropertyContact( mPropertyDetail.cityName, "express interest", intent, mPropertyDetail.area , flowForContact,false ,AnalyticsUtils.getListingOwnerType(mPropertyDetail.contact_person_type,false));
		if (mPropertyDetail != null) {
			if(!(LanneVel.userDetailsGlobal.getUserMobile().equals("")) && LanneVel.userDetailsGlobal.isMobileVerified()) {
				CFNetworkInterface.SendVCIrequest(mPropertyDetail.listing_id,
						LanneVel.userDetailsGlobal.getUserName(),
						LanneVel.userDetailsGlobal.getUserEmail(),
						LanneVel.userDetailsGlobal.getUserMobile(),
						LanneVel.userDetailsGlobal.getIsdCode(),
						LanneVel.userDetailsGlobal.isAllowBrokerCall(),
						mContactInfoHandler,
						true);
				showDownloadProgressing("Verifying Account");
			} else {
				startContactFlowActivity(true, false);
			}

		}
		else
		{
			Toast.makeText(LanneVel.getContext(), "No contact information available", Toast.LENGTH_LONG).show();
		}
	}

	

	/**
	 * Opens turn-by-turn directions in the maps app whenever neither coordinate is -1. The
	 * availability result is reported either way.
	 */
	public void onDirectionCLicked(View v) {

		if( mPropertyDetail == null )
		{
			showToast(LanneVel.getContext(), "Property Location Not Available");
			AnalyticsUtils.reportResourceUseAndAvailabilityToTracker(AnalyticsConstants.GLOBAL_GET_DIRECTIONS_CLICKED_EVENT, false, screenId, previousScreenId);
			return;
		}
	
		boolean success		= false;
		
		if (latitude != -1 && longitude != -1) {
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?f=d&daddr=" + latitude + "," + longitude));
			intent.setComponent(new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity"));
			startActivity(intent);
			Logger.d("CfPropDetail", "Property location is  Lat:"+latitude+" Lon:"+longitude);
			success = true;
		} else {
			showToast(LanneVel.getContext(), "Property Location Not Available");
		}
		
		AnalyticsUtils.reportResourceUseAndAvailabilityToTracker(AnalyticsConstants.GLOBAL_GET_DIRECTIONS_CLICKED_EVENT, success, screenId, previousScreenId);
	}



	/**
	 * Marking the screen paused stops addLocationMap from committing fragments. The ratings dialog
	 * is dismissed so it does not outlive the pause.
	 */
	@Override
	public void onPause()
	{
		isActivityPaused = true;
		super.onPause();
		if(ratingsDialog!=null)
			ratingsDialog.dismiss();
	}
	
	
	/**
	 * For back, processExit sets RESULT_OK with the listing extras before the default key handling
	 * runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
	    switch (keyCode)
        {
	        case KeyEvent.KEYCODE_BACK:
	        {
	        	Logger.d("CfSearch", "KEYCODE_BACK");


			    	processExit();
			    	Logger.d("Click", "finish from BACK");
			   break;
	        }

	        default:
	        {
	            Logger.d("CfSearch", "keyCode=" + keyCode);
	            break;
	        }
        }

	    return super.onKeyDown( keyCode, msg );
	}

	
    /**
     * Returns the listing id, bookmark state and whether the detail loaded, as RESULT_OK. Any HTTP
     * requests still pending are cleared.
     */
    public void processExit()
    {
    	Logger.d("Click", "processExit");
        Intent intent= new Intent();

        intent.putExtra("propertyDetailViewListingId", mPropertyDetail == null ? "" : mPropertyDetail.listing_id);
        intent.putExtra("propertyDetailViewShortlist", mPropertyDetail == null ? false : mPropertyDetail.is_bookmarked);
        intent.putExtra("propertyDetailViewSuccess", mPropertyDetail != null);
        Logger.d("CfPropDetail", "listing id:" + (mPropertyDetail != null ? mPropertyDetail.listing_id : "") + " shortlist:" + (mPropertyDetail == null ? false : mPropertyDetail.is_bookmarked) + " responseSuccess:" + (mPropertyDetail != null));
 
        setResult(RESULT_OK, intent);
        HttpConnection.clearHTTPRequest();
    }
	
	/**
	 * Set by every detail-handler message and cleared when a pending action is replayed. onStop
	 * reads it.
	 */
	private Boolean isFirstLoad = false;
	   
	/**
	 * The page-view report goes out only when the detail loaded and isFirstLoad is still true.
	 */
	@Override
	public void onStop() {
		endTime = System.currentTimeMillis();

		if( mPropertyDetail != null && mPropertyDetail.listing_id != null && !mPropertyDetail.listing_id.equals(""))
		{
			if(isFirstLoad)
			reportPropertyDetailToTracker();
		}
		super.onStop();
	}
	
	/**
	 * Milliseconds are truncated to whole seconds before bucketing. For example, 10900 ms gives
	 * 10, which is "6-10"; 45000 ms gives "31-60"; 11 to 30 seconds fall in "10-30".
	 */
	public String getTimeSpent(){
		int seconds = ((int)(endTime-startTime))/(1000);
		if(seconds <= 5 ){
			return "0-5";
		}
		if(seconds <= 10 ){
			return "6-10";
		}
		if(seconds <= 30 ){
			return "10-30";
		}
		if(seconds <= 60 ){
			return "31-60";
		}
		if(seconds <= 90 ){
			return "61-90";
		}
		if(seconds <= 120 ){
			return "91-120";
		}
		if(seconds <= 180 ){
			return "121-180";
		}
		return "180+";
	}
	
	/**
	 * City and location are lowercased, with "not available" when missing. The id sent is the one
	 * resolved in onCreate, not the detail's listing_id.
	 */
	private void reportPropertyDetailToTracker(){
		HashMap<String, String> map=new HashMap<String, String>();
		
		if(isRent)
			map.put("intent", "rent");
		else
			map.put("intent", "buy");
		map.put("seeker intent", "listing");

		String cityName=mPropertyDetail.cityName;
		if(cityName==null || cityName.equals(""))
			cityName="not available";
		
		map.put("city", cityName.toLowerCase());
		
		String locationName=mPropertyDetail.area;
		if(locationName==null || locationName.equals(""))
			locationName="not available";
		
		map.put("location", locationName.toLowerCase());
		
		Integer numberOfImages=0;
		if(usedImages!=null)
			numberOfImages=usedImages.length;
		
		map.put("number of images available", numberOfImages.toString());

		String id=mPropertyDetail.property_id;
		if(id!=null && id.length()>0 && !id.equals("") && !id.equals("null")){
			map.put("project link availability","available");
		}else{
			map.put("project link availability","not available");
		}
		map.put("units for sale link availability", "not available");
		
		map.put("emodel availability", "not available");
		map.put("source",source);
		
		map.put("page view duration",getTimeSpent());
		map.put("id",mPropertyListingId);
		
		reportAnalytics(AnalyticsConstants.GLOBAL_SEARCHDETAILS_EVENT,map);
	}
	
	/**
	 * Unlike the page-view report, city and location keep their original case. The source is fixed
	 * to "detail screen".
	 */
	private void reportShortListToTracker(){
		HashMap<String, String> map=new HashMap<String, String>();
		
		if(isRent)
			map.put("intent", "rent");
		else
			map.put("intent", "buy");
		
		String cityName=mPropertyDetail.cityName;
		if(cityName==null || cityName.equals(""))
			cityName="not available";
		String locationName=mPropertyDetail.area;
		if(locationName==null || locationName.equals(""))
			locationName="not available";
		
		map.put("city", cityName);
		map.put("location", locationName);
		int numberOfImages=0;
		if(usedImages!=null)
			numberOfImages=usedImages.length;
		
		map.put("number of images available", ((Integer)numberOfImages).toString());
		map.put("emodel availability", "not available");
		map.put("source", "detail screen");
		
		reportAnalytics(AnalyticsConstants.GLOBAL_SHORTLIST_EVENT,map);
	}

	/**
	 * Logged-out users toggle only the local shortlist. Logged-in users also send a bookmark
	 * request, whose reply is handled by shortlistHandler.
	 */
	public void onShortListClick(View v) {
	    
	    Boolean isLoggedIn = CfUtility.getLoginStatus(LanneVel.getContext());
	    
	    
	    if( (mPropertyDetail != null )  && (mPropertyDetail.listing_id != null))
		{

	    	// Holds whether the listing is already in the local shortlist, so the toggle adds when
	    	// it is false and removes when it is true.
	    	boolean worthyToShortList = CfUtility.isShortlistedProperty(LanneVel.getContext(), "default_user_id", mPropertyDetail.listing_id);
	    	int shortlistChange = -1;
	    	if(!isLoggedIn){
	    		if(!worthyToShortList){
	    			shortlistRadioButton.setImageResource(R.drawable.ic_favorite);
	    			RatingUtils.incrementShortlistCount(this);
	    			showToast(LanneVel.getContext(), "Property added to shortlist");
	    			
	    			shortlistChange = 1;
	    			reportShortListToTracker();
	    			}
	    			else{
	    				shortlistRadioButton.setImageResource(R.drawable.ic_active_favorite);
	    				showToast(LanneVel.getContext(), "Property removed from shortlist");
	    			}
	    			// The local list and icon follow the toggle straight away, and
	    			// setImageShortListView overrides the icon set just above.
	    			CfUtility.makeShortListPropertySetting(LanneVel.getContext(), "default_user_id", mPropertyDetail.listing_id, !worthyToShortList);
	    			setImageShortListView(!worthyToShortList);
	    		}
	    		else {
	    			
	    			String shorlistIds[] = new String[1];
	    			shorlistIds[0] = mPropertyDetail.listing_id;
	    			String[] delete = null;
	    			if(mPropertyDetail.is_bookmarked){
		    			showToast(LanneVel.getContext(), "Property removed from shortlist");
	    			}else{
	    				RatingUtils.incrementShortlistCount(this);
	    				showToast(LanneVel.getContext(), "Property added to shortlist");
		    			shortlistChange = 1;
	    				
	    			}
	    			// The local list is updated before the server replies. The bookmark flag
	    			// itself flips only in shortlistHandler on status 1.
	    			CFNetworkInterface.makeBookmarkSetting(LanneVel.getContext(), shortlistHandler, shorlistIds, delete, !mPropertyDetail.is_bookmarked);
	    			CfUtility.makeShortListPropertySetting(LanneVel.getContext(), "default_user_id", mPropertyDetail.listing_id, !mPropertyDetail.is_bookmarked);
	    		}

	    		// shortlistChange is 1 for an add and -1 for a removal. Logged-in counts go to
	    		// CommonBaseActivity, and the rest go to shared preferences.
	    		if(isLoggedIn)
					CommonBaseActivity.updateShortListCount(shortlistChange);
				else
	    			updateShortListCountInSharedPreferences(shortlistChange);
	    	}
		else
		{
	        Toast.makeText(LanneVel.getContext(), "Property Details Not Available can't Shorlist", Toast.LENGTH_SHORT).show();
		}

		}

	public void onSortClick(View v) {
	}

	/**
	 * Both menus have seven items and differ only at index 1: owners get the broker-report item,
	 * everyone else gets "Report This Broker".
	 */
	public void reportListing(View v) {
		if (mPropertyDetail == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		builder.setInverseBackgroundForced(true);
		String soldOrRented;
		// Only a listing_type equal to "sale", ignoring case, offers "Property Sold Out"; every
		// other type offers "Property Rented Out".
		if (mPropertyDetail.listing_type.equalsIgnoreCase("sale")) {
			soldOrRented = "Property Sold Out";
		} else {
			soldOrRented = "Property Rented Out";
		}
		final String[] ownerItems = {soldOrRented, "Fake Owner - Report As Broker", "Wrong Contact Information", "Wrong Pricing",
				"Misleading Images", "Wrong Location Info", "Other Incorrect Info"};
		final String[] builderAgentItems = {soldOrRented, "Report This Broker", "Wrong Contact Information", "Wrong Pricing",
				"Misleading Images", "Wrong Location Info", "Other Incorrect Info"};
		new EditText(this);
		String contactType = mPropertyDetail.contact_person_type;
		// The owner menu is used when contact_person_type equals "Owner", ignoring case; otherwise
		// the builder and agent menu is used.
		builder.setItems(contactType != null && contactType.equalsIgnoreCase("Owner") ? ownerItems : builderAgentItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String reportType = mPropertyDetail != null && mPropertyDetail.contact_person_type != null
						&& mPropertyDetail.contact_person_type.equalsIgnoreCase("Owner") ? ownerItems[which] : builderAgentItems[which];
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("report type", reportType);
				reportAnalytics(AnalyticsConstants.GLOBAL_REPORT_LISTING_ACTION_INITIATED, map);
				if (CfUtility.checkSaneNetwork(SearchPropertyDetailWithContactFlowActivity.this)) {
					// Index 6 is "Other Incorrect Info" in both menus, so testing
					// ownerItems[which] picks it out whichever menu was shown. Nothing is sent
					// unless the network check passes.
					if (ownerItems[which].equalsIgnoreCase("Other Incorrect Info")) {
						AlertDialog.Builder otherIssueBuilder = new AlertDialog.Builder(SearchPropertyDetailWithContactFlowActivity.this, AlertDialog.THEME_HOLO_LIGHT);
						otherIssueBuilder.setTitle("Any Other Issue");
						View editView = LayoutInflater.from(LanneVel.getContext()).inflate(R.layout.view_edit_text, null);
						final EditText inputEditText = (EditText) editView.findViewById(R.id.edit_text);
						otherIssueBuilder.setView(editView);
						otherIssueBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface cancelDialog, int cancelWhich) {
								if (imm != null && findViewById(android.R.id.content) != null) {
									imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
								}
							}
						});
						otherIssueBuilder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface sendDialog, int sendWhich) {
								// The free text typed in the dialog is sent with the code for
								// "Other Incorrect Info". The keyboard is hidden afterwards.
								CFNetworkInterface.reportListing(mPropertyDetail != null ? mPropertyDetail.listing_id : "",
										LanneVel.userDetailsGlobal.getUserName(),
										LanneVel.userDetailsGlobal.getUserEmail(),
										LanneVel.userDetailsGlobal.getUserMobile(),
										inputEditText.getText().toString(), "mobile_app",
										reportItemsMap.get("Other Incorrect Info"),
										null);
								Toast.makeText(LanneVel.getContext(), "Thank you. Your feedback has been sent", Toast.LENGTH_SHORT).show();
								HashMap<String, String> sentMap = new HashMap<String, String>();
								sentMap.put("report type", ownerItems[ownerItems.length - 1]);
								reportAnalytics(AnalyticsConstants.GLOBAL_REPORT_LISTING_ACTION_SUCCESS, sentMap);
								if (imm != null && findViewById(android.R.id.content) != null) {
									imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
								}
							}
						});
						Dialog otherIssueDialog = otherIssueBuilder.create();
						otherIssueDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
						otherIssueDialog.show();
					} else {
						// Other items are sent at once with an empty comment and the code looked
						// up from the chosen label.
						String selectedItem;
						if (mPropertyDetail != null && mPropertyDetail.contact_person_type != null
								&& mPropertyDetail.contact_person_type.equalsIgnoreCase("Owner")) {
							selectedItem = ownerItems[which];
						} else {
							selectedItem = builderAgentItems[which];
						}
						CFNetworkInterface.reportListing(mPropertyDetail != null ? mPropertyDetail.listing_id : "",
								LanneVel.userDetailsGlobal.getUserName(),
								LanneVel.userDetailsGlobal.getUserEmail(),
								LanneVel.userDetailsGlobal.getUserMobile(), "", "mobile_app",
								reportItemsMap.get(selectedItem), null);
						Toast.makeText(LanneVel.getContext(), "Thank you. Your feedback has been sent", Toast.LENGTH_SHORT).show();
						map.clear();
						map.put("report type", selectedItem);
						reportAnalytics(AnalyticsConstants.GLOBAL_REPORT_LISTING_ACTION_SUCCESS, map);
					}
				}
			}
		});
		builder.show();
	}

	/**
	 * msg.obj is an Object array: element 1 is the JSON text and element 2 a Boolean that is true
	 * for a message request. A message request therefore opens the message screen; a call request
	 * dials.
	 */
	private void handleContactInfo(Message msg) {
		Object[] ts = (Object[]) msg.obj;

		Logger.d("CfSearch", "DID_SUCCEED" + " mContactInfoHandler" + " TS:" + (String) ts[1]);
		stopDownloadProgressing();

		final CtaInfo ctaInfo = CfJsonParser.CfJsonParseCtaInfo((String) ts[1]);
		boolean callType = (Boolean) ts[2];
		if (ctaInfo != null) {

			// Status 1 with contact info stores the number and then dials or opens messaging. This
			// happens only when a number is present, the device can call and the listing id is
			// loaded. Without a usable number, a message request still opens the message screen.
			if(ctaInfo.getStatus()==1 && ctaInfo.getContactInfo()!=null){

				String phoneNo = ctaInfo.getContactInfo().getContact_mobile();
				// start device dialer
				if (phoneNo != null && !"".equals(phoneNo) && CfUtility.isCallPossibleInThisDevice() ) {
					if (mPropertyDetail != null &&  mPropertyDetail.listing_id != null &&
					 !mPropertyDetail.listing_id.equals("")) {
						mPropertyDetail.contact_phone = phoneNo;
						if (callType) {
							startSendMessageActivity();
						} else {
							launchDialerWithNumber(mPropertyDetail, true);
						}
					}
				}
				else if(callType)
				{
					startSendMessageActivity();
				}
			}
			else if(!ctaInfo.getVerificationStatus()){
				LanneVel.userDetailsGlobal.setMobileVerificationStatus(false);
				startContactFlowActivity(false ,true);
			}

			// For status 0 with an error, a verified message request still opens the message
			// screen. Otherwise the message parts are joined and shown with the error code.
			if( ctaInfo.getStatus() == 0 && ctaInfo.getError()!=null && ctaInfo.getError().getMessage()!=null){

				if( ctaInfo.getVerificationStatus() && callType){
					startSendMessageActivity();
				}
				else {
					String msgToShow = "";
					for (int iter = 0; iter < ctaInfo.getError().getMessage().length; ++iter)
						msgToShow += ctaInfo.getError().getMessage()[iter];
					showErrorToast(ctaInfo.getError().getCode(), msgToShow);
				}
			}

			// The company name is kept for the message screen; empty or "null" values become "".
			if( ctaInfo.getContactInfo()!=null && ctaInfo.getContactInfo().getCompanyName()!=null && !"".equals(ctaInfo.getContactInfo().getCompanyName()) && !"null".equalsIgnoreCase(ctaInfo.getContactInfo().getCompanyName())){
				company_name = ctaInfo.getContactInfo().getCompanyName();
			}else{
				company_name = "";
			}
		}

		Logger.d("CfSearch", "mDownloadInstances" + mDownloadInstances);

	}

	/**
	 * Receives replies to contact requests. On success, the reply goes to handleContactInfo.
	 */
	private Handler mContactInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case HttpConnection.DID_START:
				{
					Logger.d("CfSearch", "DID_START" + " mContactInfoHandler");
					break;
				}

				case HttpConnection.DID_ERROR:
				{
					Object[] ts = ( Object[] ) msg.obj;
					Logger.d("CfSearch", "DID_ERROR" + " mContactInfoHandler " + " of msg=" + (String) ts[1]);
					stopDownloadProgressing();
					// When the network is up, a failure shows a retry toast; when it is down, the
					// network check is shown instead.
					if(CfUtility.isNetworkAvailable(SearchPropertyDetailWithContactFlowActivity.this)) {
						showToast(LanneVel.getContext(), "Something went wrong.Please try again");
					}else{
						CfUtility.checkSaneNetwork(SearchPropertyDetailWithContactFlowActivity.this);
					}
					break;
				}

				case HttpConnection.DID_SUCCEED:
				{
					handleContactInfo(msg);

					break;
				}

				default:
				{
					break;
				}
			}
		}
	};

	/**
	 * callType true selects the message reason and false the call reason. mPropertyDetail must be
	 * non-null, as its fields are read directly.
	 */
	private void startContactFlowActivity(boolean callType ,boolean isVerificationNeeded){
		String intent = isRent ? "rent" : "buy";
		ContactInfoActivity.ContactInfoActivityReason reason = (callType ? ContactInfoActivity.ContactInfoActivityReason.LISTING_MESSAGE :ContactInfoActivity.ContactInfoActivityReason.LISTING_CALL);

		Intent contactFlowIntent = ContactInfoActivity.getContactInfoActivityIntent(reason ,
				mPropertyDetail.listing_id, intent, mPropertyDetail.cityName,mPropertyDetail.area
												,mPropertyDetail.contact_person_type,isVerificationNeeded);

		startActivityForResult(contactFlowIntent, ContactInfoActivity.VERIFICATION_REQUEST_USER);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);

	}
	/**
	 * Passes the listing, contact and company details to the message screen. Missing city or area
	 * becomes "not available", and the "is source sem" marker is forwarded when present.
	 */
	public void startSendMessageActivity(){
		Intent intent = new Intent(LanneVel.getContext(), ContactInfoAfterVerification.class);
		intent.putExtra("property_id_key", mPropertyDetail.listing_id);
		intent.putExtra("property_contact_name", mPropertyDetail.contact_name);
		intent.putExtra("property_contact_type", mPropertyDetail.contact_person_type);
		if(mPropertyDetail.contact_phone!=null) {
			intent.putExtra("property_contact_number", mPropertyDetail.contact_phone);
		}
		if(getIntent().hasExtra("is source sem")){
			intent.putExtra("is source sem",true);
		}
		intent.putExtra("property_company_name", company_name);
		intent.putExtra("property_name_key", mPropertyDetail.title);
		String city = mPropertyDetail.cityName;
		if(city==null || city.equals("")) city = "not available";
		String place = mPropertyDetail.area;
		if(place==null || place.equals("")) place = "not available";
		intent.putExtra("flow", flowForContact);
		intent.putExtra("city", city);
		intent.putExtra("location",place);
		intent.putExtra("search_intent",(isRent ? "rent" : "buy"));
		startActivity(intent);
	}
	
	/**
	 * Reuses one Toast, so a new message replaces the current text instead of creating another
	 * toast. onDestroy cancels it.
	 */
	public void showToast(Context context, String msg)
	{	
        if( toast != null )
        {
            toast.setText(msg);
        }
        else
        {
            toast   = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        toast.show();
	}

	
}
