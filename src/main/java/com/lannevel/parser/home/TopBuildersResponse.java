/*
 * Gson reads a builders listing JSON payload into this response, which holds a status string and a
 * data block carrying the result list and a total count. Each result is Parcelable so one builder
 * can be passed between Android components, and its Parcel constructor and writeToParcel must keep
 * the same field order.
 */
package com.lannevel.parser.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopBuildersResponse {

  @SerializedName("data") private TopBuildersData data;
  private String status;

  public TopBuildersData getData() {
    return data;
  }

  public String getStatus() {
    return status;
  }

  public static class TopBuildersData {
    /**
     * TopBuildersData has an implicit no-arg constructor, so Gson runs this initializer and a
     * payload without "results" leaves an empty list rather than null.
     */
    @SerializedName("results") private List<TopBuildersResult> results = new ArrayList<>();
    @SerializedName("total_count") private int totalCount;

    public List<TopBuildersResult> getTopBuildersResults() {
      return results;
    }

    public int getTotalCount() {
      return totalCount;
    }
  }

  public static class TopBuildersResult implements Parcelable {
    @SerializedName("ad_id") private String adId;
    @SerializedName("builder_id") private String builderId;
    @SerializedName("builder_name") private String builderName;
    /**
     * The value of the "operating_cities" key is stored here and returned by getAreaName.
     */
    @SerializedName("operating_cities") private String areaName;
    @SerializedName("builder_logo") private String imageURL;
    @SerializedName("count_ongoing") private int ongoing = 0;
    @SerializedName("count_upcoming") private int upcoming = 0;

    /**
     * Reads values in exactly the order writeToParcel writes them: five strings (adId, builderId,
     * builderName, areaName, imageURL), then the ongoing and upcoming ints. Reordering either side
     * shifts every later value.
     */
    public TopBuildersResult(Parcel in) {
      adId = in.readString();
      builderId = in.readString();
      builderName = in.readString();
      areaName = in.readString();
      imageURL = in.readString();
      ongoing = in.readInt();
      upcoming = in.readInt();
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(adId);
      dest.writeString(builderId);
      dest.writeString(builderName);
      dest.writeString(areaName);
      dest.writeString(imageURL);
      dest.writeInt(ongoing);
      dest.writeInt(upcoming);
    }

    public static final Parcelable.Creator<TopBuildersResult> CREATOR =
        new Parcelable.Creator<TopBuildersResult>() {
          public TopBuildersResult createFromParcel(Parcel in) {
            return new TopBuildersResult(in);
          }

          public TopBuildersResult[] newArray(int size) {
            return new TopBuildersResult[size];
          }
        };

    public String getAdId() {
      return adId;
    }

    public String getAreaName() {
      return areaName;
    }

    public String getBuilderId() {
      return builderId;
    }

    public String getBuilderName() {
      return builderName;
    }

    public String getImageURL() {
      return imageURL;
    }

    public int getOngoing() {
      return ongoing;
    }

    public int getUpcoming() {
      return upcoming;
    }
  }
}
