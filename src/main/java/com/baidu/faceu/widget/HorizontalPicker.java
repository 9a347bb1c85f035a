/*
 * Draws each value centred in a slot of itemWidth plus dividerSize and selects by scrolling the
 * view itself: at scroll X p times the span, value p sits in the middle slot. onTouchEvent moves
 * the scroll position directly while dragging, then either flings or calls settleAt. computeScroll
 * advances the OverScroller while settling is set, snaps to the nearest value once it stops, and
 * only then sets selectedItem and posts the selection runnable. itemWidth comes from
 * onSizeChanged, so the position and scroll mapping holds only after the view has a size.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.baidu.faceu.R;

/**
 * A row of text values of which the middle one is selected. Dragging or flinging the row stops
 * on the nearest value, which is then reported as selected; a tap on a side value scrolls to it,
 * and a tap on the selected value reports a click.
 */
public class HorizontalPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public interface OnItemClickedListener {
        void onItemClicked(int index);
    }

    OnItemSelectedListener itemSelectedListener;
    OnItemClickedListener itemClickedListener;

    /**
     * Never null: a missing values attribute keeps this empty array, and onTouchEvent ignores
     * events while it is empty.
     */
    private CharSequence[] values = new CharSequence[0];
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList textColor;
    private TextUtils.TruncateAt ellipsize;
    /**
     * Gap in pixels between slots; it is part of the span that maps positions to scroll offsets.
     */
    private int dividerSize;
    /**
     * Values shown on each side of the selected one; 1 gives three slots.
     */
    private int sideItems = 1;
    /**
     * Set only in onSizeChanged; until then the span is dividerSize alone, or 0.
     */
    private int itemWidth;
    /**
     * Changed by setSelectedItem and at the end of a settle, not while dragging.
     */
    private int selectedItem = 0;

    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;
    private float lastMotionX;
    private float downX;
    private boolean dragging = false;
    /**
     * Set while the scroller moves toward a value; computeScroll does nothing while it is false.
     */
    private boolean settling = false;

    public HorizontalPicker(Context context) {
        this(context, null);
    }

    public HorizontalPicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.horizontalPickerStyle);
    }

    public HorizontalPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalPicker,
                defStyle, 0);
        CharSequence[] entries = a.getTextArray(R.styleable.HorizontalPicker_values);
        if (entries != null) {
            values = entries;
        }
        textColor = a.getColorStateList(R.styleable.HorizontalPicker_android_textColor);
        if (textColor == null) {
            textColor = ColorStateList.valueOf(Color.WHITE);
        }
        // The default is 14 scaled pixels, converted with the display's scaledDensity.
        float textSize = a.getDimension(R.styleable.HorizontalPicker_android_textSize,
                14 * getResources().getDisplayMetrics().scaledDensity);
        int ellipsizeMode = a.getInt(R.styleable.HorizontalPicker_android_ellipsize, 3);
        dividerSize = a.getDimensionPixelSize(R.styleable.HorizontalPicker_dividerSize, 0);
        // Stays 1 when the attribute is absent.
        sideItems = a.getInt(R.styleable.HorizontalPicker_sideItems, sideItems);
        a.recycle();

        // android:ellipsize is start 1, middle 2, end 3 or marquee 4; a marquee is cut at the end.
        switch (ellipsizeMode) {
        case 1:
            ellipsize = TextUtils.TruncateAt.START;
            break;
        case 2:
            ellipsize = TextUtils.TruncateAt.MIDDLE;
            break;
        default:
            ellipsize = TextUtils.TruncateAt.END;
            break;
        }
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setClickable(true);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        itemClickedListener = listener;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Moves to the value at index without telling the listeners.
     */
    public void setSelectedItem(int index) {
        selectedItem = index;
        // Stops any scroll and clears settling first, so computeScroll cannot later report a
        // different value.
        scroller.forceFinished(true);
        settling = false;
        // Before onSizeChanged the span may be 0, so this can scroll to 0; onSizeChanged scrolls
        // to selectedItem again.
        scrollTo(getScrollXForPosition(index), 0);
        invalidate();
    }

    private int getItemSpan() {
        return itemWidth + dividerSize;
    }

    private int getScrollXForPosition(int position) {
        return position * getItemSpan();
    }

    int getPositionFromScrollX(int scrollX) {
        if (values.length == 0 || getItemSpan() == 0) {
            return 0;
        }
        // Rounds to the nearest slot and clamps to valid positions. Example: span 100, scroll X
        // 249 gives 2 and 251 gives 3; with 5 values, 700 gives 4.
        int position = Math.round(scrollX / (float) getItemSpan());
        return Math.max(0, Math.min(position, values.length - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // The natural height is one line of text plus vertical padding; the width always takes the
        // full spec size.
        int height = metrics.bottom - metrics.top + getPaddingTop() + getPaddingBottom();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // sideItems values on each side of the selected one share the width with it.
        int visibleItems = sideItems * 2 + 1;
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        // Example: width 330, no padding, divider 15 and sideItems 1 give (330 - 30) / 3 = 100, so
        // the span is 115.
        itemWidth = (contentWidth - dividerSize * (visibleItems - 1)) / visibleItems;
        // Keeps the selected value centred after a size change, since its scroll X depends on
        // itemWidth.
        scrollTo(getScrollXForPosition(selectedItem), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre of the middle slot in content coordinates; scrolling by position times the span
        // brings that value under it.
        int centerX = getPaddingLeft() + sideItems * getItemSpan() + itemWidth / 2;
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the font's top-to-bottom box in the content height; subtracting the negative
        // metrics.top moves from the box top down to the baseline.
        float baseline = getPaddingTop() + (contentHeight - (metrics.bottom - metrics.top)) / 2f
                - metrics.top;
        // The highlight follows the live scroll position, so it moves during a drag before
        // selectedItem changes.
        int current = getPositionFromScrollX(getScrollX());
        int[] enabledState = isEnabled() ? ENABLED_STATE_SET : EMPTY_STATE_SET;
        int[] selectedState = isEnabled() ? ENABLED_SELECTED_STATE_SET : SELECTED_STATE_SET;
        for (int i = 0; i < values.length; i++) {
            int[] state = i == current ? selectedState : enabledState;
            textPaint.setColor(textColor.getColorForState(state, textColor.getDefaultColor()));
            if (!textColor.isStateful() && i != current) {
                // One plain colour: the side values are drawn fainter than the selected one.
                textPaint.setAlpha(textPaint.getAlpha() / 2);
            }
            // Text wider than a slot is shortened with the chosen ellipsize mode.
            CharSequence text = TextUtils.ellipsize(values[i], textPaint, itemWidth, ellipsize);
            canvas.drawText(text, 0, text.length(), centerX + i * getItemSpan(), baseline,
                    textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here refuses the whole gesture.
        if (!isEnabled() || values.length == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            dragging = false;
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
                settling = false;
                // Caught mid-scroll: the release settles on the nearest value instead of tapping.
                dragging = true;
            }
            downX = event.getX();
            lastMotionX = downX;
            break;
        case MotionEvent.ACTION_MOVE:
            float x = event.getX();
            if (!dragging && Math.abs(x - downX) > touchSlop) {
                dragging = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            if (dragging) {
                // Scroll is clamped between the first and last value's offsets, so a drag never
                // overscrolls.
                int maxScrollX = getScrollXForPosition(values.length - 1);
                // Moving the finger left, to an x below lastMotionX, raises the scroll X.
                int target = getScrollX() + (int) (lastMotionX - x);
                scrollTo(Math.max(0, Math.min(target, maxScrollX)), 0);
                invalidate();
            }
            lastMotionX = x;
            break;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                // Velocity in pixels per second, capped at the system maximum.
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int velocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(velocity) > minimumFlingVelocity) {
                    // Negated so a leftward fling raises the scroll X; where it stops is left to
                    // computeScroll, which snaps to the nearest value.
                    scroller.fling(getScrollX(), 0, -velocity, 0, 0,
                            getScrollXForPosition(values.length - 1), 0, 0);
                    settling = true;
                    postInvalidateOnAnimation();
                } else {
                    settleAt(getPositionFromScrollX(getScrollX()));
                }
            } else {
                // A release without dragging counts as a tap.
                onTap(event.getX());
            }
            releaseTracker();
            break;
        case MotionEvent.ACTION_CANCEL:
            // A cancelled drag still settles on a value; a cancelled tap does nothing.
            if (dragging) {
                settleAt(getPositionFromScrollX(getScrollX()));
            }
            releaseTracker();
            break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void releaseTracker() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void onTap(float x) {
        float center = getPaddingLeft() + sideItems * getItemSpan() + itemWidth / 2f;
        // Example: span 100, no padding, sideItems 1 and itemWidth 90 put the centre at 145; a tap
        // at 260 gives round(1.15) = 1, the value right of the selected one.
        int offset = getItemSpan() == 0 ? 0 : Math.round((x - center) / getItemSpan());
        int position = selectedItem + offset;
        if (position < 0 || position >= values.length) {
            return;
        }
        // A tap on the middle value plays the click sound and posts the click report; a tap on a
        // side value starts a settle, which is reported when it ends.
        if (position == selectedItem) {
            playSoundEffect(android.view.SoundEffectConstants.CLICK);
            if (itemClickedListener != null) {
                post(new HorizontalPickerSelectRunnable(this));
            }
        } else {
            settleAt(position);
        }
    }

    /**
     * Scrolls smoothly to the value at position; it is reported as selected when the scroll ends.
     */
    private void settleAt(int position) {
        int dx = getScrollXForPosition(position) - getScrollX();
        // Uses the scroller's default duration; computeScroll moves the view on each frame.
        scroller.startScroll(getScrollX(), 0, dx, 0);
        settling = true;
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!settling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
            return;
        }
        int position = getPositionFromScrollX(getScrollX());
        int target = getScrollXForPosition(position);
        if (getScrollX() != target) {
            // A fling rarely stops on a value; finish on the nearest one.
            settleAt(position);
            return;
        }
        settling = false;
        // selectedItem changes only here once a settle ends, and the listener is told through a
        // posted runnable.
        selectedItem = position;
        if (itemSelectedListener != null) {
            post(new HorizontalPickerScrollRunnable(this));
        }
    }
}
