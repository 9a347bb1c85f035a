/*
 * Handles a thumbnail tap on a MyWorkAdapter row. In edit mode it only toggles the row's checkbox,
 * which in turn updates the selection through MyWorkCheckListener; otherwise it opens the work.
 * Videos and images start MyWorkShowFragment's intent for a result from the adapter's context,
 * which must be an Activity. Materials open ImageShowActivity with the material URL or, when that
 * is empty, its local path.
 */
package com.baidu.faceu.data.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.android.toolkit.pdm.PDManager;
import com.baidu.faceu.activities.ImageShowActivity;
import com.baidu.faceu.data.entity.MyWorkEntity;
import com.baidu.faceu.fragments.MyWorkShowFragment;

class MyWorkClickListener implements View.OnClickListener {
    final MyWorkAdapter.MyWorkViewHolder holder;
    private final View view;

    MyWorkClickListener(MyWorkAdapter.MyWorkViewHolder myWorkViewHolder, View itemView) {
        holder = myWorkViewHolder;
        view = itemView;
    }

    @Override
    public void onClick(View v) {
        if (!holder.adapter.editMode) {
            MyWorkEntity entity = (MyWorkEntity) view.getTag();
            if (entity != null) {
                // The adapter's current type is written into the entity before it is passed along,
                // so the entity carried in the intent says which type was shown.
                entity.fileType = holder.adapter.fileType;
                if (holder.adapter.fileType == 1 || holder.adapter.fileType == 2) {

                    Intent intent = PDManager.getIntent(MyWorkShowFragment.class);
                    intent.putExtra("my_work_show_param", entity);
                    ((Activity) holder.adapter.context).startActivityForResult(intent, 102);

                } else if (holder.adapter.fileType == 3) {

                    //查看原图
                    String imagePath = null;
                    if (TextUtils.isEmpty(entity.materialurl)) {
                        imagePath = entity.materialpath;
                    } else {
                        imagePath = entity.materialurl;
                    }
                    // A material with neither a URL nor a path opens nothing.
                    if (!TextUtils.isEmpty(imagePath)) {
                        Intent intent = new Intent(holder.adapter.context, ImageShowActivity.class);
                        intent.putExtra("image_show_url", imagePath);
                        holder.adapter.context.startActivity(intent);
                    }
                }
            }
        } else {
            holder.checkBox.toggle();
        }
    }
}
