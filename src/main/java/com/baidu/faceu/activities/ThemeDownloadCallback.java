/*
 * Refreshes the shown theme after a theme download, but only when pendingThemeIndex still equals
 * currentThemeIndex. A download that finishes after the user moved to another theme therefore
 * changes nothing.
 */
package com.baidu.faceu.activities;

import com.baidu.faceu.util.FileDownloader;
import com.baidu.faceu.util.Logger;

class ThemeDownloadCallback implements FileDownloader.DownloadCallback {
    final MainActivity activity;

    ThemeDownloadCallback(final MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(final String filePath) {
        Logger.info(MainActivity.TAG, "the theme download success in main activity");
        Logger.info(MainActivity.TAG, "mLastSelectedNullTheme : " + activity.pendingThemeIndex + " , mCurrentShowTheme " + activity.currentThemeIndex);
        // refresh theme
        if (activity.pendingThemeIndex == activity.currentThemeIndex) {
            activity.showActivityTheme();
        }
    }
    /**
     * A failed download leaves the current theme untouched and reports nothing.
     */
    @Override
    public void onFailure(
            final int errorNo,
            final String strMsg,
            final String rawMsg) {
    }
}
