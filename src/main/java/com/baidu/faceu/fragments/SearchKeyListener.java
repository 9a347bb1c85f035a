/*
 * Runs a face list search when Enter is pressed in the search box. A keyword equal to a tab name
 * checks that tab; any other keyword searches by text with no label id.
 */
package com.baidu.faceu.fragments;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

import com.baidu.faceu.analytics.Analytics;
import com.baidu.faceu.MyApplication;
import com.baidu.faceu.widget.MenuRadioGroup;

class SearchKeyListener implements View.OnKeyListener {

    final FaceListFragment fragment;

    SearchKeyListener(FaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-down of Enter is handled and consumed; its key-up and every other key
        // return false.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) fragment.mActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);
            // The keyword is trimmed, so one made only of spaces counts as empty: nothing is
            // searched, but the event is still logged and the key is consumed.
            String keyword = fragment.searchEdit.getText().toString().trim();
            if (keyword.length() > 0) {
                // All tabs are unchecked first, so a keyword that matches no tab leaves no tab
                // selected.
                fragment.slidingTab.clearCheck();
                boolean isSelected = false;
                // Check the tab whose label matches the keyword
                if (fragment.tabItems != null && fragment.tabItems.size() > 0) {
                    // Relies on child i of slidingTab being the button for tabItems entry i.
                    for (int i = 0; i < fragment.tabItems.size(); i++) {
                        MenuRadioGroup.Item innerLabel = (MenuRadioGroup.Item) fragment.tabItems.get(i);
                        RadioButton innerBtn = (RadioButton) fragment.slidingTab.getChildAt(i);
                        // Every matching tab is checked, not just the first, and this method
                        // itself does not refresh in that case.
                        if (innerLabel.name.equals(keyword)) {
                            innerBtn.setChecked(true);
                            isSelected = true;
                        }
                    }
                }
                if (!isSelected) {
                    // Sets a null label id with the keyword as the name, then runs a user-invoked
                    // refresh from offset 0.
                    fragment.materialAdapter.setLabel(null, keyword);
                    fragment.refresh(true);
                }
            }
            Analytics.onEvent(MyApplication.getContext(), "EventFaceListSearch", "EventClick");
            return true;
        }
        return false;
    }
}
