/*
 * Sends a library Request through Retrofit over OkHttp and reports the outcome to a Callback.
 * execute builds a new Retrofit service for each call, whose only method is a GET to an absolute
 * URL. A per-call RequestInterceptor then rewrites that GET with the request's real headers,
 * method and body before it is sent. Raw bytes come back through ByteConverter and are turned into
 * a RawResponse and a Response for the callback.
 */
package com.lannovel.android.network;

import android.util.Log;

import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import retrofit.Call;
import retrofit.Converter;
import retrofit.Retrofit;
import retrofit.http.GET;
import retrofit.http.Url;

class RetrofitImpl {

    private static final String TAG = "RetrofitNetworkManager";
    private static final String DUMMY_URL = "http://www.dummy.com";
    private OkHttpClient mClient;
    private RequestInterceptor mInterceptor;

    public RetrofitImpl() {
        // The shared client keeps mInterceptor registered, but execute clones the client and swaps
        // in its own interceptor, so mInterceptor does not handle calls made through execute.
        mClient = new OkHttpClient();
        List<Interceptor> interceptors = mClient.interceptors();
        mInterceptor = new RequestInterceptor();
        interceptors.add(mInterceptor);
    }

    public <T> void execute(com.lannovel.android.network.Request request, final Callback<T> callback,
                            final ResponseBodyConverter<T> converter) {
        // Each call gets its own interceptor holding this request, on a copy of the shared
        // client, so that intercept reads this request and no other.
        RequestInterceptor interceptor = new RequestInterceptor();
        interceptor.setRequest(request);
        OkHttpClient client = mClient.clone();
        client.interceptors().remove(mInterceptor);
        client.interceptors().add(interceptor);

        // The builder requires a base URL, but it is overridden because getData passes the
        // request's absolute URL through @Url.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DUMMY_URL) // this wont be used.
                .client(client).addConverterFactory(new ByteConverter()).build();
        General general = retrofit.create(General.class);

        Call <byte[]> call = general.getData(request.getUrl());

        call.enqueue(new retrofit.Callback<byte[]>() {
            @Override
            public void onFailure(Throwable t) {
                // Transport failures, where no HTTP response arrived, are reported as a
                // NoConnectionException that wraps the cause.
                callback.onError(new NoConnectionException("Failed to execute request", t));
            }

            @Override
            public void onResponse(retrofit.Response<byte[]> response,Retrofit retrofit) {
                // ByteConverter has read the raw body: its bytes (or the error body) go back in.
                ResponseBody body = !response.isSuccess() ? response.errorBody()
                        : ResponseBody.create(response.raw().body().contentType(), response.body() == null ? new byte[0] : response.body());
                RawResponse rawResponse = OkHttpUtils.getRawResponse(response.raw().newBuilder().body(body).build());
                // Only successful responses reach onSuccess, with the converter applied. Any other
                // status goes to onError as a NetworkException whose Response has a null body.
                if (response.isSuccess()) {
                    callback.onSuccess(new Response<>(rawResponse, converter));
                } else {
                    callback.onError(new NetworkException(new Response(rawResponse, null)));
                }
            }
        });


    }


    public void cancel(com.lannovel.android.network.Request request) {

    }
    
    public void cancelWithTag(Object tag) {
        
    }

    public void cancelAll(Collection<? extends com.lannovel.android.network.Request> request) {

    }

    public class RequestInterceptor implements Interceptor {
        com.lannovel.android.network.Request mRequest;

        private RequestInterceptor() {
        }

        @Override
        public com.squareup.okhttp.Response intercept(Chain chain) throws IOException {
            Log.d("Interceptor", "intercepting request ");
            com.squareup.okhttp.Request request = chain.request();
            // Every header of the outgoing request is replaced by the library request's headers,
            // so headers set on the Retrofit side are dropped.
            com.squareup.okhttp.Headers headers = com.squareup.okhttp.Headers.of(mRequest.getHeaders().getHeaders());
            HttpUrl url = request.httpUrl();
            HttpUrl.Builder urlBuilder = url.newBuilder();
            // The service's GET only carries the URL: the method and body are the library request's,
            // as OkHttpUtils maps them (GET and HEAD without a body).
            com.squareup.okhttp.Request sent = OkHttpUtils.getRequest(mRequest);

            return chain.proceed(request.newBuilder().headers(headers).method(sent.method(), sent.body())
                    .url(urlBuilder.build()).build());
        }

        private void setRequest(com.lannovel.android.network.Request request) {
            this.mRequest = request;
        }

    }

    public interface General {

        @GET
        Call<byte[]> getData(@Url String url);

    }

    public class ByteConverter extends Converter.Factory {
        @Override
        public Converter <ResponseBody, byte[]> fromResponseBody(Type type, Annotation[] annotations) {
            return new Converter<ResponseBody, byte[]>() {
                @Override
                public byte[] convert(ResponseBody value) throws IOException {
                    // Reads the whole body into memory; onResponse later wraps these bytes back
                    // into a ResponseBody.
                    return value.bytes();
                }
            };
        }

        @Override
        public Converter <byte[], RequestBody> toRequestBody(Type type, Annotation[] annotations) {
            return null;
        }
    }
}
