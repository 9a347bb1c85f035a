/*
 * Receives the guide image download. On success it hands the saved file path to the fragment's
 * handler for display; on failure it leaves the guide for the main page.
 */
package com.baidu.faceu.fragments;

import com.baidu.faceu.util.FileDownloader;

class GuideResourceCallback implements FileDownloader.DownloadCallback {

    final WelcomeGuideFragment fragment;

    GuideResourceCallback(WelcomeGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String filePath) {
        // The path is stored in videoPath even for images; GuideSkipHandler reads this field when
        // message 10000 arrives.
        fragment.videoPath = filePath;
        // Display goes through the handler, so the bitmap is set from the handler's message loop.
        fragment.handler.sendEmptyMessage(10000);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, String err) {
        fragment.gotoMain();
    }

}
