/*
 * Builds and posts the app's notification from a NotificationContext, which init must store before
 * any other method runs. displayNotification checks the payload to decide whether to show anything
 * and whether the delivery time has come. When both checks pass, displayNonImageNotification gets
 * a styled builder from getBuilder, lets NotificationUtils add actions, and replaces any
 * notification already shown under the same id. getBuilder takes its tap action from the context's
 * pending-intent creator and attaches a delete broadcast from createDeleteIntent.
 */
package com.lannevel.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.helper.CfUtility;

public class BaseNotificationDisplayManager implements NotificationDisplayManager {

    NotificationContext notificationContext;

    public String getImageUrl() {
        return (String) notificationContext.getCustomAttribute("notification_image_url");
    }

    public boolean showNotification() {
        return true;
    }

    /**
     * The title and body come from getContentTitle and getContentText, which return empty strings
     * in this class. They fill both the collapsed view and the big-text style.
     */
    public NotificationCompat.Builder getBuilder() {

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(LanneVel.getContext(),
                BaseNotificationChannelManager.CHANNEL_ID)
                .setContentTitle(getContentTitle())
                .setContentText(getContentText())
                .setColor(Color.rgb(234, 136, 33))
                .setSmallIcon(CfUtility.hasLollipop() ? R.drawable.cfsystem_icon : R.drawable.logo);

        Bitmap icon = BitmapFactory.decodeResource(LanneVel.getContext().getResources(), R.drawable.logo);
        mBuilder.setLargeIcon(icon);

        // With BasePendingIntentCreator, createPendingIntent also stores the notification id on
        // the context. That is why getBuilder runs before getNotificationId is read in
        // displayNonImageNotification.
        mBuilder.setContentIntent(notificationContext.getPendingIntentCreator().createPendingIntent())
                .setSound(defaultSoundUri);

        boolean stack_same_id = Boolean.parseBoolean((String) notificationContext.getNotificationPayload().get("stack"));

        if (stack_same_id) {
            mBuilder.setDeleteIntent(createDeleteIntent());
        } else {
            mBuilder.setDeleteIntent(createDeleteIntent());
        }

        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.setBigContentTitle(getContentTitle());
        bigStyle.bigText(getContentText());
        mBuilder.setPriority(Notification.PRIORITY_MAX).setWhen(0);
        mBuilder.setStyle(bigStyle);
        return mBuilder;
    }

    public void displayNonImageNotification() {
        NotificationManager notificationManager =
                (NotificationManager) LanneVel.getContext().
                        getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = getBuilder();

        NotificationUtils.addActions(notificationContext.getNotificationId(), builder, notificationContext);

        Notification notification = builder.build();

        // Auto-cancel removes the notification when the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Cancelling and then notifying under the same id replaces any earlier notification with
        // that id instead of adding a second one.
        notificationManager.cancel(notificationContext.getNotificationId());
        notificationManager.notify(notificationContext.getNotificationId(), notification);
    }

    @Override
    public void displayNotification() {

        // A missing or empty showNotification value means show. Otherwise the value must parse to
        // 1 and showNotification() must also return true.
        String show_notification = (String) notificationContext.getNotificationPayload().get("showNotification");
        boolean should_show_notification = true;
        if (!TextUtils.isEmpty(show_notification)) {
            int show_flag = Integer.parseInt((String) notificationContext.getNotificationPayload().get("showNotification"));
            should_show_notification = showNotification() && show_flag == 1;
        }
        if (should_show_notification) {

            // A missing or non-numeric millis leaves 0, since Long.parseLong throws
            // NumberFormatException for null too, and 0 means show now. A future time only sets
            // the notification_delayed attribute and posts nothing.
            long millis = 0L;
            try {
                millis = Long.parseLong((String) notificationContext.getNotificationPayload().get("millis"));
            } catch (NumberFormatException e) {
            }


            if (millis == 0L || millis <= System.currentTimeMillis()) {
                displayNonImageNotification();
            } else {
                // Delivery time lies in the future: only mark the notification as delayed
                if (notificationContext.getCustomAttribute("notification_delayed") == null
                        || !(boolean) notificationContext.getCustomAttribute("notification_delayed")) {
                    notificationContext.setCustomAttribute("notification_delayed", true);
                }
            }
        }
    }

    /**
     * Builds a broadcast to NotificationReceiver that carries the payload's upid. Extras do not
     * make PendingIntents distinct, so with request code 0 and FLAG_UPDATE_CURRENT each call
     * returns the same PendingIntent with its upid overwritten. API 31 and later require a
     * mutability flag, which is why FLAG_IMMUTABLE is added there.
     */
    public PendingIntent createDeleteIntent() {
        Intent intent = new Intent(LanneVel.getContext(), NotificationReceiver.class);
        intent.setAction("com.lannevel.GCM.DELETE_NOTIFICATION");
        intent.putExtra("upid", (String) notificationContext.getNotificationPayload().get("upid"));
        int flags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return PendingIntent.getBroadcast(LanneVel.getContext(), 0, intent,
                flags);
    }

    @Override
    public void init(NotificationContext context) {
        this.notificationContext = context;
    }

    @Override
    public String getContentText() {
        return "";
    }

    @Override
    public String getContentTitle() {
        return "";
    }
}
