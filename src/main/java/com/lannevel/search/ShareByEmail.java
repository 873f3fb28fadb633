/*
 * Lets the user share one property or project by email. onCreate reads the item details from the
 * launching intent and builds the form. The submit handler checks the address and the terms
 * checkbox, hands a composed message to an email app through a chooser and then closes the screen.
 * prepareShareEmailLayout creates the form views at the end of onCreate, and the touch handler
 * reads them, so that call must come before any touch can arrive. A counter and a single reused
 * Toast keep progress dialogs and messages from stacking up.
 */
package com.lannevel.search;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfCheckBox;
import com.lannevel.components.CfConstants;
import com.lannevel.components.CfTextInput;
import com.lannevel.components.ComponentFactory;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.facebook.appevents.AppEventsLogger;

public class ShareByEmail extends Activity{

	private String promotional_url;
	ProgressDialog mProgressDialog = null;
	/**
	 * Count of outstanding showDownloadProgressing calls; the dialog closes only when
	 * stopDownloadProgressing brings it back to zero.
	 */
	int mDownloadInstances = 0;
	Toast toast = null;
	Context mContext = null;
	LinearLayout parentLL = null;
	Typeface defaultTypeface = null;
	Typeface boldTypeface = null;
	Resources res = null;
	Intent intent = null;
	/**
	 * Screen density, used to turn pixel dimensions back into density-independent sizes for text
	 * and spacers.
	 */
	float SCALE = 0;
	Button submitButton = null;	
	String propertyId = null;
	String propertyName = null;
	String projectId = null;
	String projectName = null;
	String area = null;
	String cityName = null;
	boolean isProject = false;
	private InputMethodManager iMM = null;
	/**
	 * Set in onStop and not cleared anywhere here, so once the screen has stopped, the touch
	 * handler no longer shows or hides the keyboard.
	 */
	private boolean isStopping = false;
	
	//FormFields
	CfTextInput emailView = null;
	CfTextInput messageEditText = null;
	private CfCheckBox termsOfUsage = null;
	
    /**
     * Fetches the input method service on first use and keeps it for later touches.
     */
    private InputMethodManager getInputMethodMngr() {
    	if(iMM==null){
    		iMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    	}
    	return iMM;
    }
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if(ev.getAction()==MotionEvent.ACTION_UP && !isStopping)
		{
			Rect emailViewRect = new Rect();
			Rect messageViewRect = new Rect();
			emailView.getGlobalVisibleRect(emailViewRect);
			messageEditText.getGlobalVisibleRect(messageViewRect);
			// Compares the touch point with each input's on-screen rectangle. A touch inside
			// either one asks to show the keyboard for the focused view, and any other touch hides
			// it. The event is passed on to super in every case.
			if(!emailViewRect.contains((int)ev.getX(), (int)ev.getY()) && !messageViewRect.contains((int)ev.getX(), (int)ev.getY())){
				getInputMethodMngr().hideSoftInputFromWindow(
						getCurrentFocus() == null ? null : getCurrentFocus().getWindowToken(), 0);
			}
			else{
				getInputMethodMngr().showSoftInput(getCurrentFocus(), 0);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.e("CfComponents", "ShareByEmail onCreate Called");
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.share_by_email);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		parentLL = (LinearLayout) findViewById(R.id.share_by_email_group_ll);
		boldTypeface = CfUtility.getTypefaceBold();
		defaultTypeface = CfUtility.getTypefaceNormal();
		res = getResources();
		intent = getIntent();
		SCALE = mContext.getResources().getDisplayMetrics().density;
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.share_by_email_main_view);
		// Reaches into the main view's first child and hides that child's second and third
		// children. This relies on the layout nesting these views as RelativeLayouts in that
		// order; otherwise the cast or the index lookup fails.
		rl = (RelativeLayout)rl.getChildAt(0);
		rl.getChildAt(1).setVisibility(View.GONE);
		rl.getChildAt(2).setVisibility(View.GONE);

		TextView topBar = (TextView)findViewById(R.id.top_header_text);
		topBar.setText("Share");
		topBar.setVisibility(View.VISIBLE);
		
		submitButton = (Button)findViewById(R.id.share_by_email_submit_button);
		submitButton.setTypeface(boldTypeface);
		submitButton.setText("Submit");
		int pixel = res.getDimensionPixelSize(R.dimen.iphone_dimenstion_30);
		// The pixel dimension is divided by density and applied as sp, so a 60 px dimension on a
		// 2.0-density screen gives 30 sp.
		submitButton.setTextSize( TypedValue.COMPLEX_UNIT_SP, pixel/SCALE);
		
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String emailId = emailView.getText();
				// The address is checked first, so an invalid one stops the submission before the
				// terms checkbox is looked at.
				if(!CfUtility.validateEmailId(emailId))
				{
					showToast(mContext, "Please enter a valid email-id");
					return;
				}
				
