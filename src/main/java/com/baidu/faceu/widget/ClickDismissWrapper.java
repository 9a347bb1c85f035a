/*
 * Wraps a caller's click listener so each click first runs that listener with the clicked view and
 * then dismisses the DialogWrapper's dialog.
 */
package com.baidu.faceu.widget;

import android.view.View;

class ClickDismissWrapper implements android.view.View.OnClickListener {
    private final android.view.View.OnClickListener listener;
    final DialogWrapper dialogHolder;

    ClickDismissWrapper(DialogWrapper dialogwrapper, android.view.View.OnClickListener onclicklistener) {
        dialogHolder = dialogwrapper;
        listener = onclicklistener;
    }

    public void onClick(View view)
    {
        // The wrapped listener runs before dismissal; if it throws, the dialog stays open.
        listener.onClick(view);
        dialogHolder.dialog.dismiss();
    }
}
