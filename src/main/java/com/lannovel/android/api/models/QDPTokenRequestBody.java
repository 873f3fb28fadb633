/*
 * Plain public fields, filled in by the caller before the token call.
 */
package com.lannovel.android.api.models;

/**
 * Body of the QDP token call: the app id and its signature of the day.
 */
public class QDPTokenRequestBody {
    public String appId;
    public String signature;
}
