/*
 * Holds the parsed details of one property project as a plain data holder, and the class is marked
 * @Deprecated. The outer ProjectDetail keeps status flags plus a public reference to one object or
 * list per section, and each section type is an inner class declared below. All inner classes are
 * non-static, so they are built through an existing ProjectDetail, as in detail.new ApmtPlan(...).
 * Their constructors copy arguments into fields with no checks or conversion, and each class
 * overrides toString to build a space-separated label:value dump. The only logic beyond storage is
 * the index-to-amenity mapping in ApmtAmenities and the ordering of ApmtPublicImage by sequence
 * number.
 */
package com.lannevel.parser;

import com.lannevel.components.CfImage;

import java.util.ArrayList;

/**
 * Project details Data model
 *
 */
@Deprecated
public class ProjectDetail {

	/** Model for media images of a project **/
	CfImage[] imageList;

	/** Flag if project is under review **/
    public Boolean is_under_review;

	/** the model class members **/
	
	// Model for location, city, ...
	public ApartmentLocation apmtLocation;
	
	// Model for approving authority details
	public ArrayList<ApmtApprovingAuth> apmtApprovingAuthArray;
	
	// Model for all type of approving banks
	public ArrayList<ApmtApprovingBank> apmtApprovingBankArray;
	
	// Model for amenities of app building
	public ApmtAmenities apmtAmenities;
	
	//Model for location in terms of landmark
	public ArrayList<ApmtLandmark> apmtLandmarkArray;
	
	// Model for Specifications - luxury feature of project
	public ArrayList<ApmtSpecifications> apmtSpecificationsArray;
	
	//Model for public images with captions
	public ArrayList<ApmtPublicImage> apmtPublicImagesArray;
	
	//Model for house details - block no, category, area, etc..
	public ArrayList<ApmtHouseDetails> apmtHouseDetailsArray;
	
	/**
	 * Has no comment of its own; its element type ApmtRecentPublicQueries declares no fields or
	 * methods, so entries in this list carry no data beyond their identity. Like the other lists
	 * here it has no initializer and stays null until assigned.
	 */
	public ArrayList<ApmtRecentPublicQueries> apmtRecentPublicQueriesArray;
	
	//Model for accessing nearby services
	public ArrayList<ApmtNearbyServices> apmtNearbyServicesArray;
	
	 // Model for apartment info (under property)
    public ApmtPropertyInfo apmtPropertyInfo;
    
    //Model for apartment main
    public ApartmentMain apmtMain;
    
    //Model for apartment floor plans
    public ArrayList<ApmtPlan> apmtPlanArray;
    	

	/**
	 * The flags below are Boolean wrappers with no initializer, so each one is null until set;
	 * unboxing one into a boolean while it is null throws NullPointerException.
	 */
	public Boolean is_physically_verified;
	
	/**
	 * Same null-until-set rule as is_physically_verified.
	 */
	public Boolean is_sponsored;
	
	public Boolean hasEmodel;
	
	public String emodelUrl;
	
	
	/**
	 * Set from outside like the other public fields; nothing in this class reads or changes it.
	 */
	public Boolean isBookmarked;
	
	/**
	 * Model Class for Amenities
	 */
	public class ApmtAmenities{
		/**
		 * Inner (non-static) class, so an instance can be created only through an enclosing
		 * ProjectDetail, as in detail.new ApmtAmenities(...). The flags are Boolean wrappers, so
		 * each one may be true, false or null. Apart from the amenity getters, fields are
		 * package-private and readable only inside com.lannevel.parser.
		 */
		String m_added_by;
		/**
		 * The two audit fields and m_version stay Strings, while every amenity is a Boolean
		 * wrapper.
		 */
		String m_added_on;
		Boolean m_badminton_court;
		Boolean m_bank_atm;
		Boolean m_basket_ball_court;
		Boolean m_broadband_internet;
		Boolean m_cafeteria;
		Boolean m_club_house;
		Boolean m_community_hall;
		Boolean m_electricity_backup;
		Boolean m_garden;
		Boolean m_gymnasium;
		Boolean m_health_facilities;
		Boolean m_indoor_games;
		Boolean m_intercom;
		Boolean m_library;
		Boolean m_maintainance_staff;
		Boolean m_other;
		Boolean m_play_area;
		Boolean m_rain_water_harvesting;
		Boolean m_recretion_facilities;
		Boolean m_security;
		Boolean m_swimming_pool;
		Boolean m_tennis_court;
		String m_version;
		Boolean m_wifi;
		String m_apt_id;
		String m_id;
		
