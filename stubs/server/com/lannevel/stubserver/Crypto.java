/*
 * Stand-in server side of the app's request encryption (app.encryption.EncryptionHelper):
 * AES/CBC/PKCS5Padding with key = IV = the first half of the app secret, Base64 without wrapping,
 * gzip inside the cipher when asked.
 */
package com.lannevel.stubserver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    private Crypto() {
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = StubServer.APP_SECRET.substring(0, StubServer.APP_SECRET.length() / 2).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    static String encrypt(byte[] plain, boolean gzip) {
        try {
            byte[] data = plain;
            if (gzip) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream z = new GZIPOutputStream(out)) {
                    z.write(plain);
                }
                data = out.toByteArray();
            }
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] decrypt(String base64, boolean gzip) throws Exception {
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(base64.trim()));
        if (!gzip) {
            return data;
        }
        try (GZIPInputStream z = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return z.readAllBytes();
        }
    }
}
