package com.baidu.faceu.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One part of a multipart request body: its content type and the bytes it writes.
 */
public abstract class AbstractContentBody {

    private final String mimeType;

    public AbstractContentBody(final String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public abstract void writeTo(OutputStream out) throws IOException;

    public abstract String getTransferEncoding();

    /**
     * May be null when the content has no charset.
     */
    public abstract String getCharset();

    public abstract long getContentLength();

    public abstract String getFileName();
}
