/*
 * Builds single-part multipart/form-data POST requests for a file or content Uri and runs them
 * with execute, returning the Response. The overloads funnel downward: uploadImage fixes the form
 * field to "image" and takes the file name from the Uri's last path segment or from the File;
 * uploadFile supplies the default url when none is given; buildUriRequest or buildFileRequest
 * wraps the body in a RequestPart; buildRequest makes the POST. Overloads with a converter return
 * a typed Response, and the rest return Response<String>.
 */
package com.lannovel.android.api.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lannovel.android.network.HTTPRequest;
import com.lannovel.android.network.Headers;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.body.FileRequestBody;
import com.lannovel.android.network.body.MultiPartRequestBody;
import com.lannovel.android.network.body.RequestBody;
import com.lannovel.android.network.body.UriRequestBody;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.io.File;

/**
 * Builds multipart network requests to upload files and images to a url.
 *
 */

public class Uploader {
    /**
     * Default endpoint for overloads that take no request url.
     */
    private static final String UPLOAD_URL = "https://media.example/upload?source=mobileapp";
    /**
     * Fixed boundary that delimits the form-data part inside the body.
     */
    private static final String BOUNDARY_DEFAULT = "s2retfgsGSRFsERFGHfgdfgw734yhFHW567TYHSrf4yarg";
    private static final String CONTENT_TYPE = "multipart/form-data";
    /**
     * Form field name used by every uploadImage overload.
     */
    private static final String KEY_IMAGE = "image";

    /**
     * One form-data entry; both builders below pass null headers.
     */
    public static class RequestPart {
        public Headers headers;
        public String name;
        public String fileName;
        public RequestBody body;

        public RequestPart(Headers headers, String name, String fileName, RequestBody body) {
            this.headers = headers;
            this.name = name;
            this.fileName = fileName;
            this.body = body;
        }
    }

    public static HTTPRequest buildRequest(String requestUrl, RequestPart part) {
        HTTPRequest.Builder builder = new HTTPRequest.Builder();
        builder.setUrl(requestUrl);
        builder.setMethod(Method.POST);
        builder.setRequestBody(buildMultiPartBody(part));

        return builder.build();
    }

    /**
     * Rejects a null file or an empty url before building; the Uri path performs no such checks.
     */
    public static HTTPRequest buildFileRequest(String requestUrl, String name, File file) {
        if (file == null) {
            throw new IllegalArgumentException("File cannot be null");
        }

        if (TextUtils.isEmpty(requestUrl)) {
            throw new IllegalArgumentException("Not a valid url");
        }

        // The part's file name comes from File.getName, so "/sdcard/a.jpg" becomes "a.jpg".
        return buildRequest(requestUrl, new RequestPart(null, name, file.getName(), FileRequestBody.newRequestBody(file)));
    }

    public static HTTPRequest buildUriRequest(String requestUrl, Context context, Uri uri, String name,
                                               String fileName) {
        // The body reads the Uri through the given context.
        return buildRequest(requestUrl, new RequestPart(null, name, fileName, new UriRequestBody(context, uri)));
    }

    /**
     * Every request uses the same boundary; a null part yields a body with no form data.
     */
    public static MultiPartRequestBody buildMultiPartBody(RequestPart part) {
        MultiPartRequestBody.Builder builder = new MultiPartRequestBody.Builder(BOUNDARY_DEFAULT)
            .setContentType(CONTENT_TYPE);

        if (part != null) {
            builder.addFormData(part.headers, part.name, part.fileName, part.body);
        }

        return builder.build();
    }

    /**
     * Sends to the default endpoint with caller-chosen field and file names.
     */
    public static Response<String> uploadFile(Context context, Uri uri,
                                       String name, String fileName) {
        return uploadFile(context, UPLOAD_URL, uri, name, fileName);
    }

    public static <T> Response<T> uploadFile(Context context, Uri uri,
                                                  String name, String fileName, ResponseBodyConverter<T> converter) {
        return uploadFile(context, UPLOAD_URL, uri, name, fileName, converter);
    }

    public static Response<String> uploadFile(Context context, String requestUrl, Uri uri,
                                              String name, String fileName) {
        return buildUriRequest(requestUrl, context, uri, name, fileName).execute();
    }

    public static <T> Response<T> uploadFile(Context context, String requestUrl, Uri uri,
                               String name, String fileName, ResponseBodyConverter<T> converter) {
        return buildUriRequest(requestUrl, context, uri, name, fileName).execute(converter);
    }

    /**
     * File-based variant aimed at the default endpoint.
     */
    public static Response<String> uploadFile(String name, File file) {
        return uploadFile(UPLOAD_URL, name, file);
    }

    public static <T> Response<T> uploadFile(String name, File file,
                                   ResponseBodyConverter<T> converter) {
        return uploadFile(UPLOAD_URL, name, file, converter);
    }

    public static Response<String> uploadFile(String requestUrl, String name, File file) {
        return buildFileRequest(requestUrl, name, file).execute();
    }

    public static <T> Response<T> uploadFile(String requestUrl, String name, File file,
                                   ResponseBodyConverter<T> converter) {
        return buildFileRequest(requestUrl, name, file).execute(converter);
    }

    /**
     * The file name is the Uri's last path segment, for example "42" for a content Uri ending in
     * /images/42.
     */
    public static Response<String> uploadImage(Context context, Uri uri) {
        return uploadFile(context, uri, KEY_IMAGE, uri.getLastPathSegment());
    }

    public static <T> Response<T> uploadImage(Context context, Uri uri, ResponseBodyConverter<T> converter) {
        return uploadFile(context, uri, KEY_IMAGE, uri.getLastPathSegment(), converter);
    }

    public static Response<String> uploadImage(File file) {
        return uploadFile(KEY_IMAGE, file);
    }

    public static <T> Response<T> uploadImage(File file, ResponseBodyConverter<T> converter) {
        return uploadFile(KEY_IMAGE, file, converter);
    }

    /**
     * The string is treated as a file system path.
     */
    public static Response<String> uploadImage(String image) {
        return uploadFile(KEY_IMAGE, new File(image));
    }

    public static <T> Response<T> uploadImage(String image, ResponseBodyConverter<T> converter) {
        return uploadFile(KEY_IMAGE, new File(image), converter);
    }

    /**
     * Same as the Uri variant above but posts to the given url instead of the default.
     */
    public static Response<String> uploadImage(String requestUrl, Context context, Uri uri) {
        return uploadFile(context, requestUrl, uri, KEY_IMAGE, uri.getLastPathSegment());
    }

    public static <T> Response<T> uploadImage(String requestUrl, Context context, Uri uri, ResponseBodyConverter<T> converter) {
        return uploadFile(context, requestUrl, uri, KEY_IMAGE, uri.getLastPathSegment(), converter);
    }


    public static Response<String> uploadImage(String requestUrl, File file) {
        return uploadFile(requestUrl, KEY_IMAGE, file);
    }

    public static <T> Response<T> uploadImage(String requestUrl, File file, ResponseBodyConverter<T> converter) {
        return uploadFile(requestUrl, KEY_IMAGE, file, converter);
    }

    /**
     * Path string variant for an explicit url; an empty url is rejected by buildFileRequest.
     */
    public static Response<String> uploadImage(String requestUrl, String image) {
        return uploadFile(requestUrl, KEY_IMAGE, new File(image));
    }

    public static <T> Response<T> uploadImage(String requestUrl, String image, ResponseBodyConverter<T> converter) {
        return uploadFile(requestUrl, KEY_IMAGE, new File(image), converter);
    }
}
