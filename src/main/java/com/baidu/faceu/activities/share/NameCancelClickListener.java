/*
 * Click handler for the name dialog's cancel button: it closes springNameDialog on
 * NewShareActivity and leaves the content text as it was.
 */
package com.baidu.faceu.activities.share;

import android.view.View;

class NameCancelClickListener implements View.OnClickListener {
    final NewShareActivity activity;

    NameCancelClickListener(NewShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.springNameDialog.dismiss();
    }
}
