/*
 * Same behavior as ClickDismissWrapper: a click runs the supplied listener with the clicked view,
 * then dismisses the DialogWrapper's dialog.
 */
package com.baidu.faceu.widget;

import android.view.View;

class ClickDismissWrapperAlt implements android.view.View.OnClickListener {
    private final android.view.View.OnClickListener listener;
    final DialogWrapper dialogHolder;

    ClickDismissWrapperAlt(DialogWrapper dialogwrapper, android.view.View.OnClickListener onclicklistener) {
        dialogHolder = dialogwrapper;
        listener = onclicklistener;
    }

    public void onClick(View view)
    {
        // A null listener throws here, before the dialog is dismissed.
        listener.onClick(view);
        dialogHolder.dialog.dismiss();
    }
}
