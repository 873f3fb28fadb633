/*
 * Gson fills statusCode and message and keeps data as a raw JsonObject, since its keys are
 * category ids that change from reply to reply. A caller looks up a node by its id in that object
 * and then reads the node's nodeId.
 */
package com.lannevel.responses;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the category nodes (realestate/v1/nodes): data maps a global category id to its node, {"<globalId>":{"nodeId":..}}.
 */
public class SubCategoryResponse {

    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private JsonObject data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getData() {
        return data;
    }
}
