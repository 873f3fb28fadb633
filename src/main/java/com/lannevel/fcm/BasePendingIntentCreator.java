/*
 * Creates the tap action for a notification. getBodyIntent builds, once per instance, an Intent
 * that opens MainActivity with tracking extras from the payload, and createPendingIntent wraps it
 * in an activity PendingIntent. init must supply the NotificationContext first, and
 * createPendingIntent also records the notification id on that context.
 */
package com.lannevel.fcm;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.lannevel.LanneVel;
import com.lannevel.MainActivity;
import com.lannevel.R;

public class BasePendingIntentCreator implements PendingIntentCreator {

    Intent bodyIntent;
    NotificationContext notificationContext;

    /**
     * The action manager receives the intent before the extras are added. A null or empty
     * body_deeplink_url leaves the intent without data. CLEAR_TOP reuses a running MainActivity by
     * closing the activities above it.
     */
    private Intent createBodyIntent() {
        String deeplink_url = (String) notificationContext.getNotificationPayload().get("body_deeplink_url");
        Intent bodyIntent = new Intent(LanneVel.getContext(), MainActivity.class);

        notificationContext.getNotificationActionManager().addBodyAction(bodyIntent);

        bodyIntent.putExtra("pid", (String) notificationContext.getNotificationPayload().get("pid"));
        bodyIntent.putExtra("from", "notification");
        bodyIntent.putExtra("context", (String) notificationContext.getNotificationPayload().get("context"));
        bodyIntent.putExtra("upid", (String) notificationContext.getNotificationPayload().get("upid"));
        bodyIntent.putExtra("notification_scenario", (String) notificationContext.getNotificationPayload().get("notif_scenario"));
        if (deeplink_url != null && !deeplink_url.equals("")) {
            bodyIntent.setData(Uri.parse(deeplink_url));
        }

        bodyIntent.putExtra(LanneVel.getContext().getString(R.string.EXTRA_PARENT),
                LanneVel.getContext().getString(R.string.EXTRA_NOTIFICATION));
        bodyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return bodyIntent;
    }

    @Override
    public PendingIntent createPendingIntent() {
        PendingIntent activityPendingIntent;
        // The request code is the current time truncated to int, so pending intents made in
        // different milliseconds stay distinct and keep their own extras.
        activityPendingIntent = PendingIntent.getActivity(LanneVel.getContext(), (int) System.currentTimeMillis(), getBodyIntent(), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        int id = getId();
        notificationContext.setNotificationId(id);
        // When the payload's stack value is "true" in any case, NotificationUtils wraps the
        // activity intent under the notification id.
        return Boolean.parseBoolean((String) notificationContext.getNotificationPayload().get("stack")) ? NotificationUtils.getWrapperIntent(id, id, LanneVel.getContext(), activityPendingIntent) : activityPendingIntent;
    }

    /**
     * Every notification from this class uses APP_NOTIFICATION_ID, so a later one posted by
     * displayNonImageNotification replaces an earlier one.
     */
    public int getId() {
        return NotificationUtils.APP_NOTIFICATION_ID;
    }

    @Override
    public void init(NotificationContext notificationContext) {
        this.notificationContext = notificationContext;
    }

    @Override
    public Intent getBodyIntent() {
        // The intent is built on first request and then reused, so payload changes after that
        // point are not reflected.
        if (bodyIntent == null) {
            bodyIntent = createBodyIntent();
        }
        return bodyIntent;
    }


}
