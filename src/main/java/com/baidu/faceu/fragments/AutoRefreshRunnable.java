/*
 * Posted with a 100 ms delay from FaceShowFragment.onCreateView to start the pull-to-refresh
 * header programmatically once the view exists.
 */
package com.baidu.faceu.fragments;

class AutoRefreshRunnable implements Runnable {
        final FaceShowFragment mFragment;

        AutoRefreshRunnable(FaceShowFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void run() {
            // Reads mRefreshLayout when it runs, so onCreateView must have assigned it before the
            // post fires.
            mFragment.mRefreshLayout.autoRefresh(false);
        }
    }
