package com.lannevel.fcm;

/**
 * init always runs before displayNotification, so implementations can keep the context from init.
 */
public interface NotificationDisplayManager {

	/**
	 * This is the initialization api for NotificationDisplayManager and will always be called after Creating all the
	 * other objects.
	 *
	 * @param notificationContext
	 */
	void init(NotificationContext notificationContext);

	/**
	 * User needs to fill up this method with the implementation that will result into notification being visible.
	 */
	void displayNotification();

	/**
	 * Text shown under the title; may be null when the payload lacks it.
	 */
	String getContentText();

	String getContentTitle();
}
