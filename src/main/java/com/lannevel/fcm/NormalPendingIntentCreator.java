/*
 * Adds the payload's body_deeplink_url to the base body intent as EXTRA_TEXT, the extra that
 * NotificationReceiver reads as the URL to open.
 */
package com.lannevel.fcm;

import android.content.Intent;

public class NormalPendingIntentCreator extends BasePendingIntentCreator {

    @Override
    public Intent getBodyIntent() {
        String deeplinkUrl = notificationContext.getNotificationPayload().get("body_deeplink_url");
        return super.getBodyIntent().putExtra(Intent.EXTRA_TEXT, deeplinkUrl);
    }
}
