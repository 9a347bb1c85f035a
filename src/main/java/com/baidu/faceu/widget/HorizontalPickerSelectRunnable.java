/*
 * Reports the picker's currently selected item to its item-clicked listener when run; that
 * listener must be set beforehand.
 */
package com.baidu.faceu.widget;

class HorizontalPickerSelectRunnable implements Runnable {
    final HorizontalPicker picker;

    HorizontalPickerSelectRunnable(HorizontalPicker horizontalpicker) {
        picker = horizontalpicker;
    }

    public void run()
    {
        picker.itemClickedListener.onItemClicked(picker.getSelectedItem());
    }
}
