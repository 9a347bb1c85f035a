/*
 * Base RecyclerView adapter for a grid whose images are half the screen width. It owns the item
 * list and keeps RecyclerView informed of each change with the matching notify call. It also wires
 * row clicks and long clicks to a single OnItemClickListener. Subclasses bind their own views and
 * call computeHeight to size a thumbnail from the item's reported width and height.
 */
package com.baidu.faceu.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.faceu.fragments.scroll.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 基本瀑布流适配器
 */
public abstract class BaseItemAdapter<T extends Object> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> items = new ArrayList<T>();

    protected Context context;

    protected LayoutInflater inflater;

    OnItemClickListener listener;

    private int imageWidth;

    public BaseItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        //获得宽度
        imageWidth = ScreenUtils.getScreenSize(context)[0] / 2 - 6;
        //设置ID
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are inserted
        // or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // correct after inserts or removals. NO_POSITION, which occurs while the item
                    // is being removed or the data reset, is ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        new ItemClickListener(BaseItemAdapter.this, pos).onClick(v);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    return pos != RecyclerView.NO_POSITION
                            && new ItemLongClickListener(BaseItemAdapter.this, pos).onLongClick(v);
                }
            });
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> timelines) {
        items.clear();
        items.addAll(timelines);
        notifyDataSetChanged();
    }

    public void addItems(List<T> timelines, int position) {
        // position may range from 0 to the current size. Outside that range, addAll throws
        // IndexOutOfBoundsException.
        items.addAll(position, timelines);
        notifyItemRangeInserted(position, timelines.size());
    }

    public void appendItems(List<T> timelines) {
        int startPos = items.size();
        items.addAll(timelines);
        notifyItemRangeInserted(startPos, timelines.size());
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    //计算高度缩放
    protected int computeHeight(String tempHeight,String tempWith){
        // Example with imageWidth 534: height "400" and width "200" give 400 * 534 / 200 = 1068. A
        // width of "0" falls back to the height, giving 534. An empty width keeps 300, giving 712.
        int height = 300;int with = 300;
        if(isNumeric(tempHeight)){
            int h = Integer.valueOf(tempHeight);
            if(h > 0)
                height = Integer.valueOf(tempHeight);
        }
        if(isNumeric(tempWith)){
            int w = Integer.valueOf(tempWith);
            if(w > 0)
                with = Integer.valueOf(tempWith);
            else
                with = height;
        }
        return height * imageWidth / with;
    }

    protected boolean isNumeric(String str){
        if(TextUtils.isEmpty(str))return false;
        // Accepts only unsigned digit strings, so "-5" and "1.5" count as non-numeric. Empty input
        // is rejected before the pattern is checked.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
