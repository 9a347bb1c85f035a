/*
 * Layout that draws an expanding, fading circle over its children when tapped or long-pressed, and
 * forwards those gestures to a parent ListView as item clicks. Touches pass through a
 * GestureDetector, and a tap-up or long press calls beginRipple, which fixes the radius and center
 * and flags the animation. Each draw then paints one frame and posts InvalidateRunnable to request
 * the next. This repeats until frame times frameInterval reaches rippleDuration. Style 1 centers
 * the ripple and, past 40 percent of the run, also reveals a growing circular cut of the view's
 * cached drawing.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.faceu.ResourceIds;

public class RippleView extends RelativeLayout {

    /**
     * Milliseconds between frames, used both for postDelayed and for converting frame counts into
     * elapsed time.
     */
    private int frameInterval = 10;
    private int rippleDuration = 400;
    private int rippleAlpha = 90;
    private float maxRadius = 0.0f; // 波纹的最大半径
    private int width, height;
    private Paint paint;
    private int rippleColor;
    private Integer rippleStyle;
    private Handler handler;
    private float scaleFactor;
    private Boolean animateOnTouch;
    private Boolean centerRipple;
    private int duration;
    private Bitmap cachedBitmap; // 控件的绘制缓存
    private boolean isRippling = false;
    private int radiusInset; // 波纹半径相对控件边界内偏移量值
    /**
     * Frames drawn so far in the current ripple; it resets to 0 when the ripple ends.
     */
    private int frame = 0;
    private int bitmapFrameCount = 0;
    /**
     * Time span of the style-1 bitmap reveal, fixed at the first frame that uses it; -1 means it
     * is not fixed yet.
     */
    private int bitmapDuration = -1;

    private float centerX = -1f;
    private float centerY = -1f;
    
    private final Runnable invalidateRunnable = new InvalidateRunnable(this);

    public RippleView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        // In the layout editor nothing is set up, so paint, handler and gestureDetector stay null
        // there.
        if (!isInEditMode()) {
            // The numeric indexes below address entries of this styleable array, and the given
            // defaults apply to any attribute that is absent.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceIds.StyleableRes.RippleView);
            rippleColor = typedArray.getColor(4, getResources().getColor(android.R.color.white)); // 水波颜色
            rippleStyle = typedArray.getInt(6, 0); // 水波样式
            animateOnTouch = typedArray.getBoolean(8, false); // 是否开启触摸控件抖动动画
            centerRipple = typedArray.getBoolean(5, false);
            rippleDuration = typedArray.getInteger(2, rippleDuration); // 水波持续时间
            frameInterval = typedArray.getInteger(1, frameInterval); // 帧率控制
            rippleAlpha = typedArray.getInteger(0, rippleAlpha);
            radiusInset = typedArray.getDimensionPixelSize(7, 0);
            handler = new Handler();
            // The defaults are a 1.03 scale and 200 ms for each half of the touch animation.
            scaleFactor = typedArray.getFloat(9, 1.03f);
            duration = typedArray.getInt(3, 200);
            typedArray.recycle();

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(rippleColor);
            paint.setAlpha(rippleAlpha);

            setWillNotDraw(false);
            gestureDetector = new GestureDetector(context, new GestureListener(this));
            // The drawing cache must be enabled for getDrawingCache in beginRipple, which supplies
            // the bitmap for style 1.
            setDrawingCacheEnabled(true);
            setClickable(true);
        }
    }

    @Override
    public void draw(@android.support.annotation.NonNull Canvas canvas) {
        super.draw(canvas);
        if (isRippling) {
            // With the defaults of 400 ms and 10 ms, a ripple lasts 40 frames. At the end the
            // state resets, and one more invalidate repaints the view without the circle.
            if (rippleDuration <= frame * frameInterval) {
                isRippling = false;
                frame = 0;
                bitmapDuration = -1;
                bitmapFrameCount = 0;
                invalidate();
            } else {
                // The next frame is scheduled before drawing, so it follows after frameInterval
                // milliseconds.
                handler.postDelayed(invalidateRunnable, frameInterval);

                if (frame == 0) {
                    canvas.save();
                }

                // The radius grows linearly with elapsed time: at frame 20 with the defaults it is
                // 200/400 of maxRadius.
                canvas.drawCircle(centerX, centerY, maxRadius * ((float) frame * frameInterval / rippleDuration), paint);

                paint.setColor(Color.parseColor("#ffff4444"));
                if (rippleStyle == 1 && cachedBitmap != null && ((float) frame * frameInterval / rippleDuration) > 0.4f) {
                    // With the defaults, the first qualifying frame is 17 (170/400 = 0.425). The
                    // reveal therefore gets 400 - 170 = 230 ms, and its radius grows over that
                    // remaining time.
                    if (bitmapDuration == -1) {
                        bitmapDuration = rippleDuration - (frame * frameInterval);
                    }
                    bitmapFrameCount++;
                    Bitmap bitmap = createClipBitmap((int) (maxRadius * ((float) bitmapFrameCount * frameInterval / bitmapDuration)));
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                    // Each frame's clipped copy is freed right after it is drawn.
                    bitmap.recycle();
                }

                // The color is restored on every frame, which also picks up any setRippleColor
                // change. Setting the color resets alpha, so alpha is set again below.
                paint.setColor(rippleColor);
                if (rippleStyle == 1) {
                    // The alpha set here applies to the next frame's circle. Style 1 keeps full
                    // alpha until 60 percent, then fades by the progress of the bitmap reveal.
                    // Other styles fade linearly, e.g. alpha 90 becomes 45 at frame 20.
                    if (((float) frame * frameInterval / rippleDuration) > 0.6f) {
                        paint.setAlpha((int) (rippleAlpha - (rippleAlpha *
                          ((float) bitmapFrameCount * frameInterval / bitmapDuration))));
                    } else {
                        paint.setAlpha(rippleAlpha);
                    }
                } else {
                    paint.setAlpha((int) (rippleAlpha - (rippleAlpha * (((float) frame * frameInterval) / rippleDuration))));
                }
                if (frame == 0) {
                    canvas.restore();
                }
                frame++;
            }
        }
    }

    /**
     * 在这个方法里去获取控件矩形
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The pivot is the view's center. REVERSE with one repeat grows the view to scaleFactor
        // and shrinks it back, taking twice duration in total.
        scaleAnimation = new ScaleAnimation(1.0f, scaleFactor, 1.0f, scaleFactor, w / 2, h / 2);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
    }

    public void startRipple(MotionEvent event) {
        beginRipple(event.getX(), event.getY());
    }
    
    public void startRippleAt(float x, float y) {
        beginRipple(x, y);
    }
    
    private void beginRipple(float x, float y) {
        // A start request is ignored while a ripple is already running.
        if (!isRippling) {
            if (animateOnTouch) {
                startAnimation(scaleAnimation); // 开启抖动动画
            }
            
            // Example: a 300 x 200 view with style 0 and an inset of 10 gives 300 / 2 - 10 = 140.
            // Style 2 keeps the full 300 before the inset is subtracted.
            maxRadius = Math.max(width, height);
     
            if (rippleStyle != 2) {
                maxRadius = maxRadius / 2;
            }
        
            maxRadius -= radiusInset; // 相对于控件内部偏移量
        
            if (centerRipple || rippleStyle == 1) {
                this.centerX = getMeasuredWidth() / 2;
                this.centerY = getMeasuredHeight() / 2;
            } else {
                this.centerX = x;
                this.centerY = y;
            }
        
            isRippling = true;
        
            // The drawing cache is captured once, on the first style-1 ripple, and reused for
            // every later one.
            if (rippleStyle == 1 && cachedBitmap == null) {
                cachedBitmap = getDrawingCache(true);
            }
        
            invalidate();
        }
    }
    
    private ScaleAnimation scaleAnimation;
    private GestureDetector gestureDetector;

    @Override
    public boolean onTouchEvent(@android.support.annotation.NonNull MotionEvent event) {
        // The detector returns true for a single tap-up because GestureListener returns true
        // there, so a tap starts the ripple and fires a normal item click.
        if (gestureDetector.onTouchEvent(event)) {
            startRipple(event);
            dispatchListClick(false);
        }
        return super.onTouchEvent(event);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every event is fed to onTouchEvent so that taps on child views still trigger the ripple
        // and gesture detection. Interception itself stays the default.
        onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    /**
     * This acts only when the direct parent is a ListView. It looks up this view's position and id
     * and passes them to the long-click or click listener, if one is set.
     */
    void dispatchListClick(Boolean longClick) {
        if (getParent() instanceof ListView) { // ListView
            ListView listView = (ListView)getParent();
            int position = listView.getPositionForView(this);
            long id = listView.getItemIdAtPosition(position);
            
            if (longClick) {
                if (listView.getOnItemLongClickListener() != null) {
                    listView.getOnItemLongClickListener().onItemLongClick(listView, this, position, id);
                }
            } else {
                if (listView.getOnItemClickListener() != null) {
                    listView.getOnItemClickListener().onItemClick(listView, this, position, id);
                }
            }
        }
    }
    
    /**
     * Returns a new full-size transparent bitmap in which only the circle of the given radius
     * around the ripple center shows the cached drawing. SRC_IN keeps cached pixels only where the
     * circle was drawn. The caller must recycle the result.
     */
    private Bitmap createClipBitmap(int radius) {
        Bitmap bitmap = Bitmap.createBitmap(cachedBitmap.getWidth(), cachedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Rect rect = new Rect((int)(centerX - radius), (int)(centerY - radius), (int)(centerX + radius), (int)(centerY + radius));
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(centerX, centerY, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cachedBitmap, rect, rect, paint);
        return bitmap;
    }


    /**
     * This only stores the color; the paint picks it up on the next ripple frame.
     */
    public void setRippleColor(int color) {
        rippleColor = color;
    }

    public int getRippleColor () {
        return rippleColor;
    }
}
