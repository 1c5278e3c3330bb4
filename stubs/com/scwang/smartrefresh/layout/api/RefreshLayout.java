// Working replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; not served by any registry here),
// written from the app's calls: the layout as the listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh(int delayed, boolean success);

    void finishLoadMore();

    void setNoMoreData(boolean noMoreData);
}
