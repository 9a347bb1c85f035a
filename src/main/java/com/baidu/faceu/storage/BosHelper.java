/*
 * Uploads a local file as an object in one of three buckets: user pictures, user videos or
 * material pictures. Each public method passes its bucket to upload, which runs put on a new
 * thread named BosUpload and posts the result to the main thread. put builds the URI from
 * ENDPOINT, the bucket and the key, and signs a request for it with BceV1Signer and the configured
 * keys. It then copies the signed headers onto an HttpURLConnection and streams the file as the
 * body. The callback gets the URL and key, or the exception.
 */
package com.baidu.faceu.storage;

import android.os.Handler;
import android.os.Looper;

import com.baidu.faceu.config.BceKeys;
import com.baidu.faceu.util.Logger;
import com.baidubce.auth.BceV1Signer;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.auth.SignOptions;
import com.baidubce.http.HttpMethodName;
import com.baidubce.internal.InternalRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Map;

/**
 * Uploads user pictures, videos and material pictures to object storage: each file is PUT, signed
 * with BceKeys, to ENDPOINT/bucket/key on a worker thread, and the callback gets the object's URL
 * on the main thread.
 */
public class BosHelper {
    private static final String TAG = BosHelper.class.getSimpleName();

    private static final String ENDPOINT = "http://bos.example/";
    private static final String BUCKET_UGC_PIC = "ugc-pic";
    private static final String BUCKET_UGC_VIDEO = "ugc-video";
    private static final String BUCKET_MATERIAL_PIC = "material-pic";

    /**
     * Callbacks are posted here so onSuccess and onFailure always run on the main thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void uploadUgcPic(String key, File file, UploadCallback callback) {
        upload(BUCKET_UGC_PIC, key, file, callback);
    }

    public static void uploadUgcVideo(String key, File file, UploadCallback callback) {
        upload(BUCKET_UGC_VIDEO, key, file, callback);
    }

    public static void uploadMaterialPic(String key, File file, UploadCallback callback) {
        upload(BUCKET_MATERIAL_PIC, key, file, callback);
    }

    private static void upload(final String bucket, final String key, final File file,
                               final UploadCallback callback) {
        // A fresh thread for each upload, so concurrent uploads run in parallel with no queue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String url = put(bucket, key, file);
                    Logger.info(TAG, "uploaded " + file + " to " + url);
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(url, key);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, from building the URI, signing, I/O or a non-2xx status, goes
                    // to onFailure; nothing is retried.
                    Logger.warn(TAG, "upload of " + file + " failed: " + e);
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        }, "BosUpload").start();
    }

    private static String put(String bucket, String key, File file) throws Exception {
        // E.g. bucket "ugc-pic" and key "a/b.jpg" give ENDPOINT followed by "ugc-pic/a/b.jpg"; a
        // key that is not valid in a URI makes this constructor throw.
        URI uri = new URI(ENDPOINT + bucket + "/" + key);
        InternalRequest request = new InternalRequest(HttpMethodName.PUT, uri);
        // Signing only fills the request's headers; the same URI is then opened separately and
        // those headers are copied onto the connection.
        new BceV1Signer().sign(request, new DefaultBceCredentials(BceKeys.ACCESS_KEY,
                BceKeys.SECRET_KEY), new SignOptions());

        HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            // The file's size is declared in advance, so it is sent as Content-Length and the body
            // is not buffered.
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            // Copied after Content-Type, so a signed header with the same name replaces it.
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // Both streams close here, before the status is read, which completes the body.
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            int code = conn.getResponseCode();
            // Integer division keeps only the hundreds digit, e.g. 201 gives 2 and passes, while
            // 403 gives 4 and throws.
            if (code / 100 != 2) {
                throw new IOException("PUT " + uri + " answered HTTP " + code);
            }
            // The returned URL is the one the file was PUT to; the answer's body is never read.
            return uri.toString();
        } finally {
            conn.disconnect();
        }
    }
}
