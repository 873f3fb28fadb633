/*
 * Holds three independent integer counts for active, paused and total; each setter stores only its
 * own value, so nothing here keeps total equal to active plus paused.
 */
package com.lannevel.qh.dashboard.model.dao.qhdashboard;

import java.io.Serializable;

public class QHBaseCount implements Serializable {
     private int active;
     private int paused;
     private int total;

    public int getActive() {
        return active;
    }

    public int getPaused() {
        return paused;
    }

    public int getTotal() {
        return total;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setPaused(int paused) {
        this.paused = paused;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
