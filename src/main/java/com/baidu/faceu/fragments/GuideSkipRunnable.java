/*
 * Delayed task the welcome guide posts so that it moves on to the main page when the image's
 * display time ends.
 */
package com.baidu.faceu.fragments;

class GuideSkipRunnable implements Runnable {

    final WelcomeGuideFragment fragment;

    GuideSkipRunnable(WelcomeGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.gotoMain();
    }
}
