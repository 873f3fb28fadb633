/*
 * Gson model of a gallery response: typed image lists keyed by category, plus an untyped sky-view
 * list.
 */
package com.lannevel.parser.nitro;

import com.lannevel.search.detail.Gallery;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PovpGallery
{
	/**
	 * An image entry holding a FullPath object, the original path and a tag.
	 */
	public class Image
	{
		@SerializedName("full_path")
		private Gallery.FullPath fullPath;

		@SerializedName("original_path")
		private String originalPath;
		@SerializedName("tag_name")
		private String tagName;

	}

	/**
	 * Same fields as Image plus a bhk string.
	 */
	public class Emodel
	{
		private String bhk;

		@SerializedName("full_path")
		private Gallery.FullPath fullPath;

		@SerializedName("original_path")
		private String originalPath;
		@SerializedName("tag_name")
		private String tagName;

	}

	/**
	 * Lists start empty, so a key missing from the JSON leaves an empty list, while an explicit
	 * null replaces it with null.
	 */
	@SerializedName("masthead_image")
	private List<Image> mastheadImage = new ArrayList<Image>();
	@SerializedName("sky_view")
	private List<Object> skyView = new ArrayList<Object>();
	private List<Emodel> emodels = new ArrayList<Emodel>();
	private List<Image> images = new ArrayList<Image>();
	@SerializedName("master_plans")
	private List<Image> masterPlans = new ArrayList<Image>();
	@SerializedName("floor_plans")
	private List<Image> floorPlans = new ArrayList<Image>();
	@SerializedName("route_maps")
	private List<Image> routeMaps = new ArrayList<Image>();

}
