/*
 * Forwards a click on the delete dialog's confirm button to the dialog's callback, which must
 * already be set.
 */
package com.baidu.faceu.dialog;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {
    final DeleteDialog dialog;

    ConfirmClickListener(DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.onConfirm();
    }
}
