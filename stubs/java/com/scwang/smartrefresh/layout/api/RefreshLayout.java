package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's layout interface (com.scwang.smartrefresh.layout). */
public interface RefreshLayout {
}
