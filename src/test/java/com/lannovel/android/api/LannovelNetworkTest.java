package com.lannovel.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lannevel.R;
import com.lannevel.stubserver.StubServer;
import com.lannovel.android.network.Callback;
import com.lannovel.android.network.Method;
import com.lannovel.android.network.NetworkException;
import com.lannovel.android.network.NoConnectionException;
import com.lannovel.android.network.Response;
import com.lannovel.android.network.converter.ToStringResponseBodyConverter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The network core against the stand-in server: QDP token, signed and encrypted requests, re-authentication
 * and failures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LannovelNetworkTest {

    private static final String BASE = "http://localhost:8765/";

    private QdpTokenManager tokens;

    @Before
    public void setUp() {
        LannovelNetwork.initialize(new AppContext(RuntimeEnvironment.getApplication()));
        tokens = QdpTokenManager.getInstance();
        waitUntil(tokens::hasStoredToken);
    }

    @Test
    public void fetchesTokenThenSignedGetSucceeds() {
        tokens.clearStoredToken();
        tokens.refreshTokenIfNeeded();
        waitUntil(tokens::hasStoredToken);
        assertTrue(StubServer.ensureStarted().state().object("qdpTokens").has(tokens.storage.get("QDP_token_id")));

        Outcome got = send(Method.GET, "mqdp/cf/v1/configuration?clientOS=android", null, "application/json");

        assertEquals(200, got.response.getStatusCode());
        assertTrue(got.response.getBody().contains("ConfigurationApplicationResponse"));
    }

    @Test
    public void encryptedPostRoundTripsWithAndWithoutGzip() {
        String brokerId = StubServer.ensureStarted().state().array("leads").get(0).getAsJsonObject().get("brokerId").getAsString();
        for (String type : new String[]{"application/json", "text/plain"}) {
            Outcome got = send(Method.POST, "mqdp/cf/v1/getLeadsByBrokerIdDetails?", "{\"brokerId\":\"" + brokerId + "\"}", type);
            assertTrue(got.request.encrypted);
            assertEquals(type.equals("application/json"), got.request.isCompressionEnabled);
            assertTrue(got.response.getBody(), got.response.getBody().contains("\"brokerId\":\"" + brokerId + "\""));
        }
    }

    @Test
    public void refusedTokenIsRenewedAndRequestRetried() {
        tokens.storage.put("QDP_token", "forged");
        tokens.storage.put("QDP_token_id", "1");

        Outcome got = send(Method.GET, "mqdp/cf/v1/configuration?clientOS=android", null, "application/json");

        assertEquals(200, got.response.getStatusCode());
        assertNotEquals("1", tokens.storage.get("QDP_token_id"));
    }

    @Test
    public void refusedConnectionAndErrorAnswerReachErrorPath() {
        LannovelRequest request = new LannovelRequest.Builder().setMethod(Method.GET)
                .setUrl("http://127.0.0.1:1/mqdp/cf/v1/configuration?clientOS=android").setQDP(true).build();
        Outcome refused = new Outcome(request);
        waitUntil(() -> refused.error != null);
        assertTrue(refused.error instanceof NoConnectionException);
        assertNull(refused.response);

        // an error answer of the encrypted host comes decrypted
        Outcome unknown = new Outcome(new LannovelRequest.Builder().setMethod(Method.GET)
                .setUrl(BASE + "mqdp/cf/v1/configuration?clientOS=none").setContentType("application/json").setQDP(true).build());
        waitUntil(() -> unknown.error != null);
        assertEquals(404, unknown.error.getResponse().getStatusCode());
        assertTrue(String.valueOf(unknown.error.getResponse().getBody()).contains("no configuration"));
    }

    private static Outcome send(Method method, String path, String body, String contentType) {
        LannovelRequest.Builder builder = new LannovelRequest.Builder().setMethod(method).setUrl(BASE + path)
                .setContentType(contentType).setQDP(true);
        if (body != null) {
            builder.setBody(body.getBytes());
        }
        Outcome got = new Outcome(builder.build());
        waitUntil(() -> got.response != null || got.error != null);
        if (got.error != null) {
            Response<?> refused = got.error.getResponse();
            throw new AssertionError("request failed: " + (refused == null ? "" : refused.getStatusCode() + " " + refused.getBody()), got.error);
        }
        return got;
    }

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

    /** A request sent, and what its callback got. */
    private static final class Outcome implements Callback<String> {
        final LannovelRequest request;
        volatile Response<String> response;
        volatile NetworkException error;

        Outcome(LannovelRequest request) {
            this.request = request;
            request.execute(this, new ToStringResponseBodyConverter());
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

    /** The app's network settings as LanneVel.onCreate makes them (LanneVelContextImpl), without the session headers. */
    private static final class AppContext implements LannovelContext {
        private final Context context;
        private final QDPMetaData metaData = new QDPMetaData();

        AppContext(Context context) {
            this.context = context;
            metaData.setAppId(context.getString(R.string.qdp_appid_prod_encrypted));
            metaData.setAppSecret(context.getString(R.string.qdp_app_secret_prod_encrypted));
            metaData.setAppDeveloperEmail("support@helpdesk.example");
            metaData.setTokenGenerationUrl(context.getString(R.string.qdp_prod_base_url) + "app/auth/access_token");
        }

        @Override
        public boolean isCompressionRequiredForParams(Map<String, String> params) {
            return "application/json".equalsIgnoreCase(params.get(PARAM_CONTENT_TYPE));
        }

        @Override
        public boolean isEncryptionEnabled() {
            return true;
        }

        @Override
        public Context getApplicationContext() {
            return context;
        }

        @Override
        public String getQDPClientVersion() {
            return "1.0";
        }

        @Override
        public QDPMetaData getQDPMetaData() {
            return metaData;
        }

        @Override
        public Set<String> getEncrytionSupportedUrls() {
            return Collections.singleton(context.getString(R.string.lannovel_qdp_prod_encrypted_url));
        }

        @Override
        public Map<String, Object> getContextProperties() {
            return null;
        }

        @Override
        public Map<String, String> getBasicParams(boolean isQDPAPI) {
            return null;
        }

        @Override
        public Map<String, String> getBasicHeaders(boolean isQDPAPI) {
            return null;
        }

        @Override
        public Map<String, String> getUTMParams() {
            return null;
        }
    }
}
