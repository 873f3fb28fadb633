/*
 * A plain holder without Gson annotations: the receiver stores the body through setMessage and
 * getMessage returns it as set.
 */
package com.lannevel.responses;

/**
 * The public IP lookup's reply: the plain-text body, kept as the message.
 */
public class GetPublicIPResponse {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
