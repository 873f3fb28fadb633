/*
 * Runs the action a user picked from a notification button. The intent built by
 * NotificationUtils.addActions carries the ActionModel, the serialized context and the
 * notification id. The action is wrapped in a NotificationCancelAction and executed with the
 * application context.
 */
package com.lannevel.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.lannevel.fcm.actions.Action;
import com.lannevel.fcm.actions.NotificationCancelAction;
import com.lannevel.models.notification.ActionModel;

public class NotificationActionService extends Service {
    @Override
    @Nullable
    public IBinder onBind( Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        handleIntent(intent);
        // Stops the service for this start id once the intent is handled, since all the work in
        // handleIntent runs inline.
        stopSelf(startId);
        return START_STICKY;
    }

    private void handleIntent(final Intent intent) {
        ActionModel actionModel = intent.getParcelableExtra("com.lannovel.intent.extra.ACTION");
        // The context extra is only checked for presence; it is never read.
        if(actionModel==null || intent.getSerializableExtra("com.lannovel.intent.extra.NOTIFICATION_CONTEXT")==null){
            return;
        }
        Action action = ActionModel.getAction(actionModel, intent.getExtras());
        if (action == null) {
            return;
        }

        new NotificationCancelAction(action, intent.getIntExtra(Intent.EXTRA_UID, -1)).execute(getApplicationContext());

    }
}
