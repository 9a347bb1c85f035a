/*
 * Runs wherever it is posted and hands the shutdown of its FaceListFragment's activity to the UI
 * thread through a FinishActivityRunnable.
 */
package com.baidu.faceu.fragments;

class FinishUiRunnable implements Runnable {
	final FaceListFragment mHost;
	FinishUiRunnable(FaceListFragment faceListFragment) {
		mHost = faceListFragment;
	}

    @Override    
	public void run() {
		mHost.mActivity.runOnUiThread(new FinishActivityRunnable(this));
    }
}
