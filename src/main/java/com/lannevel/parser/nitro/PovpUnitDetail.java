/*
 * Nested Gson types for a project's unit breakdown. Apartments holds unit counts and a list of
 * Info entries. Each Info carries a bhk value, approximate area and prices, model links and its
 * own FloorPlan list.
 */
package com.lannevel.parser.nitro;

import com.lannevel.search.detail.Gallery;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PovpUnitDetail
{

	/**
	 * One floor-plan image with its ids, URL, FullPath and a bedroom count held as a string.
	 */
	public class FloorPlan {
		@SerializedName("image_id")
		private String imageId;
		@SerializedName("plan_image_url")
		private String planImageUrl;
		@SerializedName("full_path")
		private Gallery.FullPath fullPath;
		/**
		 * planInfo and area are typed Object, so Gson fills them with whatever JSON shape arrives
		 * (map, list, string or number), and callers must check the type.
		 */
		@SerializedName("plan_info")
		private Object planInfo;
		@SerializedName("num_of_bedrooms")
		private String numOfBedrooms;
		@SerializedName("added_by")
		private String addedBy;
		private Object area;

		public String getAddedBy() {
			return addedBy;
		}

		public Object getArea() {
			return area;
		}

		public Gallery.FullPath getFullPath() {
			return fullPath;
		}

		public String getImageId() {
			return imageId;
		}

		public String getNumOfBedrooms() {
			return numOfBedrooms;
		}

		public String getPlanImageUrl() {
			return planImageUrl;
		}

		public Object getPlanInfo() {
			return planInfo;
		}
	}
	public class Info {
		private String bhk;
		@SerializedName("approx_area")
		private String approxArea;
		@SerializedName("approx_price_sale")
		private String approxPriceSale;
		@SerializedName("approx_price_rent")
		private String approxPriceRent;
		/**
		 * The only numeric price here, boxed so an absent value stays null; the sale and rent
		 * prices are strings.
		 */
		@SerializedName("per_sq_ft_price")
		private Integer perSqFtPrice;
		@SerializedName("emodel_link")
		private List<String> emodelLink = new ArrayList<String>();
		@SerializedName("floor_plans")
		private List<FloorPlan> floorPlans = new ArrayList<FloorPlan>();

		public String getApproxArea() {
			return approxArea;
		}

		public String getApproxPriceRent() {
			return approxPriceRent;
		}

		public String getApproxPriceSale() {
			return approxPriceSale;
		}

		public String getBhk() {
			return bhk;
		}

		public List<String> getEmodelLink() {
			return emodelLink;
		}

		public List<FloorPlan> getFloorPlans() {
			return floorPlans;
		}

		public Integer getPerSqFtPrice() {
			return perSqFtPrice;
		}
	}

	public class Apartments
	{
		/**
		 * Unit counts are strings as sent, so parse them before doing arithmetic.
		 */
		@SerializedName("launch_units")
		private String launchUnits;
		@SerializedName("num_of_units")
		private String numOfUnits;
		private List<Info> info = new ArrayList<Info>();

		public List<Info> getInfo() {
			return info;
		}

		public String getLaunchUnits() {
			return launchUnits;
		}

		public String getNumOfUnits() {
			return numOfUnits;
		}
	}

}
