/*
 * Gson model of a push message's JSON, with the snake_case keys renamed onto camelCase fields.
 */
package com.lannevel.parser.nitro;

import com.google.gson.annotations.SerializedName;

/**
 * The JSON body of a push message: its type (201, 202...), title, text, deep link and picture.
 */
public class NotificationMessage {

    /**
     * Stays -1 when the JSON has no "type" key, so callers can tell an absent type from any real
     * one.
     */
    private int type = -1;
    private String title;
    @SerializedName("content_text")
    private String contentText;
    @SerializedName("deeplink_url")
    private String deeplinkUrl;
    @SerializedName("image_url")
    private String imageUrl;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContentText() {
        return contentText;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
