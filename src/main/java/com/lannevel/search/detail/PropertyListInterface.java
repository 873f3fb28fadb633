/*
 * Click and navigation callbacks for property list rows: calls, location, shortlisting,
 * similar-property searches driven by a SearchData, requirement posting, detail screens and 3D
 * video. Location clicks and 3D clicks each have two overloads.
 */
package com.lannevel.search.detail;

import com.lannevel.parser.ProjectDetailResponse;
import com.lannevel.parser.nitro.Listing;
import com.lannevel.search.SearchData;

public interface PropertyListInterface {
    void handleCallClick(Listing item);
    void propertyLocationClick(Listing item);
    void propertyLocationClick(String value);
    void propertyShortlistClick(String value, String projectId);
    void handleViewMoreSimilarProperties(SearchData searchData);
    void handlePostYourRequirementClick();
    void goToPropertyDetail(Listing item);
    void goToProjectDetail(ProjectDetailResponse.ProjectDetail  item);
    void On3dclick(String videoUrl, String forAnalytics);
    void On3dclick(Object video);
}
