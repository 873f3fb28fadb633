/*
 * Gson target that maps the "ProjectLocalityInfoApplicationResponse" key to locationInfo; since
 * there is no setter, only deserialization fills it.
 */
package com.lannevel.parser;

import com.lannevel.parser.nitro.LocationInfo;
import com.google.gson.annotations.SerializedName;

public class LocationInfoData {

  @SerializedName("ProjectLocalityInfoApplicationResponse")
  private LocationInfo locationInfo;

  public LocationInfo getLocationInfo() {
    return locationInfo;
  }

}
