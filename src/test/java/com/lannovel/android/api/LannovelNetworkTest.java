/*
 * Runs the network layer against a local server that StubServer starts and BASE addresses. The
 * tests cover token fetching in QdpTokenManager, signed and encrypted requests, token renewal,
 * error paths, multipart bodies, connection handling in the OkHttp manager, and RetrofitImpl
 * reached by reflection. Callbacks record results into the volatile fields of Project and Outcome.
 * waitUntil then idles the main looper and sleeps until those fields fill or ten seconds pass.
 * setUp relies on the application's start having requested a token, and it waits until one is
 * stored.
 */
package com.lannovel.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannevel.LanneVel;
import com.lannevel.parser.ProjectLannovelDetailResponse;
import com.lannevel.requests.ProjectDetailsRequest;
import com.lannevel.stubserver.StubServer;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.NoConnectionException;
import com.lannovel.android.network.OkHttpNetworkManagerImpl;
import com.lannovel.android.network.RawResponse;
import com.lannovel.android.network.Request;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.body.MultiPartRequestBody;
import com.lannovel.android.network.body.StringRequestBody;
import com.lannovel.android.network.converter.GsonRequestBodyConverter;
import com.lannovel.android.network.converter.GsonResponseBodyConverter;
import com.lannovel.android.network.converter.ResponseBodyConverter;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;
import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The network core against the stand-in server: QDP token, signed and encrypted requests, re-authentication
 * and failures.
 */
@RunWith(RobolectricTestRunner.class)
public class LannovelNetworkTest {

    /**
     * Every LannovelRequest here builds its URL from BASE, so BASE must match the port the server
     * listens on.
     */
    private static final String BASE = "http://localhost:8765/";

    /**
     * A singleton shared across tests. Several tests rewrite its storage or its metaData directly.
     */
    private QdpTokenManager tokens;

    @Before
    public void setUp() {
        // Robolectric creates providers on first use; LanneVel.onTerminate reaches Picasso's
        Robolectric.setupContentProvider(PicassoProvider.class);
        // LanneVel.onCreate has initialised the network and asked for a token
        tokens = QdpTokenManager.getInstance();
        // The tests assume a stored token exists before they run, so setUp waits for the one
        // fetched at start.
        waitUntil(tokens::hasStoredToken);
    }

    @Test
    public void fetchesTokenThenSignedGetSucceeds() {
        // Clearing first forces refreshTokenIfNeeded to fetch. The assert then checks that the
        // stored id is one the server actually issued.
        tokens.clearStoredToken();
        tokens.refreshTokenIfNeeded();
        waitUntil(tokens::hasStoredToken);
        assertTrue(StubServer.ensureStarted().state().object("qdpTokens").has(tokens.storage.get("QDP_token_id")));

        // QDP headers signed with the token, a `sign` query, encrypted
        Project project = new Project();
        // execute returns at once, and the result arrives in the callback, so the test polls
        // resultCode.
        new ProjectDetailsRequest(project).execute(seededProjectId());
        waitUntil(() -> project.resultCode != null);

        // The cast unboxes the Integer, so assertEquals compares numbers rather than an Integer
        // against a boxed constant.
        assertEquals(ProjectDetailsRequest.ResultCode.SUCCESS, (int) project.resultCode);
        assertNotNull(project.response.getProjectDetailResponse().getData());
    }

    @Test
    public void encryptedPostRoundTripsWithAndWithoutGzip() {
        String brokerId = StubServer.ensureStarted().state().array("leads").get(0).getAsJsonObject().get("brokerId").getAsString();
        // Both content types are encrypted, but only JSON is compressed, as the second assert
        // requires.
        for (String type : new String[]{"application/json", "text/plain"}) {
            Outcome got = send(Method.POST, "mqdp/cf/v1/getLeadsByBrokerIdDetails?", "{\"brokerId\":\"" + brokerId + "\"}", type);
            assertTrue(got.request.encrypted);
            assertEquals(type.equals("application/json"), got.request.isCompressionEnabled);
            // Passing the body as the message shows what came back when the expected brokerId is
            // missing.
            assertTrue(got.response.getBody(), got.response.getBody().contains("\"brokerId\":\"" + brokerId + "\""));
        }
    }

    @Test
    public void refusedTokenIsRenewedAndRequestRetried() {
        // A token and id the server did not issue make it refuse the call. Success plus a new id
        // shows the manager renewed the token and retried.
        tokens.storage.put("QDP_token", "forged");
        tokens.storage.put("QDP_token_id", "1");

        Project project = new Project();
        new ProjectDetailsRequest(project).execute(seededProjectId());
        waitUntil(() -> project.resultCode != null);

        assertEquals(ProjectDetailsRequest.ResultCode.SUCCESS, (int) project.resultCode);
        assertNotEquals("1", tokens.storage.get("QDP_token_id"));
    }

