/*
 * A plain holder without Gson annotations; the receiver stores the path with setTempPath, and
 * getTempPath returns it, or null if never set.
 */
package com.lannevel.responses;

/**
 * The image server's answer to an upload: the temporary path of the uploaded image (the body as text).
 */
public class ImageResponse {

    private String tempPath;

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }
}
