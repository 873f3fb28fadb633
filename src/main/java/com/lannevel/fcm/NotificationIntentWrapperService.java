/*
 * Forwards a button tap to the original PendingIntent that NotificationUtils.getWrapperIntent
 * packed into the extras. IntentService runs onHandleIntent on a worker thread and stops itself
 * when the work is done.
 */
package com.lannevel.fcm;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

public class NotificationIntentWrapperService extends IntentService {

    public final static String EXTRA_ORIGINAL_PENDING_INTENT = "com.lannovel.intent.extra.ORIGINAL_PENDING_INTENT";


    public NotificationIntentWrapperService() {
        super(NotificationIntentWrapperService.class.getSimpleName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        int notificationId = intent.getIntExtra(Intent.EXTRA_UID, -1);
        PendingIntent pendingIntent = intent.getParcelableExtra(NotificationIntentWrapperService.EXTRA_ORIGINAL_PENDING_INTENT);
        if(pendingIntent == null) {
            return;
        }

        try {
            // Sending a canceled pending intent throws CanceledException, which is only logged;
            // nothing is retried.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
