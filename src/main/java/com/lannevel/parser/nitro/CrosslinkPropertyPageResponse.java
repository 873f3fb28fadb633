/*
 * Uses the same "result" and "params" shape as the project page response, but the result is a
 * ListingSearchResponse. It reuses CrosslinkProjectPageResponse.SearchParams, so both pages share
 * one filter model, and the package-private fields are also reachable through getters and setters.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

public class CrosslinkPropertyPageResponse {

  @SerializedName("result") ListingSearchResponse propertyListResponse;

  @SerializedName("params") CrosslinkProjectPageResponse.SearchParams searchParams;

  public ListingSearchResponse getPropertyListResponse() {
    return propertyListResponse;
  }

  public CrosslinkProjectPageResponse.SearchParams getSearchParams() {
    return searchParams;
  }

  public void setPropertyListResponse(ListingSearchResponse propertyListResponse) {
    this.propertyListResponse = propertyListResponse;
  }

  public void setSearchParams(CrosslinkProjectPageResponse.SearchParams searchParams) {
    this.searchParams = searchParams;
  }
}
