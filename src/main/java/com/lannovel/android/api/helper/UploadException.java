/*
 * Carries a failure message, built from the response's status code when there is a response.
 */
package com.lannovel.android.api.helper;

import android.net.Uri;

import com.lannovel.android.network.Response;

/**
 * A failed upload: no response, or a response whose status is not 2xx.
 */
public class UploadException extends Exception {
    /**
     * Public, and neither constructor sets it; the caller fills it in.
     */
    public Uri uri;

    public UploadException(String message) {
        super(message);
    }

    public UploadException(Response response) {
        super("Upload failed with status " + response.getStatusCode());
    }
}
