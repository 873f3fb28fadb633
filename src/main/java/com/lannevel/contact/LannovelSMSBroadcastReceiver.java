/*
 * Handles SMS Retriever results. On success it cuts the code out of the message and, when a
 * network is available, either gives it to the running LannovelVerifyNumberActivity instance (when
 * that activity is on top of the task) or picks a request by BasicInfoFragment.processFlow and
 * sends it itself. Request callbacks and the timeout status end in successCase or errorCase, and
 * both of these disable the receiver through LanneVel. The receiver keeps no state of its own and
 * reads static fields of LanneVel, BasicInfoFragment and LannovelVerifyNumberActivity.
 */
package com.lannevel.contact;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lannevel.LanneVel;
import com.lannevel.helper.CfUtility;
import com.lannevel.lyp.fragments.BasicInfoFragment;
import com.lannevel.requests.VerifyClaimedUserMobileRequest;
import com.lannevel.requests.VerifyOTPRequest;
import com.lannevel.responses.VerifyClaimedUserMobileResponse;
import com.lannevel.responses.VerifyOTPResponse;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives SMS Retriever broadcasts and takes a four-character code from the text after "is:". The
 * code is verified either by the open LannovelVerifyNumberActivity screen or by a request sent from
 * here. The receiver is disabled once verification succeeds or fails.
 */
public class LannovelSMSBroadcastReceiver extends BroadcastReceiver implements VerifyClaimedUserMobileRequest.CallBack,VerifyOTPRequest.CallBack {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown here is printed and swallowed, leaving the receiver enabled;
        // examples are null extras, a null message, or an empty running-task list.
        try {

            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                // Only SUCCESS and TIMEOUT are handled, and any other status code leaves the
                // receiver enabled.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS message contents
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        // The code starts one character after the end of "is:", so "Your code is:
                        // 1234" (length 18) gives start 10 and substring(14, 18) = "1234". If
                        // "is:" is absent, start is -1 and characters 3 to 6 are taken whenever
                        // the message has at least 7 characters.
                        int start=message.indexOf("is:");
                        if(start+4<=message.length() && start+8<=message.length()) {
                            String otp = message.substring(start+4, start+8);
                            // Without a network nothing is sent and the receiver stays enabled for
                            // a later broadcast.
                            if (CfUtility.isNetworkAvailable(context)) {

                                boolean outofcall = false;
                                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                                ComponentName cn = null;
                                if (am != null) {
                                    cn = am.getRunningTasks(1).get(0).topActivity;
                                }
                                // The top activity's class name is compared, ignoring case, with
                                // the canonical name of LannovelVerifyNumberActivity.
                                if (cn != null && cn.getClassName().equalsIgnoreCase(LannovelVerifyNumberActivity.class.getCanonicalName())) {
                                    outofcall = true;
                                }


                                if (outofcall) {
                                    // The activity's own tryVerifyingOTP handles the request and
                                    // its result, so this receiver's callbacks are not involved on
                                    // this path.
                                    LannovelVerifyNumberActivity.getInstance().tryVerifyingOTP(otp.trim());
                                } else {
                                    tryVerifyingOTPOffline(otp.trim());
                                }
                            }
                        }
                        // Extract one-time code from the message and complete verification
                        // by sending the code back to your server.
                        break;
                    case CommonStatusCodes.TIMEOUT:
                        // A timeout stops listening without storing anything.
                        errorCase();
                        break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }






    /**
     * Flows 3 and 5 use the add-mobile client id and otp id, but only when both are non-empty. All
     * other cases use the default client id and LannovelVerifyNumberActivity.otpId.
     */
    private void verifyClaimUserMobileOTP(String otp) {
        VerifyClaimedUserMobileRequest request = new VerifyClaimedUserMobileRequest(this);
        if((BasicInfoFragment.processFlow==5 || BasicInfoFragment.processFlow==3) && !TextUtils.isEmpty(LannovelVerifyNumberActivity.addMobileOtpClientId) && !TextUtils.isEmpty(LannovelVerifyNumberActivity.addMobileOtpId)){

            // Arguments go in the order mobile number, client id, babelUserId, otp id, code, and
            // the same order is kept in both branches.
            request.execute(LanneVel.userDetailsGlobal.getUserMobile(), LannovelVerifyNumberActivity.addMobileOtpClientId, BasicInfoFragment.babelUserId, LannovelVerifyNumberActivity.addMobileOtpId, otp);

        }else {

            request.execute(LanneVel.userDetailsGlobal.getUserMobile(), LanneVel.OTP_CLIENT_ID, BasicInfoFragment.babelUserId, LannovelVerifyNumberActivity.otpId, otp);
        }
    }

    /**
     * Sends the code with LannovelVerifyNumberActivity.otpId and the default client id, and the
     * result arrives in updateVerifiedOTP.
     */
    private void verifyOTP(String otp) {
        VerifyOTPRequest verifyOTPRequest = new VerifyOTPRequest(this);
        verifyOTPRequest.execute(otp, LannovelVerifyNumberActivity.otpId, LanneVel.OTP_CLIENT_ID);
    }


    /**
     * Network availability is checked again with the application context because this method is
     * public and can be called outside onReceive.
     */
    public void tryVerifyingOTPOffline(String otp) {
        if (CfUtility.isNetworkAvailable(LanneVel.getContext())) {
            if (otp.equalsIgnoreCase("")) {
                return;
            }
            // Only four-character codes are sent, which matches the four characters onReceive
            // extracts.
            if (otp.length() != 4) {
                return;
            }

            // Flows 2 and 4 verify a plain OTP, and flows 3, 5, 21 and 41 verify the claimed
            // mobile. Any other flow sends nothing and leaves the receiver enabled.
            switch (BasicInfoFragment.processFlow) {
                case 2:
                    verifyOTP(otp);
                    break;

                case 3:
                    verifyClaimUserMobileOTP(otp);
                    break;

                case 4:
                    verifyOTP(otp);
                    break;

                case 5:
                    verifyClaimUserMobileOTP(otp);
                    break;
                case 21:
                    verifyClaimUserMobileOTP(otp);
                    break;

                case 41:
                    verifyClaimUserMobileOTP(otp);
                    break;

            }


        }
    }

    @Override
    public void updateVerifiedClaimedUserMobile(int flow_status, VerifyClaimedUserMobileResponse msg) {

        // Status 1 means success, while 0 and 2 both stop listening; any other value leaves the
        // receiver enabled.
        switch (flow_status) {
            case 0:
                errorCase();
                break;
            case 1:
                successCase();

                break;
            case 2:
                errorCase();
                break;
        }

    }




    @Override
    public void updateVerifiedOTP(int flow_status, VerifyOTPResponse msg) {
        // Uses the same status mapping as updateVerifiedClaimedUserMobile.
        switch (flow_status) {
            case 0:
                errorCase();

                break;
            case 1:
                successCase();

                break;
            case 2:
                errorCase();
                break;
        }

    }



    private void successCase(){
        // The receiver is disabled before the verified flag is stored, the global user details are
        // reloaded from the context, and the notification is posted.
        LanneVel.disableLannovelSMSBroadcastReciever();
        CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.settings_is_mobile_verified, true);
        LanneVel.userDetailsGlobal.set(LanneVel.getContext());
        CfUtility.sendNotification("Mobile Number verified", LanneVel.getContext(), 2, null, null, null);

    }

    private  void errorCase()
      {
          // Only disables the receiver, so the stored verified flag is left unchanged.
          LanneVel.disableLannovelSMSBroadcastReciever();

    }
}
