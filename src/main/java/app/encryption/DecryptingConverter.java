/*
 * Decrypts response bytes before another converter parses them. setHeaders supplies the response
 * headers, and convert reads the custom content-encoding header from them, decrypts through
 * EncryptionHelper.decryptBody and passes the plaintext bytes to the delegate.
 */
package app.encryption;

import com.lannovel.android.network.converter.Converter;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Collections;
import java.util.Map;

public class DecryptingConverter<T> extends ResponseBodyConverter<T> implements Converter.HeaderAwareConverter<byte[], T> {
    public ResponseBodyConverter<T> delegate;
    /**
     * Stays empty until setHeaders is called, so a convert call before that finds no encoding
     * header and decrypts without decompressing.
     */
    protected Map<String,String> headers = Collections.emptyMap();
    protected boolean gzipEnabled;

    public DecryptingConverter(ResponseBodyConverter<T> delegate, boolean gzipEnabled) {
        this.delegate = delegate;
        this.gzipEnabled = gzipEnabled;
    }

    @Override
    public T convert(byte[] value) {
        String contentEncoding = headers.get("X-Lannovel-Content-Encoding");
        boolean isCompressed = false;
        // Decompression needs both the constructor flag and a header value of exactly "gzip"; a
        // missing header gives null, which fails the equals check.
        if (gzipEnabled && "gzip".equals(contentEncoding)) {
            isCompressed = true;
        }
        String decryptedBody = EncryptionHelper.decryptBody(value, isCompressed);
        // Null means decryption failed, so the delegate is skipped and null is returned.
        if (decryptedBody == null) {
            return null;
        }
        return delegate.convert(decryptedBody.getBytes());
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
