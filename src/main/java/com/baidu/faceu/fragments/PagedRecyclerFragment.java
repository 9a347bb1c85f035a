/*
 * Base for titled fragments that show paged items in a two-column vertical staggered grid.
 * Subclasses supply layout ids, an adapter and a PagedDataSource before the view is created.
 * onCreateView inflates the content and the optional header, and onActivityCreated attaches the
 * adapter, the layout manager and header scrolling. Scrolling near the end calls loadMore; the
 * data source reports back through onResult, which fills the adapter and clears the loading and
 * pendingRefresh flags.
 */
package com.baidu.faceu.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.faceu.R;
import com.baidu.faceu.data.PagedDataSource;
import com.baidu.faceu.data.adapter.BaseItemAdapter;
import com.baidu.faceu.data.list.FaceShowLoader;
import com.baidu.faceu.fragments.header.HeaderScroller;

public abstract class PagedRecyclerFragment<T> extends TitlebarFragment implements PagedDataSource.LoadCallback {

    /**
     * Tracks the last visible position while scrolling and calls onLoadMore when scrolling stops
     * within PRELOAD_THRESHOLD items of the adapter's end.
     */
    public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        private static final int PRELOAD_THRESHOLD = 5;
        private int lastVisibleItem;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // Passing null lets the layout manager allocate one entry per span; only the first
                // two are read, matching columnCount.
                int[] lastPositions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPositions((int[]) null);
                lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]);
            } else if (recyclerView.getLayoutManager() instanceof android.support.v7.widget.LinearLayoutManager) {
                lastVisibleItem = ((android.support.v7.widget.LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
            // Other layout managers leave lastVisibleItem at its previous value; the subclass hook
            // runs on every scroll.
            onListScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Example: with 40 items, stopping with position 35 last visible gives 35 + 5 = 40 >=
            // 40, which loads; stopping at 34 gives 39, which does not.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getAdapter() != null
                    && (lastVisibleItem + PRELOAD_THRESHOLD >= recyclerView.getAdapter().getItemCount())) {
                onLoadMore();
            }

        }

        public abstract void onLoadMore();

    }

    public static final int TYPE_REFRESH = 1;
    public static final int TYPE_LOAD_MORE = 2;
    public static final int PAGE_SIZE = 30;

    protected RecyclerView recyclerView;

    protected RelativeLayout headerLayout;
    protected int headerLayoutId;
    protected int contentLayoutId;
    protected int scrollPosition = 0;
    protected View headerView;

    protected BaseItemAdapter<T> adapter;

    private PagedDataSource<T> dataSource;
    protected View rootView;
    /**
     * Holds a dimension resource id, not pixels; it is passed to HeaderScroller.minHeightRes.
     */
    protected int headerHeight = R.dimen.min_height_header;
    /**
     * Starts true, so loadMore ignores every request until the first onResult clears it.
     */
    private boolean loading = true;
    /**
     * Set only by loadNextPage; it makes the next FaceShowLoader refresh result go to the top of
     * the list.
     */
    private boolean pendingRefresh = false;
    protected static final int columnCount = 2;

    protected void setHeaderLayoutId(int headerLayoutId) {
        this.headerLayoutId = headerLayoutId;
    }

    protected void setContentLayoutId(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    protected View getHeaderView() {
        return headerView;
    }

    protected void setAdapter(BaseItemAdapter<T> adpater) {
        this.adapter = adpater;
    }

    protected void setDataSource(PagedDataSource<T> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A content layout id of 0 falls back to the shared recycler layout. A custom layout must
        // still contain f_recycler_view and f_recycler_view_header.
        if (contentLayoutId == 0) {
            rootView = super.inflateContent(inflater, R.layout.fragment_recycler_view, container,
                    false);
        } else {
            rootView = super.inflateContent(inflater, contentLayoutId, container,
                    false);
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.f_recycler_view);
        recyclerView.setOnScrollListener(new PagedLoadMoreListener(this));
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.f_recycler_view_header);
        if (headerLayoutId > 0) {
            headerView = inflater.inflate(headerLayoutId, headerLayout, false);
            headerLayout.addView(headerView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The super call runs initViews first, so a subclass can still call setAdapter there and
        // have the adapter attached here.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(columnCount,
                StaggeredGridLayoutManager.VERTICAL));
        if (headerView != null) {
            HeaderScroller.attach(recyclerView).header(headerView).minHeightRes(headerHeight).apply();
        }

    }

    protected void refresh(boolean invokedByUser) {
        // Always asks for offset 0 and does not touch the loading flag, so it can run while a page
        // load is in progress.
        dataSource.load(0, invokedByUser, this);
    }

    protected void loadMore(boolean invokedByUser) {
        // Start loading only when no load is in progress
        if (!loading) {
            loading = true;
        } else {
            // A call made while a load is running is dropped. The running request keeps its
            // pendingRefresh value.
            return;
        }
        // The offset is the number of items already shown; for example, 30 loaded items request
        // from 30.
        dataSource.load(adapter.getItemCount(), invokedByUser, this);
    }

    /**
     * Loads the next page and marks the result for insertion at the top.
     */
    protected void loadNextPage(boolean invokedByUser) {
        // Only an idle call sets the flag; loadMore then starts the load that carries it.
        if (!loading) {
            pendingRefresh = true;
        }
        loadMore(invokedByUser);
    }

    @Override
    public void onResult(int type, boolean invokedByUser) {
        // Only TYPE_REFRESH changes the adapter; TYPE_LOAD_MORE leaves the list as it is.
        switch (type) {
        case TYPE_REFRESH:
            // A user-invoked result replaces the whole list. Otherwise items are appended, or
            // inserted at index 0 when a FaceShowLoader in refresh mode answers a loadNextPage
            // call.
            if (invokedByUser) {
                adapter.setItems(dataSource.getItems());
            } else {
                if (dataSource instanceof FaceShowLoader) {
                    FaceShowLoader loader = (FaceShowLoader) dataSource;
                    if (loader.getMode() == TYPE_REFRESH && pendingRefresh) {
                        adapter.addItems(dataSource.getItems(), 0);
                    } else {
                        adapter.appendItems(dataSource.getItems());
                    }
                } else {
                    adapter.appendItems(dataSource.getItems());
                }
            }
            break;
        case TYPE_LOAD_MORE:
            break;
        }
        if (invokedByUser) {
            // Scrolls by scrollPosition pixels, which is 0 unless a subclass changes it.
            recyclerView.smoothScrollBy(0, scrollPosition);
        }
        // Both flags are cleared for every result type, which re-enables loadMore.
        loading = false;
        pendingRefresh = false;
    }

    protected void onListScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

}
