/*
 * Decrypts a response body and hands the resulting text, as bytes, to a wrapped converter. Headers
 * given through setHeaders decide whether the decrypted bytes are also gunzipped, so they must be
 * set before convert for that choice to take effect.
 */
package com.lannovel.android.api.encryption;

import com.lannovel.android.network.converter.Converter;
import com.lannovel.android.network.converter.ResponseBodyConverter;

import java.util.Collections;
import java.util.Map;

public class DecryptResponseBodyConverter<T> extends ResponseBodyConverter<T> implements Converter.HeaderAwareConverter<byte[], T>
{
    /**
     * Gates decompression: a gzip header on the response is ignored unless this flag is true.
     */
    protected boolean mLannovelEncodingAccepted;
    /**
     * Starts empty so convert works before setHeaders is called; the header lookup then returns
     * null and no decompression is done.
     */
    protected Map<String, String> mHeaders = Collections.emptyMap();
    private ResponseBodyConverter<T> delegate;

    public DecryptResponseBodyConverter(ResponseBodyConverter<T> converter, boolean lannovelEncodingAccepted)
    {
        delegate = converter;
        mLannovelEncodingAccepted = lannovelEncodingAccepted;
    }

    @Override
    public T convert(byte[] responseString)
    {
        String quickEncoding = mHeaders.get("X-Lannovel-Content-Encoding");
        // Example: flag true and header "gzip" passes true; flag true with the header missing, or
        // flag false, passes false.
        String decodedString = EncryptionHelper.decodeNetworkResponse(responseString, mLannovelEncodingAccepted && "gzip".equals(quickEncoding));
        // Null from the helper covers bad Base64 and cipher failures; the delegate is skipped and
        // null is returned.
        if (decodedString == null)
        {
            return null;
        }
        // The text is re-encoded with the platform default charset before the delegate sees it.
        return delegate.convert(decodedString.getBytes());
    }

    @Override
    public void setHeaders(Map<String, String> headers)
    {
        // The map is stored as given, so later changes to it show up in convert.
        mHeaders = headers;
    }
}
