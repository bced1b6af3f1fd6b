package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout's refresh and load-more listener (com.scwang.smartrefresh.layout). */
public interface OnRefreshLoadMoreListener extends OnLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);
}