		/**
		 * Parameter order differs from field order: apt_id comes third and id sits between
		 * health_facilities and indoor_games. Most parameters are Boolean, so two swapped
		 * arguments still compile and put a flag in the wrong field. Callers must keep exactly
		 * this order.
		 */
		public ApmtAmenities( String added_by, 
				 String added_on, 
				 String apt_id,
				 Boolean badminton_court, 
				 Boolean  bank_atm, 
				Boolean basket_ball_court, 
				Boolean broadband_internet, 
				Boolean cafeteria, 
				Boolean club_house, 
				Boolean community_hall, 
				Boolean electricity_backup, 
				Boolean garden, 
				Boolean gymnasium, 
				Boolean health_facilities,
				String id,
				Boolean indoor_games, 
				Boolean intercom, 
				Boolean library, 
				Boolean maintainance_staff, 
				Boolean other, 
				Boolean play_area, 
				Boolean rain_water_harvesting, 
				Boolean recretion_facilities, 
				Boolean security, 
				Boolean swimming_pool, 
				Boolean tennis_court, 
				String version, 
				Boolean wifi
				) {
			// Each argument is stored as given, so a null Boolean argument leaves that amenity
			// null rather than false.
			this.m_added_by = added_by;
			this.m_added_on = added_on;
			this.m_badminton_court = badminton_court; 
			this.m_bank_atm = bank_atm;
			this.m_basket_ball_court = basket_ball_court;
			this.m_broadband_internet = broadband_internet;
			this.m_cafeteria = cafeteria;
			this.m_club_house = club_house;
			this.m_community_hall = community_hall; 
			this.m_electricity_backup = electricity_backup;
			this.m_garden = garden; 
			this.m_gymnasium = gymnasium;
			this.m_health_facilities = health_facilities;
			this.m_id = id;
			this.m_indoor_games = indoor_games; 
			this.m_intercom = intercom;
			this.m_library = library;
			this.m_maintainance_staff = maintainance_staff;
			this.m_other = other;
			this.m_play_area = play_area;
			this.m_rain_water_harvesting = rain_water_harvesting;
			this.m_recretion_facilities = recretion_facilities;
			this.m_security = security;
			this.m_swimming_pool = swimming_pool;
			this.m_tennis_court = tennis_court;
			this.m_version = version;
			this.m_wifi = wifi;
			this.m_apt_id =  apt_id;
			
		}
		
		/**
		 * Builds the dump by appending one " name:value" pair per field. Java string concatenation
		 * turns a null field into the text null, so nulls print without error. m_apt_id is stored
		 * but not included in the dump.
		 */
		@Override
		public String toString(){
			String ret = " m_added_by:"+m_added_by;
			ret += " m_added_on:"+m_added_on;
			ret += " m_badminton_court:"+m_badminton_court; 
			ret += " m_bank_atm:"+m_bank_atm;
			ret += " m_basket_ball_court:"+m_basket_ball_court;
			ret += " m_broadband_internet:"+m_broadband_internet;
			ret += " m_cafeteria:"+m_cafeteria;
			ret += " m_club_house:"+m_club_house;
			ret += " m_community_hall:"+m_community_hall;
			ret += " m_electricity_backup:"+m_electricity_backup;
			ret += " m_garden:"+m_garden;
			ret += " m_gymnasium:"+m_gymnasium;
			ret += " m_health_facilities:"+m_health_facilities;
			ret += " m_id:"+m_id;
			ret += " m_indoor_games:"+m_indoor_games;
			ret += " m_intercom:"+m_intercom;
			ret += " m_library:"+m_library;
			ret += " m_maintainance_staff:"+m_maintainance_staff;
			ret += " m_other:"+m_other;
			ret += " m_play_area:"+m_play_area;
			ret += " m_rain_water_harvesting:"+m_rain_water_harvesting;
			ret += " m_recretion_facilities:"+m_recretion_facilities;
			ret += " m_security:"+m_security;
			ret += " m_swimming_pool:"+m_swimming_pool;
			ret += " m_tennis_court:"+m_tennis_court;
			ret += " m_version:"+m_version;
			ret += " m_wifi:"+m_wifi;
			return ret;
		}
		
		/**
		 * Maps a fixed index to one amenity flag so a caller can loop over amenities by number.
		 * Indexes 0 to 22 line up one-to-one with getAmenityText, for example index 9 gives
		 * m_gymnasium here and "Gym" there. The stored Boolean is returned as is, so a null flag
		 * comes back as null. Adding or reordering an amenity means changing both switches the
		 * same way.
		 */
		public Boolean getAmenityStatus(int index){
			switch(index){
			// Each case returns directly, so the switch needs no break statements and no case
			// falls through.
			case 0:
				return m_badminton_court;
			case 1:
				return m_bank_atm;
			case 2:
				return m_basket_ball_court;
			case 3:
				return m_broadband_internet;
			case 4:
				return m_cafeteria;
			case 5:
				return m_club_house;
			case 6:
				return m_community_hall;
			case 7:
				return m_electricity_backup;
			case 8:
				return m_garden;
			case 9:
				return m_gymnasium;
			case 10:
				return m_health_facilities;
			case 11:
				return m_indoor_games;
			case 12:
				return m_intercom;
			case 13:
				return m_library;
			case 14:
				return m_maintainance_staff;
			case 15:
				return false;
			case 16:
				return m_play_area;
			case 17:
				return m_rain_water_harvesting;
			case 18:
				return m_recretion_facilities;
			case 19:
				return m_security;
			case 20:
				return m_swimming_pool;
			case 21:
				return m_tennis_court;
			case 22:
				return m_wifi;
			}
			// Any index outside 0 to 22, including negative ones, ends here and yields false,
			// while getAmenityText gives null for the same index.
			return false;
			
		}
		
