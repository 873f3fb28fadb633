/*
 * String constants for HTTP header names, kept in one place so code setting or reading these
 * headers uses the same spelling and letter case.
 */
package com.lannovel.android.api;

public class LannovelHttpHeaders {
    public static final String USER_SESSION = "UserSession";
    public static final String QDP_X_LANNOVEL_APP_ID = "X-Lannovel-App-Id";
    public static final String QDP_X_LANNOVEL_CLIENT_SIGNATURE = "X-LANNOVEL-CLIENT-SIGNATURE";
    public static final String QDP_X_LANNOVEL_SIGNATURE_V2 = "X-Lannovel-Signature-v2";
    public static final String QDP_X_LANNOVEL_CLIENT_VERSION = "X-LANNOVEL-CLIENT-VERSION";
    public static final String QDP_X_LANNOVEL_TOKEN_ID = "X-Lannovel-Token-Id";
}
