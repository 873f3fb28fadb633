/*
 * A VolleyError that carries only a message, so it can travel through Volley's error path.
 */
package com.lannovel.android.network;

import com.android.volley.VolleyError;

/**
 * The response body could not be parsed as the expected JSON.
 */
public class JsonParseError extends VolleyError {

    public JsonParseError(String message) {
        super(message);
    }
}
