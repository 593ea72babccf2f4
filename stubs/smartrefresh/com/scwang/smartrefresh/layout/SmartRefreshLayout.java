// Stand-in for the SmartRefreshLayout 1.x library (not served): hosts one content view and calls
// onLoadMore once each time the content is scrolled to its end while load-more is enabled and no
// earlier load-more is still loading (finishLoadMore ends it).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableLoadMore = true;
    private boolean loading;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every addView, the inflater's included, ends here: hooks a RecyclerView content's scrolling. */
    @Override
    public void addView(final View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    checkEnd(child, dy);
                }
            });
        }
    }

    /** A scroll down that stops at the end reaches it; further pulls there do not scroll, so it fires once. */
    private void checkEnd(View content, int dy) {
        if (dy > 0 && !content.canScrollVertically(1) && enableLoadMore && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    /** This stand-in has no pull-to-refresh, so there is nothing to turn on or off. */
    public void setEnableRefresh(boolean enabled) {
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void finishLoadMore() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }
}
