/*
 * Lays out adapter items side by side and scrolls them by one horizontal offset. The gesture
 * listener changes nextX directly for drags, or starts the Scroller for flings and smooth scrolls,
 * and then requests a layout. onLayout clamps the offset to 0..maxX and uses its difference from
 * currentX to add items at either end, drop items now outside the view and place the rest. Dropped
 * views wait in one queue per adapter view type until obtainView hands them back as convert views.
 * While the scroller is unfinished each layout posts a runnable, and the scroll-state listener
 * hears when a drag or a fling ends.
 */
package com.baidu.faceu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.baidu.faceu.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Horizontally scrolling list of adapter views. Only the visible items are attached; views that
 * scroll out are kept per view type and handed back to the adapter as convert views.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Told when the list stops moving after the user scrolled it.
     */
    public interface ScrollStateListener {

        /**
         * How the scroll that just ended was driven.
         */
        enum ScrollState {
            SCROLL_STATE_TOUCH_SCROLL,
            SCROLL_STATE_FLING
        }

        /**
         * Called from dispatchTouchEvent when a drag ends without a fling, or from the layout on
         * which a fling's scroller finishes.
         */
        void onScrollEnd(ScrollState state);
    }

    private ListAdapter adapter;
    /**
     * Registered with the current adapter and unregistered from the old one in setAdapter, so a
     * single observer follows the list across adapter changes.
     */
    private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
    /**
     * Drives flings and scrollToPosition; onLayout reads its current X on each pass while it runs.
     */
    private final Scroller scroller;
    /**
     * Also receives a synthetic down event from onInterceptTouchEvent when a drag starts over a
     * child.
     */
    GestureDetector gestureDetector;
    private final int touchSlop;

    /**
     * Set by the data observer; the next layout rebuilds the children at the current offset.
     */
    boolean dataChanged = false;
    /**
     * Cleared by the data observer whenever the data changes or is invalidated.
     */
    boolean nearEndNotified = false;

    /**
     * Indexed by adapter view type. reset() makes one queue per type, so a view whose type falls
     * outside 0..count-1 is neither kept nor reused.
     */
    private final List<Queue<View>> recycledViews = new ArrayList<Queue<View>>();

    /** Scroll offset the children are laid out for. */
    private int currentX;
    /** Scroll offset the next layout moves to. */
    private int nextX;
    /** Largest offset; unknown (MAX_VALUE) until the last item has been laid out. */
    private int maxX;
    /** Left edge of the first attached child, relative to the padded left. */
    private int displayOffset;
    /**
     * Adapter positions of the first and last attached child. Both are -1 while nothing is
     * attached, so fillList starts from position 0.
     */
    private int leftViewAdapterIndex;
    private int rightViewAdapterIndex;
    private int selectedIndex = INVALID_POSITION;

    private Drawable divider;
    /**
     * Gap in pixels between neighbouring children; it is counted in every edge sum, in maxX and in
     * the estimates of scrollToPosition.
     */
    private int dividerWidth;

    /**
     * Child shown pressed since the last down; it is unpressed on scroll, long press, up or
     * cancel.
     */
    private View touchedChild;
    private boolean touchScrolling = false;
    private boolean flinging = false;
    /**
     * True once this list has taken the current gesture away from its children.
     */
    private boolean intercepting = false;
    /**
     * X of the last down, against which a drag is measured to see whether it passes touchSlop.
     */
    private float downX;
    private final Rect hitRect = new Rect();

    private ScrollStateListener scrollStateListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new ListGestureListener());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
        Drawable d = a.getDrawable(R.styleable.HorizontalListView_android_divider);
        if (d != null) {
            setDivider(d);
        }
        // Read after the divider, so a nonzero width attribute overrides the drawable's intrinsic
        // width, while 0 leaves that width in place.
        int width = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth, 0);
        if (width != 0) {
            dividerWidth = width;
        }
        a.recycle();

        setOnTouchListener(new HorizontalListTouchListener(this));
        setWillNotDraw(false);
        initState();
    }

    /**
     * maxX starts at Integer.MAX_VALUE, so no upper clamp applies until fillList reaches the last
     * item and computes the real end.
     */
    private void initState() {
        leftViewAdapterIndex = -1;
        rightViewAdapterIndex = -1;
        displayOffset = 0;
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
    }

    /**
     * Drops every child and every kept view and goes back to the first item.
     */
    void reset() {
        initState();
        removeAllViewsInLayout();
        // Queues are rebuilt for the current adapter's view types; with no adapter the list stays
        // empty and recycleView keeps nothing.
        recycledViews.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                recycledViews.add(new LinkedList<View>());
            }
        }
        // Stops any running scroll so the next layout starts from offset 0 without being moved by
        // the old scroller.
        scroller.forceFinished(true);
        flinging = false;
        requestLayout();
    }

    void resetTouchedChild() {
        if (touchedChild != null) {
            touchedChild.setPressed(false);
            touchedChild = null;
        }
    }

    private void setDivider(Drawable divider) {
        this.divider = divider;
        // A colour has no width of its own; dividerWidth then sets it.
        dividerWidth = divider != null ? Math.max(0, divider.getIntrinsicWidth()) : 0;
    }

    public void setOnScrollStateChangedListener(ScrollStateListener listener) {
        scrollStateListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        resetTouchedChild();
        reset();
    }

    @Override
    public View getSelectedView() {
        // Turns the selected adapter position into a child index; when that item is not attached,
        // the index falls outside the children and getChildAt gives null.
        return getChildAt(selectedIndex - leftViewAdapterIndex);
    }

    @Override
    public void setSelection(int position) {
        // Only records the position; nothing is scrolled or laid out.
        selectedIndex = position;
    }

    /**
     * Scrolls smoothly until the item at position is the first one shown, or as far as the list
     * goes.
     */
    public void scrollToPosition(int position) {
        View first = getChildAt(0);
        if (adapter == null || first == null) {
            return;
        }
        int target;
        int index = position - leftViewAdapterIndex;
        if (index >= 0 && index < getChildCount()) {
            // Example: currentX 300, child left 40 and left padding 10 give 300 + 40 - 10 = 330,
            // the offset at which that child's left edge meets the padded left.
            target = currentX + getChildAt(index).getLeft() - getPaddingLeft();
        } else {
            // Items that are not laid out are taken to be as wide as the first one shown.
            target = currentX + first.getLeft() - getPaddingLeft()
                    + index * (first.getWidth() + dividerWidth);
        }
        // Clamped to 0..maxX; while maxX is still Integer.MAX_VALUE only the lower bound has any
        // effect.
        target = Math.max(0, Math.min(target, maxX));
        scroller.forceFinished(true);
        // Starts from nextX, the offset the next layout moves to, so any pending move is part of
        // the distance.
        scroller.startScroll(nextX, 0, target - nextX, 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            // Without a fixed height the list is as tall as its first item.
            View child = obtainView(0);
            // Measured with an unspecified height so the item reports its natural height.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // Example: item 80 tall plus padding 8 and 8 gives 96; under AT_MOST 90 the list
            // becomes 90 tall.
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            // Returned to its type queue right away, so the first layout can reuse it.
            recycleView(0, child);
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // Rebuild from the first item and move back to the old offset.
            int oldX = currentX;
            // Children go into the queues before initState clears the indices, because recycleView
            // needs each child's adapter position.
            recycleAllChildren();
            initState();
            // With currentX now 0, dx becomes -oldX, so fillList adds items from position 0 until
            // their right edge passes oldX plus the width, and removeNonVisibleItems then drops
            // those left of the view.
            nextX = oldX;
            dataChanged = false;
        }
        // While a fling or smooth scroll runs, its X replaces any drag offset in nextX.
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        // A scroll that runs past an end stops there; one that starts at an end and moves away
        // goes on.
        if (nextX <= 0) {
            nextX = 0;
            if (scroller.getFinalX() <= 0) {
                scroller.forceFinished(true);
            }
        }
        if (nextX >= maxX) {
            nextX = maxX;
            if (scroller.getFinalX() >= maxX) {
                scroller.forceFinished(true);
            }
        }

        // dx is how far the children move. Example: currentX 100 and nextX 130 give dx -30, so
        // every child shifts 30 pixels left.
        int dx = currentX - nextX;
        fillList(dx);
        if (nextX > maxX) {
            // The last item came in during this pass and the offset went past it.
            nextX = maxX;
            scroller.forceFinished(true);
            // Refilled with the smaller move; the last item is already attached, so only items on
            // the left can still be added.
            dx = currentX - nextX;
            fillList(dx);
        }
        // Removal and placement use the same dx as filling, so a child counts as visible by where
        // it will sit after the move.
        removeNonVisibleItems(dx);
        positionItems(dx);
        // currentX is updated only after the children have moved, because fillList computes maxX
        // from the old currentX plus the edge before the move.
        currentX = nextX;

        // A fling is reported as ended only on the layout where the scroller finishes; drag ends
        // are reported from dispatchTouchEvent.
        if (!scroller.isFinished()) {
            post(new HorizontalListLayoutRunnable(this));
        } else if (flinging) {
            flinging = false;
            notifyScrollEnd(ScrollStateListener.ScrollState.SCROLL_STATE_FLING);
        }
    }

    private int getRenderWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Right edge of the last attached child, relative to the padded left.
     */
    private int getRightEdge() {
        // Example: displayOffset -20, two children 100 wide and divider 4 give -20 + 100 + 4 + 100
        // = 184.
        int edge = displayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            if (i > 0) {
                edge += dividerWidth;
            }
            edge += getChildAt(i).getMeasuredWidth();
        }
        return edge;
    }

    /**
     * Adds children on the right while the right edge after the move stays inside the render
     * width, then on the left while the left edge after the move lies right of the padded left.
     * Each new view is measured at once, because the edge sums use measured widths.
     */
    private void fillList(int dx) {
        int width = getRenderWidth();
        int count = adapter.getCount();

        int edge = getRightEdge();
        // Example: width 300, edge 250 and dx -60 give 190 < 300, so another item is added if one
        // is left.
        while (edge + dx < width && rightViewAdapterIndex + 1 < count) {
            if (getChildCount() == 0) {
                // With no children, the item added becomes both first and last, starting at
                // rightViewAdapterIndex + 1, which is 0 after initState.
                leftViewAdapterIndex = rightViewAdapterIndex + 1;
            } else {
                edge += dividerWidth;
            }
            rightViewAdapterIndex++;
            View view = obtainView(rightViewAdapterIndex);
            addAndMeasureChild(view, -1);
            edge += view.getMeasuredWidth();
            // Example: currentX 500, a last right edge of 380 and width 300 give maxX 580; items
            // that fit inside the view give 0.
            if (rightViewAdapterIndex == count - 1) {
                // The end is known once the last item is in: its right edge may reach the right
                // side of the list and no further.
                maxX = Math.max(0, currentX + edge - width);
            }
        }

        // The left side starts from displayOffset, the first child's left edge, which is negative
        // while that child is partly scrolled off.
        edge = displayOffset;
        while (edge + dx > 0 && leftViewAdapterIndex > 0) {
            leftViewAdapterIndex--;
            View view = obtainView(leftViewAdapterIndex);
            // Index 0 inserts the view before the other children, so child order stays in adapter
            // order.
            addAndMeasureChild(view, 0);
            edge -= view.getMeasuredWidth() + dividerWidth;
            // displayOffset follows each insertion, so positionItems puts the new first child in
            // the right place.
            displayOffset = edge;
        }
    }

    /**
     * Drops children lying wholly outside the view after the move, first from the left and then
     * from the right; neither loop removes the last remaining child.
     */
    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && getChildCount() > 1
                && displayOffset + child.getMeasuredWidth() + dx <= 0) {
            // displayOffset moves past the removed child and its divider so the next child keeps
            // its place.
            displayOffset += child.getMeasuredWidth() + dividerWidth;
            // Recycled before removal while leftViewAdapterIndex still names its position.
            recycleView(leftViewAdapterIndex, child);
            removeViewInLayout(child);
            leftViewAdapterIndex++;
            child = getChildAt(0);
        }

        // Example: right edge 400, last child 100 wide, render width 300 and dx 0: 400 - 100 = 300
        // >= 300, so its left edge is at the right side and it is removed.
        int right = getRightEdge();
        child = getChildAt(getChildCount() - 1);
        while (child != null && getChildCount() > 1
                && right - child.getMeasuredWidth() + dx >= getRenderWidth()) {
            right -= child.getMeasuredWidth() + dividerWidth;
            recycleView(rightViewAdapterIndex, child);
            removeViewInLayout(child);
            rightViewAdapterIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        // dx is applied to displayOffset only here; the earlier steps add it only inside their
        // comparisons.
        displayOffset += dx;
        int left = displayOffset + getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(left, top, left + width, top + child.getMeasuredHeight());
            left += width + dividerWidth;
        }
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View convertView = null;
        // A type outside the queue list gets null as its convert view.
        if (type >= 0 && type < recycledViews.size()) {
            convertView = recycledViews.get(type).poll();
        }
        return adapter.getView(position, convertView, this);
    }

    private void recycleView(int position, View view) {
        if (position >= adapter.getCount()) {
            // The item is gone from the data, so its view type is unknown.
            return;
        }
        int type = adapter.getItemViewType(position);
        // Queues have no size limit; views stay until obtainView polls them or reset clears the
        // list.
        if (type >= 0 && type < recycledViews.size()) {
            recycledViews.get(type).offer(view);
        }
    }

    private void recycleAllChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            recycleView(leftViewAdapterIndex + i, getChildAt(i));
        }
        removeAllViewsInLayout();
    }

    private void addAndMeasureChild(View child, int viewIndex) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Views without params wrap their width and fill the list's height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Passing true for preventRequestLayout keeps the add from requesting another layout while
        // onLayout is running.
        addViewInLayout(child, viewIndex, params, true);
        int heightSpec;
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A fixed height is used as is, MATCH_PARENT takes the content height, and any other value
        // may be at most that height.
        if (params.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        }
        measureChild(child, heightSpec);
    }

    private void measureChild(View child, int heightSpec) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int widthSpec;
        // Only a fixed width is imposed; otherwise the child takes the width it asks for, since
        // the list scrolls sideways.
        if (params != null && params.width > 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider == null || dividerWidth <= 0) {
            return;
        }
        // Each divider fills the gap to the right of a child, except after the last item.
        for (int i = 0; i < getChildCount(); i++) {
            if (leftViewAdapterIndex + i == adapter.getCount() - 1) {
                break;
            }
            View child = getChildAt(i);
            // Bounds run from the child's right edge over dividerWidth pixels, the gap
            // positionItems leaves, across the padded height.
            divider.setBounds(child.getRight(), getPaddingTop(), child.getRight() + dividerWidth,
                    getHeight() - getPaddingBottom());
            divider.draw(canvas);
        }
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        int length = getHorizontalFadingEdgeLength();
        if (currentX == 0 || length == 0) {
            return 0;
        }
        // Example: currentX 15 and fading length 30 give strength 0.5; from 30 on it stays 1.
        return Math.min(1f, currentX / (float) length);
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        int length = getHorizontalFadingEdgeLength();
        if (currentX >= maxX || length == 0) {
            return 0;
        }
        // While the end is unknown the list is taken to go on, so the right edge fades fully.
        if (maxX == Integer.MAX_VALUE) {
            return 1f;
        }
        return Math.min(1f, (maxX - currentX) / (float) length);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            intercepting = !scroller.isFinished();
            // A touch during a fling stops it and belongs to the list.
            return intercepting;
        case MotionEvent.ACTION_MOVE:
            // Example: touchSlop 8 and a down at 100: a move to 109 starts intercepting.
            if (!intercepting && Math.abs(event.getX() - downX) > touchSlop) {
                // A child took the down event; the gesture detector starts from here.
                MotionEvent down = MotionEvent.obtain(event);
                // A copy of the move event with its action changed, so the detector sees a down at
                // the current position; the copy is recycled right after.
                down.setAction(MotionEvent.ACTION_DOWN);
                gestureDetector.onTouchEvent(down);
                down.recycle();
                intercepting = true;
            }
            return intercepting;
        default:
            // Up, cancel and any other action end interception.
            intercepting = false;
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            resetTouchedChild();
            if (touchScrolling) {
                touchScrolling = false;
                // If the drag became a fling, the end is reported later from onLayout with the
                // fling state instead.
                if (!flinging) {
                    notifyScrollEnd(ScrollStateListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
                }
            }
        }
        return handled;
    }

    private void notifyScrollEnd(ScrollStateListener.ScrollState state) {
        if (scrollStateListener != null) {
            scrollStateListener.onScrollEnd(state);
        }
    }

    /**
     * Hit rects are in this view's coordinates, so the event's X and Y compare directly; -1 means
     * no child is under the point.
     */
    private int getChildIndex(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    private class ListGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Any down stops a running scroll and marks the child under the finger as pressed.
            scroller.forceFinished(true);
            flinging = false;
            resetTouchedChild();
            int index = getChildIndex(e.getX(), e.getY());
            if (index >= 0) {
                touchedChild = getChildAt(index);
                touchedChild.setPressed(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            resetTouchedChild();
            if (getParent() != null) {
                // Keeps parents from taking the gesture once the list is being dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            touchScrolling = true;
            // distanceX is positive when the finger moves left, which grows the offset and moves
            // the content left; onLayout applies and clamps it.
            nextX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because a leftward fling must grow the offset; the end is
            // bounded by maxX, which may still be Integer.MAX_VALUE.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            flinging = true;
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int index = getChildIndex(e.getX(), e.getY());
            if (index >= 0) {
                int position = leftViewAdapterIndex + index;
                // The adapter position is the first attached position plus the child index.
                performItemClick(getChildAt(index), position, adapter.getItemId(position));
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            resetTouchedChild();
            int index = getChildIndex(e.getX(), e.getY());
            OnItemLongClickListener listener = getOnItemLongClickListener();
            if (index >= 0 && listener != null) {
                int position = leftViewAdapterIndex + index;
                View child = getChildAt(index);
                // Haptic feedback plays only when the listener reports that it consumed the long
                // press.
                if (listener.onItemLongClick(HorizontalListView.this, child, position,
                        adapter.getItemId(position))) {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }
}
