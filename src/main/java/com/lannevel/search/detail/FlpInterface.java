/*
 * Declares what a detail-screen host provides: its property id and a Future for that property's
 * detail response.
 */
package com.lannevel.search.detail;

import com.lannevel.parser.PropertyDetailResponse;

import java.util.concurrent.Future;

public interface FlpInterface {
    String getPropertyId();

    Future<PropertyDetailResponse> getPropertyDetailFutureObject();

}
