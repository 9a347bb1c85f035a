/*
 * Scroll listener that asks its fragment for the next page, without user invocation, when the list
 * nears its end.
 */
package com.baidu.faceu.fragments;

class PagedLoadMoreListener extends PagedRecyclerFragment.LoadMoreScrollListener {

    final PagedRecyclerFragment fragment;

    PagedLoadMoreListener(PagedRecyclerFragment fragment) {
        // LoadMoreScrollListener is an inner class, so its constructor needs the enclosing
        // fragment supplied this way.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore(false);
    }

}
