/*
 * Calls onLoadMore once when the last visible item is the final adapter item and loading is armed,
 * then disarms. The subclass must call setLoadMore(true) to arm it again; loadMore starts false.
 */
package com.velnelio.library_common.widght.recyclerviewadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 最后一项可见且允许加载时调用一次onLoadMore，之后等setLoadMore(true)再次打开
 */
public abstract class ScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView.LayoutManager layoutManager;
    private boolean loadMore;

    public ScrollListener(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast limits this to LinearLayoutManager and its subclasses; any other manager throws
        // ClassCastException on the first scroll.
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (loadMore && last >= layoutManager.getItemCount() - 1) {
            loadMore = false;
            onLoadMore();
        }
    }
}
