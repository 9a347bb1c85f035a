package com.baidu.faceu.util;

import android.view.View;

/**
 * Fades panels in and out.
 */
public class ViewAnimator {

    /**
     * Shows the view and fades it in over duration ms, starting after delay ms.
     */
    public void animateIn(View view, long duration, long delay) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setStartDelay(delay);
    }

    /**
     * Fades the view out over duration ms, starting after delay ms, then hides it.
     */
    public void animateOut(View view, long duration, long delay) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).setStartDelay(delay)
                .withEndAction(new HideViewRunnable(view));
    }

    private static class HideViewRunnable implements Runnable {
        private final View view;

        HideViewRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.setVisibility(View.GONE);
        }
    }
}
