package com.baidu.faceu.util;

class Mp3ErrorListener implements com.android.volley.Response.ErrorListener {

    private final String url;
    private final FileDownloader.DownloadCallback callback;

    Mp3ErrorListener(String aUrl, FileDownloader.DownloadCallback callback) {
        this.url = aUrl;
        this.callback = callback;
    }

    /**
     * "file exist" is only logged. Any other error reaches onFailure with -1 as the code and the
     * requested audio URL.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (error.getMessage() != null && error.getMessage().equals("file exist")) {
            Logger.debug(FileDownloader.TAG, "mp3 file exists : " + url);
        } else {
            Logger.debug(FileDownloader.TAG, "mp3 download error code " + (error.networkResponse == null ? -1 : error.networkResponse.statusCode));
            callback.onFailure(-1, error.getMessage(), url);
        }
    }
}
