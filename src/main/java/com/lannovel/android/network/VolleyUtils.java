/*
 * Static helpers that translate between the library's types and Volley's. They map enums to Volley
 * priority and method codes, and a NetworkResponse to a RawResponse, Response or NetworkException.
 * They also size a memory cache from the heap class. Every helper taking a NetworkResponse accepts
 * null and produces an empty RawResponse, so error paths with no answer can still build a
 * Response.
 */
package com.lannovel.android.network;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

class VolleyUtils {

    public VolleyUtils() {
    }

	/**
	 * Reads only the exact key Content-Type; null when the response or its header map is missing.
	 */
	public static String getContentType(NetworkResponse networkResponse) {
        String contentType = null;
        if(networkResponse != null && networkResponse.headers != null) {
            contentType = networkResponse.headers.get("Content-Type");
        }
        return contentType;
    }


    /**
     * LOW, HIGH and IMMEDIATE map by name; every other value, NORMAL included, becomes Volley's
     * NORMAL.
     */
    public static com.android.volley.Request.Priority getPriority(Request.Priority priority) {
        switch (priority) {
            case LOW:
                return com.android.volley.Request.Priority.LOW;
            case HIGH:
                return com.android.volley.Request.Priority.HIGH;
            case IMMEDIATE:
                return com.android.volley.Request.Priority.IMMEDIATE;
            default:
                return com.android.volley.Request.Priority.NORMAL;
        }
    }

    /**
     * Methods not listed fall back to GET.
     */
    public static int getMethod(Method method) {
        switch (method) {
            case POST:
                return com.android.volley.Request.Method.POST;
            case GET:
                return com.android.volley.Request.Method.GET;
            case PUT:
                return com.android.volley.Request.Method.PUT;
            case DELETE:
                return com.android.volley.Request.Method.DELETE;
            case HEAD:
                return com.android.volley.Request.Method.HEAD;
            case OPTIONS:
                return com.android.volley.Request.Method.OPTIONS;
            case TRACE:
                return com.android.volley.Request.Method.TRACE;
            case PATCH:
                return com.android.volley.Request.Method.PATCH;
            default:
                return com.android.volley.Request.Method.GET;
        }
    }

    public static RawResponse getRawResponse(NetworkResponse networkResponse) {
        RawResponse.Builder builder = new RawResponse.Builder();

        // Without a response nothing is set, so the RawResponse keeps the builder's defaults.
        if(networkResponse != null) {
            builder.statusCode(networkResponse.statusCode)
                    .addHeaders(networkResponse.headers).body(networkResponse.data)
                    .contentType(VolleyUtils.getContentType(networkResponse));
        }
        return builder.build();
    }

    /**
     * The retry policy calls this with a null converter, giving the authenticator the raw failed
     * answer.
     */
    public static <T> Response<T> getResponse(NetworkResponse networkResponse, ResponseBodyConverter<T> converter) {
        RawResponse rawResponse = VolleyUtils.getRawResponse(networkResponse);
        return new Response<T>(rawResponse, converter);
    }

    public static Response<String> getErrorResponse(NetworkResponse networkResponse) {
        RawResponse rawResponse = VolleyUtils.getRawResponse(networkResponse);
        Response<String> errorResponse = null;
        // A missing or zero-length body gets no converter, so only a non-empty error body is
        // offered as a String.
        if(rawResponse.getBody() != null && rawResponse.getBody().length > 0) {
            errorResponse = new Response<String>(rawResponse, new ToStringResponseBodyConverter());
        }
        else {
            errorResponse = new Response<String>(rawResponse, (ResponseBodyConverter<String>) null);
        }
        return errorResponse;
    }

    /**
     * memoryClass is in megabytes, so the result is in kilobytes. A 64 MB class gives 1024 × 64 /
     * 7 = 9362 KB, about a seventh of the heap. With the large-heap flag, the larger class is
     * used.
     */
    public static int calculateMemoryCacheSize(Context context) {
        ActivityManager am = getService(context, Context.ACTIVITY_SERVICE);
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();
        if (largeHeap) {
            memoryClass = ActivityManagerHoneycomb.getLargeMemoryClass(am);
        }
        // Target ~15% of the available heap.
        return 1024 * memoryClass / 7;
    }

    /**
     * The unchecked cast means a mismatched serviceName surfaces as ClassCastException where the
     * result is assigned.
     */
    public static <T> T getService(Context context, String serviceName) {
        //noinspection unchecked
        return (T) context.getSystemService(serviceName);
    }

    /**
     * NoConnectionError alone becomes NoConnectionException; every other error, timeouts and auth
     * failures included, becomes a NetworkException built with the original VolleyError.
     */
    public static NetworkException getNetworkException(VolleyError volleyError, Response response) {
        NetworkException networkException = null;
        if(volleyError instanceof NoConnectionError) {
            networkException = new NoConnectionException(response);
        }
        else {
            networkException = new NetworkException(response, volleyError);
        }
        return networkException;
    }

    /**
     * Holds the getLargeMemoryClass call in a class marked for API 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class ActivityManagerHoneycomb {
        private ActivityManagerHoneycomb() {
        }
        public static int getLargeMemoryClass(ActivityManager activityManager) {
            return activityManager.getLargeMemoryClass();
        }
    }
}
