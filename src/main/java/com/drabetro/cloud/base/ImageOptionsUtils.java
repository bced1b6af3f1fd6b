package com.drabetro.cloud.base;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import xy.jxtvcn.nortato.R;

/**
 * Universal-Image-Loader的显示选项
 */
public class ImageOptionsUtils {

    /**
     * 评论头像：加载中、无地址、失败都显示默认头像
     */
    public static DisplayImageOptions getCommentIconOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_head)
                .showImageForEmptyUri(R.drawable.icon_head)
                .showImageOnFail(R.drawable.icon_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * 列表图片：type 3专题顶部大图，10卡片轮播，15轮播和大图，其他为普通列表图；加载中和失败各有默认图
     */
    public static DisplayImageOptions getListOptions(int type) {
        int loading = R.drawable.loading_default_bg;
        int failed = R.drawable.loadfail_default_bg;
        if (type == 3) {
            loading = R.drawable.loading_top_default_bg;
            failed = R.drawable.loadfail_top_default_bg;
        } else if (type == 10) {
            // Card slides use one image for both loading and failure.
            loading = failed = R.drawable.card_loading_default_bg;
        } else if (type == 15) {
            loading = R.drawable.loading_big_default_bg;
            failed = R.drawable.loadfail_big_default_bg;
        }
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loading)
                .showImageForEmptyUri(failed)
                .showImageOnFail(failed)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
