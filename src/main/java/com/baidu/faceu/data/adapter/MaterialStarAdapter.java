/*
 * Binds material entries into grid rows that hold only a thumbnail. The thumbnail is sized by
 * computeHeight from the entry's width and height and loaded from materialurl, and the entity is
 * stored as the row tag.
 */
package com.baidu.faceu.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.faceu.R;
import com.baidu.faceu.data.entity.MaterialStarEntity;
import com.baidu.faceu.data.image.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 素材适配器
 */
public class MaterialStarAdapter extends BaseItemAdapter<MaterialStarEntity> {

    public MaterialStarAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Attaches the shared row click and long-click listeners.
        super.onBindViewHolder(holder, position);
        MaterialStarEntity entity = getItem(position);
        holder.itemView.setTag(entity);
        MaterialViewHolder viewHolder = (MaterialViewHolder) holder;
        //计算高度缩放
        ViewGroup.LayoutParams layoutParams = viewHolder.thumbnail.getLayoutParams();
        // Example with an imageWidth of 534: a material 300 wide and 600 tall gets a thumbnail 600
        // * 534 / 300 = 1068 pixels tall.
        int height = computeHeight(entity.height, entity.width);
        layoutParams.height = height;
        viewHolder.thumbnail.setLayoutParams(layoutParams);

        // The URL is kept as a keyed tag on the ImageView, so rebinding the same material skips a
        // reload. An empty materialurl starts no load.
        if (!TextUtils.isEmpty(entity.materialurl) && !entity.materialurl.equals(viewHolder.thumbnail.getTag(R.id.fragment_recycler_view_iv))) {
            viewHolder.thumbnail.setTag(R.id.fragment_recycler_view_iv, entity.materialurl);
            ImageLoader.getInstance().displayImage(entity.materialurl, viewHolder.thumbnail, DisplayOptions.defaultOptions);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createMaterialViewHolder(viewGroup, i);
    }

    public MaterialViewHolder createMaterialViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.fragment_recycler_view_item, viewGroup, false);
        MaterialViewHolder viewHolder = new MaterialViewHolder(itemView);
        return viewHolder;
    }

    private class MaterialViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;

        public MaterialViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.fragment_recycler_view_iv);
        }
    }

}
