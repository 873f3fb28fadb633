/*
 * Lets a user request a password reset for an email address and reports the outcome. onCreate
 * binds the views and prefills the address from the "emailId" intent extra. onClick checks
 * connectivity, validates the address, shows a progress indicator and starts a
 * ForgotPasswordRequest with this activity as callback. The request answers through
 * updateForgotPasswordUI with a status of 0, 1 or 2. That method stops the progress indicator and
 * shows a message through the single shared toast. On success it returns the address to the caller
 * with RESULT_OK.
 */
package com.lannevel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.requests.ForgotPasswordRequest;
import com.lannevel.responses.ForgotPasswordResponse;

public class ForgotPasswordActivity extends CfActivity implements View.OnClickListener, ForgotPasswordRequest.CallBack {

	private TextView headerText = null;
	private Button sendButton = null;
	private EditText userNameEditText = null;
	private InputMethodManager imm;
	private Context mContext = null;
	/**
	 * Trimmed address from the last valid send; the success branch reads it to build the result
	 * intent, so it must be set before the request starts.
	 */
	private String userName;
	/**
	 * Created on first use and then reused, so a new message replaces the shown text instead of
	 * queueing another toast.
	 */
	private Toast		toast	= null;
	/**
	 * A new request object is created for every valid send; the field only keeps the latest one.
	 */
	private ForgotPasswordRequest forgotPasswordRequest;

	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the custom slide animation is applied to the
		// outgoing transition.
		super.onBackPressed();
		overridePendingTransition(R.anim.right_out, R.anim.right_in);
		finish();
	}


	@Override
	public void onClick(View v) {
		// Connectivity is checked before anything else, so without a network neither validation
		// nor a request happens; checkSaneNetwork handles the offline case instead.
		if (CfUtility.isNetworkAvailable(mContext)) {
			switch (v.getId()) {
				case R.id.send_button:
					userName = userNameEditText.getText().toString().trim();
					// An empty address is rejected before the email check; both cases show the
					// same toast and send nothing.
					if (userName.equalsIgnoreCase("") || !CfUtility.validateEmailId(userName)) {
						showToast(mContext, "Enter valid Email Id");
					} else {
						// The progress indicator must be shown before the request starts, because
						// every status branch of updateForgotPasswordUI except an unmatched
						// success stops it.
						showDownloadProgressing("Processing");
						forgotPasswordRequest = new ForgotPasswordRequest(this);
						forgotPasswordRequest.execute(userName , "forgotPassword");
						// The keyboard is hidden through the root content view's window token; the
						// null checks skip this when either is missing.
						if(imm!=null && findViewById(android.R.id.content)!=null){
							imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
						}
					}
					break;
			}
		} else {
			CfUtility.checkSaneNetwork((Activity) mContext);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password_layout);
		mContext = this;

		headerText = (TextView) findViewById(R.id.top_header_text);
		headerText.setText("Forgot Password");
		headerText.setTypeface(CfUtility.getTypefaceNormal());

		sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setOnClickListener(this);
		sendButton.setTypeface(CfUtility.getTypefaceNormal());

		userNameEditText = (EditText) findViewById(R.id.username_edit_tv);
		userNameEditText.setTypeface(CfUtility.getTypefaceNormal());

		imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		Intent starter_intent = getIntent();
		// getStringExtra returns null when the caller passed no "emailId", and the field then
		// starts empty.
		userNameEditText.setText(starter_intent.getStringExtra("emailId"));
		userNameEditText.setSelection(userNameEditText.getText().length());

		TextView forgotPasswordTV = (TextView) findViewById(R.id.forgot_password_tv);
		forgotPasswordTV.setTypeface(CfUtility.getTypefaceNormal());
		new AnalyticsHelper(this).screenView(this, this.getClass().getName());
	}

	/**
	 * Handler for the logo, bound outside this class; it hides the keyboard first so it does not
	 * stay open, then leaves the screen like the back button.
	 */
	public void onLogoClick(View view) {
		if(imm!=null && findViewById(android.R.id.content)!=null){
			imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
		}
		onBackPressed();
	}

	/**
	 * Reusing one Toast means rapid repeated errors update one message instead of stacking several
	 * toasts.
	 */
	public void showToast(Context context, String toastText) {
		if (this.toast != null) {
			this.toast.setText(toastText);
		} else {
			this.toast = Toast.makeText(context, toastText, Toast.LENGTH_SHORT);
		}
		// Places the toast near the top, centred, 500 pixels down from the top edge.
		this.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 500);
		this.toast.show();
	}

	@Override
	public void updateForgotPasswordUI(int status, ForgotPasswordResponse forgotPasswordResponse) {
		// Status 0 means failure, 1 success and 2 error; any other value matches no case and
		// changes nothing on screen.
		switch (status) {
			case 0: // request failed
				stopDownloadProgressing();
				CfUtility.checkSaneNetwork((Activity) mContext);
				// Every link of the response chain is null-checked so that the first server error
				// can be read without a NullPointerException; if any link is missing, the generic
				// error string is shown.
				if (forgotPasswordResponse != null && forgotPasswordResponse.getData() != null && forgotPasswordResponse.getData().getForgetPasswordApplicationResponse() != null
						&& forgotPasswordResponse.getData().getForgetPasswordApplicationResponse().getErrors() != null
						&& forgotPasswordResponse.getData().getForgetPasswordApplicationResponse().getErrors().size() > 0
						&& forgotPasswordResponse.getData().getForgetPasswordApplicationResponse().getErrors().get(0).getMessage() != null
						&& forgotPasswordResponse.getData().getForgetPasswordApplicationResponse().getErrors().get(0).getCode() != null) {
					// The server message "User Not found", compared without regard to case, is
					// turned into a prompt to register; any other message is shown as it is.
					if (!TextUtils.isEmpty(forgotPasswordResponse.getData().getForgetPasswordApplicationResponse().getErrors().get(0).getMessage())
							&& forgotPasswordResponse.getData().getForgetPasswordApplicationResponse().getErrors().get(0).getMessage().equalsIgnoreCase("User Not found")) {
						showToast(mContext,"Email not found. Please register.");
					} else {
						showToast(mContext, forgotPasswordResponse.getData().getForgetPasswordApplicationResponse().getErrors().get(0).getMessage() +"");
					}
				} else {
					showToast(mContext, getResources().getString(R.string.error_message));
				}
				break;
			case 1: // request succeeded
				// Because of the short-circuit OR, the message is read only when the status code
				// is not 200; if neither test passes, nothing happens here.
				if (forgotPasswordResponse.getStatusCode() == 200 || forgotPasswordResponse.getMessage().equalsIgnoreCase("SUCCESS")) {
					Logger.d("ForgotPassword", "DID_SUCCEED updateForgotPasswordUI :" + forgotPasswordResponse.getMessage());
					stopDownloadProgressing();
					showToast(mContext, "Successfully sent reset link");
					Intent intent = new Intent();
					// The result is set before going back, so the calling activity receives
					// RESULT_OK together with the address under "emailId".
					intent.putExtra("emailId", userName);
					setResult(Activity.RESULT_OK, intent);
					onBackPressed();
				}
				break;
			case 2: // request error
				stopDownloadProgressing();
				showToast(mContext, getResources().getString(R.string.error_message));
				break;
		}
	}

}
