/*
 * Computes a keyed hash of a message, with both key and message taken as UTF-8, and hex-encodes
 * the 32-byte result.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The QDP signature: HMAC-SHA256 of a message under a key (the app secret for the token call, the token
 * for the request header), as lower-case hex.
 */
public class SignatureUtils {

    private SignatureUtils() {
    }

    public static String sign(String key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                // Two digits per byte, so the output is always 64 characters; a byte of -1 gives
                // ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Checked crypto errors become unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
