/*
 * Handles SMS Retriever success broadcasts by taking the four characters after "is:" and passing
 * them, along with the user's email, mobile and ISD digits, to
 * CFNetworkInterface.VerifyMobileCode. The result comes back as Messages on the handler held in
 * the static mMobileVerificationHandler. Message 2 with is_mobile_verified equal to 1 disables the
 * receiver, stores the verified flag, reloads user details and posts a notification. Message 1
 * only disables the receiver.
 */
package com.lannevel.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lannevel.LanneVel;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;
import com.lannevel.parser.nitro.CFNetworkInterface;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class SMSBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static and shared by every instance of this receiver. onReceive sets it only while it is
     * null, so the first handler assigned, whether set from this package or by an earlier
     * receiver, keeps getting results.
     */
    protected static Handler mMobileVerificationHandler=null;
    /**
     * The no-argument Handler uses the Looper of the thread that constructs the receiver.
     */
    private Handler smsReceiverHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        Logger.d("CfSearch", "DID_START smsReceiverHandler");

                        break;
                    case 2:
                        // msg.obj is cast to String[] and index 1 is read as the response body.
                        String[] response = (String[]) msg.obj;

                        String json = response[1];
                        JSONObject responseJson = new JSONObject(json);
                        // This log line calls getInt on both keys before the has check, so a
                        // missing key throws JSONException. It is caught below, and in that case
                        // nothing is stored and the receiver stays enabled.
                        Logger.d(
                                "CfSearch",
                                "DID_SUCCEED smsReceiverHandler "
                                        + "TS:is_mobile_verified"
                                        + ":"
                                        + responseJson
                                        .getInt("is_mobile_verified")
                                        + "status"
                                        + ":"
                                        + responseJson
                                        .getInt("status"));
                        // Only the presence of "status" is checked here, not its value. Any
                        // is_mobile_verified other than 1 leaves the receiver enabled.
                        if (responseJson.has("status")) {
                            if (responseJson
                                    .getInt("is_mobile_verified") == 1) {
                                LanneVel
                                        .disableSMSBroadcastReciever();
                                CfSnapSettings
                                        .getInstance(
                                                LanneVel.getContext())
                                        .set(CfSettingItemNames.settings_is_mobile_verified,
                                                true);

                                LanneVel.userDetailsGlobal
                                        .set(LanneVel.getContext());
                                CfUtility
                                        .sendNotification(
                                                "Mobile Number verified",
                                                LanneVel.getContext(),
                                                2,
                                                null, null, null);
                            }
                        }
                        break;
                    case 1:
                        // The receiver is disabled before the error body is read, so listening
                        // stops even if reading the body fails.
                        LanneVel.disableSMSBroadcastReciever();
                        String[] errorResponse = (String[]) msg.obj;

                        String errorMsg = errorResponse[1];
                        Logger.d("CfSearch", "DID_ERROR smsReceiverHandler " + " of msg="
                                + errorMsg);

                        break;

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    public void onReceive(Context context, Intent intent) {
        try{

            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // Get SMS message contents
                        if(mMobileVerificationHandler==null)
                        {
                            mMobileVerificationHandler=smsReceiverHandler;
                        }
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        int start=message.indexOf("is:");
                        // Applies the same "is:" offset rule as LannovelSMSBroadcastReceiver, for
                        // example "code is: 5678" gives "5678".
                        if(start+4<=message.length() && start+8<=message.length()) {
                            String otp = message.substring(start + 4, start + 8);
                            if (CfUtility.isNetworkAvailable(context)) {

                                // Falls back to +91 when the user's ISD code is empty. For example
                                // " +44 " becomes "44" after the plus sign is removed and the
                                // result is trimmed.
                                String isdCode= "+91";
                                if(!TextUtils.isEmpty(LanneVel.userDetailsGlobal.getIsdCode()))
                                    isdCode=LanneVel.userDetailsGlobal.getIsdCode();

                                isdCode=isdCode.replace("+", "").trim();

                                CFNetworkInterface.VerifyMobileCode(context,
                                        LanneVel.userDetailsGlobal.getUserEmail(),
                                        LanneVel.userDetailsGlobal.getUserMobile(),
                                        otp.trim(),
                                        isdCode,
                                        mMobileVerificationHandler);
                            }
                        }
                        // Extract one-time code from the message and complete verification
                        // by sending the code back to your server.
                        break;
                }
            }
        }catch(Exception e){
            // No TIMEOUT branch exists here, and any exception is only printed, so the receiver
            // stays enabled in both cases.
            e.printStackTrace();
        }
    }
}
