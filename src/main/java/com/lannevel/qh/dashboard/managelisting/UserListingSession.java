/*
 * Holds the paged listing state shared between a fetcher and a view: rows accumulated across
 * pages, whether another page exists, the page size, the server total and the active filter as a
 * JSON string. Each fetched page is appended through setResponse, and clearResponse resets the
 * state before a full reload.
 */
package com.lannevel.qh.dashboard.managelisting;

import android.text.TextUtils;

import com.lannevel.helper.CfUtility;
import com.lannevel.qh.dashboard.IDataSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class UserListingSession<T> implements IDataSession<T> {

    ArrayList<T> response = new ArrayList<>();
    /**
     * Starts as true so the first fetch is allowed, and clearResponse restores it for the same
     * reason.
     */
    Boolean hasNext = true;
    String filterJson;
    int perPageSize = 10;
    int totalCount;


    @Override
    public void clearResponse() {
        response.clear();
        hasNext = true;
    }

    @Override
    public JsonObject getFilterJson() {
        // TextUtils.isEmpty covers both null and "", so either returns null; otherwise each call
        // parses the stored string into a new JsonObject.
        return !TextUtils.isEmpty(filterJson) ?  (new Gson().fromJson(filterJson, JsonObject.class)) : null;
    }

    @Override
    public int getPageCount() {
        // Integer division counts only full pages: 25 rows with perPageSize 10 gives 2.
        return CfUtility.isValidList(response) ? response.size() / perPageSize : 0;
    }

    @Override
    public void setResponse(List<T> response) {
        // The list is replaced whenever CfUtility.isValidList rejects it, and the new page is then
        // appended.
        if(!CfUtility.isValidList(this.response))
            this.response = new ArrayList<>();
        this.response.addAll(response);
    }

    @Override
    public ArrayList<T> getResponse() {
        return response;
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public void setFilterJson(String filterString) {
        filterJson = filterString;
    }


    @Override
    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }


    @Override
    public void setPerPageSize(int perPageSize) {
        this.perPageSize = perPageSize;
    }

    @Override
    public void setTotalCount(int count) {
        this.totalCount = count;
    }
}
