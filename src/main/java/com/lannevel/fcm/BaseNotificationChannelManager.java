package com.lannevel.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.lannevel.LanneVel;

/**
 * Registers the single high-importance channel that builders reference through CHANNEL_ID.
 */
public class BaseNotificationChannelManager implements NotificationChannelManager {

    /**
     * Builders post under this id. On API 26+ a notification whose channel was never created is
     * not shown.
     */
    public static final String CHANNEL_ID = "default";
    public static final String CHANNEL_NAME = "LanneVel";

    @Override
    public void createNotificationChannel () {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = LanneVel.getContext().getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
