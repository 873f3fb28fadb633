/*
 * Pairs the uploaded uri with its typed response, both in public fields.
 */
package com.lannovel.android.api.models;

import android.net.Uri;

import com.lannovel.android.network.Response;

/**
 * A finished upload: the uri uploaded and the server's response.
 */
public class UploadResponse<T> {
    public Uri uri;
    public Response<T> response;
}
