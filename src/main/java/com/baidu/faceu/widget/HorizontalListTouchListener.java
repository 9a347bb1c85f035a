/*
 * Routes every touch on the attached view to the HorizontalListView's gesture detector and returns
 * the detector's result, so the event counts as consumed only when the detector handled it.
 */
package com.baidu.faceu.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements android.view.View.OnTouchListener {
    final HorizontalListView listView;

    HorizontalListTouchListener(HorizontalListView horizontallistview) {
        listView = horizontallistview;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return listView.gestureDetector.onTouchEvent(motionevent);
    }
}
