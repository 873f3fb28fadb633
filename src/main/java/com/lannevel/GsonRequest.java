/*
 * Adapts Volley's Request to decode a response body into a given class with Gson. Volley calls
 * parseNetworkResponse first: it passes the raw response to VolleyResponseHeaderAccess, decodes
 * the body with the charset from the response headers, and attaches cache metadata. Volley then
 * hands the result to deliverResponse, which forwards it to the listener. Encoding and JSON syntax
 * failures come back as a ParseError, which Volley sends to the error listener. Custom headers
 * come from the first constructor; the second leaves them null, so the defaults from the base
 * class are used.
 */
package com.lannevel;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.lannevel.parser.nitro.VolleyResponseHeaderAccess;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
	private Gson gson;
	private final Class<T> clazz;
	private final Response.Listener<T> listener;
	private Map<String, String> headers;

	public GsonRequest(int method, Gson gson, String url,
					   Class<T> clazz, Map<String, String> headers,
					   Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.gson = gson;
		this.clazz = clazz;
		this.headers = headers;
		this.listener = listener;
	}

	/**
	 * Leaves headers null, so getHeaders falls back to the base class defaults.
	 */
	public GsonRequest(int get, Gson gson1, String qdptourl, Class<T> aClass,
					   Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(get, qdptourl, errorListener);
		this.gson=gson1;
		this.clazz = aClass;
		this.listener = listener;
	}

	@Override
	public void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	public Response<T> parseNetworkResponse(NetworkResponse response) {

		// Runs before decoding, so the header hook sees every response, including ones whose body
		// later fails to parse.
		VolleyResponseHeaderAccess.headerAccess(response);


		try {
			// The charset comes from the Content-Type header; when the header names none,
			// HttpHeaderParser uses its own default.
			String json = new String(
					response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// Cache headers are parsed along with the body, so Volley's cache can follow the
			// server's expiry directives for this request.
			return Response.success(
					gson.fromJson(json, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Custom headers, when given, replace the defaults entirely rather than being merged with
		// them.
		if (headers == null) {
			return super.getHeaders();
		} else {
			return headers;
		}
	}
}
