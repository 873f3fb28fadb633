/*
 * Models a builder profile response read by Gson: a status plus a data block with name, id,
 * address, icon, link, founding year, description and project counts. ProjectStatusInfo groups
 * completed, ongoing and upcoming entries, and each of these is a ProjectCountInfo with a count
 * and a link. Fields are public, so values without getters, such as builderIcon or
 * establishedYear, are read directly.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

public class BuilderProfileResponse {

  @SerializedName("status") public String status;
  @SerializedName("data") public Data data;

  public static class Data {

    @SerializedName("builder_name") public String builderName;

    @SerializedName("builder_id") public String builderId;

    @SerializedName("address") public String address;

    @SerializedName("builder_icon") public String builderIcon;

    /**
     * Null when the payload has no "project_status_info" object, and each of its three entries is
     * likewise null when its key is missing.
     */
    @SerializedName("project_status_info") public ProjectStatusInfo projectStatusInfo;

    @SerializedName("builder_url") public String builderUrl;

    @SerializedName("established_year") public String establishedYear;

    @SerializedName("builder_description") public String builderDesc;

    public String getAddress() {
      return address;
    }

    public String getBuilderId() {
      return builderId;
    }

    public String getBuilderName() {
      return builderName;
    }
  }

  public static class ProjectStatusInfo {

    @SerializedName("completed") public ProjectCountInfo completed;

    @SerializedName("ongoing") public ProjectCountInfo ongoing;

    @SerializedName("upcoming") public ProjectCountInfo upcoming;

    public ProjectStatusInfo() {
    }

    public ProjectCountInfo getCompleted() {
      return completed;
    }

    public ProjectCountInfo getOngoing() {
      return ongoing;
    }

    public ProjectCountInfo getUpcoming() {
      return upcoming;
    }
  }

  public static class ProjectCountInfo {
    /**
     * Stays 0 when "count" is absent, since it is a primitive int.
     */
    @SerializedName("count") public int count;

    @SerializedName("url") public String url;

    public int getCount() {
      return count;
    }

    public String getUrl() {
      return url;
    }
  }

  public Data getData() {
    return data;
  }

  public String getStatus() {
    return status;
  }
}
