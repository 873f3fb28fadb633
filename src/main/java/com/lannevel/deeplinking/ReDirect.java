/*
 * Builds and fires the launch intents for deep link targets. Each method sets the target activity
 * and the common extras: the link URL, the "deep linking" flag, the DEEP_LINK flow and the source.
 * When isRestart is true, each method adds CLEAR_TOP and NEW_TASK flags and finishes the calling
 * activity once the new one has started. The two detail launchers also carry over the original
 * intent's action and extras, and the two listing launchers return their intent so the caller can
 * log it.
 */
package com.lannevel.deeplinking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lannevel.LoginActivity;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.search.SearchData;
import com.lannevel.search.SrpProjectListActivity;
import com.lannevel.search.SrpPropertyListActivity;
import com.lannevel.search.detail.FlpActivity;
import com.lannevel.search.detail.PovpActivity;
import com.lannevel.views.post.PostRequirementActivity;

public class ReDirect {

	public static void startListYourPropertyActivity(Activity mActivity, Uri deepLinkUrl, String source, boolean isRestart) {
		Intent intent = new Intent(mActivity, LoginActivity.class);
		intent.putExtra("deep_linking_url_for_detail", deepLinkUrl.toString());
		intent.putExtra("deep linking", true);
		intent.putExtra("flow", AnalyticsConstants.FlowForListingContact.DEEP_LINK);
		
		// Flags are applied before startActivity so that they take effect on this launch.
		isRestartThisActivity(intent, isRestart);
		intent.putExtra("source", source);
		mActivity.startActivity(intent);
		shoudFinishCurrentActivity(mActivity, isRestart);
	}

	public static void startPostRequirementViewActivity(Activity mActivity, Uri deepLinkUrl, String source, boolean isRestart) {
		Intent intent = new Intent(mActivity, PostRequirementActivity.class);
		intent.putExtra("deep_linking_url_for_detail", deepLinkUrl.toString());
		intent.putExtra("deep linking", true);
		intent.putExtra("flow", AnalyticsConstants.FlowForListingContact.DEEP_LINK);
		isRestartThisActivity(intent, isRestart);
		intent.putExtra("source", source);
		mActivity.startActivity(intent);
		shoudFinishCurrentActivity(mActivity, isRestart);

	}

	public static void  startPovpActivity(Activity mActivity, Uri deepLinkUrl,
			String source, boolean isRestart, Intent deeplinkIntent) {
		Intent intent = new Intent(mActivity, PovpActivity.class);
		intent.putExtra("deep_linking_url_for_detail", deepLinkUrl.toString());
		intent.putExtra("deep linking", true);
		intent.putExtra("flow", AnalyticsConstants.FlowForListingContact.DEEP_LINK);
		// The incoming extras are copied after the URL, flag and flow extras, so matching keys
		// from the original intent replace them. "source" is put afterwards, so this method's
		// value always wins.
		if(deeplinkIntent != null)
		{
			intent.setAction(deeplinkIntent.getAction());
			if(deeplinkIntent.getExtras() != null)
			{
				intent.putExtras(deeplinkIntent.getExtras());
			}
		}
		isRestartThisActivity(intent, isRestart);
		intent.putExtra("source", source);
		mActivity.startActivity(intent);
		shoudFinishCurrentActivity(mActivity, isRestart);
	}

	public static Intent startSearchListingActivity(Activity activitySource, boolean isProperty, String deepLinkUrl,
			SearchData dataModel, String source, boolean isRestart) {
		Intent intent;
		// The isProperty choice selects the property list screen; otherwise the project list
		// screen is used.
		if (isProperty) {
			intent = new Intent(activitySource, SrpPropertyListActivity.class);
		} else {
			intent = new Intent(activitySource, SrpProjectListActivity.class);
		}
		isRestartThisActivity(intent, isRestart);
		intent.putExtra("search data object",
				dataModel);
		intent.putExtra("deep linking", true);
		intent.putExtra("deep_linking_url_for_detail", deepLinkUrl);
		intent.putExtra("flow", AnalyticsConstants.FlowForListingContact.DEEP_LINK);
		intent.putExtra("source", source);
		activitySource.startActivity(intent);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		shoudFinishCurrentActivity(activitySource, isRestart);
		return intent;
	}
	public static Intent startSearchListingActivityForId(Activity activitySource, String idString,
			String key, Bundle searchCriteria, String source, boolean isRestart) {
		// Launches by id, so only the property list screen is used, with the search criteria
		// passed as a Bundle instead of the model object.
		Intent intent = new Intent(activitySource, SrpPropertyListActivity.class);
	
		isRestartThisActivity(intent, isRestart);
		intent.putExtra("deep linking", true);
		intent.putExtra("flow", AnalyticsConstants.FlowForListingContact.DEEP_LINK);

		intent.putExtra("deeplinking_id",
				idString);
		intent.putExtra("searchCriteriaData", searchCriteria);

		intent.putExtra("deeplinking_key", key);
		intent.putExtra("source", source);
		activitySource.startActivity(intent);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		shoudFinishCurrentActivity(activitySource, isRestart);
		return intent;
	}
	public static void startSearchPropertyDetailActivity(Activity mActivity, Uri deepLinkUrl, String source, boolean isRestart, Intent deeplinkIntent) {
		Intent intent = new Intent(mActivity, FlpActivity.class);
		intent.putExtra("deep_linking_url_for_detail", deepLinkUrl.toString());
		intent.putExtra("deep linking", true);
		intent.putExtra("flow", AnalyticsConstants.FlowForListingContact.DEEP_LINK);
		// Copies the original action and extras in the same order as startPovpActivity, so
		// "source" still overrides any incoming value.
		if(deeplinkIntent != null)
		{
			intent.setAction(deeplinkIntent.getAction());
			if(deeplinkIntent.getExtras() != null)
			{
				intent.putExtras(deeplinkIntent.getExtras());
			}
		}
		isRestartThisActivity(intent, isRestart);
		intent.putExtra("source", source);
		mActivity.startActivity(intent);
		shoudFinishCurrentActivity(mActivity, isRestart);
	}
	

	/**
	 * addFlags keeps any flags already set on the intent rather than replacing them.
	 */
	private static void isRestartThisActivity(Intent intent,  boolean isRestart){
		if(isRestart)
		{
			intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}
	/**
	 * Called only after startActivity, so the caller finishes once the next screen has been
	 * requested.
	 */
	private static void shoudFinishCurrentActivity(Activity activity, boolean isRestart) {
		if(isRestart)
		{
			activity.finish();
		}
	}
}
