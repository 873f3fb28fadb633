/*
 * A plain holder without Gson annotations; the receiver stores the body with setMessage and
 * getMessage returns it as set.
 */
package com.lannevel.responses;

/**
 * The image server's answer to the image data of a listing (the body as text).
 */
public class ImageDataResponse {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
