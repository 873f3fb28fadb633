/*
 * Encrypts outgoing requests and decrypts responses with AES in CBC mode, using a key taken from
 * the app secret in the network context. encryptRequest chooses what to encrypt by HTTP method:
 * GET query strings go through encryptUrl and POST or PUT bodies through encrypt. Both paths end
 * in encryptPayload, which can gzip the data, then encrypts it and Base64-encodes it. decryptBody
 * and decrypt run the reverse path, and isEncryptionSupported checks a URL's host against the
 * configured set.
 */
package app.encryption;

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
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helper class for encryption and decryption of requests and responses
 */
public class EncryptionHelper {
    /**
     * Reassigns request.request on the builder passed in, so the caller's builder also ends up
     * holding the encrypted request. Encryption failures are printed and then turned into
     * IllegalArgumentException, so no unencrypted request is returned.
     */
    public static Request encryptRequest(LannovelRequest.Builder request, boolean isCompress) {
        Request requestObj = request.request.build();
        switch (requestObj.getMethod()) {
            case GET:
                String encryptedRequestUrl = null;
                try {
                    encryptedRequestUrl = encryptUrl(requestObj.getUrl());
                } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // This can only be null when encryptUrl threw, because on success it always
                // returns a string.
                if (encryptedRequestUrl == null) {
                    throw new IllegalArgumentException("Error encrypting the GET request");
                }
                request.request = requestObj.newBuilder().setUrl(encryptedRequestUrl);
                return request.request.build();
            case POST:
            case PUT:
                if(requestObj.getBody() == null){
                    //there is no body to encrypt
                    return request.request.build();
                }
                String encryptedRequestBody = null;
                try {
                    encryptedRequestBody = encrypt(requestObj.getBody(), isCompress);
                } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (encryptedRequestBody == null) {
                    throw new IllegalArgumentException("Error encrypting the request body");
                }
                request.request = requestObj.newBuilder().setBody(encryptedRequestBody.getBytes());
                // The header tells the receiver to gunzip after decrypting, which is the same
                // check DecryptingConverter makes on responses.
                if (isCompress) {
                    request.request.addHeader("X-Lannovel-Content-Encoding", "gzip");
                }
                return request.request.build();
            default:
                return request.request.build();
        }
    }

    /**
     * Only the query string is encrypted, and it is never gzipped. For example, "h/p?x=1" becomes
     * "h/p?" followed by the Base64 ciphertext of "x=1". A URL with no "?" or with a bare trailing
     * "?" comes back unchanged, because split drops trailing empty strings and leaves a single
     * piece.
     */
    public static String encryptUrl(String url) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String[] splits = url.split("\\?");
        if(splits.length < 2){
            return url;
        }
        String encryptedPayload = encryptPayload(splits[1].getBytes("UTF-8"), false);
        return splits[0]+"?"+encryptedPayload;
    }

    /**
     * Returns null instead of throwing on any crypto or encoding failure, and also when decrypt
     * rejects the Base64; DecryptingConverter relies on that null.
     */
    public static String decryptBody(byte[] encryptedBody, boolean isCompressed) {
        String decryptedResponse = null;
        try {
            decryptedResponse = decrypt(new String(encryptedBody, "UTF-8"), isCompressed);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decryptedResponse;
    }

    public static String decrypt(String string, boolean isGzipEnabled) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String secret = LannovelNetwork.getLannovelContext().getQDPMetaData().getAppSecret(); //Response Body should be decrypted using this secret
        // The first half of the secret's UTF-8 bytes serves as both key and IV. AES needs a 16, 24
        // or 32 byte key and CBC needs a 16-byte IV, so a 32-character ASCII secret gives 16 bytes
        // that satisfy both. Other lengths make init throw.
        byte[] iv = secret.substring(0, secret.length() / 2).getBytes("UTF-8");
        SecretKeySpec skeySpec = new SecretKeySpec(iv, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        byte[] encryptedResponse;
        try {
            encryptedResponse = Base64.decode(string, Base64.NO_WRAP);
        }
        catch (java.lang.IllegalArgumentException e) {
            // Input that is not valid Base64 yields null rather than an exception.
            return null;
        }
        byte[] decryptedResponse = cipher.doFinal(encryptedResponse);

        if (isGzipEnabled) {
            long deCompressionStartTime = System.currentTimeMillis();
            // The "\\A" delimiter matches only at the start of the input, so next() returns the
            // whole decompressed stream as one token, and an empty stream yields "".
            try (ByteArrayInputStream bis = new ByteArrayInputStream(decryptedResponse); GZIPInputStream gzipIn = new GZIPInputStream(bis); Scanner scanner = new Scanner(gzipIn, "UTF-8").useDelimiter("\\A")) {
                String decompressedString = scanner.hasNext() ? scanner.next() : "";
                Log.d("EncryptionHelper", "decompressTime: " + (System.currentTimeMillis() - deCompressionStartTime));
                Log.d("EncryptionHelper", "decompression: " + decryptedResponse.length + " " + decompressedString.length());
                return decompressedString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new String(decryptedResponse, "UTF-8");
    }

    /**
     * Builds the lookup key as the host, or as host:port when the URL names a port, because
     * getPort returns -1 when it does not. A URL with host h and port 8443 therefore matches only
     * an entry "h:8443". Malformed URLs, URLs without a host and a null set all return false.
     */
    public static boolean isEncryptionSupported(String requestUrl){
        Set<String> encryptionSupportedUrls = LannovelNetwork.getLannovelContext().getEncrytionSupportedUrls();
        try {
            URI uri = new URI(requestUrl);
            String host = uri.getHost();
            int port = uri.getPort();
            if(!TextUtils.isEmpty(host)) {
                String hostname = host;
                if(port > 0) {
                    hostname += ":" + port;
                }
                if(encryptionSupportedUrls != null && encryptionSupportedUrls.contains(hostname)){
                    return true;
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String encrypt(byte[] requestbody , boolean isGzipEnabled) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encryptPayload(requestbody, isGzipEnabled);
    }

    public static String encryptPayload(byte[] requestbody , boolean isGzipEnabled) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] requestData = requestbody;
        long compressionStartTime = System.currentTimeMillis();
        if (isGzipEnabled) {
            //GZIP compression
            try (ByteArrayOutputStream byteOut = new ByteArrayOutputStream(); GZIPOutputStream gzipOut = new GZIPOutputStream(byteOut);) {
                gzipOut.write(requestbody);
                gzipOut.flush();
                // close must come before toByteArray because GZIPOutputStream writes its trailer
                // only on finish or close. If compression throws, requestData keeps the raw body
                // and it is encrypted uncompressed.
                gzipOut.close();
                requestData = byteOut.toByteArray();
                Log.d("EncryptionHelper", "compressTime: " + (System.currentTimeMillis() - compressionStartTime));
                Log.d("EncryptionHelper", "compression: " + requestbody.length + " " + requestData.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String secret = LannovelNetwork.getLannovelContext().getQDPMetaData().getAppSecret();  // Request Body should be encrypted using this secret.
        // This derives the key and IV the same way decrypt does, so both directions use identical
        // parameters.
        byte[] iv = secret.substring(0, secret.length() / 2).getBytes("UTF-8");
        SecretKeySpec skeySpec = new SecretKeySpec(iv, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        // PKCS5 padding rounds up to the next 16-byte block, so a 20-byte input produces 32
        // ciphertext bytes. NO_WRAP Base64 turns those into a 44-character string with no line
        // breaks.
        byte[] encrypted = cipher.doFinal(requestData);
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
