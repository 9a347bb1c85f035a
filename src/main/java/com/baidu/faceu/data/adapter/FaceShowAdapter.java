/*
 * Binds face-show entries into grid rows. Each row shows a thumbnail sized by computeHeight, a
 * video marker when worktype is "1", the poster's name, the creation date and an avatar. The
 * entity is stored as the row view's tag, which FaceShowClickListener reads when the thumbnail is
 * tapped. The fragment set through setFragment is the one FaceShowClickListener uses to start the
 * detail screen.
 */
package com.baidu.faceu.data.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.faceu.R;
import com.baidu.faceu.data.entity.FaceShowEntity;
import com.baidu.faceu.data.image.DisplayOptions;
import com.baidu.faceu.util.DateFormats;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 秀脸列表适配器
 */
public class FaceShowAdapter extends BaseItemAdapter<FaceShowEntity> {

    /**
     * Must be set through setFragment before any thumbnail is clicked, because
     * FaceShowClickListener starts the detail screen from it.
     */
    Fragment fragment;
    public FaceShowAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base call attaches the row click and long-click listeners.
        super.onBindViewHolder(holder, position);
        FaceShowEntity entity = getItem(position);
        // FaceShowClickListener reads this tag to know which entity was tapped, so it must be set
        // on every bind.
        holder.itemView.setTag(entity);
        FaceShowViewHolder viewHolder = (FaceShowViewHolder) holder;
        //计算高度缩放
        ViewGroup.LayoutParams layoutParams = viewHolder.thumbnail.getLayoutParams();
        int height = computeHeight(entity.height, entity.width);
        layoutParams.height = height;
        viewHolder.thumbnail.setLayoutParams(layoutParams);

        //视频或图片
        if (entity.worktype.equals("1")) {
            viewHolder.videoIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoIcon.setVisibility(View.GONE);
        }

        //头部信息
        viewHolder.nameText.setText(entity.name);
        long longtime = 0;
        try{
            // createtime is read as seconds and multiplied by 1000 below to get milliseconds. An
            // unparsable value is printed and 0 is used instead.
            longtime = Long.valueOf(entity.createtime);
        }catch(Exception e){
            e.printStackTrace();
        }
        viewHolder.timeText.setText("发布于 " + DateFormats.formatTime(longtime * 1000, "yyyy.MM.dd"));
        if (!TextUtils.isEmpty(entity.userpic)) {
            ImageLoader.getInstance().displayImage(entity.userpic, viewHolder.headerImage, DisplayOptions.circleOptions);
        } else {
            viewHolder.headerImage.setImageResource(R.drawable.ic_person);
        }

        // The URL is kept as a keyed tag on the thumbnail, so a rebind with the same URL skips
        // reloading the image. A recycled view with a different URL loads the new one.
        if (!TextUtils.isEmpty(entity.thumbnailurl) && !entity.thumbnailurl.equals(viewHolder.thumbnail.getTag(R.id.fragment_show_view_iv))) {
            viewHolder.thumbnail.setTag(R.id.fragment_show_view_iv, entity.thumbnailurl);
            ImageLoader.getInstance().displayImage(entity.thumbnailurl, viewHolder.thumbnail, DisplayOptions.defaultOptions);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createFaceShowViewHolder(viewGroup, i);
    }

    public FaceShowViewHolder createFaceShowViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.fragment_show_view_item, viewGroup, false);
        FaceShowViewHolder viewHolder = new FaceShowViewHolder(itemView);
        return viewHolder;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    class FaceShowViewHolder extends RecyclerView.ViewHolder {
        // 所属适配器，供点击监听访问
        final FaceShowAdapter adapter = FaceShowAdapter.this;

        ImageView thumbnail;
        ImageView videoIcon;
        ImageView headerImage;

        TextView nameText;
        TextView timeText;

        public FaceShowViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.fragment_show_view_iv);
            videoIcon = (ImageView) itemView.findViewById(R.id.fragment_show_view_video);
            headerImage = (ImageView) itemView.findViewById(R.id.fragment_show_view_header);
            nameText = (TextView) itemView.findViewById(R.id.fragment_show_view_name);
            timeText = (TextView) itemView.findViewById(R.id.fragment_show_view_time);
            // The click listener is set once per holder and finds the current entity through the
            // row tag rather than a bound position.
            thumbnail.setOnClickListener(new FaceShowClickListener(this, itemView));
        }
    }

}
