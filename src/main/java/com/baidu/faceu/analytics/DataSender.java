/*
 * Sends one JSON statistics payload to STAT_URL in a single HTTP POST and reports through its
 * return value whether the server accepted it. Every failure is logged through StatLog and turned
 * into false, so callers never see an exception.
 */
package com.baidu.faceu.analytics;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts one statistics payload (JSON) to the stats endpoint.
 */
class DataSender {

    private static final String TAG = "sdkstat";

    static final String STAT_URL = "http://api.example/service/stat";

    /**
     * Ten seconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10 * 1000;

    /**
     * True only when the endpoint answered with a 2xx status.
     */
    boolean send(Context context, String content) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(STAT_URL).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // getBytes throws UnsupportedEncodingException, an IOException, so it is handled by
            // the catch below.
            byte[] body = content.getBytes("UTF-8");
            // The length is in bytes, not characters: "é" counts as 2, so the encoded body is
            // measured instead of the string.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            // Only 2xx counts as success: 200 and 204 return true, 304 or 500 return false.
            if (code < 200 || code >= 300) {
                StatLog.logError(TAG, "send failed, status " + code);
                return false;
            }
            return true;
        } catch (IOException e) {
            StatLog.logError(TAG, "send failed: " + e.getMessage());
            return false;
        } finally {
            // Disconnect runs on every path, including failures before a response arrives.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