		/**
		 * Returns the display label for the same index scheme as getAmenityStatus. A caller can
		 * pair the two by index, for example index 20 gives "Swimming Pool" here and
		 * m_swimming_pool there.
		 */
		public CharSequence getAmenityText(int index){
			switch(index){
			case 0:
				return "Badminton Court";
			case 1:
				return "Bank ATM";
			case 2:
				return "Basketball Court";
			case 3:
				return "Broadband Internet";
			case 4:
				return "Cafeteria";
			case 5:
				return "Club House";
			case 6:
				return "Community Hall";
			case 7:
				return "Electricity Backup";
			case 8:
				return "Garden";
			case 9:
				return "Gym";
			case 10:
				return "Health Facilities";
			case 11:
				return "Indoor Games";
			case 12:
				return "Intercom";
			case 13:
				return "Library";
			case 14:
				return "Maintainence Staff";
			case 15:
				return "Other";
			case 16:
				return "Play Area";
			case 17:
				return "Rain Water Harvesting";
			case 18:
				return "Recreational Activities";
			case 19:
				return "Security";
			case 20:
				return "Swimming Pool";
			case 21:
				return "Tennis Court";
			case 22:
				return "Wifi";
			}
			// Out-of-range indexes give null, so callers that loop past 22 get null labels rather
			// than an exception.
			return null;
		}
		public int getAmenityResId(int index){
			return -1;
		}
	}
	/**
	 * Model class for House Details
	 */
	public class ApmtHouseDetails {
		/**
		 * All house figures, including area, prices, counts and rate per square foot, are kept as
		 * Strings. A caller needs to parse them before doing arithmetic, and must handle null and
		 * non-numeric text.
		 */
		public  String m_added_by ;
		public  String m_added_on ;
		public  String m_approx_area ;
		public  String m_approx_price_rent ;
		public  String m_approx_price_sale ;
		public  String m_apt_id ;
		public  String m_has_servants_room ;
		public  String m_house_type ;
		public  String m_id ;
		public  String m_last_updated_by ;
		public  String m_last_updated_on ;
		public  String m_no_of_balconies ;
		public  String m_no_of_baths ;
		public  String m_no_of_types ;
		public  String m_no_of_bedrooms;
		public  String m_other_details ;
		public  String m_rate_sq_ft ;
		public  String m_version ;
		
		/**
		 * Every parameter is a String, so the compiler cannot catch two arguments given in the
		 * wrong order, for example no_of_baths and no_of_balconies. The order here is the only
		 * contract.
		 */
		public ApmtHouseDetails(
				String  added_by,
		String  added_on,
		String  approx_area,
		String  approx_price_rent,
		String  approx_price_sale,
		String  apt_id,
		String  has_servants_room,
		String  house_type,
		String  id,
		String  last_updated_by,
		String  last_updated_on,
		String  no_of_balconies,
		String  no_of_baths,
		String  no_of_types,
		String  no_of_bedrooms,
		String  other_details,
		String  rate_sq_ft,
		String  version ) {
			super();
			 m_added_by = added_by ;
			 m_added_on = added_on ;
			 m_approx_area = approx_area ;
			 m_approx_price_rent = approx_price_rent ;
			 m_approx_price_sale = approx_price_sale ;
			 m_apt_id = apt_id ;
			 m_has_servants_room = has_servants_room ;
			 m_house_type = house_type ;
			 m_id = id ;
			 m_last_updated_by = last_updated_by ;
			 m_last_updated_on = last_updated_on ;
			 m_no_of_balconies = no_of_balconies ;
			 m_no_of_baths = no_of_baths ;
			 m_no_of_types = no_of_types ;
			 m_no_of_bedrooms = no_of_bedrooms;
			 m_other_details = other_details ;
			 m_rate_sq_ft = rate_sq_ft ;
			 m_version = version ;
		}
		
		/**
		 * Labels in this dump drop the m_ prefix, unlike most other toString methods in this file.
		 * Null fields print as the text null.
		 */
		@Override
		public String toString(){
			String ret = " added_by:"+m_added_by;
			ret += " added_on:"+m_added_on;
			ret += " approx_area:"+m_approx_area;
			ret += " approx_price_rent:"+m_approx_price_rent;
			ret += " approx_price_sale:"+m_approx_price_sale;
			ret += " apt_id:"+m_apt_id;
			ret += " has_servants_room:"+m_has_servants_room;
			ret += " house_type:"+m_house_type;
			ret += " id:"+m_id;
			ret += " last_updated_by:"+m_last_updated_by;
			ret += " last_updated_on:"+m_last_updated_on;
			ret += " no_of_balconies:"+m_no_of_balconies;
			ret += " no_of_baths:"+m_no_of_baths;
			ret += " no_of_types:"+m_no_of_types;
			ret += " no_of_bedrooms:"+m_no_of_bedrooms;
			ret += " other_details:"+m_other_details;
			ret += " rate_sq_ft:"+m_rate_sq_ft;
			ret += " version:"+m_version;
			
			return ret;
		}
	}
	/**
	 * Model class for Landmark Details
	 */
	
	public class ApmtLandmark{
		/**
		 * Every field, including the distance, the drive time and the deletion marker, is a
		 * package-private String with no getter. Outside com.lannevel.parser, only toString
		 * exposes these values.
		 */
		String m_added_by;
		String m_added_on;
		String m_apt_id;
		String m_area_id;
		/**
		 * Held as text, so comparing or sorting landmarks by distance needs a numeric parse first;
		 * string order would put "10" before "9".
		 */
		String m_distance_in_km;
		String m_drive_in_minutes;
		String m_how_to_reach;
		String m_id;
		String m_is_deleted;
		String m_landmark_id;
		String m_landmark_name;
		String m_version;

