/*
 * Stand-in for play-services-gcm's GoogleCloudMessaging (not served; the service is gone): reads the
 * message type of a received intent; registering or sending fails as on a device without the service.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
    private static final String SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** The type of a message the receiver got: the intent's "message_type" extra, a plain message when absent. */
    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type == null ? MESSAGE_TYPE_MESSAGE : type;
    }

    /**
     * Both register and send always throw SERVICE_NOT_AVAILABLE, whereas the library returns a
     * registration id and queues messages when the service is available.
     */
    public String register(String... senderIds) throws IOException {
        throw new IOException(SERVICE_NOT_AVAILABLE);
    }

    public void send(String to, String msgId, Bundle data) throws IOException {
        throw new IOException(SERVICE_NOT_AVAILABLE);
    }
}
