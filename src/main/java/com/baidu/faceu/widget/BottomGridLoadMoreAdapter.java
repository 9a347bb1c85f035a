/*
 * Implements BottomGridView's bottom-reached callback with an empty handler, so reaching the end
 * of the grid starts no action.
 */
package com.baidu.faceu.widget;

class BottomGridLoadMoreAdapter implements BottomGridView.BottomListener {
    final BottomGridView bottomGridView;

	BottomGridLoadMoreAdapter(BottomGridView bottomGridView) {
        this.bottomGridView = bottomGridView;
    }

    @Override
	public void onBottomReached(BottomGridView view) {
	}
}
