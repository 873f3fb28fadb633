/*
 * Plain holder for one collection's details in a city, filled and read only through its setters
 * and getters. Most values, including counts, scores, ranks and yes/no flags, are kept as strings,
 * and nothing here parses or checks them.
 */
package com.lannevel.parser;

import com.lannevel.search.SearchData;

public class CollectionsDetail {

	private String cityName;
	private String collectionName;
	private String description;
	/**
	 * The filter definition is kept as raw JSON text; this class never parses it.
	 */
	private String filterJson;
	private String id;
	private String imageUrl;
	private String internalName;
	/**
	 * isPromotedCollection, isVisible and photoAvailable hold flags as text, so callers compare
	 * strings rather than booleans.
	 */
	private String isPromotedCollection;
	private String isVisible;
	/**
	 * numberOfProperties, promotionScore, rankInCity and topProjectCount are text as well; a
	 * caller that needs numbers must parse them and handle bad values.
	 */
	private String numberOfProperties;
	private String photoAvailable;
	/**
	 * The search results for this collection; its getProjectList returns the live list.
	 */
	private ProjectSearchList projectList;
	private String promotionScore;
	private String rankInCity;
	private SearchData searchData;
	private String topProjectCount;

	public String getCityName() {
		return cityName;
	}

	public String getCollectionName() {
		return collectionName;
	}

	public String getDescription() {
		return description;
	}

	public String getFilterJson() {
		return filterJson;
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getInternalName() {
		return internalName;
	}

	public String getIsPromotedCollection() {
		return isPromotedCollection;
	}

	public String getIsVisible() {
		return isVisible;
	}

	public String getNumberOfProperties() {
		return numberOfProperties;
	}

	public String getPhotoAvailable() {
		return photoAvailable;
	}

	public ProjectSearchList getProjectList() {
		return projectList;
	}

	public String getPromotionScore() {
		return promotionScore;
	}

	public String getRankInCity() {
		return rankInCity;
	}

	public SearchData getSearchData() {
		return searchData;
	}

	public String getTopProjectCount() {
		return topProjectCount;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCollectionName(String collectionName) {
		this.collectionName = collectionName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFilterJson(String filterJson) {
		this.filterJson = filterJson;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	public void setIsPromotedCollection(String isPromotedCollection) {
		this.isPromotedCollection = isPromotedCollection;
	}

	public void setIsVisible(String isVisible) {
		this.isVisible = isVisible;
	}

	public void setNumberOfProperties(String numberOfProperties) {
		this.numberOfProperties = numberOfProperties;
	}

	public void setPhotoAvailable(String photoAvailable) {
		this.photoAvailable = photoAvailable;
	}

	public void setProjectList(ProjectSearchList projectList) {
		this.projectList = projectList;
	}

	public void setPromotionScore(String promotionScore) {
		this.promotionScore = promotionScore;
	}

	public void setRankInCity(String rankInCity) {
		this.rankInCity = rankInCity;
	}

	public void setSearchData(SearchData searchData) {
		this.searchData = searchData;
	}

	public void setTopProjectCount(String topProjectCount) {
		this.topProjectCount = topProjectCount;
	}

	/**
	 * A public array outside the accessor pairs; it starts null and no method here assigns it.
	 */
	public CollectionProjectDetail[] list = null;

	
}
