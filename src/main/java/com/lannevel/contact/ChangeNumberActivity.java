/*
 * Lets the user edit their ISD code and mobile number, checks both against digit patterns, stores
 * them in app settings, and sends a verification request whose reply comes back through
 * ChangeNumberHandler. confirmNumber starts the request and shows a progress dialog.
 * handleChangeNumber closes it, and on a status 1 reply finishes the screen with the new number
 * and an isNumberChanged flag in the result intent. A counter pairs each showDownloadProgressing
 * with a stopDownloadProgressing, so the dialog closes only when every pending request has
 * answered. Focus changes recolour the two inputs.
 */
package com.lannevel.contact;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsHelper;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.CfJsonParser;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.search.BaseHandler;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNumberActivity extends FragmentActivity implements View.OnFocusChangeListener {

    public static final int VERIFICATION_REQUEST_USER = 34587;
    /**
     * Result codes handed to setResult in handleChangeNumber: VERIFICATION_RESPONSE_SUCCESS when
     * the parsed first field is 1, NUMBER_CHANGED_SUCCESSFULLY for a status 1 reply whose first
     * field is another integer.
     */
    public static final int VERIFICATION_RESPONSE_SUCCESS = 12987;
    public static final int NUMBER_CHANGED_SUCCESSFULLY = 98766;
    public static final int VERIFICATION_RESPONSE_FAILURE = 12988;
    public static final int CHANGE_NUMBER_REQUEST = 17;
    /**
     * Extra keys on the result intent; both result codes carry the new number and true.
     */
    public static final String INTENT_EXTRA_IS_NUMBER_CHANGED = "isNumberChanged";
    public static final String INTENT_EXTRA_CHANGED_NUMBER = "changedNumber";

    private InputMethodManager imm;

    private AppCompatEditText phoneET = null;

    private AppCompatEditText isdET = null;
    private Resources res;


    private ProgressDialog mProgressDialog = null;
    /**
     * Outstanding progress requests; raised by showDownloadProgressing and lowered by
     * stopDownloadProgressing.
     */
    private int mDownloadInstances = 0;
    /**
     * Set by confirmNumber from the inputs; phone is read again in handleChangeNumber for the
     * result, while isd ends up without its plus sign.
     */
    private String isd;
    private String phone;

    private void handleChangeNumber(Message msg) {
        switch (msg.what) {
            // Only logged, because the progress dialog is already up from confirmNumber.
            case BaseHandler.DID_START: // started
                Logger.d("CfSearch", "DID_START mChangeNumberHandler");
                break;
            case BaseHandler.DID_SUCCEED: // succeeded
                String response = (String) msg.obj;
                Logger.d("CfSearch", "DID_SUCCEED mChangeNumberHandler :" + response);
                // The counter is lowered before parsing, so a bad reply cannot leave the dialog
                // open.
                this.stopDownloadProgressing();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A missing status or any value other than 1 skips both result paths and
                    // leaves the activity open.
                    if (jsonObject.has("status") && jsonObject.getInt("status") == 1) {
                        // The first element must be an integer string; anything else throws and
                        // lands in the catch below.
                        String[] verifyInfoDetails = CfJsonParser.CfJsonParseVerifyUserDetails(response);
                        if (Integer.parseInt(verifyInfoDetails[0]) == 1) {
                            CfSnapSettings.getInstance().set(CfSettingItemNames.settings_is_mobile_verified, Boolean.TRUE);

                            LanneVel.userDetailsGlobal.set(LanneVel.getContext());
                            Intent intent = getIntent();
                            intent.putExtra(INTENT_EXTRA_CHANGED_NUMBER, phone);
                            intent.putExtra(INTENT_EXTRA_IS_NUMBER_CHANGED, true);
                            // When embedded in a parent activity, the result is set on the parent,
                            // since the caller receives the parent's result.
                            if (getParent() == null) {
                                setResult(VERIFICATION_RESPONSE_SUCCESS, intent);
                            } else {
                                getParent().setResult(VERIFICATION_RESPONSE_SUCCESS, intent);
                            }
                            finish();

                        } else {
                            if (Integer.parseInt(verifyInfoDetails[0]) == 1)
                                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_report_account_creation, Boolean.TRUE);

                            // A status 1 reply whose first field is not 1 still counts as a
                            // changed number, but the number is not marked verified.
                            Intent intent = getIntent();
                            intent.putExtra(INTENT_EXTRA_CHANGED_NUMBER, phone);
                            intent.putExtra(INTENT_EXTRA_IS_NUMBER_CHANGED, true);
                            if (getParent() == null) {
                                setResult(NUMBER_CHANGED_SUCCESSFULLY, intent);
                            } else {
                                getParent().setResult(NUMBER_CHANGED_SUCCESSFULLY, intent);
                            }
                            finish();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.stopDownloadProgressing();
                }

                // Runs after every DID_SUCCEED, even one that already called finish; a reply
                // without an error object throws JSONException and shows nothing.
                try {
                    JSONObject errorObject = new JSONObject(response).getJSONObject("error");
                    String[] value1 = null;
                    int length = 0;
                    try {
                        // If the error object has no message, length stays 0 and the dialog text
                        // is empty.
                        value1 = errorObject.getString("message").split(",");
                        length = value1.length;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String value = "";
                    // Each comma-separated piece goes on its own line, then brackets and quotes
                    // are dropped: the message ["a","b"] splits into ["a" and "b"], joins to
                    // ["a"\n"b"]\n, and is shown as a and b on two lines.
                    for (int i = 0; i < length; i++) {
                        value += value1[i] + "\n";
                    }
                    CfUtility.showCustomDialog(this, true, value.replace("[", "").replace("\"", "").replace("]", ""), null);

                } catch (JSONException e) {
                    e.printStackTrace();

                }

                break;

            // Lowers the counter, then asks a connected user to retry, or hands the offline case
            // to checkSaneNetwork.
            case BaseHandler.DID_ERROR: // failed
                Logger.d("CfSearch", "DID_ERROR mChangeNumberHandler " + " of msg=");
                this.stopDownloadProgressing();
                if (CfUtility.isNetworkAvailable(LanneVel.getContext())) {
                    Toast.makeText(LanneVel.getContext(), "Failed.Try Again", Toast.LENGTH_SHORT).show();
                } else {
                    CfUtility.checkSaneNetwork(this);
                }


                break;
        }
    }

    /**
     * Reuses the verification layout. It hides the name field and resend hint, shows the phone
     * fields, and fills ISD and phone from the stored user details. Both inputs get this activity
     * as their focus listener, which onFocusChange relies on when it casts the view.
     */
    private void initlayout() {
        ((TextView) findViewById(R.id.top_header_text)).setText("Change Number");
        (findViewById(R.id.top_header_text)).setVisibility(View.VISIBLE);
        findViewById(R.id.verify_number_phone_instruction_tv).setVisibility(View.VISIBLE);
        findViewById(R.id.verify_number_resend_code_instruction_tv).setVisibility(View.GONE);
        findViewById(R.id.verify_number_name_editTv).setVisibility(View.GONE);
        findViewById(R.id.verify_number_phone_editTextLayout).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.verify_number_proceed_Tv)).setText("Submit");
        ((EditText) findViewById(R.id.verify_number_name_editTv)).setHint("");
        phoneET = (AppCompatEditText) findViewById(R.id.verify_number_phoneNumber_editTv);
        phoneET.setOnFocusChangeListener(this);
        isdET = (AppCompatEditText) findViewById(R.id.verify_number_isd_code_editTv);
        isdET.setOnFocusChangeListener(this);
        isdET.setText(LanneVel.userDetailsGlobal.getIsdCode());
        phoneET.setText(LanneVel.userDetailsGlobal.getUserMobile());
        ((EditText) findViewById(R.id.verify_number_name_editTv)).setInputType(InputType.TYPE_CLASS_PHONE);
        phoneET.setTypeface(CfUtility.getTypefaceNormal());
        isdET.setTypeface(CfUtility.getTypefaceNormal());
        ((TextView) findViewById(R.id.verify_number_phone_instruction_tv)).setTypeface(CfUtility.getTypefaceNormal());
        ((TextView) findViewById(R.id.top_header_text)).setTypeface(CfUtility.getTypefaceNormal());
        ((TextView) findViewById(R.id.verify_number_proceed_Tv)).setTypeface(CfUtility.getTypefaceNormal());


        (findViewById(R.id.verify_number_instruction_Tv)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.verify_number_instruction_Tv)).setTypeface(CfUtility.getTypefaceNormal());
        ((TextView) findViewById(R.id.verify_number_instruction_Tv)).setText("Please enter your mobile number. Mobile verification code will be sent to this number.");
    }

    /**
     * When offline, it only calls checkSaneNetwork; otherwise it validates, saves and sends. An
     * exception before the send is reported by a toast, and no dialog opens then, because
     * showDownloadProgressing comes after the send.
     */
    public void confirmNumber(View v) {
        if (CfUtility.isNetworkAvailable(LanneVel.getContext())) {

            try {
                boolean isValid = true;
                String errorText = "Please enter valid";
                phone = phoneET.getText().toString().trim();
                isd = isdET.getText().toString().trim();
                // ISD allows an optional plus and 1 to 5 digits, phone 8 to 12 digits. Both checks
                // run, so errors stack: ISD "123456" with phone "123" gives "Please enter
                // valid\nISD Code\nPhone Number".
                if ((isd != null && !isd.matches("[+]?[0-9]{1,5}"))) {
                    isValid = false;
                    errorText += "\nISD Code";
                }
                if (phone != null && !phone.matches("[0-9]{8,12}")) {
                    isValid = false;
                    errorText += "\nPhone Number";
                }
                if (!isValid) {
                    Toast.makeText(LanneVel.getContext(), errorText, Toast.LENGTH_SHORT).show();
                } else {
                    isd = CfUtility.formattingISDCode(isd);
                    // The formatted code must still fit within five characters, or nothing is
                    // saved or sent.
                    if (isd.length() > 5) {
                        Toast.makeText(LanneVel.getContext(), "Please enter valid ISD code", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    isdET.setText(isd);
                    // A number different from the stored one clears the verified flag and enables
                    // the SMS receiver before sending.
                    if (!phone.equalsIgnoreCase(LanneVel.userDetailsGlobal.getUserMobile())) {
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, Boolean.FALSE);
                        LanneVel.enableSMSBroadcastReciever();
                    }
                    // For +91, a number that is not 10 digits, e.g. 8 digits, passes the pattern
                    // but is not saved to settings; the request below is still sent.
                    if (isd.equalsIgnoreCase("+91") && phone.length() != 10) {

                    } else {

                        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_user_phone, phone);
                        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_isdcode, isd);
                        LanneVel.userDetailsGlobal.set(LanneVel.getContext());

                    }
                    // The plus is stripped for the request, so "+91" becomes "91".
                    isd = isd.replace("+", "").trim();
                    CFNetworkInterface.VerifyUserDetails(LanneVel.getContext(), LanneVel.userDetailsGlobal.getUserName(), LanneVel.userDetailsGlobal.getUserEmail(), phone, isd, false, false, new ChangeNumberHandler(this));
                    // Opened after the send; the matching stop comes from the handler's
                    // DID_SUCCEED or DID_ERROR branch.
                    this.showDownloadProgressing("Verifying given number");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(LanneVel.getContext(), "Something went wrong.Try again", Toast.LENGTH_SHORT).show();

            }
        } else {
            CfUtility.checkSaneNetwork(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.verify_number_activity_layout);

        res = this.getResources();

        this.initlayout();

    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onFocusChange(View v, boolean hasFocus) {
        // The cast assumes v is one of the two AppCompatEditText inputs wired in initlayout: a
        // focused input gets black text and an orange tint, an unfocused one grey for both.
        Resources res = this.getResources();
        if (hasFocus) {
            ((AppCompatEditText) v).setTextColor(res.getColor(R.color.cf_black));
            ((AppCompatEditText) v).setSupportBackgroundTintList(ColorStateList.valueOf(res.getColor(R.color.cf_orange)));

        } else {
            ((AppCompatEditText) v).setTextColor(res.getColor(R.color.cf_grey08));
            ((AppCompatEditText) v).setSupportBackgroundTintList(ColorStateList.valueOf(res.getColor(R.color.cf_grey08)));
        }
    }


    public void onLogoClick(View v) {
        // Hides the keyboard using the content view's window token before going back.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && findViewById(android.R.id.content) != null) {
            imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
        }
        this.onBackPressed();
    }

    public void onSortClick(View view) {
    }

    @Override
    public void onResume() {

        super.onResume();
        // Records a screen view under the class name on every resume, not just the first.
        AnalyticsHelper analyticsHelper = new AnalyticsHelper(this);
        analyticsHelper.screenView(this, this.getClass().getName());
    }

    /**
     * The first call opens an indeterminate dialog that Back can cancel but an outside touch
     * cannot; later calls only swap its message.
     */
    public void showDownloadProgressing(String text) {

        ++mDownloadInstances;
        if (mProgressDialog == null) {
            // show
            mProgressDialog = ProgressDialog.show(this, "", text, true, true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        } else {
            mProgressDialog.setMessage(text);
        }

    }

    /**
     * Closes the dialog only when the count returns exactly to 0: after two shows, one stop leaves
     * it open and the second stop closes it.
     */
    public void stopDownloadProgressing() {

        --mDownloadInstances;
        if (mDownloadInstances == 0) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.cancel();
                mProgressDialog = null;
            }
        }

    }

    /**
     * Static, so it carries no implicit reference to an outer activity; the constructor hands the
     * activity to BaseHandler.
     */
    public static class ChangeNumberHandler extends BaseHandler {

        public ChangeNumberHandler(FragmentActivity activity) {

            super(activity);
        }

        @Override
        public void dispatchHandleMessage(Message msg, FragmentActivity activity) {
            // A reply arriving after finish is dropped; the cast requires a ChangeNumberActivity,
            // so the handler must be built with one.
            if (!activity.isFinishing()) {
                ((ChangeNumberActivity) activity).handleChangeNumber(msg);
            }
        }
    }
}
