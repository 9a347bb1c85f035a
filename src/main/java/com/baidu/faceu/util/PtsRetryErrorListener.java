/*
 * Error listener for downloadPts: it reports a failure to the DownloadResultListener by position
 * and only logs an error whose message is "file exist".
 */
package com.baidu.faceu.util;

class PtsRetryErrorListener implements com.android.volley.Response.ErrorListener {
    private final String requestId;
    private final int position;
    private final FileDownloader.DownloadResultListener listener;

    PtsRetryErrorListener(String requestId, int position, FileDownloader.DownloadResultListener listener) {
        this.requestId = requestId;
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
            // The failure code passed on is always -1 with the Volley message, which may be null;
            // id and real status are logged only.
            listener.onFailure2(-1, volleyError.getMessage(), position);
        }
    }
}
