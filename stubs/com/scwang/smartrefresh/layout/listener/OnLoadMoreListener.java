// Working replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; not served by any registry here),
// written from the app's calls: told when the user pulls up at the end of the content to load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
