/*
 * Opens a video's material in FaceListAddActivity. The click copies the video's material fields
 * into a new MaterialStarEntity and starts the activity for a result from the owner's fragment.
 */
package com.baidu.faceu.fragments;

import android.content.Intent;
import android.view.View;

import com.baidu.faceu.activities.FaceListAddActivity;
import com.baidu.faceu.data.entity.MaterialStarEntity;
import com.baidu.faceu.data.entity.MyVideoEntity;

class VideoItemClickListener implements View.OnClickListener {

    private final MyVideoEntity video;
    final MyVideoListCallback owner;

    VideoItemClickListener(MyVideoListCallback owner, MyVideoEntity video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        // Only these five fields are copied; everything else on the new entity keeps its default
        // value.
        MaterialStarEntity material = new MaterialStarEntity();
        material.materialurl = video.materialurl;
        material.materialkey = video.materialkey;
        material.materialname = video.materialname;
        material.methodtype = video.methodtype;
        material.ptsurl = video.ptsurl;
        Intent intent = new Intent(owner.fragment.mActivity, FaceListAddActivity.class);
        intent.putExtra("material_star", material);
        // Started from the fragment with request code 201, the same code the face list uses for
        // FaceListAddActivity.
        owner.fragment.startActivityForResult(intent, 201);
    }

}