    @Test
    public void refusedConnectionAndErrorAnswerReachErrorPath() {
        // This rewrites a static URL, so later ProjectDetailsRequest calls in the same process use
        // it too. Nothing listens there, and the callback gets ERROR.
        LanneVel.LANNOVEL_PLATFORM_MQDP_UAT_URL = "http://127.0.0.1:1/";
        Project project = new Project();
        new ProjectDetailsRequest(project).execute(seededProjectId());
        waitUntil(() -> project.resultCode != null);
        assertEquals(ProjectDetailsRequest.ResultCode.ERROR, (int) project.resultCode);

        // an error answer of the encrypted host comes decrypted
        Outcome unknown = new Outcome(new LannovelRequest.Builder().setMethod(Method.GET)
                .setUrl(BASE + "mqdp/cf/v1/configuration?clientOS=none").setContentType("application/json").setQDP(true).build());
        waitUntil(() -> unknown.error != null);
        assertEquals(404, unknown.error.getResponse().getStatusCode());
        assertTrue(String.valueOf(unknown.error.getResponse().getBody()).contains("no configuration"));
    }

    @Test
    public void emptyProjectAnswerIsReportedAsError() {
        // a 200 without a body: the Gson converter gives a null body
        Project project = new Project();
        // onSuccess is called directly, so no network is involved. An empty 200 body converts to
        // null, and the request reports ERROR instead of failing.
        new ProjectDetailsRequest(project).onSuccess(new Response<>(new RawResponse.Builder().statusCode(200).body(new byte[0]).build(),
                new GsonResponseBodyConverter<>(ProjectLannovelDetailResponse.class)));
        assertEquals(ProjectDetailsRequest.ResultCode.ERROR, (int) project.resultCode);
    }

    @Test
    public void failedBuildOfTokenRequestLetsNextFetchRun() {
        // The secret is restored in finally so that later tests can build token requests.
        String secret = QdpTokenManager.metaData.appSecret;
        QdpTokenManager.metaData.appSecret = null;
        try {
            tokens.generateToken();
            // With no secret, building the request fails. The in-flight flag must clear, or the
            // second generateToken would find a fetch still running and do nothing.
            waitUntil(() -> !tokens.isInFlight());
        } finally {
            QdpTokenManager.metaData.appSecret = secret;
        }
        tokens.generateToken();
        waitUntil(tokens::hasStoredToken);
    }

    @Test
    public void synchronousFailuresAreThrown() throws Exception {
        // A 404 answer surfaces as a NetworkException carrying the response, while an unreachable
        // host surfaces as NoConnectionException.
        NetworkException answered = executeSynchronously(BASE + "no/such/path");
        assertEquals(404, answered.getResponse().getStatusCode());
        assertTrue(executeSynchronously("http://127.0.0.1:1/") instanceof NoConnectionException);
    }

