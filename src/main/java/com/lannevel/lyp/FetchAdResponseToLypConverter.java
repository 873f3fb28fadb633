/*
 * Builds an editable LypDetail from a FetchAdResponse. convertToLypObject copies three IDs, then
 * fills basic info, location, photos and property details in that order. The first three fillers
 * reuse the sub-object already on the LypDetail when there is one and store it back, while
 * property details are always built new. Most fields prefer a non-empty value from the response's
 * attributes and otherwise fall back to the matching getData() getter, turned into text by
 * concatenating it with an empty string.
 */
package com.lannevel.lyp;

import android.text.TextUtils;

import com.lannevel.LanneVel;
import com.lannevel.R;
import com.lannevel.components.types.CfPropertyAvailablilityType;
import com.lannevel.components.types.CfPropertySaleType;
import com.lannevel.components.types.CfPropertyType;
import com.lannevel.components.types.LocationDetail;
import com.lannevel.helper.CfUtility;
import com.lannevel.lyp.model.BasicInfo;
import com.lannevel.lyp.model.LypDetail;
import com.lannevel.lyp.model.MobileNumber;
import com.lannevel.lyp.model.PhotoList;
import com.lannevel.parser.PropertyDetail;
import com.lannevel.responses.FetchAdResponse;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class FetchAdResponseToLypConverter {

	/**
	 * Gives null when either coordinate is null or empty, or when parsing throws
	 * NumberFormatException. For "12.97" and "77.59" it returns that point.
	 */
	private LatLng getLatLng(String latitude, String longitude) {
		if (latitude != null && latitude.length() > 0  && longitude != null && longitude.length() > 0){
		    
		    try {
                return new LatLng(new Double(latitude), new Double(longitude));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
		}	
		return null;
	}

	/**
	 * Each ID is appended to an empty string, so a numeric ID such as 42 is stored as "42", and a
	 * null object would become the text "null".
	 */
	public LypDetail convertToLypObject(FetchAdResponse fetchAdResponse){
		LypDetail lypDetail = new LypDetail(); 
		lypDetail.setPublicCFListingId(fetchAdResponse.getData().getCfListingId()+"");
		lypDetail.setPublicQHListingId(fetchAdResponse.getData().getHorizontalId()+"");
		lypDetail.setProjectId(fetchAdResponse.getData().getProjectId()+"");
		getBasicInfoFromPropertyItem(fetchAdResponse, lypDetail);
		getLocationInfoFromPropertyItem(fetchAdResponse,lypDetail);
		getImageDetailsFromItem(fetchAdResponse,lypDetail);
		getPropertyDetailsFromItem(fetchAdResponse,lypDetail);
		return lypDetail;		
	}

	public void getBasicInfoFromPropertyItem(FetchAdResponse fetchAdResponse, LypDetail lypDetail){
		BasicInfo basicInfo = lypDetail.getBasicInfo();
		if (basicInfo == null)
			basicInfo = new BasicInfo();
		// TextUtils.isEmpty is true for null or a zero-length string. An attribute is therefore
		// used only when it has at least one character; otherwise the getData() value is taken.
		basicInfo.setUserName(!TextUtils.isEmpty(fetchAdResponse.attributes.userName)?fetchAdResponse.attributes.userName:fetchAdResponse.getData().getUserName()+"");
		// The test runs on the concatenated text, which is empty only if getCityId() itself yields
		// an empty string. A null result becomes "null" and is kept.
		basicInfo.setCityId(!TextUtils.isEmpty(""+fetchAdResponse.getData().getCityId())?fetchAdResponse.getData().getCityId()+"":"");
		basicInfo.setCityName(!TextUtils.isEmpty(fetchAdResponse.attributes.cityName)?fetchAdResponse.attributes.cityName:fetchAdResponse.getData().getCity()+"");
		basicInfo.setEmail(!TextUtils.isEmpty(fetchAdResponse.attributes.userEmail)?fetchAdResponse.attributes.userEmail:fetchAdResponse.getData().getUserEmail()+"");
		basicInfo.setReraRegistrationNo(!TextUtils.isEmpty(fetchAdResponse.attributes.reraRegistrationNo)?fetchAdResponse.attributes.reraRegistrationNo:"");
		basicInfo.setReraLink(!TextUtils.isEmpty(fetchAdResponse.attributes.reraLink)?fetchAdResponse.attributes.reraLink:"");
		basicInfo.setPostingByType(CfUtility.getPostingByType(!TextUtils.isEmpty(fetchAdResponse.attributes.youAre)?fetchAdResponse.attributes.youAre:fetchAdResponse.getData().getUserType()+""));
		// A non-empty intent goes through getPositingByType, so only the exact spellings "Rent" or
		// "rent" give onRent. "RENT", "sell" and an empty intent all end up as onSale.
		basicInfo.setPropertyAvailablilityType(!TextUtils.isEmpty(fetchAdResponse.attributes.intent)?getPositingByType(fetchAdResponse.attributes.intent):CfPropertyAvailablilityType.PropertyAvailabilityType_onSale);
		basicInfo.setPropertyType(getPropertyTypeByString(!TextUtils.isEmpty(fetchAdResponse.attributes.propertyType)?fetchAdResponse.attributes.propertyType:fetchAdResponse.getData().getPropertyType()+""));
		// Sale type is set only for onSale listings. For rent, basicInfo keeps whatever sell type
		// it already had.
		if (basicInfo.getPropertyAvailablilityType() == CfPropertyAvailablilityType.PropertyAvailabilityType_onSale)
			basicInfo.setSellType(CfPropertySaleType.getTypeByString(!TextUtils.isEmpty(fetchAdResponse.attributes.saleType)?fetchAdResponse.attributes.saleType+"":fetchAdResponse.getData().getSaleType()+""));

		basicInfo.setMobileNumber(new MobileNumber(!TextUtils.isEmpty(fetchAdResponse.attributes.mobile)?fetchAdResponse.attributes.mobile:fetchAdResponse.getData().getUserMobile()+"", null));
		basicInfo.setPauseMask(!TextUtils.isEmpty(fetchAdResponse.attributes.pauseMask)?fetchAdResponse.attributes.pauseMask:"");
		lypDetail.setBasicInfo(basicInfo);
	}

	public void getImageDetailsFromItem(FetchAdResponse fetchAdResponse, LypDetail lypDetail){
		PhotoList photoList = lypDetail. getPhotoList();	

		// With no images, the photo list is neither created nor filled, and whatever was already
		// on lypDetail, possibly null, is stored back unchanged.
		if ((fetchAdResponse.getCfImages() != null) && (fetchAdResponse.getCfImages().size() >0)){
			if (photoList == null)
				photoList = new PhotoList();
		
			photoList.addFetchAdImagesToPhotoList(fetchAdResponse);
		}	
		lypDetail.setPhotoList(photoList);
	}

	public void getLocationInfoFromPropertyItem(FetchAdResponse fetchAdResponse, LypDetail lypDetail){
		LocationDetail locationDetail = lypDetail.getLocationDetail();	
		if (locationDetail == null)
			locationDetail = new LocationDetail();
		// Each coordinate falls back on its own, so latitude may come from the attributes and
		// longitude from getData(). An unparseable pair leaves the geo location null.
		locationDetail.setGeoLocation(getLatLng(!TextUtils.isEmpty(fetchAdResponse.attributes.mapLatitude)?fetchAdResponse.attributes.mapLatitude:fetchAdResponse.getData().getLatitude()+"",
				!TextUtils.isEmpty(fetchAdResponse.attributes.mapLongitude)?fetchAdResponse.attributes.mapLongitude:fetchAdResponse.getData().getLongitude()+""));
		locationDetail.setAreaID(!TextUtils.isEmpty(fetchAdResponse.attributes.cfAreaId)?fetchAdResponse.attributes.cfAreaId:fetchAdResponse.getData().getCfAreaId()+"");
		locationDetail.setLocality(!TextUtils.isEmpty(fetchAdResponse.attributes.cfAreaName)?fetchAdResponse.attributes.cfAreaName:fetchAdResponse.getData().getCfAreaName()+"");
		locationDetail.setPropertyID(!TextUtils.isEmpty(fetchAdResponse.attributes.projectId)?fetchAdResponse.attributes.projectId:fetchAdResponse.getData().getProjectId()+"");
		locationDetail.setPropertyName(!TextUtils.isEmpty(fetchAdResponse.attributes.projectName)?fetchAdResponse.attributes.projectName:fetchAdResponse.getData().getProjectName());
		
		// Without a street address, the text is locality, a comma, then the city, for example "MG
		// Road,Pune". Locality is read back after setLocality above, so this line must stay after
		// that call.
		locationDetail.setAddress(!TextUtils.isEmpty(fetchAdResponse.getData().getStreetAddress())?fetchAdResponse.getData().getStreetAddress():locationDetail.getLocality()+","+fetchAdResponse.getData().getCity());
		
		String amenitiesString = fetchAdResponse.attributes.amenities;
		if (!TextUtils.isEmpty(amenitiesString)){
			List<String> amenitiesList = new ArrayList<String>();
			// The split does no trimming: "Gym, Pool" yields "Gym" and " Pool", "a,,b" keeps an
			// empty middle entry, and trailing empty entries are dropped. An empty amenities
			// attribute leaves the existing list untouched.
			String[] amenitiesStringsArray = amenitiesString.split(",");
			if (amenitiesStringsArray != null && amenitiesStringsArray.length > 0){
				for (int i = 0; i < amenitiesStringsArray.length; i++){
					amenitiesList.add(amenitiesStringsArray[i]);
				}
			}
			locationDetail.setAmenities(amenitiesList);			
		}		
		lypDetail.setLocationDetail(locationDetail);
	}

	public void getPropertyDetailsFromItem(FetchAdResponse fetchAdResponse, LypDetail lypDetail){
		PropertyDetail propertyDetail = new PropertyDetail();
		// Any exception thrown in this block is printed and swallowed. The partly filled
		// propertyDetail is still stored after the catch, so fields after the failing statement
		// keep their defaults.
		try {
			// This branch needs the attribute to equal "Plot" ignoring case, while
			// getPropertyTypeByString matches substrings. So "Residential Plot" is typed as a plot
			// in basic info but takes the non-plot branch here.
			if (!TextUtils.isEmpty(fetchAdResponse.attributes.propertyType) && fetchAdResponse.attributes.propertyType.equalsIgnoreCase("Plot")){
				propertyDetail.plot_area = !TextUtils.isEmpty(fetchAdResponse.attributes.plotArea)?fetchAdResponse.attributes.plotArea:"";
				String plotLength ="";
				String plotBreadth ="";
				if (!TextUtils.isEmpty(fetchAdResponse.attributes.plotSite)){
                    // The plot size is split on a lowercase x, so "30x40" gives length "30" and
                    // breadth "40". A value with no x, or ending in x, yields one part, so reading
                    // the second throws ArrayIndexOutOfBoundsException, which the catch below
                    // handles.
                    String[] plotSiteSplit = fetchAdResponse.attributes.plotSite.split("x");
                    plotLength = plotSiteSplit[0];
                    plotBreadth = plotSiteSplit[1];
                }
				// An empty part from the split, or no plot size at all, falls back to the separate
				// length and breadth attributes, which may themselves be null.
				plotLength = !TextUtils.isEmpty(plotLength) ? plotLength : fetchAdResponse.attributes.plotSiteLength;
				plotBreadth = !TextUtils.isEmpty(plotBreadth) ? plotBreadth : fetchAdResponse.attributes.plotSiteBreadth;
				propertyDetail.plot_length = plotLength;
				propertyDetail.plot_breadth = plotBreadth;

				// equalsIgnoreCase returns false for a null argument, so a missing attribute gives
				// "no" and only "1" gives "yes".
				propertyDetail.includes_registration_charge = "1".equalsIgnoreCase(fetchAdResponse.attributes.includesRegistrationCharges) ? "yes" : "no";
			}else{
			    propertyDetail.num_bedrooms = fetchAdResponse.attributes.noOfRooms;
				propertyDetail.num_bathrooms = fetchAdResponse.attributes.bathrooms;
				propertyDetail.num_balconies = fetchAdResponse.attributes.noOfBalcony;
				propertyDetail.area_builtup_sqft = fetchAdResponse.attributes.areaSqFeet;
				propertyDetail.area_carpet_sqft = fetchAdResponse.attributes.areaCarpetSqFt;
				// A missing intent defaults to sale; any other intent than "sell" (ignoring case) takes the rent fields.
				if(TextUtils.isEmpty(fetchAdResponse.attributes.intent) || fetchAdResponse.attributes.intent.equalsIgnoreCase("sell")){
					propertyDetail.includes_registration_charge = (!TextUtils.isEmpty(fetchAdResponse.attributes.includesRegistrationCharges) && fetchAdResponse.attributes.includesRegistrationCharges.equalsIgnoreCase("1")) ? "yes" : "no";  

				}
				else{
					// In the rent path, each flag turns "1" into "yes" and anything else, null
					// included, into "no". Deposit and maintenance become empty strings when
					// missing.
					propertyDetail.bachelors_allowed = (!TextUtils.isEmpty(fetchAdResponse.attributes.bachelorsAllowed) && fetchAdResponse.attributes.bachelorsAllowed.equalsIgnoreCase("1")) ? "yes" : "no";
					propertyDetail.pet_allowed = (!TextUtils.isEmpty(fetchAdResponse.attributes.petAllowed) && fetchAdResponse.attributes.petAllowed.equalsIgnoreCase("1")) ? "yes" : "no";
					propertyDetail.tenant_veg = (!TextUtils.isEmpty(fetchAdResponse.attributes.tenantVeg) && fetchAdResponse.attributes.tenantVeg.equalsIgnoreCase("1")) ? "yes" : "no";	
					propertyDetail.deposit_amount_inr = !TextUtils.isEmpty(fetchAdResponse.attributes.deposit)?fetchAdResponse.attributes.deposit:"";
					propertyDetail.maintenance_charges = !TextUtils.isEmpty(fetchAdResponse.attributes.maintenanceCharges)?fetchAdResponse.attributes.maintenanceCharges:"";
				}
				   
			}
			propertyDetail.brokerageTerms = !TextUtils.isEmpty(fetchAdResponse.attributes.brokerageTerms)?fetchAdResponse.attributes.brokerageTerms:"";
			// A localized label is chosen by the first matching prefix or suffix: "Rs. 5000" gives
			// brokerage_amount and "2 Months_Rent" gives brokerage_months_rent. Text matching none
			// leaves brokerageList unset, and the labels need LanneVel.getContext() to be
			// available.
			if (!TextUtils.isEmpty(fetchAdResponse.attributes.brokerageTerms)) {
                if(fetchAdResponse.attributes.brokerageTerms.startsWith("Rs.")){
                    propertyDetail.brokerageList = LanneVel.getContext().getResources().getString(R.string.brokerage_amount);
                }else if(fetchAdResponse.attributes.brokerageTerms.startsWith("No")){
                    propertyDetail.brokerageList = LanneVel.getContext().getResources().getString(R.string.brokerage_no);
                }else if(fetchAdResponse.attributes.brokerageTerms.endsWith(" Days_Rent")){
                    propertyDetail.brokerageList = LanneVel.getContext().getResources().getString(R.string.brokerage_days_rent);
                }else if(fetchAdResponse.attributes.brokerageTerms.endsWith(" Months_Rent")){
                    propertyDetail.brokerageList = LanneVel.getContext().getResources().getString(R.string.brokerage_months_rent);
                }else if(fetchAdResponse.attributes.brokerageTerms.endsWith(" Percentage")){
                    propertyDetail.brokerageList = LanneVel.getContext().getResources().getString(R.string.brokerage_percent_of_property_value);
                }else if(fetchAdResponse.attributes.brokerageTerms.endsWith(" PercentageDeal")){
                    propertyDetail.brokerageList = LanneVel.getContext().getResources().getString(R.string.brokerage_percent_of_deal_value);
                }
            }
			propertyDetail.isBrokerageNegotiable = !TextUtils.isEmpty(fetchAdResponse.attributes.isBrokerageNegotiable)?fetchAdResponse.attributes.isBrokerageNegotiable:"";;
			propertyDetail.description_by_user = !TextUtils.isEmpty(fetchAdResponse.attributes.description)?fetchAdResponse.attributes.description:fetchAdResponse.getData().getAdDescription();
			propertyDetail.title = !TextUtils.isEmpty(fetchAdResponse.attributes.richTitle)?fetchAdResponse.attributes.richTitle:fetchAdResponse.getData().getAdTitle();
			propertyDetail.is_negotiable = (!TextUtils.isEmpty(fetchAdResponse.attributes.isNeogtiable) && fetchAdResponse.attributes.isNeogtiable.equalsIgnoreCase("1")) ? "yes" : "no";
			propertyDetail.expected_amount_inr = fetchAdResponse.attributes.price;
			// The formatted date is appended to an empty string, so a null result from
			// formatDateAsYYYYMMDD becomes the non-empty text "null".
			String availableFromDateString = ""+CfUtility.formatDateAsYYYYMMDD(fetchAdResponse.attributes.availableFrom);
			propertyDetail.possession_from = !TextUtils.isEmpty(availableFromDateString)?availableFromDateString:""; 
			propertyDetail.cityId = !TextUtils.isEmpty(""+fetchAdResponse.getData().getCityId())?""+fetchAdResponse.getData().getCityId():"";
			propertyDetail.cityName = !TextUtils.isEmpty(""+fetchAdResponse.getData().getCity())?""+fetchAdResponse.getData().getCity():"";
			propertyDetail.area_id = !TextUtils.isEmpty(fetchAdResponse.attributes.cfAreaId)?fetchAdResponse.attributes.cfAreaId:"";
			propertyDetail.area = !TextUtils.isEmpty(fetchAdResponse.attributes.cfAreaName)?fetchAdResponse.attributes.cfAreaName:"";
			propertyDetail.possession_from = TextUtils.isEmpty(availableFromDateString)?"":availableFromDateString; 
			
			
			propertyDetail.projectImages = !TextUtils.isEmpty(fetchAdResponse.attributes.projectImages)?fetchAdResponse.attributes.projectImages:"";
			propertyDetail.projectImageCaption = !TextUtils.isEmpty(fetchAdResponse.attributes.projectImageCaption)?fetchAdResponse.attributes.projectImageCaption:"";
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		lypDetail.setPropertyDetail(propertyDetail);
	}

	/**
	 * Null gives onNone, and only the exact strings "Rent" and "rent" give onRent. Every other
	 * value, the empty string included, gives onSale.
	 */
	public CfPropertyAvailablilityType getPositingByType(String positingNameString){
		CfPropertyAvailablilityType availablilityType = null;
		if (positingNameString == null)
			return CfPropertyAvailablilityType.PropertyAvailabilityType_onNone;
		if (positingNameString.equals("Rent") || positingNameString.equals("rent")){
			availablilityType = CfPropertyAvailablilityType.PropertyAvailabilityType_onRent;
		} else {
			availablilityType = CfPropertyAvailablilityType.PropertyAvailabilityType_onSale;
		}	
		return availablilityType;
	}
	/**
	 * Tests run in a fixed order and the first hit wins, matching substrings with only the initial
	 * letter in either case. "Independent House" gives HouseOrVilla, "Villa Plot" also gives
	 * HouseOrVilla because house and villa are checked before plot, and "APARTMENT" or null gives
	 * null.
	 */
	public  CfPropertyType getPropertyTypeByString(String propertyTypeString){
		if(propertyTypeString == null)
			return null;
		if(propertyTypeString.contains("villa")||propertyTypeString.contains("Villa")||propertyTypeString.contains("house")||propertyTypeString.contains("House")
				||propertyTypeString.contains("house/villa")||propertyTypeString.contains("House/Villa")){
			return CfPropertyType.PropertyType_HouseOrVilla;
		}else if(propertyTypeString.contains("plot")||propertyTypeString.contains("Plot")){
			return CfPropertyType.PropertyType_Plot;
		}else if(propertyTypeString.contains("Floor")||propertyTypeString.contains("floor")){
			return CfPropertyType.PropertyType_BuilderFloor;
		}else if(propertyTypeString.contains("apartment")||propertyTypeString.contains("Apartment")){
			return CfPropertyType.PropertyType_Apartment;
		}else{
			return null;
		}
	}
}
