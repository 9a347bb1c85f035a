package com.baidu.faceu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Row of label buttons inside a HorizontalScrollView; the checked button is scrolled to
 * scrollOffset from the visible left edge.
 */
public class MenuRadioGroup extends RadioGroup {

    /**
     * One label: the id is the label's server id, the name its text.
     */
    public static class Item {
        public String id;
        public String name;
    }

    public interface OnCheckListener {
        /**
         * Called when a button of the group becomes checked.
         */
        void onCheckedChanged(RadioButton button);

        /**
         * Called on every tap of a button once it has been checked.
         */
        void onReselected(RadioButton button);
    }

    HorizontalScrollView scrollView;
    int scrollOffset;
    OnCheckListener menuListener;

    public MenuRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The checked label keeps about one label of room to its left.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        setOnCheckedChangeListener(new MenuCheckListener(this));
    }

    public void setScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setRadioButtonListener(OnCheckListener listener) {
        menuListener = listener;
    }

    /**
     * Replaces the buttons with one per item, inflated from layout; each button keeps its item as
     * tag. The first button is checked, so its label's list shows.
     */
    public void setItems(List<Item> items, int layout) {
        clearCheck();
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Item item : items) {
            RadioButton button = (RadioButton) inflater.inflate(layout, this, false);
            button.setId(View.generateViewId());
            button.setText(item.name);
            button.setTag(item);
            addView(button);
        }
        if (getChildCount() > 0) {
            check(getChildAt(0).getId());
        }
    }
}
