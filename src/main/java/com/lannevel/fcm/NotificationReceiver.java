/*
 * Handles the two broadcast actions a notification fires. A body tap with the normal action opens
 * the app, carrying the deeplink from EXTRA_TEXT as the intent data. A dismissal with the delete
 * action posts a "dismissed" response for the notification's upid.
 */
package com.lannevel.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.R;
import com.lannevel.SplashScreenActivity;
import com.lannevel.helper.CfUtility;
import com.lannevel.network.LannovelAPIManager;

import java.util.HashMap;
import java.util.Map;

public class NotificationReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // The tap branch compares the action case-sensitively, while the delete branch ignores
        // case.
        if(NotificationUtils.ACTION_NORMAL_NOTIFICATION.equals(intent.getAction())){

            String url = intent.getStringExtra(Intent.EXTRA_TEXT);

            Intent launchIntent;

            long timeStamp = CfUtility.getTimeStamp();
            // A nonzero timestamp from CfUtility routes straight to MainActivity; zero goes
            // through SplashScreenActivity.
            if (timeStamp != 0L) {
                launchIntent = new Intent(context.getApplicationContext(), MainActivity.class);
            }else{
                launchIntent = new Intent(context.getApplicationContext(), SplashScreenActivity.class);
            }

            // A null or empty URL leaves the launch intent without data.
            if (url != null && !url.equals(""))
                launchIntent.setData(Uri.parse(url));

            launchIntent.putExtra(LanneVel.getContext().getString(R.string.EXTRA_PARENT), LanneVel.getContext().getString(R.string.EXTRA_NOTIFICATION));
            // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP closes
            // any activities above an existing instance of the target in its task.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);

        }else if (NotificationUtils.ACTION_DELETE_NOTIFICATION.equalsIgnoreCase(intent.getAction())) {

            Log.d("Notification", "dismissed API CALL");
            Map<String, String> params = new HashMap<>();
            // A missing or empty upid is sent as "na", matching the receipt call in FCMHandler.
            String updated_upid = TextUtils.isEmpty(intent.getStringExtra("upid")) ? "na" : intent.getStringExtra("upid");
            params.put("upid", updated_upid);
            params.put("action", "dismissed");
            params.put("actionType", "");
            LannovelAPIManager.getPostResponseRequest(params).execute();
        }

    }
}
