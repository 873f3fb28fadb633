/*
 * Gson model for a similar-projects reply with three parts: params echoing the request filters, a
 * status string, and data holding the result list and total count. Results reuse
 * ProjectDetailResponse.ProjectDetail, so each entry has the same shape as a project detail
 * record. SimilarProjectsApplicationResponse wraps one of these.
 */
package com.lannevel.parser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SimilarProjectResponse {
    @SerializedName("params")
    private Params params;
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private Data data;

    public Params getParams() {
        return params;
    }

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing SimilarProjectResponse.
     * Price bounds are strings here, unlike the int bounds in SimilarPropertyResponse.Params.
     */
    public class Params {
        @SerializedName("controller")
        private String controller;
        @SerializedName("action")
        private String action;
        @SerializedName("module")
        private String module;
        @SerializedName("min_inr")
        private String minInr;
        /**
         * Bedroom counts are held as Double, so a JSON 2 becomes 2.0.
         */
        @SerializedName("num_bedroom")
        private List<Double> numBedroom = new ArrayList<>();
        @SerializedName("project_location_filter")
        private List<String> projectLocationFilter = new ArrayList<>();
        @SerializedName("area_name")
        private String areaName;

        public String getController() {
            return controller;
        }

        public String getAction() {
            return action;
        }

        public String getModule() {
            return module;
        }

        public String getMinInr() {
            return minInr;
        }

        public List<Double> getBedRooms() {
            return numBedroom;
        }

        public List<String> getProjectLocationFilter() {
            return projectLocationFilter;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectId() {
            return projectId;
        }

        @SerializedName("project_id")
        private String projectId;


        public String getAreaId() {
            return areaId;
        }

        @SerializedName("area_id")
        private String areaId;

        public String getMaxInr() {
            return maxInr;
        }

        /**
         * Returns the JSON type array; these params have no separate house_type key.
         */
        public List<String> getHouseType() {
            return type;
        }

        @SerializedName("max_inr")
        private String maxInr;
        @SerializedName("type")
        private List<String> type = new ArrayList<>();

        public Integer getActualPageSize() {
            return actualPageSize;
        }

        @SerializedName("actual_page_size")
        private Integer actualPageSize;

        public Integer getPageSize() {
            return pageSize;
        }

        @SerializedName("page_size")
        private Integer pageSize;

    }

    public static class Data {
        /**
         * Starts empty, so if Gson builds Data through its default constructor and the key is
         * missing, getResults returns an empty list rather than null.
         */
        @SerializedName("results")
        private List<ProjectDetailResponse.ProjectDetail> results = new ArrayList<>();
        /**
         * An Integer, so an absent total_count stays null rather than 0.
         */
        @SerializedName("total_count")
        private Integer totalCount;

        public List<ProjectDetailResponse.ProjectDetail> getResults() {
            return results;
        }

        public Integer getTotalCount() {
            return totalCount;
        }
    }

}
