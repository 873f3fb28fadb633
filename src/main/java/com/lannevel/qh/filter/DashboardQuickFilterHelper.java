/*
 * Reads and edits the filter JSON tree that drives the quick-filter tag strip.
 * getTagDataListForQuickFilters walks the "attributes" array and turns each selected value of a
 * "RadioDialog" attribute into a tag holding its display text and the attribute's identifier.
 * resetAttributesData does the reverse for one tag by clearing the matching value's "selected"
 * flag in place. isFilterApplied reports whether the first method finds any tag.
 */
package com.lannevel.qh.filter;

import com.lannevel.qh.postadv2.additionaldetail.base.JsonHelper;
import com.lannevel.qh.postadv2.additionaldetail.widgets.TagScrollingWidget;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DashboardQuickFilterHelper
{

	public List<TagScrollingWidget.TagData> getTagDataListForQuickFilters(JsonObject rootFilter)
	{

		// A null root gives an empty list, so isFilterApplied returns false for it; a root without
		// "attributes" fails on the get below.
		if (rootFilter == null)
			return new ArrayList<TagScrollingWidget.TagData>();

		JsonArray attributeArray = rootFilter.get("attributes").getAsJsonArray();

		List<TagScrollingWidget.TagData> tagDataList = new ArrayList<TagScrollingWidget.TagData>();

		for (JsonElement ele : attributeArray)
		{
			JsonObject jsonObject = ele.getAsJsonObject();
			String identifierKey = jsonObject.get("identifier").getAsString();
			String widgetKey = JsonHelper.getStringFromJson(jsonObject, "type");

			// Other attribute types never produce tags. Example: a RadioDialog attribute "city"
			// with values A (selected) and B (unselected) gives one tag, key "city" and
			// displayText "A".
			if (widgetKey.equalsIgnoreCase("RadioDialog"))
			{
				JsonArray programArray = JsonHelper.getArrayFromJson(jsonObject, "values");
				for (JsonElement programele : programArray)
				{
					JsonObject item = programele.getAsJsonObject();
					if (JsonHelper.getBooleanFromJson(item, "selected"))
					{
						TagScrollingWidget.TagData tagData = new TagScrollingWidget.TagData();
						tagData.displayText = JsonHelper.getStringFromJson(item, "displayText");
						tagData.key = identifierKey;
						tagDataList.add(tagData);
					}
				}
			}
		}
		return tagDataList;
	}

	public void resetAttributesData(TagScrollingWidget.TagData data,JsonObject rootFilter)
	{
		String tagKey = data.key;
		JsonArray attributeArray = rootFilter.get("attributes").getAsJsonArray();
		// The attribute is found by the tag's key, which getTagDataListForQuickFilters filled from
		// the attribute's "identifier".
		JsonObject jsonObj = JsonHelper.getJsonObjectFromArray(attributeArray, tagKey);

		String widgetKey = JsonHelper.getStringFromJson(jsonObj, "type");
		if (widgetKey.equalsIgnoreCase("RadioDialog"))
		{
			JsonArray programArray = JsonHelper.getArrayFromJson(jsonObj, "values");
			for (JsonElement programele : programArray)
			{
				JsonObject item = programele.getAsJsonObject();
				String displayText = JsonHelper.getStringFromJson(item, "displayText");
				// Only the first value with exactly equal display text is cleared, and the change
				// is made to rootFilter itself. Unlike the type check, this comparison is
				// case-sensitive.
				if(displayText.equals(data.displayText)){
					item.addProperty("selected",false);
					break;
				}

			}
		}

	}

	public boolean isFilterApplied(JsonObject rootFilter)
	{
		List<TagScrollingWidget.TagData> tagDataList = this.getTagDataListForQuickFilters(rootFilter);
		return tagDataList.size() != 0;
	}
}
