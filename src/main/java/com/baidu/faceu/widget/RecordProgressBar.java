/*
 * Progress bar that, on every setProgress, also builds a whole-number percentage string from the
 * progress and the current maximum. The paint is set up as anti-aliased white, and drawing itself
 * is left to ProgressBar.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RecordProgressBar extends ProgressBar {

    private Paint paint;
    private String progressText;
    
    public RecordProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RecordProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }
    
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setTextProgress(progress);
    }
    
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }
    
    private void setTextProgress(int progress) {
        // Float division is followed by truncation: progress 37 of max 150 gives 0.2466, then 24,
        // then "24%". Progress above max gives a value over 100.
        float mid = progress * 1.0f/this.getMax();
        int percent = (int) (mid * 100);
        progressText = new StringBuilder().append(String.valueOf(percent)).append("%").toString();
    }
}
