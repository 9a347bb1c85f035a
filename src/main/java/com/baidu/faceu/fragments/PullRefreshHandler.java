/*
 * Pull-to-refresh callbacks for FaceShowFragment.
 */
package com.baidu.faceu.fragments;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {
        final FaceShowFragment mFragment;

        PullRefreshHandler(FaceShowFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View header) {
            // Allows a pull only when the content cannot scroll further up, using the library's
            // default check.
            return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
            // Mode 1, set by the first feed tab, loads the next page with false; mode 2 and any
            // other mode reload from the start with refresh(true).
            if (mFragment.mDataSource.getMode() == 1)
                mFragment.loadNextPage(false);
            else
                mFragment.refresh(true);
        }

    }
