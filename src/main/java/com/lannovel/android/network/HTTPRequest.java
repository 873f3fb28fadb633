/*
 * Performs one blocking HTTP call with HttpURLConnection, using settings gathered by its Builder.
 * build() copies the builder's fields and builds the headers. execute then opens the connection,
 * applies timeouts and headers, chooses the method, writes any body, parses the reply into a
 * RawResponse and wraps it in a Response through the given converter. execute blocks the calling
 * thread until the reply is parsed, and it reports failures as a null return rather than an
 * exception.
 */
package com.lannovel.android.network;

import com.lannovel.android.network.body.RequestBody;
import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Class for making HTTP request
 */
public final class HTTPRequest
{

    private String mUrl;
    private Method mMethod;
    private Headers mHeaders;
    private RequestBody mRequestBody;
    private ConnectionInfo mConnectionInfo;

    private HTTPRequest(Builder builder)
    {
        mUrl = builder.mUrl;
        mHeaders = builder.mHeaders.build();
        mMethod = builder.mMethod;
        mRequestBody = builder.mRequestBody;
        mConnectionInfo = builder.mConnectionInfo;
    }

    /**
     * Caching is off so each call reaches the server; doInput allows the response to be read.
     */
    private static HttpURLConnection getConnection(String url) throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setUseCaches(false);
        conn.setDoInput(true);

        return conn;
    }

    private void setupConnection(HttpURLConnection connection) throws IOException
    {
        String method;

        // Maps the Method enum to its name; any constant not listed, GET included, falls through
        // to "GET".
        switch (mMethod)
        {

            case POST:
                method = "POST";
                break;
            case PATCH:
                method = "PATCH";
                break;
            case DELETE:
                method = "DELETE";
                break;
            case TRACE:
                method = "TRACE";
                break;
            case PUT:
                method = "PUT";
                break;
            case HEAD:
                method = "HEAD";
                break;
            case OPTIONS:
                method = "OPTIONS";
                break;
            default:
                method = "GET";
                break;
        }

        connection.setRequestMethod(method);

        // A body is written only for GET, POST, PUT and PATCH; with DELETE, HEAD, OPTIONS or TRACE
        // a body that was set is ignored.
        if (mMethod == Method.GET || mMethod == Method.POST || mMethod == Method.PUT || mMethod == Method.PATCH)
        {
            addBodyToOutputStream(connection);
        }
    }

    /**
     * With no body it returns before setDoOutput, so no output stream is opened and no
     * Content-Type is sent. Opening the stream sends the headers, which is why execute calls this
     * only after all headers are set.
     */
    private void addBodyToOutputStream(HttpURLConnection connection) throws IOException
    {
        if (mRequestBody == null)
        {
            return;
        }

        connection.setDoOutput(true);
        connection.addRequestProperty("Connection","Keep-Alive");
        connection.addRequestProperty("Content-Type", mRequestBody.getContentType());

        DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
        mRequestBody.writeTo(outputStream);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Returns null when opening, sending or reading throws an IOException, or when parseResponse
     * yields null; otherwise it returns a Response bound to the converter.
     */
    public <T> Response<T> execute(ResponseBodyConverter<T> converter)
    {
        HttpURLConnection conn = null;

        try
        {
            conn = getConnection(mUrl);

            // Without a ConnectionInfo the connection keeps its own default timeouts.
            if (mConnectionInfo != null)
            {
                conn.setConnectTimeout(mConnectionInfo.getConnectionTimeout());
                conn.setReadTimeout(mConnectionInfo.getReadTimeout());
            }

            // Keep-Alive is set first. Custom headers follow through addRequestProperty, which
            // appends a value instead of replacing it, so a caller's Connection header is added
            // alongside it.
            conn.setRequestProperty("Connection","Keep-Alive");

            Map<String, String> headers = mHeaders.getHeaders();
            for (String key : headers.keySet())
            {
                conn.addRequestProperty(key, headers.get(key));
            }

            setupConnection(conn);

            // The reply is parsed before disconnect, because disconnect releases the connection
            // and its streams.
            RawResponse rawResponse = RawResponse.parseResponse(conn);

            conn.disconnect();

            if (rawResponse == null)
            {
                return null;
            }

            return new Response<>(rawResponse, converter);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same call, with the body read as a String.
     */
    public Response<String> execute()
    {
        return execute(new ToStringResponseBodyConverter());
    }

    /**
     * Builder class for {@link HTTPRequest}
     */
    public static class Builder
    {
        private String mUrl;
        private Headers.Builder mHeaders = new Headers.Builder();
        /**
         * GET is used when setMethod is never called.
         */
        private Method mMethod = Method.GET;
        private RequestBody mRequestBody;
        private ConnectionInfo mConnectionInfo;

        public Builder()
        {

        }

        public Builder setUrl(String url)
        {
            mUrl = url;
            return this;
        }

        /**
         * A null argument keeps the headers so far; otherwise they are replaced by a copy of the
         * given Headers. For example, addHeader("A", "1") followed by setHeaders(h) leaves only
         * h's headers.
         */
        public Builder setHeaders(Headers headers)
        {
            mHeaders = headers == null ? mHeaders : headers.newBuilder();
            return this;
        }

        public Builder addHeader(String name, String value)
        {
            mHeaders.addHeader(name, value);
            return this;
        }

        public Builder setMethod(Method method)
        {
            mMethod = method;
            return this;
        }

        public Builder setRequestBody(RequestBody body)
        {
            mRequestBody = body;
            return this;
        }

        public Builder setConnectionInfo(ConnectionInfo connectionInfo)
        {
            mConnectionInfo = connectionInfo;
            return this;
        }

        public HTTPRequest build()
        {
            return new HTTPRequest(this);
        }
    }
}