		/**
		 * Arguments are stored in the order given; all twelve are Strings, so positional mistakes
		 * compile silently.
		 */
		public ApmtLandmark ( String added_by,
		String added_on,
		String apt_id,
		String area_id,
		String distance_in_km,
		String drive_in_minutes,
		String how_to_reach,
		String id,
		String is_deleted,
		String landmark_id,
		String landmark_name,
		String version) {
			super();
			m_added_by = added_by;
			m_added_on = added_on;
			m_apt_id = apt_id;
			m_area_id = area_id;
			m_distance_in_km = distance_in_km;
			m_drive_in_minutes = drive_in_minutes;
			m_how_to_reach = how_to_reach;
			m_id = id;
			m_is_deleted = is_deleted;
			m_landmark_id = landmark_id;
			m_landmark_name = landmark_name;
			m_version = version;
		}
		
		/**
		 * Concatenates every field in declaration order, printing null for any unset value.
		 */
		@Override
		public String toString() {
			String ret = " m_added_by:"+m_added_by;
			ret += " m_added_on:"+m_added_on;
			ret += " m_apt_id:"+m_apt_id;
			ret += " m_area_id:"+m_area_id;
			ret += " m_distance_in_km:"+m_distance_in_km;
			ret += " m_drive_in_minutes:"+m_drive_in_minutes;
			ret += " m_how_to_reach:"+m_how_to_reach;
			ret += " m_id:"+m_id;
			ret += " m_is_deleted:"+m_is_deleted;
			ret += " m_landmark_id:"+m_landmark_id;
			ret += " m_landmark_name:"+m_landmark_name;
			ret += " m_version:"+m_version;
				
			return ret;
		}
	}
	

	/**
	 * Model class for Project Location
	 */
	
	public class ApartmentLocation{
		/**
		 * Only address, about text, area and the two coordinates are public; the ids, pincode and
		 * audit fields are readable only inside the package.
		 */
		String m_added_by;
		String m_added_on;
		/**
		 * Public so that code outside the parser package can show the address.
		 */
		public String m_address;
		public String m_apt_about_info;
		String m_apt_id;
		public String m_area;
		String m_area_id;
		/**
		 * Latitude and longitude arrive as Strings. A map or distance calculation must parse them,
		 * for example with Double.parseDouble, which throws on null or non-numeric text.
		 */
		public String m_glat;
		public String m_glon;
		String m_id;
		String m_pincode;
		String m_version;

		/**
		 * Copies all twelve arguments without checking them; an empty or null coordinate is kept
		 * unchanged.
		 */
		public ApartmentLocation(String added_by,
		String added_on,
		String address,
		String  apt_about_info,
		String apt_id,
		String area,
		String area_id,
		String glat,
		String glon,
		String id,
		String pincode,
		String version) {
			m_added_by = added_by;
			m_added_on = added_on;
			m_address = address;
			m_apt_about_info = apt_about_info;
			m_apt_id = apt_id;
			m_area = area;
			m_area_id = area_id;
			m_glat = glat;
			m_glon = glon;
			m_id = id;
			m_pincode = pincode;
			m_version = version;
		}

		/**
		 * Produces one line of label:value pairs for debugging output, with null fields shown as
		 * null.
		 */
		@Override
		public String toString(){
			String ret = " m_added_by:"+m_added_by;
			ret += "m_added_on:"+m_added_on;
			ret += " m_address:"+m_address;
			ret += " m_apr_about_info:"+m_apt_about_info;
			ret += " m_apt_id:"+m_apt_id;
			ret += " m_area:"+m_area;
			ret += " m_area_id:"+m_area_id;
			ret += " m_glat:"+m_glat;
			ret += " m_glon:"+m_glon;
			ret += " m_id:"+m_id;
			ret += " m_pincode:"+m_pincode;
			ret += " m_version:"+m_version;
			return ret;
		}

	}
	/**
	 * Model class for Approving Authority details
	 */
	

	
	public class ApmtApprovingAuth{
		/**
		 * Holds a single authority name as given; one instance is made per entry in
		 * apmtApprovingAuthArray.
		 */
		public String m_authority;
		
		public ApmtApprovingAuth(String authority) {
			m_authority = authority;
		}
		
		@Override
		public String toString(){
			String ret = " m_authority:"+m_authority;
			return ret;
		}
		
	}
	
	/**
	 * Model Class for Project Banks
	 */
	
	public class ApmtApprovingBank{
		/**
		 * Holds a single bank name as given; one instance is made per entry in
		 * apmtApprovingBankArray.
		 */
		public String m_bank;
		
		public ApmtApprovingBank(String bank) {
			m_bank = bank;
		}
		
		@Override
		public String toString(){
			String ret = " m_bank:"+m_bank;
			return ret;
		}
	}
	
	/**
	 * Model class for recent public queries
	 */
	
	public class ApmtRecentPublicQueries{
		
	}
	/**
	 * Model Class for Project images 
	 */
	
