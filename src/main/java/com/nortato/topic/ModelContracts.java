/*
 * Groups the topic screen's contract types: an empty listener and an empty presenter marker, both
 * extending base contract types, plus TopicView, which receives a topic response, the like state
 * and loaded detail data.
 */
package com.nortato.topic;

import com.nortato.base.contract.BaseContracts;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

/**
 * 专题 Mvp 契约类
 */
public interface ModelContracts {

    interface VrVideoListener extends BaseContracts.Callback {
    }

    interface BasePresenter extends BaseContracts.Marker {
    }

    interface TopicView extends BaseContracts.Lifecycle {

        /**
         * 设置专题
         */
        void onTopicLoaded(TopicLoadResp item);

        /**
         * 设置点赞
         */
        void onLikeStateChanged(boolean zan);

        /**
         * 加载数据成功时的回调
         */
        void onDataLoaded(Object item);
    }
}
