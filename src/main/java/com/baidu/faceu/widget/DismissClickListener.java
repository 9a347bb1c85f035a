/*
 * Click handler that dismisses the DialogWrapper's dialog without running any other listener.
 */
package com.baidu.faceu.widget;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final DialogWrapper dialogHolder;

    DismissClickListener(DialogWrapper dialogwrapper) {
        dialogHolder = dialogwrapper;
    }

    public void onClick(View view)
    {
        dialogHolder.dialog.dismiss();
    }
}
