/*
 * Builds multipart/form-data request bodies that carry an image as PNG bytes, and converts bitmaps
 * or drawable resources into PNG byte arrays. buildPart compresses the bitmap with
 * getFileDataFromBitmap and copies the bytes into a single part, between a boundary that is fixed
 * when the class loads. Callers send that body with mimeType as the content type, so the header
 * and the body always carry the same boundary.
 */
package com.lannevel.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class MultipartHelper {
    /**
     * Set once, when the class loads, so every part built in the process uses this one boundary.
     */
    private static final String boundary = "apiclient-" + System.currentTimeMillis();
    private static final String lineEnd = "\r\n";
    private static final String twoHyphens = "--";
    public static final String lannovelMediaKey = "file";
    public static final String mimeType = "multipart/form-data;boundary=" + boundary;

    /**
     * Builds one multipart body: opening boundary, headers with the field name "file" (matching
     * lannovelMediaKey), a blank line, the image bytes, CRLF, and the closing "--boundary--". On any
     * exception it prints the trace and returns what was written so far.
     */
    public static byte[] buildPart(Bitmap bitmap, String name) throws OutOfMemoryError {
        DataOutputStream dos = null;
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        try {
            dos = new DataOutputStream(bytesOut);
            dos.writeBytes(twoHyphens + boundary + lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"" + lineEnd);
            dos.writeBytes("Content-Type: image/png" + lineEnd);
            dos.writeBytes("Content-Transfer-Encoding: binary" + lineEnd);

            dos.writeBytes(lineEnd);
            ByteArrayInputStream fileInputStream = new ByteArrayInputStream(getFileDataFromBitmap(bitmap));
            int bytesAvailable = fileInputStream.available();

            // Copies in chunks of at most 1 MiB (1048576 bytes).
            int maxBufferSize = 1024 * 1024;

            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            byte[] buffer = new byte[bufferSize];

            // Example: a 2,500,000-byte PNG is copied as 1048576, 1048576 and 402848 bytes.
            // available() then gives 0, a zero-length read returns 0, and the loop ends. Writing
            // bufferSize instead of bytesRead is exact here, because available() on a byte array
            // stream is the exact number of bytes left.
            int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {
                dos.write(buffer, 0, bufferSize);
                bytesAvailable = fileInputStream.available();
                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
            }
            dos.writeBytes(lineEnd);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return bytesOut.toByteArray();
    }

    public static byte[] getFileDataFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality argument of 0.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
        return bos.toByteArray();
    }

    /**
     * This function helps us to get binary data of a resource/bitmap
     * returns the byte array of the bitmap resource
     */
    public static byte[] getFileDataFromDrawable(Context context, int id) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        // The cast requires a bitmap resource; any other drawable type, such as a vector, throws
        // ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
