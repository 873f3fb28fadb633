/*
 * Defines what the detail fragments expect from their host activity: ids, detail responses and a
 * future, the scroll listener, contact flow, analytics reporting and a visibility switch.
 * PovpBuyRentFragment casts its activity to this type on attach and uses getProjectId,
 * reportAnalytics and changeVisibility.
 */
package com.lannevel.search.detail;

import com.lannevel.analytics.AnalyticsConstants;
import com.lannevel.parser.ProjectDetailResponse;
import com.lannevel.parser.PropertyDetailResponse;

import java.util.HashMap;
import java.util.concurrent.Future;

public interface PovpInterface {
    DetailBaseActivity getDetailActivity();
    String getPropertyId();
    String getProjectId();



    void startContactInfoActivity(ProjectDetailResponse.ProjectDetail projectDetail, String name, boolean enableView,
                                         boolean isAutoContact);
    Future<PropertyDetailResponse> getPropertyDetailFutureObject();
    QuickReturnScrollViewOnScrollChangedListener getScrollViewListener();
    AnalyticsConstants.FlowForListingContact getFlowForContact();
    boolean getIsMyPost();
    /**
     * Returns the responses-package PropertyDetailResponse, while the future above yields the
     * parser-package type of the same name.
     */
    com.lannevel.responses.PropertyDetailResponse getPropertyDetailResponse();
    void reportAnalytics(int eventId, HashMap<String, String> params);
  ProjectDetailResponse getProjectDetailResponse();
  void changeVisibility(int visibility);

}
