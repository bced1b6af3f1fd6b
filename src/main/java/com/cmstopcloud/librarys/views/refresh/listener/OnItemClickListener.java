/*
 * Callback for a tapped list row, given its data index.
 */
package com.cmstopcloud.librarys.views.refresh.listener;

import android.view.View;

/**
 * 列表的一行被点击；position是数据里的位置（不算头部）
 */
public interface OnItemClickListener {
    void onItemClick(int position, View view);
}
