/*
 * Saves the renderer's latest frame as a JPEG on a background thread and reports the outcome
 * through the callback. The target file comes from VideoRecorder.createOutputFile(1). Music-theme
 * frames are written as they are; other frames are first copied onto a new bitmap with the
 * watermark at (20, 20). On success, onFaceName receives the file path; every other outcome ends
 * in onFaceResult(-1, "file not created").
 */
package com.baidu.faceu.tracking;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.baidu.faceu.media.VideoRecorder;
import com.baidu.faceu.widget.FaceView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveTask implements Runnable {
	final FrameRenderer renderer;
	private final FaceView.FaceCallback callback;
	
	SaveTask(FrameRenderer renderer, FaceView.FaceCallback callback) {
		this.renderer = renderer;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if (renderer.currentBitmap!=null) {
    		FileOutputStream out = null;
    		File outputFile = VideoRecorder.createOutputFile(1);
    		if (outputFile != null) {
	    		try {
	    			out = new FileOutputStream(outputFile);
	    			if (renderer.listener != null && renderer.listener instanceof FaceView.MusicTheme) {
	    				// Quality 100 is the highest JPEG setting. The bitmap is written exactly
	    				// as the draw thread left it.
	    				renderer.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
	    			} else {
	    				Bitmap composite = Bitmap.createBitmap(renderer.currentBitmap.getWidth(), 
	    					renderer.currentBitmap.getHeight(), renderer.currentBitmap.getConfig());
	    				Canvas canvas = new Canvas(composite);
	    				canvas.drawBitmap(renderer.currentBitmap, 0.0f, 0.0f, null);
	    				canvas.drawBitmap(renderer.watermark, 20.0f, 20.0f, null);
	    				composite.compress(Bitmap.CompressFormat.JPEG, 100, out);
	    			}
	    			
	    			if (null != callback) {
	    				callback.onFaceName(outputFile.toString());
	    				// Returning early skips the failure report at the end, and the finally
	    				// block still closes the stream.
	    				return;
	    			}
	    		} catch (FileNotFoundException e) {
	    			e.printStackTrace();
	    		} finally {
	    			if (out != null) {
		    			try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
	    			}
	    		}
    		} else {
    			// createOutputFile returned null, so there is no file to write into.
    			if(null != callback) {
    				callback.onFaceResult(-1, "file not created");
    				return;
    			}
    		}
    	}
		
		// Reached on every path except a reported success or an already reported failure,
		// including when no bitmap exists yet.
		if (null != callback) {
			callback.onFaceResult(-1, "file not created");
		}
	}
}
