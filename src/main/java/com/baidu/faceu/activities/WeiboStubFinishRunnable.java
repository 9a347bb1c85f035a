/*
 * Finishes WeiboStubActivity when run, which lets the finish be posted as a Runnable.
 */
package com.baidu.faceu.activities;

class WeiboStubFinishRunnable implements Runnable {
	final WeiboStubActivity activity;
	WeiboStubFinishRunnable(WeiboStubActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
	
}
