/*
 * Gson wrapper whose single field is filled from the "ProjectBuilderInfoApplicationResponse" key.
 * The field is public, so the getter and setter are just other ways to reach the same reference.
 */
package com.lannevel.parser;

import com.lannevel.parser.nitro.BuilderProfileResponse;
import com.google.gson.annotations.SerializedName;

public class ProjectLannovelBuilderInfo {

    @SerializedName("ProjectBuilderInfoApplicationResponse")
    public BuilderProfileResponse builderProfileResponse;


    public BuilderProfileResponse getBuilderProfileResponse() {
        return builderProfileResponse;
    }

    public void setBuilderProfileResponse(BuilderProfileResponse builderProfileResponse) {
        this.builderProfileResponse = builderProfileResponse;
    }

}
