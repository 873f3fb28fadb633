/*
 * Runs the mobile-number verification screen, where the user confirms a four-digit code sent by
 * SMS. Manual entry goes through confirmNumber to CFNetworkInterface.VerifyMobileCode, and the
 * reply arrives in handleMobileVerification through the static mMobileVerificationHandler. The
 * resend link calls VerifyUserDetails, and mGenerateCodeHandler handles that reply. The
 * change-number image opens ChangeNumberActivity with request code 17. When auto-verification is
 * allowed, onResume hands the handler to SMSBroadcastReceiver, shows a cancellable loader and
 * schedules a timer for timerInterval milliseconds. onPause detaches the handler and saves the
 * time left, and the timer posts SHOW_FAILURE_TOAST if no reply came first. Every exit builds a
 * result intent from the launch extras, with VERIFICATION_RESPONSE_SUCCESS or
 * VERIFICATION_RESPONSE_FAILURE chosen by isMobileVerified.
 */
package com.lannevel.contact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import androidx.fragment.app.FragmentActivity;

import com.lannevel.CfActivity;
import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.search.BaseHandler;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.CustomAlertDialog;
import com.lannevel.ui.CustomTextView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener in three roles: clicks on the change-number image, text changes
 * in the code field, and button presses in the SMS-permission dialog.
 */
public class VerifyNumberActivity extends CfActivity implements View.OnClickListener, TextWatcher, CustomAlertDialog.OnDialogClickListener {

    private InputMethodManager imm;
    /**
     * Static so that registerForSmsEvents can hand it to SMSBroadcastReceiver; it is reassigned in
     * every onCreate, so it always targets the most recently created instance.
     */
    private static MobileVerificationHandler mMobileVerificationHandler;
    /**
     * Countdown for the current auto-verification attempt; executeWhenAutoVerificationNeeded
     * cancels any earlier one before scheduling a new one, so at most one can post the failure
     * message.
     */
    protected Timer timer = null;
    // verification box
    private AppCompatEditText verificationCode = null;
    private CustomTextView isdCodeText, phoneNumberText,
            nameText, emailText;
    private boolean fromListYourProperty = false;
    /**
     * Chooses the result code in setResult; it becomes true on a successful verification reply or
     * when onResume finds the stored user already verified.
     */
    private boolean isMobileVerified = false;
    public static final String CONTACT_INTENT = "contact_intent";
    public static final String INTENT_EXTRA_CITY = "city";
    public static final String INTENT_EXTRA_LOCATION = "location";
    public static final String INTENT_EXTRA_SEARCH_INTENT = "search_intent";
    public static final String INTENT_EXTRA_CHANGED_NUMBER = "changedNumber";
    public static final String INTENT_EXTRA_IS_NUMBER_CHANGED = "isNumberChanged";
    /**
     * The two values below are the result codes the caller receives, telling it whether the number
     * ended up verified.
     */
    public static final int VERIFICATION_RESPONSE_SUCCESS = 98745;
    public static final int VERIFICATION_RESPONSE_FAILURE = 98746;
    public static final int VERIFICATION_REQUEST_USER = 16;

    /**
     * Message code posted by the countdown when the auto-verification window runs out; it differs
     * from the 0, 1 and 2 codes that handleMobileVerification also handles.
     */
    private final static int SHOW_FAILURE_TOAST = 10;

    private String city = null, location = null, search_intent = null;

    private Intent changeNumberIntent = null;
    private ImageView changeNumberImage = null;
    private CustomTextView resendCodeLink = null;

    /**
     * Wall-clock start of the current countdown; onPause subtracts it from the current time to
     * find how much of the window was used.
     */
    private long startTime = 0;
    /**
     * Gate that onResume checks before starting auto-verification; it is cleared when the device
     * cannot place calls, the permission is denied or refused, the window expires, or the loader
     * is cancelled.
     */
    private boolean isAutoVerifyNeeded = true;
    /**
     * Full auto-verification window of 20000 ms, used whenever a fresh attempt gets the whole
     * window.
     */
    private long maxTimerInterval = 20000;// In milliseconds
    /**
     * Delay for the next countdown: it starts at maxTimerInterval, and onPause lowers it to what
     * remains, e.g. pausing 8000 ms into an attempt leaves 12000 ms for the resumed one.
     */
    private long timerInterval = 0;
    /**
     * Attempt flags read by both reportVerificationStatusToTracker overloads; numberChanged also
     * decides whether the result intent carries the changed number.
     */
    private boolean resendCode = false, numberChanged = false, isAutoVerified = false, manualAttemptMade = false;
    private String changedNumber;

