/*
 * Gesture callbacks for a RippleView. A long press starts the ripple at the touch point and fires
 * the list's long-click listener. Returning true from single-tap-up makes the detector report the
 * tap to RippleView.onTouchEvent, which then starts the ripple and a normal click.
 */
package com.baidu.faceu.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
   final RippleView owner;

   GestureListener(RippleView rippleView) {
      this.owner = rippleView;
   }

   @Override
   public void onLongPress(MotionEvent event) {
      super.onLongPress(event);
      this.owner.startRipple(event);
      this.owner.dispatchListClick(true);
   }

   @Override
   public boolean onSingleTapConfirmed(MotionEvent event) {
      return true;
   }

   @Override
   public boolean onSingleTapUp(MotionEvent event) {
      return true;
   }
}
