package com.baidu.faceu.activities;

import com.baidu.faceu.dialog.DeleteDialog;

/**
 * Click confirm to delete
 */
class DeleteConfirmCallback implements DeleteDialog.DeleteCallback {
    final MainActivity activity;

    /**
     * End delete mode
     * @param activity parent activity
     */
    DeleteConfirmCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Deletes the index that MaterialItemClickListener stored, which is the item position
        // minus one. The dialog is dismissed in both outcomes.
        activity.deleteMaterial(activity.pendingIndex);
        activity.shareDialog.dismiss();
    }

    @Override
    public void onCancel() {
        // 停止删除操作
        activity.shareDialog.dismiss();
    }
}
