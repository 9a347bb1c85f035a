/*
 * Sets the receiver's dialog progress to the value captured at creation, on the thread of the
 * handler it was posted to.
 */
package com.baidu.faceu.update;

class ProgressUpdateTask implements Runnable {
	final UpdateManager.ProgressReceiver receiver;
	private final int progress;
	ProgressUpdateTask(UpdateManager.ProgressReceiver receiver, int progress) {
		this.receiver=receiver;
		this.progress=progress;
	}
	@Override
	public void run() {
		receiver.dialog.setProgress(progress);
	}
}
