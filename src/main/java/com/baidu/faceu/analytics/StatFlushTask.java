/*
 * A Runnable that asks the StatManager singleton to flush its collected statistics.
 */
package com.baidu.faceu.analytics;

class StatFlushTask implements Runnable {
	
	final StatHandler handler;
	
	StatFlushTask(StatHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		StatManager.getInstance().flush();
	}

}
