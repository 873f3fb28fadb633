/*
 * Wraps one network Request and decorates it once, in the constructor. The caller's tag is paired
 * with this object, the LannovelContext supplies basic params, basic headers and UTM params, and
 * the request is encrypted when the context enables encryption and EncryptionHelper supports the
 * URL. QDP auth headers are added last. execute hands the final request to the shared
 * NetworkManager. internalCallback passes results on to the caller's callback until cancel clears
 * it, and decrypts error bodies of encrypted requests first.
 */
package com.lannovel.android.api;

import app.encryption.DecryptingConverter;
import app.encryption.EncryptionHelper;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Headers;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.NetworkManager;
import com.lannovel.android.network.Request;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.body.RequestBody;
import com.lannovel.android.network.converter.RequestBodyConverter;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.HashMap;
import java.util.Map;

import unnamed.UrlParamAppender;

public class LannovelRequest {
    public static final String TAG = LannovelRequest.class.getSimpleName();
    public static final String GZIP = "gzip";
    /**
     * Response header read in onError; when its value equals GZIP, the error body is decrypted as
     * gzip-encoded.
     */
    public static final String X_LANNOVEL_CONTENT_ENCODING = "X-Lannovel-Content-Encoding";
    protected static final String X_LANNOVEL_ACCEPT_ENCODING = "X-Lannovel-Accept-Encoding";
    public static final boolean canDebug = false;

    /**
     * The final request after all decoration; execute, cancel and every getter use this instance.
     */
    public Request request;
    /**
     * Taken from LannovelNetwork during construction, so LannovelNetwork.initialize must have run
     * before any request is built.
     */
    public NetworkManager networkManager;
    /**
     * Null until execute is called with a callback, and null again after cancel, so
     * internalCallback then drops any late result.
     */
    public Callback callback;

    public boolean cancelled;

    public TagHolder tagHolder;
    public boolean qdpRequest;
    public boolean encrypted;
    /**
     * Decided once from the context for this URL and content type; the request header, encryption
     * and DecryptingConverter all use this same value.
     */
    public final boolean isCompressionEnabled;

