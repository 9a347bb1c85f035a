/*
 * A plain Dialog with the default theme and no added behavior.
 */
package com.baidu.faceu.dialog;

import android.app.Dialog;
import android.content.Context;

public class SimpleDialog extends Dialog {
    public SimpleDialog(Context context) {
        super(context);
    }
}
