/*
 * Gson model for a project search reply: a status code and a Results block holding paging values
 * and a list of Project records. All fields are public and read directly, with no accessors, and
 * nothing here is Parcelable. Numbers and flags use boxed types, so a key missing from the JSON
 * leaves null rather than zero or false.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ProjectSearchResponse {

    /**
     * Without SerializedName, Gson reads these from the keys results and status; either stays null
     * when absent.
     */
    public Results results;
    public Integer status;

    public static class Results {

        @SerializedName("current_page")
        public String currentPage;

        /**
         * Arrives as a string, while totalPage and totalProjects are parsed as numbers.
         */
        @SerializedName("current_page_size")
        public String currentPageSize;

        /**
         * Results has an implicit no-arg constructor that Gson calls, so this initializer runs and
         * a missing projects key leaves an empty list, not null.
         */
        @SerializedName("projects")
        public List<Project> projects = new ArrayList<>();

        @SerializedName("total_page")
        public Integer totalPage;

        @SerializedName("total_projects")
        public Integer totalProjects;

    }

    public static class Project {

        @SerializedName("address")
        public String address;

        @SerializedName("apt_id")
        public Integer aptId;

        @SerializedName("apt_image")
        public String aptImage;

        @SerializedName("apt_image_300x150")
        public String aptImage300x150;

        @SerializedName("apt_image_40x40")
        public String aptImage40x40;

        @SerializedName("apt_image_655x525")
        public String aptImage655x525;

        /**
         * Gets the same empty-list default as projects when apt_scope is absent.
         */
        @SerializedName("apt_scope")
        public List<String> aptScope = new ArrayList<>();

        @SerializedName("area")
        public String area;

        @SerializedName("builder_id")
        public String builderId;

        @SerializedName("builder_name")
        public String builderName;

        @SerializedName("city")
        public String city;

        @SerializedName("default_name")
        public String defaultName;

        @SerializedName("emodel_url")
        public String emodelUrl;

        @SerializedName("has_3dmodel")
        public Boolean has3dmodel;

        @SerializedName("has_image")
        public Integer hasImage;

        @SerializedName("is_bookmarked")
        public Boolean isBookmarked;

        @SerializedName("is_vr_present")
        public Boolean isVrPresent;

        @SerializedName("lat")
        public Double lat;

        @SerializedName("lng")
        public Double lng;

        @SerializedName("name")
        public String name;

        @SerializedName("project_bedrooms")
        public String projectBedrooms;

        @SerializedName("project_max_price")
        public Integer projectMaxPrice;

        @SerializedName("project_min_price")
        public Integer projectMinPrice;

        @SerializedName("project_size")
        public String projectSize;

        @SerializedName("project_status")
        public String projectStatus;

        /**
         * A single string here, while ProjectListItem maps project_type to a list of strings, so
         * the two models read this key differently.
         */
        @SerializedName("project_type")
        public String projectType;

        @SerializedName("property_id")
        public String propertyId;

        @SerializedName("public_url")
        public String publicUrl;

        @SerializedName("completion_date")
        public String completionDate;
    }
}
