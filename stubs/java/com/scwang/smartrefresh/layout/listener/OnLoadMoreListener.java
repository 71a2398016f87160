/*
 * Stand-in for SmartRefreshLayout: the load-more listener, onLoadMore(layout) when a load starts.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
