/*
 * A single instance, created lazily by getApiLatency, receives a request URI, its HTTP response
 * and a time in milliseconds. Because getApiLatency is synchronized, concurrent first calls still
 * create only one instance. reportLatency returns early when the response, its status line or the
 * URI is missing. Otherwise it reads the status code, host and path, and derives a path segment
 * from them.
 */
package com.lannevel.network;

import java.net.URI;

import org.apache.http.HttpResponse;

public class ApiLatency {
    private static final String LANNEVEL_URL = "lannevel.com";
    private static final String CFCDN_URL = "cfcdn.com";

    private static final int API_LATENCY_CF_CONSTANT = 1;
    private static final int API_LATENCY_NONCF_CONSTANT = 2;
    private static final int API_LATENCY_CFCDN_CONSTANT = 3;
    private static final int API_LATENCY_NETWORK_ERROR_CONSTANT = 4;

    private static final String API_LATENCY_NETWORK_ERROR = "Api Latency:ERROR";
    private static final String API_LATENCY_CFCDN = "Api Latency:CFCDN";
    private static final String API_LATENCY_CF = "Api Latency:CF";
    private static final String API_LATENCY_NONCF = "Api Latency:NON-CF";

    private static ApiLatency ApiLatencyReporter;

    public static synchronized ApiLatency getApiLatency() {
        if(ApiLatencyReporter == null) {
            ApiLatencyReporter = new ApiLatency();
        }
        return ApiLatencyReporter;
    }

    public void reportLatency(URI uri, HttpResponse response, long timeInMillis) {
        if (response == null || response.getStatusLine() == null || uri == null) {
            return;
        }

        int status_code = response.getStatusLine().getStatusCode();
        String path = uri.getPath();
        String query = null;
        String host = uri.getHost();

        // Example: for "/img/a/photo.png" the last slash gives "/photo.png". That names an image,
        // so query becomes "/img/a". For "/api/list", query stays "/list".
        if (path != null) {
            int idx = path.lastIndexOf("/");
            if (idx != -1) {
                query = path.substring(idx);
                if (query != null) {
                    if (query.contains(".gif") || query.contains(".png") || query.contains(".jpg")) {
                        query = path.substring(0, idx);
                    }
                }
            }
        }
    }
}
