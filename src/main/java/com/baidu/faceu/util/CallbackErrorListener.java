/*
 * Error listener for fetchFile: it hands a failure to the DownloadCallback along with the
 * requested URL, but an error whose message is exactly "file exist" is only logged.
 */
package com.baidu.faceu.util;

class CallbackErrorListener implements com.android.volley.Response.ErrorListener {

    private final String url;
    private final FileDownloader.DownloadCallback callback;

    CallbackErrorListener(String aUrl, FileDownloader.DownloadCallback callback) {
        this.url = aUrl;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error.getMessage() != null && error.getMessage().equals("file exist")) {
            Logger.debug(FileDownloader.TAG, "this url's file is exist : " + url);
        } else {
            Logger.debug(FileDownloader.TAG, "the error code is " + (error.networkResponse == null ? -1 : error.networkResponse.statusCode));
            // The HTTP code argument is always -1; the real status is only written to the log.
            callback.onFailure(-1, error.getMessage(), url);
        }
    }
}
