package com.baidu.faceu.activities;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.faceu.util.Logger;

/**
 * Handle item click
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    /**
     * Click listener for item
     * @param activity parent activity
     */
    ItemClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(
            final AdapterView<?> parent,
            final View view,
            final int position,
            final long id) {

        // List position 0 is not a material, so position p maps to materialDataList index p - 1.
        // While recording, delete mode is not checked.
        if (!activity.isRecording) {
            // In delete mode, a tap only leaves delete mode; it does not select anything.
            if (activity.isDeleteMode) {
                // end delete mode
                activity.isDeleteMode = false;
                activity.enableControls();
                // refresh ui view
                activity.materialAdapter.notifyDataSetChanged();
            } else {
                // 第一个图片不处理
                if (position > 0) {
                    // show tip for the item
                    activity.showTipAt(position - 1, view);

                    // refresh list selected status
                    activity.selectMaterial(position - 1);
                }
            }
        } else {
            // recording
            if (position > 0) {
                // show tip for the item
                activity.showTipAt(position - 1, view);

                // refresh list selected status
                activity.selectMaterial(position - 1);
                Logger.info(MainActivity.TAG, "onItemClick record material id is:  " + activity.materialDataList.get(position - 1).id
                        + " , material type is : " + activity.materialDataList.get(position - 1).materialType);
                // While recording, each pick is also stored in selectedMaterialMap under the
                // material id, so picking the same id again overwrites its entry.
                MainActivity.selectedMaterialMap.put(activity.materialDataList.get(position - 1).id,
                        String.valueOf(activity.materialDataList.get(position - 1).materialType));
            }
        }
    }
}
