/*
 * Pending intent creator that does nothing: init ignores its context and both getters return null.
 * The factory picks it for an absent or unknown type.
 */
package com.lannevel.fcm;

import android.app.PendingIntent;
import android.content.Intent;

public class NoOpPendingIntentCreator implements PendingIntentCreator {
    @Override
    public void init(NotificationContext notificationContext) {

    }

    @Override
    public Intent getBodyIntent() {
        return null;
    }

    @Override
    public PendingIntent createPendingIntent() {
        return null;
    }
}
