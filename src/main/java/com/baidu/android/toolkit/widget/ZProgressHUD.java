/*
 * Modal progress dialog whose spinner animation is tied to the dialog's visibility: show() starts
 * it and dismiss() stops it. setMessage changes the text below the spinner at any time after
 * construction.
 */
package com.baidu.android.toolkit.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.toolkit.R;

/**
 * Progress dialog: a turning spinner above a message. The spinner runs while the dialog shows.
 */
public class ZProgressHUD extends Dialog {

    private TextView mMessageView;
    private ImageView mSpinnerView;

    public ZProgressHUD(Context context) {
        super(context, R.style.DialogTheme);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.dialog_progress);
        // Touches outside the dialog do not close it; the back key is left as the Dialog default.
        setCanceledOnTouchOutside(false);
        mMessageView = (TextView) findViewById(R.id.textview_message);
        mSpinnerView = (ImageView) findViewById(R.id.imageview_progress_spinner);
    }

    public void setMessage(String message) {
        mMessageView.setText(message);
    }

    @Override
    public void show() {
        super.show();
        Drawable spinner = mSpinnerView.getDrawable();
        // A spinner drawable that is not an AnimationDrawable, or is null, is shown still.
        if (spinner instanceof AnimationDrawable) {
            ((AnimationDrawable) spinner).start();
        }
    }

    @Override
    public void dismiss() {
        // The animation is stopped before the window goes away, so it does not keep running while
        // the dialog is hidden.
        Drawable spinner = mSpinnerView.getDrawable();
        if (spinner instanceof AnimationDrawable) {
            ((AnimationDrawable) spinner).stop();
        }
        super.dismiss();
    }
}
