/*
 * Turns an FCM data payload into a shown notification and reports its receipt to the platform.
 * handle first cancels any queued registration-token retry work. It then builds a
 * NotificationFactory over a copy of the payload and asks the resulting display manager to show
 * the notification. Last, it sends a GET to the notification-received endpoint.
 */
package com.lannevel.fcm;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.work.WorkManager;

import com.lannevel.LanneVel;
import com.lannevel.components.CfConstants;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Method;

import java.util.HashMap;
import java.util.Map;

public class FCMHandler {

    public void handle(Context context, Map<String, String> data) {

        // Drops pending UpdateRegId periodic work, which is enqueued under this same simple-name
        // tag.
        WorkManager.getInstance(context).cancelAllWorkByTag(UpdateRegId.class.getSimpleName());

        NotificationFactory notificationFactory = new NotificationFactory();
        // The HashMap copy constructor gives the factory its own map, separate from the caller's
        // payload map.
        notificationFactory.createFactoryObjects(new HashMap<String, String>(data));
        notificationFactory.notificationContext.getNotificationDisplayManager().displayNotification();
        apiCallNotificationReceived(data);
    }

    private void apiCallNotificationReceived(Map<String, String> dataMap) {
        Log.d("Notification", "received API call");
        String pid = dataMap.get("pid");
        String context = dataMap.get("context");
        String upid = dataMap.get("upid");
        if(TextUtils.isEmpty(pid))
            pid = "na";
        if(TextUtils.isEmpty(context))
            context = "na";
        if(TextUtils.isEmpty(upid))
            upid = "na";
        // Only upid goes into the URL; a missing or empty upid was replaced by "na" above, so the
        // query becomes ?referenceId=na.
        LannovelRequest lannovelRequest = new LannovelRequest.Builder()
                .setMethod(Method.GET)
                .setUrl(LanneVel.LANNOVEL_PLATFORM_BASE_URL + CfConstants.NOTIFICATION_RECEIVED_API_CALL+"?referenceId="+upid)
                .setQDP(true)
                .appendBasicHeaders(true)
                .build();
        lannovelRequest.execute();
    }
}
