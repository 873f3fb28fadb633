/*
 * Encrypts outgoing request data and decrypts responses with AES in CBC mode, using a key cut from
 * the first half of the app secret held by the network context. encryptRequest chooses what to
 * encrypt by HTTP method, either a GET query string or a POST/PUT body, optionally gzipped first,
 * and Base64-encodes the result. decodeNetworkResponse reverses this for response bytes,
 * gunzipping after decryption when asked. isEncryptionRequiredForUrl compares a URL's host and
 * port with a set of hosts from the same context, so callers can decide whether to encrypt at all.
 */
package com.lannovel.android.api.encryption;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.lannovel.android.api.LannovelNetwork;
import com.lannovel.android.api.LannovelRequest;
import com.lannovel.android.network.Request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.util.Scanner;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionHelper {

    /**
     * Only the part after the '?' is encrypted, never gzipped, and the path stays readable. With
     * no '?', or a URL ending in '?' (split drops the trailing empty string), the URL comes back
     * unchanged.
     */
    public static String getEncodedUrlForGetRequest(String url) throws GeneralSecurityException, UnsupportedEncodingException {

        String[] urlParts = url.split("\\?");
        if (urlParts.length < 2) {
            return url;
        }

        String queryParams = urlParts[1];
        String encryptedString = encryptBytes(queryParams.getBytes("UTF-8"), false);

        return urlParts[0] + "?" + encryptedString;
    }

    public static String getEncodedRequestBody(byte[] body, boolean gzip) throws GeneralSecurityException, UnsupportedEncodingException {
        return encryptBytes(body, gzip);
    }

    /**
     * Gzips when asked, then encrypts with AES/CBC/PKCS5 padding and Base64-encodes. If
     * compression throws, the exception is printed and the uncompressed bytes are encrypted
     * instead.
     */
    private static String encryptBytes(byte[] bytes, boolean gzip) throws GeneralSecurityException, UnsupportedEncodingException {
        long time = System.currentTimeMillis();
        byte[] originalBytes = bytes;
        if (gzip) {
            //Compress byte array
            try {
                // Compress the bytes
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                GZIPOutputStream gos = new GZIPOutputStream(os);
                gos.write(bytes);
                gos.flush();
                gos.close();
                // Closing gos first writes the gzip trailer; reading os before that would give an
                // incomplete stream.
                bytes = os.toByteArray();
                os.close();
                Log.d("EncryptionHelper", "compressTime: " + (System.currentTimeMillis() - time));
                Log.d("EncryptionHelper", "compression: " + originalBytes.length + " " + bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String secretKey = LannovelNetwork.getLannovelContext().getQDPMetaData().getAppSecret();
        // The key is the first half of the secret's characters: a 32-character ASCII secret gives
        // 16 bytes, an AES-128 key. Since these bytes are also the IV, which CBC requires to be 16
        // bytes, the half must encode to exactly 16 bytes or init throws.
        String valueToEnc = secretKey.substring(0 , (secretKey.length()/2));

        byte[] keyBytes = valueToEnc.getBytes("UTF-8");
        SecretKeySpec  key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        // The same key bytes serve as the IV, so decryptString must derive them the same way for a
        // round trip to work.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(keyBytes));
        byte[] results = cipher.doFinal(bytes);

        long time1 = System.currentTimeMillis();
        // NO_WRAP gives a single line with no newlines, matching the NO_WRAP decode in
        // decryptString.
        String encStr = Base64.encodeToString(results, Base64.NO_WRAP);

        return encStr;
    }

    /**
     * Treats the bytes as UTF-8 Base64 text and returns null on crypto or encoding failures and on
     * malformed Base64.
     */
    public static String decodeNetworkResponse(byte[] byteArray, boolean gzip)
    {
        try {
            String response = new String(byteArray, "UTF-8");
            return decryptString(response, gzip);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptString(String stringToDec, boolean gzip) throws GeneralSecurityException, UnsupportedEncodingException {
        long time1 = System.currentTimeMillis();
        String secretKey = LannovelNetwork.getLannovelContext().getQDPMetaData().getAppSecret();
        // Key and IV derivation mirrors encryptBytes; any difference makes doFinal fail or return
        // garbage.
        String valueToEnc = secretKey.substring(0, (secretKey.length() / 2));

        byte[] keyBytes = valueToEnc.getBytes("UTF-8");
        SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(keyBytes));
        byte[] cipherBytes;
        try {
            // Malformed Base64 returns null instead of throwing, and decodeNetworkResponse passes
            // that null on.
            cipherBytes = Base64.decode(stringToDec, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // A wrong key or bad padding throws GeneralSecurityException, which decodeNetworkResponse
        // catches.
        byte[] results = cipher.doFinal(cipherBytes);

        long time = System.currentTimeMillis();
        if (gzip) {
            String result = null;
            // Decompress; on failure fall back to the plain decrypted text
            try {
                ByteArrayInputStream bis = new ByteArrayInputStream(results);
                GZIPInputStream gis = new GZIPInputStream(bis);
                // The "\\A" delimiter makes next() return the whole stream as one token; an empty
                // stream yields the empty string.
                try (Scanner scan = new Scanner(gis, "UTF-8").useDelimiter("\\A")) {
                    result = scan.hasNext() ? scan.next() : "";
                }
                Log.d("EncryptionHelper", "decompressTime: " + (System.currentTimeMillis() - time));
                Log.d("EncryptionHelper", "decompression: " + results.length + " " + result.length());
                gis.close();
                bis.close();
                return result;
            } catch (Exception e) {
                // On failure control falls through to return the decrypted bytes as plain UTF-8,
                // so a body that was not gzipped still decodes.
                e.printStackTrace();
            }
        }

        return new String(results, "UTF-8");
    }

    /**
     * Builds the request, makes an encrypted copy and stores that copy's builder back in
     * builder.request, so builder and result agree. GET encrypts only the query; POST and PUT
     * encrypt the body; other methods, and POST or PUT without a body, pass through unchanged.
     */
    public static Request encryptRequest(LannovelRequest.Builder builder, boolean gzip)
    {
        Request request = builder.request.build();
        String encryptedString = null;

        switch (request.getMethod()) {
            case GET:
                try {
                    encryptedString = getEncodedUrlForGetRequest(request.getUrl());
                } catch (GeneralSecurityException ex) {
                    ex.printStackTrace();
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                // Null here means an exception was caught above; it becomes an unchecked error so
                // the unencrypted request is not returned.
                if (encryptedString == null) {
                    throw new IllegalArgumentException("Error encrypting the GET request");
                }

                builder.request = request.newBuilder().setUrl(encryptedString);
                return builder.request.build();
            case POST:
            case PUT:
                if (request.getBody() == null) {
                    return builder.request.build();
                }

                try {
                    encryptedString = getEncodedRequestBody(request.getBody(), gzip);
                } catch (GeneralSecurityException ex) {
                    ex.printStackTrace();
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                if (encryptedString == null) {
                    throw new IllegalArgumentException("Error encrypting the request body");
                }

                // The Base64 text becomes the new body; the header below marks it as gzipped, the
                // same header DecryptResponseBodyConverter reads on responses.
                builder.request = request.newBuilder().setBody(encryptedString.getBytes());

                if (gzip)
                {
                    builder.request.addHeader("X-Lannovel-Content-Encoding", "gzip");
                }

                return builder.request.build();

            default:
                return builder.request.build();
        }
    }

    public static boolean isEncryptionRequiredForUrl(String urlString)
    {
        // check if url has to be encrypted or returned as is
        boolean isEncryptionRequired = false;
        Set<String> encryptionSupportedUrls = LannovelNetwork.getLannovelContext().getEncrytionSupportedUrls();

        try {
            URI uri = new URI(urlString);
            String host = uri.getHost();
            int port = uri.getPort();

            if (!TextUtils.isEmpty(host)) {
                if (port > 0)
                    host += ":" + port;

                if (encryptionSupportedUrls != null && encryptionSupportedUrls.contains(host)) {
                    isEncryptionRequired = true;
                }
            } else {
                // URLs without a host, such as relative paths, are never encrypted; an unparsable
                // URL also gives false.
                return false;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return isEncryptionRequired;
        }
        return isEncryptionRequired;
    }
}
