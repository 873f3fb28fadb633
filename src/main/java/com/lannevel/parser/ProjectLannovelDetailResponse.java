/*
 * Gson wrapper that unpacks the "ProjectDetailsApplicationResponse" key into
 * projectDetailResponse, which is public and also exposed through a getter and setter.
 */
package com.lannevel.parser;

import com.google.gson.annotations.SerializedName;

public class ProjectLannovelDetailResponse {

	@SerializedName("ProjectDetailsApplicationResponse")
	public ProjectDetailResponse projectDetailResponse;

	public ProjectDetailResponse getProjectDetailResponse() {
		return projectDetailResponse;
	}

	public void setProjectDetailResponse(
			ProjectDetailResponse projectDetailResponse) {
		this.projectDetailResponse = projectDetailResponse;
	}

}
