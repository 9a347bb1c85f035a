/*
 * Runs MainActivity's UI updates on the handler's thread, keyed by integer codes that the
 * activity's callbacks send. The codes cover a list refresh after material updates, restoring the
 * controls after recording ends or fails, toasts for photo results, and flash icon redraws.
 */
package com.baidu.faceu.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.faceu.R;
import com.baidu.faceu.util.Logger;
import com.baidu.faceu.util.ToastUtil;

/**
 * Handling ui messages
 */
class MainUiHandler extends Handler {
    final MainActivity activity;

    /**
     *
     * @param activity parent activity
     */
    MainUiHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // picture 数据下载完成后，更新UI
            case 10000:
                Logger.debug(MainActivity.TAG, "GET_MATERIAL and notifyDataSetchangd");

                // A null or empty list skips the whole refresh, including the scroll back to the
                // start.
                if (activity.materialDataList != null && activity.materialDataList.size() > 0) {
                    for (int i = 0; i < activity.materialDataList.size(); i++) {
                        // Every entry is reset to sourceType 0 before the first item is selected.
                        // After that the adapter redraws and the list returns to position 0.
                        activity.materialDataList.get(i).sourceType = 0;
                    }

                    Logger.debug("sel", "set all selection  as 0 in downloadImageAndPts");
                    activity.lastSelectPosition = -1;
                    activity.selectMaterial(0);
                    activity.materialAdapter.notifyDataSetChanged();

                    activity.materialListView.setSelection(0);
                    activity.materialListView.scrollToPosition(0);
                }
                break;
            // Sent by VideoRecordCallback.onFinish; it re-enables the add-picture and
            // personal-center buttons and restores the recording controls.
            case 10001:
                activity.addPicButton.setClickable(true);
                activity.addPicButton.setFocusable(true);
                activity.personalCenterButton.setVisibility(View.VISIBLE);
                activity.personalCenterButton.setClickable(true);
                activity.showControlsAfterRecording();
                break;
            // Sent by VideoRecordCallback.onError; it runs the same restore steps as 10001,
            // preceded by an error toast.
            case 10002:
                Toast.makeText(activity,
                        R.string.str_record_error,
                        Toast.LENGTH_SHORT).show();
                activity.addPicButton.setClickable(true);
                activity.addPicButton.setFocusable(true);
                activity.personalCenterButton.setVisibility(View.VISIBLE);
                activity.personalCenterButton.setClickable(true);
                activity.showControlsAfterRecording();
                break;
            // Codes 10003 and 10005 come from TakePictureFaceCallback: a picture saved during
            // recording, or a capture failure.
            case 10003:
                ToastUtil.showToast(activity, R.string.str_pic_saved);
                break;
            case 10004:
                Toast.makeText(activity, R.string.str_can_not_change_face, Toast.LENGTH_SHORT).show();
                break;

            case 10005:
                ToastUtil.showToast(activity, R.string.str_take_pic_failure);
                break;

            // The flash runnables send 10010 and 10011 only after flashOn has changed, so both
            // codes just call updateFlashIcon.
            case 10010:
                activity.updateFlashIcon();
                break;
            case 10011:
                activity.updateFlashIcon();
                break;

            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
