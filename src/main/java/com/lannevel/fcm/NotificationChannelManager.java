package com.lannevel.fcm;

/**
 * Single hook for setting up the channel notifications are posted on.
 */
public interface NotificationChannelManager {
	/**
	 * This api is responsible for configuring the NotificationChannel used to display the messages.
	 */
	void createNotificationChannel();
}