	public class ApmtPublicImage implements Comparable<ApmtPublicImage>{
		/**
		 * Identity and text fields are package-private; the image, the tag name and the tag id
		 * (through getTagId) are what callers outside the package can read.
		 */
		String mPhotoId;
		String mName;
		String mCaption;
		/**
		 * The sort key used by compareTo; lower numbers come first.
		 */
		int seqNo;
		public CfImage mImage;
		String tagId;
		public String tagName;
		/**
		 * The constructor takes a tagId but no tag name. The name starts as a fixed default and
		 * can only be replaced later through setTagName.
		 */
		public ApmtPublicImage (String photoId, String name, String caption, CfImage image, String tagId, int seqNo){
			this.mPhotoId = photoId;
			this.mName = name;
			this.mCaption = caption;
			this.mImage = image;
			this.tagId = tagId;
			this.seqNo = seqNo;
			// The default label every image carries until setTagName is called, whatever tagId it
			// was given.
			this.tagName = "Apartment Photo";
		}
		
		 /**
		  * Orders images by ascending seqNo, so sorting apmtPublicImagesArray with
		  * Collections.sort puts lower sequence numbers first.
		  */
		 @Override
		 public int compareTo(ApmtPublicImage anotherImg) {
		  // The sign of the difference decides the order. For example seqNo 2 against 7 gives -5,
		  // so the first image sorts earlier, and equal numbers give 0, which keeps them tied.
		  return seqNo - anotherImg.seqNo;
		 }
		 
		 /**
		  * The only read access to tagId from outside the package.
		  */
		 public String getTagId(){
			 return tagId;
		 }
		 
		 /**
		  * Reads both links through the stored CfImage, so the dump depends on mImage being set.
		  */
		 @Override
		 public String toString() {
			 String ret = " mPhotoId:"+mPhotoId ;
			 ret += " mName:"+mName ;
			 ret += " mCaption:"+ mCaption;
			 ret += " imageLocalLink:"+mImage.getLocalLink();
			 ret += " imageUrlLink:"+mImage.getUrlLink();
			 ret += " seqNo:"+seqNo;
			 ret += " tagId:"+tagId;
			 ret += " tagName:"+tagName;
			 return ret;
		 }
		 
		 /**
		  * Replaces the default tag label set in the constructor; nothing here ties the new name
		  * to tagId.
		  */
		 public void setTagName(String name){
		 	this.tagName = name;
		 }
		 
	}
	
	/**
	 * Model class for Project specs
	 */
	
	public class ApmtSpecifications{
/**
 * Inner class that needs an enclosing ProjectDetail. All fields are package-private and have no
 * getters, so outside com.lannevel.parser only toString exposes them. Every value, including
 * is_deleted, is kept as a String.
 */
String m_added_by;
String m_apt_id;
String m_balconies;
String m_bedroom ;
String m_ceilings;
String m_common_area ;
String m_doors ;
String m_electricals;
String m_flooring;
String m_id ;
String m_is_deleted ;
String m_kitchen ;
String m_landscape ;
String m_last_updated_by ;
String m_last_updated_on ;
String m_lifts ;
String m_living_room ;
String m_overall ;
String m_painting_and_polishing ;
String m_plumbing ;
String m_servant_room ;
String m_staircase ;
String m_structure ;
String m_tag_name ;
String m_tele_communication ;
String m_toilets ;
String m_utility ;
String m_walls ;
String m_windows ;

/**
 * Twenty-nine String parameters in alphabetical order. Because every one is a String, a shifted or
 * swapped argument compiles silently and stores text in the wrong field.
 */
public ApmtSpecifications(
String added_by,
String apt_id,
String balconies,
String bedroom ,
String ceilings,
String common_area ,
String doors ,
String electricals,
String flooring,
String id ,
String is_deleted ,
String kitchen ,
String landscape ,
String last_updated_by ,
String last_updated_on,
String lifts ,
String living_room ,
String overall ,
String painting_and_polishing ,
String plumbing ,
String servant_room ,
String staircase,
String structure ,
String tag_name ,
String tele_communication ,
String toilets ,
String utility ,
String walls ,
String windows) {
	this.m_added_by = added_by;
	this.m_apt_id= apt_id;
	this.m_balconies= balconies;
	this.m_bedroom = bedroom ;
	this.m_ceilings= ceilings;
	this.m_common_area = common_area ;
	this.m_doors = doors ;
	this.m_electricals= electricals;
	this.m_flooring= flooring;
	this.m_id = id ;
	this.m_is_deleted = is_deleted ;
	this.m_kitchen = kitchen ;
	this.m_landscape = landscape ;
	this.m_last_updated_by = last_updated_by ;
	this.m_last_updated_on= last_updated_on;
	this.m_lifts = lifts ;
	this.m_living_room = living_room ;
	this.m_overall = overall ;
	this.m_painting_and_polishing = painting_and_polishing ;
	this.m_plumbing= plumbing ;
	this.m_servant_room = servant_room ;
	this.m_staircase = staircase;
	this.m_structure= structure;
	this.m_tag_name= tag_name;
	this.m_tele_communication = tele_communication ;
	this.m_toilets = toilets ;
	this.m_utility= utility ;
	this.m_walls = walls ;
	this.m_windows = windows ;
}

