/*
 * Models the top-level similar-projects response: a status code, a message and the nested
 * SimilarProjectListData taken from the JSON key "data". Gson builds it from JSON, and it can be
 * passed between components as a Parcelable. The Parcel constructor reads statusCode, message and
 * data in the same order that writeToParcel writes them.
 */
package com.lannevel.search.customDialogSimilarProperties.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimilarProjectListResponse implements Parcelable {

    @SerializedName("statusCode")
    @Expose
    private Integer statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The field name differs from its JSON key "data", and its accessors are getData and setData.
     */
    @SerializedName("data")
    @Expose
    private SimilarProjectListData similarProjectListData;

    public SimilarProjectListResponse(Parcel in) {
        statusCode = (Integer) in.readValue(Integer.class.getClassLoader());
        message = (String) in.readValue(String.class.getClassLoader());
        // readValue finds the CREATOR of SimilarProjectListData through the given class loader to
        // rebuild the nested object. A null value round-trips as null.
        similarProjectListData = (SimilarProjectListData) in.readValue(SimilarProjectListData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(statusCode);
        dest.writeValue(message);
        // The nested object is written with its type tag, which the constructor's readValue
        // depends on.
        dest.writeValue(similarProjectListData);
    }

    public SimilarProjectListResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SimilarProjectListResponse> CREATOR = new Parcelable.Creator<SimilarProjectListResponse>() {
        @Override
        public SimilarProjectListResponse createFromParcel(Parcel in) {
            return new SimilarProjectListResponse(in);
        }

        @Override
        public SimilarProjectListResponse[] newArray(int size) {
            return new SimilarProjectListResponse[size];
        }
    };

    /**
     * May return null when the JSON has no statusCode, so check before unboxing.
     */
    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SimilarProjectListData getData() {
        return similarProjectListData;
    }

    public void setData(SimilarProjectListData similarProjectListData) {
        this.similarProjectListData = similarProjectListData;
    }

}
