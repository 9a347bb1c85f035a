/*
 * Supplies the tab views for a TabPageIndicator, each showing a name from a string array and a
 * marker shown only on the selected tab. createView inflates the item layout and keeps its name
 * and marker views, then updateView fills them for a position and selection state. The holder
 * keeps only the views from its latest createView call, so updateView acts on those and must not
 * run before any createView.
 */
package com.baidu.android.toolkit.widget.cube.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.android.toolkit.R;

public class IndicatorItemViewHolder extends TabPageIndicator.ViewHolderBase {

    private Context mContext;
    private String[] mNames;
    private TextView mNameView;
    private View mTagView;

    /**
     * Names come from a string-array resource id and are read once here.
     */
    public IndicatorItemViewHolder(Context context, int names) {
        this.mContext = context;
        mNames = context.getResources().getStringArray(names);
    }

    public IndicatorItemViewHolder(Context context, String[] names) {
        this.mContext = context;
        this.mNames = names;
    }

    @Override
    public View createView(LayoutInflater inflater, int position) {
        View view = inflater.inflate(R.layout.view_pager_indicator_item, null);
        mNameView = (TextView) view.findViewById(R.id.view_pager_indicator_name);
        mTagView = view.findViewById(R.id.view_pager_indicator_tab_current);
        return view;
    }

    @Override
    public void updateView(int position, boolean selected) {
        // A null array or a position past its end falls back to a generated label, e.g. position 5
        // with three names shows "Tab 5".
        if (mNames != null && mNames.length > position) {
            mNameView.setText(mNames[position]);
        } else {
            mNameView.setText("Tab " + position);
        }

        // Selected tabs get black text and a visible marker, the others grey text with the marker
        // INVISIBLE, which keeps its space so the tab's layout does not shift.
        if (selected) {
            mNameView.setTextColor(mContext.getResources().getColor(
                    R.color.cube_mints_black));
            mTagView.setVisibility(View.VISIBLE);
        } else {
            mNameView.setTextColor(mContext.getResources().getColor(
                    R.color.cube_mints_9d9d9d));
            mTagView.setVisibility(View.INVISIBLE);
        }
    }
}
