/*
 * Opens the chosen material from the face list grid. A regular material goes to
 * FaceListAddActivity; a search result goes to FaceListCameraConfirmActivity with its best image
 * URL.
 */
package com.baidu.faceu.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.faceu.activities.FaceListAddActivity;
import com.baidu.faceu.activities.FaceListCameraConfirmActivity;
import com.baidu.faceu.data.adapter.BaseItemAdapter;
import com.baidu.faceu.data.entity.MaterialStarEntity;

class MaterialItemClickListener implements BaseItemAdapter.OnItemClickListener {

    final FaceListFragment fragment;

    MaterialItemClickListener(FaceListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Long clicks do nothing.
     */
    @Override
    public void onItemLongClick(View v, int position) {

    }

    @Override
    public void onItemClick(View v, int position) {
        // The adapter must tag each item view with its MaterialStarEntity. The entity is kept on
        // the fragment while the started activity runs.
        fragment.pendingMaterial = (MaterialStarEntity) v.getTag();
        if (!fragment.pendingMaterial.isSearch) {
            Intent intent = new Intent(fragment.mActivity, FaceListAddActivity.class);
            intent.putExtra("material_star", fragment.pendingMaterial);
            fragment.startActivityForResult(intent, 201);
        } else { // Search result, confirm the found image
            Intent intent = new Intent(fragment.mActivity, FaceListCameraConfirmActivity.class);
            // The order of preference is objURL, then middleURL, then thumbURL. For example, an
            // empty objURL with a set middleURL sends middleURL, and if all three are empty,
            // thumbURL is still sent as it is.
            if (!TextUtils.isEmpty(fragment.pendingMaterial.objURL)) {
                intent.putExtra("image_uri", fragment.pendingMaterial.objURL);
            } else if (!TextUtils.isEmpty(fragment.pendingMaterial.middleURL)) {
                intent.putExtra("image_uri", fragment.pendingMaterial.middleURL);
            } else {
                intent.putExtra("image_uri", fragment.pendingMaterial.thumbURL);
            }
            fragment.startActivityForResult(intent, 101);
        }
    }
}
