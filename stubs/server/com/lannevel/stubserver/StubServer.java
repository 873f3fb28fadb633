/*
 * Stand-in for the app's backend servers (they can't be had here). An HTTP server on 127.0.0.1 that
 * answers the app's requests from in-memory state seeded from seed.json. Each area of the app has one
 * handler class; all are registered in Areas. Traffic that reaches it through the encrypted host name
 * (see ENCRYPTED_HOST) is decrypted and its answer encrypted by the app's scheme (AES/CBC, Base64).
 */
package com.lannevel.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** The port the string resources name (values/strings.xml). */
    public static final int PORT = 8765;
    /** Host name whose traffic the app encrypts (R.string.lannovel_qdp_prod_encrypted_url). */
    public static final String ENCRYPTED_HOST = "localhost:" + PORT;
    /** The QDP token endpoint (QDP_BASE + this). */
    public static final String TOKEN_PATH = "app/auth/access_token";
    /** The app id and secret the app sends (R.string.qdp_appid_prod_encrypted / qdp_app_secret_prod_encrypted). */
    public static final String APP_ID = "lannevel-android-app";
    public static final String APP_SECRET = "k3Y9wQ7rT2mZ8xV4k3Y9wQ7rT2mZ8xV4";

    /** A request handler: answers one route. */
    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    private static final class Entry {
        final String method;
        final Pattern path;
        final Route route;

        Entry(String method, Pattern path, Route route) {
            this.method = method;
            this.path = path;
            this.route = route;
        }
    }

    private static StubServer running;

    private final List<Entry> routes = new ArrayList<>();
    private final State state;
    private HttpServer http;

    public StubServer(State state) {
        this.state = state;
        Areas.registerAll(this);
    }

    /**
     * Starts the server once per JVM on PORT (the launch and the tests call this). While another
     * JVM on this machine holds the port (a second test run), it waits for it, up to ten minutes.
     */
    public static synchronized StubServer ensureStarted() {
        if (running == null) {
            StubServer server = new StubServer(State.fromSeed());
            for (long end = System.currentTimeMillis() + 600_000; running == null; ) {
                try {
                    server.start(PORT);
                    running = server;
                } catch (IllegalStateException busy) {
                    if (System.currentTimeMillis() > end) {
                        throw busy;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        throw busy;
                    }
                }
            }
        }
        return running;
    }

    public static void main(String[] args) {
        StubServer server = new StubServer(State.fromSeed());
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("stand-in server on http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
    }

    public State state() {
        return state;
    }

    /**
     * Registers a route. method is GET, POST, PUT, DELETE or "*"; pathRegex is matched against the whole
     * path without the leading slash (e.g. "mqdp/cf/v1/configuration"); its groups are in Call.pathGroup.
     */
    public void route(String method, String pathRegex, Route route) {
        routes.add(new Entry(method, Pattern.compile(pathRegex), route));
    }

    public void start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server can't listen on port " + port, e);
        }
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        Call call = null;
        try {
            call = Call.read(exchange, readAll(exchange.getRequestBody()), state);
            reply = dispatch(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, "{\"error\":\"" + e + "\"}");
        }
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        if (call != null && call.encrypted) {
            // error answers go without gzip: this server can't send the header name in the exact case that
            // the app's error path (LannovelRequest.internalCallback) looks up
            boolean gzip = reply.status < 400 && "gzip".equalsIgnoreCase(call.header("X-Lannovel-Accept-Encoding"));
            body = Crypto.encrypt(body, gzip).getBytes(StandardCharsets.UTF_8);
            if (gzip) {
                exchange.getResponseHeaders().add("X-Lannovel-Content-Encoding", "gzip");
            }
        }
        exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    Reply dispatch(Call call) throws Exception {
        Reply refused = NetArea.check(call);
        if (refused != null) {
            return refused;
        }
        for (Entry e : routes) {
            if (!e.method.equals("*") && !e.method.equalsIgnoreCase(call.method)) {
                continue;
            }
            Matcher m = e.path.matcher(call.path);
            if (m.matches()) {
                call.matcher = m;
                return e.route.handle(call);
            }
        }
        return Reply.status(404, "{\"error\":\"no route for " + call.method + " " + call.path + "\"}");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
