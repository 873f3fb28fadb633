/*
 * Five plain constants with no fields, methods or behavior of their own.
 */
package com.lannevel.views.post;

public enum FetchAutoSuggest {
    ALL,
    PROJECT,
    LOCATION,
    BUILDER,
    LOCATION_PROJECT
}
