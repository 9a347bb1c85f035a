/*
 * Confirm handler for the name dialog: it prepends the typed name to NewShareActivity's content
 * field, reports the new text through onContentChanged, highlights the name part and closes the
 * dialog.
 */
package com.baidu.faceu.activities.share;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.baidu.faceu.R;

class NameConfirmClickListener implements View.OnClickListener {
    final NewShareActivity activity;

    NameConfirmClickListener(NewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // NameTextWatcher sets hasShared to true only while the name input is non-empty, so when
        // it is false the click does nothing and the dialog stays open.
        if (activity.hasShared) {
            com.baidu.faceu.analytics.Analytics.onEvent(activity, "EventCaptureVideoShareName", "edit");
            EditText nameEdit = (EditText) activity.springNameDialog.findViewById(R.id.edit_name_input);
            String name = nameEdit.getText().toString();
            if (name != null && name.length() > 0) {
                // The length is taken before concatenation so the span covers only the name; for
                // example, name "Tom" and content "hi" give "Tomhi", with characters 0 to 3
                // highlighted.
                int length = name.length();
                name = name + activity.contentEdit.getText().toString();
                Log.d("named", name);
                activity.contentEdit.setText(name);
                NewShareActivity.onContentChanged(activity, name);
                // The span is kept on the activity so other code can find or remove it later.
                activity.highLightSpan = new ForegroundColorSpan(0xFFFFC800);
                activity.contentEdit.getText().setSpan(activity.highLightSpan, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            activity.springNameDialog.dismiss();
        }
    }
}
