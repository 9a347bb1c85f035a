/*
 * Download callback for the guide video that ignores both outcomes. playVideoGuide calls gotoMain
 * right after starting the fetch, so nothing here touches the fragment.
 */
package com.baidu.faceu.fragments;

import com.baidu.faceu.util.FileDownloader;

class GuideVideoPreloadCallback implements FileDownloader.DownloadCallback {

    final WelcomeGuideFragment fragment;

    GuideVideoPreloadCallback(WelcomeGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String filePath) {
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, String err) {
    }

}
