// Stand-in for the SmartRefreshLayout 1.x library (not served): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLayout {
    void setEnableRefresh(boolean enabled);

    void setEnableLoadMore(boolean enabled);

    void setOnLoadMoreListener(OnLoadMoreListener listener);
}
