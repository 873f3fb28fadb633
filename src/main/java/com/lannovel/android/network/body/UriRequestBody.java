/*
 * Streams the data behind an Android Uri as a request body. The constructor asks the
 * ContentResolver for the MIME type once. writeTo opens the Uri anew on each call, through a file
 * descriptor for content Uris or as a plain file path otherwise, and copies it in 8192-byte
 * chunks.
 */
package com.lannovel.android.network.body;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriRequestBody implements RequestBody {
    private Uri mUri;
    private String mContentType;
    private Context mContext;

    public UriRequestBody(Context context, Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("Uri cannot be null");
        }
        mContext = context;
        mUri = uri;
        // getType can return null, and the body then has no content type.
        mContentType = context.getContentResolver().getType(uri);
    }

    @Override
    public int writeTo(OutputStream os) throws IOException {
        InputStream is = null;
        int written = 0;

        try {
            byte[] buffer = new byte[8192];
            if (ContentResolver.SCHEME_CONTENT.equals(mUri.getScheme())) {
                ContentResolver cr = mContext.getContentResolver();
                ParcelFileDescriptor pfd = cr.openFileDescriptor(mUri, "r");
                // A null descriptor is treated as an empty body and reports 0 bytes.
                if (pfd == null) {
                    return 0;
                }

                is = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
            } else {
                // Any other scheme is read as a local file at the Uri's path part.
                File file = new File(mUri.getPath());
                is = new FileInputStream(file);
            }

            int n = 0;
            while ((n = is.read(buffer, 0, buffer.length)) > 0) {
                os.write(buffer, 0, n);
                written += n;
            }
        } finally {
            // Closing the AutoCloseInputStream also closes the file descriptor it wraps.
            if (is != null) {
                is.close();
            }
        }
        return written;
    }

    @Override
    public String getContentType() {
        return mContentType;
    }
}
