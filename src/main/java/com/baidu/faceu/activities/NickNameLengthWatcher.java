/*
 * Limits the nickname field's length while the user types. Only onTextChanged acts: it truncates
 * the text, warns with a toast and moves the cursor to the end.
 */
package com.baidu.faceu.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.faceu.R;
import com.baidu.faceu.util.StringCheckUtil;
import com.baidu.faceu.util.ToastUtil;

class NickNameLengthWatcher implements TextWatcher {
	final PersonalCenterActivity activity;
	NickNameLengthWatcher(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(final Editable s) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {

	}

	// 昵称超长时截断：英文数字最多14个，中文数字及其他最多7个
	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		// The class is chosen from the trimmed text, but the limit is checked against the
		// untrimmed length, so spaces count. For example, 16 letters are cut to the first 14.
		if (StringCheckUtil.isEnglishAndNum(s.toString().trim())) {
			if (s.length() > 14) {
				ToastUtil.showToast(
						activity,
						R.string.str_nick_is_to_long_english_and_num);
				// If this watcher is attached to this field, setText calls it again, but the cut
				// text is within its limit, so no second cut follows.
				activity.nickNameEdit.setText(s.subSequence(0, 14));
				activity.nickNameEdit.setSelection(activity.nickNameEdit.getText().toString().length());
			}
		} else if (StringCheckUtil.isChineseAndNum(s.toString().trim())) {
			if (s.length() > 7) {
				ToastUtil.showToast(
						activity,
						R.string.str_nick_is_to_long_chinese_and_num);
				activity.nickNameEdit.setText(s.subSequence(0, 7));
				activity.nickNameEdit.setSelection(activity.nickNameEdit.getText().toString().length());
			}
		} else {
			if (s.length() > 7) {
				ToastUtil.showToast(activity, R.string.str_nick_is_to_long);
				activity.nickNameEdit.setText(s.subSequence(0, 7));
				activity.nickNameEdit.setSelection(activity.nickNameEdit.getText().toString().length());
			}
		}		 
	}

}
