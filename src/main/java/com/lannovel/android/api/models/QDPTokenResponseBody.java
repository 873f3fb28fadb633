/*
 * Public string fields; error is text, not a boolean, so compare it as a string.
 */
package com.lannovel.android.api.models;

/**
 * Answer of the QDP token call; error is "true" on failure.
 */
public class QDPTokenResponseBody {
    public String error;
    public String token;
    public String tokenId;
}
