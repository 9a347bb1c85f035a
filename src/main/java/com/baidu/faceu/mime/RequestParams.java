/*
 * Collects text values and files for one request and turns them into either a URL-encoded query
 * string or multipart/form-data parts. Both maps keep insertion order, which sets the order of
 * pairs in the query and of parts in the body. HttpClient checks hasFiles to pick the encoding. In
 * the multipart body, text parts are always written before file parts.
 */
package com.baidu.faceu.mime;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request: text values, and files sent as multipart parts.
 */
public class RequestParams {

    /**
     * Multipart header lines and part separators must end in carriage return plus line feed.
     */
    private static final String CRLF = "\r\n";

    /**
     * Putting an existing key again replaces its value but keeps the key's first position.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private final Map<String, AbstractContentBody> fileParams =
            new LinkedHashMap<String, AbstractContentBody>();

    public void put(String key, File file) throws FileNotFoundException {
        // A missing file fails at put time rather than while the body is being written.
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        fileParams.put(key, new FileBody(file));
    }

    /**
     * A null value puts nothing.
     */
    public void put(String key, Object value) {
        if (value != null) {
            // Values are stored as text, e.g. the integer 3 as "3".
            urlParams.put(key, String.valueOf(value));
        }
    }

    boolean hasFiles() {
        return !fileParams.isEmpty();
    }

    /**
     * The text values as application/x-www-form-urlencoded, e.g. "a=1&b=x+y".
     */
    String getQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : urlParams.entrySet()) {
                // Separators go only between pairs, so empty params give an empty string, which
                // get and post treat as no query.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are form-encoded in UTF-8, so a space becomes + and an & or =
                // inside a value is escaped.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Writes every value and file as multipart/form-data parts separated by boundary.
     */
    void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            writeText(out, "--" + boundary + CRLF);
            writeText(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF);
            writeText(out, "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
            writeText(out, entry.getValue() + CRLF);
        }
        for (Map.Entry<String, AbstractContentBody> entry : fileParams.entrySet()) {
            AbstractContentBody body = entry.getValue();
            String contentType = body.getMimeType();
            // The charset is appended only when the body has one, e.g. mime type "text/plain" with
            // charset "UTF-8" gives "text/plain; charset=UTF-8".
            if (body.getCharset() != null) {
                contentType += "; charset=" + body.getCharset();
            }
            writeText(out, "--" + boundary + CRLF);
            writeText(out, "Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + body.getFileName() + "\"" + CRLF);
            writeText(out, "Content-Type: " + contentType + CRLF);
            writeText(out, "Content-Transfer-Encoding: " + body.getTransferEncoding() + CRLF + CRLF);
            body.writeTo(out);
            // Ends the file's bytes with CRLF so the next boundary starts on its own line.
            writeText(out, CRLF);
        }
        // The closing delimiter is the boundary followed by --, written once after all parts.
        writeText(out, "--" + boundary + "--" + CRLF);
    }

    private static void writeText(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    /**
     * For logs: the text values, then each file as key=FILE(name).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getQueryString());
        for (Map.Entry<String, AbstractContentBody> entry : fileParams.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // File keys are not URL-encoded and only the file name is shown, e.g.
            // "a=1&photo=FILE(x.jpg)".
            sb.append(entry.getKey()).append("=FILE(").append(entry.getValue().getFileName())
                    .append(')');
        }
        return sb.toString();
    }
}
