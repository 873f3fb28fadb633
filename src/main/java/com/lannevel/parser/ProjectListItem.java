/*
 * Public-field record of one project in a search list, built either through the long constructor
 * or field by field after the no-argument one. It implements Parcelable, but the parcel carries
 * only latitude, longitude, property_id and project_address. Every other field comes back at its
 * Java default, null or 0.
 */
package com.lannevel.parser;

import android.os.Parcel;
import android.os.Parcelable;

import com.lannevel.components.CfImage;

public class ProjectListItem implements Parcelable {

	public String	 name;
	public String 	 default_name;
	public String 	 has_image;
	public String 	 area;
	public String 	 city;
	public String 	 builder_name;
	public String 	 builder_id;
	public String 	 property_id;
	public String    project_type;
	public double 	 project_min_price;
	public double 	 project_max_price;
	public String 	 project_size;
	public String 	 project_bedrooms;
	public CfImage 	 image;
	public Boolean 	 isPremium;
	public Boolean 	 is_sponsored;
	public Boolean 	 is_physically_verified;
	public Boolean 	 is_under_review;
	public Boolean 	 hasEmodel;
	public String	 emodelUrl;
	public Boolean 	 isBookmarked;
	public String 	 project_address;
	/**
	 * Starts at -1 when built with the no-argument constructor; both the full constructor and the
	 * parcel overwrite it.
	 */
	public double 	 latitude = -1;
	public double 	 longitude = -1;

	/**
	 * Android uses CREATOR to rebuild items, and arrays of items, from a parcel.
	 */
	public static final Parcelable.Creator<ProjectListItem> CREATOR
	= new Parcelable.Creator<ProjectListItem>() {

		public ProjectListItem createFromParcel(Parcel in) {
			return new ProjectListItem(in);
		}

		public ProjectListItem[] newArray(int size) {
			return new ProjectListItem[size];
		}
	};

	/**
	 * The parameter order differs from the field order, and address is stored in project_address,
	 * so check argument positions when calling.
	 */
	public ProjectListItem(String name, String default_name, String has_image,
			String area, String city, String builder_name,
			String builder_id, String property_id, String project_type,
			double project_min_price, double project_max_price, String project_size,
			String project_bedrooms, CfImage image, Boolean isPremium, Boolean is_sponsored, Boolean is_physically_verified,
			Boolean is_under_review, Boolean hasEmodel, String emodelUrl, Boolean isBookmarked, String address, double latitude, double longitude) {
		super();
		this.name = name;
		this.default_name = default_name;
		this.has_image = has_image;
		this.area = area;
		this.city = city;
		this.builder_name = builder_name;
		this.builder_id = builder_id;
		this.property_id = property_id;
		this.project_address = address;

		this.project_type = project_type;
		this.project_min_price = project_min_price;
		this.project_max_price = project_max_price;
		this.project_size = project_size;
		this.project_bedrooms = project_bedrooms;
		this.image = image;
		this.isPremium = isPremium;
		this.is_sponsored = is_sponsored;
		this.is_physically_verified = is_physically_verified;
		this.is_under_review = is_under_review;
		this.hasEmodel = hasEmodel;
		this.emodelUrl = emodelUrl;
		this.isBookmarked = isBookmarked;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Zero means the parcel holds no file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the private Parcel constructor's read order exactly; adding a
	 * field means writing and reading it at the same position in both.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeString(property_id);
		dest.writeString(project_address);
	}

	// ----- For Parceable ------//
	private ProjectListItem(Parcel in) {
		latitude = in.readDouble();
		longitude = in.readDouble();
		property_id = in.readString();
		project_address = in.readString();
		
		
	}

	public ProjectListItem() {

	}
}
