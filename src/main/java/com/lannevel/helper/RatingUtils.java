/*
 * Decides when to open the ratings dialog and keeps the counts and timestamps that decision reads.
 * Session counts are static fields on LanneVel, while weekly counts, the snooze time and a
 * five-character enable mask are stored through CfSnapSettings. checkAndShowGetRatingsDialog tries
 * its triggers in a fixed priority and returns the first dialog it opens, or null. The increment
 * methods feed those triggers, and the set and reset methods clear the snooze and restart the
 * week.
 */
package com.lannevel.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.lannevel.LanneVel;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;
import com.lannevel.ui.GetRatingsDialog;

public class RatingUtils {
    
    /**
     * Set when a stored snooze turns out to be at least four days old. It is cleared only by
     * resetRemindExpire or after the reminder dialog opens, and it lives in memory only, so each
     * new process starts with it false.
     */
    private static boolean remindExpired = false;
    
    /**
     * Returns the stored snooze time, or 0 when none is set or it has lapsed. The limit is 4 * 24
     * * 3600 * 1000 = 345,600,000 ms, which fits in an int. A snooze stored five days ago is
     * therefore erased from settings and sets remindExpired, so the caller can offer the reminder
     * once.
     */
    private static long getRemindTimeStamp(Context context) {
	long remind_timestamp = CfSnapSettings.getInstance(context).getLong(CfSettingItemNames.settings_remind_later_timestamp);
	
	if (remind_timestamp != 0 && ((System.currentTimeMillis() - CfSnapSettings.getInstance(context).getLong(CfSettingItemNames.settings_remind_later_timestamp)) >= (4 * 24 * 3600 * 1000))) {
	    CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_remind_later_timestamp, 0);
	    remind_timestamp = 0;
	    remindExpired = true;
	}
	return remind_timestamp;
    }
    
    public static void setRemindTimestamp(Context context) {
	CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_remind_later_timestamp, System.currentTimeMillis());
    }
    
    public static void resetRemindExpire(Context context) {
	CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_remind_later_timestamp, 0);
	remindExpired = false;
    }
    
    public static void setFeedbackTimestamp(Context context) {
	CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_feedback_timestamp, System.currentTimeMillis());
	resetRemindExpire(context);
	resetWeekTimeStamp(context);
    }
    
    public static void setAppRated(Context context) {
	CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_app_rated, true);
	resetRemindExpire(context);
    }
 
    public static void resetFeedbackTimestamp(Context context) {
	CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_feedback_timestamp, 0);
	resetWeekTimeStamp(context);
    }
    
    public static void resetWeekTimeStamp(Context context) {
	CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_week_start_timestamp, System.currentTimeMillis());
	CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_contacts_in_a_week, 0);
	CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_gallery_viewed_in_a_week, 0);
    }
    
    public static Dialog checkAndShowGetRatingsDialog(Activity context) {
	
	if(context==null  || context.isFinishing() || !LanneVel.getRatingsDialogAllowed){
	    return null;
	}
	
	int contactsInAWeek = CfSnapSettings.getInstance(context).getInt(CfSettingItemNames.settings_contacts_in_a_week);
	int galleryViewedInAWeek = CfSnapSettings.getInstance(context).getInt(CfSettingItemNames.settings_gallery_viewed_in_a_week);
	int threeDViewInASession = CfSnapSettings.getInstance(context).getInt(CfSettingItemNames.settings_ThreeDView_in_a_session);
	
	String shouldShowDialog = CfSnapSettings.getInstance(context).getString(CfSettingItemNames.settings_enable_rating_dialog);
	// Each of the five mask characters enables one trigger, with '1' meaning on. A missing or
	// empty setting enables all five.
	if (shouldShowDialog == null || "".equalsIgnoreCase(shouldShowDialog)){
	    shouldShowDialog = "11111";
	}

	// Called first because it may clear a lapsed snooze and set remindExpired, which the reminder
	// branch below reads in this same call. An active snooze blocks every trigger and falls
	// through to the final return null.
	if (getRemindTimeStamp(context) != 0) {// snoozed  for 4 days
	    //do nothing
	}

	else if (shouldShowDialog.charAt(0) == '1' && LanneVel.shortlistClickCount >= 2) {// A user has shortlisted at least two properties
	    return GetRatingsDialog.showDialog(context, "shortlist_session");

	} else if (shouldShowDialog.charAt(1) == '1' && LanneVel.contactCount >= 2) {// A user has at least two contacts in a session
	    return GetRatingsDialog.showDialog(context, "contacts_session");
	}else if(remindExpired && !shouldShowDialog.equals("00000") ){
	    final Dialog getRatingsDialog = GetRatingsDialog.showDialog(context, "remind_2days");
	    remindExpired = false;
	    return getRatingsDialog;
	    
	}
	
	else if (shouldShowDialog.charAt(2) == '1' && contactsInAWeek >= 3) {// A user has contacted at least three times in the week
	    return GetRatingsDialog.showDialog(context, "contacts_week");

	} else if (shouldShowDialog.charAt(3) == '1' && galleryViewedInAWeek >= 4) {// A user has viewed at least four galleries in a week
	    return GetRatingsDialog.showDialog(context, "gallery_week");

	} else if(shouldShowDialog.charAt(4) == '1' && threeDViewInASession > 0){//Once 3DView is Clicked
	    return GetRatingsDialog.showDialog(context, "lvt_session");
	}
	
	else {
	    return null;
	}
	return null;
    }
    
    public static void incrementContactCount(final Activity context) {
	// Counts the contact both per session, in a static LanneVel field, and per week, in settings.
	// These feed the contacts_session and contacts_week triggers.
	LanneVel.contactCount++;
	CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_contacts_in_a_week, CfSnapSettings.getInstance(context).getInt(CfSettingItemNames.settings_contacts_in_a_week) + 1);
    }
     
    public static void incrementGalleryView(final Context context) {
	
	CfSnapSettings.getInstance(context).set(CfSettingItemNames.settings_gallery_viewed_in_a_week, CfSnapSettings.getInstance(context).getInt(CfSettingItemNames.settings_gallery_viewed_in_a_week) + 1);
    }

    public static void incrementShortlistCount(final Activity c) {
	LanneVel.shortlistClickCount++;
    }
    
    public static void incrementThreeDView(final Context c){
	CfSnapSettings.getInstance(c).set(CfSettingItemNames.settings_ThreeDView_in_a_session, CfSnapSettings.getInstance(c).getInt(CfSettingItemNames.settings_ThreeDView_in_a_session) + 1);
    }
}
