/*
 * Reacts to a selection change in the menu's radio group. It scrolls the group's scroll view to
 * the checked button, passes that button to the group's menu listener, and gives the button a
 * click listener for reselection.
 */
package com.baidu.faceu.widget;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class MenuCheckListener implements RadioGroup.OnCheckedChangeListener {
  final MenuRadioGroup group;

  MenuCheckListener(MenuRadioGroup group) {
    this.group = group;
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    int horizonScroll = group.scrollView.getScrollX();
    RadioButton tv = (RadioButton) group.findViewById(i);
    if (tv != null) {
      int left = tv.getLeft();
      // Button's x relative to the visible scroll area; e.g. left 300 with scrollX 100 gives 200,
      // and with scrollOffset 50 the view scrolls right by 150.
      int fixOffset = left - horizonScroll;
      // scroll so that the checked button sits at the group's offset
      group.scrollView.smoothScrollBy(fixOffset - group.scrollOffset, 0);
      if (group.menuListener != null) {
        group.menuListener.onCheckedChanged(tv);
      }

      // Replaces any earlier click listener on this button each time it becomes checked.
      tv.setOnClickListener(new RadioButtonClickListener(this, tv));
    }

  }
}
