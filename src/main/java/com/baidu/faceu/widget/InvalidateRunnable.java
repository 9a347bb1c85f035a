/*
 * Redraws its RippleView when run; draw posts it with a frame delay to step the ripple animation
 * forward.
 */
package com.baidu.faceu.widget;

class InvalidateRunnable implements Runnable {
    final RippleView owner;

    InvalidateRunnable(RippleView rippleView) {
        this.owner = rippleView;
    }

    @Override
    public void run() {
        this.owner.invalidate();
    }
}
