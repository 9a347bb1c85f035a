/*
 * Forwards a click on the delete dialog's cancel button to the dialog's callback, which must
 * already be set.
 */
package com.baidu.faceu.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final DeleteDialog dialog;

    CancelClickListener(DeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.onCancel();
    }
}
