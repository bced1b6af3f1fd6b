package com.nortato.base.view;

import com.drabetro.cloud.views.LoadingView;

import com.nortato.base.presenter.BasePresenter;

/**
 * 基础视图接口
 * 定义所有视图的基本行为
 * 
 * @param <T> 对应的Presenter类型
 */
public interface BaseView<T extends BasePresenter> {

    /**
     * 刷新操作
     */
    default void onRefresh() {
    }

    /**
     * 获取当前页码
     * @return 页码
     */
    default int getPageIndex() {
        return 1;
    }
    
    /**
     * 加载更多数据
     */
    default void onLoadMore() {
    }

    /**
     * 加载提示
     * @return 加载中View
     */
    LoadingView getLoadingView();

    /**
     * 布局id
     */
    int getLayoutId();

    /**
     * 初始化控件
     */
    void initView();

    /**
     * 加载数据
     */
    void loadData();
}
