/*
 * Shows the signed-in user's email, name and phone, lets the user edit the name or the ISD code
 * and phone through a dialog, and offers a call-permission checkbox. onCreate binds the views and
 * listeners once. onResume reloads the shown values from LanneVel.userDetailsGlobal and
 * CfSnapSettings each time the screen returns. Tapping the name or phone text goes through onClick
 * into showEditAlertDialogBox, whose Save handler checks the input, writes accepted values to
 * CfSnapSettings, updates the text views and calls userDetailsGlobal.set. accountSettingIsdString
 * and accountSettingPhoneString carry the shown ISD code and phone between onResume, the dialog
 * prefill and the Save handler.
 */
package com.lannevel.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevel.CfActivity;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.helper.CfUtility;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

public class AccountSettingActivity extends CfActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener{
	
	private TextView emailText = null;
	private TextView nameText = null;
	private TextView phoneText = null;
	private CheckBox similarPropertyCheck = null;
	private InputMethodManager imm;
	/**
	 * The ISD code currently shown. It is set in onResume when a mobile number is stored and after
	 * each phone Save, and it prefills the dialog's ISD box.
	 */
	private String accountSettingIsdString;
	/**
	 * The phone number currently shown, kept in step with accountSettingIsdString. It stays null
	 * until onResume finds a stored mobile number.
	 */
	private String accountSettingPhoneString;
	
	/*
    * Used to initialize alertbox
    * 0 for name , 1 for phone
    * */
	@SuppressLint("InflateParams") 
	private void showEditAlertDialogBox(final int whichOne){
		AlertDialog.Builder builder;
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with no parent because the dialog hosts it. The same layout serves both modes;
		// case 1 swaps the single text box for the ISD and phone pair.
		final View layout = inflater.inflate(R.layout.edit_text_layout, null);
		
		final EditText editTextForAlertBox = (EditText)layout.findViewById(R.id.edit_box_view_layout);
		final EditText editIsdForAlertBox = (EditText)layout.findViewById(R.id.isd_code_editTv);
		final EditText editPhoneForAlertBox = (EditText)layout.findViewById(R.id.phoneNumber_editTv);
		final LinearLayout phoneLayout = (LinearLayout)layout.findViewById(R.id.phone_number_edit_box_layout);
		switch (whichOne) {
		case 0:
			
			// The name box is prefilled from nameText only when a stored name exists; otherwise it
			// stays empty and shows a hint.
			if(LanneVel.userDetailsGlobal.getUserName().toString().length() > 0){
				editTextForAlertBox.setText(nameText.getText().toString());
				editTextForAlertBox.setSelection(nameText.getText().length());
			}else{
				editTextForAlertBox.setHint("Enter Name");
			}
			
			break;

		case 1:
			
			editTextForAlertBox.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);	
			if(LanneVel.userDetailsGlobal.getUserMobile().toString().length() > 0){
				editPhoneForAlertBox.setText(accountSettingPhoneString);
				editPhoneForAlertBox.setSelection(accountSettingPhoneString.length());
			}
			// A code that is null, empty or only "+" is not prefilled into the ISD box.
			if(accountSettingIsdString!= null && !accountSettingIsdString.equals("") && !accountSettingIsdString.equals("+")){
				editIsdForAlertBox.setText(accountSettingIsdString);
				editPhoneForAlertBox.setSelection(accountSettingPhoneString.length());
			}
			
			break;
		}
		// Release strings starting with "2" get the plain builder. Other releases pass the Holo
		// light theme to the two-argument constructor, which Android 2.x does not have.
		if(Build.VERSION.RELEASE.startsWith("2")){
			builder = new AlertDialog.Builder(this);
		}else{
			builder = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
		}
		builder.setCancelable(true);
		builder.setView(layout);	

		builder.setTitle("Enter Details");
		builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Hides the soft keyboard using the window token of the activity's content view,
				// when both exist.
				if(imm!=null && findViewById(android.R.id.content) != null){
					imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
				}
				switch (whichOne) {
				case 0:
					String cfUserName = LanneVel.userDetailsGlobal.getUserName();
					String newName = editTextForAlertBox.getText().toString().trim();
					if(!cfUserName.equals(newName)){
						// Accepts only letters, dots and spaces. "J. Smith" is saved and shown,
						// while "Bob2" shows the toast and nameText falls back to the stored name.
						// Nothing changes when the trimmed input equals the stored name.
						if(newName!=null && newName.matches("[a-zA-Z. ]+")){
							CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_name,newName);
							nameText.setText(newName);
						}else if(newName!=null && !newName.matches("[a-zA-Z]+")){
							Toast.makeText(LanneVel.getContext(), "Please enter a valid name", Toast.LENGTH_SHORT).show();
							nameText.setText(cfUserName);
						}else{
							nameText.setText(cfUserName);
						}
					}
					break;
				case 1:
					boolean editInfoNotValid=false;
					String infoMessage = "Please enter valid";
					String cfUserPhone = LanneVel.userDetailsGlobal.getUserMobile();
					String cfUserISD = LanneVel.userDetailsGlobal.getIsdCode();			
					String newPhone = editPhoneForAlertBox.getText().toString().trim();
					
