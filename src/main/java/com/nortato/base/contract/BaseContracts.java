package com.nortato.base.contract;

/**
 * 基础协议接口
 * 定义全局通用的生命周期和回调接口
 */
public interface BaseContracts {
    /**
     * 生命周期接口基类
     */
    interface Lifecycle {
        /**
         * 视图显示时调用
         */
        void onShow();

        /**
         * 视图隐藏时调用
         */
        void onHide();

        /**
         * 资源释放
         */
        void onRelease();
    }
    
    /**
     * 回调接口基类
     */
    interface Callback {
        // 标记接口，用于泛型约束
    }

    
    /**
     * 标记接口
     * 用于标记那些不需要实现具体方法的纯标记接口
     */
    interface Marker {
        // 空接口，仅用于标记类型
    }
}
