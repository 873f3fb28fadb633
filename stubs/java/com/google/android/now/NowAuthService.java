/*
 * Stand-in for the Google Now auth API (not served): a sign-in service, not rebuilt. It hands out a
 * fresh auth code for the client id so the app's token upload runs; the checked failures stay declared.
 */
package com.google.android.now;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class NowAuthService {

    public static String getAuthCode(Context context, String webClientId)
            throws IOException, UnauthorizedException, HaveTokenAlreadyException, TooManyRequestsException, DisabledException {
        if (webClientId == null || webClientId.isEmpty()) {
            throw new UnauthorizedException("no client id");
        }
        // Every call yields a new random code, so HaveTokenAlreadyException,
        // TooManyRequestsException and DisabledException are never thrown here, though the real
        // service can report them.
        return "now-" + UUID.randomUUID();
    }

    public static class UnauthorizedException extends Exception {
        public UnauthorizedException(String message) {
            super(message);
        }
    }

    public static class HaveTokenAlreadyException extends Exception {
        private final String accessToken;

        public HaveTokenAlreadyException(String accessToken) {
            super("a token was already issued");
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }

    public static class TooManyRequestsException extends Exception {
        public TooManyRequestsException(String message) {
            super(message);
        }
    }

    public static class DisabledException extends Exception {
        public DisabledException(String message) {
            super(message);
        }
    }
}
