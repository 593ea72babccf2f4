// Stand-in for the SmartRefreshLayout 1.x library (not served): the layout as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
