/*
 * Key handler for FaceShowFragment's WebView that turns the back key into web history navigation.
 */
package com.baidu.faceu.fragments;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener {
        final FaceShowFragment mFragment;

        WebBackKeyListener(FaceShowFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of back is consumed and only when history exists; otherwise false
            // lets the key reach the activity.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (mFragment.mWebView.canGoBack()) {
                    mFragment.mWebView.goBack();
                    return true;
                }
            }
            return false;
        }
    }
