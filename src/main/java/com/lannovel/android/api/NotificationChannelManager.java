/*
 * Creates a notification channel with a given Android Context.
 */
package com.lannovel.android.api;

import android.content.Context;

public interface NotificationChannelManager {

    void createNotificationChannel(Context context);
}
