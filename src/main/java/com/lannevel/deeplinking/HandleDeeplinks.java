/*
 * Routes an incoming deep link URI to one app screen and reports where the link came from. Each
 * constructor does all of the work. handleDeepLinks guesses a traffic source from substrings of
 * the URL, then walks an ordered chain of URL patterns where the first match wins. Search-type
 * links fill the shared DataModel (city, buy or rent, property or project, property types) and
 * then open a listing screen through ReDirect. Detail, requirement and list-your-property links
 * are handed to ReDirect directly. Analytics events go out before routing, after a match, and for
 * notification links.
 */
package com.lannevel.deeplinking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.analytics.AnalyticsUtils;
import com.lannevel.helper.StringUtils;
import com.lannevel.logging.Logger;
import com.lannevel.search.BundleSearchCriteria;
import com.lannevel.search.SearchData;
import com.lannevel.storage.CfSettingItemNames;
import com.lannevel.storage.CfSnapSettings;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class HandleDeeplinks {
	Context mContext;
	/**
	 * Search state shared by every handler in this class; each branch sets only the fields it
	 * knows and leaves the rest as the builder made them.
	 */
	SearchData DataModel = new SearchData.Builder().build();
	/**
	 * Traffic source label set once in handleDeepLinks and passed along to every launched screen
	 * and analytics map.
	 */
	String source;
	/**
	 * Cleared only when no URL pattern matches, which suppresses the deep link analytics event.
	 */
	public boolean isDeeplinked = true;
	/**
	 * Stays null unless the Intent constructor is used; ReDirect copies its action and extras only
	 * when it is present.
	 */
	private Intent deeplinkIntent;
	private Activity activitySource;
	/**
	 * When true, ReDirect starts the target with CLEAR_TOP and NEW_TASK and finishes the calling
	 * activity.
	 */
	public boolean isRestart = true;
	public HandleDeeplinks(Activity mActivity, Uri deepLinkUrl) {
		this.activitySource = mActivity;
		handleDeepLinks(mActivity, deepLinkUrl);
	}
	
	/**
	 * The intent is stored before handling so that detail screens can inherit its action and
	 * extras.
	 */
	public HandleDeeplinks(Activity mActivity, Intent data) {
		this.activitySource = mActivity;
		this.deeplinkIntent = data;
		handleDeepLinks(mActivity, data.getData());
	}
	/**
	 * isRestart must be assigned before handleDeepLinks runs, because routing reads it
	 * immediately.
	 */
	public HandleDeeplinks(Activity mActivity, Uri deepLinkUrl, boolean isRestart) {
		this.activitySource = mActivity;
		this.isRestart = isRestart;
		handleDeepLinks(mActivity, deepLinkUrl);
	}
	
	private void fillDataModelFromSearchDeeplink(Uri deepLinkUrl) {
		try {
			SearchDataModelBuilder.getInitilize_deeplinking(SearchDataModelBuilder
					.splitQuery(new URI(deepLinkUrl.toString()).toURL()),
					DataModel);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private void handleDeepLinks(Activity mActivity, Uri deepLinkUrl) {

		this.activitySource = mActivity;
		String deepLinkUrlString = deepLinkUrl.toString();
		String route = deepLinkUrl.getPath();
		// The regex is greedy, so everything up to the last "lannevel.com" is dropped; for
		// example, "/a/lannevel.com/x-apartments" becomes "/x-apartments".
		if (route.contains("lannevel.com")) {
			String[] parts = route.split(".*lannevel.com");
			route = parts[parts.length - 1];
		}

		
		mContext = mActivity.getApplicationContext();
		source = "not available";
		String className = "";
		
		//localytics-Google_now-sem-vizury-Mobile web
		if (deepLinkUrlString.contains("f=mw")) {
			source = "mobile web";
			
		}
		if (deepLinkUrlString.contains("sem?")|| deepLinkUrlString.contains("f=sem")) {
			source = "sem";
		}
		if (deepLinkUrlString.contains("google_now")) {
			source = "google now";
		}
		if (deepLinkUrlString.contains("vizury")) {
			source = "vizury";
		}
		if (deepLinkUrlString.contains("f=localytics")) {
			source = "localytics";
		}
		if (deepLinkUrlString.contains("notification")) {
			source = "notification";
		}
		
		// The same map first reports app start with source "deep link", then is reused with the
		// real source and target for the deep link event.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("source", "deep link");
		AnalyticsUtils.reportToAnalytics(AnalyticsConstants.GLOBAL_APPSTART_EVENT, map, 0, 0);
		map.put("source", source);
		// Order matters: the first matching pattern wins, so a listing URL that also contains
		// "/realestate/" goes to the property details screen.
		if (deepLinkUrlString.contains(LanneVel.getContext().getString(R.string.listing))
				||deepLinkUrlString.contains(LanneVel.getContext().getString(R.string.listing_location))
				) {
			ReDirect.startSearchPropertyDetailActivity(activitySource, deepLinkUrl, source, isRestart, deeplinkIntent);
			className = "Property Details Screen";
		} else if (deepLinkUrlString.contains("/realestate/")) {
			className = "Property SRP List View Screen";
			handleRealstateDeepLinks(deepLinkUrlString);
		} else if (deepLinkUrlString.contains("cfct-")) {
			className = "Property SRP List View Screen";
			handleCFCTDeepLink(mContext, deepLinkUrlString);
		}
		else if (route.endsWith("-apartments")) {
			className = "Project SRP List View Screen";
			handleCityApartmentDeepLink(mContext, route);
		} else if (deepLinkUrlString.contains("apartments-for")
				|| deepLinkUrlString.contains("apartments?")
				||deepLinkUrlString.contains("sem?")) {
			className = "Property SRP List View Screen";

			// "sem?" links are forced to property search after the apartments-for check, and
			// "rent" anywhere in the URL turns off buy mode.
			if (deepLinkUrlString.contains("apartments-for"))
				DataModel.isProperty = true;
			else
				DataModel.isProperty = false;

			if (deepLinkUrlString.contains("rent"))
				DataModel.isBuy = false;
			if (deepLinkUrlString.contains("sem?")) {
				DataModel.isProperty = true;
			}
			// URLs carrying several query parameters go through query-string parsing; otherwise
			// the city is taken from the URL string itself.
			if (deepLinkUrlString.contains("&"))
				fillDataModelFromSearchDeeplink(deepLinkUrl);
			else
				DataModel.mSelectedCity = SearchDataModelBuilder
						.getInitilize_deeplinking_url(
								deepLinkUrlString,
								DataModel);

			if (!DataModel.isProperty)
				className = "Project SRP List View Screen";
			startSearchListActivity(deepLinkUrlString);

		} else if (route.equalsIgnoreCase("/apartments")) {
			className = "Project SRP List View Screen";
			handleApartmentDeepLink(mContext, route);
		} else if (deepLinkUrlString.contains("povp-")
				|| deepLinkUrlString.contains("prfp-")
				|| deepLinkUrlString.contains("prsr-")
				|| deepLinkUrlString.contains("prap-")
				|| deepLinkUrlString.contains("pram-")
				|| deepLinkUrlString.contains("psnb-")
				|| deepLinkUrlString.contains("prdl-")
				|| deepLinkUrlString.contains("pfbs-")
				|| deepLinkUrlString.contains("prns-")
				|| deepLinkUrlString.contains("prg")) {
			className = "Project Details Screen";
			ReDirect.startPovpActivity(activitySource, deepLinkUrl, source, isRestart, deeplinkIntent);
		} else if (deepLinkUrlString.contains("post-public-property-requirement")) {
			className = "Post Requirement Screen";
			ReDirect.startPostRequirementViewActivity(activitySource, deepLinkUrl, source, isRestart);
		} else if (deepLinkUrlString.contains("list-your-property")) {
			className = "List Your Property Screen";
			ReDirect.startListYourPropertyActivity(activitySource, deepLinkUrl, source, isRestart);
		} else if (route.matches("/"+LanneVel.getContext().getString(R.string.crosslink_path))) {
			if ((deepLinkUrlString.contains("/projects"))) {
				DataModel.isProperty = false;
			} else if (deepLinkUrlString.contains("/for-sale")) {
				DataModel.isProperty = true;
				DataModel.isBuy = true;
			} else if (deepLinkUrlString.contains("/for-rent")) {
				DataModel.isProperty = true;
				DataModel.isBuy = false;
			}
			startSearchListActivity(deepLinkUrlString);
			className = "not available";
		}else if (deepLinkUrlString.contains(LanneVel.getContext().getString(R.string.listing_search_pattern))
				|| deepLinkUrlString.contains(LanneVel.getContext().getString(R.string.project_search_pattern))) {
			if (deepLinkUrlString.contains(LanneVel.getContext().getString(R.string.project_search_pattern))) {
				DataModel.isProperty = false;
			}
			fillDataModelFromSearchDeeplink(deepLinkUrl);
			startSearchListActivity(deepLinkUrl.toString());
			className = "not available";
		}else {
			isDeeplinked = false;
		}
	// Only matched links report a target; unmatched links still report app start and may still
	// report a notification.
	if(isDeeplinked)
	{
		map.put("target", className);
		AnalyticsUtils.reportToAnalytics(AnalyticsConstants.GLOBAL_DEEP_LINK_EVENT, map, 0, 0);
	}
	
	if ("notification".equalsIgnoreCase(source)) {
		String notification_identifier = "not available";
		HashMap<String, String> map_notification = new HashMap<String, String>();
		// Everything after the first "?" is split on "&"; for example,
		// "...?x=1&notification_identifier=abc" yields "abc". Without "?", the whole URL is
		// scanned as a single part.
		String[] parts = deepLinkUrlString.split("\\?");
		String tempString = parts.length > 1 ? parts[1] : null;
		if (tempString!=null) {
			parts = tempString.split("&");
		}
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].contains("notification_identifier")) {
				String[] keyValue = parts[i].split("=");
				// For "notification_identifier=" the split yields one element, so the default "not
				// available" is kept.
				if (keyValue.length > 1) {
					tempString=keyValue[1];
					if (tempString!=null && tempString.length()>0) {
						notification_identifier=keyValue[1];	
					}
				}
			
			}	
		}
		
		map_notification.put("source", notification_identifier);
		AnalyticsUtils.reportToAnalytics(AnalyticsConstants.GLOBAL_NOTIFICATION_RECEIVED_EVENT, map_notification, 0, 0);
	}
		
	}

	private void handleRealstateDeepLinks(String deepLinkUrlString) {
		int length = deepLinkUrlString.length();
		String id = "";
		int slashCount = 0;
		for (int i = 0; i < length; i++) {

			if (deepLinkUrlString.charAt(i) == '?'
					|| deepLinkUrlString.charAt(i) == '#')
				break;
			if (deepLinkUrlString.charAt(i) == '/') {
				slashCount++;
			} else if (slashCount == 5) {
				id = id + deepLinkUrlString.charAt(i);
			}
		}
		if (deepLinkUrlString.contains("rent"))
			DataModel.isBuy = false;
		else
			DataModel.isBuy = true;
		DataModel.isProperty = true;
		Logger.i("Hari", "is Buy" + DataModel.isBuy + " is property "
				+ DataModel.isProperty);
		if (id.length() > 0) {
			startSearchListActivityForDeepLinkID(id, "realestate");
		}
	}

	public void handleApartmentDeepLink(Context mContext, String route) {
	
		DataModel.isProperty = false;
		startSearchListActivity(route);
	}

	public void handleCFCTDeepLink(Context mContext, String url) {
		String city = "";
	
		// Reads only ASCII letters after "cfct-" (codes 65–90 and 97–122). For "cfct-delhi-ncr"
		// this reads "delhi", and the "-ncr" check then makes it "delhi-NCR" before title-casing.
		int startIndex = url.indexOf("cfct-") + 5;
		for (int currentIndex = startIndex; currentIndex < url.length()
				&& ((url.charAt(currentIndex) >= 65 && url.charAt(currentIndex) <= 90) || (url
						.charAt(currentIndex) >= 97 && (url.charAt(currentIndex) <= 122)));  currentIndex++) {
			city = city + url.charAt(currentIndex);
		}
		if (city.equalsIgnoreCase("delhi")
				&& (url.contains("-NCR") || url.contains("-ncr")))
			city = city + "-NCR";

		DataModel.mSelectedCity = StringUtils.toTitleCase(city);
		if (url.contains("rent"))
			DataModel.isBuy = false;
		else
			DataModel.isBuy = true;
		DataModel.isProperty = true;
		// In this else-if chain "villa" is tested first, so a URL containing both "villa" and
		// "apartment" sets only index 1; "house" sets both 2 and 3.
		if (url.contains("villa"))
			DataModel.bSelectedPropertyType[1] = true;
		else if (url.contains("apartment"))
			DataModel.bSelectedPropertyType[0] = true;
		else if (url.contains("plot"))
			DataModel.bSelectedPropertyType[4] = true;
		else if (url.contains("house")) {
			DataModel.bSelectedPropertyType[2] = true;
			DataModel.bSelectedPropertyType[3] = true;
		}

		startSearchListActivity(url);
	
	}


	/**
	 * The route starts with "/", so reading begins at index 1 and stops at the first "-"; for
	 * example, "/pune-apartments" gives "pune".
	 */
	public void handleCityApartmentDeepLink(Context mContext, String url) {
	
		String city = "";
		int startIndex = 1;
		for (int currentIndex = startIndex; currentIndex < url.length()
				&& url.charAt(currentIndex) != '-'; currentIndex++) {
			city = city + url.charAt(currentIndex);
		}
		if (city.equalsIgnoreCase("delhi")
				&& (url.contains("-NCR") || url.contains("-ncr")))
			city = city + "-NCR";

		DataModel.isProperty = false;
		DataModel.mSelectedCity = StringUtils.toTitleCase(city);
		startSearchListActivity(url);
	}

	/**
	 * Fills a missing city from the saved city setting, falling back to "Bangalore". If the chosen
	 * city differs from the saved one, it saves the new city and clears both the buy and rent
	 * location lists before opening the list screen. The returned intent is then logged as a
	 * search event.
	 */
	public void startSearchListActivity(String deeplinkurl) {

		if (DataModel.mSelectedCity == null
				|| DataModel.mSelectedCity.length() == 0) {
			String cityNameIntent = CfSnapSettings.getInstance(
					mContext).getString(
					CfSettingItemNames.settings_city_name);
			if (cityNameIntent != null && cityNameIntent.length() > 0) {
				DataModel.mSelectedCity = cityNameIntent;
			} else {
				DataModel.mSelectedCity = "Bangalore";
			}
		}
		if (!CfSnapSettings.getInstance(mContext)
				.getString(CfSettingItemNames.settings_city_name)
				.equals(DataModel.mSelectedCity)) {
			CfSnapSettings.getInstance(mContext).set(
					CfSettingItemNames.settings_city_name,
					DataModel.mSelectedCity);
			CfSnapSettings.getInstance(mContext).set(
					CfSettingItemNames.settings_location_list, "");
			CfSnapSettings.getInstance(mContext).set(
					CfSettingItemNames.settings_location_list_rent, "");
		}
		Intent intent = ReDirect.startSearchListingActivity(activitySource, DataModel.isProperty, deeplinkurl,
				DataModel, source, isRestart);
		AnalyticsUtils.trackSearchEvent(intent,
				AnalyticsConstants.GLOBAL_SEARCH_EVENT, DataModel, 0, 0);
	}

	/**
	 * Same city fallback and save as startSearchListActivity, but it opens the property list by id
	 * and key, with the search state converted to a Bundle by BundleSearchCriteria.
	 */
	public void startSearchListActivityForDeepLinkID(String idString,
			String key) {

		if (DataModel.mSelectedCity == null
				|| DataModel.mSelectedCity.length() == 0) {
			String cityNameIntent = CfSnapSettings.getInstance(mContext)
					.getString(CfSettingItemNames.settings_city_name);
			if (cityNameIntent != null && cityNameIntent.length() > 0) {
				DataModel.mSelectedCity = cityNameIntent;
			} else {
				DataModel.mSelectedCity = "Bangalore";
			}
		}
		if (!CfSnapSettings.getInstance(mContext)
				.getString(CfSettingItemNames.settings_city_name)
				.equals(DataModel.mSelectedCity)) {
			CfSnapSettings.getInstance(mContext).set(
					CfSettingItemNames.settings_city_name,
					DataModel.mSelectedCity);
			CfSnapSettings.getInstance(mContext).set(
					CfSettingItemNames.settings_location_list, "");
			CfSnapSettings.getInstance(mContext).set(
					CfSettingItemNames.settings_location_list_rent, "");
		}
		Intent intent = ReDirect.startSearchListingActivityForId(activitySource,idString,key,BundleSearchCriteria.getSearchCriteriaData(DataModel),source,isRestart);
		AnalyticsUtils.trackSearchEvent(intent,
					AnalyticsConstants.GLOBAL_SEARCH_EVENT, DataModel, 0, 0);
	}
}
