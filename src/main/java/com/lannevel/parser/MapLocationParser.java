/*
 * Turns a map-listing response into a list of PropertyParcel objects. parseData() passes the
 * stored response to the private overload. That overload checks the status through getValidObject,
 * then visits every entry of the "results" object and converts each one with getPropertyParcel.
 * Each field is read in its own try block, so a missing or malformed field affects only that field
 * and the rest of the property is still filled.
 */
package com.lannevel.parser;

import com.lannevel.components.PropertyParcel;
import com.lannevel.components.types.CfPostingByType;
import com.lannevel.logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapLocationParser extends BaseParser {


  /**
   * Returns null only for a null input. Otherwise the text fields fall back to an empty string
   * when absent, while latitude, longitude and price are left unassigned when missing or not
   * numeric.
   */
  private PropertyParcel getPropertyParcel(JSONObject propertyObject) {
    PropertyParcel propertyParcel = null;

    if (propertyObject != null) {
      propertyParcel = new PropertyParcel();

      try {
        propertyParcel.prop_id = propertyObject.getString("listing_id");
      } catch (JSONException e1) {
        e1.printStackTrace();
        propertyParcel.prop_id = "";
      }

      try {
        propertyParcel.latitude = Double.parseDouble(propertyObject.getString("lat"));
      } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
      } catch (JSONException e1) {
        e1.printStackTrace();
      }

      try {
        propertyParcel.longitude = Double.parseDouble(propertyObject.getString("lng"));
      } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
      } catch (JSONException e1) {
        e1.printStackTrace();
      }

      try {
        String priceStr = propertyObject.getString("listing_price");
        propertyParcel.price = Double.parseDouble(priceStr);
      } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
      } catch (JSONException e1) {
        e1.printStackTrace();
      }

      // Poster Name
      try {
        propertyParcel.posterName = propertyObject.getString("posted_by");
      } catch (JSONException e1) {
        e1.printStackTrace();
        propertyParcel.posterName = "";
      }

      //area unit & area
      propertyParcel.areaUnit = "SQ. FT.";

      try {
        String area = propertyObject.getString("sqft");
        // The literal text "null" in sqft becomes an empty string; a missing key leaves
        // area_string unassigned.
        propertyParcel.area_string = (area.equals("null")) ? "" : propertyObject.getString("sqft");
      } catch (NumberFormatException nfe) {
        nfe.printStackTrace();
      } catch (JSONException e1) {
        e1.printStackTrace();
      }

      //Property type
      try {
        propertyParcel.ePropType = propertyObject.getString("property_type");
      } catch (JSONException e1) {
        e1.printStackTrace();
        propertyParcel.ePropType = "";
      }

      // Project Name
      try {
        propertyParcel.projectName = propertyObject.getString("property_name");
      } catch (JSONException e1) {
        e1.printStackTrace();
        propertyParcel.projectName = "";
      }

      // Address
      try {
        propertyParcel.add1 = propertyObject.getString("listing_address");
      } catch (JSONException e1) {
        e1.printStackTrace();
        propertyParcel.add1 = "";
      }

      // Listing Date
      try {
        propertyParcel.date = propertyObject.getString("posted_on");
      } catch (JSONException e1) {
        e1.printStackTrace();
        propertyParcel.date = "";
      }

      // Posted Title
      try {
        propertyParcel.name = propertyObject.getString("title");
      } catch (JSONException e1) {
        e1.printStackTrace();
        propertyParcel.name = "";
      }

      String posterTypeStr = null;
      try {
        posterTypeStr = propertyObject.getString("posted_user_type");
      } catch (JSONException e1) {
        e1.printStackTrace();
      }

      // "Owner" and "Builder" map to their own types and any other value maps to Agent; when the
      // key is missing, the type is left unassigned.
      if (posterTypeStr != null) {
        if (posterTypeStr.equals("Owner")) {
          propertyParcel.ePostingByType = CfPostingByType.PostingByType_Owner;
        } else if (posterTypeStr.equals("Builder")) {
          propertyParcel.ePostingByType = CfPostingByType.PostingByType_Builder;
        } else
          propertyParcel.ePostingByType = CfPostingByType.PostingByType_Agent;
      }
      
      try {
    	  String numBHKs = propertyObject.getString("listing_num_bedrooms");
    	  // A bedroom count of "0" leaves numBHKs unassigned, while a missing key sets it to an
    	  // empty string; for example, "3" is stored and "0" is not.
    	  if (!numBHKs.equalsIgnoreCase("0")) {
    		  propertyParcel.numBHKs = propertyObject.getString("listing_num_bedrooms");
		}
      } catch (JSONException e) {
    	  e.printStackTrace();
    	  propertyParcel.numBHKs = "";
      }
      
      // Bitmap
      try {
        // isNull covers both a missing key and an explicit JSON null.
        if (!propertyObject.isNull("images")) {
          JSONObject images = propertyObject.getJSONObject("images");
          if (images != null) {
            JSONArray bitmapArray = null;
            try {
              bitmapArray = images.getJSONArray("full");

            } catch (JSONException e) {
              e.printStackTrace();
            }

            // Falls back to the "medium" images when "full" is missing or empty; for example,
            // full=[] and medium=["m1","m2"] gives a bitmapURL of "m1".
            if (bitmapArray == null || (bitmapArray.length() <= 0)) {
              bitmapArray = null;
              try {
                bitmapArray = images.getJSONArray("medium");
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }

            if (bitmapArray != null && bitmapArray.length() > 0) {
              try {
                propertyParcel.bitmapURL = bitmapArray.getString(0);
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      try {
        // These flags are assigned only when their key is present, so an absent key keeps the
        // parcel's existing value.
        if (propertyObject.has("is_bookmarked")) {
          propertyParcel.isBookmarked = propertyObject.getBoolean("is_bookmarked");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      try {
        if (propertyObject.has("is_under_review")) {
          propertyParcel.is_under_review = propertyObject.getBoolean("is_under_review");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      try {
        if (propertyObject.has("is_physically_verified")) {
          propertyParcel.is_physically_verified = propertyObject.getBoolean("is_physically_verified");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      try {
        if (propertyObject.has("is_premium")) {
          // Any string other than "0", such as "1" or "yes", marks the property as premium.
          propertyParcel.isPremium = propertyObject.getString("is_premium").equalsIgnoreCase("0") ? false : true;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }


      try {
        if (propertyObject.has("has_emodel")) {
          propertyParcel.hasEmodel = propertyObject.getBoolean("has_emodel");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      try {
        if (propertyObject.has("emodel_url")) {
          propertyParcel.emodelUrl = propertyObject.getString("emodel_url");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }

      try {
        if (propertyObject.has("contact_mobile")) {
          propertyParcel.contact_phone = propertyObject.getString("contact_mobile");
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return propertyParcel;
  }


  /**
   * Returns null when the status check fails or "results" is not an object, and an empty list when
   * "results" has no entries.
   */
  private ArrayList<PropertyParcel> parseData(String data) {
    Logger.d("CfParser", "MapLocations Response:\n" + data);
    ArrayList<PropertyParcel> propsList = null;

    JSONObject respObj = getValidObject(data);
    if (respObj != null) {
      JSONObject dataObject = null;
      try {
        dataObject = respObj.getJSONObject(RESULTS);
      } catch (JSONException e1) {
        e1.printStackTrace();
      }

      if (dataObject != null) {
        propsList = new ArrayList<PropertyParcel>();
        // The key names are not used; each value under results is treated as one property.
        Iterator<?> jsonIter = dataObject.keys();

        JSONObject propertyObject = null;
        while (jsonIter.hasNext()) {
          try {
            propertyObject = dataObject.getJSONObject(String.valueOf(jsonIter.next()));
          } catch (JSONException e1) {
            e1.printStackTrace();
            // Resetting to null stops a failed entry from reusing the previous property object,
            // which would add a duplicate. getPropertyParcel then returns null and the entry is
            // skipped.
            propertyObject = null;
          }
          PropertyParcel item = getPropertyParcel(propertyObject);

          if (item != null) {
            propsList.add(item);
          }
        }

        Logger.e("CfParser", "Testing...");
      }
    } else {
      Logger.e("CfParser", "Bad Status in CfJsonParseMapLocations");
    }

    return propsList;
  }

  @Override
  public Object parseData() {
    ArrayList<PropertyParcel> propertyList = null;
    // Reads whatever response is stored at call time, so calling setResponse first makes this
    // parse the new text.
    propertyList = parseData(getResponse());
    return propertyList;
  }

  /**
   * The response is only stored here; nothing is parsed until parseData is called.
   */
  public MapLocationParser(String response) {
    super(response);
  }

}