    public LannovelRequest(Builder builder) {
        // Set first because getBasicParams and getBasicHeaders below are asked for the QDP or
        // non-QDP set based on it.
        qdpRequest = builder.qdp;
        networkManager = LannovelNetwork.getNetworkManager();
        // The tag is set before the first build, so every request built from this builder carries
        // the TagHolder.
        builder.request.setTag(tagHolder = new TagHolder(builder.tag, LannovelRequest.this));
        // This snapshot is the base the basic params are appended to, and the reference for which
        // headers the caller already set.
        Request createdRequest = builder.request.build();
        appendBasicParams(builder, createdRequest);
        appendBasicHeaders(builder, createdRequest);
        // Order matters: appendBasicParams may replace builder.request, the headers then go onto
        // that replacement, and appendUTMParams builds it again to extend the URL further.
        appendUTMParams(builder);


        // Rebuilt because each step above may have replaced builder.request or added headers to
        // it.
        request = builder.request.build();
        encrypted = LannovelNetwork.getLannovelContext().isEncryptionEnabled() && EncryptionHelper.isEncryptionSupported(request.getUrl());

        Map<String, String> params = new HashMap<>();
        params.put(LannovelContext.PARAM_URL, request.getUrl());
        params.put(LannovelContext.PARAM_CONTENT_TYPE, request.getContentType());

        isCompressionEnabled = LannovelNetwork.getLannovelContext().isCompressionRequiredForParams(params);
        if (encrypted) {
            try {
                if (!request.getMethod().equals(Method.GET) && request.getBody() != null) {
                    new String(request.getBody(), "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The accept-encoding header goes onto the builder before encryptRequest reads the
            // builder, so it is part of the request encryptRequest returns.
            if (isCompressionEnabled) {
                builder.request.addHeader(X_LANNOVEL_ACCEPT_ENCODING, GZIP);
            }
            // The plain request from the rebuild above is replaced by the one encryptRequest
            // builds from the builder.
            request = EncryptionHelper.encryptRequest(builder, isCompressionEnabled);
        }

        if (qdpRequest) {
            // Auth headers go onto the final request, after any encryption, so they are absent
            // from the builder that encryptRequest read.
            QdpTokenManager.addAuthHeaders(request);
        }

    }

    /**
     * Both the builder flag and a non-null map from the context are needed. The map is copied, and
     * builder.request is then replaced by a new builder made from the snapshot with the params
     * appended to its URL.
     */
    private void appendBasicParams(Builder builder, Request createdRequest) {
        Map<String, String> basicHashParams = LannovelNetwork.getLannovelContext().getBasicParams(qdpRequest);
        final HashMap<String, String> basicParams = basicHashParams !=null ? new HashMap<String, String>(basicHashParams) : null;
        if (builder.basicParams && basicParams != null)
            builder.request = createdRequest.newBuilder().setUrl(UrlParamAppender.appendParams(createdRequest.getUrl(), basicParams, false));
    }

    /**
     * Headers the caller already set win. For example, if the snapshot has header A and the
     * context supplies A and B, only B is added. Nothing happens unless the builder flag is on and
     * the context returns a non-null map.
     */
    private void appendBasicHeaders(final Builder builder, final Request request) {
        final Map<String, String> basicHashHeaders = LannovelNetwork.getLannovelContext().getBasicHeaders(qdpRequest);
        final HashMap<String, String> basicHeaders = basicHashHeaders != null ? new HashMap<>(basicHashHeaders) : null;
        if (builder.basicHeaders && basicHeaders != null) {
            Map<String, String> requestHeaders = request.getHeaders().getHeaders();
            for (Map.Entry<String, String> header : basicHeaders.entrySet()) {
                if (!requestHeaders.containsKey(header.getKey())) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
        }
    }

    /**
     * Each request can have utm params to be appended with it.
     */
    private void appendUTMParams(final Builder builder) {
        // Unlike basic params, utmParams defaults to true, so UTM params are appended unless the
        // builder turns them off. Building again here keeps any basic params already in the URL.
        Map<String, String> utmParamsHash = LannovelNetwork.getLannovelContext().getUTMParams();
        HashMap<String, String> utmParams = utmParamsHash != null ? new HashMap<>(utmParamsHash) : null;
        if (builder.utmParams && utmParams != null) {
            Request request = builder.request.build();
            builder.request = request.newBuilder().setUrl(UrlParamAppender.appendParams(request.getUrl(), utmParams, true));
        }
    }

    /**
     * Public fields are read directly by the LannovelRequest constructor. Every setter delegates
     * to the wrapped Request.Builder. basicParams, basicHeaders and qdp start false, while
     * utmParams starts true.
     */
    public static class Builder {
        public Request.Builder request = new Request.Builder();
        public boolean qdp;
        public boolean basicParams;
        public boolean basicHeaders;
        public Object tag;
        public boolean utmParams = true;
        /**
         * Set request method.
         *
         * @param method the method
         */
        public Builder setMethod(Method method) {
            request.setMethod(method);
            return this;
        }

        /**
         * Set the URL that will be requested.
         *
         * @param url the url
         */
        public Builder setUrl(String url) {
            request.setUrl(url);
            return this;
        }

        /**
         * Set the (optional) headers to include with this request.
         *
         * @param headers the headers
         */
        public Builder setHeaders(Headers headers) {
            request.setHeaders(headers);
            return this;
        }

        /**
         * Set the {@link RequestBody} to include with this request.
         *
         * @param body the request body
         */
        public Builder setBody(RequestBody body) {
            request.setBody(body);
            return this;
        }

        /**
         * Set the body content type
         *
         * @param contentType the content type
         */
        public Builder setContentType(String contentType) {
            request.setContentType(contentType);
            return this;
        }

        /**
         * Set the {@link Request.Priority} of processing this request.
         *
         * @param priority the priority
         */
        public Builder setPriority(Request.Priority priority) {
            request.setPriority(priority);
            return this;
        }

        /**
         * Add a single header to the request.
         *
         * @param key   the header key
         * @param value the header value
         */
        public Builder addHeader(String key, String value) {
            request.addHeader(key, value);
            return this;
        }

        /**
         * Set the body, converting it to a byte array using the supplied
         * converter.
         *
         * @param body      object to set
         * @param converter converter to convert the body to byte array
         * @param <T>       type of the body
         */
        public <T> Builder setBody(T body, RequestBodyConverter<T> converter) {
            request.setBody(body, converter);
            return this;
        }

        /**
         * Set the body.
         *
         * @param body bytes
         */
        public Builder setBody(byte[] body) {
            request.setBody(body);
            return this;
        }

        /**
         * Chooses the QDP sets of basic params and headers, and makes the constructor add QDP auth
         * headers.
         */
        public Builder setQDP(boolean isQdpRequest) {
            this.qdp = isQdpRequest;
            return this;
        }

        public Builder setTag(Object object) {
            tag = object;
            return this;
        }

        public Builder appendBasicParams(boolean flag) {
            basicParams = flag;
            return this;
        }

        public Builder appendBasicHeaders(boolean flag) {
            basicHeaders = flag;
            return this;
        }
        public Builder addHeaders(Map<String, String> headers) {
            // A null map is ignored; otherwise each entry is added the same way as addHeader.
            if(headers == null) return this;

            for (Map.Entry<String, String> entry : headers.entrySet())
                request.addHeader(entry.getKey(), entry.getValue());
            return this;
        }
        public Builder appendUTMParams(boolean flag) {
            utmParams = flag;
            return this;
        }

        /**
         * Construction changes this builder's request by adding params and headers, so a second
         * build starts from the already decorated request, not from the caller's settings alone.
         */
        public LannovelRequest build() {
            return new LannovelRequest(this);
        }
    }

    ;

    public void cancel() {
        // Repeated calls return at once, so the network manager is asked to cancel only once.
        if (this.cancelled) {
            return;
        }
        networkManager.cancel(request);
        cancelled = true;
        // Clearing the callback means a response arriving after cancel reaches internalCallback
        // but goes no further.
        callback = null;
    }

    /**
     * Sends without a callback or converter, so responses to encrypted requests are not passed
     * through DecryptingConverter.
     */
    public void execute() {
        networkManager.execute(request);
    }

    public <T> void execute(Callback<T> callback, ResponseBodyConverter<T> converter) {
        this.callback = callback;
        if (encrypted) {
            // The compression flag matches the X-Lannovel-Accept-Encoding header sent in the
            // constructor.
            converter = new DecryptingConverter(converter,isCompressionEnabled);
        }
        // internalCallback is passed instead of the caller's callback, so cancel and error-body
        // decryption can step in first.
        networkManager.execute(request, internalCallback, converter);
    }

    public Callback internalCallback = new Callback() {

        @Override
        public void onSuccess(Response response) {
            if (callback != null) callback.onSuccess(response);
        }

        @Override
        public void onError(NetworkException networkException) {
            // Error bodies of encrypted requests are decrypted in place. Gzip is chosen per
            // response from X-Lannovel-Content-Encoding, and the body must be a String. If decryption
            // throws, the body stays as received.
            if (encrypted && networkException.getResponse() != null && networkException.getResponse().getBody() != null) {
                try {
                    // The header value is cast to String; a missing header gives null, which does
                    // not equal GZIP.
                    final String contentEncoding = (String) networkException.getResponse().getHeaders().get(X_LANNOVEL_CONTENT_ENCODING);
                    boolean isGzipEncoded = GZIP.equals(contentEncoding);
                    // The error body must be a String here; its bytes are decrypted and the result
                    // replaces the body before the caller sees the exception.
                    String decryptedBody = EncryptionHelper.decryptBody(((String) networkException.getResponse().getBody()).getBytes(),isGzipEncoded);
                    networkException.getResponse().setBody(decryptedBody);
                } catch (Exception ex) {
                }
            }
            if (callback != null) callback.onError(networkException);
        }
    };


    public byte[] getBody() {
        return request.getBody();
    }

    public String getContentType() {
        return request.getContentType();
    }

    /**
     * Returns the caller's own tag, not the TagHolder set on the underlying Request.
     */
    public Object getTag() {
        return tagHolder.getTag();
    }

    public Headers getHeaders() {
        return request.getHeaders();
    }

    public Method getMethod() {
        return request.getMethod();
    }

    public Request.Priority getPriority() {
        return request.getPriority();
    }

    public String getUrl() {
        return request.getUrl();
    }

    public boolean isQDPRequest() {
        return qdpRequest;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Set as the network Request's tag. It pairs the caller's tag with the LannovelRequest that owns
     * it.
     */
    public static class TagHolder {

        public Object tag;
        public Object owner;

        public TagHolder(Object tag, Object owner) {
            this.tag = tag;
            this.owner = owner;
        }

        public Object getTag() {
            return tag;
        }

        public Object getOwner() {
            return owner;
        }
    }

}
