/*
 * Deletes one material on click: it removes both of its files, drops it from the DAO and from
 * materialDataList, then refreshes the adapter.
 */
package com.baidu.faceu.activities;

import android.view.View;

import com.baidu.faceu.util.FileUtil;

/**
 * Click for delete
 */
class DeleteMaterialClickListener implements View.OnClickListener {
    final MainActivity activity;

    /**
     * Real delete click
     * @param activity parent activity
     */
    DeleteMaterialClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Works only on index 1, reading that element three times before removing it; with fewer
        // than two entries get(1) throws IndexOutOfBoundsException.
        FileUtil.deleteFile(activity.materialDataList.get(1).materialPath);
        FileUtil.deleteFile(activity.materialDataList.get(1).smallMaterialPath);
        activity.materialDao.removeLocalMaterial(activity.materialDataList.get(1));
        activity.materialDataList.remove(1);
        activity.materialAdapter.notifyDataSetChanged();
    }
}
