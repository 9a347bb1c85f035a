/*
 * Reruns NewShareActivity's over-length warning after every edit of the caption field; the other
 * two callbacks do nothing.
 */
package com.baidu.faceu.activities.share;

import android.text.Editable;
import android.text.TextWatcher;

class ShareTextWatcher implements TextWatcher {

    final NewShareActivity activity;

    ShareTextWatcher(NewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the text through activity.contentEdit, which holds the same text as s.
        NewShareActivity.onContentChanged(activity, activity.contentEdit.getText().toString());
    }
}
