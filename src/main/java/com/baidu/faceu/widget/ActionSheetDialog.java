/*
 * Builds a bottom-aligned option sheet from the view_actionsheet layout. builder() inflates the
 * layout and creates the Dialog, then the setters and addSheetItem configure it, and show() turns
 * the collected items into rows before showing. setTitle, setCancelable, setCanceledOnTouchOutside
 * and show all need builder() to have run first, because they use the views and dialog it creates.
 */
package com.baidu.faceu.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.faceu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet of options at the bottom of the screen with a cancel row. Call builder() first, add the
 * items, then show().
 */
public class ActionSheetDialog {

    /**
     * Called with the position of the chosen item, counted from 0 in the order the items were
     * added.
     */
    public interface OptionListener {
        void onOptionSelected(int which);
    }

    public enum SheetColor {
        /**
         * Colors are ARGB hex strings that fillItems passes through Color.parseColor.
         */
        Blue("#FF037BFF");

        private final String color;

        SheetColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    private static class SheetItem {
        final String name;
        final SheetColor color;
        final OptionListener listener;

        SheetItem(String name, SheetColor color, OptionListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    /**
     * Null until builder() runs; every setter except addSheetItem, and show(), use it.
     */
    Dialog dialog;
    private TextView titleView;
    private LinearLayout contentLayout;
    private final List<SheetItem> sheetItems = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // The sheet spans the whole screen width.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        TextView cancelView = (TextView) view.findViewById(R.id.txt_cancel);
        cancelView.setOnClickListener(new CancelClickListener(this));

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchored bottom-left with zero offsets; together with the minimum width set on the view,
        // the sheet runs along the whole bottom edge.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetColor color, OptionListener listener) {
        // Only recorded here; rows are built in show(), so items can be added before or after
        // setTitle.
        sheetItems.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        fillItems();
        dialog.show();
    }

    private void fillItems() {
        // Clearing first means a second show() rebuilds the rows instead of appending duplicates.
        contentLayout.removeAllViews();
        // Each row is 45 dp high, converted with the display density; at density 2 that is 90 px.
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < sheetItems.size(); i++) {
            SheetItem item = sheetItems.get(i);
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor(item.color.getColor()));
            textView.setBackgroundResource(android.R.drawable.list_selector_background);
            // Each row gets its own listener holding the sheet, the item's listener and index i,
            // which is the position reported to onOptionSelected.
            textView.setOnClickListener(new PopupItemClickListener(this, item.listener, i));
            contentLayout.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }
}
