/*
 * Supplies title and text for normal notifications from the payload keys notif_title and
 * notif_text1; either is null when its key is absent.
 */
package com.lannevel.fcm;

public class NormalNotificationDisplayManager extends BaseNotificationDisplayManager {

    @Override
    public String getContentText() {
        return notificationContext.getNotificationPayload().get("notif_text1");
    }

    @Override
    public String getContentTitle() {
        return notificationContext.getNotificationPayload().get("notif_title");
    }
}
