/*
 * Watches the username field of the user-info screen and updates the submit button on every
 * change: state 0 when there is text, state 1 when the field is empty.
 */
package com.baidu.faceu.activities;

import android.text.Editable;
import android.text.TextWatcher;

class CompleteUserInfoTextWatcher implements TextWatcher {
	final CompleteUserInfoActivity activity;
	
	CompleteUserInfoTextWatcher(CompleteUserInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Example: typing one letter gives length 1, so state 0; deleting it again gives length 0,
		// so state 1.
		if (s.length() > 0) {
			activity.updateSubmitButton(0);
		} else {
			activity.updateSubmitButton(1);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	
}
