/*
 * Contract for a serializable holder of a paged feed: the loaded items, page size and page count,
 * total count, a has-next flag, and a filter that is set from a string and read back as a
 * JsonObject.
 */
package com.lannevel.qh.dashboard;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Basic session interface which provide re-use of data feeds between sessions */
public interface IDataSession<T> extends Serializable {

  /**
   * Extending Serializable lets the dashboard activity put an implementation into its saved-state
   * Bundle.
   */
  public void setResponse(List<T> response);

  public void clearResponse();

  public ArrayList<T> getResponse();

  public void setPerPageSize(int perPageSize);

  public int getPageCount();

  public JsonObject getFilterJson();

  public int getTotalCount();

  public void setTotalCount(int totalCount);

  public void setFilterJson(String filterJson);

  void setHasNext(boolean hasNext);

  boolean hasNext();
}
