/*
 * Opens the work detail screen when a face-show thumbnail is tapped. It copies the tapped
 * FaceShowEntity into a MyWorkEntity, then starts MyWorkShowFragment's intent for a result from
 * the adapter's fragment. The intent is marked as coming from the face show.
 */
package com.baidu.faceu.data.adapter;

import android.content.Intent;
import android.view.View;

import com.baidu.android.toolkit.pdm.PDManager;
import com.baidu.faceu.data.entity.FaceShowEntity;
import com.baidu.faceu.data.entity.MyWorkEntity;
import com.baidu.faceu.fragments.MyWorkShowFragment;

class FaceShowClickListener implements View.OnClickListener {
    final FaceShowAdapter.FaceShowViewHolder holder;
    private final View view;

    FaceShowClickListener(FaceShowAdapter.FaceShowViewHolder faceShowViewHolder, View itemView) {
        holder = faceShowViewHolder;
        view = itemView;
    }

    @Override
    public void onClick(View v) {
        FaceShowEntity entity = (FaceShowEntity) view.getTag();
        MyWorkEntity workEntity = new MyWorkEntity();
        // worktype "1" maps to fileType 1 and every other value maps to 2, matching the video and
        // image branches of MyWorkAdapter.
        workEntity.fileType = entity.worktype.equals("1") ? 1 : 2;
        // workurl fills both videourl and imageurl, so the media is found under either field.
        workEntity.videourl = entity.workurl;
        workEntity.thumbnailurl = entity.thumbnailurl;
        workEntity.imageurl = entity.workurl;
        workEntity.h5url = entity.h5url;
        workEntity.name = entity.name;
        workEntity.createtime = entity.createtime;
        workEntity.praisenum = entity.praisenum;
        workEntity.user = entity.user;
        workEntity.id = entity.workid;
        workEntity.status = entity.status;
        workEntity.letter = entity.letter;
        workEntity.workid = entity.workid;
        workEntity.userpic = entity.userpic;
        workEntity.materialid = entity.materialid;
        workEntity.materialtype = entity.materialtype;

        Intent intent = PDManager.getIntent(MyWorkShowFragment.class);
        intent.putExtra("my_work_show_param", workEntity);
        intent.putExtra("face_show", "face_show");
        holder.adapter.fragment.startActivityForResult(intent, 101);
    }
}
