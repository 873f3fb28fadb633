/*
 * Gson reads the VirtualNumberApplicationResponse key into the nested class, whose virtualNumber
 * field is matched by its Java name because it has no @SerializedName. Callers chain the two
 * getters, and each returns null when its key is absent.
 */
package com.lannevel.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Gson envelope for a project's virtual number (GET mqdp/cf/v1/getVirtualNumber).
 */
public class VirtualNumberResponse {

    @SerializedName("VirtualNumberApplicationResponse")
    private VirtualNumberApplicationResponse virtualNumberApplicationResponse;

    public VirtualNumberApplicationResponse getVirtualNumberApplicationResponse() {
        return virtualNumberApplicationResponse;
    }

    public static class VirtualNumberApplicationResponse {
        private String virtualNumber;

        public String getVirtualNumber() {
            return virtualNumber;
        }
    }
}
