/*
 * Holds a localities payload parsed by Gson: a status string and a list of locality entries under
 * "data", each carrying an id, a rating, an image link, a name and a navigation link. Entries are
 * Parcelable, so the Parcel constructor and writeToParcel must read and write the five strings in
 * the same order.
 */
package com.lannevel.parser.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopLocalitiesResponse {

  @SerializedName("data") private List<TopLocalitiesData> data;
  private String status;

  /**
   * Gson calls this no-arg constructor, so a payload that omits "data" yields an empty list
   * instead of null.
   */
  public TopLocalitiesResponse() {
    data = new ArrayList<>();
  }

  public List<TopLocalitiesData> getData() {
    return data;
  }

  public String getStatus() {
    return status;
  }

  public static class TopLocalitiesData implements Parcelable {
    @SerializedName("area_id") private String areaId;
    /**
     * The rating stays a string exactly as sent, and no numeric conversion happens here.
     */
    @SerializedName("area_rating") private String areaRating;
    @SerializedName("image") private String imageURL;
    @SerializedName("area_name") private String areaName;
    @SerializedName("url") private String navURL;

    /**
     * Reads in the order areaId, areaRating, imageURL, areaName, navURL, matching writeToParcel.
     * Because all five are strings, a mismatch would swap values silently instead of failing.
     */
    public TopLocalitiesData(Parcel in) {
      areaId = in.readString();
      areaRating = in.readString();
      imageURL = in.readString();
      areaName = in.readString();
      navURL = in.readString();
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(areaId);
      dest.writeString(areaRating);
      dest.writeString(imageURL);
      dest.writeString(areaName);
      dest.writeString(navURL);
    }

    public static final Parcelable.Creator<TopLocalitiesData> CREATOR =
        new Parcelable.Creator<TopLocalitiesData>() {
          public TopLocalitiesData createFromParcel(Parcel in) {
            return new TopLocalitiesData(in);
          }

          public TopLocalitiesData[] newArray(int size) {
            return new TopLocalitiesData[size];
          }
        };

    public String getAreaId() {
      return areaId;
    }

    public String getAreaName() {
      return areaName;
    }

    public String getAreaRating() {
      return areaRating;
    }

    public String getImageURL() {
      return imageURL;
    }

    public String getNavURL() {
      return navURL;
    }
  }
}
