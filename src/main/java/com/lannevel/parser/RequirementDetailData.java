/*
 * Holds requirement details as public fields: city, minimum and maximum amounts as strings, house
 * types, bedroom counts, timing, pool and agent values, a note and an added date. It also keeps
 * lists of property names, ids and locations, and of locality names and ids. The constructor only
 * assigns its arguments, keeping each list reference as passed, then logs a summary.
 */
package com.lannevel.parser;

import com.lannevel.logging.Logger;

import java.util.ArrayList;
import java.util.Date;

public class RequirementDetailData {
	public String mCity;
	public ArrayList<String> localityIds;
	public ArrayList<String> localityNames;
	public ArrayList<String> mHouseType;
	public ArrayList<String> mNumOfBedrooms;
	public String mAgentConnect;
	public Date mAddedOn;
	public String mMaxInr;
	public String mMinInr;
	public String mPoolId;
	public String mType;
	public String mUserNote;
	public String mWantWithin;
	public ArrayList<String> propertyIds;
	public ArrayList<String> propertyLocs;
	public ArrayList<String> propertyNames;
	
	public RequirementDetailData(String type, String min_inr, String max_inr,
			String city, ArrayList<String> house_type,
			ArrayList<String> num_bedrooms, String want_within, String pool_id,
			String agent_connect, String user_note, Date added_on,
			ArrayList<String> propertyNames, ArrayList<String> propertyIds,
			ArrayList<String> propertyLocs, ArrayList<String> localityNames,
			ArrayList<String> localityIds) {
		this.mType = type;
		this.mMinInr = min_inr;
		this.mMaxInr = max_inr;
		this.mCity = city;
		this.mHouseType = house_type;
		this.mNumOfBedrooms = num_bedrooms;
		this.mWantWithin = want_within;
		this.mPoolId = pool_id;
		this.mAgentConnect = agent_connect;
		this.mUserNote = user_note;
		this.mAddedOn = added_on;

		this.propertyNames = propertyNames;
		this.propertyIds = propertyIds;
		this.propertyLocs = propertyLocs;
		this.localityNames = localityNames;
		this.localityIds = localityIds;

		// Logs the scalar fields and the house-type and bedroom lists under the CfComponents tag;
		// the property and locality lists are not logged. String concatenation prints any null
		// field as "null".
		Logger.d("CfComponents", " type:" + this.mType + " min_inr:"
				+ this.mMinInr + " max_inr:" + this.mMaxInr + " city:"
				+ this.mCity + " house_type:" + this.mHouseType
				+ " num_bedrooms:" + this.mNumOfBedrooms + " want_within:"
				+ this.mWantWithin + " pool_id:" + this.mPoolId
				+ " agent_connect:" + this.mAgentConnect + " user_note:"
				+ this.mUserNote + " mAddedOn:" + this.mAddedOn);
	}
}
