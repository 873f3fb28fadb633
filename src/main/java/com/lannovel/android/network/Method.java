/*
 * Lists the eight standard HTTP verbs, PATCH included.
 */
package com.lannovel.android.network;

/**
 * HTTP methods a {@link Request} can use.
 */
public enum Method {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,
    TRACE,
    PATCH
}
