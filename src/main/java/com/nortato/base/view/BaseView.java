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
    void onRefresh();

    /**
     * 获取当前页码
     * @return 页码
     */
    int getPageIndex();
    
    /**
     * 加载更多数据
     */
    void onLoadMore();

    /**
     * 加载提示
     * @return 加载中View
     */
    LoadingView getLoadingView();
}
