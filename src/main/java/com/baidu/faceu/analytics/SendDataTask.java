/*
 * Uploads each file in the app's files directory whose name starts with the send-data prefix. A
 * file is deleted only when the sender reports success, so a failed payload stays on disk.
 */
package com.baidu.faceu.analytics;

import android.content.Context;

import java.io.File;

class SendDataTask implements Runnable {
	
	final DataSender sender;
	final Context context;
	
	SendDataTask(DataSender sender, Context context) {
		this.sender = sender;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			File files[] = context.getFilesDir().listFiles();
			
			for (File file : files) {
				
				String fileName = file.getName();
				if (fileName.startsWith("__send_data_")) {
					
					String content = SendDataStore.read(context, fileName);
					if (sender.send(context,content)) {
						
						SendDataStore.delete(context, fileName);
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the whole pass, including one from a null file listing, and the
			// remaining files are left unsent.
			StatLog.logException(e);
		}
	}

}
