/*
 * Gson model of a send-message reply carrying a status and, on failure, a list of error messages.
 */
package com.lannevel.parser.nitro;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to sending a message to an owner: status 1 when sent, 0 with the error's messages.
 */
public class SendMessageSuccessResponse {

    /**
     * Boxed, so a reply with no "status" key gives null rather than 0.
     */
    private Integer status;
    private Error error;

    public Integer getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    public static class Error {
        private List<String> message = new ArrayList<>();

        public List<String> getMessage() {
            return message;
        }
    }
}
