/*
 * Streams a file's contents as a request body. The type is given explicitly, defaults to
 * octet-stream, or is guessed by newRequestBody from the file extension; writeTo opens the file
 * afresh on each call and copies it to the given stream.
 */
package com.lannovel.android.network.body;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileRequestBody implements RequestBody {
    private File mFile;
    private String mContentType;

    public FileRequestBody(String path) {
        this(new File(path));
    }

    public static FileRequestBody newRequestBody(File file){
    	if(file == null)
    		return null;
    	// The extension comes from the path string, so "a/b.png" gives "png"; an unknown extension
    	// makes the lookup return null, leaving the content type null.
    	String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.parse(file.toString()).toString());
    	String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    	return new FileRequestBody(file, mimeType);
    }
    
    public FileRequestBody(File file) {
        this(file, "application/octet-stream");
    }

    public FileRequestBody(String path, String contentType) {
        this(new File(path), contentType);
    }

    public FileRequestBody(File file, String contentType) {
        mFile = file;
        mContentType = contentType;
    }

    @Override
    public int writeTo(OutputStream os) throws IOException {
        if (mFile == null) {
            return 0;
        }
        InputStream is = null;
        int written = 0;

        try {
            byte[] buffer = new byte[8192];
            is = new FileInputStream(mFile);
            int n = 0;
            // Copies in 8192-byte chunks until read signals end of stream.
            while ((n = is.read(buffer, 0, buffer.length)) > 0) {
                os.write(buffer, 0, n);
                written += n;
            }
        } finally {
            // Only the input stream is closed; the caller's output stream stays open.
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
