/*
 * A settings screen with three rows. The account row opens AccountSettingActivity. The terms row
 * reads eula.txt from the assets on a worker thread and then shows it in a dialog on the UI
 * thread. The sign-out row returns result code 4045 with a "login" extra and closes the screen.
 * Row visibility depends on the global user details and the stored authorization token. A ratings
 * dialog may appear on create and is dismissed on pause.
 */
package com.lannevel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevel.account.AccountSettingActivity;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.helper.CfUtility;
import com.lannevel.helper.RatingUtils;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NewSetting extends CfActivity implements View.OnClickListener{
	
	LinearLayout account_settings,signOut,terms_and_conditions;
	Context mContext=this;
    private Dialog ratingsDialog = null;

	
	@Override
	public void onClick(View clickTab) {
		switch(clickTab.getId()){
		case R.id.account_settings:
			startActivity(new Intent(this,AccountSettingActivity.class));
			break;
		case R.id.terms_and_conditions:
			// The asset is read off the main thread, but the dialog has to be built on the UI
			// thread, hence the hand-off through runOnUiThread.
			new Thread(new Runnable() {
				public void run() {
					InputStream eulaAgreement = null;
					try {
						// If opening the asset fails, the stream stays null, readTextFile returns
						// an empty string, and the dialog opens with no text.
						eulaAgreement = getAssets().open("eula.txt");
					} catch (IOException e) {
					}
					final String eulaTxt = readTextFile(eulaAgreement);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {						
							createEULADialog(eulaTxt);
						}
					});
				}
			}).start();
			break;
		case R.id.sign_out:
			Intent intent_sign=new Intent();
			intent_sign.putExtra("login", true);
			setResult(4045,intent_sign);
			finish();
			break;
		}	
	}
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then decodes the bytes with the
	 * platform default charset. A null stream gives an empty string. A read error returns whatever
	 * was copied before the error.
	 */
	private String readTextFile(InputStream inputStream) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try {
			if(inputStream != null) {
				while ((len = inputStream.read(buf)) != -1) {
					byteArrayOutputStream.write(buf, 0, len);
				}
				byteArrayOutputStream.close();
				inputStream.close();
			}
		} catch (IOException e) {
			
		} 
		return byteArrayOutputStream.toString();
	}
	
	/**
	 * The account row is hidden only when the user name, email and mobile are all empty strings,
	 * and calling equals on them needs all three to be non-null.
	 */
	public void accountSettingTabVIsibiltyControll(){
		String auth_token = CfSnapSettings.getInstance(mContext).getString(CfSettingItemNames.settings_authorization_token);
		if(LanneVel.userDetailsGlobal.getUserName().equals("") && LanneVel.userDetailsGlobal.getUserEmail().equals("") && LanneVel.userDetailsGlobal.getUserMobile().equals("")){
			account_settings.setVisibility(View.GONE);
		}else {
			account_settings.setVisibility(View.VISIBLE);
		}
		// The sign-out row is only ever made visible here, so without a non-empty token it keeps
		// the visibility set in the layout.
		if(auth_token!=null && auth_token.length() >0){
			((LinearLayout)findViewById(R.id.sign_out)).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_setting_activity);
		AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
		analyticsHelper.screenView(this, getClass().getName());

		TextView textView_header = (TextView) findViewById(R.id.top_header_text);
		textView_header.setTypeface(Typeface.SANS_SERIF);
		textView_header.setText("Settings");
		account_settings=(LinearLayout)findViewById(R.id.account_settings);
		account_settings.setOnClickListener(this);
		// Must run after account_settings is assigned, because the method changes that view's
		// visibility.
		accountSettingTabVIsibiltyControll();

		terms_and_conditions=(LinearLayout)findViewById(R.id.terms_and_conditions);
		terms_and_conditions.setOnClickListener(this);

		signOut=(LinearLayout)findViewById(R.id.sign_out);
		signOut.setOnClickListener(this);

        // Show the rating popup unless one is already showing
        if(ratingsDialog == null || !ratingsDialog.isShowing()){
            ratingsDialog = RatingUtils.checkAndShowGetRatingsDialog(this);
        }

	}
	@Override
	public void onPause(){
		super.onPause();
        // Dismisses the ratings dialog when the screen goes to the background. onCreate can show
        // it again if the activity is recreated.
        if(ratingsDialog != null){
            ratingsDialog.dismiss();
        }
	}
	@Override
	public void onResume() {
		// Assigned before calling super, so the value is already set while the superclass's
		// onResume runs.
		screenId = AnalyticsConstants.GLOBAL_ACCOUNT_SETTINGS_SCREEN;
		super.onResume();
	}
	/**
	 * Does the same as pressing back.
	 */
	public void onLogoClick(View v){
		onBackPressed();
	}

	
	@SuppressLint("InflateParams")
	public void createEULADialog(String eulaTxt) {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.AlertDialogCustom));
		final View dialogView = LayoutInflater.from(this).inflate(R.layout.cancel_dialog, null);
		mBuilder.setView(dialogView);
		mBuilder.setCancelable(false);
		TextView titleTV = (TextView) dialogView.findViewById(R.id.titleTV);
		dialogView.setBackgroundResource(R.color.cf_white);
		titleTV.setText("End User License Agreement");
		TextView message = (TextView) dialogView.findViewById(R.id.dialog_text);
		message.setText(eulaTxt);
		
		mBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int i) {
                
			}
		});
		final AlertDialog mDialog = mBuilder.create();
		mDialog.show();
		Button button2 = mDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		if (button2 != null) {
			button2.setTextColor(getResources().getColor(R.color.col_f93));
		}
		button2.setTypeface(CfUtility.getTypefaceNormal());
		button2.setTextSize(18);
		
	}
}
