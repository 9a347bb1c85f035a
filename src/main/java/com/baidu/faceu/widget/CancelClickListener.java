/*
 * Click handler that only dismisses the dialog held by the given ActionSheetDialog, whatever view
 * was clicked.
 */
package com.baidu.faceu.widget;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final ActionSheetDialog dialogHolder;

    CancelClickListener(ActionSheetDialog actionsheetdialog) {
        dialogHolder = actionsheetdialog;
    }

    public void onClick(View view)
    {
        dialogHolder.dialog.dismiss();
    }
}
