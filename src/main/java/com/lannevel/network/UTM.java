/*
 * Gson model of campaign data: JSON "name" fills campaign, and "medium" and "source" map by name.
 * uri is unannotated, so Gson uses its field name.
 */
package com.lannevel.network;

import com.google.gson.annotations.SerializedName;

public class UTM {

    @SerializedName("name")
    public String campaign;
    @SerializedName("medium")
    public String medium;
    @SerializedName("source")
    public String source;
    public String uri;
}
