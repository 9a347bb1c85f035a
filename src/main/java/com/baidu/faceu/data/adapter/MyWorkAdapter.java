/*
 * Binds the user's works into grid rows whose look depends on fileType. Type 1 shows thumbnailurl
 * with a video marker, type 2 shows imageurl, and type 3 shows the material from its URL or local
 * path; types 1 and 2 also show the bottom bar. In edit mode each row shows a checkbox.
 * MyWorkCheckListener keeps selectedItems, keyed by adapter position, in step with the boxes and
 * notifies the SelectionListener. MyWorkClickListener reads editMode and fileType from this
 * adapter to either toggle the box or open the matching viewer, so those fields are state shared
 * among the three classes.
 */
package com.baidu.faceu.data.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.faceu.R;
import com.baidu.faceu.data.entity.MyWorkEntity;
import com.baidu.faceu.data.image.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 瀑布流列表适配器
 */
public class MyWorkAdapter extends BaseItemAdapter<MyWorkEntity> {

    /**
     * 1 is video, 2 is image and 3 is material. Bind and click handling branch on this value, and
     * any other value leaves the image path null, so no image is loaded.
     */
    int fileType = 1;

    boolean editMode = false;

    /**
     * Keyed by the adapter position captured at bind time, and cleared when edit mode is turned
     * off.
     */
    Map<Integer, MyWorkEntity> selectedItems = new HashMap<Integer, MyWorkEntity>();

    SelectionListener listener2;

    boolean loading = false;

    public MyWorkAdapter(Context context) {
        super(context);
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        // Turning edit mode off drops every selection, but checkboxes keep their visible state
        // until refreshViews or another rebind.
        if (!editMode) {
            selectedItems.clear();
        }
    }

    public Map<Integer, MyWorkEntity> getSelectedItems() {
        return selectedItems;
    }

    /**
     * The number of works shown.
     */
    public int getTotalCount() {
        return getItemCount();
    }

    /**
     * Rebinds every row, e.g. to show or hide the checkboxes after the edit mode changed.
     */
    public void refreshViews() {
        notifyDataSetChanged();
    }

    /**
     * Set while a change of the works is sent to the server.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setFileType(int type) {
        fileType = type;
        // Switching type also leaves edit mode and clears the selection.
        setEditMode(false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        MyWorkEntity entity = getItem(position);
        holder.itemView.setTag(entity);
        int height = computeHeight(entity.height, entity.width);

        // 1: 视频, 2: 图片, 3: 素材
        String imagePath = null;
        if (fileType == 1) {
            imagePath = entity.thumbnailurl;
        } else if (fileType == 2) {
            imagePath = entity.imageurl;
        } else if (fileType == 3) {
            if (TextUtils.isEmpty(entity.materialurl)) {
                imagePath = entity.materialpath;
            } else {
                imagePath = entity.materialurl;
            }
        }

        MyWorkViewHolder viewHolder = (MyWorkViewHolder) holder;

        //计算高度缩放
        ViewGroup.LayoutParams layoutParams = viewHolder.thumbnail.getLayoutParams();
        layoutParams.height = height;
        viewHolder.thumbnail.setLayoutParams(layoutParams);

        viewHolder.videoIcon.setVisibility(View.GONE);
        if (fileType == 1) {
            viewHolder.videoIcon.setVisibility(View.VISIBLE);
        }

        viewHolder.bottomLayout.setVisibility(View.GONE);
        if (fileType == 1 || fileType == 2) {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(imagePath)
                && !imagePath.equals(viewHolder.thumbnail.getTag(R.id.fragment_recycler_view_iv))) {
            viewHolder.thumbnail.setTag(R.id.fragment_recycler_view_iv, imagePath);
            // Remote URLs go through ImageLoader. Anything else, such as a local materialpath, is
            // parsed as a URI and set directly on the view.
            if (imagePath.startsWith("http")) {
                ImageLoader.getInstance().displayImage(imagePath, viewHolder.thumbnail, DisplayOptions.defaultOptions);
            } else {
                viewHolder.thumbnail.setImageURI(Uri.parse(imagePath));
            }
        }

        viewHolder.checkBox.setVisibility(View.GONE);
        if (editMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        // The new listener is set before setChecked, so the change that setChecked fires records
        // this row's position and entity. Otherwise it would record those of the row the recycled
        // holder showed before.
        viewHolder.checkBox.setOnCheckedChangeListener(new MyWorkCheckListener(this, position, entity));
        if (selectedItems.containsKey(position)) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createMyWorkViewHolder(viewGroup, i);
    }

    public MyWorkViewHolder createMyWorkViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.fragment_recycler_view_item, viewGroup, false);
        MyWorkViewHolder viewHolder = new MyWorkViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Overloads the base setter by parameter type. This one stores the SelectionListener that is
     * told about checkbox changes, while the base one takes an OnItemClickListener.
     */
    public void setOnItemClickListener(SelectionListener listener) {
        listener2 = listener;
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }


    class MyWorkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // 所属适配器，供点击监听访问
        final MyWorkAdapter adapter = MyWorkAdapter.this;

        ImageView videoIcon;
        ImageView thumbnail;
        CheckBox checkBox;
        RelativeLayout bottomLayout;

        public MyWorkViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.fragment_recycler_view_iv);
            checkBox = (CheckBox) itemView.findViewById(R.id.fragment_recycler_view_cb);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.fragment_recycler_view_bottom);
            videoIcon = (ImageView) itemView.findViewById(R.id.fragment_recycler_view_video);
            // The click listener is attached once per holder and reads the current entity from the
            // row tag on each click.
            thumbnail.setOnClickListener(new MyWorkClickListener(this, itemView));
        }

        @Override
        public void onClick(View v) {
        }
    }

}
