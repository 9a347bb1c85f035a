/*
 * Click handler for one option of an ActionSheetDialog: it reports its fixed position to the
 * option listener, then dismisses the dialog.
 */
package com.baidu.faceu.widget;

import android.view.View;

class PopupItemClickListener implements android.view.View.OnClickListener {
    private final int position;
    final ActionSheetDialog dialogHolder;
    private final ActionSheetDialog.OptionListener item;

    PopupItemClickListener(ActionSheetDialog actionsheetdialog, ActionSheetDialog.OptionListener actionsheetdialogoptionlistener, int i) {
        dialogHolder = actionsheetdialog;
        item = actionsheetdialogoptionlistener;
        position = i;
    }

    public void onClick(View view)
    {
        // position is fixed at construction, so each option row needs its own instance; the
        // callback runs before the dialog closes.
        item.onOptionSelected(position);
        dialogHolder.dialog.dismiss();
    }
}
