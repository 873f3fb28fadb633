/*
 * Models the "data" object of a similar-projects response: a total count, a list of Project
 * records and a near-by results count. Gson fills it from JSON, and it also travels through a
 * Parcel. writeToParcel writes total, the project list and nearByResults in that order, and the
 * Parcel constructor reads them back in the same order.
 */
package com.lannevel.search.customDialogSimilarProperties.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SimilarProjectListData implements Parcelable {

    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("projects")
    @Expose
    private ArrayList<Project> projects = null;
    @SerializedName("nearByResults")
    @Expose
    private Integer nearByResults;

    public SimilarProjectListData(Parcel in) {
        total = (Integer) in.readValue(Integer.class.getClassLoader());
        // readList appends into this new list, so a null list that was written comes back empty
        // rather than null.
        projects = new ArrayList<Project>();
        in.readList(projects, Project.class.getClassLoader());
        nearByResults = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(total);
        // Each Project in the list is written through its own writeToParcel and rebuilt through
        // its CREATOR.
        dest.writeList(projects);
        dest.writeValue(nearByResults);
    }

    public SimilarProjectListData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SimilarProjectListData> CREATOR = new Parcelable.Creator<SimilarProjectListData>() {
        @Override
        public SimilarProjectListData createFromParcel(Parcel in) {
            return new SimilarProjectListData(in);
        }

        @Override
        public SimilarProjectListData[] newArray(int size) {
            return new SimilarProjectListData[size];
        }
    };

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<Project> getProjects() {
        return projects;
    }

    public void setProjects(ArrayList<Project> projects) {
        this.projects = projects;
    }

    public Integer getNearByResults() {
        return nearByResults;
    }

    public void setNearByResults(Integer nearByResults) {
        this.nearByResults = nearByResults;
    }

}
