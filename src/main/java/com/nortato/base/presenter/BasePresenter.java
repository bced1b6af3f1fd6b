package com.nortato.base.presenter;

import com.nortato.base.contract.BaseContracts;

/**
 * 基础Presenter类
 * 提供视图和回调的引用管理，以及生命周期方法
 * 
 * @param <T> 视图类型，必须继承自BaseContracts.Lifecycle
 * @param <E> 回调类型，必须继承自BaseContracts.Callback
 */
public class BasePresenter<T extends BaseContracts.Lifecycle, E extends BaseContracts.Callback> {
    
    /**
     * 视图引用
     */
    protected T view;
    
    /**
     * 业务通知回调
     */
    protected E callback;


    /**
     * 绑定视图和业务回调对象
     * @param view 视图
     * @param callback 业务回调
     */
    public void attach(Object view, Object callback) {
        this.view = (T) view;
        this.callback = (E) callback;
    }

    /**
     * 解绑视图和业务回调对象
     * 解引用
     */
    public void detach() {
        this.view = null;
        this.callback = null;
    }


    /**
     * 业务初始化
     */
    public void initialize() {

    }
    
}
