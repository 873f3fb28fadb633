/*
 * Registers this device with a backend as a WorkManager job. doWork calls
 * sendDeviceInfoToLannovel, which collects device, operator, advertising and email details, posts
 * them as JSON, and records in CfSnapSettings whether the request succeeded. Nothing is sent until
 * a registration id is stored under regId.
 */
package com.lannevel.fcm;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lannevel.LanneVel;
import com.lannevel.components.CfConstants;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonRequestBodyConverter;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DeviceRegister extends Worker {

    public DeviceRegister(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Reports success whatever happens to the registration, so WorkManager does not retry this
     * job; the outcome is kept only in the device_regis setting.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        sendDeviceInfoToLannovel(LanneVel.getContext());
        return ListenableWorker.Result.success();
    }

    /**
     * Prefers the stored user email, then the lead email, and returns either without a pattern
     * check. Only when both are empty does it fall back to the default email, which it returns
     * only if it matches Android's email pattern, and otherwise null.
     */
    private static String emailValidation()
    {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        String email = CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.default_email);
        if (!TextUtils.isEmpty(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_email))) {
            email = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_user_email);
        } else if (!TextUtils.isEmpty(CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_lead_user_email))) {
            email = CfSnapSettings.getInstance().getString(CfSettingItemNames.settings_lead_user_email);
        } else if (TextUtils.isEmpty(email) || !emailPattern.matcher(email).matches()) {
            email = null;
        }
        return email;
    }

    /**
     * Returns at once when no regId is stored. Any exception while collecting details or building
     * the request sets device_regis to false. Otherwise the callback sets it to true or false from
     * the network result.
     */
    public static void sendDeviceInfoToLannovel(Context context) {
        String regId = CfSnapSettings.getInstance().getString(CfSettingItemNames.regId);
        if (TextUtils.isEmpty(regId)) {
            return;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String model = Build.MODEL;
            String deviceUId = FirebaseInstanceId.getInstance().getId();
            String operator = telephonyManager.getNetworkOperatorName();
            String osVersion = "" + Build.VERSION.SDK_INT;
            // The advertising id lookup blocks and must not run on the main thread; when called
            // from doWork it runs on the worker's background thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String advertisingId = adInfo.getId();

            Map<String, Object> body = new HashMap<>();
            // The imei field is always sent empty.
            body.put("imei", "");
            body.put("deviceUId", deviceUId);
            body.put("regId", regId);
            body.put("osVersion", osVersion);
            body.put("model", model);
            body.put("operator", operator);
            body.put("advertisingId", advertisingId);
            List<String> emailList = new ArrayList<>();
            // The list always holds one entry, which is null when emailValidation finds no usable
            // address.
            emailList.add(emailValidation());
            body.put("emails", emailList);
            String url = LanneVel.LANNOVEL_PLATFORM_MQDP_URL;

            if (LanneVel.isProd) {
                url = LanneVel.LANNOVEL_PLATFORM_MQDP_UAT_URL;
            }

            new LannovelRequest.Builder()
                    .setMethod(Method.POST)
                    .setUrl(url + CfConstants.REGISTER_DEVICE_API_PATH)
                    .appendBasicHeaders(true)
                    .addHeaders(LannovelAPIManager.addHeadersForMQDP())
                    .setContentType("application/json")
                    .setBody(body, new GsonRequestBodyConverter())
                    .setQDP(false)
                    .build()
                    .execute(new Callback<String>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            CfSnapSettings.getInstance().set(CfSettingItemNames.device_regis, true);
                        }

                        @Override
                        public void onError(NetworkException e) {
                            CfSnapSettings.getInstance().set(CfSettingItemNames.device_regis, false);
                        }
                    }, new ToStringResponseBodyConverter());
        } catch (Exception e) {
            CfSnapSettings.getInstance().set(CfSettingItemNames.device_regis, false);
        }
    }
}
