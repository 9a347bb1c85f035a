/*
 * Replays the touch gesture that one view receives onto a second, weakly held target view, and
 * then also passes the event to an original listener if that listener is still alive. The first
 * MOVE of a gesture is preceded by a synthetic DOWN, so the target sees a whole gesture even
 * though the real DOWN is never forwarded. The collapseOffsetSent flag records that this DOWN was
 * sent, and it is cleared by UP or CANCEL. The result is true when the target still exists or when
 * the original listener consumed the event.
 */
package com.baidu.faceu.fragments.scroll;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

class ForwardingTouchListener implements View.OnTouchListener {

    private final WeakReference target;
    private final WeakReference targetParent;
    private final WeakReference originalOnTouchListener;
    /**
     * True between the synthetic DOWN and the end of the gesture; package-visible, so other code
     * in the package can read or reset it.
     */
    boolean collapseOffsetSent;

    ForwardingTouchListener(WeakReference target,
                            WeakReference targetParent,
                            WeakReference originalOnTouchListener) {
        this.target = target;
        this.targetParent = targetParent;
        this.originalOnTouchListener = originalOnTouchListener;
        this.collapseOffsetSent = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean returnValue = false;
        final View targetView = (View) target.get();
        // If the target has been garbage-collected, nothing is forwarded and only the original
        // listener decides the result; a real ACTION_DOWN matches no case below and is not
        // forwarded even when the target exists.
        if (targetView != null) {
            // Replay the gesture on the target view; moves are shifted by the
            // parent's offset and an "UP" is turned into a "CANCEL".
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    final View tabParent = (View) targetParent.get();
                    // The synthetic DOWN uses down and event times one millisecond earlier, so it
                    // comes before the MOVE sent next. Its Y is shifted by ScrollHelper.getOffsetY
                    // for the parent, the same shift that the MOVE gets.
                    if (!collapseOffsetSent) {
                        targetView.dispatchTouchEvent(MotionEvent.obtain(event.getDownTime() - 1,
                                event.getEventTime() - 1, MotionEvent.ACTION_DOWN, event.getX(),
                                event.getY() + ScrollHelper.getOffsetY(tabParent), 0));
                        collapseOffsetSent = true;
                    }
                    targetView.dispatchTouchEvent(MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), MotionEvent.ACTION_MOVE, event.getX(),
                            event.getY() + ScrollHelper.getOffsetY(tabParent), 0));
                    break;

                case MotionEvent.ACTION_UP:
                    // CANCEL keeps the unshifted Y, and clearing the flag makes the next gesture's
                    // first MOVE send a fresh DOWN.
                    targetView.dispatchTouchEvent(MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), MotionEvent.ACTION_CANCEL, event.getX(),
                            event.getY(), 0));
                    collapseOffsetSent = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    targetView.dispatchTouchEvent(event);
                    collapseOffsetSent = false;
                    break;
            }
            returnValue = true;
        }

        final View.OnTouchListener originalListener = (View.OnTouchListener) originalOnTouchListener
                .get();
        if (originalListener != null) {
            // The OR keeps true from the target branch, and the original listener is called even
            // when the target already took the event.
            returnValue |= originalListener.onTouch(v, event);
        }
        return returnValue;
    }

}
