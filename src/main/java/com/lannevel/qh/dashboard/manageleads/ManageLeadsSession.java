/*
 * Keeps paged list data in memory for the manage-leads screens: the collected items, a hasNext
 * flag, the page size, the server's total count and an optional filter stored as a JSON string.
 * Items only grow through setResponse, which appends. clearResponse empties them and sets hasNext
 * back to true so a fresh load can run.
 */
package com.lannevel.qh.dashboard.manageleads;

import android.text.TextUtils;

import com.lannevel.helper.CfUtility;
import com.lannevel.qh.dashboard.IDataSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ManageLeadsSession<T> implements IDataSession<T> {
    ArrayList<T> response = new ArrayList<>();
    Boolean hasNext = true;
    int perPageSize = 10;
    int totalCount= 0;
    String filterJson;

    @Override
    public void clearResponse() {
        this.response.clear();
        this.hasNext= true;
    }

    @Override
    public JsonObject getFilterJson() {
        // Parsed again on each call, so every caller gets a new JsonObject; returns null when no
        // filter is set or it is empty.
        if (! TextUtils.isEmpty(filterJson)) {
            return new Gson().fromJson(filterJson, JsonObject.class);
        }
        return null;
    }

    @Override
    public int getPageCount() {
        if(CfUtility.isValidList(response)){
            // Counts full pages only; for example, 25 items with a page size of 10 give 2.
            return response.size()/perPageSize;
        }
        return  0;
    }

    @Override
    public void setResponse(List<T> responses) {
        if(!CfUtility.isValidList(response)){
            response= new ArrayList<>();
        }
        response.addAll(responses);
    }

    @Override
    public ArrayList<T> getResponse() {
        return this.response;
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
    public void setFilterJson(String filter){
        filterJson= filter;
    }

    @Override
    public void setHasNext(boolean hasNext) {
        this.hasNext= hasNext;
    }

    @Override
    public void setPerPageSize(int size) {
        this.perPageSize=size;
    }

    @Override
    public void setTotalCount(int totalCount) {
        this.totalCount=totalCount;
    }
}
