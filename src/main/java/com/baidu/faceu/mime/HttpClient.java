/*
 * Runs GET and POST requests with HttpURLConnection on a shared cached thread pool and reports
 * each outcome to an AsyncResponseHandler by posting to the main thread. get folds the parameters
 * into the URL, while post hands them to RequestTask for the body. RequestTask.run posts onStart,
 * then calls request to connect, write any body and read status, headers and text. It then posts
 * the single handler call chosen by answer, followed by onFinish. request closes the connection
 * itself, so the Runnable it returns only captures values already read.
 */
package com.baidu.faceu.mime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.faceu.util.Logger;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's HTTP client. Each request runs on a background thread; its handler is called on the
 * main thread. POST sends the parameters form-encoded, or as multipart/form-data when they hold
 * files.
 */
public class HttpClient {

    private static final String TAG = HttpClient.class.getSimpleName();

    /**
     * Applies to connecting and to each read, in milliseconds; a server that stalls longer makes
     * request throw, and run reports that as a status-0 failure.
     */
    private static final int TIMEOUT = 15 * 1000;

    /**
     * A cached pool gives each request an idle thread or a new one, so concurrent requests never
     * wait for each other; threads are shared by all HttpClient instances.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public HttpResponse get(Context context, String url, RequestParams params,
            AsyncResponseHandler handler) {
        // Null params give an empty query, which leaves the URL as it is.
        String query = params == null ? "" : params.getQueryString();
        if (query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        // The parameters now live in the URL, so the task gets null and sends no body.
        return new HttpResponse(sExecutor.submit(new RequestTask("GET", url, null, handler)));
    }

    public HttpResponse post(Context context, String url, RequestParams params,
            AsyncResponseHandler handler) {
        // The parameters go to writeBody unchanged; writeBody decides whether they become a form
        // or a multipart body.
        return new HttpResponse(sExecutor.submit(new RequestTask("POST", url, params, handler)));
    }

    private static class RequestTask implements Runnable {
        private final String method;
        private final String url;
        private final RequestParams params;
        private final AsyncResponseHandler handler;
        /**
         * Bound to the main looper, so every handler callback runs on the UI thread, whichever
         * pool thread runs the task.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        RequestTask(String method, String url, RequestParams params, AsyncResponseHandler handler) {
            this.method = method;
            this.url = url;
            this.params = params;
            this.handler = handler;
        }

        @Override
        public void run() {
            // Posted before the request starts, and the main looper runs posts in order, so
            // onStart always comes before the result callback posted below.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onStart();
                }
            });
            Runnable result;
            try {
                result = request();
            } catch (final IOException e) {
                Logger.debug(TAG, method + " " + url + " failed: " + e);
                result = new Runnable() {
                    @Override
                    public void run() {
                        // Status 0 with null headers and body marks a request that got no answer
                        // at all, such as a timeout or a refused connection.
                        handler.onFailure(0, null, (String) null, e);
                    }
                };
            }
            final Runnable callback = result;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The finally makes onFinish follow the result even when the handler's own
                        // callback throws.
                        callback.run();
                    } finally {
                        handler.onFinish();
                    }
                }
            });
        }

        /**
         * Performs the request and returns the handler call its answer leads to.
         */
        private Runnable request() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(TIMEOUT);
                connection.setReadTimeout(TIMEOUT);
                connection.setRequestMethod(method);
                // Only POST writes a body; GET already carries its parameters in the URL built by
                // get.
                if ("POST".equals(method)) {
                    writeBody(connection);
                }
                // Reading the status sends the request if writing the body has not already done
                // so, and blocks until the answer's headers arrive.
                final int code = connection.getResponseCode();
                final Header[] headers = getHeaders(connection);
                // Statuses of 400 and above come on the error stream, which can be null when the
                // server sent no body; that case becomes an empty body.
                InputStream in = code >= 400 ? connection.getErrorStream()
                        : connection.getInputStream();
                final String body = in == null ? "" : readText(in);
                // The whole body is read before the finally disconnects, so answer works only on
                // values held in memory.
                return answer(code, headers, body);
            } finally {
                connection.disconnect();
            }
        }

        private void writeBody(HttpURLConnection connection) throws IOException {
            connection.setDoOutput(true);
            if (params != null && params.hasFiles()) {
                // Built from the current milliseconds; RequestParams writes it before each part
                // and, with a trailing --, after the last one.
                String boundary = "----faceu" + System.currentTimeMillis();
                connection.setRequestProperty("Content-Type",
                        "multipart/form-data; boundary=" + boundary);
                // The multipart size is not computed in advance, so the body streams in chunks of
                // the default size instead of being buffered to learn its length.
                connection.setChunkedStreamingMode(0);
                OutputStream out = connection.getOutputStream();
                try {
                    params.writeMultipart(out, boundary);
                } finally {
                    out.close();
                }
            } else {
                byte[] body = (params == null ? "" : params.getQueryString()).getBytes("UTF-8");
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                // The form body is already in memory, so its exact length is declared and sent as
                // Content-Length.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
        }

        private Runnable answer(final int code, final Header[] headers, final String body) {
            Object json;
            try {
                // nextValue reads one JSON value of any kind; text that does not start with one,
                // including an empty body, throws here.
                json = new JSONTokener(body).nextValue();
            } catch (final JSONException e) {
                return new Runnable() {
                    @Override
                    public void run() {
                        // Text that can't be parsed goes to the string form of onFailure with the
                        // raw body and the parse exception, whatever the status.
                        handler.onFailure(code, headers, body, e);
                    }
                };
            }
            final Object value = json;
            if (code >= 200 && code < 300) {
                if (value instanceof JSONObject) {
                    return new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(code, headers, (JSONObject) value);
                        }
                    };
                }
                // A 2xx answer holding an array or a bare literal such as 42 still counts as a
                // failure, since onSuccess only takes an object.
                final JSONException e = new JSONException("Response is not a JSON object: " + body);
                return new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(code, headers, body, e);
                    }
                };
            }
            // A non-2xx status is reported with an IOException naming it, e.g. "HTTP status 404",
            // and the parsed body is routed by its type; a bare literal falls to the string form.
            final IOException e = new IOException("HTTP status " + code);
            return new Runnable() {
                @Override
                public void run() {
                    if (value instanceof JSONObject) {
                        handler.onFailure(code, headers, e, (JSONObject) value);
                    } else if (value instanceof JSONArray) {
                        handler.onFailure(code, headers, e, (JSONArray) value);
                    } else {
                        handler.onFailure(code, headers, body, e);
                    }
                }
            };
        }

        private static Header[] getHeaders(HttpURLConnection connection) {
            List<Header> headers = new ArrayList<Header>();
            // Each value of a repeated header becomes its own Header, so a name with two values
            // appears twice.
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // The status line is listed under a null name.
                if (entry.getKey() == null) {
                    continue;
                }
                for (String value : entry.getValue()) {
                    headers.add(new BasicHeader(entry.getKey(), value));
                }
            }
            return headers.toArray(new Header[headers.size()]);
        }

        private static String readText(InputStream in) throws IOException {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
                // The bytes are gathered first and decoded once, so a multibyte UTF-8 character
                // split across two reads stays whole.
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        }
    }
}
