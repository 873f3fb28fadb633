/*
 * Holds what one notification needs: the FCM payload, the three collaborators that
 * NotificationFactory chooses, a numeric id and a free-form attribute map. The collaborators are
 * transient. So when the context is serialized into an intent extra, as
 * NotificationUtils.addActions does, only the payload, the id and the custom attributes travel,
 * and the collaborator fields come back null after deserialization.
 */
package com.lannevel.fcm;

import java.io.Serializable;
import java.util.HashMap;

public class NotificationContext implements Serializable {

    /**
     * Holds the map the factory was given; display managers and intent creators read their keys
     * from it.
     */
    HashMap<String, String> notificationPayload;
    /**
     * Set by NotificationFactory, which calls init on it only after all three collaborators are
     * set.
     */
    transient PendingIntentCreator pendingIntentCreator;

    transient PendingIntentCreator deletePendingIntentCreator;

    public PendingIntentCreator getDeletePendingIntentCreator() {
        return deletePendingIntentCreator;
    }

    transient NotificationActionManager notificationActionManager;

    transient NotificationDisplayManager notificationDisplayManager;
    public NotificationActionManager getNotificationActionManager() {
        return notificationActionManager;
    }

    /**
     * This custom attributes is needed for making our notification flow model little generic. Some specific tasks such
     * as sending additional data for custom Notification display manager can be done using this ( or some other custom
     * tasks).
     */
    private HashMap<String, Object> mCustomAttributes = new HashMap<>();
    /**
     * Zero until setNotificationId is called.
     */
    int notificationId;

    public Object getCustomAttribute(String key) {
        return mCustomAttributes.get(key);
    }

    /**
     * Replaces any value already stored under the same key. Stored values are serialized with the
     * context, so they must be Serializable for that to succeed.
     */
    public void setCustomAttribute(String key, Object object) {
        mCustomAttributes.put(key, object);
    }

    public PendingIntentCreator getPendingIntentCreator() {

        return pendingIntentCreator;
    }

    public HashMap<String, String> getNotificationPayload() {
        return notificationPayload;
    }

    public NotificationDisplayManager getNotificationDisplayManager() {
        return notificationDisplayManager;
    }

    public void setPendingIntentCreator(PendingIntentCreator builderCreator) {
        this.pendingIntentCreator = builderCreator;
    }

    public void setNotificationDisplayManager(NotificationDisplayManager notificationDisplayManager) {
        this.notificationDisplayManager = notificationDisplayManager;
    }

    public void setNotificationPayload(HashMap<String, String> notificationPayload) {
        this.notificationPayload = notificationPayload;
    }

    public void setNotificationActionManager(NotificationActionManager notificationActionManager) {
        this.notificationActionManager = notificationActionManager;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public interface Keys{
        String NOTIFICATION_ROW_ID = "notification_row_id";
        String CONVERSATION_ID = "conversation_id";
        String CHAT_INTENT_EXTRAS = "chat_intent_extras";
        String NOTIFICATION_IMAGE_URL = "notification_image_url";
        String count = "count";
        String NOTIFICATION_DELAYED = "notification_delayed";
        String isChatBlocked = "is_chat_blocked";
    }
}
