/*
 * Clears everything under FileUtil.getNetPath() on click, logging the path first and then
 * confirming with a short toast.
 */
package com.baidu.faceu.activities;

import android.view.View;
import android.widget.Toast;

import com.baidu.faceu.util.FileUtil;
import com.baidu.faceu.util.Logger;

/**
 * Click for test
 */
class DeleteTestClickListener implements View.OnClickListener {
    final MainActivity activity;

    /**
     * Clear all downloaded file
     * @param activity parent activity
     */
    DeleteTestClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        Logger.info(MainActivity.TAG, "TEST delete path :" + FileUtil.getNetPath());
        FileUtil.clearDirectory(FileUtil.getNetPath());
        // The toast is shown unconditionally after clearDirectory returns; no result from the
        // clear is checked.
        Toast.makeText(activity, "delete finish", Toast.LENGTH_SHORT).show();
    }
}