    @Test
    public void multipartPartWithoutHeadersIsWritten() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A part without headers is written as boundary line, blank line, content, then closing
        // boundary. writeTo returns the byte count, which must equal what was written.
        int size = new MultiPartRequestBody.Builder("b").addPart(new StringRequestBody("x")).build().writeTo(out);
        assertEquals("--b\r\n\r\nx\r\n--b--\r\n", out.toString());
        assertEquals(out.size(), size);
    }

    @Test
    public void okHttpRequestInFlightIsCancelledAfterGarbageCollection() throws Exception {
        // The socket accepts connections but never answers, so with a one-minute read timeout the
        // call stays in flight.
        try (ServerSocket silent = new ServerSocket(0)) {
            OkHttpClient client = new OkHttpClient();
            client.setReadTimeout(1, TimeUnit.MINUTES);
            OkHttpNetworkManagerImpl okHttp = new OkHttpNetworkManagerImpl(client);
            Request request = new Request.Builder().setUrl("http://127.0.0.1:" + silent.getLocalPort() + "/").build();
            Outcome got = new Outcome();
            okHttp.execute(request, got, new ToStringResponseBodyConverter());
            // cancel must still reach the call after a collection. If it did not, the error would
            // only arrive after the read timeout, and waitUntil would fail at ten seconds.
            System.gc();
            okHttp.cancel(request);
            waitUntil(() -> got.error != null);
        }
    }

    @Test
    public void okHttpAnswersNobodyReadsGiveTheirConnectionBack() throws Exception {
        Request answered = new Request.Builder().setUrl(BASE + "no/such/path").build();
        // A pool that holds one idle connection. After a 404 whose body nobody reads, the count
        // goes back to 1 only if the connection was released.
        ConnectionPool synchronous = new ConnectionPool(1, 60_000);
        okHttpOver(synchronous).executeSynchronously(answered);
        assertEquals(1, synchronous.getIdleConnectionCount());
        ConnectionPool fireAndForget = new ConnectionPool(1, 60_000);
        // The asynchronous calls release their connection on another thread, so they are polled
        // rather than checked at once.
        okHttpOver(fireAndForget).execute(answered);
        waitUntil(() -> fireAndForget.getIdleConnectionCount() == 1);
        ConnectionPool withoutCallback = new ConnectionPool(1, 60_000);
        okHttpOver(withoutCallback).execute(answered, null, null);
        waitUntil(() -> withoutCallback.getIdleConnectionCount() == 1);
    }

    private static OkHttpNetworkManagerImpl okHttpOver(ConnectionPool pool) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectionPool(pool);
        return new OkHttpNetworkManagerImpl(client);
    }

    @Test
    public void retrofitSendsPostWithItsBody() throws Exception {
        Request request = new Request.Builder().setUrl(QdpTokenManager.metaData.getTokenGenerationUrl()).setMethod(Method.POST)
                .addHeader("Content-Type", "application/json")
                .setBody(tokens.buildTokenRequestBody(), new GsonRequestBodyConverter()).build();
        // RetrofitImpl is loaded by name and its constructor made accessible, so the test reaches
        // a class it cannot name directly.
        Constructor<?> retrofit = Class.forName("com.lannovel.android.network.RetrofitImpl").getDeclaredConstructor();
        retrofit.setAccessible(true);
        java.lang.reflect.Method execute = retrofit.getDeclaringClass()
                .getMethod("execute", Request.class, Callback.class, ResponseBodyConverter.class);
        execute.setAccessible(true);
        Outcome got = new Outcome();
        // The request posts a real token-request body. A tokenId in the answer shows the body
        // reached the server intact.
        execute.invoke(retrofit.newInstance(), request, got, new ToStringResponseBodyConverter());
        waitUntil(() -> got.response != null || got.error != null);
        assertNotNull(got.response);
        assertTrue(got.response.getBody(), got.response.getBody().contains("\"tokenId\""));
    }

    /** The error a synchronous GET of url throws, run off the main thread as the token fetch runs. */
    private static NetworkException executeSynchronously(String url) throws InterruptedException {
        // The holder carries either the returned response or the thrown exception out of the
        // worker thread.
        AtomicReference<Object> got = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                got.set(LannovelNetwork.getNetworkManager().executeSynchronously(new Request.Builder().setUrl(url).build(),
                        new ToStringResponseBodyConverter()));
            } catch (NetworkException e) {
                got.set(e);
            }
        });
        thread.start();
        // join waits at most ten seconds. If the thread is still running, got may be null, and the
        // assertion fails and prints it.
        thread.join(10_000);
        assertTrue(String.valueOf(got.get()), got.get() instanceof NetworkException);
        return (NetworkException) got.get();
    }

    private static String seededProjectId() {
        // The first seeded project, so requests ask for an id the server knows.
        return StubServer.ensureStarted().state().array("projects").get(0).getAsJsonObject().get("id").getAsString();
    }

    private static Outcome send(Method method, String path, String body, String contentType) {
        LannovelRequest.Builder builder = new LannovelRequest.Builder().setMethod(method).setUrl(BASE + path)
                .setContentType(contentType).setQDP(true);
        // A null body sends the request without one.
        if (body != null) {
            builder.setBody(body.getBytes());
        }
        Outcome got = new Outcome(builder.build());
        waitUntil(() -> got.response != null || got.error != null);
        // Any failure becomes an AssertionError that includes the status and body when a response
        // exists. This way callers only ever receive successes.
        if (got.error != null) {
            Response<?> refused = got.error.getResponse();
            throw new AssertionError("request failed: " + (refused == null ? "" : refused.getStatusCode() + " " + refused.getBody()), got.error);
        }
        return got;
    }

    /**
     * Each pass checks the condition, fails once ten seconds have passed, and runs pending
     * main-looper tasks so callbacks posted to the main thread are delivered. It then sleeps 10 ms
     * so background network threads can progress.
     */
    private static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** What a ProjectDetailsRequest reports. */
    private static final class Project implements ProjectDetailsRequest.CallBack {
        /**
         * volatile because the callback may run on another thread while the test thread polls.
         */
        volatile Integer resultCode;
        volatile ProjectLannovelDetailResponse response;

        @Override
        public void updateProjectOverviewPageUI(int resultCode, ProjectLannovelDetailResponse response) {
            // response is written before resultCode. A waiter that sees resultCode set through the
            // volatile read will therefore also see response.
            this.response = response;
            this.resultCode = resultCode;
        }
    }

    /** A request sent, and what its callback got. */
    private static final class Outcome implements Callback<String> {
        final LannovelRequest request;
        volatile Response<String> response;
        volatile NetworkException error;

        Outcome(LannovelRequest request) {
            this.request = request;
            // The constructor sends immediately, so the fields fill some time after construction
            // and callers must poll them.
            request.execute(this, new ToStringResponseBodyConverter());
        }

        /** For a request sent by the test itself. */
        Outcome() {
            // Used when the test hands this callback straight to a manager, so there is no
            // LannovelRequest to keep.
            request = null;
        }

        @Override
        public void onSuccess(Response<String> response) {
            this.response = response;
        }

        @Override
        public void onError(NetworkException e) {
            error = e;
        }
    }
}
