/*
 * Produces the sign and timestamp query values for backend URLs: an MD5 hex digest of
 * clientSecret, endpoint and the current Unix time in seconds, joined by ':'. Both secret values
 * come from string resources through LanneVel.getContext(), so that context must exist before this
 * class is first loaded or instantiated.
 */
package com.lannevel.gcm;

import com.lannevel.LanneVel;
import com.lannevel.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecureKeyGenerator {
    private final String clientSecret = LanneVel.getContext().getString(R.string.gcm_client_secret);
    private long lastTimeStamp;
    public static final String API_KEY = LanneVel.getContext().getString(R.string.gcm_api_key);
    private String secureKey;

    /**
     * For endpoint "/subscribe" at second T, hashes "<clientSecret>:/subscribe:T". It also records
     * T in lastTimeStamp.
     */
    public String getSecureKey(String endPoint) {
        lastTimeStamp = System.currentTimeMillis() / 1000;
        secureKey = getMD5Hash(clientSecret + ":" + endPoint + ":" + lastTimeStamp);
        return secureKey;
    }

    /**
     * Encodes each digest byte as two lowercase hex digits, high nibble first, keeping leading
     * zeros (0x0a gives "0a"), so the 16-byte MD5 gives 32 characters. Returns null if MD5 is
     * unavailable. The string is encoded with the platform default charset.
     */
    public String getMD5Hash(final String s) {
        String hashword = null;
        final String MD5 = "MD5";
        try {
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.reset();
            digest.update(s.getBytes());
            byte[] hashed = digest.digest();
            int l = hashed.length;
            StringBuilder sb = new StringBuilder(l << 1);
            for (int i = 0; i < l; ++i) {
                sb.append(Character.forDigit((hashed[i] & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(hashed[i] & 0x0f, 16));
            }
            hashword = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hashword;
    }

    /**
     * Unix time in seconds, read from the clock afresh on each call.
     */
    public long getTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
