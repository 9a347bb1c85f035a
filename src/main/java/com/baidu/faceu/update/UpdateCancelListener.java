/*
 * Negative button of the optional update prompt. It does nothing, so the click only closes the
 * dialog and no download starts.
 */
package com.baidu.faceu.update;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateManager manager;
    UpdateCancelListener(UpdateManager manager) {
        this.manager=manager;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
