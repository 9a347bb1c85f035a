/*
 * Error listener for downloadImageSecondary: it reports failures to the DownloadResultListener by
 * position and only logs a "file exist" error.
 */
package com.baidu.faceu.util;

class SecondaryImageErrorListener implements com.android.volley.Response.ErrorListener {
    private final String id;
    private final int position;
    private final FileDownloader.DownloadResultListener listener;

    SecondaryImageErrorListener(String id, int position, FileDownloader.DownloadResultListener listener) {
        this.id = id;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        if (volleyError.getMessage() != null && volleyError.getMessage().equals("file exist")) {
            Logger.debug(FileDownloader.TAG, String.format("onErrorResponse for id %s position %d file exist", id, position));
        } else {
            Logger.debug(FileDownloader.TAG, String.format("onErrorResponse for id %s position %d Volley status code %d", id, position, volleyError.networkResponse == null ? -1 : volleyError.networkResponse.statusCode));
            // Code is fixed at -1 and the message may be null; the id and HTTP status go only to
            // the log.
            listener.onFailure2(-1, volleyError.getMessage(), position);
        }
    }
}
