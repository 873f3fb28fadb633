/*
 * Groups two QHBaseCount values, one for rent and one for sale, into one serializable object; both
 * stay null until their setters run, so callers must check before reading counts.
 */
package com.lannevel.qh.dashboard.model.dao.qhdashboard;

import java.io.Serializable;

public class QHUserListingCount implements Serializable {
    private QHBaseCount rentCount;
    private QHBaseCount saleCount;

    public QHBaseCount getRentCount() {
        return rentCount;
    }

    public QHBaseCount getSaleCount() {
        return saleCount;
    }

    public void setRentCount(QHBaseCount rentCount) {
        this.rentCount = rentCount;
    }

    public void setSaleCount(QHBaseCount saleCount) {
        this.saleCount = saleCount;
    }

}
