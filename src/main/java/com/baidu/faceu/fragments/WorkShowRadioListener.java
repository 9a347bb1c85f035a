/*
 * Tab switch for FaceShowFragment: the first two tabs set the loader to mode 1 or 2 and reload the
 * feed, and the third shows the WebView over it with a fixed forum page. Each switch logs an
 * analytics tag and resets the title bar.
 */
package com.baidu.faceu.fragments;

import android.view.View;
import android.webkit.WebSettings;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.R;
import com.baidu.faceu.widget.CustomRadioGroup;

class WorkShowRadioListener implements CustomRadioGroup.CheckedChangeCallback {
        final FaceShowFragment mFragment;

        WorkShowRadioListener(FaceShowFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onCheckedChanged(CustomRadioGroup p1, int p2) {
            // Hidden first so that only the third tab leaves it visible.
            mFragment.mWebView.setVisibility(View.GONE);
            if (p2 == R.id.work_show_radio_1) {
                Analytics.onEvent(mFragment.getContext(), "EventShowTag",
                        "hot");
                mFragment.mDataSource.setMode(1);
                mFragment.refresh(true);
            } else if (p2 == R.id.work_show_radio_2) {
                Analytics.onEvent(mFragment.getContext(), "EventShowTag",
                        "latest");
                mFragment.mDataSource.setMode(2);
                mFragment.refresh(true);
            } else if (p2 == R.id.work_show_radio_3) {
                Analytics.onEvent(mFragment.getContext(),
                        "EventShowTag",
                        "tieba");
                // The loader mode is left as it was, so a pull on this tab still refreshes the
                // last feed mode.
                mFragment.mWebView.setVisibility(View.VISIBLE);
                WebSettings ws = mFragment.mWebView.getSettings();
                // JavaScript and file access are turned on in the settings each time this tab is
                // chosen.
                ws.setJavaScriptEnabled(true);
                ws.setAllowFileAccess(true);
                mFragment.mWebView
                        .loadUrl("http://tieba.baidu.com/f?kw=%C1%B3%D3%C5&fr=ala0&loc=rec&pn=0&");
            }
            // Runs for every checked id, showing back and the right text and hiding cancel and
            // delete.
            mFragment.titlebar.leftText.setVisibility(View.GONE);
            mFragment.titlebar.leftButton.setVisibility(View.VISIBLE);
            mFragment.titlebar.rightText2.setVisibility(View.GONE);
            mFragment.titlebar.rightText.setVisibility(View.VISIBLE);
        }
    }
