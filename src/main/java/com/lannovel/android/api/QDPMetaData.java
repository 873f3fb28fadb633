/*
 * A mutable holder for the QDP app identity, its secret, and the URLs for token generation and for
 * the base, as returned by LannovelContext.getQDPMetaData. The fields are public and are also
 * reachable through getters and setters, so they can change at any time. Every value starts null.
 */
package com.lannovel.android.api;

public final class QDPMetaData {

    public String appId;
    public String appSecret;
    public String appDeveloperEmail;
    public String tokenGenerationUrl;
    public String baseUrl;

    public String getAppDeveloperEmail() {
        return appDeveloperEmail;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getTokenGenerationUrl() {
        return tokenGenerationUrl;
    }

    public void setAppDeveloperEmail(String appDeveloperEmail) {
        this.appDeveloperEmail = appDeveloperEmail;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setTokenGenerationUrl(String tokenGenerationUrl) {
        this.tokenGenerationUrl = tokenGenerationUrl;
    }
}
