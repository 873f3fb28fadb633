/*
 * Signs a user in with an email or mobile number and a password, and switches to a one-time-code
 * check when the server reports a mobile conflict. The login button runs loginButtonAction, which
 * validates the input and sends a LoginRequest; the outcome returns through updateLoginUI as a
 * type code. On CONFLICT_LOGIN_MOBILE it starts OTP generation and a user-detail lookup, whose
 * callbacks fill otpId and userId, and puts the button into verify mode. A successful verification
 * resends the login with the saved user and passwordString. Callbacks ignore login results while
 * isActivityStoped is true, which onStop sets and onResume clears.
 */
package com.lannevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.components.CfConstants;
import com.lannevel.contact.ContactInfoActivity;
import com.lannevel.contact.LannovelVerifyNumberActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.lyp.ListYourPropertyActivity;
import com.lannevel.lyp.fragments.BasicInfoFragment;
import com.lannevel.requests.GenerateOTPRequest;
import com.lannevel.requests.LoginRequest;
import com.lannevel.requests.ResendOTPRequest;
import com.lannevel.requests.UserDetailRequest;
import com.lannevel.requests.VerifyClaimedUserMobileRequest;
import com.lannevel.responses.GenerateOTPResponse;
import com.lannevel.responses.LoginResponse;
import com.lannevel.responses.ResendOTPResponse;
import com.lannevel.responses.UserDetailsResponse;
import com.lannevel.responses.VerifyClaimedUserMobileResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.ConnectionResult;

/**
 * This class manages login functionality for the user.
 */

