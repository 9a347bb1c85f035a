package com.baidu.faceu.fragments.header;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.faceu.fragments.scroll.ScrollHelper;

/**
 * Lays a header over the top of a RecyclerView: the list starts below the header, and as the list
 * scrolls up the header moves up with it until only its bottom minimum height is left.
 *
 * HeaderScroller.attach(recyclerView).header(headerView).minHeightRes(R.dimen.x).apply();
 */
public class HeaderScroller {

    private final RecyclerView recyclerView;
    private View header;
    private int minHeightRes;

    private HeaderScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static HeaderScroller attach(RecyclerView recyclerView) {
        return new HeaderScroller(recyclerView);
    }

    public HeaderScroller header(View header) {
        this.header = header;
        return this;
    }

    /**
     * The height, as a dimension resource, that stays shown when the header is scrolled away.
     */
    public HeaderScroller minHeightRes(int minHeightRes) {
        this.minHeightRes = minHeightRes;
        return this;
    }

    public void apply() {
        final int minHeight = minHeightRes == 0 ? 0
                : recyclerView.getResources().getDimensionPixelSize(minHeightRes);
        recyclerView.setClipToPadding(false);
        header.addOnLayoutChangeListener(new HeaderLayoutListener(minHeight));
        recyclerView.addOnScrollListener(new ListScrollListener(minHeight));
        ScrollHelper.forwardTouches(header, recyclerView);
    }

    /**
     * Moves the header up by the distance the list has scrolled, at most down to minHeight.
     */
    private void follow(int minHeight) {
        int scrolled = recyclerView.computeVerticalScrollOffset();
        int maxShift = Math.max(0, header.getHeight() - minHeight);
        header.setTranslationY(-Math.min(scrolled, maxShift));
    }

    /**
     * Keeps the list's top padding equal to the header height, so the first items start below
     * it.
     */
    private class HeaderLayoutListener implements View.OnLayoutChangeListener {
        private final int minHeight;

        HeaderLayoutListener(int minHeight) {
            this.minHeight = minHeight;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int height = bottom - top;
            if (recyclerView.getPaddingTop() != height) {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), height,
                        recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                // Items laid out before keep their place unless the list starts over below the
                // new padding.
                recyclerView.scrollToPosition(0);
                header.setTranslationY(0);
            }
        }
    }

    private class ListScrollListener extends RecyclerView.OnScrollListener {
        private final int minHeight;

        ListScrollListener(int minHeight) {
            this.minHeight = minHeight;
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            follow(minHeight);
        }
    }
}
