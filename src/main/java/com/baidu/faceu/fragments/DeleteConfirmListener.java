/*
 * Handles the delete dialog's buttons for MyWorkFragment, reaching the fragment through the
 * DeleteClickListener that created it. Confirm returns the title bar to its non-edit layout and
 * then deletes the adapter's selected items in a way chosen by mRequestType; both buttons dismiss
 * the shared dialog.
 */
package com.baidu.faceu.fragments;

import android.view.View;

import com.baidu.faceu.data.entity.MyWorkEntity;
import com.baidu.faceu.dialog.DeleteDialog;

import java.util.Map;

class DeleteConfirmListener implements DeleteDialog.DeleteCallback {
        final DeleteClickListener mListener;

        DeleteConfirmListener(DeleteClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onConfirm() {
            mListener.mFragment.titlebar.leftButton.setVisibility(View.VISIBLE);
            mListener.mFragment.titlebar.leftText.setVisibility(View.GONE);
            mListener.mFragment.titlebar.rightText2.setVisibility(View.GONE);
            mListener.mFragment.titlebar.rightText.setVisibility(View.VISIBLE);
            Map<Integer, MyWorkEntity> items = mListener.mFragment.mWorkAdapter.getSelectedItems();
            // An empty selection skips deletion but still resets the title bar and closes the
            // dialog.
            if (items.size() > 0) {
                // Type 3 updates the loader's selection and reloads locally; types 1 and 2 send
                // the selected ids through deleteOwnedWorks or deleteSharedWorks, and any other
                // type deletes nothing.
                if (mListener.mFragment.mRequestType == 3) {
                    mListener.mFragment.mDataSource.updateSelection(mListener.mFragment.mRequestType, items);
                    mListener.mFragment.refresh(true);
                    mListener.mFragment.mWorkAdapter.setEditMode(false);
                    mListener.mFragment.mWorkAdapter.refreshViews();
                } else if (mListener.mFragment.mRequestType == 1) {
                    mListener.mFragment.deleteOwnedWorks(items);
                } else if (mListener.mFragment.mRequestType == 2) {
                    mListener.mFragment.deleteSharedWorks(items);
                }
            }
            // Reached on every confirm path, so the dialog closes even when nothing was deleted.
            mListener.mFragment.mDeleteDialog.dismiss();
        }

        @Override
        public void onCancel() {
            mListener.mFragment.mDeleteDialog.dismiss();
        }
    }
