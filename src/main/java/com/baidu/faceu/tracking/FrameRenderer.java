/*
 * Draws camera frames onto a SurfaceHolder and, while saving is enabled, passes them to the video
 * encoder. Producers call submitFrame, which overwrites a single pending slot. A choreographer
 * thread empties that slot every 10 ms and hands the frame to a separate draw thread. The draw
 * thread crops a centered square, paints any theme and overlay bitmaps on it, shows it, stores it
 * as currentBitmap for SaveTask and updates a rolling fps figure. start2 begins the ticks and
 * resets the fps history, stop cancels ticks, and setSurfaceHolder must be called before frames
 * arrive because drawing calls lockCanvas on the holder directly.
 */
package com.baidu.faceu.tracking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.media.VideoRecorder;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.widget.FaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class FrameRenderer {
	

	/**
	 * Created lazily by getInstance; it owns both handler threads.
	 */
	private static FrameRenderer instance = null;	
	
	/**
	 * Snapshot of one camera frame as ARGB pixels, carried from submitFrame to the draw thread as
	 * a message object.
	 */
	public static class PendingFrame {
		public int[] pixels;
		public int width;
		public int height;
		public int rotation;
		public long timestamp;
		
		public PendingFrame(int[] pixels, int width, int height, int rotation, long timestamp) {
			this.pixels = pixels;
			this.width = width;
			this.height = height;
			this.rotation = rotation;
			this.timestamp = timestamp;
		}
	}

	private static final String CHOREOGRAPHER_THREAD_NAME = "choreographer_thread";
	private static final String DRAW_THREAD_NAME = "draw_thread";
    /**
     * Serves both as the tick delay in milliseconds and as the depth of the fps history.
     * frameTimes holds BUFFER_SIZE + 1 draw times, so fps averages over up to 11 draws.
     */
    private static final int BUFFER_SIZE = 10;
	private static final String TAG = FrameRenderer.class.getSimpleName();
	/**
	 * Holds at most one undrawn frame. It is guarded by this, so a newer submission simply
	 * replaces a frame that has not been drawn yet.
	 */
	private PendingFrame pendingFrame;
	private SurfaceHolder surfaceHolder;
    /**
     * Timestamp of the frame the draw thread took most recently; submitFrame drops frames that are
     * not newer than this.
     */
    private long lastFrameTime = 0;
    private long[] frameTimes = new long[BUFFER_SIZE + 1]; 
    private float fps = 0.0f;
    private HandlerThread drawThread;
    private RenderHandler drawHandler;
    private HandlerThread choreographerThread;
    private RenderHandler choreographerHandler;
    private static final int MSG_TICK = 1;
    private static final int MSG_DRAW = 2;
    /**
     * While true, each drawn frame is also sent to VideoRecorder.encodeFrame.
     */
    private boolean saveEnabled = false;
    private String outputPath;
    FaceView.Theme listener;
    private FaceView.MusicTheme.DrawResult overlay;
    /**
     * Loaded from the app's assets at construction, and drawn at (20, 20) on frames saved without
     * a music theme.
     */
    Bitmap watermark;
    /**
     * The last bitmap the draw thread produced; SaveTask reads it from its own thread.
     */
    Bitmap currentBitmap;
    
	private FrameRenderer() {
		// Ticks and drawing run on separate loopers, so a slow draw does not hold back the next
		// tick.
		this.choreographerThread = new HandlerThread(CHOREOGRAPHER_THREAD_NAME);
		this.choreographerThread.start();
		
		this.choreographerHandler = new RenderHandler(choreographerThread.getLooper());
		
		this.drawThread = new HandlerThread(DRAW_THREAD_NAME);
		this.drawThread.start();
		this.drawHandler = new RenderHandler(drawThread.getLooper());
		
		try {
			InputStream in = MyApplication.getContext().getAssets().open("icon_watermark.png");
			try {
				watermark = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// This reads the watermark's size, so the asset must decode for construction to complete.
		Logger.debug(TAG, String.format("the water mark width %d and height %d", watermark.getWidth(), watermark.getHeight()));
	}
	
	public static synchronized FrameRenderer getInstance() {
		if (null == instance) {
			instance = new FrameRenderer();
		}
		
		return instance;
	}

	/**
	 * fps is previousIndex + 1 divided by the time since the oldest stored draw. E.g. index 9 stored
	 * 500 ms ago gives 10 * 1000 / 500 = 20. Then history shifts right, dropping the oldest, and
	 * now goes into slot 0.
	 */
	private void updateFps() {
        int previousIndex = -1;
        for (int i = this.frameTimes.length - 1; i >= 0; i --) {
            if (this.frameTimes[i] != -1) {
                previousIndex = i;
                break;
            }
        }

        if (-1 != previousIndex) {
            long current = Calendar.getInstance().getTimeInMillis();
            this.fps = (previousIndex + 1) * 1000.f / (current - this.frameTimes[previousIndex]);
            Logger.debug(TAG, String.format("the fps is %1.1f", this.fps));
        }

        for (int i = this.frameTimes.length - 1; i > 0; i --) {
            this.frameTimes[i] = this.frameTimes[i - 1];
        }

        this.frameTimes[0] = Calendar.getInstance().getTimeInMillis();
    }
	
	public void setSurfaceHolder(SurfaceHolder holder) {
		this.surfaceHolder = holder;
	}
	
	public void start2() {
		this.choreographerHandler.sendEmptyMessage(MSG_TICK);
		// -1 marks an empty slot, which updateFps passes over when it looks for the oldest stored
		// draw.
		for (int i = 0; i < this.frameTimes.length; i ++) {
            this.frameTimes[i] = -1;
        }
	}
	
	public void stop() {
		// Only queued ticks are removed; a draw already handed to the draw thread still runs.
		this.choreographerHandler.removeMessages(MSG_TICK);
	}
	
	public void submitFrame(int[] pixels, int width, int height, int rotation, long timestamp) {
		// For example, a frame stamped 100 that arrives after the frame stamped 120 was taken for
		// drawing is discarded.
		if (timestamp > this.lastFrameTime) {
		    // only frames newer than the last drawn one replace the pending frame
	        PendingFrame frame = new PendingFrame(pixels, width, height, rotation, timestamp);
	        synchronized (this) {
	            this.pendingFrame = frame;
	        }
		}
    }
	
	private Paint createPaint() {
    	Paint p = new Paint();
    	p.setColor(Color.RED);
    	p.setStyle(Paint.Style.STROKE);
    	p.setStrokeWidth(3.0f);
    	p.setTextSize(50.0f);
    	return p;
    }
	
	public void saveBitmap(FaceView.FaceCallback callback) {
		// Each call starts its own thread, so the save uses whatever currentBitmap holds when the
		// task runs.
		new Thread(new SaveTask(this, callback)).start();
	}
	
	public void enableSaving() {
		this.saveEnabled = true;
	}
	
	public void disableSaving() {
		this.saveEnabled = false;
	}
	
	public void setOutputPath(String path) {
		this.outputPath = path;
	}
	
	public void setListener(FaceView.Theme listener) {
		this.listener = listener;
	}
	
	public FaceView.Theme getListener() {
		return this.listener;
	}
	
	public void setOverlay(FaceView.MusicTheme.DrawResult overlay) {
		this.overlay = overlay;
	}
	
	public Bitmap getCurrentBitmap() {
		return this.currentBitmap;
	}
	
	private class RenderHandler extends Handler {

		public RenderHandler(Looper looper) {
			super(looper);
		}
		
		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_DRAW: {
                    final PendingFrame frame = (PendingFrame)msg.obj;
                    // Set before drawing starts, so submitFrame rejects older frames as soon as
                    // this one is taken.
                    lastFrameTime = frame.timestamp;
                    long t1 = Calendar.getInstance().getTimeInMillis();
                    // Crops a centered width-by-width square by skipping (height - width) / 2
                    // rows. For a 480x640 frame the offset is 480 * 160 / 2 = 38400 pixels, which
                    // is 80 rows, so rows 80 to 559 are kept.
                    Bitmap b = Bitmap.createBitmap(frame.pixels, frame.width * (frame.height - frame.width) / 2, 
                    								frame.width, frame.width, frame.width, Bitmap.Config.ARGB_8888);
                    long t2 = Calendar.getInstance().getTimeInMillis();
                    if (listener != null && listener instanceof FaceView.MusicTheme) {
                    	FaceView.MusicTheme theme = (FaceView.MusicTheme)listener;
                    	theme.enabled = true;
                    	
                    	if (theme.elements != null && theme.elements.size() > 0) {
                    		// Only the first theme element is painted, scaled from its full size
                    		// into item.rect.
                    		FaceView.MusicTheme.ThemeItem item = theme.elements.get(0);
                    		if (item!=null && item.bitmap!=null) {
                    			
                    			 long t3 = Calendar.getInstance().getTimeInMillis();
                    			// A bitmap created from a pixel array is immutable, so a mutable
                    			// copy is needed before a Canvas can draw on it.
                    			b = b.copy(Bitmap.Config.ARGB_8888, true);
                    			Canvas canvas = new Canvas(b);
                    			canvas.drawBitmap(item.bitmap, new Rect(0,0,item.bitmap.getWidth(), item.bitmap.getHeight()), 
                    				item.rect, null);
                    			// The overlay is drawn only when a theme item was drawn first, and
                    			// it goes on top of that item.
                    			if (overlay != null && overlay.bitmap != null && overlay.rect != null) {
                    				canvas.drawBitmap(overlay.bitmap, new Rect(0, 0, overlay.bitmap.getWidth(), overlay.bitmap.getHeight()),
                    					overlay.rect, null);
                    			}
                    			long t4 = Calendar.getInstance().getTimeInMillis();
                    			Log.d("canvas", "time consumed for the draw is " + (t4 - t3));
                    		}
                    		
                    	}
                    	
                    }
                    
                    currentBitmap = b;
                    
                    // lockCanvas returns null when the surface is unavailable. The frame is then
                    // neither shown nor counted for fps, but it is still kept as currentBitmap and
                    // may still be encoded.
                    Canvas c = surfaceHolder.lockCanvas();
                    if (c != null) {
                    	Rect src = new Rect(0, 0, b.getWidth(), b.getHeight());
                    	// The square bitmap is stretched to fill the whole canvas.
                    	Rect dst = new Rect(0, 0, c.getWidth(), c.getHeight());
                    	long t5 = Calendar.getInstance().getTimeInMillis();
                    	
	                    c.drawBitmap(b, src, dst, null);
	                    updateFps();
	                    long t6 = Calendar.getInstance().getTimeInMillis();
	                    Logger.debug(TAG, String.format("the time consumed for drawbitmap is %d", (t6 - t5)));
	                    surfaceHolder.unlockCanvasAndPost(c);
                    	long current = Calendar.getInstance().getTimeInMillis();
                    	Logger.debug(TAG, String.format("draw delay %d", (current - frame.timestamp)));
                    }
                    
                    if (saveEnabled) {
                    	// Music-theme frames are encoded exactly as drawn; all other frames get
                    	// the watermark composited onto a copy first.
                    	if (listener != null && listener instanceof FaceView.MusicTheme) {
	                    	int[] pixels = new int[b.getWidth() * b.getHeight()];
	                    	b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
	                    	VideoRecorder.getInstance().encodeFrame(pixels, b.getWidth(), b.getHeight(), 
	                    				frame.rotation, frame.timestamp);
                    	} else {
	                    	// 重新创建
	                    	Bitmap composite = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
	                    	// A fresh mutable bitmap is used because b may be the immutable crop
	                    	// when no theme copy was made.
	                    	Canvas ccc = new Canvas(composite);
	                    	ccc.drawBitmap(b, 0.0f, 0.0f, null);
	                    	ccc.drawBitmap(watermark, 20.0f, 20.0f, null);
	                    	
	                    	int[] pixels = new int[composite.getWidth() * composite.getHeight()];
	                    	composite.getPixels(pixels, 0, composite.getWidth(), 0, 0, composite.getWidth(), composite.getHeight());
	                    	VideoRecorder.getInstance().encodeFrame(pixels, composite.getWidth(), composite.getHeight(), 
	                    				frame.rotation, frame.timestamp);
                    	}
                    	
                    	
                    }
                    
                    break;
                }
                
                case MSG_TICK: {
                	PendingFrame next;
                	synchronized (FrameRenderer.this) {
                		// Taking the frame and clearing the slot under one lock means each
                		// submitted frame is drawn at most once.
                		next = pendingFrame;
                		pendingFrame = null;
                	}
                	if (next != null) {
	                	Message message = drawHandler.obtainMessage(MSG_DRAW, next);
	                	drawHandler.sendMessage(message);
                    }
                	// The tick reposts itself every BUFFER_SIZE ms until stop removes it. Draws
                	// queue up on the draw thread, so the ticks keep their own pace.
                	choreographerHandler.sendEmptyMessageDelayed(MSG_TICK, BUFFER_SIZE);
                    break;
                }

            }
        }
	}

}
