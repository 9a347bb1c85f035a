/*
 * Builds a dialog from the inflated alert layout and shows it with a positive button, a negative
 * button, or both. builder() must run first, because it inflates the view and creates the Dialog
 * that every setter and show() use. The setters only record which buttons were asked for and
 * attach their listeners. show() turns those flags into visibility, and the separator line appears
 * only when both buttons were set.
 */
package com.baidu.faceu.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.faceu.R;

/**
 * Alert dialog (view_alertdialog) with up to two buttons; any button closes it after its own
 * listener ran. Call builder() first, then show().
 */
public class DialogWrapper {
    private final Context context;
    Dialog dialog;
    private Button negButton;
    private Button posButton;
    private ImageView lineView;
    /**
     * Set by the setters; show() reads these flags to choose which buttons and whether the
     * separator line are made visible.
     */
    private boolean hasPosButton = false;
    private boolean hasNegButton = false;

    public DialogWrapper(Context context) {
        this.context = context;
    }

    public DialogWrapper builder() {
        // Each call inflates a new view and creates a new Dialog, so buttons set before a second
        // builder() call are lost.
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        lineView = (ImageView) view.findViewById(R.id.img_line);

        dialog = new Dialog(context, R.style.myDialogTheme);
        dialog.setContentView(view);
        return this;
    }

    public DialogWrapper setPositiveButton(String text, View.OnClickListener listener) {
        hasPosButton = true;
        // An empty or null text keeps the label from the layout; the listener is attached either
        // way.
        if (!TextUtils.isEmpty(text)) {
            posButton.setText(text);
        }
        posButton.setOnClickListener(new ClickDismissWrapper(this, listener));
        return this;
    }

    public DialogWrapper setNegativeButton(String text, View.OnClickListener listener) {
        hasNegButton = true;
        if (!TextUtils.isEmpty(text)) {
            negButton.setText(text);
        }
        negButton.setOnClickListener(new ClickDismissWrapperAlt(this, listener));
        return this;
    }

    public void show() {
        if (!hasPosButton && !hasNegButton) {
            // Without buttons the dialog still gets one that closes it.
            posButton.setText(context.getString(R.string.str_confirm));
            posButton.setOnClickListener(new DismissClickListener(this));
            posButton.setVisibility(View.VISIBLE);
        }
        if (hasPosButton) {
            posButton.setVisibility(View.VISIBLE);
        }
        if (hasNegButton) {
            negButton.setVisibility(View.VISIBLE);
        }
        if (hasPosButton && hasNegButton) {
            lineView.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }
}
