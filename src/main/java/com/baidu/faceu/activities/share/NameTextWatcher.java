/*
 * Watches the name input and switches the confirm button between its enabled and disabled look,
 * recording the state in activity.hasShared, which NameConfirmClickListener checks before it acts.
 */
package com.baidu.faceu.activities.share;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.faceu.R;

class NameTextWatcher implements TextWatcher {
    final NewShareActivity activity;

    NameTextWatcher(NewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text counts, including text made only of spaces.
        if (s.length() > 0) {
            activity.springConfirmButton.setBackgroundResource(R.drawable.bg_name_confirm);
            activity.springConfirmButton.setTextColor(0xFF000000);
            activity.hasShared = true;
        } else {
            activity.springConfirmButton.setBackgroundResource(R.drawable.bg_name_confirm_disable);
            activity.springConfirmButton.setTextColor(0xFFE5E5E5);
            activity.hasShared = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
