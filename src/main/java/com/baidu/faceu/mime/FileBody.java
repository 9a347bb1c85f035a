/*
 * Wraps a file on disk as a multipart body part: it keeps the file, a display name and an optional
 * charset, and streams the file's bytes when asked. The shorter constructors chain into the
 * four-argument one, so the null-file check and the name fallback happen in one place. Both
 * openStream and writeTo open a new FileInputStream, so the file is read at write time and not at
 * construction.
 */
package com.baidu.faceu.mime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBody extends AbstractContentBody {

    private final File file;
    private final String charset;
    private final String fileName;

    public FileBody(final File file, final String fileName, final String mimeType, final String charset) {
        super(mimeType);
        if (file == null) {
            throw new IllegalArgumentException("File may not be null");
        }
        this.file = file;
        // A null name falls back to the file's own name, e.g. a file at /tmp/a.jpg is sent as
        // "a.jpg".
        if (fileName != null) {
            this.fileName = fileName;
        } else {
            this.fileName = file.getName();
        }
        this.charset = charset;
    }
    
    public FileBody(final File file, final String mimeType, final String charset) {
        this(file, null, mimeType,charset);
    }

    public FileBody(final File file, final String mimeType) {
        this(file, mimeType, null);
    }

    public FileBody(final File file) {
        // With no type given, the part is labelled as generic binary data.
        this(file, "application/octet-stream");
    }
    
    public InputStream openStream() throws IOException {
        return new FileInputStream(this.file);
    }
    
    @Deprecated
    public void writeTo(final OutputStream out, int mode) throws IOException {
        writeTo(out);
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        if (out == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // Copies in 4096-byte chunks until read returns -1. The input is closed even if a write
        // throws, while the caller still owns out and must close it.
        InputStream in = new FileInputStream(this.file);
        try {
            byte[] tmp = new byte[4096];
            int l;
            while ((l = in.read(tmp)) != -1) {
                out.write(tmp, 0, l);
            }
            out.flush();
        } finally {
            in.close();
        }

    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public String getCharset() {
        return this.charset;
    }

    @Override
    public long getContentLength() {
        // Read from the file on each call, so it reflects the current size, and File.length gives
        // 0 for a missing file.
        return this.file.length();
    }

    @Override
    public String getFileName() {
        return this.fileName;
    }

    public File getFile() {
        return this.file;
    }
    
}
