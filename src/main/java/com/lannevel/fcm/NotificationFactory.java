/*
 * Builds one NotificationContext per payload and fills it with a display manager, a pending intent
 * creator and an action manager, chosen by the payload's "t" value. createFactoryObjects must
 * create the context first, because every create method writes into the notificationContext field.
 * It calls init on each collaborator only after all three exist, so any collaborator can reach the
 * others through the context.
 */
package com.lannevel.fcm;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the notification context and picks its display manager, pending intent creator and action manager
 * from the payload's notification type.
 */
public class NotificationFactory {

    /**
     * Public so that callers such as FCMHandler can read the built context after
     * createFactoryObjects; it is null until then.
     */
    public NotificationContext notificationContext;

    private NotificationContext createNotificationContext(HashMap<String, String> data) {
        NotificationContext notificationContext = new NotificationContext();
        notificationContext.setNotificationPayload(data);
        return notificationContext;
    }

    /**
     * With t = "normal" this sets a NormalPendingIntentCreator. Any other value, or no t at all,
     * gets a NoOpPendingIntentCreator, whose getters return null.
     */
    private PendingIntentCreator createPendingIntentCreator(Map<String, String> payload) {
        String notifType = null;


        // The null check is required, because a switch on a null String throws
        // NullPointerException.
        if (payload.get("t") != null) {
            notifType = payload.get("t");
            switch (notifType) {
                case "normal":
                    notificationContext.setPendingIntentCreator(new NormalPendingIntentCreator());
                    break;
                default:
                    // Fallback for unknown types
                    notificationContext.setPendingIntentCreator(new NoOpPendingIntentCreator());
                    break;
            }
        } else {
            // Fallback when no type is given
            notificationContext.setPendingIntentCreator(new NoOpPendingIntentCreator());
        }
        return notificationContext.getPendingIntentCreator();
    }

    private NotificationDisplayManager createNotificationDisplayManager(Map<String, String> payload) {
        String notifType = null;
        if (payload.get("t") != null) {
            notifType = payload.get("t");
            // Every branch picks NormalNotificationDisplayManager, so unknown or missing types
            // still display using notif_title and notif_text1.
            switch (notifType) {
                case "normal":
                    notificationContext.setNotificationDisplayManager(new NormalNotificationDisplayManager());
                    break;
                default:
                    // Fallback for unknown types
                    notificationContext.setNotificationDisplayManager(new NormalNotificationDisplayManager());
                    break;
            }
        } else {
            notificationContext.setNotificationDisplayManager(new NormalNotificationDisplayManager());
        }
        return notificationContext.getNotificationDisplayManager();
    }

    /**
     * @param payload map representation of the notifications
     * @return the manager that decides the action on the Body or Intent itself
     */
    private NotificationActionManager createNotificationActionManager(Map<String, String> payload) {
        String notifType = null;
        // Every branch gives NormalNotificationActionManager, so each notification gets the normal
        // click action.
        if (payload.get("t") != null) {
            notifType = payload.get("t");
            switch (notifType) {
                case "normal":
                    notificationContext.setNotificationActionManager(new NormalNotificationActionManager());
                    break;
                default:
                    // Fallback for unknown types
                    notificationContext.setNotificationActionManager(new NormalNotificationActionManager());
                    break;
            }
        } else {
            notificationContext.setNotificationActionManager(new NormalNotificationActionManager());
        }
        return notificationContext.getNotificationActionManager();
    }

    public void createFactoryObjects(HashMap<String, String> data) {
        notificationContext = createNotificationContext(data);
        createNotificationDisplayManager(data);
        createPendingIntentCreator(data);
        createNotificationActionManager(data);

        // Init runs in this order: pending intent creator, then display manager, then action
        // manager. All setters have already run, so each init sees all three collaborators set.
        this.notificationContext.getPendingIntentCreator().init(notificationContext);
        this.notificationContext.getNotificationDisplayManager().init(notificationContext);
        this.notificationContext.getNotificationActionManager().init(notificationContext);

    }


}
