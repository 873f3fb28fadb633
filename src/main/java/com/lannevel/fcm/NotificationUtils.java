/*
 * Shared helpers for building and routing notifications: action strings and the type that maps to
 * them, a cancel helper, and code that turns the payload's "actions" JSON into notification
 * buttons. addActions parses the actions and builds one service intent per action. It wraps each
 * intent in a PendingIntent whose request code is derived from the notification id and the action
 * id. For stacked payloads it routes the tap through NotificationIntentWrapperService.
 */
package com.lannevel.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lannevel.LanneVel;
import com.lannevel.models.notification.ActionModel;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class NotificationUtils {

	public static final String ACTION_NORMAL_NOTIFICATION = "com.lannevel.intent.action.NORMAL_NOTIFICATION";
	public static final String ACTION_DEFAULT_NOTIFICATION = "com.lannevel.FCM.NOTIF_SELECTED";
	public static final String ACTION_DELETE_NOTIFICATION = "com.lannevel.GCM.DELETE_NOTIFICATION";

	public final static int TYPE_NORMAL_NOTIFICATION = 1001;


	public static final String EXTRA_SCENARIO = "notification_scenario";
	public static final int APP_NOTIFICATION_ID = 1000;

	public static boolean isValidUri(Uri uri) {
		return uri.getScheme() != null && uri.getHost() != null;
	}

	public static void cancelNotification(Context context, int notificationId) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(notificationId);
	}


	/**
	 * Only TYPE_NORMAL_NOTIFICATION (1001) maps to ACTION_NORMAL_NOTIFICATION; every other type
	 * falls through to ACTION_DEFAULT_NOTIFICATION.
	 */
	public static final String getAction(int type){
		String action = ACTION_DEFAULT_NOTIFICATION;
		switch (type){
			case TYPE_NORMAL_NOTIFICATION:
				action = ACTION_NORMAL_NOTIFICATION;
				break;
		}
		return action;
	}

	public static final int MAX_STACK_SIZE = 3;



	/**
	 * Returns null for a missing or empty "actions" entry or for malformed JSON; otherwise it
	 * returns the parsed list.
	 */
	public static List<ActionModel> getActions(HashMap<String,String> data){
		if(!TextUtils.isEmpty(data.get("actions"))){
			String actionsJson = data.get("actions");
			try {
				// The value may be URL-encoded; if decoding fails, the raw string is parsed as is.
				actionsJson = URLDecoder.decode(data.get("actions"), "UTF-8");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			Type t = new TypeToken<List<ActionModel>>() {}.getType();
			List<ActionModel> notificationModels;
			try {
				notificationModels = new Gson().fromJson(actionsJson, t);
				return notificationModels;
			} catch (JsonSyntaxException e) {
				return null;
			}
		}
		return null;
	}

	public static final void addActions(int notificationId, NotificationCompat.Builder builder, NotificationContext notificationContext){
		List<ActionModel> notificationModels = getActions(notificationContext.getNotificationPayload());
		if (builder == null || notificationModels == null ||  notificationModels.isEmpty()){
			return;
		}
		for(ActionModel model : notificationModels){
			Intent intent = new Intent(LanneVel.getContext(), NotificationActionService.class);
			intent.putExtra("com.lannovel.intent.extra.ACTION", model);
			intent.putExtra("com.lannovel.intent.extra.NOTIFICATION_CONTEXT", notificationContext);
			intent.putExtra(Intent.EXTRA_UID, notificationId);
			intent.putExtra("pid", notificationContext.getNotificationPayload().get("pid"));
			intent.putExtra("context",  notificationContext.getNotificationPayload().get("context"));
			intent.putExtra("upid",  notificationContext.getNotificationPayload().get("upid"));
			intent.putExtra("label",  model.name);
			// request code derived from the notification id and the action id
			int requestCode = (int)(notificationId << (4 + model.id));
			int mutableFlag = PendingIntent.FLAG_UPDATE_CURRENT ;
			// From Android 12 (API 31) a PendingIntent must declare its mutability, so
			// FLAG_IMMUTABLE is added. UPDATE_CURRENT refreshes the extras of an existing matching
			// intent.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				mutableFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
			}
			PendingIntent pendingIntent = PendingIntent.getService(LanneVel.getContext(), requestCode, intent, mutableFlag);


			// parseBoolean is true only for "true", ignoring case, so a missing "stack" key means
			// the notification is not stacked.
			boolean isStacked =Boolean.parseBoolean(notificationContext.getNotificationPayload().get("stack"));
			if(isStacked) {
				pendingIntent = getWrapperIntent(notificationId, requestCode, LanneVel.getContext(), pendingIntent);
			}
			builder.addAction(ActionModel.getActionIconRes(model), model.name, pendingIntent);
		}
	}

	/**
	 * The wrapper targets a different service, so it does not collide with the original even
	 * though both use the same request code. CANCEL_CURRENT replaces any earlier wrapper that has
	 * the same code.
	 */
	public static PendingIntent getWrapperIntent(int notificationId, int requestCode, Context context, PendingIntent pendingIntent) {
		Intent intent = new Intent(context, NotificationIntentWrapperService.class);
		intent.putExtra(Intent.EXTRA_UID, notificationId);
		intent.putExtra(NotificationIntentWrapperService.EXTRA_ORIGINAL_PENDING_INTENT, pendingIntent);
		int mutableFlag = PendingIntent.FLAG_CANCEL_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			mutableFlag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
		}
		return PendingIntent.getService(context, requestCode, intent, mutableFlag);
	}
	/**
	 * Request code for the delete intent, offset from the notification id: id 1000 gives 1003.
	 */
	public static int getDeleteRC(int notificationId){
		return notificationId + 3;
	}

}
