package com.lannevel.fcm;

import android.app.PendingIntent;
import android.content.Intent;

/**
 * Supplies the tap intent for a notification, chosen by type in NotificationFactory.
 */
public interface PendingIntentCreator {
	/**
	 * This is the initialization api for PendingIntentCreator and will always be called after Creating all the
	 * other objects.
	 *  @param notificationContext
	 */
	void init(NotificationContext notificationContext);

	/**
	 * May return null, as the no-op creator does; callers must check.
	 */
	Intent getBodyIntent();

	/**
	 * This is the method that will deliver the actual PendingIntent which will be supplied to the Manager.
	 *
	 * @return Pending Intent
	 */
	PendingIntent createPendingIntent();
}
