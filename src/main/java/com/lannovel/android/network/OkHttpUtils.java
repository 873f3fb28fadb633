/*
 * Translates between the library's own request and response types and OkHttp's. getRequest picks
 * the HTTP method and body through getRequestBuilder and getRequestBody, then adds URL, headers
 * and tag. getRawResponse copies status, headers, content type and body bytes from an OkHttp
 * response into a RawResponse. Both methods are static and keep no state.
 */
package com.lannovel.android.network;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

class OkHttpUtils {
	/**
	 * Get a Okhttp {@link Request} through our {@link com.lannovel.android.network.Request}
	 * 
	 * @param request
	 *            {@link com.lannovel.android.network.Request}
	 * @return {@link Request}
	 */
	public static Request getRequest(
			com.lannovel.android.network.Request request) {
		// The method is chosen first because the builder returned by the switch already carries
		// the body; URL, headers and tag are then added to it.
		Request.Builder builder = getRequestBuilder(request);
		builder.url(request.getUrl());
		if (request.getHeaders() != null) {
			for (Entry<String, String> entry : request.getHeaders().getHeaders()
					.entrySet()) {
				builder.addHeader(entry.getKey(), entry.getValue());
			}
		}
		builder.tag(request.getTag());
		return builder.build();
	}

	public static com.lannovel.android.network.RawResponse getRawResponse(
			com.squareup.okhttp.Response response) {
		RawResponse.Builder builder = new RawResponse.Builder();
		Map<String, List<String>> headers = response.headers().toMultimap();
		if (headers != null) {
			for (Entry<String, List<String>> entry : headers.entrySet()) {
				// Only the first value of each header name is kept, so two lines with the same
				// header name become one entry holding the first value.
				builder.addHeader(entry.getKey(), entry.getValue().get(0));
			}
		}
		builder.statusCode(response.code());
		
		builder.contentType(response.body() == null
				|| response.body().contentType() == null ? null
				: response.body().contentType().toString());
		// Reading the body consumes it; if the read fails, the stack trace is printed and the
		// RawResponse is built with no body set.
		try {
			builder.body(response.body() == null ? null : response.body()
					.bytes());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return builder.build();
	}

	/**
	 * Get a {@link RequestBody} from a {@link com.lannovel.android.network.Request}
	 */
	private static RequestBody getRequestBody(
			com.lannovel.android.network.Request request) {
		byte[] body = request.getBody();
		// A request with no body bytes yields an empty OkHttp body.
		if (body == null)
			return RequestBody.create(null, new byte[0]);
		return RequestBody
				.create(request.getContentType() == null ? null
						: MediaType.parse(request.getContentType()), body);
	}

	private static Request.Builder getRequestBuilder(
			com.lannovel.android.network.Request request) {

		Request.Builder builder;

		// POST, PUT, PATCH and DELETE each take a body from getRequestBody, so they still send an
		// empty body when there are no bytes. HEAD gets no body, TRACE is refused, and any other
		// method, GET included, becomes a plain GET.
		switch (request.getMethod()) {
		case POST:
			builder = new Request.Builder().post(getRequestBody(request));
			break;
		case PUT:
			builder = new Request.Builder().put(getRequestBody(request));
			break;
		case PATCH:
			builder = new Request.Builder().patch(getRequestBody(request));
			break;
		case DELETE:
			builder = new Request.Builder().delete(getRequestBody(request));
			break;
		case HEAD:
			builder = new Request.Builder().head();
			break;
		case TRACE:
			throw new UnsupportedOperationException("TRACE is not supported");
		default:
			builder = new Request.Builder().get();
			break;
		}
		return builder;

	}

	private OkHttpUtils() {

	}
}
