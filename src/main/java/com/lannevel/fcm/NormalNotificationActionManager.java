package com.lannevel.fcm;

import android.content.Intent;

/**
 * Handles "normal" payloads. The body action it sets is what NotificationReceiver matches to open
 * the app.
 */
public class NormalNotificationActionManager implements NotificationActionManager {
    @Override
    public void init(NotificationContext notificationContext) {

    }

    /**
     * This method adds all actions that needs to happen on Notification Click. You might assign it to
     * body action or Intent action.
     *
     * @param intent
     */
    @Override
    public void addBodyAction(Intent intent) {
        // Type 1001 maps to ACTION_NORMAL_NOTIFICATION.
        intent.setAction(NotificationUtils.getAction(getActionType()));
    }

    @Override
    public int getActionType() {
        return NotificationUtils.TYPE_NORMAL_NOTIFICATION;
    }
}
