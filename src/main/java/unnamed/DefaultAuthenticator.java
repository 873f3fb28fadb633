/*
 * Runs after a 401 or 403. It checks that the request is a QDP one, may fetch a fresh token and
 * blocks until the manager is ready, then signs the request again with whatever token is stored.
 */
package unnamed;

import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.android.api.QdpTokenManager;
import com.lannovel.android.network.Authenticator;
import com.lannovel.android.network.Request;
import com.lannovel.android.network.Response;

import java.util.concurrent.TimeUnit;

/**
 * Answers a refused QDP request (401/403) with a new token: fetches one, unless a token newer than the
 * request's signature is stored already, and signs the request again with it. Gives up (null) on other
 * requests or when no token can be had.
 */
public class DefaultAuthenticator implements Authenticator {

    /**
     * Upper bound on the wait; after it, the stored token decides the outcome.
     */
    private static final long TOKEN_WAIT_SECONDS = 15;

    @Override
    public Request authenticate(Request request, Response<?> response) {
        if (!QdpTokenManager.isQdpRequest(request)) {
            return null;
        }
        QdpTokenManager tokenManager = QdpTokenManager.getInstance();
        Object signedAt = request.markers.get("QDP_TOKEN_ADDED_TIMESTAMP");
        // A request signed before the current token was stored is simply signed again; one signed
        // at or after it, or one without the marker, forces a new token. Signed at 100 with the
        // token at 200, no fetch happens.
        if (!(signedAt instanceof Long) || (Long) signedAt >= tokenManager.getTokenTimestamp()) {
            // runs on a network thread: the token arrives through the main looper, which opens the latch
            tokenManager.generateToken();
            LannovelNetwork.getManager().awaitReady(TOKEN_WAIT_SECONDS, TimeUnit.SECONDS);
        }
        if (!tokenManager.hasStoredToken()) {
            return null;
        }
        return QdpTokenManager.addAuthHeaders(request);
    }
}
