/*
 * Delete button handler for MyWorkFragment edit mode: it asks for confirmation in a DeleteDialog
 * whose message states how many items are selected.
 */
package com.baidu.faceu.fragments;

import android.view.View;

import com.baidu.faceu.dialog.DeleteDialog;

class DeleteClickListener implements View.OnClickListener {
        final MyWorkFragment mFragment;

        DeleteClickListener(MyWorkFragment fragment) {
            mFragment = fragment;
        }

        @Override
        public void onClick(View p1) {
            // With nothing selected the button does nothing and no dialog appears.
            if(mFragment.mWorkAdapter.getSelectedItems().size() == 0)
                return;
            // The dialog is built once and kept on the fragment; its confirm callback is a
            // DeleteConfirmListener tied to this listener.
            if (mFragment.mDeleteDialog == null)
                mFragment.mDeleteDialog = new DeleteDialog(mFragment.mActivity, new DeleteConfirmListener(this));
            // Texts are reset on every click because the count changes, e.g. 3 selected items give
            // a message containing 3; type 3 wording names materials, other types name works.
            if(mFragment.mRequestType == 3)
                mFragment.mDeleteDialog.setTexts("确认删除这" + mFragment.mWorkAdapter.getSelectedItems().size() +"个素材？","取消","确认删除");
            else
                mFragment.mDeleteDialog.setTexts("确认删除这" + mFragment.mWorkAdapter.getSelectedItems().size() +"个作品？","取消","确认删除");
            mFragment.mDeleteDialog.show();
        }
    }