				String messageBody = "";
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				String name = null;
				// A property name wins over a project name, and when neither is present the body
				// stays empty. Property locality joins area and city, while project locality uses
				// the city alone.
				if(propertyName!=null && propertyName.length()>0){
					name= propertyName;
					messageBody = messageEditText.getText() +
					      "\nProperty Name - " + name +
					      "\nLocality - " + area  +", " +cityName +
					      "\n";
					// The URL is appended only when it is non-null, not the literal text "null",
					// and not empty.
					if(promotional_url != null && !promotional_url.equals("null") && !promotional_url.equals("")){
					      messageBody += "URL -" + promotional_url;
					}
				} else if(projectName!=null && projectName.length()>0){
					name = projectName;
					messageBody = messageEditText.getText() +
							"\nProject Name - " + name +
							"\nLocality - " + cityName +
							"\n";
					if(promotional_url != null && !promotional_url.equals("null") && !promotional_url.equals("")){
						messageBody += "URL -" + promotional_url;
					}
				}
			    
				if(!termsOfUsage.getChecked()){
					showToast(mContext, "Please agree to Terms of Use");
					return;
				} else {
					// Acceptance is saved through CfUtility only once the box is ticked and the
					// address has already passed.
					CfUtility.setTermsOfUsageAccepted(mContext, true);
				}
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailId});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Dear Friend, please see what i found for you on listings.example");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageBody);
				
				// The rfc822 type limits the chooser to apps that handle email messages, and the
				// screen finishes right after starting it.
				emailIntent.setType("message/rfc822");
			    startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
				
				((Activity)mContext).finish();
			}
		});
		// The click handler reads these fields only at click time, so filling them after the
		// listener is attached still works.
		propertyId = intent.getStringExtra("property_id_key");
		propertyName = intent.getStringExtra("property_name_key");
		projectId = intent.getStringExtra("project_id_key");
		projectName = intent.getStringExtra("project_name_key");
		area = intent.getStringExtra("area");
		cityName = intent.getStringExtra("city_name");
		promotional_url = intent.getStringExtra("promotional_url");
		// With an empty property id, a project id makes this a project share. With neither id the
		// screen shows a toast and finishes, but finish does not return early, so the rest of
		// onCreate still runs.
		if(propertyId==null || propertyId.length()<=0){
			if(projectId==null || projectId.length()<=0){
				showToast(this,"Neither Property Info Nor Project Info Available");
				finish();
			}else{
				isProject = true;
			}
		}
		Logger.e("CfSearch","ShareByEmail Input: "+"propertyId:" + propertyId + " propertyName:"+propertyName +" projectId:"+ projectId+ " projectName:" +projectName +" isProject"+isProject);		

		String preFilledMessage = "";
		// Uses the same precedence as the submit handler: a property name picks the property
		// wording, and with neither name the message box starts empty.
		if(propertyName!=null && propertyName.length()>0){
			preFilledMessage = "Dear Friend, I think you might be interested in this property";
		}else if(projectName!=null && projectName.length()>0){
			preFilledMessage = "Dear Friend, I think you might be interested in this project";
		}
		prepareShareEmailLayout(mContext, parentLL,preFilledMessage);
	}

	@Override
	public void onDestroy() {
		Logger.e("CfComponents", "ShareByEmail OnDestroy Called");
        super.onDestroy();   
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume(){
		super.onResume();
		new AnalyticsHelper(this).screenView(this, this.getClass().getName());
		// Every resume records a screen view under the class name and reports app activation to
		// Facebook using the app id from resources.
		AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_appid));
	}

	@Override
	public void onStop() {
		super.onStop();
		isStopping = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only logs which key was pressed and then leaves the handling to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Logger.d("CfDirections", "KEYCODE_BACK");
			break;
		case KeyEvent.KEYCODE_HOME:
			Logger.d("CfDirections", "KEYCODE_HOME");
			break;
		case KeyEvent.KEYCODE_MENU:
			Logger.d("CfDirections", "KEYCODE_MENU");
			break;
		default:
			Logger.d("CfDirections", "keyCode=" + keyCode);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Appends the form to ll top to bottom, putting a transparent spacer before and after each
	 * element. Each spacer height is a pixel dimension divided by density and rounded, so 88 px at
	 * 2.0 gives 44. It reads res and SCALE, which onCreate sets before calling it.
	 */
	public void prepareShareEmailLayout(Context ctx,LinearLayout ll,String preFilledMessage){
		//Add Delimeter
		int pixel = res.getDimensionPixelSize(R.dimen.iphone_dimenstion_44);
		int px_44 = Math.round(pixel/SCALE);
		ll.addView(ComponentFactory.GetListTransparentSeperator(ShareByEmail.this, R.color.cf_transparent, px_44));
		
		//Header Text
		ll.addView(ComponentFactory.GetTextBox(ctx, "Share by Email", boldTypeface, R.color.cf_fd8d14, Gravity.LEFT, R.dimen.iphone_dimenstion_36 ));
		//Add Delimeter
		pixel = res.getDimensionPixelSize(R.dimen.iphone_dimenstion_30);
		px_44 = Math.round(pixel/SCALE);
		ll.addView(ComponentFactory.GetListTransparentSeperator(ShareByEmail.this, R.color.cf_transparent, px_44));
		
		//Email input box
		emailView = ComponentFactory.GetTextInputBox(mContext, true, "E-mail", R.dimen.iphone_dimenstion_34,R.color.cf_999999,false);
		ll.addView(emailView);
		
		//Add Delimeter
		pixel = res.getDimensionPixelSize(R.dimen.iphone_dimenstion_40);
		px_44 = Math.round(pixel/SCALE);
		ll.addView(ComponentFactory.GetListTransparentSeperator(ShareByEmail.this, R.color.cf_transparent, px_44));
		
		//Message Label
		ll.addView(ComponentFactory.GetTextBox(ctx, "Message", boldTypeface, R.color.cf_333333, Gravity.LEFT, R.dimen.iphone_dimenstion_26 ));
		
		//Add Delimeter
		pixel = res.getDimensionPixelSize(R.dimen.iphone_dimenstion_10);
		px_44 = Math.round(pixel/SCALE);
		ll.addView(ComponentFactory.GetListTransparentSeperator(ShareByEmail.this, R.color.cf_transparent, px_44));
		//Message input box
		messageEditText = ComponentFactory.GetTextInputBox(mContext, false, preFilledMessage, R.dimen.iphone_dimenstion_24,R.color.cf_black,false);
		ll.addView(messageEditText);
		
		//Add Delimeter
		pixel = res.getDimensionPixelSize(R.dimen.iphone_dimenstion_36);
		px_44 = Math.round(pixel/SCALE);
		ll.addView(ComponentFactory.GetListTransparentSeperator(ShareByEmail.this, R.color.cf_transparent, px_44));
		//Terms of Usage
		termsOfUsage = ComponentFactory.GetCfCheckBox(mContext, "I agree to the", true);
		ll.addView(termsOfUsage);
		
		//Add Delimeter
		pixel = res.getDimensionPixelSize(R.dimen.iphone_dimenstion_40);
		px_44 = Math.round(pixel/SCALE);
		ll.addView(ComponentFactory.GetListTransparentSeperator(ShareByEmail.this, R.color.cf_transparent, px_44));
	}

	/**
	 * Calls nest. The first call creates a dialog that back can cancel but an outside touch
	 * cannot; later calls only replace its text. Two shows and one stop leave the dialog visible,
	 * and the second stop closes it.
	 */
	public void showDownloadProgressing(String message) {
		mDownloadInstances++;
		if(mProgressDialog == null){
			mProgressDialog = ProgressDialog.show(ShareByEmail.this, "", message, true, true);
			mProgressDialog.setCanceledOnTouchOutside(false);
		} else {
			mProgressDialog.setMessage(message);
		}
	}
	
	/**
	 * One Toast is reused, so a new message replaces the text of the current one instead of
	 * queueing another. The duration always comes from CfConstants.
	 */
	public void showToast(Context ctx,String message){
		if(toast!=null){
			toast.setText(message);
		} else {
			toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
		}
		toast.setDuration(CfConstants.toast_duration);
		toast.show();
	}
	
	public void stopDownloadProgressing() {
		mDownloadInstances--;
		// The dialog is cancelled and dropped only when the count reaches exactly zero and the
		// dialog is still showing.
		if (mDownloadInstances == 0 && mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.cancel();
			mProgressDialog = null;
		}
	}
	/**
	 * Sends the user to the home page through CfUtility.
	 */
	public void onLogoClick(View view){
		CfUtility.goToHomePage(this);
	}
	public void onSortClick(View view){
		return;
	}
}
