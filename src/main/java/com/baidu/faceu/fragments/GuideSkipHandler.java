/*
 * Handler for the welcome guide: message 10000 shows the image from the fragment's stored path,
 * and every other message is ignored.
 */
package com.baidu.faceu.fragments;

import android.os.Handler;
import android.os.Message;

class GuideSkipHandler extends Handler {

    final WelcomeGuideFragment fragment;

    GuideSkipHandler(WelcomeGuideFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 10000 is the value GuideResourceCallback sends once the guide image has downloaded.
            case 10000:
                fragment.showImageFromPath(fragment.videoPath);
                break;
            default:
                break;
        }
    }
}
