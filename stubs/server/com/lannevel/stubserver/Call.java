/* Stand-in server: one request as the handlers see it (decrypted when it came through the encrypted host). */
package com.lannevel.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

public class Call {
    public final String method;
    /** Path without the leading slash. */
    public final String path;
    /** The (decrypted) query string, not decoded; may be empty. */
    public final String rawQuery;
    public final Map<String, String> query;
    /** Request headers, names case-insensitive. */
    public final Map<String, String> headers;
    /** The (decrypted, gunzipped) body. */
    public final String body;
    /** Form fields of an application/x-www-form-urlencoded body. */
    public final Map<String, String> form;
    public final boolean encrypted;
    public final State state;
    Matcher matcher;
    private JsonElement json;

    private Call(String method, String path, String rawQuery, Map<String, String> headers, String body, boolean encrypted, State state) {
        this.method = method;
        this.path = path;
        this.rawQuery = rawQuery == null ? "" : rawQuery;
        this.headers = headers;
        this.body = body;
        this.encrypted = encrypted;
        this.state = state;
        this.query = parseForm(this.rawQuery);
        String type = header("Content-Type");
        this.form = type != null && type.toLowerCase().contains("x-www-form-urlencoded") ? parseForm(body) : new LinkedHashMap<>();
    }

    static Call read(HttpExchange ex, byte[] rawBody, State state) throws Exception {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(h.getValue().size() - 1));
        }
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        // the app sends the token call unencrypted (a raw Request) even to the encrypted host
        boolean encrypted = StubServer.ENCRYPTED_HOST.equalsIgnoreCase(headers.get("Host")) && !path.equals(StubServer.TOKEN_PATH);
        String rawQuery = ex.getRequestURI().getRawQuery();
        String body = new String(rawBody, StandardCharsets.UTF_8);
        if (encrypted) {
            // the app encrypts a GET's query; a POST or PUT keeps its query plain and encrypts the body
            if (rawQuery != null && !rawQuery.isEmpty() && "GET".equalsIgnoreCase(ex.getRequestMethod())) {
                rawQuery = new String(Crypto.decrypt(rawQuery, false), StandardCharsets.UTF_8);
            }
            if (!body.isEmpty()) {
                boolean gzip = "gzip".equalsIgnoreCase(headers.get("X-Lannovel-Content-Encoding"));
                body = new String(Crypto.decrypt(body, gzip), StandardCharsets.UTF_8);
            }
        }
        return new Call(ex.getRequestMethod(), path, rawQuery, headers, body, encrypted, state);
    }

    /** For tests of a handler without HTTP. */
    public static Call of(String method, String path, String rawQuery, Map<String, String> headers, String body, State state) {
        Map<String, String> h = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        h.putAll(headers);
        return new Call(method, path, rawQuery, h, body == null ? "" : body, false, state);
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** Group i of the route's path pattern. */
    public String pathGroup(int i) {
        return matcher.group(i);
    }

    /** The body as JSON (JsonNull when empty or not JSON). */
    public JsonElement json() {
        if (json == null) {
            try {
                json = body.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
            } catch (RuntimeException e) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** A parameter by name: the query, then the form body, then a top-level field of a JSON body. */
    public String param(String name) {
        if (query.containsKey(name)) {
            return query.get(name);
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        JsonElement j = json();
        if (j.isJsonObject()) {
            JsonElement v = ((JsonObject) j).get(name);
            if (v != null && !v.isJsonNull()) {
                return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
        }
        return null;
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null || v.isEmpty() ? fallback : v;
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return out;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                out.put(k, v);
            }
        }
        return out;
    }
}
