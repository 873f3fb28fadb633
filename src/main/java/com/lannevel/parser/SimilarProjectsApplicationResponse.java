/*
 * Outermost wrapper for the similar-projects reply: Gson maps its single
 * SimilarProjectsApplicationResponse key onto a SimilarProjectResponse, which callers unwrap
 * through the getter.
 */
package com.lannevel.parser;

import com.google.gson.annotations.SerializedName;

public class SimilarProjectsApplicationResponse {
    @SerializedName("SimilarProjectsApplicationResponse")
    private SimilarProjectResponse similarProjectResponse;

    public SimilarProjectResponse getSimilarProjectResponse() {
        return similarProjectResponse;
    }

    public void setSimilarProjectResponse(SimilarProjectResponse similarProjectResponse) {
        this.similarProjectResponse = similarProjectResponse;
    }
}
