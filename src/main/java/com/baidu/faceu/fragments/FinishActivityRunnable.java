/*
 * Finishes the activity hosting a FaceListFragment; FinishUiRunnable posts it to the UI thread so
 * finish runs on the main thread.
 */
package com.baidu.faceu.fragments;

class FinishActivityRunnable implements Runnable {
	final FinishUiRunnable mTask;
	FinishActivityRunnable(FinishUiRunnable finishUiRunnable) {
		mTask = finishUiRunnable;
	}

    @Override    
	public void run() {
		mTask.mHost.mActivity.finish();
	}
}
