/*
 * Fills the author's video strip in MyWorkShowFragment from the loaded list of videos. It adds one
 * thumbnail view for each entry that has a cover image URL.
 */
package com.baidu.faceu.fragments;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.faceu.R;
import com.baidu.faceu.data.entity.MyVideoEntity;
import com.baidu.faceu.data.image.DisplayOptions;
import com.baidu.faceu.data.repo.MyVideoApi;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class MyVideoListCallback extends MyVideoApi.MyVideoParser {
	final MyWorkShowFragment fragment;

	MyVideoListCallback(MyWorkShowFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(Object data) {
		if (data != null) {
			List<MyVideoEntity> list = (List<MyVideoEntity>)data;
			// A null or empty list leaves the strip untouched.
			if (list.size() <= 0) {
				return;
			}
			
			// This dimension is the padding on every side and, multiplied by six, the view's width
			// and height. For example, 10 px gives a 60 by 60 px view.
			int head = (int) fragment.mActivity.getResources().getDimension(R.dimen.work_show_head);
			
			for (MyVideoEntity entity : list) {
				ImageView view = new ImageView(fragment.mActivity);
				// Each view's click handler receives this callback and that view's own entry.
				view.setOnClickListener(new VideoItemClickListener(this, entity));
				view.setPadding(head, head, head, head);
				
				// Entries without a cover URL still get a view and a listener, but that view is
				// never added to the strip.
				if (!TextUtils.isEmpty(entity.materialurl)) {
					ImageLoader.getInstance().displayImage(entity.materialurl,
							view, DisplayOptions.circleBorderOptions);
					
					fragment.videoThumbList.addView(view, new RelativeLayout.LayoutParams(6 * head, 6 * head));
				}
			}
		}
	}
}
