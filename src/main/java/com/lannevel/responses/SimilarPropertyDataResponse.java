/*
 * Gson reads only the SimilarAdsApplicationResponse key into the public field, which callers read
 * directly; it stays null when the key is missing.
 */
package com.lannevel.responses;

import com.google.gson.annotations.SerializedName;
import com.lannevel.parser.SimilarPropertyResponse;

/**
 * Gson envelope for the similar listings of one listing (POST mqdp/cf/v1/similarAds); the payload
 * has the shape of SimilarPropertyResponse (status, data.results, data.total_count).
 */
public class SimilarPropertyDataResponse {

    @SerializedName("SimilarAdsApplicationResponse")
    public SimilarPropertyResponse similarAdsApplicationResponse;
}