		/**
		 * Labels drop the m_ prefix as in ApmtHouseDetails. The fields have no getters, so this
		 * method is the only way these values leave the object outside the package.
		 */
		@Override
		public String toString(){
			String ret = " added_by:"+m_added_by;
			ret += " apt_id:"+m_apt_id;
			ret += " balconies:"+m_balconies;
			ret += " bedroom:"+m_bedroom ;
			ret += " ceilings:"+m_ceilings;
			ret += " common_area:"+m_common_area ;
			ret += " doors:"+m_doors ;
			ret += " electricals:"+m_electricals;
			ret += " flooring:"+m_flooring;
			ret += " id:"+m_id ;
			ret += " is_deleted:"+m_is_deleted ;
			ret += " kitchen:"+m_kitchen ;
			ret += " landscape:"+m_landscape ;
			ret += " last_updated_by:"+m_last_updated_by ;
			ret += " last_updated_on:"+m_last_updated_on;
			ret += " lifts:"+m_lifts ;
			ret += " living_room:"+m_living_room ;
			ret += " overall:"+m_overall ;
			ret += " painting_and_polishing:"+m_painting_and_polishing ;
			ret += " plumbing:"+m_plumbing ;
			ret += " servant_room:"+m_servant_room ;
			ret += " staircase:"+m_staircase;
			ret += " structure:"+m_structure ;
			ret += " tag_name:"+m_tag_name ;
			ret += " tele_communication:"+m_tele_communication ;
			ret += " toilets:"+m_toilets ;
			ret += " utility:"+m_utility ;
			ret += " walls:"+m_walls ;
			ret += " windows:"+m_windows ;
			return ret;
		}
	}
	
	/**
	 * Model class for Nearby Services
	 */
	
	public class ApmtNearbyServices{
		/**
		 * Distance and the service id, name and type are public for callers outside the package;
		 * drive time, directions and audit fields stay package-private.
		 */
		String m_added_by;
		String m_added_on;
		String m_apt_id;
		/**
		 * Kept as text, so any numeric comparison of distances needs parsing first.
		 */
		public String m_distance_in_km;
		String m_drive_in_min;
		String m_how_to_reach;
		String m_id;
		String m_other_details;
		public String m_service_id;
		public String m_service_name;
		public String m_service_type;
		String m_version;

		/**
		 * Arguments are copied straight into fields in the order listed, with no trimming or null
		 * checks.
		 */
		public ApmtNearbyServices(String added_by,
							String added_on ,
							String apt_id ,
							String distance_in_km ,
							String drive_in_min ,
							String how_to_reach ,
							String id,
							String other_details,
							String service_id,
							String service_name ,
							String service_type,
							String version ){
			this.m_added_by = added_by;
			this.m_added_on = added_on ;
			this.m_apt_id = apt_id ;
			this.m_distance_in_km = distance_in_km ;
			this.m_drive_in_min = drive_in_min ;
			this.m_how_to_reach = how_to_reach ;
			this.m_id = id;
			this.m_other_details = other_details;
			this.m_service_id = service_id;
			this.m_service_name = service_name ;
			this.m_service_type = service_type;
			this.m_version = version ;
		}

		/**
		 * Joins all twelve fields into one debug line; unset fields appear as null.
		 */
		@Override
		public String toString(){
			String ret = " m_added_by:"+m_added_by ;
			ret += " m_added_on:"+m_added_on ;
			ret += " m_apt_id:"+m_apt_id ;
			ret += " m_distance_in_km:"+m_distance_in_km ;
			ret += " m_drive_in_min:"+m_drive_in_min ;
			ret += " m_how_to_reach:"+m_how_to_reach ;
			ret += " m_id:"+m_id;
			ret += " m_other_details:"+m_other_details;
			ret += " m_service_id:"+m_service_id;
			ret += " m_service_name:"+m_service_name ;
			ret += " m_service_type:"+m_service_type;
			ret += " m_version:"+m_version ;
			return ret;
		}
		
	}
	/**
	 * Model Class for Apartment Main info
	 */
	
	public class ApartmentMain{
		/**
		 * Only address, area, city, name, promotional URL and property id are public; the many
		 * flags, weights and ids stay package-private and are all Strings.
		 */
		public String m_address; 
		String m_alias ;
		String m_apt_email_address ;
		String m_apt_id ;
		String m_apt_new_schema_flag ;
		public String m_area ;
		String m_area_id ;
		String m_blocks ;
		String m_builder_id ;
		String m_cf_user_id ;
		public String m_city ;
		String m_config ;
		String m_country ;
		String m_created_on ;
		String m_default_name ;
		String m_format ;
		String m_geo_code ;
		String m_has_image ;
		String m_is_dirty ;
		String m_is_hot ;
		String m_last_updated_by ;
		String m_last_updated_on ;
		public String m_name ;
		String m_num_of_houses ;
		String m_old_property_id ;
		String m_override_percentage_check ;
		public String m_promotional_url ;
		public String m_property_id ;
		String m_property_status ;
		String m_rhub_id ;
		String m_sales_wtg ;
		String m_serp ;
		String m_similar_names ;
		String m_space_in_email_flag ;
		String m_state ;
		String m_system_wtg ;
		String m_total_wtg ;
		String m_zone ;
		
