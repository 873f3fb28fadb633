/*
 * Gson model of a project detail response: a top-level status plus a Data body with identity,
 * location, prices, links, approvals, amenities, gallery and a unit breakdown reached through
 * HouseDetails. Every value is read through plain getters with no conversion, so coordinates and
 * prices arrive as strings that callers must parse.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PovpProjectDetail
{

	/**
	 * Response-level status, separate from the project's own status inside Data.
	 */
	private String status;
	/**
	 * Null when the response has no data key, so check it before reading any field.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}
	/**
	 * Amenity names grouped under the response's category labels.
	 */
	public class Amenities
	{

		/**
		 * These JSON keys contain spaces and an ampersand, which are not legal Java names, so each
		 * field is bound by explicit name.
		 */
		@SerializedName("Community Amenities")
		private List<String> CommunityAmenities = new ArrayList<String>();
		@SerializedName("Health & Fitness")
		private List<String> HealthFitness = new ArrayList<String>();
		@SerializedName("Kid Friendly")
		private List<String> KidFriendly = new ArrayList<String>();
		@SerializedName("Connectivity")
		private List<String> Connectivity = new ArrayList<String>();
		@SerializedName("Green Living")
		private List<String> GreenLiving = new ArrayList<String>();
		@SerializedName("Others")
		private List<String> Others = new ArrayList<String>();

		public List<String> getCommunityAmenities() {
			return CommunityAmenities;
		}
		public List<String> getConnectivity() {
			return Connectivity;
		}
		public List<String> getGreenLiving() {
			return GreenLiving;
		}
		public List<String> getHealthFitness() {
			return HealthFitness;
		}
		public List<String> getKidFriendly() {
			return KidFriendly;
		}
		public List<String> getOthers() {
			return Others;
		}

	}

	/**
	 * Project body; fields without SerializedName are matched by their own Java name under Gson's
	 * default naming.
	 */
	public class Data
	{
		@SerializedName("approved_authorities")
		private List<String> approvedAuthorities = new ArrayList<String>();
		private String specifications;
		@SerializedName("launch_date")
		private String launchDate;
		@SerializedName("forum_url")
		private String forumUrl;
		@SerializedName("locality_url")
		private String localityUrl;
		@SerializedName("community_url")
		private String communityUrl;
		@SerializedName("buy_sell_url")
		private String buySellUrl;
		@SerializedName("approved_banks")
		private List<String> approvedBanks=new ArrayList<String>();
		/**
		 * Prices are kept as the raw strings from the response; no numeric parsing happens here.
		 */
		@SerializedName("min_price")
		private String minPrice;
		@SerializedName("max_price")
		private String maxPrice;
		/**
		 * Coordinates are strings here, unlike MapElement's doubles, so they need parsing before
		 * use on a map.
		 */
		private String lng;
		private String lat;
		@SerializedName("about_project")
		private String aboutProject;
		/**
		 * Type and status are stored as given and are not checked against any fixed set here.
		 */
		private String type;
		private String status;
		private String url;
		private String id;
		@SerializedName("city_id")
		private String cityId;
		@SerializedName("area_id")
		private String areaId;
		@SerializedName("builder_id")
		private String builderId;
		@SerializedName("rental_url")
		private String rentalUrl;
		@SerializedName("direction_url")
		private String directionUrl;
		/**
		 * Entry point to the per-unit details in PovpUnitDetail.
		 */
		@SerializedName("house_details")
		private HouseDetails houseDetails;
		private String name;
		private String address;
		private String city;
		private String area;
		@SerializedName("builder_name")
		private String builderName;
		private String pincode;
		@SerializedName("possession_date")
		private String possessionDate;
		/**
		 * Categorised amenity lists, null when the key is absent.
		 */
		private Amenities amenities;
		/**
		 * Nested PovpGallery with the project's image categories.
		 */
		private PovpGallery gallery;
		/**
		 * A boxed Boolean, so it stays null when the response omits it; unboxing it without a
		 * check would throw.
		 */
		@SerializedName("is_shortlisted")
		private Boolean isShortlisted;

		public String getAboutProject() {
			return aboutProject;
		}

		public String getAddress() {
			return address;
		}

		public Amenities getAmenities() {
			return amenities;
		}

		public List<String> getApprovedAuthorities() {
			return approvedAuthorities;
		}

		public List<String> getApprovedBanks() {
			return approvedBanks;
		}

		public String getArea() {
			return area;
		}

		public String getAreaId() {
			return areaId;
		}

		public String getBuilderId() {
			return builderId;
		}

		public String getBuilderName() {
			return builderName;
		}

		public String getBuySellUrl() {
			return buySellUrl;
		}

		public String getCity() {
			return city;
		}

		public String getCityId() {
			return cityId;
		}

		public String getCommunityUrl() {
			return communityUrl;
		}

		public String getDirectionUrl() {
			return directionUrl;
		}

		public String getForumUrl() {
			return forumUrl;
		}

		public PovpGallery getGallery() {
			return gallery;
		}

		public HouseDetails getHouseDetails() {
			return houseDetails;
		}

		public String getId() {
			return id;
		}

		public Boolean getIsShortlisted() {
			return isShortlisted;
		}

		public String getLat() {
			return lat;
		}

		public String getLaunchDate() {
			return launchDate;
		}

		public String getLng() {
			return lng;
		}

		public String getLocalityUrl() {
			return localityUrl;
		}

		public String getMaxPrice() {
			return maxPrice;
		}

		public String getMinPrice() {
			return minPrice;
		}

		public String getName() {
			return name;
		}

		public String getPincode() {
			return pincode;
		}

		public String getPossessionDate() {
			return possessionDate;
		}

		public String getRentalUrl() {
			return rentalUrl;
		}

		public String getSpecifications() {
			return specifications;
		}

		public String getStatus() {
			return status;
		}

		public String getType() {
			return type;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * Wrapper whose only content is the unit_details_info object.
	 */
	public class HouseDetails
	{
		@SerializedName("unit_details_info")
		private PovpUnitDetail unitDetailsInfo;

		public PovpUnitDetail getUnitDetailsInfo() {
			return unitDetailsInfo;
		}

	}

}