					String newISD = editIsdForAlertBox.getText().toString().trim();

					// A new ISD code must be an optional "+" followed by one to five digits, such
					// as "+44" or "44", and must differ from the stored one. It is normalised by
					// CfUtility.formattingISDCode, and saving it clears the mobile-verified flag.
					if(newISD != null &&  newISD.matches("[+]?[0-9]{1,5}") && !cfUserISD.equals(newISD)){
						cfUserISD = CfUtility.formattingISDCode(newISD);

						// If the normalised code is longer than five characters, the handler
						// returns at once. The phone number is then not processed and
						// userDetailsGlobal.set is not called.
						if(cfUserISD.length()>5){
							Toast.makeText(LanneVel.getContext(), "Please enter valid ISD code", Toast.LENGTH_SHORT).show();
							return;  
						}
						CfSnapSettings.getInstance().set(CfSettingItemNames.settings_isdcode,cfUserISD);
						CfSnapSettings.getInstance().set(CfSettingItemNames.settings_is_mobile_verified, false);
						accountSettingIsdString =  cfUserISD;
					}else if(newISD==null || newISD.matches("[+]?[0-9]{1,5}") || newISD.equals(cfUserISD)){
						accountSettingIsdString = cfUserISD;
					}else{
						editInfoNotValid=true;
						infoMessage+="\nISD Code";
						accountSettingIsdString = cfUserISD;
					}
					// Resets the ISD box to the code now in effect, whether or not the entry was
					// accepted.
					editIsdForAlertBox.setText(cfUserISD);
					
