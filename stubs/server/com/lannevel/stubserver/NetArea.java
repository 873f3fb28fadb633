/*
 * Stand-in server, the network core: the QDP token endpoint, and the checks the real backend makes on a
 * request before any route answers it (StubServer.dispatch asks check): the app id, token id and v2
 * signature of a request that carries the QDP headers, and the query signature (`sign`) where present.
 */
package com.lannevel.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.UUID;

import unnamed.SignatureUtils;

final class NetArea {

    /** R.string.api_key (values/strings_net.xml): the key of the query signature. */
    static final String API_KEY = "5f0c8e2a9d7b4c13a6e1f2b8c9d0e7a4";
    /** R.string.app_developer_email, part of the signed text. */
    static final String DEVELOPER_EMAIL = "support@helpdesk.example";
    /** State key: issued tokens by token id. */
    static final String TOKENS = "qdpTokens";

    private NetArea() {
    }

    static void register(StubServer server) {
        // body {appId, signature = sign(secret, email + appId + date)} -> {error, token, tokenId}
        server.route("POST", StubServer.TOKEN_PATH, call -> {
            JsonObject answer = new JsonObject();
            boolean valid = StubServer.APP_ID.equals(call.param("appId"))
                    && signedToday(StubServer.APP_SECRET, DEVELOPER_EMAIL + StubServer.APP_ID, call.param("signature"));
            answer.addProperty("error", String.valueOf(!valid));
            if (valid) {
                String tokenId = String.valueOf(call.state.nextId());
                String token = UUID.randomUUID().toString();
                call.state.object(TOKENS).addProperty(tokenId, token);
                answer.addProperty("token", token);
                answer.addProperty("tokenId", tokenId);
            }
            return Reply.json(answer);
        });
    }

    /**
     * The refusal of a request, or null when it may go on. A request with an app id header is a QDP one
     * and needs a token this server issued and the signature of the day made with it (401 otherwise);
     * requests without QDP headers (qdp=false calls, the token call) pass.
     */
    static Reply check(Call call) throws Exception {
        String appId = call.header("X-Lannovel-App-Id");
        if (appId != null && !appId.isEmpty()) {
            JsonElement token = call.state.object(TOKENS).get(String.valueOf(call.header("X-Lannovel-Token-Id")));
            if (!StubServer.APP_ID.equals(appId) || token == null
                    || !signedToday(token.getAsString(), appId + DEVELOPER_EMAIL, call.header("X-Lannovel-Signature-v2"))) {
                return Reply.status(401, "{\"error\":\"invalid QDP token\"}");
            }
        }
        String sign = call.query.get("sign");
        return sign == null || querySigned(call, sign) ? null : Reply.status(400, "{\"error\":\"invalid sign\"}");
    }

    /** Whether signature is the app's SignatureUtils signature of text + today's (or yesterday's) date. */
    private static boolean signedToday(String key, String text, String signature) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        long now = System.currentTimeMillis();
        return signature != null && (signature.equals(SignatureUtils.sign(key, text + day.format(new Date(now))))
                || signature.equals(SignatureUtils.sign(key, text + day.format(new Date(now - 86_400_000L)))));
    }

    /**
     * HttpConnection.getSign's check of a GET, which signs its query and the timestamp; the app reads the
     * timestamp again after signing, so it may be one second later. (A signed POST signs its body fields as
     * LannovelAPIManager writes them out, which can differ from the body it sends.)
     */
    private static boolean querySigned(Call call, String sign) throws Exception {
        if (!call.method.equals("GET")) {
            return true;
        }
        StringBuilder params = new StringBuilder();
        for (String pair : call.rawQuery.split("&")) {
            if (!pair.startsWith("sign=") && !pair.startsWith("timestamp=")) {
                params.append('&').append(pair);
            }
        }
        String url = "http://" + call.header("Host") + "/" + call.path;
        long timestamp = Long.parseLong(call.query.getOrDefault("timestamp", "0"));
        return sign.equals(querySignature(url, params + "&timestamp=" + timestamp))
                || sign.equals(querySignature(url, params + "&timestamp=" + (timestamp - 1)));
    }

    /** MD5 hex of url?sorted-encoded-params&api_key=KEY, as HttpConnection.getSign computes it. */
    @SuppressWarnings("deprecation")
    static String querySignature(String url, String params) throws Exception {
        List<String> pairs = new ArrayList<>();
        String apiKey = "api_key=" + API_KEY;
        for (StringTokenizer st = new StringTokenizer(params, "&"); st.hasMoreTokens(); ) {
            String pair = st.nextToken();
            if (pair.contains("api_key")) {
                apiKey = pair;
            } else {
                pairs.add(pair);
            }
        }
        Collections.sort(pairs);
        StringBuilder signed = new StringBuilder(url).append('?');
        for (String pair : pairs) {
            StringTokenizer kv = new StringTokenizer(pair, "=");
            if (kv.hasMoreTokens()) {
                signed.append(URLEncoder.encode(kv.nextToken())).append('=');
                signed.append(kv.hasMoreTokens() ? URLEncoder.encode(kv.nextToken()) : "").append('&');
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.append(apiKey).toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, md5));
    }
}
