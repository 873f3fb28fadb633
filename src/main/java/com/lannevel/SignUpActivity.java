/*
 * Runs the sign-up screen and its follow-up mobile OTP check. A click with buttonAction at SIGN_UP
 * validates the form into fields and sends a SignUpRequest. When updateSignUpUI sees success and a
 * valid mobile, it starts addMobile, locks the form and flips the button to VERIFY_OTP.
 * updateAddMobile then either keeps the add-mobile OTP ids or falls back to generateAndSendOTP,
 * whose otpId comes back through updateOTP. Verify and resend read whichever id pair is set, and
 * the static add-mobile ids take priority. The two Handlers parse raw JSON responses, and
 * userDetailsHandler copies the returned profile into CfSnapSettings before the screen closes.
 */
package com.lannevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.lannevel.contact.PrePopupateContactInfo;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.network.HttpConnection;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.requests.AddMobileRequest;
import com.lannevel.requests.GenerateOTPRequest;
import com.lannevel.requests.ResendOTPRequest;
import com.lannevel.requests.SignUpRequest;
import com.lannevel.requests.VerifyClaimedUserMobileRequest;
import com.lannevel.responses.AddMobileResponse;
import com.lannevel.responses.GenerateOTPResponse;
import com.lannevel.responses.ResendOTPResponse;
import com.lannevel.responses.SignUpResponse;
import com.lannevel.responses.VerifyClaimedUserMobileResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends CfActivity implements View.OnClickListener, SignUpRequest.CallBack, GenerateOTPRequest.CallBack, ResendOTPRequest.CallBack,
        VerifyClaimedUserMobileRequest.CallBack, AddMobileRequest.CallBack {

    /**
     * Set once in initialise; name, email, password, mobile and otp are copied out of these views
     * when the button is pressed.
     */
    private EditText nameEditText = null, emailEditText = null, passwordEditText = null, phoneEditText = null, otpEditText = null;
    private TextView sendOTPLink = null, signInLink = null;
    private Button signupButton = null;
    /**
     * Filled by collectAndValidateDataFromSignupForm and the OTP callbacks;
     * verifyClaimUserMobileOTP reads mobile and otpId from here rather than from the views.
     */
    private String name, email, password, mobile, otp, otpId;
    private SignUpRequest signUpRequest;
    /**
     * The one Toast reused by showToast, so a new message replaces the visible text instead of
     * queueing behind it.
     */
    private Toast toast = null;
    private Context mContext = null;
    /**
     * Account id from a successful sign-up response; verification is refused while it is empty.
     */
    private String userId;
    /**
     * Chooses what the main button does; it starts at SIGN_UP and becomes VERIFY_OTP only after a
     * sign-up with a valid mobile.
     */
    private int buttonAction = 1;
    private final static int SIGN_UP = 1;
    private final static int VERIFY_OTP = 2;
    private TextView headerText = null;
    private ResendOTPRequest resendOTPRequest;
    private TextView showPasswordLink = null;
    private InputMethodManager imm;
    /**
     * False while the password is masked; each click on the Show/Hide link flips it.
     */
    private boolean flag = false;
    /**
     * Incremented on every resend click, including refused ones, so at most three resend requests
     * are sent (counts 0, 1 and 2).
     */
    private int resendFlagCount = 0;
    private ProgressDialog mProgressDialog = null;
    private PrePopupateContactInfo preContact;
    /**
     * Static and empty until GetPublicIPTask finishes; sign-up sends whatever value it holds at
     * click time, possibly still empty.
     */
    private static String userIP = "";
    private String token = "";
    /**
     * Static, so failed sign-up attempts keep counting across instances of this screen in the same
     * process.
     */
    private static int counter;
    /**
     * Chooses between the sign-up and login success text in userDetailsHandler.
     */
    private boolean isSignup;
    private TextView termsOfService = null;
    private TextView privacyPolicy = null;

    /**
     * Receives the profile fetch started from signupHandler. On error it clears the stored
     * authorization token. On success it saves the parsed fields and closes the screen with
     * RESULT_OK.
     */
    public Handler userDetailsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HttpConnection.DID_START:
                    Logger.d("Login", "DID_START userDetailsHandler");
                    break;
                case HttpConnection.DID_ERROR:
                    // Blanking the token keeps a failed profile fetch from leaving a
                    // half-signed-in state in settings.
                    CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_authorization_token, "");
                    stopDownloadProgressing();
                    showToast(mContext, getResources().getString(R.string.login_failed));
                    break;
                case HttpConnection.DID_SUCCEED:
                    Logger.d("Login", "DID_SUCCEED userDetailsHandler of msg:" + msg.obj);
                    // The array is read by position: index 0 is saved as email, 1 as name, 2 as
                    // phone and 3 as the mobile-verified flag.
                    String[] userDetails = CfJsonParser.CfJsonParseUserDetails((String) msg.obj);
                    if (userDetails != null) {
                        // Each stored value must be non-empty and must not contain "null",
                        // otherwise an empty string is saved.
                        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_user_name,
                                userDetails[1] != null && userDetails[1].length() > 0 && !userDetails[1].contains("null") ? userDetails[1] : "");
                        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_user_email,
                                userDetails[0] != null && userDetails[0].length() > 0 && !userDetails[0].contains("null") ? userDetails[0] : "");

                        // Stays "+91" unless the phone value carries its own prefix before a dash.
                        String isdCode = "+91";
                        String phone;
                        if (userDetails[0] != null && userDetails[0].length() > 0 && !userDetails[0].contains("null")) {
                            // phone is stored as "<isd>-<number>" or just the number
                            if (userDetails[2].contains("-")) {
                                // For example "44-7700900123" gives phone "7700900123" and ISD
                                // "+44"; a value without a dash is kept whole with the "+91"
                                // default.
                                String[] phoneParts = userDetails[2].split("-");
                                phone = phoneParts[1];
                                isdCode = "+".concat(phoneParts[0]);
                            } else {
                                phone = userDetails[2];
                            }
                        } else {
                            phone = "";
                        }

                        try {
                            JSONObject userJson = new JSONObject();
                            userJson.put("emailId", email);
                            userJson.put("name", name);
                        } catch (Exception e) {
                        }

                        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_user_phone,
                                phone != null && phone.length() > 0 && !phone.contains("null") ? phone : "");
                        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_isdcode, isdCode);
                        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_user_name_login,
                                userDetails[1] != null && userDetails[1].length() > 0 && !userDetails[1].contains("null") ? userDetails[1] : "");
                        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_user_email_login,
                                userDetails[0] != null && userDetails[0].length() > 0 && !userDetails[0].contains("null") ? userDetails[0] : "");
                        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_allow_broker_call, Boolean.FALSE);
                        // True only when index 3 is exactly "1"; any other value, or a missing
                        // one, saves false.
                        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_is_mobile_verified,
                                userDetails[3] != null && userDetails[3].length() > 0 && !userDetails[3].contains("null") ? userDetails[3].equals("1") : false);
                        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_user_prev_verified_phone,
                                phone == null || phone.length() <= 0 || phone.contains("null") ? "" : phone);
                        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_user_prev_isd,
                                isdCode == null || isdCode.length() <= 0 || isdCode.contains("null") ? "" : isdCode);
                        // Global caches are cleared before userDetailsGlobal is reloaded, so data
                        // from a previous account is not carried over.
                        LanneVel.requirementDetailListGlobal.clear();
                        LanneVel.userDetailsGlobal.clear();
                        LanneVel.userDetailsGlobal.set(mContext);
                        // Unlike settings_user_phone, this keeps the raw value, including any
                        // "isd-" prefix.
                        CfSnapSettings.getInstance(mContext).set(CfSettingItemNames.settings_user_phone_login,
                                userDetails[2] != null && userDetails[2].length() > 0 && !userDetails[2].contains("null") ? userDetails[2] : "");
                    }
                    Toast.makeText(mContext,
                            isSignup
                                    ? getResources().getString(R.string.signup_successful)
                                    : getResources().getString(R.string.login_success),
                            Toast.LENGTH_LONG).show();
                    stopDownloadProgressing();
                    reportAnalytics(AnalyticsConstants.GLOBAL_SIGNUP_EVENT, null);
                    reportAnalytics(AnalyticsConstants.GLOBAL_LOGIN_EVENT, null);
                    showToast(mContext, getResources().getString(R.string.login_success));
                    // RESULT_OK tells the caller that sign-in completed; onBackPressed then
                    // finishes this screen.
                    setResult(RESULT_OK, null);
                    onBackPressed();
                    break;
            }
        }
    };

    /**
     * Handles a sign-up response delivered as a Handler message. what 0, 1 and 2 mean start, error
     * and success, and msg.obj is a String[] whose index 1 holds the body.
     */
    public Handler signupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Logger.d("SignUp", "DID_START signupHandler");
                    break;
                case 1:
                    Logger.d("SignUp", "DID_ERROR signupHandler  of msg=" + ((String[]) msg.obj)[1]);
                    stopDownloadProgressing();
                    break;
                case 2:
                    try {
                        JSONObject responseJson = new JSONObject(((String[]) msg.obj)[1]);
                        System.out.println("<>" + new JSONObject(((String[]) msg.obj)[1]).toString());
                        System.out.println("<>" + responseJson.toString());
                        // If the body is not JSON or has no "status", the exception is only
                        // printed and the progress dialog is not stopped here.
                        int status = responseJson.getInt("status");
                        stopDownloadProgressing();
                        // Any status other than 1 is treated as a failure whose error.message text
                        // is shown to the user.
                        if (1 != status) {
                            JSONObject errorJson = responseJson.getJSONObject("error");
                            // collect the quoted parts of the error message
                            Matcher matcher = Pattern.compile("\"([^\"]*)\"")
                                    .matcher(errorJson.getString("message"));
                            String errorMessage = "";
                            while (matcher.find()) {
                                System.out.println(matcher.group(1));
                                errorMessage = (errorMessage + matcher.group(1)).replace("\\n", "");
                            }
                            Logger.d("SignUp", errorMessage);
                            showToast(mContext, errorMessage);
                            // Clears the password after a rejected attempt so it has to be typed
                            // again.
                            passwordEditText.setText("");
                            return;
                        }
                        // On status 1 the profile is fetched and userDetailsHandler finishes the
                        // flow; the dialog stays up with new text until that handler stops it.
                        CFNetworkInterface.getUserDetails(mContext, userDetailsHandler, null);
                        showDownloadProgressing("Configuring your data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set first because initialise, the handlers and every callback use it.
        mContext = this;
        setContentView(R.layout.signup_layout);
        preContact = new PrePopupateContactInfo(mContext);
        // The public-IP lookup starts before the form is shown, so it runs while the user is
        // typing.
        new GetPublicIPTask().execute();
        initialise();
        reportAnalytics(AnalyticsConstants.GLOBAL_SIGNUP_SCREEN_VIEWED_EVENT, null);
    }


    /**
     * Looks up and styles every view and wires the click listeners to onClick. It pre-fills the
     * name and builds the terms line with clickable links.
     */
    private void initialise() {
        nameEditText = (EditText) findViewById(R.id.name_edit_tv);
        nameEditText.setTypeface(CfUtility.getTypefaceNormal());

        emailEditText = (EditText) findViewById(R.id.email_edit_tv);
        emailEditText.setTypeface(CfUtility.getTypefaceNormal());

        passwordEditText = (EditText) findViewById(R.id.password_edit_tv);
        passwordEditText.setTypeface(CfUtility.getTypefaceNormal());

        phoneEditText = (EditText) findViewById(R.id.phone_edit_tv);
        phoneEditText.setTypeface(CfUtility.getTypefaceNormal());

        otpEditText = (EditText) findViewById(R.id.otp_edit_tv);
        otpEditText.setTypeface(CfUtility.getTypefaceNormal());

        sendOTPLink = (TextView) findViewById(R.id.resend_otp_tv);
        sendOTPLink.setOnClickListener(this);
        sendOTPLink.setTypeface(CfUtility.getTypefaceNormal());

        signupButton = (Button) findViewById(R.id.signup_button);
        signupButton.setTypeface(CfUtility.getTypefaceNormal());

        showPasswordLink = (TextView) findViewById(R.id.showPaswordTextView);
        showPasswordLink.setOnClickListener(this);
        showPasswordLink.setTypeface(CfUtility.getTypefaceNormal());

        signupButton.setOnClickListener(this);
        signInLink = (TextView) findViewById(R.id.signin_tv);
        signInLink.setTypeface(CfUtility.getTypefaceNormal());
        signInLink.setOnClickListener(this);

        headerText = (TextView) findViewById(R.id.top_header_text);
        headerText.setText(getResources().getString(R.string.sign_up));
        headerText.setTypeface(CfUtility.getTypefaceNormal());

        /** input method manager used to hide the keyboard */
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        String defaultEmail = "";
        // When a default email is stored, the name is looked up from contacts for that email,
        // while the email field itself is left blank.
        if (!TextUtils.isEmpty(CfSnapSettings.getInstance(LanneVel.getContext()).getString(
                CfSettingItemNames.default_email))) {
            defaultEmail = CfSnapSettings.getInstance(LanneVel.getContext()).getString(
                    CfSettingItemNames.default_email);

            String name_str = preContact.getName(mContext, defaultEmail).toString().trim();

            nameEditText.setText(name_str);

            emailEditText.setText("");

        }

        // The Show/Hide link is visible only while the password field has text.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    showPasswordLink.setVisibility(View.VISIBLE);
                } else {
                    showPasswordLink.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });

        Resources res = getResources();
        String fullText = res.getString(R.string.tnc) + " " + res.getString(R.string.privacy_policy);


        TextView textViewRegistered = (TextView) findViewById(R.id.terms_and_conditions_textview);
        // The string resources are joined and rendered as HTML; LinkMovementMethod is what makes
        // the links inside clickable.
        textViewRegistered.setText(Html.fromHtml(
                fullText
                        + " "
                        + res.getString(R.string.In_app_disclaimer_url)
                        + " & "
                        + res.getString(R.string.Privacy_Policy)
        ));
        textViewRegistered.setLinkTextColor(res.getColor(R.color.cf_black));
        textViewRegistered.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Copies the four inputs into fields and checks them in order, stopping at the first failure
     * with a toast. It returns true only when every check passes. Name, email and mobile are
     * trimmed, but the password is not, so its spaces count toward the length.
     */
    private boolean collectAndValidateDataFromSignupForm() {
        name = "" + nameEditText.getText().toString().trim();
        email = "" + emailEditText.getText().toString().trim();
        mobile = "" + phoneEditText.getText().toString().trim();
        password = "" + passwordEditText.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToast(LanneVel.getContext(),
                    getResources().getString(R.string.enter_username));
            return false;
        }

        //username allow only a-z-A-Z
        if (!name.matches("[a-zA-Z ]+")) {
            showToast(mContext,
                    getResources().getString(R.string.enter_valid_username));
            return false;
        }

        if (TextUtils.isEmpty(email)) {
            showToast(LanneVel.getContext(),
                    getResources().getString(R.string.enter_email));
            return false;
        }

        if (!CfUtility.validateEmailId(email)) {
            showToast(mContext, getResources().getString(
                    R.string.enter_valid_email));
            return false;
        }

        // The mobile is optional and is checked only when something was typed.
        if (!TextUtils.isEmpty(mobile)) {
            if (!CfUtility.isValidMobileNumber(mobile)) {
                showToast(mContext, getResources().getString(
                        R.string.enter_valid_mobile));
                return false;
            }
        }

        if (password.length() == 0) {
            showToast(mContext,
                    getResources().getString(R.string.enter_password));
            return false;
        }

        // The minimum is six characters, so "abc12" is rejected and "abc123" passes.
        if (password.length() < 6) {
            showToast(mContext,
                    getResources().getString(R.string.password_hint));
            return false;
        }
        return true;
    }

    /**
     * Returns the MD5 of the input's bytes, in the platform default charset, as lowercase hex.
     * Each byte becomes two digits, so the result is 32 characters. If hashing throws, whatever
     * has been built so far is returned, normally an empty string.
     */
    private String getMD5Hash(String input) {
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input.getBytes());
            byte[] hash = digest.digest();
            for (byte b : hash) {
                // Masking with 0xff turns a signed byte into 0..255, so -1 formats as "ff" and not
                // a negative number.
                hexString.append(String.format("%02x", b & 0xff));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }

    /**
     * Sends the global OTP client id, the number, the new user id and the source id; the answer
     * arrives in updateAddMobile.
     */
    private void addMobile(String mobileNumber, String UserId, String sourceId) {
        new AddMobileRequest(SignUpActivity.this).execute(LanneVel.OTP_CLIENT_ID, mobileNumber, UserId, sourceId);
    }

    /**
     * requestType 1 reads the response data, 0 inspects the error list and 2 only stops the
     * progress dialog. On the fallback paths the dialog stays up until updateOTP stops it.
     */
    @Override
    public void updateAddMobile(int requestType, AddMobileResponse obj) {
        switch (requestType) {
            case 2:
                stopDownloadProgressing();
                break;
            case 0:
                CfUtility.checkSaneNetwork((Activity) mContext);
                // Only a first error whose code equals MOBILE_VERIFICATION_ALREADY_PRESENT,
                // ignoring case, switches to a plain OTP request; any other error just stops
                // progress.
                if (obj != null &&
                        obj.getAddMobileApplicationResponse() != null &&
                        obj.getAddMobileApplicationResponse().getErrors() != null &&
                        obj.getAddMobileApplicationResponse().getErrors().size() > 0
                        && obj.getAddMobileApplicationResponse().getErrors().get(0).getMessage() != null &&
                        obj.getAddMobileApplicationResponse().getErrors().get(0).getCode() != null &&
                        obj.getAddMobileApplicationResponse().getErrors().get(0).getCode().equalsIgnoreCase("MOBILE_VERIFICATION_ALREADY_PRESENT")) {
                    addMobileOtpClientId = "";
                    addMobileOtpId = "";
                    // The phone field is locked by this point, so it still matches the mobile that
                    // was signed up.
                    generateAndSendOTP(phoneEditText.getText().toString().trim());
                } else
                    stopDownloadProgressing();
                break;
            case 1:
                // Both ids must be non-empty to be kept; if either is missing, a plain OTP is
                // generated instead, which uses otpId.
                if (obj.getAddMobileApplicationResponse().getData() != null && !TextUtils.isEmpty(obj.getAddMobileApplicationResponse().getData().getOtpClient()) && !TextUtils.isEmpty(obj.getAddMobileApplicationResponse().getData().getOtpResponse())) {
                    addMobileOtpClientId = "" + obj.getAddMobileApplicationResponse().getData().getOtpClient();
                    addMobileOtpId = "" + obj.getAddMobileApplicationResponse().getData().getOtpResponse();
                    stopDownloadProgressing();
                } else
                    generateAndSendOTP(phoneEditText.getText().toString().trim());
                break;
        }
    }

    /**
     * Clearing the add-mobile ids first means later verify and resend calls use otpId with
     * LanneVel.OTP_CLIENT_ID.
     */
    private void generateAndSendOTP(String mobile) {
        addMobileOtpClientId = "";
        addMobileOtpId = "";
        // The response arrives in updateOTP, which stores the otpId later used by verify and
        // resend.
        new GenerateOTPRequest(SignUpActivity.this).execute(mobile);
    }

    /**
     * Only requestType 1 stores a new otpId; the other types just stop progress, and type 0 also
     * runs the network check.
     */
    @Override
    public void updateOTP(int requestType, GenerateOTPResponse obj) {
        switch (requestType) {
            case 2:
                stopDownloadProgressing();
                break;
            case 0:
                stopDownloadProgressing();
                CfUtility.checkSaneNetwork((Activity) mContext);
                break;
            case 1:
                otpId = obj.getGenerateOTPApplicationResponse()
                        .getGenerateOTPApplication().getOtpId();
                stopDownloadProgressing();
                break;
        }
    }

    /**
     * On success the new id replaces otpId. verifyClaimUserMobileOTP still prefers the add-mobile
     * pair whenever both of those ids are set.
     */
    @Override
    public void updateResentOTP(int requestType, ResendOTPResponse obj) {
        switch (requestType) {
            case 2:
                stopDownloadProgressing();
                break;
            case 0:
                stopDownloadProgressing();
                CfUtility.checkSaneNetwork((Activity) mContext);

                // Shows the server's first error only when that error has both a message and a
                // code.
                if (obj != null &&
                        obj.getResendOTPApplicationResponse() != null &&
                        obj.getResendOTPApplicationResponse().getErrors() != null &&
                        obj.getResendOTPApplicationResponse().getErrors().size() > 0
                        && obj.getResendOTPApplicationResponse().getErrors().get(0).getMessage() != null &&
                        obj.getResendOTPApplicationResponse().getErrors().get(0).getCode() != null) {

                    showToast(mContext, obj.getResendOTPApplicationResponse().getErrors()
                            .get(0).getMessage() + "");

                }
                break;
            case 1:
                stopDownloadProgressing();
                otpId = obj.getResendOTPApplicationResponse()
                        .getResendOTPApplication().getOtpId();
                Toast.makeText(LanneVel.getContext(), getResources().getString(R.string.otp_code_msg),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Handles the sign-up result: 0 and 2 show a generic error, and 1 is checked further for real
     * success.
     */
    @Override
    public void updateSignUpUI(int requestType, SignUpResponse obj) {

        switch (requestType) {
            case 0:
                stopDownloadProgressing();
                showToast(mContext,
                        getResources().getString(R.string.error_message));
                CfUtility.checkSaneNetwork((Activity) mContext);
                break;

            case 2:
                showToast(mContext,
                        getResources().getString(R.string.error_message));
                stopDownloadProgressing();
                break;

            case 1:
                // Success needs status 200, message "SUCCESS" ignoring case, and a data object
                // with a non-empty id; anything else counts as a failed attempt.
                if (obj.getStatusCode() == 200 && obj.getMessage().equalsIgnoreCase("SUCCESS") && obj.getData() != null && !TextUtils.isEmpty(obj.getData().getId())) {

                    reportAnalytics(AnalyticsConstants.GLOBAL_SIGNUP_EVENT, null);
                    String msg = "";
                    userId = obj.getData().getId();
                    String mobileNo = phoneEditText.getText().toString().trim();
                    // With a valid mobile the progress dialog stays up for the add-mobile call.
                    // The form is locked so the values read later by the OTP calls cannot change.
                    if (!TextUtils.isEmpty(mobileNo) && CfUtility.validateMobileNumber(mobileNo)) {
                        addMobile(mobileNo, userId, "1");
                        findViewById(R.id.otp_layout).setVisibility(View.VISIBLE);
                        nameEditText.setEnabled(false);
                        emailEditText.setEnabled(false);
                        passwordEditText.setEnabled(false);
                        phoneEditText.setEnabled(false);
                        buttonAction = VERIFY_OTP;
                        signupButton.setText(getResources().getString(R.string.verify_otp));
                        // A successful attempt resets the shared failure count.
                        counter = 0;
                        msg = getResources().getString(R.string.verify_user_req_msg);
                    } else {
                        stopDownloadProgressing();
                        // Without a mobile, no OTP step is needed, so the screen closes and asks
                        // the user to verify by email.
                        signInAction();
                        msg = getResources().getString(R.string.verify_user_email_msg);
                    }

                    showToast(mContext, msg);
                } else {
                    stopDownloadProgressing();

                    // every third failed attempt disables the sign up button
                    counter = (counter + 1) % 3;
                    if (counter == 0) {
                        signupButton.setEnabled(false);
                        signupButton.setBackgroundColor(mContext.getResources().getColor(R.color.cf_grey08));
                        showToast(mContext, getResources().getString(R.string.three_times_attempt_msg));
                    } else {
                        // This default stays when the response has no data or no type; known
                        // duplicate types get specific texts, and other types prefer the server's
                        // message.
                        String msg = getResources().getString(R.string.existing_user_msg);
                        if (obj.getData() != null) {
                            if (!TextUtils.isEmpty(obj.getData().getType())) {
                                String type = obj.getData().getType();
                                switch (type) {
                                    case "MOBILE_ALREADY_EXISTS":
                                        msg = getResources().getString(R.string.already_registered_mobile_msg);
                                        break;
                                    case "EMAIL_ALREADY_EXISTS":
                                        msg = getResources().getString(R.string.already_registered_email_msg);
                                        break;
                                    default:
                                        if (!TextUtils.isEmpty(obj.getData().
                                                getMessage())) {
                                            msg = obj.getData()
                                                    .getMessage();
                                        } else {
                                            msg = getResources().getString(R.string.registration_fails_msg);
                                        }
                                        break;
                                }
                            }
                        }

                        showToast(mContext, msg);
                    }

                }
                break;
        }
    }

    /**
     * Every action needs a network connection; without one, only CfUtility.checkSaneNetwork runs.
     */
    @Override
    public void onClick(View v) {
        if (CfUtility.isNetworkAvailable(mContext)) {
            switch (v.getId()) {
                case R.id.signup_button:
                    switch (buttonAction) {
                        case SIGN_UP:
                            signupButton.setText(getResources().getString(R.string.sign_up));
                            if (true == collectAndValidateDataFromSignupForm()) {
                                showDownloadProgressing("Registering");

                                // Stored preference data is cleared before the request, so values
                                // from an earlier session are not mixed into the new account.
                                CfUtility.clearStoredPreferenceData();
                                signUpRequest = new SignUpRequest(SignUpActivity.this);
                                // The argument order is name, email, password, mobile, public IP
                                // and the action "signup"; mobile may be empty.
                                signUpRequest.execute(name, email, password,
                                        mobile, userIP, "signup");

                                if (imm != null && findViewById(android.R.id.content) != null)
                                    imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                            }

                            break;

                        case VERIFY_OTP:
                            otp = otpEditText.getText().toString().trim();
                            verifyClaimUserMobileOTP(otp);
                            if (imm != null && findViewById(android.R.id.content) != null)
                                imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.signin_tv:
                    signInAction();
                    break;

                case R.id.resend_otp_tv:
                    // Resend uses the add-mobile id with its client id if set, or else otpId with
                    // the global client id. With neither, the dialog is dismissed and no request
                    // is sent, but the click still counts.
                    if (resendFlagCount < 3) {
                        showDownloadProgressing(getResources().getString(R.string.resent_otp_msg));
                        resendOTPRequest = new ResendOTPRequest(SignUpActivity.this);
                        if (!TextUtils.isEmpty(addMobileOtpId)) {
                            resendOTPRequest.execute(addMobileOtpId,
                                    addMobileOtpClientId);
                        } else if (!TextUtils.isEmpty(otpId)) {
                            resendOTPRequest.execute(otpId,
                                    LanneVel.OTP_CLIENT_ID);
                        } else {
                            stopDownloadProgressing();
                        }
                    } else {
                        showToast(SignUpActivity.this, getResources().getString(R.string.signup_error_msg));
                    }
                    resendFlagCount++;
                    break;
                case R.id.showPaswordTextView://toggles the password visibility
                    // The text is put back and the cursor moved to the end after the
                    // transformation changes, so typing carries on where it left off.
                    String pass1 = passwordEditText.getText().toString();
                    if (!flag) {
                        passwordEditText.setTransformationMethod(null);
                        showPasswordLink.setText("Hide");
                    } else {
                        passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
                        showPasswordLink.setText("Show");
                    }
                    flag = !flag;
                    passwordEditText.setText(pass1);
                    passwordEditText.setSelection(passwordEditText.getText().length());
                    break;
            }
        } else {
            CfUtility.checkSaneNetwork((Activity) mContext);
        }
    }

    /**
     * The OTP must be exactly 4 characters, and userId and mobile must be set. Add-mobile ids are
     * used when both are present; otherwise otpId with LanneVel.OTP_CLIENT_ID is used.
     */
    private void verifyClaimUserMobileOTP(String otp) {

        // The dialog is shown first, so each early return below must stop it.
        showDownloadProgressing(getResources().getString(R.string.verifying_otp));


        VerifyClaimedUserMobileRequest verifyClaimedUserMobileRequest
                = new VerifyClaimedUserMobileRequest(SignUpActivity.this);

        // The add-mobile pair takes priority whenever both of its ids are set.
        if (!TextUtils.isEmpty(addMobileOtpClientId) && !TextUtils.isEmpty(addMobileOtpId)) {
            if (otp.length() != 4) {
                stopDownloadProgressing();
                showToast(mContext, getResources().getString(R.string.otp_sent_msg));
                return;
            } else if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mobile)) {
                stopDownloadProgressing();
                showToast(mContext, getResources().getString(R.string.sign_up_error_msg));
                return;
            } else {
                verifyClaimedUserMobileRequest.execute(mobile,
                        addMobileOtpClientId, userId, addMobileOtpId,
                        otp);
            }
        } else {
            if (otp.length() != 4) {
                stopDownloadProgressing();
                showToast(mContext, getResources().getString(R.string.otp_sent_msg));
                return;
            }

            // Without a generated otpId there is nothing to verify against, so the user is asked
            // to resend.
            if (TextUtils.isEmpty(otpId)) {
                stopDownloadProgressing();
                showToast(mContext, getResources().getString(R.string.resend_otp_msg));
                return;
            }
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(mobile)) {
                stopDownloadProgressing();
                showToast(mContext, getResources().getString(R.string.sign_up_error_msg));
                return;
            }
            verifyClaimedUserMobileRequest.execute(mobile,
                    LanneVel.OTP_CLIENT_ID, userId, otpId, otp);
        }

    }

    /**
     * Keeps the context of the first call for the reused Toast, then moves it to the top centre,
     * 550 pixels down.
     */
    public void showToast(Context context, String message) {
        if (toast != null) {
            toast.setText(message);
        } else {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        }
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 550);
        toast.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the login screen started with CF_LOGIN_ACTION reports success, that result is
        // passed on and this screen closes too.
        if (CfConstants.CF_LOGIN_ACTION == requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, null);
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is set after super.onBackPressed, and finish makes sure the screen
        // closes even if super did not.
        overridePendingTransition(R.anim.right_out, R.anim.right_in);
        this.finish();
    }


    /**
     * Fetches this device's public IP as plain text from the service's "ip" endpoint and stores it
     * in userIP. On any failure it yields an empty string.
     */
    public class GetPublicIPTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... urls) {
            HttpResponse response;
            String res = "";
            try {


                HttpClient httpclient = new DefaultHttpClient();

                HttpGet httpget = new HttpGet(LanneVel.LANNOVEL_REALESTATE_BASE_URL + "ip");

                response = httpclient.execute(httpget);
                Logger.e("LanneVel :: whatIsMyIP :", response.getStatusLine() + "");
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    long len = entity.getContentLength();

                    // The body is read only when its length is known (-1 means unknown) and under
                    // 1024 bytes; otherwise res stays empty.
                    if (len != -1 && len < 1024L) {
                        res = EntityUtils.toString(entity);
                        Logger.e("LanneVel :: whatIsMyIP :", res + "");
                    } else {
                        Logger.e("LanneVel :: whatIsMyIP", "Response too long or error.");
                    }
                } else {
                    Logger.e("LanneVel :: whatIsMyIP", "Null:" + response.getStatusLine());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return res;
        }

        @Override
        public void onPostExecute(String result) {
            // Runs on the main thread, so the static userIP changes only between UI events, never
            // in the middle of one.
            userIP = result;
        }
    }

    public void onLogoClick(View v) {
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        if (imm != null && findViewById(android.R.id.content) != null)
            imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both analytics calls run every time the screen comes back to the front, not only when it
        // is first created.
        reportAnalytics(AnalyticsConstants.GLOBAL_SIGNUP_SCREEN, null);
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        analyticsHelper.screenView(this, this
                .getClass().getName());
    }


    /**
     * Closes this screen with the left-slide transition, returning to whatever started it.
     */
    private void signInAction() {
        this.finish();
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Static and shared by every instance; when empty, verify and resend fall back to otpId with
     * LanneVel.OTP_CLIENT_ID. updateAddMobile sets them, and generateAndSendOTP and the
     * already-present path clear them.
     */
    public static String addMobileOtpClientId = "";
    public static String addMobileOtpId = "";

    /**
     * Type 1 means the number is verified and closes the screen. Type 2 tells an expired code from
     * a mismatched one, and type 0 shows the server's first error message. Every path stops the
     * progress dialog.
     */
    @Override
    public void updateVerifiedClaimedUserMobile(int requestType,
                                                VerifyClaimedUserMobileResponse obj) {
        String msg = "";
        switch (requestType) {
            case 2:
                // The expired flag is checked before mismatch, so a response with both shows the
                // expiry message.
                if (obj != null &&
                        obj.getVerifyAddUserEmailMobileApplicationResponse() != null &&
                        obj.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication() != null &&
                        obj.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication().getExpired()) {
                    showToast(mContext, getResources().getString(R.string.OTP_expired));
                } else if (obj != null &&
                        obj.getVerifyAddUserEmailMobileApplicationResponse() != null &&
                        obj.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication() != null &&
                        obj.getVerifyAddUserEmailMobileApplicationResponse().getVerifyAddUserEmailMobileApplication().getMisMatch()) {
                    showToast(mContext, getResources().getString(R.string.OTP_not_verified));
                } else
                    showToast(mContext,
                            getResources().getString(R.string.alert_message));
                stopDownloadProgressing();
                break;
            case 0:
                if (obj != null &&
                        obj.getVerifyAddUserEmailMobileApplicationResponse() != null &&
                        obj.getVerifyAddUserEmailMobileApplicationResponse().getErrors() != null &&
                        obj.getVerifyAddUserEmailMobileApplicationResponse().getErrors().size() > 0
                        && obj.getVerifyAddUserEmailMobileApplicationResponse().getErrors().get(0).getMessage() != null) {

                    msg = obj.getVerifyAddUserEmailMobileApplicationResponse().getErrors().get(0).getMessage();
                    showToast(mContext, msg);
                } else
                    showToast(mContext,
                            getResources().getString(R.string.alert_message));
                stopDownloadProgressing();
                CfUtility.checkSaneNetwork((Activity) mContext);
                break;
            case 1:
                msg = getResources().getString(R.string.phone_verified_msg);
                showToast(mContext, msg);
                stopDownloadProgressing();
                signInAction();
                break;
        }
    }

}