		/**
		 * Parameter names match the field names exactly, including the m_ prefix, so the body must
		 * use this. to reach the fields.
		 */
		public ApartmentMain(String m_address, 
						String m_alias,
						String m_apt_email_address,
						String m_apt_id,
						String m_apt_new_schema_flag,
						String m_area,
						String m_area_id,
						String m_blocks,
						String m_builder_id,
						String m_cf_user_id,
						String m_city,
						String m_config,
						String m_country,
						String m_created_on,
						String m_default_name,
						String m_format,
						String m_geo_code,
						String m_has_image,
						String m_is_dirty,
						String m_is_hot,
						String m_last_updated_by,
						String m_last_updated_on,
						String m_name,
						String m_num_of_houses,
						String m_old_property_id,
						String m_override_percentage_check,
						String m_promotional_url,
						String m_property_id,
						String m_property_status,
						String m_rhub_id,
						String m_sales_wtg,
						String m_serp,
						String m_similar_names,
						String m_space_in_email_flag,
						String m_state,
						String m_system_wtg,
						String m_total_wtg,
						String m_zone){
			// Without this., each assignment would write the parameter to itself and the fields
			// would all stay null.
			this.m_address = m_address; 
			this.m_alias = m_alias ;
			this.m_apt_email_address= m_apt_email_address ;
			this.m_apt_id = m_apt_id ;
			this.m_apt_new_schema_flag = m_apt_new_schema_flag ;
			this.m_area = m_area ;
			this.m_area_id = m_area_id ;
			this.m_blocks = m_blocks ;
			this.m_builder_id = m_builder_id ;
			this.m_cf_user_id = m_cf_user_id ;
			this.m_city = m_city ;
			this.m_config = m_config ;
			this.m_country= m_country ;
			this.m_created_on = m_created_on ;
			this.m_default_name = m_default_name ;
			this.m_format= m_format ;
			this.m_geo_code = m_geo_code ;
			this.m_has_image= m_has_image ;
			this.m_is_dirty = m_is_dirty ;
			this.m_is_hot = m_is_hot ;
			this.m_last_updated_by= m_last_updated_by ;
			this.m_last_updated_on = m_last_updated_on ;
			this.m_name= m_name ;
			this.m_num_of_houses= m_num_of_houses ;
			this.m_old_property_id= m_old_property_id ;
			this.m_override_percentage_check= m_override_percentage_check ;
			this.m_promotional_url= m_promotional_url ;
			this.m_property_id= m_property_id ;
			this.m_property_status= m_property_status ;
			this.m_rhub_id = m_rhub_id ;
			this.m_sales_wtg = m_sales_wtg ;
			this.m_serp= m_serp ;
			this.m_similar_names= m_similar_names ;
			this.m_space_in_email_flag = m_space_in_email_flag ;
			this.m_state = m_state ;
			this.m_system_wtg = m_system_wtg ;
			this.m_total_wtg = m_total_wtg ;
			this.m_zone = m_zone ;
			
		}
		
		/**
		 * Writes the fields in declaration order as one long line, with null for any field not
		 * given a value.
		 */
		@Override
		public String toString(){
			String ret = " m_address:"+m_address; 
			ret += " m_alias:"+m_alias ;
			ret += " m_apt_email_address:"+m_apt_email_address ;
			ret += " m_apt_id:"+m_apt_id ;
			ret += " m_apt_new_schema_flag:"+m_apt_new_schema_flag ;
			ret += " m_area:"+m_area ;
			ret += " m_area_id:"+m_area_id ;
			ret += " m_blocks:"+m_blocks ;
			ret += " m_builder_id:"+m_builder_id ;
			ret += " m_cf_user_id:"+m_cf_user_id ;
			ret += " m_city:"+m_city ;
			ret += " m_config:"+m_config ;
			ret += " m_country:"+m_country ;
			ret += " m_created_on:"+m_created_on ;
			ret += " m_default_name:"+m_default_name ;
			ret += " m_format:"+m_format ;
			ret += " m_geo_code:"+m_geo_code ;
			ret += " m_has_image:"+m_has_image ;
			ret += " m_is_dirty:"+m_is_dirty ;
			ret += " m_is_hot:"+m_is_hot ;
			ret += " m_last_updated_by:"+m_last_updated_by ;
			ret += " m_last_updated_on:"+m_last_updated_on ;
			ret += " m_name:"+m_name ;
			ret += " m_num_of_houses+="+m_num_of_houses ;
			ret += " m_old_property_id:"+m_old_property_id ;
			ret += " m_override_percentage_check:"+m_override_percentage_check ;
			ret += " m_promotional_url:"+m_promotional_url ;
			ret += " m_property_id:"+m_property_id ;
			ret += " m_property_status:"+m_property_status ;
			ret += " m_rhub_id:"+m_rhub_id ;
			ret += " m_sales_wtg:"+m_sales_wtg ;
			ret += " m_serp:"+m_serp ;
			ret += " m_similar_names:"+m_similar_names ;
			ret += " m_space_in_email_flag:"+m_space_in_email_flag ;
			ret += " m_state:"+m_state ;
			ret += " m_system_wtg+="+m_system_wtg ;
			ret += " m_total_wtg:"+m_total_wtg ;
			ret += " m_zone:"+m_zone ;
			return ret;
		}
	}
	/**
	 * Model class for apartment floor plans
	 */
	
	public class ApmtPlan{
		/**
		 * Plan metadata stays package-private and is all Strings; only the plan image is public.
		 */
		String m_added_by ;
		String m_added_on ;
		String m_apt_id ;
		String m_house_type ;
		String m_id ;
		String m_image_id ;
		String m_num_of_bedrooms ;
		/**
		 * Holds the CfImage given as the constructor's plan_image_url argument.
		 */
		public CfImage mImage ;
		String m_plan_info ;
		String m_plan_type ;
		String m_version ;

