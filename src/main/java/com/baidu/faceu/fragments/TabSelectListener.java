/*
 * Reacts to a face list tab being checked. The tab's label fills the search box, becomes the
 * adapter's label and triggers a user-invoked refresh; then a tab-specific analytics event is
 * logged.
 */
package com.baidu.faceu.fragments;

import android.widget.RadioButton;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.widget.MenuRadioGroup;

class TabSelectListener implements MenuRadioGroup.OnCheckListener {

    final FaceListFragment fragment;

    TabSelectListener(FaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioButton rbtn) {
        // Unchecked buttons are ignored; only a button that is now checked acts.
        if (rbtn.isChecked()) {
            // The button's tag must be the MenuRadioGroup.Item it was built from.
            MenuRadioGroup.Item label = (MenuRadioGroup.Item) rbtn.getTag();
            // Setting the search text does not itself search; the refresh below does.
            fragment.searchEdit.setText(label.name);
            fragment.materialAdapter.setLabel(label.id, label.name);
            fragment.refresh(true);
            // Only label ids 32, 1, 2, 4, 8 and 16 log an event, each with its own action name;
            // any other id logs nothing.
            if (label.id.equals("32")) {
                Analytics.onEvent(MyApplication.getContext(), "EventFaceListTab", "EventTabJDClick");
            } else if (label.id.equals("1")) {
                Analytics.onEvent(MyApplication.getContext(), "EventFaceListTab", "EventTabFMXClick");
            } else if (label.id.equals("2")) {
                Analytics.onEvent(MyApplication.getContext(), "EventFaceListTab", "EventTabMMXClick");
            } else if (label.id.equals("4")) {
                Analytics.onEvent(MyApplication.getContext(), "EventFaceListTab", "EventTabOMMXClick");
            } else if (label.id.equals("8")) {
                Analytics.onEvent(MyApplication.getContext(), "EventFaceListTab", "EventTabDMClick");
            } else if (label.id.equals("16")) {
                Analytics.onEvent(MyApplication.getContext(), "EventFaceListTab", "EventTabGXClick");
            }
        }
    }

    /**
     * Reselecting a checked tab does nothing, so it does not reload.
     */
    @Override
    public void onReselected(RadioButton rbtn) {
    }
}
