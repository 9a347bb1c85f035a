/*
 * Enters delete mode on a long press while not recording. If at least one material has
 * materialType 0 and delete mode is off, it sets the flag, disables the controls and refreshes the
 * adapter so the rows redraw.
 */
package com.baidu.faceu.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click listener for item long click
 * delete mode
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;
    /**
     * Url item long click
     * @param activity parent activity
     */
    ItemLongClickListener(final MainActivity activity) {
        this.activity = activity;
    }
    // 录制过程中，禁用删除操作
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        if (!activity.isRecording) {
            // count deletable materials
            int deletableCount = 0;
            // Only type-0 materials count as deletable, so a list without any never enters delete
            // mode.
            for (int i = 0; i < activity.materialDataList.size(); i++) {
                if (activity.materialDataList.get(i).materialType == 0) {
                    ++deletableCount;
                }
            }
            if (deletableCount > 0 && !activity.isDeleteMode) {
                // start delete mode
                activity.isDeleteMode = true;
                activity.disableControls();
                activity.materialAdapter.notifyDataSetChanged();
            }
            // Both branches return false, which reports the long press as not consumed.
            return false;
        } else {
            return false;
        }
    }
}
