package com.baidu.faceu.fragments.scroll;

import android.view.View;

import java.lang.ref.WeakReference;

public class ScrollHelper {

    /**
     * Vertical position of view in its parent, moves included; 0 for a view that is gone.
     */
    public static int getOffsetY(View view) {
        if (view == null) {
            return 0;
        }
        return (int) view.getY();
    }

    /**
     * Drags on header are replayed on target, which lies under it in the same parent, so the
     * header scrolls the list like the list itself.
     */
    public static void forwardTouches(View header, View target) {
        header.setOnTouchListener(new ForwardingTouchListener(new WeakReference<View>(target),
                new WeakReference<View>(header), new WeakReference<View.OnTouchListener>(null)));
    }
}
