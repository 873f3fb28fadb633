package com.lannovel.android.api;

import android.content.Context;

import java.util.Map;
import java.util.Set;

/**
 * Supplied once through LannovelNetwork.initialize. Every LannovelRequest reads its flags, default
 * params and headers from it.
 */
public interface LannovelContext {
    String PARAM_CONTENT_TYPE = "contentType";
    String PARAM_URL = "url";

    /**
     * LannovelRequest passes a map holding PARAM_URL and PARAM_CONTENT_TYPE taken from the final
     * request.
     */
    boolean isCompressionRequiredForParams(Map<String, String> params);

    boolean isEncryptionEnabled();

    Context getApplicationContext();

    String getQDPClientVersion();

    QDPMetaData getQDPMetaData();

    Set<String> getEncrytionSupportedUrls();

    Map<String, Object> getContextProperties();

    Map<String, String> getBasicParams(boolean isQDPAPI);

    Map<String, String> getBasicHeaders(boolean isQDPAPI);

    Map<String, String> getUTMParams();

    public interface Properties {
        String VOLLEY_CONTEXT = "volleyContext";
    }

}
