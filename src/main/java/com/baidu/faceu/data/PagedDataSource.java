/*
 * Abstract source of paged list data. load fetches from an offset, optionally clearing first, and
 * reports back through LoadCallback with an offset and a clear flag. getItems then exposes the
 * current list.
 */
package com.baidu.faceu.data;

import android.content.Context;

import java.util.List;

public abstract class PagedDataSource<T> {

    public Context context;

    protected PagedDataSource(Context context) {
        this.context = context;
    }

    public abstract void load(int offset, boolean clear, LoadCallback cb);

    public abstract List<T> getItems();

    public interface LoadCallback {
        void onResult(int offset, boolean clear);
    }
}