		/**
		 * Takes the plan image as a CfImage object rather than a URL String, despite the parameter
		 * name.
		 */
		public ApmtPlan(String added_by,
						String added_on,
						String apt_id,
						String house_type,
						String id,
						String image_id,
						String num_of_bedrooms,
						CfImage plan_image_url,
						String plan_info,
						String plan_type,
						String version){
			m_added_by = added_by;
			m_added_on = added_on;
			m_apt_id = apt_id;
			m_house_type = house_type;
			m_id = id;
			m_image_id = image_id;
			m_num_of_bedrooms = num_of_bedrooms;
			mImage =plan_image_url;
			m_plan_info = plan_info;
			m_plan_type = plan_type;
			m_version = version;
		}
		
		/**
		 * The plan image is shown through mImage.getUrlLink, so this dump needs mImage to be set.
		 */
		@Override
		public String toString(){
			String ret = " m_added_by:"+m_added_by ;
			ret += " m_added_on:"+m_added_on ;
			ret += " m_apt_id:"+m_apt_id ;
			ret += " m_house_type:"+m_house_type ;
			ret += " m_id:"+m_id ;
			ret += " m_image_id:"+m_image_id ;
			ret += " m_num_of_bedrooms:"+m_num_of_bedrooms ;
			ret += " m_plan_image_url:"+mImage.getUrlLink() ;
			ret += " m_plan_info:"+m_plan_info ;
			ret += " m_plan_type:"+m_plan_type ;
			ret += " m_version:"+m_version ;
			return ret;
		}
	}
	
	/**
	 * Model class for property info 
	 */
	
	public class ApmtPropertyInfo{
		/**
		 * Every field is public and read directly by callers. Approving authorities and banks are
		 * single Strings here, separate from the per-entry lists held by ProjectDetail.
		 */
		public  String m_added_by; 
		public String m_added_on;
		public String m_approving_authority ;
		public String m_apt_id ;
		public String m_area ;
		public String m_banks_approved ;
		public String m_blocks ;
		public String m_builder ;
		public String m_expected_completion_date;
		public String m_green_cover ;
		public String m_house_types ;
		public String m_id ;
		public String m_location_map_ids ;
		public String m_num_houses ;
		/**
		 * An array of map images, unlike the Strings around it; it is set from the last
		 * constructor parameter.
		 */
		public CfImage[] m_location_maps ;
		public String m_open_space;
		public String m_propertyStatus ;
		public String m_version ;
		
		/**
		 * The CfImage array comes last in the parameter list even though its field sits in the
		 * middle of the declarations. Sixteen String parameters precede it in alphabetical order.
		 */
		public ApmtPropertyInfo(String added_by, 
								String added_on,
								String approving_authority,
								String apt_id,
								String area,
								String banks_approved,
								String blocks,
								String builder,
								String expected_completion_date,
								String green_cover,
								String house_types,
								String id,
								String location_map_ids,
								String num_houses,
								String open_space,
								String propertyStatus,
								String version,
								CfImage[] location_maps){
			this.m_added_by = added_by; 
			this.m_added_on = added_on;
			this.m_approving_authority = approving_authority ;
			this.m_apt_id = apt_id ;
			this.m_area = area ;
			this.m_banks_approved = banks_approved ;
			this.m_blocks = blocks ;
			this.m_builder = builder ;
			this.m_expected_completion_date= expected_completion_date;
			this.m_green_cover = green_cover ;
			this.m_house_types = house_types ;
			this.m_id = id ;
			this.m_location_map_ids = location_map_ids ;
			this.m_num_houses = num_houses ;
			this.m_open_space= open_space;
			this.m_propertyStatus= propertyStatus ;
			this.m_version= version ;
			// Assigning the array stores the caller's reference, so changes the caller later makes
			// to the array elements are seen through m_location_maps.
			this.m_location_maps = location_maps ;
		}
		
		/**
		 * Builds the dump of the scalar fields, then appends the URL of each location map inside
		 * square brackets.
		 */
		@Override
		public String toString(){
			String ret = " m_added_by:"+m_added_by; 
			ret += " m_added_on:"+m_added_on;
			ret += " m_approving_authority:"+m_approving_authority ;
			ret += " m_apt_id:"+m_apt_id ;
			ret += " m_area:"+m_area ;
			ret += " m_banks_approved:"+m_banks_approved ;
			ret += " m_blocks:"+m_blocks ;
			ret += " m_builder:"+m_builder ;
			ret += " m_expected_completion_date:"+m_expected_completion_date;
			ret += " m_green_cover:"+m_green_cover ;
			ret += " m_house_types:"+m_house_types ;
			ret += " m_id:"+m_id ;
			ret += " m_location_map_ids:"+m_location_map_ids ;
			ret += " m_num_houses:"+m_num_houses ;
			ret += " m_open_space:"+ m_open_space;
			ret += " m_propertyStatus:"+m_propertyStatus.toString() ;
			ret += " m_version:"+m_version ;
			ret += " m_location_map_urls:[" ;
			// Visits every element in index order and appends each map's URL followed by a comma.
			for(int i=0; i< m_location_maps.length ; i++){
				ret += " "+m_location_maps[i].getUrlLink()+",";
			}
			// With two maps whose links are a and b, the bracket part reads "
			// m_location_map_urls:[ a, b,]"; an empty array gives " m_location_map_urls:[]".
			ret += "]";
			return ret;
		}
	}
	
}
