/*
 * Same flow for thumbnails built by VideoListCallback. A click turns the stored video's material
 * url, key, name, method type and pts url into a fresh MaterialStarEntity and opens
 * FaceListAddActivity through the owner's fragment.
 */
package com.baidu.faceu.fragments;

import android.content.Intent;
import android.view.View;

import com.baidu.faceu.activities.FaceListAddActivity;
import com.baidu.faceu.data.entity.MaterialStarEntity;
import com.baidu.faceu.data.entity.MyVideoEntity;

class VideoListClickListener implements View.OnClickListener {

    private final MyVideoEntity video;
    final VideoListCallback owner;

    VideoListClickListener(VideoListCallback owner, MyVideoEntity video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        MaterialStarEntity material = new MaterialStarEntity();
        material.materialurl = video.materialurl;
        material.materialkey = video.materialkey;
        material.materialname = video.materialname;
        material.methodtype = video.methodtype;
        material.ptsurl = video.ptsurl;
        // The video is fixed at construction, so each thumbnail opens the entry it was built for;
        // the result comes back to the fragment under 201.
        Intent intent = new Intent(owner.fragment.mActivity, FaceListAddActivity.class);
        intent.putExtra("material_star", material);
        owner.fragment.startActivityForResult(intent, 201);
    }

}
