/*
 * Base for response parsers. A subclass stores the raw response through the constructor,
 * implements parseData by reading getResponse, and uses getValidObject to accept only JSON whose
 * integer "status" equals 1.
 */
package com.lannevel.parser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser {

  protected final String RESULTS = "results";
  private final String STATUS = "status";
  private static final int RESPONSE_SUCCESS = 1;

  private String response;

  public abstract Object parseData();

  public BaseParser(String resp) {
    super();
    this.response = resp;
  }

  /**
   * Returns null for null or empty text, for text that does not parse, or for any status other
   * than 1.
   */
  public JSONObject getValidObject(String response) {
    JSONObject object = null;
    if ((response != null) && response.length() > 0) {
      try {
        object = new JSONObject(response);
      } catch (JSONException e1) {
        e1.printStackTrace();
      }

      if (hasValidResult(object)) {
        return object;
      }
    }
    return null;
  }

  /**
   * A missing or non-integer status counts as invalid.
   */
  public boolean hasValidResult(JSONObject obj) {
    boolean hasValidResult = false;

    if (obj != null) {
      try {
        int status = obj.getInt(STATUS);
        if (status == RESPONSE_SUCCESS) {
          hasValidResult = true;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return hasValidResult;
  }


  public String getResponse() {
    return response;
  }

  public void setResponse(String response) {
    this.response = response;
  }
  
}
