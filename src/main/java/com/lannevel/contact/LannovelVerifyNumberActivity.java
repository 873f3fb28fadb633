/*
 * Runs a one-time-code check of a mobile number on a single screen. onCreate uses
 * BasicInfoFragment flow values and the launch intent's extras to decide between registering the
 * number with AddMobileRequest and asking for a code with GenerateOTPRequest. The callbacks store
 * the returned code ids in static fields (otpId, or the addMobile id pair), and the later verify
 * and resend calls read those fields. A typed four-character code goes through tryVerifyingOTP to
 * either VerifyOTPRequest or VerifyClaimedUserMobileRequest. A Timer limits how long the
 * auto-verify loader stays up, and its remaining time carries across onPause and onResume. On
 * success the verified flag is saved in settings and a result intent carrying the caller's extras
 * is returned.
 */
package com.lannevel.contact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.lannevel.CfActivity;
import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.helper.CfUtility;
import com.lannevel.lyp.fragments.BasicInfoFragment;
import com.lannevel.requests.AddMobileRequest;
import com.lannevel.requests.GenerateOTPRequest;
import com.lannevel.requests.GetUserSessionRequest;
import com.lannevel.requests.ResendOTPRequest;
import com.lannevel.requests.VerifyClaimedUserMobileRequest;
import com.lannevel.requests.VerifyOTPRequest;
import com.lannevel.responses.AddMobileResponse;
import com.lannevel.responses.GenerateOTPResponse;
import com.lannevel.responses.GetUserSessionResponse;
import com.lannevel.responses.LoginResponse;
import com.lannevel.responses.ResendOTPResponse;
import com.lannevel.responses.VerifyClaimedUserMobileResponse;
import com.lannevel.responses.VerifyOTPResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.CustomAlertDialog;
import com.lannevel.ui.CustomTextView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.lannovel.android.network.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each request callback interface implemented here receives a status code on the UI flow. The
 * handlers treat 0 as failure, 1 as success and 2 as the no-content, expired or mismatch case, and
 * they update the shared id fields and timer state.
 */
public class LannovelVerifyNumberActivity extends CfActivity implements View.OnClickListener, TextWatcher, GenerateOTPRequest.CallBack, VerifyClaimedUserMobileRequest.CallBack, VerifyOTPRequest.CallBack, AddMobileRequest.CallBack, ResendOTPRequest.CallBack, CustomAlertDialog.OnDialogClickListener , GetUserSessionRequest.CallBack
{
	/**
	 * Intent key for a ContactInfoActivity.ContactInfoActivityReason. onCreate compares it to set
	 * fromListYourProperty and isFromPostRequirement. A missing value leaves both false.
	 */
	public static final String CONTACT_INTENT				= "contact_intent";

	private Intent changeNumberIntent						= null;
	private String city										= null;
	private String location									= null;
	private String search_intent							= null;
	/**
	 * Value of the "mobile" extra. When non-empty, onResume shows it with the lead user's name and
	 * email instead of the account's details.
	 */
	String mobile											= "";
	/**
	 * Non-null while an auto-verify countdown is scheduled. successCaseHandling reads a non-null
	 * timer as proof that the code was accepted during that countdown.
	 */
	protected Timer timer									= null;    									
	private ImageView changeNumberImage						= null;
	private AppCompatEditText verificationCode							= null;
	private boolean	fromListYourProperty					= false;
	private boolean	isMobileVerified						= false;
	private boolean isFromPostRequirement					= false;
	private CustomTextView resendCodeLink						= null;
	private CustomTextView isdCodeText;
	private CustomTextView phoneNumberText;
	private CustomTextView nameText;
	private CustomTextView emailText;
	/**
	 * Wall-clock time at which the current countdown was scheduled. onPause subtracts it to work
	 * out how much of the window is left.
	 */
	private long	startTime								= 0;
	/**
	 * Starts true. It is cleared when the device cannot place calls, when the countdown runs out
	 * or the loader is cancelled, on denial of the SMS permission, and in noContentCaseHandling.
	 */
	private boolean	isAutoVerifyNeeded						= true;
	/**
	 * Full auto-verify window in milliseconds. For example, pausing 8000 ms after onResume leaves
	 * timerInterval at 20000 - 8000 = 12000, and the next onResume waits that long.
	 */
	private long	maxTimerInterval						= 20000;
	private long	timerInterval							= 0;
	/**
	 * Set once the user taps the resend link. Only the analytics reports read it.
	 */
	private boolean	resendCode								= false;
	public static boolean isMarshmallowPermissionDialogShown = false;
	private String changedNumber;

	/**
	 * Static, so every instance shares it. It is set by updateOTP and by a resend that has no
	 * addMobile client id. verifyOTP, resendOTP and the fallback branch of
	 * verifyClaimUserMobileOTP read it.
	 */
	public static String otpId								= "";

	/**
	 * Set together with addMobileOtpClientId from a successful AddMobile response. Both are
	 * cleared by generateAndSendOTP and after a successful claimed-mobile verification. While both
	 * are non-empty, the resend and claimed-verify calls use this pair instead of otpId.
	 */
	public static String addMobileOtpId						= "";

	public static String addMobileOtpClientId				= "";

	public static boolean isMarshmallowPermissionDialogVisible = false;

	/**
	 * Counts resend taps. Only taps made while it is below 3 send a request.
	 */
	private int resendFlagCount = 0;

	private AlertDialog showAlertDialog = null;
	public static final String INTENT_EXTRA_LOCATION		= "location";

	public static final String INTENT_EXTRA_CITY			= "city";
	public static final String INTENT_EXTRA_MOBILE			= "mobile";

	/**
	 * Result-intent keys. setResult and the change-number path in onActivityResult fill them so
	 * the caller learns whether the number was replaced and what it became.
	 */
	public static final String INTENT_EXTRA_IS_NUMBER_CHANGED= "isNumberChanged";
	public static final String INTENT_EXTRA_CHANGED_NUMBER = "changedNumber";

	public static final String INTENT_EXTRA_SEARCH_INTENT	= "search_intent";
	/**
	 * VERIFICATION_RESPONSE_SUCCESS and VERIFICATION_RESPONSE_FAILURE are the result codes that
	 * setResult chooses between, based on isMobileVerified.
	 */
	public static final int VERIFICATION_REQUEST_USER		= 0x0000010;
	public static final int VERIFICATION_RESPONSE_SUCCESS	= 98745;
	public static final int VERIFICATION_RESPONSE_FAILURE	= 98746;

