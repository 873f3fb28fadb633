/*
 * Twenty-eight constants naming buttons, image views and actions across listing, project,
 * similar-project, map and filter screens. They carry no data or behaviour; being enum values,
 * each compares by identity, can key a switch, and has an ordinal that follows declaration order.
 */
package com.lannevel.components.nitro;

public enum ViewConstants {
    PropertyShortListButton,
    ProjectShortListButton,
    SimilarProjectShortListButton,
    ThreeDButton,
    CallButton,
    ProjectCallButton,
    SimilarProjectCallButton,
    ExpressInterestButton,
    PropertyLocationButton,
    ProjectLocationButton,
    SimilarProjectLocationButton,
    GroupLocationButton,
    PropertyDetailImageView,
    ProjectDetailImageView,
    SimilarProjectDetailImageView,
    FilterButton,
    LhsMenuButton,
    ProjectHeaderButton,
    MoreMatchingPropertiesButton,
    MoreMatchingPropertiesButtonInMap,
    PostRequirement,
    PostRequirementLayout,
    LocalityButton,
    MapViewButton,
    ListViewButton,
    Search,
    PostYourRequirement,
    ViewMoreSimilarProperties
}
