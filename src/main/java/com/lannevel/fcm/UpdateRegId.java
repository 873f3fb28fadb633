/*
 * Sends the stored FCM registration id to the platform with a PUT and retries until the server
 * reports it verified. updateRegId is called directly when the token changes, and again from
 * doWork when WorkManager runs the periodic retry. A network error, an unverified reply or an
 * unexpected body schedules unique periodic work. A verified reply cancels that work by tag and
 * marks isRegIdAdded true.
 */
package com.lannevel.fcm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.lannevel.LanneVel;
import com.lannevel.components.CfConstants;
import com.lannevel.network.LannovelAPIManager;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.google.gson.JsonObject;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;

import java.util.concurrent.TimeUnit;

public class UpdateRegId extends Worker {
    public UpdateRegId(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Result.success is returned whatever the request's outcome; retries come only from the
        // callbacks re-enqueuing the periodic work.
        updateRegId();
        return Result.success();
    }


    /**
     * Uses a unique periodic enqueue that keeps any existing request, so repeated failures share one
     * periodic request. It carries a tag, so a single cancelAllWorkByTag removes it.
     */
    private static void setupPeriodicWork() {

        // Create a periodic work request that runs every 15 minutes
        PeriodicWorkRequest.Builder periodicWorkRequestBuilder =
                new PeriodicWorkRequest.Builder(UpdateRegId.class, 15 /* repeatInterval*/, TimeUnit.MINUTES,
                        5 /* flexInterval */, TimeUnit.MINUTES);

        // The tag and the unique work name are both the class's simple name, which FCMHandler and
        // the verified branch cancel by. The 5-minute flex lets each run start in the last five
        // minutes of its 15-minute period.
        PeriodicWorkRequest periodicWorkRequest = periodicWorkRequestBuilder.addTag(UpdateRegId.class.getSimpleName()).build();
        WorkManager.getInstance(LanneVel.getContext()).enqueueUniquePeriodicWork(UpdateRegId.class.getSimpleName(),
                ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
    }


    public static void updateRegId(){

        // Reads the token saved by onNewToken and sends it as {"regId": token}.
        String regId= CfSnapSettings.getInstance(LanneVel.getContext()).getString(CfSettingItemNames.regId);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("regId",regId);
        String url = LanneVel.LANNOVEL_PLATFORM_MQDP_URL;
        // The base URL depends on LanneVel.isProd, and the update path is appended to whichever
        // URL is chosen.
        if(LanneVel.isProd)
            url = LanneVel.LANNOVEL_PLATFORM_MQDP_UAT_URL;

        new LannovelRequest.Builder()
                .setMethod(Method.PUT)
                .setUrl(url+ CfConstants.UPDATE_REG_ID_API_PATH)
                .setBody(jsonObject.toString().getBytes())
                .setContentType("application/json")
                .appendBasicHeaders(true)
                .addHeaders(LannovelAPIManager.addHeadersForMQDP())
                .setQDP(false)
                .build()
                .execute(new Callback<JsonObject>() {
                    @Override
                    public void onSuccess(Response<JsonObject> response) {
                        try {
                            JsonObject jsonObject1 = response.getBody();
                            // Reads
                            // UpdateRegIdApplicationResponse.UpdateRegIdApplication.verified. A
                            // null body or a missing key throws, and the catch below then
                            // schedules a retry.
                            boolean flag = jsonObject1.get("UpdateRegIdApplicationResponse").getAsJsonObject().get("UpdateRegIdApplication").getAsJsonObject().get("verified").getAsBoolean();
                            if(!flag){//retry
                                setupPeriodicWork();
                            }else{
                                // Cancelling by tag ends any queued retry, including the periodic
                                // job that may be running this call, once the id is verified.
                                WorkManager.getInstance(LanneVel.getContext()).cancelAllWorkByTag(UpdateRegId.class.getSimpleName());
                                CfSnapSettings.getInstance(LanneVel.getContext()).set(CfSettingItemNames.isRegIdAdded, Boolean.TRUE);
                            }
                        }catch (Exception e){
                            setupPeriodicWork();
                        }
                    }

                    @Override
                    public void onError(NetworkException e) {
                        // Network errors schedule the same retry as an unverified reply.
                        setupPeriodicWork();
                    }
                }, new GsonResponseBodyConverter(JsonObject.class));
    }
}
