/*
 * Adds a thumbnail for a material detail result to the work show page. A non-null result becomes
 * an ImageView that opens FaceListAddActivity on click; it is loaded with Universal Image Loader
 * and placed in the fragment's videoThumbList when it has a material URL.
 */
package com.baidu.faceu.fragments;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.faceu.R;
import com.baidu.faceu.data.entity.MyVideoEntity;
import com.baidu.faceu.data.image.DisplayOptions;
import com.baidu.faceu.data.repo.MaterialDetailApi;
import com.nostra13.universalimageloader.core.ImageLoader;

class VideoListCallback extends MaterialDetailApi.MaterialDetailParser {

    final MyWorkShowFragment fragment;

    VideoListCallback(MyWorkShowFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        if (result != null) {
            // A non-null result must be a MyVideoEntity.
            MyVideoEntity entity = (MyVideoEntity) result;
            // One dimension drives both padding and size: the view is padding × 6 square, so a 12
            // px dimension gives 12 px padding and a 72 × 72 view.
            int padding = (int) fragment.mActivity.getResources().getDimension(R.dimen.work_show_head);
            ImageView thumbImage = new ImageView(fragment.mActivity);
            thumbImage.setOnClickListener(new VideoListClickListener(this, entity));
            thumbImage.setPadding(padding, padding, padding, padding);
            // Without a material URL the view is built but never added, so nothing appears.
            if (!TextUtils.isEmpty(entity.materialurl)) {
                ImageLoader.getInstance().displayImage(entity.materialurl, thumbImage,
                        DisplayOptions.circleBorderOptions);
                fragment.videoThumbList.addView(thumbImage,
                        new RelativeLayout.LayoutParams(padding * 6, padding * 6));
            }
        }
    }

}
