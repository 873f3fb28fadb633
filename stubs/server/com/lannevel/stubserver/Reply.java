/* Stand-in server: an answer, with the envelopes the app's response classes parse. */
package com.lannevel.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {
    static final Gson GSON = new Gson();

    public final int status;
    public final String body;
    public String contentType = "application/json; charset=utf-8";
    /** A binary body (an image), sent instead of body when set. */
    public byte[] bytes;
    public final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String body) {
        this.status = status;
        this.body = body == null ? "" : body;
    }

    public static Reply status(int status, String body) {
        return new Reply(status, body);
    }

    /** 200 with a JSON body (a String is sent as it is, anything else through Gson). */
    public static Reply json(Object body) {
        return new Reply(200, body instanceof String ? (String) body : GSON.toJson(body));
    }

    public static Reply text(String body) {
        Reply r = new Reply(200, body);
        r.contentType = "text/plain; charset=utf-8";
        return r;
    }

    public static Reply bytes(String contentType, byte[] bytes) {
        Reply r = new Reply(200, "");
        r.contentType = contentType;
        r.bytes = bytes;
        return r;
    }

    /** The mqdp/ and platform/ envelope: {"<key>": payload}, e.g. key "ConfigurationApplicationResponse". */
    public static Reply app(String key, Object payload) {
        JsonObject root = new JsonObject();
        root.add(key, payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
        return json(root);
    }

    /** The realestate/ envelope: {"statusCode":200,"message":"success","data": data}. */
    public static Reply realestate(Object data) {
        JsonObject root = new JsonObject();
        root.addProperty("statusCode", 200);
        root.addProperty("message", "success");
        root.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return json(root);
    }

    /** The realestate/ envelope for a refusal the app shows: {"statusCode": code, "message": message}. */
    public static Reply realestateError(int code, String message) {
        JsonObject root = new JsonObject();
        root.addProperty("statusCode", code);
        root.addProperty("message", message);
        return json(root);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
