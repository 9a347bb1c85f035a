/*
 * Converts the picker's current horizontal scroll offset to an item position and reports that
 * position to the picker's item-selected listener, which must be set before this runs.
 */
package com.baidu.faceu.widget;

class HorizontalPickerScrollRunnable implements Runnable {
    final HorizontalPicker picker;

    HorizontalPickerScrollRunnable(HorizontalPicker horizontalpicker) {
        picker = horizontalpicker;
    }

    public void run()
    {
        int i = picker.getPositionFromScrollX(picker.getScrollX());
        picker.itemSelectedListener.onItemSelected(i);
    }
}