					// A phone number must be 5 to 12 digits, such as "9876543210". A changed valid
					// number is saved and also clears the mobile-verified flag. Invalid input
					// keeps the stored number and adds a line to the toast.
					if(newPhone != null && newPhone.matches("[0-9]{5,12}") && !cfUserPhone.equals(newPhone)){					
						CfSnapSettings.getInstance().set(CfSettingItemNames.settings_user_phone,newPhone);
						CfSnapSettings.getInstance().set(CfSettingItemNames.settings_is_mobile_verified, false);
						cfUserPhone=newPhone;
						accountSettingPhoneString=newPhone;					
					}else if(newPhone==null || newPhone.matches("[0-9]{5,12}")){
						accountSettingPhoneString=cfUserPhone;
					}else{
						editInfoNotValid=true;
						infoMessage+="\nPhone Number";
						accountSettingPhoneString=cfUserPhone;
					}
					// Both problems can share one toast, for example "Please enter valid\nISD
					// Code\nPhone Number".
					if(editInfoNotValid){
						Toast.makeText(LanneVel.getContext(), infoMessage, Toast.LENGTH_SHORT).show();
					}
					// The phone line is rewritten only when both parts are non-empty, as the ISD
					// code, a hyphen and the number.
					if(!cfUserISD.equals("") && !cfUserPhone.equals("")){
						phoneText.setText(cfUserISD+"-"+cfUserPhone);
					}
					break;
				}
				// Reached after either branch, unless the over-long ISD check has already
				// returned.
				LanneVel.userDetailsGlobal.set(LanneVel.getContext());
			}
		});
		// Cancel only hides the keyboard and leaves the text views and settings untouched.
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if(imm!=null && findViewById(android.R.id.content) != null)
					imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	public void onBackPressed() {
		// overridePendingTransition follows finishing the activity in super, so the custom exit
		// animation replaces the default one.
		super.onBackPressed();
		overridePendingTransition(R.anim.right_out, R.anim.right_in);
	}
	
	/**
	 * Stores the checkbox state as the allow-broker-call setting on every change, then calls
	 * userDetailsGlobal.set.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			CfSnapSettings.getInstance().set(CfSettingItemNames.settings_allow_broker_call,true);
		}else{
			CfSnapSettings.getInstance().set(CfSettingItemNames.settings_allow_broker_call,false);
		}
		LanneVel.userDetailsGlobal.set(LanneVel.getContext());
	}

	/**
	 * The name text opens the dialog in mode 0 and the phone text in mode 1; taps on any other
	 * view are ignored.
	 */
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.account_setting_name_tv:
			showEditAlertDialogBox(0);
			break;
		case R.id.account_setting_phonenumber_tv:
			showEditAlertDialogBox(1);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setting_activity_layout);
		
		emailText =(TextView)findViewById(R.id.account_setting_email_tv);
		nameText = (TextView)findViewById(R.id.account_setting_name_tv);
		phoneText=(TextView)findViewById(R.id.account_setting_phonenumber_tv);
		// Kept in a field so both dialog buttons can hide the soft keyboard.
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		nameText.setOnClickListener(this);
		phoneText.setOnClickListener(this);
		
		similarPropertyCheck=(CheckBox)findViewById(R.id.account_setting_agent_controll_switch);
		similarPropertyCheck.setOnCheckedChangeListener(this);
		
		TextView topHeader = (TextView) findViewById(R.id.top_header_text);
		topHeader.setText("Account Settings");
		topHeader.setTypeface(CfUtility.getTypefaceNormal());
		topHeader.setVisibility(View.VISIBLE);
		
		emailText.setTypeface(CfUtility.getTypefaceNormal());
		nameText.setTypeface(CfUtility.getTypefaceNormal());
		phoneText.setTypeface(CfUtility.getTypefaceNormal());
		similarPropertyCheck.setTypeface(CfUtility.getTypefaceNormal());
		
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume(){
		super.onResume();
		
		// Each resume reports the screen to analytics. It then makes the email bold, replacing the
		// normal typeface set in onCreate.
		reportAnalytics(AnalyticsConstants.GLOBAL_ACCOUNT_SETTINGS_SCREEN,null);
		// setting typeface
		emailText.setTypeface(CfUtility.getTypefaceBold());
		nameText.setTypeface(CfUtility.getTypefaceNormal());
		phoneText.setTypeface(CfUtility.getTypefaceNormal());
		similarPropertyCheck.setTypeface(CfUtility.getTypefaceNormal());
		
		// getting density
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float density = metrics.density;
		
		// setting padding to check box
		if(similarPropertyCheck.getPaddingLeft()==0){
			// Adds 15 dp of left padding, converted to pixels with rounding: at density 2.0 this
			// is (int)(30.0 + 0.5) = 30 px. The zero check stops repeated resumes from adding it
			// again.
			similarPropertyCheck.setPadding(similarPropertyCheck.getPaddingLeft() + (int)(15.0f * density + 0.5f),similarPropertyCheck.getPaddingTop(),similarPropertyCheck.getPaddingRight(),similarPropertyCheck.getPaddingBottom());
		}
		// retrieve settings and populating fields
		if(LanneVel.userDetailsGlobal.getUserName().toString().length() > 0){
			nameText.setText(LanneVel.userDetailsGlobal.getUserName().toString().trim());
		}
		// The phone line appears only when a mobile number is stored. An empty ISD code is shown
		// as "+91", as in "+91-9876543210", but it is not saved.
		if(LanneVel.userDetailsGlobal.getUserMobile().toString().length() > 0){
			accountSettingIsdString = LanneVel.userDetailsGlobal.getIsdCode();
			accountSettingPhoneString = LanneVel.userDetailsGlobal.getUserMobile();
			if(accountSettingIsdString!=null && accountSettingIsdString.length() == 0)
				phoneText.setText("+91" + "-"+ accountSettingPhoneString);
			else
				phoneText.setText(accountSettingIsdString + "-"+ accountSettingPhoneString);
		}

		boolean allowCall = CfSnapSettings.getInstance().getBoolean(CfSettingItemNames.settings_allow_broker_call);
		// The listener attached in onCreate is already active. If the stored value differs from
		// the box, this setChecked fires onCheckedChanged, which writes the same value back.
		similarPropertyCheck.setChecked(allowCall);
		similarPropertyCheck.setOnCheckedChangeListener(this);
		
		// The email section is made visible only when an email is stored.
		if(LanneVel.userDetailsGlobal.getUserEmail().toString().length()>0){
			findViewById(R.id.account_setting_top_linear_layout).setVisibility(View.VISIBLE);
			emailText.setText(LanneVel.userDetailsGlobal.getUserEmail().toString().trim());
		}
	}
	
	/**
	 * The header logo acts like Back, including the slide animation.
	 */
	public void onLogoClick(View view) {
		onBackPressed();
	}

	/**
	 * Declared as a click handler but does nothing on this screen.
	 */
	public void onSortClick(View view) {
		// we ignore for this activity
	}

}
