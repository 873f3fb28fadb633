/*
 * Builds a MIME multipart body from parts, each a header set paired with its own RequestBody. The
 * Builder fills two parallel lists together, so index i of each list belongs to one part. It also
 * fixes the boundary and the "type; boundary=..." content type, and addFormData generates a
 * Content-Disposition header for form-data parts. writeTo walks both lists in step, frames each
 * part with the boundary, writes the closing delimiter and sums the bytes written.
 */
package com.lannovel.android.network.body;

import com.lannovel.android.network.Headers;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MultiPartRequestBody implements RequestBody {

    public static final String CONTENT_TYPE_MULTIPART_MIXED = "multipart/mixed";
    public static final String CONTENT_TYPE_MULTIPART_ALTERNATIVE = "multipart/alternative";
    public static final String CONTENT_TYPE_MULTIPART_DIGEST = "multipart/digest";
    public static final String CONTENT_TYPE_MULTIPART_PARALLEL = "multipart/parallel";
    public static final String CONTENT_TYPE_MULTIPART_FORM_DATA = "multipart/form-data";

    private String mBoundary;
    private List<Headers> mPartHeaders;
    private List<RequestBody> mPartBody;
    private String mContentType;

    /**
     * String.getBytes() with no charset uses the platform default encoding; the same holds for the
     * boundary and header text below.
     */
    private static final byte[] CRLF = "\r\n".getBytes();
    private static final byte[] DOUBLE_HYPHEN = "--".getBytes();
    private static final byte[] HEADER_DELIMITER = ": ".getBytes();

    /**
     * The builder's lists are kept rather than copied, so parts added to the Builder after build
     * also appear in this body.
     */
    private MultiPartRequestBody(Builder builder) {
        mBoundary = builder.mBoundary;
        mPartHeaders = builder.mPartHeaders;
        mPartBody = builder.mPartBody;
        mContentType = builder.mContentType;
    }

    /**
     * Returns the total bytes written, or -1 when any part reported -1 for an unknown length. Each
     * part is written as "--boundary" CRLF, one "Key: Value" CRLF line per header, a blank CRLF
     * line, the body bytes and a CRLF.
     */
    @Override
    public int writeTo(OutputStream os) throws IOException {
        int size = 0;
        boolean isLengthUnavailable = false;

        Iterator<RequestBody> itBody = mPartBody.iterator();
        Iterator<Headers> itHeaders = mPartHeaders.iterator();

        // Checking only the header iterator is enough because addPart always appends one header
        // set and one body together, so both iterators run out at the same time.
        while (itHeaders.hasNext()) {
            // Write boundary
            os.write(DOUBLE_HYPHEN);
            size += DOUBLE_HYPHEN.length;

            os.write(mBoundary.getBytes());
            size += mBoundary.getBytes().length;

            os.write(CRLF);
            size += CRLF.length;

            // Write headers
            Headers headers = itHeaders.next();
            RequestBody body = itBody.next();

            Map<String, String> headerMap = headers.getHeaders();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                byte[] key = entry.getKey().getBytes();
                os.write(key);
                size += key.length;

                os.write(HEADER_DELIMITER);
                size += HEADER_DELIMITER.length;

                byte[] value = entry.getValue().getBytes();
                os.write(value);
                size += value.length;

                os.write(CRLF);
                size += CRLF.length;
            }

            os.write(CRLF);
            size += CRLF.length;

            // Write part body
            int bodySize = body.writeTo(os);
            // One part of unknown length makes the whole total unknown, but writing continues so
            // the body is still complete.
            if (bodySize == -1) {
                isLengthUnavailable = true;
            }
            size += bodySize;

            os.write(CRLF);
            size += CRLF.length;
        }

        // The closing delimiter is "--boundary--" plus CRLF; with boundary "b" and no parts the
        // output is just "--b--\r\n" and 7 is returned.
        os.write(DOUBLE_HYPHEN);
        size += DOUBLE_HYPHEN.length;

        os.write(mBoundary.getBytes());
        size += mBoundary.getBytes().length;

        os.write(DOUBLE_HYPHEN);
        size += DOUBLE_HYPHEN.length;

        os.write(CRLF);
        size += CRLF.length;

        return isLengthUnavailable ? -1 : size;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }

    public static final class Builder {

        private String mBoundary;
        private List<Headers> mPartHeaders;
        private List<RequestBody> mPartBody;
        private String mContentType;

        /**
         * A random UUID string serves as the boundary, making a clash with part content unlikely.
         */
        public Builder() {
            this(UUID.randomUUID().toString());
        }

        public Builder(String boundary) {
            mBoundary = boundary;
            mPartHeaders = new ArrayList<Headers>();
            mPartBody = new ArrayList<RequestBody>();

            // This must run after mBoundary is set, since setContentType appends it; the default
            // type is multipart/mixed.
            setContentType(CONTENT_TYPE_MULTIPART_MIXED);
        }

        public Builder addPart(RequestBody part) {
            return addPart(null, part);
        }

        public Builder addPart(Headers header, RequestBody part) {
            if (part == null) {
                throw new IllegalArgumentException("Request body cannot be null.");
            }

            // A part without headers gets an empty set, which writeTo reads as no header lines.
            mPartHeaders.add(header != null ? header : new Headers.Builder().build());
            mPartBody.add(part);

            return this;
        }

        public Builder addFormData(Headers headers, String name, RequestBody body) {
            return addFormData(headers, name, null, body);
        }

        /**
         * The string value becomes a StringRequestBody part with no file name.
         */
        public Builder addFormData(Headers headers, String name, String value) {
            if (value == null) {
                throw new IllegalArgumentException("Value cannot be null");
            }
            return addFormData(headers, name, new StringRequestBody(value));
        }

        public Builder addFormData(Headers headers, String name, String fileName, RequestBody body) {
            if (name == null) {
                throw new IllegalArgumentException("Name cannot be null");
            }
            if (body == null) {
                throw new IllegalArgumentException("Body cannot be null");
            }

            // For name a"b and file name x.txt this builds: form-data; name="a%22b";
            // filename="x.txt".
            StringBuilder contentDispositionBuilder = new StringBuilder();
            contentDispositionBuilder.append("form-data; name=");
            appendQuotedString(contentDispositionBuilder, name);
            if (fileName != null) {
                contentDispositionBuilder.append("; filename=");
                appendQuotedString(contentDispositionBuilder, fileName);
            }

            Headers.Builder partHeaderBuilder;
            if (headers != null) {
                partHeaderBuilder = headers.newBuilder();
            } else {
                partHeaderBuilder = new Headers.Builder();
            }

            partHeaderBuilder.addHeader("Content-Disposition", contentDispositionBuilder.toString());

            // A body with a null content type gets no Content-Type header in its part.
            if (body.getContentType() != null) {
                partHeaderBuilder.addHeader("Content-Type", body.getContentType());
            }

            return addPart(partHeaderBuilder.build(), body);
        }

        public Builder setContentType(String contentType) {
            // Any type not starting with "multipart" is rejected; for multipart/form-data and
            // boundary xyz the stored value becomes "multipart/form-data; boundary=xyz".
            if (contentType == null || !contentType.startsWith("multipart")) {
                throw new IllegalArgumentException("Must be a multipart content type");
            }
            mContentType = contentType + "; boundary=" + mBoundary;
            return this;
        }

        public MultiPartRequestBody build() {
            return new MultiPartRequestBody(this);
        }
    }

    /**
     * Wraps key in double quotes and replaces LF, CR and the double quote with %0A, %0D and %22,
     * so a name cannot end the quoted string or the header line; every other character passes
     * through unchanged.
     */
    private static StringBuilder appendQuotedString(StringBuilder target, String key) {
        target.append('"');
        int size = key.length();
        for (int i = 0; i < size; i++) {
            char ch = key.charAt(i);
            switch (ch) {
                case '\n':
                    target.append("%0A");
                    break;
                case '\r':
                    target.append("%0D");
                    break;
                case '"':
                    target.append("%22");
                    break;
                default:
                    target.append(ch);
                    break;
            }
        }
        target.append('"');
        return target;
    }
}
