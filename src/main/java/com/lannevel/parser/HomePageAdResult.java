/*
 * Holds one banner's image link, action and target as strings with getters only; nothing here
 * checks that action is one of the two known values.
 */
package com.lannevel.parser;

/**
 * One home page banner: its image, and what a tap does ("deeplink" opens url in the app,
 * "playStore" opens url in the store).
 */
public class HomePageAdResult {

    private String image_url;
    private String action;
    private String url;

    public String getImage_url() {
        return image_url;
    }

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }
}
