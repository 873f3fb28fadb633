/*
 * Pairs a project search result with the search parameters that produced it, read by Gson from
 * "result" and "params". SearchParams stores intent, entity, area, city and the filter lists
 * (house type, location, named properties, poster, bedrooms, completion, furnishing, amenities,
 * parking, map bounds), along with price bounds and an SEO block that carries a redirect link. The
 * property page response reuses the same SearchParams type.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CrosslinkProjectPageResponse {

  @SerializedName("result") private ProjectListResponse projectListResponse;
  @SerializedName("params") private SearchParams searchParams;

  public ProjectListResponse getProjectListResponse() {
    return projectListResponse;
  }

  public SearchParams getSearchParams() {
    return searchParams;
  }

  public void setProjectListResponse(ProjectListResponse projectListResponse) {
    this.projectListResponse = projectListResponse;
  }

  public void setSearchParams(SearchParams searchParams) {
    this.searchParams = searchParams;
  }

  /**
   * Each "prop_name" entry carries a display name and a property id.
   */
  public class PropName {
    @SerializedName("name") private String name;
    @SerializedName("prop_id") private String propId;

    public String getName() {
      return name;
    }

    public String getPropId() {
      return propId;
    }
  }

  /**
   * As a static class with an implicit no-arg constructor, Gson can instantiate it directly, so
   * list fields keep their empty-list initializers when a key is missing from "params".
   */
  public static class SearchParams {
    @SerializedName("search_intent") private String searchIntent;
    @SerializedName("search_entity")
    private String searchEntity;

    @SerializedName("area") private String area;    private String city;

    @SerializedName("house_type") private List<String> houseType = new ArrayList<>();

    @SerializedName("property_location_filter")
    private List<String> propertyLocationFilter = new ArrayList<>();

    @SerializedName("prop_name") private List<PropName> propertyFilterNames = new ArrayList<>();

    @SerializedName("posted_by") private List<String> postedBy = new ArrayList<>();

    @SerializedName("bed_rooms") private List<String> bedRooms = new ArrayList<>();

    private List<String> completion = new ArrayList<>();

    @SerializedName("seo_param") private SeoParam seoParam;

    /**
     * Filled as plain doubles from a JSON array under the key "mapBounds"; this class enforces no
     * count or order.
     */
    private List<Double> mapBounds = new ArrayList<>();

    @SerializedName("furnish_state") private List<String> furnishState = new ArrayList<>();

    /**
     * Price bounds stay strings as sent, and no numeric conversion or min/max check happens here.
     */
    @SerializedName("min_inr") private String minInr;

    @SerializedName("max_inr") private String maxInr;

    private List<String> amenities = new ArrayList<>();

    private List<String> parking = new ArrayList<>();

    public List<String> getAmenities() {
      return amenities;
    }

    public String getArea() {
      return area;
    }

    public List<String> getBedRooms() {
      return bedRooms;
    }

    public String getCity() {
      return city;
    }

    public List<String> getCompletion() {
      return completion;
    }

    public List<String> getFurnishState() {
      return furnishState;
    }

    public List<String> getHouseType() {
      return houseType;
    }

    public List<Double> getMapBounds() {
      return mapBounds;
    }

    public String getMaxInr() {
      return maxInr;
    }

    public String getMinInr() {
      return minInr;
    }

    public List<String> getParking() {
      return parking;
    }

    public List<String> getPostedBy() {
      return postedBy;
    }

    public List<PropName> getPropertyFilterNames() {
      return propertyFilterNames;
    }

    public List<String> getPropertyLocationFilter() {
      return propertyLocationFilter;
    }

    public String getSearchEntity() {
      return searchEntity;
    }

    public String getSearchIntent() {
      return searchIntent;
    }

    public SeoParam getSeoParam() {
      return seoParam;
    }

    /**
     * Only amenities, area, bedRooms, city and searchIntent have setters; the other lists can be
     * changed only through the live references their getters return.
     */
    public void setAmenities(List<String> amenities) {
      this.amenities = amenities;
    }

    public void setArea(String area) {
      this.area = area;
    }

    public void setBedRooms(List<String> bedRooms) {
      this.bedRooms = bedRooms;
    }

    public void setCity(String city) {
      this.city = city;
    }

    public void setSearchIntent(String searchIntent) {
      this.searchIntent = searchIntent;
    }
  }

  public static class SeoParam {
    /**
     * The redirect link from the SEO block is null when the block or key is absent.
     */
    @SerializedName("redirect_url") private String redirectUrl;
    @SerializedName("redirect_for_name") private Boolean redirectForName;

    public String getRedirectUrl() {
      return redirectUrl;
    }
  }
}
