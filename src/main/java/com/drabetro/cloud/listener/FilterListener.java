/*
 * Callback that reports which filter tag the user picked, with its row type, category, position
 * and title.
 */
package com.drabetro.cloud.listener;

/**
 * 筛选行里的一个标签被选中：行的类型、标签的分类、它在行里的位置和标题
 */
public interface FilterListener {
    void onFilterSelected(String type, String category, int position, String title);
}