    private boolean  isFromPostRequirement = false;

    public static boolean isMarshmallowPermissionDialogShown = false;

    /**
     * Permissions still missing after the last requestReceiveSMSPermissionForMarshMallow call;
     * dialogYesBtnClicked requests these after the user accepts the dialog.
     */
    private List<String> permissionsList;

    /**
     * Ties the requestPermissions calls to the matching branch in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_ASK_RECEIVE_SMS_PERMISSION = 125;
    /**
     * Set true while the permission dialog or system request is pending, and back to false when a
     * dialog button is pressed.
     */
    public static boolean isMarshmallowPermissionDialogVisible = false;

    /**
     * Forwards each message to handleMobileVerification of the activity passed in, and drops it
     * once that activity is finishing; the cast means it must only be built with a
     * VerifyNumberActivity.
     */
    static public class MobileVerificationHandler extends BaseHandler {
        public MobileVerificationHandler(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            if (!activity.isFinishing()) {
                ((VerifyNumberActivity) activity).handleMobileVerification(msg);
            }
        }
    }

    /**
     * Below API 23 permissions are granted at install, so this returns true; on newer devices it
     * returns true only if RECEIVE_SMS is already granted, otherwise it starts the request flow
     * and returns false, leaving the outcome to onRequestPermissionsResult.
     */
    public boolean isMarshMallowReceiveSMSPermissionAllowed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (LanneVel.getContext().checkSelfPermission(Manifest.permission.RECEIVE_SMS)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            requestReceiveSMSPermissionForMarshMallow();
            return false;
        } else {
            return true;
        }

    }

    /**
     * Returns true when it has shown the dialog or started a system request, and false when
     * nothing is missing or below API 23. If RECEIVE_SMS is missing and addPermission returns
     * false, the custom dialog (context 106) is shown first and the request waits for
     * dialogYesBtnClicked; if addPermission returns true, the system request is made at once.
     */
    public boolean requestReceiveSMSPermissionForMarshMallow() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionsNeeded = new ArrayList<String>();

             permissionsList = new ArrayList<String>();
            if (!addPermission(permissionsList, Manifest.permission.RECEIVE_SMS))
                permissionsNeeded.add(getResources().getString(R.string.sms));

            if (permissionsList.size() > 0) {
                if (permissionsNeeded.size() > 0) {
                    String message = getResources().getString(R.string.you_need_to_grant_access_to_receive_sms);
                    new CustomAlertDialog().setOnDialogClickListener(this);
                    CustomAlertDialog.showDialog(this, message, 106);
                    isMarshmallowPermissionDialogVisible = true;
                    return true;
                }
                isMarshmallowPermissionDialogVisible = true;
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_RECEIVE_SMS_PERMISSION);
                return true;
            }
        }
        return false;

    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only in that case and
     * only when shouldShowRequestPermissionRationale is false; it returns true when the permission
     * is granted, below API 23, or when the rationale flag is true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * Requests the permissions saved by requestReceiveSMSPermissionForMarshMallow and turns
     * auto-verification back on; the grant decision arrives in onRequestPermissionsResult. The int
     * argument is ignored.
     */
    @Override
    public void dialogYesBtnClicked(int context) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (permissionsList != null && permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_RECEIVE_SMS_PERMISSION);
                isMarshmallowPermissionDialogVisible = false;
                isAutoVerifyNeeded = true;
            }
        }
    }

    /**
     * Refusing the dialog turns off auto-verification, so onResume will not start the loader and
     * countdown.
     */
    @Override
    public void dialogNoBtnClicked(int context) {
        isMarshmallowPermissionDialogVisible = false;
        isAutoVerifyNeeded = false;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_RECEIVE_SMS_PERMISSION: {
                // RECEIVE_SMS is preset to denied so that an empty result, as when the request is
                // interrupted, reads as a denial instead of a null lookup; real results then
                // overwrite it.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.RECEIVE_SMS, PackageManager.PERMISSION_DENIED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                // Once granted, auto-verification starts at once instead of waiting for the next
                // onResume.
                if (perms.get(Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
                    isAutoVerifyNeeded = true;
                    executeWhenAutoVerificationNeeded();
                } else {
                    isAutoVerifyNeeded = false;
                    Toast.makeText(VerifyNumberActivity.this, "As you have denied the receive SMS permission, you will not be able to auto-verify mobile number.", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Does nothing unless isAutoVerifyNeeded is set. Otherwise it routes SMS events to the
     * handler, shows the cancellable loader and replaces any running countdown with a new one-shot
     * task of timerInterval ms. That task runs on the Timer thread, so it only posts
     * SHOW_FAILURE_TOAST to the handler, where the UI work happens.
     */
    private void executeWhenAutoVerificationNeeded() {
            if (isAutoVerifyNeeded) {
                // With the inherited dialog cleared, showDownloadProgressingLoader calls
                // initDialog and attaches a fresh cancel listener.
                dialog = null;
                registerForSmsEvents();
                showDownloadProgressingLoader("Auto-Verifying your number");
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                // onPause reads this start time to compute how much of the window is left.
                startTime = (System.currentTimeMillis());
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        stopDownloadProgressing();
                        Message msg = new Message();
                        msg.what = SHOW_FAILURE_TOAST;
                        mMobileVerificationHandler.sendMessage(msg);
                    }
                }, timerInterval);
            }

    }

    /**
     * Handles the reply to the resend request made by resendCodeCall; msg.obj holds the response
     * as JSON text.
     */
    private Handler mGenerateCodeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case BaseHandler.DID_START: // request started
                    Logger.d("CfSearch",
                            "DID_START mGenerateCodeHandler");
                    break;

                case BaseHandler.DID_SUCCEED: // request succeeded
                    String msgText = (String) msg.obj;
                    Logger.d("CfSearch",
                            "DID_SUCCEED mGenerateCodeHandler :" + msgText);
                    try {
                        JSONObject jsonObject = new JSONObject(msgText);
                        // A status of 1 means the request went through; element 0 of the parsed
                        // details then tells a verified number (1) from a code that was only sent.
                        if (jsonObject.has("status") && jsonObject.getInt("status") == 1) {
                            String[] verifyUserDetailsArray = CfJsonParser.CfJsonParseVerifyUserDetails(msgText);
                            // Treated as already verified: the flag is stored, global user details
                            // are refreshed, and the activity finishes with a result built like
                            // setResult() but without the requestId extra. The result code still
                            // comes from isMobileVerified, which this branch does not change.
                            if (Integer.parseInt(verifyUserDetailsArray[0]) == 1) {
                                stopDownloadProgressing();
                                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, true);
                                LanneVel.userDetailsGlobal.set(LanneVel.getContext());
                                Intent i = new Intent();
                                i.putExtras(getIntent());
                                i.putExtra(INTENT_EXTRA_IS_NUMBER_CHANGED, numberChanged);
                                if (numberChanged) {
                                    i.putExtra(INTENT_EXTRA_CHANGED_NUMBER, changedNumber);
                                }
                                i.putExtra("pool_id", getIntent().getStringArrayExtra("pool_id"));
                                int resultCode = VERIFICATION_RESPONSE_FAILURE;
                                if (isMobileVerified) {
                                    resultCode = VERIFICATION_RESPONSE_SUCCESS;
                                }
                                setResult(resultCode, i);
                                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                                finish();
                            } else {
                                stopDownloadProgressing();
                                String VerifyRequestSendSuccess = "Code has been sent successfully";
                                Toast.makeText(LanneVel.getContext(), VerifyRequestSendSuccess,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        stopDownloadProgressing();
                    }

                    // Runs after the block above whatever its outcome; a dialog appears only when
                    // the response has an "error" object, because getJSONObject throws
                    // JSONException otherwise.
                    String error = "";
                    try {
                        JSONObject jsonObject = new JSONObject(msgText);
                        JSONObject jsonObjectError = jsonObject.getJSONObject("error");
                        String[] errors = new String[0];
                        try {
                            // The message is split on commas, and each piece gets its own line
                            // before brackets and quotes are stripped; e.g. ["Invalid","Try
                            // later"] becomes "Invalid\nTry later\n". If "message" is missing,
                            // errors stays empty and the dialog text is empty.
                            errors = jsonObjectError.getString("message").split(",");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        for (int counter = 0; counter < errors.length; counter++) {
                            error = error + errors[counter] + "\n";

                        }
                        error=error.replace("[","").replace("\"","").replace("]","");
                        CfUtility.showCustomDialog(VerifyNumberActivity.this,true,error,null);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }



                    break;

                // With a connection, the failure was on the request itself, so a retry toast is
                // enough; without one, checkSaneNetwork deals with the lost connection.
                case BaseHandler.DID_ERROR: // request failed
                    Logger.d("CfSearch",
                            "DID_ERROR mGenerateCodeHandler of msg=");
                    stopDownloadProgressing();
                    if (CfUtility.isNetworkAvailable(LanneVel.getContext())) {
                        showToast(
                                LanneVel.getContext(),
                                "Failed.Try again");
                    } else {
                        CfUtility.checkSaneNetwork(VerifyNumberActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Starts the Play services SMS Retriever. On success the app-wide SMS receiver is enabled, but
     * only while the stored user is unverified; if the retriever cannot start, the receiver is
     * disabled.
     */
    private void startSMSRetriverClient() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);

        // Start listening for the verification SMS
        Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if(!LanneVel.userDetailsGlobal.isMobileVerified())
                {LanneVel.enableSMSBroadcastReciever();}
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                LanneVel.disableSMSBroadcastReciever();
            }
        });

    }

    /**
     * Sets up the views and reads the launch reason and analytics extras (city, location, search
     * intent) from the starting intent. Auto-verification is only armed here; it actually starts
     * in onResume.
     */
    @SuppressLint("RestrictedApi") @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_number_activity_new_layout);
        TextView header = (TextView) findViewById(R.id.top_header_text);
        header.setText("Mobile verification");
        header.setVisibility(View.VISIBLE);

        // Recreated per instance so both the network reply and SMSBroadcastReceiver reach this
        // activity, not an earlier one.
        mMobileVerificationHandler = new MobileVerificationHandler(this);

        verificationCode = (AppCompatEditText) findViewById(R.id.verify_number_name_editTv);
        verificationCode.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.cf_orange)));

        verificationCode.addTextChangedListener(this);
        Intent sourceIntent = getSourceIntent();
        ContactInfoActivity.ContactInfoActivityReason contactIntent = (ContactInfoActivity.ContactInfoActivityReason) sourceIntent.getSerializableExtra(CONTACT_INTENT);
        fromListYourProperty = (contactIntent == ContactInfoActivity.ContactInfoActivityReason.LIST_YOUR_PROPERTY);
        // Reason values come from ContactInfoActivity's enum; a missing extra yields null and both
        // flags stay false.
        isFromPostRequirement = (contactIntent == ContactInfoActivity.ContactInfoActivityReason.POST_REQUIREMENT);

        city = sourceIntent.getStringExtra(INTENT_EXTRA_CITY);
        location = sourceIntent.getStringExtra(INTENT_EXTRA_LOCATION);
        search_intent = sourceIntent.getStringExtra(INTENT_EXTRA_SEARCH_INTENT);

        changeNumberImage = (ImageView) findViewById(R.id.change_number_image);
        String isdCode = "+91";
        if(!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getIsdCode())) {
            isdCode = LanneVel.userDetailsGlobal.getIsdCode();
        }
        changeNumberImage.setOnClickListener(this);
        isdCodeText = (CustomTextView) findViewById(R.id.isd_code);
        phoneNumberText = (CustomTextView) findViewById(R.id.contact_number);
        nameText = (CustomTextView) findViewById(R.id.user_name);
        emailText = (CustomTextView) findViewById(R.id.user_email);

        // Each new instance starts with the full 20000 ms window.
        timerInterval = maxTimerInterval;

        setResendCodeText();
        verificationCode.setTypeface(Typeface.DEFAULT);

        InputFilter[] fArray = new InputFilter[1];
        // Four characters matches the exact-length check in confirmNumber.
        fArray[0] = new InputFilter.LengthFilter(4);
        verificationCode.setFilters(fArray);

        header.setTypeface(CfUtility.getTypefaceNormal());

        // On devices where CfUtility reports no call capability, auto-verification is never
        // attempted unless a later number change re-checks this.
        if (!CfUtility.isCallPossibleInThisDevice()) {
            isAutoVerifyNeeded = false;
        }

        // The event-ID report sends city, location and intent; the name-based overload that
        // follows sends nothing here, since all four attempt flags are still false at creation.
        reportVerificationStatusToTracker(AnalyticsConstants.GLOBAL_VERIFICATION_STARTED_EVENT);
        reportVerificationStatusToTracker();
        startSMSRetriverClient();

    }

    /**
     * The spans run from 0 to 11, which is exactly the length of "Resend code"; changing the text
     * means changing both end indexes. LinkMovementMethod is what lets the ClickableSpan receive
     * taps.
     */
    private void setResendCodeText() {
        resendCodeLink = (CustomTextView) findViewById(R.id.verify_number_resend_code_instruction_tv);
        String resendCodeText = "Resend code";
        SpannableString ss = new SpannableString(resendCodeText);
        ss.setSpan(resendCodeCall, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cf_orange)), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resendCodeLink.setText(ss);
        resendCodeLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * With a connection, the resend is recorded for analytics, the code field is cleared, and
     * VerifyUserDetails is sent with the stored name, email, mobile and ISD code; the reply goes
     * to mGenerateCodeHandler.
     */
    ClickableSpan resendCodeCall = new ClickableSpan() {

        @Override
        public void onClick(View widget) {
            if (CfUtility.isNetworkAvailable(VerifyNumberActivity.this)) {
                resendCode = true;
                verificationCode.setText("");
                String name = LanneVel.userDetailsGlobal.getUserName();
                String email = LanneVel.userDetailsGlobal.getUserEmail();
                String phoneNumber = LanneVel.userDetailsGlobal.getUserMobile();
                // The '+' is stripped, so "+91" is sent as "91".
                String isdCode = LanneVel.userDetailsGlobal.getIsdCode().replace("+","").trim();
                boolean sendMessage = false;

                CFNetworkInterface.VerifyUserDetails(LanneVel.getContext(), name, email, phoneNumber, isdCode, sendMessage, false, mGenerateCodeHandler);
                String VerifyRequestSend = "Resending verification code";
                showDownloadProgressing(VerifyRequestSend);
            } else {
                CfUtility.checkSaneNetwork(VerifyNumberActivity.this);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the orange link text without the default link underline.
            ds.setUnderlineText(false); // set to false to remove underline
        }
    };

    /**
     * If the stored user details already show the number as verified, isMobileVerified is set and
     * onBackPressed leaves with VERIFICATION_RESPONSE_SUCCESS. Otherwise the displayed details are
     * refreshed and auto-verification resumes with whatever timerInterval remains.
     */
    @Override
    public void onResume() {
        super.onResume();
        new AnalyticsHelper(this).screenView(this, this.getClass().getName());
        if (LanneVel.userDetailsGlobal.isMobileVerified()) {
            isMobileVerified = true;
            onBackPressed();
            return;
        }
        setChangeNumberText(LanneVel.userDetailsGlobal.getUserMobile());
        nameText.setText(LanneVel.userDetailsGlobal.getUserName());
        emailText.setText(LanneVel.userDetailsGlobal.getUserEmail());

        executeWhenAutoVerificationNeeded();

    }

    /**
     * Marks a manual attempt for analytics even when the input is then rejected. A valid code goes
     * to VerifyMobileCode, and the reply comes back through mMobileVerificationHandler into
     * handleMobileVerification.
     */
    public void confirmNumber(View view) {
        manualAttemptMade = true;
        if (CfUtility.isNetworkAvailable(LanneVel.getContext())) {
            String verification;
            verification = verificationCode.getText().toString().trim();
            // Anything other than exactly four characters after trimming, e.g. "123" or "", is
            // rejected before any request.
            if (verification.equalsIgnoreCase("") || verification.length() != 4) {
                showToast(LanneVel.getContext(), "Please enter valid verification code");
                return;
            }
            String verificationIsdString = LanneVel.userDetailsGlobal.getIsdCode().replace("+","").trim();
            boolean isCodeToVerifyEntered = CFNetworkInterface.VerifyMobileCode(LanneVel.getContext(),
                    LanneVel.userDetailsGlobal.getUserEmail(),
                    LanneVel.userDetailsGlobal.getUserMobile(),
                    verificationCode.getText().toString().trim(),
                    verificationIsdString,
                    mMobileVerificationHandler);

            // The loader is shown only when VerifyMobileCode returns true; otherwise the failure
            // toast is shown.
            if (isCodeToVerifyEntered == true) {
                String VerifyMobileNumber = "Verifying mobile number";
                showDownloadProgressing(VerifyMobileNumber);
            } else {
                showToast(LanneVel.getContext(), "Verifying mobile number failed");
            }
        } else {
            CfUtility.checkSaneNetwork(this);
        }
    }

    /**
     * Detaches the handler so SMS events stop reaching the paused activity, and re-enables the
     * app-wide SMS receiver while the user is unverified.
     */
    @Override
    public void onPause() {
        super.onPause();
        deRegisterForSmsEvents();
        if (!LanneVel.userDetailsGlobal.isMobileVerified())
        { LanneVel.enableSMSBroadcastReciever();}
        if (isAutoVerifyNeeded) {
            long currentTime = System.currentTimeMillis();
            // Saves the time left in the window, e.g. a pause 15000 ms after startTime leaves 5000
            // ms; at 20000 ms or later the result is zero or negative and auto-verification is
            // turned off.
            timerInterval = maxTimerInterval - (currentTime - startTime);
            if (timerInterval <= 0) {
                isAutoVerifyNeeded = false;
            }
            stopDownloadProgressing();
        }
        // The countdown is cancelled and cleared so it cannot post the failure message while
        // paused; onResume schedules a new one with the saved interval.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * Handles both verification replies and the countdown's timeout message. Codes 0, 1 and 2 mark
     * request start, failure and success, and SHOW_FAILURE_TOAST comes from the timer. Both reply
     * cases read msg.obj as a String[] whose element 1 is the response text.
     */
    public void handleMobileVerification(Message msg) {
        switch (msg.what) {
            case 0: // request started
                Logger.d("CfSearch",
                        "DID_START mMobileVerificationHandler");
                break;

            case 2: // request succeeded
                String[] reply = (String[]) msg.obj;
                boolean isTaskCompletedByTimer = false;
                stopDownloadProgressing();
                // A still-assigned timer is taken to mean the reply came while the
                // auto-verification countdown was running; cancelling it stops the timeout message
                // from following the success.
                if (timer != null) {
                    timer.cancel();
                    isTaskCompletedByTimer = true;
                }
                try {
                    JSONObject jsonObject = new JSONObject(reply[1]);
                    // getInt throws JSONException when either key is missing; the catch below then
                    // shows the generic error toast.
                    Logger.d("CfSearch", "DID_SUCCEED mMobileVerificationHandler TS:"
                            + "is_mobile_verified:"
                            + jsonObject.getInt("is_mobile_verified") + "status:"
                            + jsonObject.getInt("status"));
                    // Success needs the "status" key to be present and is_mobile_verified to equal
                    // 1; the value of status is not compared.
                    if (jsonObject.has("status") && jsonObject.getInt("is_mobile_verified") == 1) {

                        if (isTaskCompletedByTimer) {

                            isAutoVerified = true;
                        }
                        showToast(LanneVel.getContext(), "Mobile Number Verified");
                        LanneVel.disableSMSBroadcastReciever();
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, true);
                        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
                        isMobileVerified = true;

                        reportVerificationStatusToTracker(AnalyticsConstants.GLOBAL_VERIFICATION_COMPLETE_EVENT);
                        reportVerificationStatusToTracker();

                        // isMobileVerified is already true, so this returns
                        // VERIFICATION_RESPONSE_SUCCESS, along with any stored requestId.
                        setResult();

                        finish();

                    } else {
                        showToast(LanneVel.getContext(),
                                "Verification Failed. Please enter the correct code");

                        reportVerificationFailedToTracker("wrong otp");
                        reportVerificationFailedToTracker();

                        // Clears the rejected code so the user can type a new one.
                        verificationCode.setText("");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(LanneVel.getContext(), "Some error occured.Try again");
                }
                break;

            // Stops the loader and countdown and disables the SMS receiver before the failure is
            // shown.
            case 1: // request failed
                Logger.d(
                        "CfSearch",
                        "DID_ERROR mMobileVerificationHandler "
                                + " of msg=" + ((String[]) msg.obj)[1]);
                stopDownloadProgressing();
                if (timer != null) {
                    timer.cancel();
                }
                LanneVel.disableSMSBroadcastReciever();
                if (CfUtility.isNetworkAvailable(LanneVel.getContext())) {
                    showToast(
                            LanneVel.getContext(),
                            "Verification Failed.Try Again");
                } else {
                    CfUtility.checkSaneNetwork(VerifyNumberActivity.this);
                }
                break;
            // Ends the auto attempt and resets the interval to the full window, so a later
            // re-enable, such as after a number change, gets all 20000 ms.
            case  SHOW_FAILURE_TOAST:
                stopDownloadProgressing();
                 LanneVel.disableSMSBroadcastReciever();
                Toast.makeText(LanneVel.getContext(), "Auto verification failed. Try verification manually", Toast.LENGTH_SHORT).show();
                timer = null;
                isAutoVerifyNeeded = false;
                timerInterval = maxTimerInterval;
                break;
        }
    }

    /**
     * Falls back to "+91" when the stored ISD code is empty, then shows it beside the given
     * number; the image lookup and click listener are reapplied each call.
     */
    private void setChangeNumberText(String phoneNumber) {
        changeNumberImage = (ImageView) findViewById(R.id.change_number_image);
        changeNumberImage.setOnClickListener(this);

        String isdCode = "+91";
        if(!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getIsdCode())) {
            isdCode = LanneVel.userDetailsGlobal.getIsdCode();
        }

        Intent sourceIntent = getSourceIntent();
        isdCodeText.setText(isdCode);
        phoneNumberText.setText(phoneNumber);
    }

    private Intent getSourceIntent() {
        return getIntent();
    }

    /**
     * Copies all launch extras, then adds the number-change flag, the changed number when there is
     * one, and pool_id. A stored request_id is attached and then cleared in settings, so it is
     * returned only once. The result code is SUCCESS only if isMobileVerified.
     */
    private void setResult() {
        Intent i = new Intent();
        i.putExtras(getIntent());
        i.putExtra(INTENT_EXTRA_IS_NUMBER_CHANGED, numberChanged);
        if (numberChanged) {
            i.putExtra(INTENT_EXTRA_CHANGED_NUMBER, changedNumber);
        }
        i.putExtra("pool_id", getIntent().getStringArrayExtra("pool_id"));
        int resultCode = VERIFICATION_RESPONSE_FAILURE;
        if (isMobileVerified) {
            resultCode = VERIFICATION_RESPONSE_SUCCESS;
        }
        CfSnapSettings cfSnapObj = CfSnapSettings.getInstance();
        String requestReportId = cfSnapObj.getString(CfSettingItemNames.request_id);
        if (!TextUtils.isEmpty(requestReportId)) {
            i.putExtra("requestId", requestReportId);
            cfSnapObj.set(CfSettingItemNames.request_id, "");
        }
        setResult(resultCode, i);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 17 is the ChangeNumberActivity launched from onClick; other request codes go to
        // the superclass.
        if(requestCode == 17)
        {
            // The new number came back already verified, so success is returned at once with the
            // changed number.
            if (resultCode == ChangeNumberActivity.VERIFICATION_RESPONSE_SUCCESS) {
                numberChanged = true;
                changedNumber = data.getStringExtra(INTENT_EXTRA_CHANGED_NUMBER);
                Intent i = new Intent();
                i.putExtras(getIntent());
                i.putExtra(INTENT_EXTRA_IS_NUMBER_CHANGED, numberChanged);
                if (numberChanged) {
                    i.putExtra(INTENT_EXTRA_CHANGED_NUMBER, changedNumber);
                }
                i.putExtra("pool_id", getIntent().getStringArrayExtra("pool_id"));
                setResult(VERIFICATION_RESPONSE_SUCCESS, i);
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
                finish();
            } else if (resultCode == ChangeNumberActivity.NUMBER_CHANGED_SUCCESSFULLY) {
                // number was edited: show it and restart auto verification
                numberChanged = true;
                changedNumber = data.getStringExtra(INTENT_EXTRA_CHANGED_NUMBER);
                setChangeNumberText(changedNumber);
                timer = null;
                if(true == CfUtility.isCallPossibleInThisDevice()) {
                     isAutoVerifyNeeded = true;
                }
                timerInterval = maxTimerInterval;
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * setResult runs before super finishes the activity, so the caller always receives a code:
     * FAILURE unless verification succeeded.
     */
    @Override
    public void onBackPressed() {

        setResult();
        overridePendingTransition(R.anim.right_out, R.anim.right_in);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Intent i = getIntent();
        switch (v.getId()) {



            // The code field is cleared before leaving, since any code typed belongs to the old
            // number; without a connection, only the connectivity check runs.
            case R.id.change_number_image:
                if (CfUtility.isNetworkAvailable(LanneVel.getContext())) {
                    verificationCode.setText("");
                    changeNumberIntent = new Intent(LanneVel.getContext(), ChangeNumberActivity.class);
                    changeNumberIntent.putExtras(i);
                    // Request code 17 must match the check in onActivityResult.
                    startActivityForResult(changeNumberIntent, 17);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }else{
                    CfUtility.checkSaneNetwork(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the soft keyboard using the content view's window token, then leaves the same way as
     * the back button.
     */
    public void onLogoClick(View view) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && findViewById(android.R.id.content) != null) {
            imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
        }
        onBackPressed();
    }

    public void onSortClick(View view) {

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Uses a monospace font while the field has text and the default font when it is empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null && s.length() > 0) {
            verificationCode.setTypeface(Typeface.MONOSPACE);
        } else {
            verificationCode.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Copies selected extras from the contact-info intent into the intent that launches this
     * screen. The keys must match the ones onCreate reads; extras that are absent arrive as null,
     * or false for leadGeneratedPreviously.
     */
    public static void loadExtrasFromContactInfoIntent(Intent contactInfoIntent, Intent phoneVerifiedIntent) {
        phoneVerifiedIntent.putExtra(INTENT_EXTRA_CITY, contactInfoIntent.getStringExtra(INTENT_EXTRA_CITY));
        phoneVerifiedIntent.putExtra(INTENT_EXTRA_LOCATION, contactInfoIntent.getStringExtra(INTENT_EXTRA_LOCATION));
        phoneVerifiedIntent.putExtra(INTENT_EXTRA_SEARCH_INTENT, contactInfoIntent.getStringExtra(INTENT_EXTRA_SEARCH_INTENT));
        phoneVerifiedIntent.putExtra("property_id_key", contactInfoIntent.getStringExtra("property_id_key"));
        phoneVerifiedIntent.putExtra("contact_intent", contactInfoIntent.getSerializableExtra("contact_intent"));
        phoneVerifiedIntent.putExtra("listingListItemExtra", (Bundle) contactInfoIntent.getParcelableExtra("listingListItemExtra"));
        phoneVerifiedIntent.putExtra("leadGeneratedPreviously", contactInfoIntent.getBooleanExtra("leadGeneratedPreviously", false));
        phoneVerifiedIntent.putExtra("requestId", contactInfoIntent.getStringExtra("requestId"));
        phoneVerifiedIntent.putExtra("projectListItemExtra", (Bundle) contactInfoIntent.getParcelableExtra("projectListItemExtra"));


    }

    /**
     * Shows a long toast; other toasts on this screen use LENGTH_SHORT.
     */
    public void showToast(Context context, String mesg)
    {
        Toast.makeText(context,mesg,Toast.LENGTH_LONG).show();
    }
    /**
     * Creates the dialog through initDialog when none exists. Cancelling it during a countdown
     * abandons auto-verification: the gate is cleared, the timer cancelled and the loader stopped,
     * so only manual entry remains.
     */
    public void showDownloadProgressingLoader(String message) {
        if (dialog == null) {
            initDialog();
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (isAutoVerifyNeeded && timer != null) {
                    isAutoVerifyNeeded = false;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                        stopDownloadProgressing();
                    }
                }
            }
        });
        showDownloadProgressing(message);
    }

    /**
     * Pairs with registerForSmsEvents: onPause calls this, and executeWhenAutoVerificationNeeded
     * calls the other.
     */
    private void deRegisterForSmsEvents()
    {
        SMSBroadcastReceiver.mMobileVerificationHandler = null;
    }
    private void registerForSmsEvents()
    {
        SMSBroadcastReceiver.mMobileVerificationHandler = mMobileVerificationHandler;
    }

    /**
     * Sends the failure event with the search intent and the reason given, e.g. "wrong otp".
     */
    private void reportVerificationFailedToTracker(String reason) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("intent", search_intent);
        map.put("reason",reason);
        reportAnalytics(AnalyticsConstants.GLOBAL_VERIFICATION_FAILED, map);
    }

    private void reportVerificationFailedToTracker() {
        String eventName = "cf_verification_fail";
        reportGAEvent(eventName);
    }

    /**
     * Every event gets city, location and intent. The complete and skipped events also get the
     * resend, number-change, auto-verification and manual-attempt flags.
     */
    private void reportVerificationStatusToTracker(int eventId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("city", city);
        map.put("location", location);
        map.put("intent", search_intent);

        // verification outcome events carry the attempt details
        if (eventId == AnalyticsConstants.GLOBAL_VERIFICATION_COMPLETE_EVENT ||
                eventId == AnalyticsConstants.GLOBAL_VERIFICATION_SKIPPED_EVENT) {

            //Storing Resend Attempt
            if (resendCode) {
                map.put("resend attempt", "attempt made");
            } else {
                map.put("resend attempt", "attempt not made");
            }

            //Storing number change status
            if (numberChanged) {
                map.put("change number attempt", "attempt made");
            } else {
                map.put("change number attempt", "attempt not made");
            }

            //Storing auto verification attempt status
            if (isAutoVerified) {
                map.put("auto verification status", "success");
            } else {
                map.put("auto verification status", "failure");
            }

            //Storing manual verification attempt status
            if (manualAttemptMade) {
                map.put("manual verification attempt status", "attempt made");
            } else {
                map.put("manual verification attempt status", "attempt not made");
            }
        }
        reportAnalytics(eventId, map);
    }

    /**
     * Sends one named event for each attempt flag that is true, so it sends from none to four
     * events.
     */
    private void reportVerificationStatusToTracker() {
         String eventName = "";

        //Reporting resend attempt
        if (resendCode) {
            eventName = "cf_resend_otp";
            reportGAEvent(eventName);
        }

        //Reporting number change status
        if (numberChanged) {
            eventName = "cf_mobile_edit";
            reportGAEvent(eventName);
        }

        //Reporting auto verification attempt status
        if (isAutoVerified) {
            eventName = "cf_auto_verify";
            reportGAEvent(eventName);
        }

        //Reporting manual verification attempt status
        if (manualAttemptMade) {
            eventName = "cf_manual_verify";
            reportGAEvent(eventName);
        }
    }
}
