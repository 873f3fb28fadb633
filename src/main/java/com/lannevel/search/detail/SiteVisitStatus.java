/*
 * Holds one public boolean status flag, false until assigned.
 */
package com.lannevel.search.detail;

public class SiteVisitStatus {
    public boolean status;
}
