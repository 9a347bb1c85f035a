/*
 * Error listener for downloadPtsThird: a failure goes to the DownloadResultListener with its
 * position, while a "file exist" message is logged and not reported.
 */
package com.baidu.faceu.util;

class PtsErrorListener implements com.android.volley.Response.ErrorListener {

    private final String requestId;
    private final int position;
    private final FileDownloader.DownloadResultListener listener;

    PtsErrorListener(String id, int position, FileDownloader.DownloadResultListener listener) {
        this.requestId = id;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        if (volleyError.getMessage() != null && volleyError.getMessage().equals("file exist")) {
            Logger.debug(FileDownloader.TAG, String.format("onErrorResponse for id %s position %d file exist", requestId,
                    position));
        } else {
            Logger.debug(FileDownloader.TAG, String.format("onErrorResponse for id %s position %d Volley status code %d",
                    requestId, position, volleyError.networkResponse == null ? -1 : volleyError.networkResponse.statusCode));
            // Always sends code -1 and the possibly null Volley message; the id and HTTP status
            // appear only in the log.
            listener.onFailure2(-1, volleyError.getMessage(), position);
        }
    }
}
