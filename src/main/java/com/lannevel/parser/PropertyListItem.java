/*
 * Holds one property listing as a mutable object that Android can pass between components through
 * a Parcel. Most attributes are strings and flags are booleans, while the coordinates, response
 * count, image and contact-detail map have their own types. writeToParcel and the Parcel
 * constructor work as a pair: the constructor reads fields in exactly the order writeToParcel
 * writes them. Adding, removing or reordering a field therefore means changing both together. The
 * other three constructors build items directly, with all fields, with all fields plus the contact
 * map, or with empty defaults.
 */
package com.lannevel.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannevel.components.CfImage;
import com.lannevel.dashboard.ContactDetailDataModelMap;

public class PropertyListItem implements Parcelable {
		/**
		 * Android looks up this static CREATOR field by name when unmarshalling a
		 * PropertyListItem. createFromParcel delegates to the Parcel constructor, and newArray
		 * returns an array of the given size whose slots are all null.
		 */
		public static final Parcelable.Creator<PropertyListItem> CREATOR = new Parcelable.Creator<PropertyListItem>() {
			@Override
			public PropertyListItem createFromParcel(Parcel in) {
				return new PropertyListItem(in);
			}

			@Override
			public PropertyListItem[] newArray(int size) {
				return new PropertyListItem[size];
			}
		};
		/**
		 * Returning 0 reports no special content, such as file descriptors, among the written
		 * fields.
		 */
		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes fields in a fixed order that the Parcel constructor reads back one for one; the
		 * flags argument is not consulted.
		 */
		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(listing_id);
			out.writeString(default_title);
			out.writeString(extended_on);
			out.writeString(area);
			out.writeString(city);
			out.writeString(contact_person_type);
			out.writeString(contact_name);
			out.writeString(contact_phone);
			out.writeString(expected_amount_inr);
			out.writeString(house_type);
			out.writeString(image_count);
			out.writeString(listing_type);
			out.writeString(name);
			out.writeString(num_bathrooms);
			out.writeString(num_bedrooms);
			out.writeString(property_id);
			out.writeString(property_address);
			out.writeString(public_url);
			out.writeString(area_builtup_sqft);
			out.writeString(areaUnit);
			out.writeString(plot_area);
			out.writeString(is_basic);
			out.writeString(is_free);
			out.writeString(is_premium);
			// Each boolean travels as one byte, with true written as 1 and false as 0. The reader
			// treats any nonzero byte as true.
			out.writeByte((byte) (is_sponsored ? 1 : 0));
			out.writeByte((byte) (is_physically_verified ? 1 : 0));
			out.writeByte((byte) (is_under_review ? 1 : 0));
			out.writeByte((byte) (hasEmodel ? 1 : 0));
			out.writeString(emodelUrl);
			out.writeByte((byte) (is_bookmarked ? 1 : 0));
			// writeValue records a type tag before the data so readValue can rebuild the object.
			// The reader passes CfImage's class loader so that type can be found.
			out.writeValue(image);
			out.writeByte((byte) (isOnRent ? 1 : 0));
			// The order latitude, longitude, response_count must match the last reads in the
			// Parcel constructor. The constructors' parameter order, with response_count before
			// the coordinates, has no bearing on it.
			out.writeDouble(latitude);
			out.writeDouble(longitude);
			out.writeInt(response_count);
			// The contact map is null for items built by the first full constructor or the empty
			// one unless it is set afterwards. writeValue records null as its own tag, so
			// readValue gives back null.
			out.writeValue(contactDetailDataModelMap);
		}

		public String    listing_id 					;
		public String    default_title 					;
		public String    extended_on 					;
		public String    area 							;
		public String    city 							;
		public String    contact_person_type 			;
		public String    contact_name 					;
		public String    contact_phone 					;
		public String    expected_amount_inr 			;
		public String    house_type 					;
		/**
		 * image_count has no access modifier, so unlike the public fields around it, only classes
		 * in com.lannevel.parser can read it directly.
		 */
		String    		 image_count 					;
		public String    listing_type 					;
		public String    name 							;
		public String    num_bathrooms 					;
		public String    num_bedrooms					;
		public String    property_id 					;
		public String    property_address 				;
		public String    public_url 					;

		public String    area_builtup_sqft 				;
		public String    areaUnit 						;
		public String    plot_area						;
		public String    is_basic 						;
		public String    is_free 						;
		public String    is_premium 	                 ;
		public boolean   is_sponsored                    ;
		public boolean   is_physically_verified 		 ;
		public boolean   is_under_review 				 ;
		public boolean   hasEmodel 						 ;
		public String    emodelUrl 						 ;
		public boolean   is_bookmarked 					 ;
		
	    public CfImage image 							 ;
	    public boolean isOnRent							 ;
	    
	    /**
	     * The empty constructor starts these at -1 rather than 0.0; the full constructors take
	     * them exactly as given.
	     */
	    public double latitude                           ;
	    public double longitude                          ;
	    public int response_count                        ;
	    public ContactDetailDataModelMap contactDetailDataModelMap ; 
		/**
		 * Copies every argument into its field without checks, and leaves
		 * contactDetailDataModelMap null. The trailing parameters come as response_count, then
		 * latitude, then longitude.
		 */
		public PropertyListItem(String    listing_id,			
			String    default_title ,			
			String    extended_on ,			
			String    area ,					
			String    city , 					
			String    contact_person_type ,	
			String    contact_name , 			
			String    contact_phone ,			
			String    expected_amount_inr , 	
			String    house_type , 				
			String    image_count,           	
			String    listing_type ,			
			String    name , 					
			String    num_bathrooms ,			
			String    num_bedrooms,			
			String    property_id , 			
			String    property_address , 		
			String    public_url , 			
	
			String    area_builtup_sqft , 		
			String    areaUnit ,				
			String    plot_area,				
			String    is_basic ,				
			String    is_free ,				
			String    is_premium ,		
			boolean   is_sponsored,           
			boolean   is_physically_verified ,
			boolean   is_under_review ,		
			boolean   hasEmodel ,				
			String    emodelUrl ,				
			boolean   is_bookmarked ,			
		    CfImage image ,						
		    boolean isOnRent,
		    int response_count,
		    double latitude,
		    double longitude){
				super();
				this.listing_id = listing_id;
				this.default_title = default_title;
				this.extended_on = extended_on;
				this.area = area;
				this.city = city;
				this.contact_person_type = contact_person_type;
				this.contact_name = contact_name;
				this.contact_phone = contact_phone;
				this.expected_amount_inr = expected_amount_inr;
				this.house_type = house_type;
				this.image_count = image_count;
				this.listing_type = listing_type;
				this.name = name;
				this.num_bathrooms = num_bathrooms;
				this.num_bedrooms = num_bedrooms;
				this.property_id = property_id;
				this.property_address = property_address;
				this.public_url = public_url;
				this.area_builtup_sqft = area_builtup_sqft;
				this.areaUnit = areaUnit;
				this.plot_area = plot_area;
				this.is_basic = is_basic;
				this.is_free = is_free;
				this.is_premium = is_premium;
				this.is_sponsored = is_sponsored;
				this.is_physically_verified = is_physically_verified;
				this.is_under_review = is_under_review;
				this.hasEmodel = hasEmodel;
				this.emodelUrl = emodelUrl;
				this.is_bookmarked = is_bookmarked;
				this.image = image;
				this.isOnRent = isOnRent;
				this.response_count = response_count;
				this.latitude	 = latitude	;
				this.longitude = longitude;
				
			}

		/**
		 * Same as the constructor above, but it also stores the contact-detail map. Objects are
		 * kept by reference, so later changes to a passed CfImage or map are seen through this
		 * item.
		 */
		public PropertyListItem(String    listing_id,			
			String    default_title ,			
			String    extended_on ,			
			String    area ,					
			String    city , 					
			String    contact_person_type ,	
			String    contact_name , 			
			String    contact_phone ,			
			String    expected_amount_inr , 	
			String    house_type , 				
			String    image_count,           	
			String    listing_type ,			
			String    name , 					
			String    num_bathrooms ,			
			String    num_bedrooms,			
			String    property_id , 			
			String    property_address , 		
			String    public_url , 			
	
			String    area_builtup_sqft , 		
			String    areaUnit ,				
			String    plot_area,				
			String    is_basic ,				
			String    is_free ,				
			String    is_premium ,		
			boolean   is_sponsored,           
			boolean   is_physically_verified ,
			boolean   is_under_review ,		
			boolean   hasEmodel ,				
			String    emodelUrl ,				
			boolean   is_bookmarked ,			
		    CfImage image ,						
		    boolean isOnRent,
		    int response_count,
		    double latitude,
		    double longitude,
		    ContactDetailDataModelMap contactDetailDataModelMap){
				super();
				this.listing_id = listing_id;
				this.default_title = default_title;
				this.extended_on = extended_on;
				this.area = area;
				this.city = city;
				this.contact_person_type = contact_person_type;
				this.contact_name = contact_name;
				this.contact_phone = contact_phone;
				this.expected_amount_inr = expected_amount_inr;
				this.house_type = house_type;
				this.image_count = image_count;
				this.listing_type = listing_type;
				this.name = name;
				this.num_bathrooms = num_bathrooms;
				this.num_bedrooms = num_bedrooms;
				this.property_id = property_id;
				this.property_address = property_address;
				this.public_url = public_url;
				this.area_builtup_sqft = area_builtup_sqft;
				this.areaUnit = areaUnit;
				this.plot_area = plot_area;
				this.is_basic = is_basic;
				this.is_free = is_free;
				this.is_premium = is_premium;
				this.is_sponsored = is_sponsored;
				this.is_physically_verified = is_physically_verified;
				this.is_under_review = is_under_review;
				this.hasEmodel = hasEmodel;
				this.emodelUrl = emodelUrl;
				this.is_bookmarked = is_bookmarked;
				this.image = image;
				this.isOnRent = isOnRent;
				this.response_count = response_count;
				this.latitude	 = latitude	;
				this.longitude = longitude;
				this.contactDetailDataModelMap = contactDetailDataModelMap;
				
			}
		
		/**
		 * Builds an empty item with null strings and image, false flags and -1 coordinates.
		 * response_count keeps Java's default of 0, and the contact map keeps its default of null.
		 */
		public PropertyListItem(){
			listing_id                  = null;
			default_title			= null;
			extended_on = null;
			area        = null;
			city        = null;
			contact_person_type = null;
			contact_name = null;
			contact_phone = null;
			expected_amount_inr = null;
			house_type = null;
			image_count = null;
			listing_type = null;
			name        = null ;
			num_bathrooms = null;
			num_bedrooms = null;
			property_id = null;
			property_address = null;
			public_url = null;

			area_builtup_sqft = null;
			areaUnit          = null;
			plot_area          = null;
			is_basic          = null;
			is_free          = null;
			is_premium          = null;
			is_sponsored		= false;
			is_physically_verified          = false;
			is_under_review          = false;
			hasEmodel          = false;
			emodelUrl          = null;
			is_bookmarked          = false;

		    image                 = null;                        
		    isOnRent =false;
		    latitude = -1;
		    longitude =-1;
		}		
		/**
		 * Called by CREATOR. Every default assigned at the top is replaced by a read below, so the
		 * result depends only on the parcel's contents.
		 */
		public PropertyListItem(Parcel in) {

			listing_id                  = null;
			default_title			= null;
			extended_on = null;
			area        = null;
			city        = null;
			contact_person_type = null;
			contact_name = null;
			contact_phone = null;
			expected_amount_inr = null;
			house_type = null;
			image_count = null;
			listing_type = null;
			name        = null ;
			num_bathrooms = null;
			num_bedrooms = null;
			property_id = null;
			property_address = null;
			public_url = null;

			area_builtup_sqft = null;
			areaUnit          = null;
			plot_area          = null;
			is_basic          = null;
			is_free          = null;
			is_premium          = null;
			is_sponsored		= false;
			is_physically_verified          = false;
			is_under_review          = false;
			hasEmodel          = false;
			emodelUrl          = null;
			is_bookmarked          = false;

		    image                 = null;                        
		    isOnRent =false;
		    latitude = -1;
		    longitude =-1;
		    
			// Parcel stores no field names, so these reads must follow writeToParcel's order
			// exactly. A mismatch puts values into the wrong fields.
			this.listing_id = in.readString();
			this.default_title = in.readString();
			this.extended_on = in.readString();
			this.area = in.readString();
			this.city = in.readString();
			this.contact_person_type = in.readString();
			this.contact_name = in.readString();
			this.contact_phone = in.readString();
			this.expected_amount_inr = in.readString();
			this.house_type = in.readString();
			this.image_count = in.readString();
			this.listing_type = in.readString();
			this.name = in.readString();
			this.num_bathrooms = in.readString();
			this.num_bedrooms = in.readString();
			this.property_id = in.readString();
			this.property_address = in.readString();
			this.public_url = in.readString();
			this.area_builtup_sqft = in.readString();
			this.areaUnit = in.readString();
			this.plot_area = in.readString();
			this.is_basic= in.readString();
			this.is_free = in.readString();
			this.is_premium = in.readString();
			this.is_sponsored = (in.readByte() != 0);
			this.is_physically_verified = (in.readByte() != 0);
			this.is_under_review = (in.readByte() != 0);
			this.hasEmodel = (in.readByte() != 0);
			this.emodelUrl = in.readString();
			this.is_bookmarked = (in.readByte() != 0);
			// The cast fails at runtime if the value written in this slot was of some other type.
			this.image = (CfImage)in.readValue(CfImage.class.getClassLoader());
			this.isOnRent = (in.readByte() != 0);
			this.latitude	 = in.readDouble()	;
			this.longitude = in.readDouble();
			this.response_count = in.readInt();
			// Reads the map that writeToParcel wrote last, using its class's loader for the same
			// reason as image.
			this.contactDetailDataModelMap= (ContactDetailDataModelMap) in.readValue(ContactDetailDataModelMap.class.getClassLoader());

		}
	}