	/**
	 * Attached to the "Resend code" text. A tap clears the typed code and calls resendOTP, but
	 * only when a network is available. Otherwise it runs the shared network check.
	 */
	ClickableSpan resendCodeCall							= new ClickableSpan() 
	{
		@Override
		public void onClick(View widget) 
		{
			if(CfUtility.isNetworkAvailable(LannovelVerifyNumberActivity.this))
			{
				resendCode = true;
				verificationCode.setText("");
				resendOTP();
			}
			else
			{
				CfUtility.checkSaneNetwork(LannovelVerifyNumberActivity.this);
			}
		}

		// Drops the default link underline. The orange colour comes from the separate
		// ForegroundColorSpan set in setResendCodeText.
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		}
	}; 

	/**
	 * These three flags only feed the analytics maps and events. numberChanged is also copied into
	 * the result intent.
	 */
	private boolean numberChanged = false;
	private boolean isAutoVerified = false;
	private boolean manualAttemptMade = false;

	private InputMethodManager imm;

	private final int REQUEST_CODE_ASK_RECEIVE_SMS_PERMISSION = 0x7D;

	/**
	 * Filled by requestReceiveSMSPermissionForMarshMallow with the permissions that are still
	 * missing. dialogYesBtnClicked later requests exactly that list.
	 */
	private List<String> permissionsList;

	/**
	 * Last instance created by onCreate. getInstance returns it, and the AddMobile and resend
	 * failure callbacks use it as their Context.
	 */
	private static LannovelVerifyNumberActivity instance;

	@SuppressLint("RestrictedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify_number_activity_new_layout);
		// Refreshes the global user details before the branches below read the mobile numbers from
		// them.
		LanneVel.userDetailsGlobal.set(LanneVel.getContext());

		// processFlow 5 or 3 is checked before the launch origin. The last branch adds the
		// "mobile" extra when one is given, else generates a code for the account's number.
		if(BasicInfoFragment.processFlow == 5 || BasicInfoFragment.processFlow == 3)
		{
			addMobile("1");
		}

		else if (getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM") != null &&
				getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM").equalsIgnoreCase("LEAD-GENERATION-FLOW"))
		{
			generateAndSendOTP(LanneVel.userDetailsGlobal.getLeadUserMobile());
		}
		else if (getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM") != null &&
				getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM").equalsIgnoreCase("POST-AD-FLOW"))
		{
			generateAndSendOTP(LanneVel.userDetailsGlobal.getUserMobile());
		}
		else
		{
			if(!TextUtils.isEmpty(getIntent().getStringExtra("mobile")))
			{
				addMobile("1");
			}
			else
			{
				generateAndSendOTP(LanneVel.userDetailsGlobal.getUserMobile());
			}
		}

		TextView title									= ((TextView)findViewById(R.id.top_header_text));
		title.setText("Mobile verification");
		title.setVisibility(View.VISIBLE);
		instance = this;
		verificationCode											= ((AppCompatEditText)findViewById(R.id.verify_number_name_editTv));
		verificationCode.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.cf_orange)));
		verificationCode.addTextChangedListener(this);
		Intent intent									= getIntent();
		// getSerializableExtra returns null when the caller did not pass a reason, and then
		// neither flag matches.
		ContactInfoActivity.ContactInfoActivityReason contactIntent			= (ContactInfoActivity.ContactInfoActivityReason) intent.getSerializableExtra(CONTACT_INTENT);
		fromListYourProperty                            = contactIntent == ContactInfoActivity.ContactInfoActivityReason.LIST_YOUR_PROPERTY;
		isFromPostRequirement							= contactIntent == ContactInfoActivity.ContactInfoActivityReason.POST_REQUIREMENT;
		city											= intent.getStringExtra(INTENT_EXTRA_CITY);
		location									    = intent.getStringExtra(INTENT_EXTRA_LOCATION);
		mobile											= intent.getStringExtra(INTENT_EXTRA_MOBILE);
		search_intent								    = intent.getStringExtra(INTENT_EXTRA_SEARCH_INTENT);

		changeNumberImage									= (ImageView) findViewById(R.id.change_number_image);
		String isdCode										= !TextUtils.isEmpty(LanneVel.userDetailsGlobal.getIsdCode())?LanneVel.userDetailsGlobal.getIsdCode():"+91" ;
		changeNumberImage.setOnClickListener(this);
		isdCodeText = findViewById(R.id.isd_code);
		phoneNumberText = findViewById(R.id.contact_number);
		nameText = findViewById(R.id.user_name);
		emailText = findViewById(R.id.user_email);

		// A fresh screen gets the full window. onPause shortens it later.
		timerInterval = maxTimerInterval;
		setResendCodeText();
		verificationCode.setTypeface(Typeface.DEFAULT);
		// Caps the input at four characters, matching the exact-length check in tryVerifyingOTP.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(4);
		verificationCode.setFilters(FilterArray);
		title.setTypeface(CfUtility.getTypefaceNormal());

		// Devices that cannot place calls skip the auto-verify loader and countdown entirely.
		if(!CfUtility.isCallPossibleInThisDevice()){
			isAutoVerifyNeeded = false;
		}

		// Two reporting paths: a custom event with a city, location and intent map, then one event
		// per flag that is already set.
		reportVerificationStatusToTracker(AnalyticsConstants.GLOBAL_VERIFICATION_STARTED_EVENT);
		reportVerificationStatusToTracker();

		// Started after the code request is queued. The success and failure listeners run
		// asynchronously, later.
		startSMSRetriverClient();
	}

	/**
	 * On success, SMS retriever registration turns on the app's SMS receiver, unless the number is
	 * already verified. On failure the receiver is turned off, so only manual entry remains.
	 */
	private void startSMSRetriverClient() {
		SmsRetrieverClient smsRetrieverClient = SmsRetriever.getClient(this);
		Task<Void> task = smsRetrieverClient.startSmsRetriever();
		task.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				if(!BasicInfoFragment.isVerified){
					LanneVel.enableLannovelSMSBroadcastReciever();
				}
			}
		});
		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception e) {
				LanneVel.disableLannovelSMSBroadcastReciever();
			}
		});
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Keeps the SMS receiver enabled while the screen is in the background, unless
		// verification has already happened.
		if(!BasicInfoFragment.isVerified){
			LanneVel.enableLannovelSMSBroadcastReciever();
		}
		if(isAutoVerifyNeeded)
		{
			// Stores what is left of the window. For example, with maxTimerInterval 20000 and 5000
			// ms elapsed, timerInterval becomes 15000.
			long finishTime									= System.currentTimeMillis();
			timerInterval									= maxTimerInterval-(finishTime-startTime);

			// When nothing is left, onResume does not start another countdown.
			if(timerInterval<=0)
			{
				isAutoVerifyNeeded = false;
			}
			stopDownloadProgressing();
		}

		// Cancelling and clearing the timer here is what lets onResume schedule a fresh one with
		// the remaining interval.
		if(timer != null)
		{
			timer.cancel();
			timer										    = null;
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();
		new AnalyticsHelper(this).screenView(this,this.getClass().getName());
		// Once verified elsewhere, the screen leaves straight away. onBackPressed sets the result
		// before finishing.
		if(BasicInfoFragment.isVerified){
			onBackPressed();
			return;
		}else{
				LanneVel.enableLannovelSMSBroadcastReciever();
		}

		// Display order: the "mobile" extra first, then the lead number for the lead-generation
		// flow, otherwise the account's own number, name and email.
		if(mobile != null && mobile.length()> 0){
			setChangeNumberText(mobile);
			nameText.setText(LanneVel.userDetailsGlobal.getLeadUserName());
			emailText.setText(LanneVel.userDetailsGlobal.getLeadUserEmail());
		} else if (getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM") != null &&
				getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM").equalsIgnoreCase("LEAD-GENERATION-FLOW"))	{
			setChangeNumberText(LanneVel.userDetailsGlobal.getLeadUserMobile());
			nameText.setText(LanneVel.userDetailsGlobal.getLeadUserName());
			emailText.setText(LanneVel.userDetailsGlobal.getLeadUserEmail());
		} else {
			setChangeNumberText(LanneVel.userDetailsGlobal.getUserMobile());
			nameText.setText(LanneVel.userDetailsGlobal.getUserName());
			emailText.setText(LanneVel.userDetailsGlobal.getUserEmail());
		}

		if (isAutoVerifyNeeded) {

			// Clearing the inherited dialog field makes showDownloadProgressingLoader build a new
			// dialog with a fresh cancel listener.
			dialog = null;

			showDownloadProgressingLoader("Auto-Verifying your number");
			if(timer != null)
			{
				timer.cancel();;
			}
			timer = new Timer();

			startTime = System.currentTimeMillis();

			// The task runs on the Timer's thread, so the toast is posted to the UI thread.
			// noContentCaseHandling turns auto-verify off so later resumes do not restart the
			// countdown.
			timer.schedule(new TimerTask() 
			{
				@Override
				public void run() {
					stopDownloadProgressing();
					noContentCaseHandling();
					LannovelVerifyNumberActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String message="Auto verification failed. Try verification manually.";
							Toast.makeText(LannovelVerifyNumberActivity.this, message,
									Toast.LENGTH_SHORT).show();
						}
					});

				}
			}, timerInterval);

		}
	}

	@Override
	public void onDestroy()
	{
		// Hides the loader before the window goes away.
		stopDownloadProgressing();
		super.onDestroy();
	}

	/**
	 * Clears the addMobile id pair so that verify and resend fall back to otpId. updateOTP stores
	 * the otpId this request produces.
	 */
	private void generateAndSendOTP(String mobileNumber) {

		addMobileOtpClientId = "";
		addMobileOtpId = "";

		new GenerateOTPRequest(LannovelVerifyNumberActivity.this).execute(mobileNumber);
	}

	/**
	 * Ends auto-verify and resets the window to its full length. It clears the timer reference
	 * without cancelling it, because its callers run either inside the fired task or after a
	 * callback that does not depend on the timer.
	 */
	private void noContentCaseHandling() {
		stopDownloadProgressing();
		LanneVel.disableLannovelSMSBroadcastReciever();
		timer										    = null;
		isAutoVerifyNeeded = false;
		timerInterval = maxTimerInterval;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	/**
	 * The spans cover 0 to 11, which is exactly the length of "Resend code". LinkMovementMethod is
	 * needed for the ClickableSpan to receive taps.
	 */
	private void setResendCodeText() {

		resendCodeLink = findViewById(R.id.verify_number_resend_code_instruction_tv);

		SpannableString ss = new SpannableString("Resend code");
		ss.setSpan(resendCodeCall,0,11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.cf_orange));
		ss.setSpan(fcs,0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		resendCodeLink.setText(ss);
		resendCodeLink.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void confirmNumber(View view)
	{
		// Recorded before the request so the completion analytics report a manual attempt.
		manualAttemptMade = true;
		tryVerifyingOTP(verificationCode.getText().toString().trim());
	}

	@Override
	public void dialogYesBtnClicked(int requestCodeArg)
	{
		// Ignores the request code. It requests only the permissions collected in permissionsList,
		// and only on Android M and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if( permissionsList != null && permissionsList.size() > 0 )
			{
				requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_RECEIVE_SMS_PERMISSION);
				isMarshmallowPermissionDialogVisible = false;
				isAutoVerifyNeeded = true;

			}

		}
	}

	@Override
	public void dialogNoBtnClicked(int requestCodeArg) {

		// Declining the rationale dialog turns off auto-verify for this screen.
		isMarshmallowPermissionDialogVisible = false;
		isAutoVerifyNeeded = false;											//not using receive SMS auto-verification because User is not allowing the permission

	}



	/**
	 * Only a code of exactly four characters is sent. An empty code or any other length shows a
	 * toast and makes no request. Two chains pick the request: the first on newProcessFlow,
	 * processFlow 5 or 3 (whose code came from addMobile, as in onCreate), the launch origin and
	 * the "mobile" extra; the second on processFlow, which is consulted only when the first
	 * matches nothing.
	 */
	public void tryVerifyingOTP(String otp)
	{
		// The network is checked first, so an offline tap shows the network check even when the
		// code is malformed.
		if(CfUtility.isNetworkAvailable(LanneVel.getContext()))
		{
			// For example, "12" fails the length test and "1234" passes. confirmNumber trims
			// spaces first.
			if(otp.equalsIgnoreCase("") || otp.length() != 4)
			{
				showToast(LanneVel.getContext(), "Please enter valid verification code");
			}
			else
			{
				if( BasicInfoFragment.newProcessFlow == 2){
					verifyClaimUserMobileOTP(otp);
				}
				else if (BasicInfoFragment.processFlow == 5 || BasicInfoFragment.processFlow == 3)
				{
					verifyClaimUserMobileOTP(otp);
				}
				else if (getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM") != null &&
						getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM").equalsIgnoreCase("LEAD-GENERATION-FLOW"))
				{
					verifyOTP(otp);
				}
				else if (getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM") != null &&
						getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM").equalsIgnoreCase("POST-AD-FLOW"))
				{
					verifyOTP(otp);
				}
				else if(getIntent().getStringExtra("mobile")!=null && getIntent().getStringExtra("mobile").length() > 0)
				{
					verifyClaimUserMobileOTP(otp);
				}

				else if (BasicInfoFragment.processFlow == 2)
				{
					verifyOTP(otp);
				} else if (BasicInfoFragment.processFlow == 3)
				{
					verifyClaimUserMobileOTP(otp);
				} else if (BasicInfoFragment.processFlow == 4)
				{
					verifyOTP(otp);
				} else if (BasicInfoFragment.processFlow == 5 || BasicInfoFragment.processFlow == 21 || BasicInfoFragment.processFlow == 41)
				{
					verifyClaimUserMobileOTP(otp);
				}

			}
		}
		else
		{
			CfUtility.checkSaneNetwork(this);
		}

	}

	@Override
	public void onBackPressed()
	{
		// The result must be set before super finishes the activity, or the caller would receive
		// the default.
		setResult();
		overridePendingTransition(R.anim.right_out,R.anim.right_in);
		super.onBackPressed();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// 17 is the request code onClick uses to start ChangeNumberActivity.
		if(requestCode == 17)
		{
			// ChangeNumberActivity confirmed the new number itself. This screen returns success
			// with the same extras setResult would add, then finishes.
			if(resultCode == ChangeNumberActivity.VERIFICATION_RESPONSE_SUCCESS)
			{
				numberChanged = true;
				changedNumber = data.getStringExtra(INTENT_EXTRA_CHANGED_NUMBER);

				Intent intent = new Intent();
				intent.putExtras(getIntent());
				intent.putExtra(INTENT_EXTRA_IS_NUMBER_CHANGED, numberChanged);
				if(numberChanged){
					intent.putExtra(INTENT_EXTRA_CHANGED_NUMBER, changedNumber);
				}
				intent.putExtra("pool_id", (String[]) getIntent().getStringArrayExtra("pool_id"));
				setResult(VERIFICATION_RESPONSE_SUCCESS, intent);

				overridePendingTransition(R.anim.right_out,R.anim.right_in);
				finish();
			}else if (resultCode == ChangeNumberActivity.NUMBER_CHANGED_SUCCESSFULLY){

				numberChanged = true;
				changedNumber = data.getStringExtra(INTENT_EXTRA_CHANGED_NUMBER);

				setChangeNumberText( changedNumber );

				timer = null;

				if( true == CfUtility.isCallPossibleInThisDevice())
				{
					isAutoVerifyNeeded = true;
				}
				timerInterval = maxTimerInterval;
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The result carries every extra from the launching intent, plus the change-number flags and
	 * "pool_id".
	 */
	private void setResult()
	{
		Intent intent									= new Intent();
		intent.putExtras(getIntent());
		intent.putExtra(INTENT_EXTRA_IS_NUMBER_CHANGED, numberChanged);
		if(numberChanged){
			intent.putExtra(INTENT_EXTRA_CHANGED_NUMBER, changedNumber);
		}
		intent.putExtra("pool_id", (String[]) getIntent().getStringArrayExtra("pool_id"));
		int resultCode									= VERIFICATION_RESPONSE_FAILURE;
		resultCode = isMobileVerified?VERIFICATION_RESPONSE_SUCCESS:VERIFICATION_RESPONSE_FAILURE;

		// The stored request id is forwarded once and then blanked in settings, so a later result
		// does not repeat it.
		String requestId								= CfSnapSettings.getInstance().getString(CfSettingItemNames.request_id);
		if(!TextUtils.isEmpty(requestId))
		{
			intent.putExtra("requestId", requestId);
			CfSnapSettings.getInstance().set(CfSettingItemNames.request_id, "");
		}
		setResult( resultCode, intent );
	}

	/**
	 * Copies a fixed set of contact-flow extras from one intent to another. Extras missing from
	 * the source are copied as null, or as false for the boolean.
	 */
	public static void loadExtrasFromContactInfoIntent(Intent source, Intent destination){
		destination.putExtra(INTENT_EXTRA_CITY, source.getStringExtra(INTENT_EXTRA_CITY));
		destination.putExtra(INTENT_EXTRA_LOCATION, source.getStringExtra(INTENT_EXTRA_LOCATION));
		destination.putExtra(INTENT_EXTRA_SEARCH_INTENT, source.getStringExtra(INTENT_EXTRA_SEARCH_INTENT));
		destination.putExtra("property_id_key", source.getStringExtra("property_id_key"));
		destination.putExtra(CONTACT_INTENT, source.getSerializableExtra(CONTACT_INTENT));
		destination.putExtra( "listingListItemExtra", (Bundle)source.getParcelableExtra("listingListItemExtra") );
		destination.putExtra( "leadGeneratedPreviously", source.getBooleanExtra("leadGeneratedPreviously", false));
		destination.putExtra( "requestId", source.getStringExtra( "requestId" ) );
		destination.putExtra( "projectListItemExtra", (Bundle)source.getParcelableExtra("projectListItemExtra") );
	}

	public void onLogoClick(View view)
	{
		// Hides the soft keyboard before leaving, using the content view's window token.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View viewMenu = findViewById(android.R.id.content);
		if (null != imm && viewMenu != null) {
			imm.hideSoftInputFromWindow(findViewById(android.R.id.content)
					.getWindowToken(), 0);
		}
		onBackPressed();
	}

	public void onSortClick(View view) {
	}

	/**
	 * Only the change-number image is handled. The typed code is cleared first, because a code for
	 * the old number is useless once the number changes.
	 */
	@Override
	public void onClick(View view)
	{
		Intent intent = getIntent();
		switch(view.getId())
		{
		case R.id.change_number_image:
			if(CfUtility.isNetworkAvailable(LanneVel.getContext()))
			{
				verificationCode.setText("");
				changeNumberIntent									= new Intent(LanneVel.getContext(), ChangeNumberActivity.class);
				changeNumberIntent.putExtras(intent);
				startActivityForResult(changeNumberIntent, 17);
				overridePendingTransition(R.anim.left_in,R.anim.left_out);
			}
			else
			{
				CfUtility.checkSaneNetwork(this);
			}
			break;

		default:
			break;
		}
	}

	public void showToast(Context context, String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Uses the static otpId and the app's fixed OTP client id. updateVerifiedOTP receives the
	 * outcome.
	 */
	private void verifyOTP(String otp)
	{
		showDownloadProgressing("Verifying OTP...");
		VerifyOTPRequest verifyOTPRequest = new VerifyOTPRequest(this);
		verifyOTPRequest.execute(otp, otpId, LanneVel.OTP_CLIENT_ID);
	}

	@Override
	public void updateOTP(int status,GenerateOTPResponse otpResponse) {
		switch (status) 
		{
			case 0:
				CfUtility.checkSaneNetwork(this);
				break;
			case 1:
				// Successful generation only records the id that verifyOTP and resendOTP will
				// send. No toast is shown.
				otpId = otpResponse.getGenerateOTPApplicationResponse().getGenerateOTPApplication().getOtpId();
				break;
			default:
				break;
		}
	}

	@Override
	public void updateVerifiedClaimedUserMobile(int status, VerifyClaimedUserMobileResponse response) {
		switch (status)
		{
			// Shows the first server error message when one exists, otherwise a generic message.
			// errorCaseHandling then clears the input and reports the failure.
			case 0:
				String errorString = "";
				if(response!=null && response.getVerifyAddUserEmailMobileApplicationResponse() != null && response.getVerifyAddUserEmailMobileApplicationResponse().getErrors()!=null && response.getVerifyAddUserEmailMobileApplicationResponse().getErrors().size()>0 && response.getVerifyAddUserEmailMobileApplicationResponse().getErrors().get(0).getMessage() != null){
					errorString = response.getVerifyAddUserEmailMobileApplicationResponse().getErrors().get(0).getMessage();
					showToast(this, errorString);
				}else{
					showToast(LanneVel.getContext(), "Verification Failed. Please enter the correct code.");
				}
				errorCaseHandling();
				break;
			case 1:
				successCaseHandling();
				// The addMobile pair has been consumed, so it is cleared and later resends fall
				// back to otpId.
				addMobileOtpClientId = "";
				addMobileOtpId = "";
				break;
			case 2:
				// Chooses the message from the expired flag, then the mismatch flag, then a
				// generic auto-verify failure. Every case ends auto-verify.
				if(response != null && response.getVerifyAddUserEmailMobileApplicationResponse() != null && response.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication() != null && response.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication().getExpired()){
					showToast(this, "Oops ! OTP has already been expired. Please request a new OTP.");
				}else if(response != null && response.getVerifyAddUserEmailMobileApplicationResponse() != null && response.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication() != null && response.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication().getMisMatch()){
					showToast(this, "OTP has not been verified. Please try again with the correct OTP.");
				}else{
					Toast.makeText(this, "Auto verification failed. Try verification manually.", Toast.LENGTH_SHORT).show();
				}
				noContentCaseHandling();
				break;
			default:
				break;
		}
	}

	@Override
	public void updateVerifiedOTP(int status,VerifyOTPResponse otpResponse) {
		switch (status)
		{
			case 0:
				String errorString = "";
				if(otpResponse!=null && otpResponse.getVerifyAndDeleteOTPApplicationResponse() != null && otpResponse.getVerifyAndDeleteOTPApplicationResponse().getErrors()!=null && otpResponse.getVerifyAndDeleteOTPApplicationResponse().getErrors().size()>0 && otpResponse.getVerifyAndDeleteOTPApplicationResponse().getErrors().get(0).getMessage() != null){
					errorString = otpResponse.getVerifyAndDeleteOTPApplicationResponse().getErrors().get(0).getMessage();
					// A server INVALID_OTP error is replaced by the generic wrong-code message.
					// Other error codes show the server's own message.
					if(otpResponse.getVerifyAndDeleteOTPApplicationResponse().getErrors().get(0).getCode().equalsIgnoreCase("INVALID_OTP")){
						showToast(LanneVel.getContext(), "Verification Failed. Please enter the correct code.");
						errorCaseHandling();
					}else{
						showToast(this, errorString);
					}
				}else{
					showToast(LanneVel.getContext(), "Verification Failed. Please enter the correct code.");
				}
				errorCaseHandling();
				break;
			case 1:
				successCaseHandling();
				break;
			case 2:
				if(otpResponse != null && otpResponse.getVerifyAndDeleteOTPApplicationResponse() != null && otpResponse.getVerifyAndDeleteOTPApplicationResponse().getVerifyAndDeleteOTPApplication() != null && otpResponse.getVerifyAndDeleteOTPApplicationResponse().getVerifyAndDeleteOTPApplication().getExpired()){
					showToast(this, "Oops ! OTP has already been expired. Please request a new OTP.");
				}else if(otpResponse != null && otpResponse.getVerifyAndDeleteOTPApplicationResponse() != null && otpResponse.getVerifyAndDeleteOTPApplicationResponse().getVerifyAndDeleteOTPApplication() != null && otpResponse.getVerifyAndDeleteOTPApplicationResponse().getVerifyAndDeleteOTPApplication().getMisMatch()){
					showToast(this, "OTP has not been verified. Please try again with the correct OTP.");
				}else{
					Toast.makeText(this, "Auto verification failed. Try verification manually.", Toast.LENGTH_SHORT).show();
				}
				noContentCaseHandling();
				break;
			default:
				break;
		}
	}

	private void errorCaseHandling()
	{
		// The timer is cancelled but its reference is kept, so a later successCaseHandling still
		// counts the success as auto-verified.
		stopDownloadProgressing();

		if(timer != null)
		{
			timer.cancel();
		}

		LanneVel.disableLannovelSMSBroadcastReciever();

		// When offline, only the network check is shown, and the failure is neither reported nor
		// the input cleared.
		if(CfUtility.isNetworkAvailable(LanneVel.getContext()))
		{
			reportVerificationFailedToTracker("wrong otp");
			reportVerificationFailedToTracker();
			verificationCode.setText("");
		}
		else
		{
			CfUtility.checkSaneNetwork(this);
		}
	}

	private void successCaseHandling()
	{
		Toast.makeText(LanneVel.getContext(), "Otp verified successfully.", Toast.LENGTH_SHORT).show();
		stopDownloadProgressing();
		boolean isAutoVerificationDone = false;
		// A pending countdown at success time marks the verification as automatic for analytics.
		if(timer != null)
		{
			timer.cancel();
			isAutoVerificationDone = true;
		}
		try
		{
			if(isAutoVerificationDone)
			{
				isAutoVerified = true;
			}

			// A "loginResponse" extra means this verification completes a login, so the login info
			// is stored and a login event is reported.
			if(getIntent().getParcelableExtra("loginResponse") != null){
				CfUtility.storeLoginInfo((LoginResponse.LoginApplicationResponse)getIntent().getParcelableExtra("loginResponse"));
				reportAnalytics(AnalyticsConstants.GLOBAL_LOGIN_EVENT, null);
			}
			LanneVel.disableLannovelSMSBroadcastReciever();
			// The lead-generation flow records a separate lead-verified flag. Every other flow
			// marks the account's mobile as verified.
			if(getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM") != null &&
					getIntent().getStringExtra("INITIATE-OTP-VERIFY-FROM").equalsIgnoreCase("LEAD-GENERATION-FLOW"))
			{
				CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_lead_mobile_verified, true);
			}else {
				CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, true);
			}

			// Reloads user details so the global copy reflects the flag just saved.
			LanneVel.userDetailsGlobal.set(LanneVel.getContext());
			isMobileVerified = true;
			reportVerificationStatusToTracker( AnalyticsConstants.GLOBAL_VERIFICATION_COMPLETE_EVENT );
			reportVerificationStatusToTracker();
			// In new process flows 1 and 2, the session is refreshed and MainActivity is opened.
			// This screen still sets its result and finishes after that.
			if(BasicInfoFragment.newProcessFlow == 1)
			{
				getUserSession();
				startActivity(new Intent(LannovelVerifyNumberActivity.this,MainActivity.class));
			}
			else if(BasicInfoFragment.newProcessFlow == 2)
			{
				getUserSession();
				startActivity(new Intent(LannovelVerifyNumberActivity.this,MainActivity.class));
			}

			setResult();
			finish();
		}
		catch (Exception e){
			e.printStackTrace();
			showToast(LanneVel.getContext(), "Some error occurred. Try again.");
		}
	}

	/**
	 * Sends the user id, email, password and phone stored in settings. The getUserSession callback
	 * stores the auth token it returns.
	 */
	private void getUserSession() {

		new GetUserSessionRequest(this).execute(
				CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_id),
				CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_email),
				CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_password),
				CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_phone)

		);
	}


	/**
	 * Same scheduling as onResume. It is run after the SMS permission is granted so the countdown
	 * starts without waiting for another resume.
	 */
	private void executeWhenAutoVerificationNeeded()
	{
		if(isAutoVerifyNeeded)
		{
			dialog = null;
			showDownloadProgressingLoader("Auto-Verifying your number");
			if(timer != null)
			{
				timer.cancel();;	
			}
			timer = new Timer();

			startTime = System.currentTimeMillis();

			timer.schedule(new TimerTask() 
			{
				@Override
				public void run() {
					stopDownloadProgressing();
					noContentCaseHandling();
					LannovelVerifyNumberActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String message="Auto verification failed. Try verification manually.";
							Toast.makeText(LannovelVerifyNumberActivity.this, message, 
									Toast.LENGTH_SHORT).show();	
						}
					});

				}
			}, timerInterval);

		}
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) 
	{
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) 
	{
		// Monospace while there is text, the default face when the field is empty.
		if(text!=null && text.length()>0)
		{
			verificationCode.setTypeface(Typeface.MONOSPACE);
		}
		else
		{
			verificationCode.setTypeface(Typeface.DEFAULT);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

	/**
	 * dialog is inherited from CfActivity. A new cancel listener is attached on every call. The
	 * message is then shown through the inherited showDownloadProgressing.
	 */
	public void showDownloadProgressingLoader(String message) {

		if (dialog == null)
		{
			initDialog();
		}

			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {

					// Cancelling the loader during a countdown stops the countdown and turns off
					// auto-verify. Manual entry remains available.
					if (isAutoVerifyNeeded && timer != null)
					{
						isAutoVerifyNeeded = false;

						if(timer != null)
						{
							timer.cancel();
							timer										    = null;
							stopDownloadProgressing();
						}
					}
				}
			});

		showDownloadProgressing(message);
	}

	/**
	 * userExists is passed through unchanged. Without a "mobile" extra the account's number is
	 * added.
	 */
	private void addMobile(String userExists)
	{
		AddMobileRequest addMobileRequest = new AddMobileRequest(this);

		// A non-empty "mobile" extra takes precedence over the account's number. updateAddMobile
		// handles the response.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("mobile")))
		{
			addMobileRequest.execute(LanneVel.OTP_CLIENT_ID, getIntent().getStringExtra("mobile"), BasicInfoFragment.babelUserId, userExists);
		}
		else
		{
			addMobileRequest.execute(LanneVel.OTP_CLIENT_ID, LanneVel.userDetailsGlobal.getUserMobile(),BasicInfoFragment.babelUserId, userExists);
		}
	}

	private void verifyClaimUserMobileOTP(String otp)
	{
		showDownloadProgressing("Verifying OTP...");
		VerifyClaimedUserMobileRequest verifyClaimedUserMobileRequest = new VerifyClaimedUserMobileRequest(this);
		// Three cases. In processFlow 5 or 3 with an addMobile pair, the account number is sent
		// with that pair. In newProcessFlow 6 with a pair, the "mobile" extra is sent instead.
		// Otherwise the account number is sent with OTP_CLIENT_ID and otpId.
		if( (BasicInfoFragment.processFlow == 5 || BasicInfoFragment.processFlow == 3) && !TextUtils.isEmpty(addMobileOtpClientId) && !TextUtils.isEmpty(addMobileOtpId)){

			verifyClaimedUserMobileRequest.execute(LanneVel.userDetailsGlobal.getUserMobile(), addMobileOtpClientId, BasicInfoFragment.babelUserId, addMobileOtpId, otp);

		}else if(BasicInfoFragment.newProcessFlow == 6 && !TextUtils.isEmpty(addMobileOtpClientId) && !TextUtils.isEmpty(addMobileOtpId)){
			verifyClaimedUserMobileRequest.execute(getIntent().getStringExtra("mobile"), addMobileOtpClientId, BasicInfoFragment.babelUserId, addMobileOtpId, otp);
		}
		else
		{
			verifyClaimedUserMobileRequest.execute(LanneVel.userDetailsGlobal.getUserMobile(), LanneVel.OTP_CLIENT_ID, BasicInfoFragment.babelUserId, otpId, otp);
		}

	}

	@Override
	public void updateAddMobile(int status, AddMobileResponse response) 
	{
		switch (status) 
		{
			case 0:
				CfUtility.checkSaneNetwork(instance);

				// If a verification is already pending for the number, the pair is cleared and a
				// plain code is generated for the account number. MOBILE_ALREADY_REGISTERED does
				// nothing further. Any other error runs errorCaseHandling.
				if(response != null && response.getAddMobileApplicationResponse() != null && response.getAddMobileApplicationResponse().getErrors() != null && response.getAddMobileApplicationResponse().getErrors().size() > 0 && response.getAddMobileApplicationResponse().getErrors().get(0).getMessage()!=null && response.getAddMobileApplicationResponse().getErrors().get(0).getCode() != null && response.getAddMobileApplicationResponse().getErrors().get(0).getCode().equalsIgnoreCase("MOBILE_VERIFICATION_ALREADY_PRESENT")){
					addMobileOtpClientId = "";
					addMobileOtpId = "";
					generateAndSendOTP(LanneVel.userDetailsGlobal.getUserMobile());
				}else if(response != null && response.getAddMobileApplicationResponse() != null && response.getAddMobileApplicationResponse().getErrors() != null && response.getAddMobileApplicationResponse().getErrors().size() > 0 && response.getAddMobileApplicationResponse().getErrors().get(0).getMessage()!=null && response.getAddMobileApplicationResponse().getErrors().get(0).getCode() != null && response.getAddMobileApplicationResponse().getErrors().get(0).getCode().equalsIgnoreCase("MOBILE_ALREADY_REGISTERED")){

				}else {
					errorCaseHandling();
				}
				break;
			case 1:
				// When the response carries an otp client and id, they are stored for
				// verification. A response without them is handled as already verified.
				if(response.getAddMobileApplicationResponse().getData() != null && !TextUtils.isEmpty(response.getAddMobileApplicationResponse().getData().getOtpClient()) && !TextUtils.isEmpty(response.getAddMobileApplicationResponse().getData().getOtpResponse())){
					addMobileOtpClientId = ""+response.getAddMobileApplicationResponse().getData().getOtpClient();
					addMobileOtpId = ""+response.getAddMobileApplicationResponse().getData().getOtpResponse();
				}else{
					successCaseHandling();
				}
				break;
			case 2:

				// Ends auto-verify without showing any message.
				noContentCaseHandling();

				break;
			default:
				break;
		}
	}

	@Override
	public void updateResentOTP(int status, ResendOTPResponse response)
	{
		switch (status)
		{
			case 0:
				stopDownloadProgressing();
				CfUtility.checkSaneNetwork(instance);
				if(response!=null && response.getResendOTPApplicationResponse() != null && response.getResendOTPApplicationResponse().getErrors() != null && response.getResendOTPApplicationResponse().getErrors().size()>0 && response.getResendOTPApplicationResponse().getErrors().get(0).getMessage() != null && response.getResendOTPApplicationResponse().getErrors().get(0).getCode() != null){
					String errorMessage = "" + response.getResendOTPApplicationResponse().getErrors().get(0).getMessage();
					showToast( instance , errorMessage);
				}
				break;

			case 1:
				stopDownloadProgressing();
				// A non-empty addMobile client id sends the new id to addMobileOtpId. Otherwise it
				// replaces otpId.
				if(!TextUtils.isEmpty(addMobileOtpClientId)) {
					addMobileOtpId = response.getResendOTPApplicationResponse().getResendOTPApplication().getOtpId();
				}else{
					otpId = response.getResendOTPApplicationResponse().getResendOTPApplication().getOtpId();
				}
				Toast.makeText(LanneVel.getContext(),"Code has been sent successfully", Toast.LENGTH_SHORT).show();

				break;

			case 2:
				stopDownloadProgressing();
				break;

			default:
				break;
		}
	}

	private void resendOTP()
	{
		// For example, taps one to three send requests with counts 0, 1 and 2. The fourth tap only
		// shows the network-issue message. The count still rises on every tap.
		if(resendFlagCount < 3) {

			showDownloadProgressing("Resending verification code");
			ResendOTPRequest resendOTPRequest = new ResendOTPRequest(this);
			// The addMobile id takes priority over otpId. When neither exists there is nothing to
			// resend, so the loader is hidden at once.
			if(!TextUtils.isEmpty(addMobileOtpId)){

				resendOTPRequest.execute(addMobileOtpId, addMobileOtpClientId);

			}else if(!TextUtils.isEmpty(otpId))
			{
				resendOTPRequest.execute(otpId, LanneVel.OTP_CLIENT_ID);
			}
			else
			{
				stopDownloadProgressing();
			}
		}
		else
		{
			showToast(this, "Oops! It seems like some mobile network issue. We suggest you to first verify your email via link sent to your registered email and then login.");
		}
		resendFlagCount++;
	}


	private void setChangeNumberText(String phoneNumber)
	{
		changeNumberImage = (ImageView) findViewById(R.id.change_number_image);
		// Falls back to "+91" when the user details hold no ISD code.
		String isdCode = !TextUtils.isEmpty(LanneVel.userDetailsGlobal.getIsdCode()) ? LanneVel.userDetailsGlobal.getIsdCode() : "+91";
		changeNumberImage.setOnClickListener(this);
		isdCodeText.setText(isdCode);
		phoneNumberText.setText(phoneNumber);

	}


	/**
	 * Adds the permission to the list when it is not granted. It returns false only when the
	 * permission is missing and no rationale should be shown. Below API 23 it returns true.
	 */
	private boolean addPermission(List<String> permissionsList, String permission)
	{
		if (Build.VERSION.SDK_INT >= 23)
		{
			if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			{
				permissionsList.add(permission);
				// Check for Rationale Option
				if (!shouldShowRequestPermissionRationale(permission))
					return false;
			}
		}
		return true;
	}

	public boolean requestReceiveSMSPermissionForMarshMallow()
	{

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			List<String> permissionsNeeded = new ArrayList<String>();
			permissionsList = new ArrayList<String>();

			// A false result puts the SMS label in permissionsNeeded. That routes to the custom
			// dialog (code 106), whose buttons call dialogYesBtnClicked or dialogNoBtnClicked.
			if (!addPermission(permissionsList, Manifest.permission.RECEIVE_SMS))
				permissionsNeeded.add(getResources().getString(R.string.sms));

			if (permissionsList.size() > 0) {

				if (permissionsNeeded.size() > 0) {
					// Need Rationale
					String message = getResources().getString(R.string.you_need_to_grant_access_to_receive_sms);

					CustomAlertDialog alertDialog = new CustomAlertDialog();
					alertDialog.setOnDialogClickListener(this);
					CustomAlertDialog.showDialog(this, message, 106);

					isMarshmallowPermissionDialogVisible = true;

					return true;
				} else {

					isMarshmallowPermissionDialogVisible = true;

				// Otherwise the system request is made directly, and the answer arrives in
				// onRequestPermissionsResult.
				requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_RECEIVE_SMS_PERMISSION);
				return true;
				}
			}

		}
		// False means nothing was shown, either because the SDK is below M or because the
		// permission is already granted.
		return false;

	}

	/**
	 * Returns true when RECEIVE_SMS is granted or the SDK is below M. Otherwise it starts the
	 * request flow and returns false.
	 */
	public boolean isMarshMallowReceiveSMSPermissionAllowed()
	{

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (LanneVel.getContext().checkSelfPermission(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED)
			{
				return true;
			}

			requestReceiveSMSPermissionForMarshMallow();
			return false;
		}


		return true;

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		if(requestCode == REQUEST_CODE_ASK_RECEIVE_SMS_PERMISSION)
		{
			Map<String, Integer> perms = new HashMap<String, Integer>();
			// Seeding DENIED means an empty result, such as an interrupted request, counts as a
			// denial.
			perms.put(Manifest.permission.RECEIVE_SMS, PackageManager.PERMISSION_DENIED);
			for ( int i = 0; i < permissions.length; i++) {
				perms.put(permissions[i], grantResults[i]);
			}
			if ( perms.get(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {

				// A granted permission re-arms auto-verify and starts the countdown immediately.
				isAutoVerifyNeeded = true;										// Since user has allowed the permission, we can auto-verify mobile number
			executeWhenAutoVerificationNeeded();

			} else {
				isAutoVerifyNeeded = false;									//not using receive SMS auto-verification because User is not allowing the permission
				Toast.makeText(this,"As you have denied the receive SMS permission, you will not be able to auto-verify mobile number.",Toast.LENGTH_SHORT ).show();
			}
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Every event gets city, location and intent, any of which may be null. Complete and skipped
	 * events also get the four attempt fields.
	 */
	private void reportVerificationStatusToTracker(int gaCustomEvent)
	{
		HashMap<String,String> map						= new HashMap<String,String>();
		map.put("city", city);
		map.put("location", location);
		map.put("intent", search_intent);

		if(gaCustomEvent == AnalyticsConstants.GLOBAL_VERIFICATION_COMPLETE_EVENT ||
				gaCustomEvent == AnalyticsConstants.GLOBAL_VERIFICATION_SKIPPED_EVENT)
		{
			if( resendCode ){
				map.put( "resend attempt", "attempt made" );
			}
			else {
				map.put( "resend attempt", "attempt not made" );
			}

			if( numberChanged ){
				map.put( "change number attempt", "attempt made" );
			}
			else {
				map.put( "change number attempt", "attempt not made" );
			}

			if( isAutoVerified ){
				map.put("auto verification status", "success" );
			}
			else {
				map.put("auto verification status", "failure" );
			}

			if( manualAttemptMade ){
				map.put("manual verification attempt status", "attempt made"  );
			}
			else {
				map.put("manual verification attempt status", "attempt not made" );
			}
		}



		reportAnalytics( gaCustomEvent, map );
	}

	/**
	 * Sends one named event for each flag that is currently set. None are sent when all four are
	 * false.
	 */
	private void reportVerificationStatusToTracker()
	{
		if( resendCode ){
			reportGAEvent("cf_resend_otp");
		}

		if( numberChanged ){
			reportGAEvent("cf_mobile_edit");
		}

		if( isAutoVerified ){
			reportGAEvent("cf_auto_verify");
		}
		if( manualAttemptMade ){
			reportGAEvent("cf_manual_verify");
		}
	}

	private void reportVerificationFailedToTracker()
	{
		reportGAEvent("cf_verification_fail");
	}

	/**
	 * Reports the failure reason together with the search intent extra.
	 */
	private void reportVerificationFailedToTracker(String reason)
	{
		HashMap<String,String> map						= new HashMap<String,String>();
		map.put( "intent", search_intent );
		map.put( "reason", reason );
		reportAnalytics( AnalyticsConstants.GLOBAL_VERIFICATION_FAILED, map );
	}

	/**
	 * Returns null until some instance has run onCreate.
	 */
	public static LannovelVerifyNumberActivity getInstance() {
		return instance;
	}

	@Override
	public void getUserSession(int status, Response<GetUserSessionResponse> response) {
		switch (status) {
			case 0:
				break;
			case 1:
				// Only a success that includes a session stores its auth token. Every other status
				// is ignored.
				if(response.getBody().userSessionApplicationResponse.getUserSession() != null){
					CfUtility.storeAuthTokenInSharedPref(response.getBody().userSessionApplicationResponse.getUserSession());
				}
				break;
			case 2:
				break;
			default:
				break;
		}
	}
}
