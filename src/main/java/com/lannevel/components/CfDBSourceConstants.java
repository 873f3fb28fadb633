/*
 * Holds fixed source tag strings and builds the full source value by appending the platform name
 * and the app's version name to a tag.
 */
package com.lannevel.components;

import com.lannevel.LanneVel;
import com.lannevel.logging.Logger;

public class CfDBSourceConstants {
	
	public static final String PLATFORM = "android";
	public static final String MOBILE_APP_SENDMESSAGE = "mobile_app_sm_contact";
	public static final String MOBILE_APP_ENQUIRE_NOW = "mobile_app_enquirenow_contact";
	public static final String MOBILE_APP_SENDVCI = "mobile_app_vci_contact";
	public static final String MOBILE_APP_POSTPROPERTY_MENU = "mobile_app_postproperty_menu";
	public static final String MOBILE_APP_POSTPROPERTY_MAIN = "mobile_app_postproperty_main";
	public static final String MOBILE_APP_POSTPROPERTY_DASHBOARD = "mobile_app_postproperty_dashboard";
	public static final String MOBILE_APP_POSTREQ_MAIN = "mobile_app_postreq_main";
	public static final String MOBILE_APP_POSTREQ_DASHBOARD = "mobile_app_postreq_dashboard";
	public static final String MOBILE_APP_POSTREQ_PROJECTRESULTS = "mobile_app_postreq_projectresults";
	public static final String MOBILE_APP_POSTREQ_NOPROJECTRESULTS = "mobile_app_postreq_noprojectresults";
	public static final String MOBILE_APP_POSTREQ_LISTINGRESULTS = "mobile_app_postreq_listingresults";
	public static final String MOBILE_APP_POSTREQ_NOLISTINGRESULTS = "mobile_app_postreq_nolistingresults";
	public static final String MOBILE_APP_POSTREQ_MATCHLISTINGS = "mobile_app_postreq_matchinglistings";
	public static final String MOBILE_APP_POSTREQ_NOMATCHINGRESULTS = "mobile_app_postreq_nomatchinglistings";
	public static final String MOBILE_APP_SITE_VISIT = "mobile_app_site_visit";

	/**
	 * Returns source + "_android_" + LanneVel.versionName, so MOBILE_APP_SITE_VISIT with version
	 * name V becomes "mobile_app_site_visit_android_V". A null source makes the StringBuffer
	 * constructor throw NullPointerException, while a null version name is appended as the text
	 * "null".
	 */
	public static String getSourceUrlPart(String source){
		StringBuffer sc = new StringBuffer(source);
		sc.append("_");
		sc.append(PLATFORM);
		sc.append("_");
		sc.append(LanneVel.versionName);
		
		// The result is logged at verbose level on every call.
		Logger.v("FINAL VALUE: ", sc.toString());
		return sc.toString();
	}
}
