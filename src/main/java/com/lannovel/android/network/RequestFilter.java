/*
 * Returns true for each request the filter selects.
 */
package com.lannovel.android.network;

/**
 * Selects requests, e.g. the ones to cancel.
 */
public interface RequestFilter {

    boolean apply(Request request);
}
