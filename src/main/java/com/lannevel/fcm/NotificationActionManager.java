package com.lannevel.fcm;

import android.content.Intent;

/**
 * One implementation is chosen per notification type by NotificationFactory.
 */
public interface NotificationActionManager {

	/**
	 * Initialization method for Notification Action Manager. This will always be called after all the
	 * initialization of Factory is complete.
	 *
	 * @param notificationContext
	 */
	void init(NotificationContext notificationContext);

	/**
	 * This method adds all actions that needs to happen on Notification Click. You might assign it to
	 * body action or Intent action.
	 *
	 * @param intent
	 */
	void addBodyAction(Intent intent);

	/**
	 * Passed to NotificationUtils.getAction; unknown codes map to the default action.
	 */
	int getActionType();
}
