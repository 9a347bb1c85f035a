/*
 * Click listener bound to one checked menu button; each click hands that button to the group's
 * menu listener as a reselection, and does nothing while no menu listener is set.
 */
package com.baidu.faceu.widget;

import android.view.View;
import android.widget.RadioButton;

class RadioButtonClickListener implements View.OnClickListener {
  final MenuCheckListener parent;
  private final RadioButton button;

  RadioButtonClickListener(MenuCheckListener parent, RadioButton button) {
    this.parent = parent;
    this.button = button;
  }

  @Override
  public void onClick(View view) {
    if (parent.group.menuListener != null) {
      parent.group.menuListener.onReselected(button);
    }

  }
}
