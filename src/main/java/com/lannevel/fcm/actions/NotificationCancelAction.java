/*
 * Wraps an optional action so that a notification is dismissed first and the wrapped action then
 * runs with the same context.
 */
package com.lannevel.fcm.actions;

import android.content.Context;

import com.lannevel.fcm.NotificationUtils;

public class NotificationCancelAction implements Action{
    private Action mAction;
    private int mNotificationId;

    public NotificationCancelAction(Action action, int notificationId) {
        mAction = action;
        mNotificationId = notificationId;
    }

    public NotificationCancelAction(int notificationId) {
        this(null , notificationId);
    }

    @Override
    public void execute(Context context) {
        // A negative id means there is nothing to cancel, and the wrapped action is skipped too.
        if (mNotificationId < 0)
            return;
        NotificationUtils.cancelNotification(context, mNotificationId);
        if (mAction != null)
            mAction.execute(context);
    }
}
