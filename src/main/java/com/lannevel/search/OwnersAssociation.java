/*
 * Builds a membership form for joining a property's owners group and, on submit, hands the entered
 * details to an email app through a chooser. onCreate appends spacers, labels, two two-field
 * inputs, three binary selectors and a terms checkbox to a linear layout inside a scroll view. The
 * selector listeners keep three boolean fields current, and the submit handler reads those fields
 * along with the inputs. A static handler routes join-request messages to
 * handleJoinOwnersAssociation, which works with the counted progress dialog and the single reused
 * toast. A touch override hides or shows the soft keyboard depending on where a tap ends.
 */
package com.lannevel.search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfBinarySelector;
import com.lannevel.components.CfBinarySelectorListener;
import com.lannevel.components.CfCheckBox;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfTwoTextInput;
import com.lannevel.components.ComponentFactory;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.facebook.appevents.AppEventsLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class OwnersAssociation extends FragmentActivity {
	Context mContext = null;
	LinearLayout parentLL = null;
	LinearLayout mainViewLL = null;
	ScrollView scrollView = null;
	TextView topBarRightButton = null;
	Typeface tf = null;
	Typeface tfb = null;
	Resources res = null;
	Intent intent= null;
	String propertyId = null;
	/**
	 * Read from the launching intent in onCreate; it appears in the membership question label and
	 * in the email subject.
	 */
	String propertyName = null;
	CfTwoTextInput personDetails = null;
	CfTwoTextInput houseDetails = null;
	CfCheckBox termsOfUsage = null;
	CfBinarySelector ownerTenantSelector = null;
	CfBinarySelector residingNonresidingSelector = null;
	CfBinarySelector yesNoSelector = null;
	/**
	 * These three start true, the value the listeners store for option 0, and change only when a
	 * selector reports a choice.
	 */
	boolean isOwner = true;
	boolean isResiding = true;
	boolean isYes = true;
	ProgressDialog mProgressDialog = null;
	/**
	 * Counts progress requests that are still open. The dialog is dismissed only when this count
	 * drops back to zero.
	 */
	int mDownloadInstances = 0;
	/**
	 * A single toast is kept so a new message replaces the text already showing instead of
	 * queueing behind it.
	 */
	Toast toast = null;
	String userEmail = null;
	private InputMethodManager iMM = null;
	/**
	 * Set true in onStop. While it is true, dispatchTouchEvent skips all keyboard handling.
	 */
	private boolean isStopping = false;
	/**
	 * Looks up the input method service on first use and caches it for later touches.
	 */
	private InputMethodManager getInputMethodMngr(){
		if(iMM == null){
			iMM=(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
		return iMM;
	}

	/**
	 * Static, so it holds no implicit reference to the activity. It receives the activity through
	 * dispatchHandleMessage and casts it, so it must be constructed with an OwnersAssociation.
	 */
	public static class JoinOwnersAssociationHandler extends BaseHandler{
		public JoinOwnersAssociationHandler(FragmentActivity act){
			super(act);
		}
		@Override
		public void dispatchHandleMessage(Message msg, FragmentActivity reffStaticAct){
			OwnersAssociation outerCls = (OwnersAssociation) reffStaticAct;
			outerCls.handleJoinOwnersAssociation(msg);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Acts only when a finger lifts. If the lift point is outside both input rectangles, the
		// keyboard is hidden using the focused view's window token, or a null token when nothing
		// has focus; otherwise the keyboard is shown for the focused view. For example, a lift at
		// y=900 with inputs spanning y 200–400 and 600–800 hides it.
		if (ev.getAction() == MotionEvent.ACTION_UP && !isStopping){
			Rect rect = new Rect();
        	Rect rect2 = new Rect();
        	personDetails.getGlobalVisibleRect(rect);
        	houseDetails.getGlobalVisibleRect(rect2);
        	if (!rect.contains((int) ev.getX(), (int) ev.getY()) && !rect2.contains((int) ev.getX(), (int) ev.getY()))
        		getInputMethodMngr().hideSoftInputFromWindow(getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken(), 0);
        	else 
        		getInputMethodMngr().showSoftInput(getCurrentFocus(), 0 ); 

		}
		// Always forwarded so that normal touch delivery still happens after the keyboard
		// decision.
		return super.dispatchTouchEvent(ev);
	}
		
	/**
	 * Handles the start, error and success messages of the join request.
	 * @param msg
	 */
	public void handleJoinOwnersAssociation(Message msg) {
		
		String logTag = "CfSearch";
		JSONObject json = null;
		// The what values 0, 1 and 2 mean started, failed and succeeded; any other value is
		// ignored. Both the failure and success branches close one progress request.
		switch ( msg.what){
	    case 0: // started
	    	Logger.d(logTag, "DID_START mJoinOwnersAssociationHandler");	    
	    	break;
	    case 1: // failed
	    	// On failure the message object is a String array, and its second entry is logged.
	    	String[] errorOps = (String[])msg.obj;
	    	Logger.d(logTag, "DID_ERROR mJoinOwnersAssociationHandler"+"  of msg="+errorOps[1]);
	    	stopDownloadProgressing();
	    	showToast(mContext, "Joining Owner's Association Failed");
			// mContext is this activity, so the cast always succeeds.
			CfUtility.checkSaneNetwork((Activity)mContext);
	    	break;
	    case 2: // succeeded
	    	// On success the message object holds a timestamp at index 0 and the response body at
	    	// index 1.
	    	String[] ops = (String[])msg.obj;
	    	Logger.d(logTag, "DID_SUCCEED mJoinOwnersAssociationHandler"+" TS:"+ops[0]+" Response:"+ops[1]);
	    	stopDownloadProgressing();

	    	try {
				json = new JSONObject(ops[1]);
			    // Only an integer status of 1 counts as success: {"status":1} shows the success
			    // toast and closes the screen. A status of 0 or a missing status shows the failure
			    // toast. A non-JSON body, or a non-integer status, throws JSONException and lands
			    // in the catch.
			    if (json.has("status") && 1 ==  json.getInt("status") ){
			  	  showToast(mContext, "Joining Owner's Association Successfull");
			  	  ((Activity)mContext).finish();
			    } else {
			  	  showToast(mContext, "Joining Owner's Association Failed");
			    }
	        } catch (JSONException e2) {
	          e2.printStackTrace();
	    	  showToast(mContext, "Joining Owner's Association Failed");
	        } 
	    	
	    	Logger.d(logTag, "mDownloadInstances"+mDownloadInstances);
	    	break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// After returning from the network-settings request, connectivity is checked again.
		if(requestCode == CfConstants.CF_NETWORK_REQUEST_CODE){
			CfUtility.checkSaneNetwork((Activity)mContext);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		Logger.e("CfComponents", "OwnersAssociation onCreate Called");
        super.onCreate(savedInstanceState);   
        mContext = this;
        setContentView(R.layout.join_owners_group);

        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
        
        parentLL = (LinearLayout)findViewById(R.id.join_owners_group_ll1);
        topBarRightButton = (TextView)findViewById(R.id.top_header_right_button_id);
        topBarRightButton.setText("Search");
        
        tfb = CfUtility.getTypefaceBold();
        tf = CfUtility.getTypefaceNormal();
        res = getResources();
        topBarRightButton.setTypeface(tfb);

        ((TextView)findViewById(R.id.top_header_text)).setText("Join Owners Group");
        ((TextView)findViewById(R.id.top_header_text)).setVisibility(View.VISIBLE);
        
        // Pixel dimensions are divided by density to get dp-style sizes for the spacers and button
        // text. For example, a 72px dimension at density 2.0 gives Math.round(36.0f) = 36.
        float scale = mContext.getResources().getDisplayMetrics().density;
        intent= getIntent();
        propertyId=intent.getStringExtra("project_id_key");
        propertyName=intent.getStringExtra("project_name_key");
        // Assumes the layout nests parentLL directly in a ScrollView, which sits directly in a
        // LinearLayout; any other nesting throws ClassCastException.
        scrollView = (ScrollView) parentLL.getParent();
        mainViewLL = (LinearLayout) scrollView.getParent();

        // Builds a full-width line one pixel high, pushed down by the top-bar height, to stand in
        // for the header separator hidden below.
        RelativeLayout.LayoutParams aLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Math.max(1, 1));
        aLayoutParams.topMargin = res.getDimensionPixelSize(R.dimen.list_top_bar_height);
    	View sep = ComponentFactory.GetListTransparentSeperator(this,R.color.cf_top_bar_line_color, 1);
		sep.setLayoutParams(aLayoutParams);
		mainViewLL.addView(sep);
		findViewById(R.id.top_header_sep_id).setVisibility(View.GONE);
		// Hiding the right button means the "Search" label set earlier never shows.
		findViewById(R.id.top_header_right_button_id).setVisibility(View.GONE);

        parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_36)/scale))));
        parentLL.addView(ComponentFactory.GetTextBox(mContext,"Join Owners Group", tfb, R.color.cf_a17a53, 3, R.dimen.iphone_dimenstion_36));
    	parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_15)/scale))));
    	parentLL.addView(ComponentFactory.GetTextBox(mContext,"Membership Form", tf, R.color.cf_666666, 3, R.dimen.iphone_dimenstion_32));
    	parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_32)/scale))));

    	personDetails = ComponentFactory.GetTwoTextInputBoxWithMobile(mContext,"Contact Person's Name","Contact's Mobile");
    	parentLL.addView(personDetails);
    	// Prefills the contact fields with the name and phone stored in settings.
    	String name = CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_user_name);
    	String phone = CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_user_phone);
    	personDetails.setText(name, phone);
    	parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_22)/scale))));
    	parentLL.addView(ComponentFactory.GetTextBox(mContext,"(Your mobile number will not be shared with anyone and would only be used to deliver updates " +
    			"from Association and Moderator of the Portal.)", tf, R.color.cf_666666, 3, R.dimen.iphone_dimenstion_20));
    	parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_40)/scale))));

    	houseDetails = ComponentFactory.GetTwoTextInputBox(mContext,"Block Number(if any)","House Number");
    	parentLL.addView(houseDetails);
    	parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_60)/scale))));

    	// Option 0 marks the user as owner and option 1 as tenant. Any other value is only logged
    	// and leaves isOwner unchanged; the two selectors below follow the same pattern.
    	ownerTenantSelector = ComponentFactory.GetCfBinarySelector(mContext, 3, new CfBinarySelectorListener(){
			@Override
			public void OnCfBinarySelectorListener(int option) {
				switch(option){
				case 0:
					Logger.v("CfComponents", "option=Owner");
					isOwner = true;
					break;
				case 1:
					Logger.v("CfComponents", "option=Tenant");
					isOwner = false;
					break;
				default:
					Logger.e("CfComponents", "THIS SHOULD NEVER HAPPEN option="+option);
				}
			}
    	});
    	parentLL.addView(ownerTenantSelector);
    	parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_30)/scale))));
    	residingNonresidingSelector = ComponentFactory.GetCfBinarySelector(mContext, 4, new CfBinarySelectorListener(){
			@Override
			public void OnCfBinarySelectorListener(int option) {
				switch(option){
				case 0:
					Logger.v("CfComponents", "option=Residing");
					isResiding = true;
					break;
				case 1:
					Logger.v("CfComponents", "option=Non Residing");
					isResiding = false;
					break;
				default:
					Logger.e("CfComponents", "THIS SHOULD NEVER HAPPEN option="+option);
				}
			}
    	});
    	parentLL.addView(residingNonresidingSelector);
    	parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_40)/scale))));
    	parentLL.addView(ComponentFactory.GetTextBox(mContext,"Are you a member of Owners Association at "+propertyName, tf, R.color.cf_666666, 3, R.dimen.iphone_dimenstion_34));
    	parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_30)/scale))));
    	yesNoSelector = ComponentFactory.GetCfBinarySelector(mContext, 5, new CfBinarySelectorListener(){
			@Override
			public void OnCfBinarySelectorListener(int option) {
				switch(option){
				case 0:
					Logger.v("CfComponents", "option=Yes");
					isYes = true;
					break;
				case 1:
					Logger.v("CfComponents", "option=No");
					isYes = false;
					break;
				default:
					Logger.e("CfComponents", "THIS SHOULD NEVER HAPPEN option="+option);
				}
			}
    	});
    	parentLL.addView(yesNoSelector);
    	parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_40)/scale))));
    	// Auto-unboxed in the if below; the stored email is appended to the label only when the
    	// user is logged in.
    	Boolean loggedIn = CfUtility.getLoginStatus(mContext);
    	userEmail = CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_user_email);
    	String emailLabel;
    	if(loggedIn){
    		emailLabel = "Your email(changeable later)\n"+userEmail;
    	} else {
    		emailLabel = "Your email(changeable later)";
    	}
    	parentLL.addView(ComponentFactory.GetTextBox(mContext,emailLabel, tf, R.color.cf_333333, 3, R.dimen.iphone_dimenstion_24));
    	parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_22)/scale))));
    	termsOfUsage = ComponentFactory.GetCfCheckBox(mContext, "I agree to the", true);
    	parentLL.addView(termsOfUsage);

    	parentLL.addView(ComponentFactory.GetListTransparentSeperator(this,R.color.cf_transparent, (int)(Math.round(1.f*res.getDimensionPixelSize(R.dimen.iphone_dimenstion_40)/scale))));
    	Button button = (Button)findViewById(R.id.owner_association_submit_button);
    	button.setTypeface(tfb);
    	// Sets the button text size in sp using the same pixel-to-density conversion as the
    	// spacers.
    	button.setTextSize(TypedValue.COMPLEX_UNIT_SP, (res.getDimensionPixelSize(R.dimen.iphone_dimenstion_30)/scale));
    	button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				boolean validFields = true;
				String[] personDetailsText = personDetails.getText();
				String name = personDetailsText[0];
				String phone = personDetailsText[1];
				// Name and phone are saved to settings before validation, so they persist even
				// when the form is rejected.
				CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_user_name, name);
				CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_user_phone, phone);
				String[] houseDetailsText = houseDetails.getText();
				String blockNo = houseDetailsText[0];
				String houseNo = houseDetailsText[1];
				// Each failed check appends its own line to one message. For example, a bad name
				// plus an empty house number gives "Please enter a valid\nname\nhouse number". The
				// block number is never checked.
				String msg = "Please enter a valid";
				if(! CfUtility.validateName(name)){
					validFields = false;
					msg+="\nname";
				} if(! CfUtility.validateMobileNumber(phone)){
					validFields = false;
					msg+="\nphone number";
				} if(houseNo == null || houseNo.equals("")){
					validFields = false;
					msg+="\nhouse number";
				}
				
				if(!validFields){
					showToast(mContext, msg);
				} else if(!termsOfUsage.getChecked()){
					showToast(mContext, "Please agree to the Terms of Use");
				} else{
					// Marks the terms as accepted before building the email.
					CfUtility.setTermsOfUsageAccepted(mContext, true);
					Logger.i("Cf", " Name:"+name+" Phone:"+phone+" BlockNo:"+blockNo+" HouseNo:"+houseNo +" Terms:"+termsOfUsage.getChecked());
					Logger.i("Cf", " isOwner:"+isOwner+" isResiding:"+isResiding +" isYes:"+isYes);

					CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_user_phone);

					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@company.example"});
					emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Group - "+propertyName+", "+name);
					// The body lists each field on its own line, including the three selector
					// booleans as true or false.
					String emailBody = "\nName:"+name+"\nMobile:"+phone+"\nBlockNo:"+blockNo+"\nHouseNo:"+houseNo +"\nis Owner:"+isOwner+"\nis Residing:"+isResiding+"\nis Member Of Owner's Group:"+isYes;
					emailIntent.putExtra(Intent.EXTRA_TEXT   , emailBody);
					// The message/rfc822 type limits the chooser to apps that handle email
					// messages. The activity stays open after the chooser starts.
					emailIntent.setType("message/rfc822");
					startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
				}
			}
    	});
    }

    @Override
    public void onDestroy()
    {
    	Logger.e("CfComponents", "OwnersAssociation OnDestroy Called");
    	super.onDestroy();
    }

    @Override
    public void onPause()
    {
    	super.onPause();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	// Each resume records a screen view under the class name and calls
    	// AppEventsLogger.activateApp with the app id from resources.
    	AnalyticsHelper helper = new AnalyticsHelper(this);
		helper.screenView(this, this.getClass().getName());
		AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_appid));
 	}

    @Override
    public void onStart()
    {
    	super.onStart();
    }
    
	@Override
	public void onStop(){
	    super.onStop();
	    isStopping = true;
	  }
	
    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
		// Only logs the key; every key, including back, is then passed to super for default
		// handling.
		switch(keyCode){
		case KeyEvent.KEYCODE_HOME:
			Logger.d("CfDirections", "KEYCODE_HOME");
			break;
		case KeyEvent.KEYCODE_BACK:
			Logger.d("CfDirections", "KEYCODE_BACK");
			break;
		case KeyEvent.KEYCODE_MENU:
			Logger.d("CfDirections", "KEYCODE_MENU");
			break;
		default:
			Logger.d("CfDirections", "keyCode="+keyCode);
		}		
     return super.onKeyDown(keyCode, event); 
    }
	
	public void onSortClick(View view){
		Logger.i("CfComponents", "OwnersAssociation right button top bar clicked");
	}
	public void onLogoClick(View view){
		// The logo acts as a back press.
		onBackPressed();
	}
		
	 public void showDownloadProgressing(String msg){
			// Each call adds one request. The dialog is created only on the first call; it is
			// indeterminate, can be cancelled with back but not by touching outside. Later calls
			// only replace the message.
			mDownloadInstances++;
	 		if(mProgressDialog == null) {
	 			mProgressDialog = ProgressDialog.show(this, "", msg, true, true);
	 			mProgressDialog.setCanceledOnTouchOutside(false);
	 		} else {
	 			mProgressDialog.setMessage(msg);
	 		}
		}

		public void showToast(Context context, String msg){
			// The context argument is used only when the toast is first created; later calls reuse
			// that toast with new text.
			if(toast !=null){
				toast.setText(msg);
			} else {
				toast =  Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			}
	 		toast.show();
		}
		
	 public void stopDownloadProgressing(){
			// Two show calls followed by one stop leave the count at 1, so the dialog stays. A
			// second stop brings it to 0, cancels the dialog and clears the field, so the next
			// show creates a new one.
			mDownloadInstances--;

			if(mDownloadInstances == 0 ){
				if(mProgressDialog != null && mProgressDialog.isShowing()){
					mProgressDialog.cancel();
	 		  		mProgressDialog = null;
				}
			}
		}
}
