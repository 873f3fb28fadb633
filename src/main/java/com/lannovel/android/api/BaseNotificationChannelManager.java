/*
 * Registers a low-importance notification channel under CHANNEL_ID so that notifications can be
 * posted on it.
 */
package com.lannovel.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Creates the "default" channel that the upload notification is posted on.
 */
public class BaseNotificationChannelManager implements NotificationChannelManager {

    /**
     * The id a notification must name to appear on this channel.
     */
    public static final String CHANNEL_ID = "default";

    @Override
    public void createNotificationChannel(Context context) {
        // Channels exist only from Android O; earlier versions skip this. Calling it again with
        // the same id is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Uploads", NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
