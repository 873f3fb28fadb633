/*
 * Plain holder for the four parameters of the leads call.
 */
package com.lannevel.qh.dashboard.model.dto;

/**
 * Parameters of the getLeadsByBrokerIdDetails call: the broker (the logged-in user), the date
 * range and the lead scope.
 */
public class GetLeadsByBrokerIdRequest {
    /**
     * All four fields stay null until their setters run, and no date format or scope value is
     * checked here.
     */
    private String brokerId;
    private String fromDate;
    private String toDate;
    private String scope;

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