public class LoginActivity extends CfActivity implements
        LoginRequest.CallBack, GenerateOTPRequest.CallBack, ResendOTPRequest.CallBack,
        VerifyClaimedUserMobileRequest.CallBack, UserDetailRequest.CallBack,
        View.OnClickListener {

    private static final String TAG = "Login Activity";

    public static int fbFlag;

    /**
     * Set true in onStop and false in onResume; updateLoginUI returns without touching views while
     * it is true, and onBackPressed then skips the super call.
     */
    boolean isActivityStoped = false;

    /**
     * The two modes of the single login button, held in buttonAction: it starts as LOG_IN, becomes
     * VERIFY_OTP after a CONFLICT_LOGIN_MOBILE error and returns to LOG_IN when verification
     * succeeds.
     */
    private static final int LOG_IN = 1, VERIFY_OTP = 2;
    private int buttonAction = LOG_IN;
    private TextView headerText = null;
    private EditText userName = null, password = null, otpEditText = null;
    private TextView sendOTPLink = null;
    private Button loginButton = null;
    private Context mContext = null;
    private Toast toast = null;
    private String token = null;
    /**
     * Holds the trimmed text of the OTP field; it is sent only when it is exactly 4 characters
     * long.
     */
    private String otp = "";
    /**
     * True only when the activity was opened with the "deep linking" extra and the user was not
     * logged in; a successful login then opens MainActivity.
     */
    private boolean isDeepLinking = false;
    /**
     * Empty until the user-detail callback stores the profile id; it is sent with the verify
     * request, so verifying before that callback arrives sends an empty id.
     */
    private String userId = "";
    /**
     * Counts taps on the resend link, including taps past the limit. Counts 0, 1 and 2 send a
     * request, so the first three taps resend and the fourth and later taps only show the network
     * error toast.
     */
    private int resendFlagCount = 0;

    private LoginRequest loginRequest;
    private GenerateOTPRequest generateOTPRequest;
    private ResendOTPRequest resendOTPRequest;
    private VerifyClaimedUserMobileRequest verifyClaimedUserMobileRequest;
    private UserDetailRequest userDetailRequest;
    /**
     * Set by the generate callback and replaced by each successful resend, so resend and verify
     * always use the latest id. It stays null if neither callback has succeeded.
     */
    private String otpId;
    private InputMethodManager imm;
    /**
     * Captured in loginButtonAction and reused for OTP generation, the user-detail lookup,
     * verification and the automatic re-login, so these steps all refer to the same account;
     * forgotPasswordAction also overwrites user with the current field text.
     */
    private String user;
    private String passwordString;
    private TextView forgotPasswordLink = null, signUpLink = null, showPasswordLink = null;
    /**
     * False while the password is masked; showPasswordAction flips it on each tap.
     */
    private boolean flag = false;
    private String googleEmailId = "";
    private boolean userRecoverableAuthExceptionFlag = false;
    /**
     * Optional "mobile" extra; when it is non-empty and this is not a deep link, a successful
     * login opens the number-verification screen.
     */
    String mobile = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are optional: "email" pre-fills the username field when non-empty, and
        // "mobile" is kept for the post-login step.
        Intent intent = getIntent();
        String email = intent.getStringExtra("email");
        mobile = intent.getStringExtra("mobile");
        setContentView(R.layout.login_activity_layout);

        headerText = (TextView) findViewById(R.id.top_header_text);
        userName = (EditText) findViewById(R.id.username_edit_tv);
        userName.setTypeface(CfUtility.getTypefaceNormal());
        if (email != null && email.length() > 0) {
            userName.setText(email);
        }
        otpEditText = (EditText) findViewById(R.id.otp_edit_tv);
        otpEditText.setTypeface(CfUtility.getTypefaceNormal());
        sendOTPLink = (TextView) findViewById(R.id.resend_otp_tv);
        sendOTPLink.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        loginButton.setTypeface(CfUtility.getTypefaceNormal());
        // mContext must be assigned before the deep-link check below, which passes it to
        // getLoginStatus and to the Intent.
        mContext = this;
        headerText.setText(getResources().getString(R.string.login));

        headerText.setTypeface(CfUtility.getTypefaceNormal());

        // An already logged-in user is sent straight to ListYourPropertyActivity and this screen
        // finishes. finish() does not return from onCreate, so the view setup below still runs.
        if (getIntent().hasExtra("deep linking")) {
            if (CfUtility.getLoginStatus(mContext)) {
                startActivity(new Intent(mContext, ListYourPropertyActivity.class));
                finish();
            } else {
                isDeepLinking = true;
            }

        }
        signUpLink = (TextView) findViewById(R.id.signup_tv);
        signUpLink.setTypeface(CfUtility.getTypefaceNormal());
        signUpLink.setOnClickListener(this);

        forgotPasswordLink = (TextView) findViewById(R.id.forgot_password_tv);
        forgotPasswordLink.setTypeface(CfUtility.getTypefaceNormal());
        forgotPasswordLink.setOnClickListener(this);

        showPasswordLink = (TextView) findViewById(R.id.showPaswordTextView);
        showPasswordLink.setOnClickListener(this);
        showPasswordLink.setTypeface(CfUtility.getTypefaceNormal());

        // Cached so the back, login and verify actions can hide the soft keyboard before leaving
        // the screen or starting a request.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        reportAnalytics(AnalyticsConstants.GLOBAL_LOGIN_SCREEN_VIEWED_EVENT, null);

        Resources res = getResources();
        String text = res.getString(R.string.login_tnc);
        TextView tvTermsAndConditions = ((TextView) findViewById(R.id.terms_and_conditions_textview));
        // The terms line joins login_tnc, the disclaimer string and the privacy string, the last
        // two separated by " & ". Html.fromHtml renders any markup those resources contain, and
        // LinkMovementMethod makes their links respond to taps.
        text = text + " " + res.getString(R.string.In_app_disclaimer_url) + " & " + res.getString(R.string.Privacy_Policy);
        tvTermsAndConditions.setText(Html.fromHtml(text));
        tvTermsAndConditions.setLinkTextColor(res.getColor(R.color.cf_black));
        tvTermsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Has the public View-parameter signature Android uses for XML onClick handlers. It hides the
     * keyboard first, so it is not left open over the previous screen, and then goes back.
     */
    public void onLogoClick(View view) {
        if (imm != null && findViewById(android.R.id.content) != null) {
            imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
        }
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the stopped flag so login results arriving after a return to the screen update
        // the UI again.
        isActivityStoped = false;
        screenId = AnalyticsConstants.GLOBAL_LOGIN_SCREEN;
        // The password field is looked up here rather than in onCreate. loginButtonAction,
        // showPasswordAction and the failure branches of updateLoginUI read it, so they depend on
        // the activity having resumed at least once.
        password = (EditText) findViewById(R.id.password_edit_tv);
        password.setTypeface(CfUtility.getTypefaceNormal());
        password.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {


                // The show/hide link is visible only while the field has text; clearing the
                // password, as the failure branches do, hides it again.
                if (s.length() > 0) {
                    showPasswordLink.setVisibility(View.VISIBLE);
                } else {
                    showPasswordLink.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(final CharSequence s, int start, int before, int count) {

            }
        });
        // Reports the screen to both analytics paths on every resume, not only on first creation.
        reportAnalytics(AnalyticsConstants.GLOBAL_LOGIN_SCREEN, null);
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        analyticsHelper.screenView(this, getClass().getName());
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resend_otp_tv:
                // The limit check runs before the increment. For example, on the fourth tap
                // resendFlagCount is already 3, so the error toast is shown and no request is
                // sent.
                if (resendFlagCount < 3) {
                    resendOTPRequest = new ResendOTPRequest(this);
                    // Resends using the otpId from the last generate or resend callback, together
                    // with the app's OTP client id.
                    resendOTPRequest.execute(otpId, LanneVel.OTP_CLIENT_ID);
                    showDownloadProgressing();
                } else {
                    showToast(LoginActivity.this, getResources().getString(R.string.network_error_msg));
                }
                resendFlagCount++;
                break;

            case R.id.login_button:
                // The same button runs a different action depending on the mode set by the login
                // and verify callbacks.
                switch (buttonAction) {
                    case LOG_IN:
                        loginButtonAction();
                        break;
                    case VERIFY_OTP:
                        otp = otpEditText.getText().toString().trim();
                        // The code is trimmed before the length check, so " 1234 " is accepted,
                        // while "123" or "12345" only shows the otp_sent_msg toast.
                        if (otp.length() == 4) {
                            showDownloadProgressing(getResources().getString(R.string.verifying_otp));
                            verifyClaimedUserMobileRequest = new VerifyClaimedUserMobileRequest(this);
                            // Sends the saved user, the client id, userId from the detail lookup,
                            // otpId from generate or resend, and the typed code; the result comes
                            // back through updateVerifiedClaimedUserMobile.
                            verifyClaimedUserMobileRequest.execute(user, LanneVel.OTP_CLIENT_ID, userId, otpId, otp);
                            if (imm != null && findViewById(android.R.id.content) != null) {
                                imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                            }
                        } else {
                            showToast(LoginActivity.this, getResources().getString(R.string.otp_sent_msg));
                        }
                        break;
                }
                break;
            case R.id.forgot_password_tv:
                forgotPasswordAction();
            break;
            case R.id.signup_tv:
                signUpAction();

            break;

            case R.id.showPaswordTextView:
                showPasswordAction();
                break;
        }
    }

    /**
     * Passes the current username text as "emailId". On RESULT_OK, onActivityResult writes the
     * returned "emailId" back into the username field.
     */
    private void forgotPasswordAction() {
        Intent intent = new Intent(mContext, ForgotPasswordActivity.class);
        user = userName.getText().toString();
        intent.putExtra("emailId", user);
        startActivityForResult(intent, CfConstants.CF_FORGOT_PASSWORD_ACTION);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    AccessToken accessToken;

    private LoginManager loginManager;

    /**
     * Fetches the LoginManager singleton on first use and caches it in loginManager for later
     * calls.
     */
    private LoginManager getLoginMAnager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }
        return loginManager;
    }

    private ConnectionResult mConnectionResult;
    private boolean mIntentInProgress;

    /**
     * Validation runs in a fixed order and stops at the first failure: empty username, empty
     * password, a value that is neither numeric nor a valid email (for example "abc" gives
     * enter_email), and then a numeric value that fails the mobile-number check. Only input that
     * passes all four checks is sent.
     */
    private void loginButtonAction() {
        // Stored preference data is cleared before the network check, so every tap clears it, even
        // when the device is offline or validation fails.
        CfUtility.clearStoredPreferenceData();
        if (CfUtility.isNetworkAvailable(mContext)) {
            user = userName.getText().toString();
            passwordString = password.getText().toString();
            if (user.equalsIgnoreCase("")) {
                showToast(mContext, getResources().getString(R.string.enter_username));
                return;
            }
            if (passwordString.equalsIgnoreCase("")) {
                showToast(mContext, getResources().getString(R.string.enter_password));
                return;
            }
            if (!(CfUtility.isNumeric(user)) && !CfUtility.validateEmailId(user)) {
                showToast(mContext, getResources().getString(R.string.enter_email));
                return;
            }
            if (CfUtility.isNumeric(user)) {
                if (!CfUtility.isValidMobileNumber(user)) {
                    showToast(mContext, getResources().getString(R.string.enter_valid_mobile));
                    return;
                }
            }

            if (imm != null && findViewById(android.R.id.content) != null) {
                imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
            }
            loginRequest = new LoginRequest(this);
            loginRequest.execute(user, passwordString);
            // The progress indicator stays up until updateLoginUI dismisses it on type 0, 1 or 2.
            showDownloadProgressing(getResources().getString(R.string.signing));
        } else {
            CfUtility.checkSaneNetwork((Activity) mContext);
        }
    }


    /**
     * The link text and the transformation method follow flag, so the label always names the next
     * action.
     */
    private void showPasswordAction() {
        //toggle the password visibility

        //getting the password
        String passwordString = password.getText().toString();

        //Checking the current state of toggle
        if (!flag) {
            //current state is hidden, shall set the text to discernible format
            password.setTransformationMethod(null);
            showPasswordLink.setText("Hide");
        } else {
            //current is set to be discernible format and user wanted to hide the password
            //so we set the password to be undiscernible
            password.setTransformationMethod(new PasswordTransformationMethod());
            showPasswordLink.setText("Show");
        }

        //updating the flag
        flag = !flag;

        //reset the password to toggled state and move the cursor to the end
        password.setText(passwordString);
        password.setSelection(password.getText().length());

    }

    /**
     * REORDER_TO_FRONT brings an existing SignUpActivity in the task to the front instead of
     * stacking a new one. A RESULT_OK from it makes onActivityResult finish this screen with
     * RESULT_OK.
     */
    private void signUpAction() {
        Intent intent = new Intent(mContext, SignUpActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, CfConstants.CF_SIGNUP_ACTION);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Static, so the count of UNAUTHORIZED failures is shared by every LoginActivity instance. It
     * is kept modulo 3: failures one and two show a toast, and the third wraps to 0 and shows the
     * forgot-password dialog. A successful login and both dialog buttons reset it.
     */
    private static int counter = 0;

    /**
     * Type 0 carries the server's errors, type 1 a successful login, and type 2 any other failure.
     * While the activity is stopped the result is dropped entirely, including the progress
     * dismissal.
     */
    @Override
    public void updateLoginUI(int type, LoginResponse loginResponse) {
        if (isActivityStoped) {
            return;
        }
        switch (type) {
            case 0:
                stopDownloadProgressing();
                CfUtility.checkSaneNetwork((Activity) mContext);
                // A specific error branch runs only when the first error has both a message and a
                // code; any other type-0 response falls to the final else, which clears the stored
                // token.
                if (loginResponse != null && loginResponse.getLoginApplicationResponse() != null && loginResponse.getLoginApplicationResponse().getErrors() != null && loginResponse.getLoginApplicationResponse().getErrors().size() > 0
                        && loginResponse.getLoginApplicationResponse().getErrors().get(0).getMessage() != null && loginResponse.getLoginApplicationResponse().getErrors().get(0).getCode() != null) {
                    // Codes are tested in order. The mobile conflict needs an exact
                    // case-insensitive match, while the later branches use contains, so any code
                    // holding the substring matches them.
                    if (loginResponse.getLoginApplicationResponse().getErrors().get(0).getCode().equalsIgnoreCase("CONFLICT_LOGIN_MOBILE")) {
                        // Two requests start together: the generate callback stores otpId and the
                        // user-detail callback stores userId. Both values are needed by the verify
                        // request the button sends next.
                        generateOTPRequest = new GenerateOTPRequest(this);
                        generateOTPRequest.execute(user);
                        userDetailRequest = new UserDetailRequest(this);
                        userDetailRequest.execute("", user);
                        showDownloadProgressing();
                        // Reveals the OTP input. The button switches to verify mode, so the next
                        // tap checks the code instead of logging in again.
                        findViewById(R.id.otp_layout).setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(loginResponse.getLoginApplicationResponse().getErrors().get(0).getMessage())) {
                            showToast(LoginActivity.this, loginResponse.getLoginApplicationResponse().getErrors().get(0).getMessage());
                        } else {
                            showToast(LoginActivity.this, getResources().getString(R.string.otp_msg_txt));
                        }

                        buttonAction = VERIFY_OTP;
                        loginButton.setText(getResources().getString(R.string.verify_otp));
                    } else if (loginResponse.getLoginApplicationResponse().getErrors().get(0).getCode().contains("CONFLICT_LOGIN_EMAIL")) {

                        if (!TextUtils.isEmpty(loginResponse.getLoginApplicationResponse().getErrors().get(0).getMessage())) {
                            showToast(LoginActivity.this, loginResponse.getLoginApplicationResponse().getErrors().get(0).getMessage());
                        } else {
                            showToast(LoginActivity.this, getResources().getString(R.string.email_verify_error));
                        }
                    } else if (loginResponse.getLoginApplicationResponse().getErrors().get(0).getCode().contains("UNAUTHORIZED")) {

                        counter++;
                        counter = counter % 3;
                        if (counter == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, 3);
                            builder.setTitle(getResources().getString(R.string.sign_in_failed));
                            builder.setMessage(getResources().getString(R.string.forgot_psw));
                            builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    counter = 0;
                                    Intent intent = new Intent(mContext, ForgotPasswordActivity.class);
                                    intent.putExtra("emailId", user);
                                    startActivityForResult(intent, CfConstants.CF_FORGOT_PASSWORD_ACTION);
                                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                                }
                            });
                            builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    counter = 0;
                                    dialog.cancel();
                                }
                            });
                            showAlertDialog = builder.create();
                            showAlertDialog.show();
                        } else {
                            if (!TextUtils.isEmpty(loginResponse.getLoginApplicationResponse().getErrors().get(0).getMessage())) {
                                showToast(this, loginResponse.getLoginApplicationResponse().getErrors().get(0).getMessage());
                            } else {
                                showToast(this, getResources().getString(R.string.password_email_mismatch));
                            }
                        }
                        // After an UNAUTHORIZED error the password is cleared whether the toast or
                        // the dialog was shown.
                        password.setText("");

                    } else if (loginResponse.getLoginApplicationResponse().getErrors().get(0).getCode().contains("NOT_FOUND")) {
                        // A NOT_FOUND error offers sign-up; choosing yes opens SignUpActivity for
                        // a result, and a RESULT_OK from it finishes this screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, 3);
                        builder.setTitle(getResources().getString(R.string.sign_in_failed));
                        if (!TextUtils.isEmpty(loginResponse.getLoginApplicationResponse().getErrors().get(0).getMessage())) {
                            builder.setMessage(loginResponse.getLoginApplicationResponse().getErrors().get(0).getMessage());
                        } else {
                            builder.setMessage(getResources().getString(R.string.not_registered_msg));
                        }
                        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(mContext, SignUpActivity.class);
                                startActivityForResult(intent, CfConstants.CF_SIGNUP_ACTION);
                                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                            }
                        });
                        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        showAlertDialog = builder.create();
                        showAlertDialog.show();
                        password.setText("");
                    } else {
                        if (!TextUtils.isEmpty(loginResponse.getLoginApplicationResponse().getErrors().get(0).getMessage())) {
                            showToast(LoginActivity.this, loginResponse.getLoginApplicationResponse().getErrors().get(0).getMessage());
                        } else {
                            showToast(LoginActivity.this, getResources().getString(R.string.alert_message));
                        }
                    }
                } else {
                    // When no usable error is present, the stored authorization token is reset to
                    // an empty string before the generic alert is shown.
                    CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_authorization_token, "");
                    showToast(LoginActivity.this, getResources().getString(R.string.alert_message));
                    password.setText("");
                }
                break;
            case 1:
                // Login info is stored and the login event reported only when the shared
                // newProcessFlow value is not 6; with 6 the screen still reports success and
                // closes below.
                if (BasicInfoFragment.newProcessFlow != 6) {
                    CfUtility.storeLoginInfo(loginResponse.getLoginApplicationResponse());
                    reportAnalytics(AnalyticsConstants.GLOBAL_LOGIN_EVENT, null);
                }

                String email = "";
                if (!TextUtils.isEmpty(loginResponse.getLoginApplicationResponse().getPrimaryEmail())) {
                    email = loginResponse.getLoginApplicationResponse().getPrimaryEmail();
                }
                // RESULT_OK is set before closing so the caller learns the login succeeded. A deep
                // link then opens MainActivity, otherwise a passed mobile number opens the
                // verification screen, and in every case onBackPressed closes this screen.
                if (email != null) {
                    stopDownloadProgressing();
                    setResult(Activity.RESULT_OK, null);
                    if (isDeepLinking) {
                        startActivity(new Intent(mContext, MainActivity.class));
                        showToast(LoginActivity.this, getResources().getString(R.string.login_success));
                    } else {
                        if (mobile != null && mobile.length() > 0) {
                            startLannovelVerifyNumberActivity(loginResponse.getLoginApplicationResponse());
                        }
                    }
                    LoginActivity.this.onBackPressed();
                }
                // A successful login resets the shared UNAUTHORIZED count, so the next failure
                // starts again at one.
                counter = 0;
                break;
            case 2:
                stopDownloadProgressing();
                // Type 2 clears the stored token and the typed password and shows the generic
                // error.
                CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_authorization_token, "");
                showToast(LoginActivity.this, getResources().getString(R.string.error_message));
                password.setText("");
                break;
        }
    }

    /**
     * Holds the most recent dialog built by the UNAUTHORIZED or NOT_FOUND branch.
     */
    private AlertDialog showAlertDialog;

    /**
     * On success it only stores otpId and leaves the progress indicator running; the user-detail
     * callback, or any failure type, dismisses it.
     */
    @Override
    public void updateOTP(int type, GenerateOTPResponse generateOTPResponse) {
        switch (type) {
            case 0:
                stopDownloadProgressing();
                CfUtility.checkSaneNetwork((Activity) mContext);
                break;
            case 1:
                otpId = generateOTPResponse.getGenerateOTPApplicationResponse().getGenerateOTPApplication().getOtpId();
                break;
            case 2:
                stopDownloadProgressing();
                break;
        }
    }

    @Override
    public void updateResentOTP(int type, ResendOTPResponse resendOTPResponse) {
        switch (type) {
            case 0:
                stopDownloadProgressing();
                CfUtility.checkSaneNetwork((Activity) mContext);
                if (resendOTPResponse != null && resendOTPResponse.getResendOTPApplicationResponse() != null && resendOTPResponse.getResendOTPApplicationResponse().getErrors() != null && resendOTPResponse.getResendOTPApplicationResponse().getErrors().size() > 0) {
                    if (resendOTPResponse.getResendOTPApplicationResponse().getErrors().get(0).getMessage() != null && resendOTPResponse.getResendOTPApplicationResponse().getErrors().get(0).getCode() != null) {
                        showToast(mContext, resendOTPResponse.getResendOTPApplicationResponse().getErrors().get(0).getMessage() + "");
                    }
                }
                break;
            case 1:
                stopDownloadProgressing();
                otpId = resendOTPResponse.getResendOTPApplicationResponse().getResendOTPApplication().getOtpId();
                Toast.makeText(LanneVel.getContext(), getResources().getString(R.string.otp_code_msg), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                stopDownloadProgressing();
                break;
        }
    }

    /**
     * On success the profile id becomes userId for the verify request; every type dismisses the
     * progress indicator.
     */
    @Override
    public void updateUserDetails(int type, UserDetailsResponse userDetailResponse) {
        switch (type) {
            case 0:
                stopDownloadProgressing();
                CfUtility.checkSaneNetwork((Activity) mContext);
                break;
            case 1:
                userId = userDetailResponse.getGetUserDetailsApplicationResponse().getUserProfile().getId();
                stopDownloadProgressing();
                break;
            case 2:
                stopDownloadProgressing();
                break;
        }
    }

    @Override
    public void updateVerifiedClaimedUserMobile(int type, VerifyClaimedUserMobileResponse verifyClaimedUserMobileResponse) {

        switch (type) {
            case 0:

                if (verifyClaimedUserMobileResponse != null && verifyClaimedUserMobileResponse.getVerifyAddUserEmailMobileApplicationResponse() != null && verifyClaimedUserMobileResponse.getVerifyAddUserEmailMobileApplicationResponse().getErrors() != null && verifyClaimedUserMobileResponse.getVerifyAddUserEmailMobileApplicationResponse().getErrors().size() > 0) {
                    if (verifyClaimedUserMobileResponse.getVerifyAddUserEmailMobileApplicationResponse().getErrors().get(0).getMessage() != null) {
                        String errorMessage = verifyClaimedUserMobileResponse.getVerifyAddUserEmailMobileApplicationResponse().getErrors().get(0).getMessage();
                        showToast(mContext, errorMessage);
                    } else {
                        showToast(LoginActivity.this, getResources().getString(R.string.alert_message));
                    }
                } else {
                    showToast(LoginActivity.this, getResources().getString(R.string.alert_message));
                }
                stopDownloadProgressing();
                CfUtility.checkSaneNetwork((Activity) mContext);
                break;
            case 1:
                stopDownloadProgressing();
                showToast(mContext, getResources().getString(R.string.OTP_verify));
                findViewById(R.id.otp_layout).setVisibility(View.GONE);
                loginButton.setText(getResources().getString(R.string.login));
                buttonAction = LOG_IN;
                loginRequest = new LoginRequest(this);
                loginRequest.execute(user, passwordString);
                showDownloadProgressing(getResources().getString(R.string.signing));

                break;
            case 2:
                // Expiry is checked before mismatch, so a response with both flags set shows
                // OTP_expired.
                if (verifyClaimedUserMobileResponse != null && verifyClaimedUserMobileResponse.getVerifyAddUserEmailMobileApplicationResponse() != null && verifyClaimedUserMobileResponse.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication() != null && verifyClaimedUserMobileResponse.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication().getExpired()) {
                    showToast(mContext, getResources().getString(R.string.OTP_expired));
                } else if (verifyClaimedUserMobileResponse != null && verifyClaimedUserMobileResponse.getVerifyAddUserEmailMobileApplicationResponse() != null && verifyClaimedUserMobileResponse.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication() != null && verifyClaimedUserMobileResponse.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication().getMisMatch()) {
                    showToast(mContext, getResources().getString(R.string.OTP_not_verified));
                } else {
                    showToast(LoginActivity.this, getResources().getString(R.string.alert_message));
                }
                stopDownloadProgressing();
                break;
        }
    }


    /**
     * Used both for the back key and to close the screen after a successful login. When the
     * activity is stopped the super call is skipped, but the exit animation and finish still run.
     */
    @Override
    public void onBackPressed() {
        if (!isActivityStoped)
            super.onBackPressed();
        overridePendingTransition(R.anim.right_out, R.anim.right_in);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Set after super.onStop, so login results arriving while the screen is hidden are ignored
        // until onResume clears the flag.
        isActivityStoped = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Only two results are handled: a successful sign-up passes RESULT_OK up and closes this
     * screen, and a successful password reset refills the username from the "emailId" extra. Any
     * other request code or a cancelled result does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CfConstants.CF_SIGNUP_ACTION && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, null);
            finish();

        } else if (requestCode == CfConstants.CF_FORGOT_PASSWORD_ACTION && resultCode == Activity.RESULT_OK) {
            userName.setText(data.getStringExtra("emailId"));
        }
    }

    /**
     * A single Toast is reused, so a rapid sequence of messages replaces the text instead of
     * queueing several toasts. The context is used only when the toast is first created, and each
     * call shows it at the top centre, 300 pixels down.
     */
    public void showToast(Context context, String text) {
        if (toast != null) {
            toast.setText(text);
        } else {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 300);
        toast.show();
    }

    /**
     * Marks the mobile as unverified in settings before launching. The intent carries the
     * LIST_YOUR_PROPERTY reason, empty city, location and search values, the mobile from this
     * screen's intent and the login response.
     */
    private void startLannovelVerifyNumberActivity(LoginResponse.LoginApplicationResponse loginApplicationResponse) {
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, false);
        final Intent intent = new Intent(mContext, LannovelVerifyNumberActivity.class);
        intent.putExtra("contact_intent", ContactInfoActivity.ContactInfoActivityReason.LIST_YOUR_PROPERTY);
        intent.putExtra("cityName", "");
        intent.putExtra("location", "");
        intent.putExtra("search_intent", "");
        intent.putExtra("mobile", mobile);
        intent.putExtra("loginResponse", loginApplicationResponse);
        startActivityForResult(intent, LannovelVerifyNumberActivity.VERIFICATION_REQUEST_USER);
    }

}
